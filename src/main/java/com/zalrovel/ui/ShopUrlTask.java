/*
 * Queries the sysconfig row for the logged-in account, stores the parsed entries in the static
 * Sysoptions.sysInfo, and opens the first entry's ShopRootUrl in a browser. doInBackground
 * re-encodes the SQL text before sending it. onPostExecute does nothing when the reply is null,
 * "error" or "fail".
 */
package com.zalrovel.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.zalrovel.model.SiteConfig;
import com.zalrovel.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;

@SuppressWarnings("rawtypes")
class ShopUrlTask extends AsyncTask {
    String result;
    final Sysoptions options;
    ShopUrlTask(Sysoptions options) {
        this.options = options;
    }
    @Override
    protected Object doInBackground(Object... args) {
        String sql = "SELECT sysname,website,ConnectMessage,set1,set2,ShopRootUrl from sysconfig ;";
        try {
            // The query is converted to gb2312 bytes and back through ByteArrayUtil; if that
            // charset is missing, the plain text is sent instead.
            sql = ByteArrayUtil.bytesToString(sql.getBytes("gb2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        result = options.sysInfoApi.querySysInfo(options.context, options.loginInfo[0], sql, options.loginInfo[1]);
        return result;
    }
    @Override
    protected void onPostExecute(Object unusedObj) {
        if (result == null || result.equals("error") || result.equals("fail")) {
            //DO NOTHING
        } else {
            JSONArray jsonArray = options.sysInfoApi.parseArray(result);
            Sysoptions.sysInfo.setEntries(options.siteConfig.parseJsonArray(jsonArray));
            Uri uri = Uri.parse(((SiteConfig) Sysoptions.sysInfo.getEntries().get(0)).getShopRootUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Naming the stock browser component makes startActivity throw
            // ActivityNotFoundException on devices where it is absent, and the catch handles that
            // case.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            try {
                options.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no stock browser on this device: let the system pick one
                intent.setComponent(null);
                options.startActivity(intent);
            }
            System.out.println("ShopURL:" + ((SiteConfig) Sysoptions.sysInfo.getEntries().get(0)).getShopRootUrl());
        }
        super.onPostExecute(unusedObj);
    }
}
