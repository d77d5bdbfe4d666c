/*
 * Holds the upload manager SDK's version name and numeric level as constants.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.upload;

public class SDKVersion {
    public static final String VERSION_NAME = "BFC_UploadManager_V1.00_20150803";
    public static final int VERSION_LEVEL = 1;
}
