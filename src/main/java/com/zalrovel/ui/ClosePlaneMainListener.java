/*
 * Click handler that finishes the Plane_Main activity it was created with.
 */
package com.zalrovel.ui;

import android.view.View;

class ClosePlaneMainListener implements View.OnClickListener {
	final Plane_Main planeMain;

	ClosePlaneMainListener(Plane_Main planeMainActivity) {
		planeMain = planeMainActivity;
	}

	public void onClick(View view) {
		planeMain.finish();
	}
}
