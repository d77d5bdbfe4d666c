/*
 * Response wrapper for a GetNoteVo whose inner list holds the hot notes, so emptiness is judged
 * one level down.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.GetNoteVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

public class HotNoteJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public GetNoteVo resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // The chain stops at the first true test, so getList() runs only on a non-null payload; it
        // is called twice.
        return !(SUCCESS_CODE == resultCode) || resultData == null || resultData.getList() == null
                || resultData.getList().isEmpty();
    }

}
