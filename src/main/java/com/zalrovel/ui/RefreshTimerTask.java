/*
 * Timer job that posts a message with what 1 to activity.handler. That is the code
 * ButtonResetHandler acts on. run executes on the Timer's thread, not the UI thread.
 */
package com.zalrovel.ui;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final PayTelConfirmActivity activity;
	
	RefreshTimerTask(PayTelConfirmActivity activity){
		super();
		this.activity = activity;
	}
	
	public void run() {
		Message message=new Message();      
        message.what = 1;      
        activity.handler.sendMessage(message);
	}
	
}
