/*
 * Holds the views of one list row. They are looked up once by id from the inflated item layout, so
 * binding code reads them through the getters instead of searching the view tree on each bind.
 */
package com.gardebex.share.android.course.my.graduation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;

/**
 * 功能：Graduation  Course列表项的布局的帮助类
 */

public class GraduationCourseViewHolder extends RecyclerView.ViewHolder {

    /**
     * No visibility is set here, so the code that binds the row decides whether the split block
     * shows.
     */
    private View splitBlockView;   //分割块

    private ImageView courseSelectIv;  //课程选择
    private ImageView courseCoverIv;   //课程封面
    private ImageView courseStateIv;   //课程状态

    private TextView courseNameTv;     //课程名称
    private TextView teacherNameTv;     //老师名字

    private RatingBar starLevelRb;        //星级评分
    private TextView learningNumberTv;   //学习人数

    /**
     * Exposed through getItemClickView. No listener is attached here, so click handling is left to
     * the code that binds the row.
     */
    private RelativeLayout itemClickView;

    /**
     * Protected, so only classes in this package or subclasses can create a holder. Each cast
     * assumes the row layout uses that widget type for that id; otherwise construction throws
     * ClassCastException.
     */
    protected GraduationCourseViewHolder(View itemView) {
        super(itemView);
        splitBlockView = itemView.findViewById(R.id.graduation_split_block_id);
        courseSelectIv = (ImageView) itemView.findViewById(R.id.graduation_course_select_id);
        courseCoverIv = (ImageView) itemView.findViewById(R.id.graduation_course_course_cover_id);
        courseStateIv = (ImageView) itemView.findViewById(R.id.graduation_course_course_state_id);
        courseNameTv = (TextView) itemView.findViewById(R.id.graduation_course_course_name_id);
        teacherNameTv = (TextView) itemView.findViewById(R.id.graduation_course_teacher_name_id);
        starLevelRb = (RatingBar) itemView.findViewById(R.id.graduation_course_star_level_id);
        learningNumberTv = (TextView) itemView.findViewById(R.id.graduation_course_learning_number_id);
        itemClickView = (RelativeLayout) itemView.findViewById(R.id.graduation_course_item_click_id);
    }

    public View getSplitBlockView() {
        return splitBlockView;
    }

    public ImageView getCourseSelectIv() {
        return courseSelectIv;
    }

    public ImageView getCourseCoverIv() {
        return courseCoverIv;
    }

    public ImageView getCourseStateIv() {
        return courseStateIv;
    }

    public TextView getCourseNameTv() {
        return courseNameTv;
    }

    public TextView getTeacherNameTv() {
        return teacherNameTv;
    }

    public RatingBar getStarLevelRb() {
        return starLevelRb;
    }

    public TextView getLearningNumberTv() {
        return learningNumberTv;
    }

    public RelativeLayout getItemClickView() {
        return itemClickView;
    }
}
