/*
 * Builds and draws a 4 by 4 chart for a chosen date and time: eight named items placed around
 * twelve border cells, three markers with degree-minute values, and two centre cells with date,
 * day and time text. The chosen date and time live in static fields, so onCreate either seeds them
 * from the clock or redisplays the previous choice. Every change ends in setDataForKaatam, which
 * reads the text views back, computes sunrise, calls getJaamakkolData for a map of lists and
 * strings, and hands that map to renderJaamakolKattam. Tapping a border cell opens
 * fragment_popup_info through openInfoDialog.
 */
package com.fendavel.maanavar;

import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Screen activity; the chart state is held in the fields below, and the static date/time fields
 * are shared by every instance in the process.
 */
public class activity_jaamakkol_old extends AppCompatActivity {
    /**
     * Header text at the top of the first centre cell; it is also in the colour lists, so
     * getColoredGraghaText gives it colorName2.
     */
    private static final String SCHOOL_NAME_TXT = "மாதிரி  கணிப்பு மையம்.";
    /**
     * m_year stays 0 only until setCurrentDate_Time first runs in this process, and onCreate
     * relies on that to choose between the clock and the previous selection. The month is
     * zero-based and the hour runs 0 to 23, the forms DatePickerDialog and TimePickerDialog take.
     */
    private static int m_year;
    private static int m_month;
    private static int m_day;
    private static int m_hour;
    private static int m_min;
    private static int m_sec;
    /**
     * Formatted strings shown in the date and time views; setDataForKaatam reads the views, so
     * these must be written to the views before any recompute.
     */
    private static String m_selectedDt;
    private static String m_selectedTime;
    /**
     * Container that renderJaamakolKattam clears and refills on every recompute.
     */
    private LinearLayout m_attavanaiLayout;
    /**
     * Names of the eight items; getJaamakkolData adds them to m_jaamaKolList in this order, and
     * openInfoDialog searches cell text for them.
     */
    public final String JAAMAKOL_KATHIR = "கதிர்";
    public final String JAAMAKOL_SEI = "சேய்";
    public final String JAAMAKOL_PON = "பொன்";
    public final String JAAMAKOL_MAAL = "மால்";
    public final String JAAMAKOL_PUKAR = "புகர்";
    public final String JAAMAKOL_MANDHAN = "மந்தன்";
    public final String JAAMAKOL_MATHI = "மதி";
    public final String JAAMAKOL_PAAMBHU = "பாம்பு";

    public final String JAAMAKOL_AAROODAM = "ஆரூடம்";
    /**
     * Markers appended to cell text for the three computed positions; they are also match strings
     * for getColoredGraghaText, and JAAMAKOL_KAVIPPU_1L gets a black background in
     * getPaagaiTxtChanged.
     */
    public final String JAAMAKOL_AAROODAM_1L = "(ஆரு)";
    public final String JAAMAKOL_UDHAYAM_1L = "(உத)";
    public final String JAAMAKOL_KAVIPPU_1L = "(கவி)";
    /**
     * Keys of the map returned by getJaamakkolData.
     */
    public final String JAAMAKOL_TIME_PERIODS = "JAAMAKOL_TIME_PERIODS";
    public final String JAAMAKOL_GIRAGHA_LIST = "JAAMAKOL_GIRAGHA_LIST";
    public final String JAAMAKOL_GIRAGHA_BY_DAY = "JAAMAKOL_GIRAGHA_BY_DAY";
    public final String JAAMAKOL_GIRAGHA_IN_RAASI = "JAAMAKOL_GIRAGHA_IN_RAASI";
    public final String JAAMAKOL_TIMELY_GIRAGHA_IN_RAASI = "JAAMAKOL_TIMELY_GIRAGHA_IN_RAASI";
    public final String JAAMAKOL_AAROODAM_IN_RAASI = "JAAMAKOL_AAROODAM_IN_RAASI";
    private TextView m_dateTxtView;
    private TextView m_timeTxtView;
    /**
     * Shared by the date view, the picker bounds and the combined "dd-MM-yyyy hh:mm a" string that
     * getJaamakkolData parses; changing it breaks that parse.
     */
    private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * 12-hour time with an AM/PM marker; getJaamakkolData strips the marker using
     * GenericUtil.getAM_Txt and getPM_Txt to read the minutes, so the two must agree.
     */
    private SimpleDateFormat m_tmFormatter = new SimpleDateFormat("hh:mm a");
    /**
     * Parallel lists filled once by getJaamakkolData: entry i of m_jaamaKolStartDayList is the
     * Calendar.DAY_OF_WEEK value (1 Sunday to 7 Saturday) on which item i of m_jaamaKolList leads
     * the rotation; the "15" entry never equals a weekday.
     */
    private ArrayList<String> m_jaamaKolList=new ArrayList<String>();
    private ArrayList<String> m_jaamaKolStartDayList=new ArrayList<String>();
    /**
     * Loaded lazily in getJaamakkolData and read by openInfoDialog with the "row,col" part of a
     * cell tag as key; taps can only happen after a render, which follows that load.
     */
    private HashMap<String, String> m_indxRaasiMap=null;
    /**
     * Text size in sp for every chart cell.
     */
    private int m_rowTextSize=14;
    /**
     * Set by setDataForKaatam before rendering; renderJaamakolKattam passes it to getTamilDayInfo
     * and getTimePeriodInRaasi_old.
     */
    private String m_sunRiseTime;
    private TextView m_sunRiseTextView;
    /**
     * Both are set from the same "pageType" extra.
     */
    private String m_pageId;
    private String m_pageType;
    /**
     * Most recently opened popup; infoDialogOkButtonClickAction dismisses it.
     */
    private fragment_popup_info m_infoDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so views inflated afterwards pick it up.
        GenericUtil.setPageTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jaamakkol_old);
        MyMainActivity.addActivityReference(getClass().getSimpleName(), this);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a "pageType" extra; the extras bundle and the string are
        // used without checks.
        m_pageId = m_pageType = extras.getString("pageType");
        String pageTitle = "NotSet";
        // Only "Jaamakkol_old" selects a string resource; any other value leaves the title
        // "NotSet".
        if (m_pageType.equals("Jaamakkol_old")) {
            pageTitle = getResources().getString(R.string.jaamakkol_prasannam);
        }

        GenericUtil.setPageTitle(this, pageTitle);
        // The up arrow then arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views are looked up by their id name through GenericUtil rather than by R.id constants.
        m_dateTxtView = (TextView) GenericUtil.getViewByIdString("dateTxtView", this);
        m_timeTxtView = (TextView) GenericUtil.getViewByIdString("timeTxtView", this);
        m_attavanaiLayout=(LinearLayout)findViewById(R.id.attavanaiLayout);
        m_sunRiseTextView = (TextView) GenericUtil.getViewByIdString("sunRiseTextView", this);


        // Both branches end in setDataForKaatam, so the chart is computed on every creation,
        // including after a configuration change.
        if (m_year == 0) {
            setCurrentDate_Time();
        } else {
            setSelectedDate_Time();
        }
    }


    /**
     * Seeds the static date and time fields from the clock, then displays and recomputes.
     */
    private void setCurrentDate_Time() {
        final Calendar m_calendar = Calendar.getInstance();
        Date now = m_calendar.getTime();

        m_year = m_calendar.get(Calendar.YEAR);
        m_month = m_calendar.get(Calendar.MONTH); // Note: zero based!
        m_day = m_calendar.get(Calendar.DAY_OF_MONTH);
        m_selectedDt = m_dtFormatter.format(now);

        // The local shadows the static field until it is copied over below.
        String m_selectedTime = m_tmFormatter.format(now);
        m_hour = m_calendar.get(Calendar.HOUR_OF_DAY);
        m_min = m_calendar.get(Calendar.MINUTE);

        this.m_selectedTime = m_selectedTime;
        setSelectedDate_Time();
    }

    /**
     * Text views are written first because setDataForKaatam takes its inputs from them, not from
     * the static fields.
     */
    private void setSelectedDate_Time() {
        m_dateTxtView.setText(m_selectedDt);
        m_timeTxtView.setText(m_selectedTime);
        setDataForKaatam();
    }

    /**
     * Layout click handler: it dispatches on the view tag exactly like setDateTime and then shows
     * the toast whatever the tag was.
     */
    public void setCurrentDateTime(View v) {
        setDateTime(v);
        GenericUtil.showToastMessage(activity_jaamakkol_old.this, "Current Date Time is set !!!", Toast.LENGTH_SHORT, Gravity.TOP, 0);
    }

    /**
     * The view must have a tag; "refreshIcon", "dateIcon" and "timeIcon" select an action, and any
     * other tag does nothing.
     */
    public void setDateTime(View v) {
        String tag = v.getTag().toString();
        setDateTime(tag);
    }

    private void setDateTime(String tag) {
        if (tag.equals("refreshIcon")) {
            setCurrentDate_Time();
        } else if (tag.equals("dateIcon")) {
            // Only the date fields change; the time stays as it was and the chart is recomputed
            // for the new date.
            DatePickerDialog.OnDateSetListener m_dateListener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    Calendar newDate = Calendar.getInstance();
                    newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    m_day = dayOfMonth;
                    newDate.set(Calendar.MONTH, monthOfYear);
                    m_month = monthOfYear;
                    newDate.set(Calendar.YEAR, year);
                    m_year = year;

                    String selectedDt = m_dtFormatter.format(newDate.getTime());
                    m_selectedDt = selectedDt;
                    // The view is updated before the recompute because setDataForKaatam reads the
                    // date back from it.
                    m_dateTxtView.setText(m_selectedDt);
                    setDataForKaatam();
                }
            };

            // Set Date showing in calendar start
            DatePickerDialog m_DatePicker = new DatePickerDialog(this, m_dateListener, m_year, m_month, m_day);

            // The picker is limited to a fixed range; a parse failure only leaves that bound
            // unset.
            Date minDate = null;
            Date maxDate = null;
            String minDateUdayadhi="14-04-2016";
            String maxDateRuthirothari="14-01-2038";
            try {
                minDate = m_dtFormatter.parse(minDateUdayadhi);
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }
            try {
                maxDate = m_dtFormatter.parse(maxDateRuthirothari);
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }
            if (minDate != null) {
                m_DatePicker.getDatePicker().setMinDate(minDate.getTime());
            }
            if (maxDate != null) {
                m_DatePicker.getDatePicker().setMaxDate(maxDate.getTime());
            }
            // Re-applies the held date after the bounds are set.
            m_DatePicker.updateDate(m_year, m_month, m_day);
            m_DatePicker.show();
            // Set Date showing in calendar end
        } else if (tag.equals("timeIcon")) {
            // The final false asks for a 12-hour dial, but onTimeSet still receives the hour as 0
            // to 23, which is the form m_hour stores.
            TimePickerDialog m_TimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker amPmCalFld, int h24Hour, int minute) {

                    // Only the time of this Calendar is formatted, so its date part does not
                    // matter.
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(Calendar.HOUR_OF_DAY, h24Hour);
                    m_hour = h24Hour;
                    newDate.set(Calendar.MINUTE, minute);
                    m_min = minute;

                    String selectedTime = m_tmFormatter.format(newDate.getTime());
                    // As with the date, the view must hold the new time before setDataForKaatam
                    // reads it.
                    m_selectedTime = selectedTime;
                    m_timeTxtView.setText(m_selectedTime);
                    setDataForKaatam();
                }
            }, m_hour, m_min, false);
            m_TimePicker.show();
        }
    }

    /**
     * Recomputes the whole chart; every path that changes the date or time ends here.
     */
    private void setDataForKaatam() {
        String timeVal=m_timeTxtView.getText().toString();
        String dateVal=m_dateTxtView.getText().toString();
        // Builds e.g. "14-04-2016 09:45 AM", the exact form getJaamakkolData parses.
        String dateTmVal=dateVal+" "+timeVal;
        double m_latitude = MyMainActivity.G_LATITUDE;
        double m_longtitude = MyMainActivity.G_LONGTITUE;

        // Sunrise depends on the date and on the location held statically in MyMainActivity; it is
        // kept in the field because renderJaamakolKattam needs it, so this must run before
        // rendering.
        String m_sunRiseTime = GenericUtil.getSunriseTimeForDate(m_latitude, m_longtitude, dateVal);
        this.m_sunRiseTime = m_sunRiseTime;
        m_sunRiseTextView.setText("[ சூரிய உதயம்: " + m_sunRiseTime + " ] ");

        // On its first call getJaamakkolData also fills m_jaamaKolList and m_indxRaasiMap, which
        // renderJaamakolKattam and openInfoDialog rely on.
        HashMap<String, Object> tamilDt = getJaamakkolData(timeVal,dateTmVal);


        renderJaamakolKattam(tamilDt);
    }



    /**
     * Adds spans to the given Spannable in place and returns that same object. Only the first
     * JAAMAKOL_KAVIPPU_1L occurrence gets a black background; every "[" through its next "]" is
     * shrunk to 60% and coloured black, so in "X[30°15',y]" the whole bracketed part becomes small
     * black text.
     */
    private Spannable getPaagaiTxtChanged(Spannable displayTxt){
        int ctrSpChr = 0;
        int ctrEpChr=0;

        Spannable returnTxt=displayTxt;
        String displayTxtStr=displayTxt.toString();
        ctrSpChr =  displayTxtStr.indexOf(JAAMAKOL_KAVIPPU_1L);
        if (ctrSpChr > -1) {
            ctrEpChr = ctrSpChr + JAAMAKOL_KAVIPPU_1L.length();
            BackgroundColorSpan highlightSpan = new BackgroundColorSpan(Color.BLACK);
            returnTxt.setSpan(highlightSpan, ctrSpChr, ctrEpChr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        String strtSubStr="[";
        String endSubStr="]";
        ctrSpChr = 0;
        // Each "[" must have a later "]"; otherwise indexOf returns -1 and the end becomes -1 + 1
        // = 0, before the start.
        while (true) {
            ctrSpChr = displayTxtStr.indexOf(strtSubStr,ctrSpChr);
            if (ctrSpChr > -1) {
                ctrEpChr = displayTxtStr.indexOf(endSubStr,ctrSpChr);
                RelativeSizeSpan relSizeSpan= new RelativeSizeSpan((float) 0.60);
                // The end is moved past "]" so the bracket itself is inside both spans.
                ctrEpChr=ctrEpChr+endSubStr.length();
                returnTxt.setSpan(relSizeSpan, ctrSpChr, ctrEpChr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan blackSpan= new ForegroundColorSpan(Color.BLACK);
                returnTxt.setSpan(blackSpan, ctrSpChr, ctrEpChr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes one character after this "[", so each bracket pair is handled
                // once.
                ctrSpChr=ctrSpChr+1;
            }else{
                break;
            }
        }

        return returnTxt;
    }

    /**
     * Rebuilds the chart from the map produced by getJaamakkolData. It first derives the udayam
     * and kavippu raasi numbers and texts, then lays out four table rows whose border cells show
     * raasi 12, 1, 2, 3 across the top, 11 and 4 then 10 and 5 down the sides, and 9, 8, 7, 6
     * along the bottom, with two wide centre cells in rows 2 and 3.
     */
    private void renderJaamakolKattam(HashMap<String, Object> tamilDt) {
        m_attavanaiLayout.removeAllViews();
        // Jaamam start fixed at six in the morning, used only to get the gowri name.
        String jaamamStrtTm = "06:00 " + GenericUtil.getAM_Txt();
        String gowriTxtName = GenericUtil.getGowriNameForTime(m_selectedDt, m_selectedTime, jaamamStrtTm);
        // Cells are 380 pixels high; single cells weigh 0.25 and the centre cell 0.5, so the three
        // cells of rows 2 and 3 fill the same width as the four of rows 1 and 4. These
        // LayoutParams objects are shared by many cells, so changing one changes all of them.
        int height1Width2 = 380;
        TableRow.LayoutParams dfltTblRowLyt = new TableRow.LayoutParams(0, height1Width2);
        dfltTblRowLyt.setMargins(5, 5, 5, 5);
        dfltTblRowLyt.weight=.25f;
        TableRow.LayoutParams llParams = new TableRow.LayoutParams(0, height1Width2);
        llParams.setMargins(5, 5, 5, 5);
        llParams.weight=0.5f;
        final TableLayout.LayoutParams dfltTextViewLyt = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        // Row counter for alternating backgrounds; with the single table it becomes 1, so the
        // default background stays colorName19.
        int ctr = 0;
        String aarooda_spudamTxt = (String) tamilDt.get("AaroodaSpudamTxt");
        // Three parallel lists for getColoredGraghaText: strings to find, their colours and their
        // class names. Entry 2, the JAAMAKOL_KAVIPPU_1L marker, is white so it shows on the black
        // background added in getPaagaiTxtChanged.
        ArrayList<String> complexItmsCls1_1 = new ArrayList<String>();
        complexItmsCls1_1.add(JAAMAKOL_AAROODAM_1L);
        complexItmsCls1_1.add(JAAMAKOL_UDHAYAM_1L);
        complexItmsCls1_1.add(JAAMAKOL_KAVIPPU_1L);
        complexItmsCls1_1.add(SCHOOL_NAME_TXT);
        ArrayList<Integer> complexItmsColorList1_1 = new ArrayList<Integer>();
        complexItmsColorList1_1.add(ContextCompat.getColor(this, R.color.colorName2));
        complexItmsColorList1_1.add(ContextCompat.getColor(this, R.color.colorName2));
        complexItmsColorList1_1.add(ContextCompat.getColor(this, R.color.colorWhite));
        complexItmsColorList1_1.add(ContextCompat.getColor(this, R.color.colorName2));
        ArrayList<String> complexItmsClsName1_1 = new ArrayList<String>();
        complexItmsClsName1_1.add("(ஆரு)");
        complexItmsClsName1_1.add("(உத)");
        complexItmsClsName1_1.add("(கவி)");
        complexItmsClsName1_1.add(SCHOOL_NAME_TXT);
        // Thirteen texts indexed by raasi number 1 to 12; index 0 is an empty entry that no cell
        // reads.
        ArrayList<String> giraghaInRaasiList = (ArrayList<String>) tamilDt.get(JAAMAKOL_TIMELY_GIRAGHA_IN_RAASI);
        String m_dateTxt = m_dateTxtView.getText().toString();
        String m_timeTxt = m_timeTxtView.getText().toString();
        String dateTime=m_dateTxt+" "+m_timeTxt;
        Context context = getApplicationContext();
        // TamilMonthDayCount, TamilMonthNumber and TamilDate must be numeric strings, or
        // Integer.valueOf throws NumberFormatException.
        HashMap<String, String> tamilDayInfo = GenericUtil.getTamilDayInfo(dateTime, m_sunRiseTime, context);
        String tamil_Month_Day_Cnt = tamilDayInfo.get("TamilMonthDayCount");
        String tamil_Month_Numbr = tamilDayInfo.get("TamilMonthNumber");
        int l_tamil_Month_Numbr = Integer.valueOf(tamil_Month_Numbr);
        int l_tamil_Month_Day_Cnt = Integer.valueOf(tamil_Month_Day_Cnt);
        String tamilDateStr=tamilDayInfo.get("TamilDate");
        int l_tamilDate=Integer.valueOf(tamilDateStr);

        String runningJaamam = (String) tamilDt.get("RunningJaamam");
        // First centre text: header, Tamil month and date, Tamil year in parentheses, then the
        // Gregorian date.
        String tamil_Month_Year_Day=SCHOOL_NAME_TXT+"\n"+tamilDayInfo.get("TamilMonth") + "-" +tamilDateStr + "\n (" + tamilDayInfo.get("TamilYear") + ")\n" + m_dateTxt;
        String complexItmsData1_1 = tamil_Month_Year_Day;
        // Second centre text: day name, time, running jaamam number from 1 to 8, and gowri name.
        String gregrian_Month_Year_Day = (String) tamilDt.get("Tamil_Day") + "\n" + m_timeTxt + "\nஜாமம்: " + runningJaamam + "\nகௌரி: " + gowriTxtName;


        for (int i = 0; i < 1; i++) {
            // Must return at least 24 ranges in "hh:mm a - hh:mm a" form; the first twelve and the
            // next twelve are split into two lists below.
            final ArrayList<String> l_udayamInRaasiPeriodList = GenericUtil.getTimePeriodInRaasi_old(3600, l_tamil_Month_Day_Cnt, l_tamilDate, m_sunRiseTime);
            GenericUtil.printForDebugging2("l_udayamInRaasiPeriodList="+l_udayamInRaasiPeriodList);

            ArrayList<String> l_timeInRaasiPeriodList1=new ArrayList<String>();
            ArrayList<String> l_timeInRaasiPeriodList2=new ArrayList<String>();

            for(int ctr1=0;ctr1<12;ctr1++){
                l_timeInRaasiPeriodList1.add(l_udayamInRaasiPeriodList.get(ctr1));
            }

            for(int ctr1=12;ctr1<24;ctr1++){
                l_timeInRaasiPeriodList2.add(l_udayamInRaasiPeriodList.get(ctr1));
            }

            String l_udayamInTimePeriod=null;
            int ctr1;
            // Finds the range holding the selected time, checking the first twelve before the
            // second twelve; ctr1 ends as the 0-based position within whichever half matched.
            for(ctr1=0;ctr1<12;ctr1++){
                boolean isMatching = GenericUtil.isCurrentTimeInTimeRange(m_timeTxt,l_timeInRaasiPeriodList1.get(ctr1));
                if(isMatching==true){
                    l_udayamInTimePeriod=l_timeInRaasiPeriodList1.get(ctr1);
                    break;
                }
            }
            // Not found in the first half
            if(ctr1==12){
                ctr1=-1;
            }

            // The selected time is expected to fall in one of the 24 ranges; if none matches,
            // l_udayamInTimePeriod stays null when it is split further down.
            if(ctr1==-1){
                for(int ctr3=0;ctr3<12;ctr3++){
                    boolean isMatching = GenericUtil.isCurrentTimeInTimeRange(m_timeTxt,l_timeInRaasiPeriodList2.get(ctr3));
                    if(isMatching==true){
                        l_udayamInTimePeriod=l_timeInRaasiPeriodList2.get(ctr3);
                        ctr1=ctr3;
                        break;
                    }
                }
            }

            // Position plus Tamil month number, wrapped into 1 to 12: a match at position 10 in
            // month 3 gives 10 + 1 + 3 - 1 = 13, which wraps to 1.
            int l_udayamRashiNum=ctr1+1+l_tamil_Month_Numbr-1;
            if(l_udayamRashiNum>12){
                l_udayamRashiNum=l_udayamRashiNum-12;
            }
            GenericUtil.printForDebugging2("udayaRaasiNum="+l_udayamRashiNum);
            // Raasi n starts at (n - 1) × 30 degrees, written "DDD-MM-SS"; index 0 is unused.
            String[] l_startDegreeOfRashi=new String[13];
            l_startDegreeOfRashi[0]="";
            l_startDegreeOfRashi[1]="000-00-00";
            l_startDegreeOfRashi[2]="030-00-00";
            l_startDegreeOfRashi[3]="060-00-00";
            l_startDegreeOfRashi[4]="090-00-00";
            l_startDegreeOfRashi[5]="120-00-00";
            l_startDegreeOfRashi[6]="150-00-00";
            l_startDegreeOfRashi[7]="180-00-00";
            l_startDegreeOfRashi[8]="210-00-00";
            l_startDegreeOfRashi[9]="240-00-00";
            l_startDegreeOfRashi[10]="270-00-00";
            l_startDegreeOfRashi[11]="300-00-00";
            l_startDegreeOfRashi[12]="330-00-00";
            String l_udayaRaasiPaaStart = l_startDegreeOfRashi[l_udayamRashiNum];
            GenericUtil.printForDebugging2("l_udayaRaasiPaaStart="+l_udayaRaasiPaaStart);
            GenericUtil.printForDebugging2("l_udayaInTimePeriod="+l_udayamInTimePeriod);
            //09:31 am - 10:35 am
            String[] dtAry=l_udayamInTimePeriod.split(" - ");

            String dtFormat1="dd-MM-yyyy hh:mm a";

            SimpleDateFormat sdf = new SimpleDateFormat(dtFormat1);
            Date dt3=null;
            Date dt4=null;

            try {
                // Both are parsed on the selected date; if either parse fails both fall back to
                // the current instant, making the elapsed time below 0.
                dt3 = sdf.parse(m_dateTxt+" "+dtAry[0]);
                dt4 = sdf.parse(m_dateTxt+" "+m_timeTxt);
            } catch (ParseException e) {
                System.err.println("Error parsing Date dt3=" + dt3 + " in Jaamakkol."+e);
                GenericUtil.printForDebugging2("Error parsing Date=dt3" + dt3 + " in Jaamakkol."+e);
                dt3 = new Date();
                dt4 = new Date();
            }

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(dt3);
            long strtMilSec = cal1.getTimeInMillis();
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(dt4);
            long endMilSec = cal2.getTimeInMillis();

            // One unit per two elapsed seconds, then times 60: a range starting 09:31 AM with the
            // time at 10:00 AM gives 1740 seconds, 870 units and 52200, which GenericUtil turns
            // into a degree string.
            long numOfKalaiMoved = (endMilSec - strtMilSec)/1000/2;
            long numOfViAgaLaiMoved = numOfKalaiMoved*60;

            String spudam2Subtract=GenericUtil.getPaagaiKalaiVigalFromViagalai(numOfViAgaLaiMoved);

            // The udayam position is the raasi start plus that offset, and getNatchaNPaathamTxt
            // derives its text from the sum.
            String l_udayaRaasiSpudam_1L=GenericUtil.getPaagaiKaalaiCalciVal(l_udayaRaasiPaaStart,spudam2Subtract,"+");
            String l_udayaRaasiNatchaNPadham_1L=GenericUtil.getNatchaNPaathamTxt(l_udayaRaasiSpudam_1L);
            String[] spudArry=l_udayaRaasiSpudam_1L.split("[-]");

            // The degree part goes through Integer to drop leading zeros while the minute part
            // keeps its own: "030-15-20" becomes "30°15'," followed by the text.
            String l_udayaRaasiSpudamTxt_1L=new Integer(spudArry[0]).intValue()+"°" + spudArry[1] + "'," + l_udayaRaasiNatchaNPadham_1L;
            ArrayList<String> jaamakkolAarooda_in_raashi=(ArrayList<String>) tamilDt.get(this.JAAMAKOL_AAROODAM_IN_RAASI);
            // The aarooda list holds exactly one marker, at an index from 1 to 12 (see
            // getJaamakkolData), so this index is the aarooda raasi number.
            int indxOfAarood=jaamakkolAarooda_in_raashi.indexOf(JAAMAKOL_AAROODAM_1L);
            int l_count_to_add=0;


            // Maps the Tamil month number to 1, 2 or 3; the key must be exactly "1" to "12",
            // because a miss returns null and Integer.valueOf then throws.
            HashMap<String,String> raasi_num_raasi_veethi=new HashMap<String,String>();
            raasi_num_raasi_veethi.put("1","2");
            raasi_num_raasi_veethi.put("2","1");
            raasi_num_raasi_veethi.put("3","1");
            raasi_num_raasi_veethi.put("4","1");
            raasi_num_raasi_veethi.put("5","1");
            raasi_num_raasi_veethi.put("6","2");
            raasi_num_raasi_veethi.put("7","2");
            raasi_num_raasi_veethi.put("8","3");
            raasi_num_raasi_veethi.put("9","3");
            raasi_num_raasi_veethi.put("10","3");
            raasi_num_raasi_veethi.put("11","3");
            raasi_num_raasi_veethi.put("12","2");

            int l_selected_veethi_num=Integer.valueOf(raasi_num_raasi_veethi.get(tamil_Month_Numbr));
            GenericUtil.printForDebugging2("l_selected_veethi_num="+l_selected_veethi_num);



            //----------Finding Kavi raasi number - Start
            GenericUtil.printForDebugging2("aaroodaRaasiIndx="+indxOfAarood);
            // Counts forward steps from the aarooda raasi to l_selected_veethi_num with wrap past
            // 12, giving (l_selected_veethi_num - aarooda) mod 12. Aarooda 5 with number 2 steps
            // through 6 to 12, then 1 and 2, for a count of 9; aarooda 1 with number 3 gives 2;
            // equal values give 0.
            if(indxOfAarood!=l_selected_veethi_num) {
                l_count_to_add = 0;
                int l_aaroodRaasiNum=indxOfAarood;
                while (true) {
                    if(indxOfAarood>l_selected_veethi_num){
                        l_count_to_add++;
                        l_aaroodRaasiNum++;
                        if(l_aaroodRaasiNum>12){
                            l_aaroodRaasiNum=l_aaroodRaasiNum-12;
                        }

                    }
                    else if(indxOfAarood<l_selected_veethi_num){
                        l_count_to_add++;
                        l_aaroodRaasiNum++;

                    }

                    if(l_aaroodRaasiNum==l_selected_veethi_num){
                        break;
                    }

                }
            }
            GenericUtil.printForDebugging2("l_count_to_add="+l_count_to_add);
            //----------Finding Kavi raasi number - End
            int kavipuRaasiIndx=l_udayamRashiNum+l_count_to_add;
            if(kavipuRaasiIndx>12){
                kavipuRaasiIndx=kavipuRaasiIndx-12;
            }
            GenericUtil.printForDebugging2("kavippuRaasiIndex="+kavipuRaasiIndx);


            // Offset string "N-00-00" with N from 0 to 24, built in getJaamakkolData from the
            // selected minute.
            String spudam2AddForAaroodam = (String) tamilDt.get("Spudam2Add4Aaroodam");
            //Finding spudam in kavipu killai
            String l_kavipuRaasiStartDgr[]=new String[13];
            l_kavipuRaasiStartDgr[0]="-1";
            l_kavipuRaasiStartDgr[1]="29-59-59";
            l_kavipuRaasiStartDgr[2]="059-59-59";
            l_kavipuRaasiStartDgr[3]="089-59-59";
            l_kavipuRaasiStartDgr[4]="119-59-59";
            l_kavipuRaasiStartDgr[5]="149-59-59";
            l_kavipuRaasiStartDgr[6]="179-59-59";
            l_kavipuRaasiStartDgr[7]="209-59-59";
            l_kavipuRaasiStartDgr[8]="239-59-59";
            l_kavipuRaasiStartDgr[9]="269-59-59";
            l_kavipuRaasiStartDgr[10]="299-59-59";
            l_kavipuRaasiStartDgr[11]="329-59-59";
            l_kavipuRaasiStartDgr[12]="359-59-59";
            String kavippuRaasiStartPaaga=l_kavipuRaasiStartDgr[kavipuRaasiIndx];
            String l_kavipuRaasiSpudam_1L=GenericUtil.getPaagaiKaalaiCalciVal(kavippuRaasiStartPaaga,spudam2AddForAaroodam,"-");
            String l_kavipuRaasiNatchaNPadham_1L=GenericUtil.getNatchaNPaathamTxt(l_kavipuRaasiSpudam_1L);
            String[] l_kavipuGirasiSpudArry=l_kavipuRaasiSpudam_1L.split("[-]");
            String l_kavipuRaasiSpudamTxt_1L=new Integer(l_kavipuGirasiSpudArry[0]).intValue()+"°" + l_kavipuGirasiSpudArry[1] + "'," + l_kavipuRaasiNatchaNPadham_1L;
            // Each marker text carries its value inside brackets, which getPaagaiTxtChanged later
            // shrinks and colours.
            String aaroodamRaashiTxt=JAAMAKOL_AAROODAM_1L + "[" + aarooda_spudamTxt + "]";
            String kavippuRaashiTxt=JAAMAKOL_KAVIPPU_1L+"[" + l_kavipuRaasiSpudamTxt_1L + "]";
            String udayamRaashiTxt=JAAMAKOL_UDHAYAM_1L+"[" + l_udayaRaasiSpudamTxt_1L + "]";
            // A fresh table on each render, with every column stretched across the width.
            TableLayout tlParam = new TableLayout(this);
            tlParam.setStretchAllColumns(true);
            tlParam.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));

            m_attavanaiLayout.addView(tlParam);
            ctr++;
            final int rowTxtSize=m_rowTextSize;
            int currRowBG=R.color.colorName19;
            if (ctr % 2 == 0) {
                currRowBG = R.color.colorWhite;
            }
            final int currRowBGFnl=currRowBG;

            String complexItmsData1_2;
            String complexItmsData1_3;
            String complexItmsData1_4;
            // Keeps the first centre text before complexItmsData1_1 is reused as the first cell's
            // text of each row.
            final String giraghaMainName = complexItmsData1_1;
            // One pass per table row. Cell texts start from giraghaInRaasiList, and each of the
            // three markers is appended to the cell whose raasi number equals its computed index,
            // in the order aarooda, udayam, kavippu.
            for(int ctr2=1;ctr2<=4;ctr2++) {
                final String giraghaName = giraghaMainName+"|"+ctr2;

                if(ctr2==1){
                    complexItmsData1_1=""+giraghaInRaasiList.get(12);
                    complexItmsData1_2=""+giraghaInRaasiList.get(1);
                    complexItmsData1_3=""+giraghaInRaasiList.get(2);
                    complexItmsData1_4=""+giraghaInRaasiList.get(3);

                    if(indxOfAarood==12){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==12){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==12){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,kavippuRaashiTxt);
                    }

                    if(indxOfAarood==1){
                        complexItmsData1_2=getCellTextWithNewLine(complexItmsData1_2,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==1){
                        complexItmsData1_2=getCellTextWithNewLine(complexItmsData1_2,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==1){
                        complexItmsData1_2=getCellTextWithNewLine(complexItmsData1_2,kavippuRaashiTxt);
                    }

                    if(indxOfAarood==2){
                        complexItmsData1_3=getCellTextWithNewLine(complexItmsData1_3,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==2){
                        complexItmsData1_3=getCellTextWithNewLine(complexItmsData1_3,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==2){
                        complexItmsData1_3=getCellTextWithNewLine(complexItmsData1_3,kavippuRaashiTxt);
                    }

                    if(indxOfAarood==3){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==3){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==3){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,kavippuRaashiTxt);
                    }


                }else if(ctr2==2){
                    complexItmsData1_1=""+giraghaInRaasiList.get(11);

                    if(indxOfAarood==11){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==11){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==11){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,kavippuRaashiTxt);
                    }

                    // The second cell of row 2 shows the first centre text; row 2 has no third
                    // cell, so complexItmsData1_3 is only a placeholder here.
                    complexItmsData1_2=""+ giraghaMainName;

                    complexItmsData1_3="";

                    complexItmsData1_4=""+giraghaInRaasiList.get(4);
                    if(indxOfAarood==4){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==4){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==4){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,kavippuRaashiTxt);
                    }


                }else if(ctr2==3){
                    complexItmsData1_1=""+giraghaInRaasiList.get(10);

                    if(indxOfAarood==10){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==10){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==10){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,kavippuRaashiTxt);
                    }

                    // Row 3's centre cell carries the day, time, jaamam and gowri text.
                    complexItmsData1_2=""+gregrian_Month_Year_Day;
                    complexItmsData1_3="";

                    complexItmsData1_4=""+giraghaInRaasiList.get(5);
                    if(indxOfAarood==5){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==5){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==5){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,kavippuRaashiTxt);
                    }
                }else if(ctr2==4){
                    complexItmsData1_1=""+giraghaInRaasiList.get(9);
                    if(indxOfAarood==9){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==9){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==9){
                        complexItmsData1_1=getCellTextWithNewLine(complexItmsData1_1,kavippuRaashiTxt);
                    }
                    complexItmsData1_2=""+giraghaInRaasiList.get(8);

                    if(indxOfAarood==8){
                        complexItmsData1_2=getCellTextWithNewLine(complexItmsData1_2,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==8){
                        complexItmsData1_2=getCellTextWithNewLine(complexItmsData1_2,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==8){
                        complexItmsData1_2=getCellTextWithNewLine(complexItmsData1_2,kavippuRaashiTxt);
                    }
                    complexItmsData1_3=""+giraghaInRaasiList.get(7);

                    if(indxOfAarood==7){
                        complexItmsData1_3=getCellTextWithNewLine(complexItmsData1_3,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==7){
                        complexItmsData1_3=getCellTextWithNewLine(complexItmsData1_3,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==7){
                        complexItmsData1_3=getCellTextWithNewLine(complexItmsData1_3,kavippuRaashiTxt);
                    }
                    complexItmsData1_4=""+giraghaInRaasiList.get(6);

                    if(indxOfAarood==6){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,aaroodamRaashiTxt);

                    }
                    if(l_udayamRashiNum==6){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,udayamRaashiTxt);
                    }
                    if(kavipuRaasiIndx==6){
                        complexItmsData1_4=getCellTextWithNewLine(complexItmsData1_4,kavippuRaashiTxt);
                    }
                }else{
                    complexItmsData1_1=null;
                    complexItmsData1_2=null;
                    complexItmsData1_3=null;
                    complexItmsData1_4=null;
                }



                // Rows are green; each cell wrapper sets its own background on top.
                TableRow tbRow1_1 = new TableRow(this);
                tbRow1_1.setBackgroundResource(R.color.newGreen);

                tlParam.addView(tbRow1_1);
                final LinearLayout llParams2=(LinearLayout) new LinearLayout(this);

                TextView cellData1_1 = new TextView(this);
                cellData1_1.setGravity(Gravity.CENTER);

                cellData1_1.setLayoutParams(dfltTextViewLyt);
                // Any "@@" in the cell text is removed before colouring.
                complexItmsData1_1=complexItmsData1_1.replace("@@", "");
                Spannable spannable1_1=GenericUtil.getColoredGraghaText(complexItmsData1_1,complexItmsCls1_1,complexItmsColorList1_1,complexItmsClsName1_1);
                spannable1_1=getPaagaiTxtChanged(spannable1_1);
                cellData1_1.setText(spannable1_1);
                final String giraghaName2_1 = giraghaName+"|cel1";
                cellData1_1.setTextSize(rowTxtSize);
                cellData1_1.setTypeface(null, Typeface.BOLD);
                int txtColor1_1=Color.BLUE;
                cellData1_1.setTextColor(txtColor1_1);
                int bg1_1=currRowBGFnl;
                // The cells of raasi 11, 8, 2 and 5, the positions getJaamakkolData never fills
                // with an item, get colorName8 instead of the row background; this is the raasi 11
                // case.
                if(ctr2==2){
                    bg1_1=R.color.colorName8;
                }
                cellData1_1.setBackgroundResource(bg1_1);

                // Tag "row,col|text", e.g. "4,2|…": openInfoDialog uses the part before "|" as the
                // key into m_indxRaasiMap and searches the rest for an item name.
                llParams2.setTag(ctr2+","+1+"|"+complexItmsData1_1);
                llParams2.setBackgroundResource(bg1_1);
                llParams2.setLayoutParams(dfltTblRowLyt);
                tbRow1_1.addView(llParams2);
                llParams2.addView(cellData1_1);
                llParams2.setOnClickListener(new LinearLayout.OnClickListener() {
                    public void onClick(View v) {
                        openInfoDialog(v);
                    }
                });
                //----------------- For cell 1 End


                //----------------- For cell 2 Start

                TextView cellData2 = new TextView(this);
                // Rows 2 and 3 swap in the 0.5-weight params so their centre cell spans two
                // columns; bottom and top gravity push the two centre texts toward the line
                // between them.
                TableRow.LayoutParams llParams3=dfltTblRowLyt;
                if(ctr2==2 || ctr2==3){
                    if(ctr2==2) {
                        cellData2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    }else{
                        cellData2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    }
                    llParams3=llParams;
                }else{
                    cellData2.setGravity(Gravity.CENTER);
                }
                cellData2.setLayoutParams(dfltTextViewLyt);
                complexItmsData1_2=complexItmsData1_2.replace("@@", "");
                Spannable spannable1_2=GenericUtil.getColoredGraghaText(complexItmsData1_2,complexItmsCls1_1,complexItmsColorList1_1,complexItmsClsName1_1);
                spannable1_2=getPaagaiTxtChanged(spannable1_2);
                cellData2.setText(spannable1_2);
                final String giraghaName2_2 = giraghaName2_1+"|cel2";
                cellData2.setTextSize(rowTxtSize);
                cellData2.setTypeface(null, Typeface.BOLD);
                int txtColor1_2=Color.BLUE;
                // Centre texts use colorBlue in row 2 and white on green in row 3.
                if(ctr2==2){
                    txtColor1_2=ContextCompat.getColor(this, R.color.colorBlue);
                }else if(ctr2==3){
                    txtColor1_2=ContextCompat.getColor(this, R.color.colorWhite);
                }
                cellData2.setTextColor(txtColor1_2);
                int bg1_2=currRowBGFnl;
                // Centre cells keep the green of the row; the second cell of the bottom row is
                // raasi 8 and gets colorName8.
                if(ctr2==2 || ctr2==3){
                    bg1_2=R.color.newGreen;
                }else if(ctr2==4){
                    bg1_2=R.color.colorName8;
                }
                cellData2.setBackgroundResource(bg1_2);

                final LinearLayout llParams4=(LinearLayout) new LinearLayout(this);
                llParams4.setTag(ctr2+","+2+"|"+complexItmsData1_2);
                llParams4.setBackgroundResource(bg1_2);
                llParams4.setLayoutParams(llParams3);
                tbRow1_1.addView(llParams4);
                llParams4.addView(cellData2);
                llParams4.setOnClickListener(new LinearLayout.OnClickListener() {
                    public void onClick(View v) {
                        String infoTag=v.getTag().toString();

                        // The middle cells hold the date details, not a raasi
                        if(!(infoTag.startsWith(2+","+2+"|") || infoTag.startsWith(2+","+3+"|") || infoTag.startsWith(3+","+2+"|") || infoTag.startsWith(3+","+3+"|"))){
                            openInfoDialog(v);

                        }
                    }
                });
                //----------------- For cell 2 End

                //----------------- For cell 3 start
                String giraghaName2_3 = giraghaName2_2;
                // Rows 2 and 3 have no third cell because the wide centre cell already covers that
                // width.
                if(ctr2!=2 && ctr2!=3){
                    TextView cellData3 = new TextView(this);
                    cellData3.setGravity(Gravity.CENTER);
                    cellData3.setLayoutParams(dfltTextViewLyt);
                    complexItmsData1_3=complexItmsData1_3.replace("@@", "");
                    Spannable spannable1_3=GenericUtil.getColoredGraghaText(complexItmsData1_3,complexItmsCls1_1,complexItmsColorList1_1,complexItmsClsName1_1);
                    spannable1_3=getPaagaiTxtChanged(spannable1_3);
                    cellData3.setText(spannable1_3);
                    giraghaName2_3 = giraghaName2_2+"|cel3";
                    cellData3.setTextSize(rowTxtSize);
                    cellData3.setTypeface(null, Typeface.BOLD);
                    int txtColor1_3=Color.BLUE;
                    cellData3.setTextColor(txtColor1_3);

                    int bg1_3=currRowBGFnl;
                    // Raasi 2 in the top row gets colorName8.
                    if(ctr2==1){
                        bg1_3=R.color.colorName8;
                    }
                    cellData3.setBackgroundResource(bg1_3);

                    final LinearLayout llParams5=(LinearLayout) new LinearLayout(this);
                    llParams5.setTag(ctr2+","+3+"|"+complexItmsData1_3);
                    llParams5.setBackgroundResource(bg1_3);
                    // For rows 1 and 4 this is still the shared 0.25-weight params.
                    llParams5.setLayoutParams(llParams3);
                    tbRow1_1.addView(llParams5);
                    llParams5.addView(cellData3);
                    llParams5.setOnClickListener(new LinearLayout.OnClickListener() {
                        public void onClick(View v) {
                            String infoTag=v.getTag().toString();
                            openInfoDialog(v);

                        }
                    });
                }
                //----------------- For cell 3 End

                //----------------- For cell 4 start
                TextView cellData4 = new TextView(this);
                cellData4.setGravity(Gravity.CENTER);
                cellData4.setLayoutParams(dfltTextViewLyt);
                complexItmsData1_4=complexItmsData1_4.replace("@@", "");
                Spannable spannable1_4=GenericUtil.getColoredGraghaText(complexItmsData1_4,complexItmsCls1_1,complexItmsColorList1_1,complexItmsClsName1_1);
                spannable1_4=getPaagaiTxtChanged(spannable1_4);
                cellData4.setText(spannable1_4);
                final String giraghaName2_4 = giraghaName2_3+"|cel4";
                cellData4.setTextSize(rowTxtSize);
                cellData4.setTypeface(null, Typeface.BOLD);
                int txtColor1_4=Color.BLUE;
                cellData4.setTextColor(txtColor1_4);
                int bg1_4=currRowBGFnl;
                // Raasi 5 in row 3 gets colorName8.
                if(ctr2==3){
                    bg1_4=R.color.colorName8;
                }
                cellData4.setBackgroundResource(bg1_4);

                final LinearLayout llParams6=(LinearLayout) new LinearLayout(this);
                llParams6.setTag(ctr2+","+4+"|"+complexItmsData1_4);
                llParams6.setBackgroundResource(bg1_4);
                llParams6.setLayoutParams(dfltTblRowLyt);
                tbRow1_1.addView(llParams6);
                llParams6.addView(cellData4);
                llParams6.setOnClickListener(new LinearLayout.OnClickListener() {
                    public void onClick(View v) {
                        openInfoDialog(v);
                    }
                });
                //----------------- For cell 4 End


            }

            // Empty 10 sp text view that adds space below the table.
            TextView txtView1 = new TextView(this);
            txtView1.setText("");
            txtView1.setTextSize(10);
            m_attavanaiLayout.addView(txtView1);

        }
    }

    /**
     * Appends descTxt directly with no separator, or uses it alone when the current text is null
     * or blank, so an empty cell becomes just the marker text and a filled one gets the marker
     * joined to its end.
     */
    private String getCellTextWithNewLine(String complexItmsClsName1_1, String descTxt) {

        if(complexItmsClsName1_1 == null || complexItmsClsName1_1.trim().isEmpty()){
            complexItmsClsName1_1 = descTxt;
        }else{
            complexItmsClsName1_1 = complexItmsClsName1_1+descTxt;
        }
        return complexItmsClsName1_1;
    }



    /**
     * Builds the chart data for one date and time: the time as "hh:mm a" and the full "dd-MM-yyyy
     * hh:mm a" string, whose parse failure falls back to the current instant. It finds the running
     * 90-minute period and the elapsed offset, places the eight items by weekday, rotates them by
     * period, attaches degree texts, and finds the aarooda raasi from the minute.
     * renderJaamakolKattam reads JAAMAKOL_TIMELY_GIRAGHA_IN_RAASI, JAAMAKOL_AAROODAM_IN_RAASI,
     * RunningJaamam, Tamil_Day, AaroodaSpudamTxt and Spudam2Add4Aaroodam.
     */
    public HashMap<String, Object> getJaamakkolData(String pTime_HH_MI_12Hours, String pDateIn12HrFormat) {

        HashMap<String, Object> returnData = new HashMap<String, Object>();
        GenericUtil.printForDebugging2("pTime_HH_MI_12Hours="+pTime_HH_MI_12Hours);
        GenericUtil.printForDebugging2("pDateIn12HrFormat="+pDateIn12HrFormat);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Date dt = null;
        try {
            dt = sdf.parse(pDateIn12HrFormat);
        } catch (ParseException e) {
            System.err.println("Error parsing Date=" + dt + " in Jaamakkol."+e);
            GenericUtil.printForDebugging2("Error parsing Date=" + dt + " in Jaamakkol."+e);
            dt = new Date();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        ArrayList<String> l_timeRangeList = new ArrayList<String>();
        ArrayList<String> jaamaKolSpudamTxtList = new ArrayList<String>();
        ArrayList<String> jaamaKolNatchaList = new ArrayList<String>();

        // The map holds this same list, so the sixteen ranges added below are visible through it.
        returnData.put(JAAMAKOL_TIME_PERIODS, l_timeRangeList);

        // Periods start at 06:00 AM on the given date.
        Calendar l_cal=Calendar.getInstance();
        l_cal.setTime(dt);
        l_cal.set(Calendar.HOUR, 6);
        l_cal.set(Calendar.MINUTE, 0);
        l_cal.set(Calendar.SECOND, 0);
        l_cal.set(Calendar.AM_PM, Calendar.AM);
        boolean timeRangeFound=false;
        int timeFallIndx=0;
        long numOfKalaiMoved=0l;
        // Sixteen periods of 90 minutes cover the 24 hours from 06:00 AM to 06:00 AM next day;
        // only the first period whose clock range holds the time is recorded.
        for(int ctr=1;ctr<=16;ctr++){
            Date startDt = l_cal.getTime();

            // Each jaamam spans 1 hour 30 minutes
            l_cal.add(Calendar.HOUR, 1);
            l_cal.add(Calendar.MINUTE, 30);
            l_cal.add(Calendar.SECOND, 0);
            Date endDt = l_cal.getTime();

            String l_timeStr = m_tmFormatter.format(startDt) + " - " + m_tmFormatter.format(endDt);

            if(timeRangeFound==false) {
                // Only clock times are compared, so a period after midnight can match even though
                // its computed start lies on the next calendar day.
                timeRangeFound = GenericUtil.isCurrentTimeInTimeRange(pTime_HH_MI_12Hours,l_timeStr);
                if(timeRangeFound==true){
                    GenericUtil.printForDebugging2("startDt="+startDt);
                    GenericUtil.printForDebugging2("endDt="+endDt);


                    GenericUtil.printForDebugging2("Given Date="+dt);
                    long strtMilSec = startDt.getTime();
                    long endMilSec = dt.getTime();
                    if (strtMilSec > endMilSec) {
                        // The matched period starts on the next calendar day, so its start on the
                        // given date is one day earlier.
                        Calendar prevDayStrtCal = Calendar.getInstance();
                        prevDayStrtCal.setTime(startDt);
                        prevDayStrtCal.add(Calendar.DAY_OF_MONTH, -1);
                        strtMilSec = prevDayStrtCal.getTimeInMillis();
                    }

                    // For 00:45 AM the matched period 12:00 AM - 01:30 AM is moved back to
                    // midnight of the same day, giving 2700 seconds.
                    long timeDiffMilSec=endMilSec-strtMilSec;
                    long timeDiffInSec=timeDiffMilSec/1000;

                    // One unit per two seconds, so 2700 seconds give 1350; it stays 0 if no period
                    // matched.
                    numOfKalaiMoved = timeDiffInSec/2;

                    GenericUtil.printForDebugging2("timeDiffInSec="+timeDiffInSec);
                    GenericUtil.printForDebugging2("numOfKalaiMoved="+numOfKalaiMoved);
                    GenericUtil.printForDebugging2("numOfVigalaiMoved="+timeDiffInSec*30);

                    // 0-based period number from 0 to 15.
                    timeFallIndx=ctr-1;
                }
            }

            l_timeRangeList.add(l_timeStr);
        }


        // Times 60, then converted by GenericUtil into the offset subtracted from each fixed end
        // position below.
        long numOfVigalaiMoved=numOfKalaiMoved*60;
        String spudam2Subtract=GenericUtil.getPaagaiKalaiVigalFromViagalai(numOfVigalaiMoved);
        GenericUtil.printForDebugging2("spudam2Subtract="+spudam2Subtract);

        // Fixed end positions 45 degrees apart for raasi 1, 3, 4, 6, 7, 9, 10 and 12; "-1" marks
        // 0, 2, 5, 8 and 11, which get null entries so both lists keep thirteen entries aligned
        // with raasi numbers.
        String[] l_kavipuRaasiStartDgr=new String[13];
        l_kavipuRaasiStartDgr[0]="-1";
        l_kavipuRaasiStartDgr[1]="044-59-59";
        l_kavipuRaasiStartDgr[2]="-1";
        l_kavipuRaasiStartDgr[3]="089-59-59";
        l_kavipuRaasiStartDgr[4]="134-59-59";
        l_kavipuRaasiStartDgr[5]="-1";
        l_kavipuRaasiStartDgr[6]="179-59-59";
        l_kavipuRaasiStartDgr[7]="224-59-59";
        l_kavipuRaasiStartDgr[8]="-1";
        l_kavipuRaasiStartDgr[9]="269-59-59";
        l_kavipuRaasiStartDgr[10]="314-59-59";
        l_kavipuRaasiStartDgr[11]="-1";
        l_kavipuRaasiStartDgr[12]="359-59-59";

        for(int ctr=0;ctr<13;ctr++){
            if(l_kavipuRaasiStartDgr[ctr].equals("-1")==true){
                jaamaKolSpudamTxtList.add(null);
                jaamaKolNatchaList.add(null);
            }else{
                String spudam2SubtractFrom=l_kavipuRaasiStartDgr[ctr];
                String l_kavipuRaasiSpudam=GenericUtil.getPaagaiKaalaiCalciVal(spudam2SubtractFrom, spudam2Subtract,"-");
                jaamaKolNatchaList.add(GenericUtil.getNatchaNPaathamTxt(l_kavipuRaasiSpudam));
                GenericUtil.printForDebugging2("spudam2SubtractFrom="+spudam2SubtractFrom+"; resultSpudam="+l_kavipuRaasiSpudam);
                String[] l_kavipuGirasiSpudArry=l_kavipuRaasiSpudam.split("[-]");
                // Degree part as an integer and minute part as written, e.g. "044-30-10" becomes
                // "44°30'".
                String l_kavipuRaasiSpudamTxt=new Integer(l_kavipuGirasiSpudArry[0]).intValue()+"°" + l_kavipuGirasiSpudArry[1] + "'";
                jaamaKolSpudamTxtList.add(l_kavipuRaasiSpudamTxt);
            }
        }

        GenericUtil.printForDebugging2("l_jaamaKolSpudamTxtList="+jaamaKolSpudamTxtList);
        GenericUtil.printForDebugging2("l_jaamaKolNatchaList="+jaamaKolNatchaList);
        GenericUtil.printForDebugging2("l_timeRangeList="+l_timeRangeList);

        // The map holds the list itself, so items added on the first call below are visible
        // through it; later calls reuse the filled lists.
        returnData.put(JAAMAKOL_GIRAGHA_LIST, m_jaamaKolList);

        // Filled only on the first call in this activity instance; the two lists stay
        // index-aligned.
        if(m_jaamaKolList.size()==0){
            m_jaamaKolList.add(JAAMAKOL_KATHIR);
            m_jaamaKolStartDayList.add("1");

            m_jaamaKolList.add(JAAMAKOL_SEI);
            m_jaamaKolStartDayList.add("3");

            m_jaamaKolList.add(JAAMAKOL_PON);
            m_jaamaKolStartDayList.add("5");

            m_jaamaKolList.add(JAAMAKOL_MAAL);
            m_jaamaKolStartDayList.add("4");

            m_jaamaKolList.add(JAAMAKOL_PUKAR);
            m_jaamaKolStartDayList.add("6");

            m_jaamaKolList.add(JAAMAKOL_MANDHAN);
            m_jaamaKolStartDayList.add("7");

            m_jaamaKolList.add(JAAMAKOL_MATHI);
            m_jaamaKolStartDayList.add("2");

            m_jaamaKolList.add(JAAMAKOL_PAAMBHU);
            m_jaamaKolStartDayList.add("15");
        }

        // Loaded once and kept for openInfoDialog.
        if(m_indxRaasiMap==null){
            m_indxRaasiMap=DataFromFile.GET_KATTA_INDEX_RAASI_NAME_MAP();
        }

        GenericUtil.printForDebugging2("m_indxRaasiMap="+m_indxRaasiMap);

        int dayOfWeek=cal.get(Calendar.DAY_OF_WEEK);
        GenericUtil.printForDebugging2("dayOfWeek="+dayOfWeek);
        // Each weekday 1 to 7 appears once in the start-day list, so the index is always found;
        // graghaVal is only logged.
        int indxOfSubStrtGiragha=m_jaamaKolStartDayList.indexOf(""+dayOfWeek);
        String graghaVal=m_jaamaKolList.get(indxOfSubStrtGiragha);
        GenericUtil.printForDebugging2("graghaVal="+graghaVal);
        ArrayList<String> listOne = new ArrayList<String>();
        boolean isNewPartStarted=false;
        ArrayList<String> listTwo = new ArrayList<String>();
        // Rotate the list so that it starts from the planet of the day
        for(int ctr=0;ctr<m_jaamaKolStartDayList.size();ctr++){
            String currDayVal = m_jaamaKolStartDayList.get(ctr);
            if(isNewPartStarted == false && currDayVal.equals(""+dayOfWeek)){
                isNewPartStarted=true;
            }

            boolean containsDay = isNewPartStarted;

            if(containsDay==true){
                listOne.add(m_jaamaKolList.get(ctr));
            }else{
                listTwo.add(m_jaamaKolList.get(ctr));
            }
        }

        listOne.addAll(listTwo);

        returnData.put(JAAMAKOL_GIRAGHA_BY_DAY, listOne);

        GenericUtil.printForDebugging2("listOne="+listOne);

        listTwo.clear();

        ArrayList<String> myList = new ArrayList<String>();

        // Corner raasis (0, 2, 5, 8, 11) stay empty; others get the planets in reverse order
        int giraghaIndx=8;
        for(int ctr1=0;ctr1<=12;ctr1++){
            String shortStr;
            if(ctr1==0 || ctr1==2 || ctr1==5 || ctr1==8 || ctr1==11){
                shortStr="";
            }else{
                giraghaIndx--;
                shortStr=listOne.get(giraghaIndx);
            }
            myList.add(shortStr);
        }

        GenericUtil.printForDebugging2("l_giraghaInRaasiList="+myList);
        returnData.put(JAAMAKOL_GIRAGHA_IN_RAASI, myList);

        //--------Re-ordering listOne based on timeFallIndx - Start
        String l_timePeriodOccurs=null;

        // isInFirstHalf is only logged.
        boolean isInFirstHalf=timeFallIndx<8;

        returnData.put("l_timePeriodOccurs", null);
        GenericUtil.printForDebugging2("l_timePeriodOccurs="+l_timePeriodOccurs);
        GenericUtil.printForDebugging2("l_timeFallIndx="+timeFallIndx);

        // Periods 8 to 15 reuse rotation counts 0 to 7, so RunningJaamam is always "1" to "8".
        if(timeFallIndx>7){
            timeFallIndx=timeFallIndx-8;
        }
        GenericUtil.printForDebugging2("l_isInFirstHalf="+isInFirstHalf);
        GenericUtil.printForDebugging2("l_num_of_rotation="+timeFallIndx);

        returnData.put("RunningJaamam", ""+(timeFallIndx+1));

        ArrayList<String> temp1 = new ArrayList<String>();
        ArrayList<String> temp2 = new ArrayList<String>();
        // With no rotation temp1 already holds the placement; otherwise temp2 holds the source for
        // the first step and each step rebuilds temp1.
        if(timeFallIndx == 0){
            temp1.addAll(myList);
        }else{
            temp2.addAll(myList);
        }
        for(int ctr1=1;ctr1<=timeFallIndx;ctr1++){
            temp1.clear();
            for(int ctr2=0;ctr2<=12;ctr2++){
                temp1.add("");
            }

            // Move each planet back by one raasi, skipping the corner raasis
            for(int ctr2=0;ctr2<=12;ctr2++){
                String tmpVal=temp2.get(ctr2);
                if(!tmpVal.equals("")){
                    int tmpIndx=ctr2;
                    tmpIndx=tmpIndx-1;
                    if(tmpIndx<=0){
                        tmpIndx=tmpIndx+12;
                        if(tmpIndx==0){
                            tmpIndx=12;
                        }

                    }
                    if(tmpIndx==2 || tmpIndx==5 || tmpIndx==8 || tmpIndx==11){
                        tmpIndx=tmpIndx-1;
                    }
                    temp1.set(tmpIndx,tmpVal);
                }
            }
            temp2.clear();
            temp2.addAll(temp1);
        }

        //------------Reorder for spudam & natcha
        ArrayList<String> tmpNewArr = new ArrayList<String>();
        // Null degree entries are exactly the empty slots 0, 2, 5, 8 and 11, so every item gets a
        // text of the form "NAME[deg°min',text]".
        tmpNewArr.addAll(temp1);
        temp1.clear();

        for(int ctr=0;ctr<tmpNewArr.size();ctr++){
            String tmpSpudam=jaamaKolSpudamTxtList.get(ctr);
            String tmpNatcha=jaamaKolNatchaList.get(ctr);
            String tmpText="";
            if(tmpSpudam==null){
                tmpText="";
            }else{
                tmpText=tmpNewArr.get(ctr)+"["+tmpSpudam+","+tmpNatcha+"]";
            }
            temp1.add(tmpText);
        }
        //------------Reorder for spudam & natcha

        returnData.put(JAAMAKOL_TIMELY_GIRAGHA_IN_RAASI, temp1);
        GenericUtil.printForDebugging2("l_giraghaInRaasiReorderedList="+temp1);
        GenericUtil.printForDebugging2("pDateIn12HrFormat="+pDateIn12HrFormat);
        GenericUtil.printForDebugging2("Date for getting TamilDay="+dt+" in Jaamakkol.");
        // getDayBySameDay gives the English name with false and the Tamil name with true.
        String engDayName = GenericUtil.getDayBySameDay(false, dt);
        returnData.put("English_Day", engDayName);
        GenericUtil.printForDebugging2("English_Day="+engDayName);
        String tamilDayName = GenericUtil.getDayBySameDay(true, dt);
        returnData.put("Tamil_Day", tamilDayName);
        GenericUtil.printForDebugging2("Tamil_Day="+tamilDayName);



        //----------------Finding aarooda in raasi
        String timeHHmm=pTime_HH_MI_12Hours.replace(" " + GenericUtil.getAM_Txt(),"").replace(" " + GenericUtil.getPM_Txt(),"");

        String[] timeHHmmAry=timeHHmm.split(":");
        String mmVal=timeHHmmAry[1];
        int mmValInt=Integer.valueOf(mmVal);
        // Minutes become seconds and are bucketed into twelve 300-second (5-minute) ranges: 10:47
        // gives 2820 seconds, inside 2700 to 3000, so the aarooda raasi is 10. Minutes 0 to 59
        // give 0 to 3540, so exactly one bucket matches.
        int minToMatch=mmValInt*60;
        GenericUtil.printForDebugging2("mmVal="+mmVal);

        ArrayList<String> l_aaroodaRaasiList=new ArrayList<String>();
        // Index 0 is a placeholder so list positions equal raasi numbers 1 to 12.
        l_aaroodaRaasiList.add("");
        returnData.put(JAAMAKOL_AAROODAM_IN_RAASI, l_aaroodaRaasiList);

        int strtMinInSec=0;
        int endMinInSec=strtMinInSec;
        int aaroodaRaasiNum=1;
        // Each raasi covers 5 minutes of the running hour
        for(int ctr=1;ctr<=12;ctr++){
            endMinInSec=strtMinInSec+300;
            GenericUtil.printForDebugging2("strtMinInSec="+strtMinInSec+"; endMinInSec="+endMinInSec);
            if(minToMatch>=strtMinInSec && minToMatch<endMinInSec){
                l_aaroodaRaasiList.add(JAAMAKOL_AAROODAM_1L);
                aaroodaRaasiNum=ctr;
            }else{
                l_aaroodaRaasiList.add("");
            }
            strtMinInSec=endMinInSec;
        }

        GenericUtil.printForDebugging2("l_aaroodaRaasiNum="+aaroodaRaasiNum);
        GenericUtil.printForDebugging2("l_aaroodaRaasiList="+l_aaroodaRaasiList);

        // Raasi n starts at (n - 1) × 30 degrees.
        String[] l_startDegreeOfRashi_1L=new String[13];
        l_startDegreeOfRashi_1L[0]="-1";
        l_startDegreeOfRashi_1L[1]="000-00-00";
        l_startDegreeOfRashi_1L[2]="030-00-00";
        l_startDegreeOfRashi_1L[3]="060-00-00";
        l_startDegreeOfRashi_1L[4]="090-00-00";
        l_startDegreeOfRashi_1L[5]="120-00-00";
        l_startDegreeOfRashi_1L[6]="150-00-00";
        l_startDegreeOfRashi_1L[7]="180-00-00";
        l_startDegreeOfRashi_1L[8]="210-00-00";
        l_startDegreeOfRashi_1L[9]="240-00-00";
        l_startDegreeOfRashi_1L[10]="270-00-00";
        l_startDegreeOfRashi_1L[11]="300-00-00";
        l_startDegreeOfRashi_1L[12]="330-00-00";
        String l_aaroodaStartDgr=l_startDegreeOfRashi_1L[aaroodaRaasiNum];
        GenericUtil.printForDebugging2("l_aaroodaStartDgr="+l_aaroodaStartDgr);

        timeHHmm=pTime_HH_MI_12Hours.replace(" " + GenericUtil.getAM_Txt(),"").replace(" " + GenericUtil.getPM_Txt(),"");
        timeHHmmAry=timeHHmm.split(":");
        int runn_min = Integer.parseInt(timeHHmmAry[1]);
        GenericUtil.printForDebugging2("l_runn_min="+runn_min);
        // Minutes into the 5-minute bucket times 6 degrees: minute 47 gives 2 and "12-00-00", so
        // five minutes span one 30-degree raasi.
        int min_left_in_raasi=runn_min%5;
        GenericUtil.printForDebugging2("l_min_left_in_raasi="+min_left_in_raasi);
        String spudam2Add4Aaroodam=min_left_in_raasi*6+"-00-00";
        returnData.put("Spudam2Add4Aaroodam", spudam2Add4Aaroodam);

        // The aarooda position is the bucket's raasi start plus that offset, e.g. "270-00-00" and
        // "12-00-00" for 10:47.
        String l_aarudem_spudamTxt = GenericUtil.getPaagaiKaalaiCalciVal(l_aaroodaStartDgr,spudam2Add4Aaroodam,"+");
        returnData.put("AaroodaSpudam", l_aarudem_spudamTxt);
        String l_aaroodaSpudamNatchaNPadham = GenericUtil.getNatchaNPaathamTxt(l_aarudem_spudamTxt);
        String[] l_aaroodaSpudArry=l_aarudem_spudamTxt.split("[-]");
        // AaroodaSpudamTxt drops leading zeros from the degree part through Integer;
        // UdhayaSpudamTxt keeps them.
        String l_aarudemSpudamTxt=new Integer(l_aaroodaSpudArry[0]).intValue()+"°" + l_aaroodaSpudArry[1] + "'," + l_aaroodaSpudamNatchaNPadham ;
        returnData.put("AaroodaSpudamTxt", l_aarudemSpudamTxt);
        String l_udayadSpudamTxt=l_aaroodaSpudArry[0] + "°" + l_aaroodaSpudArry[1] + "'," + l_aaroodaSpudamNatchaNPadham ;
        returnData.put("UdhayaSpudamTxt", l_udayadSpudamTxt);
        //----------------Finding aarooda in raasi

        return returnData;
    }

    /**
     * A new popup is created for each tap and kept in m_infoDialog so the OK handler can dismiss
     * it.
     */
    private void openInfoDialog(View v1){
        FragmentManager fm = getFragmentManager();
        m_infoDialog = new fragment_popup_info();
        HashMap<String, Object> info = new HashMap<String, Object>();
        String infoTag=v1.getTag().toString();
        if(infoTag!=null){
            // "row,col|text" splits into the m_indxRaasiMap key and the cell text; a tag without
            // "|" leaves complexTxt null.
            String[] infoTagAry=infoTag.split("[|]");
            String raasiIndx=infoTagAry[0];
            String complexTxt=null;
            if(infoTagAry.length>1){
                complexTxt=infoTagAry[1];
            }
            String raasiNm=m_indxRaasiMap.get(raasiIndx);
            String jaamaKolName=null;

            if(complexTxt!=null){
                // The first item in m_jaamaKolList order whose name occurs in the cell text wins;
                // a cell with no item gets the raasi name alone as title.
                for(String jaamaKolNmTmp:m_jaamaKolList){
                    if(complexTxt.contains(jaamaKolNmTmp)==true){
                        jaamaKolName=jaamaKolNmTmp;
                        break;
                    }
                }
            }

            String title=null;
            if(jaamaKolName==null){
                title=raasiNm;
            }else{
                title=raasiNm+": "+jaamaKolName;
            }

            GenericUtil.printForDebugging2("raasiNm="+raasiNm+"; jaamaKolName="+jaamaKolName);
            info.put("showLayouts", "jaamakkolInfoLayout");
            info.put("Title", title);
            info.put("raasiNm", raasiNm);
            if(jaamaKolName!=null){
                info.put("jaamaKolNm", jaamaKolName);
            }
            m_infoDialog.setInputData(info);
            // The title also serves as the fragment tag.
            m_infoDialog.show(fm, title);
        }
    }

    /**
     * Layout click handler for the popup's OK button; it closes only the most recently opened
     * popup.
     */
    public void infoDialogOkButtonClickAction(View view) {
        if (m_infoDialog != null) {
            m_infoDialog.dismiss();
        }
    }
    //------------------------Page Header show & Back button action - Start
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the up arrow, goes the same way as back; every item is reported as handled by
        // returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called; backToMainPage starts a new main-page intent and finishes this one.
        backToMainPage();
    }
    //------------------------Page Header show & Back button action - End
    private void backToMainPage(){
        // Starts the main screen as a new activity and finishes this one.
        Intent homeIntent = new Intent(this, MyMainActivity.class);
        startActivity(homeIntent);
        finish();
    }

}
