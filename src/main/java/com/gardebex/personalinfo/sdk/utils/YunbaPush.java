/*
 * Starts the YunBa push client, registers this device's alias, subscribes to the configured tag,
 * and reports push registration through NetFacade. Each outcome is recorded in XmlDB. Alias,
 * subscribe and report first write an empty status string, then their asynchronous callback
 * overwrites it with SUCCESS or FAIL, so an empty value means no result has arrived yet.
 * reportPush also keeps a boolean PUSH_REPORT flag that stops further reports once one has
 * succeeded.
 */
package com.gardebex.personalinfo.sdk.utils;

import android.content.Context;

import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import io.yunba.android.manager.YunBaManager;

import java.io.IOException;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class YunbaPush {
	/**
	 * 开启云巴推送
	 * @param context
	 */
	public static void yunbaStart(Context context) {
		try {
			// 打开云巴开关
			YunBaManager.start(context);
		}catch (Exception e){
			LogUtils.w("hecp", e);
		}
	}

	public static void yunbaSetAlias(final Context context) {
		// 设定别名
		//设置Alias
		XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_ALIAS, "");
		// The alias is the device id from CommonUtils, so each device registers under its own
		// alias.
		YunBaManager.setAlias(context, CommonUtils.getDeviceId(context), new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_ALIAS, XmlDB.SharedPreferencesKey.SUCCESS);
				LogUtils.i("hecp", " YunBaManager setAlias success ");
			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_ALIAS, XmlDB.SharedPreferencesKey.FAIL);
				// Only an MqttException carries a reason code to log. Any other failure is still
				// saved as FAIL, just without a log line.
				if (exception instanceof MqttException) {
					MqttException ex = (MqttException) exception;
					String msg = "YunBaManager setAlias failed with error code : " + ex.getReasonCode();
					LogUtils.i("hecp", msg);
				}
			}
		});
	}

	/**
	 * 订阅云巴的tag
	 * @param context
	 */
	public static void yunbaSubscribe(final Context context){
		//设置订阅
		XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_SUBSCRIBE, "");
		// The tag comes from app.yunbatag. If the properties file cannot be read,
		// SdkPropertyConfig supplies its fixed fallback tag.
		YunBaManager.subscribe(context, new String[]{SdkPropertyConfig.getYunBaTag()}, new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken iMqttToken) {
				XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_SUBSCRIBE, XmlDB.SharedPreferencesKey.SUCCESS);
				LogUtils.i("hecp", "Subscribe topic succeed");
			}

			@Override
			public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
				XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_SUBSCRIBE, XmlDB.SharedPreferencesKey.FAIL);
				LogUtils.i("hecp", "Subscribe topic failed");
			}
		});
	}

	/**
	 * 上报推送信息，未上报成功时才上报
	 * @param context
	 */
	public static void reportPush(final Context context ,NetFacade mnetFacede){
		// Defaults to false, so the first call always reports. After a success no request is sent
		// again until the key is removed or XmlDB.clear runs.
		boolean isReported = XmlDB.getInstance(context).getKeyBooleanValue(XmlDB.SharedPreferencesKey.PUSH_REPORT, false);
		if (!isReported) {
			XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_REPORT, "");
			mnetFacede.reportPush(context, new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					// A network failure keeps PUSH_REPORT false, so the next call to reportPush
					// sends the report again.
					XmlDB.getInstance(context).saveKeyBooleanValue(XmlDB.SharedPreferencesKey.PUSH_REPORT, false);
					XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_REPORT, XmlDB.SharedPreferencesKey.FAIL);
					LogUtils.i("hecp", "上报失败");
				}

				@Override
				public void onResponse(Response response) throws IOException {
					// Only a successful HTTP status counts as reported; an error status leaves
					// PUSH_REPORT false, so the next call tries again.
					boolean success = response.isSuccessful();
					XmlDB.getInstance(context).saveKeyBooleanValue(XmlDB.SharedPreferencesKey.PUSH_REPORT, success);
					XmlDB.getInstance(context).saveKeyStringValue(XmlDB.SharedPreferencesKey.SET_REPORT, success ? XmlDB.SharedPreferencesKey.SUCCESS : XmlDB.SharedPreferencesKey.FAIL);
					// Reading the body as a string consumes it and closes the response, so it can
					// be read only this once.
					LogUtils.i("hecp", (success ? "上报成功" : "上报失败") + " response=" + response.body().string());
				}
			});
		}
	}
}
