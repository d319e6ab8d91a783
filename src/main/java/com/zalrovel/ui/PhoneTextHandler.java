/*
 * Handler on a given Looper. On message what 0 it writes activity.contactPhone into the phone
 * field, spaced by formatPhoneNumberSpaced; other codes are ignored.
 */
package com.zalrovel.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PhoneTextHandler extends Handler {
	final PayTelConfirmActivity activity;
	
	PhoneTextHandler(PayTelConfirmActivity activity, Looper looper){
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
        	case 0:        		
        		activity.phoneNumberEdit.setText(activity.formatPhoneNumberSpaced(activity.contactPhone));
        		break;
        default:break;	
        }
	}
	
}
