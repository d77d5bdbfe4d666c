/*
 * Guards access to the private download API in two independent ways: a fixed whitelist of package
 * names, and a comparison of a caller-supplied authorization string against a built-in constant.
 * All members are static and the constructor is private, so the class is never instantiated.
 */
package com.gardebex.bfc.sdk.downloadmanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

class Permission {
    private Permission() {
        // Do nothing
    }

    private static final String TAG = "WhiteList";
    static final String AUTH_KEY = "##auth##";

    private static final String[] PACKAGE_LIST = {"com.gardebex.bfc.app.bfcpackage",
            "com.gardebex.bfc.app.downloaddemo"};
    private static final String AUTH = "AUTH_SECRET_PLACEHOLDER";
    private static final Charset AUTH_CHARSET = Charset.forName("UTF-8");

    public static boolean checkPackagePermission(Context context) {
        return checkPackagePermission(context.getPackageName());
    }

    /**
     * A null or empty name throws IllegalArgumentException rather than returning false; any other
     * name must match a list entry exactly, case included.
     */
    public static boolean checkPackagePermission(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName is null!!");
        }

        boolean result = Arrays.asList(PACKAGE_LIST).contains(packageName);
        if (!result) {
            Log.e(TAG, "The application '" + packageName
                    + "' don't have permission to access private API! ");
        }

        return result;
    }

    /**
     * Null or empty input returns false without logging; otherwise both strings are UTF-8 encoded
     * and compared byte for byte with MessageDigest.isEqual.
     */
    public static boolean checkAuthPermission(String authorization) {
        if (!TextUtils.isEmpty(authorization)) {
            if(MessageDigest.isEqual(authorization.getBytes(AUTH_CHARSET), AUTH.getBytes(AUTH_CHARSET))){
                Log.v(TAG,"The application have permission to access private API! ");
                return true;
            }else{
                Log.e(TAG, "The application don't have permission to access private API! ");
                return false;
            }
        }
        return false;
    }

}
