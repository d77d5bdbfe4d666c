/*
 * Holds one item of a user plan: the owning userPlanId, its class and week positions, video
 * details, week start and end strings, and its own userPlanItemId.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class UserPlanItemPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    public long userPlanId;

    public int classPos;
    public int weekPos;

    public int videoId;
    public String videoName;
    public String videoTitle;
    public String startWeekTime;
    public String endWeekTime;
    public int courseLocation;

    public long userPlanItemId;

}
