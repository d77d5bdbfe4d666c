/*
 * Drives course sign-up from building the study plan to opening payment. submitOrderQuest fills a
 * UserPlanPojo from the course package and from either the catalogue map or MyOrderVo, then signs
 * it and posts it. The reply reaches uploadCoursePlanSuccess or uploadCoursePlanFailed through a
 * listener. On a created order, uploadCourseResult opens the pay screen, broadcasts the order
 * number and finishes the activity. On an out-of-date course it fetches the package again, swaps
 * in the new data and shows a dialog whose confirm button submits again; isUploadingCoursePlan
 * keeps submissions from overlapping.
 */
package com.gardebex.share.android.order.produceorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.CoursePayPojo;
import com.gardebex.share.android.bean.app.MyOrderVo;
import com.gardebex.share.android.bean.app.SubmitOrderParam;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.net.CoursePackageSingleJson;
import com.gardebex.share.android.bean.net.CoursePlanVoJson;
import com.gardebex.share.android.course.catalogue.CatalogueUtil;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.ClientSignUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.LoadingDialog;
import com.gardebex.video.account.config.AccountConfig;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程报名页面控制器，与UI分离
 *
 */
public class ProduceOrderController {
	/**
	 * Map key used as the current catalogue type when no type list is given, so catalogue lookups
	 * still have a key.
	 */
	public static final String NONE_TYPE = "none_type";
	
	/**
	 * The broadcast carries the new order number in the "intent_produce_ok" extra.
	 */
	public static final String ORDER_STATE_ACTION = "com.gardebex.share.android.order.produceorder.broadcastReceiver";		//订单生成后发送的广播
	/**
	 * Fixed at construction. Picks which catalogue list supplies the first selected video for the
	 * plan.
	 */
	private String curCourseCatalogueType;
	private LoadingDialog loadingDialog;
	private ChoiceDlg mCourseChangedDialog;
	
	private ClientCoursePackage coursePackage;
	private Activity context;
	private String signKey = null; 
	private Map<String, List<ClientAndroidCatalogue>> courseCatalogueListMap;
	private List<String> courseCatalogueTypeList;
	private MyOrderVo myOrderVo;																	//如果courseCatalogueListMap==null，则提交订单时，所有的课程计划从MyOrderVo中获取
	private SubmitOrderParam submitOrderParam;
	/**
	 * Set just before the order is posted and cleared in both callbacks. While it is true,
	 * submitOrderQuest only logs, so repeated taps send one request.
	 */
	private boolean isUploadingCoursePlan = false;
	/**
	 * Set to null when a required video id is 0 or the upload fails, so each submit builds a fresh
	 * plan.
	 */
	private UserPlanPojo coursePlan;
	private NetRequestListener<CoursePlanVoJson> uploadCoursePlanNetRequestListener;
	/**
	 * The activity's class name. It tags the package-detail request so cancelRequestPackage can
	 * drop it.
	 */
	private String netTag;
	
	/**
	 * Milliseconds in a day: 24*60*60*1000 = 86,400,000. getCourseValidPeriod divides spans by it
	 * to get whole days.
	 */
	private final long DAYTIME = 24*60*60*1000;
	
	/**
	 * Keeps the activity as context, because the controller shows toasts and dialogs on it and
	 * finishes it.
	 */
	public ProduceOrderController(Activity context, ClientCoursePackage coursePackage,
								  Map<String, List<ClientAndroidCatalogue>> courseCatalogueListMap, 
								  List<String> courseCatalogueTypeList, MyOrderVo myOrderVo){
		// The catalogue's lists are keyed by its column names (NONE_TYPE alone when it has none).
		curCourseCatalogueType = courseCatalogueTypeList == null || courseCatalogueTypeList.isEmpty() ? NONE_TYPE : courseCatalogueTypeList.get(0);
		
		this.context = context;
		this.coursePackage = coursePackage;
		this.courseCatalogueListMap = courseCatalogueListMap;
		this.courseCatalogueTypeList = courseCatalogueTypeList;
		this.myOrderVo = myOrderVo;
		netTag = context.getClass().getName();
		// Created eagerly so submit and the callbacks can show and dismiss it without null checks.
		initDialog();
	}
	
	/**
	 * 初始化等待弹窗控件
	 */
	private void initDialog(){
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(context);
		}
	}

	/**
	 * 提交订单
	 */
	public void submitOrderQuest(){
    	// A request is already in flight, so the tap is ignored.
    	if(isUploadingCoursePlan) {
    		L.d("xsh", " isUploadingCoursePlan ing ");
    	} else {
			//上传课程计划
			coursePlan = new UserPlanPojo();
			coursePlan.coursePackageName = coursePackage.coursePackageName;
			coursePlan.putAwayTime = coursePackage.courseAddedTime;
			coursePlan.soldOutTime = coursePackage.courseRemovedTime;
			// Integer.parseInt throws NumberFormatException here if the package id is not numeric,
			// and nothing is sent.
			coursePlan.coursePackageId = Integer.parseInt(coursePackage.id);
			coursePlan.totalVideoCount = coursePackage.totalClassHour;
			coursePlan.coursePackageCanMakeplan = coursePackage.doStudyPlan;
			coursePlan.hasDiscuss = coursePackage.hasDiscuss;
			coursePlan.applyNumber = coursePackage.appluNumber;
			coursePlan.machineId = DeviceData.getDeviceMachineID(context);
			coursePlan.module = DeviceData.getDeviceModel();
			coursePlan.status = 0;
			// With a catalogue map, CatalogueUtil takes the first selected video from the current
			// type's list.
			if(courseCatalogueListMap != null) {
				List<ClientAndroidCatalogue> courseTreeLists = courseCatalogueListMap.get(curCourseCatalogueType);
				coursePlan.realStudyVideoId = CatalogueUtil.getSelectFirstVideoId(courseTreeLists);
			} else {
				L.d("chg", "----myOrderVo.getRealStudyVideoId()-->"+myOrderVo.getRealStudyVideoId());
				coursePlan.realStudyVideoId = myOrderVo.getRealStudyVideoId();
			}
			L.d("chg", "coursePlan.realStudyVideoId--->"+coursePlan.realStudyVideoId);
			// An id of 0 means no video is selected. The plan is dropped and nothing is posted,
			// shown or toasted.
			if(coursePlan.realStudyVideoId  == 0){
				L.d("get realStudyVideoId is 0");
				coursePlan = null;
			} else {
				if(courseCatalogueListMap != null) {
					coursePlan.userPlayLocationPojo = CatalogueUtil.getPlayLocationPojo(context, courseCatalogueListMap, courseCatalogueTypeList, coursePlan.realStudyVideoId, coursePlan.userPlanId, coursePackage.id, false);
				} else {
					L.d("chg", "----myOrderVo.getUserPlayLocationPojo()-->"+myOrderVo.getUserPlayLocationPojo());
					coursePlan.userPlayLocationPojo = myOrderVo.getUserPlayLocationPojo();
				}
				L.d("chg", "coursePlan.userPlayLocationPojo.videoId--->"+coursePlan.userPlayLocationPojo.videoId);
				// The play location is checked the same way. A zero video id stops the submission
				// silently.
				if(coursePlan.userPlayLocationPojo.videoId == 0){
					L.d("get userPlayLocationPojo videoId is 0");
					coursePlan = null;
				} else {
					if(courseCatalogueListMap != null) {
						coursePlan.layout = CatalogueUtil.getDirectoryLayout(courseCatalogueListMap, courseCatalogueTypeList);
					} else {
						L.d("chg", "----myOrderVo.getLayout()-->"+myOrderVo.getLayout());
						coursePlan.layout = myOrderVo.getLayout();
					}
					L.d("chg", "coursePlan.layout--->"+coursePlan.layout);
					coursePlan.userId = AppManager.getUserId(context);
					// The plan is sent with no study selection: the planned video, range, totals
					// and recommended weeks are all zeroed.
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

					//报名-提交订单.
					String url = "http://test.lessonserver.example/onlinelessonS/order/saveOrder";
					// Shown before posting. It is dismissed by the failure callback, by a created
					// order, or by the package-detail listener.
					loadingDialog.show();
					HashMap<String, String> params = new HashMap<String, String>();
					// fastjson serializes the whole plan into one form value.
					String gsonStr = JSON.toJSONString(coursePlan);
					params.put("coursePackagePlan", gsonStr);
					params.put("accountId", AppManager.getAccountId(context));
					params.put("userId", AppManager.getUserId(context));
					
					long timeStamp = System.currentTimeMillis();
					// The same timeStamp goes into the signed object and the "timeStamp"
					// parameter, so the signature and the request agree.
					initSign(coursePackage, timeStamp);
					signKey = "SIGN_KEY_PLACEHOLDER";
					// The signature covers submitOrderParam as filled by initSign, not the JSON
					// plan.
					params.put("sign", ClientSignUtil.signSubmitOrderParam(submitOrderParam, signKey));
					params.put("timeStamp", timeStamp+"");
					
					L.d("coursePackagePlan", gsonStr);
					// A new listener is built for each submission.
					initUploadCoursePlanNetRequestListener();
					isUploadingCoursePlan = true;
					NetWorkRequest.getInstance(context).postJson(url, false, params, CoursePlanVoJson.class, 0, "coursePackagePlan",uploadCoursePlanNetRequestListener);
				}
			}
    	}
    }
	
	/**
	 * 报名时加签
	 */
	private void initSign(ClientCoursePackage coursePackage, long timeStamp){
		// Any parse error is printed and swallowed. submitOrderParam, created before any parsing,
		// stays partly filled and is still signed.
		try {
			if(coursePackage != null){
				if(submitOrderParam == null){
					submitOrderParam = new SubmitOrderParam();
				}
				submitOrderParam.setUserId(AppManager.getUserId(context));
				submitOrderParam.setMachineId(DeviceData.getDeviceMachineID(context));
				submitOrderParam.setCoursePackageId(Integer.parseInt((coursePackage.id)));
				// Price, validity and timestamp fields are set only when courseAddedTime is
				// present. It is parsed as a millisecond count.
				if(coursePackage.courseAddedTime != null){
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
	
	/**
	 * 初始化上传课程计划请求回调
	 */
	private void initUploadCoursePlanNetRequestListener(){
    	// onSuccess leaves the loading dialog alone. uploadCourseResult or the detail listener
    	// dismisses it depending on the result.
    	uploadCoursePlanNetRequestListener = new NetRequestListener<CoursePlanVoJson>() {
			@Override
			public void onSuccess(CoursePlanVoJson response) {
				
				uploadCoursePlanSuccess(response);
			}
			
			@Override
			public void onFailed(String message) {
				loadingDialog.dismiss();
				uploadCoursePlanFailed(message);
			}
		};
    }
    
    /**
     * 上传课程计划失败
     */
    private void uploadCoursePlanFailed(String message){
    	// Clearing the flag and plan lets the next tap rebuild and resend.
    	isUploadingCoursePlan = false;
    	coursePlan = null;
    	L.d("upload course plan failed, the error info ' "+message+" '");
    	// The error toast is skipped when the activity or its resources are gone.
    	if(context == null || context.getResources() ==null){
    		return;
    	}
    	T.getInstance(context).l(context.getString(R.string.net_error_cannot_join_course_tip));
    }
    
    /**
     * 上传课程计划成功
     */
    private void uploadCoursePlanSuccess(CoursePlanVoJson response){
    	// Cleared before the result is handled, so a resubmit from the course-changed dialog is
    	// not blocked by the guard.
    	isUploadingCoursePlan = false;

		if(response != null && response.resultData != null){
			L.d("chg"
					," time--> "+response.resultData.leftPayTime
					+" orderPayStatus--> "+response.resultData.orderPayStatus
					+" orderNumbers-->  " + response.resultData.orderNumbers
					+ " resultCode-->" + response.resultData.resultCode
			);
		}
    	uploadCourseResult(response);
    }

	/**
	 * 提交完成，结果返回
	 * @param response
     */
	private void uploadCourseResult(CoursePlanVoJson response){

		// A missing body or resultData counts as failure and only a toast is shown.
		if(response == null || response.resultData == null){
			//提交失败，显示信息
			T.getInstance(context).l("提交订单失败");
			return;
		}

		// Payment needs both a non-empty order number and produceOrderSuccess. An out-of-date
		// course with no order number triggers a refetch. Any other combination does nothing.
		if(!TextUtils.isEmpty(response.resultData.orderNumbers) && response.resultData.produceOrderSuccess()){

			// Carries the name, true price, remaining pay time and order number to the pay screen.
			CoursePayPojo coursePayPojo = new CoursePayPojo();
			coursePayPojo.setCourseName(coursePackage.coursePackageName);
			coursePayPojo.setPayPrice(coursePackage.coursePackageTruePrice);
			coursePayPojo.setLeftPayTime(response.resultData.leftPayTime);
			coursePayPojo.setOrderNumers(response.resultData.orderNumbers);

			loadingDialog.dismiss();

			//上传课程计划完成，进入支付界面
			ActivityHelper.enterOrderPayActivity(context, coursePayPojo, coursePackage);
			//发送状态变化广播
			Intent intent = new Intent();
			intent.setAction(ORDER_STATE_ACTION);
			intent.putExtra("intent_produce_ok", response.resultData.orderNumbers);
			context.sendBroadcast(intent);

			// Closes the sign-up activity after the pay screen is started and the broadcast is
			// sent.
			context.finish();

		} else if(TextUtils.isEmpty(response.resultData.orderNumbers) && response.resultData.isCourseOutDated()){
			//判断课程状态
			requestDetailPackage();

		}
	}

	/**
	 * 课程状态变化
	 */
	private void requestDetailPackage() {
		// putAwayTime and soldOutTime are sent only when non-empty.
		HashMap<String, String> paramss = new HashMap<String, String>();
		paramss.put("coursePackageId", coursePackage.id);
		if(!TextUtils.isEmpty(coursePackage.courseAddedTime)){
			paramss.put("putAwayTime", coursePackage.courseAddedTime);
		}
		if(!TextUtils.isEmpty(coursePackage.courseRemovedTime)){
			paramss.put("soldOutTime", coursePackage.courseRemovedTime);
		}
		paramss.put("accountId", AppManager.getAccountId(context));
		paramss.put("userId", AppManager.getUserId(context));

		String url = "http://test.lessonserver.example/onlinelessonS/appCoursePackage/getCoursePackageById";
		// Tagged with netTag, unlike the order post, so cancelRequestPackage can cancel it.
		NetWorkRequest.getInstance(context).getJson(url, false, paramss, CoursePackageSingleJson.class, netTag, reqDetailListener);

	}

	/**
	 * 获取详细课程信息
	 */
	private NetRequestListener<CoursePackageSingleJson> reqDetailListener = new NetRequestListener<CoursePackageSingleJson>() {
		@Override
		public void onSuccess(CoursePackageSingleJson response) {
			// A null or unsuccessful reply keeps the old package and only shows a network-error
			// toast.
			if(response == null || !response.isSuccess()){
				T.getInstance(context).l("网络异常，请稍后重试！");

			} else {
				// Replacing coursePackage makes a resubmit from the dialog use the server's new
				// price and validity.
				coursePackage = response.resultData;
				showCourseChangedDialog();
			}
			// Dismissed after either branch, because the order path left it showing.
			loadingDialog.dismiss();
		}

		@Override
		public void onFailed(String message) {
			loadingDialog.dismiss();
		}
	};

	/**
	 * 展示课程价格变化
	 */
	private void showCourseChangedDialog(){
		// The left button closes the dialog and finishes the activity. The right button submits
		// again with the refreshed package.
		mCourseChangedDialog = openCourseChangedDialog(context);
		mCourseChangedDialog.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCourseChangedDialog.dismiss();
				context.finish();
			}
		});

		mCourseChangedDialog.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//提交订单
				submitOrderQuest();
				T.getInstance(context).l("正在提交订单中.....");
			}
		});
		mCourseChangedDialog.show();
	}

	/**
	 * 取消弹窗
	 */
	public void cancelDialog(){
		// loadingDialog is nulled only when it was showing. A hidden dialog stays referenced.
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		if(mCourseChangedDialog != null) {
			mCourseChangedDialog.dismiss();
			mCourseChangedDialog = null;
		}
	}

	/**
	 * 取消网络请求
	 */
	public void cancelRequestPackage(){
		// Drops only requests tagged with this activity's class name, which is the package-detail
		// fetch.
		NetWorkRequest.getInstance(context).cancleRequest(netTag);
	}

	/**
	 * 课程弹窗
	 *
	 * @param context
	 * @return
	 */
	private ChoiceDlg openCourseChangedDialog(Context context){
		if (null == context) {
			return null;
		}
		// The dialog size comes from dimension resources and is centred by setPosition.
		int dlg_W = (int)context.getResources().getDimension(R.dimen.dimen_940px);
		int dlg_H = (int)context.getResources().getDimension(R.dimen.dimen_446px);
		ChoiceDlg dlg = new ChoiceDlg(context);
		dlg.setBackground(R.drawable.dialog_background);
		dlg.setCancelable(true);
		dlg.setLeftText("以后再说");
		dlg.setRightText("继续支付");
		// The message is the styled text from showCourseChanged, built from the refreshed package.
		dlg.setMessage(showCourseChanged());
		dlg.setPosition(Gravity.CENTER, 0, 0, dlg_W, dlg_H);
		return dlg;
	}

	/**
	 * 获得有效期时间
	 *
	 * @return
	 */
	private String getCourseValidPeriod(Integer validPeriod, Date expireEndDate, String courseAddedTime){
		// Three cases are handled. A validPeriod gives "N 天". No end date gives the permanent
		// text. Otherwise the days from courseAddedTime to expireEndDate are used.
		String validPeriodText = "";
		//判断课程是否长期有效，是否有截止时间
		if (null != validPeriod) {
			validPeriodText = Integer.toString(validPeriod) + " 天";
		} else {
			if (null == expireEndDate) {
				validPeriodText = "永久";
			} else {
				// Example: end minus added = 2,592,000,000 ms, and 2,592,000,000 / 86,400,000 =
				// 30, giving "30 天". The division drops any partial day.
				long avaiPeriod = expireEndDate.getTime() - Long.parseLong(courseAddedTime);
				L.d("chg", "period/DAYTIME-->" + Integer.toString(Integer.parseInt("" + avaiPeriod / DAYTIME)));
				validPeriodText = Integer.toString(Integer.parseInt("" + avaiPeriod / DAYTIME)) + " 天";
			}
		}
		return validPeriodText;
	}

	/**
	 * 价格部分设置字体大小和颜色
	 *
	 * @return
	 */
	private SpannableStringBuilder showCourseChanged(){
		try {
			// '$' marks split points. With price 99 and 30 days, the split gives four parts:
			// "课程价格已调整，需支付", " ￥99", "课程有效期已调整，可使用" and " 30 天".
			String mMateCourseInfo = "课程价格已调整，需支付$ ￥" + coursePackage.coursePackageTruePrice + "$课程有效期已调整，可使用$ " +
					getCourseValidPeriod(coursePackage.validPeriod, coursePackage.expireEndDate, coursePackage.courseAddedTime);
			String[] priceString = mMateCourseInfo.split("\\$");
			// A colon is appended after the first sentence. A line break is appended after the
			// price, so the validity sentence starts a new line.
			String priceStr = priceString[0] + ":";
			String dayStr = priceString[1] + "\n";
			String daySrr1 = priceString[2];
			String daySrr2 = priceString[3];
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(priceStr).append(dayStr).append(daySrr1).append(daySrr2);

			// The size and colour spans cover only the price part, from the end of priceStr to the
			// end of dayStr. The validity days keep the default style.
			ssb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_62px)), priceStr.length(), priceStr.length() + dayStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体大小
			ssb.setSpan(new ForegroundColorSpan(0xFFFF9231), priceStr.length(), priceStr.length() + dayStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			return ssb;
		} catch (Exception e) {
			// Any exception, such as a non-numeric courseAddedTime, is logged and null is returned
			// as the dialog message.
			L.e(e.toString());
		}

		return null;
	}	
}
