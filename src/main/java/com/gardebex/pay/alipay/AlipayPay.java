/*
 * Carries out Alipay payments in two modes behind Pay. mobilePay hands the order string to the
 * Alipay SDK, parses the returned status with AlipayResult and maps it through getPayResultJsona
 * to a numeric code and message. sweepPay first posts the JSON to a validation endpoint and
 * returns early if the order is already paid, then posts it to a pay endpoint and wraps the raw
 * response body.
 */
package com.gardebex.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.gardebex.pay.base.Pay;
import com.gardebex.pay.bean.BBKPayResult;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.bean.PreValidatePayResult;
import com.gardebex.pay.net.BBKNetWork;
import com.gardebex.videoteam.utils.L;

/**
 * Describe :支付宝支付。
 */
public class AlipayPay extends Pay {
    private Activity activity;

    public AlipayPay(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BBKPayResultJson mobilePay(String orderInfo) {
        BBKPayResultJson bbkPayResultJson;

        // PayTask.pay blocks until the SDK returns, so mobilePay has to run off the main thread,
        // as DemoActivity does with its worker thread.
        PayTask payTask = new PayTask(activity);
        L.d("payTask.getVersion()=" + payTask.getVersion());
        // 调用支付接口，获取支付结果
        String payResult = payTask.pay(orderInfo, true);
        L.d("payResult=" + payResult);
        AlipayResult alipayResult = new AlipayResult(payResult);
        L.d("alipayResult=" + alipayResult.toString());
        bbkPayResultJson = getPayResultJsona(alipayResult.getResultStatus());

        return bbkPayResultJson;
    }

    /**
     * pCode must be non-null, since equals is called on it. Example: "6001" gives 106 with "user
     * cancel", while any unlisted string such as "5000" gives 100.
     */
    private BBKPayResultJson getPayResultJsona(String pCode) {
        BBKPayResultJson bbkPayResultJson;

        if (pCode.equals(AlipayCode.ALIPAY_SUCCESS)) {
            bbkPayResultJson = new BBKPayResultJson(103, "操作成功", new BBKPayResult("pay success"));
        } else if (pCode.equals(AlipayCode.ALIPAY_FAILED)) {
            bbkPayResultJson = new BBKPayResultJson(105, "操作失败", new BBKPayResult("pay failed"));
        } else if (pCode.equals(AlipayCode.ALIPAY_NETWORK_ERROR)) {
            bbkPayResultJson = new BBKPayResultJson(107, "操作失败", new BBKPayResult("network error"));
        } else if (pCode.equals(AlipayCode.ALIPAY_PROCESSING)) {
            // 8000 means the outcome is unknown, yet it gets the success message, so only code 104
            // tells it apart from 103.
            bbkPayResultJson = new BBKPayResultJson(104, "操作成功", new BBKPayResult("pay processing"));
        } else if (pCode.equals(AlipayCode.ALIPAY_USER_CANCEL)) {
            bbkPayResultJson = new BBKPayResultJson(106, "操作失败", new BBKPayResult("user cancel"));
        } else {
            bbkPayResultJson = new BBKPayResultJson(100, "操作失败", new BBKPayResult("unknown error"));
        }

        return bbkPayResultJson;
    }

    @Override
    public BBKPayResultJson sweepPay(String dataJson) {
        BBKPayResultJson bbkPayResultJson;

        //#######预支付校验############start
        String preValidatePayResultStr = BBKNetWork.postNormal("http://203.0.113.10:8080/bbkpay/qrcode/validatePay", dataJson);
        try {
            PreValidatePayResult preValidatePayResult = JSON.parseObject(preValidatePayResultStr, PreValidatePayResult.class);
            // A parse failure, a null result or an unpaid order all fall through to the pay
            // request below; only a confirmed earlier payment returns 110 here.
            if (preValidatePayResult != null && preValidatePayResult.hasBeenPayment()) {
                bbkPayResultJson = new BBKPayResultJson(110, "操作成功", new BBKPayResult("the order has been payment"));
                return bbkPayResultJson;
            }
        } catch (Exception e) {
            L.e(e);
        }
        //#######预支付校验############end

        String sweepPayResult = BBKNetWork.postNormal("http://203.0.113.10:8080/bbkpay/qrcode/aliPay", dataJson);
        // Any non-empty body is returned as 103 with the body as data; DemoActivity renders that
        // data as HTML.
        if (TextUtils.isEmpty(sweepPayResult)) {
            bbkPayResultJson = new BBKPayResultJson(105, "操作失败", new BBKPayResult("pay result is empty"));
        } else {
            bbkPayResultJson = new BBKPayResultJson(103, "操作成功", new BBKPayResult(sweepPayResult));
        }

        return bbkPayResultJson;
    }
}
