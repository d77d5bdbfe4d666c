package com.gardebex.share.android.exercise;

/**
 * 提交练习结果时每道题的作答（随 ExercisesPatchResultVo 以 JSON 发送）
 */
public class ExercisesResultVo {
	private int questionId;//问题id
	private int questionType;//问题类型
	private String answer;//问题答案
	private String userAnswer;//学生作答的答案

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
}
