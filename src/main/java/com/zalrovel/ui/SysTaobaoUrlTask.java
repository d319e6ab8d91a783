/*
 * Fetches a payment URL for SysActivity's uid through serviceHelper in the background. On the UI
 * thread it opens the URL with an ACTION_VIEW intent. A null, empty, "error" or "fail" result
 * shows a toast instead.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;

class SysTaobaoUrlTask extends AsyncTask {
	SysTaobaoUrlTask(SysActivity activity) {
		this.activity = activity;
	}

	final SysActivity activity;
	String url;

	protected Object doInBackground(Object... params) {
		url = activity.serviceHelper.fetchPaymentUrl(activity.context,
				activity.uid);
		System.out.println("TaoBaoURL:" + url);
		return url;
	}

	protected void onPostExecute(Object result) {
		if (url != null && !url.equals("error") && !url.equals("fail") && !url.equals("")) {
			// A value without a dot is an encoded address, not a plain URL
			if (!url.contains(".")) {
				try {
					// ByteArrayUtil turns the string into bytes, which are read as gb2312. If that
					// charset is unavailable, the exception is printed and the value is opened
					// unchanged.
					url = new String(ByteArrayUtil.toBytes(url), "gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.getApplicationContext(), "请检查后台配置!",
					Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
	}
}
