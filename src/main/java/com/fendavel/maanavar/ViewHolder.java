/*
 * Holds one grid cell's text view and spinner. It tags the spinner with this holder, and since
 * graghaPosition is always -1 in a new instance, it stores the given position.
 */
package com.fendavel.maanavar;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

class ViewHolder {

    public TextView textViewObj;
    public int graghaPosition = -1;
    public Spinner spinnerObj;

    ViewHolder(View view, int position) {
        textViewObj = (TextView) view.findViewById(R.id.textView4grid);
        spinnerObj = (Spinner) view.findViewById(R.id.spinner4grid);
        spinnerObj.setTag(this);
        if (graghaPosition == -1) {
            this.graghaPosition = position;
        }
    }
}
