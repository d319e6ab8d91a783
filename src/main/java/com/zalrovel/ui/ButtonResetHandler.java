/*
 * Returns the six amount buttons and the next button to their normal, enabled look when it
 * receives message what 1. RefreshTimerTask posts a message of that kind. Other codes go only to
 * the default Handler processing.
 */
package com.zalrovel.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class ButtonResetHandler extends Handler {
    final PayTelConfirmActivity activity;
    
    /**
     * The no-argument Handler constructor binds to the looper of the creating thread. The view
     * setters below need that to be the UI thread.
     */
    ButtonResetHandler(PayTelConfirmActivity activity){
    	super();
    	this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		// Only what == 1 resets. The next button gets the blue background and white text. Each
		// amount button gets the normal background and black text, and all seven are enabled.
		switch(msg.what){
		case 1:			
			activity.nextButton.setBackgroundResource(R.drawable.btn_blue);
			activity.amountButton1.setBackgroundResource(R.drawable.choice_button_normal);
			activity.amountButton2.setBackgroundResource(R.drawable.choice_button_normal);
			activity.amountButton3.setBackgroundResource(R.drawable.choice_button_normal);
			activity.amountButton4.setBackgroundResource(R.drawable.choice_button_normal);
			activity.amountButton5.setBackgroundResource(R.drawable.choice_button_normal);
			activity.amountButton6.setBackgroundResource(R.drawable.choice_button_normal);
			activity.nextButton.setTextColor(Color.WHITE);
			activity.amountButton1.setTextColor(Color.BLACK);
			activity.amountButton2.setTextColor(Color.BLACK);
			activity.amountButton3.setTextColor(Color.BLACK);
			activity.amountButton4.setTextColor(Color.BLACK);
			activity.amountButton5.setTextColor(Color.BLACK);
			activity.amountButton6.setTextColor(Color.BLACK);
			activity.nextButton.setEnabled(true);
			activity.amountButton1.setEnabled(true);
			activity.amountButton2.setEnabled(true);
			activity.amountButton3.setEnabled(true);
			activity.amountButton4.setEnabled(true);
			activity.amountButton5.setEnabled(true);
			activity.amountButton6.setEnabled(true);
		}
		super.handleMessage(msg);
	}
	
}
