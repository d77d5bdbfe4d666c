package com.gardebex.video.account.bean;

/**
 * 用户信息更新部分 返回结果
 * 
 */
public class AccountUpdateJson {
    // {"resultCode": 101002, "resultData": "修改成功", "resultMessage": "返回正确"}
    private static final int OK = 101002;
    public int resultCode;
    public String resultData;// 忽略
    public String resultMessage;

    public boolean isSuccess() {
        // Only the code is checked; resultData is ignored.
        return resultCode == OK;
    }

}
