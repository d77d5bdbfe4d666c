/*
 * Parsed list response of collected videos, as in the sample. The checks are independent: code
 * 101002 with an empty list gives isSuccess true and isResultDataEmpty true.
 */
package com.gardebex.share.android.collect.bean.net.Response;

import com.gardebex.share.android.collect.bean.CollectVideo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * {"resultMessage":"获取成功","resultCode":101002,
 * "resultData":[{"videoName":"公共安全概论合集","coursePackageId":2,"videoRealName":"8a93042453c17d11015411c2ec3d019e"
 * ,"videoId":21}]}
 */
public class CollectVideoJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<CollectVideo> resultData;

    public boolean isSuccess(){
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // A missing resultData counts as empty instead of throwing.
        return resultData == null || resultData.isEmpty();
    }
}
