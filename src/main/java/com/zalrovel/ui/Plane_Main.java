/*
 * Hosts flight search forms as child activities embedded in one screen, placing each child's
 * window decor view inside the LinearLayout with id scrollView1. The LocalActivityManager
 * inherited from ActivityGroup owns the children by string tag, so a form started once can be
 * looked up again by that tag. onCreate starts the one-way form under "Plane_One_Activity", marks
 * the single button as pressed and hands this group to the button listeners, which reach
 * showActivity through displayActivity to swap the shown child.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalrovel.logic.Callback;
import com.zalrovel.util.ActivityTracker;

public class Plane_Main extends ActivityGroup implements Callback{
	
	Context context;
	
	private Button airBackButton;
	Button singleButton,doubleButton;
	LinearLayout scrollView = null;
	LocalActivityManager localActivityManager;
	
	
	/**
	 * Reuses an existing child's view only when its launch intent carries the boolean extra
	 * "status" set to true; otherwise it starts the child by tag with FLAG_ACTIVITY_CLEAR_TOP and
	 * appends the new decor view. A null activity always takes the start path.
	 */
	private void showActivity(Activity activity,Class<?> activityClass,String tag){
		boolean backStatus = false;
		if(activity != null){
			Intent activityIntent = activity.getIntent();
			backStatus = activityIntent.getBooleanExtra("status", false);
		}
		
		if(activity != null && backStatus){
			View view = activity.getWindow().getDecorView();
			if(scrollView != null){
				scrollView.removeAllViews();
				scrollView.addView(view);
			}
		}else{
			Intent intent = new Intent(this,activityClass);
			View view = getLocalActivityManager().startActivity(tag,
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			// This path appends without clearing the container first, and it uses scrollView
			// without a null check, so onCreate must have assigned it.
			scrollView.addView(view);
		}
	}
	
	// Lets the listener classes reach the private showActivity
	static void displayActivity(Plane_Main main, Activity activity, Class<?> activityClass, String tag){
		main.showActivity(activity, activityClass, tag);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.plane_main);

		context = this;

		airBackButton = (Button)this.findViewById(R.id.airback);
		airBackButton.setOnClickListener(new ClosePlaneMainListener(this));
		localActivityManager = getLocalActivityManager();
		scrollView = (LinearLayout) findViewById(R.id.scrollView1);
		
		singleButton = (Button) findViewById(R.id.flight_index_single_button);
		doubleButton = (Button) findViewById(R.id.flight_index_double_button);

		// getActivity returns null when no child is registered under the tag, so the form is
		// started only on this group's first creation.
		if(localActivityManager.getActivity("Plane_One_Activity") == null){
			Activity activity = localActivityManager.getActivity("Plane_One_Activity");
			scrollView.removeAllViews();
			if(activity != null){
				showActivity(activity,Plane_One_Activity.class,"Plane_One_Activity");
			}else{			
				Intent intent = new Intent();
				intent.setClass(context, Plane_One_Activity.class);
				View view = localActivityManager.startActivity("Plane_One_Activity",
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	
				// The child's view fills the container in both directions.
				scrollView.addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			}
			singleButton.setBackgroundResource(R.drawable.single_double_pressed);
			doubleButton.setBackgroundResource(R.drawable.single_double_common);
			
		}
		singleButton.setOnClickListener(new ShowPlaneOneListener(this));
		doubleButton.setOnClickListener(new ShowPlaneTwoListener(this));
		
	}

	@Override
	public void call(Object... args) {
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.pause(this);	
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.resume(this);
	}
}
