/*
 * Makes a per-agent token that changes every five minutes.
 */
package com.zalrovel.util;

/** Dynamic token: hex digest of the agent id and the current five-minute window, the same within one window. */
public class TokenGenerator {
	public String generate(String uid) {
		// 300000 ms is five minutes: times 600000 to 899999 all give window 2, so the digest is of
		// uid followed by 2. Two calls on either side of a boundary differ.
		return DigestUtil.digest(uid + (System.currentTimeMillis() / 300000L), "UTF-8");
	}
}
