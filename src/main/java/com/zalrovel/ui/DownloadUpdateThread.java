/*
 * Downloads an update package over HTTP on its own thread, streams it into a fixed file in the
 * root of external storage, and then asks the activity to refresh its UI. Network and file errors
 * are only printed. On failure postUiRefresh is never called, so the activity is not told.
 */
package com.zalrovel.ui;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadUpdateThread extends Thread {


	final ProductActivity activity;
	
	
	private final String url;

	DownloadUpdateThread(ProductActivity productactivity, String path) {
		
		activity = productactivity;
		url = path;
	}

	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse httpresponse = client.execute(get);
			HttpEntity httpentity = httpresponse.getEntity();
			long contentLength = httpentity.getContentLength();
			InputStream inputStream = httpentity.getContent();
			FileOutputStream fileOutputStream = null;
			// With no body stream nothing is written and no file is created, yet the refresh below
			// still runs.
			if (inputStream != null) {
				File file = new File(Environment.getExternalStorageDirectory(),
						"sohan_update.apk");
				fileOutputStream = new FileOutputStream(file);
				byte buffer[] = new byte[1024];
				int readLength = 0;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				do {
					int length = inputStream.read(buffer);
					if(length == -1) break;
					fileOutputStream.write(buffer, 0, length);
					readLength += length;
				} while(true);
				
			}
			if (fileOutputStream != null) {
				fileOutputStream.flush();
				fileOutputStream.close();
			}

			activity.postUiRefresh();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
