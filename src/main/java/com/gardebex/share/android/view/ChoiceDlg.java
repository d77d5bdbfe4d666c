/*
 * Two-button confirmation dialog with a message and an optional tip image, built on CustomDlg.
 * Every setter works both before and after creation. Until onCreate inflates the layout the views
 * are null, so setters store the value in a field; onCreate then replays each stored value through
 * the same setter, which now reaches the views. init marks each field unset with null or -1 and
 * removes the window title, setTitle is ignored, and the static show methods build, configure and
 * display a dialog in one call.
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

/**
 * 删除对话框
 *
 */
public class ChoiceDlg extends CustomDlg {

    private static final String TAG = "DialogDelete";

    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mBtnLeftText;
    private CharSequence mBtnRightText;

    private int mTitleTextID;
    private int mMsgTextID;
    private int mBtnLeftTextID;
    private int mBtnRightTextID;
    private int mImageID;

    private View.OnClickListener mBtnLeftClickListener;
    private View.OnClickListener mBtnRightClickListener;
    private TextView mTvMsg;
    private ImageView mImage;
    private Button mBtnNo;
    private Button mBtnYes;

    public ChoiceDlg(Context context) {
        super(context);
        init();
    }

    public ChoiceDlg(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        mMessage = null;
        // For resource IDs, -1 means unset; onCreate replays only IDs above zero, and an image ID
        // of -1 hides the image.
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

        // A window feature must be requested before any content is set, which onCreate does later,
        // or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    public static ChoiceDlg show(Context context, CharSequence message) {
        // The short form gives a non-cancelable dialog with no cancel listener.
        return show(context, message, false);
    }

    public static ChoiceDlg show(Context context, CharSequence message, boolean cancelable) {
        return show(context, message, cancelable, null);
    }

    public static ChoiceDlg show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ChoiceDlg dialog = new ChoiceDlg(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any setter called before this point has only stored its value in a field.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choice_delete_content, null);
        mTvMsg = (TextView) contentView.findViewById(R.id.dialog_choice_delete_msg);
        mBtnNo = (Button) contentView.findViewById(R.id.dialog_choice_no);
        mBtnYes = (Button) contentView.findViewById(R.id.dialog_choice_yes);
        mImage = (ImageView) contentView.findViewById(R.id.dialog_tips_image);
        this.setContentView(contentView);
        
        if (mTitle != null) {
            setTitle(mTitle);
        }
        if (mTitleTextID > 0) {
            setTitle(mTitleTextID);
        }
        if (mMessage != null) {
            setMessage(mMessage);
        }
        if (mMsgTextID > 0) {
            setMessage(mMsgTextID);
        }
        // Text is replayed before the resource ID, so if both were set the ID wins:
        // setLeftText("Cancel") followed by setLeftText(id) leaves the button showing the resource
        // string.
        if (mBtnLeftText != null) {
            setLeftText(mBtnLeftText);
        }
        if (mBtnLeftTextID > 0) {
            setLeftText(mBtnLeftTextID);
        }
        if (mBtnRightText != null) {
            setRightText(mBtnRightText);
        }
        if (mBtnRightTextID > 0) {
            setRightText(mBtnRightTextID);
        }
        if (mBtnLeftClickListener != null) {
            setLeftClickListener(mBtnLeftClickListener);
        }
        if (mBtnRightClickListener != null) {
            setRightClickListener(mBtnRightClickListener);
        }
        
        // Always called, so the image stays hidden unless an ID other than -1 was set.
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

    /**
     * Both title setters are empty, so no title appears, whether set before or after creation.
     */
    @Override
    public void setTitle(CharSequence title) {
        // 不显示标题
    }

    @Override
    public void setTitle(int titleTextID) {
        // 不显示标题
    }

    /**
     * Before onCreate this only stores the message; afterwards it writes to the view directly.
     */
    public void setMessage(CharSequence message) {
        if (mTvMsg != null) {
            mTvMsg.setText(message);
        } else {
            mMessage = message;
        }
    }

    public void setMessage(int msgTextID) {
        if (mTvMsg != null) {
            mTvMsg.setText(msgTextID);
        } else {
            mMsgTextID = msgTextID;
        }
    }
    
    public void setLeftText(CharSequence leftText) {
        if (mBtnNo != null) {
            mBtnNo.setText(leftText);
        } else {
            mBtnLeftText = leftText;
        }
    }

    public void setLeftText(int leftTextID) {
        if (mBtnNo != null) {
            mBtnNo.setText(leftTextID);
        } else {
            mBtnLeftTextID = leftTextID;
        }
    }
    /**
     * -1 hides the image; any other ID becomes its background and makes it visible.
     */
    public void setTipsImage(int imageID) {
    	if (mImage != null) {
    		if(imageID == -1){
    			mImage.setVisibility(View.GONE);//对于没有图标的，隐藏掉
    		}else {
    			mImage.setBackgroundResource(imageID);
    			mImage.setVisibility(View.VISIBLE);
    		}
        } else {
        	mImageID = imageID;
        }
    }

    public void setRightText(CharSequence rightText) {
        if (mBtnYes != null) {
            mBtnYes.setText(rightText);
        } else {
            mBtnRightText = rightText;
        }
    }

    public void setRightText(int rightTextID) {
        if (mBtnYes != null) {
            mBtnYes.setText(rightTextID);
        } else {
            mBtnRightTextID = rightTextID;
        }
    }

    /**
     * The left side is mBtnNo and the right side is mBtnYes, in both the text and the listener
     * setters.
     */
    public void setLeftClickListener(View.OnClickListener clickListener) {
        if (mBtnNo != null) {
            mBtnNo.setOnClickListener(clickListener);
        } else {
            mBtnLeftClickListener = clickListener;
        }
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        if (mBtnYes != null) {
            mBtnYes.setOnClickListener(clickListener);
        } else {
            mBtnRightClickListener = clickListener;
        }
    }

}
