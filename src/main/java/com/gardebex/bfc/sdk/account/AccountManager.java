package com.gardebex.bfc.sdk.account;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.gardebex.bfc.util.exception.VersionException;
import com.gardebex.bfc.util.version.BFCInformationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 向BFC账户应用提交请求(如 REQUESTTYPE=REPORT_USER), 请求写入账户 provider 的请求队列
 */
public class AccountManager {
    private static final Uri REQUEST_URI = Uri.parse("content://com.gardebex.bfc.app.accountprovider/request");
    private static AccountManager sInstance;

    private final Context mContext;

    private AccountManager(Context context) {
        mContext = context;
    }

    /**
     * 找不到BFC账户包时抛出 VersionException 1, 不支持账户模块 3
     */
    public static synchronized AccountManager getInstance(Context context) throws VersionException {
        if (sInstance == null) {
            PackageInfo info = BFCInformationUtil.getBFCInfo(context, BFCInformationUtil.MODULE.ACCOUNT_SYSTEM);
            if (info == null) {
                throw new VersionException(VersionException.VERSION_NOT_FOUND);
            }
            if (!BFCInformationUtil.hasCurrentBFCSupport(context, BFCInformationUtil.MODULE.ACCOUNT_SYSTEM)) {
                throw new VersionException(VersionException.VERSION_NOT_SUPPORT);
            }
            sInstance = new AccountManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * @return 请求已进入队列
     */
    public boolean enqueueRequest(HashMap<String, String> request) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : request.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        return mContext.getContentResolver().insert(REQUEST_URI, values) != null;
    }
}
