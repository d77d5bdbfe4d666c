package com.gardebex.share.android.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.personalinfo.sdk.pojo.ReceiveContent;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.share.android.course.catalogue.VideoOnlinePreferences;
import com.gardebex.videoteam.utils.AppUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

import io.yunba.android.manager.YunBaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收云巴推送的广播
 */
public class MessageReceiver extends BroadcastReceiver {

    /**
     * Only broadcasts with this action and a non-null MQTT_MSG extra are handled.
     */
    private static final String BFC_MSG_ACTION = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
    private static final String DEBUG_TAG = "MessageReceiver";
    public static final String UNRENAD_MSG_COUNT = "com.gardebex.share.android.message.UNREAD_MSG_COUNT";
    /**
     * Shared by all receiver instances. It stays null until the first registObserver call.
     */
    private static List<MessageObserver> observers;

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("MessageReceiver=onReceive=");

        if (null == intent){
            return;
        }

        String action = intent.getAction();
        String msg = intent.getStringExtra(YunBaManager.MQTT_MSG);

        L.d("MessageReceiver=onReceive=action=" + action + "=content=" + msg);

        if (BFC_MSG_ACTION.equals(action) && msg != null) {
            L.d(DEBUG_TAG, msg);
            onMessageReceive(msg, context);
        }
    }

    /**
     * The push text is JSON whose content field holds a second JSON Message. Parse errors, empty
     * inner content or an empty askReplyTime drop the push, because askReplyTime is the database
     * key and the notification id.
     */
    private void onMessageReceive(String content, Context context) {
        Message message;
        try {
            L.d("msg=" + content);

            ReceiveContent receiveContent = JSON.parseObject(content, ReceiveContent.class);

            if (receiveContent == null || TextUtils.isEmpty(receiveContent.getContent())) {
                return;
            }

            content = receiveContent.getContent();
            message = JSON.parseObject(content, Message.class);
            if (TextUtils.isEmpty(message.askReplyTime)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //检查人员信息
        if(!TextUtils.isEmpty(message.accountId)) {
            String msgAccountId = message.accountId;
            String appAccountId = AppManager.getAccountId(context);
            //仅在两者都不为空时进行验证
            if(!TextUtils.isEmpty(appAccountId) && !msgAccountId.equals(appAccountId)) {
                L.w(DEBUG_TAG, "userId no equal : appAccountId = " + appAccountId + " msgAccountId = " + msgAccountId);
                return;
            }
        }

        // Runs before, and regardless of, the database insert.
        saveVideoOnline(context, message);

        // Sound and notification follow only when savaPushMessage returns true.
        if (savaPushMessage(context, message)) {
            playSound(context);
            // Background shows a status-bar notification; foreground notifies observers. A message
            // never gets both.
            if (AppUtils.isAppInBackground(context)) {
                L.d("isApplicationInBackground");
                ShowNotification.checkAndShowNotification(context, content);
            } else {
                L.d("notifyObserver");
                notifyObserver(message.content);
            }
        }
    }

    private void saveVideoOnline(Context context, Message message) {
        if(null != message) {
            if(Message.MessageType.MSG_SYSTEM ==  message.messageType) {
                if(Message.MSG_VIDEO_ONLINE == message.msgType) {
                    //保存课程视频的更新信息
                    VideoOnlinePreferences.saveNewVideoOnlinePreferences(context, message.coursePackageId);
                }
            }
        }
    }

    /**
     * Plays on a new thread per message. The preference defaults to true, so sound plays unless it
     * was turned off.
     */
    private void playSound(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean needSound = UserPreferences.loadBoolean(context, "PREFERENCE_NEED_SOUND", true);
                if (needSound) {
                    String uri = "android.resource://" + context.getPackageName() + "/2131165186";
                    Uri no = Uri.parse(uri);
                    Ringtone r = RingtoneManager.getRingtone(context, no);
                    // getRingtone gives null when the sound cannot be opened.
                    if (r != null) {
                        r.play();
                    }
                }
            }
        }).start();
    }

    /**
     * Registering the same observer twice has no effect. It is held until removeObserver.
     */
    public static void registObserver(MessageObserver observer) {
        if (null == observers) {
            observers = new ArrayList<MessageObserver>();
        }

        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(MessageObserver observer) {
        if (null != observers) {
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    /**
     * Observers receive only message.content, not the whole Message.
     */
    private void notifyObserver(String msg) {
        if (null != observers) {
            for (MessageObserver ob : observers) {
                ob.onNewMessageArrived(msg);
            }
        }
    }

    @SuppressLint("UseValueOf")
    private boolean savaPushMessage(Context context, Message pMessageItem) {
        boolean isSucessed = false;
        try {
            MessageDBHelper hotDBHelper = new MessageDBHelper(context, "MessageDB");
            hotDBHelper.buildDataBase();
            int i = hotDBHelper.insert(pMessageItem);
            if (i > 0) {
                if (pMessageItem.messageType == Message.MessageType.MSG_DISCUSS) {
                    int count = UserPreferences.loadInt(context, "PREFERENCE_UNREAD_DISCUSS_MSG_COUNT", 0);
                    UserPreferences.saveInt(context, "PREFERENCE_UNREAD_DISCUSS_MSG_COUNT", count + 1);
                } else {
                    int count = UserPreferences.loadInt(context, "PREFERENCE_UNREAD_MSG_COUNT", 0);
                    UserPreferences.saveInt(context, "PREFERENCE_UNREAD_MSG_COUNT", count + 1);
                }
            }
            isSucessed = true;
        } catch (Exception ex) {
            L.e(DEBUG_TAG, "Error while save message to database -> \n " + ex.getCause());
        }
        return isSucessed;
    }

    /**
     * Sum of the discuss counter and the other-message counter.
     */
    public static int getUnreadAllMessageCount(Context context) {
        int theOther = getUnreadOtherMessageCount(context);
        int theDisscuss = getUnreadDISCUSSMessageCount(context);
        int count = theOther + theDisscuss;
        return count;
    }

    public static int getUnreadOtherMessageCount(Context context) {
        int count = UserPreferences.loadInt(context, "PREFERENCE_UNREAD_MSG_COUNT", 0);
        return count;
    }

    public static int getUnreadDISCUSSMessageCount(Context context) {
        int count = UserPreferences.loadInt(context, "PREFERENCE_UNREAD_DISCUSS_MSG_COUNT", 0);
        return count;
    }

    public static void clearUnreadDISCUSSMessageCount(Context context) {
        UserPreferences.saveInt(context, "PREFERENCE_UNREAD_DISCUSS_MSG_COUNT", 0);
    }

    public static void clearUnreadOtherMessageCount(Context context) {
        UserPreferences.saveInt(context, "PREFERENCE_UNREAD_MSG_COUNT", 0);
    }

    /**
     * Resets both counters. The stored messages are untouched.
     */
    public static void clearUnreadAllMessageCount(Context context) {
        clearUnreadDISCUSSMessageCount(context);
        clearUnreadOtherMessageCount(context);
    }
}
