/*
 * Sends a payment request from SysPaymentHint and reports the reply. doInBackground passes the
 * memo field's tag, the amount text, the memo text, the mode and the stored login to
 * hintSubmitter.submitPayment. onPostExecute then chooses between a duplicate prompt, a message
 * that clears the inputs, and an error message.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.util.ResponseParser;

class HintPaySubmitTask extends AsyncTask{
    String payMode;
    final SysPaymentHint hint;
    @SuppressWarnings("unused")
    public HintPaySubmitTask(SysPaymentHint hint,String payMode) {
        this.hint = hint;
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(hint);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
        this.payMode = payMode;

    }
    ProgressDialog progressDialog = null;
    String result;

    @Override
    protected Object doInBackground(Object... args) {
        // amountText must be set by the caller before execute, because this call runs later on a
        // worker thread.
        result = hint.hintSubmitter.submitPayment(hint.context,hint.loginInfo[0],hint.memoEdit.getTag().toString(),
                hint.amountText, hint.memoEdit.getText().toString(),payMode,hint.loginInfo[1]);
        return result;
    }

    @Override
    protected void onPostExecute(Object unusedObj) {
        if(result.equals("fail")){
            Toast.makeText(hint.getApplicationContext(), "服务器连接异常!", Toast.LENGTH_LONG).show();
        } else {
            // A reply containing code 0000 is accepted. In mode "0", a reply that also contains
            // the duplicate-record phrase opens showDuplicateConfirm instead of the normal
            // message.
            if(result.contains("Errorcode=0000")){
                if(payMode.equals("0")&&(result.contains("请款记录已经存在"))){
                    hint.showDuplicateConfirm();
                }else{
                    hint.showMessage(new ResponseParser().parseMessage(result));
                    // The inputs are cleared only after an accepted, non-duplicate reply, so a
                    // failed request can be sent again without retyping.
                    hint.memoEdit.setText("");
                    hint.amountEdit.setText("");
                }
            }
            else{
                hint.showMessage(new ResponseParser().parseMessage(result));
            }
        }
        progressDialog.cancel();
        super.onPostExecute(unusedObj);
    }
}
