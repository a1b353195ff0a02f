package com.fendavel.maanavar;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects any edit that would leave a number outside the range.
 */
public class InputFilterMinMax implements InputFilter {
    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would read after the edit, with the new text put in place of
            // the replaced range of dest.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning "" cancels the edit. This covers out-of-range numbers and text that is not a
        // number.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds are accepted in either order, so (100, 1) behaves like (1, 100).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
