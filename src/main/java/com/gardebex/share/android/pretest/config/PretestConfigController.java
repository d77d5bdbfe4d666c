/*
 * Holds a learner's pretest choice of grade, subject, publisher and chapter, and turns it into the
 * launch of an exercise screen. It first fetches a three-level filter tree: grade nodes hold
 * subject nodes in clientSelectTree, and those hold publisher nodes. On success it picks a default
 * grade and tells the listener. The selected publisher's coursePackageId then drives a chapter
 * list request. The grade, subject and publisher setters reset every level below the changed one
 * and refetch chapters, and the getters read the current positions back into the tree.
 */
package com.gardebex.share.android.pretest.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.PretestChapter;
import com.gardebex.share.android.bean.app.PretestFilterData;
import com.gardebex.share.android.bean.app.PretestRecommendCourse;
import com.gardebex.share.android.bean.net.PretestChapterListJson;
import com.gardebex.share.android.bean.net.PretestFilterDataJson;
import com.gardebex.share.android.dacollect.PretestConfigDA;
import com.gardebex.share.android.pretest.exercise.PretestExerciseActivity;
import com.gardebex.share.android.pretest.record.PretestRecordActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PretestConfigController extends BaseController{

    private static final String TAG = "PretestConfigController";

    /**
     * Indexes into the level lists: grade into mFilterTree, subject and publisher into the nested
     * clientSelectTree lists, chapter into mChapterList. An index only has meaning relative to the
     * positions above it.
     */
    private int mSelectGradePos;
    private int mSelectSubjectPos;
    private int mSelectPublishPos;
    private int mSelectChapterPos;

    /**
     * True from the moment a chapter request is sent until either callback runs, so a UI can poll
     * isGettingChapterList to show a loading state.
     */
    private boolean mIsGettingChapterList = false;
    /**
     * Set by a failed or empty chapter response and cleared only by a non-empty one; it keeps its
     * old value while a new request is in flight.
     */
    private boolean mIsRequestChapterFailed = false;

    /**
     * Grade nodes from the last non-empty tree response; null until the first one, which
     * reloadData uses to decide whether to fetch.
     */
    private List<PretestFilterData> mFilterTree;
    /**
     * Replaced only by a successful non-empty response, so a failed refetch leaves the previous
     * publisher's chapters here.
     */
    private List<PretestChapter> mChapterList;
    private PretestRecommendCourse mRecommendCourse;
    /**
     * Last lists built by the getStringList methods; each call rebuilds its list instead of
     * reusing these.
     */
    private List<String> mStringListGrade;
    private List<String> mStringListSubject;
    private List<String> mStringListPublish;
    private List<String> mStringListChapter;

    private PretestConfigListener mListener;

    public PretestConfigController(Context context, PretestConfigListener listener) {
        super(context);
        mListener = listener;
    }

    public List<PretestFilterData> getFilterTree() {
        return mFilterTree;
    }


    /**
     * Sends only the account id; the response is handled by mFilterTreeListener.
     */
    public void requestFilterTree() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest
                .getInstance(context)
                .getJson("http://test.learning.example/onlinelessonS/stutyTest/getStutyTestTree", false, map, PretestFilterDataJson.class, TAG, mFilterTreeListener);
    }

    /**
     * A response counts as success only when it reports success and carries at least one grade;
     * anything else, including a network failure, ends in onGetPretestFilterTreeFailed and leaves
     * mFilterTree unchanged.
     */
    private NetRequestListener mFilterTreeListener = new NetRequestListener<PretestFilterDataJson>() {
        public void onSuccess(PretestFilterDataJson t) {
            if (t.isSuccess() && t.resultData != null && t.resultData.size() > 0) {
                mFilterTree = t.resultData;
                // Default positions are fixed before the listener is told, so a listener that
                // reads the selected texts or requests chapters in its callback sees valid
                // positions.
                checkDefaultFilterSelect();
                mListener.onGetPretestFilterTreeSucceed();
            }else {
                mListener.onGetPretestFilterTreeFailed();
            }
        }

        public void onFailed(String errMsg) {
            mListener.onGetPretestFilterTreeFailed();
        }
    };

    /**
     * The course package id comes from the selected publisher node, so positions must be updated
     * before calling. With no valid publisher the id is -1 and is sent as the string "-1".
     */
    public void requestChapterList() {

        mIsGettingChapterList = true;

        Map<String, String> map = new HashMap<String, String>();
        map.put("coursePackageId", "" + getSelectCoursePackageId());
        map.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest
                .getInstance(context)
                .getJson("http://test.learning.example/onlinelessonS/stutyTest/getCatalogue", false, map, PretestChapterListJson.class, TAG, mChapterListener);
    }

    /**
     * Both callbacks clear the in-flight flag first. A response is accepted only if it reports
     * success and holds at least one chapter; otherwise the failure flag is set and mChapterList
     * keeps its earlier contents.
     */
    private NetRequestListener mChapterListener = new NetRequestListener<PretestChapterListJson>() {
        public void onSuccess(PretestChapterListJson t) {
            mIsGettingChapterList = false;
            if (t.isSuccess() && t.resultData != null && t.resultData.size() > 0) {

                mChapterList = t.resultData;
                mIsRequestChapterFailed = false;
                mListener.onGetPretestChapterListSucceed();
            } else {
                mIsRequestChapterFailed = true;

                mListener.onGetPretestChapterListFailed();
            }
        }

        public void onFailed(String errMsg) {
            mIsGettingChapterList = false;
            mIsRequestChapterFailed = true;

            mListener.onGetPretestChapterListFailed();
        }
    };

    /**
     * A repeat of the current position is ignored. Otherwise subject, publisher and chapter fall
     * back to 0, because the lists under a new grade differ. Example: moving from grade 0 to grade
     * 2 with subject 1 selected logs grade 2's name, selects subject 0 and publisher 0 of grade 2,
     * then requests that publisher's chapters.
     */
    public void onSelectGradeChange(int newPos) {
        if (mSelectGradePos != newPos) {
            mSelectGradePos = newPos;

            // The position is stored before logging, so the logged name is the new grade's.
            PretestConfigDA.selectGrade(context, getSelectGradeText());

            mSelectSubjectPos = 0;
            mSelectPublishPos = 0;
            mSelectChapterPos = 0;
            requestChapterList();

            // The stored grade name is what checkDefaultSelectGrade prefers the next time a filter
            // tree arrives.
            UserPreferences.saveString(context, "PREFERENCE_PRETEST_LAST_SELECT_GRADE", getSelectGradeText());
        }
    }

    /**
     * Same pattern one level down: publisher and chapter reset to 0 and chapters are refetched for
     * the new subject's first publisher.
     */
    public void onSelectSubjectChange(int newPos) {
        if (mSelectSubjectPos != newPos) {
            mSelectSubjectPos = newPos;

            PretestConfigDA.selectSubject(context, getSelectSubjectText());

            mSelectPublishPos = 0;
            mSelectChapterPos = 0;
            requestChapterList();
        }
    }

    /**
     * A new publisher means a new course package id, so only the chapter position resets before
     * the refetch.
     */
    public void onSelectPublishChange(int newPos) {
        if (mSelectPublishPos != newPos) {
            mSelectPublishPos = newPos;

            PretestConfigDA.selectPublish(context, getSelectPublishText());

            mSelectChapterPos = 0;
            requestChapterList();
        }
    }

    /**
     * Chapters are the last level, so a change is only stored and logged and nothing is refetched.
     */
    public void onSelectChapterChange(int newPos) {
        if (mSelectChapterPos != newPos) {
            mSelectChapterPos = newPos;

            PretestConfigDA.selectChapter(context, getSelectChapterText());
        }
    }


    public int getSelectGradePos() {
        return mSelectGradePos;
    }

    public int getSelectSubjectPos() {
        return mSelectSubjectPos;
    }

    public int getSelectPublishPos() {
        return mSelectPublishPos;
    }

    public int getSelectChapterPos() {
        return mSelectChapterPos;
    }

    /**
     * These three tree getters bounds-check every index on the path from the root and return null
     * instead of throwing when a position runs past its list.
     */
    public PretestFilterData getSelectGradeData() {
        return mSelectGradePos < mFilterTree.size() ? mFilterTree.get(mSelectGradePos) : null;
    }

    public PretestFilterData getSelectSubjectData() {
        return mSelectGradePos < mFilterTree.size() && mSelectSubjectPos < mFilterTree.get(mSelectGradePos).clientSelectTree.size() ?
                mFilterTree.get(mSelectGradePos).clientSelectTree.get(mSelectSubjectPos) : null;
    }

    public PretestFilterData getSelectPublishData() {
        return mSelectGradePos < mFilterTree.size() && mSelectSubjectPos < mFilterTree.get(mSelectGradePos).clientSelectTree.size()
                && mSelectPublishPos < mFilterTree.get(mSelectGradePos).clientSelectTree.get(mSelectSubjectPos).clientSelectTree.size() ?
                mFilterTree.get(mSelectGradePos).clientSelectTree.get(mSelectSubjectPos).clientSelectTree.get(mSelectPublishPos) :null;
    }

    /**
     * Returns null when the chapter position is past the end of mChapterList.
     */
    public PretestChapter getSelectChapterData() {
        return mSelectChapterPos < mChapterList.size() ?
                mChapterList.get(mSelectChapterPos) : null;
    }

    /**
     * The text getters map a missing node to the empty string instead of null, for logging and
     * intent extras.
     */
    public String getSelectGradeText() {
        PretestFilterData data = getSelectGradeData();
        return data != null ? data.name : "";
    }

    public String getSelectSubjectText() {
        PretestFilterData data = getSelectSubjectData();
        return data != null ? data.name : "";
    }

    public String getSelectPublishText() {
        PretestFilterData data = getSelectPublishData();
        return data != null ? data.name : "";
    }

    public String getSelectChapterText() {
        PretestChapter data = getSelectChapterData();
        return data != null ? data.name : "";
    }

    /**
     * Returns -1 when no publisher node is selected; requestChapterList sends that value as is.
     */
    public int getSelectCoursePackageId() {
        PretestFilterData data = getSelectPublishData();
        return data != null ? data.coursePackageId : -1;
    }

    /**
     * Returns -1 when the chapter position is out of range.
     */
    public int getSelectChapterId() {
        PretestChapter data = getSelectChapterData();
        return data != null ? data.id : -1;
    }

    /**
     * Each call rebuilds the names from the current tree and positions and caches them in the
     * matching field. A null or empty level yields null rather than an empty list.
     */
    public List<String> getStringListGrade() {
        mStringListGrade = extractStringListFromFilterData(mFilterTree);
        return mStringListGrade;
    }

    /**
     * Subject names come from the selected grade, so the grade position must be in range.
     */
    public List<String> getStringListSubject() {
        mStringListSubject = extractStringListFromFilterData(mFilterTree.get(mSelectGradePos).clientSelectTree);
        return mStringListSubject;
    }

    /**
     * Publisher names are read from the selected subject of the selected grade.
     */
    public List<String> getStringListPublish() {
        mStringListPublish = extractStringListFromFilterData(mFilterTree.get(mSelectGradePos).clientSelectTree.get(mSelectSubjectPos).clientSelectTree);
        return mStringListPublish;
    }

    /**
     * Unlike the tree levels, an empty chapter list gives an empty list; mChapterList must already
     * be loaded.
     */
    public List<String> getStringListChapter() {
        mStringListChapter = new ArrayList<String>(mChapterList.size());
        for (PretestChapter data : mChapterList) {
            mStringListChapter.add(data.name);
        }
        return mStringListChapter;
    }

    /**
     * Returns each node's name in list order, or null for a null or empty level.
     */
    private List<String> extractStringListFromFilterData(List<PretestFilterData> dataList) {
        List<String> stringList;
        if (dataList == null || dataList.isEmpty()) {
            stringList = null;
        }else {
            stringList = new ArrayList<String>(dataList.size());
            for (PretestFilterData data : dataList) {
                stringList.add(data.name);
            }
        }
        return stringList;
    }

    /**
     * Runs after each successful tree load. Only the grade has a remembered value, while subject
     * and publisher always restart at 0.
     */
    private void checkDefaultFilterSelect() {
        checkDefaultSelectGrade();
        checkDefaultSelectSubject();
        checkDefaultSelectPublish();
    }

    private void checkDefaultSelectGrade() {
        // Prefer the last chosen grade, fall back to the user's grade
        String appGrade = UserPreferences.loadString(context, "PREFERENCE_PRETEST_LAST_SELECT_GRADE", null);
        if (TextUtils.isEmpty(appGrade)) {
            appGrade = AppManager.getUserGrade();
        }
        // Stays 0 when no grade name matches. Example: grades "A", "B", "C" with saved name "C"
        // select 2; with nothing saved and a user grade not in the list, grade 0 is chosen.
        int result = 0;
        List<String> gradeStringList = getStringListGrade();
        // The first exact, case-sensitive match wins.
        for (int i = 0, count = gradeStringList.size(); i < count; i++) {
            if (gradeStringList.get(i).equals(appGrade)) {
                result = i;
                break;
            }
        }
        mSelectGradePos = result;
    }

    private void checkDefaultSelectSubject() {
        mSelectSubjectPos = 0;
    }

    private void checkDefaultSelectPublish() {
        mSelectPublishPos = 0;
    }

    /**
     * Fetches the tree only if none has been loaded; an existing tree and chapter list are kept.
     */
    public void reloadData() {
        if (mFilterTree == null) {
            requestFilterTree();
        }
    }

    public boolean isGettingChapterList() {
        return mIsGettingChapterList;
    }

    public boolean isRequestChapterFailed() {
        return mIsRequestChapterFailed;
    }

    /**
     * Does nothing until a non-empty chapter list exists. Context must be an Activity, because it
     * is cast to start the exercise screen for a result.
     */
    public void enterExerciseActivity() {
        if (mChapterList != null && !mChapterList.isEmpty()) {
            PretestConfigDA.clickStartPretest(context, getSelectGradeText(), getSelectSubjectText(), getSelectPublishText(), getSelectChapterText());
            Intent intent = new Intent(context, PretestExerciseActivity.class);
            intent.putExtra("intent_grade", getSelectGradeText());
            intent.putExtra("intent_subject", getSelectSubjectText());
            intent.putExtra("intent_publish", getSelectPublishText());
            intent.putExtra("intent_chapter", getSelectChapterText());
            intent.putExtra("intent_course_package_id", getSelectCoursePackageId());
            // With the first chapter selected and more than one chapter present, this sends the id
            // of the chapter at index 1. Example: chapters with ids 7, 8, 9 at position 0 send 8;
            // position 2 sends 9; a single chapter at position 0 sends its own id.
            intent.putExtra("intent_catalogue_id", getSelectChapterPos() == 0 && mChapterList.size() > 1 ?
                    mChapterList.get(1).id : getSelectChapterId());


            ((Activity) context).startActivityForResult(intent, 2010);
        }
    }

    /**
     * Logs the click, then opens the record screen with a plain startActivity, so no result comes
     * back here.
     */
    public void enterPretestRecordActivity() {
        PretestConfigDA.clickPretestRecord(context);
        Intent intent = new Intent(context, PretestRecordActivity.class);
        context.startActivity(intent);
    }

}
