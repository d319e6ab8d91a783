package com.zalrovel.logic;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches results posted by executeTask(). Each case matches a task code and passes msg.obj to
 * the registered activity whose class name contains the given text. Runs on the handler's looper
 * thread.
 */
class ServiceHandler extends Handler{

	final MainService service;
	
	ServiceHandler(MainService svr){
		super();
		service = svr;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		com.zalrovel.logic.Callback acv = null;
		switch(msg.what){
			case 0:
				MainService.findActivityByName("IndexActivity");
				break;
			case 2:
				acv = MainService.findActivityByName("LoginActivity");
				System.out.println("MainService.getActivityByName(LoginActivity):"
						+ MainService.findActivityByName("LoginActivity"));
				
				acv.call(1, msg.obj);
				break;
			case 4:
				acv = MainService.findActivityByName("PayRecordActivity");
				acv.call("PAYMENT_MORE", msg.obj);
				break;
			case 5:
				acv = MainService.findActivityByName("MessageSendActivity");
				acv.call("MSGSEND_MORE", msg.obj);
				break;
			case 6:
				acv = MainService.findActivityByName("MessageRCVActivity");
				acv.call("MSGRCV_MORE", msg.obj);
				break;
			case 7:
				acv = MainService.findActivityByName("SysGetBalanceList");
				acv.call("BILL_MORE", msg.obj);
				break;
			case 8:
				acv = MainService.findActivityByName("CardsRecordList");
				acv.call("CARDS_MORE", msg.obj);
				break;
		}
	}
}
