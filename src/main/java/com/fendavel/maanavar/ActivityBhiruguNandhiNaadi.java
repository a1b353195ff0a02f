/*
 * Shows, for one stored horoscope, which graghas join each gragha, either by sign (raasi) or by a
 * 30-degree span around its degree (bhaavam), and fetches matching palan text for a popup.
 * onCreate draws the twelve-box chart from the shared Jaadhakar object and restores the saved
 * spinner position and raasi/bhaavam choice from DBUtil. computeSerkaiData then builds a
 * parivarthanai-adjusted gragha list and runs computeSerkaiDataWork once per mode, which stores
 * index lists on each gragha and builds per-gragha summary strings. A background thread then turns
 * those summaries into a key-to-palan map. renderSerkaigalInfo draws the stored lists for the
 * spinner's gragha and the current mode, and table rows open openInfoDialog, which reads the map.
 * State must be restored before any render, and both summary lists must be filled before the
 * thread reads them.
 */
package com.fendavel.maanavar;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendavel.maanavar.db.BhiruguNandhiData;
import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.GraghaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Needs activity_jaadhaga_aaivu.JAADHAKAR_OBJECT to be set and a "pageType" string extra in the
 * launching intent. onCreate reads both without null checks, and backToMainPage compares pageType
 * again when leaving.
 */
public class ActivityBhiruguNandhiNaadi extends AppCompatActivity {

    /**
     * m_graghaDataList feeds only the chart boxes. m_graghaDataListForSerkai is rebuilt by
     * computeSerkaiData with partner values copied in, carries each gragha's serkai index lists,
     * and is read by every render call. Both are indexed by gragha index: position 0 is லக்னம்,
     * positions 8 and 9 are treated as Rahu and Kethu, and position 10 is மாந்தி. The skip rules
     * in computeSerkaiDataWork rely on this layout.
     */
    private ArrayList<GraghaData> m_graghaDataList, m_graghaDataListForSerkai;
    private Jaadhakar m_jaadhakarObj;
    private String m_selectedJaadhakarName;
    /**
     * Zero-based spinner position. The spinner lists only graghas 1 to 9, so the gragha shown is
     * this value plus one; for example, position 0 shows gragha index 1. Saved values come from
     * spinner positions, so a restored value lies in 0..8 as long as only this page writes it.
     */
    private int m_selIndxOfGraghaInSpinner;
    /**
     * Holds a radio tag, "raasi_based" or "bhaavam_based". Every render path compares it only
     * against "raasi_based", so any other value, including an odd stored one, selects the bhaavam
     * lists. It is null until populateDataFromRepos sets it, so no render may run before that
     * call.
     */
    private String m_basedOption;
    /**
     * m_pageId is the prefix for values saved through DBUtil, giving keys such as
     * "BhiruguNandhiNaadi|based". m_pageType comes from the launching intent and decides in
     * backToMainPage whether the palan thread is stopped and the holders cleared.
     */
    private String m_pageId, m_pageType;
    private DBUtil m_dbUtil;
    /**
     * Per-gragha summaries built by computeSerkaiDataWork, one entry per position of the gragha
     * list. The names lists hold strings like "+ A + B", and the index lists hold the same graghas
     * as "5+7". Positions outside 1..9 hold " - " and "", so get(1) to get(9) in the table and in
     * the palan thread line up with gragha indexes.
     */
    private ArrayList<String> m_SerkkaiListInRaasi = new ArrayList<>(),
            m_SerkkaiListInBhaavam = new ArrayList<>(),
            m_SerkkaiIndexListInRaasi = new ArrayList<>(),
            m_SerkkaiIndexListInBhaavam = new ArrayList<>();
    /**
     * Background thread that fills m_graghamIndexesNpalansMap. It is created by
     * startGraghaSerkkaiPalanTask and flagged by stopGraghaSerkkaiPalanTask.
     */
    private GraghaSerkkaiPalanTask m_TaskObject;
    /**
     * Maps a key of up to three gragha indexes joined by "+", such as "1+5+7", to a value of the
     * form "title|palan text". The palan thread writes it and openInfoDialog reads it, splitting
     * the value on "|".
     */
    private HashMap<String, String> m_graghamIndexesNpalansMap = new HashMap<>();
    /**
     * When true, every serkai name whose gragha has a parivarthanai partner is followed by the
     * partner's short name in square brackets. This applies to the section lists and to the
     * prebuilt table strings.
     */
    private boolean showParivarthanaiInBracket = false;
    /**
     * Counts taps on the parivarthanai view. clickParivarthanaiListener compares it with its
     * threshold.
     */
    int clickCount = 0;
    /**
     * Kept so that infoDialogOkButtonClickAction can dismiss the dialog most recently shown by
     * openInfoDialog. Each open replaces it.
     */
    private fragment_popup_info m_infoDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views are
        // created with it.
        GenericUtil.setPageTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhirugu_nandhi_naadi);

        MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);

        // The horoscope comes from a static field of activity_jaadhaga_aaivu rather than from the
        // intent, so that activity must set it before launching this one.
        m_jaadhakarObj = activity_jaadhaga_aaivu.JAADHAKAR_OBJECT;

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Intent.getExtras returns null when the intent carries no extras, and this line then
        // throws. Every caller must therefore send "pageType".
        m_pageType = (String) bundle.getString("pageType");

        m_selectedJaadhakarName = m_jaadhakarObj.getName();

        m_pageId = "BhiruguNandhiNaadi";

        GenericUtil.setPageTitle(this, getResources().getString(R.string.bhirugu_nandhi_naadi));

        m_dbUtil = new DBUtil(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clearDataHolders();

        // get the Gragha wise data
        m_graghaDataList = GenericUtil.getGraghaData(m_jaadhakarObj, true);

        // The chart is drawn once, here. Later radio, spinner and parivarthanai actions redraw
        // only the serkai sections and the table, not the chart boxes.
        renderKattamData();

        // Must run before setDataInPage. It sets m_basedOption and the spinner position, which
        // renderSerkaigalInfo reads, and it wires the spinner adapter and listener.
        populateDataFromRepos();

        setDataInPage();

    }

    /**
     * Full recompute followed by a render. computeSerkaiData rebuilds m_graghaDataListForSerkai
     * and both summary lists and restarts the palan thread, then the current spinner gragha is
     * drawn in the current mode. It is called at start and whenever the bracket flag changes,
     * because the bracket text is written into the summary strings during the computation.
     */
    private void setDataInPage() {
        computeSerkaiData();

        // fill the screen with data based on spinner selection
        renderSerkaigalInfo(m_graghaDataListForSerkai);
    }

    /**
     * Handler for the raasi/bhaavam radio buttons, matched by view tag. Both modes are already
     * computed, so a change only saves the choice under "based" and redraws from the stored lists.
     * A tap on any view whose tag is neither value does nothing.
     */
    public void radioClickListener(View v) {
        String btnTag = v.getTag().toString();

        if ("raasi_based".equals(btnTag) || "bhaavam_based".equals(btnTag)) {
            m_basedOption = btnTag;

            // save the option in repos
            m_dbUtil.addOrUpdateIdNameValueData(m_pageId, "based", btnTag);

            // render data for the selected/changed option
            renderSerkaigalInfo(m_graghaDataListForSerkai);
        }
    }

    /**
     * The first 15 taps only count. From the 16th tap on, every tap sets the bracket flag and runs
     * a full recompute and render again. Nothing in this class clears the flag or the counter.
     */
    public void clickParivarthanaiListener(View view) {

        clickCount++;

        if (clickCount > 15) {
            showParivarthanaiInBracket = true;

            // A recompute is needed, not just a redraw, because computeSerkaiDataWork writes the
            // bracketed partner names into the table summary strings.
            setDataInPage();
        }
    }

    /**
     * Fills the gragha spinner and attaches its selection listener. m_selIndxOfGraghaInSpinner
     * must already be restored, because the saved position is applied here before the listener
     * exists.
     */
    private void registerListeners() {

        Spinner spinner = (Spinner) findViewById(R.id.gragha_listbox);

        // graha names list
        ArrayList<String> giraghamInVagramList = activity_jaadhaga_aaivu.JAADHAKAR_OBJECT.getGiraghamInVagramList();

        // Position in this array matches the gragha index. Only positions 1 to 9 are used for the
        // spinner, so the first and last names never appear in it.
        String[] ref = new String[]{"லக்னம்", "சூரியன்", "சந்திரன்", "செவ்வாய்", "புதன்", "குரு",
                "சுக்ரன்", "சனி", "ராகு", "கேது", "மாந்தி"};

        String[] graghaNames = new String[9];
        String isVaila;

        // Spinner item i-1 shows gragha i, with " (வ)" appended when that gragha's entry in
        // giraghamInVagramList is exactly "YES". For example, a "YES" at index 7 makes the item at
        // position 6 read ref[7] + " (வ)". The list must hold at least ten entries for get(9) to
        // succeed.
        for(int i = 1; i <= 9; ++i) {
            isVaila = (giraghamInVagramList.get(i).equals("YES")) ? " (வ)" : "";
            graghaNames[i-1] = ref[i] + isVaila;
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, graghaNames);


        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);


        spinner.setSelected(false);

        // The saved position is applied with animate false before the listener is attached, so
        // this call does not go through the save-and-render code in onItemSelected.
        spinner.setSelection(m_selIndxOfGraghaInSpinner, false);

        // Spinner item selection Listener
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            // Receives the new zero-based position, saves it under "graghaIndx" and redraws from
            // the lists computeSerkaiData already stored. Nothing is recomputed, so a spinner
            // change is cheap.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                m_selIndxOfGraghaInSpinner = position;

                // save gragha indx in repos
                m_dbUtil.addOrUpdateIdNameValueData(m_pageId, "graghaIndx", ""+m_selIndxOfGraghaInSpinner);

                // render data for the selected/changed gragha index
                renderSerkaigalInfo(m_graghaDataListForSerkai);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Restores the page state saved through DBUtil, whose map keys take the form pageId plus "|"
     * plus a name. A missing or empty "graghaIndx" falls back to position 0, and a missing or
     * empty "based" falls back to "raasi_based". A stored index that is not a number makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void populateDataFromRepos() {

        HashMap<String, String> idNameValueMap = m_dbUtil.getIdName_ValueMap(m_pageId, null);

        // SPINNER populate gragha index
        String graghaIndxStr = idNameValueMap.get(m_pageId + "|graghaIndx");
        if(graghaIndxStr == null || graghaIndxStr.isEmpty()) {
            graghaIndxStr = "0";
        }
        m_selIndxOfGraghaInSpinner = Integer.parseInt(graghaIndxStr);

        // cannot setup spinner selection unless the SPINNER data gets loaded.
        // so don't make this call earlier
        registerListeners();

        // Raasi/bhaavam RADIO buttons populate
        String based = idNameValueMap.get(m_pageId + "|based");
        if (based == null || based.isEmpty()) {
            based = "raasi_based";
        }

        RadioButton dummyRadiao = (RadioButton) findViewById(R.id.dummy_based);
        dummyRadiao.setChecked(true);

        m_basedOption = based;

        RadioButton rButton1 = (RadioButton) findViewById(R.id.raasi_based);
        RadioButton rButton2 = (RadioButton) findViewById(R.id.bhaavam_based);

        // Only the exact string "raasi_based" checks the first button; every other value checks
        // the bhaavam button. m_basedOption keeps the raw string, so the rendered mode follows the
        // same rule.
        if (based.equals("raasi_based")) rButton1.setChecked(true);
        else rButton2.setChecked(true);

    }

    /**
     * Builds the list that all serkai work uses and renders. Partner values are read from the list
     * held in m_graghaDataListForSerkai and written into dataListBefore, so each gragha of a
     * parivarthanai pair takes its partner's degree text and vagram flag as they stood before any
     * copy. Reading and writing the same list would make the second gragha of a pair read the
     * value just written into the first. The written list then replaces the field.
     */
    private void computeSerkaiData() {

        ArrayList<GraghaData> dataListBefore;
        dataListBefore = GenericUtil.getGraghaData(m_jaadhakarObj, true);
        m_graghaDataListForSerkai = GenericUtil.getGraghaData(m_jaadhakarObj, true);
        // Parivarthanai graghas take the degree and vagram of their exchange partner
        GraghaData dataObj, originalObj;
        int indx;
        for(int i = 0; i < m_graghaDataListForSerkai.size(); ++i) {
            dataObj = m_graghaDataListForSerkai.get(i);
            originalObj = dataListBefore.get(i);
            // A value above -1 is the gragha index of this gragha's exchange partner. Any smaller
            // value means the gragha has no parivarthanai and is left unchanged.
            indx = dataObj.getParivarthanaiWithGraghaIndex();
            if(indx > -1) {
                GraghaData pariGraghaObj = m_graghaDataListForSerkai.get(indx);
                originalObj.setDegreeInputTxt(pariGraghaObj.getDegreeInputTxt());
                originalObj.setInVagram(pariGraghaObj.isInVagram());
            }
        }

        m_graghaDataListForSerkai = dataListBefore;

        // Raasi mode runs first, then bhaavam. The two calls write separate per-gragha fields and
        // separate summary lists, so their order does not change the results. Both must finish
        // before the palan thread is started, because its run reads both index lists.
        computeSerkaiDataWork(m_graghaDataListForSerkai, true);

        computeSerkaiDataWork(m_graghaDataListForSerkai, false);


        // stop the task if already running
        stopGraghaSerkkaiPalanTask();

        // start the task
        startGraghaSerkkaiPalanTask();
    }

    /**
     * For each gragha except positions 0 and 10, this works out ten 30-degree ranges: own, 5th,
     * 9th, 7th, 2nd, 12th, 3rd, 11th, 4th and 6th. It puts every other gragha into the first range
     * its degree falls in, orders each group, and stores the index lists through the raasi or
     * bhaavam setters chosen by isRaasi. It then rebuilds that mode's summary strings for all
     * graghas. In raasi mode the ranges are whole signs; in bhaavam mode they are spans measured
     * from the gragha's own degree.
     */
    private void computeSerkaiDataWork(ArrayList<GraghaData> graghaDataList, boolean isRaasi) {
        for (int i = 0; i < graghaDataList.size(); ++i) {

            if (i == 0 || i == 10) continue; // skip லக்னம் & மாந்தி

            boolean inVagram, isRahuOrKethu;
            double degree, startDegree, endDegree, serk5StartDegree, serk5EndDegree, serk9StartDegree,
                    serk9EndDegree, serk7StartDegree, serk7EndDegree, serk2StartDegree, serk2EndDegree,
                    serk12StartDegree, serk12EndDegree, serk3StartDegree, serk3EndDegree, serk11StartDegree,
                    serk11EndDegree, serk4StartDegree, serk4EndDegree, serk6StartDegree, serk6EndDegree;

            // planet1 is the gragha whose serkai are being computed. Its lists for the chosen mode
            // are replaced at the end of this iteration, after every other gragha has been grouped
            // relative to it.
            GraghaData planet1 = graghaDataList.get(i);

            inVagram = planet1.isInVagram();
            // Positions 8 and 9 are treated as Rahu and Kethu. They always count as vagram, and
            // later they collect only the own/5th/9th group and the 2nd group.
            isRahuOrKethu = (i == 8 || i == 9);

            // Rahu & kethu are always in vagram
            if (isRahuOrKethu)
                inVagram = true;

            // Example: raasi index 3 gives raasiNumber 4, so in raasi mode the own range runs from
            // 90 to 120 degrees.
            int raasiNumber = planet1.getRaasiIndex() + 1; // raasi index is zero based
            if (isRaasi) {
                // the whole raasi of the planet is its own range
                endDegree = raasiNumber * 30.0;
                // Every range is open at its start and closed at its end (start < degree <= end).
                // With start 90 and end 120, a gragha at exactly 90 degrees falls in the previous
                // sign's range, and one at exactly 120 falls in this one.
                startDegree = endDegree - 30.0;

                // 5th from the planet
                serk5StartDegree = startDegree + 120;
                // Wrap rule used for every range: a start of 360 or more is reduced by 360, while
                // an end is reduced only when it is above 360. An end of exactly 360 therefore
                // stays 360, and the plain start < end test still covers the span 330..360.
                if (serk5StartDegree >= 360) serk5StartDegree -= 360;
                serk5EndDegree = serk5StartDegree + 30;
                if (serk5EndDegree > 360) serk5EndDegree -= 360;

                // 9th from the planet
                serk9StartDegree = startDegree + 240;
                // Example: with an own range of 150..180, the 9th start is 390, reduced to 30, and
                // the 9th end is 60.
                if (serk9StartDegree >= 360) serk9StartDegree -= 360;
                serk9EndDegree = serk9StartDegree + 30;
                if (serk9EndDegree > 360) serk9EndDegree -= 360;

                // 7th from the planet
                serk7StartDegree = startDegree + 180;
                if (serk7StartDegree >= 360) serk7StartDegree -= 360;
                serk7EndDegree = serk7StartDegree + 30;
                if (serk7EndDegree > 360) serk7EndDegree -= 360;

                // For a vagram gragha, the 2nd, 3rd, 4th, 6th, 11th and 12th offsets are mirrored
                // (330 instead of 30, 300 instead of 60, and so on), so those houses count
                // backwards from its sign. The 5th, 7th and 9th need no change: 120 and 240 land
                // in one shared group anyway, and 180 is the same in both directions.
                if (inVagram) {
                    // for vagram planets the houses are counted counter clockwise
                    serk2StartDegree = startDegree + 330;
                    if (serk2StartDegree >= 360) serk2StartDegree -= 360;
                    serk2EndDegree = serk2StartDegree + 30;
                    if (serk2EndDegree > 360) serk2EndDegree -= 360;

                    serk12StartDegree = startDegree + 30;
                    if (serk12StartDegree >= 360) serk12StartDegree -= 360;
                    serk12EndDegree = serk12StartDegree + 30;
                    if (serk12EndDegree > 360) serk12EndDegree -= 360;

                    serk3StartDegree = startDegree + 300;
                    if (serk3StartDegree >= 360) serk3StartDegree -= 360;
                    serk3EndDegree = serk3StartDegree + 30;
                    if (serk3EndDegree > 360) serk3EndDegree -= 360;

                    serk11StartDegree = startDegree + 60;
                    if (serk11StartDegree >= 360) serk11StartDegree -= 360;
                    serk11EndDegree = serk11StartDegree + 30;
                    if (serk11EndDegree > 360) serk11EndDegree -= 360;

                    serk4StartDegree = startDegree + 270;
                    if (serk4StartDegree >= 360) serk4StartDegree -= 360;
                    serk4EndDegree = serk4StartDegree + 30;
                    if (serk4EndDegree > 360) serk4EndDegree -= 360;

                    serk6StartDegree = startDegree + 210;
                    if (serk6StartDegree >= 360) serk6StartDegree -= 360;
                    serk6EndDegree = serk6StartDegree + 30;
                    if (serk6EndDegree > 360) serk6EndDegree -= 360;
                }
                else {
                    serk2StartDegree = startDegree + 30;
                    if (serk2StartDegree >= 360) serk2StartDegree -= 360;
                    serk2EndDegree = serk2StartDegree + 30;
                    if (serk2EndDegree > 360) serk2EndDegree -= 360;

                    serk12StartDegree = startDegree + 330;
                    if (serk12StartDegree >= 360) serk12StartDegree -= 360;
                    serk12EndDegree = serk12StartDegree + 30;
                    if (serk12EndDegree > 360) serk12EndDegree -= 360;

                    serk3StartDegree = startDegree + 60;
                    if (serk3StartDegree >= 360) serk3StartDegree -= 360;
                    serk3EndDegree = serk3StartDegree + 30;
                    if (serk3EndDegree > 360) serk3EndDegree -= 360;

                    serk11StartDegree = startDegree + 300;
                    if (serk11StartDegree >= 360) serk11StartDegree -= 360;
                    serk11EndDegree = serk11StartDegree + 30;
                    if (serk11EndDegree > 360) serk11EndDegree -= 360;

                    serk4StartDegree = startDegree + 90;
                    if (serk4StartDegree >= 360) serk4StartDegree -= 360;
                    serk4EndDegree = serk4StartDegree + 30;
                    if (serk4EndDegree > 360) serk4EndDegree -= 360;

                    serk6StartDegree = startDegree + 150;
                    if (serk6StartDegree >= 360) serk6StartDegree -= 360;
                    serk6EndDegree = serk6StartDegree + 30;
                    if (serk6EndDegree > 360) serk6EndDegree -= 360;
                }

            } else {

                // Bhaavam mode uses the gragha's own degree rather than its sign. Each range is a
                // 30-degree span anchored at that degree and may cross a sign boundary.
                degree = planet1.getDegree();

                if (inVagram) {
                    // a tiny offset so that rounding of the computed degree does not move the planet to a wrong range
                    endDegree = degree + 4.6296296296296296e-06;
                    if (endDegree > 360) endDegree -= 360;

                    // the 30 degrees behind the planet are its own range
                    startDegree = endDegree - 30.0;
                    // Example with a wrap: a vagram gragha at 10 degrees gets an end just above 10
                    // and a start just above -20, raised to about 340. The own range is then the
                    // wrapped span from about 340 through 360 and 0 up to 10.
                    if (startDegree < 0) startDegree += 360;

                    // 5th from the planet, counted counter clockwise
                    serk5StartDegree = startDegree + 240;
                    if (serk5StartDegree >= 360) serk5StartDegree -= 360;
                    serk5EndDegree = serk5StartDegree + 30;
                    if (serk5EndDegree > 360) serk5EndDegree -= 360;

                    // 9th from the planet, counted counter clockwise
                    serk9StartDegree = startDegree + 120;
                    if (serk9StartDegree >= 360) serk9StartDegree -= 360;
                    serk9EndDegree = serk9StartDegree + 30;
                    if (serk9EndDegree > 360) serk9EndDegree -= 360;

                    serk7StartDegree = startDegree + 180;
                    if (serk7StartDegree >= 360) serk7StartDegree -= 360;
                    serk7EndDegree = serk7StartDegree + 30;
                    if (serk7EndDegree > 360) serk7EndDegree -= 360;

                    serk2StartDegree = startDegree + 330;
                    if (serk2StartDegree >= 360) serk2StartDegree -= 360;
                    serk2EndDegree = serk2StartDegree + 30;
                    if (serk2EndDegree > 360) serk2EndDegree -= 360;

                    serk12StartDegree = startDegree + 30;
                    if (serk12StartDegree >= 360) serk12StartDegree -= 360;
                    serk12EndDegree = serk12StartDegree + 30;
                    if (serk12EndDegree > 360) serk12EndDegree -= 360;

                    serk3StartDegree = startDegree + 300;
                    if (serk3StartDegree >= 360) serk3StartDegree -= 360;
                    serk3EndDegree = serk3StartDegree + 30;
                    if (serk3EndDegree > 360) serk3EndDegree -= 360;

                    serk11StartDegree = startDegree + 60;
                    if (serk11StartDegree >= 360) serk11StartDegree -= 360;
                    serk11EndDegree = serk11StartDegree + 30;
                    if (serk11EndDegree > 360) serk11EndDegree -= 360;

                    serk4StartDegree = startDegree + 270;
                    if (serk4StartDegree >= 360) serk4StartDegree -= 360;
                    serk4EndDegree = serk4StartDegree + 30;
                    if (serk4EndDegree > 360) serk4EndDegree -= 360;

                    serk6StartDegree = startDegree + 210;
                    if (serk6StartDegree >= 360) serk6StartDegree -= 360;
                    serk6EndDegree = serk6StartDegree + 30;
                    if (serk6EndDegree > 360) serk6EndDegree -= 360;

                } else {

                    // a tiny offset so that rounding of the computed degree does not move the planet to a wrong range
                    startDegree = degree - 4.6296296296296296e-06;
                    if (startDegree >= 360) startDegree -= 360;

                    // the 30 degrees ahead of the planet are its own range
                    endDegree = startDegree + 30.0;
                    if (endDegree > 360) endDegree -= 360;

                    // Continuing that example, the 5th runs from just under 220 to just under 250.
                    // The 9th runs from just under 340 to just under 370, which wraps to about 10,
                    // so its membership test takes the end < start branch.
                    serk5StartDegree = startDegree + 120;
                    if (serk5StartDegree >= 360) serk5StartDegree -= 360;
                    serk5EndDegree = serk5StartDegree + 30;
                    if (serk5EndDegree > 360) serk5EndDegree -= 360;

                    serk9StartDegree = startDegree + 240;
                    if (serk9StartDegree >= 360) serk9StartDegree -= 360;
                    serk9EndDegree = serk9StartDegree + 30;
                    if (serk9EndDegree > 360) serk9EndDegree -= 360;

                    serk7StartDegree = startDegree + 180;
                    if (serk7StartDegree >= 360) serk7StartDegree -= 360;
                    serk7EndDegree = serk7StartDegree + 30;
                    if (serk7EndDegree > 360) serk7EndDegree -= 360;

                    serk2StartDegree = startDegree + 30;
                    if (serk2StartDegree >= 360) serk2StartDegree -= 360;
                    serk2EndDegree = serk2StartDegree + 30;
                    if (serk2EndDegree > 360) serk2EndDegree -= 360;

                    serk12StartDegree = startDegree + 330;
                    if (serk12StartDegree >= 360) serk12StartDegree -= 360;
                    serk12EndDegree = serk12StartDegree + 30;
                    if (serk12EndDegree > 360) serk12EndDegree -= 360;

                    serk3StartDegree = startDegree + 60;
                    if (serk3StartDegree >= 360) serk3StartDegree -= 360;
                    serk3EndDegree = serk3StartDegree + 30;
                    if (serk3EndDegree > 360) serk3EndDegree -= 360;

                    serk11StartDegree = startDegree + 300;
                    if (serk11StartDegree >= 360) serk11StartDegree -= 360;
                    serk11EndDegree = serk11StartDegree + 30;
                    if (serk11EndDegree > 360) serk11EndDegree -= 360;

                    serk4StartDegree = startDegree + 90;
                    if (serk4StartDegree >= 360) serk4StartDegree -= 360;
                    serk4EndDegree = serk4StartDegree + 30;
                    if (serk4EndDegree > 360) serk4EndDegree -= 360;

                    serk6StartDegree = startDegree + 150;
                    if (serk6StartDegree >= 360) serk6StartDegree -= 360;
                    serk6EndDegree = serk6StartDegree + 30;
                    if (serk6EndDegree > 360) serk6EndDegree -= 360;
                }
            }

            // One bucket per range. The tests below form an else-if chain, so each gragha lands in
            // at most one bucket. The current gragha itself falls in its own range and is dropped
            // later, when the indexes are collected.
            ArrayList<GraghaData> serk1_5_9Planets = new ArrayList<>();
            ArrayList<GraghaData> serk7Planets = new ArrayList<>();
            ArrayList<GraghaData> serk2Planets = new ArrayList<>();
            ArrayList<GraghaData> serk12Planets = new ArrayList<>();
            ArrayList<GraghaData> serk3Planets = new ArrayList<>();
            ArrayList<GraghaData> serk11Planets = new ArrayList<>();
            // no planets are grouped into the 4th and 6th serkai
            ArrayList<GraghaData> serk4Planets = new ArrayList<>();
            ArrayList<GraghaData> serk6Planets = new ArrayList<>();

            // group every planet into the serkai range its degree falls in
            for (int j = 0; j < graghaDataList.size(); ++j) {

                if (j == 0 || j == 10) continue; // skip லக்னம் & மாந்தி

                // Only each gragha's degree is compared. In raasi mode, any gragha in the same
                // sign as planet1 lands in the own range, whatever its exact degree.
                degree = graghaDataList.get(j).getDegree();

                // own range, 5th & 9th
                if ((endDegree > startDegree && degree > startDegree && degree <= endDegree) ||
                        (endDegree < startDegree &&
                                ((degree > startDegree && degree <= 360) || (degree >= 0 && degree <= endDegree))) ||
                        (serk5EndDegree > serk5StartDegree && degree > serk5StartDegree && degree <= serk5EndDegree) ||
                        (serk5EndDegree < serk5StartDegree &&
                                ((degree > serk5StartDegree && degree <= 360) || (degree >= 0 && degree <= serk5EndDegree))) ||
                        (serk9EndDegree > serk9StartDegree && degree > serk9StartDegree && degree <= serk9EndDegree) ||
                        (serk9EndDegree < serk9StartDegree &&
                                ((degree > serk9StartDegree && degree <= 360) || (degree >= 0 && degree <= serk9EndDegree)))) {
                    // Each range test has two forms. When end > start it is the plain start <
                    // degree <= end. When the span wraps past 360 (end < start), a degree counts
                    // if it lies above start up to 360, or from 0 up to end. Example: a 9th range
                    // of 340..10 accepts 355 and 5 but not 20.
                    serk1_5_9Planets.add(graghaDataList.get(j));
                }
                // 7th
                else if (!isRahuOrKethu && ((serk7EndDegree > serk7StartDegree && degree > serk7StartDegree && degree <= serk7EndDegree) ||
                        (serk7EndDegree < serk7StartDegree &&
                                ((degree > serk7StartDegree && degree <= 360) || (degree >= 0 && degree <= serk7EndDegree))))) {
                    // When planet1 is Rahu or Kethu, the 7th, 12th, 3rd and 11th tests are
                    // skipped. A gragha lying in one of those spans is then not grouped at all for
                    // that planet.
                    serk7Planets.add(graghaDataList.get(j));
                }
                // 2nd
                else if ((serk2EndDegree > serk2StartDegree && degree > serk2StartDegree && degree <= serk2EndDegree) ||
                        (serk2EndDegree < serk2StartDegree &&
                                ((degree > serk2StartDegree && degree <= 360) || (degree >= 0 && degree <= serk2EndDegree)))) {
                    // The 2nd test has no Rahu/Kethu exclusion, so those two still collect graghas
                    // in their 2nd span.
                    serk2Planets.add(graghaDataList.get(j));
                }
                // 12th
                else if (!isRahuOrKethu && ((serk12EndDegree > serk12StartDegree && degree > serk12StartDegree && degree <= serk12EndDegree) ||
                        (serk12EndDegree < serk12StartDegree &&
                                ((degree > serk12StartDegree && degree <= 360) || (degree >= 0 && degree <= serk12EndDegree))))) {
                    serk12Planets.add(graghaDataList.get(j));
                }
                // 3rd
                else if (!isRahuOrKethu && ((serk3EndDegree > serk3StartDegree && degree > serk3StartDegree && degree <= serk3EndDegree) ||
                        (serk3EndDegree < serk3StartDegree &&
                                ((degree > serk3StartDegree && degree <= 360) || (degree >= 0 && degree <= serk3EndDegree))))) {
                    serk3Planets.add(graghaDataList.get(j));
                }
                // 11th
                else if (!isRahuOrKethu && ((serk11EndDegree > serk11StartDegree && degree > serk11StartDegree && degree <= serk11EndDegree) ||
                        (serk11EndDegree < serk11StartDegree &&
                                ((degree > serk11StartDegree && degree <= 360) || (degree >= 0 && degree <= serk11EndDegree))))) {
                    serk11Planets.add(graghaDataList.get(j));
                }
            }

            ArrayList<GraghaData> sortedPlanetsList;
            ArrayList<GraghaData> sortedPlanetsListTmp;

            // Indexes of the own/5th/9th result in final order. The current gragha is never added
            // to it.
            ArrayList<Integer> sortedIndexListOfComputedSerkaigal = new ArrayList<>();
            // planets in the same raasi before the current planet, they are added to the 12th serkai
            ArrayList<Integer> serkai9Indexes = new ArrayList<>();

            if (serk1_5_9Planets.size() > 0) {

                ArrayList<GraghaData> serkaiPlanetsList = new ArrayList<>();
                ArrayList<GraghaData> sameRaasiPlanetsList = new ArrayList<>();

                int currRaashiIndex = planet1.getRaasiIndex();

                // Raasi mode orders the own/5th/9th group with getSortedPlanets(list, true, true)
                // and walks it forwards, or backwards for a vagram gragha. Graghas met after the
                // current one become its serkai. Graghas met before it are kept only if they share
                // its sign, and those go to serkai9Indexes and end up at the tail of the 12th
                // list. Every other earlier gragha is left out of the result.
                if (isRaasi) {
                    // Turns true once the walk reaches the current gragha itself. If the current
                    // gragha is not in the list, it stays false and no gragha is taken as serkai
                    // from this group.
                    boolean sun_found = false;

                    // get the planets in ascending/inSariyana order
                    sortedPlanetsList = GenericUtil.getSortedPlanets(serk1_5_9Planets, true, true);

                    // for vagram grag - walk in reverse order
                    if (inVagram) {
                        // Reverse walk for a vagram gragha, so "after the current gragha" means
                        // earlier in the sorted order.
                        for (int sIndx = sortedPlanetsList.size() - 1; sIndx >= 0; --sIndx) {
                            if (sun_found) {
                                serkaiPlanetsList.add(sortedPlanetsList.get(sIndx));
                            } else {
                                // if planet is in same raasi as current and not same planet
                                if (currRaashiIndex == sortedPlanetsList.get(sIndx).getRaasiIndex() &&
                                        sortedPlanetsList.get(sIndx).getGraghaIndex() != planet1.getGraghaIndex())
                                    sameRaasiPlanetsList.add(sortedPlanetsList.get(sIndx));
                            }
                            // the planets after the current gragha are its serkai
                            if (sortedPlanetsList.get(sIndx).getGraghaIndex() == planet1.getGraghaIndex())
                                sun_found = true;
                        }

                        // The same-sign graghas are sorted again before use: the first argument is
                        // true here for vagram and false in the direct branch. This fixes their
                        // order at the end of the 12th list.
                        sameRaasiPlanetsList = GenericUtil.getSortedPlanets(sameRaasiPlanetsList, true, false);
                    }
                    else {
                        // Example of a direct walk over the sorted list A, C, B, where C is the
                        // current gragha and A shares its sign: A goes to the same-sign list, C
                        // sets the flag, and B becomes serkai.
                        for (int sIndx = 0; sIndx < sortedPlanetsList.size(); ++sIndx) {
                            if (sun_found) {
                                serkaiPlanetsList.add(sortedPlanetsList.get(sIndx));
                            } else {
                                // if planet is in same raasi as current and not same planet
                                if (currRaashiIndex == sortedPlanetsList.get(sIndx).getRaasiIndex() &&
                                        sortedPlanetsList.get(sIndx).getGraghaIndex() != planet1.getGraghaIndex())
                                    sameRaasiPlanetsList.add(sortedPlanetsList.get(sIndx));
                            }
                            // the planets after the current gragha are its serkai
                            if (sortedPlanetsList.get(sIndx).getGraghaIndex() == planet1.getGraghaIndex())
                                sun_found = true;
                        }

                        sameRaasiPlanetsList = GenericUtil.getSortedPlanets(sameRaasiPlanetsList, false, false);
                    }

                    // Only this raasi branch fills serkai9Indexes, so in bhaavam mode nothing is
                    // appended to the 12th list.
                    for (GraghaData gObj : sameRaasiPlanetsList) {
                        serkai9Indexes.add(gObj.getGraghaIndex());
                    }
                }
                else {
                    // Bhaavam mode has no walk and no same-sign split. The whole group is ordered
                    // with getSortedPlanets(list, true, false) for a direct gragha, or passed
                    // twice through getSortedPlanets(list, false, false) for a vagram one.
                    serkaiPlanetsList = GenericUtil.getSortedPlanets(serk1_5_9Planets, !inVagram, false);

                    if (inVagram) {
                        // vagram planets need to be re-sorted
                        serkaiPlanetsList = GenericUtil.getSortedPlanets(serkaiPlanetsList, false, false);
                    }
                }

                // add computed serkai planets of the current gragha
                for (GraghaData gragObj : serkaiPlanetsList) {
                    // In bhaavam mode the sorted group still contains the current gragha, so it is
                    // dropped here by gragha index. In raasi mode the walk has already left it
                    // out.
                    if (gragObj.getGraghaIndex() == planet1.getGraghaIndex())
                        continue;

                    sortedIndexListOfComputedSerkaigal.add(gragObj.getGraghaIndex());
                }
            }

            // The 7th group keeps its grouping order, which is ascending gragha index, with no
            // sorting.
            ArrayList<Integer> sortedIndexListOfComputedSerkaigal7 = new ArrayList<>();
            for (GraghaData gragObj : serk7Planets) {
                sortedIndexListOfComputedSerkaigal7.add(gragObj.getGraghaIndex());
            }

            ArrayList<Integer> sortedIndexListOfComputedSerkaigal2 = new ArrayList<>();
            // The 2nd, 3rd, 4th and 6th groups share one ordering rule. Raasi mode sorts with
            // getSortedPlanets(list, true, false) and reverses the result for a vagram gragha.
            // Bhaavam mode uses the same sorting as the own/5th/9th group. Indexes are stored in
            // the resulting order.
            if (serk2Planets.size() > 0) {
                sortedPlanetsListTmp = new ArrayList<>();

                if (isRaasi) {
                    // get the planets in ascending/inSariyana order
                    sortedPlanetsList = GenericUtil.getSortedPlanets(serk2Planets, true, false);

                    // for vagram grag - the planets are taken in reverse order
                    if (inVagram) {
                        // Example: if the sorted 2nd group is X, Y, a vagram gragha stores Y, X.
                        for (int k = sortedPlanetsList.size() - 1; k >= 0; --k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                    else {
                        for (int k = 0; k < sortedPlanetsList.size(); ++k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                }
                else {
                    sortedPlanetsListTmp = GenericUtil.getSortedPlanets(serk2Planets, !inVagram, false);

                    if (inVagram) {
                        // vagram planets need to be re-sorted
                        sortedPlanetsListTmp = GenericUtil.getSortedPlanets(sortedPlanetsListTmp, false, false);
                    }
                }

                for (GraghaData gragObj : sortedPlanetsListTmp) {
                    sortedIndexListOfComputedSerkaigal2.add(gragObj.getGraghaIndex());
                }
            }

            ArrayList<Integer> sortedIndexListOfComputedSerkaigal12 = new ArrayList<>();
            // The 12th and 11th groups are sorted the same way as the 2nd group, but they are
            // written out in reverse for a direct gragha and as-is for a vagram one. For a direct
            // gragha in raasi mode, the two reversals cancel out relative to the vagram path: the
            // stored order is the sorted order backwards.
            if (serk12Planets.size() > 0) {
                sortedPlanetsListTmp = new ArrayList<>();

                if (isRaasi) {
                    // get the planets in ascending/inSariyana order
                    sortedPlanetsList = GenericUtil.getSortedPlanets(serk12Planets, true, false);

                    // for vagram grag - the planets are taken in reverse order
                    if (inVagram) {
                        for (int k = sortedPlanetsList.size() - 1; k >= 0; --k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                    else {
                        for (int k = 0; k < sortedPlanetsList.size(); ++k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                }
                else {
                    sortedPlanetsListTmp = GenericUtil.getSortedPlanets(serk12Planets, !inVagram, false);

                    if (inVagram) {
                        // vagram planets need to be re-sorted
                        sortedPlanetsListTmp = GenericUtil.getSortedPlanets(sortedPlanetsListTmp, false, false);
                    }
                }

                // Example: for a direct gragha whose sorted 12th group is X, Y, the stored list is
                // Y then X.
                if (inVagram == false) {
                    for (int k = sortedPlanetsListTmp.size() - 1; k >= 0; --k) {
                        sortedIndexListOfComputedSerkaigal12.add(sortedPlanetsListTmp.get(k).getGraghaIndex());
                    }
                } else {
                    for (GraghaData gragObj : sortedPlanetsListTmp) {
                        sortedIndexListOfComputedSerkaigal12.add(gragObj.getGraghaIndex());
                    }
                }
            }

            // put the same raasi planets into the 12th serkai
            if(serkai9Indexes.size() > 0) {
                // Same-sign graghas that came before the current gragha in the raasi walk are
                // appended after any graghas from the real 12th range.
                sortedIndexListOfComputedSerkaigal12.addAll(serkai9Indexes);
            }

            ArrayList<Integer> sortedIndexListOfComputedSerkaigal3 = new ArrayList<>();
            if (serk3Planets.size() > 0) {
                sortedPlanetsListTmp = new ArrayList<>();

                if (isRaasi) {
                    // get the planets in ascending/inSariyana order
                    sortedPlanetsList = GenericUtil.getSortedPlanets(serk3Planets, true, false);

                    // for vagram grag - the planets are taken in reverse order
                    if (inVagram) {
                        for (int k = sortedPlanetsList.size() - 1; k >= 0; --k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                    else {
                        for (int k = 0; k < sortedPlanetsList.size(); ++k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                }
                else {
                    sortedPlanetsListTmp = GenericUtil.getSortedPlanets(serk3Planets, !inVagram, false);

                    if (inVagram) {
                        // vagram planets need to be re-sorted
                        sortedPlanetsListTmp = GenericUtil.getSortedPlanets(sortedPlanetsListTmp, false, false);
                    }
                }

                for (GraghaData gragObj : sortedPlanetsListTmp) {
                    sortedIndexListOfComputedSerkaigal3.add(gragObj.getGraghaIndex());
                }
            }

            ArrayList<Integer> sortedIndexListOfComputedSerkaigal11 = new ArrayList<>();
            if (serk11Planets.size() > 0) {
                sortedPlanetsListTmp = new ArrayList<>();

                if (isRaasi) {
                    // get the planets in ascending/inSariyana order
                    sortedPlanetsList = GenericUtil.getSortedPlanets(serk11Planets, true, false);

                    // for vagram grag - the planets are taken in reverse order
                    if (inVagram) {
                        for (int k = sortedPlanetsList.size() - 1; k >= 0; --k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                    else {
                        for (int k = 0; k < sortedPlanetsList.size(); ++k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                }
                else {
                    sortedPlanetsListTmp = GenericUtil.getSortedPlanets(serk11Planets, !inVagram, false);

                    if (inVagram) {
                        // vagram planets need to be re-sorted
                        sortedPlanetsListTmp = GenericUtil.getSortedPlanets(sortedPlanetsListTmp, false, false);
                    }
                }

                // Reversed for a direct gragha and kept as-is for a vagram one, as with the 12th
                // group.
                if (inVagram == false) {
                    for (int k = sortedPlanetsListTmp.size() - 1; k >= 0; --k) {
                        sortedIndexListOfComputedSerkaigal11.add(sortedPlanetsListTmp.get(k).getGraghaIndex());
                    }
                } else {
                    for (GraghaData gragObj : sortedPlanetsListTmp) {
                        sortedIndexListOfComputedSerkaigal11.add(gragObj.getGraghaIndex());
                    }
                }
            }

            ArrayList<Integer> sortedIndexListOfComputedSerkaigal4 = new ArrayList<>();
            if (serk4Planets.size() > 0) {
                sortedPlanetsListTmp = new ArrayList<>();

                if (isRaasi) {
                    // get the planets in ascending/inSariyana order
                    sortedPlanetsList = GenericUtil.getSortedPlanets(serk4Planets, true, false);

                    // for vagram grag - the planets are taken in reverse order
                    if (inVagram) {
                        for (int k = sortedPlanetsList.size() - 1; k >= 0; --k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                    else {
                        for (int k = 0; k < sortedPlanetsList.size(); ++k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                }
                else {
                    sortedPlanetsListTmp = GenericUtil.getSortedPlanets(serk4Planets, !inVagram, false);

                    if (inVagram) {
                        // vagram planets need to be re-sorted
                        sortedPlanetsListTmp = GenericUtil.getSortedPlanets(sortedPlanetsListTmp, false, false);
                    }
                }

                for (GraghaData gragObj : sortedPlanetsListTmp) {
                    sortedIndexListOfComputedSerkaigal4.add(gragObj.getGraghaIndex());
                }
            }

            ArrayList<Integer> sortedIndexListOfComputedSerkaigal6 = new ArrayList<>();
            if (serk6Planets.size() > 0) {
                sortedPlanetsListTmp = new ArrayList<>();

                if (isRaasi) {
                    // get the planets in ascending/inSariyana order
                    sortedPlanetsList = GenericUtil.getSortedPlanets(serk6Planets, true, false);

                    // for vagram grag - the planets are taken in reverse order
                    if (inVagram) {
                        for (int k = sortedPlanetsList.size() - 1; k >= 0; --k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                    else {
                        for (int k = 0; k < sortedPlanetsList.size(); ++k) {
                            sortedPlanetsListTmp.add(sortedPlanetsList.get(k));
                        }
                    }
                }
                else {
                    sortedPlanetsListTmp = GenericUtil.getSortedPlanets(serk6Planets, !inVagram, false);

                    if (inVagram) {
                        // vagram planets need to be re-sorted
                        sortedPlanetsListTmp = GenericUtil.getSortedPlanets(sortedPlanetsListTmp, false, false);
                    }
                }

                for (GraghaData gragObj : sortedPlanetsListTmp) {
                    sortedIndexListOfComputedSerkaigal6.add(gragObj.getGraghaIndex());
                }
            }

            // The lists are stored on the gragha object for the chosen mode. renderSerkaigalInfo
            // reads them through the matching getters, and the summary pass below reads them back
            // for every gragha.
            if (isRaasi) {
                planet1.setSerk_1_5_9_raasi(sortedIndexListOfComputedSerkaigal);
                planet1.setSerk_7_raasi(sortedIndexListOfComputedSerkaigal7);

                planet1.setSerk_2_raasi(sortedIndexListOfComputedSerkaigal2);
                planet1.setSerk_12_raasi(sortedIndexListOfComputedSerkaigal12);

                planet1.setSerk_3_raasi(sortedIndexListOfComputedSerkaigal3);
                planet1.setSerk_11_raasi(sortedIndexListOfComputedSerkaigal11);

                planet1.setSerk_4_raasi(sortedIndexListOfComputedSerkaigal4);
                planet1.setSerk_6_raasi(sortedIndexListOfComputedSerkaigal6);
            } else {
                planet1.setSerk_1_5_9_bhaavam(sortedIndexListOfComputedSerkaigal);
                planet1.setSerk_7_bhaavam(sortedIndexListOfComputedSerkaigal7);

                planet1.setSerk_2_bhaavam(sortedIndexListOfComputedSerkaigal2);
                planet1.setSerk_12_bhaavam(sortedIndexListOfComputedSerkaigal12);

                planet1.setSerk_3_bhaavam(sortedIndexListOfComputedSerkaigal3);
                planet1.setSerk_11_bhaavam(sortedIndexListOfComputedSerkaigal11);

                planet1.setSerk_4_bhaavam(sortedIndexListOfComputedSerkaigal4);
                planet1.setSerk_6_bhaavam(sortedIndexListOfComputedSerkaigal6);
            }
        }


        // Summary pass. For each gragha 1..9, its stored groups are joined in the fixed order
        // own/5th/9th, 7th, 2nd, 12th, 3rd, 11th, 4th, 6th into a names string and an index
        // string, stopping after six graghas in total. These strings feed the all-graghas table
        // and the palan keys. The section lists in renderSerkaigalInfo show every stored gragha,
        // without this limit.
        if(isRaasi) {
            // Both lists are rebuilt from empty on each call, so their positions match gragha
            // indexes again.
            m_SerkkaiListInRaasi.clear();
            m_SerkkaiIndexListInRaasi.clear();
            boolean doNext;
            // these flags are kept for all the graghas
            boolean serk_1_5_9_not_used = false;
            // A flag turns true once any gragha adds an entry from the matching group without
            // reaching the limit. None of the three flags is reset inside the gragha loop, so a
            // flag set while handling one gragha also governs every later gragha in the same pass.
            boolean serk_2_not_used = false;
            boolean serk_3_not_used = false;

            GraghaData gragObj;
            String tName;

            for (int j = 0; j < graghaDataList.size(); ++j) {
                gragObj = graghaDataList.get(j);

                // Positions 0 and 10, and any beyond 9, get placeholder entries so later positions
                // stay aligned with gragha indexes.
                if (j < 1 || j > 9) {
                    m_SerkkaiListInRaasi.add(" - ");
                    m_SerkkaiIndexListInRaasi.add("");
                    continue;
                }

                String graghaNames = null;
                String graghaIndexes = null;

                doNext = true;
                // at most 6 graghas are taken over all the serkai
                int indxCount = 0;

                for (int indx : gragObj.getSerk_1_5_9_raasi()) {

                    // Names come from getPlanetTamilName2L of the listed gragha. With the bracket
                    // flag on, a gragha in a parivarthanai pair shows its partner's short name in
                    // square brackets after its own.
                    tName = graghaDataList.get(indx).getPlanetTamilName2L();
                    int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                    if(pIndx > -1) {
                        tName += showParivarthanaiInBracket ? ("["+graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                    }

                    // Names start with "+ " and continue with " + ", while indexes are joined with
                    // "+" and no spaces. Example: serkai indexes 5 and 7 give the names "+ N5 +
                    // N7" and the indexes "5+7", where N5 and N7 stand for those graghas' short
                    // names.
                    if(graghaNames == null) {
                        graghaNames = "+ " + tName;
                    }
                    else {
                        graghaNames += " + " + tName;
                    }

                    if(graghaIndexes == null) {
                        graghaIndexes = "" + indx;
                    }
                    else {
                        graghaIndexes += "+" + indx;
                    }

                    indxCount++;
                    if(indxCount == 6) {
                        doNext = false;
                        break;
                    }

                    // Set only after the limit check, so the entry that reaches six does not set
                    // the flag.
                    serk_1_5_9_not_used = true;
                }

                if (doNext) {
                    for (int indx : gragObj.getSerk_7_raasi()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if(pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }

                        if(graghaNames == null) {
                            graghaNames = "+ " + tName;
                        }
                        else {
                            graghaNames += " + " + tName;
                        }

                        if(graghaIndexes == null) {
                            graghaIndexes = "" + indx;
                        }
                        else {
                            graghaIndexes += "+" + indx;
                        }

                        indxCount++;
                        if(indxCount == 6) {
                            doNext = false;
                            break;
                        }
                    }
                }

                if (doNext) {
                    for (int indx : gragObj.getSerk_2_raasi()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if(pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }
                        if(graghaNames == null) {
                            graghaNames = "+ " + tName;
                        }
                        else {
                            graghaNames += " + " + tName;
                        }

                        if(graghaIndexes == null) {
                            graghaIndexes = "" + indx;
                        }
                        else {
                            graghaIndexes += "+" + indx;
                        }

                        indxCount++;
                        if(indxCount == 6) {
                            doNext = false;
                            break;
                        }

                        serk_2_not_used = true;
                    }
                }

                if (doNext) {
                    for (int indx : gragObj.getSerk_12_raasi()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if(pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }

                        if(graghaNames == null) {
                            graghaNames = "+ " + tName;
                        }
                        else {
                            graghaNames += " + " + tName;
                        }

                        if(graghaIndexes == null) {
                            graghaIndexes = "" + indx;
                        }
                        else {
                            graghaIndexes += "+" + indx;
                        }

                        indxCount++;
                        if(indxCount == 6) {
                            doNext = false;
                            break;
                        }
                    }
                }

                if (doNext) {
                    for (int indx : gragObj.getSerk_3_raasi()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if(pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }

                        if(graghaNames == null) {
                            graghaNames = "+ " + tName;
                        }
                        else {
                            graghaNames += " + " + tName;
                        }

                        if(graghaIndexes == null) {
                            graghaIndexes = "" + indx;
                        }
                        else {
                            graghaIndexes += "+" + indx;
                        }

                        indxCount++;
                        if(indxCount == 6) {
                            doNext = false;
                            break;
                        }

                        serk_3_not_used = true;
                    }
                }

                if (doNext) {
                    for (int indx : gragObj.getSerk_11_raasi()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if(pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }

                        if(graghaNames == null) {
                            graghaNames = "+ " + tName;
                        }
                        else {
                            graghaNames += " + " + tName;
                        }

                        if(graghaIndexes == null) {
                            graghaIndexes = "" + indx;
                        }
                        else {
                            graghaIndexes += "+" + indx;
                        }

                        indxCount++;
                        if(indxCount == 6) {
                            doNext = false;
                            break;
                        }
                    }
                }

                // The 4th group is added only while neither the 2nd flag nor the 3rd flag has been
                // set by this gragha or by any earlier one in the pass.
                if (doNext && !serk_2_not_used && !serk_3_not_used) {
                    for (int indx : gragObj.getSerk_4_raasi()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if(pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }

                        if(graghaNames == null) {
                            graghaNames = "+ " + tName;
                        }
                        else {
                            graghaNames += " + " + tName;
                        }

                        if(graghaIndexes == null) {
                            graghaIndexes = "" + indx;
                        }
                        else {
                            graghaIndexes += "+" + indx;
                        }

                        indxCount++;
                        if(indxCount == 6) {
                            doNext = false;
                            break;
                        }
                    }
                }

                // The 6th group is added only while no gragha so far in the pass has set the
                // own/5th/9th flag.
                if (doNext && !serk_1_5_9_not_used) {
                    for (int indx : gragObj.getSerk_6_raasi()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if(pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }

                        if(graghaNames == null) {
                            graghaNames = "+ " + tName;
                        }
                        else {
                            graghaNames += " + " + tName;
                        }

                        if(graghaIndexes == null) {
                            graghaIndexes = "" + indx;
                        }
                        else {
                            graghaIndexes += "+" + indx;
                        }

                        indxCount++;
                        // Reaching six here only breaks the loop; no group follows, so doNext is
                        // not needed.
                        if(indxCount == 6) break;
                    }
                }

                // A gragha with no serkai shows " - " in the table and gets an empty index string.
                // That empty string later hides its info icon and keeps it out of the palan keys.
                m_SerkkaiListInRaasi.add(graghaNames == null ? " - " : graghaNames);
                m_SerkkaiIndexListInRaasi.add(graghaIndexes == null ? "" : graghaIndexes);
            }
        } // End of BASED RAASI
        else { // BASED BHAAVAM

            // Bhaavam pass. It uses the same group order, limit, flags and string formats as the
            // raasi pass, and writes to the bhaavam lists.
            m_SerkkaiListInBhaavam.clear();
            m_SerkkaiIndexListInBhaavam.clear();
            boolean doNext;
            // these flags are kept for all the graghas
            boolean serk_1_5_9_not_used = false;
            boolean serk_2_not_used = false;
            boolean serk_3_not_used = false;

            GraghaData gragObj;
            String tName;

            for (int j = 0; j < graghaDataList.size(); ++j) {
                gragObj = graghaDataList.get(j);

                if (j < 1 || j > 9) {
                    m_SerkkaiListInBhaavam.add(" - ");
                    m_SerkkaiIndexListInBhaavam.add("");
                    continue;
                }

                String graghaNames = null;
                String graghaIndexes = null;

                doNext = true;
                // at most 6 graghas are taken over all the serkai
                int indxCount = 0;

                for (int indx : gragObj.getSerk_1_5_9_bhaavam()) {
                    tName = graghaDataList.get(indx).getPlanetTamilName2L();
                    int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                    if(pIndx > -1) {
                        tName += showParivarthanaiInBracket ? ("["+graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                    }
                    // Gives the same output as the raasi pass's if/else joins: "+ " before the
                    // first name, " + " before the rest, and "+" between indexes.
                    graghaNames = (graghaNames == null ? "+ " : graghaNames + " + ") + tName;
                    graghaIndexes = (graghaIndexes == null ? ""+indx : graghaIndexes + ("+"+indx));
                    indxCount++;
                    if(indxCount == 6) {
                        doNext = false;
                        break;
                    }
                    serk_1_5_9_not_used = true;
                }

                if(doNext) {
                    for (int indx : gragObj.getSerk_7_bhaavam()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if (pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }
                        graghaNames = (graghaNames == null ? "+ " : graghaNames + " + ") + tName;
                        graghaIndexes = (graghaIndexes == null ? "" + indx : graghaIndexes + ("+" + indx));
                        indxCount++;
                        if (indxCount == 6) {
                            doNext = false;
                            break;
                        }
                    }
                }

                if(doNext) {
                    for (int indx : gragObj.getSerk_2_bhaavam()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if (pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }
                        graghaNames = (graghaNames == null ? "+ " : graghaNames + " + ") + tName;
                        graghaIndexes = (graghaIndexes == null ? "" + indx : graghaIndexes + ("+" + indx));
                        indxCount++;
                        if (indxCount == 6) {
                            doNext = false;
                            break;
                        }
                        serk_2_not_used = true;
                    }
                }

                if(doNext) {
                    for (int indx : gragObj.getSerk_12_bhaavam()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if (pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }
                        graghaNames = (graghaNames == null ? "+ " : graghaNames + " + ") + tName;
                        graghaIndexes = (graghaIndexes == null ? "" + indx : graghaIndexes + ("+" + indx));
                        indxCount++;
                        if (indxCount == 6) {
                            doNext = false;
                            break;
                        }
                    }
                }

                if(doNext) {
                    for (int indx : gragObj.getSerk_3_bhaavam()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if (pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }
                        graghaNames = (graghaNames == null ? "+ " : graghaNames + " + ") + tName;
                        graghaIndexes = (graghaIndexes == null ? "" + indx : graghaIndexes + ("+" + indx));
                        indxCount++;
                        if (indxCount == 6) {
                            doNext = false;
                            break;
                        }
                        serk_3_not_used = true;
                    }
                }

                if(doNext) {
                    for (int indx : gragObj.getSerk_11_bhaavam()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if (pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }
                        graghaNames = (graghaNames == null ? "+ " : graghaNames + " + ") + tName;
                        graghaIndexes = (graghaIndexes == null ? "" + indx : graghaIndexes + ("+" + indx));
                        indxCount++;
                        if (indxCount == 6) {
                            doNext = false;
                            break;
                        }
                    }
                }

                if(doNext && !serk_2_not_used && !serk_3_not_used) {
                    for (int indx : gragObj.getSerk_4_bhaavam()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if (pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }
                        graghaNames = (graghaNames == null ? "+ " : graghaNames + " + ") + tName;
                        graghaIndexes = (graghaIndexes == null ? "" + indx : graghaIndexes + ("+" + indx));
                        indxCount++;
                        if (indxCount == 6) {
                            doNext = false;
                            break;
                        }
                    }
                }

                if(doNext && !serk_1_5_9_not_used) {
                    for (int indx : gragObj.getSerk_6_bhaavam()) {
                        tName = graghaDataList.get(indx).getPlanetTamilName2L();
                        int pIndx = graghaDataList.get(indx).getParivarthanaiWithGraghaIndex();
                        if (pIndx > -1) {
                            tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                        }
                        graghaNames = (graghaNames == null ? "+ " : graghaNames + " + ") + tName;
                        graghaIndexes = (graghaIndexes == null ? "" + indx : graghaIndexes + ("+" + indx));
                        indxCount++;
                        if (indxCount == 6) break;
                    }
                }

                m_SerkkaiListInBhaavam.add(graghaNames == null ? " - " : graghaNames);
                m_SerkkaiIndexListInBhaavam.add(graghaIndexes == null ?  "" : graghaIndexes);
            }

        } // End of BASED BHAAVAM

    }

    /**
     * Draws the twelve chart boxes from m_graghaDataList. Graghas are grouped by sign into a
     * TreeMap keyed 1..12. Each box layout is looked up by the id name "raasiNLayout", cleared,
     * and refilled with one bold line per gragha. The birth date, time and place views are hidden
     * and shown again only when the horoscope has a non-empty value for them.
     */
    private void renderKattamData() {

        // group the data by raasi wise
        TreeMap<Integer, List<GraghaData>> dataByRaasiMap = new TreeMap<>();
        int raasi;
        List<GraghaData> list;
        for(GraghaData graghaObj : m_graghaDataList) {
            // Example: raasi index 0 goes under key 1, which is drawn into "raasi1Layout".
            raasi = graghaObj.getRaasiIndex() + 1;  // make it 1 based for easy map mapping
            if(dataByRaasiMap.containsKey(raasi) == false) {
                list = new ArrayList<GraghaData>();
                dataByRaasiMap.put(raasi, list);
            }
            else {
                list = dataByRaasiMap.get(raasi);
            }
            list.add(graghaObj);
        }

        LinearLayout layoutView;
        // All twelve boxes are emptied first, so a sign with no graghas ends up blank instead of
        // keeping rows from an earlier draw.
        for(int i = 1; i <= 12; ++i) {
            layoutView = (LinearLayout)GenericUtil.getViewByIdString("raasi" + (i) + "Layout", this);
            layoutView.removeAllViews();
        }

        // set jaadhakar's name and details
        TextView jaadhagarName = (TextView) findViewById(R.id.jaadhagarNameTxtView);
        jaadhagarName.setText(m_selectedJaadhakarName);

        TextView jDob = (TextView) findViewById(R.id.dateOfBirthTxtView);
        jDob.setVisibility(View.GONE);
        TextView jtob = (TextView) findViewById(R.id.timeOfBirthTxtView);
        jtob.setVisibility(View.GONE);
        TextView jpob = (TextView) findViewById(R.id.placeOfBirthTxtView);
        jpob.setVisibility(View.GONE);

        String dobTxt = m_jaadhakarObj.getBirthDateTxt();
        String tobTxt = m_jaadhakarObj.getBirthTimeTxt();
        String pobTxt = m_jaadhakarObj.getBirthPlace();

        if(dobTxt != null && ! dobTxt.isEmpty()) {
            jDob.setText(dobTxt);
            jDob.setVisibility(View.VISIBLE);
        }
        if(tobTxt != null && ! tobTxt.isEmpty()) {
            jtob.setText(tobTxt);
            jtob.setVisibility(View.VISIBLE);
        }
        if(pobTxt != null && ! pobTxt.isEmpty()) {
            jpob.setText(pobTxt);
            jpob.setVisibility(View.VISIBLE);
        }

        TextView txtViewObj;
        LinearLayout.LayoutParams dataLParamsObj = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dataLParamsObj.setMargins(10, 5, 0, 5);

        for (int i = 1; i <= 12; ++i) {

            list = dataByRaasiMap.get(i);
            layoutView = (LinearLayout)GenericUtil.getViewByIdString("raasi" + (i) + "Layout", this);

            // sort the raasi planet list
            if(list != null && i >= 9 && i <= 12) {
                // Boxes 9 to 12 sort with getSortedPlanets(list, false, false), and boxes 1 to 8
                // with (list, true, false). The order of lines inside a box therefore depends on
                // the box number.
                list = GenericUtil.getSortedPlanets(list, false, false);
            }
            else if(list != null && i >= 1 && i <= 8) {
                list = GenericUtil.getSortedPlanets(list, true, false);
            }


            if (list != null) {
                for (GraghaData graghaObj : list) {

                    txtViewObj = new TextView(getApplicationContext());
                    String pTname = graghaObj.getPlanetTamilName2L();
                    // A gragha whose short name is "மாந்" is left out of the chart, and "லக்" is
                    // the only line drawn in red. The TextView is created before this check, so a
                    // skipped gragha only wastes an object and never reaches the layout.
                    if(pTname.equals("மாந்") == true) continue;

                    // Each line is the text from getPaagaiKalaiIn30DegTxt followed by a space and
                    // the gragha's short name.
                    String pText = graghaObj.getPaagaiKalaiIn30DegTxt() + " " + pTname;

                    if(pTname.equals("லக்") == true) {
                        txtViewObj.setTextColor(GenericUtil.getColorFromFile(this, R.color.colorRed));
                        txtViewObj.setTextSize(13);
                        txtViewObj.setTypeface(null, Typeface.BOLD);
                    }
                    else {
                        txtViewObj.setTextColor(GenericUtil.getColorFromFile(this, R.color.colorBlack));
                        txtViewObj.setTextSize(13);
                        txtViewObj.setTypeface(null, Typeface.BOLD);
                    }
                    // One LayoutParams object is shared by every line in every box. It gives each
                    // line a 10-pixel left margin and 5 pixels above and below.
                    txtViewObj.setLayoutParams(dataLParamsObj);
                    txtViewObj.setText(pText);
                    layoutView.addView(txtViewObj);
                }
            }
        }

    }

    /**
     * Fills the parivarthanai summary, six serkai sections for the spinner's gragha and the
     * all-graghas table. It reads only lists that computeSerkaiData already stored; nothing is
     * recomputed here. Each section joins its stored graghas with ", ", or shows " - " when there
     * are none. The raasi lists are used when m_basedOption equals "raasi_based", and the bhaavam
     * lists otherwise.
     */
    private void renderSerkaigalInfo(ArrayList<GraghaData> graghaDataList) {

        // Example: spinner position 2 selects gragha index 3.
        GraghaData graghaObjInSelectedRaasi = graghaDataList.get(m_selIndxOfGraghaInSpinner + 1); // add 1 to avoid லக்னம்
        TextView infoTxt;
        LinearLayout layoutView;

        TextView pariGraghaTxtView = (TextView) findViewById(R.id.pariGraghaTxtView);
        String parivarthanaiGraghas = "";
        int indx;
        String addData;
        // Builds one "A <---> B" line per exchange pair. A pair is added from whichever of its
        // graghas comes first in list order. When the partner is reached, its own partner's name
        // is already in the text, so the pair is skipped by the substring test. Lines are joined
        // with ",\n", and with no pairs the text becomes "இல்லை".
        for (GraghaData gragObj : graghaDataList) {
            indx = gragObj.getParivarthanaiWithGraghaIndex();
            if(indx > -1) {
                String graghaName = gragObj.getPlanetTamilName2L();
                // Partner names come from m_graghaDataListForSerkai, which is also the list every
                // caller passes in.
                GraghaData pariObj = m_graghaDataListForSerkai.get(indx);
                String pariGraghaName = pariObj.getPlanetTamilName2L();
                if(parivarthanaiGraghas.contains(pariGraghaName)) continue;
                addData = graghaName + " <---> " + pariGraghaName;
                parivarthanaiGraghas = parivarthanaiGraghas.isEmpty() ? addData : parivarthanaiGraghas + ",\n" + addData;
            }
        }
        if(parivarthanaiGraghas.isEmpty()) parivarthanaiGraghas = "இல்லை";
        pariGraghaTxtView.setText(parivarthanaiGraghas);

        // Only the 1/5/9, 7th, 2nd, 12th, 3rd and 11th lists get a section; the 4th and 6th lists
        // are not shown here.
        layoutView = (LinearLayout) findViewById(R.id.oneFiveNineLayout);
        layoutView.removeAllViews();
        ArrayList<Integer> serkaiGraghaIndexes = null;
        if(m_basedOption.equals("raasi_based")) serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_1_5_9_raasi();
        else serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_1_5_9_bhaavam();
        // A list that was never set (null) and an empty list both show " - ".
        if (serkaiGraghaIndexes != null && serkaiGraghaIndexes.size() > 0) {
            GraghaData serkaiGragaObj;
            int pIndx;
            String tName, lData = null;
            for (int sCount = 0; sCount < serkaiGraghaIndexes.size(); ++sCount) {

                serkaiGragaObj = graghaDataList.get(serkaiGraghaIndexes.get(sCount));
                tName = serkaiGragaObj.getPlanetTamilName2L();

                pIndx = serkaiGragaObj.getParivarthanaiWithGraghaIndex();

                if (pIndx > -1) {
                    tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                }

                // Names are joined with ", " in stored order. Example: "N5, N7[N3]", where gragha
                // 7's partner is gragha 3 and the bracket flag is on.
                lData = lData == null ? tName : lData + ", " + tName;
            }
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(lData);
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);

            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }
        else {
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(" - ");
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);
            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }

        layoutView = (LinearLayout) findViewById(R.id.sevenLayout);
        layoutView.removeAllViews();
        serkaiGraghaIndexes = null;
        if(m_basedOption.equals("raasi_based")) serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_7_raasi();
        else serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_7_bhaavam();
        if (serkaiGraghaIndexes != null && serkaiGraghaIndexes.size() > 0) {
            GraghaData serkaiGragaObj;
            int pIndx;
            String tName, lData = null;
            for (int sCount = 0; sCount < serkaiGraghaIndexes.size(); ++sCount) {

                serkaiGragaObj = graghaDataList.get(serkaiGraghaIndexes.get(sCount));
                tName = serkaiGragaObj.getPlanetTamilName2L();

                pIndx = serkaiGragaObj.getParivarthanaiWithGraghaIndex();

                if (pIndx > -1) {
                    tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                }

                lData = lData == null ? tName : lData + ", " + tName;
            }
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(lData);
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);

            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }
        else {
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(" - ");
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);
            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }

        layoutView = (LinearLayout) findViewById(R.id.secondLayout);
        layoutView.removeAllViews();
        serkaiGraghaIndexes = null;
        if(m_basedOption.equals("raasi_based")) serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_2_raasi();
        else serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_2_bhaavam();
        if (serkaiGraghaIndexes != null && serkaiGraghaIndexes.size() > 0) {
            GraghaData serkaiGragaObj;
            int pIndx;
            String tName, lData = null;
            for (int sCount = 0; sCount < serkaiGraghaIndexes.size(); ++sCount) {

                serkaiGragaObj = graghaDataList.get(serkaiGraghaIndexes.get(sCount));
                tName = serkaiGragaObj.getPlanetTamilName2L();

                pIndx = serkaiGragaObj.getParivarthanaiWithGraghaIndex();

                if (pIndx > -1) {
                    tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                }

                lData = lData == null ? tName : lData + ", " + tName;
            }
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(lData);
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);

            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }
        else {
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(" - ");
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);
            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }

        // In raasi mode this section also lists, at its end, the same-sign graghas that came
        // before the selected gragha in the raasi walk.
        layoutView = (LinearLayout) findViewById(R.id.twelveLayout);
        layoutView.removeAllViews();
        serkaiGraghaIndexes = null;
        if(m_basedOption.equals("raasi_based")) serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_12_raasi();
        else serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_12_bhaavam();
        if (serkaiGraghaIndexes != null && serkaiGraghaIndexes.size() > 0) {
            GraghaData serkaiGragaObj;
            int pIndx;
            String tName, lData = null;
            for (int sCount = 0; sCount < serkaiGraghaIndexes.size(); ++sCount) {

                serkaiGragaObj = graghaDataList.get(serkaiGraghaIndexes.get(sCount));
                tName = serkaiGragaObj.getPlanetTamilName2L();

                pIndx = serkaiGragaObj.getParivarthanaiWithGraghaIndex();

                if (pIndx > -1) {
                    tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                }

                lData = lData == null ? tName : lData + ", " + tName;
            }
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(lData);
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);

            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }
        else {
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(" - ");
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);
            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }

        layoutView = (LinearLayout) findViewById(R.id.thirdLayout);
        layoutView.removeAllViews();
        serkaiGraghaIndexes = null;
        if(m_basedOption.equals("raasi_based")) serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_3_raasi();
        else serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_3_bhaavam();
        if (serkaiGraghaIndexes != null && serkaiGraghaIndexes.size() > 0) {
            GraghaData serkaiGragaObj;
            int pIndx;
            String tName, lData = null;
            for (int sCount = 0; sCount < serkaiGraghaIndexes.size(); ++sCount) {

                serkaiGragaObj = graghaDataList.get(serkaiGraghaIndexes.get(sCount));
                tName = serkaiGragaObj.getPlanetTamilName2L();

                pIndx = serkaiGragaObj.getParivarthanaiWithGraghaIndex();

                if (pIndx > -1) {
                    tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                }

                lData = lData == null ? tName : lData + ", " + tName;
            }
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(lData);
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);

            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }
        else {
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(" - ");
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);
            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }

        layoutView = (LinearLayout) findViewById(R.id.elevenLayout);
        layoutView.removeAllViews();
        serkaiGraghaIndexes = null;
        if(m_basedOption.equals("raasi_based")) serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_11_raasi();
        else serkaiGraghaIndexes = graghaObjInSelectedRaasi.getSerk_11_bhaavam();
        if (serkaiGraghaIndexes != null && serkaiGraghaIndexes.size() > 0) {
            GraghaData serkaiGragaObj;
            int pIndx;
            String tName, lData = null;
            for (int sCount = 0; sCount < serkaiGraghaIndexes.size(); ++sCount) {

                serkaiGragaObj = graghaDataList.get(serkaiGraghaIndexes.get(sCount));
                tName = serkaiGragaObj.getPlanetTamilName2L();

                pIndx = serkaiGragaObj.getParivarthanaiWithGraghaIndex();

                if (pIndx > -1) {
                    tName += showParivarthanaiInBracket ? ("[" + graghaDataList.get(pIndx).getPlanetTamilName2L() + "]") : "";
                }

                lData = lData == null ? tName : lData + ", " + tName;
            }
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(lData);
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);

            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }
        else {
            infoTxt = new TextView(getApplicationContext());
            infoTxt.setText(" - ");
            infoTxt.setTextSize(14);
            infoTxt.setTypeface(null, Typeface.BOLD);
            infoTxt.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.colorBlack));
            layoutView.addView(infoTxt);
        }

        // The table uses the capped summary strings of the current mode, so a row can show fewer
        // graghas than the sections above.
        if(m_basedOption.equals("raasi_based")) {
            renderSerkkaiAllGraghasTable(m_SerkkaiListInRaasi, m_SerkkaiIndexListInRaasi);
        }
        else {
            renderSerkkaiAllGraghasTable(m_SerkkaiListInBhaavam, m_SerkkaiIndexListInBhaavam);
        }

    }

    /**
     * Rebuilds the all-graghas table inside "serkkaiAllGraghasLayout": a header row and one row
     * for each gragha 1 to 9. Each row is first packed as "label|names|indexes|E" and then split
     * back into cells. Rows that have indexes get a tap target and an info icon in the first cell;
     * the second cell shows the names string.
     */
    private void renderSerkkaiAllGraghasTable(ArrayList<String> graghaNamesList, ArrayList<String> serkkaiIndexList) {


        LinearLayout serkkaiAllGraghasLayout = (LinearLayout)GenericUtil.getViewByIdString("serkkaiAllGraghasLayout", this);
        serkkaiAllGraghasLayout.removeAllViews();

        // The trailing "E" field keeps a row from ending in an empty field. String.split drops
        // trailing empty strings, so a row with no indexes would otherwise split into only two
        // parts, and columnData[2] would throw.
        ArrayList<String> tableData = new ArrayList<>();
        String lData, lIndexes, rData;

        /***************** ROW 1 ***********************/
        tableData.add("கிரகம்" + "|" + "சேர்க்கைகள்" + "|" + "GraghaIndexes" + "|" + "E");

        /***************** ROW 2 ***********************/
        lData = "சூரி";
        // Example: if the first gragha's index string is "5+7", the row's third field is "1+5+7",
        // with the gragha's own index first. openInfoDialog and the palan keys use this same form.
        // An empty index string leaves the field empty.
        lIndexes = serkkaiIndexList.get(1);
        rData = graghaNamesList.get(1);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "1+" + lIndexes) + "|" + "E");

        /***************** ROW 3 ***********************/
        lData = "சந்";
        lIndexes = serkkaiIndexList.get(2);
        rData = graghaNamesList.get(2);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "2+" + lIndexes) + "|" + "E");

        /***************** ROW 4 ***********************/
        lData = "செவ்";
        lIndexes = serkkaiIndexList.get(3);
        rData = graghaNamesList.get(3);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "3+" + lIndexes) + "|" + "E");

        /***************** ROW 5 ***********************/
        lData = "புத";
        lIndexes = serkkaiIndexList.get(4);
        rData = graghaNamesList.get(4);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "4+" + lIndexes) + "|" + "E");

        /***************** ROW 6 ***********************/
        lData = "குரு";
        lIndexes = serkkaiIndexList.get(5);
        rData = graghaNamesList.get(5);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "5+" + lIndexes) + "|" + "E");

        /***************** ROW 7 ***********************/
        lData = "சுக்";
        lIndexes = serkkaiIndexList.get(6);
        rData = graghaNamesList.get(6);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "6+" + lIndexes) + "|" + "E");

        /***************** ROW 8 ***********************/
        lData = "சனி";
        lIndexes = serkkaiIndexList.get(7);
        rData = graghaNamesList.get(7);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "7+" + lIndexes) + "|" + "E");

        /***************** ROW 9 ***********************/
        lData = "ராகு";
        lIndexes = serkkaiIndexList.get(8);
        rData = graghaNamesList.get(8);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "8+" + lIndexes) + "|" + "E");

        /***************** ROW 10 ***********************/
        lData = "கேது";
        lIndexes = serkkaiIndexList.get(9);
        rData = graghaNamesList.get(9);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "9+" + lIndexes) + "|" + "E");

        TableRow.LayoutParams textLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        // The first column is a fixed 400-pixel LinearLayout holding the label and the optional
        // icon. The text cells wrap their content.
        TableRow.LayoutParams logoLayoutParams = new TableRow.LayoutParams(400, TableRow.LayoutParams.MATCH_PARENT);
        
        textLayoutParams.setMargins(3,3,3,3);
        logoLayoutParams.setMargins(3,3,3,3);

        TableLayout tl = new TableLayout(this);
        tl.setBackgroundResource(R.color.darkGreen2);
        tl.setStretchAllColumns(true);
        tl.setShrinkAllColumns(true);

        tl.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT));

        serkkaiAllGraghasLayout.addView(tl);

        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

        // rowCount starts at 0 and is incremented before use, so the header is row 1.
        int rowCount = 0, bgColor, textColor;

        LinearLayout oneColumnLayout;
        TextView innerTextView;

        boolean addInfoIcon;

        //Fill tablerows 
        for(String newRowData : tableData) {

            String[] columnData = newRowData.split("[|]");

            lData = columnData[0];
            rData = columnData[1];
            lIndexes = columnData[2];
            rowCount++;

            TableRow newTrObj = new TableRow(this);
            newTrObj.setMinimumHeight(120);
            newTrObj.setLayoutParams(rowLayoutParams);

            tl.addView(newTrObj);

            //set background color of table row cell
            if((rowCount%2) != 0) {
                // Odd rows use amounTableRow1 and even rows amounTableRow2, alternating by
                // rowCount. The header's colour is then overridden below.
                bgColor = R.color.amounTableRow1;
            }
            else {
                bgColor = R.color.amounTableRow2;
            }
            textColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor);
            
            // Row 1 is the header. It gets its own background and white text, and no click handler
            // or icon.
            if(rowCount == 1) {
                bgColor = R.color.rptTblHdrBgColor;
                textColor = Color.WHITE;
            }

            // define linear layout for the column 1
            oneColumnLayout = new LinearLayout(this);
            oneColumnLayout.setOrientation(LinearLayout.HORIZONTAL);
            oneColumnLayout.setGravity(Gravity.CENTER_VERTICAL);
            oneColumnLayout.setLayoutParams(logoLayoutParams);
            oneColumnLayout.setBackgroundResource(bgColor);
                            
            newTrObj.addView(oneColumnLayout);
            
            // define text view for the column
            innerTextView = new TextView(this);

            innerTextView.setPadding(10, 10, 0, 10);
            innerTextView.setGravity(Gravity.CENTER_VERTICAL);
            // An icon is added only to data rows that have an index string, which are exactly the
            // rows that get a click handler below.
            addInfoIcon = !(rowCount == 1 || lIndexes.isEmpty());
                
            innerTextView.setText(lData);
            innerTextView.setTextSize(14);
            innerTextView.setTypeface(null, Typeface.BOLD);
            innerTextView.setTextColor(textColor);

            innerTextView.setBackgroundResource(bgColor);
            
            if(rowCount > 1 && !lIndexes.isEmpty()) {
                // The tag carries the indexes behind a "SerkkaiIndexes=" prefix, which
                // openInfoDialog strips again. The listener sits on the whole first-column layout,
                // so tapping either the label or the icon opens the dialog.
                oneColumnLayout.setTag("SerkkaiIndexes=" + lIndexes);
                oneColumnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GenericUtil.printForDebugging4("graghaIndexes=" + v.getTag().toString());
                        openInfoDialog(v);
                    }
                });
            }
                
            innerTextView.setLayoutParams(textLayoutParams);

            oneColumnLayout.addView(innerTextView);
            
            if(addInfoIcon) {
                
                ImageView infoTxtView = new ImageView(this);
                infoTxtView.setScaleType(ImageView.ScaleType.FIT_START);
                infoTxtView.setBackgroundResource(bgColor);
                
                int id = android.R.drawable.ic_menu_info_details;
                infoTxtView.setImageResource(id);

                oneColumnLayout.addView(infoTxtView);
            }
            
            
            // second column with the serkkai graghas
            innerTextView = new TextView(this);

            innerTextView.setPadding(10, 10, 0, 10);
            innerTextView.setGravity(Gravity.CENTER_VERTICAL);

            innerTextView.setText(rData);
            innerTextView.setTextSize(14);
            innerTextView.setTypeface(null, Typeface.BOLD);

            innerTextView.setTextColor(textColor);
            innerTextView.setBackgroundResource(bgColor);
            // The names cell is added with the shared wrap-content params, so its width follows
            // the text inside the stretched column.
            newTrObj.addView(innerTextView, textLayoutParams);
        }

    }

    /**
     * Alternative table built from the same row data and header, but drawn as two plain text
     * columns. It uses a 300-pixel first column, larger header text, taller rows, and no tap
     * handler or icon.
     */
    private void renderSerkkaiAllGraghasTableNew(ArrayList<String> graghaNamesList, ArrayList<String> serkkaiIndexList) {


        LinearLayout serkkaiAllGraghasLayout = (LinearLayout)GenericUtil.getViewByIdString("serkkaiAllGraghasLayout", this);
        serkkaiAllGraghasLayout.removeAllViews();

        ArrayList<String> tableData = new ArrayList<>();
        String lData, lIndexes, rData;

        /***************** ROW 1 ***********************/
        tableData.add("கிரகம்" + "|" + "சேர்க்கைகள்" + "|" + "GraghaIndexes" + "|" + "E");

        /***************** ROW 2 ***********************/
        lData = "சூரி";
        lIndexes = serkkaiIndexList.get(1);
        rData = graghaNamesList.get(1);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "1+" + lIndexes) + "|" + "E");

        /***************** ROW 3 ***********************/
        lData = "சந்";
        lIndexes = serkkaiIndexList.get(2);
        rData = graghaNamesList.get(2);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "2+" + lIndexes) + "|" + "E");

        /***************** ROW 4 ***********************/
        lData = "செவ்";
        lIndexes = serkkaiIndexList.get(3);
        rData = graghaNamesList.get(3);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "3+" + lIndexes) + "|" + "E");

        /***************** ROW 5 ***********************/
        lData = "புத";
        lIndexes = serkkaiIndexList.get(4);
        rData = graghaNamesList.get(4);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "4+" + lIndexes) + "|" + "E");

        /***************** ROW 6 ***********************/
        lData = "குரு";
        lIndexes = serkkaiIndexList.get(5);
        rData = graghaNamesList.get(5);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "5+" + lIndexes) + "|" + "E");

        /***************** ROW 7 ***********************/
        lData = "சுக்";
        lIndexes = serkkaiIndexList.get(6);
        rData = graghaNamesList.get(6);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "6+" + lIndexes) + "|" + "E");

        /***************** ROW 8 ***********************/
        lData = "சனி";
        lIndexes = serkkaiIndexList.get(7);
        rData = graghaNamesList.get(7);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "7+" + lIndexes) + "|" + "E");

        /***************** ROW 9 ***********************/
        lData = "ராகு";
        lIndexes = serkkaiIndexList.get(8);
        rData = graghaNamesList.get(8);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "8+" + lIndexes) + "|" + "E");

        /***************** ROW 10 ***********************/
        lData = "கேது";
        lIndexes = serkkaiIndexList.get(9);
        rData = graghaNamesList.get(9);
        tableData.add(lData+"|"+rData+"|"+(lIndexes.isEmpty() ? "" : "9+" + lIndexes) + "|" + "E");

        TableRow.LayoutParams textLayoutParams = new TableRow.LayoutParams(300, TableRow.LayoutParams.MATCH_PARENT);
        TableRow.LayoutParams logoLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);

        textLayoutParams.setMargins(3,3,3,3);
        logoLayoutParams.setMargins(3,3,3,3);

        TableLayout tl = new TableLayout(this);
        tl.setBackgroundResource(R.color.darkGreen2);
        tl.setStretchAllColumns(true);
        tl.setShrinkAllColumns(true);

        tl.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT));

        serkkaiAllGraghasLayout.addView(tl);

        int rowCount = 0, bgColor, textColor;

        TextView innerTextView;

        //Fill tablerows 
        for(String newRowData : tableData) {

            String[] columnData = newRowData.split("[|]");

            lData = columnData[0];
            rData = columnData[1];
            rowCount++;

            TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            TableRow newTrObj = new TableRow(this);
            newTrObj.setMinimumHeight(150);
            newTrObj.setLayoutParams(rowLayoutParams);

            tl.addView(newTrObj);

            //set background color of table row cell
            if((rowCount%2) != 0) {
                bgColor = R.color.amounTableRow1;
            }
            else {
                bgColor = R.color.amounTableRow2;
            }
            textColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor);            

            float textSize = 14;
            
            // The header row uses white text on the header background and a text size of 16
            // instead of 14.
            if(rowCount == 1) {
                bgColor = R.color.rptTblHdrBgColor;
                textColor = Color.WHITE;
                textSize = 16;
            }

            // define text view for the column
            innerTextView = new TextView(this);
            
            innerTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            innerTextView.setPadding(10, 0, 0, 0);
                            
            //set table row data into the text view
            innerTextView.setText(lData);
            innerTextView.setTextSize(textSize);
            innerTextView.setTypeface(null, Typeface.BOLD);
            innerTextView.setTextColor(textColor);
            innerTextView.setBackgroundResource(bgColor);
            
            //add textview into table row, add layout params.
            newTrObj.addView(innerTextView, textLayoutParams);
            
            // change the row data in second column
            innerTextView = new TextView(this);

            innerTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            innerTextView.setPadding(10, 0, 0, 0);

            innerTextView.setText(rData);
            innerTextView.setTextSize(textSize);
            innerTextView.setTypeface(null, Typeface.BOLD);

            innerTextView.setTextColor(textColor);
            innerTextView.setBackgroundResource(bgColor);
            newTrObj.addView(innerTextView, logoLayoutParams);
        }

    }

    // TOOLBAR RELATED CALLBACK ROUTINES
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, so all menu items count as handled; only the home arrow
        // triggers an action.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();    // BACK BUTTON
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back does not go through the superclass. It starts activity_jaadhaga_aaivu and finishes
        // this one.
        backToMainPage();
    }

    /**
     * Returns to activity_jaadhaga_aaivu with a new intent carrying "JaadhagaAaivu" and the
     * horoscope name, then finishes this activity. The palan thread is stopped and the holders are
     * cleared only when the launching pageType was "BhiruguNandhiNaadi". A null pageType would
     * throw on the comparison.
     */
    private void backToMainPage() {

        if(m_pageType.equals("BhiruguNandhiNaadi")) {
            stopGraghaSerkkaiPalanTask();
            clearDataHolders();
        }
        Intent myIntent = new Intent(this, activity_jaadhaga_aaivu.class);
        myIntent.putExtra("pageType", "JaadhagaAaivu");
        myIntent.putExtra("selectedJaadhakarName", m_selectedJaadhakarName);

        startActivity(myIntent);
        finish();
    }

    /**
     * Empties the four summary lists and the palan map. computeSerkaiData must run again before
     * the next render, because the table and the palan thread read positions 1 to 9 of these
     * lists.
     */
    public void clearDataHolders() {
        m_SerkkaiListInRaasi.clear();
        m_SerkkaiListInBhaavam.clear();
        m_SerkkaiIndexListInRaasi.clear();
        m_SerkkaiIndexListInBhaavam.clear();
        m_graghamIndexesNpalansMap.clear();
    }

    /**
     * Opens the palan popup for a tapped table row. A tag such as "SerkkaiIndexes=1+5+7+3" becomes
     * "1+5+7+3", and only its first three parts form the lookup key "1+5+7", the same cut the
     * palan thread uses. Because the map is filled on another thread, a tap that comes before the
     * key is stored shows the fallback "No Info|No Info Available".
     */
    private void openInfoDialog(View v) {

        FragmentManager fm = getFragmentManager();
        m_infoDialog = new fragment_popup_info();

        String infoText;

        HashMap<String, Object> dataMap = new HashMap<String, Object>();

        String graghasIndexes = v.getTag().toString();
        if(graghasIndexes != null) {
            graghasIndexes = graghasIndexes.replace("SerkkaiIndexes=","");
        }

        String[] splits = graghasIndexes.split("[+]");
        String targetKey = null;

        for(int i = 0; i < splits.length; ++i) {
            // Stops after three parts. A row with a single serkai gives a two-part key such as
            // "1+5".
            if(i > 2) break;

            if(i == 0) targetKey = splits[i];
            else targetKey += ("+" + splits[i]);
        }

        // retrieve the palan of the first 3 indexes
        infoText = m_graghamIndexesNpalansMap.get(targetKey);
        if(infoText == null || infoText.isEmpty()) infoText = "No Info|No Info Available";

        String[] spl = infoText.split("[|]");

        // Index 1 must exist, so every stored value and the fallback need a "|" between the title
        // and the text.
        dataMap.put("showInfoText", spl[1]);
        dataMap.put("showLayouts", "helpTextInfoLayout");
        dataMap.put("Title", spl[0]);

        m_infoDialog.setInputData(dataMap);

        m_infoDialog.show(fm, "NotSet");
    }

    /**
     * Target for the dialog's OK button. It does nothing if no dialog has been opened yet.
     */
    public void infoDialogOkButtonClickAction(View v) {
        if(m_infoDialog != null) m_infoDialog.dismiss();
    }

    /**
     * Worker thread that turns the summary index lists into palan entries. It collects the
     * distinct keys of up to three parts from both modes, then keeps each BhiruguNandhiData palan
     * whose key is among them. It is started after computeSerkaiData has filled both index lists,
     * and it writes into the activity's m_graghamIndexesNpalansMap.
     */
    private class GraghaSerkkaiPalanTask extends Thread {

        private Activity lm_callerActivity;
        private Handler lm_handler;
        /**
         * Declared volatile so that a value written on one thread is seen by the other when it
         * reads the field.
         */
        private volatile boolean lm_stopPolling = false, lm_threadStopped;

        GraghaSerkkaiPalanTask(Activity callerActivityObj, Handler handlerObj) {
            lm_callerActivity = callerActivityObj;
            lm_handler = handlerObj;
        }

        /**
         * Sets the stop flag, then interrupts the thread; any Throwable thrown by interrupt is
         * ignored.
         */
        public void setStopPolling(boolean stopFlag) {
            lm_stopPolling = stopFlag;
            try {
                interrupt();
            }
            catch (Throwable t) {  }
        }

        public boolean getStopPolling() {
            return lm_stopPolling;
        }

        public boolean isThreadStopped() {
            return lm_threadStopped;
        }

        @Override
        public void run() {

            // The map is cleared at the start of every run, so entries from an earlier computation
            // are dropped before new ones are added.
            m_graghamIndexesNpalansMap.clear();

            ArrayList<String> indexesOfNearbyGraghas = new ArrayList<>();

            String serkkaiIndexStr, targetKey = null, targetIndexes;

            String[] splits;

            // Keys from the raasi list: for gragha 1 with index string "5+7+3", the joined string
            // "1+5+7+3" is cut to "1+5+7". A key is added only once, so a key produced by both
            // modes is looked up a single time.
            for(int i = 1; i <= 9; ++i) {

                serkkaiIndexStr = m_SerkkaiIndexListInRaasi.get(i);
                
                // A gragha with no serkai produces no key.
                if(serkkaiIndexStr == null || serkkaiIndexStr.isEmpty()) continue;

                targetIndexes = "" + i + "+" + serkkaiIndexStr;
                
                splits = targetIndexes.split("[+]");
                targetKey = null;

                for(int x = 0; x < splits.length; ++x) {

                    if(x > 2) break;

                    if(x == 0) targetKey = splits[x];
                    else targetKey += ("+" + splits[x]);
                }
                
                if(! indexesOfNearbyGraghas.contains(targetKey)) {
                    indexesOfNearbyGraghas.add(targetKey);
                }
            }

            // The bhaavam list is scanned the same way and adds its keys to the same list. The map
            // therefore holds palans for both modes, and a mode switch needs no new run.
            for(int i = 1; i <= 9; ++i) {

                serkkaiIndexStr = m_SerkkaiIndexListInBhaavam.get(i);

                if(serkkaiIndexStr == null || serkkaiIndexStr.isEmpty()) continue;

                targetIndexes = "" + i + "+" + serkkaiIndexStr;

                splits = targetIndexes.split("[+]");

                targetKey = null;

                for(int x = 0; x < splits.length; ++x) {

                    if(x > 2) break;

                    if(x == 0) targetKey = splits[x];
                    else targetKey += ("+" + splits[x]);
                }
                
                if(! indexesOfNearbyGraghas.contains(targetKey)) {
                    indexesOfNearbyGraghas.add(targetKey);

                }
            }

            // Each palan entry must have the form "key|text". The key is compared as an exact
            // string, so "1+5+7" does not match an entry written as "1+7+5". The index order
            // chosen by computeSerkaiDataWork therefore decides which palan is found.
            String[] palanArray = BhiruguNandhiData.GET_PALAN_ARRAY();

            HashMap<String, String> graghaIndexNameMap = BhiruguNandhiData.GET_GRAGHA_INDEX_NAME_MAP();

            for(String palanData : palanArray) {

                String[] splits2 = palanData.split("[|]");

                String keyData = splits2[0];
                String palanDetails = splits2[1];
                String graghaName, finalData;

                if(indexesOfNearbyGraghas.contains(keyData)) {

                    splits2 = keyData.split("[+]");

                    finalData = null;

                    // The title is built by mapping each index in the key to a name through
                    // GET_GRAGHA_INDEX_NAME_MAP and joining the names with " + ". The stored value
                    // is the title, then "|", then the palan text, which openInfoDialog splits
                    // apart again.
                    for (int i = 0; i < splits2.length; ++i) {

                        graghaName = graghaIndexNameMap.get(splits2[i]);

                        if (i == 0) finalData = graghaName;
                        else finalData += (" + " + graghaName);
                    }
                    
                    finalData = finalData + "|" + palanDetails;

                    m_graghamIndexesNpalansMap.put(keyData, finalData);
                }
            }
        }
    }

    // start the serkkai palan task unless it is already running
    private void startGraghaSerkkaiPalanTask() {

        // A new thread is created only when none exists yet or the existing one reports itself
        // stopped. The Handler is created here, so it is bound to the calling thread's looper.
        if(m_TaskObject == null || m_TaskObject.isThreadStopped()) {

            m_TaskObject = new GraghaSerkkaiPalanTask(this, new Handler());

            m_TaskObject.start();
        }
    }

    // stop the running serkkai palan task
    private void stopGraghaSerkkaiPalanTask() {

        // Sets the flag only if it is not already set, so repeated calls on the same thread object
        // interrupt it only once.
        if(m_TaskObject != null && ! m_TaskObject.getStopPolling()) {
            m_TaskObject.setStopPolling(true);
        }
    }

}
