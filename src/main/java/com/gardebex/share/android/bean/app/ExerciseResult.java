/*
 * Holds an answer accuracy as an int, plus a flag telling whether a value is present; the int
 * defaults to 0, so only the flag tells a real 0 from no value.
 */
package com.gardebex.share.android.bean.app;

/**
 * 答题结果，答对的正确率
 */
public class ExerciseResult {
	/**答对的正确率*/
	private int rightPercent;
	/**是否包含答对的正确率*/
	private boolean hasRightPercent;
	
	public int getRightPercent() {
		return rightPercent;
	}
	public void setRightPercent(int rightPercent) {
		this.rightPercent = rightPercent;
	}
	public boolean isHasRightPercent() {
		return hasRightPercent;
	}
	public void setHasRightPercent(boolean hasRightPercent) {
		this.hasRightPercent = hasRightPercent;
	}
	
	
	
}
