/*
 * Parsed list response of collected questions; success depends on resultCode alone and emptiness
 * on resultData alone.
 */
package com.gardebex.share.android.collect.bean.net.Response;

import com.gardebex.share.android.collect.bean.CollectQuestion;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class CollectQuestionJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<CollectQuestion> resultData;

    public boolean isSuccess(){
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Null test first, so isEmpty is never called on a null list.
        return resultData == null || resultData.isEmpty();
    }
}
