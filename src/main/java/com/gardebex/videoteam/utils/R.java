package com.gardebex.videoteam.utils;

public final class R {
    public static final class string {
        public static final int wstudy_comment_danmaku_tip                                = 0x7f09024d;
    }
}
