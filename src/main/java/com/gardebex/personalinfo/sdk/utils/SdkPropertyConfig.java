/*
 * Reads settings from accountsdk.properties, a classpath resource under /assets, with one getter
 * per key. Every getter goes through getInstance, which loads the file once and caches it. Any
 * exception becomes a logged error plus that getter's fallback value. A key that is absent from a
 * successfully loaded file comes back as null, not as the fallback, except in getAppName, where
 * the null causes an exception.
 */
package com.gardebex.personalinfo.sdk.utils;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * 描述: 读取配置文件
 */

public class SdkPropertyConfig {
    private static Properties prop;
    /**
     * The leading slash makes getResourceAsStream resolve from the classpath root rather than from
     * this class's package.
     */
    private final static String properties_file = "/assets/accountsdk.properties";

    private static final String TAG = "SdkPropertyConfig";

    public static String getInfoProviderAuthorities() {
        String authorities = null;
        try {
            authorities = SdkPropertyConfig.getInstance().getProperty("PersonalInfoProvider.authorities");
        } catch (Exception e) {
            Log.e(TAG, "读取accountsdk.properties配置文件异常");
            // An empty string is returned when the file cannot be loaded. A missing key still
            // yields null.
            authorities = "";
        }
        return authorities;
    }

    public static String getUploadProviderAuthorities() {
        String authorities = null;
        try {
            authorities = SdkPropertyConfig.getInstance().getProperty("UploadProvider.authorities");
        } catch (Exception e) {
            Log.e(TAG, "读取accountsdk.properties配置文件异常");
            authorities = "";
        }
        return authorities;
    }

    public static String getAppPackageName() {
        String pkgname = null;
        try {
            pkgname = SdkPropertyConfig.getInstance().getProperty("app.packageName");

        } catch (Exception e) {
            Log.e(TAG, "读取accountsdk.properties配置文件异常");
            pkgname = "";
        }
        return pkgname;
    }

    public static String getAppLoginSucc() {
        String pkgname = null;
        try {
            pkgname = SdkPropertyConfig.getInstance().getProperty("app.loginsucc");

        } catch (Exception e) {
            Log.e(TAG, "读取accountsdk.properties配置文件异常");
            pkgname = "";
        }
        return pkgname;
    }

    public static String getYunBaTag(){
        String tag=null;
        try {
            tag = SdkPropertyConfig.getInstance().getProperty("app.yunbatag");
        } catch (Exception e) {
            Log.e(TAG, "读取accountsdk.properties配置文件异常");
            tag = "eebbktag";
        }
        return tag;
    }

    public static String getAppMainActivity() {
        String MainActivity = null;
        try {
            // ShowNotification passes this value to Class.forName, so the configured value must be
            // a fully qualified class name.
            MainActivity = SdkPropertyConfig.getInstance().getProperty("app.MainActivity");
        } catch (Exception e) {
            Log.e(TAG, "读取accountsdk.properties配置文件异常");
            MainActivity = "gardebexActivity";
        }
        return MainActivity;
    }

    public static String getAppName(){
        String name=null;
        try{
            // Properties.load decodes the file as ISO-8859-1. Turning the string back into those
            // bytes and decoding them as GBK recovers text the file stores in GBK. A missing key
            // makes getProperty return null, the call throws, and the result is "appName".
            name=new String(SdkPropertyConfig.getInstance().getProperty("app.AppName").getBytes("ISO-8859-1"),"GBK");
        }
        catch(Exception e){
            Log.e(TAG, "读取accountsdk.properties配置文件异常");
            name="appName";
        }
        return name;
    }

    /**
     * Loaded once and cached in prop. prop is assigned only after load succeeds, so a failed
     * load is retried on the next call.
     */
    private static synchronized Properties getInstance() throws Exception {
        if (prop == null) {
            // getResourceAsStream returns null when the file is not packaged. Properties.load then
            // throws, prop stays null, and the caller returns its fallback.
            InputStream ins = SdkPropertyConfig.class.getResourceAsStream(properties_file);
            Properties loaded = new Properties();
            loaded.load(ins);
            if(ins != null){
                ins.close();
            }
            prop = loaded;
        }
        return prop;
    }
}
