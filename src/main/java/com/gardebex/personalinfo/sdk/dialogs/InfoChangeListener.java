/*
 * Single no-argument callback that signals a successful info update.
 */
package com.gardebex.personalinfo.sdk.dialogs;

public interface InfoChangeListener {

	/**
	 * 修改信息时，调用接口后返回成功的回调接口
	 */
	public void onSuccess();
}
