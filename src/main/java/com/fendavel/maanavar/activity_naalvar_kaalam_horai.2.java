package com.fendavel.maanavar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.fendavel.maanavar.db.DataFromFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Screen for horai and kaalam periods. Two multi-select filters drive the period tables, a
 * naama/thanmai grid is drawn with a frozen first column, and a seyal spinner lists the
 * natchathirams suited to each seyal.
 */
public class activity_naalvar_kaalam_horai extends AppCompatActivity {
    private ArrayList<String> m_kaalamTypeOptionsSelected = new ArrayList<String>();
    private ArrayList<String> m_kaalamTypeOptions = new ArrayList<String>();
     private MultiSelectListBox m_kaalamListBox;
    private ArrayList<String> m_asubaNeraOptionsSelected = new ArrayList<String>();
    private ArrayList<String> m_asubaNeraOptions = new ArrayList<String>();
    private MultiSelectListBox m_asubaNeraListBox;
    private SearchableSpinner m_seyalListSpinner;

    private String m_selectedSeyalPos;
     private LinearLayout m_yogangalAttavanaiLayout;
    private ArrayList<String> m_selectedNaamaList;
    private ArrayList<String> m_selectedNaamaThanmaigalList;
    private void populateAsubaKaalamList(){
        final String[] l_asubaNeraOptions = {"",
                "சூரிய ஓரை",
                "சந்திர ஓரை",
                "செவ்வாய் ஓரை",
                "புதன் ஓரை",
                "குரு ஓரை",
                "சுக்ர ஓரை",
                "சனி ஓரை",
                "ராகு காலம்",
                "எமகண்டம்",
                "அர்த்தப்பிரகணன் காலம்",
                "காலன் காலம்",
                "குளிகை காலம்",
                "சூல நேரம்",
                "கௌரி-விஷம்",
                "கௌரி-ரோகம்",
                "கௌரி-சோரம்",
        };

        // Defaults apply whenever the selection is empty. That covers the first call, and also any
        // later call after the user has cleared every item.
        if (m_asubaNeraOptionsSelected.size() == 0){
            String[] defaultSelectedItems = {"சூரிய ஓரை",
                    "செவ்வாய் ஓரை",
                    "சனி ஓரை",
                    "ராகு காலம்",
                    "எமகண்டம்",
                    "காலன் காலம்",
                    "கௌரி-விஷம்",
                    "கௌரி-ரோகம்",
                    "கௌரி-சோரம்",
                    };
            m_asubaNeraOptionsSelected = new ArrayList<String>(Arrays.asList(defaultSelectedItems));
        }

        String l_selectedItems = null,
                l_prefixNullTxt ="<அனைத்தும்>";

        m_asubaNeraOptions.clear();
        // Slot 0 of the source array is an empty placeholder and becomes the "<அனைத்தும்>" option,
        // so real options start at index 1.
        for (int i = 0; i < l_asubaNeraOptions.length; i++) {
            if (i == 0) {
                m_asubaNeraOptions.add("<அனைத்தும்>");
                continue;
            }

            String l_field = l_asubaNeraOptions[i];
            // Newlines are stripped so each option is a single line and compares equal to the
            // strings stored in the selected list.
            l_field = l_field.replace("\n", "");
            m_asubaNeraOptions.add(l_field);
        }

        // The selection is passed to the list box as one comma-joined string, e.g. "சூரிய ஓரை,சனி
        // ஓரை".
        for (String l_option : m_asubaNeraOptionsSelected) {
            if (l_selectedItems == null) {
                l_selectedItems = l_option;
            } else {
                l_selectedItems += "," + l_option;
            }
        }
        if (l_selectedItems == null) {
            l_selectedItems = l_prefixNullTxt;
        }

        // Position i in selected[] is read as m_asubaNeraOptions.get(i), so the options list must
        // stay in the same order as the items given to the list box.
        m_asubaNeraListBox.setItems(m_asubaNeraOptions, l_selectedItems, new MultiSelectListBox.MultiSpinnerListener() {
            public void onItemsSelected(boolean[] selected) {
                m_asubaNeraOptionsSelected.clear();
                for (int i = 0; i < selected.length; i++)
                    if (selected[i]) {
                        String selItem = (String) m_asubaNeraOptions.get(i);
                        m_asubaNeraOptionsSelected.add(selItem);
                    }
                populateDataForSubaNeramTable();
            }
        });
    }

    /**
     * Builds the kaalam filter from the header row of the kaalam data. Unlike the asuba list it
     * has no defaults, so an empty selection is shown as "<அனைத்தும்>".
     */
    private void populatedKaalamList(){
        ArrayList<String> l_filterLst = new ArrayList<String>(Arrays.asList((DataFromFile.GET_NAALVAR_KAALAM_INFO_ARRAY())));
        // the first row holds the kaalam names; its first column is replaced by the "all" option
        String[] l_colVals = (l_filterLst.get(0)).split("[|]");
        m_kaalamTypeOptions.clear();
        String l_selectedItems = null,
                l_prefixNullTxt ="<அனைத்தும்>";
        for (int i = 0; i < l_colVals.length; i++) {
            if (i == 0) {
                m_kaalamTypeOptions.add("<அனைத்தும்>");
                continue;
            }

            String l_field = l_colVals[i];
            l_field = l_field.replace("\n", "");
            m_kaalamTypeOptions.add(l_field);
        }
        for (String l_option : m_kaalamTypeOptionsSelected) {
            if (l_selectedItems == null) {
                l_selectedItems = l_option;
            } else {
                l_selectedItems += "," + l_option;
            }
        }
        if (l_selectedItems == null) {
            l_selectedItems = l_prefixNullTxt;
        }

        m_kaalamListBox.setItems(m_kaalamTypeOptions, l_selectedItems, new MultiSelectListBox.MultiSpinnerListener() {
            public void onItemsSelected(boolean[] selected) {
                m_kaalamTypeOptionsSelected.clear();
                for (int i = 0; i < selected.length; i++)
                    if (selected[i]) {
                        String selItem = (String) m_kaalamTypeOptions.get(i);
                        m_kaalamTypeOptionsSelected.add(selItem);
                    }
                // Every change to the filter redraws the kaalam table at once.
                populateDataForNaalvarKaalamTable();
            }
        });
    }

    /**
     * Loads each seyal and the natchathirams suited to it, then fills the spinner. Choosing an
     * entry redraws the lookup table below it.
     */
    private void populateSeyalgal() {
        String[] l_rows = DataFromFile.GET_NATCHATHIRATHIL_SEIYAKKOODIYAVAI_ARRAY();
        final ArrayList<String> seyalList = new ArrayList();
        final HashMap<String, ArrayList<String>> seyalNatchaMap = new HashMap();
        final LinearLayout seiyaNatchaAttaLayout = (LinearLayout) findViewById(R.id.seiyaNatchaAttaLayout);

        final String[] natchathiraList = getApplicationContext().getResources().getStringArray(R.array.natchaththira_list);

        for (int i = 0; i < l_rows.length; i++) {
            String l_row = l_rows[i];
            // Each row reads "name|n1,n2,...". '|' is escaped as "[|]" because a bare "|" is regex
            // alternation and would split between every character.
            String l_seyalName = l_row.split("[|]")[0].replace("\n", "").trim();
            seyalList.add(l_seyalName);

            String[] l_natchaNums = l_row.split("[|]")[1].split(",");
            ArrayList<String> natchathiramOwnerList = new ArrayList();
            // The first entry is the column heading, and the listener draws it in header style.
            natchathiramOwnerList.add("செய்யவேண்டிய\n நட்சத்திரம்");
            for (String l_natchaNumStr : l_natchaNums) {
                int l_natchaNum = Integer.parseInt(l_natchaNumStr);
                // The natchathiram numbers are 1-based, so 1 maps to natchathiraList[0].
                natchathiramOwnerList.add(natchathiraList[l_natchaNum - 1]);
            }
            // The map is keyed by name, so when two rows share a name, the later list wins for
            // both spinner entries.
            seyalNatchaMap.put(l_seyalName, natchathiramOwnerList);
        }

        // The listener is set before the adapter and selection so that the restored selection also
        // draws its table.
        m_seyalListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                seiyaNatchaAttaLayout.removeAllViews();
                String l_selectedSeyal = (String) seyalList.get(position);
                m_selectedSeyalPos = (position + "");

                ArrayList<String> l_selectedNattiram = new ArrayList<String>();
                if (l_selectedSeyal != null) {
                    l_selectedNattiram = seyalNatchaMap.get(l_selectedSeyal);
                }

                TableRow.LayoutParams l_txtLblParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.MATCH_PARENT);
                l_txtLblParams.setMargins(3, 3, 3, 3);
                final TableLayout raashiLayout = new TableLayout(getApplicationContext());
                raashiLayout.setBackgroundResource(R.color.darkGreen2);
                raashiLayout.setStretchAllColumns(true);
                raashiLayout.setShrinkAllColumns(true);
                raashiLayout.setLayoutParams(new TableLayout.LayoutParams(-1, -1));
                seiyaNatchaAttaLayout.addView(raashiLayout);

                int l_nattiramRowCount = 0;
                for (String obj : l_selectedNattiram) {
                    // List entries hold no '|', so l_attrs[0] is the whole text.
                    String[] l_attrs = obj.split("[|]");
                    String nattiramName = l_attrs[0];

                    l_nattiramRowCount++;
                    int l_txtFontSize = 16;
                    TableRow.LayoutParams l_rwLayoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT, //width
                            TableRow.LayoutParams.WRAP_CONTENT); // height

                    TableRow raashiRow = new TableRow(getApplicationContext());
                    raashiRow.setLayoutParams(l_rwLayoutParams);
                    raashiLayout.addView(raashiRow);
                    int colColor = R.color.amounTableRow1;
                    // Row 1 is the heading and gets its colours just below. After it, even rows
                    // use amounTableRow2 and odd rows use amounTableRow1.
                    if (l_nattiramRowCount % 2 != 0) {
                        colColor = R.color.amounTableRow1;
                    } else {
                        colColor = R.color.amounTableRow2;
                    }

                    int l_textColor = GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor);
                    if (l_nattiramRowCount == 1) {
                        colColor = R.color.rptTblHdrBgColor;
                        l_txtFontSize = 18;
                        l_textColor = Color.WHITE;
                    }

                    TextView txtView = new TextView(getApplicationContext());
                    txtView.setGravity(Gravity.LEFT);
                    txtView.setText(" " + nattiramName);
                    txtView.setTextSize(l_txtFontSize);
                    txtView.setPadding(5, 5, 5, 5);
                    txtView.setTypeface(null, Typeface.BOLD);

                    txtView.setTextColor(l_textColor);
                    txtView.setBackgroundResource(colColor);
                    raashiRow.addView(txtView, l_txtLblParams);
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<String> sptrDataAdapter = new ArrayAdapter(this,
                R.layout.spinner_item, seyalList);
        m_seyalListSpinner.setAdapter(sptrDataAdapter);
        // Restores the last chosen seyal. m_selectedSeyalPos holds the position as a decimal
        // string.
        m_seyalListSpinner.setSelection(Integer.parseInt(m_selectedSeyalPos));
    }


    /**
     * Filters the naama/thanmai grid by the selected columns (thanmai) and rows (naama). It then
     * draws the grid as two side-by-side tables: names in a fixed left table and values in a
     * horizontally scrolling one, so names stay in view while scrolling.
     */
    private void renderNaamaYogangalTable(String[] p_colVals) {
        String l_defaultTxt = "<அனைத்தும்>";
        m_yogangalAttavanaiLayout.removeAllViews();

        ArrayList<String> l_valList = new ArrayList<String>(Arrays.asList(p_colVals));

        boolean l_isAllThanmaitamSelected = false;
        // "All" thanmai counts only when it is the first selected entry, while "all" naama counts
        // anywhere in its list.
        if (m_selectedNaamaThanmaigalList.size() != 0 && m_selectedNaamaThanmaigalList.get(0).equals(l_defaultTxt)) {
            l_isAllThanmaitamSelected = true;
        }

        boolean l_isAllNaamaSelected = false;
        if (m_selectedNaamaList.contains(l_defaultTxt)) {
            l_isAllNaamaSelected = true;
        }

        ArrayList<String> l_newLst = new ArrayList<String>();
        ArrayList<Integer> l_nonBlankColPositions = new ArrayList<Integer>();

        // Row 0 is the header and is always kept. Its kept column indexes decide which cells every
        // data row copies.
        for (int i = 0; i < l_valList.size(); i++) {
            String l_row = l_valList.get(i);
            String[] l_colVals = l_row.split("[|]");

            // header row ############################################
            if (i == 0) {
                String l_accRow = l_colVals[0];
                for (int j = 1; j < l_colVals.length; j++) {
                    String l_colName = l_colVals[j];
                    l_colName = l_colName.replace("\n", "").trim();

                    if (l_isAllThanmaitamSelected || m_selectedNaamaThanmaigalList.contains(l_colName)) {
                        l_nonBlankColPositions.add(j);
                        l_accRow += "|" + l_colVals[j];
                    }
                }
                l_newLst.add(l_accRow);
                continue;
            }

            // data rows #####################
            String l_accRow = l_colVals[0];
            String l_rowName = l_accRow;
            l_rowName = l_rowName.replace("\n", "").trim();

            if (!l_isAllNaamaSelected) {
                if (!m_selectedNaamaList.contains(l_rowName)) {
                    continue;
                }
            }

            // The same indexes come from the header for every row, so the kept cells stay under
            // their headings. For example, with kept columns [2,5], a row contributes its cells 2
            // and 5.
            for (Integer k : l_nonBlankColPositions) {
                String l_cellVal = l_colVals[k];
                l_accRow += "|" + l_cellVal;
            }
            l_newLst.add(l_accRow);
        }

        // render ############################################
        TableRow.LayoutParams l_txtLblParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT);

        l_txtLblParams.setMargins(3, 3, 3, 3);

        // Both tables go into one horizontal layout, and rows are added to each in the same order
        // so their heights and stripes line up.
        LinearLayout l_sngleParentLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, // width
                LinearLayout.LayoutParams.WRAP_CONTENT); //height
        l_sngleParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        l_sngleParentLayout.setLayoutParams(layoutParams);
        m_yogangalAttavanaiLayout.addView(l_sngleParentLayout);

        TableLayout tblLayout = new TableLayout(this);
        tblLayout.setBackgroundResource(R.color.darkGreen2);
        tblLayout.setLayoutParams(new TableLayout.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        l_sngleParentLayout.addView(tblLayout);

        int l_rwNo = 0;

        // The fixed table's header holds only the corner label from column 0 of the header row.
        TableRow trRow = new TableRow(this);
        tblLayout.addView(trRow, new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        String[] l_row = l_newLst.get(0).split("[|]");
        final TextView lbl = new TextView(this);
        lbl.setGravity(Gravity.LEFT);
        lbl.setText(" " + l_row[0] + " ");
        int l_txtFontSize = 16;
        lbl.setTextSize(l_txtFontSize);
        lbl.setTypeface(lbl.getTypeface(), Typeface.BOLD);
        lbl.setTextColor(Color.WHITE);
        lbl.setBackgroundResource(R.color.rptTblHdrBgColor);
        trRow.addView(lbl, l_txtLblParams);

        for (String p_row : l_newLst) {
            String[] l_colVals = p_row.split("[|]");
            String l_rowName = l_colVals[0];

            // The counter counts the header too, so data rows are numbered from 2. The first data
            // row is therefore even and gets amounTableRow2.
            l_rwNo++;
            if (l_rwNo == 1) {
                continue;
            }

            TableRow trr = new TableRow(this);
            trr.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tblLayout.addView(trr);

            int colColor = R.color.amounTableRow1;
            if (l_rwNo % 2 != 0) {
                colColor = R.color.amounTableRow1;
            } else {
                colColor = R.color.amounTableRow2;
            }

            final TextView l_rowNameTextView = new TextView(this);
            l_rowNameTextView.setGravity(Gravity.LEFT);

            // Numbers are added only when all names are shown, so they run 1, 2, 3… without gaps.
            // The first data row has l_rwNo 2 and shows "1)".
            if (l_isAllNaamaSelected) {
                l_rowName = " " + (l_rwNo - 1) + ")" + l_rowName;
            }

            l_rowNameTextView.setText(l_rowName);
            l_rowNameTextView.setTextSize(14);
            l_rowNameTextView.setTypeface(null, Typeface.BOLD);
            l_rowNameTextView.setTextColor(GenericUtil.getColorFromFile(getApplicationContext(), R.color.raashiNameTxtColor));

            l_rowNameTextView.setBackgroundResource(colColor);
            trr.addView(l_rowNameTextView, l_txtLblParams);
        }

        int defaultHorizScrollViewBg = R.color.darkGreen2;
        // Only the value columns scroll sideways. The name column stays fixed.
        HorizontalScrollView horizScroll = new HorizontalScrollView(this);
        horizScroll.setHorizontalScrollBarEnabled(true);
        horizScroll.setVerticalScrollBarEnabled(true);
        horizScroll.setLayoutParams(new TableLayout.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        l_sngleParentLayout.addView(horizScroll);

        tblLayout = new TableLayout(this);
        tblLayout.setBackgroundResource(defaultHorizScrollViewBg);
        tblLayout.setLayoutParams(new TableLayout.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        horizScroll.addView(tblLayout);

        l_rwNo = 0;

        trRow = new TableRow(this);
        tblLayout.addView(trRow, new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        // Column 0 is already in the fixed table, so the scrolled header starts at index 1.
        l_row = l_newLst.get(0).split("[|]");
        for (int i = 0; i < l_row.length; i++) {
            String p_colVal = l_row[i];

            if (i == 0) {
                continue;
            }

            final TextView lbl1 = new TextView(this);
            lbl1.setGravity(Gravity.CENTER);

            lbl1.setText(p_colVal);

            lbl1.setTextSize(l_txtFontSize);
            lbl1.setTypeface(lbl1.getTypeface(), Typeface.BOLD);
            lbl1.setTextColor(Color.WHITE);
            lbl1.setBackgroundResource(R.color.rptTblHdrBgColor);
            trRow.addView(lbl1, l_txtLblParams);
        }

        for (String p_row : l_newLst) {
            String[] l_colVals = p_row.split("[|]");

            l_rwNo++;
            if (l_rwNo == 1) {
                continue;
            }

            TableRow trr = new TableRow(this);
            trr.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tblLayout.addView(trr);

            int colColor = R.color.amounTableRow1;
            if (l_rwNo % 2 != 0) {
                colColor = R.color.amounTableRow1;
            } else {
                colColor = R.color.amounTableRow2;
            }

            // Column 0 is skipped because the row name is in the fixed table.
            for (int j = 0; j < l_colVals.length; j++) {
                if (j == 0) {
                    continue;
                }
                final String p_colVal = l_colVals[j];

                final TextView txtView = new TextView(this);
                txtView.setGravity(Gravity.LEFT);
                txtView.setText("" + p_colVal);
                txtView.setTag(p_colVal);

                // The typeface is taken from the corner label so the value cells use the same face
                // as the fixed column.
                txtView.setTypeface(lbl.getTypeface(), Typeface.BOLD);
                txtView.setTextSize(14);
                txtView.setTextColor(Color.BLACK);
                txtView.setBackgroundResource(colColor);
                trr.addView(txtView, l_txtLblParams);
            }
        }
    }

}
