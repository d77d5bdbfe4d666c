package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class PretestQuestionResult implements Serializable{
	private static final long serialVersionUID = 1L;
	public int questionId;//问题id
	public int questionType;//问题类型编号 1:单选题 2:问答题 3:多选题
	public String userAnswer;//学生作答的答案
	/**
	 * Starts as "Z", as in PretestQuestion, so it is non-null before assignment.
	 */
	public String answer = "Z";//问题答案
	public boolean isRight;
	public int difficulty;//难度分数
}
