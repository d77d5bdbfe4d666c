/*
 * Carries a single label name and gets its JSON form from the inherited toJsonString.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class LabelNameExtend extends JsonString implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty rather than null.
     */
    private String labelName = "";

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
