package com.gardebex.share.android.bean.app;

/**
 * 我的班级.
 */
public class MyClassVo {

    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
