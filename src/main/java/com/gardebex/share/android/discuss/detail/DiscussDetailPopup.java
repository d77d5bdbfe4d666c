/*
 * Shows an input popup anchored to the bottom of a parent view, with a text field and a send
 * button, and hands the typed text to a DiscussDetailPopupListener. The constructor builds the
 * whole popup once, so the text, hint and enabled setters work before or after showPopupWindow,
 * and the same instance can be shown again after it is dismissed. Pressing send closes the popup
 * first and then delivers the current text, which stays in the field.
 */
package com.gardebex.share.android.discuss.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.SoftKeyboard;

public class DiscussDetailPopup implements View.OnClickListener {

    private Context mContext;
    View parentView;
    View popupView;
    PopupWindow mPopupWindow;
    EditText editText;
    Button btnSend;
    DiscussDetailPopupListener mListener;

    public DiscussDetailPopup(Context context, View parentView, DiscussDetailPopupListener listener) {
        mContext = context;
        this.parentView = parentView;
        mListener = listener;
        initPopupWindow();
    }

    /***
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.include_discuss_detail_pub_layout, null);
        editText = (EditText) popupView.findViewById(R.id.ask_detail_edit_text);
        btnSend = (Button) popupView.findViewById(R.id.ask_detail_send_btn);
        btnSend.setOnClickListener(this);

        // Full width and content height; setFocusable(true) lets the EditText take keyboard input
        // inside the popup, and ADJUST_RESIZE resizes the window when the soft keyboard opens.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置透明背景
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setEditTextText(String text) {
        editText.setText(text);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setEditTextEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public void showPopupWindow() {
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(cd);

        // The constructor's Context is cast to Activity here, so this method needs an Activity
        // context; an alpha of 1 keeps the host window fully opaque.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);

        showKeyboard(100);
    }

    /**
     * The Handler binds to the calling thread's Looper, so call this on the UI thread; delayTime
     * is in milliseconds, and showPopupWindow passes 100 so focus is requested after
     * showAtLocation has run.
     */
    public void showKeyboard(int delayTime) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置可以获得焦点
                editText.requestFocus();
                //调用系统输入法
                SoftKeyboard.showSoftKeybord(mContext, editText);
            }
        }, delayTime);
    }

    public void dismissPopupWindow() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_detail_send_btn:
                // The field is not cleared after sending, so reopening shows the earlier text
                // unless setEditTextText is called first.
                dismissPopupWindow();
                mListener.onSendClick(editText.getText().toString());
                break;
        }
    }
}
