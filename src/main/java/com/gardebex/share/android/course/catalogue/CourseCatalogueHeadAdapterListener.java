/*
 * Receives the pixel height of the header that matches the first head index.
 */
package com.gardebex.share.android.course.catalogue;

/**
 * 获取第一个头部
 */
public interface CourseCatalogueHeadAdapterListener {

    void getFirstHeadHeight(int firstHeadHeight);
}
