/*
 * Pairs an integer result code with a raw Map of parameters; both are set only by the constructor,
 * and the map is stored as given.
 */
package com.zalrovel.logic;

import java.util.Map;

public class ResultHolder {
	
	private int code;
	private Map params;

	public ResultHolder(int code, Map params) {
		this.code = code;
		this.params = params;
	}

	public int getCode() {
		return code;
	}

	public Map getParams() {
		return params;
	}

}
