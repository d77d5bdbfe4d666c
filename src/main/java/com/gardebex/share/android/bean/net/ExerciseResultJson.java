package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ExerciseResult;

/**
 * Response wrapper for one ExerciseResult. Success is judged by the code only.
 */
public class   ExerciseResultJson  {
	private static final int SUCCESS_CODE = 101002;

	/*
	 * 此类中不能存在任何判空或非空的逻辑
	 */
	public  int       resultCode;
	public  String    resultMessage;
	public 	ExerciseResult  resultData;



	/**
	 * Returns true even when resultData is null.
	 */
	public  boolean isSuccess(){
		return  SUCCESS_CODE == resultCode;
	}
	
	
	
	
}
