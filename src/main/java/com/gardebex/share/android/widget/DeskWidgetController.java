/*
 * Backs a home-screen widget: it resolves the current account id and grade, loads rank,
 * recommended-course and study-plan data, and reports each outcome by posting one of the integer
 * message codes to the Handler it was given. Results are kept in fields and read back through the
 * getters once the matching message arrives. Loading starts from checkData, and onAccountChange
 * reloads user info, drops cached results and loads again. The enter* launch methods other than
 * enterWelcomeActivity turn widget taps into action-based activity launches and fall back to
 * WelcomeActivity when isNeverInApp or checkAvailableSize trips.
 */
package com.gardebex.share.android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.gardebex.bfc.sdk.account.AccountTool;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.NewOrHotCoursePackage;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.net.RecommendCourseJson;
import com.gardebex.share.android.bean.net.SingleWeekRankJson;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeskWidgetController {

    private final String TAG = "DeskWidgetController";

    /**
     * Values returned by getGradeLevel; refreshUserInfo picks one from the grade's position in
     * GRADE_LIST.
     */
    public static final int GRADE_LEVEL_XIAOXUE = 0;// 小学
    public static final int GRADE_LEVEL_CHUZHONG = 1;// 初中
    public static final int GRADE_LEVEL_GAOZHONG = 2;// 高中

    /**
     * Subjects queried one by one in getPublishSetting; only those with a stored publisher are
     * sent.
     */
    private static final String[] SUBJECT_LIST = new String[]{"语文", "数学", "英语", "政治", "历史", "地理", "物理", "化学", "生物"};
    /**
     * The order matters because a grade's index decides gradeLevel: indices 0–5 are elementary,
     * 6–8 middle school and 9–11 high school.
     */
    private static final String[] GRADE_LIST = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高中一年级", "高中二年级", "高中三年级"};

    /**
     * Intent extra read by checkAccountIdFromApp to tell whether the app's account differs from
     * the one cached here.
     */
    public static final String EXTRA_KEY_APP_ACCOUNT_ID = "EXTRA_KEY_APP_ACCOUNT_ID";

    /**
     * Twelve hours in milliseconds, 1000*60*60*12 = 43,200,000, which fits in int before widening
     * to long; compared against by isOverHalfDay.
     */
    private static long HALF_DAY_MILLIS = 1000 * 60 * 60 * 12;

    /**
     * Codes posted with sendEmptyMessage, distinct so a receiver can switch on msg.what; their
     * names mirror the methods of DeskWidgetDataListener.
     */
    public static final int onGetRankInfoSucceed = 1001;
    public static final int onGetRankInfoFailed = 1002;
    public static final int onGetNewOrHotCourseSucceed = 1003;
    public static final int onGetNewOrHotCourseEmpty = 1004;
    public static final int onGetNewOrHotCourseFailed = 1005;
    public static final int onGetPlanListSucceed = 1006;
    public static final int onGetPlanListEmpty = 1007;

    /**
     * Every asynchronous load result goes back to the widget through this Handler rather than
     * being returned.
     */
    private Context mContext;
    private Handler mHandler;

    /**
     * Latest results, filled by the listeners or plan loaders and exposed by the getters; null
     * until the first successful load.
     */
    private RankingPojo mRankInfo;
    private NewOrHotCoursePackage mNewOrHotCourse;
    private List<UserPlanPojo> mPlanList;

    /**
     * Set by refreshUserInfo; adjustGrade is what the course request and the course center
     * receive, while grade goes to the week rank screen.
     */
    private String accountId;
    private String grade;
    private String adjustGrade;// 高中1、2、3年级都传高中必修
    private int gradeLevel;

    /**
     * refreshUserInfo runs here so accountId and grade are set before any request or launch method
     * reads them.
     */
    public DeskWidgetController( Context context, Handler handler ) {
        mContext = context;
        mHandler = handler;
        refreshUserInfo();
    }

    /**
     * Stores resultData before posting Succeed, so getRankInfo already returns it when the message
     * is handled; a non-success body and a transport failure both post Failed.
     */
    private NetRequestListener<SingleWeekRankJson> myRankNetRequestListener = new NetRequestListener<SingleWeekRankJson>() {

        @Override
        public void onSuccess(SingleWeekRankJson response) {
            if (response.isSuccess()) {
                mRankInfo = response.resultData;
                mHandler.sendEmptyMessage(onGetRankInfoSucceed);
            } else {
                mHandler.sendEmptyMessage(onGetRankInfoFailed);
            }

        }

        @Override
        public void onFailed(String exception) {
            mHandler.sendEmptyMessage(onGetRankInfoFailed);
        }
    };

    /**
     * Time of the last accepted new-or-hot course; 0 means none, which makes isOverHalfDay true.
     */
    private long lastGetNewOrHotTime;
    /**
     * Success without a package posts Empty; a package whose id differs from the cached one, or
     * with none cached, is stored, time-stamped and posts Succeed; any failure posts Failed. A
     * package with the same id posts nothing and leaves the time unchanged, so the next call past
     * the half-day mark asks again.
     */
    private NetRequestListener<RecommendCourseJson> dailyCourseListener = new NetRequestListener<RecommendCourseJson>() {

        @Override
        public void onSuccess(RecommendCourseJson response) {
            if (response.isSuccess()) {
                if (null == response.getResultData() || null == response.getResultData().getClientCoursePackage()) {
                    mHandler.sendEmptyMessage(onGetNewOrHotCourseEmpty);
                } else {
                    if (null == mNewOrHotCourse ||
                            !mNewOrHotCourse.getClientCoursePackage().id.equals(response.getResultData().getClientCoursePackage().id)) {
                        lastGetNewOrHotTime = System.currentTimeMillis();
                        mNewOrHotCourse = response.getResultData();
                        mHandler.sendEmptyMessage(onGetNewOrHotCourseSucceed);
                    }
                }
            } else {
                mHandler.sendEmptyMessage(onGetNewOrHotCourseFailed);
            }
        }

        @Override
        public void onFailed(String exception) {
            mHandler.sendEmptyMessage(onGetNewOrHotCourseFailed);
        }
    };


    /**
     * Skipped entirely when isNeverInApp is true, so no rank message is posted then. The account
     * id fills both the userId and accountId parameters, and getFromCache is handed straight to
     * NetWorkRequest.
     */
    public void requestMyRankData(boolean getFromCache) {
        if (!isNeverInApp()) {
            String url = "http://test.api.example/onlinelessonS/ranking/getPersonalInfo";
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", accountId);
            params.put("accountId", accountId);
            NetWorkRequest.getInstance(mContext).getJson(url, getFromCache, 3600, params,
                    SingleWeekRankJson.class, NetWorkRequest.PRIORITY_HIGHEST, TAG, myRankNetRequestListener);
        }
    }

    public void requestNewOrHotCourse() {
        if (!isNeverInApp()) {
            // Fetches when nothing is cached or the last accepted result is over twelve hours old;
            // e.g. a result accepted 10 hours ago is kept, one from 13 hours ago is fetched again.
            if (isOverHalfDay(lastGetNewOrHotTime) || null == mNewOrHotCourse) {//  大于半天才刷新一次
                L.d("yjj-widget","start-requestNewOrHotCourse");
                List<SubjectAndPublish> publisherSettings = getPublishSetting();
                String url = "http://test.api.example/onlinelessonS/appCoursePackage/getNewOrHotCoursePackage";
                HashMap<String, String> params = new HashMap<>();
                params.put("grade", adjustGrade);
                // The subject/publisher pairs go as one JSON array string; an empty list is still
                // sent.
                params.put("publisherJson", JSONArray.toJSONString(publisherSettings));
                params.put("userId", accountId);
                NetWorkRequest.getInstance(mContext).getJson(url, false, 1 * 24 * 3600, params, RecommendCourseJson.class, NetWorkRequest.PRIORITY_NORMAL, TAG, dailyCourseListener);
            }
        }
    }

    /**
     * Builds one entry per SUBJECT_LIST subject for which AccountTool returns a non-empty
     * publisher, keeping SUBJECT_LIST order.
     */
    private List<SubjectAndPublish> getPublishSetting() {
        List<SubjectAndPublish> settings = new ArrayList<>();
        for (String subject : SUBJECT_LIST) {
            String publisher = AccountTool.getPublisherBySubject(mContext, subject);
            if (!TextUtils.isEmpty(publisher)) {
                SubjectAndPublish subjectAndPublish = new SubjectAndPublish();
                subjectAndPublish.subject = subject;
                subjectAndPublish.publisher = publisher;
                settings.add(subjectAndPublish);
            }
        }
        return settings;
    }

    /**
     * Plain holder whose two public fields become the entries of the publisherJson parameter.
     */
    public class SubjectAndPublish {
        public String subject;
        public String publisher;
    }

    public RankingPojo getRankInfo() {
        return mRankInfo;
    }

    public List<UserPlanPojo> getPlanList() {
        return mPlanList;
    }

    /**
     * Reloads from PlanOfflineUtil and returns the list without posting any message, unlike
     * refreshPlanList.
     */
    public List<UserPlanPojo> getNewestPlanList() {
        mPlanList = PlanOfflineUtil.getCoursePlan(mContext, accountId, true);
        return mPlanList;
    }

    /**
     * Loads the plans at once but posts Succeed or Empty only after delay milliseconds; the choice
     * is fixed now by isHavePlanData, so a null or empty list gives Empty.
     */
    public void refreshPlanList(long delay) {
        mPlanList = PlanOfflineUtil.getCoursePlan(mContext, accountId, true);
        if (isHavePlanData()) {
            mHandler.sendEmptyMessageDelayed(onGetPlanListSucceed, delay);
        } else {
            mHandler.sendEmptyMessageDelayed(onGetPlanListEmpty, delay);
        }
    }

    /**
     * Treats a null list the same as an empty one.
     */
    public boolean isHavePlanData() {
        return null != mPlanList && !mPlanList.isEmpty();
    }

    /**
     * Does nothing when isNeverInApp is true. Plans come from PlanOfflineUtil and report after
     * 1000 ms, while rank and course go through NetWorkRequest and report from their listeners, so
     * the messages need not arrive in call order.
     */
    public void checkData(boolean getFromCache) {
        if (!isNeverInApp()) {
            refreshPlanList(1000);
            requestMyRankData(getFromCache);
            requestNewOrHotCourse();
        }
    }

    /**
     * Guard order shared by the launch methods: no access sends the user to WelcomeActivity, and
     * low storage just returns because checkAvailableSize has already opened it. The sign-in count
     * is attached only once rank data has loaded.
     */
    public void enterMyHonorActvity() {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.setAction("com.gardebex.share.android.MyHonor");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed to start an activity from a non-Activity context; CLEAR_TASK clears
        // that task first and only takes effect together with NEW_TASK.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (mRankInfo != null) {
            intent.putExtra("intent_sign_day", mRankInfo.getSignNum());
        }
        // The tap is reported through WidgetDABroadcastReceiver before the launch.
        WidgetDABroadcastReceiver.enterMyHonorActivity(mContext);
        mContext.startActivity(intent);

    }

    /**
     * 启动本周排榜界面
     */
    public void enterWeekRankActvity() {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.setAction("com.gardebex.share.android.WeekRank");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Sends the unadjusted grade, so high-school users keep their exact year here, unlike the
        // course-center launch, which uses adjustGrade.
        intent.putExtra("intent_rank_grade", grade);
        WidgetDABroadcastReceiver.enterWeekRankActivity(mContext);
        mContext.startActivity(intent);

    }

    /**
     * typeName only goes to the WidgetDABroadcastReceiver report. putSerializable needs
     * ClientCoursePackage to be Serializable; the id is also sent as a string, and the added and
     * removed times only when non-empty.
     */
    public void enterCourseDetailActivity(ClientCoursePackage clientCoursePackage, String typeName) {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_course_package_item", clientCoursePackage);
        bundle.putString("intent_course_package_id", String.valueOf(clientCoursePackage.id));
        if (!TextUtils.isEmpty(clientCoursePackage.courseAddedTime)) {
            bundle.putString("intent_course_package_putawaytime", clientCoursePackage.courseAddedTime);
        }
        if (!TextUtils.isEmpty(clientCoursePackage.courseRemovedTime)) {
            bundle.putString("intent_course_package_soldouttime", clientCoursePackage.courseRemovedTime);
        }
        intent.putExtras(bundle);
        intent.putExtra("intent_is_joined", clientCoursePackage.isJoinPlan);
        intent.setAction("com.gardebex.share.android.course.detail");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        WidgetDABroadcastReceiver.enterCourseDetailActivity(mContext, typeName, String.valueOf(clientCoursePackage.id), clientCoursePackage.coursePackageName);
        mContext.startActivity(intent);
    }

    /**
     * Opens the same detail screen from a plan entry, sending the id and optional times but no
     * serialized package or joined flag, and reporting nothing to WidgetDABroadcastReceiver.
     */
    public void enterCourseDetailActivity(UserPlanPojo plan) {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        Bundle bundle = new Bundle();
        bundle.putString("intent_course_package_id", String.valueOf(plan.coursePackageId));
        if (!TextUtils.isEmpty(plan.putAwayTime)) {
            bundle.putString("intent_course_package_putawaytime", plan.putAwayTime);
        }
        if (!TextUtils.isEmpty(plan.soldOutTime)) {
            bundle.putString("intent_course_package_soldouttime", plan.soldOutTime);
        }
        intent.putExtras(bundle);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("com.gardebex.share.android.course.detail");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        mContext.startActivity(intent);

    }

    /**
     * curPlan.userPlayLocationPojo must be non-null, since its videoId is read without a check.
     */
    public void enterCoursePlayActivity(UserPlanPojo curPlan) {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("intent_video_id",
                String.valueOf(curPlan.userPlayLocationPojo.videoId));
        bundle.putString("intent_course_package_id", String.valueOf(curPlan.coursePackageId));
        if (!TextUtils.isEmpty(curPlan.putAwayTime)) {
            bundle.putString("intent_course_package_putawaytime", curPlan.putAwayTime);
        }
        if (!TextUtils.isEmpty(curPlan.soldOutTime)) {
            bundle.putString("intent_course_package_soldouttime", curPlan.soldOutTime);
        }
        bundle.putInt("intent_play_tab_id", 1);
        intent.putExtras(bundle);
        intent.setAction("com.gardebex.share.android.playVideo");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        WidgetDABroadcastReceiver.enterPlayActivity(mContext, String.valueOf(curPlan.userPlayLocationPojo.videoId), curPlan.userPlayLocationPojo.videoName, String.valueOf(curPlan.coursePackageId), curPlan.coursePackageName);
        mContext.startActivity(intent);
    }

    /**
     * Returns quietly unless the current play position has hasExercise equal to 1;
     * plan.userPlayLocationPojo must be non-null.
     */
    public void enterExerciseActivity(UserPlanPojo plan) {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        if (1 != plan.userPlayLocationPojo.hasExercise) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isNeedChallengeResult", false);
        intent.putExtra("isShowChallengeHint", false);
        intent.putExtra("videoId", plan.userPlayLocationPojo.videoId);
        // The display name prefers collectVideoName and falls back to videoTitle, while
        // videoRealName carries videoName in both cases.
        if (TextUtils.isEmpty(plan.userPlayLocationPojo.collectVideoName)) {
            intent.putExtra("videoName", plan.userPlayLocationPojo.videoTitle);
        } else {
            intent.putExtra("videoName", plan.userPlayLocationPojo.collectVideoName);
        }
        intent.putExtra("videoRealName", plan.userPlayLocationPojo.videoName);
        intent.putExtra("coursepackageId", plan.coursePackageId);
        intent.putExtra("coursepackageName", plan.coursePackageName);
        intent.putExtra("coursepackageCover", plan.coursePackageCoverurl);
        intent.putExtra("subject", plan.subject);
        if (!TextUtils.isEmpty(plan.putAwayTime)) {
            intent.putExtra("putawayTime", plan.putAwayTime);
        }
        if (!TextUtils.isEmpty(plan.soldOutTime)) {
            intent.putExtra("soldoutTime", plan.soldOutTime);
        }
        intent.setAction("com.gardebex.share.android.exercise");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        WidgetDABroadcastReceiver.enterExerciseActivity(mContext, String.valueOf(plan.userPlayLocationPojo.videoId), plan.userPlayLocationPojo.videoName, String.valueOf(plan.coursePackageId), plan.coursePackageName);
        mContext.startActivity(intent);
    }

    /**
     * 启动首页界面
     */
    public void enterHomeActivity() {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.setAction("gardebex.vtraining.gotohome");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setFlags replaces any earlier flags instead of adding; the widget marker is an extra, so
        // it is kept.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    public void enterTeacherCenter() {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.putExtra("intent_home_location_index", 2);// 名师讲堂位置2
        intent.setAction("gardebex.vtraining.gotohome");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        WidgetDABroadcastReceiver.clickTeacherRecommend(mContext);
        mContext.startActivity(intent);

    }

    /**
     * The four category shortcuts report the click and then call enterCourseCenter, which runs
     * both guards again before launching.
     */
    public void enterCourseCenterJiChu() {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        WidgetDABroadcastReceiver.clickCourseTypeJiChu(mContext);
        enterCourseCenter("基础班");
    }

    public void enterCourseCenterTiGao() {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        WidgetDABroadcastReceiver.clickCourseTypeTiGao(mContext);
        enterCourseCenter("提高班");
    }

    public void enterCourseCenterPeiYou() {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        WidgetDABroadcastReceiver.clickCourseTypePeiYou(mContext);
        enterCourseCenter("培优班");
    }

    public void enterCourseCenterZhuanTi() {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        WidgetDABroadcastReceiver.clickCourseTypeZhuanTi(mContext);
        enterCourseCenter("方法技巧专题班");
    }

    /**
     * Opens the home screen at the course-center tab with adjustGrade and the subject fixed to 数学;
     * the category extra is added only when gategory is non-empty.
     */
    public void enterCourseCenter(String gategory) {
        if (isNeverInApp()) {
            enterWelcomeActivity();
            return;
        }
        if (checkAvailableSize()) {
            return;
        }
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.putExtra("intent_home_location_index", 1);// 课程中心位置1
        intent.putExtra("extra_key_location_grade", adjustGrade);
        intent.putExtra("extra_key_location_course", "数学");
        if (!TextUtils.isEmpty(gategory)) {
            intent.putExtra("extra_key_location_category", gategory);
        }
        intent.setAction("gardebex.vtraining.gotohome");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);

    }

    /**
     * Fallback target of every guard; it launches by explicit class name within this package and
     * runs no checks itself, so it cannot loop back into them.
     */
    public void enterWelcomeActivity() {
        Intent intent = new Intent();
        addFromDeskWidgetFlag(intent);
        intent.setClassName(mContext.getPackageName(), "com.gardebex.share.android.welcome.WelcomeActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Public and static, so it works without an instance; each launch method here calls it.
     */
    public static void addFromDeskWidgetFlag(Intent intent) {
        intent.putExtra("INTENT_FROM_DESKWIDGET", true);
    }

    /**
     * User info is refreshed first so the new id and grade are used; clearData zeroes
     * lastGetNewOrHotTime so the course gate opens; checkData passes false for getFromCache.
     * mNewOrHotCourse is kept, so a package with the same id posts no message.
     */
    public void onAccountChange() {
        refreshUserInfo();
        clearData();
        checkData(false);
    }

    /**
     * The account id is AccountTool's value, else the device machine id. An empty grade becomes
     * 七年级, as does one containing both 六年级 and 五四制.
     */
    private void refreshUserInfo() {
        accountId = AccountTool.getAccountID(mContext, DeviceData.getDeviceMachineID(mContext));
        if (TextUtils.isEmpty(accountId)) {
            accountId = DeviceData.getDeviceMachineID(mContext);
        }

        grade = AccountTool.getCurrentUserGrade(mContext);
        if (TextUtils.isEmpty(grade)) {
            grade = "七年级";
        } else if (grade.contains("六年级") && grade.contains("五四制")) {
            grade = "七年级";
        }

        if (TextUtils.isEmpty(grade)) {
            grade = "七年级";
        }
        adjustGrade = grade;
        if (grade.equals("高中一年级") || grade.equals("高中二年级") || grade.equals("高中三年级")) {
            adjustGrade = "高中必修";
        }

        // An unknown grade string falls back to index 0 and so to elementary; 八年级 is index 7,
        // middle school, and 高中二年级 is index 10, high school.
        int index = -1;
        for (int i = 0; i < GRADE_LIST.length; ++i) {
            if (GRADE_LIST[i].equals(grade)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            index = 0;
        }
        if (index < 6) {
            gradeLevel = GRADE_LEVEL_XIAOXUE;
        } else if (index < 9) {
            gradeLevel = GRADE_LEVEL_CHUZHONG;
        } else {
            gradeLevel = GRADE_LEVEL_GAOZHONG;
        }
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public NewOrHotCoursePackage getNewOrHotCourse() {
        return mNewOrHotCourse;
    }


    /**
     * Only the rank result and the course timer are reset; mNewOrHotCourse and mPlanList stay as
     * they are.
     */
    private void clearData() {
        mRankInfo = null;
        lastGetNewOrHotTime = 0;
    }

    /**
     * The comparison is strict, so exactly 43,200,000 ms later is not yet over; since = 0 passes.
     */
    private static boolean isOverHalfDay(long since) {
        long nowMillis = System.currentTimeMillis();
        long delta = nowMillis - since;
        return delta > HALF_DAY_MILLIS;
    }

    /**
     * True when AccessInternetUtil reports no internet access; the request and launch methods
     * check it before doing anything.
     */
    public boolean isNeverInApp() {
        return !AccessInternetUtil.isCanAccessInternet(mContext);
    }

    /**
     * Returns true after it has already opened WelcomeActivity, when the internal size, or the
     * external one if a card is there, that SDCardTool reports is below 330. Callers must return
     * at once in that case.
     */
    private boolean checkAvailableSize() {
        if (SDCardTool.getInternalSdCardAvailableSize() < 330
                || (SDCardTool.isExternalSdCardExist() && SDCardTool.getExternalSdCardAvailableSize() < 330)) {
            enterWelcomeActivity();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reloads account and grade only when the intent carries a non-empty id different from the
     * cached one; unlike onAccountChange, it neither clears results nor loads data.
     */
    public void checkAccountIdFromApp(Intent intent) {
        String intentAccountId = intent.getStringExtra(EXTRA_KEY_APP_ACCOUNT_ID);
        if (!TextUtils.isEmpty(intentAccountId) && !intentAccountId.equals(accountId)) {
            refreshUserInfo();
        }

    }

}
