package com.gardebex.share.android.message;

/**
 * Receives the inner message content when a push arrives while the app is in the foreground.
 */
public interface MessageObserver {

    public void onNewMessageArrived(String message);
}
