package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

	final PayRecordActivity activity;
	EndDateSetListener(PayRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.eobo_year = year;
		activity.eobo_month = monthOfYear;
		activity.eobo_dayofMonth = dayOfMonth;
		// DatePicker months start at 0, so 1 is added. Year, month and day are joined into one
		// string.
		activity.endText.setText(new StringBuilder().append(activity.eobo_year)
				.append(PayRecordActivity.padTwoDigits(activity.eobo_month + 1))
				.append(PayRecordActivity.padTwoDigits(activity.eobo_dayofMonth)));
	}

}
