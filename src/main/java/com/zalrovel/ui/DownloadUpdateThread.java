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

	DownloadUpdateThread(ProductActivity productactivity, String s) {
		
		activity = productactivity;
		url = s;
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
			if (inputStream != null) {
				File file = new File(Environment.getExternalStorageDirectory(),
						"sohan_update.apk");
				fileOutputStream = new FileOutputStream(file);
				byte byte1[] = new byte[1024];
				int readLength = 0;
				do {
					int l = inputStream.read(byte1);
					if(l == -1) break;
					fileOutputStream.write(byte1, 0, l);
					readLength += l;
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
