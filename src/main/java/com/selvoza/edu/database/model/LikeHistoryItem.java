/*
 * Holds one likehistory row; info_id and liker_id are strings that start out empty.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

// 点赞历史
public class LikeHistoryItem implements Serializable {

    public int _id;

    public int id;
    public String info_id = ""; // 点赞的资讯
    public String liker_id = ""; // 点赞人
    public long like_time;
}
