/*
 * Holds a VersionCheckVo reply.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.VersionCheckVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

public class VersionCheckJson implements IDataEmpty{

	private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public VersionCheckVo resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == this.resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {

        // Empty for any code other than 101002 or a null resultData. A success reply with no
        // version info passes isSuccess but reports empty here.
        return SUCCESS_CODE != this.resultCode || resultData == null;
    }

}
