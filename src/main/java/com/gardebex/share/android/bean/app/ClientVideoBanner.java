/*
 * A banner record of five public strings. It does not implement Serializable, so unlike most beans
 * here it cannot go through Java serialization.
 */
package com.gardebex.share.android.bean.app;

public class ClientVideoBanner {


    public String accessUrl;

    public String createDate;

    public String id;

    public String imgUrl;

    public String status;


    @Override
    public String toString() {
        return "ClientVideoBanner{" +
                "accessUrl='" + accessUrl + '\'' +
                ", createDate='" + createDate + '\'' +
                ", id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", status=" + status +
                '}';
    }
}
