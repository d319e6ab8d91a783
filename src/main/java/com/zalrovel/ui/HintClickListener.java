/*
 * Handles the send and back buttons of the payment hint screen. Send copies the amount text to
 * hint.amountText and does nothing unless a login is stored. It rejects a blank amount with a
 * toast and otherwise starts HintPaySubmitTask in mode "0".
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

class HintClickListener implements View.OnClickListener {
   final SysPaymentHint hint;

   HintClickListener(SysPaymentHint hint) {
      this.hint = hint;
   }

   public void onClick(View view) {
      if(view == hint.sendHintButton) {
         hint.amountText = hint.amountEdit.getText().toString();
         final String loginInfo[] =  hint.loginPrefs.loadLogin(hint.context);
         if(loginInfo[0] != null) {
            if(hint.amountText.trim().equals("")) {
               Toast.makeText(hint.context,"请您输入合法的金额！",Toast.LENGTH_SHORT).show();
            } else {
               // In mode "0", HintPaySubmitTask calls showDuplicateConfirm when the reply reports
               // an existing record.
               new HintPaySubmitTask(hint,"0").execute();
            }
         }
      } else if(view == hint.hintBackButton) {
         hint.finish();
      }
   }
}
