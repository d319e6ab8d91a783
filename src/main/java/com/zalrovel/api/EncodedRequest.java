package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.DigestUtil;

public class EncodedRequest
{
	private String sendRequest(Context context, String name, String pwd, String psw, String goods){
		String url=new ApiUrls().setPayPassUrl(name,pwd,psw,goods);
		BsSocketClient bcs=new BsSocketClient();
		String result= bcs.sendRequest(context,url);
		if (result.equals("fail")) {
			result="fail";
		}
		return result;
	}
	//加密方式
	public String setPayPassword(Context context, String name, String pwd, String goods)
	{
		String psw=DigestUtil.digest(pwd, "gbk").toString().toLowerCase();
		
		return sendRequest(context, name, "1", psw, goods);
	}
	public String changePayPassword(Context context, String name, String pwd, String goods)
	{
		String psw=DigestUtil.digest(pwd,"gbk").toString().toLowerCase();
		
		return sendRequest(context, name, "1", psw, goods);
	}

}
