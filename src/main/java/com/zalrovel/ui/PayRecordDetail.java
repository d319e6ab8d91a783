/*
 * Shows the details of one payment record. onCreate binds the detail TextViews, reads the user id
 * and password from fields 0 and 1 of the saved login, and takes the "payid" long that
 * PayRecordActivity put into the launching intent. It then starts LoadRecordPayersTask and
 * PrefetchProductsTask, followed by LoadRecordDetailTask with the user id and payid. The Callback
 * implementation is empty.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovel.logic.MainService;

import java.util.ArrayList;

/**
 * 缴费记录详情界面
 */
public class PayRecordDetail extends Activity implements com.zalrovel.logic.Callback{
				String [] userInfo;
				com.zalrovel.api.KeyedRecordQuery recordQuery=new com.zalrovel.api.KeyedRecordQuery();
				Context context;
				String userId,password;
				TextView payitem,payaccount,paydetail,
						 paystart,payreturn,payresult,paystatus,paypid,
						 payuser,payphone,paybank,paycash,payamount,payface;
			 private Button backButton;
	ArrayList<com.zalrovel.model.Product> products=null;
	ArrayList<com.zalrovel.model.Status> statuses=null;			 
	/**
	 * This instance supplies userInfo. A second LoginPrefs created further down supplies userId
	 * and password.
	 */
	com.zalrovel.storage.LoginPrefs loginPrefs=new com.zalrovel.storage.LoginPrefs();
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
				setContentView(R.layout.payrecorddetail); 
				context=this;
				// 添加关闭界面
				MainService.activities.add(this);
				userInfo=loginPrefs.loadLogin(context);
				payitem=(TextView) findViewById(R.id.top_textrecord);
				payaccount=(TextView) findViewById(R.id.detailaccount);
				paycash=(TextView) findViewById(R.id.detailcash);
				paystart=(TextView) findViewById(R.id.detailpaytime);
				paystatus=(TextView) findViewById(R.id.detailpayStatus);
				payreturn=(TextView) findViewById(R.id.detailpayretime);
				payresult=(TextView) findViewById(R.id.detailpayresult);
				payuser=(TextView) findViewById(R.id.detailpayconsumer);
				paybank=(TextView) findViewById(R.id.detailpayyue);
				paypid=(TextView) findViewById(R.id.detailproid);
				payphone=(TextView) findViewById(R.id.detailpaynbrarea);
				paydetail=(TextView) findViewById(R.id.detailorderid);
				payamount=(TextView) findViewById(R.id.detailpayamount);
				payface=(TextView) findViewById(R.id.detailpayface);
                 com.zalrovel.storage.LoginPrefs prefs=new com.zalrovel.storage.LoginPrefs();
				 // Fields 0 and 1 of the saved login hold the user id and password.
				 userId=prefs.loadLogin(context)[0];
				 password=prefs.loadLogin(context)[1];
				 // The tasks are started back to back, and nothing here waits for one to finish
				 // before the next begins.
				 new LoadRecordPayersTask(this).execute();
				 new PrefetchProductsTask(this).execute();
				// getExtras returns null when the intent has no extras, so this screen must be
				// started with a Bundle. getLong gives 0 if "payid" is missing.
				Bundle param=this.getIntent().getExtras();
				long payid=param.getLong("payid");
				
				new LoadRecordDetailTask(this,userId,payid).execute();
				backButton = (Button) findViewById(R.id.payrecordback);
				// The back button's clicks go to DetailBackClickListener, which holds this
				// activity.
				backButton.setOnClickListener(new DetailBackClickListener(this));
				
			}

			@Override
			public void call(Object... params) {
			}
	}
