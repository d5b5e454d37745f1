package com.zalmefen.adr.common.view.filters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field to digits and at most one decimal point. The number of decimal places is
 * left to the field's watcher.
 */
public class AmountInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the change as typed; "" rejects it.
        return result.matches("\\d*(\\.\\d*)?") ? null : "";
    }
}
