/*
 * Keeps one shared holder for offline course plans. getInstance creates it on the first call and
 * returns that same object afterwards, so every caller reads and writes the same coursePlan list.
 */
package com.gardebex.share.android.bean.net;

import android.content.Context;

import com.gardebex.share.android.bean.app.UserPlanPojo;

import java.util.List;

public class CoursePlanOfflineJson {
    /**
     * Public and mutable. It starts null and is shared through the single instance.
     */
    public List<UserPlanPojo> coursePlan;
    private static CoursePlanOfflineJson coursePlanOfflineJson;
    
    /**
     * Synchronized on the class, so two threads that call it first at the same moment cannot each
     * create an instance.
     */
    public static synchronized CoursePlanOfflineJson getInstance(Context context){
        if(coursePlanOfflineJson == null){
            coursePlanOfflineJson = new CoursePlanOfflineJson();
        }
        return coursePlanOfflineJson;
    }
}
