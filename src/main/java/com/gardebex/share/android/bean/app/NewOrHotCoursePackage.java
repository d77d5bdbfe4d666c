/*
 * Wraps one ClientCoursePackage with the name of the recommendation category it is listed under.
 * Both are set and read through plain accessors and are null until set.
 */
package com.gardebex.share.android.bean.app;

public class NewOrHotCoursePackage {

    private String recommendTypeName;

    private ClientCoursePackage clientCoursePackage;

    public String getRecommendTypeName() {
        return recommendTypeName;
    }

    public void setRecommendTypeName(String recommendTypeName) {
        this.recommendTypeName = recommendTypeName;
    }

    public ClientCoursePackage getClientCoursePackage() {
        return clientCoursePackage;
    }

    public void setClientCoursePackage(
            ClientCoursePackage clientCoursePackage) {
        this.clientCoursePackage = clientCoursePackage;
    }

}
