/*
 * Shows exercise statistics for one class as one swipeable page per subject. The subject list is
 * requested through ExerciseStatisticsController with type "0", and the answer reaches
 * subjectJsonNetRequestListener. That listener either builds the filter strip and a ViewPager of
 * ExerciseSubjectFragment pages, or shows the no-content or error layout. The filter strip and the
 * pager follow each other: picking a subject moves the pager, and swiping moves the selection.
 * Network changes and the refresh button request the subjects again, and the error layout's text
 * and button switch between a load-error form and a no-network form.
 */
package com.gardebex.share.android.homework.statistics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.base.CustomFragmentPagerAdapter;
import com.gardebex.share.android.base.OnFragmentChangeListener;
import com.gardebex.share.android.bean.net.StuReportSubjectJson;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.StatisticFilter.StatisticsAdapter;
import com.gardebex.share.android.view.StatisticFilter.StatisticsFilterView;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class PractiseStatisticsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as the type argument of every subject request; VideoStatisticsFragment sends "1" in the
     * same call.
     */
    private static final String TYPE = "0";
    private static final String TAG = "xsh--->ExerciseFragment";

    private List<String> subjectList;
    private List<ExerciseSubjectFragment> subjectFragmentList;
    private StatisticsFilterView fileterView;
    /**
     * Holds only the last page built by initFragment; the pager reads its pages from
     * subjectFragmentList.
     */
    private ExerciseSubjectFragment subjectFragment;
    private ViewPager mViewPager;
    private CustomFragmentPagerAdapter mViewPagerAdapter;
    private RelativeLayout noContentLayout;
    private RelativeLayout errorLayout;
    private LoadingAnim mLoadingAnim;
    private Button noNetBtn;
    private TextView tipsText;
    private String classId;
    private TextView noContextTip;
    private ExerciseStatisticsController controller;

    public PractiseStatisticsFragment(){
    }

    /**
     * classId is set here and read back from the arguments in onCreateView; it is sent with the
     * subject request and handed to every subject page.
     */
    public PractiseStatisticsFragment(String classId){
        this.classId=classId;
        // Kept in the arguments too, so a fragment the system recreates reads it back in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, as after the no-argument constructor, classId keeps its current
        // value, which is null for that constructor.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }
        View mView = inflater.inflate(R.layout.fragment_practise_statistics, null);
        initView(mView);
        initOnClick();
        return mView;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Requests subjects only when a network is up; otherwise the error layout shown by
        // initView stays until netWorkChanged or the refresh button makes the request.
        if (isNetWorkConnect())
            controller.initSubjectData(classId, TYPE, errorLayout, mLoadingAnim);
    }

    private void initView(View mView) {
        // The controller is created here, so every initSubjectData call depends on initView having
        // run; its listener is registered before any request is sent.
        controller = new ExerciseStatisticsController(mActivity);
        controller.setSubjectPojoNetRequestListener(subjectJsonNetRequestListener);
        fileterView = (StatisticsFilterView) mView.findViewById(R.id.fragment_practise_filter_view);
        mViewPager = (ViewPager) mView.findViewById(R.id.fragment_practise_view_pager);
        noContentLayout = (RelativeLayout) mView.findViewById(R.id.tips_none_content_layout);
        errorLayout = (RelativeLayout) mView.findViewById(R.id.tips_net_error_layout);
        mLoadingAnim = (LoadingAnim) mView.findViewById(R.id.load_anim_view);
        tipsText = (TextView) mView.findViewById(R.id.tips_content_id);
        noNetBtn = (Button) mView.findViewById(R.id.click_refresh_id);
        noContextTip = (TextView) mView.findViewById(R.id.none_content_tips_main);
        noContextTip.setText(mActivity.getResources().getString(R.string.statistics_video_no_content));
        // Sets the error text and button look for the current network state before the error
        // layout can first be shown below.
        isNetWorkTips();
        if (!isNetWorkConnect())
            errorLayout.setVisibility(View.VISIBLE);
    }

    private void initOnClick() {
        noNetBtn.setOnClickListener(this);
    }

    /**
     * Receives the subject-list answer; a failed request leads to the same screen as an
     * unsuccessful response in getSubjectResult.
     */
    private NetRequestListener<StuReportSubjectJson> subjectJsonNetRequestListener = new NetRequestListener<StuReportSubjectJson>() {
        @Override
        public void onSuccess(StuReportSubjectJson response) {
            getSubjectResult(response);
        }

        @Override
        public void onFailed(String message) {
            mLoadingAnim.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            fileterView.setVisibility(View.GONE);
        }
    };

    /**
     * Has three outcomes: a success with subjects builds the filter and the pager, a success with
     * no data shows the no-content layout, and any other response shows the error layout. The
     * loading animation is hidden in every case, and the filter is shown only when there are
     * subjects.
     */
    private void getSubjectResult(StuReportSubjectJson response) {
        mLoadingAnim.setVisibility(View.GONE);
        if (response.isSuccess()) {
            if (!response.isResultDataEmpty()) {
                subjectList = response.getData();
                fileterView.setVisibility(View.VISIBLE);
                // The filter is filled before the pager, and both start at position 0, so the
                // highlighted subject matches the first page. For example, subjects [a, b, c] give
                // filter entries 0 to 2 and three pages.
                initFilterView();
                initViewPager();
            } else {
                noContentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                fileterView.setVisibility(View.GONE);
            }
        } else {
            noContentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            fileterView.setVisibility(View.GONE);
        }
    }

    private void initFilterView() {
        fileterView.setList(subjectList);
        fileterView.setSelectPos(0);
        fileterView.setSelectChangedListener(new StatisticsAdapter.SelectChangedListener() {
            @Override
            public void onSelectChanged(int newPos) {
                // Filter positions equal page indexes because both come from subjectList in the
                // same order.
                mViewPager.setCurrentItem(newPos);
            }
        });
    }

    private void initViewPager() {
        initFragment();
        mViewPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), new OnFragmentChangeListener() {
            @Override
            public Fragment getFragment(int position) {
                return subjectFragmentList.get(position);
            }
        });
        // The count must equal the size of subjectFragmentList, because getFragment indexes into
        // that list directly.
        mViewPagerAdapter.setCount(subjectFragmentList.size());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        // ViewPager keeps up to six pages alive on each side of the current one. With seven
        // subjects or fewer, every page stays alive wherever the user is.
        mViewPager.setOffscreenPageLimit(6);
        // Sends each swipe back to the filter, which completes the two-way link set up in
        // initFilterView.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                fileterView.setSelectPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one ExerciseSubjectFragment per subject name, in list order, each with the same
     * classId.
     */
    private void initFragment() {
        subjectFragmentList = new ArrayList<>();
        for (int i = 0; i < subjectList.size(); i++) {
            subjectFragment = new ExerciseSubjectFragment(subjectList.get(i), classId);
            // Gives each new page the Wi-Fi and mobile state this fragment currently sees, so the
            // page starts with the same connection state.
            subjectFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
            subjectFragmentList.add(subjectFragment);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // Views are null before onCreateView, so this check keeps netWorkChanged from touching
        // them.
        if (getView() != null) {
            netWorkChanged();
        }
    }

    private void netWorkChanged() {
        isNetWorkTips();
        // Requests again only when a network is up, the fragment is visible and no subjects have
        // arrived; once pages exist, a reconnect leaves them as they are.
        if (isNetWorkConnect() && isVisible && (subjectList == null || subjectList.size() == 0)) {
            L.d(TAG, " 请求练习数据");
            controller.initSubjectData(classId, TYPE, errorLayout, mLoadingAnim);
        }
    }

    /**
     * The button look set here matches what onRefreshData does in the same state: refresh when
     * connected, open the Wi-Fi settings when not.
     */
    private void isNetWorkTips() {
        if (isNetWorkConnect()) {
            tipsText.setText(getString(R.string.net_load_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
        } else {
            tipsText.setText(getString(R.string.net_wifi_error_tip));
            noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_refresh_id:
                onRefreshData();
                break;
            default:
                break;
        }
    }

    private void onRefreshData() {

        if (isNetWorkConnect()) {
            controller.initSubjectData(classId, TYPE, errorLayout, mLoadingAnim);
        } else {
            NetWorkUtils.startWifiSetting(mActivity);
        }
    }
}
