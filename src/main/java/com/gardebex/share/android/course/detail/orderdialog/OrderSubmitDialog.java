/*
 * Wraps a centered confirm/cancel Dialog built from dialog_order_submit as soon as the object is
 * constructed, so show can be called right away. Both buttons dismiss the dialog, but only the
 * confirm button then calls submitOrder on the listener; with a null listener it just closes.
 */
package com.gardebex.share.android.course.detail.orderdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.gardebex.share.android.R;

/**
 * Acts as the click listener for its own two buttons, telling them apart by view id.
 */
public class OrderSubmitDialog implements View.OnClickListener {
	private Button mReportSure;
    private Button mReportCancle;
    private Activity mContext;
    private Dialog mDlg;
    private OrderSubmitDialogListener listener;
    
    public OrderSubmitDialog(Activity context,OrderSubmitDialogListener submitListener){
    	this.mContext = context;
    	this.listener=submitListener;
    	initView();
    }
    
    private void initView() {
        this.mDlg = new Dialog(this.mContext, R.style.MyDialog);
        Window localWindow = this.mDlg.getWindow();
        this.mDlg.setContentView(R.layout.dialog_order_submit);
        WindowManager.LayoutParams params = localWindow.getAttributes();
        // -2 is WRAP_CONTENT, so the window sizes to the layout instead of the theme's default
        // width.
        params.width = -2;
        params.height = -2;
        localWindow.setAttributes(params);
        localWindow.setGravity(Gravity.CENTER);
        // Clearing the decor view's padding keeps the window edge flush with the layout content.
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        this.mReportSure = ((Button) this.mDlg.findViewById(R.id.home_page_sure));
        this.mReportCancle = ((Button) this.mDlg.findViewById(R.id.home_page_cancel));
        
        this.mReportSure.setOnClickListener(this);
        this.mReportCancle.setOnClickListener(this);
    }
    public void show() {
        if (this.mDlg != null) this.mDlg.show();
    }

    public void dismiss() {
        if (this.mDlg != null) this.mDlg.dismiss();
    }

    public boolean isShowing() {
        return this.mDlg.isShowing();
    }

    @Override
    public void onClick(View paramView) {
		switch (paramView.getId()){
		case R.id.home_page_sure:
			// Dismissing before the callback closes the dialog even if submitOrder throws or opens
			// another screen.
			dismiss();
			if(listener!=null){
				listener.submitOrder();
			}
			break;
		case R.id.home_page_cancel:
			dismiss();
			break;
		}
    }
}
