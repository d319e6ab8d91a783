package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class ProductQueryService {
	public String transferProfit(Context context,String token,String sessionKey){
	    BsSocketClient socketClient = new BsSocketClient();
		ApiUrls encode = new ApiUrls();
		String encoded = encode.tranProfitUrl(token, sessionKey);
		String userStr = socketClient.sendRequest(context, encoded);
		if(userStr.equals("fail"))
			userStr = "fail";
		return userStr;
	}
	public String extractBalance(Context context, String token,String cardType,String cardNumberQty,String orderID,String cardSubject){
		BsSocketClient socketClient = new BsSocketClient();
		ApiUrls encode = new ApiUrls();
		String encoded = encode.extractBalanceUrl(token, cardType, cardNumberQty, orderID, cardSubject);
		String orderResult = socketClient.sendRequest(context, encoded);		
	    if(orderResult.equals("fail"))
			orderResult = "fail";
			return orderResult;
	}
}
