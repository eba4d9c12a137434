/*
 * Stores and reads messages in the local message table, converting each row to and from a
 * MessageItem. saveMessage looks an item up by its id through query and then calls update or
 * insert, while the two delete overloads remove rows by either the table's _id or the item's id.
 * Each operation takes the database from the shared open helper and closes it once its work
 * succeeds; close releases the helper.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageHelper {
	
	private MySQLiteOpenHelper mHelper;
	
	private List<MessageItem> messages = new ArrayList<MessageItem>();
	
	public MessageHelper(Context context){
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
	 * Upserts keyed on id: for an item with id 7 the query selects rows where id = '7'; any match
	 * sends the item to update, none sends it to insert, and the result is whatever that call
	 * returns.
	 */
	public boolean saveMessage(MessageItem item){
		boolean result =false;
		List<MessageItem> is = query("message", null, "id = ?", new String[]{String.valueOf(item.id)}, null, null, null, null);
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
	public List<MessageItem> query(String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit){
		// Reads from the message table, passing selection, grouping, order and limit on to
		// SQLiteDatabase.query. An exception is printed and the rows gathered so far, possibly
		// none, are returned, so an empty list means no match or a failure.
		List<MessageItem> items = new ArrayList<MessageItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor cursor = db.query("message", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			while(cursor.moveToNext()){
		        MessageItem item = new MessageItem();
		        item._id = cursor.getInt(cursor.getColumnIndex("_id"));
		        item.id = cursor.getInt(cursor.getColumnIndex("id"));
		        item.title = cursor.getString(cursor.getColumnIndex("title"));
		        item.content = cursor.getString(cursor.getColumnIndex("content"));
		        item.creator = cursor.getInt(cursor.getColumnIndex("creator"));
		        item.sendTime = cursor.getLong(cursor.getColumnIndex("sendTime"));
		        item.receivor = cursor.getInt(cursor.getColumnIndex("receivor"));
		        item.isRead = cursor.getString(cursor.getColumnIndex("isRead"));
		        item.isQuery = cursor.getString(cursor.getColumnIndex("isQuery"));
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
	 * Writes every field but _id, which is left to the table. SQLiteDatabase.insert returns -1
	 * when no row is added, so true means a new row id came back.
	 */
	public boolean insert(MessageItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put("id",item.id);
		    values.put("title",item.title);
		    values.put("content",item.content);
		    values.put("creator",item.creator);
		    values.put("sendTime",item.sendTime);
		    values.put("receivor",item.receivor);
		    values.put("isRead",item.isRead);
		    values.put("isQuery",item.isQuery);
		    result = db.insert("message", null, values) != -1;
		    db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	/**
	 * Rewrites all columns except id and _id on rows whose id equals item.id. True only means no
	 * exception; the changed-row count is not checked, so an id with no row still returns true.
	 */
	public boolean update(MessageItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put("title",item.title);
		    values.put("content",item.content);
		    values.put("creator",item.creator);
		    values.put("sendTime",item.sendTime);
		    values.put("receivor",item.receivor);
		    values.put("isRead",item.isRead);
		    values.put("isQuery",item.isQuery);
		    String whereClause = "id = ?";
		    String[] whereArgs = {String.valueOf(item.id)};
		    db.update("message", values, whereClause , whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result =false;
		}
		
		return result;
	 }
	
	/**
	 * Matches the local _id column, whereas the overload taking an item matches id; true again
	 * means no exception, even if nothing was deleted.
	 */
	public boolean delete(int _id){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    String whereClause = "_id = ?";
		    String[] whereArgs = {String.valueOf(_id)};
		    db.delete("message", whereClause, whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	/**
	 * Only item.id is used; every row with that id is removed.
	 */
	public boolean delete(MessageItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    String whereClause = "id = ?";
		    String[] whereArgs = {String.valueOf(item.id)};
		    db.delete("message", whereClause, whereArgs);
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
