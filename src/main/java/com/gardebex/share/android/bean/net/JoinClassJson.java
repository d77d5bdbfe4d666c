/*
 * Result of joining a class: a string data payload, an errorCode judged against 101002, and four
 * named join-state ints from 0 to 3.
 */
package com.gardebex.share.android.bean.net;

public class JoinClassJson {
    /**
     * 该班级不存在
     */
    public static final int CLASS_IS_NOTEXIST_STATE = 2;
    /**
     * 您已经加入过该班级
     */
    public static final int ALREADY_JOIN_CLASS_STATE = 1;
    public static final int JOIN_CLASS_SUCCESS_STATE = 3;
    /**
     * 0 names the default state; 3, unlike 1 and 2, has no description.
     */
    public static final int JOIN_CLASS_STATE_DEFAULT = 0;

    private static final int SUCCESS_CODE = 101002;
    public String data;
    public int errorCode;
    public String errorInfo;

    public boolean isSuccess() {
        return errorCode == SUCCESS_CODE;
    }
}
