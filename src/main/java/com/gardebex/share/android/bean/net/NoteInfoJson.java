/*
 * Response wrapper for a single NoteInfo. isSuccess and isResultDataEmpty test the same two
 * conditions and always return opposite values.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.note.play.info.NoteInfo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 单个笔记信息封装类
 * 
 */
public class NoteInfoJson implements IDataEmpty {

	private static final int SUCCESS_CODE = 101002;
	
	public int resultCode;
	public NoteInfo resultData;
	public String resultMessage;


	@Override
	public String toString() {
		return "NoteInfoJson [resultCode=" + resultCode + ", resultData="
				+ resultData + ", resultMessage=" + resultMessage + "]";
	}
	
	public boolean isSuccess(){
		// Needs both code 101002 and a non-null NoteInfo.
		return SUCCESS_CODE == resultCode && resultData != null;
	}

	@Override
	public boolean isResultDataEmpty() {
		// The exact negation of isSuccess: a wrong code or a missing note gives true.
		return !(SUCCESS_CODE == resultCode) || resultData == null;
	}
	
	
}
