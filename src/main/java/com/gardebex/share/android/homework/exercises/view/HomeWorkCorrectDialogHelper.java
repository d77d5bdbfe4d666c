/*
 * Builds and runs a dialog for reporting a mistake in a question. The user ticks any of three
 * checkboxes and/or types a message, and submit posts these together with the question id from
 * setQuestionId and the account id. The dialog is built once by inittCorrectDialog, from the
 * constructor or later from showDialog or dismissDialog, and its dismiss listener clears the
 * inputs. The network callbacks pass results to a Handler, which hides the loading view and then
 * either closes the dialog or shows a retry message.
 */
package com.gardebex.share.android.homework.exercises.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.net.HomeworkCorrectJosn;
import com.gardebex.share.android.exercise.ExerciseConstant;
import com.gardebex.share.android.feedback.FeedbackTextWatcher;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 作业纠错Dialog 全局
 * 
 */
public class HomeWorkCorrectDialogHelper implements View.OnClickListener {

	/** 题目ID */
	public static final String KEY_QUESTIONID = "questionId";
	/** 纠错类别:1：题文错误 2：解析错误 */
	public static final String KEY_CORRECTION_TYPE = "correctionType";
	/** 纠错说明 */
	public static final String KEY_MESSAGE = "message";

	/**
	 * In a success response, only this error code shows the corrected-mistake message and closes
	 * the dialog; any other code keeps the dialog open.
	 */
	private static final String ERROR_CODE = "101002";

	// 内容
	private CheckBox mChkWordError = null;
	private CheckBox mChkAnlysisCannotUnderstand = null;
	private CheckBox mChkAnlysisError = null;

	private EditText mEdtMessage = null;
	private Button mBtCancle = null;
	private Button mBtSubmit = null;
	private LoadingAnim correctLoadingAnim;

	// 当前题目ID
	private String currentQuestionId = "";

	// 纠错类别，默认为2
	private int correctionType = 2;

	private Dialog correctDialog;
	private BaseActivity mActivity;

	/**
	 * Built eagerly so the views exist before any show or dismiss call.
	 */
	public HomeWorkCorrectDialogHelper(BaseActivity activity) {
		this.mActivity = activity;
		inittCorrectDialog();
	}

	public void setQuestionId(String questionId) {
		this.currentQuestionId = questionId;
	}

	public void showDialog() {
		// Rebuilds the dialog only if it is missing; inittCorrectDialog does nothing once the
		// dialog exists.
		if (correctDialog == null) {
			inittCorrectDialog();
		}
		correctDialog.show();
	}
	
	public boolean isDialogShowing(){
		// Returns false, rather than throwing, when no dialog has been built.
		return correctDialog == null ? false : correctDialog.isShowing();
	}

	public void dismissDialog() {
		if (correctDialog == null) {
			inittCorrectDialog();
		}
		correctDialog.dismiss();
	}

	protected void inittCorrectDialog() {
		if (correctDialog == null) {
			correctDialog = new Dialog(mActivity, R.style.MyDialog);
			// Every dismissal, by cancel, after a report or otherwise, clears the text and all
			// three checkboxes; correctionType is not reset here.
			correctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mEdtMessage.setText("");
					mChkAnlysisCannotUnderstand.setChecked(false);
					mChkAnlysisError.setChecked(false);
					mChkWordError.setChecked(false);
				}
			});
			View dialogView = LayoutInflater.from(mActivity).inflate(
					R.layout.dialog_corrected_mistake, null);

			mChkWordError = (CheckBox) dialogView
					.findViewById(R.id.dialog_correct_mistake_chkbox_word_error);
			mChkAnlysisCannotUnderstand = (CheckBox) dialogView
					.findViewById(R.id.dialog_correct_mistake_chkbox_cannot_understand);
			mChkAnlysisError = (CheckBox) dialogView
					.findViewById(R.id.dialog_correct_mistake_chkbox_anlysis_error);

			mEdtMessage = (EditText) dialogView
					.findViewById(R.id.dialog_correct_mistake_edt_message);
			FeedbackTextWatcher textWatcher = new FeedbackTextWatcher(
					mEdtMessage, mActivity, true);
			textWatcher.setMaxCount(200);
			mEdtMessage.addTextChangedListener(textWatcher);

			mBtCancle = (Button) dialogView
					.findViewById(R.id.dialog_correct_mistake_btn_cancle);
			mBtSubmit = (Button) dialogView
					.findViewById(R.id.dialog_correct_mistake_btn_submit);

			correctLoadingAnim = (LoadingAnim) dialogView
					.findViewById(R.id.correct_mistake_loading_anim);

			mBtCancle.setOnClickListener(this);
			mBtSubmit.setOnClickListener(this);

			// 设置dialog的大小

			int dialogWidth = mActivity.getResources().getDimensionPixelSize(
					R.dimen.dimen_980px);
			int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			correctDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
					dialogWidth, dialogHeight));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons are registered with this listener in inittCorrectDialog, so any
		// other id falls through.
		switch (v.getId()) {
		case R.id.dialog_correct_mistake_btn_cancle:
			onCancle();
			break;
		case R.id.dialog_correct_mistake_btn_submit:
			onSubmit();
			break;
		default:
			break;
		}
	}

	private void onCancle() {
		// The keyboard is hidden first, using the message field's window token while that window
		// is still attached.
		hideSoftKeyborad();
		backWork();
	}

	private void onSubmit() {
		String url = "http://203.0.113.127:8080/teacher/work/correct/addCorrection";
		// Nothing is built or sent while offline.
		if (!mActivity.isNetWorkConnect()) {
			T.getInstance(mActivity).s(R.string.please_check_net_environment);
			return;
		}
		StringBuilder builder = new StringBuilder();
		// Each checked box adds its label followed by a comma. correctionType keeps its last
		// assignment: word error sets 1, but either analysis box overrides it to 2. With no box
		// checked it keeps its previous value: 2 at first, or 1 after an earlier word-error
		// submit.
		if (mChkWordError.isChecked()) {
			builder.append(mActivity.getResources().getString(
					R.string.txt_corrected_mistake_dialog_word_error));
			builder.append(",");
			correctionType = 1;
		}
		if (mChkAnlysisCannotUnderstand.isChecked()) {
			builder.append(mActivity
					.getResources()
					.getString(
							R.string.txt_corrected_mistake_dialog_anlysis_cannot_understand));
			builder.append(",");
			correctionType = 2;
		}
		if (mChkAnlysisError.isChecked()) {
			builder.append(mActivity.getResources().getString(
					R.string.txt_corrected_mistake_dialog_anlysis_error));
			builder.append(",");
			correctionType = 2;
		}
		// 用户输入的信息内容
		builder.append(mEdtMessage.getText().toString());
		// Rejects only an all-blank report; any checked box makes the text non-empty, so word
		// error with empty text sends its label followed by ",".
		if (builder.toString().trim() == null
				|| builder.toString().trim().length() <= 0) {
			T.getInstance(mActivity).s(R.string.txt_send_failure_no_content);
			return;
		}

		// The loading view is hidden again only in handleMessage.
		correctLoadingAnim.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<>();
		params.put(KEY_QUESTIONID, currentQuestionId);
		params.put(KEY_CORRECTION_TYPE, "" + correctionType);
		params.put(KEY_MESSAGE, builder.toString());
		params.put("accountId",
				AppManager.getAccountId(mActivity));
		NetWorkRequest.getInstance(mActivity).postJson(url, false, params,
				HomeworkCorrectJosn.class, "HomeWorkCorrectMistake",
				new NetRequestListener<HomeworkCorrectJosn>() {

					@Override
					public void onSuccess(HomeworkCorrectJosn response) {
						// Both callbacks only post a Message, so every view change runs on the
						// handler's thread.
						Message msg = Message.obtain();
						msg.what = ExerciseConstant.MESSAGE_CORRECT_MISTAKE_SUCCEED;
						msg.obj = response;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailed(String message) {
						Message msg = Message.obtain();
						msg.what = ExerciseConstant.MESSAGE_CORRECT_MISTAKE_FAIL;
						handler.sendMessage(msg);
					}
				});

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A success response still shows the retry message unless its error code equals
			// ERROR_CODE. Only that case closes the dialog, and only while the activity is not
			// finishing and the dialog is showing.
			if (msg.what == ExerciseConstant.MESSAGE_CORRECT_MISTAKE_SUCCEED) {
				correctLoadingAnim.setVisibility(View.GONE);
				HomeworkCorrectJosn ob = (HomeworkCorrectJosn) msg.obj;
				if (ERROR_CODE.equals(ob.getErrorCode())) {// 该题已经纠错过
					T.getInstance(mActivity)
					.l(R.string.total_message_corrected_mistake);

					if (!mActivity.isFinishing() && correctDialog.isShowing()) {
						correctDialog.dismiss();
					}
				} else {
					T.getInstance(mActivity).l(
							R.string.txt_send_failure_again);
				}
			} else if (msg.what == ExerciseConstant.MESSAGE_CORRECT_MISTAKE_FAIL) {
				// A failed request leaves the dialog open with its inputs intact, so the user can
				// resend.
				correctLoadingAnim.setVisibility(View.GONE);
				T.getInstance(mActivity).l(
						R.string.txt_send_failure_again);
			}

		}
	};

	protected void hideSoftKeyborad() {
		InputMethodManager inputMethodManager = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mEdtMessage.getWindowToken(),
				0);
	}

	private void backWork() {
		if (correctDialog != null && !mActivity.isFinishing()) {
			correctDialog.dismiss();
		}
	}
}
