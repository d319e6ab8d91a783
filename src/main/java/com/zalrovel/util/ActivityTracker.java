/*
 * Keeps a static list of live activities and a reference to the one currently in front, both
 * updated from the activities' own lifecycle callbacks.
 */
package com.zalrovel.util;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class ActivityTracker {
	private static List<Activity> activities = new LinkedList<Activity>();
	/** The screen in front: set by each screen's onResume, cleared by its onPause. */
	private static Activity current;
	
	public static void addActivity(Activity activity){
		activities.add(activity);
		Log.d("System.out","ATManager.addActivity|activity="+activity+",activityList size="+activities.size());
	}
	
	public static void removeActivity(Activity activity){
		// Removes only the first matching entry, so an activity added twice remains listed once.
		activities.remove(activity);
	}

	public static void resume(Activity activity) {
		current = activity;
		Log.d("System.out", "ActivityTracker.resume|activity=" + activity);
	}

	/**
	 * Clears current only if it still points to this activity. If the next screen has already
	 * resumed, its reference is kept.
	 */
	public static void pause(Activity activity) {
		if (current == activity) {
			current = null;
		}
		Log.d("System.out", "ActivityTracker.pause|activity=" + activity);
	}
}
