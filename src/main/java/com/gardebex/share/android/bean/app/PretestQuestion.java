/*
 * Serializable placement-test question holding its type code, stem, correct answer, the student's
 * answer, answered and right flags, and a difficulty score.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class PretestQuestion implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * 单选
     */
    public static final int QUESTION_TYPE_CHOISE = 1;
    
    /**
     * 问答（主观题）
     */
    public static final int QUESTION_TYPE_NO_CHOISE = 2;
    
    /**
     * 多选
     */
    public static final int QUESTION_TYPE_MULTIPLE_CHOISE = 3;

	public int questionId;//问题id
	public int questionType;//问题类型编号 1:单选题 2:问答题 3:多选题
	public String content;//问题内容（题干）
	public String userAnswer;//学生作答的答案
	/**
	 * answer starts as "Z" rather than null, so calling equals on it never throws before a real
	 * answer is set.
	 */
	public String answer = "Z";//问题答案
	public boolean isAnswered;//该题目是否已作答
	public boolean isRight;
	public int difficulty;//难度分数
	
}
