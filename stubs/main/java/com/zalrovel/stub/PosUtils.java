/*
 * STAND-IN, not the real thing: SysOnlineCash calls an outside online-payment SDK
 * (posUtils.iPay(xml, 622890, handler)) that the project can't have. This class takes the SDK's
 * place and moves no money: every call answers "unpaid", unless a test has called setPaid(true).
 */
package com.zalrovel.stub;

import android.os.Handler;

public class PosUtils {
	private static boolean paid;

	/** Tests only: what the following iPay calls answer. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Answers through handler, with the caller's what code and the result XML as obj. */
	public void iPay(String orderXml, int what, Handler handler) {
		handler.obtainMessage(what, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><RESULT_CODE>"
				+ (paid ? "0000" : "0001") + "</RESULT_CODE><RESULT_MESSAGE>"
				+ (paid ? "支付成功" : "未支付") + "</RESULT_MESSAGE></RESPONSE>").sendToTarget();
	}
}
