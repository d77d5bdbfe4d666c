package com.gardebex.share.android.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类
 */
public class MessageDBHelper extends SQLiteOpenHelper {
    /**
     * Inner helper created by buildDataBase. insert, clear, the delete methods and getMessages all
     * open the database through it, so buildDataBase must run before them.
     */
    private MessageDBHelper dbHelper;
    private Context context = null;
    /**
     * Reassigned on every insert.
     */
    private ContentValues values = new ContentValues();
    /**
     * Raising this runs onUpgrade, which drops the table and every stored message.
     */
    private static final int VERSION = 4;

    private MessageDBHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    private MessageDBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public MessageDBHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    /**
     * "if not exists" makes this harmless on an existing table, so buildDataBase may call it again
     * after the framework already has.
     */
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table if not exists MessageDB "
                + "( askReplyTime varchar primary key,"
                + "askId varchar,"
                + "askerNickName varchar,"
                + "content varchar,"
                + "coursePackageId varchar,"
                + "messageType varchar,"
                + "replyerNickName varchar,"
                + "replyerUserId varchar,"
                + "title varchar,"
                + "videoId varchar,"
                + "replyId varchar,"
                + "messageIconUrl varchar,"
                + "putAwayTime varchar,"
                + "soldOutTime varchar,"
                + "hasRead varchar,"
                + "msgType varchar,"
                + "dataType varchar,"
                + "internetUrl varchar,"
                + "teacherNumber varchar,"
                + "grade varchar,"
                + "subject varchar,"
                + "homeworkId varchar,"
                + "accountId varchar"
                + ");";
        db.execSQL(sql);
    }

    /**
     * No migration: any version change discards all rows and recreates the empty table. oldVersion
     * and newVersion are ignored.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        final String DROP_TABLE = "DROP TABLE IF EXISTS MessageDB";
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    /**
     * Opens the same "MessageDB" file through a second helper. Opening it lets SQLiteOpenHelper
     * run onCreate or onUpgrade first, then the table is ensured again.
     */
    public void buildDataBase() {

        dbHelper = new MessageDBHelper(context, "MessageDB");
        SQLiteDatabase sdb = dbHelper.getWritableDatabase();
        onCreate(sdb);
    }

    /**
     * Returns 1 when a row was written and 0 for null input or any failure; exceptions are only
     * logged. Since askReplyTime is the primary key, a second message with the same askReplyTime
     * is not stored and yields 0. The database is closed on every path.
     */
    public int insert(Message pMessageItem) {
        SQLiteDatabase sdb = null;
        int count = 0;
        try {
            if (pMessageItem != null) {
                sdb = dbHelper.getWritableDatabase();
                // Ensures the table exists before inserting into it.
                String sql = "create table if not exists MessageDB "
                        + "( askReplyTime varchar primary key,"
                        + "askId varchar,"
                        + "askerNickName varchar,"
                        + "content varchar,"
                        + "coursePackageId varchar,"
                        + "messageType varchar,"
                        + "replyerNickName varchar,"
                        + "replyerUserId varchar,"
                        + "title varchar,"
                        + "videoId varchar,"
                        + "replyId varchar,"
                        + "messageIconUrl varchar,"
                        + "putAwayTime varchar,"
                        + "soldOutTime varchar,"
                        + "hasRead varchar,"
                        + "msgType varchar,"
                        + "dataType varchar,"
                        + "internetUrl varchar,"
                        + "teacherNumber varchar,"
                        + "grade varchar,"
                        + "subject varchar,"
                        + "homeworkId varchar,"
                        + "accountId varchar"
                        + ");";
                sdb.execSQL(sql);
                // A fresh ContentValues, so no column from an earlier insert carries over.
                values = new ContentValues();
                values.clear();
                values.put("askId", pMessageItem.askId);
                values.put("askerNickName", pMessageItem.askerNickName);
                values.put("content", pMessageItem.content);
                values.put("coursePackageId", pMessageItem.coursePackageId);
                String mtype;
                // A missing type is stored as MSG_DISCUSS. This keeps the column a valid enum name
                // for valueOf in getMessages and lets deleteAllDiscussMessage remove the row.
                if (pMessageItem.messageType!=null){
                    mtype = pMessageItem.messageType.name();
                }else{
                    mtype= Message.MessageType.MSG_DISCUSS.name();
                }
                values.put("messageType", mtype);
                values.put("replyerNickName", pMessageItem.replyerNickName);
                values.put("replyerUserId", pMessageItem.replyerUserId);
                values.put("title", pMessageItem.title);
                values.put("videoId", pMessageItem.videoId);
                values.put("replyId", pMessageItem.replyId);
                values.put("askReplyTime", pMessageItem.askReplyTime);
                values.put("putAwayTime", pMessageItem.putAwayTime);

                // A missing soldOutTime is stored as an empty string, not SQL NULL.
                if (null == pMessageItem.soldOutTime){
                    values.put("soldOutTime", "");
                }else{
                    values.put("soldOutTime", pMessageItem.soldOutTime);
                }

                values.put("messageIconUrl", pMessageItem.messageIconUrl);
                // Stored as "Y" or "N"; getMessages treats only "Y" as read.
                values.put("hasRead", pMessageItem.isRead ? "Y" : "N");
                // Stored as decimal text, e.g. 4 becomes "4". getMessages reads it back with
                // Integer.parseInt.
                values.put("msgType", String.valueOf(pMessageItem.msgType));
                values.put("dataType", pMessageItem.dataType);
                values.put("internetUrl", pMessageItem.internetUrl);
                values.put("teacherNumber", pMessageItem.teacherNumber);
                values.put("grade", pMessageItem.grade);
                values.put("subject", pMessageItem.subject);
                values.put("homeworkId", pMessageItem.homeworkId);
                values.put("accountId", pMessageItem.accountId);
                long rowId = sdb.insert("MessageDB", null, values);
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts.
                if (0 < rowId)
                    count += 1;
            }
        } catch (Exception e) {
            L.d(e.toString());
        } finally {
            if (sdb != null) {
                sdb.close();
            }
        }
        return count;
    }

    /**
     * Removes every row of every account but keeps the table. Returns true only if the delete ran.
     */
    public boolean clear() {
        boolean state = false;
        SQLiteDatabase sdb = null;
        try {
            sdb = dbHelper.getWritableDatabase();
            String sql = "delete from MessageDB";
            sdb.execSQL(sql);
            state = true;
        } catch (Exception e) {
            L.d(e.toString());
        } finally {
            if (sdb != null) {
                sdb.close();
            }
        }
        return state;
    }

    /**
     * Also removes rows whose type was null at insert time, since those were stored as
     * MSG_DISCUSS.
     */
    public boolean deleteAllDiscussMessage() {
        boolean state = false;
        SQLiteDatabase sdb = null;
        try {
            sdb = dbHelper.getWritableDatabase();
            String sql = "delete from MessageDB where messageType = ?";
            String args[]={Message.MessageType.MSG_DISCUSS.name()};
            sdb.execSQL(sql,args);
            state = true;
        } catch (Exception e) {
            L.e(e.toString());
        } finally {
            sdb.close();
        }
        return state;
    }

    /**
     * Matches on the primary key, so at most one row is removed.
     */
    public boolean deleteMessage(Message pMessageItem) {
        boolean state = false;
        SQLiteDatabase sdb = null;
        try {
            sdb = dbHelper.getWritableDatabase();
            String sql = "delete from MessageDB where askReplyTime=?";
            sdb.execSQL(sql, new Object[]{pMessageItem.askReplyTime});
            state = true;
        } catch (Exception e) {
            L.d(e.toString());
        } finally {
            sdb.close();
        }
        return state;
    }

    /**
     * Uses this helper's own database rather than dbHelper, so it does not depend on
     * buildDataBase. Returns true only if a row with that askReplyTime existed.
     */
    public boolean setMessageIsRead(Message pMessageItem) {
        boolean state = false;
        SQLiteDatabase sdb = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("hasRead", "Y");
            String[] args = {pMessageItem.askReplyTime};
            int rows = sdb.update("MessageDB", cv, "askReplyTime=?", args);
            if (rows > 0) {
                state = true;
            }
        } catch (Exception e) {
            L.d(e.toString());
        } finally {
            sdb.close();
        }
        return state;
    }

    /**
     * Newest first; a null messageType selects all types. The SQL limit is applied before the
     * account filter below, so fewer than limit messages come back when other accounts' rows are
     * among the newest. An empty table gives an empty list; an exception gives the rows read so
     * far.
     */
    public List<Message> getMessages(int limit, Message.MessageType messageType) {
        SQLiteDatabase sdb = null;
        Cursor cursor = null;
        List<Message> hotList = new ArrayList<Message>();
        try {
            sdb = dbHelper.getWritableDatabase();
            String sql = "create table if not exists MessageDB "
                    + "( askReplyTime varchar primary key,"
                    + "askId varchar,"
                    + "askerNickName varchar,"
                    + "content varchar,coursePackageId varchar,"
                    + "messageType varchar,"
                    + "replyerNickName varchar,"
                    + "replyerUserId varchar,"
                    + "title varchar,"
                    + "videoId varchar,"
                    + "replyId varchar,"
                    + "messageIconUrl varchar,"
                    + "putAwayTime varchar,"
                    + "soldOutTime varchar,"
                    + "hasRead varchar,"
                    + "msgType varchar,"
                    + "dataType varchar,"
                    + "internetUrl varchar,"
                    + "teacherNumber varchar,"
                    + "grade varchar,"
                    + "subject varchar,"
                    +"homeworkId varchar,"
                    +"accountId varchar"
                    + ");";
            sdb.execSQL(sql);
            // Appended as text, e.g. limit 20 gives " limit 20". In SQLite a negative limit means
            // no upper bound.
            String limitStr=" limit " + limit;

            if(messageType==null){
                // "+0" sorts askReplyTime as a number, not text. Descending, "1000" then comes
                // before "900"; as text, "900" would come first.
                cursor = sdb.rawQuery("select * from MessageDB order by askReplyTime+0 DESC"+limitStr, null);
            }else{
                cursor = sdb.rawQuery("select * from MessageDB where messageType = ? order by askReplyTime+0 DESC"+limitStr,new String[]{messageType.name()});
            }

            cursor.moveToFirst();
            if (cursor.getCount() < 1) {
                cursor.close();
                return new ArrayList<>();
            }
            while (!cursor.isAfterLast()) {
                limit--;
                String accountId=cursor.getString(cursor.getColumnIndex("accountId"));
                String userAccount= AppManager.getAccountId(context);
                // messages of another account are skipped; one without an account (as the receiver keeps it) is shown
                if (!TextUtils.isEmpty(accountId) && !accountId.equals(userAccount)) {
                    cursor.moveToNext();
                    continue;
                }
                Message dataBase = new Message();
                dataBase.askId = cursor.getString(cursor.getColumnIndex("askId"));
                dataBase.askerNickName = cursor.getString(cursor.getColumnIndex("askerNickName"));
                dataBase.content = cursor.getString(cursor.getColumnIndex("content"));
                dataBase.coursePackageId = cursor.getString(cursor.getColumnIndex("coursePackageId"));
                // valueOf throws for a name outside MessageType, which ends the loop. insert only
                // ever writes enum names.
                dataBase.messageType = Message.MessageType.valueOf(cursor.getString(cursor.getColumnIndex("messageType")));
                dataBase.replyerNickName = cursor.getString(cursor.getColumnIndex("replyerNickName"));
                dataBase.replyerUserId = cursor.getString(cursor.getColumnIndex("replyerUserId"));
                dataBase.title = cursor.getString(cursor.getColumnIndex("title"));
                dataBase.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
                dataBase.askReplyTime = cursor.getString(cursor.getColumnIndex("askReplyTime"));
                dataBase.messageIconUrl = cursor.getString(cursor.getColumnIndex("messageIconUrl"));
                dataBase.replyId = cursor.getString(cursor.getColumnIndex("replyId"));
                dataBase.putAwayTime = cursor.getString(cursor.getColumnIndex("putAwayTime"));
                dataBase.soldOutTime = cursor.getString(cursor.getColumnIndex("soldOutTime"));
                dataBase.isRead = cursor.getString(cursor.getColumnIndex("hasRead")).equals("Y");
                dataBase.msgType = Integer.parseInt(cursor.getString(cursor.getColumnIndex("msgType")));
                dataBase.dataType = cursor.getString(cursor.getColumnIndex("dataType"));
                dataBase.internetUrl = cursor.getString(cursor.getColumnIndex("internetUrl"));
                dataBase.teacherNumber = cursor.getString(cursor.getColumnIndex("teacherNumber"));
                dataBase.grade = cursor.getString(cursor.getColumnIndex("grade"));
                dataBase.subject = cursor.getString(cursor.getColumnIndex("subject"));
                dataBase.homeworkId = cursor.getString(cursor.getColumnIndex("homeworkId"));
                dataBase.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
                hotList.add(dataBase);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            L.d(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sdb.close();
        }
        return hotList;
    }
}
