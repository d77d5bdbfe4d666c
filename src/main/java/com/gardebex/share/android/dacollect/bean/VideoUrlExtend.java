/*
 * Adds a load result to the network fields inherited from InternetExtend.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class VideoUrlExtend extends InternetExtend implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Has no default, so it stays null and fastjson leaves it out of the JSON until it is set.
     */
    private String loadResult;

    public String getLoadResult() {
        return loadResult;
    }

    public void setLoadResult(String loadResult) {
        this.loadResult = loadResult;
    }
}
