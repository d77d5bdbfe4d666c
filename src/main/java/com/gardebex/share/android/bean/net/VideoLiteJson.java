/*
 * Holds a list of ClientVideoLite entries.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ClientVideoLite;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 点播课程--首页--精品微课
 */
public class VideoLiteJson implements IDataEmpty {

    /**
     * Declared as a public final instance field rather than static, so every object carries its
     * own copy of 101002.
     */
    public final int SUCCESS_CODE = 101002;

    public int resultCode;
    public List<ClientVideoLite> resultData;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        // Empty on another code, a null list or a list with no entries.
        return SUCCESS_CODE != resultCode
                || resultData == null || resultData.isEmpty();
    }
}
