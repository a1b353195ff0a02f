/*
 * Runs the app under Robolectric against a MakerServerStub and checks both stored data and
 * screens. setUp clears the DBUtil and MyDownloadManager statics, opens a fresh database and
 * stores the stub's ping URL, so every sync the app starts goes to that stub. Tests either build
 * MyMainActivity, whose setup starts a sync, or call sync() themselves, then wait in waitForSync
 * until the manager reports completion. Page tests take the intent a click starts and build the
 * next activity from it, then read read and shown flags back through DBUtil.
 */
package com.fendavel.maanavar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.BannerData;
import com.fendavel.maanavar.pojos.BroadcastNews;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** The server sync, the block flag, the message pages, the banner zoom and the about page, against the stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSyncTest {

    /**
     * Must match the app's toast text exactly; both the about page's WebView client and
     * aboutSriHari show it when no network is active.
     */
    private static final String INTERNET_OFF = "Internet is OFF !!!\n\n Turn it ON and then try.";

    /**
     * A new folder for each test, used when a test needs the stub to serve its own data.
     */
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * Replaced by every startStub call; tearDown stops whichever one is current.
     */
    private MakerServerStub m_stub;
    private DBUtil m_dbUtil;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a test's application: each test gets its own database and download manager.
        ReflectionHelpers.setStaticField(DBUtil.class, "myDBHelper", null);
        // Without this reset, getInstance would return the manager built for an earlier test's
        // application.
        ReflectionHelpers.setStaticField(MyDownloadManager.class, "m_downloadMgr", null);
        // Built after the reset so it opens this test's database, not the previous one.
        m_dbUtil = new DBUtil(RuntimeEnvironment.getApplication());
        // Default server data, relative to the working directory; a test wanting other data calls
        // startStub again.
        startStub(new File("stubs/data"));
    }

    @After
    public void tearDown() {
        // Stops the stub so the next test starts its own.
        m_stub.stop();
    }

    private void startStub(File dataDir) throws Exception {
        // Only one stub runs at a time; the block test's second call stops the default stub first.
        if (m_stub != null) m_stub.stop();
        // Port 0 is passed, so the address comes only from getPingUrl.
        m_stub = new MakerServerStub(0, dataDir);
        // Stored as the main page's ping setting, so downloads go to this stub.
        m_dbUtil.addOrUpdateIdNameValueData("MyMainActivityPage", "PING_APP_URL", m_stub.getPingUrl());
    }

    private void sync() throws Exception {
        // Starts the same singleton that waitForSync polls, then blocks until it finishes.
        MyDownloadManager.getInstance(RuntimeEnvironment.getApplication()).startDownload();
        waitForSync();
    }

    private void waitForSync() throws Exception {
        MyDownloadManager mgr = MyDownloadManager.getInstance(RuntimeEnvironment.getApplication());
        // Up to 600 polls of 50 ms each, about 30 seconds, while the download runs off the test
        // thread.
        for (int i = 0; i < 600 && mgr.getDownloadStatus() != MyDownloadManager.DOWNLOAD_STATUS_IN_COMPLETED; i++) {
            Thread.sleep(50);
        }
        // A timeout fails here instead of letting later asserts read partial data.
        assertEquals(MyDownloadManager.DOWNLOAD_STATUS_IN_COMPLETED, mgr.getDownloadStatus());
        // Runs whatever the finished download posted to the main looper, so its effects are in
        // place before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String setting(String id, String name) {
        // Values are keyed "id|name"; for ("Settings", "CENTER_NM") the key is
        // "Settings|CENTER_NM", and a missing row gives null.
        return m_dbUtil.getIdName_ValueMap(id, name).get(id + "|" + name);
    }

    private BroadcastNews news(long id) {
        // Linear scan over all messages; returns null when no message has this id.
        for (BroadcastNews n : m_dbUtil.getAllBroadcastNews(true, null, false)) {
            if (n.getMsgID() == id) return n;
        }
        return null;
    }

    private static String imagePath(BroadcastNews n) {
        // Content is FileName=...|FileID=...|File_Path=...; the third field minus its prefix is
        // the local file. The split uses "[|]" because a bare "|" is regex alternation.
        return n.getMsgContent().split("[|]")[2].replace("File_Path=", "");
    }

    private static String lastUrl(Activity page, int webViewId) {
        // The last URL passed to loadUrl on that WebView, as the shadow records it.
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Clicks the main page's button with this tag and returns the page it starts. */
    private static Intent clickMainButton(MyMainActivity main, String tag) {
        // The main page's buttons are found by tag, not by id.
        main.getWindow().getDecorView().findViewWithTag(tag).performClick();
        // Null when the click starts no page, as on a blocked app.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mainPageSyncStoresBannersAndMessagesAndDownloadsImages() throws Exception {
        // setup runs create, start and resume, which starts the first sync.
        ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
        waitForSync();

        ArrayList<BannerData> banners = m_dbUtil.getBannerData(null, false);
        // The default data gives three banners and five messages.
        assertEquals(3, banners.size());
        assertEquals("மாசி மகம் - பௌர்ணமி வழிபாடு", banners.get(0).getImgTitle());
        for (BannerData b : banners) {
            // A non-empty file proves each banner image was downloaded to its stored path.
            assertTrue(b.getImgBitsPath(), new File(b.getImgBitsPath()).length() > 0);
            assertTrue(b.getImgExpDtMs() > System.currentTimeMillis());
        }
        assertEquals(5, m_dbUtil.getAllBroadcastNews(true, null, false).size());
        BroadcastNews img = news(102);
        assertTrue(img.getMsgContent().startsWith("FileName=news_thaipoosam.png|FileID=newsThaipoosam|File_Path="));
        assertTrue(new File(imagePath(img)).length() > 0);
        // Newly downloaded messages are stored unread, as "0".
        assertEquals("0", news(101).getMsgIsRead());
        assertEquals("ஸ்ரீஹரி ஜோதிட மையம், சென்னை", setting("Settings", "CENTER_NM"));
        assertEquals("0", setting("Settings", "CURR_BLOCK_APP"));
        assertEquals("1.1", setting("Settings", "APP_VER_LATEST"));
        // The newest message's publish time, stored so the next ping can send it back.
        assertEquals("1717600000000", setting("MyMainActivityPage", "MSG_PUBL_TIME_MS"));
        assertNotNull(setting("Settings", "LastSuccAdDownloadDate2"));

        // A later ping sends the stored times back: nothing older is sent again, so a read message stays read.
        BroadcastNews n101 = news(101);
        n101.setMsgIsRead("1");
        m_dbUtil.updateBroadcastNews(n101, false);
        // Cycles the page as a return to it would, before the explicit sync below.
        main.pause().resume();
        sync();
        // The read flag survives, and the unchanged counts show the second sync added no
        // duplicates.
        assertEquals("1", news(101).getMsgIsRead());
        assertEquals(3, m_dbUtil.getBannerData(null, false).size());
        assertEquals(5, m_dbUtil.getAllBroadcastNews(true, null, false).size());
    }

    @Test
    public void blockFlagFromServerBlocksMainPage() throws Exception {
        File data = m_tmp.newFolder();
        String blockMsg = "<h3>செயலி நிறுத்தப்பட்டுள்ளது</h3>";
        // Written as UTF-8 so the HTML message reaches the stub intact.
        Files.write(new File(data, "main.properties").toPath(),
                ("BLOCK_APP=1\nBLOCK_MSG=" + blockMsg + "\n").getBytes(StandardCharsets.UTF_8));
        startStub(data);
        ActivityController<MyMainActivity> controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        waitForSync();
        // The flag arrives only after the page was built, so the page is cycled below for resume
        // to apply it.
        assertEquals("1", setting("Settings", "CURR_BLOCK_APP"));

        controller.pause().resume();
        MyMainActivity main = controller.get();
        // Blocked: the buttons are hidden and the empty layout with the message is shown instead.
        assertEquals(View.GONE, main.findViewById(R.id.buttonScrollView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emtpyLayoutView).getVisibility());
        // The block message is loaded as HTML data, not as a URL.
        assertEquals(blockMsg, shadowOf((WebView) main.findViewById(R.id.blkMsgWebView)).getLastLoadDataWithBaseURL().data);
        // The settings button starts nothing while blocked.
        assertNull(clickMainButton(main, "settingsButton"));
    }

    @Test
    public void messagesPageListsExpandsMarksReadAndOpensImage() throws Exception {
        // Syncs first, so the page is built with the data already stored.
        sync();
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        Intent intent = clickMainButton(main, "broadcastMsgsButton");
        assertEquals(broadcast_msgs.class.getName(), intent.getComponent().getClassName());
        assertEquals(MyMainActivity.PAGE_ID_BROADCAST_MSGS, intent.getStringExtra("pageType"));
        broadcast_msgs page = Robolectric.buildActivity(broadcast_msgs.class, intent).setup().get();

        // News and news images (105, 102, 101, newest first), each as header, text and footer.
        LinearLayout list = page.findViewById(R.id.broadcastMsgsLayout);
        // Three messages times three views is nine; 101 is third, so its header sits at 6 and its
        // body at 7, and 102's header at 3.
        assertEquals(9, list.getChildCount());
        String key101 = broadcast_msgs.getTitleContent(news(101));
        // The header tag is the title plus its publish time in brackets, the same string
        // getTitleContent builds.
        assertEquals("வைகாசி விசாகம் \n [ 01-06-2024 09:00 AM ]", key101);
        assertEquals(key101, list.getChildAt(6).getTag());
        View text101 = list.getChildAt(7);
        assertEquals(View.GONE, text101.getVisibility());
        // Clicking the header shows the body and marks the message read.
        list.getChildAt(6).performClick();
        assertEquals(View.VISIBLE, text101.getVisibility());
        assertEquals("வைகாசி விசாகம் அன்று முருகனை வழிபடுவது சிறப்பு.\nமாலையில் விரதம் முடிக்கலாம்.",
                ((TextView) ((LinearLayout) text101).getChildAt(0)).getText().toString());
        assertEquals("1", news(101).getMsgIsRead());

        // Clicking an image message's header opens the zoom page instead of expanding.
        list.getChildAt(3).performClick();
        Intent zoom = shadowOf(page).getNextStartedActivity();
        assertEquals(BannerZoomInOut.class.getName(), zoom.getComponent().getClassName());
        assertEquals("PrivFolderImg_NewsImg", zoom.getStringExtra("ImgType"));
        String path = imagePath(news(102));
        // ImgName starts with the message id and its local image path.
        assertTrue(zoom.getStringExtra("ImgName").startsWith("102|" + path + "|"));
        BannerZoomInOut zoomPage = Robolectric.buildActivity(BannerZoomInOut.class, zoom).setup().get();
        assertEquals("file://" + path, lastUrl(zoomPage, R.id.bannerImgWebView));
        assertEquals("1", news(102).getMsgIsRead());
    }

    @Test
    public void youTubeMessagesPageOpensVideoAndMarksItRead() throws Exception {
        sync();
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        Intent intent = clickMainButton(main, "youtubeMsgsButton");
        assertEquals(MyMainActivity.PAGE_ID_YOUTUBE_MSGS, intent.getStringExtra("pageType"));
        broadcast_msgs page = Robolectric.buildActivity(broadcast_msgs.class, intent).setup().get();

        LinearLayout list = page.findViewById(R.id.youtubeMsgsLayout);
        assertEquals(2, list.getChildCount());
        // The first child is the row for video message 103, with its title as the first view.
        LinearLayout item = (LinearLayout) list.getChildAt(0);
        TextView title = (TextView) item.getChildAt(0);
        assertEquals("\u261e பஞ்ச பட்சி விளக்கம் (காணொளி)", title.getText().toString());
        item.performClick();
        Intent video = shadowOf(page).getNextStartedActivity();
        // The click opens the video link with ACTION_VIEW and marks the message read.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://youtube.com/@example-channel", video.getDataString());
        assertEquals("1", news(103).getMsgIsRead());
        assertEquals("\u2714 பஞ்ச பட்சி விளக்கம் (காணொளி)", title.getText().toString());
    }

    @Test
    public void bannerShowsZoomedAndIsMarkedShown() throws Exception {
        sync();
        BannerData b = m_dbUtil.getBannerData(null, false).get(0);
        // A banner fresh from sync has not been shown yet.
        assertTrue(!b.isImgShown());
        // The tag AdvrCustomAdapter gives a downloaded banner: name|id|path|title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerZoomInOut.class)
                .putExtra("ImgType", "PrivFolderImg_Banner")
                .putExtra("ImgName", b.getImgName() + "|" + b.getImgID() + "|" + b.getImgBitsPath() + "|" + b.getImgTitle());
        BannerZoomInOut page = Robolectric.buildActivity(BannerZoomInOut.class, intent).setup().get();
        // A banner with a title gets the title bar.
        assertEquals(View.VISIBLE, page.findViewById(R.id.titleLayout).getVisibility());
        assertEquals(b.getImgTitle(), ((TextView) page.findViewById(R.id.articleTitleTxt)).getText().toString());
        assertEquals("file://" + b.getImgBitsPath(), lastUrl(page, R.id.bannerImgWebView));
        // Re-read from the database: opening the zoom page marked the banner as shown.
        assertTrue(m_dbUtil.getBannerData(null, false).get(0).isImgShown());
    }

    @Test
    public void aboutPageLoadsItsAddressAndNeedsNetwork() throws Exception {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        waitForSync();
        // The page is built from whatever intent this call starts.
        main.aboutSriHari(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMainActivity.PAGE_ID_ABOUT_SRI_HARI, intent.getStringExtra("pageType"));
        broadcast_msgs page = Robolectric.buildActivity(broadcast_msgs.class, intent).setup().get();
        WebView web = page.findViewById(R.id.aboutSriHariWebView);
        // The about page loads its stored address in its WebView.
        assertEquals("https://www.astrology-guide.example/", shadowOf(web).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Returning true cancels the navigation and shows the offline toast.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.astrology-guide.example/a"));
        assertEquals(INTERNET_OFF, ShadowToast.getTextOfLatestToast());
        // Reset so the next assert sees only the toast from aboutSriHari.
        ShadowToast.reset();
        main.aboutSriHari(null);
        assertEquals(INTERNET_OFF, ShadowToast.getTextOfLatestToast());
        // Offline, aboutSriHari shows the toast and starts no page.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
