/*
 * When the start animation ends, stops the main logic service if MainService reports it is not
 * running, then opens ProductActivity, shows the progress bar and finishes the start screen so
 * Back does not return to it.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.zalrovel.logic.MainService;

class StartAnimationListener implements Animation.AnimationListener {
	final AppStartActivity activity;

	StartAnimationListener(AppStartActivity appstartactivity) {
		activity = appstartactivity;
	}

	public void onAnimationEnd(Animation animation) {
		Intent intent;
		if (!MainService.running) {
			intent = new Intent();
			intent.setAction("com.zalrovel.mainlogic");
			// Setting the package limits the action to this app's own service.
			intent.setPackage(activity.getPackageName());
			activity.context.stopService(intent);
		}
		intent = new Intent(activity,
				ProductActivity.class);
		activity.startActivity(intent);
		activity.progressBar = ((ProgressBar) activity
				.findViewById(R.id.progressbarw));
		activity.progressBar.setVisibility(View.VISIBLE);
		Log.d("sohan", "**************Application Starting*********************");
		activity.finish();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
