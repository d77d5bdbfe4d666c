package com.gardebex.personalinfo.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.gardebex.personalinfo.sdk.utils.CommonUtils;

/**
 * Base for full-screen activities that fixes the setup order in onCreate: initViews, then the
 * full-screen call, then initDatas, then bindEvents, and super.onCreate only last. A subclass
 * therefore sets its content view in initViews and can expect its views to exist in initDatas and
 * bindEvents.
 */
public abstract class BaseActivity extends Activity {
	//抽象类的activity

	//activity生命周期函数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//初始化views
		initViews();
		// 设置全屏隐藏状态栏
		CommonUtils.setFullScreenWithTranslate(this);
		//初始化布局参数
		initDatas();
		//事件绑定
		bindEvents();
		super.onCreate(savedInstanceState);
	}
	
	
	//onDestroy的函数
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/********************************************************************************************************
	 *抽象类函数
	 * */
	/**
	 * 初始化views
	 */
	public abstract void initViews();
	
	/**
	 * 初始化数据
	 */
	public abstract void initDatas();
	
	/**
	 * 绑定相关的事件
	 */
	public abstract void bindEvents();

}
