/*
 * Loads the user's graduated courses from a server page by page, keeps them in one list and
 * reports each result to a listener. It also deletes chosen courses after a confirm dialog. Only
 * one load runs at a time: requestGraduationCourseData sets isRequesting, and the success or
 * failure handler clears it. A refresh replaces the list, while a pull-up appends the page that
 * follows the last userPlanId. Deletion goes from delGraduationCourse through the dialog's confirm
 * button to delCourse, which changes the list and notifies the listener before the server answers.
 */
package com.gardebex.share.android.course.my.graduation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.PlanParam;
import com.gardebex.share.android.bean.net.CoursePackageListJson;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GraduationCourseController extends BaseController {
	public static final int GET_GRADUATION_COURSE_NO_DATA_SUCCESS = 0;// 已毕业课程 获取数据结果 无课程 也是成功
	public static final int GET_GRADUATION_COURSE_DATA_SUCCESS = 1;// 已毕业课程 获取数据结果 成功
	public static final int GET_GRADUATION_COURSE_DATA_FAILED = 2;// 已毕业课程 获取数据结果 失败

	/**
	 * Every request carries the context's class name as its tag, so onActivityDestroy can cancel
	 * them all together.
	 */
	private String netTag;
	private GraduationCourseControllerListener graduationCourseControllerListener;
	private List<ClientCoursePackage> graduationCourseLists = new ArrayList<>();
	private boolean isRequesting = false;
	/**
	 * Set for a first-page load made while online, so that the success handler replaces the list
	 * instead of appending to it.
	 */
	private boolean isRedoRequest = false;
	private ChoiceDlg delDlg;
	/**
	 * userPlanIds waiting for confirmation. The dialog is reused, so its button reads this field
	 * at click time.
	 */
	private List<Integer> curDelPositions;
	private NetRequestListener<CoursePackageListJson> graduationCourseNetRequestListener;
	private NetRequestListener<TopicPublishJson> delGraduationCourseNetRequestListener;

	public GraduationCourseController(Context context, GraduationCourseControllerListener listener) {
		super(context);
		graduationCourseControllerListener = listener;
		netTag = context.getClass().getName();
	}

	/**
	 * 是否存在毕业课
	 */
	public boolean isExistGraduationCourse() {
		boolean isExist = true;
		// The null check matters after onActivityDestroy has set the list to null.
		if (graduationCourseLists == null || graduationCourseLists.isEmpty()) {
			L.d("graduation course isn't exist");
			isExist = false;
		}
		return isExist;
	}

	/**
	 * 是否是有效的毕业课
	 * @param position 毕业课位置
	 */
	private boolean isValidGraduationCourse(List<ClientCoursePackage> graduationCourseLists, int position) {
		boolean isValid = false;
		if(isExistGraduationCourse()) {
			if ((position >= 0) && (position < graduationCourseLists.size())) {
				isValid = true;
			} else {
				L.d("the position graduation course is invalid");
			}
		}
		return isValid;
	}

	/**
	 * 获取已毕业课数据
	 */
	public void requestGraduationCourseData(boolean isPullUp) {
		if (isRequesting) {
			L.d("the graduation course is requesting...");
		} else {
			isRequesting = true;
			String url = "http://server.example/onlinelessonS/appStudyPlan/getUserPlanInfo";
			// 加参数
			HashMap<String, String> params = new HashMap<>();
			params.put("accountId", AppManager.getAccountId(context));
			params.put("userId", AppManager.getUserId(context));
			params.put("count", "8");
			params.put("direction", "down");
			// A pull-up with data sends the last item's userPlanId as locationId, along with count
			// 8 and direction down. Any other call loads the first page and records in
			// isRedoRequest whether the device is online.
			if (isExistGraduationCourse() && isPullUp) {
				String userPlanId = String.valueOf(graduationCourseLists.get(graduationCourseLists.size() - 1).userPlanId);
				params.put("locationId", userPlanId);
			} else {
				isRedoRequest = isNetWorkConnect();
			}
			// The listener object is rebuilt before each request.
			initGraduationCourseNetRequestListener();
			// The second argument is true only when there is no network.
			NetWorkRequest.getInstance(context).getJson(url, (isNetWorkConnect() ? false : true), params,
					CoursePackageListJson.class, netTag, graduationCourseNetRequestListener);
		}
	}

	private void initGraduationCourseNetRequestListener() {
		graduationCourseNetRequestListener = new NetRequestListener<CoursePackageListJson>() {
			@Override
			public void onSuccess(CoursePackageListJson response) {
				requestDataSuccess(response);
			}

			@Override
			public void onFailed(String message) {
				requestDataFailed(message);
			}
		};
	}

	private void requestDataFailed(String message) {
		L.d("request graduation course data failed, the error info is '" + message + "'");
		isRequesting = false;
		isRedoRequest = false;
		// On failure the listener gets a null list, code 2, and fixed flags true and false.
		// isRequesting is cleared so a retry can start.
		graduationCourseControllerListener.onGetGraduationCourseData(null, GET_GRADUATION_COURSE_DATA_FAILED,
				true, false);
	}

	private void requestDataSuccess(CoursePackageListJson response) {
		// An empty result leaves the list untouched. It passes a null list, code 0, and
		// !response.isSuccess() as the third argument.
		if (response.isResultDataEmpty()) {// 无数据
			graduationCourseControllerListener.onGetGraduationCourseData(null, GET_GRADUATION_COURSE_NO_DATA_SUCCESS,
					!response.isSuccess(), false);
		} else {// 有数据
			// The list is cleared on a refresh or while offline. For example, 16 held items
			// followed by a refresh that returns 8 leave 8 items, while a pull-up returning 8
			// leaves 24.
			if ((isRedoRequest || !isNetWorkConnect()) && isExistGraduationCourse()) {
				graduationCourseLists.clear();
			}
			// 当前之前是否有数据,没有清空则代表有数据
			boolean hadData = !graduationCourseLists.isEmpty();
			graduationCourseLists.addAll(response.resultData);
			// 是否可以上拉请求
			boolean isCanPullUp = isCanPullUp(response.resultData.size());
			graduationCourseControllerListener.onGetGraduationCourseData(graduationCourseLists,
					GET_GRADUATION_COURSE_DATA_SUCCESS, isCanPullUp, hadData);
		}
		isRequesting = false;
		isRedoRequest = false;
	}

	/**
	 * 是否可以上拉加载
	 * @param resultDataSize 请求获取的数据
	 */
	private boolean isCanPullUp(int resultDataSize) {
		boolean isCanPullUp = true;
		// A page smaller than the requested 8 counts as the last one: 5 items give false, 8 give
		// true.
		if (resultDataSize < Integer.parseInt("8")) {
			isCanPullUp = false;
		}
		return isCanPullUp;
	}

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		// Pending requests are cancelled by tag before the list is dropped. After that,
		// isExistGraduationCourse reports false.
		NetWorkRequest.getInstance(context).cancleRequest(netTag);
		if (graduationCourseLists != null) {
			graduationCourseLists.clear();
			graduationCourseLists = null;
		}
	}

	@Override
	public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
		super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
		// 有网 且数据为空 且不在请求中 去请求数据
		if (isNetWorkConnect() && !isExistGraduationCourse() && !isRequesting) {
			requestGraduationCourseData(false);
		}
	}

	/*****************************************************************************************/
	/******************************************删除毕业课**************************************/
	/*****************************************************************************************/
	/**
	 * 删除毕业课
	 */
	public void delGraduationCourse(List<Integer> delPositions) {
		curDelPositions = delPositions;
		// The dialog and its two listeners are built on first use and reused after that.
		delDlg = getDelDlg();
		delDlg.show();
	}

	private ChoiceDlg getDelDlg() {
		if (delDlg == null) {
			delDlg = DialogUtils.delDialog(context);
			delDlg.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The right button deletes, closes the dialog and clears the pending ids. The
					// left button only closes it.
					delCourse(curDelPositions);
					delDlg.dismiss();
					curDelPositions = null;
				}
			});
			delDlg.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delDlg.dismiss();
				}
			});
		}
		return delDlg;
	}

	/**
	 * 删除已毕业课程
	 */
	private void delCourse(List<Integer> delPositions) {
		// Offline, only a message is shown, and neither the list nor the listener changes.
		if (!isNetWorkConnect()) {
			T.getInstance(context).s(R.string.cannot_del_course_package);
		} else {
			String url = "http://server.example/onlinelessonS/appStudyPlan/deleteUserPlan";
			// The parameters must be built before removeAll, because getDelRequestParam looks each
			// course up in graduationCourseLists. After the removal the lookups would find
			// nothing.
			HashMap<String, String> params = getDelRequestParam(delPositions);
			// The local list and the listener change before the request is sent. The reply
			// handlers below only log, so a failed server delete leaves the local removal in
			// place.
			graduationCourseLists.removeAll(getCoursePositionLists(delPositions));
			graduationCourseControllerListener.onDelGraduationCourse(delPositions);
			initDelGraduationCourseNetRequestListener();
			NetWorkRequest.getInstance(context).getJson(url, false, params,
					TopicPublishJson.class, netTag, delGraduationCourseNetRequestListener);
		}
	}

	/**
	 * Collects the courses whose userPlanId appears in the argument. The break stops the inner
	 * scan at the first match for each course.
	 */
	private List<ClientCoursePackage> getCoursePositionLists(List<Integer> delPositions) {
		List<ClientCoursePackage> delCourseLists = new ArrayList<>();
		for(ClientCoursePackage coursePackage : graduationCourseLists) {
			for(Integer userPlanId : delPositions) {
				if(coursePackage.userPlanId == userPlanId) {
					delCourseLists.add(coursePackage);
					break;
				}
			}
		}
		return delCourseLists;
	}

	private void initDelGraduationCourseNetRequestListener() {
		delGraduationCourseNetRequestListener = new NetRequestListener<TopicPublishJson>() {
			@Override
			public void onSuccess(TopicPublishJson response) {
				L.d("del graduation course data success, the success info is '" + response.resultData + "'");
			}

			@Override
			public void onFailed(String message) {
				L.d("del graduation course data failed, the error info is '" + message + "'");
			}
		};
	}

	private HashMap<String, String> getDelRequestParam(List<Integer> delPositions) {
		HashMap<String, String> params = new HashMap<>();
		List<PlanParam> planParams = new ArrayList<>();
		// Ids with no matching course are skipped. Each course found also has its offline
		// finished-plan record removed, using its id parsed as an int (a non-numeric id throws
		// NumberFormatException) and its added time.
		for (Integer position : delPositions) {
			ClientCoursePackage curGraduationCourse = getCoursePackage(position);// 当前毕业课
			if (curGraduationCourse != null) {
				PlanParam planItem = new PlanParam();
				planItem.isUserPlan = curGraduationCourse.isUserPlan;
				planItem.userPlanId = curGraduationCourse.userPlanId;
				planParams.add(planItem);
				// 毕业课离线计划删除
				PlanOfflineUtil.removeFinishCoursePlan(context, AppManager.getUserId(context),
						Integer.parseInt(curGraduationCourse.id),
						curGraduationCourse.courseAddedTime);
			}
		}
		// The whole PlanParam list is sent as one fastjson string under the key planParam.
		params.put("planParam", JSON.toJSONString(planParams));
		return params;
	}

	/**
	 * 根据userPlanId获取毕业课
	 */
	private ClientCoursePackage getCoursePackage(int userPlanId) {
		ClientCoursePackage coursePackage = null;
		for (ClientCoursePackage item : graduationCourseLists) {
			if (item.userPlanId == userPlanId) {
				coursePackage = item;
				break;
			}
		}
		return coursePackage;
	}

	/**
	 * 进入课程详情
	 */
	public void enterCourseDetailActivity(int position) {
		// A missing list or an out-of-range position does nothing.
		if (isValidGraduationCourse(graduationCourseLists, position)) {
			ClientCoursePackage curGraduationCourse = graduationCourseLists.get(position);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("intent_course_package_item", curGraduationCourse);
			bundle.putString("intent_course_package_id", String.valueOf(curGraduationCourse.id));
			// course added times
			if (!TextUtils.isEmpty(curGraduationCourse.courseAddedTime)) {
				bundle.putString("intent_course_package_putawaytime", curGraduationCourse.courseAddedTime);
			}
			// course removed times
			if (!TextUtils.isEmpty(curGraduationCourse.courseRemovedTime)) {
				bundle.putString("intent_course_package_soldouttime", curGraduationCourse.courseRemovedTime);
			}
			intent.putExtras(bundle);
			intent.setClass(context, CourseDetailActivity.class);
			context.startActivity(intent);
		}
	}
}
