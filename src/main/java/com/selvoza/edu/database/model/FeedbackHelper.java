/*
 * Stores and loads user feedback entries in the feedback SQLite table, mapping each row to a
 * FeedbackItem with its content, creator, creation time and type. One MySQLiteOpenHelper made in
 * the constructor serves every method, and each data method gets a database from it and closes it
 * after use. saveFeedback uses query to check whether a row with the item's id exists, then
 * updates that row or inserts a new one. Failures are printed and come back as false or an empty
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

public class FeedbackHelper {

    private List<FeedbackItem> feedbacks = new ArrayList<>();
    private MySQLiteOpenHelper mHelper;

    public FeedbackHelper(Context context) {
        openDatabase(context);
    }

    private void openDatabase(Context context) {
        mHelper = new MySQLiteOpenHelper(context);
    }

    public void close() {
        mHelper.close();
    }

    //保存 FeedbackItem
    public boolean saveFeedback(FeedbackItem feedbackItem) {
        boolean isSuccess = false;
        // For id 15 the lookup runs id = ? with the argument "15"; any match means update, none
        // means insert. Because query returns an empty list on error, a failed lookup also leads
        // to insert.
        List<FeedbackItem> feedbackItems = query("feedback", null, "id = ?", new String[]{String.valueOf(feedbackItem.id)}, null, null, null, null);
        if (feedbackItems.size() > 0) {
            // 存在 更新
            if (update(feedbackItem)) {
                isSuccess = true;
            }
        } else {
            // 不存在 插入
            if (insert(feedbackItem)) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    //查询
    public List<FeedbackItem> query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<FeedbackItem> results = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mHelper.getReadableDatabase();//创建只读数据库
            cursor = db.query("feedback", columns, selection, selectionArgs, groupBy, having, orderBy, limit);//参数2：指定查询的列，参数3、4：指定where的约束条件
            // Columns are fetched by name, so a non-null columns argument has to include all six
            // names read here; otherwise reading a missing one throws and the loop stops.
            while (cursor.moveToNext()) {
                FeedbackItem item = new FeedbackItem();
                item._id = cursor.getInt(cursor.getColumnIndex("_id"));
                item.id = cursor.getInt(cursor.getColumnIndex("id"));
                item.content = cursor.getString(cursor.getColumnIndex("content"));
                item.creator = cursor.getInt(cursor.getColumnIndex("creator"));
                item.create_time = cursor.getLong(cursor.getColumnIndex("create_time"));
                item.type = cursor.getString(cursor.getColumnIndex("type"));

                results.add(item);
            }
        } catch (Exception e) {
            // Rows read before an exception remain in results, so the list can be partial.
            e.printStackTrace();
        } finally {
            // Cursor and database are closed here even after an exception, so the next call starts
            // from a fresh handle.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return results;
    }

    //插入
    public boolean insert(FeedbackItem feedbackItem) {
        // True means insert returned a row id.
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // id is stored as the caller gave it; _id is left out of the values.
            values.put("id", feedbackItem.id);

            values.put("content", feedbackItem.content);
            values.put("creator", feedbackItem.creator);
            values.put("create_time", feedbackItem.create_time);
            values.put("type", feedbackItem.type);

            isSuccess = db.insert("feedback", null, values) != -1;
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    //更新数据库
    public boolean update(FeedbackItem feedbackItem) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // Writes content, creator, create_time and type. id only selects the rows, so every
            // row with that id gets these values.
            values.put("content", feedbackItem.content);
            values.put("creator", feedbackItem.creator);
            values.put("create_time", feedbackItem.create_time);
            values.put("type", feedbackItem.type);

            String whereClause = "id = ?";// 修改条件
            String[] whereArgs = {String.valueOf(feedbackItem.id)};// 修改条件的参数
            db.update("feedback", values, whereClause, whereArgs);
            db.close();
            // True whenever no exception occurred, however many rows db.update changed.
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
            // Selects by the table's _id, as query fills it into item._id, not by the feedback id.
            String whereClause = "_id = ?";// 删除条件
            String[] whereArgs = {String.valueOf(_id)};// 删除条件的参数
            db.delete("feedback", whereClause, whereArgs);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    // 根据Item的id来删除
    public boolean delete(FeedbackItem feedbackItem) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            // Deletes all rows carrying this id and returns true even if there were none.
            String whereClause = "id = ?";// 删除条件
            String[] whereArgs = {String.valueOf(feedbackItem.id)};// 删除条件的参数
            db.delete("feedback", whereClause, whereArgs);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }
}
