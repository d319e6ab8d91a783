/*
 * Saves the return date chosen in the picker into returnYear, returnMonth and returnDay, leaving
 * the departure fields untouched, and shows it in returnDateView.
 */
package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PlaneTwoReturnDateListener implements DatePickerDialog.OnDateSetListener {

	final Plane_Two_Activity activity;

	PlaneTwoReturnDateListener(Plane_Two_Activity planeTwoActivity) {
		activity = planeTwoActivity;
	}

	public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
		activity.returnYear = year;
		activity.returnMonth = monthOfYear;
		activity.returnDay = dayOfMonth;
		// The picker gives a zero-based month, so one is added only in the text, e.g. 0 is shown
		// as 1.
		activity.returnDateView
				.setText(new StringBuilder()
						.append(activity.returnYear)
						.append("-")
						.append(Plane_Two_Activity
								.padTwoDigits(activity.returnMonth + 1))
						.append("-")
						.append(Plane_Two_Activity
								.padTwoDigits(activity.returnDay)));
	}

}
