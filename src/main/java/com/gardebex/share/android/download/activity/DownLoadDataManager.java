/*
 * Builds and keeps the list of downloaded courses for the download screens, grouping DownloadItem
 * records into CourseVideo entries inside SubjectCourse entries. The constructor creates a
 * DManager and registers its observer. dataLoading starts an AsyncTask that refills
 * mSubjectCourseList off the main thread, either with every course plus a leading local-video
 * entry or with a single course, and brackets the work with onStart/onEnd events. checkCourseData
 * later prunes that same list after videos change, and getCourseVideo looks entries up in it.
 * removeDownloadObserver undoes the registration made at construction.
 */
package com.gardebex.share.android.download.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.gardebex.share.android.download.bean.CourseVideo;
import com.gardebex.share.android.download.bean.DownloadItem;
import com.gardebex.share.android.download.bean.SubjectCourse;
import com.gardebex.share.android.download.listener.DownloadRefreshListener;
import com.gardebex.share.android.download.listener.OnDownLoadEventListener;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.videoteam.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DownLoadDataManager {

    /**
     * Course id given to the entry that wraps the items returned by getOneCourseVideoList(null);
     * checkCourseData compares against it to choose file-existence pruning instead of re-querying
     * DManager.
     */
    public static String LOCAL_VIDEO_COURSEID = "00000000";
    public static String LOCAL_VIDEO_COURSENAME = "本地视频";

    private Context mContext;
    private DownloadRefreshListener mDownloadRefreshListener;
    private DManager mDownloadManager;
    /**
     * Null until a load task has run; each task replaces it from a worker thread, while
     * checkCourseData and getCourseVideo read and edit it in place.
     */
    private List<SubjectCourse> mSubjectCourseList;
    private OnDownLoadEventListener mOnDownLoadEventListener;

    public DownLoadDataManager(final Context context, final DownloadRefreshListener listener, final OnDownLoadEventListener eventListener) {
        mContext = context;
        mDownloadRefreshListener = listener;
        mOnDownLoadEventListener = eventListener;
        initDownloadManager();
    }

    /**
     * Also called lazily by the load methods when mDownloadManager is null, so a new DManager gets
     * its own observer registered.
     */
    private void initDownloadManager() {
        mDownloadManager = new DManager(mContext, mDownloadRefreshListener);
        registDownloadObserver();
    }

    private void registDownloadObserver() {
        if (mDownloadManager != null) {
            mDownloadManager.registDownloadObserver();
        }
    }

    public void removeDownloadObserver() {
        if (mDownloadManager != null) {
            mDownloadManager.removeDowloadObserver();
        }
    }

    public DManager getDManager() {
        return mDownloadManager;
    }

    public List<SubjectCourse> getSubjectCourseList() {
        return mSubjectCourseList;
    }


    /**
     * 检查并更新数据列表中指定课程的视频，没有视频时从列表中删除该课程
     */
    public void checkCourseData(final String courseId) {

        // Does nothing when no list is loaded, the list is empty or courseId is empty.
        if (mSubjectCourseList != null && !mSubjectCourseList.isEmpty()
                && ! TextUtils.isEmpty(courseId)) {

            boolean isFinished = false;
            // Both loops run backward so that remove(i) and remove(j) never shift an index still
            // to be visited.
            for (int i = mSubjectCourseList.size() - 1; i >= 0; i--) {
                List<CourseVideo> courseVideoList = mSubjectCourseList.get(i).getCourseVideoList();
                if (courseVideoList != null && !courseVideoList.isEmpty()) {

                    for (int j = courseVideoList.size() - 1; j >= 0; j--) {
                        CourseVideo courseVideo = courseVideoList.get(j);
                        if (courseId.compareTo(courseVideo.getCourseId()) == 0) {

                            // For the local entry, items whose file no longer exists are dropped,
                            // and the entry goes once none remain; e.g. of three items with one
                            // file deleted, two stay, and with all three deleted the entry is
                            // removed.
                            if (courseId.compareTo(LOCAL_VIDEO_COURSEID) == 0) {
                                // 处理掉本地课程
                                List<DownloadItem> videoSet = courseVideo.getVideoSet();
                                if (videoSet != null && ! videoSet.isEmpty()) {

                                    // Missing items are gathered first and removed with removeAll
                                    // afterwards, because removing inside the for-each over
                                    // videoSet would break its iteration.
                                    List<DownloadItem> out = new ArrayList<DownloadItem>();
                                    for (DownloadItem di : videoSet) {
                                        boolean isExist = FileUtils.isFileExist(di.getVideoPathName());
                                        if ( ! isExist)
                                            out.add(di);
                                    }
                                    if (out.size() > 0) {
                                        videoSet.removeAll(out);
                                        if (videoSet.size() == 0)
                                            courseVideoList.remove(j);
                                    }
                                } else {
                                    courseVideoList.remove(j);
                                }

                            } else {
                                // 处理掉真正的课程
                                if (mDownloadManager == null) return;

                                // For a real course, the item set is reloaded from DManager; a
                                // null or empty result removes the entry instead.
                                List<DownloadItem> videoSet = mDownloadManager.getCourseVideoList(courseId);
                                if (videoSet != null && ! videoSet.isEmpty()) {
                                    courseVideo.setVideoSet(videoSet);
                                } else {
                                    courseVideoList.remove(j);
                                }
                            }

                            // Only the first matching entry is handled; the scan stops after this
                            // course.
                            isFinished = true;
                            break;
                        }
                    }

                    // This runs before the early return, so the matched course is also dropped
                    // when its last video was removed.
                    if (courseVideoList.isEmpty()) {
                        mSubjectCourseList.remove(i);
                    }

                    if (isFinished) {
                        return;
                    }
                } else {
                    // Courses without videos are dropped even when they are not the target, but
                    // only those at higher indices than the match, since the scan ends there.
                    mSubjectCourseList.remove(i);
                }
            }
        }
    }


    /**
     * 获取下载列表数据（所有）
     */
    private void getDownloadData() {
        if (mDownloadManager == null) {
            initDownloadManager();
        }

        // The list returned by DManager becomes the field itself, and the local entry is inserted
        // at index 0 so it comes first; add(0, …) needs that list to be modifiable.
        mSubjectCourseList = mDownloadManager.getSubjectCourseList();

        // 添加本地存在视频
        SubjectCourse localCourse = getLocalVideoList();
        if (localCourse != null) {
            mSubjectCourseList.add(0, localCourse);
        }
    }

    /**
     * 获取本地视频内容
     */
    private SubjectCourse getLocalVideoList() {
        SubjectCourse subjectCourse = null;

        // A null course id is passed; any items returned are wrapped in one CourseVideo under
        // LOCAL_VIDEO_COURSEID, and null is returned when there are none.
        List<DownloadItem> localVideoList = mDownloadManager.getOneCourseVideoList(null);
        if (localVideoList != null && localVideoList.size() != 0) {
            CourseVideo courseVideo = new CourseVideo(localVideoList);
            courseVideo.setCourseInfo(LOCAL_VIDEO_COURSEID, LOCAL_VIDEO_COURSENAME);

            List<CourseVideo> courseVideoList = new ArrayList<CourseVideo>();
            courseVideoList.add(courseVideo);

            subjectCourse = new SubjectCourse();
            subjectCourse.setCourseVideoList(courseVideoList);
        }

        return subjectCourse;
    }



    /**
     * An empty or null courseId loads everything, otherwise only that course; each call starts a
     * new task.
     */
    public void dataLoading(final String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            new DataAllLoadTask().execute();
        } else {
            new DataOneLoadTask().execute(courseId);
        }
    }


    /**
     * Returns the first CourseVideo whose id matches across all courses, or null; courseId must be
     * non-null and the list must already be loaded.
     */
    public CourseVideo getCourseVideo(final String courseId) {
        CourseVideo course = null;
        for (SubjectCourse sc : mSubjectCourseList) {
            List<CourseVideo> courseVideoList = sc.getCourseVideoList();
            for (CourseVideo cv : courseVideoList) {
                if (courseId.equals(cv.getCourseId())) {
                    course = cv;
                    break;
                }
            }
            if (course != null)
                return course;
        }
        return course;
    }



    /**
     * 获取下载列表数据（一门课程）
     */
    private void getOneCourseData(final String courseId) {
        if (mDownloadManager == null) {
            initDownloadManager();
        }

        // 这个列表由于只有一门课的数据，所以只会存在一门课程
        mSubjectCourseList = new ArrayList<SubjectCourse>();

        // 添加本地存在视频
        List<DownloadItem> localVideoList = mDownloadManager.getOneCourseVideoList(courseId);
        if (localVideoList != null && localVideoList.size() != 0) {
            CourseVideo courseVideo = new CourseVideo(localVideoList);
            // The course name is taken from the first item of the returned list.
            courseVideo.setCourseInfo(courseId, localVideoList.get(0).getCourseName());

            List<CourseVideo> courseVideoList = new ArrayList<CourseVideo>();
            courseVideoList.add(courseVideo);

            SubjectCourse subjectCourse = new SubjectCourse();
            subjectCourse.setCourseVideoList(courseVideoList);

            mSubjectCourseList.add(subjectCourse);
        }
    }



    /**
     * 获取下载列表数据(所有）
     */
    private class DataAllLoadTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on a worker thread and always returns true; onPreExecute and onPostExecute run on
         * the UI thread around it.
         */
        protected Boolean doInBackground(Void... none) {
            getDownloadData();
            return true;
        }

        protected void onPreExecute() {
            if (mOnDownLoadEventListener != null) {
                // Uses the same event codes as DataOneLoadTask, so a listener gets identical
                // onStart/onEnd calls for both kinds of load.
                mOnDownLoadEventListener.onStart(2);
            }
            super.onPreExecute();
        }

        protected void onPostExecute(Boolean result) {
            if (mOnDownLoadEventListener != null) {
                mOnDownLoadEventListener.onEnd(2, -1);
            }
            super.onPostExecute(result);
        }
    }



    /**
     * 获取下载列表数据(一门课程）
     */
    private class DataOneLoadTask extends AsyncTask<String, Void, Boolean> {

        protected Boolean doInBackground(String... courseId) {
            // Only the first argument is used.
            getOneCourseData(courseId[0]);
            return true;
        }

        protected void onPreExecute() {
            if (mOnDownLoadEventListener != null) {
                mOnDownLoadEventListener.onStart(2);
            }
            super.onPreExecute();
        }

        protected void onPostExecute(Boolean result) {
            if (mOnDownLoadEventListener != null) {
                mOnDownLoadEventListener.onEnd(2, -1);
            }
            super.onPostExecute(result);
        }
    }

}
