/*
 * Serializable record of one student's progress on one homework video: class, homework, video and
 * course package ids, timing values, a subject name, three time strings and a study state. Every
 * field is private and is reached only through a plain getter and setter pair that does no checks.
 * Any value is stored exactly as given, including null strings and negative numbers. videoState is
 * meant to hold one of the two class constants, but nothing here enforces that.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HomeWorkVideoRecord implements Serializable{
	/**
	 * An int field starts at 0, so a new record is already in the studying state until
	 * setVideoState moves it on.
	 */
	public static final int HOME_WORK_VIDEO_STUDYING = 0;//学习中
	public static final int HOME_WORK_VIDEO_FINISH = 1;//已完成

	/**
	 * Fixed serialization version; changing it makes copies written earlier fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int classId;
	private int homeworkId;
	private String studentId;
	/**
	 * playTime is a long while videoTime and videoPlayPoint are ints, so they cannot be assumed to
	 * share a unit or range.
	 */
	private long playTime;
	private int videoTime;
	private int videoPlayPoint;
	private int videoId;
	private String coursePackageId;
	private String subjectName;
	/**
	 * putAwayTime, soldOutTime and uploadTime are plain strings, so no date format is checked or
	 * parsed here.
	 */
	private String putAwayTime;
	private String soldOutTime;
	private String uploadTime;

	private int videoState;//0：学习中；1：已完成

	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public int getHomeworkId() {
		return homeworkId;
	}
	public void setHomeworkId(int homeworkId) {
		this.homeworkId = homeworkId;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public long getPlayTime() {
		return playTime;
	}
	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}
	public int getVideoTime() {
		return videoTime;
	}
	public void setVideoTime(int videoTime) {
		this.videoTime = videoTime;
	}
	public int getVideoPlayPoint() {
		return videoPlayPoint;
	}

	public void setVideoPlayPoint(int videoPlayPoint) {
		this.videoPlayPoint = videoPlayPoint;
	}
	public int getVideoId() {
		return videoId;
	}
	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	public String getCoursePackageId() {
		return coursePackageId;
	}
	public void setCoursePackageId(String coursePackageId) {
		this.coursePackageId = coursePackageId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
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


	public int getVideoState() {
		return videoState;
	}

	/**
	 * Takes any int, not only HOME_WORK_VIDEO_STUDYING or HOME_WORK_VIDEO_FINISH.
	 */
	public void setVideoState(int videoState) {
		this.videoState = videoState;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
}
