/*
 * Keeps route records in the local route table, with RouteItem as the in-memory form of a row.
 * saveRoute picks update or insert after a query on id, and deletion works either by the row's _id
 * or by the item's id. Each call gets the database from the open helper and closes it after a
 * successful operation; close shuts the helper down.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class RouteHelper {
	
	private MySQLiteOpenHelper mHelper;
	
	private List<RouteItem> routes = new ArrayList<RouteItem>();
	
	public RouteHelper(Context context){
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
	 * Id-keyed upsert: a row found for item.id leads to update, otherwise insert, and that call's
	 * result is returned.
	 */
	public boolean saveRoute(RouteItem item){
		boolean result =false;
		List<RouteItem> is = query("route", null, "id = ?", new String[]{String.valueOf(item.id)}, null, null, null, null);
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
	public List<RouteItem> query(String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit){
		// Reads only from the route table; source_id is filled from the column spelled sourse_id,
		// so that name must match the schema. Failures are printed and give back the rows read so
		// far.
		List<RouteItem> items = new ArrayList<RouteItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor cursor = db.query("route", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			while(cursor.moveToNext()){
		        RouteItem item = new RouteItem();
		        item._id = cursor.getInt(cursor.getColumnIndex("_id"));
		        item.id = cursor.getInt(cursor.getColumnIndex("id"));
		        item.member_id = cursor.getInt(cursor.getColumnIndex("member_id"));
		        item.incident_name = cursor.getString(cursor.getColumnIndex("incident_name"));
		        item.description = cursor.getString(cursor.getColumnIndex("description"));
		        item.date = cursor.getLong(cursor.getColumnIndex("date"));
		        item.status = cursor.getInt(cursor.getColumnIndex("status"));
		        item.source_id = cursor.getInt(cursor.getColumnIndex("sourse_id"));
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
	 * Stores every field but _id, including source_id under the sourse_id column; true only when
	 * insert returns a row id other than -1.
	 */
	public boolean insert(RouteItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put("id",item.id);
		    values.put("member_id",item.member_id);
		    values.put("incident_name",item.incident_name);
		    values.put("description",item.description);
		    values.put("date",item.date);
		    values.put("status",item.status);
		    values.put("sourse_id",item.source_id);
		    result = db.insert("route", null, values) != -1;
		    db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	/**
	 * Overwrites the non-key columns of rows with this id; the result is true whenever no
	 * exception occurs, whether or not a row matched.
	 */
	public boolean update(RouteItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put("member_id",item.member_id);
		    values.put("incident_name",item.incident_name);
		    values.put("description",item.description);
		    values.put("date",item.date);
		    values.put("status",item.status);
		    values.put("sourse_id",item.source_id);
		    String whereClause = "id = ?";
		    String[] whereArgs = {String.valueOf(item.id)};
		    db.update("route", values, whereClause , whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result =false;
		}
		
		return result;
	 }
	
	/**
	 * Deletes by the local _id column rather than id; true means only that no exception was
	 * thrown.
	 */
	public boolean delete(int _id){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    String whereClause = "_id = ?";
		    String[] whereArgs = {String.valueOf(_id)};
		    db.delete("route", whereClause, whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	/**
	 * Deletes all rows whose id equals item.id; the rest of the item is ignored.
	 */
	public boolean delete(RouteItem item){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    String whereClause = "id = ?";
		    String[] whereArgs = {String.valueOf(item.id)};
		    db.delete("route", whereClause, whereArgs);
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
