/*
 * Shows the signed-in user's past evaluation records in a pull-to-refresh list and reacts to a
 * PretestRecordController that fetches them. The controller reports back through the mListener
 * callbacks, and each callback sets the three overlays: the loading animation, the empty-content
 * tip and the network-error tip. Tapping a row shows loading and asks the controller for
 * recommended courses for that record. On success the controller itself opens the result screen. A
 * network reconnect reloads the list only if no list has been stored yet.
 */
package com.gardebex.share.android.pretest.record;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.PosOnItemClickListener;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 描述:  评测记录界面
 */
public class PretestRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgReturn;
    private PullToRefreshListView mListView;
    private PretestRecordAdapter mAdapter;
    private LoadingAnim mLoadingAnim;

    //异常相关控件
    private RelativeLayout mNetErrorLayout;
    private Button mNetErrorBtn;
    private TextView mNetErrorText;
    private RelativeLayout mNoneContentLayout;
    private ImageView mNoneContentImage;
    private TextView mNoneContentTextMain;
    private TextView mNoneContentTextSecondary;

    /**
     * Holds the record list. The adapter reads it through getRecordList only when the success
     * callback fires.
     */
    private PretestRecordController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Field initializers such as mListener and mOnItemClickListener have already run, so they
        // are non-null when passed in here. initData must come after initController because it
        // calls mController.
        initView();
        initController();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_pretest_record);

        mImgReturn = (ImageView) findViewById(R.id.pretest_record_img_return);
        mListView = (PullToRefreshListView) findViewById(R.id.pretest_record_list_record);
        mLoadingAnim = (LoadingAnim) findViewById(R.id.pretest_record_loading_anim);

        //无网络显示相关控件
        mNetErrorLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);
        mNetErrorBtn = (Button) findViewById(R.id.click_refresh_id);
        mNetErrorText = (TextView) findViewById(R.id.tips_content_id);

        //无内容显示相关控件
        mNoneContentLayout = (RelativeLayout) findViewById(R.id.tips_none_content_layout);
        mNoneContentImage = (ImageView) findViewById(R.id.none_content_tips_image);
        mNoneContentTextMain = (TextView) findViewById(R.id.none_content_tips_main);
        mNoneContentTextSecondary = (TextView) findViewById(R.id.none_content_tips_secondary);

        mImgReturn.setOnClickListener(this);
        mNetErrorBtn.setOnClickListener(this);

        initTips();
        initListView();
    }

    private void initTips() {
        // Only the main line of the empty tip is used; the secondary line is blanked so no
        // leftover layout text shows.
        mNoneContentTextMain.setText("还没有评测记录哦~！~");
        mNoneContentTextSecondary.setText("");
    }

    private void initListView() {
        // The adapter starts with a null list and gets data in onGetPretestRecordSucceed.
        mAdapter = new PretestRecordAdapter(this, null, R.layout.item_pretest_record);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);//两边都可以刷新
        // Pulling is enabled at both ends, but the header and footer views are hidden.
        mListView.setHideHeaderEver(true);//隐藏头部
        mListView.setHideFooterEver(true);
        mListView.setAdapter(mAdapter);
    }

    private void initController() {
        mController = new PretestRecordController(this, mListener);
    }

    private void initData() {
        //初始化显示
        showNetError(false);
        showEmptyContent(false);
        showIsLoading(true);

        //请求网络
        mController.requestPretestRecordList();
    }

    /**
     * 是否显示加载动画
     *
     * @param show 是否显示加载动画
     */
    private void showIsLoading(boolean show) {
        if (show) {
            mLoadingAnim.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the view keeps its place in the layout.
            mLoadingAnim.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 是否显示空数据提示
     *
     * @param show 是否显示空数据提示
     */
    private void showEmptyContent(boolean show) {
        if (show) {
            mNoneContentLayout.setVisibility(View.VISIBLE);
        } else {
            mNoneContentLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 是否显示网络提示
     *
     * @param show 是否显示网络提示
     */
    private void showNetError(boolean show) {
        if (show) {
            // When connected, the failure came from the request, so the button is styled for
            // retry. Otherwise it is styled for linking to a network; onClickNetErrorBtn acts on
            // the same check.
            if (isNetWorkConnect()) {
                mNetErrorBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
                mNetErrorText.setText(R.string.net_error_please_check_it_tip);
            } else {
                mNetErrorBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                mNetErrorText.setText(R.string.network_not_connected);
            }

            mNetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mNetErrorLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return image and the error button are registered for clicks, both in initView.
        switch (v.getId()) {
            case R.id.pretest_record_img_return:
                finish();
                break;
            case R.id.click_refresh_id:
                onClickNetErrorBtn();
                break;
        }
    }

    /**
     * 点击网络错误
     */
    private void onClickNetErrorBtn() {
        // A connected tap repeats the same reset-and-request sequence as initData. A disconnected
        // tap opens the Wi-Fi settings instead of retrying.
        if (isNetWorkConnect()) {
            showNetError(false);
            showEmptyContent(false);
            showIsLoading(true);
            mController.requestPretestRecordList();
        } else {
            NetWorkUtils.startWifiSetting(this);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // A null list means no successful response has been stored, so reconnecting reloads. An
        // empty list stored after a successful reply is not null and is not reloaded, and neither
        // is a loaded list.
        if (isNetWorkConnect() && mController.getRecordList() == null) {
            //刷新界面
            initData();
        }
    }

    private PosOnItemClickListener mOnItemClickListener = new PosOnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // The loading animation stays up until either recommend-course callback hides it.
            showIsLoading(true);
            mController.requestRecommendCourse(pos);
        }
    };

    private PretestRecordListener mListener = new PretestRecordListener() {
        @Override
        public void onGetPretestRecordSucceed() {
            //设置数据并刷新
            mAdapter.setList(mController.getRecordList());
            mAdapter.notifyDataSetChanged();
            showIsLoading(false);
            showNetError(false);
            showEmptyContent(false);
        }

        @Override
        public void onGetPretestRecordEmpty() {
            showIsLoading(false);
            showEmptyContent(true);
            showNetError(false);
        }

        @Override
        public void onGetPretestRecordFailed() {
            showIsLoading(false);
            showEmptyContent(false);
            showNetError(true);
        }

        @Override
        public void onGetRecommendCourseSucceed() {
            // This only clears loading, because the controller starts the result screen right
            // after calling this.
            showIsLoading(false);
        }

        @Override
        public void onGetRecommendCourseFailed() {
            showIsLoading(false);
            T.getInstance(PretestRecordActivity.this).s("失败了，请检查网络");
        }
    };
}
