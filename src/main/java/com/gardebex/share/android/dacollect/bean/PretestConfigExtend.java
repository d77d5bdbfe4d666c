/*
 * Carries one string for haveLearned and is serializable through JsonString.
 */
package com.gardebex.share.android.dacollect.bean;

public class PretestConfigExtend extends JsonString{

    private String haveLearned = "";

    public String getHaveLearned() {
        return haveLearned;
    }

    public void setHaveLearned(String haveLearned) {
        this.haveLearned = haveLearned;
    }
}
