/*
 * One exercise question: its content, type, difficulty, correct answer, and the user's answer and
 * marking state. It is Serializable so it can be passed between screens.
 */
package com.gardebex.share.android.exercise;

import java.io.Serializable;

public class ExerciseDataVo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Values for questionType; the field comment calls type 2 a phonetic-symbol question.
	 */
	public static final int QUESTION_TYPE_CHOISE = 1;
	public static final int QUESTION_TYPE_NO_CHOISE = 2;
	public static final int QUESTION_TYPE_MULTIPLE_CHOISE = 3;

	public static final String NO_CHOISE_QUESTION_WRONG_ANSWER = "WRONG";
	public static final String NO_CHOICE_QUESTION_RIGHT_ANSWER = "RIGHT";

	/** 问题ID */
	public int questionId;
	/** 问题内容 */
	public String content;
	/** 问题类型 @see 1 选择题
	 * @see 2 音标题
	 * @see 3 多选题
	 * */
	public int questionType;
	/** 问题难度等级：1、2、3、4、5 */
	public int difficulty;
	/** 问题答案 */
	public String answer = "Z";
	/** 用户答案 */
	public String userAnswer;
	/** 是否答对 */
	public boolean isRight;
	/** 是否已答 */
	public boolean isAnswered;
	/** 是否收藏 */
	public boolean hasCollect;

}
