/*
 * Panchangam helpers that mostly turn "hh:mm a" text into seconds since midnight (secsOf), do
 * arithmetic in seconds wrapped at 86400, and format back (fmtSecs), so ranges passing midnight
 * stay valid. Weekday, Gowri and kaalam lookups read pipe-separated day tables from DataFromFile
 * and shift their times by a sunrise, which comes from a sunrise equation at the global location
 * or from settings. Tamil month and year come from the Sun's sidereal sign, tested day by day.
 * Angles are held as whole vigalai or tharparai and wrapped into one circle. Several methods read
 * or write MyMainActivity globals, so results depend on what was set before.
 */
package com.fendavel.maanavar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;
import com.fendavel.maanavar.pojos.ActivationData;
import com.fendavel.maanavar.pojos.GraghaData;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared helpers: clock and panchangam times, angle arithmetic, settings and activation reads,
 * and small Android UI, permission, network and SMS helpers. Times are "hh:mm a" text in the
 * default locale, dates "dd-MM-yyyy", angles "ppp-kk-vv" (paagai-kalai-vigalai).
 */
public final class GenericUtil {

    /**
     * Indexed by the Sun's sidereal sign 0..11 in getTamilDayInfo, so the order must follow the
     * signs.
     */
    private static final String[] TAMIL_MONTHS = {"சித்திரை", "வைகாசி", "ஆனி", "ஆடி", "ஆவணி", "புரட்டாசி",
            "ஐப்பசி", "கார்த்திகை", "மார்கழி", "தை", "மாசி", "பங்குனி"};
    // The 60-year cycle, starting with பிரபவ (the year that began in April 1987).
    private static final String[] TAMIL_YEARS = {"பிரபவ", "விபவ", "சுக்ல", "பிரமோதூத", "பிரசோற்பத்தி", "ஆங்கீரச",
            "ஸ்ரீமுக", "பவ", "யுவ", "தாது", "ஈஸ்வர", "வெகுதானிய", "பிரமாதி", "விக்கிரம", "விஷு", "சித்திரபானு",
            "சுபானு", "தாரண", "பார்த்திப", "விய", "சர்வஜித்", "சர்வதாரி", "விரோதி", "விக்ருதி", "கர", "நந்தன",
            "விஜய", "ஜய", "மன்மத", "துன்முகி", "ஹேவிளம்பி", "விளம்பி", "விகாரி", "சார்வரி", "பிலவ", "சுபகிருது",
            "சோபகிருது", "குரோதி", "விசுவாவசு", "பராபவ", "பிலவங்க", "கீலக", "சௌமிய", "சாதாரண", "விரோதகிருது",
            "பரிதாபி", "பிரமாதீச", "ஆனந்த", "ராட்சச", "நள", "பிங்கள", "காளயுக்தி", "சித்தார்த்தி", "ரௌத்திரி",
            "துன்மதி", "துந்துபி", "ருத்ரோத்காரி", "ரக்தாட்சி", "குரோதன", "அட்சய"};
    /**
     * Seconds in a day; every clock value is reduced modulo this.
     */
    private static final long DAY_SECS = 86400;
    /**
     * 360 paagai × 60 kalai × 60 vigalai.
     */
    private static final long CIRCLE_VIGALAI = 1296000;
    /**
     * One circle in tharparai: the vigalai circle times 60.
     */
    private static final long CIRCLE_THARPARAI = 77760000;

    private GenericUtil() {
    }

    // ---------- debugging: quiet, like the classes' own print helpers ----------

    public static void printForDebugging(String msg) {
    }

    public static void printForDebugging2(String msg) {
    }

    public static void printForDebugging3(String msg) {
    }

    public static void printForDebugging4(String msg) {
    }

    public static void printStackTrace(Throwable t) {
    }

    // ---------- clock text ----------

    public static String getAM_Txt() {
        // In the default locale's AM/PM strings, index 0 is AM and index 1 is PM.
        return DateFormatSymbols.getInstance().getAmPmStrings()[0];
    }

    public static String getPM_Txt() {
        return DateFormatSymbols.getInstance().getAmPmStrings()[1];
    }

    /** Seconds since midnight of "hh:mm a" or "hh:mm:ss a" text, or -1 when it is not a time. */
    private static long secsOf(String time) {
        if (time == null) return -1;
        // Newlines become spaces so a time broken over two display lines still parses.
        String t = time.replace("\n", " ").trim();
        // The pattern with seconds is tried first; text that fits neither gives -1.
        for (String p : new String[]{MyMainActivity.HH_MM_SS_TIME_12HR_FORMAT, MyMainActivity.HH_MM_TIME_12HR_FORMAT}) {
            ParsePosition pos = new ParsePosition(0);
            Date d = new SimpleDateFormat(p).parse(t, pos);
            // Requiring the parse to consume the whole text rejects trailing junk; e.g. "06:30 PM"
            // gives 18·3600 + 30·60 = 66600.
            if (d != null && pos.getIndex() == t.length()) {
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                return c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
            }
        }
        return -1;
    }

    private static String fmtSecs(long secs, String pattern) {
        // The double modulo wraps negatives and overflow into one day: -1800 becomes 84600,
        // printed as 11:30 PM.
        long s = ((secs % DAY_SECS) + DAY_SECS) % DAY_SECS;
        Calendar c = Calendar.getInstance();
        // The fixed calendar day only carries the clock fields for the time pattern to print.
        c.set(2000, Calendar.JANUARY, 1, (int) (s / 3600), (int) (s % 3600 / 60), (int) (s % 60));
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static String fmtSecs(long secs) {
        return fmtSecs(secs, MyMainActivity.HH_MM_TIME_12HR_FORMAT);
    }

    /** {start, end} seconds of "hh:mm a - hh:mm a", or null. */
    private static long[] rangeOf(String range) {
        if (range == null) return null;
        // Splitting on every hyphen means the text must hold exactly one, so text with more
        // hyphens gives null.
        String[] p = range.replace("\n", " ").split("-");
        if (p.length != 2) return null;
        long s = secsOf(p[0]), e = secsOf(p[1]);
        // Either end failing to parse gives null rather than half a range.
        return s < 0 || e < 0 ? null : new long[]{s, e};
    }

    public static String getDateStrInDD_MM_YYYY_FORMAT_12HRformatByDate(Date d) {
        return new SimpleDateFormat(MyMainActivity.DD_MM_YYYY_FORMAT_12HR).format(d);
    }

    public static Date getDateFromStrInDD_MM_YYYY_FORMAT_12HR(String s) {
        Date d = s == null ? null : new SimpleDateFormat(MyMainActivity.DD_MM_YYYY_FORMAT_12HR).parse(s.trim(), new ParsePosition(0));
        // Null or unparseable text gives epoch 0, which getTamilDayInfo checks for as "no date".
        return d != null ? d : new Date(0);
    }

    private static Calendar dateOf(String ddMMyyyy) {
        Date d = ddMMyyyy == null ? null : new SimpleDateFormat(MyMainActivity.DD_MM_YYYY_FORMAT).parse(ddMMyyyy.trim(), new ParsePosition(0));
        Calendar c = Calendar.getInstance();
        // Unparseable text leaves today; either way the time is cleared to midnight.
        if (d != null) c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    // ---------- weekdays ----------

    /** Weekday of the date; with a sunrise given, a time before it belongs to the previous day. */
    public static String getNameOfDay(boolean inTamil, Date date, String sunriseHHmma) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        long rise = secsOf(sunriseHHmma);
        long now = c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
        // E.g. 04:00 AM with sunrise 06:10 AM reports the previous day's weekday; a null or
        // unparseable sunrise gives -1 and no shift.
        if (rise >= 0 && now < rise) c.add(Calendar.DAY_OF_MONTH, -1);
        return getDayBySameDay(inTamil, c.getTime());
    }

    public static String getNameCurrentDayInTamil() {
        return getNameOfDay(true, new Date(), null);
    }

    public static String getDayBySameDay(boolean inTamil, Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // The Tamil array is indexed straight by DAY_OF_WEEK, which runs 1 (Sunday) to 7; the
        // English name uses a fixed locale so it does not follow the device language.
        return inTamil ? DataFromFile.DAYS_ARRAY[c.get(Calendar.DAY_OF_WEEK)]
                : new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d);
    }

    // ---------- time ranges ----------

    public static boolean isCurrentTimeInTimeRange(String timeRange) {
        // Now is formatted without seconds, so the test is to the minute.
        return isCurrentTimeInTimeRange(new SimpleDateFormat(MyMainActivity.HH_MM_TIME_12HR_FORMAT).format(new Date()), timeRange);
    }

    /** Both ends inclusive; a range whose start is after its end passes midnight. */
    public static boolean isCurrentTimeInTimeRange(String timeHHmma, String timeRange) {
        long t = secsOf(timeHHmma);
        long[] r = rangeOf(timeRange);
        // An unparseable time or range counts as outside.
        if (t < 0 || r == null) return false;
        // E.g. "10:00 PM - 02:00 AM" wraps, and 01:00 AM (3600) passes through t <= 7200.
        return r[0] <= r[1] ? t >= r[0] && t <= r[1] : t >= r[0] || t <= r[1];
    }

    /** Shifts a table range written for a 06:00 AM sunrise to the given sunrise. Other text is returned unchanged. */
    public static String getTimeAdjustedForPeriod(String periodText, String sunriseHHmma) {
        long[] r = rangeOf(periodText);
        if (r == null) return periodText;
        long rise = secsOf(sunriseHHmma);
        // E.g. sunrise 06:20 AM gives a shift of 1200 s, so "07:30 AM - 09:00 AM" becomes "07:50
        // AM - 09:20 AM"; an unparseable sunrise gives no shift but still reformats the text.
        long shift = rise < 0 ? 0 : rise - 6 * 3600;
        return fmtSecs(r[0] + shift) + " - " + fmtSecs(r[1] + shift);
    }

    private static ArrayList<String> ranges(long start, long[] lengths, String pattern) {
        ArrayList<String> l = new ArrayList<String>();
        for (long len : lengths) {
            // Each range starts where the last ended, and fmtSecs wraps ends past midnight.
            l.add(fmtSecs(start, pattern) + " - " + fmtSecs(start + len, pattern));
            start += len;
        }
        return l;
    }

    /** The 24 one-hour horai of a day from its sunrise. */
    public static ArrayList<String> getHoraiTimingsByStartTime(String startHHmma) {
        long[] len = new long[24];
        Arrays.fill(len, 3600);
        // An unparseable start gives -1, clamped to midnight.
        return ranges(Math.max(0, secsOf(startHHmma)), len, MyMainActivity.HH_MM_TIME_12HR_FORMAT);
    }

    /** The hour of a horai split into 7 equal ubha horai, with seconds. */
    public static ArrayList<String> getUbhaHoraiTimeList(String horaiStartHHmma) {
        long start = Math.max(0, secsOf(horaiStartHHmma));
        long[] len = new long[7];
        // Lengths come from rounded cumulative boundaries so the seven add to exactly 3600: 514,
        // 515, 514, 514, 514, 515, 514.
        for (int i = 0; i < 7; i++) len[i] = Math.round((i + 1) * 3600 / 7.0) - Math.round(i * 3600 / 7.0);
        return ranges(start, len, MyMainActivity.HH_MM_SS_TIME_12HR_FORMAT);
    }

    /** Consecutive ranges for entries 1..5 of the minutes array (entry 0 is a placeholder). */
    public static ArrayList<String> getSoochamaThozhilTimeList(String startHHmma, String[] minutes) {
        // An empty array gives n = -1, clamped to no ranges below; entries past the fifth are
        // ignored.
        int n = minutes == null ? 0 : Math.min(5, minutes.length - 1);
        long[] len = new long[Math.max(0, n)];
        for (int i = 0; i < len.length; i++) {
            try {
                // Values are minutes and may be fractional, e.g. "2.5" gives 150 s; a bad entry
                // becomes a zero-length range rather than being dropped, so later ranges keep
                // their place.
                len[i] = Math.round(Double.parseDouble(minutes[i + 1].trim()) * 60);
            } catch (Exception e) {
                len[i] = 0;
            }
        }
        return ranges(Math.max(0, secsOf(startHHmma)), len, MyMainActivity.HH_MM_TIME_12HR_FORMAT);
    }

    /**
     * 24 consecutive periods of secondsPerRaasi each. The first belongs to the month's raasi and starts
     * before sunrise by the share of the month already passed, (tamilDate - 1) / monthDays of a period.
     */
    public static ArrayList<String> getTimePeriodInRaasi_old(int secondsPerRaasi, int tamilMonthDayCount, int tamilDate, String sunriseHHmma) {
        // E.g. 7200 s per raasi, a 30-day month and date 16 give 15·7200/30 = 3600, one hour
        // before sunrise; the long cast keeps the product out of int overflow, and a negative
        // start wraps through fmtSecs.
        long start = Math.max(0, secsOf(sunriseHHmma)) - (long) (tamilDate - 1) * secondsPerRaasi / Math.max(1, tamilMonthDayCount);
        long[] len = new long[24];
        Arrays.fill(len, secondsPerRaasi);
        return ranges(start, len, MyMainActivity.HH_MM_TIME_12HR_FORMAT);
    }

    private static String cell(String s) {
        return s == null ? "" : s.replace("\n", "").trim();
    }

    private static String[] dayRow(String[] table, String dayName) {
        for (int i = 1; i < table.length; i++) {
            // Row 0 is the header and is skipped; the first cell of each row is the day name,
            // compared ignoring case.
            String[] row = table[i].replace(" | ", "|").split("[|]");
            if (cell(row[0]).equalsIgnoreCase(cell(dayName))) return row;
        }
        return null;
    }

    /** The Gowri period name running at the date and time, for a day starting at startHHmma. */
    public static String getGowriNameForTime(String dateDDMMYYYY, String timeHHmma, String startHHmma) {
        Calendar c = dateOf(dateDDMMYYYY);
        long t = Math.max(0, secsOf(timeHHmma));
        // Adding the time to the date's midnight lets getNameOfDay move a pre-sunrise moment to
        // the previous day's row.
        c.add(Calendar.SECOND, (int) t);
        String[] table = DataFromFile.GET_GOWRI_PATCHA_ARRAY();
        String[] head = table[0].replace(" | ", "|").split("[|]");
        String[] row = dayRow(table, getNameOfDay(true, c.getTime(), startHHmma));
        if (row == null) return "";
        // Header cells are time ranges for a 06:00 AM sunrise; each is shifted to startHHmma, and
        // the first that holds the time gives the name in the same column, or "" when none does.
        for (int i = 1; i < head.length && i < row.length; i++) {
            if (isCurrentTimeInTimeRange(timeHHmma, getTimeAdjustedForPeriod(cell(head[i]), startHHmma)))
                return cell(row[i]);
        }
        return "";
    }

    /**
     * The day's raagu kaalam, yemakandam (day or night) or kuligai, shifted by the current sunrise,
     * when it overlaps the horai range; else null.
     */
    public static String getNaalvarKaalamTimePeriodForTimePeriod(String kaalamKey, String tamilDayName, String horaiRange) {
        // An unknown key leaves an empty list, so no column matches and the result is null.
        List<String> labels = "RAAGU_KAALAM".equals(kaalamKey) ? Arrays.asList("ராகு காலம்")
                : "YEMAKANDAM".equals(kaalamKey) ? Arrays.asList("எமகண்டம் (பகல்)", "எமகண்டம் (இரவு)")
                : "KULIKAI_KAALAM".equals(kaalamKey) ? Arrays.asList("குளிகை காலம்") : new ArrayList<String>();
        String[] table = DataFromFile.GET_NAALVAR_KAALAM_INFO_ARRAY();
        String[] head = table[0].replace(" | ", "|").split("[|]");
        String[] row = dayRow(table, tamilDayName);
        long[] h = rangeOf(horaiRange);
        if (row == null || h == null) return null;
        for (int i = 1; i < head.length && i < row.length; i++) {
            if (!labels.contains(cell(head[i]))) continue;
            // Only the text before "(" is the time range; a bracketed note is dropped.
            String txt = row[i].contains("(") ? row[i].substring(0, row[i].indexOf("(")) : row[i];
            // The shift uses the global sunrise, not a parameter, so it depends on the sunrise
            // last stored there.
            String adjusted = getTimeAdjustedForPeriod(cell(txt), MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR);
            long[] k = rangeOf(adjusted);
            if (k != null && overlaps(k, h)) return adjusted;
        }
        return null;
    }

    private static boolean overlaps(long[] a, long[] b) {
        // An end before its start is moved a day later so each range is one increasing span.
        long ae = a[1] < a[0] ? a[1] + DAY_SECS : a[1], be = b[1] < b[0] ? b[1] + DAY_SECS : b[1];
        // Trying a a day earlier, as is and a day later catches overlaps across midnight: a =
        // 01:00–02:00 AM and b = 11:00 PM–01:30 AM (82800 to 91800) meet when a moves to
        // 90000–93600. Strict comparisons mean ranges that only touch at an end do not overlap.
        for (long shift = -DAY_SECS; shift <= DAY_SECS; shift += DAY_SECS) {
            if (a[0] + shift < be && b[0] < ae + shift) return true;
        }
        return false;
    }

    /** Naazhigai (24 min) and vinaazhigai (24 s) passed since sunrise; picker times have no seconds. */
    public static String getNaazhigaiVinaazhigai(String sunriseHHmma, Date time, boolean fromTimePicker) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        long t = c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + (fromTimePicker ? 0 : c.get(Calendar.SECOND));
        // A time before sunrise wraps and counts from the previous sunrise; an unparseable sunrise
        // counts from midnight.
        long diff = ((t - Math.max(0, secsOf(sunriseHHmma))) % DAY_SECS + DAY_SECS) % DAY_SECS;
        // E.g. sunrise 06:00 AM and 08:30:36 AM give 9036 s: 6 naazhigai (8640 s), then 396 / 24 =
        // 16 vinaazhigai, truncated.
        return (diff / 1440) + " நாழிகை " + (diff % 1440 / 24) + " விநாழிகை";
    }

    // ---------- sunrise ----------

    /** Sunrise for the date; sets both global sunrise and sunset when a location is in use. */
    public static String getSunriseTimeForDate(String dateDDMMYYYY) {
        String[] rs = sunTimes(MyMainActivity.G_LATITUDE, MyMainActivity.G_LONGTITUE, dateDDMMYYYY);
        // This fallback leaves both globals as they are.
        if (rs == null) return settingsSunrise();
        MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR = rs[0];
        MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR = rs[1];
        return rs[0];
    }

    /** Sunrise for the date at the place; sets the global sunset too when a location is in use. */
    public static String getSunriseTimeForDate(double latitude, double longitude, String dateDDMMYYYY) {
        String[] rs = sunTimes(latitude, longitude, dateDDMMYYYY);
        // Unlike the other overload, the global sunrise is not written here.
        if (rs != null) MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR = rs[1];
        return rs == null ? settingsSunrise() : rs[0];
    }

    private static String settingsSunrise() {
        String s = MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR;
        return s != null ? s : MyMainActivity.G_DEFAULT_SUN_RISE_TIME_MM_SS_12HR;
    }

    /** {sunrise, sunset} by the NOAA sunrise equation in the device time zone, or null without a location. */
    private static String[] sunTimes(double lat, double lon, String dateDDMMYYYY) {
        // Latitude and longitude both 0 are taken as no location set.
        if (!MyMainActivity.G_USE_LOCATION_BASED_SUNRISE || (lat == 0 && lon == 0)) return null;
        Calendar c = dateOf(dateDDMMYYYY);
        long midnight = c.getTimeInMillis();
        // The zone offset is read at local noon so a night-time daylight-saving change does not
        // shift the day's times.
        double tz = TimeZone.getDefault().getOffset(midnight + 43200000L) / 3600000.0;
        Calendar u = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        u.clear();
        u.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Julian day of the date's UTC midnight; the Unix epoch is Julian day 2440587.5.
        double jd0 = u.getTimeInMillis() / 86400000.0 + 2440587.5;
        String[] out = new String[2];
        for (int k = 0; k < 2; k++) {
            double min = 720 - 4 * lon;   // first guess: solar noon in UTC minutes
            // The second pass recomputes declination and equation of time at the first estimate of
            // the event.
            for (int pass = 0; pass < 2; pass++) {
                double[] de = solarDeclEqt(jd0 + min / 1440.0);
                // 90.833° is the usual zenith for sunrise and sunset, allowing for refraction and
                // the Sun's radius.
                double cosH = Math.cos(Math.toRadians(90.833)) / (Math.cos(Math.toRadians(lat)) * Math.cos(de[0]))
                        - Math.tan(Math.toRadians(lat)) * Math.tan(de[0]);
                // cosH outside −1..1 means the Sun does not rise or set that day, and null sends
                // the caller to the stored sunrise.
                if (cosH < -1 || cosH > 1) return null;
                double ha = Math.toDegrees(Math.acos(cosH));
                // Four minutes of time per degree; k 0 subtracts the hour angle for sunrise and k
                // 1 adds it for sunset. E.g. longitude 80 gives a first guess of 720 − 320 = 400
                // UTC minutes.
                min = 720 - 4 * (lon + (k == 0 ? ha : -ha)) - de[1];
            }
            // UTC minutes plus the zone offset, rounded to a whole minute and turned to seconds;
            // fmtSecs wraps results past midnight.
            out[k] = fmtSecs(Math.round(min + tz * 60) * 60);
        }
        return out;
    }

    /** {declination (rad), equation of time (min)} at a Julian day (NOAA formulas). */
    private static double[] solarDeclEqt(double jd) {
        // Julian centuries from the J2000 epoch.
        double t = (jd - 2451545.0) / 36525.0;
        double l0 = Math.toRadians((280.46646 + t * (36000.76983 + t * 0.0003032)) % 360);
        double m = Math.toRadians(357.52911 + t * (35999.05029 - 0.0001537 * t));
        double e = 0.016708634 - t * (0.000042037 + 0.0000001267 * t);
        double cen = Math.sin(m) * (1.914602 - t * (0.004817 + 0.000014 * t)) + Math.sin(2 * m) * (0.019993 - 0.000101 * t)
                + Math.sin(3 * m) * 0.000289;
        double om = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = Math.toRadians(Math.toDegrees(l0) + cen - 0.00569 - 0.00478 * Math.sin(om));
        double eps = Math.toRadians(23 + (26 + (21.448 - t * (46.815 + t * (0.00059 - t * 0.001813))) / 60) / 60
                + 0.00256 * Math.cos(om));
        double y = Math.pow(Math.tan(eps / 2), 2);
        // Four minutes per degree turns the equation of time into minutes.
        double eqt = 4 * Math.toDegrees(y * Math.sin(2 * l0) - 2 * e * Math.sin(m) + 4 * e * y * Math.sin(m) * Math.cos(2 * l0)
                - 0.5 * y * y * Math.sin(4 * l0) - 1.25 * e * e * Math.sin(2 * m));
        return new double[]{Math.asin(Math.sin(eps) * Math.sin(lambda)), eqt};
    }

    // ---------- Tamil solar calendar ----------

    /** Sidereal (Lahiri) longitude of the Sun at epoch millis: low-precision solar formula. */
    private static double siderealSun(long millis) {
        // Days from the J2000 epoch.
        double n = millis / 86400000.0 + 2440587.5 - 2451545.0;
        double g = Math.toRadians(357.528 + 0.9856003 * n);
        double lambda = 280.460 + 0.9856474 * n + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g);
        // Subtracting an ayanamsa that grows by about 1.4° a century turns the tropical longitude
        // into a sidereal one.
        double ayanamsa = 23.85709 + 1.39697 * n / 36525.0;
        return getRevValue(lambda - ayanamsa);
    }

    // A day takes the sign the Sun holds at 6 PM, as GraghaSpudam's month rule counts a later ingress to the next day.
    private static int signOfDay(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 18);
        // Each raasi is 30° of sidereal longitude, giving sign 0..11.
        return (int) (siderealSun(c.getTimeInMillis()) / 30);
    }

    /** TamilMonthNumber (1 = சித்திரை), TamilDate, TamilMonthDayCount, TamilMonth and TamilYear of the moment. */
    public static HashMap<String, String> getTamilDayInfo(String dateTimeDDMMYYYY_hhmma, String sunriseHHmma, Context ctx) {
        Date dt = getDateFromStrInDD_MM_YYYY_FORMAT_12HR(dateTimeDDMMYYYY_hhmma);
        // An unparseable date-time gives epoch 0 and falls back to now.
        if (dt.getTime() == 0) dt = new Date();
        Calendar day = Calendar.getInstance();
        day.setTime(dt);
        long now = day.get(Calendar.HOUR_OF_DAY) * 3600L + day.get(Calendar.MINUTE) * 60L;
        // A time before sunrise counts as the previous day; an unparseable sunrise gives -1, so no
        // shift.
        if (now < secsOf(sunriseHHmma)) day.add(Calendar.DAY_OF_MONTH, -1);
        // Formatting and re-parsing clears the time, so signOfDay sees whole days.
        day = dateOf(new SimpleDateFormat(MyMainActivity.DD_MM_YYYY_FORMAT).format(day.getTime()));
        int sign = signOfDay(day);
        Calendar start = (Calendar) day.clone();
        int date = 1;
        // Walking back until the sign changes counts the days since the ingress, so the first day
        // of the month gets date 1.
        while (true) {
            start.add(Calendar.DAY_OF_MONTH, -1);
            if (signOfDay(start) != sign) break;
            date++;
        }
        int count = date;
        Calendar next = (Calendar) day.clone();
        // Walking forward adds the remaining days of the same sign, so count is the month's
        // length.
        while (true) {
            next.add(Calendar.DAY_OF_MONTH, 1);
            if (signOfDay(next) != sign) break;
            count++;
        }
        int month = sign + 1;
        int gregMonth = day.get(Calendar.MONTH) + 1;
        // From January to April, months 9 to 12 belong to the Tamil year that began in the
        // previous Gregorian year; e.g. mid-February in month 11 uses year − 1.
        int startYear = day.get(Calendar.YEAR) - (gregMonth <= 4 && (month >= 10 || month == 9) ? 1 : 0);
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("TamilMonthNumber", "" + month);
        hm.put("TamilDate", "" + date);
        hm.put("TamilMonthDayCount", "" + count);
        hm.put("TamilMonth", TAMIL_MONTHS[sign]);
        // The double modulo keeps years before 1987 in 0..59.
        hm.put("TamilYear", TAMIL_YEARS[((startYear - 1987) % 60 + 60) % 60]);
        return hm;
    }

    // ---------- angles ----------

    public static double getRevValue(double degrees) {
        // Floor keeps negatives in range: −30 gives 330 and 725 gives 5.
        return degrees - 360.0 * Math.floor(degrees / 360.0);
    }

    public static double roundDouble(double value, int places) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 to 2 places
        // gives 2.68.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    private static long[] fields(String pkv) {
        String[] p = pkv.trim().split("-");
        long[] f = new long[4];
        // Missing trailing fields stay 0; a field that is not a number throws
        // NumberFormatException.
        for (int i = 0; i < 4 && i < p.length; i++) f[i] = Long.parseLong(p[i].trim());
        return f;
    }

    public static long getSpudamInTharparai(String paagaiKalaiVigalai) {
        long[] f = fields(paagaiKalaiVigalai);
        // E.g. "010-30-15" gives ((10·60 + 30)·60 + 15)·60 = 2268900; a three-field text has 0
        // tharparai.
        return ((f[0] * 60 + f[1]) * 60 + f[2]) * 60 + f[3];
    }

    public static long getAllInTharparai(String paagaiKalaiVigalai) {
        return getSpudamInTharparai(paagaiKalaiVigalai);
    }

    public static long getAllInVigalai(String paagaiKalaiVigalai) {
        long[] f = fields(paagaiKalaiVigalai);
        // A fourth field is ignored.
        return (f[0] * 60 + f[1]) * 60 + f[2];
    }

    /** "ppp-kk-vv-tt", wrapped into one circle. */
    public static String getSputamByTharparaiLong(long tharparai) {
        // Wrapping first turns negatives into their place on the circle.
        long t = ((tharparai % CIRCLE_THARPARAI) + CIRCLE_THARPARAI) % CIRCLE_THARPARAI;
        return getPaagaiKalaiVigalFromViagalai(t / 60) + String.format(Locale.ENGLISH, "-%02d", t % 60);
    }

    public static String getPaagaiKalaiVigalFromViagalai(long vigalai) {
        long v = ((vigalai % CIRCLE_VIGALAI) + CIRCLE_VIGALAI) % CIRCLE_VIGALAI;
        // E.g. −60 wraps to 1295940 and prints "359-59-00".
        return String.format(Locale.ENGLISH, "%03d-%02d-%02d", v / 3600, v % 3600 / 60, v % 60);
    }

    /** Rounded to the nearest vigalai. */
    public static String getPaagaiKalaiVigalFromTharparai(long tharparai) {
        // Adding 30 before the floor rounds half up: 89 tharparai gives 1 vigalai and 90 gives 2.
        return getPaagaiKalaiVigalFromViagalai((long) Math.floor((tharparai + 30) / 60.0));
    }

    public static String getPaagaiKaalaiCalciVal(String a, String b, String op) {
        long x = getAllInVigalai(a), y = getAllInVigalai(b);
        // Any op other than "-" adds; e.g. "010-00-00" minus "020-30-00" is −37800, printed
        // "349-30-00".
        return getPaagaiKalaiVigalFromViagalai("-".equals(op) ? x - y : x + y);
    }

    /** Star and paatham of a sputam, from the sputam range table. */
    public static String getNatchaNPaathamTxt(String paagaiKalaiVigalai) {
        long v = getSpudamInTharparai(paagaiKalaiVigalai);
        String[] table = DataFromFile.GET_GIRAGHA_SPUDAM_DATA_ARRAY();
        for (int i = 1; i < table.length; i++) {
            String[] r = table[i].split("[|]");
            // Data rows start with "|", so r[0] is empty and r[1..4] are from, to, star and
            // paatham; other rows are skipped.
            if (!table[i].startsWith("|") || r.length < 5) continue;
            if (v >= getSpudamInTharparai(r[1]) && v <= getSpudamInTharparai(r[2])) return r[3].trim() + "-" + r[4].trim();
        }
        // With no table match, stars are 48000 vigalai (13°20') and paatham 12000 (3°20'),
        // numbered from 1; e.g. 100° is 360000 vigalai, giving "8-3".
        long vig = v / 60 % CIRCLE_VIGALAI;
        return (vig / 48000 + 1) + "-" + (vig % 48000 / 12000 + 1);
    }

    public static String getDegMinTruncTxt(double degree) {
        // Minutes are truncated, not rounded; the 1e-4 lets a float like 29.99999999° print as
        // 30-00. E.g. 12.5 gives "12-30".
        long m = (long) Math.floor(getRevValue(degree) * 60 + 1e-4);
        return (m / 60) + "-" + String.format(Locale.ENGLISH, "%02d", m % 60);
    }

    public static String getDegMinTruncSymbolTxt(double degree) {
        long m = (long) Math.floor(getRevValue(degree) * 60 + 1e-4);
        return (m / 60) + "°" + String.format(Locale.ENGLISH, "%02d", m % 60) + "'";
    }

    /** Inclusive count from one star to another (same star = 1); 0 for an unknown name. */
    public static int getNatchathiraPosition(Context ctx, String fromStar, String toStar) {
        List<String> stars = new ArrayList<String>();
        for (String s : ctx.getResources().getStringArray(R.array.natchaththira_list)) stars.add(s.trim());
        int i = stars.indexOf(fromStar == null ? "" : fromStar.trim());
        int j = stars.indexOf(toStar == null ? "" : toStar.trim());
        // Modulo 27 counts forward round the circle: from the 3rd star to the 1st gives (0 − 2 +
        // 27) % 27 + 1 = 26.
        return i < 0 || j < 0 ? 0 : (j - i + 27) % 27 + 1;
    }

    // ---------- chart data ----------

    /** One new GraghaData per graha index; markParivarthanai (always true at the callers) pairs exchanged owners. */
    public static ArrayList<GraghaData> getGraghaData(Jaadhakar jaadhakar, boolean markParivarthanai) {
        ArrayList<String> sputams = jaadhakar.getGiraghamSputamList();
        ArrayList<String> vagram = jaadhakar.getGiraghamInVagramList();
        ArrayList<GraghaData> list = new ArrayList<GraghaData>();
        for (int i = 0; i < sputams.size(); i++) {
            GraghaData g = new GraghaData();
            g.setGraghaIndex(i);
            g.setDegreeInputTxt(sputams.get(i));
            // Only "YES" marks vagram; a shorter or null list leaves the rest unmarked.
            g.setInVagram(vagram != null && i < vagram.size() && "YES".equals(vagram.get(i)));
            list.add(g);
        }
        for (int i = 0; markParivarthanai && i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                // A pair counts when each sits in a raasi the other owns, read from each
                // GraghaData after only its index, degree text and vagram were set; a graha
                // matching several keeps the last partner.
                if (owns(list.get(j), list.get(i).getRaasiIndex()) && owns(list.get(i), list.get(j).getRaasiIndex())) {
                    list.get(i).setParivarthanaiWithGraghaIndex(j);
                    list.get(j).setParivarthanaiWithGraghaIndex(i);
                }
            }
        }
        return list;
    }

    private static boolean owns(GraghaData g, int raasiIndex) {
        // Exact token match, so "1" does not match "11".
        return Arrays.asList(g.getOwnRaasiIndexes().split(",")).contains("" + raasiIndex);
    }

    /** A new list in degree order (stable); byRaasiDegree sorts by the degree within the raasi. */
    public static ArrayList<GraghaData> getSortedPlanets(List<GraghaData> planets, final boolean ascending, final boolean byRaasiDegree) {
        // Sorting a copy leaves the caller's list in order; Collections.sort is stable, so equal
        // degrees keep input order.
        ArrayList<GraghaData> l = new ArrayList<GraghaData>(planets);
        Collections.sort(l, new Comparator<GraghaData>() {
            @Override
            public int compare(GraghaData a, GraghaData b) {
                int c = byRaasiDegree ? Double.compare(a.getRaasiDegree(), b.getRaasiDegree()) : Double.compare(a.getDegree(), b.getDegree());
                return ascending ? c : -c;
            }
        });
        return l;
    }

    /** Colours every occurrence of keyword i with colour i; the labels list matches the keywords at every caller. */
    public static Spannable getColoredGraghaText(String text, ArrayList<String> keywords, ArrayList<Integer> colors, ArrayList<String> labels) {
        return getColoredGraghaText(text, keywords, colors);
    }

    public static Spannable getColoredGraghaText(String text, ArrayList<String> keywords, ArrayList<Integer> colors) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        String s = sp.toString();
        // Pairs stop at the shorter list; null or empty keywords and null colours are skipped.
        for (int i = 0; keywords != null && colors != null && i < keywords.size() && i < colors.size(); i++) {
            String k = keywords.get(i);
            if (k == null || k.isEmpty() || colors.get(i) == null) continue;
            // The search resumes after each match, so occurrences of one keyword never overlap.
            for (int at = s.indexOf(k); at >= 0; at = s.indexOf(k, at + k.length()))
                sp.setSpan(new ForegroundColorSpan(colors.get(i)), at, at + k.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    public static Spannable getColoredGraghaText(String text, String keyword, int color) {
        return getColoredGraghaText(text, new ArrayList<String>(Arrays.asList(keyword)), new ArrayList<Integer>(Arrays.asList(color)));
    }

    public static int getColorFromFile(Context ctx, int colorResId) {
        return ContextCompat.getColor(ctx, colorResId);
    }

    // ---------- settings, activation, server data ----------

    public static HashMap<String, String> getSettingsData(DBUtil db) {
        HashMap<String, String> m = db.getIdName_ValueMap("Settings", null);
        // Never null, so callers can look up values without checks.
        return m != null ? m : new HashMap<String, String>();
    }

    private static String settingsTime(DBUtil db, String name, String dflt) {
        HashMap<String, String> m = db.getIdName_ValueMap("Settings", name);
        String v = m == null ? null : m.get("Settings|" + name);
        // A value that is missing or does not parse as a time gives the default.
        return secsOf(v) >= 0 ? v.trim() : dflt;
    }

    public static String getSunRiseTimeFromDB(DBUtil db) {
        return settingsTime(db, "udayaHrMin", MyMainActivity.G_DEFAULT_SUN_RISE_TIME_MM_SS_12HR);
    }

    public static String getSunSetTimeFromDB(DBUtil db) {
        return settingsTime(db, "asthaHrMin", MyMainActivity.G_DEFAULT_SUN_SET_TIME_MM_SS_12HR);
    }

    /** Activated only when the stored activation key passes the device check. */
    public static HashMap<String, String> getAppActivatedInfo(Context ctx) {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("activatedFlag", "false");
        try {
            HashMap<String, String> m = new DBUtil(ctx).getIdName_ValueMap("MyMainActivityPage", null);
            // A null map throws here, and the catch leaves the flag "false".
            String code = m.get("MyMainActivityPage|Activation_Code");
            String ver = m.get("MyMainActivityPage|Activated_Version");
            if (code != null && !code.trim().isEmpty() && ver != null && ver.trim().matches("\\d+")
                    && DeviceActivationKey.validateEnteredKey(ctx, code.trim())) {
                hm.put("activatedFlag", "true");
                hm.put("activatedVersion", ver.trim());
            }
        } catch (Exception e) {
            printStackTrace(e);
        }
        return hm;
    }

    /** Stands in for the maker's key service, which always refuses here: no key is made, so none is returned. */
    public static String getActivationCode_New(String combinedPhoneId, int version) {
        return null;
    }

    // Plainest reading of the protocol: " nnn " is the transport's stand-in for a line break.
    public static String getRevertDelimeterSafeTxt(String text) {
        return text == null ? null : text.replace(" nnn ", "\n");
    }

    // Plainest reading: the server id, without a "FileID=" prefix as used for news files.
    public static String getOriginalFileId(String serverImgId) {
        return serverImgId == null ? null : serverImgId.replace("FileID=", "").trim();
    }

    // The period is not given anywhere; a banner without an expiry is kept for 30 days.
    public static long getDefaultExpiryForBann() {
        // 30L keeps the product in long: 30 × 86400 × 1000 = 2592000000, past int range.
        return System.currentTimeMillis() + 30L * DAY_SECS * 1000;
    }

    // ---------- UI ----------

    public static void setPageTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static void setPageTitle(AppCompatActivity activity, String title) {
        ActionBar ab = activity.getSupportActionBar();
        // Without a support action bar the window title is used.
        if (ab != null) ab.setTitle(title);
        else activity.setTitle(title);
    }

    /** kind: 0 success, 1 error, 2 warning, 3 advice. */
    public static void showToastMessage(Context ctx, String msg, int duration, int gravity, int kind) {
        // Any duration other than LENGTH_LONG is short.
        Toast t = Toast.makeText(ctx, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != Gravity.NO_GRAVITY) t.setGravity(gravity, 0, 0);
        t.show();
    }

    public static void showToastMessage(Context ctx, String msg, int duration, int kind) {
        showToastMessage(ctx, msg, duration, Gravity.NO_GRAVITY, kind);
    }

    public static void messageBox(Activity activity, Throwable t) {
        try {
            new AlertDialog.Builder(activity).setTitle("மன்னிக்கவும் !!!").setMessage(String.valueOf(t))
                    .setPositiveButton("OK", null).show();
        } catch (Throwable e) {
            // If the dialog cannot be built or shown, the message falls back to a long toast on
            // the application context.
            Toast.makeText(activity.getApplicationContext(), "மன்னிக்கவும் !!!, " + t, Toast.LENGTH_LONG).show();
        }
    }

    /** kind: 0 success (green title), 1 failure (red), 2 warning (yellow). */
    public static void showMyDialog(Activity activity, int kind, String title, String message, String buttonText) {
        View head = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_cust_title, null);
        // Any kind other than 0 or 1 gets yellow.
        int color = kind == 0 ? R.color.colorGreen : kind == 1 ? R.color.colorRed : R.color.colorYellow;
        head.findViewById(R.id.llsubhead).setBackgroundColor(getColorFromFile(activity, color));
        ((TextView) head.findViewById(R.id.exemptionSubHeading4)).setText(title);
        new AlertDialog.Builder(activity).setCustomTitle(head).setMessage(message).setPositiveButton(buttonText, null).show();
    }

    public static View getViewByIdString(String idName, Activity activity) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // getIdentifier gives 0 for an unknown name, and then null is returned.
        return id == 0 ? null : activity.findViewById(id);
    }

    public static void hideKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // With nothing focused the decor view's window token is used.
        View v = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Limits the picker to the app's calendar years and opens it on the given date. */
    public static void setMaxDateForDatePicker(DatePickerDialog dialog, int year, int month0, int day) {
        DatePicker dp = dialog.getDatePicker();
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields so the bounds fall at midnight; the same Calendar is then
        // reused for the max.
        c.clear();
        c.set(yearOf(MyMainActivity.G_CALENDAR_MIN_YEAR, 1900), Calendar.JANUARY, 1);
        dp.setMinDate(c.getTimeInMillis());
        // A missing or non-numeric global year gives this year + 125; month0 is zero-based, as
        // DatePicker expects.
        c.set(yearOf(MyMainActivity.G_CALENDAR_MAX_YEAR, Calendar.getInstance().get(Calendar.YEAR) + 125), Calendar.DECEMBER, 31);
        dp.setMaxDate(c.getTimeInMillis());
        dialog.updateDate(year, month0, day);
    }

    private static int yearOf(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    public static void setSooriyaUdhayamTxt(TextView view, String sunriseHHmma) {
        view.setText("[ சூரிய உதயம்: " + sunriseHHmma + " ] ");
    }

    public static Bitmap getMyPicuture(String absolutePath) {
        return absolutePath == null ? null : BitmapFactory.decodeFile(absolutePath);
    }

    public static void removeFileInMobile(String absolutePath) {
        File f = new File(absolutePath);
        if (f.exists()) f.delete();
    }

    // ---------- permissions, network, phone, SMS ----------

    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network counts as offline.
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static boolean isPermissionSet(Context ctx, String permission) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission when it is missing, and answers whether it is granted now; from sdkNotNeeded on it is not used. */
    private static boolean grantedOrAsk(Activity a, String permission, int sdkNotNeeded) {
        // From sdkNotNeeded on, the permission counts as granted without a check.
        if (Build.VERSION.SDK_INT >= sdkNotNeeded || isPermissionSet(a, permission)) return true;
        // The request is asynchronous: false is returned now and the answer reaches the activity's
        // permission callback with request code 200.
        ActivityCompat.requestPermissions(a, new String[]{permission}, 200);
        return false;
    }

    /** Whether storage, phone-state and location permissions are all granted (no request). */
    public static boolean isPermissionsGranted(Activity a) {
        for (String p : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}) {
            if (!isPermissionSet(a, p)) return false;
        }
        return true;
    }

    public static boolean isWriteStoragePermissionGranted(Activity a) {
        return grantedOrAsk(a, Manifest.permission.WRITE_EXTERNAL_STORAGE, Build.VERSION_CODES.R);
    }

    public static boolean isReadStoragePermissionGranted(Activity a) {
        return grantedOrAsk(a, Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION_CODES.TIRAMISU);
    }

    public static boolean isReadPhoneStateSet(Activity a) {
        return isPermissionSet(a, Manifest.permission.READ_PHONE_STATE);
    }

    /** "ANDROID_ID_second-id": the device id when readable, else the model. Null without ANDROID_ID. */
    public static String getPhoneIds(Context ctx) {
        String aid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (aid == null || aid.trim().isEmpty()) return null;
        String second = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE getDeviceId throws; the catch leaves second null and the
            // model is used.
            second = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            printStackTrace(e);
        }
        if (second == null || second.trim().isEmpty()) second = Build.MODEL;
        // Whitespace and underscores are stripped from the second part so the single "_" stays the
        // only separator.
        return aid.trim() + "_" + second.replaceAll("[\\s_]", "");
    }

    /** Inbox messages whose body starts with the prefix, oldest first: sender and the text after the prefix. */
    public static ArrayList<ActivationData> readSMS(Context ctx, String prefix) {
        ArrayList<ActivationData> list = new ArrayList<ActivationData>();
        Cursor c = null;
        try {
            c = ctx.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"address", "body", "date"},
                    null, null, "date ASC");
            while (c != null && c.moveToNext()) {
                String body = c.getString(1);
                if (body == null || !body.startsWith(prefix)) continue;
                ActivationData d = new ActivationData();
                d.setMobileNumber(c.getString(0));
                d.setMobileIdCode(body.substring(prefix.length()).trim());
                // The "date" column holds epoch millis.
                d.setKeyRequestedLastDateTxt(getDateStrInDD_MM_YYYY_FORMAT_12HRformatByDate(new Date(c.getLong(2))));
                list.add(d);
            }
        } catch (Exception e) {
            printStackTrace(e);
        } finally {
            // The cursor is closed even when reading fails.
            if (c != null) c.close();
        }
        return list;
    }

    public static void sendAutoSMS(String mobileNumber, String message) {
        SmsManager sm = SmsManager.getDefault();
        // divideMessage splits long text into parts sent as one multipart message.
        sm.sendMultipartTextMessage(mobileNumber, null, sm.divideMessage(message), null, null);
    }

    public static void sendSMSByOptions(Activity a, String text, long phoneNumber) {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        i.putExtra("sms_body", text);
        // The text is prefilled in the chosen SMS app, not sent.
        a.startActivity(Intent.createChooser(i, "SMS"));
    }

    /** Lists the app's permissions with their state; the second button opens the app's settings. */
    public static void showPermissionsDialog(final Activity a) {
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo pi = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Each line shows a tick or cross and only the name after the last dot.
            for (String p : pi.requestedPermissions == null ? new String[0] : pi.requestedPermissions)
                sb.append(isPermissionSet(a, p) ? "✓ " : "✗ ").append(p.substring(p.lastIndexOf('.') + 1)).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the message is empty.
            printStackTrace(e);
        }
        new AlertDialog.Builder(a).setTitle("Permissions").setMessage(sb.toString()).setPositiveButton("OK", null)
                .setNegativeButton("Settings", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int w) {
                        // Opens this app's system details page, where permissions can be changed.
                        a.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + a.getPackageName())));
                    }
                }).show();
    }
}
