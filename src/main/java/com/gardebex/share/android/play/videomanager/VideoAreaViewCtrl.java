/*
 * Drives the overlay layers drawn over a video player: a loading view with a countdown banner, a
 * play button, an HTML exercise page, an end-of-video panel with exercise, next and exit buttons,
 * and a network-error refresh panel. Each layer except the banner exists twice, once inside the
 * half-screen container and once inside the full-screen container, and the show methods make one
 * copy visible and hide the other according to isFull. On a screen switch,
 * halfFullExchangeScreenView and exitFullScreenView read which copies are visible, including
 * button visibility and the next button's tag, and rebuild the same state on the other side. One
 * Handler carries the countdown, exercise submissions from page JavaScript and the delayed hiding
 * of the result icon, so clearing its queue cancels all of them.
 */
package com.gardebex.share.android.play.videomanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.bean.net.VideoExerciseJson;
import com.gardebex.share.android.dacollect.VideoPlayCtrlDA;
import com.gardebex.share.android.play.OnBannerListener;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Owns no views of its own; the constructor looks every view up in the Activity's current layout,
 * so that layout must already be set and contain every id used below, or a lookup yields null and
 * a later call throws.
 */
public class VideoAreaViewCtrl {

    /**
     * The what code of the message that submitResult builds; the handler's only case sends the
     * message's URL over the network.
     */
    public static final int MSG_SUMIT_DATA = 539034928;

    /**
     * Set to "NO" when an exercise page is shown and to "YES" once the page reports an answer; it
     * is only written inside this class.
     */
    public String isDoneExercise;
    public Activity mActivity = null;
    public FrameLayout mHalfVideoShowView = null;//半屏显示的视频界面
    public FrameLayout mFullVideoShowView = null;//全屏显示的视频界面
    /**
     * Both animations are built once in initAnimation; the hide animation's end callback does the
     * actual hiding of the exercise page.
     */
    private Animation mShowAnimation = null;
    private Animation mHideAnimation = null;

    //loading 区域
    public View mVideoHalfLoadingView = null;
    public View mVideoFullLoadingView = null;
    private DisplayImageOptions mImageOptions = null;
    /**
     * The banner image and countdown text are found on the Activity, not inside either container,
     * so there is one copy shared by half and full screen.
     */
    private ImageView mVideoBannerImg;
    private TextView mDismissTips;

    //视频播放前图片区域
    public View mVideoHalfPlayBtnView = null;
    public View mVideoFullPlayBtnView = null;

    //练习区域
    public RelativeLayout mExercise_Half_View = null;
    public RelativeLayout mExercise_Full_View = null;
    public WebView mWebView_HalfScreen = null;
    public WebView mWebView_FullScreen = null;
    public Button halfPalyContinueBtn = null;//半屏回到视频播放按钮
    public Button fullPalyContinueBtn = null;//全屏回到视频播放按钮
    public ImageView halfResult = null;
    public ImageView fullResult = null;
    /**
     * HTML last passed to showExerciseViewAnimation, kept so a screen switch can load the same
     * page into the other WebView.
     */
    public String mExerciseContent = null;

    //下一节区域
    public RelativeLayout mExercise_Next_Half_View = null;
    public RelativeLayout mExercise_Next_Full_View = null;
    public Button halfExerciseBtn = null;
    public Button fullExerciseBtn = null;
    public Button halfNextBtn = null;
    public Button fullNextBtn = null;
    public Button halfExitBtn = null;
    public Button fullExitBtn = null;
    /**
     * This spacer is made visible only when the exercise and next buttons are both shown.
     */
    public LinearLayout halfCenterEmptySplider = null;//半屏空布局
    public LinearLayout fullCenterEmptySplider = null;//全屏空布局

    //刷新区域
    public RelativeLayout mReplay_Refresh_Half_View = null;
    public RelativeLayout mReplay_Refresh_Full_View = null;
    public Button mHalfRefreshBtn = null;
    public Button mFullRefreshBtn = null;
    public TextView mHalfRefreshTips = null;
    public TextView mFullRefreshTips = null;

    /**
     * Called from the play buttons; while it is null a click on them does nothing and the play
     * view stays up.
     */
    private View.OnClickListener mNetPlayOnClickListener = null;
    private OnBannerListener mVideoBannerOnClickListener = null;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this object; all posted runnables run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUMIT_DATA:
                    String url = (String) msg.obj;
                    // The response is only logged: a success logs its resultCode and a failure
                    // logs the message, and no view or field changes either way.
                    NetWorkRequest.getInstance(mActivity).getJson(url, false, null, VideoExerciseJson.class, mActivity.getClass().getName(), new NetRequestListener<VideoExerciseJson>() {

                        @Override
                        public void onSuccess(VideoExerciseJson response) {
                            L.e("VideoArea", "resultCode:" + response.resultCode);
                        }

                        @Override
                        public void onFailed(String message) {
                            L.e("VideoArea", "message:" + message);
                        }
                    });
                    break;
            }
        }
    };



    /**
     * Seconds left on the banner countdown; showLoadingProgressbar resets it to 5 before each run.
     */
    private int mTotalTimes = 5;//秒
    private int TIME = 1000;//间隔时间
    /* 倒计时，结束时通知banner监听 */
    Runnable runnable = new Runnable() {
        // With mTotalTimes reset to 5, runs one second apart show 4, 3, 2, 1, 0; the sixth run
        // takes it to -1 and calls onFinished, about six seconds after the loading view appeared.
        public void run() {
            try {
                mTotalTimes--;


                if (mTotalTimes < 0) {
                    // Clears the whole handler queue, not just this runnable, so a pending answer
                    // or result-hide runnable is dropped too.
                    mHandler.removeCallbacksAndMessages(null);
                    if(mVideoBannerOnClickListener != null) {
                        mVideoBannerOnClickListener.onFinished();
                    }
                } else {
                    // Reposting before setting the text keeps the tick going as long as the count
                    // stays at zero or above.
                    mHandler.postDelayed(this, TIME);
                    mDismissTips.setText(Integer.toString(mTotalTimes));
                }
                System.out.println("do...mTotalTimes:" + mTotalTimes);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * Tears down both exercise WebViews and the handler; afterwards every method that checks
     * mHandler for null skips its posting, while methods that use the views unchecked must not be
     * called.
     */
    public void releaseExerciseWebView(){
        if (mExercise_Full_View != null) {
            mExercise_Full_View.removeAllViews();
            mExercise_Full_View = null;
        }
        if (mWebView_FullScreen != null) {
            // The WebView is taken out of its parent's children by the line above, then its own
            // children are cleared and it is destroyed before the reference is dropped.
            mWebView_FullScreen.removeAllViews();
            mWebView_FullScreen.destroy();
            mWebView_FullScreen = null;
        }
        if (mExercise_Half_View != null) {
            mExercise_Half_View.removeAllViews();
            mExercise_Half_View = null;
        }
        if (mWebView_HalfScreen != null) {
            mWebView_HalfScreen.removeAllViews();
            mWebView_HalfScreen.destroy();
            mWebView_HalfScreen = null;
        }

        // Setting the handler to null makes submitResult, answerResult and postDelayHideResult
        // no-ops from here on.
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public VideoAreaViewCtrl(Activity activity) {
        mActivity = activity;
        // These two containers must be found first, because the refresh, next and exercise lookups
        // below search inside them.
        mHalfVideoShowView = (FrameLayout) mActivity.findViewById(R.id.half_video_show_id);
        mFullVideoShowView = (FrameLayout) mActivity.findViewById(R.id.full_video_show_id);

        // initAnimation runs before anything can show an exercise, since showExerciseViewAnimation
        // and hideExerciseViewAnimation start the animations it creates.
        initLoadingView();
        initPlayBtnView();
        initAnimation();
        initExerciseWebView();
        initExerciseNextView();
        initRefresh();
    }

    /**
     * Also wires the banner image so a tap goes to the banner listener set later; with no listener
     * a tap is ignored.
     */
    private void initLoadingView() {
        mVideoHalfLoadingView = mActivity.findViewById(R.id.video_half_loading_id);
        mVideoFullLoadingView = mActivity.findViewById(R.id.video_full_loading_id);

        mVideoBannerImg = (ImageView) mActivity.findViewById(R.id.video_banner_img_id);
        mDismissTips = (TextView) mActivity.findViewById(R.id.dismiss_time_id);
        // Display options for the banner come from the app factory and are reused on every
        // showVideoBannerImg call.
        mImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_VIDEO_BANNER_COVER);
        mVideoBannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoBannerOnClickListener != null){
                    mVideoBannerOnClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * The same listener gets the banner tap and the countdown end; replacing it affects both.
     */
    public void setVideoBannerOnClickListener(OnBannerListener l) {
        mVideoBannerOnClickListener = l;
    }


    /**
     * Loads the image through Universal Image Loader into the shared banner view; every callback
     * is empty, so a failed load leaves the view as the options make it and nothing else reacts.
     */
    public void showVideoBannerImg(String imgUrl) {
        ImageLoader.getInstance().displayImage(imgUrl, mVideoBannerImg, mImageOptions,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    }
                });
    }

    /* 1.初始化播放按钮界面 */
    private void initPlayBtnView() {
        mVideoHalfPlayBtnView = mActivity
                .findViewById(R.id.video_half_play_id);

        mVideoFullPlayBtnView = mActivity
                .findViewById(R.id.video_full_play_id);

        // One listener for both play buttons; it hides both play views first so the play view is
        // already gone when the caller's listener runs.
        View.OnClickListener playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mNetPlayOnClickListener) {
                    hidePlayBtnView();
                    mNetPlayOnClickListener.onClick(v);
                }
            }
        };

        // Both containers use the same button id, so each lookup is scoped to its own container to
        // get two distinct buttons.
        Button halfBtn = (Button) mVideoHalfPlayBtnView.findViewById(R.id.play_video_btn_id);
        Button fullBtn = (Button) mVideoFullPlayBtnView.findViewById(R.id.play_video_btn_id);
        halfBtn.setOnClickListener(playClickListener);
        fullBtn.setOnClickListener(playClickListener);
    }

    /* 设置开始播放视频listener */
    public void setNetPlayOnClickListener(View.OnClickListener l) {
        mNetPlayOnClickListener = l;
    }

    /**
     * The refresh panel, its button and its text are each found twice under one id, scoped to the
     * half and full containers.
     */
    private void initRefresh() {
        mReplay_Refresh_Half_View = (RelativeLayout) mHalfVideoShowView
                .findViewById(R.id.video_refresh_layout_id);
        mReplay_Refresh_Full_View = (RelativeLayout) mFullVideoShowView
                .findViewById(R.id.video_refresh_layout_id);

        mHalfRefreshBtn = (Button) mReplay_Refresh_Half_View.findViewById(R.id.refresh_btn_id);
        mFullRefreshBtn = (Button) mReplay_Refresh_Full_View.findViewById(R.id.refresh_btn_id);

        mHalfRefreshTips = (TextView) mReplay_Refresh_Half_View.findViewById(R.id.refresh_txt_id);
        mFullRefreshTips = (TextView) mReplay_Refresh_Full_View.findViewById(R.id.refresh_txt_id);
    }

    /**
     * Looks up the end-of-video panel in both containers; the button and spacer lookups are scoped
     * to each panel for the same reason as the refresh panel.
     */
    private void initExerciseNextView() {
        mExercise_Next_Half_View = (RelativeLayout) mHalfVideoShowView
                .findViewById(R.id.exercise_next_layout_id);
        mExercise_Next_Full_View = (RelativeLayout) mFullVideoShowView
                .findViewById(R.id.exercise_next_layout_id);
        halfExerciseBtn = (Button) mExercise_Next_Half_View
                .findViewById(R.id.play_exercise_id);
        halfNextBtn = (Button) mExercise_Next_Half_View
                .findViewById(R.id.play_next_id);
        halfExitBtn = (Button) mExercise_Next_Half_View
                .findViewById(R.id.exercise_next_exit_id);

        fullExerciseBtn = (Button) mExercise_Next_Full_View
                .findViewById(R.id.play_exercise_id);
        fullNextBtn = (Button) mExercise_Next_Full_View
                .findViewById(R.id.play_next_id);
        fullExitBtn = (Button) mExercise_Next_Full_View
                .findViewById(R.id.exercise_next_exit_id);

        halfCenterEmptySplider = (LinearLayout) mExercise_Next_Half_View
                .findViewById(R.id.empty_splider_id);
        fullCenterEmptySplider = (LinearLayout) mExercise_Next_Full_View
                .findViewById(R.id.empty_splider_id);
    }

    /* 3.初始化练习界面 */
    @SuppressLint("SetJavaScriptEnabled")
    private void initExerciseWebView() {
        // Same pattern as the other init methods: one layout id per container, then each child
        // looked up inside its own container.
        mExercise_Half_View = (RelativeLayout) mHalfVideoShowView
                .findViewById(R.id.exercise_web_layout_id);

        mExercise_Full_View = (RelativeLayout) mFullVideoShowView
                .findViewById(R.id.exercise_web_layout_id);

        mWebView_HalfScreen = (WebView) mExercise_Half_View
                .findViewById(R.id.play_webview);
        mWebView_FullScreen = (WebView) mExercise_Full_View
                .findViewById(R.id.play_webview);

        halfPalyContinueBtn = (Button) mExercise_Half_View
                .findViewById(R.id.play_continue_id);
        fullPalyContinueBtn = (Button) mExercise_Full_View
                .findViewById(R.id.play_continue_id);

        halfResult = (ImageView) mExercise_Half_View
                .findViewById(R.id.video_exercise_result_id);
        fullResult = (ImageView) mExercise_Full_View
                .findViewById(R.id.video_exercise_result_id);
        // Giving the WebViews the video area's background color keeps the area from flashing a
        // different color before the HTML paints.
        int color = mActivity.getResources().getColor(R.color.video_area_bg_color);
        mWebView_HalfScreen.setBackgroundColor(color);
        mWebView_FullScreen.setBackgroundColor(color);

        // Not focusable, so the WebViews do not take focus away from the player controls.
        mWebView_HalfScreen.setFocusable(false);
        mWebView_FullScreen.setFocusable(false);

        // One client instance is shared by both WebViews; it holds no state, so sharing it is
        // harmless.
        mWebView_HalfScreen.setWebViewClient(mWebViewClient);
        mWebView_FullScreen.setWebViewClient(mWebViewClient);

        //web上的js和java进行交互
        WebSettings webSettings_HalfScren = mWebView_HalfScreen.getSettings();
        //启动js交互
        webSettings_HalfScren.setJavaScriptEnabled(true);
        webSettings_HalfScren.setDefaultTextEncodingName("utf-8");
        // One bridge object serves both WebViews under the name jsExeObj; page script calls
        // jsExeObj.submitResult(url) and jsExeObj.answerResult(result).
        AndroidJSObject jsExeObj = new AndroidJSObject();
        mWebView_HalfScreen.addJavascriptInterface(jsExeObj, "jsExeObj");

        //全屏的web设置
        WebSettings webSettings_FullScreen = mWebView_FullScreen.getSettings();
        //启动js交互
        webSettings_FullScreen.setJavaScriptEnabled(true);
        webSettings_FullScreen.setDefaultTextEncodingName("utf-8");
        mWebView_FullScreen.addJavascriptInterface(jsExeObj, "jsExeObj");
    }

    /*
     * 大括号里面的类名和方法名不能随便写,因为开发者写js代码的时候需要根据类名和方法名调用 参数名能随便写.同时前面需要加@JavascriptInterface
     */
    final class AndroidJSObject {
        /**
         * Called from page JavaScript on a WebView background thread, and runs the network branch
         * at once through the handler's message code.
         */
        @JavascriptInterface
        public void submitResult(String url) {
            L.d("VideoArea", "AndroidJSObject submitResult");
            if(mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_SUMIT_DATA;
                msg.obj = url;
                // handleMessage is called directly instead of sending the message, so the request
                // is started synchronously on the calling thread rather than queued on the
                // handler's looper.
                mHandler.handleMessage(msg);
            }
        }

        /**
         * Bridge calls arrive off the UI thread, so the result is posted to the handler, whose
         * runnable shows the icon 200 ms later on the handler's thread.
         */
        @JavascriptInterface
        public void answerResult(final String result) {
            L.d("VideoArea", "AndroidJSObject answerResult: " + result);
            if(mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showExerciseResult(result);
                    }
                }, 200);
            }
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading, with no other handling, keeps link navigation
     * from loading anything inside the exercise page.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Null lets the WebView load every resource itself.
            return null;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    };

    /* 检查loading progressbar是否可见 */
    public boolean isLoadingViewVisible() {
        // True if either loading view is visible; it does not tell which one.
        return mVideoFullLoadingView.getVisibility() == View.VISIBLE
                || mVideoHalfLoadingView.getVisibility() == View.VISIBLE;
    }

    /* 显示Loading ProgressBar */
    public void showLoadingProgressbar(boolean isFull) {

        // Each call restarts the countdown from 5 and shows "5" at once; the first tick comes one
        // second later.
        mTotalTimes = 5;
        mDismissTips.setText(Integer.toString(mTotalTimes));
        // Clears every pending message and runnable before posting, so a second call never runs
        // two countdowns and also drops any pending result-hide or answer runnable.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(runnable, TIME);


        // Exactly one of the two loading views ends up visible, the full one when isFull is true.
        if (isFull) {
            mVideoFullLoadingView.setVisibility(View.VISIBLE);
            mVideoHalfLoadingView.setVisibility(View.GONE);
        } else {
            mVideoHalfLoadingView.setVisibility(View.VISIBLE);
            mVideoFullLoadingView.setVisibility(View.GONE);
        }
    }

    /* 设置隐藏Loading ProgressBar */
    public void hideLoadingProgressbar() {
        // Hides both copies and stops the countdown, so onFinished is not called after the loading
        // view is gone.
        mVideoHalfLoadingView.setVisibility(View.GONE);
        mVideoFullLoadingView.setVisibility(View.GONE);
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /* 显示播放按钮界面 */
    public void showPlayBtnView(boolean isFull) {
        // Shows the requested copy and hides the other; halfFullExchangeScreenView calls this to
        // move a visible play view across.
        if (isFull) {
            mVideoFullPlayBtnView.setVisibility(View.VISIBLE);
            mVideoHalfPlayBtnView.setVisibility(View.GONE);
        } else {
            mVideoHalfPlayBtnView.setVisibility(View.VISIBLE);
            mVideoFullPlayBtnView.setVisibility(View.GONE);
        }
    }

    /* 设置隐藏播放按钮界面 */
    public void hidePlayBtnView() {
        // Hides both copies; the play click listener calls this before handing the click to the
        // caller.
        mVideoHalfPlayBtnView.setVisibility(View.GONE);
        mVideoFullPlayBtnView.setVisibility(View.GONE);
    }

    /* 检查播放按钮界面是否显示 */
    public boolean isPlaybtnViewVisible() {
        return mVideoHalfPlayBtnView.getVisibility() == View.VISIBLE
                || mVideoFullPlayBtnView.getVisibility() == View.VISIBLE;
    }

    /* 设置练习完之后继续播放按钮的回调监听 */
    public void setContinueBtnOnClickListener(View.OnClickListener l) {
        // Both continue buttons share one listener; exerciseBtnClickable switches them off while
        // the hide animation runs.
        halfPalyContinueBtn.setOnClickListener(l);
        fullPalyContinueBtn.setOnClickListener(l);
    }

    /* 显示数据异常视图界面的回调监听 */
    public void showNetErrorView(boolean isFull, boolean isWifiOn,
                                        View.OnClickListener l) {
        // isWifiOn picks one of two button drawables and one of two texts; both halves get the
        // same pair so a screen switch shows a matching panel.
        L.e("VideoArea","showDataErrorView isWifiOn:"+isWifiOn);
        if(isWifiOn) {
            mHalfRefreshBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
            mFullRefreshBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
            mHalfRefreshTips.setText(R.string.net_load_error_tip);
            mFullRefreshTips.setText(R.string.net_load_error_tip);
        } else {
            mHalfRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
            mFullRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
            mHalfRefreshTips.setText(R.string.net_wifi_error_tip);
            mFullRefreshTips.setText(R.string.net_wifi_error_tip);
        }
        // Replaces any earlier refresh listener on both buttons before the panel is shown.
        setOnRefreshClickListener(l);
        showRefreshView(isFull);
    }

    private void showRefreshView(boolean isFull) {

        // All overlays and both containers are hidden first, so the refresh panel is the only
        // layer left and earlier panels cannot show through.
        hideVideoAreaFrameView();

        if (isFull) {
            mFullVideoShowView.setVisibility(View.VISIBLE);
            mReplay_Refresh_Full_View.setVisibility(View.VISIBLE);
        } else {
            mHalfVideoShowView.setVisibility(View.VISIBLE);
            mReplay_Refresh_Half_View.setVisibility(View.VISIBLE);
        }
    }

    /* 检查数据错误视图是否can see */
    public boolean isRefreshViewVisibility() {
        // True if either refresh panel is visible; it checks the panels, not the containers.
        return mReplay_Refresh_Full_View.getVisibility() == View.VISIBLE
                || mReplay_Refresh_Half_View.getVisibility() == View.VISIBLE;
    }

    /* 检查FrameLayout是否可见 */
    public boolean isRootViewVisibility() {
        // True if either container is visible, whichever layer inside it is showing.
        return mFullVideoShowView.getVisibility() == View.VISIBLE
                || mHalfVideoShowView.getVisibility() == View.VISIBLE;
    }

    /* 隐藏数据错误视图界面 */
    public void hideRefreshView() {

        // Each container is hidden, with its refresh panel, only if it was visible, so a hidden
        // side is left untouched.
        if (mFullVideoShowView.getVisibility() == View.VISIBLE) {
            mFullVideoShowView.setVisibility(View.GONE);
            mReplay_Refresh_Full_View.setVisibility(View.GONE);
        }

        if (mHalfVideoShowView.getVisibility() == View.VISIBLE) {
            mHalfVideoShowView.setVisibility(View.GONE);
            mReplay_Refresh_Half_View.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the HTML into the WebView of the chosen side, makes its page and container visible,
     * and hides the other side's page and container.
     */
    private void showExerciseView(boolean isFull, String content) {
        if (isFull) {
            mWebView_FullScreen.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            mExercise_Full_View.setVisibility(View.VISIBLE);//练习界面
            mFullVideoShowView.setVisibility(View.VISIBLE);//视频播放界面的容器
            // INVISIBLE rather than GONE keeps the result icon's space in the layout while no
            // answer has been given.
            fullResult.setVisibility(View.INVISIBLE);

            mExercise_Half_View.setVisibility(View.GONE);
            mHalfVideoShowView.setVisibility(View.GONE);
        } else {
            mWebView_HalfScreen.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            mExercise_Half_View.setVisibility(View.VISIBLE);//练习界面
            mHalfVideoShowView.setVisibility(View.VISIBLE);//视频播放界面的容器
            halfResult.setVisibility(View.INVISIBLE);

            mExercise_Full_View.setVisibility(View.GONE);
            mFullVideoShowView.setVisibility(View.GONE);
        }
    }

    /* 隐藏展示练习界面 */
    private void hideExerciseView() {
        // Each side is hidden only if its page is visible; loading null data then clears the old
        // page so it does not reappear on the next show.
        if (mExercise_Half_View.getVisibility() == View.VISIBLE) {
            mHalfVideoShowView.setVisibility(View.GONE);
            mExercise_Half_View.setVisibility(View.GONE);
            mWebView_HalfScreen.loadDataWithBaseURL(null, null, "text/html", "utf-8", null);
        }

        if (mExercise_Full_View.getVisibility() == View.VISIBLE) {
            mFullVideoShowView.setVisibility(View.GONE);
            mExercise_Full_View.setVisibility(View.GONE);
            mWebView_FullScreen.loadDataWithBaseURL(null, null, "text/html", "utf-8", null);
        }
    }

    /* 检查练习界面是否可见 */
    public boolean isExerciseViewShow() {
        // True if the exercise page of either side is visible.
        return mExercise_Half_View.getVisibility() == View.VISIBLE
                || mExercise_Full_View.getVisibility() == View.VISIBLE;
    }


    /**
     * Resets the done flag and stores the HTML before showing it, then slides the chosen container
     * in from the right.
     */
    public void showExerciseViewAnimation(boolean isFull, String content) {
        isDoneExercise = "NO";
        mExerciseContent = content;
        // Turns the continue buttons back on in case a previous hide left them off.
        exerciseBtnClickable(true);
        showExerciseView(isFull, content);
        if(isFull) {
            mFullVideoShowView.startAnimation(mShowAnimation);
        } else {
            mHalfVideoShowView.startAnimation(mShowAnimation);
        }
    }


    /**
     * Changes only the two continue buttons; the end panel's buttons are not affected.
     */
    private void exerciseBtnClickable(boolean state) {
        halfPalyContinueBtn.setClickable(state);//半屏回到视频播放按钮
        fullPalyContinueBtn.setClickable(state);//全屏回到视频播放按钮
    }

    public boolean isExerciseViewVisible() {
        return mExercise_Half_View.getVisibility() == View.VISIBLE
                || mExercise_Full_View.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts the slide-out on whichever side has a visible page, the half side checked first; the
     * view is hidden only when the animation ends. Returns false when no page is visible and
     * nothing was started.
     */
    public boolean hideExerciseViewAnimation() {
        boolean result = true;
        if (mExercise_Half_View.getVisibility() == View.VISIBLE) {
            mHalfVideoShowView.startAnimation(mHideAnimation);
        } else if (mExercise_Full_View.getVisibility() == View.VISIBLE ) {
            mFullVideoShowView.startAnimation(mHideAnimation);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Marks the exercise done, records the answer through the data-collection helper, then shows a
     * right or wrong icon on the side whose page is visible, the half side checked first.
     */
    @SuppressLint("NewApi") public void showExerciseResult(String result) {
        isDoneExercise = "YES";
        VideoPlayCtrlDA.clickDoneExercise(mActivity, result);
        if (mExercise_Half_View.getVisibility() == View.VISIBLE) {
            // TextUtils.equals is null-safe, so any value other than exactly "right", including
            // null, shows the wrong icon.
            if(TextUtils.equals(result, "right")){
                halfResult.setBackground(mActivity.getResources().getDrawable(R.drawable.video_exercise_right));
            } else{
                halfResult.setBackground(mActivity.getResources().getDrawable(R.drawable.video_exercise_wrong));
            }
            halfResult.setVisibility(View.VISIBLE);

            // The icon stays up for two seconds and is then hidden again.
            postDelayHideResult(halfResult);

        } else if (mExercise_Full_View.getVisibility() == View.VISIBLE ) {
            if(TextUtils.equals(result, "right")){
                fullResult.setBackground(mActivity.getResources().getDrawable(R.drawable.video_exercise_right));
            } else{
                fullResult.setBackground(mActivity.getResources().getDrawable(R.drawable.video_exercise_wrong));
            }
            fullResult.setVisibility(View.VISIBLE);
            postDelayHideResult(fullResult);

        }
    }

    /**
     * Posts a hide of the given icon 2000 ms later; it is skipped if the handler was released, and
     * clearing the handler queue before then leaves the icon showing.
     */
    private void postDelayHideResult(final ImageView result) {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Activity check keeps the runnable from touching views after the Activity
                    // has started finishing.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        if (result != null) {
                            result.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Each listener is set on the button in both halves, so one call covers both screen modes.
     */
    public void setOnExerciseNextClickListener(View.OnClickListener exerciseL, View.OnClickListener nextL,
                                               View.OnClickListener exitL) {
        halfExerciseBtn.setOnClickListener(exerciseL);
        fullExerciseBtn.setOnClickListener(exerciseL);
        halfNextBtn.setOnClickListener(nextL);
        fullNextBtn.setOnClickListener(nextL);
        halfExitBtn.setOnClickListener(exitL);
        fullExitBtn.setOnClickListener(exitL);
    }

    /**
     * Both refresh buttons share one listener; showNetErrorView calls this each time it runs.
     */
    public void setOnRefreshClickListener(View.OnClickListener l) {
        mHalfRefreshBtn.setOnClickListener(l);
        mFullRefreshBtn.setOnClickListener(l);
    }

    /* 检查下一步区域是否可见 */
    public boolean isEndViewShow() {
        // Uses != GONE, so a panel that is INVISIBLE still counts as shown.
        return mExercise_Next_Full_View.getVisibility() != View.GONE
                || mExercise_Next_Half_View.getVisibility() != View.GONE;
    }

    /**
     * Chooses a panel layout from the two flags: both gives next and exercise buttons with the
     * spacer, isNext alone gives the next button, isExercise alone gives the exercise button, and
     * neither shows the panel with no buttons.
     */
    public void showVideoEndView(boolean isFull, boolean isNext,
                                 boolean isExercise, int type) {
        if (isNext && isExercise) {//下一步和泡泡
            showExerciseNextView(isFull, type);
        } else if (isNext) {//下一步
            showNextView(isFull, type);
        } else if(isExercise){//泡泡
            // This overload takes no content and only shows the end panel with its exercise
            // button; it does not load the exercise page.
            showExerciseView(isFull);
        }else { //空动作
            showExerciseNextEmptyView(isFull);
        }
    }

    /**
     * Shows the chosen side's panel and container with both buttons and the spacer; the other side
     * is not hidden here.
     */
    private void showExerciseNextView(boolean isFull, int type) {

        if (isFull) {
            mExercise_Next_Full_View.setVisibility(View.VISIBLE);
            mFullVideoShowView.setVisibility(View.VISIBLE);
            fullNextBtn.setVisibility(View.VISIBLE);
            fullExerciseBtn.setVisibility(View.VISIBLE);
            fullCenterEmptySplider.setVisibility(View.VISIBLE);
        } else {
            mExercise_Next_Half_View.setVisibility(View.VISIBLE);
            mHalfVideoShowView.setVisibility(View.VISIBLE);
            halfNextBtn.setVisibility(View.VISIBLE);
            halfExerciseBtn.setVisibility(View.VISIBLE);
            halfCenterEmptySplider.setVisibility(View.VISIBLE);

        }

        // Runs after the panel is shown, so the next button already carries the type when a screen
        // switch reads its tag.
        setNextViewBg(isFull, type);
    }

    /**
     * Stores the type as the next button's tag so a screen switch can recover it, and uses the
     * lesson drawable only when the type equals VideoInfo.VIDEO_TYPE_LESSON.
     */
    private void setNextViewBg(boolean isFull, int type) {
        if (isFull) {
            fullNextBtn.setTag(type);
            if(VideoInfo.VIDEO_TYPE_LESSON == type) {
                fullNextBtn.setBackgroundResource(R.drawable.play_next1_btn_selector_full);
            } else {
                fullNextBtn.setBackgroundResource(R.drawable.play_next_btn_selector_full);
            }
        } else {
            halfNextBtn.setTag(type);
            if(VideoInfo.VIDEO_TYPE_LESSON == type) {
                halfNextBtn.setBackgroundResource(R.drawable.play_next1_btn_selector);
            } else {
                halfNextBtn.setBackgroundResource(R.drawable.play_next_btn_selector);
            }
        }
    }

    /**
     * Same as showExerciseNextView, but hides the exercise button and the spacer.
     */
    private void showNextView(boolean isFull, int type) {

        if (isFull) {
            mExercise_Next_Full_View.setVisibility(View.VISIBLE);
            mFullVideoShowView.setVisibility(View.VISIBLE);
            fullNextBtn.setVisibility(View.VISIBLE);
            fullExerciseBtn.setVisibility(View.GONE);
            fullCenterEmptySplider.setVisibility(View.GONE);
        } else {
            mExercise_Next_Half_View.setVisibility(View.VISIBLE);
            mHalfVideoShowView.setVisibility(View.VISIBLE);
            halfNextBtn.setVisibility(View.VISIBLE);
            halfExerciseBtn.setVisibility(View.GONE);
            halfCenterEmptySplider.setVisibility(View.GONE);
        }

        setNextViewBg(isFull, type);
    }

    /**
     * Shows the end panel with only the exercise button; no setNextViewBg call, so the next
     * button's tag keeps whatever type it last had.
     */
    private void showExerciseView(boolean isFull) {

        if (isFull) {
            mExercise_Next_Full_View.setVisibility(View.VISIBLE);
            mFullVideoShowView.setVisibility(View.VISIBLE);
            fullNextBtn.setVisibility(View.GONE);
            fullCenterEmptySplider.setVisibility(View.GONE);
            fullExerciseBtn.setVisibility(View.VISIBLE);
        } else {
            mExercise_Next_Half_View.setVisibility(View.VISIBLE);
            mHalfVideoShowView.setVisibility(View.VISIBLE);
            halfNextBtn.setVisibility(View.GONE);
            halfCenterEmptySplider.setVisibility(View.GONE);
            halfExerciseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the panel and its container with all three children hidden.
     */
    private void showExerciseNextEmptyView(boolean isFull) {
        if (isFull) {
            mExercise_Next_Full_View.setVisibility(View.VISIBLE);
            mFullVideoShowView.setVisibility(View.VISIBLE);
            fullNextBtn.setVisibility(View.GONE);
            fullExerciseBtn.setVisibility(View.GONE);
            fullCenterEmptySplider.setVisibility(View.GONE);
        } else {
            mExercise_Next_Half_View.setVisibility(View.VISIBLE);
            mHalfVideoShowView.setVisibility(View.VISIBLE);
            halfNextBtn.setVisibility(View.GONE);
            halfExerciseBtn.setVisibility(View.GONE);
            halfCenterEmptySplider.setVisibility(View.GONE);
        }
    }

    /* 隐藏视频播放后完成一集课程下一步区域 */
    public void hideExerciseNextView() {

        // Each side's panel and container are hidden only if that panel was visible; buttons keep
        // their visibility, which the next show overwrites.
        if (mExercise_Next_Full_View.getVisibility() == View.VISIBLE) {
            mExercise_Next_Full_View.setVisibility(View.GONE);
            mFullVideoShowView.setVisibility(View.GONE);
        }

        if (mExercise_Next_Half_View.getVisibility() == View.VISIBLE) {
            mExercise_Next_Half_View.setVisibility(View.GONE);
            mHalfVideoShowView.setVisibility(View.GONE);
        }
    }

    /* 隐藏播放界面的父布局 */
    public void hideVideoAreaFrameView() {
        // Hides both containers and every panel inside them; the loading and play views are not
        // touched.
        mHalfVideoShowView.setVisibility(View.GONE);
        mFullVideoShowView.setVisibility(View.GONE);

        mExercise_Half_View.setVisibility(View.GONE);
        mExercise_Full_View.setVisibility(View.GONE);

        mExercise_Next_Half_View.setVisibility(View.GONE);
        mExercise_Next_Full_View.setVisibility(View.GONE);

        mReplay_Refresh_Half_View.setVisibility(View.GONE);
        mReplay_Refresh_Full_View.setVisibility(View.GONE);
        // Result icons go INVISIBLE rather than GONE to match how showExerciseView resets them.
        halfResult.setVisibility(View.INVISIBLE);
        fullResult.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves the visible full-screen state to the half screen; unlike halfFullExchangeScreenView
     * with false, it leaves a visible play view where it is.
     */
    public void exitFullScreenView() {
        if (mVideoFullLoadingView.getVisibility() == View.VISIBLE) {
            mVideoHalfLoadingView.setVisibility(View.VISIBLE);
            mVideoFullLoadingView.setVisibility(View.GONE);
        }
        if (mFullVideoShowView.getVisibility() == View.VISIBLE) {
            if (mExercise_Full_View.getVisibility() == View.VISIBLE) {
                // The exercise page is only hidden here, not reloaded into the half WebView.
                hideExerciseView();
            } else if (mExercise_Next_Full_View.getVisibility() == View.VISIBLE) {
                // Button visibility is read before hideExerciseNextView runs, because that is
                // where the panel's layout is recorded.
                boolean isNext = false;
                if (fullNextBtn.getVisibility() == View.VISIBLE) {
                    isNext = true;
                }

                boolean isExercise = false;
                if (fullExerciseBtn.getVisibility() == View.VISIBLE) {
                    isExercise = true;
                }
                hideExerciseNextView();

                // With no tag set, type 0 is used; for example a panel shown through the
                // exercise-only path before any setNextViewBg call still rebuilds with type 0.
                int type = 0;
                Object tag = fullNextBtn.getTag();
                if(tag != null) {
                    type = (Integer) tag;
                }

                showVideoEndView(false, isNext, isExercise, type);

            } else if (mReplay_Refresh_Full_View.getVisibility() == View.VISIBLE) {
                // hideRefreshView only hides; showRefreshView(false) then shows the half copy,
                // whose text and drawable were already set by showNetErrorView.
                hideRefreshView();
                showRefreshView(false);
            }
        }
    }

    /* 屏幕方向发生变化的时候处理 toFull = true半屏切换到全屏，否则是全屏切换到半屏 */
    public void halfFullExchangeScreenView(boolean toFull) {

        // Each layer is moved to the side it is switching to: loading view first, then play view,
        // then whichever panel is visible in the half container.
        if (toFull) {
            if (mVideoHalfLoadingView.getVisibility() == View.VISIBLE) {
                mVideoFullLoadingView.setVisibility(View.VISIBLE);
                mVideoHalfLoadingView.setVisibility(View.GONE);
            }
            // isPlaybtnViewVisible checks both copies; showPlayBtnView(true) then makes the full
            // copy the visible one.
            if (isPlaybtnViewVisible()) {
                showPlayBtnView(true);
            }
            if (mHalfVideoShowView.getVisibility() == View.VISIBLE) {
                if (mExercise_Half_View.getVisibility() == View.VISIBLE) {
                    // The page is loaded fresh from the stored HTML, so input typed into the old
                    // WebView is not carried over; showExerciseView also hides the half side.
                    showExerciseView(true, mExerciseContent);
                } else if (mExercise_Next_Half_View.getVisibility() == View.VISIBLE) {

                    boolean isNext = false;
                    if (halfNextBtn.getVisibility() == View.VISIBLE) {
                        isNext = true;
                    }

                    boolean isExercise = false;
                    if (halfExerciseBtn.getVisibility() == View.VISIBLE) {
                        isExercise = true;
                    }
                    // Flags are read from the half buttons before the hide so the full panel gets
                    // the same layout.
                    hideExerciseNextView();

                    // The next button's tag holds the type from the last setNextViewBg; 0 is used
                    // if none was set.
                    int type = 0;
                    Object tag = halfNextBtn.getTag();
                    if(tag != null) {
                        type = (Integer) tag;
                    }
                    showVideoEndView(true, isNext, isExercise, type);
                } else if (mReplay_Refresh_Half_View.getVisibility() == View.VISIBLE) {
                    // Both copies already carry the same text and drawable, so only visibility
                    // moves across.
                    hideRefreshView();
                    showRefreshView(true);
                }
            }
        } else {
            // The reverse switch mirrors the branch above, with full and half swapped.
            if (mVideoFullLoadingView.getVisibility() == View.VISIBLE) {
                mVideoHalfLoadingView.setVisibility(View.VISIBLE);
                mVideoFullLoadingView.setVisibility(View.GONE);
            }
            if (isPlaybtnViewVisible()) {
                showPlayBtnView(false);
            }

            if (mFullVideoShowView.getVisibility() == View.VISIBLE) {
                if (mExercise_Full_View.getVisibility() == View.VISIBLE) {
                    // Loads the stored HTML into the half WebView and hides the full page; the
                    // full WebView keeps its old page until the next load.
                    showExerciseView(false, mExerciseContent);
                } else if (mExercise_Next_Full_View.getVisibility() == View.VISIBLE) {

                    boolean isNext = false;
                    if (fullNextBtn.getVisibility() == View.VISIBLE) {
                        isNext = true;
                    }

                    boolean isExercise = false;
                    if (fullExerciseBtn.getVisibility() == View.VISIBLE) {
                        isExercise = true;
                    }
                    hideExerciseNextView();

                    int type = 0;
                    Object tag = fullNextBtn.getTag();
                    if(tag != null) {
                        type = (Integer) tag;
                    }
                    showVideoEndView(false, isNext, isExercise, type);
                } else if (mReplay_Refresh_Full_View.getVisibility() == View.VISIBLE) {
                    hideRefreshView();
                    showRefreshView(false);
                }
            }
        }
    }

    private void initAnimation() {
        // Slides from one own width to the right (x offset 1.0) to its place (0.0) over 1000 ms,
        // so the container enters from the right edge.
        mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f);
        mShowAnimation.setDuration(1000);

        // Slides from its place to one own width to the left (-1.0) over 1000 ms; the view stays
        // visible until onAnimationEnd hides it.
        mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f);
        mHideAnimation.setDuration(1000);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Continue clicks are blocked while the slide runs, so a second tap cannot start
                // another hide on a panel that is already leaving.
                exerciseBtnClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding only after the slide lets the page stay on screen while it moves out; the
                // continue buttons are turned back on for the next exercise.
                hideExerciseView();
                exerciseBtnClickable(true);
            }
        });
    }

}
