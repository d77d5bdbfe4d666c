/*
 * Stand-in for the QQ open SDK (share to QQ and Qzone), which no registry serves. Only the members the app calls,
 * written from its callers. No QQ client is ever reached: a share reports an error to its listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's handle on QQ. With no QQ client to hand the share to, shareToQQ/shareToQzone report an error; an
 * activity result of the share request codes (10103 QQ, 10104 Qzone) is handed on as completed.
 */
public class Tencent {
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		noClient(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		noClient(listener);
	}

	/** The error reaches the listener on the main thread, as the SDK's answers do. */
	private void noClient(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(-1, "no QQ client", appId));
			}
		});
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != 10103 && requestCode != 10104 || listener == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(data == null ? null : data.getExtras());
		} else {
			listener.onCancel();
		}
		return true;
	}
}
