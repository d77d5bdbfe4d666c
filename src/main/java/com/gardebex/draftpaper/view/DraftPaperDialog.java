package com.gardebex.draftpaper.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.gardebex.draftpaper.R;

/**
 * 草稿纸对话框：全屏的草稿纸，可写、擦、撤销、清空，双指平移。
 * 每道题一张草稿纸：setDialogId换了题目时清空草稿纸。
 */
public class DraftPaperDialog extends Dialog implements View.OnClickListener {

    private StrokeSurfaceView mStrokeView;
    private View mPenBtn;
    private View mEraserBtn;
    private View mRemaind;
    private Integer mDialogId;

    public DraftPaperDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draftpaper_dialog);

        mStrokeView = (StrokeSurfaceView) findViewById(R.id.stroke);
        mPenBtn = findViewById(R.id.draftpaper_penBtn);
        mEraserBtn = findViewById(R.id.draftpaper_eraserBtn);
        mRemaind = findViewById(R.id.paper_remaind);

        findViewById(R.id.draftpaper_closeBtn).setOnClickListener(this);
        findViewById(R.id.draftpaper_clearBtn).setOnClickListener(this);
        findViewById(R.id.draftpaper_revokeBtn).setOnClickListener(this);
        mPenBtn.setOnClickListener(this);
        mEraserBtn.setOnClickListener(this);
        mRemaind.setOnClickListener(this);
        selectPen(Pen.Stroke);
    }

    /**
     * 设置草稿纸所属的题目，换了题目时清空草稿纸
     */
    public void setDialogId(int dialogId) {
        if (mDialogId != null && mDialogId != dialogId && mStrokeView != null) {
            mStrokeView.clearStroke();
        }
        mDialogId = dialogId;
    }

    private void selectPen(Pen pen) {
        mStrokeView.setPen(pen);
        mPenBtn.setSelected(pen == Pen.Stroke);
        mEraserBtn.setSelected(pen == Pen.Earse);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.draftpaper_closeBtn) {
            dismiss();
        } else if (id == R.id.draftpaper_penBtn) {
            selectPen(Pen.Stroke);
        } else if (id == R.id.draftpaper_eraserBtn) {
            selectPen(Pen.Earse);
        } else if (id == R.id.draftpaper_revokeBtn) {
            mStrokeView.revoke();
        } else if (id == R.id.draftpaper_clearBtn) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.draft_paper_deletetip)
                    .setPositiveButton(R.string.draftpaper_dialog_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mStrokeView.clearStroke();
                        }
                    })
                    .setNegativeButton(R.string.draftpaper_dialog_cancle, null)
                    .show();
        } else if (id == R.id.paper_remaind) {
            mRemaind.setVisibility(View.GONE);
        }
    }
}
