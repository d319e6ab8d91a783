/*
 * Hashes a text's bytes, in the named charset, with MD5 and writes the 16-byte result as 32
 * lower-case hex digits.
 */
package com.zalrovel.util;

import java.security.MessageDigest;

/** Hex MD5 of a text's bytes in the given charset, as the requests are signed with. */
public class DigestUtil {
	public static String digest(String text, String charset) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// Masking with 0xff turns a negative byte such as -1 into 255, printed as ff
				// instead of a sign-extended value.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// An unknown charset name ends up here as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
