/*
 * Reads only the number column of the call log, newest call first, keeps each number once at its
 * newest position, and shows them in a one-line list. A tap returns that number as a string and
 * closes the screen.
 */
package com.zalrovel.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 最近联系人：列出最近通话的号码，点选后以 "number" 返回给 PayTelConfirmActivity。
 */
public class ContactsLatest extends ListActivity {
	private ArrayList<String> numbers = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER }, null, null, CallLog.Calls.DATE + " DESC");
		// A null cursor leaves the list empty rather than failing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Older calls to a number already listed are skipped, so each number appears once,
				// at the place of its latest call.
				if (!numbers.contains(cursor.getString(0))) {
					numbers.add(cursor.getString(0));
				}
			}
			// Closed once read; the list keeps its own strings.
			cursor.close();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, numbers));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes numbers directly because the adapter shows that very list.
		setResult(RESULT_OK, new Intent().putExtra("number", numbers.get(position)));
		finish();
	}
}
