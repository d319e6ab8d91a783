/*
 * Wraps a map's entries in an org.json JSONObject.
 */
package com.zalrovel.util;

import java.util.Map;

import org.json.JSONObject;

public class JsonBuilder {
	public static JSONObject build(Map map) {
		return new JSONObject(map);
	}
}
