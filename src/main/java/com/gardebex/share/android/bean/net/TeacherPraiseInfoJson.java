/*
 * Holds a TeacherPraiseVo reply with just an emptiness test. It returns true for any code other
 * than 101002 or a null resultData, and false only when the code matches and data is present.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.TeacherPraiseVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 点赞老师返回实体
 */
public class TeacherPraiseInfoJson implements IDataEmpty{
	private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public TeacherPraiseVo resultData;
    public String resultMessage;

    @Override
    public boolean isResultDataEmpty() {
        return SUCCESS_CODE != this.resultCode
                || this.resultData == null;
    }

}
