/*
 * Robolectric tests that open activity_natchathira_info with a pageType extra and check the
 * section each type shows. Menu pages are checked by clicking every button and reading the
 * pageType each started intent carries. The info, converter and digit-sum pages are checked by
 * their row counts and by the output they recompute as text is typed. Emptying an input hides the
 * output layout.
 */
package com.fendavel.maanavar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ActivityNatchathiraInfoTest {

    /**
     * An explicit component in com.fendavel.maanavar with ACTION_MAIN; setup() runs the full
     * create-to-resume cycle before the page is returned.
     */
    private activity_natchathira_info startPage(String pageType) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.fendavel.maanavar", activity_natchathira_info.class.getName());
        intent.putExtra("pageType", pageType);
        return Robolectric.buildActivity(activity_natchathira_info.class, intent).setup().get();
    }

    /** Clicks every button of a menu page and returns the pageTypes of the pages it opened. */
    private HashSet<String> openedPages(activity_natchathira_info activity, Class<?> expectedClass) {
        LinearLayout menu = activity.findViewById(R.id.menuButtonsLayout);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(menu.getChildCount() > 0);
        ShadowActivity shadow = shadowOf(activity);
        HashSet<String> pageTypes = new HashSet<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // once, and null means the button started nothing.
            Intent started = shadow.getNextStartedActivity();
            assertNotNull(started);
            // A null class skips this check for menus whose buttons open different activities.
            if (expectedClass != null) {
                assertEquals(expectedClass.getName(), started.getComponent().getClassName());
            }
            pageTypes.add(started.getStringExtra("pageType"));
        }
        // Equal sizes mean no two buttons opened the same pageType.
        assertEquals(menu.getChildCount(), pageTypes.size());
        return pageTypes;
    }

    @Test
    public void neramMenuOpensEachOfItsPages() {
        HashSet<String> pageTypes = openedPages(startPage(MyMainActivity.PAGE_ID_NERAM_MENUS), activity_naalvar_kaalam_horai.class);
        assertTrue(pageTypes.contains(MyMainActivity.PAGE_ID_NAALVAR_KAALAM));
        assertTrue(pageTypes.contains(MyMainActivity.PAGE_ID_NAAMA_YOGANGAL));
    }

    @Test
    public void calculatorMenuOpensEachOfItsPages() {
        // Null is passed because the clock button opens activity_about, while the converter pages
        // are shown by activity_natchathira_info.
        HashSet<String> pageTypes = openedPages(startPage(MyMainActivity.PAGE_ID_CACULATOR_MENUS), null);
        assertTrue(pageTypes.contains(MyMainActivity.PAGE_ID_NAAZHIGAI_MANI_CONV));
        assertTrue(pageTypes.contains(MyMainActivity.PAGE_ID_NAAZHIGAI_PAAGAI_CALCI));
        assertTrue(pageTypes.contains(MyMainActivity.PAGE_ID_MANI_NAAZHIGAI_CLOCK));
    }

    @Test
    public void natchathiraInfoListsTwentySevenStars() {
        activity_natchathira_info activity = startPage(MyMainActivity.PAGE_ID_NATCHATHIRA_INFO);
        LinearLayout list = activity.findViewById(R.id.natchathiraInfoLayout);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One row per star, 27 in all, numbered from 1.
        assertEquals(27, list.getChildCount());
        String first = ((TextView) list.getChildAt(0)).getText().toString();
        assertTrue(first.startsWith("1. "));
        assertTrue(first.contains("கேது"));
    }

    @Test
    public void naazhigaiManiConverterConvertsAndIgnoresEmptyEntry() {
        activity_natchathira_info activity = startPage(MyMainActivity.PAGE_ID_NAAZHIGAI_MANI_CONV);
        EditText naazhigai = activity.findViewById(R.id.naazhigaiTxtBox);
        EditText vinaazhigai = activity.findViewById(R.id.vinaazhigaiTxtBox);
        View out = activity.findViewById(R.id.naazhigaiConvOutLayout);
        TextView result = activity.findViewById(R.id.naazhigaiConvResultTxt);

        // 2 naazhigai is 48 minutes, and 30 vinaazhigai at 24 seconds each is 12 minutes, so the
        // result is exactly 1 hour.
        naazhigai.setText("2");
        vinaazhigai.setText("30");
        assertEquals(View.VISIBLE, out.getVisibility());
        assertTrue(result.getText().toString().startsWith("1 மணி 0 நிமிடம் 0 வினாடி"));

        // Clearing one box hides the output instead of showing a result for the other box alone.
        naazhigai.setText("");
        assertEquals(View.GONE, out.getVisibility());
    }

    @Test
    public void informationPagesShowTheirTablesAndEnnKanithamAddsDigits() {
        LinearLayout ithara = startPage(MyMainActivity.PAGE_ID_ITHARA_THAGAVALGAL_V1).findViewById(R.id.itharaThagavalLayout);
        // Fixed tables: 5 rows here, 8 for the graha kaaragam page and 12 for the bhaava page,
        // whose last row is numbered 12.
        assertEquals(5, ithara.getChildCount());
        assertTrue(((TextView) ithara.getChildAt(0)).getText().toString().contains("மாணிக்கம்"));
        LinearLayout kaaragam = startPage(MyMainActivity.PAGE_ID_GIRAGHA_KAARAGATHTHUVAM).findViewById(R.id.kaaragaththuvamLayout);
        assertEquals(8, kaaragam.getChildCount());
        LinearLayout baavagam = startPage(MyMainActivity.PAGE_ID_BAAVAGA_KAARAGATHTHUVAM).findViewById(R.id.kaaragaththuvamLayout);
        assertEquals(12, baavagam.getChildCount());
        assertTrue(((TextView) baavagam.getChildAt(11)).getText().toString().startsWith("12. 12ம் பாவம்\n"));

        activity_natchathira_info activity = startPage(MyMainActivity.PAGE_ID_ADD_ENN_KANITHAM);
        ((EditText) activity.findViewById(R.id.ennKanithamTxtBox)).setText("1987");
        // 1+9+8+7 = 25, and reducing its digits again, 2+5, gives the single digit 7.
        assertEquals("25", ((TextView) activity.findViewById(R.id.kootuEnnTxt)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.otraiEnnTxt)).getText().toString());
        ((EditText) activity.findViewById(R.id.ennKanithamTxtBox)).setText("");
        // Emptying the box hides the output layout again.
        assertEquals(View.GONE, activity.findViewById(R.id.ennKanithamOutLayout).getVisibility());
    }
}
