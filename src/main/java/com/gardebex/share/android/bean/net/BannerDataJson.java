/*
 * Response wrapper for a BannerData list, whose emptiness test also fails on any code but 101002.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.BannerData;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * banner data 封装类
 * 
 */
public class BannerDataJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;
    public int resultCode;
    public List<BannerData> resultData;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        // For example, code 101002 with zero banners gives true, and code 101001 with banners also
        // gives true.
        return !(SUCCESS_CODE == resultCode) || resultData == null || resultData.isEmpty();
    }

}
