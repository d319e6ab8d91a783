/*
 * Keeps a SQLite table named dict of (_id, word, detail) rows. onCreate builds it, insertOrder
 * adds one row with the order id in word, deleteById removes a row by its generated _id, and
 * initTables drops and rebuilds the table. Every method takes the SQLiteDatabase from its caller,
 * so opening and closing the database stay with the caller.
 */
package com.zalrovel.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The paid orders whose result MainService still has to ask for: table dict (_id, word = order id, detail). */
public class DictDatabase extends SQLiteOpenHelper {

	public DictDatabase(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT means SQLite never reuses an _id from a deleted row.
		db.execSQL("CREATE TABLE IF NOT EXISTS dict (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, detail TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version increase discards every stored row, because the table is rebuilt rather than
		// migrated.
		initTables(db);
	}

	/** Starts the table afresh, as after a change of server. */
	public void initTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS dict");
		onCreate(db);
	}

	public void insertOrder(SQLiteDatabase db, String orderId, String detail) {
		ContentValues values = new ContentValues();
		values.put("word", orderId);
		values.put("detail", detail);
		db.insert("dict", null, values);
	}

	public void deleteById(SQLiteDatabase db, String id) {
		// The id is bound as a parameter; an id that matches no row deletes nothing.
		db.delete("dict", "_id = ?", new String[] { id });
	}
}
