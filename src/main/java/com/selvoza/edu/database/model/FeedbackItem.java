/*
 * Holds one feedback row; content and type start as empty strings, not null.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

// 意见反馈
public class FeedbackItem implements Serializable {

    public int _id;

    public int id;

    public String content = "";
    public int creator;
    public long create_time;
    public String type = ""; // 反馈类型
}
