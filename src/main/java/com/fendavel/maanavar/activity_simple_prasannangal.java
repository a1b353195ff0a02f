/*
 * Runs one Android screen that shows either one of several calculators or a two-level browser of
 * categorised text, chosen by the "pageType" intent extra. onCreate hides every section layout,
 * and the branch for that page type shows its own section, loads its lookup tables from
 * DataFromFile or string resources, and wires text watchers, spinners and picker icons so every
 * change calls that section's compute method. The entered numbers, picked times and spinner
 * positions live in static fields, so reopening the screen in the same process writes them back,
 * which runs the computation again. The browser keeps the expanded categories of each title in
 * m_expandedItemsMap, loads them through DBUtil at start, and saves them when back is pressed at
 * level 1.
 */
package com.fendavel.maanavar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class activity_simple_prasannangal extends AppCompatActivity {

    private DBUtil m_dbUtil;
    /**
     * 1 is the top view of any page. Only itharaThagavalButListener raises it to 2, and
     * onBackPressed reads it to choose between saving and leaving the screen or returning from a
     * browser table to the index.
     */
    private int m_pageLevel = 1;

    private String m_pageType;
    private String m_pageTitle;
    /**
     * Holds the same pageType value as m_pageType. initializeData, setDataFromRepos and
     * saveCurrentSettings branch on it, and it is also the DBUtil id under which the expanded-item
     * string is read and written.
     */
    private String m_pageId;

    private String PAGE_ID_ANGA_AAROODAM = "AngaAaroodam";
    private String PAGE_ID_SAGUNANGAL = "Sagunangal";
    private String m_selectedTitle;

    /**
     * Holds the views and color id for each rendered category, keyed by the category text plus a
     * suffix: "_PlusBut", "_MinusBut", "_TxtView", "_dataLay" or "_dataLayColor".
     * renderItharaThagavalTable clears it before each rebuild, so the click handlers only find
     * views from the title on screen.
     */
    private HashMap <String,Object>      m_viewDataMap = new HashMap<> ();
    /**
     * Maps a browser title to the set of category texts shown expanded under it. The texts include
     * the leading space given to categories without items, so they match the tags set on the
     * header rows.
     */
    private HashMap <String,HashSet<String>> m_expandedItemsMap = new HashMap<> ();

    private TextView m_aaroodaRaasi;
    private TextView m_aaroodaNatchthiram;
    private String[] m_raasiArray;
    /**
     * Built in onCreate with an empty string at index 0 and the resource entries from index 1 on,
     * so the one-based index computed in computeEnnPrasannaAaroodam can be used directly.
     */
    private String[] m_natchthiraArray;
    private String[] m_graghaArray;
    /**
     * Maps the first cell of each mahaa paathaga data row to its next two cells. The Enn,
     * Thaamboola and Sozhi branches each fill it, and every lookup uses a raasi text as shown on
     * screen, so the row keys must match that text exactly or the lookup returns null.
     */
    private HashMap<String, String[]> m_mahaapaathagaData;

    private LinearLayout m_enPrasannaAaroodamLayout;
    /**
     * Static inputs outlive the activity instance while the process lives. onCreate puts them back
     * into their boxes, and the watcher then rebuilds the output from them.
     */
    private static String m_karthaavinEnn;
    private static String m_thaamboolaEnnikkai;
    private static String m_sozhiEnnikkai;
    private static String m_kpEnn;

    private LinearLayout m_ennPrasannaAaroodaOutLayout;
    private EditText m_karthaavinEnnTxtBox;

    private TextView m_mahaaPaathagaRaasi_Enn;
    private TextView m_mahaaPaathagaathipathi_Enn;

    private EditText m_vetrilaiEnnikkaiTxtBox;
    private LinearLayout m_thaamboolaPrasannaAaroodaOutLayout;
    private TextView m_aaroodaEnn_Thaamboo;
    private TextView m_aaroodaGiragham_Thaamboo;

    private LinearLayout m_itharaThagavalLayout;
    /**
     * All four formatters use the default locale. Time strings in "hh:mm a" form are what
     * GenericUtil.isCurrentTimeInTimeRange receives as the selected time, and the seconds form
     * goes to the ubha horai lookup.
     */
    private SimpleDateFormat m_tmFormatter           = new SimpleDateFormat("hh:mm a");
    private SimpleDateFormat m_tmFormatterHHMMSS     = new SimpleDateFormat("hh:mm:ss a");
    private SimpleDateFormat m_dt12HrFormatter       = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    private SimpleDateFormat m_dtFormatter           = new SimpleDateFormat("dd-MM-yyyy");

    private Spinner  m_aaroodaRaasiList_Thaamboo;

    private LinearLayout m_thaamboolaPrasannaAaroodamLayout;
    private LinearLayout m_thaamboolaPaathagaLayout;
    private TextView m_mahaaPaathagaRaasi_Thaamboo;
    private TextView m_mahaaPaathagaathipathi_Thaamboo;
    /**
     * Last chosen position in the aarooda raasi spinner; position 0 keeps the paathaga panel
     * hidden.
     */
    private static int m_aaroodaRaasiPos_Thaamboo;

    private LinearLayout m_sozhiPrasannaAaroodamLayout;
    private EditText m_sozhiEnnikkaiTxtBox;
    private LinearLayout m_sozhiPrasannaAaroodaOutLayout;
    private TextView m_aaroodaRaasi_Sozhi;
    private TextView m_mahaaPaathagaRaasi_Sozhi;
    private TextView m_mahaaPaathagaathipathi_Sozhi;

    /**
     * -1 means no time has been set in this process, so onCreate loads the current time instead of
     * restoring. The first call to setCurrentDate_Time_Kadikaara overwrites it with an hour from 0
     * to 23.
     */
    private static int m_hour_Kadikaara = -1;
    private static int m_min_Kadikaara;
    private static int m_sec_Kadikaara;
    private static String m_selectedTime_Kadikaara;
    private LinearLayout m_kadikaaraAaroodamLayout;
    private TextView m_timeTxtView_Kadikaara;
    private TextView m_udhayam_Kadikaaram;
    private TextView m_aaroodam_Kadikaaram;

    private LinearLayout m_kadikaaraPalanLayout;
    private TextView m_aarooda_palan;

    private static String m_selectedDt_Jaamakaala;
    private static Date   m_selectedDtObj_Jaamakaala;

    private static String m_selectedTime_Jaamakaala;
    private TextView m_jaamakaala_palan;

    /**
     * Holds the eight graghas of whichever half of the sixteen periods contains the selected time,
     * in period order, and m_jaamaGraghaIndex is the 0–7 position of the matching period inside
     * that list. computeJaamakaala_Part1 sets both and computeJaamakaala_Part2 reads them.
     */
    private ArrayList<String> m_matchingJaamaGraghaList;
    private int  m_jaamaGraghaIndex;
    private Spinner  m_kelvikkuriyaGraghaList;
    private static int m_kelviGraghaPos_Jaamakaala;
    private TextView m_jaamaAdhipathiGragham;

    private TextView m_jaamaKaalamLblTxt;
    private TextView m_jaamaKaalamValTxt;
    private LinearLayout m_jaamakaalaAaroodamLayout;
    private LinearLayout m_jaamakaalaPalanLayout;

    private TextView m_timeTxtView_Jaamakaala;
    private TextView m_dateTxtView_Jaamakaala;
    private TextView m_kizhamai_Jaamakaala;
    /**
     * Keyed by the first cell of each jaamakaala data row, the first row included; the value is
     * the list of the row's remaining cells.
     */
    private HashMap<String,ArrayList<String>> m_kizhamaiJaamaGraghaMap;
    /**
     * m_day_Jaamakaala of -1, like m_day_Orai below, marks that no date has been set yet in this
     * process.
     */
    private static int m_day_Jaamakaala = -1, m_month_Jaamakaala, m_year_Jaamakaala, m_hour_Jaamakaala, m_min_Jaamakaala, m_sec_Jaamakaala;

    private static int m_day_Orai = -1, m_month_Orai, m_year_Orai, m_hour_Orai, m_min_Orai, m_sec_Orai;
    private static String m_selectedDt_Orai;
    private static Date   m_selectedDtObj_Orai;
    private static String m_selectedTime_Orai;
    private TextView m_timeTxtView_Orai;
    private TextView m_dateTxtView_Orai;

    private TextView m_kizhamai_Orai;
    private TextView m_oraiName_Orai;
    private TextView m_ubhaOraiName_Orai;
    private LinearLayout m_oraiPrasannaLayout;
    private LinearLayout m_oraiPalanLayout;

    /**
     * Spinner positions of the two naathan raasi picks; 0 counts as nothing chosen, and
     * computeOraiPrasannam_Part2 shows a result only when both are above 0.
     */
    private static int m_oraiNaathaRaasiPos_Orai;
    private static int m_ubhaOraiNaathaRaasiPos_Orai;
    private Spinner  m_oraiNaathaRaasiList_Orai;
    private Spinner  m_ubhaOraiNaathaRaasiList_Orai;

    private TextView m_oraiNaathanNameTxt_Orai;
    private TextView m_ubhaOraiNaathanNameTxt_Orai;

    private TextView m_orai_palan;

    /**
     * Maps an orai name to its naathan text, read from the data rows after the header.
     */
    private HashMap<String,String> m_oraiName_oraiNaathaMap;

    private LinearLayout m_kpPrasannaLayout;
    private EditText m_karthaavinKpEnnTxtBox;

    /**
     * The theme is applied before super.onCreate so it is already in force when setContentView
     * inflates the layout.
     */
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {

        GenericUtil.setPageTheme(this);
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_simple_prasannangal);

        String className = this.getClass().getSimpleName();
        MyMainActivity.addActivityReference(className, this);
        m_dbUtil = new DBUtil (this);
        Bundle l_bundle = getIntent().getExtras();
        // onCreate needs extras holding a "pageType" string; with none, getExtras or the first
        // equals call below throws NullPointerException.
        m_pageId = m_pageType = l_bundle.getString("pageType");

        // Every section starts hidden. At most one branch below shows its own section, and a page
        // type matching no branch leaves all of them hidden.
        m_enPrasannaAaroodamLayout = findViewById(R.id.ennPrasannaAaroodamLayout);
        m_enPrasannaAaroodamLayout.setVisibility(View.GONE);

        m_thaamboolaPrasannaAaroodamLayout = findViewById(R.id.thaamboolaPrasannaAaroodamLayout);
        m_thaamboolaPrasannaAaroodamLayout.setVisibility(View.GONE);

        m_sozhiPrasannaAaroodamLayout = findViewById(R.id.sozhiPrasannaAaroodamLayout);
        m_sozhiPrasannaAaroodamLayout.setVisibility(View.GONE);

        m_kadikaaraAaroodamLayout = findViewById(R.id.kadikaaraAaroodamLayout);
        m_kadikaaraAaroodamLayout.setVisibility(View.GONE);

        m_oraiPrasannaLayout = findViewById (R.id.oraiPrasannaLayout);
        m_oraiPrasannaLayout.setVisibility(View.GONE);

        m_jaamakaalaAaroodamLayout = findViewById (R.id.jaamakaalaAaroodamLayout);
        m_jaamakaalaAaroodamLayout.setVisibility(View.GONE);

        LinearLayout l_layout = findViewById (R.id.activity_simple_prasannangal);
        l_layout.setBackgroundResource (0);

        m_kpPrasannaLayout = findViewById (R.id.kpPrasannamLayout);
        m_kpPrasannaLayout.setVisibility(View.GONE);


        // The browser opens at level 1 with no title, so toggleLayoutForItharaThagaval shows the
        // index layout under the default browser title.
        if (m_pageType.equals ("ItharaThagavalgal_v3")) {
            m_pageTitle = null;
            m_pageLevel = 1;
            toggleLayoutForItharaThagaval(m_pageTitle);
            // Only this branch finds the browser's table container, which
            // renderItharaThagavalTable fills and empties.
            m_itharaThagavalLayout = findViewById (R.id.itharaThagavalLayout);
        }
        else if (m_pageType.equals("EnnPrasannaAaroodam")){
            m_pageTitle = getResources().getString(R.string.enn_prasanna_aaroodam);
            m_pageLevel = 1;
            GenericUtil.setPageTitle(this, m_pageTitle);
            hideLayoutForItharaThagaval();

            m_enPrasannaAaroodamLayout = findViewById (R.id.ennPrasannaAaroodamLayout);
            m_enPrasannaAaroodamLayout.setVisibility(View.VISIBLE);

            m_ennPrasannaAaroodaOutLayout = findViewById (R.id.ennPrasannaAaroodaOutLayout);
            m_karthaavinEnnTxtBox = findViewById (R.id.karthaavinEnnTxtBox);

            m_aaroodaNatchthiram = findViewById (R.id.aaroodaNatchthiram);
            m_mahaaPaathagaRaasi_Enn = findViewById (R.id.mahaaPaathagaRaasi_Enn);
            m_mahaaPaathagaathipathi_Enn = findViewById (R.id.mahaaPaathagaathipathi_Enn);
            m_aaroodaNatchthiram = findViewById (R.id.aaroodaNatchthiram);
            m_aaroodaRaasi = findViewById (R.id.aaroodaRaasi);

            // raasi_list is read by index 1 to 12 in computeEnnPrasannaAaroodam.
            m_raasiArray = getApplicationContext().getResources().getStringArray(R.array.raasi_list);
            String[] tmpArray = getApplicationContext().getResources().getStringArray(R.array.natchaththira_list);
            int i = 0;
            // Shifts the resource entries up by one slot; with 28 slots the natchaththira_list
            // resource may hold at most 27 entries, and index 27 is the largest that an input of
            // 108 produces.
            m_natchthiraArray = new String[28];
            m_natchthiraArray[i] = "";
            for(String elem : tmpArray){
                m_natchthiraArray[++i] = elem;
            }

            m_mahaapaathagaData = new HashMap<>();
            String [] l_dataFileRowArray = DataFromFile.GET_MAHAA_PAATHAGA_ARRAY();
            // skip the header
            String [] l_dataFileRowCellsArr = null;
            // Each row after the header is split on '|' and its first cell keys its second and
            // third cells. A later row with the same key replaces an earlier one.
            for(int i1=1; i1 < l_dataFileRowArray.length; i1++) {
                l_dataFileRowCellsArr = l_dataFileRowArray [i1].split ("[|]");
                m_mahaapaathagaData.put (l_dataFileRowCellsArr[0], new String[]{l_dataFileRowCellsArr[1], l_dataFileRowCellsArr[2]});
            }

            m_karthaavinEnnTxtBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke, and also on the setText below, so a restored number
                    // is computed as soon as the page opens.
                    computeEnnPrasannaAaroodam();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Limits the box to three characters and hands 1 and 108 to InputFilterMinMax.
            // computeEnnPrasannaAaroodam keeps its raasi index within 1 to 12 and its
            // natchaththira index within 1 to 27 only for inputs from 1 to 108.
            InputFilter[] l_filters = new InputFilter[2];
            l_filters[0] = new InputFilter.LengthFilter (3);
            l_filters[1] = new InputFilterMinMax("1", "108");
            m_karthaavinEnnTxtBox.setFilters(l_filters);
            // On the first visit in this process there is no saved number, so an empty string is
            // used and setText and setSelection get a non-null value.
            if (m_karthaavinEnn == null){
                m_karthaavinEnn = "";
            }
            m_karthaavinEnnTxtBox.setText(m_karthaavinEnn);
            m_karthaavinEnnTxtBox.setSelection(m_karthaavinEnn.length());
        }
        else if (m_pageType.equals("ThaamboolaPrasannaAaroodam")){
            m_pageTitle = getResources().getString(R.string.thaamboola_prasanna_aaroodam);
            m_pageLevel = 1;
            GenericUtil.setPageTitle(this, m_pageTitle);
            hideLayoutForItharaThagaval();

            m_vetrilaiEnnikkaiTxtBox = findViewById (R.id.vetrilaiEnnikkaiTxtBox);
            m_thaamboolaPaathagaLayout = findViewById (R.id.thaamboolaPaathagaLayout);
            m_mahaaPaathagaRaasi_Thaamboo = findViewById (R.id.mahaaPaathagaRaasi_Thaamboo);
            m_mahaaPaathagaathipathi_Thaamboo = findViewById (R.id.mahaaPaathagaathipathi_Thaamboo);
            m_aaroodaRaasiList_Thaamboo = findViewById (R.id.aaroodaRaasiList_Thaamboo);

            m_thaamboolaPrasannaAaroodamLayout = findViewById (R.id.thaamboolaPrasannaAaroodamLayout);
            m_thaamboolaPrasannaAaroodamLayout.setVisibility(View.VISIBLE);

            m_graghaArray = getApplicationContext().getResources().getStringArray(R.array.gragha_list);

            m_mahaapaathagaData = new HashMap<>();
            String [] l_dataFileRowArray = DataFromFile.GET_MAHAA_PAATHAGA_ARRAY();
            // skip the header
            String [] l_dataFileRowCellsArr = null;
            for(int i1=1; i1 < l_dataFileRowArray.length; i1++) {
                l_dataFileRowCellsArr = l_dataFileRowArray [i1].split ("[|]");
                m_mahaapaathagaData.put (l_dataFileRowCellsArr[0], new String[]{l_dataFileRowCellsArr[1], l_dataFileRowCellsArr[2]});
            }

            m_vetrilaiEnnikkaiTxtBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputes on every change, including the restoring setText further down.
                    computeThaamboolaPrasannaAaroodam();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            m_aaroodaRaasiList_Thaamboo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position is kept in a static field; 0 hides the paathaga panel and any
                    // other position fills it from m_mahaapaathagaData.
                    m_aaroodaRaasiPos_Thaamboo = position;
                    showThaamboolaPaathagaLayout(m_aaroodaRaasiPos_Thaamboo != 0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            InputFilter[] l_filters = new InputFilter[2];
            l_filters[0] = new InputFilter.LengthFilter (3);
            // Counts from 1 to 999 keep (count × 10) + 1 at 9991 or less in
            // computeThaamboolaPrasannaAaroodam.
            l_filters[1] = new InputFilterMinMax("1", "999");
            m_vetrilaiEnnikkaiTxtBox.setFilters(l_filters);

            m_thaamboolaPrasannaAaroodaOutLayout = findViewById (R.id.thaamboolaPrasannaAaroodaOutLayout);
            m_aaroodaEnn_Thaamboo = findViewById (R.id.aaroodaEnn_Thaamboo);
            m_aaroodaGiragham_Thaamboo = findViewById (R.id.aaroodaGiragham_Thaamboo);
            if (m_thaamboolaEnnikkai == null){
                m_thaamboolaEnnikkai ="";
            }
            m_vetrilaiEnnikkaiTxtBox.setText(m_thaamboolaEnnikkai);
            m_vetrilaiEnnikkaiTxtBox.setSelection(m_thaamboolaEnnikkai.length());

            // Applied after setText, whose watcher resets the spinner to 0 when the restored count
            // is empty, so the saved raasi position is the one put back last.
            m_aaroodaRaasiList_Thaamboo.setSelection(m_aaroodaRaasiPos_Thaamboo);
        }
        else if (m_pageType.equals("kpPrasannam")){
            m_pageTitle = getResources().getString(R.string.kp_prasannan);
            m_pageLevel = 1;
            GenericUtil.setPageTitle(this, m_pageTitle);
            hideLayoutForItharaThagaval();

            m_kpPrasannaLayout.setVisibility(View.VISIBLE);
            m_karthaavinKpEnnTxtBox = findViewById (R.id.karthaavinKpEnnTxtBox);
            m_karthaavinKpEnnTxtBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputes the KP result on every change, including the restoring setText
                    // below.
                    computeKpPrasannam();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            InputFilter[] l_filters = new InputFilter[2];
            l_filters[0] = new InputFilter.LengthFilter (3);
            // The KP number is kept to three characters, with 1 and 249 handed to
            // InputFilterMinMax; computeKpPrasannam then searches the data rows for the typed
            // text.
            l_filters[1] = new InputFilterMinMax("1", "249");
            m_karthaavinKpEnnTxtBox.setFilters(l_filters);
            // m_kpEnn is null on a first visit or after the box was last cleared, so the cursor
            // move is guarded.
            m_karthaavinKpEnnTxtBox.setText(m_kpEnn);
            if (m_kpEnn != null)
                m_karthaavinKpEnnTxtBox.setSelection(m_kpEnn.length());

        }
        else if (m_pageType.equals("SozhiPrasannaAaroodam")) {
            m_pageTitle = getResources().getString(R.string.sozhi_prasanna_aaroodam);
            m_pageLevel = 1;
            GenericUtil.setPageTitle(this, m_pageTitle);
            hideLayoutForItharaThagaval();

            m_raasiArray = getApplicationContext().getResources().getStringArray(R.array.raasi_list);

            m_sozhiEnnikkaiTxtBox = findViewById (R.id.sozhiEnnikkaiTxtBox);
            m_sozhiPrasannaAaroodamLayout.setVisibility(View.VISIBLE);

            m_graghaArray = getApplicationContext().getResources().getStringArray(R.array.gragha_list);

            m_sozhiEnnikkaiTxtBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputes the sozhi result on every change, including the restoring setText
                    // below.
                    computeSozhiPrasannaAaroodam();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            InputFilter[] l_filters = new InputFilter[2];
            l_filters[0] = new InputFilter.LengthFilter (3);
            // Sozhi counts use the same three-character limit and the bounds 1 and 108 as the Enn
            // page.
            l_filters[1] = new InputFilterMinMax("1", "108");
            m_sozhiEnnikkaiTxtBox.setFilters(l_filters);

            m_sozhiPrasannaAaroodaOutLayout = findViewById (R.id.sozhiPrasannaAaroodaOutLayout);
            m_aaroodaRaasi_Sozhi = findViewById (R.id.aaroodaRaasi_Sozhi);
            m_mahaaPaathagaRaasi_Sozhi = findViewById (R.id.mahaaPaathagaRaasi_Sozhi);
            m_mahaaPaathagaathipathi_Sozhi = findViewById (R.id.mahaaPaathagaathipathi_Sozhi);

            m_mahaapaathagaData = new HashMap<>();
            String [] l_dataFileRowArray = DataFromFile.GET_MAHAA_PAATHAGA_ARRAY();
            // skip the header
            String [] l_dataFileRowCellsArr = null;
            for(int i1=1; i1 < l_dataFileRowArray.length; i1++) {
                l_dataFileRowCellsArr = l_dataFileRowArray [i1].split ("[|]");
                m_mahaapaathagaData.put (l_dataFileRowCellsArr[0], new String[]{l_dataFileRowCellsArr[1], l_dataFileRowCellsArr[2]});
            }

            // A missing saved count becomes an empty string before it is written back into the
            // box.
            if (m_sozhiEnnikkai == null){
                m_sozhiEnnikkai ="";
            }
            m_sozhiEnnikkaiTxtBox.setText(m_sozhiEnnikkai);
            if (m_sozhiEnnikkai != null)
                m_sozhiEnnikkaiTxtBox.setSelection(m_sozhiEnnikkai.length());
        }
        else if (m_pageType.equals("KadikaaraAaroodam")){
            m_pageTitle = getResources().getString(R.string.kadikaara_aaroodam);
            m_pageLevel = 1;
            GenericUtil.setPageTitle(this, m_pageTitle);
            hideLayoutForItharaThagaval();

            // Kadikaara only needs raasi_list, indexed 1 to 12 by computeKadikaaraAaroodam.
            m_kadikaaraAaroodamLayout.setVisibility(View.VISIBLE);
            m_timeTxtView_Kadikaara = findViewById (R.id.timeTxtView_Kadikaara);
            m_udhayam_Kadikaaram = findViewById (R.id.udhayam_Kadikaaram);
            m_aaroodam_Kadikaaram = findViewById (R.id.aaroodam_Kadikaaram);

            m_kadikaaraPalanLayout = findViewById (R.id.kadikaaraPalanLayout);
            m_aarooda_palan = findViewById (R.id.aarooda_palan);

            m_raasiArray = getApplicationContext().getResources().getStringArray(R.array.raasi_list);
            // Initialize the date and time
            if (m_hour_Kadikaara == -1) {
                // With no earlier pick, the current time is used; otherwise the static time text
                // is redrawn and the result recomputed from the static hour and minute.
                setCurrentDate_Time_Kadikaara ();
            }
            else{
                setSelectedDate_Time_Kadikaara();
            }
        }
        else if (m_pageType.equals("JaamakaalaAaroodam")){

            m_pageTitle = getResources().getString(R.string.jaamakkaala_aaroodam);
            m_pageLevel = 1;
            GenericUtil.setPageTitle(this, m_pageTitle);
            hideLayoutForItharaThagaval();

            m_timeTxtView_Jaamakaala = findViewById (R.id.timeTxtView_Jaamakaala);
            m_dateTxtView_Jaamakaala = findViewById (R.id.dateTxtView_Jaamakaala);
            m_kizhamai_Jaamakaala = findViewById (R.id.kizhamai_Jaamakaala);

            m_jaamaAdhipathiGragham = findViewById (R.id.jaamaAdhipathiGragham);
            m_kelvikkuriyaGraghaList = findViewById(R.id.kelvikkuriyaGraghaList);
            m_jaamakaalaPalanLayout = findViewById (R.id.jaamakaalaPalanLayout);
            m_jaamakaala_palan = findViewById (R.id.jaamakaala_palan);
            m_jaamaKaalamLblTxt = findViewById (R.id.jaamaKaalamLblTxt);
            m_jaamaKaalamValTxt = findViewById (R.id.jaamaKaalamValTxt);

            m_kizhamaiJaamaGraghaMap = new HashMap<>();

            // No row is skipped here, unlike the other tables: computeJaamakaala_Part1 reads both
            // a day's gragha list and the period list from this map, the latter under a fixed key.
            String [] l_dataFileRowArray = DataFromFile.GET_JAAMAKAALA_ARRAY();
            String [] l_dataFileRowCellsArr = null;
            for(int i=0; i < l_dataFileRowArray.length; i++){
                l_dataFileRowCellsArr = l_dataFileRowArray[i].split("[|]");

                ArrayList<String> l_graghaList = new ArrayList<>();
                for(int k=1; k<l_dataFileRowCellsArr.length; k++){
                    l_graghaList.add(l_dataFileRowCellsArr[k]);
                }
                m_kizhamaiJaamaGraghaMap.put(l_dataFileRowCellsArr[0], l_graghaList);
            }

            // Initialize the date and time
            if (m_day_Jaamakaala == -1) {
                // With no earlier date, now is used; otherwise the stored date, time and Date are
                // redrawn and Part1 runs on them.
                setCurrentDate_Time_Jaamakaala ();
            }
            else{
                setSelectedDate_Time_Jaamakaala();
            }

            // The listener stores the new position and reruns Part2, which reads both that
            // position and the spinner's selected text. Part1 has already called Part2 once above
            // with whatever the spinner showed then.
            m_kelvikkuriyaGraghaList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    m_kelviGraghaPos_Jaamakaala = position;
                    computeJaamakaala_Part2();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Restores the saved question gragha; the listener above then runs Part2 for it.
            m_kelvikkuriyaGraghaList.setSelection(m_kelviGraghaPos_Jaamakaala);

            m_jaamakaalaAaroodamLayout.setVisibility(View.VISIBLE);
        }
        else if (m_pageType.equals("PAGE_ID_ORAI_PRASANNAM")){

            m_pageTitle = getResources().getString(R.string.orai_prasannam);
            m_pageLevel = 1;
            GenericUtil.setPageTitle(this, m_pageTitle);
            hideLayoutForItharaThagaval();

            m_timeTxtView_Orai = findViewById (R.id.timeTxtView_Orai);
            m_dateTxtView_Orai = findViewById (R.id.dateTxtView_Orai);
            m_oraiName_Orai = findViewById (R.id.oraiName_Orai);
            m_ubhaOraiName_Orai = findViewById (R.id.ubhaOraiName_Orai);
            m_kizhamai_Orai = findViewById (R.id.kizhamai_Orai);
            m_oraiNaathanNameTxt_Orai = findViewById (R.id.oraiNaathanNameTxt_Orai);
            m_ubhaOraiNaathanNameTxt_Orai = findViewById (R.id.ubhaOraiNaathanNameTxt_Orai);

            m_oraiNaathaRaasiList_Orai = findViewById (R.id.oraiNaathaRaasiList_Orai);
            m_ubhaOraiNaathaRaasiList_Orai = findViewById (R.id.ubhaOraiNaathaRaasiList_Orai);

            m_oraiPalanLayout = findViewById (R.id.oraiPalanLayout);
            m_orai_palan = findViewById (R.id.orai_palan);

            // Both naathan spinners feed computeOraiPrasannam_Part2, which needs both positions to
            // be above 0 before it shows a result.
            m_oraiNaathaRaasiList_Orai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    m_oraiNaathaRaasiPos_Orai = position;
                    computeOraiPrasannam_Part2();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            m_ubhaOraiNaathaRaasiList_Orai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    m_ubhaOraiNaathaRaasiPos_Orai = position;
                    computeOraiPrasannam_Part2();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            m_oraiName_oraiNaathaMap = new HashMap<>();

            String[] oraiNaathaArr = DataFromFile.GET_ORAI_NAME_ADHIPATHI_ARRAY();
            // Row 0 is a header; every later row gives an orai name in cell 0 and its naathan in
            // cell 1, and a repeated name keeps the last row.
            for(int i=1; i<oraiNaathaArr.length; ++i){
                String [] l_dataFileRowCellsArr = oraiNaathaArr[i].split("[|]");
                m_oraiName_oraiNaathaMap.put(l_dataFileRowCellsArr[0], l_dataFileRowCellsArr[1]);
            }

            // Initialize the date and time
            if (m_day_Orai == -1) {
                // Sets or restores the date and time, and Part1 fills the day, orai and ubha orai
                // names before the spinner picks are restored below.
                setCurrentDate_Time_Orai();
            }
            else{
                setSelectedDate_Time_Orai();
            }

            // Restoring the two saved positions lets the listeners run Part2 with the earlier
            // picks.
            m_oraiNaathaRaasiList_Orai.setSelection(m_oraiNaathaRaasiPos_Orai);
            m_ubhaOraiNaathaRaasiList_Orai.setSelection(m_ubhaOraiNaathaRaasiPos_Orai);
            m_oraiPrasannaLayout.setVisibility(View.VISIBLE);

        }

        ActionBar actionBar = getSupportActionBar();
        // The up arrow's taps arrive in onOptionsItemSelected as android.R.id.home and are handled
        // as back.
        actionBar.setDisplayHomeAsUpEnabled (true);

        // Only the browser page loads stored data at start.
        initializeData ();
    }

    /**
     * Reads the present hour (0–23) and minute, formats the 12-hour text shown to the user, then
     * redraws and computes through setSelectedDate_Time_Kadikaara. The date is not kept, since the
     * Kadikaara result uses only hour and minute.
     */
    private void setCurrentDate_Time_Kadikaara() {

        Calendar calendar = Calendar.getInstance();
        Date currDateObj = calendar.getTime();

        String dateTimeInString;
        dateTimeInString = m_tmFormatter.format(currDateObj);
        m_hour_Kadikaara = calendar.get(Calendar.HOUR_OF_DAY);
        m_min_Kadikaara = calendar.get(Calendar.MINUTE);
        m_selectedTime_Kadikaara = dateTimeInString;
        setSelectedDate_Time_Kadikaara();
    }

    /**
     * Captures now as day, month and year parts, a dd-MM-yyyy string, the Date itself and a
     * 12-hour time string, which the picker callbacks and computeOraiPrasannam_Part1 read, then
     * redraws and computes.
     */
    private void setCurrentDate_Time_Orai() {
        Calendar calendar = Calendar.getInstance();
        Date currDateObj = calendar.getTime();

        m_year_Orai = calendar.get(Calendar.YEAR);
        m_month_Orai = calendar.get(Calendar.MONTH);
        m_day_Orai = calendar.get(Calendar.DAY_OF_MONTH);
        m_selectedDt_Orai = m_dtFormatter.format(currDateObj);
        m_selectedDtObj_Orai = currDateObj;

        String dateTimeInString;
        dateTimeInString = m_tmFormatter.format(currDateObj);
        m_hour_Orai = calendar.get(Calendar.HOUR_OF_DAY);
        m_min_Orai = calendar.get(Calendar.MINUTE);
        m_selectedTime_Orai = dateTimeInString;
        setSelectedDate_Time_Orai();
    }

    /**
     * Same capture as for Orai, into the Jaamakaala fields, ending in computeJaamakaala_Part1.
     */
    private void setCurrentDate_Time_Jaamakaala() {

        Calendar calendar = Calendar.getInstance();
        Date currDateObj = calendar.getTime();

        m_year_Jaamakaala = calendar.get(Calendar.YEAR);
        m_month_Jaamakaala = calendar.get(Calendar.MONTH);
        m_day_Jaamakaala = calendar.get(Calendar.DAY_OF_MONTH);
        m_selectedDt_Jaamakaala = m_dtFormatter.format(currDateObj);
        m_selectedDtObj_Jaamakaala = currDateObj;

        String dateTimeInString;
        dateTimeInString = m_tmFormatter.format(currDateObj);
        m_hour_Jaamakaala = calendar.get(Calendar.HOUR_OF_DAY);
        m_min_Jaamakaala = calendar.get(Calendar.MINUTE);
        m_selectedTime_Jaamakaala = dateTimeInString;
        setSelectedDate_Time_Jaamakaala();
    }

    private void setSelectedDate_Time_Kadikaara(){
        m_timeTxtView_Kadikaara.setText(m_selectedTime_Kadikaara);
        computeKadikaaraAaroodam();
    }

    /**
     * Pushes the stored date and time strings into their text views, then recomputes the day, orai
     * and ubha orai names from the stored fields.
     */
    private void setSelectedDate_Time_Orai(){
        m_dateTxtView_Orai.setText(m_selectedDt_Orai);
        m_timeTxtView_Orai.setText(m_selectedTime_Orai);
        computeOraiPrasannam_Part1();
    }

    private void setSelectedDate_Time_Jaamakaala(){
        m_dateTxtView_Jaamakaala.setText(m_selectedDt_Jaamakaala);
        m_timeTxtView_Jaamakaala.setText(m_selectedTime_Jaamakaala);
        computeJaamakaala_Part1();
    }

    /**
     * Handler for the refresh icons: the clicked view's tag picks the section to reset to now. The
     * toast appears only when the tag is one of the three refresh tags, after that section has
     * been reset and recomputed.
     */
    public void setCurrentDateTime(View view) {
        boolean showToastMsg = false;
        String id = view.getTag().toString();
        if (id.equals("refreshIcon_Kadikaara")){
            setDateTime_Kadikaara(view);
            showToastMsg = true;
        }
        else if (id.equals("refreshIcon_Orai")){
            setDateTime_Orai(view);
            showToastMsg = true;
        }
        else if (id.equals("refreshIcon_Jaamakaala")){
            setDateTime_Jaamakaala(view);
            showToastMsg = true;
        }
        if (showToastMsg){
            GenericUtil.showToastMessage(this, "Current Date Time is set !!!", Toast.LENGTH_SHORT, Gravity.TOP, 0);
        }
    }

    /**
     * Click handler for the Kadikaara icons; the view's tag decides between resetting to now and
     * opening the time picker.
     */
    public void setDateTime_Kadikaara(View view){
        setDateTime_Kadikaara(view.getTag().toString());
    }

    public void setDateTime_Orai(View view){
        setDateTime_Orai (view.getTag().toString());
    }

    /**
     * "refreshIcon_Kadikaara" resets to now and "timeIcon_Kadikaara" opens a 12-hour time picker
     * seeded with the stored hour and minute; any other tag does nothing.
     */
    private void setDateTime_Kadikaara(String id){

        if (id.equals("refreshIcon_Kadikaara")){
            setCurrentDate_Time_Kadikaara();
        }
        else if (id.equals("timeIcon_Kadikaara")){
            TimePickerDialog l_timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener(){

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Only hour and minute are set on a calendar for today, which is all the
                    // 12-hour text needs. The text view and result change inside this callback, so
                    // cancelling the dialog leaves the earlier time in place.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    m_hour_Kadikaara   = hourOfDay;

                    calendar.set(Calendar.MINUTE, minute);
                    m_min_Kadikaara = minute;

                    String l_selectedTimeStrTmp = m_tmFormatter.format(calendar.getTime());
                    m_selectedTime_Kadikaara = l_selectedTimeStrTmp;

                    m_timeTxtView_Kadikaara.setText(m_selectedTime_Kadikaara);

                    computeKadikaaraAaroodam();
                }
            }, m_hour_Kadikaara, m_min_Kadikaara, false);
            l_timePickerDialog.show();
        }
    }

    /**
     * "refreshIcon_Orai" resets to now; "dateIcon_Orai" and "timeIcon_Orai" open pickers whose
     * callbacks rebuild m_selectedDtObj_Orai and rerun Part1 while keeping the part not being
     * picked.
     */
    private void setDateTime_Orai(String id){

        if (id.equals("refreshIcon_Orai")){
            setCurrentDate_Time_Orai();
        }
        else if (id.equals("dateIcon_Orai")){
            DatePickerDialog l_datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(){
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Starts from now, overwrites day, month and year, then puts back the stored
                    // hour and minute, so the Date keeps the earlier time. The month is
                    // zero-based, as DatePicker supplies it and Calendar expects it.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    m_day_Orai   = dayOfMonth;

                    calendar.set(Calendar.MONTH, month);
                    m_month_Orai = month;

                    calendar.set(Calendar.YEAR, year);
                    m_year_Orai = year;

                    calendar.set(Calendar.HOUR_OF_DAY, m_hour_Orai);
                    calendar.set(Calendar.MINUTE, m_min_Orai);

                    String l_selectedDt = m_dtFormatter.format(calendar.getTime());
                    m_selectedDt_Orai = l_selectedDt;
                    m_selectedDtObj_Orai = calendar.getTime();
                    m_dateTxtView_Orai.setText(l_selectedDt);
                    computeOraiPrasannam_Part1();
                }
            }, m_year_Orai, m_month_Orai, m_day_Orai);

            GenericUtil.setMaxDateForDatePicker(l_datePickerDialog, m_year_Orai, m_month_Orai, m_day_Orai);
            l_datePickerDialog.show();
        }
        else if (id.equals("timeIcon_Orai")){
            TimePickerDialog l_timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener(){

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    Calendar calendar = Calendar.getInstance();

                    // Starts from the selected Date rather than now, so picking a time keeps the
                    // picked date.
                    calendar.setTime(m_selectedDtObj_Orai);
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    m_hour_Orai   = hourOfDay;

                    calendar.set(Calendar.MINUTE, minute);
                    m_min_Orai = minute;

                    String l_selectedTimeStrTmp = m_tmFormatter.format(calendar.getTime());
                    m_selectedTime_Orai = l_selectedTimeStrTmp;
                    m_selectedDtObj_Orai = calendar.getTime();

                    m_timeTxtView_Orai.setText(m_selectedTime_Orai);
                    computeOraiPrasannam_Part1();

                }
            }, m_hour_Orai, m_min_Orai, false);
            l_timePickerDialog.show();
        }

        // Runs for every tag, right after a dialog is shown or the time reset, not when the user
        // confirms. Both naathan picks fall back to position 0, so once the spinners report it,
        // Part2 hides the result until both are chosen again.
        m_oraiNaathaRaasiList_Orai.setSelection(0);
        m_ubhaOraiNaathaRaasiList_Orai.setSelection(0);

    }

    public void setDateTime_Jaamakaala(View view){
        setDateTime_Jaamakaala(view.getTag().toString());
    }

    /**
     * Same pattern as Orai: refresh resets to now, and the date and time pickers keep the part not
     * being picked. The question-gragha spinner is not reset here, so Part1's call into Part2
     * recounts with the existing pick.
     */
    private void setDateTime_Jaamakaala(String id){

        if (id.equals("refreshIcon_Jaamakaala")){
            setCurrentDate_Time_Jaamakaala();
        }
        else if (id.equals("dateIcon_Jaamakaala")){
            DatePickerDialog l_datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(){
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    m_day_Jaamakaala   = dayOfMonth;

                    calendar.set(Calendar.MONTH, month);
                    m_month_Jaamakaala = month;

                    calendar.set(Calendar.YEAR, year);
                    m_year_Jaamakaala = year;

                    // The stored hour and minute are put back so the new date keeps the earlier
                    // time.
                    calendar.set(Calendar.HOUR_OF_DAY, m_hour_Jaamakaala);
                    calendar.set(Calendar.MINUTE, m_min_Jaamakaala);

                    String l_selectedDt = m_dtFormatter.format(calendar.getTime());
                    m_selectedDt_Jaamakaala = l_selectedDt;
                    m_selectedDtObj_Jaamakaala = calendar.getTime();
                    m_dateTxtView_Jaamakaala.setText(l_selectedDt);

                    computeJaamakaala_Part1();
                }
            }, m_year_Jaamakaala, m_month_Jaamakaala, m_day_Jaamakaala);

            GenericUtil.setMaxDateForDatePicker(l_datePickerDialog, m_year_Jaamakaala, m_month_Jaamakaala, m_day_Jaamakaala);

            l_datePickerDialog.show();
        }
        else if (id.equals("timeIcon_Jaamakaala")){
            TimePickerDialog l_timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener(){

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    Calendar calendar = Calendar.getInstance();

                    // Starts from the selected Date so the picked date survives a time change.
                    calendar.setTime(m_selectedDtObj_Jaamakaala);
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    m_hour_Jaamakaala   = hourOfDay;

                    calendar.set(Calendar.MINUTE, minute);
                    m_min_Jaamakaala = minute;

                    String l_selectedTimeStrTmp = m_tmFormatter.format(calendar.getTime());
                    m_selectedTime_Jaamakaala = l_selectedTimeStrTmp;
                    m_selectedDtObj_Jaamakaala = calendar.getTime();

                    m_timeTxtView_Jaamakaala.setText(m_selectedTime_Jaamakaala);
                    computeJaamakaala_Part1();
                }
            }, m_hour_Jaamakaala, m_min_Jaamakaala, false);
            l_timePickerDialog.show();
        }
    }

    /**
     * Counts positions, inclusive, from the current jaama gragha forward to the chosen gragha in
     * the eight-entry list, wrapping to the start once. Example: index 5 with the chosen gragha at
     * position 2 counts 5, 6, 7 (three, no match), then 0, 1, 2 for a total of 6. A chosen gragha
     * equal to the current one gives 1. A count outside 1 to 8 matches no branch and leaves color
     * resource 0 and an empty message.
     */
    private void computeJaamakaala_Part2() {

        // Position 0 of the question spinner counts as nothing chosen, and the result panel is
        // hidden.
        if (m_kelviGraghaPos_Jaamakaala > 0){
            m_jaamakaalaPalanLayout.setVisibility(View.VISIBLE);
            String l_selectedGragha = m_kelvikkuriyaGraghaList.getSelectedItem().toString();
            boolean l_firstGraghaFound = false, l_secondGraghaFound = false;
            int noOfTimesMatched = 0;
            // count the steps from the current jaamam until the selected gragha, wrapping around once
            for(int k=m_jaamaGraghaIndex; k<m_matchingJaamaGraghaList.size(); ++k){
                noOfTimesMatched++;
                if ( l_selectedGragha.equals(m_matchingJaamaGraghaList.get(k)) ){
                   l_firstGraghaFound = true;
                }
                if (l_firstGraghaFound)
                    break;
            }
            // Runs only when the first pass reached the end of the list without a match; its count
            // carries on from the first pass's total.
            if (!l_firstGraghaFound){
                for(int k=0; k<m_matchingJaamaGraghaList.size(); ++k) {
                    noOfTimesMatched++;
                    if (l_selectedGragha.equals(m_matchingJaamaGraghaList.get(k))) {
                        l_secondGraghaFound = true;
                    }
                    if (l_secondGraghaFound)
                        break;
                }
            }
            // Text is white by default; only a count of 1 switches it to magenta on green.
            m_jaamakaala_palan.setTextColor(Color.WHITE);
            int l_colorResId = 0;
            String l_palanMessage = "";
            // 1 gets green; the even counts 2, 4, 6 and 8 get colorName27; the odd counts 3, 5 and
            // 7 get red. Each group has its own message.
            if (noOfTimesMatched == 1){
                l_colorResId = R.color.colorGreen;
                m_jaamakaala_palan.setTextColor(Color.MAGENTA);
                l_palanMessage = "மிகச் சிறப்பு. நினைத்த காரியம் நிச்சயம் விரைவில் நடக்கும்.";
            }
            else if (noOfTimesMatched == 2 || noOfTimesMatched == 4 ||noOfTimesMatched == 6 ||noOfTimesMatched == 8 ){
                l_colorResId = R.color.colorName27;
                l_palanMessage = "சிறப்பு. நினைத்த காரியம் நிச்சயம் நடக்கும்.";
            }
            else if (noOfTimesMatched == 3 || noOfTimesMatched == 5 ||noOfTimesMatched == 7 ){
                l_colorResId = R.color.colorRed;
                l_palanMessage = "அதமம். நினைத்த காரியம் நிச்சயம் நடக்காது.";
            }

            // The count is shown in brackets before the message.
            m_jaamakaala_palan.setText(" ( " + noOfTimesMatched + " ) " + l_palanMessage);
            m_jaamakaalaPalanLayout.setBackgroundResource(l_colorResId);
        }
        else{
            m_jaamakaalaPalanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds which of sixteen periods, shifted against the time from
     * GenericUtil.getSunriseTimeForDate, contains the selected time, and records the graghas of
     * that half and the position inside it for Part2. It needs the selected date string, Date and
     * time string to be set, and the map must hold rows for the returned day name and for the
     * period key. Some period is expected to contain the selected time, since the matched period
     * text is used below.
     */
    private void computeJaamakaala_Part1() {

            // The time from GenericUtil.getSunriseTimeForDate drives both the day name and every
            // period boundary below.
            String l_sunRiseTimeStr = GenericUtil.getSunriseTimeForDate(m_selectedDt_Jaamakaala);
            TextView l_sunRiseTxt = (TextView)findViewById (R.id.sunRiseTxtJaamakaalam);
            l_sunRiseTxt.setText("[ சூரிய உதயம்: " + l_sunRiseTimeStr + " ] ");

            // The returned day name is also the key of the day's gragha list in
            // m_kizhamaiJaamaGraghaMap, so the two must match exactly.
            String l_nameOfDay = GenericUtil.getNameOfDay(true, m_selectedDtObj_Jaamakaala, l_sunRiseTimeStr);
            m_kizhamai_Jaamakaala.setText(l_nameOfDay);

            ArrayList<String> l_jaamaGraghaList = m_kizhamaiJaamaGraghaMap.get(l_nameOfDay);
            ArrayList<String> l_origKizhamaiList = m_kizhamaiJaamaGraghaMap.get("கிழமை");

            ArrayList<String> l_periodList = new ArrayList<>();
            // Each base period string is shifted against that time by
            // GenericUtil.getTimeAdjustedForPeriod, keeping its order, so index i of the periods
            // lines up with index i of the day's graghas.
            for(String l_period : l_origKizhamaiList){
                l_periodList.add(GenericUtil.getTimeAdjustedForPeriod(l_period, l_sunRiseTimeStr));
            }

            ArrayList<String> l_periodListPart1 = new ArrayList<>();
            ArrayList<String> l_periodListPart2 = new ArrayList<>();
            ArrayList<String> l_jaamaGraghaListAsPerPeriodList = new ArrayList<>();

            String l_matchedPeriod = null;
            String l_matchedGragham = null;
            String l_typeStr = null;
            int l_matchedIndex = -1;

            // Checks periods 0 to 7 first and keeps only the first that contains the selected
            // time, so if two contain it the earlier one wins.
            for(int i = 0; i < 8; ++ i){
                l_periodListPart1.add(l_periodList.get(i));
                l_jaamaGraghaListAsPerPeriodList.add(l_jaamaGraghaList.get(i));
                if (GenericUtil.isCurrentTimeInTimeRange(m_selectedTime_Jaamakaala, l_periodList.get(i))){
                    if (l_matchedIndex == -1) {
                        l_matchedPeriod = l_periodList.get(i);
                        l_matchedGragham = l_jaamaGraghaList.get(i);
                        l_matchedIndex = i;
                        l_typeStr = "பகல் ஜாமம்";
                    }
                }
            }

            // Reached only when none of periods 0 to 7 matched: the collected graghas are replaced
            // by entries 8 to 15 and the index is rebased with j-8. Example: a match at j = 11
            // gives index 3 and jaama number 4, so Part2 always works on eight graghas and a 0–7
            // index.
            if (l_matchedIndex == -1){
                l_jaamaGraghaListAsPerPeriodList.clear();
                for(int j = 8; j < 16; ++ j){
                    l_periodListPart2.add(l_periodList.get(j));
                    l_jaamaGraghaListAsPerPeriodList.add(l_jaamaGraghaList.get(j));
                    if (GenericUtil.isCurrentTimeInTimeRange(m_selectedTime_Jaamakaala, l_periodList.get(j))){
                        if (l_matchedIndex == -1) {
                            l_matchedPeriod = l_periodList.get(j);
                            l_matchedGragham = l_jaamaGraghaList.get(j);
                            l_matchedIndex = j-8;
                            l_typeStr = "இரவு ஜாமம்";
                        }
                    }
                }
            }

            // The matched half's eight graghas are kept for computeJaamakaala_Part2, which starts
            // counting at m_jaamaGraghaIndex.
            m_matchingJaamaGraghaList = l_jaamaGraghaListAsPerPeriodList;
            // The shown jaama number is the half-relative index plus one, from 1 to 8.
            int l_jaamaNo = l_matchedIndex;
            if (l_jaamaNo > 15){
                l_jaamaNo = l_jaamaNo - 16;
            }
            l_jaamaNo = l_jaamaNo + 1;

            m_jaamaKaalamLblTxt.setText(" " + l_typeStr + " : ");
            // Newlines in the period text are removed so it fits the one-line label.
            l_matchedPeriod = l_matchedPeriod.replace("\n", "");
            m_jaamaKaalamValTxt.setText(l_jaamaNo + " (" + l_matchedPeriod + ")");

            // Part2 starts its count from this position in m_matchingJaamaGraghaList.
            m_jaamaGraghaIndex = l_matchedIndex;

            m_jaamaAdhipathiGragham.setText(l_matchedGragham);

            // Recomputes the result for the new jaama with the current question gragha.
            computeJaamakaala_Part2();
    }

    /**
     * Counts raasi positions, inclusive, from the orai naathan's raasi forward to the ubha orai
     * naathan's raasi round twelve signs, testing both k2 and k2-12 to wrap. Example: naathan at
     * 10 and ubha at 2 checks 10, 11, 12 and 13, then finds 14-12 = 2 on the fifth step, a count
     * of 5 shown as "5-9". Equal positions give 1, and with both positions in 1 to 12 the count
     * stays within 1 to 12.
     */
    private void computeOraiPrasannam_Part2() {
        // Both picks must be past position 0, or the result panel is hidden.
        if (m_oraiNaathaRaasiPos_Orai > 0 && m_ubhaOraiNaathaRaasiPos_Orai > 0){
            m_oraiPalanLayout.setVisibility(View.VISIBLE);

            int noOfTimesMatched = 0;
            int k1,k2=-1,k3;
            int oraiNaathaRaasi = m_oraiNaathaRaasiPos_Orai;
            int ubhaRaasi       = m_ubhaOraiNaathaRaasiPos_Orai;

            int oraiCount = oraiNaathaRaasi - ubhaRaasi;

            noOfTimesMatched = 0;
            // count the raasis from the orai naathan's raasi up to the ubha orai naathan's raasi
            for(k1=0; k1<12; ++k1){

                noOfTimesMatched ++;

                k2 = oraiNaathaRaasi + k1;
                if (k2 == ubhaRaasi) {
                    break;
                }

                k3 = k2 - 12;
                if (k3 == ubhaRaasi)
                    break;
            }

            int l_colorResId = 0;
            String l_palanMessage = "சிறப்பு. நினைத்த காரியம் நிச்சயம் நடக்கும்.";

            m_orai_palan.setTextColor(Color.WHITE);

            String l_test="";

            // 1 gets green with magenta text; 3, 5, 7, 9 and 11 get colorName27; 2 and 12
            // colorName38; 4, 6, 8 and 10 red. The bracketed label pairs the count with 14 minus
            // the count, 13 being written as 1: 3 becomes "3-11" and 12 becomes "12-2".
            if (noOfTimesMatched == 1){
                l_colorResId = R.color.colorGreen;
                m_orai_palan.setTextColor(Color.MAGENTA);
                l_palanMessage = "மிகச் சிறப்பு. நினைத்த காரியம் நிச்சயம் விரைவில் நடக்கும்.";
                l_test = "1-1";
            }
            else if (noOfTimesMatched == 3 || noOfTimesMatched == 11 ||noOfTimesMatched == 5 ||noOfTimesMatched == 9 || noOfTimesMatched ==7 ){
                l_colorResId = R.color.colorName27;
                l_palanMessage = "சிறப்பு. நினைத்த காரியம் நிச்சயம் நடக்கும்.";

                if (noOfTimesMatched == 3)
                    l_test = "3-11";
                else if (noOfTimesMatched == 11)
                    l_test = "11-3";
                else if (noOfTimesMatched == 5)
                    l_test = "5-9";
                else if (noOfTimesMatched == 9)
                    l_test = "9-5";
                else if (noOfTimesMatched == 7)
                    l_test = "7-7";

            }
            else if (noOfTimesMatched == 2 || noOfTimesMatched == 12){
                l_colorResId = R.color.colorName38;
                l_palanMessage = "மத்திமம். நினைத்த காரியம் தாமதமாக நடக்கும்.";

                if (noOfTimesMatched == 2)
                    l_test = "2-12";
                else if (noOfTimesMatched == 12)
                    l_test = "12-2";


            }
            else if (noOfTimesMatched == 4 || noOfTimesMatched == 10 || noOfTimesMatched == 6 || noOfTimesMatched == 8){
                l_colorResId = R.color.colorRed;
                l_palanMessage = "அதமம். நினைத்த காரியம் நிச்சயம் நடக்காது.";

                if (noOfTimesMatched == 4)
                    l_test = "4-10";
                else if (noOfTimesMatched == 10)
                    l_test = "10-4";
                else if (noOfTimesMatched == 6)
                    l_test = "6-8";
                else if (noOfTimesMatched == 8)
                    l_test = "8-6";
            }

            m_orai_palan.setText(" ( " + l_test + " ) " + l_palanMessage);
            m_oraiPalanLayout.setBackgroundResource(l_colorResId);
        }
        else{
            m_oraiPalanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the horai period that contains the selected time in the row for the day name, asks for
     * the ubha horai inside that period, and fills the day, both names and the two naathan labels.
     * The naathan raasi spinners are not read here; Part2 runs from their listeners.
     */
    private void computeOraiPrasannam_Part1() {

        String l_sunRiseTimeStr = GenericUtil.getSunriseTimeForDate(m_selectedDt_Orai);
        TextView l_sunRiseTxt = (TextView)findViewById (R.id.sunRiseTxtOraiPrasannam);
        l_sunRiseTxt.setText("[ சூரிய உதயம்: " + l_sunRiseTimeStr + " ] ");

        String l_nameOfDay = GenericUtil.getNameOfDay(true, m_selectedDtObj_Orai, l_sunRiseTimeStr);
        // The "TableData" list from activity_naalvar_kaalam_horai.getHoraiDataMap has the header
        // row at index 0 and one row per day after it, cells joined by '|'.
        HashMap<String, Object> l_horaiDataMap = activity_naalvar_kaalam_horai.getHoraiDataMap(false,true, true, l_sunRiseTimeStr);
        ArrayList<String> l_dataList = (ArrayList<String>)l_horaiDataMap.get("TableData");
        // Newlines and the spaces beside each '|' are removed, so the header cells are bare time
        // ranges for isCurrentTimeInTimeRange.
        String l_headerRow = l_dataList.get(0).replace("\n","");
        l_headerRow = l_headerRow.replace("| ", "|");
        l_headerRow = l_headerRow.replace(" |", "|");

        String l_matchingRow = null;
        // Takes the first row whose first cell, trimmed, equals the day name ignoring case; the
        // table is expected to hold such a row, since its cells are split below.
        for(String l_row: l_dataList) {
            l_row = l_row.replace("\n","");
            String[] l_rowCellsArr = l_row.split("[|]");
            if (l_rowCellsArr[0].trim().equalsIgnoreCase(l_nameOfDay)) {
                l_matchingRow = l_row;
                break;
            }
        }

        String  l_selectedHoraiPeriodTimeStr = null;
        String  l_selectedPeriodHoraiNameStr = null;
        String[] l_headerRowCellsArr = l_headerRow.split("[|]");
        String[] l_matchingRowCellsArr = l_matchingRow.split("[|]");
        // Column 0 is the row label, so the search starts at 1, and the horai name comes from the
        // same column of the day row. If no column matches, both strings stay null and are passed
        // on as they are.
        for(int i=1; i<l_headerRowCellsArr.length; ++i){
            String l_timeStr = l_headerRowCellsArr[i];
            if (GenericUtil.isCurrentTimeInTimeRange(m_selectedTime_Orai, l_timeStr)){
                l_selectedHoraiPeriodTimeStr = l_headerRowCellsArr[i];
                l_selectedPeriodHoraiNameStr = l_matchingRowCellsArr[i];
                break;
            }
        }

        // The selected Date is formatted with seconds for the ubha horai lookup, which receives
        // the horai name, its period and this time.
        String l_curTimeInStr = m_tmFormatterHHMMSS.format(m_selectedDtObj_Orai);
        l_horaiDataMap.clear();

        // The returned map supplies the current ubha horai's name under "CurrentUbhaHoraiName" and
        // its time under "CurrentUbhaHoraiTime".
        HashMap<String, Object> l_ubhauHoraiDataMap = activity_naalvar_kaalam_horai.getUbhaHoraiDataMap(l_selectedPeriodHoraiNameStr, l_selectedHoraiPeriodTimeStr, l_curTimeInStr);
        String l_ubhaHoraiName = (String)l_ubhauHoraiDataMap.get("CurrentUbhaHoraiName");
        String l_ubhaHoraiTime = (String)l_ubhauHoraiDataMap.get("CurrentUbhaHoraiTime");

        // A name missing from the orai data file gives a null naathan, and its label falls back to
        // the generic text.
        String l_oraiNaathan = m_oraiName_oraiNaathaMap.get(l_selectedPeriodHoraiNameStr);
        String l_ubhaOraiNaathan = m_oraiName_oraiNaathaMap.get(l_ubhaHoraiName);

        m_kizhamai_Orai.setText(l_nameOfDay);

        m_oraiName_Orai.setText(l_selectedPeriodHoraiNameStr);
        m_ubhaOraiName_Orai.setText(l_ubhaHoraiName);

        // display orai-naathan
        if (l_oraiNaathan != null){
            m_oraiNaathanNameTxt_Orai.setText(" \"" + l_oraiNaathan + "\" நிற்கும் ராசி ");
        }
        else{
            m_oraiNaathanNameTxt_Orai.setText(" ஓரை நாதன் நிற்கும் ராசி ");
        }

        // display UbhaOrai-naathan
        if (l_ubhaOraiNaathan != null){
            m_ubhaOraiNaathanNameTxt_Orai.setText(" \"" + l_ubhaOraiNaathan + "\" நிற்கும் ராசி ");
        }
        else{
            m_ubhaOraiNaathanNameTxt_Orai.setText(" உப ஓரை நாதன் நிற்கும் ராசி ");
        }

    }

    /**
     * Hides the panel for position 0; otherwise the spinner's selected raasi text must be a key of
     * m_mahaapaathagaData, whose two cells fill the paathaga raasi and adhipathi views.
     */
    private void showThaamboolaPaathagaLayout(boolean visble) {

        m_thaamboolaPaathagaLayout.setVisibility( visble ? View.VISIBLE : View.GONE);

        if (!visble){
            return;
        }

        String l_aaroodaRaasiStr = m_aaroodaRaasiList_Thaamboo.getSelectedItem().toString();
        String[] l_paathagaData = m_mahaapaathagaData.get(l_aaroodaRaasiStr);

        m_mahaaPaathagaRaasi_Thaamboo.setText(l_paathagaData[0]);
        m_mahaaPaathagaathipathi_Thaamboo.setText(l_paathagaData[1]);
    }


    /**
     * Maps the hour to an udhayam raasi and the minute to an aarooda raasi, both 1 to 12, then
     * counts forward from the first to the second the same way as the Orai count. Example: 14:37
     * gives hour 2 and udhayam 3; minute 37 gives 37/5 + 1 = 8; counting 3, 4, 5, 6, 7, 8 gives 6,
     * shown as "6-8" in red.
     */
    private void computeKadikaaraAaroodam() {

        // Hours 13 to 23 become 1 to 11 and hour 12 becomes 0 below, so 0 and 12 both give udhayam
        // raasi 1, and 23 gives 12.
        int l_hr = m_hour_Kadikaara;
        if (l_hr > 12){
            l_hr = l_hr - 12;
        }

        int l_min = m_min_Kadikaara;
        if (l_hr == 12) {
            l_hr = 0;
        }

        if (l_min == 60) {
            l_min = 0;
        }

        int l_udhayam_raasi = l_hr + 1;
        // Each five-minute block is one raasi: minutes 0 to 4 give 1 and 55 to 59 give 12.
        int l_aaroodam_raasi = (l_min/5) + 1;

        m_udhayam_Kadikaaram.setText(m_raasiArray[l_udhayam_raasi]);
        m_aaroodam_Kadikaaram.setText(m_raasiArray[l_aaroodam_raasi]);

        int noOfTimesMatched = 0;
        int k1,k2=-1,k3;
        int oraiCount = l_udhayam_raasi - l_aaroodam_raasi;
        noOfTimesMatched = 0;
        // count the raasis from the udhaya raasi up to the aarooda raasi
        for(k1=0; k1<12; ++k1){

            noOfTimesMatched ++;

            k2 = l_udhayam_raasi + k1;
            if (k2 == l_aaroodam_raasi) {
                break;
            }

            k3 = k2 - 12;
            if (k3 == l_aaroodam_raasi)
                break;
        }

        int l_colorResId = 0;
        String l_palanMessage = "";

        m_aarooda_palan.setTextColor(Color.WHITE);

        String l_resultStr = "";
        // Grouping matches the Orai result except for 7, which gets its own yellow branch with
        // black text below.
        if (noOfTimesMatched == 1) {
            l_colorResId = R.color.colorGreen;
            m_aarooda_palan.setTextColor(Color.MAGENTA);
            l_palanMessage = "மிகச் சிறப்பு. நினைத்த காரியம் நிச்சயம் விரைவில் நடக்கும்.";
            l_resultStr = "1-1";
        } else if (noOfTimesMatched == 3 || noOfTimesMatched == 11 || noOfTimesMatched == 5 || noOfTimesMatched == 9) {
            l_colorResId = R.color.colorName27;
            l_palanMessage = "சிறப்பு. நினைத்த காரியம் நிச்சயம் நடக்கும்.";

            if (noOfTimesMatched == 3)
                l_resultStr = "3-11";
            else if (noOfTimesMatched == 11)
                l_resultStr = "11-3";
            else if (noOfTimesMatched == 5)
                l_resultStr = "5-9";
            else if (noOfTimesMatched == 9)
                l_resultStr = "9-5";

        }  else if (noOfTimesMatched == 7) {
            // Only reached for a count of 7.
            l_colorResId = R.color.colorYellow;
            m_aarooda_palan.setTextColor(Color.BLACK);
            l_palanMessage = "மத்திமம். நினைத்த காரியம் சிரமத்தில் பேரில் நடக்கும்.";

            if (noOfTimesMatched == 7)
                l_resultStr = "7-7";

        } else if (noOfTimesMatched == 2 || noOfTimesMatched == 12) {
            l_colorResId = R.color.colorName38;
            l_palanMessage = "மத்திமம். நினைத்த காரியம் தாமதமாக நடக்கலாம் (அ) நடக்காமல் போகலாம்.";

            if (noOfTimesMatched == 2)
                l_resultStr = "2-12";
            else if (noOfTimesMatched == 12)
                l_resultStr = "12-2";

        } else if (noOfTimesMatched == 4 || noOfTimesMatched == 10 || noOfTimesMatched == 6 || noOfTimesMatched == 8) {
            l_colorResId = R.color.colorRed;
            l_palanMessage = "அதமம். நினைத்த காரியம் நிச்சயம் நடக்காது.";

            if (noOfTimesMatched == 4)
                l_resultStr = "4-10";
            else if (noOfTimesMatched == 10)
                l_resultStr = "10-4";
            else if (noOfTimesMatched == 6)
                l_resultStr = "6-8";
            else if (noOfTimesMatched == 8)
                l_resultStr = "8-6";
        }
        m_aarooda_palan.setText(" ( " + l_resultStr + " ) " + l_palanMessage);

        m_kadikaaraPalanLayout.setBackgroundResource(l_colorResId);

    }

    /**
     * Looks up the typed number in the KP data rows and shows one header cell. The first row i,
     * counting from 1, that holds the number as a '|'-bounded cell selects header cell i-1; with
     * no match cell 0 is shown. Example: a number first found in row 3 shows header cell 2.
     */
    private void computeKpPrasannam() {

        m_kpEnn = m_karthaavinKpEnnTxtBox.getText().toString();
        LinearLayout kpPrasannamOutLayout = findViewById (R.id.kpPrasannamOutLayout);
        // Blank input stores null, which onCreate's guarded setSelection allows for, and hides the
        // output.
        if (m_kpEnn == null || m_kpEnn.trim().isEmpty()){
            m_kpEnn = null;
            kpPrasannamOutLayout.setVisibility(View.GONE);
            return;
        }

        kpPrasannamOutLayout.setVisibility(View.VISIBLE);

        String[] inValArr = DataFromFile.GET_KP_PRASANNA_ENGAL_ARRAY();
        String[] topHeaderArr = inValArr [0].split ("[|]");

        int l_foundIndex = 0;
        for(int i=1; i<inValArr.length; ++i){
            // Wrapping the number in '|' keeps 12 from matching inside 112, and it also means only
            // cells with a '|' on both sides can match.
            int l_index = inValArr[i].indexOf("|"+m_kpEnn+"|");
            if (l_index > -1) {
                l_foundIndex = i-1;
                break;
            }
        }

        String l_raasiNaathan = null;
        l_raasiNaathan = topHeaderArr[l_foundIndex];
        TextView textView = (TextView)findViewById (R.id.ubaNatchAthipathiTxt);
        textView.setText(l_raasiNaathan);
    }

    /**
     * Reduces the count to a raasi index from 1 to 12 by remainder, reading 0 as 12: 26 gives 2
     * and 24 gives 12. The raasi text at that index then keys the paathaga lookup.
     */
    private void computeSozhiPrasannaAaroodam() {

        m_sozhiEnnikkai = m_sozhiEnnikkaiTxtBox.getText().toString();
        // Blank input stores null and hides the output; onCreate turns that null back into an
        // empty string on the next visit.
        if (m_sozhiEnnikkai == null || m_sozhiEnnikkai.trim().isEmpty()){
            m_sozhiEnnikkai = null;
            m_sozhiPrasannaAaroodaOutLayout.setVisibility(View.GONE);
            return;
        }

        m_sozhiPrasannaAaroodaOutLayout.setVisibility(View.VISIBLE);

        int l_ennikkai = Integer.parseInt(m_sozhiEnnikkai);

        int l_ennidai = l_ennikkai % 12;
        if (l_ennidai == 0){
            l_ennidai = 12;
        }
        String l_aaroodaRaasiStr = m_raasiArray[l_ennidai];

        m_aaroodaRaasi_Sozhi.setText(l_aaroodaRaasiStr);

        String[] l_paathagaData = m_mahaapaathagaData.get(l_aaroodaRaasiStr);

        m_mahaaPaathagaRaasi_Sozhi.setText(l_paathagaData[0]);
        m_mahaaPaathagaathipathi_Sozhi.setText(l_paathagaData[1]);
    }

    /**
     * Turns the leaf count n into (n × 10) + 1 and reduces it mod 7 to a gragha index from 1 to 7,
     * reading 0 as 7. Example: 3 gives 31 and 31 mod 7 = 3; 2 gives 21, remainder 0, so 7.
     */
    private void computeThaamboolaPrasannaAaroodam() {

        m_thaamboolaEnnikkai = m_vetrilaiEnnikkaiTxtBox.getText().toString();
        // Empty input hides the output, sends the raasi spinner back to position 0 and hides the
        // paathaga panel at once rather than waiting for the spinner listener.
        if (m_thaamboolaEnnikkai == null || m_thaamboolaEnnikkai.trim().isEmpty()){
            m_thaamboolaPrasannaAaroodaOutLayout.setVisibility(View.GONE);
            m_aaroodaRaasiList_Thaamboo.setSelection(0);
            m_thaamboolaPaathagaLayout.setVisibility(View.GONE);
            return;
        }

        m_thaamboolaPrasannaAaroodaOutLayout.setVisibility(View.VISIBLE);

        int l_vetralai = Integer.parseInt(m_thaamboolaEnnikkai);

        int l_graghaEnn = (l_vetralai * 5 * 2) + 1;

        int l_ennidai = l_graghaEnn % 7;
        if (l_ennidai == 0){
            l_ennidai = 7;
        }
        m_aaroodaEnn_Thaamboo.setText(l_ennidai+"");

        String l_graghaStr = m_graghaArray[l_ennidai];
        m_aaroodaGiragham_Thaamboo.setText(l_graghaStr);
    }

    /**
     * From a number n from 1 to 108 it derives a raasi index, n divided by 9 rounded up, and a
     * natchaththira index, n divided by 4 rounded up, with padam n mod 4 read as 4 when 0.
     * Example: 20 gives raasi 3 (20/9 = 2, remainder 2, so 3), index 5 and padam 4; 21 gives index
     * 6 and padam 1; 108 gives raasi 12 and index 27. The raasi text then keys the paathaga
     * lookup.
     */
    private void computeEnnPrasannaAaroodam() {
        m_karthaavinEnn = m_karthaavinEnnTxtBox.getText().toString();
        if (m_karthaavinEnn == null || m_karthaavinEnn.trim().isEmpty()){
            m_ennPrasannaAaroodaOutLayout.setVisibility(View.GONE);
            return;
        }
        m_ennPrasannaAaroodaOutLayout.setVisibility(View.VISIBLE);

        int l_ennikkai = Integer.parseInt(m_karthaavinEnn);
        int l_ennidai = l_ennikkai % 9;
        if (l_ennidai > 0) l_ennidai = l_ennikkai / 9 + 1;
        else                l_ennidai = l_ennikkai / 9;

        int l_nsThramIdx = (l_ennikkai / 4 );
        int l_padam = l_ennikkai % 4;
        if (l_padam == 0){
            l_padam = 4;
        }
        else{
            l_nsThramIdx = l_nsThramIdx + 1;
        }

        m_aaroodaNatchthiram.setText(m_natchthiraArray[l_nsThramIdx] + "-" + l_padam);

        String l_aaroodaRaasiStr = m_raasiArray[l_ennidai];
        m_aaroodaRaasi.setText(l_aaroodaRaasiStr);
        String[] l_paathagaData = m_mahaapaathagaData.get(l_aaroodaRaasiStr);

        m_mahaaPaathagaRaasi_Enn.setText(l_paathagaData[0]);
        m_mahaaPaathagaathipathi_Enn.setText(l_paathagaData[1]);
    }

    /**
     * The calculator pages keep their inputs in static fields instead, so only the browser reads
     * stored data.
     */
    private void initializeData () {
        if (m_pageId.equals("ItharaThagavalgal_v3")) {
            setDataFromRepos ();
        }
    }

    /**
     * Index button handler: the tag is the title to render. Level 2 is set before the toggle, so
     * toggleLayoutForItharaThagaval shows the info layout, hides the index and uses the tag as
     * page title.
     */
    public void itharaThagavalButListener ( View p_view ) {
        String tag = p_view.getTag().toString();
        m_pageLevel = 2;

        if ("<SomeCustomLayout>".equals(tag)) {
        }
        else{
            m_selectedTitle = tag;
            renderItharaThagavalTable();
            toggleLayoutForItharaThagaval(m_selectedTitle);
        }
    }

    /**
     * Rebuilds the table for m_selectedTitle from the first data row starting with the title and
     * '|'. Cell 1 holds categories separated by '@', each a name optionally followed by '$' and
     * items separated by ';'. Example: "T|A$x;y@B" gives category A with items x and y, and " B"
     * with no items and no icons. Each category adds three views: a clickable header, a vertical
     * panel of "- item" lines shown only while expanded, and an empty strip.
     */
    private void renderItharaThagavalTable ()  {
        GenericUtil.printForDebugging3 ("inside renderItharaThagavalTable");
        // Views and map entries from the previous title are dropped so a stale key cannot reach a
        // detached view.
        m_viewDataMap.clear();
        m_itharaThagavalLayout.removeAllViews();

        String[] inValArr = DataFromFile.GET_ITHARA_THAGAVALGAL_ARRAY(m_selectedTitle);
        if (inValArr == null){
           return;
        }
        // Null when nothing was ever expanded under this title; every category then starts
        // collapsed.
        HashSet<String> expandedItemSet = m_expandedItemsMap.get(m_selectedTitle);

        String l_matchRow = null;
        for(String l_row : inValArr){
            if (l_row.startsWith(m_selectedTitle+"|")){
                l_matchRow = l_row;
                break;
            }
        }

        GenericUtil.printForDebugging3 ("l_matchRow"+ l_matchRow);
        String[] l_categoryArr = null;
        if ( l_matchRow != null){

            String[] l_matchRowCellArr = l_matchRow.split ("[|]");
            l_categoryArr = l_matchRowCellArr[1].split("@");
            ArrayList<String> l_categoryNameList = new ArrayList<>();
            ArrayList<String> l_categoryList = new ArrayList<>();

            for(String l_categoryData : l_categoryArr){
                String[] categoryNameData = l_categoryData.split ("[$]");
                l_categoryNameList.add(categoryNameData[0]);
                if (categoryNameData.length > 1){//means there are some items in this category
                    l_categoryList.add(categoryNameData[1]);
                }
                else{
                    l_categoryList.add(null);
                }
            }

            int colorFileId;

            GenericUtil.printForDebugging3 ("l_categoryNames=" + l_categoryNameList);

            int l_position_counter = 0;

            for(int i=0; i<l_categoryNameList.size(); ++i){

                int l_no_items = 0;
                String l_category = l_categoryNameList.get(i);
                String l_category_items = null;

                // The item list holds null for a category without items, so index i lines up with
                // the names. A category without items gets a leading space and no expander icons.
                if (l_categoryList.get(i) != null){
                    l_category_items = l_categoryList.get(i);
                }
                else{
                    l_category = " " + l_category;
                    l_no_items = 1;
                }

                // Odd positions use color1ItharaThagaval and even ones color2ItharaThagaval, so
                // neighbouring categories alternate.
                ++l_position_counter;

                if (l_position_counter % 2 != 0) {
                    colorFileId = R.color.color1ItharaThagaval;
                }
                else {
                    colorFileId = R.color.color2ItharaThagaval;
                }

                // The stored set decides the start state of the icons, name color and panel below.
                boolean l_categoryDataExpanderDisplay = false;
                if (expandedItemSet != null && expandedItemSet.contains(l_category)){
                    l_categoryDataExpanderDisplay = true;
                }

                GradientDrawable rectShapeDrawable = new GradientDrawable();
                rectShapeDrawable.setShape ( GradientDrawable.RECTANGLE ); // Makes it a rectangle
                rectShapeDrawable.setStroke ( 3, Color.BLACK );  //Makes the border
                rectShapeDrawable.setCornerRadius ( 8f );
                rectShapeDrawable.setColor ( GenericUtil.getColorFromFile (getApplicationContext(), colorFileId ));

                LinearLayout l_linLayout1 = new LinearLayout(this);
                ViewGroup.LayoutParams l_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                l_linLayout1.setLayoutParams(l_params);
                l_linLayout1.setTag(l_category);
                l_linLayout1.setBackground(rectShapeDrawable);
                // The plus icon's visibility is the state: visible means collapsed, so a click
                // expands, recolors the name, gives the panel a new rounded background in the
                // stored color and records the category; otherwise it collapses and removes the
                // record. Categories with the same text share map keys, so the one built last
                // answers clicks for all of them.
                l_linLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String l_clickTag = view.getTag().toString();
                        GenericUtil.printForDebugging3("l_clickTag=" + l_clickTag);

                        LinearLayout l_dataLayout = (LinearLayout)m_viewDataMap.get(l_clickTag+"_dataLay");
                        int l_dataLayColor = (int) m_viewDataMap.get(l_clickTag+"_dataLayColor");
                        TextView l_textView = (TextView)m_viewDataMap.get(l_clickTag+"_TxtView");
                        ImageView l_plusButton    = (ImageView)m_viewDataMap.get(l_clickTag+"_PlusBut");
                        ImageView l_minusButton   = (ImageView)m_viewDataMap.get(l_clickTag+"_MinusBut");

                        // Created on first use so the first expansion under a title can be
                        // recorded and later saved.
                        HashSet<String> expandedItemSet = m_expandedItemsMap.get(m_selectedTitle);
                        if (expandedItemSet == null){
                            expandedItemSet = new HashSet<>();
                            m_expandedItemsMap.put(m_selectedTitle, expandedItemSet);

                        }

                        if (l_plusButton.getVisibility() == View.VISIBLE){
                            l_plusButton.setVisibility(View.GONE);
                            l_textView.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName40));
                            l_minusButton.setVisibility(View.VISIBLE);

                            GradientDrawable rectShapeDrawable = new GradientDrawable();
                            rectShapeDrawable.setShape ( GradientDrawable.RECTANGLE ); // Makes it a rectangle
                            rectShapeDrawable.setStroke ( 3, Color.BLACK );  //Makes the border
                            rectShapeDrawable.setCornerRadius ( 8f );
                            rectShapeDrawable.setColor ( GenericUtil.getColorFromFile (getApplicationContext(), l_dataLayColor ));
                            l_dataLayout.setBackground(rectShapeDrawable);

                            l_dataLayout.setVisibility(View.VISIBLE);

                            if (!expandedItemSet.contains(l_clickTag)){
                                expandedItemSet.add(l_clickTag);
                            }
                        }
                        else{
                            l_plusButton.setVisibility(View.VISIBLE);
                            l_textView.setTextColor(Color.WHITE);
                            l_minusButton.setVisibility(View.GONE);
                            l_dataLayout.setVisibility(View.GONE);
                            if (expandedItemSet.contains(l_clickTag)){
                                expandedItemSet.remove(l_clickTag);
                            }
                        }
                    }
                });


                ImageView l_imgBut1 = new ImageView(this);
                ViewGroup.LayoutParams l_im_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                l_imgBut1.setLayoutParams(l_im_params);
                // The add icon shows while collapsed and the more icon while expanded; the click
                // handler swaps them.
                l_imgBut1.setImageResource(android.R.drawable.ic_menu_add);

                l_imgBut1.setVisibility(l_categoryDataExpanderDisplay ? View.GONE : View.VISIBLE);
                m_viewDataMap.put(l_category+"_PlusBut", l_imgBut1);

                ImageView l_imgBut2 = new ImageView(this);
                ViewGroup.LayoutParams l_im_params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                l_imgBut2.setLayoutParams(l_im_params2);
                l_imgBut2.setImageResource(android.R.drawable.ic_menu_more);

                l_imgBut2.setVisibility(l_categoryDataExpanderDisplay ? View.VISIBLE : View.GONE);
                m_viewDataMap.put(l_category+"_MinusBut", l_imgBut2);


                TextView l_textView2 = new TextView(this);
                ViewGroup.LayoutParams l_params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                l_textView2.setLayoutParams(l_params2);
                l_textView2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                l_textView2.setText(l_category);
                int l_textColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName40);
                if (!l_categoryDataExpanderDisplay) l_textColor = Color.WHITE;
                l_textView2.setTextColor(l_textColor);
                l_textView2.setTextSize(16f);
                l_textView2.setTypeface(null, Typeface.BOLD);

                m_viewDataMap.put(l_category+"_TxtView", l_textView2);

                // Icons are attached only for categories with items; for the others they sit in
                // the map unattached and the panel stays empty.
                if (l_no_items == 0){
                    l_linLayout1.addView(l_imgBut1);
                    l_linLayout1.addView(l_imgBut2);
                }

                l_linLayout1.addView(l_textView2);

                GradientDrawable rectShapeDrawable2 = new GradientDrawable();
                rectShapeDrawable2.setShape ( GradientDrawable.RECTANGLE ); // Makes it a rectangle
                rectShapeDrawable2.setStroke ( 3, Color.BLACK );  //Makes the border
                rectShapeDrawable2.setCornerRadius ( 8f );
                rectShapeDrawable2.setColor ( GenericUtil.getColorFromFile (getApplicationContext(), colorFileId ));

                LinearLayout l_linLayout2 = new LinearLayout(this);
                ViewGroup.LayoutParams l_params3 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                l_linLayout2.setLayoutParams(l_params3);
                l_linLayout2.setOrientation(LinearLayout.VERTICAL);

                // The same drawable object is set on this panel and on the strip below.
                l_linLayout2.setBackground(rectShapeDrawable2);

                m_viewDataMap.put(l_category+"_dataLay", l_linLayout2);
                m_viewDataMap.put(l_category+"_dataLayColor", colorFileId);

                l_linLayout2.setVisibility(l_categoryDataExpanderDisplay ? View.VISIBLE : View.GONE);

                if (l_no_items == 0) {

                    // Each ';'-separated item becomes its own white, bold line prefixed with "- ".
                    String[] l_dataArr = l_category_items.split("[;]");
                    for(String l_data : l_dataArr){
                        TextView l_textView3 = new TextView(this);
                        l_textView3.setPadding(10,0,0,0);
                        ViewGroup.LayoutParams l_params4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        l_textView3.setLayoutParams(l_params4);
                        l_textView3.setGravity(Gravity.TOP);
                        l_textView3.setText("- " + l_data);
                        l_textView3.setTextColor(Color.WHITE);
                        l_textView3.setTextSize(14f);
                        l_textView3.setTypeface(null, Typeface.BOLD);
                        l_linLayout2.addView(l_textView3);
                    }

                }

                LinearLayout l_linLayout3 = new LinearLayout(this);
                ViewGroup.LayoutParams l_params5 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                l_linLayout3.setLayoutParams(l_params5);
                l_linLayout3.setBackground(rectShapeDrawable2);

                // Added in order header, panel, strip, so each panel opens directly under its
                // header.
                m_itharaThagavalLayout.addView(l_linLayout1);
                m_itharaThagavalLayout.addView(l_linLayout2);
                m_itharaThagavalLayout.addView(l_linLayout3);

            }
        }//end of if ( l_matchRow != null )
    }


    /**
     * Every item reports handled; only the up arrow does anything, by going through onBackPressed
     * so settings are saved.
     */
    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        boolean retValue = true;
        int id = item.getItemId();

        if ( id == android.R.id.home ) {
            onBackPressed();
            return retValue;
        }

        return retValue;
    }

    /**
     * Reads the value stored under pageId|Expanded_Items. Its format is title;category;category,
     * with titles joined by '$', and each part becomes a set under its first field. Example:
     * "T1;A;B$T2;C" gives T1 → {A, B} and T2 → {C}. The map is cleared first, so a missing or
     * blank value leaves nothing expanded.
     */
    private void setDataFromRepos () {
        HashMap idName_ValueMap = m_dbUtil.getIdName_ValueMap (m_pageId, null);
        if (m_pageId.equals("ItharaThagavalgal_v3")){
            String expanded_items = (String) idName_ValueMap.get(m_pageId + "|" + "Expanded_Items");
            m_expandedItemsMap.clear();
            if (expanded_items != null && !expanded_items.trim().isEmpty()){
                String[] expanded_items_arr = expanded_items.split("[$]");
                for(String indExpRow : expanded_items_arr){
                    HashSet<String> indExpHashSet = new HashSet<>();
                    String[] indExpRowArr = indExpRow.split(";");
                    String key = indExpRowArr[0];
                    for(int k=1; k<indExpRowArr.length; ++k){
                        indExpHashSet.add(indExpRowArr[k]);
                    }
                    m_expandedItemsMap.put(key, indExpHashSet);
                }
            }
        }
    }

    /**
     * Writes m_expandedItemsMap back in the format setDataFromRepos reads; titles with empty sets
     * are left out, and an empty map stores an empty string. Order within a row follows HashSet
     * iteration. Titles and category texts must not contain ';' or '$', or the stored string no
     * longer splits back into the same sets.
     */
    private void saveCurrentSettings () {

        if (m_pageId.equals(PAGE_ID_ANGA_AAROODAM)){
        }
        else if (m_pageId.equals("ItharaThagavalgal_v3")){
            String expaned_hash_str = "";

            for(String selectedTitle : m_expandedItemsMap.keySet()){
                HashSet<String> indExpandedHashSet = m_expandedItemsMap.get(selectedTitle);
                String exp_row_str = "";
                if (indExpandedHashSet != null && indExpandedHashSet.size() > 0) {
                    for (String indExp : indExpandedHashSet) {
                        if (exp_row_str.equals("")) {
                            exp_row_str = selectedTitle + ";" + indExp;
                        }
                        else {
                            exp_row_str = exp_row_str + ";" + indExp;
                        }
                    }
                }
                if (!exp_row_str.equals("")){
                    if (expaned_hash_str.equals("")){
                        expaned_hash_str =  exp_row_str;
                    }
                    else{
                        expaned_hash_str += "$" + exp_row_str;
                    }
                }
            }
            m_dbUtil.addOrUpdateIdNameValueData (m_pageId, "Expanded_Items", expaned_hash_str);
        }
    }

    /**
     * Calculator pages hide both browser layouts, looked up by their id strings through
     * GenericUtil.getViewByIdString.
     */
    private void hideLayoutForItharaThagaval () {
        LinearLayout  l_view = (LinearLayout)GenericUtil.getViewByIdString ("itharaThagavalInfoLayout", this);
        l_view.setVisibility(View.GONE);

        l_view = (LinearLayout)GenericUtil.getViewByIdString ("itharaThagavalIndexLayout", this);
        l_view.setVisibility(View.GONE);
    }

    /**
     * A null title keeps the current m_pageTitle except at level 1, where it becomes the browser
     * title; a non-null title is used as given. The info layout shows only at level 2 and the
     * index only when the level is not 2.
     */
    private void toggleLayoutForItharaThagaval (String selectedTitle) {
        if (selectedTitle == null){
            if (m_pageLevel == 1){
                m_pageTitle = getResources().getString(R.string.ithara_thagavalgal);
            }
        }
        else{
            m_pageTitle = selectedTitle;
        }
        GenericUtil.setPageTitle(this, m_pageTitle);

        LinearLayout  l_view = (LinearLayout)GenericUtil.getViewByIdString ("itharaThagavalInfoLayout", this);
        l_view.setVisibility(m_pageLevel == 1 ? View.GONE : View.VISIBLE);

        l_view = (LinearLayout)GenericUtil.getViewByIdString ("itharaThagavalIndexLayout", this);
        l_view.setVisibility(m_pageLevel == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * At level 1 every page saves its settings and returns to activity_prasannangal; at level 2 of
     * the browser it only goes back to the index. super.onBackPressed is not called, so the
     * default back action never runs.
     */
    @Override
    public void onBackPressed () {
        if ( m_pageLevel == 1 ) {
            saveCurrentSettings ();
            backToMainPage ();
        }
        else if (m_pageType.equals("ItharaThagavalgal_v3")){
            m_pageLevel = 1;
            toggleLayoutForItharaThagaval(null);
        }
    }

    /**
     * Opens activity_prasannangal with pageType "Prasannangal" and finishes this activity, so it
     * is removed from the back stack.
     */
    private void backToMainPage () {
        Intent intent = new Intent ( this, activity_prasannangal.class );
        intent.putExtra("pageType", "Prasannangal");
        startActivity (intent);
        finish ();
    }
}
