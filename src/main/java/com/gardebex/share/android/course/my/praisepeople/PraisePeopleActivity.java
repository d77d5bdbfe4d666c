/*
 * Shows the people who praised something: PraisePeopleController fetches the data, and
 * PraisePeopleAdapter renders it in a pull-to-refresh list. The controller reports results through
 * praisePeopleControllerListener; getPraisePeopleData then hands the list to the adapter, updates
 * the footer labels and switches between the loading, list, empty and network-error views. Row and
 * praise taps come back from the adapter through praisePeopleAdapterListener and are passed on to
 * the controller. isCanPullUpToRefresh, taken from the latest result, decides whether a pull-up
 * requests another page. Destroy, network-change and activity-result events are also passed to the
 * controller.
 */
package com.gardebex.share.android.course.my.praisepeople;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.util.ParabolaAnimHelper;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 点赞人列表界面
 *
 */

public class PraisePeopleActivity extends BaseActivity implements View.OnClickListener{
    private TextView backTv;
    private LoadingAnim loadingView;
    private RelativeLayout noneContentTipLayout;
    private TextView noneContentTipTv;
    private PraisePeopleController praisePeopleController;
    private PraisePeopleControllerListener praisePeopleControllerListener;
    private PraisePeopleAdapter praisePeopleAdapter;
    private PraisePeopleAdapterListener praisePeopleAdapterListener;
    /**
     * Duration in milliseconds of the smoothScrollBy that runs after a load-more page arrives;
     * with SCROLL_DISTANCE the list moves 250 pixels over 3 seconds.
     */
    private static final int SMOOTH_TIME = 3000;
    /**
     * Delay in milliseconds before refreshComplete ends the pull-to-refresh state.
     */
    private static final int REFRESH_TIME = 100;
    private static final int SCROLL_DISTANCE = 250;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Copied from each controller result by setPullUpToRefreshViewLabel. It stays false until the
     * first result, so a pull-up before any data only ends the refresh.
     */
    private boolean isCanPullUpToRefresh = false;
    private RelativeLayout netErrorTipLayout;
    private Button clickRefreshBtn;
    private TextView tipContentTv;
    private ImageView animPraiseImg;
    private ParabolaAnimHelper parabolaAnimHelper;
    /**
     * Read once in initParabolaAnim and passed to every playParabolaAnim call.
     */
    private int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_people);
        // Order matters. initView creates parabolaAnimHelper and the adapter before
        // initParabolaAnim configures the helper. The controller must exist before initData calls
        // requestPraisePeopleData. The adapter listener only reaches praisePeopleController when a
        // tap happens, so it can be built first.
        initView();
        initParabolaAnim();
        initPraisePeopleController();
        initData();
    }

    private void initParabolaAnim() {
        parabolaAnimHelper.enableAlphaAnim(1F, 0F);
        parabolaAnimHelper.enableRotationAnim(360F, 330F);
        parabolaAnimHelper.enableScaleAnim(1F, 1.5F);
        // When the flight ends, animPraiseImg is hidden again so the flying icon does not stay on
        // screen.
        parabolaAnimHelper.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animPraiseImg.setVisibility(View.INVISIBLE);
            }
        });
        statusBarHeight = StatusBarUtil.getRealStatusHeight(this);
    }

    /**
     * The single shared animPraiseImg is flown from the on-screen location of startLocation, using
     * statusBarHeight to adjust the vertical position.
     */
    protected void playPraiseAnimtion(View startLocation, int position){
        parabolaAnimHelper.playParabolaAnim(animPraiseImg, startLocation, statusBarHeight);
    }

    private void initView() {
        parabolaAnimHelper = new ParabolaAnimHelper();

        backTv = (TextView) findViewById(R.id.praise_people_back_id);
        backTv.setOnClickListener(this);

        loadingView = (LoadingAnim) findViewById(R.id.praise_people_loading_view_id);

        noneContentTipLayout = (RelativeLayout) findViewById(R.id.tips_none_content_layout);
        noneContentTipTv = (TextView) findViewById(R.id.none_content_tips_main);

        animPraiseImg = (ImageView) findViewById(R.id.praise_people_anim_praise_img);

        noneContentTipTv.setText(getResources().getString(R.string.none_praise_people_tip));

        netErrorTipLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView) findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
        // Retry button on the network-error view: it reloads from scratch when connected,
        // otherwise it opens the Wi-Fi settings.
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetWorkConnect()) {
                    initData();
                } else {
                    NetWorkUtils.startWifiSetting(PraisePeopleActivity.this);
                }
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.praise_people_list_view_id);
        initListView();
    }

    private void initListView() {
        //设置刷新监听
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });

        initPraisePeopleAdapterListener();
        praisePeopleAdapter = new PraisePeopleAdapter(this, praisePeopleAdapterListener);

        // getRefreshableView returns the inner ListView, which holds the adapter and is scrolled
        // after a load-more.
        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);//不显示越界阴影

        // getLoadingLayoutProxy(false, true) targets only the footer. Its icon and labels are
        // blanked here, and setPullUpToRefreshViewLabel fills the labels in once a result says
        // whether more data exists.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(new BitmapDrawable());
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        // getLoadingLayoutProxy(true, false) targets only the header.
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_to_refresh));
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));
        // BOTH enables pull-down and pull-up. With scrolling disabled during a refresh, the list
        // cannot move while a request or delayed completion is pending.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        pullToRefreshListView.setHideHeaderEver(true);
        listView.setAdapter(praisePeopleAdapter);
    }

    /**
     * A pull-up asks for the next page (argument true) only when the last result allowed it.
     * Otherwise the footer just collapses after REFRESH_TIME.
     */
    private void loadMoreData() {
        if (isCanPullUpToRefresh) {
            praisePeopleController.requestPraisePeopleData(true);
        } else {
            refreshComplete();
        }
    }

    private void initPraisePeopleAdapterListener() {
        praisePeopleAdapterListener = new PraisePeopleAdapterListener() {
            @Override
            public void onClickPraisePeopleItem(int position) {
                //进入个人主页
                praisePeopleController.enterPersonalDetail(position);
            }

            @Override
            public void onClickPraise(View v, int position) {
                clickPraise(v, position);
            }
        };
    }

    /**
     * The controller can stop the tap twice: when the row cannot be praised, or when
     * tipClickPraise returns true. The animation starts before the controller records the praise.
     */
    private void clickPraise(View v, int position) {
        if(!praisePeopleController.isCanPraise(position)){
            return;
        }

        if (praisePeopleController.tipClickPraise()) {
            return;
        }

        playPraiseAnimtion(v, position);
        praisePeopleController.onClickPraise(position);
    }

    private void refreshComplete() {
        //延迟结束刷新状态
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }

    private void initPraisePeopleController() {
        praisePeopleControllerListener = new PraisePeopleControllerListener() {

            @Override
            public void onGetPraisePeopleData(List<RankingPojo> rankingPojos, int status, boolean isCanPullUpToRefresh, boolean isLoadMoreData) {
                getPraisePeopleData(rankingPojos, status, isCanPullUpToRefresh, isLoadMoreData);
            }

            @Override
            public void notifyDataSetChanged() {
                praisePeopleAdapter.notifyDataSetChanged();
            }
        };
        // The controller calls back into this listener for every data request, first page or later
        // page.
        praisePeopleController = new PraisePeopleController(this, praisePeopleControllerListener);
    }

    /**
     * On a no-data success only the footer label and the paging flag change, and the current list
     * stays. On a data success the adapter list is replaced, and for a load-more the list scrolls
     * down 250 px to reveal new rows. Any other status leaves the list as it is. The loading view
     * is always dismissed at the end.
     */
    private void getPraisePeopleData(List<RankingPojo> rankingPojos, int status, boolean isCanPullUpToRefresh, boolean isLoadMoreData) {
        if (status == PraisePeopleController.GET_PRAISE_PEOPLE_NO_DATA_SUCCESS) {
            setPullUpToRefreshViewLabel(isCanPullUpToRefresh);
        } else if (PraisePeopleController.GET_PRAISE_PEOPLE_DATA_SUCCESS == status) {
            praisePeopleAdapter.setList(rankingPojos);
            setPullUpToRefreshViewLabel(isCanPullUpToRefresh);

            if (isLoadMoreData) {
                pullToRefreshListView.getRefreshableView().smoothScrollBy(SCROLL_DISTANCE, SMOOTH_TIME);
            }
        }
        setViewIsLoading(false);
    }

    /**
     * Stores the paging flag and sets the footer text to match: a "pull/release to get more"
     * prompt when more pages exist, otherwise the no-more-content tip for both labels.
     */
    private void setPullUpToRefreshViewLabel(boolean isCanPullUpToRefresh) {
        this.isCanPullUpToRefresh = isCanPullUpToRefresh;
        if (this.isCanPullUpToRefresh) {
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));
        } else {
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
        }
    }

    /**
     * Starts a first-page load (argument false) with the spinner showing. Used at startup and by
     * the retry button.
     */
    private void initData() {
        setViewIsLoading(true);
        praisePeopleController.requestPraisePeopleData(false);
    }

    /**
     * Always ends any pending refresh first. While loading, the list is INVISIBLE rather than
     * GONE, so it keeps its layout under the spinner. Afterwards the list shows if the controller
     * has any praise people; otherwise the empty tip shows when connected and the network-error
     * tip when not.
     */
    private void setViewIsLoading(boolean isLoading) {
        refreshComplete();
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            if (praisePeopleController.isExistPraisePeople()) {
                noneContentTipLayout.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            } else {
                pullToRefreshListView.setVisibility(View.GONE);
                if (isNetWorkConnect()) {
                    noneContentTipLayout.setVisibility(View.VISIBLE);
                    netErrorTipLayout.setVisibility(View.GONE);
                } else {
                    noneContentTipLayout.setVisibility(View.GONE);
                    netErrorTipLayout.setVisibility(View.VISIBLE);

                    if (isNetWorkConnect()) {
                        tipContentTv.setText("网络又调皮啦，没法愉快的学习了...");
                        clickRefreshBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
                    } else {
                        tipContentTv.setText("网络连接异常，速速检查一下吧！");
                        clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.praise_people_back_id == v.getId()){
            exitActivity();
        }
    }

    private void exitActivity() {
        // The controller is told in onDestroy, after the activity finishes.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (praisePeopleController != null) {
            // Lets the controller release its work before the activity's own teardown.
            praisePeopleController.onActivityDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onNetWorkConnectChanged(boolean wifi, boolean mobile) {
        super.onNetWorkConnectChanged(wifi, mobile);

        if (praisePeopleController != null) {
            // The base class handles the change first, then the controller is told the new Wi-Fi
            // and mobile state.
            praisePeopleController.onNetWorkConnectChanged(wifi, mobile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(praisePeopleController != null){
            // The result is passed on after the base class handles it; the null check covers
            // results that arrive before the controller is built.
            praisePeopleController.onActivityResult(requestCode, resultCode, data);
        }
    }
}
