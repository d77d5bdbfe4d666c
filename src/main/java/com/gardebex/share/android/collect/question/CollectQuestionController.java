/*
 * Loads collected questions page by page from the local database or the server, and adds or
 * removes a collected question on the server. Every network call sends the user and account ids
 * and reports back through CollectQuestionListener. Each response listener keeps the request's
 * arguments, so callbacks and follow-up work know which page or question they belong to. The local
 * database changes only after the server reports success: a confirmed add inserts the question
 * locally, and a confirmed cancel deletes it.
 */
package com.gardebex.share.android.collect.question;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.collect.bean.CollectQuestion;
import com.gardebex.share.android.collect.bean.net.Request.AddCollect;
import com.gardebex.share.android.collect.bean.net.Response.BaseResponse;
import com.gardebex.share.android.collect.bean.net.Response.CollectQuestionJson;
import com.gardebex.share.android.collect.db.CollectDao;
import com.gardebex.share.android.exercise.ExerciseDataVo;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectQuestionController extends BaseController {
	/**
	 * Tag passed with every network request made here.
	 */
	private final String NETTAG = "CollectQuestionController";
	private CollectQuestionListener mListener;
	private CollectDao mDao;
	
	public CollectQuestionController(Context context, CollectQuestionListener listener) {
		super(context);
		mListener = listener;
		mDao = CollectDao.getInstance(context);
	}
	
	/**
	 * Runs synchronously on the caller's thread. Any exception from the DAO is logged and reported
	 * as the fail callback for the same pageIndex.
	 */
	public void getCollectQuestionFromLocal (int packageId, int videoId, int pageSize, int pageIndex) {
		try {
			List<CollectQuestion> collectQuestionList =  mDao.getCollectQuestionsList(
					packageId, videoId, pageSize, pageIndex);
			mListener.onGetCollectQuestonFromLocalSuccess(pageIndex, collectQuestionList);
		} catch (Exception e) {
			L.e(e.toString());
			mListener.onGetCollectQuestonFromLocalFail(pageIndex);
		}
	}
	
	/**
	 * Numeric arguments are sent as decimal strings, and the result arrives asynchronously through
	 * GetCollectQuestionNetListener.
	 */
	public void getCollectQuestionFromNet (int packageId, int videoId, int pageSize, int pageIndex) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", AppManager.getUserId(context));
		map.put("coursePackageId", packageId + "");
		map.put("videoId", videoId + "");
		map.put("pageSize", pageSize + "");
		map.put("pageIndex", pageIndex + "");
		map.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context).getJson("http://test.lessons.example/onlinelessonS/userCollect/questionData", false, map,
				CollectQuestionJson.class, NETTAG, new GetCollectQuestionNetListener(pageIndex));
	}
	
	private class GetCollectQuestionNetListener implements NetRequestListener<CollectQuestionJson> {
		int mPageIndex;
		public GetCollectQuestionNetListener (int pageIndex) {
			mPageIndex = pageIndex;
		}
		@Override
		public void onSuccess(CollectQuestionJson response) {
			// A reply that arrives but is not marked successful is reported the same way as a
			// transport failure.
			if (response.isSuccess()) {
				mListener.onGetCollectQuestonFromNetSuccess(mPageIndex, response.resultData);
			} else {
				mListener.onGetCollectQuestonFromNetFail(mPageIndex);
			}
		}
		@Override
		public void onFailed(String message) {
			mListener.onGetCollectQuestonFromNetFail(mPageIndex);
		}
	}
	
	public void insertListCollectQuestionToLocal (List<CollectQuestion> cqList) {
		// mDao is set in the constructor. This fetches it again if that returned null, and returns
		// quietly if it is still null.
		if (mDao == null) {
			mDao = CollectDao.getInstance(context);
			if (mDao == null) {
				return;
			}
		}
		// Tries the batch insert up to three times, stopping at the first true. After three false
		// results the method returns without notice.
		int tryTimes = 3;
		while (tryTimes > 0) {
			if (mDao.insertListCollectQuestion(cqList)) break;
			tryTimes--;
		}
	}
	
	/**
	 * Sends one question as a one-element JSON array in exerciseJson. The local insert happens
	 * only in AddCollectListener, after the server accepts it.
	 */
	public void addCollect (CollectQuestion collectQuestion) {
		List<AddCollect> addCollectRequestJson = new ArrayList<AddCollect>();
		AddCollect addCollect = new AddCollect();
		addCollect.coursePackageCoverUrl = collectQuestion.coursePackageCoverURL;
		addCollect.coursePackageId =  collectQuestion.coursePackageId;
		addCollect.coursePackageName = collectQuestion.coursePackageName;
		addCollect.coursePackageSubject =  collectQuestion.subject;
		addCollect.isRight =  collectQuestion.isRight;
		addCollect.machineId = DeviceData.getDeviceMachineID(context);
		addCollect.module = DeviceData.getDeviceModel();
		addCollect.questionId = collectQuestion.questionId;
		addCollect.questionType = collectQuestion.questionType;
		addCollect.result =  collectQuestion.result;
		// 题型1、3提交正确答案，其余题型提交"RIGHT"
		if (collectQuestion.questionType == ExerciseDataVo.QUESTION_TYPE_CHOISE || collectQuestion.questionType == ExerciseDataVo.QUESTION_TYPE_MULTIPLE_CHOISE) {
			addCollect.rightAnswer = collectQuestion.answer;
		} else {
			addCollect.rightAnswer = "RIGHT";
		}
		addCollect.userId =  AppManager.getUserId(context);
		addCollect.videoId =  collectQuestion.videoId;
		addCollect.videoName =  collectQuestion.videoName;
		addCollect.putAwayTime = collectQuestion.putAwayTime;
		addCollect.soldOutTime = collectQuestion.soldOutTime;
		addCollect.videoRealName = collectQuestion.videoRealName;
		addCollect.hasDiscuss = collectQuestion.hasDiscuss;
		// Set to 0 for every question collected through this method.
		addCollect.collectType = 0;
		addCollectRequestJson.add(addCollect);
		String requestJsonStr = JSON.toJSONString(addCollectRequestJson);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", AppManager.getUserId(context));
		map.put("exerciseJson", requestJsonStr);
		map.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context).postJson("http://test.lessons.example/onlinelessonS/userCollect/saveExercise", false,
				map, BaseResponse.class, NETTAG, this.new AddCollectListener(collectQuestion));
	}
	
	private class AddCollectListener implements NetRequestListener<BaseResponse> {
		private CollectQuestion mCollectQuestion;
		public AddCollectListener(CollectQuestion collectQuestion) {
			mCollectQuestion = collectQuestion;
		}
		@Override
		public void onSuccess(BaseResponse response) {
			if (response.isSuccess()) {
				// The question captured when addCollect ran is stored locally before the success
				// callback fires.
				addCollectToLocal(mCollectQuestion);
				mListener.onAddCollectSuccess();
			} else {
				mListener.onAddCollectFail();
			}
		}
		@Override
		public void onFailed(String message) {
			mListener.onAddCollectFail();
		}
	}
	
	public boolean addCollectToLocal (CollectQuestion collectQuestion) {
		if (mDao == null) return false;
		// Passes null as the first DAO argument, and returns false when no DAO is available.
		return mDao.insertOneCollectQuestion(null, collectQuestion);
	}
	
	public void cancelCollect (int packageId, int videoId, int questionId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", AppManager.getUserId(context));
		map.put("coursePackageId", packageId + "");
		map.put("videoId", videoId + "");
		map.put("questionId", questionId + "");
		map.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context).getJson("http://test.lessons.example/onlinelessonS/userCollect/deleteCollectExercise", false, map,
				BaseResponse.class, NETTAG, this.new CancelCollectListener(packageId, videoId, questionId));
	}
	
	class CancelCollectListener implements NetRequestListener<BaseResponse> {
		private int coursePackageId;
		private int videoId;
		private int questionId;
		
		public CancelCollectListener(int coursePackageId, int videoId, int questionId) {
			super();
			this.coursePackageId = coursePackageId;
			this.videoId = videoId;
			this.questionId = questionId;
		}

		@Override
		public void onSuccess(BaseResponse response) {
			boolean success = response.isSuccess();
			if (success) {
				// The ids captured at request time pick the local row to delete.
				cancelCollectFromLocal(coursePackageId, videoId, questionId);
				mListener.onCancelCollectSuccess();
			} else {
				mListener.onCancelCollectFail();
			}
		}
		@Override
		public void onFailed(String message) {
			mListener.onCancelCollectFail();
		}
	}
	
	public boolean cancelCollectFromLocal (int packageId, int videoId, int questionId) {
		if (mDao == null) return false;
		return mDao.deleteCollectQuestion(packageId, videoId, questionId);
	}
}
