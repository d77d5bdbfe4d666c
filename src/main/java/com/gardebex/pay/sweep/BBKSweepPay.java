/*
 * Chooses a payment implementation from a channel code and passes it a QR code URL for
 * scan-to-pay. It follows the same dispatch as the mobile payer but ends in sweepPay instead of
 * mobilePay.
 */
package com.gardebex.pay.sweep;

import android.app.Activity;

import com.gardebex.pay.alipay.AlipayPay;
import com.gardebex.pay.base.Pay;
import com.gardebex.pay.bean.BBKPayResult;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.util.BBKPayChannel;
import com.gardebex.pay.util.BBKPayCode;
import com.gardebex.pay.util.BBKPayData;
import com.gardebex.pay.util.BBKPayDesc;
import com.gardebex.pay.wechat.WechatPay;

/**
 * 二维码扫码支付
 */
public class BBKSweepPay {
    private Activity activity;
    public BBKSweepPay(Activity activity){
        this.activity = activity;
    }

    public BBKPayResultJson pay(String codeUrl, int channelType){
        Pay pay = null;
        if(BBKPayChannel.CHANNEL_ALIPAY == channelType){
            pay = new AlipayPay(activity);

        } else if(BBKPayChannel.CHANNEL_WECHAT == channelType){
            pay = new WechatPay(activity);
        }
        // An unknown channel returns code 101 with the channel-error message without calling any
        // implementation.
        if(null == pay){
            return new BBKPayResultJson(BBKPayCode.BBK_PAY_CHANNEL_ERROR, BBKPayDesc.PAY_FAILED, new BBKPayResult(BBKPayData.CHANNEL_IS_ERROR));
        }

        // codeUrl is passed through unchecked, so the chosen implementation decides how to handle
        // an empty or malformed value.
        return pay.sweepPay(codeUrl);
    }
}
