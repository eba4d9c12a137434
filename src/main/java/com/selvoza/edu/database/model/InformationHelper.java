/*
 * Stores information entries in the information SQLite table, mapping twelve columns plus _id to
 * InformationItem fields of the same names. A single MySQLiteOpenHelper created in the constructor
 * supplies a database to each call, and each method closes the database it opened after use.
 * saveInformation is the usual way in: it queries for a row with the item's id and updates it when
 * found, otherwise it inserts the item. Exceptions are printed and reported as false or an empty
 * list.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class InformationHelper {

    /**
     * Built by openDatabase from the constructor; each method below requests its own database
     * handle from it.
     */
    private MySQLiteOpenHelper mHelper;

    public InformationHelper(Context context) {
        openDatabase(context);
    }

    //保存 information
    public boolean saveInformation(InformationItem informationItem) {
        boolean isSuccess = false;
        // Upsert on the id field. Item id 42 gives the selection id = ? with the argument "42"; a
        // non-empty result leads to update, an empty one to insert. The read and the write use
        // separate database opens, with no transaction between them.
        List<InformationItem> informationItems = query("information", null, "id = ?", new String[]{String.valueOf(informationItem.id)}, null, null, null, null);
        if (informationItems.size() > 0) {
            // 存在 更新
            if (update(informationItem)) {
                isSuccess = true;
            }
        } else {
            // 不存在 插入
            if (insert(informationItem)) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    private void openDatabase(Context context) {
        mHelper = new MySQLiteOpenHelper(context);
    }

    public void close() {
        mHelper.close();
    }

    //查询
    public List<InformationItem> query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<InformationItem> results = new ArrayList<>();

        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();//创建只读数据库
            Cursor cursor = db.query("information", columns, selection, selectionArgs, groupBy, having, orderBy, limit);//参数2：指定查询的列，参数3、4：指定where的约束条件
            // Every row yields a new InformationItem. Each column is looked up by name, so a
            // non-null columns argument must name all thirteen read here, or the first missing one
            // throws and ends the loop.
            while (cursor.moveToNext()) {
                InformationItem item = new InformationItem();
                item._id = cursor.getInt(cursor.getColumnIndex("_id"));
                item.id = cursor.getInt(cursor.getColumnIndex("id"));
                item.title = cursor.getString(cursor.getColumnIndex("title"));
                item.publish_date = cursor.getLong(cursor.getColumnIndex("publish_date"));
                item.publish_content = cursor.getString(cursor.getColumnIndex("publish_content"));
                item.publish_person = cursor.getString(cursor.getColumnIndex("publish_person"));
                item.like_num = cursor.getInt(cursor.getColumnIndex("like_num"));
                item.info_type = cursor.getString(cursor.getColumnIndex("info_type"));
                item.is_top = cursor.getString(cursor.getColumnIndex("is_top"));
                item.images = cursor.getString(cursor.getColumnIndex("images"));
                item.url = cursor.getString(cursor.getColumnIndex("url"));
                item.contentText = cursor.getString(cursor.getColumnIndex("contentText"));
                item.remarks = cursor.getString(cursor.getColumnIndex("remarks"));

                results.add(item);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            // The exception is printed and results is returned as it stands, holding any rows read
            // before the failure.
            e.printStackTrace();
        }
        return results;
    }

    //插入
    public boolean insert(InformationItem informationItem) {
        boolean isSuccess = false;
        try {
            // True means insert returned a row id.
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // Writes id and all eleven content columns; _id is not written, so it never comes from
            // the item.
            values.put("id", informationItem.id);
            values.put("title", informationItem.title);
            values.put("publish_date", informationItem.publish_date);
            values.put("publish_person", informationItem.publish_person);
            values.put("publish_content", informationItem.publish_content);
            values.put("like_num", informationItem.like_num);
            values.put("info_type", informationItem.info_type);
            values.put("is_top", informationItem.is_top);
            values.put("images", informationItem.images);
            values.put("url", informationItem.url);
            values.put("contentText", informationItem.contentText);
            values.put("remarks", informationItem.remarks);

            isSuccess = db.insert("information", null, values) != -1;
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    //更新数据库
    public boolean update(InformationItem informationItem) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // Sets the eleven content columns but not id. id only picks the rows, so every row
            // with that id gets the same values.
            values.put("title", informationItem.title);
            values.put("publish_date", informationItem.publish_date);
            values.put("publish_person", informationItem.publish_person);
            values.put("publish_content", informationItem.publish_content);
            values.put("like_num", informationItem.like_num);
            values.put("info_type", informationItem.info_type);
            values.put("is_top", informationItem.is_top);
            values.put("images", informationItem.images);
            values.put("url", informationItem.url);
            values.put("contentText", informationItem.contentText);
            values.put("remarks", informationItem.remarks);

            String whereClause = "id = ?";// 修改条件
            String[] whereArgs = {String.valueOf(informationItem.id)};// 修改条件的参数
            db.update("information", values, whereClause, whereArgs);
            db.close();
            // Reached only if update and close return without throwing; the changed-row count from
            // db.update is not checked.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    // 根据表的_id来删除数据
    public boolean delete(int _id) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            // Uses the table's _id column, which query copies into item._id, and not the item id
            // that saveInformation matches on.
            String whereClause = "_id = ?";// 删除条件
            String[] whereArgs = {String.valueOf(_id)};// 删除条件的参数
            db.delete("information", whereClause, whereArgs);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    // 根据Item的id来删除
    public boolean delete(InformationItem informationItem) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            // Removes every row with this id and still returns true if none existed.
            String whereClause = "id = ?";// 删除条件
            String[] whereArgs = {String.valueOf(informationItem.id)};// 删除条件的参数
            db.delete("information", whereClause, whereArgs);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }
}
