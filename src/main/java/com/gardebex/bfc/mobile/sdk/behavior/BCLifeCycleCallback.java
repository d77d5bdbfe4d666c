/*
 * Tracks the app's open activities through Android lifecycle callbacks to tell when the app
 * starts, comes back after a long break and closes, and passes these moments to BehaviorCollector.
 * The first created activity starts a session: it sets the report strategy mode, may start
 * CheckService, loads the upload switch and the cached real-time report config, fetches fresh ones
 * in background tasks, then records a launch and checks for pending reports. Resume and pause
 * bracket page timing by activity class name, and pause stores a stamp that resume compares with
 * the session timeout. When the last tracked activity is destroyed, the stamp is cleared and
 * CheckService is stopped.
 */
package com.gardebex.bfc.mobile.sdk.behavior;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;

import com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData;
import com.gardebex.bfc.mobile.sdk.behavior.entity.RealReportConfig;
import com.gardebex.bfc.mobile.sdk.behavior.service.CheckService;
import com.gardebex.bfc.mobile.sdk.behavior.strategy.ReportStrategy;
import com.gardebex.bfc.mobile.sdk.behavior.task.GetConfigTask;
import com.gardebex.bfc.mobile.sdk.behavior.task.HttpBiz;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Activity lifecycle listener that drives app launch, page timing and report checks.<br>
 */
class BCLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
	private static final String TAG = "BCLifecycleCallback";

	
	private BehaviorCollector mBehaviorCollector = null;
	private Context mContext = null;
	
	/**
	 * Activities created and not yet destroyed. Its size going up from 0 marks the app's first
	 * activity, and falling back to 0 marks the end of the app's visible life.
	 */
	private ArrayList<Activity> mActivityList = null;
	/**
	 * SystemClock.elapsedRealtime() at the latest pause. A value of 0 means no pause since start,
	 * or since the last activity was destroyed, and it turns off the timeout check on resume.
	 */
	private long pausetime=0;

	BCLifeCycleCallback(Context context, BehaviorCollector pBehaviorCollector) {
		this.mActivityList = new ArrayList<Activity>();
		this.mBehaviorCollector = pBehaviorCollector;
		this.mContext = context;
	}

	@Override
	public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (mActivityList != null) {
			// The size is checked before the add below, so only the first activity of a stack
			// starts a session, and later activities only join the list.
			if (mActivityList.size() == 0) {
				// First activity of the app: start the session
				ReportStrategy.getInstance(mContext).setNeXtMOdeStatus();
				if(BehaviorCollector.CheckService){
					mContext.startService(new Intent(mContext, CheckService.class));
				}
				initCOnfig();
				BehaviorCollector.getInstance().appLaunch();
			   
				BehaviorCollector.getInstance().checkNeedReport();

			}
		}
		mActivityList.add(activity);

		LogUtil.v(TAG, "==================onActivityCreated=====================");
	}

	/**
	 * A stored "switch" value of exactly "off" disables uploads, and any other value, including
	 * the default "on", enables them. The third GetConfigTask argument is false only when a cached
	 * realreportconfig JSON was found and parsed into GlobalData. It is true when the cache is
	 * empty or fails to parse.
	 */
	private void initCOnfig() {

		LogUtil.i(TAG, "initCOnfig");

		if (XmlDB.getInstance(mContext).getKeyStringValue("switch", "on")
				.equals("off")) {
			BehaviorCollector.EnableUpload = false;

		} else {
			BehaviorCollector.EnableUpload = true;
		}

		new GetSwitchConfigTask().execute();

		String realreportconfig = XmlDB.getInstance(mContext).getKeyStringValue(
				"realreportconfig", "");
		if (!realreportconfig.isEmpty()) {

			Gson gson = new Gson();
			try {
				GlobalData.relreportConfig = gson.fromJson(realreportconfig, RealReportConfig.class);
				new GetConfigTask().execute(mContext, true, false);
			} catch (Exception e) {
				e.printStackTrace();
				new GetConfigTask().execute(mContext, true, true);
			}
		} else {

			new GetConfigTask().execute(mContext, true, true);
		}
	}
	
	/**
	 * Calls HttpBiz.getSwitch off the main thread. Any execute arguments are ignored.
	 */
	class GetSwitchConfigTask extends AsyncTask<Object, Void, Void> {
		
		@Override
		protected Void doInBackground(Object... arg0) {
			HttpBiz.getInstance().getSwitch(mContext);
			return null;
		}

	}

	@Override
	public synchronized void onActivityResumed(Activity activity) {

		String activityName = activity.getClass().getName();
		if (mBehaviorCollector.GetActivityDurationTrack()) {
			mBehaviorCollector.pageBegin(activityName);
		}
		// Example: a pause at 100000 ms and a resume at 140000 ms give 40000. That exceeds the
		// default timeout of 30000, so appLaunch runs and a new session id is made.
		long sessionTime = SystemClock.elapsedRealtime()-pausetime;
		long sessionTimeout = BehaviorCollector.getInstance().GetsessionTimeout();
		// Back after a pause longer than the session timeout counts as a new launch
		if(pausetime > 0 && sessionTime > sessionTimeout){
			
				BehaviorCollector.getInstance().appLaunch();
			
		}
		 
		
		LogUtil.v(TAG, "==================onActivityResumed=====================");
	}

	@Override
	public synchronized void onActivityPaused(Activity activity) {
		String activityName = activity.getClass().getName();
		// The stamp is taken on every pause, so only the latest pause counts for the next resume.
		pausetime = SystemClock.elapsedRealtime();
		if (mBehaviorCollector.GetActivityDurationTrack()) {

			mBehaviorCollector.pageEnd(activityName);
		}
		

		LogUtil.v(TAG, "==================onActivityPaused=====================");
	}

	@Override
	public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {

	}

	@Override
	public synchronized void onActivityDestroyed(Activity activity) {
		mActivityList.remove(activity);
		// Clearing pausetime here keeps the next first activity from also counting as a timeout
		// relaunch on resume.
		if (mActivityList.size() == 0) {
			pausetime=0;
			Intent serviceintent = new Intent(mContext, CheckService.class);
			mContext.stopService(serviceintent);
			 
	    	
		}

		LogUtil.v(TAG, "==================onActivityDestroyed=====================");
	}
	

	@Override
	public void onActivityStarted(Activity arg0) {
		
	}

	@Override
	public void onActivityStopped(Activity arg0) {
		
	}
	

	
	

}
