/*
 * Turns an advertisement into a system message in the local message database and removes
 * advertisement messages whose ad is no longer listed. The ad id is stored in the message's
 * videoId field as a string, which is what removeAdvertisingMsg compares against the valid ids.
 */
package com.gardebex.share.android.advertising;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.share.android.bean.app.PortalPojo;
import com.gardebex.share.android.message.MessageDBHelper;
import com.gardebex.videoteam.utils.L;

import java.util.List;

/**
 * 广告消息
 */

public class AdvertisingMessage {

    /**
     * Any exception is logged and swallowed. Because the id is recorded only after the insert
     * succeeds, a failed insert leaves the ad unused, so it can be offered again.
     */
    public static void saveAdvertisingMsg(Context context, PortalPojo portalPojo) {
        if(portalPojo == null) {
            return ;
        }

        try {
            Message message = new Message();
            message.messageType = Message.MessageType.MSG_SYSTEM;
            // 广告消息类型
            message.msgType = Message.MSG_ADVERTISING;

            message.title = portalPojo.getTitle();
            message.content = portalPojo.getDescription();

            // The current time in milliseconds, stored as a string, serves as the message time.
            message.askReplyTime = System.currentTimeMillis()+"";
            message.videoId = portalPojo.getId()+"";
            message.accountId = AppManager.getAccountId(context);

            MessageDBHelper msgDbHelper = new MessageDBHelper(context, "MessageDB");
            msgDbHelper.buildDataBase();

            msgDbHelper.insert(message);

            //记录使用的广告ID到sp里
            AdvertisingPreferences.saveUseAdvertisingId(context, portalPojo.getId()+"");
        } catch (Exception e) {
            L.e(e);
        }
    }

    /**
     * 从数据库中移除不正确的广告消息
     */
    public static void removeAdvertisingMsg(Context context, List<String> validAdvertisingIds) {
        MessageDBHelper msgDbHelper = new MessageDBHelper(context, "MessageDB");
        msgDbHelper.buildDataBase();

        // Integer.MAX_VALUE as the limit asks for all system messages.
        List<Message> allMsgLists = msgDbHelper.getMessages(Integer.MAX_VALUE, Message.MessageType.MSG_SYSTEM);

        for(Message message : allMsgLists) {
            if(Message.MSG_ADVERTISING == message.msgType && !validAdvertisingIds.contains(message.videoId)) {
                msgDbHelper.deleteMessage(message);
            }
        }
    }

}
