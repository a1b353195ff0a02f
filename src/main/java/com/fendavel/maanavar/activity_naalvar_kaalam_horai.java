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

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One activity serves several pages. The "pageType" extra picks which layout section is shown,
 * which title is set and which tables are filled.
 */
public class activity_naalvar_kaalam_horai extends AppCompatActivity {
    public static String HORAI_TAG_ID = "HORAI";
    public static String UBHA_HORAI_TAG_ID = "UBHA_HORAI";
	private static boolean m_isValarPiraiThithiRadioOption = true;
    /**
     * These fields are static, so they outlive this activity instance. A date chosen on one page
     * is handed back to setCurrentDate when that page is reopened in the same process. Each page
     * keeps its own date, and each is null until first set.
     */
    private static String m_selDateInSessionGowri;
    private static String m_selDateInSessionHorai;
    private static String m_selDateInSessionNaalvar;
    private static String m_selDateInSessionSubaNeram;
    private DBUtil mDBUtil;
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
    private int m_callCounter;
    private TextView m_chandraastaNatchathiram;
    private String m_currentDayNhoraiNtime;
    private boolean m_currentHoraiFlag = false;
    private LinearLayout m_dateLayout;
    private TextView m_dateTxtView;
    private TextView m_dateTxtView2;
    private TextView m_dateTxtView3;
    private TextView m_dateTxtView4;
    private int m_day;
    private boolean m_expandUbhaHorai;
    private LinearLayout m_gowriAttaLayout;
    private LinearLayout m_gowriLayout;
    private TextView m_gowri_kizhamai;
    private LinearLayout m_horaiLayout;
    private CheckBox m_horaiVarisaiCheckBox;
    private CheckBox m_indraiyaKizhamaiCheckBox;
    private CheckBox m_indraiyaKizhamaiCheckBox2;
    private boolean m_indraiyaKizhamaiFlag;
    private boolean m_indraiyaKizhamaiFlag2;
    private TextView m_ippodu_orai_txt;
    private boolean m_iravuHoraiFlag;
    private CheckBox m_iravuHoraigalCheckBox;
    private int m_jenma_natchListSelIndex;
    private Spinner m_jenma_natchathiramList;
    private MultiSelectListBox m_kaalamListBox;
    private LinearLayout m_kulikaiKalamLayout;
    private LinearLayout m_manyDayHoraiLayout;
    private int m_month;
    private LinearLayout m_naalvarkaalamLayout;
    private LinearLayout m_naamaYogangalLayout;
    private boolean m_pagalHoraiFlag;
    private CheckBox m_pagalHoraigalCheckBox;
    private String m_pageType;
    private View m_previousClickComponent = null;
    private int m_previousClickComponentColor;
    private LinearLayout m_raaguKalamLayout;
    private LinearLayout m_seiyavendiyaNatchaLayout;
    private ArrayList<String> m_selectedNaamaList;
    private ArrayList<String> m_selectedNaamaThanmaigalList;
    private String m_selectedSeyalPos;
    private SearchableSpinner m_seyalListSpinner;
    private LinearLayout m_singleDayHoraiLayout;
    private LinearLayout m_subaNeramLayout;
    private TextView m_subaNeram_kizhamai;
    private TextView m_sunRiseTextView;
    private TextView m_sunRiseTextView2;
    private TextView m_sunRiseTextView3;
    private TextView m_sunRiseTextView4;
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
    private ArrayList<String> m_kaalamTypeOptionsSelected = new ArrayList<>();
    private ArrayList<String> m_kaalamTypeOptions = new ArrayList<>();
    private ArrayList<String> m_asubaNeraOptionsSelected = new ArrayList<>();
    private ArrayList<String> m_asubaNeraOptions = new ArrayList<>();
    private HashMap<String, Object> m_dataMap = new HashMap<>();
    private boolean m_horaiDataAvail = false;
    /**
     * "hh" is the 1–12 hour and "a" the AM/PM marker. The 12-hour formats need the marker to tell
     * morning from evening.
     */
    private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat m_dt12HrFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    private SimpleDateFormat m_tm12HrFormatter = new SimpleDateFormat("hh:mm a");
    private boolean m_isCurrentHorai = false;
    private fragment_popup_info m_infoDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // This entry is placed first in both multi-select lists. It is also the preselection
            // when nothing was chosen earlier.
            String noneOption = "<அனைத்தும்>";
            GenericUtil.setPageTheme(this);
            // The theme is applied before super.onCreate and setContentView so the inflated views
            // pick it up.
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
            // These fields belong only to the NaamaYogangal and SeiyavendiyaNatcha pages. They
            // start as null here, and only the matching branch below assigns them, so every other
            // page type leaves them null.
            m_yogangalSelectList = null;
            m_yogaThanmaigalList = null;
            m_naamaYogangalLayout = null;
            m_yogangalAttavanaiLayout = null;
            m_selectedNaamaList = m_selectedNaamaThanmaigalList = null;
            m_seiyavendiyaNatchaLayout = null;
            m_seyalListSpinner = null;
            m_selectedSeyalPos = null;

            // If there are no extras or no "pageType", this throws or yields null. The first
            // equals call then fails, and the catch at the end reports it. A value that matches no
            // branch keeps the title "NotSet" and shows no section.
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
                m_seiyavendiyaNatchaLayout = (LinearLayout) findViewById(R.id.seiyavendiyaNatchaLayout);
                m_seyalListSpinner = (SearchableSpinner) findViewById(R.id.seyalListSpinner);
                m_seyalListSpinner.getSearchableListDialog().setTitle("செய்யவேண்டியது");
                m_seiyavendiyaNatchaLayout.setVisibility(LinearLayout.VISIBLE);
            } else if(m_pageType.equals("NaamaYogangal")) {
                title = getResources().getString(R.string.naama_yogangal);
                m_naamaYogangalLayout = (LinearLayout) findViewById(R.id.naamaYogangalLayout);
                m_yogangalAttavanaiLayout = (LinearLayout) findViewById(R.id.yogangalAttavanaiLayout);
                m_naamaYogangalLayout.setVisibility(LinearLayout.VISIBLE);
                m_selectedNaamaList = new ArrayList<>();
                m_selectedNaamaThanmaigalList = new ArrayList<>();
            } else if(m_pageType.equals("SubaNeram")) {
                title = getResources().getString(R.string.subaNeram);
                m_subaNeramLayout.setVisibility(LinearLayout.VISIBLE);
            }

            GenericUtil.setPageTitle(this, title);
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
            m_jenma_natchathiramList.setTag("jenma_natchathiramList");

            // The thaarai is recomputed on every selection. Android also calls onItemSelected for
            // the initial selection once the spinner is laid out.
            m_jenma_natchathiramList.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setCurrentThaarai();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            setOptionsFromDB();
            // Each date-driven page restores its own session date before building its table, so
            // the table is built for that date.
            if(m_pageType.equals("NaalvarKaalam")) {
				setCurrentDate(m_selDateInSessionNaalvar);
                populatedKaalamList();
                populateDataForNaalvarKaalamTable();
            } else if(m_pageType.equals("Horaigal")) {
				setCurrentDate(m_selDateInSessionHorai);
                populateDataForHoraiTable();
            } else if(m_pageType.equals("GowriPanchaangam")) {
				setCurrentDate(m_selDateInSessionGowri);
                populateDataForGowriTable();
            }else if(m_pageType.equals("SubaNeram")) {
				setCurrentDate(m_selDateInSessionSubaNeram);
                populateAsubaKaalamList();
                populateDataForSubaNeramTable();
            } else if(m_pageType.equals("ThaaraaBalam")) {
                // The counter starts at 0 on a new instance, so this first pass does not call
                // populateDataForThaarai. It runs only once the counter has passed 1.
                if(++m_tableRenderCallCount>1) {
                    populateDataForThaarai();
                }
            }  else if(m_pageType.equals("ThithiSoonyaRaasigal")) {
                populateDataForThithiSoonyam();
            } else if(m_pageType.equals("SeiyavendiyaNatcha")) {
                populateSeyalgal();
            } else if(m_pageType.equals("NaamaYogangal")) {
                // The selections are joined with commas, e.g. ["A","B"] gives "A,B". The result
                // stays null when the list is empty, so the lookup at 306 falls back to
                // noneOption.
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

                // Each row's columns are separated by '|'. Row 0 holds the column headings, and
                // every later row starts with the yoga name.
                final String[] dataArr = DataFromFile.GET_NAAMAYOGA_INFO_ARRAY();

                if(m_yogangalSelectList == null)
                    m_yogangalSelectList = (MultiSelectListBox) findViewById(R.id.yogangalSelectList);
                if(m_yogaThanmaigalList==null)
                    m_yogaThanmaigalList = (MultiSelectListBox) findViewById(R.id.yogaThanmaigalList);

                // noneOption takes index 0 and the data rows follow in order. This keeps the
                // indices of the listener's boolean array aligned with this list.
                final ArrayList<String> tmpYogangalList = new ArrayList<>();
                tmpYogangalList.add(noneOption);
                String headerInfo = null;

                // first row holds the headings; each other row starts with the yoga name
                for(int i=1;i<dataArr.length;i++) {
                    // The pipe goes in a character class because a bare "|" in a regex is an empty
                    // alternation. That would split the text between every character.
                    headerInfo = dataArr[i].split("[|]")[0].trim();
                    // A newline inside the name is removed, e.g. "Name\nX" becomes "NameX". A
                    // leading newline (index 0) is not caught by this check, but trim below
                    // removes it.
                    if(headerInfo.indexOf("\n")>0)
                        headerInfo = headerInfo.replace("\n", "");

                    tmpYogangalList.add(headerInfo.trim());
                }

                String preSelYogaList = preSelNaamalist!=null?preSelNaamalist:noneOption;
                // The listener rebuilds the selection from scratch each time and then re-renders
                // the table. dataArr is final so the anonymous listener can capture it.
                m_yogangalSelectList.setItems(tmpYogangalList, preSelYogaList, new MultiSelectListBox.MultiSpinnerListener() {
                    @Override
                    public void onItemsSelected(boolean[] selected) {
                        // Clearing first keeps deselected entries from lingering. The loop assumes
                        // selected.length equals tmpYogangalList.size().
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
                // Column 0 of the heading row is skipped, since it is the name column that was
                // already used for the list above. For example, "Name|A|B" gives noneOption, A and
                // B.
                String []headerInfo1 = dataArr[0].split("[|]");

                for(int i=1;i<headerInfo1.length;i++) {
                    headerInfo = headerInfo1[i];
                    // trim below also strips any leading newline this check skips.
                    if(headerInfo.indexOf("\n")>0)
                        headerInfo = headerInfo.replace("\n", "");
                    tmpHeadingList.add(headerInfo.trim());
                }

                preSelYogaList = preSelYogaThanmaigalList!=null?preSelYogaThanmaigalList:noneOption;
                m_yogaThanmaigalList.setItems(tmpHeadingList, preSelYogaList, new MultiSelectListBox.MultiSpinnerListener() {
                    @Override
                    public void onItemsSelected(boolean[] selected) {
                        // The same clear-and-rebuild rule applies as for the yoga list. Indices
                        // match tmpHeadingList because noneOption sits at 0.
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
            // Any failure during setup is shown in a message box instead of ending the activity.
            // The page may then remain partly initialised.
            GenericUtil.messageBox(this, ex);
        }
    }

}
