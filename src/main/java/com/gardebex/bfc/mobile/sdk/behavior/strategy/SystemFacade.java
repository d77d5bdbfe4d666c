package com.gardebex.bfc.mobile.sdk.behavior.strategy;

import android.content.Context;

/**
 * <p>类说明</p>实际的系统操作类，对读取/保存设置，获得记录缓存，获得当前时间戳，是否上传的操作此系统操作类进行。这样便于测试。
 *
 */
public interface SystemFacade {

	/**
	 *  保存上报策略 
	 */
	void saveSharedPreferences();

	/**
	 * 读取上报策略 
	 */
	void readSharedPreferences();

	/**
	 * 获取数据库记录数 
	 */
	int getDatabaseRecordCounter(Context context);

    //获取当时的时间戳
	long getCurrentTime();
	
	//保存next模式的当前状态
	void SaveNeXtMOdeStatus();
	
	//获得next模式的当前状态
	boolean getNeXtMOdeStatus();
}
