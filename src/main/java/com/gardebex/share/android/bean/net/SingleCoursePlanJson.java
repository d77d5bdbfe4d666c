/*
 * Holds one UserPlanPojo and offers only isResultDataEmpty. It returns true on any code other than
 * 101002 or when the plan is null.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 单个视频计划返回实体
 */

public class SingleCoursePlanJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public UserPlanPojo resultData;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        return SUCCESS_CODE != this.resultCode ||
                this.resultData == null;
    }

}
