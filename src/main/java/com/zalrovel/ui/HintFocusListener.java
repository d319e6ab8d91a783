/*
 * Makes the view visible whenever its focus changes, both when it gains focus and when it loses
 * it.
 */
package com.zalrovel.ui;

import android.view.View;

class HintFocusListener implements View.OnFocusChangeListener {
   final SysPaymentHint hint;

   HintFocusListener(SysPaymentHint hint) {
      this.hint = hint;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      view.setVisibility(View.VISIBLE);
   }
}
