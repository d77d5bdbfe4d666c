/*
 * Turns the intent extras into a PretestExerciseResult and tells the activity which display mode
 * to use. getIntentData must run first: it reads the flags, question list, time and recommended
 * courses, fires the mode callback, then fills the result, so the result fields are not yet filled
 * while the callback runs. With a question list and time, it scores the answers and counts them
 * per difficulty level; otherwise only the course data is copied. Later, list clicks come back as
 * positions and open either a course detail or course people page.
 */
package com.gardebex.share.android.pretest.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.PretestQuestionResult;
import com.gardebex.share.android.bean.app.PretestRecommendCourse;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.course.people.CoursePeopleActivity;
import com.gardebex.share.android.dacollect.PretestResultDA;

import java.util.List;

/**
 * 推广小测结果页Controller
 * <p/>
 * 1. 获取传入的数据, 并判断是显示分析题结果还是只显示推荐课程
 * 2. 提供课程点击的跳转事件
 */

public class PretestResultController extends BaseController {

    private boolean mIsShowRecord;  // 是否显示查看记录, 这时不显示底部按钮
    private boolean mIsEnd;         // 是否完成所有测试

    private PretestResultListener mListener;

    /**
     * A non-null list, together with a non-empty time string, selects test-result mode.
     */
    private List<PretestQuestionResult> mQuestionList;
    private String mTimeStr;

    private PretestRecommendCourse mRecommendCourse;

    private PretestExerciseResult mExerciseResult;  // 解析出来的结果

    public PretestResultController(Context context, PretestResultListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * 获取传入的数据
     */
    public void getIntentData(Intent intent) {
        // Both flags default to false when the extra is missing.
        mIsShowRecord = intent.getBooleanExtra("intent_pretest_result_is_show_record", false);
        mIsEnd = intent.getBooleanExtra("intent_is_end", false);

        mQuestionList = (List<PretestQuestionResult>) intent.getSerializableExtra("intent_pretest_question_list");
        mTimeStr = intent.getStringExtra("intent_pretest_time");
        mRecommendCourse = (PretestRecommendCourse) intent.getSerializableExtra("intent_pretest_recommend_course");

        // A fresh result is made on every call, so getExerciseResult returns null before the first
        // one.
        mExerciseResult = new PretestExerciseResult();

        // Test-result mode needs both the question list and a non-empty time. Otherwise only
        // courses are shown: only mRecommendCourse is parsed and the other result fields keep
        // their defaults.
        if (mQuestionList == null || TextUtils.isEmpty(mTimeStr)) {
            // The callback fires before parsing, so at that moment the result holds no data yet.
            mListener.onShowModeChange(PretestResultActivity.SHOW_MODE_ONLY_COURSE);
            parseCourseResult();
        } else {
            // 可以走到这里, 肯定是走了测试了的
            mListener.onShowModeChange(PretestResultActivity.SHOW_MODE_TEST_RESULT);
            parseExerciseResult();
        }

    }

    // getters

    public PretestExerciseResult getExerciseResult() {
        return mExerciseResult;
    }

    public boolean getIsEnd() {
        return mIsEnd;
    }

    public boolean getIsShowRecord() { return mIsShowRecord; }

    // tools

    /**
     * 解析出来结果和相关的结果
     */
    private void parseExerciseResult() {
        // 分数
        int score = 0;
        // tip
        String tip = null;
        // each level count
        int totalCountLevel0 = 0;
        int totalCountLevel1 = 0;
        int totalCountLevel2 = 0;
        int rightCountLevel0 = 0;
        int rightCountLevel1 = 0;
        int rightCountLevel2 = 0;


        for (PretestQuestionResult questionResult : mQuestionList) {
            if (questionResult.isRight) {
                score = score + 10;
            }

            // Maps difficulty 1, 3 and 5 to levels 0, 1 and 2.
            if (questionResult.difficulty == 1) {
                totalCountLevel0++;
                if (questionResult.isRight) rightCountLevel0++;
            } else if (questionResult.difficulty == 3) {
                totalCountLevel1++;
                if (questionResult.isRight) rightCountLevel1++;
            } else if (questionResult.difficulty == 5) {
                totalCountLevel2++;
                if (questionResult.isRight) rightCountLevel2++;
            } else {
                // 到这里的都暂时算作简单类型
                totalCountLevel0++;
                if (questionResult.isRight) rightCountLevel0++;
            }
        }

        if (score < 60) {
            tip = "革命尚未成功，学习还需加倍努力！";
        } else if (score <= 80) {
            tip = "再接再厉，做最好的自己！";
        } else if (score <= 100) {
            tip = "干的漂亮，我很看好你哦！";
        }

        mExerciseResult.setSpendTime(mTimeStr);
        mExerciseResult.setScore(score);
        mExerciseResult.setScoreHint(tip);
        mExerciseResult.setTotalCountLevel0(totalCountLevel0);
        mExerciseResult.setTotalCountLevel1(totalCountLevel1);
        mExerciseResult.setTotalCountLevel2(totalCountLevel2);
        mExerciseResult.setRightCountLevel0(rightCountLevel0);
        mExerciseResult.setRightCountLevel1(rightCountLevel1);
        mExerciseResult.setRightCountLevel2(rightCountLevel2);

        // Called last so the course data is added in test mode as well.
        parseCourseResult();
    }

    private void parseCourseResult() {
        // mRecommendCourse must be non-null in both modes, because it is dereferenced here.
        mExerciseResult.setCourseHint(mRecommendCourse.sendWord);
        mExerciseResult.setCoursePackages(mRecommendCourse.clientCoursePackages);
    }

    /**
     * 跳转到课程详情页
     */
    public void enterCourseDetailActivity(int position) {
        // Indexes the same list the adapter shows. The click is recorded, then the detail page is
        // opened with the id as a String, the added and removed times, and a not-joined flag.
        ClientCoursePackage coursePackage = mExerciseResult.getCoursePackages().get(position);
        PretestResultDA.enterCourseDetail(context, coursePackage.id, coursePackage.coursePackageName);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("intent_course_package_id", String.valueOf(coursePackage.id));
        bundle.putString("intent_course_package_putawaytime", coursePackage.courseAddedTime);
        bundle.putString("intent_course_package_soldouttime", coursePackage.courseRemovedTime);
        intent.putExtras(bundle);
        intent.putExtra("intent_is_joined", false);
        intent.setClass(context, CourseDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到学习详情页
     */
    public void  enterCoursePeopleActivity(int position){
        // Reads from mRecommendCourse directly, which holds the same list object set into the
        // result. The id is put with its own type here, not converted to a String, and no click is
        // recorded.
        ClientCoursePackage coursePackage = mRecommendCourse.clientCoursePackages.get(position);
        Intent intent = new Intent();
        intent.putExtra("intent_course_package_id", coursePackage.id);
        intent.putExtra("intent_course_package_putawaytime", coursePackage.courseAddedTime);
        intent.setClass(context, CoursePeopleActivity.class);
        context.startActivity(intent);
    }
}
