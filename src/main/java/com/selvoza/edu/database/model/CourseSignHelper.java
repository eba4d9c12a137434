/*
 * Stores and loads course sign-in and sign-out records in the coursesign SQLite table, turning
 * each row into a CourseSignItem and back. The constructor builds one MySQLiteOpenHelper that all
 * methods share. The query, insert, update and delete methods each get a database from it and
 * close that database after use, so nothing stays open between calls. saveCourseSign ties them
 * together: it runs query to see whether a row with the item's id exists, then calls update or
 * insert. Errors are caught and printed, so callers see an empty list or false instead of an
 * exception.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseSignHelper {

    private List<CourseSignItem> coursesigns = new ArrayList<>();
    /**
     * Created once in the constructor; every method here gets its database handle from it.
     */
    private MySQLiteOpenHelper mHelper;

    public CourseSignHelper(Context context) {
        openDatabase(context);
    }

    private void openDatabase(Context context) {
        mHelper = new MySQLiteOpenHelper(context);
    }

    public void close() {
        mHelper.close();
    }

    //保存 CourseSignItem
    public boolean saveCourseSign(CourseSignItem courseSignItem) {
        // Upsert keyed on the id field. For id 7 the lookup uses id = ? with the argument "7"; one
        // or more matching rows leads to update, none leads to insert. The lookup closes its
        // database before the write opens another, so the two steps share no transaction. A lookup
        // that throws returns an empty list, which sends the item to insert.
        boolean isSuccess = false;
        List<CourseSignItem> courseSignItems = query("coursesign", null, "id = ?", new String[]{String.valueOf(courseSignItem.id)}, null, null, null, null);
        if (courseSignItems.size() > 0) {
            // 存在 更新
            if (update(courseSignItem)) {
                isSuccess = true;
            }
        } else {
            // 不存在 插入
            if (insert(courseSignItem)) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    //查询
    public List<CourseSignItem> query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<CourseSignItem> results = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mHelper.getReadableDatabase();//创建只读数据库
            cursor = db.query("coursesign", columns, selection, selectionArgs, groupBy, having, orderBy, limit);//参数2：指定查询的列，参数3、4：指定where的约束条件
            // Columns are found by name for each row, so a non-null columns argument must list all
            // seven names read below. Otherwise reading a missing one throws, and the handler
            // returns whatever rows were collected.
            while (cursor.moveToNext()) {
                CourseSignItem item = new CourseSignItem();
                item._id = cursor.getInt(cursor.getColumnIndex("_id"));
                item.id = cursor.getInt(cursor.getColumnIndex("id"));
                item.course_id = cursor.getInt(cursor.getColumnIndex("course_id"));
                item.is_signin = cursor.getInt(cursor.getColumnIndex("is_signin"));
                // The sign-in time is kept in the sign_date column, and insert and update write
                // signin_date to that same column.
                item.signin_date = cursor.getLong(cursor.getColumnIndex("sign_date"));
                item.is_signout = cursor.getInt(cursor.getColumnIndex("is_signout"));
                item.signout_date = cursor.getLong(cursor.getColumnIndex("signout_date"));

                results.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing here, also after an error, means nothing stays open between calls.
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
    public boolean insert(CourseSignItem courseSignItem) {
        // True means insert returned a row id. _id is not written.
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            values.put("id", courseSignItem.id);

            values.put("course_id", courseSignItem.course_id);
            values.put("is_signin", courseSignItem.is_signin);
            values.put("sign_date", courseSignItem.signin_date);
            values.put("is_signout", courseSignItem.is_signout);
            values.put("signout_date", courseSignItem.signout_date);

            isSuccess = db.insert("coursesign", null, values) != -1;
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    //更新数据库
    public boolean update(CourseSignItem courseSignItem) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // Every field except id and _id is written. id serves only as the match key, so all
            // rows sharing that id receive the same values and keep their id.
            values.put("course_id", courseSignItem.course_id);
            values.put("is_signin", courseSignItem.is_signin);
            values.put("sign_date", courseSignItem.signin_date);
            values.put("is_signout", courseSignItem.is_signout);
            values.put("signout_date", courseSignItem.signout_date);

            String whereClause = "id = ?";// 修改条件
            String[] whereArgs = {String.valueOf(courseSignItem.id)};// 修改条件的参数
            db.update("coursesign", values, whereClause, whereArgs);
            db.close();
            // Set once update and close return without throwing; the count of changed rows is not
            // read, so zero matches also gives true.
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
            // Matches the table's _id column, the value query places in item._id, not the id that
            // save and update key on.
            String whereClause = "_id = ?";// 删除条件
            String[] whereArgs = {String.valueOf(_id)};// 删除条件的参数
            db.delete("coursesign", whereClause, whereArgs);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    // 根据Item的id来删除
    public boolean delete(CourseSignItem courseSignItem) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            // Removes every row whose id column equals the item's id; like the _id variant, it
            // returns true even when nothing matched.
            String whereClause = "id = ?";// 删除条件
            String[] whereArgs = {String.valueOf(courseSignItem.id)};// 删除条件的参数
            db.delete("coursesign", whereClause, whereArgs);
            db.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }
}
