/*
 * Turns a "dd-MM-yyyy hh:mm a" date text into paagai-kalai-vigalai spudam values for Sooriyan,
 * Chandran, Sevvaai, Raagu and Kethu by reading and interpolating attachment rows from
 * GraghaSpudaTablesData. getSellaanaInfo reduces the date to a year, a day count and an hour and
 * minute offset from 5:30 PM. It caches that result and the date's ayanaamsham in the per-instance
 * m_dataMap. Each computeSpudam_* method starts from the row of the nearest earlier year, adds
 * increments for the remainder, applies correction tables, and stores a saayana value and its
 * niraayana value under the C and B keys. computeSpudam_Sooriyan must run first, because the other
 * two read its V, L, S and aaram back from the map.
 */
package com.fendavel.maanavar.calculator;

import com.fendavel.maanavar.GenericUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Gragha Spudam Tamil Centric Calculator.
 */
public class GraghaSpudam {

    /**
     * Key for the cached "year|dayCount|hours|minutes" text built by getSellaanaYearsDaysHrsMins.
     * getSellaanaInfo fills it once per instance, so every later call on that instance reuses the
     * first date's values, whatever date it is passed.
     */
    public static final String A01_SELLAANA_YEAR_DAY_HR_MIN_INFO = "A01_SELLAANA_YEAR_DAY_HR_MIN_INFO";
    /**
     * Shared by all instances. When it holds non-blank text, each computeSpudam_* method subtracts
     * it instead of the ayanaamsham cached under A06, so it must be paagai-kalai-vigalai text that
     * GenericUtil.getAllInVigalai can read.
     */
    private static String m_ayanaamshaSpudam;

    /**
     * Holds computeSpudam_Sooriyan's total V as plain BigDecimal text. computeSpudam_Chandran
     * reads it back as its D value, so the entry is absent until the Sooriyan step has run.
     */
    public static final String A02_V_FROM_SOORIYAN = "A02_V_FROM_SOORIYAN";
    /**
     * Holds the Sooriyan total L as BigDecimal text; computeSpudam_Chandran reads it as its M
     * value.
     */
    public static final String A03_L_FROM_SOORIYAN = "A03_L_FROM_SOORIYAN";

    /**
     * Holds the Sooriyan S value in degrees as unformatted BigDecimal text, not
     * paagai-kalai-vigalai text. computeSpudam_Sevvaai parses it with Double.valueOf.
     */
    public static final String A04_SOORIYAN_SAAYANA_SPUDAM_VAL = "A04_SOORIYAN_SAAYANA_SPUDAM_VAL";
    /**
     * Holds the interpolated Sooriyan aaram value from attachment 14. computeSpudam_Sevvaai adds
     * it into the denominator of its tangent step.
     */
    public static final String A05_SOORIYAN_AARAM_VAL = "A05_SOORIYAN_AARAM_VAL";

    /**
     * Holds the ayanaamsham as paagai-kalai-vigalai text from getAyanaamshamForDateByBookCal,
     * computed on the first getSellaanaInfo call of an instance.
     */
    public static final String A06_AYANAAMSHAM_FOR_INPUT_DATE = "A06_AYANAAMSHAM_FOR_INPUT_DATE";

    // ------------------ Spuda Niraayanam
    public static final String B01_SPUDAM_NIRAAYANAM_SOORIYAN = "B01_SPUDAM_NIRAAYANAM_SOORIYAN";
    /**
     * These B keys, with B01 above, receive niraayana text. It is made by subtracting the
     * ayanaamsham from the matching saayana value in vigalai, adding 360 degrees when the
     * difference would be negative.
     */
    public static final String B02_SPUDAM_NIRAAYANAM_CHANDRAN = "B02_SPUDAM_NIRAAYANAM_CHANDRAN";
    public static final String B03_SPUDAM_NIRAAYANAM_SEVVAAI = "B03_SPUDAM_NIRAAYANAM_SEVVAAI";
    public static final String B04_SPUDAM_NIRAAYANAM_BUDHAN = "B04_SPUDAM_NIRAAYANAM_BUDHAN";
    public static final String B05_SPUDAM_NIRAAYANAM_GURU = "B05_SPUDAM_NIRAAYANAM_GURU";
    public static final String B06_SPUDAM_NIRAAYANAM_SUKRAN = "B06_SPUDAM_NIRAAYANAM_SUKRAN";
    public static final String B07_SPUDAM_NIRAAYANAM_SHANI = "B07_SPUDAM_NIRAAYANAM_SHANI";
    public static final String B08_SPUDAM_NIRAAYANAM_RAAGU = "B08_SPUDAM_NIRAAYANAM_RAAGU";
    public static final String B09_SPUDAM_NIRAAYANAM_KETHU = "B09_SPUDAM_NIRAAYANAM_KETHU";

    // ----------------------------Spuda Saayanam
    public static final String C01_SPUDAM_SAAYANA_SOORIYAN = "C01_SPUDAM_SAAYANA_SOORIYAN";
    /**
     * The C keys, with C01 above, receive the saayana values as padded paagai-kalai-vigalai text
     * from getPaagaiKaalaiVigalaiFromDegree, before any ayanaamsham is subtracted.
     */
    public static final String C02_SPUDAM_SAAYANA_CHANDRAN = "C02_SPUDAM_SAAYANA_CHANDRAN";
    public static final String C03_SPUDAM_SAAYANA_SEVVAAI = "C03_SPUDAM_SAAYANA_SEVVAAI";
    public static final String C04_SPUDAM_SAAYANA_BUDHAN = "C04_SPUDAM_SAAYANA_BUDHAN";
    public static final String C05_SPUDAM_SAAYANA_GURU = "C05_SPUDAM_SAAYANA_GURU";
    public static final String C06_SPUDAM_SAAYANA_SUKRAN = "C06_SPUDAM_SAAYANA_SUKRAN";
    public static final String C07_SPUDAM_SAAYANA_SHANI = "C07_SPUDAM_SAAYANA_SHANI";
    public static final String C08_SPUDAM_SAAYANA_RAAGU = "C08_SPUDAM_SAAYANA_RAAGU";
    public static final String C09_SPUDAM_SAAYANA_KETHU = "C09_SPUDAM_SAAYANA_KETHU";

    /**
     * Per-instance store of intermediate and final results keyed by the constants above. It also
     * acts as a cache, and the later planet steps need the Sooriyan entries already present, so
     * one instance serves one date and one call order.
     */
    private HashMap<String, String> m_dataMap = new HashMap<String, String>();
    /**
     * Used only to render double values with eight decimals in the debug strings of
     * computeSpudam_Sevvaai.
     */
    private static DecimalFormat df = new DecimalFormat("0.00000000");

    /**
     * Scale arguments for BigDecimal.setScale and divide; each name gives the number of decimal
     * places kept.
     */
    private static int DECIMALS_0 = 0;
    private static int DECIMALS_1 = 1;
    private static int DECIMALS_2 = 2;
    private static int DECIMALS_4 = 4;
    private static int DECIMALS_3 = 3;
    private static int DECIMALS_5 = 5;
    private static int DECIMALS_6 = 6;
    private static int DECIMALS_7 = 7;
    private static int DECIMALS_8 = 8;

    /**
     * Shared BigDecimal constants. BigDecimal is immutable, so arithmetic on them returns new
     * values and leaves these unchanged.
     */
    public static BigDecimal BIG_DECI_0 = new BigDecimal("0");
    public static BigDecimal BIG_DECI_180 = new BigDecimal("180");
    public static BigDecimal BIG_DECI_270 = new BigDecimal("270");
    public static BigDecimal BIG_DECI_360 = new BigDecimal("360");

    /**
     * hh is the 1–12 hour and a is the AM/PM marker, so "05:30 PM" parses to hour-of-day 17. Every
     * date text passed into this class must follow this pattern.
     */
    public static final String DD_MM_YYYY_FORMAT_12HR = "dd-MM-yyyy hh:mm a"; //10:30 AM
    /**
     * Shared formatter used by the static scan helpers to parse and print dates. The instance
     * methods build their own SimpleDateFormat with the same pattern instead.
     */
    public static SimpleDateFormat dt12HrFormatter = new SimpleDateFormat(DD_MM_YYYY_FORMAT_12HR);
    private String m_inputDateDDMMYYYY;

    /**
     * Computes the ayanaamsham for the given date by interpolating the
     * tharparai values of attachment 1 between the 14th April of two years.
     * 
     * @param l_dateToUse
     * @return
     */
    private String getAyanaamshamForDateByBookCal( String l_dateToUse ) {
        SimpleDateFormat l_dateFormat = new SimpleDateFormat(DD_MM_YYYY_FORMAT_12HR);

        Date l_dateObj = null, l_inputDtObj = null;
        try {
            // A parse failure is only printed and leaves both dates null, so the Calendar.setTime
            // call below then throws NullPointerException.
            l_dateObj = l_dateFormat.parse(l_dateToUse);
            l_inputDtObj = l_dateFormat.parse(l_dateToUse);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar l_baseCalToUse = Calendar.getInstance();
        l_baseCalToUse.setTime(l_dateObj);
        // The calendar year of the input decides which pair of attachment 1 rows is used.
        int l_yyyyOfBaseDt = l_baseCalToUse.get(Calendar.YEAR);

        // Setting base date => 14/04/<calender year>
        l_baseCalToUse = Calendar.getInstance();
        l_baseCalToUse.setTime(l_inputDtObj);
        // The base is 14 April of the input's year. Inputs on or after it interpolate forward from
        // that year's attachment 1 row.
        l_baseCalToUse.set(Calendar.MONTH, Calendar.APRIL);
        l_baseCalToUse.set(Calendar.DAY_OF_MONTH, 14);
        l_baseCalToUse.set(Calendar.HOUR, 00);
        l_baseCalToUse.set(Calendar.MINUTE, 00);
        l_baseCalToUse.set(Calendar.SECOND, 00);

        // Both instants are epoch milliseconds. The base calendar starts from the parsed input,
        // whose seconds and milliseconds are zero under this pattern.
        long l_inputDtSec = (l_inputDtObj.getTime());
        long l_baseDtSec = (l_baseCalToUse.getTime().getTime());

        long l_secsToAddSub = 0l;

        boolean l_takeCurrentYearData = true;

        /* If greater than base dt, just calcualte from input dtt to base dt */
        if ( l_inputDtSec >= l_baseDtSec ) {
            // Inputs on or after the base measure whole seconds forward from it; an input 10 days
            // past the base gives 864,000.
            l_secsToAddSub = ((l_inputDtSec - l_baseDtSec) / 1000l);
        } else {
            /*
             * If input dt is less than base date, then calculate from the base
             * date of the previous year.
             */
            l_baseCalToUse.set(Calendar.YEAR, (l_yyyyOfBaseDt - 1));
            // An input before 14 April is measured from 14 April of the previous year. The elapsed
            // seconds stay positive, and the previous year's row becomes the start value.
            l_secsToAddSub = ((l_inputDtSec - l_baseCalToUse.getTime().getTime()) / 1000l);
            l_takeCurrentYearData = false;
        }

        printForDebugging("secsToAddOrSub=" + l_secsToAddSub);

        // Get Attachment1 Data
        HashMap<Integer, String> l_atta1Map = new HashMap<Integer, String>();
        // Each row is split on the bar. Column 1 is the year key, and columns 2–4 are joined with
        // dashes into the text GenericUtil.getAllInTharparai reads. A repeated year keeps its last
        // row.
        for ( String l_atta1str : GraghaSpudaTablesData.GET_ATTA1_ARRY() ) {
            String[] l_tempArr = l_atta1str.split("[|]");
            l_atta1Map.put(Integer.valueOf(l_tempArr[1]), l_tempArr[2] + "-" + l_tempArr[3] + "-"
                    + l_tempArr[4]);
        }

        printForDebugging("l_atta1Map=" + l_atta1Map);

        // A second calendar starts from the current time and is given the input year and the 14
        // April fields. It supplies the two row dates whose gap sets the per-second rate.
        Calendar l_baseDtCal = Calendar.getInstance();
        // Get Year Data.
        l_baseDtCal.set(Calendar.YEAR, l_yyyyOfBaseDt);
        l_baseDtCal.set(Calendar.MONTH, Calendar.APRIL);
        l_baseDtCal.set(Calendar.DAY_OF_MONTH, 14);
        l_baseDtCal.set(Calendar.HOUR, 00);
        l_baseDtCal.set(Calendar.MINUTE, 00);
        l_baseDtCal.set(Calendar.SECOND, 00);

        printForDebugging("takeCurrentYearData=" + l_takeCurrentYearData + "; l_yyyyInput="
                + l_yyyyOfBaseDt);

        String l_currYrDataCfg = null;
        String l_nextYrDataCfg = null;
        Date l_currYrDate = null;
        Date l_nextYrDate = null;

        // Picks the bracketing rows: year and year+1 when the input is on or after 14 April, else
        // year−1 and year, with dates one calendar year apart. Both years must have attachment 1
        // rows; a missing one passes null text to GenericUtil.getAllInTharparai.
        if ( l_takeCurrentYearData ) {
            l_currYrDataCfg = l_atta1Map.get(l_yyyyOfBaseDt);
            l_nextYrDataCfg = l_atta1Map.get((l_yyyyOfBaseDt + 1));
            l_currYrDate = l_baseDtCal.getTime();
            l_baseDtCal.add(Calendar.YEAR, 1);
            l_nextYrDate = l_baseDtCal.getTime();
        } else {
            l_currYrDataCfg = l_atta1Map.get((l_yyyyOfBaseDt - 1));
            l_nextYrDataCfg = l_atta1Map.get((l_yyyyOfBaseDt));
            l_nextYrDate = l_baseDtCal.getTime();
            l_baseDtCal.add(Calendar.YEAR, -1);
            l_currYrDate = l_baseDtCal.getTime();
        }

        // Get Value in Tharparai based on Year Value.
        long l_tharatparaiYr1 = GenericUtil.getAllInTharparai(l_currYrDataCfg);
        long l_tharatparaiYr2 = GenericUtil.getAllInTharparai(l_nextYrDataCfg);

        // From Year Startdate to Year End Date, Find the Amount of seconds.
        long l_dayFromYr1ToYr2InMilli = (l_nextYrDate.getTime() - l_currYrDate.getTime());
        // The gap between the two 14 April dates in seconds is the denominator of the rate; a
        // 365-day year gives 31,536,000.
        long l_dayFromYr1ToYr2InSecs = l_dayFromYr1ToYr2InMilli / 1000l;

        long l_days = l_dayFromYr1ToYr2InSecs / (24l * 60l * 60l);
        printForDebugging("l_dayFromYr1ToYr2InDays=" + l_days);

        // Rate in tharparai per second, rounded half-up to 4 decimals before use. With rows 3,150
        // apart over 31,536,000 seconds, the exact 0.0000998857 becomes 0.0001. Half a year
        // (15,768,000 s) then adds 1,577 rather than about 1,575.
        BigDecimal l_tharparaiFor1Sec = new BigDecimal((l_tharatparaiYr2 - l_tharatparaiYr1) + "");
        // 4 decimal precision
        l_tharparaiFor1Sec = l_tharparaiFor1Sec.divide(new BigDecimal(l_dayFromYr1ToYr2InSecs + ""),
                DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging("l_tharparaiFor1Sec=" + l_tharparaiFor1Sec);

        long l_ayanaOfStartingYearInTharparai = 0l;

        if ( l_currYrDataCfg.equals(l_currYrDataCfg) ) {
            l_ayanaOfStartingYearInTharparai = l_tharatparaiYr1;
        } else {
            l_ayanaOfStartingYearInTharparai = l_tharatparaiYr2;
        }

        // The elapsed seconds times the rate, rounded half-up to whole tharparai, is added to the
        // earlier row's value l_tharatparaiYr1 to give the total.
        BigDecimal l_ayanaValToAddOrSubtract = new BigDecimal(l_secsToAddSub + "");
        l_ayanaValToAddOrSubtract = l_ayanaValToAddOrSubtract.multiply(l_tharparaiFor1Sec);
        l_ayanaValToAddOrSubtract = l_ayanaValToAddOrSubtract.setScale(0,
                BigDecimal.ROUND_HALF_UP);

        printForDebugging("For " + l_secsToAddSub + " seconds, Tharparai to be added is "
                + l_ayanaValToAddOrSubtract.longValue());

        long l_computedTotalAnayaInTharparai = l_ayanaValToAddOrSubtract.longValue()
                + l_ayanaOfStartingYearInTharparai;

        printForDebugging("l_ayanaOfStartingYearInTharparai=" + l_ayanaOfStartingYearInTharparai);
        printForDebugging("l_computedTotalAnayaInTharparai=" + l_computedTotalAnayaInTharparai);

        // GenericUtil converts the tharparai total into the paagai-kalai-vigalai text that
        // getSellaanaInfo stores under A06.
        String l_finalAyanamashaPaagai = GenericUtil
                .getPaagaiKalaiVigalFromTharparai(l_computedTotalAnayaInTharparai);

        printForDebugging("l_finalAyanamashaPaagai=" + l_finalAyanamashaPaagai);

        return l_finalAyanamashaPaagai;

    }

    /**
     * Builds the ayanaamsham by adding three readings, then passes the sum to
     * getRoundedAyanaamsam. The readings are: the attachment 1 row for the year that began on the
     * last 14 April; the attachment 1A row for the input day, or the nearest earlier tabulated
     * day; and an attachment 1B correction for the days between that tabulated day and the input.
     */
    private String getAyanaamshamForDateBySabariCal( String a_inputDt ) {
        SimpleDateFormat formatter1 = new SimpleDateFormat(DD_MM_YYYY_FORMAT_12HR);

        Date l_inputDtObj = null;
        Date l_yr_date = null;
        try {
            // A parse failure is printed and leaves the dates null, after which setTime throws
            // NullPointerException.
            l_inputDtObj = formatter1.parse(a_inputDt);
            l_yr_date = formatter1.parse(a_inputDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar l_inputDtCal = Calendar.getInstance();
        l_inputDtCal.setTime(l_inputDtObj);
        int l_yyyyInput = l_inputDtCal.get(Calendar.YEAR);
        // Calendar months are zero-based, so January is 0; the value is shifted by one before
        // reading attachment 1A.
        int l_mmInput = l_inputDtCal.get(Calendar.MONTH);
        int l_ddInput = l_inputDtCal.get(Calendar.DAY_OF_MONTH);

        Calendar l_yr_cal = Calendar.getInstance();
        l_yr_cal.setTime(l_yr_date);
        // 14 April of the input year. An input earlier than this uses the previous year's
        // attachment 1 row.
        l_yr_cal.set(Calendar.MONTH, Calendar.APRIL);
        l_yr_cal.set(Calendar.DAY_OF_MONTH, 14);
        l_yr_cal.set(Calendar.HOUR, 00);
        l_yr_cal.set(Calendar.MINUTE, 00);
        l_yr_cal.set(Calendar.SECOND, 00);

        int l_yyyyInputAtta1 = l_yyyyInput;

        Date l_yr_cal_date = l_yr_cal.getTime();
        Date l_inputDt_date = l_inputDtObj;

        if ( l_inputDt_date.getTime() >= l_yr_cal_date.getTime() ) {
            // Do Noting;
        } else {
            // input dt year is less than 14th April of current year.
            // So, the year data will be decreased by 1 year.
            l_yyyyInputAtta1 = (l_yyyyInput - 1);
        }

        // Get Attachment1 Data
        HashMap<Integer, String> l_atta1Map = new HashMap<Integer, String>();
        // Same parse as in getAyanaamshamForDateByBookCal: the year is in column 1 and three
        // columns are joined with dashes.
        for ( String l_atta1str : GraghaSpudaTablesData.GET_ATTA1_ARRY() ) {
            String[] l_tempArr = l_atta1str.split("[|]");
            l_atta1Map.put(Integer.valueOf(l_tempArr[1]), l_tempArr[2] + "-" + l_tempArr[3] + "-"
                    + l_tempArr[4]);
        }

        // Appending "-00" adds a zero fourth part, so every item handed to getRoundedAyanaamsam
        // has the four dash-separated parts it requires.
        String l_atta1DataStr = l_atta1Map.get(l_yyyyInputAtta1) + "-00";

        // Get Month Data.
        TreeMap<Integer, TreeMap<Integer, String>> l_atta1aMapl_DataTreeMap = new TreeMap<Integer, TreeMap<Integer, String>>();
        // Attachment 1A becomes month (column 1, 1–12) to day (column 2) to "a-b" text from
        // columns 3 and 4. The TreeMap keeps days ascending, which the fallback scans below rely
        // on.
        for ( String l_atta3str : GraghaSpudaTablesData.GET_ATTA1A_ARRY() ) {
            String[] l_tempArr = l_atta3str.split("[|]");

            TreeMap<Integer, String> l_innerTreeMap = l_atta1aMapl_DataTreeMap.get(Integer
                    .valueOf(l_tempArr[1]));

            if ( l_innerTreeMap == null ) {
                l_innerTreeMap = new TreeMap<Integer, String>();
                l_atta1aMapl_DataTreeMap.put(Integer.valueOf(l_tempArr[1]), l_innerTreeMap);
            }

            l_innerTreeMap.put(Integer.valueOf(l_tempArr[2]), l_tempArr[3] + "-" + l_tempArr[4]);
        }

        String l_atta1aDataStr = null;
        String l_attaDay1b = null;

        // One-based month for the attachment 1A lookup. Each month must be tabulated; otherwise
        // the get below returns null and the day lookup fails with NullPointerException.
        int l_mmInput1Less = l_mmInput + 1;
        int l_dayStr = 0;
        int l_yyyyOfDayStr = l_yyyyInput;

        boolean l_readFromAltrenateMonth = false;

        TreeMap<Integer, String> l_monthDataMap = l_atta1aMapl_DataTreeMap.get(l_mmInput1Less);
        l_atta1aDataStr = l_monthDataMap.get(l_ddInput);

        /*
         * If the below value is null then take the day less than the ddInput;
         */
        if ( l_atta1aDataStr == null ) {
            // With no row for the exact day, the scan walks the days in ascending order and keeps
            // the last one not after the input day. For tabulated days 1, 11 and 21 and an input
            // day of 17, it settles on 11.
            l_readFromAltrenateMonth = true;
            for ( Integer l_dd : l_monthDataMap.keySet() ) {
                if ( l_dd > l_ddInput ) {
                    break;
                }
                l_atta1aDataStr = l_monthDataMap.get(l_dd);
                l_dayStr = l_dd;
            }

            // If still it is null, then get the previous month Last Date
            // Data.
            if ( l_atta1aDataStr == null ) {
                // When every tabulated day of the month lies after the input, the last row of the
                // previous month is used; January steps back to December of the previous year.
                l_mmInput1Less--;
                if ( l_mmInput1Less == 0 ) {
                    l_mmInput1Less = 12;
                    l_yyyyOfDayStr = l_yyyyInput - 1;// setting previous Year
                }
                l_monthDataMap = l_atta1aMapl_DataTreeMap.get(l_mmInput1Less);

                for ( Integer l_dd : l_monthDataMap.keySet() ) {
                    l_dayStr = l_dd;
                    l_atta1aDataStr = l_monthDataMap.get(l_dayStr);
                }

            }
        }

        // Prefixing zero paagai and zero kalai turns the two-part day reading into the four-part
        // form that getRoundedAyanaamsam sums.
        l_atta1aDataStr = "000-00-" + l_atta1aDataStr;

        if ( l_readFromAltrenateMonth ) {
            /*
             * Calculate the days between the input date and the date read
             * from attachment 1a.
             */
            Calendar l_dayDiffCal = Calendar.getInstance();
            // Both ends are built on one calendar with only year, month and day replaced, so their
            // time fields match. Their difference in milliseconds, divided by 86,400,000 and
            // truncated, is the day count looked up in attachment 1B; day 17 against day 11 gives
            // 6.
            l_dayDiffCal.set(Calendar.YEAR, l_yyyyInput);
            l_dayDiffCal.set(Calendar.MONTH, l_mmInput);
            l_dayDiffCal.set(Calendar.DAY_OF_MONTH, l_ddInput);
            l_dayDiffCal.set(Calendar.HOUR, 00);
            l_dayDiffCal.set(Calendar.MINUTE, 00);
            l_dayDiffCal.set(Calendar.SECOND, 00);
            Date l_minuend = l_dayDiffCal.getTime();
            l_dayDiffCal.set(Calendar.YEAR, l_yyyyOfDayStr);
            l_dayDiffCal.set(Calendar.MONTH, l_mmInput1Less - 1);
            l_dayDiffCal.set(Calendar.DAY_OF_MONTH, l_dayStr);
            Date l_subtrahend = l_dayDiffCal.getTime();
            int l_diffDaysCount = (int) ((l_minuend.getTime() - l_subtrahend.getTime())
                    / (1000 * 60 * 60 * 24));

            // minuend - subtrahend = no of days
            // get Attachment 1b to find the equivalent data for no of
            // days.
            HashMap<Integer, String> l_atta1bMap = new HashMap<Integer, String>();
            // Attachment 1B maps a day count in column 1 to a zero-paagai, zero-kalai reading from
            // columns 2 and 3. A count with no row leaves l_attaDay1b null.
            for ( String l_atta1Bstr : GraghaSpudaTablesData.GET_ATTA1B_ARRY() ) {
                String[] l_tempArr = l_atta1Bstr.split("[|]");
                l_atta1bMap.put(Integer.valueOf(l_tempArr[1]), "000-00-" + l_tempArr[2] + "-"
                        + l_tempArr[3]);
            }

            // Get Data from Attachment 1b based on the days count.
            l_attaDay1b = l_atta1bMap.get(l_diffDaysCount);

        } else {
            // An exact day match needs no day correction; a zero four-part item keeps the summed
            // list uniform.
            l_attaDay1b = "000-00-00-00";
        }

        // Add all the vigalai and calculate the Ayanamsham.
        ArrayList<String> l_listOfPaaKaaVigTharData = new ArrayList<String>();
        l_listOfPaaKaaVigTharData.add(l_atta1DataStr);
        l_listOfPaaKaaVigTharData.add(l_atta1aDataStr);
        l_listOfPaaKaaVigTharData.add(l_attaDay1b);

        printForDebugging("l_listOfPaaKaaVigTharData=" + l_listOfPaaKaaVigTharData);

        // Sums the year, day and correction readings, with vigalai rounding and carries.
        String l_finalAyanamashaPaagai = getRoundedAyanaamsam(l_listOfPaaKaaVigTharData);
        printForDebugging("l_finalAyanamashaPaagai=" + l_finalAyanamashaPaagai);
        return l_finalAyanamashaPaagai;
    }

    /**
     * Add rounded Paagai:Kalai:vigalai
     * 
     * @param l_ayanaamshamDataList
     * @return
     */
    public static String getRoundedAyanaamsam( ArrayList<String> l_ayanaamshamDataList ) {
        int l_totalPaagaiInt = 0;
        int l_totalKalaiInt = 0;
        int l_totalVigalaiFloat = 0;
        int l_totalThurthuvamFloat = 0;
        int l_totalKalaiInt2 = 0;
        int l_totalVigalaiInt2 = 0;

        // Each item must be "p-k-v-t" with four integer parts. The parts are summed column by
        // column before any carrying, so the carries are taken once, on the totals.
        for ( String l_paagaikalaivigal : l_ayanaamshamDataList ) {
            String[] l_dataArr = l_paagaikalaivigal.split("-");
            l_totalPaagaiInt += Integer.valueOf(l_dataArr[0]);
            l_totalKalaiInt += Integer.valueOf(l_dataArr[1]);
            l_totalVigalaiFloat += Integer.valueOf(l_dataArr[2]);
            l_totalThurthuvamFloat += Integer.valueOf(l_dataArr[3]);
        }

        l_totalVigalaiInt2 += l_totalVigalaiFloat;
        // The fourth parts round into vigalai: whole sixties are added, and a remainder of 30 or
        // more adds one more. A total of 95 adds 2 vigalai, 45 adds 1, and 25 is dropped.
        if ( l_totalThurthuvamFloat >= 30 ) {
            l_totalVigalaiInt2 += (l_totalThurthuvamFloat / 60);

            if ( (l_totalThurthuvamFloat % 60) >= 30 ) {
                l_totalVigalaiInt2++;
            }
        }

        // Vigalai above 59 carry into kalai; 66 becomes 1 kalai and 6 vigalai.
        if ( l_totalVigalaiInt2 > 59 ) {
            l_totalKalaiInt2 += (l_totalVigalaiInt2 / 60);
            l_totalVigalaiInt2 = (l_totalVigalaiInt2 % 60);
        }

        l_totalKalaiInt += l_totalKalaiInt2;
        // Kalai above 59 carry into paagai. Paagai is not reduced below 360 and the result is
        // unpadded. Items "024-10-50-20", "000-00-15-40" and "000-00-00-00" give "24-11-6".
        if ( l_totalKalaiInt > 59 ) {
            l_totalPaagaiInt += (l_totalKalaiInt / 60);
            l_totalKalaiInt = (l_totalKalaiInt % 60);
        }

        String l_ayanamshaValue = l_totalPaagaiInt + "-" + l_totalKalaiInt + "-"
                + l_totalVigalaiInt2;
        return l_ayanamshaValue;
    }

    /**
     * Pads the Paagai to 3 digits and the following parts to 2 digits. Ex:
     * Input=4-6-5 gives 004-06-05
     */
    public static String getFormattedSpudamTxt( String l_paakaavigal ) {
        String l_result = null;
        // Each dash part is padded by its text length: the first to three characters, the rest to
        // two. "4-6-5" becomes "004-06-05" and "12-30-7-9" becomes "012-30-07-09". Longer parts
        // are kept as they are, and parts past the fourth are dropped.
        String[] l_dataStr = l_paakaavigal.split("-");
        if ( l_dataStr.length > 0 ) {
            int l_paagai = l_dataStr[0].length();
            l_result = (l_paagai == 1 ? "00" : (l_paagai == 2 ? "0" : "")) + l_dataStr[0];
        }

        if ( l_dataStr.length > 1 ) {
            l_result = l_result + "-" + (l_dataStr[1].length() == 1 ? "0" : "") + l_dataStr[1];
        }

        if ( l_dataStr.length > 2 ) {
            l_result = l_result + "-" + (l_dataStr[2].length() == 1 ? "0" : "") + l_dataStr[2];
        }

        if ( l_dataStr.length > 3 ) {
            l_result = l_result + "-" + (l_dataStr[3].length() == 1 ? "0" : "") + l_dataStr[3];
        }

        return l_result;
    }

    /**
     * @param l_paagaiKaalaVigal1
     * @param l_paagaiKaalaVigal2
     * @return
     */
    private static String getSubtractedPaagaiKalaiVigalai( String l_paagaiKaalaVigal1,
            String l_paagaiKaalaVigal2 ) {
        long l_sooriyanaPaagaiVigal = 0;
        long l_ayanaamshaPaagaiVigal = 0;
        long l_sooriyanSpudamRslt = 0;

        l_paagaiKaalaVigal2.split("-");

        // Both texts become total vigalai through GenericUtil.getAllInVigalai, so the subtraction
        // works on whole numbers with no borrowing between parts.
        l_sooriyanaPaagaiVigal = getAllInVigalai(l_paagaiKaalaVigal1);
        l_ayanaamshaPaagaiVigal = getAllInVigalai(l_paagaiKaalaVigal2);

        l_sooriyanSpudamRslt = l_sooriyanaPaagaiVigal - l_ayanaamshaPaagaiVigal;
        // Add 360 degrees in vigalai for -ve values.
        if ( l_sooriyanSpudamRslt < 0 ) {
            // Example: 010-00-00 (36,000) minus 023-30-00 (84,600) is −48,600. Adding 1,296,000
            // gives 1,247,400, which is 346-30-00.
            l_sooriyanSpudamRslt += 1296000;
        }

        // GenericUtil converts the vigalai total back to paagai-kalai-vigalai text; the padding of
        // the result comes from that helper.
        return GenericUtil.getPaagaiKalaiVigalFromViagalai(l_sooriyanSpudamRslt);
    }

    /**
     * @param l_paagaiKaalaVigal1
     * @return
     */
    private static long getAllInVigalai( String l_paagaiKaalaVigal1 ) {
        // Delegates to GenericUtil.getAllInVigalai. The subtraction above, the Kethu step and the
        // scan in generateDaysCountPerMonth all convert through it.
        return GenericUtil.getAllInVigalai(l_paagaiKaalaVigal1);
    }

    /**
     * Returns Year|SellaanaDayCount|DiffInHr|DiffInMin for the given date,
     * measured from the 5.30 PM of the same or the previous day.
     * 
     * @param a_dateToUse
     * @return
     */
    private String getSellaanaYearsDaysHrsMins( String a_dateToUse ) {

        SimpleDateFormat writer1 = new SimpleDateFormat(DD_MM_YYYY_FORMAT_12HR);
        Date l_inputDt = null;
        try {
            // A parse failure is printed and leaves l_inputDt null, so setTime below throws
            // NullPointerException.
            l_inputDt = writer1.parse(a_dateToUse);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        Calendar l_date_cal = Calendar.getInstance();
        l_date_cal.setTime(l_inputDt);
        // HOUR_OF_DAY is the 0–23 hour, so a parsed "08:45 PM" yields 20.
        int l_hrOfDay = l_date_cal.get(Calendar.HOUR_OF_DAY);
        int l_minOfDay = l_date_cal.get(Calendar.MINUTE);
        l_date_cal.get(Calendar.SECOND);

        printForDebugging("calForGivenDt=" + l_date_cal);
        printForDebugging("l_hrOfDay=" + l_hrOfDay);
        printForDebugging("l_minOfDay=" + l_minOfDay);

        boolean l_isPrevDay = true;

        // Minutes since midnight, 0–1439; 17 × 60 + 30 = 1050 is the 5:30 PM threshold tested
        // next.
        int l_timeInMinutes = l_hrOfDay * 60;
        l_timeInMinutes += l_minOfDay;

        // If the input time is at or after 5.30pm then the same day is used,
        // else the previous day.
        if ( l_timeInMinutes >= ((17 * 60) + 30) && l_timeInMinutes <= 1439 ) {
            l_isPrevDay = false;
        }

        printForDebugging("l_isPrevDay=" + l_isPrevDay);

        // The reference point is 5:30 PM on the input's day when the input is at or after that
        // time, else 5:30 PM of the day before. Its seconds and milliseconds come from the input,
        // which the pattern leaves at zero.
        Calendar l_dtWith5_30Time = Calendar.getInstance();
        l_dtWith5_30Time.setTime(l_inputDt);
        l_dtWith5_30Time.add(Calendar.DATE, (l_isPrevDay ? -1 : 0));
        l_dtWith5_30Time.set(Calendar.HOUR_OF_DAY, 17);
        l_dtWith5_30Time.set(Calendar.MINUTE, 30);

        printForDebugging("l_dtWith5_30Time=" + l_dtWith5_30Time.getTime());
        printForDebugging("l_inputDtObj=" + l_inputDt);

        // The reference never lies after the input, so this difference is zero or negative, and
        // the sign is flipped below. Milliseconds are truncated to whole seconds in long
        // arithmetic before widening to double.
        double l_diffInSecs = ( l_dtWith5_30Time.getTimeInMillis() - l_inputDt.getTime()) / 1000l;
        int l_diffInSecBigDeci = (int) getRoundedDecical(DECIMALS_0, l_diffInSecs);
        
        l_diffInSecBigDeci = (l_diffInSecBigDeci < 0? l_diffInSecBigDeci * -1 : l_diffInSecBigDeci);
        
        // Whole minutes split into hours and minutes. 10:00 AM against 5:30 PM the day before is
        // 990 minutes, so 16 hours 30 minutes. 8:45 PM gives 3 hours 15 minutes, and exactly 5:30
        // PM gives 0 and 0, which callers skip.
        l_diffInSecBigDeci = (l_diffInSecBigDeci / 60);
        int l_diffHr = l_diffInSecBigDeci / 60;
        int l_diffMin = l_diffInSecBigDeci - (l_diffHr * 60);
        

        printForDebugging("Time diff Hr.Min=" + l_diffHr + "." + l_diffMin);

        // The year comes from the reference day, so an input before 5:30 PM on the first day of
        // the year belongs to the previous year.
        int l_yyyyOfDayAdded = l_dtWith5_30Time.get(Calendar.YEAR);

        // 1st Rule - Get the last 2 digit of the years.
        int l_yyRemainder = (l_yyyyOfDayAdded % 100);
        printForDebugging("l_yyRemainder=" + l_yyRemainder);

        // 3rd Rule - Result of dividing the last 2 digits by 4.
        int l_rule3Result = (l_yyRemainder / 4);
        printForDebugging("l_rule3Result=" + l_rule3Result);

        // 4th Rule -
        /*
         * If year is between 2000-2099, 2400-2499 or 2800-2988 then 1, else 0
         */
        int l_rule4Result = (((l_yyyyOfDayAdded >= 2000 && l_yyyyOfDayAdded <= 2099)
                || (l_yyyyOfDayAdded >= 2400 && l_yyyyOfDayAdded <= 2499) || (l_yyyyOfDayAdded >= 2800 && l_yyyyOfDayAdded <= 2988)) ? 1
                        : 0);
        printForDebugging("l_rule4Result=" + l_rule4Result);

        /* Leap year or normal year */
        boolean l_isLeapYear = isLeapYear(l_yyyyOfDayAdded);
        // The Gregorian rule in isLeapYear decides which attachment 3 column is read.
        printForDebugging("l_leapYear=" + l_isLeapYear);

        // Calendar months are zero-based, so one is added to get 1–12.
        int l_monthVal = l_dtWith5_30Time.get(Calendar.MONTH) + 1;
        printForDebugging("monthVal=" + l_monthVal);

        String l_monthRslt = null;

        for ( String l_atta3str : GraghaSpudaTablesData.GET_ATTA3_ARRY() ) {
            // The match is on "|" + month + "|" with no zero padding, so attachment 3 rows must
            // key months as |5| rather than |05|. With no match, l_monthRslt stays null and the
            // split below throws NullPointerException.
            if ( l_atta3str.startsWith("|" + l_monthVal + "|") ) {
                l_monthRslt = l_atta3str;
                break;
            }
        }

        String[] l_arrOfMonthRslt = l_monthRslt.split("[|]");
        // Column 3 holds the leap-year value and column 2 the normal-year value.
        int l_rule5Result = Integer.valueOf(l_isLeapYear ? l_arrOfMonthRslt[3]
                : l_arrOfMonthRslt[2]);
        printForDebugging("l_rule5Result=" + l_rule5Result);

        // This is the day of month of the reference point, not of the input, so an input before
        // 5:30 PM counts the previous day's number.
        int l_rule6Result = l_dtWith5_30Time.get(Calendar.DAY_OF_MONTH);
        l_yyyyOfDayAdded = l_dtWith5_30Time.get(Calendar.YEAR);

        printForDebugging("l_rule6Result=" + l_rule6Result);

        /*
         * Return Year|SellaanaDayCount|DiffInHr|DiffInMin where
         * SellaanaDayCount = rule3 + rule4 + rule5 + rule6
         */
        String l_finalResultStr = l_yyyyOfDayAdded + "|"
                + (l_rule3Result + l_rule4Result + l_rule5Result + l_rule6Result) + "|" + l_diffHr
                + "|" + l_diffMin;
        printForDebugging("l_sellaanaInfo=" + l_finalResultStr);
        // The day count is rule3 + rule4 + rule5 + rule6. For year 2017, the digits 17 give rule3
        // 4 and rule4 1. A reference on day 14 of a month whose attachment 3 value is 120 then
        // yields "2017|139|h|m".
        return l_finalResultStr;
    }

    /**
     * @param l_dateToUse
     */
    private String getSellaanaInfo( String l_dateToUse ) {
        String l_finalResultStr = null;

        // The first call on an instance computes and caches the sellaana text. Every later call
        // returns the cached text whatever date it is given.
        if ( m_dataMap.containsKey(A01_SELLAANA_YEAR_DAY_HR_MIN_INFO) ) {
            l_finalResultStr = m_dataMap.get(A01_SELLAANA_YEAR_DAY_HR_MIN_INFO);
        } else {
            // Stage 1
            l_finalResultStr = getSellaanaYearsDaysHrsMins(l_dateToUse);
            m_dataMap.put(A01_SELLAANA_YEAR_DAY_HR_MIN_INFO, l_finalResultStr);
        }

        // The ayanaamsham is likewise computed only from the first call's date, using the
        // getAyanaamshamForDateByBookCal variant.
        if ( !m_dataMap.containsKey(A06_AYANAAMSHAM_FOR_INPUT_DATE) ) {
            String l_ayanamsham = getAyanaamshamForDateByBookCal(l_dateToUse);
            m_dataMap.put(A06_AYANAAMSHAM_FOR_INPUT_DATE, l_ayanamsham);
        }

        return l_finalResultStr;
    }

    /*
     * Computes the saayana and niraayana spudam of Sooriyan, Raagu and Kethu,
     * and stores the V, L, Sooriyan saayana spudam and aaram values used for
     * the other planets.
     */
    private void computeSpudam_Sooriyan( String l_dateToUse ) {
        // The text is "year|dayCount|hours|minutes". The year drives every table lookup, and the
        // other three parts choose the increment tables.
        String l_sellaanaInfo = getSellaanaInfo(l_dateToUse);
        String[] l_sellanInfoArr = l_sellaanaInfo.split("[|]");
        int l_sellanaVaru = Integer.valueOf(l_sellanInfoArr[0]);
        printForDebugging("l_sellanaVaru=" + l_sellanaVaru);

        BigDecimal l_atta4M = new BigDecimal("0.0");
        BigDecimal l_atta4K = new BigDecimal("0.0");
        BigDecimal l_atta4V = new BigDecimal("0.0");
        BigDecimal l_atta4L = new BigDecimal("0.0");
        BigDecimal l_atta4A = new BigDecimal("0.0");
        BigDecimal l_atta4_A_nextVaruVal = new BigDecimal("0.0");
        int l_matching_nootraaVaru = 0;

        // Scans attachment 4 in row order. The last row whose serial number is not above the
        // sellaana year supplies M, K, A, V and L; the first row above it supplies only its A.
        // This relies on ascending serial numbers. If the first row already exceeds the year,
        // every value stays zero and the matched year is 0.
        for ( String l_atta4str : GraghaSpudaTablesData.GET_ATTA4_ARRY() ) {

            String[] l_attaTmpArr = l_atta4str.split("[|]");
            int l_sl_no = Integer.valueOf(l_attaTmpArr[1]);

            /*
             * If the sl.no is greater than the sellana year, then keep its A
             * value and break the loop.
             */
            if ( l_sl_no > l_sellanaVaru ) {
                l_atta4_A_nextVaruVal = new BigDecimal(l_attaTmpArr[4]);
                break;
            }

            // Column layout of attachment 4: 2 is M, 3 is K, 4 is A, 5 is V and 6 is L.
            l_atta4M = new BigDecimal(l_attaTmpArr[2]);
            l_atta4K = new BigDecimal(l_attaTmpArr[3]);
            l_atta4A = new BigDecimal(l_attaTmpArr[4]);
            l_atta4V = new BigDecimal(l_attaTmpArr[5]);
            l_atta4L = new BigDecimal(l_attaTmpArr[6]);

            l_matching_nootraaVaru = l_sl_no;
        }

        printForDebugging("l_matching_nootraaVaru=" + l_matching_nootraaVaru);
        printForDebugging("Atta4_M=" + l_atta4M);
        printForDebugging("Atta4_K=" + l_atta4K);
        printForDebugging("Atta4_V=" + l_atta4V);
        printForDebugging("Atta4_L=" + l_atta4L);

        // Years past the matched attachment 4 row; a matched row of 2000 and a year of 2017 give
        // 17.
        int l_year_diff = (l_sellanaVaru - l_matching_nootraaVaru);
        ArrayList<String> l_matchStrList = new ArrayList<String>();

        if ( l_year_diff > 0 ) {
            // getYearMonthManiNimiData splits the count into attachment 5 rows whose column-1
            // amounts add up to it. Each returned row has the key name glued before its leading
            // bar, so after splitting, columns 2 to 5 still hold M, K, V and L.
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA5_ARRY",
                    GraghaSpudaTablesData.GET_ATTA5_ARRY(), l_year_diff));
        }

        // The day count, hours and minutes choose rows from attachments 6, 7 and 8 in the same
        // way; a zero part adds no rows.
        int l_day_diff = (Integer.valueOf(l_sellanInfoArr[1]));

        printForDebugging("l_day_diff=" + l_day_diff);

        if ( l_day_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA6_ARRY",
                    GraghaSpudaTablesData.GET_ATTA6_ARRY(), l_day_diff));
        }

        int l_hr_diff = (Integer.valueOf(l_sellanInfoArr[2]));
        printForDebugging("l_nimish_diff=" + l_hr_diff);
        if ( l_hr_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA7_ARRY",
                    GraghaSpudaTablesData.GET_ATTA7_ARRY(), l_hr_diff));
        }

        int l_nimish_diff = (Integer.valueOf(l_sellanInfoArr[3]));
        printForDebugging("l_nimish_diff=" + l_nimish_diff);
        if ( l_nimish_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA8_ARRY",
                    GraghaSpudaTablesData.GET_ATTA8_ARRY(), l_nimish_diff));
        }

        printForDebugging("l_matchStrList=" + l_matchStrList);

        String l_year1Row = null;
        String l_year2Row = null;

        // Get the current year row and, unless it matches exactly, the next
        // year row.
        for ( String l_atta9str : GraghaSpudaTablesData.GET_ATTA9_ARRY() ) {
            // The attachment 9 scan stops at an exact year match, leaving l_year2Row null, or at
            // the first row above the year, keeping the row before it as l_year1Row. A year past
            // the last row keeps the last row alone. A year before the first row leaves l_year1Row
            // null, and the split below throws NullPointerException.
            String[] l_attaTmpArr = l_atta9str.split("[|]");
            int l_sl_no = Integer.valueOf(l_attaTmpArr[1]);

            if ( l_sl_no == l_sellanaVaru ) {
                l_year1Row = l_atta9str;
                break;
            } else if ( l_sl_no > l_sellanaVaru ) {
                l_year2Row = l_atta9str;
                break;
            }

            l_year1Row = l_atta9str;
        }

        printForDebugging("row1Str=" + l_year1Row);
        printForDebugging("row2Str=" + l_year2Row);

        String[] l_attaTmpArr = l_year1Row.split("[|]");
        int l_year1No = Integer.valueOf(l_attaTmpArr[1]);

        // Attachment 9 columns: 2 is M, 3 is K, 4 is V and 5 is L.
        BigDecimal l_atta9Yr_M = new BigDecimal(l_attaTmpArr[2]);
        BigDecimal l_atta9Yr_K = new BigDecimal(l_attaTmpArr[3]);
        BigDecimal l_atta9Yr_V = new BigDecimal(l_attaTmpArr[4]);
        BigDecimal l_atta9Yr_L = new BigDecimal(l_attaTmpArr[5]);

        if ( l_year2Row != null ) {
            l_attaTmpArr = l_year2Row.split("[|]");
            BigDecimal l_atta9Yr_M_Yr2 = new BigDecimal(l_attaTmpArr[2]);
            BigDecimal l_atta9Yr_K_Yr2 = new BigDecimal(l_attaTmpArr[3]);
            BigDecimal l_atta9Yr_V_Yr2 = new BigDecimal(l_attaTmpArr[4]);
            BigDecimal l_atta9Yr_L_Yr2 = new BigDecimal(l_attaTmpArr[5]);

            // Each value moves by one hundredth of the row-to-row difference per year past the
            // first row. M of 10 at one row and 12 at the next, 50 years on, gives 10 + 0.02 × 50
            // = 11. M and K keep 6 decimals in the step; V and L keep 4.
            int l_yearDiffFromYr1 = l_sellanaVaru - l_year1No;

            /*
             * Find out the different between the yrs( Yr2_data - yr1_data) per
             * year, multiply with the year difference and add with the year1
             * values
             */

            l_atta9Yr_M = l_atta9Yr_M.add((l_atta9Yr_M_Yr2.subtract(l_atta9Yr_M).divide(
                    new BigDecimal("100"), DECIMALS_6, BigDecimal.ROUND_HALF_UP))
                            .multiply(new BigDecimal("" + l_yearDiffFromYr1)));
            l_atta9Yr_K = l_atta9Yr_K.add((l_atta9Yr_K_Yr2.subtract(l_atta9Yr_K).divide(
                    new BigDecimal("100"), DECIMALS_6, BigDecimal.ROUND_HALF_UP))
                            .multiply(new BigDecimal("" + l_yearDiffFromYr1)));
            l_atta9Yr_V = l_atta9Yr_V.add((l_atta9Yr_V_Yr2.subtract(l_atta9Yr_V).divide(
                    new BigDecimal("100"), DECIMALS_4, BigDecimal.ROUND_HALF_UP))
                            .multiply(new BigDecimal("" + l_yearDiffFromYr1)));
            l_atta9Yr_L = l_atta9Yr_L.add((l_atta9Yr_L_Yr2.subtract(l_atta9Yr_L).divide(
                    new BigDecimal("100"), DECIMALS_4, BigDecimal.ROUND_HALF_UP))
                            .multiply(new BigDecimal("" + l_yearDiffFromYr1)));

        }

        printForDebugging("atta9Yr_M=" + l_atta9Yr_M);
        printForDebugging("atta9Yr_K=" + l_atta9Yr_K);
        printForDebugging("atta9Yr_V=" + l_atta9Yr_V);
        printForDebugging("atta9Yr_L=" + l_atta9Yr_L);

        // Calculate the A value for the input year.
        BigDecimal l_atta4Yr_A = new BigDecimal("0.0");

        // Equal A values on both attachment 4 rows skip the interpolation. Otherwise A moves by
        // one hundredth of the difference per year, using the same year_diff as the attachment 5
        // split.
        if ( l_atta4A.compareTo(l_atta4_A_nextVaruVal) == 0 ) {
            // No changes in A value.
            l_atta4Yr_A = l_atta4A;
        } else {
            l_atta4Yr_A = l_atta4A.add((l_atta4_A_nextVaruVal.subtract(l_atta4A).divide(
                    new BigDecimal("100"), DECIMALS_6, BigDecimal.ROUND_HALF_UP))
                            .multiply(new BigDecimal("" + (l_year_diff))));
        }

        printForDebugging("atta4Yr_A=" + l_atta4Yr_A);

        /*
         * Add the matching data of attachments 5 to 8 for the years, days,
         * hours and minutes.
         */
        for ( String l_atta : l_matchStrList ) {
            // Adds every matched increment row from attachments 5 to 8 into the attachment 4 base
            // values.
            String[] l_tmpAtta_5_6_7_8 = l_atta.split("[|]");
            l_atta4M = l_atta4M.add(new BigDecimal(l_tmpAtta_5_6_7_8[2]));
            l_atta4K = l_atta4K.add(new BigDecimal(l_tmpAtta_5_6_7_8[3]));
            l_atta4V = l_atta4V.add(new BigDecimal(l_tmpAtta_5_6_7_8[4]));
            l_atta4L = l_atta4L.add(new BigDecimal(l_tmpAtta_5_6_7_8[5]));

        }

        // In the totals, M and K add the interpolated attachment 9 values, V subtracts its
        // attachment 9 value from the attachment 4 sum, and L adds its value. The interpolated A
        // goes into M only.
        BigDecimal l_total_M = l_atta9Yr_M.add(l_atta4M);
        BigDecimal l_total_K = l_atta9Yr_K.add(l_atta4K);
        BigDecimal l_total_V = l_atta4V.subtract(l_atta9Yr_V);

        BigDecimal l_total_L = l_atta9Yr_L.add(l_atta4L);
        l_total_M = l_total_M.add(l_atta4Yr_A);

        // Each total at or over 360 is reduced with BigDecimal.remainder, so 370.5 becomes 10.5. A
        // negative total is left unchanged.
        if ( l_total_M.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_M = l_total_M.remainder(BIG_DECI_360);
        }

        if ( l_total_K.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_K = l_total_K.remainder(BIG_DECI_360);
        }

        if ( l_total_V.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_V = l_total_V.remainder(BIG_DECI_360);
        }

        if ( l_total_L.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_L = l_total_L.remainder(BIG_DECI_360);
        }

        printForDebugging("l_total_M=" + l_total_M);
        printForDebugging("l_total_K=" + l_total_K);
        printForDebugging("l_total_V=" + l_total_V);
        printForDebugging("l_total_L=" + l_total_L);

        // Read attachment 10; the 2nd degree column holds the values in
        // reverse order.
        TreeMap<Integer, String> l_attaMap1 = new TreeMap<Integer, String>();
        // Attachment 10 gives five readings per degree, for K fractions .00, .25, .50, .75 and
        // 1.00. Column 1's degree reads them in order; column 7's degree maps the same row in
        // reverse order, so one row serves two degrees.
        for ( String l_atta_10_str : GraghaSpudaTablesData.GET_ATTA10_ARRY() ) {
            String[] l_tempArr = l_atta_10_str.split("[|]");
            String l_deg1_str = l_tempArr[1];
            String l_val1_1_str = l_tempArr[2];
            String l_val1_2_str = l_tempArr[3];
            String l_val1_3_str = l_tempArr[4];
            String l_val1_4_str = l_tempArr[5];
            String l_val1_5_str = l_tempArr[6];

            String l_deg2_str = l_tempArr[7];

            String l_value = l_val1_1_str + "|" + l_val1_2_str + "|" + l_val1_3_str + "|"
                    + l_val1_4_str + "|" + l_val1_5_str;
            l_attaMap1.put(Integer.valueOf(l_deg1_str), l_value);

            // Add for 2nd values...
            l_value = l_val1_5_str + "|" + l_val1_4_str + "|" + l_val1_3_str + "|" + l_val1_2_str
                    + "|" + l_val1_1_str;
            l_attaMap1.put(Integer.valueOf(l_deg2_str), l_value);
        }

        // Whole and decimal parts of Total K
        int l_totK_whole = l_total_K.intValue();
        // K is split into its integer degree, which keys attachment 10, and the fraction, which
        // picks the column. The degree must be tabulated; otherwise the split of the missing row
        // throws NullPointerException.
        BigDecimal l_totK_decimals = l_total_K.subtract(new BigDecimal(l_totK_whole + ""));

        printForDebugging("l_total_K=" + l_total_K + "; l_totK_whole=" + l_totK_whole
                + "; l_totK_decimals=" + l_totK_decimals);

        String l_matAtta10Row = l_attaMap1.get(l_totK_whole);
        printForDebugging("l_matAtta10Row=" + l_matAtta10Row);

        String[] l_tmpArr = l_matAtta10Row.split("[|]");
        BigDecimal l_decimalVal_1 = new BigDecimal(l_tmpArr[0]);
        BigDecimal l_decimalVal_point_25 = new BigDecimal(l_tmpArr[1]);
        BigDecimal l_decimalVal_point_50 = new BigDecimal(l_tmpArr[2]);
        BigDecimal l_decimalVal_point_75 = new BigDecimal(l_tmpArr[3]);
        BigDecimal l_decimalVal_point_1 = new BigDecimal(l_tmpArr[4]);
        /*
         * The below value if 0, it means then no value in all the four
         * dencimals so choose then less than value for the corresponding value
         * and add the value to get the full resultant value.
         */
        BigDecimal l_val1Of_f = new BigDecimal("0.0");

        BigDecimal l_valueOfDecimal = new BigDecimal("0.0");
        BigDecimal l_matchedValue = new BigDecimal("0.0");

        // Based on the matching decimal value get the value from matching
        // with the decimal column.
        l_valueOfDecimal = l_valueOfDecimal.add(new BigDecimal(l_totK_whole));
        BigDecimal l_point_1_val = new BigDecimal("0.0");
        BigDecimal l_point_25_val = new BigDecimal("0.25");
        BigDecimal l_point_50_val = new BigDecimal("0.50");
        BigDecimal l_point_75_val = new BigDecimal("0.75");
        BigDecimal l_point_100_val = new BigDecimal("0.0");

        // compareTo ignores scale, so 0.50 and 0.5 both match. Any other fraction leaves
        // l_matchedValue at zero.
        if ( l_totK_decimals.compareTo(l_point_1_val) == 0 ) {
            l_matchedValue = l_decimalVal_1;
        } else if ( l_totK_decimals.compareTo(l_point_25_val) == 0 ) {
            l_matchedValue = l_decimalVal_point_25;
        } else if ( l_totK_decimals.compareTo(l_point_50_val) == 0 ) {
            l_matchedValue = l_decimalVal_point_50;
        } else if ( l_totK_decimals.compareTo(l_point_75_val) == 0 ) {
            l_matchedValue = l_decimalVal_point_75;
        }

        // The interpolation also runs when an exact column holds zero. The fraction picks the
        // quarter bracket, which sets the lower column, the upper column and the start degree; a
        // zero fraction falls into the first bracket.
        if ( l_matchedValue.compareTo(l_point_1_val) == 0 ) {
            BigDecimal l_topDeciVal = l_decimalVal_point_1;
            BigDecimal l_prev2TopDeciVal = l_decimalVal_1;
            BigDecimal l_lowRangeVal = l_valueOfDecimal;

            if ( l_totK_decimals.compareTo(l_point_25_val) <= 0 ) {
                l_prev2TopDeciVal = l_decimalVal_1;
                l_topDeciVal = l_decimalVal_point_25;
                l_lowRangeVal = l_lowRangeVal.add(l_point_1_val);
            } else if ( l_totK_decimals.compareTo(l_point_50_val) <= 0 ) {
                l_prev2TopDeciVal = l_decimalVal_point_25;
                l_topDeciVal = l_decimalVal_point_50;
                l_lowRangeVal = l_lowRangeVal.add(l_point_25_val);
            } else if ( l_totK_decimals.compareTo(l_point_75_val) <= 0 ) {
                l_prev2TopDeciVal = l_decimalVal_point_50;
                l_topDeciVal = l_decimalVal_point_75;
                l_lowRangeVal = l_lowRangeVal.add(l_point_50_val);
            } else {
                l_prev2TopDeciVal = l_decimalVal_point_75;
                l_topDeciVal = l_decimalVal_point_1;
                l_lowRangeVal = l_lowRangeVal.add(l_point_75_val);
            }

            printForDebugging("l_topDeciVal=" + l_topDeciVal);
            printForDebugging("l_prev2TopDeciVal=" + l_prev2TopDeciVal);
            printForDebugging("l_lowRangeVal=" + l_lowRangeVal);

            BigDecimal l_diff_for_0_25 = null;
            BigDecimal l_diff_in_actVal = null;
            BigDecimal l_diff_2 = null;
            // Diff the left to right values,
            l_diff_for_0_25 = l_topDeciVal.subtract(l_prev2TopDeciVal);

            printForDebugging("l_diff_for_0_25=" + l_diff_for_0_25);

            l_diff_in_actVal = l_total_K.subtract(l_lowRangeVal);
            l_diff_in_actVal = l_diff_in_actVal.setScale(DECIMALS_6, BigDecimal.ROUND_HALF_UP);

            printForDebugging("l_diff_in_actVal=" + l_diff_in_actVal);

            // Linear interpolation inside the quarter adds (upper − lower) / 0.25 × (K − bracket
            // start) to the lower reading. For K = 45.4 with readings 2.0 at .25 and 2.4 at .50,
            // (0.4 / 0.25) × 0.15 = 0.24, giving 2.24.
            l_diff_2 = l_diff_for_0_25.divide(l_point_25_val, DECIMALS_6,
                    BigDecimal.ROUND_HALF_UP);
            l_diff_2 = l_diff_2.multiply(l_diff_in_actVal);
            l_diff_2 = l_diff_2.setScale(DECIMALS_6, BigDecimal.ROUND_HALF_UP);

            printForDebugging("l_ec1_tmp_val=" + l_diff_2);

            l_matchedValue = l_prev2TopDeciVal.add(l_diff_2);

        }

        // The V sign rule uses K rounded to whole degrees; E(C1) takes its sign from the truncated
        // K of the lookup above. So K = 179.6 reads row 179, is positive for E(C1) but counts as
        // 180, which is negative, for V below.
        int l_totKInt = l_total_K.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        /*
         * Value of E(c1) - Get the value of E-C1 from att no. 10 = E(C1)
         * If k(deg.): 0C-180, add the read value If the value is between 180-360
         * then E(C1) value read from attachement 10 should be minus.
         */
        if ( (l_totK_whole >= 180 && l_totK_whole < 360) ) {
            // For example, K of 200.3 reads row 200 and its E(C1) becomes negative.
            l_matchedValue = l_matchedValue.multiply(new BigDecimal("-1"));
        }

        l_matchedValue = l_matchedValue.setScale(DECIMALS_6, BigDecimal.ROUND_HALF_UP);
        BigDecimal l_valueOf_E_C1 = l_matchedValue;
        printForDebugging("l_valueOf_E_C1=" + l_valueOf_E_C1);

        /*
         * Find the value of V (deg.) -> read the value from the corresponding
         * attachment 11 range. If K is up to 180 deg, then the value would be
         * in minus.
         */

        HashMap<String, String> l_attaArr11Map = new HashMap<String, String>();
        // Attachment 11 becomes "min-max" range text mapped to V. Ranges in columns 1 and 2 share
        // column 3's value, and those in columns 4 and 5 share column 6's value. Blank range cells
        // are skipped.
        for ( String l_atta_11_str : GraghaSpudaTablesData.GET_ATTA11_ARRY() ) {
            String[] l_tempArr = l_atta_11_str.split("[|]");
            String l_degreeRange1 = l_tempArr[1];
            String l_degreeRange2 = l_tempArr[2];
            String l_value_1_2 = l_tempArr[3];
            String l_degreeRange3 = l_tempArr[4];
            String l_degreeRange4 = l_tempArr[5];
            String l_value_3_4 = l_tempArr[6];

            if ( l_degreeRange1 != null && !l_degreeRange1.trim().isEmpty() ) {
                l_attaArr11Map.put(l_degreeRange1, l_value_1_2);
            }

            if ( l_degreeRange2 != null && !l_degreeRange2.trim().isEmpty() ) {
                l_attaArr11Map.put(l_degreeRange2, l_value_1_2);
            }

            if ( l_degreeRange3 != null && !l_degreeRange3.trim().isEmpty() ) {
                l_attaArr11Map.put(l_degreeRange3, l_value_3_4);
            }

            if ( l_degreeRange4 != null && !l_degreeRange4.trim().isEmpty() ) {
                l_attaArr11Map.put(l_degreeRange4, l_value_3_4);
            }
        }

        printForDebugging("l_atta11DataMap=" + l_attaArr11Map);

        l_matchedValue = new BigDecimal("0.0");

        /*
         * Get the matching value for the deg.
         */
        for ( String l_degRanges : l_attaArr11Map.keySet() ) {

            // Ranges are tested in HashMap order, which is unspecified, and the first containing
            // range wins, so overlapping ranges give no fixed result. A K in no range leaves V at
            // zero. Ranges are split on the dash, so both ends must be non-negative integers.
            String[] l_ranges = l_degRanges.split("-");
            int l_minDeg = Integer.valueOf(l_ranges[0]);
            int l_maxDeg = Integer.valueOf(l_ranges[1]);

            if ( l_totKInt >= l_minDeg && l_totKInt <= l_maxDeg ) {
                l_matchedValue = new BigDecimal(l_attaArr11Map.get(l_degRanges));
                break;
            }
        }

        /*
         * If the deg value between 0-180 the the value of V would be in
         * minus value.
         */
        if ( (l_totKInt >= 0 && l_totKInt <= 180) ) {
            // This sign test uses K rounded half-up, and 180 itself counts as negative.
            l_matchedValue = l_matchedValue.multiply(new BigDecimal("-1.0"));
        }

        l_matchedValue = l_matchedValue.setScale(DECIMALS_6, BigDecimal.ROUND_HALF_UP);

        printForDebugging("l_valueOf_V=" + l_matchedValue);

        /*
         * Find the value of S(V) by calculating with the above value of V.
         */
        BigDecimal l_d1_yr2 = new BigDecimal(l_sellanaVaru + "");
        // d1 is (year − 1900) / 100 to 6 decimals, and S(V) = V × (d1 + 0.00302 × d1²). For year
        // 2050, d1 = 1.5 and the factor is 1.506795, so a V of −2 gives −3.01359.
        BigDecimal l_d1_yr1 = new BigDecimal("1900");

        l_d1_yr2 = l_d1_yr2.subtract(l_d1_yr1);
        l_d1_yr2 = l_d1_yr2.divide(new BigDecimal("100"), DECIMALS_6, BigDecimal.ROUND_HALF_UP);

        BigDecimal l_d2 = new BigDecimal("0.00302");
        BigDecimal l_d3 = l_d1_yr2.multiply(l_d1_yr2);
        l_d3.setScale(DECIMALS_6, BigDecimal.ROUND_HALF_UP);

        printForDebugging("d1=" + l_d1_yr2);
        printForDebugging("d2=" + l_d2);
        printForDebugging("d3=" + l_d3);
        printForDebugging("d4=" + l_matchedValue);

        l_d2 = l_d2.multiply(l_d3);
        l_d2 = l_d2.add(l_d1_yr2);
        l_d3 = l_d2.multiply(l_matchedValue);
        l_d3 = l_d3.setScale(DECIMALS_6, BigDecimal.ROUND_HALF_UP);

        printForDebugging("l_valueOf_SV=" + l_d3);

        // E(C) is E(C1) plus the year-scaled V correction.
        BigDecimal l_valueOf_E_C = l_valueOf_E_C1.add(l_d3);

        printForDebugging("l_valueOf_E_C=" + l_valueOf_E_C);

        // ------ Get the value of P from attachment 12
        HashMap<String, String> l_attaArr12Map = new HashMap<String, String>();
        // Attachment 12 maps up to four "min-max" ranges per row (columns 1, 2, 4 and 5) to the
        // value in column 3.
        for ( String l_atta_12_str : GraghaSpudaTablesData.GET_ATTA12_ARRY() ) {
            String[] l_tempArr = l_atta_12_str.split("[|]");
            String l_degreeRange1 = l_tempArr[1];
            String l_degreeRange2 = l_tempArr[2];
            String l_value_1_2 = l_tempArr[3];
            String l_degreeRange3 = l_tempArr[4];
            String l_degreeRange4 = l_tempArr[5];
            if ( l_degreeRange1 != null && !l_degreeRange1.trim().isEmpty() ) {
                l_attaArr12Map.put(l_degreeRange1, l_value_1_2);
            }

            if ( l_degreeRange2 != null && !l_degreeRange2.trim().isEmpty() ) {
                l_attaArr12Map.put(l_degreeRange2, l_value_1_2);
            }

            if ( l_degreeRange3 != null && !l_degreeRange3.trim().isEmpty() ) {
                l_attaArr12Map.put(l_degreeRange3, l_value_1_2);
            }

            if ( l_degreeRange4 != null && !l_degreeRange4.trim().isEmpty() ) {
                l_attaArr12Map.put(l_degreeRange4, l_value_1_2);
            }
        }

        printForDebugging("l_atta12DataMap=" + l_attaArr12Map);

        BigDecimal l_valueof_E = l_total_L.add(BIG_DECI_360);
        // E = L − M on the circle. When L is less than M, 360 is added to L first, so L = 10 and M
        // = 350 give 20 rather than −340.
        if ( (l_total_L.compareTo(l_total_M) == -1) ) {
            l_valueof_E = l_total_L.add(BIG_DECI_360);
        } else {
            l_valueof_E = l_total_L;
        }
        l_valueof_E = l_valueof_E.subtract(l_total_M);
        l_valueof_E = l_valueof_E.setScale(DECIMALS_6, BigDecimal.ROUND_HALF_UP);
        printForDebugging("l_valueof_E=" + l_valueof_E);

        int l_roundedDecimalDegree = l_valueof_E.intValue();
        // Rounded degree value to read the range from attachment 12.
        int l_wholeDegreeValue = l_valueof_E.setScale(DECIMALS_0, BigDecimal.ROUND_HALF_UP)
                .intValue();
        /*
         * If the above value is 180 degree or more then the value should be
         * in minus value.
         */

        l_matchedValue = new BigDecimal("0.0");
        // E rounded half-up picks the attachment 12 range. The P read there is negated when that
        // rounded E is 180 or more, and P stays zero when no range matches.
        for ( String l_degRanges : l_attaArr12Map.keySet() ) {
            String[] l_ranges = l_degRanges.split("-");
            int l_minDeg = Integer.valueOf(l_ranges[0]);
            int l_maxDeg = Integer.valueOf(l_ranges[1]);

            if ( l_wholeDegreeValue >= l_minDeg && l_wholeDegreeValue <= l_maxDeg ) {
                l_matchedValue = new BigDecimal(l_attaArr12Map.get(l_degRanges));
                if ( (l_wholeDegreeValue >= 180) ) {
                    l_matchedValue = l_matchedValue.multiply(new BigDecimal("-1"));
                }
                break;
            }
        }

        BigDecimal l_valueOf_P = l_matchedValue;
        printForDebugging("l_valueOf_P=" + l_valueOf_P);

        /* ----- Get the value of C from attachment 13. ------ */
        HashMap<String, String> l_attaArr13Map = new HashMap<String, String>();
        // Attachment 13 uses the same four-range layout as attachment 12.
        for ( String l_atta_13_str : GraghaSpudaTablesData.GET_ATTA13_ARRY() ) {
            String[] l_tempArr = l_atta_13_str.split("[|]");
            String l_degreeRange1 = l_tempArr[1];
            String l_degreeRange2 = l_tempArr[2];
            String l_value_1_2 = l_tempArr[3];
            String l_degreeRange3 = l_tempArr[4];
            String l_degreeRange4 = l_tempArr[5];
            if ( l_degreeRange1 != null && !l_degreeRange1.trim().isEmpty() ) {
                l_attaArr13Map.put(l_degreeRange1, l_value_1_2);
            }

            if ( l_degreeRange2 != null && !l_degreeRange2.trim().isEmpty() ) {
                l_attaArr13Map.put(l_degreeRange2, l_value_1_2);
            }

            if ( l_degreeRange3 != null && !l_degreeRange3.trim().isEmpty() ) {
                l_attaArr13Map.put(l_degreeRange3, l_value_1_2);
            }

            if ( l_degreeRange4 != null && !l_degreeRange4.trim().isEmpty() ) {
                l_attaArr13Map.put(l_degreeRange4, l_value_1_2);
            }
        }

        printForDebugging("l_atta13DataMap=" + l_attaArr13Map);

        // N = 360 − V; a V of 100.4 gives 259.6, which rounds to 260 for the range lookup.
        BigDecimal l_valueOf_N = BIG_DECI_360;
        l_valueOf_N = l_valueOf_N.subtract(l_total_V);
        printForDebugging("l_valueOf_N=" + l_valueOf_N);

        int l_valueOfN = l_valueOf_N.intValue();
        // Rounded degree value to read the range from attachment 13.
        l_valueOfN = l_valueOf_N.setScale(DECIMALS_0, BigDecimal.ROUND_HALF_UP).intValue();
        /*
         * If the above value is between 0-180 degree then the value should be
         * in minus value.
         */

        l_matchedValue = new BigDecimal("0.0");
        for ( String l_degRanges : l_attaArr13Map.keySet() ) {
            String[] l_ranges = l_degRanges.split("-");
            int l_minDeg = Integer.valueOf(l_ranges[0]);
            int l_maxDeg = Integer.valueOf(l_ranges[1]);

            if ( l_valueOfN >= l_minDeg && l_valueOfN <= l_maxDeg ) {
                l_matchedValue = new BigDecimal(l_attaArr13Map.get(l_degRanges));
                break;
            }
        }

        // C is negated when the rounded N is 0 to 180 inclusive, so a rounded N of 260 keeps its
        // sign.
        if ( (l_valueOfN >= 0 && l_valueOfN <= 180) ) {
            l_matchedValue = l_matchedValue.multiply(new BigDecimal("-1"));
        }

        printForDebugging("l_valueOf_C=" + l_matchedValue);

        // S = M + E(C) + P + C
        BigDecimal l_valueOf_S = l_total_M;

        // S = M + E(C) + P + C, not reduced below 360 here.
        l_valueOf_S = (l_valueOf_S.add(l_valueOf_E_C));
        l_valueOf_S = l_valueOf_S.add(l_valueOf_P);
        l_valueOf_S = l_valueOf_S.add(l_matchedValue);

        printForDebugging("l_valueOf_S=" + l_valueOf_S);

        // S is stored as raw BigDecimal text, which computeSpudam_Sevvaai parses as a double.
        m_dataMap.put(A04_SOORIYAN_SAAYANA_SPUDAM_VAL, l_valueOf_S + "");

        // The degree value becomes padded paagai-kalai-vigalai text; 123.4567 gives "123-27-24".
        String l_sooriyaSaayanaSpudam = getPaagaiKaalaiVigalaiFromDegree(l_valueOf_S.doubleValue());

        printForDebugging("l_sooriyaSaayanaSpudam=" + l_sooriyaSaayanaSpudam);

        // Ayanaamsham for the date, unless one is set explicitly.
        String l_ayanaamshaSpudam = m_dataMap.get(A06_AYANAAMSHAM_FOR_INPUT_DATE);
        // A non-blank static override replaces the cached ayanaamsham. The Chandran and Sevvaai
        // steps repeat the same check.
        if ( GraghaSpudam.m_ayanaamshaSpudam != null
                && !GraghaSpudam.m_ayanaamshaSpudam.trim().isEmpty() ) {
            l_ayanaamshaSpudam = GraghaSpudam.m_ayanaamshaSpudam;
        }

        printForDebugging("l_ayanaamshaSpudam=" + l_ayanaamshaSpudam);

        // Subtract the Ayanaamsha Spudama value with the Sooriyan Saayana
        // Spudam Value.
        String l_sooriyaSpudam = getSubtractedPaagaiKalaiVigalai(l_sooriyaSaayanaSpudam,
                l_ayanaamshaSpudam);

        printForDebugging("l_sooriyaSpudam=" + l_sooriyaSpudam);

        // ==========GET AARAM VALUE FOR SOORIYAN=================

        // (1) Get the corresponding k value for ATTA14 Table for sooriyan
        // (2) Interpolate between the values of K and the next degree.

        TreeMap<Integer, Double> l_attaMap14Data = new TreeMap<Integer, Double>();
        // Attachment 14 rows hold three (degree, degree, value) groups, in columns 1–3, 4–6 and
        // 7–9. Both degrees of a group map to its value, and blank degree cells are skipped.
        for ( String lAtta14Str : GraghaSpudaTablesData.GET_ATTA14_ARRY() ) {
            String[] l_tempArr = lAtta14Str.split("[|]");

            String l_deg1_str = l_tempArr[1];
            String l_deg2_str = l_tempArr[2];
            String l_val1_str = l_tempArr[3];

            if ( l_deg1_str != null && !l_deg1_str.trim().isEmpty() ) {
                l_attaMap14Data.put(Integer.valueOf(l_deg1_str), Double.valueOf(l_val1_str));
            }

            if ( l_deg2_str != null && !l_deg2_str.trim().isEmpty() ) {
                l_attaMap14Data.put(Integer.valueOf(l_deg2_str), Double.valueOf(l_val1_str));
            }

            l_deg1_str = l_tempArr[4];
            l_deg2_str = l_tempArr[5];
            l_val1_str = l_tempArr[6];

            if ( l_deg1_str != null && !l_deg1_str.trim().isEmpty() ) {
                l_attaMap14Data.put(Integer.valueOf(l_deg1_str), Double.valueOf(l_val1_str));
            }

            if ( l_deg2_str != null && !l_deg2_str.trim().isEmpty() ) {
                l_attaMap14Data.put(Integer.valueOf(l_deg2_str), Double.valueOf(l_val1_str));
            }

            l_deg1_str = l_tempArr[7];
            l_deg2_str = l_tempArr[8];
            l_val1_str = l_tempArr[9];

            if ( l_deg1_str != null && !l_deg1_str.trim().isEmpty() ) {
                l_attaMap14Data.put(Integer.valueOf(l_deg1_str), Double.valueOf(l_val1_str));
            }

            if ( l_deg2_str != null && !l_deg2_str.trim().isEmpty() ) {
                l_attaMap14Data.put(Integer.valueOf(l_deg2_str), Double.valueOf(l_val1_str));
            }
        }

        // Aaram is interpolated between the readings at K's whole degree and the next degree; the
        // table must hold both, including 360 when K is in 359–360. Readings 1.01234 and 1.01300
        // with K = 100.3 give 1.01234 + 0.00066 × 0.3 = 1.012538.
        int l_wholeK = l_total_K.intValue();
        BigDecimal l_decimalK = l_total_K.subtract(new BigDecimal(l_wholeK + ""));
        int l_nextWholeK = (l_wholeK > 360 ? 0 : (l_wholeK + 1));

        printForDebugging("l_wholeValue_K=" + l_wholeK);
        printForDebugging("l_wholeValue_nextK=" + l_nextWholeK);

        // new BigDecimal(double) keeps the binary expansion of each reading, which the 5-decimal
        // setScale below trims.
        BigDecimal l_r_val1 = new BigDecimal(l_attaMap14Data.get(l_wholeK));
        BigDecimal l_r_val2 = new BigDecimal(l_attaMap14Data.get(l_nextWholeK));

        l_r_val1 = l_r_val1.setScale(DECIMALS_5, BigDecimal.ROUND_HALF_UP);
        l_r_val2 = l_r_val2.setScale(DECIMALS_5, BigDecimal.ROUND_HALF_UP);

        printForDebugging("l_r_val1=" + l_r_val1);

        BigDecimal l_valToAddForR1 = l_r_val2.subtract(l_r_val1);
        // Decimal Value as per above table
        l_valToAddForR1 = l_valToAddForR1.multiply(l_decimalK);
        // Round it upto Max 6 Decimal
        l_valToAddForR1 = l_valToAddForR1.setScale(DECIMALS_6, BigDecimal.ROUND_HALF_UP);

        BigDecimal l_valueOf_AAramSooriyan = l_r_val1.add(l_valToAddForR1);
        l_valueOf_AAramSooriyan = l_valueOf_AAramSooriyan.setScale(DECIMALS_6,
                BigDecimal.ROUND_HALF_UP);

        printForDebugging("l_val2AddFor_r_val1=" + l_valToAddForR1);
        printForDebugging("l_valueOf_AAramSooriyan=" + l_valueOf_AAramSooriyan);

        /* Calculate the Raagu and Kethu positions for the same day. */
        String l_raaguSaayanaSpudam = getPaagaiKaalaiVigalaiFromDegree(l_valueOf_N.doubleValue());

        printForDebugging("l_raaguSaayanaSpudam=" + l_raaguSaayanaSpudam);

        // Raagu's saayana value is N itself. Its niraayana value subtracts the ayanaamsham in the
        // same way as Sooriyan's.
        String l_raaguSpudam = getSubtractedPaagaiKalaiVigalai(l_raaguSaayanaSpudam,
                l_ayanaamshaSpudam);

        printForDebugging("l_raaguSpudam=" + l_raaguSpudam);

        // Kethu's saayana value is N + 180, brought back under 360; 259.6 gives 79.6.
        BigDecimal l_valueOf_N1 = l_valueOf_N.add(BIG_DECI_180);
        if ( l_valueOf_N1.compareTo(BIG_DECI_360) >= 0 ) {
            l_valueOf_N1 = l_valueOf_N1.remainder(BIG_DECI_360);
        }

        String l_kethuSaayanaSpudam = getPaagaiKaalaiVigalaiFromDegree(l_valueOf_N1.doubleValue());

        // Calculate the Kethu Spudam position by the addition of 180
        // degree
        long l_kethuVigalai = getAllInVigalai(l_raaguSpudam);

        // 648,000 vigalai is 180 degrees. A Raagu niraayana value of 300-00-00 (1,080,000) becomes
        // 1,728,000, which is reduced to 432,000, that is 120-00-00.
        l_kethuVigalai = l_kethuVigalai + 648000l;
        /*
         * If the above value is > 360 degree i.e. 1296000 vigalai then
         * subtract 1296000.
         */
        if ( l_kethuVigalai > 1296000l ) {
            l_kethuVigalai = l_kethuVigalai - 1296000l;
        }

        String l_kethuSpudam = GenericUtil.getPaagaiKalaiVigalFromViagalai(l_kethuVigalai);

        printForDebugging("l_kethuSpudam=" + l_kethuSpudam);

        // Update V and L values to calculate chandran spudam.
        m_dataMap.put(A02_V_FROM_SOORIYAN, l_total_V + "");
        // V and L go to the map for computeSpudam_Chandran, which reads them as D and M.
        m_dataMap.put(A03_L_FROM_SOORIYAN, l_total_L + "");

        m_dataMap.put(C01_SPUDAM_SAAYANA_SOORIYAN, l_sooriyaSaayanaSpudam);
        m_dataMap.put(B01_SPUDAM_NIRAAYANAM_SOORIYAN, l_sooriyaSpudam);

        m_dataMap.put(C08_SPUDAM_SAAYANA_RAAGU, l_raaguSaayanaSpudam);
        m_dataMap.put(B08_SPUDAM_NIRAAYANAM_RAAGU, l_raaguSpudam);

        m_dataMap.put(C09_SPUDAM_SAAYANA_KETHU, l_kethuSaayanaSpudam);
        m_dataMap.put(B09_SPUDAM_NIRAAYANAM_KETHU, l_kethuSpudam);

        // aa ram value.
        m_dataMap.put(A05_SOORIYAN_AARAM_VAL, l_valueOf_AAramSooriyan + "");
    }

    /**
     * @param l_inputDateText
     */
    private void computeSpudam_Chandran( String l_inputDateText ) {

        /*
         * Get the following value of D, M from the previous values which is
         * computed for sooriyan
         */
        String l_value_D_str = m_dataMap.get(A02_V_FROM_SOORIYAN);
        // D and M come from the Sooriyan step, which must have run on this instance first;
        // otherwise the map returns null and Double.valueOf throws NullPointerException. Each is
        // rounded to 4 decimals as a double and wrapped with new BigDecimal(double), which keeps
        // that double's binary expansion.
        BigDecimal l_value_D = new BigDecimal(getRoundedDecicalFour(Double.valueOf(l_value_D_str)));

        String l_value_M_str = m_dataMap.get(A03_L_FROM_SOORIYAN);
        BigDecimal l_value_M = new BigDecimal(getRoundedDecicalFour(Double.valueOf(l_value_M_str)));

        printForDebugging2("l_value_D=" + l_value_D);
        printForDebugging2("l_value_M=" + l_value_M);

        // Stage - 1 - Compute Sell Year and Days
        String l_sellanaData = getSellaanaInfo(l_inputDateText);
        printForDebugging2("l_sellanaData=" + l_sellanaData);

        String[] m_sellanInfoArr = l_sellanaData.split("[|]");

        // Get the sellana yaru No;
        int l_sellanaVaru = Integer.valueOf(m_sellanInfoArr[0]);
        printForDebugging("l_sellanaVaru=" + l_sellanaVaru);

        // Store the atta15 values.
        BigDecimal atta15_A = new BigDecimal("0.0");
        BigDecimal atta15_AA = new BigDecimal("0.0");
        BigDecimal atta15_E = new BigDecimal("0.0");
        BigDecimal atta15_EE = new BigDecimal("0.0");
        BigDecimal atta15_U = new BigDecimal("0.0");
        BigDecimal atta15_K = new BigDecimal("0.0");

        // Attachment 15 is scanned like attachment 4. The last row whose serial number is not
        // above the year gives K, A, AA, E, EE and U from columns 2 to 7, and its serial number
        // becomes the matched year.
        int l_matching_nootraaVaru = 0;
        // Stage 2 - Calcualet the K,M for the given year.
        for ( String l_atta15str : GraghaSpudaTablesData.GET_ATTA15_ARRY() ) {
            String[] l_attaTmpArr = l_atta15str.split("[|]");
            int l_sl_no = Integer.valueOf(l_attaTmpArr[1]);
            /*
             * Exit if the sl.no value is greater than the sellana value.
             */
            if ( l_sl_no > l_sellanaVaru ) {
                break;
            }

            atta15_K = new BigDecimal(l_attaTmpArr[2]);
            atta15_A = new BigDecimal(l_attaTmpArr[3]);
            atta15_AA = new BigDecimal(l_attaTmpArr[4]);
            atta15_E = new BigDecimal(l_attaTmpArr[5]);
            atta15_EE = new BigDecimal(l_attaTmpArr[6]);
            atta15_U = new BigDecimal(l_attaTmpArr[7]);

            // Store the nearby year data.
            l_matching_nootraaVaru = l_sl_no;
        }

        printForDebugging2("l_matching_nootraaVaru=" + l_matching_nootraaVaru);

        printForDebugging2("atta15_K=" + atta15_K);
        printForDebugging2("atta15_A=" + atta15_A);
        printForDebugging2("atta15_AA=" + atta15_AA);
        printForDebugging2("atta15_E=" + atta15_E);
        printForDebugging2("atta15_EE=" + atta15_EE);
        printForDebugging2("atta15_U=" + atta15_U);

        // Years past the matched attachment 15 row. Attachments 16 to 19 then add year, day, hour
        // and minute increments, split by getYearMonthManiNimiData.
        int year_difference = (l_sellanaVaru - l_matching_nootraaVaru);

        printForDebugging2("l_year_diff=" + year_difference);
        ArrayList<String> l_matchStrList = new ArrayList<String>();

        if ( year_difference > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA16_ARRY",
                    GraghaSpudaTablesData.GET_ATTA16_ARRY(), year_difference));
        }

        int l_day_diff = (Integer.valueOf(m_sellanInfoArr[1]));
        if ( l_day_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA17_ARRY",
                    GraghaSpudaTablesData.GET_ATTA17_ARRY(), l_day_diff));
        }

        int l_mani_diff = (Integer.valueOf(m_sellanInfoArr[2]));
        if ( l_mani_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA18_ARRY",
                    GraghaSpudaTablesData.GET_ATTA18_ARRY(), l_mani_diff));
        }

        int l_nimish_diff = (Integer.valueOf(m_sellanInfoArr[3]));
        if ( l_nimish_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA19_ARRY",
                    GraghaSpudaTablesData.GET_ATTA19_ARRY(), l_nimish_diff));
        }

        printForDebugging2("l_matchStrList=" + l_matchStrList);

        // Get Current Year Data
        int l_yearNo1 = l_matching_nootraaVaru;

        String l_year1Row = null;
        String l_year2Row = null;

        String[] l_attaTmpArr = null;

        // Get the next and Current Year Data.
        for ( String l_atta20Str : GraghaSpudaTablesData.GET_ATTA20_ARRY() ) {
            l_attaTmpArr = l_atta20Str.split("[|]");
            int l_sl_no = Integer.valueOf(l_attaTmpArr[1]);

            // Attachment 20 is bracketed around the matched attachment 15 year, not the sellaana
            // year: l_year1Row is the last row at or below it and l_year2Row the first row above.
            // Both rows must exist, or the splits below throw NullPointerException.
            if ( l_sl_no > l_yearNo1 ) {
                l_year2Row = l_atta20Str;
                break;
            }

            l_year1Row = l_atta20Str;
        }

        printForDebugging2("l_firstYrDataRow=" + l_year1Row);
        printForDebugging2("l_secYrDataRow=" + l_year2Row);

        BigDecimal atta20_K_yr1 = BIG_DECI_0;
        BigDecimal atta20_A_yr1 = BIG_DECI_0;
        BigDecimal atta20_AA_yr1 = BIG_DECI_0;
        BigDecimal atta20_E_yr1 = BIG_DECI_0;
        BigDecimal atta20_EE_yr1 = BIG_DECI_0;
        BigDecimal atta20_U_yr1 = BIG_DECI_0;

        BigDecimal atta20_K_yr2 = BIG_DECI_0;
        BigDecimal atta20_A_yr2 = BIG_DECI_0;
        BigDecimal atta20_AA_yr2 = BIG_DECI_0;
        BigDecimal atta20_E_yr2 = BIG_DECI_0;
        BigDecimal atta20_EE_yr2 = BIG_DECI_0;
        BigDecimal atta20_U_yr2 = BIG_DECI_0;

        String[] linYr1TmpArr = l_year1Row.split("[|]");
        String[] linYr2TmpArr = l_year2Row.split("[|]");

        atta20_K_yr1 = new BigDecimal(linYr1TmpArr[2]);
        atta20_A_yr1 = new BigDecimal(linYr1TmpArr[3]);
        atta20_AA_yr1 = new BigDecimal(linYr1TmpArr[4]);
        atta20_E_yr1 = new BigDecimal(linYr1TmpArr[5]);
        atta20_EE_yr1 = new BigDecimal(linYr1TmpArr[6]);
        atta20_U_yr1 = new BigDecimal(linYr1TmpArr[7]);

        atta20_K_yr2 = new BigDecimal(linYr2TmpArr[2]);
        atta20_A_yr2 = new BigDecimal(linYr2TmpArr[3]);
        atta20_AA_yr2 = new BigDecimal(linYr2TmpArr[4]);
        atta20_E_yr2 = new BigDecimal(linYr2TmpArr[5]);
        atta20_EE_yr2 = new BigDecimal(linYr2TmpArr[6]);
        atta20_U_yr2 = new BigDecimal(linYr2TmpArr[7]);

        // Find the ATTA20 K for the gven year.
        BigDecimal l_atta20_K = atta20_K_yr2;
        // Each attachment 20 value is year1 + (year2 − year1) / 100 × year_difference, with the
        // per-year step rounded to 4 decimals. K of 100 and 140 with 7 years past gives 100 + 0.4
        // × 7 = 102.8.
        l_atta20_K = l_atta20_K.subtract(atta20_K_yr1);
        l_atta20_K = l_atta20_K.divide(new BigDecimal("100"), DECIMALS_4,
                BigDecimal.ROUND_HALF_UP);
        l_atta20_K = l_atta20_K.multiply(new BigDecimal("" + year_difference));
        l_atta20_K = l_atta20_K.add(atta20_K_yr1);

        // Find the ATTA20 A for the gven year.
        BigDecimal l_atta20_A = atta20_A_yr2;
        l_atta20_A = l_atta20_A.subtract(atta20_A_yr1);
        l_atta20_A = l_atta20_A.divide(new BigDecimal("100"), DECIMALS_4,
                BigDecimal.ROUND_HALF_UP);
        l_atta20_A = l_atta20_A.multiply(new BigDecimal("" + year_difference));
        l_atta20_A = l_atta20_A.add(atta20_A_yr1);
        // A, E, EE and U from attachment 20 are negated before joining the totals; K and AA keep
        // their sign.
        l_atta20_A = l_atta20_A.multiply(new BigDecimal("-1"));

        // Find the ATTA20 AA for the gven year.
        BigDecimal l_atta20_AA = atta20_AA_yr2;
        l_atta20_AA = l_atta20_AA.subtract(atta20_AA_yr1);
        l_atta20_AA = l_atta20_AA.divide(new BigDecimal("100"), DECIMALS_4,
                BigDecimal.ROUND_HALF_UP);
        l_atta20_AA = l_atta20_AA.multiply(new BigDecimal("" + year_difference));
        l_atta20_AA = l_atta20_AA.add(atta20_AA_yr1);

        // Find the ATTA20 E for the gven year.
        BigDecimal l_atta20_E = atta20_E_yr2;
        l_atta20_E = l_atta20_E.subtract(atta20_E_yr1);
        l_atta20_E = l_atta20_E.divide(new BigDecimal("100"), DECIMALS_4,
                BigDecimal.ROUND_HALF_UP);
        l_atta20_E = l_atta20_E.multiply(new BigDecimal("" + year_difference));
        l_atta20_E = l_atta20_E.add(atta20_E_yr1);
        l_atta20_E = l_atta20_E.multiply(new BigDecimal("-1"));

        // Find the ATTA20 EE for the gven year.
        BigDecimal l_atta20_EE = atta20_EE_yr2;
        l_atta20_EE = l_atta20_EE.subtract(atta20_EE_yr1);
        l_atta20_EE = l_atta20_EE.divide(new BigDecimal("100"), DECIMALS_4,
                BigDecimal.ROUND_HALF_UP);
        l_atta20_EE = l_atta20_EE.multiply(new BigDecimal("" + year_difference));
        l_atta20_EE = l_atta20_EE.add(atta20_EE_yr1);
        l_atta20_EE = l_atta20_EE.multiply(new BigDecimal("-1"));

        // Find the ATTA20 U for the gven year.
        BigDecimal l_atta20_U = atta20_U_yr2;
        l_atta20_U = l_atta20_U.subtract(atta20_U_yr1);
        l_atta20_U = l_atta20_U.divide(new BigDecimal("100"), DECIMALS_4,
                BigDecimal.ROUND_HALF_UP);
        l_atta20_U = l_atta20_U.multiply(new BigDecimal("" + year_difference));
        l_atta20_U = l_atta20_U.add(atta20_U_yr1);
        l_atta20_U = l_atta20_U.multiply(new BigDecimal("-1"));

        printForDebugging2("l_atta20_K=" + l_atta20_K);
        printForDebugging2("l_atta20_A=" + l_atta20_A);
        printForDebugging2("l_atta20_AA=" + l_atta20_AA);
        printForDebugging2("l_atta20_E=" + l_atta20_E);
        printForDebugging2("l_atta20_EE=" + l_atta20_EE);
        printForDebugging2("l_atta20_U=" + l_atta20_U);

        // Adding the values of the daily increment with the master data.
        for ( String l_atta : l_matchStrList ) {
            // Columns 2 to 7 of every increment row from attachments 16 to 19 add into K, A, AA,
            // E, EE and U.
            String[] l_tmpAtta_16_17_18_19 = l_atta.split("[|]");
            atta15_K = atta15_K.add(new BigDecimal(l_tmpAtta_16_17_18_19[2]));
            atta15_A = atta15_A.add(new BigDecimal(l_tmpAtta_16_17_18_19[3]));
            atta15_AA = atta15_AA.add(new BigDecimal(l_tmpAtta_16_17_18_19[4]));
            atta15_E = atta15_E.add(new BigDecimal(l_tmpAtta_16_17_18_19[5]));
            atta15_EE = atta15_EE.add(new BigDecimal(l_tmpAtta_16_17_18_19[6]));
            atta15_U = atta15_U.add(new BigDecimal(l_tmpAtta_16_17_18_19[7]));
        }

        // Each total is base plus increments plus the attachment 20 value. It is then reduced
        // below 360 when at or over 360; negative totals are not wrapped.
        BigDecimal l_total_K = new BigDecimal(atta15_K + "");
        l_total_K = l_total_K.add(l_atta20_K);

        BigDecimal l_total_A = new BigDecimal(atta15_A + "");
        l_total_A = l_total_A.add(l_atta20_A);

        BigDecimal l_total_AA = new BigDecimal(atta15_AA + "");
        l_total_AA = l_total_AA.add(l_atta20_AA);

        BigDecimal l_total_E = new BigDecimal(atta15_E + "");
        l_total_E = l_total_E.add(l_atta20_E);

        BigDecimal l_total_EE = new BigDecimal(atta15_EE + "");
        l_total_EE = l_total_EE.add(l_atta20_EE);

        BigDecimal l_total_U = new BigDecimal(atta15_U + "");
        l_total_U = l_total_U.add(l_atta20_U);

        /*
         * Keep the totals within 360 degrees.
         */

        if ( l_total_K.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_K = l_total_K.remainder(BIG_DECI_360);
        }

        if ( l_total_A.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_A = l_total_A.remainder(BIG_DECI_360);
        }

        if ( l_total_AA.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_AA = l_total_AA.remainder(BIG_DECI_360);
        }

        if ( l_total_E.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_E = l_total_E.remainder(BIG_DECI_360);
        }

        if ( l_total_EE.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_EE = l_total_EE.remainder(BIG_DECI_360);
        }

        if ( l_total_U.compareTo(BIG_DECI_360) >= 0 ) {
            l_total_U = l_total_U.remainder(BIG_DECI_360);
        }

        printForDebugging2("l_total_K=" + l_total_K);
        printForDebugging2("l_total_A=" + l_total_A);
        printForDebugging2("l_total_AA=" + l_total_AA);
        printForDebugging2("l_total_E=" + l_total_E);
        printForDebugging2("l_total_EE=" + l_total_EE);
        printForDebugging2("l_total_U=" + l_total_U);

        // Stage 3 - Find the degrees and signs to read attachment 21.
        /*
         * -----------------ATTACHMEMNT 21 START --------------
         */

        ArrayList<Integer> l_findAtta21DataForPaagai = new ArrayList<Integer>();
        // For each of A, AA, E, EE and U, the total is rounded half-up and given a sign of +1 up
        // to 180 and −1 above. It is then folded toward 0–90: 91–180 become 180 − x and 181–270
        // become x − 180. Values above 270 stay as they are.
        ArrayList<Integer> l_kathiPeForPaagai = new ArrayList<Integer>();

        int l_rounded_Total_A = l_total_A.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        printForDebugging2("l_rounded_Total_A=" + l_rounded_Total_A);
        // Rounding comes before the sign test, so 180.4 counts as 180 and keeps +1, while 180.5
        // rounds to 181 and gets −1.
        l_kathiPeForPaagai.add((l_rounded_Total_A <= 180 ? 1 : -1));
        if ( l_rounded_Total_A > 90 && l_rounded_Total_A <= 180 ) {
            l_rounded_Total_A = 180 - l_rounded_Total_A;
        } else if ( l_rounded_Total_A > 180 && l_rounded_Total_A <= 270 ) {
            l_rounded_Total_A = l_rounded_Total_A - 180;
        }
        l_findAtta21DataForPaagai.add(l_rounded_Total_A);

        int l_rounded_Total_AA = l_total_AA.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        printForDebugging2("l_rounded_Total_AA=" + l_rounded_Total_AA);
        l_kathiPeForPaagai.add((l_rounded_Total_AA <= 180 ? 1 : -1));
        if ( l_rounded_Total_AA > 90 && l_rounded_Total_AA <= 180 ) {
            l_rounded_Total_AA = 180 - l_rounded_Total_AA;
        } else if ( l_rounded_Total_AA > 180 && l_rounded_Total_AA <= 270 ) {
            l_rounded_Total_AA = l_rounded_Total_AA - 180;
        }
        l_findAtta21DataForPaagai.add(l_rounded_Total_AA);

        int l_rounded_Total_E = l_total_E.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        printForDebugging2("l_rounded_Total_E=" + l_rounded_Total_E);
        l_kathiPeForPaagai.add((l_rounded_Total_E <= 180 ? 1 : -1));
        if ( l_rounded_Total_E > 90 && l_rounded_Total_E <= 180 ) {
            l_rounded_Total_E = 180 - l_rounded_Total_E;
        } else if ( l_rounded_Total_E > 180 && l_rounded_Total_E <= 270 ) {
            l_rounded_Total_E = l_rounded_Total_E - 180;
        }
        l_findAtta21DataForPaagai.add(l_rounded_Total_E);

        int l_rounded_Total_EE = l_total_EE.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        printForDebugging2("l_rounded_Total_EE=" + l_rounded_Total_EE);
        l_kathiPeForPaagai.add((l_rounded_Total_EE <= 180 ? 1 : -1));
        if ( l_rounded_Total_EE > 90 && l_rounded_Total_EE <= 180 ) {
            l_rounded_Total_EE = 180 - l_rounded_Total_EE;
        } else if ( l_rounded_Total_EE > 180 && l_rounded_Total_EE <= 270 ) {
            l_rounded_Total_EE = l_rounded_Total_EE - 180;
        }
        l_findAtta21DataForPaagai.add(l_rounded_Total_EE);

        int l_rounded_Total_U = l_total_U.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        printForDebugging2("l_rounded_Total_U=" + l_rounded_Total_U);
        l_kathiPeForPaagai.add((l_rounded_Total_U <= 180 ? 1 : -1));
        if ( l_rounded_Total_U > 90 && l_rounded_Total_U <= 180 ) {
            l_rounded_Total_U = 180 - l_rounded_Total_U;
        } else if ( l_rounded_Total_U > 180 && l_rounded_Total_U <= 270 ) {
            l_rounded_Total_U = l_rounded_Total_U - 180;
        }
        l_findAtta21DataForPaagai.add(l_rounded_Total_U);

        printForDebugging2("l_findAtta21DataForPaagai=" + l_findAtta21DataForPaagai);

        printForDebugging2("l_kathiPeForPaagai=" + l_kathiPeForPaagai);

        // Store the values for the decimal values.
        TreeMap<Integer, BigDecimal> atta21_A_map = new TreeMap<Integer, BigDecimal>();
        TreeMap<Integer, BigDecimal> atta21_AA_Map = new TreeMap<Integer, BigDecimal>();
        TreeMap<Integer, BigDecimal> atta21_E_map = new TreeMap<Integer, BigDecimal>();
        TreeMap<Integer, BigDecimal> atta21_EE_map = new TreeMap<Integer, BigDecimal>();
        TreeMap<Integer, BigDecimal> atta21_U_map = new TreeMap<Integer, BigDecimal>();

        for ( String l_atta21Str : GraghaSpudaTablesData.GET_ATTA21_ARRY() ) {
            String[] l_tempArr = l_atta21Str.split("[|]");
            int l_val1 = Integer.valueOf(l_tempArr[1]);
            // Attachment 21 maps column 1's degree to the value in each of columns 2–6, and column
            // 7's degree to the same value negated. Degrees above 270, which are not folded, are
            // read through column 7.
            int l_val2 = Integer.valueOf(l_tempArr[7]);

            BigDecimal l_val3 = new BigDecimal(l_tempArr[2]);
            atta21_A_map.put(l_val1, l_val3);
            atta21_A_map.put(l_val2, l_val3.multiply(new BigDecimal("-1")));

            l_val3 = new BigDecimal(l_tempArr[3]);
            atta21_AA_Map.put(l_val1, l_val3);
            atta21_AA_Map.put(l_val2, l_val3.multiply(new BigDecimal("-1")));

            l_val3 = new BigDecimal(l_tempArr[4]);
            atta21_E_map.put(l_val1, l_val3);
            atta21_E_map.put(l_val2, l_val3.multiply(new BigDecimal("-1")));

            l_val3 = new BigDecimal(l_tempArr[5]);
            atta21_EE_map.put(l_val1, l_val3);
            atta21_EE_map.put(l_val2, l_val3.multiply(new BigDecimal("-1")));

            l_val3 = new BigDecimal(l_tempArr[6]);
            atta21_U_map.put(l_val1, l_val3);
            atta21_U_map.put(l_val2, l_val3.multiply(new BigDecimal("-1")));
        }

        // A total of 120 reads degree 60 with +1, and 200 reads degree 20 with −1. A total of 300
        // reads the negated column-7 entry with −1, so the two negations cancel. The rounded
        // degree must be a key of the table; otherwise get returns null and the multiply throws.
        BigDecimal atta21Val_A = (atta21_A_map.get(l_findAtta21DataForPaagai.get(0)));
        atta21Val_A = atta21Val_A.multiply(new BigDecimal("" + l_kathiPeForPaagai.get(0)));

        BigDecimal atta21Val_AA = (atta21_AA_Map.get(l_findAtta21DataForPaagai.get(1)));
        atta21Val_AA = atta21Val_AA.multiply(new BigDecimal("" + l_kathiPeForPaagai.get(1)));

        BigDecimal atta21Val_E = (atta21_E_map.get(l_findAtta21DataForPaagai.get(2)));
        atta21Val_E = atta21Val_E.multiply(new BigDecimal("" + l_kathiPeForPaagai.get(2)));

        BigDecimal atta21Val_EE = (atta21_EE_map.get(l_findAtta21DataForPaagai.get(3)));
        atta21Val_EE = atta21Val_EE.multiply(new BigDecimal("" + l_kathiPeForPaagai.get(3)));

        BigDecimal atta21Val_U = (atta21_U_map.get(l_findAtta21DataForPaagai.get(4)));
        atta21Val_U = atta21Val_U.multiply(new BigDecimal("" + l_kathiPeForPaagai.get(4)));

        printForDebugging2("atta21Val_A=" + atta21Val_A);
        printForDebugging2("atta21Val_AA=" + atta21Val_AA);
        printForDebugging2("atta21Val_E=" + atta21Val_E);
        printForDebugging2("atta21Val_EE=" + atta21Val_EE);
        printForDebugging2("atta21Val_U=" + atta21Val_U);

        /*
         * Value of YE = sum of the attachment 21 values
         */
        BigDecimal l_value_YE = atta21Val_A;
        // YE is the sum of the five signed readings, rounded to 4 decimals.
        l_value_YE = l_value_YE.add(atta21Val_AA);

        l_value_YE = l_value_YE.add(atta21Val_E);
        l_value_YE = l_value_YE.add(atta21Val_EE);
        l_value_YE = l_value_YE.add(atta21Val_U);
        l_value_YE = l_value_YE.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging2("l_value_YE=" + l_value_YE);

        // Value of I = (K+YE)
        BigDecimal l_value_I = l_total_K;
        // I = K + YE, at 4 decimals.
        l_value_I = l_value_I.add(l_value_YE);
        l_value_I = l_value_I.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);
        printForDebugging2("l_value_I=" + l_value_I);

        /* ----------- Attachement 22 values ---------------- */
        // Store the values for the decimal values.
        TreeMap<Integer, BigDecimal> atta22_map = new TreeMap<Integer, BigDecimal>();

        // Store the tmp variable for the tmp ops methods.
        int l_wholeValue_tmp_I = 0;
        int l_nextK = 0;
        BigDecimal l_deciValue_tmp_I = BIG_DECI_0;
        BigDecimal l_r_val1 = null;
        BigDecimal l_r_val2 = null;

        // Attachment 22 maps the degrees in columns 1, 3, 5 and, when present, 7 to the values
        // beside them in columns 2, 4, 6 and 8.
        for ( String l_atta22Str : GraghaSpudaTablesData.GET_ATTA22_ARRY() ) {
            String[] l_tempArr = l_atta22Str.split("[|]");
            int l_val1 = Integer.valueOf(l_tempArr[1]);
            int l_val3 = Integer.valueOf(l_tempArr[3]);
            int l_val5 = Integer.valueOf(l_tempArr[5]);

            atta22_map.put(l_val1, new BigDecimal(l_tempArr[2]));
            atta22_map.put(l_val3, new BigDecimal(l_tempArr[4]));
            atta22_map.put(l_val5, new BigDecimal(l_tempArr[6]));
            if ( l_tempArr[7] != null && !l_tempArr[7].trim().isEmpty() ) {
                atta22_map.put(Integer.valueOf(l_tempArr[7]), new BigDecimal(l_tempArr[8]));
            }
        }

        int l_wholeValue_I = l_value_I.intValue();
        BigDecimal l_deciValue_I = l_value_I.subtract(new BigDecimal(l_wholeValue_I + ""));
        int l_roundedWholeValue_I = l_value_I
                .setScale(DECIMALS_0, BigDecimal.ROUND_HALF_UP).intValue();
        double value_0f_I = l_value_I.doubleValue();

        /*
         * Bring I within 0-90 degrees to read attachment 22.
         */
        if ((value_0f_I > 90 && value_0f_I <= 180)) {
            l_value_I = (BIG_DECI_180.subtract(l_value_I));
        } else if ((value_0f_I > 180 && value_0f_I <= 270)) {
            l_value_I = (l_value_I.subtract(BIG_DECI_180));
        } else if ((value_0f_I > 270)) {
            l_value_I = (BIG_DECI_360.subtract(l_value_I));
        }

        l_value_I = l_value_I.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        // The sign of EC1 follows the unfolded I: +1 up to 180, −1 above.
        int l_multWith_1_To_value_of_I = (value_0f_I <= 180 ? 1 : -1);
        l_wholeValue_tmp_I = l_value_I.intValue();
        BigDecimal l_val_EC1 = null;
        l_nextK = (l_wholeValue_tmp_I == 90 ? 0 : (l_wholeValue_tmp_I + 1));
        l_deciValue_tmp_I = l_value_I.subtract(new BigDecimal(l_wholeValue_tmp_I + ""));
        printForDebugging2("l_value_tmp_I=" + l_value_I);
        printForDebugging2("l_wholeValue_tmp_I=" + l_wholeValue_tmp_I);
        printForDebugging2("l_deciValue_tmp_I=" + l_deciValue_tmp_I);

        l_r_val1 = atta22_map.get(l_wholeValue_tmp_I);
        l_r_val2 = l_r_val1.add((atta22_map.get(l_nextK).subtract(l_r_val1))
                .multiply(l_deciValue_tmp_I).setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP));
        l_r_val2 = l_r_val2.multiply(new BigDecimal("" + l_multWith_1_To_value_of_I));
        l_val_EC1 = l_r_val2.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging2("l_val_EC1=" + l_val_EC1);

        // Calculate the values of EC2 from a attachment 23.
        TreeMap<Integer, BigDecimal> atta23_map = new TreeMap<Integer, BigDecimal>();

        // Attachment 23 has one value per row, in column 5, and every other non-blank column of
        // the row is a degree mapped to it. new BigDecimal(double) keeps the double's binary
        // expansion until the final 4-decimal rounding.
        for ( String l_atta23Str : GraghaSpudaTablesData.GET_ATTA23_ARRY() ) {
            String[] l_tempArr = l_atta23Str.split("[|]");
            // Column 5 holds the value for all the degree columns.
            double l_constVal = Double.valueOf(l_tempArr[5]);
            for ( int l_i = 1; l_i < l_tempArr.length; l_i++ ) {
                if ( (l_i == 5) ) {
                    continue;
                }
                if ( l_tempArr[l_i] != null && !l_tempArr[l_i].trim().isEmpty() ) {
                    atta23_map.put(Integer.valueOf(l_tempArr[l_i]), new BigDecimal(l_constVal));
                }
            }
        }

        BigDecimal l_val_EC2 = null;

        l_nextK = (l_wholeValue_I >= 360 ? 0 : (l_wholeValue_I + 1));

        printForDebugging2("l_wholeValue_I=" + l_wholeValue_I);
        printForDebugging2("l_wholeValue_nextI=" + l_nextK);
        printForDebugging2("l_roundedWholeValue_I=" + l_roundedWholeValue_I);
        printForDebugging2("l_roundedWholeValue_nextI=" + (l_roundedWholeValue_I + 1));

        /*
         * Positive when I is within 0-270 degrees, else negative.
         */
        int l_multWith_1_To_value_of_I_InYr3 = ((value_0f_I > 0 && value_0f_I <= 180)
                || (value_0f_I > 180 && value_0f_I <= 270) ? 1 : -1);
        l_r_val1 = atta23_map.get(l_wholeValue_I);
        l_r_val2 = l_r_val1.add((atta23_map.get(l_nextK).subtract(l_r_val1))
                .multiply(l_deciValue_I));
        l_r_val2 = l_r_val2.multiply(new BigDecimal("" + l_multWith_1_To_value_of_I_InYr3));
        l_val_EC2 = l_r_val2.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);
        printForDebugging2("l_val_EC2=" + l_val_EC2);

        // Calculate the values of EC3 from a attachment 24.
        TreeMap<Integer, BigDecimal> atta24_map = new TreeMap<Integer, BigDecimal>();

        // Attachment 24 takes column 13 as the value and maps every non-blank column from 1 up to
        // the next-to-last to it, so each row needs at least 14 columns.
        for ( String l_atta24Str : GraghaSpudaTablesData.GET_ATTA24_ARRY() ) {
            String[] l_tempArr = l_atta24Str.split("[|]");

            for ( int l_i = 1; l_i < (l_tempArr.length - 1); l_i++ ) {
                if ( l_tempArr[l_i] != null && !l_tempArr[l_i].trim().isEmpty() ) {
                    atta24_map.put(Integer.valueOf(l_tempArr[l_i]), new BigDecimal(l_tempArr[13]));
                }
            }
        }

        BigDecimal l_val_EC3 = null;

        /*
         * Positive when I is within 0-60, 120-180 or 240-300 degrees, else
         * negative.
         */
        int l_multWith_1_To_value_of_I_InYr4 = (value_0f_I > 0 && value_0f_I <= 60)
                || (value_0f_I > 120 && value_0f_I <= 180) || (value_0f_I > 240 && value_0f_I <= 300)
                        ? 1 : -1;
        l_r_val1 = atta24_map.get(l_wholeValue_I);
        l_r_val2 = l_r_val1.add((atta24_map.get(l_nextK).subtract(l_r_val1))
                .multiply(new BigDecimal(l_deciValue_I + "")).setScale(DECIMALS_4,
                        BigDecimal.ROUND_HALF_UP));

        l_r_val2 = l_r_val2.multiply(new BigDecimal("" + l_multWith_1_To_value_of_I_InYr4));
        l_val_EC3 = l_r_val2.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging2("l_val_EC3=" + l_val_EC3);

        /*-------------EC value is derived by Addition of EC1, EC2, & EC3 -------------*/
        BigDecimal l_val_EC = l_val_EC1.add(l_val_EC2);
        // EC = EC1 + EC2 + EC3, at 4 decimals.
        l_val_EC = l_val_EC.add(l_val_EC3);
        l_val_EC = l_val_EC.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging2("l_val_EC=" + l_val_EC);

        // YEE = M + YE, where M is the Sooriyan L read back from the map.
        BigDecimal l_val_YEE = l_value_M.add(l_value_YE);
        l_val_YEE = l_val_YEE.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging2("l_val_YEE=" + l_val_YEE);

        // ------------Value of O = M + YE +EC
        BigDecimal l_val_O = l_val_YEE;
        l_val_O = l_val_O.add(l_val_EC);

        // O = YEE + EC, with 360 added once when it is negative, so −5 becomes 355. A value at or
        // over 360 is not reduced here.
        if (l_val_O.doubleValue() < 0) {
            l_val_O = l_val_O.add(new BigDecimal("" + 360));
        }

        l_val_O = l_val_O.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging2("l_val_O=" + l_val_O);

        // The value of O + D = OW

        BigDecimal l_val_OW = l_val_O;
        // OW = O + D, reduced below 360 when at or over it.
        l_val_OW = l_val_OW.add(l_value_D);

        if (l_val_OW.compareTo(BIG_DECI_360) >= 0) {
            l_val_OW = l_val_OW.remainder(BIG_DECI_360);
        }
        l_val_OW = l_val_OW.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging2("l_val_OW=" + l_val_OW);

        // ---------Value of R from attachment 25

        TreeMap<Integer, BigDecimal> atta25_map = new TreeMap<Integer, BigDecimal>();

        for ( String l_atta25Str : GraghaSpudaTablesData.GET_ATTA25_ARRY() ) {
            String[] l_tempArr = l_atta25Str.split("[|]");

            // Attachment 25 maps each non-blank degree in columns 1–8 to the value in column 9.
            for ( int l_i = 1; l_i <= 8; l_i++ ) {
                if ( l_tempArr[l_i] != null && !l_tempArr[l_i].trim().isEmpty() ) {
                    atta25_map.put(Integer.valueOf(l_tempArr[l_i]), new BigDecimal(l_tempArr[9]));
                }
            }
        }

        BigDecimal l_val_R = null;
        l_wholeValue_tmp_I = l_val_OW.intValue();
        int l_multWith_1_To_Value_OW = 1;

        // R is negated only for whole OW degrees 181 to 270. It interpolates between the whole and
        // next degree like EC1, with the next key wrapping to 0 at 360.
        if (l_wholeValue_tmp_I > 180 && l_wholeValue_tmp_I <= 270) {
            l_multWith_1_To_Value_OW = -1;
        }

        l_deciValue_tmp_I = l_val_OW.subtract(new BigDecimal(l_wholeValue_tmp_I + ""));
        l_nextK = (l_wholeValue_tmp_I == 360 ? 0 : (l_wholeValue_tmp_I + 1));

        printForDebugging2("l_wholeVal_tmp_OW=" + l_wholeValue_tmp_I);

        l_r_val1 = atta25_map.get(l_wholeValue_tmp_I);
        l_r_val2 = l_r_val1.add((atta25_map.get(l_nextK).subtract(l_r_val1))
                .multiply(l_deciValue_tmp_I).setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP));
        l_r_val2 = l_r_val2.multiply(new BigDecimal(l_multWith_1_To_Value_OW + ""));
        l_val_R = l_r_val2.setScale(DECIMALS_4, BigDecimal.ROUND_HALF_UP);

        printForDebugging2("l_val_R=" + l_val_R);

        /* --------- Value of chandra spuda = O	+ R --------- */
        BigDecimal l_moonAyanaSpudam = l_val_O.add(l_val_R);

        printForDebugging2("l_chandraSpudaVal=" + l_moonAyanaSpudam);

        // Chandran's saayana value is O + R, not reduced below 360, formatted as padded
        // paagai-kalai-vigalai text.
        String l_chandraSaayanaSpudam = getPaagaiKaalaiVigalaiFromDegree(
                l_moonAyanaSpudam.doubleValue());

        printForDebugging2("l_chandraSaayanaSpudam=" + l_chandraSaayanaSpudam);

        // Ayanaamsham for the date, unless one is set explicitly.
        String l_ayanaamshaSpudam = m_dataMap.get(A06_AYANAAMSHAM_FOR_INPUT_DATE);
        if ( GraghaSpudam.m_ayanaamshaSpudam != null
                && !GraghaSpudam.m_ayanaamshaSpudam.trim().isEmpty() ) {
            l_ayanaamshaSpudam = GraghaSpudam.m_ayanaamshaSpudam;
        }

        printForDebugging2("l_ayanaamshaSpudam=" + l_ayanaamshaSpudam);

        // Subtract the Ayanaamsha Spudama value with the Chandran Saayana
        // Spudam Value.
        String l_chandranSpudam = getSubtractedPaagaiKalaiVigalai(l_chandraSaayanaSpudam,
                l_ayanaamshaSpudam);

        printForDebugging2("l_chandranSpudam=" + l_chandranSpudam);

        // Both texts stay in the map for callers that read the Chandran results.
        m_dataMap.put(C02_SPUDAM_SAAYANA_CHANDRAN, l_chandraSaayanaSpudam);
        m_dataMap.put(B02_SPUDAM_NIRAAYANAM_CHANDRAN, l_chandranSpudam);

    }

    /**
     * Computes the saayana and niraayana spudam of Sevvaai, using the
     * Sooriyan values computed before.
     * 
     * @param l_inputDate
     */
    private void computeSpudam_Sevvaai( String l_inputDate ) {

        // The same cached sellaana text as in the other steps, so the date used is the one from
        // the instance's first call.
        String l_sellanaData = getSellaanaInfo(l_inputDate);
        printForDebugging3("l_sellanaData=" + l_sellanaData);

        String[] l_sellaananInfoArr = l_sellanaData.split("[|]");

        // Get the sellana year No;
        int l_sellanaVaru = Integer.valueOf(l_sellaananInfoArr[0]);
        printForDebugging3("l_sellanaVaru=" + l_sellanaVaru);

        int l_matching_nootraaVaru = 0;
        double atta26_M = 0.0;
        double atta26_K = 0.0;
        double atta26_A = 0.0;

        // Stage 2 - Calcualet the K,M for the given year.
        for ( String l_atta26Str : GraghaSpudaTablesData.GET_ATTA26_ARRY() ) {

            // Attachment 26 is scanned like attachments 4 and 15, keeping M, K and A from columns
            // 2–4 of the last row not above the year. This step works in double rather than
            // BigDecimal.
            String[] l_attaTmpArr = l_atta26Str.split("[|]");

            int l_sl_no = Integer.valueOf(l_attaTmpArr[1]);

            /*
             * Exit if the sl.no value is greater than the sellana value.
             */
            if ( l_sl_no > l_sellanaVaru ) {
                break;
            }

            atta26_M = Double.valueOf(l_attaTmpArr[2]);
            atta26_K = Double.valueOf(l_attaTmpArr[3]);
            atta26_A = Double.valueOf(l_attaTmpArr[4]);
            l_matching_nootraaVaru = l_sl_no;
        }

        printForDebugging3("l_matching_nootraaVaru=" + l_matching_nootraaVaru);

        printForDebugging3("atta26_M=" + df.format(atta26_M));
        printForDebugging3("atta26_K=" + df.format(atta26_K));
        printForDebugging3("atta26_A=" + df.format(atta26_A));

        int year_difference = (l_sellanaVaru - l_matching_nootraaVaru);

        printForDebugging3("l_year_diff=" + year_difference);

        ArrayList<String> l_matchStrList = new ArrayList<String>();
        // Attachments 27 to 30 add year, day, hour and minute increments, whose columns 2–4 hold
        // M, K and A.
        if ( year_difference > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA27_ARRY",
                    GraghaSpudaTablesData.GET_ATTA27_ARRY(), year_difference));
        }

        int l_day_diff = (Integer.valueOf(l_sellaananInfoArr[1]));
        printForDebugging3("l_day_diff=" + l_day_diff);

        if ( l_day_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA28_ARRY",
                    GraghaSpudaTablesData.GET_ATTA28_ARRY(), l_day_diff));
        }

        int l_mani_diff = (Integer.valueOf(l_sellaananInfoArr[2]));
        printForDebugging3("l_mani_diff=" + l_mani_diff);
        if ( l_mani_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA29_ARRY",
                    GraghaSpudaTablesData.GET_ATTA29_ARRY(), l_mani_diff));
        }

        int l_nimish_diff = (Integer.valueOf(l_sellaananInfoArr[3]));
        printForDebugging3("l_nimish_diff=" + l_nimish_diff);
        if ( l_nimish_diff > 0 ) {
            l_matchStrList.addAll(getYearMonthManiNimiData("ATTA30_ARRY",
                    GraghaSpudaTablesData.GET_ATTA30_ARRY(), l_nimish_diff));
        }

        printForDebugging3("l_matchStrList=" + l_matchStrList);

        // Get Current Year Data
        int l_yearNo1 = l_matching_nootraaVaru;

        String l_year1Row = null;
        String l_year2Row = null;

        // Get the next and Current Year Data.
        for ( String l_atta31Str : GraghaSpudaTablesData.GET_ATTA31_ARRY() ) {
            String[] l_attaTmpArr = l_atta31Str.split("[|]");
            int l_sl_no = Integer.valueOf(l_attaTmpArr[1]);

            // Attachment 31 is bracketed around the matched attachment 26 year. Both rows must
            // exist, or a split below throws NullPointerException.
            if ( l_sl_no > l_yearNo1 ) {
                l_year2Row = l_atta31Str;
                break;
            }

            l_year1Row = l_atta31Str;
        }

        printForDebugging3("l_firstYrDataRow=" + l_year1Row);
        printForDebugging3("l_secYrDataRow=" + l_year2Row);

        String[] linYr1TmpArr = l_year1Row.split("[|]");
        String[] linYr2TmpArr = l_year2Row.split("[|]");

        double l_atta31_M = (Double.valueOf(linYr2TmpArr[2]));
        l_atta31_M = l_atta31_M - (Double.valueOf(linYr1TmpArr[2]));
        // year1 + (year2 − year1) / 100 × year_difference, as in the Chandran step but without
        // intermediate rounding.
        l_atta31_M = (l_atta31_M / 100.0) * year_difference;
        l_atta31_M += Double.valueOf(linYr1TmpArr[2]);

        double l_atta31_K = Double.valueOf(linYr2TmpArr[3]);
        l_atta31_K = l_atta31_K - (Double.valueOf(linYr1TmpArr[3]));
        l_atta31_K = (l_atta31_K / 100.0) * year_difference;
        l_atta31_K += Double.valueOf(linYr1TmpArr[3]);

        double l_atta31_A = Double.valueOf(linYr2TmpArr[4]);
        l_atta31_A = l_atta31_A - (Double.valueOf(linYr1TmpArr[4]));
        l_atta31_A = (l_atta31_A / 100.0) * year_difference;
        l_atta31_A += Double.valueOf(linYr1TmpArr[4]);

        printForDebugging3("l_atta31_M=" + df.format(l_atta31_M));
        printForDebugging3("l_atta31_K=" + df.format(l_atta31_K));
        printForDebugging3("l_atta31_A=" + df.format(l_atta31_A));

        double l_total_M = 0.0 + atta26_M;
        double l_total_K = 0.0 + atta26_K;
        double l_total_A = 0.0 + atta26_A;

        for ( String l_matchingStr : l_matchStrList ) {
            String[] tempArr = l_matchingStr.split("[|]");
            l_total_M += Double.valueOf(tempArr[2]);
            l_total_K += Double.valueOf(tempArr[3]);
            l_total_A += Double.valueOf(tempArr[4]);
        }

        // Totals are base plus increments plus the attachment 31 value. Values at or over 360 are
        // reduced with the double % operator; negatives are left unchanged.
        l_total_M = (l_total_M + l_atta31_M);
        l_total_K = (l_total_K + l_atta31_K);
        l_total_A = (l_total_A + l_atta31_A);

        if (l_total_M >= 360) {
            l_total_M = l_total_M % 360;
        }

        if (l_total_K >= 360) {
            l_total_K = l_total_K % 360;
        }

        if (l_total_A >= 360) {
            l_total_A = l_total_A % 360;
        }

        printForDebugging3("l_total_M=" + df.format(l_total_M));
        printForDebugging3("l_total_K=" + df.format(l_total_K));
        printForDebugging3("l_total_A=" + df.format(l_total_A));

        // Stage 3
        TreeMap<Integer, String> l_attaMap1 = new TreeMap<Integer, String>();
        // Attachment 32 uses attachment 10's layout: a forward degree in column 1, a
        // reversed-order degree in column 7, and five readings for fractions .00 to 1.00.
        for ( String l_atta_32_str : GraghaSpudaTablesData.GET_ATTA32_ARRY() ) {
            String[] l_tempArr = l_atta_32_str.split("[|]");

            String l_deg1_str = l_tempArr[1];
            String l_val1_1_str = l_tempArr[2];
            String l_val1_2_str = l_tempArr[3];
            String l_val1_3_str = l_tempArr[4];
            String l_val1_4_str = l_tempArr[5];
            String l_val1_5_str = l_tempArr[6];

            String l_deg2_str = l_tempArr[7];

            String l_value = l_val1_1_str + "|" + l_val1_2_str + "|" + l_val1_3_str + "|"
                    + l_val1_4_str + "|" + l_val1_5_str;
            l_attaMap1.put(Integer.valueOf(l_deg1_str), l_value);

            // Add for 2nd values...
            l_value = l_val1_5_str + "|" + l_val1_4_str + "|" + l_val1_3_str + "|" + l_val1_2_str
                    + "|" + l_val1_1_str;
            l_attaMap1.put(Integer.valueOf(l_deg2_str), l_value);
        }

        // K is split into an int degree and a double fraction. The degree keys attachment 32 and
        // must be present; otherwise the split of the missing row throws NullPointerException.
        int l_totK_whole = (int) l_total_K;
        double l_totK_whole_double = l_totK_whole;
        double l_totK_decimals = l_total_K - l_totK_whole_double;

        printForDebugging3("l_total_K=" + l_total_K + "; l_totK_whole=" + l_totK_whole
                + "; l_totK_decimals=" + df.format(l_totK_decimals));

        String l_matAtta10Row = l_attaMap1.get(l_totK_whole);
        printForDebugging3("l_matAtta10Row=" + l_matAtta10Row);

        String[] l_tmpArr = l_matAtta10Row.split("[|]");
        double l_decimalVal_1 = Double.valueOf(l_tmpArr[0]);
        double l_decimalVal_point_25 = Double.valueOf(l_tmpArr[1]);
        double l_decimalVal_point_50 = Double.valueOf(l_tmpArr[2]);
        double l_decimalVal_point_75 = Double.valueOf(l_tmpArr[3]);
        double l_decimalVal_point_1 = Double.valueOf(l_tmpArr[4]);
        /*
         * The below value if 0, it means then no value in all the four
         * dencimals so choose then less than value for the corresponding value
         * and add the value to get the full resultant value.
         */
        double l_valueOfDecimal = 0.0;
        double l_matchedValue = 0.0;

        // Based on the matching decimal value get the value from matching
        // with the decimal column.
        l_valueOfDecimal += (1 * l_totK_whole_double);
        double l_point_1_val = 0.0;
        double l_point_25_val = 0.25;
        double l_point_50_val = 0.50;
        double l_point_75_val = 0.75;

        // 0.25, 0.5 and 0.75 are exact in binary, so these equality tests hit only when the sum of
        // doubles lands exactly on them. Any other fraction, or an exact column holding zero, goes
        // to the quarter interpolation below.
        if (l_totK_decimals == l_point_1_val) {
            l_matchedValue = l_decimalVal_1;
        } else if (l_totK_decimals == l_point_25_val) {
            l_matchedValue = l_decimalVal_point_25;
        } else if (l_totK_decimals == l_point_50_val) {
            l_matchedValue = l_decimalVal_point_50;
        } else if (l_totK_decimals == l_point_75_val) {
            l_matchedValue = l_decimalVal_point_75;
        }

        if ((l_matchedValue == l_point_1_val)) {
            double l_topDeciVal = l_decimalVal_point_1;
            double l_prev2TopDeciVal = l_decimalVal_1;
            double l_lowRangeVal = l_valueOfDecimal;

            if (l_totK_decimals <= l_point_25_val) {
                l_prev2TopDeciVal = l_decimalVal_1;
                l_topDeciVal = l_decimalVal_point_25;
                l_lowRangeVal += (1 * l_point_1_val);
            } else if (l_totK_decimals <= l_point_50_val) {
                l_prev2TopDeciVal = l_decimalVal_point_25;
                l_topDeciVal = l_decimalVal_point_50;
                l_lowRangeVal += (1 * l_point_25_val);
            } else if (l_totK_decimals <= l_point_75_val) {
                l_prev2TopDeciVal = l_decimalVal_point_50;
                l_topDeciVal = l_decimalVal_point_75;
                l_lowRangeVal += (1 * l_point_50_val);
            } else {
                l_prev2TopDeciVal = l_decimalVal_point_75;
                l_topDeciVal = l_decimalVal_point_1;
                l_lowRangeVal += (1 * l_point_75_val);
            }

            printForDebugging3("l_topDeciVal=" + df.format(l_topDeciVal));
            printForDebugging3("l_prev2TopDeciVal=" + df.format(l_prev2TopDeciVal));
            printForDebugging3("l_lowRangeVal=" + df.format(l_lowRangeVal));

            double l_diff_for_0_25 = 0;
            double l_diff_in_actVal = 0;
            double l_ec1_tmp_val = 0;
            // Diff the left to right values,
            l_diff_for_0_25 = (l_topDeciVal - l_prev2TopDeciVal);

            printForDebugging3("l_diff_for_0_25=" + df.format(l_diff_for_0_25));

            l_diff_in_actVal = (l_total_K - l_lowRangeVal);

            printForDebugging3("l_diff_in_actVal=" + df.format(l_diff_in_actVal));

            // The same quarter interpolation as the Sooriyan step, but in doubles and without
            // rounding: (upper − lower) / 0.25 × (K − bracket start) is added to the lower
            // reading.
            l_diff_for_0_25 = l_diff_for_0_25 / l_point_25_val;
            l_diff_for_0_25 = l_diff_for_0_25 * l_diff_in_actVal;

            l_ec1_tmp_val = l_diff_for_0_25;

            printForDebugging3("l_ec1_tmp_val=" + df.format(l_ec1_tmp_val));

            l_matchedValue = l_prev2TopDeciVal + l_ec1_tmp_val;

        }

        double l_valueOf_E_C1 = 0;
        int l_totKInt = l_totK_whole;

        /*
         * Value of E(C1) - Get the value of E-C1 from att no. 32 = E(C1) If
         * k(deg.): 0C-180, add the read value If the value is between 180-360
         * then E(C1) value should be minus.
         */
        if ( (l_totKInt >= 180 && l_totKInt < 360) ) {
            // E(C1) is negated for whole K from 180 to 359.
            l_valueOf_E_C1 = (l_matchedValue * -1);
        } else {
            l_valueOf_E_C1 = l_matchedValue;
        }

        printForDebugging3("l_valueOf_E_C1=" + df.format(l_valueOf_E_C1));

        // Attachment 33 holds three (degree, value, degree) groups, in columns 1–3, 4–6 and 7–9.
        // The first group must be filled; blank degrees in the other groups are skipped.
        TreeMap<Integer, Double> l_attaMap33 = new TreeMap<Integer, Double>();
        for ( String l_atta_33_str : GraghaSpudaTablesData.GET_ATTA33_ARRY() ) {
            String[] l_tempArr2 = l_atta_33_str.split("[|]");
            String l_degree1 = l_tempArr2[1];
            String l_value_1_2 = l_tempArr2[2];
            String l_degree2 = l_tempArr2[3];

            String l_degree3 = l_tempArr2[4];
            String l_value_3_4 = l_tempArr2[5];
            String l_degree4 = l_tempArr2[6];

            String l_degree5 = l_tempArr2[7];
            String l_value_5_6 = l_tempArr2[8];
            String l_degree6 = l_tempArr2[9];

            l_attaMap33.put(Integer.valueOf(l_degree1), Double.valueOf(l_value_1_2));
            l_attaMap33.put(Integer.valueOf(l_degree2), Double.valueOf(l_value_1_2));

            if ( l_degree3 != null && !l_degree3.trim().isEmpty() ) {
                l_attaMap33.put(Integer.valueOf(l_degree3), Double.valueOf(l_value_3_4));
            }

            if ( l_degree4 != null && !l_degree4.trim().isEmpty() ) {
                l_attaMap33.put(Integer.valueOf(l_degree4), Double.valueOf(l_value_3_4));
            }

            if ( l_degree5 != null && !l_degree5.trim().isEmpty() ) {
                l_attaMap33.put(Integer.valueOf(l_degree5), Double.valueOf(l_value_5_6));
            }

            if ( l_degree6 != null && !l_degree6.trim().isEmpty() ) {
                l_attaMap33.put(Integer.valueOf(l_degree6), Double.valueOf(l_value_5_6));
            }
        }

        int l_nextK = (l_totK_whole > 360 ? 0 : (l_totK_whole + 1));
        // V interpolates between K's whole degree and the next degree, and is negated when the
        // unrounded K exceeds 180. The table must hold the next degree, including 360.
        int l_multiBy_1 = ((l_total_K > 180.0) ? -1 : 1);
        double V_val_0 = l_attaMap33.get(l_totKInt);
        double V_val_1 = V_val_0 + ((l_attaMap33.get(l_nextK) - V_val_0) * l_totK_decimals);

        double valueOf_V = V_val_1 * l_multiBy_1;

        printForDebugging3("l_valueOf_V=" + df.format(valueOf_V));

        // ------------ Value of SV
        /*
         * d1 = (current yr - 1900) / 100, SV = V * (d1 - 0.001 * d1 * d1)
         */
        double l_d1_yr2 = l_sellanaVaru;
        double l_d1_yr1 = 1900;

        l_d1_yr2 -= l_d1_yr1;
        l_d1_yr2 = l_d1_yr2 / 100.0;

        // SV = V × (d1 − 0.001 × d1²), with d1 = (year − 1900) / 100. For year 2050 the factor is
        // 1.5 − 0.00225 = 1.49775.
        double d2 = ( l_d1_yr2 - ( 0.001 * (l_d1_yr2 * l_d1_yr2)));
        double d3 = valueOf_V * d2;

        double l_valueOf_SV = (d3);
        printForDebugging3("l_valueOf_SV=" + df.format(l_valueOf_SV));

        // Add with E(C1) & SV
        double valueOf_EC = (l_valueOf_E_C1 + l_valueOf_SV);

        printForDebugging3("l_valueOf_EC=" + df.format(valueOf_EC));

        /*
         * After calcuating the value of the EC and TA, the values of C and L
         * are calculated by using the attachments 34, 35, 36 and 37.
         */
        double valueOf_TAA = l_total_A + valueOf_EC;
        // TA = A + EC, where EC is E(C1) plus SV.
        printForDebugging3("l_valueOf_TA=" + df.format(valueOf_TAA));

        // Attachment 34 rows hold two degree groups with three readings each, for TA fractions 0,
        // .5 and 1. Columns 1 and 6 read columns 2–4 and 7–9 forward; columns 5 and 10 read them
        // in reverse order.
        TreeMap<Integer, String> l_attaMap34 = new TreeMap<Integer, String>();
        for ( String l_atta_34_str : GraghaSpudaTablesData.GET_ATTA34_ARRY() ) {
            String[] l_tempArr2 = l_atta_34_str.split("[|]");
            String degree1 = l_tempArr2[1];
            String value_self1 = l_tempArr2[2] + "|" + l_tempArr2[3] + "|" + l_tempArr2[4];
            String degree2 = l_tempArr2[5];
            String degree3 = l_tempArr2[6];
            String value_self2 = l_tempArr2[7] + "|" + l_tempArr2[8] + "|" + l_tempArr2[9];
            String degree4 = l_tempArr2[10];

            l_attaMap34.put(Integer.valueOf(degree1), value_self1);
            l_attaMap34.put(Integer.valueOf(degree3), value_self2);

            String value_adj1 = l_tempArr2[4] + "|" + l_tempArr2[3] + "|" + l_tempArr2[2];
            String value_adj2 = l_tempArr2[9] + "|" + l_tempArr2[8] + "|" + l_tempArr2[7];

            l_attaMap34.put(Integer.valueOf(degree2), value_adj1);
            l_attaMap34.put(Integer.valueOf(degree4), value_adj2);
        }

        /*
         * If TA value greater than 180 degree then subtract 180.
         */
        double l_TA_tmp_val = (valueOf_TAA > 180.0 ? valueOf_TAA - 180.0 : valueOf_TAA);

        // TA above 180 is reduced by 180 before the lookup. The key drops another 180 only when
        // the whole part is still 180 or more, which needs a TA of 360 or more.
        int l_TA_whole = (int) l_TA_tmp_val;
        double l_TA_whole_double = l_TA_whole;

        l_matchedValue = 0.0;
        l_valueOfDecimal = 0.0;
        l_valueOfDecimal = (1 * l_TA_whole_double);

        /*
         * Decimal value
         */
        double l_TA_decimals = l_TA_tmp_val - l_TA_whole_double;

        printForDebugging3("l_TA_tmp_val=" + l_TA_tmp_val + "; l_TA_whole=" + l_TA_whole
                + "; l_TA_decimals=" + df.format(l_TA_decimals));

        String l_matAtta34Row = l_attaMap34.get(l_TA_whole >= 180 ? l_TA_whole - 180 : l_TA_whole);
        printForDebugging3("l_matAtta34Row=" + l_matAtta34Row);

        String[] l_tmpArr_34 = l_matAtta34Row.split("[|]");
        double l_decimalVal_0 = Double.valueOf(l_tmpArr_34[0]);
        double l_decimalVal_half = Double.valueOf(l_tmpArr_34[1]);
        double l_decimalVal_full = Double.valueOf(l_tmpArr_34[2]);

        /*
         * Based on the none zero value find the group values. If it is 0 then
         * take the previous none zero.
         */
        if (l_TA_decimals == 0) {
        	// A fraction of exactly 0 or 0.5 reads its column directly. Any other fraction, or a
        	// zero reading, is interpolated below.
        	l_matchedValue = l_decimalVal_0;
        } else if ((l_TA_decimals == 0.50)) {
        	l_matchedValue = l_decimalVal_half;
        } else if ((l_TA_decimals == 1)) {
        	l_matchedValue = l_decimalVal_full;
        }

        if ((l_matchedValue == 0.0)) {
            // Half-degree interpolation: fractions up to .5 use readings 0 and .5 from the whole
            // degree, and larger ones use .5 and 1 from whole + .5. A TA of 40.2 with readings 1.0
            // and 1.3 gives 1.0 + (0.3 / 0.5) × 0.2 = 1.12.
            if (l_TA_decimals <= 0.50) {
                l_valueOfDecimal += (0 * 0.0);
            } else {
                l_valueOfDecimal += (1 * 0.5);
                l_decimalVal_0 = l_decimalVal_half;
                l_decimalVal_half = l_decimalVal_full;
            }

            printForDebugging3("l_topDeciVal=" + df.format(l_decimalVal_half));
            printForDebugging3("l_prev2TopDeciVal=" + df.format(l_decimalVal_0));
            printForDebugging3("l_lowRangeVal=" + df.format(l_valueOfDecimal));

            double l_diff_for_0_50 = 0.0;
            double l_diff_in_actVal = 0.0;
            double l_C_tmp_val = 0.0;

            // Diff the left to right values,
            l_diff_for_0_50 = (l_decimalVal_half - l_decimalVal_0);

            printForDebugging3("l_diff_for_0_50=" + df.format(l_diff_for_0_50));

            l_diff_in_actVal = (l_TA_tmp_val - l_valueOfDecimal);

            printForDebugging3("l_diff_in_actVal=" + df.format(l_diff_in_actVal));

            l_diff_for_0_50 = l_diff_for_0_50 / 0.50;
            l_diff_for_0_50 = l_diff_for_0_50 * l_diff_in_actVal;

            l_C_tmp_val = l_diff_for_0_50;

            printForDebugging3("l_C_tmp_val=" + df.format(l_C_tmp_val));

            l_matchedValue = l_decimalVal_0 + l_C_tmp_val;

        }

        /*
         * The positive value is used, unless TA is within 0-90 or 180-270
         * degrees where the negative value is used.
         */
        double valueOf_C = (l_matchedValue < 0 ? (l_matchedValue * -1) : l_matchedValue);

        // Change the minus to plus or minus as per the below rule
        if ( (l_matchedValue > 0.0) ) {
            l_matchedValue = (-1 * l_matchedValue);
        }

        // C is negative when the reduced TA is in [0, 90) or [180, 270) and positive otherwise,
        // whatever the reading's own sign. A reduced TA of 40.2 gives −1.12; one of 120 gives a
        // positive value.
        if ( (l_TA_tmp_val >= 0 && l_TA_tmp_val < 90)
                || (l_TA_tmp_val >= 180 && l_TA_tmp_val < 270) ) {
            valueOf_C = l_matchedValue;
        }

        printForDebugging3("l_valueOf_C=" + df.format(valueOf_C));

        // H = M + EC + C, not reduced below 360.
        double valueOf_H = (l_total_M + valueOf_EC + valueOf_C);
        printForDebugging3("l_valueOf_H=" + df.format(valueOf_H));

        /*
         * --------------------------- Calculation of the L---------------
         */
        TreeMap<Integer, String> l_attaMap35 = new TreeMap<Integer, String>();
        // Attachment 35 uses attachment 34's layout and is read in the same way to give L1.
        for ( String l_atta_35_str : GraghaSpudaTablesData.GET_ATTA35_ARRY() ) {
            String[] l_tempArr2 = l_atta_35_str.split("[|]");
            String degree1 = l_tempArr2[1];
            String value_self1_1 = l_tempArr2[2];
            String value_self1_2 = l_tempArr2[3];
            String value_self1_3 = l_tempArr2[4];

            String degree2 = l_tempArr2[5];
            String degree3 = l_tempArr2[6];

            String value_self2_1 = l_tempArr2[7];
            String value_self2_2 = l_tempArr2[8];
            String value_self2_3 = l_tempArr2[9];

            String degree4 = l_tempArr2[10];

            String value_self1 = value_self1_1 + "|" + value_self1_2 + "|" + value_self1_3;
            String value_self2 = value_self2_1 + "|" + value_self2_2 + "|" + value_self2_3;

            l_attaMap35.put(Integer.valueOf(degree1), value_self1);
            l_attaMap35.put(Integer.valueOf(degree3), value_self2);

            String value_adj1 = value_self1_3 + "|" + value_self1_2 + "|" + value_self1_1;
            String value_adj2 = value_self2_3 + "|" + value_self2_2 + "|" + value_self2_1;

            l_attaMap35.put(Integer.valueOf(degree2), value_adj1);
            l_attaMap35.put(Integer.valueOf(degree4), value_adj2);
        }

        String l_matAtta35Row = l_attaMap35.get(l_TA_whole >= 180 ? l_TA_whole - 180 : l_TA_whole);
        printForDebugging3("l_matAtta35Row=" + l_matAtta35Row);

        String[] l_tmpArr_35 = l_matAtta35Row.split("[|]");
        l_decimalVal_0 = Double.valueOf(l_tmpArr_35[0]);
        l_decimalVal_half = Double.valueOf(l_tmpArr_35[1]);
        l_decimalVal_full = Double.valueOf(l_tmpArr_35[2]);

        /*
         * Based on the none zero value find the group values. If it is 0 then
         * take the previous none zero.
         */
        l_matchedValue = 0.0;
        // The L1 interpolation restarts from the whole TA, because the C step above moved
        // l_valueOfDecimal by half a degree for large fractions.
        l_valueOfDecimal = l_TA_whole_double;
        if (l_TA_decimals == 0) {
        	l_matchedValue = l_decimalVal_0;
        } else if ((l_TA_decimals == 0.50)) {
        	l_matchedValue = l_decimalVal_half;
        } else if ((l_TA_decimals == 1)) {
        	l_matchedValue = l_decimalVal_full;
        }

        if ((l_matchedValue == 0.0)) {
            if (l_TA_decimals <= 0.50) {
                l_valueOfDecimal += (0 * 0.0);
            } else {
                l_valueOfDecimal += (1 * 0.5);
                l_decimalVal_0 = l_decimalVal_half;
                l_decimalVal_half = l_decimalVal_full;
            }

            printForDebugging3("l_topDeciVal=" + df.format(l_decimalVal_half));
            printForDebugging3("l_prev2TopDeciVal=" + df.format(l_decimalVal_0));
            printForDebugging3("l_lowRangeVal=" + df.format(l_valueOfDecimal));

            double l_diff_for_0_50 = 0.0;
            double l_diff_in_actVal = 0.0;
            double l_C_tmp_val = 0.0;

            // Diff the left to right values,
            l_diff_for_0_50 = (l_decimalVal_half - l_decimalVal_0);

            printForDebugging3("l_diff_for_0_50=" + df.format(l_diff_for_0_50));

            l_diff_in_actVal = (l_TA_tmp_val - l_valueOfDecimal);

            printForDebugging3("l_diff_in_actVal=" + df.format(l_diff_in_actVal));

            l_diff_for_0_50 = l_diff_for_0_50 / 0.50;
            l_diff_for_0_50 = l_diff_for_0_50 * l_diff_in_actVal;

            l_C_tmp_val = l_diff_for_0_50;

            printForDebugging3("l_C_tmp_val=" + df.format(l_C_tmp_val));

            l_matchedValue = l_decimalVal_0 + l_C_tmp_val;

        }

        double valueOf_L1 = 0.0;
        // Change the minus to plus or minus as per the below rule
        if ( (l_matchedValue < 0) ) {
            valueOf_L1 = (l_matchedValue * -1);
        } else {
            valueOf_L1 = l_matchedValue;
        }

        if ( (l_matchedValue > 0.0) ) {
            l_matchedValue = (-1 * l_matchedValue);
        }

        // L1 is negative only when the reduced TA is in [180, 360); otherwise it is positive.
        if ( (l_TA_tmp_val >= 180 && l_TA_tmp_val < 360) ) {
            valueOf_L1 = l_matchedValue;
        }

        printForDebugging3("l_valueOf_L1=" + df.format(valueOf_L1));

        /*
         * The rounded TA value is looked up in the LW, LX, LY and LZ degree
         * ranges of attachment 36.
         */
        double l_TA_V = Math.round(valueOf_TAA);

        double l_valueOf_V_LSV = 0.0;
        // The rounded, unreduced TA is compared with four "min-max" ranges per row in columns 1–4,
        // with the reading in column 5. The break leaves only the inner loop, so a later row with
        // a containing range overrides an earlier one. All four columns must hold a pair; no match
        // leaves 0.
        for ( String l_atta_36_str : GraghaSpudaTablesData.GET_ATTA36_ARRY() ) {
            String[] l_tempArr2 = l_atta_36_str.split("[|]");

            double l_lsv = Double.valueOf(l_tempArr2[5]);

            for ( int l_i = 1; l_i <= 4; l_i++ ) {
                String[] l_rangeItems = l_tempArr2[l_i].split("-");
                double l_rangeMin = Double.valueOf(l_rangeItems[0]);
                double l_rangeMax = Double.valueOf(l_rangeItems[1]);

                if ( l_TA_V >= l_rangeMin && l_TA_V <= l_rangeMax ) {
                    l_valueOf_V_LSV = l_lsv;
                    break;
                }
            }
        }

        printForDebugging3("l_valueOf_V_LSV=" + df.format(l_valueOf_V_LSV));

        // -------------------------
        double l_valueOf_LSV = (l_valueOf_V_LSV * (l_d1_yr2 - ((l_d1_yr2 * l_d1_yr2) * 0.02)));
        // LSV = reading × (d1 − 0.02 × d1²); for d1 = 1.5 the factor is 1.455. L is then L1 + LSV.
        printForDebugging3("l_valueOf_LSV=" + df.format(l_valueOf_LSV));

        /*
         * L = L1 + LSV
         */
        double valueOf_L = (valueOf_L1 + l_valueOf_LSV);
        printForDebugging3("l_valueOf_L=" + df.format(valueOf_L));

        /*
         * -------------Start - Finding aaram value of sevvai.
         * -------------------
         */

        TreeMap<Integer, Double> l_attaMap37 = new TreeMap<Integer, Double>();
        // Attachment 37 rows hold three (degree, value, degree) groups, in columns 1–3, 4–6 and
        // 7–9. Both degrees of a group map to its value.
        for ( String l_atta_37_str : GraghaSpudaTablesData.GET_ATTA37_ARRY() ) {

            String[] l_tempArr3 = l_atta_37_str.split("[|]");

            String l_deg1_str = l_tempArr3[1];
            String l_val1_str = l_tempArr3[2];
            String l_deg2_str = l_tempArr3[3];

            if ( l_deg1_str != null && !l_deg1_str.trim().isEmpty() ) {
                l_attaMap37.put(Integer.valueOf(l_deg1_str), Double.valueOf(l_val1_str));
            }

            if ( l_deg2_str != null && !l_deg2_str.trim().isEmpty() ) {
                l_attaMap37.put(Integer.valueOf(l_deg2_str), Double.valueOf(l_val1_str));
            }

            l_deg1_str = l_tempArr3[4];
            l_val1_str = l_tempArr3[5];
            l_deg2_str = l_tempArr3[6];

            if ( l_deg1_str != null && !l_deg1_str.trim().isEmpty() ) {
                l_attaMap37.put(Integer.valueOf(l_deg1_str), Double.valueOf(l_val1_str));
            }

            if ( l_deg2_str != null && !l_deg2_str.trim().isEmpty() ) {
                l_attaMap37.put(Integer.valueOf(l_deg2_str), Double.valueOf(l_val1_str));
            }

            l_deg1_str = l_tempArr3[7];
            l_val1_str = l_tempArr3[8];
            l_deg2_str = l_tempArr3[9];

            if ( l_deg1_str != null && !l_deg1_str.trim().isEmpty() ) {
                l_attaMap37.put(Integer.valueOf(l_deg1_str), Double.valueOf(l_val1_str));
            }

            if ( l_deg2_str != null && !l_deg2_str.trim().isEmpty() ) {
                l_attaMap37.put(Integer.valueOf(l_deg2_str), Double.valueOf(l_val1_str));
            }
        }

        int l_wholeValue_K = (int) l_total_K;
        double l_decimalValue_K = l_total_K - l_wholeValue_K;

        l_nextK = (l_wholeValue_K > 360 ? 0 : (l_wholeValue_K + 1));

        printForDebugging3("l_wholeValue_K=" + l_wholeValue_K + "; l_wholeValue_nextK=" + l_nextK);
        double atta37_Deg0 = (l_attaMap37.get(l_wholeValue_K));
        double atta37_nextDeg0 = (l_attaMap37.get(l_nextK));
        // Sevvaai's aaram A interpolates between K's whole degree and the next degree, like the
        // Sooriyan aaram; the table must hold both keys.
        double valueOf_A = atta37_Deg0 + ((atta37_nextDeg0 - atta37_Deg0) * l_decimalValue_K);

        printForDebugging3("l_valueOf_AAramSevvai=" + df.format(valueOf_A));

        // Get the sooriyan saayana Spudam and aaram values.
        double valueOF_S = Double.valueOf(m_dataMap.get(A04_SOORIYAN_SAAYANA_SPUDAM_VAL));
        // S and the Sooriyan aaram are read back from the map, so computeSpudam_Sooriyan must have
        // run on this instance first.
        double valueOJ_AAram = Double.valueOf(m_dataMap.get(A05_SOORIYAN_AARAM_VAL));

        printForDebugging3("l_valueOf_H=" + df.format(valueOf_H));
        printForDebugging3("l_valueOf_S=" + df.format(valueOF_S));

        // val h - val s
        double l_valueOf_H_S = (valueOf_H < valueOF_S ? (360 + valueOf_H) : valueOf_H) - valueOF_S;
        // H − S on the circle. When H is below S, 360 is added to H first, so H = 10 and S = 350
        // give 20.
        printForDebugging3("l_valueOf_H_S=" + df.format(l_valueOf_H_S));

        // Find the cos and sin based on the value of H_S.
        double l_SIN_H_S = Math.sin(Math.toRadians(l_valueOf_H_S));
        double l_COS_H_S = Math.cos(Math.toRadians(l_valueOf_H_S));
        double l_COS_L = Math.cos(Math.toRadians(valueOf_L));

        printForDebugging3("l_COS_L=" + df.format(l_COS_L));
        printForDebugging3("l_SIN_H_S=" + df.format(l_SIN_H_S));
        printForDebugging3("l_COS_H_S=" + df.format(l_COS_H_S));

        l_COS_L = (valueOf_A * l_COS_L);

        /*
         * Numerator = (l_SIN_H_S * l_COS_L); Denominator = (valueOJ_AAram +
         * (l_COS_L * l_COS_H_S));
         */

        double l_valueOf_N = l_SIN_H_S * l_COS_L;
        // N = A·cos L·sin(H−S) and D = Sooriyan aaram + A·cos L·cos(H−S). The A·cos L product is
        // formed once above and reused in both.
        double l_valueOf_D = valueOJ_AAram + (l_COS_L * l_COS_H_S);

        printForDebugging3("l_valueOf_N=" + df.format(l_valueOf_N));
        printForDebugging3("l_valueOf_D=" + df.format(l_valueOf_D));

        /*
         * Divide numerator and denominator to find the TAN_A value, then
         * find the tan inverse of its absolute value in degrees.
         */

        double l_valueOf_TAN_A = l_valueOf_N / l_valueOf_D;

        printForDebugging3("l_valueOf_TAN_A=" + df.format(l_valueOf_TAN_A));

        // The arctangent of the absolute ratio is rounded to 2 decimals and placed in its quadrant
        // by the signs of N and D. Up to that rounding, this gives Math.atan2(N, D) mapped into
        // 0–360. A zero D yields 90 degrees; zero N and D give NaN, which the BigDecimal rounding
        // rejects with NumberFormatException.
        double l_value_tanInverse = Math.atan(l_valueOf_TAN_A < 0.000 ? (l_valueOf_TAN_A * -1)
                : l_valueOf_TAN_A);

        l_value_tanInverse = getRoundedDecicalTwo(Math.toDegrees(l_value_tanInverse));

        printForDebugging3("l_valueOf_TAN_A_Degress=" + l_value_tanInverse);

        /*
         * Based on the signs of the numerator and denominator find the
         * quadrant.
         */
        double l_valueOf_TAN_A_Degress = 0;

        // For example, N = −0.5 and D = 0.5 give 45 degrees from the arctangent and 315 from the
        // last branch.
        if ( (l_valueOf_N >= 0) && (l_valueOf_D >= 0) ) {
            l_valueOf_TAN_A_Degress = l_value_tanInverse;
        } else if ( (l_valueOf_N >= 0) && (l_valueOf_D < 0) ) {
            l_valueOf_TAN_A_Degress = (180 - l_value_tanInverse);
        } else if ( (l_valueOf_N < 0) && (l_valueOf_D < 0) ) {
            l_valueOf_TAN_A_Degress = (l_value_tanInverse + 180);
        } else if ( (l_valueOf_N < 0) && (l_valueOf_D >= 0) ) {
            l_valueOf_TAN_A_Degress = (360 - l_value_tanInverse);
        }

        double l_valueOf_B = l_valueOf_TAN_A_Degress;

        printForDebugging3("l_valueOf_B=" + df.format(l_valueOf_B));

        printForDebugging3("l_valueOf_S=" + df.format(valueOF_S));
        // G = B + S, less 360 once when it reaches 360; this is Sevvaai's saayana angle.
        double l_valueOf_G = l_valueOf_B + valueOF_S;
        if ( l_valueOf_G >= 360 ) {
            l_valueOf_G -= 360;
        }

        printForDebugging3("l_valueOf_G=" + df.format(l_valueOf_G));

        // G is formatted like the other saayana values, then reduced by the ayanaamsham for the
        // niraayana value.
        String l_sevvaaiSaayanaSpudam = getPaagaiKaalaiVigalaiFromDegree(l_valueOf_G);

        printForDebugging3("l_sevvaaiSaayanaSpudam=" + l_sevvaaiSaayanaSpudam);

        // Ayanaamsham for the date, unless one is set explicitly.
        String l_ayanaamshaSpudam = m_dataMap.get(A06_AYANAAMSHAM_FOR_INPUT_DATE);
        if ( GraghaSpudam.m_ayanaamshaSpudam != null
                && !GraghaSpudam.m_ayanaamshaSpudam.trim().isEmpty() ) {
            l_ayanaamshaSpudam = GraghaSpudam.m_ayanaamshaSpudam;
        }

        printForDebugging3("l_ayanaamshaSpudam=" + l_ayanaamshaSpudam);

        // Subtract the Ayanaamsha Spudama value with the Sevvaai Saayana
        // Spudam Value.
        String l_sevvaaiSpudam = getSubtractedPaagaiKalaiVigalai(l_sevvaaiSaayanaSpudam,
                l_ayanaamshaSpudam);

        printForDebugging3("l_sevvaaiSpudam=" + l_sevvaaiSpudam);

        // Both texts stay in the map for callers that read the Sevvaai results.
        m_dataMap.put(C03_SPUDAM_SAAYANA_SEVVAAI, l_sevvaaiSaayanaSpudam);
        m_dataMap.put(B03_SPUDAM_NIRAAYANAM_SEVVAAI, l_sevvaaiSpudam);
    }

    /**
     * Finds the Paagai:Kalai:vigalai from the given degree. Rule: 1 degree = 1
     * Paagai,
     */
    public static String getPaagaiKaalaiVigalaiFromDegree( double l_spudamDegree ) {

        // Degrees, kalai and vigalai are each truncated, and vigalai is rounded up when the
        // leftover fraction of a vigalai times 60 is 30 or more. For 123.4567, 0.4567 × 60 =
        // 27.402 gives 27 kalai and 0.402 × 60 = 24.12 gives 24 vigalai. The leftover 0.12 × 60 =
        // 7.2 is under 30, so the result is "123-27-24".
        int l_degreePart = (int) l_spudamDegree;
        double l_tmp = l_spudamDegree - l_degreePart;
        double l_tmp1 = l_tmp * 60.0;
        int l_paakaavigalPart = (int) l_tmp1;
        l_tmp1 = l_tmp1 - l_paakaavigalPart;
        l_tmp1 = l_tmp1 * 60.0;
        int l_tmp2 = (int) l_tmp1;
        l_tmp1 = l_tmp1 - l_tmp2;

        /*
         * Rounding the vigalai based on the remaining fraction. If it is < 30
         * then ignore else + 1
         */
        if ( (int) (l_tmp1 * 60.0) >= 30 ) {
            l_tmp2 = l_tmp2 + 1;
        }

        // Paagai is padded to three digits, and kalai and vigalai to two, so 5.5 becomes
        // "005-30-00".
        return ((l_degreePart < 10 ? "00" : (l_degreePart < 100 ? "0" : "")) + l_degreePart) + "-"
                + (l_paakaavigalPart < 10 ? "0" : "") + l_paakaavigalPart + "-"
                + (l_tmp2 < 10 ? "0" + l_tmp2 : ("" + l_tmp2));

    }

    /**
     * Splits the given value into the matching rows of the table, each
     * prefixed with the key name.
     * 
     * @param a_keyName
     * @param l_yearMonthManiNimiDataList
     * @param l_yearMonthManiNimiDataToAdj
     * @return
     */
    private ArrayList<String> getYearMonthManiNimiData( String a_keyName,
            String[] l_yearMonthManiNimiDataList, int l_yearMonthManiNimiDataToAdj ) {

        // Greedy split. Each pass walks the rows by their column-1 amount and takes the last row
        // whose amount does not exceed the remainder, or the final row when none exceeds it. It
        // subtracts that amount and repeats until nothing remains. The rows must be in ascending
        // amount order.
        int l_adjusterDays = l_yearMonthManiNimiDataToAdj;
        int l_adjChildDays = 0;
        String l_monthStr = null;

        ArrayList<String> l_resultStrList = new ArrayList<String>();

        while (true) {
            l_monthStr = null;

            for ( int l_i = 0; l_i < l_yearMonthManiNimiDataList.length; l_i++ ) {
                String l_tmpStr = l_yearMonthManiNimiDataList[l_i];

                String[] l_mon_tmpArr = l_tmpStr.split("[|]");
                int l_monAdjDay = Integer.valueOf(l_mon_tmpArr[1]);

                // With amounts 1, 2, 5, 10 and 20 and a value of 27, the first pass reaches the
                // end and takes 20, leaving 7. The next pass stops at 10 and takes 5, leaving 2.
                // The last stops at 5 and takes 2, leaving 0.
                if ( l_monAdjDay > l_adjusterDays ) {
                    // previous row is the matching one
                    l_adjusterDays = (l_adjusterDays - l_adjChildDays);
                    // The key name is prepended to row text that begins with a bar. Splitting on
                    // the bar therefore puts the name at index 0 and leaves every data column at
                    // its original index.
                    l_resultStrList.add(a_keyName + l_monthStr);
                    break;
                } else if ( (l_i + 1) == l_yearMonthManiNimiDataList.length ) {
                    l_adjusterDays = (l_adjusterDays - l_monAdjDay);
                    l_resultStrList.add(a_keyName + l_tmpStr);
                    break;
                }

                l_monthStr = l_tmpStr;
                l_adjChildDays = l_monAdjDay;
            }

            // Callers pass only values above zero, and the loop ends as soon as the remainder
            // reaches zero or below.
            if ( l_adjusterDays <= 0 ) {
                break;
            }
        }

        return l_resultStrList;
    }

    /**
     * Builds the BigDecimal from the double's text rather than its binary value, so 2.675 rounds
     * half-up to 2.68 at scale 2; new BigDecimal(2.675) would hold 2.67499… and give 2.67. NaN or
     * infinite input makes the constructor throw NumberFormatException.
     */
    public static double getRoundedDecical( int a_toRound, double a_origValue ) {
        BigDecimal l_newValue = new BigDecimal(a_origValue + "");
        l_newValue = l_newValue.setScale(a_toRound, BigDecimal.ROUND_HALF_UP);
        return l_newValue.doubleValue();
    }

    /**
     * The same rounding as getRoundedDecical, but keeps the BigDecimal so its scale stays visible;
     * 1.5 at scale 3 is 1.500.
     */
    public static BigDecimal getRoundedBigDeci( int a_toRound, double a_origValue ) {
        BigDecimal l_newValue = new BigDecimal(a_origValue + "");
        l_newValue = l_newValue.setScale(a_toRound, BigDecimal.ROUND_HALF_UP);
        return l_newValue;
    }

    /**
     * Fixed-scale shortcuts for getRoundedDecical at 2, 4 and 6 decimals. The Sevvaai arctangent
     * uses 2, and the Chandran D and M use 4.
     */
    public static double getRoundedDecicalTwo( double a_origValue ) {
        return getRoundedDecical(2, a_origValue);
    }

    public static double getRoundedDecicalFour( double a_origValue ) {
        return getRoundedDecical(4, a_origValue);
    }

    public static double getRoundedDecicalSix( double a_origValue ) {
        return getRoundedDecical(6, a_origValue);
    }

    /**
     * Searches, minute by minute, for the first moment when Sooriyan's niraayana paagai lands on
     * one of the twelve multiples of 30, and returns the hit as date text. The loops cover days 10
     * to 20 of calendar month index 3 (April) of 1951. The search stops at the first hit, so the
     * list holds at most one entry.
     */
    public static ArrayList<String> generateDaysCountPerMonth() {

        Calendar cal = Calendar.getInstance();

        ArrayList<Integer> l_monthIdList = new ArrayList<Integer>();
        ArrayList<Long> l_monthCalFrom = new ArrayList<Long>();
        ArrayList<Long> l_monthCalTo = new ArrayList<Long>();
        ArrayList<Integer> l_monthAdjDays = new ArrayList<Integer>();

        ArrayList<String> l_resultDtList = new ArrayList<String>();
        String[] l_tharMasaPironthirukkunnathaSellanaDtPeriod = new String[] {
            "|01|000-00-00|029-59-59|09|", "|02|030-00-00|059-59-59|10|",
                "|03|060-00-00|090-59-59|11|", "|04|090-00-00|119-59-59|00|",
                "|05|120-00-00|149-59-59|01|", "|06|150-00-00|179-59-59|02|",
                "|07|180-00-00|209-59-59|03|", "|08|210-00-00|239-59-59|04|",
                "|09|240-00-00|269-59-59|05|", "|10|270-00-00|299-59-59|06|",
                "|11|300-00-00|329-59-59|07|", "|12|330-00-00|359-59-59|08|" };

        // Twelve "|id|start|end|index|" rows, where start and end are paagai-kalai-vigalai text.
        // Column 4 is used below as an index into the parsed lists.
        String[] l_allMonthsData = new String[] {
            "|01|000-00-00|029-59-59|09|", "|02|030-00-00|059-59-59|10|",
                "|03|060-00-00|089-59-59|11|", "|04|090-00-00|119-59-59|00|",
                "|05|120-00-00|149-59-59|01|", "|06|150-00-00|179-59-59|02|",
                "|07|180-00-00|209-59-59|03|", "|08|210-00-00|239-59-59|04|",
                "|09|240-00-00|269-59-59|05|", "|10|270-00-00|299-59-59|06|",
                "|11|300-00-00|329-59-59|07|", "|12|330-00-00|359-59-59|08|" };

        String[] l_paakagaiKaalaVigalData = new String[] {
            "000", "030", "060", "090", "120", "150",
                "180", "210", "240", "270", "300", "330" };

        // The match targets are the three-digit texts "000" to "330", so a hit needs GenericUtil's
        // paagai text in the same three-digit form.
        ArrayList<String> l_tharMadhamPirantharirukkumSellaanaList = new ArrayList<String>();
        l_tharMadhamPirantharirukkumSellaanaList.addAll(Arrays.asList(l_paakagaiKaalaVigalData));

        // Parses the twelve rows into parallel lists of ids, start and end vigalai, and column-4
        // indexes.
        for ( int l_i = 0; l_i < 12; l_i++ ) {
            String l_monthListCompnt = l_allMonthsData[l_i];

            String[] l_dayDaysValueArr = l_monthListCompnt.split("[|]");

            l_monthIdList.add(Integer.valueOf(l_dayDaysValueArr[1]));
            l_monthCalFrom.add(getAllInVigalai(l_dayDaysValueArr[2]));
            l_monthCalTo.add(getAllInVigalai(l_dayDaysValueArr[3]));
            l_monthAdjDays.add(Integer.valueOf(l_dayDaysValueArr[4]));
        }

        for ( int l_year = 1951; l_year <= 1951; l_year++ ) {
            for ( int l_mon = 3; l_mon <= 3; l_mon++ ) {

                // Column 4 of the row at the calendar month index selects whose start and end
                // vigalai are read.
                int l_indexId = l_monthAdjDays.get(l_mon);

                long l_start = l_monthCalFrom.get(l_indexId);
                long l_end = l_monthCalTo.get(l_indexId);

                for ( int l_day = 10; l_day <= 20; l_day++ ) {
                    cal.set(Calendar.YEAR, l_year);
                    // Jan, Feb,..,Dec
                    cal.set(Calendar.MONTH, l_mon);
                    cal.set(Calendar.DATE, l_day);
                    cal.set(Calendar.HOUR_OF_DAY, 00);
                    cal.set(Calendar.MINUTE, 00);
                    cal.set(Calendar.SECOND, 00);

                    boolean l_found = false;
                    for ( int l_min = 0; l_min < (24 * 60); l_min++ ) {
                        /* Add 1 min every min loop */
                        cal.add(Calendar.MINUTE, (l_min == 0 ? 0 : 1));
                        String l_dateText = dt12HrFormatter.format(cal.getTime());

                        // A fresh instance is needed for each minute: m_dataMap caches the first
                        // date's sellaana text and ayanaamsham, so a reused instance would repeat
                        // the first minute's result.
                        GraghaSpudam l_t = new GraghaSpudam();

                        l_t.computeSpudam_Sooriyan(l_dateText);

                        String l_nirayanaSooriyan = l_t.m_dataMap
                                .get(B01_SPUDAM_NIRAAYANAM_SOORIYAN);
                        String l_ayanaamsham = l_t.m_dataMap
                                .get(A06_AYANAAMSHAM_FOR_INPUT_DATE);
                        String[] arrOfStr = l_nirayanaSooriyan.split("-");

                        // Compares only the paagai part of the niraayana text against the
                        // 30-degree starts.
                        if ( l_tharMadhamPirantharirukkumSellaanaList.contains(arrOfStr[0]) ) {
                            l_resultDtList.add(dt12HrFormatter.format(cal.getTime()));
                            l_found = true;
                            break;
                        }
                    }

                    // Leaves the day loop at the first hit, so later days in the range are not
                    // searched.
                    if ( l_found ) {
                        break;
                    }
                }

            }
        }

        return l_resultDtList;
    }

    /**
     * Prints each date from generateDaysCountPerMonth, then a chain of dates built by adding the
     * rows of GET_MONTH_NAAL_NAAZHIGAI_ARRY, one after another, to the first found date.
     */
    public static void monthCalc() {
        GraghaSpudaTablesData.GET_1950_2000_MONTHS_ARRAY();
        String[] MONTH_NAAL_NAAZHIGAI_ARRY = GraghaSpudaTablesData.GET_MONTH_NAAL_NAAZHIGAI_ARRY();
        String[] l_daysTobeChecked = new String[1];
        l_daysTobeChecked[0] = "13-04-1951 06:00 AM";

        Date l_dateObj = null;

        for ( String l_dateStr : generateDaysCountPerMonth() ) {

            // Only the first listed date seeds the running date; any later dates continue from
            // wherever the chain has reached. A parse failure leaves the date null, and the
            // setTime call below then throws NullPointerException.
            if ( l_dateObj == null ) {
                try {
                    l_dateObj = dt12HrFormatter.parse(l_dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            System.out.println("" + l_dateStr);
            for ( String l_day_adj : MONTH_NAAL_NAAZHIGAI_ARRY ) {
                String[] l_dataArr = l_day_adj.split("[|]");

                int l_monStart = Integer.valueOf(l_dataArr[1]);

                int l_vaadtamDayTaking = 1;

                // Row columns 2, 3 and 4 count units of 86,400, 1,440 and 24 seconds. A row
                // "|1|31|10|30|" adds 2,678,400 + 14,400 + 720 = 2,693,520 seconds. The int sum
                // holds up to about 24,855 days.
                int l_cumulaSecs = (Integer.valueOf(l_dataArr[2]) * (24 * 60 * 60))
                        + (Integer.valueOf(l_dataArr[3]) * (24 * 60))
                        + (Integer.valueOf(l_dataArr[4]) * 24);

                Calendar l_userInputCal = Calendar.getInstance();
                l_userInputCal.setTime(l_dateObj);
                l_userInputCal.add(Calendar.SECOND, l_cumulaSecs);

                // Add a day only when the time falls between 6 PM and
                // midnight.
                int l_hrOfCal = l_userInputCal.get(Calendar.HOUR_OF_DAY);
                // The printed date moves one day ahead only when the hour of day is 18 to 23. The
                // running date keeps the unshifted time, so the shift never accumulates.
                if ( l_hrOfCal < 18 || l_hrOfCal > 23 ) {
                    l_vaadtamDayTaking = 0;
                }

                // The running date advances to the sum, so each row's offset is added to the
                // previous row's result.
                l_dateObj = l_userInputCal.getTime();

                Calendar l_dayAdjCal = Calendar.getInstance();
                l_dayAdjCal.setTime(l_userInputCal.getTime());
                l_dayAdjCal.add(Calendar.DATE, l_vaadtamDayTaking);

                System.out.println("" + dt12HrFormatter.format(l_dayAdjCal.getTime()));

            }
        }
    }

    /**
     * Gregorian rule: 2000 and 2016 are leap years; 1900 and 2017 are not.
     */
    public static boolean isLeapYear( int l_year ) {
        return ((l_year % 400 == 0) || (l_year % 4 == 0 && l_year % 100 != 0));
    }

    /**
     * Prints the hour of day for a parsed "11:59 PM", which is 23, showing that the pattern's hh
     * and a fields resolve to the 24-hour field.
     */
    private static void test() {
        Date date1 = null;
        try {
            date1 = dt12HrFormatter.parse("14-05-2017 11:59 PM");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        Calendar l_cal = Calendar.getInstance();
        l_cal.setTime(date1);
        System.out.println(l_cal.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Entry point; runs the month scan and prints its dates.
     */
    public static void main( String[] args ) {
        monthCalc();
    }

    /**
     * Debug output hook; output is disabled.
     */
    private static final void printForDebugging( String output ) {
    }

    /**
     * Debug output hook; output is disabled.
     */
    private static final void printForDebugging2( String output ) {
    }

    /**
     * Debug output hook; output is disabled.
     */
    private static final void printForDebugging3( String output ) {
    }
}
