/*
 * Holds a test's question list, its time limit and whether answering has ended. The constructor
 * gives every new instance a limitTime of 1200.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class PretestExercise {
	
	public int limitTime;//限制的答题时间
	public List<PretestQuestion> exerciseDataVos;
	public boolean isEnd;//是否答题结束
	
	public PretestExercise(){
		limitTime = 1200;
	}
}
