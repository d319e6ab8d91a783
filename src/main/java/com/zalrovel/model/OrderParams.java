/*
 * Holds the action, body and sign strings, each set by its own setter; only body can be read back.
 */
package com.zalrovel.model;

public class OrderParams {
	private String action;

	private String body;

	private String sign;

	public String getBody()
	{
		return body;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

}
