/*
 * Shows a homework exercise as an HTML5 page in a WebView and connects that page to native
 * screens, dialogs and photo upload. onCreate reads the HomeWorkVo from the intent, and initData
 * asks the controller for the exercise. The network listener stores the returned
 * ExerciseQuestionVo and loads its URL, and loadFinish then either hides the top layout or shows
 * the error layout. Page script reaches native code through the object registered as androidJs,
 * which is built with mHandler; ExerciseHandler dispatches on each message's what code. Native
 * results go back to the page as javascript: URLs that call onLoadData, questionPath,
 * uploadPicResult and exerciseBack. The shared state is mExerciseQuestionVo, errorStatus,
 * isLoadFinish and globalAnswerJson.
 */
package com.gardebex.share.android.homework.exercises;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardebex.html5.webview.BBKWebViewCilent;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.ExerciseQuestionVo;
import com.gardebex.share.android.bean.app.ExerciseResultPojo;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.net.HomeWorkExerciseJson;
import com.gardebex.share.android.homework.TakePic.TakePicActivity;
import com.gardebex.share.android.util.DownloadUtil;
import com.gardebex.share.android.util.ExercisePicUploadManager;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * Implements OnClickListener so that the refresh button, the back text and the two submit-dialog
 * buttons all share the single onClick switch.
 */
public class StudentsExerciseActivity extends BaseActivity implements View.OnClickListener {
    private HomeWorkVo mHomeWorkVo;
    private ExerciseQuestionVo mExerciseQuestionVo;
    private WebView mWebView;
    private AndroidJsInterface mAndroidJsInterface;
    private RelativeLayout mLoadingAnim, noContentLayout,
            errorLayout, topLayout;
    private static final String TAG = "  xsh---> StudentsExerciseActivity";
    private StudentsExerciseController mController;
    private Dialog mDialog;
    private TextView tipsText, backTv;
    private Button noNetBtn;
    /**
     * Becomes true only when ExerciseHandler gets MESSAGE_LOAD_FINISH; until then the back key
     * closes the activity normally instead of being passed to the page.
     */
    private boolean isLoadFinish = false;
    /**
     * Holds the answers JSON from MESSAGE_DISPLAY_SUBMIT_ANSWERS_TIP until the confirm button
     * submits it; it stays empty if that message never arrived.
     */
    private String globalAnswerJson = "";
    /**
     * Holds the main-frame error code recorded by onReceivedError; loadFinish reads it and then
     * resets it to 0.
     */
    private int errorStatus = 0;//默认加载页面正常
    private ExerciseHandler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before initView runs, because initWebView passes it to the
        // AndroidJSObj constructor.
        mHandler = new ExerciseHandler(this);
        setContentView(R.layout.activity_students_exercise);
        // Later code calls getId and getClassId on this value, so the caller is expected to put a
        // HomeWorkVo under this key.
        mHomeWorkVo = (HomeWorkVo) getIntent().getSerializableExtra("intent_homework_data");
        // initView must run first: initData uses mController and the layouts it creates, and
        // initDialog attaches listeners to noNetBtn and backTv.
        initView();
        initData();
        initDialog();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.student_exercise_web);
        mLoadingAnim = (RelativeLayout) findViewById(R.id.load_anim_view);
        noContentLayout = (RelativeLayout) findViewById(R.id.tips_none_content_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);
        tipsText = (TextView) findViewById(R.id.tips_content_id);
        noNetBtn = (Button) findViewById(R.id.click_refresh_id);
        backTv = (TextView) findViewById(R.id.stu_home_work_back_id);
        topLayout = (RelativeLayout) findViewById(R.id.student_exercise_top_layout);
        initWebView();
    }

    private void initWebView() {
        // imageUploadDone and homeWorkExerciseJsonNetRequestListener are field initializers, so
        // they are already assigned when the activity is constructed, before onCreate.
        mController = new StudentsExerciseController(this, imageUploadDone);
        mController.setNetListener(homeWorkExerciseJsonNetRequestListener);
        mAndroidJsInterface = new AndroidJsInterface(StudentsExerciseActivity.this);
        // Sets a default cache mode; the else branch below replaces it with
        // LOAD_CACHE_ELSE_NETWORK.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // Remote WebView debugging is switched on only on API 19 or later, and only when the
        // application info carries the debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        AndroidJSObj androidObs = new AndroidJSObj(mHandler);
        // The page reaches this object as window.androidJs; its calls arrive back here as messages
        // on mHandler.
        mWebView.addJavascriptInterface(androidObs, "androidJs");

        // The result of DownloadUtil.downloadIsAviable picks the client: a BBKWebViewCilent with
        // no cache when it is true, otherwise a plain WebViewClient that prefers the cache.
        if (DownloadUtil.downloadIsAviable(this)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.setWebViewClient(new BBKWebViewCilent() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loadFinish();

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                        errorStatus = error.getErrorCode();
                    }
                }
            });
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loadFinish();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                        errorStatus = error.getErrorCode();
                    }
                }
            });
        }
    }

    private void loadFinish() {//最后调用，判断是否正常加载
        // Example: the fetch succeeded and no main-frame error was recorded, so the top layout is
        // hidden after 300 ms. With a nonzero code, for instance, the error layout is shown and
        // errorStatus goes back to 0 so the next load starts clean.
        if (errorStatus == 0 && mExerciseQuestionVo != null) {//页面加载正常
            topLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topLayout.setVisibility(View.GONE);
                }
            }, 300);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorStatus = 0;//默认加载页面正常
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Shared by the first load, refreshData and onNetWorkConnectChanged: it shows the loading
        // view, hides any earlier error and restores the top layout before fetching.
        mLoadingAnim.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        mController.getExerciseData(mHomeWorkVo);
    }

    private NetRequestListener<HomeWorkExerciseJson> homeWorkExerciseJsonNetRequestListener
            = new NetRequestListener<HomeWorkExerciseJson>() {
        @Override
        public void onSuccess(HomeWorkExerciseJson response) {
            // A response whose data is null is treated the same as a network failure.
            if (response.getData() != null) {
                mExerciseQuestionVo = response.getData();
                L.d(TAG, " getUrl==  " + mExerciseQuestionVo.getUrl());
                // post queues the loadUrl call on the view's UI thread, so it runs there whichever
                // thread delivers onSuccess.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        //加载html5页面
                        mWebView.loadUrl(mExerciseQuestionVo.getUrl());
                    }
                });

            } else {
                getDataFailed();
            }
        }

        @Override
        public void onFailed(String message) {
            getDataFailed();
        }
    };

    /**
     * Picks the tip and the button background by connectivity. When connected, it shows the
     * load-error tip with the refresh style; when not connected, it shows the wifi tip with the
     * link-net style. Both buttons are click_refresh_id and so lead to refreshData.
     */
    private void getDataFailed() {
        mLoadingAnim.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        if (isNetWorkConnect()) {
            tipsText.setText(getString(R.string.net_load_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
        } else {
            tipsText.setText(getString(R.string.net_wifi_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载到页面之后，将数据回传给页面，让页面显示作业题
     */
    private void sendData() {
        // Runs when the page sends MESSAGE_GET_EXERCISE_DATA. The fastjson output is placed
        // directly in the call as a JavaScript object literal, and nothing is sent while no
        // exercise has been fetched.
        if (mExerciseQuestionVo != null) {
            String json = JSON.toJSONString(mExerciseQuestionVo);
            L.d(TAG, " json--->  " + json);
            mWebView.loadUrl("javascript:onLoadData(" + json + ")");
        }
    }

    private void initDialog() {
        mDialog = new Dialog(this, R.style.MyDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exercise_submit_answer, null);

        cancelBtn = (Button) dialogView.findViewById(R.id.dialog_correct_mistake_btn_cancle);
        sureBtn = (Button) dialogView.findViewById(R.id.dialog_correct_mistake_btn_submit);

        // The dialog content gets fixed layout params of 800 by 1200 pixels, whatever the screen
        // size.
        mDialog.setContentView(dialogView, new LinearLayoutCompat.LayoutParams(800, 1200));

        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        noNetBtn.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    /**
     * Assigned only in initDialog; onClick tells the two buttons apart by view id.
     */
    private Button cancelBtn, sureBtn;

    private void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void dissmissDialog() {
        // The isShowing check makes a second dismiss request, such as a repeated tap, do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // Refetches only while no exercise has been loaded yet; after a successful fetch,
        // connectivity changes leave the page alone.
        if (mExerciseQuestionVo == null) {
            initData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: picName is the photo path and title_num is the question id
        // passed on to uploadPic.
        if (resultCode == RESULT_OK) {
            L.d(TAG, " onActivityResult---picPath==  " + data.getStringExtra("picName"));
            String fromTakePath = data.getStringExtra("picName");
            String tiltleNum = data.getStringExtra("title_num");
            L.d(TAG, " onActivityResult---AppConstant.TITLE_NUM==  " + tiltleNum);
            uploadPic(fromTakePath, tiltleNum);
        }
    }

    /**
     * Static and holding only a SoftReference, so pending messages do not keep the activity
     * strongly reachable; once the reference is cleared, every message is ignored.
     */
    static class ExerciseHandler extends Handler {
        private SoftReference<StudentsExerciseActivity> studentsExerciseActivitySoftReference = null;

        public ExerciseHandler(StudentsExerciseActivity studentsExerciseActivity) {
            studentsExerciseActivitySoftReference = new SoftReference<>(studentsExerciseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            StudentsExerciseActivity studentsExerciseActivity = studentsExerciseActivitySoftReference.get();
            if (studentsExerciseActivity != null) {
                super.handleMessage(msg);
                String answerJson, correctQuestionId, draftPaperquestionId;
                switch (msg.what) {
                    case AndroidJSObj.MESSAGE_DRAFT_PAPER://草稿纸
                        draftPaperquestionId = (String) msg.obj;
                        L.d(TAG, " draftPaperquestionId==  " + draftPaperquestionId);
                        studentsExerciseActivity.mAndroidJsInterface.openDraftPaper(studentsExerciseActivity,
                                draftPaperquestionId);
                        break;
                    case AndroidJSObj.MESSAGE_BACK://关闭页面
                        studentsExerciseActivity.finish();
                        break;
                    case AndroidJSObj.MESSAGE_CORRECT://纠错
                        correctQuestionId = (String) msg.obj;
                        L.d(TAG, " correctQuestionId==  " + correctQuestionId);
                        AndroidJsInterface.openCorrectDialog(studentsExerciseActivity, correctQuestionId);
                        break;
                    // This path submits at once, while MESSAGE_DISPLAY_SUBMIT_ANSWERS_TIP first
                    // stores the answers and asks for confirmation.
                    case AndroidJSObj.MESSAGE_SUBMIT_ANSWER://直接提交答案
                        answerJson = (String) msg.obj;
                        L.d(TAG, " answerJson==  " + answerJson);
                        studentsExerciseActivity.mAndroidJsInterface.exerciseSubmitAnswers(studentsExerciseActivity,
                                answerJson, studentsExerciseActivity.mHomeWorkVo.getId(),
                                studentsExerciseActivity.mWebView, studentsExerciseActivity.mLoadingAnim);
                        break;
                    case AndroidJSObj.MESSAGE_LOAD_FINISH: //脚本加载完毕
                        // From here on, onBackPressed hands the back key to the page's
                        // exerciseBack function.
                        studentsExerciseActivity.isLoadFinish = true;
                        break;
                    case AndroidJSObj.MESSAGE_ADD_PHOTOS://本地拍照
                        studentsExerciseActivity.openTakePic(msg);
                        break;
                    case AndroidJSObj.MESSAGE_GO_TO_STATICS://打开成绩单
                        studentsExerciseActivity.mController.gotoStatics(studentsExerciseActivity,
                                studentsExerciseActivity.mHomeWorkVo.getClassId());
                        break;
                    case AndroidJSObj.MESSAGE_RELOAD_PICTURE://重传
                        // Unlike the other cases, re-upload reads its arguments from the message
                        // Bundle under questionId and path, not from msg.obj.
                        Bundle bundle = msg.getData();
                        String questionId = bundle.getString("questionId");
                        String path = bundle.getString("path");
                        L.d(TAG, " questionId==  " + questionId + " path==  " + path);
                        studentsExerciseActivity.mController.reloadPhoto(path, questionId);
                        break;
                    case AndroidJSObj.MESSAGE_LOOK_BIG_PICTURE://大图查看
                        String pathJsonLookBigPic = (String) msg.obj;
                        L.d(TAG, " pathJsonLookBigPic==  " + pathJsonLookBigPic);
                        studentsExerciseActivity.mController.disPlayBigPic(studentsExerciseActivity, pathJsonLookBigPic);
                        break;
                    case AndroidJSObj.MESSAGE_DISPLAY_SUBMIT_ANSWERS_TIP://保存答案并弹出提交确认框
                        // The answers are kept until the confirm button in onClick submits them;
                        // cancelling keeps them until the next tip message overwrites them.
                        studentsExerciseActivity.globalAnswerJson = (String) msg.obj;
                        L.d(TAG, " msg.ojb==  " + msg.obj);
                        studentsExerciseActivity.showDialog();
                        break;
                    case AndroidJSObj.MESSAGE_GET_HOMEWORK_RANK_BY_PRECISION:
                        String paramsJson = (String) msg.obj;
                        L.d(TAG, " paramsJson==  " + paramsJson);
                        studentsExerciseActivity.mAndroidJsInterface.getHomeWorkRankByPrecision(studentsExerciseActivity,
                                paramsJson, studentsExerciseActivity.mWebView);
                        break;
                    case AndroidJSObj.MESSAGE_GET_EXERCISE_DATA://把题目数据传给页面
                        studentsExerciseActivity.sendData();
                        break;
                    case AndroidJSObj.MESSAGE_GET_EXERCISE_NO_DATA://没题目
                        // This case and the next two hand the matching view to the controller,
                        // which decides how it is shown.
                        studentsExerciseActivity.noDataLayout();
                        break;
                    case AndroidJSObj.MESSAGE_GET_EXERCISE_DATA_FAILED://加载失败
                        studentsExerciseActivity.errorLayout();
                        break;
                    case AndroidJSObj.MESSAGE_GET_EXERCISE_LOAD_VIEW://是否显示页面加载
                        String isShow = (String) msg.obj;
                        studentsExerciseActivity.showLoadAnim(isShow);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 无数据
     */
    private void noDataLayout() {
        mController.loadNodata(noContentLayout);
    }

    /**
     * 加载错误
     */
    private void errorLayout() {
        mController.loadDataFailed(errorLayout);
    }
    /**
     * 是否显示页面加载框
     */
    private void showLoadAnim(String isShow) {
        mController.isShowLoading(mLoadingAnim, isShow);
    }

    /**
     * Does nothing if the file is missing. Otherwise it first shows the photo in the page, then
     * starts the upload; the upload result comes back through imageUploadDone.
     */
    private void uploadPic(String picPath, String titileNum) {
        File file = new File(picPath);
        if (file.exists()) {
            String fileName = file.getName();
            L.d(TAG, " fileName==  " + fileName);
            L.d(TAG, " titileNum==  " + titileNum);

            ExerciseResultPojo questionObj = new ExerciseResultPojo();
            questionObj.setQuestionId(titileNum);

            String tmpBase64Str = mController.imgToBase64(picPath);
            //重新拼接唯一题号使用的图像信息
            String base64Str = "data:image/jpg;base64," + tmpBase64Str;
            questionObj.setPicPath(base64Str);
            questionObj.setPicUrl(picPath);
            String pathJson = JSON.toJSONString(questionObj);

            // Tells the page which question the preview belongs to: questionId is the title
            // number, picPath holds the data URI and picUrl the local path.
            mWebView.loadUrl("javascript:questionPath(" + pathJson + ")");
            mController.uploadPhoto(picPath, fileName, titileNum);//上传图片
        }
    }

    private void openTakePic(Message msg) {
        String picName = (String) msg.obj;
        // An empty or null question id opens no camera screen.
        if (!TextUtils.isEmpty(picName)) {
            picName += ".jpg";
            Intent intent = new Intent(StudentsExerciseActivity.this, TakePicActivity.class);
            intent.putExtra("title_num", (String) msg.obj);
            startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_PIC_PHOTO);
        }
    }

    /**
     * Upload callbacks that report back to the page through uploadPicResult. A question id and URL
     * give code 101002. A question id alone gives code 0 with an empty URL. When both are empty,
     * result stays empty and the page function is called with no argument.
     */
    private ExercisePicUploadManager.OnImageUploadDone imageUploadDone = new ExercisePicUploadManager.OnImageUploadDone() {
        @Override
        public void onSuccess(String questionId, String url) {
            String result = "";
            if (!TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(url)) {//上传成功的回调
                result = changeResultToJson(questionId, url, "101002");
                L.d(TAG, " resultQuestionId== " + questionId + "  upload file success !! the url is ==  "
                        + url);
            } else if (!TextUtils.isEmpty(questionId)) {//上传失败，返回错误码
                result = changeResultToJson(questionId, "", "" + 0);
                L.d(TAG, " 上传失败--》onSuccess");
            }
            //调用页面回调方法
            mWebView.loadUrl("javascript:uploadPicResult(" + result + ")");
        }

        @Override
        public void onFailed(String questionId) {
            // Unlike onSuccess, an empty question id here sends nothing to the page.
            if (!TextUtils.isEmpty(questionId)) {
                String result = changeResultToJson(questionId, "", "" + 0);
                //调用页面回调方法
                mWebView.loadUrl("javascript:uploadPicResult(" + result + ")");
                L.d(TAG, " 上传失败--》onFailed");
            }
        }
    };

    /**
     * 此处返回的json字符串是单个的对象，而不是list集合
     */
    private String changeResultToJson(String questionId, String url, String errorCode) {
        // Builds one ExerciseResultPojo with questionId, picUrl and errorCode set, and serializes
        // it with fastjson as a single JSON object.
        ExerciseResultPojo uploadSucess = new ExerciseResultPojo();
        uploadSucess.setQuestionId(questionId);
        uploadSucess.setPicUrl(url);
        uploadSucess.setErrorCode(errorCode);
        return JSON.toJSONString(uploadSucess);
    }

    @Override
    public void onBackPressed() {
        // Once the page script has reported that it is ready, the back key goes to the page's
        // exerciseBack, and the page can then send MESSAGE_BACK to close the activity.
        if (isLoadFinish)
            mWebView.loadUrl("javascript:exerciseBack()");
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and then asks the controller to drop its upload observer and cancel
        // any photo upload still running.
        mWebView.destroy();
        mController.destoryUploadObser();
        mController.cancelUpLoadPhoto();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 刷新 */
            case R.id.click_refresh_id:
                refreshData();
                break;
            /* 返回 */
            case R.id.stu_home_work_back_id:
                finish();
                break;
            /* 关闭提交答案的提示框 */
            case R.id.dialog_correct_mistake_btn_cancle:
                dissmissDialog();
                break;
            /* 确认提交答案 */
            case R.id.dialog_correct_mistake_btn_submit:
                dissmissDialog();
                // Submits the answers saved from the last tip message, together with the homework
                // id, the WebView and the loading view.
                mAndroidJsInterface.exerciseSubmitAnswers(StudentsExerciseActivity.this,
                        globalAnswerJson, mHomeWorkVo.getId(), mWebView, mLoadingAnim);
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // When connected, it refetches the exercise; otherwise it opens the Wi-Fi settings screen
        // so the user can connect.
        if (isNetWorkConnect()) {
            initData();
        } else {
            NetWorkUtils.startWifiSetting(this);
        }
    }
}
