package com.gardebex.bfc.mobile.sdk.behavior.strategy;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardebex.bfc.mobile.sdk.behavior.data.DBUtil;
import com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData;
import com.gardebex.bfc.mobile.sdk.behavior.entity.RealtimeReportEntity;
import com.gardebex.bfc.mobile.sdk.behavior.share.EventAttr;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;

import java.util.ArrayList;

/**
 * 本类提供上传策略的识别,保存本地策略参数
 *
 */
public final class ReportStrategy {

	/** 策略算法*/
	public enum Mode {
		QUANTITY,
		PERIOD,
		NEXT
	}
	
	/** 默认时间阈值(ms) */
	private static final int DEFAULT_PERIOD = 1800000;
	/** 默认日志数量阈值 */
	private static final int DEFAULT_QUANTITY = 100;
	
	private Mode mMode = Mode.NEXT;
	/** 最后一次更新配置参数的时间戳*/
	private long lastUpdateTimeStamp = 0;
	/** 日志数量阈值*/
	private int quantity = DEFAULT_QUANTITY;
	/** 时间阈值(ms) */
	private int periodMS = DEFAULT_PERIOD;
	/** 最后一次上传行为数据的时间戳 */
	private long lastReportTimeStamp = 0;
	
	private Context mContext = null;
	
	private static final String KEY_MODE = "mode";
	private static final String KEY_UPDATE_TIME = "updateTime";
	private static final String KEY_QUANTITY = "quantity";
	private static final String KEY_PERIOD = "period";
	private static final String KEY_REPORT_TIME = "reportTime";
	private static final String KEY_NEXT = "next";
	
	private static final String TAG = "ReportStrategy";

	private static ReportStrategy sInstance = null; 
	
	private boolean needreport = true; //标识next模式下是否需要上传。
	//实际的系统操作类，对读取/保存设置，获得记录缓存，获得当前时间戳，是否上传的操作此系统操作类进行。这样便于测试。
	private SystemFacade mSystemFacade = null;
	

	private ReportStrategy(Context context) {
		mContext = context; 
		// 默认实际的系统操作类
		mSystemFacade = new RealSystemFacade();
		readFrompPreferences();
	}

	public static ReportStrategy getInstance(Context context) {
		if(sInstance == null) {
			sInstance = new ReportStrategy(context);
		}
		return sInstance;
	}
	
	
	/**
	 * 更换实际的系统操作类，对读取/保存设置，获得记录缓存，获得当前时间戳，是否上传的操作此系统操作类进行。这样便于测试。
	 */
	void setConfigureOperator(SystemFacade configureOperator) {
		mSystemFacade = configureOperator;
	}
	
	/**是否应该上传
	 */
	public boolean needReport() {
		boolean reportFlag = false;
		LogUtil.i(TAG, "mMode=" + mMode.toString());
		
		// 根据当前的不同模式作出是否上传的判断
		switch(mMode) {
		case QUANTITY:
			reportFlag = mSystemFacade.getDatabaseRecordCounter(mContext) >= quantity;
			break;
		case PERIOD:
			reportFlag = java.lang.Math.abs(lastReportTimeStamp - mSystemFacade.getCurrentTime()) >= periodMS || 
				mSystemFacade.getDatabaseRecordCounter(mContext) >= quantity * 2;
			break;
		case NEXT:
			LogUtil.i(TAG, "needReport=" + needreport);
			needreport = mSystemFacade.getNeXtMOdeStatus();
			if(needreport){
				reportFlag = true;
				needreport = false;
				mSystemFacade.SaveNeXtMOdeStatus();
			}else{
				reportFlag = mSystemFacade.getDatabaseRecordCounter(mContext) >= quantity * 2;
			}
			break;
		default:
			LogUtil.e(TAG, "未知模式:" + mMode.toString());
			break;
		}
		
		return reportFlag;
	}
	
	/**是否应该实时上传
	 */
	public boolean NeedRealtimeReport(EventAttr attr) {
		boolean reportFlag = false;
		if(GlobalData.relreportConfig==null||GlobalData.relreportConfig.eventList==null)
		{
			LogUtil.i(TAG, "GlobalData.relreportConfig==null");
			return reportFlag ;
		}
		// 判断当前事件是否需要实时上传
		ArrayList<RealtimeReportEntity> mlist = GlobalData.relreportConfig.eventList;
		int size = mlist.size();
		RealtimeReportEntity rEntity ;
		for(int i = 0;i < size; i++){
			rEntity =mlist.get(i);
			boolean eventType_match =false;
			boolean page_match = false;
			boolean functionName_match = false;
			boolean moduleDetail_match = false;
			if( rEntity.eventType!=attr.GetEventtype()&&!("*".equals( String.valueOf(rEntity.eventType)))){
				eventType_match = false;
			}else{
				eventType_match = true;
			}
			if( !rEntity.activity.equals(attr.GetPage())&&!rEntity.activity.equals("*")){
				page_match = false;
			}else{
				page_match = true;
			}
			if( !rEntity.functionName.equals(attr.GetFunctionName())&&!rEntity.functionName.equals("*")){
				functionName_match = false;
			}else{
				functionName_match = true;
			}
			if( !rEntity.moduleDetail.equals(attr.GetModuleDetail())&&!rEntity.moduleDetail.equals("*")){
				moduleDetail_match = false;
			}else{
				moduleDetail_match = true;
			}
			if(eventType_match&&page_match&&functionName_match&&moduleDetail_match){
				reportFlag = true;
				break;
			}
				
		}
		return reportFlag;
	}
	
	
	public Mode GetMode(){
		return mMode;
	}
	
	/**更新上一次上传的时间戳
	 */
	public void updateReportTime() {
		LogUtil.d(TAG, "更新本地上传时间!!!!");
		lastReportTimeStamp = mSystemFacade.getCurrentTime();
		saveToPreferences();
	}

	public void setNeXtMOdeStatus(){
		needreport = true;
		mSystemFacade.SaveNeXtMOdeStatus();
	}
	
	/**
	 * @param timeStamp 服务器时间戳
	 * @return 是否需要更新，返回true 更新相关参数， 否则不更新
	 */
	public boolean needUpdate(long timeStamp) {
		return !(lastUpdateTimeStamp >= timeStamp);
	}
	
	public void setStrategyFromNetwork(Mode mode, long timeStamp, int quantity, int period) {
		mMode = mode;
		lastUpdateTimeStamp = timeStamp;
		this.quantity = quantity;
		this.periodMS = period;
		saveToPreferences();
	}
	
	private void readFrompPreferences() {
		mSystemFacade.readSharedPreferences();
	}
	
	private void saveToPreferences() {
		mSystemFacade.saveSharedPreferences();
	}
	
	/**
	 * 
	 * <p>类说明</p>提供读取/保存SharedPreferences，获得记录缓存，获得当前时间戳，是否上传的真实实现类。
	 *
	 */
	class RealSystemFacade implements SystemFacade {
		private SharedPreferences mStrategyPreferences = null;

		@Override
		public void saveSharedPreferences() {
			if(mStrategyPreferences == null) {
				mStrategyPreferences = mContext.getSharedPreferences(ReportStrategy.TAG , Context.MODE_PRIVATE);
			}

			SharedPreferences.Editor editor = mStrategyPreferences.edit();
			editor.putString(KEY_MODE, mMode.toString());
			editor.putLong(KEY_UPDATE_TIME, lastUpdateTimeStamp);
			editor.putInt(KEY_QUANTITY, quantity);
			editor.putInt(KEY_PERIOD, periodMS);
			editor.putLong(KEY_REPORT_TIME, lastReportTimeStamp);
			editor.commit();
		}

		@Override
		public void readSharedPreferences() {	
			if(mStrategyPreferences == null) {
				mStrategyPreferences = mContext.getSharedPreferences(ReportStrategy.TAG , Context.MODE_PRIVATE);
			}
	
			mMode = Mode.valueOf(mStrategyPreferences.getString(KEY_MODE, Mode.NEXT.toString()));
			lastUpdateTimeStamp = mStrategyPreferences.getLong(KEY_UPDATE_TIME, 0);
			quantity = mStrategyPreferences.getInt(KEY_QUANTITY, DEFAULT_QUANTITY);
			periodMS = mStrategyPreferences.getInt(KEY_PERIOD, DEFAULT_PERIOD);
			lastReportTimeStamp = mStrategyPreferences.getLong(KEY_REPORT_TIME, System.currentTimeMillis());
		}

		@Override
		public int getDatabaseRecordCounter(Context context) {
			int count = DBUtil.getInstance().GetRecordcount();
			return count;
		}

		@Override
		public long getCurrentTime() {
			return System.currentTimeMillis();
		}

		@Override
		public boolean getNeXtMOdeStatus() {
			return  mStrategyPreferences.getBoolean(KEY_NEXT,false);
		}

		@Override
		public void SaveNeXtMOdeStatus() {
			SharedPreferences.Editor editor = mStrategyPreferences.edit();
			editor.putBoolean(KEY_NEXT, needreport);
			editor.commit();
		}
		
	}
}
