package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class PaymentRequest
{
	public String submitPayment(Context context, String account, String order, String amount, String payType, String pMethod, String bankCode)
	{
		String url=new ApiUrls().paymentHintUrl(account, order, amount, payType, pMethod, bankCode);
		BsSocketClient bcs=new BsSocketClient();
		String result= bcs.sendRequest(context,url);
		if (result.equals("fail")) {
			result="fail";
		}		
		return result;
	}

}
