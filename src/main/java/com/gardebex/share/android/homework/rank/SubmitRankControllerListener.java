/*
 * Callbacks through which SubmitRankController reports the homework, each ranking page and the
 * teacher message, each together with one of that controller's status codes.
 */
package com.gardebex.share.android.homework.rank;

import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.app.SubmitRank;
import com.gardebex.share.android.bean.app.TeacherLeaveMsg;

import java.util.List;

/**
 * 做业提交排名控制器监听器
 */
public interface SubmitRankControllerListener {
    void onGetHomeWorkData(HomeWorkVo homeWorkVo, int getNetStyle);
    void onGetSubmitRankData(List<SubmitRank> submitRankList, int getNetStyle, boolean isCanPullUp, boolean isListNotEmpty);
    void onGetTeacherLeaveMsgData(TeacherLeaveMsg teacherLeaveMsg, int getNetStyle);
}
