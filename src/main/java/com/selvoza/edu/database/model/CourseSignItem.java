/*
 * Holds one coursesign row; CourseSignHelper stores signin_date in the sign_date column and the
 * other fields under their own names.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

// 签到签退
public class CourseSignItem implements Serializable {

    public int _id;

    public int id;
    public int course_id;
    public int is_signin;
    public long signin_date;
    public int is_signout;
    public long signout_date;
}
