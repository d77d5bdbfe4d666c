/*
 * Mutable holder for an account's alias, login name and icon value, each a String exposed through
 * plain getters and setters; every field stays null until set.
 */
package com.gardebex.personalinfo.sdk.pojo;

public class AutoAccountBean {

    private String userAlias;
    private String loginName;
    private String userIcon;

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
