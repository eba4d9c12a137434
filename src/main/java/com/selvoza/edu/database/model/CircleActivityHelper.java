/*
 * Stores and reads rows of the circleactivity table as CircleActivityItem objects. Each method
 * opens a database from the helper built in the constructor, does one query, insert, update or
 * delete and closes it before returning. saveCircleActivity is the usual entry point for writing:
 * it checks for an existing id through query and then calls update or insert. Exceptions are
 * caught and printed, and callers get false or the rows read before the failure.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CircleActivityHelper {

	/**
	 * Created once in the constructor and used by every operation; close() releases it when the
	 * helper is no longer needed.
	 */
	private MySQLiteOpenHelper mHelper;

	public CircleActivityHelper(Context context) {
		openDatabase(context);
	}

	private void openDatabase(Context context) {
		mHelper = new MySQLiteOpenHelper(context);
	}

	public void close() {
		mHelper.close();
	}

	/**
	 * 保存CircleActivity数据,只需要判断id是否相同
	 */
	public boolean saveCircleActivity(CircleActivityItem item) {
		boolean flag = false;
		List<CircleActivityItem> result = query("circleactivity", null, "id = ?",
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
	 * 查询CircleActivity
	 */
	public List<CircleActivityItem> query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		List<CircleActivityItem> items = new ArrayList<CircleActivityItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor c = db.query("circleactivity", columns, selection, selectionArgs, groupBy, having,
					orderBy, limit);

			while (c.moveToNext()) {
				CircleActivityItem item = new CircleActivityItem();
				item._id = c.getInt(c.getColumnIndex("_id"));
				item.id = c.getInt(c.getColumnIndex("id"));
				item.circle_id = c.getInt(c.getColumnIndex("circle_id"));
				item.initiator = c.getString(c.getColumnIndex("initiator"));
				item.activity_content = c.getString(c.getColumnIndex("activity_content"));
				item.activity_name = c.getString(c.getColumnIndex("activity_name"));
				item.end_time = c.getLong(c.getColumnIndex("end_time"));
				item.member_sum = c.getInt(c.getColumnIndex("member_sum"));
				item.cancelFlag = c.getString(c.getColumnIndex("cancelFlag"));
				item.url = c.getString(c.getColumnIndex("url"));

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
	 * 插入一条CircleActivity
	 */
	public boolean insert(CircleActivityItem item) {

		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("id", item.id);
			values.put("circle_id", item.circle_id);
			values.put("initiator", item.initiator);
			values.put("activity_content", item.activity_content);
			values.put("activity_name", item.activity_name);
			values.put("end_time", item.end_time);
			values.put("member_sum", item.member_sum);
			values.put("cancelFlag", item.cancelFlag);
			values.put("url", item.url);
			// Writes nine columns, everything except _id; insert reports -1 on failure, which
			// becomes false.
			flag = db.insert("circleactivity", null, values) != -1;

			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 修订一条CircleActivity
	 */
	public boolean update(CircleActivityItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("circle_id", item.circle_id);
			values.put("initiator", item.initiator);
			values.put("activity_content", item.activity_content);
			values.put("activity_name", item.activity_name);
			values.put("end_time", item.end_time);
			values.put("member_sum", item.member_sum);
			values.put("cancelFlag", item.cancelFlag);
			values.put("url", item.url);

			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(item.id) };
			flag = db.update("circleactivity", values, whereClause, whereArgs) > 0;

			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除一条CircleActivity
	 */
	public boolean delete(int _id) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String whereClause = "_id = ?";
			String[] whereArgs = { String.valueOf(_id) };
			flag = db.delete("circleactivity", whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除一条CircleActivity
	 */
	public boolean delete(CircleActivityItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(item.id) };
			flag = db.delete("circleactivity", whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
