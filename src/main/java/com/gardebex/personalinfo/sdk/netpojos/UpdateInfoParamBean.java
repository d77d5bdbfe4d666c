package com.gardebex.personalinfo.sdk.netpojos;

public class UpdateInfoParamBean extends BaseParamBean {
    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
