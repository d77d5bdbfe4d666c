/*
 * Callback pair through which StudyReportController delivers fetched course details or reports
 * failure.
 */
package com.gardebex.share.android.studyreport;

import com.gardebex.share.android.bean.app.StudyDetailVo;

import java.util.List;

public interface StudyReportListener {
    void onGetDataSuccess(List<StudyDetailVo> bean);
    void onGetDataFailed();
}
