/*
 * Decides whether the app should force, remind or offer an upgrade, using a cached version-check
 * reply and otherwise fetching a new one from the server. checkUpgradeApp is the hub.
 * getApkUpgradeInfo reads the cache through VersionCheckUtil and refreshes the local device and
 * package fields with initVersionCheck, and isNeedUpgradeApp then compares the server's version
 * code with the installed one. When the cache is empty, requestApkUpgradeInfo posts the local
 * details and, on success, saves the reply, so the first check returns 3 and later checks see the
 * cached result. The download and install helpers share the APK path derived from the download
 * URL's hash and the preferences PREFERENCE_UPGRADE_REMIND, PREFERENCE_IS_TIP_VERSION_UPGRADE and
 * PREFERENCE_INSTALL_APK.
 */
package com.gardebex.share.android.apkupgrade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.VersionCheckVo;
import com.gardebex.share.android.bean.net.VersionCheckJson;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.ApkTools;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 升级的工具类
 *
 */
public class UpgradeUtil {

    /**
     * Log tag, also used by VersionCheckUtil.
     */
    public static final String TAG = "apkUpgrade";

    private UpgradeUtil() {
    }

    /**
     * 是否进入强制升级界面
     *
     * @param context
     * @return
     */
    public static boolean isEnterForcedUpgrade(Context context, boolean isNeedCheck, Intent intent) {
        // Because isNeedCheckForcedUpgrade returns false for every intent, passing isNeedCheck as
        // true skips the check and returns false. With false, the cached upgrade state decides,
        // and when nothing is cached a background request is started as a side effect.
        boolean isEnter = false;
        if (isNeedCheck && !isNeedCheckForcedUpgrade(intent)) {
            L.d(TAG, "isNeedCheck is true and isNeedCheckForcedUpgrade return false");
        } else if (VersionCheckVo.UPGRADE_FORCED == checkUpgradeApp(context, false)) { // 2: 强制升级
            L.d(TAG, "App need to forced upgrade");
            startForcedUpgradeActivity(context);
            isEnter = true;
        } else {
            L.d(TAG, "App doesn't need to forced upgrade");
        }
        return isEnter;
    }

    /**
     * 是否进入提醒升级模式
     *
     * @param context
     * @return
     */
    public static boolean isEnterRemindUpgrade(final Context context) {
        // Returns true only when the state equals UPGRADE_REMIND and the user has not switched
        // reminders off; the preference defaults to true, and downloadApk sets it back to true.
        boolean isEnter = true;
        if (VersionCheckVo.UPGRADE_REMIND != checkUpgradeApp(context, false)) { // 1: 提醒升级
            L.d(TAG, "App doesn't need to remind upgrade");
            isEnter = false;
        } else if (UserPreferences.loadBoolean(context, "PREFERENCE_UPGRADE_REMIND", true)) {
            L.d(TAG, "App need to remind upgrade");
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread; the dialog appears 200 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showApkUpgradeDialog(context);
                }
            }, 200);
        } else {
            L.d(TAG, "App need to remind upgrade, but user cancle remind upgrade");
            isEnter = false;
        }
        return isEnter;
    }

    /**
     * 检查应用升级
     *
     * @param context
     * @return 0 不需要升级，3 正在获取升级信息，否则为 VersionCheckVo.newAppUpgradeType 升级类型
     */
    public static int checkUpgradeApp(Context context, boolean isNeedUpdate) {
        // Return codes: 3 when nothing is cached (a request is started and its reply arrives
        // later), 0 when the server code is not greater than the installed one, otherwise the
        // server's newAppUpgradeType. The initial -1 is overwritten on every path.
        int version = -1;
        VersionCheckVo versionCheck = getApkUpgradeInfo(context);
        if (null == versionCheck) {
            L.d(TAG, "No version check info");
            // isNeedUpdate is passed through so that, when the reply arrives, the dialog opens for
            // a user-triggered check.
            requestApkUpgradeInfo(context, isNeedUpdate);
            version = 3;
        } else {
            if (!isNeedUpgradeApp(versionCheck)) {
                L.d(TAG, "The app doesn't need to upgrade!");
                version = 0;
            } else {
                L.d(TAG, "App need to upgrade\u3000newAppUpgradeType " + versionCheck.newAppUpgradeType);
                // For example, installed versionCode "10" and server newAppVersionCode "12" pass
                // isNeedUpgradeApp, so the caller receives whatever type the server sent, such as
                // UPGRADE_REMIND or UPGRADE_FORCED.
                version = versionCheck.newAppUpgradeType;
            }
        }
        return version;
    }

    /**
     * 点击版本更新按钮
     *
     * @param context
     */
    public static void clickVersionUpgrade(Context context) {
        // Passes true, so with no cache the "checking" toast shows now and the dialog opens once
        // the reply arrives. Clearing PREFERENCE_IS_TIP_VERSION_UPGRADE in the 0 and upgrade cases
        // suppresses the later toasts in downloadApk and in the empty-reply callback; state 3
        // leaves it unchanged.
        int state = checkUpgradeApp(context, true);
        if (0 == state) {
            T.getInstance(context).s(R.string.apk_upgrade_the_current_is_the_latest_version);
            UserPreferences.saveBoolean(context, "PREFERENCE_IS_TIP_VERSION_UPGRADE", false);
        } else if (3 == state) {
            T.getInstance(context).s(R.string.apk_upgrade_the_current_is_the_check_version);
        } else {
            UserPreferences.saveBoolean(context, "PREFERENCE_IS_TIP_VERSION_UPGRADE", false);
            showApkUpgradeDialog(context);
        }
    }

    /**
     * 显示更新的对话框
     *
     * @param context
     */
    public static void showApkUpgradeDialog(Context context) {
        // A new dialog is created for each call.
        ApkUpGradeDialog apkUpGradeDialog = new ApkUpGradeDialog(context);
        apkUpGradeDialog.show();
    }

    /**
     * 升级程序
     * 使用浏览器升级
     *
     * @param context
     * @return
     */
    public static boolean upgradeApp(Context context) {
        // Hands newAppDownloadUrl to a browser instead of downloading inside the app. Returns
        // false when nothing is cached or no activity accepts the VIEW intent, and true once an
        // activity starts.
        boolean hasUpdate = false;
        VersionCheckVo versionCheck = getApkUpgradeInfo(context);
        if (null == versionCheck) {
            return hasUpdate;
        } else {
            Uri uri = Uri.parse(versionCheck.newAppDownloadUrl);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            // Three specific browser packages are preferred in this order when installed, then the
            // stock browser component; because the component is explicit, it throws
            // ActivityNotFoundException if that activity is absent.
            if (ApkTools.isAppInstalled(context, "com.UCMobile")) {
                intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
            } else if (ApkTools.isAppInstalled(context, "com.tencent.mtt")) {
                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.SplashActivity");
            } else if (ApkTools.isAppInstalled(context, "com.qihoo.browser")) {
                intent.setClassName("com.qihoo.browser", "com.qihoo.browser.activity.SplashActivity");
            } else {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                L.d(e.toString());
                // Clearing the component turns the explicit intent into an implicit VIEW, so any
                // installed handler for the URL can open it.
                intent.setComponent(null);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    L.d(e2.toString());
                    return hasUpdate;
                }
            }
            hasUpdate = true;
        }
        return hasUpdate;
    }

    /**
     * 是否可以静默安装程序
     *
     * @return
     */
    public static boolean isCanSilentInstallApk() {
        // Silent install is allowed only when the reported device model is exactly "S2".
        if (DeviceData.getDeviceModel().equals("S2")) {
            L.d(TAG, "can silent install apk");
            return true;
        } else {
            L.d(TAG, "can not silent install apk");
            return false;
        }
    }

    /**
     * 应用是否需要更新升级
     *
     * @param context
     * @return
     */
    public static boolean isShowUpdate(Context context) {
        // Treats both "no upgrade" (0) and "still fetching" (3) as nothing to show; any other code
        // counts as an update. A call with no cache also starts a background request.
        int state = checkUpgradeApp(context, false);
        if (0 == state || 3 == state) {
            L.d(TAG, "no update");
            return false;
        } else {
            L.d(TAG, "has update");
            return true;
        }
    }

    /**
     * 判断是否需要检测强制升级
     *
     * @param intent
     * @return
     */
    private static boolean isNeedCheckForcedUpgrade(Intent intent) {
        // Returns false for every intent, which makes isEnterForcedUpgrade skip the check whenever
        // isNeedCheck is true.
        return false;
    }

    /**
     * 是否需要重新下载apk
     *
     * @param context
     * @param versionCheck
     * @return
     */
    private static boolean isNeedDownloadApk(Context context, VersionCheckVo versionCheck) {
        // A download is needed when getDownloadApkFileName returns empty. That lookup queues the
        // download itself when no valid file exists, so calling this method has the same side
        // effect.
        boolean isNeedDownload = false;
        String apkFilePath = getDownloadApkFileName(context, versionCheck);
        L.d(TAG, "apkFilePath " + apkFilePath);
        if (TextUtils.isEmpty(apkFilePath)) {
            isNeedDownload = true;
        } else {
            L.d(TAG, "Apk is exist!");
        }
        return isNeedDownload;
    }

    /**
     * 判断文件是否有效
     *
     * @param filePath
     * @param fileSize
     * @return
     */
    private static boolean isValidFile(String filePath, String fileSize) {
        boolean isValid = false;
        // A file is valid only if it exists and FileUtils.getFileSize, turned into a decimal
        // string, exactly equals fileSize. For example, newAppSize "1048576" matches only when
        // getFileSize returns 1048576, and a value written as "1.0MB" can never match.
        if (!TextUtils.isEmpty(filePath) && FileUtils.isFileExist(filePath) && !TextUtils.isEmpty(fileSize) && fileSize.equals(String.valueOf(FileUtils.getFileSize(filePath)))) {
            L.d(TAG, "the file is valid, filePath " + filePath);
            isValid = true;
        } else {
            L.d(TAG, "the file is invalid, filePath " + filePath);
        }
        return isValid;
    }

    /**
     * 获取下载的APK名
     *
     * @return
     */
    public static String getDownloadApkFileName(Context context, VersionCheckVo versionCheck) {
        // Looks in the internal, then the external, storage folder for the hash-named APK with the
        // expected size, and returns the first valid path. If neither matches, it queues a
        // download through downloadApk and returns an empty string, so callers read empty as "not
        // ready yet". A null versionCheck returns empty without downloading.
        String apkFilePath = "";
        if (null == versionCheck) {
            return apkFilePath;
        }

        apkFilePath = SDCardTool.getInternalSdCardPath() + "/名师辅导班/我的下载/.APK" + File.separator;
        if (!TextUtils.isEmpty(versionCheck.newAppDownloadUrl)) {
            // The file name is String.hashCode of the URL, which can be negative (for example
            // "-12345.apk"); the same URL maps to the same name, which is how a finished download
            // is found again.
            apkFilePath = apkFilePath + versionCheck.newAppDownloadUrl.hashCode() + ".apk";
        }
        L.d(TAG, "apkFilePath " + apkFilePath);
        if (isValidFile(apkFilePath, versionCheck.newAppSize)) {
            return apkFilePath;
        } else {
            apkFilePath = SDCardTool.getExternalSdCardPath() + "/名师辅导班/我的下载/.APK" + File.separator;
            if (!TextUtils.isEmpty(versionCheck.newAppDownloadUrl)) {
                apkFilePath = apkFilePath + versionCheck.newAppDownloadUrl.hashCode() + ".apk";
            }
            L.d(TAG, "apkFilePath " + apkFilePath);
            if (isValidFile(apkFilePath, versionCheck.newAppSize)) {
                return apkFilePath;
            } else {
                L.d(TAG, "Apk doesn't exist! download apk");
                // Queues the download and reports empty; a later lookup finds the file once its
                // size matches newAppSize.
                downloadApk(context, versionCheck);
                apkFilePath = "";
                return apkFilePath;
            }
        }
    }

    /**
     * 启动强制升级页面
     *
     * @param context
     */
    private static void startForcedUpgradeActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForcedUpgradeActivity.class);
        context.startActivity(intent);
        L.d(TAG, "startForcedUpgradeActivity");
    }

    /**
     * 判断应用是否需要升级
     *
     * @param versionCheck
     * @return boolean 是否需要升级
     */
    public static boolean isNeedUpgradeApp(VersionCheckVo versionCheck) {
        // Compares the server's newAppVersionCode with versionCode, which initVersionCheck fills
        // from the installed package. For example, "12" against "10" gives true and "10" against
        // "10" gives false. Both values must parse as int, or parseInt throws
        // NumberFormatException to the caller.
        boolean isNeedUpdate = false;
        if (null == versionCheck) {
            L.d(TAG, "versionCheck is null");
            return isNeedUpdate;
        } else if (TextUtils.isEmpty(versionCheck.newAppVersionCode) || TextUtils.isEmpty(versionCheck.versionCode)) {
            L.d(TAG, "newAppVersionCode is empty or appVersionCode is empty");
            return isNeedUpdate;
        }

        L.d(TAG, "newAppVersionCode=" + versionCheck.newAppVersionCode + ",appVersionCode=" + versionCheck.versionCode);
        if (Integer.parseInt(versionCheck.newAppVersionCode) > Integer.parseInt(versionCheck.versionCode)) {
            isNeedUpdate = true;
            L.d(TAG, "App need to upgrade");
        } else {
            L.d(TAG, "The app doesn't need to upgrade!");
        }
        return isNeedUpdate;
    }

    /**
     * 下载APK
     *
     * @param context
     */
    private static void downloadApk(Context context, VersionCheckVo versionCheck) {
        // Sets PREFERENCE_UPGRADE_REMIND back to true so the reminder can appear again, then
        // queues a task from the device, installed-version and new-version fields that
        // initVersionCheck and the server reply filled. The toast shows only while
        // PREFERENCE_IS_TIP_VERSION_UPGRADE is true, and clickVersionUpgrade clears that.
        DManager dManager = new DManager(context);
        L.d(TAG, "add apk download");
        UserPreferences.saveBoolean(context, "PREFERENCE_UPGRADE_REMIND", true);
        dManager.addApkTask(versionCheck.devicemodel,
                versionCheck.machineId,
                versionCheck.deviceosversion,
                versionCheck.packageName,
                versionCheck.versionName,
                versionCheck.versionCode,
                versionCheck.newAppVersionName,
                versionCheck.newAppVersionCode,
                versionCheck.newAppDownloadUrl,
                versionCheck.newAppSize,
                versionCheck.apkId,
                false);
        if (UserPreferences.loadBoolean(context, "PREFERENCE_IS_TIP_VERSION_UPGRADE", false)) {
            T.getInstance(context).s(R.string.apk_upgrade_the_current_is_the_download_version);
        }
    }

    /**
     * 删除APK任务
     */
    public static void deleteApkTask(Context context, long taskId) {
        // Removes the APK task with this id through a new DManager.
        DManager dManager = new DManager(context);
        L.d(TAG, "del apk download");
        dManager.remove(taskId);
    }

    /**
     * 获取apk升级信息
     *
     * @param context
     * @return
     */
    public static VersionCheckVo getApkUpgradeInfo(Context context) {
        // Returns null when there is no cache, the result is empty or the entry has expired in
        // VersionCheckUtil. The local fields are read again on each call, so versionCode reflects
        // the currently installed package. If the package lookup fails, initVersionCheck yields
        // null, and so does this method.
        VersionCheckJson versionCheckJson = VersionCheckUtil.getUpgradeApp(context);

        if (null == versionCheckJson || versionCheckJson.isResultDataEmpty()) {
            return null;
        } else {
            L.d(versionCheckJson.resultData.toString());
            versionCheckJson.resultData = initVersionCheck(context, versionCheckJson.resultData);
            L.d(versionCheckJson.resultData.toString());
            return versionCheckJson.resultData;
        }

    }

    /**
     * 初始化升级信息
     *
     * @param context
     * @param versionCheck
     * @return
     */
    private static VersionCheckVo initVersionCheck(Context context, VersionCheckVo versionCheck) {
        // Writes the device model, machine id, OS version, app name and installed package name,
        // versionName and versionCode into the given object, creating one when null is passed, and
        // returns that same instance. Any exception in the lookup makes the whole result null,
        // discarding the server fields as well.
        VersionCheckVo tmpVerCheck = versionCheck;

        if (null == tmpVerCheck) {
            tmpVerCheck = new VersionCheckVo();
        }

        tmpVerCheck.devicemodel = DeviceData.getDeviceModel();
        tmpVerCheck.machineId = DeviceData.getDeviceMachineID(context);
        tmpVerCheck.deviceosversion = DeviceData.getDeviceOsVersion();

        try {
            tmpVerCheck.appName = context.getString(R.string.videotraining_app_name);// 取得软件名称
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            tmpVerCheck.packageName = packInfo.packageName;
            tmpVerCheck.versionName = packInfo.versionName;
            tmpVerCheck.versionCode = String.valueOf(packInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            tmpVerCheck = null;
            L.d(e.toString());
        } catch (Exception e) {
            tmpVerCheck = null;
            L.d(e.toString());
        }

        return tmpVerCheck;
    }

    private static void requestApkUpgradeInfo(final Context context, final boolean isNeedUpdate) {
        // Sends the local device and version details as JSON under "versionjson", plus the account
        // id; the reply arrives later through the listener. Only a reply whose isSuccess is true
        // is cached. Failures are only logged, so the next checkUpgradeApp returns 3 again and
        // sends a new request.
        String url = "https://test.service.example/onlinelessonS/apkInfo/getNewApkInfo";
        final Map<String, String> params = new HashMap<String, String>();
        VersionCheckVo versionCheck = initVersionCheck(context, null);

        if (null == versionCheck) {
            L.d(TAG, "versionCheck is null");
            return;
        }

        String gsonStr = JSON.toJSONString(versionCheck);
        params.put("versionjson", gsonStr);
        params.put("accountId", AppManager.getAccountId(context));
        L.d(TAG, versionCheck.toString());
        NetWorkRequest.getInstance(context).getJson(url, true, VersionCheckVo.CACHE_TIME_MS, params, VersionCheckJson.class, "versionjson", new NetRequestListener<VersionCheckJson>() {

            @Override
            public void onSuccess(VersionCheckJson response) {
                if (response.isSuccess()) {
                    // A successful reply with no data is stored as an object holding only local
                    // fields; its missing newAppVersionCode makes isNeedUpgradeApp report no
                    // upgrade.
                    if (null == response.resultData) {
                        response.resultData = new VersionCheckVo();
                        response.resultData = initVersionCheck(context, response.resultData);
                        if (UserPreferences.loadBoolean(context, "PREFERENCE_IS_TIP_VERSION_UPGRADE", false)) {
                            T.getInstance(context).s(R.string.apk_upgrade_the_current_is_the_latest_version);
                        }
                    } else {
                        L.d(response.resultData.toString());
                        response.resultData = initVersionCheck(context, response.resultData);
                        // Within this class only clickVersionUpgrade passes true, so the dialog
                        // opens after a manual check but not after background checks.
                        if (isNeedUpdate) {
                            showApkUpgradeDialog(context);
                        }
                    }
                    L.d(TAG, response.resultData.toString());
                    // saveUpgradeApp stamps updateTime, which starts the cache lifetime.
                    VersionCheckUtil.saveUpgradeApp(context, response);
                    L.e(TAG, "onSuccess=NET_GET_APK_UPGRADE_INFO=resultCode=" + response.resultCode);
                }
            }

            @Override
            public void onFailed(String message) {
                L.d(TAG, "onFailed=NET_GET_APK_UPGRADE_INFO=message=" + message);
            }
        });
    }

    /**
     * 提示安装
     * 失败时使用官方api安装
     *
     * @param context
     * @param apkAbsolutePath
     */
    private static void remindInstallApk(Context context, String apkAbsolutePath) {
        // First tries a custom installer activity, chosen by action string, with the path as an
        // extra. Any exception, not only a missing activity, falls back to the system installer
        // through installApk. PREFERENCE_INSTALL_APK is set before either attempt.
        L.d(TAG, "apkAbsolutePath " + apkAbsolutePath);
        UserPreferences.saveBoolean(context, "PREFERENCE_INSTALL_APK", true);
        try {
            Intent intent = new Intent("com.gardebex.packageinstall.action");
            intent.putExtra("apkAbsolutePath", apkAbsolutePath);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            installApk(context, apkAbsolutePath);
            L.d(e.toString());
        } catch (Exception e) {
            installApk(context, apkAbsolutePath);
            L.d(e.toString());
        }
    }

    /**
     * 提示安装
     * 官方api安装
     *
     * @param context
     * @param apkAbsolutePath
     */
    private static void installApk(Context context, String apkAbsolutePath) {
        File file = new File(apkAbsolutePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows this to start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 静默安装
     *
     * @param context
     * @param apkAbsolutePath 安装包路径
     * @return String 输出结果
     */
    private static String silentInstallApk(Context context, String apkAbsolutePath) {
        L.d(TAG, "apkAbsolutePath " + apkAbsolutePath);
        // Runs "pm install -r", where -r replaces an existing install, and returns the combined
        // output decoded with the platform default charset. Returns an empty string if starting or
        // reading the process throws.
        String[] args = {"pm", "install", "-r", apkAbsolutePath};
        String result = "";
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        InputStream errIs = null;
        InputStream inIs = null;
        try {
            UserPreferences.saveBoolean(context, "PREFERENCE_INSTALL_APK", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int read = -1;
            process = processBuilder.start();
            errIs = process.getErrorStream();
            // All of stderr is read to its end before stdout, so error text comes first in the
            // result.
            while ((read = errIs.read()) != -1) {
                baos.write(read);
            }
            inIs = process.getInputStream();
            while ((read = inIs.read()) != -1) {
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            result = new String(data);
        } catch (IOException e) {
            L.d(e.toString());
        } catch (Exception e) {
            L.d(e.toString());
        } finally {
            // Both streams are closed and the process destroyed even after a failure above.
            try {
                if (errIs != null) {
                    errIs.close();
                }
                if (inIs != null) {
                    inIs.close();
                }
            } catch (IOException e) {
                L.d(e.toString());
            }
            if (process != null) {
                process.destroy();
            }
        }
        L.d(TAG, "result " + result);
        return result;
    }

    /**
     * 获取本地软件版本号名称
     */
    public static String getLocalVersionName(Context ctx) {
        // Returns the installed versionName, or a fixed failure message on NameNotFoundException.
        // Because of the string concatenation, a null versionName becomes "null".
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion += packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            localVersion = "获取版本失败";
        }
        return localVersion;
    }

}
