/*
 * Records likes on information entries in the likehistory SQLite table, mapping each row to a
 * LikeHistoryItem with the liked entry, the liker and the time. One MySQLiteOpenHelper from the
 * constructor supplies a database to each method, and each method closes it after use.
 * saveLikeHistory finds an existing row by id with query and updates it, or inserts the item when
 * none is found. Failures are printed and reported as false or an empty list.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LikeHistoryHelper {

    private List<LikeHistoryItem> likehistorys = new ArrayList<LikeHistoryItem>();
    private MySQLiteOpenHelper mHelper;

    public LikeHistoryHelper(Context context) {
        openDatabase(context);
    }

    private void openDatabase(Context context) {
        mHelper = new MySQLiteOpenHelper(context);
    }

    public void close() {
        mHelper.close();
    }

    //保存 LikeHistory
    public boolean saveLikeHistory(LikeHistoryItem likeHistoryItem) {
        boolean isSuccess = false;
        // For id 9 the lookup is id = ? with the argument "9"; a match triggers update and no
        // match triggers insert. An exception in the lookup gives an empty list and so an insert.
        List<LikeHistoryItem> likeHistoryItems = query("likehistory", null, "id = ?", new String[]{String.valueOf(likeHistoryItem.id)}, null, null, null, null);
        if (likeHistoryItems.size() > 0) {
            // 存在 更新
            if (update(likeHistoryItem)) {
                isSuccess = true;
            }
        } else {
            // 不存在 插入
            if (insert(likeHistoryItem)) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    //查询
    public List<LikeHistoryItem> query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<LikeHistoryItem> results = new ArrayList<>();

        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();//创建只读数据库
            Cursor cursor = db.query("likehistory", columns, selection, selectionArgs, groupBy, having, orderBy, limit);//参数2：指定查询的列，参数3、4：指定where的约束条件
            // One LikeHistoryItem per row. info_id and liker_id are read as strings and like_time
            // as a long, each by name, so a non-null columns argument must list all five.
            while (cursor.moveToNext()) {
                LikeHistoryItem item = new LikeHistoryItem();
                item._id = cursor.getInt(cursor.getColumnIndex("_id"));
                item.id = cursor.getInt(cursor.getColumnIndex("id"));

                item.info_id = cursor.getString(cursor.getColumnIndex("info_id"));
                item.liker_id = cursor.getString(cursor.getColumnIndex("liker_id"));
                item.like_time = cursor.getLong(cursor.getColumnIndex("like_time"));


                results.add(item);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            // Rows read before the exception are kept, so the returned list may be partial or
            // empty.
            e.printStackTrace();
        }
        return results;
    }

    //插入
    public boolean insert(LikeHistoryItem likeHistoryItem) {
        boolean isSuccess = false;
        try {
            // True means insert returned a row id.
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // The item's id is stored as given; _id is not written.
            values.put("id", likeHistoryItem.id);

            values.put("info_id", likeHistoryItem.info_id);
            values.put("liker_id", likeHistoryItem.liker_id);
            values.put("like_time", likeHistoryItem.like_time);

            isSuccess = db.insert("likehistory", null, values) != -1;
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    //更新数据库
    public boolean update(LikeHistoryItem likeHistoryItem) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // Only info_id, liker_id and like_time change. id selects the rows, so all rows with
            // this id receive the same three values.
            values.put("info_id", likeHistoryItem.info_id);
            values.put("liker_id", likeHistoryItem.liker_id);
            values.put("like_time", likeHistoryItem.like_time);

            String whereClause = "id = ?";// 修改条件
            String[] whereArgs = {String.valueOf(likeHistoryItem.id)};// 修改条件的参数
            db.update("likehistory", values, whereClause, whereArgs);
            db.close();
            // True whenever no exception occurs, even if no row had this id.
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
            // Keys on the table's _id column, which query fills into item._id, not the id used by
            // saveLikeHistory.
            String whereClause = "_id = ?";// 删除条件
            String[] whereArgs = {String.valueOf(_id)};// 删除条件的参数
            db.delete("likehistory", whereClause, whereArgs);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    // 根据Item的id来删除
    public boolean delete(LikeHistoryItem likeHistoryItem) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            // Removes every row sharing this id and returns true even when nothing matched.
            String whereClause = "id = ?";// 删除条件
            String[] whereArgs = {String.valueOf(likeHistoryItem.id)};// 删除条件的参数
            db.delete("likehistory", whereClause, whereArgs);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }
}
