/*
 * Runs the app's home screen. onCreate records launch data, plus the activation state when the
 * launch intent flags it. onResume then reloads settings from the local DBUtil store to build the
 * banner carousel, the background, the blocked view and the sunrise/sunset line, and finally
 * enables or hides the feature buttons. Sunrise comes either from stored coordinates or from a
 * location fix, which setLocation writes into public static fields before redrawing the line.
 * Button taps are dispatched by view tag, and popup menu items re-enter that dispatcher through a
 * throwaway View. A static map of registered activities lets exitApplicatoin finish every screen
 * before ending the process.
 */
package com.fendavel.maanavar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.BannerData;
import com.fendavel.maanavar.pojos.BroadcastNews;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements PopupMenu.OnMenuItemClickListener so the five popup menus opened from the top buttons
 * report their item clicks to onMenuItemClick in this class.
 */
public class MyMainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {


    /**
     * Fallback sunrise and sunset texts at six o'clock. The AM/PM suffix comes from GenericUtil,
     * so it matches whatever marker that helper returns.
     */
    public static  String G_DEFAULT_SUN_RISE_TIME_MM_SS_12HR = "6:00 "+ GenericUtil.getAM_Txt();
    public static  String G_DEFAULT_SUN_SET_TIME_MM_SS_12HR = "6:00 "+ GenericUtil.getPM_Txt();

    /**
     * Sunrise and sunset texts shown on the home line. onResume reloads both from the database on
     * every resume, and setSooriyaUdhayamTxtByGPS can replace only the sunrise value.
     */
    public static  String G_SUN_RISE_TIME_MM_SS_12HR = G_DEFAULT_SUN_RISE_TIME_MM_SS_12HR;
    public static  String G_SUN_SET_TIME_MM_SS_12HR = G_DEFAULT_SUN_SET_TIME_MM_SS_12HR;

    /**
     * Coordinates for the sunrise calculation. A value of 0 means no position is known:
     * setSooriyaUdhayamTxtByGPS needs both to be non-zero, and setGpsLocationNew tests for both
     * being 0.
     */
    public static  double G_LATITUDE = 0;
    public static  double G_LONGTITUE = 0;
    /**
     * Reset to false on every onResume. It is set true again when GPS mode is chosen or a stored
     * coordinate pair parses. It decides whether the sunrise text is computed or taken from the
     * database.
     */
    public static  boolean G_USE_LOCATION_BASED_SUNRISE = false;
    /**
     * Wall-clock millis of the last fused location fix. setGpsLocationBySingleClick skips a new
     * request within 15 minutes of it. Because it starts at 0, the first call in a process always
     * proceeds.
     */
    public static  long lastLocationUpdateTime = 0;

    public static final String AM_PM_FORMAT = "a";
    /**
     * SimpleDateFormat pattern. setSooriyaUdhayamTxtByGPS uses it to format today's date before
     * passing it to the sunrise helper.
     */
    public static final String DD_MM_YYYY_FORMAT = "dd-MM-yyyy";
    public static final String DD_MM_YYYY_FORMAT_12HR = "dd-MM-yyyy hh:mm a";
    public static final String DD_MM_YYYY_FORMAT_SS_12HR = "dd-MM-yyyy hh:mm:ss a";

    public static final String HH_MM_TIME_12HR_FORMAT = "hh:mm a";
    public static final String HH_MM_SS_TIME_12HR_FORMAT = "hh:mm:ss a";

    /**
     * Activation levels. doEnableApplication adds the feature buttons to its list only when
     * G_APP_ACTIVATED_VERSION is at least G_APP_VERSION_1.
     */
    public static final int G_APP_VERSION_1 = 1;
    public static final int G_APP_VERSION_2= 2;
    public static final int G_APP_VERSION_3= 3;



    /**
     * Filled from the stored activation record in onCreate and doEnableApplication, and only when
     * that record is flagged activated. It stays 0 until then, which leaves the feature-button
     * list in doEnableApplication empty.
     */
    public static int G_APP_ACTIVATED_VERSION;

    public static final boolean G_ACTIVIATION_REQUIRED = true;

       public static final String G_ACTIVATION_KEY = null;



    public static final String G_SELECT_ALL_TXT = "<அனைத்தும்>";
    /**
     * Banner drawable names and their resource ids. onResume rebuilds both with matching indexes,
     * and setDefaultAdvertisement reads both.
     */
    ArrayList<String> m_imageNameOfIdForAdvrArr;
    Integer[] m_imageIdForAdvrArr;
    protected Location mfusedLocationObj;


    private LocationRequest mLocationRequest;

    private FusedLocationProviderClient m_fusedLocationProvClient;
    private FusedLocationProviderClient mFusedLocationClient2;
    private LocationRequest locationRequest2;
    /**
     * isContinue2 chooses continuous fused updates over a single last-location read. It starts
     * false, so getLocation reads the last known location first. isGPS2 records the on/off status
     * reported by GpsUtils or by onActivityResult.
     */
    private boolean isContinue2 = false , isGPS2 = false;
    private LocationCallback locationCallback2;
    /**
     * Unrounded coordinates from the most recent Location. setLocation rounds them into G_LATITUDE
     * and G_LONGTITUE.
     */
    private double m_latitude_tmp = 0, m_longtitude_tmp = 0;



    /**
     * Page ids sent as the pageType extra to the target activities. PAGE_ID_MAIN_PAGE is also the
     * id under which this screen stores its own DBUtil values, such as APP_OPENED_MS.
     */
    public static final String PAGE_ID_MAIN_PAGE = "MyMainActivityPage";
    public static final String PAGE_ID_ORAI_PRASANNAM = "PAGE_ID_ORAI_PRASANNAM";
    public static final String PAGE_ID_ADD_NEW_JAADHAGAM = "AddNewJaadhagam";
    public static final String PAGE_ID_EDIT_JAADHAGAM = "EditJaadhagam";
    public static final String PAGE_ID_JAADHAGA_AAIVU = "JaadhagaAaivu";
    public static final String PAGE_ID_NAAMA_YOGANGAL = "NaamaYogangal";
    public static final String PAGE_ID_NERAM_MENUS =  "NeramMenus_v1";
    public static final String PAGE_ID_NATCHATHIRAM_MENUS =  "NatchathiramMenus_v1";
    public static final String PAGE_ID_CACULATOR_MENUS =  "CalculatorMenus_v1";

    public static final String PAGE_ID_SEIYAVENDIYA_NATCHA = "SeiyavendiyaNatcha";
    public static final String PAGE_ID_KAARAGATHUVAM_MENUS =  "KaaragaMenus_v1";

    public static final String PAGE_ID_HORAIGAL = "Horaigal";
    public static final String PAGE_ID_ITHARA_THAGAVALGAL_V3 = "ItharaThagavalgal_v3";
    public static final String PAGE_ID_ITHARA_THAGAVALGAL_V1 = "ItharaThagavalgal_v1";
    public static final String PAGE_ID_THANMAIGAL_MENUS =  "ThanmaigalMenus_v1";
    public static final String PAGE_ID_JAAMAKKOL = "Jaamakkol";
    public static final String PAGE_ID_JAAMAKKOL_OLD = "Jaamakkol_old";



    public static final String PAGE_ID_NAALVAR_KAALAM = "NaalvarKaalam";
    public static final String PAGE_ID_GOWRI_PANCHAANGAM = "GowriPanchaangam";
    public static final String PAGE_ID_THAARAABALAM = "ThaaraaBalam";
    public static final String PAGE_ID_INDHU_LAGNAM = "IndhuLagnam";
    public static final String PAGE_ID_UBHA_NATCHA_ADHIPATHI_CALCI = "UbhaNatchaAdhipathi";
    public static final String PAGE_ID_NEESA_BANGA_VITHIGAL = "NeesaBangaVithigal";
    public static final String PAGE_ID_PRASANNANGAL = "Prasannangal";

    public static final String PAGE_ID_ADD_ENN_KANITHAM = "EnnKanitham";
    public static final String PAGE_ID_ENN_PRASANNA_AAROODAM = "EnnPrasannaAaroodam";
    public static final String PAGE_ID_SOZHI_PRASANNA_AAROODAM = "SozhiPrasannaAaroodam";
    public static final String PAGE_ID_THAAMBOOLA_PRASANNA_AAROODAM = "ThaamboolaPrasannaAaroodam";
    public static final String PAGE_ID_ANGA_AAROODAM = "AngaAaroodam";
    public static final String PAGE_ID_BHIRUGU_NANDHI_NAADI = "BhiruguNandhiNaadi";
    public static final String PAGE_ID_KADIKAARA_AAROODAM = "KadikaaraAaroodam";
    public static final String PAGE_ID_JAAMAKAALA_AAROODAM = "JaamakaalaAaroodam";
    public static final String PAGE_ID_THANISTA_PANCHAMI = "ThanistaPanchami";

    public static final String PAGE_ID_PANCHA_PATCHI = "PanchaPatchi";
    public static final String PAGE_ID_NATCHATHIRA_PORUTHAM = "NatchathiraPorutham";
    public static final String PAGE_ID_DHASAVARGA_CHAKRANGAL = "DhasavargaChakrangal";
    public static final String PAGE_ID_BAAVAGA_KAARAGATHTHUVAM = "BaavagaKaaragaththuvam";
    public static final String PAGE_ID_GIRAGHA_KAARAGATHTHUVAM = "GiraghaKaaragaththuvam";
    public static final String PAGE_ID_NATCHATHIRA_INFO = "NatchathiraInfo";
    public static final String PAGE_ID_KP_PRASANNAM = "kpPrasannam";
    public static final String PAGE_ID_RAASI_INFO = "RaasiInfo";
    public static final String PAGE_ID_KOCHCHAARA_VEDHAI = "KochchaaraVedhai";
    public static final String PAGE_ID_RAASI_KAARAGATHTHUVAM = "RaasiKaaragaththuvam";
    public static final String PAGE_ID_LAGNA_INFO = "LagnaInfo";
    public static final String PAGE_ID_GRAGHA_INFO = "GraghaInfo";
    public static final String PAGE_ID_SUBA_NERAM = "SubaNeram";
    public static final String PAGE_ID_THITHI_SOONYA_RAASIGAL = "ThithiSoonyaRaasigal";

    public static final String  PAGE_ID_NAAZHIGAI_MANI_CONV = "naazhigaiManiConv";
    public static final String  PAGE_ID_NAAZHIGAI_PAAGAI_CALCI = "NaazhigaiPaagaiCalci";
    public static final String  PAGE_ID_GURU_VANAKKAM = "GuruVanakkam";



    public static final String  PAGE_ID_THISAA_VAYATHU_CALCI = "ThisaaVayathuCalci";
    public static final String  PAGE_ID_MANI_NAAZHIGAI_CALCI = "ManiNaazhigaiCalci";
    public static final String  PAGE_ID_MANI_NAAZHIGAI_CLOCK = "ManiNaazhigaiClock";
    public static final String  PAGE_ID_EEVU_MEETHI_CALCI = "EevuMeethiCalci";
    public static final String  PAGE_ID_JENANA_PUTHTHI_CALCI = "JenanaPuththiCalci";


    public static final String PAGE_ID_ABOUT_SRI_HARI = "AboutSriHari";
        public static final String PAGE_ID_BANNER_WORK = "BannerWork";
    public static final String PAGE_ID_ACTIVATE_NOW = "ActivateNow";
    public static final String PAGE_ID_SETTINGS = "Settings";

    public static final String PAGE_ID_GET_ACTIVATION_KEY = "GetActivationKey";
   public static final String PAGE_ID_BROADCAST_MSGS = "BroadcastMsgs";
    public static final String PAGE_ID_YOUTUBE_MSGS = "YouTubeMsgs";



    private  String m_gps_provider;
    private DBUtil m_dbUtil;


    /**
     * True when the stored CURR_BLOCK_APP setting is "1" or the lock file exists. It hides the
     * feature buttons, shows the block message, and makes the settings and guru pages return
     * without opening.
     */
    private  boolean m_isAppBlocked;
    /**
     * Loaded from the database only while it is still null. If it stays null, onResume builds the
     * banner carousel instead of clearing the download folders.
     */
    public static String CURRENT_MOB_CODE;
    public static  String G_CALENDAR_MIN_YEAR = "1900";
    /**
     * Upper bound for year pickers, set once in the static block below.
     */
    public static  String G_CALENDAR_MAX_YEAR;
    private boolean m_appActivated;

    private LocationManager m_locationManager;

    private Activity m_activityClose;

    private String m_appVersionTxt;

    private TextView m_sooriayUdhayam;

    /**
     * Keeps cleanUpTmpNSrcDir to a single run per instance, even though onResume runs on every
     * return to the screen.
     */
    private boolean m_cleanUpDirInvoked = false;

    /**
     * File name under the external Download folder. Its presence alone forces the blocked state in
     * onResume.
     */
    private final String LOCK_FILE_NAME = "shmlk.dat";

    static
    {
        // Runs once when the class loads: the maximum calendar year becomes the current year plus
        // 125, stored as a string.
        Calendar calendar = Calendar.getInstance();
        Date now=new Date();
        calendar.setTime(now);
        calendar.add(Calendar.YEAR, 125);
        G_CALENDAR_MAX_YEAR = ""+ calendar.get(Calendar.YEAR);
    }

    public boolean isAppActivated()
    {
        return m_appActivated;
    }

    /**
     * Static registry of open screens keyed by class name, shared by every activity that calls
     * addActivityReference. exitApplicatoin finishes and clears all entries.
     */
    private static HashMap<String, Activity> m_activityMap = new HashMap();
    /**
     * Looks for an earlier instance under the activity's local class name and finishes it, then
     * stores the new activity under currClassName. When both names are the same, a relaunched
     * screen replaces its older copy instead of stacking on it.
     */
    public static void addActivityReference(String currClassName, Activity currentAcitiviy) {
        String pageClassName = currentAcitiviy.getLocalClassName();
        Activity prevActivityInMap = m_activityMap.get(pageClassName);
        if (prevActivityInMap != null) {
            prevActivityInMap.finish();
        }
        m_activityMap.put(currClassName, currentAcitiviy);
    }

    /**
     * Controls whether exit asks for confirmation. onResume sets it true, so exit skips the dialog
     * only before the first onResume in the process.
     */
    private  static boolean   m_appExitOptionVal;

    /**
     * Shared options-menu handler for any activity passed in. Only the exit item acts, and true is
     * returned for every item, so the event always counts as handled.
     */
    public boolean   menuNativation(Activity masterActivityObj, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_exit: {
                exitApplicatoin(masterActivityObj);
            }
        }
        return true;
    }

    /**
     * Static so other activities can inflate the same main menu into their own options menu.
     */
    public static boolean createMenu(Activity masterActivityObj, Menu menu) {
        masterActivityObj.getMenuInflater().inflate(R.menu.app_main_menu, menu);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return createMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuNativation(this, item);
    }


    private ViewPager m_advrViewPage;
    /**
     * Auto-scrolling banner pager. stopAdvertisementV2 pauses it on pause, on destroy and before
     * each page launch from the button handlers.
     */
    AutoScrollViewPager m_advrViewPager;

    /**
     * Background drawable name, public and static. onResume sets it from the FirstPageBgImg
     * setting, or resets it to bg_10 when that setting is empty.
     */
    public static  String THEME_BG_IMG_NAME = "bg_10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try
        {
            // The theme is applied before super.onCreate, because a theme set after the window is
            // created does not change this screen.
            GenericUtil.setPageTheme(MyMainActivity.this);

            super.onCreate(savedInstanceState);

            // getSupportActionBar can return null; the resulting NullPointerException lands in the
            // catch at the end of onCreate.
            ActionBar ab = getSupportActionBar();
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayUseLogoEnabled(true);
            ab.setDisplayShowCustomEnabled(true);
            ab.setCustomView(R.layout.application_title_layout_new);

            setContentView(R.layout.my_main_activity);
            // Registered after the layout is set, so any earlier instance of this screen in the
            // map is finished now.
            addActivityReference(this.getClass().getSimpleName(), this);

            m_sooriayUdhayam = (TextView) findViewById(R.id.sooriayUdhayam);
            m_dbUtil = new DBUtil(this);
            // Every launch overwrites APP_OPENED_MS with the current millis.
            long tmp = System.currentTimeMillis();
            m_dbUtil.addOrUpdateIdNameValueData(PAGE_ID_MAIN_PAGE, "APP_OPENED_MS", "" + tmp);

            // Only the first instance in a process reads the code from the store. Later instances
            // reuse the static value.
            if(this.CURRENT_MOB_CODE == null)
            {
                Map<String, String> retMap = m_dbUtil.getIdName_ValueMap(PAGE_ID_MAIN_PAGE, "CURRENT_MOB_CODE");
                // Keys in the returned map are the page id and the value name joined by '|', so
                // the lookup key is PAGE_ID_MAIN_PAGE plus "|CURRENT_MOB_CODE".
                CURRENT_MOB_CODE = retMap.get("MyMainActivityPage|CURRENT_MOB_CODE");
            }


            m_advrViewPager = (AutoScrollViewPager)findViewById((R.id.advrViewPage));

            try {
                 // Version name from the package manager. If the lookup fails, m_appVersionTxt
                 // stays null, and the version label is hidden further down.
                 m_appVersionTxt = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
                m_dbUtil.addOrUpdateIdNameValueData(PAGE_ID_MAIN_PAGE, "APP_CURRENT_VERSION", m_appVersionTxt);
            } catch (Exception e) {
                GenericUtil.printStackTrace(e);
            }

            // Activation is read here only when the launching intent carries AppActivated=Yes.
            // Otherwise m_appActivated stays false until doEnableApplication reads the store in
            // onResume.
            if(this.getIntent().getExtras()!=null) {
                String tmpVal = this.getIntent().getExtras().getString("AppActivated");
                if(tmpVal!= null && tmpVal.equals("Yes")) {
                    HashMap<String, String> activatedInfoMap = GenericUtil.getAppActivatedInfo(this);
                    m_appActivated = activatedInfoMap != null && "true".equals(activatedInfoMap.get("activatedFlag"));
                    if (m_appActivated)   {
                        // Integer.parseInt throws NumberFormatException for a missing or
                        // non-numeric version. The outer catch then shows a message box and skips
                        // the rest of onCreate.
                        G_APP_ACTIVATED_VERSION = Integer.parseInt(activatedInfoMap.get("activatedVersion"));
                    }
                }
            }


            // The version is padded with one space on each side, so "2.1" is shown as " 2.1 ".
            String appVersionTxt = " "+m_appVersionTxt+" ";
            TextView appVersionTxtView = (TextView) findViewById(R.id.appVersionTxt);
            if(m_appVersionTxt!=null) {
                appVersionTxtView.setVisibility(View.VISIBLE);
                appVersionTxtView.setText(appVersionTxt);
            }
            else
                appVersionTxtView.setVisibility(View.GONE);

        }
        catch (Throwable tr) {
            // Any failure during setup is shown to the user in a message box instead of ending the
            // activity. The steps after the failing one do not run.
            GenericUtil.messageBox(this, tr);
        }
    }


    /**
     * Requires onResume to have filled m_imageIdForAdvrArr and m_imageNameOfIdForAdvrArr first.
     * The id and file lists are parallel by index: a null file entry per drawable banner, then a -1
     * id and a "name|id" file entry per unexpired stored banner with a file, in the stored order.
     */
    private void setDefaultAdvertisement()
    {
        // Both lists grow together, so index i in each always describes the same banner.
        ArrayList<String> tmtVal = new ArrayList<>();
        ArrayList<Integer> imageIdForAdvrArr = new ArrayList<>();

        Integer[] imageArr = m_imageIdForAdvrArr;
        int len = imageArr.length;
        for(int i = 0; i < len; i++)
        {
            tmtVal.add(null);
            imageIdForAdvrArr.add(imageArr[i]);
        }
        // A stored banner is kept only when it has a file path and its expiry millis is strictly
        // in the future. An expiry equal to the current time is already dropped.
        for (BannerData bd : m_dbUtil.getBannerData(null, false)) {
            if (bd.getImgBitsPath() != null && System.currentTimeMillis() < bd.getImgExpDtMs()) {
                tmtVal.add(bd.getImgName() + "|" + bd.getImgID());
                imageIdForAdvrArr.add(-1);
            }
        }

        // The pager advances every ADVERTISEMENT_DELAY_TIME_MS (2000 ms), wraps from the last page
        // back to the first, and stops scrolling while touched.
        m_advrViewPager.setInterval(ADVERTISEMENT_DELAY_TIME_MS);
        m_advrViewPager.setCycle(true);
        m_advrViewPager.setStopScrollWhenTouch(true);

        // The name list passed here holds only the drawable entries. The id list and tmtVal also
        // hold one entry per stored banner appended after them.
        AdvrCustomAdapter mAdapter = new AdvrCustomAdapter(this, imageIdForAdvrArr, m_imageNameOfIdForAdvrArr, tmtVal);
        m_advrViewPager.setAdapter(mAdapter);
        // The adapter is attached to the pager first and then given a reference back to it.
        mAdapter.setViewPager(m_advrViewPager);
        m_advrViewPager.startAutoScroll();
    }

    /**
     * Called before leaving the screen, so the carousel does not keep scrolling while another page
     * is in front.
     */
    private  void stopAdvertisementV2()
    {
        m_advrViewPager.stopAutoScroll();
    }

    /**
     * Re-reads activation from GenericUtil on every call and shows either the feature buttons or
     * the activate-now panel. The do/while(false) runs the body exactly once.
     */
    private void doEnableApplication()
    {
        do {
            String tmpActivatedVersion;
            HashMap<String, String> retDataMap =  GenericUtil.getAppActivatedInfo(this);
            if(retDataMap==null)
            {
                // A missing activation record counts as not activated. G_APP_ACTIVATED_VERSION
                // keeps whatever value it already had.
                m_appActivated = false;
            }
            else
            {
                m_appActivated = "true".equals(retDataMap.get("activatedFlag"));
                if(m_appActivated)
                {
                    tmpActivatedVersion = retDataMap.get("activatedVersion");
                    G_APP_ACTIVATED_VERSION = Integer.parseInt(tmpActivatedVersion);
                }
            }

           // Feature-button text is blue when activated and gray otherwise. The visibility and
           // enabled flags below follow the same flag.
           int appKeyActiveColor = m_appActivated ? Color.BLUE : Color.GRAY;

            ArrayList<String> lang_list = new ArrayList<String>();
            String []appActivatedBtns = new String[]{
                    "thanmaigalTopButton",

                    "kaaragaththuvamTopButton",
                    "natchathiramTopButton",
                    "calculatorTopButton",
                "neramTopButton",

                 "ennKanithamTopButton",
                    "itharaVibarangalTopButton",

                 "prasannamTopButton",
                    "panchpathchiTopButton", "poruthamTopButton",

                    "jaadhagaAaivuTopButton", "jaamakkolTopButton"};

            // While G_APP_ACTIVATED_VERSION is still 0, the list stays empty and the loop below
            // changes no button, leaving them as the layout defines them.
            if(G_APP_ACTIVATED_VERSION >= G_APP_VERSION_1)
                lang_list.addAll(Arrays.asList(appActivatedBtns));


            for(String resName : lang_list)
            {
                // Each button is looked up by its resource-name string through GenericUtil, so
                // these names must match view ids in the layout. A null result makes setTextColor
                // throw, and onResume catches and prints that error.
                Button v1_Button = (Button) GenericUtil.getViewByIdString(resName, this);
                v1_Button.setTextColor(appKeyActiveColor);
                int appKeyVisibleFlag = m_appActivated ? View.VISIBLE : View.GONE;
                v1_Button.setVisibility(appKeyVisibleFlag);
                v1_Button.setEnabled(m_appActivated);
            }
            if(m_appActivated == true)
            {
                // The flag only records that this step ran once for this instance.
                if(!m_firebase_regis_done)
                {
                    m_firebase_regis_done = true;
                }
                ((LinearLayout) findViewById(R.id.settingButtLayout1)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.settingButtLayout2_2)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.activateNowLayout)).setVisibility(View.GONE);
                ((ScrollView)findViewById(R.id.buttonScrollView)).setVisibility(View.VISIBLE);

            }
            else
            {
                ((LinearLayout) findViewById(R.id.settingButtLayout1)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.settingButtLayout2_2)).setVisibility(View.GONE);

                // Not activated: the activate-now panel is shown with the bg_images background,
                // and the scrolling button area is hidden.
                LinearLayout activateNowLayout = (LinearLayout) findViewById(R.id.activateNowLayout);
                LinearLayout activateNowLayout1 = (LinearLayout) findViewById(R.id.activateNowLayout1);
                activateNowLayout1.setBackground(getDrawable(R.drawable.bg_images));
                activateNowLayout.setVisibility(View.VISIBLE);
                ((ScrollView)findViewById(R.id.buttonScrollView)).setVisibility(View.GONE);
            }



        }
        while (false);
    }



    @Override
    public void onResume() {
        // Runs the whole refresh once, in this order: sunrise texts, download check, banner lists,
        // background, block state, banners or cleanup, sunrise mode, then buttons. A failure at
        // any step shows a message box and skips the later steps.
        do {
            try {
                super.onResume();


                // Reloaded on every resume, so sunrise and sunset changes saved on other screens
                // appear when the user returns here.
                G_SUN_RISE_TIME_MM_SS_12HR = GenericUtil.getSunRiseTimeFromDB(m_dbUtil);
                G_SUN_SET_TIME_MM_SS_12HR = GenericUtil.getSunSetTimeFromDB(m_dbUtil);


                // All settings rows come back keyed as "Settings|" plus the value name, which is
                // why each get below uses that prefix.
                Map<String, String> retMap = GenericUtil.getSettingsData(m_dbUtil);
                // The banner download starts when no successful download date is stored, or when
                // the last one is at least DOWNLOAD_CHECK_FREQUENCY_IN_SEC (4 hours) away from
                // now.
                if (isDownloadRequired(retMap.get("Settings|LastSuccAdDownloadDate2"), DOWNLOAD_CHECK_FREQUENCY_IN_SEC))
                    MyDownloadManager.getInstance(this).startDownload();


                String sooriyaUdhayamChecked = retMap.get("Settings|gpsSooriyaUdhayam");
                String sooriyaOptionSelected = retMap.get("Settings|sooriyaOptionSelected");
                String spinnerVal = retMap.get("Settings|oorinLattiLangtiNums");

                String lattiEditTxt1Val = retMap.get("Settings|lattiEditTxt1Val");
                String lattiEditTxt2Val = retMap.get("Settings|lattiEditTxt2Val");
                String longtiEditTxt1Val = retMap.get("Settings|longtiEditTxt1Val");
                String longtiEditTxt2Val = retMap.get("Settings|longtiEditTxt2Val");
                String slogamInputTxt = retMap.get("Settings|SlogamInputTxt");
                String firstPageBannerSelImgs = retMap.get("Settings|firstPageBannerSelImgs");
                String APP_VER_LATEST = retMap.get("Settings|APP_VER_LATEST");


                // With no banner selection saved, the single drawable bnr_10 is used.
                if(firstPageBannerSelImgs == null || firstPageBannerSelImgs.isEmpty()) {
                    firstPageBannerSelImgs = "bnr_10";
                }
                // Names are separated by '|', which the square brackets make literal in the regex.
                // For example, "bnr_10|bnr_3" gives two entries.
                String imageNamesForAdvrArr[] = firstPageBannerSelImgs.split("[|]");

                m_imageIdForAdvrArr = new Integer[imageNamesForAdvrArr.length];
                m_imageNameOfIdForAdvrArr = new ArrayList<String>();

                for(int i=0;i<imageNamesForAdvrArr.length;i++) {
                    String imgName = imageNamesForAdvrArr[i];
                    // getIdentifier returns 0 for a name with no matching drawable, and that 0 is
                    // stored as the id.
                    int imgId = getResources().getIdentifier(imgName, "drawable", getPackageName());
                    m_imageIdForAdvrArr[i] = imgId;
                    m_imageNameOfIdForAdvrArr.add(imgName);
                }




                // Walks the stored type-2 broadcast messages and joins their titles into the
                // ticker text.
                getScrollMsgContent();

                //first page bg updation code starts
                String firstPageBgImgName = retMap.get("Settings|FirstPageBgImg");
                LinearLayout rootLayoutObj = (LinearLayout) findViewById((R.id.activity_main2));
                // A blank or missing setting falls back to bg_10. The name is resolved to a
                // drawable id the same way as the banner names.
                if (firstPageBgImgName != null && !firstPageBgImgName.trim().isEmpty()) {
                    THEME_BG_IMG_NAME = firstPageBgImgName;
                } else {
                    THEME_BG_IMG_NAME = "bg_10";
                }
                rootLayoutObj.setBackgroundResource(getResources().getIdentifier(THEME_BG_IMG_NAME, "drawable", getPackageName()));
                ////first page bg updation code ends

                //////App blocking
                String CURR_BLOCK_APP = retMap.get("Settings|CURR_BLOCK_APP");
                // Only the exact string "1" blocks the app. A present lock file then forces the
                // block whatever the setting says.
                m_isAppBlocked = CURR_BLOCK_APP != null && CURR_BLOCK_APP.equals("1") ? true : false;
                m_isAppBlocked = isLockFileExists() ? true : m_isAppBlocked;

                // Set true here, so from now on exit always asks for confirmation first.
                m_appExitOptionVal = true;


                // With a stored mobile code and no block, the download folders are emptied once
                // per instance. In every other case the banner carousel is built from the lists
                // filled above.
                if (this.CURRENT_MOB_CODE != null && m_isAppBlocked == false)
                {
                    if(!m_cleanUpDirInvoked)
                    {
                        cleanUpTmpNSrcDir();
                        m_cleanUpDirInvoked = true;
                    }
                }
                else
                {
                    setDefaultAdvertisement();
                }


                // Blocked: the button area is hidden, the empty layout is shown, and the stored
                // HTML block message is rendered if one exists.
                if (m_isAppBlocked == true) {
                    ((ScrollView) findViewById(R.id.buttonScrollView)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.emtpyLayoutView)).setVisibility(View.VISIBLE);

                    String blkInfoContent = retMap.get("Settings|CURR_BLOCK_MSG");
                    if (blkInfoContent != null && !blkInfoContent.isEmpty()) {
                        WebView view = (WebView) findViewById(R.id.blkMsgWebView);
                        view.getSettings().setLoadsImagesAutomatically(true);
                        view.getSettings().setJavaScriptEnabled(true);
                        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                        String temp = blkInfoContent;
                        // The HTML is loaded with an empty base URL, as UTF-8 "text/html", with
                        // images and JavaScript enabled on the view.
                        view.loadDataWithBaseURL("", temp, "text/html", "UTF-8", "");
                    }


                }



                // An activated install with no sunrise option saved is switched to GPS mode, and
                // that choice is written back to the settings.
                if(m_appActivated && (sooriyaOptionSelected==null || sooriyaOptionSelected.trim().isEmpty()))
                {
                    sooriyaOptionSelected = "sooriyaUdhaya_GPS";
                    m_dbUtil.addOrUpdateIdNameValueData("Settings", "sooriyaOptionSelected" , sooriyaOptionSelected);
                }

                // Only the option "sooriyaUdhaya_GPS" becomes the string "true". Every other
                // option becomes null, so the gpsSooriyaUdhayam value read above is replaced.
                boolean bool_sooriyaUdhayamChecked = "sooriyaUdhaya_GPS".equals(sooriyaOptionSelected);
                sooriyaUdhayamChecked = bool_sooriyaUdhayamChecked ? Boolean.toString(bool_sooriyaUdhayamChecked) : null;
                G_USE_LOCATION_BASED_SUNRISE = false;
                if (sooriyaUdhayamChecked != null && sooriyaUdhayamChecked.equals("true")) {
                    // GPS mode marks sunrise as location-based before any fix arrives. Until
                    // setLocation runs, the coordinates may still be 0, and the database times are
                    // shown.
                    setGpsLocationBySingleClick();
                    G_USE_LOCATION_BASED_SUNRISE = true;
                } else if (sooriyaOptionSelected != null){
                    String latti = null;
                    String longti = null;
                    // The place value holds "latitude|longitude", for example "13.08|80.27". A
                    // value without '|' makes index 1 throw ArrayIndexOutOfBoundsException, which
                    // the outer catch reports.
                    if(sooriyaOptionSelected.equals("sooriyaUdhaya_Place") && spinnerVal != null) {
                        String latti_longti[] = spinnerVal.split("[|]");
                        latti = latti_longti[0];
                        longti = latti_longti[1];
                    }
                    else if(sooriyaOptionSelected.equals("sooriyaUdhaya_LattiLongtiInput" )) {
                        // Whole and fractional parts are joined with a dot, so "13" and "0827"
                        // give "13.0827". A missing part gives "null.0827", which fails to parse;
                        // the error is printed and location mode stays off.
                        String lattiVal = lattiEditTxt1Val +"." +lattiEditTxt2Val;
                        String longtiVal = longtiEditTxt1Val +"." +longtiEditTxt2Val;
                        latti = lattiVal;
                        longti = longtiVal;
                    }
                    if (latti != null && longti != null) {
                        try {
                            G_LATITUDE = Double.parseDouble(latti);
                            G_LONGTITUE = Double.parseDouble(longti);
                            G_USE_LOCATION_BASED_SUNRISE = true;
                        } catch (Exception e) {
                            GenericUtil.printStackTrace(e);
                        }
                    }
                }
                // Chooses between the computed sunrise line with coordinates and the plain
                // database line.
                if(G_USE_LOCATION_BASED_SUNRISE) {
                    setSooriyaUdhayamTxtByGPS();
                }
                else
                {
                    setSooriyaUdhayamTxtByNoGPS();
                }


                // Not blocked: the buttons are shown and activation is applied. A failure while
                // enabling is only printed, so the rest of the screen stays usable.
                if (m_isAppBlocked == false) {
                    ((ScrollView) findViewById(R.id.buttonScrollView)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.emtpyLayoutView)).setVisibility(View.GONE);
                    try {
                        doEnableApplication();
                    }
                    catch (Throwable tr) {
                        GenericUtil.printStackTrace(tr);
                    }
                }

            }
            catch (Throwable tr) {
                // Reports any failure from the steps above in a message box; the steps after it
                // are skipped.
                GenericUtil.messageBox(this, tr);
            }

        }
        while (false);
    }

    /**
     * Also called from setLocation after each fix. It does nothing unless location-based sunrise
     * is on.
     */
    private void setSooriyaUdhayamTxtByGPS() {

        if(G_USE_LOCATION_BASED_SUNRISE) {
            // Coordinate label passed through GenericUtil.roundDouble with 2, shown after the
            // times in square brackets.
            String latiLongti = "[" +GenericUtil.roundDouble(G_LATITUDE,2) +", " +GenericUtil.roundDouble(G_LONGTITUE,2) +"]";

            // A coordinate of exactly 0 counts as "no fix", so the sunrise and sunset times from
            // the database are kept.
            if(G_LATITUDE != 0 && G_LONGTITUE !=0) {
                G_USE_LOCATION_BASED_SUNRISE = true;
                Calendar calendar = Calendar.getInstance();
                // Today's date is formatted as dd-MM-yyyy for the sunrise helper. Only the sunrise
                // text is recomputed; sunset keeps its database value.
                SimpleDateFormat sdf = new SimpleDateFormat(DD_MM_YYYY_FORMAT);
                String currDateStr = sdf.format(calendar.getTime());
                G_SUN_RISE_TIME_MM_SS_12HR = GenericUtil.getSunriseTimeForDate(G_LATITUDE, G_LONGTITUE, currDateStr);
            }


            // Line format is sunrise label, time, sunset label, time, then the bracketed
            // coordinates.
            m_sooriayUdhayam.setText("சூ.உ: " + G_SUN_RISE_TIME_MM_SS_12HR + ", சூ.அ: " + G_SUN_SET_TIME_MM_SS_12HR + " " + latiLongti);
        }
    }

    private void setSooriyaUdhayamTxtByNoGPS()
    {
        m_sooriayUdhayam.setText("சூ.உ: " + G_SUN_RISE_TIME_MM_SS_12HR + ", சூ.அ: " + G_SUN_SET_TIME_MM_SS_12HR);
    }

    /**
     * Returns the titles of unexpired type-2 broadcast messages joined by " ☞ ", or null when
     * there are none.
     */
    public String getScrollMsgContent() {
        String imgCont = null;

        BroadcastNews broadcastNewsObj = new BroadcastNews();
        broadcastNewsObj.setMsgType("2");
        ArrayList<BroadcastNews> broadcastNewsList = m_dbUtil.getAllBroadcastNews(false, broadcastNewsObj, false);

        ArrayList<BroadcastNews> validBroadcastNewsList = new ArrayList<>();

        for(BroadcastNews rec : broadcastNewsList) {
            long msgExpDtMs = rec.getMsgExpDtMs();
            long currentTimeMs = System.currentTimeMillis();

            // A message is kept while its expiry is now or later. This test includes the expiry
            // millis itself, unlike the strict banner test in setDefaultAdvertisement.
            if (currentTimeMs <= msgExpDtMs) {
                validBroadcastNewsList.add(rec);
            }
        }

        for(BroadcastNews rec : validBroadcastNewsList) {
            String msgTitle = rec.getMsgTitle();
            // Titles are first passed back through GenericUtil.getRevertDelimeterSafeTxt, then
            // newlines become spaces. For example, "A" and "B\nC" give "A ☞ B C".
            msgTitle = GenericUtil.getRevertDelimeterSafeTxt(msgTitle);
            msgTitle = msgTitle.replace("\n", " ");
            if(imgCont == null) {
                imgCont = msgTitle;
            }
            else {
                imgCont = imgCont +" ☞ " +msgTitle;
            }
        }
        return imgCont;
    }



    /**
     * Returns true when no date is stored or when the stored date is at least
     * downloadCheckFrequencyInSec away from now.
     */
    private boolean isDownloadRequired(String date, long downloadCheckFrequencyInSec) {
        boolean closeNDownload = true;
        if(date != null) {
            Date lastDownloadDate = GenericUtil.getDateFromStrInDD_MM_YYYY_FORMAT_12HR(date);
            Date currentDateObj = new Date();
            // Difference in whole seconds from the stored date to now, despite the variable's
            // name.
            long diffInDays = (currentDateObj.getTime() -lastDownloadDate.getTime())/1000; // In seconds
            // Differences below -1 second are made positive, so a stored date in the future is
            // judged by its distance. For example, -18000 becomes 18000.
            diffInDays = diffInDays < -1 ? diffInDays *-1 : diffInDays;
            // With the 4-hour limit of 14400 s, a date 3 hours old (10800) gives false and one 5
            // hours old (18000) gives true.
            closeNDownload = !((diffInDays) < downloadCheckFrequencyInSec);
        }
        return closeNDownload;
    }

    /**
     * Gets a position through LocationManager, using GPS if it is enabled and the network provider
     * otherwise. It applies the last known fix at once and registers a listener for later fixes.
     */
    private void setGpsLocationNew() {


        // Permission requests are asynchronous, so the checks just below see the permission state
        // from before the dialogs are answered.
        if (!GenericUtil.isPermissionSet(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            askPermFineAllocation();
        }
        if (!GenericUtil.isPermissionSet(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            askPermCoarseLocation();
        }

        boolean fineLocationFlag = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseLocationFlag = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocationFlag || coarseLocationFlag) {
            boolean gps_enabled = false;
            boolean network_enabled = false;

            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // The unrounded coordinates are cleared before a new provider fix is taken.
                m_latitude_tmp = 0;
                m_longtitude_tmp = 0;
                if (gps_enabled) {

                    // Zero minimum time and distance, so every GPS update reaches setLocation
                    // through this listener.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            0,
                            0, new LocationListener() {


                                @Override
                                public void onLocationChanged(Location location) {
                                    setLocation(location);

                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {

                                }

                                @Override
                                public void onProviderEnabled(String provider) {

                                }

                                @Override
                                public void onProviderDisabled(String provider) {

                                }
                            });

                    // The last known fix is applied right away. setLocation ignores a null fix,
                    // which occurs when the provider has none cached.
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    setLocation(location);
                }
                else
                {
                    // Checked only when GPS is off, so network_enabled stays false whenever GPS is
                    // on.
                    network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if(network_enabled)
                    {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                0,
                                0, new LocationListener() {


                                    @Override
                                    public void onLocationChanged(Location location) {
                                        if (location != null) {
                                            setLocation(location);

                                        }

                                    }

                                    @Override
                                    public void onStatusChanged(String provider, int status, Bundle extras) {

                                    }

                                    @Override
                                    public void onProviderEnabled(String provider) {

                                    }

                                    @Override
                                    public void onProviderDisabled(String provider) {

                                    }
                                });

                        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        setLocation(location);
                    }

                }

                // The top toast is shown only when no coordinates are known and neither provider
                // is enabled.
                if(G_LATITUDE == 0 && G_LONGTITUE == 0 && gps_enabled == false && network_enabled == false) {
                    String msg = "GPS OFF \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1. "
                            + "\u0ba4\u0bb1\u0bcd\u0baa\u0bcb\u0ba4\u0bc8\u0baf \u0b8a\u0bb0\u0bbf\u0ba9\u0bcd \u0b9a\u0bc2\u0bb0\u0bbf\u0baf \u0b89\u0ba4\u0baf\u0ba4\u0bcd\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0bb2\u0bcd \u0b95\u0bca\u0bb3\u0bcd\u0bb3 GPS-\u0b90 ON \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd !!!";
                    GenericUtil.showToastMessage(this,msg, 0, Gravity.TOP, 3);
                }

            }
            else {
                // Reached when no LocationManager system service is returned.
                GenericUtil.showToastMessage(this, "Failed to get your location.", 0, Gravity.CENTER_VERTICAL, 1);
            }

        }


        else {
            // Reached when neither fine nor coarse location permission is granted at this point.
            GenericUtil.showToastMessage(this, "GPS Permission is not set", 0, Gravity.CENTER_VERTICAL, 1);
        }
    }

    /**
     * Requests one fused location fix, at most once per 15 minutes. It also asks GpsUtils to turn
     * GPS on and builds the callback that getLocation uses.
     */
    private void setGpsLocationBySingleClick() {
        long timeDiffInMs  = System.currentTimeMillis() - lastLocationUpdateTime;
        // Integer division in whole minutes: 15 min 59 s gives 15 and returns early, while 16 min
        // proceeds.
        long timeDiffInMins = timeDiffInMs /(60*1000);
        System.out.println("timeDiffInMins: "+timeDiffInMins);

        if(timeDiffInMins <= 15)
            return;

        mFusedLocationClient2 = LocationServices.getFusedLocationProviderClient(this);
        // High-accuracy request, every 10 s and never faster than every 5 s, used whenever updates
        // are requested below.
        locationRequest2 = LocationRequest.create();
        locationRequest2.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest2.setInterval(10 * 1000);
        locationRequest2.setFastestInterval(5 * 1000);

        // The listener only records the reported GPS status in isGPS2. Nothing else here waits for
        // it.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {

                isGPS2 = isGPSEnable;
            }
        });


        // Each non-null fix updates the coordinates and the timestamp. While isContinue2 is false,
        // the callback unregisters itself, so the first fix ends the updates.
        locationCallback2 = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        setLocation(location);
                        lastLocationUpdateTime = System.currentTimeMillis();
                        if (!isContinue2 && mFusedLocationClient2 != null) {
                            mFusedLocationClient2.removeLocationUpdates(locationCallback2);
                        }
                    }
                }
            }
        };
        // Must run after the client, the request and the callback are set, because getLocation
        // uses all three.
        getLocation();
    }


    /**
     * When neither permission is granted, both are requested under code 1000, and
     * onRequestPermissionsResult continues from there. Otherwise a fix is read or requested at
     * once.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    1000);
        } else {
            if (isContinue2) {
                mFusedLocationClient2.requestLocationUpdates(locationRequest2, locationCallback2, null);
            } else {

                // A cached last location is applied directly. A null result falls back to live
                // updates through locationCallback2, which removes itself after the first fix.
                mFusedLocationClient2.getLastLocation().addOnSuccessListener(
                        new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {

                                if (location != null){
                                    setLocation(location);
                                    lastLocationUpdateTime = System.currentTimeMillis();
                                } else
                                {
                                    // Permissions are checked again inside the async callback
                                    // before live updates are requested. If neither is granted, it
                                    // returns without a fix.
                                    if (ActivityCompat.checkSelfPermission(
                                            MyMainActivity.this.getApplicationContext(),
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED &&
                                            ActivityCompat.checkSelfPermission(
                                                    MyMainActivity.this.getApplicationContext(),
                                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                            ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        return;
                                    }
                                    else
                                    {
                                        mFusedLocationClient2.requestLocationUpdates(locationRequest2, locationCallback2, null);
                                    }

                                }
                            }
                        });
            }
        }
    }


    /**
     * Handles only request code 1000 from getLocation. Code 200 from askPermFineAllocation and
     * askPermCoarseLocation matches no case and gets no follow-up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // Index 0 is fine location, since it was listed first in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (isContinue2) {
                        mFusedLocationClient2.requestLocationUpdates(locationRequest2, locationCallback2, null);

                    } else {


                        mFusedLocationClient2.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null){
                                    // Unlike getLocation, this path does not update
                                    // lastLocationUpdateTime, so the next resume can request a fix
                                    // again.
                                    setLocation(location);
                                }else {
                                    mFusedLocationClient2.requestLocationUpdates(locationRequest2, locationCallback2, null);

                                }
                            }
                        });

                    }
                } else {
                    Toast.makeText(this,"Permission denied",Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * A RESULT_OK answer for request code 1001 marks GPS as on. Other request codes are passed
     * only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1001:
                if (resultCode == Activity.RESULT_OK){
                    isGPS2 = true;
                }
                break;
        }
    }


    /**
     * Rounds the fix to 4 places through GenericUtil into the shared coordinates, then redraws the
     * sunrise line. A null location changes nothing.
     */
    private void setLocation(Location location) {
        if (location != null) {
            m_latitude_tmp = location.getLatitude();
            m_longtitude_tmp = location.getLongitude();

            G_LATITUDE = GenericUtil.roundDouble(m_latitude_tmp, 4);
            G_LONGTITUE = GenericUtil.roundDouble(m_longtitude_tmp, 4);

            setSooriyaUdhayamTxtByGPS();
        }

    }



    /**
     * Both permission helpers use request code 200.
     */
    protected void askPermFineAllocation() {
        //Manually ask the permission.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }

    protected void askPermCoarseLocation() {
        //Manually ask the permission.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }



    ////////////////////////////MAIN_MENU_BUTTON//////////////////////////////


    public void mainPgAcitivityButClickV2(View itemView) {

        // Dispatcher for the top buttons. Direct pages get an intent here, while the five menu
        // buttons open popups and leave callIntent null.
        Intent callIntent = null;

        Intent naalvarKaalamIntent = new Intent(this, activity_naalvar_kaalam_horai.class);
        // A view without a tag makes toString throw NullPointerException. Nothing in this method
        // catches it.
        String tag = itemView.getTag().toString();



        if ("panchpathchiTopButton".equals(tag)) {
            callIntent = new Intent(this, pancha_patchi.class);
            callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_PANCHA_PATCHI);
        } else if ("poruthamTopButton".equals(tag)) {
            callIntent = new Intent(this, activity_natchathira_porutham.class);
            callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NATCHATHIRA_PORUTHAM);
        } else if ("ennKanithamTopButton".equals(tag)) {
            callIntent = new Intent(this, activity_natchathira_info.class);
            callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_ADD_ENN_KANITHAM);
        } else if ("prasannamTopButton".equals(tag)) {
            callIntent = new Intent(this, activity_prasannangal.class);
            callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_PRASANNANGAL);

        } else if ("itharaVibarangalTopButton".equals(tag)) {
            callIntent = new Intent(this, activity_natchathira_info.class);
            callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_ITHARA_THAGAVALGAL_V1);
        } else if ("thanmaigalTopButton".equals(tag)) {
            // Popup selections arrive in onMenuItemClick, which maps them to tags for
            // mainPgAcitivityButClick.
            PopupMenu popup = new PopupMenu(this, itemView);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.thanmaigal_menu);
            popup.show();
        } else if ("jaadhagaAaivuTopButton".equals(tag)) {
            callIntent = new Intent(this, activity_jaadhaga_aaivu.class);
            callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_JAADHAGA_AAIVU);
        } else if ("kaaragaththuvamTopButton".equals(tag)) {
            PopupMenu popup = new PopupMenu(this, itemView);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.kaaragathuvam_menu);
            popup.show();
        } else if ("natchathiramTopButton".equals(tag)) {
            PopupMenu popup = new PopupMenu(this, itemView);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.natchathiram_menu);
            popup.show();
        } else if ("calculatorTopButton".equals(tag)) {
            PopupMenu popup = new PopupMenu(this, itemView);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.calcu_menu);
            popup.show();
        } else if ("neramTopButton".equals(tag)) {
            PopupMenu popup = new PopupMenu(this, itemView);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.neram_menu);
            popup.show();
        }


        // Only direct-page branches reach here. The carousel is paused before the new page starts.
        if (callIntent != null) {
            stopAdvertisementV2();
            startActivity(callIntent);
        }

    }




    /**
     * Turns each popup item id into the matching button tag and sends it through
     * mainPgAcitivityButClick. It returns false for every item, including unknown ids, which do
     * nothing.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        boolean klm = false;

        // A bare View whose only job is to carry the tag into the tag-based dispatcher.
        View itemView2 = new View(this);

        switch (item.getItemId()) {
            case R.id.baavagaKaaragathButton:
                itemView2.setTag("baavagaKaaragathButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.giraghaKaaragathButton:
                itemView2.setTag("giraghaKaaragathButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.tharabalanButton:
                itemView2.setTag("tharabalanButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.subaNeramButton:
                itemView2.setTag("subaNeramButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.lagnaInfoButton:
                itemView2.setTag("lagnaInfoButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.graghaInfoButton:
                itemView2.setTag("graghaInfoButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.raasiInfoButton:
                itemView2.setTag("raasiInfoButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.naalvarKaalamButton:
                itemView2.setTag("naalvarKaalamButton");
                mainPgAcitivityButClick(itemView2);
                break;


            case R.id.horaigalButton:
                itemView2.setTag("horaigalButton");
                mainPgAcitivityButClick(itemView2);
                break;


            case R.id.gowriPanchaaButton:
                itemView2.setTag("gowriPanchaaButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.thithiSoonyaRaasigalButton:
                itemView2.setTag("thithiSoonyaRaasigalButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.naazhigaiManiConvButton:
                itemView2.setTag("naazhigaiManiConvButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.naazhigaiPaagaiCalciButton:
                itemView2.setTag("naazhigaiPaagaiCalciButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.natchathiraInfoButton:
                itemView2.setTag("natchathiraInfoButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.naamaYogangalButton:
                itemView2.setTag("naamaYogangalButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.seiyavendiyaNatchaButton:
                itemView2.setTag("seiyavendiyaNatchaButton");
                mainPgAcitivityButClick(itemView2);
                break;

            case R.id.maniNaazhigaiClockButton:
                itemView2.setTag("maniNaazhigaiClockButton");
                mainPgAcitivityButClick(itemView2);
                break;
        }

        return klm;
    }


    /**
     * Tag dispatcher shared by layout buttons and popup items. The do/while(false) lets break skip
     * the startActivity at the end, and any failure is shown instead of being thrown.
     */
    public void mainPgAcitivityButClick(View itemView) {
        do {
            try {
                // Default target. Tags that only add a pageType extra open this activity; other
                // tags replace the intent.
                Intent callIntent = new Intent(this, activity_naalvar_kaalam_horai.class);
                String tag = itemView.getTag().toString();

                if ("thithiSoonyaRaasigalButton".equals(tag)) {
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_THITHI_SOONYA_RAASIGAL);
                } else if ("naalvarKaalamButton".equals(tag)) {
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NAALVAR_KAALAM);
                } else if ("horaigalButton".equals(tag)) {
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_HORAIGAL);
                } else if ("gowriPanchaaButton".equals(tag)) {
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_GOWRI_PANCHAANGAM);
                } else if ("tharabalanButton".equals(tag)) {
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_THAARAABALAM);
                } else if ("panchaPatchiButton".equals(tag)) {
                    callIntent = new Intent(this, pancha_patchi.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_PANCHA_PATCHI);
                } else if ("natchathiraPoruthamButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_porutham.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NATCHATHIRA_PORUTHAM);
                }
                else if ("guruVanakkamButton".equals(tag)) {
                    // Blocked state: break leaves the loop before startActivity, so the tap does
                    // nothing.
                    if(m_isAppBlocked)
                        break;
                    callIntent = new Intent(this, activity_about.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_GURU_VANAKKAM);
                }
                else if ("raasiInfoButton".equals(tag)) {
                    callIntent = new Intent(this, Activity_Raasi_Info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_RAASI_INFO);
                } else if ("graghaInfoButton".equals(tag)) {
                    callIntent = new Intent(this, Activity_Raasi_Info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_GRAGHA_INFO);
                } else if ("natchathiraInfoButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NATCHATHIRA_INFO);
                } else if ("ennKanithamButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_ADD_ENN_KANITHAM);
                } else if ("subaNeramButton".equals(tag)) {
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_SUBA_NERAM);
                } else if ("naamaYogangalButton".equals(tag)) {
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NAAMA_YOGANGAL);
                } else if ("seiyavendiyaNatchaButton".equals(tag)) {
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_SEIYAVENDIYA_NATCHA);
                } else if ("maniNaazhigaiClockButton".equals(tag)) {
                    callIntent = new Intent(this, activity_about.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_MANI_NAAZHIGAI_CLOCK);
                } else if ("giraghaKaaragathButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_GIRAGHA_KAARAGATHTHUVAM);
                } else if ("baavagaKaaragathButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_BAAVAGA_KAARAGATHTHUVAM);
                } else if ("lagnaInfoButton".equals(tag)) {
                    callIntent = new Intent(this, Activity_Raasi_Info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_LAGNA_INFO);
                } else if ("astavargamButton".equals(tag)) {
                    // This page is started without a pageType extra.
                    callIntent = new Intent(this, Activity_AstavargamAayulKanidham.class);
                }
                else if ("activationButton".equals(tag)) {
                    callIntent = new Intent(this, activity_about.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_ACTIVATE_NOW);
                }
                else if ("settingsButton".equals(tag)) {
                    if(m_isAppBlocked)
                        break;
                    callIntent = new Intent(this, activity_about.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_SETTINGS);
                }
                else if("youtubeButton".equals(tag)) {
                    // Opens the channel link in the app named by setPackage. If that app is
                    // missing, ActivityNotFoundException clears the package so any viewer can
                    // handle the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://youtube.com/@example-channel"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.google.android.youtube");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        intent.setPackage(null);
                        startActivity(intent);
                    }
                    // Leaves the loop because this intent has already been started.
                    break;
                }
                else if ("broadcastMsgsButton".equals(tag) || "youtubeMsgsButton".equals(tag)) {
                    callIntent = new Intent(this, broadcast_msgs.class);
                    // One activity serves both buttons; the pageType extra tells them apart.
                    callIntent.putExtra("pageType", "broadcastMsgsButton".equals(tag) ? PAGE_ID_BROADCAST_MSGS : PAGE_ID_YOUTUBE_MSGS);
                }
                else if("jaadhagaAaivuButton".equals(tag)) {
                    callIntent = new Intent(this, activity_jaadhaga_aaivu.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_JAADHAGA_AAIVU);
                }
                else if("sooriayUdhayam".equals(tag)) {
                    // starts the default page intent below
                }
                else if("naazhigaiManiConvButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NAAZHIGAI_MANI_CONV);
                } else if("naazhigaiPaagaiCalciButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NAAZHIGAI_PAAGAI_CALCI);
                } else if("prashannagalButton".equals(tag)) {

                    callIntent = new Intent(this, activity_prasannangal.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_PRASANNANGAL);
                }
                else if("itharaThagavalButton".equals(tag)) {

                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_ITHARA_THAGAVALGAL_V1);

                }
                else if("neramTopButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NERAM_MENUS);
                } else if("natchathiramTopButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_NATCHATHIRAM_MENUS);

                }
                else if("calculatorTopButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_CACULATOR_MENUS);
                }
                else if("kaaragaththuvamTopButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_KAARAGATHUVAM_MENUS);

                }
                else if("thanmaigalTopButton".equals(tag)) {
                    callIntent = new Intent(this, activity_natchathira_info.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_THANMAIGAL_MENUS);

                }
                else if("jaadhagaAaivuTopButton".equals(tag)) {
                    callIntent = new Intent(this, activity_jaadhaga_aaivu.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_JAADHAGA_AAIVU);
                }
                else if("jaamakkolTopButton".equals(tag)) {
                    callIntent = new Intent(this, activity_jaamakkol.class);
                    callIntent.putExtra("pageType", MyMainActivity.PAGE_ID_JAAMAKKOL);
                }
                else if ("dialerButton".equals(tag)) {
                    // Without CALL_PHONE permission, a toast is shown and nothing is dialled.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        GenericUtil.showToastMessage(getApplicationContext(), "Permission is not given to make Phone call.", 0, 1);
                        break;
                    } else {
                        // Uri.encode("#") gives "%23", so the '#' characters stay part of the tel:
                        // number instead of starting a URI fragment.
                        String ussd = "*" + Uri.encode("#") + "06" + Uri.encode("#");
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + ussd));
                        startActivity(intent);
                        break;
                    }
                }

                // Any tag not matched above, including unknown ones and "sooriayUdhayam", reaches
                // here and opens the default activity, without an extra when none was set.
                stopAdvertisementV2();
                startActivity(callIntent);

            }
            catch(Throwable e) {
                // If the message box itself fails, a long toast shows the second error.
                try {


                    GenericUtil.messageBox(this, e);
                }
                catch(Throwable e2) {
                    Toast.makeText(getApplicationContext(), "மன்னிக்கவும் !!!, "+e2, Toast.LENGTH_LONG).show();
                }
            }
        }
        while (false);
    }


    /**
     * Set once in doEnableApplication the first time the app is found activated.
     */
    private boolean m_firebase_regis_done = false;


    /**
     * Closes every registered screen, then the task, then the process. It asks first whenever
     * m_appExitOptionVal is true, which is the case after any onResume.
     */
    public void exitApplicatoin(Activity masterActivityObj) {

        m_activityClose = masterActivityObj;
        // Closes without a dialog only while m_appExitOptionVal is false.
        boolean closeFlag= !m_appExitOptionVal;
        if (closeFlag) {
            // Every registered activity is finished and the map is cleared, so no stale entries
            // stay in the static registry.
            for(String keyVal: m_activityMap.keySet())
            {
                Activity activity = m_activityMap.get(keyVal);
                if(activity!=null) {
                    activity.finish();
                }
            }
            m_activityMap.clear();
            // finishAffinity closes the remaining activities of the task before System.exit(0)
            // ends the process.
            this.m_activityClose.finishAffinity();
            this.m_activityClose = null;
            System.exit(0);
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:

                            for(String keyVal: m_activityMap.keySet())
                            {
                                Activity activity = m_activityMap.get(keyVal);
                                if(activity!=null) {
                                    activity.finish();
                                }
                            }
                            m_activityMap.clear();
                            MyMainActivity.this.m_activityClose.finishAffinity();
                            MyMainActivity.this.m_activityClose = null;
                            System.exit(0);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };

            // Yes runs the same close sequence as above; No only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(masterActivityObj);
            builder.setMessage("நிச்சயமாக வெளியேறுகிறீர்களா?").setPositiveButton("ஆம்", dialogClickListener)
                    .setNegativeButton("இல்லை", dialogClickListener).show();
        }

    }

    /**
     * Creates the empty lock file under external storage Download when it is missing. Any error is
     * only printed.
     */
    private void createLockFile() {
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/Download/" + this.LOCK_FILE_NAME;
            File lockFile = new File(filePath);
            if (!lockFile.exists()) {
                lockFile.createNewFile();
            }
        } catch (Exception e) {
            GenericUtil.printStackTrace(e);
        }
    }
    /**
     * Deletes the lock file if it exists; errors are only printed.
     */
    private void removeLockFile() {
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/Download/" + this.LOCK_FILE_NAME;
            File lockFile = new File(filePath);
            if (lockFile.exists()) {
                lockFile.delete();
            }
        } catch (Exception e) {
            GenericUtil.printStackTrace(e);
        }
    }

    /**
     * Returns false when the path check throws, so a storage error never turns on the blocked
     * state.
     */
    private boolean isLockFileExists() {
        boolean exists = false;
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/Download/" + this.LOCK_FILE_NAME;
            exists = new File(filePath).exists();
        } catch (Exception e) {
            GenericUtil.printStackTrace(e);
        }
        return exists;
    }

    /**
     * Back on the home screen goes through the same exit path as the menu item.
     */
    @Override
    public void onBackPressed() {
        exitApplicatoin(this);
    }

    /**
     * The carousel stops whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopAdvertisementV2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAdvertisementV2();
    }

    ////Download code part

    private long DOWNLOAD_CHECK_FREQUENCY_IN_SEC = 60 * 60 * 4L; //4 hours in Seconds
    /**
     * Download folders relative to the external storage root, which cleanUpTmpNSrcDir empties.
     */
    private final String DOWNLOAD_SRI_HARI_DIR = "Sri_Hari";
    private final String DOWNLOAD_TO_TMP_PATH = DOWNLOAD_SRI_HARI_DIR +"/tmp";
    private final String DOWNLOAD_TO_SRC_PATH = DOWNLOAD_SRI_HARI_DIR +"/src";
    /**
     * Interval between banner pages in milliseconds.
     */
    public final int ADVERTISEMENT_DELAY_TIME_MS = 2000;
    public final int NUMBER_OF_ADS_TO_DOWNLOAD = 5;
    private final String SRI_HAR_WEB_BASE = "http://maker-site.example";
    private final String SRI_HARI_WEB_PAGE_URL = SRI_HAR_WEB_BASE +"/gallery.php";


    /**
     * Deletes plain files in the tmp and src download folders under external storage. Subfolders
     * and their contents are left alone.
     */
    private void cleanUpTmpNSrcDir()
    {
        String tmpDirPath = Environment.getExternalStorageDirectory()+"/"+this.DOWNLOAD_TO_TMP_PATH;
        String srcDirPath = Environment.getExternalStorageDirectory()+"/"+this.DOWNLOAD_TO_SRC_PATH;

        int i;
        int len;
        File tmpDownloadLocation = new File(tmpDirPath);
        File downloadLocation = new File(srcDirPath);
        // listFiles returns null when the folder is missing or unreadable, and that case is
        // skipped.
        File[] tmpDirFiles = tmpDownloadLocation.listFiles();
        if(tmpDirFiles!=null) {
            len = tmpDirFiles.length;
            for (i = 0; i < len; i++) {
                File tmpFile =  tmpDirFiles[i];
                boolean isTmpFile = tmpFile.isFile();
                // Each delete is attempted separately, so one failure does not stop the rest.
                if(isTmpFile) {
                    try {
                       tmpFile.delete();
                    } catch (Throwable e) {
                        GenericUtil.printStackTrace(e);
                    }
                }
            }
        }

        File[] downloadLoc_files = downloadLocation.listFiles();
        if(downloadLoc_files!=null) {
            len = downloadLoc_files.length;
            for (i = 0; i < len; i++) {
                File l_srcFile = downloadLoc_files[i];
                boolean isSrcFile = l_srcFile.isFile();
                if(isSrcFile) {
                    try {
                        l_srcFile.delete();
                    } catch (Throwable e) {
                        GenericUtil.printStackTrace(e);
                    }
                }
            }
        }
    }

    /////

    public void aboutSriHari(View addBtn) {
        // Checks the network first. Without it, a top toast is shown and no page opens; otherwise
        // the broadcast page starts with PAGE_ID_ABOUT_SRI_HARI.
        if (!GenericUtil.isNetworkConnected(getApplicationContext())) {
            GenericUtil.showToastMessage(getApplicationContext(), "Internet is OFF !!!\n\n Turn it ON and then try.", 0, Gravity.TOP, 1);
            return;
        }
        Intent callTimeSetingPageIntent = new Intent(this, broadcast_msgs.class);
        callTimeSetingPageIntent.putExtra("pageType", PAGE_ID_ABOUT_SRI_HARI);
        startActivity(callTimeSetingPageIntent);
    }
}
