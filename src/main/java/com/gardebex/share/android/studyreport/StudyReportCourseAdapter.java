/*
 * Backs a list view with one row per StudyDetailVo course, showing cover image, name, video study
 * time, finished exercises, accuracy and a clipped progress bar. setList swaps in the data and
 * triggers a redraw. getView then inflates or reuses a row, caching its child views in a
 * HolderView. It fills the row through initHolder and setProgressBar and stores the row position
 * on the press area so a click reports it to the OnItemClickListener. A null list gives zero rows.
 */
package com.gardebex.share.android.studyreport;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.StudyDetailVo;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StudyReportCourseAdapter extends BaseAdapter {

    private Activity mActivity;

    private LayoutInflater inflater = null;

    private List<StudyDetailVo> mCourseStudyDetails;

    private OnItemClickListener listener;

    private DisplayImageOptions coverImageOptions;

    public StudyReportCourseAdapter(Activity activity) {

        this.mActivity = activity;

        inflater = LayoutInflater.from(activity.getApplicationContext());

        initImageOptions();
    }

    private void initImageOptions() {

        coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
    }

    public void setList(List<StudyDetailVo> courseStudyDetails){

        // The list is kept by reference, so later changes to it show only after another
        // notifyDataSetChanged.
        mCourseStudyDetails = courseStudyDetails;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){

        this.listener = listener;
    }

    public interface OnItemClickListener{

        void onItemClick(int position);
    }

    @Override
    public int getCount() {

        return mCourseStudyDetails != null ? mCourseStudyDetails.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // A null list or an out-of-range position yields null instead of throwing.
        return (mCourseStudyDetails != null && position >= 0 && position < mCourseStudyDetails.size()) ? mCourseStudyDetails.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        // Rows have no stable ids; the position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Stays null when the list is null, the position is out of range or the entry is null, and
        // getView then returns null for that row.
        View mView = null;

        if (mCourseStudyDetails != null && position >= 0 && position < mCourseStudyDetails.size() && mCourseStudyDetails.get(position) != null){

            StudyDetailVo scheduleBean = (StudyDetailVo) getItem(position);

            if (scheduleBean != null) {

                HolderView holder;

                if (convertView == null) {

                    holder = new HolderView();

                    // Inflated without a parent, so the layout root's own layout parameters are
                    // not applied against the list.
                    mView = inflater.inflate(R.layout.item_study_report_list_view, null);

                    holder.coverIv = (ImageView) mView.findViewById(R.id.study_report_cover_id);
                    holder.courseNameTv = (TextView) mView.findViewById(R.id.study_report_course_name_id);
                    holder.learnCourseTimeTv = (TextView) mView.findViewById(R.id.study_report_time_text_id);
                    holder.exerciseTv = (TextView) mView.findViewById(R.id.study_report_exercise_id);
                    holder.exerciseRateTv = (TextView) mView.findViewById(R.id.study_report_exercise_rate_id);
                    holder.progressBar = (ImageView) mView.findViewById(R.id.progress_bar_id);
                    holder.pressArea = mView.findViewById(R.id.all_course_press_area);
                    holder.progressBarArea = mView.findViewById(R.id.study_report_exercise_rate_area_id);

                    // Keeping the holder in the tag lets recycled rows skip the findViewById
                    // lookups.
                    mView.setTag(holder);
                }

                else {

                    mView = convertView;
                    holder = (HolderView) mView.getTag();
                }

                // The position goes on the press area's tag because a recycled row may now stand
                // for a different entry; the click handler reads it back at click time.
                holder.pressArea.setTag(position);

                initHolder(holder, scheduleBean);

                holder.pressArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        L.d("studyreport", "---onClick----");

                        int position = (Integer) v.getTag();

                        if (listener != null) {

                            listener.onItemClick(position);
                        }
                    }
                });
            }
        }

        return mView;
    }

    /**
     * Calls initImageLoader on the application before every displayImage, then fills the texts
     * from the entry's getters and finishes with the progress bar.
     */
    private void initHolder(HolderView holder, StudyDetailVo scheduleBean) {

        // 初始化图片加载器
        ((AppManager) mActivity.getApplication()).initImageLoader();

        // 加载图片
        ImageLoader.getInstance().displayImage(scheduleBean.coursePackageCoverUrl, holder.coverIv, coverImageOptions);

        //加载文本
        holder.courseNameTv.setText(scheduleBean.coursePackageName);
        holder.learnCourseTimeTv.setText(scheduleBean.coursePackageName);
        holder.learnCourseTimeTv.setText("视频学习：" + scheduleBean.getLearnCourseTime());
        holder.exerciseTv.setText("做题情况：" + "完成习题" + scheduleBean.getFinishExampleCount() + "道");
        holder.exerciseRateTv.setText("正确率 " + scheduleBean.getAccuracy());

        // 设置进度条
        setProgressBar(holder, scheduleBean);
    }

    // 设置进度条
    private void setProgressBar(HolderView holder, StudyDetailVo scheduleBean) {

        // Courses with no exercises hide the whole progress area instead of showing an empty bar.
        if (scheduleBean.getExerciseCount() == 0){
            holder.progressBarArea.setVisibility(View.GONE);
        }
        else{
            holder.progressBarArea.setVisibility(View.VISIBLE);
            // Fractional rates are truncated, so 75.6 becomes 75.
            int progress = (int) scheduleBean.getExerciseRate();

            // The bar's background must be a ClipDrawable or this cast throws.
            ClipDrawable progressClip = (ClipDrawable) holder.progressBar.getBackground();
            // Clip levels run from 0 to 10000, so a rate of 75 becomes level 7500 and reveals
            // three quarters of the bar.
            progressClip.setLevel(progress * 100);
        }
    }

    /**
     * Per-row cache of child views, created once per inflated row and kept in its tag.
     */
    class HolderView {

        ImageView coverIv;
        TextView courseNameTv;
        TextView learnCourseTimeTv;
        TextView exerciseTv;
        TextView exerciseRateTv;
        ImageView progressBar;
        View pressArea;
        View progressBarArea;
    }
}
