/*
 * Provides a base upload worker whose four lifecycle hooks are empty, so a subclass overrides only
 * the ones it needs. reportProgress recomputes transfer speed at most once per 750 ms sample
 * window and passes it to UploadHandler, then writes bytes, speed and status through the content
 * resolver only when shouldNotify allows it. Both methods read and update timing and byte counters
 * on the shared UploadThread.State, which carries the baseline from one call to the next.
 * sendUploadDaReport packs an exception's stack traces into a broadcast.
 */
package com.gardebex.personalinfo.sdk.upload.worker;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.exception.RetryException;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadHandler;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;
import com.gardebex.personalinfo.sdk.upload.share.SdkPropertyConfig;
import com.gardebex.personalinfo.sdk.uploadmanage.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public abstract class Worker implements IWorker {
    protected UploadInfo mInfo;

    private static final int INT_3 = 3;
    private static final int INT_4 = 4;
    /**
     * Turns the bytes-per-millisecond ratio into bytes per second.
     */
    private static final int SECOND2MS = 1000;


    @Override
    public void onHandleResponseState(int state, String errorMsg) throws StopRequestException {
    }

    @Override
    public void onPreExecute(Context context) throws StopRequestException {
    }

    @Override
    public void onExecuteUpload(Context context, UploadThread.State state) throws StopRequestException, RetryException {
    }

    @Override
    public void onPostExecute() throws StopRequestException {
    }


    protected void reportProgress(Context context, UploadThread.State state) {
        final long now = SystemClock.elapsedRealtime();

        final long sampleDelta = now - state.mSpeedSampleStart;
        // Below 750 ms the old speed is kept, which avoids noisy rates from tiny intervals.
        if (sampleDelta > 750L) {
            // Example: 150000 bytes sent over a 1500 ms window gives 150000 * 1000 / 1500 = 100000
            // bytes per second.
            final long sampleSpeed = ((state.mCurrentBytes - state.mSpeedSampleBytes) * SECOND2MS)
                    / sampleDelta;

            state.mSpeed = sampleSpeed;

            // Moving the sample start and byte baseline forward makes the next speed cover only
            // the new interval.
            state.mSpeedSampleStart = now;
            state.mSpeedSampleBytes = state.mCurrentBytes;

            UploadHandler.getInstance().setCurrentSpeed(mInfo.mId, state.mSpeed);
        }

        // Speed sampling runs on every call, but the database write is throttled on its own.
        if (shouldNotify(state)) {
            final ContentValues values = new ContentValues();
            values.put("current_bytes", state.mCurrentBytes);
            values.put("current_speed", state.mSpeed);
            values.put("status", mInfo.mStatus);


            LogUtils.v("Worker", "update database :  state.mCurrentBytes " + state.mCurrentBytes +
                    " total:" + state.mTotalBytes + "  state.mSpeed " + state.mSpeed);
            context.getContentResolver().update(mInfo.getAllUploadsUri(), values, null, null);

            // Recording what was just written gives shouldNotify the baseline for its next byte
            // and time comparison.
            state.mBytesNotified = state.mCurrentBytes;
            state.mTimeLastNotification = now;
        }
    }

    // Notify after 5s, or after 1% progress (or 2KB when the total is unknown) once 750ms have passed.
    private boolean shouldNotify(UploadThread.State state) {
        final long now = SystemClock.elapsedRealtime();

        // If the byte count has not grown since the last write, progress counts as zero rather
        // than negative.
        long currentBytes = 0;
        if (state.mCurrentBytes > state.mBytesNotified) {
            currentBytes = state.mCurrentBytes - state.mBytesNotified;
        }
        final long timeSinceLast = now - state.mTimeLastNotification;
        if (timeSinceLast > 5000L) {
            return true;
        }

        // The percentage rule applies only while the total is known and not yet reached. A total
        // of zero, or a finished count, falls through to the fixed 2048-byte threshold.
        if (state.mTotalBytes != 0 && state.mTotalBytes != state.mCurrentBytes) {
            // Integer division: a 500000-byte total needs 5000 new bytes. Totals under 100 give a
            // threshold of 0, so any gap of at least 750 ms qualifies.
            if ((state.mTotalBytes / 100L) <= currentBytes
                    && (timeSinceLast >= 750L)) {
                return true;
            }
        } else {
            if (currentBytes > 2048L
                    && ((now - state.mTimeLastNotification)  > 750L)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the report text by printing e's stack trace, then each cause's trace in turn, into
     * one in-memory writer.
     */
    public void sendUploadDaReport(Context context, Throwable e, String functionName) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        e.printStackTrace(printWriter);

        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        String result = info.toString();
        // The action is built from the app package name, and the intent is limited to this app's
        // package, so only this app's receivers get the report.
        Intent intent = new Intent(SdkPropertyConfig.getAppPackageName() + ".worker.CloudWorker.da.report");
        intent.setPackage(context.getPackageName());
        // The receiver gets the full trace text, the exception's class name and the
        // caller-supplied function name.
        intent.putExtra("log", result);
        intent.putExtra("exceptionName", e.getClass().getName());
        intent.putExtra("functionName", functionName);
        context.sendBroadcast(intent);
    }
}
