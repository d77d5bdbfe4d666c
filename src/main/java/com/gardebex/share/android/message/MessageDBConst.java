/*
 * Holds the table name, column names and SQL text for the local message table. Every column is
 * stored as varchar, and askReplyTime is the primary key, the value used to delete a single
 * message. Both select statements sort by askReplyTime+0 in descending order. Adding 0 makes
 * SQLite compare the text as a number, so 1000 comes before 999, an order a plain text sort would
 * reverse.
 */
package com.gardebex.share.android.message;

/**
 * 消息数据库常量
 */
public class MessageDBConst {
    /**
     * The private constructor blocks instantiation; the class only carries constants.
     */
    private MessageDBConst() {
    }

    public static final String TB_NAME = "MessageDB";

    public static final String askReplyTime = "askReplyTime";
    public static final String askId = "askId";
    public static final String askerNickName = "askerNickName";
    public static final String content = "content";
    public static final String coursePackageId = "coursePackageId";
    public static final String messageType = "messageType";
    public static final String replyerNickName = "replyerNickName";
    public static final String replyerUserId = "replyerUserId";
    public static final String title = "title";
    public static final String videoId = "videoId";
    public static final String replyId = "replyId";

    //消息图标Url
    public static final String messageIconUrl = "messageIconUrl";


    //上架时间
    public static final String putAwayTime = "putAwayTime";
    //下架时间
    public static final String soldOutTime = "soldOutTime";

    //消息通知是否已读
    public static final String hasRead = "hasRead";

    //系统消息子类型字段
    public static final String msgType = "msgType";

    //消息所携带的数据类型
    public static final String dataType = "dataType"; //VIDEO、HTML、COURSE、TEACHER

    //消息所携带的数据对应的网络地址
    public static final String internetUrl = "internetUrl";

    //批量删除
    public static final String DELETE_ALL_DISCUSS_MSG_SQL = "delete from " + TB_NAME + " where " + messageType + " = ?";
    /**
     * Ends with = and has no placeholder, so the caller must append the askReplyTime value to get
     * a complete statement.
     */
    public static final String DELETE_A_MSG_SQL = "delete from " + TB_NAME + " where " + askReplyTime + "=";

    //按类型查询消息通知
    public static final String SELECT_BY_TYPE_SQL = "select * from " + TB_NAME + " where " + messageType + " = ? order by " + askReplyTime + "+0 DESC";

    //查询所有消息
    public static final String SELECT_ALL_SQL = "select * from " + TB_NAME + " order by " + askReplyTime + "+0 DESC";

    //消息是否已读
    public static final String READ_YES = "Y";
    /**
     * Text values for the hasRead column rather than a boolean.
     */
    public static final String READ_NO = "N";

    //消息对应教师编号
    public static final String teacherNumber = "teacherNumber";
    //消息对应的教师-年级
    public static final String grade = "grade";
    //消息对应的教师-学科
    public static final String subject = "subject";

    //作业ID
    public static final String homeworkId = "homeworkId";

    //用户AccountID
    public static final String accountId = "accountId";

    /**
     * With askReplyTime as primary key, two messages with the same time cannot be stored as
     * separate rows; if not exists lets the statement run again when the table is already there.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TB_NAME + " ( " + askReplyTime + " varchar primary key," +
            askId + " varchar," + askerNickName + " varchar," + content + " varchar," +
            coursePackageId + " varchar," + messageType + " varchar," + replyerNickName + " varchar," + replyerUserId + " varchar," + title + " varchar," + videoId + " varchar," + replyId + " varchar," +
            messageIconUrl + " varchar," + putAwayTime + " varchar," + soldOutTime + " varchar," + hasRead + " varchar," + msgType + " varchar" + "," + dataType + " varchar" + ","
            + internetUrl + " varchar" + "," + teacherNumber + " varchar" + "," + grade + " varchar" + "," + subject + " varchar" + "," + homeworkId + " varchar" + "," + accountId + " varchar" + ");";
    /**
     * Removes every row but keeps the table and its schema.
     */
    public static final String CLEAR_TABLE_SQL = "delete from " + TB_NAME;
}
