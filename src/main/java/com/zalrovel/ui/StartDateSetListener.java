package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

	final PayRecordActivity activity;
	StartDateSetListener(PayRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.bobo_year = year;
		activity.bobo_month = monthOfYear;
		activity.bobo_dayofMonth = dayOfMonth;
		// DatePicker months start at 0, so 1 is added. Year, month and day are joined into one
		// string.
		activity.beginText.setText(new StringBuilder().append(activity.bobo_year)
				.append(PayRecordActivity.padTwoDigits(activity.bobo_month + 1))
				.append(PayRecordActivity.padTwoDigits(activity.bobo_dayofMonth)));
	}

}
