/*
 * Names the columns of the SDK's user table and builds the content URI for the provider authority.
 * DbUtils writes rows under these names and ConvertCursor2Bean reads them back, and thirteen of
 * the text columns are stored DES-encrypted.
 */
package com.gardebex.personalinfo.sdk.columns;

import android.net.Uri;

import com.gardebex.personalinfo.sdk.utils.SdkPropertyConfig;

public class UserColumns {
    private static final String SDK_AUTHORITY =SdkPropertyConfig.getInfoProviderAuthorities();
    /**
     * The content:// style URL for the SDK provider authority
     */
    public static final Uri SDK_CONTENT_URI = Uri.parse("content://"+ SDK_AUTHORITY);
    
    /**
     * ConvertCursor2Bean reads this column back as a long, as it does parentId and score.
     */
    public static final String ACCOUNT_ID = "accountId";
    
    /**
     * This column is stored and read as plain text, unlike city, district and province.
     */
    public static final String AREA_ID = "areaId";
    /**
     * 用户出生日期
     */
    public static final String BIRTHDAY="birthday";

    /**
     * DbUtils encrypts this value before writing and ConvertCursor2Bean decrypts it on read. The
     * same holds for birthday, district, email, grade, headPortrait, loginPwd, province, qq,
     * school, sex, telephone and userAlias.
     */
    public static final String CITY = "city";

    public static final String CREATE_TIME = "createTime";

    public static final String EMAIL = "email";

    public static final String DISTRICT = "district";

    public static final String GRADE = "grade";

    /**
     * 人员头像
     */
    public static final String HEADPORTRAIT = "headPortrait";

    /**
     * 登录密码
     */
    public static final String LOGIN_PWD = "loginPwd";

    /**
     * 登录状态
     */
    public static final String LOGIN_STATE = "loginState";

    /**
     * 设备机器码
     */
    public static final String MACHINE_ID = "machineId";

    /**
     * 父账户ID
     */
    public static final String PARENT_ID = "parentId";

    /**
     * 个性签名
     */
    public static final String PERSONAL_SIGN = "personalSign";

    /**
     * 账户下包名列表
     */
    public static final String PKG_NAME_LIST = "pkgNameList";

    /**
     * 省份或直辖市
     */
    public static final String PROVINCE = "province";

    public static final String QQ = "qq";

    /**
     * 登录类型
     */
    public static final String ROLE = "role";

    public static final String SCHOOL = "school";

    /**
     * 分数
     */
    public static final String SCORE = "score";
    /**
     * 序列号
     */
    public static final String SERIAL_NUMBER= "serialNumber";
    /**
     * 人员性别
     */
    public static final String SEX = "sex";

    /**
     * 账户状态
     */
    public static final String STATE = "state";

    /**
     * 电话( 登录账户)
     */
    public static final String TELEPHONE = "telephone";

    /**
     * 更新时间
     */
    public static final String UPDATE_TIME = "updateTime";

    /**
     * 网络昵称
     */
    public static final String USER_ALIAS = "userAlias";

    /**
     * 真实姓名
     */
    public static final String USER_NAME = "userName";
    /**
     * 自动登录标志
     */
    public static final String AUTO_LOGIN = "autoLogin";
    /**
     * 课程发布机构
     */
    public static final String COURSEPUBLISH_AGENCY="coursePublishAgency";
}
