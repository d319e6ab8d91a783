/*
 * Holds one ArrayList behind a getter and setter; nothing here creates the list, so it starts
 * null.
 */
package com.zalrovel.storage;

import java.util.ArrayList;

public class BankList
{
	private ArrayList items;

	public ArrayList getItems()
	{
		return items;
	}

	public void setItems(ArrayList items)
	{
		this.items = items;
	}	
}
