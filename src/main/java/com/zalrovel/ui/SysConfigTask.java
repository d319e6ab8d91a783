package com.zalrovel.ui;

import android.os.AsyncTask;
import android.view.View;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;

import com.zalrovel.model.SiteConfig;
import com.zalrovel.util.ByteArrayUtil;

/**
 * 获取网站配置(公司信息，联系方式等)
 */
class SysConfigTask extends AsyncTask<Object, Void, Object> {
    final MoreActivity activity;

    String result;

    SysConfigTask(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        activity.sqlQuery = "SELECT sysname,website,ConnectMessage,set1,set2,ShopRootUrl " + "from sysconfig ;";

        try {
            // If GB2312 is not supported, the stack trace is printed and the plain query text is
            // sent unencoded.
            activity.sqlQuery = ByteArrayUtil.encode(activity.sqlQuery.getBytes(
                        "gb2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // loadLogin is called twice: index 0 supplies the name and index 1 the password.
        activity.loginName = activity.loginPrefs.loadLogin(activity.context)[0];
        activity.loginPassword = activity.loginPrefs.loadLogin(activity.context)[1];

        result = activity.sysInfoApi.querySysInfo(activity.context,
                activity.loginName, activity.sqlQuery, activity.loginPassword);

        return result;
    }

    @Override
    protected void onPostExecute(final Object _result) {
        System.out.println("socketReturn:" + result);

        if (!result.equals("error") && !result.equals("fail")) {
            JSONArray jsonArray = activity.sysInfoApi.parseArray(result);
            // The parsed list is kept in Sysoptions.sysInfo, so other code reading it sees the
            // same entries as this activity.
            Sysoptions.sysInfo.setEntries(
                activity.siteConfig.parseJsonArray(jsonArray));

            activity.siteConfigs = Sysoptions.sysInfo.getEntries();
            // Only the first entry is displayed, so the reply is expected to contain at least one
            // row.
            activity.webText.setText(((SiteConfig) activity.siteConfigs.get(0)).getSysName());
            activity.companyName.setText(((SiteConfig) activity.siteConfigs.get(0))
                               .getSetting1().toString());
            activity.companyName2.setText(((SiteConfig) activity.siteConfigs.get(0))
                                .getSetting2().toString());
            activity.connectMsg.setText(
                "联系信息: " +
                ((SiteConfig) activity.siteConfigs.get(0)).getConnectMessage());
            activity.copyrightLayout.setVisibility(View.VISIBLE);
        }

        super.onPostExecute(_result);
    }
}
