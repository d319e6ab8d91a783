package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrovel.logic.Callback;
import com.zalrovel.logic.MainService;

import java.util.Calendar;

/**
 * 欢迎页面
 */

public class AppStartActivity extends Activity implements Callback {

	ProgressBar progressBar;
    Context context;
    TextView copyrightText;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		MainService.activities.add(this);
		context = this;

		AlphaAnimation loadingAnim = new AlphaAnimation(0.1f, 1.0f);
		loadingAnim.setDuration(2000);
		
        copyrightText = (TextView)findViewById(R.id.rightstr);
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        copyrightText.setText("联合缴费  版权所有 \n Copyright © 2006-"+year+". \nAll Rights Reserved.");

		
		findViewById(R.id.progressbarw).startAnimation(loadingAnim);

		// Attached right after startAnimation but before any frame is drawn, so it still receives
		// the animation's callbacks.
		loadingAnim.setAnimationListener(new StartAnimationListener(this));
	}

	@Override
	public void call(Object... parameters) {
		
	}
}
