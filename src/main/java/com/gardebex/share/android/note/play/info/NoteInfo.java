package com.gardebex.share.android.note.play.info;

import java.io.Serializable;

public class NoteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String coursePackageCoverUrl;
	private String coursePackageId;
	private String coursePackageName;
	private String coursePackageSubject;
	private String createTime;
	private String deleteFlag;
	private String downloadFlag;
	private String hasDiscuss;
	private String headPortrait;
	private String imgFlag;
	private String imgUrl;
	private String isPraise;
	private String isReprint;
	private String isShare;
	private String localImgName;
	private String localNoteFlag;
	private String localtionTime;
	private String machineId;
	private String module;
	private String noteId;
	private String oldNoteId;
	private String praiseNumber;
	private String putAwayTime;
	private String reprintNumber;
	private String soldOutTime;
	private String textFlag;
	private String uploadFlag;
	private String userAlias;
	private String userId;
	private String userName;
	private String videoId;
	private String videoName;
	private String videoPlayPoint;
	private String videoRealName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCoursePackageCoverUrl() {
		return coursePackageCoverUrl;
	}

	public void setCoursePackageCoverUrl(String coursePackageCoverUrl) {
		this.coursePackageCoverUrl = coursePackageCoverUrl;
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

	public String getCoursePackageSubject() {
		return coursePackageSubject;
	}

	public void setCoursePackageSubject(String coursePackageSubject) {
		this.coursePackageSubject = coursePackageSubject;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getDownloadFlag() {
		return downloadFlag;
	}

	public void setDownloadFlag(String downloadFlag) {
		this.downloadFlag = downloadFlag;
	}

	public String getHasDiscuss() {
		return hasDiscuss;
	}

	public void setHasDiscuss(String hasDiscuss) {
		this.hasDiscuss = hasDiscuss;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getImgFlag() {
		return imgFlag;
	}

	public void setImgFlag(String imgFlag) {
		this.imgFlag = imgFlag;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getIsReprint() {
		return isReprint;
	}

	public void setIsReprint(String isReprint) {
		this.isReprint = isReprint;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getLocalImgName() {
		return localImgName;
	}

	public void setLocalImgName(String localImgName) {
		this.localImgName = localImgName;
	}

	public String getLocalNoteFlag() {
		return localNoteFlag;
	}

	public void setLocalNoteFlag(String localNoteFlag) {
		this.localNoteFlag = localNoteFlag;
	}

	public String getLocaltionTime() {
		return localtionTime;
	}

	public void setLocaltionTime(String localtionTime) {
		this.localtionTime = localtionTime;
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

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public String getOldNoteId() {
		return oldNoteId;
	}

	public void setOldNoteId(String oldNoteId) {
		this.oldNoteId = oldNoteId;
	}

	public String getPraiseNumber() {
		return praiseNumber;
	}

	public void setPraiseNumber(String praiseNumber) {
		this.praiseNumber = praiseNumber;
	}

	public String getPutAwayTime() {
		return putAwayTime;
	}

	public void setPutAwayTime(String putAwayTime) {
		this.putAwayTime = putAwayTime;
	}

	public String getReprintNumber() {
		return reprintNumber;
	}

	public void setReprintNumber(String reprintNumber) {
		this.reprintNumber = reprintNumber;
	}

	public String getSoldOutTime() {
		return soldOutTime;
	}

	public void setSoldOutTime(String soldOutTime) {
		this.soldOutTime = soldOutTime;
	}

	public String getTextFlag() {
		return textFlag;
	}

	public void setTextFlag(String textFlag) {
		this.textFlag = textFlag;
	}

	public String getUploadFlag() {
		return uploadFlag;
	}

	public void setUploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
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

	public String getVideoPlayPoint() {
		return videoPlayPoint;
	}

	public void setVideoPlayPoint(String videoPlayPoint) {
		this.videoPlayPoint = videoPlayPoint;
	}

	public String getVideoRealName() {
		return videoRealName;
	}

	public void setVideoRealName(String videoRealName) {
		this.videoRealName = videoRealName;
	}
}
