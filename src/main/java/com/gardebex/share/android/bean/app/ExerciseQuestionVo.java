/*
 * Carries one exercise set, with its questions and the student's result, in private fields behind
 * plain getters and setters. It does not implement Serializable.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

/**
 * Exercise习题集
 */
public class ExerciseQuestionVo {
	/** 是否有解析 */
	private Integer hasAnalysis;
	/** 是否有用户答案 */
	private Integer hasUserAnswer;
	/** 习题集跳转页面 */
	private String url;
	/** 习题集Id */
	private Integer homeworkId;
	/** 习题集名称 */
	private String homeworkTitle;
	/** 学生Id */
	private String studentId;
	/** 一个习题集可能有多道习题 */
	private List<QuestionLiteVo> questions;
	/** 当前学生做这个习题的结果信息 */
	private StuExerciseResultVo stuExerciseResultVo;

	/**
	 * hasAnalysis is a boxed Integer, so this may return null, and unboxing that straight into an
	 * int throws NullPointerException; the same holds for getHasUserAnswer.
	 */
	public Integer getHasAnalysis() {
		return hasAnalysis;
	}

	public void setHasAnalysis(Integer hasAnalysis) {
		this.hasAnalysis = hasAnalysis;
	}

	public Integer getHasUserAnswer() {
		return hasUserAnswer;
	}

	public void setHasUserAnswer(Integer hasUserAnswer) {
		this.hasUserAnswer = hasUserAnswer;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(Integer homeworkId) {
		this.homeworkId = homeworkId;
	}

	public String getHomeworkTitle() {
		return homeworkTitle;
	}

	public void setHomeworkTitle(String homeworkTitle) {
		this.homeworkTitle = homeworkTitle;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object; it stays
	 * null until setQuestions runs.
	 */
	public List<QuestionLiteVo> getQuestions() {
		return questions;
	}

	public void setQuestions(List<QuestionLiteVo> questions) {
		this.questions = questions;
	}

	public StuExerciseResultVo getStuExerciseResultVo() {
		return stuExerciseResultVo;
	}

	/**
	 * Stores the given reference as is, and null is accepted.
	 */
	public void setStuExerciseResultVo(
			StuExerciseResultVo stuExerciseResultVo) {
		this.stuExerciseResultVo = stuExerciseResultVo;
	}
}
