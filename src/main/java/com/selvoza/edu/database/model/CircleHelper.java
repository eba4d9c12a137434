/*
 * Stores and reads rows of the circle table as CircleItem objects. Each method gets a database
 * from the helper created in the constructor, does one statement and closes it, so the methods can
 * be called in any order. saveCircle chains query with update or insert to keep one write path for
 * both new and known circles. Exceptions become false or an incomplete list after being printed.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CircleHelper {

	/**
	 * Held for the life of this helper; each operation obtains its own database from it.
	 */
	private MySQLiteOpenHelper mHelper;

	public CircleHelper(Context context) {
		openDatabase(context);
	}

	private void openDatabase(Context context) {
		mHelper = new MySQLiteOpenHelper(context);
	}

	public void close() {
		mHelper.close();
	}

	/**
	 * 保存Circle数据，只需要判断id是否相同
	 */
	public boolean saveCircle(CircleItem item) {
		boolean flag = false;
		List<CircleItem> result = query("circle", null, "id = ?",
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
	 * 查询Circle
	 */
	public List<CircleItem> query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		List<CircleItem> items = new ArrayList<CircleItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor c = db.query("circle", columns, selection, selectionArgs, groupBy, having, orderBy,
					limit);

			while (c.moveToNext()) {
				CircleItem item = new CircleItem();
				item._id = c.getInt(c.getColumnIndex("_id"));
				item.id = c.getInt(c.getColumnIndex("id"));
				item.circle_name = c.getString(c.getColumnIndex("circle_name"));
				item.circle_type = c.getString(c.getColumnIndex("circle_type"));
				item.m1_member_id = c.getInt(c.getColumnIndex("m1_member_id"));
				item.m2_member_id = c.getInt(c.getColumnIndex("m2_member_id"));
				item.m3_member_id = c.getInt(c.getColumnIndex("m3_member_id"));
				item.create_time = c.getLong(c.getColumnIndex("create_time"));
				item.remark = c.getString(c.getColumnIndex("remark"));
				item.lastVoteTime = c.getLong(c.getColumnIndex("lastVoteTime"));
				item.recommendedFlag = c.getString(c.getColumnIndex("recommendedFlag"));
				item.circleManager = c.getInt(c.getColumnIndex("circleManager"));
				item.memberNum = c.getInt(c.getColumnIndex("memberNum"));
				item.activitiesNum = c.getInt(c.getColumnIndex("activitiesNum"));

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
	 * 插入一条Circle
	 */
	public boolean insert(CircleItem item) {
		boolean flag = false;
		try {

			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("id", item.id);
			values.put("circle_name", item.circle_name);
			values.put("circle_type", item.circle_type);
			values.put("m1_member_id", item.m1_member_id);
			values.put("m2_member_id", item.m2_member_id);
			values.put("m3_member_id", item.m3_member_id);
			values.put("create_time", item.create_time);
			values.put("remark", item.remark);
			values.put("lastVoteTime", item.lastVoteTime);
			values.put("recommendedFlag", item.recommendedFlag);
			values.put("circleManager", item.circleManager);
			values.put("memberNum", item.memberNum);
			values.put("activitiesNum", item.activitiesNum);
			// Inserts all thirteen columns except _id; a result of -1 turns into false.
			flag = db.insert("circle", null, values) != -1;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 修订一条Circle
	 */
	public boolean update(CircleItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("circle_name", item.circle_name);
			values.put("circle_type", item.circle_type);
			values.put("m1_member_id", item.m1_member_id);
			values.put("m2_member_id", item.m2_member_id);
			values.put("m3_member_id", item.m3_member_id);
			values.put("create_time", item.create_time);
			values.put("remark", item.remark);
			values.put("lastVoteTime", item.lastVoteTime);
			values.put("recommendedFlag", item.recommendedFlag);
			values.put("circleManager", item.circleManager);
			values.put("memberNum", item.memberNum);
			values.put("activitiesNum", item.activitiesNum);
			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(item.id) };
			flag = db.update("circle", values, whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除一条Circle
	 */
	public boolean delete(int _id) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String whereClause = "_id = ?";
			String[] whereArgs = { String.valueOf(_id) };
			flag = db.delete("circle", whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除一条Circle
	 */
	public boolean delete(CircleItem item) {
		boolean flag = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(item.id) };
			flag = db.delete("circle", whereClause, whereArgs) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
