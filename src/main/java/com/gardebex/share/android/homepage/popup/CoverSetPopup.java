/*
 * Shows a full-width dialog anchored to the bottom of the screen with camera, gallery and cancel
 * choices, and forwards the choice to a CoverSetPopupListener. The constructor builds the dialog
 * once through initView, and show and dismiss reuse that same instance. onClick closes the dialog
 * before it calls the listener, and cancel only closes it.
 */
package com.gardebex.share.android.homepage.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardebex.share.android.R;

public class CoverSetPopup implements View.OnClickListener{
    
	/**
	 * PreviewActivity compares the "intent_cover_select_type" extra with these two values to
	 * choose its retry label and failure message. A value of 0 matches neither.
	 */
	public static final int COVER_SET_CAMERA = 1;
	public static final int COVER_SET_GALLERY = 2;
	private TextView mCamera;
	private TextView mGallery;
	private TextView mCancelBtn;
	
	private Dialog   mDlg;
	private Context mContext;
	private CoverSetPopupListener listener;

	public CoverSetPopup(Activity context, CoverSetPopupListener listener) {
		mContext = context;
		this.listener = listener;
		initView();
	}

	private void initView() {
		mDlg = new Dialog(mContext, R.style.MyDialog);
		mDlg.setContentView(R.layout.popup_mine_select_head_picture);
		
		Window window = mDlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full width, wrap-content height, bottom gravity and zero decor padding make the sheet
		// span the screen edge to edge along the bottom.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		
		mCamera    = (TextView) mDlg.findViewById(R.id.pop_mine_select_head_camera);
		mGallery   = (TextView) mDlg.findViewById(R.id.pop_mine_select_head_gallery);
		mCancelBtn = (TextView) mDlg.findViewById(R.id.pop_mine_select_head_cancel);
		
		
		mCamera.setOnClickListener(this);
		mGallery.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
	}


	public void show() {
		if(mDlg != null){
			mDlg.show();
		}
	}

	public void dismiss() {
		if (mDlg != null) {
			mDlg.dismiss();
		}
	}

	/**
	 * Unlike show and dismiss, this does not check for null, so it relies on the constructor
	 * having built mDlg.
	 */
	public boolean isShowing() {
		return mDlg.isShowing();
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the switch means every button closes the dialog, including cancel,
		// which falls through to default.
		dismiss();
		
		switch (v.getId()) {
		case R.id.pop_mine_select_head_camera:
			listener.selectCamera();
			break;
		case R.id.pop_mine_select_head_gallery:
			listener.selectGallery();
			break;

		default:
			break;
		}
	}
	
	public interface CoverSetPopupListener{
		void selectCamera();
		void selectGallery();
	}
}
