/*
 * Turns a server JSON array into BankAccount rows via parseList, reading the keys bankid,
 * bankname, account, actname and memo. The rows are read back through getters; memo has no getter.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankAccount
{
	private int bankId;
	
	private String bankName;
	
	private String accountNumber;
	
	private String accountName;
	
	private String memo;

	public int getBankId()
	{
		return bankId;
	}

	public String getBankName()
	{
		return bankName;
	}

	public String getAccountNumber()
	{
		return accountNumber;
	}

	public String getAccountName()
	{
		return accountName;
	}
	
	/**
	 * Returns null for a null array. An element missing any key is printed and skipped, so the
	 * list can be shorter than the input.
	 */
	public ArrayList parseList(JSONArray jsonArray)
	{
		ArrayList tmpList = null;
		
		if(jsonArray != null)
		{
			tmpList = new ArrayList();
			
			int arrayLength = jsonArray.length();
			
			for(int i=0; i<arrayLength; i++)
			{
				try
				{
					BankAccount tmpAccount = new BankAccount();
					
					JSONObject subObject = jsonArray.getJSONObject(i);
					
					tmpAccount.bankId = subObject.getInt("bankid");
					
					tmpAccount.bankName = subObject.getString("bankname");
					
					tmpAccount.accountNumber = subObject.getString("account");
					
					tmpAccount.accountName = subObject.getString("actname");
					
					tmpAccount.memo = subObject.getString("memo");

					tmpList.add(tmpAccount);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return tmpList;
	}

}
