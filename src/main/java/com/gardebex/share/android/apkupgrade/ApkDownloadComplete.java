/*
 * Handles download-complete broadcasts and, when the download was started for an app upgrade,
 * checks the downloaded package and reports it to the server. onReceive filters by action, then
 * downloadComplete checks the intent extras, the file on disk and its size. It then rebuilds a
 * VersionCheckVo from the extras and asks UpgradeUtil whether the upgrade still applies. Each
 * failed check removes the download task through UpgradeUtil.deleteApkTask, and only when every
 * check passes does reportApkDownloadInfo post the version JSON and account id from a background
 * thread.
 */
package com.gardebex.share.android.apkupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.VersionCheckVo;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApkDownloadComplete extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Returning early here means the equals call below never runs on a null action.
        if(context == null || intent == null || intent.getAction() == null) {
            L.d("apkUpgrade", "ApkDownloadComplete onReceive failed");
            return;
        }

        // Broadcasts with any other action reach this receiver but are ignored.
        if(intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            downloadComplete(context, intent);
        }
    }

    /**
     * 下载完成，校验安装包并上报
     */
    private void downloadComplete(Context context, Intent intent) {

        // The cast assumes the sender stored a HashMap under "extras"; any other Serializable type
        // there would throw ClassCastException.
        Map<String, String> extra = (HashMap<String, String>)intent.getSerializableExtra("extras");
        // Downloads without the upgrade key do not belong to this flow, so they are left alone and
        // no task is deleted.
        if(extra == null || TextUtils.isEmpty(extra.get("share.android_apk_download_key"))) {
            return;
        }

        L.d("apkUpgrade", "the broadcast is apk to upgrade the broadcast");

        // -1 is the default used when the broadcast carries no download id.
        long taskId = intent.getLongExtra("extra_download_id", -1);

        if(-1 == taskId) {
            L.d("apkUpgrade", "taskId is -1");
            return;
        }

        L.d("apkUpgrade", "taskId is " + taskId);

        // Every field needed to rebuild VersionCheckVo must be present and non-empty; a partial
        // set deletes the task so an incomplete download is not kept.
        if(extra == null || TextUtils.isEmpty(extra.get("share.android_apk_download_key"))
                || TextUtils.isEmpty(extra.get("deviceModel"))
                || TextUtils.isEmpty(extra.get("deviceMachineId"))
                || TextUtils.isEmpty(extra.get("deviceOsVersion"))
                || TextUtils.isEmpty(extra.get("appPackageName"))
                || TextUtils.isEmpty(extra.get("appVersionName"))
                || TextUtils.isEmpty(extra.get("appVersionCode"))
                || TextUtils.isEmpty(extra.get("newAppVersionName"))
                || TextUtils.isEmpty(extra.get("newAppVersionCode"))
                || TextUtils.isEmpty(extra.get("newAppSize"))
                || TextUtils.isEmpty(extra.get("apkId"))) {
            L.d("apkUpgrade", "extra or extra keyvalue isEmpty");
            UpgradeUtil.deleteApkTask(context, taskId);
            return;
        }

        String apkFilePath = intent.getStringExtra("download_complete_path");
        L.d("apkUpgrade", "apk　FilePath is " + apkFilePath);

        if(TextUtils.isEmpty(apkFilePath)) {
            L.d("apkUpgrade", "apk　FilePath is isEmpty");
            UpgradeUtil.deleteApkTask(context, taskId);
            return;
        }

        // The reported path has no extension and the file is expected at that path plus ".apk",
        // e.g. ".../share" is looked up as ".../share.apk".
        String apkFilePathName = apkFilePath + ".apk";

        L.d("apkUpgrade", "apk　FilePathName is " + apkFilePathName);

        File file = new File(apkFilePathName);
        if(!file.exists()) {
            L.d("apkUpgrade", "apk File  is not exists");
            UpgradeUtil.deleteApkTask(context, taskId);
            return;
        }

        // The expected size from the extras must equal what FileUtils.getFileSize reports; e.g. an
        // expected 1048576 against a reported 1000000 counts as a broken download and deletes the
        // task.
        int appSize = Integer.parseInt(extra.get("newAppSize"));
        L.d("apkUpgrade", "apk real size is " + appSize);
        if(appSize != FileUtils.getFileSize(apkFilePathName)) {

            L.d("apkUpgrade", "apk size is wrong");
            UpgradeUtil.deleteApkTask(context, taskId);
            return;
        }

        L.d("apkUpgrade", "DownloadConstants.ACTION_DOWNLOAD_COMPLETE apkFilePathName=" + apkFilePathName);

        // The version info is rebuilt only from the broadcast extras, so both the upgrade check
        // and the report use those recorded values.
        VersionCheckVo versionCheck = new VersionCheckVo();
        versionCheck.devicemodel = extra.get("deviceModel");
        versionCheck.machineId = extra.get("deviceMachineId");
        versionCheck.deviceosversion = extra.get("deviceOsVersion");
        versionCheck.packageName = extra.get("appPackageName");
        versionCheck.versionName = extra.get("appVersionName");
        versionCheck.versionCode = extra.get("appVersionCode");
        versionCheck.newAppVersionName = extra.get("newAppVersionName");
        versionCheck.newAppVersionCode = extra.get("newAppVersionCode");
        versionCheck.newAppSize = extra.get("newAppSize");
        versionCheck.apkId = extra.get("apkId");

        // When UpgradeUtil no longer treats this version as an upgrade, the apk file is deleted as
        // well as the task; every earlier failure removes only the task.
        if(!UpgradeUtil.isNeedUpgradeApp(versionCheck)) {

            L.d("apkUpgrade", "apk is need not upgrade");
            UpgradeUtil.deleteApkTask(context, taskId);
            FileUtils.deleteDiskFile(apkFilePathName);
            return;
        }

        reportApkDownloadInfo(context, versionCheck);
    }

    /**
     * 上报下载是否完成，以及版本验证是否通过
     */
    private void reportApkDownloadInfo(final Context context, VersionCheckVo versionCheck) {

        // Declared final so the anonymous Runnable below can capture it.
        final Map<String, String> params = new HashMap<>();

        // fastjson serialises the whole VersionCheckVo into one JSON string, which is sent under
        // the "versionjson" key.
        String gsonStr = JSON.toJSONString(versionCheck);
        params.put("versionjson", gsonStr);
        params.put("accountId", AppManager.getAccountId(context));
        L.d("versionjson", gsonStr);
        Runnable runnable =new Runnable() {

            @Override
            public void run(){
                try {
                    // Both response callbacks only log; nothing is retried or stored.
                    NetWorkRequest.getInstance(context).postJson(
                            "http://test.example/onlinelessonS/apkInfo/updateApkDownCountById", false, params,
                            TopicPublishJson.class, "versionjson", new NetRequestListener<TopicPublishJson>() {
                                @Override
                                public void onSuccess(TopicPublishJson response) {
                                    L.e("apkUpgrade", "onSuccess=NET_UPLOAD_APK_DOWNLOAD_INFO=resultCode=" + response.resultCode);
                                }

                                @Override
                                public void onFailed(String message) {
                                    L.d("apkUpgrade", "onFailed=NET_UPLOAD_APK_DOWNLOAD_INFO=message=" + message);
                                }
                            });
                }catch (Exception e){
                    // Exceptions raised while issuing the request are logged and swallowed, so the
                    // thread simply ends.
                    L.d(e.toString());
                }
            }//end run
        };
        // Each report runs on its own new thread, so onReceive returns without waiting for the
        // network.
        new Thread(runnable).start();
    }

}
