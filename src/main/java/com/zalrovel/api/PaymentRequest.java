/*
 * Sends one payment request, built by ApiUrls.paymentHintUrl from all seven arguments, through
 * BsSocketClient and returns the reply text, "fail" included, unchanged.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class PaymentRequest
{
	public String submitPayment(Context context, String agentAccount, String bankId, String bankCash, String messageBody, String isIgnoreRepeat, String agentPass)
	{
		String url=new ApiUrls().paymentHintUrl(agentAccount, bankId, bankCash, messageBody, isIgnoreRepeat, agentPass);
		BsSocketClient socketClient=new BsSocketClient();
		String result= socketClient.sendRequest(context,url);
		if (result.equals("fail")) {
			result="fail";
		}		
		return result;
	}

}
