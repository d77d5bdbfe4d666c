package com.gardebex.personalinfo.sdk;

public final class R {

    public static final class string {
        public static final int action_settings=2131296304;
        public static final int add_user_birthday_hint=2131296311;
        public static final int app_label=2131296322;
        public static final int app_name=2131296324;
        public static final int button_cancel_upload=2131296330;
        public static final int button_queue_for_wifi=2131296331;
        public static final int button_start_now=2131296332;
        public static final int hello_world=2131296411;

        public static final int notification_need_wifi_for_size=2131296519;
        public static final int notification_paused_in_background=2131296520;
        public static final int notification_upload_complete=2131296521;
        public static final int notification_upload_failed=2131296522;

        public static final int permdesc_accessAlluploads=2131296538;
        public static final int permdesc_seeAllExternal=2131296539;
        public static final int permdesc_uploadCacheNonPurgeable=2131296540;
        public static final int permdesc_uploadCompletedIntent=2131296541;
        public static final int permdesc_uploadManager=2131296542;
        public static final int permdesc_uploadManagerAdvanced=2131296543;
        public static final int permdesc_uploadWithoutNotification=2131296544;
        public static final int permlab_accessAlluploads=2131296545;
        public static final int permlab_uploadCacheNonPurgeable=2131296546;
        public static final int permlab_uploadCompletedIntent=2131296547;
        public static final int permlab_uploadManager=2131296548;
        public static final int permlab_uploadManagerAdvanced=2131296549;
        public static final int permlab_uploadWithoutNotification=2131296550;

        public static final int sdk_string_account_not_exist=2131296576;
        public static final int sdk_string_all_area=2131296577;
        public static final int sdk_string_all_str=2131296578;
        public static final int sdk_string_area=2131296579;
        public static final int sdk_string_area_school=2131296580;
        public static final int sdk_string_back=2131296581;
        public static final int sdk_string_bbk_has_register_show=2131296582;
        public static final int sdk_string_bbk_login_title=2131296583;
        public static final int sdk_string_bbk_register_title=2131296584;
        public static final int sdk_string_birth=2131296585;
        public static final int sdk_string_birth_prompt=2131296586;
        public static final int sdk_string_cancel=2131296587;
        public static final int sdk_string_cancel_string=2131296588;
        public static final int sdk_string_changepwd=2131296589;
        public static final int sdk_string_check_auto_account=2131296590;
        public static final int sdk_string_check_newpwd_label=2131296591;
        public static final int sdk_string_checkpwd=2131296592;
        public static final int sdk_string_choosefromphoto=2131296593;
        public static final int sdk_string_chuzhong_string=2131296594;
        public static final int sdk_string_click_autologin=2131296595;
        public static final int sdk_string_clickto_getsafecode=2131296596;
        public static final int sdk_string_connect_out=2131296597;
        public static final int sdk_string_current_position=2131296598;
        public static final int sdk_string_day_string=2131296599;
        public static final int sdk_string_default_photo=2131296600;
        public static final int sdk_string_distant_string=2131296601;
        public static final int sdk_string_edit_area=2131296602;
        public static final int sdk_string_edit_name=2131296603;
        public static final int sdk_string_edit_pwd=2131296604;
        public static final int sdk_string_edit_sex=2131296605;
        public static final int sdk_string_edit_succ=2131296606;
        public static final int sdk_string_edit_title=2131296607;
        public static final int sdk_string_empty=2131296608;
        public static final int sdk_string_exit=2131296609;
        public static final int sdk_string_female_sex=2131296610;
        public static final int sdk_string_find_pwd=2131296611;
        public static final int sdk_string_findpwd_succ=2131296612;
        public static final int sdk_string_findpwd_title=2131296613;
        public static final int sdk_string_forget_pwd=2131296614;
        public static final int sdk_string_gaozhong_string=2131296615;
        public static final int sdk_string_getsafecode_countdown=2131296616;
        public static final int sdk_string_getsafecode_please=2131296617;
        public static final int sdk_string_getsafecode_reget=2131296618;
        public static final int sdk_string_getsafecode_succ=2131296619;
        public static final int sdk_string_getting_safecode=2131296620;
        public static final int sdk_string_goto_try=2131296621;
        public static final int sdk_string_input_birth=2131296622;
        public static final int sdk_string_input_checkpwd_hint=2131296623;
        public static final int sdk_string_input_mobile=2131296624;
        public static final int sdk_string_input_newpwd_hint=2131296625;
        public static final int sdk_string_input_nicheng=2131296626;
        public static final int sdk_string_input_oldpwd_hint=2131296627;
        public static final int sdk_string_input_pwd=2131296628;
        public static final int sdk_string_input_qq=2131296629;
        public static final int sdk_string_input_safecode=2131296630;
        public static final int sdk_string_input_school=2131296631;
        public static final int sdk_string_input_schoolname=2131296632;
        public static final int sdk_string_input_setpwd_hint=2131296633;
        public static final int sdk_string_input_setpwd_hint_x=2131296634;
        public static final int sdk_string_input_username=2131296635;
        public static final int sdk_string_input_wrong_loginname=2131296636;
        public static final int sdk_string_kick_out_login=2131296637;
        public static final int sdk_string_kick_out_resetpwd=2131296638;
        public static final int sdk_string_kickout_findpwd=2131296639;
        public static final int sdk_string_kickout_sureout=2131296640;
        public static final int sdk_string_kickout_title=2131296641;
        public static final int sdk_string_locating=2131296642;
        public static final int sdk_string_login_accounterror=2131296643;
        public static final int sdk_string_login_neterror=2131296644;
        public static final int sdk_string_login_other_device=2131296645;
        public static final int sdk_string_login_servererror=2131296646;
        public static final int sdk_string_login_succ=2131296647;
        public static final int sdk_string_login_title=2131296648;
        public static final int sdk_string_male_sex=2131296649;
        public static final int sdk_string_mobile_isexist=2131296650;
        public static final int sdk_string_month_string=2131296651;
        public static final int sdk_string_multiface_crop_help=2131296652;
        public static final int sdk_string_newpwd_label=2131296653;
        public static final int sdk_string_next_step=2131296654;
        public static final int sdk_string_nianji=2131296655;
        public static final int sdk_string_nianji_eg=2131296656;
        public static final int sdk_string_nicheng=2131296657;
        public static final int sdk_string_nicheng_eg=2131296658;
        public static final int sdk_string_not_set=2131296659;
        public static final int sdk_string_notlogin=2131296660;
        public static final int sdk_string_offline=2131296661;
        public static final int sdk_string_old_new_pwd_same=2131296662;
        public static final int sdk_string_oldpwd_label=2131296663;
        public static final int sdk_string_onsaving=2131296664;
        public static final int sdk_string_paizhao=2131296665;
        public static final int sdk_string_personal_title_string=2131296666;
        public static final int sdk_string_photo_uploaderror=2131296667;
        public static final int sdk_string_place_photo=2131296668;
        public static final int sdk_string_please_input_loginname=2131296669;
        public static final int sdk_string_please_input_loginpwd=2131296670;
        public static final int sdk_string_please_retry=2131296671;
        public static final int sdk_string_pwd=2131296672;
        public static final int sdk_string_pwd_label=2131296673;
        public static final int sdk_string_pwd_must_oversix=2131296674;
        public static final int sdk_string_pwd_toosimple=2131296675;
        public static final int sdk_string_qq=2131296676;
        public static final int sdk_string_qq_number=2131296677;
        public static final int sdk_string_reg_account=2131296678;
        public static final int sdk_string_regetphoto=2131296679;
        public static final int sdk_string_register_succ=2131296680;
        public static final int sdk_string_register_title=2131296681;
        public static final int sdk_string_regxieyi=2131296682;
        public static final int sdk_string_regxieyi_a=2131296683;
        public static final int sdk_string_regxieyi_b=2131296684;
        public static final int sdk_string_runningFaceDetection=2131296685;
        public static final int sdk_string_safecode=2131296686;
        public static final int sdk_string_save_text=2131296687;
        public static final int sdk_string_savingImage=2131296688;
        public static final int sdk_string_select_album=2131296689;
        public static final int sdk_string_select_picture=2131296690;
        public static final int sdk_string_server_data_error=2131296691;
        public static final int sdk_string_set_school=2131296692;
        public static final int sdk_string_setpwd=2131296693;
        public static final int sdk_string_sex=2131296694;
        public static final int sdk_string_sex_eg=2131296695;
        public static final int sdk_string_submit_string=2131296696;
        public static final int sdk_string_support_login=2131296697;
        public static final int sdk_string_sure=2131296698;
        public static final int sdk_string_sure_string=2131296699;
        public static final int sdk_string_telephone=2131296700;
        public static final int sdk_string_toast_input_checkpwd=2131296701;
        public static final int sdk_string_toast_input_new_pwd=2131296702;
        public static final int sdk_string_toast_input_old_pwd=2131296703;
        public static final int sdk_string_toast_net_error=2131296704;
        public static final int sdk_string_toast_not_login=2131296705;
        public static final int sdk_string_toast_pwd_change_succ=2131296706;
        public static final int sdk_string_toast_pwd_not_equals=2131296707;
        public static final int sdk_string_touxiang=2131296708;
        public static final int sdk_string_update_pwd_otherdevice=2131296709;
        public static final int sdk_string_use_other_account=2131296710;
        public static final int sdk_string_useralias_hint=2131296711;
        public static final int sdk_string_wallpaper=2131296712;
        public static final int sdk_string_xiaoxue_string=2131296713;
        public static final int sdk_string_xingzuo=2131296714;
        public static final int sdk_string_xuexiao=2131296715;
        public static final int sdk_string_xuexiao_eg=2131296716;
        public static final int sdk_string_xuexiao_string=2131296717;
        public static final int sdk_string_year_string=2131296718;
        public static final int sdk_string_zhanghao=2131296719;
        public static final int sdk_string_zhanghao_eg=2131296720;
        public static final int sdk_string_zhanghao_label=2131296721;
        public static final int sdk_string_zhongxue_string=2131296722;

        public static final int tpv_app_name = 2131296276;
        public static final int tpv_cancel = 2131296277;
        public static final int tpv_date_setting = 2131296278;
        public static final int tpv_day = 2131296279;
        public static final int tpv_hour = 2131296280;
        public static final int tpv_minute = 2131296281;
        public static final int tpv_month = 2131296282;
        public static final int tpv_number_picker_increment_scroll_action = 2131296283;
        public static final int tpv_number_picker_increment_scroll_mode = 2131296284;
        public static final int tpv_save = 2131296285;
        public static final int tpv_time_setting = 2131296286;
        public static final int tpv_year = 2131296287;

        public static final int tpv_empty = 2131296784;
        public static final int upload_limit_external_sdcard_insufficient = 2131296793;
        public static final int upload_limit_sdcard_insufficient = 2131296794;
        public static final int upload_limit_title = 2131296795;
        public static final int upload_no_application_title = 2131296796;
        public static final int upload_percent = 2131296797;
        public static final int upload_remaining = 2131296798;
        public static final int upload_unknown_title = 2131296799;
        public static final int upload_waiting_check = 2131296800;
        public static final int wifi_recommended_body = 2131296841;
        public static final int wifi_recommended_title = 2131296842;
        public static final int wifi_required_body = 2131296843;
        public static final int wifi_required_title = 2131296844;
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
        public static final int prompt_dialog=2131427686;
        public static final int transparent_dialog=2131427688;
    }
    

    public static final class styleable {
        public static final int TimePickViewTheme_tpvNumberPickerStyle = 0;
        public static final int TimePickViewTheme_tpvScrollTimePickerStyle = 1;
        public static final int[] TimePickViewTheme = { 2130772338, 2130772339};

        public static final int NumberPicker_tpvnpDecrement = 22;
        public static final int NumberPicker_tpvnpDimAlpha = 15;
        public static final int NumberPicker_tpvnpEnableWheelEffect = 17;
        public static final int NumberPicker_tpvnpFadeEdge = 14;
        public static final int NumberPicker_tpvnpFlingable = 1;
        public static final int NumberPicker_tpvnpIncrement = 21;
        public static final int NumberPicker_tpvnpInput = 23;
        public static final int NumberPicker_tpvnpInternalLayout = 6;
        public static final int NumberPicker_tpvnpInternalMaxHeight = 3;
        public static final int NumberPicker_tpvnpInternalMaxWidth = 5;
        public static final int NumberPicker_tpvnpInternalMinHeight = 2;
        public static final int NumberPicker_tpvnpInternalMinWidth = 4;
        public static final int NumberPicker_tpvnpLabel = 12;
        public static final int NumberPicker_tpvnpLabelColor = 13;
        public static final int NumberPicker_tpvnpMaxValue = 9;
        public static final int NumberPicker_tpvnpMinValue = 8;
        public static final int NumberPicker_tpvnpSelector = 20;
        public static final int NumberPicker_tpvnpSolidColor = 0;
        public static final int NumberPicker_tpvnpTextColor = 11;
        public static final int NumberPicker_tpvnpTextSize = 10;
        public static final int NumberPicker_tpvnpUserMode = 7;
        public static final int NumberPicker_tpvnpWheelEffectAlphaFactor = 19;
        public static final int NumberPicker_tpvnpWheelEffectScaleFactor = 18;
        public static final int NumberPicker_tpvnpWrappedSelector = 16;
        public static final int[] NumberPicker = { 2130772082, 2130772083,
        	                                       2130772084, 2130772085,
        	                                       2130772086, 2130772087,
        	                                       2130772088, 2130772089,
        	                                       2130772090, 2130772091,
        	                                       2130772092, 2130772093,
        	                                       2130772094, 2130772095,
        	                                       2130772096, 2130772097,
        	                                       2130772098, 2130772099,
        	                                       2130772100, 2130772101,
        	                                       2130772102, 2130772103,
        	                                       2130772104, 2130772105};

        public static final int ScrollTimePicker_tpvstpAlignShow = 20;
        public static final int ScrollTimePicker_tpvstpDecrement = 6;
        public static final int ScrollTimePicker_tpvstpDimAlpha = 15;
        public static final int ScrollTimePicker_tpvstpDivider = 4;
        public static final int ScrollTimePicker_tpvstpDividerShow = 22;
        public static final int ScrollTimePicker_tpvstpEnableWheelEffect = 16;
        public static final int ScrollTimePicker_tpvstpFadeEdge = 14;
        public static final int ScrollTimePicker_tpvstpFullDividerShow = 21;
        public static final int ScrollTimePicker_tpvstpIncrement = 5;
        public static final int ScrollTimePicker_tpvstpInput = 7;
        public static final int ScrollTimePicker_tpvstpLabelColor = 13;
        public static final int ScrollTimePicker_tpvstpLeftLabel = 8;
        public static final int ScrollTimePicker_tpvstpLeftSelector = 1;
        public static final int ScrollTimePicker_tpvstpLoopShow = 19;
        public static final int ScrollTimePicker_tpvstpMidLabel = 9;
        public static final int ScrollTimePicker_tpvstpMidSelector = 2;
        public static final int ScrollTimePicker_tpvstpRightLabel = 10;
        public static final int ScrollTimePicker_tpvstpRightSelector = 3;
        public static final int ScrollTimePicker_tpvstpTextColor = 12;
        public static final int ScrollTimePicker_tpvstpTextSize = 11;
        public static final int ScrollTimePicker_tpvstpUserMode = 0;
        public static final int ScrollTimePicker_tpvstpWheelEffectAlphaFactor = 18;
        public static final int ScrollTimePicker_tpvstpWheelEffectScaleFactor = 17;
        public static final int[] ScrollTimePicker = { 2130772152, 2130772153,
        	                                           2130772154, 2130772155,
        	                                           2130772156, 2130772157,
        	                                           2130772158, 2130772159,
        	                                           2130772160, 2130772161,
        	                                           2130772162, 2130772163,
        	                                           2130772164, 2130772165,
        	                                           2130772166, 2130772167,
        	                                           2130772168, 2130772169,
        	                                           2130772170, 2130772171,
        	                                           2130772172, 2130772173,
        	                                           2130772174};

        public static final int CircleImageView_civ_border_color = 1;
        public static final int CircleImageView_civ_border_overlay = 2;
        public static final int CircleImageView_civ_border_width = 0;
        public static final int CircleImageView_civ_fill_color = 3;
        public static final int[] CircleImageView={2130772020,2130772021
        	,2130772022,2130772023,2130772024,2130772025};
        }
    
    public static final class plurals {
        public static final int notif_summary_active=2131755008;
        public static final int notif_summary_waiting=2131755009;
    }
    
    public static final class menu {
        public static final int menu_main=2131820544;
    }
    
    public static final class raw {
        public static final int addressdb=2131165184;
    }

}
