/*
 * Holds a ClientVideoIntroduction reply with a code-only isSuccess.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ClientVideoIntroduction;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 课程介绍实体
 */
public class VideoIntroduceJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public ClientVideoIntroduction resultData;
    public String resultMessage;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    /**
     * Also empty on another code or null data. Content in either introduction or sheetsContent
     * makes it non-empty, so an empty introduction with sheet content gives false.
     */
    @Override
    public boolean isResultDataEmpty() {
        //若简介为空且知识点为空
        return SUCCESS_CODE != resultCode
                || resultData == null
                || ((resultData.introduction == null || resultData.introduction.isEmpty())
                && (resultData.sheetsContent == null || resultData.sheetsContent.isEmpty()));
    }
}
