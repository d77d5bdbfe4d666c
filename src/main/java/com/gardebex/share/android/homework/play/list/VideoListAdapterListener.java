package com.gardebex.share.android.homework.play.list;

/**
 * 播放内容列表适配器的监听
 */
public interface VideoListAdapterListener {

    //点击列表项
    void onItemClick(int position);

    //查看更多课程
    void onSeeMoreCourse(int position);

    //下载视频
    void onDownloadVideo(int position);
}
