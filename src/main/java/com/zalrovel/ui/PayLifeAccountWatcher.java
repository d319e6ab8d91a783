/*
 * Text watcher on the utility account field that tracks the typed length and clears any shown
 * owner details on every edit. onTextChanged stores the length with spaces removed in
 * activity.inputLength, and afterTextChanged, which follows it for the same edit, updates
 * lastInputLength from that value. Every change then hides the balance, owner panel and progress
 * bar and shows the toggle button, so old lookup results never stay beside a changed account.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 生活费账号输入框内容变化事件处理器
 *
 */
class PayLifeAccountWatcher implements TextWatcher {

    final PayLifeActivity activity;

    PayLifeAccountWatcher(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // lastInputLength follows the current length when the field is empty, grows by exactly
        // one, or shrinks. A jump of two or more, such as a paste, leaves it unchanged.
        if (activity.inputLength > 0) {
            if (activity.lastInputLength <= activity.inputLength && (activity.inputLength - activity.lastInputLength) == 1) {
                activity.lastInputLength = activity.inputLength;
            } else if (activity.lastInputLength > activity.inputLength) {
                activity.lastInputLength = activity.inputLength;
            }
        } else {
            activity.lastInputLength = activity.inputLength;
        }
        activity.ownerToggleButton.setVisibility(View.VISIBLE);
        activity.ownerNameView.setText("");
        activity.balanceView.setText("");
        activity.addressView.setText("");
        activity.balanceView.setVisibility(View.GONE);
        activity.ownerPanel.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Spaces are stripped, so "12 34" counts as 4.
        activity.inputLength = activity.accountInput.getText().toString().replaceAll(" ", "").length();
    }

}
