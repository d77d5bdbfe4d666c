package com.gardebex.personalinfo.sdk.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.gardebex.personalinfo.sdk.R;

public class ShowNotification {

	/**
	 * 显示通知信息.
	 *
	 * @param context
	 *            the context
	 * @param ticker
	 *            the ticker
	 * @param topic
	 *            the topic
	 * @param msg
	 *            the msg
	 */
	public static void showCustomNotifation(Context context, String ticker, String topic, String msg) {

		try {
			Uri alarmSound = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher) // 这个icon只是显示在通知栏上面是小图标
					.setSound(alarmSound) // 声音
					.setContentTitle(topic) // 设置标题
					.setContentText(msg) // 设置内容
					.setTicker(ticker).setAutoCancel(true);


			// Fails with ClassNotFoundException when app.MainActivity is missing or wrong, and
			// then no notification is posted.
			Class<?> intentClass = Class.forName(SdkPropertyConfig.getAppMainActivity());
			Intent resultIntent = new Intent(context, intentClass);// 设置启动哪一个页面
			resultIntent.setAction("android.intent.action.MAIN");
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			// Request code 0 and flags 0 are used for every call.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
			mBuilder.setContentIntent(resultPendingIntent);
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id 1 makes each new notification replace the previous one.
			mNotificationManager.notify(1, mBuilder.build());
		}catch (ClassNotFoundException cnfe){
			LogUtils.e("hecp","没有反射到主app的MainActivity");
		}catch (ActivityNotFoundException anfe){
			LogUtils.e("hecp","没有成功跳转至主app的MainActivity");
		} catch (Exception e) {
			LogUtils.w("hecp",e);
		}
	}

}
