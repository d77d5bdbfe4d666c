/*
 * Builds a bottom-anchored input popup for publishing a note or a discussion post, and reports
 * each user action to a PublishPopupListener. The constructor inflates the layout, wraps it in a
 * PopupWindow, and then applies the mode, which picks the text watcher, the hint, the empty tip
 * and the visible controls. The text watchers and the screenshot methods both feed
 * updateSubmitBtn, which keeps submit enabled only while there is text or a picture. A screenshot
 * request hides the keyboard and calls the listener after a delay. The caller answers with
 * setScreenShotImage or clearSreenShotImage, which re-enable the controls and bring the keyboard
 * back.
 */
package com.gardebex.share.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.util.EditLengthWatcher;
import com.gardebex.share.android.util.SpecialTextWatcher;
import com.gardebex.videoteam.utils.SoftKeyboard;
import com.gardebex.videoteam.utils.T;

public class PublishPopup implements View.OnClickListener {

    /**
     * setPopupMode treats any mode value other than POPUP_NOTE as discussion mode.
     */
    public static final int POPUP_NOTE = 1;//笔记模式
    public static final int POPUP_DISCUSS = 2;//讨论模式
    // 回调监听
    public interface PublishPopupListener {
        void onSubmitClick(String content, boolean isShared);
        void onNeedScreenShot();
        void onDeleteClick();
        void onDismiss();
        void onScreenShotImageClick();
        void onCancelClick();
    }
    /**
     * Must be set before the popup is clicked or closed, because the dismiss handler and the
     * delete, submit and screenshot paths call it without a null check.
     */
    private PublishPopupListener mListener;
    public void setPopupListener(PublishPopupListener listener) {
        mListener = listener;
    }

    private String mTips;//内容为空时的提示语
    /**
     * Assigned only in note mode. It stays null in discussion mode, so setMaxLength does nothing
     * there.
     */
    private EditLengthWatcher mTextWatch;
    private Context mContext;
    private View popLay;
    private PopupWindow popupWindow;
    private RelativeLayout popupRoot;
    private RelativeLayout popupMain;
    private EditText editText;
    private Button submit;
    private View popUpParentView;//popupWindow显示时的父控件
    private Button screenShotBtn;
    private ImageView screenShotImage;
    private Button playpointBtn;//播放点
    private TextView screenDelBtn;//截屏删除按钮
    private WiperSwitchEx shareSwitch;
    /**
     * True while a screenshot bitmap is attached, which keeps submit enabled even when the text is
     * empty.
     */
    private boolean hasPic = false;

    public void setHintText(String hintText) {
        if (editText != null) {
            editText.setHint(hintText);
        }
    }
    public void setEmptyTips(String tips) {
        mTips = tips;
    }
    public void setMaxLength(int maxLength) {
        if (mTextWatch != null) {
            mTextWatch.setMaxLength(maxLength);
        }
    }
    /**
     * Submit is enabled when a picture is attached or the field holds at least one character.
     * editText.length() counts whitespace, so a field of only spaces enables the button even
     * though onSubmitClick trims it to empty.
     */
    private void updateSubmitBtn() {
        if (!hasPic && editText.length() == 0) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }
    /**
     * Called once from the constructor after initView, because it touches the inflated views. A
     * second call would add a second text watcher to editText.
     */
    private void setPopupMode(int popupMode) {
        if (POPUP_NOTE == popupMode) {
            shareSwitch.setVisibility(View.VISIBLE);
            playpointBtn.setVisibility(View.VISIBLE);
            screenDelBtn.setVisibility(View.VISIBLE);
            //笔记最长300个字
            mTextWatch = new EditLengthWatcher(mContext, editText);
            mTextWatch.setOnEditWatcherListener(new EditLengthWatcher.OnEditWatcherListener() {
                @Override
                public void onEditLengthChange(int length) {
                    updateSubmitBtn();
                }
            });
            editText.addTextChangedListener(mTextWatch);
            this.setHintText("最多可以输入300个字哦～");
            this.setEmptyTips("笔记内容不能为空哦！");
            this.setMaxLength(300);
        } else {
            shareSwitch.setVisibility(View.INVISIBLE);
            playpointBtn.setVisibility(View.INVISIBLE);
            screenDelBtn.setVisibility(View.INVISIBLE);
            //讨论有长度和行数限制
            SpecialTextWatcher editLengthAndLineWatcher = new SpecialTextWatcher(mContext, editText, 300, 10);
            editLengthAndLineWatcher.setOnEditWatcherListener(new SpecialTextWatcher.OnEditWatcherListener() {
                @Override
                public void onEditLengthChange(int length) {
                    updateSubmitBtn();
                }
            });
            editText.addTextChangedListener(editLengthAndLineWatcher);
            this.setHintText("发表新的讨论！");
            this.setEmptyTips("说两句吧！");
        }

    }

    /**
     * initView must run before setPopupMode, since the mode code reads the views it creates. The
     * Activity is kept as mContext and later cast back to Activity in the dismiss handler.
     */
    public PublishPopup(Activity context, View parent, int popupMode) {
        popUpParentView = parent;
        mContext = context;
        initView();
        this.setPopupMode(popupMode);
    }
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(
                     Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so its root is sized by the width and height
        // given to the PopupWindow in initPopupParams.
        popLay = inflater.inflate(R.layout.popup_publish, null);
        popupRoot = (RelativeLayout) popLay.findViewById(R.id.pop_root);
        popupMain = (RelativeLayout) popLay.findViewById(R.id.pop_main);
        editText = (EditText)popLay.findViewById(R.id.pop_edit_text);
        submit = (Button) popLay.findViewById(R.id.pop_edit_submit_btn);
        screenShotBtn = (Button) popLay.findViewById(R.id.pop_screen_shot_btn);
        screenShotImage = (ImageView) popLay.findViewById(R.id.pop_screen_shot_img);
        playpointBtn = (Button) popLay.findViewById(R.id.note_item_playpoint_btn);
        screenDelBtn = (TextView) popLay.findViewById(R.id.pop_screen_delete_btn);
        shareSwitch = (WiperSwitchEx) popLay.findViewById(R.id.pop_share);
        // Sharing defaults to on, and clear restores this same state.
        shareSwitch.setChecked(true);
        shareSwitch.setSwitchResource(R.drawable.note_share_switch_on, R.drawable.note_share_switch_off, R.drawable.note_share_switch_slider);
        
        submit.setEnabled(false);//发表按键默认不可用
        playpointBtn.setEnabled(false);//播放点默认不能点

        screenShotBtn.setOnClickListener(this);
        screenShotImage.setOnClickListener(this);
        submit.setOnClickListener(this);
        screenDelBtn.setOnClickListener(this);
        // A tap on the root outside the main panel closes the popup. popupMain gets a listener
        // only so that it becomes clickable and consumes taps, which keeps them from reaching the
        // root.
        popupRoot.setOnClickListener(this);
        popupMain.setOnClickListener(this);
        
        initPopupParams();
        
    }
    
    @SuppressWarnings("deprecation")
    private void initPopupParams() {
        // The window is full width with its height taken from the content. It is focusable so the
        // EditText can take keyboard input.
        popupWindow = new PopupWindow(popLay, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        // A non-null background lets the window handle outside touches and the back key to dismiss
        // itself.
        popupWindow.setBackgroundDrawable(dw);
        // ADJUST_RESIZE shrinks the popup so it sits above the soft keyboard instead of being
        // covered by it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {
                // Runs on every close, including calls to dismiss(), so onCancelClick and
                // onDismiss fire whatever closed the popup.
                mListener.onCancelClick();//通知取消
                mListener.onDismiss();//通知弹窗关闭
                // 恢复透明度
                WindowManager.LayoutParams wl = ((Activity)mContext).getWindow().getAttributes();
                // An alpha of 1 makes the host activity window fully opaque again after the popup
                // closes.
                wl.alpha = 1f;
                ((Activity)mContext).getWindow().setAttributes(wl);
            }
        });
    }
    public void show() {
        // The popup is anchored to the bottom of the parent's window with no offset. The keyboard
        // is requested 100 ms later, once the window is attached.
        popupWindow.showAtLocation(popUpParentView, Gravity.BOTTOM, 0, 0);  
        ColorDrawable cd = new ColorDrawable(0x000000); 
        popupWindow.setBackgroundDrawable(cd); 
        showKeyboard(100);

    }
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    public boolean isShowing () {
        return popupWindow.isShowing();
    }
    @Override
    public void onClick(View v) {
        // pop_main has no case here, so taps on the panel itself are consumed and do nothing.
        switch (v.getId()) {
        case R.id.pop_root:
            this.dismiss();
            break;
        case R.id.pop_screen_shot_btn:
            needScreenShot();
            break;
        case R.id.pop_screen_shot_img:
            screenShotImageClick();
            break;
        case R.id.pop_screen_delete_btn:
            mListener.onDeleteClick();
            break;
        case R.id.pop_edit_submit_btn:
            onSubmitClick();
            break;
        }
    }

    /**
     * 截屏
     */
    private void needScreenShot() {
        // The button stays disabled until setScreenShotImage or clearSreenShotImage enables it
        // again.
        screenShotBtn.setEnabled(false);//防止连续点击
        hideKeyboard();
        // The Handler binds to the calling thread's Looper, which is the UI thread when reached
        // from onClick. The listener runs 200 ms after the keyboard is told to hide.
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                mListener.onNeedScreenShot();
            }
        };
        handler.postDelayed(run, 200);//需要延迟一点

    }
    private void screenShotImageClick() {
        screenShotImage.setEnabled(false);//防止连续点击
        hideKeyboard();
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                mListener.onScreenShotImageClick();
            }
        };
        handler.postDelayed(run, 200);//需要延迟一点
    }

    /**
     * Re-enables both screenshot controls and stores the bitmap. It then marks a picture as
     * present, so submit is enabled even with empty text, and reopens the keyboard after 10 ms.
     * Both controls end up GONE.
     */
    public void setScreenShotImage(Bitmap bitmap) {
        screenShotImage.setEnabled(true);
        screenShotBtn.setEnabled(true);
        screenShotBtn.setVisibility(View.GONE);
        screenShotImage.setVisibility(View.GONE);

        screenShotImage.setImageBitmap(bitmap);
        
        hasPic = true;
        this.updateSubmitBtn();
        showKeyboard(10);
    }
    /**
     * Each call posts its own runnable, so repeated calls each request focus and the keyboard once
     * their delay passes.
     */
    public void showKeyboard(int delayTime) {

        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                SoftKeyboard.showSoftKeybord(mContext, editText);
            }
        };
        handler.postDelayed(run, delayTime);//需要延迟一点
    }
    public void hideKeyboard() {
        SoftKeyboard.hideSoftKeybord(mContext, editText);
    } 
    /**
     * Follows the same steps as setScreenShotImage but drops the bitmap and clears hasPic, so
     * submit turns off again unless the field has text.
     */
    public void clearSreenShotImage() {
        screenShotImage.setEnabled(true);
        screenShotBtn.setEnabled(true);
        screenShotBtn.setVisibility(View.GONE);
        screenShotImage.setVisibility(View.GONE);

        screenShotImage.setImageBitmap(null);
        
        hasPic = false;
        this.updateSubmitBtn();

        showKeyboard(10);
    }
    public boolean isHasPic() {
        return hasPic;
    }

    /**
     * The tip is shown only when a tip was set, the trimmed text is empty and the screenshot
     * button is actually on screen. In every other case the listener gets the trimmed text and the
     * share switch state, even if that text is empty.
     */
    private void onSubmitClick() {
        //如果文字输入为空则截屏按键显示的时候不能发送，提示用户
        String inputMsg = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(mTips)
                && TextUtils.isEmpty(inputMsg) 
                && screenShotBtn.isShown()) {
            T.getInstance(mContext).s(mTips);
        } else {
            mListener.onSubmitClick(inputMsg, shareSwitch.getCheckState());
        }
    }
    
    public void clearMessage() {
        editText.setText("");
    }
    public void setPlayPoint(String pointStr) {
        playpointBtn.setText(pointStr);
    }
    public void clearPlayPoint() {
        playpointBtn.setText("");
    }
    /**
     * Resets the popup for reuse. setText fires the text watcher, which re-checks submit, and
     * clearSreenShotImage drops the picture and reopens the keyboard.
     */
    public void  clear() {
        playpointBtn.setText("");
        editText.setText("");
        shareSwitch.setChecked(true);
        clearSreenShotImage();
    }

    /**
     * This overwrites whatever hint setPopupMode installed.
     */
    public void setNickName(String nickName) {
        editText.setHint(nickName);
    }

    /**
     * Every branch sets both screenshot controls to GONE, so the result does not depend on flag or
     * hasPic.
     */
    public void showScreenshotArea(boolean flag) {
        if (flag) {
            if (hasPic) {
                screenShotBtn.setVisibility(View.GONE);
                screenShotImage.setVisibility(View.GONE);
            } else {
                screenShotBtn.setVisibility(View.GONE);
                screenShotImage.setVisibility(View.GONE);
            }
        } else {
            screenShotBtn.setVisibility(View.GONE);
            screenShotImage.setVisibility(View.GONE);
        }
    }
}
