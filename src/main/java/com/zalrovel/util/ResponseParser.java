/*
 * Splits the server's ampersand-separated key=value replies into a map and converts shown amounts
 * to and from numbers; parseMessage builds on parseToMap.
 */
package com.zalrovel.util;

import java.util.HashMap;
import java.util.Map;

/** Reads the server's "Errorcode=…&Errormsg=…&Key=Value" replies and the "￥" amounts shown from them. */
public class ResponseParser {

	/** The Errormsg text of a reply; a reply without one is returned as it is. */
	public String parseMessage(String reply) {
		String message = parseToMap(reply).get("Errormsg");
		return message == null ? reply : message;
	}

	/** Every "Key=Value" pair of a reply; a key without a value maps to "". */
	public Map<String, String> parseToMap(String reply) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : reply.split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pieces with no = and pieces with an empty key, so Errorcode=0&=x&flag
			// gives only {Errorcode=0}; a repeated key keeps its last value.
			if (eq > 0) {
				// The value keeps any further = signs: K=a=b gives a=b.
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}

	/** An amount as shown ("￥12.50" or "12.5"); text that is no number counts as 0. */
	public float parseBalance(String amount) {
		try {
			return Float.parseFloat(amount.replace("￥", "").trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	public String formatAmount(double amount) {
		// Locale.US keeps a dot as the decimal separator; 12.5 gives 12.50.
		return String.format(java.util.Locale.US, "%.2f", amount);
	}
}
