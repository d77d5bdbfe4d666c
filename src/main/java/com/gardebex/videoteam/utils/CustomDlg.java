package com.gardebex.videoteam.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义对话框基类：可设置窗口背景和窗口位置、大小.
 */
public class CustomDlg extends Dialog {

    public CustomDlg(Context context) {
        super(context);
    }

    public CustomDlg(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置窗口背景
     * @param resID 背景资源id
     */
    public void setBackground(int resID) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(resID);
        }
    }

    /**
     * 设置窗口位置和大小
     * @param gravity 对齐方式
     * @param x 横向偏移
     * @param y 纵向偏移
     * @param w 宽
     * @param h 高
     */
    public void setPosition(int gravity, int x, int y, int w, int h) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            lp.x = x;
            lp.y = y;
            lp.width = w;
            lp.height = h;
            window.setAttributes(lp);
        }
    }
}
