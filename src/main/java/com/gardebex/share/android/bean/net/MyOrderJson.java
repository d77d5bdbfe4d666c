/*
 * Response wrapper for a MyOrderVo list, where emptiness and success are checked independently.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.MyOrderVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class MyOrderJson implements IDataEmpty {
	
	private static final int SUCCESS_CODE = 101002;

	public int resultCode;
	public String resultMessage;
	public List<MyOrderVo> resultData;
	
	@Override
	public boolean isResultDataEmpty() {
		// Looks at the list only, so code and data must be checked separately.
		return resultData == null || resultData.isEmpty();
	}

	public boolean isSuccess() {
		return resultCode == SUCCESS_CODE;
	}
}
