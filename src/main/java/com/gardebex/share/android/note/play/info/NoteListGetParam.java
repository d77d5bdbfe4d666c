package com.gardebex.share.android.note.play.info;

public class NoteListGetParam {

	public String count;
	public String coursePackageId;
	public String direction;
	public String locationId;
	public String putAwayTime;
	public String soldOutTime;
	public String userId;
	public String videoId;

	public void setCount(String count) {
		this.count = count;
	}

	public void setCoursePackageId(String coursePackageId) {
		this.coursePackageId = coursePackageId;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setPutAwayTime(String putAwayTime) {
		this.putAwayTime = putAwayTime;
	}

	public void setSoldOutTime(String soldOutTime) {
		this.soldOutTime = soldOutTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
