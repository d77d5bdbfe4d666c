/*
 * Runs a timed pretest: it loads a batch of questions, grades each answer as it is given, counts
 * down a time limit, and submits the score and per-question results to get a recommended course
 * back. getIntentData fills the query fields. The requestExercise reply fills the question list
 * and time limit. onNewAnswer grades answers in place on the shared PretestQuestion objects.
 * submitPretestResult builds resultList and posts it, and enterResultActivity opens the result
 * screen with that list and the returned course. Timer changes all go through mTickTimeHandler,
 * and every outcome is reported to the PretestExerciseListener given at construction; a batch must
 * load before answering or submitting.
 */
package com.gardebex.share.android.pretest.exercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.PretestQuestion;
import com.gardebex.share.android.bean.app.PretestQuestionResult;
import com.gardebex.share.android.bean.app.PretestRecommendCourse;
import com.gardebex.share.android.bean.net.PretestExerciseJson;
import com.gardebex.share.android.bean.net.PretestRecommendCourseJson;
import com.gardebex.share.android.dacollect.PretestExerciseDA;
import com.gardebex.share.android.pretest.result.PretestResultActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PretestExerciseController extends BaseController {
    /**
     * MODE_EXERCISE while answering; analysisAnswer switches to MODE_ANALYSIS until testAgain or a
     * new load sets it back.
     */
    public static final int MODE_EXERCISE = 101;
    public static final int MODE_ANALYSIS = 102;
    private static final String TAG = "PretestExerciseController";
    /**
     * Message codes handled by mTickTimeHandler; sending them instead of changing state directly
     * keeps every timer change on the Handler's thread.
     */
    public static final int MSG_TICK = 200;
    public static final int MSG_START_TICK = 201;
    public static final int MSG_PAUSE_TICK = 202;
    public static final int MSG_RESTART_TICK = 203;
    public static final int MSG_DELAY_CAN_SUBMIT = 205;
    private static final int SECOND = 1000;
    private PretestExerciseListener mListener;
    private int mMode = MODE_EXERCISE;
    private List<PretestQuestion> mQuestionList;
    /**
     * 答题卡的结果
     */
    private List<PretestQuestionResult> resultList;
    /**
     * 课程测试推荐讲义
     */
    private PretestRecommendCourse mRecommendCourse;
    /**
     * Set when the countdown reaches limitTime, cleared by startTick.
     */
    private boolean isTimeEnd = false;

    /**
     * 用过的id
     */
    private List<Integer> mUsedIdList = new ArrayList<>();

    private int mCoursePackageId;

    private int mCatalogueId;

    private String mGrade;

    private String mSubject;

    private String mPublish;

    private String mChapter;

    private int mCurrentIndex;//当前第几题

    private boolean mIsEnd;

    /**
     * Allowed time in seconds, taken from the loaded batch; it stays 0 until a load succeeds, so a
     * countdown started earlier ends at once.
     */
    private int limitTime;

    /**
     * Seconds elapsed, one per MSG_TICK; the display shows limitTime minus this.
     */
    private int mTickTime;

    private boolean mIsTicking = false;
    /**
     * Blocks a second submission while one is pending; cleared on submit failure, by startTick and
     * by MSG_DELAY_CAN_SUBMIT.
     */
    private boolean mIsSubmiting = false;

    public PretestExerciseController(Context context, PretestExerciseListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * Missing extras leave the string fields null and both ids at -1.
     */
    public void getIntentData(Intent intent) {
        if (intent != null) {
            mGrade = intent.getStringExtra("intent_grade");
            mSubject = intent.getStringExtra("intent_subject");
            mPublish = intent.getStringExtra("intent_publish");
            mChapter = intent.getStringExtra("intent_chapter");
            mCoursePackageId = intent.getIntExtra("intent_course_package_id", -1);
            mCatalogueId = intent.getIntExtra("intent_catalogue_id", -1);
        }
    }

    /**
     * The reply is handled by exerciseListener, which replaces the question list only when the
     * batch is not empty.
     */
    public void requestExercise() {
        HashMap<String, String> params = new HashMap<>();
        params.put("coursePackageId", "" + mCoursePackageId);
        params.put("catalogueId", "" + mCatalogueId);
        String usedIdListStr = JSON.toJSONString(mUsedIdList);
        // Carries the ids already served, as a JSON array such as [12,15], under this key.
        params.put("unusedIds", usedIdListStr);
        params.put("accountId", AppManager.getAccountId(context));
        NetWorkRequest.getInstance(context).getJson("http://test.api.example/onlinelessonS/stutyTest/getExercisesData", false, params, PretestExerciseJson.class, TAG, exerciseListener);
    }


    /**
     * Needs a loaded question list. isClickDialogSubmit only chooses which analytics call records
     * the submit; the request itself is the same.
     */
    public void submitPretestResult(boolean isClickDialogSubmit) {
        if (mIsSubmiting) {
            return;
        }
        mIsSubmiting = true;
        // Queued, so the countdown stops once the Handler processes it; a failed submit restarts
        // it if time is left.
        pauseTick();
        int score = 0;
        resultList = new ArrayList<>(mQuestionList.size());
        for (PretestQuestion question : mQuestionList) {
            if (question.isRight) {
                // Ten points per right answer: 7 right out of 10 gives 70.
                score += 10;
            }
            PretestQuestionResult result = new PretestQuestionResult();
            result.answer = question.answer;
            result.difficulty = question.difficulty;
            result.questionId = question.questionId;
            result.questionType = question.questionType;
            result.userAnswer = question.userAnswer;
            result.isRight = question.isRight;
            resultList.add(result);
        }
        String resultJson = JSON.toJSONString(resultList);
        HashMap<String, String> params = new HashMap<>();
        params.put("useTime", "" + mTickTime);
        params.put("grade", mGrade);
        params.put("subject", mSubject);
        params.put("publisher", mPublish);
        params.put("coursePackageId", "" + mCoursePackageId);
        params.put("catalogueId", "" + mCatalogueId);
        params.put("score", "" + score);
        params.put("pretestResult", resultJson);
        params.put("isGetRecord", "0");
        params.put("accountId", AppManager.getAccountId(context));
        params.put("userId", AppManager.getAccountId(context));

        if (isClickDialogSubmit) {
            PretestExerciseDA.clickConfirmSubmit(context, mGrade, mSubject, mPublish, mChapter, mQuestionList, score, mTickTime);
        } else {
            PretestExerciseDA.clickSubmitAnswer(context, mGrade, mSubject, mPublish, mChapter, mQuestionList, score, mTickTime);
        }

        // The reply goes to courseListener, which stores the recommended course or reopens
        // submission.
        NetWorkRequest.getInstance(context).postJson("http://test.api.example/onlinelessonS/stutyTest/submitExercisesResult", false, params, PretestRecommendCourseJson.class, TAG, courseListener);
    }

    public void onCurrentIndexChange(int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    private void appendUsedIdList(List<PretestQuestion> pretestQuestions) {
        for (PretestQuestion question : pretestQuestions) {
            mUsedIdList.add(Integer.valueOf(question.questionId));
        }
    }

    public int getMode() {
        return mMode;
    }

    public boolean getIsEnd() {
        return mIsEnd;
    }

    public int getQuestionListSize() {
        return null == mQuestionList ? 0 : mQuestionList.size();
    }

    public PretestQuestion getQuestionByIndex(int index) {
        // No bounds check: an index outside the list throws, unlike getCurrentQuestion, which
        // returns null.
        return null == mQuestionList ? null : mQuestionList.get(index);
    }

    /**
     * 获取当前的问题
     *
     * @return 当前的问题
     */
    public PretestQuestion getCurrentQuestion() {
        return (null == mQuestionList || mCurrentIndex >= mQuestionList.size() || mCurrentIndex < 0) ? null : mQuestionList.get(mCurrentIndex);
    }

    public void onNewAnswer(int index, String userAnswer) {
        // An empty answer is ignored, so an earlier answer and its grading stay as they were.
        if (!TextUtils.isEmpty(userAnswer)) {
            PretestExerciseDA.clickQuestionAnswer(context, "" + mQuestionList.get(index).questionId);
            mQuestionList.get(index).isAnswered = true;
            mQuestionList.get(index).userAnswer = userAnswer;
            checkAnswerIsRight(index);
        }
    }

    /**
     * An empty list counts as all answered; a list must have been loaded.
     */
    public boolean isAllAnswered() {
        for (PretestQuestion question : mQuestionList) {
            if (!question.isAnswered) {
                return false;
            }
        }
        return true;
    }

    private void checkAnswerIsRight(int index) {
        PretestQuestion question = mQuestionList.get(index);
        // Without both answers isRight keeps its previous value; question types other than the two
        // below are not graded here either.
        if (TextUtils.isEmpty(question.userAnswer) || TextUtils.isEmpty(question.answer)) {
            return;
        }
        // 1: single choice, 3: multiple choice
        if (question.questionType == PretestQuestion.QUESTION_TYPE_CHOISE) {
            checkSingleChoiceAnswer(index);
        } else if (question.questionType == PretestQuestion.QUESTION_TYPE_MULTIPLE_CHOISE) {
            checkMultipleChoiceAnswer(index);
        }
    }

    private boolean checkSingleChoice(String userAnswer, String answer) {
        String lowerUserAnswer = userAnswer.toLowerCase(Locale.US);
        String upperUserAnswer = userAnswer.toUpperCase(Locale.US);
        // Containment in either case, not equality: user "b" against answer "B" matches through
        // the upper-case form.
        return answer.indexOf(lowerUserAnswer) != -1 || answer.indexOf(upperUserAnswer) != -1;
    }

    private void checkSingleChoiceAnswer(int index) {
        PretestQuestion question = mQuestionList.get(index);
        question.isRight = checkSingleChoice(question.userAnswer, question.answer);
    }

    /**
     * Right only if every character the user chose occurs in the answer and every letter of the
     * answer occurs in the user's choice; non-letters in the answer are skipped. For answer "A,C":
     * "AC" is right, "A" misses C, and "ABC" fails on the extra B.
     */
    private void checkMultipleChoiceAnswer(int index) {
        PretestQuestion question = mQuestionList.get(index);
        char[] userAnswerArray = question.userAnswer.toCharArray();
        // Starts true and is cleared at the first mismatch in either direction.
        question.isRight = true;
        for (char singleChoice : userAnswerArray) {
            if (!checkSingleChoice(String.valueOf(singleChoice), question.answer)) {
                question.isRight = false;
                return;
            }
        }
        for (char rightChoice : question.answer.toCharArray()) {
            if (Character.isLetter(rightChoice) && !checkSingleChoice(String.valueOf(rightChoice), question.userAnswer)) {
                question.isRight = false;
                return;
            }
        }
    }

    public boolean isTicking() {
        return mIsTicking;
    }

    /**
     * Clears the time-up and submitting flags, then queues a start that resets elapsed time to
     * zero.
     */
    public void startTick() {
        isTimeEnd = false;
        mIsSubmiting = false;
        mTickTimeHandler.sendEmptyMessage(MSG_START_TICK);
    }

    public void pauseTick() {
        mTickTimeHandler.sendEmptyMessage(MSG_PAUSE_TICK);
    }

    public void restartTick() {
        mTickTimeHandler.sendEmptyMessage(MSG_RESTART_TICK);
    }

    /**
     * Removes every pending message, including a queued start, pause or restart, and resets
     * elapsed time immediately.
     */
    public void stopTick() {
        mTickTimeHandler.removeCallbacksAndMessages(null);
        mTickTime = 0;
        mIsTicking = false;
    }

    private void notifyTickTimeChange() {
        // At or past the limit, pending ticks are dropped, elapsed time is pinned to limitTime and
        // onTickTimeEnd fires before the last display update.
        if (mTickTime >= limitTime) {
            mTickTimeHandler.removeMessages(MSG_TICK);
            mTickTime = limitTime;
            mListener.onTickTimeEnd();
            isTimeEnd = true;
        }
        // Remaining time is clamped to 0..limitTime: a limit of 600 with 75 elapsed shows 525
        // seconds.
        int spendTime = limitTime - mTickTime;
        if (spendTime < 0) {
            spendTime = 0;
        }
        if (spendTime > limitTime) {
            spendTime = limitTime;
        }
        String tickTimeStr = TimeUtil.secondTommss(spendTime);
        mListener.onTickTimeChange(tickTimeStr);
    }

    /**
     * 进入成绩页面
     */
    public void enterResultActivity() {
        // Uses resultList from submitPretestResult and the course stored by courseListener, so
        // call it after onSubmitAnswerSucceed; context must be an Activity.
        Intent intent = new Intent(context, PretestResultActivity.class);
        intent.putExtra("intent_pretest_question_list", (Serializable) resultList);
        intent.putExtra("intent_pretest_time", TimeUtil.secondTommss(mTickTime));
        intent.putExtra("intent_pretest_recommend_course", mRecommendCourse);
        intent.putExtra("intent_pretest_result_is_show_record", false);
        intent.putExtra("intent_is_end", mIsEnd);
        ((Activity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_PRETEST_RESULT);
    }

    public void analysisAnswer() {
        mMode = MODE_ANALYSIS;
    }

    public void testAgain() {
        mMode = MODE_EXERCISE;
        // mUsedIdList is kept, so the new request also sends every id served in earlier rounds.
        requestExercise();
    }

    public void onCancelSubmit() {
        PretestExerciseDA.clickCancelSubmit(context, mGrade, mSubject, mPublish, mChapter);
    }

    public boolean isTimeEnd() {
        return isTimeEnd;
    }

    private NetRequestListener<PretestExerciseJson> exerciseListener = new NetRequestListener<PretestExerciseJson>() {
        @Override
        public void onSuccess(PretestExerciseJson response) {
            if (response.isSuccess()) {
                // An empty batch leaves the previous question list and time limit in place.
                if (null == response.resultData ||
                        null == response.resultData.exerciseDataVos ||
                        response.resultData.exerciseDataVos.isEmpty()) {
                    mListener.onGetPretestExerciseEmpty();
                } else {
                    // Ids are recorded before the list is replaced so later requests carry them.
                    appendUsedIdList(response.resultData.exerciseDataVos);
                    mIsEnd = response.resultData.isEnd;
                    limitTime = response.resultData.limitTime;
                    mQuestionList = response.resultData.exerciseDataVos;
                    mMode = MODE_EXERCISE;
                    // Each new batch starts at the first question in exercise mode.
                    onCurrentIndexChange(0);
                    mListener.onGetPretestExerciseSucceed();
                }
            } else {
                mListener.onGetPretestExerciseFailed();
            }
        }

        @Override
        public void onFailed(String msg) {
            mListener.onGetPretestExerciseFailed();
        }
    };
    private NetRequestListener<PretestRecommendCourseJson> courseListener = new NetRequestListener<PretestRecommendCourseJson>() {
        @Override
        public void onSuccess(PretestRecommendCourseJson response) {
            if (response.isSuccess()) {
                mRecommendCourse = response.resultData;
                mListener.onSubmitAnswerSucceed();
            } else {
                // Reopens submission and resumes the countdown only if time is left; an expired
                // test stays paused.
                mIsSubmiting = false;
                mListener.onSubmitAnswerFailed();
                if (mTickTime < limitTime) {
                    restartTick();
                }
            }
        }

        @Override
        public void onFailed(String msg) {
            // Same recovery as a rejected reply.
            mIsSubmiting = false;
            mListener.onSubmitAnswerFailed();
            if (mTickTime < limitTime) {
                restartTick();
            }
        }
    };
    /**
     * Bound to the Looper of the thread that builds the controller, normally the UI thread;
     * returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mTickTimeHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    // Each tick adds a second and reschedules itself until the limit is reached.
                    mTickTime++;
                    notifyTickTimeChange();
                    if (mTickTime < limitTime) {
                        mTickTimeHandler.sendEmptyMessageDelayed(MSG_TICK, SECOND);
                    }
                    break;
                case MSG_START_TICK:
                    // Resets elapsed time and shows the full limit straight away, one second
                    // before the first tick.
                    mTickTime = 0;
                    mIsTicking = true;
                    notifyTickTimeChange();
                    mTickTimeHandler.sendEmptyMessageDelayed(MSG_TICK, SECOND);
                    break;
                case MSG_PAUSE_TICK:
                    mIsTicking = false;
                    mTickTimeHandler.removeMessages(MSG_TICK);
                    break;
                case MSG_RESTART_TICK:
                    // Resumes from the current elapsed time without resetting it.
                    mIsTicking = true;
                    mTickTimeHandler.sendEmptyMessageDelayed(MSG_TICK, SECOND);
                    break;
                case MSG_DELAY_CAN_SUBMIT:
                    mIsSubmiting = false;
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
