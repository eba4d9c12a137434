/*
 * Stores and reads rows of the activitymember table as ActivityMemberItem objects. Each public
 * method gets a database from the helper made in the constructor, runs one query, insert, update
 * or delete, and closes that database before it returns, so the calls need no set order. The two
 * save methods run query first and then choose update or insert from its result. Exceptions are
 * caught and printed, and the caller sees false or an empty or partial list instead.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityMemberHelper {

	/**
	 * Shared by every method of this instance; each call asks it for its own readable or writable
	 * database.
	 */
	private MySQLiteOpenHelper mHelper;

	public ActivityMemberHelper(Context context) {
		openDatabase(context);
	}

	private void openDatabase(Context context) {
		mHelper = new MySQLiteOpenHelper(context);
	}

	public void close() {
		mHelper.close();
	}

	/**
	 * 保存ActivityMember数据,只需要判断id是否相同
	 */
	public boolean saveActivityMember(ActivityMemberItem item) {
		boolean flag = false;
		List<ActivityMemberItem> result = query("activitymember", null, "id = ?",
				new String[] { String.valueOf(item.id) }, null, null, null, null);
		if (result.size() > 0) {
			if (update(item)) {
				flag = true;
			}
		} else {
			if (insert(item)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 保存ActivityMember数据,按activity_id和member_id判断是否已存在
	 */
	public boolean saveActivityMember2(ActivityMemberItem item) {
		boolean flag = false;
		List<ActivityMemberItem> result = query("activitymember", null, "activity_id = ? AND member_id = ?",
				new String[] { String.valueOf(item.activity_id), String.valueOf(item.member_id) }, null, null, null,
				null);
		if (result.size() > 0) {
			if (update(item, "activity_id = ? AND member_id = ?",
					new String[] { String.valueOf(item.activity_id), String.valueOf(item.member_id) })) {
				flag = true;
			}
		} else {
			if (insert(item)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 查询ActivityMember
	 */
	public List<ActivityMemberItem> query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		List<ActivityMemberItem> items = new ArrayList<ActivityMemberItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor c = db.query("activitymember", columns, selection, selectionArgs, groupBy, having,
					orderBy, limit);

			while (c.moveToNext()) {
				ActivityMemberItem item = new ActivityMemberItem();
				item._id = c.getInt(c.getColumnIndex("_id"));
				item.id = c.getInt(c.getColumnIndex("id"));
				item.activity_id = c.getInt(c.getColumnIndex("activity_id"));
				item.member_id = c.getInt(c.getColumnIndex("member_id"));
				item.response_time = c.getLong(c.getColumnIndex("response_time"));
				items.add(item);
			}
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 插入一条ActivityMember
	 */
	public boolean insert(ActivityMemberItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("id", item.id);
			values.put("activity_id", item.activity_id);
			values.put("member_id", item.member_id);
			values.put("response_time", item.response_time);
			// SQLiteDatabase.insert returns -1 on error, so any other row id counts as success;
			// _id is not supplied here.
			flag = db.insert("activitymember", null, values) != -1;

			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 修订一条ActivityMember
	 */
	public boolean update(ActivityMemberItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("activity_id", item.activity_id);
			values.put("member_id", item.member_id);
			values.put("response_time", item.response_time);

			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(item.id) };
			flag = db.update("activitymember", values, whereClause, whereArgs) > 0;

			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 按条件修订ActivityMember
	 */
	public boolean update(ActivityMemberItem item, String selection, String[] selectionArgs) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("activity_id", item.activity_id);
			values.put("member_id", item.member_id);
			values.put("response_time", item.response_time);

			flag = db.update("activitymember", values, selection, selectionArgs) > 0;

			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除一条ActivityMember
	 */
	public boolean delete(int _id) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String whereClause = "_id = ?";
			String[] whereArgs = { String.valueOf(_id) };
			flag = db.delete("activitymember", whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除一条ActivityMember
	 */
	public boolean delete(ActivityMemberItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(item.id) };
			flag = db.delete("activitymember", whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
