package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class PlaneOneFromCityListener implements View.OnClickListener {

	final Plane_One_Activity activity;

	PlaneOneFromCityListener(Plane_One_Activity planeoneactivity) {
		activity = planeoneactivity;
	}

	public void onClick(View view) {
		Intent itent = new Intent();
		itent.putExtra("cttag", "fro");
		itent.setClass(activity.context, AirportCityActivity.class);
		activity
				.startActivityForResult(itent, 0);
	}
}
