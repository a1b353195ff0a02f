/*
 * Turns a map of named rows, each holding up to twelve integer cells, into grid rows that an
 * Android list displays. The constructor copies each row into a SingleRaasiKattan in key order and
 * also builds one text summary of all rows for the sarvaangam popup. getView inflates or reuses a
 * raasi_kattam row through ViewHolder_RaasiKattan, fills its twelve cells and two labels, and
 * chooses label text by identifier and position. In mode 1 the first eight rows get click
 * listeners that build pipe- and semicolon-delimited table text. That text is passed to the
 * activity's openInfoDialog.
 */
package com.fendavel.maanavar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.TreeMap;

class RaasiKattaGridAdapter extends BaseAdapter {
    /**
     * raasiKattaList holds one entry per row, in the order of the source map's keys. identifier
     * selects the display mode, and for any value other than 1, 2 or 3 the list stays empty.
     */
    Context mContext; ArrayList<SingleRaasiKattan> raasiKattaList; int identifier;
    /**
     * Per-planet tables keyed by names such as "01_Sooriyan", which the row popups read; mView
     * receives the popup text.
     */
    TreeMap<String, int[][]> paralInRaasigalMap4Graghams_Asta; Activity_AstavargamAayulKanidham mView;
    /**
     * sarvaangaAstaPopupTxt is filled once in the constructor and appended to the position-7
     * popup.
     */
    int bgcolor; String sarvaangaAstaPopupTxt = null;

    /**
     * Delegates with a null planet-table map and a null activity.
     */
    RaasiKattaGridAdapter(Context context, Object raasiKattaData, int astavargaChakram_identifier, int screenBg_color) {
        this(context, raasiKattaData, astavargaChakram_identifier, screenBg_color, null, null);
    }

    // identifier: 1 = astavarga chakkram, 2 = thirigonam, 3 = yegathipathyam
    RaasiKattaGridAdapter(Context context, Object listData, int identifier, int screenBg_color, TreeMap<String, int[][]> paralInRaasigalMap4Graghams_Asta, Activity_AstavargamAayulKanidham mView) {
        mContext = context; raasiKattaList = new ArrayList<SingleRaasiKattan>(); mContext.getResources();
        this.identifier = identifier; this.paralInRaasigalMap4Graghams_Asta = paralInRaasigalMap4Graghams_Asta; this.mView = mView; this.bgcolor = screenBg_color;
        String rowDataTxt_astaangaMainPopup = null;

        if (identifier == 1 || identifier == 2 || identifier == 3) {
            // listData must be a TreeMap of row name to TreeMap<Integer,Integer>, otherwise the
            // cast throws ClassCastException. Sorted key order fixes which row lands at which
            // position.
            TreeMap<String, TreeMap<Integer, Integer>> astavargaChakkramMap = (TreeMap<String, TreeMap<Integer, Integer>>) listData; int count = 0;
            for (String planeName : astavargaChakkramMap.keySet()) {
                // raasiValueArray has 12 slots, so each row map must hold at most 12 values;
                // unfilled slots stay null.
                TreeMap<Integer, Integer> rowData = astavargaChakkramMap.get(planeName); String[] raasiValueArray = new String[12]; count++; int index = 0; Integer total = 0;
                String rowData_txt = null;
                for (Integer cellValue : rowData.values()) {
                    total += cellValue; raasiValueArray[index++] = cellValue.toString();
                    if (rowData_txt == null) rowData_txt = cellValue.toString(); else rowData_txt += "|" + cellValue.toString();
                }
                // Builds text of the form ROW_n|cells|total, so a first row of twelve 2s gives
                // ROW_1|2|2|2|2|2|2|2|2|2|2|2|2|24; the rows are then joined with ';'.
                rowData_txt = "ROW_" + count + "|" + rowData_txt; rowData_txt += "|" + total;
                GenericUtil.printForDebugging("rowDataTxt from each astavargaChakram=" + rowData_txt);
                if (rowDataTxt_astaangaMainPopup == null) rowDataTxt_astaangaMainPopup = rowData_txt; else rowDataTxt_astaangaMainPopup += ";" + rowData_txt;

                SingleRaasiKattan singleRaasiKattan = new SingleRaasiKattan(planeName, "NoData", raasiValueArray);
                raasiKattaList.add(singleRaasiKattan);
            }
            sarvaangaAstaPopupTxt = rowDataTxt_astaangaMainPopup;
            GenericUtil.printForDebugging("astaangaPopupTxt=" + sarvaangaAstaPopupTxt);
        }
    }

    public int getCount() { return raasiKattaList.size(); }
    public Object getItem(int position) { return raasiKattaList.get(position); }
    public long getItemId(int position) { return position; }

    /**
     * Inflates a row layout only when no recycled view is offered; otherwise it reuses the holder
     * stored in the view's tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder_RaasiKattan viewHolder; String leftColumnTxt = "";
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.raasi_kattam, parent, false);
            TableLayout raasiKattaTable = (TableLayout) convertView.findViewById(R.id.tableOfCells);
            // The background colour is set only at inflation, so recycled rows keep the colour
            // they got then.
            raasiKattaTable.setBackgroundColor(GenericUtil.getColorFromFile(mContext, bgcolor));
            viewHolder = new ViewHolder_RaasiKattan(convertView); convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder_RaasiKattan) convertView.getTag();

        if (identifier == 1) {
            leftColumnTxt = mContext.getResources().getString(R.string.astavargamTxt);
            // Marks the first eight rows, the ones that get popup listeners below, with a
            // circled-i character.
            if (position < 8) leftColumnTxt += "\u24d8";
        } else if (identifier == 2) leftColumnTxt = mContext.getResources().getString(R.string.thirigonaSothanai);
        else if (identifier == 3) leftColumnTxt = mContext.getResources().getString(R.string.yegathipathyaSothanai);

        if (identifier == 1 || identifier == 2 || identifier == 3) {
            viewHolder.text1.setText(leftColumnTxt); viewHolder.text1.setTypeface(null, Typeface.NORMAL);
            String[] astavargamNamesArray = mContext.getResources().getStringArray(R.array.astavarga_list);
            final String[] raasiValueArray = raasiKattaList.get(position).mRaasiValueArray; int totalCellValue = 0;
            for (int i = 0; i < raasiValueArray.length; i++) {
                viewHolder.textViewObj[i].setText(raasiValueArray[i]);
                // The row total is summed only in mode 1; Integer.parseInt throws if a cell is
                // null or not numeric.
                if (identifier == 1) totalCellValue += Integer.parseInt(raasiValueArray[i]);
            } // end for loop //
            String raasiTxt2 = null;
            // Position 7 is labelled sarvaangam. Other positions take their name from
            // astavarga_list by index, so that array needs at least as many entries as there are
            // rows.
            if (identifier == 1 && position == 7) {
                raasiTxt2 = mContext.getResources().getString(R.string.sarvaangam) + " (" + totalCellValue + ")";
            } else {
                if (identifier == 1) raasiTxt2 = astavargamNamesArray[position] + " (" + totalCellValue + ")";
                else raasiTxt2 = astavargamNamesArray[position];
            }
            viewHolder.text2.setText(raasiTxt2);
            if (identifier == 1 && position < 8) {
                if (position < 7) {
                    String astaangaPopup_txt = mContext.getResources().getString(R.string.astavargamTxt) + ": " + astavargamNamesArray[position];
                    // The tag format is "pos_<position>|<title>", which the listener splits apart
                    // again; a '|' inside the title would break that parse.
                    viewHolder.text1.setTag("pos_" + position + "|" + astaangaPopup_txt);
                    viewHolder.text1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] keyData_array = v.getTag().toString().split("[|]"); int graga_position = Integer.parseInt(keyData_array[0].replace("pos_", "")); // string for split method should be in "[]" format
                            String dataToPass = keyData_array[1];
                            String[] tempArray = {"", "01_Sooriyan", "02_Chandran", "03_Sevvaai", "04_Bhudan", "05_Guru", "06_Sukran", "07_Shani"};
                            // The key array is offset by one slot, so position 0 reads
                            // "01_Sooriyan" and position 6 reads "07_Shani". These must match the
                            // map's keys, or no dialog opens.
                            String graga_key = tempArray[graga_position + 1];
                            if (paralInRaasigalMap4Graghams_Asta != null && paralInRaasigalMap4Graghams_Asta.containsKey(graga_key)) {
                                int[][] graghamValueArray = paralInRaasigalMap4Graghams_Asta.get(graga_key);
                                GenericUtil.printForDebugging("popup title=" + dataToPass);

                                final int pos_x = 14, pos_y = 9; // i.e. 8+1-row
                                int[][] astaangaPopupTempValueArray = new int[pos_y][pos_x]; // constructed array of size 9,14
                                // Source rows 1 to 8 go to rows 0 to 7, and source row 0 is
                                // skipped. Each row's total goes in column 13, so source rows can
                                // hold at most 13 values before they reach the total slot.
                                for (int k = 1; k < graghamValueArray.length; k++) {
                                    int rowTotal = 0;
                                    for (int p = 0; p < graghamValueArray[k].length; p++) {
                                        astaangaPopupTempValueArray[k - 1][p] = graghamValueArray[k][p]; rowTotal += graghamValueArray[k][p];
                                    }
                                    astaangaPopupTempValueArray[k - 1][pos_x - 1] = rowTotal;
                                }

                                // last row holds the column totals of the 8 rows above
                                for (int k = 0; k < pos_y - 1; k++) {
                                    int[] innerRowValueArray = astaangaPopupTempValueArray[k];
                                    // The summing also covers column 13, so the bottom-right cell
                                    // ends up holding the grand total of all eight rows.
                                    for (int p = 0; p < innerRowValueArray.length; p++) astaangaPopupTempValueArray[pos_y - 1][p] += innerRowValueArray[p];
                                }

                                String rowDataTxt_popup = dataToPass;
                                for (int k = 0; k < astaangaPopupTempValueArray.length; k++) {
                                    int[] innerRowValueArray = astaangaPopupTempValueArray[k]; String rowDataTxt_temp = null;
                                    for (int p = 0; p < innerRowValueArray.length; p++) {
                                        // At p == 0 the row label is emitted in place of the
                                        // value, so each row text carries the values in columns 1
                                        // to 13. The result reads title;ROW_1|...;...;ROW_9|...
                                        if (rowDataTxt_temp == null) rowDataTxt_temp = "ROW_" + (k + 1); else rowDataTxt_temp += "|" + innerRowValueArray[p];
                                    }
                                    rowDataTxt_popup += ";" + rowDataTxt_temp;
                                }

                                GenericUtil.printForDebugging("dataToPass to popup=" + rowDataTxt_popup);
                                mView.openInfoDialog(v, rowDataTxt_popup);
                            } // end if for data check
                        } // end anonymous method //
                    });
                } else if (position == 7) {
                    String astaangaMainPopup_txt = mContext.getResources().getString(R.string.astavargamTxt) + ": " + mContext.getResources().getString(R.string.sarvaangam);
                    // The "pos_" prefix is stripped again in the listener, leaving the title in
                    // front of the constructor-built summary.
                    viewHolder.text1.setTag("pos_" + astaangaMainPopup_txt);
                    viewHolder.text1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag_txt = v.getTag().toString().replace("pos_", "");
                            tag_txt += ";" + sarvaangaAstaPopupTxt;
                            mView.openInfoDialog(v, tag_txt);
                        } // end anonymous method //
                    });
                } // end else if //
            } // end if for astavarga check //
        } // end if for identifier check //
        return convertView;
    }

}
