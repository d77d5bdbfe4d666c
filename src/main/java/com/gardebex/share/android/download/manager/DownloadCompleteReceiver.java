/*
 * Listens for download broadcasts and, once a download completes, asks the Android media scanner
 * to index the finished file. The receiver first lets the base receiver handle every intent. It
 * then acts only on the DOWNLOAD_COMPLETE action that carries both a path extra and an extension
 * extra. The broadcast it sends depends on the platform level.
 */
package com.gardebex.share.android.download.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.gardebex.bfc.sdk.downloadmanager.compatible.DownExtractorReceiver;

/**
 * 下载完成后通知媒体库扫描文件
 */

public class DownloadCompleteReceiver extends DownExtractorReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The base receiver runs for every intent, including ones this class ignores, before the
        // action is checked.
        super.onReceive(context, intent);
        String intentAction = intent.getAction();

        if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intentAction)) {

            String pathString = intent.getStringExtra("download_complete_path");
            String extension = intent.getStringExtra("fill_extension");

            // Both extras are required, since the file URI is built from them and a missing one
            // would produce a wrong file location.
            if (pathString == null || extension == null) {
                return;
            }
            Uri uri = Uri.parse("file://" + pathString + extension);
            Intent scanFileIntent;
            // Level 18 and above get a single-file scan request; level 17 and below get a
            // media-mounted broadcast carrying the same URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)    //如果大于17，则使用一个新的
            {
                scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            } else {
                scanFileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
            }
            context.sendBroadcast(scanFileIntent);

        }
    }
}
