/*
 * Holds one TeacherDetails with only an emptiness test. It returns true when resultCode differs
 * from 101002 or resultData is null, and false only when the code matches and details are present.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.TeacherDetails;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 *     老师详细信息
 */
public class TeacherDetailsJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;//请求成功

    public int resultCode;
    public TeacherDetails resultData;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        return SUCCESS_CODE != this.resultCode
                || this.resultData == null;
    }
}
