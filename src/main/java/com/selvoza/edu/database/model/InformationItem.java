/*
 * Holds one information row as public fields that InformationHelper maps to columns of the same
 * names. Every String field starts as an empty string, so a new item holds no null strings until
 * one is assigned. toString prints all thirteen fields in declaration order.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

// 资讯
public class InformationItem implements Serializable {

    public int _id;

    public int id;
    public String title = "";
    public long publish_date;
    public String publish_person = "";
    public String publish_content = "";
    public int like_num;

    public String info_type = ""; // 资讯的类型
    public String is_top = ""; // 是否置顶
    public String images = ""; // 详情图片
    public String url = ""; // 详情连接
    public String contentText = ""; // 详情内容
    public String remarks = ""; // 备注


    /**
     * Lists every field.
     */
    @Override
    public String toString() {
        return "InformationItem [_id=" + _id + ", id=" + id + ", title=" + title + ", publish_date=" + publish_date
                + ", publish_person=" + publish_person + ", publish_content=" + publish_content + ", like_num=" + like_num
                + ", info_type=" + info_type + ", is_top=" + is_top + ", images=" + images + ", url=" + url + ""
                + ", contentText=" + contentText + ", remarks=" + remarks + "]";
    }
}
