package com.gardebex.videoteam.screenshot;

public final class R {
    public static final class string {
        public static final int app_name = 2131296324;
        public static final int wstudy_comment_danmaku_tip = 2131296845;
    }
    public static final class drawable {
        /** Drawable resource ID. */
        public static final int sc_box_bg = 2130838306;
        /** Drawable resource ID. */
        public static final int sc_cancel_btn_fx = 2130838307;
        /** Drawable resource ID. */
        public static final int sc_ok_btn_fx = 2130838308;
        /** Drawable resource ID. */
        public static final int sc_point = 2130838309;
        /** Drawable resource ID. */
        public static final int sc_point_pressed = 2130838310;
        /** Drawable resource ID. */
        public static final int sc_save_btn_fx = 2130838311;
    }
    public static final class id {
        public static final int sc_ok_btn = 0x7f0f0730;
        public static final int sc_save_btn = 0x7f0f0731;
        public static final int sc_cancel_btn = 0x7f0f0732;
    }
    public static final class style {
        public static final int  AppBaseTheme  = 2131427333;
        public static final int  AppTheme  = 2131427461;
    }
}
