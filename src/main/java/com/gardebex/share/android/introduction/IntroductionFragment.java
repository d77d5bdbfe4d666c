/*
 * Shows the handout for the current video as HTML in a pull-to-refresh WebView, with loading,
 * network-error and no-content layouts around it. requestIntroduction clears the current content,
 * shows the loading view and asks IntroductionController for data. The controller's callbacks load
 * any HTML and then call setViewIsLoading(false, ...), which picks the visible layout from whether
 * content exists, whether the server reported bare success, and the connection state. Requests are
 * made when the view is created while visible, on lazyLoad, when the video changes while visible,
 * from the refresh button, and on reconnect while no content is held. A pull-down also sends a
 * request once the five-second throttle has passed.
 */
package com.gardebex.share.android.introduction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.html5.webview.BBKWebViewCilent;
import com.gardebex.share.android.R;
import com.gardebex.share.android.banner.WebViewJsAccess;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.ClientVideoIntroduction;
import com.gardebex.share.android.util.DownloadUtil;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * Lint is suppressed because data comes in through a constructor with arguments, which the system
 * does not call when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class IntroductionFragment extends BaseFragment {

    private RelativeLayout rootFragmentLayout = null;
    private IntroductionFragmentListener introductionFragmentListener;
    private IntroductionController introductionController;
    private String introductionTitle;
    private String introductionContent;
    private String coursePackageId;
    private String videoId;
    private LoadingAnim loadingView;
    private RelativeLayout netErrorTipLayout;
    private TextView tipContentTv;
    private Button clickRefreshBtn;
    private RelativeLayout noneContentTipLayout;
    private ImageView noneContentTipIv;
    private TextView noneContentSecondaryTipTv;
    private TextView noneContentMainTipTv;
    private PullToRefreshWebView introductionWebView;
    private WebViewJsAccess webViewJsAccess;
    private WebSettings webSettings;
    /**
     * Milliseconds of the last successful fetch, or of construction; compared against UPDATE_TIME
     * to throttle pull-down refreshes.
     */
    private long updateTime;
    private static final long UPDATE_TIME = 5*1000L;

    /**
     * Used when the system recreates the fragment, which leaves coursePackageId, videoId and the
     * listener null; it sets isNeedFinish for BaseFragment.
     */
    public IntroductionFragment() {
        isNeedFinish = true;
    }

    public IntroductionFragment(String coursePackageId, String videoId, IntroductionFragmentListener introductionFragmentListener) {
        this.introductionFragmentListener = introductionFragmentListener;
        this.coursePackageId = coursePackageId;
        this.videoId = videoId;
        updateTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nowhere to attach the layout, so a blank placeholder is
        // returned and nothing else is set up.
        if (container == null) {
            return new View(getActivity());
        }
        if( hasNeedFinish() ){
            return new View(getActivity());
        }
        introductionTitle = getResources().getString(R.string.play_tab_handouts );
        // The controller comes first because requestIntroduction does nothing while it is null;
        // initView must also run before any request, since setViewIsLoading touches the views it
        // finds.
        initIntroductionController();
        initView(container);
        if( isVisible ){
            requestIntroduction();
        }
        return rootFragmentLayout;
    }

    private void initIntroductionController() {
        introductionController = new IntroductionController(getActivity(), new IntroductionListener() {
            @Override
            public void onGetIntroduceSuccess(ClientVideoIntroduction introductionData) {
                // Resetting updateTime starts the five-second window in which pull-down refreshes
                // are ignored.
                updateTime = System.currentTimeMillis();
                setIntroductionContent(introductionData);
            }

            @Override
            public void onGetIntroduceFailed() {
                // A false tip flag with no content selects the network-error layout.
                setViewIsLoading(false,false);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onGetSuccess() {  //后台只返回了success，没有返回数据
                // With a connection this shows the no-content tip; without one it shows the
                // network-error layout.
                setViewIsLoading(false,isNetWorkConnect());
            }
        });
    }

    private void initView(ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        //控件初始化
        rootFragmentLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_play_introduction, container,false);
        loadingView = (LoadingAnim)rootFragmentLayout.findViewById(R.id.introduction_loading_view);

        netErrorTipLayout = (RelativeLayout) rootFragmentLayout.findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView) rootFragmentLayout.findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button) rootFragmentLayout.findViewById(R.id.click_refresh_id);
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isNetWorkConnect() ) {
                    requestIntroduction();
                } else {
                    NetWorkUtils.startWifiSetting(getActivity());
                }
            }
        });

        noneContentTipLayout = (RelativeLayout) rootFragmentLayout.findViewById(R.id.tips_none_content_layout);
        noneContentTipIv = (ImageView) rootFragmentLayout.findViewById(R.id.none_content_tips_image);
        noneContentTipIv.setBackgroundResource(R.drawable.introduction_none_content_tip_icon);
        noneContentMainTipTv = (TextView) rootFragmentLayout.findViewById(R.id.none_content_tips_main);
        noneContentMainTipTv.setText(R.string.introduction_in_development_tip);
        noneContentSecondaryTipTv = (TextView) rootFragmentLayout.findViewById(R.id.none_content_tips_secondary);
        noneContentSecondaryTipTv.setText(R.string.introduction_in_development_second_tip);


        introductionWebView = (PullToRefreshWebView) rootFragmentLayout.findViewById(R.id.introduction_webview_id);


        initWebView();

    }

    @SuppressWarnings("WeakerAccess")
    private void initWebView() {
        // Settings go on the inner WebView held by the pull-to-refresh wrapper.
        WebView webview = introductionWebView.getRefreshableView();
        webview.setFocusable(false);
        webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // When DownloadUtil reports availability, content is fetched fresh through
        // BBKWebViewCilent; otherwise a plain client is used and cached copies are preferred.
        if (DownloadUtil.downloadIsAviable(mActivity)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.setWebViewClient(new BBKWebViewCilent());
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webview.setWebViewClient(new WebViewClient());
        }

        // The bridge helper is told the current connection at once; later changes are forwarded
        // from onNetWorkConnectChanged.
        webViewJsAccess = new WebViewJsAccess(webview, getActivity(), false, null);
        webViewJsAccess.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());

        introductionWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pulls within five seconds of the last update only close the header: a pull 3200
                // ms after a fetch skips the request, while one at 6000 ms sends it. Math.abs
                // means a clock set backwards yields a large gap, which allows the refresh.
                if( Math.abs( System.currentTimeMillis()-updateTime ) < UPDATE_TIME ){
                    L.d("刷新时间"+(System.currentTimeMillis()-updateTime)+"ms 小于"+UPDATE_TIME+"ms");
                    refreshComplete();
                }else{
                    // Calls the controller directly, so the current content stays visible; the
                    // header closes when setViewIsLoading(false, ...) runs from the callback.
                    introductionController.requestIntroduceData(coursePackageId, videoId);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pull-up never loads anything; its gesture is only closed.
                refreshComplete();
            }
        });
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming long presses stops the WebView's default long-press handling, such as
                // text selection.
                return true;
            }
        });

        introductionWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        introductionWebView.setMode(PullToRefreshBase.Mode.BOTH);
        introductionWebView.setScrollingWhileRefreshingEnabled(false);
        introductionWebView.setHideFooterEver(true);
        introductionWebView.setPullFlag(true,false);

        introductionWebView.getLoadingLayoutProxy(true,false).setPullLabel(getString(R.string.pull_down_to_refresh));
        introductionWebView.getLoadingLayoutProxy(true,false).setReleaseLabel(getString(R.string.release_to_refresh));

        // The end-side loading layout gets an empty drawable and empty labels, so nothing shows
        // there while pulling up.
        introductionWebView.getLoadingLayoutProxy(false,true).setLoadingDrawable(new BitmapDrawable());
        introductionWebView.getLoadingLayoutProxy(false,true).setPullLabel("");
        introductionWebView.getLoadingLayoutProxy(false,true).setReleaseLabel("");
        introductionWebView.getLoadingLayoutProxy(false,true).setRefreshingLabel("");
    }

    @SuppressWarnings("WeakerAccess")
    private void refreshComplete() {
        // Closed after 100 ms through a Handler on the calling thread's looper; the null check
        // covers onDestroy having cleared the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if( introductionWebView !=null ) {
                    introductionWebView.onRefreshComplete();
                }
            }
        }, 100);
    }

    @SuppressWarnings("WeakerAccess")
    private void setViewIsLoading(boolean isLoading,boolean isNeedNoneContentTip) {
        // Before initView or after onDestroy, only the refresh header is closed.
        if( introductionWebView ==null ){
            refreshComplete();
            return;
        }
        if( noneContentMainTipTv!=null ){
            // The main tip becomes none_introduction_tip followed by the tab title, replacing the
            // in-development text set in initView.
            noneContentMainTipTv.setText(getString(R.string.none_introduction_tip)+ introductionTitle);
        }
        if (isLoading) {
            introductionWebView.setVisibility(View.GONE);
            noneContentTipLayout.setVisibility(View.GONE);
            netErrorTipLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            refreshComplete();
            loadingView.setVisibility(View.GONE);
            if( introductionFragmentListener!=null ) {
                introductionFragmentListener.updateTabTitle(introductionTitle);
            }
            // With no content, a false tip flag shows the network-error layout, whose text and
            // button match the connection, and a true flag shows the no-content tip. With content,
            // the WebView is shown.
            if( introductionContent ==null ) {
                if( !isNeedNoneContentTip ) {
                    if( isNetWorkConnect() ) {
                        tipContentTv.setText(getString(R.string.net_load_error_tip));
                        clickRefreshBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
                    }else{
                        tipContentTv.setText(getString(R.string.net_wifi_error_tip));
                        clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                    }
                    noneContentTipLayout.setVisibility(View.GONE);
                    introductionWebView.setVisibility(View.GONE);
                    netErrorTipLayout.setVisibility(View.VISIBLE);
                }else{
                    noneContentTipLayout.setVisibility(View.VISIBLE);
                    noneContentSecondaryTipTv.setVisibility(View.VISIBLE);
                    introductionWebView.setVisibility(View.GONE);
                    netErrorTipLayout.setVisibility(View.GONE);
                }
            }else{
                noneContentTipLayout.setVisibility(View.GONE);
                introductionWebView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when the video changes; while hidden it sets isFirstLoad for BaseFragment instead of
     * requesting, which also stops onNetWorkConnectChanged from requesting.
     */
    public void setVideoIntroduction(String coursePackageId, String videoId ) {
        this.coursePackageId = coursePackageId;
        this.videoId = videoId;
        if( isVisible ){
            requestIntroduction();
        }else{
            isFirstLoad = true;
        }
    }

    @SuppressWarnings("deprecation")
    private void requestIntroduction() {
        // Cleared first, so a failed reply shows the error layout rather than stale HTML, and a
        // reconnect during loading sees no content.
        introductionContent =null;
        // Before the controller exists, this call only clears the content.
        if (introductionController != null) {
            setViewIsLoading(true,isNetWorkConnect());
            introductionController.requestIntroduceData(coursePackageId, videoId);
        }
    }

    @SuppressWarnings("deprecation")
    private void setIntroductionContent(ClientVideoIntroduction introductionData) {
        // Skipped once the fragment is detached, since getResources would then throw.
        if (getActivity() == null) {
            return;
        }

        // Handout text takes priority over introduction text: sheetsContent "" with introduction
        // "<p>x</p>" loads the introduction, and both empty leave content null.
        if( ( introductionData.sheetsContent !=null )&&( introductionData.sheetsContent.length()>0 ) ) {
            introductionContent = introductionData.sheetsContent;
            introductionTitle = getResources().getString(R.string.play_tab_handouts );
        }else{
            if( ( introductionData.introduction !=null )&&( introductionData.introduction.length()>0 ) ) {
                introductionContent = introductionData.introduction;
                introductionTitle = getResources().getString(R.string.play_tab_handouts);
            }else{
                introductionContent = null;
                introductionTitle = getResources().getString(R.string.play_tab_handouts);
            }
        }

        if (introductionWebView != null && introductionContent!=null) {
            // Loaded as an HTML string with a null base URL, so relative links in it have no base
            // to resolve against.
            introductionWebView.getRefreshableView().loadDataWithBaseURL(null, introductionContent, "text/html", "utf-8", null);
        }
        // Runs even without content; with a connection that shows the no-content tip.
        setViewIsLoading(false,isNetWorkConnect());
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webViewJsAccess!=null){
            webViewJsAccess.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(webViewJsAccess!=null){
            webViewJsAccess.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the inner WebView; clearing the wrapper field sends later callbacks into their
        // null branches.
        if (introductionWebView != null) {
            WebView webview = introductionWebView.getRefreshableView();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.removeAllViews();
            webview.destroy();
            introductionWebView = null;
        }
        introductionContent =null;
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        requestIntroduction();
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnect, boolean isMobileConnect) {
        super.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        // Refetches on reconnect only while visible, not waiting on a first load, and holding no
        // content; content that has loaded is not refetched.
        if (isNetWorkConnect() && isVisible && !isFirstLoad && introductionContent == null) {
            requestIntroduction();
        }
        if(webViewJsAccess!=null){
            webViewJsAccess.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
    }

}
