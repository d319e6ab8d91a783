/*
 * Runs one card purchase with a progress dialog that stays up for the whole request, from task
 * creation until the server reply is handed back on the UI thread.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.api.PurchaseApi;

/** Sends BuyCard off the UI thread and shows the reply through PurchaseApi.showResult. */
class CardsBuyTask extends AsyncTask {
    final Activity activity;
    final PurchaseApi cardApi;
    String account, password;
    int cardType;
    double cash;
    ProgressDialog progressDialog;

    CardsBuyTask(Activity activity, PurchaseApi cardApi, String account, int cardType, double cash, String password) {
        this.activity = activity;
        this.cardApi = cardApi;
        this.account = account;
        this.cardType = cardType;
        this.cash = cash;
        this.password = password;
        // The dialog is shown in the constructor, so the task must be created on the UI thread,
        // and only onPostExecute closes it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // The account, card type, face value and password are fixed at construction; execute's
        // arguments are ignored.
        return cardApi.purchase(activity, account, cardType, cash, password);
    }

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.cancel();
        // The reply is cast to String, so purchase must return a String or null for this line to
        // pass.
        cardApi.showResult(activity, (String) result);
    }
}
