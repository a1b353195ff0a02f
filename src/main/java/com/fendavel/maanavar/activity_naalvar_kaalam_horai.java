/*
 * Runs several almanac pages inside one activity, choosing the page from the "pageType" extra in
 * the launching intent. onCreate shows that page's layout, restores the page's saved options
 * through DBUtil, sets the session date, and calls the page's populate method. Each populate
 * method rebuilds its tables from pipe-separated rows supplied by DataFromFile. Horai rows come
 * from getHoraiDataMap, and each shown horai feeds populateDataForUbhaHoraiTable, which in turn
 * calls getUbhaHoraiDataMap. The suba neram page turns chosen naalvar kaalam, horai and gowri
 * periods into NeramData intervals and splits one sunrise-to-sunrise span by them. Static fields
 * keep each page's chosen date between instances, and backToMainPage saves the current selections
 * before finishing.
 */
package com.fendavel.maanavar;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Each instance serves one page, fixed by m_pageType when it is created, and only that page's
 * populate methods ever run in it. The static fields below outlive the instance, so a page
 * reopened in the same process starts from the date last chosen there rather than from today.
 */
public class activity_naalvar_kaalam_horai extends AppCompatActivity {
    /**
     * Leading field of the horai and gowri cell tags, built as
     * "HORAI|name|time|colourRes|day|CurrentHorai=flag" (the multi-day grid omits the last field).
     * Click handlers split the tag on "|" and read fields 1 to 4 by position, and openInfoDialog
     * recognises an info image by comparing the first tag field with "Img:" plus this value, so
     * the field order must stay as it is.
     */
    public static String HORAI_TAG_ID = "HORAI";
    public static String UBHA_HORAI_TAG_ID = "UBHA_HORAI";
	/**
	 * Remembers which thithi radio button was chosen last. setPieChartData(String) writes it and
	 * populateDataForThithiSoonyam reads it to re-check the same button. Because it is static, the
	 * choice survives leaving and reopening the page within the same process, but it is never
	 * written to the database.
	 */
	private static boolean m_isValarPiraiThithiRadioOption = true;
    /**
     * Selected date per page, as "dd-MM-yyyy", with one static field for each of the four dated
     * pages so each page keeps its own date. setCurrentDate and the date picker write these
     * fields, and the populate methods parse them back with m_dtFormatter. A field is null until
     * its page is first opened, and setCurrentDate then falls back to today.
     */
    private static String m_selDateInSessionGowri;
    private static String m_selDateInSessionHorai;
    private static String m_selDateInSessionNaalvar;
    private static String m_selDateInSessionSubaNeram;
    /**
     * Created in onCreate before setOptionsFromDB runs. saveData and setOptionsFromDB both use it
     * with mPageId as the record id.
     */
    private DBUtil mDBUtil;
    /**
     * Holds the same value as m_pageType. It is the id under which options are saved, and it is
     * the prefix of the keys read back, which take the form "pageId|name".
     */
    private String mPageId;
    private TextView m_anuJenmaNatchathiram;
    private MultiSelectListBox m_asubaNeraListBox;
    private LinearLayout m_attavanaiLayout;
    private LinearLayout m_attavanaiLayout2;
    private LinearLayout m_attavanaiLayout2_1;
    private LinearLayout m_attavanaiLayout2_1dayHorai;
    private LinearLayout m_attavanaiLayout3;
    private LinearLayout m_attavanaiLayout4;
    private LinearLayout m_attavanaiLayout4_2;
    private LinearLayout m_attavanaiLayout5;
    /**
     * Render gate shared by two table builders: populateDataForNaalvarKaalamTable draws only from
     * its third call onward, and populateDataForSubaNeramTable from its second. Only the page
     * being shown calls either method, so neither sees the other's calls. backToMainPage resets
     * the gate to 0.
     */
    private int m_callCounter;
    private TextView m_chandraastaNatchathiram;
    /**
     * Holds "day|horaiName|horaiTime" for the horai treated as current, written by
     * populateDataForHoraiTable. populateDataForUbhaHoraiTable compares its own arguments with
     * this text and searches for the running sub-slot only when they match, so a tapped
     * non-current horai never gets a highlighted sub-slot.
     */
    private String m_currentDayNhoraiNtime;
    /**
     * Horaigal option that rotates each row to start at the running slot. It is restored from the
     * DB, where an absent value counts as true, and it is passed to getHoraiDataMap only when the
     * single-day view is off.
     */
    private boolean m_currentHoraiFlag = false;
    private LinearLayout m_dateLayout;
    private TextView m_dateTxtView;
    private TextView m_dateTxtView2;
    private TextView m_dateTxtView3;
    private TextView m_dateTxtView4;
    private int m_day;
    /**
     * Expanded state of the ubha horai table. showUbhaHari sets it, and it is saved as "true" or
     * "false" when leaving the Horaigal page.
     */
    private boolean m_expandUbhaHorai;
    private LinearLayout m_gowriAttaLayout;
    private LinearLayout m_gowriLayout;
    private TextView m_gowri_kizhamai;
    private LinearLayout m_horaiLayout;
    private CheckBox m_horaiVarisaiCheckBox;
    private CheckBox m_indraiyaKizhamaiCheckBox;
    private CheckBox m_indraiyaKizhamaiCheckBox2;
    /**
     * Single-day view on the Horaigal page. When set, the page draws two columns of day and night
     * slots instead of the weekly grid, indraiyaThinamCheckLayout swaps the layouts, and the flags
     * passed to getHoraiDataMap change.
     */
    private boolean m_indraiyaKizhamaiFlag;
    /**
     * Single-day view on the NaalvarKaalam page. When set, only the selected date's row is drawn,
     * as name/time pairs ordered from sunrise. It defaults to true when nothing has been saved.
     */
    private boolean m_indraiyaKizhamaiFlag2;
    private TextView m_ippodu_orai_txt;
    /**
     * Iravu option of the Horaigal page; when set, getHoraiDataMap keeps header slots 13 to 24.
     */
    private boolean m_iravuHoraiFlag;
    private CheckBox m_iravuHoraigalCheckBox;
    /**
     * Index into R.array.natchaththira_list of the chosen birth star. It is restored from the DB,
     * updated by the spinner listener, and read by populateDataForThaarai.
     */
    private int m_jenma_natchListSelIndex;
    private Spinner m_jenma_natchathiramList;
    private MultiSelectListBox m_kaalamListBox;
    private LinearLayout m_kulikaiKalamLayout;
    private LinearLayout m_manyDayHoraiLayout;
    private int m_month;
    private LinearLayout m_naalvarkaalamLayout;
    private LinearLayout m_naamaYogangalLayout;
    /**
     * Pagal option of the Horaigal page; when set, getHoraiDataMap keeps header slots 1 to 12.
     */
    private boolean m_pagalHoraiFlag;
    private CheckBox m_pagalHoraigalCheckBox;
    private String m_pageType;
    /**
     * Cell tapped last in a horai table, together with the colour resource it had before the tap
     * (field 3 of its tag). The next tap restores that colour on the cell and on its image and
     * name views, found through m_dataMap, before highlighting the newly tapped cell.
     */
    private View m_previousClickComponent = null;
    private int m_previousClickComponentColor;
    private LinearLayout m_raaguKalamLayout;
    private LinearLayout m_seiyavendiyaNatchaLayout;
    /**
     * Naama yoga rows and columns chosen in the two list boxes; both are null on other pages.
     * Entries are the display texts, and the "all" option may appear among them.
     */
    private ArrayList<String> m_selectedNaamaList;
    private ArrayList<String> m_selectedNaamaThanmaigalList;
    /**
     * Position of the chosen seyal, held as a decimal string. setOptionsFromDB sets it to the
     * saved value or "0" before populateSeyalgal parses it, and the spinner listener updates it
     * afterwards.
     */
    private String m_selectedSeyalPos;
    private SearchableSpinner m_seyalListSpinner;
    private LinearLayout m_singleDayHoraiLayout;
    private LinearLayout m_subaNeramLayout;
    private TextView m_subaNeram_kizhamai;
    private TextView m_sunRiseTextView;
    private TextView m_sunRiseTextView2;
    private TextView m_sunRiseTextView3;
    private TextView m_sunRiseTextView4;
    /**
     * Gate for the ThaaraaBalam table. onCreate increments it and draws only when it exceeds 1,
     * which never happens for a fresh instance, so drawing on that page comes from the spinner
     * listener through setCurrentThaarai.
     */
    private int m_tableRenderCallCount;
    private LinearLayout m_tharabalamLayout;
    private TextView m_thiriJenmaNatchathiram;
    private LinearLayout m_thithiSoonyaLayout;
    private LinearLayout m_ubhaoraiTxLayout;
    private TextView m_ubhaorai_kizhamai;
    private TextView m_ubhaorai_kulikaikaalam;
    private TextView m_ubhaorai_orai;
    private TextView m_ubhaorai_raagukaalam;
    private TextView m_ubhaorai_yemankandam;
    private int m_year;
    private LinearLayout m_yemakandamLayout;
    private MultiSelectListBox m_yogaThanmaigalList;
    private LinearLayout m_yogangalAttavanaiLayout;
    private MultiSelectListBox m_yogangalSelectList;
    /**
     * Selected and available entries of the naalvar kaalam filter. Index i of the options list
     * matches index i of the boolean array the list box hands back, and that is how selections are
     * mapped back to text.
     */
    private ArrayList<String> m_kaalamTypeOptionsSelected = new ArrayList<>();
    private ArrayList<String> m_kaalamTypeOptions = new ArrayList<>();
    /**
     * The same pairing for the suba neram filter. Selected entries are the periods treated as
     * asuba, and every period left unselected counts as suba.
     */
    private ArrayList<String> m_asubaNeraOptionsSelected = new ArrayList<>();
    private ArrayList<String> m_asubaNeraOptions = new ArrayList<>();
    /**
     * Views of the current horai table keyed by "Img:"+tag and "TxtView2:"+tag, so a tap handler
     * can recolour the companions of the tapped cell. The gowri and suba neram builders also clear
     * it, and every horai rebuild clears it, so it never holds views from an older table.
     */
    private HashMap<String, Object> m_dataMap = new HashMap<>();
    /**
     * Whether the ubha horai section may show. It is set when a running horai is found or a cell
     * is tapped, and cleared at each horai rebuild. populateDataForUbhaHoraiTable hides its layout
     * while it is false.
     */
    private boolean m_horaiDataAvail = false;
    /**
     * Date-only pattern shared by the session date strings, the date picker and the parse calls.
     * The static date fields are stored in this form, so a change of pattern must also change
     * every place that parses them.
     */
    private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Date plus 12-hour time, used to turn "date sunrise" or "date start" strings into instants.
     * The "a" marker must match the AM/PM text that the time strings carry.
     */
    private SimpleDateFormat m_dt12HrFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Time-only pattern, used to print NeramData start and end times in the suba neram table.
     */
    private SimpleDateFormat m_tm12HrFormatter = new SimpleDateFormat("hh:mm a");
    /**
     * Set once a running horai has been highlighted, and always set for the multi-day grid. The
     * ubha table highlights its running sub-slot only while this is true.
     */
    private boolean m_isCurrentHorai = false;
    /**
     * The popup opened last, kept so that infoDialogOkButtonClickAction can dismiss it.
     */
    private fragment_popup_info m_infoDialog = null;

    /**
     * All setup runs inside one try block, so an exception from any populate call made during
     * creation is reported through GenericUtil.messageBox and does not leave onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            String noneOption = "<அனைத்தும்>";
            // The theme is applied before super.onCreate and setContentView, because an Android
            // theme affects only views inflated after it is set.
            GenericUtil.setPageTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_naalvar_kaalam_horai);
            MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);

            m_naalvarkaalamLayout = (LinearLayout) findViewById(R.id.naalvarkaalamLayout);
            m_horaiLayout = (LinearLayout) findViewById(R.id.horaiLayout);
            m_gowriLayout = (LinearLayout) findViewById(R.id.gowriLayout);
            m_gowriAttaLayout = (LinearLayout) findViewById(R.id.gowriAttaLayout);
            m_tharabalamLayout = (LinearLayout) findViewById(R.id.tharabalamLayout);
            m_thithiSoonyaLayout = (LinearLayout) findViewById(R.id.thithiSoonyaLayout);
            m_naamaYogangalLayout = (LinearLayout) findViewById(R.id.naamaYogangalLayout);
            m_subaNeramLayout = (LinearLayout) findViewById(R.id.subaNeramLayout);
            m_raaguKalamLayout = (LinearLayout) findViewById(R.id.raaguKalamLayout);
            m_yemakandamLayout = (LinearLayout) findViewById(R.id.yemakandamLayout);
            m_kulikaiKalamLayout = (LinearLayout) findViewById(R.id.kulikaiKalamLayout);
            m_ubhaorai_raagukaalam = (TextView) findViewById(R.id.ubhaorai_raagukaalam);
            m_ubhaorai_yemankandam = (TextView) findViewById(R.id.ubhaorai_yemankandam);
            m_ubhaorai_kulikaikaalam = (TextView) findViewById(R.id.ubhaorai_kulikaikaalam);
			m_anuJenmaNatchathiram = (TextView) findViewById(R.id.anuJenmaNatchathiram);
			m_thiriJenmaNatchathiram = (TextView) findViewById(R.id.thiriJenmaNatchathiram);
			m_sunRiseTextView = (TextView) GenericUtil.getViewByIdString("sunRiseTextView", this);
			m_sunRiseTextView2 = (TextView) GenericUtil.getViewByIdString("sunRiseTextView2", this);
			m_sunRiseTextView3 = (TextView) GenericUtil.getViewByIdString("sunRiseTextView3", this);
			m_sunRiseTextView4 = (TextView) GenericUtil.getViewByIdString("sunRiseTextView4", this);
			m_gowri_kizhamai = (TextView) GenericUtil.getViewByIdString("gowri_kizhamai", this);
			m_subaNeram_kizhamai = (TextView) GenericUtil.getViewByIdString("subaNeram_kizhamai", this);
            // The naama yoga and seyal references start null here, including the layout looked up
            // a few lines above. Only the branch below for their own page assigns them again, so
            // other pages never build or touch those widgets.
            m_yogangalSelectList = null;
            m_yogaThanmaigalList = null;
            m_naamaYogangalLayout = null;
            m_yogangalAttavanaiLayout = null;
            m_selectedNaamaList = m_selectedNaamaThanmaigalList = null;
            m_seiyavendiyaNatchaLayout = null;
            m_seyalListSpinner = null;
            m_selectedSeyalPos = null;

            // The page type must be present in the intent extras. Every later branch compares it
            // with fixed strings, and an unknown type leaves the title "NotSet" with no page
            // layout made visible.
            m_pageType = getIntent().getExtras().getString("pageType");
            mPageId = m_pageType;
            String title = "NotSet";

            if(m_pageType.equals("NaalvarKaalam")) {
                title = getResources().getString(R.string.naalvakaalam);
                m_naalvarkaalamLayout.setVisibility(LinearLayout.VISIBLE);
            } else if(m_pageType.equals("Horaigal")) {
                title = getResources().getString(R.string.horaigal);
                m_horaiLayout.setVisibility(LinearLayout.VISIBLE);
            } else if(m_pageType.equals("GowriPanchaangam")) {
                title = getResources().getString(R.string.gowri_panchaangam);
                m_gowriLayout.setVisibility(LinearLayout.VISIBLE);
            } else if(m_pageType.equals("ThaaraaBalam")) {
                title = getResources().getString(R.string.thaarabalam);
                m_tharabalamLayout.setVisibility(LinearLayout.VISIBLE);
            } else if(m_pageType.equals("ThithiSoonyaRaasigal")) {
                title = getResources().getString(R.string.thithi_soonya_raasigal);
                m_thithiSoonyaLayout.setVisibility(LinearLayout.VISIBLE);
            } else if(m_pageType.equals("SeiyavendiyaNatcha")) {
                title = getResources().getString(R.string.seiyavendiya_natchthiram);
                // Looked up only for this page, because the field was nulled above.
                m_seiyavendiyaNatchaLayout = (LinearLayout) findViewById(R.id.seiyavendiyaNatchaLayout);
                m_seyalListSpinner = (SearchableSpinner) findViewById(R.id.seyalListSpinner);
                m_seyalListSpinner.getSearchableListDialog().setTitle("செய்யவேண்டியது");
                m_seiyavendiyaNatchaLayout.setVisibility(LinearLayout.VISIBLE);
            } else if(m_pageType.equals("NaamaYogangal")) {
                title = getResources().getString(R.string.naama_yogangal);
                m_naamaYogangalLayout = (LinearLayout) findViewById(R.id.naamaYogangalLayout);
                m_yogangalAttavanaiLayout = (LinearLayout) findViewById(R.id.yogangalAttavanaiLayout);
                m_naamaYogangalLayout.setVisibility(LinearLayout.VISIBLE);
                // Empty lists are created here so that setOptionsFromDB can replace them with
                // saved selections and the listeners can fill them. They must exist before the
                // join loops further down read their size.
                m_selectedNaamaList = new ArrayList<>();
                m_selectedNaamaThanmaigalList = new ArrayList<>();
            } else if(m_pageType.equals("SubaNeram")) {
                title = getResources().getString(R.string.subaNeram);
                m_subaNeramLayout.setVisibility(LinearLayout.VISIBLE);
            }

            GenericUtil.setPageTitle(this, title);
            // The up arrow is handled by onOptionsItemSelected, which goes through onBackPressed,
            // so selections are saved in the same way as with the back key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mDBUtil = new DBUtil(this);
            m_attavanaiLayout = (LinearLayout)findViewById(R.id.attavanaiLayout);
            m_attavanaiLayout2 = (LinearLayout)findViewById(R.id.attavanaiLayout2);
            m_attavanaiLayout2_1dayHorai = (LinearLayout)findViewById(R.id.attavanaiLayout2_1dayHorai);
            m_attavanaiLayout2_1 = (LinearLayout)findViewById(R.id.attavanaiLayout2_1);
            m_attavanaiLayout3 = (LinearLayout)findViewById(R.id.attavanaiLayout3);
            m_attavanaiLayout4 = (LinearLayout)findViewById(R.id.attavanaiLayout4);
            m_attavanaiLayout4_2 = (LinearLayout)findViewById(R.id.attavanaiLayout4_2);
            m_attavanaiLayout5 = (LinearLayout)findViewById(R.id.attavanaiLayout5);
            m_horaiVarisaiCheckBox = (CheckBox)findViewById(R.id.horaiVarisaiCheckBox);
            m_pagalHoraigalCheckBox = (CheckBox)findViewById(R.id.pagalHoraigalCheckBox);
            m_iravuHoraigalCheckBox = (CheckBox)findViewById(R.id.iravuHoraigalCheckBox);
            m_indraiyaKizhamaiCheckBox = (CheckBox)findViewById(R.id.indraiyaKizhamaiCheckBox);
            m_indraiyaKizhamaiCheckBox2 = (CheckBox)findViewById(R.id.indraiyaKizhamaiCheckBox2);
            m_dateLayout = (LinearLayout)findViewById(R.id.dateLayout);
            m_singleDayHoraiLayout = (LinearLayout)findViewById(R.id.singleDayHoraiLayout);
            m_manyDayHoraiLayout =(LinearLayout)findViewById(R.id.manyDayHoraiLayout);
            m_dateTxtView = (TextView) findViewById(R.id.dateTxtView);
            m_dateTxtView2 = (TextView) findViewById(R.id.dateTxtView2);
            m_dateTxtView3 = (TextView) findViewById(R.id.dateTxtView3);
            m_dateTxtView4 = (TextView) findViewById(R.id.dateTxtView4);
            m_kaalamListBox = (MultiSelectListBox) findViewById(R.id.kaalamListBox);
            m_asubaNeraListBox = (MultiSelectListBox) findViewById(R.id.asubaNeraListBox);
            m_chandraastaNatchathiram = (TextView) findViewById(R.id.chandraastaNatchathiram);
            m_ippodu_orai_txt = (TextView) findViewById(R.id.ippodu_orai_txt);
			m_ubhaorai_orai = (TextView) findViewById(R.id.ubhaorai_orai);
            m_ubhaoraiTxLayout = (LinearLayout) findViewById(R.id.ubhaoraiTxLayout);
            m_ubhaorai_kizhamai = (TextView) findViewById(R.id.ubhaorai_kizhamai);
            m_jenma_natchathiramList = (Spinner) findViewById(R.id.jenma_natchathiramList);
            // The tag doubles as the saved key name. setCurrentThaarai checks it and saves the
            // index under it, and setOptionsFromDB reads "ThaaraaBalam|jenma_natchathiramList"
            // back.
            m_jenma_natchathiramList.setTag("jenma_natchathiramList");

            // Fires for the user's picks and also for selections made in code, such as
            // setOptionsFromDB calling setSelection with the saved index. Each call saves the
            // index and redraws the thaarai table.
            m_jenma_natchathiramList.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setCurrentThaarai();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Must run before the page branches, because it fills the saved selections and flags
            // that the list boxes and populate methods read.
            setOptionsFromDB();
            if(m_pageType.equals("NaalvarKaalam")) {
				// setCurrentDate itself calls the table builder on this page, and the builder is
				// called again two lines down. Counting only these two calls, m_callCounter
				// reaches 2 and both return before drawing, so the first drawn table comes from a
				// later call such as a filter change, a checkbox or a date pick.
				setCurrentDate(m_selDateInSessionNaalvar);
                populatedKaalamList();
                populateDataForNaalvarKaalamTable();
            } else if(m_pageType.equals("Horaigal")) {
				// The horai page has no render gate and draws at once.
				setCurrentDate(m_selDateInSessionHorai);
                populateDataForHoraiTable();
            } else if(m_pageType.equals("GowriPanchaangam")) {
				setCurrentDate(m_selDateInSessionGowri);
                populateDataForGowriTable();
            }else if(m_pageType.equals("SubaNeram")) {
				// setCurrentDate does not draw on this page. The call below is the first one to
				// populateDataForSubaNeramTable, which only counts it, so drawing starts with the
				// next filter change or date pick.
				setCurrentDate(m_selDateInSessionSubaNeram);
                populateAsubaKaalamList();
                populateDataForSubaNeramTable();
            } else if(m_pageType.equals("ThaaraaBalam")) {
                // The counter starts at 0 for a new instance, so this test fails on creation and
                // the table is drawn by the spinner listener instead.
                if(++m_tableRenderCallCount>1) {
                    populateDataForThaarai();
                }
            }  else if(m_pageType.equals("ThithiSoonyaRaasigal")) {
                populateDataForThithiSoonyam();
            } else if(m_pageType.equals("SeiyavendiyaNatcha")) {
                populateSeyalgal();
            } else if(m_pageType.equals("NaamaYogangal")) {
                // Saved selections from setOptionsFromDB are joined with commas into the
                // preselection string that MultiSelectListBox.setItems accepts; with nothing
                // saved, the "all" option is preselected. For example, ["A","B"] becomes "A,B".
                String preSelNaamalist = null;

                if(m_selectedNaamaList.size()>0) {
                    Iterator<String> iterator = m_selectedNaamaList.iterator();
                    while(iterator.hasNext()) {
                        String selText = iterator.next();
                        if(preSelNaamalist==null) {
                            preSelNaamalist = selText;
                        } else {
                            preSelNaamalist += "," + selText;
                        }
                    }
                }
                String preSelYogaThanmaigalList = null;
                if(m_selectedNaamaThanmaigalList.size()>0) {
                    for(String selText:m_selectedNaamaThanmaigalList) {
                        if(preSelYogaThanmaigalList==null) {
                            preSelYogaThanmaigalList = selText;
                        } else {
                            preSelYogaThanmaigalList += "," + selText;
                        }
                    }
                }

                // Rows have the form "name|value|value...", and row 0 holds the column headings.
                // dataArr is final so that both listeners can hand it to renderNaamaYogangalTable.
                final String[] dataArr = DataFromFile.GET_NAAMAYOGA_INFO_ARRAY();

                if(m_yogangalSelectList == null)
                    m_yogangalSelectList = (MultiSelectListBox) findViewById(R.id.yogangalSelectList);
                if(m_yogaThanmaigalList==null)
                    m_yogaThanmaigalList = (MultiSelectListBox) findViewById(R.id.yogaThanmaigalList);

                final ArrayList<String> tmpYogangalList = new ArrayList<>();
                // The "all" option sits at index 0, so index i of the selection booleans matches
                // tmpYogangalList.get(i).
                tmpYogangalList.add(noneOption);
                String headerInfo = null;

                // first row holds the headings; each other row starts with the yoga name
                for(int i=1;i<dataArr.length;i++) {
                    // Only the first pipe field of a data row is the yoga name. Embedded newlines
                    // are dropped so the text matches the names that renderNaamaYogangalTable
                    // compares after the same clean-up.
                    headerInfo = dataArr[i].split("[|]")[0].trim();
                    if(headerInfo.indexOf("\n")>0)
                        headerInfo = headerInfo.replace("\n", "");

                    tmpYogangalList.add(headerInfo.trim());
                }

                String preSelYogaList = preSelNaamalist!=null?preSelNaamalist:noneOption;
                // Each change rebuilds the row selection from the booleans in index order and
                // redraws. The column list box keeps its own selection, so the table always
                // reflects both list boxes.
                m_yogangalSelectList.setItems(tmpYogangalList, preSelYogaList, new MultiSelectListBox.MultiSpinnerListener() {
                    @Override
                    public void onItemsSelected(boolean[] selected) {
                        m_selectedNaamaList.clear();
                        for(int i=0;i<selected.length;i++) {
                            if(selected[i]==true) {
                                m_selectedNaamaList.add(tmpYogangalList.get(i));
                            }
                        }

                        renderNaamaYogangalTable(dataArr);
                    }
                });

                final ArrayList<String> tmpHeadingList = new ArrayList<>();
                tmpHeadingList.add(noneOption);
                headerInfo = null;
                // Headings are taken from row 0 starting at field 1, because field 0 heads the
                // yoga name column, which is always shown.
                String []headerInfo1 = dataArr[0].split("[|]");

                for(int i=1;i<headerInfo1.length;i++) {
                    headerInfo = headerInfo1[i];
                    if(headerInfo.indexOf("\n")>0)
                        headerInfo = headerInfo.replace("\n", "");
                    tmpHeadingList.add(headerInfo.trim());
                }

                preSelYogaList = preSelYogaThanmaigalList!=null?preSelYogaThanmaigalList:noneOption;
                m_yogaThanmaigalList.setItems(tmpHeadingList, preSelYogaList, new MultiSelectListBox.MultiSpinnerListener() {
                    @Override
                    public void onItemsSelected(boolean[] selected) {
                        m_selectedNaamaThanmaigalList.clear();
                        for(int i=0;i<selected.length;i++) {
                            if(selected[i]==true) {
                                m_selectedNaamaThanmaigalList.add(tmpHeadingList.get(i));
                            }
                        }
                        renderNaamaYogangalTable(dataArr);
                    }
                });
            }
        } catch (final Exception ex) {
            GenericUtil.messageBox(this, ex);
        }
    }

    /**
     * Builds the suba neram filter. The options are the horai entries, the naalvar kaalam and sula
     * periods, and three gowri entries prefixed "கௌரி-" to match the labels that
     * populateDataForSubaNeramTable builds. The empty first entry becomes the "all" option.
     * Whatever is selected is treated as asuba, and each change redraws the table.
     */
    private void populateAsubaKaalamList(){
        final String[] l_asubaNeraOptions = {"",
                "சூரிய ஓரை",
                "சந்திர ஓரை",
                "செவ்வாய் ஓரை",
                "புதன் ஓரை",
                "குரு ஓரை",
                "சுக்ர ஓரை",
                "சனி ஓரை",
                "ராகு காலம்",
                "எமகண்டம்",
                "அர்த்தப்பிரகணன் காலம்",
                "காலன் காலம்",
                "குளிகை காலம்",
                "சூல நேரம்",
                "கௌரி-விஷம்",
                "கௌரி-ரோகம்",
                "கௌரி-சோரம்",
        };

        // Defaults apply only when nothing was restored from the DB and nothing is selected yet.
        // Each default must be spelled exactly as its option text for the list box to tick it.
        if (m_asubaNeraOptionsSelected.size() == 0){
            String[] defaultSelectedItems = {"சூரிய ஓரை",
                    "செவ்வாய் ஓரை",
                    "சனி ஓரை",
                    "ராகு காலம்",
                    "எமகண்டம்",
                    "காலன் காலம்",
                    "கௌரி-விஷம்",
                    "கௌரி-ரோகம்",
                    "கௌரி-சோரம்",
                    };
            m_asubaNeraOptionsSelected = new ArrayList<String>(Arrays.asList(defaultSelectedItems));
        }

        String l_selectedItems = null,
                l_prefixNullTxt ="<அனைத்தும்>";

        // Cleared first so that rebuilding the list box never duplicates options.
        m_asubaNeraOptions.clear();
        for (int i = 0; i < l_asubaNeraOptions.length; i++) {
            if (i == 0) {
                m_asubaNeraOptions.add("<அனைத்தும்>");
                continue;
            }

            String l_field = l_asubaNeraOptions[i];
            l_field = l_field.replace("\n", "");
            m_asubaNeraOptions.add(l_field);
        }

        // Joined with commas as the preselection string; when the list is empty, the "all" option
        // is preselected instead.
        for (String l_option : m_asubaNeraOptionsSelected) {
            if (l_selectedItems == null) {
                l_selectedItems = l_option;
            } else {
                l_selectedItems += "," + l_option;
            }
        }
        if (l_selectedItems == null) {
            l_selectedItems = l_prefixNullTxt;
        }

        // Index i of selected maps to m_asubaNeraOptions.get(i), which is why the options list
        // must stay in the order handed to setItems.
        m_asubaNeraListBox.setItems(m_asubaNeraOptions, l_selectedItems, new MultiSelectListBox.MultiSpinnerListener() {
            public void onItemsSelected(boolean[] selected) {
                m_asubaNeraOptionsSelected.clear();
                for (int i = 0; i < selected.length; i++)
                    if (selected[i]) {
                        String selItem = (String) m_asubaNeraOptions.get(i);
                        m_asubaNeraOptionsSelected.add(selItem);
                    }
                populateDataForSubaNeramTable();
            }
        });
    }

    /**
     * Filter options come from the header row of the naalvar kaalam data, so adding a column there
     * adds an option here. populateDataForNaalvarKaalamTable compares the same header texts, with
     * newlines removed. Field 0 heads the day column and is replaced by the "all" option.
     */
    private void populatedKaalamList(){
        ArrayList<String> l_filterLst = new ArrayList<String>(Arrays.asList((DataFromFile.GET_NAALVAR_KAALAM_INFO_ARRAY())));
        // the first row holds the kaalam names; its first column is replaced by the "all" option
        String[] l_colVals = (l_filterLst.get(0)).split("[|]");
        m_kaalamTypeOptions.clear();
        String l_selectedItems = null,
                l_prefixNullTxt ="<அனைத்தும்>";
        for (int i = 0; i < l_colVals.length; i++) {
            if (i == 0) {
                m_kaalamTypeOptions.add("<அனைத்தும்>");
                continue;
            }

            String l_field = l_colVals[i];
            l_field = l_field.replace("\n", "");
            m_kaalamTypeOptions.add(l_field);
        }
        // Joined with commas as the preselection, with the "all" option used when nothing is
        // selected.
        for (String l_option : m_kaalamTypeOptionsSelected) {
            if (l_selectedItems == null) {
                l_selectedItems = l_option;
            } else {
                l_selectedItems += "," + l_option;
            }
        }
        if (l_selectedItems == null) {
            l_selectedItems = l_prefixNullTxt;
        }

        // On change, the selection is rebuilt in index order and the table redrawn; the redraw
        // still passes through the m_callCounter gate.
        m_kaalamListBox.setItems(m_kaalamTypeOptions, l_selectedItems, new MultiSelectListBox.MultiSpinnerListener() {
            public void onItemsSelected(boolean[] selected) {
                m_kaalamTypeOptionsSelected.clear();
                for (int i = 0; i < selected.length; i++)
                    if (selected[i]) {
                        String selItem = (String) m_kaalamTypeOptions.get(i);
                        m_kaalamTypeOptionsSelected.add(selItem);
                    }
                populateDataForNaalvarKaalamTable();
            }
        });
    }

    /**
     * Each data row "seyal|n,n,n" names an activity and the 1-based positions of its suitable
     * stars in R.array.natchaththira_list. The method builds the spinner list and a map from each
     * activity to its star names, and the spinner listener draws a one-column table for the chosen
     * activity. Selecting the saved position at the end triggers the first draw.
     */
    private void populateSeyalgal() {
        String[] l_rows = DataFromFile.GET_NATCHATHIRATHIL_SEIYAKKOODIYAVAI_ARRAY();
        final ArrayList<String> seyalList = new ArrayList();
        final HashMap<String, ArrayList<String>> seyalNatchaMap = new HashMap();
        final LinearLayout seiyaNatchaAttaLayout = (LinearLayout) findViewById(R.id.seiyaNatchaAttaLayout);

        final String[] natchathiraList = getApplicationContext().getResources().getStringArray(R.array.natchaththira_list);

        for (int i = 0; i < l_rows.length; i++) {
            String l_row = l_rows[i];
            String l_seyalName = l_row.split("[|]")[0].replace("\n", "").trim();
            seyalList.add(l_seyalName);

            // For example, "x|1,14" maps x to the first and fourteenth entries of the star list. A
            // position of 0 or one past the array's end throws ArrayIndexOutOfBoundsException.
            String[] l_natchaNums = l_row.split("[|]")[1].split(",");
            ArrayList<String> natchathiramOwnerList = new ArrayList();
            // The heading is stored as the first entry of every list, so the table loop can style
            // entry 1 as the header.
            natchathiramOwnerList.add("செய்யவேண்டிய\n நட்சத்திரம்");
            for (String l_natchaNumStr : l_natchaNums) {
                int l_natchaNum = Integer.parseInt(l_natchaNumStr);
                natchathiramOwnerList.add(natchathiraList[l_natchaNum - 1]);
            }
            seyalNatchaMap.put(l_seyalName, natchathiramOwnerList);
        }

        m_seyalListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                // Clears the previous activity's table, so only one table is shown at a time.
                seiyaNatchaAttaLayout.removeAllViews();
                String l_selectedSeyal = (String) seyalList.get(position);
                // Stored as text because saveData and the DB hold strings;
                // saveCurrentKaalamOptions writes it when the page is left.
                m_selectedSeyalPos = (position + "");

                ArrayList<String> l_selectedNattiram = new ArrayList<String>();
                if (l_selectedSeyal != null) {
                    l_selectedNattiram = seyalNatchaMap.get(l_selectedSeyal);
                }

                TableRow.LayoutParams l_txtLblParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.MATCH_PARENT);
                l_txtLblParams.setMargins(3, 3, 3, 3);
                final TableLayout raashiLayout = new TableLayout(getApplicationContext());
                raashiLayout.setBackgroundResource(R.color.darkGreen2);
                raashiLayout.setStretchAllColumns(true);
                raashiLayout.setShrinkAllColumns(true);
                raashiLayout.setLayoutParams(new TableLayout.LayoutParams(-1, -1));
                seiyaNatchaAttaLayout.addView(raashiLayout);

                int l_nattiramRowCount = 0;
                for (String obj : l_selectedNattiram) {
                    // Entries contain no pipe, so field 0 is the whole star name.
                    String[] l_attrs = obj.split("[|]");
                    String nattiramName = l_attrs[0];

                    l_nattiramRowCount++;
                    int l_txtFontSize = 16;
                    TableRow.LayoutParams l_rwLayoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT, //width
                            TableRow.LayoutParams.WRAP_CONTENT); // height

                    TableRow raashiRow = new TableRow(getApplicationContext());
                    raashiRow.setLayoutParams(l_rwLayoutParams);
                    raashiLayout.addView(raashiRow);
                    int colColor = R.color.amounTableRow1;
                    if (l_nattiramRowCount % 2 != 0) {
                        colColor = R.color.amounTableRow1;
                    } else {
                        colColor = R.color.amounTableRow2;
                    }

                    int l_textColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor);
                    // The first entry is the heading and gets larger white text on the header
                    // colour.
                    if (l_nattiramRowCount == 1) {
                        colColor = R.color.rptTblHdrBgColor;
                        l_txtFontSize = 18;
                        l_textColor = Color.WHITE;
                    }

                    TextView txtView = new TextView(getApplicationContext());
                    txtView.setGravity(Gravity.LEFT);
                    txtView.setText(" " + nattiramName);
                    txtView.setTextSize(l_txtFontSize);
                    txtView.setPadding(5, 5, 5, 5);
                    txtView.setTypeface(null, Typeface.BOLD);

                    txtView.setTextColor(l_textColor);
                    txtView.setBackgroundResource(colColor);
                    raashiRow.addView(txtView, l_txtLblParams);
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<String> sptrDataAdapter = new ArrayAdapter(this,
                R.layout.spinner_item, seyalList);
        m_seyalListSpinner.setAdapter(sptrDataAdapter);
        // m_selectedSeyalPos was set by setOptionsFromDB, to the saved value or "0", before this
        // runs. Selecting that position fires the listener, which draws the table.
        m_seyalListSpinner.setSelection(Integer.parseInt(m_selectedSeyalPos));
    }


    /**
     * Filters p_colVals to the chosen columns and rows, then draws two side-by-side tables: a
     * fixed one with the yoga names and a horizontally scrolling one with the chosen columns, so
     * long rows scroll while the names stay visible. The two tables are matched only by row order,
     * so both loops must skip the header in the same way.
     */
    private void renderNaamaYogangalTable(String[] p_colVals) {
        String l_defaultTxt = "<அனைத்தும்>";
        m_yogangalAttavanaiLayout.removeAllViews();

        ArrayList<String> l_valList = new ArrayList<String>(Arrays.asList(p_colVals));

        boolean l_isAllThanmaitamSelected = false;
        // Only the first entry is checked, because selections are rebuilt in list order and the
        // "all" option is at index 0, so when it is chosen it comes first. With no columns chosen,
        // only the name column remains.
        if (m_selectedNaamaThanmaigalList.size() != 0 && m_selectedNaamaThanmaigalList.get(0).equals(l_defaultTxt)) {
            l_isAllThanmaitamSelected = true;
        }

        boolean l_isAllNaamaSelected = false;
        // For rows, "all" counts wherever it appears, which also covers selections restored from
        // the DB.
        if (m_selectedNaamaList.contains(l_defaultTxt)) {
            l_isAllNaamaSelected = true;
        }

        ArrayList<String> l_newLst = new ArrayList<String>();
        ArrayList<Integer> l_nonBlankColPositions = new ArrayList<Integer>();

        for (int i = 0; i < l_valList.size(); i++) {
            String l_row = l_valList.get(i);
            String[] l_colVals = l_row.split("[|]");

            // header row ############################################
            if (i == 0) {
                // In the header, field 0 is always kept and field j is kept when its cleaned
                // heading is chosen; j is remembered so that data rows take the same fields. For
                // example, header "Name|A|B|C" with only B chosen keeps position 2 and becomes
                // "Name|B".
                String l_accRow = l_colVals[0];
                for (int j = 1; j < l_colVals.length; j++) {
                    String l_colName = l_colVals[j];
                    l_colName = l_colName.replace("\n", "").trim();

                    if (l_isAllThanmaitamSelected || m_selectedNaamaThanmaigalList.contains(l_colName)) {
                        l_nonBlankColPositions.add(j);
                        l_accRow += "|" + l_colVals[j];
                    }
                }
                l_newLst.add(l_accRow);
                continue;
            }

            // data rows #####################
            String l_accRow = l_colVals[0];
            // The row name is cleaned in the same way as the names offered in the list box, so the
            // contains test matches.
            String l_rowName = l_accRow;
            l_rowName = l_rowName.replace("\n", "").trim();

            if (!l_isAllNaamaSelected) {
                if (!m_selectedNaamaList.contains(l_rowName)) {
                    continue;
                }
            }

            // Uses the same field positions as the header, so each cell lines up under its
            // heading.
            for (Integer k : l_nonBlankColPositions) {
                String l_cellVal = l_colVals[k];
                l_accRow += "|" + l_cellVal;
            }
            l_newLst.add(l_accRow);
        }

        // render ############################################
        TableRow.LayoutParams l_txtLblParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT);

        l_txtLblParams.setMargins(3, 3, 3, 3);

        LinearLayout l_sngleParentLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, // width
                LinearLayout.LayoutParams.WRAP_CONTENT); //height
        l_sngleParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        l_sngleParentLayout.setLayoutParams(layoutParams);
        m_yogangalAttavanaiLayout.addView(l_sngleParentLayout);

        TableLayout tblLayout = new TableLayout(this);
        tblLayout.setBackgroundResource(R.color.darkGreen2);
        tblLayout.setLayoutParams(new TableLayout.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        l_sngleParentLayout.addView(tblLayout);

        int l_rwNo = 0;

        TableRow trRow = new TableRow(this);
        tblLayout.addView(trRow, new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        // Row 0 of l_newLst is the header, which is always added, so this get never sees an empty
        // list.
        String[] l_row = l_newLst.get(0).split("[|]");
        final TextView lbl = new TextView(this);
        lbl.setGravity(Gravity.LEFT);
        lbl.setText(" " + l_row[0] + " ");
        int l_txtFontSize = 16;
        lbl.setTextSize(l_txtFontSize);
        lbl.setTypeface(lbl.getTypeface(), Typeface.BOLD);
        lbl.setTextColor(Color.WHITE);
        lbl.setBackgroundResource(R.color.rptTblHdrBgColor);
        trRow.addView(lbl, l_txtLblParams);

        // Left table: l_rwNo 1 is the header and is skipped, and the remaining rows get their
        // names.
        for (String p_row : l_newLst) {
            String[] l_colVals = p_row.split("[|]");
            String l_rowName = l_colVals[0];

            l_rwNo++;
            if (l_rwNo == 1) {
                continue;
            }

            TableRow trr = new TableRow(this);
            trr.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tblLayout.addView(trr);

            int colColor = R.color.amounTableRow1;
            if (l_rwNo % 2 != 0) {
                colColor = R.color.amounTableRow1;
            } else {
                colColor = R.color.amounTableRow2;
            }

            final TextView l_rowNameTextView = new TextView(this);
            l_rowNameTextView.setGravity(Gravity.LEFT);

            // When all rows are chosen, names get a running number: the first data row has l_rwNo
            // 2 and is shown as "1)".
            if (l_isAllNaamaSelected) {
                l_rowName = " " + (l_rwNo - 1) + ")" + l_rowName;
            }

            l_rowNameTextView.setText(l_rowName);
            l_rowNameTextView.setTextSize(14);
            l_rowNameTextView.setTypeface(null, Typeface.BOLD);
            l_rowNameTextView.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));

            l_rowNameTextView.setBackgroundResource(colColor);
            trr.addView(l_rowNameTextView, l_txtLblParams);
        }

        int defaultHorizScrollViewBg = R.color.darkGreen2;
        HorizontalScrollView horizScroll = new HorizontalScrollView(this);
        horizScroll.setHorizontalScrollBarEnabled(true);
        horizScroll.setVerticalScrollBarEnabled(true);
        horizScroll.setLayoutParams(new TableLayout.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        l_sngleParentLayout.addView(horizScroll);

        tblLayout = new TableLayout(this);
        tblLayout.setBackgroundResource(defaultHorizScrollViewBg);
        tblLayout.setLayoutParams(new TableLayout.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        horizScroll.addView(tblLayout);

        l_rwNo = 0;

        trRow = new TableRow(this);
        tblLayout.addView(trRow, new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        // The right-hand header starts at field 1, because field 0 is already in the left table.
        l_row = l_newLst.get(0).split("[|]");
        for (int i = 0; i < l_row.length; i++) {
            String p_colVal = l_row[i];

            if (i == 0) {
                continue;
            }

            final TextView lbl1 = new TextView(this);
            lbl1.setGravity(Gravity.CENTER);

            lbl1.setText(p_colVal);

            lbl1.setTextSize(l_txtFontSize);
            lbl1.setTypeface(lbl1.getTypeface(), Typeface.BOLD);
            lbl1.setTextColor(Color.WHITE);
            lbl1.setBackgroundResource(R.color.rptTblHdrBgColor);
            trRow.addView(lbl1, l_txtLblParams);
        }

        // Data rows use the same l_rwNo parity as the left table, so rows on both sides share a
        // colour.
        for (String p_row : l_newLst) {
            String[] l_colVals = p_row.split("[|]");

            l_rwNo++;
            if (l_rwNo == 1) {
                continue;
            }

            TableRow trr = new TableRow(this);
            trr.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tblLayout.addView(trr);

            int colColor = R.color.amounTableRow1;
            if (l_rwNo % 2 != 0) {
                colColor = R.color.amounTableRow1;
            } else {
                colColor = R.color.amounTableRow2;
            }

            for (int j = 0; j < l_colVals.length; j++) {
                if (j == 0) {
                    continue;
                }
                final String p_colVal = l_colVals[j];

                final TextView txtView = new TextView(this);
                txtView.setGravity(Gravity.LEFT);
                txtView.setText("" + p_colVal);
                txtView.setTag(p_colVal);

                // The left header's typeface is used only as the base for the bold style.
                txtView.setTypeface(lbl.getTypeface(), Typeface.BOLD);
                txtView.setTextSize(14);
                txtView.setTextColor(Color.BLACK);
                txtView.setBackgroundResource(colColor);
                trr.addView(txtView, l_txtLblParams);
            }
        }
    }

	/**
	 * Draws the naalvar kaalam page in one of two forms chosen by m_indraiyaKizhamaiFlag2: either
	 * the selected date's row as a two-column list ordered from sunrise, or every day's row as a
	 * fixed day column plus a scrolling table of the chosen columns. Time cells are shifted to the
	 * date's sunrise through getTimeAdjustedForNaalvarKaalamValue, and the running period is
	 * highlighted.
	 */
	private void populateDataForNaalvarKaalamTable() {
		if (++m_callCounter <= 2) {//the first two calls do nothing
			return;
		}
		GenericUtil.printForDebugging3("in populateDataForNaalvarKaalamTable....");

		// Removing the children drops every table of the previous render, inner layouts included.
		m_attavanaiLayout.removeAllViews();//This will remove the underlying linear layouts also from the parent
		ArrayList<String> l_dataArrayOrig = new ArrayList<String>(Arrays.asList(DataFromFile.GET_NAALVAR_KAALAM_INFO_ARRAY()));

		// Day name of today, not of the selected date; the multi-day table highlights the row that
		// contains it.
		String l_curDayInTamil = GenericUtil.getNameCurrentDayInTamil();

		// The sunrise of the selected date drives every time shift below and is shown in the
		// sunrise text.
		String l_sooriyanUdhayaTime = GenericUtil.getSunriseTimeForDate(m_selDateInSessionNaalvar);
		GenericUtil.setSooriyaUdhayamTxt(m_sunRiseTextView, l_sooriyanUdhayaTime);

		// Collects the header positions to hide. When the "all" option is selected the loop stops
		// at once and nothing is hidden. For example, header "Day|A|B|C" with only B selected
		// gives [1,3].
		ArrayList<Integer> l_dtColumnIndexesRemoveList = new ArrayList<Integer>();
		String l_colNamesStr = l_dataArrayOrig.get(0).replace("\n", "");
		String[] l_colNameArray = l_colNamesStr.split("[|]");

		for (int i=1; i < l_colNameArray.length; i++) {
			if (m_kaalamTypeOptionsSelected.contains("<அனைத்தும்>")){
				break;
			}
			if (!m_kaalamTypeOptionsSelected.contains(l_colNameArray[i]))
				l_dtColumnIndexesRemoveList.add(i);
		}

		HorizontalScrollView l_sv1 = null;
		TableRow.LayoutParams l_tlp;
		l_tlp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);//This will make sure all cells' height remain same
		l_tlp.setMargins(3,3,3,3);

		// The wrapper and left table are built before the branch; the single-day branch clears
		// them again and builds its own table.
		LinearLayout l_verticalLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		l_verticalLayout.setOrientation(LinearLayout.HORIZONTAL);
		l_verticalLayout.setLayoutParams(params);
		m_attavanaiLayout.addView(l_verticalLayout);
		TableLayout l_tl = new TableLayout(this);
		l_verticalLayout.addView(l_tl);
		l_tl.setBackgroundResource(R.color.darkGreen2);


		if (m_indraiyaKizhamaiFlag2){
			m_attavanaiLayout.removeAllViews();
			GenericUtil.printForDebugging3("m_selectedDateInSession="+m_selDateInSessionNaalvar);
			Date l_tempDateTime = null;
			try {
				l_tempDateTime = m_dtFormatter.parse(m_selDateInSessionNaalvar);
			} catch (ParseException e) {
				GenericUtil.printStackTrace(e);
			}
			if (l_tempDateTime == null)
				l_tempDateTime = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(l_tempDateTime);
			// Hour 10 makes the day name be read for mid-morning of the selected date rather than
			// for its midnight start.
			cal.set(Calendar.HOUR_OF_DAY, 10);
			String l_todayNaalIna_Str = GenericUtil.getNameOfDay(true, cal.getTime(), null);

			TableLayout tl2 = new TableLayout(this);
			tl2.setStretchAllColumns(true);
			tl2.setShrinkAllColumns(true);
			tl2.setBackgroundResource(R.color.darkGreen2);
			tl2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

			m_attavanaiLayout.addView(tl2);

			String l_dayIndexName = null;
			String l_headerRow = null;
			String currentIndexName = null;
			// Row 0 is kept as the header, and the first later row whose text, with newlines
			// removed, contains the day name is taken. When none matches, currentIndexName stays
			// null, the pair list stays empty, and only an empty table is drawn.
			for (int i=0; i < l_dataArrayOrig.size(); i++){
				l_dayIndexName = l_dataArrayOrig.get(i).replace("\n", "");
				if (i==0)
					l_headerRow = l_dataArrayOrig.get(i);
				else if (l_dayIndexName.contains(l_todayNaalIna_Str)){
					currentIndexName = l_dataArrayOrig.get(i);
					break;
				}
			}

			String[] l_currentIndexNameAry;
			String[] l_reqDayArray;
			String l_valFromIndexValAry;
			ArrayList<String> l_nameValueList = new ArrayList<String>();
			// Pairs each header field with the field at the same position of the day's row, as
			// "name|value". For example, header "Day|A" and row "Mon|06:00 AM - 07:30 AM" give
			// "Day|Mon" and "A|06:00 AM - 07:30 AM".
			if (currentIndexName!=null){
				l_currentIndexNameAry = l_headerRow.split("[|]");
				l_reqDayArray = currentIndexName.split("[|]");
				if (l_reqDayArray != null && l_reqDayArray.length > 0) {
					for (int i = 0; i < l_currentIndexNameAry.length; i++) {
						l_valFromIndexValAry = l_reqDayArray[i];
						l_nameValueList.add(l_currentIndexNameAry[i] + "|" + l_valFromIndexValAry);
					}
				}
			}

			GenericUtil.printForDebugging3("nameValueList="+l_nameValueList);

			/** Calculate time in 24 hrs and put in below collection so as to order and display based on sunrise time */

			ArrayList<String> l_tmpStartArray = new ArrayList<String>();
			// Timed pairs are keyed by start instant in two sorted maps. Starts at or after
			// sunrise go first, and earlier starts on the same date follow, so the list runs from
			// sunrise through the night. With sunrise at 06:10 AM, a 07:30 AM start goes in the
			// first map and a 03:00 AM start in the second, so it is shown after all daytime
			// periods.
			SortedMap<Long, String> l_morningTimesMapAfterSunrise = new TreeMap<Long, String>();
			SortedMap<Long, String> l_afteroonAndAfterTimesMapBeforeSunrise = new TreeMap<Long, String>();
			Date l_finalDate = null;
			String l_dtStr = m_selDateInSessionNaalvar + " " + l_sooriyanUdhayaTime;
			try {
				l_finalDate = m_dt12HrFormatter.parse(l_dtStr);
			} catch (ParseException e1) {
				GenericUtil.printStackTrace(e1);
			}
			// When the sunrise text cannot be parsed, now is used as the split point between the
			// two maps.
			long l_sunriseTimeMillis = 0;
			if (l_finalDate != null)
				l_sunriseTimeMillis = l_finalDate.getTime();
			else
				l_sunriseTimeMillis = new Date().getTime();

			int l_counter = 0;
			for (String l_nameValPair:l_nameValueList){
				// Only values that carry the AM/PM marker with spaces around it are treated as
				// times. Other pairs, such as the day-name pair, keep their order at the front.
				if (l_nameValPair.contains(" " + GenericUtil.getAM_Txt() + " ") || l_nameValPair.contains(" " + GenericUtil.getPM_Txt() + " ")) {
					String[] l_splits = l_nameValPair.split("[|]");
					// The start is read after the sunrise shift, so the ordering follows the times
					// actually shown.
					l_valFromIndexValAry = getTimeAdjustedForNaalvarKaalamValue(l_splits[1], l_sooriyanUdhayaTime);

					String[] l_valSplits = l_valFromIndexValAry.split("-");
					String l_startTime = l_valSplits[0].trim();
					String l_startDtStr = m_selDateInSessionNaalvar + " " + l_startTime;
					Date l_startDate = null;
					try {
						l_startDate = m_dt12HrFormatter.parse(l_startDtStr);
					} catch (ParseException e) {
						GenericUtil.printStackTrace(e);
					}
					long l_startTimeMillis = 0;
					if (l_startDate != null)
						l_startTimeMillis = l_startDate.getTime();
					else
						l_startTimeMillis = ++l_counter;
					// A start already present in the morning map is moved on by one millisecond,
					// so both pairs are kept.
					if (l_morningTimesMapAfterSunrise.containsKey(l_startTimeMillis))
						++l_startTimeMillis;
					if (l_startTimeMillis >= l_sunriseTimeMillis)
						l_morningTimesMapAfterSunrise.put(l_startTimeMillis, l_nameValPair);
					else
						l_afteroonAndAfterTimesMapBeforeSunrise.put(l_startTimeMillis, l_nameValPair);
				}
				else 
					l_tmpStartArray.add(l_nameValPair);
			}
			//Now order the data according to start time
			l_nameValueList.clear();
			// The list is rebuilt as untimed pairs first, then the morning map in ascending order,
			// then the before-sunrise map in ascending order.
			l_nameValueList.addAll(l_tmpStartArray);
			Set<Long> s = l_morningTimesMapAfterSunrise.keySet();
			Iterator itr = s.iterator();
			while(itr.hasNext()){
				Long key = (Long) itr.next();
				l_nameValueList.add(l_morningTimesMapAfterSunrise.get(key));
			}

			
			Set<Long> s1 = l_afteroonAndAfterTimesMapBeforeSunrise.keySet();
			Iterator itr1 = s1.iterator();
			while(itr1.hasNext()){
				Long key = (Long) itr1.next();
				l_nameValueList.add(l_afteroonAndAfterTimesMapBeforeSunrise.get(key));
			}

			/** Display the values in the table */

			String l_curRunTimeStr = null;
			// Holds the current instant and the next day's sunrise. Highlighting happens only
			// while now lies within [sunrise, next-day sunrise) of the selected date, so another
			// date shows no running period.
			Calendar l_tmpCal = Calendar.getInstance();
			long l_curTimeMillis = l_tmpCal.getTimeInMillis();
			l_tmpCal.setTime(l_finalDate);//finalDate is nothing but sunrise datetime
			l_tmpCal.add(Calendar.DATE, 1);
			long l_nextDayStartTime = l_tmpCal.getTimeInMillis();
			int i = 0;
			for (String l_nameValPair:l_nameValueList){
				String[] l_splits = l_nameValPair.split("[|]");
				String l_colName = l_splits[0];
				l_valFromIndexValAry = l_splits[1];

				String l_colNameKey = l_colName.replace("\n", "");
				// The first drawn row, while i is still 0, is always kept. Later rows are skipped
				// unless their name is selected or "all" is selected.
				if ((i>0) && !(m_kaalamTypeOptionsSelected.contains(l_colNameKey) || m_kaalamTypeOptionsSelected.contains("<அனைத்தும்>")))
					continue;
				boolean l_currentRunningFlag = false;

				l_valFromIndexValAry = getTimeAdjustedForNaalvarKaalamValue(l_valFromIndexValAry,l_sooriyanUdhayaTime);

				l_curRunTimeStr = m_dtFormatter.format(new Date());
				GenericUtil.printForDebugging("l_curDtStr=" + l_curRunTimeStr + "; m_selectedDateInSession=" + m_selDateInSessionNaalvar);


				if (l_curTimeMillis >= l_sunriseTimeMillis && l_curTimeMillis < l_nextDayStartTime) {
					if (l_valFromIndexValAry.indexOf(" " + GenericUtil.getAM_Txt()) > 0 || l_valFromIndexValAry.indexOf(" " + GenericUtil.getPM_Txt()) > 0) {
						// Only the first line of a value holds the time range; later lines are
						// notes.
						String l_timeRange = l_valFromIndexValAry.split("\n")[0].trim();
						l_currentRunningFlag = GenericUtil.isCurrentTimeInTimeRange(l_timeRange);
						GenericUtil.printForDebugging("timeRange=" + l_timeRange + " currentRunningFlag=" + l_currentRunningFlag);
					}
				}

				++i;
				int l_textSize = 14;
				int l_colorCode = R.color.amounTableRow1;
				TableRow.LayoutParams l_trlp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
				TableRow r1 = new TableRow(this);
				r1.setLayoutParams(l_trlp);
				tl2.addView(r1);

				// Colours alternate by drawn-row count, so skipped rows do not break the
				// alternation; a running period overrides the colour and enlarges the text.
				if ((i % 2) != 0) {
					l_colorCode = R.color.colorName9;
				} else {
					l_colorCode = R.color.colorName8;
				}
				if (l_currentRunningFlag){
					l_textSize = 16;
					l_colorCode = R.color.highlightRowColor;
				}
				TextView tv1 = new TextView(this);
				tv1.setGravity(Gravity.LEFT);
				tv1.setText(" " + l_colName);
				tv1.setTextSize(l_textSize);
				tv1.setTypeface(null, Typeface.BOLD);
				tv1.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
				tv1.setBackgroundResource(l_colorCode);
				r1.addView(tv1, l_tlp);

				TextView tv2 = new TextView(this);
				tv2.setGravity(Gravity.LEFT);
				tv2.setText(" " + l_valFromIndexValAry);
				tv2.setTextSize(l_textSize);
				tv2.setTypeface(null, Typeface.BOLD);
				tv2.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
				tv2.setBackgroundResource(l_colorCode);
				r1.addView(tv2, l_tlp);

			}
			// The single-day form ends here; the code below runs only for the multi-day table.
			return;
		}

		// The left table holds field 0 of every row, with the header cell first.
		l_tl.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		TableRow row = new TableRow(this);
		l_tl.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		String[] l_valuein_IndexValAry = l_dataArrayOrig.get(0).split("[|]");
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.LEFT);
		tv.setText(" " + l_valuein_IndexValAry[0] + " ");
		tv.setTextSize(16);
		Typeface typeFace = tv.getTypeface();
		tv.setTypeface(typeFace, Typeface.BOLD);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundResource(R.color.rptTblHdrBgColor);
		row.addView(tv, l_tlp);
		int l_index = 0, l_colorCode = R.color.amounTableRow1;
		int l_selRowIndex = 0;
		// For rows after the header, the row whose day field contains today's name gets larger
		// text, and its index is kept so the right-hand table can highlight the same row.
		for (String l_data : l_dataArrayOrig) {
			String[] l_dataAry = l_data.split("[|]");
			++l_index;

			if (l_index == 1)
				continue;
			row = new TableRow(this);
			row.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));

			l_tl.addView(row);
			if ((l_index % 2) == 0) {
				l_colorCode = R.color.amounTableRow2;
			} else {
				l_colorCode = R.color.amounTableRow1;
			}

			int l_textSize = 14;
			TextView tv1 = new TextView(this);
			tv1.setGravity(Gravity.LEFT);
			if (l_dataAry[0].contains(l_curDayInTamil)) {
				l_colorCode = R.color.colorName4;
				l_textSize = 18;
				l_selRowIndex = l_index;
			}
			tv1.setText(l_dataAry[0]);
			tv1.setTextSize(l_textSize);
			tv1.setTypeface(null, Typeface.BOLD);
			tv1.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));

			tv1.setBackgroundResource(l_colorCode);
			row.addView(tv1, l_tlp);


		}

		l_sv1 = new HorizontalScrollView(this);
		l_sv1.setHorizontalScrollBarEnabled(true);
		l_sv1.setVerticalScrollBarEnabled(true);
		l_sv1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

		l_verticalLayout.addView(l_sv1);

		TableLayout tl1 = new TableLayout(this);
		tl1.setBackgroundResource(R.color.darkGreen2);
		tl1.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		l_sv1.addView(tl1);
		row = new TableRow(this);
		tl1.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		l_valuein_IndexValAry = l_dataArrayOrig.get(0).split("[|]");
		// Counts data columns from 1, matching the positions collected in
		// l_dtColumnIndexesRemoveList, so a heading and its cells are hidden by the same number.
		int l_indexCounter = 0; //This will be useful to create one @ a time index value
		for (int l_ii = 0; l_ii < l_valuein_IndexValAry.length; l_ii++) {
			if (l_ii == 0)
				continue; //as we are having first column already

			++l_indexCounter;
			if (l_dtColumnIndexesRemoveList.contains(l_indexCounter))
				continue; //if this index is found in list, simply ignore it and continue

			tv = new TextView(this);
			tv.setGravity(Gravity.CENTER);
			tv.setText(l_valuein_IndexValAry[l_ii]);
			tv.setTextSize(16);
			typeFace = tv.getTypeface();
			tv.setTypeface(typeFace, Typeface.BOLD);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.color.rptTblHdrBgColor);
			row.addView(tv, l_tlp);
		}

		// Second pass over the rows, in the same order as the left table, so row k on the right
		// sits beside row k on the left.
		l_index = 0;
		for (String l_data : l_dataArrayOrig) {
			l_valuein_IndexValAry = l_data.split("[|]");

			++l_index;
			if (l_index == 1)
				continue;
			row = new TableRow(this);
			row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			tl1.addView(row);
			if ((l_index % 2) != 0)
				l_colorCode = R.color.amounTableRow1;
			else
				l_colorCode = R.color.amounTableRow2;
			int l_textSize = 14;

			boolean l_selRowFlag = false;
			// Today's row gets the highlight colour and larger text.
			if (l_selRowIndex == l_index) {

				l_colorCode = R.color.colorName4;
				l_textSize = 18;
				l_selRowFlag = true;
			}
			l_indexCounter = 0;
			for (int l_ii = 0; l_ii < l_valuein_IndexValAry.length; l_ii++) {
				if (l_ii == 0)
					continue; //as we are having first column already
				++l_indexCounter;
				if (l_dtColumnIndexesRemoveList.contains(l_indexCounter))
					continue; //if this index is found in list, simply ignore it and continue

				String l_valFromIndexValAry = getTimeAdjustedForNaalvarKaalamValue(l_valuein_IndexValAry[l_ii], l_sooriyanUdhayaTime);
				boolean l_currentRunningFlag = false;
				// The running-period test runs only on today's row, because only that row's times
				// belong to today.
				if (l_selRowFlag && (l_valFromIndexValAry.indexOf(" " + GenericUtil.getAM_Txt()) > 0 || l_valFromIndexValAry.indexOf(" " + GenericUtil.getPM_Txt()) > 0)) {
					String l_timeRange = l_valFromIndexValAry.split("\n")[0].trim();
					l_currentRunningFlag = GenericUtil.isCurrentTimeInTimeRange(l_timeRange);
				}
				TextView tv1 = new TextView(this);
				tv1.setGravity(Gravity.LEFT);
				tv1.setText(l_valFromIndexValAry);
				tv1.setTextSize(l_textSize);
				tv1.setTextColor(Color.BLACK);
				if (l_currentRunningFlag)
					tv1.setBackgroundResource(R.color.highlightRowColor);
				else
					tv1.setBackgroundResource(l_colorCode);
				row.addView(tv1, l_tlp);

			}
		}

	}

	/**
	 * Shifts the time range held in a cell to the given sunrise. Only the first line goes to
	 * GenericUtil.getTimeAdjustedForPeriod; later lines are appended back unchanged after "\n". A
	 * value without an AM/PM marker preceded by a space is returned unchanged, and indexOf > 0
	 * also requires text before the marker. For example, "06:00 AM - 07:30 AM\nnote" becomes the
	 * shifted range followed by "\nnote".
	 */
	private String getTimeAdjustedForNaalvarKaalamValue(String p_value, String p_sooriyanUdhayaTime) {
		String l_returnStr = p_value;
		if (p_value.indexOf(" " + GenericUtil.getAM_Txt()) > 0 || p_value.indexOf(" " + GenericUtil.getPM_Txt()) > 0) {
			String[] l_sAry1 = p_value.split("\n");
			String l_firstLine = GenericUtil.getTimeAdjustedForPeriod(l_sAry1[0].trim(), p_sooriyanUdhayaTime).replace("\n", "");//Please don't remove this trim

			String l_remaining = null;
			for (int l_ii = 0; l_ii < l_sAry1.length; l_ii++) {
				if (l_ii == 0)
					continue;

				if (l_remaining == null)
					l_remaining = l_sAry1[l_ii];
				else
					l_remaining = l_remaining + "\n" + l_sAry1[l_ii];
			}
			l_returnStr = l_remaining == null ? l_firstLine : l_firstLine + "\n" + l_remaining;
		}
		return l_returnStr;
	}

	/**
	 * Builds the ubha horai table rows, starting from the given horai, and finds the one running at the given time
	 */
	public static HashMap<String, Object> getUbhaHoraiDataMap(String p_curHoraiName, String p_horaiDate, String p_curDtStr) {
		// The horai start is the first two space-separated tokens of p_horaiDate, so "06:00 AM -
		// 07:00 AM" yields "06:00 AM". GenericUtil.getUbhaHoraiTimeList turns that start into
		// sub-slot ranges as "from-to" strings.
		HashMap<String, Object> hm = new HashMap<String, Object>();
		String[] l_splits1 = p_horaiDate.split(" ");
		ArrayList<String> l_timeDetails = GenericUtil.getUbhaHoraiTimeList(l_splits1[0] + " " + l_splits1[1]);

		ArrayList<String> l_valuesColl = new ArrayList<String>();
		ArrayList<String> l_tmpColl2 = null;
		ArrayList<String> l_tmpColl = new ArrayList<String>();
		ArrayList<String> l_tmpColl1 = new ArrayList<String>();
		
		String[] l_horaiOrderArray = DataFromFile.HORAI_ORDER_ARRAY;
		
		int l_ii = 0;
		boolean l_startedFlag = false;
		// Rotates the horai order to start at p_curHoraiName, skipping blank entries; with order
		// [A,B,C] and B current, the names become [B,C,A]. When the name is not found, every entry
		// lands in l_tmpColl1 and the original order is kept.
		for (String l_horai : l_horaiOrderArray){
			if (l_horai.equals(""))
				continue;
			if (l_horai.equals(p_curHoraiName))
				l_startedFlag = true;
			if (l_startedFlag)
				l_tmpColl.add(l_horai);
			else
				l_tmpColl1.add(l_horai);
		}
		l_valuesColl.addAll(l_tmpColl);
		l_valuesColl.addAll(l_tmpColl1);
		l_tmpColl1.clear();
		
		
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
		// A null time means now, formatted with the same "hh:mm:ss a" pattern, so the start, the
		// end and now all parse onto the same date and compare as times of day.
		if (p_curDtStr == null)
			p_curDtStr = sdf.format(new Date());
		// Both keys stay null when no slot contains the time.
		hm.put("CurrentUbhaHoraiName", null);
		hm.put("CurrentUbhaHoraiTime", null);
		Calendar.getInstance();
		Date l_date1 = null, l_date2 = null, l_date3 = null;
		boolean l_foundFlag = false;
		String l_indexNameVal = null;
		// Slot i takes name i of the rotated order, and its entry is rewritten as "name |from - to
		// ", which populateDataForUbhaHoraiTable later splits on "|".
		for (l_ii = 0; l_ii < l_timeDetails.size(); l_ii++) {
			l_indexNameVal = l_valuesColl.get(l_ii);
			String[] l_fromToTimeArray = l_timeDetails.get(l_ii).split("-");

			l_valuesColl.set(l_ii, l_indexNameVal + " |" + l_fromToTimeArray[0] + " - " + l_fromToTimeArray[1] + " ");

			try {
				l_date1 = sdf.parse(l_fromToTimeArray[0].trim());
				l_date2 = sdf.parse(l_fromToTimeArray[1].trim());
				l_date3 = sdf.parse(p_curDtStr);
			} catch (ParseException e) {
				GenericUtil.printStackTrace(e);
			}
			long l_date3_millis = l_date3.getTime();
			long l_curTime_millis = l_date1.getTime();
			long l_nextTime_millis = l_date2.getTime();

			// Once a match is found, later rows still get their names and times written; only the
			// matching test is skipped, so the first matching slot wins.
			if (l_foundFlag)
				continue; //keep filling the times of the remaining rows
			// An ordinary range includes both ends; 10:00:00 AM to 10:05:00 AM contains 10:05:00
			// AM.
			if (l_curTime_millis < l_nextTime_millis) { //range within the same day
				if ((l_date3_millis >= l_curTime_millis) && (l_date3_millis <= l_nextTime_millis)) {
					hm.put("CurrentUbhaHoraiName", l_indexNameVal);
					hm.put("CurrentUbhaHoraiTime", l_timeDetails.get(l_ii));
					l_foundFlag = true;
				}
			}
			else { //range passing midnight
				// A start later than the end means the slot crosses midnight. For 11:50 PM to
				// 12:10 AM, 11:55 PM matches through the first test and 12:05 AM through the
				// second.
				if (l_date3_millis >= l_curTime_millis) {
					hm.put("CurrentUbhaHoraiName", l_indexNameVal);
					hm.put("CurrentUbhaHoraiTime", l_timeDetails.get(l_ii));
					l_foundFlag = true;
				}
				else if (l_date3_millis <= l_nextTime_millis) {
					hm.put("CurrentUbhaHoraiName", l_indexNameVal);
					hm.put("CurrentUbhaHoraiTime", l_timeDetails.get(l_ii));
					l_foundFlag = true;
				}
			}
		}

		l_tmpColl2 = new ArrayList<String>();
		// Header row: the first field heads the horai name column and the second heads the time
		// column.
		String l_header = "உப ஓரை\n|நேரம்\n";
		l_tmpColl2.add(l_header);
		l_tmpColl2.addAll(l_valuesColl);
		l_valuesColl.clear();

		hm.put("TableData", l_tmpColl2);
		return hm;
	}

    /**
     * Builds the weekly horai grid. The header holds the slot ranges computed from the given
     * sunrise, or from the stored sunrise when none is given, and each day row lists 24 horai
     * names taken by walking HORAI_ORDER_ARRAY from that day's first horai. Rows can be rotated to
     * begin at the running slot and narrowed to header slots 1–12 and/or 13–24. Returns
     * "TableData", and also "CurrentHoraiName" and "CurrentHoraiTime" when a running slot exists.
     */
    public static HashMap<String, Object> getHoraiDataMap(boolean p_GetCurrentRow, boolean p_GetCurrentHalf2Columnn, boolean p_GetNextDay12Column, String pp_startTime) {
        HashMap<String, Object> l_horai = new HashMap<String, Object>();

        String l_sunriseTime = pp_startTime != null ? pp_startTime : MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR;

        String l_tamilDayName = GenericUtil.getNameCurrentDayInTamil();

        // Each returned slot range becomes one header column after the "day" heading.
        ArrayList<String> l_starTimingsList = GenericUtil.getHoraiTimingsByStartTime(l_sunriseTime);

        String l_headerRow = "கிழமை\n";
        // Starts at -1 so the first day gets index 0. Blank day entries still advance it, which
        // keeps DAYS_ARRAY and FIRST_HORAI_OF_DAY_ARRAY aligned by position.
        int l_cnt2 = -1;
        for (String l_horaiName : l_starTimingsList) {
            l_headerRow += "| " + l_horaiName + " ";
        }

        // The timing list is reused: its slot entries are replaced by the single header row, and
        // day rows are appended after it, so index 0 is always the header.
        l_starTimingsList.clear();
        l_starTimingsList.add(l_headerRow);
        l_headerRow = l_starTimingsList.get(0);

        String[] l_daysArray = DataFromFile.DAYS_ARRAY;
        String[] l_firstHoraiOfDayArray = DataFromFile.FIRST_HORAI_OF_DAY_ARRAY;
        String[] l_horaiOrderArray = DataFromFile.HORAI_ORDER_ARRAY;

        String[] splitString = null;
        String l_chngLine = "", l_startHorai = "";
        int l_startSavingHorai = 0;

        for (String l_day : l_daysArray) {
            l_chngLine = l_day + "\n";
            l_cnt2++;

            if (l_day.equals("")) {
                continue;
            }

            l_startHorai = l_firstHoraiOfDayArray[l_cnt2];
            l_startSavingHorai = 0; // zero means, false. any other integer means true.

            // Walk the horai order (wrapping around) from the day's first horai, collecting 24 entries
            for (int k = 0, l_horaiCnt = 0; k < l_horaiOrderArray.length; k++) {
                // Blank entries are skipped and saving starts at the day's first horai. After the
                // last element, k is set to 0 and the loop's k++ makes the next index 1, so the
                // walk resumes from index 1 and continues until 24 names are collected.
                if (l_horaiOrderArray[k].equals("")) {
                    continue;
                }
                if (l_startSavingHorai == 0) {

                    if (l_startHorai.equals(l_horaiOrderArray[k])) {
                        l_startSavingHorai = 1;
                    }
                }

                if (l_startSavingHorai != 0) {
                    ++l_horaiCnt;
                    l_chngLine += "|" + l_horaiOrderArray[k] + "\n";

                    // The row stops at 24 names; the 24th entry is added before this test breaks
                    // the loop.
                    if (l_horaiCnt > 23) {
                        break;
                    }

                    if ((k + 1) == l_horaiOrderArray.length) {
                        k = 0;
                    }
                }
            }

            l_starTimingsList.add(l_chngLine);
        }

        ArrayList<String> l_updRows = new ArrayList<String>();

        splitString = l_starTimingsList.get(0).split("[|]");

        String l_currentHoraiName = null;

        // Finds the first header slot whose time range contains the current time; the name stays
        // null when none does.
        for (int i = 1; i < splitString.length; i++) {
            if (GenericUtil.isCurrentTimeInTimeRange(splitString[i].trim()) == true) {
                l_currentHoraiName = splitString[i].trim();
                break;
            }
        }

        // Stays -1 until the header row has been split. The header's split position is then reused
        // for every day row, so all rows rotate by the same amount.
        int l_firstHalfCurrIndex = -1;

        // Rotate each row so that it starts at the current horai column
        for (int l_tableRowIndex = 0; l_tableRowIndex < l_starTimingsList.size(); l_tableRowIndex++) {
            // Each row becomes "day|from the running slot to the end|the slots before it". With
            // the running slot at column 5 of 24, columns 5..24 come first and then 1..4.
            String l_line = l_starTimingsList.get(l_tableRowIndex);
            String l_line1;
            String l_firstHalfLine = null, l_nextHalfCurrLine = null;

            splitString = l_line.split("[|]");
            String l_dayName = splitString[0];
            String l_timeName = "", l_fullDayName = "";

            if (l_firstHalfCurrIndex == -1) { //beginning header row nu level la nikum
                for (int i = 1; i < splitString.length; i++) {
                    String l_fullDayName2 = splitString[i].trim();

                    if (l_currentHoraiName != null) {
                        if (l_currentHoraiName.equals(l_fullDayName2)) {
                            l_timeName = splitString[i].replace("\n", "").trim();
                            l_firstHalfCurrIndex = i;
                            l_horai.put("CurrentHoraiTime", l_timeName);
                        }
                    }
                    if (l_firstHalfCurrIndex == -1) {
                        if (l_firstHalfLine == null) {
                            l_firstHalfLine = splitString[i];
                        } else {
                            l_firstHalfLine += "|" + splitString[i];
                        }
                    } else {
                        if (l_nextHalfCurrLine == null) {
                            l_nextHalfCurrLine = splitString[i];
                        } else {
                            l_nextHalfCurrLine += "|" + splitString[i];
                        }
                    }
                }
            } else {
                l_fullDayName = l_dayName.replace("\n", "").trim();

                // The current horai name comes from the row of today's day name at the running
                // slot's column, and its time comes from the header, giving the pair used for the
                // "now" text.
                if (l_fullDayName.equals(l_tamilDayName)) {
                    l_horai.put("CurrentHoraiName", splitString[l_firstHalfCurrIndex].replace("\n", "").trim());
                }

                for (int i = 1; i < splitString.length; i++) {
                    if (i >= l_firstHalfCurrIndex) {
                        if (l_nextHalfCurrLine == null) {
                            l_nextHalfCurrLine = splitString[i];
                        } else {
                            l_nextHalfCurrLine += "|" + splitString[i];
                        }
                    } else {
                        if (l_firstHalfLine == null) {
                            l_firstHalfLine = splitString[i];
                        } else {
                            l_firstHalfLine += "|" + splitString[i];
                        }
                    }
                }
            }

            // The part from the running slot comes first, then the earlier part, so reading left
            // to right starts at now.
            l_line1 = l_dayName + "|" + l_nextHalfCurrLine + "|" + l_firstHalfLine;

            l_updRows.add(l_line1);
        }

        // Without rotation, the unrotated rows are used, but the current name and time found above
        // are still returned.
        if (p_GetCurrentRow == false) {
            l_updRows = l_starTimingsList;
        }

        // Halves are chosen by header text: positions 1–12 of the unrotated header form one half
        // and 13–24 the other. The texts are then looked up in the possibly rotated header, so a
        // rotated grid keeps the chosen slots in their rotated order.
        String[] l_firstRow = l_headerRow.split("[|]");
        ArrayList<String> l_halfList1 = new ArrayList<String>();
        for (int i = 1; i < l_firstRow.length; i++) {
            if (p_GetCurrentHalf2Columnn == true && i >= 1 && i <= 12) {
                l_halfList1.add(l_firstRow[i]);
            } else if (p_GetNextDay12Column == true && i >= 13 && i <= 24) {
                l_halfList1.add(l_firstRow[i]);
            }
        }

        ArrayList<Integer> l_horaiIndexList = new ArrayList<Integer>();
        ArrayList<String> l_threadRows = new ArrayList<String>();

        // The header row records which positions matched, and each day row takes the same
        // positions, so cells stay under their slot headings. With both halves chosen, every slot
        // is kept.
        for (int i = 0; i < l_updRows.size(); i++) {
            String l_columnStr = l_updRows.get(i);
            String[] splitString1 = l_columnStr.split("[|]");
            l_columnStr = splitString1[0];

            if (i == 0) {
                for (int j = 1; j < splitString1.length; j++) {
                    if (l_halfList1.contains(splitString1[j])) {
                        l_horaiIndexList.add(j);

                        l_columnStr += "|" + splitString1[j];

                    }
                }
                l_threadRows.add(l_columnStr);
            } else {
                for (int j : l_horaiIndexList) {
                    l_columnStr += "|" + splitString1[j];
                }
                l_threadRows.add(l_columnStr);
            }
        }

        l_horai.put("TableData", l_threadRows);
        return l_horai;
    }

    /**
     * Draws the gowri table for the selected date. Row 0 of the gowri data holds the period times,
     * and the row for the date's day holds the period names. The first eight periods form the left
     * column and the next eight the right one, with times shifted to the date's sunrise, and the
     * running period is highlighted while now lies within that date's sunrise-to-sunrise span.
     */
    private void populateDataForGowriTable() {
        m_gowriAttaLayout.removeAllViews();
        m_dataMap.clear();//Refreshing the data every time this page loads

        String l_sunIRiseTime = GenericUtil.getSunriseTimeForDate(m_selDateInSessionGowri);
        GenericUtil.setSooriyaUdhayamTxt(m_sunRiseTextView3, l_sunIRiseTime);

        GenericUtil.printForDebugging3("m_selectedDateInSession=" + m_selDateInSessionGowri);
        Date l_d = null;

        try {
            l_d = m_dtFormatter.parse(m_selDateInSessionGowri);
        } catch (ParseException e) {
            GenericUtil.printStackTrace(e);
        }

        if (l_d == null) {
            l_d = new Date();
        }

        Calendar l_calNow = Calendar.getInstance();
        l_calNow.setTime(l_d);
        l_calNow.set(Calendar.HOUR_OF_DAY, 10); // a daytime hour of the selected date, used to get its day name
        Date l_dt = l_calNow.getTime();
        String l_tamilDayName2 = GenericUtil.getNameOfDay(true, l_dt, null);

        String[] l_gowriAttaArray = DataFromFile.GET_GOWRI_PATCHA_ARRAY();

        // The time row: field 0 is a heading, and each later field is a period time that is
        // shifted to this sunrise.
        String l_gowriStartTimeRow = l_gowriAttaArray[0];

        String[] l_splitRow1 = null;
        l_splitRow1 = l_gowriStartTimeRow.split("[|]");

        ArrayList<String> l_timeCovertedList = new ArrayList<String>();
        for (int i = 1; i < l_splitRow1.length; i++) {
            String l_gowriTime = l_splitRow1[i];

            String l_x = GenericUtil.getTimeAdjustedForPeriod(l_gowriTime, l_sunIRiseTime);

            l_x = l_x.replace("\n", "");
            l_timeCovertedList.add(l_x);
        }

        GenericUtil.printForDebugging2("l_timeCovertedList=" + l_timeCovertedList);

        String l_row = null;
        for (String l_gowriAttaRow : l_gowriAttaArray) {
            // The trailing "|" requires the day name to end a field, not merely appear inside one.
            if (l_gowriAttaRow.contains(l_tamilDayName2 + "|")) {
                l_row = l_gowriAttaRow;
                break;
            }
        }

        GenericUtil.printForDebugging2("l_matchingRow=" + l_row);

        String[] array = null;
        array = l_row.split("[|]");
        l_row = array[0];

        // Field 0 of the matched row is shown as the day label.
        m_gowri_kizhamai.setText(l_row);

        ArrayList<String> l_list = new ArrayList<String>();
        for (int i = 1; i < array.length; i++) {
            l_list.add(array[i]);
        }

        ArrayList<String> l_gowriList;
        l_gowriList = new ArrayList<String>();

        // Header row. Each half of every row is "first;second", and the header repeats its title
        // in both parts so the cells below can split it in the same way.
        l_gowriList.add("பகல் கௌரி;பகல் கௌரி|இரவு கௌரி;இரவு கௌரி");

        // Eight rows, each pairing period i with period i+8, so the data needs at least sixteen
        // periods. Each half is "time;name", and row i=0 shows period 1 beside period 9.
        for (int i = 0; i <= 7; i++) {
            String l_startTime1 = l_timeCovertedList.get(i);
            String l_endTime1 = l_list.get(i);
            String l_startTime2 = l_timeCovertedList.get(i + 8);
            String l_endTime2 = l_list.get(i + 8);

            String l_1stHalf = l_startTime1 + ";" + l_endTime1;
            String l_2stHalf = l_startTime2 + ";" + l_endTime2;

            l_gowriList.add(l_1stHalf + "|" + l_2stHalf);
        }

        GenericUtil.printForDebugging2("l_gowriList=" + l_gowriList);

        TableRow.LayoutParams p = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        p.setMargins(3, 3, 3, 3);

        int i = 0;
        TableLayout l_tableLayout = null;
        l_tableLayout = new TableLayout(this);
        l_tableLayout.setBackgroundResource(R.color.colorName36);
        l_tableLayout.setStretchAllColumns(true);
        l_tableLayout.setShrinkAllColumns(true);
        l_tableLayout.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        m_gowriAttaLayout.addView(l_tableLayout);
        String[] splitString = null;
        String l_tag;
        i = 0;
        Date l_d2 = null;

        l_sunIRiseTime = m_selDateInSessionGowri + " " + l_sunIRiseTime;

        try {
            l_d2 = m_dt12HrFormatter.parse(l_sunIRiseTime);
        } catch (ParseException e) {
            GenericUtil.printStackTrace(e);
        }

        // Sunrise instant of the selected date, with now used when the text cannot be parsed.
        long l_sunriseTimeInLong = (l_d2 != null) ? l_d2.getTime() : new Date().getTime();

        //Getting current time
        Calendar l_calNow2 = Calendar.getInstance();
        long l_timeTnMilliNow = l_calNow2.getTimeInMillis();

        //Sunrise time of the selected date plus one day
        l_calNow2.setTime(l_d2);
        l_calNow2.add(Calendar.DATE, 1);
        long l_timeTnMilliTmrw = l_calNow2.getTimeInMillis();

        for (String l_col : l_gowriList) {
            i++;
            splitString = l_col.split("[|]");

            // After splitting on ";", field 0 is the time range and field 1 the period name:
            // l_attaName holds the time and l_startTime the name. The name goes in the cell, and
            // the time goes below it in brackets.
            String[] l_col1 = splitString[0].split(";");
            String[] l_col2 = splitString[1].split(";");

            String l_attaName1 = l_col1[0];
            String l_startTime1 = l_col1[1];

            String l_attaName2 = l_col2[0];
            String l_startTime2 = l_col2[1];

            TableRow.LayoutParams l_tblRowParam2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            TableRow l_tblRow = new TableRow(this);

            l_tblRow.setLayoutParams(l_tblRowParam2);
            l_tableLayout.addView(l_tblRow);

            int l_intColor = -1;
            if (i % 2 != 0) {
                l_intColor = R.color.amounTableRow1;
            } else {
                l_intColor = R.color.amounTableRow2;
            }

            int l_titleTextColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor);

            // The header row gets the header colour and white text.
            if (i == 1) {
                l_intColor = R.color.rptTblHdrBgColor;
                l_titleTextColor = -1; // white
            }

            LinearLayout l_firstRowColLayout = new LinearLayout(this);
            TableRow.LayoutParams l_tblRowParam3 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            l_firstRowColLayout.setLayoutParams(l_tblRowParam3);
            l_firstRowColLayout.setOrientation(LinearLayout.VERTICAL);
            l_tblRow.addView(l_firstRowColLayout, p);
            int l_textSize = 14;
            int l_textSize2 = 13;

            boolean l_timeInRange = false, l_col1CurrHoraiColor = false;
            int l_col1Color = l_intColor;

            // Highlight only while the current time lies between this sunrise and the next day's
            if (l_timeTnMilliNow >= l_sunriseTimeInLong && l_timeTnMilliNow < l_timeTnMilliTmrw) {
                if (i > 1) {
                    l_timeInRange = GenericUtil.isCurrentTimeInTimeRange(l_attaName1);

                    if (l_timeInRange == true) {
                        l_col1CurrHoraiColor = true;
                        l_col1Color = R.color.highlightRowColor;
                    }
                }
            }

            // Tag fields by position: 1 is the period name, 2 the time range, 3 the colour
            // resource, 4 the day name, and then the current flag. openInfoDialog reads field 1 of
            // the "Img:" form to look up the info text.
            l_tag = HORAI_TAG_ID + "|" + l_startTime1 + "|" + l_attaName1 + "|" + l_col1Color + "|" + l_tamilDayName2 + "|CurrentHorai=" + l_col1CurrHoraiColor;

            LinearLayout l_horaiNCurrDate1 = new LinearLayout(this);
            TableRow.LayoutParams l_tblRowParam4 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            l_horaiNCurrDate1.setOrientation(LinearLayout.HORIZONTAL);
            l_firstRowColLayout.addView(l_horaiNCurrDate1);

            TextView l_txtView1 = new TextView(this);
            l_txtView1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));

            l_txtView1.setGravity(Gravity.CENTER_VERTICAL);
            l_txtView1.setTag(l_tag);
            l_txtView1.setText(" " + l_startTime1);
            l_txtView1.setTextSize(l_textSize);
            l_txtView1.setTypeface(null, Typeface.BOLD);
            l_txtView1.setTextColor(l_titleTextColor);
            l_txtView1.setBackgroundResource(l_col1Color);
            l_horaiNCurrDate1.addView(l_txtView1);

            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_START);

            if (i == 1) {
                iv.setVisibility(View.GONE);
            }

            iv.setBackgroundResource(l_intColor);
            iv.setTag("Img:" + l_tag);
            iv.setImageResource(android.R.drawable.ic_menu_info_details);
            // Every info image in this table ends up GONE, whatever was set before it, so it takes
            // no space; its tag and click handler stay attached.
            iv.setVisibility(View.GONE);
            iv.setBackgroundResource(l_col1Color);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openInfoDialog(view);
                }
            });
            l_horaiNCurrDate1.addView(iv);


            TextView l_txtView6 = new TextView(this);
            l_txtView6.setGravity(Gravity.LEFT);
            l_txtView6.setTag("TxtView2:" + l_tag);
            l_txtView6.setText(" " + "(" + l_attaName1 + ")");
            l_txtView6.setTextSize(l_textSize2);
            l_txtView6.setTypeface(null, Typeface.BOLD_ITALIC);
            l_txtView6.setTextColor(GenericUtil.getColorFromFile(this, R.color.darkRed1));
            l_txtView6.setBackgroundResource(l_col1Color);
            // The header row has no bracketed time line.
            if (i > 1) {
                l_firstRowColLayout.addView(l_txtView6, l_tblRowParam3);
            }

            LinearLayout l_secondRowColLayout = new LinearLayout(this);
            l_secondRowColLayout.setLayoutParams(l_tblRowParam3);
            l_secondRowColLayout.setOrientation(LinearLayout.VERTICAL);
            l_tblRow.addView(l_secondRowColLayout, p);

            boolean l_col2CurrHoraiColor = false;
            int l_col2Color = l_intColor;
            // Same running-period test for the right-hand period.
            if (l_timeTnMilliNow >= l_sunriseTimeInLong && l_timeTnMilliNow < l_timeTnMilliTmrw) {
                if (i > 1) {
                    l_timeInRange = GenericUtil.isCurrentTimeInTimeRange(l_attaName2);

                    if (l_timeInRange == true) {
                        l_col2CurrHoraiColor = true;
                        l_col2Color = R.color.highlightRowColor;
                    }
                }
            }

            l_tag = HORAI_TAG_ID + "|" + l_startTime2 + "|" + l_attaName2 + "|" + l_col2Color + "|" + l_tamilDayName2 + "|CurrentHorai=" + l_col2CurrHoraiColor;

            LinearLayout l_horaiNCurrDate2 = new LinearLayout(this);
            TableRow.LayoutParams l_tblRowParam5 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            l_horaiNCurrDate2.setOrientation(LinearLayout.HORIZONTAL);
            l_secondRowColLayout.addView(l_horaiNCurrDate2);

            TextView l_txtView3 = new TextView(this);

            l_txtView3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
            l_txtView3.setGravity(Gravity.CENTER_VERTICAL);
            l_txtView3.setTag(l_tag);
            l_txtView3.setText(" " + l_startTime2);
            l_txtView3.setTextSize(l_textSize);
            l_txtView3.setTypeface(null, Typeface.BOLD);

            l_txtView3.setTextColor(l_titleTextColor);
            l_txtView3.setBackgroundResource(l_col2Color);
            l_horaiNCurrDate2.addView(l_txtView3);

            ImageView iv2 = new ImageView(this);
            iv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv2.setScaleType(ImageView.ScaleType.FIT_START);
            if (i == 1) {
                iv2.setVisibility(View.GONE);
            }
            iv2.setBackgroundResource(l_intColor);
            iv2.setVisibility(View.GONE);
            iv2.setTag("Img:" + l_tag);
            iv2.setImageResource(android.R.drawable.ic_menu_info_details);


            iv2.setBackgroundResource(l_col2Color);
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openInfoDialog(view);
                }
            });
            l_horaiNCurrDate2.addView(iv2);


            TextView l_txtView7 = new TextView(this);
            l_txtView7.setGravity(Gravity.LEFT);
            l_txtView7.setTag("TxtView2:" + l_tag);
            l_txtView7.setText(" " + "(" + l_attaName2 + ")");
            l_txtView7.setTextSize(l_textSize2);
            l_txtView7.setTypeface(null, Typeface.BOLD_ITALIC);
            l_txtView7.setTextColor(GenericUtil.getColorFromFile(this, R.color.darkRed1));

            l_txtView7.setBackgroundResource(l_col2Color);
            if (i > 1) {
                l_secondRowColLayout.addView(l_txtView7, l_tblRowParam3);
            }
        }
    }

    ///ಶುಭ ನೇರ/ಅಶುಭ ನೇರ ಪಟ್ಟಿಯನ್ನು ಪಡೆ
    private void populateDataForSubaNeramTable() {
        // Builds the suba neram table for the selected date. Periods chosen in the filter, taken
        // from the naalvar kaalam columns, the day's horai slots and its gowri periods, become
        // asuba intervals, and the rest become suba. The sunrise-to-next-sunrise span is split by
        // every asuba interval into alternating pieces, touching pieces of the same kind are
        // merged, and each piece is drawn with the periods it covers listed beneath it. The first
        // call only counts and returns.
        m_callCounter++;
        if (m_callCounter<=1) return;
        printForDebugging("calling populateDataForSubaNeramTable.."+m_asubaNeraOptionsSelected);
        m_attavanaiLayout5.removeAllViews();
        m_dataMap.clear();

        String l_sunriseTime= GenericUtil.getSunriseTimeForDate(m_selDateInSessionSubaNeram);
        GenericUtil.setSooriyaUdhayamTxt(m_sunRiseTextView4, l_sunriseTime);
        Date l_selDate_DateObj;
        GenericUtil.printForDebugging3("m_selectedDateInSession="+m_selDateInSessionSubaNeram);
        try {
            l_selDate_DateObj= m_dtFormatter.parse(m_selDateInSessionSubaNeram);
        } catch (ParseException e) {
            GenericUtil.printStackTrace(e);
            l_selDate_DateObj=null;
        }
        if (l_selDate_DateObj==null) l_selDate_DateObj=new Date();
        Calendar l_calObj=Calendar.getInstance();
        l_calObj.setTime(l_selDate_DateObj);
        // Hour 10 makes the day name be read for mid-morning of the selected date.
        l_calObj.set(Calendar.HOUR_OF_DAY, 10);
        String l_dayName = GenericUtil.getNameOfDay(true, l_calObj.getTime(), null);
        m_subaNeram_kizhamai.setText(l_dayName);



        String[] LINES;
        String l_startTimeTxt,l_endTimeTxt;
        ArrayList<String> l_temp;
        String l_infoLine;

        ArrayList<String> l_selectedTimeList= new ArrayList<>();
        ArrayList<String> l_selectedPerdList= new ArrayList<>();
        ArrayList<String> l_notSelectedTimeList= new ArrayList<>();
        ArrayList<String> l_notSelectedPerdList= new ArrayList<>();

        ArrayList<NeramData> l_suba_NeramList= new ArrayList<>();
        ArrayList<NeramData> l_asuba_NeramList= new ArrayList<>();
        TreeMap<Date, TreeMap<Long, ArrayList<NeramData>>> l_asuba_NeramTimingsColl;

        LINES= DataFromFile.GET_NAALVAR_KAALAM_INFO_ARRAY();
        String l_rowTitle=LINES[0].replace("\n","");
        l_infoLine=null;
        for (String l_line : LINES) {
            l_temp=new ArrayList<>(Arrays.asList(l_line.split("[|]")));
            // The day row is found by an exact, case-insensitive match of field 0; row 0 holds the
            // column titles.
            if (l_temp.get(0).trim().equalsIgnoreCase(l_dayName)) {
                l_infoLine=l_line;
                break;
            }
        }
        // Removing newlines and the spaces around "|" keeps field positions aligned with the title
        // row.
        l_infoLine=l_infoLine.replace("\n","").replace(" | ", "|");;
        String[] l_label_arr1=l_rowTitle.split("[|]");
        String[] l_selInfo_arr1=l_infoLine.split("[|]");
        String l_perdInfo;
        String l_perdLabel;
        int l_timePerdIndx;
        boolean l_display_subaNeram_1= false;
        boolean l_display_subaNeram_2;
        // The "all" option, when selected, sits first, and it marks every period as asuba.
        if (m_asubaNeraOptionsSelected!=null && m_asubaNeraOptionsSelected.size()>0 && m_asubaNeraOptionsSelected.get(0).equals("<அனைத்தும்>")) {
            l_display_subaNeram_1= true;
        }
        for (int i = 0; i < l_label_arr1.length; i++) {
            l_perdLabel = l_label_arr1[i];
            l_display_subaNeram_2 = l_display_subaNeram_1;
            if (!l_display_subaNeram_1) {
                for(String l_subTime: m_asubaNeraOptionsSelected) {
                    // Substring match, so a selected option selects every title that contains its
                    // text, and one option can cover several columns.
                    if(l_perdLabel.contains(l_subTime)) {
                        l_display_subaNeram_2 = true;
                    }
                }
            }
            // Only these seven kaalam titles become periods; other columns of the row, such as the
            // day column, are ignored.
            if (!(   l_perdLabel.equals("ராகு காலம்")
                    || l_perdLabel.equals("எமகண்டம் (பகல்)")
                    || l_perdLabel.equals("எமகண்டம் (இரவு)")
                    || l_perdLabel.equals("அர்த்தப்பிரகணன் காலம்")
                    || l_perdLabel.equals("காலன் காலம்")
                    || l_perdLabel.equals("குளிகை காலம்")
                    || l_perdLabel.equals("சூல நேரம்(தவிர்க்க)")
            )) continue;
            l_perdInfo=l_selInfo_arr1[i];
            // Drops a bracketed note after the time, keeping only "start - end"; a bracket at
            // position 0 is left in place.
            l_timePerdIndx = l_perdInfo.indexOf("(");
            if (l_timePerdIndx >0) {
                l_perdInfo = l_perdInfo.substring(0, l_perdInfo.indexOf("("));
            }

            l_perdInfo=GenericUtil.getTimeAdjustedForPeriod(l_perdInfo, l_sunriseTime).replace("\n","");
            // For this source, the time list gets the time and the period list gets the title.
            if (l_display_subaNeram_2) {
                l_selectedTimeList.add(l_perdInfo);
                l_selectedPerdList.add(l_perdLabel);
            } else {
                l_notSelectedTimeList.add(l_perdInfo);
                l_notSelectedPerdList.add(l_perdLabel);
            }
        }

        //Horai data
        //----------
        HashMap<String, Object> l_horaiDataMap;
        ArrayList<String> l_labelArr, l_dataArr;

        l_horaiDataMap=getHoraiDataMap(false,true,true,l_sunriseTime);
        // Read unrotated with both halves, so every slot appears in slot order; the header fields
        // are time ranges and the day rows hold horai names.
        l_dataArr = (ArrayList<String>) l_horaiDataMap.get("TableData");
        l_labelArr=l_dataArr;
        l_infoLine=l_labelArr.get(0).replace("\n", "").replace(" | ", "|");
        String l_labels=null, l_perdInfo_2;
        for (String line:l_labelArr) {
            line=line.replace("\n","").replace(" | ", "|");
            // The day row is found by its "day|" prefix after the same clean-up; if several rows
            // matched, the last one would be kept.
            if(line.startsWith(l_dayName + "|")) {
                l_labels = line;
            }
        }
        l_label_arr1=l_infoLine.split("[|]");
        l_selInfo_arr1=l_labels.split("[|]");
        for (int i = 0; i < l_selInfo_arr1.length; i++) {
            l_perdInfo_2=l_selInfo_arr1[i];
            l_perdLabel =l_label_arr1[i];
            if (l_perdLabel.equalsIgnoreCase("கிழமை")) continue;
            l_display_subaNeram_2 = l_display_subaNeram_1;
            if (!l_display_subaNeram_1) {
                for(String l_subTime: m_asubaNeraOptionsSelected) {
                    // Horai options are compared with the horai name in the cell, not with the
                    // slot time.
                    if(l_perdInfo_2.contains(l_subTime)) {
                        l_display_subaNeram_2 = true;
                    }
                }
            }
            if (l_display_subaNeram_2) {
                l_selectedTimeList.add(l_perdLabel);
                l_selectedPerdList.add(l_perdInfo_2);
            } else {
                l_notSelectedTimeList.add(l_perdLabel);
                l_notSelectedPerdList.add(l_perdInfo_2);
            }
        }

        //Manual... for கௌரி பஞ்சாங்கம்
        //------------------------------
        LINES= DataFromFile.GET_GOWRI_PATCHA_ARRAY();
        // For gowri, the title row holds the period times and the day row the names, so each label
        // becomes "கௌரி-" plus the name, matching the filter options spelled that way.
        String l_title_2=LINES[0].replace("\n","");
        l_infoLine=null;
        for (String l_line : LINES) {
            l_temp=new ArrayList<>(Arrays.asList(l_line.split("[|]")));
            if (l_temp.get(0).trim().equalsIgnoreCase(l_dayName)) {
                l_infoLine=l_line;
                break;
            }
        }
        l_infoLine=l_infoLine.replace("\n","").replace(" | ", "|");;
        l_label_arr1=l_title_2.split("[|]");
        l_selInfo_arr1=l_infoLine.split("[|]");
        String l_gowriLabel;
        for (int i = 0; i < l_label_arr1.length; i++) {
            l_perdInfo =l_selInfo_arr1[i].trim();
            l_perdLabel=l_label_arr1[i].trim();
            if(l_perdLabel.equalsIgnoreCase("கிழமை")) continue;
            l_gowriLabel="கௌரி-"+l_perdInfo;
            l_display_subaNeram_2 = l_display_subaNeram_1;
            if(!l_display_subaNeram_1) {
                for(String l_subTime: m_asubaNeraOptionsSelected) {
                    if(l_gowriLabel.contains(l_subTime)) {
                        l_display_subaNeram_2=true;
                    }
                }
            }
            // The time comes from the title row and is shifted to this sunrise.
            l_perdInfo=GenericUtil.getTimeAdjustedForPeriod(l_perdLabel, l_sunriseTime).replace("\n","");
            if (l_display_subaNeram_2) {
                l_selectedTimeList.add(l_perdInfo);
                l_selectedPerdList.add(l_gowriLabel);
            } else {
                l_notSelectedTimeList.add(l_perdInfo);
                l_notSelectedPerdList.add(l_gowriLabel);
            }
        }
        //Manual data sets for Gowri patachangam over
        //-----------------------------------

        l_calObj.add(Calendar.HOUR,24);
        // The calendar was moved on 24 hours, giving the next date, whose sunrise closes the span.
        Date l_calTime= l_calObj.getTime();
        String l_nxtDate= m_dtFormatter.format(l_calTime);
        String l_nxtDaySunriseTime= GenericUtil.getSunriseTimeForDate(l_nxtDate);

        String l_startDtTime=m_selDateInSessionSubaNeram +" " + l_sunriseTime;
        String l_endDtTime=l_nxtDate + " " + l_nxtDaySunriseTime;
        Date l_startTimeObj=null,l_endTimeObj=null,l_sunriseTimeObj;
        NeramData l_subaNeramObj,l_neramObj;

        // The whole span starts as one suba interval, which seeds the splitting below.
        l_subaNeramObj=new NeramData();
        l_subaNeramObj.setName("SUBA_NERAM");
        l_subaNeramObj.setSubaNeram(true);
        l_subaNeramObj.setStartTimeTxt(l_startDtTime);
        l_subaNeramObj.setEndTimeTxt(l_endDtTime);

        try {
            l_sunriseTimeObj= m_dt12HrFormatter.parse(m_selDateInSessionSubaNeram + " " + l_sunriseTime);//Example sunrise_time 06:30 AM
        } catch (ParseException e) {
            GenericUtil.printStackTrace(e);
            l_sunriseTimeObj=null;
        }

        //Populate asuba-neram list
        for (int i = 0; i < l_selectedTimeList.size(); i++) {
            // Each "start - end" is first dated on the selected date. A start before sunrise, or
            // an end at or before sunrise, is moved to the next date. With sunrise at 06:10 AM,
            // "10:30 PM - 12:00 AM" becomes 10:30 PM on the selected date to 12:00 AM on the next,
            // and "03:00 AM - 04:30 AM" moves wholly to the next date.
            l_perdInfo=l_selectedTimeList.get(i);
            l_perdLabel=l_selectedPerdList.get(i);
            String[] l_perdInfo_arr= l_perdInfo.split(" - ");

            l_startTimeTxt= m_selDateInSessionSubaNeram +" " + l_perdInfo_arr[0];
            l_endTimeTxt  = m_selDateInSessionSubaNeram +" " + l_perdInfo_arr[1];

            try {
                l_startTimeObj= m_dt12HrFormatter.parse(l_startTimeTxt);
                l_endTimeObj= m_dt12HrFormatter.parse(l_endTimeTxt);
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }
            if(l_startTimeObj.getTime()< l_sunriseTimeObj.getTime()) {
                l_startTimeTxt= l_nxtDate +" " + l_perdInfo_arr[0];
            }

            if(l_endTimeObj.getTime()<=l_sunriseTimeObj.getTime()) {
                l_endTimeTxt  = l_nxtDate +" " + l_perdInfo_arr[1];
            }
            printForDebugging("(Asubam)"+l_perdLabel+"|"+ l_startTimeTxt+"|"+ l_endTimeTxt);
            l_neramObj=new NeramData();
            l_neramObj.setName(l_perdLabel);
            l_neramObj.setSubaNeram(false);
            l_neramObj.setStartTimeTxt(l_startTimeTxt);
            l_neramObj.setEndTimeTxt(l_endTimeTxt);
            l_asuba_NeramList.add(l_neramObj);
        }
        //Populate suba-neram list
        for (int i = 0; i < l_notSelectedTimeList.size(); i++) {
            // The same dating rule applies to unselected periods; they are used only for the lines
            // listed under each piece.
            l_perdInfo=l_notSelectedTimeList.get(i);
            l_perdLabel=l_notSelectedPerdList.get(i);
            String[] l_perdInfo_arr= l_perdInfo.split(" - ");

            l_startTimeTxt= m_selDateInSessionSubaNeram +" " + l_perdInfo_arr[0];
            l_endTimeTxt  = m_selDateInSessionSubaNeram +" " + l_perdInfo_arr[1];

            try {
                l_startTimeObj= m_dt12HrFormatter.parse(l_startTimeTxt);
                l_endTimeObj= m_dt12HrFormatter.parse(l_endTimeTxt);
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }
            if(l_startTimeObj.getTime()< l_sunriseTimeObj.getTime()) {
                l_startTimeTxt= l_nxtDate +" " + l_perdInfo_arr[0];
            }

            if(l_endTimeObj.getTime()<=l_sunriseTimeObj.getTime()) {
                l_endTimeTxt  = l_nxtDate +" " + l_perdInfo_arr[1];
            }
            printForDebugging("(Subam)"+l_perdLabel+"|"+ l_startTimeTxt+"|"+ l_endTimeTxt);
            l_neramObj=new NeramData();
            l_neramObj.setName(l_perdLabel);
            l_neramObj.setSubaNeram(true);
            l_neramObj.setStartTimeTxt(l_startTimeTxt);
            l_neramObj.setEndTimeTxt(l_endTimeTxt);
            l_suba_NeramList.add(l_neramObj);
        }


        //Order asuba periods by start time; for the same start time, longest period first.
        //----------------------------------------------------------------------------------
        l_asuba_NeramTimingsColl= new TreeMap<>();
        ArrayList<NeramData> l_neramList;
        TreeMap<Long, ArrayList<NeramData>> l_durationWiseCOLL;
        // Keyed by start instant in ascending order, and within one start by duration in
        // descending order through reverseOrder, so the widest of several periods sharing a start
        // is applied first. For example, 09:00–10:30 is applied before 09:00–09:30.
        for (int i1 = 0; i1 < l_asuba_NeramList.size(); i1++) {
            l_neramObj=l_asuba_NeramList.get(i1);
            if(!l_asuba_NeramTimingsColl.containsKey(l_neramObj.getStartTime())) {
                l_durationWiseCOLL=new TreeMap<>(Collections.reverseOrder());
                l_asuba_NeramTimingsColl.put(l_neramObj.getStartTime(),l_durationWiseCOLL);
            }
            l_durationWiseCOLL=l_asuba_NeramTimingsColl.get(l_neramObj.getStartTime());
            if (!l_durationWiseCOLL.containsKey(l_neramObj.getDurationMs())) {
                l_neramList=new ArrayList<>();
                l_durationWiseCOLL.put(l_neramObj.getDurationMs(),l_neramList);
            }
            l_neramList=l_durationWiseCOLL.get(l_neramObj.getDurationMs());
            l_neramList.add(l_neramObj);
        }


        //Flatten the start-time/duration map into an ordered list
        ArrayList<NeramData> l_uniqueAsubaNeramList= new ArrayList<>();
        // Flattens the nested maps into one list in that order.
        for(Date l_startDt: l_asuba_NeramTimingsColl.keySet()) {
            l_durationWiseCOLL= l_asuba_NeramTimingsColl.get(l_startDt);
            for (Long l_durInMs: l_durationWiseCOLL.keySet()) {
                l_neramList= l_durationWiseCOLL.get(l_durInMs);
                for (NeramData l_nObj: l_neramList) {
                    l_uniqueAsubaNeramList.add(l_nObj);
                }
            }
        }
        printForDebugging("l_uniqueAsubaNeramList="+l_uniqueAsubaNeramList);




        //Split the day's suba-neram series by each asuba-neram period into l_neramSeriesList
        //-------------------------------------------------------------------------------------
        ArrayList<NeramData> l_neramSeriesList = new ArrayList<>();
        // The series starts as the single whole-day suba piece. Each asuba interval is tested
        // against every piece of the current series, overlapping suba pieces are cut with their
        // asuba part marked, and the new list replaces the series before the next interval is
        // applied.
        ArrayList<NeramData> l_neramSeriesList_tmp = new ArrayList<>();
        NeramData l_asubaNeramObj, l_neramSeriesObj;
        long l_asubaStartTimeMs, l_asubaEndTimeMs, l_neramSeriesStartTimeMs, l_neramSeriesEndTimeMs;
        int iterCount=0;
        int iterCount2=0;

        l_neramSeriesList.add(l_subaNeramObj);

        for (int i = 0; i < l_uniqueAsubaNeramList.size(); i++) {
            iterCount++;
            l_asubaNeramObj=l_uniqueAsubaNeramList.get(i);
            l_asubaStartTimeMs=l_asubaNeramObj.getStartTimeMs();
            l_asubaEndTimeMs=l_asubaNeramObj.getEndTimeMs();

            l_neramSeriesList_tmp.clear();
            iterCount2=0;
            for (int i2 = 0; i2 < l_neramSeriesList.size(); i2++) {
                iterCount2++;
                l_neramSeriesObj=l_neramSeriesList.get(i2);
                l_neramSeriesStartTimeMs=l_neramSeriesObj.getStartTimeMs();
                l_neramSeriesEndTimeMs=l_neramSeriesObj.getEndTimeMs();

                printForDebugging("l_neramSeriesObj="+l_neramSeriesObj);
                printForDebugging("l_asubaNeramObj="+l_asubaNeramObj);
                if(l_neramSeriesObj.isSubaNeram()) {
                    //scenario-1: Same start and end time.
                    if (l_asubaStartTimeMs==l_neramSeriesStartTimeMs && l_asubaEndTimeMs ==l_neramSeriesEndTimeMs) {
                        // For example, piece 10:00–11:00 and interval 10:00–11:00 turn the whole
                        // piece asuba.
                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(false);
                        l_neramObj.setName("ASUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_neramSeriesObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_neramSeriesObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...1.."+l_neramObj);
                    }

                    //scenario-2.1: Start time of suba-neram same.
                    else if (l_asubaStartTimeMs==l_neramSeriesStartTimeMs && l_asubaEndTimeMs <l_neramSeriesEndTimeMs) {
                        // For example, piece 06:00–18:00 and interval 06:00–07:30 give asuba
                        // 06:00–07:30 followed by suba 07:30–18:00.
                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(false);
                        l_neramObj.setName("ASUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_asubaNeramObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_asubaNeramObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...2.1.."+l_neramObj);

                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(true);
                        l_neramObj.setName("SUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_asubaNeramObj.getEndTimeTxt());
                        l_neramObj.setEndTimeTxt(l_neramSeriesObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...2.2.."+l_neramObj);
                    }
                    //scenario-3: End time of suba-neram same.
                    else if (l_asubaEndTimeMs ==l_neramSeriesEndTimeMs  && l_asubaStartTimeMs >l_neramSeriesStartTimeMs) {
                        // For example, piece 06:00–18:00 and interval 16:30–18:00 give suba
                        // 06:00–16:30 followed by asuba 16:30–18:00.
                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(true);
                        l_neramObj.setName("SUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_neramSeriesObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_asubaNeramObj.getStartTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...3.1.."+l_neramObj);

                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(false);
                        l_neramObj.setName("ASUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_asubaNeramObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_asubaNeramObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...3.2.."+l_neramObj);
                    }
                    //scenario-4: Start and end different. But, start time and end time of suba-neram within start-end time of neram-series
                    else if(l_asubaStartTimeMs >l_neramSeriesStartTimeMs && l_asubaEndTimeMs <l_neramSeriesEndTimeMs ) {
                        // For example, piece 06:00–18:00 and interval 10:30–12:00 give three
                        // pieces: suba 06:00–10:30, asuba 10:30–12:00 and suba 12:00–18:00.
                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(true);
                        l_neramObj.setName("SUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_neramSeriesObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_asubaNeramObj.getStartTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...4.1.."+l_neramObj);

                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(false);
                        l_neramObj.setName("ASUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_asubaNeramObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_asubaNeramObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...4.2.."+l_neramObj);

                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(true);
                        l_neramObj.setName("SUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_asubaNeramObj.getEndTimeTxt());
                        l_neramObj.setEndTimeTxt(l_neramSeriesObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...4.3.."+l_neramObj);
                    }

                    //scenario-5
                    else if(l_asubaStartTimeMs >l_neramSeriesStartTimeMs && l_asubaStartTimeMs <l_neramSeriesEndTimeMs
                            && l_asubaEndTimeMs >l_neramSeriesEndTimeMs) {
                        // The interval starts inside the piece and ends after it. Piece
                        // 06:00–10:00 with interval 09:00–11:00 gives suba 06:00–09:00 and asuba
                        // 09:00–10:00, and the part after 10:00 is handled against the next piece.
                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(true);
                        l_neramObj.setName("SUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_neramSeriesObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_asubaNeramObj.getStartTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...5.1.."+l_neramObj);

                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(false);
                        l_neramObj.setName("ASUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_asubaNeramObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_neramSeriesObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...5.2.."+l_neramObj);
                    }
                    //scenario-6
                    else if(l_asubaEndTimeMs >l_neramSeriesStartTimeMs && l_asubaEndTimeMs <l_neramSeriesEndTimeMs
                            && l_asubaStartTimeMs <l_neramSeriesStartTimeMs) {
                        // The interval ends inside the piece. Piece 10:00–14:00 with interval
                        // 09:00–11:00 gives asuba 10:00–11:00 and suba 11:00–14:00.
                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(false);
                        l_neramObj.setName("ASUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_neramSeriesObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_asubaNeramObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...6.1.."+l_neramObj);

                        l_neramObj= new NeramData();
                        l_neramObj.setSubaNeram(true);
                        l_neramObj.setName("SUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_asubaNeramObj.getEndTimeTxt());
                        l_neramObj.setEndTimeTxt(l_neramSeriesObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...6.2.."+l_neramObj);
                    }
                    //scenario-7
                    else if(l_asubaStartTimeMs <l_neramSeriesStartTimeMs && l_asubaEndTimeMs >l_neramSeriesEndTimeMs) {
                        // The interval covers the whole piece, so the piece's own range becomes
                        // asuba.
                        l_neramObj = new NeramData();
                        l_neramObj.setSubaNeram(false);
                        l_neramObj.setName("ASUBA_NERAM");
                        l_neramObj.setStartTimeTxt(l_neramSeriesObj.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(l_neramSeriesObj.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        printForDebugging("Neram...7.." + l_neramObj);
                    }
                    //scenario-8 : nothing found to split, then copy
                    else {
                        // Any other case leaves the piece unchanged.
                        l_neramSeriesList_tmp.add(l_neramSeriesObj);
                        printForDebugging("Neram...10.."+l_neramSeriesObj);
                    }
                } else if(l_neramSeriesObj.isSubaNeram()==false) {//If (suba-neram not exists in series) that is asuba-neram exists, then add it to tmp-list.
                    // Asuba pieces are copied unchanged and never cut again, so earlier marks stay
                    // in place.
                    l_neramSeriesList_tmp.add(l_neramSeriesObj);
                }
                // The loops stop after 500 passes or 500 inner steps in one pass. iterCount2 counts
                // the steps of the current pass and is reset at the start of each pass.
                if(iterCount2>=500) {
                    break;
                }
            }
            if (iterCount>=500) {
                break;
            }
            // The cut series replaces the old one before the next interval is applied.
            l_neramSeriesList.clear();
            l_neramSeriesList.addAll(l_neramSeriesList_tmp);
        }
        printForDebugging("l_neramSeriesList="+l_neramSeriesList);

        //Merge those objects in l_neramSeriesList, whose end-date = start-date
        //---------------------------------------------------------------------
        ArrayList<NeramData> l_neramSeriesMergedList= new ArrayList<>();
        // Each piece is compared with every piece kept so far. When a kept piece of the same kind
        // ends exactly where this one starts, that kept piece is extended instead of a new one
        // being added. Asuba 09:00–10:00 followed by asuba 10:00–11:00 become one piece from 09:00
        // to 11:00, and setEndTimeTxt also recomputes its duration.
        NeramData l_neramSeriesObj2;
        for (int i = 0; i < l_neramSeriesList.size(); i++) {
            l_neramObj= l_neramSeriesList.get(i);
            l_neramSeriesObj2=null;
            for (NeramData n: l_neramSeriesMergedList) {
                if (l_neramObj.startTimeMs==n.getEndTimeMs() && l_neramObj.isSubaNeram()==n.isSubaNeram()) {
                    l_neramSeriesObj2=n;
                }
            }
            if (l_neramSeriesObj2==null) {
                l_neramSeriesMergedList.add(l_neramObj);
            } else {
                l_neramSeriesObj2.setEndTimeTxt(l_neramObj.getEndTimeTxt());
            }
        }
        printForDebugging("l_neramSeriesMergedList="+l_neramSeriesMergedList);


        // All periods from both lists, suba ones first, are shared out as the lines listed under
        // the merged pieces.
        ArrayList<NeramData> l_arrClpsTmp= new ArrayList<>();
        l_neramSeriesList_tmp= new ArrayList<>();
        l_arrClpsTmp.addAll(l_suba_NeramList);
        l_arrClpsTmp.addAll(l_asuba_NeramList);

        //Build collection with Date and a Collection of periods that occur from that time.
        TreeMap<Date, TreeMap<Date, ArrayList<NeramData>>> l_startTime_N_NeramMapColl= new TreeMap<>();
        // For each piece in time order, every remaining period is tested. A period inside the
        // piece is listed whole. One crossing the piece's start or end is listed clipped to the
        // piece, with its outside part carried forward. One spanning the piece is listed whole,
        // with both outside parts carried. One not overlapping is carried as it is. Only carried
        // periods are tested against the next piece.
        TreeMap<Date, ArrayList<NeramData>> l_neramMap;
        boolean l_dataInserted;
        for (NeramData n: l_neramSeriesMergedList) {
            l_neramMap=new TreeMap<>();
            l_startTime_N_NeramMapColl.put(n.getStartTime(), l_neramMap);
            for (NeramData n2:l_arrClpsTmp) {
                NeramData l_nObj=null;
                l_dataInserted=false;
                o3: {
                    //scenario-1
                    if (n2.getStartTimeMs() >= n.getStartTimeMs()
                            && n2.getEndTimeMs()<=n.getEndTimeMs()) {
                        // For example, piece 06:00–10:30 and period 07:00–08:00 are listed as
                        // 07:00–08:00, with the piece's suba or asuba kind.
                        l_nObj=new NeramData();
                        l_nObj.setName(n2.getName());
                        l_nObj.setSubaNeram(n.isSubaNeram());
                        l_nObj.setStartTimeTxt(n2.getStartTimeTxt());
                        l_nObj.setEndTimeTxt(n2.getEndTimeTxt());
                        l_dataInserted = true;
                        break o3;
                    }
                    //scenario-2
                    if (n2.getStartTimeMs()>=n.getStartTimeMs() && n2.getStartTimeMs()<n.getEndTimeMs()
                            && n2.getEndTimeMs()>n.getEndTimeMs()) {
                        // For example, piece 06:00–10:30 and period 10:00–11:00 are listed as
                        // 10:00–10:30, and 10:30–11:00 is carried to the next piece.
                        l_nObj = new NeramData();
                        l_nObj.setName(n2.getName());
                        l_nObj.setSubaNeram(n.isSubaNeram());
                        l_nObj.setStartTimeTxt(n2.getStartTimeTxt());
                        l_nObj.setEndTimeTxt(n.getEndTimeTxt());
                        l_dataInserted = true;

                        l_neramObj = new NeramData();
                        l_neramObj.setName(n2.getName());
                        l_neramObj.setStartTimeTxt(n.getEndTimeTxt());
                        l_neramObj.setEndTimeTxt(n2.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        break o3;
                    }
                    //scenario-3
                    if (n2.getStartTimeMs()<n.getStartTimeMs() && n2.getEndTimeMs()>n.getStartTimeMs()
                            && n2.getEndTimeMs()<=n.getEndTimeMs()) {
                        // For example, piece 10:30–12:00 and a carried period 10:00–11:00 are
                        // listed as 10:30–11:00, and the leading part 10:00–10:30 is carried.
                        l_nObj = new NeramData();
                        l_nObj.setName(n2.getName());
                        l_nObj.setSubaNeram(n.isSubaNeram());
                        l_nObj.setStartTimeTxt(n.getStartTimeTxt());
                        l_nObj.setEndTimeTxt(n2.getEndTimeTxt());
                        l_dataInserted = true;

                        l_neramObj = new NeramData();
                        l_neramObj.setName(n2.getName());
                        l_neramObj.setStartTimeTxt(n2.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(n.getStartTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        break o3;
                    }
                    //scenario-6
                    if (n2.getStartTimeMs()<n.getStartTimeMs() && n2.getEndTimeMs()>n.getEndTimeMs()) {
                        // Here the listed line keeps the period's full range and its own kind,
                        // while the clipped cases take the piece's kind.
                        l_nObj = new NeramData();
                        l_nObj.setName(n2.getName());
                        l_nObj.setSubaNeram(n2.isSubaNeram());
                        l_nObj.setStartTimeTxt(n2.getStartTimeTxt());
                        l_nObj.setEndTimeTxt(n2.getEndTimeTxt());
                        l_dataInserted = true;

                        l_neramObj = new NeramData();
                        l_neramObj.setName(n2.getName());
                        l_neramObj.setStartTimeTxt(n2.getStartTimeTxt());
                        l_neramObj.setEndTimeTxt(n.getStartTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);

                        l_neramObj = new NeramData();
                        l_neramObj.setName(n2.getName());
                        l_neramObj.setStartTimeTxt(n.getEndTimeTxt());
                        l_neramObj.setEndTimeTxt(n2.getEndTimeTxt());
                        l_neramSeriesList_tmp.add(l_neramObj);
                        break o3;
                    }
                    // A period with no overlap is carried unchanged to the next piece.
                    l_neramSeriesList_tmp.add(n2);
                }//End o3 block
                // Listed lines are grouped under the piece by start instant in a TreeMap, so they
                // come out in start order.
                if (l_dataInserted) {
                    if (!l_neramMap.containsKey(l_nObj.getStartTime())) {
                        l_neramMap.put(l_nObj.getStartTime(),new ArrayList<>());
                    }
                    ArrayList<NeramData> l_neramArr= l_neramMap.get(l_nObj.getStartTime());
                    l_neramArr.add(l_nObj);
                }
            }//End NeramData loop n2
            // Only the parts carried from this piece are tested against the next one; lines
            // already listed are not seen again.
            l_arrClpsTmp.clear();
            l_arrClpsTmp.addAll(l_neramSeriesList_tmp);
            l_neramSeriesList_tmp.clear();
        }//End NeramData loop n

        //Following are for debugging
        //~~~~~~~~~~~~~~~~~~~~~~~~~~~
        printForDebugging("l_neramSeriesMergedList="+l_neramSeriesMergedList);
        printForDebugging("l_startTime_N_NeramMapColl="+l_startTime_N_NeramMapColl);




        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        //set the margins of border - left, top, right, bottom
        rowParams.setMargins(0, 4, 9, 4);
        rowParams.setMargins(3, 3, 3, 3);
        //Make color-code for odd and even rows by assigning right background.
        int l_bgColor;
        TextView l_textView;

        // One full-width table, with its background showing through the cell margins as borders.
        TableLayout l_tableLayoutObj=new TableLayout(this);
        l_tableLayoutObj.setBackgroundResource(R.color.colorName24);
        l_tableLayoutObj.setStretchAllColumns(true);
        l_tableLayoutObj.setShrinkAllColumns(true);
        l_tableLayoutObj.setLayoutParams(new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        m_attavanaiLayout5.addView(l_tableLayoutObj);

        ArrayList<NeramData> l_tableData_coll= new ArrayList<>();
        //(New row) Add header row
        NeramData l_headerObj = new NeramData();
        // The header object has only a name; the table loop shows that name in place of the times.
        l_headerObj.setName("நேரங்கள்");
        l_tableData_coll.add(l_headerObj);


        for(NeramData n: l_neramSeriesMergedList) {
            l_tableData_coll.add(n);
        }

        int l_rowIndx=0;
        // Now, used to mark the running piece and the running listed lines.
        long l_todayInMs= new Date().getTime();

        for(NeramData n: l_tableData_coll) {
            l_rowIndx++;

            TableRow.LayoutParams lp = new   TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(lp);
            l_tableLayoutObj.addView(tr);

            //Populate data
            if(l_rowIndx%2!=0){
                l_bgColor= R.color.amounTableRow1;
            } else {
                l_bgColor= R.color.amounTableRow2;
            }
            GenericUtil.getColorFromFile(this.getApplicationContext(),R.color.raashiNameTxtColor);

            if (l_rowIndx==1) {
                l_bgColor= R.color.rptTblHdrBgColor;
            }

            LinearLayout linearLayout_MAIN=new LinearLayout(this);
            TableRow.LayoutParams row1Params=new   TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            linearLayout_MAIN.setLayoutParams(row1Params);
            linearLayout_MAIN.setOrientation(LinearLayout.VERTICAL);
            tr.addView(linearLayout_MAIN, rowParams);

            LinearLayout linearLayout_PERD_N_TIME=new LinearLayout(this);
            TableRow.LayoutParams row2Params=new   TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            linearLayout_PERD_N_TIME.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout_MAIN.addView(linearLayout_PERD_N_TIME);

            String l_perdInfo_string;
            if(l_rowIndx==1) {
                // The header shows its name. Other rows show their kind, on a green background for
                // suba and red for asuba, with start and end times printed by m_tm12HrFormatter.
                l_perdInfo_string=n.getName();
            } else {
                if(n.isSubaNeram()) {
                    l_perdInfo_string="சுப நேரம்";
                } else {
                    l_perdInfo_string="அசுப நேரம்";
                }
                if(n.isSubaNeram()) {
                    l_bgColor = R.color.colorName26;//green
                } else {
                    l_bgColor = R.color.brightRed;//red
                }
                String l_startTmTxt= m_tm12HrFormatter.format(n.getStartTime());
                String l_endTmTxt  = m_tm12HrFormatter.format(n.getEndTime());
                long l_startTmInMs= n.getStartTimeMs();
                long l_endTmInMs  = n.getEndTimeMs();

                //to highlight current date neram-row
                if(l_todayInMs>=l_startTmInMs && l_todayInMs<=l_endTmInMs) {
                    // The arrow marks the piece that contains now, inclusive at both ends, so a
                    // time exactly on a boundary marks both neighbouring pieces.
                    l_perdInfo_string= "➤ " + l_perdInfo_string + " (" + l_startTmTxt + " : " + l_endTmTxt + ")";
                } else {
                    l_perdInfo_string= l_perdInfo_string + " (" + l_startTmTxt + " : " + l_endTmTxt + ")";
                }

            }
            l_textView = new TextView(this);
            TableRow.LayoutParams l_paramsText_1 = new   TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            l_textView.setLayoutParams(l_paramsText_1);
            l_textView.setGravity(Gravity.CENTER_VERTICAL);
            l_textView.setText(" "+l_perdInfo_string);

            l_textView.setTextSize(14);
            l_textView.setTypeface(null, Typeface.BOLD);
            l_textView.setTextColor(Color.WHITE);
            l_textView.setBackgroundResource(l_bgColor);
            linearLayout_PERD_N_TIME.addView(l_textView);

            //to populate sub-periods of the main-period
            if (l_rowIndx>1) {
                // Lines for this piece: lines with the same start are re-sorted by duration in
                // ascending order, since no reverse comparator is used here, so the shorter one is
                // listed first.
                l_neramMap=l_startTime_N_NeramMapColl.get(n.getStartTime());
                for (Date l_startDtObj: l_neramMap.keySet()) {
                    l_neramList=l_neramMap.get(l_startDtObj);
                    TreeMap<Date, TreeMap<Long, ArrayList<NeramData>>> l_startTimeCOLL=new TreeMap<>();
                    for(NeramData l_nObj: l_neramList) {
                        if (!l_startTimeCOLL.containsKey(l_nObj.getStartTime()))  {
                            l_startTimeCOLL.put(l_nObj.getStartTime(),new TreeMap<>());
                        }
                        l_durationWiseCOLL=l_startTimeCOLL.get(l_nObj.getStartTime());

                        if (!l_durationWiseCOLL.containsKey(l_nObj.getDurationMs())) {
                            l_durationWiseCOLL.put(l_nObj.getDurationMs(),new ArrayList<>());
                        }
                        l_durationWiseCOLL.get(l_nObj.getDurationMs()).add(l_nObj);
                    }

                    //Flatten the start-time/duration map into an ordered list
                    ArrayList<NeramData> l_sortedNeramList= new ArrayList<>();
                    for (Date l_startDt: l_startTimeCOLL.keySet()) {
                        l_durationWiseCOLL= l_startTimeCOLL.get(l_startDt);
                        for (Long l_durInMs: l_durationWiseCOLL.keySet()) {
                            ArrayList<NeramData> l_neramList2= l_durationWiseCOLL.get(l_durInMs);
                            for (NeramData l_nObj: l_neramList2) {
                                l_sortedNeramList.add(l_nObj);
                            }
                        }
                    }

                    // The sorted order replaces the grouped list before drawing.
                    l_neramList.clear();
                    l_neramList.addAll(l_sortedNeramList);
                    for (NeramData l_nObj: l_neramList) {
                        l_perdLabel= l_nObj.getName();
                        // A bracketed suffix in a title is dropped from the listed label, while a
                        // bracket at position 0 is kept.
                        if(l_perdLabel.indexOf("(")>0) {
                            l_perdLabel = l_perdLabel.substring(0, l_perdLabel.indexOf("("));
                        }
                        String l_startTmTxt= m_tm12HrFormatter.format(l_nObj.getStartTime());
                        String l_endTmTxt  = m_tm12HrFormatter.format(l_nObj.getEndTime());
                        long l_startTmInMs= l_nObj.getStartTimeMs();
                        long l_endTmInMs  = l_nObj.getEndTimeMs();
                        String l_textViewText;
                        //to highlight current date-time neram
                        if(l_todayInMs>=l_startTmInMs && l_todayInMs<=l_endTmInMs) {
                            l_textViewText= "➤ " + l_perdLabel + " (" + l_startTmTxt + " : " + l_endTmTxt + ")";
                        } else {
                            l_textViewText=  l_perdLabel + " (" + l_startTmTxt + " : " + l_endTmTxt + ")";
                        }
                        l_textView = new TextView(this);
                        l_textView.setGravity(Gravity.RIGHT);
                        l_textView.setText(l_textViewText + "  ");
                        l_textView.setTextSize(13);
                        l_textView.setTypeface(null, Typeface.BOLD_ITALIC);
                        l_textView.setTextColor(Color.WHITE);
                        l_textView.setBackgroundResource(l_bgColor);
                        // Listed lines share the piece's background, so they read as part of it.
                        linearLayout_MAIN.addView(l_textView,row1Params);
                    }
                }
            }//End sub-periods
        }//End row loop
    }

    /**
     * Draws the horai page in one of two forms. With m_indraiyaKizhamaiFlag set, the selected
     * date's slots form a two-column table, with slots 1–12 beside 13–24. Otherwise every day's
     * row is drawn as a fixed day column plus a scrolling grid with an info icon per cell. Both
     * forms end by filling the "now" text and calling populateDataForUbhaHoraiTable for the
     * current horai.
     */
    private void populateDataForHoraiTable() {
        m_attavanaiLayout2.removeAllViews();
        m_attavanaiLayout2_1dayHorai.removeAllViews();
        m_dataMap.clear();
        m_horaiDataAvail=false;
        m_isCurrentHorai=false;
        String sunRiseTime = GenericUtil.getSunriseTimeForDate(m_selDateInSessionHorai);
        GenericUtil.setSooriyaUdhayamTxt(m_sunRiseTextView2, sunRiseTime);
        // Keys read here are "TableData" (first entry is the pipe-separated header, each later
        // entry starts with a day name), "CurrentHoraiName" and "CurrentHoraiTime". The
        // current-slot flag is passed as false whenever m_indraiyaKizhamaiFlag is set, and that
        // single-day view, which pairs day and night hours, always takes both halves.
        HashMap<String, Object> horaiMap = getHoraiDataMap(m_indraiyaKizhamaiFlag ? false : m_currentHoraiFlag, m_indraiyaKizhamaiFlag || m_pagalHoraiFlag, m_indraiyaKizhamaiFlag || m_iravuHoraiFlag, sunRiseTime);
        // The map fetched just above was requested with the flags described there; the two-column
        // form below is used exactly when the single-day option is on.
        boolean dayHoraiLandscapeFlag=m_indraiyaKizhamaiFlag;

        GenericUtil.printForDebugging3("m_selectedDateInSession="+ m_selDateInSessionHorai);
        Date horaiDateAsOf=null;
        try {
            horaiDateAsOf=m_dtFormatter.parse(m_selDateInSessionHorai);
        } catch (ParseException e) {
            GenericUtil.printStackTrace(e);
        }
        if (horaiDateAsOf==null) horaiDateAsOf=new Date();

        Calendar horaiCalAsOf= Calendar.getInstance();//get current timezone calendar.
        horaiCalAsOf.setTime(horaiDateAsOf);
        // Hour 10 makes the day name be read for mid-morning of the selected date.
        horaiCalAsOf.set(Calendar.HOUR_OF_DAY,10);

        String dayForDt = GenericUtil.getNameOfDay(true, horaiCalAsOf.getTime(), null);
        List<String> valueList = (List<String>) horaiMap.get("TableData");
        final String currentHoraiName=(String)horaiMap.get("CurrentHoraiName");
        String currentHoraiTime=(String)horaiMap.get("CurrentHoraiTime");

        Integer index = 0;
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 4, 9, 4);

        if (dayHoraiLandscapeFlag) {
            String selDt = m_selDateInSessionHorai + " " + sunRiseTime;
            Date sunriseTime = null;
            try {
                sunriseTime = m_dt12HrFormatter.parse(selDt);
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }
            // Sunrise instant of the selected date, with now used when unparsable. The highlight
            // window runs from this sunrise to the same time one day later.
            long dateAsOfTm = sunriseTime != null ? sunriseTime.getTime() : (new Date()).getTime();
            Calendar calendar= Calendar.getInstance();//get current timezone calendar.
            long currentTime_msec=calendar.getTimeInMillis();
            calendar.setTime(sunriseTime);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            long tmr_sunriseTime_msec=calendar.getTimeInMillis();

            // Header fields are slot time ranges, and the day's row, found by its day-name prefix,
            // supplies the horai name for each slot.
            String[] keysArr = valueList.get(0).replace("\n","").split("[|]");
            String selDayAllHorai = null;
            for (String rowStr : valueList) {
                if (rowStr.startsWith(dayForDt)) {
                    selDayAllHorai = rowStr.replace("\n","");
                    break;
                }
            }
            String[] valArr = selDayAllHorai.split("[|]");

            List<String> allHoraiListPart1 = new ArrayList<String>();
            List<String> allHoraiListPart2 = new ArrayList<String>();

            // Positions 1–12 go to the left list and the rest to the right list, each as
            // "time;name", and row i then pairs left i with right i. Row 1 shows slot 1 beside
            // slot 13, so the right list must have at least as many entries as the left.
            for (int i = 1; i < valArr.length; i++) {
                if (i <= 12) {
                    allHoraiListPart1.add(keysArr[i].trim()+";"+valArr[i].trim());
                } else {
                    allHoraiListPart2.add(keysArr[i].trim()+";"+valArr[i].trim());
                }
            }
            valueList = new ArrayList<String>();
            // Header row, with each title repeated in both parts so it splits like the data rows.
            valueList.add("பகல் ஓரைகள்;பகல் ஓரைகள்|இரவு ஓரைகள்;இரவு ஓரைகள்");
            for (int i = 0; i < allHoraiListPart1.size(); i++) {
                String result = allHoraiListPart1.get(i) + "|" + allHoraiListPart2.get(i);
                valueList.add(result);
            }
            params.setMargins(3, 3, 3, 3);
            TableLayout tableLayout=new TableLayout(this);
            tableLayout.setBackgroundResource(R.color.colorName36);
            tableLayout.setStretchAllColumns(true);
            tableLayout.setShrinkAllColumns(true);

            tableLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams
                    .MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
            m_attavanaiLayout2_1dayHorai.addView(tableLayout);
            // Starts false, so the ubha section stays hidden unless a running horai is found below
            // or a cell is tapped.
            m_horaiDataAvail=false;

            m_ubhaoraiTxLayout.setVisibility(m_horaiDataAvail?View.VISIBLE:View.GONE);

            index = 0;
            for (String rowStr : valueList) {
                String[] rowStrArr = rowStr.split("[|]");
                String amunStrPart1=rowStrArr[0];
                String amunStrPart2=rowStrArr[1];
                String[] amunStrPart1Arr=amunStrPart1.split(";");
                String[] amunStrPart2Arr=amunStrPart2.split(";");
                String horaiNamePart1 = amunStrPart1Arr[0];
                String horaiNamePart1Time = amunStrPart1Arr[1];
                String horaiNamePart2 = amunStrPart2Arr[0];
                String horaiNamePart2Time = amunStrPart2Arr[1];

                TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                index++;
                TableRow tableRow = new TableRow(this);
                TableRow.LayoutParams tlb=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(tlb);
                tableLayout.addView(tableRow);
                // Colours alternate by row, and the header row uses the header colour with white
                // text.
                int colorIntPart=index % 2 != 0 ? R.color.amounTableRow1 : R.color.amounTableRow2;
                int defTxtColorInt = R.color.raashiNameTxtColor;
                int defTxtColor= GenericUtil.getColorFromFile(getApplicationContext(), defTxtColorInt);;
                if (index==1) {
                    //header row
                    defTxtColor=Color.WHITE;
                    colorIntPart=R.color.rptTblHdrBgColor;
                }

                {
                    boolean currentHoraiFlag1 =false;
                    int horaiHighlightColorIntPart=colorIntPart;
                    LinearLayout wrapper = new LinearLayout(this);
                    wrapper.setLayoutParams(params2);
                    wrapper.setOrientation(LinearLayout.VERTICAL);
                    tableRow.addView(wrapper, params);

                    // A slot is highlighted only when now lies within the selected date's
                    // sunrise-to-sunrise span, the row holds data, and the slot's time range
                    // contains now. Such a slot also enables the ubha section.
                    if (currentTime_msec>=dateAsOfTm && currentTime_msec<tmr_sunriseTime_msec && index>1) {
                        if (GenericUtil.isCurrentTimeInTimeRange(horaiNamePart1)) {
                            currentHoraiFlag1 =true;
                            this.m_horaiDataAvail=true;
                            m_isCurrentHorai=true;
                            horaiHighlightColorIntPart = R.color.highlightRowColor;
                        }
                    }
                    // Tag fields: 1 is the horai name, 2 the time range, 3 the colour resource, 4
                    // the day name, 5 the current flag. The tap handler and openInfoDialog read
                    // them by position.
                    String uniqueIdStr = HORAI_TAG_ID + "|" + horaiNamePart1Time + "|" + horaiNamePart1+"|"+horaiHighlightColorIntPart+"|"+dayForDt+"|CurrentHorai="+currentHoraiFlag1;

                    LinearLayout linearLayout=new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    wrapper.addView(linearLayout);

                    TextView myTextView4 = new TextView(this);
                    TableRow.LayoutParams  tbparams=new TableRow.LayoutParams((index==1?TableRow.LayoutParams.MATCH_PARENT:TableRow.LayoutParams.WRAP_CONTENT), TableRow.LayoutParams.MATCH_PARENT);
                    myTextView4.setLayoutParams(tbparams);
                    myTextView4.setGravity(Gravity.CENTER_VERTICAL);

                    myTextView4.setTag(uniqueIdStr);
                    String horaiTm = " " + horaiNamePart1Time;
                    myTextView4.setText(horaiTm);
                    float day_spot_TEXT_SIZE_FREE = 14;
                    myTextView4.setTextSize(day_spot_TEXT_SIZE_FREE);
                    myTextView4.setTypeface(null, Typeface.BOLD);

                    myTextView4.setTextColor(defTxtColor);

                    if (index>1) {
                        // A tap un-highlights the previous tap, highlights this cell unless it is
                        // the running slot, which keeps its own colour, and shows this slot's ubha
                        // horai table.
                        myTextView4.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                String uniqueIdStr = view.getTag().toString();
                                m_horaiDataAvail = true;
                                boolean currentHoraiFlg = uniqueIdStr.contains("|CurrentHorai=true");

                                String[] uniqueIdStrArr = uniqueIdStr.split("[|]");
                                //som code to revert color back to default for prev view.
                                if (m_previousClickComponent != null) {
                                    // The previous cell's companion views are found through its
                                    // tag; the null checks let the restore go on when a companion
                                    // is missing.
                                    String uniqueIdStrPrev = m_previousClickComponent.getTag().toString();
                                    m_previousClickComponent.setBackgroundResource(m_previousClickComponentColor);
                                    ImageView prevRowImgViewTmp = (ImageView) m_dataMap.get("Img:" + uniqueIdStrPrev);
                                    if (prevRowImgViewTmp != null)
                                        prevRowImgViewTmp.setBackgroundResource(m_previousClickComponentColor);

                                    TextView textV2Prev = (TextView) m_dataMap.get("TxtView2:" + uniqueIdStrPrev);
                                    if (textV2Prev != null)
                                        textV2Prev.setBackgroundResource(m_previousClickComponentColor);

                                }
                                m_previousClickComponent = view;
                                m_previousClickComponentColor = Integer.parseInt(uniqueIdStrArr[3]);//uniqueIdStr's index#3 is used for color.

                                int sunEvergreenColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName5);
                                ImageView imgView1 = (ImageView) m_dataMap.get("Img:" + uniqueIdStr);

                                TextView textV2 = (TextView) m_dataMap.get("TxtView2:" + uniqueIdStr);
                                if (!currentHoraiFlg) {
                                    view.setBackgroundColor(sunEvergreenColor);
                                    // The image and name views for this tag were registered in
                                    // m_dataMap while the row was built, before any tap could
                                    // happen.
                                    imgView1.setBackgroundColor(sunEvergreenColor);
                                    textV2.setBackgroundColor(sunEvergreenColor);
                                }
                                // Fields 4, 1 and 2 give the day, the horai name and the time
                                // range, in the order populateDataForUbhaHoraiTable expects.
                                populateDataForUbhaHoraiTable(uniqueIdStrArr[4],uniqueIdStrArr[1],uniqueIdStrArr[2]);
                            }//onClick
                        });
                    }

                    myTextView4.setBackgroundResource(horaiHighlightColorIntPart);
                    linearLayout.addView(myTextView4);

                    final ImageView imgView9 = new ImageView(this);
                    ViewGroup.LayoutParams tbparams2=new ViewGroup.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.MATCH_PARENT);
                    imgView9.setLayoutParams(tbparams2);
                    imgView9.setScaleType(ImageView.ScaleType.FIT_START);
                    // The header row has no icon.
                    if (index==1) imgView9.setVisibility(View.GONE);
                    imgView9.setBackgroundResource(colorIntPart);
                    imgView9.setTag("Img:" + uniqueIdStr);
                    // Registered under its own tag so tap handlers can recolour it.
                    m_dataMap.put("Img:" + uniqueIdStr, imgView9);
                    imgView9.setImageResource(android.R.drawable.ic_menu_info_details);

                    imgView9.setBackgroundResource(horaiHighlightColorIntPart);

                    imgView9.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            openInfoDialog(view);
                        }
                    });
                    linearLayout.addView(imgView9);

                    TextView nameTxtView2 = new TextView(this);
                    nameTxtView2.setGravity(Gravity.LEFT);
                    nameTxtView2.setTag("TxtView2:" + uniqueIdStr);
                    // Registered so tap handlers can recolour the bracketed time line along with
                    // the cell.
                    m_dataMap.put("TxtView2:" + uniqueIdStr, nameTxtView2);
                    String temp = " ("+horaiNamePart1+")";
                    nameTxtView2.setText(temp);
                    float day_spot_TEXT_SIZE_FREE2 = 13;
                    nameTxtView2.setTextSize(day_spot_TEXT_SIZE_FREE2);
                    nameTxtView2.setTypeface(null, Typeface.BOLD_ITALIC);
                    nameTxtView2.setTextColor(GenericUtil.getColorFromFile(this, R.color.darkRed1));
                    nameTxtView2.setBackgroundResource(horaiHighlightColorIntPart);
                    // The header row shows only its title cell.
                    if (index>1) {
                        wrapper.addView(nameTxtView2, params2);
                    }
                }
                {
                    boolean currentHoraiFlag2 =false;
                    // The right half repeats the left-half construction for slots 13 onward.
                    int horaiHighlightColorIntPart=colorIntPart;
                    LinearLayout wrapper = new LinearLayout(this);
                    wrapper.setLayoutParams(params2);
                    wrapper.setOrientation(LinearLayout.VERTICAL);
                    tableRow.addView(wrapper, params);
                    if (currentTime_msec>=dateAsOfTm && currentTime_msec<tmr_sunriseTime_msec && index>1) {
                        if (GenericUtil.isCurrentTimeInTimeRange(horaiNamePart2)) {
                            currentHoraiFlag2 =true;
                            this.m_horaiDataAvail=true;
                            m_isCurrentHorai=true;
                            horaiHighlightColorIntPart = R.color.highlightRowColor;
                        }
                    }
                    String uniqueIdStr = HORAI_TAG_ID + "|" + horaiNamePart2Time + "|" + horaiNamePart2+"|"+horaiHighlightColorIntPart+"|"+dayForDt+"|CurrentHorai="+currentHoraiFlag2;

                    LinearLayout linearLayout=new LinearLayout(this);
                    TableRow.LayoutParams tbparams3=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    wrapper.addView(linearLayout);

                    TextView myTextView4 = new TextView(this);
                    TableRow.LayoutParams  tbparams=new TableRow.LayoutParams((index==1?TableRow.LayoutParams.MATCH_PARENT:TableRow.LayoutParams.WRAP_CONTENT), TableRow.LayoutParams.MATCH_PARENT);
                    myTextView4.setLayoutParams(tbparams);
                    myTextView4.setGravity(Gravity.CENTER_VERTICAL);

                    myTextView4.setTag(uniqueIdStr);
                    String horaiTm = " " + horaiNamePart2Time;
                    myTextView4.setText(horaiTm);
                    float day_spot_TEXT_SIZE_FREE = 14;
                    myTextView4.setTextSize(day_spot_TEXT_SIZE_FREE);
                    myTextView4.setTypeface(null, Typeface.BOLD);

                    myTextView4.setTextColor(defTxtColor);

                    if (index>1) {
                        myTextView4.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                String uniqueIdStr = view.getTag().toString();
                                m_horaiDataAvail = true;
                                boolean currentHoraiFlg = uniqueIdStr.contains("|CurrentHorai=true");

                                String[] uniqueIdStrArr = uniqueIdStr.split("[|]");
                                //som code to revert color back to default for prev view.
                                if (m_previousClickComponent != null) {
                                    String uniqueIdStrPrev = m_previousClickComponent.getTag().toString();
                                    m_previousClickComponent.setBackgroundResource(m_previousClickComponentColor);
                                    ImageView prevRowImgViewTmp = (ImageView) m_dataMap.get("Img:" + uniqueIdStrPrev);
                                    if (prevRowImgViewTmp != null)
                                        prevRowImgViewTmp.setBackgroundResource(m_previousClickComponentColor);

                                    TextView textV2Prev = (TextView) m_dataMap.get("TxtView2:" + uniqueIdStrPrev);
                                    if (textV2Prev != null)
                                        textV2Prev.setBackgroundResource(m_previousClickComponentColor);

                                }
                                m_previousClickComponent = view;
                                m_previousClickComponentColor = Integer.parseInt(uniqueIdStrArr[3]);//uniqueIdStr's index#3 is used for color.

                                int sunEvergreenColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName5);
                                ImageView imgView1 = (ImageView) m_dataMap.get("Img:" + uniqueIdStr);

                                TextView textV2 = (TextView) m_dataMap.get("TxtView2:" + uniqueIdStr);
                                if (!currentHoraiFlg) {
                                    view.setBackgroundColor(sunEvergreenColor);
                                    imgView1.setBackgroundColor(sunEvergreenColor);
                                    textV2.setBackgroundColor(sunEvergreenColor);
                                }
                                populateDataForUbhaHoraiTable(uniqueIdStrArr[4],uniqueIdStrArr[1],uniqueIdStrArr[2]);
                            }//onClick
                        });
                    }

                    myTextView4.setBackgroundResource(horaiHighlightColorIntPart);
                    linearLayout.addView(myTextView4);

                    final ImageView imgView9 = new ImageView(this);
                    ViewGroup.LayoutParams tbparams2=new ViewGroup.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.MATCH_PARENT);
                    imgView9.setLayoutParams(tbparams2);
                    imgView9.setScaleType(ImageView.ScaleType.FIT_START);
                    if (index==1) imgView9.setVisibility(View.GONE);
                    imgView9.setBackgroundResource(colorIntPart);
                    imgView9.setTag("Img:" + uniqueIdStr);
                    m_dataMap.put("Img:" + uniqueIdStr, imgView9);
                    imgView9.setImageResource(android.R.drawable.ic_menu_info_details);

                    imgView9.setBackgroundResource(horaiHighlightColorIntPart);

                    imgView9.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            openInfoDialog(view);
                        }
                    });
                    linearLayout.addView(imgView9);

                    TextView nameTxtView2 = new TextView(this);
                    nameTxtView2.setGravity(Gravity.LEFT);
                    nameTxtView2.setTag("TxtView2:" + uniqueIdStr);
                    m_dataMap.put("TxtView2:" + uniqueIdStr, nameTxtView2);
                    String temp = " ("+horaiNamePart2+")";
                    nameTxtView2.setText(temp);
                    float day_spot_TEXT_SIZE_FREE2 = 13;
                    nameTxtView2.setTextSize(day_spot_TEXT_SIZE_FREE2);
                    nameTxtView2.setTypeface(null, Typeface.BOLD_ITALIC);
                    nameTxtView2.setTextColor(GenericUtil.getColorFromFile(this, R.color.darkRed1));
                    nameTxtView2.setBackgroundResource(horaiHighlightColorIntPart);
                    if (index>1) {
                        wrapper.addView(nameTxtView2, params2);
                    }
                }
            }

        } else {
            // Multi-day form: a fixed left table of day names and a horizontally scrolling grid of
            // the slots.
            LinearLayout m_attavanaiLayout2_1_LL = new LinearLayout(this);
            LinearLayout.LayoutParams _1dayHoraiLPRM = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            m_attavanaiLayout2_1_LL.setOrientation(LinearLayout.HORIZONTAL);
            m_attavanaiLayout2_1_LL.setLayoutParams(_1dayHoraiLPRM);

            m_attavanaiLayout2.addView(m_attavanaiLayout2_1_LL);

            TableLayout tableLayout = new TableLayout(this);
            tableLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            m_attavanaiLayout2_1_LL.addView(tableLayout);
            TableRow row = new TableRow(this);
            TableRow.LayoutParams row_lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableLayout.addView(row, row_lp);

            String keyStr = valueList.get(0);
            String[] keyArr = keyStr.split("[|]");
            TextView myTextView = new TextView(this);
            myTextView.setGravity(Gravity.LEFT);
            String tmpKeyFrmated = " " + keyArr[0] + " ";
            myTextView.setText(tmpKeyFrmated);
            float day_spot_TEXT_SIZE_FREE = 16;
            myTextView.setTextSize(day_spot_TEXT_SIZE_FREE);
            myTextView.setTypeface(myTextView.getTypeface(), Typeface.BOLD);
            myTextView.setTextColor(Color.WHITE);
            myTextView.setBackgroundResource(R.color.rptTblHdrBgColor);
            row.addView(myTextView, params);
            index = 0;
            int highLightedRowNbr=0;
            for (String str : valueList) {
                keyArr = str.split("[|]");
                String tmpKey2 = keyArr[0];
                index++;
                if (index == 1) {
                    continue;
                }

                TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                tableLayout.addView(row);
                int colorIntPart=index % 2 != 0 ? R.color.amounTableRow1 : R.color.amounTableRow2;

                TextView myTextView2 = new TextView(this);
                myTextView2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                float day_spot_TEXT_SIZE_FREE2 = 14;
                // The row containing the selected date's day name is highlighted, and its row
                // number is kept for the grid.
                if (tmpKey2.contains(dayForDt)) {
                    colorIntPart=R.color.highlightRowColor;
                    day_spot_TEXT_SIZE_FREE2=18;
                    highLightedRowNbr=index;
                }
                myTextView2.setText(tmpKey2);
                myTextView2.setTextSize(day_spot_TEXT_SIZE_FREE2);
                myTextView2.setTypeface(null, Typeface.BOLD);
                myTextView2.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));

                myTextView2.setBackgroundResource(colorIntPart);

                LinearLayout linearLayout=new LinearLayout(this);
                myTextView2.setLayoutParams(params2);
                linearLayout.setLayoutParams(params2);
                linearLayout.addView(myTextView2);

                row.addView(linearLayout, params);

                // The icon's width is forced to 1 and it is made INVISIBLE, so it adds height
                // beside the day name without any visible width.
                final ImageView imgView1 = new ImageView(this);
                imgView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewGroup.LayoutParams params4=imgView1.getLayoutParams();
                params4.width=1;
                imgView1.requestLayout();
                imgView1.setBackgroundResource(colorIntPart);
                imgView1.setImageResource(android.R.drawable.ic_menu_info_details);

                imgView1.setVisibility(View.INVISIBLE);

                linearLayout.addView(imgView1);
            }

            // Set true so the scrolling grid below is always built in this form.
            dayHoraiLandscapeFlag=true;
            final LinearLayout linearLayout1 = m_attavanaiLayout2_1_LL;
            if (dayHoraiLandscapeFlag) {
                HorizontalScrollView scrollableDayHoraiTableLayout = new HorizontalScrollView(this);
                scrollableDayHoraiTableLayout.setHorizontalScrollBarEnabled(true);
                scrollableDayHoraiTableLayout.setVerticalScrollBarEnabled(true);
                scrollableDayHoraiTableLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
                linearLayout1.addView(scrollableDayHoraiTableLayout);
                tableLayout = new TableLayout(this);
                tableLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
                scrollableDayHoraiTableLayout.addView(tableLayout);
            }

            row = new TableRow(this);
            row_lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableLayout.addView(row, row_lp);

            // header cell count follows the last row split in the loop above
            int columnCount = keyArr.length;
            // The header texts are read again from row 0, so keyArr now holds the slot headings
            // that the tags below use.
            keyStr = valueList.get(0);
            keyArr = keyStr.split("[|]");

            for (int i = 0; i < columnCount; i++) {
                if (i == 0) continue;

                myTextView = new TextView(this);
                myTextView.setGravity(Gravity.CENTER);

                tmpKeyFrmated = keyArr[i];
                myTextView.setText(tmpKeyFrmated);
                day_spot_TEXT_SIZE_FREE = 16;
                myTextView.setTextSize(day_spot_TEXT_SIZE_FREE);
                myTextView.setTypeface(myTextView.getTypeface(), Typeface.BOLD);
                myTextView.setTextColor(Color.WHITE);
                myTextView.setBackgroundResource(R.color.rptTblHdrBgColor);
                row.addView(myTextView, params);
            }

            index = 0;

            for (String str : valueList) {
                String[] dataArr = str.split("[|]");
                String tmpKey3 = dataArr[0];
                index++;
                if (index == 1) {
                    continue;
                }
                TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                row = new TableRow(this);
                row.setLayoutParams(params2);
                tableLayout.addView(row);
                int colorIntPart=index % 2 != 0 ? R.color.amounTableRow1 : R.color.amounTableRow2;

                float day_spot_TEXT_SIZE = 14;
                // The kept row is highlighted in the grid with larger text.
                if (highLightedRowNbr==index) {
                    day_spot_TEXT_SIZE = 18;
                    colorIntPart=R.color.highlightRowColor;
                } else if (m_indraiyaKizhamaiFlag) {
                    continue;
                }

                for (int i = 1; i < dataArr.length; i++) {
                    final TextView myTextView3 = new TextView(this);
                    myTextView3.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    myTextView3.setGravity(Gravity.CENTER);
                    String value2__ = dataArr[i];
                    myTextView3.setText(value2__);
                    myTextView3.setTextSize(day_spot_TEXT_SIZE);
                    myTextView3.setTextColor(Color.BLACK);
                    myTextView3.setBackgroundResource(colorIntPart);

                    String horaiName=dataArr[i];

                    // Tag fields: 1 is the horai name, 2 the slot heading, 3 the colour and 4 the
                    // row's day name, with newlines removed so the day compares cleanly. There is
                    // no current flag, so a tapped cell is always recoloured.
                    String tagStr = (HORAI_TAG_ID + "|" + horaiName.trim() + "|" + keyArr[i].trim()+"|"+colorIntPart+"|"+tmpKey3).replace("\n","");
                    myTextView3.setTag(tagStr);

                    // A tap restores the previous cell, marks this one, and shows the ubha table
                    // for the tapped slot.
                    myTextView3.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String uniqueIdStr=view.getTag().toString();
                            String [] uniqueIdStrArr=uniqueIdStr.split("[|]");
                            //som code to revert color back to default for prev view.
                            if (m_previousClickComponent!=null) {

                                String uniqueIdStrPrev=m_previousClickComponent.getTag().toString();
                                m_previousClickComponent.setBackgroundResource(m_previousClickComponentColor);
                                ImageView prevRowImgViewTmp=(ImageView)m_dataMap.get("Img:"+uniqueIdStrPrev);
                                if (prevRowImgViewTmp!=null) prevRowImgViewTmp.setBackgroundResource(m_previousClickComponentColor);

                            }
                            m_previousClickComponent=view;
                            m_previousClickComponentColor=Integer.parseInt(uniqueIdStrArr[3]);//uniqueIdStr's index#3 is used for color.

                            int sunEvergreenColor=GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName5);

                            view.setBackgroundColor(sunEvergreenColor);
                            ((ImageView) m_dataMap.get("Img:"+uniqueIdStr)).setBackgroundColor(sunEvergreenColor);

                            populateDataForUbhaHoraiTable(uniqueIdStrArr[4],uniqueIdStrArr[1],uniqueIdStrArr[2]);
                        }//onClick
                    });

                    ImageView imgView = new ImageView(this);
                    imgView.setLayoutParams(new ViewGroup.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
                    imgView.setTag("Img:" + tagStr);
                    // Registered so the tap handler can recolour the icon next to its cell.
                    m_dataMap.put("Img:" + tagStr, imgView);
                    imgView.setBackgroundResource(colorIntPart);
                    imgView.setImageResource(android.R.drawable.ic_menu_info_details);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            openInfoDialog(view);
                        }
                    });
                    LinearLayout linearLayout=new LinearLayout(this);
                    linearLayout.setLayoutParams(params2);
                    linearLayout.addView(myTextView3);
                    linearLayout.addView(imgView);

                    row.addView(linearLayout, params);
                }
            }

            // In this form the ubha section is always allowed and its current-slot highlight is
            // enabled.
            m_horaiDataAvail = true;
            m_isCurrentHorai=true;
        }

        // Both branches record the current triple and call the ubha table; the "now" text is
        // filled only when a running horai was found or the multi-day form is shown. The name
        // comes from today's row in getHoraiDataMap, whatever date is selected.
        if (m_horaiDataAvail) {
            m_ippodu_orai_txt.setText(currentHoraiName + " ("+ currentHoraiTime + ")");
            m_currentDayNhoraiNtime=dayForDt+"|"+currentHoraiName+"|"+currentHoraiTime;
            populateDataForUbhaHoraiTable(dayForDt,currentHoraiName,currentHoraiTime);
        } else {
            m_ippodu_orai_txt.setText("");
            m_currentDayNhoraiNtime=dayForDt+"|"+currentHoraiName+"|"+currentHoraiTime;
            populateDataForUbhaHoraiTable(dayForDt,currentHoraiName,currentHoraiTime);
        }
    }

	/**
	 * Shows the naalvar kaalam periods that GenericUtil reports for the given day and horai time,
	 * then the horai's sub-slots from getUbhaHoraiDataMap, highlighting the running sub-slot only
	 * when the horai shown is the current one. The whole section is hidden while m_horaiDataAvail
	 * is false.
	 */
	private void populateDataForUbhaHoraiTable(String currentDay, String horaiName, String horaiTime){
		m_attavanaiLayout2_1.removeAllViews();
		if(!m_horaiDataAvail){
			m_ubhaoraiTxLayout.setVisibility(View.GONE);
			return ;
		}else{
			m_ubhaoraiTxLayout.setVisibility(View.VISIBLE);
		}

		ArrayList dataList = new ArrayList();
		String myDataDisplayed = currentDay+"|"+horaiName+"|"+horaiTime;
		// Each null result hides its layout.
		String raaguKaalamTimePeriod = GenericUtil.getNaalvarKaalamTimePeriodForTimePeriod("RAAGU_KAALAM", currentDay, horaiTime);
		String yemankandam = GenericUtil.getNaalvarKaalamTimePeriodForTimePeriod("YEMAKANDAM", currentDay, horaiTime);
		GenericUtil.printForDebugging3("yemaKandam="+yemankandam);
		String kulikaikaalam = GenericUtil.getNaalvarKaalamTimePeriodForTimePeriod("KULIKAI_KAALAM", currentDay, horaiTime);
		m_raaguKalamLayout.setVisibility(raaguKaalamTimePeriod != null ? LinearLayout.VISIBLE : LinearLayout.GONE);
		m_ubhaorai_raagukaalam.setText(raaguKaalamTimePeriod);
		m_yemakandamLayout.setVisibility(yemankandam != null ? LinearLayout.VISIBLE : LinearLayout.GONE);
		m_ubhaorai_yemankandam.setText(yemankandam);
		m_kulikaiKalamLayout.setVisibility(kulikaikaalam != null ? LinearLayout.VISIBLE : LinearLayout.GONE);
		m_ubhaorai_kulikaikaalam.setText(kulikaikaalam);


		boolean isChaughadiyaTimeNhoraiTimeMatch = false;
		int dataRef = -1;
		// With a null name or time no rows are built: dataList stays empty and only an empty table
		// is added.
		if(horaiName != null && horaiTime != null){
			HashMap dataMap = getUbhaHoraiDataMap(horaiName, horaiTime, null);
			ArrayList tableData = (ArrayList)dataMap.get("TableData");
			if(tableData != null && tableData.size() > 0){
				m_ubhaorai_kizhamai.setText(currentDay);
				m_ubhaorai_orai.setText(horaiName+" ("+horaiTime+")");
				// The running sub-slot is searched only for the current horai; a tapped other
				// horai shows its sub-slots without a highlight.
				isChaughadiyaTimeNhoraiTimeMatch = (m_currentDayNhoraiNtime.equals(myDataDisplayed));
				dataList = tableData;
			}
		}

		if(isChaughadiyaTimeNhoraiTimeMatch){
			// All three values are parsed with the seconds pattern, and now is reformatted first,
			// so they share one date and compare as times of day. Index 0 is the header and is
			// skipped.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss a");

			for(int i=1; i<dataList.size(); i++){
				String dataStr = (String)dataList.get(i);
				String[] dataReg = dataStr.split("[|]");
				String interval = dataReg[1].trim();
				String[] intervalReg = interval.split("-");
				Date startTime = null;
				Date endTime = null;
				Date currentTime = null;
				try{
					startTime = simpleDateFormat.parse(intervalReg[0].trim());
					endTime = simpleDateFormat.parse(intervalReg[1].trim());
					String systemTimeStr = simpleDateFormat.format(new Date()); // get system time as string.
					currentTime = simpleDateFormat.parse(systemTimeStr);
				}catch (ParseException pe){
					GenericUtil.printStackTrace(pe);
				}
				long currentTimeMs = currentTime.getTime();
				long endTimeMs = endTime.getTime();
				long startTimeMs = startTime.getTime();
				// m_isCurrentHorai must also be set, so the highlight appears only after a running
				// horai was marked.
				if(m_isCurrentHorai && currentTimeMs >= startTimeMs && currentTimeMs <= endTimeMs){
					dataRef = i;
					break;
				}
			}
		}
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
		tableRowParams.setMargins(3, 3, 3, 3);
		TableLayout t2 = new TableLayout(this);
		t2.setBackgroundResource(R.color.colorName12); // using this color as table border.
		t2.setStretchAllColumns(true);
		t2.setShrinkAllColumns(true);
		TableLayout.LayoutParams tblRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
		t2.setLayoutParams(tblRowParams);
		m_attavanaiLayout2_1.addView(t2);

		// loop each row add data..
		int rowCounter = 0;
		TableRow row2 = null;
		String intvlStart = null;
		String intvlEnd = null;
		for(String s: (ArrayList<String>)dataList){
			String[] xx = s.split("[|]");
			intvlStart = xx[0];
			intvlEnd = xx[1];
			rowCounter++;

			TableRow.LayoutParams aa = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			row2 = new TableRow(this);
			row2.setLayoutParams(aa);
			t2.addView(row2);

			TextView tv2 = null;
			int borderColor;
			if(rowCounter % 2 != 0){
				borderColor = R.color.colorName9;
			}else{
				borderColor = R.color.colorName8;
			}
			int textColor = GenericUtil.getColorFromFile(getApplicationContext(),R.color.raashiNameTxtColor);

			int textSize = 14;
			// The header row gets the header colour and white text.
			if(rowCounter == 1){ // header row
				borderColor = R.color.rptTblHdrBgColor;
				textColor = Color.WHITE;
			}else if(dataRef != -1 && dataRef == rowCounter - 1){ // row of the current time slot
				borderColor = R.color.highlightRowColor;
				textSize = 18;
				// On the highlighted row the last character of each part is cut off; these are the
				// spaces that getUbhaHoraiDataMap wrote into "name |from - to ".
				intvlStart = intvlStart.substring(0, (intvlStart.length() -1));
				intvlEnd = intvlEnd.substring(0, (intvlEnd.length() -1));
			}

			tv2 = new TextView(this);
			tv2.setGravity(Gravity.LEFT);
			tv2.setText(" " + intvlStart);
			tv2.setTextSize(textSize);
			tv2.setTypeface(null, Typeface.BOLD);
			tv2.setTextColor(textColor);
			tv2.setBackgroundResource(borderColor);
			row2.addView(tv2, tableRowParams);

			tv2 = new TextView(this);
			tv2.setGravity(Gravity.LEFT);
			tv2.setText(" " + intvlEnd);
			tv2.setTextSize(textSize);
			tv2.setTypeface(null, Typeface.BOLD);
			tv2.setTextColor(textColor);
			tv2.setBackgroundResource(borderColor);
			row2.addView(tv2, tableRowParams);
		}
	}

	/**
	 * Layout click handler: the view's tag tells whether to expand or collapse.
	 */
	public void expandCollapseUbhaHorai(View v){
		String tag = v.getTag().toString();
		if("expandUbhaHorai".equals(tag)){
			showUbhaHari(true);
		}else if("collapseUbhaHorai".equals(tag)){
			showUbhaHari(false);
		}
	}

	/**
	 * Shows or hides the ubha table, swaps the two icons, and records the state so that leaving
	 * the page saves it.
	 */
	private void showUbhaHari(boolean isExpand){
		m_attavanaiLayout2_1.setVisibility(isExpand ? LinearLayout.VISIBLE : LinearLayout.GONE);

		ImageView im1 = (ImageView)GenericUtil.getViewByIdString("expandUbhaHoraiImg", activity_naalvar_kaalam_horai.this);
		ImageView im2 = (ImageView)GenericUtil.getViewByIdString("collapseUbhaHoraiImg", activity_naalvar_kaalam_horai.this);

		im1.setVisibility(isExpand ? ImageView.GONE : ImageView.VISIBLE);
		im2.setVisibility(isExpand ? ImageView.VISIBLE : ImageView.GONE);

		m_expandUbhaHorai = isExpand;
	}

	/**
	 * Builds the nine thaarai rows from a birth star name. The star list is rotated to start at
	 * that star and dealt into nine groups by position modulo 9, each star is marked through
	 * getSubaAsubaStar, and each group is tagged with an owner from
	 * NATCHATHIRA_OWNERS_ORDERED_ARRAY rotated to match. It also returns the stars at rotated
	 * positions 9, 18 and 16 under the anu jenma, thiri jenma and chandrastama keys.
	 */
	public static HashMap<String, Object> getThaaraiDataMap(Context ctx, String natchath){
		HashMap hm = new HashMap();

		String[] natchathArray = ctx.getResources().getStringArray(R.array.natchaththira_list);

		ArrayList myFinalList = new ArrayList();
		ArrayList myFinalList1 = new ArrayList();
		// initializing with fill values.
		for(int i=0; i<9; i++){
			// Nine null slots; a null marks a group that has no star yet.
			myFinalList.add(null);
		}

		ArrayList tmpList1 = new ArrayList();
		ArrayList tmpList2 = new ArrayList();
		ArrayList myTmpFinalList = new ArrayList();

		String natchathInput = natchath;
		int defaultNatchathDefaultVal = 0;
		// find the position of the given natcha; falls back to the first one when not found.
		for(int i=0; i<natchathArray.length; i++){
			// When the name is not in the list, the index stays 0 and the first star is used.
			if(natchathInput.equals(natchathArray[i])){ // all subsequent natcha arrangements are based on the position found here.
				defaultNatchathDefaultVal = i;
				break;
			}
		}
		String defaultNatchath123 = natchathArray[defaultNatchathDefaultVal];

		// moves the selected natcha to the start of the list.
		boolean isFoundMySelItem = false;
		// Rotation: with the selected index 2, the order becomes 2, 3, …, last, 0, 1.
		for(int i=0; i<natchathArray.length; i++){
			if(i == defaultNatchathDefaultVal ){
				isFoundMySelItem = true;
			}
			String natchaVal = natchathArray[i];
			if(isFoundMySelItem){
				tmpList1.add(natchaVal);
			}else{
				tmpList2.add(natchaVal);
			}
		}
		// below 2 statements are important, because the 1st position need not start from the beginning of the array.
		myTmpFinalList.addAll(tmpList1);
		myTmpFinalList.addAll(tmpList2);
		tmpList1.clear();
		tmpList2.clear();

		isFoundMySelItem = false;

		// ownersAray, to determine beginning position
		String[] myOwnerTrianglePositions = new String[]{
				",0,9,18,",
				",1,10,19,",
				",2,11,20,",
				",3,12,21,",
				",4,13,22,",
				",5,14,23,",
				",6,15,24,",
				",7,16,25,",
				",8,17,26,"
		};
		// Owners rotate from the group whose position list contains the selected index. Index 11
		// is in ",2,11,20,", the third entry, so the owners start at index 2.
		String[] myTmpFinalList123 = DataFromFile.NATCHATHIRA_OWNERS_ORDERED_ARRAY;
		ArrayList myTmpFinalOwnerList = new ArrayList();
		// below loop, to align the owners with the rotated natcha list.
		for(int i=0; i<myOwnerTrianglePositions.length; i++){
			String ownerOrderRef = myOwnerTrianglePositions[i];
			// Commas on both sides prevent partial matches, such as 1 matching inside ",10,".
			if(ownerOrderRef.indexOf("," + (defaultNatchathDefaultVal) +",") > -1){
				isFoundMySelItem = true;
			}
			if(isFoundMySelItem){
				tmpList1.add(myTmpFinalList123[i]);
			}else{
				tmpList2.add(myTmpFinalList123[i]);
			}
		}
		myTmpFinalOwnerList.addAll(tmpList1);
		myTmpFinalOwnerList.addAll(tmpList2);
		tmpList1.clear();
		tmpList2.clear();

		int i1 = 0;
		String jenmaNatcha = null;
		String thiriJenmaNatcha = null;
		String chandraastamanaNatchathiraVal = null;

		GenericUtil.printForDebugging("myTmpFinalList="+myTmpFinalList);
		int highlightChandraastamNatchathiram = 16;
		for(int i=0; i<myTmpFinalList.size(); i++){
			int dataRef = 0;
			// The group is the position modulo 9 within each round of nine.
			if(i < 9){
				dataRef = i;
			}else if(i < 18){
				dataRef = i - 9;
			}else{
				dataRef = i - 18;
			}
			String natchathiraVal = (String)myTmpFinalList.get(i);
			i1++;
			// i1 is i+1, so these catch rotated positions 9 and 18, the first stars of the second
			// and third rounds.
			if(i1 == 10){
				jenmaNatcha = natchathiraVal;
				hm.put("ANU_JENMA_NATCHA", jenmaNatcha);
			}else if(i1 == 19){
				thiriJenmaNatcha = natchathiraVal;
				hm.put("THIRI_JENMA_NATCHA", thiriJenmaNatcha);
			}
			String existingVal = (String)myFinalList.get(dataRef);
			String tmpNatchathiraVal;
			// The first star of a group gets a " - " prefix; later stars are appended after ", ".
			if(existingVal == null){
				tmpNatchathiraVal = " - " + getSubaAsubaStar(natchathiraVal);
			}else{
				tmpNatchathiraVal = getSubaAsubaStar(natchathiraVal);
				// Position 16 falls in group 7 on the second round. That star is held apart and
				// not appended, and the owner of group 7 is reported with it.
				if(i == highlightChandraastamNatchathiram){
					// the chandrastama natcha is kept apart and not added to the row.
					chandraastamanaNatchathiraVal = tmpNatchathiraVal;
					continue;
				}else{
					String[] splitTmpNatchathiraVal = existingVal.split(",");
					// For group 0: " - A✓", then " - A✓, B✓", then, because two parts already
					// exist, " - A✓, B✓, \nC✓", which puts the third star on a new line.
					if(splitTmpNatchathiraVal.length > 1){
						tmpNatchathiraVal = existingVal + ", " + "\n" + tmpNatchathiraVal;
					}else{
						tmpNatchathiraVal = existingVal + ", " + tmpNatchathiraVal;
					}
				}
			}
			myFinalList.set(dataRef, tmpNatchathiraVal);
		}
		// Each group ends with its owner in square brackets.
		for(int i=0; i<myFinalList.size(); i++){
			String existingVal = (String)myFinalList.get(i);
			existingVal = existingVal + " [" + (String)myTmpFinalOwnerList.get(i) + "]";
			myFinalList.set(i, existingVal);
		}

		hm.put("CHANDRASTAMA_NATCHA", chandraastamanaNatchathiraVal);
		hm.put("CHANDRASTAMA_NATCHA_OWNER", myTmpFinalOwnerList.get(7));

		// Row i of the thaarai data supplies fields 0 and 1, and the group text goes between them.
		// Row 0 pairs with the star heading, so the data may hold at most ten rows, a header plus
		// nine groups.
		String[] xyz = DataFromFile.GET_THAARAIGAL_ARRAY();
		ArrayList dataList = new ArrayList<String>(Arrays.asList(xyz));
		ArrayList dataList1 = new ArrayList();
		dataList1.add("நட்சத்திரம்");
		dataList1.addAll(myFinalList);
		ArrayList dataList2 = new ArrayList();
		dataList2.add("சுபம்");
		for(int i=0; i<9; i++){
			dataList2.add("IMG");
		}
		ArrayList dataList11 = new ArrayList();
		for(int i=0; i<dataList.size(); i++){
			String[] splitDataList = ((String)dataList.get(i)).split("[|]");
			String finalTaraiDetails = splitDataList[0] +"|" + dataList1.get(i) + "| " + splitDataList[1];
			dataList11.add(finalTaraiDetails);
		}
		hm.put("TableData", dataList11);
		return hm;
	}

	/**
	 * Appends ✓✓ when the name is in the first list, ✗ when it is in the second, and ✓ otherwise;
	 * the first list wins when a name is in both.
	 */
	private static String getSubaAsubaStar(String naals){
		GenericUtil.printForDebugging("natchathiraName=["+naals+"]");
		ArrayList<String> unadhamaanaNakshathirangalList = new ArrayList<String>(Arrays.asList(DataFromFile.GET_UNNADHAMAANA_NATCHAS_ARRAY()));
		ArrayList<String> ashubaNakshathirangalList = new ArrayList<String>(Arrays.asList(DataFromFile.GET_ASHUBA_NATCHAS_ARRAY()));
		String tara = naals;
		if(unadhamaanaNakshathirangalList.contains(naals)){
			tara = tara + "✓✓";
		}else if(ashubaNakshathirangalList.contains(naals)){
			tara = tara + "✗";
		}else{
			tara = tara + "✓";
		}
		return tara;
	}

	/**
	 * Draws the thaarai table as a fixed first column beside a scrolling rest, and fills the
	 * chandrastama, anu jenma and thiri jenma texts from getThaaraiDataMap.
	 */
	private void populateDataForThaarai(){
		GenericUtil.printForDebugging("populateDataForThaarai");
		m_attavanaiLayout3.removeAllViews();

		// currently selected jenma natcha.
		String[] natchaList = getResources().getStringArray(R.array.natchaththira_list);
		int i = m_jenma_natchListSelIndex;
		String natchathInput = natchaList[i];
		HashMap hm = getThaaraiDataMap(getApplicationContext(), natchathInput);
		String chandraastamNatcha = (String)hm.get("CHANDRASTAMA_NATCHA");
		String chandraastamNatchaOwner = (String)hm.get("CHANDRASTAMA_NATCHA_OWNER");
		String anuJenmaNatchathiram = (String)hm.get("ANU_JENMA_NATCHA");
		String thiriJenmaNatchathiram = (String)hm.get("THIRI_JENMA_NATCHA");
		ArrayList dataList = (ArrayList)hm.get("TableData");
		GenericUtil.printForDebugging("tharapalam dataList="+dataList);

		// Only the chandrastama view is null-checked before use.
		if(m_chandraastaNatchathiram != null){
			m_chandraastaNatchathiram.setText(" " + chandraastamNatcha + " [" + chandraastamNatchaOwner + "]");
		}
		m_anuJenmaNatchathiram.setText(" " + anuJenmaNatchathiram);
		m_thiriJenmaNatchathiram.setText(" " + thiriJenmaNatchathiram);

		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
		tableRowParams.setMargins(3, 3, 3, 3);

		LinearLayout hLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		hLayout.setLayoutParams(layoutParams1);
		m_attavanaiLayout3.addView(hLayout);

		TableLayout t1 = new TableLayout(this);
		t1.setBackgroundResource(R.color.colorName30); // using this color as table border.
		t1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		hLayout.addView(t1);

		TableRow row1 = new TableRow(this);
		TableRow.LayoutParams rowLayout = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		t1.addView(row1, rowLayout);
		String[] splitData = ((String)dataList.get(0)).split("[|]");

		TextView tv1 = new TextView(this);
		tv1.setGravity(Gravity.LEFT);
		tv1.setText(" "+ splitData[0] + " ");
		tv1.setTextSize(16f);
		tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
		tv1.setTextColor(Color.WHITE);
		tv1.setBackgroundResource(R.color.colorName15);
		row1.addView(tv1, tableRowParams);

		int rowCounter1 = 0;
		for(Object data : dataList){
			String tmpData = (String) data;
			splitData = tmpData.split("[|]");
			tmpData = splitData[0] + " ";
			rowCounter1++;
			// Row 1 is the header and is already in the table.
			if(rowCounter1 == 1){
				continue;
			}
			TableRow row2 = new TableRow(this);
			TableRow.LayoutParams aa = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			row2.setLayoutParams(aa);
			t1.addView(row2);

			// Odd rows get green text and even rows red text on gray; row 10, the last group, uses
			// a separate text colour.
			int textCol1 = Color.RED;
			int borderColor1 = R.color.colorGray2;
			if(rowCounter1 % 2 != 0){
				textCol1 = Color.GREEN;
				borderColor1 = R.color.colorName14;
			}
			if(rowCounter1 == 10){
				textCol1 = GenericUtil.getColorFromFile(this, R.color.colorName42);
			}

			TextView tv2 = new TextView(this);
			tv2.setGravity(Gravity.LEFT);
			tv2.setText(tmpData);
			tv2.setTextSize(14);
			tv2.setTypeface(null, Typeface.BOLD);
			tv2.setTextColor(textCol1);
			tv2.setBackgroundResource(borderColor1);
			row2.addView(tv2, tableRowParams);
		}

		HorizontalScrollView scrollView1 = new HorizontalScrollView(this);
		scrollView1.setHorizontalScrollBarEnabled(true);
		scrollView1.setVerticalScrollBarEnabled(true);
		scrollView1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		hLayout.addView(scrollView1);

		TableLayout t2 = new TableLayout(this);
		t2.setBackgroundResource(R.color.colorName30); // using this color as table border.
		t2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		scrollView1.addView(t2);
		row1 = new TableRow(this);
		t2.addView(row1, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		splitData = ((String)dataList.get(0)).split("[|]");

		for(int k=0; k<splitData.length; k++){
			String dateVal1 = splitData[k];
			if(k == 0){  // the first column is already shown in the left table.
				continue;
			}
			tv1 = new TextView(this);
			tv1.setGravity(Gravity.CENTER);
			tv1.setText(dateVal1);
			tv1.setTextSize(16f);
			tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
			tv1.setTextColor(Color.WHITE);
			tv1.setBackgroundResource(R.color.colorName15);
			row1.addView(tv1, tableRowParams);
		}

		rowCounter1 = 0;
		for(Object data : dataList){
			String tmpData = (String) data;
			splitData = tmpData.split("[|]");
			rowCounter1++;
			if(rowCounter1 == 1){
				continue;
			}
			TableRow row2 = new TableRow(this);
			TableRow.LayoutParams aa = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			row2.setLayoutParams(aa);
			t2.addView(row2);

			int textCol1 = Color.GREEN;
			int borderColor1 = R.color.colorName14;
			String origContent;
			// alternate background/text colors for even rows.
			if(rowCounter1 % 2 == 0){
				textCol1 = Color.RED;
				borderColor1 = R.color.colorGray2;
			}
			if(rowCounter1 == 10){
				textCol1 = GenericUtil.getColorFromFile(this, R.color.colorName42);
			}

			for(int k=1; k<splitData.length; k++){
				String dateVal1 = splitData[k];
				origContent = dateVal1;

				TextView tv2 = new TextView(this);
				tv2.setGravity(Gravity.LEFT);
				tv2.setText("" + dateVal1);
				tv2.setTag(origContent);
				tv2.setTypeface(tv1.getTypeface(), Typeface.BOLD);
				tv2.setTextSize(14);
				tv2.setTextColor(textCol1);
				tv2.setBackgroundResource(borderColor1);
				row2.addView(tv2, tableRowParams);
			}
		}
	}

    /**
     * Draws the thithi soonya raasi table and the karana table, each as a fixed first column
     * beside a scrolling rest, then re-checks the remembered radio button.
     */
    private void populateDataForThithiSoonyam() {
        GenericUtil.printForDebugging("populateDataForThithiSoonyam....");
        m_attavanaiLayout4.removeAllViews();
        m_attavanaiLayout4_2.removeAllViews();
        ArrayList<String> raasiThithi = new ArrayList<String>(Arrays.asList(DataFromFile.GET_THITHI_SOONYA_RAASI_ARRAY()));
        int colNo;
        int rowNo = 0;

        TextView columnName;

        TableRow.LayoutParams lp;

        int bgColorIndex;

        TextView colValue = null;

        lp = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.FILL_PARENT);
        lp.setMargins(3, 3, 3, 3);

        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(lLayoutParam);
        m_attavanaiLayout4.addView(ll);

        TableLayout tbl = new TableLayout(this);
        tbl.setBackgroundResource(R.color.darkGreen2);
        TableLayout.LayoutParams tblLayoutParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tbl.setLayoutParams(tblLayoutParam);
        ll.addView(tbl);

        TableRow trBlankRow = new TableRow(this);
        tbl.addView(trBlankRow, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        String oneRow = raasiThithi.get(0);
        String[] brokenOneRow = oneRow.split("[|]");

        // Add column raasi name
        columnName = new TextView(this);
        columnName.setGravity(Gravity.LEFT);
        columnName.setText(" " + brokenOneRow[0] + " ");
        columnName.setTextSize(16);
        columnName.setTypeface(columnName.getTypeface(), Typeface.BOLD);
        columnName.setTextColor(Color.WHITE);
        columnName.setBackgroundResource(R.color.rptTblHdrBgColor);
        trBlankRow.addView(columnName, lp);

        // Add rows for Raasi
        rowNo = 0;
        // Row names go in the fixed table, skipping the header row.
        for (String eachRow : raasiThithi) {
            String[] rowData;
            String amain1;
            rowData = eachRow.split("[|]");
            amain1 = rowData[0];
            rowNo++;
            if (rowNo == 1)
                continue;
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tbl.addView(tr);

            // Row color based on no of row
            bgColorIndex = (rowNo % 2) != 0 ? R.color.amounTableRow1 : R.color.amounTableRow2;

            // Add the row name cell
            colValue = new TextView(this);
            colValue.setGravity(Gravity.LEFT);
            colValue.setText(amain1);
            colValue.setTextSize(14);
            colValue.setTypeface(null, Typeface.BOLD);
            colValue.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));
            colValue.setBackgroundResource(bgColorIndex);
            tr.addView(colValue,lp);
        }

        HorizontalScrollView hScrollView = new HorizontalScrollView(this);
        hScrollView.setHorizontalScrollBarEnabled(true);
        hScrollView.setVerticalScrollBarEnabled(true);
        hScrollView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        ll.addView(hScrollView);

        // -------------------Thithi Soonyam Chart----------------------
        // Layout
        tbl = new TableLayout(this);
        tbl.setBackgroundResource(R.color.darkGreen2);

        tblLayoutParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tbl.setLayoutParams(tblLayoutParam);
        hScrollView.addView(tbl);

        // Header row
        trBlankRow = new TableRow(this);
        tbl.addView(trBlankRow, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        oneRow = raasiThithi.get(0);
        brokenOneRow = oneRow.split("[|]");

        // Add the remaining header columns
        for (colNo = 0; colNo < brokenOneRow.length; colNo++) {
            if (colNo == 0)
                continue;
            columnName = new TextView(this);
            columnName.setGravity(Gravity.CENTER);
            columnName.setText(brokenOneRow[colNo]);
            columnName.setTextSize(16);
            columnName.setTypeface(columnName.getTypeface(), Typeface.BOLD);
            columnName.setTextColor(Color.WHITE);
            columnName.setBackgroundResource(R.color.rptTblHdrBgColor);
            trBlankRow.addView(columnName, lp);
        }

        rowNo = 0;
        // Data cells of each row, from field 1, in the same row order as the fixed table.
        for (String eachRow : raasiThithi) {
            String[] rowData;
            rowData = eachRow.split("[|]");
            rowNo++;
            if (rowNo == 1)
                continue;
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tbl.addView(tr);

            // Row color based on no of row
            bgColorIndex = (rowNo % 2) != 0 ? R.color.amounTableRow1 : R.color.amounTableRow2;

            // Add the cell values of this row
            for (int k = 1; k < rowData.length; k++) {
                String oneDataCellInRow = rowData[k];

                colValue = new TextView(this);
                colValue.setGravity(Gravity.LEFT);
                colValue.setText(oneDataCellInRow+"");

                colValue.setTag(oneDataCellInRow);

                // The last header TextView's typeface serves only as the base for bold.
                colValue.setTypeface(columnName.getTypeface(), Typeface.BOLD);
                colValue.setTextSize(14);
                colValue.setTextColor(Color.BLACK);

                colValue.setBackgroundResource(bgColorIndex);
                tr.addView(colValue, lp);
            }
        }

        final ArrayList<String> karanaThanmaigalList = new ArrayList<String>(Arrays.asList(DataFromFile.GET_KARANA_THANMAIGAL_ARRAY()));

        LinearLayout ll2 = new LinearLayout(this);
        LinearLayout.LayoutParams lLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(lLayoutParam2);
        m_attavanaiLayout4_2.addView(ll2);

        TableLayout tbl2 = new TableLayout(this);
        tbl2.setBackgroundResource(R.color.darkGreen2);
        TableLayout.LayoutParams tblLayoutParam2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tbl2.setLayoutParams(tblLayoutParam2);
        ll2.addView(tbl2);

        TableRow trBlankRow2 = new TableRow(this);
        tbl2.addView(trBlankRow2, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        String oneRow2 = karanaThanmaigalList.get(0);
        String[] brokenOneRow2 = oneRow2.split("[|]");

        // Add column Karana thanmaigal name
        columnName = new TextView(this);
        columnName.setGravity(Gravity.LEFT);
        columnName.setText(" " + brokenOneRow2[0] + " ");
        columnName.setTextSize(16);
        columnName.setTypeface(columnName.getTypeface(), Typeface.BOLD);
        columnName.setTextColor(Color.WHITE);
        columnName.setBackgroundResource(R.color.rptTblHdrBgColor);
        trBlankRow2.addView(columnName, lp);

        // Add rows for karana thanmaigal
        rowNo = 0;
        for (String eachRow : karanaThanmaigalList) {
            String[] rowData;
            String amain1;
            rowData = eachRow.split("[|]");
            amain1 = rowData[0];
            rowNo++;
            if (rowNo == 1)
                continue;
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tbl2.addView(tr);

            // Row color based on no of row
            bgColorIndex = (rowNo % 2) != 0 ? R.color.tableRow3BackGround : R.color.colorName4_2;

            // Add the row name cell
            colValue = new TextView(this);
            colValue.setGravity(Gravity.LEFT);
            colValue.setText(amain1);
            colValue.setTextSize(14);
            colValue.setTypeface(null, Typeface.BOLD);
            colValue.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));
            colValue.setBackgroundResource(bgColorIndex);
            tr.addView(colValue,lp);
        }

        HorizontalScrollView hScrollView2 = new HorizontalScrollView(this);
        hScrollView2.setHorizontalScrollBarEnabled(true);
        hScrollView2.setVerticalScrollBarEnabled(true);
        hScrollView2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        ll2.addView(hScrollView2);

        // -------------------Karana Chart----------------------
        // Layout
        tbl2 = new TableLayout(this);
        tbl2.setBackgroundResource(R.color.darkGreen2);

        tblLayoutParam2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tbl2.setLayoutParams(tblLayoutParam2);
        hScrollView2.addView(tbl2);

        // Header row
        trBlankRow2 = new TableRow(this);
        tbl2.addView(trBlankRow2, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        oneRow2 = karanaThanmaigalList.get(0);
        brokenOneRow2 = oneRow2.split("[|]");

        // Add the remaining header columns
        for (colNo = 0; colNo < brokenOneRow2.length; colNo++) {
            if (colNo == 0)
                continue;
            columnName = new TextView(this);
            columnName.setGravity(Gravity.CENTER);
            columnName.setText(brokenOneRow2[colNo]);
            columnName.setTextSize(16);
            columnName.setTypeface(columnName.getTypeface(), Typeface.BOLD);
            columnName.setTextColor(Color.WHITE);
            columnName.setBackgroundResource(R.color.rptTblHdrBgColor);
            trBlankRow2.addView(columnName, lp);
        }

        rowNo = 0;
        for (String eachRow : karanaThanmaigalList) {
            String[] rowData;
            rowData = eachRow.split("[|]");
            rowNo++;
            if (rowNo == 1)
                continue;
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tbl2.addView(tr);

            // Row color based on no of row
            bgColorIndex = (rowNo % 2) != 0 ? R.color.tableRow3BackGround : R.color.colorName4_2;

            // Add the cell values of this row
            for (int k = 1; k < rowData.length; k++) {
                String oneDataCellInRow = rowData[k];

                colValue = new TextView(this);
                colValue.setGravity(Gravity.LEFT);
                colValue.setText(oneDataCellInRow+"");

                colValue.setTag(oneDataCellInRow);

                colValue.setTypeface(columnName.getTypeface(), Typeface.BOLD);
                colValue.setTextSize(14);
                colValue.setTextColor(Color.BLACK);

                colValue.setBackgroundResource(bgColorIndex);
                tr.addView(colValue, lp);
            }
        }

        // setChecked does not fire the button's layout onClick, so setPieChartData(String) is
        // called directly to keep the static flag in step.
        if (m_isValarPiraiThithiRadioOption) {
            RadioButton raButton = (RadioButton) findViewById(R.id.radio_1);
            raButton.setChecked(true);
            setPieChartData("radio_1");
        } else {
            RadioButton raButton = (RadioButton) findViewById(R.id.radio_2);
            raButton.setChecked(true);
            setPieChartData("radio_2");
        }
    }

    /**
     * Layout click handler for the radio buttons; their tags are "radio_1" and "radio_2".
     */
    public void setPieChartData(View view) {
        String radioButtonName = view.getTag().toString();
        setPieChartData(radioButtonName);
    }

    /**
     * Only the single-day checkbox updates its flag and the date row; other tags save "0". The
     * redraw still passes through the render gate.
     */
    public void currentNaalvarKalOption(View view) {
        String selectedTag = view.getTag().toString();
        boolean checkboxFlag = false;
        if (view.getTag().equals("indraiyaKizhamaiCheckBox2")) {
            checkboxFlag = m_indraiyaKizhamaiCheckBox2.isChecked();
            m_indraiyaKizhamaiFlag2 = checkboxFlag;
            m_dateLayout.setVisibility(checkboxFlag ? View.VISIBLE : View.GONE);
            saveData(selectedTag, checkboxFlag ? "1" : "0");
        } else {
            saveData(selectedTag, "0");
        }
        populateDataForNaalvarKaalamTable();
    }

    /**
     * Parses the given date, or uses today when it is null or unparsable, stores year, month and
     * day as the date picker's start, shows the date, and writes the page's session date. Only
     * NaalvarKaalam redraws here; onCreate draws the other pages right after this call.
     */
    private void setCurrentDate(String capturedDate) {
        Calendar calendar = Calendar.getInstance();

        String dateFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        Date date = null;
        if (capturedDate != null) {
            try {
                date = sdf.parse(capturedDate);
            } catch (ParseException e) {

                GenericUtil.printStackTrace(e);
            }
        }
        if (date == null)
            date = calendar.getTime();

        calendar.setTime(date);
        m_year = calendar.get(Calendar.YEAR);
        m_month = calendar.get(Calendar.MONTH);
        m_day = calendar.get(Calendar.DAY_OF_MONTH);

        String formattedDate = m_dtFormatter.format(date);
        if (m_pageType.equals("NaalvarKaalam")) {
            m_dateTxtView.setText(formattedDate);
            m_selDateInSessionNaalvar = formattedDate;
            populateDataForNaalvarKaalamTable();
        } else if (m_pageType.equals("Horaigal")) {
            m_dateTxtView2.setText(formattedDate);
            m_selDateInSessionHorai = formattedDate;
        } else if (m_pageType.equals("GowriPanchaangam")) {
            m_dateTxtView3.setText(formattedDate);
            m_selDateInSessionGowri = formattedDate;
        } else if (m_pageType.equals("SubaNeram")) {
            m_dateTxtView4.setText(formattedDate);
            m_selDateInSessionSubaNeram = formattedDate;
        }
    }

    public void setParticularDate(View view) {

        DatePickerDialog datePickerDialog = null;

        // The picker opens at the stored date; onDateSet writes the page's session date and
        // redraws that page's table.
        datePickerDialog = new DatePickerDialog(activity_naalvar_kaalam_horai.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The calendar keeps the current time of day, which the date-only format
                        // then drops.
                        Calendar selectedCal = Calendar.getInstance();
                        selectedCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        m_day = dayOfMonth;
                        selectedCal.set(Calendar.MONTH, monthOfYear);
                        m_month = monthOfYear;
                        selectedCal.set(Calendar.YEAR, year);
                        m_year = year;
                        String txtDate = m_dtFormatter.format(selectedCal.getTime());
                        if (m_pageType.equals("NaalvarKaalam")) {
                            m_selDateInSessionNaalvar = txtDate;
                            m_dateTxtView.setText(txtDate);
                            populateDataForNaalvarKaalamTable();
                        } else if (m_pageType.equals("Horaigal")) {
                            m_selDateInSessionHorai = txtDate;
                            m_dateTxtView2.setText(txtDate);
                            populateDataForHoraiTable();
                        } else if (m_pageType.equals("GowriPanchaangam")) {
                            m_selDateInSessionGowri = txtDate;
                            m_dateTxtView3.setText(txtDate);
                            populateDataForGowriTable();
                        } else if (m_pageType.equals("SubaNeram")) {
                            m_selDateInSessionSubaNeram = txtDate;
                            m_dateTxtView4.setText(txtDate);
                            populateDataForSubaNeramTable();
                        }
                    }
                }, m_year, m_month, m_day);

        // The latest selectable date is set through GenericUtil.setMaxDateForDatePicker from the
        // stored date.
        GenericUtil.setMaxDateForDatePicker(datePickerDialog, m_year, m_month, m_day);

        datePickerDialog.show();
    }

    /**
     * Layout click handler for the horai checkboxes: it updates the flag matching the tag, then
     * redraws the table.
     */
    public void currentHoraiOption(View view) {
        boolean checkboxFlag = false;

        if (view.getTag().equals("horaiVarisaiCheckBox")) {
            checkboxFlag = m_horaiVarisaiCheckBox.isChecked();
            m_currentHoraiFlag = checkboxFlag;
        } else if (view.getTag().equals("pagalHoraigalCheckBox")) {
            checkboxFlag = m_pagalHoraigalCheckBox.isChecked();
            m_pagalHoraiFlag = checkboxFlag;
        } else if (view.getTag().equals("iravuHoraigalCheckBox")) {
            checkboxFlag = m_iravuHoraigalCheckBox.isChecked();
            m_iravuHoraiFlag = checkboxFlag;
        } else if (view.getTag().equals("indraiyaKizhamaiCheckBox")) {
            checkboxFlag = m_indraiyaKizhamaiCheckBox.isChecked();
            m_indraiyaKizhamaiFlag = checkboxFlag;
            indraiyaThinamCheckLayout();
        }

        populateDataForHoraiTable();
    }

    /**
     * Shows the two-column layout for the single-day option and the grid layout otherwise.
     */
    private void indraiyaThinamCheckLayout() {
        m_singleDayHoraiLayout.setVisibility(m_indraiyaKizhamaiFlag ? View.VISIBLE : View.GONE);
        m_manyDayHoraiLayout.setVisibility(m_indraiyaKizhamaiFlag ? View.GONE : View.VISIBLE);
    }

    /**
     * Saves the page's selections before leaving. Lists are joined with "|", which
     * setOptionsFromDB splits again, so option texts must not contain "|". The list boxes' tags
     * supply the key names.
     */
    public void saveCurrentKaalamOptions() {

        String valueAsStr = null;
        if (m_pageType.equals("NaalvarKaalam")) {
            String pressedButtonName = m_kaalamListBox.getTag().toString();
            for (String eachCheckedItem : m_kaalamTypeOptionsSelected) {
                if (valueAsStr == null) {
                    valueAsStr = eachCheckedItem;
                    continue;
                }
                valueAsStr += "|" + eachCheckedItem;
            }
            saveData(pressedButtonName, valueAsStr);
        } else if (m_pageType.equals("SubaNeram")) {
            String pressedButtonName = m_asubaNeraListBox.getTag().toString();
            for (String eachCheckedItem : m_asubaNeraOptionsSelected) {
                if (valueAsStr == null) {
                    valueAsStr = eachCheckedItem;
                    continue;
                }
                valueAsStr += "|" + eachCheckedItem;
            }
            saveData(pressedButtonName, valueAsStr);
        } else if (m_pageType.equals("SeiyavendiyaNatcha")) {
            saveData("SelectedSeyalPos", m_selectedSeyalPos);
        } else if (m_pageType.equals("NaamaYogangal")) {
            // A separate accumulator holds the names; valueAsStr is still null in this branch, so
            // the thanmaigal join starts fresh.
            String valueAsStr2 = null;
            for (String eachCheckedItem : m_selectedNaamaList) {
                if (valueAsStr2 == null) {
                    valueAsStr2 = eachCheckedItem;
                    continue;
                }
                valueAsStr2 += "|" + eachCheckedItem;
            }
            saveData("SelectedNaamaList", valueAsStr2);
            for (String eachCheckedItem : m_selectedNaamaThanmaigalList) {
                if (valueAsStr == null) {
                    valueAsStr = eachCheckedItem;
                    continue;
                }
                valueAsStr += "|" + eachCheckedItem;
            }
            saveData("SelectedNaamaThanmaigalList", valueAsStr);
        } else if (m_pageType.equals("Horaigal")) {
            // Checkbox states are saved as "1" or "0" and the expanded state as "true" or "false",
            // the forms that setOptionsFromDB tests.
            String currHoraiTag = m_horaiVarisaiCheckBox.getTag().toString();
            m_currentHoraiFlag = m_horaiVarisaiCheckBox.isChecked();
            saveData(currHoraiTag, m_currentHoraiFlag ? "1" : "0");

            String pagalKaalTag = m_pagalHoraigalCheckBox.getTag().toString();
            m_pagalHoraiFlag = m_pagalHoraigalCheckBox.isChecked();
            saveData(pagalKaalTag, m_pagalHoraiFlag ? "1" : "0");

            String iravuKaalTag = m_iravuHoraigalCheckBox.getTag().toString();
            m_iravuHoraiFlag = m_iravuHoraigalCheckBox.isChecked();
            saveData(iravuKaalTag, m_iravuHoraiFlag ? "1" : "0");

            String indraiyaKizhamaiTag = m_indraiyaKizhamaiCheckBox.getTag().toString();
            m_indraiyaKizhamaiFlag = m_indraiyaKizhamaiCheckBox.isChecked();
            saveData(indraiyaKizhamaiTag, m_indraiyaKizhamaiFlag ? "1" : "0");
            saveData("expandUbhaHorai", m_expandUbhaHorai+"");
        }

    }

    /**
     * The "" prefix makes a null value be stored as the text "null"; entries are stored under the
     * page id.
     */
    private void saveData(String pressedButtonName, String valueAsStr) {
        mDBUtil.addOrUpdateIdNameValueData(mPageId, pressedButtonName, "" + valueAsStr);
    }

    /**
     * Reads this page's saved values, whose keys come back as "pageId|name". Missing checkbox
     * values default to true, a missing seyal position to "0", and a missing star index to 0.
     */
    private void setOptionsFromDB(){
        HashMap<String,String> checkBoxValueMap = mDBUtil.getIdName_ValueMap(mPageId,null);
        if(mPageId.equals("NaalvarKaalam") ){
            String indraiyaKizhamai2Value = checkBoxValueMap.get(mPageId+"|indraiyaKizhamaiCheckBox2");
            if(indraiyaKizhamai2Value != null){
                m_indraiyaKizhamaiFlag2 = indraiyaKizhamai2Value.equals("1");
            }else{
                m_indraiyaKizhamaiFlag2 = true;
            }
            m_indraiyaKizhamaiCheckBox2.setChecked(m_indraiyaKizhamaiFlag2);
            if(m_indraiyaKizhamaiFlag2) {
                m_dateLayout.setVisibility(View.VISIBLE);
            }

            String kaalamListBoxValue = checkBoxValueMap.get(mPageId+"|kaalamListBox");
            if(kaalamListBoxValue != null){
                // Splits on "|" to match the join in saveCurrentKaalamOptions.
                String [] tempList = kaalamListBoxValue.split("[|]");
                m_kaalamTypeOptionsSelected.clear();
                for(int i=0;i< tempList.length;i++){
                    m_kaalamTypeOptionsSelected.add(tempList[i]);
                }
            }

        }else if(mPageId.equals("SubaNeram")){
            String asubaNeraListBoxValue = checkBoxValueMap.get(mPageId+"|asubaNeraListBox");
            if(asubaNeraListBoxValue != null){
                String [] tempList = asubaNeraListBoxValue.split("[|]");
                m_asubaNeraOptionsSelected.clear();
                for(int i=0;i< tempList.length;i++){
                    m_asubaNeraOptionsSelected.add(tempList[i]);
                }
            }
        }else if(mPageId.equals("Horaigal")){
            String horaiVarisaiValue = checkBoxValueMap.get(mPageId+"|horaiVarisaiCheckBox");
            if(horaiVarisaiValue != null){
                m_currentHoraiFlag = horaiVarisaiValue.equals("1");
            }else{
                m_currentHoraiFlag = true;
            }
           m_horaiVarisaiCheckBox.setChecked(m_currentHoraiFlag);

            String pagalHoraiValue = checkBoxValueMap.get(mPageId+"|pagalHoraigalCheckBox");
            if(pagalHoraiValue != null){
                m_pagalHoraiFlag = pagalHoraiValue.equals("1");
            }else{
                m_pagalHoraiFlag = true;
            }
            m_pagalHoraigalCheckBox.setChecked(m_pagalHoraiFlag);

            String iravuHoraiValue = checkBoxValueMap.get(mPageId+"|iravuHoraigalCheckBox");
            if(iravuHoraiValue != null){
                m_iravuHoraiFlag = iravuHoraiValue.equals("1");
            }else{
                m_iravuHoraiFlag = true;
            }
            m_iravuHoraigalCheckBox.setChecked(m_iravuHoraiFlag);

            String indraiyaKizhamaiValue = checkBoxValueMap.get(mPageId+"|indraiyaKizhamaiCheckBox");
            if(indraiyaKizhamaiValue != null){
                m_indraiyaKizhamaiFlag = indraiyaKizhamaiValue.equals("1");
            }else{
                m_indraiyaKizhamaiFlag = true;
            }
            m_indraiyaKizhamaiCheckBox.setChecked(m_indraiyaKizhamaiFlag);
            // Applies the restored single-day flag to the two layouts.
            indraiyaThinamCheckLayout();

            boolean expandUbhaHorai = false;
            String expandUbhaHoraiValue = checkBoxValueMap.get(mPageId+"|expandUbhaHorai");
            if(expandUbhaHoraiValue != null){
                expandUbhaHorai = "true".equals(expandUbhaHoraiValue);
            }
            // Collapsed when nothing has been saved.
            showUbhaHari(expandUbhaHorai);

        }else if(mPageId.equals("SeiyavendiyaNatcha")){
            String m_selectedSeyalPosValue = checkBoxValueMap.get(mPageId+"|SelectedSeyalPos");
            if(m_selectedSeyalPosValue != null){
                m_selectedSeyalPos = m_selectedSeyalPosValue;
            }else{
                m_selectedSeyalPos = "0";
            }
        }else if(mPageId.equals("NaamaYogangal")){
            String SelectedNaamaListValue = checkBoxValueMap.get(mPageId+"|SelectedNaamaList");
            if(SelectedNaamaListValue != null){
                String [] naamaList =  SelectedNaamaListValue.split("[|]");
                // Replaces the empty lists created in onCreate with the saved selections.
                m_selectedNaamaList = new ArrayList<>(Arrays.asList(naamaList));
            }

            String SelectedNaamaThanmaigalListValue = checkBoxValueMap.get(mPageId+"|SelectedNaamaThanmaigalList");
            if(SelectedNaamaThanmaigalListValue != null){
                String [] naamaThanmaigalList =  SelectedNaamaThanmaigalListValue.split("[|]");
                m_selectedNaamaThanmaigalList = new ArrayList<>(Arrays.asList(naamaThanmaigalList));
            }
        }else if(mPageId.equals("ThaaraaBalam")){
            String m_jenma_natchListSelIndexValue = checkBoxValueMap.get(mPageId+"|jenma_natchathiramList");
            if(m_jenma_natchListSelIndexValue != null){
                m_jenma_natchListSelIndex = Integer.parseInt(m_jenma_natchListSelIndexValue);
            }else{
                m_jenma_natchListSelIndex = 0;
            }
            // setSelection is called only when the index differs; a change fires the spinner
            // listener, which saves and draws.
            int position = m_jenma_natchathiramList.getSelectedItemPosition();
            if(m_jenma_natchListSelIndex != position){
                m_jenma_natchathiramList.setSelection(m_jenma_natchListSelIndex);
            }
        }
    }

    /**
     * Called from the spinner listener. The tag test always matches the tag set in onCreate, so
     * the index is saved under that tag and the table is redrawn.
     */
    private void setCurrentThaarai(){
        int position = 0;
        String tagName = m_jenma_natchathiramList.getTag().toString();
        if(m_jenma_natchathiramList.getTag().toString().equals("jenma_natchathiramList")){
            m_jenma_natchListSelIndex = m_jenma_natchathiramList.getSelectedItemPosition();
            position = m_jenma_natchListSelIndex;
        }
        saveData(tagName,""+position);
        populateDataForThaarai();
    }

    public void openHelpTextPopup(View view){
        openInfoDialog(view);
    }

    /**
     * Handles two tag forms. "Img:HORAI|name|..." looks up the line starting with "name|" in the
     * horai info data, with "No Info Available" when none matches. A tag containing "@@" gets its
     * title and text from DataFromFile's help lookups. Any other tag opens the dialog with the
     * title "NotSet" and no text keys.
     */
    private void openInfoDialog(View view){
        FragmentManager fm = this.getFragmentManager();
        m_infoDialog = new fragment_popup_info();

        String titleTxt = "NotSet";
        HashMap<String,Object> inputVal = new HashMap<>();
        String tagData = view.getTag().toString();
        String [] dataArray = tagData.split("[|]");

        if(("Img:"+HORAI_TAG_ID).equals(dataArray[0])){
            titleTxt = dataArray[1].replace("\n","").trim();
            String infoTxt = "No Info Available";
            String [] horaiInfoList = DataFromFile.GET_HORAI_PALANGAL_INFO_ARRAY();
            for(String horaiInfo:horaiInfoList){
                if(horaiInfo.startsWith(titleTxt+"|")){
                    infoTxt = horaiInfo;
                    break;
                }
            }
            inputVal.put("InfoTxt",infoTxt);
            inputVal.put("showLayouts","horaiInfoLayout");
        }else if(tagData.contains("@@")){
            titleTxt = DataFromFile.GET_HELP_TEXT_TITLE(tagData);

            String infoTxt = DataFromFile.GET_HELP_TEXT_INFO(tagData);
            inputVal.put("showLayouts","helpTextInfoLayout");
            inputVal.put("showInfoText",infoTxt);
        }
        inputVal.put("Title",titleTxt);

        m_infoDialog.setInputData(inputVal);
        // The title also serves as the fragment tag.
        m_infoDialog.show(fm,titleTxt);
    }

    public void infoDialogOkButtonClickAction(View view){
        if(m_infoDialog != null) {
            m_infoDialog.dismiss();
        }
    }


    /**
     * Returns true for every item, so no item goes on to other handlers; only home acts.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        backToMainPage();
    }

    /**
     * Resets the counters, and pages with selections save them first. ThaaraaBalam saves on every
     * pick and the thithi choice lives in a static field, so those pages need nothing here.
     */
    private void backToMainPage(){
        m_tableRenderCallCount = 0;
        m_callCounter =0;
        if( m_pageType.equals("NaalvarKaalam")){
            saveCurrentKaalamOptions();
        }else if(m_pageType.equals("Horaigal")){
            saveCurrentKaalamOptions();
        }else if(m_pageType.equals("SubaNeram")){
            saveCurrentKaalamOptions();
        }else if(m_pageType.equals("NaamaYogangal")){
            saveCurrentKaalamOptions();
        } else if(m_pageType.equals("SeiyavendiyaNatcha")){
            saveCurrentKaalamOptions();
        }
        finish();
    }

    /**
     * Empty body, so these calls print nothing, although their string arguments are still built.
     */
    private static final void printForDebugging(String txt){
    }


    /**
     * Stores only the flag; nothing is drawn here.
     */
    private void setPieChartData(String horaiData){
        m_isValarPiraiThithiRadioOption = "radio_1".equals(horaiData);
    }


    /**
     * One named interval with a suba or asuba kind. Setting the start or end text parses it with
     * "dd-MM-yyyy hh:mm a" and refreshes the Date, the millisecond field and durationMs = end -
     * start. Until both ends are set, the missing end counts as 0, so the duration holds only
     * after both setters have run.
     */
    public static class NeramData {
        String name;
        Date startTime;
        Date endTime;
        long startTimeMs;
        long endTimeMs;
        long durationMs;
        String hrMinSecTxt;
        String startTimeTxt;
        String endTimeTxt;
        boolean subaNeram;
        /**
         * Each instance has its own formatter, so parsing in one object never shares formatter
         * state with another.
         */
        private SimpleDateFormat m_dt12HrFormatter =  new SimpleDateFormat("dd-MM-yyyy hh:mm a" );

        public String getName() {
            return name;
        }
        public void setName(String subaNeramName) {
            this.name = subaNeramName;
        }
        public String getStartTimeTxt() {
            return startTimeTxt;
        }
        /**
         * When the text fails to parse, the previous Date and milliseconds are kept.
         */
        public void setStartTimeTxt(String startTimeTxt) {
            this.startTimeTxt = startTimeTxt;
            if(startTimeTxt != null) {
                try {
                    setStartTime(this.m_dt12HrFormatter.parse(startTimeTxt));
                } catch (ParseException e) {
                    GenericUtil.printStackTrace(e);
                }
            }
        }
        public String getEndTimeTxt() {
            return endTimeTxt;
        }
        public void setEndTimeTxt(String endTimeTxt) {
            this.endTimeTxt = endTimeTxt;
            if(endTimeTxt != null) {
                try {
                    setEndTime(this.m_dt12HrFormatter.parse(endTimeTxt));
                } catch (ParseException e) {
                    GenericUtil.printStackTrace(e);
                }
            }
        }
        public Date getStartTime() {
            return startTime;
        }
        private void setStartTime(Date startTime) {
            this.startTime = startTime;
            if(this.startTime != null){
                setStartTimeMs(this.startTime.getTime());
                // The duration is recomputed from both millisecond fields on every change.
                setDurationTxt(this.endTimeMs-this.startTimeMs);
            }
        }
        public Date getEndTime() {
            return endTime;
        }
        private void setEndTime(Date endTime) {
            this.endTime = endTime;
            if(this.endTime != null){
                setEndTimeMs(this.endTime.getTime());
                setDurationTxt(this.endTimeMs-this.startTimeMs);
            }
        }
        public long getStartTimeMs() {
            return startTimeMs;
        }
        private void setStartTimeMs(long startTimeMs) {
            this.startTimeMs = startTimeMs;
        }
        public long getEndTimeMs() {
            return endTimeMs;
        }
        private void setEndTimeMs(long endTimeMs) {
            this.endTimeMs = endTimeMs;
        }
        public long getDurationMs() {
            return durationMs;
        }
        public boolean isSubaNeram() {
            return subaNeram;
        }
        public void setSubaNeram(boolean subaNeram) {
            this.subaNeram = subaNeram;
        }
        /**
         * Stores the duration; the text form is always null.
         */
        private void setDurationTxt(long ms){
            this.durationMs = ms;
            this.hrMinSecTxt = null;
        }
        public String getDurationTxt(){
            return this.hrMinSecTxt;
        }

        @Override
        public String toString(){
            return "Name->"+this.name+"; SubaNeram->"+this.subaNeram
                    +"; StartTime->"+this.startTimeTxt+"; EndTime->"+this.endTimeTxt;
        }

    }
}
