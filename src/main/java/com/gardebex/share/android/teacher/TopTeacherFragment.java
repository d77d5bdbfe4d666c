/*
 * Builds the top-teacher screen: a grade label with a popup picker, a subject filter bar and a
 * ViewPager with one TopTeacherListFragment per subject of the chosen grade. On creation it asks a
 * TopTeacherController for the grade/subject tree. The success callback fills the popup, filter
 * and label and builds the pager, while failure shows a retry tip. Grade changes rebuild the
 * pager, the filter bar and pager keep each other's position in step, and each change refreshes
 * currentSelectGrade and currentSelectSubject. Teacher clicks go through the controller to the
 * detail page, while activity results and network changes are passed on to the subject pages.
 */
package com.gardebex.share.android.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.base.CustomFragmentPagerAdapter;
import com.gardebex.share.android.base.OnFragmentChangeListener;
import com.gardebex.share.android.bean.app.TopTeacher;
import com.gardebex.share.android.bean.app.TopTeacherFilterData;
import com.gardebex.share.android.dacollect.AllTeacherDA;
import com.gardebex.share.android.home.FragmentVisibleListener;
import com.gardebex.share.android.home.TitleBarEntryListener;
import com.gardebex.share.android.teacher.popup.TeacherGradePopupListener;
import com.gardebex.share.android.teacher.popup.TeacherSelectGradePopup;
import com.gardebex.share.android.teacher.subject.TopTeacherAdapterListener;
import com.gardebex.share.android.teacher.subject.TopTeacherListFragment;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.filter.FilterAdapter;
import com.gardebex.share.android.view.filter.FilterView;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check that objects to the extra non-default constructor below.
 */
@SuppressLint("ValidFragment")
public class TopTeacherFragment extends BaseFragment implements View.OnClickListener {
    private static final String LOG_TAG = TopTeacherFragment.class.getSimpleName();
    private Activity mActivity;
    private RelativeLayout noNetTips, mRootFragmentLayout, noDataTips;
    private TextView tipsText;
    private Button noNetBtn;
    private LinearLayout layoutGrade;
    private TextView tvGrade;
    private FilterView subjectFilterView;
    private LoadingAnim loadingView;
    private ViewPager viewPager;
    /**
     * Subject pages in filter order: index i is the page for the i-th subject of the current
     * grade, so the filter position and the page index match.
     */
    private List<BaseFragment> mSubjectFragments = new ArrayList<>();
    private CustomFragmentPagerAdapter pagerAdapter;
    /**
     * Grade entries from the server, each with its subjects in clientSelectTree; null until the
     * tree request succeeds.
     */
    private List<TopTeacherFilterData> gradeSubjectTree;
    private TeacherSelectGradePopup gradePopup;
    private String currentSelectSubject;
    private String currentSelectGrade;
    private TopTeacherController teacherController;

    private boolean noMoreContents = false;
    /** 顶级老师页面可见状态监听器 */
    private FragmentVisibleListener mFragmentVisibleListener;
    /**
     * A plain item click opens the detail page without autoplay, while the video button opens it
     * with autoplay.
     */
    private TopTeacherAdapterListener teacherAdapterListener = new TopTeacherAdapterListener() {
        @Override
        public void onItemClick(int position) {
            enterTeacherDetailActivity(false, position);
        }

        @Override
        public void onBtnTeacherVideoClick(int position) {
            enterTeacherDetailActivity(true, position);
        }
    };

    public void setFragmentVisibleListener(FragmentVisibleListener fragmentVisibleListener) {
        this.mFragmentVisibleListener = fragmentVisibleListener;
    }

    private TopTeacherListener teacherListener = new TopTeacherListener() {
        @Override
        public void onGetGradeSubjectTreeSuccess(List<TopTeacherFilterData> result) {
            // Runs after the request from onCreateView or refreshData; the controller calls it
            // only with a non-empty tree.
            setViewIsLoading(false);
            gradeSubjectTree = result;
            // The popup receives the grade name from getLastSelectGrade as its preferred choice.
            // Its reported position then picks the grade whose subjects fill the filter and whose
            // name fills the label.
            gradePopup.setGradeListData(result, getLastSelectGrade());
            subjectFilterView.setList(result.get(gradePopup.getLastSelectedPos()).clientSelectTree);
            tvGrade.setText(gradePopup.getGradeListData().get(gradePopup.getLastSelectedPos()).name);
            initViewPager();
        }

        @Override
        public void onGetGradeSubjectTreeFailed() {
            setViewIsLoading(false);
            onLoadDataFailed();
        }

        @Override
        public void onGetTopTeacherListSuccess(List<TopTeacher> temp, boolean get_more) {

        }

        @Override
        public void onGetTopTeacherListeFailed() {

        }

        @Override
        public void onNoMoreTopTeacherStateChanged(boolean noMoreData) {

        }
    };

    public TopTeacherFragment() {
        // Only this constructor sets isNeedFinish; the other constructor ignores its argument and
        // leaves the flag unchanged.
        isNeedFinish = true;
    }

    public TopTeacherFragment(TitleBarEntryListener titleBarEntryListener) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            // fragment即将被回收的时候执行，这段代码保证容器不为空
            return new View(getActivity());
        }
        // When hasNeedFinish() is true, a blank view is returned and all setup and requests are
        // skipped.
        if (hasNeedFinish()) {
            return new View(getActivity());
        }
        mActivity = getActivity();
        // Order matters: the popup and views must exist before the tree callback touches them, and
        // setViewIsLoading needs loadingView from initView.
        initPopup();
        initView(container);
        initTeacherController();
        setViewIsLoading(true);
        teacherController.requestGradeSubjectTree();
        return mRootFragmentLayout;
    }

    private void initPopup() {
        gradePopup = new TeacherSelectGradePopup(mActivity, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradePopup.setGradeChangedListener(new TeacherGradePopupListener() {
            @Override
            public void onPopupSelectGradeChanged(int selectedPosition) {
                onGradeSelectedChange(selectedPosition);
            }
        });
    }
    
    private void initView(ViewGroup container) {
        mRootFragmentLayout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fragment_all_top_teacher, container, false);
        tvGrade = (TextView) mRootFragmentLayout.findViewById(R.id.grade_text_view);
        layoutGrade = (LinearLayout) mRootFragmentLayout.findViewById(R.id.grade_layout);
        subjectFilterView = (FilterView) mRootFragmentLayout.findViewById(R.id.top_teacher_filter_select_subject);
        loadingView = (LoadingAnim) mRootFragmentLayout.findViewById(R.id.top_teacher_loading_view);

        noDataTips = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.no_data_tips);
        noNetBtn = (Button) mRootFragmentLayout.findViewById(R.id.click_refresh_id);
        noNetTips = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.no_net_tips);
        tipsText = (TextView) mRootFragmentLayout.findViewById(R.id.none_content_tips_main);
        viewPager = (ViewPager) mRootFragmentLayout.findViewById(R.id.top_teacher_viewpager);
        setViewIsLoading(false);
        subjectFilterView.setBottomLineVisibility(View.GONE);
        subjectFilterView.setSelectChangedListener(new FilterAdapter.SelectChangedListener() {
            @Override
            public void onSelectChanged(int newSelectedPosition) {
                onSubjectSelectedChange(newSelectedPosition);
            }
        });

        layoutGrade.setOnClickListener(this);
        noNetBtn.setOnClickListener(this);

    }

    private void initViewPager() {
        // Runs on the first tree and on every grade change. Each time, a new list and adapter
        // replace the old ones, with one page per subject of the grade at the popup's selected
        // position. Each page gets currentSelectGrade and the current network state.
        mSubjectFragments = new ArrayList<>();
        List<TopTeacherFilterData> temp = gradeSubjectTree.get(gradePopup.getLastSelectedPos()).clientSelectTree;
        for (int i = 0; i < temp.size(); i++) {
            BaseFragment fragment = new TopTeacherListFragment(currentSelectGrade, temp.get(i).name);
            fragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());

            mSubjectFragments.add(fragment);
        }
        pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), new OnFragmentChangeListener() {
            @Override
            public Fragment getFragment(int position) {
                return mSubjectFragments.get(position);
            }
        });

        pagerAdapter.setCount(mSubjectFragments.size());
        // Keeps up to 20 pages on each side of the current one alive, so subject pages are not
        // destroyed while the user swipes between them.
        viewPager.setOffscreenPageLimit(20);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // initViewPager runs again on every grade change, so old listeners are removed first;
        // without this, each rebuild would add one more.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the filter bar to the same position, then records the subject and
                // grade through onSubjectSelectedChange.
                subjectFilterView.setSelectPos(position);
                onSubjectSelectedChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取当前显示的Fragment
     */
    private BaseFragment getCurrentFragment() {
        // The filter's selected position doubles as the page index. Returns null when the pages or
        // the filter are missing, or when the position is past the last page.
        if (mSubjectFragments == null || subjectFilterView == null || subjectFilterView.getSelectPos() >= mSubjectFragments.size()) {
            return null;
        }
        return mSubjectFragments.get(subjectFilterView.getSelectPos());
    }

    private void enterTeacherDetailActivity(boolean isAutoPlay, int position) {
        L.d("yjj-teacher", "currentSelectGrade:" + currentSelectGrade);
        teacherController.enterTeacherDetailActivity(isAutoPlay, position, currentSelectGrade);
    }
    
    private void initTeacherController() {
        teacherController = new TopTeacherController(getActivity(), teacherListener);
    }
    
    private void onGradeSelectedChange(int selectedPosition) {
        // selectedPosition indexes gradeSubjectTree, so this only works after the tree has
        // arrived.
        TopTeacherFilterData currentGradeData = gradeSubjectTree.get(selectedPosition);
        AllTeacherDA.selectGrade(getActivity(), currentGradeData.name);
        tvGrade.setText(currentGradeData.name);
        subjectFilterView.setList(currentGradeData.clientSelectTree);
        // Runs before initViewPager so the pages built there receive the grade it stores in
        // currentSelectGrade.
        onGradeOrSubjectChanged();
        initViewPager();
    }
    
    private void onSubjectSelectedChange(int selectedPosition) {
        // Passes the filter's selected subject name to AllTeacherDA, then shows the page at the
        // same position.
        AllTeacherDA.selectSubject(getActivity(), subjectFilterView.getSelectString());
        viewPager.setCurrentItem(selectedPosition);
        onGradeOrSubjectChanged();
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnect, boolean isMobileConnect) {
        super.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        // Once connected, retries the grade tree if it is still missing, then forwards the new
        // state to every subject page.
        if(this.isNetWorkConnect()){
            refreshData();
        }
        if (mSubjectFragments == null || mSubjectFragments.isEmpty() ) {
            return;
        }
        for (BaseFragment fragment : mSubjectFragments) {
            fragment.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        }
    }
    
    private void setViewIsLoading(boolean isLoad) {
        if (isLoad) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    private void onLoadDataFailed(){
        // Returns early when the fragment is detached, since getString needs a host.
        if (getActivity() == null || getResources() == null) {
            return;
        }

        // A failure while connected shows a load-error tip with a refresh button. Offline shows a
        // network tip with a connect button, which reloadData turns into opening the Wi-Fi
        // settings.
        if (isNetWorkConnect()) {
            tipsText.setText(getString(R.string.net_load_error_tip));
            noNetTips.setVisibility(View.VISIBLE);
            noNetBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
        } else {
            tipsText.setText(getString(R.string.net_wifi_error_tip));
            noNetTips.setVisibility(View.VISIBLE);
            noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        }
        noDataTips.setVisibility(View.INVISIBLE);
        setViewIsLoading(false);

    }

    /**
     * Turns the stored user grade into a grade name for the popup. An empty value falls back to a
     * fixed default, the three 高中 year names map to one shared entry, and the 五四制 sixth-grade name
     * maps to the plain sixth grade.
     */
    private String getLastSelectGrade() {
        String userGrade = AppManager.getUserGrade();
        if (TextUtils.isEmpty(userGrade)) {
            userGrade = "七年级";
        } else if ("高中一年级".equals(userGrade) || "高中二年级".equals(userGrade) || "高中三年级".equals(userGrade)) {
            userGrade = "高中必修";
        } else if ("六年级（五四制）".equals(userGrade)) {
            userGrade = "六年级";
        }
        return userGrade;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_refresh_id:
                reloadData();
                break;

            case R.id.grade_layout:
                gradePopup.showPop(layoutGrade);
                break;
        }
    }

    private void reloadData(){
        // The same button either opens the Wi-Fi settings when offline or retries loading when
        // connected.
        if(!isNetWorkConnect()){
            NetWorkUtils.startWifiSetting(getActivity());
        }else{
            refreshData();
        }
    }
    private void refreshData(){
        // Does nothing before the view exists. Otherwise it hides both tips and requests the tree
        // only when the controller has none, so a loaded tree is not fetched twice.
        if(getView() != null){
            noNetTips.setVisibility(View.GONE);
            noDataTips.setVisibility(View.GONE);

            if(teacherController != null && teacherController.getGradeSubjectTree() == null){
                setViewIsLoading(true);
                teacherController.requestGradeSubjectTree();
            }
        }
        
    }
    private void onGradeOrSubjectChanged(){
        // Reads the grade at the popup's selected position and the subject at the filter's
        // position within that grade; both positions must be in range of the loaded tree.
        String currentGrade = gradeSubjectTree.get(gradePopup.getLastSelectedPos()).name;
        String currentSubject = gradeSubjectTree.get(gradePopup.getLastSelectedPos()).clientSelectTree.get(subjectFilterView.getSelectPos()).name;
        currentSelectGrade = currentGrade;
        currentSelectSubject = currentSubject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d("yjj", "onActivityResult-requestCode:" + requestCode);
        //交给当前显示的科目页处理
        BaseFragment fragment = getCurrentFragment();
        // When no valid page matches the filter position, the result is dropped.
        if(fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        //如果年级选择的pop显示，则返回值为true，表示pop已处理完返回键事件
        boolean backPressedConsumed = false;
        if(gradePopup != null && gradePopup.isPopupShowing()){
            gradePopup.dismissPopup();
            backPressedConsumed = true;
        }else{
            // With no popup showing, the decision is left to BaseFragment.
            backPressedConsumed = super.onBackPressed();
        }
        return backPressedConsumed;
    }
}
