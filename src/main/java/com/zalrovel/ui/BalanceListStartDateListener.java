/*
 * Stores the date picked for the start of the range on the balance list activity and writes it
 * into the start input.
 */
package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BalanceListStartDateListener implements DatePickerDialog.OnDateSetListener {
    BalanceListStartDateListener(SysGetBalanceList activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.startYear = year;
        activity.startMonth = monthOfYear;
        activity.startDay = dayOfMonth;
        // The picker's month is zero-based, so 1 is added: monthOfYear 11 becomes padZero(12).
        // Year, month and day are joined with no separator.
        activity.startTimeInput.setText(new StringBuilder().append(activity.startYear).append(SysGetBalanceList.padZero(activity.startMonth + 1)).append(SysGetBalanceList.padZero(activity.startDay)));
    }

    final SysGetBalanceList activity;
}
