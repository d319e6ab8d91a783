/*
 * Saves the date picked for the end of the search range on PayRecordActivity and writes it into
 * endText as year, month and day with no separators.
 */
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
		activity.endYear = year;
		activity.endMonth = monthOfYear;
		activity.endDay = dayOfMonth;
		// monthOfYear counts from 0, so 1 is added before padTwoDigits; March arrives as 2 and is
		// written from 3.
		activity.endText.setText(new StringBuilder().append(activity.endYear)
				.append(PayRecordActivity.padTwoDigits(activity.endMonth + 1))
				.append(PayRecordActivity.padTwoDigits(activity.endDay)));
	}

}
