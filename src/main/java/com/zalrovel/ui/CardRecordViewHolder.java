package com.zalrovel.ui;

import android.widget.TextView;

/**
 * Plain holder for the four text views that CardRecordAdapter fills for each record row.
 */
class CardRecordViewHolder {
     TextView cardIdView;
     TextView cardNoView;
     TextView kindView;
     TextView timeView;
}
