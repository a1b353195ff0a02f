/*
 * Shows a series of charts for one person, each drawn as a grid of twelve raasi cells, and lets
 * the user choose which charts appear. onCreate reads the person from a static field of
 * activity_jaadhaga_aaivu, builds the planet-name tables and fills a multi-select list whose first
 * option stands for every chart. Each change of selection rebuilds m_chakraOptionSelected and
 * calls renderChakraTables. That method recomputes all charts through getDataForChakras, which
 * calls getDataForOneChakra once per chart to turn a planet-to-raasi list into per-raasi name
 * strings, then draws only the selected charts with colored names and tap-to-show tooltips. On
 * back or home the selection is saved through DBUtil under the page id, and populateListData reads
 * it again on the next visit.
 */
package com.fendavel.maanavar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

public class activity_dhasavarga_chakrangal extends AppCompatActivity {

    /**
     * Both fields hold the "pageType" extra. m_pageId is the DB page key for the saved selection
     * and picks the title, while m_pageType decides in backToMainPage whether the selection is
     * saved.
     */
    private String m_pageId;
    private String m_pageType;
    private DBUtil m_dbUtil;
    private Jaadhakar m_jaadhakarObj;
    private LinearLayout m_attavanaiLayout;

    /**
     * When true, renderChakraTables prefixes each cell of the first chart only with that raasi's
     * entry from data list "59".
     */
    private boolean m_showBaavagaNumberInRaasi = false;

    private TextView m_jaadhakarNameTextView;
    private String m_selectedJaadhakarName;

    private MultiSelectListBox m_chakrangalListBox;
    /**
     * Position i here matches flag i handed to the list box listener, so options and flags must be
     * filled in the same order; index 0 is always the all-charts option.
     */
    private ArrayList<String> m_chakraOptions = new ArrayList<>();
    /**
     * Labels of the options currently ticked; written by the listener, read by renderChakraTables
     * to filter charts and by storeDataInRepos to save them.
     */
    private ArrayList<String> m_chakraOptionSelected = new ArrayList<>();

    /**
     * Keys of the map built by getDataForChakras, one NAME and one NUM key per chart;
     * renderChakraTables reads only the NAME keys.
     */
    private String MAP_KEY_RAASI_GRAGHA_NAME_LIST = "MAP_KEY_RAASI_GRAGHA_NAME_LIST";
    private String MAP_KEY_RAASI_GRAGHA_NUM_LIST = "MAP_KEY_RAASI_GRAGHA_NUM_LIST";
    private String MAP_KEY_AMSHA_GRAGHA_NAME_LIST = "MAP_KEY_AMSHA_GRAGHA_NAME_LIST";
    private String MAP_KEY_AMSHA_GRAGHA_NUM_LIST = "MAP_KEY_AMSHA_GRAGHA_NUM_LIST";
    private String MAP_KEY_BHAAVAGA_GRAGHA_NAME_LIST = "MAP_KEY_BHAAVAGA_GRAGHA_NAME_LIST";
    private String MAP_KEY_BHAAVAGA_GRAGHA_NUM_LIST = "MAP_KEY_BHAAVAGA_GRAGHA_NUM_LIST";
    private String MAP_KEY_HORA_GRAGHA_NAME_LIST = "MAP_KEY_HORA_GRAGHA_NAME_LIST";
    private String MAP_KEY_HORA_GRAGHA_NUM_LIST = "MAP_KEY_HORA_GRAGHA_NUM_LIST";
    private String MAP_KEY_THIREK_GRAGHA_NAME_LIST = "MAP_KEY_THIREK_GRAGHA_NAME_LIST";
    private String MAP_KEY_THIREK_GRAGHA_NUM_LIST = "MAP_KEY_THIREK_GRAGHA_NUM_LIST";
    private String MAP_KEY_SATHUR_GRAGHA_NAME_LIST = "MAP_KEY_SATHUR_GRAGHA_NAME_LIST";
    private String MAP_KEY_SATHUR_GRAGHA_NUM_LIST = "MAP_KEY_SATHUR_GRAGHA_NUM_LIST";
    private String MAP_KEY_PANCHA_GRAGHA_NAME_LIST = "MAP_KEY_PANCHA_GRAGHA_NAME_LIST";
    private String MAP_KEY_PANCHA_GRAGHA_NUM_LIST = "MAP_KEY_PANCHA_GRAGHA_NUM_LIST";
    private String MAP_KEY_SASTA_GRAGHA_NAME_LIST = "MAP_KEY_SASTA_GRAGHA_NAME_LIST";
    private String MAP_KEY_SASTA_GRAGHA_NUM_LIST = "MAP_KEY_SASTA_GRAGHA_NUM_LIST";
    private String MAP_KEY_SAPTHA_GRAGHA_NAME_LIST = "MAP_KEY_SAPTHA_GRAGHA_NAME_LIST";
    private String MAP_KEY_SAPTHA_GRAGHA_NUM_LIST = "MAP_KEY_SAPTHA_GRAGHA_NUM_LIST";
    private String MAP_KEY_ASTA_GRAGHA_NAME_LIST = "MAP_KEY_ASTA_GRAGHA_NAME_LIST";
    private String MAP_KEY_ASTA_GRAGHA_NUM_LIST = "MAP_KEY_ASTA_GRAGHA_NUM_LIST";
    private String MAP_KEY_THASAA_GRAGHA_NAME_LIST = "MAP_KEY_THASAA_GRAGHA_NAME_LIST";
    private String MAP_KEY_THASAA_GRAGHA_NUM_LIST = "MAP_KEY_THASAA_GRAGHA_NUM_LIST";
    private String MAP_KEY_THUVA_GRAGHA_NAME_LIST = "MAP_KEY_THUVA_GRAGHA_NAME_LIST";
    private String MAP_KEY_THUVA_GRAGHA_NUM_LIST = "MAP_KEY_THUVA_GRAGHA_NUM_LIST";
    private String MAP_KEY_THIRIM_GRAGHA_NAME_LIST = "MAP_KEY_THIRIM_GRAGHA_NAME_LIST";
    private String MAP_KEY_THIRIM_GRAGHA_NUM_LIST = "MAP_KEY_THIRIM_GRAGHA_NUM_LIST";

    /**
     * Trimmed planet names in resource order, so position equals planet index; renderChakraTables
     * uses them to pair names with colors.
     */
    private ArrayList<String> m_giraghaNameList2Ltrs = new ArrayList<>();
    private HashMap<String, Integer> m_giraghaName_IndxMap = new HashMap<>();
    private HashMap<Integer, String> m_giraghaIndex_NameMap = new HashMap<>();

    /**
     * Both maps are keyed by the tag given to each chart cell, and the click listener uses the tag
     * to find the cell view and its full unstripped text. Tags are rebuilt identically on each
     * render, so redrawing a chart replaces its entries.
     */
    private HashMap<String, TextView> m_tagName_ViewMap = new HashMap<>();
    private HashMap<String, String> m_tagName_dataTxtMap = new HashMap<>();

    /**
     * One tooltip window shared by all cells, created on first use in
     * registryPopupMenuForShowData.
     */
    private TooltipWindow m_tooltipWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Theme setup comes before super.onCreate and setContentView, which is when a theme must
        // be in place for the inflated layout to use it.
        GenericUtil.setPageTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhasavarga_chakrangal);

        MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);

        // The person's data comes from a static field, so activity_jaadhaga_aaivu must have set it
        // before starting this page; a null there fails at getName below.
        m_jaadhakarObj = activity_jaadhaga_aaivu.JAADHAKAR_OBJECT;

        // The starting intent must carry a "pageType" extra; without extras or that key, the
        // equals check below throws.
        m_pageType = getIntent().getExtras().getString("pageType");
        m_selectedJaadhakarName = m_jaadhakarObj.getName();
        m_pageId = m_pageType;

        String l_pageTitle = "NotSet";
        // Only "DhasavargaChakrangal" gets a title string here; any other page type keeps
        // "NotSet".
        if (m_pageId.equals("DhasavargaChakrangal")) {
            l_pageTitle = getResources().getString(R.string.dhasaavarga_chakkram);
        }
        GenericUtil.setPageTitle(this, l_pageTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        m_dbUtil = new DBUtil(this);

        m_jaadhakarNameTextView = (TextView) findViewById(R.id.jaadhakarNameTextView);
        m_jaadhakarNameTextView.setText(m_selectedJaadhakarName);

        m_attavanaiLayout = (LinearLayout) findViewById(R.id.attavanaiLayout);

        // Both maps are filled from the same resource array with the untrimmed names, so index i
        // in each refers to the same planet.
        m_giraghaName_IndxMap.clear();
        m_giraghaIndex_NameMap.clear();

        String[] l_giraghanameArray = getResources().getStringArray(R.array.gragha_with_maandhi_list_2L);
        for (int l_gragha_index = 0; l_gragha_index < l_giraghanameArray.length; l_gragha_index++) {
            String l_gragah_name = l_giraghanameArray[l_gragha_index];
            m_giraghaName_IndxMap.put(l_gragah_name, l_gragha_index);
            m_giraghaIndex_NameMap.put(l_gragha_index, l_gragah_name);

            m_giraghaNameList2Ltrs.add(l_gragah_name.trim());
        }

        m_chakrangalListBox = (MultiSelectListBox) findViewById(R.id.chakrangalListBox);

        // Runs after the list box and name tables exist, since the list box callback leads to
        // renderChakraTables, which reads them.
        populateListData();
    }

    /**
     * Restores the last saved chart selection for this page and fills the list box with an
     * all-charts option followed by the chakkram_list labels. The list box listener is the only
     * caller of renderChakraTables in this class, so tables are drawn only when it reports a
     * selection.
     */
    private void populateListData() {

        String pageId = m_pageId;
        // Matches the page id and the name "DhasaamsaChakraData" that storeDataInRepos writes
        // under the same page id.
        String pageIdMapKey = pageId + "|" + "DhasaamsaChakraData";
        //If not set any String and make it as null, it will show first option as selected
        String savedOption = null;

        String[] arraySpinnerStr = getResources().getStringArray(R.array.chakkram_list);
        ArrayList<String> chakkrangalList = new ArrayList<String>(Arrays.asList(arraySpinnerStr));

        HashMap<String, String> dataMap = m_dbUtil.getIdName_ValueMap(pageId, null);
        String rawString = dataMap.get(pageIdMapKey);
        // A missing entry leaves savedOption null, which is replaced by the default below.
        if (rawString != null) {
            // Saved values look like "A,B|Dummy"; splitting on the bar and taking token 0 drops
            // the suffix and leaves the comma-joined labels. An empty saved selection was stored
            // as "null|Dummy" and comes back as the text "null".
            String[] tokens = rawString.split("[|]");
            savedOption = tokens[0];
        }

        m_chakraOptions.clear();

        // This exact label is also the default below and is tested in renderChakraTables, so all
        // three uses must stay identical.
        m_chakraOptions.add("<அனைத்தும்>");
        m_chakraOptions.addAll(chakkrangalList);

        // With nothing saved, the all-charts option is preselected, so once the listener reports
        // it every chart is drawn.
        if (savedOption == null) {
            savedOption = "<அனைத்தும்>";
        }

        m_chakrangalListBox.setItems(m_chakraOptions, savedOption, new MultiSelectListBox.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selectedFlags) {

                m_chakraOptionSelected.clear();
                // Turns the flag array back into labels by position; flag 0 maps to the all-charts
                // option.
                for (int l_index = 0; l_index < selectedFlags.length; l_index++) {
                    if (selectedFlags[l_index] == true) {
                        m_chakraOptionSelected.add(m_chakraOptions.get(l_index));
                    }
                }
                // Every change redraws the whole set of tables from scratch.
                renderChakraTables();
            }
        });

    }

    /**
     * Returns, under key "List1", a 13-slot list of planet-name strings indexed by raasi number;
     * slot 0 is filled only if an input value is 0. Each element of i_raasi_GirahaNum_List gives
     * the raasi of the planet at that index. Inside a cell, names follow ascending order of the
     * longitudes from getGiraghamSputamLongList and are joined with ", ". For ids "2" and "3" a
     * name may carry a bracketed marker from the planet's YES entries in the vakra and asthanga
     * lists.
     */
    private HashMap<String, ArrayList<String>> getDataForOneChakra(String i_pageId,
                                                                   ArrayList<String> i_raasi_GirahaNum_List) {

        HashMap<String, ArrayList<String>> l_dataMap = new HashMap<String, ArrayList<String>>();

        String[] l_giraghanameArray = getResources().getStringArray(R.array.gragha_with_maandhi_list_2L);

        // Thirteen null slots let raasi numbers 1 to 12 be used directly as indices; a value
        // outside 0..12 throws IndexOutOfBoundsException and a non-numeric one
        // NumberFormatException.
        ArrayList<String> l_raasiGiraghaNumList = new ArrayList<>(Arrays.asList(new String[13]));
        ArrayList<String> l_raasiGiraghaNameList = new ArrayList<>();
        ArrayList<String> l_raasiGiraghaNumListNew = new ArrayList<>();

        ArrayList<String> l_giraghamSputamLongList = m_jaadhakarObj.getGiraghamSputamLongList();
        // The TreeMap keeps longitudes sorted ascending, and planets with the same longitude share
        // one entry in index order. Scanning this map later is what orders the names inside each
        // cell.
        TreeMap<Long, ArrayList<String>> l_spudam_giraghaListMap = new TreeMap<>();
        for (int l_listIndex = 0; l_listIndex < l_giraghamSputamLongList.size(); l_listIndex++) {
            long l_key = Long.valueOf(l_giraghamSputamLongList.get(l_listIndex));
            if (!l_spudam_giraghaListMap.containsKey(l_key)) {
                ArrayList<String> l_newList = new ArrayList<>();

                l_spudam_giraghaListMap.put(l_key, l_newList);
            }
            ArrayList<String> l_existingList = l_spudam_giraghaListMap.get(l_key);
            l_existingList.add("" + l_listIndex);
        }
        GenericUtil.printForDebugging("l_spudam_giraghaListMap=" + l_spudam_giraghaListMap);

        //Create a new list where Gragha numbers are kept in each of the raasi number
        for (int l_listIndex = 0; l_listIndex < i_raasi_GirahaNum_List.size(); l_listIndex++) {
            int l_raasiNum = Integer.parseInt(i_raasi_GirahaNum_List.get(l_listIndex));
            String l_alreadyExisting = l_raasiGiraghaNumList.get(l_raasiNum);
            String l_valToPut = l_alreadyExisting;
            // Example: input ["3","5","3"] gives slot 3 = "0|2" and slot 5 = "1".
            if (l_valToPut == null) {
                l_valToPut = l_listIndex + "";
            } else {
                l_valToPut = l_valToPut + "|" + l_listIndex;
            }

            l_raasiGiraghaNumList.set(l_raasiNum, l_valToPut);
        }
        GenericUtil.printForDebugging("l_raasiGiraghaNumList="+l_raasiGiraghaNumList);

        ArrayList<String> l_vagraList = m_jaadhakarObj.getGiraghamInVagramList();
        ArrayList<String> l_asthangaList = m_jaadhakarObj.getGiraghamInAsthangaList();
        GenericUtil.printForDebugging("l_vagraList=" + l_vagraList);
        GenericUtil.printForDebugging("l_asthangaList=" + l_asthangaList);

        for (int l_listIndex = 0; l_listIndex < l_raasiGiraghaNumList.size(); l_listIndex++) {
            String l_listVal = l_raasiGiraghaNumList.get(l_listIndex);
            String l_gragha_name_list = null;
            String l_gragha_num_list = null;

            if (l_listVal != null) {
                String[] l_tokens = l_listVal.split("[|]");

                // Walks all planets by ascending longitude and keeps those whose index is among
                // this raasi's tokens, so each cell costs one pass over every planet.
                for (Long l_key : l_spudam_giraghaListMap.keySet()) {
                    ArrayList<String> l_giraghanum_list = l_spudam_giraghaListMap.get(l_key);
                    for (int l2 = 0; l2 < l_giraghanum_list.size(); l2++) {
                        String l_giragha_num = l_giraghanum_list.get(l2);

                        for (int l3 = 0; l3 < l_tokens.length; l3++) {
                            if (l_giragha_num.equals(l_tokens[l3])) {
                                String l_giraghaName = l_giraghanameArray[Integer.parseInt(l_giragha_num)];

                                String vagramAsthangaText = "";
                                // This compares references, not contents; it holds for the calls
                                // in getDataForChakras because identical string literals are the
                                // same interned object, so only the charts for ids "2" and "3" get
                                // markers.
                                if (i_pageId == "2" || i_pageId == "3") {
                                    String vagram = (l_vagraList.get(Integer.parseInt(l_giragha_num)).equals("YES")) ? "வ" : " ";
                                    String asthangam = (l_asthangaList.get(Integer.parseInt(l_giragha_num)).equals("YES")) ? "அ" : " ";
                                    // Blank slots are squeezed out: both YES gives "வ. அ." and
                                    // then "வ.அ."; only vakra gives "வ.  ." and then "வ."; only
                                    // asthanga gives "அ."; neither gives an empty string.
                                    String vagramAsthanga = (vagram + ". " + asthangam + ".").replace(" .", "").replace(" ", "").trim();
                                    GenericUtil.printForDebugging("extraTxt=[" + vagramAsthanga + "]");
                                    // Dropping the trailing dot gives "வ.அ", "வ" or "அ", which are
                                    // wrapped as "(வ.அ)" and so on; an empty result adds nothing.
                                    if (!vagramAsthanga.isEmpty())
                                        vagramAsthanga = vagramAsthanga.substring(0, vagramAsthanga.length() - 1);
                                    if (!vagramAsthanga.isEmpty())
                                        vagramAsthangaText = "(" + vagramAsthanga + ")";
                                }
                                // Example: planets 4 and 1 in this raasi, with 1 at the lower
                                // longitude, give "name1, name4".
                                if (l_gragha_name_list == null) {
                                    l_gragha_name_list = l_giraghaName+vagramAsthangaText;
                                } else {
                                    l_gragha_name_list = l_gragha_name_list + ", " + l_giraghaName+vagramAsthangaText;
                                }
                                if (l_gragha_num_list == null) {
                                    l_gragha_num_list = l_giragha_num;
                                } else {
                                    l_gragha_num_list = l_gragha_num_list + ", " + l_giragha_num;
                                }
                            }
                        }
                    }
                }
            }
            // Empty raasis get "" instead of null, so the renderer can concatenate every slot.
            if (l_gragha_name_list == null) {
                l_gragha_name_list = "";
            }
            if (l_gragha_num_list == null) {
                l_gragha_num_list = "";
            }

            l_raasiGiraghaNameList.add(l_gragha_name_list);
            l_raasiGiraghaNumListNew.add(l_gragha_num_list);
        }

        GenericUtil.printForDebugging("l_raasiGiraghaNameList="+l_raasiGiraghaNameList);
        GenericUtil.printForDebugging("l_raasiGiraghaNumListNew="+l_raasiGiraghaNumListNew);

        // The name list goes under "List1", the key callers read for names.
        l_dataMap.put("List1", l_raasiGiraghaNameList);

        return l_dataMap;
    }

    /**
     * Builds all thirteen charts in a fixed order and stores each name list under its
     * MAP_KEY_*_NAME_LIST key. Charts "2", "3" and "5" to "13" take their raasi lists from
     * getJaadhakarDataListFor with the same id. The third chart uses getGiraghamInBaavagaRaasiList
     * under id "101", and the fourth remaps list "4" before use.
     */
    private HashMap<String, ArrayList<String>> getDataForChakras(){
        HashMap<String, ArrayList<String>> returnList = new HashMap<>();

        //Raasi Kattam
        HashMap<String, ArrayList<String>> l_dataMap_raasi = getDataForOneChakra("2",
                m_jaadhakarObj.getJaadhakarDataListFor("2"));
        returnList.put(MAP_KEY_RAASI_GRAGHA_NAME_LIST, l_dataMap_raasi.get("List1"));
        returnList.put(MAP_KEY_RAASI_GRAGHA_NUM_LIST, l_dataMap_raasi.get("List2"));

        //Amsam Kattam
        HashMap<String, ArrayList<String>> l_dataMap_amsam = getDataForOneChakra("3",
                m_jaadhakarObj.getJaadhakarDataListFor("3"));
        returnList.put(MAP_KEY_AMSHA_GRAGHA_NAME_LIST, l_dataMap_amsam.get("List1"));
        returnList.put(MAP_KEY_AMSHA_GRAGHA_NUM_LIST, l_dataMap_amsam.get("List2"));

        //Baavagam Kattam
        HashMap<String, ArrayList<String>> l_dataMap_baavaga = getDataForOneChakra("101",
                m_jaadhakarObj.getGiraghamInBaavagaRaasiList());
        returnList.put(MAP_KEY_BHAAVAGA_GRAGHA_NAME_LIST, l_dataMap_baavaga.get("List1"));
        returnList.put(MAP_KEY_BHAAVAGA_GRAGHA_NUM_LIST, l_dataMap_baavaga.get("List2"));

        //Horagam Kattam
        //Value "1" is placed in raasi 5, any other value in raasi 4
        ArrayList<String> l_listOfRaasiNamesList_temp = m_jaadhakarObj.getJaadhakarDataListFor("4");
        ArrayList<String> l_listOfRaasiNamesList = new ArrayList<>();
        // Example: ["1","2","1"] becomes ["5","4","5"], so planets 0 and 2 fall in raasi 5 and
        // planet 1 in raasi 4.
        for (int l_dummyIndex = 0; l_dummyIndex < l_listOfRaasiNamesList_temp.size(); l_dummyIndex++) {
            if (!l_listOfRaasiNamesList_temp.get(l_dummyIndex).equals("1")) {
                l_listOfRaasiNamesList.add("4");
            } else {
                l_listOfRaasiNamesList.add("5");
            }
        }

        HashMap<String, ArrayList<String>> l_dataMap_horagam = getDataForOneChakra("4",
                l_listOfRaasiNamesList
        );
        returnList.put(MAP_KEY_HORA_GRAGHA_NAME_LIST, l_dataMap_horagam.get("List1"));
        returnList.put(MAP_KEY_HORA_GRAGHA_NUM_LIST, l_dataMap_horagam.get("List2"));

        //Threkkanam Kattam
        HashMap<String, ArrayList<String>> l_dataMap_threkkanam = getDataForOneChakra("5",
                m_jaadhakarObj.getJaadhakarDataListFor("5"));
        returnList.put(MAP_KEY_THIREK_GRAGHA_NAME_LIST, l_dataMap_threkkanam.get("List1"));
        returnList.put(MAP_KEY_THIREK_GRAGHA_NUM_LIST, l_dataMap_threkkanam.get("List2"));

        HashMap<String, ArrayList<String>> l_dataMap_navamsam = getDataForOneChakra("6",
                m_jaadhakarObj.getJaadhakarDataListFor("6"));
        returnList.put(MAP_KEY_SATHUR_GRAGHA_NAME_LIST, l_dataMap_navamsam.get("List1"));
        returnList.put(MAP_KEY_SATHUR_GRAGHA_NUM_LIST, l_dataMap_navamsam.get("List2"));

        HashMap<String, ArrayList<String>> l_dataMap_dhasamsam = getDataForOneChakra("7",
                m_jaadhakarObj.getJaadhakarDataListFor("7"));
        returnList.put(MAP_KEY_PANCHA_GRAGHA_NAME_LIST, l_dataMap_dhasamsam.get("List1"));
        returnList.put(MAP_KEY_PANCHA_GRAGHA_NUM_LIST, l_dataMap_dhasamsam.get("List2"));

        HashMap<String, ArrayList<String>> l_dataMap_rudramsam = getDataForOneChakra("8",
                m_jaadhakarObj.getJaadhakarDataListFor("8"));
        returnList.put(MAP_KEY_SASTA_GRAGHA_NAME_LIST, l_dataMap_rudramsam.get("List1"));
        returnList.put(MAP_KEY_SASTA_GRAGHA_NUM_LIST, l_dataMap_rudramsam.get("List2"));

        HashMap<String, ArrayList<String>> l_dataMap_dhadhiyamsam = getDataForOneChakra("9",
                m_jaadhakarObj.getJaadhakarDataListFor("9"));
        returnList.put(MAP_KEY_SAPTHA_GRAGHA_NAME_LIST, l_dataMap_dhadhiyamsam.get("List1"));
        returnList.put(MAP_KEY_SAPTHA_GRAGHA_NUM_LIST, l_dataMap_dhadhiyamsam.get("List2"));

        HashMap<String, ArrayList<String>> l_dataMap_dhuthamsam = getDataForOneChakra("10",
                m_jaadhakarObj.getJaadhakarDataListFor("10"));
        returnList.put(MAP_KEY_ASTA_GRAGHA_NAME_LIST, l_dataMap_dhuthamsam.get("List1"));
        returnList.put(MAP_KEY_ASTA_GRAGHA_NUM_LIST, l_dataMap_dhuthamsam.get("List2"));

        HashMap<String, ArrayList<String>> l_dataMap_thuvathasamsam = getDataForOneChakra("11",
                m_jaadhakarObj.getJaadhakarDataListFor("11"));
        returnList.put(MAP_KEY_THASAA_GRAGHA_NAME_LIST, l_dataMap_thuvathasamsam.get("List1"));
        returnList.put(MAP_KEY_THASAA_GRAGHA_NUM_LIST, l_dataMap_thuvathasamsam.get("List2"));

        HashMap<String, ArrayList<String>> l_dataMap_thuvathrimsam = getDataForOneChakra("12",
                m_jaadhakarObj.getJaadhakarDataListFor("12"));
        returnList.put(MAP_KEY_THUVA_GRAGHA_NAME_LIST, l_dataMap_thuvathrimsam.get("List1"));
        returnList.put(MAP_KEY_THUVA_GRAGHA_NUM_LIST, l_dataMap_thuvathrimsam.get("List2"));

        HashMap<String, ArrayList<String>> l_dataMap_ksjanamsam = getDataForOneChakra("13",
                m_jaadhakarObj.getJaadhakarDataListFor("13"));
        returnList.put(MAP_KEY_THIRIM_GRAGHA_NAME_LIST, l_dataMap_ksjanamsam.get("List1"));
        returnList.put(MAP_KEY_THIRIM_GRAGHA_NUM_LIST, l_dataMap_ksjanamsam.get("List2"));

        return returnList;
    }

    /**
     * Clears the layout and redraws one 4-row table per selected chart, or every chart when the
     * all option is ticked. Each table places raasi cells around the edge and the chart label in
     * the middle. Cells show planet names colored by data list "58" and open a tooltip with their
     * full text on tap. All charts are recomputed on every call, whatever is selected.
     */
    private void renderChakraTables(){

        String[] arraySpinnerStr1 = getResources().getStringArray(R.array.chakkram_list);

        m_attavanaiLayout.removeAllViews();

        GenericUtil.printForDebugging("populateDataForChakrangal");

        HashMap<String, ArrayList<String>> l_dataMap_map = getDataForChakras();

        // The order of these adds must match chakkram_list, since the label of entry i is read
        // from position i of that array; the array therefore needs at least thirteen entries.
        ArrayList<ArrayList<String>> l_AllDataList=new ArrayList<>();

        // Per-raasi text that the Maandhi color rule reads as a baavaga number such as "(10)", and
        // that is shown in cells when m_showBaavagaNumberInRaasi applies.
        ArrayList<String> l_raasiColorList = m_jaadhakarObj.getJaadhakarDataListFor("59");

        //Raasi Kattam List
        ArrayList<String> l_gragha_name_list = l_dataMap_map.get(MAP_KEY_RAASI_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        //Amsam Kattam List
        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_AMSHA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        //Baavagam Kattam List
        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_BHAAVAGA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        //Hora Kattam List
        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_HORA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        //Threkkanam Kattam List
        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_THIREK_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_SATHUR_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_PANCHA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_SASTA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_SAPTHA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_ASTA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_THASAA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_THUVA_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        l_gragha_name_list = l_dataMap_map.get(MAP_KEY_THIRIM_GRAGHA_NAME_LIST);
        l_AllDataList.add(l_gragha_name_list);

        // List "58" holds a color code per planet index and list "2" the raasi of each planet; the
        // latter is used only for the rule on planet 10.
        ArrayList<String> l_graghaColorList = m_jaadhakarObj.getJaadhakarDataListFor("58");
        ArrayList<String> l_raasiNumList = m_jaadhakarObj.getJaadhakarDataListFor("2");

        // Parallel lists: each name added is paired with exactly one color, and
        // getColoredGraghaText receives both together.
        ArrayList<String> l_colorGragha_giraghaList = new ArrayList<>();
        ArrayList<Integer> l_colorGragha_colorList = new ArrayList<>();

        // Planet 0 is always added first with colorName25, whatever its code in list "58".
        l_colorGragha_giraghaList.add(m_giraghaNameList2Ltrs.get(0));
        l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.colorName25));

        // Codes 102 to 108 choose a color, with 106 and 107 both giving blue; a planet with any
        // other code is left out of both lists.
        for (int l_raasiColorIndex = 0; l_raasiColorIndex < l_graghaColorList.size(); l_raasiColorIndex++) {
            String l_gragha_color = l_graghaColorList.get(l_raasiColorIndex);
            if (l_gragha_color.equals("102")) {
                l_colorGragha_giraghaList.add(m_giraghaNameList2Ltrs.get(l_raasiColorIndex));
                l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.colorName26));
            } else if (l_gragha_color.equals("103")) {
                l_colorGragha_giraghaList.add(m_giraghaNameList2Ltrs.get(l_raasiColorIndex));
                l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.colorName27));
            } else if (l_gragha_color.equals("104")){
                l_colorGragha_giraghaList.add(m_giraghaNameList2Ltrs.get(l_raasiColorIndex));
                l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.darkRed1));
            } else if (l_gragha_color.equals("105")){
                l_colorGragha_giraghaList.add(m_giraghaNameList2Ltrs.get(l_raasiColorIndex));
                l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.colorRed));
            } else if (l_gragha_color.equals("106")){
                l_colorGragha_giraghaList.add(m_giraghaNameList2Ltrs.get(l_raasiColorIndex));
                l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.colorBlue));
            } else if (l_gragha_color.equals("107")){
                l_colorGragha_giraghaList.add(m_giraghaNameList2Ltrs.get(l_raasiColorIndex));
                l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.colorBlue));
            } else if (l_gragha_color.equals("108")){
                l_colorGragha_giraghaList.add(m_giraghaNameList2Ltrs.get(l_raasiColorIndex));

                //Maandhi is shown in green only when the baavaga number of its raasi is 10 or 11,
                //otherwise in black
                int l_maandhiInRaasi = Integer.valueOf(l_raasiNumList.get(10));

                // Example: if planet 10 is in raasi 7 and slot 7 of list "59" is "(11)", it is
                // drawn in darkGreen1; "(9)" would give black.
                String l_baavagaInfo = l_raasiColorList.get(l_maandhiInRaasi);
                GenericUtil.printForDebugging3("maandhiInRaasi="+l_maandhiInRaasi+"; baavagaNumTxt="+l_baavagaInfo);
                if ( (l_baavagaInfo.equals("(10)")) || (l_baavagaInfo.equals("(11)")) ) {
                    l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.darkGreen1));
                }
                else {
                    l_colorGragha_colorList.add(ContextCompat.getColor(this, R.color.colorBlack));
                }
            }
        }

        //Table row
        TableRow.LayoutParams col1Params = new TableRow.LayoutParams(
                0, TableRow.LayoutParams.MATCH_PARENT);
        col1Params.setMargins(3, 3, 3, 3);
        col1Params.weight = (float) 0.25;

        TableRow.LayoutParams col2Params = new TableRow.LayoutParams(
                0, TableRow.LayoutParams.MATCH_PARENT);
        col2Params.setMargins(3, 3, 3, 3);
        // Corner and side cells take weight 0.25. In rows 2 and 3 the middle cell uses these 0.50
        // params and the third cell is skipped, so it spans the two inner columns and every row
        // still sums to 1.0.
        col2Params.weight = (float) 0.50;

        int l_index_count = 0;

        // Ticking the all option shows every chart regardless of the other ticks.
        boolean l_isAllItemRequested = false;
        if (m_chakraOptionSelected.contains("<அனைத்தும்>"))
            l_isAllItemRequested = true;

        for (int l_listIndex = 0; l_listIndex < l_AllDataList.size(); l_listIndex++) {
            ArrayList<String> l_listRaasi = l_AllDataList.get(l_listIndex);
            String chakraName =  arraySpinnerStr1[l_listIndex];

            if ((l_isAllItemRequested) || (m_chakraOptionSelected.contains(chakraName))) {

                TableLayout tableLayout = new TableLayout(this);

                tableLayout.setStretchAllColumns(true);
                TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                tableLayout.setLayoutParams(tableParams);

                m_attavanaiLayout.addView(tableLayout);

                // Counts only drawn charts, so backgrounds alternate dullGray and colorName28 down
                // the visible list even when charts in between are hidden.
                l_index_count++;
                int l_backGround = R.color.dullGray;
                if ( (l_index_count % 2) == 0) {
                    l_backGround = R.color.colorName28;
                }

                boolean l_showBaavagaNumInRaasi = false;
                if ((m_showBaavagaNumberInRaasi) && (l_listIndex == 0)) {
                    l_showBaavagaNumInRaasi = true;
                }

                //Tags keep growing across the rows of one chakram
                String l_cell1TagText = chakraName;
                for (int l_rowCount = 1; l_rowCount <= 4; l_rowCount++) {

                    // Example for a chart labeled X: row 1 cells get "X|1|cel1", "X|1|cel1|cel2"
                    // and so on, and row 2 starts from "X|1|cel1|cel2|cel3|cel4|2", so every cell
                    // tag within a chart is distinct.
                    l_cell1TagText = l_cell1TagText + "|" + l_rowCount;
                    String l_cell1TextToDisplay = null;
                    String l_cell2TextToDisplay = null;
                    String l_cell3TextToDisplay = null;
                    String l_cell4TextToDisplay = null;
                    // Cells run clockwise around the border: raasi 12, 1, 2, 3 on the top row, 4
                    // and 5 down the right, 6, 7, 8, 9 right to left along the bottom, and 10, 11
                    // up the left.
                    if (l_rowCount == 1) {
                        l_cell1TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(12) +" ": "") + l_listRaasi.get(12);
                        l_cell2TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(1) +" ": "") +l_listRaasi.get(1);
                        l_cell3TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(2) +" ": "") +l_listRaasi.get(2);
                        l_cell4TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(3) +" ": "") +l_listRaasi.get(3);
                    } else if (l_rowCount == 2) {
                        l_cell1TextToDisplay = " "
                                + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(11) + " ": "")
                                + l_listRaasi.get(11);
                        // The middle of row 2 shows the chart label and row 3's middle stays
                        // blank, forming a two-row center panel.
                        l_cell2TextToDisplay = ""+chakraName;
                        l_cell3TextToDisplay = "\n";
                        l_cell4TextToDisplay = " "
                                + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(4) + " ": "")
                                + l_listRaasi.get(4);
                    } else if (l_rowCount == 3) {
                        l_cell1TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(10)+" ": "") + l_listRaasi.get(10);
                        l_cell2TextToDisplay = "";
                        l_cell3TextToDisplay = "";
                        l_cell4TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(5)+" ": "") + l_listRaasi.get(5);
                    } else if (l_rowCount == 4) {
                        l_cell1TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(9)+" ": "") + l_listRaasi.get(9);
                        l_cell2TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(8)+" ": "") + l_listRaasi.get(8);
                        l_cell3TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(7)+" ": "") + l_listRaasi.get(7);
                        l_cell4TextToDisplay = " " + ((l_showBaavagaNumInRaasi) ? l_raasiColorList.get(6)+" ": "") + l_listRaasi.get(6);
                    }

                    TableRow tableRow = new TableRow(this);
                    tableRow.setBackgroundResource(R.color.colorWhite);
                    tableLayout.addView(tableRow);

                        TextView tv1 = new TextView(this);
                        tv1.setLayoutParams(col1Params);
                        // The marker "@@" is removed only for display; the unstripped text goes to
                        // registryPopupMenuForShowData, where it decides whether a tooltip
                        // appears.
                        CharSequence txtToShow = GenericUtil.getColoredGraghaText(l_cell1TextToDisplay.replace("@@", ""),
                                l_colorGragha_giraghaList, l_colorGragha_colorList);
                        tv1.setText(txtToShow);
                        l_cell1TagText = l_cell1TagText + "|cel1";
                        tv1.setMinHeight(250);
                        tv1.setGravity(Gravity.CENTER);
                        registryPopupMenuForShowData(l_cell1TagText, tv1, l_cell1TextToDisplay);
                        tv1.setTextSize(14);
                        tv1.setTypeface(null, Typeface.BOLD);
                        tv1.setTextColor(Color.BLACK);
                        tv1.setBackgroundResource(l_backGround);
                        tableRow.addView(tv1);

                        TextView tv2 = new TextView(this);
                        tv2.setLayoutParams( (l_rowCount==2) || (l_rowCount==3) ? col2Params : col1Params);
                        txtToShow = GenericUtil.getColoredGraghaText(l_cell2TextToDisplay.replace("@@", ""),
                                l_colorGragha_giraghaList, l_colorGragha_colorList);
                        tv2.setText(txtToShow);
                        l_cell1TagText = l_cell1TagText + "|cel2";
                        tv2.setMinHeight(250);
                        tv2.setGravity(Gravity.CENTER);
                        registryPopupMenuForShowData(l_cell1TagText, tv2, l_cell2TextToDisplay);
                        tv2.setTypeface(null, Typeface.BOLD);
                        // Row 2's middle label uses colorName21 on white; the other cells are
                        // black, and only the side and corner cells use the chart's alternating
                        // background.
                        tv2.setTextColor( (l_rowCount==2) ? ContextCompat.getColor(this, R.color.colorName21) : Color.BLACK);
                        tv2.setTextSize(14);
                        tv2.setBackgroundResource(((l_rowCount == 2) || (l_rowCount == 3)) ? R.color.colorWhite : l_backGround);
                        tableRow.addView(tv2);

                    // Rows 2 and 3 have no third cell, which leaves room for the wide middle cell.
                    if( (l_rowCount!=2) && (l_rowCount!=3) ) {
                        TextView tv3 = new TextView(this);
                        tv3.setLayoutParams(col1Params);
                        txtToShow = GenericUtil.getColoredGraghaText(l_cell3TextToDisplay.replace("@@", ""),
                                l_colorGragha_giraghaList, l_colorGragha_colorList);
                        tv3.setText(txtToShow);
                        l_cell1TagText = l_cell1TagText + "|cel3";
                        tv3.setMinHeight(250);
                        tv3.setGravity(Gravity.CENTER);
                        registryPopupMenuForShowData(l_cell1TagText, tv3, l_cell3TextToDisplay);
                        tv3.setTextSize(14);
                        tv3.setTypeface(null, Typeface.BOLD);
                        tv3.setTextColor(Color.BLACK);
                        tv3.setBackgroundResource(l_backGround);
                        tableRow.addView(tv3);
                    }

                        TextView tv4 = new TextView(this);
                        tv4.setLayoutParams(col1Params);
                        txtToShow = GenericUtil.getColoredGraghaText(l_cell4TextToDisplay.replace("@@", ""),
                                l_colorGragha_giraghaList, l_colorGragha_colorList);
                        tv4.setText(txtToShow);
                        l_cell1TagText = l_cell1TagText + "|cel4";
                        tv4.setMinHeight(250);
                        tv4.setGravity(Gravity.CENTER);
                        registryPopupMenuForShowData(l_cell1TagText, tv4, l_cell4TextToDisplay);
                        tv4.setTextSize(14);
                        tv4.setTypeface(null, Typeface.BOLD);
                        tv4.setTextColor(Color.BLACK);
                        tv4.setBackgroundResource(l_backGround);
                        tableRow.addView(tv4);

                } // looping through 4 rows

                //Add a small empty text view
                TextView emptyTextView = new TextView(this);
                // A blank text view after each table spaces the charts apart.
                emptyTextView.setText("");
                emptyTextView.setTextSize(10);
                m_attavanaiLayout.addView(emptyTextView);

            }// All Chakram option or the selected ones

        } // looping through different chakram

    }

    /**
     * Tags the cell, records its view and full text under that tag, and attaches a click listener
     * that shows the text in the shared tooltip. Each call replaces the cell's listener and any
     * map entries with the same tag.
     */
    private void registryPopupMenuForShowData(String i_tagtext, TextView i_textView, String i_textToShow){

        if (m_tooltipWindow == null) {
            m_tooltipWindow = new TooltipWindow(activity_dhasavarga_chakrangal.this);
            m_tooltipWindow.setToolTipTimeOut(30);
        }

        i_textView.setTag(i_tagtext);
        m_tagName_ViewMap.put(i_tagtext, i_textView);
        m_tagName_dataTxtMap.put(i_tagtext, i_textToShow);
        i_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view and text are looked up by tag in the two maps filled above.
                String l_tag = v.getTag().toString();

                TextView l_textView = m_tagName_ViewMap.get(l_tag);

                String l_textToShow = m_tagName_dataTxtMap.get(l_tag);

                GenericUtil.printForDebugging("TextView Clicked for data="+l_textToShow);
                if ( (l_textToShow != null) && (!l_textToShow.isEmpty()) ) {
                    // Commas become line breaks and the result is trimmed only for the checks
                    // below; the tooltip receives the original text. A cell holding just the
                    // leading space, such as an empty raasi, trims to nothing and shows no
                    // tooltip.
                    String l_textToCheck = l_textToShow.replace(",", "\n").trim();
                    if (l_textToCheck.isEmpty())
                        return;

                    // Cells whose trimmed text ends in "@@" never open a tooltip.
                    if (!l_textToCheck.endsWith("@@")) {

                        // While a tooltip is on screen, taps on other cells are ignored rather
                        // than replacing it.
                        if (!m_tooltipWindow.isTooltipShown()) {
                            GenericUtil.printForDebugging("textToShow=" + l_textToShow);
                            m_tooltipWindow.setTooltipText(l_textToShow);
                            m_tooltipWindow.showToolTip(l_textView);
                        }
                    }
                }
            }
        });

    }

    /**
     * Saves the ticked labels, joined by commas with a "|Dummy" suffix, under name
     * "DhasaamsaChakraData" for the current page id; populateListData reads token 0 back.
     */
    private void storeDataInRepos(){

        String name = "DhasaamsaChakraData";

        String value = null;
        for (String l_val:m_chakraOptionSelected) {
            if(value == null){
                value = l_val;
            }
            else
                value = value + "," + l_val;

        }
        // With nothing ticked, value is still null here and the stored text becomes "null|Dummy".
        value = value + "|Dummy";

        m_dbUtil.addOrUpdateIdNameValueData(m_pageId, name, value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i_menuItem) {

        int l_id = i_menuItem.getItemId();
        // Home/up goes through onBackPressed so it also saves; every menu item is reported as
        // handled.
        if (l_id == android.R.id.home) {
            this.onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this page always goes through
        // backToMainPage.
        backToMainPage();
    }

    private void backToMainPage(){

        // The selection is stored only when the page type is "DhasavargaChakrangal".
        if (m_pageType.equals("DhasavargaChakrangal")) {
            storeDataInRepos();
        }

        // Starts activity_jaadhaga_aaivu again with its page type and the person's name, then
        // finishes this activity so it leaves the back stack.
        Intent intent = new Intent(this, activity_jaadhaga_aaivu.class);
        intent.putExtra("pageType", "JaadhagaAaivu");
        intent.putExtra("selectedJaadhakarName", m_selectedJaadhakarName);
        startActivity(intent);
        finish();
    }
}
