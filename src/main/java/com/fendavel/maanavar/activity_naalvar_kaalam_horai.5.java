package com.fendavel.maanavar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

public class activity_naalvar_kaalam_horai extends AppCompatActivity {
    /**
     * Holds the selected date as dd-MM-yyyy text. It is static, so every instance shares it.
     */
    private static String m_selDateInSessionSubaNeram;
    private LinearLayout m_attavanaiLayout5;
    /**
     * Substring patterns for periods to treat as asuba. "<அனைத்தும்>" as the first element selects
     * every period.
     */
    private ArrayList<String> m_asubaNeraOptionsSelected = new ArrayList<>();
    private HashMap<String,Object> m_dataMap= new HashMap<>();
    /**
     * All three formatters use the default locale. The "a" field reads and writes that locale's
     * AM/PM text, so the time text parsed below must use the same markers.
     */
    private SimpleDateFormat m_dtFormatter= new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat m_dt12HrFormatter= new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    private SimpleDateFormat m_tm12HrFormatter= new SimpleDateFormat("hh:mm a");
    private TextView m_sunRiseTextView4;
    private TextView m_subaNeram_kizhamai;
    private int m_callCounter;

    ///ಶುಭ ನೇರ/ಅಶುಭ ನೇರ ಪಟ್ಟಿಯನ್ನು ಪಡೆ
    private void populateDataForSubaNeramTable() {
        // The first call returns without building anything. Only the second and later calls clear
        // and rebuild the table.
        m_callCounter++;
        if (m_callCounter<=1) return;
        printForDebugging("calling populateDataForSubaNeramTable.."+m_asubaNeraOptionsSelected);
        // Old views and data are cleared first, so a rebuild replaces the table instead of adding
        // a second one.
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
        // If the selected date cannot be parsed, the current date is used for the day name and the
        // next date. The time text built below still uses the selected date string as it is.
        if (l_selDate_DateObj==null) l_selDate_DateObj=new Date();
        Calendar l_calObj=Calendar.getInstance();
        l_calObj.setTime(l_selDate_DateObj);
        // The day name and the next-date step below both start from 10:00 on the selected date,
        // not from midnight.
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
            // LINES[0] is the header row. The first row whose first field equals the day name,
            // ignoring case and surrounding spaces, supplies the time for each header column.
            if (l_temp.get(0).trim().equalsIgnoreCase(l_dayName)) {
                l_infoLine=l_line;
                break;
            }
        }
        // Removing spaces around "|" keeps the cells free of padding, so cell i lines up with
        // header label i.
        l_infoLine=l_infoLine.replace("\n","").replace(" | ", "|");;
        String[] l_label_arr1=l_rowTitle.split("[|]");
        String[] l_selInfo_arr1=l_infoLine.split("[|]");
        String l_perdInfo;
        String l_perdLabel;
        int l_timePerdIndx;
        boolean l_display_subaNeram_1= false;
        boolean l_display_subaNeram_2;
        // "<அனைத்தும்>" means "all" only as the first option. Anywhere else it is matched as an
        // ordinary substring.
        if (m_asubaNeraOptionsSelected!=null && m_asubaNeraOptionsSelected.size()>0 && m_asubaNeraOptionsSelected.get(0).equals("<அனைத்தும்>")) {
            l_display_subaNeram_1= true;
        }
        for (int i = 0; i < l_label_arr1.length; i++) {
            l_perdLabel = l_label_arr1[i];
            l_display_subaNeram_2 = l_display_subaNeram_1;
            if (!l_display_subaNeram_1) {
                for(String l_subTime: m_asubaNeraOptionsSelected) {
                    // Matching is by substring, so an option such as "எமகண்டம்" selects both the
                    // day and the night columns.
                    if(l_perdLabel.contains(l_subTime)) {
                        l_display_subaNeram_2 = true;
                    }
                }
            }
            // Only these seven columns are read from this table. Any other column is skipped even
            // if an option matched it.
            if (!(   l_perdLabel.equals("ராகு காலம்")
                    || l_perdLabel.equals("எமகண்டம் (பகல்)")
                    || l_perdLabel.equals("எமகண்டம் (இரவு)")
                    || l_perdLabel.equals("அர்த்தப்பிரகணன் காலம்")
                    || l_perdLabel.equals("காலன் காலம்")
                    || l_perdLabel.equals("குளிகை காலம்")
                    || l_perdLabel.equals("சூல நேரம்(தவிர்க்க)")
            )) continue;
            l_perdInfo=l_selInfo_arr1[i];
            l_timePerdIndx = l_perdInfo.indexOf("(");
            // A trailing "(...)" note is cut from the time text. A "(" at index 0 is kept.
            if (l_timePerdIndx >0) {
                l_perdInfo = l_perdInfo.substring(0, l_perdInfo.indexOf("("));
            }

            // The adjusted text must have the form "start - end", because it is split on " - "
            // below.
            l_perdInfo=GenericUtil.getTimeAdjustedForPeriod(l_perdInfo, l_sunriseTime).replace("\n","");
            if (l_display_subaNeram_2) {
                // Options name the periods to avoid. Matching labels go to the "selected" lists,
                // which become asuba entries below, and all other labels become suba entries.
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
        l_dataArr = (ArrayList<String>) l_horaiDataMap.get("TableData");
        l_labelArr=l_dataArr;
        // Row 0 of the horai table is the header that supplies the labels.
        l_infoLine=l_labelArr.get(0).replace("\n", "").replace(" | ", "|");
        String l_labels=null, l_perdInfo_2;
        for (String line:l_labelArr) {
            line=line.replace("\n","").replace(" | ", "|");
            // The day row is found by its "name|" prefix after padding is removed. If several rows
            // match, the last one wins.
            if(line.startsWith(l_dayName + "|")) {
                l_labels = line;
            }
        }
        l_label_arr1=l_infoLine.split("[|]");
        l_selInfo_arr1=l_labels.split("[|]");
        for (int i = 0; i < l_selInfo_arr1.length; i++) {
            l_perdInfo_2=l_selInfo_arr1[i];
            l_perdLabel =l_label_arr1[i];
            // The day-name column carries no time range, so it is skipped.
            if (l_perdLabel.equalsIgnoreCase("கிழமை")) continue;
            l_display_subaNeram_2 = l_display_subaNeram_1;
            if (!l_display_subaNeram_1) {
                for(String l_subTime: m_asubaNeraOptionsSelected) {
                    if(l_perdInfo_2.contains(l_subTime)) {
                        l_display_subaNeram_2 = true;
                    }
                }
            }
            if (l_display_subaNeram_2) {
                // In the horai table the header cell is the time range and the day-row cell is the
                // name. So the time goes into the time list, the name goes into the period list,
                // and options are matched against the name.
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
            // In the Gowri table the header cells are time ranges and the day-row cells are names.
            // Each name gets the "கௌரி-" prefix before matching, so an option containing only the
            // prefix selects every Gowri entry.
            l_gowriLabel="கௌரி-"+l_perdInfo;
            l_display_subaNeram_2 = l_display_subaNeram_1;
            if(!l_display_subaNeram_1) {
                for(String l_subTime: m_asubaNeraOptionsSelected) {
                    if(l_gowriLabel.contains(l_subTime)) {
                        l_display_subaNeram_2=true;
                    }
                }
            }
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
        Date l_calTime= l_calObj.getTime();
        String l_nxtDate= m_dtFormatter.format(l_calTime);
        String l_nxtDaySunriseTime= GenericUtil.getSunriseTimeForDate(l_nxtDate);

        // The whole window runs from this date's sunrise to the next date's sunrise, both held as
        // "dd-MM-yyyy hh:mm a" text.
        String l_startDtTime=m_selDateInSessionSubaNeram +" " + l_sunriseTime;
        String l_endDtTime=l_nxtDate + " " + l_nxtDaySunriseTime;
        Date l_startTimeObj=null,l_endTimeObj=null,l_sunriseTimeObj;
        NeramData l_subaNeramObj,l_neramObj;

        l_subaNeramObj=new NeramData();
        l_subaNeramObj.setName("SUBA_NERAM");
        l_subaNeramObj.setSubaNeram(true);
        l_subaNeramObj.setStartTimeTxt(l_startDtTime);
        l_subaNeramObj.setEndTimeTxt(l_endDtTime);

        try {
            // Sunrise on the selected date is the cut-off that decides which periods belong to the
            // next date.
            l_sunriseTimeObj= m_dt12HrFormatter.parse(m_selDateInSessionSubaNeram + " " + l_sunriseTime);//Example sunrise_time 06:30 AM
        } catch (ParseException e) {
            GenericUtil.printStackTrace(e);
            l_sunriseTimeObj=null;
        }

        //Populate asuba-neram list
        for (int i = 0; i < l_selectedTimeList.size(); i++) {
            l_perdInfo=l_selectedTimeList.get(i);
            l_perdLabel=l_selectedPerdList.get(i);
            // Each entry splits on " - " into start and end time text. Both first get the selected
            // date and may be moved to the next date below.
            String[] l_perdInfo_arr= l_perdInfo.split(" - ");

            l_startTimeTxt= m_selDateInSessionSubaNeram +" " + l_perdInfo_arr[0];
            l_endTimeTxt  = m_selDateInSessionSubaNeram +" " + l_perdInfo_arr[1];

            try {
                l_startTimeObj= m_dt12HrFormatter.parse(l_startTimeTxt);
                l_endTimeObj= m_dt12HrFormatter.parse(l_endTimeTxt);
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }
            // A period that starts before sunrise belongs to the night after the selected date, so
            // its start moves to the next date. With sunrise 06:30 AM, "03:00 AM - 04:30 AM"
            // becomes next date 03:00 AM to next date 04:30 AM.
            if(l_startTimeObj.getTime()< l_sunriseTimeObj.getTime()) {
                l_startTimeTxt= l_nxtDate +" " + l_perdInfo_arr[0];
            }

            // The end uses <= where the start uses <. A period ending exactly at sunrise ends at
            // the next date's sunrise, and one ending at 12:00 AM ends at the midnight that opens
            // the next date. A period starting exactly at sunrise stays on the selected date.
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
        for (int i1 = 0; i1 < l_asuba_NeramList.size(); i1++) {
            l_neramObj=l_asuba_NeramList.get(i1);
            if(!l_asuba_NeramTimingsColl.containsKey(l_neramObj.getStartTime())) {
                // Reverse key order puts the longest period first among periods with the same
                // start.
                l_durationWiseCOLL=new TreeMap<>(Collections.reverseOrder());
                l_asuba_NeramTimingsColl.put(l_neramObj.getStartTime(),l_durationWiseCOLL);
            }
            l_durationWiseCOLL=l_asuba_NeramTimingsColl.get(l_neramObj.getStartTime());
            if (!l_durationWiseCOLL.containsKey(l_neramObj.getDurationMs())) {
                l_neramList=new ArrayList<>();
                l_durationWiseCOLL.put(l_neramObj.getDurationMs(),l_neramList);
            }
            l_neramList=l_durationWiseCOLL.get(l_neramObj.getDurationMs());
            // Periods with the same start and duration share one list, so duplicates are kept, not
            // dropped.
            l_neramList.add(l_neramObj);
        }


        //Flatten the start-time/duration map into an ordered list
        ArrayList<NeramData> l_uniqueAsubaNeramList= new ArrayList<>();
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
        ArrayList<NeramData> l_neramSeriesList_tmp = new ArrayList<>();
        NeramData l_asubaNeramObj, l_neramSeriesObj;
        long l_asubaStartTimeMs, l_asubaEndTimeMs, l_neramSeriesStartTimeMs, l_neramSeriesEndTimeMs;
        int iterCount=0;
        int iterCount2=0;

        // The series starts as one suba span from this date's sunrise to the next date's sunrise.
        // Each asuba period, taken in sorted order, then cuts the suba pieces into suba and asuba
        // parts.
        l_neramSeriesList.add(l_subaNeramObj);

        for (int i = 0; i < l_uniqueAsubaNeramList.size(); i++) {
            iterCount++;
            l_asubaNeramObj=l_uniqueAsubaNeramList.get(i);
            l_asubaStartTimeMs=l_asubaNeramObj.getStartTimeMs();
            l_asubaEndTimeMs=l_asubaNeramObj.getEndTimeMs();

            l_neramSeriesList_tmp.clear();
            for (int i2 = 0; i2 < l_neramSeriesList.size(); i2++) {
                iterCount2++;
                l_neramSeriesObj=l_neramSeriesList.get(i2);
                l_neramSeriesStartTimeMs=l_neramSeriesObj.getStartTimeMs();
                l_neramSeriesEndTimeMs=l_neramSeriesObj.getEndTimeMs();

                printForDebugging("l_neramSeriesObj="+l_neramSeriesObj);
                printForDebugging("l_asubaNeramObj="+l_asubaNeramObj);
                // Only suba pieces are split. Asuba pieces from earlier passes are copied through
                // unchanged, so overlapping asuba periods never split each other.
                if(l_neramSeriesObj.isSubaNeram()) {
                    //scenario-1: Same start and end time.
                    if (l_asubaStartTimeMs==l_neramSeriesStartTimeMs && l_asubaEndTimeMs ==l_neramSeriesEndTimeMs) {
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
                        // The asuba period covers this whole piece, so the piece becomes asuba
                        // without splitting.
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
                        l_neramSeriesList_tmp.add(l_neramSeriesObj);
                        printForDebugging("Neram...10.."+l_neramSeriesObj);
                    }
                } else if(l_neramSeriesObj.isSubaNeram()==false) {//If (suba-neram not exists in series) that is asuba-neram exists, then add it to tmp-list.
                    l_neramSeriesList_tmp.add(l_neramSeriesObj);
                }
                // The loops stop after 500 passes or 500 inner steps. iterCount2 counts steps over
                // all passes and is never reset.
                if(iterCount2>=500) {
                    break;
                }
            }
            if (iterCount>=500) {
                break;
            }
            // tmp is cleared at the start of each pass and refilled, so the series receives copies
            // of its elements rather than sharing the list.
            l_neramSeriesList.clear();
            l_neramSeriesList.addAll(l_neramSeriesList_tmp);
        }
        printForDebugging("l_neramSeriesList="+l_neramSeriesList);

        //Merge those objects in l_neramSeriesList, whose end-date = start-date
        //---------------------------------------------------------------------
        ArrayList<NeramData> l_neramSeriesMergedList= new ArrayList<>();
        NeramData l_neramSeriesObj2;
        for (int i = 0; i < l_neramSeriesList.size(); i++) {
            l_neramObj= l_neramSeriesList.get(i);
            l_neramSeriesObj2=null;
            for (NeramData n: l_neramSeriesMergedList) {
                // A piece merges into any kept piece of the same kind that ends exactly where it
                // starts; with several matches, the last one found takes it. For example, suba
                // 06:30 AM to 07:30 AM followed by suba 07:30 AM to 09:00 AM leaves one suba row
                // from 06:30 AM to 09:00 AM.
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


        // The pool of sub-period candidates holds every raw suba period, then every asuba period,
        // before any clipping.
        ArrayList<NeramData> l_arrClpsTmp= new ArrayList<>();
        l_neramSeriesList_tmp= new ArrayList<>();
        l_arrClpsTmp.addAll(l_suba_NeramList);
        l_arrClpsTmp.addAll(l_asuba_NeramList);

        //Build collection with Date and a Collection of periods that occur from that time.
        TreeMap<Date, TreeMap<Date, ArrayList<NeramData>>> l_startTime_N_NeramMapColl= new TreeMap<>();
        TreeMap<Date, ArrayList<NeramData>> l_neramMap;
        boolean l_dataInserted;
        for (NeramData n: l_neramSeriesMergedList) {
            l_neramMap=new TreeMap<>();
            l_startTime_N_NeramMapColl.put(n.getStartTime(), l_neramMap);
            // Each candidate is clipped to this span. The part inside is recorded under the span.
            // Parts outside go to l_neramSeriesList_tmp and become the candidates for later spans.
            // A candidate wholly inside is used up.
            for (NeramData n2:l_arrClpsTmp) {
                NeramData l_nObj=null;
                l_dataInserted=false;
                o3: {
                    //scenario-1
                    if (n2.getStartTimeMs() >= n.getStartTimeMs()
                            && n2.getEndTimeMs()<=n.getEndTimeMs()) {
                        l_nObj=new NeramData();
                        l_nObj.setName(n2.getName());
                        // A recorded part takes the suba/asuba kind of the span it falls in, not
                        // the kind of the raw period.
                        l_nObj.setSubaNeram(n.isSubaNeram());
                        l_nObj.setStartTimeTxt(n2.getStartTimeTxt());
                        l_nObj.setEndTimeTxt(n2.getEndTimeTxt());
                        l_dataInserted = true;
                        break o3;
                    }
                    //scenario-2
                    if (n2.getStartTimeMs()>=n.getStartTimeMs() && n2.getStartTimeMs()<n.getEndTimeMs()
                            && n2.getEndTimeMs()>n.getEndTimeMs()) {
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
                    // A candidate that does not overlap this span is carried forward unchanged for
                    // later spans.
                    l_neramSeriesList_tmp.add(n2);
                }//End o3 block
                if (l_dataInserted) {
                    // Within a span, parts are grouped by their clipped start time.
                    if (!l_neramMap.containsKey(l_nObj.getStartTime())) {
                        l_neramMap.put(l_nObj.getStartTime(),new ArrayList<>());
                    }
                    ArrayList<NeramData> l_neramArr= l_neramMap.get(l_nObj.getStartTime());
                    l_neramArr.add(l_nObj);
                }
            }//End NeramData loop n2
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

        TableLayout l_tableLayoutObj=new TableLayout(this);
        l_tableLayoutObj.setBackgroundResource(R.color.colorName24);
        l_tableLayoutObj.setStretchAllColumns(true);
        l_tableLayoutObj.setShrinkAllColumns(true);
        l_tableLayoutObj.setLayoutParams(new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        m_attavanaiLayout5.addView(l_tableLayoutObj);

        ArrayList<NeramData> l_tableData_coll= new ArrayList<>();
        //(New row) Add header row
        NeramData l_headerObj = new NeramData();
        l_headerObj.setName("நேரங்கள்");
        l_tableData_coll.add(l_headerObj);


        for(NeramData n: l_neramSeriesMergedList) {
            l_tableData_coll.add(n);
        }

        int l_rowIndx=0;
        // Highlighting compares against the device's current time. No arrow appears unless that
        // time falls inside the shown window.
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
            // The first row is the header and shows only its name. Sub-period lines are added for
            // data rows only.
            if(l_rowIndx==1) {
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
                // The span start was the key stored at 534. TreeMap compares Date keys by value,
                // so a Date for the same instant finds the entry.
                l_neramMap=l_startTime_N_NeramMapColl.get(n.getStartTime());
                for (Date l_startDtObj: l_neramMap.keySet()) {
                    l_neramList=l_neramMap.get(l_startDtObj);
                    // All parts in l_neramList share one start time, so this regrouping orders
                    // them by duration, shortest first. This is the opposite of the longest-first
                    // order at 304.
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

                    // The sorted order is written back into the list the map holds.
                    l_neramList.clear();
                    l_neramList.addAll(l_sortedNeramList);
                    for (NeramData l_nObj: l_neramList) {
                        l_perdLabel= l_nObj.getName();
                        // A trailing "(...)" note is dropped from the label. A "(" at index 0 is
                        // kept.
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
                        // Sub-period lines stack under the main row text in the same vertical
                        // layout and use the main row's background colour.
                        linearLayout_MAIN.addView(l_textView,row1Params);
                    }
                }
            }//End sub-periods
        }//End row loop
    }
}
