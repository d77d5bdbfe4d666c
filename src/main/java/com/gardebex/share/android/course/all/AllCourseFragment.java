/*
 * Shows a filterable, pull-to-refresh list of courses, leaving all requests to an
 * AllCourseController and reacting to the AllCourseState values it reports back through
 * allCourseListener. On each resume, if the controller has no filter tree yet it calls
 * requestDatas; otherwise it loads courses only when the list is empty. GET_FILTER_OK hands the
 * tree to the filter view, whose selection callback clears the list and requests courses for the
 * chosen tags. Pull-down refreshes and pull-up pages, with noMoreContents and the footer labels
 * tracking whether paging has ended. The spinner, list, no-data tips and no-network tips are
 * toggled to match the last result, and the account id is checked on every resume so that an
 * account switch triggers a reload.
 */
package com.gardebex.share.android.course.all;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.course.all.guide.PeopleGuidePopupListener;
import com.gardebex.share.android.course.all.guide.PeopleGuidePopupWindow;
import com.gardebex.share.android.account.AccountPreference;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.course.filter.CourseFilterView;
import com.gardebex.share.android.course.filter.OnFilterSelectedListener;
import com.gardebex.share.android.home.FragmentVisibleListener;
import com.gardebex.share.android.home.TitleBarEntryListener;
import com.gardebex.share.android.mine.self.AccountOperationListener;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Suppresses the lint check against argument-taking fragment constructors; the system recreates
 * fragments through the no-argument constructor, which sets isNeedFinish and leaves the extra
 * filter names null.
 */
@SuppressLint("ValidFragment")
public class AllCourseFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mRootFragmentLayout;

    private Button noNetBtn;
    private RelativeLayout noDataTips;
    private RelativeLayout noNetTips;
    private TextView tipsText;

    /**
     * Holds the course list and filter tree; the adapter is built from its getCourseDatas() list,
     * and every request result comes back through allCourseListener.
     */
    private AllCourseController allCourseController;

    private LoadingAnim loadingView;

    private PullToRefreshListView listView;
    private AllCourseAdapter adapter;

    private Context ctx;

    private CourseFilterView filterView;
    /**
     * Set to true on MORE_NO_DATA and set back to false only by resetHasMoreContent; while true, a
     * pull-up completes the gesture without sending a request.
     */
    private boolean noMoreContents = false;

    private FragmentVisibleListener mFragmentVisibleListener;

    public void setAccountOperationListener(AccountOperationListener l) {
    }

    /**
     * The inherited isNeedFinish flag set here is consulted through hasNeedFinish in onCreateView
     * before any view or controller is built.
     */
    public AllCourseFragment() {
        isNeedFinish = true;
    }

    /**
     * Baseline captured in onCreateView; the account callback compares it against the current id
     * to detect an account switch.
     */
    private String accountId;
    /**
     * These three names are passed to filterView.setFilterTree when GET_FILTER_OK arrives.
     */
    private String extraCourseGradeName;
    private String extraCourseSubjectName;
    private String extraCourseClassName;
    public AllCourseFragment(TitleBarEntryListener l,String extraCourseGradeName,String extraCourseSubjectName,String extraCourseClassName) {
        this.extraCourseGradeName = extraCourseGradeName;
        this.extraCourseClassName = extraCourseClassName;
        this.extraCourseSubjectName = extraCourseSubjectName;
    }

    public void setFragmentVisibleListener( FragmentVisibleListener l) {
        mFragmentVisibleListener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning a bare View here leaves allCourseController null, so the null checks in
        // reloadDataFirst and in the account callback turn later resumes into no-ops.
        if (container == null) {
            return new View(getActivity());
        }

        if (hasNeedFinish()) {
            return new View(getActivity());
        }

        ctx = getActivity();
        // Clears the SELECT_COURSE flag so that a flag set before this view existed does not
        // trigger a grade change in checkAccountRefresh on the first resume.
        AccountPreference.clearRefreshValue(ctx, SELECT_COURSE);

        // Must run before initView, because initGridView builds the adapter from
        // allCourseController.getCourseDatas().
        initAllCourseController();

        initView(container);
        // Taken after the views exist; a null id here means the account callback never triggers a
        // reload.
        accountId = AppManager.getAccountId(mActivity);
        return mRootFragmentLayout;
    }

    private void initAllCourseController() {
        allCourseController = new AllCourseController(getActivity(), allCourseListener);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
    }

    private void initView(ViewGroup container) {
        // Inflated with attachToRoot false because the layout is returned from onCreateView and
        // attached by the framework.
        mRootFragmentLayout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_all_course, container, false);

        noDataTips = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.no_data_tips);
        noNetBtn = (Button) mRootFragmentLayout.findViewById(R.id.click_refresh_id);
        noNetTips = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.no_net_tips);
        tipsText = (TextView) mRootFragmentLayout.findViewById(R.id.none_content_tips_main);
        loadingView = (LoadingAnim) mRootFragmentLayout.findViewById(R.id.all_course_loading_view);
        listView = (PullToRefreshListView) mRootFragmentLayout.findViewById(R.id.all_course_grid_view);
        filterView = (CourseFilterView) mRootFragmentLayout.findViewById(R.id.all_course_filter_view);

        // Initial tip text only; the failure and no-data handlers overwrite it with their own
        // messages.
        tipsText.setText("这个分类下暂时没有数据  ");

        filterView.setFilterListener(filterListener);
        noNetBtn.setOnClickListener(this);
        noDataTips.setOnClickListener(this);

        initGridView();

    }

    /**
     * Shows the guide only while the host reports this fragment visible and the activity is alive;
     * the preference defaults to true, so it appears until the user taps its confirm button, which
     * saves false, and closing it any other way lets it appear again after the next successful
     * load.
     */
    private void showPeopleGuide() {
        if (mFragmentVisibleListener != null && mFragmentVisibleListener.isAllFragmentVisible()
            && getActivity() != null && !getActivity().isFinishing()
            && mRootFragmentLayout != null) {
            boolean isFirstShow = UserPreferences.loadBoolean(
                getActivity(), "PREFERENCE_FIRST_SHOW_PEOPLE_GUIDE", true);

            if (isFirstShow && getActivity() != null) {
                if (mRootFragmentLayout != null) {
                    PeopleGuidePopupWindow peopleGuide = new PeopleGuidePopupWindow(getActivity());
                    peopleGuide.setGuidePopupListener(new PeopleGuidePopupListener() {
                        @Override
                        public void onClickSure() {
                            UserPreferences.saveBoolean(getActivity(), "PREFERENCE_FIRST_SHOW_PEOPLE_GUIDE", false);
                        }
                    });
                    peopleGuide.show(mRootFragmentLayout);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean trueOrFalse;
        // An open filter popup takes the back press: it is closed and the press is consumed
        // instead of being passed to the base class.
        if (filterView != null && filterView.isPopupShowing()) {
            filterView.dismissPopup();
            trueOrFalse = true;
        } else {
            trueOrFalse=super.onBackPressed();
        }
        return trueOrFalse;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("allFra", "onResume");
        // Loads or reloads first, then asks for the account; the account result can arrive later
        // and issue a separate refresh.
        reloadDataFirst();
        onResultAccountSetting();

    }

    private void onResultAccountSetting() {
        // On GET_ACCOUNT_SUCCESS, a changed id reinitialises account data, resets paging and
        // refreshes; for example, a baseline of "a" and a current id of "b" refreshes once and
        // stores "b", so the next resume does not refresh again.
        AManager aManager = new AManager(mActivity, new AccountResultListener() {
            @Override
            public void onResult(VideoAccountStateCode videoAccountStateCode) {
                if(videoAccountStateCode == VideoAccountStateCode.GET_ACCOUNT_SUCCESS) {
                    //然后我需要比较一下，accountId 和 newAccountId
                    if (accountId != null && allCourseController != null && !accountId.equals(AppManager.getAccountId(mActivity))) {
                        AppManager.initAccountDA(mActivity);
                        resetHasMoreContent();
                        allCourseController.refreshCourseData();

                        accountId = AppManager.getAccountId(mActivity);
                        L.d("dev", " AllCourse登录刷新请求操作");
                    }
                }
            }
        });
        aManager.requestAccount();
    }

    private void initGridView() {
        // The adapter takes the controller's list, and its item and people taps are forwarded to
        // the controller by row position.
        adapter = new AllCourseAdapter(ctx, allCourseController.getCourseDatas(),new int[]{R.layout.item_all_course_list_view},
            ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
        adapter.setAllCourseItemListener(new AllCourseItemListener() {

            @Override
            public void onItemClick(int pos) {
                allCourseController.onCourseItemClick(pos);
            }

            @Override
            public void onPeopleClick(int pos) {
                allCourseController.onCoursePeopleClick(pos);
            }
        });
        // BOTH enables pull-down (refreshData) and pull-up (loadMoreData) through refreshListener;
        // scrolling is blocked while a refresh runs.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setOnRefreshListener(refreshListener);
        listView.setAdapter(adapter);
    }

    private void requestNewData() {
        // Full first-load path: the spinner is shown, both tip panels are hidden, and the result
        // arrives as a NORMAL_ or GET_FILTER_ state.
        setViewIsLoading(true);
        noNetTips.setVisibility(View.GONE);
        noDataTips.setVisibility(View.GONE);
        allCourseController.requestDatas();
    }

    /**
     * Passing false only swaps the spinner for the list; the tip panels are left for the caller to
     * set.
     */
    private void setViewIsLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            noNetTips.setVisibility(View.GONE);
            noDataTips.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverts the footer (end) loading labels that MORE_NO_DATA replaced with the end-of-list
     * message, together with the flag; it does nothing while the fragment has no activity.
     */
    private void resetHasMoreContent() {
        if (getActivity() != null) {
            noMoreContents = false;
            String pullGetMoreTip = getActivity().getResources().getString(
                R.string.pull_up_to_get_more);
            String realeseGetMoreTip = getActivity().getResources().getString(
                R.string.release_to_get_more);
            listView.getLoadingLayoutProxy(false, true).setPullLabel(pullGetMoreTip);
            listView.getLoadingLayoutProxy(false, true).setReleaseLabel(realeseGetMoreTip);
        }
    }

    private void onLoadDataFailed() {
        // Tip text and button background depend on connectivity: connected shows the load-error
        // tip with a refresh button, offline shows the wifi tip with a connect button.
        if (getActivity() != null && getResources() != null) {
            if (isNetWorkConnect()) {
                tipsText.setText(this.getString(R.string.net_load_error_tip));
                noNetBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
            } else {
                tipsText.setText(this.getString(R.string.net_wifi_error_tip));
                noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
            }
            noDataTips.setVisibility(View.INVISIBLE);
            noNetTips.setVisibility(View.VISIBLE);
            // setViewIsLoading(false) makes the list visible, so the next line must hide it again
            // for the no-network panel to be the only thing shown.
            setViewIsLoading(false);
            listView.setVisibility(View.INVISIBLE);
            listView.onRefreshComplete();
        }
    }
    /**
     * Same failure display as onLoadDataFailed, except that a list which already holds data stays
     * on screen.
     */
    private void onRefreshDataFailed() {
        if (getActivity() == null) return;
        if (isNetWorkConnect()) {
            tipsText.setText(this.getString(R.string.net_load_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
        } else {
            tipsText.setText(this.getString(R.string.net_wifi_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        }
        noDataTips.setVisibility(View.INVISIBLE);
        noNetTips.setVisibility(View.VISIBLE);
        setViewIsLoading(false);
        listView.setVisibility(View.INVISIBLE);
        listView.onRefreshComplete();
        // For example, with 20 courses already loaded a failed pull-down keeps those rows visible
        // and hides both tips.
        if (allCourseController.getCourseDatas() != null && !allCourseController.getCourseDatas().isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            noNetTips.setVisibility(View.INVISIBLE);
            noDataTips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_tips:
                reloadData();
                break;
            case R.id.click_refresh_id:
                reloadData();
                break;
        }
    }

    private void reloadData() {
        // Offline opens the wifi settings; with no filter tree yet, the full first load is
        // repeated; otherwise only the course data is requested again through getNewCourseData.
        if (!isNetWorkConnect()) {
            NetWorkUtils.startWifiSetting(getActivity());
        } else if (allCourseController != null && allCourseController.getFilterTree() == null) {
            requestNewData();
        } else {
            noNetTips.setVisibility(View.GONE);
            noDataTips.setVisibility(View.GONE);
            setViewIsLoading(true);
            allCourseController.getNewCourseData();
        }

    }
    /**
     * Called from onResume: it fetches only what is missing (filter tree, then courses), so
     * returning to a fragment that already has courses sends no request and only checks the grade
     * flag.
     */
    private void reloadDataFirst() {
        if (allCourseController != null) {
            if(allCourseController.getFilterTree()==null){
                requestNewData();
            } else{
                if(allCourseController.getCourseDatas()==null || allCourseController.getCourseDatas().isEmpty()){
                    noNetTips.setVisibility(View.GONE);
                    noDataTips.setVisibility(View.GONE);
                    setViewIsLoading(true);
                    allCourseController.getNewCourseData();
                }else{
                    checkAccountRefresh();
                }
            }

        }

    }
    private static final String SELECT_COURSE = "SELECT_COURSE";
    /**
     * If another screen has set the SELECT_COURSE flag, the user's grade is applied to the filter
     * and the flag is cleared, so this happens once per flag.
     */
    private void checkAccountRefresh() {
        boolean isRefresh = AccountPreference.getRefreshValue(ctx, SELECT_COURSE);
        if (isRefresh) {
            filterView.setGradeSelectedChange(AppManager.getUserGrade());
            AccountPreference.clearRefreshValue(ctx,SELECT_COURSE);
        }

    }

    //下拉刷新
    public void refreshData(){
        // Offline shows a toast and calls onRefreshComplete so the pull indicator stops; the
        // result of a real refresh comes back as a REFRESH_ state.
        if (!isNetWorkConnect()) {
            com.gardebex.videoteam.utils.T.getInstance(ctx).s(R.string.no_net_learn_how_much_less_exciting);
            listView.onRefreshComplete();
        } else {
            resetHasMoreContent();
            allCourseController.refreshCourseData();

        }
    }
    private void loadMoreData(){
        if (!isNetWorkConnect()) {
            com.gardebex.videoteam.utils.T.getInstance(ctx).s(R.string.no_net_learn_how_much_less_exciting);
            listView.onRefreshComplete();
        } else {
            // With paging already exhausted the gesture is simply closed; otherwise the labels are
            // reset before requesting the next page, whose result comes back as a MORE_ state.
            if (noMoreContents) {
                listView.onRefreshComplete();
            } else {
                resetHasMoreContent();
                allCourseController.requestMoreListData();
            }
        }
    }
    /**
     * A tag change resets paging, shows the spinner, hides the list and empties the controller's
     * list before requesting courses for the new tags.
     */
    OnFilterSelectedListener filterListener = new OnFilterSelectedListener() {
        @Override
        public void onFilterTagChanged(String gradeId, String categoryId, String subjectId, String subjectName) {
            //首先重置    上啦加载   上啦加载的值是false
            resetHasMoreContent();
            //显示loadingView
            setViewIsLoading(true);
            //listView隐藏
            listView.onRefreshComplete();
            listView.setVisibility(View.INVISIBLE);
            //清空数据集合
            allCourseController.getCourseDatas().clear();
            allCourseController.getNewCourseData(gradeId, categoryId,subjectId,subjectName);
        }


    };
    /**
     * Routes every controller result to the matching view update; MORE_ results affect only the
     * footer and the adapter, while NORMAL_, REFRESH_ and GET_FILTER_FAILED switch between the
     * list and the tip panels.
     */
    AllCourseListener allCourseListener = new AllCourseListener() {

        @Override
        public void onCourseReqResult(AllCourseState result) {
            // Results that arrive after the fragment is detached are dropped, so no view is
            // touched.
            if (isDetached()) {
                return;
            }
            switch (result) {
                case MORE_FAILED:
                    listView.onRefreshComplete();
                    break;
                case MORE_NO_DATA:
                    // Marks paging finished and shows a fixed end-of-list message in the footer
                    // until resetHasMoreContent restores the labels.
                    noMoreContents = true;
                    listView.getLoadingLayoutProxy(false, true).setPullLabel("童鞋, 没有更多的内容啦^_^");
                    listView.getLoadingLayoutProxy(false, true).setReleaseLabel("童鞋, 没有更多的内容啦^_^");
                    listView.onRefreshComplete();
                    break;
                case MORE_OK:
                    //刷新UI     刷新adapter
                    adapter.setList(allCourseController.getCourseDatas());
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    // Scrolls 250 pixels over 3000 ms so that the newly appended rows come into
                    // view.
                    listView.getRefreshableView().smoothScrollBy(250, 3000);
                    break;
                case NORMAL_FAILED:
                    onLoadDataFailed();
                    break;
                case NORMAL_NO_DATA:
                    onLoadDataNoData();
                    break;
                case NORMAL_OK:
                    onLoadDataSuccess();
                    break;
                case REFRESH_FAILED:
                    onRefreshDataFailed();
                    break;
                case REFRESH_NO_DATA:
                    onRefreshNoData();
                    break;
                case REFRESH_OK:
                    onRefreshSuccess();
                    break;
                case GET_FILTER_OK:
                    if (allCourseController != null) {
                        // Only fills the filter view; the spinner state is left unchanged here.
                        filterView.setFilterTree(allCourseController.getFilterTree() , extraCourseGradeName,extraCourseSubjectName,extraCourseClassName);
                    }
                    break;
                case GET_FILTER_FAILED:
                    // A failed filter request is shown the same way as a failed first load, so the
                    // refresh button can retry it through reloadData.
                    onLoadDataFailed();
                    break;
            }

        }

        // Shows the no-data panel with a fixed message and hides the list and the network panel.
        private void onLoadDataNoData() {
            setViewIsLoading(false);
            noDataTips.setVisibility(View.VISIBLE);
            tipsText.setText("这个分类下暂无数据");
            listView.setVisibility(View.INVISIBLE);
            noNetTips.setVisibility(View.INVISIBLE);
        }

        // Unlike onLoadDataSuccess, this does not call notifyDataSetChanged after setList.
        private void onRefreshSuccess() {
            setViewIsLoading(false);
            listView.onRefreshComplete();
            noDataTips.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            noNetTips.setVisibility(View.INVISIBLE);
            adapter.setList(allCourseController.getCourseDatas());
        }

        private void onRefreshNoData() {
            setViewIsLoading(false);
            listView.onRefreshComplete();
            noDataTips.setVisibility(View.VISIBLE);
            tipsText.setText("这个分类下暂无数据");
            listView.setVisibility(View.INVISIBLE);
        }

        // After showing the list, the guide check is posted to run 10 ms later instead of running
        // inline.
        private void onLoadDataSuccess() {
            noNetTips.setVisibility(View.INVISIBLE);
            noDataTips.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            adapter.setList(allCourseController.getCourseDatas());
            listView.onRefreshComplete();
            setViewIsLoading(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPeopleGuide();
                }
            }, 10L);
        }
    };

    /**
     * Pull-down maps to refreshData and pull-up maps to loadMoreData.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMoreData();
        }
    };
}
