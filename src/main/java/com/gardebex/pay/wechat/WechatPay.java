/*
 * Runs WeChat payments behind the Pay base class, by two paths. mobilePay turns a JSON string of
 * signed order fields into a PayReq, makes sure a WeChat API handle exists for that request's app
 * id, and sends the request to the WeChat app. sweepPay posts the parameters to a server and
 * returns the QR code URL and app id from its reply. Neither path throws: each failure becomes a
 * result code (100, 102 or 105). The wxApi and wxApiId fields keep their values across calls, so
 * the handle is reused while the app id stays the same.
 */
package com.gardebex.pay.wechat;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.pay.base.Pay;
import com.gardebex.pay.bean.BBKPayResult;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.net.BBKNetWork;
import com.gardebex.videoteam.utils.L;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WechatPay extends Pay {
    private Activity activity;
    /**
     * Stays null until the first valid mobilePay call, and is replaced whenever a request carries
     * a different app id.
     */
    private IWXAPI wxApi;
    private String wxApiId = "";

    public WechatPay(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BBKPayResultJson mobilePay(String params) {
        BBKPayResultJson result;
        try {
            // getPayReq swallows its own parse errors and can return a half-filled request, so
            // checkArgs below is the real check for missing fields.
            PayReq request = getPayReq(params);

            // 检查参数是否正确
            if (request.checkArgs()) {
                // This must run before sendReq, because wxApi is still null until the first call
                // reaches here.
                initWechatApi(request.appId);

                wxApi.sendReq(request);
                // Code 104 only means the request was handed to WeChat; the payment result is not
                // known at this point.
                result = new BBKPayResultJson(104, "\u64cd\u4f5c\u6210\u529f", new BBKPayResult("waiting result_return", request.appId));
            } else {
                result = new BBKPayResultJson(102, "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("args is error"));
            }
        } catch (Exception e) {
            L.e(e);
            result = new BBKPayResultJson(100, "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("unknown error"));
        }
        return result;
    }

    /**
     * getString throws on the first missing key, so that field and every field after it stay
     * unset; the error is only logged.
     */
    private PayReq getPayReq(String params) {
        PayReq request = new PayReq();

        try {
            JSONObject json = new JSONObject(params);
            request.appId = json.getString("appid");

            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");
            request.extData = "app data";
        } catch (Exception e) {
            L.e(e);
        }
        return request;
    }

    private void initWechatApi(String wxId) {
        // Builds a new handle on the first call or when the app id changes. For example, two calls
        // with the same appid register once and share one handle.
        if (wxApi == null || !wxApiId.equals(wxId)) {
            wxApiId = wxId;
            wxApi = WXAPIFactory.createWXAPI(activity, wxApiId);
            wxApi.registerApp(wxApiId);
        }
    }

    @Override
    public BBKPayResultJson sweepPay(String params) {
        BBKPayResultJson result;
        // The caller's params string is posted as it is; the request is not checked here.
        String payResult = BBKNetWork.postNormal("http://203.0.113.1:8080/bbkpay/qrcode/wxPay", params);
        // A null or empty reply maps to 105 without any parsing.
        if (TextUtils.isEmpty(payResult)) {
            result = new BBKPayResultJson(105, "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("pay result is empty"));
        } else {
            try {
                WechatResultJson resultJson = JSON.parseObject(payResult, WechatResultJson.class);
                if (resultJson.isSuccess()) {

                    // The envelope's data field is itself a JSON string, so it is parsed a second
                    // time into WechatResult.
                    WechatResult wechatResult = JSON.parseObject(resultJson.getData(), WechatResult.class);
                    result = new BBKPayResultJson(103, "\u64cd\u4f5c\u6210\u529f", new BBKPayResult(wechatResult.getCode_url(), wechatResult.getAppid()));

                } else {
                    result = new BBKPayResultJson(105, "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("pay result prase is error"));
                }
            } catch (Exception e) {
                L.e(e);
                // Parse exceptions get the same 105 result as an envelope that reports failure, so
                // callers cannot tell the two apart.
                result = new BBKPayResultJson(105, "\u64cd\u4f5c\u5931\u8d25", new BBKPayResult("pay result prase is error"));
            }

        }
        return result;
    }


}
