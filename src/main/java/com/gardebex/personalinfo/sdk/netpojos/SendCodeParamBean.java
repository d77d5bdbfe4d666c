package com.gardebex.personalinfo.sdk.netpojos;

public class SendCodeParamBean extends BaseParamBean {
    private String telephone;
    private String randomId;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }
}
