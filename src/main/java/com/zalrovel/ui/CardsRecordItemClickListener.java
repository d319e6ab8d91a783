/*
 * Handles taps on the card-sale record list, where the row id tells an ordinary card row from the
 * load-more footer. The paging request carries its own copy of the user and date range, so it
 * needs nothing further from this listener.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovel.logic.MainService;
import com.zalrovel.logic.ResultHolder;

import java.util.HashMap;

/**
 * A card row opens CardInfoDetail with its card id ("cardsid"). The "更多" row (id -1) queues
 * MainService task 8 for the page after listId in the current date range.
 */
class CardsRecordItemClickListener implements AdapterView.OnItemClickListener {
    final CardsRecordList list;

    CardsRecordItemClickListener(CardsRecordList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id comes from the adapter's getItemId; every value but -1 is taken as a card id and
        // passed on as a long.
        if (id != -1L) {
            Intent intent = new Intent(list, CardInfoDetail.class);
            intent.putExtra("cardsid", id);
            list.startActivity(intent);
        } else {
            // The map holds listid (the history id of the last loaded record), the context, the
            // login name and password, and both dates exactly as the fields show them, even if
            // edited since the last query.
            HashMap data = new HashMap();
            data.put("listid", list.listId);
            data.put("con", list.context);
            data.put("uid", list.loginName);
            data.put("TimeStart", list.startDateText.getText().toString());
            data.put("TimeEnd", list.endDateText.getText().toString());
            data.put("psw", list.loginPassword);
            // Only queued here; this listener neither waits for the result nor shows it.
            MainService.addPendingTask(new ResultHolder(8, data));
        }
    }
}
