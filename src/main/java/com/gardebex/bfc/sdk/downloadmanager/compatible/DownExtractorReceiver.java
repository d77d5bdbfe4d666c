/*
 * Listens for the platform download-complete broadcast and, for successful downloads only, starts
 * DownloadCompleteService with the finished download id.
 */
package com.gardebex.bfc.sdk.downloadmanager.compatible;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;

public class DownExtractorReceiver extends BroadcastReceiver {
	private static final String TAG = "DownExtractorReceiver";
	public static final String KEY_COMPLETE_DOWNLOADID = "key_complete_downloadid";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
            // Both extras fall back to -1 when absent; a missing status is not the success value,
            // so nothing is started.
            long downId = intent.getLongExtra("extra_download_id", -1);
            int status = intent.getIntExtra("status", -1);
            Log.d(TAG,"down load over id:" + downId + " status " + status);
            if(DownloadConstants.STATUS_SUCCESSFUL == status){
                Intent intentService = new Intent(context, DownloadCompleteService.class);
                // The id is passed on under KEY_COMPLETE_DOWNLOADID, the key the service reads
                // back.
                intentService.putExtra(KEY_COMPLETE_DOWNLOADID, downId);
                context.startService(intentService);
            }
        }

	}

}
