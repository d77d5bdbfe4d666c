/*
 * Callback run after the confirm button has dismissed the order dialog.
 */
package com.gardebex.share.android.course.detail.orderdialog;

public interface OrderSubmitDialogListener {
	/**
	 * 提交按钮响应事件
	 */
	public void submitOrder();
}
