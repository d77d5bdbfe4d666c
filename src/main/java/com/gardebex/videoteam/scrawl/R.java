package com.gardebex.videoteam.scrawl;

public final class R {

    public static final class id {
        public static final int picture_scrawl_complete_btn = 2131690975;
        public static final int picture_scrawl_delete_btn = 2131690974;
        public static final int picture_scrawl_draw_clean_btn = 2131690988;
        public static final int picture_scrawl_pen1 = 2131690424;
        public static final int picture_scrawl_pen1_layout = 2131690423;
        public static final int picture_scrawl_pen2 = 2131690426;
        public static final int picture_scrawl_pen2_layout = 2131690425;
        public static final int picture_scrawl_pen3 = 2131690428;
        public static final int picture_scrawl_pen3_layout = 2131690427;
        public static final int picture_scrawl_pen4 = 2131690430;
        public static final int picture_scrawl_pen4_layout = 2131690429;
        public static final int picture_scrawl_pen5 = 2131690432;
        public static final int picture_scrawl_pen5_layout = 2131690431;
        public static final int picture_scrawl_pen_color_black = 2131690987;
        public static final int picture_scrawl_pen_color_blue_0 = 2131690984;
        public static final int picture_scrawl_pen_color_blue_1 = 2131690985;
        public static final int picture_scrawl_pen_color_blue_2 = 2131690986;
        public static final int picture_scrawl_pen_color_green = 2131690983;
        public static final int picture_scrawl_pen_color_orange = 2131690979;
        public static final int picture_scrawl_pen_color_pink = 2131690980;
        public static final int picture_scrawl_pen_color_purple = 2131690982;
        public static final int picture_scrawl_pen_color_red = 2131690981;
        public static final int picture_scrawl_pen_color_yellow = 2131690978;
        public static final int picture_scrawl_pen_size_layout = 2131690976;
        public static final int picture_scrawl_split_lie = 2131690977;
        public static final int picture_scrawl_draw_view = 2131690973;
    }

    public static final class color {
        public static final int black = 2131623957;
        public static final int blue0 = 2131623958;
        public static final int blue1 = 2131623959;
        public static final int blue2 = 2131623960;
        public static final int green = 2131624059;
        public static final int orange = 2131624095;
        public static final int pen_text_color = 2131624098;
        public static final int pink = 2131624099;
        public static final int purple = 2131624118;
        public static final int red = 2131624119;
        public static final int split_line_color = 2131624137;
        public static final int text_normal = 2131624142;
        public static final int text_press = 2131624143;
        public static final int yellow = 2131624177;
    }

    public static final class dimen {
        public static final int global_status_bar_height = 2131235684;
        public static final int picture_scrawl_color_marginBottom = 2131238089;
        public static final int picture_scrawl_color_marginRight = 2131238090;
        public static final int picture_scrawl_color_marginTop = 2131238091;
        public static final int picture_scrawl_drawView_layout_height = 2131238092;
        public static final int picture_scrawl_drawView_layout_width = 2131238093;
        public static final int picture_scrawl_drawView_marginTop = 2131238094;
        public static final int picture_scrawl_draw_clean_btn_marginTop = 2131238095;
        public static final int picture_scrawl_layout_height = 2131238096;
        public static final int picture_scrawl_pen1_size = 2131238097;
        public static final int picture_scrawl_pen2_size = 2131238098;
        public static final int picture_scrawl_pen3_size = 2131238099;
        public static final int picture_scrawl_pen4_size = 2131238100;
        public static final int picture_scrawl_pen5_size = 2131238101;
        public static final int picture_scrawl_pen_layout_height = 2131238102;
        public static final int picture_scrawl_pen_marginLeft = 2131238103;
        public static final int picture_scrawl_pen_text_size = 2131238104;
        public static final int picture_scrawl_text_marginTop = 2131238105;
        public static final int picture_scrawl_text_size = 2131238106;
    }

    public static final class drawable {
        public static final int medal_shape = 2130837504;
        public static final int picture_scrawl_draw_clean_btn_selector = 2130838190;
        public static final int picture_scrawl_draw_clean_disable = 2130838191;
        public static final int picture_scrawl_draw_clean_normal = 2130838192;
        public static final int picture_scrawl_draw_clean_press = 2130838193;
        public static final int picture_scrawl_pen_color_back = 2130838194;
        public static final int picture_scrawl_pen_color_bule0 = 2130838195;
        public static final int picture_scrawl_pen_color_bule1 = 2130838196;
        public static final int picture_scrawl_pen_color_bule2 = 2130838197;
        public static final int picture_scrawl_pen_color_choice = 2130838198;
        public static final int picture_scrawl_pen_color_green = 2130838199;
        public static final int picture_scrawl_pen_color_orange = 2130838200;
        public static final int picture_scrawl_pen_color_pink = 2130838201;
        public static final int picture_scrawl_pen_color_purple = 2130838202;
        public static final int picture_scrawl_pen_color_red = 2130838203;
        public static final int picture_scrawl_pen_color_yellow = 2130838204;
        public static final int picture_scrawl_pen_normal = 2130838205;
        public static final int picture_scrawl_pen_select = 2130838206;
        public static final int picture_scrawl_pen_selector = 2130838207;
        public static final int text_selector = 2130838478;
    }

    public static final class integer {
        public static final int picture_scrawl_pen_size1 = 2131492872;
        public static final int picture_scrawl_pen_size2 = 2131492873;
        public static final int picture_scrawl_pen_size3 = 2131492874;
        public static final int picture_scrawl_pen_size4 = 2131492875;
        public static final int picture_scrawl_pen_size5 = 2131492876;
        public static final int picture_scrawl_pen_size6 = 2131492877;
        public static final int picture_scrawl_pen_size7 = 2131492878;
        public static final int picture_scrawl_pen_size8 = 2131492879;
    }

    public static final class anim {
        public static final int slide_bottom_out = 2131034139;
    }

    public static final class layout {
        public static final int include_pen_layout = 2130968748;
        public static final int scrawl_activity = 2130968861;
    }

    public static final class string {
        public static final int app_name = 2131296324;
        public static final int delete_text = 2131296357;
        public static final int done_text = 2131296361;
        public static final int pen_text = 2131296537;
        public static final int wstudy_comment_danmaku_tip = 2131296845;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427333;
        public static final int AppTheme = 2131427461;
        public static final int MyDialogStyle = 2131427521;
    }
}
