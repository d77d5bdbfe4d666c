/*
 * Callbacks to the host: closing the hot-note panel and opening a note's detail at a position.
 */
package com.gardebex.share.android.note.play.hot;

import com.gardebex.share.android.note.course.CourseNoteListInfo;

public interface HotNoteFragmentListener {
    void onHotNoteExit();
    void onHotNoteDetail(CourseNoteListInfo courseNoteDetailediInfo, int type, int position);
}
