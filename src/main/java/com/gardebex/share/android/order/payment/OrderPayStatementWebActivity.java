/*
 * Shows the payment agreement page in a WebView, with a loading animation hidden once the page
 * finishes loading. The back button and onDestroy both release the WebView through recycleWebView,
 * which nulls the field so whichever runs second does nothing.
 */
package com.gardebex.share.android.order.payment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.view.LoadingAnim;

/**
 * 付款协议界面
 */
public class OrderPayStatementWebActivity extends BaseActivity implements
        View.OnClickListener {

    private WebView mStatementWebView;
    private Button mBackBtn;
    private LoadingAnim mWebLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_pay_agree_statement);
        initView();
    }

    private void initView(){
        mBackBtn = (Button) findViewById(R.id.order_pay_statement_return_id);
        mWebLoadingView  = (LoadingAnim) findViewById(R.id.statement_web_loading_id);

        mBackBtn.setOnClickListener(this);
        initWebView();
    }

    private void initWebView(){
        mStatementWebView = (WebView) findViewById(R.id.order_pay_statement_webview);
        // JavaScript is turned on before the agreement page is requested.
        mStatementWebView.getSettings().setJavaScriptEnabled(true);
        mStatementWebView.loadUrl("https://203.0.113.10:9080/onlinelessonS/order/getPayContract");

        // The client is set right after loadUrl; only onPageFinished changes the screen, by hiding
        // the loading animation, while onReceivedError just defers to the default behaviour.
        mStatementWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideWebLoadAnim();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    private void hideWebLoadAnim(){
        // The null check covers a missing loading view in the layout.
        if(mWebLoadingView != null) mWebLoadingView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_pay_statement_return_id: onClickBackBtn();
                break;
        }
    }

    private void onClickBackBtn(){
        recycleWebView();
        finish();
    }

    /**
     * Clears child views, destroys the WebView and nulls the field, so the later call from
     * onDestroy after the back button has run is a no-op.
     */
    private void recycleWebView(){
        if(mStatementWebView != null){
            mStatementWebView.removeAllViews(); //移除所有视图集合
            mStatementWebView.destroy();
            mStatementWebView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleWebView();
    }
}
