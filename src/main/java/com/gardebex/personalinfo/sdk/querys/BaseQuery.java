/*
 * Read-only account queries, each returning one stored profile value or the login state as a
 * String.
 */
package com.gardebex.personalinfo.sdk.querys;

public interface BaseQuery {
    String getPhotoPath();
    String getLoginName();
    String getUserAlias();
    String getSex();
    String getSchool();
    String getGrade();
    String getAccountId();
    String getAccountInfo();
    String getLoginState();
    String getAddress();
    String getBirthday();
    String getQq();

}
