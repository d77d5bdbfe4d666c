/*
 * Callback for response-body progress: bytes read so far, total length, and whether reading has
 * finished.
 */
package com.gardebex.personalinfo.sdk.utils;

public interface ProgressResponseListener {
	void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
