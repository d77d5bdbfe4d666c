/*
 * Fetches and deletes course-note lists for the current user, locally through DBServer and
 * remotely through NetWorkRequest, and reports remote results to an OnSubjectNoteListener. Remote
 * replies come back in netGetListener and netDelListener, which turn each reply into exactly one
 * listener call. All requests share one tag, the context's class name, so onActivityDestroy can
 * cancel them together and then stop the NoteUploadManager built in the constructor. The user id
 * is read once at construction and used by the local list and the fetch.
 */
package com.gardebex.share.android.note.subject;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.NoteInfoJson;
import com.gardebex.share.android.bean.net.NoteSubjectNoteListJson;
import com.gardebex.share.android.note.db.DBServer;
import com.gardebex.share.android.note.upload.NoteUploadManager;
import com.gardebex.share.android.note.util.NoteImageUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectNoteController extends BaseController{
	/**
	 * Load modes a caller passes as status to getNetNoteCoursePackage; it is stored in mGetStatus
	 * for the start and end hooks.
	 */
	public static final int GET_NONE = 0;
	public static final int GET_INIT = 1;
	public static final int GET_REFRESH = 2;
	public static final int GET_MORE = 3;

	private OnSubjectNoteListener mSubjectNoteListener;
	private String mNetWorkRequestTag;
	private String mUserId;
	private NoteUploadManager mUploadManger;
	
	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		// Cancels pending list and delete requests by their shared tag so their listeners do not
		// fire after the screen is gone.
		NetWorkRequest.getInstance(context).cancleRequest(mNetWorkRequestTag);
		mUploadManger.onDestroy();
	}

	public SubjectNoteController(Context context, OnSubjectNoteListener l) {
		super(context);
		mSubjectNoteListener = l;
		mNetWorkRequestTag = context.getClass().getName();
		mUserId = AppManager.getUserId(context);
		//点创建阶段，就加载后台上传机制
		mUploadManger = new NoteUploadManager(context);
	}

	public void startUploadOfflineNotes(){
		//判断网络线程是否在运行
		if(NoteUploadManager.getLoadStatus() == NoteUploadManager.LOADING_STATUS_NONE){
			//没有运行则由开始上传
			mUploadManger.startUpload();
		}
	}
	/**
	 * 直接获取本地的视频笔记列表，去除noteCount为0的数据
	 * @return
	 */
	public List<SubjectNoteListInfo> getLocalSubjectNoteListInfo(){
		DBServer db = new DBServer(context);
		List<SubjectNoteListInfo> list = db.getSubjectNoteList(mUserId);
		
		//删掉noteCount为0的数据
		for(int i = list.size() - 1; i >= 0; i--){
			SubjectNoteListInfo subjectList =list.get(i); 
			for(int j = subjectList.getCoursePackageNotes().size() - 1; j >= 0; j--){
				// One count query per package; the count in the database replaces any count loaded
				// with the list.
				int count = db.getNoteCountOfCoursePackage(mUserId, subjectList.getCoursePackageNotes().get(j).getCoursePackageId());
				// E.g. a subject whose packages count 0 and 4 keeps only the second, with count
				// "4"; a subject left with no packages is dropped below.
				if(count == 0){
					subjectList.getCoursePackageNotes().remove(j);
				}else{
					subjectList.getCoursePackageNotes().get(j).setNoteCount(count + "");
				}
			}
			if(list.get(i).getCoursePackageNotes().isEmpty()){
				list.remove(i);
			}
		}
		return list;
	}

	/*
	 * 下载列表
	 */
	public void getNetNoteCoursePackage(String locationId, int status){
		Map<String, String> map = new HashMap<String, String>();
		// userId and locationId are sent only when non-empty; with no locationId the request
		// carries no position to page from.
		if(!TextUtils.isEmpty(mUserId)){
			map.put("userId", mUserId);
		}
		if(!TextUtils.isEmpty(locationId)){
			map.put("locationId", locationId);
		}
		// Asks for up to 10 entries per request.
		map.put("count", "10");
		map.put("direction", "down");
		
		map.put("newHandler", "1");
		map.put("accountId", AppManager.getAccountId(context));
		// Recorded before the request so both hooks see the mode of this load.
		mGetStatus = status;
		
		String url = "http://test.server.example/onlinelessonS/appCloudNote/getMyNoteCoursePackageBySubject";
		
		setStartCourseNoteDA(url);
		
		NetWorkRequest.getInstance(context).getJson(url,
				false, map, NoteSubjectNoteListJson.class,
				mNetWorkRequestTag, netGetListener);
	}

	private NetRequestListener<NoteSubjectNoteListJson> netGetListener = new NetRequestListener<NoteSubjectNoteListJson>() {

		@Override
		public void onSuccess(NoteSubjectNoteListJson response) {

			// A successful reply with data reports the list, one with no data reports none, and
			// any other reply or a transport failure reports failure.
			if (response.isSuccess()) {
				setEndCourseNoteDA("成功");
				if (!response.isResultDataEmpty()) {
					mSubjectNoteListener.onGetSubjectNoteSuccess(response.resultData);
				} else {
					mSubjectNoteListener.onGetSubjectNoteNone();
				}
			} else {
				setEndCourseNoteDA("失败");
				mSubjectNoteListener.onGetSubjectNoteFailed();
			}
		}

		@Override
		public void onFailed(String message) {
			setEndCourseNoteDA("失败");
			mSubjectNoteListener.onGetSubjectNoteFailed();
		}
	};
	
	/*
	 * 删除服务器数据
	 */
	public void delNetNoteCoursePackage(List<SubjectNoteDelInfo> info){
		Map<String, String> map = new HashMap<String, String>();
		// The whole list of delete entries is serialized by fastjson into one noteJson parameter.
		String json = JSON.toJSONString(info);
		map.put("noteJson", json);
		
		map.put("newHandler", "1");
		map.put("accountId", AppManager.getAccountId(context));
		
		String url = "http://test.server.example/onlinelessonS/appCloudNote/deleteCoursePackageCloudNote";

		NetWorkRequest.getInstance(context).postJson(url,
				false, map, NoteInfoJson.class,
				mNetWorkRequestTag, netDelListener);
	}

	private NetRequestListener<NoteInfoJson> netDelListener = new NetRequestListener<NoteInfoJson>() {

		@Override
		public void onSuccess(NoteInfoJson response) {
			// The delete reply carries no resultData, so only its code tells success.
			if (response.resultCode == 101002) {
				mSubjectNoteListener.onDelSubjectNoteSuccess();
			} else {
				mSubjectNoteListener.onDelSubjectNoteFailed();
			}
		}

		@Override
		public void onFailed(String message) {
			mSubjectNoteListener.onDelSubjectNoteFailed();
		}
	};
	
	/**
	 * 删除签名下当前课程所有的笔记
	 * @param userId
	 * @param coursePackageId
	 */
	public void delLocalNote(String userId, String coursePackageId){
		DBServer db = new DBServer(context);
		db.deleteNoteOfCoursePackage(userId, coursePackageId);
	}
	
	public void setDeleteFlag(String userId, String coursePackageId){
		DBServer db = new DBServer(context);
		// Image names are read before the package is flagged, then each file is removed by name.
		List<String> listName = db.getNoteImageList(userId, coursePackageId);
		db.setDeleteFlagOfCoursePackage(userId, coursePackageId);
		//删除对应的笔记图片
		for(String imgName : listName){
			NoteImageUtil.delImage(imgName);
		}
	}
	
	private int mGetStatus;
	
	public void upDateHasDiscuss(String userId, String coursePackageId, String hasDiscuss){
		DBServer db = new DBServer(context);
		db.upDateHasDiscuss(userId, coursePackageId, hasDiscuss);
	}
	
	private void setStartCourseNoteDA(String url) {
		switch (mGetStatus) {
		default:
			break;
		}
	}

	private void setEndCourseNoteDA(String info) {
		switch (mGetStatus) {
		default:
			break;
		}
	}
}
