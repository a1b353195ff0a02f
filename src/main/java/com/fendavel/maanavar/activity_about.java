/*
 * Runs one screen whose content depends on the "pageType" extra: an about page, key activation, a
 * naazhigai time calculator, an activation-key generator fed from received SMS, or the Settings
 * page. onCreate reveals the matching layout and wires the spinners. For Settings,
 * setOptionsFromDB reads stored values keyed "Settings|name" from DBUtil and applies them through
 * setSooriyaOptionValues. onBackPressed writes them back through saveCurrentSettings before
 * finishing. The four sunrise-source radio buttons share m_sooriyaOptionSelected, which decides
 * which inputs are enabled, while spinner selections write straight into MyMainActivity's static
 * sunrise and location globals.
 */
package com.fendavel.maanavar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;
import com.fendavel.maanavar.pojos.ActivationData;
import com.fendavel.maanavar.pojos.BannerData;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import static com.fendavel.maanavar.GenericUtil.getDateStrInDD_MM_YYYY_FORMAT_12HRformatByDate;
import static com.fendavel.maanavar.GenericUtil.getNameOfDay;
import static com.fendavel.maanavar.MyMainActivity.G_APP_ACTIVATED_VERSION;
import static com.fendavel.maanavar.MyMainActivity.G_LATITUDE;
import static com.fendavel.maanavar.MyMainActivity.G_LONGTITUE;
import static com.fendavel.maanavar.MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR;
import static com.fendavel.maanavar.MyMainActivity.G_SUN_SET_TIME_MM_SS_12HR;
import static com.fendavel.maanavar.MyMainActivity.lastLocationUpdateTime;

public class activity_about extends AppCompatActivity {
    /**
     * Maps the full sender number, as held in ActivationData, to its request data.
     * populateMobileListBox builds it and doParseCode reads it, adding the "+91" prefix back
     * because the spinner shows numbers with it removed.
     */
    TreeMap<String, ActivationData> m_mobileNumSmsDataMap;
    private SearchableSpinner m_mobileEnnListSpinner;
    private Spinner m_ver_spinner;
    /**
     * Both hold the same "pageType" extra. m_pageType picks the layout and the back behaviour;
     * m_pageId is the page key under which saveData and setOptionsFromDB store and read values.
     */
    private String m_pageType, m_pageId;
    private EditText m_getKeyEditBox, m_getKeyEditBox2;
    private TextView m_keyEditView;
    private DBUtil m_dbUtil;
    private Spinner m_udayaHrMin, m_asthaHrMin, m_oorinLattiLangtiListBox;
    /**
     * The two times are trimmed strings such as "06:00 " plus the AM or PM text, matched against
     * trimmed spinner items when a selection is restored. The third is the chosen place name, a
     * key of m_oorinLangtiLattiMap.
     */
    private String m_udayaHrMinSelectedVal, m_asthaHrMinSelectedVal, m_oorinLattiLangtiSelVal ;
    private RadioButton m_sooriya_time, m_sooriya_place, m_sooriya_gps, m_sooriya_lattiLongti ;
    private CheckBox m_lagnaMaiyaBhaaCheckBox, m_appExitOptionChkBox;
    private EditText m_emailIdsBox, m_slogamInputTxtBox, m_lattiEditTxt1, m_longtiEditTxt1, m_lattiEditTxt2, m_longtiEditTxt2 ;
    private static int m_numberOfAcitvationTries;
    private String m_lattiEditTxt1Val, m_longtiEditTxt1Val, m_lattiEditTxt2Val, m_longtiEditTxt2Val, m_sooriyaOptionSelected;
    private ImageView m_update_ver_img;
    private LinearLayout m_newVerUpdtLayout ;
    private ArrayList<String> m_sunRiseTimeList, m_sunSetTimeList;
    /**
     * Maps a place name to its "latitude|longitude" text. It is filled in onCreate from
     * DataFromFile and read when saving, so the numbers are stored beside the chosen name.
     */
    private HashMap<String, String> m_oorinLangtiLattiMap = new HashMap<>();
    /**
     * Ids of the selected first-page banner image views. Taps never leave it empty, and it is
     * stored joined by "|".
     */
    private ArrayList<String> m_bannerImgList = new ArrayList<>();
    private String m_whatIsNewPdfUrl;
    private String m_firstPageBgImg;


    private final int MAX_ACTIVATION_TRIES_ALLOWED = 6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below runs inside one try. An exception at any step shows
        // GenericUtil.messageBox and leaves the remaining setup, including setOptionsFromDB,
        // undone.
        try {
            // The theme is applied before super.onCreate and setContentView so the views inflated
            // from the layout pick it up.
            GenericUtil.setPageTheme(this);
            super.onCreate(savedInstanceState);
            MyMainActivity.addActivityReference(getClass().getSimpleName(), this);
            setContentView(R.layout.activity_about);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The extras are read without a null check, so this activity must be started with a
            // "pageType" string, as activateNextVersion does.
            Bundle b = getIntent().getExtras();
            m_pageType = m_pageId = b.getString("pageType");
            String pageTitle = "NotSet";
            m_dbUtil = new DBUtil(this);

            m_udayaHrMin = (Spinner) findViewById(R.id.udayaHrMin);
            m_asthaHrMin = (Spinner) findViewById(R.id.asthaHrMin);
            m_oorinLattiLangtiListBox = (Spinner) findViewById(R.id.oorinLangiLatti);
            m_sooriya_time = (RadioButton) findViewById(R.id.sooriyaUdhaya_Time);
            m_sooriya_place = (RadioButton) findViewById(R.id.sooriyaUdhaya_Place);
            m_sooriya_gps = (RadioButton) findViewById(R.id.sooriyaUdhaya_GPS);
            m_sooriya_lattiLongti = (RadioButton) findViewById(R.id.sooriyaUdhaya_LattiLongtiInput);
            m_lagnaMaiyaBhaaCheckBox = (CheckBox) findViewById(R.id.lagnaMaiyaBhaaCheckBox);
            m_appExitOptionChkBox = (CheckBox) findViewById(R.id.exitOptCheckBox);
            m_lattiEditTxt1 = (EditText) findViewById(R.id.lattiEditTxt1);
            m_lattiEditTxt2 = (EditText) findViewById(R.id.lattiEditTxt2);
            m_longtiEditTxt1 = (EditText) findViewById(R.id.longtiEditTxt1);
            m_longtiEditTxt2 = (EditText) findViewById(R.id.longtiEditTxt2);
            m_emailIdsBox = (EditText) findViewById(R.id.emailIdsBox);
            m_slogamInputTxtBox = (EditText) findViewById(R.id.slogamInputTxtBox);
            m_getKeyEditBox = (EditText) findViewById(R.id.getKeyEditBox);
            m_getKeyEditBox2 = (EditText) findViewById(R.id.getKeyEditBox2);
            m_keyEditView = (TextView) findViewById(R.id.keyEditView);
            m_ver_spinner = (Spinner) findViewById(R.id.ver_spinner);

            m_update_ver_img = (ImageView)findViewById(R.id.update_ver_img);
            m_mobileEnnListSpinner = (SearchableSpinner) findViewById(R.id.mobileEnnListSpinner);
            m_mobileEnnListSpinner.getSearchableListDialog().setTitle("அலைபேசி");
            m_newVerUpdtLayout=(LinearLayout)findViewById(R.id.newVerUpdtLayout);

            // Each page type only makes its own section visible. The view lookups above run for
            // every type, so those ids must exist in the layout whatever page is shown.
            if (m_pageType.equals("GuruVanakkam")) {
                pageTitle = getResources().getString(R.string.about_title);
                LinearLayout layout = (LinearLayout) GenericUtil.getViewByIdString("guruVanakkamLayout", this);
                layout.setVisibility(View.VISIBLE);
            }
            else if(m_pageType.equals("ActivateNow")){
                pageTitle = "Activate Now";
                LinearLayout layout = (LinearLayout) GenericUtil.getViewByIdString("activationLayout", this);
                layout.setVisibility(View.VISIBLE);
                GenericUtil.hideKeyboard(this);
            } else if (m_pageType.equals("ManiNaazhigaiClock")) {
                pageTitle = "மணி - நாழிகை கால்குலேட்டர்";
                LinearLayout layout = (LinearLayout) GenericUtil.getViewByIdString("maniNaazhigaiLayout", this);
                layout.setVisibility(View.VISIBLE);
                GenericUtil.hideKeyboard(this);
                // Today's date is shown as dd-MM-yyyy; a formatting failure is swallowed and
                // leaves the text null.
                final Date dateNow = new Date();
                SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
                String currentDateStr = null;
                try {
                    currentDateStr = ft.format(dateNow);
                }
                catch(Throwable t){}

                // A copy of now with the time pinned to 10:00:00 is passed for the weekday name,
                // so the day shown does not depend on the current hour.
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateNow);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.HOUR_OF_DAY, 10);
                String currenKizhamai = getNameOfDay(true, cal.getTime(), null);

                ((TextView) this.findViewById(R.id.dateTxtView3)).setText(currentDateStr);
                ((TextView) this.findViewById(R.id.maani_naazhigai_kizhamai)).setText(currenKizhamai);

                final TextView sooriayaUdhayamTxtView = ((TextView) this.findViewById(R.id.sooriayUdhayamTxtView));
                sooriayaUdhayamTxtView.setText("சூரிய உதயம்: " + G_SUN_RISE_TIME_MM_SS_12HR + " ");

                // The listener below captures this calendar and changes only its hour and minute,
                // so the date stays today while the naazhigai result follows the picked time. The
                // first call uses the current time with fromTimePicker false.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                setNaazhigaiVinaazhiTime(calendar.getTime(), false);

                TimePicker tp = ((TimePicker)this.findViewById(R.id.timePicker1));
                tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        Date d = calendar.getTime();
                        setNaazhigaiVinaazhiTime(d, true);
                    }
                });
            }
            else if (m_pageType.equals("GetActivationKey")) {
                pageTitle = "Get Activation Key";
                LinearLayout layout = (LinearLayout)GenericUtil.getViewByIdString("getKeyLayout", this);
                layout.setVisibility(View.VISIBLE);

                // Fills the version spinner with the three names in m_appVersionName and the
                // phone-number list read from received SMS.
                ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, m_appVersionName);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                m_ver_spinner.setAdapter(aa);
                populateMobileListBox();
            }
            else if (m_pageType.equals("Settings")) {

                pageTitle = "அமைப்பு";
                LinearLayout layout = (LinearLayout) GenericUtil.getViewByIdString("settingsLayout", this);
                layout.setVisibility(View.VISIBLE);


                // The update image is hidden once the activated version equals the last entry of
                // m_appVersionVal, which is 3.
                if(G_APP_ACTIVATED_VERSION==m_appVersionVal[m_appVersionVal.length - 1]){
                    m_update_ver_img.setVisibility(View.GONE);
                }

                int actVer   =G_APP_ACTIVATED_VERSION;

                if (m_udayaHrMin != null) {
                    // Builds 180 entries from 05:00 to 07:59 at one-minute steps, each padded with
                    // spaces around the time and the AM text. For example, i = 0 and j = 7 give "
                    // 05:07 " followed by the AM text; minutes below 10 get a leading zero.
                    String[] hrs = {"05", "06", "07"};
                    m_sunRiseTimeList = new ArrayList<String>();
                    ArrayList<String> s = new ArrayList<String>();
                    for (int i = 0; i < hrs.length; i++) {
                        for (int j = 0; j < 60; j++) {
                            String mm = j < 10 ? "0" + j + "" : j + "";
                            String val = " " + hrs[i] + ":" + mm + " " + GenericUtil.getAM_Txt() + " ";
                            s.add(val);
                            m_sunRiseTimeList.add(val);
                        }
                    }
                    ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, s);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    m_udayaHrMin.setAdapter(aa);
                    m_udayaHrMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes m_sunRiseTimeList directly because that list is
                            // filled in the same order as the adapter list s. The trimmed value
                            // becomes the app-wide sunrise time, and the shared latitude,
                            // longitude and last location time are zeroed alongside it.
                            m_udayaHrMinSelectedVal = m_sunRiseTimeList.get(position).trim();
                            G_SUN_RISE_TIME_MM_SS_12HR = m_udayaHrMinSelectedVal;
                            G_LATITUDE = 0.0;
                            G_LONGTITUE = 0.0;
                            lastLocationUpdateTime = 0;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                }
            }
            // Unlike the sunrise list, this block sits outside the Settings branch, so the sunset
            // spinner is filled for every page type. Its 180 entries run from 05:00 to 07:59 with
            // the PM text.
            if (m_asthaHrMin != null) {
                String[] hrs = {"05", "06", "07"};
                m_sunSetTimeList = new ArrayList<String>();
                ArrayList<String> s = new ArrayList<String>();
                for (int i = 0; i < hrs.length; i++) {
                    for (int j = 0; j < 60; j++) {
                        String mm = j < 10 ? "0" + j + "" : j + "";
                        String val = " " + hrs[i] + ":" + mm + " " + GenericUtil.getPM_Txt() + " ";
                        s.add(val);
                        m_sunSetTimeList.add(val);
                    }
                }
                ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, s);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                m_asthaHrMin.setAdapter(aa);
                m_asthaHrMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Same rule as the sunrise spinner: the position maps to m_sunSetTimeList,
                        // the trimmed text becomes the app-wide sunset time and the shared
                        // location values are zeroed.
                        m_asthaHrMinSelectedVal = m_sunSetTimeList.get(position).trim();
                        G_SUN_SET_TIME_MM_SS_12HR = m_asthaHrMinSelectedVal;
                        G_LATITUDE = 0.0;
                        G_LONGTITUE = 0.0;
                        lastLocationUpdateTime = 0;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }


            // Every page type also fills the place list, and index 0 is never listed. Each entry
            // is split on a literal pipe; the pipe sits in a character class because split takes a
            // regex. For an entry "Town|12.5|78.1", the spinner gets "Town" and the map stores
            // "12.5|78.1".
            String[] s = DataFromFile.GET_LATTI_LANGTI_ARRAY();
            ArrayList<String> x = new ArrayList<String>();
            for(int i =1 ;i<s.length;i++){
                String v = s[i];
                String[] y = v.split("[" + "|"+ "]");
                x.add(y[0]);
                m_oorinLangtiLattiMap.put(y[0], y[1]+"|"+y[2]);
            }
            ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, x);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            m_oorinLattiLangtiListBox.setAdapter(aa);
            m_oorinLattiLangtiListBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the place name is kept here; its coordinates are looked up from
                    // m_oorinLangtiLattiMap when saving.
                    m_oorinLattiLangtiSelVal = (String)m_oorinLattiLangtiListBox.getItemAtPosition(position);
                    G_LATITUDE = 0.0;
                    G_LONGTITUE = 0.0;
                    lastLocationUpdateTime = 0;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            GenericUtil.setPageTitle(this, pageTitle);

            // Runs last so stored values are applied to spinners that already have their adapters.
            setOptionsFromDB();
        }
        catch(Exception e){
            GenericUtil.messageBox(this, e);
        }
    }
    /**
     * Gets the naazhigai and vinaazhigai text for d from GenericUtil, measured against the
     * app-wide sunrise string, and shows it. fromTimePicker is passed through unchanged.
     */
    private void setNaazhigaiVinaazhiTime(Date d, boolean fromTimePicker){
        String naadi = GenericUtil.getNaazhigaiVinaazhigai(G_SUN_RISE_TIME_MM_SS_12HR, d, fromTimePicker);
        TextView naadiTxtView = ((TextView)this.findViewById(R.id.naazhigaiVinaazhiTxtView));
        naadiTxtView.setText(naadi);
    }



    /**
     * Gives the one image among bg_10 to bg_15 whose id equals bgimg the selected border and the
     * rest the plain border. It then uses the same name as the drawable for this page's background
     * and for the shared THEME_BG_IMG_NAME. A name outside that range selects nothing and leaves
     * m_firstPageBgImg unchanged; a failing lookup for one id is logged and the loop goes on.
     */
    public void setFirstPageBgImg(String bgimg) {

        for(int i = 10; i <= 15; i++ ) {
            String id = "bg_" + i;
            try {
                ImageView iview = (ImageView)GenericUtil.getViewByIdString(id, this);
                if(id.equals(bgimg)) {
                    iview.setBackgroundResource(R.drawable.bg_img_view_border_selected);
                    m_firstPageBgImg = bgimg;
                    MyMainActivity.THEME_BG_IMG_NAME = bgimg;
                    LinearLayout lLayout = (LinearLayout)findViewById(R.id.activity_about);
                    // getIdentifier resolves the drawable from its name string, so each view id in
                    // the range must also be a drawable name.
                    lLayout.setBackgroundResource(getResources().getIdentifier(MyMainActivity.THEME_BG_IMG_NAME,"drawable", getPackageName()));
                }
                else {
                    iview.setBackgroundResource(R.drawable.bg_img_view_border);
                }
            } catch (Throwable t) {
                GenericUtil.printStackTrace(t);
            }
        }
    }

    private final int APK_DOWNLOAD_NOT_STARTED = 0;
    private final int APK_DOWNLOAD_RUNNING = 2;
    private final int APK_DOWNLOAD_COMPLETE = 3;
    /**
     * downloadLatestApk checks this status so that a second start is refused while a download is
     * marked running.
     */
    private int m_apkDownloadStatus = APK_DOWNLOAD_NOT_STARTED;

    private int m_raamaSitaHanumanTxtClickCount = 0;
    // Ten taps on the text reset the download schedule and the cached news and banner data
    public void skipDownloadSchedule(View view) {
        String tag = view.getTag().toString();
        if("RaamaSitaHanumanTxt".equals(tag)) {
            ++m_raamaSitaHanumanTxtClickCount;
            // Fires only on exactly the tenth tap. The counter is never reset, so later taps on
            // the same instance do nothing.
            if(m_raamaSitaHanumanTxtClickCount == 10) {
                Calendar c = Calendar.getInstance();
                // Stores the last download date as two days before today, for example the 8th when
                // tapped on the 10th. It then zeroes the stored banner, message and APK timestamps
                // and deletes the broadcast news and every stored banner.
                c.add(Calendar.DAY_OF_MONTH, -2);
                String downldDateStr = getDateStrInDD_MM_YYYY_FORMAT_12HRformatByDate(c.getTime());
                m_dbUtil.addOrUpdateIdNameValueData("Settings", "LastSuccAdDownloadDate2", downldDateStr);

                m_dbUtil.addOrUpdateIdNameValueData("MyMainActivityPage", "BANN_LAST_MODIF_DT", "0");
                m_dbUtil.addOrUpdateIdNameValueData("MyMainActivityPage", "MSG_PUBL_TIME_MS", "0");
                m_dbUtil.addOrUpdateIdNameValueData("MyMainActivityPage", "LAST_APK_VER_DT", "0");

                m_dbUtil.deleteBroadcastNews(-1, "0");
                List<BannerData> list = m_dbUtil.getBannerData(null, false);
                for(BannerData bd : list) {
                    m_dbUtil.deleteBannerData(bd);
                }
                String msg = "குருப்யோ நம: குருவே சரணம் !!!";
                GenericUtil.showToastMessage(this, msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0);
            }
        }
    }

    /**
     * Display names for the version spinner, in the same order as m_appVersionVal; the trailing
     * comma adds no element.
     */
    private String[] m_appVersionName = {"அடிப்படை (V1)", "உயர்நிலை (V2)","முதுநிலை (V3)",};
    public static final int[] m_appVersionVal = {1, 2, 3};

    /**
     * Click handler for the background thumbnails; the tapped view's tag must be one of the bg_
     * ids.
     */
    public void setFirstPageBgImg(View view) {
        String imgId = view.getTag().toString();
        setFirstPageBgImg(imgId);
    }

    /**
     * Gives every id in m_bannerImgList the selected border without clearing any other border, so
     * it suits the single call on load from setOptionsFromDB.
     */
    public void setFirstPageBannerImgFromList() {
        Iterator<String> itr = m_bannerImgList.iterator();
        while(itr.hasNext()) {
            String id = itr.next();
            ImageView iview = (ImageView)GenericUtil.getViewByIdString(id, this);
            iview.setBackgroundResource(R.drawable.bg_img_view_border_selected);
        }
        setFirstPageBannerLabel();
    }

    /**
     * Toggles the tapped banner. An unselected id is added and bordered; a selected one is removed
     * only if another stays selected, so taps never empty the list. The label then shows the new
     * count.
     */
    public void setFirstPageBannerImg(View view) {
        String imgId = view.getTag().toString();
        ImageView iview = (ImageView)GenericUtil.getViewByIdString(imgId, this);

        if(m_bannerImgList.contains(imgId)) {
            if(m_bannerImgList.size() > 1) {
                m_bannerImgList.remove(imgId);
                iview.setBackgroundResource(R.drawable.bg_img_view_border);
            }
        }
        else {
            m_bannerImgList.add(imgId);
            iview.setBackgroundResource(R.drawable.bg_img_view_border_selected);
        }
        setFirstPageBannerLabel();
    }

    private void setFirstPageBannerLabel() {
        String msg = "முன்பக்க  Banner Images [ " +m_bannerImgList.size() + " ]";
        ((TextView)findViewById(R.id.firstPageBannerImgLabel)).setText(msg);
    }

    /**
     * Reads received SMS that carry the key-request prefix, shows each sender number with "+91"
     * removed and keys the map by the full number. Any selection change clears the shown key so it
     * cannot be mistaken for the new number's.
     */
    private void populateMobileListBox() {
        ArrayList<ActivationData> list = GenericUtil.readSMS(this, "SriHariMaanavarAppKeyReq_");
        ArrayList<String> list2 = new ArrayList<>();
        m_mobileNumSmsDataMap = new TreeMap<>();
        for(ActivationData data: list) {
            list2.add(data.getMobileNumber().replace("+91",""));
            m_mobileNumSmsDataMap.put(data.getMobileNumber(), data);
        }

        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.spinner_item, list2);
        m_mobileEnnListSpinner.setAdapter(aa);
        m_mobileEnnListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                m_keyEditView.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shared handler for the refresh icon, the view-key button and the send-key button, told apart
     * by tag; refresh rebuilds the list and returns. Otherwise the selected sender's mobile id
     * code is split on "_" and its first two parts are joined again, so "AB_CD_EF" gives "AB_CD".
     * A key is made only when both parts are non-blank.
     */
    public void doParseCode(View view) {
        String tag = view.getTag().toString();
        m_keyEditView.setText("");
        if(tag.equals("refreshMobListIcon")) {
            populateMobileListBox();
            GenericUtil.showToastMessage(this, "Refresh is done !!!", Toast.LENGTH_SHORT, Gravity.TOP, 0);
            return;
        }

        // The spinner item lacks the "+91" prefix, so it is added back for the map lookup.
        String phoneIdArr=m_mobileEnnListSpinner.getSelectedItem().toString();
        String phoneID = m_mobileNumSmsDataMap.get("+91"+phoneIdArr).getMobileIdCode();
        String[] phoneIdCode=phoneID.split("_");
         String combinedPhoneId=phoneIdCode[0]+"_"+phoneIdCode[1];

        int version = m_ver_spinner.getSelectedItemPosition();
        String line = null;

        if(phoneIdCode[0]!=null&&! phoneIdCode[0].trim().isEmpty() && phoneIdCode[1]!=null &&! phoneIdCode[1].trim().isEmpty()) {
            // Keys are always generated for version 3, whatever the spinner shows
            line = GenericUtil.getActivationCode_New(combinedPhoneId, 3);

            if(tag.equals("viewKeyButton")){
                m_keyEditView.setText(line);
            }
        }

        if(line != null) {
            // The SMS goes to the number as shown, without "+91", with the key after the
            // "SriHariMaanavarApp_ActivationKey:" prefix. Send failures are toasted with the error
            // message and logged.
            if(tag.equals("sendKeyButton")) {
                String mobileNum =phoneIdArr;
                try {
                    String msg = "SriHariMaanavarApp_ActivationKey:" +line;
                    GenericUtil.sendAutoSMS(mobileNum, msg);
                    GenericUtil.showToastMessage(this, "Activation Key sent successfully for " + mobileNum + " !!!", Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
                } catch(Throwable t) {
                    GenericUtil.showToastMessage(this, "Failed to send Activation Key for " + mobileNum + ", Error=" + t.getMessage(), Toast.LENGTH_SHORT, Gravity.CENTER_HORIZONTAL);
                    GenericUtil.printStackTrace(t);
                }
            }
        } else {
            GenericUtil.showToastMessage(this, "Activation Key not generated for " + phoneIdArr +".", Toast.LENGTH_SHORT, Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Empties both key input boxes and the shown key, then puts the cursor at the start of the
     * first box.
     */
    public void clearFields(View view) {
        m_getKeyEditBox.setText("");
        m_getKeyEditBox2.setText("");
        m_keyEditView.setText("");
        m_getKeyEditBox.requestFocus();
        m_getKeyEditBox.setSelection(0);
    }

    /**
     * Loads every stored value for this page into a map keyed "<page>|<option>"; only the Settings
     * page reads anything from it. Missing values fall back to defaults: 06:00 with the AM or PM
     * text, an unchecked lagna box, background bg_10, banner bnr_10 and empty coordinate texts.
     */
    private void setOptionsFromDB(){
         HashMap<String, String> valMap = m_dbUtil.getIdName_ValueMap(m_pageId, null);
        String objId, optionName;

        if(m_pageId.equals("Settings")) {

            optionName = "udayaHrMin";
            objId = "Settings|"+optionName;
            String val = valMap.get(objId);
            // The default matches the trimmed form of a spinner entry, so setSooriyaOptionValues
            // can find and select it.
            if(val == null)
                val = "06:00 " + GenericUtil.getAM_Txt();
            m_udayaHrMinSelectedVal = val;

            optionName = "asthaHrMin";
            objId = "Settings|"+optionName;
            val = valMap.get(objId);
            if(val == null)
                val = "06:00 " + GenericUtil.getPM_Txt();
            m_asthaHrMinSelectedVal = val;

            optionName = "lagnaMaiyaBhaavagam";
            objId = "Settings|"+optionName;
            val = valMap.get(objId);
            if(val == null)
                val = "false";
            m_lagnaMaiyaBhaaCheckBox.setChecked(Boolean.valueOf(val));

            optionName = "Email_Ids";
            objId = "Settings|"+optionName;
            val = valMap.get(objId);
            if(val != null && ! val.isEmpty())
                m_emailIdsBox.setText(val);

            optionName = "FirstPageBgImg";
            objId = "Settings|"+optionName;
            val = valMap.get(objId);
            if(val != null && ! val.isEmpty()) {
                setFirstPageBgImg(val);
            } else {
                setFirstPageBgImg("bg_10");
            }

            optionName = "gpsSooriyaUdhayam";
            objId = "Settings|"+optionName;
            val = valMap.get(objId);

            optionName = "sooriyaOptionSelected";
            objId = "Settings|"+optionName;
            m_sooriyaOptionSelected = valMap.get(objId);

            optionName =  "oorinLattiLangtiSelVal";
            objId =  "Settings|"+optionName;
            m_oorinLattiLangtiSelVal = valMap.get(objId);

            optionName = "lattiEditTxt1Val";
            objId =  "Settings|"+optionName;
            val = valMap.get(objId);
            m_lattiEditTxt1Val = val == null? "" : val;

            optionName = "lattiEditTxt2Val";
            objId =  "Settings|"+optionName;
            val = valMap.get(objId);
            m_lattiEditTxt2Val = val == null? "" : val;

            optionName = "longtiEditTxt1Val";
            objId =  "Settings|"+optionName;
            val = valMap.get(objId);
            m_longtiEditTxt1Val = val == null? "" : val;


            optionName = "longtiEditTxt2Val";
            objId =  "Settings|"+optionName;
            val = valMap.get(objId);
            m_longtiEditTxt2Val = val == null? "" : val;

            optionName = "appExitOptionVal";
            objId = "Settings|"+optionName;
            val = valMap.get(objId);
            m_appExitOptionChkBox.setChecked(true);
            final boolean paintExitSelected = true;
            // With true, setSooriyaOptionValues checks the stored radio button and restores the
            // spinner selections and coordinate texts loaded above. Those fields must therefore be
            // read before this call.
            setSooriyaOptionValues(paintExitSelected);

            optionName = "firstPageBannerSelImgs";
            objId = "Settings|"+optionName;
            val = valMap.get(objId);
            m_bannerImgList.clear();
            if(val != null && ! val.isEmpty()) {
                // saveCurrentSettings stores the ids joined by "|", and they are split on a
                // literal pipe here. An empty or missing value selects bnr_10 alone.
                String[] list = val.split("["+"|"+"]");
                for(String bimg: list) {
                    m_bannerImgList.add(bimg);
                }

            } else {
                m_bannerImgList.add("bnr_10");
            }
            setFirstPageBannerImgFromList();

            // The installed versionName stays null if the package lookup fails, which makes both
            // comparisons below false.
            String apkVersionCurrOnDevice = null;
            try {
                apkVersionCurrOnDevice = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            } catch (Throwable t) {
                GenericUtil.printStackTrace(t);
            }

            optionName = "APP_VER_LATEST";
            objId = "Settings|" + optionName;
            String apkVersionLatestInServer = val = valMap.get(objId);
            m_apkVersionFromServer = apkVersionLatestInServer;

            optionName = "APP_VER_CURR";
            objId = "Settings|" + optionName;
            String apkversionCurr = val = valMap.get(objId);

            optionName = "WHATS_NEW_LATEST";
            objId = "Settings|" + optionName;
            String whatsNewPdfLatest = val = valMap.get(objId);

            optionName = "WHATS_NEW_CURR";
            objId = "Settings|" + optionName;
            String whatsNewPdfCurr =  val = valMap.get(objId);
            String centerName =  val = valMap.get("Settings|CENTER_NM");
            TextView centerNameTxtView = (TextView)findViewById(R.id.centerNameVal);
            centerNameTxtView.setText(centerName);

            // Picks the release notes that match the installed build. For example, installed "2.0"
            // with APP_VER_CURR "1.9" and APP_VER_LATEST "2.0" selects WHATS_NEW_LATEST. If
            // neither matches, the URL stays null and the button is hidden.
            if(apkversionCurr!= null && apkversionCurr.equals(apkVersionCurrOnDevice)) {
                m_whatIsNewPdfUrl = whatsNewPdfCurr;
            }
            else if(apkVersionLatestInServer != null && apkVersionLatestInServer.equals(apkVersionCurrOnDevice)) {
                m_whatIsNewPdfUrl = whatsNewPdfLatest;
            }

            if(m_whatIsNewPdfUrl != null && ! m_whatIsNewPdfUrl.isEmpty()){
                ((Button)findViewById(R.id.whatIsNewButt)).setVisibility(View.VISIBLE);
            } else {
                ((Button)findViewById(R.id.whatIsNewButt)).setVisibility(View.GONE);
            }


            optionName = "APK_URL_LATEST";
            objId = "Settings|" + optionName;
            // A null URL here makes downloadLatestApk open the website instead of going through
            // DownloadManager.
            m_apkUrlToDownload = val = valMap.get(objId);
        }

    }

    private int m_navagraghaClickCount = 0;
    @Override
    public void onResume() {
        super.onResume();
        // Resets the tap counter each time the page returns, so the hidden page needs six fresh
        // taps again.
        m_navagraghaClickCount = 0;
    }
    // More than five taps open the old Jaamakkol page
    public void onTouchingNavagraghas(View view) {
        ++m_navagraghaClickCount;
        // Every tap past the fifth starts the page again, not just the sixth.
        if(m_navagraghaClickCount > 5) {
            Intent intent = new Intent(this, activity_jaamakkol_old.class);
            intent.putExtra("pageType", "Jaamakkol_old");
            startActivity(intent);
        }
    }

    public void onTouchingGaneshaa(View view) {
    }



    /**
     * Writes each setting under this page's id through saveData. onBackPressed calls it on the
     * Settings page, so values are kept when leaving by back or by the home arrow.
     */
    public void saveCurrentSettings(){
        saveData("udayaHrMin", m_udayaHrMinSelectedVal);
        saveData("asthaHrMin", m_asthaHrMinSelectedVal);
        saveData("lagnaMaiyaBhaavagam", ""+m_lagnaMaiyaBhaaCheckBox.isChecked());


        String emailIds  = m_emailIdsBox.getText().toString();
        // Blank input is stored as an empty string rather than the whitespace typed.
        emailIds = emailIds == null || emailIds.trim().isEmpty()? "" : emailIds;
        saveData("Email_Ids", emailIds);

        if(m_firstPageBgImg != null) {
            saveData("FirstPageBgImg", m_firstPageBgImg);
        }


        // A GPS choice without both location permissions switches the controls back to the manual
        // time option before saving.
        if(m_sooriya_gps.isChecked()) {
            if(! isGpsPermissionSet()) {
                m_sooriya_gps.setChecked(false);
                m_sooriya_time.setChecked(true);
                m_udayaHrMin.setEnabled(true);
                m_asthaHrMin.setEnabled(true);
            }
        }
        saveData("sooriyaOptionSelected", m_sooriyaOptionSelected);
        saveData("oorinLattiLangtiSelVal", m_oorinLattiLangtiSelVal);

        // Stores the chosen place's "latitude|longitude" text beside its name; an unknown or null
        // name gives null.
        String x = m_oorinLangtiLattiMap.get(m_oorinLattiLangtiSelVal);
        saveData("oorinLattiLangtiNums", x);

        String lattiEditTxt1Value = m_lattiEditTxt1.getText().toString();
            lattiEditTxt1Value =  lattiEditTxt1Value == null ?  "" :   lattiEditTxt1Value;
        saveData("lattiEditTxt1Val", lattiEditTxt1Value);

        String lattiEditTxt2Value = m_lattiEditTxt2.getText().toString();
        lattiEditTxt2Value =  lattiEditTxt2Value == null ?  "" :   lattiEditTxt2Value;
        saveData("lattiEditTxt2Val", lattiEditTxt2Value);

        String longtiEditTxt1Value = m_longtiEditTxt1.getText().toString();
        longtiEditTxt1Value =  longtiEditTxt1Value == null ?  "" :   longtiEditTxt1Value;
        saveData("longtiEditTxt1Val", longtiEditTxt1Value);

        String longtiEditTxt2Value = m_longtiEditTxt2.getText().toString();
        longtiEditTxt2Value =  longtiEditTxt2Value == null ?  "" :   longtiEditTxt2Value;
        saveData("longtiEditTxt2Val", longtiEditTxt2Value);

        saveData("appExitOptionVal", ""+m_appExitOptionChkBox.isChecked());



        // Joins the banner ids with "|", so [bnr_10, bnr_12] gives "bnr_10|bnr_12", the form
        // setOptionsFromDB splits.
        String val = null;
        for(String img : m_bannerImgList) {
            if(val == null) {
                val = img;
            }
            else {
                val = val + "|" + img;
            }
        }
        saveData("firstPageBannerSelImgs", val);
    }

    /**
     * Click handler for the four sunrise-source radio buttons. It ignores other tags and taps when
     * none is checked. A newly chosen tag becomes m_sooriyaOptionSelected and is applied without
     * re-checking its button, since the tap already checked it. The loop then clears the selected
     * state, which is separate from checked, of the other three.
     */
    public void setngsRadioListener(View view) {
        String tag = view.getTag().toString();
        final String[] radioBtns = {"sooriyaUdhaya_LattiLongtiInput", "sooriyaUdhaya_Time", "sooriyaUdhaya_Place", "sooriyaUdhaya_GPS"};

        if(tag == null|| ! tag.startsWith("sooriyaUdhaya_") ||
           ! (m_sooriya_time.isChecked() || m_sooriya_place.isChecked() || m_sooriya_gps.isChecked() || m_sooriya_lattiLongti.isChecked()))
            return;

        if(m_sooriyaOptionSelected == null || ! m_sooriyaOptionSelected.equals(tag)) {
            m_sooriyaOptionSelected = tag;
            setSooriyaOptionValues(false);
        }
        for(int i = 0; i < radioBtns.length; i++) {
            String val = radioBtns[i];
            RadioButton rbtn = (RadioButton) GenericUtil.getViewByIdString(val, this);
            if(! val.equals(tag))
                rbtn.setSelected(false);
        }
    }

    /**
     * Enables the inputs for the chosen sunrise source and unchecks the other radio buttons. Time
     * enables the two time spinners, Place the place list, LattiLongtiInput the four coordinate
     * boxes, and GPS none of them. A null choice defaults to Time. setInitialVal true also checks
     * the chosen button and restores saved selections.
     */
    private void setSooriyaOptionValues(boolean setInitialVal) {
        if(m_sooriyaOptionSelected == null)
            m_sooriyaOptionSelected = "sooriyaUdhaya_Time";

        if("sooriyaUdhaya_Time".equals(m_sooriyaOptionSelected)) {
            if(setInitialVal)
                m_sooriya_time.setChecked(true);
            m_sooriya_place.setChecked(false);
            m_sooriya_gps.setChecked(false);
            m_udayaHrMin.setEnabled(true);
            m_asthaHrMin.setEnabled(true);
            m_oorinLattiLangtiListBox.setEnabled(false);
            m_sooriya_lattiLongti.setChecked(false);
            setLattiLongtiInputs(false);
        }
        else if("sooriyaUdhaya_Place".equals(m_sooriyaOptionSelected)) {
            m_sooriya_time.setChecked(false);
            if(setInitialVal)
                m_sooriya_place.setChecked(true);
            m_sooriya_gps.setChecked(false);
            m_udayaHrMin.setEnabled(false);
            m_asthaHrMin.setEnabled(false);
            m_oorinLattiLangtiListBox.setEnabled(true);
            m_sooriya_lattiLongti.setChecked(false);
            setLattiLongtiInputs(false);
        }

        else if("sooriyaUdhaya_GPS".equals(m_sooriyaOptionSelected)) {
            if(setInitialVal) {
                m_sooriya_gps.setChecked(true);
            }
            // Without both location permissions, the screen falls back to the Time controls and
            // asks for each permission separately, while m_sooriyaOptionSelected stays on GPS.
            if(! isGpsPermissionSet()) {
                m_sooriya_time.setChecked(true);
                m_udayaHrMin.setEnabled(true);
                m_asthaHrMin.setEnabled(true);
                m_sooriya_gps.setChecked(false);
                m_sooriya_lattiLongti.setChecked(false);
                setLattiLongtiInputs(false);
                askPermFineAllocation();
                askPermCoarseLocation();
            }
            else {
                m_sooriya_time.setChecked(false);
                m_udayaHrMin.setEnabled(false);
                m_asthaHrMin.setEnabled(false);
                m_sooriya_place.setChecked(false);
                m_oorinLattiLangtiListBox.setEnabled(false);
                m_sooriya_lattiLongti.setChecked(false);
                setLattiLongtiInputs(false);
            }
        }

        else if("sooriyaUdhaya_LattiLongtiInput".equals(m_sooriyaOptionSelected)) {
            if(setInitialVal)
                m_sooriya_lattiLongti.setChecked(true);
            m_sooriya_time.setChecked(false);
            m_udayaHrMin.setEnabled(false);
            m_asthaHrMin.setEnabled(false);
            m_sooriya_place.setChecked(false);
            m_oorinLattiLangtiListBox.setEnabled(false);
            m_sooriya_gps.setChecked(false);
            setLattiLongtiInputs(true);
        }

        // The time spinners are restored by scanning every item and comparing trimmed text, since
        // their entries are padded with spaces; the place list is compared as is.
        if(setInitialVal) {
            if(m_udayaHrMinSelectedVal != null) {
                for(int i=0; i<m_udayaHrMin.getCount(); i++) {
                    String currentItemVal = (String)m_udayaHrMin.getItemAtPosition(i);
                    if(currentItemVal.trim().equals(m_udayaHrMinSelectedVal)) {
                        m_udayaHrMin.setSelection(i);
                    }
                }
            }
            if(m_asthaHrMinSelectedVal != null) {
                for(int i=0; i<m_asthaHrMin.getCount(); i++) {
                    String currentItemVal = (String)m_asthaHrMin.getItemAtPosition(i);
                    if(currentItemVal.trim().equals(m_asthaHrMinSelectedVal)) {
                        m_asthaHrMin.setSelection(i);
                    }
                }
            }

            if(m_oorinLattiLangtiSelVal != null) {
                for(int j=0; j < m_oorinLattiLangtiListBox.getCount(); j++) {
                    String currentItemVal_oorinLanti = (String)m_oorinLattiLangtiListBox.getItemAtPosition(j);
                    if(currentItemVal_oorinLanti.equals(m_oorinLattiLangtiSelVal)) {
                        m_oorinLattiLangtiListBox.setSelection(j);
                    }
                }
            }

            m_lattiEditTxt1.setText(m_lattiEditTxt1Val);
            m_lattiEditTxt2.setText(m_lattiEditTxt2Val);
            m_longtiEditTxt1.setText(m_longtiEditTxt1Val);
            m_longtiEditTxt2.setText(m_longtiEditTxt2Val);
        }
    }

    /**
     * True enables the four coordinate boxes with black text; false disables them with grey text.
     */
    private void setLattiLongtiInputs(boolean d) {
        int color = d ? Color.BLACK : Color.GRAY;

        m_lattiEditTxt1.setEnabled(d);
        m_lattiEditTxt2.setEnabled(d);
        m_longtiEditTxt1.setEnabled(d);
        m_longtiEditTxt2.setEnabled(d);


        m_lattiEditTxt1.setTextColor(color);
        m_lattiEditTxt2.setTextColor(color);
        m_longtiEditTxt1.setTextColor(color);
        m_longtiEditTxt2.setTextColor(color);

    }

    public void setngschkBoxListener(View view) {
        String tag = view.getTag().toString();
        if("gpsCheckBox".equals(tag)) {

        }
        else if("exitOptCheckBox".equals(tag)) {

        }
    }

    /**
     * True only when both fine and coarse location are granted.
     */
    private boolean isGpsPermissionSet() {
        boolean r1 = GenericUtil.isPermissionSet(this, Manifest.permission.ACCESS_FINE_LOCATION) ;
        boolean r2 = GenericUtil.isPermissionSet(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return r1 && r2;
    }

    /**
     * Prefixing with "" turns a null value into the text "null", so every call writes a row under
     * m_pageId.
     */
    private void saveData(String col_name, String col_val) {
        m_dbUtil.addOrUpdateIdNameValueData(m_pageId, col_name, "" + col_val);
    }

    /**
     * Checks run in order: a non-blank key once every "ActivationKey:" is removed, storage
     * permission, phone-state permission, a readable phone id, then DeviceActivationKey
     * validation. Each failure toasts and returns. A missing phone-state permission is also
     * requested, so the user taps again after granting it.
     */
    public void doActivateCode(View view) {
        EditText codeObj = (EditText)GenericUtil.getViewByIdString("activationCodeBox", this);
        String activationCode = codeObj.getText().toString();

        boolean err = activationCode == null || activationCode.trim().isEmpty();
        if(! err) {
            activationCode = activationCode.trim().replace("ActivationKey:", "");
            err = activationCode.trim().isEmpty();
        }
        if(err) {
            GenericUtil.showToastMessage(this, "Provide Activiation Key !!!", Toast.LENGTH_SHORT, Gravity.CENTER, 2);
            return;
        }

         boolean isPermGranted = false;
        try{
            isPermGranted = GenericUtil.isPermissionsGranted(this);
        }
        catch(Throwable t){}

        // Passes if either the grouped permission check or both storage read and write permissions
        // succeed; an exception from the grouped check counts as not granted.
        isPermGranted = isPermGranted ||
                            (GenericUtil.isWriteStoragePermissionGranted(this) &&
                            GenericUtil.isReadStoragePermissionGranted(this));
        if(! isPermGranted) {
            GenericUtil.showToastMessage(this, "Waiting for required permission !!!", Toast.LENGTH_SHORT, Gravity.TOP, 2);
            return;
        }

        boolean isReadPhoneStateSet = GenericUtil.isReadPhoneStateSet(this);
        if(! isReadPhoneStateSet) {
            askPermissions();
            GenericUtil.showToastMessage(this, "Waiting for required permission !!!", Toast.LENGTH_SHORT, Gravity.TOP, 2);
            return;
        }

        final String constDeviceCurrentPhoneId = GenericUtil.getPhoneIds(this);
        if(constDeviceCurrentPhoneId == null || constDeviceCurrentPhoneId.trim().isEmpty()) {
            GenericUtil.showToastMessage(this, "Required Phone Permission is not set. Try after setting it !!!", Toast.LENGTH_LONG, Gravity.TOP, 1);
            return;
        }

        boolean validateEnteredKey = DeviceActivationKey.validateEnteredKey(getApplicationContext(), activationCode);
        if(validateEnteredKey){
            isPermGranted = false;
            try{
                isPermGranted = GenericUtil.isPermissionsGranted(this);
            }
            catch(Throwable t){}

            isPermGranted = isPermGranted ||
                    (GenericUtil.isWriteStoragePermissionGranted(this) &&
                            GenericUtil.isReadStoragePermissionGranted(this));
            if(! isPermGranted) {
                GenericUtil.showToastMessage(this, "Waiting for required permission !!!", Toast.LENGTH_SHORT, Gravity.TOP, 2);
                return;
            }

            // A valid key is stored with its mobile code and version 3 under MyMainActivityPage
            // and is also kept in the static CURRENT_MOB_CODE.
            m_dbUtil.addOrUpdateIdNameValueData("MyMainActivityPage", "Activation_Code",   activationCode);
            MyMainActivity.CURRENT_MOB_CODE =activationCode;
            m_dbUtil.addOrUpdateIdNameValueData("MyMainActivityPage", "CURRENT_MOB_CODE",   MyMainActivity.CURRENT_MOB_CODE);
            m_dbUtil.addOrUpdateIdNameValueData("MyMainActivityPage", "Activated_Version",   "3");

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent(getApplicationContext(), MyMainActivity.class);
                        intent.putExtra("AppActivated", "Yes");
                        intent.putExtra("Activated_Version", "3");
                        startActivity(intent);

                    }
                }
            };

            final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            LayoutInflater inflater = getLayoutInflater();

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
          View dialogLayout =   inflater.inflate(R.layout.alert_dialog_cust_title, null);
            final LinearLayout parentLayout = (LinearLayout)dialogLayout.findViewById(R.id.llsubhead);
            parentLayout.setBackgroundColor(GenericUtil.getColorFromFile(this, R.color.colorGreen));
            builder.setCustomTitle(dialogLayout);

            // The dialog cannot be dismissed by back or by an outside tap; its only button opens
            // MyMainActivity with the activation extras.
            builder.setCancelable(false);

            ((TextView)dialogLayout.findViewById(R.id.exemptionSubHeading4)).setText("வாழ்த்துக்கள்!!!");
            // The message TextView is looked up after show() because it exists only then, and its
            // text size is then set to 14.
            AlertDialog alertDialogBuilder=builder.setMessage(" குருவருளாலும் திருவருளாலும் என்னால் இந்த செயலியை உருவாக்க முடிந்தது. \n இந்த செயலியை உருவாக்க ஊக்கமும் ஒத்துழைப்பும் வழங்கிய எனது  குரு\n\n திரு கதிரவா ஐயாவிற்கு எனது நன்றிகள். \uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F\n\n உங்கள் ஜோதிட ஞானம் மேலும் அபிவிருத்தியாக வாழ்த்துக்கள். \n\n குருவே சரணம் !!!\n\nநன்றி \nநாமக்கல் மைய மாணவர். ")
                    .setPositiveButton("தொடர்க...", dialogClickListener)

                    .show();

            ((TextView)alertDialogBuilder.findViewById(android.R.id.message))
                    .setTextSize(14);

        }
        else {
            String msg = "\ud83d\udc4e Activiation Key is ";
            String btnTxt = "OK";
            final String tag = "Failure";
            if(m_numberOfAcitvationTries > MAX_ACTIVATION_TRIES_ALLOWED) {
                  msg +=  " not correct.";

            } else
                  msg +=  " not correct ";

            GenericUtil.showMyDialog(this, 1, tag, msg, btnTxt);
        }
    }

    /**
     * Tag-dispatched handler. "deleteAllJadhakars" asks for confirmation first; on yes it deletes
     * every stored horoscope, clears the stored selected name and toasts by the deleted count,
     * with a different toast when nothing was found.
     */
    public void viewInfo(View view) {
        String tag = view.getTag().toString();
        if("notifSettings2".equals(tag)) {
        }
        else if("viewPermissions".equals(tag)) {
            GenericUtil.showPermissionsDialog(this);
        }
        else if("deleteAllJadhakars".equals(tag)) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            long l = m_dbUtil.deleteAllJaadhakars();
                            m_dbUtil.addOrUpdateIdNameValueData("JAADHAGA_DATA_ENTRY", "selJaadhakarNameTxt", "");

                                if(l > 0) {
                                    GenericUtil.showToastMessage(activity_about.this,"அனைத்து ஜாதகங்களும் அழிக்கப்பட்டுவிட்டது !!!", Toast.LENGTH_SHORT, Gravity.CENTER, 0);
                                }
                                else {
                                    GenericUtil.showToastMessage(activity_about.this,"எந்த ஜாதகங்களும் காணப்படவில்லை.", Toast.LENGTH_SHORT, Gravity.CENTER, 2);
                                }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("நிச்சயமாக அனைத்து ஜாதகங்களையும் அழிக்க விரும்புகிறீர்களா?").setPositiveButton("ஆம்", dialogClickListener)
                    .setNegativeButton("இல்லை", dialogClickListener).show();
        }
    }

    public void viewActivationHelp(View view) {
        String tag = view.getTag().toString();

        // Both help links need the network, so nothing opens while it is off. The video opens
        // through the vnd.youtube scheme with the id also passed as an extra.
        if( ! GenericUtil.isNetworkConnected(this)) {
            GenericUtil.showToastMessage(getApplicationContext(), "Internet is OFF !!!" + "\n\n Turn it ON and then try.", Toast.LENGTH_SHORT, Gravity.CENTER, 1);
            return;
        }
        if("howToActivatePDF".equalsIgnoreCase(tag)) {
            String url= "https://drive.google.com/file/d/HELP_PDF_FILE_ID/view?usp=sharing";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        else if("howToActivateVideo".equalsIgnoreCase(tag)) {
            String id = "HELP_VIDEO_ID";
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            i.putExtra("VIDEO_ID", id);
            startActivity(i);
        }
    }

    /**
     * Opens the release notes chosen in setOptionsFromDB; a null or empty URL does nothing.
     */
    public void whatIsNewListener(View view) {
        if(! GenericUtil.isNetworkConnected(this)) {
            GenericUtil.showToastMessage(getApplicationContext(), "Internet is OFF !!!" + "\n\n Turn it ON and then try.", Toast.LENGTH_SHORT, Gravity.CENTER, 1);
            return;
        }

        if(m_whatIsNewPdfUrl != null && ! m_whatIsNewPdfUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(m_whatIsNewPdfUrl)));
        }
    }

    /**
     * Tapping the expand icon hides the SMS content area and clears its box; tapping the collapse
     * icon shows it. Each tap swaps which of the two icons is visible.
     */
    public void expandCollapseButtsListener(View view) {
        String tag = view.getTag().toString();
        if("expandSrchImg".equalsIgnoreCase(tag)) {
            ((LinearLayout)findViewById(R.id.smsContentLayout)).setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.collapseSrchImg)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.expandSrchImg)).setVisibility(View.GONE);
            ((EditText)findViewById(R.id.smsContentBox)).setText("");
        }
        else if("collapseSrchImg".equalsIgnoreCase(tag)) {
            ((LinearLayout)findViewById(R.id.smsContentLayout)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.collapseSrchImg)).setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.expandSrchImg)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a new instance of this activity on the ActivateNow page, leaving this one on the back
     * stack.
     */
    public void activateNextVersion(View view) {
        Intent intent = new Intent(this, activity_about.class);
        intent.putExtra("pageType", "ActivateNow");
        startActivity(intent);
    }
    /**
     * All three permission requests use request code 200, so their results cannot be told apart by
     * code alone.
     */
    protected void askPermFineAllocation()
    {
        String[] premissions=new String[1];
        premissions[0]=Manifest.permission.ACCESS_FINE_LOCATION;
        int requestCode=200;

        requestPermissions(premissions,requestCode);
    }

    protected void askPermCoarseLocation()
    {
        String[] premissions=new String[1];
        premissions[0]=Manifest.permission.ACCESS_COARSE_LOCATION;
        int requestCode=200;

        requestPermissions(premissions,requestCode);
    }

    /**
     * Shares the phone ids as plain text through the system chooser, without the permission check
     * that doGetCode(boolean) makes.
     */
    public void doGetCode(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, GenericUtil.getPhoneIds(this) );
        sendIntent.setType("text/plain");
        this.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
    /**
     * Shows the phone ids in the SMS box, asking for phone-state permission first if it is
     * missing; with sendSms true the ids are also sent by SMS. Missing ids show a failure dialog,
     * and any exception shows a message box.
     */
    private void doGetCode(boolean sendSms) {
        EditText editText = (EditText)findViewById(R.id.smsContentBox);
        editText.setText("");
        try {
            boolean isReadPhoneStateSet = GenericUtil.isReadPhoneStateSet(this);

            if(!isReadPhoneStateSet) {
                askPermissions();
            }
            else {
                String ids = GenericUtil.getPhoneIds(this);
                if(ids == null || ids.isEmpty()) {
                    GenericUtil.showMyDialog(this, 1, "Failure","Unable to identify Your Phone-ID", "OK");
                } else {
                    editText.setText(ids);

                    if(sendSms) {
                        GenericUtil.sendSMSByOptions(this, ids, 9942101990L);
                    }
                }
            }
        } catch(Throwable t) {
            GenericUtil.messageBox(this, t);
        }
    }

    /**
     * With no stored APK URL the website opens in a browser; otherwise a MyApkDownloadTask hands
     * the file to DownloadManager. Any exception falls back to the website, and the finally block
     * marks the status complete once the task has been started.
     */
    public void downloadLatestApk(View view) {
        if( ! GenericUtil.isNetworkConnected(this)) {
            GenericUtil.showToastMessage(getApplicationContext(), "Internet is OFF !!!" + "\n\n Turn it ON and then try.", Toast.LENGTH_SHORT, Gravity.CENTER, 1);
            return;
        }

        // Returns while a download is marked running.
        if(m_apkDownloadStatus != APK_DOWNLOAD_NOT_STARTED && m_apkDownloadStatus != APK_DOWNLOAD_COMPLETE)
            return;

        try {
            m_apkDownloadStatus = APK_DOWNLOAD_NOT_STARTED;
            if(m_apkUrlToDownload == null)
                startDownloadingAPK(true);
            else
                new MyApkDownloadTask(this).execute();
        }

        catch(Throwable t) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://astro-app.example")));
            GenericUtil.printStackTrace(t);
        } finally {
            m_apkDownloadStatus = APK_DOWNLOAD_COMPLETE;
        }
    }

    /**
     * onPreExecute marks the download running on the UI thread. doInBackground enqueues the file
     * through startDownloadingAPK(false), which returns once DownloadManager has the request, and
     * marks it complete. onPostExecute then tells the user where the file will land.
     */
    private class MyApkDownloadTask extends AsyncTask<Void, Void, String> {
        Activity activity;
        boolean fileExistsInSrvr;
        public MyApkDownloadTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            m_apkDownloadStatus = APK_DOWNLOAD_RUNNING;
        }
        @Override
        protected String doInBackground(Void... params) {
            String url = m_apkUrlToDownload;
            fileExistsInSrvr = true;
            startDownloadingAPK(! true);
            m_apkDownloadStatus = APK_DOWNLOAD_COMPLETE;

            return "finished";
        }
        @Override
        protected void onPostExecute(String result) {

            if(fileExistsInSrvr) {

                // This name must match the one startDownloadingAPK gives DownloadManager, since
                // the message tells the user which file to tap.
                String fileNameInDevice = "SriHari_Maanavar-" + m_apkVersionFromServer + "-release.apk";

                String msg = "இப்போது தரவிறக்கம் (Download) ஆரம்பிக்கப்பட்டுள்ளது..." + "\n\n" +
                        "டவுன்லோட் மேனேஜரில் தரவிறக்கத்தை கண்காணிக்கவும்.\n\nதரவிறக்கம் முடிந்தவுடன், \"Download\" folder-ல் காணும் "+fileNameInDevice+" என்ற file-ஐ click செய்து புதிய version-ஐ நிறுவிக்கொள்ளவும்.\n\nநன்றி !!!" ;
                String book_name2= "File Download";
                GenericUtil.showMyDialog(activity, 0, book_name2, msg, "OK");

            }
        }
    }

    /**
     * Sends a GET with 60-second connect and read timeouts and returns true only for an HTTP 200
     * response. Any exception, including FileNotFoundException, is logged and gives false.
     */
    private boolean isApkFileExists(String urlToDownldFrom) {
        boolean fileExists = false;
        HttpURLConnection con = null;

        try {
            URL url = new URL(urlToDownldFrom);
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(60000);
            con.setReadTimeout(60000);
            con.setRequestMethod("GET");
            con.setDoOutput(true);
            con.connect();
            if(con.getResponseCode() == 200)
                fileExists = true;

        } catch(FileNotFoundException fe) {
            GenericUtil.printStackTrace(fe);
        }catch(Throwable t) {
            GenericUtil.printStackTrace(t);
        }

        return fileExists;
    }
    /**
     * setOptionsFromDB sets both from the stored APK_URL_LATEST and APP_VER_LATEST, so they stay
     * null on other pages.
     */
    private String m_apkUrlToDownload;
    private String m_apkVersionFromServer;


    /**
     * Builds the file name from the server version, so "2.1" gives
     * "SriHari_Maanavar-2.1-release.apk", and makes sure the public Download directory exists.
     * With doManualDownload true it only opens the website. With false it deletes any file of that
     * name there, then enqueues the URL with DownloadManager over mobile or Wi-Fi, shown in
     * notifications through completion and saved under that name.
     */
    public void startDownloadingAPK(boolean doManualDownload) {
         String fileNameInDevice = "SriHari_Maanavar-" + m_apkVersionFromServer + "-release.apk";
        String url = m_apkUrlToDownload;
        final String DESTINATION_FILEPATH = Environment.getExternalStorageDirectory() + "/Download";

        File direct = new File( DESTINATION_FILEPATH);
        if(!direct.exists()) {
            direct.mkdirs();
        }

        if(doManualDownload) {
            Intent brsWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://astro-app.example"));
            startActivity(brsWeb);
        }
        else {
            GenericUtil.removeFileInMobile(DESTINATION_FILEPATH + "/" + fileNameInDevice);
            Uri uri = Uri.parse(url);

            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request dmRequest = new DownloadManager.Request(uri);
            dmRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            dmRequest.setTitle("கதிரவா  மாணவர்");
            dmRequest.setDescription("கதிரவா  மாணவர் தரவிறக்கம் செய்யப்படுகிறது...");
            dmRequest.allowScanningByMediaScanner();
            dmRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            dmRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNameInDevice);
            dmRequest.setMimeType("*/*");
            dm.enqueue(dmRequest);
        }
    }

    /**
     * Requests READ_PHONE_STATE, which doActivateCode and doGetCode need before they read phone
     * ids.
     */
    protected void askPermissions()
    {
        String[] premissions=new String[1];
        premissions[0]=Manifest.permission.READ_PHONE_STATE;
        int requestCode=200;

        requestPermissions(premissions,requestCode);
    }

    public void closeAboutDialog(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow behaves like back, so Settings are saved; true is returned for every
        // item.
        if(id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only the Settings page saves on leaving; every page then finishes.
        if(m_pageType.equals("Settings")){
            saveCurrentSettings();
            backToMainPage();
        }
        else {
            backToMainPage();
        }
    }

    private void backToMainPage() {
        finish();
    }

}
