/*
 * Plain mutable holder for a note's user details (id, name, alias, school, avatar path, machineId,
 * module) and for the course-package and video resource fields. Every field starts null, is read
 * and written only through getters and setters, and is never validated. toString renders all
 * nineteen fields. getUserInfo and getVideoInfo each render one of two disjoint groups, and
 * together the two groups cover the same nineteen fields, so either side can be printed on its
 * own.
 */
package com.gardebex.share.android.note.play.info;

public class NoteManagerInfo {

    // 用户属性信息
    private String userId;//用户的id
    private String userName;//用户的姓名
    private String userAlias;//用户的昵称
    
    private String school;//用户的学校信息
    private String headPortrait;//用户的头像路径
    
    private String machineId;
    private String module;//模块，No模块还是我们自己模块
    
    //笔记关联的资源的相关属性
    private String hasDiscuss;
    private String coursePackageId;// 讲次id
    private String coursePackageCoverUrl;// 商品封面地址
    private String coursePackageName;// 讲次名称
    private String coursePackageSubject;//科目
    private String videoId; // 课程id
    private String videoName;//课程名称
    private String videoRealName;// 小高点实用名称
    private String position;//视频播放点
    private String putAwayTime;//上架时间
    private String soldOutTime;//下架时间
    /**
     * Kept as a plain string; no code here checks which values it may hold.
     */
    private String localNoteFlag;//笔记在哪，在笔？在云？
    
    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public NoteManagerInfo() {
        super();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCoursePackageId() {
        return coursePackageId;
    }

    public void setCoursePackageId(String coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    public String getCoursePackageCoverUrl() {
        return coursePackageCoverUrl;
    }

    public void setCoursePackageCoverUrl(String coursePackageCoverUrl) {
        this.coursePackageCoverUrl = coursePackageCoverUrl;
    }

    public String getCoursePackageName() {
        return coursePackageName;
    }

    public void setCoursePackageName(String coursePackageName) {
        this.coursePackageName = coursePackageName;
    }

    public String getCoursePackageSubject() {
        return coursePackageSubject;
    }

    public void setCoursePackageSubject(String coursePackageSubject) {
        this.coursePackageSubject = coursePackageSubject;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoRealName() {
        return videoRealName;
    }

    public void setVideoRealName(String videoRealName) {
        this.videoRealName = videoRealName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPutAwayTime() {
        return putAwayTime;
    }

    public void setPutAwayTime(String putAwayTime) {
        this.putAwayTime = putAwayTime;
    }

    public String getSoldOutTime() {
        return soldOutTime;
    }

    public void setSoldOutTime(String soldOutTime) {
        this.soldOutTime = soldOutTime;
    }

    public String getLocalNoteFlag() {
        return localNoteFlag;
    }

    public void setLocalNoteFlag(String localNoteFlag) {
        this.localNoteFlag = localNoteFlag;
    }

    public String getHasDiscuss() {
        return hasDiscuss;
    }

    public void setHasDiscuss(String hasDiscuss) {
        this.hasDiscuss = hasDiscuss;
    }

    /**
     * String concatenation prints unset fields as the literal null, so a fresh object yields
     * "NoteManagerInfo [userId=null, userName=null, ...". The separators vary between ", " and "
     * ,", so any code that splits this text has to allow for both forms.
     */
    @Override
    public String toString() {
        return "NoteManagerInfo [userId=" + userId + ", userName=" + userName + ", userAlias=" + userAlias
                + ", school=" + school + ", headPortrait=" + headPortrait + ", machineId=" + machineId + ", module="
                + module + ", hasDiscuss=" + hasDiscuss + ", coursePackageId=" + coursePackageId
                + " ,coursePackageCoverUrl=" + coursePackageCoverUrl + " ,coursePackageName="
                + coursePackageName + " ,coursePackageSubject="
                + coursePackageSubject + " , videoId=" + videoId + " , videoName=" + videoName + " , videoRealName="
                + videoRealName + " , position=" + position + " , putAwayTime=" + putAwayTime + " , soldOutTime="
                + soldOutTime + " , localNoteFlag=" + localNoteFlag + "]";
    }
    
    /**
     * Covers the seven user-side fields, userId through module, in declaration order. With only
     * userId set to "u1", the result begins "getUserInfo [userId=u1, userName=null".
     */
    public String getUserInfo(){
        return "getUserInfo [userId=" + userId + ", userName=" + userName + ", userAlias=" + userAlias
                + ", school=" + school + ", headPortrait=" + headPortrait + ", machineId=" + machineId + ", module="
                + module + "]";
        
    }
    /**
     * Covers the other twelve fields. hasDiscuss comes after coursePackageId here but before it in
     * toString, so the two outputs list these fields in different orders.
     */
    public String getVideoInfo(){
        return "getVideoInfo [" + "coursePackageId=" + coursePackageId + ", hasDiscuss="
                + hasDiscuss + " ,coursePackageCoverUrl=" + coursePackageCoverUrl + " ,coursePackageName="
                + coursePackageName + " ,coursePackageSubject="
                + coursePackageSubject + " , videoId=" + videoId + " , videoName=" + videoName + " , videoRealName="
                + videoRealName + " , position=" + position + " , putAwayTime=" + putAwayTime + " , soldOutTime="
                + soldOutTime + " , localNoteFlag=" + localNoteFlag + "]";
}
}
