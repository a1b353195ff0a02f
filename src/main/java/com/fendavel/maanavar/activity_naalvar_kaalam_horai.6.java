package com.fendavel.maanavar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class activity_naalvar_kaalam_horai extends AppCompatActivity {
    private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Static, so the selected date is shared by every instance of this activity in the process.
     */
    private static String m_selDateInSessionHorai = null;
    public static String HORAI_TAG_ID = "HORAI";
    private TextView m_ippodu_orai_txt;
    private boolean m_currentHoraiFlag = false;
    private boolean m_pagalHoraiFlag = false;
    private boolean m_iravuHoraiFlag = false;
    private boolean m_indraiyaKizhamaiFlag = false;

    private LinearLayout m_attavanaiLayout2;
    private LinearLayout m_attavanaiLayout2_1dayHorai;
    /**
     * Holds the "Img:"+tag and "TxtView2:"+tag views for each cell so a click can recolour a
     * cell's siblings. It is rebuilt on each table population.
     */
    private HashMap<String, Object> m_dataMap = new HashMap<String, Object>();

    private TextView m_sunRiseTextView2;

    private boolean m_horaiDataAvail = false;
    /**
     * The AM/PM marker is matched against the default locale's strings, because no locale is
     * given.
     */
    private SimpleDateFormat m_dt12HrFormatter=new SimpleDateFormat("dd-MM-yyyy hh:mm a" );

    private String m_currentDayNhoraiNtime=null;

    private LinearLayout m_ubhaoraiTxLayout;
    private boolean m_isCurrentHorai=false;

    /**
     * Last tapped cell and the colour resource id it had before it was tapped, used to undo its
     * highlight on the next tap.
     */
    private View m_previousClickComponent=null;
    private int m_previousClickComponentColor=0;

    /**
     * Rebuilds the horai table from scratch. When m_indraiyaKizhamaiFlag is set it shows one day
     * split into day and night columns; otherwise it shows the whole week with the selected day
     * highlighted. Afterwards it refreshes the current-slot label and the dependent table.
     */
    private void populateDataForHoraiTable() {
        // Both containers and the view map are emptied first, so repeated calls do not stack
        // tables or leave stale map entries.
        m_attavanaiLayout2.removeAllViews();
        m_attavanaiLayout2_1dayHorai.removeAllViews();
        m_dataMap.clear();
        m_horaiDataAvail=false;
        m_isCurrentHorai=false;
        String sunRiseTime = GenericUtil.getSunriseTimeForDate(m_selDateInSessionHorai);
        GenericUtil.setSooriyaUdhayamTxt(m_sunRiseTextView2, sunRiseTime);
        // Keys read here are "TableData" (first entry is the pipe-separated header, each later
        // entry starts with a day name), "CurrentHoraiName" and "CurrentHoraiTime". The
        // current-slot flag is passed as false whenever m_indraiyaKizhamaiFlag is set.
        HashMap<String, Object> horaiMap = getHoraiDataMap(m_indraiyaKizhamaiFlag ? false : m_currentHoraiFlag, m_pagalHoraiFlag, m_iravuHoraiFlag, sunRiseTime);
        boolean dayHoraiLandscapeFlag=m_indraiyaKizhamaiFlag;

        GenericUtil.printForDebugging3("m_selectedDateInSession="+ m_selDateInSessionHorai);
        Date horaiDateAsOf=null;
        try {
            horaiDateAsOf=m_dtFormatter.parse(m_selDateInSessionHorai);
        } catch (ParseException e) {
            GenericUtil.printStackTrace(e);
        }
        // An unparsable or missing session date falls back to the current date.
        if (horaiDateAsOf==null) horaiDateAsOf=new Date();

        Calendar horaiCalAsOf= Calendar.getInstance();//get current timezone calendar.
        horaiCalAsOf.setTime(horaiDateAsOf);
        // Moves the instant to 10:00 on the selected date before the day name is taken from it.
        horaiCalAsOf.set(Calendar.HOUR_OF_DAY,10);

        String dayForDt = GenericUtil.getNameOfDay(true, horaiCalAsOf.getTime(), null);
        List<String> valueList = (List<String>) horaiMap.get("TableData");
        final String currentHoraiName=(String)horaiMap.get("CurrentHoraiName");
        String currentHoraiTime=(String)horaiMap.get("CurrentHoraiTime");

        Integer index = 0;
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        // This params object is shared by every cell added to a row; the single-day branch changes
        // its margins to 3 on all sides.
        params.setMargins(0, 4, 9, 4);

        if (dayHoraiLandscapeFlag) {
            // The session date (dd-MM-yyyy) and the sunrise text are joined so they match
            // m_dt12HrFormatter's "dd-MM-yyyy hh:mm a" pattern.
            String selDt = m_selDateInSessionHorai + " " + sunRiseTime;
            Date sunriseTime = null;
            try {
                sunriseTime = m_dt12HrFormatter.parse(selDt);
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }
            long dateAsOfTm = sunriseTime != null ? sunriseTime.getTime() : (new Date()).getTime();
            Calendar calendar= Calendar.getInstance();//get current timezone calendar.
            long currentTime_msec=calendar.getTimeInMillis();
            calendar.setTime(sunriseTime);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // One calendar day after sunrise is used as the end of the window in which a slot may
            // be marked current.
            long tmr_sunriseTime_msec=calendar.getTimeInMillis();

            String[] keysArr = valueList.get(0).replace("\n","").split("[|]");
            String selDayAllHorai = null;
            for (String rowStr : valueList) {
                // The single-day view needs a TableData row whose text begins with the computed
                // day name. Only the first such row is used.
                if (rowStr.startsWith(dayForDt)) {
                    selDayAllHorai = rowStr.replace("\n","");
                    break;
                }
            }
            String[] valArr = selDayAllHorai.split("[|]");

            List<String> allHoraiListPart1 = new ArrayList<String>();
            List<String> allHoraiListPart2 = new ArrayList<String>();

            // Field 0 is the day name. Fields 1 to 12 fill the day column and fields 13 onward
            // fill the night column. The loop at 122 reads part 2 at every part 1 index, so the
            // day row needs at least 24 slot fields; with 25 fields that gives 12 + 12.
            for (int i = 1; i < valArr.length; i++) {
                if (i <= 12) {
                    // Each entry is "header cell;day cell". The text before ';' ends up in
                    // horaiNamePart1 and is what isCurrentTimeInTimeRange tests. The text after
                    // ';' ends up in horaiNamePart1Time and is the main text shown in the cell.
                    allHoraiListPart1.add(keysArr[i].trim()+";"+valArr[i].trim());
                } else {
                    allHoraiListPart2.add(keysArr[i].trim()+";"+valArr[i].trim());
                }
            }
            valueList = new ArrayList<String>();
            // Header row built in the same "a;b|c;d" shape, so the generic split below also works
            // for it.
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
            // Cleared here so that it becomes true only if one of the cells below matches the
            // current time.
            m_horaiDataAvail=false;

            // The flag was cleared just above, so this call always hides the layout.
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
                // Rows alternate colours: odd indexes use amounTableRow1 and even indexes use
                // amounTableRow2. Index 1 is the header.
                int colorIntPart=index % 2 != 0 ? R.color.amounTableRow1 : R.color.amounTableRow2;
                int defTxtColorInt = R.color.raashiNameTxtColor;
                int defTxtColor= GenericUtil.getColorFromFile(getApplicationContext(), defTxtColorInt);;
                // Header row: white text on the header colour, with no click handler, a hidden
                // icon and no name view.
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

                    // Highlighting only applies while the device clock lies between the selected
                    // date's sunrise and the next day's sunrise, and never on the header row. Any
                    // other date is drawn with no current slot.
                    if (currentTime_msec>=dateAsOfTm && currentTime_msec<tmr_sunriseTime_msec && index>1) {
                        if (GenericUtil.isCurrentTimeInTimeRange(horaiNamePart1)) {
                            currentHoraiFlag1 =true;
                            this.m_horaiDataAvail=true;
                            m_isCurrentHorai=true;
                            horaiHighlightColorIntPart = R.color.highlightRowColor;
                        }
                    }
                    // Tag layout is HORAI|cell text|header text|colour resource id|day
                    // name|CurrentHorai=flag. The click handler reads fields 1 to 4 by position,
                    // so neither text may contain '|'. The same string, prefixed with "Img:" or
                    // "TxtView2:", keys this cell's views in m_dataMap, so a second cell with an
                    // identical tag replaces the earlier entries.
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
                                // Field 3 is a colour resource id, not a colour value. That is why
                                // the restore uses setBackgroundResource while the highlight uses
                                // setBackgroundColor with a resolved colour.
                                m_previousClickComponentColor = Integer.parseInt(uniqueIdStrArr[3]);//uniqueIdStr's index#3 is used for color.

                                int sunEvergreenColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName5);
                                ImageView imgView1 = (ImageView) m_dataMap.get("Img:" + uniqueIdStr);

                                TextView textV2 = (TextView) m_dataMap.get("TxtView2:" + uniqueIdStr);
                                // The current slot keeps its highlight colour when tapped. The
                                // other cells take the selection colour until a different cell is
                                // tapped.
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
                    // The header icon is hidden, but the view stays in the row.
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
                    String temp = " ("+horaiNamePart1+")";
                    nameTxtView2.setText(temp);
                    float day_spot_TEXT_SIZE_FREE2 = 13;
                    nameTxtView2.setTextSize(day_spot_TEXT_SIZE_FREE2);
                    nameTxtView2.setTypeface(null, Typeface.BOLD_ITALIC);
                    nameTxtView2.setTextColor(GenericUtil.getColorFromFile(this, R.color.darkRed1));
                    nameTxtView2.setBackgroundResource(horaiHighlightColorIntPart);
                    // Name views are attached only for slot rows, although one is created and
                    // mapped for the header too.
                    if (index>1) {
                        wrapper.addView(nameTxtView2, params2);
                    }
                }
                {
                    // Night column, built the same way as the day column above from the part after
                    // '|'.
                    boolean currentHoraiFlag2 =false;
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
            // The week view uses two tables side by side: day names in a fixed table and the slot
            // columns inside a HorizontalScrollView, so the day names stay in view while the slots
            // scroll.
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
            // The first pass draws only the day-name column and records which row index is
            // highlighted, so the second pass can give the same row the same colour and size.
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
                // Matches with contains, while the day view uses startsWith. If several rows
                // contain the day name, the last one is the one remembered for highlighting.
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

                final ImageView imgView1 = new ImageView(this);
                imgView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewGroup.LayoutParams params4=imgView1.getLayoutParams();
                params4.width=1;
                imgView1.requestLayout();
                imgView1.setBackgroundResource(colorIntPart);
                imgView1.setImageResource(android.R.drawable.ic_menu_info_details);

                // INVISIBLE, unlike GONE, still takes layout space. Each day-name row therefore
                // gets the same icon height as the rows of the scrolling table beside it, while
                // the width forced to 1 at 463 keeps it narrow.
                imgView1.setVisibility(View.INVISIBLE);

                linearLayout.addView(imgView1);
            }

            // Forced to true so the slot columns always go into the horizontal scroll view.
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
            keyStr = valueList.get(0);
            // Header text is read at every index up to columnCount - 1. The first row of TableData
            // therefore needs at least as many fields as the last row.
            keyArr = keyStr.split("[|]");

            for (int i = 0; i < columnCount; i++) {
                // Column 0 holds day names, which the fixed table already shows.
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
                // The highlighted row uses larger text and the highlight colour to match its
                // day-name cell.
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

                    // Week view tag is HORAI|cell text|header text|colour resource id|day name,
                    // with no CurrentHorai part. Newlines are stripped so the pieces match the
                    // unwrapped text, and tapping recolours only the cell and its icon.
                    String tagStr = (HORAI_TAG_ID + "|" + horaiName.trim() + "|" + keyArr[i].trim()+"|"+colorIntPart+"|"+tmpKey3).replace("\n","");
                    myTextView3.setTag(tagStr);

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

            // The week view always reports data, so the current-slot label is always filled after
            // it.
            m_horaiDataAvail = true;
            m_isCurrentHorai=true;
        }

        // Both paths store m_currentDayNhoraiNtime as day|name|time and refresh the dependent
        // table with the same values. Only the label text differs.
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
}
