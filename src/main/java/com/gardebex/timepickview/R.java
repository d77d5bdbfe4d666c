package com.gardebex.timepickview;

public final class R {

    public static final class dimen {
        public static final int DIMENX_1000PX=2131230720;
        public static final int DIMENX_100PX=2131230730;
        public static final int DIMENX_1059PX=2131230784;
        public static final int DIMENX_102PX=2131230752;
        public static final int DIMENX_105PX=2131230785;
        public static final int DIMENX_1003PX=2131230723;
        public static final int DIMENX_103PX=2131230763;
        public static final int DIMENX_1007PX=2131230727;
        public static final int DIMENX_101PX=2131230741;
        public static final int DIMENX_1029PX=2131230751;
        public static final int DIMENX_1010PX=2131230731;
        public static final int DIMENX_1057PX=2131230782;
        public static final int DIMENX_1019PX=2131230740;
        public static final int DIMENX_1053PX=2131230778;
        public static final int DIMENX_1043PX=2131230767;
        public static final int DIMENX_1047PX=2131230771;
        public static final int DIMENX_104PX=2131230774;
        public static final int DIMENX_1033PX=2131230756;
        public static final int DIMENX_1044PX=2131230768;
        public static final int DIMENX_1004PX=2131230724;
        public static final int DIMENX_1048PX=2131230772;
        public static final int DIMENX_1051PX=2131230776;
        public static final int DIMENX_1052PX=2131230777;
        public static final int DIMENX_1037PX=2131230760;
        public static final int DIMENX_1046PX=2131230770;
        public static final int DIMENX_1023PX=2131230745;
        public static final int DIMENX_1014PX=2131230735;
        public static final int DIMENX_1054PX=2131230779;
        public static final int DIMENX_1008PX=2131230728;
        public static final int DIMENX_1017PX=2131230738;
        public static final int DIMENX_1036PX=2131230759;
        public static final int DIMENX_1049PX=2131230773;
        public static final int DIMENX_1034PX=2131230757;
        public static final int DIMENX_1031PX=2131230754;
        public static final int DIMENX_1009PX=2131230729;
        public static final int DIMENX_1020PX=2131230742;
        public static final int DIMENX_1038PX=2131230761;
        public static final int DIMENX_1056PX=2131230781;
        public static final int DIMENX_1040PX=2131230764;
        public static final int DIMENX_1032PX=2131230755;
        public static final int DIMENX_1013PX=2131230734;
        public static final int DIMENX_1050PX=2131230775;
        public static final int DIMENX_1045PX=2131230769;
        public static final int DIMENX_1027PX=2131230749;
        public static final int DIMENX_1026PX=2131230748;
        public static final int DIMENX_1039PX=2131230762;
        public static final int DIMENX_1025PX=2131230747;
        public static final int DIMENX_1001PX=2131230721;
        public static final int DIMENX_1022PX=2131230744;
        public static final int DIMENX_1024PX=2131230746;
        public static final int DIMENX_1035PX=2131230758;
        public static final int DIMENX_1042PX=2131230766;
        public static final int DIMENX_1028PX=2131230750;
        public static final int DIMENX_1002PX=2131230722;
        public static final int DIMENX_1018PX=2131230739;
        public static final int DIMENX_1055PX=2131230780;
        public static final int DIMENX_1011PX=2131230732;
        public static final int DIMENX_1005PX=2131230725;
        public static final int DIMENX_1021PX=2131230743;
        public static final int DIMENX_1058PX=2131230783;
        public static final int DIMENX_1006PX=2131230726;
        public static final int DIMENX_1015PX=2131230736;
        public static final int DIMENX_1012PX=2131230733;
        public static final int DIMENX_1030PX=2131230753;
        public static final int DIMENX_1041PX=2131230765;
        public static final int DIMENX_1016PX=2131230737;
    }

    public static final class drawable {
        public static final int add_birthday_normal=2130837574;
        public static final int add_birthday_press=2130837575;
        public static final int add_user_birthday_bg=2130837576;
        public static final int add_user_birthday_btn=2130837577;
        public static final int add_user_birthday_choose_bg=2130837578;
        public static final int add_user_birthday_hint_img=2130837579;
        public static final int birth_bg=2130837611;
        public static final int data_ensure_bg=2130837753;
        public static final int date_ensure_normal=2130837754;
        public static final int date_ensure_press=2130837755;
        public static final int date_pick_bg=2130837756;
        public static final int dlg_bind_sure_normal=2130837825;
        public static final int dlg_bind_sure_press=2130837826;
        public static final int ensure_bg=2130837863;
        public static final int normal=2130838119;
        public static final int press=2130838251;
        public static final int tpv_bk_junior=2130838501;
        public static final int tpv_bk_senior=2130838502;
        public static final int tpv_bk_system=2130838503;
        public static final int tpv_btn_flip_next_bk_junior=2130838504;
        public static final int tpv_btn_flip_next_bk_senior=2130838505;
        public static final int tpv_btn_flip_next_bk_system=2130838506;
        public static final int tpv_btn_flip_next_normal_junior=2130838507;
        public static final int tpv_btn_flip_next_normal_system=2130838508;
        public static final int tpv_btn_flip_next_pressed_junior=2130838509;
        public static final int tpv_btn_flip_next_pressed_system=2130838510;
        public static final int tpv_btn_flip_prev_bk_junior=2130838511;
        public static final int tpv_btn_flip_prev_bk_senior=2130838512;
        public static final int tpv_btn_flip_prev_bk_system=2130838513;
        public static final int tpv_btn_flip_prev_normal_junior=2130838514;
        public static final int tpv_btn_flip_prev_normal_system=2130838515;
        public static final int tpv_btn_flip_prev_pressed_junior=2130838516;
        public static final int tpv_btn_flip_prev_pressed_system=2130838517;
        public static final int tpv_divide_junior=2130838518;
        public static final int tpv_divide_senior=2130838519;
        public static final int tpv_divide_system=2130838520;
        public static final int tpv_dlg_bar_bk=2130838521;
        public static final int tpv_dlg_bk=2130838522;
        public static final int tpv_dlg_btn_bk=2130838523;
        public static final int tpv_dlg_btn_bk_normal=2130838524;
        public static final int tpv_dlg_btn_bk_pressed=2130838525;
        public static final int tpv_dlg_btn_left_bk=2130838526;
        public static final int tpv_dlg_btn_left_bk_normal=2130838527;
        public static final int tpv_dlg_btn_left_bk_pressed=2130838528;
        public static final int tpv_dlg_btn_right_bk=2130838529;
        public static final int tpv_dlg_btn_right_bk_normal=2130838530;
        public static final int tpv_dlg_btn_right_bk_pressed=2130838531;
        public static final int tpv_dlg_divide=2130838532;
        public static final int tpv_ic_launcher=2130838533;
        public static final int tpv_item_bk_junior=2130838534;
        public static final int tpv_item_bk_senior=2130838535;
        public static final int tpv_item_bk_system=2130838536;
        public static final int tpv_item_container_bk_junior=2130838537;
        public static final int tpv_item_container_bk_senior=2130838538;
        public static final int tpv_item_container_bk_system=2130838539;
        public static final int tpv_item_divide_junior=2130838540;
        public static final int tpv_item_divide_senior=2130838541;
        public static final int tpv_item_divide_system=2130838542;
        public static final int tpv_s_bk_metal=2130838543;
        public static final int tpv_s_bk_metro=2130838544;
        public static final int tpv_s_btn_down_default=2130838545;
        public static final int tpv_s_btn_down_normal_default=2130838546;
        public static final int tpv_s_btn_down_pressed_default=2130838547;
        public static final int tpv_s_btn_up_default=2130838548;
        public static final int tpv_s_btn_up_normal_default=2130838549;
        public static final int tpv_s_btn_up_pressed_default=2130838550;
        public static final int tpv_s_divider_default=2130838551;
        public static final int tpv_s_divider_metro=2130838552;
        public static final int tpv_s_dlg_bar_bk=2130838553;
        public static final int tpv_s_dlg_bk=2130838554;
        public static final int tpv_s_dlg_btn_bk_pressed=2130838555;
        public static final int tpv_s_dlg_btn_no_bk=2130838556;
        public static final int tpv_s_dlg_btn_no_bk_normal=2130838557;
        public static final int tpv_s_dlg_btn_yes_bk=2130838558;
        public static final int tpv_s_dlg_btn_yes_bk_normal=2130838559;
        public static final int tpv_s_input_default=2130838560;
        public static final int tpv_s_left_selector_metro=2130838561;
        public static final int tpv_s_right_selector_metro=2130838562;
        public static final int tpv_s_selector_default=2130838563;
        public static final int tpv_s_selector_metal=2130838564;
        public static final int tpv_text_gradient_color_system=2130838565;
        public static final int tpv_tpd_divide_bk_mode=2130838566;
        public static final int tpv_tran_bk=2130838567;
    }

    public static final class id {
        public static final int textView1=2131689628;
        public static final int tpv=2131691127;
        public static final int tpv_btn_left_flip_next=2131691131;
        public static final int tpv_btn_left_flip_prev=2131691129;
        public static final int tpv_btn_mid_flip_next=2131691136;
        public static final int tpv_btn_mid_flip_prev=2131691134;
        public static final int tpv_btn_right_flip_next=2131691141;
        public static final int tpv_btn_right_flip_prev=2131691139;
        public static final int tpv_divide=2131691157;
        public static final int tpv_divide_1=2131691132;
        public static final int tpv_divide_2=2131691137;
        public static final int tpv_divide_container=2131691156;
        public static final int tpv_dlg_btn_cancel=2131691144;
        public static final int tpv_dlg_btn_save=2131691145;
        public static final int tpv_dlg_date_pick=2131691143;
        public static final int tpv_dlg_scroll_date_picker=2131691146;
        public static final int tpv_dlg_scroll_time_picker=2131691147;
        public static final int tpv_dlg_time_pick=2131691148;
        public static final int tpv_dlg_tv_title=2131691142;
        public static final int tpv_left_container=2131691128;
        public static final int tpv_left_item_container=2131691130;
        public static final int tpv_mid_container=2131691133;
        public static final int tpv_mid_item_container=2131691135;
        public static final int tpv_np_container=2131691149;
        public static final int tpv_np_decrement=2131691152;
        public static final int tpv_np_increment=2131691150;
        public static final int tpv_np_input=2131691151;
        public static final int tpv_right_container=2131691138;
        public static final int tpv_right_item_container=2131691140;
        public static final int tpv_scroll_left_container=2131691153;
        public static final int tpv_scroll_mid_container=2131691154;
        public static final int tpv_scroll_right_container=2131691155;
    }

    public static final class integer {
        public static final int tpv_s_dim_alpha_default=2131492882;
    }

    public static final class layout {
        public static final int temp=2130968913;
        public static final int tpv_date_pick_view=2130968914;
        public static final int tpv_dlg_date_pick_content=2130968915;
        public static final int tpv_dlg_sdp_content_metal=2130968916;
        public static final int tpv_dlg_sdp_content_metro=2130968917;
        public static final int tpv_dlg_stp_content_metal=2130968918;
        public static final int tpv_dlg_stp_content_metro=2130968919;
        public static final int tpv_dlg_time_pick_content=2130968920;
        public static final int tpv_number_picker=2130968921;
        public static final int tpv_scroll_date_picker=2130968922;
        public static final int tpv_scroll_time_picker=2130968923;
        public static final int tpv_time_item=2130968924;
        public static final int tpv_time_pick_base_view=2130968925;
        public static final int tpv_time_pick_view=2130968926;
    }

    public static final class string {
        public static final int add_user_birthday_hint=2131296311;
        public static final int tpv_app_name=2131296276;
        public static final int tpv_cancel=2131296277;
        public static final int tpv_date_setting=2131296278;
        public static final int tpv_day=2131296279;
        public static final int tpv_empty=2131296784;
        public static final int tpv_hour=2131296280;
        public static final int tpv_minute=2131296281;
        public static final int tpv_month=2131296282;
        public static final int tpv_number_picker_increment_scroll_action=2131296283;
        public static final int tpv_number_picker_increment_scroll_mode=2131296284;
        public static final int tpv_save=2131296285;
        public static final int tpv_time_setting=2131296286;
        public static final int tpv_year=2131296287;
    }

    public static final class style {
        public static final int AppBaseTheme=2131427333;
        public static final int AppTheme=2131427461;
        public static final int ScrollTimePickerTheme=2131427524;
        public static final int TimePickViewTheme=2131427598;
        public static final int TpvDefaultNumberPicker=2131427599;
        public static final int TpvStpStyleDefault=2131427600;
        public static final int TpvStpStyleMetal=2131427601;
        public static final int TpvStpStyleMetalDate=2131427602;
        public static final int TpvStpStyleMetalTime=2131427603;
        public static final int TpvStpStyleMetro=2131427604;
        public static final int TpvStpStyleMetroDate=2131427605;
        public static final int TpvStpStyleMetroTime=2131427606;
    }

    public static final class styleable {
        /** 滚动时间选择器 */
        public static final int[] ScrollTimePicker = {
            2130772152, 2130772153, 2130772154, 2130772155,
            2130772156, 2130772157, 2130772158, 2130772159,
            2130772160, 2130772161, 2130772162, 2130772163,
            2130772164, 2130772165, 2130772166, 2130772167,
            2130772168, 2130772169, 2130772170, 2130772171,
            2130772172, 2130772173, 2130772174
        };
        /** 用户模式 */
        public static final int ScrollTimePicker_tpvstpUserMode = 0;
        /** 左边滚轮的样式 */
        public static final int ScrollTimePicker_tpvstpLeftSelector = 1;
        /** 中间滚轮的样式 */
        public static final int ScrollTimePicker_tpvstpMidSelector = 2;
        /** 右边滚轮的样式 */
        public static final int ScrollTimePicker_tpvstpRightSelector = 3;
        /** 分割线的样式 */
        public static final int ScrollTimePicker_tpvstpDivider = 4;
        /** 增加按钮样式 */
        public static final int ScrollTimePicker_tpvstpIncrement = 5;
        /** 减少按钮样式 */
        public static final int ScrollTimePicker_tpvstpDecrement = 6;
        /** 文本输入框的样式 */
        public static final int ScrollTimePicker_tpvstpInput = 7;
        /** 左边文本 */
        public static final int ScrollTimePicker_tpvstpLeftLabel = 8;
        /** 中间文本 */
        public static final int ScrollTimePicker_tpvstpMidLabel = 9;
        /** 右边文本 */
        public static final int ScrollTimePicker_tpvstpRightLabel = 10;
        /** text size */
        public static final int ScrollTimePicker_tpvstpTextSize = 11;
        /** 文本颜色 */
        public static final int ScrollTimePicker_tpvstpTextColor = 12;
        /** 标签颜色 */
        public static final int ScrollTimePicker_tpvstpLabelColor = 13;
        /** 渐变 */
        public static final int ScrollTimePicker_tpvstpFadeEdge = 14;
        /** 非选中时蒙板的透明度 */
        public static final int ScrollTimePicker_tpvstpDimAlpha = 15;
        /** 滚轮灵动效果 */
        public static final int ScrollTimePicker_tpvstpEnableWheelEffect = 16;
        /** 滚轮灵动效果，放大系数 */
        public static final int ScrollTimePicker_tpvstpWheelEffectScaleFactor = 17;
        /** 滚轮灵动效果，字体透明系数 */
        public static final int ScrollTimePicker_tpvstpWheelEffectAlphaFactor = 18;
        /** 是否实现循环滚动 */
        public static final int ScrollTimePicker_tpvstpLoopShow = 19;
        /** 是否对齐显示 */
        public static final int ScrollTimePicker_tpvstpAlignShow = 20;
        /** 显示完整分割线 */
        public static final int ScrollTimePicker_tpvstpFullDividerShow = 21;
        /** 显示分割线 */
        public static final int ScrollTimePicker_tpvstpDividerShow = 22;
        public static final int[] NumberPicker = {
            2130772082, 2130772083, 2130772084, 2130772085,
            2130772086, 2130772087, 2130772088, 2130772089,
            2130772090, 2130772091, 2130772092, 2130772093,
            2130772094, 2130772095, 2130772096, 2130772097,
            2130772098, 2130772099, 2130772100, 2130772101,
            2130772102, 2130772103, 2130772104, 2130772105
        };
        public static final int NumberPicker_tpvnpSolidColor = 0;
        public static final int NumberPicker_tpvnpFlingable = 1;
        public static final int NumberPicker_tpvnpInternalMinHeight = 2;
        public static final int NumberPicker_tpvnpInternalMaxHeight = 3;
        public static final int NumberPicker_tpvnpInternalMinWidth = 4;
        public static final int NumberPicker_tpvnpInternalMaxWidth = 5;
        public static final int NumberPicker_tpvnpInternalLayout = 6;
        public static final int NumberPicker_tpvnpUserMode = 7;
        public static final int NumberPicker_tpvnpMinValue = 8;
        public static final int NumberPicker_tpvnpMaxValue = 9;
        public static final int NumberPicker_tpvnpTextSize = 10;
        public static final int NumberPicker_tpvnpTextColor = 11;
        public static final int NumberPicker_tpvnpLabel = 12;
        public static final int NumberPicker_tpvnpLabelColor = 13;
        public static final int NumberPicker_tpvnpFadeEdge = 14;
        public static final int NumberPicker_tpvnpDimAlpha = 15;
        public static final int NumberPicker_tpvnpWrappedSelector = 16;
        public static final int NumberPicker_tpvnpEnableWheelEffect = 17;
        public static final int NumberPicker_tpvnpWheelEffectScaleFactor = 18;
        public static final int NumberPicker_tpvnpWheelEffectAlphaFactor = 19;
        public static final int NumberPicker_tpvnpSelector = 20;
        public static final int NumberPicker_tpvnpIncrement = 21;
        public static final int NumberPicker_tpvnpDecrement = 22;
        public static final int NumberPicker_tpvnpInput = 23;
        /** picker 样式参考 */
        public static final int[] TimePickViewTheme = {
            2130772338, 2130772339
        };
        public static final int TimePickViewTheme_tpvNumberPickerStyle = 0;
        public static final int TimePickViewTheme_tpvScrollTimePickerStyle = 1;
    }

}
