package com.fendavel.maanavar;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class activity_naalvar_kaalam_horai extends AppCompatActivity {
    private int m_year;
    private int m_month;
    private int m_day;

    private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");

    private MultiSelectListBox m_kaalamListBox;
    private MultiSelectListBox m_asubaNeraListBox;

    private static String m_selDateInSessionNaalvar;
    private static String m_selDateInSessionHorai;
    private static String m_selDateInSessionGowri;
    private static String m_selDateInSessionSubaNeram;
    private LinearLayout m_singleDayHoraiLayout;
    private LinearLayout m_manyDayHoraiLayout;
    private LinearLayout m_dateLayout;

    private ArrayList<String> m_kaalamTypeOptionsSelected = new ArrayList<String>();
    private ArrayList<String> m_asubaNeraOptionsSelected = new ArrayList<String>();

    private String m_pageType;

    private CheckBox m_pagalHoraigalCheckBox;
    private CheckBox m_iravuHoraigalCheckBox;
    private CheckBox m_horaiVarisaiCheckBox;
    private CheckBox m_indraiyaKizhamaiCheckBox;
    private CheckBox m_indraiyaKizhamaiCheckBox2;

    private boolean m_pagalHoraiFlag;
    private boolean m_iravuHoraiFlag;
    private boolean m_currentHoraiFlag;
    private boolean m_indraiyaKizhamaiFlag;
    private boolean m_indraiyaKizhamaiFlag2;
    private String m_selectedSeyalPos;
    private boolean m_expandUbhaHorai;

    private ArrayList<String> m_selectedNaamaList;
    private ArrayList<String> m_selectedNaamaThanmaigalList;

    // Whether Valar Pirai or Theyeypirai Thithi Soonyam is choosen
    private static boolean m_isValarPiraiThithiRadioOption = true;

    private TextView m_dateTxtView;
    private TextView m_dateTxtView2;
    private TextView m_dateTxtView3;
    private TextView m_dateTxtView4;

    private String mPageId;

    private DBUtil mDBUtil;

    private LinearLayout m_attavanaiLayout4_2;

    private LinearLayout m_attavanaiLayout4;

    /**
     * Rebuilds the two chart areas from scratch. Both layouts are cleared first so that repeated
     * calls do not stack duplicate tables.
     */
    private void populateDataForThithiSoonyam() {
        GenericUtil.printForDebugging("populateDataForThithiSoonyam....");
        m_attavanaiLayout4.removeAllViews();
        m_attavanaiLayout4_2.removeAllViews();
        // Row 0 of this array is the header row and every row is a '|'-separated list of cells.
        // The list must hold at least that header row, or get(0) throws.
        ArrayList<String> raasiThithi = new ArrayList<String>(Arrays.asList(DataFromFile.GET_THITHI_SOONYA_RAASI_ARRAY()));
        int colNo;
        int rowNo = 0;

        TextView columnName;

        TableRow.LayoutParams lp;

        int bgColorIndex;

        TextView colValue = null;

        lp = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.FILL_PARENT);
        lp.setMargins(3, 3, 3, 3);

        // Each chart is a horizontal pair: a fixed table holding column 0, and a horizontally
        // scrolling table holding the other columns. This keeps the row names visible while the
        // data scrolls.
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(lLayoutParam);
        m_attavanaiLayout4.addView(ll);

        TableLayout tbl = new TableLayout(this);
        tbl.setBackgroundResource(R.color.darkGreen2);
        TableLayout.LayoutParams tblLayoutParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tbl.setLayoutParams(tblLayoutParam);
        ll.addView(tbl);

        TableRow trBlankRow = new TableRow(this);
        tbl.addView(trBlankRow, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        String oneRow = raasiThithi.get(0);
        // "[|]" is a character class because a bare "|" in a regex means alternation and would
        // split between every character. String.split also drops trailing empty fields, so a row
        // ending in "||" yields fewer cells.
        String[] brokenOneRow = oneRow.split("[|]");

        // Add column raasi name
        columnName = new TextView(this);
        columnName.setGravity(Gravity.LEFT);
        columnName.setText(" " + brokenOneRow[0] + " ");
        columnName.setTextSize(16);
        columnName.setTypeface(columnName.getTypeface(), Typeface.BOLD);
        columnName.setTextColor(Color.WHITE);
        columnName.setBackgroundResource(R.color.rptTblHdrBgColor);
        trBlankRow.addView(columnName, lp);

        // Add rows for Raasi
        rowNo = 0;
        for (String eachRow : raasiThithi) {
            String[] rowData;
            String amain1;
            rowData = eachRow.split("[|]");
            amain1 = rowData[0];
            rowNo++;
            // Skips the header row, whose first cell was already added above as the column title.
            if (rowNo == 1)
                continue;
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tbl.addView(tr);

            // Row color based on no of row
            bgColorIndex = (rowNo % 2) != 0 ? R.color.amounTableRow1 : R.color.amounTableRow2;

            // Add the row name cell
            colValue = new TextView(this);
            colValue.setGravity(Gravity.LEFT);
            colValue.setText(amain1);
            colValue.setTextSize(14);
            colValue.setTypeface(null, Typeface.BOLD);
            colValue.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));
            colValue.setBackgroundResource(bgColorIndex);
            tr.addView(colValue,lp);
        }

        HorizontalScrollView hScrollView = new HorizontalScrollView(this);
        hScrollView.setHorizontalScrollBarEnabled(true);
        hScrollView.setVerticalScrollBarEnabled(true);
        hScrollView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        ll.addView(hScrollView);

        // -------------------Thithi Soonyam Chart----------------------
        // Layout
        tbl = new TableLayout(this);
        tbl.setBackgroundResource(R.color.darkGreen2);

        tblLayoutParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tbl.setLayoutParams(tblLayoutParam);
        hScrollView.addView(tbl);

        // Header row
        trBlankRow = new TableRow(this);
        tbl.addView(trBlankRow, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        // The header is split again for the scrolling table, and only columns 1 onwards are added
        // there.
        oneRow = raasiThithi.get(0);
        brokenOneRow = oneRow.split("[|]");

        // Add the remaining header columns
        for (colNo = 0; colNo < brokenOneRow.length; colNo++) {
            // Column 0 belongs to the fixed left table built above.
            if (colNo == 0)
                continue;
            columnName = new TextView(this);
            columnName.setGravity(Gravity.CENTER);
            columnName.setText(brokenOneRow[colNo]);
            columnName.setTextSize(16);
            columnName.setTypeface(columnName.getTypeface(), Typeface.BOLD);
            columnName.setTextColor(Color.WHITE);
            columnName.setBackgroundResource(R.color.rptTblHdrBgColor);
            trBlankRow.addView(columnName, lp);
        }

        rowNo = 0;
        for (String eachRow : raasiThithi) {
            String[] rowData;
            rowData = eachRow.split("[|]");
            rowNo++;
            if (rowNo == 1)
                continue;
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tbl.addView(tr);

            // Row color based on no of row
            bgColorIndex = (rowNo % 2) != 0 ? R.color.amounTableRow1 : R.color.amounTableRow2;

            // Add the cell values of this row
            for (int k = 1; k < rowData.length; k++) {
                String oneDataCellInRow = rowData[k];

                colValue = new TextView(this);
                colValue.setGravity(Gravity.LEFT);
                colValue.setText(oneDataCellInRow+"");

                // The cell text is also kept as the tag so later code can read the value without
                // going through the TextView text.
                colValue.setTag(oneDataCellInRow);

                // columnName now points at the last header cell created, so data cells take that
                // cell's typeface with bold applied.
                colValue.setTypeface(columnName.getTypeface(), Typeface.BOLD);
                colValue.setTextSize(14);
                colValue.setTextColor(Color.BLACK);

                colValue.setBackgroundResource(bgColorIndex);
                tr.addView(colValue, lp);
            }
        }

        // The second chart follows the same layout as the first: row 0 is the header, cells are
        // '|'-separated, and the list must not be empty.
        final ArrayList<String> karanaThanmaigalList = new ArrayList<String>(Arrays.asList(DataFromFile.GET_KARANA_THANMAIGAL_ARRAY()));

        LinearLayout ll2 = new LinearLayout(this);
        LinearLayout.LayoutParams lLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(lLayoutParam2);
        m_attavanaiLayout4_2.addView(ll2);

        TableLayout tbl2 = new TableLayout(this);
        tbl2.setBackgroundResource(R.color.darkGreen2);
        TableLayout.LayoutParams tblLayoutParam2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tbl2.setLayoutParams(tblLayoutParam2);
        ll2.addView(tbl2);

        TableRow trBlankRow2 = new TableRow(this);
        tbl2.addView(trBlankRow2, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        String oneRow2 = karanaThanmaigalList.get(0);
        String[] brokenOneRow2 = oneRow2.split("[|]");

        // Add column Karana thanmaigal name
        columnName = new TextView(this);
        columnName.setGravity(Gravity.LEFT);
        columnName.setText(" " + brokenOneRow2[0] + " ");
        columnName.setTextSize(16);
        columnName.setTypeface(columnName.getTypeface(), Typeface.BOLD);
        columnName.setTextColor(Color.WHITE);
        columnName.setBackgroundResource(R.color.rptTblHdrBgColor);
        trBlankRow2.addView(columnName, lp);

        // Add rows for karana thanmaigal
        rowNo = 0;
        for (String eachRow : karanaThanmaigalList) {
            String[] rowData;
            String amain1;
            rowData = eachRow.split("[|]");
            amain1 = rowData[0];
            rowNo++;
            if (rowNo == 1)
                continue;
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tbl2.addView(tr);

            // Row color based on no of row
            bgColorIndex = (rowNo % 2) != 0 ? R.color.tableRow3BackGround : R.color.colorName4_2;

            // Add the row name cell
            colValue = new TextView(this);
            colValue.setGravity(Gravity.LEFT);
            colValue.setText(amain1);
            colValue.setTextSize(14);
            colValue.setTypeface(null, Typeface.BOLD);
            colValue.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));
            colValue.setBackgroundResource(bgColorIndex);
            tr.addView(colValue,lp);
        }

        HorizontalScrollView hScrollView2 = new HorizontalScrollView(this);
        hScrollView2.setHorizontalScrollBarEnabled(true);
        hScrollView2.setVerticalScrollBarEnabled(true);
        hScrollView2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        ll2.addView(hScrollView2);

        // -------------------Karana Chart----------------------
        // Layout
        tbl2 = new TableLayout(this);
        tbl2.setBackgroundResource(R.color.darkGreen2);

        tblLayoutParam2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        tbl2.setLayoutParams(tblLayoutParam2);
        hScrollView2.addView(tbl2);

        // Header row
        trBlankRow2 = new TableRow(this);
        tbl2.addView(trBlankRow2, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        oneRow2 = karanaThanmaigalList.get(0);
        brokenOneRow2 = oneRow2.split("[|]");

        // Add the remaining header columns
        for (colNo = 0; colNo < brokenOneRow2.length; colNo++) {
            if (colNo == 0)
                continue;
            columnName = new TextView(this);
            columnName.setGravity(Gravity.CENTER);
            columnName.setText(brokenOneRow2[colNo]);
            columnName.setTextSize(16);
            columnName.setTypeface(columnName.getTypeface(), Typeface.BOLD);
            columnName.setTextColor(Color.WHITE);
            columnName.setBackgroundResource(R.color.rptTblHdrBgColor);
            trBlankRow2.addView(columnName, lp);
        }

        rowNo = 0;
        for (String eachRow : karanaThanmaigalList) {
            String[] rowData;
            rowData = eachRow.split("[|]");
            rowNo++;
            if (rowNo == 1)
                continue;
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tbl2.addView(tr);

            // Row color based on no of row
            bgColorIndex = (rowNo % 2) != 0 ? R.color.tableRow3BackGround : R.color.colorName4_2;

            // Add the cell values of this row
            for (int k = 1; k < rowData.length; k++) {
                String oneDataCellInRow = rowData[k];

                colValue = new TextView(this);
                colValue.setGravity(Gravity.LEFT);
                colValue.setText(oneDataCellInRow+"");

                colValue.setTag(oneDataCellInRow);

                colValue.setTypeface(columnName.getTypeface(), Typeface.BOLD);
                colValue.setTextSize(14);
                colValue.setTextColor(Color.BLACK);

                colValue.setBackgroundResource(bgColorIndex);
                tr.addView(colValue, lp);
            }
        }

        // The static flag outlives this activity instance. The radio choice from earlier in the
        // process is restored, and the pie chart is drawn for it after the tables exist.
        if (m_isValarPiraiThithiRadioOption) {
            RadioButton raButton = (RadioButton) findViewById(R.id.radio_1);
            raButton.setChecked(true);
            setPieChartData("radio_1");
        } else {
            RadioButton raButton = (RadioButton) findViewById(R.id.radio_2);
            raButton.setChecked(true);
            setPieChartData("radio_2");
        }
    }

    /**
     * Click handler wired by view. The view's tag must be non-null and hold the radio name, e.g.
     * "radio_1" or "radio_2".
     */
    public void setPieChartData(View view) {
        String radioButtonName = view.getTag().toString();
        setPieChartData(radioButtonName);
    }

    /**
     * Only the indraiyaKizhamaiCheckBox2 tag saves the real checked state and shows or hides the
     * date row. Any other tag saves "0" under its own name. The table is always rebuilt
     * afterwards.
     */
    public void currentNaalvarKalOption(View view) {
        String selectedTag = view.getTag().toString();
        boolean checkboxFlag = false;
        // getTag() returns Object; equals works here because the tag is compared against a String.
        if (view.getTag().equals("indraiyaKizhamaiCheckBox2")) {
            checkboxFlag = m_indraiyaKizhamaiCheckBox2.isChecked();
            m_indraiyaKizhamaiFlag2 = checkboxFlag;
            m_dateLayout.setVisibility(checkboxFlag ? View.VISIBLE : View.GONE);
            saveData(selectedTag, checkboxFlag ? "1" : "0");
        } else {
            saveData(selectedTag, "0");
        }
        populateDataForNaalvarKaalamTable();
    }

    /**
     * capturedDate is expected as "dd-MM-yyyy". A null or unparsable value falls back to the
     * current date instead of failing.
     */
    private void setCurrentDate(String capturedDate) {
        Calendar calendar = Calendar.getInstance();

        String dateFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        Date date = null;
        if (capturedDate != null) {
            try {
                // SimpleDateFormat is lenient by default, so out-of-range parts roll over, e.g.
                // "31-02-2023" parses as 3 March 2023.
                date = sdf.parse(capturedDate);
            } catch (ParseException e) {

                GenericUtil.printStackTrace(e);
            }
        }
        if (date == null)
            date = calendar.getTime();

        calendar.setTime(date);
        m_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 = January), which is the form DatePickerDialog takes in
        // setParticularDate.
        m_month = calendar.get(Calendar.MONTH);
        m_day = calendar.get(Calendar.DAY_OF_MONTH);

        String formattedDate = m_dtFormatter.format(date);
        // Only the NaalvarKaalam page rebuilds its table here; the other pages only update the
        // date text and the session value.
        if (m_pageType.equals("NaalvarKaalam")) {
            m_dateTxtView.setText(formattedDate);
            // The session dates are static, so each page's chosen date survives a new instance of
            // this activity within the same process.
            m_selDateInSessionNaalvar = formattedDate;
            populateDataForNaalvarKaalamTable();
        } else if (m_pageType.equals("Horaigal")) {
            m_dateTxtView2.setText(formattedDate);
            m_selDateInSessionHorai = formattedDate;
        } else if (m_pageType.equals("GowriPanchaangam")) {
            m_dateTxtView3.setText(formattedDate);
            m_selDateInSessionGowri = formattedDate;
        } else if (m_pageType.equals("SubaNeram")) {
            m_dateTxtView4.setText(formattedDate);
            m_selDateInSessionSubaNeram = formattedDate;
        }
    }

    public void setParticularDate(View view) {

        DatePickerDialog datePickerDialog = null;

        // The dialog opens on m_year/m_month/m_day, i.e. the last date set by setCurrentDate or by
        // a previous pick.
        datePickerDialog = new DatePickerDialog(activity_naalvar_kaalam_horai.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Starts from the current instant, so only day, month and year change; the
                        // time of day stays as now.
                        Calendar selectedCal = Calendar.getInstance();
                        selectedCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        m_day = dayOfMonth;
                        // monthOfYear from the picker is zero-based, the same as Calendar.MONTH,
                        // so it is stored without adjustment.
                        selectedCal.set(Calendar.MONTH, monthOfYear);
                        m_month = monthOfYear;
                        selectedCal.set(Calendar.YEAR, year);
                        m_year = year;
                        String txtDate = m_dtFormatter.format(selectedCal.getTime());
                        // Each page stores its own date, shows it and rebuilds its own table, so a
                        // pick on one page leaves the other pages' dates untouched.
                        if (m_pageType.equals("NaalvarKaalam")) {
                            m_selDateInSessionNaalvar = txtDate;
                            m_dateTxtView.setText(txtDate);
                            populateDataForNaalvarKaalamTable();
                        } else if (m_pageType.equals("Horaigal")) {
                            m_selDateInSessionHorai = txtDate;
                            m_dateTxtView2.setText(txtDate);
                            populateDataForHoraiTable();
                        } else if (m_pageType.equals("GowriPanchaangam")) {
                            m_selDateInSessionGowri = txtDate;
                            m_dateTxtView3.setText(txtDate);
                            populateDataForGowriTable();
                        } else if (m_pageType.equals("SubaNeram")) {
                            m_selDateInSessionSubaNeram = txtDate;
                            m_dateTxtView4.setText(txtDate);
                            populateDataForSubaNeramTable();
                        }
                    }
                }, m_year, m_month, m_day);

        GenericUtil.setMaxDateForDatePicker(datePickerDialog, m_year, m_month, m_day);

        datePickerDialog.show();
    }

    /**
     * The view's tag selects which flag to update. Only the indraiyaKizhamaiCheckBox tag also
     * switches between the single-day and many-day layouts. The horai table is rebuilt for every
     * tag.
     */
    public void currentHoraiOption(View view) {
        boolean checkboxFlag = false;

        if (view.getTag().equals("horaiVarisaiCheckBox")) {
            checkboxFlag = m_horaiVarisaiCheckBox.isChecked();
            m_currentHoraiFlag = checkboxFlag;
        } else if (view.getTag().equals("pagalHoraigalCheckBox")) {
            checkboxFlag = m_pagalHoraigalCheckBox.isChecked();
            m_pagalHoraiFlag = checkboxFlag;
        } else if (view.getTag().equals("iravuHoraigalCheckBox")) {
            checkboxFlag = m_iravuHoraigalCheckBox.isChecked();
            m_iravuHoraiFlag = checkboxFlag;
        } else if (view.getTag().equals("indraiyaKizhamaiCheckBox")) {
            checkboxFlag = m_indraiyaKizhamaiCheckBox.isChecked();
            m_indraiyaKizhamaiFlag = checkboxFlag;
            indraiyaThinamCheckLayout();
        }

        populateDataForHoraiTable();
    }

    private void indraiyaThinamCheckLayout() {
        // Exactly one of the two horai layouts is visible at a time.
        m_singleDayHoraiLayout.setVisibility(m_indraiyaKizhamaiFlag ? View.VISIBLE : View.GONE);
        m_manyDayHoraiLayout.setVisibility(m_indraiyaKizhamaiFlag ? View.GONE : View.VISIBLE);
    }

    /**
     * Saves the current page's selections under the page id. Lists are joined with '|', e.g.
     * ["A","B","C"] becomes "A|B|C".
     */
    public void saveCurrentKaalamOptions() {

        String valueAsStr = null;
        if (m_pageType.equals("NaalvarKaalam")) {
            String pressedButtonName = m_kaalamListBox.getTag().toString();
            for (String eachCheckedItem : m_kaalamTypeOptionsSelected) {
                // The first item starts the string so no leading '|' is written. With an empty
                // list valueAsStr stays null, and saveData then stores the text "null".
                if (valueAsStr == null) {
                    valueAsStr = eachCheckedItem;
                    continue;
                }
                valueAsStr += "|" + eachCheckedItem;
            }
            saveData(pressedButtonName, valueAsStr);
        } else if (m_pageType.equals("SubaNeram")) {
            String pressedButtonName = m_asubaNeraListBox.getTag().toString();
            for (String eachCheckedItem : m_asubaNeraOptionsSelected) {
                if (valueAsStr == null) {
                    valueAsStr = eachCheckedItem;
                    continue;
                }
                valueAsStr += "|" + eachCheckedItem;
            }
            saveData(pressedButtonName, valueAsStr);
        } else if (m_pageType.equals("SeiyavendiyaNatcha")) {
            saveData("SelectedSeyalPos", m_selectedSeyalPos);
        } else if (m_pageType.equals("NaamaYogangal")) {
            String valueAsStr2 = null;
            for (String eachCheckedItem : m_selectedNaamaList) {
                if (valueAsStr2 == null) {
                    valueAsStr2 = eachCheckedItem;
                    continue;
                }
                valueAsStr2 += "|" + eachCheckedItem;
            }
            saveData("SelectedNaamaList", valueAsStr2);
            // valueAsStr has not been touched in this branch, so it is still null and this join
            // starts fresh.
            for (String eachCheckedItem : m_selectedNaamaThanmaigalList) {
                if (valueAsStr == null) {
                    valueAsStr = eachCheckedItem;
                    continue;
                }
                valueAsStr += "|" + eachCheckedItem;
            }
            saveData("SelectedNaamaThanmaigalList", valueAsStr);
        } else if (m_pageType.equals("Horaigal")) {
            // In the Horaigal branch, each flag is first refreshed from its checkbox, so what is
            // saved matches the screen and not a possibly older flag value.
            String currHoraiTag = m_horaiVarisaiCheckBox.getTag().toString();
            m_currentHoraiFlag = m_horaiVarisaiCheckBox.isChecked();
            saveData(currHoraiTag, m_currentHoraiFlag ? "1" : "0");

            String pagalKaalTag = m_pagalHoraigalCheckBox.getTag().toString();
            m_pagalHoraiFlag = m_pagalHoraigalCheckBox.isChecked();
            saveData(pagalKaalTag, m_pagalHoraiFlag ? "1" : "0");

            String iravuKaalTag = m_iravuHoraigalCheckBox.getTag().toString();
            m_iravuHoraiFlag = m_iravuHoraigalCheckBox.isChecked();
            saveData(iravuKaalTag, m_iravuHoraiFlag ? "1" : "0");

            String indraiyaKizhamaiTag = m_indraiyaKizhamaiCheckBox.getTag().toString();
            m_indraiyaKizhamaiFlag = m_indraiyaKizhamaiCheckBox.isChecked();
            saveData(indraiyaKizhamaiTag, m_indraiyaKizhamaiFlag ? "1" : "0");
            // Unlike the checkbox values ("1"/"0"), this flag is saved as "true" or "false".
            saveData("expandUbhaHorai", m_expandUbhaHorai+"");
        }

    }

    /**
     * Values are keyed by page id plus name. "" + valueAsStr turns a null into the text "null".
     */
    private void saveData(String pressedButtonName, String valueAsStr) {
        mDBUtil.addOrUpdateIdNameValueData(mPageId, pressedButtonName, "" + valueAsStr);
    }
}
