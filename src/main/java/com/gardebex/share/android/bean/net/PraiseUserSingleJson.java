/*
 * Holds one PraisedUserInfo with a code-only isSuccess and a stricter emptiness check.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 点赞人(单个返回)
 */
public class PraiseUserSingleJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public PraisedUserInfo resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Code 101002 with a null resultData makes isSuccess true and this method true as well.
        return SUCCESS_CODE != resultCode || resultData == null;
    }
}
