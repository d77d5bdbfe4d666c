/*
 * Response wrapper for one CourseNewsData item. Only isSuccess reads the code and data.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.CourseNewsData;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 资讯详情json
 * 
 */
public class CourseNewDataJson implements IDataEmpty{
	private static final int SUCCESS_CODE = 101002;
	
	public int resultCode;
	public CourseNewsData resultData;
	public String resultMessage;
	

	public boolean isSuccess(){
		// Needs both a non-null payload and code 101002.
		return resultData != null && SUCCESS_CODE == resultCode;
	}
	
	@Override
	public boolean isResultDataEmpty() {
		// Reports empty for every instance, whatever the code or payload.
		return true;
	}

}
