/*
 * Holds the views of one ranking list row so an adapter can fill them on each bind without looking
 * them up again. The constructor finds every view once by id inside the given row, and the getters
 * hand back those same references; there is no other state or logic.
 */
package com.gardebex.share.android.homework.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.CircleImageView;

public class SubmitRankViewHolder extends RecyclerView.ViewHolder {

    //平均分
    private LinearLayout finishTotalNumLayout ;

    /**
     * Kept apart from its container finishTotalNumLayout, so a caller can set the text and the
     * container's visibility separately.
     */
    private TextView finishTotalNumTv ;

    //排名序号
    private TextView rankNumTv ;

    //头像
    private CircleImageView headPortraitIv ;

    //昵称
    private TextView nickNameTv ;

    //用时
    private TextView rankTimeTv ;

    //练习日期
    private TextView rankDateTv ;

    //老师回复
    private RelativeLayout teacherLeaveMsgLayout ;

    private CircleImageView teacherHeadPortraitIv ;

    private TextView teacherLeaveMsgTv ;

    private RelativeLayout submitRankItemLayout ;

    /**
     * itemView must be inflated from the ranking row layout. Each cast assumes the view with that
     * id has the matching type, and a mismatch throws ClassCastException here at construction. An
     * id missing from the layout leaves its field null, so its getter returns null.
     */
    public SubmitRankViewHolder(View itemView) {
        super(itemView);

        submitRankItemLayout = (RelativeLayout) itemView.findViewById(R.id.submit_rank_item_layout_id);

        //平均分
        finishTotalNumLayout = (LinearLayout) itemView.findViewById(R.id.submit_rank_finish_total_num_layout_id) ;
        finishTotalNumTv = (TextView) itemView.findViewById(R.id.submit_rank_finish_total_num_id) ;

        //序号
        rankNumTv = (TextView) itemView.findViewById(R.id.submit_rank_num_id) ;

        //头像昵称
        headPortraitIv = (CircleImageView) itemView.findViewById(R.id.submit_rank_head_portrait_id) ;
        nickNameTv = (TextView) itemView.findViewById(R.id.submit_rank_nick_name_id) ;

        //用时
        rankTimeTv = (TextView) itemView.findViewById(R.id.submit_rank_time_id) ;

        //练习日期
        rankDateTv = (TextView) itemView.findViewById(R.id.submit_rank_date_id) ;

        //老师回复
        teacherLeaveMsgLayout = (RelativeLayout) itemView.findViewById(R.id.home_work_video_list_teacher_leave_msg_layout_id) ;

        teacherHeadPortraitIv = (CircleImageView) itemView.findViewById(R.id.home_work_video_list_teacher_head_portrait_id) ;

        teacherLeaveMsgTv = (TextView) itemView.findViewById(R.id.home_work_video_list_teacher_leave_msg_id) ;

    }

    public LinearLayout getFinishTotalNumLayout() {
        return finishTotalNumLayout;
    }

    public TextView getFinishTotalNumTv() {
        return finishTotalNumTv;
    }

    public TextView getRankNumTv() {
        return rankNumTv;
    }

    public CircleImageView getHeadPortraitIv() {
        return headPortraitIv;
    }

    public TextView getNickNameTv() {
        return nickNameTv;
    }

    public TextView getRankTimeTv() {
        return rankTimeTv;
    }

    public TextView getRankDateTv() {
        return rankDateTv;
    }

    public RelativeLayout getTeacherLeaveMsgLayout() {
        return teacherLeaveMsgLayout;
    }

    public CircleImageView getTeacherHeadPortraitIv() {
        return teacherHeadPortraitIv;
    }

    public TextView getTeacherLeaveMsgTv() {
        return teacherLeaveMsgTv;
    }

    public RelativeLayout getSubmitRankItemLayout() {
        return submitRankItemLayout;
    }
}
