/*
 * Callback that a guide popup calls once its confirm button is pressed.
 */
package com.gardebex.share.android.util.guide;

public interface GuidePopupListener {

	/**
	 * 点击了按钮.
	 */
	void onClickSure();

}
