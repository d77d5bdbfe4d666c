/*
 * Carries out page actions on the native side: opening the draft paper and correction dialogs,
 * reading collection payloads, submitting answers, and fetching the class ranking. The two network
 * methods call NetWorkRequest with a tag taken from the caller's class name. In every callback
 * they report back to the page by running a JavaScript function, submit(...) or
 * getHomeWorkRankData(...). Its argument is JSON that submitAnswers builds from an error code,
 * error info and a data string. parseJson2Map turns the page's JSON strings into flat string maps
 * for these methods.
 */
package com.gardebex.share.android.homework.exercises;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.draftpaper.view.DraftPaperDialog;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.ExerciseResultPojo;
import com.gardebex.share.android.bean.net.ExerciseSubmitResultJson;
import com.gardebex.share.android.bean.net.HomeWorkRankJson;
import com.gardebex.share.android.homework.exercises.view.HomeWorkCorrectDialogHelper;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 和js交互的方法
 *
 */
public class AndroidJsInterface {
	private static final String TAG = " xsh---> AndroidJsInterface";
	/**
	 * Created on first use and then reused; only its dialog id changes between openings.
	 */
	private DraftPaperDialog draftPaperDialog;
	private static final String ANSWER_JSON = "answerJson";
	private static final String PIC_NAME = "picName";
	private static final String SUBMIT_SUCCESS = "submit success!";
	private static final String SUBMIT_FAILED = "submit failed!";
	/**
	 * Stored at construction, though the public methods each take their own context argument.
	 */
	private Context context;

	public AndroidJsInterface(Context context) {
		this.context = context;

	}

	/**
	 * 草稿纸
	 *
	 * @param context
	 * @param dialogId
	 */
	public void openDraftPaper(Context context, String dialogId) {
		// The dialog opens only when internal storage is writable; otherwise the user gets a toast
		// saying there is not enough space.
		if (SDCardTool.isInternalSdCardWritable()) {
			if (draftPaperDialog == null) {
				draftPaperDialog = new DraftPaperDialog(context);
			}
			// Integer.valueOf throws NumberFormatException if dialogId is not a whole number.
			draftPaperDialog.setDialogId(Integer.valueOf(dialogId));
			draftPaperDialog.show();
		} else {
			T.getInstance(context).s("磁盘空间不足，无法打开草稿纸");
		}

	}

	/**
	 * 收藏题目
	 *
	 * @param context
	 * @param mWebView
	 * @param netTag
	 * @param jsonStr
	 */
	public void collectQuestion(Context context, WebView mWebView, String netTag, String jsonStr) {
		L.d("yjj-web", jsonStr);
		// Each top-level value becomes its string form, so a numeric questionId 5 is read as "5".
		Map<String, String> params = parseJson2Map(jsonStr);
		String questionId = params.get("questionId");
	}

	/**
	 * 取消收藏题目
	 *
	 * @param context
	 * @param mWebView
	 * @param netTag
	 */
	public void cancelCollectQuestion(Context context, WebView mWebView, String netTag, String jsonStr) {
		L.d("yjj-web", jsonStr);
		Map<String, String> params = parseJson2Map(jsonStr);
		String questionIdsJson = params.get("questionIds");
		// {"questionIds":"[1,2]"} yields "[1,2]", which parses to the list [1, 2]; a real JSON
		// array value also stringifies to "[1,2]".
		List<Integer> questionIds = JSONArray.parseArray(questionIdsJson, Integer.class);
	}

	/**
	 * 提交答案
	 *
	 * @param context
	 * @param answersJson
	 */
	public void exerciseSubmitAnswers(final Context context, String answersJson, int homeworkId, final WebView mWebView, final RelativeLayout mLoadingAnim) {
		// Shown before the request and hidden in both onSuccess and onFailed.
		mLoadingAnim.setVisibility(View.VISIBLE);
		// The caller's class name tags this request.
		String netTag = context.getClass().getName();
		String url = "https://203.0.113.10:8080/teacher/work/exercise/submitAnswer";
		Map<String, String> params = new HashMap<>();
		// The answers JSON is sent unchanged under the "answerJson" key, together with ids looked
		// up through AppManager.
		params.put(ANSWER_JSON, answersJson);
		params.put("studentId", AppManager.getUserId(context));
		params.put("homeworkId", String.valueOf(homeworkId));
		params.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context).postJson(url, false, params, ExerciseSubmitResultJson.class, netTag,
				new NetRequestListener<ExerciseSubmitResultJson>() {
					@Override
					public void onSuccess(ExerciseSubmitResultJson response) {
						L.d(TAG, " respone.getCode==  " + response.getErrorCode() + " response.getData()==  " + response.getData());
						if (response != null) {
							String jsonStr = "";
							// Success needs both isSuccess and non-null data; the data is
							// serialised again and nested in the payload as a string.
							if (response.isSuccess() && response.getData() != null) {
								String answerJson = JSON.toJSONString(response.getData());
								jsonStr = submitAnswers(response.getErrorCode(), response.getErrorInfo(), answerJson);
								L.d(TAG, "submit success!!!");
							} else {
								// In any other case the error code sent to the page is forced to
								// "0", with empty data and the server's error info.
								jsonStr = submitAnswers("0", response.getErrorInfo(), "");
								L.d(TAG, "submit failed!!!");
							}
							// The JSON object text is placed directly as the argument of the
							// page's submit function.
							mWebView.loadUrl("javascript:submit(" + jsonStr + ")");
						}
						mLoadingAnim.setVisibility(View.GONE);
					}

					@Override
					public void onFailed(String msg) {
						// A network failure reaches the page in the same form, code "0" with the
						// message, and also shows a toast.
						String jsonStr = submitAnswers("0", msg, "");
						mWebView.loadUrl("javascript:submit(" + jsonStr + ")");
						T.getInstance(context).s("submit failed!!!");
						L.d(TAG, "submit failed!!!");
						mLoadingAnim.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 打开纠错弹窗
	 *
	 * @param context
	 * @param questionId
	 */
	public static void openCorrectDialog(BaseActivity context, String questionId) {
		// Static, because it needs only the activity and the question id and no instance state.
		HomeWorkCorrectDialogHelper helper = new HomeWorkCorrectDialogHelper(context);
		helper.setQuestionId(questionId);
		helper.showDialog();

	}

	/**
	 * 获取全体排名
	 * @param context
	 * @param mWebview
	 */
	public void getHomeWorkRankByPrecision(Context context, String params, final WebView mWebview) {
		String url = "http://203.0.113.10:8080/teacher/work/homework/getHomeworkRanking";
		String netTag = context.getClass().getName();
		// Stays empty when params is null or empty, so the request is sent with no parameters.
		Map<String, String> paramsMap = new HashMap<String, String>();
		// With empty params the request is sent with an empty parameter map.
		if (!TextUtils.isEmpty(params))
			paramsMap = parseJson2Map(params);
		NetWorkRequest.getInstance(context).getJson(url, false, paramsMap, HomeWorkRankJson.class, netTag, new NetRequestListener<HomeWorkRankJson>() {
			@Override
			public void onSuccess(HomeWorkRankJson response) {
				String jsonStr = "";
				if (response != null) {
					if (response.getData() != null && response.isSuccess()) {
						String homeWorkRankData = JSON.toJSONString(response.getData());
						jsonStr = submitAnswers(response.getErrorCode(), response.getErrorInfo(), homeWorkRankData);
						L.d(TAG, " homeworkdata success!!! == " + jsonStr);
					} else {
						// Unlike the submission path, this keeps the server's own error code on
						// failure.
						jsonStr = submitAnswers(response.getErrorCode(), response.getErrorInfo(), "");
						L.d(TAG, " homeworkdata failed!! == " + jsonStr);
					}
				}
				// Also runs when response is null; jsonStr is then "", and the call becomes
				// getHomeWorkRankData().
				mWebview.loadUrl("javascript:getHomeWorkRankData(" + jsonStr + ")");
				L.d(TAG, " homeworkdata success!!! == " + jsonStr);
			}

			@Override
			public void onFailed(String errorCode) {
				// Here the failure message is passed in as errorInfo, with code "0".
				String jsonStr = submitAnswers("0", errorCode, "");
				mWebview.loadUrl("javascript:getHomeWorkRankData(" + jsonStr + ")");
				L.d(TAG, " homeworkdata failed!! == ");
			}
		});
	}

	/**
	 * js 需要的数据
	 *
	 * @param errorCode
	 * @param errorInfo
	 * @param answerJson
	 * @return
	 */
	private String submitAnswers(String errorCode, String errorInfo, String answerJson) {
		// Builds the payload for both network flows, not just submission: the three arguments go
		// into ExerciseResultPojo, and fastjson serialises it.
		ExerciseResultPojo pojo = new ExerciseResultPojo();
		pojo.setErrorCode(errorCode);
		pojo.setErrorInfo(errorInfo);
		pojo.setAnswerJson(answerJson);
		return JSON.toJSONString(pojo);
	}

	/**
	 * 解析js返回的jsonStr
	 *
	 * @param jsonStr
	 * @return
	 */
	private Map<String, String> parseJson2Map(String jsonStr) {
		Map<String, String> params = new HashMap<>();
		// Reads only the top level; nested objects or arrays are kept as their JSON text.
		JSONObject jsonObject = JSONObject.parseObject(jsonStr);
		Set<Map.Entry<String, Object>> parameter = jsonObject.entrySet();
		for (Map.Entry<String, Object> entry : parameter) {
			// String.valueOf turns a JSON null value into the string "null" rather than a null
			// entry.
			params.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return params;
	}

}
