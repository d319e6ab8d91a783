/*
 * Converts between bytes and standard Base64 text; decoding trims surrounding whitespace first,
 * such as a trailing newline.
 */
package com.zalrovel.util;

import java.util.Base64;

/** The socket's line encoding: Base64 on one line, so a whole request or reply fits one text line. */
public class Codec {
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text.trim());
	}
}
