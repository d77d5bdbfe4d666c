/*
 * Public-field model of one in-app message. It carries two separate type markers: messageType, an
 * enum of discussion, plan and system kinds, and msgType, an int code taken from the constants
 * below. The remaining strings hold ids, names, times, links and subject or grade text for the
 * various kinds, and isRead and isSelected hold read and selection state. toString prints most
 * fields but leaves out msgType, dataType, homeworkId, teacherNumber, internetUrl, replyerUserId,
 * userId, accountId, subject and grade.
 */
package com.gardebex.share.android.bean.app;

public class Message {

    /**
     * Reordering these constants changes their ordinal() values and their compareTo order.
     */
    public static enum MessageType {
        MSG_DISCUSS,
        MSG_PLAN,
        MSG_SYSTEM,
        MSG_PLAN_ABNORMAL,
        MSG_PLAN_NORMAL;
    }


    public static final int MSG_DEFAULT = 0;
    /**
     * The codes are not contiguous: 0 to 7, then 1000. Code that treats msgType as a small dense
     * range would miss this one.
     */
    public static final int MSG_SUBMIT_HOMEWORK = 1000;
    public static final int MSG_COURSE_ONLINE = 1;
    public static final int MSG_TEACHER_ONLINE = 2;
    public static final int MSG_BANNER_ONLINE = 3;
    public static final int MSG_VIDEO_ONLINE = 4;
    public static final int MSG_DECORATE_HOMEWORK = 5;
    public static final int MSG_CORRECT_HOMEWORK = 6;
    public static final int MSG_ADVERTISING = 7;
    /**
     * Starts at MSG_DEFAULT (0), so a message whose code was never set reads as the default kind.
     */
    public int msgType = MSG_DEFAULT;

    public String askId;
    public String askerNickName;
    public String content;
    public String coursePackageId;
    public String dataType;
    public String putAwayTime;
    public String soldOutTime;
    public MessageType messageType;
    public String replyerNickName;
    public String title;
    public String videoId;
    public String askReplyTime;
    public String messageIconUrl;
    public String replyId;

    //查看作业
    public String homeworkId;
    public String teacherNumber;

    public String internetUrl;//广告url
    //~~~~~~~~~删除消息~~~~~~~~~~~
    public String replyerUserId;
    public String userId;
    public String accountId;

    public boolean isRead;
    /**
     * Starts false, so a new message is unselected; isRead has no initializer and also starts
     * false.
     */
    public boolean isSelected = false;
    public String subject;
    public String grade;

    @Override
    public String toString() {
        return "Message [askId=" + askId + ", askerNickName=" + askerNickName
                + ", content=" + content + ", coursePackageId="
                + coursePackageId + ", putAwayTime=" + putAwayTime
                + ", soldOutTime=" + soldOutTime + ", messageType="
                + messageType + ", replyerNickName=" + replyerNickName
                + ", title=" + title + ", videoId=" + videoId
                + ", askReplyTime=" + askReplyTime + ", messageIconUrl="
                + messageIconUrl + ", replyId=" + replyId + ", isRead="
                + isRead + ", isSelected=" + isSelected + "]";
    }
}
