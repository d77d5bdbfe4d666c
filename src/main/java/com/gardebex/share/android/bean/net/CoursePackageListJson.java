/*
 * Response wrapper for a ClientCoursePackage list, with separate checks for the code alone and for
 * usable data.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class CoursePackageListJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<ClientCoursePackage> resultData;

    @Override
    public String toString() {
        // The printed labels are stateCode, data and stateInfo, not the field names.
        return "CoursePackageListJson [stateCode=" + resultCode + ", data=" + resultData
                + ", stateInfo=" + resultMessage + "]";
    }

    public boolean isSuccess() {
        // Checks only the code, so a successful response with an empty list returns true here.
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Unlike isSuccess, this also needs a non-null, non-empty list before it reports data.
        return !(SUCCESS_CODE == resultCode) || resultData == null || resultData.isEmpty();
    }

}
