/*
 * Loads and holds the data behind the top-teacher screen: a grade/subject tree and a paged teacher
 * list, each fetched through NetWorkRequest and reported to a TopTeacherListener.
 * requestTopTeacherList and its callback share isGetMore, noMoreData and mTopTeacherList. A call
 * without a location clears the list, a call with one appends to it, and a short page stops
 * further paging until resetNoMoreData is called. enterTeacherDetailActivity opens a teacher's
 * detail page and remembers the position, so onPraiseCountChanged can write the returned praise
 * count back into the same list entry.
 */
package com.gardebex.share.android.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.TopTeacher;
import com.gardebex.share.android.bean.app.TopTeacherFilterData;
import com.gardebex.share.android.bean.net.TeacherGradeSubjectTreeJson;
import com.gardebex.share.android.bean.net.TopTeacherListJson;
import com.gardebex.share.android.teacher.details.TeacherDetailsActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopTeacherController extends BaseController {

    /**
     * Page size sent as count; a reply with fewer items than this marks the end of the list.
     */
    private static final int TOP_TEACHER_PAGE_SIZE = 8;
    private static final String TAG = "TeacherController";

    private TopTeacherListener mListener;
    /**
     * True while the pending list request continues from a location. It is set in
     * requestTopTeacherList and cleared after either callback, so it tells
     * onGetTopTeacherListSuccess whether the items were appended.
     */
    boolean isGetMore;
    private List<TopTeacherFilterData> mGradeSubjectTree;
    private List<TopTeacher> mTopTeacherList = new ArrayList<>();
    /**
     * Once true, requests that carry a location return without sending anything; only
     * resetNoMoreData clears it.
     */
    private boolean noMoreData = false;
    /** 标识进入老师详情页前选中的老师的位置 */
    int recordEnterDetailPos = -1;
    private String netWorkRequestTag;

    public TopTeacherController(Context context, TopTeacherListener topTeacherListener) {
        super(context);
        mListener = topTeacherListener;
        // Grade tree requests are tagged with the caller's class name, kept apart from TAG, which
        // list requests use.
        netWorkRequestTag = context.getClass().getName();
    }

    public void resetNoMoreData() {
        noMoreData = false;
        mListener.onNoMoreTopTeacherStateChanged(noMoreData);
    }

    public boolean getIsNoMoreData() {
        return noMoreData;
    }

    public List<TopTeacherFilterData> getGradeSubjectTree() {
        return mGradeSubjectTree;
    }

    /**
     * Returns the controller's own list, the same instance that is cleared, appended to and passed
     * to onGetTopTeacherListSuccess.
     */
    public List<TopTeacher> getTopTeacherList() {
        return mTopTeacherList;
    }

    /**
     * 请求服务器年级、科目树数据
     */
    public void requestGradeSubjectTree() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", AppManager.getAccountId(context));
        NetWorkRequest.getInstance(context).getJson("http://test.lessons.example/onlinelessonS/teacher/getGradeSubject", true, 86400, params, TeacherGradeSubjectTreeJson.class, netWorkRequestTag, getGradeSubjectTreeListener);
    }

    private NetRequestListener<TeacherGradeSubjectTreeJson> getGradeSubjectTreeListener = new NetRequestListener<TeacherGradeSubjectTreeJson>() {
        @Override
        public void onSuccess(TeacherGradeSubjectTreeJson teacherGradeSubjectTreeJson) {
            // Success needs both the success flag and a non-empty tree. A null or empty tree is
            // reported as failure, so success handlers can index into the result.
            if (teacherGradeSubjectTreeJson.isSuccess() && teacherGradeSubjectTreeJson.resultData != null && !teacherGradeSubjectTreeJson.resultData.isEmpty()) {
                mGradeSubjectTree = teacherGradeSubjectTreeJson.resultData;
                mListener.onGetGradeSubjectTreeSuccess(mGradeSubjectTree);
            } else {
                mListener.onGetGradeSubjectTreeFailed();
            }
        }

        @Override
        public void onFailed(String error) {
            mListener.onGetGradeSubjectTreeFailed();
        }
    };

    /**
     * 请求顶级老师列表
     *
     * @param grade       年级
     * @param subject     科目
     * @param locationID 分页加载的起始位置，为空时加载第一页
     */
    public void requestTopTeacherList(String grade, String subject, String locationID) {
        // Asks NetWorkRequest to cancel list requests sent under TAG before building the new one;
        // isGetMore is reset here, before the location check.
        NetWorkRequest.getInstance(context).cancleRequest(TAG);
        isGetMore = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("grade", grade);
        params.put("subject", subject);
        params.put("count", String.valueOf(TOP_TEACHER_PAGE_SIZE));
        params.put("userId", AppManager.getUserId(context));
        params.put("direction", "down");
        if (!TextUtils.isEmpty(locationID)) {
            // Example: the last page brought 5 of 8 items, so noMoreData is true and a follow-up
            // call with a location returns here without a request or a callback.
            if (noMoreData) {
                return;
            } else {
                params.put("locationId", locationID);
                isGetMore = true;
            }
        }
        // A first-page request empties the list now, before the reply arrives, so results for a
        // new grade or subject are never mixed with the old ones.
        if (!isGetMore && mTopTeacherList != null) {
            mTopTeacherList.clear();
        }
        params.put("accountId", AppManager.getAccountId(context));
        NetWorkRequest.getInstance(context).getJson("http://test.lessons.example/onlinelessonS/teacher/getTeacherList", false, params,
                TopTeacherListJson.class, TAG, getTopTeacherListListener);
    }

    private NetRequestListener<TopTeacherListJson> getTopTeacherListListener = new NetRequestListener<TopTeacherListJson>() {
        @Override
        public void onSuccess(TopTeacherListJson topTeacherListJson) {
            if (topTeacherListJson.isSuccess()) {
                // A null or short page ends paging. A page of 8 items leaves noMoreData false; a
                // page of 7, or none, sets it true and notifies the listener before the success
                // callback.
                if (topTeacherListJson.getResultData() == null || topTeacherListJson.getResultData().size() < TOP_TEACHER_PAGE_SIZE) {
                    //没有更多数据
                    noMoreData = true;
                    mListener.onNoMoreTopTeacherStateChanged(noMoreData);
                }
                if (topTeacherListJson.getResultData() != null) {
                    mTopTeacherList.addAll(topTeacherListJson.getResultData());
                }
                mListener.onGetTopTeacherListSuccess(mTopTeacherList, isGetMore);
            } else {
                mListener.onGetTopTeacherListeFailed();
            }
            isGetMore = false;
        }

        @Override
        public void onFailed(String error) {
            mListener.onGetTopTeacherListeFailed();
            isGetMore = false;
        }
    };


    /**
     * 进入老师详情页
     *
     * @param isAutoPlay      是否自动播放
     * @param position        老师在列表中的位置
     * @param currentSelectGrade 当前界面上选中的年级
     */
    public void enterTeacherDetailActivity(boolean isAutoPlay, int position, String currentSelectGrade) {
        Intent intent = new Intent(context, TeacherDetailsActivity.class);
        // position must be a valid index into mTopTeacherList, and context must be an Activity for
        // the cast below; the teacher number and subject come from that entry.
        intent.putExtra("intent_teacher_number", mTopTeacherList.get(position).getClientTeacher().number);
        intent.putExtra("intent_auto_play", isAutoPlay);
        intent.putExtra("intent_grade", currentSelectGrade);
        intent.putExtra("intent_subject", mTopTeacherList.get(position).getSubject());
        // Stored so onPraiseCountChanged can find the same entry when the detail page returns.
        recordEnterDetailPos = position;
        ((Activity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_TEACHER_DETAIL);
    }

    /**
     * 更新老师的赞个数到顶级老师列表数据中
     *
     * @param intent 从详情页得到的intent数据
     * @return true 点赞数更新了，需要刷新数据
     */
    public boolean onPraiseCountChanged(Intent intent) {
        boolean refreshData = false;
        if (intent != null && recordEnterDetailPos > -1) {
            // A missing extra gives -1, which leaves the list unchanged. Example: entered at
            // position 3, the detail page returns 12, so item 3 gets 12 praises, the record resets
            // to -1 and true is returned.
            int praiseCount = intent.getIntExtra("intent_praise_count", -1);
            if (praiseCount > -1 && mTopTeacherList != null && mTopTeacherList.size() > recordEnterDetailPos) {
                L.d("yjj-teacher", "recordEnterDetailPos-praiseCount:" + recordEnterDetailPos + "-" + praiseCount);
                mTopTeacherList.get(recordEnterDetailPos).setTeacherPraise(praiseCount);
                recordEnterDetailPos = -1;
                refreshData = true;
            }
        }
        return refreshData;
    }
}
