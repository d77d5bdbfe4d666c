package com.gardebex.video.account;

public final class R {
    public static final class layout {
        public static final int ablumsbucket_item=0x7f040019;
        public static final int activity_main=0x7f040037;

        public static final int cropimage=0x7f04005e;

        public static final int imagetest=0x7f040091;
        public static final int layout_image_album = 0x7f040100;
        public static final int layout_image_editor=0x7f040101;
        public static final int layout_image_selector = 0x7f040102;
        public static final int layout_image_visitor=0x7f040103;
        public static final int layout_item_file_image=0x7f040104;
	    public static final int notification=0x7f040105;


        public static final int sdk_address_layout=0x7f04011e;
        public static final int sdk_auto_login_item_layout=0x7f04011f;
        public static final int sdk_auto_login_layout=0x7f040120;
        public static final int sdk_birth_layout=0x7f040121;
        public static final int sdk_changepwd_layout=0x7f040122;
        public static final int sdk_choose_grade_layout=0x7f040123;
        public static final int sdk_choose_school_dialog=0x7f040124;
        public static final int sdk_choose_sex_dialog=0x7f040125;
        public static final int sdk_edit_address=0x7f040126;
        public static final int sdk_edit_address_b=0x7f040127;
        public static final int sdk_edit_address_c=0x7f040128;
        public static final int sdk_edit_address_item_layout=0x7f040129;
        public static final int sdk_edit_birth_layout=0x7f04012a;
        public static final int sdk_edit_grade_layout=0x7f04012b;
        public static final int sdk_edit_name_layout=0x7f04012c;
        public static final int sdk_edit_photo_custom_layout=0x7f04012d;
        public static final int sdk_edit_photo_defaultphoto_layout=0x7f04012e;
        public static final int sdk_edit_photo_layout=0x7f04012f;
        public static final int sdk_edit_photo_userphoto_layout=0x7f040130;
        public static final int sdk_edit_pwd_layout=0x7f040131;
        public static final int sdk_edit_qq_layout=0x7f040132;
        public static final int sdk_edit_school_layout=0x7f040133;
        public static final int sdk_edit_sex_layout=0x7f040134;
        public static final int sdk_exit_layout=0x7f040135;
        public static final int sdk_findpwd_layout=0x7f040136;
        public static final int sdk_gochoose_layout=0x7f040137;
        public static final int sdk_grade_item_layout=0x7f040138;
        public static final int sdk_info_layout=0x7f040139;
        public static final int sdk_kickout_layout=0x7f04013a;
        public static final int sdk_loading_dialog_layout=0x7f04013b;
        public static final int sdk_login_layout=0x7f04013c;
        public static final int sdk_nianji_layout=0x7f04013d;
        public static final int sdk_nicheng_layout=0x7f04013e;
        public static final int sdk_person_register_layout=0x7f04013f;
        public static final int sdk_person_setpwd_layout=0x7f040140;
        public static final int sdk_qq_layout=0x7f040141;
        public static final int sdk_school_item_layout=0x7f040142;
        public static final int sdk_sex_layout=0x7f040143;
        public static final int sdk_top_toolbar_layout=0x7f040144;
        public static final int sdk_touxiang_layout=0x7f040145;
        public static final int sdk_xingzuo_layout=0x7f040146;
        public static final int sdk_xuexiao_layout=0x7f040147;
        public static final int sdk_zhanghao_layout=0x7f040148;

        public static final int temp=0x7f040151;

        public static final int tpv_date_pick_view = 0x7f040152;//日期pick
        public static final int tpv_dlg_date_pick_content = 0x7f040153;//日期pickdialog
        public static final int tpv_dlg_sdp_content_metal = 0x7f040154;
        public static final int tpv_dlg_sdp_content_metro = 0x7f040155;
        public static final int tpv_dlg_stp_content_metal = 0x7f040156;
        public static final int tpv_dlg_stp_content_metro = 0x7f040157;
        public static final int tpv_dlg_time_pick_content = 0x7f040158;//时间pickdialog
        public static final int tpv_number_picker = 0x7f040159;//数字pick
        public static final int tpv_scroll_date_picker = 0x7f04015a;//滚轮日期pick
        public static final int tpv_scroll_time_picker = 0x7f04015b;//滚轮时间pick
        public static final int tpv_time_item = 0x7f04015c;
        public static final int tpv_time_pick_base_view = 0x7f04015d;
        public static final int tpv_time_pick_view = 0x7f04015e;//时间pick

        public static final int xxx_login_layout = 0x7f040183;
    }


    public static final class integer{
        public static final int tpv_s_dim_alpha_default = 0x7f0c0012;
    }


    public static final class id{
		public static final int bottom_layout = 0x7f0f072f;
        public static final int content_id = 0x7f0f0624;
        public static final int data_grid_view_id = 0x7f0f05f9;

        public static final int notification_detail = 0x7f0f05a3;
        public static final int notification_icon = 0x7f0f05a1;
        public static final int notification_new_reply = 0x7f0f05a0;
        public static final int notification_title = 0x7f0f05a2;

        public static final int sdk_addr_label = 0x7f0f05ed;
        public static final int sdk_area_listview = 0x7f0f060c;
        public static final int sdk_area_school_textview = 0x7f0f0604;
        public static final int sdk_area_text = 0x7f0f060d;
        public static final int sdk_area_text_id = 0x7f0f05ee;
        public static final int sdk_arrow_id = 0x7f0f05ef;
        public static final int sdk_auto_account_prompt_a_id = 0x7f0f05f5;
        public static final int sdk_auto_account_prompt_b_id = 0x7f0f05f6;
        public static final int sdk_auto_accountlist_layout = 0x7f0f05f7;
        public static final int sdk_auto_content_id = 0x7f0f05f4;
        public static final int sdk_autologin_alias = 0x7f0f05f1;
        public static final int sdk_autologin_icon = 0x7f0f05f0;
        public static final int sdk_autologin_name = 0x7f0f05f2;

        public static final int sdk_birth_input_layout = 0x7f0f060f;
        public static final int sdk_birth_prompt_id = 0x7f0f0615;
        public static final int sdk_birth_text_id = 0x7f0f05fd;
        public static final int sdk_cancel_id = 0x7f0f061b;
        public static final int sdk_changepwd_text_id = 0x7f0f05fe;
        public static final int sdk_check_pwdtext = 0x7f0f062e;
        public static final int sdk_check_school = 0x7f0f0602;
        public static final int sdk_checkpwd_clear = 0x7f0f062f;
        public static final int sdk_checkpwd_icon = 0x7f0f065f;
        public static final int sdk_code_clear = 0x7f0f063a;
        public static final int sdk_confirmpwd_edittext = 0x7f0f063e;
        public static final int sdk_count = 0x7f0f0080;

        public static final int sdk_current_position_title = 0x7f0f060b;
        public static final int sdk_date_picker = 0x7f0f0616;
        public static final int sdk_defaultphoto_a_id = 0x7f0f061d;
        public static final int sdk_defaultphoto_alayout_id = 0x7f0f061c;
        public static final int sdk_defaultphoto_b_id = 0x7f0f061f;
        public static final int sdk_defaultphoto_blayout_id = 0x7f0f061e;
        public static final int sdk_defaultphoto_c_id = 0x7f0f0621;
        public static final int sdk_defaultphoto_clayout_id = 0x7f0f0620;
        public static final int sdk_defaultphoto_d_id = 0x7f0f0623;
        public static final int sdk_defaultphoto_dlayout_id = 0x7f0f0622;
        public static final int sdk_divider_line = 0x7f0f060e;
        public static final int sdk_exit_button = 0x7f0f0633;

        public static final int sdk_female_layout = 0x7f0f0609;
        public static final int sdk_female_radio_btn = 0x7f0f060a;
        public static final int sdk_find_pwd_id = 0x7f0f05fb;

        public static final int sdk_findpwd_kickout = 0x7f0f064f;
        public static final int sdk_findpwd_submit_btn = 0x7f0f063f;
        public static final int sdk_go_album_id = 0x7f0f061a;

        public static final int sdk_gologin_id = 0x7f0f05fa;
        public static final int sdk_goto_reg = 0x7f0f05fc;
        public static final int sdk_goto_try_id = 0x7f0f0655;
        public static final int sdk_grade_listview = 0x7f0f05ff;
        public static final int sdk_grade_name = 0x7f0f0640;
        public static final int sdk_grade_radio_btn = 0x7f0f0641;
        public static final int sdk_gride_album = 0x7f0f0598;
        public static final int sdk_grideview = 0x7f0f059b;
        public static final int sdk_gridlinear_id = 0x7f0f05f8;

        public static final int sdk_id_btn_crop = 0x7f0f018d;
        public static final int sdk_id_btn_goback = 0x7f0f0597;
        public static final int sdk_id_btn_selector = 0x7f0f018f;
        public static final int sdk_id_btn_visitor = 0x7f0f018e;
        public static final int sdk_id_cancel = 0x7f0f029e;
	    public static final int sdk_id_editor_edit=0x7f0f059a;
        public static final int sdk_id_editor_picture=0x7f0f0599;
        public static final int sdk_id_iv_image = 0x7f0f059f;
	    public static final int sdk_id_layout_bottom=0x7f0f029d;
        public static final int sdk_id_rl_title = 0x7f0f0596;
		public static final int sdk_id_rotate=0x7f0f029f;
		public static final int sdk_id_save=0x7f0f02a0;
        public static final int sdk_id_visitor_gallery=0x7f0f059c;
        public static final int sdk_id_visitor_textview=0x7f0f059d;
        public static final int sdk_id_visitor_exit=0x7f0f059e;

        public static final int sdk_image = 0x7f0f007e;
        public static final int sdk_img_view = 0x7f0f0326;
        public static final int sdk_input_birth_id = 0x7f0f0611;
        public static final int sdk_input_birth_label = 0x7f0f0610;
        public static final int sdk_input_edit_layout = 0x7f0f0629;
        public static final int sdk_input_name_id = 0x7f0f0617;
        public static final int sdk_input_qq_id = 0x7f0f0631;
        public static final int sdk_input_school_id = 0x7f0f0601;
        public static final int sdk_input_xingzuo_id = 0x7f0f0614;
        public static final int sdk_input_xingzuo_label = 0x7f0f0613;

        public static final int sdk_inputschool_layout = 0x7f0f0600;
        public static final int sdk_kick_message = 0x7f0f064d;
        public static final int sdk_kick_title = 0x7f0f064c;
        public static final int sdk_loading_anim_id = 0x7f0f0650;
        public static final int sdk_male_layout = 0x7f0f0607;
        public static final int sdk_male_radio_btn = 0x7f0f0608;

        public static final int sdk_mobile_divider_line_id = 0x7f0f065a;

        public static final int sdk_name = 0x7f0f007f;
        public static final int sdk_name_clear = 0x7f0f0618;
        public static final int sdk_name_divider_line_id = 0x7f0f0612;
        public static final int sdk_name_edittext = 0x7f0f0636;
        public static final int sdk_new_pwdtext = 0x7f0f062c;

        public static final int sdk_nianji_text_id = 0x7f0f0656;
        public static final int sdk_nicheng_label = 0x7f0f0657;
        public static final int sdk_nicheng_text_id = 0x7f0f0658;
        public static final int sdk_old_pwdtext = 0x7f0f062a;
        public static final int sdk_oldpwd_clear = 0x7f0f062b;
        public static final int sdk_personal_custom_photo = 0x7f0f0627;
        public static final int sdk_personal_default_photo = 0x7f0f0626;

        public static final int sdk_personal_info_area = 0x7f0f0647;
        public static final int sdk_personal_info_birth = 0x7f0f064a;
        public static final int sdk_personal_info_grade = 0x7f0f0646;
        public static final int sdk_personal_info_nicheng = 0x7f0f0644;
        public static final int sdk_personal_info_photo = 0x7f0f0642;
        public static final int sdk_personal_info_qq = 0x7f0f0649;
        public static final int sdk_personal_info_sex = 0x7f0f0645;
        public static final int sdk_personal_info_xingzuo = 0x7f0f064b;
        public static final int sdk_personal_info_xuexiao = 0x7f0f0648;
        public static final int sdk_personal_info_zhanghao = 0x7f0f0643;
        public static final int sdk_personal_user_photo = 0x7f0f0625;

        public static final int sdk_phone_icon = 0x7f0f0659;
        public static final int sdk_pwd_clear = 0x7f0f062d;

        public static final int sdk_pwd_divider_line_id = 0x7f0f065c;
        public static final int sdk_pwd_edittext = 0x7f0f063c;
        public static final int sdk_pwd_icon = 0x7f0f0653;
        public static final int sdk_pwd_switch = 0x7f0f065d;
        public static final int sdk_qq_text_id = 0x7f0f0661;
        public static final int sdk_reg_xieyi_string = 0x7f0f0660;
        public static final int sdk_register_checkpwd_layout = 0x7f0f063d;
        public static final int sdk_register_code_layout = 0x7f0f0638;
        public static final int sdk_register_getsafecode_btn = 0x7f0f0637;
        public static final int sdk_register_mobile_layout = 0x7f0f0634;
        public static final int sdk_register_pwd_layout = 0x7f0f063b;
        public static final int sdk_register_submit_btn = 0x7f0f065e;
        public static final int sdk_safecode_edittext = 0x7f0f0639;

        public static final int sdk_safecode_icon = 0x7f0f065b;
        public static final int sdk_school_cancel_choose = 0x7f0f0606;
        public static final int sdk_school_divider_line = 0x7f0f0603;
        public static final int sdk_school_listview = 0x7f0f0605;
        public static final int sdk_school_name = 0x7f0f0662;
        public static final int sdk_sex_text_id = 0x7f0f0663;

        public static final int sdk_submit_login_id = 0x7f0f0654;

        public static final int sdk_submit_pwd_btn = 0x7f0f0630;
        public static final int sdk_submit_school_btn = 0x7f0f0632;
        public static final int sdk_sure_kickout = 0x7f0f064e;
        public static final int sdk_take_photo_id = 0x7f0f0619;
        public static final int sdk_tel_icon = 0x7f0f0652;

        public static final int sdk_tel_label = 0x7f0f0635;
        public static final int sdk_tone_view = 0x7f0f0327;
        public static final int sdk_top_bar_id = 0x7f0f05f3;
        public static final int sdk_topbar_back_id = 0x7f0f0664;
        public static final int sdk_topbar_submit_id = 0x7f0f0666;
        public static final int sdk_topbar_title_id = 0x7f0f0665;
        public static final int sdk_touxiang_image_id = 0x7f0f0651;
        public static final int sdk_userphoto_id = 0x7f0f0628;

        public static final int sdk_xingzuo_text_id = 0x7f0f0667;
        public static final int sdk_xuexiao_text_id = 0x7f0f0668;
        public static final int sdk_zhanghao_text_id = 0x7f0f0669;


        public static final int textView1 = 0x7f0f009c;

        public static final int tpv = 0x7f0f0677;//最外层
        public static final int tpv_btn_left_flip_next = 0x7f0f067b;//左右滚动向后按钮
        public static final int tpv_btn_left_flip_prev = 0x7f0f0679;//左右滚动向前按钮
        public static final int tpv_btn_mid_flip_next = 0x7f0f0680;//中间滚动向后按钮
        public static final int tpv_btn_mid_flip_prev = 0x7f0f067e;//中间滚动向前按钮
        public static final int tpv_btn_right_flip_next = 0x7f0f0685;//右边滚动向后按钮
        public static final int tpv_btn_right_flip_prev = 0x7f0f0683;//右边滚动向前按钮
        public static final int tpv_divide = 0x7f0f0695;//分隔文字
        public static final int tpv_divide_1 = 0x7f0f067c;//分隔1按钮
        public static final int tpv_divide_2 = 0x7f0f0681;//分隔2按钮
        public static final int tpv_divide_container = 0x7f0f0694;//中间分隔布局布局
        public static final int tpv_dlg_btn_cancel = 0x7f0f0688;//取消按钮
        public static final int tpv_dlg_btn_save = 0x7f0f0689;//确定按钮
        public static final int tpv_dlg_date_pick = 0x7f0f0687;//日期pick
        public static final int tpv_dlg_scroll_date_picker = 0x7f0f068a;//滚轮日期pick
        public static final int tpv_dlg_scroll_time_picker = 0x7f0f068b;//滚轮时间pick
        public static final int tpv_dlg_time_pick = 0x7f0f068c;//时间pick

        public static final int tpv_dlg_tv_title = 0x7f0f0686;//名字
        public static final int tpv_left_container = 0x7f0f0678;//向左滚动布局
        public static final int tpv_left_item_container = 0x7f0f067a;//向左滚动item
        public static final int tpv_mid_container = 0x7f0f067d;//向中间滚动布局
        public static final int tpv_mid_item_container = 0x7f0f067f;//向中间滚动item
        public static final int tpv_np_container = 0x7f0f068d;//number容器
        public static final int tpv_np_decrement = 0x7f0f0690;//number减
        public static final int tpv_np_increment = 0x7f0f068e;//number加
        public static final int tpv_np_input = 0x7f0f068f;//number填写
        public static final int tpv_right_container = 0x7f0f0682;//向右滚动布局
        public static final int tpv_right_item_container = 0x7f0f0684;//向右滚动item
        public static final int tpv_scroll_left_container = 0x7f0f0691;//向左时间滚动布局
        public static final int tpv_scroll_mid_container = 0x7f0f0692;//向中时间滚动布局
        public static final int tpv_scroll_right_container = 0x7f0f0693;//向右时间滚动布局
        public static final int xxx_login_view = 0x7f0f072e;
	}
}
