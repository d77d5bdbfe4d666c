/*
 * Exposes the upload SDK version as a numeric level and name.
 */
package com.gardebex.bfc.sdk.upload;

/**
 * The SDK version.
 *
 */
public class SDKVersion {
    /**
     * Integer form of the version, for numeric comparison.
     */
    public static final int VERSION_LEVEL = 1;
    public static final String VERSION_NAME = "BFC_UploadManager_V1.00_20150803";
}
