/*
 * Picks a patchi from the natchathiram and pirai spinners, then lays out that patchi's thozhil
 * timetable from the DataFromFile arrays, with each time column shifted by the selected date's
 * sunrise. onCreate restores the saved spinner and checkbox settings, sets m_pageLoaded, and calls
 * setPatchiDataInPage. That method fixes the static m_yourPatchi and the session date before
 * populateThozilDataTable builds either a single-day jaamam table or a scrolling many-day table.
 * The running period, or a tapped cell, feeds populateSoochamaThozilDataTable, which splits that
 * period into five weighted sub-ranges. Spinners, the date picker and the checkboxes rebuild the
 * views, and going back saves the settings through DBUtil.
 */
package com.fendavel.maanavar;

import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class pancha_patchi extends AppCompatActivity {

    /**
     * m_natchathiraSpinner and m_valarTheiyilSpinner together pick the patchi in
     * setPatchiDataInPage. m_valar_theiSpinner picks the valar arrays (position 0) or the thei
     * arrays used for the timetable and soochama rows. All three listeners go through
     * refreshTableData.
     */
    private Spinner m_natchathiraSpinner;
    private Spinner m_valarTheiyilSpinner;
    private Spinner m_valar_theiSpinner;

    private TextView m_ungalPatchiTxt;
    private ImageView m_patchiImg;
    private TextView m_chathruTxtView;
    private TextView m_mithruTxtView;
    private TextView m_sunRiseTextView;

    /**
     * Map a natchathiram name to a patchi display name, one map for each choice of
     * m_valarTheiyilSpinner. setPatchiVariablesData fills both from the natchaththira_list array,
     * and setPatchiDataInPage reads one of them.
     */
    private HashMap<String,String> m_valarPatchi = new HashMap<String,String>();
    private HashMap<String,String> m_theiPatchi = new HashMap<String,String>();

    /**
     * Both maps are keyed by the PATCHI_ constants. The name map holds string-resource text and
     * the image map holds mipmap or drawable ids. setPatchiDataInPage looks the image up with
     * m_yourPatchi, a value taken from the name map.
     */
    private HashMap<String,String> m_patchi_NameMap = new HashMap<String,String>();
    private HashMap<String,Integer> m_patchi_ImgIntMap = new HashMap<String,Integer>();

    /**
     * Both are set from the "pageType" extra. m_pageId is also the DBUtil id under which
     * setOptionsValue reads, and storeDataInRepos writes, the saved options.
     */
    private String m_pageId;
    private String m_pageType;
    private DBUtil m_dbUtil;
    /**
     * Static, so the chosen patchi outlives this instance. populateThozilDataTable matches
     * chathru-mithru rows and thozhil rows against it, and populateSoochamaThozilDataTable finds
     * its row with it. When the spinner text equals neither pirai string, setPatchiDataInPage
     * leaves the previous value in place.
     */
    private static String m_yourPatchi;
    private CheckBox m_indraiyaKizhamaiCheckBox ;
    private CheckBox m_ippodhaya_thozilil;

    private LinearLayout m_dateLayout;
    private TextView m_shooch_kizhamai;
    private TextView m_shooch_thozil;
    private TextView m_dateTxtView;
    private TextView m_ippodu_thozil_txt;

    private LinearLayout m_attavanaiLayout1;
    private LinearLayout m_attavanaiLayout2_1;

    /**
     * First field of every cell tag built in populateThozilDataTable. The click handlers split
     * tags on "|" and read the later fields by position.
     */
    public static final String PATCHI_TAG_ID="PanchPatchi";
    /**
     * Keys for m_patchi_NameMap and m_patchi_ImgIntMap. The text shown on screen comes from string
     * resources instead.
     */
    private static final String PATCHI_VALLOORU = "வல்லூறு";
    private static final String PATCHI_AANDHAI = "ஆந்தை";
    private static final String PATCHI_KAAKAM = "காகம்";
    private static final String PATCHI_KOZHI = "கோழி";
    private static final String PATCHI_MAYIL = "மயில்";

    /**
     * Stays false until onCreate has built the views and maps. Until then refreshTableData ignores
     * spinner callbacks, such as those caused by the setSelection calls in setOptionsValue.
     */
    private boolean m_pageLoaded=false;

    private LinearLayout m_singleDayPatchiLayout;
    private LinearLayout m_manyDayPatchiLayout;
    /**
     * Day labels whose thozhil row holds any padu entry, rebuilt on each populateThozilDataTable.
     * It is only tested with contains(), so a day added twice does no harm. Those days get red
     * text and a suffix in the labels.
     */
    private ArrayList<String> m_paduPatchiDays = new ArrayList<String>();
    /**
     * Year, zero-based month and day of the selected date, as Calendar returns them.
     * setCurrentDate fills them and setParticularDate seeds the date picker with them.
     */
    private int m_day;
    private  int m_month;
    private  int m_year;
    private boolean m_ippodhayaThozilFlag;
    private boolean m_indraiyaKizhamaiFlag;
    /**
     * m_dtFormatter fixes the text form of m_selDateInSessionPatchi and of the date label.
     * m_dt12HrFormatter parses that same date joined by a space to the sunrise text, so the
     * sunrise text must read as hour, minutes and an AM/PM marker.
     */
    private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat m_dt12HrFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Maps "TxtView2:" plus a single-day cell tag to the time-range TextView under that cell, so a
     * click handler can recolour the pair. It is cleared on each rebuild along with the views it
     * points to.
     */
    private HashMap<String,Object> m_dataMap = new HashMap<String, Object>();
    /**
     * Static, so the chosen date survives recreation of the activity within the process.
     * setCurrentDate reads it back and rewrites it in m_dtFormatter form, falling back to today
     * when it is null or cannot be parsed.
     */
    private static String m_selDateInSessionPatchi;
    /**
     * Time range and thozhil of the column running now. Both are captured during the column
     * rotation in populateThozilDataTable and shown in m_ippodu_thozil_txt.
     */
    private String m_currentThozilPeriod;
    private String m_currentThozilName;
    private LinearLayout m_soochamaLayout;
    /**
     * Whether the soochama table is expanded; saved as "true" or "false" in the last field of the
     * options string.
     */
    private boolean m_expandSoochamam;
    /**
     * Holds the soochama thozhil names and, for each pirai with day or night, five weights aligned
     * with those names by index.
     */
    private HashMap<String,String> m_soochamaMap;
    /**
     * Set when a running jaamam is found, when the many-day chart is built, or when a cell is
     * clicked. While it is false, populateSoochamaThozilDataTable hides the soochama layout and
     * returns.
     */
    private boolean m_soochamaDataAvail;
    /**
     * Last clicked cell and the background colour resource it had, taken from field 3 of its tag.
     * The next click uses them to put that colour back before highlighting a new cell.
     */
    private View m_previousClickComponent;
    private int m_previousClickComponentColor;

    private fragment_popup_info m_infoDialog=null;
    /**
     * True when the single-day table found a running jaamam, and always true after a many-day
     * build. The soochama table highlights its current sub-range only while this is set.
     */
    private boolean m_isCurrentJaamam;
    /**
     * Counts calls to populateThozilDataTable since onCreate; the first three calls return before
     * doing anything.
     */
    private int m_callCounter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup goes to GenericUtil.messageBox rather than ending the
        // activity. The theme is applied before super.onCreate and setContentView so that the
        // inflated views pick it up.
        try {
            GenericUtil.setPageTheme(this);
            super.onCreate(savedInstanceState);
            m_pageLoaded=false;
            m_callCounter=0;

            setContentView(R.layout.activity_pancha_patchi);
            MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);

            Intent l_intent = getIntent();
            Bundle l_bundle = l_intent.getExtras();
            // Both ids come from the same extra. The title uses the pancha_patchi resource only
            // when the extra equals "PanchaPatchi"; otherwise it reads "NotSet".
            m_pageId  = m_pageType = l_bundle.getString("pageType");
            GenericUtil.printForDebugging("pageType="+m_pageType);

            String l_pageTitle = "NotSet";
            if ( m_pageType.equals("PanchaPatchi"))
                l_pageTitle = getResources().getString(R.string.pancha_patchi);
            GenericUtil.setPageTitle(this,l_pageTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Show back button on the action bar.

            m_dbUtil = new DBUtil(this);

            // Each spinner listener only calls refreshTableData, which does nothing until
            // m_pageLoaded is true. After that, every user selection rebuilds the whole table.
            m_natchathiraSpinner = (Spinner) findViewById(R.id.jenma_natchathiramList);
            m_natchathiraSpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            refreshTableData();
                        }

                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

            m_valarTheiyilSpinner = (Spinner) findViewById(R.id.valar_theiyilList);
            m_valarTheiyilSpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            refreshTableData();
                        }

                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

            m_ungalPatchiTxt = (TextView) findViewById(R.id.ungalPatchiTxt);
            m_patchiImg = (ImageView) findViewById(R.id.patchiImg);

            m_valar_theiSpinner = (Spinner) findViewById(R.id.valar_theiList);
            m_valar_theiSpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            refreshTableData();
                        }

                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


            m_attavanaiLayout1 = (LinearLayout) findViewById(R.id.attavanaiLayout1) ;

            m_indraiyaKizhamaiCheckBox=(CheckBox)findViewById(R.id.indraiyaKizhamaiCheckBox);
            m_ippodhaya_thozilil=(CheckBox)findViewById(R.id.ippodhaya_thozilil);

            m_chathruTxtView = (TextView)findViewById(R.id.chathruTxtView);
            m_mithruTxtView = (TextView)findViewById(R.id.mithruTxtView);
            m_ippodu_thozil_txt = (TextView)findViewById(R.id.ippodu_thozil_txt);

            m_attavanaiLayout2_1= (LinearLayout) findViewById(R.id.attavanaiLayout2_1);
            m_shooch_kizhamai = (TextView) findViewById(R.id.shooch_kizhamai);
            m_shooch_thozil = (TextView) findViewById(R.id.shooch_thozil);

            m_dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
            m_singleDayPatchiLayout= (LinearLayout) findViewById(R.id.singleDayPatchiLayout);
            m_manyDayPatchiLayout= (LinearLayout) findViewById(R.id.manyDayPatchiLayout);

            // These two views are looked up by id name through GenericUtil, not through R.id
            // fields.
            m_sunRiseTextView =  (TextView)GenericUtil.getViewByIdString("sunRiseTextView",this);
            m_dateTxtView =  (TextView)GenericUtil.getViewByIdString("dateTxtView",this);
            m_soochamaLayout =  (LinearLayout)findViewById(R.id.soochamaLayout);

            // The maps must be filled before setOptionsValue restores spinner positions and before
            // any rebuild reads m_valarPatchi or m_theiPatchi. setOptionsValue also sets the
            // checkbox flags that choose between the single-day and many-day layouts.
            setPatchiVariablesData();
            setOptionsValue();

            // Index 0 of "soochama_Thozil" and of each weight list is "Dummy", so entries 1 to 5
            // line up across them; populateSoochamaThozilDataTable reads them from index 1. Each
            // weight list sums to 144, for example valar_day is 30+36+48+18+12.
            m_soochamaMap = new HashMap<String, String>();
            m_soochamaMap.put("soochamaThozil", "ஊண்|நடை|அரசு|துயில்|சாவு");
            m_soochamaMap.put("soochama_Thozil", "Dummy|ஊண்|நடை|அரசு|துயில்|சாவு");
            m_soochamaMap.put("valar_day","Dummy|30.0|36.0|48.0|18.0|12.0");
            m_soochamaMap.put("valar_night","Dummy|30.0|30.0|24.0|24.0|36.0");
            m_soochamaMap.put("thei_day","Dummy|48.0|36.0|18.0|12.0|30.0");
            m_soochamaMap.put("thei_night","Dummy|42.0|42.0|18.0|18.0|24.0");

            // Set only after every view, map and flag above exists; the direct call below does the
            // first build.
            m_pageLoaded=true;

            setPatchiDataInPage();

        }catch(Exception ee){
            GenericUtil.messageBox(this, ee);
        }
    }

    /**
     * Shared entry point for spinner and checkbox changes. It re-picks the patchi and date before
     * rebuilding, whereas the date picker calls populateThozilDataTable directly.
     */
    private void refreshTableData() {
        if ( m_pageLoaded ==false ) return;
        setPatchiDataInPage();

    }

    /**
     * Matches the selected text of m_valarTheiyilSpinner against the valarpiraiyil and
     * theipiraiyil strings to pick a map. For a star at position 7 this yields the
     * R.string.aandhai text from m_valarPatchi or the R.string.kozhi text from m_theiPatchi.
     */
    private void setPatchiDataInPage() {
        String i_jenamNatchathiram = m_natchathiraSpinner.getSelectedItem().toString();
        String i_valarTheiyil =m_valarTheiyilSpinner.getSelectedItem().toString();
        if ( i_valarTheiyil.equals(getResources().getString(R.string.valarpiraiyil) ) ) {
            m_yourPatchi = m_valarPatchi.get(i_jenamNatchathiram);
        }
        if ( i_valarTheiyil.equals( getResources().getString(R.string.theipiraiyil) ) ) {
            m_yourPatchi = m_theiPatchi.get(i_jenamNatchathiram);
        }

        m_ungalPatchiTxt.setText(m_yourPatchi);
        m_patchiImg.setImageResource(m_patchi_ImgIntMap.get(m_yourPatchi));

        // Normalises the session date and sets m_year, m_month and m_day first, because
        // populateThozilDataTable parses m_selDateInSessionPatchi and asks for its sunrise.
        setCurrentDate(m_selDateInSessionPatchi);

        populateThozilDataTable();

    }

    /*
    Description: Populates the patchi thozhil table for the selected star and pirai. The rows and columns for the current date & time are highlighted.
       */
    private void populateThozilDataTable() {
        // m_callCounter starts at 0 in onCreate, so calls one to three return here and leave the
        // views as they were; the fourth call onward rebuilds. Calls made by the date picker count
        // too.
        if ( ++m_callCounter <=3 ) return;
        // Per-build state is cleared so that the current period, name, padu days and tag-to-view
        // map describe only this build.
        m_currentThozilPeriod = null;
        m_currentThozilName =null;
        m_paduPatchiDays.clear();
        m_dataMap.clear();
        m_soochamaDataAvail=false;
        m_isCurrentJaamam=false;

        ArrayList<String> l_dataList = new ArrayList<String>();
        GenericUtil.printForDebugging3("m_selectedDateInSession="+m_selDateInSessionPatchi);

        Date l_selectedDate = null;
        try {
            l_selectedDate = m_dtFormatter.parse(m_selDateInSessionPatchi);
        }catch(ParseException ee){
            GenericUtil.printStackTrace(ee);
        }

        // A failed parse falls back to today. The hour is then pinned to 10, so the day name comes
        // from a fixed daytime point of the selected date and not from the clock time the calendar
        // carried.
        if ( l_selectedDate == null )
            l_selectedDate = new Date();
        Calendar l_cal = Calendar.getInstance();
        l_cal.setTime(l_selectedDate);
        l_cal.set(Calendar.HOUR_OF_DAY,10);

        // l_currentDay is compared with the first field of the thozhil rows, so both must use the
        // same day names.
        String l_currentDay = GenericUtil.getNameOfDay(true,l_cal.getTime(),null);

        ArrayList<String> l_soochamaTinamList = new ArrayList<String>();
        ArrayList<String> l_soochamaIravuList = new ArrayList<String>();
        // The sunrise text feeds the header time shifts below and, in the single-day branch, the
        // start of the highlight window.
        String l_sunRise = GenericUtil.getSunriseTimeForDate(m_selDateInSessionPatchi);
        GenericUtil.setSooriyaUdhayamTxt(m_sunRiseTextView,l_sunRise);

        String [] l_patchiThozhilArray;
        String [] l_paduPatchiThinamArray;
        String [] l_chathruMithruArray;
        boolean l_isValarPirai;

        // Position 0 of m_valar_theiSpinner selects the valar arrays and any other position the
        // thei arrays. l_isValarPirai carries that choice into every cell tag and on to the
        // soochama table.
        if ( m_valar_theiSpinner.getSelectedItemPosition() == 0 ){
            l_patchiThozhilArray= DataFromFile.GET_PATCHI_VALAR_THOZHIL_ARRAY();
            l_paduPatchiThinamArray = DataFromFile.GET_PADU_PATCHI_VALAR_ARRAY();
            l_chathruMithruArray =  DataFromFile.GET_CHATHRU_MITHRU_PATCHI_VALAR_ARRAY();
            l_isValarPirai = true;
        }else{
            l_patchiThozhilArray= DataFromFile.GET_PATCHI_THEI_THOZHIL_ARRAY();
            l_paduPatchiThinamArray = DataFromFile.GET_PADU_PATCHI_THEI_ARRAY();
            l_chathruMithruArray =  DataFromFile.GET_CHATHRU_MITHRU_PATCHI_THEI_ARRAY();
            l_isValarPirai=false;
        }

        String l_yourPatchiChathru=null;
        String l_yourPatchiMithru=null;


        // Chathru-mithru rows read "patchi|chathru|mithru", and the first row starting with
        // m_yourPatchi plus "|" wins. With no match, both labels keep their earlier text.
        for ( int l_ctr=0; l_ctr < l_chathruMithruArray.length; l_ctr++ ) {
            if ( l_chathruMithruArray[l_ctr].startsWith( m_yourPatchi+"|") ){
                String [] l_dataArray = l_chathruMithruArray[l_ctr].split("[|]");
                l_yourPatchiChathru=l_dataArray[1];
                l_yourPatchiMithru=l_dataArray[2];
                m_chathruTxtView.setText(" "+l_yourPatchiChathru);
                m_mithruTxtView.setText(" "+l_yourPatchiMithru);
                break;
            }
        }

        // Row 0 of the thozhil array is the header. Removing its patchi cell lines it up with the
        // data rows, which lose their patchi cell below, leaving a label plus one time column per
        // data cell.
        String [] l_headerArray =  l_patchiThozhilArray[0].replace("|பட்சி","").split("[|]");

        String l_headerRowStr = null;
        // Header cell 0 is the corner label, kept with a leading space; every later cell is a time
        // range shifted by the day's sunrise. Columns 1 to 5 are collected into
        // l_soochamaIravuList, which later tells whether a column lies in the first half.
        for ( int l_ctr1 =0; l_ctr1 < l_headerArray.length; l_ctr1++ ) {

            if ( l_ctr1 == 0 ){
                l_headerRowStr = " "+l_headerArray[0];
                continue;
            }

            String l_adjustedTimeForPathcirai = getTimeAdjustedForPatchi(l_headerArray[l_ctr1].trim(),l_sunRise);

            if ( l_ctr1 >= 1 && l_ctr1 <= 5 )
                l_soochamaIravuList.add(l_adjustedTimeForPathcirai);
            else
                l_soochamaTinamList.add(l_adjustedTimeForPathcirai);

            GenericUtil.printForDebugging("Adjusted time for patchi="+l_adjustedTimeForPathcirai);
            l_headerRowStr+="|"+l_adjustedTimeForPathcirai;

        }

        l_dataList.add(l_headerRowStr);

        // Only rows holding m_yourPatchi between pipes are kept. Such a row reads
        // day|patchi|cells, with the day label first.
        for ( int l_ctr2=1; l_ctr2 < l_patchiThozhilArray.length; l_ctr2++ ){
            String l_detailRow1 =  l_patchiThozhilArray[l_ctr2];

            if ( l_detailRow1.contains("|"+ m_yourPatchi +"|") ) {

                // A row that contains any padu entry marks its day as a padu day. If several
                // entries match, the same day is added more than once.
                for ( int ll_ctr=0; ll_ctr < l_paduPatchiThinamArray.length; ll_ctr++ ) {
                    if ( l_detailRow1.indexOf(l_paduPatchiThinamArray[ll_ctr])> -1 ){
                        String [] l_dataArray = l_detailRow1.split("[|]");
                        String l_paduDay = l_dataArray[0];
                        m_paduPatchiDays.add(l_paduDay);
                    }
                }

                // Ignore the patchi column in the row (the second column).
                String l_adjustedYourPatchiStr =  l_detailRow1.replace("|"+ m_yourPatchi, "");
                // Removing "|" plus the patchi turns "day|patchi|c1|c2..." into "day|c1|c2...",
                // which lines up with the trimmed header.
                l_dataList.add(l_adjustedYourPatchiStr);

            }
        }

        GenericUtil.printForDebugging("m_paduPatchiDays="+m_paduPatchiDays);

        // l_headerArray now holds the sunrise-adjusted header in its original column order. The
        // line at the end of the many-day branch reads from this copy.
        l_headerArray =  l_dataList.get(0).split("[|]");
        boolean l_currentRunningFlag=false;
        // Column of the currently running time range; the first column when none is running.
        int l_currentCol = 1;

        // Scans header columns left to right and stops at the first time range that contains now;
        // cells without an AM or PM marker are never tested. If nothing matches, l_currentCol
        // stays 1.
        for ( int l_ctr1 =1; l_ctr1 < l_headerArray.length; l_ctr1++ ) {
            String l_temptime = l_headerArray [l_ctr1].replace("\n","").trim();
            l_currentRunningFlag=false;

            if ( l_temptime.indexOf(" "+ GenericUtil.getAM_Txt() )> 0 || l_temptime.indexOf(" "+ GenericUtil.getPM_Txt() ) > 0 ) {
                String l_timeRange = l_temptime.trim();
                l_currentRunningFlag= GenericUtil.isCurrentTimeInTimeRange(l_timeRange);
                GenericUtil.printForDebugging("timeRange="+l_timeRange + " currentRunningFlag="+l_currentRunningFlag );
            }

            if ( l_currentRunningFlag ) {
                l_currentCol = l_ctr1;
                break;
            }
        }

        // Each row, header included, is rotated so that the running column comes first. For
        // l_currentCol 3, "lbl|A|B|C|D" becomes "lbl|C|D|A|B". With l_currentCol 1 there is no
        // wrapped part and the order is unchanged.
        ArrayList<String> l_indraiyaThozilil_dataList = new ArrayList<String>();
        // Loop through each row.
        for ( String l_rowStr : l_dataList ) {
            String[] l_rowArray = l_rowStr.split("[|]");

            String l_itemList2_indrai =null;
            String l_itemList1_iravu =null;
            String l_currentDayLabel =null;

            // Loop through each column.
            for ( int l_ctr2 =0; l_ctr2 < l_rowArray.length; l_ctr2++ ) {

                if (l_ctr2 == 0) {
                    l_currentDayLabel = l_rowArray[l_ctr2];

                }else if (l_ctr2 >= l_currentCol ) {

                    // The header row is processed first, so the first cell met at l_currentCol is
                    // the header's running time range.
                    if (m_currentThozilPeriod == null)
                        m_currentThozilPeriod = l_rowArray[l_ctr2].trim();

                    // m_currentThozilName comes from the first row whose trimmed label equals the
                    // selected day's name, taken at the running column.
                    if ( m_currentThozilName == null && l_currentDay.equals( l_currentDayLabel.trim() )  ) {
                        m_currentThozilName = l_rowArray[l_ctr2];
                    }
                    if ( l_itemList2_indrai == null )
                        l_itemList2_indrai = l_rowArray[l_ctr2];
                    else
                        l_itemList2_indrai +="|"+l_rowArray[l_ctr2];


                }else{
                    if ( l_itemList1_iravu == null )
                        l_itemList1_iravu = l_rowArray[l_ctr2];
                    else
                        l_itemList1_iravu +="|"+l_rowArray[l_ctr2];

                }
            }

            if ( l_itemList1_iravu == null )
                l_indraiyaThozilil_dataList.add(l_currentDayLabel+"|"+l_itemList2_indrai);
            else
                l_indraiyaThozilil_dataList.add(l_currentDayLabel + "|" + l_itemList2_indrai + "|" + l_itemList1_iravu);


        }


        // The rotated rows replace the table only in many-day mode with the ippodhaya checkbox
        // ticked. The single-day branch always reads the unrotated rows, since it splits columns
        // by fixed position.
        if ( m_indraiyaKizhamaiFlag == false && m_ippodhayaThozilFlag ){
            l_dataList.clear();
            l_dataList.addAll(l_indraiyaThozilil_dataList);
        }

        // Both containers are emptied on every build, whichever branch then fills one of them.
        m_attavanaiLayout1.removeAllViews();
        m_singleDayPatchiLayout.removeAllViews();

        TableRow.LayoutParams l_linearParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        l_linearParams.setMargins(0, 4, 9, 4);

        if ( m_indraiyaKizhamaiFlag ) {
            // The sunrise time in milliseconds starts the 24-hour window used for highlighting.
            // When parsing fails, the window starts at the current moment.
            String l_sunRiseDateTime_str = m_selDateInSessionPatchi + " "+l_sunRise;

            Date l_sunRiseDate =null;
            try{
                l_sunRiseDate = m_dt12HrFormatter.parse(l_sunRiseDateTime_str);
            }catch(ParseException ee){
                GenericUtil.printStackTrace(ee);
            }
            long l_SunriseTimeMillis=0;
            if ( l_sunRiseDate != null )
                l_SunriseTimeMillis = l_sunRiseDate.getTime();
            else
                l_SunriseTimeMillis = new Date().getTime();

            Calendar l_calInst = Calendar.getInstance();
            long l_currentTimeMillis = l_calInst.getTimeInMillis();

            // Adding one calendar day to sunrise gives the end of the window. Only a date whose
            // span from sunrise to next sunrise contains the present moment gets a highlighted
            // jaamam.
            l_calInst.setTimeInMillis(l_SunriseTimeMillis);
            l_calInst.add(Calendar.DAY_OF_MONTH,1);
            long l_next_Date_sunriseMilisec = l_calInst.getTimeInMillis();


            String l_headerRow = l_dataList.get(0).replace("\n", "");
            String l_dayDataRow = null;
            // Picks the row for the selected day. The header row starts with the space added
            // above, so only data rows can match.
            for (String l_dataRow : l_dataList) {
                if ( l_dataRow.startsWith( l_currentDay+"|") ) {
                    l_dayDataRow = l_dataRow;
                    break;
                }
            }

            String [] l_jaamamHeaderArray = l_headerRow.split("[|]");
            String [] l_dayDataArray = l_dayDataRow.split("[|]");

            List<String> l_soochamaIravuTinamPatchi_List1 = new ArrayList<String>();
            List<String> l_soochamaTinamTinamPatchi_List2 = new ArrayList<String>();

            // Pairs each header range with the day's cell as "range;thozhil". Columns 1 to 5 fill
            // the left list and the rest fill the right list, so rows come out like "r1;c1|r6;c6".
            for (int l_ctr1=1; l_ctr1<l_jaamamHeaderArray.length; l_ctr1++){
                if ( l_ctr1 <= 5 )
                    l_soochamaIravuTinamPatchi_List1.add(l_jaamamHeaderArray[l_ctr1].trim()+";"+l_dayDataArray[l_ctr1].trim() );
                else
                    l_soochamaTinamTinamPatchi_List2.add(l_jaamamHeaderArray[l_ctr1].trim()+";"+l_dayDataArray[l_ctr1].trim() );
            }

            // The first display row is a fixed header in the same "left|right" form, with each
            // label used twice. Each later row takes the i-th entry of both lists, so the right
            // list must be at least as long as the left.
            List<String> l_displayRowList = new ArrayList<String>();
            l_displayRowList.add( "பகல் ஜாமம்;பகல் ஜாமம்"+"|"+"இரவு ஜாமம்;இரவு ஜாமம்");
            for ( int l_ctr2=0; l_ctr2 < l_soochamaIravuTinamPatchi_List1.size(); l_ctr2++ ){
                l_displayRowList.add( l_soochamaIravuTinamPatchi_List1.get(l_ctr2)+"|"+l_soochamaTinamTinamPatchi_List2.get(l_ctr2) );
            }

            l_linearParams.setMargins(3, 3, 3, 3);
            int l_rowCounter=0;
            int l_rowColor=-1;
            int l_txtColor=-1;
            // Recreate the table with new linear layout.
            TableLayout l_tableLayout = new TableLayout(this);
            l_tableLayout.setBackgroundResource(R.color.colorName36);
            l_tableLayout.setStretchAllColumns(true);
            l_tableLayout.setShrinkAllColumns(true);
            TableLayout.LayoutParams l_tableParams = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.MATCH_PARENT);
            l_tableLayout.setLayoutParams(l_tableParams);
            m_singleDayPatchiLayout.addView(l_tableLayout);


            // Padu-day colouring applies to the whole single-day table, since every row belongs to
            // l_currentDay.
            boolean l_isPaduDay = m_paduPatchiDays.contains(l_currentDay);
            l_currentRunningFlag = false;

            // Loop for each row.
            for ( String l_dataStr : l_displayRowList ) {

                String [] l_dataArray1 = l_dataStr.split("[|]");
                String [] l_dataArray2 = l_dataArray1[0].split(";");
                String [] l_dataArray3 = l_dataArray1[1].split(";");

                String l_jaamamTimeRange = l_dataArray2[0];
                String l_jaamamIravu = l_dataArray2[1];
                String l_jaamamTinamTimeRange = l_dataArray3[0];
                String l_jaamamTinam = l_dataArray3[1];

                l_rowColor = -1;
                l_txtColor = -1;
                l_rowCounter++;
                TableRow.LayoutParams l_trParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
                TableRow tr_analysis_1 = new TableRow(this);
                tr_analysis_1.setLayoutParams(l_trParams);
                l_tableLayout.addView(tr_analysis_1);

                // Odd rows use amounTableRow1 and even rows amounTableRow2. Row 1, the header,
                // overrides both with the header background and white text.
                if ((l_rowCounter % 2) != 0) {
                    l_rowColor = R.color.amounTableRow1;
                } else {
                    l_rowColor = R.color.amounTableRow2;
                }

                l_txtColor = GenericUtil.getColorFromFile(this, R.color.raashiNameTxtColor);

                if (l_rowCounter == 1) {
                    l_rowColor = R.color.rptTblHdrBgColor;
                    l_txtColor = Color.WHITE;
                } else if ( l_isPaduDay ){
                    l_txtColor = GenericUtil.getColorFromFile(this, R.color.colorRed);
                }

                LinearLayout l_jaamamIravuLayout = new LinearLayout(this);
                TableRow.LayoutParams l_jaamamIravuLayoutParam = new TableRow.LayoutParams( android.widget.TableRow.LayoutParams.MATCH_PARENT, android.widget.TableRow.LayoutParams.WRAP_CONTENT);
                l_jaamamIravuLayout.setLayoutParams(l_jaamamIravuLayoutParam);
                l_jaamamIravuLayout.setOrientation(LinearLayout.VERTICAL);
                tr_analysis_1.addView(l_jaamamIravuLayout, l_linearParams);

                // Set to -1 when now is before the day's sunrise, 0 at sunrise and 1 after. With
                // the next-sunrise bound below, this limits highlighting to the selected date's
                // own day.
                int l_isBefroreCurrentlyRunning = 1;

                // Only for date the chart is generated for today. compare the time and highlight the row.
                if (l_currentTimeMillis < l_SunriseTimeMillis)
                    l_isBefroreCurrentlyRunning = -1;
                else if (l_currentTimeMillis == l_SunriseTimeMillis)
                    l_isBefroreCurrentlyRunning = 0;

                boolean l_isCurrentJaamam = false;
                int l_jaamamIravuColor = l_rowColor;

                // A left-cell match highlights the left cell and its time label, sets both member
                // flags and sets l_currentRunningFlag. A right-cell match clears that flag again,
                // so it ends true only when the last match was in the left column.
                if ( l_isBefroreCurrentlyRunning>=0  && l_currentTimeMillis < l_next_Date_sunriseMilisec ) {

                    if ( l_rowCounter>1 ) {
                        l_isCurrentJaamam = GenericUtil.isCurrentTimeInTimeRange(l_jaamamTimeRange);
                        if ( l_isCurrentJaamam ) {
                            m_soochamaDataAvail=true;
                            m_isCurrentJaamam=true;

                            l_jaamamIravuColor = R.color.highlightRowColor;
                            l_currentRunningFlag = true;
                        }

                    }
                }

                // Tag fields: 0 PATCHI_TAG_ID, 1 thozhil, 2 range, 3 background colour id, 4 day,
                // 5 pirai flag, 6 true for the left column, 7 the "CurrentJaamam=" flag. The click
                // handler relies on these positions.
                String l_tagStr = PATCHI_TAG_ID+"|"+l_jaamamIravu+"|"+l_jaamamTimeRange+"|"+l_jaamamIravuColor+"|"+l_currentDay+"|"+l_isValarPirai+"|"+true+"|CurrentJaamam="+l_isCurrentJaamam;
                TextView tv_formName = new TextView(this);
                TableRow.LayoutParams l_dayValueTableParams = new TableRow.LayoutParams(l_rowCounter==1?TableRow.LayoutParams.MATCH_PARENT:TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.MATCH_PARENT);
                tv_formName.setLayoutParams(l_dayValueTableParams );
                tv_formName.setGravity(Gravity.CENTER_VERTICAL);
                tv_formName.setTag(l_tagStr);
                tv_formName.setText(" " + l_jaamamIravu);
                tv_formName.setTextSize(16);
                tv_formName.setTypeface(null,Typeface.BOLD);
                tv_formName.setTextColor(l_txtColor);
                // Header cells get no listener and no time label beneath them.
                if ( l_rowCounter >1 )
                tv_formName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click restores the previous cell and its time label to the colour
                        // stored from tag field 3. It then highlights this pair unless it is the
                        // running jaamam, which keeps its own highlight colour.
                        String l_tagNm = v.getTag().toString();
                        m_soochamaDataAvail=true;
                        boolean l_isCurrentJaamam = l_tagNm.contains("|CurrentJaamam=true");
                        String[] l_tagArray = l_tagNm.split("[|]");

                        if ( m_previousClickComponent != null ) {
                            String l_previousClickcompTag = m_previousClickComponent.getTag().toString();
                            m_previousClickComponent.setBackgroundResource(m_previousClickComponentColor);
                            TextView l_oldComp = (TextView)m_dataMap.get("TxtView2:"+l_previousClickcompTag);
                            if ( l_oldComp !=null )
                                l_oldComp.setBackgroundResource(m_previousClickComponentColor);

                        }
                        m_previousClickComponent = v;
                        m_previousClickComponentColor = Integer.parseInt(l_tagArray[3]);

                        int l_highlightRwColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName5);
                        TextView l_view2 = (TextView)m_dataMap.get("TxtView2:"+l_tagNm);
                        if (l_isCurrentJaamam==false){
                            v.setBackgroundColor(l_highlightRwColor);
                            l_view2.setBackgroundColor(l_highlightRwColor);
                        }

                        // Tag field 6 becomes p_isDayTime, so a left-column cell requests the
                        // "_day" weights and a right-column cell the "_night" weights.
                        populateSoochamaThozilDataTable(l_tagArray[2],new Boolean(l_tagArray[5]),new Boolean(l_tagArray[6]),l_tagArray[1],l_tagArray[4]);

                    }
                });

                tv_formName.setBackgroundResource(l_jaamamIravuColor);
                l_jaamamIravuLayout.addView(tv_formName, l_jaamamIravuLayoutParam);

                TextView tv_formDate_2 = new TextView(this);
                tv_formDate_2.setGravity(Gravity.LEFT);
                tv_formDate_2.setTag("TxtView2:"+l_tagStr);
                // Stored under the same "TxtView2:" prefix that the click handlers build from a
                // cell's tag, which is how they reach this label.
                m_dataMap.put("TxtView2:"+l_tagStr,tv_formDate_2);
                tv_formDate_2.setText( " ("+ l_jaamamTimeRange+ ")");
                tv_formDate_2.setTextSize(13);
                tv_formDate_2.setTypeface(null,Typeface.BOLD_ITALIC);
                tv_formDate_2.setTextColor(GenericUtil.getColorFromFile(this, R.color.darkRed1));
                tv_formDate_2.setBackgroundResource(l_jaamamIravuColor);
                if ( l_rowCounter > 1 )
                    l_jaamamIravuLayout.addView(tv_formDate_2, l_jaamamIravuLayoutParam);

                LinearLayout l_jaamamTinamLayout = new LinearLayout(this);
                l_jaamamTinamLayout.setLayoutParams(l_jaamamIravuLayoutParam );
                l_jaamamTinamLayout.setOrientation(LinearLayout.VERTICAL);
                tr_analysis_1.addView(l_jaamamTinamLayout, l_linearParams);

                // Same check for the right cell. Here a match recolours l_rowColor, which this
                // right cell and its label use; the variable is reset at the next row.
                l_isCurrentJaamam = false;
                if ( l_isBefroreCurrentlyRunning>=0  && l_currentTimeMillis < l_next_Date_sunriseMilisec ) {

                    if ( l_rowCounter>1 ) {
                        l_isCurrentJaamam = GenericUtil.isCurrentTimeInTimeRange(l_jaamamTinamTimeRange);
                        if ( l_isCurrentJaamam ) {
                            m_soochamaDataAvail=true;
                            m_isCurrentJaamam=true;
                            l_rowColor = R.color.highlightRowColor;
                            l_currentRunningFlag = false;
                        }

                    }
                }

                // Same field layout as the left tag, with field 6 false and field 3 holding the
                // right cell's colour.
                l_tagStr = PATCHI_TAG_ID+"|"+l_jaamamTinam+"|"+l_jaamamTinamTimeRange+"|"+l_rowColor+"|"+l_currentDay+"|"+l_isValarPirai+"|"+false+"|CurrentJaamam="+l_isCurrentJaamam;
                TextView tv_formName2 = new TextView(this);
                tv_formName2.setLayoutParams(new TableRow.LayoutParams(l_rowCounter == 1 ? TableRow.LayoutParams.MATCH_PARENT : TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                tv_formName2.setGravity(Gravity.CENTER_VERTICAL);
                tv_formName2.setTag(l_tagStr);
                tv_formName2.setText(" " + l_jaamamTinam);
                tv_formName2.setTextSize(16);
                tv_formName2.setTypeface(null,Typeface.BOLD);
                tv_formName2.setTextColor(l_txtColor);

                if ( l_rowCounter >1 )
                tv_formName2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String l_tagNm = v.getTag().toString();
                        m_soochamaDataAvail=true;
                        boolean l_isCurrentJaamam = l_tagNm.contains("|CurrentJaamam=true");
                        String[] l_tagArray = l_tagNm.split("[|]");

                        if ( m_previousClickComponent != null ) {
                            String l_previousClickcompTag = m_previousClickComponent.getTag().toString();
                            m_previousClickComponent.setBackgroundResource(m_previousClickComponentColor);
                            TextView l_oldComp = (TextView)m_dataMap.get("TxtView2:"+l_previousClickcompTag);
                            if ( l_oldComp !=null )
                                l_oldComp.setBackgroundResource(m_previousClickComponentColor);
                        }
                        m_previousClickComponent = v;
                        m_previousClickComponentColor = Integer.parseInt(l_tagArray[3]);

                        int l_highlightRwColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName5);
                        TextView l_view2 = (TextView)m_dataMap.get("TxtView2:"+l_tagNm);
                        if (l_isCurrentJaamam==false){
                            v.setBackgroundColor(l_highlightRwColor);
                            l_view2.setBackgroundColor(l_highlightRwColor);
                        }
                        populateSoochamaThozilDataTable(l_tagArray[2],new Boolean(l_tagArray[5]),new Boolean(l_tagArray[6]),l_tagArray[1],l_tagArray[4]);
                    }
                });

                tv_formName2.setBackgroundResource(l_rowColor);
                l_jaamamTinamLayout.addView(tv_formName2, l_jaamamIravuLayoutParam);

                TextView tv_formDate_1 = new TextView(this);
                tv_formDate_1.setGravity(Gravity.LEFT);
                tv_formDate_1.setTag("TxtView2:"+l_tagStr);
                m_dataMap.put("TxtView2:"+l_tagStr,tv_formDate_1);
                tv_formDate_1.setText(" ("+l_jaamamTinamTimeRange +")");
                tv_formDate_1.setTextSize(13);
                tv_formDate_1.setTypeface(null,Typeface.BOLD_ITALIC);
                tv_formDate_1.setTextColor(GenericUtil.getColorFromFile(this, R.color.darkRed1));
                tv_formDate_1.setBackgroundResource(l_rowColor);
                if ( l_rowCounter > 1 )
                    l_jaamamTinamLayout.addView(tv_formDate_1, l_jaamamIravuLayoutParam);

            }

        }else{
            ///////////////////////////////////////
            /////   Many days chart          ////
            /////////////////////////////////////
            m_soochamaDataAvail=true;
            // Many-day mode always enables the soochama table and its current-row highlight, with
            // no sunrise-window check.
            m_isCurrentJaamam=true;

            int l_rowColor=-1;
            // A horizontal parent holds a fixed table of day labels and, beside it, a
            // HorizontalScrollView with the cells, so the labels stay in view while the wide part
            // scrolls.
            LinearLayout l_parentLayoutV = new LinearLayout(this);
            LinearLayout.LayoutParams l_parentLayoutVParam = new LinearLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            l_parentLayoutV.setOrientation(LinearLayout.HORIZONTAL);
            l_parentLayoutV.setLayoutParams(l_parentLayoutVParam);
            m_attavanaiLayout1.addView(l_parentLayoutV);

            TableLayout l_tableLayout0 = new TableLayout(this);
            TableLayout.LayoutParams l_tableLayout0_Params = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            l_tableLayout0.setLayoutParams(l_tableLayout0_Params);
            l_parentLayoutV.addView(l_tableLayout0);

            TableRow tr_header = new TableRow(this);
            TableRow.LayoutParams tr_header_Params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tr_header.setLayoutParams(tr_header_Params);

            l_tableLayout0.addView(tr_header, tr_header_Params);
            l_tableLayout0.setBackgroundResource(R.color.darkGreen2);

            // Row 0 is the header. Its first cell heads the label table and the remaining cells
            // head the scrolling table.
            String[] l_columnN = l_dataList.get(0).split("[|]");
            TextView tv_forDate = new TextView(this);
            tv_forDate.setGravity(Gravity.LEFT);
            tv_forDate.setText( " " + l_columnN[0]+ " ");
            tv_forDate.setTextSize(16);
            tv_forDate.setTypeface(tv_forDate.getTypeface(), Typeface.BOLD);
            tv_forDate.setTextColor(Color.WHITE);
            tv_forDate.setBackgroundResource(R.color.rptTblHdrBgColor);
            tr_header.addView(tv_forDate, l_linearParams);

            int l_rowCtr0=0;
            int l_currentTimeColumn=0;
            // Rows are counted from 1, and the header at 1 is skipped. The row whose label
            // contains the selected day's name is enlarged and highlighted, and its count is kept
            // in l_currentTimeColumn for the cell table.
            for (String l_dataRow : l_dataList) {
                l_columnN = l_dataRow.split("[|]");
                String l_rowLabel = l_columnN[0];

                l_rowCtr0++;
                if ( l_rowCtr0 == 1 ) continue; //axis data title row.

                TableRow tr_data = new TableRow(this);
                tr_data.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                l_tableLayout0.addView(tr_data);

                if ((l_rowCtr0 % 2) != 0) {
                    l_rowColor = R.color.amounTableRow1;
                } else {
                    l_rowColor = R.color.amounTableRow2;
                }

                TextView t_date = new TextView(this);
                t_date.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

                int l_fontSize=14;

                if ( l_rowLabel.contains( l_currentDay) ) {
                    l_fontSize=18;
                    l_currentTimeColumn = l_rowCtr0;
                    l_rowColor = R.color.highlightRowColor;
                }

                t_date.setText(" " + l_rowLabel);
                t_date.setTextSize(l_fontSize);
                t_date.setTypeface(null, Typeface.BOLD);

                // The label is trimmed before it is tested against m_paduPatchiDays.
                if ( m_paduPatchiDays.contains(l_rowLabel.trim())){
                    t_date.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorRed));
                }else{
                    t_date.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));
                }

                t_date.setBackgroundResource(l_rowColor);
                LinearLayout l_linearLayoutV = new LinearLayout(this);

                TableRow.LayoutParams tv_date_params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
                t_date.setLayoutParams(tv_date_params);
                l_linearLayoutV.setLayoutParams(tv_date_params);

                l_linearLayoutV.addView(t_date);

                tr_data.addView(l_linearLayoutV, l_linearParams);


                // A one-pixel-wide invisible info icon, built like the visible icon in each data
                // cell, is added under each label.
                ImageView img_view = new ImageView(this);
                img_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                img_view.getLayoutParams().width = 1;
                img_view.requestLayout();
                img_view.setBackgroundResource(l_rowColor);
                img_view.setImageResource(android.R.drawable.ic_menu_info_details);
                img_view.setVisibility(View.INVISIBLE);
                l_linearLayoutV.addView(img_view);


            }

            HorizontalScrollView l_hori_view0 = new HorizontalScrollView(this);
            l_hori_view0.setHorizontalScrollBarEnabled(true);
            l_hori_view0.setVerticalScrollBarEnabled(true);
            TableLayout.LayoutParams l_horizScrollLayout_Params = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            l_hori_view0.setLayoutParams(l_horizScrollLayout_Params);
            l_parentLayoutV.addView(l_hori_view0);


            TableLayout l_tableLayout1 = new TableLayout(this);
            TableLayout.LayoutParams l_horizScrollLayout_Params1 = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            l_tableLayout1.setLayoutParams(l_horizScrollLayout_Params1);
            l_hori_view0.addView(l_tableLayout1);

            TableRow tr_header2 = new TableRow(this);
            TableRow.LayoutParams tr_header_2_Params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tr_header2.setLayoutParams(tr_header_2_Params);
            l_tableLayout1.addView(tr_header2, tr_header_2_Params);
            l_tableLayout1.setBackgroundResource(R.color.darkGreen2);

            String[] l_headerColumns = l_dataList.get(0).split("[|]");

             // l_columnN still holds the last data row; its length decides the header cell count.
             for (int l_ctr5=0; l_ctr5 < l_columnN.length; l_ctr5++) {
                 if ( l_ctr5 == 0 )
                     continue;

                 TextView tv_forDate2 = new TextView(this);
                 tv_forDate2.setGravity(Gravity.CENTER);
                 tv_forDate2.setText( " " +l_headerColumns[l_ctr5]);
                 tv_forDate2.setTextSize(16);
                 tv_forDate2.setTypeface(tv_forDate2.getTypeface(), Typeface.BOLD);
                 tv_forDate2.setTextColor(Color.WHITE);
                 tv_forDate2.setBackgroundResource(R.color.rptTblHdrBgColor);
                 tr_header2.addView(tv_forDate2, l_linearParams);
             }

            // The second pass walks the same rows with the same counter, so row numbers match the
            // label table and l_currentTimeColumn picks the same row.
            l_rowCtr0=0;
            String [] l_dataArray;
            ///////////////////////////////////////////////
            for (String l_dataRow : l_dataList) {
                l_dataArray = l_dataRow.split("[|]");
                l_rowCtr0++;

                if ( l_rowCtr0 == 1 ) continue; //axis data title row.

                int l_cellsInRow = l_dataArray.length;
                TableRow tr_data = new TableRow(this);
                TableRow.LayoutParams tr_data_Params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                tr_data.setLayoutParams(tr_data_Params);
                l_tableLayout1.addView(tr_data);

                if ((l_rowCtr0 % 2) != 0) {
                    l_rowColor = R.color.amounTableRow1;
                } else {
                    l_rowColor = R.color.amounTableRow2;
                }

                int l_fontSize=14;
                if (l_currentTimeColumn == l_rowCtr0 ) {
                    l_fontSize=18;
                    l_rowColor = R.color.highlightRowColor;
                }else if ( m_indraiyaKizhamaiFlag ){
                    continue;
                }

                // Each cell's tag holds: 0 PATCHI_TAG_ID, 1 thozhil, 2 header range, 3 colour id,
                // 4 day label, 5 pirai flag, 6 whether the header range is among the original
                // columns 1 to 5. Newlines are stripped so the tag splits cleanly.
                for (int l_ctr1 = 1; l_ctr1 < l_cellsInRow; l_ctr1++) {
                    TextView t_desc = new TextView(this);
                    t_desc.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    t_desc.setGravity(Gravity.CENTER);
                    t_desc.setText( " " + l_dataArray[l_ctr1]);
                    t_desc.setTextSize(l_fontSize);

                    if ( m_paduPatchiDays.contains(l_dataArray[0].trim())){
                        t_desc.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorRed));
                    }else{
                        t_desc.setTextColor(Color.BLACK);
                    }

                    t_desc.setBackgroundResource(l_rowColor);

                    // Membership in l_soochamaIravuList is tested by range text, so it still holds
                    // after rotation has reordered the columns.
                    boolean l_isFirstHalfAval = l_soochamaIravuList.contains(l_headerColumns[l_ctr1]);

                    String l_tagText = PATCHI_TAG_ID+"|"+l_dataArray[l_ctr1].trim()+"|"+ l_headerColumns[l_ctr1].trim()+"|"+ l_rowColor+"|"+ l_dataArray[0]+"|"+l_isValarPirai+"|"+l_isFirstHalfAval;
                    l_tagText=l_tagText.replace("\n","");
                    t_desc.setTag(l_tagText);

                    // Unlike the single-day handlers, this one restores only the previous cell's
                    // background and always highlights, since these cells have no time labels.
                    t_desc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String l_tagNm = v.getTag().toString();
                            GenericUtil.printForDebugging("clicked for l_tagNm="+l_tagNm);
                            String[] l_tagArray = l_tagNm.split("[|]");

                            if ( m_previousClickComponent != null ){
                                m_previousClickComponent.setBackgroundResource(m_previousClickComponentColor);
                            }

                            m_previousClickComponent = v;
                            m_previousClickComponentColor = Integer.parseInt(l_tagArray[3]);

                            int l_highlightRwColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName5);
                            v.setBackgroundColor(l_highlightRwColor);

                            populateSoochamaThozilDataTable(l_tagArray[2],new Boolean(l_tagArray[5]),new Boolean(l_tagArray[6]),l_tagArray[1],l_tagArray[4]);
                        }
                    });

                    LinearLayout l_linearLayoutV1 = new LinearLayout(this);
                    l_linearLayoutV1.setLayoutParams(tr_data_Params);
                    l_linearLayoutV1.addView(t_desc);

                    ImageView img_view = new ImageView(this);
                    img_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    img_view.getLayoutParams().width = 1;
                    img_view.setTag("Img:"+l_tagText);
                    img_view.setBackgroundResource(l_rowColor);
                    img_view.setImageResource(android.R.drawable.ic_menu_info_details);
                    l_linearLayoutV1.addView(img_view);

                    tr_data.addView(l_linearLayoutV1, l_linearParams);

                }
            }
            // l_headerArray still holds the unrotated header, and l_currentCol indexes into it.
            // When no column is running, column 1 is the one tested.
            l_currentRunningFlag = l_soochamaIravuList.contains(l_headerArray[l_currentCol]);
        }

        // Shows the running thozhil with its period, marked and in red on a padu day and in blue
        // otherwise, then fills the soochama table for it.
        if (  m_soochamaDataAvail ) {
            String l_thozilPeriod = m_currentThozilPeriod.replace("\n", "");
            boolean l_isPaduThinam = m_paduPatchiDays.contains(l_currentDay);
            String l_thozilName = m_currentThozilName + " (" + l_thozilPeriod + ")";

            if (l_isPaduThinam)
                l_thozilName = l_thozilName + " [படுபட்சி நாள்]";

            m_ippodu_thozil_txt.setText(l_thozilName);
            m_ippodu_thozil_txt.setTextColor(l_isPaduThinam ? Color.RED : Color.BLUE);

            // Recomputes the pirai flag with the same spinner test used at the start of the
            // method.
            l_isValarPirai = m_valar_theiSpinner.getSelectedItemPosition() == 0 ? true : false;

            // After the many-day chart the flag is true when the running period is in the first
            // half, which selects the day sub-periods; otherwise the night sub-periods are used.
            populateSoochamaThozilDataTable(m_currentThozilPeriod, l_isValarPirai, l_currentRunningFlag, m_currentThozilName, l_currentDay);

        }else{
            // In single-day mode with no running jaamam, the soochama section stays hidden until a
            // cell is clicked.
            m_soochamaLayout.setVisibility(LinearLayout.GONE);
        }
    }
    /////////////////////////////////////////////////////////////////////////
    // Function to dynamically build the date dialog
    ////////////////////////////////////////////////////////////////////////
    public void setParticularDate(View v) {
        // Picking a date stores it in the session and rebuilds only the thozhil table, keeping the
        // current patchi. m_year, m_month and m_day seed the dialog and are also passed to
        // GenericUtil.setMaxDateForDatePicker.
        DatePickerDialog.OnDateSetListener mDateSetListener =
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Calendar months and DatePicker months are both zero-based, so
                        // monthOfYear goes in unchanged. The remaining calendar fields keep the
                        // current time.
                        Calendar l_cal = Calendar.getInstance();
                        l_cal.set(Calendar.DATE, dayOfMonth);
                        m_day=dayOfMonth;
                        l_cal.set(Calendar.MONTH, monthOfYear);
                        m_month=monthOfYear;
                        l_cal.set(Calendar.YEAR, year);
                        m_year=year;
                        String l_dateTxt = m_dtFormatter.format( l_cal.getTime() );
                        m_selDateInSessionPatchi = l_dateTxt;
                        m_dateTxtView.setText(l_dateTxt);

                        populateThozilDataTable();
                    }
                };
        DatePickerDialog datepicker = new DatePickerDialog(this, mDateSetListener, m_year, m_month, m_day);

        GenericUtil.setMaxDateForDatePicker(datepicker, m_year, m_month, m_day);
        datepicker.show();
    }
    /**
     * Null or unparsable input falls back to the current date. The result is written back
     * formatted, so the session date always ends up in dd-MM-yyyy form.
     */
    private void setCurrentDate(String p_patchiDate){
        Date now = null;
        Calendar l_calendar = Calendar.getInstance();
        if ( p_patchiDate != null ){
            try {
                now = m_dtFormatter.parse(p_patchiDate);
            }catch(ParseException ee){
                GenericUtil.printStackTrace(ee);
            }
        }

        if ( now == null )
            now = l_calendar.getTime();

        l_calendar.setTime(now);
        // Set current year, month and day to m_year,m_month,m_day and then set the text in the text box with m_dtFormatter.
        m_year = l_calendar.get(Calendar.YEAR);
        m_month = l_calendar.get(Calendar.MONTH);
        m_day = l_calendar.get(Calendar.DAY_OF_MONTH);
        String l_dateTxt = m_dtFormatter.format(now);
        m_dateTxtView.setText(l_dateTxt);
        m_selDateInSessionPatchi =l_dateTxt;
    }
    /**
     * Dispatches on the clicked view's tag; a tag other than the two names does nothing.
     */
    public void expandCollapseSoochama(View v){
        String l_tagTxt = v.getTag().toString();
        if ( "expandSoochama".equals(l_tagTxt) ){
            showSoochama(true);
        }else if ( "collapseSoochama".equals(l_tagTxt) ){
            showSoochama(false);
        }
    }
    /**
     * Single-day mode shows the date row and the jaamam table; many-day mode shows only the
     * many-day table.
     */
    private void indraiyaThinamCheckLayout() {
        m_dateLayout.setVisibility( m_indraiyaKizhamaiFlag == true ? LinearLayout.VISIBLE : LinearLayout.GONE );
        m_singleDayPatchiLayout.setVisibility( m_indraiyaKizhamaiFlag == true ? LinearLayout.VISIBLE : LinearLayout.GONE );
        m_manyDayPatchiLayout.setVisibility( m_indraiyaKizhamaiFlag == true ? LinearLayout.GONE : LinearLayout.VISIBLE );
    }
    /**
     * Shows or hides the soochama table and swaps the expand and collapse icons, so only the
     * matching icon is visible. The flag is saved later by storeDataInRepos.
     */
    private void showSoochama(boolean p_showFlag){
        m_attavanaiLayout2_1.setVisibility( p_showFlag == true ? LinearLayout.VISIBLE : LinearLayout.GONE );
        ImageView l_expandView = (ImageView)GenericUtil.getViewByIdString("expandSoochamaImg",this);
        ImageView l_collapse = (ImageView)GenericUtil.getViewByIdString("collapseSoochamaImg",this);
        l_expandView.setVisibility( p_showFlag == true ?  LinearLayout.GONE : LinearLayout.VISIBLE  );
        l_collapse.setVisibility(  p_showFlag == true ?  LinearLayout.VISIBLE : LinearLayout.GONE );

        m_expandSoochamam = p_showFlag;
    }
    /**
     * Fills the soochama heading with the thozhil, its period and the day. On a padu day the day
     * gets the suffix and both texts turn red.
     */
    private void setShoochamaTxts(String p_thozilName, String p_thozilPeriod,String p_currentDay){
        boolean l_isPaduThinam = m_paduPatchiDays.contains(p_currentDay);
        m_shooch_thozil.setText(p_thozilName+" ("+p_thozilPeriod +")");
        m_shooch_thozil.setTextColor(l_isPaduThinam? Color.RED : Color.BLUE);
        String l_kizhamai = l_isPaduThinam ? p_currentDay  +" [படுபட்சி நாள்]" : p_currentDay;
        m_shooch_kizhamai.setText(l_kizhamai);
        m_shooch_kizhamai.setTextColor(l_isPaduThinam? Color.RED : Color.BLUE);
    }
    /**
     * Called at the end of a build that has soochama data and from every cell click. When
     * p_isDayTime is true it uses fields 2 to 6 of the patchi's row and the "_day" weights;
     * otherwise fields 7 to 11 and the "_night" weights.
     */
    private void populateSoochamaThozilDataTable(String p_selectedThozilPeriod, boolean p_isValarPirai, boolean p_isDayTime, String p_thozilName, String p_currentDay ) {
        m_attavanaiLayout2_1.removeAllViews();
        m_soochamaLayout.setVisibility(m_soochamaDataAvail ? LinearLayout.VISIBLE : LinearLayout.GONE);
        // Visibility is set before returning, so a build with no soochama data leaves the section
        // hidden.
        if (  m_soochamaDataAvail==false  ) return;

        boolean l_isPaduThinam = m_paduPatchiDays.contains(p_currentDay);
        String l_thozilPeriod = p_selectedThozilPeriod.replace("\n","");
        setShoochamaTxts(p_thozilName,l_thozilPeriod,p_currentDay);

        ArrayList<String> l_dataList = new ArrayList<String>();
        l_dataList.add(" நேரம் | சூச்சமத் தொழில் ");

        // For example, valar during day time gives the key "valar_day".
        String l_valarORTheiStr = p_isValarPirai ? "valar" : "thei";
        String l_valarORTheiStr2 = l_valarORTheiStr+"_"+(p_isDayTime?"day":"night");

        String[] l_valarDayArray = m_soochamaMap.get(l_valarORTheiStr2).split("[|]");
        String[] l_soochamaArray = m_soochamaMap.get("soochama_Thozil").split("[|]");

        // Maps each thozhil name to its weight, skipping index 0. For valar_day, the name at index
        // 1 of "soochama_Thozil" maps to "30.0" and the one at index 3 to "48.0".
        HashMap<String,String> l_soochamaMap = new HashMap<String,String>();
        for ( int l_ctr=1;l_ctr < l_soochamaArray.length; l_ctr++ ){
            l_soochamaMap.put(l_soochamaArray[l_ctr],l_valarDayArray[l_ctr]);
        }

        // The sub-ranges begin at the start of the chosen period, the text before its first "-".
        String l_thozilStartPeriod = p_selectedThozilPeriod.split("-")[0].trim();

        // Here the pirai choice comes from the argument: tag field 5 on a click, or the spinner at
        // the end of a build.
        String [] l_patchiThozhilStrArray = p_isValarPirai ? DataFromFile.GET_PATCHI_VALAR_THOZHIL_ARRAY() : DataFromFile.GET_PATCHI_THEI_THOZHIL_ARRAY()  ;
        GenericUtil.printForDebugging("isValarPirai="+p_isValarPirai);

        String l_patchithodakam = m_yourPatchi;
        String l_pathchiThozilgalRow=null;
        String [] l_thozilgalArray = new String[5];

        // The row is found in the unrotated array by day and patchi, so its cells are in original
        // column order whichever column was clicked.
        for ( String l_tmpStr : l_patchiThozhilStrArray ) {
            if ( l_tmpStr.startsWith( p_currentDay+"|"+l_patchithodakam+"|" ) ) {
                l_pathchiThozilgalRow = l_tmpStr;
                break;
            }
        }

        GenericUtil.printForDebugging("l_pathchiThozilgalRow="+l_pathchiThozilgalRow);
        System.out.println("l_pathchiThozilgalRow="+l_pathchiThozilgalRow);


        String [] l_dataArray = l_pathchiThozilgalRow.split("[|]");
        String [] l_subTimeRangeArray = new String[6];
        String [] l_soochamaArray1 = new String[5];
        l_subTimeRangeArray[0] = "Dummy";
        int l_ctr1=0;
        int l_ctr2=-1;
        // Example: if fields 2 to 6 are the five names in "soochama_Thozil" order and the key is
        // "valar_day", l_subTimeRangeArray becomes Dummy, 30.0, 36.0, 48.0, 18.0, 12.0.
        // l_soochamaArray1 then holds the names in the same order.
        if ( p_isDayTime ) {
            for ( int l_ctr=2; l_ctr<=6; l_ctr++ ){
                l_ctr2++;
                l_thozilgalArray [l_ctr2] = l_dataArray[l_ctr]; //Store the thozhilgal Thinayil for the day.
                l_ctr1++;
                l_subTimeRangeArray [l_ctr1] = l_soochamaMap.get(l_dataArray[l_ctr]);
                l_soochamaArray1[l_ctr1-1] = l_dataArray[l_ctr];
            }
        }else{
            for ( int l_ctr=7; l_ctr<=11; l_ctr++ ){
                l_ctr2++;
                l_thozilgalArray [l_ctr2] = l_dataArray[l_ctr];//Store the thozhilgal Thinayil for the night.
                l_ctr1++;
                l_subTimeRangeArray [l_ctr1] = l_soochamaMap.get(l_dataArray[l_ctr]);
                l_soochamaArray1[l_ctr1-1] = l_dataArray[l_ctr];
            }
        }

        // GenericUtil turns the start time and the weights into time ranges; the i-th range pairs
        // with l_soochamaArray1[i].
        ArrayList<String> l_soochamaTinamList = GenericUtil.getSoochamaThozhilTimeList(l_thozilStartPeriod,  l_subTimeRangeArray);

        int l_currentTimeRow=-1;
        for ( int  l_ctr4 = 0; l_ctr4 < l_soochamaTinamList.size(); l_ctr4++ ) {
            String l_timeRange = l_soochamaTinamList.get(l_ctr4);
            boolean l_isCurrentTime = GenericUtil.isCurrentTimeInTimeRange(l_timeRange);
            // Only the first range containing now is taken. Storing i+1 lines it up with
            // l_rowCounter-1, because the table's first row is the header.
            if ( l_currentTimeRow == -1 && l_isCurrentTime ){
                l_currentTimeRow = l_ctr4+1;
            }
            l_dataList.add( " "+l_timeRange + " | " + l_soochamaArray1[l_ctr4] );
        }
        GenericUtil.printForDebugging("l_soochamaTimeList="+l_soochamaTinamList);


        TableRow.LayoutParams l_linearParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        l_linearParams.setMargins(3, 3, 3, 3);
        int l_rowCounter=0;
        int l_rowColor=-1;
        int l_txtColor=-1;

        // Recreate the table with new linear layout.
        TableLayout l_tableLayout00 = new TableLayout(this);
        l_tableLayout00.setBackgroundResource(R.color.colorName12);
        l_tableLayout00.setStretchAllColumns(true);
        l_tableLayout00.setShrinkAllColumns(true);
        TableLayout.LayoutParams l_tableParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        l_tableLayout00.setLayoutParams(l_tableParams);
        m_attavanaiLayout2_1.addView(l_tableLayout00);

        //Loop through each data row.
        for ( String l_dataStr1 : l_dataList ) {
            String [] l_dataArray2 = l_dataStr1.split("[|]");
            String l_hour_range = l_dataArray2[0];
            String l_inbetweenThozhil = l_dataArray2[1];
            l_hour_range.replace("\n","");

            l_rowCounter++;

            l_rowColor = -1;
            l_txtColor = -1;

            TableRow.LayoutParams l_trParams2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
            TableRow l_data_TableRow2 = new TableRow(this);
            l_data_TableRow2.setLayoutParams(l_trParams2);
            l_tableLayout00.addView(l_data_TableRow2);

            // Data rows alternate colorName9 and colorName8. Row 1 is the header with white text,
            // and on a padu day the data text turns red.
            if ((l_rowCounter % 2) != 0) {
                l_rowColor = R.color.colorName9;
            } else {
                l_rowColor = R.color.colorName8;
            }

            l_txtColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor);

            if (l_rowCounter == 1) {
                l_rowColor = R.color.rptTblHdrBgColor;
                l_txtColor = Color.WHITE;
            } else if ( l_isPaduThinam ){
                l_txtColor = Color.RED;
            }

            int l_txtSize=14;
            // The current sub-range is enlarged and highlighted only while the thozhil build has
            // set m_isCurrentJaamam.
            if ( m_isCurrentJaamam && l_currentTimeRow != -1 && (l_currentTimeRow == (l_rowCounter-1)) ) {
                l_txtSize = 18;
                l_rowColor = R.color.highlightRowColor;
            }

            TextView l_hoursTV1 = new TextView(this);
            l_hoursTV1.setGravity(Gravity.LEFT);
            l_hoursTV1.setText(" "+l_hour_range);
            l_hoursTV1.setTag(l_hour_range);
            l_hoursTV1.setTextSize(l_txtSize);
            l_hoursTV1.setTypeface(null,Typeface.BOLD);
            l_hoursTV1.setTextColor(l_txtColor);
            l_hoursTV1.setBackgroundResource(l_rowColor);
            l_data_TableRow2.addView(l_hoursTV1, l_linearParams);

            TextView l_soochamaThozhilTV1 = new TextView(this);
            l_soochamaThozhilTV1.setGravity(Gravity.LEFT);
            l_soochamaThozhilTV1.setText(" "+l_inbetweenThozhil);
            l_soochamaThozhilTV1.setTextSize(l_txtSize);
            l_soochamaThozhilTV1.setTypeface(null,Typeface.BOLD);
            l_soochamaThozhilTV1.setTextColor(l_txtColor);
            l_soochamaThozhilTV1.setBackgroundResource(l_rowColor);
            l_data_TableRow2.addView(l_soochamaThozhilTV1, l_linearParams);

        }// End of data row.

    }

    /**
     * Only text containing a space plus the AM or PM marker, past its first character, is shifted
     * by GenericUtil.getTimeAdjustedForPeriod. Label cells pass through unchanged.
     */
    private String getTimeAdjustedForPatchi(String p_timeStr,String p_sunrisetime) {

        if ( p_timeStr.indexOf(" "+ GenericUtil.getAM_Txt() )> 0 || p_timeStr.indexOf(" "+ GenericUtil.getPM_Txt() ) > 0 ) {
            GenericUtil.printForDebugging("adjust for timeRange="+p_timeStr);
            p_timeStr = GenericUtil.getTimeAdjustedForPeriod(p_timeStr, p_sunrisetime);
        }

        return p_timeStr;
    }

    /**
     * Public (View) handler that opens the thozhil info dialog.
     */
    public void patchiyinThozilInfo(View view) {
        openInfoDialog(view);
    }

    /**
     * The dialog is kept in m_infoDialog so that infoDialogOkButtonClickAction can dismiss it. The
     * map tells fragment_popup_info which layout to show and what title to use.
     */
    private void openInfoDialog(View v) {
        FragmentManager fm = getFragmentManager();  // Create an instance of dialog fragment and show it
        m_infoDialog = new fragment_popup_info();

        HashMap<String,Object> l_dialarInputMap = new HashMap<String, Object>();
        l_dialarInputMap.put("showLayouts","patchiInfoLayout");
        l_dialarInputMap.put("Title","தொழில் விபரம்");
        m_infoDialog.setInputData(l_dialarInputMap);
        m_infoDialog.show(fm, "தொழில் விபரம்");
    }
    /**
     * The null test covers an OK press before any dialog has been opened.
     */
    public void infoDialogOkButtonClickAction(View view) {
        if (m_infoDialog != null)
            m_infoDialog.dismiss();
    }

    /**
     * The saved string has six "|" fields, in the order storeDataInRepos writes them: natchathiram
     * position, m_valarTheiyilSpinner position, m_valar_theiSpinner position, ippodhaya flag as
     * 1/0, single-day flag as 1/0, and soochama expanded as true/false. For example,
     * "3|0|1|1|0|true" restores positions 3, 0 and 1, with ippodhaya on, many-day mode and the
     * soochama table open.
     */
    private void setOptionsValue() {

        HashMap<String, String> l_tmpMap = m_dbUtil.getIdName_ValueMap(m_pageId, null);
        GenericUtil.printForDebugging("l_tmpMap="+l_tmpMap);
        String l_currentSettingsStr = l_tmpMap.get(m_pageId+"|optionsVal_17_10_16");
        GenericUtil.printForDebugging("getting stored data...currentSettingsStr="+l_currentSettingsStr);
        if ( l_currentSettingsStr != null ) {

            String [] l_dataArray = l_currentSettingsStr.split("[|]");
            String l_natchathiramPosition=l_dataArray[0];
            m_natchathiraSpinner.setSelection(Integer.parseInt(l_natchathiramPosition));
            String l_valarTheiPosition=l_dataArray[1];
            m_valarTheiyilSpinner.setSelection(Integer.parseInt(l_valarTheiPosition));
            String l_nadappu_thithiPosition=l_dataArray[2];
            m_valar_theiSpinner.setSelection(Integer.parseInt(l_nadappu_thithiPosition));
            m_ippodhayaThozilFlag = "1".equals(l_dataArray[3]);
            m_indraiyaKizhamaiFlag = "1".equals(l_dataArray[4]);
            m_expandSoochamam="true".equals(l_dataArray[5]);

        }else{
            // With nothing saved, both checkboxes start ticked, giving the single-day layout, and
            // the soochama table stays collapsed.
            m_ippodhayaThozilFlag = true;
            m_indraiyaKizhamaiFlag = true;
        }
        // The checkboxes and layouts are synced to the flags here, because the flags, not the
        // checkbox states, drive populateThozilDataTable until the user toggles a box.
        m_ippodhaya_thozilil.setChecked(m_ippodhayaThozilFlag);
        m_indraiyaKizhamaiCheckBox.setChecked(m_indraiyaKizhamaiFlag);
        indraiyaThinamCheckLayout();
        showSoochama(m_expandSoochamam);

    }

    /**
     * Reads spinner positions and checkbox states straight from the widgets. setOptionsValue looks
     * for the stored value under the page id, "|" and this name in the map DBUtil returns.
     */
    private void storeDataInRepos() {

        String l_keyValue = Integer.toString(m_natchathiraSpinner.getSelectedItemPosition());
        l_keyValue+="|"+Integer.toString(m_valarTheiyilSpinner.getSelectedItemPosition());
        l_keyValue+="|"+Integer.toString(m_valar_theiSpinner.getSelectedItemPosition());
        l_keyValue+="|"+(m_ippodhaya_thozilil.isChecked()?1:0);
        l_keyValue+="|"+(m_indraiyaKizhamaiCheckBox.isChecked()?1:0);
        l_keyValue+="|"+m_expandSoochamam;

        GenericUtil.printForDebugging("storing m_pageId="+m_pageId+" nameStr="+"optionsVal_17_10_16"+" valueStr="+l_keyValue);
        m_dbUtil.addOrUpdateIdNameValueData(m_pageId,"optionsVal_17_10_16",l_keyValue);

    }

    /**
     * Natchathiram positions are grouped 0-4, 5-10, 11-15, 16-20 and 21-26. The valar order is
     * PATCHI_VALLOORU, PATCHI_AANDHAI, PATCHI_KAAKAM, PATCHI_KOZHI, PATCHI_MAYIL, and the thei
     * order is its reverse. So position 12 gets kaakam in both maps, and position 3 gets vallooru
     * or mayil. Positions past 26 get no entry.
     */
    private void setPatchiVariablesData(){
        m_valarPatchi.clear();
        m_theiPatchi.clear();
        m_patchi_NameMap.clear();

        // m_patchi_ImgIntMap is not cleared like the other maps, but each call puts the same five
        // keys again.
        m_patchi_NameMap.put(PATCHI_VALLOORU, getResources().getString(R.string.vallooru));
        m_patchi_ImgIntMap.put(PATCHI_VALLOORU, R.mipmap.ic_vallooru02);
        m_patchi_NameMap.put(PATCHI_AANDHAI, getResources().getString(R.string.aandhai));
        m_patchi_ImgIntMap.put(PATCHI_AANDHAI, R.mipmap.ic_owel2);
        m_patchi_NameMap.put(PATCHI_KAAKAM, getResources().getString(R.string.kaakam));
        m_patchi_ImgIntMap.put(PATCHI_KAAKAM, R.mipmap.ic_crow);
        m_patchi_NameMap.put(PATCHI_KOZHI, getResources().getString(R.string.kozhi));
        m_patchi_ImgIntMap.put(PATCHI_KOZHI, R.drawable.ic_kozhi2);
        m_patchi_NameMap.put(PATCHI_MAYIL, getResources().getString(R.string.mayil));
        m_patchi_ImgIntMap.put(PATCHI_MAYIL, R.mipmap.ic_peacock2);

        String [] l_natchathiramArray = getResources().getStringArray(R.array.natchaththira_list);

        for ( int l_ctr=0; l_ctr < l_natchathiramArray.length; l_ctr++ ) {

            if ( l_ctr>=0 && l_ctr<=4 ){
                m_valarPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_VALLOORU));
                m_theiPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_MAYIL));
            }else if ( l_ctr>=5 && l_ctr<=10 ) {
                m_valarPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_AANDHAI));
                m_theiPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_KOZHI));
            }else if ( l_ctr>=11 && l_ctr<=15 ) {
                m_valarPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_KAAKAM));
                m_theiPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_KAAKAM));
            }else if ( l_ctr>=16 && l_ctr<=20 ) {
                m_valarPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_KOZHI));
                m_theiPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_AANDHAI));
            }else if ( l_ctr>=21 && l_ctr<=26) {
                m_valarPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_MAYIL));
                m_theiPatchi.put(l_natchathiramArray[l_ctr],m_patchi_NameMap.get(PATCHI_VALLOORU));
            }

        }
    }

    /**
     * Click handler for either checkbox: it re-reads both flags, switches the layouts, and
     * rebuilds the patchi, date and tables through refreshTableData.
     */
    public void currentPatchiThozhilOption(View view) {
        m_indraiyaKizhamaiFlag = m_indraiyaKizhamaiCheckBox.isChecked();
        m_dateLayout.setVisibility( m_indraiyaKizhamaiFlag == true ? TextView.VISIBLE : TextView.GONE );

        m_ippodhayaThozilFlag = m_ippodhaya_thozilil.isChecked();
        indraiyaThinamCheckLayout();

        refreshTableData();
    }

    //Handles the action bar back button.
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so none falls through to default handling. The home arrow takes
        // the same path as the back key.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }
    /**
     * Back navigation saves the options and finishes instead of calling super.onBackPressed. This
     * is where the settings are written for the next onCreate.
     */
    public void onBackPressed() {
        backToMainPage();
    }
    private void backToMainPage() {
        storeDataInRepos();
        finish();
    }

}//Class
