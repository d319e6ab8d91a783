/*
 * Fetches notices in the background and shows each one as a swipeable page in NoticeActivity.
 * doInBackground asks ListQuery for the list, then for every notice asks recordQuery for its
 * detail and copies the detail's memo onto the list entry. onPostExecute inflates one page view
 * per notice into activity.noticeItems, creates a matching indicator dot for each page, and
 * attaches NoticePagerAdapter and NoticePageChangeListener, which both read noticeItems and
 * dotViews. The raw list reply is kept in result so the UI step can choose a toast for "error" or
 * "fail".
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovel.api.ListQuery;

import org.json.JSONObject;

class LoadNoticeTask extends AsyncTask {
    final NoticeActivity activity;
    ListQuery        listQuery = new ListQuery();
    ProgressDialog   progressDialog     = null;
    String           result;
    /**
     * Id of the notice whose detail is being fetched; overwritten on each loop pass.
     */
    int              noticeId;

    public LoadNoticeTask(NoticeActivity activity) {
        this.activity = activity;
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(activity);
        }
        this.progressDialog.setMessage("请稍候...");
        this.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // "error" and "fail" are sentinel replies; any other reply is treated as a JSON payload
        // and parsed.
        result = listQuery.queryList(this.activity.context);
        if (!result.equals("error") && !result.equals("fail")) {
            activity.noticeList = activity.notice.parseJsonArray(listQuery.parseJsonArray(result));
            if (activity.noticeList != null) {
                for (int i = 0; i < activity.noticeList.size(); i++) {
                    // The notice id is cast to int for the record query.
                    noticeId = (int)activity.noticeList.get(i).getNoticeId();
                    String noticeResult = activity.recordQuery.queryRecord(activity.context, noticeId);
                    // A failed detail query leaves that entry's memo as parsed from the list and
                    // moves on to the next notice.
                    if (!noticeResult.equals("error") && !noticeResult.equals("fail")) {
                        JSONObject noticeJson = activity.recordQuery.parseJsonObject(noticeResult);
                        // activity.notice acts both as the parser and as the holder of the latest
                        // detail, so after the loop it holds the last notice fetched.
                        activity.notice = activity.notice.parseJson(noticeJson);
                        activity.noticeList.get(i).setMemo(activity.notice.getMemo().toString());
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Reads the field, not the parameter; both hold the same reply because doInBackground
        // returns it.
        if (!this.result.equals("error") && !this.result.equals("fail")) {
            if (activity.noticeList != null) {
                for (int i = 0; i < activity.noticeList.size(); i++) {
                    View viewPagerItem = LayoutInflater.from(activity.context).inflate(R.layout.myitem, null);
                    activity.titleView = (TextView) viewPagerItem.findViewById(R.id.newsnametxt);
                    activity.dateView = (TextView) viewPagerItem.findViewById(R.id.newsstimetxt);
                    activity.bodyView = (TextView) viewPagerItem.findViewById(R.id.newstxt);
                    activity.titleView.setText(activity.noticeList.get(i).getTitle().toString());
                    activity.dateView.setText(activity.noticeList.get(i).getTime().toString());
                    activity.bodyView.setText(activity.noticeList.get(i).getMemo().toString());
                    // Pages are appended, so any views already in noticeItems stay ahead of the
                    // new ones.
                    activity.noticeItems.add(viewPagerItem);
                }

                // One dot per page; NoticePageChangeListener loops over this array's length.
                activity.dotViews = new ImageView[activity.noticeItems.size()];
                activity.dotsLayout = (ViewGroup) activity.rootView.findViewById(R.id.viewGroup);
                activity.viewPager = (ViewPager) activity.rootView.findViewById(R.id.guidePages);

                //动态创建导航页图片
                for (int i = 0; i < activity.noticeItems.size(); i++) {
                    activity.dotView = new ImageView(activity);
                    activity.dotView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
                    activity.dotView.setPadding(20, 0, 20, 0);
                    activity.dotViews[i] = activity.dotView;
                    // With a single page no dot gets a background, so no indicator shows. With two
                    // or more pages the first dot is marked selected and the others plain, for
                    // example three pages give one highlighted dot and two plain ones.
                    if (i == 0) {
                        //默认选中第一张图片 
                        if (activity.noticeItems.size() != 1) {
                            activity.dotViews[i].setBackgroundResource(R.drawable.new_reminder);
                        }
                    } else {
                        if (activity.noticeItems.size() != 1) {
                            activity.dotViews[i].setBackgroundResource(R.drawable.page_indicator);
                        }
                    }
                    activity.dotsLayout.addView(activity.dotViews[i]);
                }
                // The adapter is set only after noticeItems is filled, because its getCount reads
                // that list's size.
                activity.viewPager.setAdapter(new NoticePagerAdapter(activity));
                activity.viewPager.setOnPageChangeListener(new NoticePageChangeListener(activity));
            }
        } else {
            if (this.result.equals("error")) {
                Toast.makeText(activity, "无最新通知！", 1000).show();
            } else if(this.result.equals("fail"))  {
                Toast.makeText(activity, "连接服务器超时！", 1000).show();
            }

        }
        // The progress dialog is closed on every path, including the error toasts.
        progressDialog.cancel();
        super.onPostExecute(activity.noticeItems);
    }

}
