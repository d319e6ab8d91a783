package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class PlaneTwoToCityListener implements View.OnClickListener {

	final Plane_Two_Activity activity;

	PlaneTwoToCityListener(Plane_Two_Activity planetwoactivity) {
		activity = planetwoactivity;
	}

	public void onClick(View view) {
		Intent itent = new Intent();
		itent.putExtra("cttag", "to");
		itent.setClass(activity.context, CitySelectActivity.class);
		activity.startActivityForResult(itent, 0);
	}
}
