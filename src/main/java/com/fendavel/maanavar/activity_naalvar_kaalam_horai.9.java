package com.fendavel.maanavar;
import android.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class activity_naalvar_kaalam_horai extends AppCompatActivity {

    private String mPageId;
    private DBUtil mDBUtil;
    private String m_pageType;
    private String m_selectedSeyalPos;
    private boolean m_currentHoraiFlag;
    private boolean m_pagalHoraiFlag;
    private boolean m_iravuHoraiFlag;
    private boolean m_indraiyaKizhamaiFlag;
    private boolean m_indraiyaKizhamaiFlag2;
    private LinearLayout m_dateLayout;
    private int m_jenma_natchListSelIndex;
    private ArrayList<String> m_selectedNaamaList;
    private ArrayList<String> m_selectedNaamaThanmaigalList;
    private ArrayList<String> m_kaalamTypeOptionsSelected = new ArrayList<>();
    private ArrayList<String> m_asubaNeraOptionsSelected = new ArrayList<>();


    private fragment_popup_info m_infoDialog = null;

    public static String HORAI_TAG_ID = "HORAI";

    private int m_tableRenderCallCount;
    private int m_callCounter;

    private CheckBox m_indraiyaKizhamaiCheckBox2;
    private CheckBox m_horaiVarisaiCheckBox;
    private CheckBox m_pagalHoraigalCheckBox;
    private CheckBox m_iravuHoraigalCheckBox;
    private CheckBox m_indraiyaKizhamaiCheckBox;
    private Spinner m_jenma_natchathiramList;


    /**
     * Saved values are keyed "pageId|controlName"; only the branch matching mPageId is read, and a
     * missing key falls back to the default in that branch.
     */
    private void setOptionsFromDB(){
        HashMap<String,String> checkBoxValueMap = mDBUtil.getIdName_ValueMap(mPageId,null);
        if(mPageId.equals("NaalvarKaalam") ){
            String indraiyaKizhamai2Value = checkBoxValueMap.get(mPageId+"|indraiyaKizhamaiCheckBox2");
            if(indraiyaKizhamai2Value != null){
                // Only "1" counts as checked; any other stored text unchecks the box, while a
                // missing key leaves it checked.
                m_indraiyaKizhamaiFlag2 = indraiyaKizhamai2Value.equals("1");
            }else{
                m_indraiyaKizhamaiFlag2 = true;
            }
            m_indraiyaKizhamaiCheckBox2.setChecked(m_indraiyaKizhamaiFlag2);
            // The date row is only ever shown here, never hidden, so a false flag leaves its
            // visibility as it was.
            if(m_indraiyaKizhamaiFlag2) {
                m_dateLayout.setVisibility(View.VISIBLE);
            }

            String kaalamListBoxValue = checkBoxValueMap.get(mPageId+"|kaalamListBox");
            if(kaalamListBoxValue != null){
                // "[|]" splits on a literal pipe; trailing empty entries are dropped, so "A|B|"
                // yields two items.
                String [] tempList = kaalamListBoxValue.split("[|]");
                // The list is replaced only when a value was saved; otherwise it keeps what it
                // already held.
                m_kaalamTypeOptionsSelected.clear();
                for(int i=0;i< tempList.length;i++){
                    m_kaalamTypeOptionsSelected.add(tempList[i]);
                }
            }

        }else if(mPageId.equals("SubaNeram")){
            String asubaNeraListBoxValue = checkBoxValueMap.get(mPageId+"|asubaNeraListBox");
            if(asubaNeraListBoxValue != null){
                String [] tempList = asubaNeraListBoxValue.split("[|]");
                m_asubaNeraOptionsSelected.clear();
                for(int i=0;i< tempList.length;i++){
                    m_asubaNeraOptionsSelected.add(tempList[i]);
                }
            }
        }else if(mPageId.equals("Horaigal")){
            String horaiVarisaiValue = checkBoxValueMap.get(mPageId+"|horaiVarisaiCheckBox");
            if(horaiVarisaiValue != null){
                m_currentHoraiFlag = horaiVarisaiValue.equals("1");
            }else{
                m_currentHoraiFlag = true;
            }
           m_horaiVarisaiCheckBox.setChecked(m_currentHoraiFlag);

            String pagalHoraiValue = checkBoxValueMap.get(mPageId+"|pagalHoraigalCheckBox");
            if(pagalHoraiValue != null){
                m_pagalHoraiFlag = pagalHoraiValue.equals("1");
            }else{
                m_pagalHoraiFlag = true;
            }
            m_pagalHoraigalCheckBox.setChecked(m_pagalHoraiFlag);

            String iravuHoraiValue = checkBoxValueMap.get(mPageId+"|iravuHoraigalCheckBox");
            if(iravuHoraiValue != null){
                m_iravuHoraiFlag = iravuHoraiValue.equals("1");
            }else{
                m_iravuHoraiFlag = true;
            }
            m_iravuHoraigalCheckBox.setChecked(m_iravuHoraiFlag);

            String indraiyaKizhamaiValue = checkBoxValueMap.get(mPageId+"|indraiyaKizhamaiCheckBox");
            if(indraiyaKizhamaiValue != null){
                m_indraiyaKizhamaiFlag = indraiyaKizhamaiValue.equals("1");
            }else{
                m_indraiyaKizhamaiFlag = true;
            }
            m_indraiyaKizhamaiCheckBox.setChecked(m_indraiyaKizhamaiFlag);
            indraiyaThinamCheckLayout();

            boolean expandUbhaHorai = false;
            String expandUbhaHoraiValue = checkBoxValueMap.get(mPageId+"|expandUbhaHorai");
            if(expandUbhaHoraiValue != null){
                // This key is stored as "true"/"false", not "1", and defaults to collapsed.
                expandUbhaHorai = "true".equals(expandUbhaHoraiValue);
            }
            showUbhaHari(expandUbhaHorai);

        }else if(mPageId.equals("SeiyavendiyaNatcha")){
            String m_selectedSeyalPosValue = checkBoxValueMap.get(mPageId+"|SelectedSeyalPos");
            if(m_selectedSeyalPosValue != null){
                m_selectedSeyalPos = m_selectedSeyalPosValue;
            }else{
                m_selectedSeyalPos = "0";
            }
        }else if(mPageId.equals("NaamaYogangal")){
            String SelectedNaamaListValue = checkBoxValueMap.get(mPageId+"|SelectedNaamaList");
            if(SelectedNaamaListValue != null){
                // Unlike the kaalam lists, these lists are rebuilt as new objects and stay
                // untouched (possibly null) when no value is saved.
                String [] naamaList =  SelectedNaamaListValue.split("[|]");
                m_selectedNaamaList = new ArrayList<>(Arrays.asList(naamaList));
            }

            String SelectedNaamaThanmaigalListValue = checkBoxValueMap.get(mPageId+"|SelectedNaamaThanmaigalList");
            if(SelectedNaamaThanmaigalListValue != null){
                String [] naamaThanmaigalList =  SelectedNaamaThanmaigalListValue.split("[|]");
                m_selectedNaamaThanmaigalList = new ArrayList<>(Arrays.asList(naamaThanmaigalList));
            }
        }else if(mPageId.equals("ThaaraaBalam")){
            String m_jenma_natchListSelIndexValue = checkBoxValueMap.get(mPageId+"|jenma_natchathiramList");
            if(m_jenma_natchListSelIndexValue != null){
                // A non-numeric stored value throws NumberFormatException here.
                m_jenma_natchListSelIndex = Integer.parseInt(m_jenma_natchListSelIndexValue);
            }else{
                m_jenma_natchListSelIndex = 0;
            }
            int position = m_jenma_natchathiramList.getSelectedItemPosition();
            // Selection is set only when it differs from the spinner's current position.
            if(m_jenma_natchListSelIndex != position){
                m_jenma_natchathiramList.setSelection(m_jenma_natchListSelIndex);
            }
        }
    }

    /**
     * Saves the chosen birth star index under the spinner's tag, then refreshes the thaarai data;
     * any other tag saves position 0.
     */
    private void setCurrentThaarai(){
        int position = 0;
        String tagName = m_jenma_natchathiramList.getTag().toString();
        if(m_jenma_natchathiramList.getTag().toString().equals("jenma_natchathiramList")){
            m_jenma_natchListSelIndex = m_jenma_natchathiramList.getSelectedItemPosition();
            position = m_jenma_natchListSelIndex;
        }
        saveData(tagName,""+position);
        populateDataForThaarai();
    }

    public void openHelpTextPopup(View view){
        openInfoDialog(view);
    }

    /**
     * The view tag selects the dialog: "Img:HORAI|<name>" shows horai info, any tag containing
     * "@@" shows help text, and anything else opens with only the title "NotSet".
     */
    private void openInfoDialog(View view){
        FragmentManager fm = this.getFragmentManager();
        m_infoDialog = new fragment_popup_info();

        String titleTxt = "NotSet";
        HashMap<String,Object> inputVal = new HashMap<>();
        String tagData = view.getTag().toString();
        String [] dataArray = tagData.split("[|]");

        if(("Img:"+HORAI_TAG_ID).equals(dataArray[0])){
            // Line breaks are stripped and the text trimmed so a wrapped label still matches the
            // info entries.
            titleTxt = dataArray[1].replace("\n","").trim();
            String infoTxt = "No Info Available";
            String [] horaiInfoList = DataFromFile.GET_HORAI_PALANGAL_INFO_ARRAY();
            for(String horaiInfo:horaiInfoList){
                // Matching on name plus "|" keeps a name from matching a longer name that merely
                // starts with it.
                if(horaiInfo.startsWith(titleTxt+"|")){
                    infoTxt = horaiInfo;
                    break;
                }
            }
            inputVal.put("InfoTxt",infoTxt);
            inputVal.put("showLayouts","horaiInfoLayout");
        }else if(tagData.contains("@@")){
            titleTxt = DataFromFile.GET_HELP_TEXT_TITLE(tagData);

            String infoTxt = DataFromFile.GET_HELP_TEXT_INFO(tagData);
            inputVal.put("showLayouts","helpTextInfoLayout");
            inputVal.put("showInfoText",infoTxt);
        }
        inputVal.put("Title",titleTxt);

        m_infoDialog.setInputData(inputVal);
        // The title doubles as the fragment tag.
        m_infoDialog.show(fm,titleTxt);
    }

    public void infoDialogOkButtonClickAction(View view){
        // The dialog reference is null until a popup has been opened once.
        if(m_infoDialog != null) {
            m_infoDialog.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled, not just Home.
        return true;
    }

    @Override
    public void onBackPressed() {
        backToMainPage();
    }

    /**
     * Resets the render counters and saves options for five page types before closing;
     * ThaaraaBalam is not saved here because setCurrentThaarai saves it on each selection.
     */
    private void backToMainPage(){
        m_tableRenderCallCount = 0;
        m_callCounter =0;
        if( m_pageType.equals("NaalvarKaalam")){
            saveCurrentKaalamOptions();
        }else if(m_pageType.equals("Horaigal")){
            saveCurrentKaalamOptions();
        }else if(m_pageType.equals("SubaNeram")){
            saveCurrentKaalamOptions();
        }else if(m_pageType.equals("NaamaYogangal")){
            saveCurrentKaalamOptions();
        } else if(m_pageType.equals("SeiyavendiyaNatcha")){
            saveCurrentKaalamOptions();
        }
        finish();
    }

    private static final void printForDebugging(String txt){
    }


    private void setPieChartData(String horaiData){
    }


    /**
     * One named time span. Setting the start or end text parses it and recomputes durationMs as
     * endTimeMs - startTimeMs, so the duration is only meaningful once both are set; with only the
     * start set it is negative.
     */
    public static class NeramData {
        String name;
        Date startTime;
        Date endTime;
        long startTimeMs;
        long endTimeMs;
        long durationMs;
        String hrMinSecTxt;
        String startTimeTxt;
        String endTimeTxt;
        boolean subaNeram;
        /**
         * Per-object formatter for 12-hour text such as "02:30 PM" after the date; the AM/PM
         * marker follows the default locale.
         */
        private SimpleDateFormat m_dt12HrFormatter =  new SimpleDateFormat("dd-MM-yyyy hh:mm a" );

        public String getName() {
            return name;
        }
        public void setName(String subaNeramName) {
            this.name = subaNeramName;
        }
        public String getStartTimeTxt() {
            return startTimeTxt;
        }
        public void setStartTimeTxt(String startTimeTxt) {
            this.startTimeTxt = startTimeTxt;
            if(startTimeTxt != null) {
                try {
                    // On a parse failure the text is kept but the Date, millisecond and duration
                    // fields keep their earlier values.
                    setStartTime(this.m_dt12HrFormatter.parse(startTimeTxt));
                } catch (ParseException e) {
                    GenericUtil.printStackTrace(e);
                }
            }
        }
        public String getEndTimeTxt() {
            return endTimeTxt;
        }
        public void setEndTimeTxt(String endTimeTxt) {
            this.endTimeTxt = endTimeTxt;
            if(endTimeTxt != null) {
                try {
                    setEndTime(this.m_dt12HrFormatter.parse(endTimeTxt));
                } catch (ParseException e) {
                    GenericUtil.printStackTrace(e);
                }
            }
        }
        public Date getStartTime() {
            return startTime;
        }
        private void setStartTime(Date startTime) {
            this.startTime = startTime;
            if(this.startTime != null){
                setStartTimeMs(this.startTime.getTime());
                setDurationTxt(this.endTimeMs-this.startTimeMs);
            }
        }
        public Date getEndTime() {
            return endTime;
        }
        private void setEndTime(Date endTime) {
            this.endTime = endTime;
            if(this.endTime != null){
                setEndTimeMs(this.endTime.getTime());
                // For example, start 02:30 PM and end 03:30 PM on the same day give 3,600,000 ms.
                setDurationTxt(this.endTimeMs-this.startTimeMs);
            }
        }
        public long getStartTimeMs() {
            return startTimeMs;
        }
        private void setStartTimeMs(long startTimeMs) {
            this.startTimeMs = startTimeMs;
        }
        public long getEndTimeMs() {
            return endTimeMs;
        }
        private void setEndTimeMs(long endTimeMs) {
            this.endTimeMs = endTimeMs;
        }
        public long getDurationMs() {
            return durationMs;
        }
        public boolean isSubaNeram() {
            return subaNeram;
        }
        public void setSubaNeram(boolean subaNeram) {
            this.subaNeram = subaNeram;
        }
        private void setDurationTxt(long ms){
            this.durationMs = ms;
            // Any change of time leaves the duration text null, so getDurationTxt returns null
            // after either time is set.
            this.hrMinSecTxt = null;
        }
        public String getDurationTxt(){
            return this.hrMinSecTxt;
        }

        @Override
        public String toString(){
            return "Name->"+this.name+"; SubaNeram->"+this.subaNeram
                    +"; StartTime->"+this.startTimeTxt+"; EndTime->"+this.endTimeTxt;
        }

    }
}
