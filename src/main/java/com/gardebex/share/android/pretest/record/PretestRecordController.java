/*
 * Keeps the fetched record list and runs two network requests for the activity. A GET for the
 * user's records ends in exactly one of the succeed, empty or failed callbacks. A POST resubmits
 * one stored record to get recommended courses; on success it opens the result screen with
 * questions parsed from that record's stored JSON. mIsSubmiting blocks a second POST until a
 * CourseListener callback clears it. The context must be an Activity, since
 * enterPretestResultActivity casts it to start the result screen.
 */
package com.gardebex.share.android.pretest.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.PretestQuestionResult;
import com.gardebex.share.android.bean.app.PretestRecommendCourse;
import com.gardebex.share.android.bean.app.PretestRecord;
import com.gardebex.share.android.bean.net.PretestRecommendCourseJson;
import com.gardebex.share.android.bean.net.PretestRecordListJson;
import com.gardebex.share.android.dacollect.PretestRecordDA;
import com.gardebex.share.android.pretest.result.PretestResultActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.TimeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 评测记录控制器
 */
public class PretestRecordController extends BaseController {
    private static final String TAG = "PretestRecordController";

    private PretestRecordListener mListener;
    private List<PretestRecord> mRecordList;

    private boolean mIsSubmiting = false;

    public PretestRecordController(Context context, PretestRecordListener listener) {
        super(context);
        mListener = listener;
    }

    public void requestPretestRecordList() {
        final String url = "http://test.server.example/onlinelessonS/stutyTest/getStudyTestResults";

        //构建请求参数
        HashMap<String, String> mapSub = new HashMap<>();
        // The only parameter sent is the account id under the key userId.
        mapSub.put("userId", AppManager.getAccountId(context));

        //发送请求
        NetWorkRequest.getInstance(context).getJson(url, false, mapSub, PretestRecordListJson.class,
                TAG, recordListJsonNetRequestListener);
    }

    public void requestRecommendCourse(int pos) {
        // Taps while a submission is pending are ignored. mRecordList must already be loaded and
        // pos must index into it.
        if (!mIsSubmiting) {
            mIsSubmiting = true;
            PretestRecord record = mRecordList.get(pos);
            String jsonPretestResult = record.getPretestResult();

            //构建请求参数
            HashMap<String, String> mapSub = new HashMap<>();
            // Numeric fields become strings by concatenation with "". For example, a useTime of
            // 120 is sent as "120".
            mapSub.put("useTime", "" + record.getUseTime());
            mapSub.put("grade", record.getGrade());
            mapSub.put("subject", record.getSubject());
            mapSub.put("publisher", record.getPublisher());
            mapSub.put("coursePackageId", "" + record.getCoursePackageId());
            mapSub.put("catalogueId", "" + record.getCatalogueId());
            mapSub.put("score", "" + record.getScore());
            // The record's stored result JSON is sent unchanged as one string parameter.
            mapSub.put("pretestResult", jsonPretestResult);

            mapSub.put("isGetRecord", "1");//是否是获取评测记录
            mapSub.put("accountId", AppManager.getAccountId(context));//学生ID
            // accountId and userId both carry the same account id.
            mapSub.put("userId", AppManager.getAccountId(context));//同accountId

            //发送请求
            NetWorkRequest.getInstance(context).postJson(
                    "http://test.server.example/onlinelessonS/stutyTest/submitExercisesResult",
                    false, mapSub, PretestRecommendCourseJson.class, TAG, new CourseListener(pos));
        }
    }

    public void enterPretestResultActivity(int pos, PretestRecommendCourse recommendCourse) {
        // For example, pos 3 with a list of three records returns here silently. The activity has
        // already been told the request succeeded.
        if (pos < 0 || mRecordList == null || pos >= mRecordList.size()) {
            //数据有问题
            return;
        }

        PretestRecord record = mRecordList.get(pos);
        // The stored JSON is parsed back into question results. The Serializable cast below relies
        // on the returned list's runtime type.
        List<PretestQuestionResult> questionList =
                JSONArray.parseArray(record.getPretestResult(), PretestQuestionResult.class);

        //统计点击记录
        PretestRecordDA.clickSingleRecord(context, record.getGrade(), record.getSubject(),
                record.getScore());

        Intent entrance = new Intent(context, PretestResultActivity.class);
        entrance.putExtra("intent_pretest_question_list", (Serializable) questionList);
        // The time extra is useTime formatted by TimeUtil.secondTommss.
        entrance.putExtra("intent_pretest_time", TimeUtil.secondTommss(record.getUseTime()));
        entrance.putExtra("intent_pretest_recommend_course", recommendCourse);
        entrance.putExtra("intent_pretest_result_is_show_record", true);//是否来自评测记录

        ((Activity) context).startActivityForResult(entrance, AppConstant.ACTIVITY_REQUEST_CODE_PRETEST_RESULT);
    }

    NetRequestListener<PretestRecordListJson> recordListJsonNetRequestListener = new
            NetRequestListener<PretestRecordListJson>() {
                @Override
                public void onSuccess(PretestRecordListJson response) {
                    if (response.isSuccess()) {
                        //请求成功
                        mRecordList = response.resultData;
                        if (response.resultData == null || response.resultData.isEmpty()) {
                            //无数据
                            mListener.onGetPretestRecordEmpty();
                        } else {
                            //请求并处理完成
                            mListener.onGetPretestRecordSucceed();
                        }
                    } else {
                        //处理失败
                        mListener.onGetPretestRecordFailed();
                    }
                }

                @Override
                public void onFailed(String error) {
                    //请求失败
                    mListener.onGetPretestRecordFailed();
                }
            };

    /**
     * Returns null until a successful list response arrives.
     */
    public List<PretestRecord> getRecordList() {
        return mRecordList;
    }

    private class CourseListener implements NetRequestListener<PretestRecommendCourseJson> {
        private int mPos;

        public CourseListener(int pos) {
            mPos = pos;
        }

        @Override
        public void onSuccess(PretestRecommendCourseJson response) {
            // The flag is cleared in both outcomes, so a later tap can submit again.
            mIsSubmiting = false;
            if (response.isSuccess()) {
                //处理成功
                mListener.onGetRecommendCourseSucceed();
                //进入结果界面
                enterPretestResultActivity(mPos, response.resultData);
            } else {
                //处理失败
                mListener.onGetRecommendCourseFailed();
            }
        }

        @Override
        public void onFailed(String s) {
            mIsSubmiting = false;
            mListener.onGetRecommendCourseFailed();
        }
    }
}
