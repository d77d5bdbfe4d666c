/*
 * Returns a hot-note list response and its status code to the fragment.
 */
package com.gardebex.share.android.note.play.hot;

import com.gardebex.share.android.bean.app.GetNoteVo;

public interface HotNoteListener {
    void onGetHotNoteListBack(int getStatus, GetNoteVo hotData);
}
