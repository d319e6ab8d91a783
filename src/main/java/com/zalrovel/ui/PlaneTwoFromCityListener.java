package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class PlaneTwoFromCityListener implements View.OnClickListener {

	final Plane_Two_Activity activity;

	PlaneTwoFromCityListener(Plane_Two_Activity planetwoactivity) {
		activity = planetwoactivity;
	}

	public void onClick(View view) {
		Intent itent = new Intent();
		itent.putExtra("cttag", "fro");
		itent.setClass(activity.context, CitySelectActivity.class);
		activity.startActivityForResult(itent, 0);
	}
}
