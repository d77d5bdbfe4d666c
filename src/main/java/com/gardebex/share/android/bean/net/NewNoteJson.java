/*
 * Response wrapper for a GetNoteVo of new notes. Emptiness is judged by the inner list.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.GetNoteVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

public class NewNoteJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public GetNoteVo resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // For example, code 101002 with a payload whose list is empty still gives true.
        return !(SUCCESS_CODE == resultCode) || resultData == null || resultData.getList() == null
                || resultData.getList().isEmpty();
    }

}
