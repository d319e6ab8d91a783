/*
 * Dialog confirm handler that repeats the send checks of HintClickListener but submits in mode
 * "1". In that mode HintPaySubmitTask does not stop on a duplicate-record reply. The amount is
 * read again from amountEdit, and nothing is sent without a stored login.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.widget.Toast;

class  HintConfirmListener implements DialogInterface.OnClickListener {
    final SysPaymentHint hint;
    HintConfirmListener(SysPaymentHint hint){
        this.hint = hint;
    }
    public void onClick(DialogInterface dialog, int which) {
        hint.amountText = hint.amountEdit.getText().toString();
        final String loginInfo[] =  hint.loginPrefs.loadLogin(hint.context);
        if(loginInfo[0] != null) {
            if(hint.amountText.trim().equals("")) {
                Toast.makeText(hint.context,"请您输入合法的金额！",Toast.LENGTH_SHORT).show();
            } else {
                new HintPaySubmitTask(hint,"1").execute();
            }
        }
    }
}
