/*
 * Two-button exit prompt built on a platform Dialog with the MyDialog style and the
 * dialog_exit_view layout. The constructor builds the dialog and wires both buttons at once, so
 * the text setters and show can be called right after construction. A click dismisses the dialog
 * and then reports the choice through DialogListener.
 */
package com.gardebex.share.android.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardebex.share.android.R;

/**
 * 退出确认对话框
 * @Description: 退出确认对话框
 *
 */
public class ExitDialog implements OnClickListener {
    private Context mContext;
    private Dialog mDlg;
    private DialogListener listener;
    private TextView mExitBtn;
    private TextView mStayBtn;
    
    public ExitDialog(Context context, DialogListener dialogListener) {
        mContext = context;
        listener = dialogListener;
        initView();
    }

    private void initView() {
        mDlg = new Dialog(mContext, R.style.MyDialog);
        mDlg.setContentView(R.layout.dialog_exit_view);
        
        Window window = mDlg.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Wrap-content size, centre gravity and zero decor padding let the layout's own size and
        // background define the dialog's bounds.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        
        mExitBtn = (TextView)mDlg.findViewById(R.id.dialog_exit_id);
        mStayBtn = (TextView)mDlg.findViewById(R.id.dialog_stay_id);
        mExitBtn.setOnClickListener(this);
        mStayBtn.setOnClickListener(this);
    }
    
    public void setExitText(String text) {
        if(TextUtils.isEmpty(text)) {
            // Null or empty text falls back to a fixed label. Otherwise the text gets the 返回
            // prefix, so "首页" becomes "返回首页".
            mExitBtn.setText("直接返回");
        } else {
            mExitBtn.setText("返回" + text);
        }
    }
    
    public void setStayText(String text) {
        if(TextUtils.isEmpty(text)) {
            mStayBtn.setText("返回到首页");
        } else {
            mStayBtn.setText(text);
        }
    }
    
    public void show() {
        if(mDlg != null) {
            mDlg.show();
        }
    }
    
    public void dismiss() {
        if(mDlg != null) {
            mDlg.dismiss();
        }
    }
    
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. The listener is called without a null
        // check, so the constructor must receive a non-null one.
        dismiss();
        switch (v.getId()) {
        case R.id.dialog_exit_id:
            listener.onClickExit();
            break;
        case R.id.dialog_stay_id:
            listener.onClickStay();
            break;
        default:
            break;
        }
    }
    
    public interface DialogListener {
        void onClickExit();
        void onClickStay();
    }
}
