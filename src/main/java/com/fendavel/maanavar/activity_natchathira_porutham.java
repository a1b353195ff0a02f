/*
 * Runs a natchathira porutham screen: the user picks a pennin and an aanin natchathiram with their
 * paathams, and the activity grades eleven poruthams for each pairing and draws the outcome as
 * tables built in code. onCreate turns resource arrays and DataFromFile tables into lookup lists
 * and maps held in fields, then restores the last saved spinner positions.
 * setAnn_PennRadioSelected decides which side is the fixed main star and which paatham set is
 * compared, and every get...Poruththam method reads that shared state, so it has to run before
 * them. runPoruthangalNow pairs the main star with one or all stars of the other side, collects
 * eleven result maps per pair and passes them to populateDataInTable, which scores, filters, ranks
 * and renders them, or hands a single pair to populateDataInTable_OneNatcha. Going back stores the
 * spinner positions and chosen porutham names for the next visit.
 */
package com.fendavel.maanavar;

import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * The lookup tables are filled once in onCreate and only read afterwards; the selection fields are
 * rewritten by setAnn_PennRadioSelected and the multi-select callback, and the result cache by
 * populateDataInTable, all from UI callbacks.
 */
public class activity_natchathira_porutham extends AppCompatActivity {

    /**
     * Each side has a natchathiram spinner and a paatham spinner; the row3 layout of a side is
     * hidden while its natchathiram spinner sits on the sentinel first entry and shown for any
     * real star.
     */
    private Spinner m_pennin_natcha_listbox;
    private Spinner m_pennin_paatha_listbox;
    private LinearLayout  m_pennin_natcha_row2;
    private LinearLayout  m_pennin_natcha_row3;

    private Spinner m_aanin_natcha_listbox;
    private Spinner m_aanin_paatha_listbox;
    private LinearLayout  m_aanin_natcha_row2;
    private LinearLayout  m_aanin_natcha_row3;

    /**
     * Result widgets: the top and bottom texts carry headers and the footnote for partial matches,
     * m_no_match_found_txt carries prompts and no-match messages, layout1 receives the ranked
     * multi-star table and layout2 the per-porutham detail table for a single pair.
     */
    private TextView m_attavanai_top1_txt;
    private TextView m_attavanai_top2_txt;
    private TextView m_attavanai_bottom1_txt;
    private TextView m_poruthCountOneNatcha_txt;
    private TextView m_attavanaiLayoutTop1_txt;
    private LinearLayout  m_top1TxtLayout;
    private TextView m_attavanaiLayoutTop2_txt;
    private LinearLayout  m_top2TxtLayout;
    /**
     * Shows the porutham names from m_poruthaItemList; its callback fills
     * m_poruthaItemSelectedList, which decides which poruthams must not come out athamam.
     */
    private MultiSelectListBox m_poruthaItemListBox;
    private TextView m_no_match_found_txt;

    private LinearLayout m_attavanaiLayout1;
    private LinearLayout m_attavanaiLayout2;
    private LinearLayout  m_natchaPoruthaInfoLayout;

    /**
     * Sentinel "<அனைத்தும்>" at index 0 followed by the stars in resource order, so a star's index
     * here equals its 1-based position; the gana positions and every star rotation rely on that
     * offset.
     */
    private ArrayList<String> m_poruthaNatchtrasList = new ArrayList<>();
    /**
     * Sentinel followed by the names from DataFromFile.PORUTHANGAL_NAME_ARRAY; entry i + 1 names
     * the i-th result map that runPoruthangalNow builds for each pair.
     */
    private ArrayList<String> m_poruthaItemList = new ArrayList<>();

    /**
     * m_poruthaNatchtrasSelectedList holds the star of the compared side, or every star when that
     * side is left on the sentinel; m_poruthaItemSelectedList holds the ticked porutham names.
     */
    private ArrayList<String> m_poruthaNatchtrasSelectedList = new ArrayList<>();
    private ArrayList<String> m_poruthaItemSelectedList = new ArrayList<>();

    /**
     * Paatham names from the resource; m_paathamName_IndexMap maps each name to its 1-based
     * position, turning a spinner value into the number used in keys such as star-2.
     */
    private ArrayList<String> m_paathamList = new ArrayList<>();
    private HashMap<String, Integer> m_paathamName_IndexMap = new HashMap<>();
    /**
     * Four "star-N" keys per star, N from 1 to 4, in star order; their positions drive the raasi
     * assignment in onCreate.
     */
    private ArrayList<String> m_natchathiramWithPaathamList = new ArrayList<>();
    /**
     * Maps each "star-N" key to its raasi name; m_natchathiraPaatham_RaasiList keeps the same
     * pairs as "star-N|raasi" strings.
     */
    private HashMap<String, String> m_natchathiraPaatham_RaasiMap = new HashMap<>();
    private ArrayList<String> m_natchathiraPaatham_RaasiList = new ArrayList<>();
    /**
     * m_poruthaPaathamsOptions is the sentinel followed by every paatham name.
     * m_poruthaPaathamsSelected holds the compared side's paatham name, or all names, and its
     * first entry decides whether the evaluators fall back to paathams 1 to 4.
     */
    private ArrayList<String> m_poruthaPaathamsOptions = new ArrayList<>();
    private ArrayList<String> m_poruthaPaathamsSelected = new ArrayList<>();
    /**
     * Comma-joined paatham numbers chosen for the compared side, such as "1,2,3,4" or "3"; set in
     * populateDataInTable and compared with each result's matching-paatham text to spot partial
     * matches.
     */
    private String m_selectedPaathamNums;

    private final String GANAM_MANUSHAM = "மனுஸம்";
    private final String GANAM_RAACHASAM = "ராட்சஸம்";
    private final String GANAM_DEVAM = "தேவம்";
    /**
     * Stars of the deva, manusha and raachasa ganam, filled from fixed 1-based positions at the
     * end of onCreate.
     */
    private ArrayList<String> m_devaGanaNatchasList = new ArrayList<String>(); 
    private ArrayList<String> m_manushaGanaNatchasList = new ArrayList<String>(); 
    private ArrayList<String> m_raachashaGanaNatchasList = new ArrayList<String>();

    /**
     * Star to animal, star to pagai animal, and star to the text shown in the yoni row; the first
     * two come from positional arrays, the third from "star|text" lines.
     */
    private HashMap<String, String> m_natcha_miruga_map = new HashMap<String, String>(); 
    private HashMap<String, String> m_natcha_pagai_miruga_map = new HashMap<String, String>(); 
    private HashMap<String, String> m_natcha_aanpenn_miruga_map = new HashMap<String, String>(); 

    /**
     * Prefix of the tag set on each info icon in the ranked table; openInfoDialog splits that tag
     * on '|' and ignores this first field.
     */
    public final String NATCHA_PORUTH_TAG_ID = "NATCHA_PORUTH_TAG";

    /**
     * Porutham name to its 0-based index in PORUTHANGAL_NAME_ARRAY, used to turn ticked names into
     * result-map positions.
     */
    private HashMap<String, Integer> m_PoruthaName_IndxMap = new HashMap<String, Integer>();
    /**
     * Cache from compared star to its eleven result maps, kept only for pairs that pass filtering;
     * the single-pair table and the info dialog read from it.
     */
    private HashMap<String, ArrayList<HashMap<String, Object>>> m_natchName_poruthaMapsList = new HashMap<>();
    /**
     * Raasi name to its adipathi; m_raasiNameList keeps the raasis in first-seen order, which the
     * raasi porutham rotates around.
     */
    private HashMap<String, String> m_RaasiName_RaasiAdipathiMap = new HashMap<String, String>();
    private ArrayList<String> m_raasiNameList = new ArrayList<>();
    /**
     * Adipathi to its natpu and sama texts; matching uses indexOf on these strings, so a name
     * counts as listed whenever it appears inside the text.
     */
    private HashMap<String, String> m_giragham_natpugraghas_map = new HashMap<String, String>(); 
    private HashMap<String, String> m_giragham_samagraghas_map = new HashMap<String, String>(); 
    /**
     * Raasi to the text listing its vashiya raasis, also searched with indexOf.
     */
    private HashMap<String, String> m_raashi_vashiya_raasigal_map = new HashMap<String, String>(); 
    /**
     * Star to rajju name, split by whether the star sits in the aarogana or the avarogana column
     * of the rajju table.
     */
    private HashMap<String, String> m_aaroganaNatcha_Rajju_map = new HashMap<String, String>(); 
    private HashMap<String, String> m_avaroganaNatcha_Rajju_map = new HashMap<String, String>(); 
    /**
     * Star to its vedai stars, stored as ",a,b," so that a search for ",name," only matches whole
     * names.
     */
    private HashMap<String, String> m_natcha_vedainatch_map = new HashMap<String, String>(); 

    /**
     * Three naadi labels; m_natcha_naadi_map gives each star one of them by its position.
     */
    private final String NAADI_PAARCHUVA = "பார்ச்சுவ/வாத நாடி";
    private final String NAADI_MATHTHIYA = "மத்திய/பித்த நாடி";
    private final String NAADI_SHAMAANA = "ஸமான/சிலேத்தும நாடி";
    private HashMap<String, String> m_natcha_naadi_map = new HashMap<String, String>(); 

    /**
     * After setAnn_PennRadioSelected exactly one is true: m_penRadioSelected when a pennin star is
     * chosen, making pennin the main side and aanin the compared side, and m_aanRadioSelected
     * otherwise. setDataForInputs can leave both true until the next recompute.
     */
    private boolean m_penRadioSelected = false;
    private boolean m_aanRadioSelected = false;
    /**
     * The main side's star for the current run; compared with the matched star for the same-star
     * and position-17 messages.
     */
    private String m_mainNatchathiraSelected;
    /**
     * Tag to view and tag to tooltip text for the porutham name cells of the detail table.
     */
    private HashMap<String, TextView> m_tagName_ViewMap = new HashMap<>();
    private HashMap<String, String> m_tagName_dataTxtMap = new HashMap<>();
    /**
     * m_tooltipWindow is created on first use by registryPopupMenuForShowData and reused;
     * m_infoDialog holds the last opened info dialog so the OK handler can dismiss it.
     */
    private TooltipWindow m_tooltipWindow = null;
    private fragment_popup_info m_infoDialog = null;

    /**
     * Key for the comma-joined paatham numbers a porutham holds for; only present on a passing
     * grade.
     */
    public static final String MAP_KEY_MATCHING_PAATHAMS = "MATCHING_PAATHAMS";

    /**
     * Grades written into each result string; populateDataInTable scores them 1, 0.5 and 0, and
     * the detail table picks tick, equal or cross icons from them.
     */
    public static final String MATCH_UTHTHAMAM = "உத்தமம்";
    public static final String MATCH_ATHAMAM = "அதமம்";
    public static final String MATCH_MATHIMAM = "மத்திமம்";


    /**
     * Keys for the per-paatham "star-N" list and its parallel grade list, set by the paatham-aware
     * evaluators on a passing grade.
     */
    public static final String MAP_KEY_MATCHA_NATCH_PAATHAMS = "NATCHA_PAATHAMS";
    public static final String MAP_KEY_MATCHA_NATCH_PAATHA_RESULT = "NATCHA_PAATHAMS_RESULT";
    /**
     * PENN_DATA and AAN_DATA hold what each side shows in the detail table, such as ganam, raasi,
     * adipathi, rajju or naadi; MAP_KEY_MATCH_RESULT holds "penn|aan|grade".
     */
    public static final String PENN_DATA = "PENN_DATA";
    public static final String AAN_DATA = "AAN_DATA";
    public static final String MAP_KEY_MATCH_RESULT = "MATCH_RESULT";

    /**
     * The stored value reads "pennStar|pennPaatham|aanStar|aanPaatham|names|Dummy";
     * setDataForInputs parses the first five fields back.
     */
    private final static String DB_STORE_KEY = "options_N_values_2";
    private String m_pageId;
    private DBUtil m_dbUtil;

    @Override
	protected void onCreate (Bundle savedInstanceState)
    {
        // Runs before super.onCreate and setContentView, so any theme it applies is in place when
        // the layout inflates.
        GenericUtil.setPageTheme(this);
        super.onCreate (savedInstanceState);
		setContentView(R.layout.activity_natchathira_porutham);

        MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);
        // The launching intent must carry a pageType extra; only "NatchathiraPorutham" selects a
        // title string, anything else leaves the title "NotSet".
        final String actvName = getIntent().getExtras().getString("pageType");
        int pageMsg = 0;
        if (actvName.equals("NatchathiraPorutham"))
        {
            pageMsg = R.string.natchathira_porutham;
        }

        String pageTitle = "NotSet";
        if (pageMsg != 0)
        {
            pageTitle = getResources().getString(pageMsg);
        }
        GenericUtil.setPageTitle(this, pageTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Used to read the saved selection in setDataForInputs and to write it in
        // storeDataInRepos.
        m_dbUtil = new DBUtil(this);

        m_pennin_natcha_listbox = (Spinner) findViewById(R.id.pennin_natcha_listbox);
        m_pennin_paatha_listbox = (Spinner) findViewById(R.id.pennin_paatha_listbox);
        m_pennin_natcha_row2 = (LinearLayout)findViewById(R.id.pennin_natcha_row2);
        m_pennin_natcha_row3 = (LinearLayout)findViewById(R.id.pennin_natcha_row3);

        m_aanin_natcha_listbox = (Spinner) findViewById(R.id.aanin_natcha_listbox);
        m_aanin_paatha_listbox = (Spinner) findViewById(R.id.aanin_paatha_listbox);
        m_aanin_natcha_row2 = (LinearLayout)findViewById(R.id.aanin_natcha_row2);
        m_aanin_natcha_row3 = (LinearLayout)findViewById(R.id.aanin_natcha_row3);

        m_natchaPoruthaInfoLayout = (LinearLayout)findViewById(R.id.natchaPoruthaInfoLayout);

        // Both star spinner lists start with the sentinel, so spinner position p points at star p,
        // the same numbering as m_poruthaNatchtrasList.
        String[] natchathiraList = getResources().getStringArray(R.array.natchaththira_list);
        String[] paathamList = getResources().getStringArray(R.array.paatham_list);
        m_paathamList.clear();
        m_paathamList.addAll(new ArrayList<String>(Arrays.asList(paathamList)));

        ArrayList<String> natchaList = new ArrayList<>();
        natchaList.add("<அனைத்தும்>");
        natchaList.addAll(new ArrayList<String>(Arrays.asList(natchathiraList)));
        ArrayAdapter<String> comenPaathamDataAdapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, natchaList);
        comenPaathamDataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_pennin_natcha_listbox.setAdapter(comenPaathamDataAdapter1);
        // Choosing the sentinel resets the paatham spinner to its first entry and hides the
        // paatham row; any change then recomputes which side is main and clears old results.
        m_pennin_natcha_listbox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {

                if (position == 0) {m_pennin_paatha_listbox.setSelection(0); m_pennin_natcha_row3.setVisibility(View.GONE);}
                else {m_pennin_natcha_row3.setVisibility(View.VISIBLE);}

                setAnn_PennRadioSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        ArrayList<String> comenPaathamList = new ArrayList<>();
        comenPaathamList.addAll(m_paathamList);
        ArrayAdapter<String> comenPaathamDataAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, comenPaathamList);
        comenPaathamDataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_pennin_paatha_listbox.setAdapter(comenPaathamDataAdapter2);
        // A paatham change only invalidates the shown results; the selected paatham is read again
        // at the next run.
        m_pennin_paatha_listbox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {

                clearResultLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A separate list so each spinner owns its own adapter data.
        ArrayList<String> natchaList2 = new ArrayList<>();
        natchaList2.add("<அனைத்தும்>");
        natchaList2.addAll(new ArrayList<String>(Arrays.asList(natchathiraList)));
        ArrayAdapter<String> comenPaathamDataAdapter3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, natchaList2);
        comenPaathamDataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_aanin_natcha_listbox.setAdapter(comenPaathamDataAdapter3);
        // Same handling as the pennin spinner: the sentinel resets and hides the aanin paatham
        // row.
        m_aanin_natcha_listbox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {

                if (position == 0) {m_aanin_paatha_listbox.setSelection(0); m_aanin_natcha_row3.setVisibility(View.GONE);}
                else {m_aanin_natcha_row3.setVisibility(View.VISIBLE);}

                setAnn_PennRadioSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        ArrayList<String> comenPaathamList2 = new ArrayList<>();
        comenPaathamList2.addAll(m_paathamList);
        ArrayAdapter<String> comenPaathamDataAdapter4 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, comenPaathamList2);
        comenPaathamDataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_aanin_paatha_listbox.setAdapter(comenPaathamDataAdapter4);
        m_aanin_paatha_listbox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {

                clearResultLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        m_attavanai_top1_txt = (TextView) findViewById(R.id.attavanai_top1_txt);
        m_attavanai_top2_txt = (TextView) findViewById(R.id.attavanai_top2_txt);
        m_attavanai_bottom1_txt = (TextView) findViewById(R.id.attavanai_bottom1_txt);
        m_poruthCountOneNatcha_txt = (TextView) findViewById(R.id.poruthCountOneNatcha_txt);
        m_attavanaiLayoutTop1_txt = (TextView) findViewById(R.id.attavanaiLayoutTop1_txt);
        m_top1TxtLayout = (LinearLayout) findViewById(R.id.top1TxtLayout);
        m_attavanaiLayoutTop2_txt = (TextView) findViewById(R.id.attavanaiLayoutTop2_txt);
        m_top2TxtLayout = (LinearLayout) findViewById(R.id.top2TxtLayout);
        m_poruthaItemListBox = (MultiSelectListBox)findViewById(R.id.poruthaItemListBox);
        m_no_match_found_txt = (TextView) findViewById(R.id.no_match_found_txt);

        m_attavanaiLayout1 = (LinearLayout) findViewById(R.id.attavanaiLayout1);
        m_attavanaiLayout2 = (LinearLayout) findViewById(R.id.attavanaiLayout2);



        // Both arrays carry a header at index 0, so star i reads entry i + 1.
        ArrayList<String> natcha_mirugangal = new ArrayList<String>(Arrays.asList(DataFromFile.GET_NATCHATHI_MIRUGA_ARRAY()));
        ArrayList<String> pagai_mirugangal = new ArrayList<String>(Arrays.asList(DataFromFile.GET_NATCHATHI_PAGAI_MIRUGA_ARRAY()));

        m_poruthaNatchtrasList.clear();
        m_natchathiramWithPaathamList.clear();

        // Sentinel first so the 1-based gana positions later index straight into this list.
        m_poruthaNatchtrasList.add("<அனைத்தும்>");

        // Naadi by 1-based star position in a back-and-forth pattern: 1, 2, 3 run paarchuva,
        // madhya, shaman, then 4, 5, 6 run shaman, madhya, paarchuva, and so on; e.g. star 4 is
        // shaman, star 6 paarchuva and star 8 madhya.
        Integer[] paarchuva_indexes = new Integer[] {1, 6, 7, 12, 13, 18, 19, 24, 25};
        Integer[] madhya_indexes = new Integer[] {2, 5, 8, 11, 14, 17, 20, 23, 26};
        Integer[] shaman_indexes = new Integer[] {3, 4, 9, 10, 15, 16, 21, 22, 27};

        ArrayList<Integer> paarchuva_indexes_list = new ArrayList<Integer>(Arrays.asList(paarchuva_indexes));
        ArrayList<Integer> madhya_indexes_list = new ArrayList<Integer>(Arrays.asList(madhya_indexes));
        ArrayList<Integer> shaman_indexes_list = new ArrayList<Integer>(Arrays.asList(shaman_indexes));

        // One pass per star fills the porutham star list, the four star-paatham keys, both animal
        // maps and the naadi map.
        for (int i = 0; i < natchathiraList.length; i++)
        {
            m_poruthaNatchtrasList.add(natchathiraList[i]);

            for (int j = 1; j <= 4; j++)
            {
                // Keys take the form "star-1" to "star-4", the format every evaluator rebuilds
                // with star + "-" + number.
                m_natchathiramWithPaathamList.add(natchathiraList[i] + "-" + j);
            }

            m_natcha_miruga_map.put(natchathiraList[i], natcha_mirugangal.get(i + 1));
            m_natcha_pagai_miruga_map.put(natchathiraList[i], pagai_mirugangal.get(i + 1));

            if (paarchuva_indexes_list.contains(i + 1)) {m_natcha_naadi_map.put(natchathiraList[i], NAADI_PAARCHUVA);}
            else if (madhya_indexes_list.contains(i + 1)) {m_natcha_naadi_map.put(natchathiraList[i], NAADI_MATHTHIYA);}
            else if (shaman_indexes_list.contains(i + 1)) {m_natcha_naadi_map.put(natchathiraList[i], NAADI_SHAMAANA);}
        }

        // Each line is "star|text"; split uses "[|]" because a bare | would act as regex
        // alternation and split between every character.
        m_natcha_aanpenn_miruga_map.clear();
        String[] natcha_mirugangal_list = DataFromFile.GET_NATCHA_N_MIRUGAM_ARRAY();
        for (String data : natcha_mirugangal_list)
        {
            String[] strDatas = data.split("[|]");
            m_natcha_aanpenn_miruga_map.put(strDatas[0], strDatas[1]);
        }



        // Walks the star-paatham keys in order and gives each block of nine the next raasi,
        // starting at raasiList[1]; e.g. keys 0 to 8 get raasiList[1], and the third star's second
        // paatham, key 9, is the first to get raasiList[2].
        String[] raasiList = getResources().getStringArray(R.array.raasi_list);
        int raasiIndx = 1;
        int counter = 0;
        for (int i = 0; i < m_natchathiramWithPaathamList.size(); i++)
        {
            counter++;

            // Every raasi spans nine natchathira paathams
            if (counter > 9)
            {
                raasiIndx++;
                counter = 1;
            }

            String natcha_paatham = m_natchathiramWithPaathamList.get(i);
            String raasiName = raasiList[raasiIndx];

            // Records each raasi once, in first-seen order; with 27 stars that gives the 12-entry
            // list the raasi porutham rotates.
            if ( ! m_raasiNameList.contains(raasiName)){m_raasiNameList.add(raasiName);}
            m_natchathiraPaatham_RaasiList.add(natcha_paatham + "|" + raasiName);
            m_natchathiraPaatham_RaasiMap.put(natcha_paatham, raasiName);
        }

        // Adipathi entries follow the same raasi order with a header at index 0, so raasi i of
        // m_raasiNameList takes entry i + 1.
        String[] raasiAdipathi_List = DataFromFile.GET_RAASI_ADIPATHI_ARRAY();
        for (int i = 0; i < m_raasiNameList.size(); i++)
        {
            m_RaasiName_RaasiAdipathiMap.put(m_raasiNameList.get(i), raasiAdipathi_List[i + 1]);
        }

        // The sentinel takes index 0, so name i of the array lands at i + 1 in m_poruthaItemList
        // while m_PoruthaName_IndxMap keeps i.
        m_poruthaItemList.clear();
        m_poruthaItemList.add("<அனைத்தும்>");
        ArrayList<String> poruthangalList = new ArrayList<>(Arrays.asList(DataFromFile.PORUTHANGAL_NAME_ARRAY));
        m_PoruthaName_IndxMap.clear();
        for (int i = 0; i < poruthangalList.size(); i++)
        {
            m_PoruthaName_IndxMap.put(poruthangalList.get(i), i);
            m_poruthaItemList.add(poruthangalList.get(i));
        }


        // 1-based so the number matches the "-N" suffix of the star-paatham keys; e.g. the second
        // paatham name maps to 2.
        for (int i = 0; i < m_paathamList.size(); i++)
        {
            m_paathamName_IndexMap.put(m_paathamList.get(i), i + 1);
        }

        m_poruthaPaathamsOptions.clear();
        m_poruthaPaathamsOptions.add("<அனைத்தும்>");
        m_poruthaPaathamsOptions.addAll(m_paathamList);

        // Rows start at index 1, skipping a header; each row is "adipathi|natpu|sama".
        String[] raashiNaddathi_Idipathi_natpu_samam_array = DataFromFile.GET_RAASI_ADIPATHI_NATPU_SAMAM_ARRAY();
        for (int i = 1; i < raashiNaddathi_Idipathi_natpu_samam_array.length; i++)
        {
            String data = raashiNaddathi_Idipathi_natpu_samam_array[i];
            String[] strDatas = data.split("[|]");
            m_giragham_natpugraghas_map.put(strDatas[0], strDatas[1]);
            m_giragham_samagraghas_map.put(strDatas[0], strDatas[2]);
        }

        // Rows of "raasi|vashiya raasis" from index 1.
        String[] raashi_n_vashiya_raasigal_array = DataFromFile.GET_RAASI_N_VASHIYA_RAASIGAL_ARRAY();
        for (int i = 1; i < raashi_n_vashiya_raasigal_array.length; i  ++)
        {
            String data = raashi_n_vashiya_raasigal_array[i];
            String[] strDatas = data.split("[|]");
            m_raashi_vashiya_raasigal_map.put(strDatas[0], strDatas[1]);
        }

        // Rows of "rajju|aarogana stars|avarogana stars" from index 1; each star list is
        // comma-separated, and a blank list maps no star for that column.
        String[] rajji_mapping_array = DataFromFile.GET_RAJJI_MAPPING_ARRAY();
        for (int i = 1; i < rajji_mapping_array.length; i++)
        {
            String data = rajji_mapping_array[i];
            String[] strDatas = data.split("[|]");
            String rajjuName = strDatas[0];
            String aarohana_natchas = strDatas[1];
            String avarohana_natchas = strDatas[2];

            if (aarohana_natchas != null && aarohana_natchas.trim().length() > 0)
            {
                String[] astarAaroganaNatchas = aarohana_natchas.split("[,]");

                for (int j = 0; j < astarAaroganaNatchas.length; j++)
                {
                    m_aaroganaNatcha_Rajju_map.put(astarAaroganaNatchas[j], rajjuName);
                }
            }

            if (avarohana_natchas != null && avarohana_natchas.trim().length() > 0)
            {
                String[] astarAvaroganaNatchas = avarohana_natchas.split("[,]");

                for (int j = 0; j < astarAvaroganaNatchas.length; j++)
                {
                    m_avaroganaNatcha_Rajju_map.put(astarAvaroganaNatchas[j], rajjuName);
                }
            }
        }

        // Rows of "star|vedai stars" from index 1; the commas added around the list let
        // getVedaipPoruththam test whole names.
        String[] natcha_vedai_rajju_mapping_array = DataFromFile.GET_NATCHA_VEDAI_NATCHA_MAPPING_ARRAY();
        for (int i = 1; i < natcha_vedai_rajju_mapping_array.length; i++)
        {
            String data = natcha_vedai_rajju_mapping_array[i];
            String[] strDatas = data.split("[|]");
            m_natcha_vedainatch_map.put(strDatas[0], "," + strDatas[1] + ",");
        }

        ArrayAdapter<String> poruthaPaathamAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, m_poruthaPaathamsOptions);
        poruthaPaathamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        m_devaGanaNatchasList.clear();
        m_manushaGanaNatchasList.clear();
        m_raachashaGanaNatchasList.clear();

        // 1-based star positions per ganam; each array has nine entries, so one loop fills all
        // three lists by indexing m_poruthaNatchtrasList, whose sentinel makes position p land on
        // star p.
        int[] devaGanaNatchas = {1, 5, 7, 8, 13, 15, 17, 22, 27};
        int[] manushaGanaNatchas = {2, 4, 6, 11, 12, 20, 21, 25, 26};
        int[] raachashaGanaNatchas = {3, 9, 10, 14, 16, 18, 19, 23, 24};

        for (int i = 0; i < devaGanaNatchas.length; i++)
        {
            m_devaGanaNatchasList.add(m_poruthaNatchtrasList.get(devaGanaNatchas[i]));
            m_manushaGanaNatchasList.add(m_poruthaNatchtrasList.get(manushaGanaNatchas[i]));
            m_raachashaGanaNatchasList.add(m_poruthaNatchtrasList.get(raachashaGanaNatchas[i]));
        }

        // Runs last because restoring the spinners can trigger their listeners, which read the
        // lists built above.
        setDataForInputs();
    }

    /**
     * Decides the main and compared sides from the spinners and fills
     * m_poruthaNatchtrasSelectedList and m_poruthaPaathamsSelected for the compared side: a chosen
     * pennin star makes pennin main, otherwise aanin is main. If the compared side is on the
     * sentinel, every star and every paatham name is taken; e.g. pennin on a star and aanin on the
     * sentinel gives all stars with all paatham names. It ends by clearing the result views, since
     * old tables no longer fit the selection.
     */
    private void setAnn_PennRadioSelected()
    {
        String pennin_natchathiram = m_pennin_natcha_listbox.getSelectedItem().toString();
        String pennin_paatham = m_pennin_paatha_listbox.getSelectedItem().toString();
        String aanin_natchathiram = m_aanin_natcha_listbox.getSelectedItem().toString();
        String aanin_paatham = m_aanin_paatha_listbox.getSelectedItem().toString();

        // The aanin flag is the negation, so when both sides are on the sentinel aanin counts as
        // main, and runPoruthangalNow stops before any evaluation.
        m_penRadioSelected = ! pennin_natchathiram.equals("<அனைத்தும்>");
        m_aanRadioSelected = ! m_penRadioSelected;

        m_poruthaNatchtrasSelectedList.clear();
        m_poruthaPaathamsSelected.clear();

        boolean isAllNatchas = false;

        if (m_penRadioSelected)
        {
            if ( ! aanin_natchathiram.equals("<அனைத்தும்>"))
            {
                m_poruthaNatchtrasSelectedList.add(aanin_natchathiram);
                m_poruthaPaathamsSelected.add(aanin_paatham);
            }
            else {isAllNatchas = true;}
        }
        else if (m_aanRadioSelected)
        {
            if ( ! pennin_natchathiram.equals("<அனைத்தும்>"))
            {
                m_poruthaNatchtrasSelectedList.add(pennin_natchathiram);
                m_poruthaPaathamsSelected.add(pennin_paatham);
            }
            else {isAllNatchas = true;}
        }

        // The resource list goes in without the sentinel, so later loops add each star directly.
        if (isAllNatchas)
        {
            String[] natchathiraList = getResources().getStringArray(R.array.natchaththira_list);
            m_poruthaNatchtrasSelectedList.addAll(new ArrayList<String>(Arrays.asList(natchathiraList)));
            m_poruthaPaathamsSelected.addAll(m_paathamList);
        }


        clearResultLayout();
    }

    /**
     * Restores the spinners and porutham list from the stored record, falling back to position 0
     * on every spinner when none exists, and wires the multi-select callback. The record is
     * "pennStar|pennPaatham|aanStar|aanPaatham|names|..." as written by storeDataInRepos; e.g.
     * "3|1|0|0|..." restores pennin to star 3 and aanin to the sentinel.
     */
    private void setDataForInputs()
    {
        DBUtil dbUtil =  m_dbUtil;
        // Built from the page id, '|' and DB_STORE_KEY, the same two parts storeDataInRepos passes
        // when writing.
        String idName_ValueMap_key = m_pageId + "|" + DB_STORE_KEY;
        String dbStoredRepoData = (String) dbUtil.getIdName_ValueMap(m_pageId, null).get(idName_ValueMap_key);

        String listVal = null;
        int pennin_natcha = 0;
        int pennin_paatham = 0;
        int aanin_natcha = 0;
        int aanin_paatham = 0;

        if (dbStoredRepoData != null)
        {
            String repo_val_strs[] = dbStoredRepoData.split("[|]");

            pennin_natcha = Integer.parseInt(repo_val_strs[0]);
            pennin_paatham = Integer.parseInt(repo_val_strs[1]);
            aanin_natcha = Integer.parseInt(repo_val_strs[2]);
            aanin_paatham = Integer.parseInt(repo_val_strs[3]);

            listVal = repo_val_strs[4]; // Comma separated names of the selected poruthams
        }

        // A spinner restored to the sentinel marks the other side as main; with no stored record
        // both flags become true until setAnn_PennRadioSelected recomputes them.
        if (pennin_natcha == 0)
        {
            m_aanRadioSelected = true;
        }

        if (aanin_natcha == 0)
        {
            m_penRadioSelected = true;
        }

        m_pennin_natcha_listbox.setSelection(pennin_natcha);
        m_pennin_paatha_listbox.setSelection(pennin_paatham);
        m_aanin_natcha_listbox.setSelection(aanin_natcha);
        m_aanin_paatha_listbox.setSelection(aanin_paatham);

        // listVal, the stored comma-joined names or null, goes to the list box along with the
        // names; each later change clears results and rebuilds m_poruthaItemSelectedList from the
        // checked positions, so position i maps to m_poruthaItemList entry i, sentinel included.
        m_poruthaItemListBox.setItems(m_poruthaItemList, listVal, new MultiSelectListBox.MultiSpinnerListener()
        {
            @Override
            public void onItemsSelected(boolean[] selected)
            {
                clearResultLayout();

                m_poruthaItemSelectedList.clear();
                for(int i=0; i<selected.length; i++)
                {
                    if(selected[i])
                    {
                        m_poruthaItemSelectedList.add(m_poruthaItemList.get(i));
                    }
                }

            }

        });
    }

    /**
     * Hides the four message texts; clearResultLayout calls it before removing the tables.
     */
    private void makeTextsInvisible()
    {
        m_no_match_found_txt.setVisibility(View.GONE);
        m_attavanai_top1_txt.setVisibility(View.GONE);
        m_attavanai_top2_txt.setVisibility(View.GONE);
        m_attavanai_bottom1_txt.setVisibility(View.GONE);
    }

    /**
     * Click handler for the run action: refreshes the selection, builds the pennin and aanin star
     * lists, evaluates all eleven poruthams for every pennin-aanin pair and renders the result.
     * With one side fixed and the other on the sentinel, the fixed star is paired with each star
     * of the other side; with both fixed there is one pair.
     */
    public void runPoruthangalNow(View view)
    {
        // Recomputed here so the flags and selected paathams match the spinners even if no
        // listener fired since the last change.
        setAnn_PennRadioSelected();

        String pennin_natchathiram = m_pennin_natcha_listbox.getSelectedItem().toString();
        String aanin_natchathiram = m_aanin_natcha_listbox.getSelectedItem().toString();

        // Both sides on the sentinel leave no main star, so the method shows a red prompt and
        // returns without building any table.
        if (pennin_natchathiram.equals("<அனைத்தும்>") && aanin_natchathiram.equals("<அனைத்தும்>"))
        {
            m_no_match_found_txt.setText("பொருத்தம் பார்க்க வேண்டிய பெண்ணின் / ஆணின் நட்சத்திரத்தை தெரிவு செய்க !!!");
            m_no_match_found_txt.setTextColor(Color.RED);
            m_no_match_found_txt.setVisibility(View.VISIBLE);

            return;
        }

        m_mainNatchathiraSelected = null;
        if (m_aanRadioSelected)
        {
            m_mainNatchathiraSelected = m_aanin_natcha_listbox.getSelectedItem().toString();
        }
        else if (m_penRadioSelected)
        {
            m_mainNatchathiraSelected = m_pennin_natcha_listbox.getSelectedItem().toString();
        }

        ArrayList<String> aanin_natchalist = new ArrayList<>();
        ArrayList<String> penni_natchalist = new ArrayList<>();

        // The main star goes alone into its side's list; the compared side takes the selected
        // list, and a sentinel entry there expands to every star after index 0 of
        // m_poruthaNatchtrasList.
        if (m_aanRadioSelected)
        {
            aanin_natchalist.add(m_mainNatchathiraSelected);

            for (int i = 0; i < m_poruthaNatchtrasSelectedList.size(); i++)
            {
                if (m_poruthaNatchtrasSelectedList.get(i).equals("<அனைத்தும்>"))
                {
                    for (int j = 1; j < m_poruthaNatchtrasList.size(); j++)
                    {
                        penni_natchalist.add(m_poruthaNatchtrasList.get(j));
                    }

                    break;
                }
                else
                {
                    penni_natchalist.add(m_poruthaNatchtrasSelectedList.get(i));
                }
            }
        }
        else if (m_penRadioSelected)
        {
            penni_natchalist.add(m_mainNatchathiraSelected);

            for (int i = 0; i < m_poruthaNatchtrasSelectedList.size(); i++)
            {
                if (m_poruthaNatchtrasSelectedList.get(i).equals("<அனைத்தும்>"))
                {
                    for (int j = 1; j < m_poruthaNatchtrasList.size(); j++)
                    {
                        aanin_natchalist.add(m_poruthaNatchtrasList.get(j));
                    }

                    break;
                }
                else
                {
                    aanin_natchalist.add(m_poruthaNatchtrasSelectedList.get(i));
                }
            }
        }

        // keyList and dataList stay index-aligned: entry k of both belongs to the same pair, keyed
        // "pennStar|aanStar".
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<ArrayList<HashMap<String, Object>>> dataList = new ArrayList<>();

        String raasiName = null;
        for (int i = 0; i < penni_natchalist.size(); i++)
        {
            for (int j = 0; j < aanin_natchalist.size(); j++)
            {
                String key = penni_natchalist.get(i) + "|" + aanin_natchalist.get(j);
                keyList.add(key);

                ArrayList<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
                dataList.add(mapList);

                // Evaluators are appended in a fixed order; populateDataInTable compares list
                // positions with indexes from m_PoruthaName_IndxMap, and the detail table labels
                // map i with m_poruthaItemList entry i + 1, so this order has to follow
                // PORUTHANGAL_NAME_ARRAY.
                HashMap<String, Object> map_dhinapPoruththam = getDhinapPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_dhinapPoruththam);

                HashMap<String, Object> map_ganapPoruththam = getGanapPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_ganapPoruththam);

                HashMap<String, Object> map_mahendraPoruththam = getMahendraPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_mahendraPoruththam);

                HashMap<String, Object> map_istreeTheergaPoruththam = getIsthreeTheergaPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_istreeTheergaPoruththam);

                HashMap<String, Object> map_yoniPoruththam = getYoniPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_yoniPoruththam);

                HashMap<String, Object> map_RaasiPoruththam = getRaasiPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_RaasiPoruththam);

                HashMap<String, Object> map_rasiAdipathiPoruththam = getRaasiAdipathiPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_rasiAdipathiPoruththam);

                HashMap<String, Object> map_vashiyaPorutham = getVashiyapPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_vashiyaPorutham);

                HashMap<String, Object> map_RajjuPorutham = getRajjupPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_RajjuPorutham);

                HashMap<String, Object> map_VedaiPorutham = getVedaipPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_VedaiPorutham);

                HashMap<String, Object> map_NaadiPorutham = getNaadipPoruththam(penni_natchalist.get(i), aanin_natchalist.get(j));
                mapList.add(map_NaadiPorutham);

                String result = (String)map_NaadiPorutham.get(MAP_KEY_MATCH_RESULT);

                if (raasiName == null) {raasiName = result;}
                else {raasiName += "\n" + result;}
            }
        }

        // Called even when no pair passes, since populateDataInTable shows the no-match message
        // itself.
        populateDataInTable(keyList, dataList);
    }


    /**
     * Returns the paatham spinner value of the main side, or null if neither flag is set; the
     * raasi-based evaluators combine it with the main star to find that star's raasi.
     */
    private String getJenmaNatchPaathamSelected()
    {
        String jenma_natch_paatham = null;
        if (m_aanRadioSelected)
        {
            jenma_natch_paatham = m_aanin_paatha_listbox.getSelectedItem().toString();
        }
        else if (m_penRadioSelected)
        {
            jenma_natch_paatham = m_pennin_paatha_listbox.getSelectedItem().toString();
        }

        return jenma_natch_paatham;
    }

    /**
     * Grades dhina porutham by counting from the pennin star to the aanin star around the star
     * circle, 1-based. Counts in the fixed list are uthamam; a count of 27 is uthamam only for the
     * compared side's selected paathams in the same raasi as the main star's paatham; all else is
     * athamam. E.g. pennin at position 5 and aanin at 6 give count 2, uthamam, while aanin at 7
     * gives 3, athamam.
     */
    private HashMap<String, Object> getDhinapPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        ArrayList<String> natchathiraComenList = new ArrayList<>();
        ArrayList<String> natchathiraPrefixList = new ArrayList<>();
        String jenmaPaatham_Selected = getJenmaNatchPaathamSelected();
        ArrayList<Integer> paathamList = new ArrayList<>();
        // True when the compared side's first selected paatham is the sentinel; then paathams 1 to
        // 4 are used, otherwise each selected name becomes its 1-based number.
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        // Joins the numbers in "1,2,3,4" form, the same form m_selectedPaathamNums uses, so the
        // two can be compared later.
        String paatham = null;
        for (int i = 0; i < paathamList.size(); i++)
        {
            String temp = paathamList.get(i) + "";
            if (paatham == null) {paatham = temp;}
            else {paatham += "," + temp;}
        }

        // Rotates the star list to start at the pennin star: stars before it collect in the prefix
        // and are appended after, so for pennin at position 25 the order runs 25, 26, 27, 1, 2 and
        // onward.
        boolean isNatchaFound = false;
        for (int i = 1; i < m_poruthaNatchtrasList.size(); i++)
        {
            String temp_natcha = m_poruthaNatchtrasList.get(i);
            if (isNatchaFound == false && pennin_natchathiram.equals(temp_natcha))
            {
                isNatchaFound = true;
            }

            if (isNatchaFound == false)
            {
                natchathiraPrefixList.add(temp_natcha);
            }
            else {natchathiraComenList.add(temp_natcha);}
        }
        natchathiraComenList.addAll(natchathiraPrefixList);
        natchathiraPrefixList.clear();

        // Position 0 gives count 1 when both stars are the same; an aanin star missing from the
        // list gives -1 and count 0, which matches no rule.
        int pos = natchathiraComenList.indexOf(aanin_natchathiram);
        int natchathiram_count = pos + 1;

        String[] dhinaPoruthakkalamNum = {"2","4","6","8","9","11","13","15","18","20","24","26"};
        boolean isDhinapPoruthakkalam = false;

        for (int i = 0; i < dhinaPoruthakkalamNum.length; i++)
        {
            if (natchathiram_count == Integer.parseInt(dhinaPoruthakkalamNum[i]))
            {
                isDhinapPoruthakkalam = true;
                break;
            }
        }

        ArrayList<String> natchalistList = new ArrayList<>();
        String sameRaasi = null;

        dataMap.put(PENN_DATA, pennin_natchathiram);
        dataMap.put(AAN_DATA, aanin_natchathiram);

        if (isDhinapPoruthakkalam == false)
        {
            // Count 27 means the aanin star sits just before the pennin star in the circle.
            if (natchathiram_count == 27)
            {
                dataMap.put("27th Natchathiram", aanin_natchathiram);

                paatham = null;
                // With pennin main, the pennin raasi comes from its chosen paatham and each
                // selected aanin paatham is kept only if it shares that raasi; the aanin-main
                // branch mirrors this with the sides swapped. paatham is rebuilt from the kept
                // numbers only.
                if (m_penRadioSelected)
                {
                    String pennin_natcha_paatham = pennin_natchathiram + "-" + m_paathamName_IndexMap.get(jenmaPaatham_Selected);
                    sameRaasi = m_natchathiraPaatham_RaasiMap.get(pennin_natcha_paatham);

                    for (int i = 1; i <= 4; i++)
                    {
                        String aanin_natcha_paatham = aanin_natchathiram + "-" + i;
                        boolean isSelectedPaatham = isAllPoruthams ? true : paathamList.contains(i);
                        if (isSelectedPaatham && m_natchathiraPaatham_RaasiMap.get(aanin_natcha_paatham).equals(sameRaasi))
                        {
                            if (paatham == null) {paatham = "" + i;}
                            else {paatham += "," + i;}

                            natchalistList.add(aanin_natcha_paatham);
                        }
                    }
                }
                else if (m_aanRadioSelected)
                {
                    String aanin_natcha_paatham = aanin_natchathiram + "-" + m_paathamName_IndexMap.get(jenmaPaatham_Selected);
                    sameRaasi = m_natchathiraPaatham_RaasiMap.get(aanin_natcha_paatham);

                    for (int i = 1; i <= 4; i++)
                    {
                        String pennin_natcha_paatham = pennin_natchathiram + "-" + i;
                        boolean isSelectedPaatham = isAllPoruthams ? true : paathamList.contains(i);
                        if (isSelectedPaatham && sameRaasi.equals(m_natchathiraPaatham_RaasiMap.get(pennin_natcha_paatham)))
                        {
                            if (paatham == null) {paatham = "" + i;}
                            else {paatham += "," + i;}

                            natchalistList.add(pennin_natcha_paatham);
                        }
                    }
                }

                if (natchalistList.size() > 0) // Consider the output only if at least one Natcha-Paatham is found. Otherwise it stays Athamam
                {
                    // The side texts gain the shared raasi in brackets and the pair turns uthamam
                    // with only the kept paathams, which later marks it as a partial match when
                    // fewer than all selected paathams qualify.
                    dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHAMS, natchalistList);
                    dataMap.put("NameOfSameRaasi", sameRaasi);
                    dataMap.put(PENN_DATA, pennin_natchathiram + "(" + sameRaasi + ")");
                    dataMap.put(AAN_DATA, aanin_natchathiram + "(" + sameRaasi + ")");
                    isDhinapPoruthakkalam = true;
                }
            }
        }


        // Paatham numbers are stored only on uthamam; athamam results leave them out so they never
        // count as partial matches.
        if (isDhinapPoruthakkalam)
        {
            dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);
        }

        // Every evaluator ends with this "penn|aan|grade" string; populateDataInTable searches it
        // for "|" plus a grade.
        dataMap.put(MAP_KEY_MATCH_RESULT, pennin_natchathiram + "|" + aanin_natchathiram + "|" + (isDhinapPoruthakkalam ? MATCH_UTHTHAMAM : MATCH_ATHAMAM));

        return dataMap;
    }

    /**
     * Grades gana porutham from the ganam of each star, coded 1 deva, 2 manusha, 3 raachasa. Same
     * ganam, aanin raachasa with pennin manusha, or aanin manusha with pennin deva give uthamam;
     * every other pair gives athamam. E.g. pennin deva with aanin manusha gives codes 1 and 2,
     * uthamam, while the reverse gives athamam.
     */
    private HashMap<String, Object> getGanapPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        for (int i = 0; i < paathamList.size(); i++)
        {
            String temp = paathamList.get(i) + "";
            if (paatham == null) {paatham = temp;}
            else {paatham += "," + temp;}
        }


        String resultTxt = null;
        // Each star is looked up in the three lists in turn; a star in none keeps -1.
        int pennin_raasi = m_devaGanaNatchasList.contains(pennin_natchathiram) ? 1 : -1;
        if (pennin_raasi == -1) {pennin_raasi = m_manushaGanaNatchasList.contains(pennin_natchathiram) ? 2 : -1;}
        if (pennin_raasi == -1) {pennin_raasi = m_raachashaGanaNatchasList.contains(pennin_natchathiram) ? 3 : -1;}

        int aanin_raasi = m_devaGanaNatchasList.contains(aanin_natchathiram) ? 1 : -1;
        if (aanin_raasi == -1) {aanin_raasi = m_manushaGanaNatchasList.contains(aanin_natchathiram) ? 2 : -1;}
        if (aanin_raasi == -1) {aanin_raasi = m_raachashaGanaNatchasList.contains(aanin_natchathiram) ? 3 : -1;}

        boolean isUttamam = false;

        // The range test on aanin_raasi keeps two unfound stars, both -1, from counting as the
        // same ganam.
        if (pennin_raasi == aanin_raasi && (aanin_raasi == 1 || aanin_raasi == 2 || aanin_raasi == 3)) {isUttamam = true;}
        else if (aanin_raasi == 3 && pennin_raasi == 2) {isUttamam = true;}
        else if (aanin_raasi == 2 && pennin_raasi == 1) {isUttamam = true;}

        resultTxt = isUttamam ? MATCH_UTHTHAMAM : MATCH_ATHAMAM;

        // Any code other than 1 or 2 is shown with the raachasa label.
        dataMap.put(AAN_DATA, aanin_raasi == 2 ? GANAM_MANUSHAM : aanin_raasi == 1 ? GANAM_DEVAM : GANAM_RAACHASAM);
        dataMap.put(PENN_DATA, pennin_raasi == 2 ? GANAM_MANUSHAM : pennin_raasi == 1 ? GANAM_DEVAM : GANAM_RAACHASAM);

        // The rules above only yield uthamam or athamam, so the paatham numbers end up stored
        // exactly for uthamam.
        if (resultTxt.equals(MATCH_UTHTHAMAM) || resultTxt.equals(MATCH_MATHIMAM)){dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);}
        dataMap.put(MAP_KEY_MATCH_RESULT, pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt);

        return dataMap;
    }

    /**
     * Grades mahendra porutham with the same pennin-to-aanin count as dhina: counts 1, 4, 7 and
     * every third count up to 25 are uthamam, all others athamam. E.g. pennin at 3 and aanin at 6
     * give count 4, uthamam, while aanin at 5 gives 3, athamam. Paathams do not change the grade,
     * so the full selected set is stored on uthamam.
     */
    private HashMap<String, Object> getMahendraPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        ArrayList<String> natchathiraComenList = new ArrayList<>();
        ArrayList<String> natchathiraPrefixList = new ArrayList<>();
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        for (int i = 0; i < paathamList.size(); i++)
        {
            String temp = paathamList.get(i) + "";
            if (paatham == null) {paatham = temp;}
            else {paatham += "," + temp;}
        }

        // Same rotation as in getDhinapPoruththam, so count 1 means the same star.
        boolean isNatchaFound = false;
        for (int i = 1; i < m_poruthaNatchtrasList.size(); i++)
        {
            String temp_natcha = m_poruthaNatchtrasList.get(i);
            if (isNatchaFound == false && pennin_natchathiram.equals(temp_natcha))
            {
                isNatchaFound = true;
            }

            if (isNatchaFound == false)
            {
                natchathiraPrefixList.add(temp_natcha);
            }
            else {natchathiraComenList.add(temp_natcha);}
        }
        natchathiraComenList.addAll(natchathiraPrefixList);

        int pos = natchathiraComenList.indexOf(aanin_natchathiram);
        int natchathiram_count = pos + 1;

        String[] MahendraPoruthakkalamNum = {"1","4","7","10","13","16","19","22","25"};
        boolean isUttamam = false;

        for (int i = 0; i < MahendraPoruthakkalamNum.length; i++)
        {
            if (natchathiram_count == Integer.parseInt(MahendraPoruthakkalamNum[i]))
            {
                isUttamam = true;
                break;
            }
        }

        String resultTxt = isUttamam ? MATCH_UTHTHAMAM : MATCH_ATHAMAM;

        if (resultTxt.equals(MATCH_UTHTHAMAM)){dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);}

        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;

        dataMap.put(PENN_DATA, pennin_natchathiram);
        dataMap.put(AAN_DATA, aanin_natchathiram);
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }

    /**
     * Grades isthree theerga porutham by the pennin-to-aanin count: above 13 is uthamam, 8 to 13
     * mathimam, 7 or less athamam. E.g. count 14 gives uthamam, 13 mathimam and 7 athamam; a
     * missing aanin star gives count 0 and athamam.
     */
    private HashMap<String, Object> getIsthreeTheergaPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        ArrayList<String> natchathiraComenList = new ArrayList<>();
        ArrayList<String> natchathiraPrefixList = new ArrayList<>();
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        for (int i = 0; i < paathamList.size(); i++)
        {
            String temp = paathamList.get(i) + "";
            if (paatham == null) {paatham = temp;}
            else {paatham += "," + temp;}
        }

        boolean isNatchaFound = false;
        for (int i = 1; i < m_poruthaNatchtrasList.size(); i++)
        {
            String temp_natcha = m_poruthaNatchtrasList.get(i);
            if (isNatchaFound == false && pennin_natchathiram.equals(temp_natcha))
            {
                isNatchaFound = true;
            }

            if (isNatchaFound == false)
            {
                natchathiraPrefixList.add(temp_natcha);
            }
            else {natchathiraComenList.add(temp_natcha);}
        }
        natchathiraComenList.addAll(natchathiraPrefixList);

        int pos = natchathiraComenList.indexOf(aanin_natchathiram);
        int natchathiram_count = pos + 1;

        boolean isIstreetheerga_Uttamam = false;
        boolean isIstreetheerga_Mathimam = false;

        if (natchathiram_count > 13)
        {
            isIstreetheerga_Uttamam = true;
        }
        else if (natchathiram_count > 7 && natchathiram_count <= 13)
        {
            isIstreetheerga_Mathimam = true;
        }

        String resultTxt = isIstreetheerga_Uttamam ? MATCH_UTHTHAMAM : isIstreetheerga_Mathimam ? MATCH_MATHIMAM : MATCH_ATHAMAM;

        // Both passing grades store the full selected paatham set, since the grade does not depend
        // on paatham.
        if (resultTxt.equals(MATCH_UTHTHAMAM) || resultTxt.equals(MATCH_MATHIMAM)){dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);}

        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;

        dataMap.put(PENN_DATA, pennin_natchathiram);
        dataMap.put(AAN_DATA, aanin_natchathiram);
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }

    /**
     * Grades yoni porutham from star animals: uthamam unless the animal of either star equals the
     * pagai animal of the other star, in which case athamam. The side texts come from
     * m_natcha_aanpenn_miruga_map, not from the animals compared.
     */
    private HashMap<String, Object> getYoniPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        ArrayList<String> natchathiraComenList = new ArrayList<>();
        ArrayList<String> natchathiraPrefixList = new ArrayList<>();

        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        for (int i = 0; i < paathamList.size(); i++)
        {
            String temp = paathamList.get(i) + "";
            if (paatham == null) {paatham = temp;}
            else {paatham += "," + temp;}
        }

        // The first variable of each pair holds the value for the pennin star and the second the
        // value for the aanin star; the test below uses them crosswise.
        String aanin_miruga_natcha = m_natcha_miruga_map.get(pennin_natchathiram);
        String pennin_miruga_natcha = m_natcha_miruga_map.get(aanin_natchathiram);

        String aanin_pagai_natcha = m_natcha_pagai_miruga_map.get(pennin_natchathiram);
        String pennin_pagai_natcha = m_natcha_pagai_miruga_map.get(aanin_natchathiram);

        String pennin_natcha_aanpenn_miruga = m_natcha_aanpenn_miruga_map.get(pennin_natchathiram);
        String aanin_natcha_aanpenn_miruga = m_natcha_aanpenn_miruga_map.get(aanin_natchathiram);

        dataMap.put(PENN_DATA, pennin_natcha_aanpenn_miruga);
        dataMap.put(AAN_DATA, aanin_natcha_aanpenn_miruga);

        boolean isUttamam = false;

        // Both crossings are checked: the pennin star's animal against the aanin star's pagai
        // animal, and the aanin star's animal against the pennin star's pagai animal.
        if ( ! aanin_miruga_natcha.equals(pennin_pagai_natcha) && ! pennin_miruga_natcha.equals(aanin_pagai_natcha))
        {
            isUttamam = true;
        }

        String resultTxt = isUttamam ? MATCH_UTHTHAMAM : MATCH_ATHAMAM;

        if (resultTxt.equals(MATCH_UTHTHAMAM)){dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);}

        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }

    /**
     * Grades raasi porutham per compared paatham by counting from the pennin raasi to the aanin
     * raasi around m_raasiNameList, 1-based. Counts 1, 7, 9, 10, 11 and 12 are uthamam; 6 and 8
     * are mathimam when the adipathis are the same or one lists the other in its natpu or sama
     * text; other counts add nothing. The overall grade is uthamam if any paatham is, else
     * mathimam if any is, else athamam.
     */
    private HashMap<String, Object> getRaasiPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        ArrayList<String> raasiNameList_Comen = new ArrayList<>();
        ArrayList<String> raasiNameList_Prefix = new ArrayList<>();
        String jenmaPaatham_Selected = getJenmaNatchPaathamSelected();
        Integer[] raashiPoruthagangaNum = new Integer[] {1, 7, 9, 10, 11, 12};
        ArrayList<Integer> raashiPoruthagangaNumList = new ArrayList<Integer>(Arrays.asList(raashiPoruthagangaNum));
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();
        ArrayList<String> natchaPaathamsRetultList = new ArrayList<>();
        ArrayList<String> resultList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        String pennin_raasi = null;
        String aanin_raasi = null;

        // With pennin main the pennin raasi is fixed by its chosen paatham, so the rotation is
        // built once before looping over the aanin paathams.
        if (m_penRadioSelected)
        {
            String pennin_natcha_paatham = pennin_natchathiram + "-" + m_paathamName_IndexMap.get(jenmaPaatham_Selected);
            pennin_raasi = m_natchathiraPaatham_RaasiMap.get(pennin_natcha_paatham);
            boolean isNatchaFound = false;
            // Rotates the 12 raasis to start at the pennin raasi; e.g. if it sits at index 2,
            // index 7 lands at position 5 and counts as 6.
            for (int i = 0; i <= 11; i++)
            {
                String temp_rashi = m_raasiNameList.get(i);

                if (isNatchaFound == false && pennin_raasi.equals(temp_rashi))
                {
                    isNatchaFound = true;
                }

                if (isNatchaFound == false)
                {
                    raasiNameList_Prefix.add(temp_rashi);
                }
                else {raasiNameList_Comen.add(temp_rashi);}
            }
            raasiNameList_Comen.addAll(raasiNameList_Prefix);
            raasiNameList_Prefix.clear();

            paatham = null;
            for (int i = 1; i <= 4; i++)
            {
                String aanin_natcha_paatham = aanin_natchathiram + "-" + i;

                boolean isSelectedPaatham = isAllPoruthams ? true : paathamList.contains(i);
                if (isSelectedPaatham)
                {
                    aanin_raasi = m_natchathiraPaatham_RaasiMap.get(aanin_natcha_paatham);
                    // indexOf gives -1 for an unknown raasi, making count 0, which no rule
                    // matches.
                    int raashi = raasiNameList_Comen.indexOf(aanin_raasi) + 1;

                    if (raashiPoruthagangaNumList.contains(raashi))
                    {
                        if (paatham == null) {paatham = "" + i;}
                        else {paatham += "," + i;}
                        natchaPaathamsRetultList.add(aanin_natcha_paatham);
                        resultList.add(MATCH_UTHTHAMAM);
                    }
                    else if (raashi == 6 || raashi == 8)
                    {
                        // Count 6 or 8 falls back to the adipathi test: the same adipathi is
                        // mathimam at once, else natpu or sama in either direction is mathimam,
                        // else the paatham adds nothing.
                        String pennin_adipathi = m_RaasiName_RaasiAdipathiMap.get(pennin_raasi);
                        String aanin_adipathi = m_RaasiName_RaasiAdipathiMap.get(aanin_raasi);

                        if (pennin_adipathi.equals(aanin_adipathi)) // If Raasi-Adipathi same then consider as mathimam, otherwise can consider for other checks
                        {
                            if (paatham == null) {paatham = "" + i;}
                            else {paatham += "," + i;}
                            natchaPaathamsRetultList.add(aanin_natcha_paatham);
                            resultList.add(MATCH_MATHIMAM);
                        }
                        else
                        {
                            String pennin_adipathi_natpugirahangal = m_giragham_natpugraghas_map.get(pennin_adipathi);
                            String pennin_adipathi_samagirahangal = m_giragham_samagraghas_map.get(pennin_adipathi);
                            String aanin_adipathi_natpugirahangal = m_giragham_natpugraghas_map.get(aanin_adipathi);
                            String aanin_adipathi_samagirahangal = m_giragham_samagraghas_map.get(aanin_adipathi);

                            // Each direction is checked, so it is enough that one adipathi lists
                            // the other; matching is by substring.
                            boolean isMathimam = (aanin_adipathi_natpugirahangal.indexOf(pennin_adipathi) > -1
                                    || aanin_adipathi_samagirahangal.indexOf(pennin_adipathi) > -1
                                    || pennin_adipathi_natpugirahangal.indexOf(aanin_adipathi) > -1
                                    || pennin_adipathi_samagirahangal.indexOf(aanin_adipathi) > -1 );

                            if (isMathimam)
                            {
                                if (paatham == null) {paatham = "" + i;}
                                else {paatham += "," + i;}
                                natchaPaathamsRetultList.add(aanin_natcha_paatham);
                                resultList.add(MATCH_MATHIMAM);
                            }
                        }
                    }
                }
            }
        }
        else if (m_aanRadioSelected)
        {
            // With aanin main the aanin raasi is fixed while the pennin raasi changes per paatham,
            // so the rotation is rebuilt inside the loop, still starting from the pennin raasi so
            // the count keeps the pennin-to-aanin direction.
            String aanin_natcha_paatham = aanin_natchathiram + "-" + m_paathamName_IndexMap.get(jenmaPaatham_Selected);
            aanin_raasi = m_natchathiraPaatham_RaasiMap.get(aanin_natcha_paatham);
            paatham = null;
            for (int i = 1; i <= 4; i++)
            {
                String pennin_natcha_paatham = pennin_natchathiram + "-" + i;

                boolean isSelectedPaatham = isAllPoruthams ? true : paathamList.contains(i);
                if (isSelectedPaatham)
                {
                    pennin_raasi = m_natchathiraPaatham_RaasiMap.get(pennin_natcha_paatham);

                    // Cleared on each pass; the prefix list is cleared after the merge, so both
                    // start empty for the next paatham.
                    raasiNameList_Comen.clear();
                    boolean isNatchaFound = false;
                    for (int j = 0; j <= 11; j++) // Arrange the raasi names list starting from the pennin raasi
                    {
                        String temp_rashi = m_raasiNameList.get(j);

                        if (isNatchaFound == false && pennin_raasi.equals(temp_rashi))
                        {
                            isNatchaFound = true;
                        }

                        if (isNatchaFound == false)
                        {
                            raasiNameList_Prefix.add(temp_rashi);
                        }
                        else {raasiNameList_Comen.add(temp_rashi);}
                    }
                    raasiNameList_Comen.addAll(raasiNameList_Prefix);
                    raasiNameList_Prefix.clear();


                    int raashi = raasiNameList_Comen.indexOf(aanin_raasi) + 1;

                    if (raashiPoruthagangaNumList.contains(raashi))
                    {
                        if (paatham == null) {paatham = "" + i;}
                        else {paatham += "," + i;}
                        natchaPaathamsRetultList.add(pennin_natcha_paatham);
                        resultList.add(MATCH_UTHTHAMAM);
                    }
                    else if (raashi == 6 || raashi == 8)
                    {
                        String pennin_adipathi = m_RaasiName_RaasiAdipathiMap.get(pennin_raasi);
                        String aanin_adipathi = m_RaasiName_RaasiAdipathiMap.get(aanin_raasi);

                        // Same grading as the pennin-main branch with the two adipathi cases in
                        // the other order.
                        if ( ! pennin_adipathi.equals(aanin_adipathi))
                        {
                            String pennin_adipathi_natpugirahangal = m_giragham_natpugraghas_map.get(pennin_adipathi);
                            String pennin_adipathi_samagirahangal = m_giragham_samagraghas_map.get(pennin_adipathi);
                            String aanin_adipathi_natpugirahangal = m_giragham_natpugraghas_map.get(aanin_adipathi);
                            String aanin_adipathi_samagirahangal = m_giragham_samagraghas_map.get(aanin_adipathi);

                            boolean isMathimam = (aanin_adipathi_natpugirahangal.indexOf(pennin_adipathi) > -1
                                    || aanin_adipathi_samagirahangal.indexOf(pennin_adipathi) > -1
                                    || pennin_adipathi_natpugirahangal.indexOf(aanin_adipathi) > -1
                                    || pennin_adipathi_samagirahangal.indexOf(aanin_adipathi) > -1 );

                            if (isMathimam)
                            {
                                if (paatham == null) {paatham = "" + i;}
                                else {paatham += "," + i;}
                                natchaPaathamsRetultList.add(pennin_natcha_paatham);
                                resultList.add(MATCH_MATHIMAM);
                            }
                        }
                        else // If Raasi-Adipathi same then consider as mathimam
                        {

                            if (paatham == null) {paatham = "" + i;}
                            else {paatham += "," + i;}
                            natchaPaathamsRetultList.add(pennin_natcha_paatham);
                            resultList.add(MATCH_MATHIMAM);
                        }
                    }
                }
            }
        }

        // Counts the per-paatham grades; any single uthamam outweighs mathimams, e.g. mathimam
        // then uthamam gives uthamam.
        int uttamam_count = 0;
        int mathimam_count = 0;
        for (int i = 0; i < resultList.size(); i++)
        {
            if (resultList.get(i).equals(MATCH_UTHTHAMAM)){uttamam_count++;}
            else if (resultList.get(i).equals(MATCH_MATHIMAM)){mathimam_count++;}
        }

        String resultTxt = uttamam_count != 0 ? MATCH_UTHTHAMAM : mathimam_count != 0 ? MATCH_MATHIMAM : MATCH_ATHAMAM;

        // On a passing grade the kept paatham numbers and the parallel "star-N" and grade lists
        // are stored; with fewer kept paathams than selected, the row is later marked as a partial
        // match.
        if (resultTxt.equals(MATCH_UTHTHAMAM) || resultTxt.equals(MATCH_MATHIMAM))
        {
            dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHAMS, natchaPaathamsRetultList);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHA_RESULT, resultList);
        }

        // Shows the main side's fixed raasi and the raasi of the last selected compared paatham; a
        // side stays null when no paatham was graded.
        dataMap.put(PENN_DATA, pennin_raasi);
        dataMap.put(AAN_DATA, aanin_raasi);
        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }

    /**
     * Grades raasi adipathi porutham per compared paatham from the adipathis of the two raasis:
     * the same adipathi, or either one listed in the other's natpu or sama text, adds uthamam;
     * otherwise the paatham adds nothing. Only uthamam entries are added, so the result is uthamam
     * or athamam. E.g. four paathams with unrelated adipathis give athamam, while one related
     * paathams gives uthamam.
     */
    private HashMap<String, Object> getRaasiAdipathiPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        String jenmaPaatham_Selected = getJenmaNatchPaathamSelected();
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();
        ArrayList<String> natchaPaathamsRetultList = new ArrayList<>();
        ArrayList<String> resultList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        String pennin_raasi = null;
        String aanin_raasi = null;
        String pennin_adipathi = null;
        String aanin_adipathi = null;

        // With pennin main the pennin raasi comes from its chosen paatham; the aanin raasi is
        // looked up for each of the four paathams, but only selected ones are graded.
        if (m_penRadioSelected)
        {
            String pennin_natcha_paatham = pennin_natchathiram + "-" + m_paathamName_IndexMap.get(jenmaPaatham_Selected);
            pennin_raasi = m_natchathiraPaatham_RaasiMap.get(pennin_natcha_paatham);

            paatham = null;
            for (int i = 1; i <= 4; i++)
            {
                String aanin_natcha_paatham = aanin_natchathiram + "-" + i;
                aanin_raasi = m_natchathiraPaatham_RaasiMap.get(aanin_natcha_paatham);

                boolean isSelectedPaatham = isAllPoruthams ? true : paathamList.contains(i);
                if (isSelectedPaatham)
                {
                    pennin_adipathi = m_RaasiName_RaasiAdipathiMap.get(pennin_raasi);
                    aanin_adipathi = m_RaasiName_RaasiAdipathiMap.get(aanin_raasi);

                    if (pennin_adipathi.equals(aanin_adipathi)) // Same Raasi-Adipathi is uthamam, otherwise the friendly and neutral planets are checked
                    {
                        if (paatham == null) {paatham = "" + i;}
                        else {paatham += "," + i;}
                        natchaPaathamsRetultList.add(aanin_natcha_paatham);
                        resultList.add(MATCH_UTHTHAMAM);
                    }
                    else
                    {
                        String pennin_adipathi_natpugirahangal = m_giragham_natpugraghas_map.get(pennin_adipathi);
                        String pennin_adipathi_samagirahangal = m_giragham_samagraghas_map.get(pennin_adipathi);
                        String aanin_adipathi_natpugirahangal = m_giragham_natpugraghas_map.get(aanin_adipathi);
                        String aanin_adipathi_samagirahangal = m_giragham_samagraghas_map.get(aanin_adipathi);

                        boolean isMathimam = (aanin_adipathi_natpugirahangal.indexOf(pennin_adipathi) > -1
                                || aanin_adipathi_samagirahangal.indexOf(pennin_adipathi) > -1
                                || pennin_adipathi_natpugirahangal.indexOf(aanin_adipathi) > -1
                                || pennin_adipathi_samagirahangal.indexOf(aanin_adipathi) > -1 );

                        // A natpu or sama relation is recorded as uthamam here, whereas
                        // getRaasiPoruththam records it as mathimam.
                        if (isMathimam)
                        {
                            if (paatham == null) {paatham = "" + i;}
                            else {paatham += "," + i;}
                            natchaPaathamsRetultList.add(aanin_natcha_paatham);
                            resultList.add(MATCH_UTHTHAMAM);
                        }
                    }
                }
            }
        }
        else if (m_aanRadioSelected)
        {
            // The aanin-main branch fixes the aanin raasi and walks the pennin paathams with the
            // same tests.
            String aanin_natcha_paatham = aanin_natchathiram + "-" + m_paathamName_IndexMap.get(jenmaPaatham_Selected);
            aanin_raasi = m_natchathiraPaatham_RaasiMap.get(aanin_natcha_paatham);

            paatham = null;
            for (int i = 1; i <= 4; i++)
            {
                String pennin_natcha_paatham = pennin_natchathiram + "-" + i;
                pennin_raasi = m_natchathiraPaatham_RaasiMap.get(pennin_natcha_paatham);

                boolean isSelectedPaatham = isAllPoruthams ? true : paathamList.contains(i);
                if (isSelectedPaatham)
                {
                    pennin_adipathi = m_RaasiName_RaasiAdipathiMap.get(pennin_raasi);
                    aanin_adipathi = m_RaasiName_RaasiAdipathiMap.get(aanin_raasi);

                    if (pennin_adipathi.equals(aanin_adipathi)) // Same Raasi-Adipathi is uthamam, otherwise the friendly and neutral planets are checked
                    {
                        if (paatham == null) {paatham = "" + i;}
                        else {paatham += "," + i;}
                        natchaPaathamsRetultList.add(pennin_natcha_paatham);
                        resultList.add(MATCH_UTHTHAMAM);
                    }
                    else
                    {
                        String pennin_adipathi_natpugirahangal = m_giragham_natpugraghas_map.get(pennin_adipathi);
                        String pennin_adipathi_samagirahangal = m_giragham_samagraghas_map.get(pennin_adipathi);
                        String aanin_adipathi_natpugirahangal = m_giragham_natpugraghas_map.get(aanin_adipathi);
                        String aanin_adipathi_samagirahangal = m_giragham_samagraghas_map.get(aanin_adipathi);

                        boolean isMathimam = (aanin_adipathi_natpugirahangal.indexOf(pennin_adipathi) > -1
                                || aanin_adipathi_samagirahangal.indexOf(pennin_adipathi) > -1
                                || pennin_adipathi_natpugirahangal.indexOf(aanin_adipathi) > -1
                                || pennin_adipathi_samagirahangal.indexOf(aanin_adipathi) > -1 );

                        if (isMathimam)
                        {
                            if (paatham == null) {paatham = "" + i;}
                            else {paatham += "," + i;}
                            natchaPaathamsRetultList.add(pennin_natcha_paatham);
                            resultList.add(MATCH_UTHTHAMAM);
                        }
                    }
                }
            }
        }


        int uttamam_count = 0;
        int mathimam_count = 0;
        for (int i = 0; i < resultList.size(); i++)
        {
            if (resultList.get(i).equals(MATCH_UTHTHAMAM)){uttamam_count++;}
            else if (resultList.get(i).equals(MATCH_MATHIMAM)){mathimam_count++;}
        }

        String resultTxt = uttamam_count != 0 ? MATCH_UTHTHAMAM : mathimam_count != 0 ? MATCH_MATHIMAM : MATCH_ATHAMAM;

        if (resultTxt.equals(MATCH_UTHTHAMAM) || resultTxt.equals(MATCH_MATHIMAM))
        {
            dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHAMS, natchaPaathamsRetultList);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHA_RESULT, resultList);
        }

        // Shows the adipathis from the last selected paatham graded, or null when none was.
        dataMap.put(PENN_DATA, pennin_adipathi);
        dataMap.put(AAN_DATA, aanin_adipathi);
        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }

    /**
     * Grades vashiya porutham per compared paatham from the raasis: the aanin raasi found in the
     * pennin raasi's vashiya text is uthamam, else the pennin raasi found in the aanin raasi's
     * vashiya text is mathimam, else nothing. The overall grade takes the best per-paatham grade,
     * as in the raasi porutham.
     */
    private HashMap<String, Object> getVashiyapPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        String jenmaPaatham_Selected = getJenmaNatchPaathamSelected();
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();
        ArrayList<String> natchaPaathamsRetultList = new ArrayList<>();
        ArrayList<String> resultList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        String pennin_raasi = null;
        String aanin_raasi = null;
        String pennin_raasi_vashiya = null;
        String aanin_raasi_vashiya = null;

        if (m_penRadioSelected)
        {
            String pennin_natcha_paatham = pennin_natchathiram + "-" + m_paathamName_IndexMap.get(jenmaPaatham_Selected);
            pennin_raasi = m_natchathiraPaatham_RaasiMap.get(pennin_natcha_paatham);

            paatham = null;
            for (int i = 1; i <= 4; i++)
            {
                String aanin_natcha_paatham = aanin_natchathiram + "-" + i;

                boolean isSelectedPaatham = isAllPoruthams ? true : paathamList.contains(i);
                if (isSelectedPaatham)
                {
                    aanin_raasi = m_natchathiraPaatham_RaasiMap.get(aanin_natcha_paatham);
                    pennin_raasi_vashiya = m_raashi_vashiya_raasigal_map.get(pennin_raasi);
                    aanin_raasi_vashiya = m_raashi_vashiya_raasigal_map.get(aanin_raasi);

                    // Checked in this order, so a pair listed both ways counts as uthamam;
                    // matching is by substring within the vashiya text.
                    if (pennin_raasi_vashiya.indexOf(aanin_raasi) > -1)
                    {
                        if (paatham == null) {paatham = "" + i;}
                        else {paatham += "," + i;}
                        natchaPaathamsRetultList.add(aanin_natcha_paatham);
                        resultList.add(MATCH_UTHTHAMAM);
                    }
                    else if (aanin_raasi_vashiya.indexOf(pennin_raasi) > -1)
                    {
                        if (paatham == null) {paatham = "" + i;}
                        else {paatham += "," + i;}
                        natchaPaathamsRetultList.add(aanin_natcha_paatham);
                        resultList.add(MATCH_MATHIMAM);
                    }
                }
            }
        }
        else if (m_aanRadioSelected)
        {
            // Mirror branch: the aanin raasi is fixed from its chosen paatham and the pennin raasi
            // is taken per selected paatham, with the same two tests in the same order.
            String aanin_natcha_paatham = aanin_natchathiram + "-" + m_paathamName_IndexMap.get(jenmaPaatham_Selected);
            aanin_raasi = m_natchathiraPaatham_RaasiMap.get(aanin_natcha_paatham);

            paatham = null;
            for (int i = 1; i <= 4; i++)
            {
                String pennin_natcha_paatham = pennin_natchathiram + "-" + i;

                boolean isSelectedPaatham = isAllPoruthams ? true : paathamList.contains(i);
                if (isSelectedPaatham)
                {
                    pennin_raasi = m_natchathiraPaatham_RaasiMap.get(pennin_natcha_paatham);
                    pennin_raasi_vashiya = m_raashi_vashiya_raasigal_map.get(pennin_raasi);
                    aanin_raasi_vashiya = m_raashi_vashiya_raasigal_map.get(aanin_raasi);

                    if (pennin_raasi_vashiya.indexOf(aanin_raasi) > -1)
                    {
                        if (paatham == null) {paatham = "" + i;}
                        else {paatham += "," + i;}
                        natchaPaathamsRetultList.add(pennin_natcha_paatham);
                        resultList.add(MATCH_UTHTHAMAM);
                    }
                    else if (aanin_raasi_vashiya.indexOf(pennin_raasi) > -1)
                    {
                        if (paatham == null) {paatham = "" + i;}
                        else {paatham += "," + i;}
                        natchaPaathamsRetultList.add(pennin_natcha_paatham);
                        resultList.add(MATCH_MATHIMAM);
                    }
                }
            }
        }


        int uttamam_count = 0;
        int mathimam_count = 0;
        for (int i = 0; i < resultList.size(); i++)
        {
            if (resultList.get(i).equals(MATCH_UTHTHAMAM)){uttamam_count++;}
            else if (resultList.get(i).equals(MATCH_MATHIMAM)){mathimam_count++;}
        }

        String resultTxt = uttamam_count != 0 ? MATCH_UTHTHAMAM : mathimam_count != 0 ? MATCH_MATHIMAM : MATCH_ATHAMAM;

        if (resultTxt.equals(MATCH_UTHTHAMAM) || resultTxt.equals(MATCH_MATHIMAM))
        {
            dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHAMS, natchaPaathamsRetultList);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHA_RESULT, resultList);
        }

        // Shows the main side's fixed raasi and the last compared raasi graded.
        dataMap.put(PENN_DATA, pennin_raasi);
        dataMap.put(AAN_DATA, aanin_raasi);
        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }


    /**
     * Grades rajju porutham from the rajju of each star: different rajjus are uthamam; the same
     * rajju with aanin in the aarogana column and pennin not is mathimam; otherwise athamam.
     * Paathams do not affect the grade, so every selected paatham of the compared star is listed
     * on a passing grade.
     */
    private HashMap<String, Object> getRajjupPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        ArrayList<String> natchaPaathamsRetultList = new ArrayList<>();
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;

        // The compared star is aanin when pennin is main, and pennin otherwise.
        String comen_natcha = m_penRadioSelected ? aanin_natchathiram : pennin_natchathiram;
        for (int i = 0; i < paathamList.size(); i++)
        {
            String paatham_ = paathamList.get(i) + "";
            String natcha_paatham_str = comen_natcha + "-" + paatham_; // This is to get all the paathams of the selected Natchathiram
            natchaPaathamsRetultList.add(natcha_paatham_str);

            if (paatham == null) {paatham = paatham_;}
            else {paatham += "," + paatham_;}
        }

        String pennin_Rajju = null;
        String aanin_Rajju = null;
        boolean isPenninAaroganam = false;
        boolean isAaninAaroganam = false;

        // A star absent from the aarogana map is taken from the avarogana map and counted as not
        // aarogana.
        if (m_aaroganaNatcha_Rajju_map.containsKey(pennin_natchathiram))
        {
            pennin_Rajju = m_aaroganaNatcha_Rajju_map.get(pennin_natchathiram);
            isPenninAaroganam = true;
        }
        else
        {
            pennin_Rajju = m_avaroganaNatcha_Rajju_map.get(pennin_natchathiram);
        }

        if (m_aaroganaNatcha_Rajju_map.containsKey(aanin_natchathiram))
        {
            aanin_Rajju = m_aaroganaNatcha_Rajju_map.get(aanin_natchathiram);
            isAaninAaroganam = true;
        }
        else
        {
            aanin_Rajju = m_avaroganaNatcha_Rajju_map.get(aanin_natchathiram);
        }

        // E.g. both stars in one rajju with aanin aarogana and pennin avarogana give mathimam;
        // both aarogana give athamam.
        String resultTxt = !pennin_Rajju.equals(aanin_Rajju) ? MATCH_UTHTHAMAM : pennin_Rajju.equals(aanin_Rajju) && isAaninAaroganam && !isPenninAaroganam ? MATCH_MATHIMAM : MATCH_ATHAMAM;


        dataMap.put(PENN_DATA, pennin_Rajju);
        dataMap.put(AAN_DATA, aanin_Rajju);

        if (resultTxt.equals(MATCH_UTHTHAMAM) || resultTxt.equals(MATCH_MATHIMAM))
        {
            dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHAMS, natchaPaathamsRetultList);
        }

        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }

    /**
     * Grades vedai porutham: athamam when either star appears in the other's vedai list, otherwise
     * uthamam; paathams do not affect the grade.
     */
    private HashMap<String, Object> getVedaipPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        ArrayList<String> natchaPaathamsRetultList = new ArrayList<>();
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        String comen_natcha = m_penRadioSelected ? aanin_natchathiram : pennin_natchathiram;
        for (int i = 0; i < paathamList.size(); i++)
        {
            String paatham_ = paathamList.get(i) + "";
            String natcha_paatham_str = comen_natcha + "-" + paatham_; // This is to get all the paathams of the selected Natchathiram
            natchaPaathamsRetultList.add(natcha_paatham_str);

            if (paatham == null) {paatham = paatham_;}
            else {paatham += "," + paatham_;}
        }

        // Lists are stored as ",a,b," so the ",name," probe below matches only whole star names.
        String pennin_natcha_vedai_list = m_natcha_vedainatch_map.get(pennin_natchathiram);

        // Tested in both directions, so an entry on only one side of the vedai table still gives
        // athamam.
        String resultTxt = m_natcha_vedainatch_map.get(aanin_natchathiram).contains("," + pennin_natchathiram + ",") || pennin_natcha_vedai_list.contains("," + aanin_natchathiram + ",") ? MATCH_ATHAMAM : MATCH_UTHTHAMAM;

        if (resultTxt.equals(MATCH_UTHTHAMAM))
        {
            dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHAMS, natchaPaathamsRetultList);
        }

        dataMap.put(PENN_DATA, pennin_natchathiram);
        dataMap.put(AAN_DATA, aanin_natchathiram);

        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }

    /**
     * Grades naadi porutham: different naadis are uthamam, and the same naadi is athamam unless
     * both are the shamaana naadi, which is uthamam. E.g. stars 3 and 4 are both shamaana and
     * pass, while stars 1 and 6 are both paarchuva and fail.
     */
    private HashMap<String, Object> getNaadipPoruththam(String pennin_natchathiram, String aanin_natchathiram)
    {
        HashMap<String, Object> dataMap = new HashMap<>();

        ArrayList<String> natchaPaathamsRetultList = new ArrayList<>();
        boolean isAllPoruthams = m_poruthaPaathamsSelected.get(0).equals("<அனைத்தும்>");
        ArrayList<Integer> paathamList = new ArrayList<>();

        if (isAllPoruthams)
        {
            for (int i = 1; i <= 4; i++)
            {
                paathamList.add(i);
            }
        }
        else
        {
            for (int i = 0; i < m_poruthaPaathamsSelected.size(); i++)
            {
                paathamList.add(m_paathamName_IndexMap.get(m_poruthaPaathamsSelected.get(i)));
            }
        }

        String paatham = null;
        String comen_natcha = m_penRadioSelected ? aanin_natchathiram : pennin_natchathiram;
        for (int i = 0; i < paathamList.size(); i++)
        {
            String paatham_ = paathamList.get(i) + "";
            String natcha_paatham_str = comen_natcha + "-" + paatham_; // This is to get all the paathams of the selected Natchathiram
            natchaPaathamsRetultList.add(natcha_paatham_str);

            if (paatham == null) {paatham = paatham_;}
            else {paatham += "," + paatham_;}
        }

        String pennin_Naadi = m_natcha_naadi_map.get(pennin_natchathiram);
        String aanin_Naadi = m_natcha_naadi_map.get(aanin_natchathiram);

        // && binds tighter than ||, so this reads as: a different naadi, or the same naadi that is
        // shamaana.
        String resultTxt = !pennin_Naadi.equals(aanin_Naadi) || pennin_Naadi.equals(aanin_Naadi) && pennin_Naadi.equals(NAADI_SHAMAANA) ? MATCH_UTHTHAMAM : MATCH_ATHAMAM;

        if (resultTxt.equals(MATCH_UTHTHAMAM))
        {
            dataMap.put(MAP_KEY_MATCHING_PAATHAMS, paatham);
            dataMap.put(MAP_KEY_MATCHA_NATCH_PAATHAMS, natchaPaathamsRetultList);
        }

        dataMap.put(PENN_DATA, pennin_Naadi);
        dataMap.put(AAN_DATA, aanin_Naadi);

        String dataStr = pennin_natchathiram + "|" + aanin_natchathiram + "|" + resultTxt;
        dataMap.put(MAP_KEY_MATCH_RESULT, dataStr);

        return dataMap;
    }

    /**
     * Hides the message texts, removes both result tables and hides the single-pair info block;
     * called on every selection change so results never stay on screen after the inputs change.
     */
    private void clearResultLayout()
    {
        makeTextsInvisible();
        m_attavanaiLayout1.removeAllViews();
        m_attavanaiLayout2.removeAllViews();
        m_natchaPoruthaInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Scores each pair, drops pairs that fail a required porutham or score nothing, and renders
     * either the ranked table of matching stars or, when both stars are fixed, the single-pair
     * detail table. Each result gives 1 for uthamam, 0.5 for mathimam and 0 for athamam, and
     * percentages divide by 11, the number of poruthams. Passing pairs are cached in
     * m_natchName_poruthaMapsList under the compared star for the detail table and info dialog.
     */
    private void populateDataInTable(ArrayList<String> keyList, ArrayList<ArrayList<HashMap<String, Object>>> dataList)
    {
        m_attavanaiLayout1.removeAllViews();

        // Rebuilds the selected paatham numbers: the sentinel gives "1,2,3,4", otherwise each
        // name's number is joined in order, e.g. "2".
        m_selectedPaathamNums = null;
        for (int paathamLoop = 0; paathamLoop < m_poruthaPaathamsSelected.size(); paathamLoop++)
        {
            String paatham = m_poruthaPaathamsSelected.get(paathamLoop);

            if (paatham.equals("<அனைத்தும்>"))
            {
                m_selectedPaathamNums = "1,2,3,4";
                break;
            }
            else
            {
                if (paatham != null)
                {
                    int paathamNum = m_paathamName_IndexMap.get(paatham);
                    if (m_selectedPaathamNums == null) {m_selectedPaathamNums = paathamNum+"";}
                    else {m_selectedPaathamNums += "," + paathamNum;}
                }
            }
        }

        // Five pipe-separated columns; only the first two header cells are drawn.
        ArrayList<String> recordList = new ArrayList<>();
        String headerLine = " நட்சத்திரம் | பொருத்தங்கள் | OnlyFewPaathams | கண்டிப்பானவை | PoruththaCount";
        recordList.add(headerLine);
        // With pennin main, the compared star is the aanin half of each "penn|aan" key, otherwise
        // the pennin half.
        boolean isAnin = m_penRadioSelected;
        int multiDataCount = m_poruthaItemSelectedList.size();

        // True when the first ticked entry is the sentinel, making every porutham required;
        // otherwise the ticked names become the result-map indexes that are required.
        boolean theListHasNoneSelected = multiDataCount > 0 ? m_poruthaItemSelectedList.get(0).equals("<அனைத்தும்>") : false;
        ArrayList<Integer> selectedPoruthaIndxList = new ArrayList<>();

        if ( ! theListHasNoneSelected)
        {
            if (multiDataCount > 0)
            {
                for (int calcCnt = 0; calcCnt < m_poruthaItemSelectedList.size(); calcCnt++)
                {
                    selectedPoruthaIndxList.add(m_PoruthaName_IndxMap.get(m_poruthaItemSelectedList.get(calcCnt)));
                }
            }
        }

        ArrayList<String> lineList = new ArrayList<>();
        // Distinct ranking keys in descending order; each key is the rounded percentage times the
        // number of passing poruthams.
        TreeSet<Integer> multiply_points_orderList = new TreeSet<Integer>(Collections.reverseOrder());
        m_natchName_poruthaMapsList.clear();

        boolean anyFewPaathamsMatched = false;
        int resultsFound = 0;
        int poruthaCount = 0;
        for (int i = 0; i < keyList.size(); i++)
        {
            String key = keyList.get(i);
            String comen_natcha = key.split("[|]")[isAnin ? 1 : 0];
            ArrayList<HashMap<String, Object>> dataMapList = dataList.get(i);
            // Every pair carries the same eleven maps, so the last value here is what the
            // single-pair table receives.
            poruthaCount = dataMapList.size();

            boolean porutham_find = false;
            double threeDigitPoruthaScore = 0;
            double poruthaScore = 0;
            int matchedPoruthaCount = 0;

            boolean onlyFewPaathamsAreMatched = false;

            for (int j = 0; j < dataMapList.size(); j++)
            {
                HashMap<String, Object> dataMap = dataMapList.get(j);

                String poruthaMatchResultTxt = (String)dataMap.get(MAP_KEY_MATCH_RESULT);

                boolean noneIsSelected = theListHasNoneSelected;
                String matchingPoruthams = (String)dataMap.get(MAP_KEY_MATCHING_PAATHAMS);

                int selectedIndx = j;

                // The grade is found by searching "|" plus the grade in the "penn|aan|grade"
                // string; a position above 0 means found, since the star names come first.
                double poruthaPoint = poruthaMatchResultTxt.indexOf("|" + MATCH_UTHTHAMAM) > 0 ? 1 : poruthaMatchResultTxt.indexOf("|" + MATCH_MATHIMAM) > 0 ? 0.5 : 0;

                // A required porutham at athamam rejects the whole pair at once; e.g. with only
                // rajju ticked, a rajju athamam drops the pair whatever its score.
                if (poruthaPoint == 0)
                {
                    if (noneIsSelected)
                    {
                        porutham_find = false;
                        break;
                    }
                    else if (selectedPoruthaIndxList.size() > 0 && selectedPoruthaIndxList.contains(selectedIndx))
                    {
                        porutham_find = false;
                        break;
                    }
                }

                // Flags a partial match when some result's paatham numbers differ from the
                // selected set, e.g. "2,3" against "1,2,3,4"; athamam results carry no numbers and
                // never trigger it.
                if ( ! onlyFewPaathamsAreMatched)
                {
                    String matchingPoruthams_str = matchingPoruthams != null ? matchingPoruthams.trim() : null;
                    if (matchingPoruthams != null && !matchingPoruthams_str.equals(m_selectedPaathamNums.trim()))
                    {
                        onlyFewPaathamsAreMatched = true;
                    }
                }

                if (poruthaPoint > 0){matchedPoruthaCount++;}
                porutham_find = true;
                poruthaScore += poruthaPoint;
            }

            // A pair with no passing porutham is dropped even when nothing is required.
            if (porutham_find && poruthaScore != 0)
            {
                m_natchName_poruthaMapsList.put(comen_natcha, dataMapList);
                // E.g. 7 uthamam and 1 mathimam give 7.5 points, 7.5 / 11 = 0.68, so 68 percent,
                // and 8 passing poruthams, so the ranking key is 68 × 8 = 544.
                threeDigitPoruthaScore = (double)Math.round((poruthaScore / 11) * 100);
                double multiply_points = threeDigitPoruthaScore * matchedPoruthaCount;

                if ( ! multiply_points_orderList.contains((int)multiply_points)){multiply_points_orderList.add((int)multiply_points);}

                resultsFound++;
                if ( ! anyFewPaathamsMatched && onlyFewPaathamsAreMatched) {anyFewPaathamsMatched = true;}
                // Record: star|points|Yes or No for a partial match|Dummy|passing count; the
                // fourth field is a fixed placeholder.
                lineList.add(comen_natcha + "|" + poruthaScore + "|" + (onlyFewPaathamsAreMatched ? "Yes" : "No") + "|" + "Dummy" + "|" + matchedPoruthaCount);
            }
        }

        // The footnote explaining the ' * ' mark appears once if any kept row is a partial match.
        if (anyFewPaathamsMatched)
        {
            m_attavanai_bottom1_txt.setText(" ' * ' உள்ளது சில பாதங்களுக்கு மட்டுமே பொருத்தம் கொண்டது.");
            m_attavanai_bottom1_txt.setTextColor(Color.BLUE);
            m_attavanai_bottom1_txt.setVisibility(View.VISIBLE);
        }

        if (resultsFound == 0)
        {
            String noResultMsg = "எந்த நட்சத்திரமும் பொருந்தவில்லை !!!";
            // The wording depends on whether a single compared star was chosen or every star was
            // tried.
            if ( ! m_poruthaNatchtrasSelectedList.get(0).equals("<அனைத்தும்>") && m_poruthaNatchtrasSelectedList.size() == 1) {noResultMsg = "நட்சத்திரப் பொருத்தம் இல்லை !!!";}
            m_no_match_found_txt.setText(noResultMsg);
            m_no_match_found_txt.setTextColor(Color.RED);
            m_no_match_found_txt.setVisibility(View.VISIBLE);
            return;
        }

        String penninn = m_pennin_natcha_listbox.getSelectedItem().toString();
        String aannin = m_aanin_natcha_listbox.getSelectedItem().toString();

        String headerTxt = null;
        boolean singleNatchathiramPage = true;

        // With pennin on the sentinel the matches are pennin stars and the header says so, and
        // likewise for aanin; runPoruthangalNow already returned when both were on the sentinel.
        if (penninn.equals("<அனைத்தும்>"))
        {
            singleNatchathiramPage = false;
            m_attavanai_top1_txt.setTextColor(GenericUtil.getColorFromFile(this,R.color.colorName21));
            headerTxt = "பொருந்தும் பெண்ணின் நட்சத்திரங்கள்: ";
        }
        if (aannin.equals("<அனைத்தும்>"))
        {
            singleNatchathiramPage = false;
            m_attavanai_top1_txt.setTextColor(GenericUtil.getColorFromFile(this, R.color.colorName1));
            headerTxt = "பொருந்தும் ஆணின் நட்சத்திரங்கள்: ";
        }

        if (headerTxt != null)
        {
            m_attavanai_top1_txt.setText(headerTxt);
            m_attavanai_top1_txt.setVisibility(View.VISIBLE);
        }
        else {m_attavanai_top1_txt.setVisibility(View.GONE);}

        // Both stars fixed means one pair and one line, shown in the detail layout.
        if (singleNatchathiramPage)
        {
            m_natchaPoruthaInfoLayout.setVisibility(View.VISIBLE);

            populateDataInTable_OneNatcha(lineList, poruthaCount);
        }
        else
        {
            m_natchaPoruthaInfoLayout.setVisibility(View.GONE);

            // Order the lines by percentage multiplied by the matched porutham count, highest first
            ArrayList<String> linkedHashMapeList = new ArrayList<>();
            // Walks the keys from highest to lowest and appends every line whose recomputed key
            // matches; each line has one key, so it appears once, and lines with equal keys keep
            // their original order.
            for (Integer multiply_points_int : multiply_points_orderList)
            {
                for (String data_rec : lineList)
                {
                    String[] strDatas = data_rec.split("[|]");
                    String value = strDatas[0];
                    double points = Double.parseDouble(strDatas[1]);
                    String tempYesNo = strDatas[2];
                    String poruthangalTemp = strDatas[3];
                    int porutham_count = Integer.parseInt(strDatas[4]);
                    int originalPoruthamTemp = (int)points;
                    String original_porutha_count = "" + originalPoruthamTemp;
                    // Turns points into display text, e.g. 7.5 becomes "7½" and 8.0 becomes "8".
                    boolean addHalfPorutham = points - originalPoruthamTemp > 0;
                    if (addHalfPorutham){original_porutha_count += "½";}
                    String newStr = value + "|" + points + "|" + tempYesNo + "|" + poruthangalTemp + "|" + original_porutha_count;

                    // Same rounding as the stored key, recomputed from the points in the line, so
                    // the equality test hits the key the line was counted under.
                    int threeDigitPoruthaScore = (int)Math.round((points / 11) * 100);
                    int multiply_points = threeDigitPoruthaScore * porutham_count;

                    if (multiply_points == multiply_points_int)
                    {
                        linkedHashMapeList.add(newStr);
                    }
                }
            }

            lineList.clear();
            recordList.addAll(linkedHashMapeList);

            TableRow tblrow;
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
            params.setMargins(3, 3, 3, 3);

            // A new table on every run; m_attavanaiLayout1 was emptied at the start of this
            // method.
            TableLayout myTable = new TableLayout(activity_natchathira_porutham.this);
            myTable.setStretchAllColumns(true);
            myTable.setShrinkAllColumns(true);
            myTable.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
            m_attavanaiLayout1.addView(myTable);
            m_attavanaiLayout1.setBackgroundResource(R.color.colorName1);



            tblrow = new TableRow(activity_natchathira_porutham.this);
            myTable.addView(tblrow, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            String[] columns = recordList.get(0).split("[|]");

            int col = 0;
            TextView txt;

            for(int i = 0; i< columns.length; i++)
            {
                col++;
                // Skips header columns 3 to 5, leaving the star and porutham-count headings.
                if (col == 3 || col == 4 || col == 5){continue;}
                else if (col == 4) {continue;}

                txt = new TextView(activity_natchathira_porutham.this);
                txt.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                txt.setGravity(Gravity.LEFT);
                txt.setText(columns[i]);

                txt.setTextSize(14);
                txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
                txt.setTextColor(Color.WHITE);
                txt.setBackgroundResource(R.color.rptTblHdrBgColor);
                tblrow.addView(txt, params);
            }

            int rowClsKlr = 0;
            int rowNum = 0;

            for (String rec: recordList)
            {
                String[] datas = rec.split("[|]");
                String value = datas[0];
                String pointTempStr = datas[1];
                String tempYesNo = datas[2].trim();
                String poruthangalTemp = datas[3].trim();
                String original_porutha_count = datas[4].trim();

                rowNum++;
                if (rowNum == 1) {continue;} // Don't display headerLine

                double points = Double.parseDouble(pointTempStr);
                int persantage = (int)Math.round((points / 11) * 100);

                TableRow.LayoutParams params1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                tblrow = new TableRow(activity_natchathira_porutham.this);
                tblrow.setLayoutParams(params1);
                myTable.addView(tblrow);

                rowClsKlr = rowNum % 2 == 0 ? R.color.amounTableRow2 : R.color.amounTableRow1;
                txt = new TextView(activity_natchathira_porutham.this);
                txt.setGravity(Gravity.LEFT);
                String starMsg = "";
                // Partial-match rows get a trailing " *" that the footnote explains.
                if (("Yes").equals(tempYesNo)){starMsg = " *";}
                txt.setText(" " + (rowNum-1) + ") " + value + starMsg);
                txt.setTextSize(14);
                txt.setTypeface(null, Typeface.BOLD);
                txt.setTextColor(GenericUtil.getColorFromFile(this,R.color.raashiNameTxtColor));
                txt.setBackgroundResource(rowClsKlr);
                tblrow.addView(txt, params);

                TableRow.LayoutParams layoutParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                LinearLayout ll2 = new LinearLayout(activity_natchathira_porutham.this);
                ll2.setLayoutParams(layoutParam);

                txt = new TextView(activity_natchathira_porutham.this);
                txt.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                txt.setGravity(Gravity.CENTER);
                // Shows for example " 7½ (68%)".
                txt.setText(" " + original_porutha_count + " (" + persantage + "%)");
                txt.setTextSize(14);
                txt.setTypeface(null, Typeface.NORMAL);
                txt.setTextColor(Color.BLACK);
                txt.setBackgroundResource(rowClsKlr);
                ll2.addView(txt);

                String IconTagPrefix = NATCHA_PORUTH_TAG_ID;
                ImageView imgv = new ImageView(activity_natchathira_porutham.this);
                // The tag carries raw points, star, display points and percentage, e.g.
                // "NATCHA_PORUTH_TAG|7.5|star|7½|68", which openInfoDialog splits back apart.
                imgv.setTag(IconTagPrefix + "|" + pointTempStr.trim() + "|" + value.trim() + "|" + original_porutha_count.trim() + "|" + persantage);
                imgv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openInfoDialog(v);
                    }
                });

                imgv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                imgv.setBackgroundResource(rowClsKlr);
                imgv.setImageResource(android.R.drawable.ic_menu_info_details);
                ll2.addView(imgv);

                // add an empty textview to hide the remaining background color
                txt = new TextView(activity_natchathira_porutham.this);
                txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                txt.setBackgroundResource(rowClsKlr);
                ll2.addView(txt);

                tblrow.addView(ll2, params);
            }
        }
    }


    /**
     * Renders the detail for the one kept pair: the same-star and position-17 messages, the total
     * line, and a two-part table with porutham names fixed on the left and the grade icon, partial
     * paathams and both side texts on a horizontally scrolling right. It relies on
     * populateDataInTable having cached this pair's maps and set m_selectedPaathamNums.
     */
    private void populateDataInTable_OneNatcha (ArrayList<String> natchaLineList, int poruthaCount)
    {
        m_attavanaiLayout2.removeAllViews();

        String trackNatchathiram = null;
        double pointTemp = 1.0D;
        String mockFinnTemp = null;
        boolean penninNatcha_paatham_find = false;

        // Only the first line is read; its fields are star|points|partial flag|Dummy|passing
        // count.
        String line = natchaLineList.get(0);
        String[] datas = line.split("[|]");
        trackNatchathiram = datas[0];
        pointTemp = Double.parseDouble(datas[1]);
        mockFinnTemp = datas[4];
        penninNatcha_paatham_find = datas[2].equals("Yes") ? true : false;
        // Percentage over eleven poruthams, e.g. 9 points gives 82.
        int persantage = (int)Math.round(pointTemp / 11 * 100);

        // The same-star message shows only when the matched star equals the main star.
        boolean isMainNatchathiram = trackNatchathiram.equals(m_mainNatchathiraSelected);
        if (isMainNatchathiram)
        {
            m_attavanaiLayoutTop1_txt.setText("ஏக நட்சத்திரமாக உள்ளது !!!");
            m_attavanaiLayoutTop1_txt.setTextColor(Color.BLUE);
        }
        m_top1TxtLayout.setVisibility(isMainNatchathiram ? View.VISIBLE : View.GONE);

        // Position 17 is tested in both directions; the message names which star is 17th from
        // which, and the block hides when neither is.
        int orderOfPselectedNatcha = GenericUtil.getNatchathiraPosition(activity_natchathira_porutham.this, m_mainNatchathiraSelected, trackNatchathiram);
        int orderOfTrackNatchathiram = GenericUtil.getNatchathiraPosition(activity_natchathira_porutham.this, trackNatchathiram, m_mainNatchathiraSelected);
        String chandraMsgForToAnotherNatcha = null;
        if (orderOfPselectedNatcha == 17 || orderOfTrackNatchathiram == 17)
        {
            if (orderOfPselectedNatcha == 17)
            {
                chandraMsgForToAnotherNatcha = trackNatchathiram + " நட்சத்திரம், " + m_mainNatchathiraSelected + " நட்சத்திரத்திற்கு சந்திராஷ்டமமாக வருகிறது.";
            }
            else if (orderOfTrackNatchathiram == 17)
            {
                chandraMsgForToAnotherNatcha = m_mainNatchathiraSelected + " நட்சத்திரம், " + trackNatchathiram + " நட்சத்திரத்திற்கு சந்திராஷ்டமமாக வருகிறது !!!";
            }
        }
        boolean isChandranshtamaAst = chandraMsgForToAnotherNatcha != null;
        if (isChandranshtamaAst)
        {
            m_attavanaiLayoutTop2_txt.setText(chandraMsgForToAnotherNatcha);
            m_attavanaiLayoutTop2_txt.setTextColor(Color.BLUE);
        }
        m_top2TxtLayout.setVisibility(isChandranshtamaAst ? View.VISIBLE : View.GONE);

        String pointDataStr = null;
        // Display points, e.g. 9.5 shows as "9½".
        if (pointTemp - (int)pointTemp > 0){pointDataStr = ((int)pointTemp) + "½";}
        else {pointDataStr = "" + ((int)pointTemp);}
        m_poruthCountOneNatcha_txt.setText("பொருத்தங்கள்: " + pointDataStr + " (" + persantage + "%)");

        String selectedPaatham = m_selectedPaathamNums;

        String headerLine1 = " பொருத்தம் | நிலை | பெண் | ஆண் | FewPathams ";
        ArrayList<String> lineList = new ArrayList<>();
        lineList.add(headerLine1);
        // The pair is in the cache because this method only receives kept pairs.
        ArrayList<HashMap<String, Object>> dataMapList = m_natchName_poruthaMapsList.get(trackNatchathiram);

        // One row per porutham: map i pairs with name i + 1 of m_poruthaItemList, whose index 0 is
        // the sentinel.
        for (int i = 0; i < m_poruthaItemList.size() - 1; i++)
        {
            HashMap<String, Object> dataMap = dataMapList.get(i);
            String result_Str = (String)dataMap.get(MAP_KEY_MATCH_RESULT);
            String[] datas_ = result_Str.split("[|]");
            String poruthaName = m_poruthaItemList.get(i + 1);
            String poruthaMatchResult_Str = datas_[2];

            String fewMatchingPaathams = (String)dataMap.get(MAP_KEY_MATCHING_PAATHAMS);
            // Partial paathams are shown when the result's numbers do not contain the selected set
            // text, e.g. "2,3" against "1,2,3,4"; otherwise the placeholder "0" later renders as a
            // blank.
            boolean fewPaathamsMatched = fewMatchingPaathams != null && ! fewMatchingPaathams.contains(selectedPaatham) ? true : false;
            fewMatchingPaathams = fewPaathamsMatched ? ("பாதம்: " + fewMatchingPaathams) : "0";

            String subMenuItemName_penninNatcha_str = (String)dataMap.get(PENN_DATA);
            String subMenuItemName_aanninNatcha_str = (String)dataMap.get(AAN_DATA);

            // Detail record: name|grade|pennin text|aanin text|partial paathams.
            lineList.add(poruthaName + "|" + poruthaMatchResult_Str + "|" + subMenuItemName_penninNatcha_str + "|" + subMenuItemName_aanninNatcha_str + "|" + fewMatchingPaathams);
        }

        TableRow tblrow = null;
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(3, 3, 3, 3);

        String[] porutham_palankal_array = DataFromFile.GET_PORUTHTHA_PALAN_ARRAY();

        // A horizontal row holds the fixed name table beside a scroll view with the other columns,
        // so the names stay in view while the rest scrolls.
        LinearLayout layout2 = new LinearLayout(activity_natchathira_porutham.this);
        LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layout2.setOrientation(LinearLayout.HORIZONTAL);

        layout2.setLayoutParams(parms2);
        m_attavanaiLayout2.addView(layout2);
        m_attavanaiLayout2.setBackgroundResource(R.color.colorName24);

        TableLayout myTable_02 = new TableLayout(activity_natchathira_porutham.this);
        myTable_02.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

        layout2.addView(myTable_02);

        tblrow = new TableRow(activity_natchathira_porutham.this);
        myTable_02.addView(tblrow, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        int col_indx = 0;
        // The fixed table's header holds only the first column.
        String[] columns = lineList.get(0).split("[|]");
        TextView txt = new TextView(activity_natchathira_porutham.this);
        txt.setGravity(Gravity.LEFT);
        txt.setText(" " + columns[0] + " ");
        txt.setTextSize(16);
        txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
        txt.setTextColor(Color.WHITE);
        txt.setBackgroundResource(R.color.colorName15);
        tblrow.addView(txt, params);

        int rowClsKlr = 0;
        int andRidShowImage = R.mipmap.ic_cross_mark;
        for (String rec: lineList)
        {
            columns = rec.split("[|]");
            String poruthaName_ = columns[0];
            String pointTempStr = columns[1];

            // col_indx counts lines, so 1 is the header and data row r has col_indx r + 1.
            col_indx++;
            if (col_indx == 1) {continue;}

            tblrow = new TableRow(activity_natchathira_porutham.this);
            TableRow.LayoutParams params1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tblrow.setLayoutParams(params1);
            myTable_02.addView(tblrow);

            rowClsKlr = col_indx % 2 == 0 ? R.color.darkGray : R.color.colorName31;

            if (pointTempStr.contains(MATCH_UTHTHAMAM))
            {
                andRidShowImage = R.mipmap.ic_tick_mark2;
            }
            else if (pointTempStr.contains(MATCH_MATHIMAM))
            {
                andRidShowImage = R.mipmap.ic_equal_yellow;
            }
            else if (pointTempStr.contains(MATCH_ATHAMAM))
            {
                andRidShowImage = R.mipmap.ic_cross_mark;
            }

            txt = new TextView(activity_natchathira_porutham.this);

            txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            txt.setText(" " + (col_indx-1) + ") " + poruthaName_ + " ⓘ ");

            String IconTagPrefix = "Porutham_" + (col_indx - 1);
            // Tooltip text is the porutham name framed by dashes plus the palan array entry at the
            // row number.
            String iconTagId = "(---: " + poruthaName_ + " :---)" + "\n" + porutham_palankal_array[col_indx - 1];
            // The tag "Porutham_r" is reused on every redraw, so the tooltip maps hold one view
            // and one text per row.
            registryPopupMenuForShowData(IconTagPrefix, txt, iconTagId);

            txt.setTextSize(14);
            txt.setTypeface(null, Typeface.BOLD);
            txt.setTextColor(GenericUtil.getColorFromFile(this,R.color.colorWhite));
            txt.setBackgroundResource(rowClsKlr);

            LinearLayout ll2 = new LinearLayout(activity_natchathira_porutham.this);
            TableRow.LayoutParams layoutParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            txt.setLayoutParams(layoutParam);
            ll2.setLayoutParams(layoutParam);

            ll2.addView(txt);
            tblrow.addView(ll2, params);

            // add an empty imageview to add the same span in the remaining background color
            ImageView imgv = new ImageView(activity_natchathira_porutham.this);
            // 1 pixel wide and 100 high, matching the 100 by 100 result icons on the right so both
            // tables get equal row heights.
            imgv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgv.getLayoutParams().height = 100;
            imgv.getLayoutParams().width = 1;
            imgv.requestLayout();
            imgv.setBackgroundResource(rowClsKlr);
            imgv.setImageResource(andRidShowImage);
            imgv.setVisibility(View.INVISIBLE); // Only keeps the row height same as in the result table
            ll2.addView(imgv);
        }

        // Second table for the grade, pennin and aanin columns, scrolled horizontally.
        HorizontalScrollView hsv = new HorizontalScrollView(activity_natchathira_porutham.this);
        hsv.setHorizontalScrollBarEnabled(true);
        hsv.setVerticalScrollBarEnabled(true);
        hsv.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        layout2.addView(hsv);

        myTable_02 = new TableLayout(activity_natchathira_porutham.this);
        myTable_02.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        hsv.addView(myTable_02);

        tblrow = new TableRow(activity_natchathira_porutham.this);
        myTable_02.addView(tblrow, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        columns = lineList.get(0).split("[|]");

        col_indx = 0;
        // Skips header columns 1 and 5, leaving the grade, pennin and aanin headings.
        for(int i = 0; i< columns.length; i++)
        {
            col_indx++;
            if (col_indx == 1 || col_indx == 5){continue;}

            txt = new TextView(activity_natchathira_porutham.this);
            txt.setGravity(Gravity.CENTER);
            txt.setText(columns[i]);

            txt.setTextSize(16);
            txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
            txt.setTextColor(Color.WHITE);
            txt.setBackgroundResource(R.color.colorName15);
            tblrow.addView(txt, params);
        }

        rowClsKlr = 0;
        int rowNum = 0;
        int greenColor = Color.GREEN;
        int orangeColor = Color.YELLOW;
        int redColor = Color.RED;
        int txtColor = 0;

        for (String rec: lineList)
        {
            columns = rec.split("[|]");
            rowNum++;
            if (rowNum == 1) {continue;} // Don't display headerLine

            tblrow = new TableRow(activity_natchathira_porutham.this);
            TableRow.LayoutParams params1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tblrow.setLayoutParams(params1);
            myTable_02.addView(tblrow);

            rowClsKlr = rowNum % 2 == 0 ? R.color.darkGray : R.color.colorName31;

            col_indx = 0;
            // Covers record columns 1 to 3: the grade column becomes icon plus partial paathams,
            // and columns 2 and 3 show the side texts colored by grade.
            for(int i = 1; i< columns.length; i++)
            {
                col_indx++;
                if (i == 4){continue;} // The few matching paathams are shown beside the result image
                String poruthangalTemp = columns[1];
                String subMenuItemName_penninNatcha_str = columns[4];

                txt = new TextView(activity_natchathira_porutham.this);

                if (col_indx == 1)
                {
                    txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                else
                {
                    txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                // Green, yellow or red text and the tick, equal or cross icon follow the grade in
                // column 1 of the record.
                if (poruthangalTemp.contains(MATCH_UTHTHAMAM))
                {
                    txtColor = greenColor;
                    andRidShowImage = R.mipmap.ic_tick_mark2;
                }
                else if (poruthangalTemp.contains(MATCH_MATHIMAM))
                {
                    txtColor = orangeColor;
                    andRidShowImage = R.mipmap.ic_equal_yellow;
                }
                else if (poruthangalTemp.contains(MATCH_ATHAMAM))
                {
                    txtColor = redColor;
                    andRidShowImage = R.mipmap.ic_cross_mark;
                }
                txt.setGravity(Gravity.CENTER);
                txt.setText(" " + columns[col_indx]);

                txt.setTextSize(14);
                txt.setTextColor(txtColor);
                txt.setTypeface(null, Typeface.BOLD);
                txt.setBackgroundResource(rowClsKlr);

                LinearLayout ll = new LinearLayout(activity_natchathira_porutham.this);
                ll.setLayoutParams(params1);

                // Side text cells hold only the text; the grade cell gets the icon first and then
                // reuses txt for the partial paathams.
                if (col_indx != 1)
                {
                    ll.addView(txt);
                }

                ImageView imgv = new ImageView(activity_natchathira_porutham.this);
                imgv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imgv.getLayoutParams().height = 100;
                imgv.getLayoutParams().width = 100;
                imgv.requestLayout();
                imgv.setBackgroundResource(rowClsKlr);
                imgv.setImageResource(andRidShowImage);

                if (col_indx == 1) // The result column shows the image followed by the few matching paathams
                {
                    ll.addView(imgv);
                    txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    // The "0" placeholder from the record shows as a blank.
                    txt.setText(("0").equals(subMenuItemName_penninNatcha_str) ? " " : (subMenuItemName_penninNatcha_str + " "));

                    txt.setTextColor(Color.BLACK);
                    txt.setTextSize(16);

                    ll.addView(txt);
                }

                tblrow.addView(ll, params);
            }
        }
    }

    /**
     * method to register context menu for a view with data
     * that is shown on click of view
     *
     * @param tag
     * @param view
     * @param data
     */
    private void registryPopupMenuForShowData(final String tag, final TextView view,
                                              String  data) {
        // One TooltipWindow serves every name cell; it is created on first use with a timeout of
        // 30.
        if (null == m_tooltipWindow) {
            m_tooltipWindow = new TooltipWindow(this);
            m_tooltipWindow.setToolTipTimeOut(30);
        }
        // The tag lets the shared click listener find this view and its text again.
        view.setTag(tag);
        m_tagName_ViewMap.put(tag, view);
        m_tagName_dataTxtMap.put(tag, data);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewStar) {
                String tagN = viewStar.getTag().toString();
                TextView view = m_tagName_ViewMap.get(tagN);
                String dataMsg = m_tagName_dataTxtMap.get(tagN);
                // A click shows the text only if no tooltip is already up and the text is not
                // empty, so repeated taps do not stack tooltips.
                if (!m_tooltipWindow.isTooltipShown() && null != dataMsg && !dataMsg.isEmpty()) {
                    m_tooltipWindow.setTooltipText(dataMsg);
                    m_tooltipWindow.showToolTip(view);
                }
            }
        });
    }


    /**
     * Opens the info dialog for a ranked row from the tag on its icon, passing the cached result
     * maps, porutham names, selected paathams and the same-star and position-17 texts. Nothing
     * opens when the tag lacks a star or points.
     */
    private void openInfoDialog(View view)
    {
        FragmentManager fm = this.getFragmentManager();
        m_infoDialog = new fragment_popup_info();
        HashMap<String,Object> inputDataMap = new HashMap<>();
        String data = view.getTag().toString();
        String natchathiram = null;
        String poruthaCount = null;
        String poruthangalPoints = null;
        String poruthangalPersantage = null;
        boolean valuesFound = false;
        ArrayList<HashMap<String, Object>> dataMaplist = null;
        if (data != null)
        {
            // Fields are prefix|raw points|star|display points|percentage as built in
            // populateDataInTable; e.g. "7.5" goes under PoruththaCount and "7½" into the title.
            String[] strDatas = data.split("[|]");
            String tagId = strDatas[0];
            poruthaCount = strDatas[1];
            natchathiram = strDatas[2];
            poruthangalPoints = strDatas[3];
            poruthangalPersantage = strDatas[4];
            dataMaplist = m_natchName_poruthaMapsList.get(natchathiram);
        }

        valuesFound = natchathiram != null && poruthaCount != null;
        if (valuesFound)
        {
            String title = natchathiram + ": " + poruthangalPoints + " (" + poruthangalPersantage + "%)";
            inputDataMap.put("showLayouts", "natchaPoruthaInfoLayout");
            inputDataMap.put("Title", title);
            inputDataMap.put("PoruththaCount", poruthaCount);
            inputDataMap.put("PoruthaNameList", m_poruthaItemList);
            inputDataMap.put("PoruththaDataMapList", dataMaplist);
            inputDataMap.put("SelectedPaathamNums", m_selectedPaathamNums);
            // Compared after trimming, since the tag stores the trimmed star name.
            inputDataMap.put("YegaNatchathiram", m_mainNatchathiraSelected.equals(natchathiram.trim()) ? "Yes" : "No");

            // Same position-17 test as the detail table; the message is empty rather than null
            // when neither star is 17th.
            int orderOfPselectedNatcha = GenericUtil.getNatchathiraPosition(getApplicationContext(), m_mainNatchathiraSelected, natchathiram);
            int orderOfTrackNatchathiram = GenericUtil.getNatchathiraPosition(getApplicationContext(), natchathiram, m_mainNatchathiraSelected);
            String chandraMsgForToAnotherNatcha = "";
            if (orderOfPselectedNatcha == 17 || orderOfTrackNatchathiram == 17)
            {
                if (orderOfPselectedNatcha == 17)
                {
                    chandraMsgForToAnotherNatcha = natchathiram + " நட்சத்திரம், " + m_mainNatchathiraSelected + " நட்சத்திரத்திற்கு சந்திராஷ்டமமாக வருகிறது !";
                }
                else if (orderOfTrackNatchathiram == 17)
                {
                    chandraMsgForToAnotherNatcha = m_mainNatchathiraSelected + " நட்சத்திரம், " + natchathiram + " நட்சத்திரத்திற்கு சந்திராஷ்டமமாக வருகிறது !!";
                }
            }
            inputDataMap.put("ChandraashtamTxt", chandraMsgForToAnotherNatcha);
            m_infoDialog.setInputData(inputDataMap);

            // The title doubles as the fragment tag.
            m_infoDialog.show(fm, title);
        }
    }

    /**
     * Public with a single View parameter, the form a layout onClick binding needs; dismisses the
     * last opened info dialog if there is one.
     */
    public void infoDialogOkButtonClickAction(View v)
    {
        if (m_infoDialog != null)
        {
            m_infoDialog.dismiss();
        }
    }


    /**
     * Saves the four spinner positions and the ticked porutham names in the record that
     * setDataForInputs reads; called from backToMainPage on the way out.
     */
    private void storeDataInRepos()
    {
        // Pennin natchathiram, pennin paatham, aanin natchathiram, aanin paatham, selected poruthams
        String dataToStore = null;

        // Joins the names with commas, e.g. two ticked names become "a,b".
        for (String selectedItem: m_poruthaItemSelectedList)
        {
            if (dataToStore == null){dataToStore = selectedItem;}
            else {dataToStore += "," + selectedItem;}
        }

        // Positions are spinner indexes, so the sentinel is 0 and star p is p, matching
        // setSelection on restore.
        dataToStore = m_pennin_natcha_listbox.getSelectedItemPosition() + "|" +
                m_pennin_paatha_listbox.getSelectedItemPosition() + "|" +
                m_aanin_natcha_listbox.getSelectedItemPosition() + "|" +
                m_aanin_paatha_listbox.getSelectedItemPosition() + "|" + dataToStore;

        // A trailing field after the names; the reader only parses the first five.
        dataToStore += "|Dummy";

        m_dbUtil.addOrUpdateIdNameValueData(m_pageId, DB_STORE_KEY, dataToStore);
    }


    /**
     * The toolbar up arrow routes through onBackPressed so the selection is stored; every item is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }

    /**
     * Replaces the default back handling so each exit stores the selection before finishing.
     */
    @Override
    public void onBackPressed()
    {
        backToMainPage();
    }

    /**
     * Stores the selection first and then finishes the activity.
     */
    private void backToMainPage()
    {
        storeDataInRepos();
        this.finish();
    }

}
