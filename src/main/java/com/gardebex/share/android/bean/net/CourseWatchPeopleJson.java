/*
 * Response holder with only a code and a message; emptiness means the code is not 101002.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 收看视频人数json封装类
 * 
 */
public class CourseWatchPeopleJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;
    public int resultCode;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        // No payload field exists, so the code alone decides.
        return SUCCESS_CODE != resultCode;
    }

}
