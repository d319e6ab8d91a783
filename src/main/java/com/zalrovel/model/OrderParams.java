package com.zalrovel.model;

public class OrderParams {
	private String first;

	private String second;

	private String third;

	public String getSecond()
	{
		return second;
	}

	public void setFirst(String order1)
	{
		this.first = order1;
	}

	public void setSecond(String order2)
	{
		this.second = order2;
	}

	public void setThird(String order3)
	{
		this.third = order3;
	}

}
