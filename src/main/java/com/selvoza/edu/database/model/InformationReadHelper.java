/*
 * Keeps each member's read state for information entries in the informationread SQLite table, one
 * InformationReadItem per row. Rows are identified by the pair of info_id and member_id instead of
 * a single id, and saveInformationRead looks that pair up with query before calling update or
 * insert. A MySQLiteOpenHelper made in the constructor hands each method a database, which the
 * method closes after use. Errors are printed and come back as false or an empty list.
 */
package com.selvoza.edu.database.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvoza.edu.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class InformationReadHelper {

    private MySQLiteOpenHelper mHelper;

    public InformationReadHelper(Context context) {
        openDatabase(context);
    }

    private void openDatabase(Context context) {
        mHelper = new MySQLiteOpenHelper(context);
    }

    public void close() {
        mHelper.close();
    }

    //保存 informationreadItem
    public boolean saveInformationRead(InformationReadItem informationReadItem) {
        // Upsert keyed on info_id and member_id, so each member keeps a record of its own.
        boolean isSuccess = false;
        // For infoId 12 and memberId 3 the selection is info_id = ? AND member_id = ? with the
        // arguments "12" and "3". The update reuses the same clause and arguments, so it rewrites
        // the rows the lookup found.
        List<InformationReadItem> items = query("informationread", null, "info_id = ? AND member_id = ?", new String[]{String.valueOf(informationReadItem.infoId), String.valueOf(informationReadItem.memberId)}, null, null, null, null);
        if (items.size() > 0) {
            // 存在 更新
            if (update(informationReadItem, "info_id = ? AND member_id = ?", new String[]{String.valueOf(informationReadItem.infoId), String.valueOf(informationReadItem.memberId)})) {
                isSuccess = true;
            }
        } else {
            // 不存在 插入
            if (insert(informationReadItem)) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    //查询
    public List<InformationReadItem> query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<InformationReadItem> results = new ArrayList<>();

        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();//创建只读数据库
            Cursor cursor = db.query("informationread", columns, selection, selectionArgs, groupBy, having, orderBy, limit);//参数2：指定查询的列，参数3、4：指定where的约束条件
            // Only the four stored fields are read, each by column name, so any non-null columns
            // argument must include member_id, info_id, read_status and read_time.
            while (cursor.moveToNext()) {
                InformationReadItem item = new InformationReadItem();
                item.memberId = cursor.getInt(cursor.getColumnIndex("member_id"));
                item.infoId = cursor.getInt(cursor.getColumnIndex("info_id"));
                item.readStatus = cursor.getInt(cursor.getColumnIndex("read_status"));
                item.readTime = cursor.getLong(cursor.getColumnIndex("read_time"));
                results.add(item);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            // On error the rows gathered so far are returned, possibly none.
            e.printStackTrace();
        }
        return results;
    }

    //插入
    public boolean insert(InformationReadItem informationReadItem) {
        boolean isSuccess = false;
        try {
            // True means insert returned a row id.
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // No id or _id value is written, only these four fields.
            values.put("member_id", informationReadItem.memberId);
            values.put("info_id", informationReadItem.infoId);
            values.put("read_status", informationReadItem.readStatus);
            values.put("read_time", informationReadItem.readTime);

            isSuccess = db.insert("informationread", null, values) != -1;
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    //更新数据库
    public boolean update(InformationReadItem informationReadItem, String whereClause, String[] whereArgs) {
        boolean isSuccess = false;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();//创建写入数据库
            ContentValues values = new ContentValues();//创建值对象
            // Here the caller supplies the row filter, and member_id and info_id are written along
            // with the read fields. A clause that selects other pairs would move those rows onto
            // this item's pair.
            values.put("member_id", informationReadItem.memberId);
            values.put("info_id", informationReadItem.infoId);
            values.put("read_status", informationReadItem.readStatus);
            values.put("read_time", informationReadItem.readTime);

            db.update("informationread", values, whereClause, whereArgs);
            db.close();
            // True whenever no exception was thrown, whatever number of rows matched.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }
}
