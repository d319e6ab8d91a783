/*
 * Stores the date picked for the end of the range on the list and writes it to endDateText as
 * year, month and day digits.
 */
package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener2 implements DatePickerDialog.OnDateSetListener {
   final CardsRecordList list;

   EndDateSetListener2(CardsRecordList list) {
     this.list = list;
   }

   public void onDateSet(DatePicker dp, int year, int month, int day) {
      list.endYear = year;
      list.endMonth = month;
      list.endDay = day;
      // Picker months start at 0, so one is added only for the text; endMonth keeps the picker's
      // 0-based value.
      list.endDateText.setText(new StringBuilder().append(list.endYear).append(CardsRecordList.padTwoDigits(list.endMonth + 1)).append(CardsRecordList.padTwoDigits(list.endDay)));
   }
}
