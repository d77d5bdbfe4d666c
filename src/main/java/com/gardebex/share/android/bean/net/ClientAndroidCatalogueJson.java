/*
 * Response wrapper for a list of ClientAndroidCatalogue entries, checked through
 * isResultDataEmpty.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 讲解视频列表封装类
 * 
 */
public class ClientAndroidCatalogueJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;
    public int resultCode;
    public List<ClientAndroidCatalogue> resultData;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        // True unless the code is 101002 and the list is non-null with at least one element; the
        // null check guards the isEmpty call.
        return !(SUCCESS_CODE == resultCode) || resultData == null || resultData.isEmpty();
    }

}
