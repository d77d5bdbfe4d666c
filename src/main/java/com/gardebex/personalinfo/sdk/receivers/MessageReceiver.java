/*
 * Handles YunBa push messages and, when one carries an operation type, logs the user out locally
 * and tells them why. onReceive drops messages while the SDK reports "not_login", parses the
 * message JSON into ReceiveContent, decrypts its content with DesUtils and parses the result into
 * MessageBean. With a non-empty operateType it clears stored user info and calls
 * ProgressDialogUtils.notifyConfirmExit. It then opens SdkKickOutActivity if the configured main
 * activity is the base of the top task, or otherwise posts a notification worded by operateType.
 */
package com.gardebex.personalinfo.sdk.receivers;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.SdkKickOutActivity;
import com.gardebex.personalinfo.sdk.pojo.MessageBean;
import com.gardebex.personalinfo.sdk.pojo.ReceiveContent;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.SdkPropertyConfig;
import com.gardebex.personalinfo.sdk.utils.ShowNotification;
import com.google.gson.Gson;

import io.yunba.android.manager.YunBaManager;

import java.util.List;

public class MessageReceiver extends BroadcastReceiver {
	private static final String PUSH_MESSAGE_ACTION = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
	/**
	 * Key given to DesUtils to decrypt the content field of each push message.
	 */
	private static final String PRIVATE_KEY = "YOUR_PUSH_DES_KEY";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && PUSH_MESSAGE_ACTION.equals(intent.getAction())) {
			String topic = intent.getStringExtra(YunBaManager.MQTT_TOPIC);
			String msg = intent.getStringExtra(YunBaManager.MQTT_MSG);
			LogUtils.i("AccountSdk", "接收到推送消息 message=" + msg + " , topic=" + topic);
			// Only the exact value "not_login" stops handling; any other result, null included,
			// lets the message through.
			String flag = (String) AccountSdkLoader.getInstance(context)
					.doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
			if ("not_login".equals(flag)) {
				LogUtils.e("AccountSdk", "当前未登录，取消提醒!");
				return;
			}
			Gson gson = new Gson();
			ReceiveContent receiveContent = null;
			try {
				// A parse exception is caught here and Gson returns null for a null message, so
				// both cases end at the null check below.
				receiveContent = gson.fromJson(msg, ReceiveContent.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (receiveContent == null) {
				LogUtils.e("AccountSdk", "receiveContent解析推送消息失败");
				return;
			}
			String content = receiveContent.getContent();
			DesUtils desUtils = new DesUtils(PRIVATE_KEY);
			String strDes = null;
			MessageBean msgBean = null;
			try {
				// Quotes are stripped before decrypting, so "\"abc\"" is decrypted as abc; a null
				// content, failed decrypt or bad JSON is caught and leaves msgBean null, which
				// ends handling at the empty operateType check.
				strDes = desUtils.decrypt(content.replace("\"", ""));
				msgBean = gson.fromJson(strDes, MessageBean.class);
			} catch (Exception e) {
				LogUtils.e("AccountSdk", "messageBean解析推送消息失败");
			}
			String operateType = "";
			if (msgBean != null) {
				operateType = msgBean.getOperateType();
			}
			if (TextUtils.isEmpty(operateType)) {
				LogUtils.e("AccountSdk", "没有收到服务器的具体指令是啥");
				return;
			}
			DbFacade dbFacade = new DbFacade(context);
			// User info is cleared before either UI path runs, so the kick-out screen and the
			// notification both follow a completed local logout.
			dbFacade.clearUserInfo();
			ProgressDialogUtils.notifyConfirmExit(context);
			boolean isForeGround = isForeGround(context);
			if (isForeGround) {
				gotoKickOut(context, operateType);
			} else {
				showKickOutMessage(context, operateType);
			}
		}
	}

	/**
	 * Compares the base activity of the most recent running task from getRunningTasks(1) with the
	 * main activity class named in SdkPropertyConfig; any exception, an unknown class name
	 * included, yields false, which sends the caller to the notification path.
	 */
	private boolean isForeGround(Context context) {
		try {
			Class<?> intentclass = Class.forName(SdkPropertyConfig.getAppMainActivity());
			Intent targetIntent = new Intent(context, intentclass);
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);

			if (appTask != null && appTask.size() > 0 && appTask.get(0).baseActivity.equals(targetIntent.getComponent())) {
				return true;
			}
		} catch (ClassNotFoundException e) {
			LogUtils.e("AccountSdk", "没有反射到主app的MainActivity");
		} catch (ActivityNotFoundException e) {
			LogUtils.e("AccountSdk", "没有成功跳转至主app的MainActivity");
		} catch (Exception e) {
			LogUtils.w("AccountSdk", e);
		}
		return false;
	}

	private void gotoKickOut(Context context, String operateType) {
		Intent targetIntent = new Intent(context, SdkKickOutActivity.class);
		// NEW_TASK is required because the activity is started from a receiver Context rather than
		// from an activity.
		targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		targetIntent.putExtra("operateType", operateType);
		context.startActivity(targetIntent);
	}

	private void showKickOutMessage(Context context, String operateType) {
		// "1" picks the other-device-login text and "2" or "3" the password-changed text; any
		// other value leaves msgHead empty, so the message shows only the offline text.
		String msgHead = "";
		if (operateType.equals("1")) {
			msgHead = context.getResources().getString(R.string.sdk_string_login_other_device);
		} else if (operateType.equals("2") || operateType.equals("3")) {
			msgHead = context.getResources().getString(R.string.sdk_string_update_pwd_otherdevice);
		}
		ShowNotification.showCustomNotifation(context,msgHead,SdkPropertyConfig.getAppName(),msgHead+context.getResources().getString(R.string.sdk_string_offline));
	}

}
