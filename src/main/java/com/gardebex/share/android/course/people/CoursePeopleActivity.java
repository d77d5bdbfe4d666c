/*
 * Shows a grid of the users who have taken a course, loading it in pages through
 * CoursePeopleController and switching between a loading view, a no-network tip, a no-data tip and
 * the grid. onCreate builds the controller before the views because the adapter is made from the
 * controller's list. Every onResume then asks for data, which goes to the network only while that
 * list is empty. The controller reports back through the six callbacks in mPraiseWallListener, and
 * pulling up from the grid's end asks for the next page. Avatar taps go from the adapter to this
 * activity and on to the controller.
 */
package com.gardebex.share.android.course.people;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.fengjun.HeaderGridView;

/**
 * 点赞墙界面Activity
 */
public class CoursePeopleActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private CoursePeopleController mPraiseWallController;
    private PullToRefreshGridView gridview;
    private TextView backBtn;
    private CoursePeopleAdapter adapter;
    private LoadingAnim loadingView;
    private RelativeLayout noNetTips; //网络错误的时候显示该界面
    private Button noNetBtn;   //点击重新请求数据按钮
    private TextView tipsText;
    private RelativeLayout noDataTips;

    /**
     * Fires when the user pulls up from the end of the grid, the only pull mode this screen
     * enables. The controller answers through one of the onReqMore callbacks, and each of them
     * ends the refresh animation.
     */
    private PullToRefreshBase.OnRefreshListener<HeaderGridView> refreshListener = new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
        @Override
        public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
            mPraiseWallController.requestDataMore();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check is true, the method returns before the layout, the controller and the
        // views are set up.
        if (isConnectUsb()) {
            return;
        }
        setContentView(R.layout.activity_course_people);
        // Must run before initView, because initGridView builds the adapter from
        // mPraiseWallController.getDatas().
        initMessageController();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the first page is fetched again whenever an
        // earlier attempt left the list empty.
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
    }

    private void requestData() {
        // getDatas creates an empty list on demand and never returns null, so an empty list means
        // no page has loaded yet. Pulling is disabled while the first page loads, so no load-more
        // request can start alongside it.
        if (mPraiseWallController.getDatas() == null || mPraiseWallController.getDatas().size() < 1) {
            mPraiseWallController.requestDataFirstTime();
            loadingView.setVisibility(View.VISIBLE);
            noNetTips.setVisibility(View.INVISIBLE);
            gridview.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // Data is already on hand, so nothing is refetched and only the loading and no-network
            // views are hidden.
            loadingView.setVisibility(View.INVISIBLE);
            noNetTips.setVisibility(View.INVISIBLE);
        }
    }

    private void initMessageController() {
        context = CoursePeopleActivity.this;
        mPraiseWallController = new CoursePeopleController(this, mPraiseWallListener);
        // Reads the course package id and put-away time that go into every later request.
        mPraiseWallController.getIntent(getIntent());
    }

    private void initView() {
        noDataTips = (RelativeLayout) findViewById(R.id.no_data_tips);
        tipsText = (TextView) findViewById(R.id.none_content_tips_main);

        gridview = (PullToRefreshGridView) findViewById(R.id.praise_wall_grid_view);

        backBtn = (TextView) findViewById(R.id.praise_wall_return_id);
        loadingView = (LoadingAnim) findViewById(R.id.all_course_loading_view);
        noNetTips = (RelativeLayout) findViewById(R.id.no_net_tips);
        gridview.setAdapter(adapter);
        backBtn.setOnClickListener(this);

        tipsText.setText("还没有学过该课程的人哦 !  ");

        initGridView();
        noNetBtn = (Button) findViewById(R.id.click_refresh_id);
        noNetBtn.setOnClickListener(this);
    }

    private void initGridView() {
        // The adapter starts with the controller's current list. After the first page arrives the
        // controller holds a new list, so the callbacks pass it in again with setList.
        adapter = new CoursePeopleAdapter(this, mPraiseWallController.getDatas(), new int[]{R.layout.item_praised_user}, ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
        gridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gridview.setScrollingWhileRefreshingEnabled(false);
        gridview.setOnRefreshListener(refreshListener);

        final String realeseMeTip = getResources().getString(R.string.release_me_please);
        final String pullGetMoreTip = getResources().getString(R.string.pull_up_to_get_more);
        final String realeseGetMoreTip = getResources().getString(R.string.release_to_get_more);

        // (true, false) selects the labels of the start loading layout and (false, true) those of
        // the end one. Only the end layout can be reached in PULL_FROM_END mode.
        gridview.getLoadingLayoutProxy(true, false).setPullLabel(realeseMeTip);
        gridview.getLoadingLayoutProxy(true, false).setReleaseLabel(realeseMeTip);
        gridview.getLoadingLayoutProxy(false, true).setPullLabel(pullGetMoreTip);
        gridview.getLoadingLayoutProxy(false, true).setReleaseLabel(realeseGetMoreTip);

        gridview.setAdapter(adapter);
        adapter.setOnCoursePeopleItemClickListener(new OnCoursePeopleItemClickListener() {
            @Override
            public void onCoursePeopleItemClick(int position) {
                mPraiseWallController.onAvatarClick(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_wall_return_id:
                onReturnClick();
                break;
            case R.id.click_refresh_id:
                reloadData();
                break;
        }
    }

    /**
     * Without a connection the user is sent to the Wi-Fi settings instead. With a connection,
     * requestData refetches only if the list is still empty.
     */
    private void reloadData() {
        if (!isNetWorkConnect()) {
            NetWorkUtils.startWifiSetting(this);
        } else {
            requestData();
        }
    }

    private void onReturnClick() {
        // Cancels the controller's outstanding requests, which are tagged with this activity's
        // class name, before closing.
        mPraiseWallController.onActivityDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Receives the controller's results. The load-more outcomes end the pull animation, and the
     * first-load outcomes choose whether the grid, the loading view, the no-network tip or the
     * no-data tip shows.
     */
    CoursePeopleListener mPraiseWallListener = new CoursePeopleListener() {
        @Override
        public void onReqMoreSuccess() {
            gridview.onRefreshComplete();
            adapter.setList(mPraiseWallController.getDatas());
            // Scrolls the inner grid 150 pixels over 2000 ms, so the newly appended rows come into
            // view.
            gridview.getRefreshableView().smoothScrollBy(150, 2000);
        }

        @Override
        public void onReqMoreNoData() {
            gridview.onRefreshComplete();
            T.getInstance(context).s("没有更多内容");
        }

        @Override
        public void onReqMoreFailed() {
            gridview.onRefreshComplete();
        }

        @Override
        public void onReqFirstSuccess() {
            loadingView.setVisibility(View.GONE);
            noNetTips.setVisibility(View.GONE);
            noDataTips.setVisibility(View.GONE);
            // Turns pull-up loading back on after requestData disabled it for the first load.
            gridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            adapter.setList(mPraiseWallController.getDatas());
        }

        @Override
        public void onReqFirstNoData() {
            loadingView.setVisibility(View.GONE);
            noNetTips.setVisibility(View.GONE);
            noDataTips.setVisibility(View.VISIBLE);

            // Pulling stays off, because with an empty list the controller has no cursor to page
            // from.
            gridview.setMode(PullToRefreshBase.Mode.DISABLED);

        }

        @Override
        public void onReqFirstFailed() {
            loadingView.setVisibility(View.GONE);
            // The no-network tip goes with the retry button click_refresh_id, whose click leads to
            // reloadData.
            noNetTips.setVisibility(View.VISIBLE);
            noDataTips.setVisibility(View.GONE);
            gridview.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    };
}
