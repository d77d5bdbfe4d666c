/*
 * Holds one PretestExercise. Success depends on resultCode alone, so resultData may be null when
 * isSuccess returns true.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PretestExercise;

/**
 * 同步练题目实体
 */
public class PretestExerciseJson {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public PretestExercise resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }
}
