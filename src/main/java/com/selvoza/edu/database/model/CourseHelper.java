/*
 * Persists course records in the course table through a MySQLiteOpenHelper created in the
 * constructor. saveCourse checks for an existing row by its id column with query and then chooses
 * update or insert, so id acts as the key while the local _id column is only read back and matched
 * by delete(int). insert, update, delete and query each open a database handle and close it before
 * returning, and on any exception print the stack trace and return false or an empty list. close()
 * releases the helper once the caller is done.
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
 * 课程
 */
public class CourseHelper {

	private MySQLiteOpenHelper mHelper;

	public CourseHelper(Context mContext) {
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
	public boolean saveCourse(CourseItem item) {
		boolean result = false;
		// The selection is "id = ?" bound to item.id. A failed lookup also returns an empty list,
		// so it leads to insert. Example: item.id 30 with one matching row updates that row; with
		// none, a new row is inserted.
		List<CourseItem> lis = query("course", null, "id"
				+ " = ?", new String[] { String.valueOf(item.id) }, null, null,
				null, null);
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
	 * 通用查询（始终查询课程表）
	 */
	public List<CourseItem> query(String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List<CourseItem> items = new ArrayList<CourseItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			// A non-null columns array must hold every column read below; getColumnIndex returns
			// -1 for a missing one, the read throws, and the catch hands back the rows built so
			// far, which is none.
			Cursor cursor = db.query("course", columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
			while (cursor.moveToNext()) {
				CourseItem item = new CourseItem();
				item._id = cursor.getInt(cursor
						.getColumnIndex("_id"));
				item.id = cursor
						.getInt(cursor.getColumnIndex("id"));
				item.course_name = cursor
						.getString(cursor
								.getColumnIndex("course_name"));
				// curriculum_time, end_time, apply_end_time, create_time and canceled_time are all
				// read with getLong to match the long fields.
				item.curriculum_time = cursor
						.getLong(cursor
								.getColumnIndex("curriculum_time"));
				item.end_time = cursor.getLong(cursor
						.getColumnIndex("end_time"));
				item.teach_teacher = cursor
						.getInt(cursor
								.getColumnIndex("teach_teacher"));
				item.description = cursor
						.getString(cursor
								.getColumnIndex("description"));
				item.address = cursor.getString(cursor
						.getColumnIndex("address"));
				item.class_hours = cursor.getInt(cursor
						.getColumnIndex("class_hours"));
				item.intro = cursor.getString(cursor
						.getColumnIndex("intro"));
				item.status = cursor.getString(cursor
						.getColumnIndex("status"));
				item.apply_end_time = cursor.getLong(cursor
						.getColumnIndex("apply_end_time"));
				item.min_person = cursor.getInt(cursor
						.getColumnIndex("min_person"));
				item.max_person = cursor.getInt(cursor
						.getColumnIndex("max_person"));
				item.willnum = cursor.getInt(cursor
						.getColumnIndex("willnum"));
				// price is the only column read as a double, matching the double the item stores
				// and insert puts.
				item.price = cursor.getDouble(cursor
						.getColumnIndex("price"));
				item.like_num = cursor.getInt(cursor
						.getColumnIndex("like_num"));
				// creator is read as text, while teach_teacher and canceled_by are read as ints,
				// following the field types in CourseItem.
				item.creator = cursor.getString(cursor
						.getColumnIndex("creator"));
				item.create_time = cursor.getLong(cursor
						.getColumnIndex("create_time"));
				item.is_course = cursor.getString(cursor
						.getColumnIndex("is_course"));
				item.is_template = cursor.getString(cursor
						.getColumnIndex("is_template"));
				item.course_imgpath = cursor.getString(cursor
						.getColumnIndex("course_imgpath"));
				item.canceled_time = cursor.getLong(cursor
						.getColumnIndex("canceled_time"));
				item.canceled_explaination = cursor
						.getString(cursor
								.getColumnIndex("canceled_explaination"));
				item.canceled_by = cursor.getInt(cursor
						.getColumnIndex("canceled_by"));
				items.add(item);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			// After a failure the list keeps whatever rows were built before it.
			e.printStackTrace();
		}
		return items;
	}

	public boolean insert(CourseItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// _id is not put; it is only read back by query. teacher_name and routing on the item
			// are not stored.
			values.put("id", item.id);
			values.put("course_name", item.course_name);
			values.put("curriculum_time",
					item.curriculum_time);
			values.put("end_time", item.end_time);
			values.put("teach_teacher", item.teach_teacher);
			values.put("description", item.description);
			values.put("address", item.address);
			values.put("class_hours", item.class_hours);
			values.put("intro", item.intro);
			values.put("status", item.status);
			values.put("apply_end_time", item.apply_end_time);
			values.put("min_person", item.min_person);
			values.put("max_person", item.max_person);
			values.put("willnum", item.willnum);
			values.put("price", item.price);
			values.put("like_num", item.like_num);
			values.put("creator", item.creator);
			values.put("create_time", item.create_time);
			values.put("is_course", item.is_course);
			values.put("is_template", item.is_template);
			values.put("course_imgpath", item.course_imgpath);
			values.put("canceled_time", item.canceled_time);
			values.put("canceled_explaination",
					item.canceled_explaination);
			values.put("canceled_by", item.canceled_by);
			// SQLiteDatabase.insert gives -1 on failure, mapped to false.
			result = db.insert("course", null, values) != -1;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean update(CourseItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Every stored field except id is overwritten, so an item with only some fields set
			// writes its defaults, such as "" or 0, over the rest.
			values.put("course_name", item.course_name);
			values.put("curriculum_time",
					item.curriculum_time);
			values.put("end_time", item.end_time);
			values.put("teach_teacher", item.teach_teacher);
			values.put("description", item.description);
			values.put("address", item.address);
			values.put("class_hours", item.class_hours);
			values.put("intro", item.intro);
			values.put("status", item.status);
			values.put("apply_end_time", item.apply_end_time);
			values.put("min_person", item.min_person);
			values.put("max_person", item.max_person);
			values.put("willnum", item.willnum);
			values.put("price", item.price);
			values.put("like_num", item.like_num);
			values.put("creator", item.creator);
			values.put("create_time", item.create_time);
			values.put("is_course", item.is_course);
			values.put("is_template", item.is_template);
			values.put("course_imgpath", item.course_imgpath);
			values.put("canceled_time", item.canceled_time);
			values.put("canceled_explaination",
					item.canceled_explaination);
			values.put("canceled_by", item.canceled_by);
			// id is the key here, so all rows sharing item.id change; true means at least one did.
			String where = "id = ?";
			String[] value = { String.valueOf(item.id) };
			result = db.update("course", values, where, value) > 0;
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
			// Matches the local _id column, not id.
			String where = "_id = ?";
			String[] value = { String.valueOf(_id) };
			result = db.delete("course", where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean delete(CourseItem item) {
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
			// Removes every row whose id equals item.id; other fields of the item are ignored.
			String where = "id = ?";
			String[] value = { String.valueOf(item.id) };
			result = db.delete("course", where, value) > 0;
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
