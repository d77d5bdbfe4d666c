/*
 * Holds a list of StudyDetailVo entries.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.StudyDetailVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 学习报告(数据统计返回实体)
 */
public class StudyReportJson implements IDataEmpty{

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public List<StudyDetailVo> resultData;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        // Decided by the code alone, so a 101002 reply with a null or empty list reports not
        // empty. Callers must check resultData themselves.
        return SUCCESS_CODE != this.resultCode;
    }
}
