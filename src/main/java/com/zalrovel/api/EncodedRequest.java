/*
 * Builds a pay-password request URL with ApiUrls, sends it through BsSocketClient and returns the
 * raw reply. Both public methods lowercase a DigestUtil digest of the password, called with the
 * "gbk" argument, and pass it with the flag "1", so they send identical requests.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.DigestUtil;

public class EncodedRequest
{
	/**
	 * Returns whatever BsSocketClient hands back, including its "fail" marker unchanged, so
	 * callers can test for it.
	 */
	private String sendRequest(Context context, String agentAccount, String enablePayPass, String payPasswordDigest, String agentPass){
		String url=new ApiUrls().setPayPassUrl(agentAccount,enablePayPass,payPasswordDigest,agentPass);
		BsSocketClient socketClient=new BsSocketClient();
		String result= socketClient.sendRequest(context,url);
		if (result.equals("fail")) {
			result="fail";
		}
		return result;
	}
	//加密方式
	public String setPayPassword(Context context, String agentAccount, String payPassword, String agentPass)
	{
		String payPasswordDigest=DigestUtil.digest(payPassword, "gbk").toString().toLowerCase();
		
		return sendRequest(context, agentAccount, "1", payPasswordDigest, agentPass);
	}
	public String changePayPassword(Context context, String agentAccount, String payPassword, String agentPass)
	{
		String payPasswordDigest=DigestUtil.digest(payPassword,"gbk").toString().toLowerCase();
		
		return sendRequest(context, agentAccount, "1", payPasswordDigest, agentPass);
	}

}
