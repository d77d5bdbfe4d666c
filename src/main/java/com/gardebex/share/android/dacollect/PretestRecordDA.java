/*
 * Reports a click on one entry of the test record list. Grade and subject go in a DataAttr, and
 * the test score goes as a separate JSON string built from the nested ScoreExtend.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.JsonString;
import com.gardebex.share.android.util.DACollect;

/**
 * 功能描述：测评记录列表页面
 */

public class PretestRecordDA {

    private static final String MODULE_DETAIL = "测评记录列表页面";

    /**
     * 方法功能描述：点击单次测评记录
     */
    public static void clickSingleRecord(Context context, String gradeId,String subjectId, int testScore) {

        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataGrade(gradeId);
        dataAttr.setDataSubject(subjectId);

        // The score never enters the DataAttr. It reaches the event only through this bean's JSON
        // text.
        ScoreExtend scoreExtend = new ScoreExtend();
        scoreExtend.setTestScore(testScore);

        DACollect.clickEvent("点击单次测评记录", MODULE_DETAIL, context.getClass().getName(), dataAttr, scoreExtend.toJsonString());
    }

    /**
     * Private score holder used only by this class. Its JSON form comes from JsonString's
     * toJsonString.
     */
    private static class ScoreExtend extends JsonString {
        /**
         * 测评得分
         */
        private int testScore;

        public int getTestScore() {
            return testScore;
        }

        public void setTestScore(int testScore) {
            this.testScore = testScore;
        }
    }
}
