/*
 * Holds one PretestRecommendCourse. isSuccess is true for code 101002 whatever resultData holds,
 * including null.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PretestRecommendCourse;

/**
 * 同步练推荐课程实体
 */
public class PretestRecommendCourseJson {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public PretestRecommendCourse resultData;

    public boolean isSuccess() {
        return resultCode == SUCCESS_CODE;
    }

}
