/*
 * Callback that receives the grid position of a tapped grade.
 */
package com.gardebex.share.android.course.filter.popup;

public interface FilterGradePopupListener {

    void setItemToText(int position);

}
