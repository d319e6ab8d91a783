/*
 * Opens AirportCityActivity for a result with request code 0, passing cttag "fro"; the answer
 * returns to the activity's onActivityResult.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class PlaneOneFromCityListener implements View.OnClickListener {

	final Plane_One_Activity activity;

	PlaneOneFromCityListener(Plane_One_Activity planeOneActivity) {
		activity = planeOneActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("cttag", "fro");
		intent.setClass(activity.context, AirportCityActivity.class);
		activity
				.startActivityForResult(intent, 0);
	}
}
