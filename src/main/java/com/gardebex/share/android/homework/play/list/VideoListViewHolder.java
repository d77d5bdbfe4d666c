/*
 * Holds the views of one row in the homework video list, so that an adapter can bind data without
 * searching the row again. The constructor looks up each child of the inflated row once by its id
 * and casts it to its widget type. The getters then return those same stored references, and
 * callers set text, images or visibility on them directly.
 */
package com.gardebex.share.android.homework.play.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.CircleImageView;

/**
 * 视频列表 ViewHolder
 */
public class VideoListViewHolder extends RecyclerView.ViewHolder {

    /**
     * 老师留言布局
     */
    private RelativeLayout teacherLeaveMsgLayout;

    /**
     * 老师头像ImageView
     */
    private CircleImageView teacherHeadPortraitIv;

    /**
     * 老师留言TextView
     */
    private TextView teacherLeaveMsgTv;

    /**
     * 视频列表RelativeLayout
     */
    private RelativeLayout videoListItemLayout;

    /**
     * 视频列表头部分隔块View
     */
    private View videoListHeadSplitBlockView;

    /**
     * 视频列表Item选中背景View
     */
    private View videoListItemSelectorView;

    /**
     * 视频封面ImageView
     */
    private ImageView videoCoverIv;

    /**
     * 视频名称TextView
     */
    private TextView videoNameTv;

    /**
     * 老师TextView
     */
    private TextView teacherTv;

    /**
     * 剩余视频时间TextView
     */
    private TextView remainingVideoTimeTv;

    /**
     * 下载按钮
     */
    private Button downloadBtn;

    /**
     * 查看更多课程TextView
     */
    private TextView seeMoreCourseTv;

    /**
     * 分割线View
     */
    private View splitLineView;

    /**
     * 构造方法
     *
     * @param itemView View
     */
    public VideoListViewHolder(View itemView) {
        // The super call must come first: RecyclerView.ViewHolder stores the row view, and the
        // list reuses this holder for every row bound to it later.
        super(itemView);
        // Each cast assumes the row layout declares that widget type for the id. A different
        // widget type throws ClassCastException here, when the holder is created. An id that is
        // not in the layout gives null, which the matching getter then returns.
        teacherLeaveMsgLayout = (RelativeLayout) itemView.findViewById(R.id.home_work_video_list_teacher_leave_msg_layout_id);
        teacherHeadPortraitIv = (CircleImageView) itemView.findViewById(R.id.home_work_video_list_teacher_head_portrait_id);
        teacherLeaveMsgTv = (TextView) itemView.findViewById(R.id.home_work_video_list_teacher_leave_msg_id);
        videoListItemLayout = (RelativeLayout) itemView.findViewById(R.id.home_work_video_list_item_layout_id);
        // The head split block, the selector background and the split line are kept as plain View
        // without a cast, so any widget type in the layout works for them.
        videoListHeadSplitBlockView = itemView.findViewById(R.id.home_work_video_list_head_split_block_id);
        videoListItemSelectorView = itemView.findViewById(R.id.home_work_video_list_item_selector_id);
        videoCoverIv = (ImageView) itemView.findViewById(R.id.home_work_video_list_video_cover_id);
        videoNameTv = (TextView) itemView.findViewById(R.id.home_work_video_list_video_name_id);
        teacherTv = (TextView) itemView.findViewById(R.id.home_work_video_list_teacher_id);
        remainingVideoTimeTv = (TextView) itemView.findViewById(R.id.home_work_video_list_remaining_video_time_id);
        downloadBtn = (Button) itemView.findViewById(R.id.home_work_video_list_download_id);
        seeMoreCourseTv = (TextView) itemView.findViewById(R.id.home_work_video_list_see_more_course_id);
        splitLineView = itemView.findViewById(R.id.home_work_video_list_split_line_id);
    }

    /**
     * Each getter returns the object looked up in the constructor, not a fresh lookup. Changes a
     * caller makes to it therefore stay on this row until the next bind.
     */
    public RelativeLayout getTeacherLeaveMsgLayout() {
        return teacherLeaveMsgLayout;
    }

    public CircleImageView getTeacherHeadPortraitIv() {
        return teacherHeadPortraitIv;
    }

    public TextView getTeacherLeaveMsgTv() {
        return teacherLeaveMsgTv;
    }

    public RelativeLayout getVideoListItemLayout() {
        return videoListItemLayout;
    }

    public View getVideoListHeadSplitBlockView() {
        return videoListHeadSplitBlockView;
    }

    public View getVideoListItemSelectorView() {
        return videoListItemSelectorView;
    }

    public ImageView getVideoCoverIv() {
        return videoCoverIv;
    }

    public TextView getVideoNameTv() {
        return videoNameTv;
    }

    public TextView getTeacherTv() {
        return teacherTv;
    }

    public TextView getRemainingVideoTimeTv() {
        return remainingVideoTimeTv;
    }

    public Button getDownloadBtn() {
        return downloadBtn;
    }

    public TextView getSeeMoreCourseTv() {
        return seeMoreCourseTv;
    }

    public View getSplitLineView() {
        return splitLineView;
    }
}
