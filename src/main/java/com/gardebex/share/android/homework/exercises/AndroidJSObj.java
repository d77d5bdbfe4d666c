/*
 * Serves as the object a WebView exposes to page JavaScript: every @JavascriptInterface method
 * turns a call into a Message and posts it to the Handler given at construction. The message's
 * what is one of the MESSAGE_* codes below; a string argument, if any, goes in obj, and
 * reloadUpPicture also adds a Bundle. Bridge methods are invoked on a WebView background thread,
 * so sending through the Handler moves the work to the thread that owns that Handler, where it is
 * dispatched by what. Only the Handler constructor sets mHandler, so that constructor must be used
 * before any page call arrives.
 */
package com.gardebex.share.android.homework.exercises;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.gardebex.videoteam.utils.L;

/**
 * js接口
 *
 */
public class AndroidJSObj {
	/**
	 * The single receiver of every bridge message; set only by the one-argument constructor.
	 */
	private Handler mHandler;
	private static final String TAG = "AndroidJSObj";

	/**
	 * js 跟android交互的handler的what标识
	 */
	public static final int MESSAGE_DRAFT_PAPER = 1001;// 草稿纸
	public static final int MESSAGE_BACK = 1002; // 返回
	public static final int MESSAGE_CORRECT = 1003;// 纠错
	public static final int MESSAGE_COLLECT = 1004;// 收藏
	public static final int MESSAGE_CANCEL_COLLECT = 1005;// 取消收藏
	public static final int MESSAGE_SUBMIT_ANSWER = 1006;// 提交答案
	public static final int MESSAGE_LOAD_FINISH = 1007;// 页面加载完成
	public static final int MESSAGE_EXERCISE_CONTIUE = 1008;// 继续练习
	public static final int MESSAGE_ADD_PHOTOS = 1009;// 加照片
	public static final int MESSAGE_GO_TO_STATICS = 1010;// 成绩统计跳转
	public static final int MESSAGE_DELETE_PICTURE = 1011;// 删除照片
	public static final int MESSAGE_RELOAD_PICTURE = 1012;// 重新加载图片
	public static final int MESSAGE_LOOK_BIG_PICTURE = 1013;// 查看照片大图
	public static final int MESSAGE_DISPLAY_SUBMIT_ANSWERS_TIP = 1014;// 是否显示提交答案的提示框
	public static final int MESSAGE_GET_HOMEWORK_RANK_BY_PRECISION = 1015; //获取全体排名
	public static final int MESSAGE_GET_EXERCISE_DATA = 1016;//获取练习数据
	public static final int MESSAGE_GET_EXERCISE_NO_DATA = 1017;//获取练习数据为空
	public static final int MESSAGE_GET_EXERCISE_DATA_FAILED = 1018;//获取练习数据失败
	public static final int MESSAGE_GET_EXERCISE_LOAD_VIEW = 1019;//设置加载视图

	/**
	 * Leaves mHandler null.
	 */
	public AndroidJSObj() {

	}

	public AndroidJSObj(Handler handler) {
		mHandler = handler;
	}


	/**
	 * js 最后执行的方法 onload
	 */
	@JavascriptInterface
	public void onLoadFinish() {
		// Message.obtain takes a message from the system pool rather than allocating a new one
		// each time.
		Message message = Message.obtain();
		message.what = MESSAGE_LOAD_FINISH;
		// Carries no payload; what alone signals that the page finished loading.
		mHandler.sendMessage(message);
	}

	/**
	 * 草稿纸
	 *
	 * @param questionId
	 *            题目ID
	 */
	@JavascriptInterface
	public void openDraftPaper(String questionId) {
		Message message = Message.obtain();
		// The question id string is passed through as obj without conversion.
		message.obj = questionId;
		message.what = MESSAGE_DRAFT_PAPER;
		mHandler.sendMessage(message);
	}

	/**
	 * 返回
	 */
	@JavascriptInterface
	public void back() {
		Message message = Message.obtain();
		message.what = MESSAGE_BACK;
		mHandler.sendMessage(message);
	}

	/**
	 * 纠错
	 *
	 * @param questionId
	 */
	@JavascriptInterface
	public void errorCorrection(String questionId) {
		// Logs the id, then posts it in obj.
		L.d(TAG, "questionId==" + questionId);
		Message message = Message.obtain();
		message.obj = questionId;
		message.what = MESSAGE_CORRECT;
		mHandler.sendMessage(message);
	}

	/**
	 * 收藏题目
	 *
	 * @param jsonStr
	 */
	@JavascriptInterface
	public void exerciseCollection(String jsonStr) {
		L.d(TAG, "jsonStr==  " + jsonStr);
		Message message = Message.obtain();
		// The JSON text is passed unparsed; parsing is left to the handler side.
		message.obj = jsonStr;
		message.what = MESSAGE_COLLECT;
		mHandler.sendMessage(message);
	}

	/**
	 * 取消收藏题目
	 *
	 * @param jsonStr jsonStr:{"questionIds":"[1,2]"};
	 */
	@JavascriptInterface
	public void cancelCollection(String jsonStr) {
		L.d(TAG, "jsonStr==  " + jsonStr);
		Message message = Message.obtain();
		// The JSON, e.g. {"questionIds":"[1,2]"}, reaches the handler as a raw string.
		message.obj = jsonStr;
		message.what = MESSAGE_CANCEL_COLLECT;
		mHandler.sendMessage(message);
	}

	/**
	 * 提交答案
	 *
	 * @param answersJson
	 */
	@JavascriptInterface
	public void submitAnswers(String answersJson) {
		L.d(TAG, "answersJson==" + answersJson);
		Message message = Message.obtain();
		// The answers JSON is forwarded as is in obj.
		message.obj = answersJson;
		message.what = MESSAGE_SUBMIT_ANSWER;
		mHandler.sendMessage(message);
	}

	/**
	 * 继续练习
	 */
	@JavascriptInterface
	public void exerciseContiue() {
		Message message = Message.obtain();
		message.what = MESSAGE_EXERCISE_CONTIUE;
		mHandler.sendMessage(message);
	}

	/**
	 * 添加照片
	 *
	 * @param questionId
	 */
	@JavascriptInterface
	public void addPhotos(String questionId) {
		L.d(TAG, " add photo questionId " + questionId);
		Message message = Message.obtain();
		// The handler gets the id of the question the photos belong to.
		message.obj = questionId;
		message.what = MESSAGE_ADD_PHOTOS;
		mHandler.sendMessage(message);
	}

	/**
	 * 成绩统计跳转
	 *
	 * @param info
	 */
	@JavascriptInterface
	public void gotoStatics(String info) {
		L.d(TAG, " info==  " + info);
		Message message = Message.obtain();
		// The info string is forwarded unparsed.
		message.obj = info;
		message.what = MESSAGE_GO_TO_STATICS;
		mHandler.sendMessage(message);
	}

	/**
	 * 删除照片
	 *
	 * @param filePath
	 */
	@JavascriptInterface
	public void deletePicture(String filePath) {
		Message message = Message.obtain();
		// Posts the file path string in obj.
		message.obj = filePath;
		message.what = MESSAGE_DELETE_PICTURE;
		mHandler.sendMessage(message);
	}

	/**
	 * 重新加载图片
	 *
	 * @param questionId
	 */
	@JavascriptInterface
	public void reloadUpPicture(String questionId, String path) {
		L.d(TAG, " questionId--> " + questionId + " path--> " + path);
		Message message = Message.obtain();
		// The question id goes in obj and again in the Bundle alongside path, so the handler can
		// read either place.
		message.obj = questionId;
		Bundle bundle = new Bundle();
		bundle.putString("questionId", questionId);
		bundle.putString("path", path);
		message.setData(bundle);
		message.what = MESSAGE_RELOAD_PICTURE;
		mHandler.sendMessage(message);
	}

	/**
	 * 查看照片大图
	 *
	 * @param pathJson
	 */
	@JavascriptInterface
	public void LookBigPicture(String pathJson) {
		L.d(TAG, " pathJson==  " + pathJson);
		Message message = Message.obtain();
		// The path JSON is forwarded in obj for the handler to parse.
		message.obj = pathJson;
		message.what = MESSAGE_LOOK_BIG_PICTURE;
		mHandler.sendMessage(message);
	}

	/**
	 * 是否显示提交答案的提示框
	 *
	 * @param answersJson
	 */
	@JavascriptInterface
	public void disPlaySubmitAnswers(String answersJson) {
		L.d(TAG, "answersJson==" + answersJson);
		Message message = Message.obtain();
		// Same payload as submitAnswers, but under a different code, so the handler can choose to
		// show a tip instead of submitting.
		message.obj = answersJson;
		message.what = MESSAGE_DISPLAY_SUBMIT_ANSWERS_TIP;
		mHandler.sendMessage(message);
	}

	/**
	 * 获取全体得分排名
	 *
	 * @param paramsJson
	 */
	@JavascriptInterface
	public void getHomeWorkRankByPrecision(String paramsJson) {
		L.d(TAG, "paramsJson==  " + paramsJson);
		Message message = Message.obtain();
		// The parameter JSON is forwarded raw.
		message.obj = paramsJson;
		message.what = MESSAGE_GET_HOMEWORK_RANK_BY_PRECISION;
		mHandler.sendMessage(message);
	}

	/**
	 * 获取练习数据
	 */
	@JavascriptInterface
	public void getData() {
		Message message = Message.obtain();
		// No payload; asks the handler to supply exercise data.
		message.what = MESSAGE_GET_EXERCISE_DATA;
		mHandler.sendMessage(message);
	}

	/**
	 * 获取数据为空
	 */
	@JavascriptInterface
	public void notifyDataEmpty() {
		Message message = Message.obtain();
		// Signals that the exercise data came back empty.
		message.what = MESSAGE_GET_EXERCISE_NO_DATA;
		mHandler.sendMessage(message);
	}

	/**
	 * 获取数据失败
	 */
	@JavascriptInterface
	public void notifyLoadFailed() {
		Message message = Message.obtain();
		// Signals that loading the exercise data failed.
		message.what = MESSAGE_GET_EXERCISE_DATA_FAILED;
		mHandler.sendMessage(message);
	}

	/**
	 * 设置是否显示加载视图
	 */
	@JavascriptInterface
	public void setIsLoading(String isLoad) {
		Message message = Message.obtain();
		// The flag arrives as a string and is not converted to a boolean here.
		message.obj = isLoad;
		message.what = MESSAGE_GET_EXERCISE_LOAD_VIEW;
		mHandler.sendMessage(message);
	}
}
