/*
 * Switches Plane_Main's scrollView to the embedded Plane_Two_Activity and marks the double button
 * as pressed and the single button as normal.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

class ShowPlaneTwoListener implements View.OnClickListener {
	final Plane_Main planeMain;

	ShowPlaneTwoListener(Plane_Main planeMainActivity) {
		planeMain = planeMainActivity;
	}

	public void onClick(View view) {
		Activity planeTwoActivity = planeMain.localActivityManager
				.getActivity("Plane_Two_Activity");
		// The previous screen's view is removed so the two never stack.
		planeMain.scrollView.removeAllViews();
		// An instance already held by localActivityManager is shown again through displayActivity;
		// the first time, it is started under "Plane_Two_Activity" and its decor view added full
		// size.
		if (planeTwoActivity != null) {
			Plane_Main.displayActivity(planeMain, planeTwoActivity,
					com.zalrovel.ui.Plane_Two_Activity.class,
					"Plane_Two_Activity");
		} else {
			Intent intent = new Intent();
			intent.setClass(planeMain.context,
					com.zalrovel.ui.Plane_Two_Activity.class);
			planeMain.scrollView.addView(planeMain.localActivityManager
					.startActivity("Plane_Two_Activity",
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		planeMain.doubleButton.setBackgroundResource(R.drawable.single_double_pressed);
		planeMain.singleButton.setBackgroundResource(R.drawable.single_double_common);
	}
}
