/*
 * Response wrapper for a list of AuditionCatalogue items, with a single emptiness test that merges
 * failure and no data.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.AuditionCatalogue;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 试听videoId封装类
 * 
 */
public class AuditionCatalogueJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;
    public int resultCode;
    public List<AuditionCatalogue> resultData;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        // A code other than 101002, a null list or an empty list each count as empty. isEmpty()
        // runs only once the list is known to be non-null.
        return !(SUCCESS_CODE == resultCode) || resultData == null || resultData.isEmpty();
    }

}
