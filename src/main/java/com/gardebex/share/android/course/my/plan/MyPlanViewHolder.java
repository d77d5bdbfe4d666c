/*
 * RecyclerView holder for one course row in the plan list. Its constructor looks up, once, the
 * row's click area, the cover image, a separate cover click button, the video and course names,
 * the state icon and the exercise button. It also finds the study-state text and two left-slide
 * buttons for delete and set-graduation. A getter exposes each view, and no field is reassigned
 * after construction.
 */
package com.gardebex.share.android.course.my.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;

/**
 * 功能：我的计划适配器主体ViewHolder
 *
 * ==============================<br/>
 */

public class MyPlanViewHolder extends RecyclerView.ViewHolder {

    //条目点击区域
    private RelativeLayout itemClickView;

    private ImageView courseCoverIv;

    private Button courseCoverClickBtn;

    //视频名
    private TextView videoNameTv;

    //课程名
    private TextView courseNameTv;

    //课程状态标识
    private ImageView courseStateIv;

    //练习按钮
    private Button exerciseBtn;

    //完成状态
    private TextView courseStudyStateIv;

    //向左滑动“删除”按钮
    private Button leftSlideDelBtn;

    //向左滑动“设为毕业”按钮
    private Button leftSlideSetGraduationBtn;


    /**
     * The constructor is protected, so only this package or a subclass can build it. A missing id
     * leaves its field null, and a view of another type makes the cast throw ClassCastException
     * here.
     */
    protected MyPlanViewHolder(View itemView) {
        super(itemView);
        itemClickView = (RelativeLayout)itemView.findViewById(R.id.my_plan_item_click_id);
        courseCoverIv = (ImageView) itemView.findViewById(R.id.my_plan_course_cover_id);
        courseCoverClickBtn = (Button) itemView.findViewById(R.id.my_plan_course_cover_click_id);
        videoNameTv = (TextView) itemView.findViewById(R.id.my_plan_video_name_id);
        courseNameTv = (TextView) itemView.findViewById(R.id.my_plan_course_name_id);
        courseStateIv = (ImageView) itemView.findViewById(R.id.my_plan_course_state_id);
        exerciseBtn = (Button) itemView.findViewById(R.id.my_plan_exercise_id);
        courseStudyStateIv = (TextView) itemView.findViewById(R.id.my_plan_course_study_state_id);
        // The two left-slide buttons are looked up the same way as the rest, from itemView's own
        // subtree.
        leftSlideDelBtn = (Button) itemView.findViewById(R.id.my_plan_left_slide_del_id);
        leftSlideSetGraduationBtn = (Button) itemView.findViewById(R.id.my_plan_left_slide_graduation_id);
    }


    public ImageView getCourseCoverIv() {
        return courseCoverIv;
    }

    public Button getCourseCoverClickBtn() {
        return courseCoverClickBtn;
    }

    public TextView getVideoNameTv() {
        return videoNameTv;
    }

    public TextView getCourseNameTv() {
        return courseNameTv;
    }

    public ImageView getCourseStateIv() {
        return courseStateIv;
    }

    public Button getExerciseBtn() {
        return exerciseBtn;
    }

    public TextView getCourseStudyStateIv() {
        return courseStudyStateIv;
    }

    public Button getLeftSlideDelBtn() {
        return leftSlideDelBtn;
    }

    public Button getLeftSlideSetGraduationBtn() {
        return leftSlideSetGraduationBtn;
    }

    /**
     * The return type is View although the field is a RelativeLayout, so callers see only View
     * methods unless they cast.
     */
    public View getItemClickView() {
        return itemClickView;
    }
}
