package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class PlaneOneSecondToCityListener implements View.OnClickListener {
	final Plane_One_Activity activity;

	PlaneOneSecondToCityListener(Plane_One_Activity planeoneactivity) {
		activity = planeoneactivity;
	}

	public void onClick(View view) {
		Intent itent = new Intent();
		itent.putExtra("cttag", "to");
		itent.setClass(activity.context, AirportCityActivity.class);
		activity.startActivityForResult(itent, 0);
	}
}
