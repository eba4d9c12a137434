/*
 * Defines and creates the app's local SQLite database, a file named zmedu.db holding seventeen
 * tables, one per kind of cached record such as users, courses, circles and messages. The table
 * schemas are kept as SQL string constants, and Android's SQLiteOpenHelper calls onCreate or
 * onUpgrade when the database is first opened. onCreate runs every CREATE statement. onUpgrade
 * drops every table and then reruns onCreate, so any schema change wipes all local rows and builds
 * a fresh set of tables.
 */
package com.selvoza.edu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvoza.edu.utils.LogUtils;

/**
 * 创建数据库辅助类:
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	/**
	 * Instance field holding the simple class name, used only as the log tag in onCreate.
	 */
	private final String TAG = MySQLiteOpenHelper.class.getSimpleName();
    /**
     * Public so other code can refer to the same database file by name; renaming it makes the
     * helper open a new, empty file and leaves the old one on disk.
     */
    public static final String DATABASE_NAME = "zmedu.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file and calls
     * onUpgrade when the stored one is lower. Because every table uses CREATE TABLE IF NOT EXISTS,
     * editing a schema string without raising this number changes nothing on devices that already
     * have the tables.
     */
    private static final int DATABASE_VERSION = 2;

	/**
	 * 用户
	 * source_circle 所属圈子id
	 */
	private final String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS user(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"member_code TEXT," +
			"login_name TEXT," +
			"user_name TEXT," +
			"password TEXT," +
			"mobile TEXT," +
			"email TEXT," +
			"member_type TEXT," +
			"id_card TEXT," +
			"create_time LONG," +
			"referee TEXT," +
			"sector TEXT," +
			"area TEXT," +
			"address TEXT," +
			"position TEXT," +
			"sex TEXT," +
			"member_name TEXT," +
			"company_name TEXT," +
			"num_employee TEXT," +
			"annual_turnover TEXT," +
			"service_partner TEXT," +
			"is_investor TEXT," +
			"is_in_committee TEXT," +
			"is_new_custormer TEXT," +
			"first_section TEXT," +
			"second_section TEXT," +
			"is_hold_permit TEXT," +
			"remarks TEXT," +
			"sector_circle INTEGER," +
			"area_circle INTEGER," +
			"circle_position TEXT," +
			"birthday LONG," +
			"avatar TEXT," +
			"cherubId TEXT," +
			"cherubName TEXT," +
			"cherubMobile TEXT," +
			"source_circle INTEGER);";

	/**
	 * 资讯
	 */
	private final String CREATE_INFORMATION_TABLE = "CREATE TABLE IF NOT EXISTS information(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"title TEXT," +
			"publish_date LONG," +
			"publish_person TEXT," +
			"publish_content TEXT," +
			"like_num INTEGER," +
			"info_type TEXT," +
			"images TEXT," +
			"url TEXT," +
			"contentText TEXT," +
			"remarks TEXT," +
			"is_top TEXT);";

	/**
	 * 资讯读取
	 */
	private final String CREATE_INFORMATION_READ_TABLE = "CREATE TABLE IF NOT EXISTS informationread(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"info_id INTEGER," +
			"member_id INTEGER," +
			"read_status INTEGER," +
			"read_time LONG);";

	/**
	 * 课程
	 */
	private final String CREATE_COURSE_TABLE = "CREATE TABLE IF NOT EXISTS course(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"course_name TEXT," +
			"curriculum_time LONG," +
			"end_time LONG," +
			"teach_teacher INTEGER," +
			"description TEXT," +
			"address TEXT," +
			"class_hours INTEGER," +
			"intro TEXT," +
			"status TEXT," +
			"apply_end_time LONG," +
			"min_person INTEGER," +
			"max_person INTEGER," +
			"willnum INTEGER," +
			"price DOUBLE," +
			"like_num INTEGER," +
			"creator INTEGER," +
			"create_time LONG," +
			"is_course TEXT," +
			"is_template TEXT," +
			"course_imgpath TEXT," +
			"canceled_time LONG," +
			"canceled_explaination TEXT," +
			"canceled_by INTEGER);";

	/**
	 * 私人行程
	 */
	private final String CREATE_ROUTE_TABLE = "CREATE TABLE IF NOT EXISTS route(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"member_id INTEGER," +
			"incident_name TEXT," +
			"description TEXT," +
			"date LONG," +
			"status INTEGER," +
			"sourse_id INTEGER);";

	/**
	 * 消息
	 */
	private final String CREATE_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS message(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"title TEXT," +
			"content TEXT," +
			"receivor INTEGER," +
			"sendTime LONG," +
			"isRead TEXT," +
			"isQuery TEXT," +
			"creator INTEGER);";

	/**
	 * 点赞记录
	 * <p>
	 * info_id TEXT
	 * liker_id TEXT
	 * </p>
	 */
	private final String CREATE_LIKEHISTORY_TABLE = "CREATE TABLE IF NOT EXISTS likehistory(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"info_id TEXT," +
			"liker_id TEXT," +
			"like_time LONG);";

	/**
	 * 反馈
	 */
	private final String CREATE_FEEDBACK_TABLE = "CREATE TABLE IF NOT EXISTS feedback(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"content TEXT," +
			"creator INTEGER," +
			"create_time LONG," +
			"type TEXT);";

	/**
	 * 课程签到
	 */
	private final String CREATE_COURSESIGN_TABLE = "CREATE TABLE IF NOT EXISTS coursesign(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"course_id INTEGER," +
			"is_signin INTEGER," +
			"sign_date LONG," +
			"is_signout INTEGER," +
			"signout_date LONG);";

	/**
	 * 课程召集
	 */
	private final String CREATE_COURSECONVENE_TABLE = "CREATE TABLE IF NOT EXISTS courseconvene(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"course_name TEXT," +
			"course_type TEXT," +
			"course_time LONG," +
			"description TEXT," +
			"course_id INTEGER," +
			"convener INTEGER);";

	/**
	 * 圈子成员
	 */
	private final String CREATE_CIRCLEMEMBER_TABLE = "CREATE TABLE IF NOT EXISTS circlemember(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"circle_id INTEGER," +
			"member_id INTEGER);";

	/**
	 * 圈子活动成员
	 */
	private final String CREATE_ACTIVITYMEMBER_TABLE = "CREATE TABLE IF NOT EXISTS activitymember(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"activity_id INTEGER," +
			"member_id INTEGER," +
			"response_time LONG);";

	/**
	 * 圈子活动
	 */
	private final String CREATE_CIRCLEACTIVITY_TABLE = "CREATE TABLE IF NOT EXISTS circleactivity(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"circle_id INTEGER," +
			"initiator TEXT," +
			"activity_content TEXT," +
			"activity_name TEXT," +
			"end_time LONG," +
			"cancelFlag TEXT," +
			"joinFlag INTEGER," +
			"url TEXT," +
			"member_sum INTEGER);";

	/**
	 * 圈子投票
	 */
	private final String CREATE_CIRCLEVOTE_TABLE = "CREATE TABLE IF NOT EXISTS circlevote(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"contacts_id INTEGER," +
			"vote_post TEXT," +
			"voter INTEGER," +
			"vote_time LONG," +
			"candidate INTEGER," +
			"is_valid INTEGER," +
			"weight INTEGER);";

	/**
	 * 圈子
	 */
	private final String CREATE_CIRCLE_TABLE = "CREATE TABLE IF NOT EXISTS circle(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"circle_name TEXT," +
			"m1_member_id INTEGER," +
			"m2_member_id INTEGER," +
			"m3_member_id INTEGER," +
			"circleManager INTEGER," +
			"memberNum INTEGER," +
			"activitiesNum INTEGER," +
			"create_time LONG," +
			"lastVoteTime LONG," +
			"circle_type TEXT," +
			"recommendedFlag TEXT," +
			"remark TEXT);";

	/**
	 * 老师
	 */
	private final String CREATE_TEACHER_TABLE = "CREATE TABLE IF NOT EXISTS teacher(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"teacher_name TEXT," +
			"sex TEXT," +
			"profession TEXT," +
			"avatar TEXT," +
			"avatarTwo TEXT," +
			"birth_date LONG," +
			"intro TEXT);";

	/**
	 * 报名
	 */
	private final String CREATE_APPLY_TABLE = "CREATE TABLE IF NOT EXISTS apply(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"id INTEGER," +
			"course_id INTEGER," +
			"member_id INTEGER," +
			"is_pay INTEGER," +
			"apply_time LONG," +
			"is_cancel TEXT," +
			"is_confirmed TEXT," +
			"confirmed_time LONG," +
			"confirmed_by INTEGER);";

	/**
	 * Creating the helper does not open or create the file; that happens on the first
	 * getReadableDatabase or getWritableDatabase call, which is when onCreate or onUpgrade runs.
	 */
	public MySQLiteOpenHelper(Context context) {
		// A null cursor factory makes queries use the framework's default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Called by SQLiteOpenHelper only when the database file has no stored version yet, inside a
	 * transaction, so a failing statement rolls back every table created before it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.d(TAG, "onCreate");
		// Each table gets its own autoincrement _id primary key plus a separate plain id column
		// with no constraint, so duplicate id values are accepted. Columns declared LONG get
		// NUMERIC affinity under SQLite's type rules, and DOUBLE gets REAL, so timestamps and
		// prices are still stored as numbers.
		db.execSQL(CREATE_USER_TABLE);
		db.execSQL(CREATE_INFORMATION_TABLE);
		db.execSQL(CREATE_INFORMATION_READ_TABLE);
		// No table declares foreign keys, so the order of these statements does not matter; course
		// and apply, for example, are linked only through the course_id column that readers join
		// on.
		db.execSQL(CREATE_COURSE_TABLE);
		db.execSQL(CREATE_ROUTE_TABLE);
		db.execSQL(CREATE_MESSAGE_TABLE);
		db.execSQL(CREATE_LIKEHISTORY_TABLE);
		db.execSQL(CREATE_FEEDBACK_TABLE);
		db.execSQL(CREATE_COURSESIGN_TABLE);
		db.execSQL(CREATE_COURSECONVENE_TABLE);
		db.execSQL(CREATE_CIRCLEMEMBER_TABLE);
		db.execSQL(CREATE_ACTIVITYMEMBER_TABLE);
		db.execSQL(CREATE_CIRCLEACTIVITY_TABLE);
		db.execSQL(CREATE_CIRCLEVOTE_TABLE);
		db.execSQL(CREATE_CIRCLE_TABLE);
		db.execSQL(CREATE_TEACHER_TABLE);
		// onUpgrade also reaches this point after its drops, so every table created here must have
		// a matching DROP there, or it survives an upgrade with its old schema because of IF NOT
		// EXISTS.
		db.execSQL(CREATE_APPLY_TABLE);
	}

	/**
	 * oldVersion and newVersion are ignored, so an upgrade from any older version takes the same
	 * path: all cached data is discarded rather than migrated. For example, a device still on
	 * version 1 that opens this build loses every stored user, course and message row.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets the drop succeed when a table was never created under the old schema, so
		// upgrading from any earlier layout does not throw.
		db.execSQL("DROP TABLE IF EXISTS user");
		db.execSQL("DROP TABLE IF EXISTS information");
		db.execSQL("DROP TABLE IF EXISTS informationread");
		db.execSQL("DROP TABLE IF EXISTS course");
		db.execSQL("DROP TABLE IF EXISTS route");
		db.execSQL("DROP TABLE IF EXISTS message");
		db.execSQL("DROP TABLE IF EXISTS likehistory");
		db.execSQL("DROP TABLE IF EXISTS feedback");
		db.execSQL("DROP TABLE IF EXISTS coursesign");
		db.execSQL("DROP TABLE IF EXISTS courseconvene");
		db.execSQL("DROP TABLE IF EXISTS circlemember");
		db.execSQL("DROP TABLE IF EXISTS circleactivity");
		db.execSQL("DROP TABLE IF EXISTS circlevote");
		db.execSQL("DROP TABLE IF EXISTS circle");
		// The drop order differs from the create order, but with no foreign keys between the
		// tables any order works.
		db.execSQL("DROP TABLE IF EXISTS activitymember");
		db.execSQL("DROP TABLE IF EXISTS teacher");
		db.execSQL("DROP TABLE IF EXISTS apply");
		// Rebuilding through onCreate keeps a single source of truth for the schema. This runs in
		// the same transaction SQLiteOpenHelper opened for the upgrade, so if any statement fails,
		// the drops are rolled back and the old version number stays.
		onCreate(db);
	}
}
