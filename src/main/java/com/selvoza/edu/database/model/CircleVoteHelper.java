/*
 * Maps circlevote rows to CircleVoteItem objects and back through a MySQLiteOpenHelper created in
 * the constructor. saveCircleVote looks a vote up by its id column with query and then chooses
 * update or insert; delete removes rows by id or by the local _id column. insert, update, delete
 * and query each open a database handle and close it before returning, and on any exception print
 * the stack trace and return false or an empty list. close() releases the helper after the last
 * call.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票信息
 */
public class CircleVoteHelper {

	private MySQLiteOpenHelper mHelper;

	public CircleVoteHelper(Context mContext) {
		openDatabase(mContext);
	}

	/**
	 * 打开数据库
	 */
	private void openDatabase(Context mContext) {
		this.mHelper = new MySQLiteOpenHelper(mContext);
	}

	public void close() {
		this.mHelper.close();
	}

	/**
	 * 保存数据 存在就更新，不存在就插入
	 */
	public boolean saveCircleVote(CircleVoteItem item) {
		boolean result = false;
		// Any result row means update; an empty list, which query also returns after a failure,
		// means insert. Example: a vote with id 12 and no matching row is inserted with all eight
		// columns, id included.
		List<CircleVoteItem> lis = query("circlevote", null,
				"id = ?",
				new String[] { String.valueOf(item.id) }, null, null, null,
				null);
		if (lis.size() > 0) {
			if (update(item)) {
				result = true;
			}
		} else {
			if (insert(item)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 通用查询（始终查询投票表）
	 */
	public List<CircleVoteItem> query(String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List<CircleVoteItem> items = new ArrayList<CircleVoteItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			// A non-null columns projection must list every field read below, because
			// getColumnIndex returns -1 for an absent column and the read then throws into the
			// catch.
			Cursor cursor = db.query("circlevote", columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
			while (cursor.moveToNext()) {
				CircleVoteItem item = new CircleVoteItem();
				item._id = cursor.getInt(cursor
						.getColumnIndex("_id"));
				item.id = cursor
						.getInt(cursor.getColumnIndex("id"));
				item.contacts_id = cursor.getInt(cursor
						.getColumnIndex("contacts_id"));
				item.vote_post = cursor
						.getString(cursor
								.getColumnIndex("vote_post"));
				item.voter = cursor.getInt(cursor
						.getColumnIndex("voter"));
				// vote_time is read as a long to match the long field and the value insert and
				// update put.
				item.vote_time = cursor.getLong(cursor
						.getColumnIndex("vote_time"));
				item.candidate = cursor.getInt(cursor
						.getColumnIndex("candidate"));
				item.is_valid = cursor.getInt(cursor
						.getColumnIndex("is_valid"));
				item.weight = cursor.getInt(cursor
						.getColumnIndex("weight"));
				items.add(item);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			// The list returned after a failure holds only rows read before it.
			e.printStackTrace();
		}
		return items;
	}

	public boolean insert(CircleVoteItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("id", item.id);
			values.put("contacts_id", item.contacts_id);
			values.put("vote_post", item.vote_post);
			values.put("voter", item.voter);
			values.put("vote_time", item.vote_time);
			values.put("candidate", item.candidate);
			values.put("is_valid", item.is_valid);
			values.put("weight", item.weight);
			// _id is not put, so it is only read back by query; -1 from insert becomes false.
			result = db.insert("circlevote", null, values) != -1;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean update(CircleVoteItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Every column but id is rewritten, so fields left at their defaults in the item
			// overwrite stored values; id stays the key of the where clause.
			values.put("contacts_id", item.contacts_id);
			values.put("vote_post", item.vote_post);
			values.put("voter", item.voter);
			values.put("vote_time", item.vote_time);
			values.put("candidate", item.candidate);
			values.put("is_valid", item.is_valid);
			values.put("weight", item.weight);
			String where = "id = ?";
			String[] value = { String.valueOf(item.id) };
			result = db.update("circlevote", values, where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean delete(int _id) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			// Matches the local _id column; delete(CircleVoteItem) instead removes every row
			// sharing item.id.
			String where = "_id = ?";
			String[] value = { String.valueOf(_id) };
			result = db.delete("circlevote", where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean delete(CircleVoteItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String where = "id = ?";
			String[] value = { String.valueOf(item.id) };
			result = db.delete("circlevote", where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
