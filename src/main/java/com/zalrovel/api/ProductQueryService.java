/*
 * Sends profit-transfer and balance-extraction requests built by ApiUrls through a new
 * BsSocketClient on each call. Both return the raw reply unchanged, or "fail" on a transport
 * failure, so callers must inspect any error code themselves.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class ProductQueryService {
	public String transferProfit(Context context,String agentAccount,String agentPass){
	    BsSocketClient socketClient = new BsSocketClient();
		ApiUrls urlBuilder = new ApiUrls();
		String request = urlBuilder.tranProfitUrl(agentAccount, agentPass);
		String result = socketClient.sendRequest(context, request);
		if(result.equals("fail"))
			result = "fail";
		return result;
	}
	/**
	 * fetchCash, fetchType and fetchMemo go to ApiUrls as given; nothing is validated here.
	 */
	public String extractBalance(Context context, String agentAccount,String fetchCash,String fetchType,String fetchMemo,String agentPass){
		BsSocketClient socketClient = new BsSocketClient();
		ApiUrls urlBuilder = new ApiUrls();
		String request = urlBuilder.extractBalanceUrl(agentAccount, fetchCash, fetchType, fetchMemo, agentPass);
		String result = socketClient.sendRequest(context, request);		
	    if(result.equals("fail"))
			result = "fail";
			return result;
	}
}
