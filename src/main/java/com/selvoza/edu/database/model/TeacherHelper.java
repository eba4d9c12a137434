/*
 * Persists teacher profiles in the local teacher table, converting rows to TeacherItem objects and
 * back. saveTeacher queries by id and then updates an existing row or inserts a new one; the
 * delete overloads target either the _id column or the id column. Every operation opens the
 * database through the shared helper and closes it when its work completes, and close releases the
 * helper itself.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TeacherHelper {
	
	private MySQLiteOpenHelper mHelper;
	
	private List<TeacherItem> teachers = new ArrayList<TeacherItem>();
	
	public TeacherHelper(Context context){
		openDatabase(context);
	}
	//打开Database
	private void openDatabase(Context context) {
		mHelper = new MySQLiteOpenHelper(context);
	}
	//关闭Database
	public void close(){
		mHelper.close();
	}
	/**
	 * For an item whose id is 12, rows with id = '12' are sought; a hit means update, a miss means
	 * insert, and the chosen call decides the result.
	 */
	public boolean saveTeacher(TeacherItem item){
		boolean result =false;
		List<TeacherItem> is = query("teacher", null, "id = ?", new String[]{String.valueOf(item.id)}, null, null, null, null);
		if(is.size()>0){
			if(update(item)){
				result =true;
			}
		}else{
			if(insert(item)){
				result = true;
			}
		}
		
		return result;
	}
	
	
	
	//数据库操作函数 start
	public List<TeacherItem> query(String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit){
		// Always queries the teacher table and copies each row into a new TeacherItem, with
		// birth_date read as a long. An exception is printed and the list built so far is
		// returned.
		List<TeacherItem> items = new ArrayList<TeacherItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor cursor = db.query("teacher", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			while(cursor.moveToNext()){
		        TeacherItem item = new TeacherItem();
		        // getColumnIndex gives -1 for a name absent from the result, so a columns
		        // projection must keep all these columns or the read throws into the catch.
		        item._id = cursor.getInt(cursor.getColumnIndex("_id"));
		        item.id = cursor.getInt(cursor.getColumnIndex("id"));
		        item.teacher_name = cursor.getString(cursor.getColumnIndex("teacher_name"));
		        item.sex = cursor.getString(cursor.getColumnIndex("sex"));
		        item.birth_date = cursor.getLong(cursor.getColumnIndex("birth_date"));
		        item.intro = cursor.getString(cursor.getColumnIndex("intro"));
		        item.profession = cursor.getString(cursor.getColumnIndex("profession"));
		        item.avatar =  cursor.getString(cursor.getColumnIndex("avatar"));
		        item.avatarTwo =  cursor.getString(cursor.getColumnIndex("avatarTwo"));
		        items.add(item);
		    }
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return items;
	 }
	
	/**
	 * Inserts all fields except _id; a -1 row id from insert, or any exception, makes the result
	 * false.
	 */
	public boolean insert(TeacherItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put("id",item.id);
		    values.put("teacher_name",item.teacher_name);
		    values.put("sex",item.sex);
		    values.put("birth_date",item.birth_date);
		    values.put("intro",item.intro);
		    values.put("profession",item.profession);
		    values.put("avatar",item.avatar);
		    values.put("avatarTwo",item.avatarTwo);
		    result = db.insert("teacher", null, values) != -1;
		    db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	/**
	 * Updates rows matching item.id while leaving id and _id untouched; true signals no exception,
	 * not that a row was changed.
	 */
	public boolean update(TeacherItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put("teacher_name",item.teacher_name);
		    values.put("sex",item.sex);
		    values.put("birth_date",item.birth_date);
		    values.put("intro",item.intro);
		    values.put("profession",item.profession);
		    values.put("avatar",item.avatar);
		    values.put("avatarTwo",item.avatarTwo);
		    String whereClause = "id = ?";
		    String[] whereArgs = {String.valueOf(item.id)};
		    db.update("teacher", values, whereClause , whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result =false;
		}
		
		return result;
	 }
	
	/**
	 * Uses the _id column, not id; success is reported even when zero rows were deleted.
	 */
	public boolean delete(int _id){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    String whereClause = "_id = ?";
		    String[] whereArgs = {String.valueOf(_id)};
		    db.delete("teacher", whereClause, whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	/**
	 * Removes rows by item.id only.
	 */
	public boolean delete(TeacherItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    String whereClause = "id = ?";
		    String[] whereArgs = {String.valueOf(item.id)};
		    db.delete("teacher", whereClause, whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	//数据库操作函数 end
}
