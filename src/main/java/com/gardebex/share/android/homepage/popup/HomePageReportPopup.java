/*
 * Shows a centred dialog with two check boxes, one for the cover and one for the head portrait,
 * plus confirm and cancel buttons. Each check box click copies the box's checked state into
 * reportCoverType or reportHeadPortraitType. show resets both fields and unchecks both boxes,
 * because the same dialog is reused. On confirm, onReport receives the two fields, but only if at
 * least one is selected.
 */
package com.gardebex.share.android.homepage.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.T;

public class HomePageReportPopup implements View.OnClickListener{

	/**
	 * The values are distinct, so onReport gets the cover argument as 0 or 1 and the head argument
	 * as 0 or 2.
	 */
	public static final int REPORT_COVER = 1;
	public static final int REPORT_HEAD_PORTRAIT = 2;
	public static final int NONE_REPORT = 0;
	
	private CheckBox mCheckCover;
	private CheckBox mCheckHead;
	private Button mReportCancle;
	private Button mReportSure;
	
	private Dialog mDlg;
	private Context mContext;
	private HomePageReportPopupListener listener;
	/**
	 * Both fields start at NONE_REPORT and change only in onClick or show, so they always match
	 * the boxes' last clicked state.
	 */
	private int reportCoverType = NONE_REPORT;
	private int reportHeadPortraitType = NONE_REPORT;

	public HomePageReportPopup(Activity context, HomePageReportPopupListener listener, boolean isHasCover, boolean isHasHead) {
		mContext = context;
		this.listener = listener;
		initView(isHasCover, isHasHead);
	}

	private void initView(boolean isHasCover, boolean isHasHead) {
		mDlg = new Dialog(mContext, R.style.MyDialog);
		mDlg.setContentView(R.layout.home_page_popup_report);
		
		Window window = mDlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.getDecorView().setPadding(0, 0, 0, 0);
		
		mReportSure       = (Button) mDlg.findViewById(R.id.home_page_sure);
		mReportCancle     = (Button) mDlg.findViewById(R.id.home_page_cancel);
		mCheckCover       = (CheckBox) mDlg.findViewById(R.id.home_page_report_cover_id);
		mCheckHead        = (CheckBox) mDlg.findViewById(R.id.home_page_report_head_id);
		
		// A box set to GONE can't be clicked, so its field stays NONE_REPORT. For example, with
		// isHasCover false, onReport always receives 0 for the cover.
		mCheckCover.setVisibility(isHasCover ? View.VISIBLE : View.GONE);
		mCheckHead.setVisibility(isHasHead? View.VISIBLE : View.GONE);
		
		mCheckHead.setOnClickListener(this);
		mCheckCover.setOnClickListener(this);
		mReportSure.setOnClickListener(this);
		mReportCancle.setOnClickListener(this);
	}


	public void show() {
		if(mDlg != null){
			// Both the fields and the boxes are reset here, so a reopened dialog never carries
			// over the previous selection.
			reportCoverType           = NONE_REPORT;
			reportHeadPortraitType    = NONE_REPORT;
			mCheckHead.setChecked(false);
			mCheckCover.setChecked(false);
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
		switch (v.getId()) {
		
		case R.id.home_page_cancel:
			dismiss();
			break;
		case R.id.home_page_sure:
			// If nothing is selected, the dialog stays open. If only the head box is checked, the
			// call is onReport(0, 2).
			if (reportCoverType == NONE_REPORT && reportHeadPortraitType == NONE_REPORT) {
				T.getInstance(mContext).s("请选择要举报的内容！");
			}else{
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closed.
				dismiss();
				listener.onReport(reportCoverType, reportHeadPortraitType);
			}
			break;
		case R.id.home_page_report_cover_id:
			// A CheckBox toggles its own state before the click listener runs, so isChecked
			// already gives the new state.
			if (mCheckCover.isChecked()) {
				reportCoverType = REPORT_COVER;
			}else{
				reportCoverType = NONE_REPORT;
			}
			break;
		case R.id.home_page_report_head_id:
			if (mCheckHead.isChecked()) {
				reportHeadPortraitType = REPORT_HEAD_PORTRAIT;
			}else{
				reportHeadPortraitType = NONE_REPORT;
			}
			break;

		default:
			break;
		}
	}

}
