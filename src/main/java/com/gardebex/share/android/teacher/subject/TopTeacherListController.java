/*
 * Loads pages of teachers from the network into one list that it keeps, and reports each outcome
 * through TopTeacherListListener. A request with no locationID replaces the list. A request with a
 * locationID appends the next page after that teacher. A page shorter than TOP_TEACHER_PAGE_SIZE
 * sets noMoreData until resetNoMoreData clears it. enterTeacherDetailActivity opens a row's detail
 * page and remembers the row, and onPraiseCountChanged later writes the returned praise count into
 * that row.
 */
package com.gardebex.share.android.teacher.subject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.TopTeacher;
import com.gardebex.share.android.bean.net.TopTeacherListJson;
import com.gardebex.share.android.dacollect.AllTeacherDA;
import com.gardebex.share.android.teacher.details.TeacherDetailsActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopTeacherListController extends BaseController {
    private static final String TAG = TopTeacherListController.class.getSimpleName();
    /**
     * Items requested per page; for example, a reply with 5 items is below 8 and marks the end of
     * the data.
     */
    private static final int TOP_TEACHER_PAGE_SIZE = 8;

    private TopTeacherListListener mListener;
    private boolean noMoreData = false;
    /**
     * This list object is never replaced, only cleared and refilled, so anyone holding a reference
     * to it sees every update.
     */
    private List<TopTeacher> mTopTeacherList = new ArrayList<>();
    /**
     * Set when a request is sent and read by the success callback to choose between appending and
     * replacing. Both callbacks reset it to false.
     */
    private boolean isGetMore;
    /**
     * -1 means no detail page is waiting for a result.
     */
    private int recordEnterDetailPos = -1;

    public TopTeacherListController(Context context, TopTeacherListListener lsn) {
        super(context);
        mListener = lsn;
    }

    public void resetNoMoreData() {
        noMoreData = false;
        // The listener is notified even when the flag was already false.
        mListener.onNoMoreTopTeacherStateChanged(noMoreData);
    }

    public boolean getIsNoMoreData() {
        return noMoreData;
    }

    public List<TopTeacher> getTopTeacherList() {
        return mTopTeacherList;
    }

    /**
     * locationID is the cursor teacher whose following page is wanted; null or empty requests the
     * first page.
     */
    public void requestTopTeacherList(String grade, String subject, String locationID) {
        L.d("yjj-fragment", "requestTopTeacherList-" + subject);
        HashMap<String, String> params = new HashMap<>();
        params.put("grade", grade);
        params.put("subject", subject);
        params.put("count", TOP_TEACHER_PAGE_SIZE + "");
        params.put("userId", AppManager.getUserId(context));
        params.put("direction", "down");

        if (!TextUtils.isEmpty(locationID)) {
            // When paging is already exhausted this returns with no request and no callback, so
            // the caller has to end its own refresh spinner.
            if (noMoreData) {
                return;
            }
            params.put("locationId", locationID);
            isGetMore = true;
        } else {
            isGetMore = false;
        }
        params.put("accountId", AppManager.getAccountId(context));
        String url = "http://test.lessons.example/onlinelessonS/teacher/getTeacherList";
        // Marks the start of a load for analytics; both callbacks below record its end.
        AllTeacherDA.pageBeginLoadAllTeacher(context);
        NetWorkRequest.getInstance(context).getJson(url, false, params, TopTeacherListJson.class
                , TAG, getTopTeacherListListener);
    }

    private NetRequestListener<TopTeacherListJson> getTopTeacherListListener
            = new NetRequestListener<TopTeacherListJson>() {
        @Override
        public void onSuccess(TopTeacherListJson response) {
            L.d("yjj-fragment", "requestTopTeacherList-onSuccess");
            if (response.isSuccess()) {
                // A null page or one with fewer than 8 items ends paging. A full page of 8 leaves
                // noMoreData false so the next pull-up requests more.
                if (response.getResultData() == null
                        || response.getResultData().size() < TOP_TEACHER_PAGE_SIZE) {
                    noMoreData = true;
                    mListener.onNoMoreTopTeacherStateChanged(noMoreData);
                }

                if (response.getResultData() != null) {
                    // A first-page load clears the list before adding, so a refresh replaces the
                    // old rows instead of duplicating them. A null result leaves the current list
                    // untouched.
                    if (!isGetMore && mTopTeacherList != null) {
                        mTopTeacherList.clear();
                    }
                    mTopTeacherList.addAll(response.getResultData());
                }
                // Success is reported even when resultData was null, and it carries the current
                // list.
                mListener.onGetTopTeacherListSuccess(mTopTeacherList, isGetMore);
            } else {
                // A reply that is not successful is treated like a network failure, and the list
                // is kept.
                mListener.onGetTopTeacherListeFailed();
            }
            isGetMore = false;
            AllTeacherDA.pageEndLoadAllTeacher(context, "成功");
        }

        @Override
        public void onFailed(String error) {
            mListener.onGetTopTeacherListeFailed();
            isGetMore = false;
            AllTeacherDA.pageEndLoadAllTeacher(context, "失败");
        }
    };

    /**
     * postion must be a valid index into mTopTeacherList. autoPlay chooses which analytics event
     * is logged and is passed on to the detail page.
     */
    public void enterTeacherDetailActivity(boolean autoPlay, int postion, String grage) {
        if (autoPlay) {
            AllTeacherDA.clickTeacherVideo(context, mTopTeacherList.get(postion).getClientTeacher().name);
        } else {
            AllTeacherDA.clickTeacher(context, mTopTeacherList.get(postion).getClientTeacher().name);
        }

        //跳转到老师详情界面
        Intent detailIntent = new Intent(context, TeacherDetailsActivity.class);
        detailIntent.putExtra("intent_teacher_number", mTopTeacherList.get(postion).getClientTeacher().number);
        detailIntent.putExtra("intent_auto_play", autoPlay);
        detailIntent.putExtra("intent_grade", grage);
        detailIntent.putExtra("intent_subject", mTopTeacherList.get(postion).getSubject());

        // Remembered so that onPraiseCountChanged knows which row the returned count belongs to.
        recordEnterDetailPos = postion;
        // 2009: request code for the teacher details page
        ((Activity) context).startActivityForResult(detailIntent, AppConstant.ACTIVITY_REQUEST_CODE_TEACHER_DETAIL);
    }

    /**
     * Returns true only when data holds a praise count of 0 or more and the remembered row still
     * exists. For example, a result of 12 after opening row 3 sets row 3's praise to 12 and clears
     * the position, so the same result is never applied twice. If the list has shrunk to 2 rows,
     * it returns false and keeps the position.
     */
    public boolean onPraiseCountChanged(Intent data) {
        if (data != null && recordEnterDetailPos > -1) {
            int praiseCount = data.getIntExtra("intent_praise_count", -1);
            if (praiseCount > -1 && mTopTeacherList != null && mTopTeacherList.size() > recordEnterDetailPos) {
                L.d("yjj-teacher", "recordEnterDetailPos-praiseCount:"
                        + recordEnterDetailPos + "-" + praiseCount);
                mTopTeacherList.get(recordEnterDetailPos).setTeacherPraise(praiseCount);
                recordEnterDetailPos = -1;
                return true;
            }
        }
        return false;
    }
}
