package com.zalrovel.ui;

import android.view.View;

class ClosePlaneMainListener implements View.OnClickListener {
	final Plane_Main planeMain;

	ClosePlaneMainListener(Plane_Main planemainactivity) {
		planeMain = planemainactivity;
	}

	public void onClick(View view) {
		planeMain.finish();
	}
}
