/*
 * Handles one completed download id by passing it to a new DownloadCompleteUtils on each start
 * command; onBind returns null, so the service can only be started, not bound.
 */
package com.gardebex.bfc.sdk.downloadmanager.compatible;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DownloadCompleteService extends Service {

    private static final String TAG = "DownloadCompleteService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"onCreate");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"onStartCommand");

        // A null intent skips the handling; a missing id arrives as -1 and is passed on unchanged.
        if(intent != null){
            long completeDownloadId = intent.getLongExtra(DownExtractorReceiver.KEY_COMPLETE_DOWNLOADID, -1);
            DownloadCompleteUtils mDownloadCompleteUtils = new DownloadCompleteUtils();
            mDownloadCompleteUtils.handleDownloadCompleteReceiver(this, completeDownloadId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d(TAG,"onLowMemory");
    }

}
