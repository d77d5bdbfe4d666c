/*
 * Private-field record of one placement-test result: score, result text, recommended catalogue and
 * course package ids, the publisher, grade and subject tested, and the time used. Plain getters
 * and setters store and return values unchanged. The coursePackageId accessors sit after
 * subject's, out of field order.
 */
package com.gardebex.share.android.bean.app;

/**
 * 分层测试记录实例（用于保存/展示）
 * @ClassName: PretestRecord
 * @Description: TODO(分层测试记录实例（用于保存/展示）)
 */
public class PretestRecord{

	/**
	 * An int, so an unset score reads as 0 and cannot be told apart from a real score of 0.
	 */
	private int score;//本次测试分数
	private String pretestResult;//测试结果
	/**
	 * catalogueId and coursePackageId read as 0 when no recommendation has been stored.
	 */
	private int catalogueId;//根据测试结果推荐的目录id
	private int coursePackageId;//根据测试结果推荐的课程包id
	private String publisher;//测试版本
	private String grade;//测试年级
	private String subject;//测试学科
	/**
	 * Whole seconds, so a test finished in 2 minutes 5 seconds is stored as 125.
	 */
	private int useTime;//用时（秒）

	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getPretestResult() {
		return pretestResult;
	}
	public void setPretestResult(String pretestResult) {
		this.pretestResult = pretestResult;
	}
	public int getCatalogueId() {
		return catalogueId;
	}
	public void setCatalogueId(int catalogueId) {
		this.catalogueId = catalogueId;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public int getCoursePackageId() {
		return coursePackageId;
	}
	public void setCoursePackageId(int coursePackageId) {
		this.coursePackageId = coursePackageId;
	}
	public int getUseTime() {
		return useTime;
	}
	/**
	 * Accepts any int, including negative values; nothing checks the range.
	 */
	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}
}
