package com.gardebex.pay.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * 支付信息，由开发者填写
 */
public class BBKPayInfo {

    //订单号
    private String billNo;
    //支付渠道：1=支付宝；2=微信
    private int channel;
    //支付模式：1=移动支付；2=扫码支付
    private int model;
    //订单价格（单位:元）
    private String totalFee;
    //支付的商品标题
    private String title;
    //应用信息
    private String appId;
    private String appSign;
    private String userId;
    //设备、应用等基础参数
    private Map<String, String> baseParams;
    //支付的商品清单
    private List<ProductInfo> productInfos;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, String> getBaseParams() {
        return baseParams;
    }

    public void setBaseParams(Map<String, String> baseParams) {
        this.baseParams = baseParams;
    }

    public List<ProductInfo> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(List<ProductInfo> productInfos) {
        this.productInfos = productInfos;
    }

    /**
     * 校验参数：订单号、金额、标题和应用信息都不能为空
     */
    public boolean checkParams() {
        return !TextUtils.isEmpty(billNo) && !TextUtils.isEmpty(totalFee) && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSign);
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return "BBKPayInfo{billNo=" + billNo + ", channel=" + channel + ", model=" + model + ", totalFee=" + totalFee
                + ", title=" + title + ", appId=" + appId + ", userId=" + userId + "}";
    }
}
