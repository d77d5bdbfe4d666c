/*
 * Requests pages of wrong questions for a course package, and adds a question to or removes it
 * from the user's collection, both on the server and in the local CollectDao. getIntentInfo fills
 * the course fields that the add request and the local record copy, so it must run first. Each
 * request uses the NETTAG tag and its own NetRequestListener inner class. On server success the
 * collect listeners update the local store and then report to WrongQuestionListener; on failure
 * they only report.
 */
package com.gardebex.share.android.studyreport.wrong;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.WrongQuestion;
import com.gardebex.share.android.bean.net.WrongQuestionListJson;
import com.gardebex.share.android.collect.bean.CollectQuestion;
import com.gardebex.share.android.collect.bean.net.Request.AddCollect;
import com.gardebex.share.android.collect.bean.net.Response.BaseResponse;
import com.gardebex.share.android.collect.db.CollectDao;
import com.gardebex.share.android.dacollect.WrongExerciseDA;
import com.gardebex.share.android.exercise.ExerciseDataVo;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrongQuestionController extends BaseController {
    /**
     * Every request carries this tag, so cancelRequest cancels all outstanding requests together.
     */
    private final String NETTAG = "CollectQuestionController";
    private CollectDao mDao;

    private WrongQuestionListener mListener;
    private int mTotalSize;
    private int coursePackageId;
    private String coursePackageName;
    private String coursePackageCoverURL;
    public String putAwayTime;
    public String soldOutTime;
    private String subject;
    private int hasDiscuss;

    public WrongQuestionController(Context context, WrongQuestionListener listener) {
        super(context);
        mListener = listener;
        mDao = CollectDao.getInstance(context);
    }

    public void cancelRequest() {
        NetWorkRequest.getInstance(context).cancleRequest(NETTAG);
    }

    /**
     * Must run before addCollect or wrongToCollect, which copy these course fields into each
     * request and local record.
     */
    public void getIntentInfo(Intent intent) {
        mTotalSize = intent.getIntExtra("wrong_question_count", 0);
        // The id arrives as a string extra and is parsed, so a missing or non-numeric extra throws
        // NumberFormatException.
        coursePackageId = Integer.parseInt(intent.getStringExtra("intent_course_package_id"));
        coursePackageName = intent.getStringExtra("intent_course_package_name");
        coursePackageCoverURL = intent.getStringExtra("intent_course_cover_url");
        putAwayTime = intent.getStringExtra("intent_course_package_putawaytime");
        soldOutTime = intent.getStringExtra("intent_course_package_soldouttime");
        subject = intent.getStringExtra("intent_subject");
        hasDiscuss = intent.getIntExtra("intent_has_discuss", 0);
    }

    /**
     * pageIndex is sent as page and also handed to the listener, so the caller can tell which page
     * each callback answers.
     */
    public void requestWrongQuestionList(int coursePackageId, int pageSize, int pageIndex) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", AppManager.getUserId(context));
        map.put("coursePackageId", coursePackageId + "");
        map.put("pageSize", pageSize + "");
        map.put("page", pageIndex + "");
        map.put("accountId", AppManager.getAccountId(context));

        String getWrongQuestionListURL = "http://test.api.example/onlinelessonS/userWrong/getLastWeekWrongExercises";
        NetWorkRequest.getInstance(context).getJson(getWrongQuestionListURL,
                false, map, WrongQuestionListJson.class, NETTAG, new GetWrongQuestionListener
                        (pageIndex));
    }

    /**
     * Sends one question as a one-element JSON array in exerciseJson; the local copy is stored
     * only after the server reports success.
     */
    public void addCollect(WrongQuestion wrongQuestion) {
        List<AddCollect> addCollectRequestJson = new ArrayList<AddCollect>();
        AddCollect addCollect = new AddCollect();
        addCollect.coursePackageCoverUrl = coursePackageCoverURL;
        addCollect.coursePackageId = coursePackageId;
        addCollect.coursePackageName = coursePackageName;
        addCollect.coursePackageSubject = subject;
        addCollect.isRight = wrongQuestion.getIsRight();
        addCollect.machineId = DeviceData.getDeviceMachineID(context);
        addCollect.module = DeviceData.getDeviceModel();
        addCollect.questionId = wrongQuestion.getQuestionId();
        addCollect.questionType = wrongQuestion.getQuestionType();
        addCollect.result = wrongQuestion.getResult();
        // Choice and multiple-choice questions send their stored answer as rightAnswer; every
        // other type sends the literal RIGHT.
        if (wrongQuestion.getQuestionType() == ExerciseDataVo.QUESTION_TYPE_CHOISE || wrongQuestion.getQuestionType() == ExerciseDataVo.QUESTION_TYPE_MULTIPLE_CHOISE) {
            addCollect.rightAnswer = wrongQuestion.getAnswer();
        } else {
            addCollect.rightAnswer = "RIGHT";
        }
        addCollect.userId = AppManager.getUserId(context);
        addCollect.videoId = wrongQuestion.getVideoId();
        addCollect.videoName = wrongQuestion.getVideoName();
        addCollect.putAwayTime = putAwayTime;
        addCollect.soldOutTime = soldOutTime;
        addCollect.videoRealName = wrongQuestion.getVideoRealName();
        addCollect.hasDiscuss = hasDiscuss;
        addCollect.collectType = 0;
        addCollectRequestJson.add(addCollect);
        String requestJsonStr = JSON.toJSONString(addCollectRequestJson);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", AppManager.getUserId(context));
        map.put("exerciseJson", requestJsonStr);
        map.put("accountId", AppManager.getAccountId(context));

        // Called before the request is sent, so it runs whatever the request's outcome.
        WrongExerciseDA.clickAddCollect(context, wrongQuestion.getQuestionId() + "", wrongQuestion.getVideoId(), wrongQuestion.getVideoName(), getCoursePackageId(), getCoursePackageName());

        NetWorkRequest.getInstance(context).postJson("http://test.api.example/onlinelessonS/userCollect/saveExercise", false, map,
                BaseResponse.class, NETTAG, new AddCollectListener(wrongQuestion));
    }

    public boolean addCollectToLocal(CollectQuestion collectQuestion) {
        // Returns whatever the DAO reports for the insert.
        return mDao.insertOneCollectQuestion(null, collectQuestion);
    }

    /**
     * The three ids go into both the request and CancelCollectListener, so the local delete
     * removes the same record the server was asked to delete; wrongQuestion is used only for the
     * analytics call.
     */
    public void cancelCollect(WrongQuestion wrongQuestion, int coursePackageId, int videoId, int questionId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", AppManager.getUserId(context));
        map.put("coursePackageId", coursePackageId + "");
        map.put("videoId", videoId + "");
        map.put("questionId", questionId + "");
        map.put("accountId", AppManager.getAccountId(context));

        WrongExerciseDA.clickCancelCollect(context, wrongQuestion.getQuestionId() + "", wrongQuestion.getVideoId(), wrongQuestion.getVideoName(), getCoursePackageId(), getCoursePackageName());

        NetWorkRequest.getInstance(context).getJson("http://test.api.example/onlinelessonS/userCollect/deleteCollectExercise", false,
                map, BaseResponse.class, NETTAG, new CancelCollectListener(coursePackageId, videoId, questionId));
    }

    public boolean cancelCollectFromLocal(int coursePackageId, int videoId, int questionId) {
        return mDao.deleteCollectQuestion(coursePackageId, videoId, questionId);
    }

    public int getTotalSize() {
        return mTotalSize;
    }

    /**
     * @return 课程包id
     */
    public int getCoursePackageId() {
        return coursePackageId;
    }

    /**
     * @return 课程包名称
     */
    public String getCoursePackageName() {
        return coursePackageName;
    }

    /**
     * @return 课程包封面url
     */
    public String getCoursePackageCoverURL() {
        return coursePackageCoverURL;
    }

    /**
     * @return 课程包上架日期
     */
    public String getPutAwayTime() {
        return putAwayTime;
    }

    public String getSoldOutTime() {
        return soldOutTime;
    }

    public String getSubject() {
        return subject;
    }

    public int getHasDiscuss() {
        return hasDiscuss;
    }

    private class GetWrongQuestionListener implements NetRequestListener<WrongQuestionListJson> {
        int mPageIndex;

        public GetWrongQuestionListener(int pageIndex) {
            mPageIndex = pageIndex;
        }

        @Override
        public void onSuccess(WrongQuestionListJson response) {
            // A response with no questions is reported as a failure for that page, just like a
            // network error.
            if (!response.isSuccess() || response.getResultData() == null || response.getResultData().isEmpty
                    ()) {
                mListener.onGetWrongQuestionFailed(mPageIndex);
                return;
            }
            mListener.onGetWrongQuestionSuccess(mPageIndex, response.getResultData());
        }

        @Override
        public void onFailed(String message) {
            mListener.onGetWrongQuestionFailed(mPageIndex);
        }
    }

    private class AddCollectListener implements NetRequestListener<BaseResponse> {
        private WrongQuestion mWrongQuestion;

        public AddCollectListener(WrongQuestion wrongQuestion) {
            mWrongQuestion = wrongQuestion;
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (response.isSuccess()) {
                // The local insert happens only on server-side success, so the local collection
                // never gains a question the server rejected.
                addCollectToLocal(wrongToCollect(mWrongQuestion));
                mListener.onAddCollectSuccess();
            } else {
                mListener.onAddCollectFail();
            }
        }

        @Override
        public void onFailed(String message) {
            mListener.onAddCollectFail();
        }
    }

    /**
     * Builds the local record from the question plus the course fields from getIntentInfo; content
     * takes the question's HTML title, and createTime is the current epoch milliseconds as a
     * string.
     */
    private CollectQuestion wrongToCollect(WrongQuestion wrong) {
        CollectQuestion collectQuestion = new CollectQuestion();
        collectQuestion.answer = wrong.getAnswer();
        collectQuestion.content = wrong.getTitle();
        collectQuestion.coursePackageCoverURL = coursePackageCoverURL;
        collectQuestion.coursePackageId = coursePackageId;
        collectQuestion.coursePackageName = coursePackageName;
        collectQuestion.difficulty = wrong.getDifficulty();
        collectQuestion.hasDiscuss = hasDiscuss;
        collectQuestion.putAwayTime = putAwayTime;
        collectQuestion.questionId = wrong.getQuestionId();
        collectQuestion.questionType = wrong.getQuestionType();
        collectQuestion.result = wrong.getResult();
        collectQuestion.videoId = wrong.getVideoId();
        collectQuestion.videoName = wrong.getVideoName();
        collectQuestion.videoRealName = wrong.getVideoRealName();
        collectQuestion.createTime = System.currentTimeMillis() + "";
        collectQuestion.subject = subject;
        return collectQuestion;
    }

    class CancelCollectListener implements NetRequestListener<BaseResponse> {
        private int coursePackageId;
        private int videoId;
        private int questionId;

        public CancelCollectListener(int coursePackageId, int videoId, int questionId) {
            this.coursePackageId = coursePackageId;
            this.videoId = videoId;
            this.questionId = questionId;
        }

        @Override
        public void onFailed(String message) {
            mListener.onCancelCollectFail();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (response.isSuccess()) {
                // Deletes locally only once the server confirms, so a failed cancel leaves the
                // local record in place.
                cancelCollectFromLocal(coursePackageId, videoId, questionId);
                mListener.onCancelCollectSuccess();
            } else {
                mListener.onCancelCollectFail();
            }
        }
    }
}
