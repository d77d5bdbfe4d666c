/*
 * Holds a user's profile as public string fields plus an int headType, with constants for the two
 * sex codes and the two head-image states. clone delegates to Object.clone, which makes a
 * field-by-field copy. Every field is a String or an int, so reassigning a field on the clone
 * leaves the original unchanged.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 *用户信息
 */
public class UserInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * 性别 - 女
     */
    public static final String SEX_FEMALE = "0";
    /**
     * 性别 - 男
     */
    public static final String SEX_MALE = "1";

    /**
     * 头像非违规
     */
    public static final int HEAD_TYPE_NORMAL = 0;
    /**
     * 头像违规
     */
    public static final int HEAD_TYPE_VIOLATION = 1;

    /**
     * 用户Id
     *
     */
    public String userId;

    /**
     * 用户昵称
     */
    public String userAlias;
    /**
     * 用户性别 0-女 1-男
     */
    public String sex;
    /**
     * 年级（当前年级/帐号册别【即书本】，一般情况，按系统规则只允许其中一个包含1）
     */
    public String grade;
    /**
     * 地区
     */
    public String district;
    /**
     * 城市
     */
    public String city;
    /**
     * 省份
     */
    public String province;
    /**
     * 学校
     */
    public String school;
    /**
     * 个性签名
     */
    public String personalSign;
    /**
     * 个人头像，包含头像URL
     */
    public String headPortrait;
    /**
     * 头像是否违规
     */
    public int headType;

    @Override
    public String toString() {
        // headType is not part of the output, so two users differing only in that field print the
        // same.
        return "UserInfo [userId=" + userId + ", userAlias=" + userAlias + ", sex=" + sex
                + ", grade=" + grade + ", district=" + district + ", city=" + city + ", province="
                + province + ", school=" + school + ", personalSign=" + personalSign
                + ", headPortrait=" + headPortrait + "]";
    }

    /**
     * Widens Object.clone's protected access to public. Because the class implements Cloneable,
     * super.clone does not throw CloneNotSupportedException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
