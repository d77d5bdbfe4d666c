package com.gardebex.pay;

public final class R
{

    public static final class color
    {

        public static final int colorAccent = 0x7f0e0025;
        public static final int colorPrimary = 0x7f0e0026;
        public static final int colorPrimaryDark = 0x7f0e0027;
    }


    public static final class dimen
    {

        public static final int activity_horizontal_margin = 0x7f081c96;
        public static final int activity_vertical_margin = 0x7f081c97;
        public static final int fab_margin = 0x7f081cb9;
    }


    public static final class id
    {

        public static final int demo_pay_commodity_title_edit_id = 0x7f0f07a0;
        public static final int demo_pay_order_number_edit_id = 0x7f0f07a1;
        public static final int demo_pay_price_edit_id = 0x7f0f07a2;
        public static final int demo_pay_result_id = 0x7f0f07a3;
        public static final int demo_pay_alipay_id = 0x7f0f07a4;
        public static final int demo_pay_alipay_sweep_yard_id = 0x7f0f07a5;
        public static final int demo_wx = 0x7f0f07a6;
        public static final int demo_sweep_pay_result_id = 0x7f0f07a7;
        public static final int demowx_pay_alipay_id = 0x7f0f028f;
        public static final int demowx_pay_alipay_sweep_yard_id = 0x7f0f0290;
        public static final int demowx_pay_commodity_title_edit_id = 0x7f0f028a;
        public static final int demowx_pay_commodity_title_id = 0x7f0f0289;
        public static final int demowx_pay_order_number_edit_id = 0x7f0f028c;
        public static final int demowx_pay_order_number_id = 0x7f0f028b;
        public static final int demowx_pay_price_edit_id = 0x7f0f028e;
        public static final int demowx_pay_price_id = 0x7f0f028d;
        public static final int demowx_pay_result_id = 0x7f0f0291;
        public static final int demowx_scan_pay_result_id = 0x7f0f0292;
        public static final int errCode = 0x7f0f05b1;
    }


    public static final class layout
    {

        public static final int activity_main = 0x7f040037;
        public static final int activity_wx_main = 0x7f04005c;
        public static final int pay_result = 0x7f04010f;
    }


    public static final class mipmap
    {

        public static final int ic_launcher = 0x7f030000;
    }


    public static final class string
    {

        public static final int bbk_pay_app_name = 0x7f090048;
        public static final int errcode_cancel = 0x7f090082;
        public static final int errcode_deny = 0x7f090084;
        public static final int errcode_success = 0x7f09008a;
        public static final int errcode_unknown = 0x7f09008b;
    }


    public static final class style
    {
        public static final int BBKPayStyle = 0x7f0b0088;
    }
}
