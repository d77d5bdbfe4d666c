/*
 * Holds one TeacherLeaveMsg under errorCode, errorInfo and data.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.TeacherLeaveMsg;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 用户留言老师的实体
 */
public class TeacherLeaveMsgJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int errorCode;
    public String errorInfo;
    public TeacherLeaveMsg data;

    public boolean isSuccess() {
        return SUCCESS_CODE == errorCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Empty when errorCode is not 101002 or data is null. isSuccess ignores data, so callers
        // that read the message need this check.
        return SUCCESS_CODE != this.errorCode
                || this.data == null;
    }
}
