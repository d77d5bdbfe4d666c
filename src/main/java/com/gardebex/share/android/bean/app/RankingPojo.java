/*
 * Serializable ranking entry for one user: weekly and total study time strings, likes received,
 * sign-in and rank data, user info and avatar cover settings. The users who liked this entry are
 * kept in supportPeople as one semicolon-joined string of ids. addSupportUserId appends to that
 * string, and isSupport splits it to look for one id, returning SUPPORT or NONE_SUPPORT.
 * getTotalStudyTime turns a null or empty value into "0" when it is read. isSupport never returns
 * NOT_SUPPORT, so that value must be set elsewhere.
 */
package com.gardebex.share.android.bean.app;

import android.text.TextUtils;

import java.io.Serializable;

public class RankingPojo implements Serializable {
	private static final long serialVersionUID = 1L;

    /**
     * Values for isSign, which starts at 0, so a new entry reads as not signed in.
     */
    public static final int NONE_SIGN_IN = 0;//未签到
    public static final int SIGN_IN =1;//已签到

    /**
     * Values for coverType; 0 is also the default, so a new entry reads as a normal avatar.
     */
    public static final int COVER_TYPE_NORMAL = 0;//用户正常（未露点）
    public static final int COVER_TYPE_VIOLATION = 1;//用户违规（露点处理）

	/**
	 * SUPPORT and NONE_SUPPORT are the only results of isSupport.
	 */
	public static final int NONE_SUPPORT = 0;//未点赞
	public static final int SUPPORT = 1;//已点赞
    public static final int NOT_SUPPORT = 2;//不显示点赞图标

    /** 本周学习时间 */
	private String weekStudyTime = "0";
	/** 累计学习时间 */
	private String totalStudyTime = "0";
    /** 获赞次数*/
    private long supportNum;
    /** 各级称号中本用户的位置*/
    private int signNum;
    /** 本周排名变化*/
    private int weekRankChange;
    /** 是否签到*/
    private int isSign;
    /** 总积分排名*/
    private String totalRank;
    /** 点赞用户IDs,格式：userId1;userId2*/
    private String supportPeople;
    /** 用户ID*/
    private String userId;
    //用户信息
    private UserInfo userInfoPojo;
    //用户头像覆盖方式
    private int coverType;
    private String coverUrl;//用户头像覆盖图片路径

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfo getUserInfoPojo() {
        return userInfoPojo;
    }

    public void setUserInfoPojo(UserInfo userInfoPojo) {
        this.userInfoPojo = userInfoPojo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public String getWeekStudyTime() {
        return weekStudyTime;
    }

    public void setWeekStudyTime(String weekStudyTime) {
        this.weekStudyTime = weekStudyTime;
    }

    public String getTotalStudyTime() {
        // TextUtils.isEmpty is true for both null and "", so either becomes "0". The repair is
        // written back to the field, so later reads also see "0". A value of " " is not empty and
        // is returned unchanged.
        if(TextUtils.isEmpty(totalStudyTime)){
            totalStudyTime = "0";
        }
        return totalStudyTime;
    }

    public void setTotalStudyTime(String totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public long getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(long supportNum) {
        this.supportNum = supportNum;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public int getWeekRankChange() {
        return weekRankChange;
    }

    public void setWeekRankChange(int weekRankChange) {
        this.weekRankChange = weekRankChange;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public String getSupportPeople() {
           return supportPeople;
       }

    /**
     * With supportPeople "12;345", isSupport("34") compares against "12" and "345", finds no exact
     * match and returns NONE_SUPPORT, while isSupport("345") returns SUPPORT. A null list, or a
     * null argument since equals(null) is false, gives NONE_SUPPORT.
     */
    public int isSupport(String userId){
        int isSup = RankingPojo.NONE_SUPPORT;
        if(supportPeople != null){
            // 按分隔符逐个比较，避免部分ID被误判为已点赞
            for(String supportUserId : supportPeople.split(";")){
                if(supportUserId.equals(userId)){
                    isSup = RankingPojo.SUPPORT;
                    break;
                }
            }
        }
        return isSup;
    }
    /**
     * Appends without checking for duplicates: from null, adding "7" then "9" gives "7;9", and
     * adding "7" again gives "7;9;7". isSupport still finds it. supportNum is not changed here, so
     * a caller that counts likes must update it separately. An id that contains ';' would later be
     * split into separate parts.
     */
    public void addSupportUserId(String userId){
        if(supportPeople == null){
            supportPeople = userId;
        }else{
            supportPeople = supportPeople + ";" + userId;
        }
    }
    /**
     * Replaces the whole id string as given; a null value makes isSupport return NONE_SUPPORT for
     * every id.
     */
    public void setSupportPeople(String supportPeople) {
        this.supportPeople = supportPeople;
    }
}
