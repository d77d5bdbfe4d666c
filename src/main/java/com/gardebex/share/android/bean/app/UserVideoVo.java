/*
 * Carries one video-watch report with defaults already set. playTime and videoPlayPoint start as
 * the string "0", the numeric ids at 0, and isFinish at 1 rather than 0.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class UserVideoVo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    public String playTime = "0";
    public int videoTime = 0;
    public long videoId = 0;
    public String machineId;
    public String module;
    public String videoPlayPoint = "0";
    public long userPlanId = 0;
    public long coursePackageId = 0;
    public int isFinish = 1;
    public String userId;

}
