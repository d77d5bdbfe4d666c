package com.gardebex.bfc.mobile.sdk.upload.service;

import android.content.ContentValues;
import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.exception.RetryException;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.facede.SystemFacade;
import com.gardebex.bfc.mobile.sdk.upload.share.Impl;
import com.gardebex.bfc.mobile.sdk.upload.worker.FtpWorker;
import com.gardebex.bfc.mobile.sdk.upload.worker.HttpWorker;
import com.gardebex.bfc.mobile.sdk.upload.worker.MultiCloudWorker;
import com.gardebex.bfc.mobile.sdk.upload.worker.Worker;

/**
 * 执行一个上传任务: 按任务类型选择 worker, 结束后写回最终状态并发出完成广播
 */
public class UploadThread implements Runnable {
	private static final String TAG = "UploadThread";

	private final Context mContext;
	private final SystemFacade mSystemFacade;
	private final UploadInfo mInfo;

	/** 上传过程中的进度状态 */
	public static class State {
		public long mCurrentBytes;
		public long mTotalBytes;
		public long mSpeed;
		public long mSpeedSampleStart;
		public long mSpeedSampleBytes;
		public long mBytesNotified;
		public long mTimeLastNotification;

		State(UploadInfo info) {
			mTotalBytes = info.mTotalBytes;
		}
	}

	public UploadThread(Context context, SystemFacade systemFacade, UploadInfo info) {
		mContext = context;
		mSystemFacade = systemFacade;
		mInfo = info;
	}

	@Override
	public void run() {
		State state = new State(mInfo);
		Worker worker = null;
		int finalStatus;
		try {
			switch (mInfo.mTaskType) {
				case 1:
					worker = new FtpWorker(mInfo);
					break;
				case 2:
					worker = new HttpWorker(mInfo);
					break;
				case 4:
					worker = new MultiCloudWorker(mInfo);
					break;
				default:
					throw new StopRequestException(400, "unknown task type " + mInfo.mTaskType);
			}
			worker.onPreExecute(mContext);
			worker.onExecuteUpload(mContext, state);
			finalStatus = 200;
		} catch (StopRequestException e) {
			LogUtil.e(TAG, "upload " + mInfo.mId + " stopped: " + e.getMessage());
			finalStatus = e.getFinalStatus();
		} catch (RetryException e) {
			LogUtil.e(TAG, "upload " + mInfo.mId + " retry: " + e.getMessage());
			finalStatus = 194;
		} catch (RuntimeException e) {
			LogUtil.e(TAG, e, "upload " + mInfo.mId + " failed");
			finalStatus = 491;
		}
		if (worker != null) {
			try {
				worker.onPostExecute();
			} catch (StopRequestException e) {
				LogUtil.w(TAG, e.getMessage());
			}
		}

		mInfo.mStatus = finalStatus;
		ContentValues values = new ContentValues();
		values.put("status", finalStatus);
		values.put("output", mInfo.mOutput);
		values.put("current_bytes", state.mCurrentBytes);
		values.put("lastmod", System.currentTimeMillis());
		if (Impl.isStatusError(finalStatus) || finalStatus == 194) {
			values.put("numfailed", mInfo.mNumFailed + 1);
		}
		mContext.getContentResolver().update(mInfo.getAllUploadsUri(), values, null, null);
		UploadHandler.getInstance().dequeueUpload(mInfo.mId);
		if (Impl.isStatusCompleted(finalStatus)) {
			mInfo.sendIntentIfRequestedUploadComplete();
		}
	}
}
