/*
 * Request body naming a course package and user, as in the sample.
 */
package com.gardebex.share.android.collect.bean.net.Request;

/**
 * {"coursePackageId":3,"userId":"..."}
 */
public class DeleteCollectCourse {
    public int coursePackageId;
    public String userId;
}
