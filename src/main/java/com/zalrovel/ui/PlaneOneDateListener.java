/*
 * Stores the date picked in the departure date dialog into the activity's year, month and day
 * fields and shows it as year-month-day.
 */
package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PlaneOneDateListener implements DatePickerDialog.OnDateSetListener {

	final Plane_One_Activity activity;

	PlaneOneDateListener(Plane_One_Activity planeOneActivity) {
		activity = planeOneActivity;
	}

	public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		// Months arrive zero-based, so one is added only for display, e.g. 0 shows as 1; the
		// stored month stays zero-based.
		activity.departureDateView
				.setText(new StringBuilder()
						.append(activity.year)
						.append("-")
						.append(Plane_One_Activity
								.padTwoDigits(activity.month + 1))
						.append("-")
						.append(Plane_One_Activity
								.padTwoDigits(activity.day)));
	}
}
