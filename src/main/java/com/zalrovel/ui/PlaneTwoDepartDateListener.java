/*
 * Saves the departure date chosen in the picker into the activity's year, month and day fields and
 * writes it to departureDateView as year-month-day.
 */
package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PlaneTwoDepartDateListener implements DatePickerDialog.OnDateSetListener {

	final Plane_Two_Activity activity;

	PlaneTwoDepartDateListener(Plane_Two_Activity planeTwoActivity) {
		activity = planeTwoActivity;
	}

	public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		// monthOfYear is zero-based, so the displayed month adds one, e.g. 11 is shown as 12,
		// while the field keeps the raw value.
		activity.departureDateView
				.setText(new StringBuilder()
						.append(activity.year)
						.append("-")
						.append(Plane_Two_Activity
								.padTwoDigits(activity.month + 1))
						.append("-")
						.append(Plane_Two_Activity
								.padTwoDigits(activity.day)));
	}

}
