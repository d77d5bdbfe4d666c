/*
 * Records the network type and the network operator as strings, with its JSON form coming from
 * JsonString; VersionNameExtend and VideoUrlExtend extend it.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class InternetExtend extends JsonString implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Both fields start as empty strings, so an unset value still shows up in the JSON as ""
     * instead of being left out.
     */
    private String internetType = "";
    private String internetOperator = "";

    public String getInternetType() {
        return internetType;
    }

    public void setInternetType(String internetType) {
        this.internetType = internetType;
    }

    public String getInternetOperator() {
        return internetOperator;
    }

    public void setInternetOperator(String internetOperator) {
        this.internetOperator = internetOperator;
    }
}
