/*
 * Stores the date picked for the end of the range on the balance list activity and writes it into
 * the end input.
 */
package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BalanceListEndDateListener implements DatePickerDialog.OnDateSetListener {
    BalanceListEndDateListener(SysGetBalanceList activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.endYear = year;
        activity.endMonth = monthOfYear;
        activity.endDay = dayOfMonth;
        // The picker's month is zero-based, so 1 is added: monthOfYear 0 becomes padZero(1). Year,
        // month and day are joined with no separator.
        activity.endTimeInput.setText(new StringBuilder().append(activity.endYear).append(SysGetBalanceList.padZero(activity.endMonth + 1)).append(SysGetBalanceList.padZero(activity.endDay)));
    }

    final SysGetBalanceList activity;
}
