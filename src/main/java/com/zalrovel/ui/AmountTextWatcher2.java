package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher2 implements TextWatcher {
    AmountTextWatcher2(SysOnlineCash activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        String temp = text.toString();
        int posDot = temp.indexOf(".");
        // A leading dot is dropped once more text follows, so ".5" becomes "5".
        if (temp.length() > 1 && temp.startsWith(".")) {
            text.delete(0, 1);
        } else if (temp.startsWith("0") && temp.length() > 1) {
            if (!String.valueOf(temp.charAt(1)).equals(".")) {
                text.delete(0, 1);
            }
        }
        // allow at most two digits after the decimal point
        int digit = 2;
        // Each call removes one character, the one right after the second decimal, so "1.234"
        // becomes "1.23".
        if (posDot > 0) {
            if (temp.length() - posDot - 1 > digit) {
                text.delete(posDot + digit + 1, posDot + digit + 2);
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
