/*
 * Builds an information dialog whose content depends on a map of input values handed over through
 * setInputData before the dialog is created. onCreateDialog inflates one shared layout, reads the
 * comma-separated "showLayouts" value and picks the first matching section in a fixed order. It
 * looks up that section's views and calls the matching set…Popup method. That method fills the
 * section with TextViews or with pairs of programmatically built tables, then makes it visible.
 * All dynamic views are created with m_context, which onCreateDialog sets before any filling
 * method runs; the porutham table also registers tappable rows that show tooltip text.
 */
package com.fendavel.maanavar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendavel.maanavar.db.DataFromFile;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog fragment configured entirely through m_inputDataMap; the view fields below are assigned
 * only by the branch of onCreateDialog that needs them, so every other section's fields stay null.
 */
public class fragment_popup_info extends DialogFragment
{
    /**
     * Horai and patchi section containers; each set…Popup method clears them with removeAllViews
     * before adding rows, so refilling does not duplicate items.
     */
    private LinearLayout m_horaiInfoLayout;
    private LinearLayout m_patchiInfoLayout;
    private LinearLayout m_seiyakkoodiyavaiLayout;
    private LinearLayout m_seiyakkoodaadhavaiLayout;
    private LinearLayout m_valipaadu_seiyaLayout;
    private LinearLayout m_thirudupona_porulLayout;

    private LinearLayout m_oon_arasuLayout;
    private LinearLayout m_nadaiLayout;
    private LinearLayout m_thuyil_saavuLayout;

    /**
     * Porutham section: attavanaiLayout1 receives the built tables, while the two Top text views
     * and their wrapper layouts show optional banner lines above them.
     */
    private LinearLayout m_attavanaiLayout1;
    private TextView m_attavanaiLayoutTop1_txt;
    private TextView m_attavanaiLayoutTop2_txt;

    private LinearLayout m_top1TxtLayout;
    private LinearLayout m_top2TxtLayout;

    /**
     * Jaamakkol section: the raasi and kol layouts each receive one single-column TableLayout
     * built in setJaamakkolInfoPopup.
     */
    private LinearLayout m_jaamakkolInfoLayout;
    private LinearLayout m_raasiKaaragaAttaLayout;
    private LinearLayout m_kolKaaragaAttaLayout;

    private LinearLayout m_helpTextInfoLayout;
    private LinearLayout m_natchaPoruthaInfoLayout;

    /**
     * Keys read from this map across the methods: Title, showLayouts, showInfoText, InfoTxt,
     * YegaNatchathiram, ChandraashtamTxt, SelectedPaathamNums, PoruthaNameList,
     * PoruththaDataMapList, raasiNm, jaamaKolNm and isOriGragham.
     */
    private HashMap<String, Object> m_inputDataMap;
    /**
     * Root of the inflated layout; every findViewById, including the astavarga layout lookup, goes
     * through this view.
     */
    private View m_frInfo_View;
    private Context m_context;
    /**
     * Passed to TextView.setTextSize(float), which interprets it as scaled pixels; header cells
     * use 16 instead.
     */
    private final int m_itemFontSize = 14;
    AlertDialog.Builder m_builder;

    /**
     * Both maps are keyed by the tag string set in registryPopupMenuForShowData; registering the
     * same tag again overwrites the earlier view and text.
     */
    private HashMap<String, TextView> m_tagName_ViewMap = new HashMap<>();
    private HashMap<String, String> m_tagName_dataTxtMap = new HashMap<>();
    /**
     * Created lazily by the first registryPopupMenuForShowData call and shared by every tappable
     * row.
     */
    private TooltipWindow m_tooltipWindow = null;
    /**
     * Assembles the dialog: builder setup, layout inflation, then exactly one section filled
     * according to "showLayouts".
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        m_builder = new AlertDialog.Builder(getActivity());
        // Without input data the dialog is returned with no title, icon or content view.
        if( m_inputDataMap == null ) return m_builder.create();

        String title = (String)m_inputDataMap.get("Title");
        m_builder.setTitle(title);
        m_builder.setIcon(R.mipmap.ic_popup_info_icon2);
        // Together with setCanceledOnTouchOutside below, neither the back key nor a tap outside
        // closes the dialog.
        m_builder.setCancelable(false);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        m_frInfo_View = inflater.inflate(R.layout.activity_fragment_popup_info, null);

        m_builder.setView(m_frInfo_View);
        AlertDialog alertDialog = m_builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        // Must be set before any set…Popup method, since all of them create views with this
        // context.
        m_context = m_frInfo_View.getContext();
        String popupToShow = (String) this.m_inputDataMap.get("showLayouts");
        // Wrapping in commas makes contains() match whole names only: "x,helpTextInfoLayout"
        // becomes ",x,helpTextInfoLayout," and matches ",helpTextInfoLayout,", but
        // "myhelpTextInfoLayout" would not. A null value becomes ",null," and matches no branch,
        // leaving every section in its layout default.
        popupToShow = "," + popupToShow + ",";
        // The chain is else-if, so when several names are listed only the first in this order
        // (horai, patchi, porutham, help, jaamakkol, astavarga) is shown.
        if( popupToShow.contains(",horaiInfoLayout,") == true ) {
            m_seiyakkoodiyavaiLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.seiyakkoodiyavaiLayout);
            m_seiyakkoodaadhavaiLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.seiyakkoodaadhavaiLayout);
            m_valipaadu_seiyaLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.valipaadu_seiyaLayout);
            m_thirudupona_porulLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.thirudupona_porulLayout);
            m_horaiInfoLayout = (LinearLayout) m_frInfo_View.findViewById(R.id.horaiInfoLayout);
            // The five views are looked up first because setHoraiInfoInPopup dereferences all of
            // them.
            setHoraiInfoInPopup();
        }else if( popupToShow.contains(",patchiInfoLayout,") == true ) {
            m_patchiInfoLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.patchiInfoLayout);
            m_oon_arasuLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.oon_arasuLayout);
            m_nadaiLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.nadaiLayout);
            m_thuyil_saavuLayout= (LinearLayout)m_frInfo_View.findViewById(R.id.thuyil_saavuLayout);
            setPatchiInfoInPopup();
        }else if( popupToShow.contains(",natchaPoruthaInfoLayout,") == true ) {
            m_natchaPoruthaInfoLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.natchaPoruthaInfoLayout);
            m_attavanaiLayout1 = (LinearLayout)m_frInfo_View.findViewById(R.id.attavanaiLayout1);
            m_attavanaiLayoutTop1_txt = (TextView)m_frInfo_View.findViewById(R.id.attavanaiLayoutTop1_txt);
            m_top1TxtLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.top1TxtLayout);
            m_attavanaiLayoutTop2_txt = (TextView)m_frInfo_View.findViewById(R.id.attavanaiLayoutTop2_txt);
            m_top2TxtLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.top2TxtLayout);
            setNatchaPoruthaInfoPopup();

        }else if( popupToShow.contains(",helpTextInfoLayout,") == true ) {
            m_helpTextInfoLayout = (LinearLayout) m_frInfo_View.findViewById(R.id.helpTextInfoLayout);
            setHelpTextPopup();
        }else if( popupToShow.contains(",jaamakkolInfoLayout,") == true ) {
            m_jaamakkolInfoLayout = (LinearLayout) m_frInfo_View.findViewById(R.id.jaamakkolInfoLayout);
            m_raasiKaaragaAttaLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.raasiKaaragaAttaLayout);
            m_kolKaaragaAttaLayout = (LinearLayout)m_frInfo_View.findViewById(R.id.kolKaaragaAttaLayout);
            setJaamakkolInfoPopup();
        }else if( popupToShow.contains(",astavargaParalgalLayout,") == true ) {
            // This branch looks up its own container inside the filling method, so no field is
            // assigned here.
            setAstavargaParalgalInfoPopup();
        }
        return alertDialog;
    }

    /**
     * Shows free help text: each '$'-separated piece of showInfoText becomes one " - " row, and
     * the appended newline leaves a blank line after it. When the text is null the section is
     * still made visible but left with whatever the layout holds.
     */
    private void setHelpTextPopup()
    {
        String fullText = (String)m_inputDataMap.get("showInfoText");
        if( fullText != null) {
            m_helpTextInfoLayout.removeAllViews();
            // "$" is wrapped in a character class because on its own it is the regex end-of-input
            // anchor.
            String[] itemArr = fullText.split("[$]");
            for (int ii = 0; ii < itemArr.length; ii++) {
                String data = itemArr[ii] + "\n";
                addItemData(data, m_itemFontSize, m_helpTextInfoLayout);
            }
        }
        m_helpTextInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Draws a points grid as two side-by-side tables: a fixed left column of row labels and a
     * horizontally scrollable table holding the twelve sign columns plus a total. The label column
     * therefore stays in view while the numbers scroll.
     */
    private void setAstavargaParalgalInfoPopup()
    {
        String fullText = (String)m_inputDataMap.get("showInfoText");
        // Segment 0 only selects the label set; segments 1 onward are rows of the form
        // "ROW_n|v1|…|v12|total".
        String[] dataArr = fullText.split(";");

        String[] raasiNamesArr;
        // Index 0 is blank because rows are numbered from 1; the two label sets differ only at
        // index 8, chosen by whether the first segment contains that word.
        if(dataArr[0].indexOf("சர்வாங்கம்") > -1) {
            raasiNamesArr = new String[]{"", "சூரியன்","சந்திரன்","செவ்வாய்","புதன்","குரு","சுக்ரன்","சனி","மொத்தம்","பரல்கள்"};
        }else {
            raasiNamesArr = new String[]{"", "சூரியன்","சந்திரன்","செவ்வாய்","புதன்","குரு","சுக்ரன்","சனி","லக்னம்","பரல்கள்"};
        }

        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("கிரகம்|மேஷம்|ரிஷபம்|மிதுனம்|கடகம்|சிம்மம்|கன்னி|துலாம்|விருச்சகம்|தனுசு|மகரம்|கும்பம்|மீனம்|மொத்தம்");
        // ii matches the ROW_ prefix, e.g. segment 3 "ROW_3|4|5|…" becomes label[3] + "|4|5|…";
        // the label array covers rows 1 through 9.
        for(int ii=1;ii<dataArr.length;ii++) {
            String lineTxt = dataArr[ii];
            lineTxt = lineTxt.replace("ROW_" + ii + "|", raasiNamesArr[ii] + "|");
            dataList.add(lineTxt);
        }
        GenericUtil.printForDebugging("dataList after opening popup=" + dataList);
        int rowCnt = 0;

        LinearLayout lyt = (LinearLayout)m_frInfo_View.findViewById(R.id.astavargaParalgalLayout);
        lyt.removeAllViews();
        lyt.setVisibility(View.VISIBLE);
        String[] rowData;
        String colData;
        // One params object is shared by every cell; the 3-pixel margins let the table's
        // background colour show between cells as grid lines.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(3, 3, 3, 3);
        // Horizontal container: the label table is added first, then the scroll view, which places
        // them side by side.
        LinearLayout myLinearLayout = new LinearLayout(m_context);
        LinearLayout.LayoutParams lytParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        myLinearLayout.setLayoutParams(lytParams1);
        lyt.addView(myLinearLayout);

        TableLayout table = new TableLayout(m_context);
        table.setBackgroundResource(R.color.darkGreen2);
        TableLayout.LayoutParams tableRowLayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        table.setLayoutParams(tableRowLayout);
        myLinearLayout.addView(table);

        TableRow tableRow = new TableRow(m_context);
        table.addView(tableRow, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        // Header cell of the label table is the first column name of the header line.
        rowData = dataList.get(0).split("[|]");
        TextView textView = new TextView(m_context);
        textView.setText(" " + rowData[0] + " ");
        textView.setTextSize(16);
        textView.setGravity(Gravity.LEFT);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.color.rptTblHdrBgColor);
        tableRow.addView(textView, layoutParams);

        rowCnt = 0;
        // rowCnt counts the header too, so it is skipped at 1 and data rows alternate: rowCnt 2
        // takes row colour 2, rowCnt 3 takes row colour 1.
        for (String data : dataList) {
            rowData = data.split("[|]");
            colData = rowData[0];
            rowCnt++;
            if (rowCnt == 1) continue;
            tableRow = new TableRow(m_context);
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            table.addView(tableRow);
            int bkgndColor = R.color.amounTableRow1;
            if (rowCnt % 2 != 0) bkgndColor = R.color.amounTableRow1;
            else bkgndColor = R.color.amounTableRow2;
            textView = new TextView(m_context);
            textView.setGravity(Gravity.LEFT);
            textView.setText(" " + colData);
            textView.setTextSize(m_itemFontSize);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(GenericUtil.getColorFromFile(m_context, R.color.raashiNameTxtColor));
            textView.setBackgroundResource(bkgndColor);
            tableRow.addView(textView, layoutParams);
        }

        // Only the value table sits inside the scroll view, so only it scrolls sideways.
        HorizontalScrollView hs = new HorizontalScrollView(m_context);
        hs.setHorizontalScrollBarEnabled(true);
        hs.setVerticalScrollBarEnabled(true);
        TableLayout.LayoutParams layParam = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        hs.setLayoutParams(layParam);
        myLinearLayout.addView(hs);

        table = new TableLayout(m_context);
        table.setBackgroundResource(R.color.darkGreen2);
        tableRowLayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        table.setLayoutParams(tableRowLayout);
        hs.addView(table);

        tableRow = new TableRow(m_context);
        table.addView(tableRow, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        // Column 0 is skipped because it already appears in the left table's header.
        rowData = dataList.get(0).split("[|]");
        for(int ii=0; ii<rowData.length; ii++){
            if( ii == 0) continue;
            //First row cell
            textView = new TextView(m_context);
            textView.setText(" " + rowData[ii] + " ");
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.color.rptTblHdrBgColor);
            tableRow.addView(textView, layoutParams);
        }
        // data cells take their typeface from the last header cell
        TextView headerView = textView;

        rowCnt = 0;
        for (String data : dataList) {
            rowData = data.split("[|]");
            rowCnt++;
            if (rowCnt == 1) continue;
            tableRow = new TableRow(m_context);
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            table.addView(tableRow);
            int bkgndColor = R.color.amounTableRow1;
            if (rowCnt % 2 != 0) bkgndColor = R.color.amounTableRow1;
            else bkgndColor = R.color.amounTableRow2;

            // Starts at 1 since column 0 is the label shown on the left; a "0" value is displayed
            // as a blank cell, while the tag keeps the raw value.
            for (int ii = 1; ii < rowData.length; ii++) {
                colData = rowData[ii];
                textView = new TextView(m_context);
                textView.setGravity(Gravity.RIGHT);
                textView.setText("0".equals(colData) ? " " : colData + " ");
                textView.setTag(colData);
                textView.setTypeface(headerView.getTypeface(), Typeface.NORMAL);
                textView.setTextSize(m_itemFontSize);
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(bkgndColor);
                tableRow.addView(textView, layoutParams);
            }
        }
    }

    /**
     * Fills the porutham section: optional banners, then rows "name|result|penn|aan|remark" shown
     * as a fixed left table of numbered, tappable names and a scrollable right table of result
     * icon with remark, penn value and aan value.
     */
    private void setNatchaPoruthaInfoPopup()
    {
        m_attavanaiLayout1.removeAllViews();
        m_natchaPoruthaInfoLayout.setVisibility(View.VISIBLE);

        String yegaNatchathiram = (String)m_inputDataMap.get("YegaNatchathiram");
        // Only the exact string "Yes" turns the banner on; the visibility is set on every call, so
        // an earlier banner is hidden again.
        boolean isYega = "Yes".equals(yegaNatchathiram);
        String chandraashtamTxt = (String)m_inputDataMap.get("ChandraashtamTxt");

        if( isYega == true ){
            m_attavanaiLayoutTop1_txt.setText("ஏக நட்சத்திரமாக உள்ளது !!!");
            m_attavanaiLayoutTop1_txt.setTextColor(Color.BLUE);
        }
        m_top1TxtLayout.setVisibility((isYega == true) ? View.VISIBLE : View.GONE );

        // Only an empty string hides the second banner; a null text also counts as present.
        boolean isChandrastaManExistsTxt = ("".equals(chandraashtamTxt) == false);
        if( isChandrastaManExistsTxt == true){
            m_attavanaiLayoutTop2_txt.setText(chandraashtamTxt);
            m_attavanaiLayoutTop2_txt.setTextColor(Color.BLUE);
        }
        m_top2TxtLayout.setVisibility((isChandrastaManExistsTxt == true) ? View.VISIBLE : View.GONE );

        String selectedPaathamNums = (String)m_inputDataMap.get("SelectedPaathamNums");
        ArrayList<String> dataList = new ArrayList<>();
        // Header row; its fifth label is never displayed because the right-table header loop skips
        // column 5.
        dataList.add(" பொருத்தம் | நிலை | பெண் | ஆண் | FewPathams " );

        ArrayList<String> poruthaNameList = (ArrayList<String>)m_inputDataMap.get("PoruthaNameList");
        HashMap<String, String> porutthaDataMap;
        ArrayList<HashMap<String, String>> poruththaDataMapList = (ArrayList<HashMap<String, String>>)m_inputDataMap.get("PoruththaDataMapList");
        String couple_Pathams = null;
        String few_match_pathams_remarks = null;
        String pennDataTxt;
        String aanDataTxt;
        String matchResultStr;
        // Name index ii pairs with data map ii-1, so name 0 is unused and the map list needs at
        // least size-1 entries.
        for(int ii=1; ii < poruthaNameList.size(); ii++){
            porutthaDataMap = poruththaDataMapList.get(ii-1);
            matchResultStr = porutthaDataMap.get("MATCH_RESULT");
            // MATCH_RESULT is pipe-separated and its third field (index 2) holds the result word
            // tested below.
            matchResultStr = matchResultStr.split("[|]")[2];
            //caution raised only if few PATHAMS contain but not currently selected PATHAM
            couple_Pathams = porutthaDataMap.get("MATCHING_PAATHAMS");
            // Example: MATCHING_PAATHAMS "1,2" with selected "2" contains it, so the remark is
            // "0", which later displays as blank; with selected "3" the remark becomes "பாதம்:
            // 1,2".
            if( couple_Pathams != null && couple_Pathams.contains(selectedPaathamNums) == false )
                few_match_pathams_remarks = "பாதம்: " + couple_Pathams;
            else few_match_pathams_remarks = "0";
            pennDataTxt = porutthaDataMap.get("PENN_DATA");
            aanDataTxt = porutthaDataMap.get("AAN_DATA");
            // Fields are joined with '|', so a field containing '|' would shift every later column
            // of that row.
            dataList.add(poruthaNameList.get(ii) + "|" +  matchResultStr  + "|"  + pennDataTxt + "|" + aanDataTxt + "|" + few_match_pathams_remarks );
        }
        int rowCnt=0;
        String[] rowData;
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(3, 3, 3, 3);

        // Indexed by porutham number (rowCnt - 1, starting at 1) to give each tappable row its
        // tooltip text.
        String[] poruthaPalan = DataFromFile.GET_PORUTHTHA_PALAN_ARRAY();

        LinearLayout myLinearLayout = new LinearLayout(m_context);
        LinearLayout.LayoutParams lytParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        myLinearLayout.setLayoutParams(lytParams1);
        m_attavanaiLayout1.addView(myLinearLayout);
        m_attavanaiLayout1.setBackgroundResource(R.color.colorName24);

        TableLayout table = new TableLayout(m_context);
        TableLayout.LayoutParams tableRowLayout0 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        table.setLayoutParams(tableRowLayout0);
        myLinearLayout.addView(table);

        // Left header cell shows only the first column name.
        TableRow tableRow0 = new TableRow(m_context);
        table.addView(tableRow0, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        rowData = dataList.get(0).split("[|]");
        TextView textView0 = new TextView(m_context);
        textView0.setText(" " + rowData[0] + " ");
        textView0.setTextSize(16);
        textView0.setGravity(Gravity.LEFT);
        textView0.setTypeface(textView0.getTypeface(), Typeface.BOLD);
        textView0.setTextColor(Color.WHITE);
        textView0.setBackgroundResource(R.color.colorName15);
        tableRow0.addView(textView0, layoutParams);

        // Declared outside the loop, so a result containing none of the three words keeps the
        // previous row's value.
        int tickOrCrossMarkOrNeutral = 0;
        for (String data : dataList) {
            rowData = data.split("[|]");
            String porthamName = rowData[0];
            String matchType = rowData[1];
            rowCnt++;
            if (rowCnt == 1) continue;
            tableRow0 = new TableRow(m_context);
            tableRow0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            table.addView(tableRow0);

            int bkgndColor = R.color.amounTableRow1;
            if (rowCnt % 2 != 0) bkgndColor = R.color.colorName31;
            else bkgndColor = R.color.darkGray;
            if (matchType.contains("உத்தமம்")) tickOrCrossMarkOrNeutral = 1;
            else if (matchType.contains("மத்திமம்")) tickOrCrossMarkOrNeutral = 2;
            else if (matchType.contains("அதமம்")) tickOrCrossMarkOrNeutral = 3;
            textView0 = new TextView(m_context);
            textView0.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Row text is "n) name ⓘ", numbered from 1 because the header row makes rowCnt start
            // at 2 here.
            textView0.setText(" " + (rowCnt - 1) + ") " + porthamName + " \u24D8 ");
            // The tag "Porutham_n" links this view to its tooltip text in the two maps.
            registryPopupMenuForShowData("Porutham_" + (rowCnt - 1), textView0, "(---: " + porthamName + " :---)\n" + poruthaPalan[rowCnt - 1]);
            textView0.setTextSize(m_itemFontSize);
            textView0.setTypeface(null, Typeface.BOLD);
            textView0.setTextColor(GenericUtil.getColorFromFile(m_context, R.color.colorWhite));
            textView0.setBackgroundResource(bkgndColor);

            LinearLayout linearLayoutCtg = new LinearLayout(m_context);
            TableRow.LayoutParams tableRowLayoutCtg;
            tableRowLayoutCtg = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            textView0.setLayoutParams(tableRowLayoutCtg);
            linearLayoutCtg.setLayoutParams(tableRowLayoutCtg);
            linearLayoutCtg.addView(textView0);

            tableRow0.addView(linearLayoutCtg, layoutParams);

            // Invisible 1-pixel-wide image: INVISIBLE still takes layout space, so each left row
            // gets the same 100-pixel height as the icons in the right table and rows of the two
            // tables line up.
            ImageView imgView = new ImageView(m_context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgView.getLayoutParams().height = 100;
            imgView.getLayoutParams().width = 1;
            imgView.requestLayout();
            imgView.setBackgroundResource(bkgndColor);
            int imageId = R.mipmap.ic_cross_mark;
            if( tickOrCrossMarkOrNeutral == 1)imageId = R.mipmap.ic_tick_mark2;
            else if( tickOrCrossMarkOrNeutral == 2)imageId = R.mipmap.ic_equal_yellow;
            imgView.setImageResource(imageId);
            imgView.setVisibility(View.INVISIBLE);
            linearLayoutCtg.addView(imgView);
        }
        //------//-----//-----//-----//----
        HorizontalScrollView hs1 = new HorizontalScrollView(m_context);
        hs1.setHorizontalScrollBarEnabled(true);
        hs1.setVerticalScrollBarEnabled(true);
        TableLayout.LayoutParams layParam = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        hs1.setLayoutParams(layParam);
        myLinearLayout.addView(hs1);

        table = new TableLayout(m_context);
        tableRowLayout0 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        table.setLayoutParams(tableRowLayout0);
        hs1.addView(table);

        tableRow0 = new TableRow(m_context);
        table.addView(tableRow0, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        String[] headerData = dataList.get(0).split("[|]");

        // the column count is taken from the last data row split above
        int colCnt = 0;
        // Loops over the last data row's field count (five) and skips columns 1 and 5, so headers
        // come from headerData[1..3]: result, penn and aan.
        for (int ii = 0; ii < rowData.length; ii++) {
            colCnt++;
            if( colCnt == 1 || colCnt == 5) continue;
            //First row cell
            textView0 = new TextView(m_context);
            textView0.setGravity(Gravity.CENTER);
            textView0.setText(headerData[colCnt-1]);
            textView0.setTextSize(16);
            textView0.setTypeface(textView0.getTypeface(), Typeface.BOLD);
            textView0.setTextColor(Color.WHITE);
            textView0.setBackgroundResource(R.color.colorName15);
            tableRow0.addView(textView0, layoutParams);
        }

        int imageId;
        rowCnt = 0;
        int textColor = 0;
        // Second pass over the same rows fills the scrollable table; header row skipped as before.
        for (String data : dataList) {
            rowData = data.split("[|]");
            rowCnt++;
            if (rowCnt == 1) continue;
            tableRow0 = new TableRow(m_context);
            TableRow.LayoutParams tableRowLayoutCtg = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableRow0.setLayoutParams(tableRowLayoutCtg);
            table.addView(tableRow0);

            int bkgndColor2 = R.color.amounTableRow1;
            if (rowCnt % 2 != 0) bkgndColor2 = R.color.colorName31;
            else bkgndColor2 = R.color.darkGray;

            // Field 4 (the remark) is skipped as its own column because it is shown inside the
            // result cell.
            for (int ii = 1; ii < rowData.length; ii++) {
                if( ii == 4) continue;
                String matchType = rowData[1];
                String porthamName = rowData[4];
                textView0 = new TextView(m_context);
                // The result cell wraps its width around icon and text; the other cells fill their
                // cell.
                if(ii==1) textView0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                else textView0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Text colour follows the result word; textColor persists across rows and starts
                // at 0, which is fully transparent if the first row matches none of the words.
                if (matchType.contains("உத்தமம்")) {
                    tickOrCrossMarkOrNeutral = 1;
                    textColor = Color.GREEN;
                }
                else if (matchType.contains("மத்திமம்")) {
                    tickOrCrossMarkOrNeutral = 2;
                    textColor = Color.YELLOW;
                }
                else if (matchType.contains("அதமம்")) {
                    tickOrCrossMarkOrNeutral = 3;
                    textColor = Color.RED;
                }
                textView0.setGravity(Gravity.CENTER);
                textView0.setText(" " + rowData[ii]);
                textView0.setTextSize(m_itemFontSize);
                textView0.setTextColor(textColor);
                textView0.setTypeface(null, Typeface.BOLD);
                textView0.setBackgroundResource(bkgndColor2);

                LinearLayout linearLayoutCtg = new LinearLayout(m_context);
                linearLayoutCtg.setLayoutParams(tableRowLayoutCtg);

                // Penn and aan cells hold only text; the result cell is assembled below.
                if(ii!=1)linearLayoutCtg.addView(textView0);

                // An image is built for every cell but attached only to the result cell.
                ImageView imgView = new ImageView(m_context);
                imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imgView.getLayoutParams().height = 100;
                imgView.getLayoutParams().width = 100;
                imgView.requestLayout();
                imgView.setBackgroundResource(bkgndColor2);
                imageId = R.mipmap.ic_cross_mark;
                if( tickOrCrossMarkOrNeutral == 1)imageId = R.mipmap.ic_tick_mark2;
                else if( tickOrCrossMarkOrNeutral == 2)imageId = R.mipmap.ic_equal_yellow;
                imgView.setImageResource(imageId);
                // In the result cell the icon stands for the result word: the text set above is
                // replaced by the remark, shown small and white, with "0" rendered blank.
                if(ii==1) {
                    linearLayoutCtg.addView(imgView);
                    textView0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    textView0.setText("0".equals(porthamName) == true ? " " : porthamName + " ");
                    textView0.setTextColor(Color.WHITE);
                    textView0.setTextSize(12);
                    linearLayoutCtg.addView(textView0);
                }
                tableRow0.addView(linearLayoutCtg, layoutParams);
            }
        }
    }

    /**
     * Registers a tappable TextView: stores it and its tooltip text under tagName, then attaches a
     * click handler that shows the text in the shared tooltip window anchored to the view.
     */
    private void registryPopupMenuForShowData(String tagName, TextView textView, String dataTxt){
        if( m_tooltipWindow == null) {
            m_tooltipWindow = new TooltipWindow(m_context);
            m_tooltipWindow.setToolTipTimeOut(30);
        }
        textView.setTag(tagName);
        m_tagName_ViewMap.put(tagName, textView);
        m_tagName_dataTxtMap.put(tagName, dataTxt);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View texView) {
                // Looks up the view and text through the tag set above rather than captured
                // variables, so a later registration under the same tag replaces what is shown.
                String tagName = texView.getTag().toString();
                TextView textView = m_tagName_ViewMap.get(tagName);
                String dataTxt = m_tagName_dataTxtMap.get(tagName);
                GenericUtil.printForDebugging("TextView Clicked for data=" + dataTxt);
                // Taps are ignored while a tooltip is already showing or when there is no text.
                if( m_tooltipWindow.isTooltipShown() == true || dataTxt== null || dataTxt.isEmpty() == true) return;
                m_tooltipWindow.setTooltipText(dataTxt);
                m_tooltipWindow.showToolTip(textView);

            }
        });
    }

    /**
     * Takes the first three entries of the patchi array, uses field 1 of each (pipe-separated),
     * and writes them in order into the three layouts; each field can hold several '$'-separated
     * items.
     */
    private void setPatchiInfoInPopup()
    {
        m_patchiInfoLayout.setVisibility(View.VISIBLE);
        String[] patchiInfoArr = DataFromFile.GET_PATCHI_PALANGAL_INFO_ARRAY();
        int ii=0;
        m_oon_arasuLayout.removeAllViews();
        String[] rowArr = patchiInfoArr[ii].split("[|]");
        addItemData(rowArr[1], m_itemFontSize, m_oon_arasuLayout);

        ii++;
        m_nadaiLayout.removeAllViews();
        rowArr = patchiInfoArr[ii].split("[|]");
        addItemData(rowArr[1], m_itemFontSize, m_nadaiLayout);

        ii++;
        m_thuyil_saavuLayout.removeAllViews();
        rowArr = patchiInfoArr[ii].split("[|]");
        addItemData(rowArr[1], m_itemFontSize, m_thuyil_saavuLayout);
    }

    /**
     * Shows two key/value tables: the row for raasiNm from the raasi array, then optionally the
     * row for jaamaKolNm from one of two planet arrays. Each table pairs the header line's titles
     * with the matched row's fields.
     */
    private void setJaamakkolInfoPopup()
    {
        m_raasiKaaragaAttaLayout.removeAllViews();
        m_kolKaaragaAttaLayout.removeAllViews();

        m_jaamakkolInfoLayout.setVisibility(View.VISIBLE);

        String raasiNm = (String)m_inputDataMap.get("raasiNm");
        String jaamaKolNm = (String)m_inputDataMap.get("jaamaKolNm");
        String isOriGragham = (String)m_inputDataMap.get("isOriGragham");
        // With no raasi name the section is shown with both layouts cleared.
        if(raasiNm == null ) return;

        String[] raasiDataArr = DataFromFile.GET_JAAMA_RAASI_KAARAGAM_ARRAY();
        String raasiTitleLine = raasiDataArr[0];
        String dataLine;
        String raasiKaaragaValue = null;
        for(int ii=1; ii < raasiDataArr.length; ii++){
            dataLine = raasiDataArr[ii].trim();
            if( dataLine.startsWith(raasiNm) == true ) {
                raasiKaaragaValue = dataLine;
                break;
            }
        }

        ArrayList<String> dataList = new ArrayList<>();
        String[] titleArr = raasiTitleLine.split("[|]");
        String[] dataArr = raasiKaaragaValue.split("[|]");
        dataList.add("ராசி காரகம்|"+raasiNm);
        // Title ii is paired with field ii, so the matched row needs at least as many fields as
        // the title line.
        for(int ii=1; ii < titleArr.length; ii++){
            dataList.add(titleArr[ii].trim() + "|"+dataArr[ii].trim());
        }

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(3, 3, 3, 3);

        TableLayout tableRow1 = new TableLayout(m_context);
        tableRow1.setBackgroundResource(R.color.darkGreen2);
        // Stretching and shrinking all columns lets the single column fill the width and wrap long
        // text.
        tableRow1.setStretchAllColumns(true);
        tableRow1.setShrinkAllColumns(true);
        TableLayout.LayoutParams tblLytParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableRow1.setLayoutParams(tblLytParams);
        m_raasiKaaragaAttaLayout.addView(tableRow1);

        TableRow tableRow2;
        TextView textView;
        String fullTxt;
        String dataTxt;
        int bkgndColor;
        int txtFontBold=Typeface.BOLD;
        int txtColor;
        int textSize;
        int rowCnt = 0;
        String[] rowData;
        String colData;
        for (String data : dataList) {
            rowData = data.split("[|]");
            colData = rowData[0];
            dataTxt = rowData[1];
            rowCnt++;

            TableRow.LayoutParams tblColLytParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tableRow2 = new TableRow(m_context);
            tableRow2.setLayoutParams(tblColLytParams);
            tableRow1.addView(tableRow2);

            if (rowCnt % 2 != 0) bkgndColor = R.color.amounTableRow1;
            else bkgndColor = R.color.amounTableRow2;
            txtColor = GenericUtil.getColorFromFile(m_context, R.color.raashiNameTxtColor);
            textSize = m_itemFontSize;

            // Row 1 is the header ("ராசி காரகம்|name") and gets header colours and size.
            if( rowCnt == 1) {
                bkgndColor = R.color.rptTblHdrBgColor;
                txtColor = Color.WHITE;
                textSize = 16;
            }
            textView = new TextView(m_context);
            textView.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
            textView.setPadding(10, 0, 0, 0);

            fullTxt = colData + ":";
            dataTxt = fullTxt +" "+ dataTxt;
            SpannableString spannablecontent = new SpannableString(dataTxt);
            // Colours "label:" blue; e.g. colData "abc" gives the span [0,4), covering "abc:". The
            // header row is left unspanned.
            if (rowCnt != 1) spannablecontent.setSpan(new ForegroundColorSpan(Color.BLUE), 0, colData.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannablecontent);
            textView.setTextSize(textSize);
            textView.setTypeface(null, txtFontBold);
            textView.setTextColor(txtColor);
            textView.setBackgroundResource(bkgndColor);
            tableRow2.addView(textView, layoutParams);
        }

        GenericUtil.printForDebugging2("raasiKaaragaValue="+raasiKaaragaValue);

        // The kol table is optional; with no kol name its layout stays empty.
        if(jaamaKolNm == null ) return;
        dataList.clear();

        // A missing flag is treated as "0"; "0" selects the first array, any other value the
        // second.
        if(isOriGragham == null) isOriGragham = "0";
        if(isOriGragham.equals("0") == true) dataArr = DataFromFile.GET_JAAMA_GIRAGHA_KAARAGAM_ARRAY();
        else dataArr = DataFromFile.GET_JAAMA_GIRAGHA_ORI_KAARAGAM_ARRAY();
        raasiTitleLine = dataArr[0];
        String kolKaaragaValue = null;
        // Same prefix lookup as the raasi table: first line starting with jaamaKolNm wins.
        for(int ii=1; ii < dataArr.length; ii++){
            dataLine = dataArr[ii].trim();
            if( dataLine.startsWith(jaamaKolNm) == true ) {
                kolKaaragaValue = dataLine;
                break;
            }
        }

        GenericUtil.printForDebugging2("kolKaaragaValue="+kolKaaragaValue);
        titleArr = raasiTitleLine.split("[|]");
        dataArr = kolKaaragaValue.split("[|]");
        dataList.add("ஜாமக்கோள் காரகம்|"+jaamaKolNm);
        for(int ii=1; ii < titleArr.length; ii++){
            dataList.add(titleArr[ii].trim() + "|"+dataArr[ii].trim());
        }

        TableLayout tableRow3 = new TableLayout(m_context);
        tableRow3.setBackgroundResource(R.color.darkGreen2);
        tableRow3.setStretchAllColumns(true);
        tableRow3.setShrinkAllColumns(true);
        tableRow3.setLayoutParams(tblLytParams);
        m_kolKaaragaAttaLayout.addView(tableRow3);

        rowCnt = 0;
        for (String data : dataList) {
            rowData = data.split("[|]");
            colData = rowData[0];
            dataTxt = rowData[1];
            rowCnt++;

            TableRow.LayoutParams tblColLytParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tableRow2 = new TableRow(m_context);
            tableRow2.setLayoutParams(tblColLytParams);
            tableRow3.addView(tableRow2);

            // Same construction as the raasi table, with a different colour pair for rows and
            // header.
            if (rowCnt % 2 != 0) bkgndColor = R.color.colorName8;
            else bkgndColor = R.color.colorName9;
            txtColor = GenericUtil.getColorFromFile(m_context, R.color.raashiNameTxtColor);
            textSize = m_itemFontSize;

            if( rowCnt == 1) {
                bkgndColor = R.color.colorName15;
                txtColor = Color.WHITE;
                textSize = 16;
            }
            textView = new TextView(m_context);

            textView.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
            textView.setPadding(10, 0, 0, 0);

            fullTxt = colData + ":";
            dataTxt = fullTxt +" "+ dataTxt;
            SpannableString spannablecontent = new SpannableString(dataTxt);
            if (rowCnt != 1) spannablecontent.setSpan(new ForegroundColorSpan(Color.BLUE), 0, colData.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannablecontent);
            textView.setTextSize(textSize);
            textView.setTypeface(null, txtFontBold);
            textView.setTextColor(txtColor);
            textView.setBackgroundResource(bkgndColor);
            tableRow2.addView(textView, layoutParams);
        }
    }

    /**
     * InfoTxt is pipe-separated; field 0 is unused and fields 1 to 4 go in order to the four
     * layouts, so it needs at least five fields.
     */
    private void setHoraiInfoInPopup()
    {
        m_horaiInfoLayout.setVisibility(View.VISIBLE);
        String[] horaiInfoArr = ((String)m_inputDataMap.get("InfoTxt")).split("[|]");

        m_seiyakkoodiyavaiLayout.removeAllViews();
        addItemData(horaiInfoArr[1], m_itemFontSize, m_seiyakkoodiyavaiLayout);

        m_seiyakkoodaadhavaiLayout.removeAllViews();
        addItemData(horaiInfoArr[2], m_itemFontSize, m_seiyakkoodaadhavaiLayout);

        m_valipaadu_seiyaLayout.removeAllViews();
        addItemData(horaiInfoArr[3], m_itemFontSize, m_valipaadu_seiyaLayout);

        m_thirudupona_porulLayout.removeAllViews();
        addItemData(horaiInfoArr[4], m_itemFontSize, m_thirudupona_porulLayout);
    }

    /**
     * Appends one black " - " row per '$'-separated item to the layout. Trailing empty items are
     * dropped by split, e.g. "a$b$" gives two rows, while an empty string still gives one row
     * showing just " - ".
     */
    private void addItemData(String data, float txtFontSize, LinearLayout layout){

        String[] itemArr = data.split("[$]");
        for(int ii=0; ii<itemArr.length; ii++){
            TextView textView= new TextView(m_context);
            textView.setGravity(Gravity.LEFT);
            textView.setText( " - " + itemArr[ii]);
            textView.setTextSize(txtFontSize);
            textView.setTextColor(Color.BLACK);
            layout.addView(textView);
        }
    }
    /**
     * Must be called before the dialog is created, since onCreateDialog reads the map and returns
     * an empty dialog without it.
     */
    public void setInputData(HashMap<String, Object> dataMap)
    {
        m_inputDataMap = dataMap;
    }
}
