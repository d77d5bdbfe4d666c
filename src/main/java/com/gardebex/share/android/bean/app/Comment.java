/*
 * One user comment, with a score, its text, the author's info and the course package it belongs
 * to.
 */
package com.gardebex.share.android.bean.app;

public class Comment{
    public String id;

    public String userId;

    public String createTime;

    public double score;

    public String content;

    public UserInfo user;

    public String coursePackageId;
}
