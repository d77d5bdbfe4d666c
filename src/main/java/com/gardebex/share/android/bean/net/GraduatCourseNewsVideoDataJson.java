/*
 * Response wrapper for one ClientCoursePackage holding chapter videos. It uses the same code-only
 * success check and code-plus-null emptiness check as the other single-object wrappers.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 课程包章节课程视频json封装类
 */
public class GraduatCourseNewsVideoDataJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public ClientCoursePackage resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // For example, code 101001 gives true even when the package is present.
        return !(SUCCESS_CODE == resultCode) || resultData == null;
    }

}
