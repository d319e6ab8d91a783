/*
 * Fetches the account's bank list for SysPaymentHint behind a progress dialog, then always asks
 * the screen to refill its bank spinner. The query runs only while hint.bankAccounts is null, so
 * accounts that are already loaded are kept.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.BankApi;
import com.zalrovel.model.BankAccount;

import org.json.JSONArray;

class HintLoadTask extends AsyncTask {
    final SysPaymentHint hint;
    public HintLoadTask(SysPaymentHint hint) {
        this.hint = hint;
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(hint);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }
    ProgressDialog progressDialog = null;
    BankApi bankApi = new BankApi();
    String result;

    @Override
    protected Object doInBackground(Object... args) {
        if(hint.bankAccounts == null)
            result = bankApi.queryBank(hint.context,hint.loginInfo[0]);
        return result;
    }

    @Override
    protected void onPostExecute(Object unusedObj) {
        // The reply is compared as text: "fail" means a timeout, "error" means bad data, and any
        // other value is parsed as a JSON array into bankAccounts.
        if(result.equals("fail")){
            Toast.makeText(hint.getApplicationContext(), "连接服务器超时！", Toast.LENGTH_LONG).show();
        } else if(result.equals("error")){
            Toast.makeText(hint.getApplicationContext(), "数据异常！", Toast.LENGTH_LONG).show();
        } else {
            BankAccount bankAccount = new BankAccount();
            JSONArray jsonArray = bankApi.parseArray(result);
            hint.bankAccounts = bankAccount.parseList(jsonArray);
        }
        // This runs on every outcome, so after a failure the spinner is filled from whatever
        // bankAccounts already holds.
        hint.fillBankSpinner();
        progressDialog.cancel();
        super.onPostExecute(unusedObj);
    }
}
