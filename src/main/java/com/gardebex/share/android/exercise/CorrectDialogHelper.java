/*
 * Runs a modal error-report dialog for one question. The user ticks reasons, adds text and submits
 * it as a JSON POST. The constructor builds the dialog eagerly, and the show and dismiss methods
 * rebuild it if it is missing. Clicks on the two buttons route through onClick to either submit or
 * cancel. Submit checks the network, builds the message and correction type from the checkboxes,
 * and shows a loading view. The network callbacks hand their result to the Handler, which hides
 * the loader, shows a toast and closes the dialog on success. Callers set the question ID, and
 * optionally the exercise flag, before each submission.
 */
package com.gardebex.share.android.exercise;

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
import com.gardebex.share.android.feedback.FeedbackTextWatcher;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.T;

import java.util.HashMap;
import java.util.Map;

public class CorrectDialogHelper implements View.OnClickListener{

    /**
     * These three keys name request parameters in onSubmit; accountId is added alongside them.
     */
    public static final String KEY_QUESTIONID = "questionId";
    public static final String KEY_CORRECTION_TYPE =  "correctionType";
    public static final String KEY_MESSAGE = "message";

    private BaseActivity mActivity = null;
    private Dialog correctDialog = null;
    private CheckBox mChkWordError = null;
    private CheckBox mChkAnlysisCannotUnderstand = null;
    private CheckBox mChkAnlysisError = null;
    private EditText mEdtMessage = null;
    private Button mBtCancle = null;
    private Button mBtSubmit = null;
    private LoadingAnim correctLoadingAnim;
    /**
     * Sent as-is in the request if setQuestionId was never called.
     */
    private String currentQuestionId = "";
    /**
     * Not reset between submissions. If no checkbox is ticked, the value left from an earlier
     * submit is sent, or 2 on the first one.
     */
    private int correctionType = 2;
    /**
     * Selects which endpoint onSubmit posts to. The request callbacks set it back to false after
     * every result, so it must be set again before each exercise submission.
     */
    private Boolean isStudentExercise=false;

    public CorrectDialogHelper(BaseActivity context) {
        this.mActivity = context;
        // The dialog and all its views exist from construction, so showDialog normally skips the
        // rebuild.
        inittCorrectDialog();
    }

    /**
     * 区分作业时纠错和练习时纠错
     * @param isExercise
     */
    public void setIsStudentExercise(Boolean isExercise){
        this.isStudentExercise=isExercise;
    }

    public void setQuestionId(String id) {
        this.currentQuestionId = id;
    }

    /**
     * 展示纠错对话框
     */
    public void showDialog() {
        // correctDialog is only ever assigned here or in inittCorrectDialog, so this rebuild is a
        // guard rather than a normal path.
        if(correctDialog == null){
            inittCorrectDialog();
        }
        correctDialog.show();
    }

    /**
     * 返回对话框展示是否
     * @return
     */
    public boolean isDialogShowing(){
        return correctDialog == null ? false: correctDialog.isShowing();
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // Builds the dialog if needed so that dismiss is never called on null.
        if (correctDialog == null) {
            inittCorrectDialog();
        }
        correctDialog.dismiss();
    }

    /**
     * 初始化纠错对话框
     */
    protected void inittCorrectDialog() {
        // Repeated calls leave the existing dialog and view bindings in place.
        if (correctDialog == null) {
            correctDialog = new Dialog(mActivity, R.style.MyDialog);
            // However the dialog closes (cancel, successful submit or back key), the text and all
            // checkboxes are cleared, so the next showing starts blank.
            correctDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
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
            // Limits the message box to 200 characters.
            FeedbackTextWatcher textWatcher = new FeedbackTextWatcher(mEdtMessage, mActivity,true,true);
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
            // Fixed width from a dimension resource and a height that wraps the content, applied
            // as the dialog's content layout.
            int dialogWidth = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.dimen_980px);
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            correctDialog
                    .setContentView(dialogView, new ViewGroup.LayoutParams(dialogWidth,
                            dialogHeight));
        }
    }

    /**
     * "取消"点击事件
     */
    private void onCancle() {
        // The keyboard is hidden through the edit box's window token before dismissal, so it does
        // not stay open over the activity.
        hideSoftKeyborad();
        backWork();
    }

    /**
     * "确定"点击事件
     */
    private void onSubmit() {
        String url ;
        if(isStudentExercise){
            url = "http://203.0.113.10:8080/teacher/work/correct/addCorrection";
        }else {
            url = "http://test.example/onlinelessonS/correct/addCorrect";
        }
        // With no network a toast is shown and the dialog stays open with its input intact.
        if (!mActivity.isNetWorkConnect()) {
            T.getInstance(mActivity).s(R.string.please_check_net_environment);

            return;
        }
        // Selected reason labels come first, each followed by a comma, then the typed text. For
        // example, ticking word error and typing "typo" gives "<word-error label>,typo" with type
        // 1.
        StringBuilder feedBackMessage = new StringBuilder();
        if(mChkWordError.isChecked()){
            feedBackMessage.append(mActivity.getResources().getString(R.string.txt_corrected_mistake_dialog_word_error));
            feedBackMessage.append(",");
            correctionType = 1;
        }
        if(mChkAnlysisCannotUnderstand.isChecked()){
            feedBackMessage.append(mActivity.getResources().getString(R.string.txt_corrected_mistake_dialog_anlysis_cannot_understand));
            feedBackMessage.append(",");
            // Later checks override earlier ones. Ticking word error together with either analysis
            // reason ends with type 2.
            correctionType = 2;
        }
        if(mChkAnlysisError.isChecked()){
            feedBackMessage.append(mActivity.getResources().getString(R.string.txt_corrected_mistake_dialog_anlysis_error));
            feedBackMessage.append(",");
            correctionType = 2;
        }
        feedBackMessage.append(mEdtMessage.getText().toString());
        // Rejects a submission with no ticked reason and only whitespace typed. One ticked box is
        // enough, since its label makes the message non-empty.
        if (feedBackMessage.toString().trim() == null || feedBackMessage.toString().trim().length() <= 0) {
            T.getInstance(mActivity).s(R.string.txt_send_failure_no_content);

            return;
        }
        // Hidden again only by the handler, on either the success or the failure message.
        correctLoadingAnim.setVisibility(View.VISIBLE);

        Map<String,String> params = new HashMap<>();
        params.put(KEY_QUESTIONID,currentQuestionId);
        params.put(KEY_CORRECTION_TYPE,""+correctionType);
        params.put(KEY_MESSAGE,feedBackMessage.toString());
        params.put("accountId", AppManager.getAccountId(mActivity));
        NetWorkRequest.getInstance(mActivity).postJson(url, false, params, BaseResponse.class,
                "CorrectMistake", new NetRequestListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {

                        // The callback does not touch views. It posts a message so that UI changes
                        // run through the Handler's thread.
                        Message msg = Message.obtain();
                        msg.what = ExerciseConstant.MESSAGE_CORRECT_MISTAKE_SUCCEED;
                        msg.obj = response;
                        handler.sendMessage(msg);
                        // Reset after each result, so a later submit uses the other endpoint
                        // unless setIsStudentExercise(true) is called again.
                        isStudentExercise = false;
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        Message msg = Message.obtain();
                        msg.what = ExerciseConstant.MESSAGE_CORRECT_MISTAKE_FAIL;
                        handler.sendMessage(msg);
                        isStudentExercise = false;
                    }
                });
    }

    /**
     * 点击取消按钮时对UI的处理
     */
    private void backWork() {
        // Skips dismissing when the activity is finishing.
        if(correctDialog != null && !mActivity.isFinishing()){
            correctDialog.dismiss();
        }
    }

    /**
     * 关闭键盘
     */
    protected void hideSoftKeyborad() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtMessage.getWindowToken(), 0);
    }

    /**
     * 在handler里处理的消息方法
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        // The Handler is created with the looper of the thread that constructs this helper, and
        // every message is processed there.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ExerciseConstant.MESSAGE_CORRECT_MISTAKE_SUCCEED) {
                correctLoadingAnim.setVisibility(View.GONE);
                BaseResponse response = (BaseResponse) msg.obj;
                // A reply can arrive yet still count as failed. Then the retry toast is shown and
                // the dialog stays open.
                if (response.isSuccess()) {
                    T.getInstance(mActivity).l(R.string.total_message_corrected_mistake);

                    // Dismissing here fires the dismiss listener, which clears the form for the
                    // next question.
                    if (!mActivity.isFinishing() && correctDialog.isShowing()) {
                        correctDialog.dismiss();
                    }
                } else {
                    T.getInstance(mActivity).l(R.string.txt_send_failure_again);
                }
            } else if (msg.what == ExerciseConstant.MESSAGE_CORRECT_MISTAKE_FAIL) {
                correctLoadingAnim.setVisibility(View.GONE);
                T.getInstance(mActivity).l(R.string.txt_send_failure_again);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches by view ID; only the submit and cancel buttons register this listener.
        switch (v.getId()) {
            case R.id.dialog_correct_mistake_btn_submit:
                onSubmit();
                break;

            case R.id.dialog_correct_mistake_btn_cancle:
                onCancle();
                break;

            default:
                break;
        }
    }
}
