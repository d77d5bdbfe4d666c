/*
 * Holds a list of ClientVideoBanner entries behind getters, where getResultData hands back only
 * the first banner.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ClientVideoBanner;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 点播课程--首页--获取banner条实体
 */
public class VideoBannerJson implements IDataEmpty{

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public List<ClientVideoBanner> resultData;
    public String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public ClientVideoBanner getResultData() {
        // Calls isResultDataEmpty first so get(0) runs only on a success code with a non-empty
        // list. For example, three banners with 101002 return the first one, while another code or
        // [] returns null.
        return isResultDataEmpty() ? null : resultData.get(0);
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        return SUCCESS_CODE != resultCode || resultData == null || resultData.isEmpty();
    }
}
