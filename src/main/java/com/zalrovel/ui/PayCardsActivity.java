/*
 * Hosts one child activity at a time inside bodyLayout by embedding that child's window decor
 * view, and styles three tab views as selected or default. onCreate registers this activity with
 * ActivityTracker, and onDestroy removes it again. onCreate also wires the back button, the record
 * button and the three tabs to listeners, then shows Cards_yidong_Activity under its own tag with
 * tab1 selected. showActivity is the shared path that swaps which child is visible.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovel.util.ActivityTracker;

public class PayCardsActivity extends ActivityGroup {
	
    TextView tab1;
    TextView tab2;
    TextView tab3;
    /**
     * Holds the embedded child's decor view; onCreate clears it before adding the default child.
     */
    LinearLayout bodyLayout = null;
    /**
     * Sent to the default child as the "product_id" extra.
     */
    String productId;
    Context context;
	LocalActivityManager localActivityManager;
	private Button backButton;
	private Button recordButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_module);
		ActivityTracker.addActivity(this);
		context = this;
		localActivityManager = getLocalActivityManager();
		bodyLayout = (LinearLayout) findViewById(R.id.detailBody);
		backButton = (Button) findViewById(R.id.cardsback);
		recordButton = (Button) findViewById(R.id.cardrecordbtn);
		recordButton.setOnClickListener(new CardsRecordClickListener(this));
		backButton.setOnClickListener(new PayCardsCloseListener(this));
	    tab1 = (TextView) findViewById(R.id.detail_tab1);
	    tab2 = (TextView) findViewById(R.id.detail_tab2);
	    tab3 = (TextView) findViewById(R.id.detail_tab3);
        
        //default to select activity 
        Activity activity = localActivityManager.getActivity("Cards_yidong_Activity");
        // This block runs only when the manager has no child under the tag yet: it clears the
        // body, shows the default child and sets the tab backgrounds.
        if (activity == null) {
            activity = localActivityManager.getActivity("Cards_yidong_Activity");
            bodyLayout.removeAllViews();
            if (activity != null) {
                showActivity(activity, Cards_yidong_Activity.class, "Cards_yidong_Activity");
            } else
            {
                Intent intent = new Intent();
                intent.setClass(context,Cards_yidong_Activity.class);
                intent.putExtra("product_id", productId);
                // startActivity returns the child's Window, whose decor view is what gets
                // embedded; CLEAR_TOP asks the manager to restart a child already under this tag
                // instead of keeping it.
                View view = localActivityManager.startActivity("Cards_yidong_Activity",intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
                // The child fills the body.
                bodyLayout.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // tab1 matches the default child, so it gets the selected background and the other two
            // get the default one.
            tab1.setBackgroundResource(R.drawable.detail_tab_select);
            tab2.setBackgroundResource(R.drawable.detail_tab_def);
            tab3.setBackgroundResource(R.drawable.detail_tab_def);
        }
        // Each tab gets its own listener instance holding this activity.
        tab1.setOnClickListener(new MobileTabClickListener(this));
        tab2.setOnClickListener(new UnicomTabClickListener(this));
        tab3.setOnClickListener(new TelecomTabClickListener(this));
	}
	/**
	 * Reuses the child's existing window only when its intent carries "status" true. Otherwise it
	 * starts the child under tag with CLEAR_TOP. That start branch only adds a view, so
	 * callers must clear bodyLayout first.
	 */
	final void showActivity(Activity activity, Class activityClass, String tag)
	{
		Intent intent;

		boolean  backStatus = false;
		if (activity != null)
			backStatus = activity.getIntent().getBooleanExtra("status", false);
		// For example, a registered child whose intent has "status" true skips startActivity, and
		// only its existing decor view is embedded again.
		if ((activity == null) || (!backStatus))
		{
			intent = new Intent(this, activityClass);
			View view = getLocalActivityManager().startActivity(tag,intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			bodyLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}else
		{
			Window window = activity.getWindow();
			View decorView = window.getDecorView();
			// Only this branch clears bodyLayout, and it skips the swap when bodyLayout is null.
			if (bodyLayout != null)
			{
				bodyLayout.removeAllViews();
				bodyLayout.addView(decorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate, so the tracker drops this activity when it is
		// destroyed.
		ActivityTracker.removeActivity(this);
	}
}
