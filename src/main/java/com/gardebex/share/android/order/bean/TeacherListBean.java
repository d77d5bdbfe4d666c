/*
 * Plain data holder for one teacher in an order's teacher list, with public identity, display and
 * media fields.
 */
package com.gardebex.share.android.order.bean;

public class TeacherListBean {
    private static final String TAG = "TeacherListBean";

    public int id;
    public String record;
    public String tag;
    public String number;
    public String name;
    public String imageUrl;
    public String imageUrlHD;
    public String videoUrl;
}
