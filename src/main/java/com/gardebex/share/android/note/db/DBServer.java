/*
 * Keeps a user's notes in one SQLite table and serves the queries that note screens and note
 * syncing need. The constructor picks the database file once, either the internal "note.db" or the
 * SD-card path, and every later call goes through the NoteDBHelper built on that name. Most
 * methods open a database handle, run one or a few statements, and close it before returning, so
 * no connection is held between calls. Sync state lives in text columns holding "true"/"false"
 * (uploadFlag, textFlag, imgFlag, deleteFlag, downloadFlag, localNoteFlag), and the select, update
 * and delete conditions compare against those exact strings. A note is keyed locally by userId
 * plus localtionTime until the server's noteId is written back by setUpLoadFinish.
 */
package com.gardebex.share.android.note.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.note.course.CourseNoteListInfo;
import com.gardebex.share.android.note.course.VideoNoteListInfo;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.subject.SubjectNoteItem;
import com.gardebex.share.android.note.subject.SubjectNoteListInfo;
import com.gardebex.share.android.note.util.NoteDbUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBServer {

	/**
	 * Every statement in the class targets this one table; the SQL strings below splice it in by
	 * concatenation.
	 */
	private final static String TABLE_NAME = "note_table";
	/**
	 * Spliced verbatim between "select" and "from" in getSubjectNoteList, so each name must match
	 * a real column and the commas must stay valid SQL.
	 */
	private final static String NOTECOURSE_INFO = " coursePackageCoverUrl,coursePackageId,coursePackageName," +
			"coursePackageSubject,putAwayTime,soldOutTime,isDelete,hasDiscuss ";
	/**
	 * Projection used by getNoteList; any column that method reads with getColumnIndex must appear
	 * here, otherwise getColumnIndex yields -1 and the getString call on that index fails.
	 */
	private final static String[] NOTE_INFO = {
		"isDelete", 
		"createTime", 
		"content", 
		"coursePackageCoverUrl",
		"coursePackageId",
		"coursePackageName",
		"coursePackageSubject",
		"createTime", 
		"imgUrl", 
		"machineId", 
		"module", 
		"noteId", 
		"putAwayTime", 
		"soldOutTime", 
		"userId", 
		"userName", 
		"userAlias",
		"headPortrait",
		"school",
		"videoId",
		"videoName",
		"videoRealName", 
		"videoPlayPoint",
		"localImgName",
		"localtionTime", 
		"uploadFlag", 
		"downloadFlag", 
		"imgFlag",
		"textFlag",
		"deleteFlag", 
		"localNoteFlag", 
		"isShare",
		"hasDiscuss", 
		"praiseNumber",
		"reprintNumber"
	};
	/**
	 * Set only in the constructor and reused by deleteDatabase, so both always refer to the same
	 * file.
	 */
	private String mDbName;

	/**
	 * Sole source of database handles; each method asks it for a readable or writable database and
	 * closes that handle itself.
	 */
	private NoteDBHelper dbHelper;
	/**
	 * Kept only so deleteDatabase can call Context.deleteDatabase later.
	 */
	private Context ctx;

	public DBServer(Context ct){
		this.ctx = ct;
		// Default when no other rule applies: a fresh internal database named "note.db".
		mDbName = "note.db";
		// 手机内存中已有数据库时继续使用
		if(!ctx.getDatabasePath("note.db").exists()){
			// 手机内存中没有笔记数据库,判断是否可以在sd卡上创建数据库
			if(NoteDbUtil.isCanCreateNoteDb()){
				// SQLite cannot create a database file inside a missing directory, so the SD
				// folder is created before the SD name is chosen.
				File p = new File(AppConstant.NOTE_DA_PATH);
				if(!p.exists()){
					p.mkdirs();
				}
				// Example: no internal note.db and isCanCreateNoteDb() true gives SD_DB_NAME, even
				// if the SD file does not exist yet.
				mDbName = NoteDbUtil.SD_DB_NAME;
			}
			else{
				// 查看是否在sd卡存在数据库,存在赋值给mDbName
				File f = new File(NoteDbUtil.SD_DB_NAME);
				if(f.exists()){
					// Reached only when an SD database cannot be created; an SD file left from
					// earlier is still reused, otherwise mDbName stays "note.db".
					mDbName = NoteDbUtil.SD_DB_NAME;
				}
			}
		}
		// The helper is bound to whichever name won above; changing mDbName afterwards would not
		// move the helper.
		dbHelper = new NoteDBHelper(ct,mDbName);
	}

	//	新建单个笔记
	public void addNewNote(NoteListGetInfo data, String uploadFlag){
		// Every nullable text field below is stored as "" rather than NULL, so later "column=?"
		// selections with "" can match these rows.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		if(data.getCreateTime()!=null){
			cv.put("createTime", data.getCreateTime());
		}else{
			cv.put("createTime", "");
		}

		if(data.getContent()!=null){

			cv.put("content", data.getContent());
		}else{
			cv.put("content", "");
		}
		if(data.getCoursePackageCoverUrl()!=null){

			cv.put("coursePackageCoverUrl", data.getCoursePackageCoverUrl());
		}else{
			cv.put("coursePackageCoverUrl", "");
		}
		if(data.getCoursePackageId()!=null){

			cv.put("coursePackageId", data.getCoursePackageId());
		}else{
			cv.put("coursePackageId", "");
		}
		if(data.getCoursePackageName()!=null){

			cv.put("coursePackageName", data.getCoursePackageName());
		}else{
			cv.put("coursePackageName", "");
		}
		if(data.getCoursePackageSubject()!=null){

			cv.put("coursePackageSubject", data.getCoursePackageSubject());
		}else{
			cv.put("coursePackageSubject", "");
		}
		if(data.getImgUrl()!=null){

			cv.put("imgUrl", data.getImgUrl());
		}else{
			cv.put("imgUrl", "");
		}
		if(data.getNoteId()!=null){

			cv.put("noteId", data.getNoteId());
		}else{
			cv.put("noteId", "");
		}
		if(data.getPutAwayTime()!=null){

			cv.put("putAwayTime", data.getPutAwayTime());
		}else{
			cv.put("putAwayTime", "");
		}
		if(data.getSoldOutTime()!=null){

			cv.put("soldOutTime", data.getSoldOutTime());
		}else{
			cv.put("soldOutTime", "");
		}
		if(data.getUserId()!=null){
			cv.put("userId", data.getUserId());
		}else{
			cv.put("userId", "");
		}
		if(data.getUserName()!=null){

			cv.put("userName", data.getUserName());
		}else{
			cv.put("userName", "");
		}
		// getUserInfoVo() is dereferenced without a null check, so the caller must supply a note
		// with user info attached.
		if(data.getUserInfoVo().userAlias!=null){

			cv.put("userAlias", data.getUserInfoVo().userAlias);
		}else{
			cv.put("userAlias", "");
		}
		if(data.getUserInfoVo().headPortrait!=null){
			cv.put("headPortrait", data.getUserInfoVo().headPortrait);
		}else{
			cv.put("headPortrait", "");
		}
		if(data.getUserInfoVo().school!=null){

			cv.put("school", data.getUserInfoVo().school);
		}else{
			cv.put("school", "");
		}
		if(data.getVideoId()!=null){
			cv.put("videoId", data.getVideoId());
		}else{
			cv.put("videoId", "");
		}
		if(data.getVideoName()!=null){
			cv.put("videoName", data.getVideoName());
		}else{
			cv.put("videoName", "");
		}
		if(data.getVideoRealName()!=null){

			cv.put("videoRealName", data.getVideoRealName());
		}else{
			cv.put("videoRealName", "");
		}
		if(data.getVideoPlayPoint()!=null){

			cv.put("videoPlayPoint", data.getVideoPlayPoint());
		}else{
			cv.put("videoPlayPoint", "");
		}
		if(data.getModule()!=null){
			cv.put("module", data.getModule());
		}else{
			cv.put("module", "");
		}
		if(data.getMachineId()!=null){

			cv.put("machineId", data.getMachineId());
		}else{
			cv.put("machineId", "");
		}
		if(data.getLocalImgName()!=null){

			cv.put("localImgName", data.getLocalImgName());
		}else{
			cv.put("localImgName", "");
		}
		// localtionTime is the local key that updateLocalNote, setUpLoadFinish, editNote,
		// setDeleteFlag and deleteImage match on; when absent, the current time in milliseconds
		// becomes that key.
		if(data.getLocaltionTime()!=null){

			cv.put("localtionTime", data.getLocaltionTime());
		}else{
			cv.put("localtionTime", String.valueOf(System.currentTimeMillis()));
		}
		if(data.getDownloadFlag()!=null){

			cv.put("downloadFlag", data.getDownloadFlag());
		}else{
			// A new note starts as not downloaded, and isDownLoad reports false for it until an
			// update stores "true".
			cv.put("downloadFlag", "false");
		}
		if(data.getIsShare()!=null){

			cv.put("isShare", data.getIsShare());
		}else{
			cv.put("isShare", "0");
		}
		if(data.getHasDiscuss() != null){
			cv.put("hasDiscuss", data.getHasDiscuss());
		}else{
			cv.put("hasDiscuss","false");
		}
		// Counters start at "0" and the note starts not deleted, with no pending image or text
		// edits; localNoteFlag "true" marks it as written on this device.
		cv.put("praiseNumber", "0");
		cv.put("reprintNumber", "0");
		cv.put("isDelete", "0");
		// The caller decides the upload state; "false" makes the row appear in
		// getNoteListByUploadFlag, while "true" leaves it out.
		cv.put("uploadFlag", uploadFlag);
		cv.put("imgFlag", "false");
		cv.put("textFlag", "false");
		cv.put("deleteFlag", "false");
		cv.put("localNoteFlag", "true");
		db.insert(TABLE_NAME, null, cv);
		db.close();
	}

	//	转载/分享/保存 笔记
	public void addReprintNote(NoteListGetInfo data){
		// Same column set as addNewNote, but the row is stored as already on the server:
		// uploadFlag "true" and localNoteFlag "false" are fixed below.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		if(data.getContent()!=null){

			cv.put("content", data.getContent());
		}else{
			cv.put("content", "");
		}
		if(data.getCoursePackageCoverUrl()!=null){

			cv.put("coursePackageCoverUrl", data.getCoursePackageCoverUrl());
		}else{
			cv.put("coursePackageCoverUrl", "");
		}
		if(data.getCoursePackageId()!=null){

			cv.put("coursePackageId", data.getCoursePackageId());
		}else{
			cv.put("coursePackageId", "");
		}
		if(data.getCoursePackageName()!=null){

			cv.put("coursePackageName", data.getCoursePackageName());
		}else{
			cv.put("coursePackageName", "");
		}
		if(data.getCoursePackageSubject()!=null){

			cv.put("coursePackageSubject", data.getCoursePackageSubject());
		}else{
			cv.put("coursePackageSubject", "");
		}
		if(data.getNoteId()!=null){

			cv.put("noteId", data.getNoteId());
		}else{
			cv.put("noteId", "");
		}
		if(data.getPutAwayTime()!=null){

			cv.put("putAwayTime", data.getPutAwayTime());
		}else{
			cv.put("putAwayTime", "");
		}
		if(data.getSoldOutTime()!=null){

			cv.put("soldOutTime", data.getSoldOutTime());
		}else{
			cv.put("soldOutTime", "");
		}
		if(data.getUserId()!=null){

			cv.put("userId", data.getUserId());
		}else{
			cv.put("userId", "");
		}
		if(data.getUserName()!=null){

			cv.put("userName", data.getUserName());
		}else{
			cv.put("userName", "");
		}
		if(data.getUserInfoVo().userAlias!=null){

			cv.put("userAlias", data.getUserInfoVo().userAlias);
		}else{
			cv.put("userAlias", "");
		}
		if(data.getUserInfoVo().headPortrait!=null){
			cv.put("headPortrait", data.getUserInfoVo().headPortrait);
		}else{
			cv.put("headPortrait", "");
		}
		if(data.getUserInfoVo().school!=null){

			cv.put("school", data.getUserInfoVo().school);
		}else{
			cv.put("school", "");
		}
		if(data.getVideoId()!=null){

			cv.put("videoId", data.getVideoId());
		}else{
			cv.put("videoId", "");
		}
		if(data.getVideoName()!=null){

			cv.put("videoName", data.getVideoName());
		}else{
			cv.put("videoName", "");
		}
		if(data.getVideoRealName()!=null){

			cv.put("videoRealName", data.getVideoRealName());
		}else{
			cv.put("videoRealName", "");
		}
		if(data.getVideoPlayPoint()!=null){

			cv.put("videoPlayPoint", data.getVideoPlayPoint());
		}else{
			cv.put("videoPlayPoint", "");
		}
		if(data.getModule()!=null){

			cv.put("module", data.getModule());
		}else{
			cv.put("module", "");
		}
		if(data.getMachineId()!=null){

			cv.put("machineId", data.getMachineId());
		}else{
			cv.put("machineId", "");
		}
		// TextUtils.isEmpty treats null and "" alike, so a note without an image URL also gets an
		// empty local image name, whatever the caller passed.
		if(TextUtils.isEmpty(data.getImgUrl())){
			cv.put("imgUrl", "");
			cv.put("localImgName", "");
		}else{
			cv.put("imgUrl", data.getImgUrl());
			// Unlike the other fields, this value is not null-checked, so a null local image name
			// is stored as SQL NULL.
			cv.put("localImgName", data.getLocalImgName());			
		}

		if(data.getCreateTime()!=null){

			cv.put("createTime", data.getCreateTime());
		}else{
			// createTime falls back to the current milliseconds here, whereas addNewNote stores
			// "".
			cv.put("createTime", String.valueOf(System.currentTimeMillis()));
		}

		if(data.getLocaltionTime()!=null){

			cv.put("localtionTime", data.getLocaltionTime());
		}else{
			cv.put("localtionTime", String.valueOf(System.currentTimeMillis()));
		}
		if(data.getIsShare()!=null){

			cv.put("isShare", data.getIsShare());
		}else{
			cv.put("isShare",  "0");
		}
		if(data.getHasDiscuss() != null){
			cv.put("hasDiscuss", data.getHasDiscuss());
		}else{
			cv.put("hasDiscuss","false");
		}
		cv.put("praiseNumber", "0");
		cv.put("reprintNumber", "0");
		cv.put("isDelete", "0");
		cv.put("downloadFlag", "false");
		cv.put("uploadFlag", "true");
		cv.put("imgFlag", "false");
		cv.put("textFlag", "false");
		cv.put("deleteFlag", "false");
		// With uploadFlag "true" the reprinted row never shows up as an unuploaded note, and
		// setDeleteFlag will soft-delete it rather than remove it.
		cv.put("localNoteFlag", "false");
		db.insert(TABLE_NAME, null, cv);
		db.close();
	}

	// 返回未上传的云记录
	public List<NoteListGetInfo> getNoteListByUploadFlag(String userId, String videoId){
		List<NoteListGetInfo> localNoteList = new ArrayList<NoteListGetInfo>();
		NoteListGetInfo bookCustomizedInfo = null;
		// Returns the user's rows with uploadFlag "false" and deleteFlag "false", optionally for
		// one video.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c;
		// Both null and "" videoId drop the videoId condition, so the result covers every video of
		// the user.
		if (!TextUtils.isEmpty(videoId))
		{
			// The flag arguments are the literal strings "false", matching the text values the
			// insert methods write.
			c = db.query(TABLE_NAME, null, "userId=? and videoId=? and uploadFlag=? and deleteFlag=?", 
					new String[]{userId, videoId, "false"
					, "false"}, null, null, null);
		}
		else
		{
			c = db.query(TABLE_NAME, null, "userId=? and uploadFlag=? and deleteFlag=?", 
					new String[]{userId,"false", "false"}, null, null, null);
		}

		// A null projection selects all columns, so every getColumnIndex lookup below finds its
		// column; userId is copied both into the user info and onto the note.
		while(c.moveToNext()){
			bookCustomizedInfo = new NoteListGetInfo();
			bookCustomizedInfo.getUserInfoVo().userId = c.getString(c.getColumnIndex("userId"));
			bookCustomizedInfo.getUserInfoVo().userAlias = c.getString(c.getColumnIndex("userAlias"));
			bookCustomizedInfo.getUserInfoVo().headPortrait = c.getString(c.getColumnIndex("headPortrait"));
			bookCustomizedInfo.getUserInfoVo().school = c.getString(c.getColumnIndex("school"));
			bookCustomizedInfo.setContent(c.getString(c.getColumnIndex("content")));
			bookCustomizedInfo.setCoursePackageCoverUrl(c.getString(c.getColumnIndex("coursePackageCoverUrl")));
			bookCustomizedInfo.setCoursePackageId(c.getString(c.getColumnIndex("coursePackageId")));
			bookCustomizedInfo.setCoursePackageName(c.getString(c.getColumnIndex("coursePackageName")));
			bookCustomizedInfo.setCoursePackageSubject(c.getString(c.getColumnIndex("coursePackageSubject")));
			bookCustomizedInfo.setCreateTime(c.getString(c.getColumnIndex("createTime")));
			bookCustomizedInfo.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
			bookCustomizedInfo.setMachineId(c.getString(c.getColumnIndex("machineId")));
			bookCustomizedInfo.setModule(c.getString(c.getColumnIndex("module")));
			bookCustomizedInfo.setNoteId(c.getString(c.getColumnIndex("noteId")));
			bookCustomizedInfo.setPutAwayTime(c.getString(c.getColumnIndex("putAwayTime")));
			bookCustomizedInfo.setSoldOutTime(c.getString(c.getColumnIndex("soldOutTime")));
			bookCustomizedInfo.setUserId(c.getString(c.getColumnIndex("userId")));
			bookCustomizedInfo.setUserName(c.getString(c.getColumnIndex("userName")));
			bookCustomizedInfo.setVideoId(c.getString(c.getColumnIndex("videoId")));
			bookCustomizedInfo.setVideoName(c.getString(c.getColumnIndex("videoName")));
			bookCustomizedInfo.setVideoRealName(c.getString(c.getColumnIndex("videoRealName")));
			bookCustomizedInfo.setVideoPlayPoint(c.getString(c.getColumnIndex("videoPlayPoint")));
			bookCustomizedInfo.setLocalImgName(c.getString(c.getColumnIndex("localImgName")));
			bookCustomizedInfo.setLocaltionTime(c.getString(c.getColumnIndex("localtionTime")));
			bookCustomizedInfo.setUploadFlag(c.getString(c.getColumnIndex("uploadFlag")));
			bookCustomizedInfo.setDownloadFlag(c.getString(c.getColumnIndex("downloadFlag")));
			bookCustomizedInfo.setImgFlag(c.getString(c.getColumnIndex("imgFlag")));
			bookCustomizedInfo.setTextFlag(c.getString(c.getColumnIndex("textFlag")));
			bookCustomizedInfo.setDeleteFlag(c.getString(c.getColumnIndex("deleteFlag")));
			bookCustomizedInfo.setLocalNoteFlag(c.getString(c.getColumnIndex("localNoteFlag")));
			bookCustomizedInfo.setIsDelete(c.getString(c.getColumnIndex("isDelete")));
			bookCustomizedInfo.setIsShare(c.getString(c.getColumnIndex("isShare")));
			bookCustomizedInfo.setHasDiscuss(c.getString(c.getColumnIndex("hasDiscuss")));
			bookCustomizedInfo.setPraiseNumber(c.getString(c.getColumnIndex("praiseNumber")));
			bookCustomizedInfo.setReprintNumber(c.getString(c.getColumnIndex("reprintNumber")));
			localNoteList.add(bookCustomizedInfo);
		}
		c.close();
		db.close();
		return localNoteList;
	}

	/*
	 * 返回未上传的文字记录（只用于上传文字）
	 */
	public List<NoteListGetInfo> getNoteListByTextFlag(String userId, String videoId){
		List<NoteListGetInfo> localNoteList = new ArrayList<NoteListGetInfo>();
		NoteListGetInfo bookCustomizedInfo = null;
		// Returns only rows whose text is pending upload (textFlag "true") and that are not marked
		// deleted, as set by deleteImage, editImage or editNote.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c;
		// As in getNoteListByUploadFlag, a null or empty videoId means all videos of the user.
		if (!TextUtils.isEmpty(videoId))
		{
			c = db.query(TABLE_NAME, null, "userId=? and videoId=? and textFlag=? and deleteFlag=?", 
					new String[]{userId, videoId, "true", "false"}, null, null, null);
		}
		else
		{
			c = db.query(TABLE_NAME, null, "userId=? and textFlag=? and deleteFlag=?", 
					new String[]{userId, "true", "false"}, null, null, null);
		}

		// Only content, imgUrl, noteId, imgFlag and localImgName are filled in; every other field
		// keeps its NoteListGetInfo default.
		while(c.moveToNext()){
			bookCustomizedInfo = new NoteListGetInfo();
			bookCustomizedInfo.setContent(c.getString(c.getColumnIndex("content")));
			bookCustomizedInfo.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
			bookCustomizedInfo.setNoteId(c.getString(c.getColumnIndex("noteId")));
			bookCustomizedInfo.setImgFlag(c.getString(c.getColumnIndex("imgFlag")));
			bookCustomizedInfo.setLocalImgName(c.getString(c.getColumnIndex("localImgName")));
			localNoteList.add(bookCustomizedInfo);
		}
		c.close();
		db.close();
		return localNoteList;
	}

	/*
	 * 同步笔记使用 从本地获取所有标识为删除的笔记
	 */
	public List<String> getNoteListByDeleteFlag(String userId){
		List<String> localNoteIdsList = new ArrayList<String>();
		String localNoteId = "";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c;
		// Soft-deleted rows come from setDeleteFlag and setDeleteFlagOfCoursePackage, which mark
		// only rows with uploadFlag "true", so these noteIds are server notes still to be deleted
		// there.
		c = db.query(TABLE_NAME, null, "userId=? and deleteFlag=?", 
				new String[]{userId, "true"}, null, null, null);
		while(c.moveToNext()){
			// Rows are not removed here; the caller gets ids only and must delete the rows
			// separately, for example through deleteNoteByNoteId.
			localNoteId = c.getString(c.getColumnIndex("noteId"));
			localNoteIdsList.add(localNoteId);
		}
		c.close();
		db.close();
		return localNoteIdsList;
	}

	/*
	 * 返回本地所有笔记
	 */
	public List<NoteListGetInfo> getNoteList(String userId, String videoId, String deleteFlag){
		List<NoteListGetInfo> localNoteList = new ArrayList<NoteListGetInfo>();
		NoteListGetInfo bookCustomizedInfo = null;
		// The caller passes deleteFlag, so one method serves both the visible list ("false") and
		// the deleted list ("true").
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c;

		// Only null skips the video filter; an empty videoId filters for rows whose videoId is "",
		// which is what addNewNote stores when a note has no video.
		if(videoId == null){
			c = db.query(TABLE_NAME, NOTE_INFO, "userId=? and deleteFlag=?", 
					new String[]{userId, deleteFlag}, null, null, null);
		}else{
			c = db.query(TABLE_NAME, NOTE_INFO, "userId=? and videoId=? and deleteFlag=?", 
					new String[]{userId, videoId, deleteFlag}, null, null, null);
		}

		// An empty result skips the loop and returns an empty list, never null.
		if(c.getCount() != 0){
			while(c.moveToNext()){
				bookCustomizedInfo = new NoteListGetInfo();
				bookCustomizedInfo.getUserInfoVo().userId = c.getString(c.getColumnIndex("userId"));
				bookCustomizedInfo.getUserInfoVo().userAlias = c.getString(c.getColumnIndex("userAlias"));
				bookCustomizedInfo.getUserInfoVo().headPortrait = c.getString(c.getColumnIndex("headPortrait"));
				bookCustomizedInfo.getUserInfoVo().school = c.getString(c.getColumnIndex("school"));
				bookCustomizedInfo.setContent(c.getString(c.getColumnIndex("content")));
				bookCustomizedInfo.setCoursePackageCoverUrl(c.getString(c.getColumnIndex("coursePackageCoverUrl")));
				bookCustomizedInfo.setCoursePackageId(c.getString(c.getColumnIndex("coursePackageId")));
				bookCustomizedInfo.setCoursePackageName(c.getString(c.getColumnIndex("coursePackageName")));
				bookCustomizedInfo.setCoursePackageSubject(c.getString(c.getColumnIndex("coursePackageSubject")));
				bookCustomizedInfo.setCreateTime(c.getString(c.getColumnIndex("createTime")));
				bookCustomizedInfo.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
				bookCustomizedInfo.setMachineId(c.getString(c.getColumnIndex("machineId")));
				bookCustomizedInfo.setModule(c.getString(c.getColumnIndex("module")));
				bookCustomizedInfo.setNoteId(c.getString(c.getColumnIndex("noteId")));
				bookCustomizedInfo.setPutAwayTime(c.getString(c.getColumnIndex("putAwayTime")));
				bookCustomizedInfo.setSoldOutTime(c.getString(c.getColumnIndex("soldOutTime")));
				bookCustomizedInfo.setUserId(c.getString(c.getColumnIndex("userId")));
				bookCustomizedInfo.setUserName(c.getString(c.getColumnIndex("userName")));
				bookCustomizedInfo.setVideoId(c.getString(c.getColumnIndex("videoId")));
				bookCustomizedInfo.setVideoName(c.getString(c.getColumnIndex("videoName")));
				bookCustomizedInfo.setVideoRealName(c.getString(c.getColumnIndex("videoRealName")));
				bookCustomizedInfo.setVideoPlayPoint(c.getString(c.getColumnIndex("videoPlayPoint")));
				bookCustomizedInfo.setLocalImgName(c.getString(c.getColumnIndex("localImgName")));
				bookCustomizedInfo.setLocaltionTime(c.getString(c.getColumnIndex("localtionTime")));
				bookCustomizedInfo.setUploadFlag(c.getString(c.getColumnIndex("uploadFlag")));
				bookCustomizedInfo.setDownloadFlag(c.getString(c.getColumnIndex("downloadFlag")));
				bookCustomizedInfo.setImgFlag(c.getString(c.getColumnIndex("imgFlag")));
				bookCustomizedInfo.setTextFlag(c.getString(c.getColumnIndex("textFlag")));
				bookCustomizedInfo.setDeleteFlag(c.getString(c.getColumnIndex("deleteFlag")));
				bookCustomizedInfo.setLocalNoteFlag(c.getString(c.getColumnIndex("localNoteFlag")));
				bookCustomizedInfo.setIsDelete(c.getString(c.getColumnIndex("isDelete")));
				bookCustomizedInfo.setIsShare(c.getString(c.getColumnIndex("isShare")));
				bookCustomizedInfo.setHasDiscuss(c.getString(c.getColumnIndex("hasDiscuss")));
				bookCustomizedInfo.setPraiseNumber(c.getString(c.getColumnIndex("praiseNumber")));
				bookCustomizedInfo.setReprintNumber(c.getString(c.getColumnIndex("reprintNumber")));
				// isReprint and isPraise are not columns of the table, so local notes always
				// report "0" for both.
				bookCustomizedInfo.setIsReprint("0");
				bookCustomizedInfo.setIsPraise("0");
				localNoteList.add(bookCustomizedInfo);
			}
		}
		c.close();
		db.close();
		return localNoteList;
	}

	/*
	 * 按科目分组，返回每个科目下的课程包（课程包已排序）
	 */
	public List<SubjectNoteListInfo> getSubjectNoteList(String userId){
		List<SubjectNoteListInfo> baseList = new ArrayList<SubjectNoteListInfo>();
		// Builds subject groups in two levels: one query lists distinct subjects, then one nested
		// query per subject lists its course packages.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// GROUP BY yields one row per distinct subject, including "" for notes stored without one;
		// there is no deleteFlag condition at either level.
		String sql = "select coursePackageSubject from " + TABLE_NAME +
				" where userId=?" + " group by coursePackageSubject";
		// 查询出所有科目
		Cursor c1 = db.rawQuery(sql, new String[]{String.valueOf(userId)});
		// The outer cursor stays open while the inner cursor runs on the same database handle, so
		// the handle must not be closed inside the loop.
		while(c1.moveToNext()){
			SubjectNoteListInfo info = new SubjectNoteListInfo();
			info.setCoursePackageSubject(c1.getString(c1.getColumnIndex("coursePackageSubject")));
			info.setCoursePackageNotes(new ArrayList<SubjectNoteItem>());
			// 查询某一科目下所有课程包
			String subjectSql = "select "+NOTECOURSE_INFO+" from " + TABLE_NAME +
					" where userId=?" + " and coursePackageSubject=?" +
					" group by coursePackageId";
			// GROUP BY coursePackageId returns one row per package; the other selected columns are
			// bare, so SQLite takes them from one unspecified row of that group.
			Cursor subjectCursor = db.rawQuery(subjectSql,
					new String[]{String.valueOf(userId), String.valueOf(info.getCoursePackageSubject())});
			while(subjectCursor.moveToNext()){
				SubjectNoteItem coursePackage = new SubjectNoteItem();
				coursePackage.setCoursePackageId(subjectCursor.getString(subjectCursor.getColumnIndex("coursePackageId")));
				coursePackage.setCoursePackageName(subjectCursor.getString(subjectCursor.getColumnIndex("coursePackageName")));
				coursePackage.setCoursePackageSubject(subjectCursor.getString(subjectCursor.getColumnIndex("coursePackageSubject")));
				coursePackage.setCoursePackageCoverUrl(subjectCursor.getString(subjectCursor.getColumnIndex("coursePackageCoverUrl")));
				coursePackage.setPutAwayTime(subjectCursor.getString(subjectCursor.getColumnIndex("putAwayTime")));
				coursePackage.setSoldOutTime(subjectCursor.getString(subjectCursor.getColumnIndex("soldOutTime")));
				coursePackage.setHasDiscuss(subjectCursor.getString(subjectCursor.getColumnIndex("hasDiscuss")));
				coursePackage.setIsDelete(subjectCursor.getString(subjectCursor.getColumnIndex("isDelete")));
				info.getCoursePackageNotes().add(coursePackage);
			}
			// A subject with no package rows is left out of the result.
			if(info.getCoursePackageNotes() == null || info.getCoursePackageNotes().isEmpty()){
				// 说明此分类下是没有笔记的
			}else{
				// The order comes from SubjectNoteItem's own compareTo, not from the SQL.
				Collections.sort(info.getCoursePackageNotes());
				// 添加到list
				baseList.add(info);
			}
			// Each inner cursor is closed before the next subject is read, so at most two cursors
			// are open at once.
			subjectCursor.close();
		}
		c1.close();
		db.close();
		return baseList;
	}

	/*
	 * 按照课程包进行分类整理
	 */
	public List<CourseNoteListInfo> getCourseNoteList(String userId, String coursePackageId){
		// Lists the user's videos inside one course package, each with its non-deleted notes,
		// using one outer query and one query per video.
		List<CourseNoteListInfo> baseList = new ArrayList<CourseNoteListInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
//		本地没有做编辑时间的区分，无法在此排序 需要遍历一次课程包下所有笔记后进行排序
		String sql = "select videoName,videoRealName,videoId from " + TABLE_NAME +
				" where userId=? and coursePackageId=? group by videoId";
		// 查询出所有的笔记课程名称
		Cursor c1 = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(coursePackageId)});
		// The outer query has no deleteFlag condition, so a video whose notes are all marked
		// deleted is still visited, yields no notes and is skipped at the empty-list check.
		while(c1.moveToNext()){
			CourseNoteListInfo coursePackage = new CourseNoteListInfo();
			coursePackage.setNotePojos(new ArrayList<NoteListGetInfo>());
			coursePackage.setVideoId(c1.getString(c1.getColumnIndex("videoId")));
			coursePackage.setVideoName(c1.getString(c1.getColumnIndex("videoName")));
			coursePackage.setVideoRealName(c1.getString(c1.getColumnIndex("videoRealName")));
			// 查询课程名下的笔记
			String courseSql = "select * from " + TABLE_NAME +
					" where deleteFlag='false' and videoId=? " +
					"and userId=? and coursePackageId=?";
			// "select *" returns every column, so all getColumnIndex lookups below resolve.
			Cursor subjectCursor = db.rawQuery(courseSql,
					new String[]{String.valueOf(coursePackage.getVideoId()), String.valueOf(userId), String.valueOf(coursePackageId)});
			while(subjectCursor.moveToNext()){
				NoteListGetInfo noteInfo = new NoteListGetInfo();
				noteInfo.getUserInfoVo().userId = subjectCursor.getString(subjectCursor.getColumnIndex("userId"));
				noteInfo.getUserInfoVo().userAlias = subjectCursor.getString(subjectCursor.getColumnIndex("userAlias"));
				noteInfo.getUserInfoVo().headPortrait = subjectCursor.getString(subjectCursor.getColumnIndex("headPortrait"));
				noteInfo.getUserInfoVo().school = subjectCursor.getString(subjectCursor.getColumnIndex("school"));
				noteInfo.setContent(subjectCursor.getString(subjectCursor.getColumnIndex("content")));
				noteInfo.setCoursePackageCoverUrl(subjectCursor.getString(subjectCursor.getColumnIndex("coursePackageCoverUrl")));
				noteInfo.setCoursePackageId(subjectCursor.getString(subjectCursor.getColumnIndex("coursePackageId")));
				noteInfo.setCoursePackageName(subjectCursor.getString(subjectCursor.getColumnIndex("coursePackageName")));
				noteInfo.setCoursePackageSubject(subjectCursor.getString(subjectCursor.getColumnIndex("coursePackageSubject")));
				noteInfo.setCreateTime(subjectCursor.getString(subjectCursor.getColumnIndex("createTime")));
				noteInfo.setImgUrl(subjectCursor.getString(subjectCursor.getColumnIndex("imgUrl")));
				noteInfo.setMachineId(subjectCursor.getString(subjectCursor.getColumnIndex("machineId")));
				noteInfo.setModule(subjectCursor.getString(subjectCursor.getColumnIndex("module")));
				noteInfo.setNoteId(subjectCursor.getString(subjectCursor.getColumnIndex("noteId")));
				noteInfo.setPutAwayTime(subjectCursor.getString(subjectCursor.getColumnIndex("putAwayTime")));
				noteInfo.setSoldOutTime(subjectCursor.getString(subjectCursor.getColumnIndex("soldOutTime")));
				noteInfo.setUserId(subjectCursor.getString(subjectCursor.getColumnIndex("userId")));
				noteInfo.setUserName(subjectCursor.getString(subjectCursor.getColumnIndex("userName")));
				noteInfo.setVideoId(subjectCursor.getString(subjectCursor.getColumnIndex("videoId")));
				noteInfo.setVideoName(subjectCursor.getString(subjectCursor.getColumnIndex("videoName")));
				noteInfo.setVideoRealName(subjectCursor.getString(subjectCursor.getColumnIndex("videoRealName")));
				noteInfo.setVideoPlayPoint(subjectCursor.getString(subjectCursor.getColumnIndex("videoPlayPoint")));
				noteInfo.setLocalImgName(subjectCursor.getString(subjectCursor.getColumnIndex("localImgName")));
				noteInfo.setLocaltionTime(subjectCursor.getString(subjectCursor.getColumnIndex("localtionTime")));
				noteInfo.setUploadFlag(subjectCursor.getString(subjectCursor.getColumnIndex("uploadFlag")));
				noteInfo.setDownloadFlag(subjectCursor.getString(subjectCursor.getColumnIndex("downloadFlag")));
				noteInfo.setImgFlag(subjectCursor.getString(subjectCursor.getColumnIndex("imgFlag")));
				noteInfo.setTextFlag(subjectCursor.getString(subjectCursor.getColumnIndex("textFlag")));
				noteInfo.setDeleteFlag(subjectCursor.getString(subjectCursor.getColumnIndex("deleteFlag")));
				noteInfo.setLocalNoteFlag(subjectCursor.getString(subjectCursor.getColumnIndex("localNoteFlag")));
				noteInfo.setIsDelete(subjectCursor.getString(subjectCursor.getColumnIndex("isDelete")));
				noteInfo.setIsShare(subjectCursor.getString(subjectCursor.getColumnIndex("isShare")));
				noteInfo.setHasDiscuss(subjectCursor.getString(subjectCursor.getColumnIndex("hasDiscuss")));
				noteInfo.setPraiseNumber(subjectCursor.getString(subjectCursor.getColumnIndex("praiseNumber")));
				noteInfo.setReprintNumber(subjectCursor.getString(subjectCursor.getColumnIndex("reprintNumber")));
				noteInfo.setIsReprint("0");
				noteInfo.setIsPraise("0");
				coursePackage.getNotePojos().add(noteInfo);
			}
			if(coursePackage.getNotePojos() == null || coursePackage.getNotePojos().isEmpty()){
				// 此视频下没有笔记
			}else{
				// The SQL has no ORDER BY; the note order within a video comes from
				// NoteListGetInfo's own compareTo.
				Collections.sort(coursePackage.getNotePojos());
				baseList.add(coursePackage);
			}
			subjectCursor.close();
		}
		c1.close();
		db.close();
		return baseList;
	}

	/**
	 * Walks the same videos as getCourseNoteList but only counts each video's non-deleted notes
	 * instead of loading them; for example, a video with three rows of which one has deleteFlag
	 * "true" gets noteCount 2, and a video with zero remaining notes is left out.
	 */
	public List<VideoNoteListInfo> getVideoNoteList(String userId, String coursePackageId) {
		List<VideoNoteListInfo> baseList = new ArrayList<VideoNoteListInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select videoName,videoRealName,videoId from " + TABLE_NAME +
				" where userId=? and coursePackageId=? group by videoId";
		// 查询出所有的笔记课程名称
		Cursor c1 = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(coursePackageId)});
		while(c1.moveToNext()){
			VideoNoteListInfo coursePackage = new VideoNoteListInfo();
			coursePackage.setVideoId(c1.getString(c1.getColumnIndex("videoId")));
			coursePackage.setVideoName(c1.getString(c1.getColumnIndex("videoName")));
			coursePackage.setVideoRealName(c1.getString(c1.getColumnIndex("videoRealName")));
			// 查询课程名下的笔记
			String courseSql = "select noteId from " + TABLE_NAME +
					" where deleteFlag='false' and videoId=? " +
					"and userId=? and coursePackageId=?";
			Cursor subjectCursor = db.rawQuery(courseSql,
					new String[]{String.valueOf(coursePackage.getVideoId()), String.valueOf(userId), String.valueOf(coursePackageId)});
			// getCount on the noteId-only cursor is the number of matching rows; the ids
			// themselves are not read.
			if(subjectCursor.getCount() == 0){
				// 此视频下没有笔记
			}else{
				coursePackage.setNoteCount(subjectCursor.getCount());
				baseList.add(coursePackage);
			}
			subjectCursor.close();
		}
		c1.close();
		db.close();
		return baseList;
	}

	// 查询每个课程包下笔记总数量
	public int getNoteCountOfCoursePackage(String userId, String coursePackageId){
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Counts by cursor row count over all columns; the count covers rows with deleteFlag
		// "false" only.
		Cursor c = db.query(TABLE_NAME, null, "userId=? and coursePackageId=? and deleteFlag=?", 
				new String[]{userId, coursePackageId, "false"}, null, null, null);
		if(c != null){
			count = c.getCount();
			c.close();
			db.close();
		}
		return count; 
	}

	/*
	 * 根据userId和localtionTime用云端数据更新本地笔记
	 */
	public void updateLocalNote(NoteListGetInfo info){
		// Only fields that are non-null in the incoming data overwrite the row, so a null from the
		// server keeps the local value.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		if(info.getContent() != null){
			cv.put("content", info.getContent());			
		}
		if(info.getImgUrl() != null){
			cv.put("imgUrl", info.getImgUrl());						
		}
		if(info.getNoteId()!= null){
			cv.put("noteId", info.getNoteId());
		}
		if(info.getLocalImgName() != null){
			cv.put("localImgName", info.getLocalImgName());
		}
		if(info.getDownloadFlag() != null){
			cv.put("downloadFlag", info.getDownloadFlag());
		}
		if(info.getHasDiscuss() != null){
			cv.put("hasDiscuss", info.getHasDiscuss());
		}
		if(info.getPraiseNumber() != null){
			cv.put("praiseNumber", info.getPraiseNumber());
		}
		if(info.getReprintNumber() != null){
			cv.put("reprintNumber", info.getReprintNumber());
		}
		if(info.getIsShare() != null){
			cv.put("isShare", info.getIsShare());
		}
		// localNoteFlag is forced to "true" on every row this update touches, even though this
		// path merges server data.
		cv.put("localNoteFlag", "true");
		// Matched by userId and localtionTime, so a server note only reaches the row that carries
		// the same localtionTime; with no match nothing changes.
		db.update(TABLE_NAME, cv, "userId=? and localtionTime=?", 
				new String[]{info.getUserId(), info.getLocaltionTime()});
		db.close();
	}
	/**
	 * 说明：上传成功后更新noteId、createTime及上传标记
	 */
	public void setUpLoadFinish(String userId, String localtionTime, String noteId, String createTime, String isShare){
		// Stores the server's noteId and createTime once an upload succeeds, clears the pending
		// image and text flags, and marks the row uploaded.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("noteId", noteId);
		cv.put("createTime", createTime);
		cv.put("imgFlag", "false");
		cv.put("textFlag", "false");
		cv.put("uploadFlag", "true");
		// A null isShare leaves the stored share state unchanged instead of clearing it.
		if(isShare != null){
			cv.put("isShare", isShare);	
		}
		// Matched by localtionTime because, before this call, a new note's noteId may still be "";
		// after it, the noteId-based methods can find the row.
		db.update(TABLE_NAME, cv, "userId=? and localtionTime=?", 
				new String[]{userId, localtionTime});
		db.close();
	}
	/**
	 * 说明：编辑云笔记完成后，按noteId重置图片、文字标记并置为已上传
	 */
	public void setUpdateFinish(String userId, String noteId, String isShare){
		// Used after an edit to a note that is already on the server; pending flags are cleared
		// and the row is marked uploaded.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("imgFlag", "false");
		cv.put("textFlag", "false");
		cv.put("uploadFlag", "true");
		if(isShare != null){
			cv.put("isShare", isShare);	
		}
		// Matched by noteId, so every row of this user carrying that noteId is updated.
		db.update(TABLE_NAME, cv, "userId=? and noteId=?", 
				new String[]{userId, noteId});
		db.close();
	}

	/*
	 * 判断本地是否已有该用户的这条笔记
	 * localtionTime用于区别不同笔记
	 */
	public Boolean isExist(String userId, String localtionTime){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only existence matters, so a two-column projection is enough; for example, one matching
		// row gives getCount() 1 and the result true.
		Cursor c = db.query(TABLE_NAME, new String[]{"userId", "localtionTime"}, "userId=? and localtionTime=?", 
				new String[]{userId, localtionTime}, null, null, null);
		Boolean bool;
		// Both branches close the cursor and database before returning, so no handle is left open
		// on either result.
		if(c.getCount() != 0){
			c.close();
			db.close();
			bool = true;
		}else{
			c.close();
			db.close();
			bool = false;
		}
		return bool;
	}

	/*
	 * 判断本地是否已下载某个笔记
	 * localtionTime用于区别不同笔记
	 */
	public Boolean isDownLoad(String userId, String localtionTime){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Same lookup as isExist with downloadFlag "true" added, so a row that exists but has not
		// been downloaded gives false.
		Cursor c = db.query(TABLE_NAME, new String[]{"userId", "localtionTime", "downloadFlag"}, 
				"userId=? and localtionTime=? and downloadFlag=?", 
				new String[]{userId, localtionTime, "true"}, null, null, null);
		Boolean bool;
		if(c.getCount() != 0){
			c.close();
			db.close();
			bool = true;
		}else{
			c.close();
			db.close();
			bool = false;
		}
		return bool;
	}

	/**
	 * 说明：已上传的笔记设置删除标记；未上传的笔记（更新行数为0）直接从表格中删除
	 */
	public void setDeleteFlag(String userId, String localtionTime){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("deleteFlag", "true");
		// Example: for an uploaded note the update changes 1 row and the note is only marked
		// deleted; for a note with uploadFlag "false" it changes 0 rows.
		int result = db.update(TABLE_NAME, cv, "userId=? and localtionTime=? and uploadFlag=?", 
				new String[]{userId, localtionTime, "true"});
		// A zero count covers both a not-uploaded note, which is then removed outright, and a
		// missing row, where the delete also removes nothing.
		if(result == 0){
			db.delete(TABLE_NAME, "userId=? and localtionTime=?", 
					new String[]{userId, localtionTime});
		}
		db.close();
	}

	// 按noteId删除笔记
	public void deleteNoteByNoteId(String noteId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// No userId condition, so rows of any user with this noteId are removed; passing ""
		// matches every row stored with an empty noteId.
		db.delete(TABLE_NAME, "noteId=?", 
				new String[]{noteId});
		db.close();
	}

	// 删除某课程包下的所有笔记
	public void deleteNoteOfCoursePackage(String userId, String coursePackageId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Hard delete whatever the flags are, so deleted server notes here are never reported by
		// getNoteListByDeleteFlag.
		db.delete(TABLE_NAME, "userId=? and coursePackageId=?", 
				new String[]{userId, coursePackageId});
		db.close();
	}

	// 批量删除：未上传的直接删除，已上传的设置删除标记
	public void setDeleteFlagOfCoursePackage(String userId, String coursePackageId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("deleteFlag", "true");
		// Rows that were never uploaded have no server copy and are removed outright; uploaded
		// rows are only marked in the next step.
		db.delete(TABLE_NAME, "userId=? and coursePackageId=? and uploadFlag=? ", 
				new String[]{userId, coursePackageId, "false"});
		// The two statements touch disjoint rows (uploadFlag "false" versus "true"), so their
		// order does not change the result; rows holding any other uploadFlag value are untouched.
		db.update(TABLE_NAME, cv, "userId=? and coursePackageId=? and uploadFlag=?", 
				new String[]{userId, coursePackageId, "true"});
		db.close();
	}

	/**
	 * 说明：获取某课程包下所有的笔记图片名(用于删除作用)
	 */
	public List<String> getNoteImageList(String userId, String coursePackageId){
		List<String> resultList = new ArrayList<String>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// No deleteFlag condition, so images of soft-deleted notes in the package are listed too.
		Cursor c = db.query(TABLE_NAME, new String[]{"localImgName"}, "userId=? and coursePackageId=? ", 
				new String[]{userId, coursePackageId}, null, null, null);

		while(c.moveToNext()){
			String localImg = c.getString(c.getColumnIndex("localImgName"));
			// Rows with a null or empty localImgName are skipped, so the list holds only real
			// image names.
			if(!TextUtils.isEmpty(localImg))
				resultList.add(localImg);
		}
		c.close();
		db.close();
		return resultList;
	}

	/**
	 * 说明：图片上传后保存imgUrl，并将图片标记置否
	 */
	public void saveImageUrl(String userId, String localImg, String imgUrl){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Records the server URL for a local image and clears its pending image flag.
		cv.put("imgUrl", imgUrl);
		cv.put("imgFlag", "false");
		// Matched by localImgName, so every row of the user sharing that local image name receives
		// the URL.
		db.update(TABLE_NAME, cv, "userId=? and localImgName=?", 
				new String[]{userId, localImg});
		db.close();
	}

	/**
	 * 说明：删除笔记图片，清空imgUrl和localImgName，并标记文字待上传
	 */
	public void deleteImage(String userId, String localtionTime){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Clears both image references; textFlag "true" then puts the note into
		// getNoteListByTextFlag so the image removal can be uploaded with the text.
		cv.put("imgUrl", "");
		cv.put("localImgName", "");
		cv.put("imgFlag", "false");
		cv.put("textFlag", "true");
		db.update(TABLE_NAME, cv, "userId=? and localtionTime=?", 
				new String[]{userId, localtionTime});
		db.close();
	}

	/**
	 * 说明：编辑已上传笔记的图片后，标记图片和文字待上传
	 */
	public void editImage(String userId, String localImgName){
		// Flags an uploaded note as needing both its image and its text uploaded again.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("imgFlag", "true");
		cv.put("textFlag", "true");
		// The uploadFlag "true" condition limits this to server notes; a note with uploadFlag
		// "false" is already picked up whole by getNoteListByUploadFlag.
		db.update(TABLE_NAME, cv, "userId=? and localImgName=? and uploadFlag=?", 
				new String[]{userId, localImgName, "true"});
		db.close();
	}

	/**
	 * 说明：笔记编辑后更新content与createTime；已上传的笔记同时更新textFlag
	 */
	public void editNote(NoteListGetInfo info){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// A null content or createTime is stored as SQL NULL, since ContentValues keeps null
		// values.
		cv.put("content", info.getContent());
		cv.put("createTime", info.getCreateTime());
		// The first update applies to the note whether or not it has been uploaded.
		db.update(TABLE_NAME, cv, "userId=? and localtionTime=?", 
				new String[]{info.getUserId(), info.getLocaltionTime()});
		// Clearing the values makes the second update write only textFlag.
		cv.clear();
		cv.put("textFlag", info.getTextFlag());
		// textFlag changes only for uploaded notes, so a note that was never uploaded never
		// appears as a pending text edit.
		db.update(TABLE_NAME, cv, "userId=? and localtionTime=? and uploadFlag=?", 
				new String[]{info.getUserId(), info.getLocaltionTime(), "true"});
		db.close();
	}
	/**
	 * 说明：更新某课程包下笔记的hasDiscuss标记
	 */
	public void upDateHasDiscuss(String userId, String coursePackageId, String hasDiscuss){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("hasDiscuss", hasDiscuss);
		// "hasDiscuss != ?" skips rows that already hold the new value, and rows where hasDiscuss
		// is NULL also fail the comparison under SQL rules and stay unchanged.
		db.update(TABLE_NAME, cv, "userId=? and coursePackageId=? and hasDiscuss !=?", 
				new String[]{userId, coursePackageId, hasDiscuss});
		db.close();
	}
	/**
	 * 说明：删除笔记数据库
	 */
	public Boolean deleteDatabase(){
		// Deletes whichever file the constructor chose and returns what Context.deleteDatabase
		// reports about the deletion.
		return ctx.deleteDatabase(mDbName);
	}

}
