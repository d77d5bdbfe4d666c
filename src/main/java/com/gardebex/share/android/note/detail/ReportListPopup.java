/*
 * Shows a full-width dialog pinned to the bottom of the screen with four report choices and a
 * cancel button. The constructor builds the dialog right away, so show, dismiss and isShowing work
 * from then on. Any click first dismisses the dialog; a report choice then passes reason 1 to 4 to
 * ReportListPopupListener, while cancel only closes it.
 */
package com.gardebex.share.android.note.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardebex.share.android.R;

public class ReportListPopup implements View.OnClickListener {

    private Dialog mDlg;

    private TextView mReportBtn1;
    private TextView mReportBtn2;
    private TextView mReportBtn3;
    private TextView mReportBtn4;
    private TextView mCancelBtn;

    private ReportListPopupListener listener;
    private Context mContext;

    public ReportListPopup(Activity context, ReportListPopupListener mListener) {
        mContext = context;
        listener = mListener;
        initView();
    }

    private void initView() {
        // MATCH_PARENT width, bottom gravity and zero decor padding make the dialog span the
        // screen edge to edge along the bottom.
        mDlg = new Dialog(mContext, R.style.MyDialog);
        mDlg.setContentView(R.layout.popup_note_report_list);

        Window window = mDlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        mReportBtn1 = (TextView) mDlg.findViewById(R.id.pop_note_report1);
        mReportBtn2 = (TextView) mDlg.findViewById(R.id.pop_note_report2);
        mReportBtn3 = (TextView) mDlg.findViewById(R.id.pop_note_report3);
        mReportBtn4 = (TextView) mDlg.findViewById(R.id.pop_note_report4);
        mCancelBtn = (TextView) mDlg.findViewById(R.id.pop_note_report_cancel);

        mReportBtn1.setOnClickListener(this);
        mReportBtn2.setOnClickListener(this);
        mReportBtn3.setOnClickListener(this);
        mReportBtn4.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    public void show(){
        if (mDlg != null) {
            mDlg.show();
        }
    }

    public void dismiss(){
        if (mDlg != null) {
            mDlg.dismiss();
        }
    }

    public boolean isShowing(){
        return mDlg.isShowing();
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the callback means the listener runs with the dialog already closed;
        // for example the third button closes it and then calls onReport(3).
        dismiss();
        switch (view.getId()) {
            case R.id.pop_note_report1:
                listener.onReport(1);
                break;
            case R.id.pop_note_report2:
                listener.onReport(2);
                break;
            case R.id.pop_note_report3:
                listener.onReport(3);
                break;
            case R.id.pop_note_report4:
                listener.onReport(4);
                break;
            case R.id.pop_note_report_cancel:
                break;
        }
    }

    /**
     * Receives the chosen reason number from 1 to 4; cancel produces no call.
     */
    public interface ReportListPopupListener{
        void onReport(int reason);
    }

}
