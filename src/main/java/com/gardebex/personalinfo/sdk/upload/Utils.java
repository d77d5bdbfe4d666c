package com.gardebex.personalinfo.sdk.upload;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 上传用工具方法
 */
public class Utils {
    /**
     * 按扩展名取文件的MIME类型，未知时为application/octet-stream
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
