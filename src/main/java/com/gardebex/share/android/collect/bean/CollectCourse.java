/*
 * Holds one collected course package from CollectCourseJson, plus a local selection flag.
 */
package com.gardebex.share.android.collect.bean;

public class CollectCourse{
    public int exerciseCount;
    public int coursePackageId;
    public String coursePackageName;
    public String coursePackageSubject;
    public int hasDiscuss;
    public String coursePackageCoverUrl;
    public String putAwayTime;

    /**
     * Boxed and starting false; setSelect accepts null, and then isSelect returns null.
     */
    private Boolean itemSelect = false;

    public Boolean isSelect(){
        return itemSelect;
    }
    public void setSelect(Boolean isSelect){
        itemSelect = isSelect;
    }
}
