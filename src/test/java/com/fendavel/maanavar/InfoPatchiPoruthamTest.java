/*
 * Drives three information pages under Robolectric: the raasi, planet and lagna property page, the
 * pancha patchi bird page, and the natchathira porutham matching page. Each page is started with
 * only a pageType extra, and its spinners and multi-select boxes are set as a user would set them.
 * Results are read by walking the view tree for text, tags and drawable resource ids. Every test
 * ends by pressing back, reading what the page saved through DBUtil, and starting the page again
 * to prove the choices return.
 */
package com.fendavel.maanavar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InfoPatchiPoruthamTest {

    private static <T extends Activity> T start(Class<T> cls, String pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("pageType", pageType);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Pages post part of their drawing to the main looper, so it is drained before the caller
        // looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void texts(View view, ArrayList<TextView> out) {
        // The root itself counts, and children are visited depth-first in child order.
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static TextView find(View root, String text) {
        ArrayList<TextView> all = new ArrayList<>();
        texts(root, all);
        // The match is exact after trimming and the first in tree order wins; null when nothing
        // matches.
        for (TextView tv : all) if (tv.getText().toString().trim().equals(text)) return tv;
        return null;
    }

    private static boolean shows(View root, String part) {
        ArrayList<TextView> all = new ArrayList<>();
        texts(root, all);
        // isShown also needs every ancestor to be visible, so text in a hidden section doesn't
        // count; a substring is enough.
        for (TextView tv : all) if (tv.isShown() && tv.getText().toString().contains(part)) return true;
        return false;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Selection listeners run through the looper, so it is drained before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String stored(String id, String name) {
        // Values are keyed "id|name"; with a null id, string concatenation makes the key
        // "null|name".
        return new DBUtil(RuntimeEnvironment.getApplication()).getIdName_ValueMap(id, name).get(id + "|" + name);
    }

    /** Opens a multi-select box, taps the given rows and presses OK. */
    private static void pick(MultiSelectListBox box, int... rows) {
        box.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem toggles, so tapping a row that is already ticked would clear it.
        for (int row : rows) shadowOf(dialog).clickOnItem(row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void raasiGraghaLagnaInfoShowChartOrTableWithTooltipAndHelpAndKeepChoices() {
        // Per property: a titled 3x3 planet chart, or a 4x4 raasi / lagna chart; each followed by a gap line.
        assertEquals(9 * 3, ((LinearLayout) start(Activity_Raasi_Info.class, MyMainActivity.PAGE_ID_GRAGHA_INFO).findViewById(R.id.attavanaiLayout2)).getChildCount());
        assertEquals(5 * 2, ((LinearLayout) start(Activity_Raasi_Info.class, MyMainActivity.PAGE_ID_LAGNA_INFO).findViewById(R.id.attavanaiLayout2)).getChildCount());

        Activity_Raasi_Info page = start(Activity_Raasi_Info.class, MyMainActivity.PAGE_ID_RAASI_INFO);
        LinearLayout chart = page.findViewById(R.id.attavanaiLayout2);
        LinearLayout table = page.findViewById(R.id.attavanaiLayout);
        // Eight properties start out drawn as charts.
        assertEquals(8 * 2, chart.getChildCount());
        pick((MultiSelectListBox) page.findViewById(R.id.dataTypeList), 3, 8);
        // Ticking rows 3 and 8 leaves two properties, saved below as "தன்மை|உடல் உறுப்பு".
        assertEquals(2 * 2, chart.getChildCount());

        ((CheckBox) page.findViewById(R.id.raasiKattathilKaanbiCheckBox)).performClick();
        // The checkbox click switches to the table, which empties the chart layout.
        assertEquals(0, chart.getChildCount());
        // Row 1 picks the sign stored below as "மேஷம்".
        pick((MultiSelectListBox) page.findViewById(R.id.raasiGraghaSelectList), 1);
        assertNotNull(find(table, "தலை"));
        // Only the chosen sign's values appear in the table.
        assertNull(find(table, "முகம்"));
        find(table, "தலை").performClick();
        // A tapped cell shows its text in a popup window, not in a dialog.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("தலை", ((TextView) tip.getContentView().findViewById(R.id.tooltip_text)).getText().toString());
        tip.dismiss();

        find(table, "சரம்").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a value such as "சரம்" opens a help dialog that explains it.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "மேஷம், கடகம், துலாம், மகரம் ஆகியவை சர ராசிகள்."));

        // Runs twice so that choices restored from the database are themselves saved again
        // unchanged.
        for (int open = 0; open < 2; open++) {
            page.onBackPressed();
            assertEquals("தன்மை|உடல் உறுப்பு", stored("PageId_RaasiThanmaigal", "0:m_dataTypeOptionsSelected"));
            assertEquals("மேஷம்", stored("PageId_RaasiThanmaigal", "0:m_selectedRaasiOrGraghaList"));
            // Table view is stored as "0" and returns with the box unchecked.
            assertEquals("0", stored("PageId_RaasiThanmaigal", "0:raasiKattathilKaanbiOption"));
            page = start(Activity_Raasi_Info.class, MyMainActivity.PAGE_ID_RAASI_INFO);
            assertFalse(((CheckBox) page.findViewById(R.id.raasiKattathilKaanbiCheckBox)).isChecked());
            assertNotNull(find(page.findViewById(R.id.attavanaiLayout), "தலை"));
        }
    }

    @Test
    public void panchaPatchiShowsBirdActivityTableSoochamaAndPopupAndSavesOnBack() {
        pancha_patchi page = start(pancha_patchi.class, MyMainActivity.PAGE_ID_PANCHA_PATCHI);
        select((Spinner) page.findViewById(R.id.jenma_natchathiramList), 6);
        // Star position 6 gives the owl, with its image and its enemy and friend birds.
        assertEquals("ஆந்தை", ((TextView) page.findViewById(R.id.ungalPatchiTxt)).getText().toString());
        assertEquals(R.mipmap.ic_owel2, shadowOf(((ImageView) page.findViewById(R.id.patchiImg)).getDrawable()).getCreatedFromResId());
        assertEquals(" கோழி, மயில்", ((TextView) page.findViewById(R.id.chathruTxtView)).getText().toString());
        assertEquals(" காகம், வல்லூறு", ((TextView) page.findViewById(R.id.mithruTxtView)).getText().toString());

        // A Tuesday: the single-day table shows that day's day and night periods from sunrise.
        find(page.findViewById(R.id.dateLayout), "தேதி").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so this is 5 January 2021.
        picker.updateDate(2021, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout oneDay = page.findViewById(R.id.singleDayPatchiLayout);
        // A 144-minute night period: 06:00 PM plus 2 h 24 min is 08:24 PM.
        assertTrue(shows(oneDay, "(06:00 PM - 08:24 PM)"));
        find(oneDay, "நடை").performClick();
        View soochama = page.findViewById(R.id.soochamaLayout);
        assertEquals(View.VISIBLE, soochama.getVisibility());
        // Tapping an activity fills the soochama section with that activity's day period.
        assertEquals("நடை (06:00 AM - 08:24 AM)", ((TextView) page.findViewById(R.id.shooch_thozil)).getText().toString());
        soochama.findViewWithTag("expandSoochama").performClick();
        // Expanding lists its sub-periods, and the first ends 36 minutes after 06:00 AM.
        assertTrue(shows(soochama, "06:00 AM - 06:36 AM"));

        // Waning moon now: the same bird's enemies and friends swap.
        select((Spinner) page.findViewById(R.id.valar_theiList), 1);
        // In the waning half, the owl's former friends are now its enemies.
        assertEquals(" காகம், வல்லூறு", ((TextView) page.findViewById(R.id.chathruTxtView)).getText().toString());

        // All days: the chosen weekday's row highlighted and the running period shown.
        ((CheckBox) page.findViewById(R.id.indraiyaKizhamaiCheckBox)).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.dateLayout).getVisibility());
        TextView tuesday = find(page.findViewById(R.id.attavanaiLayout1), "செவ்வாய்");
        // The background is checked by the resource id it was created from, so the colour value
        // need not be resolved.
        assertEquals(R.color.highlightRowColor, shadowOf(tuesday.getBackground()).getCreatedFromResId());
        String now = ((TextView) page.findViewById(R.id.ippodu_thozil_txt)).getText().toString();
        // Takes the period between the parentheses and checks that the current clock falls inside
        // it, so this line depends on when the test runs.
        assertTrue(now, GenericUtil.isCurrentTimeInTimeRange(now.substring(now.indexOf('(') + 1, now.indexOf(')'))));

        page.findViewById(android.R.id.content).findViewWithTag("patchiInfo").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, info.findViewById(R.id.patchiInfoLayout).getVisibility());

        select((Spinner) page.findViewById(R.id.valar_theiyilList), 1);
        // This spinner also decides the user's bird, which now becomes the hen.
        assertEquals("கோழி", ((TextView) page.findViewById(R.id.ungalPatchiTxt)).getText().toString());
        page.onBackPressed();
        // All options are saved as one '|'-joined string under this key.
        assertEquals("6|1|1|1|0|true", stored(MyMainActivity.PAGE_ID_PANCHA_PATCHI, "optionsVal_17_10_16"));
        page = start(pancha_patchi.class, MyMainActivity.PAGE_ID_PANCHA_PATCHI);
        assertEquals("கோழி", ((TextView) page.findViewById(R.id.ungalPatchiTxt)).getText().toString());
        assertFalse(((CheckBox) page.findViewById(R.id.indraiyaKizhamaiCheckBox)).isChecked());
    }

    private static View withTag(View view, String part) {
        // A preorder search: the root is tested before its children and the first tag containing
        // part wins, so "Porutham_1" would also match "Porutham_11".
        if (view.getTag() != null && view.getTag().toString().contains(part)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTag(((ViewGroup) view).getChildAt(i), part);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void poruthamGivesElevenResultsRankedTableDetailsAndPromptAndKeepsChoices() {
        activity_natchathira_porutham page = start(activity_natchathira_porutham.class, MyMainActivity.PAGE_ID_NATCHATHIRA_PORUTHAM);
        View run = find(page.getWindow().getDecorView(), "பொருத்தம் பார்");
        TextView prompt = page.findViewById(R.id.no_match_found_txt);
        run.performClick();
        // Running with no star chosen shows a red prompt instead of results.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(Color.RED, prompt.getCurrentTextColor());
        assertTrue(prompt.getText().toString().endsWith("நட்சத்திரத்தை தெரிவு செய்க !!!"));

        // Bride Aswini, groom Bharani: eleven poruthams, each with its mark.
        select((Spinner) page.findViewById(R.id.pennin_natcha_listbox), 1);
        select((Spinner) page.findViewById(R.id.aanin_natcha_listbox), 2);
        run.performClick();
        assertEquals(View.GONE, prompt.getVisibility());
        LinearLayout pair = page.findViewById(R.id.attavanaiLayout2);
        assertNotNull(withTag(pair, "Porutham_11"));
        // Tags run up to Porutham_11; there is no twelfth result.
        assertNull(withTag(pair, "Porutham_12"));
        ArrayList<Integer> marks = new ArrayList<>();
        marks(pair, marks);
        // One visible mark per porutham, collected in tree order.
        assertEquals(11, marks.size());
        assertEquals(R.mipmap.ic_tick_mark2, (int) marks.get(0));   // dhina: second star
        assertEquals(R.mipmap.ic_cross_mark, (int) marks.get(2));   // mahendra: not 4, 7, 10...
        assertEquals(R.mipmap.ic_tick_mark2, (int) marks.get(8));   // rajju: paadha and kati
        // 8 of 11 is 72.7%, shown rounded to 73%.
        assertEquals("பொருத்தங்கள்: 8 (73%)", ((TextView) page.findViewById(R.id.poruthCountOneNatcha_txt)).getText().toString());
        withTag(pair, "Porutham_9").performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.getContentView().findViewById(R.id.tooltip_text)).getText().toString().startsWith("(---: ரஜ்ஜுப் பொருத்தம் :---)\nரஜ்ஜுப் பொருத்தம்: "));
        tip.dismiss();

        // Groom "all": the 27 stars ranked; a row's info icon opens its detail popup.
        select((Spinner) page.findViewById(R.id.aanin_natcha_listbox), 0);
        // Changing the groom's star clears the old pair result until the match is run again.
        assertEquals(0, pair.getChildCount());
        run.performClick();
        LinearLayout all = page.findViewById(R.id.attavanaiLayout1);
        assertTrue(shows(all, "1) விசாகம்"));
        assertTrue(shows(all, "27) "));
        // Each row's info icon is tagged with its star between '|' marks.
        withTag(all, "|அனுஷம்|").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(shows(detail.getWindow().getDecorView(), "அனுஷம் நட்சத்திரம், அசுவினி நட்சத்திரத்திற்கு சந்திராஷ்டமமாக வருகிறது"));
        assertTrue(shows(detail.getWindow().getDecorView(), "நாடிப் பொருத்தம்"));
        assertTrue(shows(all, ") மகம்"));

        // Rajju made mandatory: stars of the bride's own (paadha) rajju drop out.
        pick((MultiSelectListBox) page.findViewById(R.id.poruthaItemListBox), 9);
        // Changing the mandatory list clears the results until the match is run again.
        assertEquals(0, all.getChildCount());
        run.performClick();
        assertTrue(shows(all, "1) "));
        assertFalse(shows(all, ") மகம்"));
        // With rajju mandatory, Magam and Kettai no longer appear.
        assertFalse(shows(all, ") கேட்டை"));

        page.onBackPressed();
        // The page saves under a null page id, so the options are read back from that key.
        assertEquals("1|0|0|0|ரஜ்ஜுப் பொருத்தம்|Dummy", stored(null, "options_N_values_2"));
        page = start(activity_natchathira_porutham.class, MyMainActivity.PAGE_ID_NATCHATHIRA_PORUTHAM);
        assertEquals("அசுவினி", ((Spinner) page.findViewById(R.id.pennin_natcha_listbox)).getSelectedItem().toString());
        assertEquals(View.GONE, page.findViewById(R.id.aanin_natcha_row3).getVisibility());
        assertEquals("ரஜ்ஜுப் பொருத்தம்", ((Spinner) page.findViewById(R.id.poruthaItemListBox)).getSelectedItem().toString());
    }

    private static void marks(View view, ArrayList<Integer> out) {
        // Only visible ImageViews that hold a drawable count, so hidden marks are skipped; the
        // resource id tells a tick from a cross.
        if (view instanceof ImageView && view.getVisibility() == View.VISIBLE && ((ImageView) view).getDrawable() != null)
            out.add(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) marks(((ViewGroup) view).getChildAt(i), out);
    }
}
