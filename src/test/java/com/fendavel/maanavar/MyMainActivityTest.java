/*
 * Robolectric tests for the main page and the pages it opens. The setup clears two static
 * singletons and starts a MakerServerStub. It then stores the stub's ping URL in the database
 * before any activity is built, so every launch and resume talks to the stub. Tests build
 * MyMainActivity, press views found by id or tag, and read back labels, dialogs and the intents it
 * starts. Some tests follow those intents into the next page. Two tests rely on the static sunset
 * field of MyMainActivity that GenericUtil fills in.
 */
package com.fendavel.maanavar;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.BannerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {

    private MakerServerStub m_stub;

    /** The main page syncs on resume: its ping goes to the maker's-server stand-in on loopback. */
    @Before
    public void startServerStandIn() throws Exception {
        // Clearing these statics makes DBUtil and MyDownloadManager be created again for this
        // test's application, so nothing held from an earlier test leaks in.
        ReflectionHelpers.setStaticField(DBUtil.class, "myDBHelper", null);
        ReflectionHelpers.setStaticField(MyDownloadManager.class, "m_downloadMgr", null);
        // The stub serves files from stubs/data, and its ping URL is read back from it rather than
        // built by hand.
        m_stub = new MakerServerStub(0, new File("stubs/data"));
        // This must run before any activity is built, because the page reads this row when it
        // resumes.
        new DBUtil(RuntimeEnvironment.getApplication()).addOrUpdateIdNameValueData("MyMainActivityPage", "PING_APP_URL", m_stub.getPingUrl());
    }

    @After
    public void stopServerStandIn() {
        // The stub is stopped after every test, so its server does not outlive the test that made
        // it.
        m_stub.stop();
    }

    @Test
    public void launchShowsVersionSunriseBackgroundBannersAndActivationPanel() {
        // Two banner ids joined by "|" are selected, which is why the pager below reports a count
        // of 2.
        new DBUtil(RuntimeEnvironment.getApplication()).addOrUpdateIdNameValueData("Settings", "firstPageBannerSelImgs", "bnr_10|bnr_3");
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();

        // The version text is padded with one space on each side.
        assertEquals(" 1.0 ", ((TextView) activity.findViewById(R.id.appVersionTxt)).getText().toString());
        // With no location chosen, both times show the 6:00 default, followed by the AM and PM
        // words from GenericUtil.
        assertEquals("சூ.உ: 6:00 " + GenericUtil.getAM_Txt() + ", சூ.அ: 6:00 " + GenericUtil.getPM_Txt(),
                ((TextView) activity.findViewById(R.id.sooriayUdhayam)).getText().toString());
        assertNotNull(activity.findViewById(R.id.activity_main2).getBackground());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activateNowLayout).getVisibility());
        // While the activation panel is visible, the button area is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonScrollView).getVisibility());

        AutoScrollViewPager pager = activity.findViewById(R.id.advrViewPage);
        assertEquals(2, pager.getAdapter().getCount());
        // Each 2100 ms idle advances the pager one page. With two pages the second advance wraps
        // from 1 back to 0, so both the step and the wrap are checked.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void exitFromMenuAndBackAsksAndNoKeepsThePage() {
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.menu_item_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("நிச்சயமாக வெளியேறுகிறீர்களா?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is idled so the dismissal posted by the button click runs before the
        // finishing state is read.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Back shows the same confirmation as the menu item, with "இல்லை" on the negative button.
        activity.onBackPressed();
        AlertDialog backDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("நிச்சயமாக வெளியேறுகிறீர்களா?", shadowOf(backDialog).getMessage().toString());
        assertEquals("இல்லை", backDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        backDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void activationButtonOpensActivateNowPage() {
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();

        // The button is found by tag inside its panel, not by id.
        activity.findViewById(R.id.activateNowLayout1).findViewWithTag("activationButton").performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity_about.class.getName(), next.getComponent().getClassName());
        assertEquals(MyMainActivity.PAGE_ID_ACTIVATE_NOW, next.getStringExtra("pageType"));
    }

    /** Opens Settings from the main page, picks the sunrise option, goes Back, and returns the main page's label. */
    private static String pickSunriseOptionAndGoBack(ActivityController<MyMainActivity> main, int option) {
        main.get().findViewById(R.id.activity_main2).findViewWithTag("settingsButton").performClick();
        // The page is built from the intent the main page actually started, so it gets the same
        // extras.
        activity_about page = Robolectric.buildActivity(activity_about.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        page.findViewById(option).performClick();
        page.onBackPressed();
        // Pausing and resuming makes the main page read the changed setting again. The idle that
        // follows runs any work it posted.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) main.get().findViewById(R.id.sooriayUdhayam)).getText().toString();
    }

    @Test
    public void gpsSunriseOptionRunsTheLocationRequestWithoutError() {
        // The location permissions are granted first, so the GPS option can go ahead with its
        // location request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String label = pickSunriseOptionAndGoBack(Robolectric.buildActivity(MyMainActivity.class).setup(), R.id.sooriyaUdhaya_GPS);
        // A trailing "]" means a bracketed suffix was added, as in the place format checked in the
        // next test.
        assertTrue(label, label.startsWith("சூ.உ: ") && label.endsWith("]"));
    }

    @Test
    public void placeSunsetShowsOnMainPageAndJaamakkolShowsPickedDatesSunset() {
        ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
        String label = pickSunriseOptionAndGoBack(main, R.id.sooriyaUdhaya_Place);
        // The one-argument form sets the global sunset for the place in use (the first place, Chennai).
        String rise = GenericUtil.getSunriseTimeForDate(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        assertEquals("சூ.உ: " + rise + ", சூ.அ: " + MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR + " [13.08, 80.27]", label);

        main.get().findViewById(R.id.jaamakkolTopButton).performClick();
        activity_jaamakkol page = Robolectric.buildActivity(activity_jaamakkol.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Months are zero-based in DatePickerDialog, so 5 and 11 are June and December. Picking
        // twice checks that the label follows each new pick, not only the first.
        for (int month : new int[]{5, 11}) {
            page.getWindow().getDecorView().findViewWithTag("dateIcon").performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2025, month, 21);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This call is made for its side effect: it sets the global sunset to the value for the
        // last picked day, which the page is expected to show.
        GenericUtil.getSunriseTimeForDate("21-12-2025");
        String shown = ((TextView) page.findViewById(R.id.sunRiseTextView)).getText().toString();
        assertTrue(shown, shown.endsWith("அஸ்தமனம்: " + MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR + " ] "));
    }

    @Test
    public void jaadhagaAaivuTopButtonOpensHoroscopePage() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.jaadhagaAaivuTopButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(activity_jaadhaga_aaivu.class.getName(), next.getComponent().getClassName());
        assertEquals(MyMainActivity.PAGE_ID_JAADHAGA_AAIVU, next.getStringExtra("pageType"));
    }

    @Test
    public void dialerButtonCallsWithPhonePermission() {
        // With CALL_PHONE granted, the button starts ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.settingButtLayout2_2).findViewWithTag("dialerButton").performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The '#' characters appear as %23 because the tel URI is percent-encoded.
        assertEquals("tel:*%2306%23", call.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedBannersFollowTheChosenOnesUnlessExpired() throws Exception {
        ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
        MyDownloadManager sync = MyDownloadManager.getInstance(RuntimeEnvironment.getApplication());
        // The loop polls every 50 ms, up to 600 times, until the sync started on resume reports
        // completion.
        for (int i = 0; i < 600 && sync.getDownloadStatus() != MyDownloadManager.DOWNLOAD_STATUS_IN_COMPLETED; i++) Thread.sleep(50);
        DBUtil db = new DBUtil(RuntimeEnvironment.getApplication());
        // The first stored banner is copied under the id "old" with an expiry already past. It is
        // then written back, so an expired entry exists.
        BannerData expired = db.getBannerData(null, false).get(0);
        expired.setImgID("old");
        expired.setImgExpDtMs(System.currentTimeMillis() - 1);
        db.addBannerData(expired);
        db.updateBannerData(expired, false);
        // Resuming reloads the banners, which now include the expired entry.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle(); // lays the page out: the pager decodes the first downloaded banner's file
        AutoScrollViewPager banners = main.get().findViewById(R.id.advrViewPage);
        // The second pager child holds the first downloaded banner, and its drawable comes from
        // the decoded file.
        android.widget.ImageView downloaded = banners.getChildAt(1).findViewById(R.id.advrImageView);
        assertEquals(160, downloaded.getDrawable().getIntrinsicWidth());
        AdvrCustomAdapter pager = (AdvrCustomAdapter) banners.getAdapter();
        // Entries take the form "file|id", and the expired "old" banner is absent from the list.
        assertEquals(Arrays.asList(null, "bnr_maasi_magam.jpg|bnrMaaghaPournami", "bnr_guru_peyarchi.jpg|bnrGuruPeyarchi",
                "bnr_sani_peyarchi.png|bnrSaniPeyarchi"), pager.getFileImgList());
    }
}
