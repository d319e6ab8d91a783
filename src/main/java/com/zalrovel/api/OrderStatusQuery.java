/*
 * Asks the server for the status of one order and returns a display string: a fixed timeout
 * message, the status text, or the server's message from ResponseParser.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.ResponseParser;

public class OrderStatusQuery
{
	public String queryOrderStatus(Context context, String account, String orderNo)
	{
		String url=new ApiUrls().checkOrderResultUrl(account, orderNo);
		BsSocketClient socketClient=new BsSocketClient();
		String result= socketClient.sendRequest(context,url);
		if (result.equals("fail")) {
			result="连接服务器超时！";
		}else{
			// Only when ResponseParser reports the success message is the status cut out of the
			// reply. For example, "a=1&Orderstatu_text=done&b=2" gives "done".
			if(new ResponseParser().parseMessage(result).equals("操作成功"))
				result=result.split("Orderstatu_text=")[1].split("&")[0];
			else
				result=new ResponseParser().parseMessage(result);
		}		
		return result;
	}

}
