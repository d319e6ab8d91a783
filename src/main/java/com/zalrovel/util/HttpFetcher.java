/*
 * Reads a URL's whole response body into memory and decodes it as UTF-8, with 15-second limits on
 * connecting and on each read.
 */
package com.zalrovel.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** GETs a URL and returns its body as UTF-8 text. */
public class HttpFetcher {
	public static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15 * 1000);
		connection.setReadTimeout(15 * 1000);
		// A status of 400 or higher makes getInputStream throw, so error bodies never reach the
		// caller; the exception passes up.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			return body.toString("UTF-8");
		} finally {
			// The connection is released even when the read fails.
			connection.disconnect();
		}
	}
}
