/*
 * Checks GenericUtil's date, time and angle arithmetic against fixed answers: sunrise at two
 * coordinates, the 24 hourly horai slots, a weekday kaalam shifted to a new sunrise, angle strings
 * and unit counts, Tamil calendar fields, and activation data read back from the database. Several
 * calls read static fields on MyMainActivity, so setUp and tearDown pin and then restore the
 * process-wide defaults.
 */
package com.fendavel.maanavar;

import android.app.Application;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GenericUtilTest {

    private TimeZone m_savedZone;

    @Before
    public void setUp() {
        // Saved so tearDown can restore it; the fixed zone and US locale make the "hh:mm a"
        // strings, AM/PM included, format and parse the same on any machine.
        m_savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(m_savedZone);
        // Static flags outlive a test in the same JVM, so the one set by
        // sunriseForTwoPlacesAndDates is cleared here.
        MyMainActivity.G_USE_LOCATION_BASED_SUNRISE = false;
    }

    private static long minutesApart(String a, String b) throws Exception {
        // With no date, both strings parse to the same day, so only clock time counts: "06:23 AM"
        // against "06:24 AM" gives 60000 ms, hence 1.
        SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
        return Math.abs(f.parse(a).getTime() - f.parse(b).getTime()) / 60000;
    }

    @Test
    public void sunriseForTwoPlacesAndDates() throws Exception {
        MyMainActivity.G_USE_LOCATION_BASED_SUNRISE = true;
        assertTrue(minutesApart("06:23 AM", GenericUtil.getSunriseTimeForDate(13.0827, 80.2707, "15-12-2025")) <= 1);
        assertTrue(minutesApart("05:24 AM", GenericUtil.getSunriseTimeForDate(28.6139, 77.2090, "21-06-2025")) <= 1);
    }

    @Test
    public void horaiOrderFromSunrise() {
        ArrayList<String> l = GenericUtil.getHoraiTimingsByStartTime("06:23 AM");
        assertEquals(24, l.size());
        assertEquals("06:23 AM - 07:23 AM", l.get(0));
        // Slot 23 starts 23 hours after 06:23 AM, wrapping past midnight to 05:23 AM and ending
        // where slot 0 begins.
        assertEquals("05:23 AM - 06:23 AM", l.get(23));
    }

    @Test
    public void naalvarKaalamForSunday() {
        MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR = "06:00 AM";
        String sunday = DataFromFile.DAYS_ARRAY[1];
        assertEquals("04:30 PM - 06:00 PM", GenericUtil.getNaalvarKaalamTimePeriodForTimePeriod("RAAGU_KAALAM", sunday, "04:00 PM - 05:00 PM"));
        assertNull(GenericUtil.getNaalvarKaalamTimePeriodForTimePeriod("RAAGU_KAALAM", sunday, "07:00 AM - 08:00 AM"));
        // Both ends move by the 23 minutes between 06:00 AM and 06:23 AM, so 04:30 PM becomes
        // 04:53 PM.
        assertEquals("04:53 PM - 06:23 PM", GenericUtil.getTimeAdjustedForPeriod("04:30 PM - 06:00 PM", "06:23 AM"));
    }

    @Test
    public void angleConversions() {
        // A degree is 216000 units here (60 × 60 × 60), so 15 degrees gives 3240000.
        assertEquals(3240000, GenericUtil.getSpudamInTharparai("015-00-00"));
        // A negative count wraps by a full turn: 77760000 − 1000000 = 76760000 = 355 degrees,
        // leaving 80000 = 22 × 3600 + 800, and 800 = 13 × 60 + 20.
        assertEquals("355-22-13-20", GenericUtil.getSputamByTharparaiLong(-1000000));
        // Here a degree is 3600 units: 1247400 = 346 × 3600 + 1800, and 1800 is 30 minutes.
        assertEquals("346-30-00", GenericUtil.getPaagaiKalaiVigalFromViagalai(1247400));
        assertEquals("077-59-59", GenericUtil.getPaagaiKaalaiCalciVal("089-59-59", "12-00-00", "-"));
        assertEquals(330.0, GenericUtil.getRevValue(-30), 0);
    }

    @Test
    public void tamilDateOfTwoDays() {
        HashMap<String, String> d1 = GenericUtil.getTamilDayInfo("14-04-2025 10:00 AM", "06:00 AM", RuntimeEnvironment.getApplication());
        assertEquals("1", d1.get("TamilMonthNumber"));
        assertEquals("1", d1.get("TamilDate"));
        assertEquals("விசுவாவசு", d1.get("TamilYear"));
        HashMap<String, String> d2 = GenericUtil.getTamilDayInfo("15-01-2025 10:00 AM", "06:00 AM", RuntimeEnvironment.getApplication());
        assertEquals("தை", d2.get("TamilMonth"));
        assertEquals("2", d2.get("TamilDate"));
        assertEquals("குரோதி", d2.get("TamilYear"));
    }

    @Test
    public void storedWrongKeyIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil db = new DBUtil(app);
        db.addOrUpdateIdNameValueData("MyMainActivityPage", "Activation_Code", "0000-0000-0000-0000-0000-0000-0000-0000");
        db.addOrUpdateIdNameValueData("MyMainActivityPage", "Activated_Version", "3");
        assertEquals("false", GenericUtil.getAppActivatedInfo(app).get("activatedFlag"));
        assertNull(GenericUtil.getActivationCode_New("a_b", 3));
    }
}
