package com.zalrovel.ui;

import android.view.View;

/**
 * Any click opens the record list's dialog with id 0, whatever view was clicked.
 */
class ShowStartDateListener implements View.OnClickListener {
   final CardsRecordList list;
   ShowStartDateListener(CardsRecordList list) {
      this.list = list;
   }

   public void onClick(View view) {
      list.showDialog(0);
   }
}
