/*
 * Sends a user registration request built by ApiUrls from the agent account, real name, address
 * and mobile number, and returns the raw reply or "fail" on a transport failure; no error code is
 * checked here.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class PayRequest {
	public PayRequest(){
	}
	public String registerUser(Context context, String agentAccount, String realName, String userAddress, String userMobile){
		ApiUrls urlBuilder = new ApiUrls();
		String url = urlBuilder.registerUserUrl(agentAccount, realName, userAddress, userMobile);
		BsSocketClient socketClient = new BsSocketClient();
		String result = socketClient.sendRequest(context, url);
		if(result.equals("fail"))
			result = "fail";
		return result;
	}
}
