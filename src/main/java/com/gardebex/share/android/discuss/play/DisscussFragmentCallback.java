/*
 * Callbacks a discussion fragment raises for screenshot clicks, edit visibility and status
 * requests.
 */
package com.gardebex.share.android.discuss.play;

public interface DisscussFragmentCallback {
    public void onDiscussScreenShotClick(String imgUrl);

    public void onDiscussEdit(boolean isShowing);

    public void onRequestScreenShot();

    public void onRequestVideoStatus();

}
