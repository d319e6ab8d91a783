/*
 * Opens CitySelectActivity for a result with cttag "to" and request code 0, the same code the
 * "fro" button uses.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class PlaneTwoToCityListener implements View.OnClickListener {

	final Plane_Two_Activity activity;

	PlaneTwoToCityListener(Plane_Two_Activity planeTwoActivity) {
		activity = planeTwoActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("cttag", "to");
		intent.setClass(activity.context, CitySelectActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
