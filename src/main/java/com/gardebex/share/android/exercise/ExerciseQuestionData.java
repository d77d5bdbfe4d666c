/*
 * A batch of exercise questions plus the completion flag.
 */
package com.gardebex.share.android.exercise;

import java.util.List;

public class ExerciseQuestionData{
	public List<ExerciseDataVo> exerciseDataVos;
	/** 是否完成 */
	public int isEnd;
}
