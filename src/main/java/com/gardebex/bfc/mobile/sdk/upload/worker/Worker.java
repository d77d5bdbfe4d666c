package com.gardebex.bfc.mobile.sdk.upload.worker;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;

import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.exception.RetryException;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadHandler;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;
import com.gardebex.bfc.mobile.sdk.upload.share.Constants;

/**
 * 上传 worker 的基类: 准备(onPreExecute), 传输(onExecuteUpload), 收尾(onPostExecute), 并写回进度
 */
public abstract class Worker {
	protected UploadInfo mInfo;

	public void onHandleResponseState(int state, String errorMsg) throws StopRequestException {
	}

	public void onPreExecute(Context context) throws StopRequestException {
	}

	public void onExecuteUpload(Context context, UploadThread.State state) throws StopRequestException, RetryException {
	}

	public void onPostExecute() throws StopRequestException {
	}

	/**
	 * 计算速度, 并在进度变化足够时写回数据库
	 */
	protected void reportProgress(Context context, UploadThread.State state) {
		final long now = SystemClock.elapsedRealtime();

		final long sampleDelta = now - state.mSpeedSampleStart;
		if (sampleDelta > 750L) {
			state.mSpeed = ((state.mCurrentBytes - state.mSpeedSampleBytes) * 1000) / sampleDelta;
			state.mSpeedSampleStart = now;
			state.mSpeedSampleBytes = state.mCurrentBytes;
			UploadHandler.getInstance().setCurrentSpeed(mInfo.mId, state.mSpeed);
		}

		if (shouldNotify(state, now)) {
			final ContentValues values = new ContentValues();
			values.put("current_bytes", state.mCurrentBytes);
			values.put("current_speed", state.mSpeed);
			values.put("status", mInfo.mStatus);
			LogUtil.v("Worker", "update database : " + state.mCurrentBytes + "/" + state.mTotalBytes);
			context.getContentResolver().update(mInfo.getAllUploadsUri(), values, null, null);
			state.mBytesNotified = state.mCurrentBytes;
			state.mTimeLastNotification = now;
		}
	}

	// 5s 通知一次, 或进度超过 1% (总大小未知时 2KB) 且距上次超过 750ms
	private boolean shouldNotify(UploadThread.State state, long now) {
		long currentBytes = 0;
		if (state.mCurrentBytes > state.mBytesNotified) {
			currentBytes = state.mCurrentBytes - state.mBytesNotified;
		}
		final long timeSinceLast = now - state.mTimeLastNotification;
		if (timeSinceLast > 5000L) {
			return true;
		}
		if (state.mTotalBytes != 0 && state.mTotalBytes != state.mCurrentBytes) {
			return (state.mTotalBytes / 100L) <= currentBytes && timeSinceLast >= Constants.MIN_PROGRESS_TIME;
		}
		return currentBytes > Constants.MIN_PROGRESS_STEP && timeSinceLast > Constants.MIN_PROGRESS_TIME;
	}
}
