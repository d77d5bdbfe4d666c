/*
 * Drives a course-catalogue screen for one course package. It fetches, holds and interprets three
 * sets of data: the catalogue tree, the user's study plan and the audition catalogue. Each result
 * goes to a CourseCatalogueControllerListener as one of the GET_* codes. Plan and catalogue
 * requests run independently and either may finish first; whichever comes second uses
 * curPlayingVideoId to pick the catalogue tab. Joining a course builds a UserPlanPojo locally,
 * posts it with a signed order, then fills in the fields the server returns and stores the plan
 * offline. Each request has an in-flight flag that blocks duplicates until its success or failure
 * callback clears it.
 */
package com.gardebex.share.android.course.catalogue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.AuditionCatalogue;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.ClientCatalogueVideo;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.SubmitOrderParam;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.UserPlayRecordPojo;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.bean.net.AuditionCatalogueJson;
import com.gardebex.share.android.bean.net.ClientAndroidCatalogueJson;
import com.gardebex.share.android.bean.net.CoursePlanVoJson;
import com.gardebex.share.android.bean.net.SingleCoursePlanJson;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.share.android.dacollect.CourseCatalogueDA;
import com.gardebex.share.android.exercise.ExerciseActivity;
import com.gardebex.share.android.play.PlayActivity;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.ClientSignUtil;
import com.gardebex.share.android.util.LinerListFormatter;
import com.gardebex.video.account.config.AccountConfig;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程目录 控制器
 *
 */
public class CourseCatalogueController extends BaseController{
    /**
     * Key used when the catalogue tree yields no types: the whole tree is flattened into one list
     * stored under this key. The same value in curCourseCatalogueType means no tab has been chosen
     * yet.
     */
    public static final String NONE_TYPE = "none_type";
    /**
     * 从详情进入
     */
    public static final int CATALOGUE_STATUS_DETAIL = 0;
    /**
     * 游客状态进入
     */
    public static final int CATALOGUE_STATUS_GUEST_DETAIL = 1;
    /**
     * 播放状态进入
     */
    public static final int CATALOGUE_STATUS_PLAY = 2;

    /**
     * 数据为空
     */
    public static final int GET_NO_DATA_SUCCESS = 1;
    /**
     * 数据成功
     */
    public static final int GET_DATA_SUCCESS = 2;
    /**
     * 数据失败
     */
    public static final int GET_DATA_FAILED = 3;
    /**
     * 还没有发起请求
     */
    public static final int GET_DATA_NONE_STATUS = 0;

    /**
     * 课程无该套课包
     */
    public static final int COURSE_NO_PACKAGE = 1001;
    /**
     * 课程目录展示，没有显示任何按钮
     */
    public static final int COURSE_CATALOGUE_DISPLAY_NONE = 0;
    /**
     * 课程目录展示，课程目录展示加入课程
     */
    public static final int COURSE_CATALOGUE_DISPLAY_JOIN_COURSE = 1;
    /**
     * 课程目录展示，下载
     */
    public static final int COURSE_CATALOGUE_DISPLAY_DOWNLOAD = 2;
    /**
     * 课程目录展示，立即购买 价格大于零的课程
     */
    public static final int COURSE_CATALOGUE_DISPLAY_BUY_NOW = 3;
    /**
     * 课程目录展示，开始学习 已经支付
     */
    public static final int COURSE_CATALOGUE_DISPLAY_START_STUDY = 4;
    /**
     * 课程目录展示，免费课程 价格为零
     */
    public static final int COURSE_CATALOGUE_DISPLAY_FREE = 5;

    /**
     * Tab that setCatalogueTypeDefault prefers when the type list contains it; otherwise the first
     * type in the list is used.
     */
    public static final String DEFAULT_TYPE = "解题方法技巧";

    private Context context;
    /**
     * One of the CATALOGUE_STATUS_* values. It decides whether getCourseCatalogueDisplayStatus
     * returns a button, whether requestCoursePlan goes to the network and whether the audition
     * catalogue is requested.
     */
    private int catalogueStatus = CATALOGUE_STATUS_DETAIL;

    private ClientCoursePackage coursePackage;

    private String coursePackageId;
    /**
     * 课包上架时间
     */
    private String putAwayTime;
    /**
     * 课包下架时间
     */
    private String soldOutTime;

    private String netTag;

    private CatalogueSubmitOrderListener submitOrderListener;


    private UserPlanPojo coursePlan;

    private int orderPayStatus;
    private String orderNumbers;

    /**
     * Ordered catalogue types, one per tab. The order decides which type wins in
     * setCatalogueTypeByCurPlayingVideoId and which is the fallback default.
     */
    private List<String> courseCatalogueTypeList = new ArrayList<String>();
    /**
     * Maps each type in courseCatalogueTypeList to its flat node list; every type read from the
     * list is expected to have an entry here.
     */
    private Map<String, List<ClientAndroidCatalogue>> courseCatalogueListMap =
                                new HashMap<String, List<ClientAndroidCatalogue>>();
    private String curCourseCatalogueType = NONE_TYPE;
    /**
     * -1 means no video is selected; coursePlanProcess replaces it with the plan's
     * realStudyVideoId only while it is still -1.
     */
    private int curPlayingVideoId = -1;
    // 请求课程目录接口
    private NetRequestListener<ClientAndroidCatalogueJson> courseCatalogueNetRequestListener;
    /**
     * Raw tree from the last non-empty catalogue response; parsing reads it, and uploadCoursePlan
     * does nothing while it is empty.
     */
    private List<ClientAndroidCatalogue> courseCatalogueTree;

    // 请求课程计划接口
    private NetRequestListener<SingleCoursePlanJson> coursePlanNetRequestListener;
    private CourseCatalogueControllerListener courseCatalogueControllerListener;

    // 请求试听课目录接口
    private NetRequestListener<AuditionCatalogueJson> auditionCatalogueNetRequestListener;
    /**
     * Flattened audition list; the getters hide it once a course plan exists.
     */
    private List<AuditionCatalogue> auditionCatalogues;

    // 请求课程目录接口
    private boolean isRequestingCourseCatalogue = false;
    // 请求课程计划接口
    private boolean isRequestingCoursePlan = false;

    // 加入目录上传清单
    private NetRequestListener<CoursePlanVoJson> uploadCoursePlanNetRequestListener;
    /**
     * True only while the join-course order is in flight, so a second submit is ignored.
     */
    private boolean isUploadingCoursePlan = false;

    /**
     * Reused across submits; initSign overwrites its fields each time.
     */
    private SubmitOrderParam submitOrderParam;


    // 请求试听课目录接口
    private boolean isRequestingAuditionCatalogue = false;

    private String signKey = null;

    /**
     * Only stores the collaborators and package identifiers; nothing is fetched until one of the
     * request methods is called. coursePackage may be null, in which case getCoursePackage builds
     * a minimal one.
     */
    public CourseCatalogueController(Context context, ClientCoursePackage coursePackage,
                                    String coursePackageId, String putAwayTime, String soldOutTime,
                                    int catalogueStatus, CourseCatalogueControllerListener controllerListener,
                                    CatalogueSubmitOrderListener submitOrderListener) {
        super(context);
        this.context = context;
        this.coursePackage = coursePackage;
        this.coursePackageId = coursePackageId;
        this.putAwayTime = putAwayTime;
        this.soldOutTime = soldOutTime;
        this.catalogueStatus = catalogueStatus;
        this.courseCatalogueControllerListener = controllerListener;
        this.submitOrderListener = submitOrderListener;

        // Tagged with the hosting screen's class name, so the fetches made here share one tag; the
        // join-course post uses a tag of its own.
        netTag = context.getClass().getName();
    }

    /**
     *  判断已有用户课程计划
     *
     * @return 存在该计划, 返回true; 不存在, 返回false
     */
    public boolean isExistCoursePlan(){
        // A plan counts as existing as soon as uploadCoursePlan builds one locally, before the
        // server confirms it, and until a failed or empty upload reply clears it.
        return null != coursePlan;
    }


    /**
     *  判断已经存有课程目录
     *
     * @return 存在该目录, 返回true; 不存在, 返回false
     */
    public boolean isExistCourseCatalogue(){
        // Also false after onActivityDestroy, which sets the map to null.
        return null != courseCatalogueListMap && !courseCatalogueListMap.isEmpty();
    }

    /**
     * 获得显示按钮的文字状态
     */
    public int getCourseCatalogueDisplayStatus(){
        // Only the detail entry can show a button. Examples: a plan with orderPayStatus 2 gives
        // START_STUDY (4); an unpaid plan priced 0 falls through to FREE (5); an unpaid plan
        // priced 30 gives BUY_NOW (3); no plan and no package gives COURSE_NO_PACKAGE (1001);
        // guest or play entry gives NONE (0).
        if(CATALOGUE_STATUS_DETAIL == catalogueStatus){
            if(isExistCoursePlan()){//加入课程, 按钮显示
                if(2 == coursePlan.orderPayStatus){
                    return COURSE_CATALOGUE_DISPLAY_START_STUDY;
                }
                // 0为免费课程
                if(0d != coursePlan.coursePackageTruePrice){
                    return COURSE_CATALOGUE_DISPLAY_BUY_NOW;
                }
            }else{
                // Without a plan, the price comes from the package passed to the constructor or
                // set later.
                if(null != coursePackage){//未加入课程, 非免费课程才显示
                    if(0d != coursePackage.coursePackageTruePrice){
                        return COURSE_CATALOGUE_DISPLAY_BUY_NOW;
                    }
                }else{
                    return COURSE_NO_PACKAGE;
                }
            }
        }else{
            return COURSE_CATALOGUE_DISPLAY_NONE;
        }
        return COURSE_CATALOGUE_DISPLAY_FREE;
    }

    /**
     * 获取课程目录
     */
    public List<ClientAndroidCatalogue> getCurCourseCatalogue(){
        // Returns the list for the current tab, or null when nothing has been parsed yet.
        if(!isExistCourseCatalogue()){
            return null;
        }
        return courseCatalogueListMap.get(curCourseCatalogueType);
    }

    /**
     * 获取课程计划
     */
    public UserPlanPojo getCoursePlan(){
        return coursePlan;
    }

    /**
     * 获取所有课程目录
     */
    public Map<String, List<ClientAndroidCatalogue>> getCourseCatalogueListMap(){
        return courseCatalogueListMap;
    }

    private boolean isExistCourseCatalogueTree(){
        return null != courseCatalogueTree && !courseCatalogueTree.isEmpty();
    }

    /**
     * 获取课程应该播放的视频ID，如果用户成功加入课程计划，返回应播放的视频ID
     * 反之，返回选中播放视频ID
     */
    public int getCoursePlanRealVideoId(){
        if(isExistCoursePlan()){
            // A joined plan's resume video takes priority over a video the user picked by hand.
            return coursePlan.realStudyVideoId;
        }
        return curPlayingVideoId;
    }

    /**
     * 获取当前播放视频的ID
     */
    public int getCurPlayingVideoId(){
        return curPlayingVideoId;
    }

    /**
     * 设置当前播放视频的ID
     */
    public void setCurPlayingVideoId(int playVideoId){
        // The tab is not re-chosen here; initCatalogueType uses this id the next time the
        // catalogue is parsed.
        curPlayingVideoId = playVideoId;
    }

    /**
     * 获得所有的目录类型
     */
    public List<String> getCourseCatalogueTypeList(){
        // Returns the held list itself, which becomes null after onActivityDestroy.
        return courseCatalogueTypeList;
    }

    /**
     * 获得当前目录类型
     */
    public String getCourseCatalogueType(){
        return curCourseCatalogueType;
    }

    /**
     * 获得课程包Id
     */
    public String getCoursePackageId() {
        return coursePackageId;
    }

    /**
     * 判断是否存在目录类型的集合
     * @return true表示有，false表示无
     */
    public boolean isExistCourseCatalogueType(){
        return null != courseCatalogueTypeList && !courseCatalogueTypeList.isEmpty();
    }

    /**
     * 读取缓存中的课程计划
     */
    public void updateCoursePlanByCache(){
        readCacheCoursePlan();
    }

    /**
     * 请求网络数据
     */
    public void requestNetworkData(){
            // Plan and catalogue are requested first, then the audition catalogue. The plan fetch
            // is asynchronous, so on a first load requestAuditionCatalogue still sees no plan and
            // makes its own request.
            autoRefreshData();
            requestAuditionCatalogue();
    }

    /**
     *
     * 请求课程目录数据
     *
     * @param isRedoRequest 是否需要强制刷新
     */
    public void requestCourseCatalogue(boolean isRedoRequest){
        // While a fetch is in flight, further calls are dropped; the success or failure callback
        // clears the flag.
        if(isRequestingCourseCatalogue){
            return;
        }
        // Without a forced refresh, a catalogue that is already parsed is reported again through
        // courseCatalogueProcess instead of being fetched again.
        if(isRedoRequest || !isExistCourseCatalogue()){
            String url = "http://api.example/onlinelessonS/appCoursePackage/getSingleCourseCatalog";

            HashMap<String, String> params = getRequestParam();
            initCourseCatalogueNetRequestListener();
            isRequestingCourseCatalogue = true;
            // The second argument is the negation of isRedoRequest, so a forced refresh passes
            // false.
            NetWorkRequest.getInstance(context).getJson(url, !isRedoRequest,
                    params, ClientAndroidCatalogueJson.class, NetWorkRequest.PRIORITY_HIGHEST,
                    netTag, courseCatalogueNetRequestListener);
        }else{
            courseCatalogueProcess();
        }
    }

    private void initCourseCatalogueNetRequestListener(){
        // A new listener is created for each request and kept in the field.
        courseCatalogueNetRequestListener = new NetRequestListener<ClientAndroidCatalogueJson>() {
            @Override
            public void onSuccess(ClientAndroidCatalogueJson response) {
                requestCourseCatalogueDataSuccess(response);
            }

            @Override
            public void onFailed(String errorInfo) {
                requestCourseCatalogueDataFailed(errorInfo);
            }
        };
    }

    /**
     * An empty result leaves the earlier catalogue state untouched and reports
     * GET_NO_DATA_SUCCESS.
     */
    private void requestCourseCatalogueDataSuccess(ClientAndroidCatalogueJson response){
        isRequestingCourseCatalogue = false;
        if(response.isResultDataEmpty()){
            courseCatalogueControllerListener.onGetCourseCatalogueData(GET_NO_DATA_SUCCESS);
        }else{
            courseCatalogueTree = response.resultData;
            courseCatalogueProcess();
        }
    }

    /**
     * Tabs come from CatalogueUtil.calcMenuType filling the type list. If the list stays empty,
     * the whole tree is flattened under NONE_TYPE so callers still see one tab. Either way
     * checkVideoOnline runs afterwards.
     */
    private void parsingCourseCatalogue(){
        if(isExistCourseCatalogueTree()){
            CatalogueUtil.calcMenuType(courseCatalogueTree, courseCatalogueTypeList);
            if(isExistCourseCatalogueType()){
                CatalogueUtil.calcMenuList(courseCatalogueTree, courseCatalogueTypeList,
                                           courseCatalogueListMap);
                // The tab is chosen after the map is filled, because the choice searches the lists
                // for the playing video.
                initCatalogueType();
            }else{
                courseCatalogueTypeList.add(NONE_TYPE);
                List<ClientAndroidCatalogue> curCatalogue =
                            new ArrayList<ClientAndroidCatalogue>();
                LinerListFormatter.CoursePackageTree2List(courseCatalogueTree, curCatalogue);
                courseCatalogueListMap.put(NONE_TYPE, curCatalogue);
                curCourseCatalogueType = NONE_TYPE;
            }
            checkVideoOnline();
        }
    }

    /**
     * 课程进行切换的时候
     */
    public void updateCourseCatalogueType(String courseCatalogueType){
        // Reports GET_DATA_SUCCESS so the listener redraws with the chosen list; the value is not
        // checked against the type list.
        this.curCourseCatalogueType = courseCatalogueType;
        courseCatalogueControllerListener.onGetCourseCatalogueData(GET_DATA_SUCCESS);
    }

    /**
     * A playing video selects the tab that contains it. If no tab contains it, or no video is
     * playing, and the tab is still NONE_TYPE, the default is applied. A tab chosen earlier that
     * is not NONE_TYPE is kept when the video is not found.
     */
    private void initCatalogueType(){
        if(-1 != curPlayingVideoId){
            setCatalogueTypeByCurPlayingVideoId();
        }
        if(NONE_TYPE.equals(curCourseCatalogueType)){
            setCatalogueTypeDefault();
        }
    }

    /**
     * 设置默认的Type，即没有选择过的
     */
    private void setCatalogueTypeDefault(){
        // Example: types ["A", DEFAULT_TYPE] select DEFAULT_TYPE; types ["A", "B"] select "A".
        for(String catalogueType : courseCatalogueTypeList){
            if(DEFAULT_TYPE.equals(catalogueType)){
                curCourseCatalogueType = DEFAULT_TYPE;
                return;
            }
        }
        // Needs a non-empty type list; callers only reach here after the list has been filled.
        curCourseCatalogueType = courseCatalogueTypeList.get(0);
    }

    /**
     * 通过当前播放的视频id，设置目录类型
     */
    private void setCatalogueTypeByCurPlayingVideoId(){
        // Scans the tabs in list order and stops at the first one containing the video. Every
        // listed type must have a map entry, since a missing entry would fail the inner loop.
        int typeCount = courseCatalogueTypeList.size();
        for(int i=0; i<typeCount; i++){
            String catalogueType = courseCatalogueTypeList.get(i);
            for(ClientAndroidCatalogue clientAndroidCatalogue : courseCatalogueListMap.get(catalogueType)){
                if(CatalogueUtil.isThisVideo(clientAndroidCatalogue, curPlayingVideoId)){
                    curCourseCatalogueType = catalogueType;
                    return ;
                }
            }
        }
    }

    /**
     * 检查新视频上线
     */
    private void checkVideoOnline(){
        // Calls setIndicateDisplay at most once per parse, on the first node reported to have a
        // new video online.
        if(isExistCourseCatalogueType() && isExistCourseCatalogue()){
            for(String catalogueType : courseCatalogueTypeList){
                List<ClientAndroidCatalogue> courseTreeLists = courseCatalogueListMap.get(catalogueType);
                for(ClientAndroidCatalogue nodes : courseTreeLists){
                    if(CatalogueUtil.hasNewVideoOnline(nodes)){
                        courseCatalogueControllerListener.setIndicateDisplay();
                        return;
                    }
                }
            }
        }
    }

    private void courseCatalogueProcess(){
        // The flag is cleared here as well because this method is also reached directly from
        // requestCourseCatalogue, when no fetch was made.
        isRequestingCourseCatalogue = false;

        parsingCourseCatalogue();
        courseCatalogueControllerListener.onGetCourseCatalogueData(GET_DATA_SUCCESS);
    }

    private void requestCourseCatalogueDataFailed(String error){
        isRequestingCourseCatalogue = false;

        L.d("request course plan failed, the error info ' " + error + " '");
        courseCatalogueControllerListener.onGetCourseCatalogueData(GET_DATA_FAILED);
    }

    /**
     * 获取课程计划请求网络数据的参数
     */
    private HashMap<String, String> getRequestParam() {
        // Shared by the plan, catalogue and audition fetches; empty or null times are left out of
        // the parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountId", AppManager.getAccountId(context));
        params.put("userId", AppManager.getUserId(context));
        params.put("coursePackageId", String.valueOf(coursePackageId));
        if(!TextUtils.isEmpty(putAwayTime)){
            params.put("putAwayTime", putAwayTime);
        }
        if(!TextUtils.isEmpty(soldOutTime)){
            params.put("soldOutTime", soldOutTime);
        }
        return params;
    }

    /**
     * 获取课程计划
     */
    public void requestCoursePlan(){
        // Dropped while a plan fetch is in flight.
        if(isRequestingCoursePlan){
            return;
        }
        // Guests never fetch a plan; the listener gets GET_DATA_SUCCESS with whatever plan is
        // held, possibly none.
        if(CATALOGUE_STATUS_GUEST_DETAIL == catalogueStatus){
            coursePlanProcess();
            return;
        }

        // A plan taken from the cache or built by an earlier join is reused without a network
        // call.
        if(isExistCoursePlan()){
            coursePlanProcess();
        }else{
            String url = "http://api.example/onlinelessonS/appStudyPlan/getSingleCourseStudyPlan";

            HashMap<String, String> params = getRequestParam();
            initCoursePlanNetRequestListener();
            isRequestingCoursePlan = true;
            NetWorkRequest.getInstance(context).getJson(url, false,
                    params, SingleCoursePlanJson.class, NetWorkRequest.PRIORITY_HIGHEST,
                    netTag, coursePlanNetRequestListener);
        }
    }

    /**
     * 读取缓存中的课程计划
     */
    private void readCacheCoursePlan(){
        // Throws NumberFormatException if the package id is not a decimal integer. The result
        // replaces coursePlan even when it is null, so a missing cache entry drops any plan held
        // before.
        int packageId = Integer.parseInt(coursePackageId);
        coursePlan = PlanOfflineUtil.getSingleCoursePlan(context,
                AppManager.getUserId(context), packageId, putAwayTime,
                isNetWorkConnect());
        if (coursePlan != null){
            L.d("CourseCatalogue", " 从缓存读取 coursePlan.orederstat" + coursePlan.orderPayStatus + " coursePlan.price" + coursePlan.coursePackageTruePrice);
        }else {
            L.d("CourseCatalogue", " 没有缓存 ");
        }
    }

    private void initCoursePlanNetRequestListener(){
        coursePlanNetRequestListener = new NetRequestListener<SingleCoursePlanJson>() {
            @Override
            public void onSuccess(SingleCoursePlanJson response) {
                requestCoursePlanDataSuccess(response);
            }

            @Override
            public void onFailed(String errorInfo) {
                requestCoursePlanDataFailed(errorInfo);
            }
        };
    }

    private void coursePlanProcess(){
        isRequestingCoursePlan = false;

        // Handles either arrival order. If the catalogue is already parsed, the tab is chosen
        // again now; if it arrives later, parsingCourseCatalogue uses the video id set here. A
        // video the user already picked is not overridden.
        if(-1 == curPlayingVideoId && isExistCoursePlan()){
            curPlayingVideoId = coursePlan.realStudyVideoId;
            if(isExistCourseCatalogue()){
                initCatalogueType();
            }
        }
        courseCatalogueControllerListener.onGetCoursePlanData(GET_DATA_SUCCESS);
    }

    private void requestCoursePlanDataSuccess(SingleCoursePlanJson response){
        isRequestingCoursePlan = false;
        // An empty reply leaves coursePlan as it was and reports GET_NO_DATA_SUCCESS.
        if(response.isResultDataEmpty()){
            courseCatalogueControllerListener.onGetCoursePlanData(GET_NO_DATA_SUCCESS);
        }else{
            coursePlan = response.resultData;
            // Stored offline before processing so that readCacheCoursePlan can return it later.
            PlanOfflineUtil.saveSingleCoursePlan(context, AppManager.getUserId(context), coursePlan);
            coursePlanProcess();
        }
    }

    private void requestCoursePlanDataFailed(String error){
        isRequestingCoursePlan = false;
        L.d("request course plan failed, the error info ' " + error + " '");
        courseCatalogueControllerListener.onGetCoursePlanData(GET_DATA_FAILED);
    }

    /**
     * 获取试听课目录
     */
    public List<AuditionCatalogue> getAuditionCatalogues(){
        // Once the user has a plan, trial lessons are hidden: this returns null and
        // isExistAuditionCatalogue returns false.
        if(isExistCoursePlan()){
            return null;
        }
        return auditionCatalogues;
    }

    /**
     * 判断是否存在目录
     */
    public boolean isExistAuditionCatalogue(){
        return !isExistCoursePlan() && null != auditionCatalogues && !auditionCatalogues.isEmpty();
    }

    /**
     * 请求试听课目录数据
     */
    public void requestAuditionCatalogue(){
        if(isRequestingAuditionCatalogue){
            return ;
        }
        // With a plan, or when opened from playback, no request is made. The listener is still
        // told GET_DATA_SUCCESS so its flow continues.
        if(isExistCoursePlan() || CATALOGUE_STATUS_PLAY == catalogueStatus){
            isRequestingAuditionCatalogue = false;
            courseCatalogueControllerListener.onGetAuditionCatalogueData(GET_DATA_SUCCESS);
            return;
        }

        if(isExistAuditionCatalogue()){
            isRequestingAuditionCatalogue = false;
            courseCatalogueControllerListener.onGetAuditionCatalogueData(GET_DATA_SUCCESS);
        }else {
            // getRequestParam already holds these keys. putAwayTime is put here even when empty,
            // whereas getRequestParam leaves it out.
            HashMap<String, String> params = getRequestParam();
            params.put("coursePackageId", coursePackageId);
            params.put("putAwayTime", putAwayTime);
            params.put("accountId", AppManager.getAccountId(context));

            String url = "http://api.example/onlinelessonS/appCoursePackage/getAuditionCatalogue";

            initAuditionCatalogueNetRequestListener();
            isRequestingAuditionCatalogue = true;
            // 缓存一天
            NetWorkRequest.getInstance(context).getJson(url, true,
                    86400,
                    params, AuditionCatalogueJson.class, NetWorkRequest.PRIORITY_HIGHEST,
                    netTag, auditionCatalogueNetRequestListener);
        }
    }

    private void initAuditionCatalogueNetRequestListener(){
        auditionCatalogueNetRequestListener = new NetRequestListener<AuditionCatalogueJson>() {
            @Override
            public void onSuccess(AuditionCatalogueJson response) {
                requestAuditionCatalogueDataSuccess(response);
            }

            @Override
            public void onFailed(String errorInfo) {
                requestAuditionCatalogueDataFailed(errorInfo);
            }
        };
    }

    private void requestAuditionCatalogueDataSuccess(AuditionCatalogueJson response){
        isRequestingAuditionCatalogue = false;

        if(response.isResultDataEmpty()){
            courseCatalogueControllerListener.onGetAuditionCatalogueData(GET_NO_DATA_SUCCESS);
        }else{
            // A fresh list replaces any earlier one, and the response tree is flattened into it.
            auditionCatalogues = new ArrayList<AuditionCatalogue>();
            LinerListFormatter.AuditionCatalogueTree2List(response.resultData, auditionCatalogues);
            courseCatalogueControllerListener.onGetAuditionCatalogueData(GET_DATA_SUCCESS);
        }
    }

    private void requestAuditionCatalogueDataFailed(String error){
        isRequestingAuditionCatalogue = false;
        L.d("request audition catalogue failed, the error info ' " + error + " '");
        courseCatalogueControllerListener.onGetAuditionCatalogueData(GET_DATA_FAILED);
    }

    /**
     *
     * 自动更新数据
     *
     */
    private void autoRefreshData() {
        // Only missing data is requested; the two fetches run at the same time and may complete in
        // either order.
        if(!isExistCoursePlan()){
            requestCoursePlan();
        }
        if(!isExistCourseCatalogue()){
            requestCourseCatalogue(false);
        }
    }

    /**
     * 跳转习题页面
     */
    public void enterExerciseActivity(ClientCatalogueVideo clientCatalogueVideo, String exerciseName, boolean isCurPlayItem) {

        // The exercise screen is not opened offline; a toast explains why.
        if(!isNetWorkConnect()){
            T.getInstance(context).l(context.getString(R.string.net_error_cannot_do_exercise_tip));
            return;
        }

        Intent intent = new Intent();

        intent.putExtra("isNeedChallengeResult", false);
        intent.putExtra("isShowChallengeHint", false);
        intent.putExtra("videoId", clientCatalogueVideo.id);
        // The caller's exercise name wins; the video's short name is the fallback.
        if(TextUtils.isEmpty(exerciseName)){
            intent.putExtra("videoName", clientCatalogueVideo.shortName);
        }else{
            intent.putExtra("videoName", exerciseName);
        }
        intent.putExtra("videoRealName", clientCatalogueVideo.name);

        // Throws if the package id is not numeric. The package name, cover and subject come from
        // coursePlan, so a plan must be held before calling.
        intent.putExtra("coursepackageId", Integer.parseInt(coursePackageId));
        intent.putExtra("coursepackageName", coursePlan.coursePackageName);
        intent.putExtra("coursepackageCover", coursePlan.coursePackageCoverurl);
        intent.putExtra("subject", coursePlan.subject);
        if(!TextUtils.isEmpty(putAwayTime)){
            intent.putExtra("putawayTime", putAwayTime);
        }
        if(!TextUtils.isEmpty(soldOutTime)){
            intent.putExtra("soldoutTime", soldOutTime);
        }

        // The context must be a FragmentActivity; the result comes back under
        // REQUEST_CODE_EXERCISE.
        intent.setClass(context, ExerciseActivity.class);
        ((FragmentActivity)context).startActivityForResult(intent, AppConstant.REQUEST_CODE_EXERCISE);

        // Analytics records whether the exercise belongs to the video now playing and whether the
        // catalogue was opened from playback.
        if(isCurPlayItem){
            CourseCatalogueDA.clickCurChallengeExercise(context,
                    CATALOGUE_STATUS_PLAY == catalogueStatus,
                    clientCatalogueVideo.id + "",
                    clientCatalogueVideo.shortName, coursePackageId,
                    coursePlan.coursePackageName);
        }else{
            CourseCatalogueDA.clickChallengeExercise(context,
                    CATALOGUE_STATUS_PLAY == catalogueStatus,
                    clientCatalogueVideo.id + "",
                    clientCatalogueVideo.shortName, coursePackageId,
                    coursePlan.coursePackageName);
        }
    }

    /**
     * 播放视频
     */
    public void startPlay() {
        // Ids -1 and 0 both mean the plan has no video to resume.
        if(null == coursePlan || -1 == coursePlan.realStudyVideoId || 0 == coursePlan.realStudyVideoId){
            return ;
        }
        // Searches every tab, not only the current one; if the id is absent, nothing happens.
        ClientCatalogueVideo clientCatalogueVideo = CatalogueUtil.getClientCatalogueVideo(
                courseCatalogueTypeList, coursePlan.realStudyVideoId,
                courseCatalogueListMap);
        if(null != clientCatalogueVideo){
            enterPlayActivity(clientCatalogueVideo);
        }
    }

    /**
     * 进入播放页面
     * @param clientCatalogueVideo 视频对象
     */
    public void enterPlayActivity(ClientCatalogueVideo clientCatalogueVideo) {
        // The play screen opens on its class-hour tab; the package times are added only when
        // known.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("intent_video_id",
                String.valueOf(clientCatalogueVideo.id));
        bundle.putString("intent_course_package_id",
                String.valueOf(coursePackageId));
        if (!TextUtils.isEmpty(putAwayTime)) {
            bundle.putString("intent_course_package_putawaytime",
                    putAwayTime);
        }
        if (!TextUtils.isEmpty(soldOutTime)) {
            bundle.putString("intent_course_package_soldouttime",
                    soldOutTime);
        }
        bundle.putInt("intent_play_tab_id", PlayActivity.PLAY_TAB_NUM_CLASS_HOUR);

        // 设置跳转所含信息
        intent.putExtras(bundle);
        // 跳转到播放页
        intent.setClass(context, PlayActivity.class);
        ((FragmentActivity)context).startActivityForResult(intent,
                AppConstant.ACTIVITY_REQUEST_CODE_PLAYRECORD);

        // Analytics needs the plan's package name, so it is skipped when there is no plan.
        if(null != coursePlan){
            CourseCatalogueDA.enterPlayActivity(context, clientCatalogueVideo.id
                            + "", clientCatalogueVideo.shortName,
                    coursePackageId, coursePlan.coursePackageName);
        }

    }

    @Override
    public void onActivityDestroy() {
        // Afterwards the type list, map and tree are null, so getters such as
        // getCourseCatalogueListMap return null.
        super.onActivityDestroy();
        destroyCoursePlan();
        destroyCourseCatalogue();
    }

    private void destroyCourseCatalogue(){
        if(null != courseCatalogueTypeList){
            courseCatalogueTypeList.clear();
            courseCatalogueTypeList = null;
        }

        if(null != courseCatalogueListMap){
            courseCatalogueListMap.clear();
            courseCatalogueListMap = null;
        }

        if(null != courseCatalogueTree){
            courseCatalogueTree.clear();
            courseCatalogueTree = null;
        }
    }

    private void destroyCoursePlan(){
        if(null != coursePlan){
            // When saveOfflineCoursePlan set it, teacherList is the same list object as
            // coursePackage.teacherList, so clearing it empties that list as well. The plan object
            // itself is kept.
            if(null != coursePlan.teacherList){
                coursePlan.teacherList.clear();
                coursePlan.teacherList = null;
            }
            if(null != coursePlan.userPlayRecordPojos){
                coursePlan.userPlayRecordPojos.clear();
                coursePlan.userPlayRecordPojos = null;
            }
        }
    }

    /**
     * 获取播放的视频基本信息
     */
    public VideoBaseInfo getVideoBaseInfo(int videoId){
        // Returns null without a plan or for a negative id. Course fields, resume point, study
        // state and then video details from the catalogue are filled in that order; the video
        // details stay unset when the id is in no tab.
        if(null == coursePlan || videoId < 0){
            return  null;
        }
        VideoBaseInfo videoBaseInfo = new VideoBaseInfo();
        setVideoBaseInfo(videoBaseInfo, videoId);
        setPlayTime(videoBaseInfo, videoId);
        videoBaseInfo.videoState = getVideoState(videoId);
        setVideoInfo(videoBaseInfo, videoId);

        return videoBaseInfo;
    }

    /**
     * 判断视频学习状态
     * @return 0 表示未加入学习计划，没有播放记录时返回1，否则返回播放记录的完成状态（0会被改为1）
     */
    private int getVideoState(int videoId){
        if(!isExistCoursePlan() || videoId < 0){
            return 0;
        }
        int videoState = 1;

        // The change from 0 to 1 is written into the plan's record, so later reads of isFinish see
        // 1. Example: a record with isFinish 0 gives 1, and one with isFinish 2 gives 2.
        UserPlayRecordPojo userPlayRecordPojo = CatalogueUtil.getVideoPlayRecord(
                                    coursePlan.userPlayRecordPojos, videoId);
        if(null != userPlayRecordPojo){
            if(0 == userPlayRecordPojo.isFinish){
                userPlayRecordPojo.isFinish = 1;
            }
            videoState = userPlayRecordPojo.isFinish;
        }
        return  videoState;
    }

    private void setVideoInfo(VideoBaseInfo videoBaseInfo, int videoId){
        ClientCatalogueVideo videoInfo = CatalogueUtil.getClientCatalogueVideo(
                                courseCatalogueTypeList, videoId,
                                courseCatalogueListMap);
        if(null != videoInfo){
            videoBaseInfo.videoCoverUrl = videoInfo.imageUrl;
            videoBaseInfo.videoRealName = videoInfo.name;
            videoBaseInfo.videoShowName = videoInfo.shortName;
            // A time of 0 falls back to the expected duration: time 0 with expectTime 600 gives
            // 600.
            videoBaseInfo.videoTime = (0 == videoInfo.time ? videoInfo.expectTime : videoInfo.time);

        }
    }

    /**
     * 设置播放时间
     */
    private void setPlayTime(VideoBaseInfo videoBaseInfo, int videoId){
        // -1 marks that no play point is saved; otherwise the point is parsed back from the string
        // that getPlayPoint builds.
        String playTimeStr = getPlayPoint(videoId);
        if(!TextUtils.isEmpty(playTimeStr)){
            videoBaseInfo.playTime = Long.parseLong(playTimeStr);
        }else{
            videoBaseInfo.playTime = -1;
        }
    }

    private boolean isExistPlayRecordList(){
        return isExistCoursePlan() && null != coursePlan.userPlayRecordPojos
                && !coursePlan.userPlayRecordPojos.isEmpty();
    }

    /**
     * 获取播放点
     * @return null表示没有此播放点，否则表示所需播放点的值
     */
    public String getPlayPoint(int videoId){
        // Linear scan in which the first record for the id wins.
        if(isExistPlayRecordList()){// 判断播放记录
            for(UserPlayRecordPojo userPlayRecordPojo : coursePlan.userPlayRecordPojos){
                if(userPlayRecordPojo.videoId == videoId){
                    return String.valueOf(userPlayRecordPojo.videoPlayPoint);
                }
            }
        }
        return null;
    }

    private void setVideoBaseInfo(VideoBaseInfo videoBaseInfo, int videoId){
        // Every value comes from the plan, not from the constructor arguments.
        videoBaseInfo.courseCoverUrl = coursePlan.coursePackageCoverurl;
        videoBaseInfo.coursePackageId = String.valueOf(coursePlan.coursePackageId);
        videoBaseInfo.coursePackageName = coursePlan.coursePackageName;
        videoBaseInfo.putAwayTime = coursePlan.putAwayTime;
        videoBaseInfo.soldOutTime = coursePlan.soldOutTime;
        videoBaseInfo.videoSubject = coursePlan.subject;
        videoBaseInfo.videoId = String.valueOf(videoId);
    }

    /**
     * 获取视频Id对应的Exercise的名称
     */
    public String getExerciseNameByVideoId(int videoId){
        return CatalogueUtil.getExerciseNameByVideoId(courseCatalogueTypeList,
                videoId, courseCatalogueListMap);
    }

    /**
     * 获取下个视频信息
     */
    public VideoInfo getPlayNextVideoId(int videoId){
        // Finding the next video needs both a plan and a parsed catalogue.
        if(!isExistCoursePlan() || !isExistCourseCatalogue() || videoId < 0){
            return null;
        }
        VideoInfo nextVideoInfo = CatalogueUtil.getNextVideoIdByCurVideoId(
                                        courseCatalogueTypeList, videoId,
                                        courseCatalogueListMap);
        if(null != nextVideoInfo){
            int nextVideoIndex = CatalogueUtil.getListPositionByVideoId(
                            courseCatalogueTypeList, nextVideoInfo.videoId,
                            courseCatalogueListMap);
            // A next video is dropped when it has no position in the lists or its time is 0, so
            // the caller gets null.
            if(-1 == nextVideoIndex){
                nextVideoInfo = null;
            }else{
                if(0 == nextVideoInfo.time){
                    nextVideoInfo = null;
                }
            }
        }
        return nextVideoInfo;
    }

    public ClientCoursePackage getCoursePackage() {
        // When no package was given, builds a minimal one from the constructor's id and times and
        // keeps it, so later calls return the same object.
        if(null == coursePackage){
            coursePackage = new ClientCoursePackage();
            coursePackage.id = coursePackageId;
            coursePackage.courseAddedTime = putAwayTime;
            coursePackage.courseRemovedTime = soldOutTime;
        }
        // A missing name is filled from the plan once a plan exists.
        if(isExistCoursePlan() && TextUtils.isEmpty(coursePackage.coursePackageName)){
            coursePackage.coursePackageName = coursePlan.coursePackageName;
        }
        return coursePackage;
    }

    public void setCoursePackage(ClientCoursePackage coursePackage) {
        this.coursePackage = coursePackage;
    }

    /**
     * 提交课程计划
     */
    public void uploadCoursePlan(ClientCoursePackage coursePackage){
        // All four conditions must hold. Otherwise a toast appears, but only when no plan exists,
        // so a user who has already joined sees nothing.
        if(isNetWorkConnect() && null != coursePackage && isExistCourseCatalogueTree() && !isUploadingCoursePlan){
            this.coursePackage = coursePackage;
            // coursePlan is set before the server replies, so isExistCoursePlan is true during the
            // upload; a failure or an empty reply sets it back to null.
            coursePlan = new UserPlanPojo();
            coursePlan.coursePackageName = coursePackage.coursePackageName;
            coursePlan.putAwayTime = coursePackage.courseAddedTime;
            coursePlan.soldOutTime = coursePackage.courseRemovedTime;
            coursePlan.coursePackageId = Integer.parseInt(coursePackage.id);
            coursePlan.totalVideoCount = coursePackage.totalClassHour;
            coursePlan.coursePackageCanMakeplan = coursePackage.doStudyPlan;
            coursePlan.hasDiscuss = coursePackage.hasDiscuss;
            coursePlan.applyNumber = coursePackage.appluNumber;
            coursePlan.machineId = DeviceData.getDeviceMachineID(context);
            coursePlan.module = DeviceData.getDeviceModel();
            coursePlan.status = 0;

            List<ClientAndroidCatalogue> courseTreeLists =
                    courseCatalogueListMap.get(curCourseCatalogueType);
            // The first video of the current tab becomes the study start; 0 means none was found,
            // and the join is abandoned.
            coursePlan.realStudyVideoId = CatalogueUtil.getSelectFirstVideoId(
                                    courseTreeLists);
            if(0 == coursePlan.realStudyVideoId){
                L.d("get realStudyVideoId is 0");
                coursePlan = null;
                return ;
            }
            // The server has not assigned userPlanId yet; saveOfflineCoursePlan rebuilds this
            // object after success with the returned id.
            coursePlan.userPlayLocationPojo = CatalogueUtil.getPlayLocationPojo(
                    context, courseCatalogueListMap, courseCatalogueTypeList,
                    coursePlan.realStudyVideoId, coursePlan.userPlanId,
                    coursePackage.id, false);

            if(0 == coursePlan.userPlayLocationPojo.videoId){
                L.d("get userPlayLocationPojo videoId is 0");
                coursePlan = null;
                return ;
            }

            coursePlan.layout = CatalogueUtil.getDirectoryLayout(
                                courseCatalogueListMap, courseCatalogueTypeList);
            coursePlan.userId = AppManager.getUserId(context);
            // The zeroed fields give a plan with no selected range or schedule.
            coursePlan.planStudyVideoId = 0;
            coursePlan.selectEndPos = 0;
            coursePlan.selectStartPos = 0;
            coursePlan.selectTotalClassHour = 0;
            coursePlan.selectTotalWeek = 0;
            coursePlan.recommendWeekCount = 0;

            coursePlan.score = coursePackage.score;
            coursePlan.coursePackageMarkPrice = coursePackage.coursePackageMarkPrice;
            coursePlan.coursePackageTruePrice = coursePackage.coursePackageTruePrice;
            coursePlan.validPeriod = coursePackage.validPeriod;
            coursePlan.expireStartDate = coursePackage.expireStartDate;
            coursePlan.expireEndDate = coursePackage.expireEndDate;

            coursePlan.userName = AccountConfig.getInstance().getAccount().getMobilePhone();

             // 提交网络数据地址
             String url = "http://api.example/onlinelessonS/order/saveOrder";
             HashMap<String, String> params = new HashMap<String, String>();
             // The whole plan is serialized to JSON and sent as a single form field.
             String gsonStr = JSON.toJSONString(coursePlan);
             params.put("coursePackagePlan", gsonStr);
             params.put("accountId", AppManager.getAccountId(context));
             params.put("machineId", DeviceData.getDeviceMachineID(context));
             params.put("versionName", DeviceData.getVersionName(context));
             params.put("deviceosversion", DeviceData.getDeviceModel());
             params.put("devicemodel", AppManager.getAccountId(context));
             params.put("userId", AppManager.getUserId(context));

             //安全签名
             long timeStamp = System.currentTimeMillis();
             // initSign stamps the order parameters with the same millisecond value that is sent
             // as timeStamp.
             initSign(coursePackage, timeStamp);
             String localSignKey = "SIGN_KEY_PLACEHOLDER";
             this.signKey = localSignKey;
             // The signature is computed over submitOrderParam as initSign left it.
             String sign = ClientSignUtil.signSubmitOrderParam(submitOrderParam, localSignKey);
             params.put("sign", sign);
             params.put("timeStamp", timeStamp + "");
             L.d("coursePackagePlan", gsonStr);
             initUploadCoursePlanNetRequestListener();
             isUploadingCoursePlan = true;
             // Posted under its own tag rather than netTag.
             NetWorkRequest.getInstance(context).postJson(url, false, params,
                     CoursePlanVoJson.class, NetWorkRequest.PRIORITY_HIGHEST,
                     "coursePackagePlan", uploadCoursePlanNetRequestListener);
        }else{
            if(!isExistCoursePlan()){
                T.getInstance(context).l(context.getString(R.string.net_error_cannot_join_course_tip));
            }
        }
    }

    /**
     * User, machine and package id are set first. Prices, validity and the timestamps follow only
     * when courseAddedTime is set, and it is parsed as epoch milliseconds. Any exception, such as
     * a non-numeric id, is caught and printed, leaving the fields set before it; signing still
     * proceeds.
     */
    private void initSign(ClientCoursePackage coursePackage, long timeStamp) {
        try {
            if(null != coursePackage){
                if(null == submitOrderParam){
                     submitOrderParam = new SubmitOrderParam();
                }
                submitOrderParam.setUserId(AppManager.getUserId(context));
                submitOrderParam.setMachineId(DeviceData.getDeviceMachineID(context));
                submitOrderParam.setCoursePackageId(Integer.parseInt(coursePackage.id));
                if(null != coursePackage.courseAddedTime){
                    submitOrderParam.setPutAwayTime(new Date(Long.parseLong(coursePackage.courseAddedTime)));
                    submitOrderParam.setCoursePackageMarkPrice(coursePackage.coursePackageMarkPrice);
                    submitOrderParam.setCoursePackageTruePrice(coursePackage.coursePackageTruePrice);
                    submitOrderParam.setValidPeriod(coursePackage.validPeriod);
                    submitOrderParam.setExpireStartDate(coursePackage.expireStartDate);
                    submitOrderParam.setExpireEndDate(coursePackage.expireEndDate);
                    submitOrderParam.setTimeStamp(new Date(timeStamp));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUploadCoursePlanNetRequestListener(){
        uploadCoursePlanNetRequestListener = new NetRequestListener<CoursePlanVoJson>() {
            @Override
            public void onSuccess(CoursePlanVoJson response) {
                uploadCoursePlanSuccess(response);
            }

            @Override
            public void onFailed(String errorInfo) {
                uploadCoursePlanFailed(errorInfo);
            }
        };
    }

    private void uploadCoursePlanFailed(String error){
        // Clearing coursePlan undoes the local join; the toast is shown only when the context and
        // its resources are present.
        isUploadingCoursePlan = false;

        coursePlan = null;
        L.d("upload course plan failed, the error info ' " + error + " '");
        if(null != context && null != context.getResources()){
            T.getInstance(context).l(context.getString(
                    R.string.net_error_cannot_join_course_tip));
        }
    }

    private void uploadCoursePlanSuccess(CoursePlanVoJson response){
        isUploadingCoursePlan = false;

        // An empty reply also undoes the local join.
        if(response.isResultDataEmpty()){
            coursePlan = null;
            return ;
        }
        // If the plan was cleared while the request was out, the reply is dropped.
        if(!isExistCoursePlan()){
            coursePlan = null;
            return ;
        }
        // 服务器返回数据
        coursePlan.userPlanId = response.resultData.userPlanId;
        coursePlan.createTime = response.resultData.createTime;
        coursePlan.updateTime = response.resultData.updateTime;
        coursePlan.orderPayStatus = response.resultData.orderPayStatus;
        coursePlan.orderNumbers = response.resultData.orderNumbers;

        // Order of effects: the offline save, which calls joinCourseSuccess, then the plan-data
        // callback, the tab seek and the order listener with the returned pay status.
        saveOfflineCoursePlan();

        courseCatalogueControllerListener.onGetCoursePlanData(GET_DATA_SUCCESS);
        courseCatalogueControllerListener.onSeekCatalogueTabItem();
        if (submitOrderListener != null){
            submitOrderListener.submitOrderSucceed(response.resultData.orderPayStatus);
        }
    }

    private void saveOfflineCoursePlan(){
        // Needs both the plan and the package; the package supplies the cover, name, type,
        // publisher, subject and teachers.
        if(!isExistCoursePlan() || null == coursePackage){
            return ;
        }
        // 用户计划
        coursePlan.userPlayLocationPojo.userPlanId = coursePlan.userPlanId;
        // 课程包对象
        coursePlan.coursePackageCoverurl = coursePackage.coursePackageCoverUrl;
        coursePlan.coursePackageName = coursePackage.coursePackageName;
        coursePlan.coursePackagetype = coursePackage.coursePackageTypeName;
        coursePlan.coursePackageUpdateTime = coursePackage.UpdateTime;
        coursePlan.publish = coursePackage.publisher;
        coursePlan.putAwayTime = coursePackage.courseAddedTime;
        coursePlan.soldOutTime = coursePackage.courseRemovedTime;
        coursePlan.coursePackageId = Integer.parseInt(coursePackage.id);
        coursePlan.totalVideoCount = coursePackage.totalClassHour;
        coursePlan.coursePackageCanMakeplan = coursePackage.doStudyPlan;
        coursePlan.hasDiscuss = coursePackage.hasDiscuss;
        coursePlan.applyNumber = coursePackage.appluNumber;

        // Rebuilt with the server's userPlanId and a final argument of true, replacing the object
        // built during the join.
        coursePlan.userPlayLocationPojo = CatalogueUtil.getPlayLocationPojo(
                context, courseCatalogueListMap, courseCatalogueTypeList,
                coursePlan.realStudyVideoId, coursePlan.userPlanId,
                coursePackage.id, true);

        coursePlan.subject = coursePackage.coursePackageSubject;
        coursePlan.teacherList = coursePackage.teacherList;
        PlanOfflineUtil.saveSingleCoursePlan(context,
                        coursePlan.userId, coursePlan);
        courseCatalogueControllerListener.joinCourseSuccess();
    }

    /**
     * 播放指定视频
     */
    public void playVideo(int videoId) {
        // Searches every tab; unknown ids are ignored.
        ClientCatalogueVideo clientCatalogueVideo = CatalogueUtil.getClientCatalogueVideo(
            courseCatalogueTypeList, videoId, courseCatalogueListMap);
        if(null != clientCatalogueVideo){//有数据时，执行
            courseCatalogueControllerListener.playVideo(clientCatalogueVideo);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiChanged, boolean isMobileChanged) {
        super.onNetWorkConnectChanged(isWifiChanged, isMobileChanged);
        // On reconnect only data still missing is fetched, and the in-flight flags stop duplicate
        // requests.
        if(isNetWorkConnect()){
            requestNetworkData();
        }
    }

}
