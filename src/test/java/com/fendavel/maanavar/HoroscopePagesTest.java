/*
 * Drives the horoscope pages end to end under Robolectric. Tests start activities from intents
 * they build, click views found by tag, idle the main looper, and follow each started activity's
 * intent to the next page. Horoscopes are created through the add page with the DEGREES values.
 * They are then read back either through DBUtil or through the list and chart pages that load
 * them. Before each test the static DBUtil helper field and
 * activity_jaadhaga_aaivu.JAADHAKAR_OBJECT are cleared, so values an earlier test left in these
 * statics are not seen. Tests of the derived chart pages begin with loaded(), which saves "Ravi"
 * and opens the list page on it.
 */
package com.fendavel.maanavar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendavel.maanavar.db.BhiruguNandhiData;
import com.fendavel.maanavar.db.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HoroscopePagesTest {

    /** Lagnam, Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Raagu, (Kethu), Maandhi: Mars and Venus exchange signs. */
    private static final String[] DEGREES = {"100", "15", "200", "40", "25", "250", "5", "300", "130", "", "60"};

    @Before
    public void freshDatabase() {
        // The field is private static, so it is cleared through ReflectionHelpers; leaving it set
        // would let an object from an earlier test survive in the static.
        ReflectionHelpers.setStaticField(DBUtil.class, "myDBHelper", null);
        // JAADHAKAR_OBJECT is static as well; the picking test reads it after a selection, so it
        // must start empty rather than hold a record from another test.
        activity_jaadhaga_aaivu.JAADHAKAR_OBJECT = null;
    }

    /**
     * setClassName overwrites any component the intent already carries, so the page started is
     * always cls. setup() takes the activity through create, start, resume and visible before it
     * is returned.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClassName("com.fendavel.maanavar", cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Opens the list page with the name to preselect as an extra. Passing null puts a null extra,
     * which is how the tests ask for no particular name.
     */
    private static activity_jaadhaga_aaivu aaivu(String selectedName) {
        return start(activity_jaadhaga_aaivu.class, new Intent().putExtra("pageType", MyMainActivity.PAGE_ID_JAADHAGA_AAIVU)
                .putExtra("selectedJaadhakarName", selectedName));
    }

    /**
     * Finds the view by tag anywhere in the window and clicks it. It then runs work posted to the
     * main looper so the click's handlers finish. It returns the next intent the activity started,
     * or null if none; this also takes that intent off Robolectric's queue, so a second call will
     * not see it again.
     */
    private static Intent click(Activity activity, String tag) {
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Boxes are tagged "sputamBox:row,col". Rows follow the DEGREES order (0 Lagnam, 9 Kethu, 10
     * Maandhi). Column 1 becomes the first part of the saved "ddd-mm-ss" value and column 2 the
     * second part.
     */
    private static EditText box(Activity a, int row, int col) {
        return a.getWindow().getDecorView().findViewWithTag("sputamBox:" + row + "," + col);
    }

    /**
     * Resetting first stops a toast from an earlier step being returned; if the save shows no
     * toast, getTextOfLatestToast gives null.
     */
    private static String saveAndToast(Activity a) {
        ShadowToast.reset();
        click(a, "saveJaadhargar");
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The checkbox is child index 3 of the row that holds the row's column 1 box. For row 7
     * (Saturn), checking it is saved as "YES" in the vagram list.
     */
    private static CheckBox vakram(Activity a, int row) {
        return (CheckBox) ((ViewGroup) box(a, row, 1).getParent()).getChildAt(3);
    }

    /** Fills a new horoscope on the add page opened from Jaadhaga Aaivu; returns the page unsaved. */
    private static activity_add_edit_jaadhakam fillNew(String name) {
        // The add intent comes from the list page's own click handler rather than being built by
        // hand, so its extras are the ones the page really sends.
        Intent addIntent = click(aaivu(null), "addNewJaadhagar");
        assertEquals("AddNewJaadhagam", addIntent.getStringExtra("pageType"));
        activity_add_edit_jaadhakam page = start(activity_add_edit_jaadhakam.class, addIntent);
        ((EditText) page.findViewById(R.id.jaadhakarNameEditBox)).setText(name);
        ((EditText) page.findViewById(R.id.placeNameEditBox)).setText("மதுரை");
        // Row 9 (Kethu) is skipped because the page derives it from Raagu: 130 becomes 310, as the
        // first test checks.
        for (int i = 0; i < DEGREES.length; i++) {
            if (i != 9) box(page, i, 1).setText(DEGREES[i]);
        }
        // Saturn at 300 is marked vakram; the dhasavarga and Bhirugu Nandhi tests expect it shown
        // with (வ).
        vakram(page, 7).setChecked(true);
        return page;
    }

    /**
     * The intent returned by the save is dropped; only the stored record matters to callers.
     */
    private static void add(String name) {
        activity_add_edit_jaadhakam page = fillNew(name);
        click(page, "saveJaadhargar");
    }

    @Test
    public void addChecksEachFieldFillsKethuAndSavesToTheList() {
        activity_jaadhaga_aaivu empty = aaivu(null);
        // With nothing saved, the buttons layout stays GONE.
        assertEquals(View.GONE, empty.findViewById(R.id.buttonsLayout).getVisibility());
        activity_add_edit_jaadhakam page = start(activity_add_edit_jaadhakam.class, click(empty, "addNewJaadhagar"));
        EditText name = page.findViewById(R.id.jaadhakarNameEditBox);
        // Each save attempt fails on the first missing field in turn (name, then place, then
        // degrees), and only that toast is checked.
        assertEquals("ஜாதகரின் பெயரைத் தரவும் !!!", saveAndToast(page));
        name.setText("Ra;vi");
        // Text containing ';' is refused as a whole, so the box ends up empty rather than holding
        // "Ravi".
        assertEquals("", name.getText().toString());
        name.setText("Ravi");
        assertEquals("பிறந்த ஊரின் பெயரைத் தரவும் !!!", saveAndToast(page));
        ((EditText) page.findViewById(R.id.placeNameEditBox)).setText("மதுரை");
        assertEquals("அனைத்து கிரகங்களின் பாகையைத் தரவும் !!!", saveAndToast(page));
        box(page, 0, 1).setText("400");
        box(page, 0, 2).setText("75");
        // Out-of-range input (400 in column 1, 75 in column 2) is refused, so both boxes stay
        // empty.
        assertEquals("", box(page, 0, 1).getText().toString() + box(page, 0, 2).getText());
        for (int i = 0; i < DEGREES.length; i++) {
            if (i != 9) box(page, i, 1).setText(DEGREES[i]);
        }
        // Raagu's column 2 is copied to Kethu. Kethu's column 1 becomes 130 + 180 = 310, and that
        // box is disabled, so it can only be derived.
        box(page, 8, 2).setText("20");
        assertEquals("310", box(page, 9, 1).getText().toString());
        assertEquals("20", box(page, 9, 2).getText().toString());
        assertFalse(box(page, 9, 1).isEnabled());
        // Lagnam (row 0) hides its vakram checkbox; INVISIBLE keeps its space, so the rows still
        // line up.
        assertEquals(View.INVISIBLE, vakram(page, 0).getVisibility());
        vakram(page, 7).setChecked(true);

        // A successful save starts the list page, and its intent is reused to open that page
        // below.
        Intent back = click(page, "saveJaadhargar");
        assertEquals(activity_jaadhaga_aaivu.class.getName(), back.getComponent().getClassName());
        Jaadhakar saved = new DBUtil(RuntimeEnvironment.getApplication()).getJaadhakar("Ravi");
        // Stored values are zero padded to three digits with two-digit parts: Kethu's 310 with 20
        // gives "310-20-00", and the Sun's 15 gives "015-00-00".
        assertEquals("310-20-00", saved.getGiraghamSputamList().get(9));
        assertEquals("015-00-00", saved.getGiraghamSputamList().get(1));
        assertEquals("YES", saved.getGiraghamInVagramList().get(7));
        assertEquals("மதுரை", saved.getBirthPlace());
        activity_jaadhaga_aaivu list = start(activity_jaadhaga_aaivu.class, back);
        assertEquals("Ravi", ((SearchableSpinner) list.findViewById(R.id.jaadhagarListSpinner)).getSelectedItem());
        assertEquals(View.VISIBLE, list.findViewById(R.id.buttonsLayout).getVisibility());

        // The duplicate check ignores case, so "RAVI" clashes with "Ravi" and nothing new is
        // saved.
        assertEquals("பெயர் ஏற்கனவே உள்ளது, வேறு பெயரில் சேமிக்கவும் !!!", saveAndToast(fillNew("RAVI")));
    }

    @Test
    public void editRenamesAndTheOldNameIsGone() {
        add("Ravi");
        // The edit intent carries the spinner index as a string: "0" for the only entry.
        Intent edit = click(aaivu("Ravi"), "editJaadhagar");
        assertEquals("EditJaadhagam", edit.getStringExtra("pageType"));
        assertEquals("0", edit.getStringExtra("selectedJaadhakarNameIndx"));
        activity_add_edit_jaadhakam page = start(activity_add_edit_jaadhakam.class, edit);
        EditText name = page.findViewById(R.id.jaadhakarNameEditBox);
        assertEquals("Ravi", name.getText().toString());
        // The edit page is prefilled from the stored record; Jupiter (row 5) shows 250.
        assertEquals("250", box(page, 5, 1).getText().toString());
        name.setText("Kumar");
        box(page, 5, 1).setText("251");
        // Saving returns the new name in the intent so the list page can select it.
        assertEquals("Kumar", click(page, "saveJaadhargar").getStringExtra("selectedJaadhakarName"));
        DBUtil db = new DBUtil(RuntimeEnvironment.getApplication());
        // Only "Kumar" remains, so a rename replaces the old row instead of adding a second one.
        assertEquals("[Kumar]", db.getJaadhakarNameList().toString());
        assertEquals("251-00-00", db.getJaadhakar("Kumar").getGiraghamSputamList().get(5));
    }

    @Test
    public void pickingLoadsTheChartIsRememberedAndRemoveAsksFirst() {
        add("Anbu");
        add("Bala");
        activity_jaadhaga_aaivu page = aaivu(null);
        SearchableSpinner spinner = page.findViewById(R.id.jaadhagarListSpinner);
        // Index 1 picks "Bala", the entry after "Anbu".
        spinner.setSelection(1);
        // The selection listener's work is posted, so the looper is idled before JAADHAKAR_OBJECT
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Jaadhakar loaded = activity_jaadhaga_aaivu.JAADHAKAR_OBJECT;
        assertEquals("Bala", loaded.getName());
        // Lagnam at 100 degrees: Poosam (8) paatham 3, Kadagam (4), navamsam Thulaam (7).
        assertEquals("8", loaded.getJaadhakarDataListFor(Jaadhakar.JAADHAKAR_NATCHA_LIST).get(0));
        assertEquals("3", loaded.getJaadhakarDataListFor(Jaadhakar.JAADHAKAR_NATCHA_PAATHAM_LIST).get(0));
        assertEquals("4", loaded.getJaadhakarDataListFor(Jaadhakar.JAADHAKAR_RAASI_LIST).get(0));
        assertEquals("7", loaded.getJaadhakarDataListFor(Jaadhakar.JAADHAKAR_AMSHA_LIST).get(0));
        // Mercury 10 degrees from the Sun is under asthangam.
        assertEquals("YES", loaded.getGiraghamInAsthangaList().get(4));

        // A fresh list page with no requested name still shows "Bala", which shows the last pick
        // is remembered.
        page = aaivu(null);
        spinner = page.findViewById(R.id.jaadhagarListSpinner);
        assertEquals("Bala", spinner.getSelectedItem());
        click(page, "removeJaadhagar");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("\"Bala\" ஜாதகத்தை நிச்சயமாக அழிக்க விரும்புகிறீர்களா?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Removal only happens once the confirm dialog's positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ஜாதகரின் தகவல் அழிக்கப்பட்டது!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("[Anbu]", new DBUtil(RuntimeEnvironment.getApplication()).getJaadhakarNameList().toString());
        // After the delete, the same spinner falls back to the remaining "Anbu".
        assertEquals("Anbu", spinner.getSelectedItem());
    }

    /** Real text metrics (native graphics), as a phone measures the rows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addPageKeepsEachPlanetNameLevelWithItsBoxes() {
        activity_add_edit_jaadhakam page = fillNew("Ravi");
        // Each box's parent row sits in a table two levels up. The planet-name column is child 0
        // of the layout two levels above that table.
        ViewGroup boxTable = (ViewGroup) box(page, 0, 1).getParent().getParent();
        ViewGroup names = (ViewGroup) ((ViewGroup) boxTable.getParent().getParent()).getChildAt(0);
        // Child index row + 1 is compared in both columns, for rows 0 through 10.
        for (int row = 0; row <= 10; row++) {
            int[] name = new int[2], boxes = new int[2];
            names.getChildAt(row + 1).getLocationInWindow(name);
            boxTable.getChildAt(row + 1).getLocationInWindow(boxes);
            // Only the y positions are compared; a name row taller or shorter than its box row
            // shifts every row after it.
            assertEquals("row " + row, boxes[1], name[1]);
        }
    }

    /** Adds "Ravi" and opens Jaadhaga Aaivu on it, which loads JAADHAKAR_OBJECT. */
    private static activity_jaadhaga_aaivu loaded() {
        add("Ravi");
        activity_jaadhaga_aaivu page = aaivu("Ravi");
        // Idling lets the preselection of "Ravi" load its record before a chart button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void dhasavargaDrawsTheChosenChakrasWithMarksAndSavesTheChoice() {
        Intent open = click(loaded(), "dhasavargaButton");
        activity_dhasavarga_chakrangal page = start(activity_dhasavarga_chakrangal.class, open);
        LinearLayout charts = page.findViewById(R.id.attavanaiLayout);
        // Each chart takes two children of the layout, since charts sit at indexes 0 and 2. So 26
        // children here means 13 charts, and the 4 below means 2.
        assertEquals(26, charts.getChildCount());
        View raasi = charts.getChildAt(0);
        // Mesham holds Venus (5), the Sun (15) and Mercury (25, asthangam); Kumbam Saturn (300, vakram) and Kethu (310).
        assertEquals(" சுக், சூரி, புத(அ)", ((TextView) raasi.findViewWithTag("ராசி|1|cel1|cel2")).getText().toString());
        assertEquals(" சனி(வ), கேது", ((TextView) raasi.findViewWithTag("ராசி|1|cel1|cel2|cel3|cel4|2|cel1")).getText().toString());
        assertEquals("அம்சம்", ((TextView) charts.getChildAt(2).findViewWithTag("அம்சம்|1|cel1|cel2|cel3|cel4|2|cel1|cel2")).getText().toString());

        MultiSelectListBox chooser = page.findViewById(R.id.chakrangalListBox);
        chooser.performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking items 3 and 5 and then OK leaves two charts drawn, in list order.
        shadowOf(dialog).clickOnItem(3);
        shadowOf(dialog).clickOnItem(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, charts.getChildCount());
        assertEquals("பாவகம்", ((TextView) charts.getChildAt(0).findViewWithTag("பாவகம்|1|cel1|cel2|cel3|cel4|2|cel1|cel2")).getText().toString());
        assertEquals("திரேக்காணம்", ((TextView) charts.getChildAt(2).findViewWithTag("திரேக்காணம்|1|cel1|cel2|cel3|cel4|2|cel1|cel2")).getText().toString());

        // Back starts the list page with the horoscope's name and finishes this page. A new page
        // built from the same intent again has 4 children, so the choice was stored.
        page.onBackPressed();
        assertEquals("Ravi", shadowOf(page).getNextStartedActivity().getStringExtra("selectedJaadhakarName"));
        assertTrue(page.isFinishing());
        page = start(activity_dhasavarga_chakrangal.class, open);
        assertEquals(4, ((LinearLayout) page.findViewById(R.id.attavanaiLayout)).getChildCount());
    }

    @Test
    public void ashtakavargaShowsParalsDirectionsReductionsChartPopupAndHiddenLongevity() {
        Intent open = click(loaded(), "astavargaButton");
        Activity_AstavargamAayulKanidham page = start(Activity_AstavargamAayulKanidham.class, open);
        // Idling lets posted drawing finish before the grids are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = page.findViewById(R.id.astaVargaGrid);
        // Seven planet cells plus one total cell.
        assertEquals(8, grid.getAdapter().getCount());
        // Each planet's paral total is fixed by the rules (Sun 48 ... Saturn 39), 337 in all.
        String[] totals = {"சூரியன் (48)", "சந்திரன் (49)", "செவ்வாய் (39)", "புதன் (54)", "குரு (56)", "சுக்ரன் (52)", "சனி (39)", "சர்வாங்கம் (337)"};
        for (int i = 0; i < totals.length; i++) {
            assertEquals(totals[i], ((TextView) grid.getChildAt(i).findViewById(R.id.cellTxt2)).getText().toString());
        }
        String directions = ((TextView) page.findViewById(R.id.ashta_disai_parals)).getText().toString();
        // Both direction labels must appear, and "null" must not, since that would show a missing
        // value.
        assertTrue(directions.contains("கிழக்கு: ") && directions.contains("வடகிழக்கு: ") && !directions.contains("null"));
        assertFalse(((TextView) page.findViewById(R.id.ashta_disai)).getText().toString().trim().isEmpty());
        assertEquals(7, ((GridView) page.findViewById(R.id.thirigonaGrid)).getAdapter().getCount());
        assertEquals(7, ((GridView) page.findViewById(R.id.yegathipathyaGrid)).getAdapter().getCount());
        // Raasi cell 1 (Mesham) lists the short names of the Sun, Mercury and Venus, whose degrees
        // 15, 25 and 5 all fall in Mesham.
        assertEquals("சூ  பு  சு\n", ((TextView) page.findViewById(R.id.raasi_cell_1)).getText().toString());
        // Raasis chosen in the inputs draw the tables, the Sun now in Kanni.
        int[] raasis = {4, 6, 7, 2, 1, 9, 1, 11};
        GridView inputs = page.findViewById(R.id.inputValuesGrid);
        // Spinner i sets planet i's raasi in the same order as the totals; the Sun gets index 6,
        // which the existing comment above calls Kanni.
        for (int i = 0; i < raasis.length; i++) ((Spinner) inputs.getChildAt(i).findViewById(R.id.spinner4grid)).setSelection(raasis[i]);
        shadowOf(Looper.getMainLooper()).idle();
        // The tables redraw from the spinner values only when OK is pressed, so cell 1 then loses
        // the Sun.
        page.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("பு  சு", ((TextView) page.findViewById(R.id.raasi_cell_1)).getText().toString());

        // Tapping the Sun's cell opens a popup whose paral layout must be visible and filled.
        grid.getChildAt(0).findViewById(R.id.cellTxt1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        LinearLayout paral = popup.findViewById(R.id.astavargaParalgalLayout);
        assertEquals(View.VISIBLE, paral.getVisibility());
        assertTrue(((ViewGroup) paral.getChildAt(0)).getChildCount() > 0);

        TextView aayul = page.findViewById(R.id.aayul_cell8);
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, "பிண்டங்கள்", View.FIND_VIEWS_WITH_TEXT);
        // Ten taps on the label leave aayul hidden; the eleventh makes it visible with a positive
        // number.
        for (int i = 0; i < 10; i++) found.get(0).performClick();
        assertEquals(View.GONE, aayul.getVisibility());
        found.get(0).performClick();
        assertEquals(View.VISIBLE, aayul.getVisibility());
        assertTrue(Integer.parseInt(aayul.getText().toString()) > 0);
    }

    /**
     * Walks children depth first and appends each TextView's text followed by ';'. Nested groups
     * are walked recursively, and other views add nothing. Buttons and checkboxes are TextViews,
     * so their text counts too.
     */
    private static String texts(ViewGroup group) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) out.append(((TextView) child).getText()).append(';');
            else if (child instanceof ViewGroup) out.append(texts((ViewGroup) child));
        }
        return out.toString();
    }

    @Test
    public void bhiruguNandhiNaadiShowsAssociationsParivarthanaiAndPalanAndKeepsChoices() throws Exception {
        Intent open = click(loaded(), "bhiruguNandhiNaadiButton");
        ActivityBhiruguNandhiNaadi page = start(ActivityBhiruguNandhiNaadi.class, open);
        ((Thread) ReflectionHelpers.getField(page, "m_TaskObject")).join(5000);
        Spinner planets = page.findViewById(R.id.gragha_listbox);
        // Index 6 is Saturn, marked (வ) by the vakram box set in fillNew.
        assertEquals("சனி (வ)", planets.getAdapter().getItem(6));
        // Mars at 40 and Venus at 5 each sit in the other's sign, so they are shown as an
        // exchange.
        assertEquals("செவ் <---> சுக்", ((TextView) page.findViewById(R.id.pariGraghaTxtView)).getText().toString());
        assertTrue(((RadioButton) page.findViewById(R.id.raasi_based)).isChecked());
        // Sun at 15: Mercury in its 1-5-9, Moon in 7, Venus (taking Mars' place by the exchange) in 2, Kethu in 11.
        assertEquals("புத;", texts(page.findViewById(R.id.oneFiveNineLayout)));
        assertEquals("சந்;", texts(page.findViewById(R.id.sevenLayout)));
        assertEquals("சுக்;", texts(page.findViewById(R.id.secondLayout)));
        assertEquals("கேது;", texts(page.findViewById(R.id.elevenLayout)));
        // Raasi 1 lists its planets in ascending degree, each formatted as two-digit degrees and
        // minutes: 5, 15, 25.
        assertEquals("05°00' சுக்;15°00' சூரி;25°00' புத;", texts(page.findViewById(R.id.raasi1Layout)));

        ViewGroup table = (ViewGroup) ((ViewGroup) page.findViewById(R.id.serkkaiAllGraghasLayout)).getChildAt(0);
        View sunRow = ((ViewGroup) table.getChildAt(1)).getChildAt(0);
        // Row 1, cell 0 of the first table is the Sun's row. Its tag holds '+'-joined indexes, and
        // the first three, "1+4+2", pick the palan entry.
        assertEquals("SerkkaiIndexes=1+4+2+6+3+9", sunRow.getTag());
        sunRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog palan = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("சூரியன் + புதன் + சந்திரன்", shadowOf(palan).getTitle().toString());
        String expected = null;
        for (String entry : BhiruguNandhiData.GET_PALAN_ARRAY()) {
            // Entries are "key|text"; the 6-character prefix "1+4+2|" is cut off. The last
            // matching entry wins.
            if (entry.startsWith("1+4+2|")) expected = entry.substring(6);
        }
        // The popup shows each '$'-separated part as its own " - " line ending in a newline;
        // texts() adds the ';' after each one.
        assertEquals(" - " + expected.replace("$", "\n; - ") + "\n;", texts(palan.findViewById(R.id.helpTextInfoLayout)));
        palan.dismiss();

        ArrayList<View> label = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(label, "பரிவர்த்தனை:", View.FIND_VIEWS_WITH_TEXT);
        // Sixteen taps on the parivarthanai label switch the table so that Mars shows Venus in
        // brackets.
        for (int i = 0; i < 16; i++) label.get(0).performClick();
        assertTrue(texts(page.findViewById(R.id.serkkaiAllGraghasLayout)).contains("செவ்[சுக்]"));

        page.findViewById(R.id.bhaavam_based).performClick();
        planets.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        page.onBackPressed();
        assertEquals("Ravi", shadowOf(page).getNextStartedActivity().getStringExtra("selectedJaadhakarName"));
        assertTrue(page.isFinishing());
        // Reopening from the same intent restores the bhaavam choice and planet 6, so both were
        // stored on back.
        page = start(ActivityBhiruguNandhiNaadi.class, open);
        assertTrue(((RadioButton) page.findViewById(R.id.bhaavam_based)).isChecked());
        assertEquals(6, ((Spinner) page.findViewById(R.id.gragha_listbox)).getSelectedItemPosition());
    }
}
