/*
 * Result of the user-info request: a status code, an account payload and a message.
 */
package com.gardebex.video.account.bean;

/**
 * 用户信息返回结果
 */
public class AccountNetJson {
    //{"resultCode":101002,
    // "resultData": {
    // "headPortrait":"yy157688.jpg",
    // "sex":"1",
    // "grade":"6",
    // "id": 1355097512580
    // }, "resultMessage":"返回正确"}

    private static final int EMPTY_CODE = 101003;
    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public Account resultData;
    public String resultMessage;

    public boolean isSuccess() {
        // Success needs both the 101002 code and a non-null payload.
        if (resultData != null && SUCCESS_CODE == resultCode) {
            return true;
        }
        return false;
    }

}
