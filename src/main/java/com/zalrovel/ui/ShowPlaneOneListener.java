/*
 * Switches Plane_Main's scrollView to the embedded Plane_One_Activity and marks the single button
 * as pressed and the double button as normal.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

class ShowPlaneOneListener implements View.OnClickListener {
	final Plane_Main planeMain;

	ShowPlaneOneListener(Plane_Main planeMainActivity) {
		planeMain = planeMainActivity;
	}

	public void onClick(View view) {
		Activity planeOneActivity = planeMain.localActivityManager
				.getActivity("Plane_One_Activity");
		// Clearing first ensures only one embedded screen's view is shown.
		planeMain.scrollView.removeAllViews();
		// An existing instance is reused through displayActivity; otherwise a new one is started
		// under the same id and its decor view fills the scroll view.
		if (planeOneActivity != null) {
			Plane_Main.displayActivity(planeMain, planeOneActivity,
					com.zalrovel.ui.Plane_One_Activity.class,
					"Plane_One_Activity");
		} else {
			Intent intent = new Intent();
			intent.setClass(planeMain.context,
					com.zalrovel.ui.Plane_One_Activity.class);
			planeMain.scrollView.addView(planeMain.localActivityManager
					.startActivity("Plane_One_Activity",
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		planeMain.singleButton.setBackgroundResource(R.drawable.single_double_pressed);
		planeMain.doubleButton.setBackgroundResource(R.drawable.single_double_common);
	}
}
