/*
 * Records a user's current play position in a plan: plan, user, package and video ids, video
 * names, an int hasExercise flag and the record's own id.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class UserPlayLocationPojo implements Serializable{

    private static final long serialVersionUID = 1L;

    public long userPlanId;

    public String  userId;
    public String  videoTitle;
    public int      videoId;
    public String  videoName;
    public String  collectVideoName;
    public int      coursePackageId;
    public int      hasExercise;
    public int      id;
}
