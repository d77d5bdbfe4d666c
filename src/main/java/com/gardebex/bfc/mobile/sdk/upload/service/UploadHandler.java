package com.gardebex.bfc.mobile.sdk.upload.service;

import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;

import java.util.HashMap;

/**
 * 正在执行的上传任务队列, 同一 id 只执行一次
 */
public class UploadHandler {
	private static final UploadHandler sInstance = new UploadHandler();

	private final HashMap<Long, UploadInfo> mUploadsInProgress = new HashMap<Long, UploadInfo>();
	private final HashMap<Long, Long> mCurrentSpeed = new HashMap<Long, Long>();

	public static UploadHandler getInstance() {
		return sInstance;
	}

	public synchronized boolean hasUploadInQueue(long id) {
		return mUploadsInProgress.containsKey(id);
	}

	public synchronized void enqueueUpload(UploadInfo info) {
		if (!mUploadsInProgress.containsKey(info.mId)) {
			mUploadsInProgress.put(info.mId, info);
			info.startUploadThread();
		}
	}

	public synchronized void dequeueUpload(long id) {
		mUploadsInProgress.remove(id);
		mCurrentSpeed.remove(id);
	}

	public synchronized void setCurrentSpeed(long id, long speed) {
		mCurrentSpeed.put(id, speed);
	}

	public synchronized long getCurrentSpeed(long id) {
		Long speed = mCurrentSpeed.get(id);
		return speed == null ? -1 : speed;
	}
}
