/*
 * Serves rows from sixteen SQLite tables through Android ContentProvider URIs. Each table has a
 * collection path and a path that ends in a numeric row id, and a static UriMatcher turns every
 * path into an integer code. query, insert, delete and update switch on that code to pick the
 * table name; for an id path they also add an _id condition to the caller's selection. The
 * database helper is created in onCreate, and every later call gets its database from it. Cursors
 * from query are registered for change notification, and the write methods call notifyChange so
 * observers can reload. query, insert, delete and update catch their own exceptions and return
 * null or 0, while getType throws for unknown URIs.
 */
package com.selvoza.edu.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

public class MyContentProvider extends ContentProvider {

	/**
	 * Tag for the log call in onCreate; it is the only place this field is read.
	 */
	private final String TAG = MyContentProvider.class.getSimpleName();

	/**
	 * Odd codes mark a whole-table path and the next even code marks the single-row path of the
	 * same table, for example 1 for "user" and 2 for "user/#". The values only need to be
	 * distinct, because they are compared only in the switch statements below.
	 */
	private static final int USER_INFOS = 1;// user返回多行

	private static final int USER_INFO_ITEM = 2;// user返回单行

	private static final int INFORMATIONS = 3;// information返回多行

	private static final int INFORMATION_ITEM = 4;// information返回单行

	private static final int ACTIVITYMEMBERS = 5;// activitymember返回多行

	private static final int ACTIVITYMEMBER_ITEM = 6;// activitymember返回单行

	private static final int APPLYS = 7;// apply返回多行

	private static final int APPLY_ITEM = 8;// apply返回单行

	private static final int CIRCLEACTIVITYS = 9;// circleactivity返回多行

	private static final int CIRCLEACTIVITY_ITEM = 10;// circleactivity返回单行

	private static final int CIRCLEMEMBERS = 11;// circlemember返回多行

	private static final int CIRCLEMEMBER_ITEM = 12;// circlemember返回单行

	private static final int CIRCLEVOTES = 13;// circlevote返回多行

	private static final int CIRCLEVOTE_ITEM = 14;// circlevote返回单行

	private static final int CIRCLES = 15;// circle返回多行

	private static final int CIRCLE_ITEM = 16;// circle返回单行

	private static final int COURSECONVENES = 17;// courseconvene返回多行

	private static final int COURSECONVENE_ITEM = 18;// courseconvene返回单行

	private static final int COURSES = 19;// course返回多行

	private static final int COURSE_ITEM = 20;// course返回单行

	private static final int COURSESIGNS = 21;// coursesign返回多行

	private static final int COURSESIGN_ITEM = 22;// coursesign返回单行

	private static final int FEEDBACKS = 23;// feedback返回多行

	private static final int FEEDBACK_ITEM = 24;// feedback返回单行

	private static final int LIKEHISTORYS = 25;// likehistory返回多行

	private static final int LIKEHISTORY_ITEM = 26;// likehistory返回单行

	private static final int MESSAGES = 27;// message返回多行

	private static final int MESSAGE_ITEM = 28;// message返回单行

	private static final int ROUTES = 29;// route返回多行

	private static final int ROUTE_ITEM = 30;// route返回单行

	private static final int TEACHERS = 31;// teacher返回多行

	private static final int TEACHER_ITEM = 32;// teacher返回单行

	/**
	 * Assigned once in onCreate; each query, insert, delete or update call asks it for a readable
	 * or writable database instead of keeping a database field.
	 */
	private MySQLiteOpenHelper databaseHelper;

	/**
	 * With NO_MATCH as the root code, match returns -1 for any path that was not registered, which
	 * reaches the default branch in query and getType and no branch at all in insert, delete and
	 * update.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	// url匹配
	static {
		// Registers both forms of every table. The "#" wildcard matches one segment made only of
		// digits, so "user/5" gives USER_INFO_ITEM with path segments ["user", "5"], while
		// "user/abc" and "user/5/x" give -1. That layout is why the item branches read the row id
		// with getPathSegments().get(1).
		uriMatcher.addURI("com.selvoza.edu", "user", USER_INFOS);
		uriMatcher.addURI("com.selvoza.edu", "user/#", USER_INFO_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "information", INFORMATIONS);
		uriMatcher.addURI("com.selvoza.edu", "information/#", INFORMATION_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "activitymember", ACTIVITYMEMBERS);
		uriMatcher.addURI("com.selvoza.edu", "activitymember/#", ACTIVITYMEMBER_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "apply", APPLYS);
		uriMatcher.addURI("com.selvoza.edu", "apply/#", APPLY_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "circleactivity", CIRCLEACTIVITYS);
		uriMatcher.addURI("com.selvoza.edu", "circleactivity/#", CIRCLEACTIVITY_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "circlemember", CIRCLEMEMBERS);
		uriMatcher.addURI("com.selvoza.edu", "circlemember/#", CIRCLEMEMBER_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "circlevote", CIRCLEVOTES);
		uriMatcher.addURI("com.selvoza.edu", "circlevote/#", CIRCLEVOTE_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "circle", CIRCLES);
		uriMatcher.addURI("com.selvoza.edu", "circle/#", CIRCLE_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "courseconvene", COURSECONVENES);
		uriMatcher.addURI("com.selvoza.edu", "courseconvene/#", COURSECONVENE_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "course", COURSES);
		uriMatcher.addURI("com.selvoza.edu", "course/#", COURSE_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "coursesign", COURSESIGNS);
		uriMatcher.addURI("com.selvoza.edu", "coursesign/#", COURSESIGN_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "feedback", FEEDBACKS);
		uriMatcher.addURI("com.selvoza.edu", "feedback/#", FEEDBACK_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "likehistory", LIKEHISTORYS);
		uriMatcher.addURI("com.selvoza.edu", "likehistory/#", LIKEHISTORY_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "message", MESSAGES);
		uriMatcher.addURI("com.selvoza.edu", "message/#", MESSAGE_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "route", ROUTES);
		uriMatcher.addURI("com.selvoza.edu", "route/#", ROUTE_ITEM);
		uriMatcher.addURI("com.selvoza.edu", "teacher", TEACHERS);
		uriMatcher.addURI("com.selvoza.edu", "teacher/#", TEACHER_ITEM);
	}

	@Override
	public boolean onCreate() {
		// Logs at error level on every provider creation, which makes the start visible in
		// filtered logs.
		Log.e(TAG, "onCreate");
		databaseHelper = new MySQLiteOpenHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String finalSort = null;
		SQLiteQueryBuilder qb = null;
		try {
			qb = new SQLiteQueryBuilder();
			// Each case sets exactly one table; nothing here joins tables, so projection columns
			// must belong to that one table.
			switch (uriMatcher.match(uri)) {
				// A collection path adds no filter of its own, so a null selection returns every
				// row of the table.
				case USER_INFOS:
					qb.setTables("user");
					break;
				case USER_INFO_ITEM:
					qb.setTables("user");
					// appendWhere text is combined with the caller's selection by the query
					// builder, so for "user/7" with selection "age > ?" the WHERE becomes "_id =
					// 7" AND "age > ?", and selectionArgs still bind only to the caller's
					// placeholders.
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case INFORMATIONS:
					qb.setTables("information");
					break;
				case INFORMATION_ITEM:
					qb.setTables("information");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case ACTIVITYMEMBERS:
					qb.setTables("activitymember");
					break;
				case ACTIVITYMEMBER_ITEM:
					qb.setTables("activitymember");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case APPLYS:
					qb.setTables("apply");
					break;
				case APPLY_ITEM:
					qb.setTables("apply");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case CIRCLEACTIVITYS:
					qb.setTables("circleactivity");
					break;
				case CIRCLEACTIVITY_ITEM:
					qb.setTables("circleactivity");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case CIRCLEMEMBERS:
					qb.setTables("circlemember");
					break;
				case CIRCLEMEMBER_ITEM:
					qb.setTables("circlemember");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case CIRCLEVOTES:
					qb.setTables("circlevote");
					break;
				case CIRCLEVOTE_ITEM:
					qb.setTables("circlevote");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				// getType reports the "circle" path as "contacts", not "circle".
				case CIRCLES:
					qb.setTables("circle");
					break;
				case CIRCLE_ITEM:
					qb.setTables("circle");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case COURSECONVENES:
					qb.setTables("courseconvene");
					break;
				case COURSECONVENE_ITEM:
					qb.setTables("courseconvene");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case COURSES:
					qb.setTables("course");
					break;
				case COURSE_ITEM:
					qb.setTables("course");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case COURSESIGNS:
					qb.setTables("coursesign");
					break;
				case COURSESIGN_ITEM:
					qb.setTables("coursesign");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case FEEDBACKS:
					qb.setTables("feedback");
					break;
				case FEEDBACK_ITEM:
					qb.setTables("feedback");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case LIKEHISTORYS:
					qb.setTables("likehistory");
					break;
				case LIKEHISTORY_ITEM:
					qb.setTables("likehistory");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case MESSAGES:
					qb.setTables("message");
					break;
				case MESSAGE_ITEM:
					qb.setTables("message");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case ROUTES:
					qb.setTables("route");
					break;
				case ROUTE_ITEM:
					qb.setTables("route");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				case TEACHERS:
					qb.setTables("teacher");
					break;
				case TEACHER_ITEM:
					qb.setTables("teacher");
					qb.appendWhere(BaseColumns._ID + " = " + uri.getPathSegments().get(1));
					break;
				// This exception is thrown inside the try, so the catch below turns an unknown URI
				// into a printed stack trace and a null cursor.
				default:
					throw new IllegalArgumentException("****query Unknown URI " + uri);
			}
			// An empty sort string is mapped to null, so "" and null both leave out ORDER BY and
			// the rows come in SQLite's own order.
			if (TextUtils.isEmpty(sortOrder)) {
				finalSort = null;
			} else {
				finalSort = sortOrder;
			}
			// A readable database is enough here because query never writes.
			db = databaseHelper.getReadableDatabase();
			// groupBy and having are passed as null, so callers cannot group results through this
			// provider.
			cursor = qb.query(db, projection, selection, selectionArgs,
					null, null, finalSort);
			// Registering the request URI lets a later notifyChange, such as the ones sent by
			// delete and update on the same URI, mark this cursor as changed so its observers can
			// requery.
			if (cursor != null) {
				cursor.setNotificationUri(getContext().getContentResolver(),
						uri);
			}
		} catch (Exception e) {
			// Reached for unknown URIs as well as SQL errors such as a bad column in projection or
			// selection; cursor is still null at that point.
			e.printStackTrace();
		}

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
			case USER_INFOS:
				// The subtype after "vnd.edu." is the table name, and each item case repeats the
				// subtype of its collection case.
				type = "vnd.android.cursor.dir/vnd.edu.user";
				break;
			case USER_INFO_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.user";
				break;
			case INFORMATIONS:
				type = "vnd.android.cursor.dir/vnd.edu.information";
				break;
			case INFORMATION_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.information";
				break;
			case ACTIVITYMEMBERS:
				type = "vnd.android.cursor.dir/vnd.edu.activitymember";
				break;
			case ACTIVITYMEMBER_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.activitymember";
				break;
			case APPLYS:
				type = "vnd.android.cursor.dir/vnd.edu.apply";
				break;
			case APPLY_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.apply";
				break;
			case CIRCLEACTIVITYS:
				type = "vnd.android.cursor.dir/vnd.edu.circleactivity";
				break;
			case CIRCLEACTIVITY_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.circleactivity";
				break;
			case CIRCLEMEMBERS:
				type = "vnd.android.cursor.dir/vnd.edu.circlemember";
				break;
			case CIRCLEMEMBER_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.circlemember";
				break;
			case CIRCLEVOTES:
				type = "vnd.android.cursor.dir/vnd.edu.circlevote";
				break;
			case CIRCLEVOTE_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.circlevote";
				break;
			case CIRCLES:
				type = "vnd.android.cursor.dir/vnd.edu.contacts";
				break;
			case CIRCLE_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.contacts";
				break;
			case COURSECONVENES:
				type = "vnd.android.cursor.dir/vnd.edu.courseconvene";
				break;
			case COURSECONVENE_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.courseconvene";
				break;
			case COURSES:
				type = "vnd.android.cursor.dir/vnd.edu.course";
				break;
			case COURSE_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.course";
				break;
			case COURSESIGNS:
				type = "vnd.android.cursor.dir/vnd.edu.coursesign";
				break;
			case COURSESIGN_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.coursesign";
				break;
			case FEEDBACKS:
				type = "vnd.android.cursor.dir/vnd.edu.feedback";
				break;
			case FEEDBACK_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.feedback";
				break;
			case LIKEHISTORYS:
				type = "vnd.android.cursor.dir/vnd.edu.likehistory";
				break;
			case LIKEHISTORY_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.likehistory";
				break;
			case MESSAGES:
				type = "vnd.android.cursor.dir/vnd.edu.message";
				break;
			case MESSAGE_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.message";
				break;
			case ROUTES:
				type = "vnd.android.cursor.dir/vnd.edu.route";
				break;
			case ROUTE_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.route";
				break;
			case TEACHERS:
				type = "vnd.android.cursor.dir/vnd.edu.teacher";
				break;
			case TEACHER_ITEM:
				type = "vnd.android.cursor.item/vnd.edu.teacher";
				break;
			default:
				// Thrown straight to the caller, because getType has no catch.
				throw new IllegalArgumentException("**** get type Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri insertUri = null;
		SQLiteDatabase db = null;
		long id = 0;

		try {
			// A null argument becomes an empty ContentValues object, so db.insert always receives
			// a non-null map.
			if (values == null) {
				values = new ContentValues();
			}
			// The database is opened before the switch, so even an unmatched URI opens a writable
			// connection.
			db = databaseHelper.getWritableDatabase();
			switch (uriMatcher.match(uri)) {
				case USER_INFOS:
					// SQLiteDatabase.insert returns the new row id or -1 on failure, and it
					// reports constraint errors this way instead of throwing. The id > 0 check
					// therefore leaves insertUri null on failure, and on success builds the
					// table's CONTENT_URI with the id appended, for example id 12 becomes
					// CONTENT_URI followed by "/12".
					id = db.insert("user",null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.UserTable.CONTENT_URI, id);
					}
					break;
				case INFORMATIONS:
					id = db.insert("information", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.InformationTable.CONTENT_URI, id);
					}
					break;
				case ACTIVITYMEMBERS:
					id = db.insert("activitymember", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.ActivityMemberTable.CONTENT_URI, id);
					}
					break;
				case APPLYS:
					id = db.insert("apply", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.ApplyTable.CONTENT_URI, id);
					}
					break;
				case CIRCLEACTIVITYS:
					id = db.insert("circleactivity", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.CircleActivityTable.CONTENT_URI, id);
					}
					break;
				case CIRCLEMEMBERS:
					id = db.insert("circlemember", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.CircleMemberTable.CONTENT_URI, id);
					}
					break;
				case CIRCLEVOTES:
					id = db.insert("circlevote", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.CircleVoteTable.CONTENT_URI, id);
					}
					break;
				case CIRCLES:
					id = db.insert("circle", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.CircleTable.CONTENT_URI, id);
					}
					break;
				case COURSECONVENES:
					id = db.insert("courseconvene", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.CourseConveneTable.CONTENT_URI, id);
					}
					break;
				case COURSES:
					id = db.insert("course", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.CourseTable.CONTENT_URI, id);
					}
					break;
				case COURSESIGNS:
					id = db.insert("coursesign", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.CourseSignTable.CONTENT_URI, id);
					}
					break;
				case FEEDBACKS:
					id = db.insert("feedback", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.FeedbackTable.CONTENT_URI, id);
					}
					break;
				case LIKEHISTORYS:
					id = db.insert("likehistory", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.LikeHistoryTable.CONTENT_URI, id);
					}
					break;
				case MESSAGES:
					id = db.insert("message", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.MessageTable.CONTENT_URI, id);
					}
					break;
				case ROUTES:
					id = db.insert("route", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.RouteTable.CONTENT_URI, id);
					}
					break;
				case TEACHERS:
					id = db.insert("teacher", null, values);
					if (id > 0) {
						insertUri = ContentUris.withAppendedId(DataStore.TeacherTable.CONTENT_URI, id);
					}
					break;
			}

			// notify the observer if the uri has relation with datas
			if (insertUri != null) {
				getContext().getContentResolver().notifyChange(insertUri, null);
			}
		} catch (Exception e) {
			// A failure to open the database ends here, and insertUri keeps whatever value it had,
			// which is null unless notifyChange itself threw.
			e.printStackTrace();
		}

		// A null result means either no matching case, a failed insert, or a caught exception;
		// callers cannot tell these apart.
		return insertUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		SQLiteDatabase db = null;
		int count = 0;
		try {
			// The writable database is opened before the URI is checked, so even an unmatched URI
			// opens it.
			db = databaseHelper.getWritableDatabase();
			// There is no default branch, so an unregistered URI deletes nothing and count stays
			// 0.
			switch (uriMatcher.match(uri)) {
				case USER_INFOS:
					// SQLiteDatabase.delete returns how many rows it removed, and that number is
					// the return value of this method.
					count = db.delete("user", selection,selectionArgs);
					break;
				case USER_INFO_ITEM:
					// The id is the second path segment, which the "#" pattern guarantees to be
					// digits. For "course/3" with selection "name = ?" the clause becomes "_id = 3
					// AND (name = ?)"; the parentheses keep an OR inside the caller's selection
					// from escaping the id condition. With an empty selection it is just "_id =
					// 3".
					String userRowId = uri.getPathSegments().get(1);
					count = db.delete("user",
							BaseColumns._ID + " = " + userRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case INFORMATIONS:
					count = db.delete("information", selection,selectionArgs);
					break;
				case INFORMATION_ITEM:
					String informationRowId = uri.getPathSegments().get(1);
					count = db.delete("information",
							BaseColumns._ID + " = " + informationRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case ACTIVITYMEMBERS:
					count = db.delete("activitymember", selection,selectionArgs);
					break;
				case ACTIVITYMEMBER_ITEM:
					String activityMemberRowId = uri.getPathSegments().get(1);
					count = db.delete("activitymember",
							BaseColumns._ID + " = " + activityMemberRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case APPLYS:
					count = db.delete("apply", selection,selectionArgs);
					break;
				case APPLY_ITEM:
					String applyRowId = uri.getPathSegments().get(1);
					count = db.delete("apply",
							BaseColumns._ID + " = " + applyRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case CIRCLEACTIVITYS:
					count = db.delete("circleactivity", selection,selectionArgs);
					break;
				case CIRCLEACTIVITY_ITEM:
					String circleActivityRowId = uri.getPathSegments().get(1);
					count = db.delete("circleactivity",
							BaseColumns._ID + " = " + circleActivityRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case CIRCLEMEMBERS:
					count = db.delete("circlemember", selection,selectionArgs);
					break;
				case CIRCLEMEMBER_ITEM:
					String circleMemberRowId = uri.getPathSegments().get(1);
					count = db.delete("circlemember",
							BaseColumns._ID + " = " + circleMemberRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case CIRCLEVOTES:
					count = db.delete("circlevote", selection,selectionArgs);
					break;
				case CIRCLEVOTE_ITEM:
					String circleVoteRowId = uri.getPathSegments().get(1);
					count = db.delete("circlevote",
							BaseColumns._ID + " = " + circleVoteRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case CIRCLES:
					count = db.delete("circle", selection,selectionArgs);
					break;
				case CIRCLE_ITEM:
					String circleRowId = uri.getPathSegments().get(1);
					count = db.delete("circle",
							BaseColumns._ID + " = " + circleRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case COURSECONVENES:
					count = db.delete("courseconvene", selection,selectionArgs);
					break;
				case COURSECONVENE_ITEM:
					String courseConveneRowId = uri.getPathSegments().get(1);
					count = db.delete("courseconvene",
							BaseColumns._ID + " = " + courseConveneRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case COURSES:
					count = db.delete("course", selection,selectionArgs);
					break;
				case COURSE_ITEM:
					String courseRowId = uri.getPathSegments().get(1);
					count = db.delete("course",
							BaseColumns._ID + " = " + courseRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case COURSESIGNS:
					count = db.delete("coursesign", selection,selectionArgs);
					break;
				case COURSESIGN_ITEM:
					String courseSignRowId = uri.getPathSegments().get(1);
					count = db.delete("coursesign",
							BaseColumns._ID + " = " + courseSignRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case FEEDBACKS:
					count = db.delete("feedback", selection,selectionArgs);
					break;
				case FEEDBACK_ITEM:
					String feedbackRowId = uri.getPathSegments().get(1);
					count = db.delete("feedback",
							BaseColumns._ID + " = " + feedbackRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case LIKEHISTORYS:
					count = db.delete("likehistory", selection,selectionArgs);
					break;
				case LIKEHISTORY_ITEM:
					String likeHistoryRowId = uri.getPathSegments().get(1);
					count = db.delete("likehistory",
							BaseColumns._ID + " = " + likeHistoryRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case MESSAGES:
					count = db.delete("message",selection, selectionArgs);
					break;
				case MESSAGE_ITEM:
					String messageRowId = uri.getPathSegments().get(1);
					count = db.delete("message",
							BaseColumns._ID + " = " + messageRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case ROUTES:
					count = db.delete("route", selection,selectionArgs);
					break;
				case ROUTE_ITEM:
					String routeRowId = uri.getPathSegments().get(1);
					count = db.delete("route",
							BaseColumns._ID + " = " + routeRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case TEACHERS:
					count = db.delete("teacher", selection,selectionArgs);
					break;
				case TEACHER_ITEM:
					String teacherRowId = uri.getPathSegments().get(1);
					count = db.delete("teacher",
							BaseColumns._ID + " = " + teacherRowId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
			}
			// Sent for every matched or unmatched URI, even when count is 0, so observers may
			// requery when nothing changed.
			getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			// After an exception, count keeps the value from before the failure, usually 0.
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {

		SQLiteDatabase db = null;
		int count = 0;
		try {
			// Like delete, the database is opened before the switch, and with no default branch an
			// unmatched URI updates nothing and returns 0.
			db = databaseHelper.getWritableDatabase();
			switch (uriMatcher.match(uri)) {
				case USER_INFOS:
					// SQLiteDatabase.update rejects null or empty values with an
					// IllegalArgumentException, which the catch below turns into a return value of
					// 0.
					count = db.update("user", values,selection, selectionArgs);
					break;
				case USER_INFO_ITEM:
					String userRowId = uri.getPathSegments().get(1);
					// For "user/4", values {name: "A"} and a null selection, the statement is
					// UPDATE user SET name = "A" WHERE _id = 4, so at most one row changes because
					// _id identifies a single row.
					count = db.update("user", values,BaseColumns._ID + " = " + userRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case INFORMATIONS:
					count = db.update("information", values,selection, selectionArgs);
					break;
				case INFORMATION_ITEM:
					String informationRowId = uri.getPathSegments().get(1);
					count = db.update("information", values,BaseColumns._ID + " = " + informationRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case ACTIVITYMEMBERS:
					count = db.update("activitymember", values,selection, selectionArgs);
					break;
				case ACTIVITYMEMBER_ITEM:
					String activityMemberRowId = uri.getPathSegments().get(1);
					count = db.update("activitymember", values,BaseColumns._ID + " = " + activityMemberRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case APPLYS:
					count = db.update("apply", values,selection, selectionArgs);
					break;
				case APPLY_ITEM:
					String applyRowId = uri.getPathSegments().get(1);
					count = db.update("apply", values,BaseColumns._ID + " = " + applyRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case CIRCLEACTIVITYS:
					count = db.update("circleactivity", values,selection, selectionArgs);
					break;
				case CIRCLEACTIVITY_ITEM:
					String circleActivityRowId = uri.getPathSegments().get(1);
					count = db.update("circleactivity", values,BaseColumns._ID + " = " + circleActivityRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case CIRCLEMEMBERS:
					count = db.update("circlemember", values,selection, selectionArgs);
					break;
				case CIRCLEMEMBER_ITEM:
					String circleMemberRowId = uri.getPathSegments().get(1);
					count = db.update("circlemember", values,BaseColumns._ID + " = " + circleMemberRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case CIRCLEVOTES:
					count = db.update("circlevote", values,selection, selectionArgs);
					break;
				case CIRCLEVOTE_ITEM:
					String circleVoteRowId = uri.getPathSegments().get(1);
					count = db.update("circlevote", values,BaseColumns._ID + " = " + circleVoteRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case CIRCLES:
					count = db.update("circle", values,selection, selectionArgs);
					break;
				case CIRCLE_ITEM:
					String circleRowId = uri.getPathSegments().get(1);
					count = db.update("circle", values,BaseColumns._ID + " = " + circleRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case COURSECONVENES:
					count = db.update("courseconvene", values,selection, selectionArgs);
					break;
				case COURSECONVENE_ITEM:
					String courseConveneRowId = uri.getPathSegments().get(1);
					count = db.update("courseconvene", values,BaseColumns._ID + " = " + courseConveneRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case COURSES:
					count = db.update("course", values,selection, selectionArgs);
					break;
				case COURSE_ITEM:
					String courseRowId = uri.getPathSegments().get(1);
					count = db.update("course", values,BaseColumns._ID + " = " + courseRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case COURSESIGNS:
					count = db.update("coursesign", values,selection, selectionArgs);
					break;
				case COURSESIGN_ITEM:
					String courseSignRowId = uri.getPathSegments().get(1);
					count = db.update("coursesign", values,BaseColumns._ID + " = " + courseSignRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case FEEDBACKS:
					count = db.update("feedback", values,selection, selectionArgs);
					break;
				case FEEDBACK_ITEM:
					String feedbackRowId = uri.getPathSegments().get(1);
					count = db.update("feedback", values,BaseColumns._ID + " = " + feedbackRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case LIKEHISTORYS:
					count = db.update("likehistory", values,selection, selectionArgs);
					break;
				case LIKEHISTORY_ITEM:
					String likeHistoryRowId = uri.getPathSegments().get(1);
					count = db.update("likehistory", values,BaseColumns._ID + " = " + likeHistoryRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case MESSAGES:
					count = db.update("message", values,selection, selectionArgs);
					break;
				case MESSAGE_ITEM:
					String messageRowId = uri.getPathSegments().get(1);
					count = db.update("message", values,BaseColumns._ID + " = " + messageRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case ROUTES:
					count = db.update("route", values,selection, selectionArgs);
					break;
				case ROUTE_ITEM:
					String routeRowId = uri.getPathSegments().get(1);
					count = db.update("route", values,BaseColumns._ID + " = " + routeRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;
				case TEACHERS:
					count = db.update("teacher", values,selection, selectionArgs);
					break;
				case TEACHER_ITEM:
					String teacherRowId = uri.getPathSegments().get(1);
					count = db.update("teacher", values,BaseColumns._ID + " = " + teacherRowId+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
					break;

			}
			// the observer will detect data of the uri was changed
			getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			// Any failure leaves count at 0, and no notification is sent because the notifyChange
			// call inside the try is skipped.
			e.printStackTrace();
		}
		// Callers can only tell a failed update from an update that matched no rows by the printed
		// stack trace.
		return count;
	}
}
