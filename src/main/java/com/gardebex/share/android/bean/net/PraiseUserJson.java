/*
 * Reads only the reply code: isSuccess matches 101002 and isAgain matches 100016, so any other
 * code makes both false.
 */
package com.gardebex.share.android.bean.net;

/**
 * 点赞实体
 */
public class PraiseUserJson {

	private static final int STATE_SUCCESS = 101002;
	private static final int STATE_REPRAISED = 100016;

	public int resultCode;
	public String resultMessage;

	public boolean isSuccess() {
		return STATE_SUCCESS == resultCode;
	}

	public boolean isAgain() {
		return STATE_REPRAISED == resultCode;
	}
}
