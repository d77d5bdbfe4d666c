/*
 * Treats a call as a repeated click when it comes within 1 s of the last accepted click, whose
 * time is kept in one static field shared by all callers.
 */
package com.gardebex.share.android.note.util;

public class DoubleClick {

    private static final long MAX_OVER_TIME = 1 * 1000;//重复点击间隔为1s
    private static long clickTimer = -1;

    private DoubleClick(){}


    public  static boolean isDouble(){
        boolean isFastDoubleClick = false;
        if (clickTimer > 0) {
            long timer = System.currentTimeMillis() - clickTimer;
            if (timer < 0) {
                clickTimer = System.currentTimeMillis();
                return false;
            } else if (timer <= MAX_OVER_TIME) {
                isFastDoubleClick = true;
            } else {
                clickTimer = System.currentTimeMillis();
            }
        } else {
            clickTimer = System.currentTimeMillis();
        }
        return isFastDoubleClick;
    }
}
