/*
 * Stores one video's play record: user and video ids, the play point as a long, and isFinish.
 * userPlanId is an int here but a long in UserPlanPojo. The VIDEO_STATUS_ constants span three
 * values, while isFinish uses two.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class UserPlayRecordPojo implements Serializable{

    private static final long serialVersionUID = 1L;

    public static final int VIDEO_STATUS_NONE = 0;     //还没有学习过或者得到实际的观看情况（因为还没有问过服务器）
    public static final int VIDEO_STATUS_STUDYING = 1; //表示学习到一半，没有学完
    public static final int VIDEO_STATUS_OVER = 2;     //视频播放完成


    public int userPlanId;

    public String userId;
    public int videoId;
    public long videoPlayPoint;
    public int isFinish;    //1代表学完了；0代表学习到一半，没有学完

    public int id;

    public int coursePackageId;

}
