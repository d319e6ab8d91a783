/*
 * Shows managed dialog id 1, kept apart from id 0, which the departure button opens.
 */
package com.zalrovel.ui;

import android.view.View;

class PlaneTwoReturnDialogListener implements View.OnClickListener {
	final Plane_Two_Activity activity;

	PlaneTwoReturnDialogListener(Plane_Two_Activity planeTwoActivity) {
		activity = planeTwoActivity;
	}

	public void onClick(View view) {
		activity.showDialog(1);
	}
}
