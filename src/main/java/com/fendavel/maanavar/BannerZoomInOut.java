/*
 * Full-screen viewer that shows one image in a zoomable WebView, chosen by the ImgType and ImgName
 * intent extras. ImgType picks the source: a drawable resource, an absolute file path, a banner or
 * news image in private storage, or bytes from the database. For the private-storage kinds ImgName
 * carries '|'-separated fields, and the matching database row is marked as shown or read before
 * the image loads. An optional title from ImgName's fourth field is shown above the view. The up
 * arrow and the back button both just finish the activity.
 */
package com.fendavel.maanavar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.BannerData;
import com.fendavel.maanavar.pojos.BroadcastNews;

import java.util.ArrayList;

public class BannerZoomInOut extends AppCompatActivity {

    private DBUtil m_dbUtil;

    private String m_imgType;
    private String m_imgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // The theme is applied before super.onCreate so it takes effect when the window and
            // views are created.
            GenericUtil.setPageTheme(this);

            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_banner_zoom_in_out);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            m_dbUtil = new DBUtil(BannerZoomInOut.this);

            Bundle bundle = getIntent().getExtras();
            String imgTypeParam = null;
            String imgNameParam = null;
            if (bundle != null) {
                imgTypeParam = getIntent().getExtras().getString("ImgType");
                imgNameParam = getIntent().getExtras().getString("ImgName");
            }
            // A missing extra leaves the field unchanged, which is null on a freshly created
            // activity.
            m_imgType = imgTypeParam == null ? m_imgType : imgTypeParam;
            m_imgName = imgNameParam == null ? m_imgName : imgNameParam;

            GenericUtil.setPageTitle(BannerZoomInOut.this,
                    "PrivFolderImg_NewsImg".equals(m_imgType) ?
                    getResources().getString(R.string.jothida_thunukku) :
                    "Banner Zoom In/Out");

            GenericUtil.printForDebugging("BannerZoomInOut: imgType=" + m_imgType +
                    "; imgName=" + m_imgName);

            renderBannerWebView(m_imgType, m_imgName);
        }
        catch(Throwable th) {
            GenericUtil.printStackTrace(th);
            GenericUtil.messageBox(BannerZoomInOut.this, th);
        }
    }

    private void renderBannerWebView(String imgType, String imgName) {
        // Splits the field, which onCreate has set to the same value as imgName; for banners the
        // layout is "name|id|path|title", so four fields show the title and three hide the title
        // bar.
        String[] imgNmFlds = m_imgName.split("[|]");
        TextView articleTitleValTxt = (TextView) findViewById(R.id.articleTitleTxt);
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
        String titleVal = imgNmFlds.length > 3 ? imgNmFlds[3] : null;
        GenericUtil.printForDebugging("title=" + titleVal);
        if (titleVal != null) {
            titleLayout.setVisibility(View.VISIBLE);
            articleTitleValTxt.setText(titleVal);
        }
        else {
            titleLayout.setVisibility(View.GONE);
        }
        WebView webView = (WebView) findViewById(R.id.bannerImgWebView);
        // Built-in zoom together with overview mode and a wide viewport opens the image fitted to
        // the screen while still allowing pinch zoom.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        if ("ImgInAppResource".equals(imgType)) {
            // Resolves a drawable named imgName with a .jpg extension from the app's own
            // resources.
            webView.loadUrl("file:///android_res/drawable/" + imgName + ".jpg");
        } else if ("ImgInLocalFolder".equals(imgType)) {
            webView.loadUrl("file://" + imgName);
        } else if ("PrivFolderImg_Banner".equals(imgType)) {
            String imgNameVal = imgNmFlds[0];
            String imgIDVal = imgNmFlds[1];
            String imgLocalPriPath = imgNmFlds[2];
            BannerData sampleBD = new BannerData();
            sampleBD.setImgName(imgNameVal);
            sampleBD.setImgID(imgIDVal);
            // Flags the first matching banner row as shown; if none matches, the image is still
            // loaded.
            ArrayList<BannerData> bdList = m_dbUtil.getBannerData(sampleBD, false);
            if (bdList.size() > 0) {
                BannerData bd = bdList.get(0);
                bd.setImgShown(true);
                m_dbUtil.updateBannerData(bd, false);
            }
            GenericUtil.printForDebugging("imgLocalPriPath=" + imgLocalPriPath);
            webView.loadUrl("file://" + imgLocalPriPath);
        } else if ("PrivFolderImg_NewsImg".equals(imgType)) {
            String broadcastMsgIDParam = imgNmFlds[0];
            String newsImg_localPriPath = imgNmFlds[1];
            BroadcastNews bn = new BroadcastNews();
            // News fields are "msgID|path"; the ID must parse as a long, and the row is marked
            // read with the current time in milliseconds.
            bn.setMsgID(Long.parseLong(broadcastMsgIDParam));
            bn.setMsgIsRead("1");
            bn.setMsgReadTimeMilli("" + System.currentTimeMillis());
            m_dbUtil.updateBroadcastNews(bn, false);
            GenericUtil.printForDebugging("imgLocalPriPath=" + newsImg_localPriPath);
            webView.loadUrl("file://" + newsImg_localPriPath);
        } else if ("ImgInAppDB".equals(imgType)) {
            byte[] imgByteArr = getImgBitsFromDB(imgName);
            setWebViewDataByArr(webView, imgByteArr);
        }
    }

    private byte[] getImgBitsFromDB(String imgAddtlNm) {
        // Expects "name|id"; fewer than two fields throws ArrayIndexOutOfBoundsException.
        String[] imgNmFlds = imgAddtlNm.split("[|]");
        DBUtil m_dbUtil = new DBUtil(getApplicationContext());
        BannerData sampleBD = new BannerData();
        sampleBD.setImgName(imgNmFlds[0]);
        sampleBD.setImgID(imgNmFlds[1]);
        ArrayList<BannerData> bannerDataList = m_dbUtil.getBannerData(sampleBD, true);
        // set image
        String imgBitsPath = sampleBD.getImgBitsPath();
        Bitmap bmap_bannerImgRef = GenericUtil.getMyPicuture(imgBitsPath);
        return null;
    }

    private void setWebViewDataByArr(WebView webView, byte[] byteArr_1) {
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Embeds the bytes as a base64 data URI so the WebView can show them without a file.
        webView.loadUrl("data:image/jpg;base64,"
                + Base64.encodeToString(byteArr_1, Base64.DEFAULT));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            onBackPressed();
        }

        // Returns true for every item, so all menu selections are treated as handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and the up arrow both end this activity, returning to whichever screen launched it.
        backToMainPage();
    }

    private void backToMainPage() {
        finish();
    }

}
