/*
 * Holds one version-check record: the device and installed-app details next to the newer release's
 * name, code, change notes, download URL, size, upgrade type and tip. It also declares int codes
 * for upgrade modes and two constants for a four-hour span. The class is Serializable, so the
 * record can be passed or stored as a whole, and toString prints every field on one line.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class VersionCheckVo implements Serializable{
    /**
     * 更新方式 ：0自己选择 ，1 选择提醒 ,2 强制更新
     */
    public static final int UPGRADE_DEFAULT = 0;
    public static final int UPGRADE_REMIND = 1;
    public static final int UPGRADE_FORCED = 2;

    /**
     * Evaluates to 14,400,000: four hours in milliseconds. The product stays well inside int
     * range.
     */
    public static final int VALID_TIME_MS = 4 * 60 * 60 * 1000;
    /**
     * Evaluates to 14,400: the same four hours counted in seconds, not milliseconds.
     */
    public static final int CACHE_TIME_MS = 4 * 60 * 60;

    /**
     * 该应用已经下载，但是没有安装等情况 ，需要进行更新检测
     */
    public static final int UPGRADE_CHECK = 3;
    /**
     * 应用还未下载完成等情况 ，点击当前 下载最新版本
     */
    public static final int UPGRADE_DOWNLOAD = 4;


    /**
     * Fixed so that serialized copies stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;


    public long updateTime;
    public String apkId;
    public String devicemodel;
    public String machineId;
    public String deviceosversion;
    public String appName;//应用名称
    public String packageName;//包名
    public String versionName;//当前版本号
    public String versionCode;//当前版本号码
    public String newAppVersionName;//新版本的名称
    public String newAppVersionCode;//新版本的号码
    public String newAppUpdateInfo;//新版本的更新日志
    public String newAppDownloadUrl;//新版本的下载地址
    public String newAppSize;//新版本的大小 单位M
    public int newAppUpgradeType;
    public String newAppUpgradeTip;
    
    @Override
    public String toString() {
        // Lists the fields in declaration order. Unset strings print as "null".
        return "VersionCheckVo [updateTime=" + updateTime
                + ", apkId=" + apkId
                + ", devicemodel=" + devicemodel
                + ", machineId=" + machineId
                + ", deviceosversion=" + deviceosversion
                + ", appName=" + appName
                + ", packageName=" + packageName
                + ", versionName=" + versionName
                + ", versionCode=" + versionCode
                + ", newAppVersionName=" + newAppVersionName
                + ", newAppVersionCode=" + newAppVersionCode
                + ", newAppUpdateInfo=" + newAppUpdateInfo
                + ", newAppDownloadUrl=" + newAppDownloadUrl
                + ", newAppSize=" + newAppSize
                + ", newAppUpgradeType=" + newAppUpgradeType
                + ", newAppUpgradeTip=" + newAppUpgradeTip + "]";
    }

}
