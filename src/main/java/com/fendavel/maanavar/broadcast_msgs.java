/*
 * The activity shows one of three pages, chosen by the "pageType" intent extra: a list of stored
 * news messages with expandable bodies, a web page in a WebView, or a list of video links.
 * onCreate reads that extra, shows only the matching scroll view, loads rows from DBUtil filtered
 * by message type, and passes them to a render method that builds every row in code. Each render
 * method clears m_viewDataMap and then fills it with the views it creates, keyed by the row's tag
 * text plus a suffix, so click listeners can reach sibling views later. Opening a row marks its
 * message read in the database and changes its title marker. After the news or video page renders,
 * expired scroll, arivippu and video messages are deleted.
 */
package com.fendavel.maanavar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.BroadcastNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class broadcast_msgs extends AppCompatActivity {

    /**
     * Page loaded into the aboutSriHariWebView when pageType is "AboutSriHari".
     */
    private static final String SRI_HARI_WEB_PAGE_URL = "https://www.astrology-guide.example/";
    private LinearLayout m_broadcastMsgsContainer;

    /**
     * Message type codes matched against each stored message's type. The news page asks for types
     * 1 and 5 at once as the comma-joined string "1,5".
     */
    public static final String BC_MSG_TYPE_ALL = "0";
    public static final String BC_MSG_TYPE_NEWS = "1";
    public static final String BC_MSG_TYPE_SCROLL = "2";
    public static final String BC_MSG_TYPE_ARIVIPPU = "3";
    public static final String BC_MSG_TYPE_YOUTUBE = "4";

    public final static String BC_MSG_TYPE_NEWS_IMG = "5";
    /**
     * Retain count passed to deleteBroadcastNews for the news types, before the news list is read,
     * so the trimmed rows are not shown.
     */
    public final static int RETAIN_NUM_OF_BROADCAST_MSGS = 30;

    private DBUtil m_dbUtil;
    private String m_pageId;
    private String m_pageType;

    private LinearLayout m_broadcastMsgsLayout;

    private ScrollView m_scrollViewForBroadcastMsg;
    private ScrollView m_scrollViewForAboutSriHari;
    private ScrollView m_scrollViewForYouTubeMsg;

    /**
     * Views built by the render methods, keyed by tag text plus a suffix such as "_TxtView",
     * "_PlusBut", "_dataLay" or "_YouTube". Click listeners read from it, so keys written and read
     * must match exactly.
     */
    private HashMap<String, Object> m_viewDataMap = new HashMap<>();
    /**
     * Expanded row titles per getSelectedGragham value. That method returns one constant, so in
     * practice this holds a single set, filled and emptied by the news row listener.
     */
    private HashMap<String, HashSet<String>> m_expandedItemsMap = new HashMap<String, HashSet<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout uses it.
        GenericUtil.setPageTheme(broadcast_msgs.this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_msgs);

        // The extras bundle and its "pageType" key are required: a missing bundle throws here, and
        // a missing key leaves null, which throws at the equals call below.
        m_pageId = m_pageType = getIntent().getExtras().getString("pageType");

        m_dbUtil = new DBUtil(broadcast_msgs.this);

        // All three page containers start hidden, and the branch below makes only the one for this
        // page visible.
        m_scrollViewForBroadcastMsg = (ScrollView)findViewById(R.id.scrollViewForBroadcastMsg);
        m_scrollViewForBroadcastMsg.setVisibility(View.GONE);

        m_scrollViewForAboutSriHari = (ScrollView)findViewById(R.id.scrollViewForAboutSriHari);
        m_scrollViewForAboutSriHari.setVisibility(View.GONE);

        m_scrollViewForYouTubeMsg = (ScrollView)findViewById(R.id.scrollViewForYouTubeMsg);
        m_scrollViewForYouTubeMsg.setVisibility(View.GONE);

        m_broadcastMsgsLayout = (LinearLayout) findViewById(R.id.broadcastMsgsLayout);

        m_broadcastMsgsContainer = (LinearLayout) findViewById(R.id.broadcastMsgsContainer);
        m_broadcastMsgsContainer.setVisibility(View.GONE);

        // If pageType matches none of the three names, the title stays "NotSet", every container
        // stays hidden and nothing is rendered or purged.
        String l_pageTitle = "NotSet";
        boolean l_purgeBroadcastMsgs = false;

        if (m_pageType.equals("BroadcastMsgs")) {
            l_pageTitle = getResources().getString(R.string.broadcast_msg);
            m_scrollViewForBroadcastMsg.setVisibility(View.VISIBLE);
            m_broadcastMsgsContainer.setVisibility(View.VISIBLE);
        }
        else if (m_pageType.equals("AboutSriHari")) {
            l_pageTitle = getResources().getString(R.string.about_sri_hari);
            m_scrollViewForAboutSriHari.setVisibility(View.VISIBLE);
        }
        else if (m_pageType.equals("YouTubeMsgs")) {
            l_pageTitle = getResources().getString(R.string.youtube_tagavalgal);
            m_scrollViewForYouTubeMsg.setVisibility(View.VISIBLE);
        }

        GenericUtil.setPageTitle(broadcast_msgs.this, l_pageTitle);
        // The up arrow is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        if (m_pageType.equals("BroadcastMsgs")) {
            // Trimming runs before the query, so the list read next already reflects the retained
            // count.
            m_dbUtil.deleteBroadcastNews(RETAIN_NUM_OF_BROADCAST_MSGS, BC_MSG_TYPE_NEWS+","+BC_MSG_TYPE_NEWS_IMG);

            BroadcastNews l_broadcastNews = new BroadcastNews();
            l_broadcastNews.setMsgType(BC_MSG_TYPE_NEWS + "," + BC_MSG_TYPE_NEWS_IMG);
            ArrayList<BroadcastNews> l_allBroadcastNewsList = m_dbUtil.getAllBroadcastNews(true, l_broadcastNews, false);
            renderBroadcastMessages(l_allBroadcastNewsList);
            l_purgeBroadcastMsgs = true;
        }
        else if (m_pageType.equals("AboutSriHari")) {
            renderAboutSriHari_2();
        }
        else if (m_pageType.equals("YouTubeMsgs")) {
            BroadcastNews l_broadcastNews = new BroadcastNews();
            l_broadcastNews.setMsgType(BC_MSG_TYPE_YOUTUBE);
            ArrayList<BroadcastNews> l_allBroadcastNewsList = m_dbUtil.getAllBroadcastNews(true, l_broadcastNews, false);
            renderYouTubeMessages(l_allBroadcastNewsList);
            l_purgeBroadcastMsgs = true;
        }

        // Only the news and video pages purge. The video rows were already read into the list
        // above, so a video message deleted here still shows until the page is opened again.
        if (l_purgeBroadcastMsgs) {
            m_dbUtil.deleteExpiredBroadcastNews(BC_MSG_TYPE_SCROLL);
            m_dbUtil.deleteExpiredBroadcastNews(BC_MSG_TYPE_ARIVIPPU);
            m_dbUtil.deleteExpiredBroadcastNews(BC_MSG_TYPE_YOUTUBE);
        }

    }

    private void renderAboutSriHari_1() {
        WebView l_webview = (WebView) findViewById(R.id.aboutSriHariWebView);

        setWebViewData(l_webview, SRI_HARI_WEB_PAGE_URL);
    }

    /**
     * Goes through startWebView so that the page gets the progress dialog and the offline check on
     * link clicks.
     */
    private void renderAboutSriHari_2() {
        WebView l_webview = (WebView) findViewById(R.id.aboutSriHariWebView);
        startWebView(l_webview, SRI_HARI_WEB_PAGE_URL, broadcast_msgs.this);
    }

    /**
     * Installs a new WebViewClient whose callbacks use p_context for toasts, dialogs and the
     * connectivity check, then loads p_url. The dialog state lives inside that client, so each
     * call starts with none shown.
     */
    public static void startWebView(WebView p_webview, String p_url, Context p_context) {
        Context __this = p_context;
        p_webview.setWebViewClient(new WebViewClient() {
            // State shared between the callbacks of this one client: the currently shown dialog
            // and whether it is up.
            ProgressDialog progressDialog;
            boolean isShowingProgressBar = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // When offline, a toast is shown and true is returned, which cancels the
                    // navigation. Otherwise the URL is loaded through setWebViewData and false is
                    // returned.
                    if (!GenericUtil.isNetworkConnected(__this)) {
                        GenericUtil.showToastMessage(__this, "Internet is OFF !!!\n\n Turn it ON and then try.", Toast.LENGTH_SHORT, Gravity.TOP, 1);
                        return true;
                    }
                    setWebViewData(view, url);
                    return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A dialog left over from an earlier page start, for example a redirect, is
                // dismissed first so dialogs do not stack.
                if (isShowingProgressBar && progressDialog != null) {
                    progressDialog.dismiss();
                }
                isShowingProgressBar = false;
                super.onPageStarted(view, url, favicon);
                // The flag was just set to false, so this branch always runs and every page start
                // opens a new dialog.
                if (!isShowingProgressBar) {
                    progressDialog = new ProgressDialog(__this);
                    progressDialog.setMessage("Loading Now...");
                    progressDialog.show();
                    isShowingProgressBar = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any failure while dismissing is caught and logged, so finishing a load never
                // throws out of the callback.
                try {
                    if (isShowingProgressBar) {
                        isShowingProgressBar = false;
                        progressDialog.dismiss();
                    }
                }
                catch (Throwable t) {
                    GenericUtil.printStackTrace(t);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        });
        setWebViewData(p_webview, p_url);
    }

    /**
     * The settings are applied again on every load. Wide viewport together with overview mode
     * makes a wide page start zoomed out to fit the screen width.
     */
    private static void setWebViewData(WebView p_webview, String p_url) {
        p_webview.getSettings().setBuiltInZoomControls(true);
        p_webview.getSettings().setLoadsImagesAutomatically(true);
        p_webview.getSettings().setJavaScriptEnabled(true);
        p_webview.getSettings().setLoadWithOverviewMode(true);
        p_webview.getSettings().setUseWideViewPort(true);
        p_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        p_webview.loadUrl(p_url);

    }

    /**
     * Builds the row title and map key: the title with delimiter-safe escaping reverted, then on a
     * new line the given-on value without its first character, in brackets. Example: title
     * "Notice" and given-on "#abc" give "Notice \n [ abc ]". An empty given-on string throws
     * StringIndexOutOfBoundsException, and two messages with the same title and given-on produce
     * the same key.
     */
    public static String getTitleContent(BroadcastNews p_broadcastNews) {
        String l_title = GenericUtil.getRevertDelimeterSafeTxt(p_broadcastNews.getMsgTitle());
        String l_msgGivenOn = p_broadcastNews.getMsgGivenOn();
        l_msgGivenOn = l_msgGivenOn.substring(1, l_msgGivenOn.length());
        l_title = l_title + " \n [ "+l_msgGivenOn+" ]";
        return l_title;
    }

    private void renderYouTubeMessages(ArrayList<BroadcastNews> p_allBroadcastNewsList) {
        // Clearing the map drops views from any earlier render, so stale keys cannot match the new
        // rows.
        m_viewDataMap.clear();

        LinearLayout youtubeMsgsLayout = (LinearLayout) findViewById(R.id.youtubeMsgsLayout);
        youtubeMsgsLayout.removeAllViews();

        int l_srno = 0;
        for(BroadcastNews l_broadcastNews : p_allBroadcastNewsList) {
            l_srno++;

            LinearLayout l_mainLayout = new LinearLayout(this);
            l_mainLayout.setOrientation(LinearLayout.VERTICAL);
            // The tag carries the message ID and the link. The listener splits it on "|" and uses
            // pieces 0 and 1, so only the link text before its first "|" is opened.
            String l_tagStr = l_broadcastNews.getMsgID()+"|"+l_broadcastNews.getMsgContent();
            l_mainLayout.setTag(l_tagStr);
            l_mainLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String l_tagStr = v.getTag().toString();
                    // Same key as the one stored after the title view is built below.
                    TextView l_txtView = (TextView) m_viewDataMap.get(l_tagStr+"_YouTube");
                    String[] splited = l_tagStr.split("[|]");
                    String l_msgId = splited[0];
                    String l_content = splited[1];
                    // When offline, only a toast is shown: the message is not marked read and
                    // nothing opens.
                    if (!GenericUtil.isNetworkConnected(getApplicationContext())) {
                        GenericUtil.showToastMessage(getApplicationContext(), "Internet is OFF !!!\n\n Turn it ON and then try.", Toast.LENGTH_SHORT, Gravity.CENTER, 1);
                    }
                    else {
                        try {
                            Intent l_intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(l_content));
                            BroadcastNews l_dummyBroadcastNews = new BroadcastNews();
                            l_dummyBroadcastNews.setMsgID(Long.parseLong(l_msgId));
                            // Reads the stored row by ID and uses only the first match. It updates
                            // only when the stored flag is "0", so later clicks do not rewrite the
                            // read time.
                            ArrayList<BroadcastNews> l_existingBroadcastNewsList = m_dbUtil.getAllBroadcastNews(false, l_dummyBroadcastNews, false);
                            if (l_existingBroadcastNewsList.size() > 0) {
                                BroadcastNews l_brdNewx = l_existingBroadcastNewsList.get(0);
                                if ("0".equals(l_brdNewx.getMsgIsRead())) {
                                    l_brdNewx.setMsgIsRead("1");
                                    l_brdNewx.setMsgReadTimeMilli("" + System.currentTimeMillis());
                                    m_dbUtil.updateBroadcastNews(l_brdNewx, false);
                                    l_txtView.setTextColor(Color.WHITE);
                                    // Swaps the unread marker glyph for the read one and keeps the
                                    // rest of the title.
                                    String l_titletxt = l_txtView.getText().toString().replace("\u261e", "\u2714");
                                    l_txtView.setText(l_titletxt);
                                }
                            }

                            // The viewer starts after the read flag is saved. A bad ID, a bad link
                            // or no app to handle it is caught and reported in a toast.
                            startActivity(l_intent);
                        }
                        catch (Throwable t) {
                            GenericUtil.showToastMessage(getApplicationContext(), "Failed to get the video. " + t.getMessage(), Toast.LENGTH_SHORT, 1);
                        }
                    }
                }
            });
            l_mainLayout.setPadding(15, 10, 10, 10);
            l_mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

            // Rows alternate backgrounds: the first row (l_srno 1) gets item2_border, the second
            // item1_border, and so on.
            if (l_srno % 2 == 0) {
                l_mainLayout.setBackgroundResource(R.drawable.arti_list_item1_border);
            }
            else {
                l_mainLayout.setBackgroundResource(R.drawable.arti_list_item2_border);
            }

            TextView l_titleText = new TextView(this);
            l_titleText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // Read and unread rows differ only in leading marker and colour (white vs yellow);
            // size and weight match.
            if ("1".equals(l_broadcastNews.getMsgIsRead())) {
                l_titleText.setText("\u2714" + " " + l_broadcastNews.getMsgTitle());
                l_titleText.setTypeface(null, Typeface.BOLD);
                l_titleText.setTextSize(16);
                l_titleText.setTextColor(Color.WHITE);
            }
            else {
                l_titleText.setText("\u261e" + " " + l_broadcastNews.getMsgTitle());
                l_titleText.setTypeface(null, Typeface.BOLD);
                l_titleText.setTextSize(16);
                l_titleText.setTextColor(Color.YELLOW);
            }

            l_mainLayout.addView(l_titleText);

            m_viewDataMap.put(l_tagStr + "_YouTube", l_titleText);

            youtubeMsgsLayout.addView(l_mainLayout);
            // An 8-pixel spacer separates consecutive rows.
            Space space1 = new Space(this);
            space1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,8 ));
            youtubeMsgsLayout.addView(space1);

        }

    }

    private void renderBroadcastMessages(ArrayList<BroadcastNews> p_allBroadcastNewsList) {
        // The map is cleared because the listeners below look up views by title text, and old
        // entries could collide with new titles.
        m_viewDataMap.clear();

        m_broadcastMsgsLayout.removeAllViews();

        // The return value is not used here. The pre-expanded set below is local and starts empty.
        getSelectedGragham();
        HashSet<String> l_selectedGraghamExpandedItems = new HashSet<>();

        // The optional "TitleToExpand" extra pre-expands the row whose title text equals it
        // exactly, so it must match the full getTitleContent output.
        Bundle l_extras = getIntent().getExtras();
        String l_titleToExpand = null;
        if (l_extras != null) {
            l_titleToExpand = l_extras.getString("TitleToExpand");
        }
        if (l_titleToExpand != null) {
            l_selectedGraghamExpandedItems.add(l_titleToExpand);
        }

        // Both maps are keyed by title text: one holds unread messages, the other messages whose
        // content starts with "FileName=" (image messages). With duplicate titles, the later
        // message overwrites the earlier one.
        HashMap<String, BroadcastNews> l_unReadCategTxt_MsgID_Map = new HashMap();
        HashMap<String, BroadcastNews> l_CategTxt_MsgImgObj_Map = new HashMap();
        ArrayList<String> displayTitleList = new ArrayList<>();
        ArrayList<String> displayContentList = new ArrayList<>();

        // The title and content lists are filled together, so index i in one matches index i in
        // the other.
        if (p_allBroadcastNewsList != null && p_allBroadcastNewsList.size() > 0) {
            for(BroadcastNews l_broadcastNews : p_allBroadcastNewsList) {
                String l_categTxt = getTitleContent(l_broadcastNews);
                displayTitleList.add(l_categTxt);

                if (l_broadcastNews.getMsgIsRead().equals("0")) {
                    l_unReadCategTxt_MsgID_Map.put(l_categTxt, l_broadcastNews);
                }

                String l_content = l_broadcastNews.getMsgContent();
                if (l_content.startsWith("FileName=")) {
                    l_CategTxt_MsgImgObj_Map.put(l_categTxt, l_broadcastNews);
                }
                String l_contentTxtForDisplay = GenericUtil.getRevertDelimeterSafeTxt(l_content);
                displayContentList.add(l_contentTxtForDisplay);
            }
        }

        int l_displayTitleListSize = displayTitleList.size();
        // An empty or null list leaves the layout empty, since it was cleared above.
        if (l_displayTitleListSize == 0) {
            return;
        }

        int l_white = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorWhite);
        int l_readTxtColor = l_white;
        int l_unreadTxtColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorYellow);
        int l_expanedTitleColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorName40);
        String l_categTxt;
        String l_contentTxt;
        int iCount = 0;
        boolean isMsgOnlyTitle = false;
        for(int i=0; i < l_displayTitleListSize; i++) {
            l_categTxt = displayTitleList.get(i);
            if (displayContentList.size() > 0) {
                l_contentTxt = displayContentList.get(i);
            }
            else {
                isMsgOnlyTitle = true;
                l_contentTxt = null;
                l_categTxt = " " + l_categTxt;  //if content is empty then add a space in the beginning to differentiate.
            }
            iCount++;
            // Counting starts at 1, so odd rows use color1ItharaThagaval and even rows
            // color2ItharaThagaval.
            int l_srno = iCount;
            int l_listItemColor = R.color.color1ItharaThagaval;
            if (l_srno % 2 == 0) {
                l_listItemColor = R.color.color2ItharaThagaval;
            }
            boolean l_isItemExpanded = false;
            if (l_selectedGraghamExpandedItems.contains(l_categTxt)) {
                l_isItemExpanded = true;
            }

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setStroke(3, Color.BLACK);
            shape.setCornerRadius(8);
            shape.setColor(GenericUtil.getColorFromFile(getApplicationContext(), l_listItemColor));

            LinearLayout mainHeaderLayout = new LinearLayout(this);
            mainHeaderLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // The listener reads the title text back from this tag to find the row's views and
            // messages.
            mainHeaderLayout.setTag(l_categTxt);
            mainHeaderLayout.setBackground(shape);
            mainHeaderLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String l_tagStr = v.getTag().toString();
                    // Image messages whose content holds "|File_Path=|", meaning an empty path,
                    // get a warning dialog and do not expand. The check uses > 0 because the
                    // content starts with "FileName=" and cannot have the marker at index 0.
                    BroadcastNews l_pintumedNewsObj = l_CategTxt_MsgImgObj_Map.get(l_tagStr);
                    boolean l_wasUnRead = false;
                    if (l_pintumedNewsObj != null) {
                        if (l_pintumedNewsObj.getMsgContent().indexOf("|File_Path=|") > 0) {
                            GenericUtil.showMyDialog(broadcast_msgs.this, 2,"Warning", "இன்னும் தரவிறக்கம் செய்யப்படவில்லை", "OK");
                            return;
                        }
                    }
                    else if (l_unReadCategTxt_MsgID_Map.containsKey(l_tagStr)) {
                        l_wasUnRead = true;
                        BroadcastNews l_unreadBroadcastNews = l_unReadCategTxt_MsgID_Map.get(l_tagStr);
                        l_unreadBroadcastNews.setMsgIsRead("1");
                        l_unreadBroadcastNews.setMsgReadTimeMilli(""+System.currentTimeMillis());
                        m_dbUtil.updateBroadcastNews(l_unreadBroadcastNews, false);
                        l_unReadCategTxt_MsgID_Map.remove(l_tagStr);
                    }

                    // All lookups use keys written while building this row. If a key is missing,
                    // the calls on the plus button or text view throw.
                    LinearLayout l_dataLay = (LinearLayout) m_viewDataMap.get(l_tagStr+"_dataLay");
                    Integer l_listItemColor1 = (Integer) m_viewDataMap.get(l_tagStr+"_dataLayColor");
                    TextView l_txtView = (TextView) m_viewDataMap.get(l_tagStr+"_TxtView");
                    ImageView l_plusButton = (ImageView) m_viewDataMap.get(l_tagStr+"_PlusBut");
                    ImageView l_minusButton = (ImageView) m_viewDataMap.get(l_tagStr+"_MinusBut");
                    String selectedGragham = getSelectedGragham();
                    // The set for the current Gragham is created on first use and then kept in
                    // m_expandedItemsMap.
                    HashSet<String> selectedGraghamExpandedItems = m_expandedItemsMap.get(selectedGragham);
                    if (selectedGraghamExpandedItems == null) {
                        selectedGraghamExpandedItems = new HashSet<>();
                        m_expandedItemsMap.put(selectedGragham, selectedGraghamExpandedItems);
                    }
                    // The plus button's visibility is the row's state: visible means collapsed, so
                    // this click expands the row.
                    if (l_plusButton.getVisibility() == View.VISIBLE) {
                        l_plusButton.setVisibility(View.GONE);
                        l_txtView.setTextColor(l_expanedTitleColor);

                        // The unread marker, with its leading space, is replaced by the read
                        // marker, matching the suffix added when the title was built.
                        String l_titletxt = l_txtView.getText().toString().replace(" \u272f", " \u2713");
                        l_txtView.setText(l_titletxt);

                        l_minusButton.setVisibility(View.VISIBLE);

                        // The data layout gets a new background built from the colour resource ID
                        // stored for this row.
                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setStroke(3, Color.BLACK);
                        shape.setCornerRadius(8);
                        shape.setColor(GenericUtil.getColorFromFile(getApplicationContext(), l_listItemColor1));
                        l_dataLay.setBackground(shape);

                        l_dataLay.setVisibility(View.VISIBLE);

                        if (!selectedGraghamExpandedItems.contains(l_tagStr)) {
                            selectedGraghamExpandedItems.add(l_tagStr);
                        }

                        if (l_pintumedNewsObj != null) {
                            // The path is the third "|" piece with its "File_Path=" prefix
                            // removed, so the content needs at least three pieces. Example: ID 42
                            // and content "FileName=a|b|File_Path=p.jpg" send "42|p.jpg|Dummy|"
                            // followed by the title to BannerZoomInOut.
                            String l_allcontent[] = l_pintumedNewsObj.getMsgContent().split("[|]");
                            String l_imgName = l_allcontent[2].replace("File_Path=", "");
                            l_imgName = l_pintumedNewsObj.getMsgID() + "|" + l_imgName + "|Dummy|" + l_tagStr;
                            Intent l_imgActivity = new Intent(broadcast_msgs.this, BannerZoomInOut.class);
                            l_imgActivity.putExtra("ImgType", "PrivFolderImg_NewsImg");
                            l_imgActivity.putExtra("ImgName", l_imgName);
                            startActivity(l_imgActivity);
                        }
                    }
                    else {
                        // On collapse, l_wasUnRead is true only on the click that just marked the
                        // row read, and then the unread colour is used. Any later collapse uses
                        // the read colour.
                        l_plusButton.setVisibility(View.VISIBLE);
                        l_txtView.setTextColor(l_wasUnRead ? l_unreadTxtColor : l_readTxtColor);
                        l_minusButton.setVisibility(View.GONE);

                        l_dataLay.setVisibility(View.GONE);
                        if (selectedGraghamExpandedItems.contains(l_tagStr)) {
                            selectedGraghamExpandedItems.remove(l_tagStr);
                        }
                    }
                }
            });

            // Exactly one of the two icons is visible at a time: the plus icon for collapsed rows,
            // the ic_menu_more icon for expanded ones.
            ImageView plusButton = new ImageView(this);
            plusButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
            plusButton.setImageResource(android.R.drawable.ic_menu_add);
            plusButton.setVisibility(View.VISIBLE);
            if (l_isItemExpanded) {
                plusButton.setVisibility(View.GONE);
            }
            m_viewDataMap.put(l_categTxt+"_PlusBut", plusButton);

            ImageView minusButton = new ImageView(this);
            minusButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
            minusButton.setImageResource(android.R.drawable.ic_menu_more);
            minusButton.setVisibility(View.GONE);
            if (l_isItemExpanded) {
                minusButton.setVisibility(View.VISIBLE);
            }
            m_viewDataMap.put(l_categTxt+"_MinusBut", minusButton);

            TextView l_txtView = new TextView(this);
            l_txtView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
            l_txtView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            boolean l_isUnRead = false;
            if (l_unReadCategTxt_MsgID_Map.containsKey(l_categTxt)) {
                l_isUnRead = true;
            }
            // The suffix marks unread or read. It keeps the leading space because the expand
            // handler replaces the marker together with that space.
            l_txtView.setText(l_categTxt + (l_isUnRead ? " \u272f" : " \u2713"));
            if (l_isItemExpanded) {
                l_txtView.setTextColor(l_expanedTitleColor);
            }
            else {
                l_txtView.setTextColor(l_isUnRead ? l_unreadTxtColor : l_readTxtColor);
            }
            l_txtView.setTextSize(16);
            l_txtView.setTypeface(null, Typeface.BOLD);
            m_viewDataMap.put(l_categTxt+"_TxtView", l_txtView);

            // The plus and minus controls are added only when the row has content. A title-only
            // row shows just its text.
            if (!isMsgOnlyTitle) {
                mainHeaderLayout.addView(plusButton);
                mainHeaderLayout.addView(minusButton);
            }
            mainHeaderLayout.addView(l_txtView);

            GradientDrawable shape2 = new GradientDrawable();
            shape2.setShape(GradientDrawable.RECTANGLE);
            shape2.setStroke(3, Color.BLACK);
            shape2.setCornerRadius(8);
            shape2.setColor(GenericUtil.getColorFromFile(getApplicationContext(), l_listItemColor));
            LinearLayout mainDataLayout = new LinearLayout(this);
            mainDataLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            mainDataLayout.setOrientation(LinearLayout.VERTICAL);
            mainDataLayout.setBackground(shape2);
            m_viewDataMap.put(l_categTxt+"_dataLay", mainDataLayout);
            // The colour resource ID is stored, not the resolved colour, because the listener
            // resolves it when it rebuilds the background.
            m_viewDataMap.put(l_categTxt+"_dataLayColor", l_listItemColor);

            mainDataLayout.setVisibility(View.GONE);
            if (l_isItemExpanded) {
                mainDataLayout.setVisibility(View.VISIBLE);
            }
            if (!isMsgOnlyTitle) {
                // Content is split on the separator string into one TextView per segment. A
                // segment that starts with "FileName=" shows as "..." instead of the raw file
                // reference.
                for (String content : l_contentTxt.split("dO_NoT_sPLIT_iT")) {

                    TextView l_contentTxt1 = new TextView(this);
                    l_contentTxt1.setPadding(10, 0, 0, 0);
                    l_contentTxt1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    l_contentTxt1.setGravity(Gravity.TOP);

                    if (content.startsWith("FileName=")) {
                        content = "...";
                    }
                    l_contentTxt1.setText(content);
                    l_contentTxt1.setTextColor(Color.WHITE);
                    l_contentTxt1.setTextSize(18);
                    l_contentTxt1.setTypeface(null, Typeface.NORMAL);

                    mainDataLayout.addView(l_contentTxt1);
                }
            }

            LinearLayout mainFooterLayout = new LinearLayout(this);
            mainFooterLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // The footer uses the same drawable object as the data layout, so both share one
            // background.
            mainFooterLayout.setBackground(shape2);

            // Each message adds three children in this order: header, data and footer.
            m_broadcastMsgsLayout.addView(mainHeaderLayout);
            m_broadcastMsgsLayout.addView(mainDataLayout);
            m_broadcastMsgsLayout.addView(mainFooterLayout);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled by returning true, but only the up arrow does
        // anything.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it finishes this activity through backToMainPage.
        backToMainPage();
    }

    private void backToMainPage() {
        finish();
    }

    /**
     * Always returns the same constant, so all expanded-row state goes into one set in
     * m_expandedItemsMap.
     */
    private String getSelectedGragham() {
        String l_selectedGraghamName = "Broadcast Message";
        return l_selectedGraghamName;
    }

    public static final void printForDebugging(String msg) {
    }

}
