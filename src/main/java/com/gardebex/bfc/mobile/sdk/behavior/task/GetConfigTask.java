package com.gardebex.bfc.mobile.sdk.behavior.task;

import android.content.Context;
import android.os.AsyncTask;

public class GetConfigTask {

	private Context mContext;
	
	/** 开启异步任务,来向服务器获取相关配置 */
	public void execute(Context context, boolean getMonitorConfig,
			boolean getRealreportConfig) {
		mContext = context;
		/** 开启获取URL监控的异步任务 */
		if (getMonitorConfig) {
			new GetMonitorConfigTask().execute();
		}

		/** 开启获取实时上报的异步任务 */
		if (getRealreportConfig) {
			new GetRealreportConfigTask().execute();
		}
	}

	/** 获取URL监控配置的异步任务 */
	class GetMonitorConfigTask extends AsyncTask<Object, Void, Void> {

		@Override
		protected Void doInBackground(Object... arg0) {
			HttpBiz.getInstance().HttpGetMonitorconfig(mContext);
			return null;
		}

	}

	/** 获取实时上报配置的异步任务 */
	class GetRealreportConfigTask extends AsyncTask<Object, Void, Void> {

		@Override
		protected Void doInBackground(Object... arg0) {
			HttpBiz.getInstance().HttpGetRealtimereportlist(mContext);
			return null;
		}

	}
}
