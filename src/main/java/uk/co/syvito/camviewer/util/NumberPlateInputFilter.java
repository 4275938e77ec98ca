package uk.co.syvito.camviewer.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the characters a number plate can hold: capital letters, digits and spaces. Put it after
 * InputFilter.AllCaps, so that lower-case letters are capitalised rather than dropped.
 */
public class NumberPlateInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Only ASCII A-Z, 0-9 and space pass, and lower case is dropped. So without AllCaps
            // first, typing "ab 1" leaves " 1".
            if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                kept.append(c);
            }
        }
        // null keeps the input as it is
        return kept.length() == end - start ? null : kept;
    }
}
