/*
 * Base exception that carries an integer error code and a text description; subclasses overwrite
 * the two protected fields, and getCode and getDesc read them back.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.util.AndroidException;

/**
 * 
 * 类功能说明：异常基类
 *
 */
public class BFCExcepiton extends AndroidException{
	private static final long serialVersionUID = -2560827378593334175L;
	// 异常错误码
	protected int mExceptionCode = 0;
	// 异常描述
	protected String mExceptionDesc = "BFC异常错误";
	
	public BFCExcepiton() {
	}

	public BFCExcepiton(String name) {
		super(name);
	}

	/**
	 * 
	 * 方法功能介绍：获取错误码
	 * 
	 * 返回参数说明：int 错误码
	 * 
	 */
	public int getCode() {
		return this.mExceptionCode;
	}

	/**
	 * 
	 * 方法功能介绍：错误码描述
	 * 
	 * 传参说明：无
	 * 
	 * 返回参数说明：String 描述字符
	 * 
	 */
	public String getDesc() {
		return this.mExceptionDesc;
	}

}
