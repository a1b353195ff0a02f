package com.fendavel.maanavar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {

    private MakerServerStub m_stub;

    /** The main page syncs on resume: its ping goes to the maker's-server stand-in on loopback. */
    @Before
    public void startServerStandIn() throws Exception {
        m_stub = new MakerServerStub(0, new File("stubs/data"));
        new DBUtil(RuntimeEnvironment.getApplication()).addOrUpdateIdNameValueData("MyMainActivityPage", "PING_APP_URL", m_stub.getPingUrl());
    }

    @After
    public void stopServerStandIn() {
        m_stub.stop();
    }

    @Test
    public void launchShowsVersionSunriseBackgroundBannersAndActivationPanel() {
        new DBUtil(RuntimeEnvironment.getApplication()).addOrUpdateIdNameValueData("Settings", "firstPageBannerSelImgs", "bnr_10|bnr_3");
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();

        assertEquals(" 1.0 ", ((TextView) activity.findViewById(R.id.appVersionTxt)).getText().toString());
        assertEquals("சூ.உ: 6:00 " + GenericUtil.getAM_Txt() + ", சூ.அ: 6:00 " + GenericUtil.getPM_Txt(),
                ((TextView) activity.findViewById(R.id.sooriayUdhayam)).getText().toString());
        assertNotNull(activity.findViewById(R.id.activity_main2).getBackground());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activateNowLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonScrollView).getVisibility());

        AutoScrollViewPager pager = activity.findViewById(R.id.advrViewPage);
        assertEquals(2, pager.getAdapter().getCount());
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
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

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

        activity.findViewById(R.id.activateNowLayout1).findViewWithTag("activationButton").performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity_about.class.getName(), next.getComponent().getClassName());
        assertEquals(MyMainActivity.PAGE_ID_ACTIVATE_NOW, next.getStringExtra("pageType"));
    }
}
