/*
 * Records choices made on the pretest content-selection page and the start of a pretest. Each
 * filter selection sends only the chosen name as the DataAttr title. clickStartPretest instead
 * fills DataAttr's grade, subject and publisher fields, and puts the chapter into
 * PretestConfigExtend's haveLearned property, serialized as JSON in the extend field. The last two
 * methods send plain clicks with no payload. Nothing is stored between calls, so the start event
 * carries all its values itself rather than relying on earlier selection events.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.PretestConfigExtend;
import com.gardebex.share.android.util.DACollect;

public class PretestConfigDA {
    private static final String MODULE_DETAIL="测评内容选择页面";

    public static void selectGrade(Context context, String gradeName) {
        DataAttr dataAttr = new DataAttr();
        // Only the title is set; filter events carry no id.
        dataAttr.setDataTitle(gradeName);
        DACollect.clickEvent("筛选年级", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void selectSubject(Context context, String subjectName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataTitle(subjectName);
        DACollect.clickEvent("筛选科目", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void selectPublish(Context context, String publishName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataTitle(publishName);
        DACollect.clickEvent("筛选出版社", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void selectChapter(Context context, String chapterName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataTitle(chapterName);
        DACollect.clickEvent("筛选章节", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void clickStartPretest(Context context, String gradeName, String subjectName,
                                         String publishName, String chapterName) {
        DataAttr dataAttr = new DataAttr();
        // The grade, subject and publisher go into dedicated DataAttr fields here, not the title
        // used by the single-filter events above.
        dataAttr.setDataGrade(gradeName);
        dataAttr.setDataSubject(subjectName);
        dataAttr.setDataPublisher(publishName);
        PretestConfigExtend pretestConfigExtend = new PretestConfigExtend();
        // The chapter name is recorded as the haveLearned value, because DataAttr is given no
        // chapter field in this code.
        pretestConfigExtend.setHaveLearned(chapterName);
        dataAttr.setDataExtend(pretestConfigExtend.toJsonString());
        DACollect.clickEvent("点击开始测评", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void clickClickHere(Context context) {
        DACollect.clickEvent("点击点击这里按钮", MODULE_DETAIL, context.getClass().getName());
    }

    public static void clickPretestRecord(Context context) {
        DACollect.clickEvent("点击测评记录图标", MODULE_DETAIL, context.getClass().getName());
    }
}
