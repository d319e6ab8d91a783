/*
 * Forwards every call to Codec, so encode and bytesToString are one Base64 encoding under two
 * names, and decode and toBytes are its inverse.
 */
package com.zalrovel.util;

/** The byte codec of the HTTP envelope and of the QueryDataSet text: the same line encoding as Codec. */
public class ByteArrayUtil {
	public static String encode(byte[] data) {
		return Codec.encode(data);
	}

	public static byte[] decode(String text) {
		return Codec.decode(text);
	}

	public static String bytesToString(byte[] data) {
		return encode(data);
	}

	public static byte[] toBytes(String text) {
		return decode(text);
	}
}
