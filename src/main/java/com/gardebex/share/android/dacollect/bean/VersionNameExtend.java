/*
 * Adds the current version name to the network type and operator inherited from InternetExtend, so
 * one JSON object carries all three.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class VersionNameExtend extends InternetExtend implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty rather than null.
     */
    private String curVersionName = "";

    public String getCurVersionName() {
        return curVersionName;
    }

    public void setCurVersionName(String curVersionName) {
        this.curVersionName = curVersionName;
    }
}
