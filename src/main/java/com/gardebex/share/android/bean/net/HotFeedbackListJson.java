/*
 * Response wrapper for a HotFeedback list. Its emptiness test looks only at the list, not at the
 * result code.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.HotFeedback;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 热点反馈列表
 *
 */
public class HotFeedbackListJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public List<HotFeedback> resultData;
    public String resultMessage;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    public boolean isEmpty() {
        // A null or zero-length list counts as empty. The code is not consulted, so a failed
        // response with items reports not empty.
        return resultData == null || resultData.isEmpty();
    }

    @Override
    public String toString() {
        // Puts each field on its own line.
        return "HotFeedbackListJson\n [resultCode=" + resultCode + ", \nresultData=" + resultData
                + ", \nresultMessage=" + resultMessage + "\n]";
    }

    @Override
    public boolean isResultDataEmpty() {
        // Delegates to isEmpty, so the two checks always agree.
        return isEmpty();
    }

}
