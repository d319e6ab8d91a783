/*
 * Matches the selected spinner text against the activity's bank account list. It keeps the spinner
 * visible after every selection event.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalrovel.model.BankAccount;

/**
 * Tags memoEdit with the id of the bank whose name appears in the selected item.
 */
class BankSelectedListener implements AdapterView.OnItemSelectedListener {
    BankSelectedListener(SysPaymentHint activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        for (int index = 0; index < activity.bankAccounts.size(); index++) {
            // This is a substring match against each account. If several bank names occur in the
            // item text, the last one wins. With no match, memoEdit keeps its previous tag.
            if (activity.bankAdapter.getItem(position).contains(((BankAccount) (activity.bankAccounts.get(index))).getBankName())) {
                activity.memoEdit.setTag(String.valueOf(((BankAccount) (activity.bankAccounts.get(index))).getBankId()));
            }
        }
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // The framework calls this when the selection disappears, for example when the adapter
        // becomes empty.
        Toast.makeText(activity.getApplicationContext(), "您未选择合适的银行！", Toast.LENGTH_LONG).show();
        parent.setVisibility(View.VISIBLE);
    }

    final SysPaymentHint activity;
}
