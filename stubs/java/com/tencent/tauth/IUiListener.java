/*
 * Stand-in for the QQ open SDK (share to QQ and Qzone), which no registry serves. Only the members the app calls,
 * written from its callers. No QQ client is ever reached: a share reports an error to its listener.
 */
package com.tencent.tauth;

/** Gets the outcome of a share. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
