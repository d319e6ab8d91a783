/*
 * Stores the picked start date on the list and shows it in startDateText as year, month and day
 * digits.
 */
package com.zalrovel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener2 implements DatePickerDialog.OnDateSetListener {
   final CardsRecordList list;
   StartDateSetListener2(CardsRecordList list) {
      this.list = list;
   }
   public void onDateSet(DatePicker dp, int year, int month, int day) {
      list.startYear = year;
      list.startMonth = month;
      list.startDay = day;
      // Picker months start at 0, so one is added only for the text; startMonth keeps the raw
      // value.
      list.startDateText.setText(new StringBuilder().append(list.startYear).append(CardsRecordList.padTwoDigits(list.startMonth + 1)).append(CardsRecordList.padTwoDigits(list.startDay)));
   }
}
