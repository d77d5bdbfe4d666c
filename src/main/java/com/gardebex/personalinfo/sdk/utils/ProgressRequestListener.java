/*
 * Callback for request-body progress: bytes written so far, total length, and whether writing has
 * finished.
 */
package com.gardebex.personalinfo.sdk.utils;

public interface ProgressRequestListener {
	void onRequestProgress(long bytesWritten,  long contentLength,  boolean done);
}
