package com.elnelin.framework.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class NumberRangeInputFilter implements InputFilter {

    public int minValue;
    public int maxValue;

    public NumberRangeInputFilter(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    /**
     * The bounds may come in either order and both ends are included: (10, 1, 5) is true.
     */
    public final boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Value with the new text put in place of the replaced part
            String result = start == end ? dest.toString()
                    : dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(result);
            int prependedInput = 0;

            // When the field holds 0 and the cursor is at the start, typing "5" there is also
            // tried as "50", and the larger value is used.
            if(!TextUtils.isEmpty(dest.toString()) && (Integer.parseInt(dest.toString()) == 0) && (dstart == 0)) {
                prependedInput = Integer.parseInt(source.toString() + dest.toString());
            }

            if (input <= prependedInput) {
                input = prependedInput;
            }

            // A value under the minimum is kept as the start of a longer one: with 10 to 100, "5"
            // may still become "50".
            if (isInRange(minValue, maxValue, input)
                    || (input >= 0 && input < Math.min(minValue, maxValue))) // return null to accept the input
                return null;
        } catch (NumberFormatException nfe) {
        }
        // Returning "" drops the typed text and returning null keeps it.
        return ""; // return "" to reject the input
    }
}
