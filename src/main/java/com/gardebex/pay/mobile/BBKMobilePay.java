/*
 * Picks a payment implementation from an integer channel code and hands it pre-payment info for an
 * in-app payment. The Activity given to the constructor is passed to whichever implementation gets
 * created.
 */
package com.gardebex.pay.mobile;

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
 * 移动支付
 */
public class BBKMobilePay {
    private Activity activity;
    public BBKMobilePay(Activity activity){
        this.activity = activity;
    }

    /**
     *
     * @param preInfoStr 预支付信息
     * @param channelType 支付渠道CHANNEL_ALIPAY = 1;CHANNEL_WECHAT = 2;
     */
    public BBKPayResultJson pay(String preInfoStr, int channelType){
        Pay pay = null;
        if(BBKPayChannel.CHANNEL_ALIPAY == channelType){
            pay = new AlipayPay(activity);

        } else if(BBKPayChannel.CHANNEL_WECHAT == channelType){
            pay = new WechatPay(activity);
        }
        // Any channel other than 1 (Alipay) or 2 (WeChat), for example 3, leaves pay null and
        // returns code 101 with the channel-error message.
        if(null == pay){
            return new BBKPayResultJson(BBKPayCode.BBK_PAY_CHANNEL_ERROR, BBKPayDesc.PAY_FAILED, new BBKPayResult(BBKPayData.CHANNEL_IS_ERROR));
        }
        // The result comes from the chosen implementation's mobilePay, and preInfoStr is not
        // checked here.
        return pay.mobilePay(preInfoStr);
    }
}
