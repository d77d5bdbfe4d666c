package com.gardebex.share.android.shares;

import android.graphics.Bitmap;

/**
 * 分享的信息：标题、描述、网页地址、网页图片、课程包及其缩略图
 */
public class ShareMessage {

    private String title;
    private String description;
    private String webPageUrl;
    private String webImageUrl;
    private String coursePackageId;
    private String coursePackageName;
    private String putAwayTime;
    private String soldOutTime;
    private Bitmap courseImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public String getWebImageUrl() {
        return webImageUrl;
    }

    public void setWebImageUrl(String webImageUrl) {
        this.webImageUrl = webImageUrl;
    }

    public String getCoursePackageId() {
        return coursePackageId;
    }

    public void setCoursePackageId(String coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    public String getCoursePackageName() {
        return coursePackageName;
    }

    public void setCoursePackageName(String coursePackageName) {
        this.coursePackageName = coursePackageName;
    }

    public void setPutAwayTime(String putAwayTime) {
        this.putAwayTime = putAwayTime;
    }

    public void setSoldOutTime(String soldOutTime) {
        this.soldOutTime = soldOutTime;
    }

    public Bitmap getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(Bitmap courseImage) {
        this.courseImage = courseImage;
    }

    @Override
    public String toString() {
        return "ShareMessage{title=" + title + ", description=" + description + ", webPageUrl=" + webPageUrl
                + ", webImageUrl=" + webImageUrl + ", coursePackageId=" + coursePackageId + ", coursePackageName="
                + coursePackageName + ", putAwayTime=" + putAwayTime + ", soldOutTime=" + soldOutTime + "}";
    }
}
