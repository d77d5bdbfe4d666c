package com.gardebex.bfc.sdk.downloadmanager.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载变化处理的 Handler
 */
public class SyHandler extends Handler {

    public SyHandler() {
        super();
    }

    public SyHandler(Looper looper) {
        super(looper);
    }
}
