/*
 * Binds one course package to a RecyclerView as a single item showing the introduction, the
 * audience text and a teacher section. setCoursePackage stores the package and triggers a rebind.
 * onBindViewHolder fills the texts and rebuilds one TeacherItemView per teacher inside the
 * holder's LinearLayout. Clicks on any teacher row are passed to the
 * DetailIntroduceRecycleAdapterListener given at construction.
 */
package com.gardebex.share.android.course.detail.introduce;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.videoteam.utils.L;

import java.util.List;

/**
 * 课程详情界面-课程介绍适配器
 */
public class DetailIntroduceRecycleAdapter extends RecyclerView.Adapter<DetailIntroduceRecycleAdapter.ViewHolder> {
    //UI变量
    private Context mContext;
    private LayoutInflater mInflater;

    //监听变量
    private DetailIntroduceRecycleAdapterListener mListener;

    //课程包信息
    private ClientCoursePackage mPack;

    public DetailIntroduceRecycleAdapter(final Context context, DetailIntroduceRecycleAdapterListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListener = listener;
    }

    /**
     * 传入课程包信息
     */
    public void setCoursePackage(final ClientCoursePackage pack) {
        // notifyDataSetChanged makes the list re-query getItemCount, so passing null empties it
        // and passing a package shows its single item.
        this.mPack = pack;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.fragment_detail_introduce_content, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Empty or null text falls back to fixed placeholder strings, so the views never show
        // blank.
        holder.mIntroduce.setText(TextUtils.isEmpty(mPack.introduce) ? "暂无简介" : mPack.introduce);
        holder.mSuitable.setText(TextUtils.isEmpty(mPack.specification) ? "暂无适用人群介绍" : mPack.specification);

        final List<ClientTeacher> teachers = mPack.teacherList;
        // Only the first teacher's record is checked: with two teachers whose first record is "",
        // the whole section is hidden even if the second has a record.
        if (null == teachers || teachers.isEmpty() || null == teachers.get(0).record || teachers.get(0).record.equals("")) {
            holder.mTeacherTitleLayout.setVisibility(View.GONE);
            holder.mTeacherSpiltLine.setVisibility(View.GONE);
            // Clearing here keeps teacher rows from an earlier bind out of a recycled holder when
            // the section is hidden.
            holder.mTeacherInfo.removeAllViews();
            return;
        }

        holder.mTeacherTitleLayout.setVisibility(View.VISIBLE);
        holder.mTeacherSpiltLine.setVisibility(View.VISIBLE);
        // A rebind replaces the rows the holder already shows.
        holder.mTeacherInfo.removeAllViews();
        // Every teacher is added, including later ones with empty records, once the first teacher
        // passes the check above.
        for (final ClientTeacher teacher :
                teachers) {
            L.e("ghgh", "teacher : " + teacher.videoUrl);
            TeacherItemView mTeacherItemView = new TeacherItemView(mContext, teacher);
            // Both the avatar and the video button of a row reach this callback, and it forwards
            // them as onVideoBtnClick; the null check lets the adapter work without a listener.
            mTeacherItemView.setmITeacherIntro(new TeacherItemView.ITeacherIntro() {
                @Override
                public void onAvatarClick(ClientTeacher teacher) {
                    if (mListener != null)
                        mListener.onVideoBtnClick(teacher);
                }
            });
            holder.mTeacherInfo.addView(mTeacherItemView);
        }

    }

    @Override
    public int getItemCount() {
        // At most one item: the whole introduction is one row. onBindViewHolder reads mPack
        // without a null check and relies on this returning 0 when it is null.
        return null == mPack ? 0 : 1;
    }

    /**
     * Looks up the item's views once at creation; the teacher views are shown, hidden or refilled
     * on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final View mItemView;
        public final TextView mIntroduce;
        public final TextView mSuitable;

        public final LinearLayout mTeacherInfo;
        public final View mTeacherSpiltLine;
        public final View mTeacherTitleLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mIntroduce = (TextView) itemView.findViewById(R.id.course_intro_detail);
            mSuitable = (TextView) itemView.findViewById(R.id.course_intro_suitable_detail);

            mTeacherSpiltLine = itemView.findViewById(R.id.teacher_info_splite_line);
            mTeacherTitleLayout = itemView.findViewById(R.id.teacher_info_title_layout);
            mTeacherInfo = (LinearLayout) itemView.findViewById(R.id.teacher_info_layout);
        }

    }

    public interface DetailIntroduceRecycleAdapterListener {
        void onVideoBtnClick(ClientTeacher videoInfo);
    }
}
