/*
 * String keys the SDK uses to pass profile fields, single-field updates and app-authorization
 * data. Some keys match UserColumns names and some do not.
 */
package com.gardebex.personalinfo.sdk.columns;

public class ParamKey {
     //更新单个信息时 内容和类型的key
    public static final String UPD_CONTENT="update_content";
    public static final String UPD_TYPE="update_type";
    //用户信息的key
    public static final String KEY_GRADE="grade";
    public static final String KEY_AREA_ID="areaId";
    public static final String KEY_CITY="city";
    public static final String KEY_COMEFROM="comefrom";
    public static final String KEY_DISTRICT="district";
    public static final String KEY_PROVINCE="province";
    /**
     * This key is userBirth, while the stored column is birthday, so a value under this key cannot
     * be copied into a row by key alone.
     */
    public static final String KEY_BIRTH="userBirth";
    public static final String KEY_SEX="sex";
    /**
     * Likewise, qqNumber here differs from the stored column qq.
     */
    public static final String KEY_QQ="qqNumber";
    public static final String KEY_XINGZUO="xingzuo";
    public static final String KEY_SCHOOL="school";
    //添加应用鉴权关键字
    public static final String KEY_PKGNAME="pkgName";
    
    public static final String KEY_CHECKCODE="checkCode";
    /**
     * This key is in snake case, while the other keys are camelCase and UserColumns uses
     * accountId.
     */
    public static final String KEY_ACCOUNTID="account_id";
    public static final String KEY_OPERATE_TYPE="operateType";
    public static final String KEY_PASSWORD="password";
    public static final String KEY_CONFIRMPASSWORD="confirmPassword";
    public static final String KEY_OLDPASSWORD="oldPassword";
    /**
     * 用户昵称的key
     */
    public static final String KEY_USER_ALIAS="userAlias";
    /**
     * 头像的key
     */
    public static final String KEY_HEADPORTRAIT="headPortrait";
    /**
     *那个头像是否是默认图标的标志
     */
    public static final String KEY_IS_DEFAULTPHOTO="isDefaultPhoto";
}
