/*
 * Click handler that asks the activity to show its managed dialog with id 0, which Activity builds
 * through onCreateDialog.
 */
package com.zalrovel.ui;

import android.view.View;

class PlaneOneDialogListener implements View.OnClickListener {
	final Plane_One_Activity activity;

	PlaneOneDialogListener(Plane_One_Activity planeOneActivity) {
		activity = planeOneActivity;
	}

	public void onClick(View view) {
		activity.showDialog(0);
	}
}
