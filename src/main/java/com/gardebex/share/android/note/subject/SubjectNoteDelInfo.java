package com.gardebex.share.android.note.subject;

public class SubjectNoteDelInfo {

	private String userId;
	private String coursePackageId;
	private String putAwayTime;
	private String soldOutTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCoursePackageId() {
		return coursePackageId;
	}

	public void setCoursePackageId(String coursePackageId) {
		this.coursePackageId = coursePackageId;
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
}
