/*
 * Shows a four-character token generated from the stored uid, together with a countdown to the
 * next five-minute boundary of the clock. `refreshToken` computes both the remaining time and the
 * token. `onCreate` must call it before it starts the timer, and `onDestroy` cancels that timer.
 * The other lifecycle methods only log the last timestamp and remaining seconds.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovel.util.TokenGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SRTokenActivity extends Activity {

	Context context;
	String token;
	String uid;
	Date startTime;
	TextView countdownText;
	SRTokenRefreshTimer countdownTimer;
	int minute;
	int second;
	int remainingSeconds;
	String timeStamp;
	private Button backButton;
	TextView tokenText;

	public String logTag = "LOG";
	TokenGenerator tokenGenerator = new TokenGenerator();

	/**
	 * The token comes from the uid read in `onCreate`, so it must run after that read.
	 */
	public void refreshToken(){
		// 获取当前系统时间
		startTime = new Date(System.currentTimeMillis());
        // 转换为月日时分秒格式
        timeStamp = new SimpleDateFormat("MMddHHmmss").format(startTime);
        // 获取分钟，范围为 00-59
        minute = Integer.parseInt(timeStamp.substring(6, 8));
        // 获取秒时间
        second = Integer.parseInt(timeStamp.substring(8, 10));
        // 剩余秒
        remainingSeconds = (5 - 1 - minute%5)*60 + (60-second);
        
        // Receives the total time in milliseconds and a 1000 ms interval. It is created but not
        // started here, and `onCreate` starts it.
        countdownTimer = new SRTokenRefreshTimer(this, remainingSeconds*1000, 1000);
        
		// 生成动态密码，并取得前4位
		token = tokenGenerator.generate(uid).substring(0, 4);
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Runs before `refreshToken`, so this first log shows null and 0.
		Log.e(logTag, "start onCreate~~~" + timeStamp + "&" + remainingSeconds);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.srtoken);
		context = this;

		SharedPreferences settings = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
		uid = settings.getString("uid", null);
		
		tokenText = (TextView) findViewById(R.id.tokenstr);
		countdownText = (TextView) findViewById(R.id.countdowntime);

		backButton = (Button) findViewById(R.id.fixback);
		backButton.setOnClickListener(new SRTokenBackListener(this));
		
		refreshToken();
		
		tokenText.setText(token);
		countdownTimer.start();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		Log.e(logTag, "start onDestroy~~~" + timeStamp + "&" + remainingSeconds);
		countdownTimer.cancel();

	}

	@Override
	protected void onPause(){
		super.onPause();
		Log.e(logTag, "start onPause~~~" + timeStamp + "&" + remainingSeconds);

	}

	@Override
	protected void onRestart(){
		super.onRestart();
		Log.e(logTag, "start onRestart~~~" + timeStamp + "&" + remainingSeconds);

	}

	@Override
	protected void onResume(){
		super.onResume();
		Log.e(logTag, "start onResume~~~" + timeStamp + "&" + remainingSeconds);

	}

	@Override
	protected void onStart(){
		super.onStart();
		Log.e(logTag, "start onStart~~~" + timeStamp + "&" + remainingSeconds);

	}

	@Override
	protected void onStop(){
		super.onStop();
		Log.e(logTag, "start onStop~~~" + timeStamp + "&" + remainingSeconds);

	}
}
