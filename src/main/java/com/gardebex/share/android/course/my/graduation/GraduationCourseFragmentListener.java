package com.gardebex.share.android.course.my.graduation;

/**
 * 功能：已修学课Fragment数据处理的监听器
 */

public interface GraduationCourseFragmentListener {

    /**
     * 设置编辑状态
     *
     */
    void setEditState(boolean isEdit);

    /**
     * 更新状态
     */
    void updateState();

    /**
     * 请求数据后的处理
     */
    void requestDataFinish();
}
