/*
 * Holds a plan-publish reply whose data is a single string.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.videoteam.NetWorkService.IDataEmpty;

public class PlanPublishJson implements IDataEmpty {
	private static final double SUCCESS_CODE = 101002;//发布成功

    public int resultCode;
    public String resultData;
    public String resultMessage;
    
	@Override
	public boolean isResultDataEmpty() {
        // SUCCESS_CODE is a double, so resultCode is widened before the compare; the reply is
        // empty on another code, a null string or "".
        return SUCCESS_CODE != this.resultCode ||
                this.resultData == null || this.resultData.equals("");
	}

}
