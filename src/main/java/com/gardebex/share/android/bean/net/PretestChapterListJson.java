/*
 * Holds a chapter list reply. isSuccess tests only resultCode against 101002 and never checks
 * whether resultData is null or empty.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PretestChapter;

import java.util.List;

/**
 * 同步练章节列表实体
 */
public class PretestChapterListJson {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<PretestChapter> resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }
}
