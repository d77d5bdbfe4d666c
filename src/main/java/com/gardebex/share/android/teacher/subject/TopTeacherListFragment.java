/*
 * Shows the teachers for one grade and subject in a list that can be pulled at both ends.
 * onCreateView builds the views, the adapter and the controller. lazyLoad and pull-down request
 * the first page, and pull-up requests the page after the last loaded teacher. Controller
 * callbacks switch the screen between the loading animation, the list and the error tip, and set
 * the footer labels for the end of the data. Tapping a row or its video button opens the detail
 * page through the controller. On return, onActivityResult copies the praise count back and
 * redraws.
 */
package com.gardebex.share.android.teacher.subject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.TopTeacher;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Grade and subject arrive through the two-argument constructor. A fragment built through the
 * no-argument constructor sets isNeedFinish instead.
 */
@SuppressLint("ValidFragment")
public class TopTeacherListFragment extends BaseFragment implements View.OnClickListener {
    private String mGrade;
    private String mSubject;
    private PullToRefreshListView teacherListView;

    private Activity mActivity;
    private View rootView;
    private TopTeacherAdapter teacherAdapter;
    private TopTeacherListController teacherController;
    private View noNetTips;
    private View noDataTips;
    private Button noNetBtn;
    private TextView tipsText;
    private LoadingAnim loadingView;

    public TopTeacherListFragment() {
        isNeedFinish = true;
    }

    public TopTeacherListFragment(String grade, String subject) {
        this.mGrade = grade;
        this.mSubject = subject;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (hasNeedFinish()) {
            // Returns a blank view without building the views or the controller, so no field set
            // in initView or initController exists in that case.
            return new View(getActivity());
        } else {
            mActivity = getActivity();
            initView(container);
            initController();
            L.d("yjj-fragment", "onCreateView-" + mSubject);
            return rootView;
        }
    }

    @Override
    protected void onVisible() {
        L.d("yjj-fragment", "onVisible-" + mSubject);
        super.onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        L.d("yjj-fragment", "setUserVisibleHint-" + mSubject);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        L.d("yjj", "lazyLoad:" + mGrade + "-" + mSubject);
        // The first load shows the loading animation before asking for page one.
        setViewIsLoading(true);
        requestNewData();
    }

    private void initView(ViewGroup container) {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_top_teacher_list,
                container, false);
        teacherListView = (PullToRefreshListView) rootView.findViewById(R.id.top_teacher_list);
        loadingView = (LoadingAnim) rootView.findViewById(R.id.load_anim_view);

        noNetTips = rootView.findViewById(R.id.tips_net_error_layout);
        noDataTips = rootView.findViewById(R.id.tips_none_content_layout);
        noNetBtn = (Button) rootView.findViewById(R.id.click_refresh_id);
        tipsText = (TextView) rootView.findViewById(R.id.none_content_tips_main);

        // The retry button is the only view routed to onClick.
        noNetBtn.setOnClickListener(this);

        initTeacherRecyclerView();
    }

    private void requestNewData() {
        // Cleared before the request so the footer labels go back to the pull-for-more text and
        // pull-up paging is allowed again.
        teacherController.resetNoMoreData();
        teacherController.requestTopTeacherList(mGrade, mSubject, null);
    }

    private void requestMoreData() {
        // When no request is sent, the spinner is closed here, because the controller gives no
        // callback in this case.
        if (teacherController.getIsNoMoreData()) {
            setOnRefreshComplete();
        } else if (teacherController.getTopTeacherList().size() == 0) {
            setOnRefreshComplete();
        } else {
            // The last loaded teacher's number is the paging cursor; with 8 rows loaded it is
            // taken from index 7.
            int lastIndex = teacherController.getTopTeacherList().size() - 1;
            if (lastIndex >= 0) {
                String lastTeacherId = teacherController.getTopTeacherList().get(lastIndex).getClientTeacher().number;
                teacherController.requestTopTeacherList(mGrade, mSubject, lastTeacherId);
            }
        }
    }

    private void setOnRefreshComplete() {
        // Posted to the list view so the refresh is completed on a later pass of the UI thread,
        // after the current callback has returned.
        teacherListView.post(new Runnable() {
            @Override
            public void run() {
                teacherListView.onRefreshComplete();
            }
        });
    }

    private void reloadData() {//第一次加载失败和重新加载都在这里进行
        if (!isNetWorkConnect()) {
            // With no connection, the button opens the system Wi-Fi settings instead of retrying.
            NetWorkUtils.startWifiSetting(getActivity());
        } else {
            refreshData();
        }
    }

    /**
     * Only reloads when nothing is loaded yet. A non-empty list hides the tip layouts and shows the list.
     * Skipped when the view is not created.
     */
    private void refreshData() {
        if (getView() != null) {
            noNetTips.setVisibility(View.GONE);
            noDataTips.setVisibility(View.GONE);

            if (teacherController.getTopTeacherList() == null || teacherController.getTopTeacherList().isEmpty()) {
                // The list stays hidden until the success callback makes it visible again.
                teacherListView.setVisibility(View.INVISIBLE);
                setViewIsLoading(true);
                requestNewData();
            } else {
                teacherListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d("yjj", "onActivityResult-requestCode:" + requestCode);
        // 2009: request code used when opening the teacher details page
        if (requestCode == AppConstant.ACTIVITY_REQUEST_CODE_TEACHER_DETAIL) {
            // The returned boolean is ignored and the list is redrawn in every case. The adapter
            // holds the controller's own list, so the updated count appears.
            teacherController.onPraiseCountChanged(data);
            teacherAdapter.notifyDataSetChanged();
        }
    }

    private void initTeacherRecyclerView() {
        teacherAdapter = new TopTeacherAdapter(mActivity, teacherAdapterListener);
        // BOTH enables pull-down refresh and pull-up paging.
        teacherListView.setMode(PullToRefreshBase.Mode.BOTH);
        teacherListView.setOnRefreshListener(topTeacherRefreshListener);
        // The adapter goes on the inner ListView that the pull-to-refresh wrapper contains.
        teacherListView.getRefreshableView().setAdapter(teacherAdapter);
    }

    private void initController() {
        teacherController = new TopTeacherListController(getActivity(), teacherListener);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> topTeacherRefreshListener
            = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            requestNewData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            requestMoreData();
        }
    };

    private TopTeacherAdapterListener teacherAdapterListener = new TopTeacherAdapterListener() {
        @Override
        public void onItemClick(int postion) {
            // Adapter positions index the controller's list directly, because both hold the same
            // list object.
            enterTeacherDetailActivity(false, postion);
        }

        @Override
        public void onBtnTeacherVideoClick(int postion) {
            enterTeacherDetailActivity(true, postion);
        }
    };

    private void enterTeacherDetailActivity(boolean autoPlay, int postion) {
        teacherController.enterTeacherDetailActivity(autoPlay, postion, mGrade);
    }

    private void setViewIsLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    private void onLoadDataSucussed() {
        teacherListView.setVisibility(View.VISIBLE);
        noDataTips.setVisibility(View.INVISIBLE);
        noNetTips.setVisibility(View.INVISIBLE);
        setViewIsLoading(false);
        setOnRefreshComplete();
    }

    private void onLoadDataFailed() {
        // Returns when the fragment has no activity, since the getString calls below need one.
        if (getActivity() == null || getResources() == null) {
            return;
        }
        // With a connection the tip offers a reload. Without one it offers to connect, and the
        // retry button then opens Wi-Fi settings.
        if (isNetWorkConnect()) {
            tipsText.setText(getString(R.string.net_load_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
        } else {
            tipsText.setText(getString(R.string.net_wifi_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        }
        noDataTips.setVisibility(View.INVISIBLE);
        noNetTips.setVisibility(View.VISIBLE);
        setViewIsLoading(false);
        teacherListView.setVisibility(View.INVISIBLE);
        teacherListView.onRefreshComplete();
    }

    private TopTeacherListListener teacherListener = new TopTeacherListListener() {
        @Override
        public void onGetTopTeacherListSuccess(List<TopTeacher> result, boolean isGetMore) {
            L.d("yjj-fragment", "onGetTopTeacherListSuccess-" + mSubject);
            onLoadDataSucussed();
            // The adapter receives the controller's list, the same object the callback passes in
            // as result.
            teacherAdapter.setTopTeacherList(teacherController.getTopTeacherList());
            if (isGetMore) {//滚动
                // After a page is appended, the list scrolls down 200 pixels over 2000 ms to bring
                // the new rows into view.
                teacherListView.getRefreshableView().smoothScrollBy(200, 2000);
            }
        }

        @Override
        public void onGetTopTeacherListeFailed() {
            setViewIsLoading(false);
            onLoadDataFailed();
            setOnRefreshComplete();
        }

        @Override
        public void onNoMoreTopTeacherStateChanged(boolean isNoMore) {
            if (isNoMore) {
                // getLoadingLayoutProxy(false, true) targets only the pull-up footer, so these
                // end-of-data labels leave the pull-down header unchanged.
                teacherListView.getLoadingLayoutProxy(false, true).setPullLabel("童鞋, 没有更多的内容啦^_^");
                teacherListView.getLoadingLayoutProxy(false, true).setReleaseLabel("童鞋, 没有更多的内容啦^_^");
            } else {
                String pullGetMoreTip = getActivity().getResources().getString(R.string.pull_up_to_get_more);
                String realeseGetMoreTip = getActivity().getResources().getString(R.string.release_to_get_more);
                teacherListView.getLoadingLayoutProxy(false, true).setPullLabel(pullGetMoreTip);
                teacherListView.getLoadingLayoutProxy(false, true).setReleaseLabel(realeseGetMoreTip);
            }
        }
    };

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // Reloads on reconnect only while the controller exists and the page is visible. Even then
        // it reloads only if nothing has been loaded, so an already filled list is left as it is.
        if (teacherController != null && isNetWorkConnect() && isVisible) {
            if (teacherController.getTopTeacherList() == null
                    || teacherController.getTopTeacherList().isEmpty()) {
                noNetTips.setVisibility(View.INVISIBLE);
                setViewIsLoading(true);
                requestNewData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_refresh_id:
                reloadData();
                break;
            default:
                break;
        }
    }
}
