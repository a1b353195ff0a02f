/*
 * Caches the twelve cell TextViews and the two labels of one raasi_kattam row, so recycled rows
 * skip repeated findViewById calls.
 */
package com.fendavel.maanavar;

import android.view.View;
import android.widget.TextView;

class ViewHolder_RaasiKattan {
    TextView[] textViewObj;  TextView text1; TextView text2;
    ViewHolder_RaasiKattan(View view) {
        // Slot i holds cell_(i+1), and getView writes value i into slot i, so each row's value
        // array must not exceed these twelve slots.
        textViewObj = new TextView[12];
        textViewObj[0] = (TextView) view.findViewById(R.id.cell_1); textViewObj[1] = (TextView) view.findViewById(R.id.cell_2);
        textViewObj[2] = (TextView) view.findViewById(R.id.cell_3); textViewObj[3] = (TextView) view.findViewById(R.id.cell_4);
        textViewObj[4] = (TextView) view.findViewById(R.id.cell_5); textViewObj[5] = (TextView) view.findViewById(R.id.cell_6);
        textViewObj[6] = (TextView) view.findViewById(R.id.cell_7); textViewObj[7] = (TextView) view.findViewById(R.id.cell_8);
        textViewObj[8] = (TextView) view.findViewById(R.id.cell_9); textViewObj[9] = (TextView) view.findViewById(R.id.cell_10);
        textViewObj[10] = (TextView) view.findViewById(R.id.cell_11); textViewObj[11] = (TextView) view.findViewById(R.id.cell_12);
        // text1 is the left label, which also carries the popup tag and click listener; text2
        // shows the row name and total.
        text1 = (TextView) view.findViewById(R.id.cellTxt1); text2 = (TextView) view.findViewById(R.id.cellTxt2);
    }
}
