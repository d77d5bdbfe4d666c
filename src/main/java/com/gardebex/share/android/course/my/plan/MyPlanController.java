/*
 * Drives the "my plan" screen. It loads the user's course plans page by page, the weekly rank and
 * sign-in record, and banner content over the network, and passes each result with a status code
 * to a MyPlanControllerListener. Plan pages are merged into one list that the listener receives by
 * reference and that is also written to an offline copy through PlanOfflineUtil, which is read
 * back when requests fail while offline. In-flight flags keep each kind of request from being sent
 * twice at once. Row actions check the position, then start activities or post updates, and
 * connectivity changes or returning screens re-request whatever data is missing.
 */
package com.gardebex.share.android.course.my.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.R;
import com.gardebex.share.android.account.AccountPreference;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.PlanParam;
import com.gardebex.share.android.bean.app.PortalPagePojo;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.net.CoursePlanJson;
import com.gardebex.share.android.bean.net.PortalPageJson;
import com.gardebex.share.android.bean.net.SingleWeekRankJson;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.course.my.honor.HonorLevel;
import com.gardebex.share.android.course.my.honor.MyHonorActivity;
import com.gardebex.share.android.course.my.rank.WeekRankActivity;
import com.gardebex.share.android.dacollect.MyCourseDA;
import com.gardebex.share.android.exercise.ExerciseActivity;
import com.gardebex.share.android.play.PlayActivity;
import com.gardebex.share.android.pretest.config.PretestConfigActivity;
import com.gardebex.share.android.scanqrcode.ScanQRCodeActivity;
import com.gardebex.share.android.signin.SignInUpgradeActivity;
import com.gardebex.share.android.studyreport.StudyReportActivity;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPlanController extends BaseController {

	/**
	 * Status codes passed to the listener callbacks. NO_DATA_SUCCESS is sent only when the plan
	 * request succeeds with an empty result and the server reports success.
	 */
	public static final int GET_NET_NO_DATA_SUCCESS = 0; //成功 但数据为空
    public static final int GET_NET_DATA_SUCCESS = 1;
    public static final int GET_NET_DATA_FAILED = 2;

	private MyPlanControllerListener myPlanControllerListener;

	/**
	 * Holds the plans of every page loaded so far. The same object is passed to onGetMyPlanData,
	 * so the listener and this controller share it.
	 */
	private List<UserPlanPojo> myPlanList;
	private ChoiceDlg delDlg;
	private ChoiceDlg setGraduationDlg;

	/**
	 * Row awaiting confirmation in the delete or graduation dialog, where -1 means none is
	 * pending. The dialog listeners are created once, so the position has to live in a field
	 * rather than be captured.
	 */
	private int curDelPosition;
	private int curSetGraduationPosition;

	/**
	 * isRequestingPlan blocks overlapping plan requests. isRedoRequestPlan marks a refresh in
	 * progress, so the reply replaces the list instead of being appended to it.
	 */
	private boolean isRequestingPlan;
	private boolean isRedoRequestPlan; //是否重新请求我的计划（请求完数据后将刷新数据）
	/**
	 * A value of -1 means the next request starts from the first page. Otherwise it holds the
	 * userPlanId of the last plan received, which is sent as locationId on pull-up.
	 */
	private long locationPlanId; //请求上拉时需的参数

	/**
	 * Set from connectivity at the time of the last rank request. False means that request could
	 * only be answered from cache, so a rank reload is needed once the device is online.
	 */
	private boolean isRequestNetWorkData; //是否已经请求过网络数据，即，请求缓存后是否联网请求过

	private RankingPojo weekRank;
	private boolean isRequestingMyRank;

    private PortalPagePojo bannerData;
    private boolean isRequestingBannerData;
    private NetRequestListener<PortalPageJson> bannerDataNetRequestListener;

	private NetRequestListener<SingleWeekRankJson> myRankNetRequestListener;
	private NetRequestListener<CoursePlanJson> myPlanNetRequestListener;
	private NetRequestListener<TopicPublishJson> delPlanNetRequestListener;
	private NetRequestListener<TopicPublishJson> setCourseGraduationNetRequestListener;
	private NetRequestListener<TopicPublishJson> signInNetRequestListener;

	/**
	 * Tag passed with this screen's requests, taken from the context's class name.
	 */
	private String netTag;
	private SoundPool soundPool;
	/**
	 * Handle returned by SoundPool.load for the sign-in sound, played in signInDay.
	 */
	private int soundId;

	public MyPlanController(Context context, MyPlanControllerListener myPlanControllerListener) {
		super(context);
		this.myPlanList = new ArrayList<>();
		this.curDelPosition = -1;
		this.curSetGraduationPosition = -1;
		this.isRequestingPlan = false;
		this.isRedoRequestPlan = false;
		this.locationPlanId = -1;
		this.isRequestingMyRank = false;
		this.isRequestingBannerData = false;
		this.isRequestNetWorkData = false;
		this.myPlanControllerListener = myPlanControllerListener;
		this.netTag = context.getClass().getName();
		// The pool holds one stream, and the sound is loaded here so it is ready before the first
		// sign-in tap.
		if(soundPool == null) {
			this.soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 1);
			this.soundId = soundPool.load(context, R.raw.signin, 1);
		}
	}

	/**
	 * Reports whether any plan is held. A null list, as left by onActivityDestroy, counts as none.
	 */
	public boolean isExistMyPlan() {
		boolean isExist;
		if(myPlanList != null && !myPlanList.isEmpty()) {
			isExist = true;
		} else {
			isExist = false;
			L.d("my plan isn't exist");
		}
		return isExist;
	}

	/**
	 * True when no plans are held or when position lies outside 0..size-1; every row action except
	 * clickExercise calls this before indexing the list. Example: with 3 plans, positions 0 to 2
	 * pass, while 3 or -1 are rejected.
	 */
	private boolean isInvalidCoursePlan(List<UserPlanPojo> coursePlan, int position) {
		boolean isInvalid;
		if(isExistMyPlan()) {
			if (position >= 0 && position < coursePlan.size()) {
				isInvalid = false;
			} else {
				isInvalid = true;
				L.d("the position plan is invalid");
			}
		} else {
			isInvalid = true;
		}
		return isInvalid;
	}

	private boolean isExistMyRankData() {
		return weekRank != null;
	}

	//是否需要请求我的排名数据
    private boolean isNeedRequestMyRankData(boolean isRedoRequest) {
        // While a rank request is in flight this is always false. Example: with no request in
        // flight and weekRank already held, it is true only when isRedoRequest is true.
        return !isRequestingMyRank && (!isExistMyRankData() || isRedoRequest);
    }

	//是否需要重新请求我的排名数据
	private boolean isNeedRedoRequestMyRankData() {
		//升级年级后会，我的排名数据会缓存，所以需要重新请求
		boolean hasChangeGrade = UserPreferences.loadBoolean(context, "PREFERENCE_CHANGE_GRADE", false);
		// True after a grade change, when the last rank request ran offline, or when no rank data
		// is held.
		return hasChangeGrade || !isRequestNetWorkData || !isExistMyRankData();
	}

    public boolean isExistBannerData() {
        return bannerData != null;
    }

    /**
     * Because && binds before ||, a redo request is sent even while another is in flight. A normal
     * request needs both no request in flight and no banner data. The request asks for the banner
     * type for the current user, grade and account, with caching enabled.
     */
    public void requestBannerData(boolean isRedoRequest) {
        if (isRedoRequest || !isRequestingBannerData && !isExistBannerData()) {
            isRequestingBannerData = true;
            String url = "http://portal.example/operation/portal?api_key=API_KEY_PLACEHOLDER";
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "banner");
            params.put("userId", AppManager.getUserId(context));
            params.put("grade", AppManager.getUserGrade());
            params.put("accountId", AppManager.getAccountId(context));
            initBannerDataNetRequestListener();
            NetWorkRequest.getInstance(context).postJson(url, true, 3600, params, PortalPageJson.class, NetWorkRequest.PRIORITY_HIGHEST, netTag, bannerDataNetRequestListener);
        } else {
            L.d("request banner data ...");
        }
    }

    /**
     * Each request builds a fresh listener that replaces the one in the field.
     */
    private void initBannerDataNetRequestListener() {
        bannerDataNetRequestListener = new NetRequestListener<PortalPageJson>() {
            @Override
            public void onSuccess(PortalPageJson portalPageJson) {
                getBannerDataSuccess(portalPageJson);
            }

            @Override
            public void onFailed(String error) {
                getBannerDataFailed(error);
            }
        };
    }

    /**
     * The data is stored before the callback, so isExistBannerData stops later automatic requests
     * from onNetWorkConnectChanged.
     */
    private void getBannerDataSuccess(PortalPageJson portalPageJson) {
        isRequestingBannerData = false;
        bannerData = portalPageJson.getData();
		myPlanControllerListener.onGetBannerData(bannerData, GET_NET_DATA_SUCCESS);
    }

    private void getBannerDataFailed(String error) {
        L.d("get banner data failed, the error info is ' " + error + " '");
        isRequestingBannerData = false;
        myPlanControllerListener.onGetBannerData(null, GET_NET_DATA_FAILED);
    }

	/**
	 * The grade-change flag is cleared before sending, so isNeedRedoRequestMyRankData no longer
	 * reports it. The analytics begin call is paired with an end call in both reply handlers.
	 */
	public void requestMyRankData(boolean isRedoRequest) {
        if(isNeedRequestMyRankData(isRedoRequest)) {
			//处理完成，重置PREFERENCE_CHANGE_GRADE
			UserPreferences.saveBoolean(context, "PREFERENCE_CHANGE_GRADE", false);
            isRequestingMyRank = true;
			String url = "http://api.example/onlinelessonS/ranking/getPersonalInfo";
			HashMap<String, String> params = new HashMap<>();
			params.put("userId", AppManager.getUserId(context));
			params.put("accountId", AppManager.getAccountId(context));
			//若无网络可直接取缓存
			boolean shouldUseCache = isNetWorkConnect() ? false : true;
            // Offline, the request may be answered from cache; online, it goes to the network.
            // isRequestNetWorkData records which case applied.
            isRequestNetWorkData = isNetWorkConnect();
			initMyRankNetRequestListener();
			MyCourseDA.pageBeginLoadMyPersonalInfo(context);
			NetWorkRequest.getInstance(context).getJson(url, shouldUseCache, 86400, params, SingleWeekRankJson.class, NetWorkRequest.PRIORITY_HIGHEST, netTag, myRankNetRequestListener);
		}
	}

	private void initMyRankNetRequestListener() {
		myRankNetRequestListener = new NetRequestListener<SingleWeekRankJson>() {
			@Override
			public void onSuccess(SingleWeekRankJson singleRankDataJson) {
				getMyRankDataSuccess(singleRankDataJson);
			}

			@Override
			public void onFailed(String error) {
				getMyRankDataFailed(error);
			}
		};
	}

	/**
	 * An empty result is reported as success with null data and leaves any earlier weekRank in
	 * place. Otherwise the server's user alias and head portrait are overwritten with the locally
	 * stored nickname and head image before the listener is told.
	 */
	private void getMyRankDataSuccess(SingleWeekRankJson singleRankDataJson) {
        isRequestingMyRank = false;
		if(singleRankDataJson.isResultDataEmpty()) {
			myPlanControllerListener.onGetMyRankData(null, GET_NET_DATA_SUCCESS);
		} else {
			weekRank = singleRankDataJson.resultData;
			//用本地昵称手动更新userAlias
			weekRank.getUserInfoPojo().userAlias = AppManager.getUserNickName();
			//用本地头像手动更新headPortrait
			weekRank.getUserInfoPojo().headPortrait = AppManager.getUserHeadImg();
			myPlanControllerListener.onGetMyRankData(weekRank, GET_NET_DATA_SUCCESS);
		}
		MyCourseDA.pageEndLoadMyPersonalInfo(context, "成功");
	}

	/**
	 * When earlier rank data exists it is reported again with a success code, so a failed refresh
	 * does not blank the screen. The failure is passed on only when no data is held at all.
	 */
	private void getMyRankDataFailed(String error) {
        L.d("get my rank data failed, the error info is ' " + error + " '");
        isRequestingMyRank = false;
		if(isExistMyRankData()) {
			myPlanControllerListener.onGetMyRankData(weekRank, GET_NET_DATA_SUCCESS);
		} else {
			myPlanControllerListener.onGetMyRankData(null, GET_NET_DATA_FAILED);
		}
		MyCourseDA.pageEndLoadMyPersonalInfo(context, "失败");
	}

	/**
	 * @param isPullUp true 上拉请求数据（显示更多），false 下拉请求数据（即刷新数据）
	 */
	public void requestMyPlan(boolean isPullUp) {
		// Pull-up sends the last plan id as locationId and appends the next page of up to 7 plans.
		// Any other call, including a pull-up before a first page exists (locationPlanId is -1),
		// becomes a refresh: isRedoRequestPlan is set so the reply replaces the list, and paging
		// restarts. A call made while a request is in flight is dropped, not queued.
		if(isRequestingPlan) {
			L.d("my plan is requesting...");
		} else {
			this.isRequestingPlan = true;
			String url = "http://api.example/onlinelessonS/appStudyPlan/getMyCourse";
			HashMap<String, String> params = new HashMap<>();
			params.put("accountId", AppManager.getAccountId(context));
			params.put("userId", AppManager.getUserId(context));
			params.put("count", "7");
			params.put("direction", "down");
			if(-1 != locationPlanId && isPullUp) { //上拉
				params.put("locationId", String.valueOf(locationPlanId));
			} else {
				isRedoRequestPlan = true; //下拉请求完数据后将重新刷新数据
				locationPlanId = -1;
			}
			initMyPlanNetRequestListener();
			MyCourseDA.pageBeginLoadMyCourse(context);
			NetWorkRequest.getInstance(context).getJson(url, false, params, CoursePlanJson.class, NetWorkRequest.PRIORITY_HIGHEST, netTag, myPlanNetRequestListener);
		}
	}

	private void initMyPlanNetRequestListener() {
		myPlanNetRequestListener = new NetRequestListener<CoursePlanJson>() {
			@Override
			public void onSuccess(CoursePlanJson coursePlanJson) {
				requestPlanDataSuccess(coursePlanJson);
			}

			@Override
			public void onFailed(String error) {
				requestPlanDataFailed(error);
			}
		};
	}

	/**
	 * Held plans are reported again with a failure code and pull-up left enabled. With no plans
	 * held, loadCacheData decides whether the offline copy can be shown. Both flags are cleared
	 * last on this path.
	 */
	private void requestPlanDataFailed(String error) {
        L.d("request graduation course data failed, the error info is '" + error + "'");
		//已有数据时直接沿用，否则加载缓存
		if(isExistMyPlan()) {
			myPlanControllerListener.onGetMyPlanData(myPlanList, GET_NET_DATA_FAILED, true, false);
		} else {
			loadCacheData();
		}
		isRequestingPlan = false;
		isRedoRequestPlan = false;
		MyCourseDA.pageEndLoadMyCourse(context, "失败");
	}

	/**
	 * The flags are reset only after processing, because resultPlanDataEmpty and
	 * resultPlanDataProcess both read isRedoRequestPlan.
	 */
	private void requestPlanDataSuccess(CoursePlanJson coursePlanJson) {
		if(coursePlanJson.isResultDataEmpty()) {
			resultPlanDataEmpty(coursePlanJson);
		} else {
			resultPlanDataProcess(coursePlanJson.resultData, isRedoRequestPlan);
		}
		isRequestingPlan = false;
		isRedoRequestPlan = false;
		MyCourseDA.pageEndLoadMyCourse(context, "成功");
	}

	/**
	 * Needs a non-empty userPlanList, which both callers check. The paging cursor is taken from
	 * the last new plan before merging. hadPlan is computed after the optional clear, so a refresh
	 * reports false and a pull-up onto existing pages reports true. Example: a refresh returning 7
	 * plans clears the list, sets the cursor to the seventh plan's userPlanId, reports that
	 * pull-up is possible, and saves all 7 offline.
	 */
	private void resultPlanDataProcess(List<UserPlanPojo> userPlanList, boolean isClearPlan) {
		locationPlanId = userPlanList.get(userPlanList.size() - 1).userPlanId;
		if(isClearPlan && isExistMyPlan()) {
			myPlanList.clear();
		}
		boolean hadPlan = !myPlanList.isEmpty();
		boolean isCanPullUp = isCanPullUp(userPlanList.size());
		myPlanList.addAll(userPlanList);
		myPlanControllerListener.onGetMyPlanData(myPlanList, GET_NET_DATA_SUCCESS, isCanPullUp, hadPlan);
		// After a successful load, the cache-cleared flag and the two refresh markers are reset,
		// and the whole merged list then replaces the offline copy.
		UserPreferences.saveBoolean(context, "PREFERENCE_JUST_CLEAR_CACHE", false);
		AccountPreference.clearRefreshValue(context, "MY_CLASS");
		AccountPreference.clearRefreshValue(context, "MY_CLASS_PERSONAL");
		PlanOfflineUtil.saveCoursePlan(context, AppManager.getUserId(context), myPlanList);
		myPlanControllerListener.onShowGuide();
	}

	private void resultPlanDataEmpty(CoursePlanJson coursePlanJson) {
		// A successful empty reply to a refresh means the server holds no plans, so the offline
		// copy is removed. Any other empty reply falls back to the cache.
		if(coursePlanJson.isSuccess()) {
			// Removal also needs plans to have been held before the refresh. Either way, the held
			// list is passed on unchanged, with pull-up disabled.
			if(isRedoRequestPlan && isExistMyPlan()) {
				PlanOfflineUtil.removeCoursePlan(context, AppManager.getUserId(context));
			}
			myPlanControllerListener.onGetMyPlanData(myPlanList, GET_NET_NO_DATA_SUCCESS, false, false);
		} else {
			loadCacheData();
		}
	}

	public void clearMyPlanList() {
		if(myPlanList != null && myPlanList.size() > 0) {
			myPlanList.clear();
		}
	}

	/**
	 * The threshold matches the count of 7 sent in requestMyPlan. A full page of 7 means more may
	 * follow, while 5 means the last page was reached.
	 */
	private boolean isCanPullUp(int resultDataSize) {
		boolean isCanPullUp = true;
		if(resultDataSize < Integer.parseInt("7")) {
			isCanPullUp = false;
		}
		return isCanPullUp;
	}

	/**
	 * The offline copy is read only when there is no network and no plan is held. In every other
	 * case, and when the copy is empty, the listener gets null with a failure code and pull-up
	 * enabled.
	 */
	private void loadCacheData() {
		if (!isNetWorkConnect() && !isExistMyPlan()) {
			List<UserPlanPojo> userPlanPojos = PlanOfflineUtil.getCoursePlan(context, AppManager.getUserId(context), isNetWorkConnect());
			if (userPlanPojos != null && !userPlanPojos.isEmpty()) {
				// Cached plans go through the normal processing path, so the list is replaced, the
				// cursor is set and the copy is saved back.
				resultPlanDataProcess(userPlanPojos, true);
			} else {
				myPlanControllerListener.onGetMyPlanData(null, GET_NET_DATA_FAILED, true, false);
			}
		} else {
			myPlanControllerListener.onGetMyPlanData(null, GET_NET_DATA_FAILED, true, false);
		}
	}

	/**
	 * Replaces the held list with the offline copy when one exists. An empty or missing copy
	 * leaves the list untouched and sends no callback.
	 */
	public void refreshCacheData() {
		List<UserPlanPojo> userPlanPojos = PlanOfflineUtil.getCoursePlan(context, AppManager.getUserId(context), isNetWorkConnect());
		if (userPlanPojos != null && !userPlanPojos.isEmpty()) {
			resultPlanDataProcess(userPlanPojos, true);
		}
	}

	/**
	 * The context must be a FragmentActivity, and the result comes back to onActivityResult with
	 * the detail request code. Put-away and sold-out times are added only when non-empty.
	 */
	public void enterCourseDetailActivity(int position) {
		if(!isInvalidCoursePlan(myPlanList, position)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			UserPlanPojo userPlan = myPlanList.get(position);
			bundle.putString("intent_course_package_id", String.valueOf(userPlan.coursePackageId));
			if(!TextUtils.isEmpty(userPlan.putAwayTime)) {
				bundle.putString("intent_course_package_putawaytime", userPlan.putAwayTime);
			}
			if(!TextUtils.isEmpty(userPlan.soldOutTime)) {
				bundle.putString("intent_course_package_soldouttime", userPlan.soldOutTime);
			}
			intent.putExtras(bundle);
			intent.setClass(context, CourseDetailActivity.class);
			((FragmentActivity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_DETAIL);
			MyCourseDA.clickCourseDetail(context, userPlan.coursePackageId, userPlan.coursePackageName);
		}
	}

	/**
	 * Opens the player at the plan's last played video on the class-hour tab. userPlayLocationPojo
	 * is dereferenced, so it must be non-null for any plan that reaches here.
	 */
	public void enterCoursePlayActivity(int position) {
		if(!isInvalidCoursePlan(myPlanList, position)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			UserPlanPojo userPlan = myPlanList.get(position);
			bundle.putString("intent_video_id", String.valueOf(userPlan.userPlayLocationPojo.videoId));
			bundle.putString("intent_course_package_id", String.valueOf(userPlan.coursePackageId));
			if(!TextUtils.isEmpty(userPlan.putAwayTime)) {
				bundle.putString("intent_course_package_putawaytime", userPlan.putAwayTime);
			}
			if(!TextUtils.isEmpty(userPlan.soldOutTime)) {
				bundle.putString("intent_course_package_soldouttime", userPlan.soldOutTime);
			}
			bundle.putInt("intent_play_tab_id", PlayActivity.PLAY_TAB_NUM_CLASS_HOUR);
			intent.putExtras(bundle);
			intent.setClass(context, PlayActivity.class);
			((FragmentActivity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_PLAYRECORD);
			MyCourseDA.enterPlayActivity(context,
					userPlan.userPlayLocationPojo.videoId,
					userPlan.userPlayLocationPojo.videoTitle,
					userPlan.coursePackageId,
					userPlan.coursePackageName);
		}
	}

	/**
	 * Only records the position and shows the dialog. The update happens when the right button is
	 * pressed.
	 */
	public void setGraduation(int position) {
		if(!isInvalidCoursePlan(myPlanList, position)) {
			curSetGraduationPosition = position;
			setGraduationDlg = getSetGraduationDlg();
			setGraduationDlg.show();
		}
	}

	/**
	 * Built once and reused. Both buttons dismiss it and reset the pending position to -1, and the
	 * right button first marks the stored row as graduated.
	 */
	private ChoiceDlg getSetGraduationDlg() {
		if(setGraduationDlg == null) {
			setGraduationDlg = DialogUtils.setGraduationDialog(context);
			setGraduationDlg.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCourseGraduation(curSetGraduationPosition);
					setGraduationDlg.dismiss();
					curSetGraduationPosition = -1;
				}
			});
			setGraduationDlg.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setGraduationDlg.dismiss();
					curSetGraduationPosition = -1;
				}
			});
		}
		return setGraduationDlg;
	}

	/**
	 * The position is checked again because the list may have changed while the dialog was open.
	 * The status is set to 3 on the held plan before the parameters are built, so the request
	 * carries it. Local state is changed before the post is sent, and the reply is only logged, so
	 * a failed post leaves the local change in place.
	 */
	private void setCourseGraduation(int position) {
        if(!isNetWorkConnect()) {
            T.getInstance(context).s(R.string.cannot_set_course_graduation_package);
        } else {
            if(!isInvalidCoursePlan(myPlanList, position)) {
                UserPlanPojo curPlan = myPlanList.get(position);
                String url = "http://api.example/onlinelessonS/appStudyPlan/updateStatus";
                curPlan.status = 3;
                HashMap<String, String> params = getSetGraduationRequestParam(curPlan);
                myPlanControllerListener.onSetCourseGraduation(position);
                // The cursor is reset so the next plan request starts from the first page after
                // the list has changed.
                locationPlanId = -1;
                PlanOfflineUtil.saveSingleCoursePlan(context, AppManager.getUserId(context), curPlan);
                // Checked after onSetCourseGraduation. The listener holds this same list object,
                // so any removal it made shows up here and decides between deleting and rewriting
                // the offline copy.
                if (myPlanList.isEmpty()) {
                    PlanOfflineUtil.removeCoursePlan(context, AppManager.getUserId(context));
                } else {
                    PlanOfflineUtil.saveCoursePlan(context, AppManager.getUserId(context), myPlanList);
                }
                initSetCourseGraduationNetRequestListener();
                NetWorkRequest.getInstance(context).postJson(url, false, params, TopicPublishJson.class, netTag, setCourseGraduationNetRequestListener);
                MyCourseDA.clickSetGraduation(context, curPlan.coursePackageId, curPlan.coursePackageName);
            }
        }
	}

	/**
	 * fastjson turns each number into its decimal text; for example, a status of 3 becomes "3".
	 */
	private HashMap<String, String> getSetGraduationRequestParam(UserPlanPojo curPlan) {
		HashMap<String, String> params = new HashMap<>();
		params.put("userPlanId", JSON.toJSONString(curPlan.userPlanId));
		params.put("status", JSON.toJSONString(curPlan.status));
		params.put("accountId", AppManager.getAccountId(context));
		return params;
	}

	private void initSetCourseGraduationNetRequestListener() {
		setCourseGraduationNetRequestListener = new NetRequestListener<TopicPublishJson>() {
			@Override
			public void onSuccess(TopicPublishJson topicPublishJson) {
				L.d("set course graduation success, the result info is ' " + topicPublishJson.resultData + " '");
			}

			@Override
			public void onFailed(String error) {
				L.d("set course graduation failed, the error info is ' " + error + " '");
			}
		};
	}

	/**
	 * Same two-step flow as setGraduation: the row is remembered, then confirmed through a reused
	 * dialog.
	 */
	public void delMyPlan(int position) {
		if(!isInvalidCoursePlan(myPlanList, position)) {
			curDelPosition = position;
			delDlg = getDelDlg();
			delDlg.show();
		}
	}

	private ChoiceDlg getDelDlg() {
		if(delDlg == null) {
			delDlg = DialogUtils.delDialog(context);
			delDlg.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delCourse(curDelPosition);
					delDlg.dismiss();
					curDelPosition = -1;
				}
			});
			delDlg.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delDlg.dismiss();
					curDelPosition = -1;
				}
			});
		}
		return delDlg;
	}

	/**
	 * Plans not in the studying state also have their finished-plan entry removed offline, keyed
	 * by package id and put-away time. As with graduation, the listener is told and the offline
	 * copy changed before the post, whose reply is only logged.
	 */
	private void delCourse(int position) {
        if(!isNetWorkConnect()) {
            T.getInstance(context).s(R.string.cannot_del_course_package);
        } else {
            if(!isInvalidCoursePlan(myPlanList, position)) {
                UserPlanPojo curPlan = myPlanList.get(position);
                String url = "http://api.example/onlinelessonS/appStudyPlan/deleteUserPlan";
                HashMap<String, String> params = getDelRequestParam(curPlan);
                myPlanControllerListener.onDelMyPlan(position);
                locationPlanId = -1;
                if (curPlan.status != UserPlanPojo.COURSE_STATUS_STUDYING) {
                    PlanOfflineUtil.removeFinishCoursePlan(context, AppManager.getUserId(context), curPlan.coursePackageId, curPlan.putAwayTime);
                }
                if (myPlanList.isEmpty()) {
                    PlanOfflineUtil.removeCoursePlan(context, AppManager.getUserId(context));
                } else {
                    PlanOfflineUtil.saveCoursePlan(context, AppManager.getUserId(context), myPlanList);
                }
                initDelPlanNetRequestListener();
                NetWorkRequest.getInstance(context).postJson(url, false, params, TopicPublishJson.class, netTag, delPlanNetRequestListener);
                MyCourseDA.clickDelCourse(context, curPlan.coursePackageId, curPlan.coursePackageName);
            }
        }
	}

	private void initDelPlanNetRequestListener() {
		delPlanNetRequestListener = new NetRequestListener<TopicPublishJson>() {
			@Override
			public void onSuccess(TopicPublishJson topicPublishJson) {
				L.d("del my plan success, the result info is ' " + topicPublishJson.resultData + " '");
			}

			@Override
			public void onFailed(String error) {
				L.d("del my plan failed, the error info is ' " + error + " '");
			}
		};
	}

	/**
	 * The server takes a JSON array of plan entries. This always sends a one-element array holding
	 * the plan's isUserPlan flag and userPlanId.
	 */
	private HashMap<String, String> getDelRequestParam(UserPlanPojo curPlan) {
		HashMap<String, String> params = new HashMap<>();
		List<PlanParam> planParams = new ArrayList<>();
		PlanParam planItem = new PlanParam();
		planItem.isUserPlan = curPlan.isUserPlan;
		planItem.userPlanId = curPlan.userPlanId;
		planParams.add(planItem);
		params.put("planParam", JSON.toJSONString(planParams));
		params.put("accountId", AppManager.getAccountId(context));
		return params;
	}

	/**
	 * Returns true when a toast was shown because the device is offline. Callers continue only on
	 * false.
	 */
	public boolean tipSignIn() {
		boolean isTipped;
		if(!isNetWorkConnect()) {
			T.getInstance(context).s("网络不好，无法签到～");
			isTipped = true;
		} else {
			isTipped = false;
		}
		return isTipped;
	}

	/**
	 * Dereferences weekRank, so rank data must already be loaded.
	 */
	public boolean isSignIn() {
		return RankingPojo.SIGN_IN == weekRank.getIsSign();
	}

	/**
	 * The sound, the sign-in flag and the count are all updated locally before the request is
	 * sent, and the reply is only logged. The incremented count is then checked against the honor
	 * thresholds. Example: if signNum goes from 6 to 7 and 7 is an entry of
	 * HonorLevel.signDayHonor, the upgrade screen opens and the mine tab is marked for refresh.
	 * Nothing happens offline or before rank data is loaded.
	 */
	public void signInDay() {
		if(!tipSignIn() && isExistMyRankData()) {
			soundPool.play(soundId, 1, 1, 0, 0, 1);
			weekRank.setIsSign(RankingPojo.SIGN_IN);
			weekRank.setSignNum(weekRank.getSignNum() + 1);
			requestSignIn();
			if (isUpgrade(weekRank.getSignNum())) {
				UserPreferences.saveBoolean(context, "PREFERENCE_REFRESH_TYPE_MINE", true);
				enterSignInUpgradeActivity();
			}
			MyCourseDA.clickSignIn(context);
		}
	}

	/**
	 * Sends only the user id. The request is tagged with the sign-in address itself rather than
	 * netTag.
	 */
	private void requestSignIn() {
		String url = "http://api.example/onlinelessonS/ranking/sign";
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", AppManager.getUserId(context));
		initSignInNetRequestListener();
		NetWorkRequest.getInstance(context).postJson(url, false, params, TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST, "http://api.example/onlinelessonS/ranking/sign", signInNetRequestListener);
	}

	private void initSignInNetRequestListener() {
		signInNetRequestListener = new NetRequestListener<TopicPublishJson>() {
			@Override
			public void onSuccess(TopicPublishJson topicPublishJson) {
				L.d("sign in success, the message info is ' " + topicPublishJson.resultData + " '");
			}

			@Override
			public void onFailed(String error) {
				L.d("sign in failed, the error info is ' " + error + " '");
			}
		};
	}

	/**
	 * Returns 0 until rank data has loaded.
	 */
	public int getSignNum() {
		return !isExistMyRankData() ? 0 : weekRank.getSignNum();
	}

	/**
	 * True only when signNum equals one of the entries exactly; counts between entries return
	 * false.
	 */
	private boolean isUpgrade(int signNum) {
		boolean isUpgraded = false;
		for(int i = 0, length = HonorLevel.signDayHonor.length; i < length; i++) {
			if(signNum == HonorLevel.signDayHonor[i]) {
				isUpgraded = true;
				break;
			}
		}
		return isUpgraded;
	}

	/**
	 * Passes the updated weekRank to the upgrade screen. The context must be an Activity for the
	 * fade transition.
	 */
	private void enterSignInUpgradeActivity() {
		Intent intent = new Intent();
		intent.putExtra("intent_rankingpojo", weekRank);
		intent.setClass(context, SignInUpgradeActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * On regaining a connection, only what is missing or stale is requested: a plan refresh when
	 * no plans are held, the rank when isNeedRedoRequestMyRankData says so, and banners when none
	 * are held.
	 */
	@Override
	public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
		super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
		if(isNetWorkConnect()) {
			if(!isRequestingPlan && !isExistMyPlan()) {
				requestMyPlan(false);
			}
			if(isNeedRedoRequestMyRankData()) {
				requestMyRankData(true);
			}
            if(!isExistBannerData()) {
                requestBannerData(false);
            }
		}
	}

	/**
	 * When the page becomes visible, the rank is reloaded if the grade changed, the last load ran
	 * offline, or no rank data is held.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if(isVisibleToUser && context != null && isNeedRedoRequestMyRankData()) {
			requestMyRankData(true);
		}
	}

	/**
	 * Any returning activity, such as the detail, player or exercise screen, triggers the same
	 * rank reload check.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(isNeedRedoRequestMyRankData()) {
			requestMyRankData(true);
		}
	}

	/**
	 * Releases the sound pool and drops the plan list. After this, isExistMyPlan reports no plans.
	 */
	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();

		if (myPlanList != null) {
			myPlanList.clear();
			myPlanList = null;
		}

		if(soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	public void enterPretest() {
		Intent intent = new Intent();
		intent.setClass(context, PretestConfigActivity.class);
		context.startActivity(intent);
		MyCourseDA.clickPretest(context);
	}

	/**
	 * Passes the user's current grade to the weekly rank screen.
	 */
	public void enterMyRank() {
		Intent intent = new Intent();
		intent.putExtra("intent_rank_grade", AppManager.getUserGrade());
		intent.setClass(context, WeekRankActivity.class);
		context.startActivity(intent);
		MyCourseDA.clickMyRank(context);
	}

	public void scanQRCode() {
		Intent intent = new Intent();
		intent.setClass(context, ScanQRCodeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Passes the sign count, which is 0 when no rank data is loaded.
	 */
	public void enterMyHonor() {
		Intent intent = new Intent();
		intent.putExtra("intent_sign_day", getSignNum());
		intent.setClass(context, MyHonorActivity.class);
		context.startActivity(intent);
		MyCourseDA.clickMyHonor(context);
	}

	public void enterStudyReport() {
		Intent intent = new Intent();
		intent.setClass(context, StudyReportActivity.class);
		context.startActivity(intent);
		MyCourseDA.clickStudyReport(context);
	}

	public void enterMyCreditActivity() {
        ActivityHelper.enterMyCreditActivity(context);
		MyCourseDA.clickMyCredit(context);
	}

    /**
     * Needs a network connection, and the exercise screen opens only when the plan's current video
     * has hasExercise equal to 1. The collected video name is shown when set, otherwise the video
     * title, while the real name is sent separately. The result returns to onActivityResult with
     * the exercise request code.
     */
    public void clickExercise(int position) {
        if(!isNetWorkConnect()) {
            T.getInstance(context).l(context.getString(R.string.net_error_cannot_do_exercise_tip));
        } else {
            UserPlanPojo plan = myPlanList.get(position);
            if(1 == plan.userPlayLocationPojo.hasExercise) {
                Intent intent = new Intent();
                intent.putExtra("isNeedChallengeResult", false);
                intent.putExtra("isShowChallengeHint", false);
                intent.putExtra("videoId", plan.userPlayLocationPojo.videoId);
                if(TextUtils.isEmpty(plan.userPlayLocationPojo.collectVideoName)) {
                    intent.putExtra("videoName", plan.userPlayLocationPojo.videoTitle);
                } else {
                    intent.putExtra("videoName", plan.userPlayLocationPojo.collectVideoName);
                }
                intent.putExtra("videoRealName", plan.userPlayLocationPojo.videoName);
                intent.putExtra("coursepackageId", plan.coursePackageId);
                intent.putExtra("coursepackageName", plan.coursePackageName);
                intent.putExtra("coursepackageCover", plan.coursePackageCoverurl);
                intent.putExtra("subject", plan.subject);
                if(!TextUtils.isEmpty(plan.putAwayTime)) {
                    intent.putExtra("putawayTime", plan.putAwayTime);
                }
                if(!TextUtils.isEmpty(plan.soldOutTime)) {
                    intent.putExtra("soldoutTime", plan.soldOutTime);
                }
                intent.setClass(context, ExerciseActivity.class);
                ((FragmentActivity)context).startActivityForResult(intent, AppConstant.REQUEST_CODE_EXERCISE);
                MyCourseDA.clickChallengeExercise(context,
                        plan.userPlayLocationPojo.videoId,
                        plan.userPlayLocationPojo.videoTitle,
                        plan.coursePackageId,
                        plan.coursePackageName);
            }
        }
    }
}
