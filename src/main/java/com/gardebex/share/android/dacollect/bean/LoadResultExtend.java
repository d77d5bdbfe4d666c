/*
 * Carries one load-result string and gets its JSON form from the inherited toJsonString.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class LoadResultExtend extends JsonString implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Starts empty, unlike the field of the same name in VideoUrlExtend.
     */
    private String loadResult = "";

    public String getLoadResult() {
        return loadResult;
    }

    public void setLoadResult(String loadResult) {
        this.loadResult = loadResult;
    }
}
