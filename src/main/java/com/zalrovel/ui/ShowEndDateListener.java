package com.zalrovel.ui;

import android.view.View;

/**
 * Any click opens the record list's dialog with id 1, whatever view was clicked.
 */
class ShowEndDateListener implements View.OnClickListener {
   final CardsRecordList list;

   ShowEndDateListener(CardsRecordList list) {
      this.list = list;
   }

   public void onClick(View view) {
      list.showDialog(1);
   }
}
