/*
 * Records clicks on the answer-analysis page under MODULE_DETAIL. The draft-paper and
 * error-correction actions wrap the question id in a DataAttr. The answer-card and retest clicks
 * carry no payload.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.util.DACollect;

public class PretestAyalysisDA {
    private static final String MODULE_DETAIL="答案解析页面";


    public static void clickDraftPaper(Context context, String questionId) {
        DataAttr dataAttr = new DataAttr();
        // The question id is passed as it is, and no title is set.
        dataAttr.setDataId(questionId);
        DACollect.clickEvent("使用草稿纸", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void clickAnswerCard(Context context) {
        DACollect.clickEvent("点击答题卡", MODULE_DETAIL, context.getClass().getName());
    }

    public static void clickCorrectMistake(Context context, String questionId) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(questionId);
        DACollect.clickEvent("点击纠错按钮", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void clickTestAgain(Context context) {
        DACollect.clickEvent("点击再次测试按钮", MODULE_DETAIL, context.getClass().getName());
    }
}
