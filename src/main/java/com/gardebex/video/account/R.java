package com.gardebex.video.account;

public final class R
{

    public static final class styleable
    {

        public static final int CircleImageView_civ_border_width = 0x00000000;
        public static final int CircleImageView_civ_border_color = 0x00000001;
        public static final int CircleImageView_civ_border_overlay = 0x00000002;
        public static final int CircleImageView_civ_fill_color = 0x00000003;
        public static final int[] CircleImageView = {
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
            0x7f010038, 0x7f010039
        };
        public static final int NumberPicker_tpvnpSolidColor = 0x00000000;
        public static final int NumberPicker_tpvnpFlingable = 0x00000001;
        public static final int NumberPicker_tpvnpInternalMinHeight = 0x00000002;
        public static final int NumberPicker_tpvnpInternalMaxHeight = 0x00000003;
        public static final int NumberPicker_tpvnpInternalMinWidth = 0x00000004;
        public static final int NumberPicker_tpvnpInternalMaxWidth = 0x00000005;
        public static final int NumberPicker_tpvnpInternalLayout = 0x00000006;
        public static final int NumberPicker_tpvnpUserMode = 0x00000007;
        public static final int NumberPicker_tpvnpMinValue = 0x00000008;
        public static final int NumberPicker_tpvnpMaxValue = 0x00000009;
        public static final int NumberPicker_tpvnpTextSize = 0x0000000a;
        public static final int NumberPicker_tpvnpTextColor = 0x0000000b;
        public static final int NumberPicker_tpvnpLabel = 0x0000000c;
        public static final int NumberPicker_tpvnpLabelColor = 0x0000000d;
        public static final int NumberPicker_tpvnpFadeEdge = 0x0000000e;
        public static final int NumberPicker_tpvnpDimAlpha = 0x0000000f;
        public static final int NumberPicker_tpvnpWrappedSelector = 0x00000010;
        public static final int NumberPicker_tpvnpEnableWheelEffect = 0x00000011;
        public static final int NumberPicker_tpvnpWheelEffectScaleFactor = 0x00000012;
        public static final int NumberPicker_tpvnpWheelEffectAlphaFactor = 0x00000013;
        public static final int NumberPicker_tpvnpSelector = 0x00000014;
        public static final int NumberPicker_tpvnpIncrement = 0x00000015;
        public static final int NumberPicker_tpvnpDecrement = 0x00000016;
        public static final int NumberPicker_tpvnpInput = 0x00000017;
        public static final int[] NumberPicker = {
            0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
            0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079,
            0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
            0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
            0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085,
            0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089
        };
        public static final int ScrollTimePicker_tpvstpUserMode = 0x00000000;
        public static final int ScrollTimePicker_tpvstpLeftSelector = 0x00000001;
        public static final int ScrollTimePicker_tpvstpMidSelector = 0x00000002;
        public static final int ScrollTimePicker_tpvstpRightSelector = 0x00000003;
        public static final int ScrollTimePicker_tpvstpDivider = 0x00000004;
        public static final int ScrollTimePicker_tpvstpIncrement = 0x00000005;
        public static final int ScrollTimePicker_tpvstpDecrement = 0x00000006;
        public static final int ScrollTimePicker_tpvstpInput = 0x00000007;
        public static final int ScrollTimePicker_tpvstpLeftLabel = 0x00000008;
        public static final int ScrollTimePicker_tpvstpMidLabel = 0x00000009;
        public static final int ScrollTimePicker_tpvstpRightLabel = 0x0000000a;
        public static final int ScrollTimePicker_tpvstpTextColor = 0x0000000c;
        public static final int ScrollTimePicker_tpvstpTextSize = 0x0000000b;
        public static final int ScrollTimePicker_tpvstpLabelColor = 0x0000000d;
        public static final int ScrollTimePicker_tpvstpFadeEdge = 0x0000000e;
        public static final int ScrollTimePicker_tpvstpDimAlpha = 0x0000000f;
        public static final int ScrollTimePicker_tpvstpEnableWheelEffect = 0x00000010;
        public static final int ScrollTimePicker_tpvstpWheelEffectScaleFactor = 0x00000011;
        public static final int ScrollTimePicker_tpvstpWheelEffectAlphaFactor = 0x00000012;
        public static final int ScrollTimePicker_tpvstpLoopShow = 0x00000013;
        public static final int ScrollTimePicker_tpvstpFullDividerShow = 0x00000015;
        public static final int ScrollTimePicker_tpvstpDividerShow = 0x00000016;
        public static final int ScrollTimePicker_tpvstpAlignShow = 0x00000014;
        public static final int[] ScrollTimePicker = {
            0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
            0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf,
            0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3,
            0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7,
            0x7f0100c8, 0x7f0100c9, 0x7f0100ca, 0x7f0100cb,
            0x7f0100cc, 0x7f0100cd, 0x7f0100ce
        };
        public static final int TimePickViewTheme_tpvNumberPickerStyle = 0x00000000;
        public static final int TimePickViewTheme_tpvScrollTimePickerStyle = 0x00000001;
        public static final int[] TimePickViewTheme = {
            0x7f010172, 0x7f010173
        };
    }
    public static final class style
    {

        public static final int AppBaseTheme = 0x7f0b0005;
        public static final int AppTheme = 0x7f0b0085;
        public static final int ScrollTimePickerTheme = 0x7f0b00c4;
        public static final int TimePickViewTheme = 0x7f0b010e;
        public static final int TpvDefaultNumberPicker = 0x7f0b010f;
        public static final int TpvStpStyleDefault = 0x7f0b0110;
        public static final int TpvStpStyleMetal = 0x7f0b0111;
        public static final int TpvStpStyleMetalDate = 0x7f0b0112;
        public static final int TpvStpStyleMetalTime = 0x7f0b0113;
        public static final int TpvStpStyleMetro = 0x7f0b0114;
        public static final int TpvStpStyleMetroDate = 0x7f0b0115;
        public static final int TpvStpStyleMetroTime = 0x7f0b0116;
        public static final int prompt_dialog = 0x7f0b0166;
        public static final int transparent_dialog = 0x7f0b0168;
    }
    public static final class string
    {

        public static final int OAUTH_AccessToken_ACCESS = 0x7f090020;
        public static final int OAUTH_AccessToken_ERROR = 0x7f090021;
        public static final int OAUTH_AccessToken_SXPIRED = 0x7f090022;
        public static final int OAUTH_ERROR = 0x7f090023;
        public static final int OAUTH_RequestToken_ACCESS = 0x7f090024;
        public static final int OAUTH_RequestToken_ERROR = 0x7f090025;
        public static final int Weibo_Message_LONG = 0x7f090029;
        public static final int Weibo_Message_NULL = 0x7f09002a;
        public static final int Weibo_Share_Error = 0x7f09002b;
        public static final int Weibo_Share_Repeat = 0x7f09002c;
        public static final int Weibo_Share_Success = 0x7f09002d;
        public static final int action_settings = 0x7f090030;
        public static final int add_user_birthday_hint = 0x7f090037;
        public static final int app_error = 0x7f090040;
        public static final int app_error_message = 0x7f090041;
        public static final int app_label = 0x7f090042;
        public static final int app_menu_surelogout = 0x7f090043;
        public static final int app_name = 0x7f090044;
        public static final int app_run_code_error = 0x7f090045;
        public static final int button_cancel_upload = 0x7f09004a;
        public static final int button_queue_for_wifi = 0x7f09004b;
        public static final int button_start_now = 0x7f09004c;
        public static final int cancle = 0x7f090050;
        public static final int choose_image = 0x7f090059;
        public static final int clearwords = 0x7f09005a;
        public static final int delete_blog = 0x7f090063;
        public static final int delete_image = 0x7f090064;
        public static final int delete_tweet = 0x7f090066;
        public static final int hello_world = 0x7f09009b;
        public static final int http_exception_error = 0x7f0900a3;
        public static final int http_status_code_error = 0x7f0900a4;
        public static final int io_exception_error = 0x7f0900ae;
        public static final int load_empty = 0x7f0900b5;
        public static final int load_error = 0x7f0900b6;
        public static final int load_full = 0x7f0900b7;
        public static final int load_ing = 0x7f0900b8;
        public static final int load_more = 0x7f0900b9;
        public static final int msg_load_image_fail = 0x7f0900cb;
        public static final int msg_load_is_null = 0x7f0900cc;
        public static final int msg_load_userface_fail = 0x7f0900cd;
        public static final int msg_login_email_error = 0x7f0900ce;
        public static final int msg_login_email_null = 0x7f0900cf;
        public static final int msg_login_error = 0x7f0900d0;
        public static final int msg_login_fail = 0x7f0900d1;
        public static final int msg_login_pwd_null = 0x7f0900d2;
        public static final int msg_login_success = 0x7f0900d3;
        public static final int msg_noaccess_delete = 0x7f0900d4;
        public static final int msg_read_detail_fail = 0x7f0900d5;
        public static final int network_not_connected = 0x7f0900e8;
        public static final int new_data_toast_message = 0x7f0900e9;
        public static final int new_data_toast_none = 0x7f0900ea;
        public static final int notification_need_wifi_for_size = 0x7f090107;
        public static final int notification_paused_in_background = 0x7f090108;
        public static final int notification_upload_complete = 0x7f090109;
        public static final int notification_upload_failed = 0x7f09010a;
        public static final int permdesc_accessAlluploads = 0x7f09011a;
        public static final int permdesc_seeAllExternal = 0x7f09011b;
        public static final int permdesc_uploadCacheNonPurgeable = 0x7f09011c;
        public static final int permdesc_uploadCompletedIntent = 0x7f09011d;
        public static final int permdesc_uploadManager = 0x7f09011e;
        public static final int permdesc_uploadManagerAdvanced = 0x7f09011f;
        public static final int permdesc_uploadWithoutNotification = 0x7f090120;
        public static final int permlab_accessAlluploads = 0x7f090121;
        public static final int permlab_uploadCacheNonPurgeable = 0x7f090122;
        public static final int permlab_uploadCompletedIntent = 0x7f090123;
        public static final int permlab_uploadManager = 0x7f090124;
        public static final int permlab_uploadManagerAdvanced = 0x7f090125;
        public static final int permlab_uploadWithoutNotification = 0x7f090126;
        public static final int publishing = 0x7f090131;
        public static final int republish_tweet = 0x7f09013d;
        public static final int sdk_string_account_not_exist = 0x7f090140;
        public static final int sdk_string_all_area = 0x7f090141;
        public static final int sdk_string_all_str = 0x7f090142;
        public static final int sdk_string_area = 0x7f090143;
        public static final int sdk_string_area_school = 0x7f090144;
        public static final int sdk_string_back = 0x7f090145;
        public static final int sdk_string_bbk_has_register_show = 0x7f090146;
        public static final int sdk_string_bbk_login_title = 0x7f090147;
        public static final int sdk_string_bbk_register_title = 0x7f090148;
        public static final int sdk_string_birth = 0x7f090149;
        public static final int sdk_string_birth_prompt = 0x7f09014a;
        public static final int sdk_string_cancel = 0x7f09014b;
        public static final int sdk_string_cancel_string = 0x7f09014c;
        public static final int sdk_string_changepwd = 0x7f09014d;
        public static final int sdk_string_check_auto_account = 0x7f09014e;
        public static final int sdk_string_check_newpwd_label = 0x7f09014f;
        public static final int sdk_string_checkpwd = 0x7f090150;
        public static final int sdk_string_choosefromphoto = 0x7f090151;
        public static final int sdk_string_chuzhong_string = 0x7f090152;
        public static final int sdk_string_click_autologin = 0x7f090153;
        public static final int sdk_string_clickto_getsafecode = 0x7f090154;
        public static final int sdk_string_connect_out = 0x7f090155;
        public static final int sdk_string_current_position = 0x7f090156;
        public static final int sdk_string_day_string = 0x7f090157;
        public static final int sdk_string_default_photo = 0x7f090158;
        public static final int sdk_string_distant_string = 0x7f090159;
        public static final int sdk_string_edit_area = 0x7f09015a;
        public static final int sdk_string_edit_name = 0x7f09015b;
        public static final int sdk_string_edit_pwd = 0x7f09015c;
        public static final int sdk_string_edit_sex = 0x7f09015d;
        public static final int sdk_string_edit_succ = 0x7f09015e;
        public static final int sdk_string_edit_title = 0x7f09015f;
        public static final int sdk_string_empty = 0x7f090160;
        public static final int sdk_string_exit = 0x7f090161;
        public static final int sdk_string_female_sex = 0x7f090162;
        public static final int sdk_string_find_pwd = 0x7f090163;
        public static final int sdk_string_findpwd_succ = 0x7f090164;
        public static final int sdk_string_findpwd_title = 0x7f090165;
        public static final int sdk_string_forget_pwd = 0x7f090166;
        public static final int sdk_string_gaozhong_string = 0x7f090167;
        public static final int sdk_string_getsafecode_countdown = 0x7f090168;
        public static final int sdk_string_getsafecode_please = 0x7f090169;
        public static final int sdk_string_getsafecode_reget = 0x7f09016a;
        public static final int sdk_string_getsafecode_succ = 0x7f09016b;
        public static final int sdk_string_getting_safecode = 0x7f09016c;
        public static final int sdk_string_goto_try = 0x7f09016d;
        public static final int sdk_string_input_birth = 0x7f09016e;
        public static final int sdk_string_input_checkpwd_hint = 0x7f09016f;
        public static final int sdk_string_input_mobile = 0x7f090170;
        public static final int sdk_string_input_newpwd_hint = 0x7f090171;
        public static final int sdk_string_input_nicheng = 0x7f090172;
        public static final int sdk_string_input_oldpwd_hint = 0x7f090173;
        public static final int sdk_string_input_pwd = 0x7f090174;
        public static final int sdk_string_input_qq = 0x7f090175;
        public static final int sdk_string_input_safecode = 0x7f090176;
        public static final int sdk_string_input_school = 0x7f090177;
        public static final int sdk_string_input_schoolname = 0x7f090178;
        public static final int sdk_string_input_setpwd_hint = 0x7f090179;
        public static final int sdk_string_input_setpwd_hint_x = 0x7f09017a;
        public static final int sdk_string_input_username = 0x7f09017b;
        public static final int sdk_string_input_wrong_loginname = 0x7f09017c;
        public static final int sdk_string_kick_out_login = 0x7f09017d;
        public static final int sdk_string_kick_out_resetpwd = 0x7f09017e;
        public static final int sdk_string_kickout_findpwd = 0x7f09017f;
        public static final int sdk_string_kickout_sureout = 0x7f090180;
        public static final int sdk_string_kickout_title = 0x7f090181;
        public static final int sdk_string_locating = 0x7f090182;
        public static final int sdk_string_login_accounterror = 0x7f090183;
        public static final int sdk_string_login_neterror = 0x7f090184;
        public static final int sdk_string_login_other_device = 0x7f090185;
        public static final int sdk_string_login_servererror = 0x7f090186;
        public static final int sdk_string_login_succ = 0x7f090187;
        public static final int sdk_string_login_title = 0x7f090188;
        public static final int sdk_string_male_sex = 0x7f090189;
        public static final int sdk_string_mobile_isexist = 0x7f09018a;
        public static final int sdk_string_month_string = 0x7f09018b;
        public static final int sdk_string_multiface_crop_help = 0x7f09018c;
        public static final int sdk_string_newpwd_label = 0x7f09018d;
        public static final int sdk_string_next_step = 0x7f09018e;
        public static final int sdk_string_nianji = 0x7f09018f;
        public static final int sdk_string_nianji_eg = 0x7f090190;
        public static final int sdk_string_nicheng = 0x7f090191;
        public static final int sdk_string_nicheng_eg = 0x7f090192;
        public static final int sdk_string_not_set = 0x7f090193;
        public static final int sdk_string_notlogin = 0x7f090194;
        public static final int sdk_string_offline = 0x7f090195;
        public static final int sdk_string_old_new_pwd_same = 0x7f090196;
        public static final int sdk_string_oldpwd_label = 0x7f090197;
        public static final int sdk_string_onsaving = 0x7f090198;
        public static final int sdk_string_paizhao = 0x7f090199;
        public static final int sdk_string_personal_title_string = 0x7f09019a;
        public static final int sdk_string_photo_uploaderror = 0x7f09019b;
        public static final int sdk_string_place_photo = 0x7f09019c;
        public static final int sdk_string_please_input_loginname = 0x7f09019d;
        public static final int sdk_string_please_input_loginpwd = 0x7f09019e;
        public static final int sdk_string_please_retry = 0x7f09019f;
        public static final int sdk_string_pwd = 0x7f0901a0;
        public static final int sdk_string_pwd_label = 0x7f0901a1;
        public static final int sdk_string_pwd_must_oversix = 0x7f0901a2;
        public static final int sdk_string_pwd_toosimple = 0x7f0901a3;
        public static final int sdk_string_qq = 0x7f0901a4;
        public static final int sdk_string_qq_number = 0x7f0901a5;
        public static final int sdk_string_reg_account = 0x7f0901a6;
        public static final int sdk_string_regetphoto = 0x7f0901a7;
        public static final int sdk_string_register_succ = 0x7f0901a8;
        public static final int sdk_string_register_title = 0x7f0901a9;
        public static final int sdk_string_regxieyi = 0x7f0901aa;
        public static final int sdk_string_regxieyi_a = 0x7f0901ab;
        public static final int sdk_string_regxieyi_b = 0x7f0901ac;
        public static final int sdk_string_runningFaceDetection = 0x7f0901ad;
        public static final int sdk_string_safecode = 0x7f0901ae;
        public static final int sdk_string_save_text = 0x7f0901af;
        public static final int sdk_string_savingImage = 0x7f0901b0;
        public static final int sdk_string_select_album = 0x7f0901b1;
        public static final int sdk_string_select_picture = 0x7f0901b2;
        public static final int sdk_string_server_data_error = 0x7f0901b3;
        public static final int sdk_string_set_school = 0x7f0901b4;
        public static final int sdk_string_setpwd = 0x7f0901b5;
        public static final int sdk_string_sex = 0x7f0901b6;
        public static final int sdk_string_sex_eg = 0x7f0901b7;
        public static final int sdk_string_submit_string = 0x7f0901b8;
        public static final int sdk_string_support_login = 0x7f0901b9;
        public static final int sdk_string_sure = 0x7f0901ba;
        public static final int sdk_string_sure_string = 0x7f0901bb;
        public static final int sdk_string_telephone = 0x7f0901bc;
        public static final int sdk_string_toast_input_checkpwd = 0x7f0901bd;
        public static final int sdk_string_toast_input_new_pwd = 0x7f0901be;
        public static final int sdk_string_toast_input_old_pwd = 0x7f0901bf;
        public static final int sdk_string_toast_net_error = 0x7f0901c0;
        public static final int sdk_string_toast_not_login = 0x7f0901c1;
        public static final int sdk_string_toast_pwd_change_succ = 0x7f0901c2;
        public static final int sdk_string_toast_pwd_not_equals = 0x7f0901c3;
        public static final int sdk_string_touxiang = 0x7f0901c4;
        public static final int sdk_string_update_pwd_otherdevice = 0x7f0901c5;
        public static final int sdk_string_use_other_account = 0x7f0901c6;
        public static final int sdk_string_useralias_hint = 0x7f0901c7;
        public static final int sdk_string_wallpaper = 0x7f0901c8;
        public static final int sdk_string_xiaoxue_string = 0x7f0901c9;
        public static final int sdk_string_xingzuo = 0x7f0901ca;
        public static final int sdk_string_xuexiao = 0x7f0901cb;
        public static final int sdk_string_xuexiao_eg = 0x7f0901cc;
        public static final int sdk_string_xuexiao_string = 0x7f0901cd;
        public static final int sdk_string_year_string = 0x7f0901ce;
        public static final int sdk_string_zhanghao = 0x7f0901cf;
        public static final int sdk_string_zhanghao_eg = 0x7f0901d0;
        public static final int sdk_string_zhanghao_label = 0x7f0901d1;
        public static final int sdk_string_zhongxue_string = 0x7f0901d2;
        public static final int select = 0x7f0901d3;
        public static final int share = 0x7f0901d5;
        public static final int sharing = 0x7f0901da;
        public static final int sinalogin_check_account = 0x7f0901db;
        public static final int sinalogin_check_pass = 0x7f0901dc;
        public static final int sinalogin_check_server = 0x7f0901dd;
        public static final int socket_exception_error = 0x7f0901df;
        public static final int submit_report = 0x7f0901fb;
        public static final int sure = 0x7f0901fc;
        public static final int tpv_app_name = 0x7f090014;
        public static final int tpv_cancel = 0x7f090015;
        public static final int tpv_date_setting = 0x7f090016;
        public static final int tpv_day = 0x7f090017;
        public static final int tpv_empty = 0x7f090210;
        public static final int tpv_hour = 0x7f090018;
        public static final int tpv_minute = 0x7f090019;
        public static final int tpv_month = 0x7f09001a;
        public static final int tpv_number_picker_increment_scroll_action = 0x7f09001b;
        public static final int tpv_number_picker_increment_scroll_mode = 0x7f09001c;
        public static final int tpv_save = 0x7f09001d;
        public static final int tpv_time_setting = 0x7f09001e;
        public static final int tpv_year = 0x7f09001f;
        public static final int upload_limit_external_sdcard_insufficient = 0x7f090219;
        public static final int upload_limit_sdcard_insufficient = 0x7f09021a;
        public static final int upload_limit_title = 0x7f09021b;
        public static final int upload_no_application_title = 0x7f09021c;
        public static final int upload_percent = 0x7f09021d;
        public static final int upload_remaining = 0x7f09021e;
        public static final int upload_unknown_title = 0x7f09021f;
        public static final int upload_waiting_check = 0x7f090220;
        public static final int wifi_recommended_body = 0x7f090249;
        public static final int wifi_recommended_title = 0x7f09024a;
        public static final int wifi_required_body = 0x7f09024b;
        public static final int wifi_required_title = 0x7f09024c;
        public static final int wstudy_comment_danmaku_tip = 0x7f09024d;
        public static final int xml_parser_failed = 0x7f09024e;
    }
    public static final class raw
    {

        public static final int addressdb = 0x7f070000;
    }
    public static final class plurals
    {

        public static final int notif_summary_active = 0x7f100000;
        public static final int notif_summary_waiting = 0x7f100001;
    }
    public static final class menu
    {

        public static final int menu_main = 0x7f110000;
    }
}
