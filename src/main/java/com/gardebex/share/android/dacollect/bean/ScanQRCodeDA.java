/*
 * Reports a successful QR-code scan as a click event: the question id and the video name go into a
 * DataAttr, which is sent with the scan page label and the calling Context's class name.
 */
package com.gardebex.share.android.dacollect.bean;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.util.DACollect;

public class ScanQRCodeDA {

    private static final String SCAN_QRCODE_PAGE = "扫码详情页面";


    public static void scanQRCodeSuccess(Context context, String questionId, String videoName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(questionId);
        dataAttr.setDataTitle(videoName);
        DACollect.clickEvent("扫描二维码成功", SCAN_QRCODE_PAGE, context.getClass().getName(), dataAttr);
    }


}
