package com.gardebex.share.android.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.html5.webview.BBKWebViewCilent;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.NetWorkUtils;

/**
 * Banner的网页（地址在 AppConstant.INTENT_BANNER_DATA_INFO 里），与广告页同一布局
 */
public class BannerWebActivity extends BaseActivity {

    private WebView webView;
    private WebViewJsAccess webViewJsAccess;
    private LoadingAnim bannerLoadingView;

    //网络加载失败布局相关视图
    private RelativeLayout netErrorTipLayout;

    private String bannerUrl;
    private boolean isLoadWeb = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_layout);
        bannerUrl = getIntent().getStringExtra(AppConstant.INTENT_BANNER_DATA_INFO);
        initView();
    }

    private void initView() {
        netErrorTipLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);
        TextView tipContentTv = (TextView) findViewById(R.id.tips_content_id);
        Button clickRefreshBtn = (Button) findViewById(R.id.click_refresh_id);

        tipContentTv.setText("网络连接异常，速速检查一下吧！");
        clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetWorkConnect()) {
                    loadWeb();
                } else {
                    NetWorkUtils.startWifiSetting(BannerWebActivity.this);
                }
            }
        });

        bannerLoadingView = (LoadingAnim) findViewById(R.id.activity_advertisiing_web_loading_id);
        webView = (WebView) findViewById(R.id.advertising_web_view_id);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new BBKWebViewCilent() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                bannerLoadingView.setVisibility(View.GONE);
            }
        });

        webViewJsAccess = new WebViewJsAccess(webView, this, false, null);
        webViewJsAccess.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());

        if (isNetWorkConnect()) {
            loadWeb();
        } else {
            netErrorTipLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadWeb() {
        netErrorTipLayout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
        bannerLoadingView.setVisibility(View.VISIBLE);
        webView.loadUrl(bannerUrl);
        isLoadWeb = true;
    }

    @Override
    public void onBackPressed() {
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
        if (webViewJsAccess != null) {
            webViewJsAccess.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        // 还没加载过网页时，联网后加载
        if (!isLoadWeb && isNetWorkConnect() && webView != null) {
            loadWeb();
        }
    }
}
