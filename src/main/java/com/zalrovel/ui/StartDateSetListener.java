/*
 * Saves the date picked for the start of the search range on PayRecordActivity and writes it into
 * beginText as year, month and day with no separators.
 */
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
		activity.startYear = year;
		activity.startMonth = monthOfYear;
		activity.startDay = dayOfMonth;
		// monthOfYear counts from 0, so 1 is added before padTwoDigits; a picked December arrives
		// as 11 and is written from 12.
		activity.beginText.setText(new StringBuilder().append(activity.startYear)
				.append(PayRecordActivity.padTwoDigits(activity.startMonth + 1))
				.append(PayRecordActivity.padTwoDigits(activity.startDay)));
	}

}
