package com.gardebex.bfc.util.version;

/**
 * bfc相关的包信息, 与上传SDK的同名类相同
 */
public class BFCInformationUtil extends com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.BFCInformationUtil {
}
