package com.gardebex.bfc.sdk.downloadmanager;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.bfc.util.converter.ExtrasConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务的查询条件, 在下载 provider 端过滤
 */
public class Query {
    private long[] mIds;
    /** 公开状态的位掩码, null 表示不过滤 */
    private Integer mStatusFlags;
    private final List<String> mExtras = new ArrayList<String>();
    private String mPackageName;
    private boolean mQueryMySelf;

    public Query setFilterById(long... ids) {
        mIds = ids;
        return this;
    }

    /**
     * @param flags 1 等待, 2 下载中, 4 暂停, 8 成功, 16 失败, 32 移动网络下暂停; 可组合
     */
    public Query setFilterByStatus(int flags) {
        mStatusFlags = flags;
        return this;
    }

    public Query addFilterByExtras(String[] keys, String[] values) {
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                addFilterByExtras(keys[i], values[i]);
            }
        }
        return this;
    }

    public Query addFilterByExtras(String key, String value) {
        try {
            mExtras.add("&" + ExtrasConverter.encode(key, value) + "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Query setPackageName(String packageName) {
        mPackageName = packageName;
        return this;
    }

    public Query setQueryMySelf(boolean queryMySelf) {
        mQueryMySelf = queryMySelf;
        return this;
    }

    String getSelection(List<String> args) {
        List<String> clauses = new ArrayList<String>();
        if (mIds != null && mIds.length > 0) {
            StringBuilder in = new StringBuilder("_id IN (");
            for (int i = 0; i < mIds.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                args.add(String.valueOf(mIds[i]));
            }
            clauses.add(in.append(")").toString());
        }
        if (mStatusFlags != null) {
            List<String> parts = new ArrayList<String>();
            if ((mStatusFlags & DownloadConstants.STATUS_PENDING) != 0) {
                parts.add("status=190");
            }
            if ((mStatusFlags & DownloadConstants.STATUS_RUNNING) != 0) {
                parts.add("status=192");
            }
            if ((mStatusFlags & DownloadConstants.STATUS_PAUSED) != 0) {
                parts.add("status IN (193,194,195,196)");
            }
            if ((mStatusFlags & DownloadConstants.STATUS_SUCCESSFUL) != 0) {
                parts.add("status=200");
            }
            if ((mStatusFlags & DownloadConstants.STATUS_FAILED) != 0) {
                parts.add("(status>=400 AND status<600)");
            }
            if ((mStatusFlags & DownloadConstants.STATUS_PAUSED_FOR_CONNECTED_TO_MOBILE) != 0) {
                parts.add("status=197");
            }
            clauses.add(parts.isEmpty() ? "0" : "(" + join(parts, " OR ") + ")");
        }
        for (String extra : mExtras) {
            clauses.add("instr('&' || extras || '&', ?) > 0");
            args.add(extra);
        }
        if (mQueryMySelf && mPackageName != null) {
            clauses.add("notificationpackage=?");
            args.add(mPackageName);
        }
        return clauses.isEmpty() ? null : join(clauses, " AND ");
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
