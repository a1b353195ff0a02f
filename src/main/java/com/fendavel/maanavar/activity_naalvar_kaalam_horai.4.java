package com.fendavel.maanavar;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity that fills the Gowri table for the selected date; getHoraiDataMap builds horai table
 * data as a static helper.
 */
public class activity_naalvar_kaalam_horai extends AppCompatActivity {
    private HashMap<String, Object> m_dataMap = new HashMap<String, Object>();
    private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat m_dt12HrFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    private LinearLayout m_gowriAttaLayout;
    /**
     * Static, so the selected date is shared by every instance of this activity.
     */
    private static String m_selDateInSessionGowri;
    private TextView m_sunRiseTextView3;
    private TextView m_gowri_kizhamai;
    public static String HORAI_TAG_ID = "HORAI";


    /**
     * Builds the horai table. The header holds time ranges from the start time, and each day row
     * lists 24 horai beginning with that day's first horai. Returns "TableData" (rows of
     * '|'-separated cells, column 0 the day name) and, when the current time falls in a column,
     * "CurrentHoraiTime" and "CurrentHoraiName".
     */
    public static HashMap<String, Object> getHoraiDataMap(boolean p_GetCurrentRow, boolean p_GetCurrentHalf2Columnn, boolean p_GetNextDay12Column, String pp_startTime) {
        HashMap<String, Object> l_horai = new HashMap<String, Object>();

        // A null start time falls back to the global sunrise time.
        String l_sunriseTime = pp_startTime != null ? pp_startTime : MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR;

        String l_tamilDayName = GenericUtil.getNameCurrentDayInTamil();

        ArrayList<String> l_starTimingsList = GenericUtil.getHoraiTimingsByStartTime(l_sunriseTime);

        String l_headerRow = "கிழமை\n";
        // Starts at -1 and is incremented before the empty-day check, so it stays equal to the
        // day's position in DAYS_ARRAY and indexes FIRST_HORAI_OF_DAY_ARRAY in step.
        int l_cnt2 = -1;
        for (String l_horaiName : l_starTimingsList) {
            l_headerRow += "| " + l_horaiName + " ";
        }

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

                    // Stops after 24 entries. If the day's first horai never appears in the order
                    // array, nothing is collected and the row holds only the day name.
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

        // Column 0 is the day-name label, so the search starts at 1. The first column whose
        // trimmed time range contains the current time wins, and l_currentHoraiName holds that
        // time text.
        for (int i = 1; i < splitString.length; i++) {
            if (GenericUtil.isCurrentTimeInTimeRange(splitString[i].trim()) == true) {
                l_currentHoraiName = splitString[i].trim();
                break;
            }
        }

        int l_firstHalfCurrIndex = -1;

        // Rotate each row so that it starts at the current horai column
        for (int l_tableRowIndex = 0; l_tableRowIndex < l_starTimingsList.size(); l_tableRowIndex++) {
            String l_line = l_starTimingsList.get(l_tableRowIndex);
            String l_line1;
            String l_firstHalfLine = null, l_nextHalfCurrLine = null;

            splitString = l_line.split("[|]");
            String l_dayName = splitString[0];
            String l_timeName = "", l_fullDayName = "";

            // This is still -1 only for the header row, or for every row when no column matched
            // the current time. The header's split index is fixed here and reused for all day
            // rows.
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

                // Read from the unrotated split, so this is the horai in the current column of
                // today's row. The key is absent when no column matched or no row carries today's
                // name.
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

            // The rotated row is the day name, then the current column onward, then the earlier
            // columns. With 24 columns and the current one at index 6, the order becomes 6..24
            // followed by 1..5.
            l_line1 = l_dayName + "|" + l_nextHalfCurrLine + "|" + l_firstHalfLine;

            l_updRows.add(l_line1);
        }

        // Discards the rotation but keeps the CurrentHoraiTime and CurrentHoraiName entries
        // already put.
        if (p_GetCurrentRow == false) {
            l_updRows = l_starTimingsList;
        }

        // Halves are taken from the unrotated header: columns 1-12 and 13-24 by original position,
        // even when the rows were rotated. With both flags true all 24 columns are kept. With both
        // false only the day-name column remains.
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

        // The header row decides which columns survive. A column is kept when its text equals one
        // in l_halfList1, and its index is recorded so every day row keeps the same positions.
        // Matching uses exact, untrimmed text; rotation rejoins the same tokens, so the header
        // tokens still match.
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

    private void populateDataForGowriTable() {
        // Rebuilt from scratch on each call, so earlier views and cached data are dropped first.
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

        // A missing or unparsable date falls back to today for the day name.
        if (l_d == null) {
            l_d = new Date();
        }

        Calendar l_calNow = Calendar.getInstance();
        l_calNow.setTime(l_d);
        l_calNow.set(Calendar.HOUR_OF_DAY, 10); // a daytime hour of the selected date, used to get its day name
        Date l_dt = l_calNow.getTime();
        String l_tamilDayName2 = GenericUtil.getNameOfDay(true, l_dt, null);

        String[] l_gowriAttaArray = DataFromFile.GET_GOWRI_PATCHA_ARRAY();

        String l_gowriStartTimeRow = l_gowriAttaArray[0];

        String[] l_splitRow1 = null;
        l_splitRow1 = l_gowriStartTimeRow.split("[|]");

        ArrayList<String> l_timeCovertedList = new ArrayList<String>();
        // Skips the label in column 0; each start time is shifted against the selected date's
        // sunrise.
        for (int i = 1; i < l_splitRow1.length; i++) {
            String l_gowriTime = l_splitRow1[i];

            String l_x = GenericUtil.getTimeAdjustedForPeriod(l_gowriTime, l_sunIRiseTime);

            l_x = l_x.replace("\n", "");
            l_timeCovertedList.add(l_x);
        }

        GenericUtil.printForDebugging2("l_timeCovertedList=" + l_timeCovertedList);

        String l_row = null;
        for (String l_gowriAttaRow : l_gowriAttaArray) {
            // Takes the first row containing the day name followed by '|'. A row must exist for
            // every name getNameOfDay returns; otherwise l_row is null and the split below throws
            // NullPointerException.
            if (l_gowriAttaRow.contains(l_tamilDayName2 + "|")) {
                l_row = l_gowriAttaRow;
                break;
            }
        }

        GenericUtil.printForDebugging2("l_matchingRow=" + l_row);

        String[] array = null;
        array = l_row.split("[|]");
        l_row = array[0];

        m_gowri_kizhamai.setText(l_row);

        ArrayList<String> l_list = new ArrayList<String>();
        for (int i = 1; i < array.length; i++) {
            l_list.add(array[i]);
        }

        ArrayList<String> l_gowriList;
        l_gowriList = new ArrayList<String>();

        l_gowriList.add("பகல் கௌரி;பகல் கௌரி|இரவு கௌரி;இரவு கௌரி");

        // Pairs day entry i with night entry i + 8, so row 0 and the day row each need at least 16
        // values after the label.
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

        // The sunrise is "hh:mm a" text, and prefixing the selected date lets the 12-hour
        // formatter parse a full timestamp. If parsing fails, the sunrise falls back to the
        // current time.
        l_sunIRiseTime = m_selDateInSessionGowri + " " + l_sunIRiseTime;

        try {
            l_d2 = m_dt12HrFormatter.parse(l_sunIRiseTime);
        } catch (ParseException e) {
            GenericUtil.printStackTrace(e);
        }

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

            // In each entry the part before ';' is the sunrise-adjusted time from row 0 and the
            // part after is the day row's value. So l_attaName holds the time range that is
            // checked for highlighting and shown in parentheses, while l_startTime holds the text
            // shown in bold.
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

            // i counts from 1, so row 1 is the header entry added first to l_gowriList; it
            // overrides the odd/even colours.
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
                // Row 1 is the header and is never highlighted.
                if (i > 1) {
                    l_timeInRange = GenericUtil.isCurrentTimeInTimeRange(l_attaName1);

                    if (l_timeInRange == true) {
                        l_col1CurrHoraiColor = true;
                        l_col1Color = R.color.highlightRowColor;
                    }
                }
            }

            // The tag fields, separated by '|', are the tag id, the bold text, the time range, the
            // background colour resource, the day name, and whether this cell is highlighted. The
            // icon and the parenthesised label reuse it with "Img:" and "TxtView2:" prefixes.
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
            // Applied in every row, so the info icon stays hidden whether or not the header check
            // above hid it.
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
            // The header row shows only its bold label; data rows add the time in parentheses.
            if (i > 1) {
                l_firstRowColLayout.addView(l_txtView6, l_tblRowParam3);
            }

            LinearLayout l_secondRowColLayout = new LinearLayout(this);
            l_secondRowColLayout.setLayoutParams(l_tblRowParam3);
            l_secondRowColLayout.setOrientation(LinearLayout.VERTICAL);
            l_tblRow.addView(l_secondRowColLayout, p);

            boolean l_col2CurrHoraiColor = false;
            int l_col2Color = l_intColor;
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
}
