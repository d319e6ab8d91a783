/*
 * Downloads the update package on a background thread with a single HTTP GET and streams the
 * response body into a file in the external storage root. After the body is fully written and the
 * stream is closed, it calls postUiUpdate on the owning MoreActivity so that the UI can react. A
 * protocol or I/O failure only prints the stack trace, and postUiUpdate is not called in that
 * case.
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

/**
 * 下载安装包
 *
 */
class ApkDownloadThread extends Thread {
    final MoreActivity activity;

    /**
     * 下载路径
     */
    private final String url;

    ApkDownloadThread(final MoreActivity activity,
                      final String _url) {
        this.activity = activity;
        url = _url;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();

        HttpGet httpGet = new HttpGet(url);
        FileOutputStream fos = null;

        try {
            HttpResponse httpResponse = client.execute(httpGet);

            HttpEntity entity = httpResponse.getEntity();
            entity.getContentLength();

            InputStream in = entity.getContent();
            int index = 0;

            // A null content stream skips the copy, so no file is created.
            if (in != null) {
                File file = new File(
                        Environment.getExternalStorageDirectory(),
                        "sohan_update.apk");
                fos = new FileOutputStream(file);

                // The body is copied in 1 KB chunks, so the whole package is never held in memory;
                // for example, a 2500-byte body is read as 1024 + 1024 + 452 bytes, and read then
                // returns -1.
                byte[] buffer = new byte[1024];
                int len = 0;

                while ((len = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);

                    index += len;
                }
            }

            fos.flush();

            if (fos != null) {
                fos.close();
            }

            // This is reached only after every chunk has been written and the stream closed.
            activity.postUiUpdate();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
