/*
 * Pairs the prepayment parameters with the time left to pay, through plain getters and setters; it
 * does not implement Serializable.
 */
package com.gardebex.share.android.bean.app;

public class GetOrderPayTimePojo {
	
	private PrePayParam prePayParam;
	
	private long leftPayTime; //付费剩余时间.

	public PrePayParam getPrePayParam() {
		return prePayParam;
	}

	public void setPrePayParam(PrePayParam prePayParam) {
		this.prePayParam = prePayParam;
	}

	public long getLeftPayTime() {
		return leftPayTime;
	}

	public void setLeftPayTime(long leftPayTime) {
		this.leftPayTime = leftPayTime;
	}
	
	

}
