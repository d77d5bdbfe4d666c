package com.gardebex.share.android.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

/**
 * 消息通知栏工具类
 */
public class ShowNotification {

    public final static String NEW_MSG_TITLE = "消息提醒";
    public final static int NOTIFICATION_ID = 20150916;
    public final static int NOTIFICATION_COURSE_ID = 321123;
    public final static int NOTIFICATION_DISCUSS_ID = 123321;
    private static final String TAG = "ShowNotification";


    /**
     * Static-only utility; not instantiated.
     */
    private ShowNotification() {
    }

    /** 消息通知的渠道（Android 8.0起通知需要渠道） */
    private static String channel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(TAG, NEW_MSG_TITLE, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return TAG;
    }

    /**
     * 显示一个通知给用户
     *
     * @param context      :上下文
     * @param theUserMsg   :通知内容
     * @return :返回通知是否显示成功
     */
    public static boolean checkAndShowNotification(Context context, String theUserMsg) {
        // Discuss messages get the reply-count notification; all other types get a title/content
        // notification.
        Message message = JSON.parseObject(theUserMsg, Message.class);
        if (message.messageType == Message.MessageType.MSG_DISCUSS) {
            return showDiscussNotification(context, message);
        } else {
            return showOtherNotification(context, message);
        }
    }

    /**
     * 显示一个通知给用户
     *
     * @param context          :上下文
     * @param message          :通知内容
     *
     * @return :总是返回false
     */
    public static boolean showDiscussNotification(Context context, Message message) {

        // Read after savaPushMessage incremented it, so the count includes this message. For
        // example, 3 gives "你有3条新回复！点击查看吧！".
        int unreadMessageCount = UserPreferences.loadInt(context, "PREFERENCE_UNREAD_DISCUSS_MSG_COUNT", 0);
        String mTitle="回复提醒";
        String mContent = "你有" +unreadMessageCount+ "条新回复！点击查看吧！";
        Intent intent=new Intent(context, MessageActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("INTENT_FROM_DESKWIDGET", true);
        intent.putExtra("intent_message_count", unreadMessageCount);
        intent.putExtra("intent_message_type", Message.MessageType.MSG_DISCUSS.name());
        String tag="ShowNotification";
        // Show the notification in status bar.
        showCustomNotification(context, tag, mTitle, mContent, NOTIFICATION_DISCUSS_ID, intent);
        return false;
    }

    /**
     * 显示一个通知给用户
     */
    public static boolean showOtherNotification(Context context, Message message) {
        // Left null so showSystemNotification builds its default MessageActivity intent.
        Intent intent = null;
        String title = message.title;
        String ticker = message.title;
        String content = message.content;
        return showSystemNotification(context, ticker, title, content, message.askReplyTime.hashCode(), intent);
    }

    /**
     * Shows the notification_app layout through RemoteViews. Any exception is logged and returns
     * false.
     */
    public static boolean showCustomNotification(Context context, String ticker, String title, String content, int notifationId, Intent intent) {

        try {
            long[] p = {500, 500, 500};

            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_app);
            contentView.setTextViewText(R.id.notification_title, title);
            contentView.setTextViewText(R.id.notification_detail, content);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, channel(context))
                            .setSmallIcon(R.drawable.vtraining_launcher)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setContent(contentView)
                            .setAutoCancel(true);
            if (null == intent) {
                intent = new Intent(context, MessageActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.putExtra("INTENT_FROM_DESKWIDGET", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(HomeActivity.class);
            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(intent);
            // Request code notifationId with FLAG_UPDATE_CURRENT gives each notification id its own
            // PendingIntent, so a later notification with another id does not overwrite its extras.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            notifationId,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = mBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Posting again with the same id replaces the existing notification.
            mNotificationManager.notify(notifationId, notification);
            return true;
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * @param context       上下文
     * @param title         标题
     * @param content       显示内容
     * @param notifationId  要显示的自定义通知ID
     * @param intent        要跳转的Intent，如果该参数为NULL，默认跳转至MessageActivity
     * @return :返回通知是否显示成功
     */
    public static boolean showSystemNotification(Context context, String ticker, String title, String content, int notifationId, Intent intent) {
        // Uses the standard notification layout with a ticker. The PendingIntent is built the same
        // way as in showCustomNotification.
        try {

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, channel(context))
                            .setSmallIcon(R.drawable.vtraining_launcher)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setTicker(ticker)
                            .setAutoCancel(true);


            if (null == intent) {
                intent = new Intent(context, MessageActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.putExtra("INTENT_FROM_DESKWIDGET", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(HomeActivity.class);

            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(intent);
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            notifationId,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = mBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(notifationId, notification);
            return true;
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            return false;
        }
    }
}
