package com.gardebex.bfc.mobile.sdk.upload.facede;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;

/**
 * 上传服务使用的系统接口
 */
public class SystemFacade {
	private final Context mContext;

	public SystemFacade(Context context) {
		mContext = context;
	}

	public NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public boolean isActiveNetworkMetered() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager != null && manager.isActiveNetworkMetered();
	}

	public boolean isNetworkRoaming() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.isRoaming();
	}

	/** 移动网络下的上传大小上限, null 表示不限 */
	public Long getMaxBytesOverMobile() {
		return null;
	}

	/** 移动网络下建议的上传大小上限, null 表示不限 */
	public Long getRecommendedMaxBytesOverMobile() {
		return null;
	}

	public void sendBroadcast(Intent intent) {
		mContext.sendBroadcast(intent);
	}

	public void startThread(UploadThread thread) {
		new Thread(thread, "UploadThread").start();
	}
}
