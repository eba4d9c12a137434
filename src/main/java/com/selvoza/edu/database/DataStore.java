package com.selvoza.edu.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds the contract for every table: the table name, its content URI, its MIME types and its
 * column names. Each nested class implements BaseColumns, so it also inherits _ID ("_id") and
 * _COUNT. Those are separate from the "id" column that most tables declare as ID.
 */
public class DataStore {

	/** Provider authority */
	public static final String AUTHORITY = "com.selvoza.edu";
	
	public static class TeacherTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/teacher");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * teachers.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.teacher";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * teacher.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.teacher";

		public static final String TABLE_NAME = "teacher";
		/**
		 * ID is the literal column "id". Code that needs the Android-style key column must use the
		 * inherited _ID ("_id") instead, because the two names are not interchangeable.
		 */
		public static final String ID = "id";
		public static final String TEACHER_NAME = "teacher_name";
		/**
		 * The code stores 1 for male and 0 for female. Any other value has no meaning defined
		 * here.
		 */
		public static final String SEX = "sex"; //1:男 0：女
		public static final String BIRTH_DATE = "birth_date";
		public static final String PROFESSION = "profession";
		public static final String INTRO = "intro";
		public static final String AVATAR = "avatar";
		/**
		 * The string is mixed-case ("avatarTwo"), unlike most columns in this table. SQL column
		 * names are case-insensitive in SQLite, but map keys built from this constant are not.
		 */
		public static final String AVATARTWO = "avatarTwo";
		

	}

	/**
	 * Columns of the course table. IS_COURSE separates courses from activities, so a single table
	 * holds both kinds of record.
	 */
	public static class CourseTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/course");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.course";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * course.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.course";

		public static final String TABLE_NAME = "course";
		public static final String ID = "id";
		public static final String COURSE_NAME = "course_name";
		public static final String CREATE_TIME = "create_time";
		public static final String MAX_PERSON = "max_person";
		public static final String MIN_PERSON = "min_person";
		public static final String END_TIME = "end_time";
		public static final String CLASS_HOURS = "class_hours";
		public static final String DESCRIPTION = "description";
		/**
		 * A value of 1 marks the row as a course template.
		 */
		public static final String IS_TEMPLATE = "is_template"; //1是课程模板 
		/**
		 * A value of 1 means a course and 0 means an activity.
		 */
		public static final String IS_COURSE = "is_course";  //1是课程 0是活动
		public static final String CREATOR = "creator";
		public static final String ADDRESS = "address";
		public static final String CANCELED_TIME = "canceled_time";
		public static final String CANCELED_BY = "canceled_by";
		public static final String TEACH_TEACHER = "teach_teacher";
		public static final String STATUS = "status";
		public static final String PRICE = "price";
		public static final String CURRICULUM_TIME = "curriculum_time";
		public static final String COURSE_IMGPATH = "course_imgpath";
		public static final String INTRO = "intro";
		public static final String LIKE_NUM = "like_num";
		public static final String WILLNUM = "willnum";
		public static final String APPLY_END_TIME = "apply_end_time";
		/**
		 * The column name is spelled as the constant is, "canceled_explaination". Queries must use
		 * the constant rather than a retyped name.
		 */
		public static final String CANCELED_EXPLAINATION = "canceled_explaination";

	}

	/**
	 * Columns of the user table. It carries both account fields (login name, password) and profile
	 * and membership fields in one row.
	 */
	public static class UserTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/user");
		
		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of users.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.user";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * user.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.user";

		public static final String TABLE_NAME = "user";
		public static final String ID = "id";
		public static final String LOGIN_NAME = "login_name";
		public static final String PASSWORD = "password";
		public static final String USER_NAME = "user_name";
		public static final String SEX = "sex";
		public static final String AVATAR = "avatar";
		public static final String MOBILE = "mobile";
		public static final String EMAIL = "email";
		public static final String BIRTHDAY = "birthday";
		public static final String NUM_EMPLOYEE = "num_employee";
		public static final String COMPANY_NAME = "company_name";
		public static final String REFEREE = "referee";
		public static final String AREA = "area";
		public static final String SECTOR = "sector";
		public static final String ANNUAL_TURNOVER = "annual_turnover";
		public static final String IS_IN_COMMITTEE = "is_in_committee";
		public static final String IS_HOLD_PERMIT = "is_hold_permit";
		/**
		 * The stored spelling "is_new_custormer" is the real column name. It must be referenced
		 * through this constant.
		 */
		public static final String IS_NEW_CUSTORMER = "is_new_custormer";
		public static final String SERVICE_PARTNER = "service_partner";
		public static final String REMARKS = "remarks";
		public static final String POSITION = "position";
		public static final String CIRCLE_POSITION = "circle_position";
		public static final String SOURCE_CIRCLE = "source_circle";
		public static final String AREA_CIRCLE = "area_circle";
		public static final String SECTOR_CIRCLE = "sector_circle";
		public static final String FIRST_SECTION = "first_section";
		public static final String SECOND_SECTION = "second_section";
		public static final String IS_INVESTOR = "is_investor";
		/**
		 * The three cherub columns use camelCase names, unlike the snake_case columns around them.
		 * Both styles are real column names and cannot be normalised on one side only.
		 */
		public static final String CHERUB_ID = "cherubId";
		public static final String CHERUB_NAME = "cherubName";
		public static final String CHERUB_MOBILE = "cherubMobile";
		public static final String ADDRESS = "address";
		public static final String ID_CARD = "id_card";
		public static final String MEMBER_NAME = "member_name";
		public static final String MEMBER_TYPE = "member_type";
		public static final String MEMBER_CODE = "member_code";
		public static final String CREATE_TIME = "create_time";
	

	}

	/**
	 * Columns of the circle table. Its CONTENT_TYPE and CONTENT_ITEM_TYPE use the "contacts"
	 * subtype rather than "circle". Anything that compares MIME strings must use these constants
	 * as they are.
	 */
	public static class CircleTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/circle");
		
		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of circles.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.contacts";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * circle.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.contacts";

		public static final String TABLE_NAME = "circle";
		public static final String ID = "id";
		public static final String CIRCLE_NAME = "circle_name";
		public static final String CIRCLE_TYPE = "circle_type";
		public static final String CREATE_TIME = "create_time";
		public static final String REMARK = "remark";
		/**
		 * Number of members.
		 */
		public static final String MEMBERNUM = "memberNum";//会员人数
		/**
		 * Number of activities.
		 */
		public static final String ACTIVITIESNUM = "activitiesNum";//活动数
		/**
		 * Time of the last vote.
		 */
		public static final String LASTVOTETIME = "lastVoteTime";//上次投票时间
		/**
		 * The owner of the circle.
		 */
		public static final String CIRCLEMANAGER = "circleManager";//所由人
		/**
		 * The three M*_MEMBER_ID columns hold the member ids of the president (m1), the
		 * secretary-general (m2) and the vice-president (m3). These match VOTE_POST values 1, 2
		 * and 3 in CircleVoteTable.
		 */
		public static final String M1_MEMBER_ID = "m1_member_id";//总裁
		public static final String M2_MEMBER_ID = "m2_member_id";//秘书长
		public static final String M3_MEMBER_ID = "m3_member_id";//副总裁
		/**
		 * Records whether the circle has already been recommended.
		 */
		public static final String RECOMMENDEDFLAG = "recommendedFlag";//用于记录商圈是否已推荐 
	}
	
	
	/**
	 * Link table from members to circles. Each row pairs one MEMBER_ID with one CIRCLE_ID.
	 */
	public static class CircleMemberTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/circlemember");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.circlemember";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * circle member.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.circlemember";

		public static final String TABLE_NAME = "circlemember";
		public static final String ID = "id";
		public static final String MEMBER_ID = "member_id";
		public static final String CIRCLE_ID = "circle_id";
	}
	
	/**
	 * Columns of the circle activity table. CIRCLE_ID ties each activity to a circle.
	 */
	public static class CircleActivityTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/circleactivity");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.circleactivity";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * circle activity.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.circleactivity";

		public static final String TABLE_NAME = "circleactivity";
		public static final String ID = "id";
		/**
		 * Number of participants.
		 */
		public static final String MEMBER_SUM = "member_sum";//参加人数
		public static final String CIRCLE_ID = "circle_id";
		public static final String ACTIVITY_NAME = "activity_name";
		public static final String ACTIVITY_CONTENT = "activity_content";
		/**
		 * The initiator is stored as a member id, linked to a member record.
		 */
		public static final String INITIATOR = "initiator";//发起人，关联成员记录成员ID
		/**
		 * The end time is also the time of the vote.
		 */
		public static final String END_TIME = "end_time";//活动结束时间（也是投票的时间）
		/**
		 * Path of the image.
		 */
		public static final String URL = "url";//图片路径
		/**
		 * 0 means active and 1 means cancelled.
		 */
		public static final String CANCELFLAG = "cancelFlag";//0:正常1：取消
		public static final String JOINFLAG = "joinFlag";
	}
	
	/**
	 * Link table from activities to the members who responded. RESPONSE_TIME records when each
	 * member responded.
	 */
	public static class ActivityMemberTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/activitymember");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.activitymember";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * activity member.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.activitymember";

		public static final String TABLE_NAME = "activitymember";
		public static final String ID = "id";
		public static final String ACTIVITY_ID = "activity_id";
		public static final String MEMBER_ID = "member_id";
		public static final String RESPONSE_TIME = "response_time";
	}
	
	/**
	 * Columns of the circle vote table. One row is one vote by VOTER for CANDIDATE for the post in
	 * VOTE_POST.
	 */
	public static class CircleVoteTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/circlevote");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.circlevote";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * vote.
		 */
		
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.circlevote";

		public static final String TABLE_NAME = "circlevote";
		public static final String ID = "id";
		public static final String CONTACTS_ID = "contacts_id";
		/**
		 * The voter is a member id, linked to a member record.
		 */
		public static final String VOTER = "voter";//经纪人ID，关联表成员记录的成员ID
		public static final String VOTE_TIME = "vote_time";
		/**
		 * The candidate is a member id, linked to a member record.
		 */
		public static final String CANDIDATE = "candidate";//候选人ID，关联表成员记录的成员ID
		/**
		 * The post being contested: 1, 2 or 3, matching m1, m2 and m3 in CircleTable.
		 */
		public static final String VOTE_POST = "vote_post";//竞选的职务，如“mo1经纪人”=1,”mo2秘书长”=2,”mo3副总裁”=3
		/**
		 * The weight defaults to 1.
		 */
		public static final String WEIGHT = "weight";//权重默认1
		/**
		 * Marks whether the vote is valid. A repeated vote is recorded as invalid rather than
		 * dropped.
		 */
		public static final String IS_VALID = "is_valid";//有效性，无效是重复投票

	}
	
	
	/**
	 * Columns of the course application table. A row links COURSE_ID to MEMBER_ID and tracks
	 * confirmation, cancellation and payment as separate flags.
	 */
	public static class ApplyTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/apply");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.apply";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * application.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.apply";

		public static final String TABLE_NAME = "apply";
		public static final String ID = "id";
		public static final String COURSE_ID = "course_id";
		public static final String MEMBER_ID = "member_id";
		public static final String IS_CONFIRMED = "is_confirmed";
		public static final String CONFIRMED_BY = "confirmed_by";
		public static final String CONFIRMED_TIME = "confirmed_time";
		public static final String APPLY_TIME = "apply_time";
		public static final String IS_CANCEL = "is_cancel";
		public static final String IS_PAY = "is_pay";
	}
	
	
	
	/**
	 * Columns of the course convene table. The course name is stored alongside COURSE_ID in each
	 * row.
	 */
	public static class CourseConveneTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/courseconvene");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.courseconvene";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * course convene.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.courseconvene";

		public static final String TABLE_NAME = "courseconvene";
		public static final String ID = "id";
		public static final String COURSE_ID = "course_id";
		public static final String COURSE_NAME = "course_name";
		public static final String COURSE_TIME = "course_time";
		public static final String DESCRIPTION = "description";
		public static final String CONVENER = "convener";
		public static final String COURSE_TYPE = "course_type";
		
	}
	
	


	

	/**
	 * Columns of the course sign table. Sign-in and sign-out each have their own flag and date.
	 */
	public static class CourseSignTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/coursesign");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.coursesign";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * course sign record.
		 */
		
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.coursesign";

		public static final String TABLE_NAME = "coursesign";
		public static final String ID = "id";
		public static final String COURSE_ID = "course_id";
		public static final String IS_SIGNIN = "is_signin";
		public static final String SIGN_DATE = "sign_date";
		public static final String IS_SIGNOUT = "is_signout";
		public static final String SIGNOUT_DATE = "signout_date";

	}
	
	
	
	/**
	 * Columns of the feedback table.
	 */
	public static class FeedbackTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/feedback");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.feedback";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * feedback.
		 */
		
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.feedback";

		public static final String TABLE_NAME = "feedback";
		public static final String ID = "id";
		public static final String CREATE_TIME = "create_time";
		public static final String CREATOR = "creator";
		/**
		 * TYPE holds two-character codes: "00" course suggestion, "01" complaint, "02" opinion,
		 * "03" praise, "04" other. The leading zero is part of the value, so this is text rather
		 * than a number.
		 */
		public static final String TYPE = "type";//00:课程建议 01:投诉  02：意见  03：表扬  04：其他
		public static final String CONTENT = "content";
	}
	

	/**
	 * Columns of the route table, one row per entry belonging to MEMBER_ID.
	 */
	public static class RouteTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/route");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of routes.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.route";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * route.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.route";

		public static final String TABLE_NAME = "route";
		public static final String ID = "id";
		public static final String MEMBER_ID = "member_id";
		public static final String DATE = "date";
		public static final String DESCRIPTION = "description";
		/**
		 * The constant SOURCE_ID maps to the column spelled "sourse_id". The column string, not
		 * the constant name, is what the database sees.
		 */
		public static final String SOURCE_ID = "sourse_id";
		/**
		 * Only routes obtained from the map carry this value. Routes that were added by hand leave
		 * it without effect.
		 */
		public static final String INCIDENT_NAME = "incident_name";//仅限于在地图上获取到获取到的行程，自己新增的无效
		public static final String STATUS = "status";
	}
	
	/**
	 * Columns of the information table.
	 */
	public static class InformationTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/information");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of information items.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.information";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * information item.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.information";

		public static final String TABLE_NAME = "information";
		public static final String ID = "id";
		public static final String INFO_TYPE = "info_type";
		public static final String TITLE = "title";
		public static final String IMAGES = "images";
		public static final String CONTENTTEXT = "contentText";
		public static final String PUBLISH_PERSON = "publish_person";
		public static final String PUBLISH_DATE = "publish_date";
		public static final String PUBLISH_CONTENT = "publish_content";
		/**
		 * Path of the video.
		 */
		public static final String URL = "url";//视频路径
		/**
		 * Marks the item as pinned to the top.
		 */
		public static final String IS_TOP = "is_top";//置顶信息
		/**
		 * Number of likes.
		 */
		public static final String LIKE_NUM = "like_num";//点赞数
		/**
		 * Holds the chosen category.
		 */
		public static final String REMARKS = "remarks";//选择分类
	}
	
	/**
	 * Columns of the message table. Its names are camelCase ("sendTime", "isQuery", "isRead"), so
	 * they must be used exactly as written.
	 */
	public static class MessageTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/message");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.message";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * message.
		 */
		
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.message";

		public static final String TABLE_NAME = "message";
		public static final String ID = "id";
		public static final String CREATOR = "creator";
		public static final String SENDTIME = "sendTime";
		public static final String CONTENT = "content";
		public static final String ISQUERY = "isQuery";
		public static final String ISREAD = "isRead";
		public static final String TITLE = "title";
		public static final String RECEIVOR = "receivor";
	}
	
	
	/**
	 * Read records joining members to information items. This table declares no ID constant, so
	 * only the inherited _ID is available as a key name. Its MIME subtype is spelled
	 * "informaionread", and string comparisons must use these constants.
	 */
	public static class InformationReadTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/informationread");


		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.informaionread";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * read record.
		 */
		
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.informaionread";

		public static final String TABLE_NAME = "informationread";
		public static final String MEMBER_ID = "member_id";
		/**
		 * The constant is INFORMATION_ID but the column is "info_id", the same name
		 * LikeHistoryTable uses.
		 */
		public static final String INFORMATION_ID = "info_id";
		/**
		 * READ_STATUS records where the read came from. 2 is the phone via course sign-up or
		 * sign-in, which is the only way that counts as read there. 3 is the phone querying the
		 * information table. 4 is the phone querying the information detail table.
		 */
		public static final String READ_STATUS = "read_status";//已读来源 2:手机端（通过课程报名或课程签到才算读）3:手机端（查询信息表）4:手机端（查询信息详情表）
		public static final String READ_TIME = "read_time";
		
	}
	
	
	/**
	 * Columns of the like history table. Each row records that LIKER_ID liked INFO_ID at
	 * LIKE_TIME.
	 */
	public static class LikeHistoryTable implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/likehistory");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of likes.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edu.likehistory";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * like.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.edu.likehistory";

		public static final String TABLE_NAME = "likehistory";
		public static final String ID = "id";
		public static final String LIKER_ID = "liker_id";
		public static final String INFO_ID = "info_id";
		public static final String LIKE_TIME = "like_time";
	}

}
