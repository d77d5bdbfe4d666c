/*
 * Sets up behavior collection for an Android app. Init stores the Application, then hands
 * BehaviorCollector an IGetter whose two callbacks build the device and app descriptions on
 * demand, and installs the crash handler. The static application field is shared state, and
 * getChannleId and the getter callbacks both read it, so Init must run before either is used.
 * Device ids come from a fallback chain of IMEI, serial and Wi-Fi MAC that ends at the literal
 * "unknow_machineid". The chain wired into the getter is makeMachinceAttrJydz. App attributes
 * combine Utils lookups with a channel id read from manifest meta-data.
 */
package com.gardebex.bfc.mobile.sdk.behavior;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.exception.CrashHandler;
import com.gardebex.bfc.mobile.sdk.behavior.share.ApplicationAttr;
import com.gardebex.bfc.mobile.sdk.behavior.share.MachineAttr;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.util.Utils;

public class GardebexDA {
    /**
     * Set by Init and read by the getter callbacks and getChannleId; it stays null until Init
     * runs.
     */
    private static Application DAappContext;
    /**
     * @param application
     *            ，android的application，其中会取出应用的名字id、将整个application
     *            context存储为日志收集器中。<br>
     */
    public static void Init(Application application){
        // Passing null makes makeApplicationAttr fall back to Utils.getModuleName for the module
        // name.
        Init(application, null);
    }

    public static void Init(Application application, String moduleName) {
        LogUtil.i("hang-up-debug", "正在初始化SDK2...");
        DAappContext = application;
        // No attributes are built here; each callback reads DAappContext and builds a fresh
        // MachineAttr or ApplicationAttr whenever BehaviorCollector invokes it.
        initApplication(DAappContext, new IGetter() {
            @Override
            public MachineAttr getMachineAttr() {
                // Only the Jydz builder is wired in; the Imoo and WatchPhone builders use a
                // different fallback order.
                return makeMachinceAttrJydz(DAappContext);
            }

            @Override
            public ApplicationAttr getApplicationAttr() throws Exception {
                return makeApplicationAttr(DAappContext, moduleName);
            }
        });
        LogUtil.i("hang-up-debug", "SDK初始化完成2！");
    }

    /**
     * Tries the build serial first, then the IMEI, then the Wi-Fi MAC. The IMEI branch reports
     * Build.VERSION.RELEASE, while the serial and MAC branches report Build.VERSION.INCREMENTAL.
     * getDeviceId is called before the serial check, so it runs even when the serial wins.
     */
    private static MachineAttr makeMachinceAttrImoo(Context context){
        MachineAttr machineAttr = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiStr = null;
        imeiStr = telephonyManager.getDeviceId();
        String serialStr = android.os.Build.SERIAL;
        if (!TextUtils.isEmpty(serialStr)) {
            machineAttr = new MachineAttr().setmId(serialStr).setOsVersion(Build.VERSION.INCREMENTAL)
                    .setDevName(Build.MODEL).setBrand(Build.BRAND);
        } else {
            if (!TextUtils.isEmpty(imeiStr)) {
                machineAttr = new MachineAttr().setmId(imeiStr).setOsVersion(Build.VERSION.RELEASE)
                        .setDevName(Build.MODEL).setBrand(Build.BRAND);
            } else {
                // This value is kept when the Wi-Fi service, its connection info or the MAC is
                // missing or empty.
                String macAddressStr = "unknow_machineid";
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = (null == wm ? null : wm.getConnectionInfo());
                if (null != info && null != info.getMacAddress() && !TextUtils.isEmpty(info.getMacAddress())) {
                    macAddressStr = info.getMacAddress();
                }
                machineAttr = new MachineAttr().setmId(macAddressStr).setOsVersion(Build.VERSION.INCREMENTAL)
                        .setDevName(Build.MODEL).setBrand(Build.BRAND);
            }
        }
        return machineAttr;
    }
	
	/**
	 * 机器Id优先取IMEI，取不到时用WiFi MAC地址
	 * @param context
	 * @return
	 */
	private static MachineAttr makeMachinceAttrJydz(Context context){
		MachineAttr machineAttr = new MachineAttr();
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiStr = null;
        try {
            // A SecurityException, as thrown when the phone-state permission is not granted, is
            // turned into null so the code drops to the MAC branch instead of failing.
            imeiStr = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            imeiStr = null;
        }
        // A null or empty IMEI picks the MAC branch, which also switches the OS version field from
        // RELEASE to INCREMENTAL.
        if (!TextUtils.isEmpty(imeiStr)) {
            machineAttr.setmId(imeiStr).setOsVersion(Build.VERSION.RELEASE)
                    .setDevName(Build.MODEL).setBrand(Build.BRAND);
        } else {
            String macAddressStr = "unknow_machineid";
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (null == wm ? null : wm.getConnectionInfo());
            if (null != info && null != info.getMacAddress() && !TextUtils.isEmpty(info.getMacAddress())) {
                macAddressStr = info.getMacAddress();
            }
            machineAttr.setmId(macAddressStr).setOsVersion(Build.VERSION.INCREMENTAL)
                    .setDevName(Build.MODEL).setBrand(Build.BRAND);
        }
        return machineAttr;
	}

    /**
     * Same chain with the IMEI first, then the serial, then the MAC; only the IMEI branch records
     * RELEASE as the OS version.
     */
    private static MachineAttr makeMachinceAttrWatchPhone(Context context){
        MachineAttr machineAttr = new MachineAttr();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiStr = telephonyManager.getDeviceId();
        String serialStr = Build.SERIAL;
        if(!TextUtils.isEmpty(imeiStr)){
            machineAttr.setmId(imeiStr).setOsVersion(Build.VERSION.RELEASE)
                    .setDevName(Build.MODEL).setBrand(Build.BRAND);
        }else if(!TextUtils.isEmpty(serialStr)){
            machineAttr.setmId(serialStr).setOsVersion(Build.VERSION.INCREMENTAL)
                    .setDevName(Build.MODEL).setBrand(Build.BRAND);
        }else{
            String macAddressStr = "unknow_machineid";
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (null == wm ? null : wm.getConnectionInfo());
            if (null != info && null != info.getMacAddress() && !TextUtils.isEmpty(info.getMacAddress())) {
                macAddressStr = info.getMacAddress();
            }
            machineAttr.setmId(macAddressStr).setOsVersion(Build.VERSION.INCREMENTAL)
                    .setDevName(Build.MODEL).setBrand(Build.BRAND);
        }
        return machineAttr;
    }
    private static ApplicationAttr makeApplicationAttr(Context context, String moduleName) throws Exception {
        // Null means Init was called without a module name.
        if (moduleName == null) {
            moduleName = Utils.getModuleName(context);
        }
        // getChannleId reads the static DAappContext, not the context passed in here.
        return new ApplicationAttr().setAppId(Utils.getAppId(context))
                .setAppVersion(Utils.getVersionName(context)).setModuleName(moduleName)
                .setchannleId(getChannleId()).setPackageName(context.getPackageName());
    }

    /**
     * 获取渠道Id
     * @return
     */
    private static String getChannleId(){
        // The empty string is returned when there is no meta-data or the package lookup throws
        // NameNotFoundException. If meta-data exists but lacks the "ChannleId" key,
        // Bundle.getString gives null instead.
        String channelId = "";
        try {
            ApplicationInfo appInfo = (DAappContext.getPackageManager().getApplicationInfo(DAappContext.getPackageName(), PackageManager.GET_META_DATA));
            if (appInfo.metaData != null) {
                channelId = appInfo.metaData.getString("ChannleId");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelId;
    }

    private static void initApplication(Application applicationContext, IGetter getter) {
        // With a null application nothing is registered and no crash handler is installed.
        if (applicationContext != null) {
            // DBUtil takes its context from BehaviorCollector.getContext, so this init must come
            // before the first database access.
            BehaviorCollector.getInstance().init(applicationContext);
            BehaviorCollector.getInstance().setGetter(getter);
            BehaviorCollector.getInstance().openActivityDurationTrack(true);
            CrashHandler.getInstance().setCustomCrashHanler(applicationContext);
        }
    }
}
