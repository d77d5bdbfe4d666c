package com.gardebex.share.android.exercise;

import java.util.List;

/**
 * 一次练习的提交内容（JSON 放在参数 parameter 中）
 */
public class ExercisesPatchResultVo {
	private int coursepackageId;
	private String putawayTime;
	private String soldoutTime;
	private long totalTime;//做题用时
	private int type;
	private String userId;
	private String userName;
	private int videoId;
	private String videoName;
	private String videoRealName;
	private List<ExercisesResultVo> exercisesResultVos;

	public int getCoursepackageId() {
		return coursepackageId;
	}

	public void setCoursepackageId(int coursepackageId) {
		this.coursepackageId = coursepackageId;
	}

	public String getPutawayTime() {
		return putawayTime;
	}

	public void setPutawayTime(String putawayTime) {
		this.putawayTime = putawayTime;
	}

	public String getSoldoutTime() {
		return soldoutTime;
	}

	public void setSoldoutTime(String soldoutTime) {
		this.soldoutTime = soldoutTime;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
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

	public List<ExercisesResultVo> getExercisesResultVos() {
		return exercisesResultVos;
	}

	public void setExercisesResultVos(List<ExercisesResultVo> exercisesResultVos) {
		this.exercisesResultVos = exercisesResultVos;
	}
}
