/*
 * Handles the record list's back and search buttons by view id. A search builds a new
 * list.requestArgs bundle with listid 0 and the text of the two date fields, then starts
 * CardsRecordQueryTask with that same bundle.
 */
package com.zalrovel.ui;

import android.os.Bundle;
import android.view.View;

class CardsSearchClickListener implements View.OnClickListener {
   final CardsRecordList list;

   CardsSearchClickListener(CardsRecordList list) {
      this.list = list;
   }

   public void onClick(View view) {
      if(view.getId() == R.id.cdback) {
         list.finish();
      } else if(view.getId() == R.id.cdsearchrecord) {
         list.requestArgs = new Bundle();
         list.requestArgs.putInt("listid",0);
         list.requestArgs.putString("fromdate",list.startDateText.getText().toString());
         list.requestArgs.putString("todate",list.endDateText.getText().toString());
         (new CardsRecordQueryTask(list,list.requestArgs)).execute();
      }

   }
}
