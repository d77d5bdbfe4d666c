/*
 * Shows one advertisement in a WebView, chosen either by an id passed in the launching Intent or,
 * with no id, as the first cached ad that has not yet been used and whose date window contains the
 * current time. onCreate picks the ad, records it as a message the first time it appears, then
 * builds the views and starts loading the ad's content URL. The WebView client records errors
 * raised while a load is still in progress, and onPageFinished uses that status to show either the
 * page or the network-error layout. Later network changes or a tap on the refresh button reload
 * the page until one load has been shown.
 */
package com.gardebex.share.android.advertising;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.html5.webview.BBKWebViewCilent;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.banner.WebViewJsAccess;
import com.gardebex.share.android.banner.WebViewJsAccessListener;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.PortalPojo;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;

import java.util.List;

/**
 * 广告页面
 */

public class AdvertisingActivity extends BaseActivity {

    /**
     * Page host; its JavaScript bridge gets back presses, lifecycle calls and network state
     * forwarded from this activity.
     */
    private WebView webView;
    private WebSettings webSettings;
    private WebViewJsAccess webViewJsAccess;

    private LoadingAnim bannerLoadingView;
    /**
     * Cached connectivity, read in onCreate before initView uses it and refreshed on every network
     * change.
     */
    private boolean isNetWorkConnect = false;

    //网络加载失败布局相关视图
    private RelativeLayout netErrorTipLayout;
    private TextView tipContentTv;
    private Button clickRefreshBtn;

    /**
     * Null when no ad qualifies; initWebView then skips setup and loads nothing.
     */
    private PortalPojo advertisingData;
    /**
     * Becomes true once the page is shown for a load, either at start while connected or after an
     * error-free finish; from then on, network changes no longer swap the page and error views.
     */
    private boolean isLoadWeb = false;
    /**
     * While false, errors for the current load are recorded into webViewLoadStatus.
     */
    private boolean isPageFinish = false;
    /**
     * 0 means no error was seen for the current load; otherwise it holds an HTTP status such as
     * 404 or a negative WebView error code.
     */
    private int webViewLoadStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // advertisingData and isNetWorkConnect must both be set before initView, which reads them
        // to build the WebView and choose the visible layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_layout);
        isNetWorkConnect = isNetWorkConnect();
        // finish() in here does not stop onCreate, so initView still runs with a null ad.
        initAdvertisingMsg();
        initView();
    }

    private void initAdvertisingMsg() {
        // With no id this is the automatic popup path; with an id the user opened a specific ad.
        String advertisingId = getIntent().getStringExtra("intent_advertising_id");

        if(TextUtils.isEmpty(advertisingId)) { //意味应该弹出的广告
            advertisingData = AdvertisingDataUtil.getCurShowAdvertisingData(this, AppManager.getAccountId(this));
            if(advertisingData == null) {
                finish();
            } else {
                // getAdvertisingIds returns an empty list rather than null when nothing is stored.
                List<String> curIds = AdvertisingPreferences.getAdvertisingIds(this);

                if(curIds == null || curIds.isEmpty()) {
                    AdvertisingMessage.saveAdvertisingMsg(this, advertisingData);
                    return ;
                }

                // Ids are compared as strings, so an ad with id 12 matches the stored entry "12";
                // a match means the message was already saved, so no duplicate is written.
                for(String curId : curIds) {
                    if(curId.equals(advertisingData.getId() +"")) {
                        return;
                    }
                }

                //保存广告消息
                AdvertisingMessage.saveAdvertisingMsg(this, advertisingData);
            }

        } else { //指定了广告id，打开此广告
            // Returns null when the id is not in the cached list, and the user is then told the ad
            // is no longer available.
            advertisingData = AdvertisingDataUtil.getSingleAdvertisingData(this, AppManager.getAccountId(this), advertisingId);

            if(advertisingData == null) { //广告列表里没有此广告，应该是下架了
                T.getInstance(this).s("此广告已下架！");
                finish();
            }
        }

    }

    private void initView() {

        netErrorTipLayout = (RelativeLayout)findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView)findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button)findViewById(R.id.click_refresh_id);

        // The error layout text and button look are set in code, so the shared layout resource can
        // be reused.
        tipContentTv.setText("网络连接异常，速速检查一下吧！");
        clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);

        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connected: reload now. Offline: open Wi-Fi settings so the user can connect.
                if(isNetWorkConnect()) {
                    refresh();
                } else {
                    NetWorkUtils.startWifiSetting(AdvertisingActivity.this);
                }
            }
        });

        bannerLoadingView = (LoadingAnim)findViewById(R.id.activity_advertisiing_web_loading_id);
        // Shown until the first onPageFinished hides it, whether the load succeeded or failed.
        bannerLoadingView.setVisibility(View.VISIBLE);

        webView = (WebView)findViewById(R.id.advertising_web_view_id);

        // initWebView always starts loading when an ad exists, even offline; an offline load fails
        // and onPageFinished then shows the error layout.
        initWebView();

        //默认联网的时候，显示webview。非联网的时候，显示失败的布局。
        if(isNetWorkConnect) {
            netErrorTipLayout.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);

            isLoadWeb = true;
        } else {
            netErrorTipLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
        }
    }

    public void refresh() {
        if (webView != null) {
            // Clears the previous load's result so the next onPageFinished judges only errors from
            // this reload.
            webViewLoadStatus = 0;
            isPageFinish = false;
            // The timers are paused, then resumed after a 200 ms sleep on the calling thread,
            // before the reload.
            webView.pauseTimers();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                L.e(e.toString());
            }
            webView.resumeTimers();
            webView.reload();
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {

        if(advertisingData == null) {
            return;
        }

        webSettings = webView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript is needed by the WebViewJsAccess bridge created below.
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Given the initial Wi-Fi and mobile state at once; later changes arrive via
        // onNetWorkConnectChanged.
        webViewJsAccess = new WebViewJsAccess(webView, this, true, null);
        webViewJsAccess.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());

        webViewJsAccess.setWebViewJsAccessListener(new WebViewJsAccessListener() {

            @Override
            public void onReady() {

            }

            @Override
            public void startActivityEnd() {
                // The bridge calls this after it has opened another activity, so the ad page
                // closes behind it.
                AdvertisingActivity.this.finish();
            }
        });

        webView.setInitialScale(100);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new BBKWebViewCilent(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reset by refresh(), so only errors raised before a load finishes affect
                // webViewLoadStatus. Errors after it finishes are ignored.
                isPageFinish = true;
                L.d("wangwu==onPageFinished==");
                hideProgressDialog();

                // Only an error-free load shows the page and sets isLoadWeb; any recorded error
                // keeps the error layout visible, so a reload can still be triggered.
                if(webViewLoadStatus == 0) {
                    netErrorTipLayout.setVisibility(View.INVISIBLE);
                    webView.setVisibility(View.VISIBLE);

                    isLoadWeb = true;
                } else {
                    netErrorTipLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only main-frame HTTP errors count, so a failing image or script request does not
                // mark the page as failed.
                if(!isPageFinish && request.isForMainFrame()) {
                    webViewLoadStatus = errorResponse.getStatusCode();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(!isPageFinish) {
                    // getErrorCode exists only from API 23, so on older devices network errors are
                    // not recorded and the page view is shown. There is no main-frame check here,
                    // so a failing sub-resource also marks the load as failed.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        webViewLoadStatus = error.getErrorCode();
                        L.d("zhaoliu", " =onReceivedError=getErrorCode="+ webViewLoadStatus);
                    }
                }
            }

        });

        webView.loadUrl(advertisingData.getContent());
    }

    private void hideProgressDialog() {
        if (bannerLoadingView != null) {
            bannerLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The bridge gets the first chance to consume back, for example for in-page navigation;
        // the activity closes only when it declines.
        if (webViewJsAccess == null || !webViewJsAccess.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewJsAccess != null) {
            webViewJsAccess.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewJsAccess != null) {
            webViewJsAccess.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewJsAccess != null) {
            webViewJsAccess.onDestroy();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this, Color.TRANSPARENT, true);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);

        // Forwarded so page scripts can react to connectivity changes.
        if (webViewJsAccess != null) {
            webViewJsAccess.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }

        isNetWorkConnect = isNetWorkConnect();

        // Before the first shown load, regaining the network hides the error layout and reloads;
        // losing it shows the error layout. After isLoadWeb is true, both branches are skipped.
        if (!isLoadWeb && isNetWorkConnect) {

            if(netErrorTipLayout != null) {
                netErrorTipLayout.setVisibility(View.INVISIBLE);
            }

            if(webView != null) {
                webView.setVisibility(View.VISIBLE);
                refresh();
                isLoadWeb = true;
            }

        } else if(!isLoadWeb) {
            if(netErrorTipLayout != null) {
                netErrorTipLayout.setVisibility(View.VISIBLE);
            }

            if(webView != null) {
                webView.setVisibility(View.INVISIBLE);
            }
        }

    }

}
