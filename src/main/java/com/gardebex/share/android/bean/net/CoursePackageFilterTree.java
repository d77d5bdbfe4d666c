/*
 * Response wrapper for the course-package filter list. Success and emptiness are kept as exact
 * opposites, so callers can use either check.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.CoursePackageFilterData;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class CoursePackageFilterTree implements IDataEmpty{
	
	private static final int SUCCESS_CODE = 101002;

	public int resultCode;
	public String resultMessage;
	public List<CoursePackageFilterData> resultData;
	
	@Override
	public String toString() {
		return "CoursePackageFilterTree [resultCode=" + resultCode
				+ ", resultMessage=" + resultMessage + ", resultData="
				+ resultData + "]";
	}

	
	
	public boolean isSuccess(){
		// All three must hold: code 101002, a non-null list, and at least one element.
		return resultCode == SUCCESS_CODE && resultData != null && !resultData.isEmpty();
	}



	@Override
	public boolean isResultDataEmpty() {
		// Defined as the negation of isSuccess. For example, code 101002 with an empty list gives
		// isSuccess false and this method true.
		return !isSuccess();
	}
}
