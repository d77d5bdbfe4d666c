/*
 * Generic server reply: a result code, a message and raw data. Success is judged only by the
 * result code.
 */
package com.gardebex.share.android.exercise;

import com.gardebex.videoteam.NetWorkService.IDataEmpty;

public class BaseResponse implements IDataEmpty {
    /** 请求成功 */
    private static final int SUCCESS_CODE = 101002;

    /** 返回码 */
    public int resultCode;
    /** 提示信息 */
    public String resultMessage;
    /** 数据 */
    public String resultData;

    /**
     * 判断请求是否成功
     *
     * @return
     */
    public boolean isSuccess() {
        // Success means the code equals 101002 exactly; any other value, including 0, counts as
        // failure.
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Reports empty data whatever resultData holds.
        return true;
    }
}
