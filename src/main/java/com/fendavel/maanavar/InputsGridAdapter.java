/*
 * Feeds a grid of input rows, one for each entry of the gragha_list_2L array except entries 8 and
 * 9, each pairing that name with a spinner of raasi_list_3L names. getView inflates
 * single_input_control rows, hands every new spinner to the hosting activity's change listener and
 * records it by position in spinnerPos_Obj_Map. Recycled rows only get their label replaced.
 */
package com.fendavel.maanavar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.TreeMap;

class InputsGridAdapter extends BaseAdapter {
    ArrayList<SingleInputItem> singleInputItemList;
    /**
     * Spinner per list position; the TreeMap keeps positions in ascending order.
     */
    TreeMap<Integer,Spinner> spinnerPos_Obj_Map = new TreeMap<Integer,Spinner>();
    Context mContext;
    InputsGridAdapter(Context c) {

        mContext=c;
        singleInputItemList = new ArrayList<>();

        Resources res = mContext.getResources();
        String[] grahaTypeArray = res.getStringArray(R.array.gragha_list_2L);

        // Because two entries are skipped, list positions after 7 are shifted: list position 8
        // holds array entry 10.
        for (int i=0; i<grahaTypeArray.length; i++) {
            // entries 8 and 9 are not offered as inputs
            if (i==8) continue;
            if (i==9) continue;

            String[] raasiArray = res.getStringArray(R.array.raasi_list_3L);
            SingleInputItem oneItem = new SingleInputItem(grahaTypeArray[i], raasiArray);
            singleInputItemList.add(oneItem);
        }


    }

    @Override
    public int getCount() {
        // The row count is the number of graha entries minus the two that are skipped.
        return singleInputItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return singleInputItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.single_input_control,
                    parent, false);
            holder = new ViewHolder(convertView,position);

            // Every newly inflated spinner gets its listener and spinner adapter; the map keeps the
            // first spinner of each position, the one the grid shows. mContext
            // must be an Activity_AstavargamAayulKanidham for this cast.
            ((Activity_AstavargamAayulKanidham) mContext).addLister_onListItemChange(holder.spinnerObj);
            if (!spinnerPos_Obj_Map.containsKey(position)) {
                spinnerPos_Obj_Map.put(position, holder.spinnerObj);
                GenericUtil.printForDebugging("list adapter set for position=" + position);
            }
            // Every item holds the same raasi entries, so a recycled spinner's adapter still fits
            // whatever row it is reused for.
            String[] raasiArray = singleInputItemList.get(position).mRaasiNamesArray;
            ArrayAdapter<String> arraylist = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_item, raasiArray);
            holder.spinnerObj.setAdapter(arraylist);
            arraylist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
           // Storing the holder in the tag lets the else branch recover it from a recycled view.
           convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        SingleInputItem singleInputItemObj = singleInputItemList.get(position);
        // Runs for new and recycled views alike, so the label always matches the current position.
        holder.textViewObj.setText(singleInputItemObj.mPlanetName);

        if (!spinnerPos_Obj_Map.containsKey(position)) {
            Spinner obj = holder.spinnerObj;
        }

        return convertView;
    }

}
