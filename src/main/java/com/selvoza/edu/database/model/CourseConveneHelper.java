/*
 * Stores classroom convene records in the courseconvene table through a MySQLiteOpenHelper built
 * in the constructor. saveCourseConvene finds a record by its id column via query and then updates
 * or inserts it; the two delete overloads match either id or the local _id column. insert, update,
 * delete and query each open a database handle and close it when done, and after any exception
 * print the stack trace and return false or an empty list. close() shuts the helper after the last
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
 * 课堂召集
 */
public class CourseConveneHelper {

	private List<CourseConveneItem> courseconvenes = new ArrayList<CourseConveneItem>();
	private MySQLiteOpenHelper mHelper;

	public CourseConveneHelper(Context mContext) {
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
	public boolean saveCourseConvene(CourseConveneItem item) {
		boolean result = false;
		// Only the id column decides between paths; since a failed query also yields an empty
		// list, a lookup failure leads to insert.
		List<CourseConveneItem> lis = query("courseconvene", null,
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
	 * 通用查询（始终查询课堂召集表）
	 */
	public List<CourseConveneItem> query(String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List<CourseConveneItem> items = new ArrayList<CourseConveneItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			// With a non-null columns array, each of the eight columns read below must be in it,
			// or getColumnIndex returns -1, the read throws, and an empty list comes back.
			Cursor cursor = db.query("courseconvene", columns,
					selection, selectionArgs, groupBy, having, orderBy, limit);
			while (cursor.moveToNext()) {
				CourseConveneItem item = new CourseConveneItem();
				item._id = cursor.getInt(cursor
						.getColumnIndex("_id"));
				item.id = cursor
						.getInt(cursor.getColumnIndex("id"));
				item.course_name = cursor
						.getString(cursor
								.getColumnIndex("course_name"));
				item.course_type = cursor
						.getString(cursor
								.getColumnIndex("course_type"));
				// course_time is read with getLong to keep the full long stored by insert and
				// update.
				item.course_time = cursor
						.getLong(cursor
								.getColumnIndex("course_time"));
				item.description = cursor
						.getString(cursor
								.getColumnIndex("description"));
				item.course_id = cursor
						.getInt(cursor
								.getColumnIndex("course_id"));
				item.convener = cursor.getInt(cursor
						.getColumnIndex("convener"));
				items.add(item);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			// Items collected before a failure are still returned.
			e.printStackTrace();
		}
		return items;
	}

	public boolean insert(CourseConveneItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// _id is not put and is only read back by query; -1 from insert becomes false.
			values.put("id", item.id);
			values.put("course_name", item.course_name);
			values.put("course_type", item.course_type);
			values.put("course_time", item.course_time);
			values.put("description", item.description);
			values.put("course_id", item.course_id);
			values.put("convener", item.convener);
			result = db.insert("courseconvene", null, values) != -1;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean update(CourseConveneItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// All fields except id are written back, so an item built with only some fields set
			// replaces the others with its defaults, such as "" for text.
			values.put("course_name", item.course_name);
			values.put("course_type", item.course_type);
			values.put("course_time", item.course_time);
			values.put("description", item.description);
			values.put("course_id", item.course_id);
			values.put("convener", item.convener);
			String where = "id = ?";
			String[] value = { String.valueOf(item.id) };
			result = db.update("courseconvene", values, where, value) > 0;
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
			// Matches local _id; delete(CourseConveneItem) removes all rows with item.id.
			String where = "_id = ?";
			String[] value = { String.valueOf(_id) };
			result = db.delete("courseconvene", where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean delete(CourseConveneItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String where = "id = ?";
			String[] value = { String.valueOf(item.id) };
			result = db.delete("courseconvene", where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
