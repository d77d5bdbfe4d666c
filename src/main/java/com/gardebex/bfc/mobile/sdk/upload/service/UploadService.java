package com.gardebex.bfc.mobile.sdk.upload.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.facede.SystemFacade;
import com.gardebex.bfc.mobile.sdk.upload.share.Impl;

/**
 * 上传服务: 每次启动时扫描上传任务表, 启动所有就绪的任务
 */
public class UploadService extends Service {

	private SystemFacade mSystemFacade;

	@Override
	public void onCreate() {
		super.onCreate();
		mSystemFacade = new SystemFacade(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				updateUploads();
			}
		}, "UploadService").start();
		return START_NOT_STICKY;
	}

	private void updateUploads() {
		Cursor cursor = getContentResolver().query(Impl.ALL_UPLOADS_CONTENT_URI, null, null, null, null);
		if (cursor == null) {
			return;
		}
		try {
			UploadInfo.Reader reader = new UploadInfo.Reader(getContentResolver(), cursor);
			long now = System.currentTimeMillis();
			while (cursor.moveToNext()) {
				reader.newUploadInfo(this, mSystemFacade).startIfReady(now);
			}
		} finally {
			cursor.close();
		}
	}
}
