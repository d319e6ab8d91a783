/*
 * Holds one ArrayList behind a getter and setter; the list starts null until setItems is called.
 */
package com.zalrovel.storage;

import java.util.ArrayList;

public class CardList
{
	private ArrayList items = null;	

	public ArrayList getItems()
	{
		return items;
	}

	public void setItems(ArrayList items)
	{
		this.items = items;
	}

}
