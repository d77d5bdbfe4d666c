package com.gardebex.personalinfo.sdk.pojo;

import com.gardebex.personalinfo.sdk.R;

/**
 * sdk中用到的常量数据
 */
public class ConstData {
    /**
     * 年级列表：0-5小学，6-9初中，其余高中（见CommonUtils.getGradeType）
     */
    public static final String[] GRADE_LIST = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "初一", "初二", "初三", "初四", "高一", "高二", "高三"};

    /**
     * 性别，[0]为男（服务器sex为"0"）
     */
    public static final String[] SDK_USER_SEX_LIST = {"男", "女"};

    /**
     * 密码显示模式：[0]隐藏  [1]显示
     */
    public static final String[] PWD_SWITCH_MODE = {"hide", "show"};

    /**
     * 默认头像（显示用）与其地址（提交用）下标一一对应
     */
    public static final int[] DEFAULT_PHOTO = {R.drawable.sdk_sys_photo_01, R.drawable.sdk_sys_photo_02,
            R.drawable.sdk_sys_photo_03, R.drawable.sdk_sys_photo_04};

    public static final String[] DEFAULT_PHOTO_URL = {"http://account.example/photo/sdk_sys_photo_01.png",
            "http://account.example/photo/sdk_sys_photo_02.png",
            "http://account.example/photo/sdk_sys_photo_03.png",
            "http://account.example/photo/sdk_sys_photo_04.png"};

    /**
     * 查询地区ID前去掉的后缀
     */
    public static final String[] PROV_SUFFIX = {"省", "市", "自治区", "特别行政区"};
}
