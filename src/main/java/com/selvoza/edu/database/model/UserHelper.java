/*
 * Maps rows of the local user table to UserItem objects and back, offering a single-user lookup on
 * top of a general query. getUser and saveUser both select on the id column through query;
 * saveUser then chooses update or insert, and the delete overloads remove rows by _id or by id.
 * Every column handled by query is also written by insert and update, with the referrer field
 * stored under the referee column. Each operation opens the database from the shared helper and
 * closes it after a successful run; close releases the helper.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class UserHelper {
	// 成员变量  
    private MySQLiteOpenHelper mHelper;  
    /**
     * Only creates the open helper; each operation obtains the database from it when it runs.
     */
    public UserHelper(Context context){
    	openDatabase(context);
    }
	private void openDatabase(Context context) {
		mHelper = new MySQLiteOpenHelper(context);
	}
	//关闭Database
	public void close(){
		// Ends use of this helper; call it after the last query, save or delete.
		mHelper.close();
	}
	/**
	 * Looks up a user by id and returns the first matching row, or null when no row matches or the
	 * query fails, since query turns exceptions into an empty list. Callers must check for null.
	 */
	public UserItem getUser(int userId){
		List<UserItem> is = query("user", null, "id =?", new String[]{String.valueOf(userId)}, null, null, null, null);
		if(is.size()>0){
			// If several rows share the id, the first one the cursor returned wins.
			return is.get(0); 
		}
		
		return null;
	}
	
	/**
	 * Queries the user table only, forwarding selection, grouping, order and limit to
	 * SQLiteDatabase.query, and builds one UserItem per row. Any exception is printed and ends the
	 * loop, returning the users read so far.
	 */
	public List<UserItem> query(String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit){
		List<UserItem> items = new ArrayList<UserItem>();
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor cursor = db.query("user", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			while(cursor.moveToNext()){
		        UserItem item = new UserItem();
		        // Each column below must exist in the result: getColumnIndex returns -1 for a
		        // missing name, which makes the read throw, so a columns projection has to keep
		        // all of them.
		        item._id = cursor.getInt(cursor.getColumnIndex("_id"));
		        item.id = cursor.getInt(cursor.getColumnIndex("id"));
		        item.member_code = cursor.getString(cursor.getColumnIndex("member_code"));
		        item.login_name = cursor.getString(cursor.getColumnIndex("login_name"));
		        item.user_name = cursor.getString(cursor.getColumnIndex("user_name"));
		        item.password = cursor.getString(cursor.getColumnIndex("password"));
		        item.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
		        item.email = cursor.getString(cursor.getColumnIndex("email"));
		        item.member_type = cursor.getString(cursor.getColumnIndex("member_type"));
		        // create_time and birthday are read as long values and the three circle columns as
		        // int; all other fields come back as strings.
		        item.create_time = cursor.getLong(cursor.getColumnIndex("create_time"));
		        item.id_card = cursor.getString(cursor.getColumnIndex("id_card"));
		        // The referrer field is held in the column named referee, both here and in insert
		        // and update.
		        item.referrer = cursor.getString(cursor.getColumnIndex("referee"));
		        item.sector = cursor.getString(cursor.getColumnIndex("sector"));
		        item.area = cursor.getString(cursor.getColumnIndex("area"));
		        item.address = cursor.getString(cursor.getColumnIndex("address"));
		        item.position = cursor.getString(cursor.getColumnIndex("position"));
		        item.sex = cursor.getString(cursor.getColumnIndex("sex"));
		        item.member_name = cursor.getString(cursor.getColumnIndex("member_name"));
		        item.company_name = cursor.getString(cursor.getColumnIndex("company_name"));
		        item.num_employee = cursor.getString(cursor.getColumnIndex("num_employee"));
		        item.annual_turnover =cursor.getString(cursor.getColumnIndex("annual_turnover"));
		        item.is_investor = cursor.getString(cursor.getColumnIndex("is_investor"));
		        item.is_in_committee = cursor.getString(cursor.getColumnIndex("is_in_committee"));
		        item.is_new_custormer = cursor.getString(cursor.getColumnIndex("is_new_custormer"));
		        item.first_section =  cursor.getString(cursor.getColumnIndex("first_section"));
		        item.second_section =  cursor.getString(cursor.getColumnIndex("second_section"));
		        item.is_hold_permit =  cursor.getString(cursor.getColumnIndex("is_hold_permit"));
		        item.remarks =  cursor.getString(cursor.getColumnIndex("remarks"));
		        item.sector_circle = cursor.getInt(cursor.getColumnIndex("sector_circle"));
		        item.area_circle = cursor.getInt(cursor.getColumnIndex("area_circle"));
		        item.source_circle = cursor.getInt(cursor.getColumnIndex("source_circle"));
		        item.service_partner =  cursor.getString(cursor.getColumnIndex("service_partner"));
		        item.circle_position =  cursor.getString(cursor.getColumnIndex("circle_position"));
		        item.birthday = cursor.getLong(cursor.getColumnIndex("birthday"));
		        item.avatar =  cursor.getString(cursor.getColumnIndex("avatar"));
		        item.cherubId =  cursor.getString(cursor.getColumnIndex("cherubId"));
		        item.cherubMobile =  cursor.getString(cursor.getColumnIndex("cherubMobile"));
		        item.cherubName =  cursor.getString(cursor.getColumnIndex("cherubName"));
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
	 * Writes every UserItem column except _id, which is left to the table. insert returns -1 when
	 * the row is not added, so true means a row id came back; a thrown exception also returns
	 * false.
	 */
	public boolean insert(UserItem user){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put("id",user.id);
		    values.put("member_code",user.member_code);
		    values.put("login_name",user.login_name);
		    values.put("user_name",user.user_name);
		    values.put("password",user.password);
		    values.put("mobile",user.mobile);
		    values.put("email",user.email);
		    values.put("member_type",user.member_type);
		    values.put("create_time",user.create_time);
		    values.put("id_card",user.id_card);
		    values.put("referee",user.referrer);
		    values.put("sector",user.sector);
		    values.put("area",user.area);
		    values.put("address",user.address);
		    values.put("position",user.position);
		    values.put("sex",user.sex);
		    values.put("member_name",user.member_name);
		    values.put("company_name",user.company_name);
		    values.put("num_employee",user.num_employee);
		    values.put("annual_turnover",user.annual_turnover);
		    values.put("is_investor",user.is_investor);
		    values.put("is_in_committee",user.is_in_committee);
		    values.put("is_new_custormer",user.is_new_custormer);
		    values.put("first_section",user.first_section);
		    values.put("second_section",user.second_section);
		    values.put("is_hold_permit",user.is_hold_permit);
		    values.put("remarks",user.remarks);
		    values.put("sector_circle",user.sector_circle);
		    values.put("area_circle",user.area_circle);
		    values.put("source_circle",user.source_circle);
		    values.put("service_partner",user.service_partner);
		    values.put("circle_position",user.circle_position);
		    values.put("birthday",user.birthday);
		    values.put("avatar",user.avatar);
		    values.put("cherubId",user.cherubId);
		    values.put("cherubMobile",user.cherubMobile);
		    values.put("cherubName",user.cherubName);
		    result = db.insert("user", null, values) != -1;
		    db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	/**
	 * Rewrites all stored columns except id and _id for rows whose id equals user.id. The update
	 * count is not checked, so true means only that no exception was thrown, including when no
	 * user had that id.
	 */
	public boolean update(UserItem user){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    ContentValues values = new ContentValues();
		    values.put("member_code",user.member_code);
		    values.put("login_name",user.login_name);
		    values.put("user_name",user.user_name);
		    values.put("password",user.password);
		    values.put("mobile",user.mobile);
		    values.put("email",user.email);
		    values.put("member_type",user.member_type);
		    values.put("create_time",user.create_time);
		    values.put("id_card",user.id_card);
		    values.put("referee",user.referrer);
		    values.put("sector",user.sector);
		    values.put("area",user.area);
		    values.put("address",user.address);
		    values.put("position",user.position);
		    values.put("sex",user.sex);
		    values.put("member_name",user.member_name);
		    values.put("company_name",user.company_name);
		    values.put("num_employee",user.num_employee);
		    values.put("annual_turnover",user.annual_turnover);
		    values.put("is_investor",user.is_investor);
		    values.put("is_in_committee",user.is_in_committee);
		    values.put("is_new_custormer",user.is_new_custormer);
		    values.put("first_section",user.first_section);
		    values.put("second_section",user.second_section);
		    values.put("is_hold_permit",user.is_hold_permit);
		    values.put("remarks",user.remarks);
		    values.put("sector_circle",user.sector_circle);
		    values.put("area_circle",user.area_circle);
		    values.put("source_circle",user.source_circle);
		    values.put("service_partner",user.service_partner);
		    values.put("circle_position",user.circle_position);
		    values.put("birthday",user.birthday);
		    values.put("avatar",user.avatar);
		    values.put("cherubId",user.cherubId);
		    values.put("cherubMobile",user.cherubMobile);
		    values.put("cherubName",user.cherubName);
		    String whereClause = "id = ?";
		    String[] whereArgs = {String.valueOf(user.id)};
		    db.update("user", values, whereClause , whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result =false;
		}
		
		return result;
	 }
	
	/**
	 * Deletes by the local _id column, unlike the overload below that matches id. Returns true
	 * whenever no exception occurs, however many rows were removed.
	 */
	public boolean delete(int _id){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    String whereClause = "_id = ?";
		    String[] whereArgs = {String.valueOf(_id)};
		    db.delete("user", whereClause, whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }
	
	/**
	 * Only user.id is read; every user row with that id is deleted.
	 */
	public boolean delete(UserItem user){
		boolean result = false;
		try {
			SQLiteDatabase db = mHelper.getWritableDatabase();
		    String whereClause = "id = ?";
		    String[] whereArgs = {String.valueOf(user.id)};
		    db.delete("user", whereClause, whereArgs);
		    db.close();
		    result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	 }

	/**
	 * Upsert keyed on id: with user.id = 3 the query selects rows where id = '3'; if any exist
	 * update rewrites them, otherwise insert adds a new row. The result is that chosen call's
	 * result, and the lookup and the write each open and close the database separately.
	 */
	public boolean saveUser(UserItem user) {
		boolean result =false;
		List<UserItem> is = query("user", null, "id = ?", new String[]{String.valueOf(user.id)}, null, null, null, null);
		if(is.size()>0){
			if(update(user)){
				result =true;
			}
		}else{
			if(insert(user)){
				result = true;
			}
		}
		
		return result;
	}
}
