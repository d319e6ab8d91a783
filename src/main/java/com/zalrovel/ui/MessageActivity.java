/*
 * Tabbed message screen. LocalActivityManager starts three child activities (received, sent and
 * new message), and their decor views become the pages of the ViewPager. A cursor image under the
 * three tab labels is sized and offset to a third of the screen width. The child activities follow
 * this screen's lifecycle because resume, pause and destroy are forwarded to the manager.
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

import com.zalrovel.storage.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity   extends Activity { 
	/**
	 * Static, so page-change and tab listeners in other classes can reach the pager.
	 */
	public static ViewPager viewPager;
	private List pages;
	ImageView cursor; 
	private TextView tabLabel1 ,tabLabel2,tabLabel3;
	 private Button backButton;
	int cursorWidth;
	int cursorOffset = 0;
	int selectedIndex = 0;
	LoginPrefs dataHelper = new LoginPrefs();
	private LocalActivityManager activityManager=null; 
	ArrayList items = null;
	Context context;
	
	/**
	 * Starts or reuses the child activity registered under id and returns its window's root view
	 * for use as a page.
	 */
	private View startChildActivity(String id, Intent intent) { 
		return activityManager.startActivity(id, intent).getDecorView(); 
		}
	
	@Override
	protected void onResume() { 
		super.onResume(); 
		activityManager.dispatchResume();
		}

	@Override
	protected void onPause() {
		super.onPause();
		activityManager.dispatchPause(isFinishing());
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
		}

	

	
	/**
	 * Fixes the page order: 0 received, 1 sent, 2 new. The string ids only name the children
	 * inside the manager.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pages = new ArrayList(); 
		Intent intent = new Intent(context, MessageRCVActivity.class); 
		pages.add(startChildActivity("Black", intent));
		
		
		intent = new Intent(context, MessageSendActivity.class); 
		pages.add(startChildActivity("Gray", intent));

		intent = new Intent(context, MessageNewActivity.class);
		pages.add(startChildActivity("White", intent));
		viewPager.setAdapter(new TabPagerAdapter(MessageActivity.this, pages));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MessagePageChangeListener(MessageActivity.this));
	}

	private void initTabLabels() {
		tabLabel1 = (TextView) findViewById(R.id.text1);
		tabLabel2 = (TextView) findViewById(R.id.text2);
		tabLabel3 = (TextView) findViewById(R.id.text3);

		// tabLabel1 selects page 1 and tabLabel2 selects page 0, so the first two labels are
		// swapped relative to page order.
		tabLabel1.setOnClickListener(new MessageTabClickListener(MessageActivity.this,1));
		tabLabel2.setOnClickListener(new MessageTabClickListener(MessageActivity.this,0));
		tabLabel3.setOnClickListener(new MessageTabClickListener(MessageActivity.this,2));
	}
	
	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor);
		cursorWidth = BitmapFactory.decodeResource(this.getResources(), R.drawable.spinnerdown).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor image in the first third of the screen: a 720 px screen with a 60 px
		// image gives (240 - 60) / 2 = 90.
		cursorOffset= (screenW / 3 - cursorWidth) / 2;//计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
		
		ViewGroup.LayoutParams cursorParams = cursor.getLayoutParams();
		// With 720 px this makes the cursor view (720 - 2) / 3 = 239 px wide.
		cursorParams.width = (screenW-2) / 3;		
		cursor.setLayoutParams(cursorParams);
	}
	
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) { 
		 super.onCreate(savedInstanceState); 
		 setContentView(R.layout.message); 
		 context=this;
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 backButton = (Button)findViewById(R.id.msg1back);
		 backButton.setOnClickListener(new MessageDetailCloseListener(MessageActivity.this));
		 // The manager must be created and sent dispatchCreate before initViewPager starts any
		 // child activity.
		 activityManager = new LocalActivityManager(this, true); 
		 activityManager.dispatchCreate(savedInstanceState); 
		 initCursor();
		 initTabLabels();
		 initViewPager();
		 }
	 
}
