/*
 * Fetches a user's collected course packages from the local database or the remote service, and
 * deletes them remotely or locally, reporting outcomes to the CollectCourseListener given at
 * construction. Network requests go out through NetWorkRequest and return asynchronously to one of
 * two field listeners. Those listeners map the response's isSuccess flag, or a transport failure,
 * onto the matching callback. The user and account ids are read from AppManager on each request.
 */
package com.gardebex.share.android.collect.course;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.collect.bean.CollectCourse;
import com.gardebex.share.android.collect.bean.net.Request.DeleteCollectCourse;
import com.gardebex.share.android.collect.bean.net.Response.BaseResponse;
import com.gardebex.share.android.collect.bean.net.Response.CollectCourseJson;
import com.gardebex.share.android.collect.db.CollectDao;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectCourseController extends BaseController {
	private final String NETTAG = "CollectCourseController";
	
	private CollectDao mDao;
	private CollectCourseListener mListener;
	
	public CollectCourseController(Context context, CollectCourseListener listener) {
		super(context);
		
		mListener = listener;
		mDao = CollectDao.getInstance(context);
	}
	
	/**
	 * Reports synchronously. An exception from the DAO, or from the success callback itself, is
	 * logged and becomes the fail callback.
	 */
	public void getCollectCourseFromLocal(int size, int location) {
		try {
			List<CollectCourse> list = mDao.getCollectCourseList(size, location);
			mListener.onGetCollectCourseFromLocalSuccess(list);
		} catch(Exception e) {
			L.e(e.toString());
			mListener.onGetCollectCourseFromLocalFail();
		}
	}
	
	public void getCollectCourseFromNet(int size, int location) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", AppManager.getUserId(context));
		map.put("count", size + "");
		// A location of 0 leaves locationId out; any other value is sent as text with a fixed
		// direction of down.
		if(location != 0)
			map.put("locationId", location + "");
		map.put("direction", "down");
		map.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context)
		.getJson("http://test.service.example/onlinelessonS/userCollect/getCoursePackageBySubject", 
				false, map, CollectCourseJson.class, NETTAG, courseListener);
	}
	
	/**
	 * A response whose isSuccess is false is reported like a network failure; on success only
	 * resultData is passed on.
	 */
	private NetRequestListener<CollectCourseJson> courseListener = new NetRequestListener<CollectCourseJson>() {

		@Override
		public void onSuccess(CollectCourseJson response) {
			if(response.isSuccess())
				mListener.onGetCollectCourseFromNetSuccess(response.resultData);
			else
				mListener.onGetCollectCourseFromNetFail();
		}

		@Override
		public void onFailed(String error) {
			mListener.onGetCollectCourseFromNetFail();
		}
	};
	
	public void deleteCollectCourseFromNet(List<DeleteCollectCourse> list) {
		// The whole list becomes one fastjson string, sent as the collectJson value of the POST.
		String delJsonStr = JSON.toJSONString(list);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("collectJson", delJsonStr);
		map.put("userId", AppManager.getUserId(context));
		map.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context)
		.postJson("http://test.service.example/onlinelessonS/userCollect/deleteByCoursePackageIds", 
				false, map, BaseResponse.class, NETTAG, deleteListener);
	}
	
	private NetRequestListener<BaseResponse> deleteListener = new NetRequestListener<BaseResponse>() {

		@Override
		public void onSuccess(BaseResponse response) {
			if(response.isSuccess())
				mListener.onDelCollectCourseFromNetSuccess();
			else
				mListener.onDelCollectCourseFromNetFail();
		}

		@Override
		public void onFailed(String error) {
			mListener.onDelCollectCourseFromNetFail();
		}
	};
	
	/**
	 * Returns false without touching the DAO when mDao is null. Otherwise it passes all
	 * coursePackageIds to the DAO in one call and returns its result, without calling the
	 * listener.
	 */
	public boolean deleteCollectCourseFromLocal(List<DeleteCollectCourse> list) {
		if(mDao == null)
			return false;
		List<Integer> delList = new ArrayList<Integer>();
		for (DeleteCollectCourse deleteCollectCourse : list) {
			delList.add(deleteCollectCourse.coursePackageId);
		}
		return mDao.deleteCollectQuestion(delList);
	}
}
