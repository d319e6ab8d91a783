/*
 * Queries on a background thread and updates the list on the UI thread. cardTypes is a static
 * cache shared by every CardsRecordList, so the menu is fetched only while it is null and is tried
 * again on the next run if the fetch failed. The task also serves as the list's refresh listener,
 * and each pull starts a new task with list.requestArgs rather than this task's args.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalrovel.api.ProductListApi;
import com.zalrovel.model.CardRecord;
import com.zalrovel.model.SaleItem;

/**
 * Loads the card menu once (type names, kept in cardTypes) and the card-sale records for args,
 * then rebinds the list. Pulling the list runs the same query again.
 */
class CardsRecordQueryTask extends AsyncTask implements RefreshCallback {
    final CardsRecordList list;
    Bundle args;
    String result;

    CardsRecordQueryTask(CardsRecordList list, Bundle args) {
        this.list = list;
        this.args = args;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (CardsRecordList.cardTypes == null) {
            ProductListApi api = new ProductListApi();
            String menu = api.queryProducts(list.getApplicationContext(), list.loginName);
            // "fail" and "error" are the failure answers; on either, cardTypes stays null and the
            // records query still goes ahead.
            if (!menu.equals("fail") && !menu.equals("error")) {
                CardsRecordList.cardTypes = new SaleItem().parseList(api.parseArray(menu));
            }
        }
        // Stored in a field as well, because onPostExecute reads the field rather than its
        // argument.
        result = list.cardRecordApi.queryOrders(list.getApplicationContext(), list.loginName, args.getInt("listid"),
                args.getString("fromdate"), args.getString("todate"), list.loginPassword);
        return result;
    }

    @Override
    protected void onPostExecute(Object value) {
        // On "fail" the adapter and records are left as they were; only the progress view is
        // hidden.
        if (result.equals("fail")) {
            Toast.makeText(list, "连接服务器超时！", 1000).show();
        } else {
            if (result.equals("error")) {
                Toast.makeText(list, "记录为空！", 1000).show();
                // "error" means no records: the list is rebound with null records and listId is
                // not changed.
                list.records = null;
            } else {
                list.records = list.cardRecordParser.parseList(list.cardRecordApi.parseArray(result));
                // listId takes the history id of the last parsed record, the anchor
                // CardsRecordItemClickListener sends to fetch the next page.
                list.listId = ((CardRecord) list.records.get(list.records.size() - 1)).getHistoryId();
            }
            list.recordList.setAdapter(new CardRecordAdapter(list, list.records));
            // Registered again on every answered query, so the next pull reaches a task built from
            // the current list.
            list.recordList.setOnRefreshListener(this);
            // Ends any pull-to-refresh that started this query.
            list.recordList.onRefreshComplete();
        }
        list.progressView.setVisibility(View.GONE);
        super.onPostExecute(value);
    }

    public void onRefresh() {
        new CardsRecordQueryTask(list, list.requestArgs).execute();
    }
}
