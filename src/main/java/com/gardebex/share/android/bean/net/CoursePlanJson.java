/*
 * Response wrapper for the user's course-plan list, with one code-only check and one code-and-data
 * check.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 用户在线教学包json封装类
 * 
 */
public class CoursePlanJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<UserPlanPojo> resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Any code but 101002, a null list or an empty list makes this true; isSuccess looks at
        // the code alone.
        return !(SUCCESS_CODE == resultCode) || resultData == null || resultData.isEmpty();
    }

}
