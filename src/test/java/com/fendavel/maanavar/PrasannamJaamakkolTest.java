/*
 * Exercises the prasannam pages under Robolectric. Each page is started with only a pageType extra
 * and driven through tagged buttons, text boxes, spinners and the platform date and time picker
 * dialogs. Results are checked by the text the views show. The helpers walk the view tree to
 * collect text or to find a chart cell whose tag begins with "row,col|". Setup resets
 * MyMainActivity's static sunrise settings to the defaults, so the charts use the default sunrise.
 * The jaamakkol tests also store notes and count them back through DBUtil.
 */
package com.fendavel.maanavar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrasannamJaamakkolTest {

    /** A Geocoder that knows one place, so the page's background place lookup has an answer. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Reports a geocoder as available, so the page goes ahead with its place lookup.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the limit and always returns one address, whose locality the
         * chart then shows shortened.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.getDefault());
            address.setLocality("Kanchipuram Town");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void noLocationAndDefaultSunrise() {
        // These statics outlive a single test, so resetting them keeps sunrise at the default
        // whatever order the tests run in.
        MyMainActivity.G_USE_LOCATION_BASED_SUNRISE = false;
        MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR = MyMainActivity.G_DEFAULT_SUN_RISE_TIME_MM_SS_12HR;
        MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR = MyMainActivity.G_DEFAULT_SUN_SET_TIME_MM_SS_12HR;
    }

    /**
     * buildActivity sets the component from cls, so the intent only needs the pageType.
     */
    private static <T extends Activity> T start(Class<T> cls, String pageType) {
        Intent intent = new Intent().putExtra("pageType", pageType);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static View tagged(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    /**
     * The id must belong to a TextView; otherwise the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the picker button, sets the picker and presses its OK button. */
    private static void pick(Activity activity, String dateTag, int year, int month, int day, String timeTag, int hour, int minute) {
        // A null dateTag skips the date step, for pages that take only a time. Months are zero
        // based as in DatePickerDialog, so 0 means January.
        if (dateTag != null) {
            tagged(activity, dateTag).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(year, month, day);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        tagged(activity, timeTag).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets work posted by the picker's listener update the page before it is
        // read.
        shadowOf(activity.getMainLooper()).idle();
    }

    private static String allText(View view) {
        StringBuilder sb = new StringBuilder();
        // Each TextView's text is followed by a newline, and children come depth first; chart
        // checks search this text for lines joined by '\n'.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Opens the popup of the chart cell whose tag starts with the given "row,col|". */
    private static String tapCell(Activity activity, String cellPrefix) {
        // The click on the cell shows its popup as a DialogFragment.
        View cell = findTagPrefix(activity.findViewById(R.id.attavanaiLayout), cellPrefix);
        cell.performClick();
        shadowOf(activity.getMainLooper()).idle();
        List<android.app.Fragment> shownFragments = activity.getFragmentManager().getFragments();
        // The popup is taken as the last fragment listed, which is the one just added.
        DialogFragment popup = (DialogFragment) shownFragments.get(shownFragments.size() - 1);
        String shown = allText(popup.getDialog().getWindow().getDecorView());
        popup.dismiss();
        // Dismissing and idling removes the popup, so the next tapCell finds its own popup last.
        shadowOf(activity.getMainLooper()).idle();
        return shown;
    }

    private static View findTagPrefix(View view, String prefix) {
        // Pre-order search: the view itself is checked first, then its children left to right, and
        // the first match is returned, or null. Callers end the prefix with '|', so "1,3|" cannot
        // match a tag such as "1,30|".
        if (view.getTag() != null && view.getTag().toString().startsWith(prefix)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagPrefix(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void prasannangalButtonsOpenTheirPages() {
        activity_prasannangal activity = start(activity_prasannangal.class, "Prasannangal");
        String[][] expected = {{"jaamakkolButton", "Jaamakkol"}, {"enPrasannaAaroodamButton", "EnnPrasannaAaroodam"},
                {"thaamboolaPrasannaAaroodamButton", "ThaamboolaPrasannaAaroodam"}, {"sozhiPrasannaAaroodamButton", "SozhiPrasannaAaroodam"},
                {"kadikaaraAaroodamButton", "KadikaaraAaroodam"}, {"jaamakkaalaAaroodamButton", "JaamakaalaAaroodam"},
                {"oraiPrasannamButton", "PAGE_ID_ORAI_PRASANNAM"}, {"kpPrasannaButton", "kpPrasannam"}, {"itharaThagavalButton", "ItharaThagavalgal_v3"}};
        for (String[] button : expected) {
            tagged(activity, button[0]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(button[1], next.getStringExtra("pageType"));
            // Only the Jaamakkol button leads to activity_jaamakkol; every other button opens
            // activity_simple_prasannangal with its own pageType.
            Class<? extends Activity> page = button[1].equals("Jaamakkol") ? activity_jaamakkol.class : activity_simple_prasannangal.class;
            assertEquals(page.getName(), next.getComponent().getClassName());
            // Each target is built through setup() to check that it starts from the button's
            // intent.
            Robolectric.buildActivity(page, next).setup();
        }
    }

    @Test
    public void itharaThagavalTitleShowsItsCategoriesAndSavesTheExpansion() {
        activity_simple_prasannangal activity = start(activity_simple_prasannangal.class, "ItharaThagavalgal_v3");
        tagged(activity, "ராசிகளின் தத்துவங்கள்").performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itharaThagavalInfoLayout).getVisibility());
        LinearLayout table = activity.findViewById(R.id.itharaThagavalLayout);
        // Tapping the title shows the info layout with a 12-row table.
        assertEquals(12, table.getChildCount());
        table.getChildAt(0).performClick();
        // Clicking row 0 shows row 1, which lists three signs, each as a " - " line.
        assertEquals(View.VISIBLE, table.getChildAt(1).getVisibility());
        assertEquals("- மேஷம்\n- சிம்மம்\n- தனுசு\n", allText(table.getChildAt(1)));

        // The first back returns to the index layout; the second finishes the page.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itharaThagavalIndexLayout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The expanded rows are stored under the page's Expanded_Items key as the title and
        // category joined by ';'.
        assertEquals("ராசிகளின் தத்துவங்கள்;நெருப்பு", new DBUtil(activity).getIdName_ValueMap("ItharaThagavalgal_v3", null)
                .get("ItharaThagavalgal_v3|Expanded_Items"));
        activity = start(activity_simple_prasannangal.class, "ItharaThagavalgal_v3");
        tagged(activity, "ராசிகளின் தத்துவங்கள்").performClick();
        // A new page restores that expansion once the title is tapped again.
        assertEquals(View.VISIBLE, ((LinearLayout) activity.findViewById(R.id.itharaThagavalLayout)).getChildAt(1).getVisibility());
    }

    @Test
    public void typedNumbersGiveTheirAaroodamOrLord() {
        activity_simple_prasannangal enn = start(activity_simple_prasannangal.class, "EnnPrasannaAaroodam");
        EditText box = enn.findViewById(R.id.karthaavinEnnTxtBox);
        box.setText("10");
        assertEquals("ரிஷபம்", text(enn, R.id.aaroodaRaasi));
        assertEquals("கிருத்திகை-2", text(enn, R.id.aaroodaNatchthiram));
        assertEquals("மகரம்", text(enn, R.id.mahaaPaathagaRaasi_Enn));
        assertEquals("சனி", text(enn, R.id.mahaaPaathagaathipathi_Enn));
        box.append("9");
        // Appending '9' to make 109 is refused, so the box keeps "10".
        assertEquals("10", box.getText().toString());
        box.setText("");
        // Clearing the box hides the whole output layout instead of leaving stale answers.
        assertEquals(View.GONE, enn.findViewById(R.id.ennPrasannaAaroodaOutLayout).getVisibility());

        activity_simple_prasannangal sozhi = start(activity_simple_prasannangal.class, "SozhiPrasannaAaroodam");
        ((EditText) sozhi.findViewById(R.id.sozhiEnnikkaiTxtBox)).setText("24");
        assertEquals("மீனம்", text(sozhi, R.id.aaroodaRaasi_Sozhi));
        assertEquals("புதன்", text(sozhi, R.id.mahaaPaathagaathipathi_Sozhi));

        activity_simple_prasannangal thaamboolam = start(activity_simple_prasannangal.class, "ThaamboolaPrasannaAaroodam");
        ((EditText) thaamboolam.findViewById(R.id.vetrilaiEnnikkaiTxtBox)).setText("999");
        assertEquals("2", text(thaamboolam, R.id.aaroodaEnn_Thaamboo));
        assertEquals("சந்திரன்", text(thaamboolam, R.id.aaroodaGiragham_Thaamboo));
        ((Spinner) thaamboolam.findViewById(R.id.aaroodaRaasiList_Thaamboo)).setSelection(5);
        shadowOf(thaamboolam.getMainLooper()).idle();
        assertEquals("மேஷம்", text(thaamboolam, R.id.mahaaPaathagaRaasi_Thaamboo));
        ((EditText) thaamboolam.findViewById(R.id.vetrilaiEnnikkaiTxtBox)).setText("");
        shadowOf(thaamboolam.getMainLooper()).idle();
        // Emptying the count hides the paathaga layout again.
        assertEquals(View.GONE, thaamboolam.findViewById(R.id.thaamboolaPaathagaLayout).getVisibility());

        activity_simple_prasannangal kp = start(activity_simple_prasannangal.class, "kpPrasannam");
        EditText kpBox = kp.findViewById(R.id.karthaavinKpEnnTxtBox);
        kpBox.setText("146");
        assertEquals("சந்திரன்", text(kp, R.id.ubaNatchAthipathiTxt));
        kpBox.setText("250");
        // 250 hides the output layout, as the empty input does on the other pages.
        assertEquals(View.GONE, kp.findViewById(R.id.kpPrasannamOutLayout).getVisibility());
    }

    @Test
    public void pickedTimeGivesKadikaaraJaamakaalaAndOraiAnswers() {
        activity_simple_prasannangal kadikaaram = start(activity_simple_prasannangal.class, "KadikaaraAaroodam");
        // This page takes only a time, so the date step is skipped (null dateTag) for 12:37.
        pick(kadikaaram, null, 0, 0, 0, "timeIcon_Kadikaara", 12, 37);
        assertEquals("மேஷம்", text(kadikaaram, R.id.udhayam_Kadikaaram));
        assertEquals("விருச்சகம்", text(kadikaaram, R.id.aaroodam_Kadikaaram));
        assertTrue(text(kadikaaram, R.id.aarooda_palan).startsWith(" ( 8-6 ) அதமம்"));

        activity_simple_prasannangal jaamakaalam = start(activity_simple_prasannangal.class, "JaamakaalaAaroodam");
        // Picks 7 January 2024 (month 0), which is a Sunday, at 20:00; with the default sunset
        // this falls in night slot 2, 07:30 PM to 09:00 PM.
        pick(jaamakaalam, "dateIcon_Jaamakaala", 2024, 0, 7, "timeIcon_Jaamakaala", 20, 0);
        assertEquals("ஞாயிறு", text(jaamakaalam, R.id.kizhamai_Jaamakaala));
        assertEquals(" இரவு ஜாமம் : ", text(jaamakaalam, R.id.jaamaKaalamLblTxt));
        assertEquals("2 (07:30 PM - 09:00 PM)", text(jaamakaalam, R.id.jaamaKaalamValTxt));
        assertEquals("சுக்ரன்", text(jaamakaalam, R.id.jaamaAdhipathiGragham));
        // The question-planet list has 9 entries; index 7 is chosen to produce the palan.
        assertEquals(9, ((Spinner) jaamakaalam.findViewById(R.id.kelvikkuriyaGraghaList)).getCount());
        ((Spinner) jaamakaalam.findViewById(R.id.kelvikkuriyaGraghaList)).setSelection(7);
        shadowOf(jaamakaalam.getMainLooper()).idle();
        assertTrue(text(jaamakaalam, R.id.jaamakaala_palan).startsWith(" ( 2 ) சிறப்பு"));

        activity_simple_prasannangal orai = start(activity_simple_prasannangal.class, "PAGE_ID_ORAI_PRASANNAM");
        // 06:30 on the same Sunday falls in the Sun's orai.
        pick(orai, "dateIcon_Orai", 2024, 0, 7, "timeIcon_Orai", 6, 30);
        assertEquals("ஞாயிறு", text(orai, R.id.kizhamai_Orai));
        assertEquals("சூரிய ஓரை", text(orai, R.id.oraiName_Orai));
        assertEquals(" \"சூரியன்\" நிற்கும் ராசி ", text(orai, R.id.oraiNaathanNameTxt_Orai));
        ((Spinner) orai.findViewById(R.id.oraiNaathaRaasiList_Orai)).setSelection(1);
        ((Spinner) orai.findViewById(R.id.ubhaOraiNaathaRaasiList_Orai)).setSelection(5);
        // Both raasi spinners must be set and the looper idled before the palan text is written.
        shadowOf(orai.getMainLooper()).idle();
        assertTrue(text(orai, R.id.orai_palan).startsWith(" ( 5-9 ) சிறப்பு"));
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void jaamakkolChartForAPickedMomentWithPlaceRulesPopupAndOptions() {
        // Running AsyncTasks on the calling thread makes the place lookup finish inside the click,
        // so the chart already shows the place when it is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity_jaamakkol activity = start(activity_jaamakkol.class, "Jaamakkol");
        pick(activity, "dateIcon", 2024, 0, 7, "timeIcon", 8, 0);
        String chart = allText(activity.findViewById(R.id.attavanaiLayout));
        assertTrue(chart, chart.contains("07-01-2024\nஞாயிறு"));
        // The 16-character locality "Kanchipuram Town" appears cut to its first 14 characters plus
        // "...".
        assertTrue(chart, chart.contains("Kanchipuram To...\n08:00 AM\nஜாமம்: 2\nகௌரி: அமிர்தம்"));
        assertTrue(chart, chart.contains(" உதயம் ") && chart.contains(" ஆரூடம் ") && chart.contains(" கவிப்பு "));
        assertTrue(text(activity, R.id.sunRiseTextView).contains("சூரிய உதயம்: 6:00"));
        assertTrue(findTagPrefix(activity.findViewById(R.id.attavanaiLayout), "3,1|").getTag().toString().contains("சூரியன்"));
        assertTrue(allText(activity.findViewById(R.id.rulesOutputLayout)).startsWith("உதயத்தை நோக்கி வரும் கோள் : "));

        String popup = tapCell(activity, "3,1|");
        assertTrue(popup, popup.contains("ராசி காரகம்: மகரம்") && popup.contains("ஜாமக்கோள் காரகம்: சூரியன்"));
        String udhayamOnly = tapCell(activity, "2,1|");
        // Cell 2,1 carries only the udhayam, so its popup has no jaamakkol line.
        assertTrue(udhayamOnly, udhayamOnly.contains("ராசி காரகம்: கும்பம்") && !udhayamOnly.contains("ஜாமக்கோள்"));
        assertTrue(tapCell(activity, "1,3|").contains("ராசி காரகம்: ரிஷபம்"));

        // This toggle changes the planet names used in the cell tags; cell 3,1 then carries the
        // other form of the Sun's name.
        activity.findViewById(R.id.graghaNameType).performClick();
        assertTrue(findTagPrefix(activity.findViewById(R.id.attavanaiLayout), "3,1|").getTag().toString().contains("கதிர்"));
        View rulesLabel = ((ViewGroup) activity.findViewById(R.id.plusIconRules).getParent()).getChildAt(0);
        // Ten taps on the label beside plusIconRules reveal the considerIsthiraRaasi option.
        for (int i = 0; i < 10; i++) rulesLabel.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.considerIsthiraRaasi).getVisibility());
        pick(activity, null, 0, 0, 0, "timeIcon", 9, 0);
        assertTrue(findTagPrefix(activity.findViewById(R.id.attavanaiLayout), "1,3|").getTag().toString().contains("மந்தன்"));
        activity.findViewById(R.id.considerIsthiraRaasi).performClick();
        // Enabling the option moves the planet from cell 1,3 to cell 1,4 at 09:00.
        assertTrue(findTagPrefix(activity.findViewById(R.id.attavanaiLayout), "1,4|").getTag().toString().contains("மந்தன்"));
        // Clears the executor override so later tests get the default AsyncTask behaviour.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void jaamakkolNotesAddListOpenEditAndDelete() {
        activity_jaamakkol activity = start(activity_jaamakkol.class, "Jaamakkol");
        pick(activity, "dateIcon", 2024, 0, 7, "timeIcon", 8, 0);
        String chart = allText(activity.findViewById(R.id.attavanaiLayout));
        for (int n = 1; n <= 6; n++) {
            tagged(activity, "addData").performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText title = dialog.findViewById(R.id.title_input);
            // Only the first round tries to save an empty title, which sets the "Title is
            // required" error on the box.
            if (n == 1) {
                dialog.findViewById(R.id.savePopupDataButton).performClick();
                assertEquals("Title is required", title.getError().toString());
            }
            title.setText("Note " + n);
            dialog.findViewById(R.id.savePopupDataButton).performClick();
            shadowOf(activity.getMainLooper()).idle();
            // After a save the note stays loaded and addData would open it for editing, as the
            // later "Edit : Note 1" check shows; refreshing makes the next addData start a new
            // note.
            tagged(activity, "refreshIcon").performClick();
        }
        tagged(activity, "addData").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title_input)).setText("NOTE 3");
        dialog.findViewById(R.id.savePopupDataButton).performClick();
        // The duplicate check ignores case, so "NOTE 3" clashes with "Note 3" and the count stays
        // at 6.
        assertEquals("Same Title already exists", ((EditText) dialog.findViewById(R.id.title_input)).getError().toString());
        dialog.dismiss();
        assertEquals(6, new DBUtil(activity).getTotalCountOfJaamakkolData());

        tagged(activity, "viewData").performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list shows five notes per page: six notes give page "1 / 2" with 5 rows and page "2
        // / 2" with 1.
        assertEquals("1 / 2", ((TextView) list.findViewById(R.id.set_number_txt)).getText().toString());
        LinearLayout rows = list.findViewById(R.id.toDoPendingLinearLayout);
        assertEquals(5, rows.getChildCount());
        list.findViewById(R.id.next_set_img).performClick();
        assertEquals("2 / 2", ((TextView) list.findViewById(R.id.set_number_txt)).getText().toString());
        assertEquals(1, rows.getChildCount());
        // The single row on the last page is Note 6, so the rows keep the order in which the notes
        // were saved.
        assertTrue(allText(rows).startsWith("Note 6 ( "));
        list.findViewById(R.id.prev_set_img).performClick();
        assertEquals("1 / 2", ((TextView) list.findViewById(R.id.set_number_txt)).getText().toString());
        rows.findViewWithTag("view_img_1").performClick();
        assertEquals("07-01-2024", text(activity, R.id.dateTxtView));
        assertEquals("08:00 AM", text(activity, R.id.timeTxtView));
        assertEquals("Note 1", text(activity, R.id.notes_title_txtview));
        // Viewing note 1 restores its date, time and title, and the redrawn chart matches the one
        // drawn at save time.
        assertEquals(chart, allText(activity.findViewById(R.id.attavanaiLayout)));

        tagged(activity, "addData").performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // With a note loaded, addData opens an edit dialog titled with that note's name.
        assertEquals("Edit : Note 1", ((TextView) edit.findViewById(R.id.jaamakkol_popup_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.notes_input)).setText("changed");
        edit.findViewById(R.id.savePopupDataButton).performClick();
        assertEquals("changed", text(activity, R.id.notes_txtview));

        tagged(activity, "viewData").performClick();
        list = (AlertDialog) ShadowDialog.getLatestDialog();
        list.findViewById(R.id.toDoPendingLinearLayout).findViewWithTag("del_img_1").performClick();
        // Deleting from the list takes effect without a confirm step here. Because the loaded note
        // was deleted, the notes info layout is hidden.
        assertEquals(5, new DBUtil(activity).getTotalCountOfJaamakkolData());
        assertEquals(View.GONE, activity.findViewById(R.id.notesInfoLayout).getVisibility());
    }

    @Test
    public void loadedNoteEditOpensItsDialogAndDeleteRemovesItAfterConfirmation() {
        activity_jaamakkol activity = start(activity_jaamakkol.class, "Jaamakkol");
        tagged(activity, "addData").performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.title_input)).setText("Note 1");
        add.findViewById(R.id.savePopupDataButton).performClick();
        assertEquals("Note 1", text(activity, R.id.notes_title_txtview));

        tagged(activity, "editData").performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Edit : Note 1", ((TextView) edit.findViewById(R.id.jaamakkol_popup_title)).getText().toString());
        edit.dismiss();

        // The count is read first, so the check does not depend on any notes already stored.
        int count = new DBUtil(activity).getTotalCountOfJaamakkolData();
        tagged(activity, "deleteData").performClick();
        // This delete only happens after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(count - 1, new DBUtil(activity).getTotalCountOfJaamakkolData());
        assertEquals(View.GONE, activity.findViewById(R.id.notesInfoLayout).getVisibility());
    }

    @Test
    public void oldJaamakkolChartForAPickedMomentAndItsPopup() {
        activity_jaamakkol_old activity = start(activity_jaamakkol_old.class, "Jaamakkol_old");
        pick(activity, "dateIcon", 2024, 0, 7, "timeIcon", 8, 0);
        String chart = allText(activity.findViewById(R.id.attavanaiLayout));
        // The old chart shows short udhayam, aaroodam and kavippu labels in brackets instead of
        // the full words.
        assertTrue(chart, chart.contains("07-01-2024") && chart.contains("(ஆரு)") && chart.contains("(உத)") && chart.contains("(கவி)"));
        assertTrue(text(activity, R.id.sunRiseTextView).contains("சூரிய உதயம்: 6:00"));
        assertTrue(tapCell(activity, "1,2|").contains("ராசி காரகம்: மேஷம்"));
    }
}
