/*
 * Robolectric tests for activity_naalvar_kaalam_horai, whose pageType extra picks one day-timing
 * section: day periods, horai, gowri, suba neram, thaaraa balam, thithi, star-by-activity and yoga
 * tables. Setup clears DBUtil's static helper and the four static selected dates, so each test
 * starts on today, and fixes sunrise at 6:30 AM; teardown puts the shared static sunrise back to
 * its default. Most checks pick 16-01-2024 so expected times are fixed, while checks on today's
 * highlights compare against the wall clock through minutes and nowIn. Texts are read from visible
 * views only, in layout order.
 */
package com.fendavel.maanavar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DayTimingPagesTest {
    /**
     * Taken from GenericUtil so expected strings use the same AM and PM markers the pages print.
     */
    private static final String AM = GenericUtil.getAM_Txt(), PM = GenericUtil.getPM_Txt();

    @Before
    public void freshDatabaseAndSunrise() {
        ReflectionHelpers.setStaticField(DBUtil.class, "myDBHelper", null);
        // These statics keep a page's picked date between openings; nulling them stops a date from
        // one test reaching the next.
        for (String f : new String[]{"m_selDateInSessionGowri", "m_selDateInSessionHorai", "m_selDateInSessionNaalvar", "m_selDateInSessionSubaNeram"})
            ReflectionHelpers.setStaticField(activity_naalvar_kaalam_horai.class, f, null);
        // The sunrise setting, loaded as the main page does on resume.
        db().addOrUpdateIdNameValueData("Settings", "udayaHrMin", "6:30 " + AM);
        MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR = GenericUtil.getSunRiseTimeFromDB(db());
    }

    @After
    public void defaultSunrise() {
        // The sunrise is a static shared by every page and test, so it must not stay at 6:30 for
        // later tests.
        MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR = MyMainActivity.G_DEFAULT_SUN_RISE_TIME_MM_SS_12HR;
    }

    private static DBUtil db() {
        return new DBUtil(RuntimeEnvironment.getApplication());
    }

    private static String saved(String page, String name) {
        // Saved keys have the form page name, a bar, then the setting name.
        return db().getIdName_ValueMap(page, null).get(page + "|" + name);
    }

    private static ActivityController<activity_naalvar_kaalam_horai> controller(String pageType) {
        Intent intent = new Intent();
        intent.setClassName("com.fendavel.maanavar", activity_naalvar_kaalam_horai.class.getName());
        // A null pageType leaves the extra out entirely, which the last test relies on.
        if (pageType != null) intent.putExtra("pageType", pageType);
        ActivityController<activity_naalvar_kaalam_horai> c = Robolectric.buildActivity(activity_naalvar_kaalam_horai.class, intent).setup();
        // Drains the looper so work the page posts while starting has run before it is returned.
        idle();
        return c;
    }

    private static activity_naalvar_kaalam_horai start(String pageType) {
        return controller(pageType).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<View> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden sections never
        // contribute texts.
        if (v.getVisibility() != View.VISIBLE) return;
        // Parents are added before children, depth first, which keeps the list in layout order.
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Texts of the shown text views under the view, in screen order. */
    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> l = new ArrayList<>();
        // Texts are trimmed, so labels padded with spaces compare equal to their plain words.
        for (View v : views) if (v instanceof TextView) l.add(((TextView) v).getText().toString().trim());
        return l;
    }

    private static View shown(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        // Throws instead of returning null so a missing label fails with its text in the message.
        throw new AssertionError("no view shows " + text);
    }

    /** The text in the cell right of the label cell. */
    private static String nextCell(View root, String label) {
        List<String> l = texts(root);
        // If the label is absent, indexOf gives -1 and this returns the first text.
        return l.get(l.indexOf(label) + 1);
    }

    private static void pickDate(activity_naalvar_kaalam_horai a, int year, int month0, int day) {
        // The date dialog is opened through the visible தேதி label; month0 is zero-based like
        // Calendar months.
        shown(a.findViewById(android.R.id.content), "தேதி").performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month0, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the multi-select box, ticks the given items (ticking any item clears "all") and presses OK. */
    private static void choose(MultiSelectListBox box, int... positions) {
        box.performClick();
        idle();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Each item click toggles that position, so a position given twice is ticked and then
        // unticked.
        for (int p : positions) d.getListView().performItemClick(null, p, p);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int bg(View v) {
        // Assumes a plain color background; any other drawable throws ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    private static int minutes(String hhmma) {
        // Splits on colon or space: "03:30 PM" gives 3 % 12 * 60 + 30 + 720 = 930, and "12:15 AM"
        // gives 15. Assumes the marker holds no space or colon.
        String[] p = hhmma.trim().split("[: ]");
        return Integer.parseInt(p[0]) % 12 * 60 + Integer.parseInt(p[1]) + (p[2].equals(PM) ? 720 : 0);
    }

    private static boolean nowIn(String range) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        String[] r = range.split(" - ");
        int s = minutes(r[0]), e = minutes(r[1]);
        // A range whose end is before its start wraps past midnight: 17:00 to 06:30 is 1020 to
        // 390, so now counts as inside when it is at or after 1020 or at or before 390.
        return s <= e ? now >= s && now <= e : now >= s || now <= e;
    }

    @Test
    public void naalvarKaalamShiftsToSunriseFiltersColumnsAndRestoresChoice() {
        activity_naalvar_kaalam_horai a = start(MyMainActivity.PAGE_ID_NAALVAR_KAALAM);
        View table = a.findViewById(R.id.attavanaiLayout);
        // Today's single-day table: the running period, if any, is highlighted.
        List<View> cells = new ArrayList<>();
        collect(table, cells);
        for (View v : cells) {
            String t = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
            // Only cells shaped like a time range are checked, and each must be highlighted
            // exactly when sunrise has passed and it holds the current minute.
            if (t.matches("\\d\\d:\\d\\d .+ - \\d\\d:\\d\\d .+"))
                assertEquals(t, afterSunrise() && nowIn(t), bg(v) == color(R.color.highlightRowColor));
        }

        pickDate(a, 2024, Calendar.JANUARY, 16); // a Tuesday
        assertEquals("16-01-2024", ((TextView) a.findViewById(R.id.dateTxtView)).getText().toString());
        assertEquals("[ சூரிய உதயம்: 6:30 " + AM + " ]", ((TextView) a.findViewById(R.id.sunRiseTextView)).getText().toString().trim());
        assertEquals("செவ்வாய்", nextCell(table, "கிழமை"));
        // With a 6:30 sunrise the day splits into 90-minute parts: on Tuesday ராகு காலம் is the
        // seventh, 6:30 + 6 × 1:30 = 3:30 PM, and குளிகை காலம் the fifth, starting 12:30 PM.
        assertEquals("03:30 " + PM + " - 05:00 " + PM, nextCell(table, "ராகு காலம்"));
        assertEquals("12:30 " + PM + " - 02:00 " + PM, nextCell(table, "குளிகை காலம்"));

        MultiSelectListBox box = a.findViewById(R.id.kaalamListBox);
        choose(box, 1); // ராகு காலம் only
        // Only the ticked column remains in the table.
        assertTrue(texts(table).contains("ராகு காலம்"));
        assertFalse(texts(table).contains("குளிகை காலம்"));

        // The whole week: one row per day, with the chosen column only.
        ((CheckBox) a.findViewById(R.id.indraiyaKizhamaiCheckBox2)).performClick();
        // Showing the whole week hides the date row.
        assertEquals(View.GONE, a.findViewById(R.id.dateLayout).getVisibility());
        List<String> week = texts(table);
        // One row carries 08:00 to 09:30 AM, which is the 6:30 sunrise plus one 90-minute part.
        assertTrue(week.containsAll(java.util.Arrays.asList("ஞாயிறு", "சனி", "ராகு காலம்", "08:00 " + AM + " - 09:30 " + AM)));
        assertFalse(week.contains("குளிகை காலம்"));

        a.onBackPressed();
        assertTrue(a.isFinishing());
        // The list box is saved as the chosen label, and the checkbox as "0" for unchecked.
        assertEquals("ராகு காலம்", saved("NaalvarKaalam", "kaalamListBox"));
        assertEquals("0", saved("NaalvarKaalam", "indraiyaKizhamaiCheckBox2"));
        a = start(MyMainActivity.PAGE_ID_NAALVAR_KAALAM);
        // Reopening restores both choices and the filtered table.
        assertFalse(((CheckBox) a.findViewById(R.id.indraiyaKizhamaiCheckBox2)).isChecked());
        assertEquals("ராகு காலம்", ((MultiSelectListBox) a.findViewById(R.id.kaalamListBox)).getSelectedItem());
        assertFalse(texts(a.findViewById(R.id.attavanaiLayout)).contains("குளிகை காலம்"));

        // Deselecting everything is saved as "null": the next open shows the days and no column.
        choose((MultiSelectListBox) a.findViewById(R.id.kaalamListBox), 1);
        a.onBackPressed();
        assertEquals("null", saved("NaalvarKaalam", "kaalamListBox"));
        List<String> none = texts(start(MyMainActivity.PAGE_ID_NAALVAR_KAALAM).findViewById(R.id.attavanaiLayout));
        assertTrue(none.contains("ஞாயிறு"));
        assertFalse(none.contains("ராகு காலம்"));
    }

    private static View tagged(View root, String tagPrefix) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        // Returns the first visible view in layout order whose tag starts with the prefix.
        for (View v : views) if (v.getTag() != null && v.getTag().toString().startsWith(tagPrefix)) return v;
        throw new AssertionError("no view tagged " + tagPrefix);
    }

    private static boolean afterSunrise() {
        Calendar c = Calendar.getInstance();
        // 390 minutes is 6 × 60 + 30, the 6:30 sunrise stored in setup; before it, today's tables
        // highlight nothing.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) >= 390;
    }

    private static List<String> dialogTexts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    @Test
    public void horaigalNamesCurrentHoraiShowsTappedUbhaHoraiInfoPopupAndSavesChoices() {
        activity_naalvar_kaalam_horai a = start(MyMainActivity.PAGE_ID_HORAIGAL);
        String now = ((TextView) a.findViewById(R.id.ippodu_orai_txt)).getText().toString();
        // The current horai label ends with its range in parentheses; that range must hold the
        // current minute, checked only after sunrise.
        if (afterSunrise()) assertTrue(now, nowIn(now.substring(now.indexOf('(') + 1, now.length() - 1)));

        pickDate(a, 2024, Calendar.JANUARY, 16); // a Tuesday: its first horai is Mars' from the 6:30 sunrise
        View table = a.findViewById(R.id.attavanaiLayout2_1dayHorai);
        // Horai run one hour each from sunrise, so the Tuesday table starts with 06:30 to 07:30
        // AM.
        assertEquals("(06:30 " + AM + " - 07:30 " + AM + ")", nextCell(table, "செவ்வாய் ஓரை"));
        // Tags join HORAI, the horai name and its range with bars; புதன் ஓரை is the fourth hour,
        // after செவ்வாய், சூரியன் and சுக்கிரன், so it starts at 09:30 AM.
        tagged(table, "HORAI|புதன் ஓரை|09:30 " + AM + " - 10:30 " + AM).performClick();
        assertEquals("செவ்வாய்", ((TextView) a.findViewById(R.id.ubhaorai_kizhamai)).getText().toString());
        assertEquals("புதன் ஓரை (09:30 " + AM + " - 10:30 " + AM + ")", ((TextView) a.findViewById(R.id.ubhaorai_orai)).getText().toString());
        // Of the Tuesday periods only யமகண்டம், 09:30 to 11:00 AM, overlaps the tapped hour, and
        // only its row is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.yemakandamLayout).getVisibility());
        assertEquals("09:30 " + AM + " - 11:00 " + AM, ((TextView) a.findViewById(R.id.ubhaorai_yemankandam)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.raaguKalamLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.kulikaiKalamLayout).getVisibility());
        // Expanding shows the hour cut into seven parts: 60 / 7 minutes is 8 minutes 34 seconds,
        // so the first part ends at 09:38:34; repeated spaces are collapsed before comparing.
        a.findViewById(R.id.expandUbhaHoraiImg).performClick();
        List<String> ubha = texts(a.findViewById(R.id.attavanaiLayout2_1));
        assertEquals(16, ubha.size());
        assertEquals("09:30:00 " + AM + " - 09:38:34 " + AM, nextCell(a.findViewById(R.id.attavanaiLayout2_1), "புதன் ஓரை").replaceAll(" +", " "));

        // The image beside a horai carries the same tag with an Img: prefix and opens that horai's
        // palangal dialog.
        tagged(table, "Img:HORAI|புதன் ஓரை|").performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        String[] info = null;
        // Expected texts come from the horai palangal rows: each row is bar-separated, and the
        // dialog lists a field's part before its first $ with a leading dash.
        for (String row : com.fendavel.maanavar.db.DataFromFile.GET_HORAI_PALANGAL_INFO_ARRAY())
            if (row.startsWith("புதன் ஓரை|")) info = row.split("[|]");
        assertEquals("புதன் ஓரை", shadowOf((android.app.AlertDialog) d).getTitle().toString());
        assertTrue(dialogTexts(d).contains("- " + info[1].split("[$]")[0]));
        assertTrue(dialogTexts(d).contains("- " + info[4].split("[$]")[0]));
        // The dialog's own சரி button dismisses it.
        shown(d.getWindow().getDecorView(), "சரி").performClick();
        idle();
        assertFalse(d.isShowing());

        // The whole week, night horai only.
        a.findViewById(R.id.indraiyaKizhamaiCheckBox).performClick();
        // Unticking the day horai leaves only night rows, so 06:30 PM appears and 06:30 AM does
        // not.
        a.findViewById(R.id.pagalHoraigalCheckBox).performClick();
        String week = texts(a.findViewById(R.id.manyDayHoraiLayout)).toString();
        assertTrue(week, week.contains("சனி") && week.contains("06:30 " + PM + " - 07:30 " + PM));
        assertFalse(week.contains("06:30 " + AM + " - 07:30 " + AM));
        a.onBackPressed();
        // Checkboxes are saved as "0" or "1", and the expand state as "true".
        assertEquals("0", saved("Horaigal", "pagalHoraigalCheckBox"));
        assertEquals("1", saved("Horaigal", "iravuHoraigalCheckBox"));
        assertEquals("0", saved("Horaigal", "indraiyaKizhamaiCheckBox"));
        assertEquals("true", saved("Horaigal", "expandUbhaHorai"));
        a = start(MyMainActivity.PAGE_ID_HORAIGAL);
        assertFalse(((CheckBox) a.findViewById(R.id.pagalHoraigalCheckBox)).isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.manyDayHoraiLayout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.attavanaiLayout2_1).getVisibility());
        // The picked date survives the reopen within this test; setup nulls the static dates, so
        // it does not reach other tests.
        assertEquals("16-01-2024", ((TextView) a.findViewById(R.id.dateTxtView2)).getText().toString());
        // Back to the single day: it pairs day and night hours whatever the week's halves are.
        a.findViewById(R.id.indraiyaKizhamaiCheckBox).performClick();
        assertEquals("(06:30 " + AM + " - 07:30 " + AM + ")", nextCell(a.findViewById(R.id.attavanaiLayout2_1dayHorai), "செவ்வாய் ஓரை"));
    }

    @Test
    public void gowriPanchaangamHighlightsTheRunningPeriodAndFollowsThePickedDate() {
        activity_naalvar_kaalam_horai a = start(MyMainActivity.PAGE_ID_GOWRI_PANCHAANGAM);
        List<View> views = new ArrayList<>();
        collect(a.findViewById(R.id.gowriAttaLayout), views);
        int lit = 0;
        for (View v : views) {
            // Only cells tagged TxtView2: and painted with the highlight color count; each holds a
            // range in parentheses that must contain the current minute.
            if (v.getTag() == null || !v.getTag().toString().startsWith("TxtView2:") || bg(v) != color(R.color.highlightRowColor)) continue;
            String t = ((TextView) v).getText().toString().trim();
            assertTrue(t, nowIn(t.substring(1, t.length() - 1)));
            lit++;
        }
        // Some period is lit exactly when the clock is past the 6:30 sunrise.
        assertEquals(afterSunrise(), lit > 0);

        pickDate(a, 2024, Calendar.JANUARY, 16);
        assertEquals("செவ்வாய்", ((TextView) a.findViewById(R.id.gowri_kizhamai)).getText().toString());
        View table = a.findViewById(R.id.gowriAttaLayout);
        // Day and night slots each start at 6:30 and last 90 minutes, so on this Tuesday ரோகம்
        // opens the day and சோரம் opens the night.
        assertEquals("(06:30 " + AM + " - 08:00 " + AM + ")", nextCell(table, "ரோகம்"));
        assertEquals("(06:30 " + PM + " - 08:00 " + PM + ")", nextCell(table, "சோரம்"));
    }

    @Test
    public void subaNeramSplitsTheDayByTheChosenAsubaPeriodsAndSavesThem() {
        activity_naalvar_kaalam_horai a = start(MyMainActivity.PAGE_ID_SUBA_NERAM);
        pickDate(a, 2024, Calendar.JANUARY, 16);
        MultiSelectListBox box = a.findViewById(R.id.asubaNeraListBox);
        choose(box, 0, 0, 8); // all, none, then ராகு காலம் alone
        List<String> t = texts(a.findViewById(R.id.attavanaiLayout5));
        // Choosing only ராகு காலம் cuts the day into three: good until 3:30 PM, that period until
        // 5:00 PM, then good until the next 6:30 AM sunrise.
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("சுப நேரம் (06:30 " + AM + " : 03:30 " + PM + ")",
                "அசுப நேரம் (03:30 " + PM + " : 05:00 " + PM + ")", "சுப நேரம் (05:00 " + PM + " : 06:30 " + AM + ")")));
        a.onBackPressed();
        // Saved as the chosen label, and the reopened box shows it again.
        assertEquals("ராகு காலம்", saved("SubaNeram", "asubaNeraListBox"));
        assertEquals("ராகு காலம்", ((MultiSelectListBox) start(MyMainActivity.PAGE_ID_SUBA_NERAM).findViewById(R.id.asubaNeraListBox)).getSelectedItem());
    }

    @Test
    public void thaaraaBalamShowsStarsForTheBirthStarAndSavesIt() {
        activity_naalvar_kaalam_horai a = start(MyMainActivity.PAGE_ID_THAARAABALAM);
        ((android.widget.Spinner) a.findViewById(R.id.jenma_natchathiramList)).setSelection(2); // கிருத்திகை
        idle();
        // Counting the birth star as the first, அனு ஜென்மம் is the 10th star (3 + 9 = 12,
        // உத்திரம்) and திரி ஜென்மம் the 19th (3 + 18 = 21, உத்திராடம்).
        assertEquals("உத்திரம்", ((TextView) a.findViewById(R.id.anuJenmaNatchathiram)).getText().toString().trim());
        assertEquals("உத்திராடம்", ((TextView) a.findViewById(R.id.thiriJenmaNatchathiram)).getText().toString().trim());
        String chandrashtamam = ((TextView) a.findViewById(R.id.chandraastaNatchathiram)).getText().toString().trim();
        assertTrue(chandrashtamam, chandrashtamam.startsWith("மூலம்") && chandrashtamam.endsWith("[கேது]"));
        List<String> t = texts(a.findViewById(R.id.attavanaiLayout3));
        assertTrue(t.contains("ஜென்ம தாரை"));
        // Two texts after the நட்சத்திரம் header, the first row starts with the birth star itself.
        assertTrue(t.get(t.indexOf("நட்சத்திரம்") + 2).startsWith("- கிருத்திகை"));
        // The spinner position is saved as its zero-based index.
        assertEquals("2", saved("ThaaraaBalam", "jenma_natchathiramList"));
        a = start(MyMainActivity.PAGE_ID_THAARAABALAM);
        assertEquals(2, ((android.widget.Spinner) a.findViewById(R.id.jenma_natchathiramList)).getSelectedItemPosition());
        assertEquals("உத்திரம்", ((TextView) a.findViewById(R.id.anuJenmaNatchathiram)).getText().toString().trim());
    }

    @Test
    public void thithiSoonyaRaasigalShowsThithiAndKaranaTables() {
        activity_naalvar_kaalam_horai a = start(MyMainActivity.PAGE_ID_THITHI_SOONYA_RAASIGAL);
        List<String> thithi = texts(a.findViewById(R.id.attavanaiLayout4));
        assertTrue(thithi.containsAll(java.util.Arrays.asList("பிரதமை", "சதுர்த்தசி", "சூன்ய ராசிகள்", "துலாம், மகரம்")));
        assertTrue(texts(a.findViewById(R.id.attavanaiLayout4_2)).containsAll(java.util.Arrays.asList("பவம்", "கிம்ஸ்துக்னம்", "ஸ்திரம்")));
        a.findViewById(R.id.radio_2).performClick();
        // Switching to radio_2 leaves the thithi table unchanged.
        assertEquals(thithi, texts(a.findViewById(R.id.attavanaiLayout4)));
    }

    @Test
    public void seiyavendiyaNatchaListsStarsForTheSearchedActivityAndSavesIt() {
        activity_naalvar_kaalam_horai a = start(MyMainActivity.PAGE_ID_SEIYAVENDIYA_NATCHA);
        SearchableSpinner spinner = a.findViewById(R.id.seyalListSpinner);
        // Opens the searchable dialog; its filter box and result list are found among the dialog's
        // visible views.
        spinner.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(d.getWindow().getDecorView(), views);
        android.widget.ListView lv = null;
        for (View v : views) {
            if (v instanceof android.widget.EditText) ((android.widget.EditText) v).setText("பயண");
            if (v instanceof android.widget.ListView) lv = (android.widget.ListView) v;
        }
        // Filtering finishes through posted work, so the loop drains the looper and waits 20 ms,
        // up to 50 times, until one match is left.
        for (int i = 0; i < 50 && lv.getAdapter().getCount() != 1; i++) {
            idle();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        // Clicks the only match, which is item 0 of the filtered list.
        lv.performItemClick(null, 0, 0);
        idle();
        assertEquals("பயணம்", spinner.getSelectedItem());
        List<String> t = texts(a.findViewById(R.id.seiyaNatchaAttaLayout));
        // The table lists a header, then the nine stars for the chosen activity.
        assertEquals(java.util.Arrays.asList("செய்யவேண்டிய\n நட்சத்திரம்", "அசுவினி", "மிருகசீரிஷம்", "புனர்பூசம்", "பூசம்", "அஸ்தம்", "அனுஷம்", "திருவோணம்", "அவிட்டம்", "ரேவதி"), t);
        a.onBackPressed();
        // The saved position is 4, the item's place in the full list, not its 0 in the filtered
        // one.
        assertEquals("4", saved("SeiyavendiyaNatcha", "SelectedSeyalPos"));
        assertEquals("பயணம்", ((SearchableSpinner) start(MyMainActivity.PAGE_ID_SEIYAVENDIYA_NATCHA).findViewById(R.id.seyalListSpinner)).getSelectedItem());
    }

    @Test
    public void naamaYogangalFiltersYogasAndColumnsAndSavesThem() {
        activity_naalvar_kaalam_horai a = start(MyMainActivity.PAGE_ID_NAAMA_YOGANGAL);
        // All 27 yogas are listed before any filter.
        assertTrue(texts(a.findViewById(R.id.yogangalAttavanaiLayout)).contains("27)வைதிருதி"));
        // Position 0 is the all entry, so positions 2 and 5 pick ப்ரீதி and சோபனம், the second and
        // fifth yogas; position 1 of the second box keeps only the தன்மை column.
        choose((MultiSelectListBox) a.findViewById(R.id.yogangalSelectList), 2, 5);
        choose((MultiSelectListBox) a.findViewById(R.id.yogaThanmaigalList), 1);
        List<String> t = texts(a.findViewById(R.id.yogangalAttavanaiLayout));
        assertEquals("[யோகம், ப்ரீதி, சோபனம், தன்மை, சுபம், சுபம்]", t.toString());
        a.onBackPressed();
        // Several choices are saved joined by bars.
        assertEquals("ப்ரீதி|சோபனம்", saved("NaamaYogangal", "SelectedNaamaList"));
        assertEquals("தன்மை", saved("NaamaYogangal", "SelectedNaamaThanmaigalList"));
        assertEquals(t, texts(start(MyMainActivity.PAGE_ID_NAAMA_YOGANGAL).findViewById(R.id.yogangalAttavanaiLayout)));
    }

    /** The last shown view whose tag ends in "@@", the page's help icon; null when there is none. */
    private static View helpIcon(activity_naalvar_kaalam_horai a) {
        View icon = null;
        List<View> views = new ArrayList<>();
        collect(a.findViewById(android.R.id.content), views);
        for (View v : views) if (v.getTag() != null && v.getTag().toString().endsWith("@@")) icon = v;
        return icon;
    }

    @Test
    public void everyHelpIconOpensItsHelpTextAndOkClosesIt() {
        // The pageType strings of the eight sections, each expected to show a help icon.
        String[] pages = {"NaalvarKaalam", "Horaigal", "GowriPanchaangam", "SubaNeram", "ThaaraaBalam", "ThithiSoonyaRaasigal", "SeiyavendiyaNatcha", "NaamaYogangal"};
        for (String page : pages) {
            activity_naalvar_kaalam_horai a = start(page);
            View icon = helpIcon(a);
            // The icon's tag is the key used to look up the help title and text in DataFromFile.
            String key = icon.getTag().toString();
            assertTrue(key, key.endsWith("@@"));
            icon.performClick();
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(com.fendavel.maanavar.db.DataFromFile.GET_HELP_TEXT_TITLE(key), shadowOf((android.app.AlertDialog) d).getTitle().toString());
            // A title equal to விளக்கம் fails the check, so each key must have a title of its own.
            assertFalse(key, "விளக்கம்".equals(shadowOf((android.app.AlertDialog) d).getTitle().toString()));
            assertTrue(dialogTexts(d).contains("- " + com.fendavel.maanavar.db.DataFromFile.GET_HELP_TEXT_INFO(key).split("[$]")[0]));
            shown(d.getWindow().getDecorView(), "சரி").performClick();
            idle();
            assertFalse(d.isShowing());
        }

        // Turning the phone while a help popup shows rebuilds the page and its popup.
        ActivityController<activity_naalvar_kaalam_horai> c = controller("NaalvarKaalam");
        helpIcon(c.get()).performClick();
        idle();
        // The rebuilt page must show its help popup again.
        c.recreate();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownPageTypeShowsNoSectionAndMissingOneShowsTheError() {
        // An unknown pageType titles the page NotSet and hides every section.
        activity_naalvar_kaalam_horai a = start("Bogus");
        assertEquals("NotSet", a.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, a.findViewById(R.id.naalvarkaalamLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.horaiLayout).getVisibility());

        // No pageType extra at all shows an apology dialog.
        start(null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("மன்னிக்கவும் !!!", shadowOf((android.app.AlertDialog) d).getTitle().toString());
    }
}
