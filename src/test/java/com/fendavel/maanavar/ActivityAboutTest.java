/*
 * Robolectric tests that open activity_about with different pageType extras (Settings,
 * ActivateNow, GuruVanakkam, GetActivationKey, and the clock page reached from the calculator
 * menu). They check what the page saves through DBUtil, what it starts, and what a later
 * MyMainActivity shows. Before each test the static DBUtil helper is cleared, a MakerServerStub is
 * started over the stubs/data folder, and its ping URL is stored under
 * MyMainActivityPage/PING_APP_URL; after each test the stub is stopped. Saved values are read back
 * from getIdName_ValueMap, whose keys take the form "Page|Name".
 */
package com.fendavel.maanavar;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.BannerData;
import com.fendavel.maanavar.pojos.BroadcastNews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {

    /**
     * Started anew for every test and stopped in stopServerStandIn; its port is used to build the
     * APK URL the sync is expected to store.
     */
    private MakerServerStub m_stub;

    /** The main page syncs on resume: its ping goes to the maker's-server stand-in on loopback. */
    @Before
    public void freshDatabase() throws Exception {
        // Clearing DBUtil's static helper makes the next DBUtil build its helper again for this
        // test's application rather than reuse one from an earlier test.
        ReflectionHelpers.setStaticField(DBUtil.class, "myDBHelper", null);
        m_stub = new MakerServerStub(0, new File("stubs/data"));
        // Stored before any page is built, so the first MyMainActivity resume already reads the
        // stub's address.
        new DBUtil(RuntimeEnvironment.getApplication()).addOrUpdateIdNameValueData("MyMainActivityPage", "PING_APP_URL", m_stub.getPingUrl());
    }

    @After
    public void stopServerStandIn() {
        m_stub.stop();
    }

    /**
     * setup() drives the activity through create, start, resume and visible; the pageType extra
     * picks which section the page shows.
     */
    private activity_about startPage(String pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity_about.class);
        intent.putExtra("pageType", pageType);
        return Robolectric.buildActivity(activity_about.class, intent).setup().get();
    }

    private DBUtil db() {
        return new DBUtil(RuntimeEnvironment.getApplication());
    }

    /**
     * findViewsWithText matches any view whose text contains the string, ignoring case, so the
     * loop keeps only the first view whose whole text equals it; it returns null when none does
     * and casts every match to TextView.
     */
    private View byText(activity_about page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    /**
     * Runs every task queued on the main looper, such as spinner listeners and posted results, so
     * the assertions that follow see their effects.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsPlaceBackgroundAndBannersShowOnMainPageAfterBack() {
        // Settings is opened the way a user reaches it: clicking the main page's settingsButton
        // and building the page from the intent that click started.
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.activity_main2).findViewWithTag("settingsButton").performClick();
        activity_about page = Robolectric.buildActivity(activity_about.class, shadowOf(main).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.sooriyaUdhaya_Place).performClick();
        ((Spinner) page.findViewById(R.id.oorinLangiLatti)).setSelection(1);
        // Spinner selection callbacks arrive through the looper, so it is drained before the next
        // click relies on the chosen place.
        idle();
        page.findViewById(R.id.lagnaMaiyaBhaaCheckBox).performClick();
        ((EditText) page.findViewById(R.id.emailIdsBox)).setText("a@b.in");
        page.findViewById(R.id.bg_12).performClick();
        // After these three taps only bnr_3 stays selected, as the label count of 1 and the saved
        // value below show.
        page.findViewById(R.id.bnr_3).performClick();
        page.findViewById(R.id.bnr_10).performClick();
        page.findViewById(R.id.bnr_3).performClick();
        assertEquals("முன்பக்க  Banner Images [ 1 ]", ((TextView) page.findViewById(R.id.firstPageBannerImgLabel)).getText().toString());
        // Back both saves the settings and finishes the page; every saved key is the group name, a
        // bar, then the setting name.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        HashMap<String, String> saved = db().getIdName_ValueMap("Settings", null);
        assertEquals("true", saved.get("Settings|lagnaMaiyaBhaavagam"));
        assertEquals("a@b.in", saved.get("Settings|Email_Ids"));
        assertEquals("bnr_3", saved.get("Settings|firstPageBannerSelImgs"));

        // A fresh main page reads the saved choices: place item 1 is expected to give sunrise for
        // latitude 9.9252 and longitude 78.1198, shown rounded to two places.
        main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Today's date in dd-MM-yyyy, the form passed to getSunriseTimeForDate here, so the
        // expected sunrise follows the day the test runs.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String label = ((TextView) main.findViewById(R.id.sooriayUdhayam)).getText().toString();
        assertEquals("சூ.உ: " + GenericUtil.getSunriseTimeForDate(9.9252, 78.1198, today) + ", சூ.அ: "
                + MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR + " [9.93, 78.12]", label);
        assertEquals("bg_12", MyMainActivity.THEME_BG_IMG_NAME);
        // The banner pager's adapter holds only the one banner left selected.
        assertEquals(Arrays.asList("bnr_3"), ((AdvrCustomAdapter) ((AutoScrollViewPager) main.findViewById(R.id.advrViewPage)).getAdapter()).getDefaultImgList());
    }

    @Test
    public void settingsTimeAndTypedCoordinatesReachMainPage() {
        activity_about page = startPage("Settings");
        page.findViewById(R.id.sooriyaUdhaya_Time).performClick();
        ((Spinner) page.findViewById(R.id.udayaHrMin)).setSelection(90);
        idle();
        page.onBackPressed();
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        assertEquals("சூ.உ: 06:30 " + GenericUtil.getAM_Txt() + ", சூ.அ: 06:00 " + GenericUtil.getPM_Txt(),
                ((TextView) main.findViewById(R.id.sooriayUdhayam)).getText().toString());

        page = startPage("Settings");
        // Without location permission, choosing GPS requests ACCESS_COARSE_LOCATION and leaves the
        // Time option checked.
        page.findViewById(R.id.sooriyaUdhaya_GPS).performClick();
        assertTrue(((RadioButton) page.findViewById(R.id.sooriyaUdhaya_Time)).isChecked());
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // The second box of each pair holds decimal digits: 13 with 0827 is shown as 13.08, and 80
        // with 2707 as 80.27.
        page.findViewById(R.id.sooriyaUdhaya_LattiLongtiInput).performClick();
        ((EditText) page.findViewById(R.id.lattiEditTxt1)).setText("13");
        ((EditText) page.findViewById(R.id.lattiEditTxt2)).setText("0827");
        ((EditText) page.findViewById(R.id.longtiEditTxt1)).setText("80");
        ((EditText) page.findViewById(R.id.longtiEditTxt2)).setText("2707");
        page.onBackPressed();
        main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        assertTrue(((TextView) main.findViewById(R.id.sooriayUdhayam)).getText().toString().endsWith(" [13.08, 80.27]"));
    }

    @Test
    public void settingsDeleteAllHoroscopesAsksThenDeletesOrSaysNoneFound() {
        activity_about page = startPage("Settings");
        // Seeds one horoscope entry so the first delete has a row to remove and the second finds
        // none.
        db().addOrUpdateIdNameValueData("JaadhagaAaivu", "JAADHAGA_DATA_ENTRY=x", "NAME=x");
        View delete = page.findViewById(R.id.settingsLayout).findViewWithTag("deleteAllJadhakars");
        delete.performClick();
        // Deletion runs only after the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("அனைத்து ஜாதகங்களும் அழிக்கப்பட்டுவிட்டது !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(db().getIdName_ValueMap("JaadhagaAaivu", null).isEmpty());
        // The same button on an empty table still asks first, then reports that no horoscope was
        // found.
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("எந்த ஜாதகங்களும் காணப்படவில்லை.", ShadowToast.getTextOfLatestToast());

        // The test never grants READ_PHONE_STATE, so the permissions dialog marks it with a cross.
        byText(page, "அனுமதிகள்").performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("✗ READ_PHONE_STATE"));

        // The update icon opens this same activity with pageType ActivateNow.
        page.findViewById(R.id.update_ver_img).performClick();
        assertEquals("ActivateNow", shadowOf(page).getNextStartedActivity().getStringExtra("pageType"));
    }

    @Test
    public void newApkButtonEnqueuesDownloadOfSyncedUrlOrSaysInternetOff() throws Exception {
        // Clearing the singleton makes getInstance build a new manager for this test's
        // application.
        ReflectionHelpers.setStaticField(MyDownloadManager.class, "m_downloadMgr", null);
        MyDownloadManager sync = MyDownloadManager.getInstance(RuntimeEnvironment.getApplication());
        // Runs a real sync against the stub and polls every 50 ms, at most 600 times (30 s), until
        // the status reports completion.
        sync.startDownload();
        for (int i = 0; i < 600 && sync.getDownloadStatus() != MyDownloadManager.DOWNLOAD_STATUS_IN_COMPLETED; i++) Thread.sleep(50);
        // The sync stores APK_URL_LATEST pointing at the stub's apk path, which the button then
        // downloads.
        String url = db().getIdName_ValueMap("Settings", "APK_URL_LATEST").get("Settings|APK_URL_LATEST");
        assertEquals("http://127.0.0.1:" + m_stub.getPort() + "/apk/app-latest.apk", url);
        // Runs AsyncTask work on the calling thread, so the button's background step and its
        // callback finish during the click and the idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity_about page = startPage("Settings");
        byText(page, "புதிய APK").performClick();
        idle();
        DownloadManager dm = page.getSystemService(DownloadManager.class);
        // Exactly one DownloadManager request was enqueued, for the synced URL, and the dialog
        // names the file being saved.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(url, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("-1.1-release.apk"));

        // With no active network the same button only shows the toast; the request count stays at
        // 1.
        shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        byText(page, "புதிய APK").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Internet is OFF !!!"));
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void newApkButtonBeforeAnySyncOpensTheDownloadPage() {
        // Before any sync no APK URL is stored, so the button opens a view intent and enqueues
        // nothing.
        activity_about page = startPage("Settings");
        byText(page, "புதிய APK").performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(0, shadowOf(page.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void activateNowRefusesKeysSharesPhoneIdAndOpensHelp() {
        activity_about page = startPage("ActivateNow");
        // The help guide opens a browser intent while the network is up.
        page.findViewById(R.id.activationLayout).findViewWithTag("howToActivatePDF").performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().startsWith("https://drive.google.com/"));
        // The network is cleared on the application's ConnectivityManager; the video link then
        // toasts and starts no activity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        page.findViewById(R.id.activationLayout).findViewWithTag("howToActivateVideo").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Internet is OFF !!!"));
        assertNull(shadowOf(page).getNextStartedActivity());

        EditText box = page.findViewById(R.id.activationCodeBox);
        View activate = byText(page, "செயல்படுத்து");
        // A key made only of the prefix and spaces counts as missing.
        box.setText(" ActivationKey: ");
        activate.performClick();
        assertEquals("Provide Activiation Key !!!", ShadowToast.getTextOfLatestToast());

        // A filled key without READ_PHONE_STATE asks for that permission and waits.
        box.setText("ActivationKey:1234-5678-9ABC-DEF0-1234-5678-9ABC-DEF0");
        activate.performClick();
        assertEquals("Waiting for required permission !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        // With the permission granted but ANDROID_ID still unset, the same permission toast
        // appears; setting ANDROID_ID lets the key check run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activate.performClick();
        assertEquals("Required Phone Permission is not set. Try after setting it !!!", ShadowToast.getTextOfLatestToast());
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        activate.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\ud83d\udc4e Activiation Key is  not correct ", shadowOf(dialog).getMessage().toString());
        // A rejected key leaves no Activation_Code stored.
        assertNull(db().getIdName_ValueMap("MyMainActivityPage", "Activation_Code").get("MyMainActivityPage|Activation_Code"));

        // The share button starts a chooser; the wrapped send intent in EXTRA_INTENT carries the
        // phone ids as its text.
        byText(page, "Phone-ID அனுப்பு").performClick();
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(GenericUtil.getPhoneIds(page), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void guruVanakkamTapsResetDownloadsAndOpenOldJaamakkol() {
        activity_about page = startPage("GuruVanakkam");
        LinearLayout guru = page.findViewById(R.id.guruVanakkamLayout);
        assertEquals(View.VISIBLE, guru.getVisibility());
        // Seeds a banner date, a news message and a banner so the reset has something to clear.
        db().addOrUpdateIdNameValueData("MyMainActivityPage", "BANN_LAST_MODIF_DT", "123");
        BroadcastNews news = new BroadcastNews();
        news.setMsgID(1);
        news.setMsgType("2");
        db().addBroadcastNews(news);
        BannerData banner = new BannerData();
        banner.setImgName("b1");
        banner.setImgID("7");
        db().addBannerData(banner);
        View raama = guru.findViewWithTag("RaamaSitaHanumanTxt");
        // Ten taps reset the downloads: the banner date goes back to "0" and the news and banner
        // tables are emptied.
        for (int i = 0; i < 10; i++) raama.performClick();
        assertEquals("குருப்யோ நம: குருவே சரணம் !!!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", db().getIdName_ValueMap("MyMainActivityPage", "BANN_LAST_MODIF_DT").get("MyMainActivityPage|BANN_LAST_MODIF_DT"));
        assertTrue(db().getAllBroadcastNews(false, null, true).isEmpty());
        assertTrue(db().getBannerData(null, false).isEmpty());

        View navagraha = byText(page, "ஓம் நவக்கிரக தேவதாப்யோ நம:");
        // Five taps start nothing; the sixth opens activity_jaamakkol_old.
        for (int i = 0; i < 5; i++) navagraha.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        navagraha.performClick();
        assertEquals(activity_jaamakkol_old.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void maniNaazhigaiClockFromCalculatorMenuCountsFromSunrise() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity_natchathira_info.class);
        intent.putExtra("pageType", MyMainActivity.PAGE_ID_CACULATOR_MENUS);
        activity_natchathira_info menu = Robolectric.buildActivity(activity_natchathira_info.class, intent).setup().get();
        // The clock is reached through the calculator menu's button, whose started intent is
        // reused below.
        menu.findViewById(R.id.menuButtonsLayout).findViewWithTag("maniNaazhigaiClockButton").performClick();
        // Sunrise is set after the click but before the page is built, so the page counts from
        // 6:00 AM.
        MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR = "6:00 " + GenericUtil.getAM_Txt();
        activity_about page = Robolectric.buildActivity(activity_about.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TimePicker picker = page.findViewById(R.id.timePicker1);
        // 8:30 is 150 minutes after 6:00; at 24 minutes per naazhigai that is 6 naazhigai with 6
        // minutes left, and 6 minutes at 24 seconds per vinaazhigai is 15.
        picker.setHour(8);
        picker.setMinute(30);
        assertEquals("6 நாழிகை 15 விநாழிகை", ((TextView) page.findViewById(R.id.naazhigaiVinaazhiTxtView)).getText().toString());
    }

    @Test
    public void getActivationKeyListsRequestsButMakesAndSendsNoKey() {
        // A fake SMS inbox with two messages; only the one whose body carries the key-request text
        // is listed, and its sender is shown without the leading country code.
        RoboCursor sms = new RoboCursor();
        sms.setColumnNames(Arrays.asList("address", "body", "date"));
        sms.setResults(new Object[][]{{"+919876543210", "SriHariMaanavarAppKeyReq_a1b2c3_Pixel", 1L}, {"+919000000000", "hello", 2L}});
        // Registered for the inbox URI the page queries.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), sms);
        activity_about page = startPage("GetActivationKey");
        Spinner mobiles = page.findViewById(R.id.mobileEnnListSpinner);
        assertEquals(1, mobiles.getCount());
        assertEquals("9876543210", mobiles.getSelectedItem());

        LinearLayout keyLayout = page.findViewById(R.id.getKeyLayout);
        // No key has been generated, so viewing shows an empty box, and sending only toasts and
        // sends no SMS.
        keyLayout.findViewWithTag("viewKeyButton").performClick();
        assertEquals("", ((TextView) page.findViewById(R.id.keyEditView)).getText().toString());
        keyLayout.findViewWithTag("sendKeyButton").performClick();
        assertEquals("Activation Key not generated for 9876543210.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }
}
