package com.gardebex.timepickview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义对话框基类：可设置窗口背景和背景变暗程度.
 */
public class CustomDlg extends Dialog {

    public CustomDlg(Context context) {
        super(context);
    }

    public CustomDlg(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomDlg(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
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
     * 设置窗口后面的变暗程度
     * @param amount 0(不变暗)~1(全黑)
     */
    public void setDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(amount);
        }
    }
}
