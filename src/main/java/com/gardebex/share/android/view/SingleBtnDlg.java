/*
 * Shows a dialog with a message, an optional tip image and one button. Setters called before
 * onCreate only store their values in fields; onCreate inflates the layout and replays those
 * values onto the views, and after that the same setters write to the views directly. The static
 * show helpers build a dialog, set its message and cancel behaviour, and show it. Both title
 * setters are overridden to do nothing.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.CustomDlg;

public class SingleBtnDlg extends CustomDlg {

    private static final String TAG = "DialogDelete";

    private TextView mTvMsg;
    private Button mBtnRight;
    private ImageView mImage;

    /**
     * Pending values held until onCreate; a null text or an ID of -1 means nothing was set.
     */
    private CharSequence mMessage;
    private int mMsgTextID;

    private CharSequence mTitle;
    private int mTitleTextID;

    private CharSequence mBtnLeftText;
    private int mBtnLeftTextID;

    private CharSequence mBtnRightText;
    private int mBtnRightTextID;

    private int mImageID;

    private View.OnClickListener mBtnLeftClickListener;
    private View.OnClickListener mBtnRightClickListener;


    public SingleBtnDlg(Context context) {
        super(context);
        init();
    }

    public SingleBtnDlg(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Window.requestFeature has to run before any content view is set, and init runs from the
     * constructors, before onCreate calls setContentView.
     */
    private void init() {
        mMessage = null;
        mMsgTextID = -1;

        mTitle = null;
        mTitleTextID = -1;

        mBtnLeftText = null;
        mBtnLeftTextID = -1;

        mBtnRightText = null;
        mBtnRightTextID = -1;

        mImageID = -1;

        mBtnLeftClickListener = null;
        mBtnRightClickListener = null;

        // 不要标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Convenience form that makes the dialog non-cancelable, so back presses and outside touches
     * do not dismiss it.
     */
    public static SingleBtnDlg show(Context context, CharSequence message) {
        return show(context, message, false);
    }

    public static SingleBtnDlg show(Context context, CharSequence message, boolean cancelable) {
        return show(context, message, cancelable, null);
    }

    /**
     * show() leads to onCreate on a new dialog, so the message stored by setMessage just above is
     * replayed onto the view there.
     */
    public static SingleBtnDlg show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        SingleBtnDlg dialog = new SingleBtnDlg(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);

        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are found only here, so mTvMsg, mBtnRight and mImage stay null until this
        // runs, and until then the setters keep storing values.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_single_btn_content, null);
        mTvMsg = (TextView) view.findViewById(R.id.dialog_choice_delete_msg);
        mBtnRight = (Button) view.findViewById(R.id.dialog_choice_yes);
        mImage = (ImageView) view.findViewById(R.id.dialog_tips_image);
        setContentView(view);

        if (null != mTitle) {
            setTitle(mTitle);
        }

        if (mTitleTextID > 0) {
            setTitle(mTitleTextID);
        }

        if (null != mMessage) {
            setMessage(mMessage);
        }

        // The text form and the ID form are both replayed, with the ID form last, so if both were
        // set the resource text wins. IDs are checked with > 0, so the -1 default is skipped.
        if (mMsgTextID > 0) {
            setMessage(mMsgTextID);
        }

        if (null != mBtnRightText) {
            setRightText(mBtnRightText);
        }

        if (mBtnRightTextID > 0) {
            setRightText(mBtnRightTextID);
        }

        if (null != mBtnRightClickListener) {
            setRightClickListener(mBtnRightClickListener);
        }

        // Called even when no image was set: the stored -1 then hides the image view.
        setTipsImage(mImageID);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 此对话框不显示标题
    @Override
    public void setTitle(CharSequence title) {
    }

    /**
     * Ignored like the CharSequence form, so the title replay in onCreate has no visible effect.
     */
    @Override
    public void setTitle(int titleTextID) {
    }

    public void setMessage(CharSequence message) {
        if (null != mTvMsg) {
            mTvMsg.setText(message);
        } else {
            mMessage = message;
        }
    }

    public void setMessage(int msgTextID) {
        if (null != mTvMsg) {
            mTvMsg.setText(msgTextID);
        } else {
            mMsgTextID = msgTextID;
        }
    }

    /**
     * 设置提示图片
     *
     * @param imageID
     */
    public void setTipsImage(int imageID) {
        // -1 hides the image; any other ID becomes the view's background and makes the view
        // visible.
        if (null != mImage) {
            if (-1 == imageID) {
                mImage.setVisibility(View.GONE);
            } else {
                mImage.setBackgroundResource(imageID);
                mImage.setVisibility(View.VISIBLE);
            }
        } else {
            mImageID = imageID;
        }
    }


    public void setRightText(CharSequence rightText) {
        if (null != mBtnRight) {
            mBtnRight.setText(rightText);
        } else {
            mBtnRightText = rightText;
        }
    }

    public void setRightText(int rightTextID) {
        if (null != mBtnRight) {
            mBtnRight.setText(rightTextID);
        } else {
            mBtnRightTextID = rightTextID;
        }
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        if (null != mBtnRight) {
            mBtnRight.setOnClickListener(clickListener);
        } else {
            mBtnRightClickListener = clickListener;
        }
    }

}
