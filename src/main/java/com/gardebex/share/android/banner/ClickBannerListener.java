package com.gardebex.share.android.banner;

/**
 * Banner网页里的点击：查看全部课程、查看全部教师
 */
public interface ClickBannerListener {

    void onSeekAllCourse(String grade, String subject, String bookSeriesId);

    void onSeekAllTeacher(String grade, String subject);
}
