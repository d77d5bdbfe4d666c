/*
 * Click callbacks for the title bar's download and message entries.
 */
package com.gardebex.share.android.home;

public interface TitleBarEntryListener {

    void onDownloadClick();

    void onMessageClick();
}
