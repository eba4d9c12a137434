/*
 * Keeps local circlemember rows in step with CircleMemberItem objects through a MySQLiteOpenHelper
 * made in the constructor. saveCircleMember finds a row by its id column with query and then calls
 * update or insert, while delete can remove by either id or the local _id column. insert, update,
 * delete and query each open a database handle and close it before returning; on any exception
 * they print the stack trace and return false or an empty list. close() releases the helper and
 * belongs after the last call.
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
 * 圈子成员
 */
public class CircleMemberHelper {

	private List<CircleMemberItem> circlemember = new ArrayList<CircleMemberItem>();
	private MySQLiteOpenHelper mHelper;

	public CircleMemberHelper(Context mContext) {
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
	public boolean saveCircleMember(CircleMemberItem item) {
		boolean result = false;
		// query returns an empty list on failure as well as on no match, so a failed lookup also
		// falls through to insert. Example: item.id 7 with a stored row whose id is 7 takes the
		// update path.
		List<CircleMemberItem> lis = query("circlemember", null,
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
	 * 通用查询（始终查询圈子成员表）
	 */
	public List<CircleMemberItem> query(String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List<CircleMemberItem> items = new ArrayList<CircleMemberItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			// columns must be null or include _id, id, circle_id and member_id, because
			// getColumnIndex gives -1 for a column not in the result, the getInt below then
			// throws, and the catch returns an empty list.
			Cursor cursor = db.query("circlemember", columns,
					selection, selectionArgs, groupBy, having, orderBy, limit);
			while (cursor.moveToNext()) {
				CircleMemberItem item = new CircleMemberItem();
				item._id = cursor.getInt(cursor
						.getColumnIndex("_id"));
				item.id = cursor
						.getInt(cursor.getColumnIndex("id"));
				item.circle_id = cursor.getInt(cursor
						.getColumnIndex("circle_id"));
				item.member_id = cursor.getInt(cursor
						.getColumnIndex("member_id"));
				items.add(item);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			// A failure partway through the rows returns the items collected before it.
			e.printStackTrace();
		}
		return items;
	}

	public boolean insert(CircleMemberItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("id", item.id);
			values.put("circle_id", item.circle_id);
			values.put("member_id", item.member_id);
			// _id is never put, so it is only read back by query; insert gives -1 on failure,
			// which becomes false.
			result = db.insert("circlemember", null, values) != -1;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean update(CircleMemberItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("circle_id", item.circle_id);
			// id stays out of the values since it is the key; every row with that id changes, and
			// true means at least one did.
			values.put("member_id", item.member_id);
			String where = "id = ?";
			String[] value = { String.valueOf(item.id) };
			result = db.update("circlemember", values, where, value) > 0;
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
			String where = "_id = ?";
			String[] value = { String.valueOf(_id) };
			result = db.delete("circlemember", where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean delete(CircleMemberItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String where = "id = ?";
			String[] value = { String.valueOf(item.id) };
			result = db.delete("circlemember", where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
