/*
 * Runnable that places the activity's letterOverlay in its window manager as a small floating
 * layer over the screen.
 */
package com.zalrovel.ui;

import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Adds the letter overlay (hidden until scrolling) to the window.
 */
final class AirportCityShowPopupRunnable implements Runnable {
	final AirportCityActivity activity;

	AirportCityShowPopupRunnable(AirportCityActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The two flags let taps and key focus go past the overlay to the list below, and
		// TRANSLUCENT keeps its background see-through; wrap-content sizes it to the letter it
		// shows.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// A view may be added to a window manager only once, so running this again without
		// removing the overlay first throws.
		activity.windowManager.addView(activity.letterOverlay, lp);
	}
}
