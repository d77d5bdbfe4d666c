/*
 * Shows a centred two-button dialog and maps its events to a DialogListener: the left button calls
 * onClickSure, while the right button and the Back key call onClickCancel, and each one then
 * dismisses the dialog. The Dialog, its buttons and the key handling are all wired once in the
 * constructor, and show, dismiss and isShowing act on that same Dialog instance.
 */
package com.gardebex.share.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.gardebex.share.android.R;

public class ProvisionDialog implements View.OnClickListener {
	private Context mContext;
	private Dialog mDlg;
	private Button mLeftBtn;
	private Button mRightBtn;
	private DialogListener listener;

	public ProvisionDialog(Context context, DialogListener l) {
		mContext = context;
		listener = l;
		initView();
	}

	private void initView() {
		mDlg = new Dialog(mContext, R.style.MyDialog);
		mDlg.setContentView(R.layout.dialog_provision_view);
		// Taps outside do nothing, so the dialog only closes through paths that notify the
		// listener.
		mDlg.setCanceledOnTouchOutside(false);

		Window dialogWindow = mDlg.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		// 去掉Dialog顶部间隔
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

		// The buttons are looked up after setContentView; before that, findViewById on the dialog
		// would find nothing.
		mLeftBtn = (Button) mDlg.findViewById(R.id.dialog_choice_left_text_id);
		mRightBtn = (Button) mDlg.findViewById(R.id.dialog_choice_right_text_id);
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);

		mDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean result = false;
				// The listener is told about the cancel before dismissing. Returning true consumes
				// Back so the Dialog's own cancel handling does not run as well.
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					listener.onClickCancel();
					dismiss();
					result = true;
				}
				// Keys other than Back are not consumed and keep their default handling.
				return result;
			}
		});
	}

	public void show() {
		if (mDlg != null) {
			mDlg.show();
		}
	}

	public void dismiss() {
		if (mDlg != null) {
			mDlg.dismiss();
		}
	}

	public boolean isShowing() {
		return mDlg.isShowing();
	}

	@Override
	public void onClick(View v) {
		// The buttons are told apart by view id; clicks from any other view fall to default and
		// are ignored.
		switch (v.getId()) {
		case R.id.dialog_choice_left_text_id:
			listener.onClickSure();
			dismiss();
			break;
		case R.id.dialog_choice_right_text_id:
			listener.onClickCancel();
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface DialogListener {
		void onClickSure();

		void onClickCancel();
	}

}
