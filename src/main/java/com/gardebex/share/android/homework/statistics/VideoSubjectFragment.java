/*
 * Shows a per-subject video report for one class inside a WebView. The fragment asks
 * StatisticsSubjectController for report data, then loads the page URL from a successful reply.
 * After that, the page drives the native overlays through the androidJs bridge. The page pulls the
 * report itself by calling getDetailData, which serialises the stored StudentVideoReportVo to JSON
 * and pushes it back into onLoadData. Network tips are refreshed on every connectivity change, and
 * a reload is attempted on reconnect only while the page has not reported onLoadFinish and the
 * fragment is visible.
 */
package com.gardebex.share.android.homework.statistics;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardebex.share.android.bean.app.StudentVideoReportVo;
import com.gardebex.share.android.bean.net.StudentVideoReportJson;
import com.gardebex.share.android.util.DownloadUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;

/**
 * Implements OnClickListener only for the refresh button inside the error layout.
 */
public class VideoSubjectFragment extends BaseFragment implements View.OnClickListener {
    private WebView mWebView;
    private RelativeLayout noContentLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout mLoadingAnim;
    private TextView tipsText;
    private Button noNetBtn;
    /**
     * Page address from the last successful reply; the posted load runnable reads it later, so it
     * must be set before posting.
     */
    private String baseUrl;
    private StatisticsSubjectController controller;
    private static final String TAG = "xsh--->SubjectFragment";
    /**
     * Set once the page calls onLoadFinish and never cleared here, so after that, reconnects no
     * longer trigger initData.
     */
    private boolean isLoadFinsh = false;

    /**
     * Used when the system recreates the fragment; subjectName and classId then come only from the
     * arguments bundle read in onCreateView.
     */
    public VideoSubjectFragment() {
        L.d(TAG, "xsh----> subjectFragment struct");
    }

    private String subjectName;
    private String classId;

    public VideoSubjectFragment(String subjectName, String classId) {
        this.subjectName = subjectName;
        this.classId = classId;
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
        // Arguments overwrite the fields, so both construction paths end with the same values;
        // with no arguments the fields keep what the constructor set, which is null for the
        // no-argument one.
        if (getArguments() != null) {
            subjectName = getArguments().getString("subjectName");
            classId = getArguments().getString("classId");
        }
        // Inflated with a null parent, so layout params on the layout's root tag are not resolved
        // against the container.
        View mView = inflater.inflate(R.layout.fragment_statistic_subject, null);
        // Order matters: initView creates the controller and finds the views that initWebView and
        // initOnclick then use.
        initView(mView);
        initWebView();
        initOnclick();
        return mView;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each lazyLoad call issues a fresh request through initData.
        initData();
    }

    private void initData() {
        // The loading animation shown here is hidden again by getDataResultFailed, or by the page
        // through setIsLoading.
        errorLayout.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.VISIBLE);
        controller.initVideoData(subjectName, classId);
    }

    private void initView(View mView) {
        controller = new StatisticsSubjectController(getActivity());
        // The listener is attached before any request, so replies reach getDataResult or
        // getDataResultFailed.
        controller.setVideoNetRequestListener(videoReportJsonNetRequestListener);
        mWebView = (WebView) mView.findViewById(R.id.fragment_sujbect_webview);
        noContentLayout = (RelativeLayout) mView.findViewById(R.id.tips_none_content_layout);
        errorLayout = (RelativeLayout) mView.findViewById(R.id.tips_net_error_layout);
        mLoadingAnim = (RelativeLayout) mView.findViewById(R.id.load_anim_view);
        tipsText = (TextView) mView.findViewById(R.id.tips_content_id);
        noNetBtn = (Button) mView.findViewById(R.id.click_refresh_id);

        // Matches the tip text and button to the current connection; with no connection the error
        // layout appears at once, without any request being attempted here.
        isNetWorkTips();
        if (!isNetWorkConnect()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initOnclick() {
        noNetBtn.setOnClickListener(this);
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setBlockNetworkImage(false);
        // The cache mode set here is overwritten below in either branch.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote WebView debugging is switched on only for debuggable builds on API 19 and later,
        // where setWebContentsDebuggingEnabled exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        AndroidJSObj androidObs = new AndroidJSObj();
        // Exposed to page scripts as window.androidJs; the page calls its annotated methods to
        // report state and fetch the report.
        mWebView.addJavascriptInterface(androidObs, "androidJs");
        // When DownloadUtil reports availability, the page is fetched fresh through
        // BBKWebViewCilent; otherwise a plain client is used and cached copies are preferred over
        // the network.
        if (DownloadUtil.downloadIsAviable(mActivity)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.setWebViewClient(new BBKWebViewCilent());
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.setWebViewClient(new WebViewClient());
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // Keeps isNetWorkTips from touching views before onCreateView has found them.
        if (getView() != null) {
            isNetWorkTips();
            // Reloads only if the page has not reported onLoadFinish, the connection is back and
            // the fragment is visible; for example, losing and regaining Wi-Fi after a finished
            // load does nothing.
            if (!isLoadFinsh && isNetWorkConnect() && isVisible) {
                L.d(TAG, " 加载视频子项页面数据");
                initData();
            }
        }
    }

    private void getDataResult(StudentVideoReportJson response) {
        // A reply counts only when it both carries data and is marked successful; anything else
        // shows the error layout.
        if (response.getData() != null && response.isSuccess()) {
            baseUrl = response.getData().getUrl();
            // Kept so getDetailData can hand the same report to the page when it asks.
            videoReportVo = response.getData();
            L.d(TAG, " baseUrl==  " + baseUrl);
            if (mWebView != null) {
                // Posted so loadUrl runs on the WebView's thread; the inner null check covers
                // onDestroy clearing mWebView before the runnable runs.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl(baseUrl);
                        }
                    }
                });
            }
        } else {
            getDataResultFailed();
        }
    }

    /**
     * No-content is hidden, so only the error layout with its refresh button remains.
     */
    private void getDataResultFailed() {
        mLoadingAnim.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    private StudentVideoReportVo videoReportVo;

    /**
     * Routes both outcomes of the controller's request into this fragment.
     */
    private NetRequestListener<StudentVideoReportJson> videoReportJsonNetRequestListener = new NetRequestListener<StudentVideoReportJson>() {
        @Override
        public void onSuccess(StudentVideoReportJson response) {
            getDataResult(response);
        }

        @Override
        public void onFailed(String message) {
            getDataResultFailed();
        }
    };

    @Override
    public void onDestroy() {
        // Detached from its parent before destroy; clearing the field makes posted load runnables
        // skip their load.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_refresh_id:
                refreshData();
                break;
        }
    }

    /**
     * Bridge object the page calls into; only the annotated public methods are reachable from
     * scripts, and those that change views post the change to a view.
     */
    class AndroidJSObj {
        public AndroidJSObj() {
        }

        @android.webkit.JavascriptInterface
        public void onLoadFinish() {
            loadFinish();
        }

        @android.webkit.JavascriptInterface
        public void notifyDataEmpty() {  //没有数据
            L.d(TAG, " 没有数据");
            loadNodata();
        }

        @android.webkit.JavascriptInterface
        public void notifyLoadFailed() {  //加载数据失败
            L.d(TAG, " json==  加载数据失败");
            loadDataFailed();
        }

        @android.webkit.JavascriptInterface
        public void setIsLoading(String isShow) {
            isShowLoading(isShow);
        }

        @android.webkit.JavascriptInterface
        public void getDetailData() {
            // Serialises the report stored at the time of the call, using fastjson.
            final String json = JSON.toJSONString(videoReportVo);
            L.d(TAG, " json==  " + json);
            // 网页接口回调不在主线程，切回主线程再操作 WebView
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        // The JSON is spliced in as a literal argument, so onLoadData receives an
                        // object rather than a string.
                        mWebView.loadUrl("javascript:onLoadData(" + json + ")");
                    }
                }
            });
        }
    }

    private void refreshData() {
        // With a connection the button retries; without one it opens Wi-Fi settings, matching the
        // button background chosen in isNetWorkTips.
        if (isNetWorkConnect()) {
            initData();
        } else {
            NetWorkUtils.startWifiSetting(mActivity);
        }
    }

    private void loadFinish() {
        isLoadFinsh = true;
    }

    private void loadNodata() {
        // Posted to the view because bridge calls arrive off the main thread.
        noContentLayout.post(new Runnable() {
            @Override
            public void run() {
                noContentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadDataFailed() {
        errorLayout.post(new Runnable() {
            @Override
            public void run() {
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void isShowLoading(String isShow) {
        // Only the exact string "1" shows the animation; "0", "true" or "" all hide it.
        if (isShow.equals("1")) {
            mLoadingAnim.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingAnim.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mLoadingAnim.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingAnim.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Changes only text and button background; callers decide whether the error layout is visible.
     */
    private void isNetWorkTips() {
        if (isNetWorkConnect()) {
            tipsText.setText(getString(R.string.net_load_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
        } else {
            tipsText.setText(getString(R.string.net_wifi_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        }
    }
}
