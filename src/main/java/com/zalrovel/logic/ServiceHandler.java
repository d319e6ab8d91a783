/*
 * Receives each message that MainService.executeTask sends and hands msg.obj to the registered
 * screen whose class name contains the text given for that code. Each case calls the screen's
 * Callback with its own key: 1 for login, or a string such as "PAYMENT_MORE". Messages run on the
 * thread whose looper the handler was bound to.
 */
package com.zalrovel.logic;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler{

	final MainService service;
	
	ServiceHandler(MainService service){
		super();
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		com.zalrovel.logic.Callback callback = null;
		switch(msg.what){
			case 0:
				// For code 0 the screen is looked up, but no callback is made.
				MainService.findActivityByName("IndexActivity");
				break;
			case 2:
				callback = MainService.findActivityByName("LoginActivity");
				System.out.println("MainService.getActivityByName(LoginActivity):"
						+ MainService.findActivityByName("LoginActivity"));
				
				// The login result passed here is "succ", "fail" or the raw server reply.
				callback.call(1, msg.obj);
				break;
			case 4:
				callback = MainService.findActivityByName("PayRecordActivity");
				callback.call("PAYMENT_MORE", msg.obj);
				break;
			case 5:
				callback = MainService.findActivityByName("MessageSendActivity");
				callback.call("MSGSEND_MORE", msg.obj);
				break;
			case 6:
				callback = MainService.findActivityByName("MessageRCVActivity");
				callback.call("MSGRCV_MORE", msg.obj);
				break;
			case 7:
				callback = MainService.findActivityByName("SysGetBalanceList");
				callback.call("BILL_MORE", msg.obj);
				break;
			case 8:
				callback = MainService.findActivityByName("CardsRecordList");
				callback.call("CARDS_MORE", msg.obj);
				break;
		}
	}
}
