/*
 * Holds a primary and a secondary ArrayList behind getters and setters; both stay null until set.
 */
package com.zalrovel.storage;

import java.util.ArrayList;

public class ProductLists
{
	private ArrayList primaryList = null;	

	private ArrayList secondaryList = null;

	public ArrayList getPrimaryList()
	{
		return primaryList;
	}

	public void setPrimaryList(ArrayList primaryList)
	{
		this.primaryList = primaryList;
	}

	public ArrayList getSecondaryList()
	{
		return secondaryList;
	}

	public void setSecondaryList(ArrayList secondaryList)
	{
		this.secondaryList = secondaryList;
	}

}
