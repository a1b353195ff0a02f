/*
 * Builds a screen for entering or editing one Jaadhakar record: a name, a birth place, a birth
 * date and time, and one row of values per entry of the gragha_list_with_maandhi_2L string array.
 * onCreate reads the "pageType", "selectedJaadhakarName" and "selectedJaadhakarNameIndx" extras
 * and then calls renderJaadhakarInfoTable. That method builds a frozen label column and a
 * horizontally scrolling grid of tagged EditTexts and checkboxes. Text watchers on the grid move
 * focus forward and copy row 8 into the disabled row 9 with 180 added to the first column.
 * addEditButListener validates and zero-pads the values, rejects a name already taken by another
 * record, saves through DBUtil and returns to activity_jaadhaga_aaivu. The picker date and time
 * live in static fields, so they outlive a single instance of the screen.
 */
package com.fendavel.maanavar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fendavel.maanavar.db.DBUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves both the add mode and the edit mode; which one applies depends only on the
 * "pageType" extra.
 */
public class activity_add_edit_jaadhakam extends AppCompatActivity {

    private LinearLayout m_attavanaiLayout3;
    private EditText m_jaadhakarNameEditBox;
    private EditText m_placeNameEditBox;
    /**
     * m_paagaiEditBoxList, m_kalaiEditBoxList and m_vigalaiEditBoxList each gain one box per data
     * row, in row order. Index i in any of them is therefore row i, the same index used in the
     * "sputamBox:i,c" tags. setKethuSputam and the save loop depend on this alignment. The lists
     * are cleared in onCreate and not in renderJaadhakarInfoTable, so that method must run only
     * once per instance.
     */
    private ArrayList<EditText> m_paagaiEditBoxList = new ArrayList<>();
    private ArrayList<EditText> m_kalaiEditBoxList = new ArrayList<>();
    private ArrayList<EditText> m_vigalaiEditBoxList = new ArrayList<>();
    /**
     * Holds one checkbox per data row, including the invisible ones. The save loop reads a YES or
     * NO value from every entry regardless of visibility.
     */
    private ArrayList<CheckBox> m_vagraCheckBoxList = new ArrayList<>();
    /**
     * Maps tag strings such as "sputamBox:3,2" (row index 3, column 2) to their boxes, so a text
     * watcher can find the box that should take focus next.
     */
    private HashMap<String, EditText> m_tagName_EditTextMap = new HashMap<>();
    private TextView m_dateTxtView;
    private TextView m_timeTxtView;

    /**
     * These fields are static, so they are shared by every instance of this activity in the
     * process. onCreate tests m_year == 0 to detect the first launch. m_month is zero-based, as
     * Calendar and DatePicker use it.
     */
    private static int m_year;
    private static int m_month;
    private static int m_day;
    private static int m_hour;
    private static int m_min;
    private static int m_sec;
    /**
     * m_selectedDt and m_selectedTime hold the formatted text that is both shown and saved. For
     * example, 5 March 1990 at 14:05 becomes "05-03-1990" and "02:05 PM"; the AM/PM marker depends
     * on the default locale.
     */
    private static String m_selectedDt;
    private static String m_selectedTime;
    private SimpleDateFormat m_dtFormatter = new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat m_tmFormatter = new SimpleDateFormat("hh:mm a");
    private String m_pageId;
    private DBUtil m_dbUtil;
    private int m_graghangalCount;
    private String m_selectedNameOld;
    private String m_selectedNameNew;
    /**
     * Position of the record being edited, passed as a string. Null means no position was passed,
     * and the duplicate-name check then treats the save as a new record.
     */
    private String m_selectedNameIndx;
    private Jaadhakar m_selectedJaadhakarObject;
    /**
     * Set only for the two known page types; for any other page type it stays false.
     */
    private boolean m_newRecord;
    private String m_pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GenericUtil.setPageTheme(activity_add_edit_jaadhakam.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_jaadhakam);
        // The activity registers itself by its simple class name with MyMainActivity before it
        // reads the intent extras.
        MyMainActivity.addActivityReference(activity_add_edit_jaadhakam.this.getClass().getSimpleName(), activity_add_edit_jaadhakam.this);

        // getExtras() must not be null and "pageType" must be present, because m_pageType is later
        // compared with equals() without a null check.
        m_pageType = getIntent().getExtras().getString("pageType");
        m_selectedNameOld = getIntent().getExtras().getString("selectedJaadhakarName");
        m_selectedNameIndx = getIntent().getExtras().getString("selectedJaadhakarNameIndx");

        m_dateTxtView = (TextView) GenericUtil.getViewByIdString("dateTxtView", activity_add_edit_jaadhakam.this);
        m_timeTxtView = (TextView) GenericUtil.getViewByIdString("timeTxtView", activity_add_edit_jaadhakam.this);

        m_selectedNameNew = m_selectedNameOld;

        String pageTitle;
        m_pageId = m_pageType;

        // An unknown page type shows the title "NotSet" and builds no table, so the save loop
        // would find empty lists.
        if (m_pageId.equals("AddNewJaadhagam")) {
            pageTitle = getResources().getString(R.string.pudhiya_jaadhagam);
            m_newRecord = true;
        } else if (m_pageId.equals("EditJaadhagam")) {
            pageTitle = getResources().getString(R.string.jaadhaga_thagaval);
            m_newRecord = false;
        } else {
            pageTitle = "NotSet";
        }

        GenericUtil.setPageTitle(activity_add_edit_jaadhakam.this, pageTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        m_dbUtil = new DBUtil(activity_add_edit_jaadhakam.this);

        m_attavanaiLayout3 = (LinearLayout) findViewById(R.id.attavanaiLayout3);

        m_jaadhakarNameEditBox = (EditText) findViewById(R.id.jaadhakarNameEditBox);
        m_placeNameEditBox = (EditText) findViewById(R.id.placeNameEditBox);

        // The filter rejects a whole insertion if any character in it is restricted. Returning ""
        // drops the inserted text, and returning null keeps it unchanged. For example, pasting
        // "ab;c" inserts nothing, while typing "abc" is accepted.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String arr[] = {";", "=", ",", "@", "{", "}", "[", "]", "|", "$"};
                List<String> restrictedCharacters = new ArrayList<String>(Arrays.asList(arr));
                for (int i = start; i < end; i++) {
                    if (restrictedCharacters.contains(String.valueOf(source.charAt(i)))) {
                        return "";
                    }
                }
                return null;
            }
        };

        // Only the name box gets this filter. The place box does not, and the save step strips
        // only newlines and "|" from both fields.
        m_jaadhakarNameEditBox.setFilters(new InputFilter[]{filter});

        // These lists must start empty because every row index is derived from the position in
        // which a box was added.
        m_paagaiEditBoxList.clear();
        m_kalaiEditBoxList.clear();
        m_vigalaiEditBoxList.clear();
        m_vagraCheckBoxList.clear();

        // On the first launch in a process m_year is still 0, so the current date and time are
        // loaded. Otherwise the static values left by an earlier instance are shown.
        if (m_year == 0) {
            setCurrentDate_Time();
        } else {
            setSelectedDate_Time();
        }

        if (m_pageType.equals("AddNewJaadhagam")) {
            renderJaadhakarInfoTable(true);
        } else if (m_pageType.equals("EditJaadhagam")) {
            // The record is loaded by its old name before the table is drawn, because
            // renderJaadhakarInfoTable(false) reads its fields and value lists.
            m_selectedJaadhakarObject = m_dbUtil.getJaadhakar(m_selectedNameOld);
            renderJaadhakarInfoTable(false);
        }
    }

    /**
     * Draws the whole value grid and, when isNew is false, fills it from
     * m_selectedJaadhakarObject. The left TableLayout holds the header caption and one disabled
     * label box per row. The HorizontalScrollView holds the four column headers and, for each row,
     * three numeric boxes and one checkbox. Both tables add rows in the same order, so their rows
     * line up.
     */
    private void renderJaadhakarInfoTable(boolean isNew) {
        String[] tempArray;
        String vagra = null;

        ArrayList<String> selectedGiraghamSputamList = null;
        ArrayList<String> selectedGiraghamInVagramList = null;

        // The tag map and the layout are cleared so the views from a previous render are dropped.
        m_tagName_EditTextMap.clear();
        m_attavanaiLayout3.removeAllViews();

        m_jaadhakarNameEditBox.setText("");
        m_jaadhakarNameEditBox.append("");

        m_placeNameEditBox.setText("");
        m_placeNameEditBox.append("");

        // The date and time are reset to now on every render. In edit mode only the text views and
        // m_selectedDt/m_selectedTime are then replaced by the stored values, so m_year, m_month,
        // m_day, m_hour and m_min keep the current values and the pickers open at now.
        setCurrentDate_Time(); // Newly set the values to reset the same, to avoid taking the prior selected ones

        if (!isNew) {
            m_jaadhakarNameEditBox.append(m_selectedJaadhakarObject.getName());

            m_placeNameEditBox.append(m_selectedJaadhakarObject.getBirthPlace());

            // A stored record with no birth date keeps today's date and time, and those values are
            // saved if the user saves.
            if (m_selectedJaadhakarObject.getBirthDateTxt() != null && !m_selectedJaadhakarObject.getBirthDateTxt().isEmpty()) {
                m_selectedDt = m_selectedJaadhakarObject.getBirthDateTxt();
                m_selectedTime = m_selectedJaadhakarObject.getBirthTimeTxt();

                m_dateTxtView.setText(m_selectedDt);
                m_timeTxtView.setText(m_selectedTime);
            }

            selectedGiraghamSputamList = m_selectedJaadhakarObject.getGiraghamSputamList();
            selectedGiraghamInVagramList = m_selectedJaadhakarObject.getGiraghamInVagramList();
        }

        // Each entry is a row written as "|"-separated cells: entry 0 is the header, and each
        // later entry is a label followed by four blank cells.
        ArrayList<String> listToDraw = new ArrayList<>();

        String headerColumns = " கிரகம்"
                + "| பாகை "
                + "| கலை "
                + "| விகலை "
                + "| வக்ரம் ";
        listToDraw.add(headerColumns);
        String[] graghanagal_2LettersExpl = getResources().getStringArray(R.array.gragha_list_with_maandhi_2L);
        // The number of rows comes from the array length. The rest of the code uses fixed row
        // indices 8, 9 and 10 and a rowCount of 11, which presumes at least 11 entries.
        m_graghangalCount = graghanagal_2LettersExpl.length;

        for (int i = 0; i < graghanagal_2LettersExpl.length; i++) {
            // "X| | | | " splits on "|" into five cells ("X" and four single spaces), so every
            // data row yields the columns 1 to 4 that the grid loop reads.
            headerColumns = graghanagal_2LettersExpl[i]
                    + "| "
                    + "| "
                    + "| "
                    + "| "
                    + "";
            listToDraw.add(headerColumns);
        }

        // A single LayoutParams object with margins 0, 4, 9 and 4 is reused for every cell in both
        // tables.
        TableRow.LayoutParams columParams = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        columParams.setMargins(0, 4, 9, 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The horizontal container puts the frozen label table on the left and the scrolling grid
        // on the right, so the labels stay visible while the columns scroll.
        LinearLayout dynamicTable = new LinearLayout(this);
        dynamicTable.setOrientation(LinearLayout.HORIZONTAL);
        dynamicTable.setLayoutParams(params);

        m_attavanaiLayout3.addView(dynamicTable);

        TableLayout tableLayout1 = new TableLayout(this);
        tableLayout1.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dynamicTable.addView(tableLayout1);

        TableRow row1 = new TableRow(this);
        tableLayout1.addView(row1, new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // tempArray holds the header cells: index 0 is the caption of the label column, and
        // indices 1 to 4 become the headers of the scrolling grid.
        tempArray = listToDraw.get(0).split("[|]");
        TextView tvCaption = new TextView(this);
        tvCaption.setGravity(Gravity.LEFT);
        tvCaption.setText(" " + tempArray[0] + " ");
        int tblHdrTextSize = 14;
        tvCaption.setTextSize(tblHdrTextSize);
        tvCaption.setTypeface(tvCaption.getTypeface(), Typeface.BOLD);
        tvCaption.setTextColor(Color.WHITE);
        tvCaption.setBackgroundResource(R.color.rptTblHdrBgColor);
        row1.addView(tvCaption, columParams);

        String listRowText;

        // rowCount 1 is the header, which is already drawn as row1, so only entries from rowCount
        // 2 onward get a label row.
        int rowCount = 0;
        for (Iterator<String> iterator = listToDraw.iterator(); iterator.hasNext(); ) {
            listRowText = iterator.next();

            String[] rowValuesArr = listRowText.split("[|]");

            rowCount++;
            if (rowCount != 1) {
                TableRow row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tableLayout1.addView(row);

                int rowBgColorId;

                // Odd rowCount values use colorName7 and even ones use amounTableRow2. The first
                // data row, rowCount 2, is therefore amounTableRow2, and both tables apply the
                // same rule so paired rows match.
                if ((rowCount % 2) != 0) {
                    rowBgColorId = R.color.colorName7;
                } else {
                    rowBgColorId = R.color.amounTableRow2;
                }

                // The label is an EditText that is disabled, so it cannot be edited and gets the
                // same height as the input boxes in the grid row beside it.
                EditText tvNumber1 = new EditText(this);
                tvNumber1.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tvNumber1.setGravity(Gravity.CENTER);
                tvNumber1.setText("" + rowValuesArr[0]);

                tvNumber1.setTypeface(tvCaption.getTypeface(), Typeface.BOLD);
                tvNumber1.setTextSize(tblHdrTextSize);
                tvNumber1.setEnabled(false);
                tvNumber1.setTextColor(Color.BLACK);
                tvNumber1.setInputType(InputType.TYPE_CLASS_NUMBER);

                tvNumber1.setBackgroundResource(rowBgColorId);
                row.addView(tvNumber1, columParams);
            }
        }

        // Only the value columns scroll. The scroll view sits beside tableLayout1 inside
        // dynamicTable.
        HorizontalScrollView hScrollView = new HorizontalScrollView(this);
        hScrollView.setHorizontalScrollBarEnabled(true);
        hScrollView.setVerticalScrollBarEnabled(true);
        hScrollView.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dynamicTable.addView(hScrollView);

        TableLayout tableLayout = new TableLayout(this);
        tableLayout.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        hScrollView.addView(tableLayout);

        TableRow row2 = new TableRow(this);
        tableLayout.addView(row2, new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Last header view created; its typeface is reused for the input boxes
        TextView tv1 = tvCaption;
        // Index 0 is skipped because that caption already heads the frozen left table.
        for (int i = 0; i < tempArray.length; i++) {
            if (i == 0) {
                continue;
            }

            tv1 = new TextView(this);
            tv1.setGravity(Gravity.CENTER);
            tv1.setText(tempArray[i]);
            tv1.setTextSize(tblHdrTextSize);
            tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
            tv1.setTextColor(Color.WHITE);

            tv1.setBackgroundResource(R.color.rptTblHdrBgColor);
            row2.addView(tv1, columParams);
        }

        // This pass walks listToDraw again, so the rows of the right table are produced in the
        // same order as the label rows.
        rowCount = 0;
        for (Iterator<String> i = listToDraw.iterator(); i.hasNext(); ) {
            listRowText = i.next();

            String[] rowValuesArr = listRowText.split("[|]");

            rowCount++;

            if (rowCount == 1) {
                continue;
            }

            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tableLayout.addView(row);

            int rowBgColorid;
            if ((rowCount % 2) != 0) {
                rowBgColorid = R.color.colorName7;
            } else {
                rowBgColorid = R.color.amounTableRow2;
            }

            row.setBackgroundResource(rowBgColorid);

            String selectedGiraghamSputamTxt = null;
            String[] selectedGiraghamSputamArr = null;
            int linkedGraghamIndx;

            if (!isNew) {
                //Set value from already stored Listofobjects in the database
                linkedGraghamIndx = rowCount - 2;//Check with gragha indx here since we are not displaying the header one here

                // rowCount - 2 maps rowCount 2 to index 0. The stored lists must have at least as
                // many entries as there are rows, and each entry must split on "-" into at least
                // three parts, for example "045-30-15".
                selectedGiraghamSputamTxt = selectedGiraghamSputamList.get(linkedGraghamIndx);
                selectedGiraghamSputamArr = selectedGiraghamSputamTxt.split("-");

                vagra = selectedGiraghamInVagramList.get(linkedGraghamIndx);
            }

            // Column 0 is the label, which already sits in the left table. Columns 1 to 3 become
            // numeric boxes and column 4 becomes the checkbox.
            for (int columnCount = 1; columnCount < rowValuesArr.length; columnCount++) {
                String columnText = rowValuesArr[columnCount];

                if (columnCount == 1 || columnCount == 2 || columnCount == 3) //Process பாகை, கலை, விகலை
                {
                    linkedGraghamIndx = rowCount - 2;//Check with gragha indx here since we are not displaying the header one here

                    EditText tv = new EditText(this);
                    tv.setLayoutParams(new TableRow.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    tv.setGravity(Gravity.CENTER);
                    tv.setText("");//To be set later
                    // For example, row index 8 and column 2 give the tag "sputamBox:8,2". The
                    // watcher parses this tag back to find its own row and column.
                    String tagName = "sputamBox:" + linkedGraghamIndx + "," + columnCount;
                    tv.setTag(tagName);
                    m_tagName_EditTextMap.put(tagName, tv);
                    // onTextChanged also fires when text is set from code, so filling stored
                    // values in edit mode runs the same focus moves and row-8 copying.
                    tv.addTextChangedListener(new CustomTextWatcher(tv) {
                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Removing the prefix and splitting on "," recovers the row index and
                            // the column number from the tag.
                            String[] temp = getEditText().getTag().toString().replace("sputamBox:", "").split(",");

                            int linkedGraghamindx = Integer.valueOf(temp[0]);
                            int currentSputamType = Integer.valueOf(temp[1]);
                            int charLength = 0;
                            String nextFocusTagName;
                            EditText etNext;

                            // Column 1 allows up to 3 characters, so focus moves to column 2 once
                            // a third digit is entered, for example after "123". Row 9 is skipped
                            // because its boxes are filled by setKethuSputam.
                            if (currentSputamType == 1) {
                                charLength = s.length();

                                if (linkedGraghamindx != 9 && charLength > 2) {
                                    nextFocusTagName = "sputamBox:" + linkedGraghamindx + "," + 2;
                                    etNext = m_tagName_EditTextMap.get(nextFocusTagName);
                                    if (etNext != null) {
                                        etNext.setFocusable(true);
                                        etNext.requestFocus();
                                    }
                                }

                                // The copy runs only once the matching row-9 box exists in the
                                // map. While row 8 is being built and filled, row 9 has not been
                                // created yet, so stored values do not trigger it early.
                                if (linkedGraghamindx == 8) {
                                    EditText etKethuVigalai = m_tagName_EditTextMap.get("sputamBox:" + 9 + "," + 1);
                                    if (etKethuVigalai != null) {
                                        setKethuSputam();
                                    }
                                }
                            } else if (currentSputamType == 2) {
                                charLength = s.length();

                                // Columns 2 and 3 allow 2 characters, so focus moves after the
                                // second digit.
                                if (linkedGraghamindx != 9 && charLength > 1) {
                                    nextFocusTagName = "sputamBox:" + linkedGraghamindx + "," + 3;
                                    etNext = m_tagName_EditTextMap.get(nextFocusTagName);
                                    if (etNext != null) {
                                        etNext.setFocusable(true);
                                        etNext.requestFocus();
                                    }
                                }

                                if (linkedGraghamindx == 8) {
                                    EditText etKethuVigalai = m_tagName_EditTextMap.get("sputamBox:" + 9 + "," + 2);
                                    if (etKethuVigalai != null) {
                                        setKethuSputam();
                                    }
                                }
                            } else if (currentSputamType == 3) {
                                charLength = s.length();

                                // After column 3, focus goes to column 1 of the next row. From row
                                // 8 the target becomes 10, skipping the automatically filled row
                                // 9. From row 10 the target would be 11, so the method returns and
                                // nothing is focused.
                                if (linkedGraghamindx != 9 && charLength > 1) {
                                    int targetGraghaIndx = linkedGraghamindx + 1;
                                    if (targetGraghaIndx > 10) {
                                        return;
                                    } else if (linkedGraghamindx == 8)//Skip கேது, it is filled automatically
                                    {
                                        targetGraghaIndx++;
                                    }

                                    nextFocusTagName = "sputamBox:" + targetGraghaIndx + "," + 1;
                                    etNext = m_tagName_EditTextMap.get(nextFocusTagName);

                                    if (etNext != null) {
                                        etNext.setFocusable(true);
                                        etNext.requestFocus();
                                    }
                                }

                                // A change in any column of row 8 copies the whole row into row 9.
                                // The copy is skipped when the return above is taken, which
                                // happens only for row 10.
                                if (linkedGraghamindx == 8) {
                                    EditText etKethuVigalai = m_tagName_EditTextMap.get("sputamBox:" + 9 + "," + 3);
                                    if (etKethuVigalai != null) {
                                        setKethuSputam();
                                    }
                                }
                            }
                        }
                    });

                    GenericUtil.printForDebugging("EditText tagName=" + tagName);

                    tv.setTypeface(tv1.getTypeface(), Typeface.BOLD);

                    tv.setTextSize(tblHdrTextSize);
                    tv.setTextColor(Color.BLACK);
                    tv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Column 1 is limited to 3 characters and a bound of "359", and columns 2 and
                    // 3 to 2 characters and a bound of "59". InputFilterMinMax receives the bounds
                    // as strings.
                    int maxLength = 2;
                    if (columnCount == 1) {
                        maxLength = 3;
                    }

                    tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new InputFilterMinMax("0", "" + (maxLength == 2 ? "59" : "359"))});

                    // rowCount 11 is row index 9, which is disabled and given the plain row color
                    // because setKethuSputam writes its values.
                    if (rowCount == 11) {
                        tv.setBackgroundResource(rowBgColorid);
                        tv.setEnabled(false);
                    } else {
                        tv.setBackgroundResource(R.drawable.listbox_border);
                    }

                    row.addView(tv, columParams);

                    // Each box is added to the list for its column before its stored text is set,
                    // so by the time the watcher's setKethuSputam call runs, the lists already
                    // include the box.
                    if (columnCount == 1) {
                        m_paagaiEditBoxList.add(tv);
                        if (!isNew) {
                            tv.setText(selectedGiraghamSputamArr[0]);
                        }
                    } else if (columnCount == 2) {
                        m_kalaiEditBoxList.add(tv);
                        if (!isNew) {
                            tv.setText(selectedGiraghamSputamArr[1]);
                        }
                    } else if (columnCount == 3) {
                        m_vigalaiEditBoxList.add(tv);
                        if (!isNew) {
                            tv.setText(selectedGiraghamSputamArr[2]);
                        }
                    }
                } else if (columnCount == 4) //Process வக்ரம்
                {
                    // In add mode the checkbox starts unchecked. In edit mode it is checked only
                    // when the stored value is exactly "YES".
                    CheckBox checkbox = new CheckBox(this);
                    checkbox.setGravity(Gravity.CENTER);
                    if (!isNew) {
                        if ("YES".equals(vagra)) {
                            checkbox.setChecked(true);
                        } else {
                            checkbox.setChecked(false);
                        }
                    }

                    // Checkboxes for row indices 0, 1, 2, 8, 9 and 10 are made INVISIBLE. They
                    // keep their space and checked state and remain in m_vagraCheckBoxList, so
                    // they are still saved.
                    int gragha = rowCount - 2;
                    if (gragha == 0 || gragha == 1 || gragha == 2 || gragha == 8 || gragha == 9 || gragha == 10) {
                        checkbox.setVisibility(CheckBox.INVISIBLE);
                    }

                    row.addView(checkbox, columParams);
                    m_vagraCheckBoxList.add(checkbox);
                }
            }
        }
    }

    /**
     * Fills row 9 from row 8: the first column is shifted by 180 and wrapped into the range 0 to
     * 359, and the other two columns are copied unchanged.
     */
    private void setKethuSputam() {
        int totalSputamLists = m_paagaiEditBoxList.size();

        // Until all 11 rows have boxes, indices 8 and 9 might not exist, so nothing is done.
        if (totalSputamLists < 11) {
            return;
        }

        String paagai = m_paagaiEditBoxList.get(8).getText().toString();
        String kalai = m_kalaiEditBoxList.get(8).getText().toString();
        String vigalai = m_vigalaiEditBoxList.get(8).getText().toString();

        // If the first column of row 8 is empty, row 9 keeps whatever text it already has,
        // including its other two columns.
        if (paagai != null && !paagai.trim().isEmpty()) {
            int ketuPagai = Integer.parseInt(paagai);
            ketuPagai = ketuPagai + 180;

            // Row 8 accepts 0 to 359, so the sum is 180 to 539. For example, 200 + 180 = 380 wraps
            // to 20, and 180 + 180 = 360 becomes 0.
            if (ketuPagai > 360) {
                ketuPagai = ketuPagai - 360;
            } else if (ketuPagai == 360) {
                ketuPagai = 0;
            }

            paagai = "" + ketuPagai;
            // The value is padded to three digits: 20 becomes "020" and 0 becomes "000".
            if (paagai.length() == 2) {
                paagai = "0" + paagai;
            } else if (paagai.length() == 1) {
                paagai = "00" + paagai;
            }

            // Writing to row 9 fires its own watchers, but for row 9 those neither move focus nor
            // copy anything.
            m_paagaiEditBoxList.get(9).setText(paagai);
            m_kalaiEditBoxList.get(9).setText(kalai);
            m_vigalaiEditBoxList.get(9).setText(vigalai);
        }
    }

    /**
     * Only a view tagged "saveJaadhargar" triggers a save; any other tag does nothing. The checks
     * run in order and stop at the first failure with a toast: empty name, empty place, then any
     * empty value in the first column.
     */
    public void addEditButListener(View view) {
        String tagValue = view.getTag().toString();

        if ("saveJaadhargar".equals(tagValue)) {
            String jaadhakarName = m_jaadhakarNameEditBox.getText().toString();

            if (jaadhakarName == null || jaadhakarName.trim().isEmpty()) {
                GenericUtil.showToastMessage(activity_add_edit_jaadhakam.this, "ஜாதகரின் பெயரைத் தரவும் !!!", Toast.LENGTH_SHORT, Gravity.CENTER, 1);
                return;
            }

            // The emptiness check runs before newlines and "|" are removed and the text is
            // trimmed, so the stored name never contains "|".
            jaadhakarName = jaadhakarName.replace("\n", "").replaceAll("[|]", "").trim();

            String placeName = m_placeNameEditBox.getText().toString();

            if (placeName == null || placeName.trim().isEmpty()) {
                GenericUtil.showToastMessage(activity_add_edit_jaadhakam.this, "பிறந்த ஊரின் பெயரைத் தரவும் !!!", Toast.LENGTH_SHORT, Gravity.CENTER, 1);
                return;
            }

            placeName = placeName.replace("\n", "").replaceAll("[|]", "").trim();

            String editTxtVal;

            // This loop includes the disabled row 9, which is non-empty only after row 8's first
            // column has been filled.
            for (EditText editText : m_paagaiEditBoxList) {
                editTxtVal = editText.getText().toString();

                GenericUtil.printForDebugging2("editTxtVal=" + editTxtVal);

                if (editTxtVal == null || editTxtVal.trim().isEmpty()) {
                    GenericUtil.showToastMessage(activity_add_edit_jaadhakam.this, "அனைத்து கிரகங்களின் பாகையைத் தரவும் !!!", Toast.LENGTH_SHORT, Gravity.CENTER, 1);
                    return;
                }
            }

            ArrayList<String> savingList = new ArrayList<>();
            ArrayList<String> vagramList = new ArrayList<>();
            Jaadhakar newJaadhakar = null;

            // For each row, the three values are zero-padded and joined with "-". For example,
            // "7", "5" and an empty box become "007-05-00". The checkbox becomes "YES" or "NO" in
            // a parallel list.
            for (int i = 0; i <= m_graghangalCount - 1; i++) {
                String paagai = m_paagaiEditBoxList.get(i).getText().toString();
                if (paagai.length() == 1) {
                    paagai = "00" + paagai;
                } else if (paagai.length() == 2) {
                    paagai = "0" + paagai;
                }

                String kalai = m_kalaiEditBoxList.get(i).getText().toString();

                // Empty values in the second and third columns default to "00". The first column
                // cannot be empty here because the previous loop returned in that case.
                if (kalai == null || kalai.trim().isEmpty()) {
                    kalai = "00";
                }

                if (kalai.length() == 1) {
                    kalai = "0" + kalai;
                }

                String vigalai = m_vigalaiEditBoxList.get(i).getText().toString();

                if (vigalai == null || vigalai.trim().isEmpty()) {
                    vigalai = "00";
                }

                if (vigalai.length() == 1) {
                    vigalai = "0" + vigalai;
                }

                String vagra;

                CheckBox checkBox = m_vagraCheckBoxList.get(i);
                if (checkBox.isChecked()) {
                    vagra = "YES";
                } else {
                    vagra = "NO";
                }

                String strToSave = paagai + "-" + kalai + "-" + vigalai;
                savingList.add(strToSave);

                vagramList.add(vagra);

                // A new Jaadhakar is built on every pass, but each one shares the same growing
                // lists, so the one left after the last pass holds every row. With zero rows it
                // stays null and nothing is saved.
                newJaadhakar = new Jaadhakar();

                newJaadhakar.setName(jaadhakarName);
                newJaadhakar.setBirthPlace(placeName);
                newJaadhakar.setBirthDateTxt(m_selectedDt);
                newJaadhakar.setBirthTimeTxt(m_selectedTime);

                m_selectedNameNew = jaadhakarName;
                newJaadhakar.setGiraghamSputamList(savingList);
                newJaadhakar.setGiraghamInVagramList(vagramList);
            }

            // existingNameIndx is the position of the first stored name equal to the new name,
            // ignoring case, or -1 if there is none.
            int existingNameIndx = -1;

            ArrayList<String> jaadhakarNameList = m_dbUtil.getJaadhakarNameList();

            for (int i = 0; i < jaadhakarNameList.size(); i++) {
                String tempName = jaadhakarNameList.get(i);

                if (tempName.equalsIgnoreCase(m_selectedNameNew)) {
                    existingNameIndx = i;
                    break;
                }
            }

            GenericUtil.printForDebugging2("existingNameIndx=" + existingNameIndx + "; m_selectedNameIndx=" + m_selectedNameIndx);

            boolean duplicateNotExists = false;

            //Handling for the UPDATE
            if (m_selectedNameIndx != null && existingNameIndx != -1) {
                // When editing, a match is allowed only if it is the record's own position. For
                // example, with m_selectedNameIndx "3", a match at 3 (such as a change of case
                // only) passes, and a match at 5 is rejected as a duplicate.
                duplicateNotExists = m_selectedNameIndx.equals("" + existingNameIndx);
            } else if (m_selectedNameIndx != null || existingNameIndx == -1) {
                duplicateNotExists = true;
            }

            if (!duplicateNotExists) {
                GenericUtil.showToastMessage(activity_add_edit_jaadhakam.this, "பெயர் ஏற்கனவே உள்ளது, வேறு பெயரில் சேமிக்கவும் !!!", Toast.LENGTH_SHORT, Gravity.CENTER, 2);
                return;
            }

            // The old name is passed along with the new record. After saving, m_selectedNameNew
            // (now the saved name) is sent back to the calling screen.
            if (newJaadhakar != null) {
                m_dbUtil.saveJaadhakar(newJaadhakar, m_selectedNameOld);

                backToMainPage();
            }
        }
    }

    /**
     * Hides the keyboard and then opens the picker selected by the view's tag: "dateIcon" or
     * "timeIcon".
     */
    public void setDateTime(View view) {
        GenericUtil.hideKeyboard(activity_add_edit_jaadhakam.this);

        String tagValue = view.getTag().toString();

        setDateTime(tagValue);
    }

    private void setDateTime(String tagValue) {
        if (tagValue.equals("dateIcon")) {
            // The listener stores the picked day, month and year in the static fields and formats
            // them as dd-MM-yyyy. The other Calendar fields come from now, but the format uses
            // only the date.
            final DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();

                    newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    m_day = dayOfMonth;
                    newDate.set(Calendar.MONTH, month);
                    m_month = month;
                    newDate.set(Calendar.YEAR, year);
                    m_year = year;

                    m_selectedDt = m_dtFormatter.format(newDate.getTime());
                    m_dateTxtView.setText(m_selectedDt);
                }
            }, m_year, m_month, m_day);

            // Both bounds are parsed with the same dd-MM-yyyy formatter in the default time zone.
            // If parsing fails, that bound is simply left unset.
            Date minDate = null;
            Date maxDate = null;
            try {
                minDate = m_dtFormatter.parse("01-01-1900");
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }

            try {
                maxDate = m_dtFormatter.parse("30-12-2500");
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }

            if (minDate != null) {
                dateDialog.getDatePicker().setMinDate(minDate.getTime());
            }

            if (maxDate != null) {
                dateDialog.getDatePicker().setMaxDate(maxDate.getTime());
            }

            // updateDate sets the picker to the stored year, month and day again after the limits
            // have been applied.
            dateDialog.updateDate(m_year, m_month, m_day);
            dateDialog.show();
        } else if (tagValue.equals("timeIcon")) {
            // false selects a 12-hour picker. The chosen time is stored as "hh:mm a", so 14:05
            // becomes "02:05 PM".
            final TimePickerDialog timeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    Calendar newTime = Calendar.getInstance();
                    newTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    m_hour = hourOfDay;
                    newTime.set(Calendar.MINUTE, minute);
                    m_min = minute;

                    m_selectedTime = m_tmFormatter.format(newTime.getTime());
                    m_timeTxtView.setText(m_selectedTime);
                }
            }, m_hour, m_min, false);

            timeDialog.show();
        }
    }

    /**
     * Loads now into the static year, month, day, hour and minute fields and the two formatted
     * strings, then writes them to the text views.
     */
    private void setCurrentDate_Time() { //Screen launch and reset
        Calendar c = Calendar.getInstance();

        Date currentTime = c.getTime();

        m_year = c.get(Calendar.YEAR);
        m_month = c.get(Calendar.MONTH);
        m_day = c.get(Calendar.DAY_OF_MONTH);

        m_selectedDt = m_dtFormatter.format(currentTime);

        String formattedTime = m_tmFormatter.format(currentTime);

        m_hour = c.get(Calendar.HOUR_OF_DAY);
        m_min = c.get(Calendar.MINUTE);

        m_selectedTime = formattedTime;

        setSelectedDate_Time();
    }

    /**
     * Writes the stored strings to the views without changing any field, so it relies on the
     * static values set before it runs.
     */
    private void setSelectedDate_Time() {//already set dates
        m_dateTxtView.setText(m_selectedDt);
        m_timeTxtView.setText(m_selectedTime);
    }

    /**
     * Home is routed to onBackPressed. The method returns true for every item, so no item is
     * passed on to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        backToMainPage();
    }

    /**
     * Leaving by back, home or save always opens activity_jaadhaga_aaivu and finishes this screen.
     * Without a save, m_selectedNameNew still equals the incoming name, so that name is sent back.
     */
    private void backToMainPage() {
        if (m_pageType.equals("JaadhagaAaivu")) {
        }

        Intent intent;
        intent = new Intent(activity_add_edit_jaadhakam.this, activity_jaadhaga_aaivu.class);
        intent.putExtra("pageType", "JaadhagaAaivu");
        intent.putExtra("selectedJaadhakarName", m_selectedNameNew);
        startActivity(intent);
        finish();
    }
}
