/*
 * Callbacks through which MyCourseAdapter hands each row click to its owner, passing the
 * recommended package or the clicked plan where there is one.
 */
package com.gardebex.share.android.widget;

import com.gardebex.share.android.bean.app.NewOrHotCoursePackage;
import com.gardebex.share.android.bean.app.UserPlanPojo;

public interface MyCourseAdapterListener {

    void onLevelClick();

    void onRankClick();

    void onRecommendCourseClick(NewOrHotCoursePackage coursePackage);

    void onMyCourseClick(UserPlanPojo plan);

    void onExerciseClick(UserPlanPojo plan);

    void onBtnChoiceClick();

}
