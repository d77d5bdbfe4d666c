/*
 * Loads one page of a course package's collected videos, either synchronously from CollectDao or
 * through a network request, and reports the outcome to the CollectVideoListener given at
 * construction. Local loads page by index; network loads send a count, an optional locationId
 * cursor and direction "down". A network reply counts as success only when the response reports
 * success.
 */
package com.gardebex.share.android.collect.video;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.collect.bean.CollectVideo;
import com.gardebex.share.android.collect.bean.net.Response.CollectVideoJson;
import com.gardebex.share.android.collect.db.CollectDao;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.HashMap;
import java.util.List;

public class CollectVideoController extends BaseController {

	private CollectVideoListener mListener;
	private CollectDao mDao;
	private final String NETTAG = "CollectVideoController";
	
	public CollectVideoController(Context context, CollectVideoListener listener) {
		super(context);
		mListener = listener;
		mDao = CollectDao.getInstance(context);
	}

	
	/**
	 * Runs on the caller's thread, so a callback has fired before this returns; any exception from
	 * the DAO becomes the local failure callback.
	 */
	public void getCollectVideoFromLocal(int coursePackageId, int pageSize, int pageIndex) {
		try {
			List<CollectVideo> collectVideoList = mDao.getCollectVideoList(coursePackageId, pageSize, pageIndex);
			mListener.onGetCollectVideoFromLocalSuccess(collectVideoList);
			
		} catch (Exception e) {
			L.e(e.toString());
			mListener.onGetCollectVideoFromLocalFail();
		}
	}
	

	public void getCollectVideoFromNet(int coursePackageId, int pageSize, int locationId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", AppManager.getUserId(context));
		params.put("count", "" + pageSize);
		// A locationId of 0 requests the first page by leaving the cursor out.
		if (locationId != 0) {
			params.put("locationId", "" + locationId);
		}
		params.put("direction", "down");
		params.put("coursePackageId", "" + coursePackageId);
		params.put("accountId", AppManager.getAccountId(context));

		NetWorkRequest.getInstance(context).getJson(
				"http://test.example/onlinelessonS/userCollect/getCoursePackageCollectExerciseVideo", false, params,
				CollectVideoJson.class, NETTAG, videoListener);
	}
	
	
	/**
	 * A reply whose success flag is false is reported like a transport failure, through the same
	 * fail callback.
	 */
	private NetRequestListener<CollectVideoJson> videoListener = new NetRequestListener<CollectVideoJson>() {
		@Override
		public void onSuccess(CollectVideoJson response) {
			if (response.isSuccess()) {
				mListener.onGetCollectVideoFromNetSuccess(response.resultData);
			} else {
				mListener.onGetCollectVideoFromNetFail();
			}
		}

		@Override
		public void onFailed(String message) {
			mListener.onGetCollectVideoFromNetFail();
		}
	};
}
