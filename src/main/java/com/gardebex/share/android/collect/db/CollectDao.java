/*
 * Reads and writes the saved-question table through one CollectDBHelper. It lists rows as course
 * packages, then units (videos) within a package, then questions within a unit, and pages each
 * list with LIMIT/OFFSET. Each read opens the database, runs its query and closes the cursor and
 * database in finally. Reads report failure with null or -1 instead of throwing. The list reads
 * fill per-item counts by calling the count methods after their cursor loop. Writes first make
 * sure the database directory exists. The batch insert deletes and re-inserts each question, with
 * the inserts running in one transaction.
 */
package com.gardebex.share.android.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.collect.bean.CollectCourse;
import com.gardebex.share.android.collect.bean.CollectQuestion;
import com.gardebex.share.android.collect.bean.CollectVideo;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 可以在该对象中进行数据的增删改查.
 */
public class CollectDao{

	/**
	 * Directory that holds the per-user database file. getInstance creates it, and checkDBPath
	 * creates it again before writes if it is missing.
	 */
	private static final String DB_PATH = AppConstant.COLLECT_DB_PATH;

	/**获取CollectDao实例<br/>
	 * @param context context
	 * @return 如果sd卡不可用，返回null
	 */
	public static CollectDao getInstance(Context context){
        // Each call makes a new CollectDao and a new helper. The directory is created even when
        // the card check then fails and null is returned, so callers must check for null.
        File dbPathFile = new File(DB_PATH);
        if(!dbPathFile.exists()){
            dbPathFile.mkdirs();
        }
        if(SDCardTool.isInternalSdCardWritable()) {
            return new CollectDao(context);
        } else{
            return null;
        }
	}

	/**获取按照学科排序的sql语句*/
	public static final String ORDER_BY_SUBJECT_SQL = " order by case subject " +
			"when '语文' then 0 " +
			"when '数学' then 1 " +
			"when '英语' then 2 " +
			"when '物理' then 3 " +
			"when '化学' then 4 " +
			"when '生物' then 5 " +
			"when '政治' then 6 " +
			"when '历史' then 7 " +
			"when '地理' then 8 " +
			"else 9 end," + CollectDBHelper.KEY_COURSEPACKAGE_ID + " asc ";

	/**
	 * Columns for the package list. Because rows are grouped by package id, SQLite takes the name,
	 * cover, subject and hasDiscuss from one row of each group. These fields must therefore agree
	 * across a package's rows.
	 */
	private static final String CollectCoursePackageInfo = CollectDBHelper.KEY_COURSEPACKAGE_ID + ","
			+ CollectDBHelper.KEY_COURSEPACKAGE_NAME + ","
			+ CollectDBHelper.KEY_COURSEPACKAGE_COVER_URL + ","
			+ CollectDBHelper.KEY_SUBJECT + ","
			+ CollectDBHelper.KEY_HAS_DISCUSS;

	/**
	 * Columns for the unit list. With GROUP BY videoId, both names come from one row of each unit.
	 */
	private static final String CollectVideoInfo = CollectDBHelper.KEY_VIDEO_ID + ","
			+ CollectDBHelper.KEY_VIDEO_REAL_NAME + ","
			+ CollectDBHelper.KEY_VIDEO_NAME;

	/**
	 * Every column getCollectQuestionsList reads by name must be listed here. A missing one makes
	 * getColumnIndex return -1, and that read then fails into the null path.
	 */
	private static final String CollectQuestionInfo = CollectDBHelper.KEY_QUESTION_ID + ","
			+ CollectDBHelper.KEY_QUESTION_DIFFICULTY + ","
			+ CollectDBHelper.KEY_QUESTION_HTML + ","
			+ CollectDBHelper.KEY_QUESTION_RIGHT_ANSWER + ","
			+ CollectDBHelper.KEY_QUESTION_TYPE + ","
			+ CollectDBHelper.KEY_QUESTION_USER_ANSWER + ","
			+ CollectDBHelper.KEY_COLLECT_TIME + ","
			+ CollectDBHelper.KEY_PUTAWAY_TIME + ","
			+ CollectDBHelper.KEY_SOLDOUT_TIME + ","
			+ CollectDBHelper.KEY_HAS_DISCUSS + ","
			+ CollectDBHelper.KEY_IS_RIGHT + ","
			+ CollectDBHelper.KEY_COLLECT_TYPE;

	/**
	 * The single source of database handles. Each method gets its handle here and, when it opened
	 * one itself, closes it before returning.
	 */
	private CollectDBHelper dbHelper;

	/**
	 * Private, so instances come only from getInstance after its directory and card checks.
	 */
	private CollectDao(Context context) {
		dbHelper = new CollectDBHelper(context, DB_PATH);
	}
	
	/**获取课包列表<br/>
	 * 	使用条件：先要知道当前页码，然后指定每页记录的个数<br/>
	 * @param pageSize 每页记录的个数
	 * @param pageIndex 页码从0开始
	 * @return 返回得到的课包列表,异常时返回null
	 */
	public List<CollectCourse> getCollectCourseList(int pageSize, int pageIndex){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		// One row per package, ordered by the subject ranking and then by package id. Paging
		// example: pageSize 20 and pageIndex 2 give LIMIT 20 OFFSET 40, which is packages 41 to
		// 60. pageSize 0 returns nothing, and a negative offset is treated by SQLite as 0.
		String sql = "SELECT "+CollectCoursePackageInfo+" FROM "+CollectDBHelper.TABLE_NAME
				+ " GROUP BY "+CollectDBHelper.KEY_COURSEPACKAGE_ID + ORDER_BY_SUBJECT_SQL
				+ " LIMIT "+String.valueOf(pageSize)
				+ " OFFSET "+String.valueOf(pageSize * pageIndex );

		List<CollectCourse> ccList = new ArrayList<>();
		CollectCourse cc;
		try {
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				cc = new CollectCourse();
				cc.coursePackageId = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_COURSEPACKAGE_ID));
				cc.coursePackageName = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_COURSEPACKAGE_NAME));
				cc.coursePackageCoverUrl = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_COURSEPACKAGE_COVER_URL));
				cc.coursePackageSubject = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_SUBJECT));
				cc.hasDiscuss = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_HAS_DISCUSS));
				ccList.add(cc);
			}
			// Counts are filled after the cursor loop. Each count runs its own query and opens and
			// closes the database, so a page of N packages costs N extra queries. A count of -1
			// means that query failed.
			for(CollectCourse tempCC : ccList){
				tempCC.exerciseCount = getCollectCountOfCoursePackage(tempCC.coursePackageId);
			}
		} catch (Exception e) {
			L.e(e.toString());
			// A failure on any row discards the whole page. finally still closes the cursor and
			// database before null is returned.
			return null;//异常时返回null
		} finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return ccList;
	}
	
	/**获取课包中的收藏习题/问题数<br/>
	 * @param coursePackageId 课包ID
	 * @return 条目的个数,异常时返回-1
	 */
	public int getCollectCountOfCoursePackage(int coursePackageId){
		// Counts rows, not distinct videos or questions. The single selected column only shapes
		// the query, and getCount returns how many rows carry this package id.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try{
			cursor = db.query(CollectDBHelper.TABLE_NAME, 
					new String[]{CollectDBHelper.KEY_VIDEO_ID},
					CollectDBHelper.KEY_COURSEPACKAGE_ID+"=?",
					new String[]{String.valueOf(coursePackageId)},
					null, null, null);
			return cursor.getCount();
		} catch (Exception e) {
			L.e(e.toString());
			return -1;//返回-1代表异常
		} finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
	}
	
	/**获取课包下的单元列表<br/>
	 * 	使用条件：先要知道当前页码，然后指定每页记录的个数<br/>
	 * @param coursePackageId 课包ID
	 * @param pageSize 每页记录的个数
	 * @param pageIndex 页码从0开始
	 * @return 返回得到的单元列表，异常时返回null
	 */
	public List<CollectVideo> getCollectVideoList(int coursePackageId, int pageSize, int pageIndex){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The package id is bound as a parameter. The page numbers are joined into the SQL text,
		// with the same LIMIT/OFFSET arithmetic as the package list.
		String sql = "SELECT "+CollectVideoInfo+
				" FROM "+CollectDBHelper.TABLE_NAME+" WHERE "+CollectDBHelper.KEY_COURSEPACKAGE_ID+"=?" +
				" GROUP BY " + CollectDBHelper.KEY_VIDEO_ID +
				" ORDER BY " + CollectDBHelper.KEY_VIDEO_ID +
				" LIMIT "+String.valueOf(pageSize)+" OFFSET " + String.valueOf(pageSize * pageIndex );
		Cursor cursor = null;
		List<CollectVideo> cvList = new ArrayList<>();
		CollectVideo cv;
		try {
			cursor = db.rawQuery(sql, new String[]{String.valueOf(coursePackageId)});
			while (cursor.moveToNext()) {
				cv = new CollectVideo();
				cv.videoId = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_VIDEO_ID));
				cv.videoName = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_VIDEO_NAME));
				cv.videoRealName = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_VIDEO_REAL_NAME));
				cvList.add(cv);
			}
			for(CollectVideo tempCV : cvList){
				// The package id is passed along, so a video id that appears under two packages is
				// counted once per package.
				tempCV.count = getCollectCountOfVideo(coursePackageId, tempCV.videoId);
			}
		} catch (Exception e) {
			L.e(e.toString());
			return null;
		} finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return cvList;
	}
	
	/**获取单元中的收藏习题/问题数<br/>
	 * @param coursePackageId 课包ID
	 * @param videoId 视频ID
	 * @return 条目的个数,异常时返回-1
	 */
	public int getCollectCountOfVideo(int coursePackageId, int videoId){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try{
			// Counts rows matching both ids, so a question stored twice counts twice.
			cursor = db.query(CollectDBHelper.TABLE_NAME, 
					new String[]{CollectDBHelper.KEY_QUESTION_ID},
					CollectDBHelper.KEY_COURSEPACKAGE_ID+"=? AND "+CollectDBHelper.KEY_VIDEO_ID+"=?",
					new String[]{String.valueOf(coursePackageId), String.valueOf(videoId)},
					null, null, null);
			return cursor.getCount();
		} catch (Exception e) {
			L.e(e.toString());
			return -1;//返回-1代表异常
		} finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
	}
	
	/**获取收藏习题/问题列表<br/>
	 * 使用条件：先要知道当前页码，然后指定每页记录的个数<br/>
	 * @param coursePackageId 课包ID
	 * @param videoId 视频ID
	 * @param pageSize 每页记录的个数
	 * @param pageIndex 页码从0开始
	 * @return 返回得到的习题/问题列表，异常时返回null
	 */
	public List<CollectQuestion> getCollectQuestionsList(int coursePackageId, int videoId, int pageSize, int pageIndex){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String tableName = CollectDBHelper.TABLE_NAME;
		// collectTime is a text column. Newest-first order therefore matches time order only when
		// the stored strings sort the same way as the times they hold.
		String sql = "SELECT "+CollectQuestionInfo+" FROM "+tableName+" WHERE "
				+CollectDBHelper.KEY_COURSEPACKAGE_ID+"=? AND "
				+CollectDBHelper.KEY_VIDEO_ID+"=?"
				+ " ORDER BY " + CollectDBHelper.KEY_COLLECT_TIME + " DESC " // 按照收藏时间倒序排列
				+ " LIMIT "+String.valueOf(pageSize)+" OFFSET "+String.valueOf(pageSize * pageIndex);
		Cursor cursor = null;
		List<CollectQuestion> qList = new ArrayList<>();
		CollectQuestion question;
		try {
			cursor = db.rawQuery(sql, new String[]{String.valueOf(coursePackageId), String.valueOf(videoId)});
			while (cursor.moveToNext()) {
				question = new CollectQuestion();
				question.questionId = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_QUESTION_ID));
				question.createTime = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_COLLECT_TIME));
				question.isRight = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_IS_RIGHT));
				question.difficulty = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_QUESTION_DIFFICULTY));
				question.content = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_QUESTION_HTML));
				question.questionType = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_QUESTION_TYPE));
				question.result = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_QUESTION_USER_ANSWER));
				question.answer = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_QUESTION_RIGHT_ANSWER));
				question.putAwayTime = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_PUTAWAY_TIME));
				question.soldOutTime = cursor.getString(cursor.getColumnIndex(CollectDBHelper.KEY_SOLDOUT_TIME));
				question.hasDiscuss = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_HAS_DISCUSS));
				question.collectType = cursor.getInt(cursor.getColumnIndex(CollectDBHelper.KEY_COLLECT_TYPE));
				question.hasCollect = true;//数据库中的条目肯定收藏了
				qList.add(question);
			}
		} catch (Exception e) {
			L.e(e.toString());
			return null;
		} finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		
		
		return qList;
	}
	
	
	/**以事务的方式插入多条收藏信息<br/>
	 * @param cqList 收藏信息的列表
	 * @return 返回操作是否成功，异常时返回false
	 */
	public boolean insertListCollectQuestion(List<CollectQuestion> cqList){
        // Stays false when the directory check fails, when any delete or insert fails, or when an
        // exception occurs (such as a null list). An empty list commits an empty transaction and
        // returns true.
        boolean result = false; //操作结果
		if(checkDBPath()){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Inserts go through this db inside the transaction. An early return below still runs
			// finally, where endTransaction without setTransactionSuccessful rolls back every
			// insert of the batch.
			db.beginTransaction();
			try {
                for (CollectQuestion cq : cqList) {
                    if (!deleteCollectQuestion(cq)) { //实体删除失败，不提交事务
                        return false;
                    }
                    if (!insertOneCollectQuestion(db, cq)) { //数据库插入失败，不提交事务
                        return false;
                    }
                }
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
				L.e(e.toString());
			} finally {
                db.endTransaction();
                db.close();
			}
		}
		return result;
	}

	/**插入一条收藏信息，没有事务<br/>
	 * @param cq value仅由各属性构成
	 * @return 返回操作是否成功
	 */
	public boolean insertOneCollectQuestion(SQLiteDatabase db, CollectQuestion cq){
        // Field mapping: answer becomes the right answer, result the user answer, content the
        // question HTML and createTime the collect time.
        return insertOneCollectQuestion(db, cq.coursePackageId, cq.coursePackageName, cq.coursePackageCoverURL,
                cq.videoId, cq.videoName, cq.questionId, cq.questionType, cq.answer, cq.result, cq.difficulty,
                cq.createTime, cq.isRight, cq.subject, cq.content, cq.putAwayTime, cq.soldOutTime, cq.videoRealName,
                cq.hasDiscuss, cq.collectType);
	}

	/**插入一条收藏信息，没有事务<br/>
	 * @return 返回操作是否成功
	 */
	public boolean insertOneCollectQuestion(SQLiteDatabase db,
											int coursePackageId,
											String coursePackageName,
											String coursePackageCoverURL,
											int videoId,
											String videoName,
											int questionId,
											int questionType,
											String questionRightAnswer,
											String questionUserAnswer,
											int questionDifficulty,
											String createTime,
											int isRight,
											String subject,
											String questionHtml,
                                            String putAwayTime,
                                            String soldOutTime,
                                            String videoRealName,
                                            int hasDiscuss,
                                            int collectType){
		// With a null db this method opens and closes its own database. With a given db, as from
		// the batch insert, closing and any transaction stay with the caller.
		boolean result = false;
		if(checkDBPath()){
			ContentValues cv = makeCollectQuestionContentValues(coursePackageId,
					coursePackageName,
					coursePackageCoverURL,
					videoId,
					videoName,
					questionId,
					questionType,
					questionRightAnswer,
					questionUserAnswer,
					questionDifficulty,
					createTime,
					isRight,
					subject,
					questionHtml,
                    putAwayTime,
                    soldOutTime,
                    videoRealName,
                    hasDiscuss,
                    collectType);
			boolean isNeedCloseDB = false;//是否需要自行关闭db
			if(db == null){//没传db,需要自行关闭db
				db = dbHelper.getWritableDatabase();
				isNeedCloseDB = true;
			}
			try{
				// insert reports SQL errors by returning -1 rather than throwing. The empty
				// nullColumnHack would only matter for empty ContentValues, and here all 19 data
				// columns are always put.
				long id = db.insert(CollectDBHelper.TABLE_NAME, "", cv);
				if(id != -1){//-1id代表insert异常
					result = true;
				}
			} catch (Exception e) {
				L.e(e.toString());
			} finally{
				if(isNeedCloseDB){
					db.close();
				}
			}
		}
		return result;
	}

	/**
	 * Same field mapping as insertOneCollectQuestion(db, cq), for callers that need the values
	 * without inserting.
	 */
	public ContentValues makeCollectQuestionContentValues(CollectQuestion cq){
        return makeCollectQuestionContentValues(cq.coursePackageId, cq.coursePackageName, cq.coursePackageCoverURL,
                cq.videoId, cq.videoName, cq.questionId, cq.questionType, cq.answer, cq.result, cq.difficulty,
                cq.createTime, cq.isRight, cq.subject, cq.content, cq.putAwayTime, cq.soldOutTime, cq.videoRealName,
                cq.hasDiscuss, cq.collectType);
	}

	/**生产收藏信息对应的contentValues<br/>
	 * @return 返回生成的ContentValues
	 */
	public ContentValues makeCollectQuestionContentValues(int coursePackageId,
														   String coursePackageName,
														   String coursePackageCoverURL,
														   int videoId,
														   String videoName,
														   int questionId,
														   int questionType,
														   String questionRightAnswer,
														   String questionUserAnswer,
														   int questionDifficulty,
														   String createTime,
														   int isRight,
														   String subject,
														   String questionHtml,
                                                           String putAwayTime,
                                                           String soldOutTime,
                                                           String videoRealName,
                                                           int hasDiscuss,
                                                           int collectType){
        // Null strings become SQL NULL. collectIdQ is left out, so SQLite assigns it on insert.
        ContentValues cv = new ContentValues();
        cv.put(CollectDBHelper.KEY_COURSEPACKAGE_ID, coursePackageId);
        cv.put(CollectDBHelper.KEY_COURSEPACKAGE_NAME, coursePackageName);
        cv.put(CollectDBHelper.KEY_COURSEPACKAGE_COVER_URL, coursePackageCoverURL);
        cv.put(CollectDBHelper.KEY_VIDEO_ID, videoId);
        cv.put(CollectDBHelper.KEY_VIDEO_NAME, videoName);
        cv.put(CollectDBHelper.KEY_QUESTION_ID, questionId);
        cv.put(CollectDBHelper.KEY_QUESTION_TYPE, questionType);
        cv.put(CollectDBHelper.KEY_QUESTION_RIGHT_ANSWER, questionRightAnswer);
        cv.put(CollectDBHelper.KEY_QUESTION_USER_ANSWER, questionUserAnswer);
        cv.put(CollectDBHelper.KEY_QUESTION_DIFFICULTY, questionDifficulty);
        cv.put(CollectDBHelper.KEY_COLLECT_TIME, createTime);
        cv.put(CollectDBHelper.KEY_IS_RIGHT, isRight);
        cv.put(CollectDBHelper.KEY_SUBJECT, subject);
        cv.put(CollectDBHelper.KEY_QUESTION_HTML, questionHtml);
        cv.put(CollectDBHelper.KEY_PUTAWAY_TIME, putAwayTime);
        cv.put(CollectDBHelper.KEY_SOLDOUT_TIME, soldOutTime);
        cv.put(CollectDBHelper.KEY_VIDEO_REAL_NAME, videoRealName);
        cv.put(CollectDBHelper.KEY_HAS_DISCUSS, hasDiscuss);
        cv.put(CollectDBHelper.KEY_COLLECT_TYPE, collectType);
        return cv;
	}
	
	/**以事务的方式删除多条收藏信息<br/>
	 * @param coursePackageIds 课包的IDs
	 * @return 返回操作是否成功，异常时返回false
	 */
	public boolean deleteCollectQuestion(List<Integer> coursePackageIds){
		// Deletes every row of each listed package in one transaction. Ids that match nothing are
		// not errors, and an empty list returns true. An exception, such as from a null list,
		// rolls back all deletes and returns false.
		boolean result = true;//操作结果
		if(!checkDBPath()){
			result = false;
		} else{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				for(int delCourseId : coursePackageIds){
					db.delete(CollectDBHelper.TABLE_NAME, CollectDBHelper.KEY_COURSEPACKAGE_ID+"=?",
							new String[]{String.valueOf(delCourseId)});					
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				L.e(e.toString());
				result = false;
			} finally{
				db.endTransaction();//不设置事物成功的话，会自动回滚
				db.close();
			}
		}
		return result;
	}
	
	/**删除某条题目(问题)<br/>
	 * @param collectQuestion 要删除的收藏题目
	 * @return 返回操作是否成功
	 */
	public boolean deleteCollectQuestion(CollectQuestion collectQuestion){
        // Only the three ids are used, so other fields of the object do not affect which rows are
        // removed.
        return deleteCollectQuestion(collectQuestion.coursePackageId, collectQuestion.videoId, collectQuestion.questionId);
	}

    /**删除某条题目(问题)<br/>
     * @param coursePackageId 课包ID
     * @param videoId 视频ID
     * @param questionId 题目ID
     * @return 返回操作是否成功
     */
    public boolean deleteCollectQuestion(int coursePackageId, int videoId, int questionId){
        // Returns true whenever delete does not throw, even if no row matched. The database is
        // left open here.
        boolean result = false;
        if(checkDBPath()){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.delete(CollectDBHelper.TABLE_NAME, CollectDBHelper.KEY_COURSEPACKAGE_ID+"=? AND "
                                +CollectDBHelper.KEY_VIDEO_ID+"=? AND "
                                +CollectDBHelper.KEY_QUESTION_ID+"=?",
                        new String[]{String.valueOf(coursePackageId),
                                String.valueOf(videoId),
                                String.valueOf(questionId)});
                result = true;
            }catch (Exception e){
                L.e(e.toString());
            }
        }
        return result;
    }
	
	/**
	 * Returns true if the directory exists or mkdirs just created it, and false only when creation
	 * fails. It does not check the card state; only getInstance does that.
	 */
	public boolean checkDBPath(){
		File dbPath = new File(DB_PATH);
		if(!dbPath.exists()){
			boolean result = dbPath.mkdirs();
			return result;
		} else {
			return true;
		}
	}
}
