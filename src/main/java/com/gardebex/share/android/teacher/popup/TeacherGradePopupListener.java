/*
 * Callback carrying the index of a grade picked in the grade grid.
 */
package com.gardebex.share.android.teacher.popup;

public interface TeacherGradePopupListener {
    public abstract void onPopupSelectGradeChanged(int pos);
}
