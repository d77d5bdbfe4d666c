/*
 * Click callbacks, one per entry, covering login, registration, editing, downloads, notes,
 * messages, settings, logout and cache clearing; onPraiseClick receives a count string.
 */
package com.gardebex.share.android.home;

public interface MineEntryListener {

    void onLoginClick();

    void onRegistClick();

    void onEditClick();

    void onPraiseClick(String goodNum);

    void onDownloadClick();

    void onCourseClick();

    void onMineNoteClick();

    void onMineAskClick();

    void onLearnTrackClick();

    void onSettingClick();

    void onMessageClick();

    void onFeedbackClick();

    void onExitLogin();

    void onClearCacheClick();
}
