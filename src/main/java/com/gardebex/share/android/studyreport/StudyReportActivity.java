/*
 * Shows a weekly study report: a ring of exercise totals and correct rate, a seven-day column
 * chart that switches between play time and exercise counts, and a list of course packages whose
 * rows open a wrong-question screen. onCreate wires the views, builds a StudyReportController and
 * starts the first request. The listener then draws the data through initViewData, shows the empty
 * view, or redraws from a blank record and shows the error container. The result is kept in
 * mStudyReportDetail and reused by item clicks and by the network-change handler, which requests
 * again once connectivity returns while the page is resumed and no data is loaded. onDestroy
 * cancels the request and nulls the controller so late callbacks are dropped.
 */
package com.gardebex.share.android.studyreport;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.bean.app.StudyDetailVo;
import com.gardebex.share.android.bean.app.clientUserExerciseDay;
import com.gardebex.share.android.dacollect.StudyReportDA;
import com.gardebex.share.android.download.progressbar.CircleProgressBar;
import com.gardebex.share.android.studyreport.wrong.WrongQuestionActivity;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;

public class StudyReportActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final String TAG = "StudyReportActivity";
	
    /**
     * Created in initRequestReport and set to null in onDestroy; the callbacks and
     * requestStudyReport test it for null, so nothing is drawn after destruction.
     */
    private StudyReportController  mStudyReportController;
    /**
     * Last successful result; null before any result and after a failure. item clicks index into
     * it and a reconnect re-requests while it is null or empty.
     */
    private List<StudyDetailVo>    mStudyReportDetail;
    
    private ImageButton mRetBtn;
    
    private PullToRefreshListView      mPullListView;
    private StudyReportCourseAdapter   mStudyReportCourseAdapter;
    
    private ColumnChartView mColumnChartView;
    private Button          mTimeBtn;
    private Button          mExerciseBtn;
    private View            mTimeLable;
    private View            mExerciseLable;
    /**
     * Rebuilt on every initViewData and null until the first success or failure, so the tab
     * handlers do nothing before then.
     */
    private StudyReportComulnPlaceholder mStudyReportComulnPlaceholder;

    private CircleProgressBar       mCircleBar;
    private TextView                mPieTimeTv;
    private TextView                mPieExerciseTotalTv;
    private ImageView               mPieExerciseLine;
    private TextView                mPixExerciseRateTv;
    
    private FrameLayout        mErrorView;
    private RelativeLayout     mLinkNetView;
    private RelativeLayout     mEmptyView;
    private RelativeLayout     mDataRefreshView;
    
    private View mLoadingView; //等待视图
    
    /**
     * Connectivity as last seen, compared with the current state in onNetWorkConnectChanged to
     * detect a change.
     */
    private boolean isNetWorkConnect = false;
    
    /**
     * True between onPause and onResume; network events are ignored while it is set.
     */
    private boolean mIsPause = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_report);
        
        findAllViews();
        initRequestReport();
        // Read after the first request starts and serves as the baseline for
        // onNetWorkConnectChanged.
        isNetWorkConnect = isNetWorkConnect();
    }
    
    private void findAllViews(){
        mRetBtn = (ImageButton)findViewById(R.id.study_report_retun_btn_id);
        mRetBtn.setOnClickListener(this);
        
        //异常处理视图
        mErrorView = (FrameLayout)findViewById(R.id.data_load_error_id);
        //链接网络视图
        mLinkNetView = (RelativeLayout)findViewById(R.id.linknet_view_layout_id);
        // The link-net and refresh buttons both route through onClick by view id.
        Button linknetBtn = (Button)mLinkNetView.findViewById(R.id.linknet_btn_id);
        linknetBtn.setOnClickListener(this);
        //空数据视图
        mEmptyView = (RelativeLayout)findViewById(R.id.tips_no_download_layout);
        TextView tipsM = (TextView)mEmptyView.findViewById(R.id.tips_main);
        TextView tipsT = (TextView)mEmptyView.findViewById(R.id.tips_to);
        tipsM.setText(getString(R.string.studyreport_no_data_m_tip));
        tipsT.setText(getString(R.string.studyreport_no_data_t_tip));
        //刷新视图
        mDataRefreshView = (RelativeLayout)findViewById(R.id.video_refresh_layout_id);
        Button refreshBtn = (Button)mDataRefreshView.findViewById(R.id.refresh_btn_id);
        refreshBtn.setOnClickListener(this);
        //等待视图
        mLoadingView = findViewById(R.id.study_report_waiting_id);
        
        mPullListView = (PullToRefreshListView)findViewById(R.id.study_report_course_listview_id);
        mPullListView.setHideHeaderEver(true);
        mPullListView.setHideFooterEver(true);
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setScrollingWhileRefreshingEnabled(true);
        // Headers and the adapter go on the inner ListView, not on the pull-to-refresh wrapper.
        ListView listView = mPullListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        View pieChart = View.inflate(StudyReportActivity.this, R.layout.study_report_circle_chart, null);
        mCircleBar = (CircleProgressBar)pieChart.findViewById(R.id.circle_bar_id);
        mCircleBar.setMarxArcStorkeWidth(30);
        mCircleBar.setProgressStrokeWidth(30);
        mCircleBar.setMaxProgress(100);
        // The ring starts empty with a maximum of 100; initPixChartLab later sets progress to the
        // right-answer count and the maximum to the total.
        mCircleBar.setProgress(0, null);
        mCircleBar.setColorBg(Color.rgb(177, 230, 203));
        mCircleBar.setColorPg(Color.rgb(58, 202, 178));
        
        mPieTimeTv             = (TextView)pieChart.findViewById(R.id.pie_chart_time_id);
        mPieExerciseTotalTv    = (TextView)pieChart.findViewById(R.id.pie_chart_exercise_total_id);
        mPieExerciseLine       = (ImageView)pieChart.findViewById(R.id.pie_chart_exercise_devide_id);
        mPixExerciseRateTv   = (TextView)pieChart.findViewById(R.id.pie_chart_exercise_rate_id);
        
        // Placeholder text until data arrives: total 0 and rate 0.0%.
        initPieExercise(0, "0.0%");
        // The ring header is added first, so it sits above the column chart header; both are added
        // before setAdapter, which older ListView versions require.
        listView.addHeaderView(pieChart);
        
        //init column chart data
        View columnChartView = View.inflate(StudyReportActivity.this, R.layout.study_report_comuln_chart, null);
        mColumnChartView = (ColumnChartView)columnChartView.findViewById(R.id.chartcolumn_id);
        initColumnChartView(mColumnChartView);
        mTimeBtn = (Button)columnChartView.findViewById(R.id.chartcolumn_time_id);
        // The time tab starts selected, matching initViewData, which draws the time chart.
        mTimeBtn.setBackgroundResource(R.drawable.button_left_pressed);
        mTimeBtn.setOnClickListener(this);
        mExerciseBtn = (Button)columnChartView.findViewById(R.id.chartcolumn_exercise_id);
        mExerciseBtn.setOnClickListener(this);
        mTimeLable = columnChartView.findViewById(R.id.time_lab_id);
        mTimeLable.setVisibility(View.VISIBLE);
        mExerciseLable = columnChartView.findViewById(R.id.exercise_lab_id);
        mExerciseLable.setVisibility(View.INVISIBLE);
        
        listView.addHeaderView(columnChartView);
        
        mStudyReportCourseAdapter = new StudyReportCourseAdapter(StudyReportActivity.this);
        // The position this listener reports is used directly as an index into mStudyReportDetail.
        mStudyReportCourseAdapter.setOnItemClickListener(onItemClickListener);
        listView.setAdapter(mStudyReportCourseAdapter);
    }
    
    /**
     * Disables zoom, scrolling and value selection or touch so the chart is display-only; initView
     * applies the same settings each time new data is set.
     */
    private void initColumnChartView(ColumnChartView chart){
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);
        chart.setValueSelectionEnabled(false);
        chart.setValueTouchEnabled(false);
    }
    
    private void initRequestReport(){
        mStudyReportController = new StudyReportController(StudyReportActivity.this, new StudyReportListener() {
            @Override
            public void onGetDataSuccess(List<StudyDetailVo> resultData) {
                // A null controller means onDestroy has run, so a late result is dropped.
                if(mStudyReportController != null){
                    watingView(false);
                    mStudyReportDetail = resultData;
                    // A null or empty list shows the empty-data view instead of the charts.
                    if(mStudyReportDetail != null && !mStudyReportDetail.isEmpty()){
                        showReportView();
                        initViewData(mStudyReportDetail);
                    }
                    else{
                        showEmptyReportView();                        
                    }
                }
            }

            @Override
            public void onGetDataFailed() {
                L.e("xiaoyh","onGetDataFailed");
                if(mStudyReportController != null){
                    // Clearing the data makes item clicks do nothing and lets a later reconnect
                    // trigger a new request.
                    mStudyReportDetail = null;
                    // Resets the ring, labels and columns before the error view covers the list.
                    initDefaultReportData();
                    watingView(false);
                    showErrorView();                  
                }
            }
        });
        // The first request fires as soon as the controller exists.
        requestStudyReport();
    }
    
    /**
     * Shows the spinner and hides both the list and the error container; a callback later hides
     * the spinner and picks the view. Called from onCreate, the refresh button and a reconnect.
     */
    private void requestStudyReport(){
    	if(mStudyReportController != null){
    		watingView(true);
        	hideAllView();
    		mStudyReportController.requestStudyReport();
    	}
    }
    
    private void watingView(boolean isShow){
        if(isShow){
            mLoadingView.setVisibility(View.VISIBLE);
        }
        else{
            mLoadingView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Feeds one freshly constructed record through initViewData so the ring, labels and seven
     * columns are redrawn from it, then empties the course list so no course rows remain.
     */
    private void initDefaultReportData(){
        List<StudyDetailVo> tmpResult = new ArrayList<StudyDetailVo>(1);
        StudyDetailVo sdv = new StudyDetailVo();
        tmpResult.add(sdv);
        initViewData(tmpResult);
        mStudyReportCourseAdapter.setList(null);
    }
    
    /**
     * Order matters: ring and labels from the totals, then a new column helper over seven days
     * that draws the time chart, then the course list.
     */
    private void initViewData(List<StudyDetailVo> reportData){
        StudyReportAll reportAll = formatStudyReportAll(reportData);
        initPixChartLab(reportAll);
        List<StudyReportDay> dayList = formatStudyReportDay(reportData);
        mStudyReportComulnPlaceholder = new StudyReportComulnPlaceholder(dayList);
        mStudyReportComulnPlaceholder.timeChart(mColumnChartView);
        mStudyReportCourseAdapter.setList(reportData);
    }
    
    /**
     * Builds two-line HTML with the value in green above a grey caption, e.g. "12道" over "完成习题".
     */
    private Spanned initColorStr(String colorStr,String baseStr){
        String spaceStr = "<font color = \"#00c79f\">" + colorStr + 
                "</font><br /><font color = \"#8c8c8c\">" + baseStr + "</font>";
        return Html.fromHtml(spaceStr);
    }
    
    private void initPieExercise(long total,String rate){
        mPieExerciseTotalTv.setText(initColorStr(total+"道","完成习题"));
        mPixExerciseRateTv.setText(initColorStr(rate,"正确率"));
    }
    
    private void initPixChartLab(StudyReportAll reportAll){
        mPieExerciseLine.setVisibility(View.VISIBLE);
        String totalTvTime = VideoUtil.formatTimeEx(reportAll.timeTotal);
        // An empty formatted string leaves the previous time text in place.
        if(!totalTvTime.isEmpty()){
            mPieTimeTv.setText(totalTvTime);
        }
        initPieExercise(reportAll.exerciseTotal, reportAll.rate);
        // Counts are narrowed from long to int for the progress bar.
        int exerciseRight = (int)reportAll.exerciseRight;
        int exerciseTotal = (int)reportAll.exerciseTotal;
        // A zero total is replaced by 100 so the ring always has a positive maximum; with zero
        // right answers it draws empty.
        exerciseTotal = (exerciseTotal != 0)?exerciseTotal:100;
        mCircleBar.setProgress(exerciseRight, null);
        mCircleBar.setMaxProgress(exerciseTotal);
    }
    
    /**
     * 格式化一周学习 圆环和统计的数据
     * @param resultData
     */
    private StudyReportAll formatStudyReportAll(List<StudyDetailVo> resultData){
        // Sums exercises, right answers and play time over every course and every day; a course
        // whose day list is null adds nothing.
        StudyReportAll report = new StudyReportAll();
        for(StudyDetailVo data:resultData){
        	if(data.clientUserExerciseDayVos != null){
        		for(clientUserExerciseDay cued:data.clientUserExerciseDayVos){
        			report.exerciseTotal += cued.exerciseNum;
        			report.exerciseRight += cued.exerciseRightNum;
        			report.timeTotal     += cued.playTime;
        		}
        	}
        }
        L.d("StudyReportActivity", "report.timeTotal:" + report.timeTotal);
        // Integer percent with truncation, e.g. 7 right of 9 gives 700 / 9 = 77, shown as "77%";
        // with no exercises the text is "0.00%".
        if(report.exerciseTotal > 0){
            report.rate = (report.exerciseRight * 100 / report.exerciseTotal) + "%";
        }
        else{
            report.rate = "0.00%";
        }
        return report;
    }
    
    /**
     * 把数据转化为图标上柱状的数据
     * @param reportData
     */
    private List<StudyReportDay> formatStudyReportDay(List<StudyDetailVo> reportData){
    	List<StudyReportDay> dataScheduleList = new ArrayList<StudyReportDay>();
    	// Always exactly seven columns, indices 0 to 6, whatever the data holds.
    	for(int i = 0 ; i < 7; i++){
    		dataScheduleList.add(getSameDataSchedule(reportData, i));
    	}
    	return dataScheduleList;
    }
    
    /**
     * Merges one day index across all courses: it sums play time and the right and total counts,
     * and takes the label from the last course that has that day.
     */
    private StudyReportDay getSameDataSchedule(List<StudyDetailVo> reportData,int id){
    	StudyReportDay item = new StudyReportDay();
    	for(StudyDetailVo vo:reportData){
    		clientUserExerciseDay userExercise = vo.getClientUserExerciseDay(id);
    		if(userExercise != null){
    			// Keeps the characters from index 5 onward, the same five-character width as the
    			// "00-00" axis fallback; a day string shorter than five characters throws here.
    			item.data = userExercise.day.substring(5);
    			item.seeCourseTime += (float)userExercise.playTime;
    			item.accuracyCount += userExercise.exerciseRightNum;
    			item.totalCount    += userExercise.exerciseNum;
    		}
    	}
        if(item.totalCount > 0){
            // The same truncating percent as the weekly total, e.g. 3 of 4 gives 300 / 4 = "75%".
            item.rate = (item.accuracyCount * 100 / item.totalCount) + "%";
        }
        else{
            item.rate = "0.00%";
        }
        if(item.seeCourseTime > 0){
            // Divides by 1000 and then by 60, e.g. 90000 becomes 1.5; this is the value the time
            // chart plots and labels.
            item.seeCourseTime = item.seeCourseTime/1000;
            item.seeCourseTime = item.seeCourseTime/60;
            L.d("StudyReportActivity", "data:" + item.data + "  time:" + item.seeCourseTime);
        }
    	return item;
    }
    
    
    @Override
    public void onClick(View v) {
        // Dispatches on view id for the return, tab, link-net and refresh buttons.
        switch(v.getId()){
        case R.id.study_report_retun_btn_id:
            onClickReturn();
            break;
        case R.id.chartcolumn_time_id: // tab
            timeStatus();
            break;
        case R.id.chartcolumn_exercise_id:
            exerciseStatus();
            break;
        case R.id.linknet_btn_id:  //点击链接网络
            linkNet();
            break;
        case R.id.refresh_btn_id: // 点击刷新
        	// Falls through into default, which only breaks.
        	requestStudyReport();
        default:
            break;
        }
    }
    
    /** 处理链接网络     */
    private boolean linkNet(){
        // Opens the Wi-Fi settings only when offline and returns whether it did; when online the
        // tap does nothing.
        boolean isNoNet = false;
        if(!isNetWorkConnect()){
        	NetWorkUtils.startWifiSetting(this);
            isNoNet = true;
        }
        return isNoNet;
    }
    
    /**
     * Each of the three error-state methods hides the list, shows the error container and makes
     * exactly one of its three child views visible.
     */
    private void showLinkNetView(){
        mPullListView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mLinkNetView.setVisibility(View.VISIBLE);
        mDataRefreshView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }
    
    private void showDataRefreshView(){
        mPullListView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mLinkNetView.setVisibility(View.GONE);
        mDataRefreshView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }
    
    private void showEmptyReportView(){
        mPullListView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mLinkNetView.setVisibility(View.GONE);
        mDataRefreshView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }
    
    /**
     * With a connection the refresh view is shown, otherwise the link-net view.
     */
    private void showErrorView(){
        if(isNetWorkConnect()){
            showDataRefreshView();
        }
        else{
            showLinkNetView();
        }
    }
    
    /**
     * Leaves the children of the error container as they were, since hiding the container is
     * enough.
     */
    private void showReportView(){
        mErrorView.setVisibility(View.INVISIBLE);
        mPullListView.setVisibility(View.VISIBLE);
    }
    
    private void hideAllView(){
        mErrorView.setVisibility(View.INVISIBLE);
        mPullListView.setVisibility(View.INVISIBLE);
    }
    
    private void onClickReturn(){
        finish();
    }
    
    /**
     * Redraws the time chart and moves the button backgrounds, text colours and axis captions to
     * the time tab; before any data it does nothing.
     */
    private void timeStatus(){
        if(mStudyReportComulnPlaceholder != null){
            mStudyReportComulnPlaceholder.timeChart(mColumnChartView);
            ColorStateList csl = this.getBaseContext().getResources().getColorStateList(R.color.studyreport_btn_color_selector);
            mTimeBtn.setBackgroundResource(R.drawable.button_left_pressed);
            mTimeBtn.setTextColor(Color.rgb(255, 255, 255));
            mExerciseBtn.setBackgroundResource(R.drawable.right_btn_selector);
            mExerciseBtn.setTextColor(csl);
            mTimeLable.setVisibility(View.VISIBLE);
            mExerciseLable.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Mirror of timeStatus for the exercise chart.
     */
    private void exerciseStatus(){
        if(mStudyReportComulnPlaceholder != null){
            mStudyReportComulnPlaceholder.exercieChart(mColumnChartView);
            ColorStateList csl = this.getBaseContext().getResources().getColorStateList(R.color.studyreport_btn_color_selector);
            mTimeBtn.setTextColor(csl);
            mTimeBtn.setBackgroundResource(R.drawable.left_btn_selector);
            mExerciseBtn.setTextColor(Color.rgb(255, 255, 255));
            mExerciseBtn.setBackgroundResource(R.drawable.button_right_pressed);
            mTimeLable.setVisibility(View.INVISIBLE);
            mExerciseLable.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 按照点击的子项，进入到错题界面
     */
    private void enterWrongQuestionActivity(int pos){
    	// The bounds check covers clicks after a failure, when the data is null, and positions
    	// beyond the list.
    	if(mStudyReportDetail != null && mStudyReportDetail.size() > pos){
    		StudyDetailVo studyDetailVo = mStudyReportDetail.get(pos);
    		// A course with no exercises, or with no wrong answers, only gets a toast.
    		if(studyDetailVo.getExerciseCount() <= 0){
    			T.getInstance(this).s(R.string.study_report_no_exercise);
    		}
    		else if(studyDetailVo.getWrongNum() <=0 ){
    			T.getInstance(this).s(R.string.study_report_no_wrong);
    		}
    		else{
    		    // Calls StudyReportDA before starting WrongQuestionActivity; the extras pass
    		    // course fields and the wrong count under fixed string keys.
    		    StudyReportDA.enterWrongExercise(this, studyDetailVo.coursePackageId, studyDetailVo.coursePackageName);
                Intent intent = new Intent(this,WrongQuestionActivity.class);
                intent.putExtra("intent_course_package_id", studyDetailVo.coursePackageId);
                intent.putExtra("intent_course_cover_url", studyDetailVo.coursePackageCoverUrl);
                intent.putExtra("intent_course_package_name", studyDetailVo.coursePackageName);
                intent.putExtra("intent_course_package_putawaytime", studyDetailVo.putAwayTime);
                intent.putExtra("intent_course_package_soldouttime", studyDetailVo.soldOutTime);
                intent.putExtra("intent_subject",studyDetailVo.coursePackageSubject);
                intent.putExtra("wrong_question_count", studyDetailVo.getWrongNum());
                intent.putExtra("intent_has_discuss", studyDetailVo.hasDiscuss);
                startActivity(intent);
    		}
    	}
    }
    
    /**
     * Being a field initializer, it exists before onCreate runs and findAllViews hands it to the
     * adapter.
     */
    private StudyReportCourseAdapter.OnItemClickListener onItemClickListener = new StudyReportCourseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            enterWrongQuestionActivity(pos);
        }
    };
    
    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // Events while paused are skipped without updating the cached state, so the next event
        // compares against the value from before the pause.
        if(!mIsPause){
        	if(isNetWorkConnect != isNetWorkConnect()){
                // Only a change to connected with no data loaded requests again; losing
                // connectivity just updates the cache.
                if(isNetWorkConnect()){
                    if(mStudyReportDetail == null || mStudyReportDetail.isEmpty()){
                    	requestStudyReport();
                    }
                }
            }
            isNetWorkConnect = isNetWorkConnect();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy and nulls the controller, which the callbacks' null
        // checks rely on.
        if(mStudyReportController != null){
            mStudyReportController.cancelRequest();
            mStudyReportController = null;
        }
        super.onDestroy();
    }
}
