/*
 * Exposes the SDK's version as a name string and integer level.
 */
package com.gardebex.bfc.sdk.download;

/**
 * sdk版本信息
 */

public class SDKVersion {

  /**
   * SDK版本：
   */
  public static final String VERSION_NAME = "BFC_DownloadManager_V1.00_20160315";

  public static final int VERSION_LEVEL = 1;

}
