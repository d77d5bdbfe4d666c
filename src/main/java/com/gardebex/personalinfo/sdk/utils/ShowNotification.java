/*
 * Posts one notification that opens the host app's main activity when tapped. The activity class
 * name comes from SdkPropertyConfig and is loaded by reflection. If that class cannot be found, or
 * any other step throws, the error is logged and nothing is shown, because notify is the last
 * step.
 */
package com.gardebex.personalinfo.sdk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.gardebex.personalinfo.sdk.R;

public class ShowNotification {
	private static final String CHANNEL_ID = "account";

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
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Android 8+ shows a notification only in a channel
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Creating a channel that already exists is allowed. The id stays "account", and
				// the channel's visible name may change to the current topic.
				mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, topic,
						NotificationManager.IMPORTANCE_DEFAULT));
			}
			Uri alarmSound = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.ic_launcher) // 这个icon只是显示在通知栏上面是小图标
					.setSound(alarmSound) // 声音
					.setContentTitle(topic) // 设置标题
					.setContentText(msg) // 设置内容
					.setTicker(ticker).setAutoCancel(true);


			// Throws ClassNotFoundException, caught below, when the configured name does not
			// resolve to a class in this process.
			Class<?> intentClass = Class.forName(SdkPropertyConfig.getAppMainActivity());
			Intent resultIntent = new Intent(context, intentClass);// 设置启动哪一个页面
			resultIntent.setAction("android.intent.action.MAIN");
			// NEW_TASK is required to start an activity from outside an activity context.
			// RESET_TASK_IF_NEEDED together with the MAIN action lets an existing task of the app
			// be reused.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			// Request code 0 is used for every call; Android 12+ requires the mutability flag.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
					PendingIntent.FLAG_IMMUTABLE);
			mBuilder.setContentIntent(resultPendingIntent);
			// The notification id is always 1, so each call replaces the previous notification
			// from this method instead of adding another.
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
