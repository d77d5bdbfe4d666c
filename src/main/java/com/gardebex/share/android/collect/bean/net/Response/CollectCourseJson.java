/*
 * Parsed list response of collected course packages, shaped as the JSON sample shows. Unlike
 * WeekStudyTimeJson, isSuccess checks only the code and isResultDataEmpty only the list, so a
 * successful response may be empty and an error response carrying a list counts as non-empty.
 */
package com.gardebex.share.android.collect.bean.net.Response;

import com.gardebex.share.android.collect.bean.CollectCourse;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * {"resultMessage":"获取成功","resultCode":101002,
 * "resultData":[{"coursePackageName":"《公共安全概论》搜索"
 * ,"exerciseCount":0,"coursePackageId":2,"coursePackageSubject":"数学",
 * "hasDiscuss":0,"coursePackageCoverUrl":"...",
 * "putAwayTime":"2016-04-17 00:00:01"}]}
 */
public class CollectCourseJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<CollectCourse> resultData;

    public boolean isSuccess(){
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        return resultData == null || resultData.isEmpty();
    }


}
