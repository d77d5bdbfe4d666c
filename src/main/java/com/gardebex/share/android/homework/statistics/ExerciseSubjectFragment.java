/*
 * Shows one subject's exercise report for a class inside a WebView. When the base fragment calls
 * lazyLoad, the fragment asks StatisticsSubjectController for the report. A successful response
 * stores the report and loads its url into the WebView. The page then calls back through the
 * androidJs bridge to fetch the report as JSON and to report its loading, empty, failed and
 * finished states. Error, empty and loading overlays sit around the WebView, and a network change
 * restarts the request if the page has not finished.
 */
package com.gardebex.share.android.homework.statistics;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardebex.html5.webview.BBKWebViewCilent;
import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.StudentExerciseReportVo;
import com.gardebex.share.android.bean.net.StudentExerciseReportJson;
import com.gardebex.share.android.util.DownloadUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;

@SuppressLint("ValidFragment")
public class ExerciseSubjectFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "xsh--->SubjectFragment";

    /**
     * Set by the two-argument constructor and restored from the arguments in onCreateView. Both
     * values are sent with the report request.
     */
    private String subjectName ;
    private String classId ;

    private StatisticsSubjectController controller ;

    private WebView mWebView ;

    private RelativeLayout errorLayout, mLoadingAnim, noContentLayout;
    private Button noNetBtn ;
    private TextView tipsText ;

    private String baseUrl;

    /**
     * Set only when the page calls onLoadFinish. While it is false, a network change on a visible
     * fragment fetches the report again.
     */
    private boolean isLoadFinsh = false;

    /**
     * The last successful report, turned into JSON when the page calls getDetailData. It stays
     * null until a response arrives.
     */
    private StudentExerciseReportVo videoReportVo ;


    /**
     * This no-argument form is what the system uses when it recreates the fragment. subjectName
     * and classId then come only from the saved arguments bundle.
     */
    public ExerciseSubjectFragment(){
        L.d(TAG,"xsh----> subjectFragment struct");
    }

    public ExerciseSubjectFragment(String subjectName, String classId) {

        this.subjectName = subjectName ;
        this.classId = classId ;
        // Kept in the arguments too, so a page the system recreates reads them back in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putString("subjectName", subjectName);
        bundle.putString("classId", classId);
        setArguments(bundle);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Values in the arguments replace the constructor fields, so a recreated instance gets the
        // same subject and class.
        if (getArguments() != null) {
            subjectName = getArguments().getString("subjectName");
            classId = getArguments().getString("classId");
        }

        View mView = inflater.inflate(R.layout.fragment_statistic_subject, null);

        // initView must come before initWebView and initOnclick, because it assigns the WebView,
        // the button and the controller that they use.
        initView(mView);
        initWebView() ;
        initOnclick() ;
        return mView ;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
    }

    private void initData() {
        errorLayout.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.VISIBLE);

        // The response arrives in exerciseReportJsonNetRequestListener, which initView registered
        // on this controller.
        controller.initExerciseData(subjectName, classId);
    }

    private void initView(View mView){
        controller = new StatisticsSubjectController(getActivity());
        controller.setStudentExerciseNetRequestListener(exerciseReportJsonNetRequestListener);

        mWebView = (WebView) mView.findViewById(R.id.fragment_sujbect_webview);

        noContentLayout = (RelativeLayout) mView.findViewById(R.id.tips_none_content_layout);
        errorLayout = (RelativeLayout) mView.findViewById(R.id.tips_net_error_layout);
        mLoadingAnim = (RelativeLayout) mView.findViewById(R.id.load_anim_view);

        tipsText = (TextView)mView. findViewById(R.id.tips_content_id);
        noNetBtn = (Button) mView.findViewById(R.id.click_refresh_id);
    }

    private void initOnclick(){
        noNetBtn.setOnClickListener(this);
    }

    private void initWebView(){

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Remote debugging of WebView contents is switched on only from KitKat onward, and only
        // when the app's debuggable flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 注册供网页调用的接口
        AndroidJSObj androidObs = new AndroidJSObj();
        // The page reaches AndroidJSObj as window.androidJs, and script can call only its
        // @JavascriptInterface methods.
        mWebView.addJavascriptInterface(androidObs, "androidJs");

        // The final cache mode depends on DownloadUtil.downloadIsAviable. When it returns true,
        // no-cache is kept and BBKWebViewCilent is used; otherwise the cache-first mode is used
        // with a plain WebViewClient.
        if (DownloadUtil.downloadIsAviable(mActivity)){
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.setWebViewClient(new BBKWebViewCilent()); // 可以自动刷新
        } else{
            // 设置缓存,节省流量，能省就省
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.setWebViewClient(new WebViewClient());  // 手动刷新
        }
    }


    class AndroidJSObj {

        public AndroidJSObj() {
        }

        @JavascriptInterface
        public void onLoadFinish() {
            loadFinish();
        }

        @JavascriptInterface
        public void notifyDataEmpty() {
            loadNodata();
        }

        @JavascriptInterface
        public void notifyLoadFailed() {
            loadDataFailed();
        }

        @JavascriptInterface
        public void setIsLoading(String isShow) {
            isShowLoading(isShow);
        }

        @JavascriptInterface
        public void getDetailData() {

            // Runs on the bridge thread and serializes whatever videoReportVo the last successful
            // response stored.
            final String json = JSON.toJSONString(videoReportVo) ;
            L.d(TAG ," 练习Json--->" + json);
            // 网页接口回调不在主线程，切回主线程再操作 WebView
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        // The JSON is placed directly as the argument of the page's onLoadData
                        // function, so the page receives an object, not a string.
                        mWebView.loadUrl("javascript:onLoadData("+  json +")");
                    }
                }
            });
        }
    }


    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);

        if(getView() != null){
            isNetWorkTips();
            // A refetch needs three things: the page has not reported finishing, the network is
            // up, and the fragment is visible. The tip text is updated either way.
            if(!isLoadFinsh && isNetWorkConnect() && isVisible){
                initData();
            }
        }
    }

    private NetRequestListener<StudentExerciseReportJson> exerciseReportJsonNetRequestListener =  new NetRequestListener<StudentExerciseReportJson>() {
        @Override
        public void onSuccess(StudentExerciseReportJson response) {
            getDataResult(response);
        }

        @Override
        public void onFailed(String message) {
            getDataResultFailed();
        }
    };

    private void getDataResult(StudentExerciseReportJson response){

        // A response counts as success only when it has data and isSuccess is true. Anything else
        // shows the error overlay.
        if(response.getData() != null && response.isSuccess()){
            baseUrl = response.getData().getUrl();
            videoReportVo = response.getData() ;
            L.d(TAG," 练习baseUrl==  " + baseUrl );

            if (mWebView != null) {
                // The load is posted to the WebView's queue. The inner null check covers onDestroy
                // releasing the WebView before the runnable runs.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl(baseUrl);
                        }
                    }
                });
            }
        }else{
            getDataResultFailed();
        }
    }

    private void getDataResultFailed(){
        // The error overlay takes the place of the loading and no-content overlays, so only it
        // stays visible.
        mLoadingAnim.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.click_refresh_id : //刷新界面
                refreshData();
                break;
        }
    }

    private void refreshData(){
        // With no connection, the button calls NetWorkUtils.startWifiSetting instead of retrying.
        if(isNetWorkConnect()){
            initData();
        }else {
            NetWorkUtils.startWifiSetting(mActivity);
        }
    }

    private void loadFinish(){
        isLoadFinsh = true ;
    }

    private void loadNodata(){
        // Bridge calls arrive off the main thread, so each overlay change is posted to its view.
        noContentLayout.post(new Runnable() {
            @Override
            public void run() {
                noContentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadDataFailed(){
        errorLayout.post(new Runnable() {
            @Override
            public void run() {
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void isShowLoading(String isShow) {
        // Only the exact string "1" shows the loading view. Any other value, such as "0", hides
        // it.
        if(isShow.equals("1")){
            mLoadingAnim.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingAnim.setVisibility(View.VISIBLE);
                }
            });
        } else{
            mLoadingAnim.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingAnim.setVisibility(View.GONE);
                }
            });
        }
    }

    private void isNetWorkTips(){

        // Chooses the error overlay's tip and button background. When connected it shows the
        // load-error tip with the refresh button; otherwise it shows the no-network tip with the
        // connect button.
        if(isNetWorkConnect()){
            tipsText.setText(getString(R.string.net_load_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
        }else{
            tipsText.setText(getString(R.string.net_wifi_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        }
    }
}
