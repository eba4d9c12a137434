package com.selvoza.edu.database.model;

import java.io.Serializable;

// 已阅资讯
public class InformationReadItem implements Serializable {

    /**
     * Has no _id. saveInformationRead matches rows by infoId and memberId.
     */
    public int memberId;
    public int infoId;
    public int readStatus;
    public long readTime;
}
