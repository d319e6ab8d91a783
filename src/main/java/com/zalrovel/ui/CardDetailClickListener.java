/*
 * Closes the card detail screen when its back button is clicked; clicks on any other view do
 * nothing.
 */
package com.zalrovel.ui;

import android.view.View;

class CardDetailClickListener implements View.OnClickListener {
   final CardInfoDetail detail;

   CardDetailClickListener(CardInfoDetail detail) {
      this.detail = detail;
   }

   public void onClick(View view) {
      if(view == detail.backButton) {
         detail.finish();
      }

   }
}
