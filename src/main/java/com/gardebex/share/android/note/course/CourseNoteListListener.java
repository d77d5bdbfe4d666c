/*
 * Callbacks for a note-list request: a non-empty result, a failure, or no notes found.
 */
package com.gardebex.share.android.note.course;

import java.util.List;

public interface CourseNoteListListener {
    public  void onGetMyNoteListSuccess(List<VideoNoteListInfo> list);
    public  void onGetMyNoteListFailed();
    public  void onGetMyNoteListNone();
}
