/*
 * Holds the five fields of a payment result. Only resultMessage has a getter, so toString is the
 * only way shown here to read the code, order, partner and request id.
 */
package com.zalrovel.model;

public class PaymentResult {
	private String resultCode;

	private String resultMessage;

	private String order;

	private String partner;

	private String requestId;

	public String getResultMessage()
	{
		return resultMessage;
	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage)
	{
		this.resultMessage = resultMessage;
	}

	public void setOrder(String order)
	{
		this.order = order;
	}

	public void setPartner(String partner)
	{
		this.partner = partner;
	}

	public void setRequestId(String requestId)
	{
		this.requestId = requestId;
	}

	@Override
	public String toString()
	{
		// The labels are fixed literals and do not follow the field names, so log text searched by
		// these labels must match them exactly.
		return "CMpayResult [RESULT_CODE=" + resultCode + ", RESULT_MESSAGE=" + resultMessage + ", ORDER=" + order + ", PATNER=" + partner + ", REQUESTID="
				+ requestId + "]";
	}
	
}
