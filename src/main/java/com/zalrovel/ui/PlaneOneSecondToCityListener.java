/*
 * Opens AirportCityActivity for a result with cttag "to". It shares request code 0 with the "fro"
 * picker, so the request code alone cannot tell them apart.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class PlaneOneSecondToCityListener implements View.OnClickListener {
	final Plane_One_Activity activity;

	PlaneOneSecondToCityListener(Plane_One_Activity planeOneActivity) {
		activity = planeOneActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("cttag", "to");
		intent.setClass(activity.context, AirportCityActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
