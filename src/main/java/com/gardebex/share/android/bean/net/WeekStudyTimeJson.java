/*
 * Holds a parsed weekly study-time response: a result code, a message and per-weekday totals.
 * isSuccess needs code 101002 and a non-null list, while the IDataEmpty check also counts an empty
 * list as empty, so a success with an empty list passes isSuccess yet reports empty.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.WeekStudyTimeVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

//{"resultMessage":"获取成功","resultCode":101002,"resultData":[
//      {"weekValue":3,"totalTime":1440},
//      {"weekValue":4,"totalTime":NaN},
//      {"weekValue":5,"totalTime":NaN},
//      {"weekValue":6,"totalTime":NaN},
//      {"weekValue":7,"totalTime":5416},
//      {"weekValue":1,"totalTime":NaN},
//      {"weekValue":2,"totalTime":03652}
//  ]
//}
public class WeekStudyTimeJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public List<WeekStudyTimeVo> resultData;
    public String resultMessage;

    @Override
    public String toString() {
        return "NoteListJson [resultCode=" + resultCode + ", resultData="
                + resultData + ", resultMessage=" + resultMessage + "]";
    }

    public boolean isSuccess() {
       return SUCCESS_CODE == resultCode && null != resultData;
    }

    @Override
    public boolean isResultDataEmpty() {
        // The null test short-circuits before isEmpty runs, so a missing list never throws.
        return SUCCESS_CODE != resultCode || null == resultData || resultData.isEmpty();
    }
}
