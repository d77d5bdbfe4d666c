package com.gardebex.share.android.course.my.plan;

import android.view.View;

/**
 *
 * 功能：MyPlanAdapter回调监听
 *
 * ==============================<br/>
 *
 *
 */
public interface MyPlanAdapterListener {
    //刷新所有计划
    void onClickRefresh();

    //点击计划
    void onClickPlanItem(int itemIndex);

    //搜索所有老师
    void onSeekAllTeacher(String firstLevelCategory, String thirdLevelCategory);

    //搜索所有课程
    void onSeekAllCourse(String firstLevelCategory, String thirdLevelCategory, String teachingVersion);

    //点击"设为毕业"
    void onClickSetGraduation(int itemIndex);

    //点击"删除"
    void onClickCourseDel(int itemIndex);

    //点击"随堂练习"
    void onClickExercise(int itemIndex);

    //点击课程封面
    void onClickCourseCover(int itemIndex);

    //点击班级测试
    void onClickClassTest();

    //点击课堂测验
    void onClickPretest();

    //点击学习报告
    void onClickStudyReport();

    //点击我的排名
    void onClickMyRanking();

    //点击我的积分
    void onClickMyPoints();

    //点击我的荣誉
    void onClickMyHonor();

    //点击签到按钮
    void onClickSignIn(View view, View signInImageView);
}
