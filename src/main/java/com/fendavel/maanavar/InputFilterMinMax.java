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
            // Assumes the new text is appended at the end. With range 1..100, dest "10" plus
            // source "5" parses as 105 and is rejected.
            int input = Integer.parseInt(dest.toString() + source.toString());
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
