/*
 * Response wrapper for one course-package detail object. Success depends only on the code;
 * emptiness depends on the code and the payload.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 课程包详情json包 数据内容是一个实体类
 * 
 */
public class CoursePackageSingleJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;
    private static final int SERVER_FAILED_CODE = 101001;

    public int resultCode;
    public String resultMessage;
    public ClientCoursePackage resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // The payload is a single object, so only null is tested; for example, code 101002 with a
        // null package gives true.
        return !(SUCCESS_CODE == resultCode) || resultData == null;
    }

}
