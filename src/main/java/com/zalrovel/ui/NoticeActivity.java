/*
 * Notice screen. onCreate inflates the noticelist layout into rootView, registers with
 * MainService, starts LoadNoticeTask with this activity, and sets rootView as the content. The
 * back button goes to NoticeCloseListener. Pause and resume are reported to ActivityTracker. The
 * pager, dot and title fields are package-private and are not filled here; only noticeItems is
 * initialised. call() ignores every event.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovel.api.RechargeQuery;
import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;
import com.zalrovel.model.Notice;
import com.zalrovel.util.ActivityTracker;

import java.util.ArrayList;

public class NoticeActivity extends Activity implements Callback {
	ArrayList<Notice> noticeList;
	Notice notice = new Notice();
	Context context;
	TextView titleView,dateView,bodyView;
	ViewPager viewPager;
	ViewGroup rootView;
	ViewGroup dotsLayout;
	ArrayList<View> noticeItems;
	ImageView[] dotViews;
	ImageView dotView;
	/**
	 * Index of the current page; it starts at the first notice.
	 */
	int currentIndex = 0;
	RechargeQuery recordQuery = new RechargeQuery();
	private Button backButton;
	@Override
	public void call(Object... args) {
		
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// The layout is inflated by hand instead of with setContentView(int), so rootView can be
		// searched and later set as the content.
		rootView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.noticelist, null);
		MainService.activities.add(this);
		
		// The lookup works before setContentView because it searches the inflated tree directly.
		backButton = (Button)rootView.findViewById(R.id.noticeback);
		
		new LoadNoticeTask(this).execute();	
		noticeItems = new ArrayList();
		
		setContentView(rootView);
		backButton.setOnClickListener(new NoticeCloseListener(this));
	}

	@Override
	public void onPause() {
	    super.onPause();
	    // Every pause is reported to ActivityTracker, paired with the resume call below.
	    ActivityTracker.pause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    ActivityTracker.resume(this);
	}
	
}
