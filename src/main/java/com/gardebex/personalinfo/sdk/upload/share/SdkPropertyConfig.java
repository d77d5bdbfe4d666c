/*
 * Reads three string settings from a properties resource bundled on the classpath, loading it once
 * into a shared static Properties object through a synchronized getter. Each public getter returns
 * "" when loading throws, and null when the key is absent, because that is what
 * Properties.getProperty returns for a missing key.
 */
package com.gardebex.personalinfo.sdk.upload.share;

import com.gardebex.personalinfo.sdk.uploadmanage.LogUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets/accountsdk.properties配置文件信息
 **/
public class SdkPropertyConfig {

    private static final String TAG = "SdkPropertyConfig";

    /**
     * The leading slash makes Class.getResourceAsStream resolve the path from the classpath root
     * instead of from this class's package.
     */
    private static final String properties_file = "/assets/accountsdk.properties";
    private static Properties prop = null;

    public static String getInfoProviderAuthorities() {
        String itemInfoAuthorities = "";
        try {
            // Any exception thrown while loading is logged, and the method returns the "" it
            // started with.
            itemInfoAuthorities = getInstance().getProperty("PersonalInfoProvider.authorities");
        } catch (Exception e) {
            LogUtils.e(TAG, "读取accountsdk.properties配置文件异常");
        }
        return itemInfoAuthorities;
    }

    public static String getUploadProviderAuthorities() {
        String uploadInfoAuthorities = "";
        try {
            uploadInfoAuthorities = getInstance().getProperty("UploadProvider.authorities");
        } catch (Exception e) {
            LogUtils.e(TAG, "读取accountsdk.properties配置文件异常");
        }
        return uploadInfoAuthorities;
    }

    public static String getAppPackageName() {
        String appPackageName = "";
        try {
            appPackageName = getInstance().getProperty("app.packageName");
        } catch (Exception e) {
            LogUtils.e(TAG, "读取accountsdk.properties配置文件异常");
        }
        return appPackageName;
    }

    /**
     * Loads once and caches the result. prop is assigned only after load succeeds, so a failed
     * load is retried on the next call.
     */
    private static synchronized Properties getInstance() throws Exception{
        if (prop == null) {
            InputStream ins = SdkPropertyConfig.class.getResourceAsStream(properties_file);
            Properties loaded = new Properties();
            loaded.load(ins);
            if (ins != null){
                ins.close();
            }
            prop = loaded;
        }
        return prop;
    }

}
