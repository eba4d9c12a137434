/*
 * Stores and reads rows of the apply table as ApplyItem objects. Every public method opens a
 * database through the helper made in the constructor, performs a single operation and closes it
 * again, so no connection stays open between calls. saveApply and insertApply both look a row up
 * with query and then call either update or insert, differing only in which columns decide that a
 * row already exists. The delete overloads remove rows by a free selection, by the local _id or by
 * the id field. Exceptions are printed and returned as false, or as an empty or partial list.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplyHelper {

	/**
	 * One instance per helper; every operation asks it for a fresh database and closes that
	 * database itself.
	 */
	private MySQLiteOpenHelper mHelper;

	public ApplyHelper(Context context) {
		openDatabase(context);
	}

	private void openDatabase(Context context) {
		mHelper = new MySQLiteOpenHelper(context);
	}

	public void close() {
		mHelper.close();
	}

	/**
	 * 保存Apply数据,只需要判断id是否相同
	 */
	public boolean saveApply(ApplyItem item) {
		boolean flag = false;
		List<ApplyItem> result = query("apply", null, "id = ?",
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
	 * 保存Apply报名信息,按course_id和member_id判断是否已存在
	 */
	public boolean insertApply(ApplyItem item) {
		boolean flag = false;
		List<ApplyItem> result = query("apply", null, "course_id = ? AND member_id = ?",
				new String[] { String.valueOf(item.course_id), String.valueOf(item.member_id) }, null, null, null, null);
		if (result.size() > 0) {
			if (update(item, "course_id = ? AND member_id = ?",
					new String[] { String.valueOf(item.course_id), String.valueOf(item.member_id) })) {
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
	 * 查询Apply
	 */
	public List<ApplyItem> query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		List<ApplyItem> items = new ArrayList<ApplyItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor c = db.query("apply", columns, selection, selectionArgs, groupBy, having, orderBy,
					limit);

			while (c.moveToNext()) {
				ApplyItem item = new ApplyItem();
				item._id = c.getInt(c.getColumnIndex("_id"));
				item.id = c.getInt(c.getColumnIndex("id"));
				item.course_id = c.getInt(c.getColumnIndex("course_id"));
				item.member_id = c.getInt(c.getColumnIndex("member_id"));
				item.is_pay = c.getInt(c.getColumnIndex("is_pay"));
				item.apply_time = c.getLong(c.getColumnIndex("apply_time"));
				item.is_cancel = c.getString(c.getColumnIndex("is_cancel"));
				item.is_confirmed = c.getString(c.getColumnIndex("is_confirmed"));
				item.confirmed_time = c.getLong(c.getColumnIndex("confirmed_time"));
				item.confirmed_by = c.getInt(c.getColumnIndex("confirmed_by"));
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
	 * 插入一条Apply
	 */
	public boolean insert(ApplyItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("id", item.id);
			values.put("course_id", item.course_id);
			values.put("member_id", item.member_id);
			values.put("is_pay", item.is_pay);
			values.put("apply_time", item.apply_time);
			values.put("is_cancel", item.is_cancel);
			values.put("is_confirmed", item.is_confirmed);
			values.put("confirmed_time", item.confirmed_time);
			values.put("confirmed_by", item.confirmed_by);
			// A result of -1 marks a failed insert; _id is left for the table to assign.
			flag = db.insert("apply", null, values) != -1;

			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 修订一条Apply
	 */
	public boolean update(ApplyItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("course_id", item.course_id);
			values.put("member_id", item.member_id);
			values.put("is_pay", item.is_pay);
			values.put("apply_time", item.apply_time);
			values.put("is_cancel", item.is_cancel);
			values.put("is_confirmed", item.is_confirmed);
			values.put("confirmed_time", item.confirmed_time);
			values.put("confirmed_by", item.confirmed_by);

			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(item.id) };
			flag = db.update("apply", values, whereClause, whereArgs) > 0;

			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 修订一条Apply
	 */
	public boolean update(ApplyItem item, String selection, String[] selectionArgs) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("course_id", item.course_id);
			values.put("member_id", item.member_id);
			values.put("is_pay", item.is_pay);
			values.put("apply_time", item.apply_time);
			values.put("is_cancel", item.is_cancel);
			values.put("is_confirmed", item.is_confirmed);
			values.put("confirmed_time", item.confirmed_time);
			values.put("confirmed_by", item.confirmed_by);

			flag = db.update("apply", values, selection, selectionArgs) > 0;

			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除Apply
	 */
	public boolean delete(String selection, String[] selectionArgs) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			flag = db.delete("apply", selection, selectionArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除一条Apply
	 */
	public boolean delete(int _id) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String whereClause = "_id = ?";
			String[] whereArgs = { String.valueOf(_id) };
			flag = db.delete("apply", whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除一条Apply
	 */
	public boolean delete(ApplyItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(item.id) };
			flag = db.delete("apply", whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
