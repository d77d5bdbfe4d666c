/*
 * Shows downloaded courses as a sectioned list: each SubjectCourse becomes a header row and each
 * of its CourseVideo entries becomes an item row. The list is supplied by upDateCourseVideoList,
 * and every count and lookup reads it while it is null-safe at section level. For each item row,
 * getItemView computes a CourseDownInfo once and passes it to the text and progress setters,
 * alongside the cover loader, edit-mode selector and click wiring. Clicks are reported as SecPos
 * pairs to the OnVideoItemClickListener given at construction, and flat list indexes can be
 * converted to SecPos through onItemClickListener.
 */
package com.gardebex.share.android.download.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.share.android.R;
import com.gardebex.share.android.download.activity.DownLoadDataManager;
import com.gardebex.share.android.download.bean.CourseVideo;
import com.gardebex.share.android.download.bean.DownloadItem;
import com.gardebex.share.android.download.bean.SubjectCourse;
import com.gardebex.share.android.download.listener.OnVideoItemClickListener;
import com.gardebex.share.android.util.CourseUtil;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.FileUtils;
import com.handmark.pulltorefresh.extras.view.SectionedBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.List;

public class DownloadCourseListViewAdapter extends SectionedBaseAdapter {
    private Context mContext;
    /**
     * Held by reference and null until upDateCourseVideoList is called; while null every count is
     * 0 and no rows are built.
     */
    private List<SubjectCourse>		mSubjectCourseList;
    /**
     * When true, item rows show a check/uncheck selector reflecting each CourseVideo's isSelect
     * flag.
     */
    private boolean					isEditState;
    private OnVideoItemClickListener	mOnVideoItemClickListener;
    private DisplayImageOptions mImageOptions = null;
    private LayoutInflater mInflator;

    public DownloadCourseListViewAdapter(Context context, OnVideoItemClickListener dl) {
        this.mContext = context;
        mOnVideoItemClickListener = dl;
        isEditState = false;
        mInflator = LayoutInflater.from(context);
        initImageLoader();
    }


    private void initImageLoader() {
        mImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
    }

    /**
     * Rebinds all visible rows so the selector buttons appear or disappear immediately.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps the caller's list itself, so later changes to it show up on the next
     * notifyDataSetChanged.
     */
    public void upDateCourseVideoList(List<SubjectCourse> courseVideoList) {
        this.mSubjectCourseList = courseVideoList;
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int section, int position) {
        if (section >= 0 && mSubjectCourseList != null) {
            if (section >= mSubjectCourseList.size()) {
                return null;
            }
            if (position >= 0 && position < mSubjectCourseList.get(section).getCourseVideoList().size()) {
                return mSubjectCourseList.get(section).getCourseVideoList().get(position);
            }
        }

        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return (section << 16) | position;
    }


    @Override
    public int getSectionCount() {
        return (mSubjectCourseList == null) ? 0 : mSubjectCourseList.size();
    }


    @Override
    public int getCountForSection(int section) {
        return (mSubjectCourseList == null) ? 0 : mSubjectCourseList.get(section).getCourseVideoList().size();
    }

    /**
     * Mutable section/position pair passed to click callbacks; -1 in both fields marks an index
     * that matched no item row.
     */
    public class SecPos {
        public int section;
        public int position;
        public SecPos(int section, int position) {
            this.section = section;
            this.position = position;
        }
    }

    public List<SubjectCourse>  getSubjectCourseList(){
        return  this.mSubjectCourseList;
    }


    /**
     * Looks up every child view once per inflated row so recycled rows reuse the holder stored in
     * the view tag.
     */
    private MenuHolder initMenuHolder(View convertView) {
        MenuHolder menuHolder = new MenuHolder();
        menuHolder.selectorView = convertView.findViewById(R.id.download_item_selector_id);
        menuHolder.courseImg = (ImageView) convertView.findViewById(R.id.course_cover_id);
        menuHolder.progress = convertView.findViewById(R.id.download_video_progress_id);
        menuHolder.coverArea = convertView.findViewById(R.id.download_progress_area_id);
        menuHolder.selectBtn = (ImageButton) convertView.findViewById(R.id.item_selection_id);
        menuHolder.courseName = (TextView) convertView.findViewById(R.id.course_name_id);
        menuHolder.videoNums = (TextView) convertView.findViewById(R.id.course_videonums_id);
        menuHolder.fileSize = (TextView) convertView.findViewById(R.id.course_filesize_id);
        menuHolder.devider = (ImageView) convertView.findViewById(R.id.course_devider_id);
        return menuHolder;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        CourseVideo courseVideo = (CourseVideo) getItem(section, position);
        if (courseVideo == null) {
            return null;
        }
        MenuHolder holder = null;

        if (convertView == null) {
            convertView = mInflator.inflate(R.layout.download_subject_course, null);
            holder = initMenuHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        CourseDownInfo cousrseDownInfo = getCourseDownloadInfo(courseVideo);


        initCourseCover(courseVideo, holder.courseImg);
        initCourseTxtInfo(section, position, cousrseDownInfo, holder);
        setEditViews(courseVideo, holder);
        setDownLoadState(cousrseDownInfo, holder);
        setOnItemClickListener(holder, section, position);

        return convertView;
    }

    private void setOnItemClickListener(MenuHolder holder, int section, int position) {
        // The position is stored in the view tag and read back inside the listeners, so each
        // callback reports the position of the row as last bound rather than its first binding.
        SecPos secPos = new SecPos(section, position);
        holder.selectorView.setTag(secPos);
        holder.selectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnVideoItemClickListener.onCourseItemClick((SecPos) v.getTag());
            }
        });
        holder.selectorView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnVideoItemClickListener.onCourseLongItemClick((SecPos) v.getTag());
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }

    /**
     * Per-course summary built by getCourseDownloadInfo: completed video count, their summed file
     * size, the expected total, and the running item if any.
     */
    class CourseDownInfo {
        int downloadedNums;
        long fileSize;
        int total;
        int state;
        DownloadItem di;
    }

    private CourseDownInfo getCourseDownloadInfo(CourseVideo courseVideo) {
        // 1000 is a starting value that differs from STATUS_RUNNING, so the overlay stays hidden
        // unless a running item is found.
        CourseDownInfo cousrseDownInfo = new CourseDownInfo();
        cousrseDownInfo.state = 1000;
        // The total comes from getVideoNums, not from the size of the video set, so the "x/y" text
        // can differ from the number of items iterated.
        cousrseDownInfo.total = courseVideo.getVideoNums();
        for (DownloadItem  di : courseVideo.getVideoSet()) {
            int state = di.getDownloadState();
            // Items with a running task (unless in state 8) or a missing file are not counted as downloaded
            if (state != DownloadConstants.STATUS_SUCCESSFUL && di.getTask() != null || !FileUtils.isFileExist(di.getVideoPathName())) {
                if (state == DownloadConstants.STATUS_RUNNING && state != cousrseDownInfo.state) {
                    cousrseDownInfo.state = state;
                    cousrseDownInfo.di = di;
                }
                continue;
            }

            // Example: five videos where three have existing files and no pending task give
            // downloadedNums 3 and the text "3/5".
            cousrseDownInfo.downloadedNums++;
            cousrseDownInfo.fileSize += di.getFileSize();
        }
        return cousrseDownInfo;
    }

    private void setDownLoadState(CourseDownInfo cousrseDownInfo, MenuHolder holder) {
        // The progress view is only made visible here; in the other branch it stays hidden along
        // with its enclosing cover area.
        if (cousrseDownInfo.state == DownloadConstants.STATUS_RUNNING) {
            holder.coverArea.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.coverArea.setVisibility(View.GONE);
        }
    }

    public void itemClickListener(SecPos secPos) {
        // A section of -1 means getCurIndexSecPos found no item row (a header or out-of-range
        // index), so no callback is made.
        if (mOnVideoItemClickListener != null && secPos != null && secPos.section != -1) {
            mOnVideoItemClickListener.onClick(0, secPos.section, secPos.position);
        }
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Header views are returned only for valid sections; a null list or out-of-range index
        // yields null.
        if (mSubjectCourseList == null || section < 0 || section >= mSubjectCourseList.size()) {
            return null;
        }
        String subject = mSubjectCourseList.get(section).getCourseSubject();
        CourseHolder holder = null;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh header
        // layout is inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (CourseHolder) convertView.getTag();
        } else {
            convertView = mInflator.inflate(R.layout.download_subject_head_layout, null);
            holder = new CourseHolder();
            holder.subjectTitleView = convertView.findViewById(R.id.download_subject_title_area_id);
            holder.courseName = (TextView) convertView.findViewById(R.id.course_name_id);
            convertView.setTag(holder);
        }

        // Subjects containing DownLoadDataManager.LOCAL_VIDEO_COURSENAME have their title area
        // hidden while the name text is still set.
        if(!TextUtils.isEmpty(subject) && subject.contains(DownLoadDataManager.LOCAL_VIDEO_COURSENAME)){
            holder.subjectTitleView.setVisibility(View.GONE);
        } else{
            holder.subjectTitleView.setVisibility(View.VISIBLE);
        }

        holder.courseName.setText(" " + subject);

        CourseUtil.setSubjectColor(mContext, holder.courseName, subject);

        return convertView;
    }

    public void onItemClickListener(int index) {
        itemClickListener(getCurIndexSecPos(index));
    }

    /**
     * Maps a flat index, where each section contributes one header slot followed by its items, to
     * a section and position; size counts slots already passed. Example with section 0 holding 3
     * videos and section 1 holding 2: index 1 hits section 0's header and returns -1/-1, index 2
     * gives (0,0), index 4 gives (0,2), index 5 hits section 1's header, index 6 gives (1,0). An
     * index of 0 or below, or past the end, returns -1/-1.
     */
    private SecPos getCurIndexSecPos(int index) {
        SecPos secPos = new SecPos(-1, -1);
        if (mSubjectCourseList != null && index > 0) {
            int size = 0;
            for (int i = 0; i < mSubjectCourseList.size(); i++) {
                size++;
                if (size == index) {
                    break;
                }
                List<CourseVideo>  courseList = mSubjectCourseList.get(i).getCourseVideoList();
                if (courseList.size() + size >= index) {
                    secPos.section = i;
                    // The extra 1 skips the header slot just counted into size.
                    secPos.position = index - size - 1;
                    break;
                }
                size = size + courseList.size();
            }
        }

        return secPos;
    }

    class  MenuHolder{
        View selectorView;
        ImageView courseImg;
        View progress;
        View coverArea;
        ImageButton selectBtn;
        TextView courseName;
        TextView videoNums;
        TextView fileSize;
        ImageView devider;
    }

    class CourseHolder {
        View subjectTitleView;
        TextView courseName;
    }

    private void initCourseCover(CourseVideo courseVideo, ImageView courseImg) {

        String courseImgUrl = courseVideo.getCourseCoverUrl();
        // Cancels any pending load on this ImageView first, so a recycled row does not later
        // receive the cover of the course it showed before.
        ImageLoader.getInstance().cancelDisplayTask(courseImg);
        // Courses whose name contains this literal get the local folder drawable and are never
        // loaded from a URL.
        if (courseVideo.getCourseName().contains("本地视频")) {
            courseImg.setImageResource(R.drawable.download_video_local_folder);
        } else  if(TextUtils.isEmpty(courseImgUrl)) {
            courseImg.setImageResource(R.drawable.course_item_cover_default);
        }else {
            // Both listeners are empty; loading, failure and placeholder handling come entirely
            // from mImageOptions.
            ImageLoader.getInstance().displayImage(courseImgUrl, courseImg, mImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                }
            });
        }
    }

    private void initCourseTxtInfo(int section, int position, CourseDownInfo courseDownInfo, MenuHolder holder) {
        // Re-reads the video directly from the list, relying on getItemView having already
        // confirmed that section and position are valid.
        CourseVideo courseVideo = mSubjectCourseList.get(section).getCourseVideoList().get(position);
        holder.courseName.setText(courseVideo.getCourseName());
        // When every video is downloaded only the total is shown; otherwise the text shows
        // downloaded over total.
        if (courseDownInfo.downloadedNums == courseDownInfo.total) {
            holder.videoNums.setText("视频：" + courseDownInfo.total + "个");
        } else {
            holder.videoNums.setText("视频：" + courseDownInfo.downloadedNums + "/" + courseDownInfo.total + "个");
        }
        holder.fileSize.setText("大小：" + (VideoUtil.formatFileSize(courseDownInfo.fileSize)));

        // The divider is hidden on the last item of each section; INVISIBLE keeps its space so row
        // heights stay equal.
        if (position == mSubjectCourseList.get(section).getCourseVideoList().size() - 1) {
            holder.devider.setVisibility(View.INVISIBLE);
        } else {
            holder.devider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the selector's visibility and drawable on every bind because recycled rows keep
     * whatever state the previous course left.
     */
    private void setEditViews(CourseVideo courseVideo, MenuHolder holder) {
        if (isEditState) {
            holder.selectBtn.setVisibility(View.VISIBLE);
            if (courseVideo.isSelect()) {
                holder.selectBtn.setBackgroundResource(R.drawable.download_check_btn);
            } else {
                holder.selectBtn.setBackgroundResource(R.drawable.download_uncheck_btn);
            }
        } else {
            holder.selectBtn.setVisibility(View.GONE);
        }
    }


}
