/*
 * Holds one HomeWorkVo under errorCode, errorInfo and data field names, yet compares with the same
 * 101002 code.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

public class SingleHomeWorkJson implements IDataEmpty{

    private static final int SUCCESS_CODE = 101002; // 创建成功

    public int errorCode;
    public String errorInfo;
    public HomeWorkVo data;

    public boolean isSuccess() {
        return SUCCESS_CODE == this.errorCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Unlike isSuccess, this also requires data, so code 101002 with a null data field is
        // reported as empty.
        return SUCCESS_CODE != this.errorCode
                || this.data == null;
    }

}
