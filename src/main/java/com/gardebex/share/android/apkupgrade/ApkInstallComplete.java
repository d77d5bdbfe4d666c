/*
 * Handles package-replaced broadcasts to finish an upgrade the app itself started. installComplete
 * continues only when the replaced package is this app and PREFERENCE_INSTALL_APK is set. It then
 * requires the installed versionCode to match the newAppVersionCode stored by UpgradeUtil. On a
 * match it deletes the downloaded apk, sets the upgrade-remind flag, clears the install flag, and
 * restarts at WelcomeActivity when UpgradeUtil reports that silent install is possible.
 */
package com.gardebex.share.android.apkupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.gardebex.share.android.bean.app.VersionCheckVo;
import com.gardebex.share.android.welcome.WelcomeActivity;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

public class ApkInstallComplete extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // getData is checked here because installComplete reads the package name from it.
        if(context == null || intent == null || intent.getData() == null || intent.getAction() == null) {
            L.d("apkUpgrade", "ApkInstallComplete onReceive failed");
            return;
        }

        L.d("apkUpgrade", "intent.getAction() " + intent.getAction());

        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            installComplete(context, intent);
        }
    }

    /**
     * 安装完成，需要判断自己是否为apk升级
     */
    private void installComplete(Context context, Intent intent) {

        // The data is a package URI, so the scheme-specific part is the bare package name, e.g.
        // "package:com.example" gives "com.example".
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean isInStallApk = UserPreferences.loadBoolean(context, "PREFERENCE_INSTALL_APK", false);

        L.d("apkUpgrade", "isInStallApk is " + isInStallApk);
        L.d("apkUpgrade", "packageName is " + packageName + ", getPackageName " + context.getPackageName());

        // Replacements of other packages, and installs made while the install flag is false, are
        // ignored.
        if(!packageName.equals(context.getPackageName()) || !isInStallApk) {
            return;
        }

        L.d("apkUpgrade", "packageName=" + packageName + " Intent.ACTION_PACKAGE_REPLACED");
        L.d("apkUpgrade", "install complete");

        VersionCheckVo versionCheck = UpgradeUtil.getApkUpgradeInfo(context);
        if(versionCheck == null) {
            L.d("apkUpgrade", "versionCheck is null");
            return;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            // The stored code is a String and the installed one an int, so their text forms are
            // compared: stored "25" matches versionCode 25, but "025" would not. On a mismatch the
            // flags are left unchanged.
            if(!versionCheck.newAppVersionCode.equals(String.valueOf(packInfo.versionCode))) {
                L.d("apkUpgrade","newAppVersionCode is not equals to versionCode");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.d(e.toString());
            return;
        } catch (Exception e) {
            L.d(e.toString());
            return;
        }

        String apkFilePath = UpgradeUtil.getDownloadApkFileName(context, versionCheck);
        L.d("apkUpgrade", "apkFilePath " + apkFilePath);
        if(!TextUtils.isEmpty(apkFilePath)) {
            L.d("apkUpgrade", "del apk file");
            FileUtils.deleteDiskFile(apkFilePath);
        }

        UserPreferences.saveBoolean(context, "PREFERENCE_UPGRADE_REMIND", true);
        // Clearing the install flag means a later replace broadcast is not handled as this upgrade
        // again.
        UserPreferences.saveBoolean(context, "PREFERENCE_INSTALL_APK", false);

        if(UpgradeUtil.isCanSilentInstallApk()) {

            //开始欢迎界面
            L.d("apkUpgrade", "need start welcome activity");

            Intent intentWelcome = new Intent();
            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TASK
            // drops the existing task so the app restarts at the welcome screen.
            intentWelcome.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentWelcome.setClass(context, WelcomeActivity.class);
            context.startActivity(intentWelcome);
        }

    }
}
