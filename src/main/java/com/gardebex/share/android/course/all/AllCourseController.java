/*
 * Loads the filter tree and the paged course package list for the all-courses screen and reports
 * each outcome to an AllCourseListener as an AllCourseState. The expected order is requestDatas to
 * fetch filter options, then getNewCourseData with filter ids to load page 0, then
 * requestMoreListData for later pages; refreshCourseData or the no-argument getNewCourseData
 * reload page 0 under the stored filters. A first-page success replaces coursePackageDatas and
 * sets pageIndex to 1, while later pages append to it and advance pageIndex. Stale results are
 * dropped through presentRequestUrl for first-page responses and through listRequestSeq for
 * load-more responses.
 */
package com.gardebex.share.android.course.all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.net.CoursePackageFilterTree;
import com.gardebex.share.android.bean.net.CoursePackageListJson;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.course.people.CoursePeopleActivity;
import com.gardebex.share.android.dacollect.AllCourseDA;
import com.gardebex.videoteam.NetWorkService.NetRequestExListener;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.NetWorkService.toolbox.GetRequestParams;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All Course Controller
 */
public class AllCourseController extends BaseController {

    private final static String LOG_TAG = "AllCourseController";

    private AllCourseListener allCourseListener;            // 课程请求结果监听器
    /**
     * The context's class name, passed with every request made here.
     */
    private String netWorkRequestTag;                      // NetWorkService Tag

    private CoursePackageFilterTree filterTree;             // 课程筛选条件
    private List<ClientCoursePackage> coursePackageDatas;   // 课程列表数据

    private String filterGrade;             // 课程筛选条件-年级
    private String filterSubject;           // 课程筛选条件-科目
    private String filterClassType;         // 课程筛选条件-课程类型

    private String filterSubjectName;       // 课程筛选条件-科目名称

    /**
     * Full GET URL with parameters of the latest first-page request; netListener compares it with
     * each response's URL.
     */
    private String presentRequestUrl;

    /**
     * Page asked for by the next load-more; the first page always asks for 0, its success sets
     * this to 1, and each non-empty extra page adds one.
     */
    private int pageIndex = 0;              // 课程列表分页
    /**
     * Chooses REFRESH_* or NORMAL_* states and is read when the response arrives, so a later call
     * that changes it also changes how an earlier request is reported.
     */
    private boolean isRefresh = false;      // 是否是刷新请求
    /**
     * Example: a load-more starts with sequence 3, then a refresh raises it to 4; when the
     * load-more returns, 3 differs from 4 and its page is discarded rather than appended to the
     * new first page.
     */
    private int listRequestSeq = 0;         // 首页请求序号，用于丢弃过期的加载更多结果

    private NetRequestExListener<CoursePackageListJson> netListener = new NetRequestExListener<CoursePackageListJson>() {
        @Override
        public void onSuccess(CoursePackageListJson response, String url) {

            AllCourseDA.pageEndLoadAllCourse(context, "成功");
            // The URL check runs only on successful responses: a mismatching URL is ignored
            // without notifying the listener, and an empty presentRequestUrl lets any response
            // through.
            if(response != null && response.isSuccess()){

                // 忽略与当前请求不匹配的返回结果
                if (!TextUtils.isEmpty(presentRequestUrl) && !(presentRequestUrl.equals(url))) {
                    L.w("testF", "请求不匹配");
                    return;
                }

                L.w("testF", "请求匹配　");
                // The reference is replaced even by an empty or null page, clearing earlier data;
                // pageIndex moves to 1 only when items arrived.
                coursePackageDatas = response.resultData;
                if (response.resultData == null || response.resultData.isEmpty()) {
                    allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.NORMAL_NO_DATA);
                } else {
                    if (isRefresh) {
                        allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.REFRESH_OK);
                    } else {
                        allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.NORMAL_OK);
                    }
                    pageIndex = 1;
                }
            }else{
                if (isRefresh) {
                    allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.REFRESH_FAILED);
                } else {
                    allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.NORMAL_FAILED);
                }
            }
        }

        @Override
        public void onFailed(String message, String url) {
            // Failures are reported by the current isRefresh without comparing the URL.
            L.e(LOG_TAG, message);
            if (isRefresh) {
                allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.REFRESH_FAILED);
            } else {
                allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.NORMAL_FAILED);
            }

            AllCourseDA.pageEndLoadAllCourse(context, "失败");
        }
    };

    private NetRequestListener<CoursePackageFilterTree> filterDataRequestListener = new NetRequestListener<CoursePackageFilterTree>() {
        @Override
        public void onSuccess(CoursePackageFilterTree response) {
            if(response != null && response.isSuccess()){
                L.e(LOG_TAG, "获取筛选数据成功 " + response);

                // Cached for getFilterTree; a failed request leaves any earlier tree in place.
                filterTree = response;
                allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.GET_FILTER_OK);
            }else{
                allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.GET_FILTER_FAILED);
            }
        }

        @Override
        public void onFailed(String message) {
            L.e(LOG_TAG, message);
            allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.GET_FILTER_FAILED);
        }
    };

    public AllCourseController(Context context, AllCourseListener l) {
        super(context);

        allCourseListener = l;
        netWorkRequestTag = context.getClass().getName();
    }

    public CoursePackageFilterTree getFilterTree(){
        return filterTree;
    }

    public List<ClientCoursePackage> getCourseDatas() {
        // Creates an empty list on first access so callers never get null; a first-page success
        // later replaces this reference instead of filling it.
        if(coursePackageDatas == null){
            coursePackageDatas = new ArrayList<>();
        }

        return coursePackageDatas;
    }

    public boolean hasCourseData() {
        return (coursePackageDatas != null && !coursePackageDatas.isEmpty());
    }

    /**
     * 课程列表Item点击事件
     * @param pos Item位置
     */
    public void onCourseItemClick(int pos){
        // Accepts positions 0 to size-1; with 10 items, position 10 shows the invalid package
        // toast.
        if(coursePackageDatas != null && coursePackageDatas.size() - 1 >= pos){
            ClientCoursePackage pkg = coursePackageDatas.get(pos);
            L.w("bgbg", "status " + pkg.status);
            // A package type this build does not recognise shows the please_update_app message
            // instead of opening details.
            if(pkg.isKnownCourseType(context)){
                enterCourseDetailActivity(pkg);
            }else{
                T.getInstance(context).l(R.string.please_update_app);
            }

        }else{
            T.getInstance(context).s("无效课程包");
        }
    }

    /**
     * 课程列表Item 学习人数点击事件
     * @param pos Item位置
     */
    public void onCoursePeopleClick(int pos) {
        if(coursePackageDatas != null && coursePackageDatas.size() - 1 >= pos){
            ClientCoursePackage pkg = coursePackageDatas.get(pos);
            enterCoursePeopleActivity(pkg);
        }else{
            T.getInstance(context).s("无效课程包");
        }
    }

    /**
     * 进入课程学习人数页面
     * @param pkg 课程包
     */
    private void enterCoursePeopleActivity(ClientCoursePackage pkg) {
        Intent intent = new Intent();
        // The id is put with its own type here, while the detail screen receives it as a String.
        intent.putExtra("intent_course_package_id", pkg.id);
        intent.putExtra("intent_course_package_putawaytime", pkg.courseAddedTime);
        intent.setClass(context, CoursePeopleActivity.class);

        context.startActivity(intent);
    }

    /**
     * 进入课程详情页面
     * @param pkg 课程包
     */
    private void enterCourseDetailActivity(ClientCoursePackage pkg){
        AllCourseDA.clickCourse(context, pkg.id, pkg.coursePackageName);

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_course_package_item", pkg);
        bundle.putString("intent_course_package_id",String.valueOf(pkg.id));
        // The added and removed times are only put when non-empty, so otherwise those keys are
        // absent.
        if(!TextUtils.isEmpty(pkg.courseAddedTime)){
            bundle.putString("intent_course_package_putawaytime",pkg.courseAddedTime);
        }
        if(!TextUtils.isEmpty(pkg.courseRemovedTime)){
            bundle.putString("intent_course_package_soldouttime",pkg.courseRemovedTime);
        }
        intent.putExtras(bundle);
        intent.putExtra("intent_is_joined", pkg.isJoinPlan);

        // context must be a FragmentActivity or the cast below throws ClassCastException; the
        // result returns to that activity with ACTIVITY_REQUEST_CODE_DETAIL.
        intent.setClass(context, CourseDetailActivity.class);

        ((FragmentActivity)context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_DETAIL);
    }

    // Request Data

    /**
     * 请求初始化数据
     */
    public void requestDatas() {
        // Only asks for the filter tree; the list is loaded once the caller supplies filter ids.
        requestCourseFilterData();
    }

    /**
     * 获取课程筛选条件
     */
    public void requestCourseFilterData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", AppManager.getAccountId(context));
        NetWorkRequest.getInstance(context).getJson("http://test.server.example/onlinelessonS/appCoursePackage/getScreeningTree", true, 3600, params,
                CoursePackageFilterTree.class, netWorkRequestTag, filterDataRequestListener);
    }

    /**
     * Stores the ids without sending a request and without touching filterSubjectName, so the
     * publisher lookup keeps the last subject name given to getNewCourseData.
     */
    public void setFilterTag(String filterGrade, String filterSubject, String filterClassType){
        this.filterGrade = filterGrade;
        this.filterSubject = filterSubject;
        this.filterClassType = filterClassType;
    }


    /**
     * 按筛选条件获取最新课程数据
     * @param filterGrade 年级
     * @param filterSubject 科目
     * @param filterClassType 课程类型
     * @param subject 科目名称
     */
    public void getNewCourseData(String filterGrade, String filterSubject, String filterClassType,String subject){
        this.filterGrade = filterGrade;
        this.filterSubject = filterSubject;
        this.filterClassType = filterClassType;
        this.filterSubjectName = subject;

        isRefresh = false;
        requestCourseListData();
    }

    /**
     * 获取最新课程数据（下拉刷新）
     */
    public void getNewCourseData() {
        // Both no-argument reloads behave alike: stored filters, isRefresh true.
        isRefresh = true;
        requestCourseListData();
    }

    /**
     * 刷新课程数据（下拉刷新）
     */
    public void refreshCourseData(){
        isRefresh = true;
        requestCourseListData();
    }

    /**
     * 请求课程列表数据
     */
    public void requestCourseListData(){
        // Raised before the filter check, so even a call that ends with no data invalidates any
        // pending load-more.
        listRequestSeq++;
        if(filterGrade != null && filterSubject != null && filterClassType != null){
            HashMap<String, String> params = new HashMap<>();
            params.put("gradeId", filterGrade);
            params.put("subjectId", filterSubject);

            // The publisher depends on the subject name and is sent only when non-empty.
            String publisher = AppManager.getPublisherBySubject(context, filterSubjectName);

            if(!TextUtils.isEmpty(publisher)){
                params.put("publisher", publisher);
            }

            params.put("coursePackageTypeId", filterClassType);
            params.put("pageSize", "10");
            params.put("pageIndex", "0");
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));

            // Called with params before GetRequestParams is built from them, so presentRequestUrl
            // reflects params as they stand after this call.
            NetWorkRequest.addBasicParams("http://test.server.example/onlinelessonS/appCoursePackage/getCoursePackageList", context, params);

            GetRequestParams getRequestParams = new GetRequestParams("http://test.server.example/onlinelessonS/appCoursePackage/getCoursePackageList", params);
            presentRequestUrl = getRequestParams.toString();

            AllCourseDA.pageBeginLoadAllCourse(context);
            // The second argument is the inverse of isRefresh, so filter-driven loads and
            // pull-to-refresh loads pass different values.
            NetWorkRequest.getInstance(context).getJson("http://test.server.example/onlinelessonS/appCoursePackage/getCoursePackageList", !isRefresh, params, CoursePackageListJson.class, netWorkRequestTag, netListener);

        }else{
            // Without all three filter ids no request is made; the list is emptied and NO_DATA is
            // reported at once.
            coursePackageDatas = new ArrayList<>();
            if(isRefresh){
                allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.REFRESH_NO_DATA);
            }else{
                allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.NORMAL_NO_DATA);
            }
        }
    }

    /**
     * 请求更多课程列表数据
     */
    public void requestMoreListData(){
        // Needs the same three filter ids as the first page; without them MORE_NO_DATA is reported
        // and nothing is sent.
        if(filterGrade != null && filterSubject != null && filterClassType != null){
            HashMap<String, String> params = new HashMap<>();
            params.put("gradeId", filterGrade);
            params.put("subjectId", filterSubject);

            String publisher = AppManager.getPublisherBySubject(context, filterSubjectName);

            if(!TextUtils.isEmpty(publisher)){
                params.put("publisher", publisher);
            }

            params.put("coursePackageTypeId", filterClassType);
            params.put("pageSize", "10");
            // Example: after a first page, pageIndex is 1, so this asks for page 1 with pageSize
            // 10.
            params.put("pageIndex", pageIndex + "");
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));

            AllCourseDA.pageBeginLoadAllCourse(context);
            // Captured now and compared in the callback against the counter's value then.
            final int requestSeq = listRequestSeq;
            NetWorkRequest.getInstance(context).getJson("http://test.server.example/onlinelessonS/appCoursePackage/getCoursePackageList", false
                    , params, CoursePackageListJson.class, netWorkRequestTag, new NetRequestListener<CoursePackageListJson>() {
                @Override
                public void onSuccess(CoursePackageListJson response) {
                    // The end-of-load event is logged even for a response that is then discarded
                    // as stale.
                    AllCourseDA.pageEndLoadAllCourse(context, "成功");
                    // 首页已重新请求，忽略过期的加载更多结果
                    if (requestSeq != listRequestSeq) {
                        return;
                    }
                    if(response != null && response.isSuccess()){
                        // An empty page leaves pageIndex unchanged, so the next load-more asks for
                        // the same page again.
                        if (response.resultData == null || response.resultData.isEmpty()) {
                            allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.MORE_NO_DATA);
                        }else{
                            // Needed when a first-page response carried null resultData, which
                            // left the list null.
                            if (coursePackageDatas == null) {
                                coursePackageDatas = new ArrayList<>();
                            }
                            L.e("NetWorkRequest_c", "成功 + " + response.resultData);
                            L.e("NetWorkRequest_c", "SIZE + " + coursePackageDatas.size());
                            coursePackageDatas.addAll(response.resultData);
                            L.e("NetWorkRequest_c", "SIZE2 + " + coursePackageDatas.size());
                            allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.MORE_OK);
                            // Advanced only after a non-empty page has been appended, e.g. page 1
                            // appended moves pageIndex to 2.
                            pageIndex++;
                        }
                    }else{
                        allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.MORE_FAILED);
                        L.e("NetWorkRequest_c", "失败");
                    }
                }

                @Override
                public void onFailed(String message) {
                    // Failures report MORE_FAILED without the sequence check.
                    allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.MORE_FAILED);

                    AllCourseDA.pageEndLoadAllCourse(context, "失败");
                }
            });
        }else{
            allCourseListener.onCourseReqResult(AllCourseListener.AllCourseState.MORE_NO_DATA);
        }
    }
}
