/*
 * Holds one collected video, an item of CollectVideoJson's resultData.
 */
package com.gardebex.share.android.collect.bean;

public class CollectVideo {

    public int videoId;
    public int coursePackageId;
    public String videoRealName;
    public String videoName;
    public int count;
}
