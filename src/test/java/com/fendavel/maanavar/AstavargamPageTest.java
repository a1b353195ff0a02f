/*
 * Robolectric tests for Activity_AstavargamAayulKanidham. Raasis are picked through one spinner
 * per row of the input grid, and OK draws the astavarga, raasi-chart and yegathipathya views.
 * Named persons are saved to, offered from and deleted from DBUtil's person table. Each test first
 * clears DBUtil's static helper and the shared activity_jaadhaga_aaivu.JAADHAKAR_OBJECT, and every
 * interaction drains the main looper so spinner listeners and dialogs have run before the asserts.
 */
package com.fendavel.maanavar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AstavargamPageTest {

    /** Lagnam Kadagam, Sun Mesham, Moon Thulaam, Mars Rishabam, Mercury Mesham, Jupiter Dhanusu, Venus Mesham, Saturn Kumbam. */
    private static final int[] RAASIS = {4, 1, 7, 2, 1, 9, 1, 11};

    @Before
    public void freshDatabase() {
        ReflectionHelpers.setStaticField(DBUtil.class, "myDBHelper", null);
        // A static shared with another page; nulled so no object from an earlier test is left for
        // this page to find.
        activity_jaadhaga_aaivu.JAADHAKAR_OBJECT = null;
    }

    /** Starts the page with the intent the main page's astavargamButton builds. */
    private static Activity_AstavargamAayulKanidham open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_AstavargamAayulKanidham.class);
        Activity_AstavargamAayulKanidham page = Robolectric.buildActivity(Activity_AstavargamAayulKanidham.class, intent).setup().get();
        // Drains work posted while the page starts, so tests see the page after its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static Spinner spinner(Activity_AstavargamAayulKanidham page, int row) {
        // Rows 0 to 7 follow the order given for RAASIS; row 8 is set by hand below and row 9
        // follows it.
        return ((GridView) page.findViewById(R.id.inputValuesGrid)).getChildAt(row).findViewById(R.id.spinner4grid);
    }

    private static void choose(Activity_AstavargamAayulKanidham page, int[] raasis) {
        // Sets rows 0 up to raasis.length - 1 in order, then drains the looper once.
        for (int i = 0; i < raasis.length; i++) spinner(page, i).setSelection(raasis[i]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity_AstavargamAayulKanidham page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void click(Activity_AstavargamAayulKanidham page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fromTheMainPageOkDrawsTheTablesFromTheChosenRaasis() {
        Activity_AstavargamAayulKanidham page = open();
        GridView asta = page.findViewById(R.id.astaVargaGrid);
        assertEquals(10, ((GridView) page.findViewById(R.id.inputValuesGrid)).getChildCount());
        assertEquals("--", spinner(page, 0).getSelectedItem());
        assertNull(asta.getAdapter());

        choose(page, RAASIS);
        // Picking raasis alone draws nothing; the tables appear only after OK.
        assertNull(asta.getAdapter());
        // Choosing 3 in row 8 moves row 9 to 9, six signs on (3 + 6), and cell 3 later shows ரா.
        spinner(page, 8).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, spinner(page, 9).getSelectedItemPosition());
        click(page, R.id.okButton);
        // Eight astavarga rows; the last cell shows 337, the fixed sum of all sarvaashtakavarga
        // points for any chart.
        assertEquals(8, asta.getAdapter().getCount());
        assertEquals("சர்வாங்கம் (337)", ((TextView) asta.getChildAt(7).findViewById(R.id.cellTxt2)).getText().toString());
        // Sun, Mercury and Venus all sit in raasi 1 and share cell 1; the lagna's 4 marks cell 4.
        assertEquals("சூ  பு  சு\n", text(page, R.id.raasi_cell_1));
        assertEquals("ல", text(page, R.id.raasi_cell_4));
        assertEquals("ரா", text(page, R.id.raasi_cell_3));
        assertEquals(7, ((GridView) page.findViewById(R.id.yegathipathyaGrid)).getAdapter().getCount());
    }

    @Test
    public void savedPersonsAreOfferedOnReopenAndPickingRedrawsThem() {
        Activity_AstavargamAayulKanidham page = open();
        AutoCompleteTextView name = page.findViewById(R.id.nameInputBox);
        // Saving without a name sets an error on the name box and saves nothing.
        click(page, R.id.saveButton);
        assertEquals("Name must be given.", name.getError().toString());

        choose(page, RAASIS);
        name.setText("Anbu");
        click(page, R.id.saveButton);
        // The second person differs only in row 1, set to 6.
        int[] other = RAASIS.clone();
        other[1] = 6;
        choose(page, other);
        name.setText("Bala");
        click(page, R.id.saveButton);
        // The stored info has eleven values and does not follow the grid order: the lagna's 4
        // comes ninth. Index 1 is expected to be the second person saved.
        assertEquals("0,6,7,2,1,9,1,11,4,0,0", new DBUtil(page).getAllPersonData().get(1).getInfoText());

        // A reopened page offers both saved names in the name box.
        page = open();
        name = page.findViewById(R.id.nameInputBox);
        assertEquals(2, name.getAdapter().getCount());
        name.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListPopupWindow) ReflectionHelpers.getField(name, "mPopup")).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bala", name.getText().toString());
        // Picking the name restores row 1 to 6, so cell 1 no longer lists the Sun.
        assertEquals(6, spinner(page, 1).getSelectedItemPosition());
        assertEquals("பு  சு", text(page, R.id.raasi_cell_1));

        // Delete asks first; after confirmation the box and spinners reset, one person remains,
        // and the name list shrinks to the other.
        click(page, R.id.deleteButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", name.getText().toString());
        assertEquals(0, spinner(page, 1).getSelectedItemPosition());
        assertEquals(1, new DBUtil(page).getAllPersonData().size());
        assertEquals(1, name.getAdapter().getCount());
        assertEquals("Anbu", name.getAdapter().getItem(0));
    }
}
