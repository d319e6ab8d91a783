package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class PayRequest {
	public PayRequest(){
	}
	public String registerUser(Context context, String agentAccount, String amount, String orderId, String payType){
		ApiUrls encode = new ApiUrls();
		String url = encode.registerUserUrl(agentAccount, amount, orderId, payType);
		BsSocketClient socketClient = new BsSocketClient();
		String result = socketClient.sendRequest(context, url);
		if(result.equals("fail"))
			result = "fail";
		return result;
	}
}
