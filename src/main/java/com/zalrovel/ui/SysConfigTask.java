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
        activity.pathA = "SELECT sysname,website,ConnectMessage,set1,set2,ShopRootUrl " + "from sysconfig ;";

        try {
            activity.pathA = ByteArrayUtil.encode(activity.pathA.getBytes(
                        "gb2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        activity.pathB = activity.userInfoHelper.loadLogin(activity.context)[0];
        activity.pathC = activity.userInfoHelper.loadLogin(activity.context)[1];

        result = activity.updateService.querySysInfo(activity.context,
                activity.pathB, activity.pathA, activity.pathC);

        return result;
    }

    @Override
    protected void onPostExecute(final Object _result) {
        System.out.println("socketReturn:" + result);

        if (!result.equals("error") && !result.equals("fail")) {
            JSONArray jsonArray = activity.updateService.parseArray(result);
            Sysoptions.sysInfo.setEntries(
                activity.updateInfo.parseJsonArray(jsonArray));

            activity.list = Sysoptions.sysInfo.getEntries();
            activity.webText.setText(((SiteConfig) activity.list.get(0)).getSysName());
            activity.companyName.setText(((SiteConfig) activity.list.get(0))
                               .getSetting1().toString());
            activity.companyName2.setText(((SiteConfig) activity.list.get(0))
                                .getSetting2().toString());
            activity.connectMsg.setText(
                "联系信息: " +
                ((SiteConfig) activity.list.get(0)).getConnectMessage());
            activity.copyrightLayout.setVisibility(View.VISIBLE);
        }

        super.onPostExecute(_result);
    }
}
