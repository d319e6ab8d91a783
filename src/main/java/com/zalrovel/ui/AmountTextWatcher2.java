/*
 * Keeps the amount field in a money shape after each edit: it drops a leading dot, drops a leading
 * zero not followed by a dot, and trims digits past the second decimal.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher2 implements TextWatcher {
    AmountTextWatcher2(SysOnlineCash activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        String input = text.toString();
        // posDot comes from the text before any deletion below. When a leading dot is removed it
        // is 0, so the decimal check is skipped.
        int posDot = input.indexOf(".");
        if (input.length() > 1 && input.startsWith(".")) {
            text.delete(0, 1);
        } else if (input.startsWith("0") && input.length() > 1) {
            if (!String.valueOf(input.charAt(1)).equals(".")) {
                text.delete(0, 1);
            }
        }
        // allow at most two digits after the decimal point
        int decimals = 2;
        if (posDot > 0) {
            // For "3.456", posDot is 1 and 5 - 1 - 1 = 3 digits follow the dot. The character at
            // index 4 is deleted, leaving "3.45".
            if (input.length() - posDot - 1 > decimals) {
                text.delete(posDot + decimals + 1, posDot + decimals + 2);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    final SysOnlineCash activity;
}
