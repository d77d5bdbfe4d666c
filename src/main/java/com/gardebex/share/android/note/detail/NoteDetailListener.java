/*
 * Callbacks for the note detail screen: the first three report the outcome of a cloud note fetch,
 * the rest pass a clicked item's position.
 */
package com.gardebex.share.android.note.detail;

import com.gardebex.share.android.note.play.info.NoteListGetInfo;

import java.util.List;

public interface NoteDetailListener {

    void onGetMyNoteListSuccess(List<NoteListGetInfo> listData);
    void onGetMyNoteListNone();
    void onGetMyNoteListFailed();

    void onClickPraise(int position);
    void onClickPlay(int position);
    void onClickReprint(int position);
    void onClickPicture(int position);
    void onIndicatorClick(int position);
}
