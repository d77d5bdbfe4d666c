/*
 * Response whose resultData stays a raw String; isSuccess compares only resultCode.
 */
package com.gardebex.share.android.collect.bean.net.Response;

import com.gardebex.videoteam.NetWorkService.IDataEmpty;

public class BaseResponse implements IDataEmpty{

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public String resultData;

    public boolean isSuccess(){
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Returns true whatever resultCode or resultData hold.
        return true;
    }
}
