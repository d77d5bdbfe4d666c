/*
 * Keeps resultData as an untyped Object with a string code and message, and has no checks.
 */
package com.gardebex.share.android.bean.net;

/**
 * 课程习题实体
 */
public class VideoExerciseJson {

    public String resultCode;
    public Object resultData;
    public String resultMessage;

}
