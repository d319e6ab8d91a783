/*
 * Hosts three child activities, ModiPswActivity, ModiPswPayActivity and BoundPhoneActivity, as
 * swipeable pages in a ViewPager, with three tab labels and a sliding cursor image above them. A
 * LocalActivityManager starts each child and supplies its decor view as a page, and this activity
 * forwards create, resume, pause and destroy to that manager so the children follow its lifecycle.
 * onCreate computes the cursor geometry first, then wires the tabs, then builds the pager, whose
 * page-change listener receives this activity and its package-visible cursor and page fields.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SysModiPswActivity extends Activity {
	 Context context;
	 //登录界面按钮
	 private TextView loginPageView;
	 //支付界面按钮
	 private TextView payPageView;
	 //动画图片
	 ImageView cursorView;
	 //绑定手机页面按钮
	 private TextView boundPageView;
	 //返回按钮
	 private Button backButton;
	 
	 //动画图片偏移量
	 int cursorOffset = 0;
	 //动画图片宽度
	 int cursorWidth;
	 //当前页卡编号
	 int currentPage = 0;
	
	 /** 当前Activity渲染的视图View **/
	 private List pageViews;
	 /**
	  * Created in onCreate with single mode enabled through the second constructor argument.
	  */
	 private LocalActivityManager activityManager = null;
	 
	 ViewPager pager;
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.modipsw_main);
		 this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 context = this;
		 
		 backButton = (Button) findViewById(R.id.pswmainback);
		 backButton.setOnClickListener(new CloseActivityListener(SysModiPswActivity.this));
		 
		 this.activityManager = new LocalActivityManager(this, true);
		 // Restores the manager's saved state; it has to run before initPager starts the child
		 // activities.
		 this.activityManager.dispatchCreate(savedInstanceState);		 
		 
		 this.initCursor();
		 this.initTabs();
		 this.initPager();		 
	 }
	    
	 private void initTabs() { 		 
		 this.loginPageView = (TextView) findViewById(R.id.loginpswpage);
		 this.payPageView = (TextView) findViewById(R.id.paypswpage); 
		 this.boundPageView = (TextView) findViewById(R.id.payboundpage); 
		 // Tab indexes 0, 1 and 2 match the order in which initPager adds the pages.
		 this.loginPageView.setOnClickListener(new TabClickListener(this, 0));
		 this.payPageView.setOnClickListener(new TabClickListener(this, 1));
		 this.boundPageView.setOnClickListener(new TabClickListener(this, 2));
	 }
	    
	 private void initCursor() {
		 this.cursorView = (ImageView) findViewById(R.id.ppswcursor); 
		 // The cursor width is the natural pixel width of the spinnerdown bitmap, not the view's
		 // width.
		 this.cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.spinnerdown).getWidth();

		 DisplayMetrics dm = new DisplayMetrics();
		 this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int screenWidth = dm.widthPixels;

		 // Centres the cursor in the first third of the screen: a 720-pixel screen and a 40-pixel
		 // bitmap give (240 - 40) / 2 = 100.
		 this.cursorOffset = (screenWidth / 3 - this.cursorWidth) / 2;
		 Matrix matrix = new Matrix();
		 matrix.postTranslate(this.cursorOffset, 0);
		 this.cursorView.setImageMatrix(matrix);
		 ViewGroup.LayoutParams params = this.cursorView.getLayoutParams();
		 // The cursor view is made one third of the screen wide; for 720 pixels, (720 - 2) / 3 =
		 // 239 with integer division.
		 params.width = (screenWidth-2) / 3;
		 this.cursorView.setLayoutParams(params);
	 }
	 
	 /**
	  * Each id keys its child inside the manager, so the three ids used below must differ.
	  */
	 private View createTabView(final String id, final Intent intent){
		 return this.activityManager.startActivity(id, intent).getDecorView();
	 }
	 
	 private void initPager() {
		 this.pager = (ViewPager)findViewById(R.id.ppswvPager);
		 this.pageViews = new ArrayList();
		 Intent intent = new Intent(this.context, ModiPswActivity.class);
		 // Page order here defines the indexes used by the tabs: 0 login password, 1 pay password,
		 // 2 phone binding.
		 this.pageViews.add(this.createTabView("Black", intent));
		 intent = new Intent(this.context, ModiPswPayActivity.class);
		 this.pageViews.add(this.createTabView("Gray", intent));
		 intent = new Intent(this.context, BoundPhoneActivity.class);
		 this.pageViews.add(this.createTabView("White", intent));
		 
		 TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, pageViews);
		 this.pager.setAdapter(pagerAdapter);
		 // Page 0 matches the initial currentPage value of 0 and the cursor's position over the
		 // first tab.
		 this.pager.setCurrentItem(0);
		 this.pager.setOnPageChangeListener(new TabPageChangeListener(this));
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();
		 this.activityManager.dispatchResume();
	 }

	 @Override
	 protected void onPause() {
		 super.onPause();
		 // isFinishing() tells the manager whether the children are being finished or only paused.
		 this.activityManager.dispatchPause(isFinishing());
	 }

	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 this.activityManager.dispatchDestroy(isFinishing());
	 }
}
