/*
 * String constants: WeChat Pay merchant and app ids, the JSON field names code, data and code_url,
 * and one code value.
 */
package com.gardebex.pay.demo;

public class Constants {
    public final static String PARTNER_ID = "YOUR_PARTNER_ID";//微信支付商户号
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";

    public final static String Code_Field = "code";
    public final static String Data_Field = "data";
    public final static String Code_Url_Field = "code_url";

    public final static String Code = "000001";
}
