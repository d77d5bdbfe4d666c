/*
 * Drives a user's home page screen. It loads three separate sections from the server: the praise
 * and profile info, the user's study-plan courses in pages of six, and recent weekly study time.
 * Each result goes to HomePageControllerListener with a status code. Each load has its own
 * in-flight flag, and onNetWorkConnectChanged reissues any section that is neither loading nor
 * loaded. The praise info in mPraisedUserInfo is shared state that the praise button, cover upload
 * and report popup all read or modify. The context must be an Activity, because several methods
 * cast it to start activities or set results.
 */
package com.gardebex.share.android.homepage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.gardebex.bfc.sdk.account.AccountManager;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.WeekStudyTimeVo;
import com.gardebex.share.android.bean.net.CoursePlanJson;
import com.gardebex.share.android.bean.net.PraiseUserJson;
import com.gardebex.share.android.bean.net.PraiseUserSingleJson;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.bean.net.WeekStudyTimeJson;
import com.gardebex.share.android.course.detail.CourseDetailActivityEx;
import com.gardebex.share.android.homepage.popup.CoverSetPopup;
import com.gardebex.share.android.homepage.popup.HomePageReportPopup;
import com.gardebex.share.android.homepage.popup.HomePageReportPopupListener;
import com.gardebex.share.android.homepage.preview.PreviewActivity;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.avatarupload.AvatarUploadManager;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.AppUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageController extends BaseController {
    /**
     * Status codes for onGetSupportData; the course and week-time groups below give success 1 and
     * no-data 0, the reverse of these, so codes from different groups must not be compared.
     */
    public static final int GET_SUPPORT_SUCCESS = 0;
    public static final int GET_SUPPORT_NO_DATA_SUCCESS = 1;
    public static final int GET_SUPPORT_FAILED = 2;

    public static final int GET_MY_COURSE_DATA_SUCCESS = 1;
    public static final int GET_MY_COURSE_NO_DATA_SUCCESS = 0;
    public static final int GET_MY_COURSE_DATA_FAILED = 2;

    public static final int GET_WEEK_STUDY_TIME_SUCCESS = 1;
    public static final int GET_WEEK_STUDY_TIME_NO_DATA_SUCCESS = 0;
    public static final int GET_WEEK_STUDY_TIME_FAILED = 2;

    /**
     * Fixed file name the camera writes to; getCameraPicturePath and cameraPictureSelect build the
     * same path from it, so each new capture overwrites the previous one.
     */
    private static final String PHOTO_FILE_NAME = "Cover_Temp.jpg";
    private Context context;

    /**
     * Activity class name, used as the tag of the three section requests so onActivityDestroy can
     * cancel them together.
     */
    private String netTag;
    private HomePageControllerListener homePageControllerListener;

    private String userId;
    private String userGrade;

    /**
     * In-flight flags: each request method returns early while its flag is set, and both callbacks
     * of its listener clear it, so at most one request per section is outstanding.
     */
    private boolean isRequestingPraiseUserInfo;
    private boolean isRequestingMyCourse;
    private boolean isRequestingWeekStudyTime;

    private List<UserPlanPojo> myCourseList = new ArrayList<>();
    private List<WeekStudyTimeVo> mWeekStudyTimeList = new ArrayList<>();
    private PraisedUserInfo mPraisedUserInfo;
    /**
     * Paging cursor: locationPlanId holds the userPlanId of the last course received, -1 meaning
     * none yet; isRedoRequest marks a request from the first page, whose result replaces
     * myCourseList instead of extending it.
     */
    private boolean isRedoRequest = false;
    private long locationPlanId = -1L;

    /**
     * Each listener field is replaced by a new instance just before its request is sent.
     */
    private NetRequestListener<PraiseUserSingleJson> supportVoNetRequestListener;

    private NetRequestListener<CoursePlanJson> myCourseNetRequestListener;
    private NetRequestListener<WeekStudyTimeJson> myWeekStudyTimeRequestListener;

    private Animation mAnimation;

    private NetRequestListener<PraiseUserJson> praiseNetRequestListener;

    private boolean isDestroy = false;
    private AccountManager mAccountManager;

    /**
     * Set after a report toast is shown; the other report toast checks it to decide whether to
     * wait two seconds first.
     */
    private boolean isToastCover = false;
    private boolean isToastHead = false;

    /**
     * Bound to the constructing thread's looper; used only to delay report toasts.
     */
    private Handler handler = new Handler();

    private String selectPicturePath;
    private AvatarUploadManager.OnImageUploadDone imageUploadDone;
    private AvatarUploadManager avatarUploadManager;

    /**
     * Set once the head portrait report has been queued; it hides the head option in isExistReport
     * and in a rebuilt report popup.
     */
    private boolean isReportHead = false;
    private CoverSetPopup coverSetPopup;
    private HomePageReportPopup reportPopup;
    private NetRequestListener<TopicPublishJson> reportCoverNetRequestListener;
    private NetRequestListener<TopicPublishJson> uploadCoverNetRequestListener;

    /**
     * userId is the page owner and is compared with the logged-in id; userGrade is needed for the
     * weekly study time request.
     */
    public HomePageController(Context context, String userId, String userGrade, HomePageControllerListener homePageControllerListener) {
        super(context);

        this.context = context;
        this.userId = userId;
        this.userGrade = userGrade;

        // Errors creating the AccountManager are printed and swallowed, so construction still
        // completes.
        try {
            mAccountManager = AccountManager.getInstance(this.context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.homePageControllerListener = homePageControllerListener;
        this.netTag = context.getClass().getName();
    }

    /**
     * Same file the camera intent targets, so the caller can read the captured photo once the
     * camera result comes back.
     */
    public String getCameraPicturePath() {
        return AppConstant.COVER_PATH_SDCARD + File.separator + PHOTO_FILE_NAME;
    }

    public PraisedUserInfo getPraisedUserInfo() {
        return mPraisedUserInfo;
    }

    public List<UserPlanPojo> getMyCourse() {
        return myCourseList;
    }

    public List<WeekStudyTimeVo> getWeekStudyTimeList() {
        return mWeekStudyTimeList;
    }

    /**
     * Null and 0 stand for no cover until the praise info has loaded.
     */
    public String getHomePageCover() {
        return isExistPraisedUserInfo() ? mPraisedUserInfo.coverUrl : null;
    }

    public int getHomePageCoverType() {
        return isExistPraisedUserInfo() ? mPraisedUserInfo.coverType : 0;
    }

    /**
     * Compares the logged-in user id with the page owner's id, calling equals on the logged-in id,
     * so that id must not be null.
     */
    public boolean isMyHomePage() {
        return AppManager.getUserId(context).equals(userId);
    }

    /**
     * Until praise info loads the title is the generic home page text; afterwards it is the
     * own-page text, or the other user's display name followed by the home page suffix.
     */
    public String getHomePageTitle() {
        if (!isExistPraisedUserInfo()) {
            return "主页";
        } else if (isMyHomePage()) {
            return "我的主页";
        } else {
            return AppManager.getUserName(mPraisedUserInfo.userAlias) + "的主页";
        }
    }

    public boolean isExistMyCourse() {
        return myCourseList != null && !myCourseList.isEmpty();
    }

    public boolean isExitWeekStudyTime() {
        return mWeekStudyTimeList != null && !mWeekStudyTimeList.isEmpty();
    }

    public boolean isExistPraisedUserInfo() {
        return mPraisedUserInfo != null;
    }

    /**
     * Used on reconnect: a section is fetched again only when nothing is loading and nothing has
     * been loaded, so a reconnect neither duplicates a request nor reloads existing data.
     */
    private boolean isNeedRequestMyRankData() {
        return !isRequestingPraiseUserInfo && !isExistPraisedUserInfo();
    }

    private boolean isNeedRequestMyCourse() {
        return !isRequestingMyCourse && !isExistMyCourse();
    }

    private boolean isNeedRequestWeekStudyTime() {
        return !isRequestingWeekStudyTime && !isExitWeekStudyTime();
    }

    private void cameraPictureSelect() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The directory must exist before the camera app is told to write into it.
        File file = new File(AppConstant.COVER_PATH_SDCARD);
        if (!file.exists()) {
            file.mkdirs();
        }
        // EXTRA_OUTPUT makes the camera write the full image to the fixed file instead of
        // returning a thumbnail in the result.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConstant.COVER_PATH_SDCARD, PHOTO_FILE_NAME)));
        takePictureIntent.putExtra("android.intent.extra.quickCapture", true);
        takePictureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        takePictureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast requires an Activity context; if no camera app exists, the exception is only
        // printed and nothing else happens.
        try {
            ((Activity) context).startActivityForResult(takePictureIntent, AppConstant.ACTIVITY_REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // true when the SD card is not mounted or not writable
    private boolean isSdCardAvairlabel() {
        return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.getExternalStorageDirectory().canWrite();
    }

    private void albumPictureSelect() {
        // Album picking is refused with a toast when external storage is unmounted or read-only.
        if (isSdCardAvairlabel()) {
            T.getInstance(context).s("SD卡正在使用中, 不能选择图片");
        } else {
            Intent intentAlbum = new Intent(Intent.ACTION_PICK);
            intentAlbum.setType("image/*");
            // Checked first so that a device without an image picker shows a toast instead of
            // failing on startActivityForResult.
            if (AppUtils.isIntentAvailable(context, intentAlbum)) {
                ((Activity) context).startActivityForResult(intentAlbum, AppConstant.ACTIVITY_REQUEST_CODE_ALBUM_PICTURE);
            } else {
                T.getInstance(context).s("无法打开相册");
            }
        }
    }

    /**
     * Loads one page of the viewed user's courses. With isPullUp true and a cursor held, it asks
     * for the page after locationPlanId; otherwise it resets the cursor and marks the call as a
     * refresh, so the result replaces the list.
     */
    public void requestMyCourseData(boolean isPullUp) {
        if (isRequestingMyCourse) {
            L.d("my course is requesting...");
        } else {
            isRequestingMyCourse = true;

            String url = "http://lessons.example/onlinelessonS/appStudyPlan/queryOtherUserPlan";

            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            // Page size of six; isCanPullUp compares the returned count against the same number to
            // decide whether more pages exist.
            params.put("count", "6");
            params.put("direction", "down");
            params.put("accountId", AppManager.getAccountId(context));

            // For example, after a page ending in plan 42, a pull-up sends locationId=42, while a
            // first load or pull-down sends no locationId and clears the list when data arrives.
            if (-1L != locationPlanId && isPullUp) {
                params.put("locationId", String.valueOf(locationPlanId));
            } else {
                isRedoRequest = true;
                locationPlanId = -1L;
            }

            initMyCourseNetRequestListener();

            NetWorkRequest.getInstance(context).getJson(url, false, params, CoursePlanJson.class, NetWorkRequest.PRIORITY_HIGHEST, netTag, myCourseNetRequestListener);
        }
    }

    /**
     * Callbacks route to requestDataSuccess or requestDataFailed, and both of them clear the
     * in-flight and refresh flags.
     */
    private void initMyCourseNetRequestListener() {
        myCourseNetRequestListener = new NetRequestListener<CoursePlanJson>() {
            @Override
            public void onSuccess(CoursePlanJson coursePlanJson) {
                requestDataSuccess(coursePlanJson);
            }

            @Override
            public void onFailed(String error) {
                requestDataFailed(error);
            }
        };
    }

    private void requestDataFailed(String error) {
        L.d("request my course data failed, the error info is '" + error + "'");

        // The third argument is the can-pull-up flag that resultDataProcess computes; after a
        // failure it is true, so the list can try to load again.
        homePageControllerListener.onGetMyCourseData(null, GET_MY_COURSE_DATA_FAILED, true, false);
        isRequestingMyCourse = false;
        isRedoRequest = false;
    }

    private void requestDataSuccess(CoursePlanJson response) {

        // An empty page leaves myCourseList and the cursor untouched, so a refresh returning
        // nothing keeps the old courses; the third argument is true only when the server did not
        // report success.
        if (response.isResultDataEmpty()) {
            homePageControllerListener.onGetMyCourseData(null, GET_MY_COURSE_NO_DATA_SUCCESS, !response.isSuccess(), false);
        } else {
            resultDataProcess(response.resultData, isRedoRequest);
        }

        isRequestingMyCourse = false;
        isRedoRequest = false;
    }

    /**
     * When the user id or grade is missing, the method fails at once through the listener without
     * a request and clears the flag, so a later call can retry.
     */
    public void requestWeekStudyTime() {
        if (isRequestingWeekStudyTime) {
            L.d("WeekStudyTime is requesting...");
        } else {
            isRequestingWeekStudyTime = true;

            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userGrade)) {
                homePageControllerListener.onGetWeekStudyTime(null, GET_WEEK_STUDY_TIME_FAILED);
                isRequestingWeekStudyTime = false;
            } else {
                String url = "http://lessons.example/onlinelessonS/ranking/getRecentWeekStudyTime";

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("grade", userGrade);
                params.put("accountId", AppManager.getAccountId(context));
                L.e("=======", url + "?userId=" + userId + "&grade=" + userGrade + "&accountId="
                        + AppManager.getAccountId(context));
                initWeekStudyTimeRequestListener();

                NetWorkRequest.getInstance(context).getJson(url, false, params, WeekStudyTimeJson.class, NetWorkRequest.PRIORITY_HIGHEST, netTag, myWeekStudyTimeRequestListener);
            }
        }
    }

    /**
     * 初始化 周学习时长 的请求监听
     */
    public void initWeekStudyTimeRequestListener() {
        myWeekStudyTimeRequestListener = new NetRequestListener<WeekStudyTimeJson>() {

            @Override
            public void onSuccess(WeekStudyTimeJson response) {

                // A non-empty response replaces mWeekStudyTimeList outright, unlike the course
                // list, which is appended to; an empty response keeps the previous list.
                if (response.isResultDataEmpty()) {
                    homePageControllerListener.onGetWeekStudyTime(null, GET_WEEK_STUDY_TIME_NO_DATA_SUCCESS);
                } else {
                    mWeekStudyTimeList = response.resultData;

                    homePageControllerListener.onGetWeekStudyTime(mWeekStudyTimeList, GET_WEEK_STUDY_TIME_SUCCESS);
                }

                // The flag is cleared after the listener is notified, so a new request started
                // from inside that callback is logged and skipped.
                isRequestingWeekStudyTime = false;
            }

            @Override
            public void onFailed(String error) {
                homePageControllerListener.onGetWeekStudyTime(null, GET_WEEK_STUDY_TIME_FAILED);
                isRequestingWeekStudyTime = false;
            }
        };
    }

    /**
     * Takes the last item's userPlanId as the next cursor, clears the list on a refresh, then
     * appends. hadCourse is read after clearing, so it is false on a refresh and true only when a
     * pull-up adds to existing courses. Example: a refresh returning 6 plans gives hadCourse false
     * and pull-up true; a later pull-up returning 3 gives hadCourse true and pull-up false.
     */
    private void resultDataProcess(List<UserPlanPojo> resultData, boolean isClearPlan) {
        // resultData is non-empty here because requestDataSuccess checks isResultDataEmpty before
        // calling this.
        UserPlanPojo nowUserPlanPojo = resultData.get(resultData.size() - 1);
        locationPlanId = nowUserPlanPojo.userPlanId;

        if (isClearPlan && isExistMyCourse()) {
            myCourseList.clear();
        }

        boolean hadCourse = !myCourseList.isEmpty();
        boolean isCanPullUp = isCanPullUp(resultData.size());

        myCourseList.addAll(resultData);

        homePageControllerListener.onGetMyCourseData(myCourseList, GET_MY_COURSE_DATA_SUCCESS, isCanPullUp, hadCourse);
    }

    /**
     * 点击点赞按钮
     */
    public void clickPraise(String praiseNum, final TextView praiseAnimTv) {
        // On the own page the button opens the praise wall with the current count. On another
        // user's page it praises once, only when the info is loaded and isPraised is 0. The flag
        // and count change locally before the server call, so the UI updates at once.
        if (isMyHomePage()) {
            ActivityHelper.enterPraiseWallActtivity(context, praiseNum);
        } else if (mPraisedUserInfo != null && mPraisedUserInfo.isPraised == 0) {

            mPraisedUserInfo.isPraised = 1;
            mPraisedUserInfo.count++;

            praiseAnimTv.setVisibility(View.VISIBLE);
            startAnim(praiseAnimTv);
            homePageControllerListener.notifyDataSetChanged();

            requestReportPraise();
        }
    }

    private void startAnim(final TextView praiseAnimTv) {
        // The animation is reloaded on each praise, and its end listener hides the text view
        // again.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.praised_effect);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                praiseAnimTv.setVisibility(View.INVISIBLE);
            }
        });
        praiseAnimTv.startAnimation(mAnimation);
    }

    /**
     * 上报点赞
     */
    private void requestReportPraise() {
        // Sends the praise from the logged-in user to the page owner; it is tagged with its URL
        // rather than netTag.
        String url = "http://lessons.example/onlinelessonS/userPraise/summitUserPraise";

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getUserId(context));
        params.put("praisedUserId", userId);
        params.put("accountId", AppManager.getAccountId(context));
        initReportPraiseNetRequestListener();

        NetWorkRequest.getInstance(context).postJson(url, false, params, PraiseUserJson.class, NetWorkRequest.PRIORITY_HIGHEST, url, praiseNetRequestListener);
    }

    private void initReportPraiseNetRequestListener() {
        praiseNetRequestListener = new NetRequestListener<PraiseUserJson>() {
            @Override
            public void onSuccess(PraiseUserJson response) {
                L.d("praise success, the message info is ' " + response.resultMessage + " '");
            }

            @Override
            public void onFailed(String error) {
                L.d("praise failed, the error info is ' " + error + " '");

                // A failed praise only logs and shows a toast.
                if (context != null) {
                    T.getInstance(context).s("点赞失败");
                }
            }
        };
    }

    /**
     * 请求点赞的数据
     */
    public void requestPraisedUserInfo() {

        // Results go to requestSupportDataSuccess or requestSupportDataFailed, and each of them
        // clears the in-flight flag.
        if (isRequestingPraiseUserInfo) {
            L.d("PraisedUserInfo is requesting...");
        } else {
            isRequestingPraiseUserInfo = true;

            String url = "http://lessons.example/onlinelessonS/userPraise/getPraisedUserCount";

            HashMap<String, String> params = new HashMap<>();
            params.put("praisedUserId", userId);
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));
            L.e("=======", url + "?praisedUserId=" + userId + "&userId=" + AppManager.getUserId(context) + "&accountId=" + AppManager.getAccountId(context));
            initSupportVoNetRequestListener();

            NetWorkRequest.getInstance(context).getJson(url, false, params, PraiseUserSingleJson.class, NetWorkRequest.PRIORITY_HIGHEST, netTag, supportVoNetRequestListener);
        }
    }

    private void initSupportVoNetRequestListener() {
        supportVoNetRequestListener = new NetRequestListener<PraiseUserSingleJson>() {

            @Override
            public void onSuccess(PraiseUserSingleJson response) {
                requestSupportDataSuccess(response);
            }

            @Override
            public void onFailed(String error) {
                requestSupportDataFailed(error);
            }
        };
    }

    private void requestSupportDataSuccess(PraiseUserSingleJson response) {
        L.d("request support count success, the success info is '" + response.resultData + "'");

        // An empty result keeps any previously loaded info and reports the no-data code.
        if (response == null || response.isResultDataEmpty()) {
            homePageControllerListener.onGetSupportData(null, GET_SUPPORT_NO_DATA_SUCCESS);
        } else {
            mPraisedUserInfo = response.resultData;
            // When the page belongs to the logged-in user, the locally stored nickname and avatar
            // replace the server's copies.
            if (mPraisedUserInfo.userId.equals(AppManager.getUserId(context))) {
                mPraisedUserInfo.userAlias = AppManager.getUserNickName();
                mPraisedUserInfo.headPortrait = AppManager.getUserHeadImg();
            }

            homePageControllerListener.onGetSupportData(mPraisedUserInfo, GET_SUPPORT_SUCCESS);
        }

        isRequestingPraiseUserInfo = false;
    }

    private void requestSupportDataFailed(String error) {
        L.d("request support count failed, the error info is '" + error + "'");

        homePageControllerListener.onGetSupportData(null, GET_SUPPORT_FAILED);

        isRequestingPraiseUserInfo = false;
    }

    /**
     * 判断是否可以上拉加载
     */
    private boolean isCanPullUp(int resultDataSize) {
        boolean isCanPullUp = true;
        // A page shorter than the six requested means no more pages; for example 6 gives true and
        // 5 gives false.
        if (resultDataSize < Integer.parseInt("6")) {
            isCanPullUp = false;
        }

        return isCanPullUp;
    }

    /**
     * 进入课程详情
     */
    public void enterCourseDetailActivity(int position) {
        // position indexes myCourseList as last passed to onGetMyCourseData, so it must lie within
        // the current list.
        UserPlanPojo curCourse = myCourseList.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("intent_course_package_id", String.valueOf(curCourse.coursePackageId));

        // Sale start and end times are added only when present.
        if (!TextUtils.isEmpty(curCourse.putAwayTime)) {
            bundle.putString("intent_course_package_putawaytime", curCourse.putAwayTime);
        }

        if (!TextUtils.isEmpty(curCourse.soldOutTime)) {
            bundle.putString("intent_course_package_soldouttime", curCourse.soldOutTime);
        }

        // Opens the detail page as a guest who has not joined the course.
        bundle.putBoolean("intent_detail_guest", true);
        intent.putExtra("intent_is_joined", false);
        intent.putExtras(bundle);
        intent.setClass(context, CourseDetailActivityEx.class);
        context.startActivity(intent);
    }

    /**
     * Opens the preview with the chosen path and source type; its result returns to the Activity
     * under the preview request code.
     */
    public void enterPreviewActivity(String coverPath, int selectType) {
        Intent intent = new Intent();
        intent.putExtra("intent_cover_path", coverPath);
        intent.putExtra("intent_cover_select_type", selectType);
        intent.setClass(context, PreviewActivity.class);
        ((Activity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_PREVIEW_PICTURE);
    }

    @Override
    public void onActivityDestroy() {
        // isDestroy stops setHomePageResult from setting a result on the finished Activity; the
        // cancel call passes netTag, which only the three section loads use.
        isDestroy = true;
        NetWorkRequest.getInstance(context).cancleRequest(netTag);
        super.onActivityDestroy();
    }

    private void setHomePageResult(boolean isUploadDone) {
        // Skipped after destroy or before the praise info exists.
        if (!isDestroy && mPraisedUserInfo != null) {
            Intent intent = new Intent();

            // Before the upload finishes, the cover URL points at the local file so the caller can
            // show it at once; after success it holds the remote URL set by uploadCoverUrl.
            if (!isUploadDone) {
                mPraisedUserInfo.coverUrl = "file://" + selectPicturePath;
            }
            L.d("HomePageCover", "isUploadDone=" + isUploadDone);
            L.d("HomePageCover", "getCoverUrl=" + mPraisedUserInfo.coverUrl);
            intent.putExtra("intent_cover_url", mPraisedUserInfo.coverUrl);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifi, boolean isNet) {
        super.onNetWorkConnectChanged(isWifi, isNet);

        // On reconnect, each of the three sections is fetched only if it is neither loading nor
        // loaded.
        if (isNetWorkConnect()) {
            if (isNeedRequestMyRankData()) {
                requestPraisedUserInfo();
            }

            if (isNeedRequestMyCourse()) {
                requestMyCourseData(false);
            }

            if (isNeedRequestWeekStudyTime()) {
                requestWeekStudyTime();
            }
        }
    }

    /**
     * Publishes the local file as the cover result first, then uploads it under a timestamped name
     * such as Cover_ followed by the current milliseconds; on upload success uploadCoverUrl
     * records the remote URL on the server.
     */
    public void uploadCover(String imagePath) {
        selectPicturePath = imagePath;

        setHomePageResult(false);
        initImageUploadDone();

        avatarUploadManager = new AvatarUploadManager(context, imageUploadDone);
        avatarUploadManager.uploadFile(imagePath, "Cover_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
    }

    /**
     * Persists a flag under a fixed preferences key; a successful cover upload stores false.
     */
    public void saveCoverState(boolean isShow) {
        UserPreferences.saveBoolean(context, "reportCoverToastState", isShow);
    }

    public boolean getCoverState() {
        return UserPreferences.loadBoolean(context, "reportCoverToastState", false);
    }

    private void initImageUploadDone() {
        // Created once and reused by later uploads, since it only forwards the remote path to
        // uploadCoverUrl.
        if (imageUploadDone == null) {
            imageUploadDone = new AvatarUploadManager.OnImageUploadDone() {
                @Override
                public void onSuccess(String remotePath) {
                    L.d("upload cover success, the url is '" + remotePath + "'");
                    uploadCoverUrl(remotePath);
                }

                @Override
                public void onFailed() {
                    L.d("upload cover failed!");
                }
            };
        }
    }

    private void uploadCoverUrl(String url) {
        // The remote URL is stored locally before the server call, so setHomePageResult(true)
        // publishes it when the call succeeds.
        mPraisedUserInfo.coverUrl = url;

        String netUrl = "http://lessons.example/onlinelessonS/ranking/editCover";

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("coverUrl", url);
        params.put("accountId", AppManager.getAccountId(context));
        initUploadCoverNetRequestListener();

        // Tagged with its URL rather than netTag.
        NetWorkRequest.getInstance(context).getJson(netUrl, false, params, TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST, netUrl, uploadCoverNetRequestListener);
    }

    private void initUploadCoverNetRequestListener() {
        uploadCoverNetRequestListener = new NetRequestListener<TopicPublishJson>() {
            @Override
            public void onSuccess(TopicPublishJson response) {
                setHomePageResult(true);

                saveCoverState(false);

                L.d("upload cover success, the success info is '" + response.resultData + "'");
            }

            @Override
            public void onFailed(String error) {
                L.d("upload cover failed, the error info is '" + error + "'");
            }
        };
    }

    /**
     * Maps a CoverSetPopup choice to the camera or album flow; any other value does nothing.
     */
    public void selectItem(int selectedType) {
        if (CoverSetPopup.COVER_SET_CAMERA == selectedType) {
            cameraPictureSelect();
        } else if (CoverSetPopup.COVER_SET_GALLERY == selectedType) {
            albumPictureSelect();
        }
    }

    public void showCoverSetPopup() {
        // The popup is built on the first call and reused by later calls.
        if (coverSetPopup == null) {
            coverSetPopup = new CoverSetPopup((Activity) context, new CoverSetPopup.CoverSetPopupListener() {
                @Override
                public void selectCamera() {
                    cameraPictureSelect();
                }

                @Override
                public void selectGallery() {
                    albumPictureSelect();
                }
            });
        }

        coverSetPopup.show();
    }

    /**
     * Reporting is offered only on another user's loaded page, and only when something is left to
     * report: a cover with coverType 0 and a URL, or a head portrait that has a URL and has not
     * been reported. For example, coverType 1 with an already reported head gives false.
     */
    public boolean isExistReport() {
        boolean isExist;
        if (!isExistPraisedUserInfo() || isMyHomePage()) {
            isExist = false;
        } else {
            if ((mPraisedUserInfo.coverType != 0 || TextUtils.isEmpty(mPraisedUserInfo.coverUrl))
                    && (isReportHead || TextUtils.isEmpty(mPraisedUserInfo.headPortrait))) {
                isExist = false;
            } else {
                isExist = true;
            }
        }

        return isExist;
    }

    public void showReportPopup() {
        // Options are fixed when the popup is built; onClickReportCover clears reportPopup, so the
        // next show rebuilds it from current state, such as a head already reported.
        if (reportPopup == null) {
            boolean isReportCover = false;
            if (mPraisedUserInfo.coverType == 0 && !TextUtils.isEmpty(mPraisedUserInfo.coverUrl)) {
                isReportCover = true;
            }

            final boolean isHasHeadProtrait = !isReportHead && !TextUtils.isEmpty(mPraisedUserInfo.headPortrait);
            reportPopup = new HomePageReportPopup((Activity) context, new HomePageReportPopupListener() {
                @Override
                public void onReport(int reportCoverType, int reportHeadProtraitType) {
                    onClickReportCover(reportCoverType, reportHeadProtraitType);
                }
            }, isReportCover, isHasHeadProtrait);
        }

        reportPopup.show();
    }

    /**
     * One choice can trigger both reports, with the cover report sent first and then the head
     * report.
     */
    private void onClickReportCover(int reportCoverType, int reportHeadProtraitType) {
        if (HomePageReportPopup.REPORT_COVER == reportCoverType) {
            reportCover();
        }

        if (HomePageReportPopup.REPORT_HEAD_PORTRAIT == reportHeadProtraitType) {
            reportHeadPortrait();
        }

        reportPopup = null;
    }

    private void reportCover() {
        // Clears the head toast flag so that a value left from an earlier report does not delay
        // this cover toast.
        isToastHead = false;

        String url = "http://lessons.example/onlinelessonS/ranking/reportCover";

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getUserId(context));
        params.put("reportUserId", userId);
        params.put("accountId", AppManager.getAccountId(context));
        initReportCoverNetRequestListener();

        NetWorkRequest.getInstance(context).getJson(url, false, params, TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST, url, reportCoverNetRequestListener);
    }

    private void initReportCoverNetRequestListener() {
        reportCoverNetRequestListener = new NetRequestListener<TopicPublishJson>() {
            @Override
            public void onSuccess(TopicPublishJson response) {
                L.d("report cover success, the success info is '" + response.resultData + "'");

                homePageControllerListener.updateCoverOrHeadPortrait();
                toastReportCover();
            }

            @Override
            public void onFailed(String error) {
                L.d("report cover failed, the error info is '" + error + "'");
            }
        };
    }

    private void reportHeadPortrait() {
        isToastHead = false;

        HashMap<String, String> paramMap = new HashMap<>();
        // The head report goes through the AccountManager queue instead of the server endpoints
        // above, with the page owner's id sent as accountId.
        paramMap.put("REQUESTTYPE", "REPORT_USER");
        paramMap.put("accountId", this.userId);

        // Only a successful enqueue marks the head as reported, refreshes the page and shows the
        // toast.
        if (mAccountManager.enqueueRequest(paramMap)) {
            isReportHead = true;
            homePageControllerListener.updateCoverOrHeadPortrait();
            toastReportHead();
        }
    }

    /**
     * If the head toast has just been shown, the cover toast waits 2000 ms so the two do not
     * overlap; otherwise it shows at once. Example: when both are reported, the head report is
     * queued synchronously and toasts first, setting isToastHead; when the cover response arrives
     * later, its toast is delayed two seconds.
     */
    private void toastReportCover() {
        if (handler != null && isToastHead) {
            isToastHead = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        T.getInstance(context).s("举报封面成功！");
                        isToastCover = true;
                    }
                }
            }, 2000L);
        } else {
            if (context != null) {
                T.getInstance(context).s("举报封面成功！");
                isToastCover = true;
            }
        }
    }

    /**
     * Mirror of toastReportCover: it waits 2000 ms when a cover toast has just been shown, and
     * records its own toast in isToastHead for the cover path to check.
     */
    private void toastReportHead() {
        if (handler != null && isToastCover) {
            isToastCover = false;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        T.getInstance(context).s("举报头像成功！");
                        isToastHead = true;
                    }
                }
            }, 2000L);
        } else {
            if (context != null) {
                T.getInstance(context).s("举报头像成功！");
                isToastHead = true;
            }
        }
    }

}
