package com.zalrovel.util;

import android.app.Activity;
import android.util.Log;

/** Pause/resume hook of the screens: remembers which screen is in front. */
public class ActivityTracker2 {
	private static Activity current;

	public static void resume(Activity activity) {
		current = activity;
		Log.d("System.out", "ActivityTracker2.resume|activity=" + activity);
	}

	public static void pause(Activity activity) {
		if (current == activity) {
			current = null;
		}
		Log.d("System.out", "ActivityTracker2.pause|activity=" + activity);
	}
}
