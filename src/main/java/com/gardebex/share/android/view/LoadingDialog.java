/*
 * Wraps a single Dialog, built in the constructor with the MyDialog style and the loading layout,
 * sized to its content and centred. show and dismiss forward to it.
 */
package com.gardebex.share.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.gardebex.share.android.R;

public class LoadingDialog {
	private Dialog mDialog;
	private Context context;

	public LoadingDialog(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.dialog_loading_layout);

		// The window is sized to wrap content and centred, and the decor padding is cleared so the
		// layout sits flush.
		Window dialogWindow = mDialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		// 去掉Dialog顶部间隔
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
	}

	public void show(){
		if(mDialog != null) {
			mDialog.show();
		}
	}

	public void dismiss(){
		if(mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * mDialog is always assigned in the constructor, so this returns the wrapped Dialog's current
	 * visibility.
	 */
	public boolean isShowing(){
		return mDialog.isShowing();
	}
	
}
