/*
 * Opens CitySelectActivity, rather than AirportCityActivity, for a result, passing cttag "fro"
 * with request code 0.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class PlaneTwoFromCityListener implements View.OnClickListener {

	final Plane_Two_Activity activity;

	PlaneTwoFromCityListener(Plane_Two_Activity planeTwoActivity) {
		activity = planeTwoActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("cttag", "fro");
		intent.setClass(activity.context, CitySelectActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
