/*
 * Shows a grid of the users who praised the current user's home page, under a title that carries
 * the count passed in the launching intent. A PraiseWallController is built before the views; it
 * owns the list and the network calls and reports each outcome through the PraiseWallListener held
 * here. That listener toggles the loading animation, the no-data and network-error layouts, and
 * hands the controller's list to the PraiseWallAdapter. The first page is requested on create,
 * from the retry button, or when connectivity returns while isFirstRquest is still true. Later
 * pages come from pulling up at the end of the grid, and tapping an avatar goes through the
 * adapter to the controller, which opens that user's home page.
 */
package com.gardebex.share.android.mine.praise;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.fengjun.HeaderGridView;

/**
 * <br>类描述: 点赞页面
 */
public class PraiseWallActivity extends BaseActivity implements View.OnClickListener {

    // view
    private TextView backBtn;
    /**
     * Pull-to-refresh wrapper around a HeaderGridView; only the pull from the end is enabled, and
     * pulling is disabled outright when the first request yields nothing.
     */
    private PullToRefreshGridView gridview;
    /**
     * Stays null until initGridView runs; it is then built on the controller's list and re-pointed
     * through setList whenever the controller reports new data.
     */
    private PraiseWallAdapter adapter;
    private Button clickRefreshBtn;

    // 无点赞/网络错误tips
    private RelativeLayout noDataTips;
    private TextView tipsText;    // 无数据时的提示文字

    /**
     * Shown by requestData only when offline with a non-zero praiseCount; every first-request
     * callback hides it again.
     */
    private RelativeLayout netErrorTipLayout;
    private LoadingAnim loadingAnim;
    private TextView titleText;

    // 数据
    private PraiseWallController mPraiseWallController;
    /**
     * Parsed in setTitle from the "intent_praise_people" extra and stays 0 when that extra is
     * missing or empty; requestData reads it to pick the no-data tips (0) over the network error
     * when offline.
     */
    private int praiseCount;//头部lv中点赞的人数
    /**
     * Cleared by all three first-request callbacks, after which onNetWorkConnectChanged no longer
     * retries the first page.
     */
    private boolean isFirstRquest=true;//第一次加载中/无数据/无网络只有数据到来后才可以

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isConnectUsb() is true the method returns before setContentView, so no views and no
        // controller exist; the controller null check in onNetWorkConnectChanged keeps that method
        // from acting in this case.
        if(isConnectUsb()){
            return;
        }
        // The controller must exist before initView, because initGridView builds the adapter on
        // its list, and requestData needs the views that initView looks up.
        setContentView(R.layout.activity_praise_wall);

        // 更新控制器
        initMessageController();

        // 初始化界面
        initView();

        // 请求网络数据
        requestData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
    }

 // 请求网络数据
    private void requestData() {
        // 如果网络ok，先显示圈圈，然后加载数据，否则显示界面网络错误界面
        if(isNetWorkConnect()) {
            // The animation stays visible until one of the first-request callbacks hides it.
            loadingAnim.setVisibility(View.VISIBLE);
            mPraiseWallController.requestDataFirstTime();
        } else {
            loadingAnim.setVisibility(View.GONE);
            // Offline with no known praise count (0) shows the no-data tips; any other count shows
            // the network-error layout with its retry button.
            if(praiseCount==0){
                noDataTips.setVisibility(View.VISIBLE);//显示无数据
            }else {
                netErrorTipLayout.setVisibility(View.VISIBLE);//显示网络错误
            }
        }
    }

     // 更新控制器
    private void initMessageController() {
        // mPraiseWallListener is set by a field initializer, so it is already non-null when
        // onCreate reaches this call.
        mPraiseWallController = new PraiseWallController(this, mPraiseWallListener);
    }

    private void initView() {
        noDataTips = (RelativeLayout) findViewById(R.id.no_data_tips);
        tipsText = (TextView) findViewById(R.id.none_content_tips_main);
        gridview = (PullToRefreshGridView) findViewById(R.id.praise_wall_grid_view);
        backBtn = (TextView) findViewById(R.id.praise_wall_return_id);
        titleText = (TextView) findViewById(R.id.praise_wall_title_id);
        loadingAnim = (LoadingAnim) findViewById(R.id.praise_wall_loading_view_id);
        netErrorTipLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);
        // 点点重新加载
        clickRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
        // Connected: restarts the first request. Offline: opens the Wi-Fi settings, and once the
        // network returns onNetWorkConnectChanged retries by itself while isFirstRquest holds.
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetWorkConnect()) {    //网络重新连接，重新积累数据
                    loadingAnim.setVisibility(View.VISIBLE);
                    mPraiseWallController.requestDataFirstTime();
                } else {
                    NetWorkUtils.startWifiSetting(PraiseWallActivity.this);
                }
            }
        });

        // Also fills praiseCount, which requestData reads right after initView returns.
        setTitle();
        gridview.setAdapter(adapter);
        backBtn.setOnClickListener(this);

        //设置文字提示文字
        tipsText.setText("你还没有被点赞过哦 !  ");
        // 拉动刷新更多数据
        initGridView();

    }

    /**
     * With the extra "12" the title becomes "赞我主页的人( 12 )" and praiseCount becomes 12; a missing
     * extra gives "赞我主页的人(  )" and leaves praiseCount at 0. A non-numeric extra makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void setTitle() {
        //点赞总人数
        String praiseStr = getIntent().getStringExtra("intent_praise_people");
        if (!TextUtils.isEmpty(praiseStr)) {
            praiseCount = Integer.valueOf(praiseStr);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String title = "赞我主页的人";
        spannableStringBuilder.append(title);
        spannableStringBuilder.append("( ");
        spannableStringBuilder.append(praiseStr == null ? "" : praiseStr);
        spannableStringBuilder.append(" )");
        // Colors only the first title.length() (6) characters white; the count appended earlier
        // keeps the view's default color, and EXCLUSIVE_INCLUSIVE would extend the color to text
        // later inserted at the span's end.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE),0,title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        titleText.setText(spannableStringBuilder);
    }

    /**
     * <br>功能简述: 初始化GridView
     */
    private void initGridView() {
        // The adapter starts on the same list object the controller holds; because the first
        // successful request replaces that list, the callbacks call setList again.
        adapter = new PraiseWallAdapter(PraiseWallActivity.this,mPraiseWallController.getDatas(),
                new int[]{ R.layout.item_praised_user },
                ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);

        // 设置模式
        gridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置拉动过程中不允许刷新
        gridview.setScrollingWhileRefreshingEnabled(false);

        // 设置刷新监听器
        gridview.setOnRefreshListener(refreshListener);
        String realeseMeTip = getResources().getString(R.string.release_me_please);
        String pullGetMoreTip = getResources().getString(R.string.pull_up_to_get_more);
        String realeseGetMoreTip = getResources().getString(R.string.release_to_get_more);

        // Start-side labels; with Mode.PULL_FROM_END a pull only begins at the end, so the end
        // labels set below are the ones the user sees.
        gridview.getLoadingLayoutProxy(true,false).setPullLabel(realeseMeTip);
        gridview.getLoadingLayoutProxy(true,false).setReleaseLabel(realeseMeTip);
        // 设置底部加载内容时的提示语
        gridview.getLoadingLayoutProxy(false,true).setPullLabel(pullGetMoreTip);
        // 设置底部加载内容的执行提示语
        gridview.getLoadingLayoutProxy(false ,true).setReleaseLabel(realeseGetMoreTip);

        gridview.setAdapter(adapter);

        //被点赞用户信息的点击
        adapter.setOnPraiseWallItemClickListener(new OnPraiseWallItemClickListener() {
            @Override
            public void onPraiseWallItemClick(int position) {
                // The position comes from the adapter's PosOnItemClickListener, and the controller
                // looks it up in its own list.
                mPraiseWallController.onAvatarClick(position);
            }
        });
    }

    //加载更多数据--上拉刷新
    private PullToRefreshBase.OnRefreshListener<HeaderGridView> refreshListener = new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
        @Override
        public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
            // The result comes back through one of the onReqMore callbacks, and each of them calls
            // onRefreshComplete to end the pull.
            mPraiseWallController.requestDataMore();
        }
    };

     // 网络数据监听
    PraiseWallListener mPraiseWallListener = new PraiseWallListener() {
        @Override
        public void onReqMoreSuccess() {
            // Ends the pull, then rebinds the list that requestDataMore has just appended to.
            gridview.onRefreshComplete();
            // 设置数据
            adapter.setList(mPraiseWallController.getDatas());
            // Scrolls 150 pixels over 2000 ms so the newly appended items come into view.
            gridview.getRefreshableView().smoothScrollBy(150, 2000);
        }
        /* 请求更多数据,无数据 */
        @Override
        public void onReqMoreNoData() {
            // These end labels replace the defaults for the rest of the screen's life; nothing
            // resets them, and later pulls still call requestDataMore.
            gridview.getLoadingLayoutProxy(false ,true).setPullLabel("童鞋, 没有更多的内容啦^_^");
            gridview.getLoadingLayoutProxy(false ,true).setReleaseLabel("童鞋, 没有更多的内容啦^_^");
            gridview.onRefreshComplete();
        }
        /* 请求更多数据, 失败*/
        @Override
        public void onReqMoreFailed() {
            // Only ends the pull; the labels and the list stay as they were, so the user can pull
            // again.
            gridview.onRefreshComplete();
        }
        /* 请求第一次数据, 成功*/
        @Override
        public void onReqFirstSuccess() {
            // Hides every overlay and binds the list the controller has just taken from the
            // response.
            isFirstRquest=false;
            loadingAnim.setVisibility(View.GONE);
            noDataTips.setVisibility(View.GONE);
            netErrorTipLayout.setVisibility(View.GONE);
            adapter.setList(mPraiseWallController.getDatas());
        }
        /* 请求第一次数据, 无数据*/
        @Override
        public void onReqFirstNoData() {
            // Disabling the mode removes the load-more pull after an empty first page.
            isFirstRquest=false;
            loadingAnim.setVisibility(View.GONE);
            noDataTips.setVisibility(View.VISIBLE);
            netErrorTipLayout.setVisibility(View.GONE);
            gridview.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        /* 请求第一次数据, 失败*/
        @Override
        public void onReqFirstFailed() {
            // Shows the same no-data tips as onReqFirstNoData rather than netErrorTipLayout, and
            // also disables pulling.
            isFirstRquest=false;

            loadingAnim.setVisibility(View.GONE);
            noDataTips.setVisibility(View.VISIBLE);
            netErrorTipLayout.setVisibility(View.GONE);
            gridview.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.praise_wall_return_id:
                onReturnClick();
                break;
            default:
        }
    }

    private void onReturnClick(){
        // Cancels requests still pending under the controller's tag before finishing; the back-key
        // path below finishes without this cancel.
        mPraiseWallController.onActivityDestroy();
        exitActivity();
    }



    private void exitActivity(){
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitActivity();
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // 如果网络ok，并且加载页面之前无网络
        if(isNetWorkConnect() && isFirstRquest && mPraiseWallController!=null) {
            loadingAnim.setVisibility(View.VISIBLE);
            mPraiseWallController.requestDataFirstTime();
        }

    }


}
