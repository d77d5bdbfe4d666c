/*
 * Callbacks delivering the profile, weekly study times and joined courses, each with an error
 * code, plus requests to refresh the list or the cover and head portrait.
 */
package com.gardebex.share.android.homepage;

import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.WeekStudyTimeVo;

import java.util.List;

public interface HomePageControllerListener {

    void onGetSupportData(PraisedUserInfo praisedUserInfo, int errorCode);

    void onGetWeekStudyTime(List<WeekStudyTimeVo> weekStudyTimeList, int errorCode);

    void onGetMyCourseData(List<UserPlanPojo> myCourseList, int errorCode, boolean isSuccess, boolean isBottom);

    void notifyDataSetChanged();

    void updateCoverOrHeadPortrait();

}
