package com.zalrovel.util;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class ActivityTracker {
	private static List<Activity> activities = new LinkedList<Activity>();
	
	public static void addActivity(Activity activity){
		activities.add(activity);
		Log.d("System.out","ATManager.addActivity|activity="+activity+",activityList size="+activities.size());
	}
	
	public static void removeActivity(Activity activity){
		activities.remove(activity);
	}
}
