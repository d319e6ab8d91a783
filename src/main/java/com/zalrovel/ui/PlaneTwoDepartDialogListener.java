/*
 * Click handler that shows the activity's managed dialog with id 0; the return date button uses id
 * 1.
 */
package com.zalrovel.ui;

import android.view.View;

class PlaneTwoDepartDialogListener implements View.OnClickListener {
	final Plane_Two_Activity activity;

	PlaneTwoDepartDialogListener(Plane_Two_Activity planeTwoActivity) {
		activity = planeTwoActivity;
	}

	public void onClick(View view) {
		activity.showDialog(0);
	}
}
