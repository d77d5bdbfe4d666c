/*
 * Holds the payment details for one course (its name, order numbers, time left to pay and price)
 * behind plain getters and setters.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any change to the
 * class stops older serialized copies from loading.
 */
public class CoursePayPojo implements Serializable {

	private String courseName;//课程名字
	
	private String orderNumers;
	
	private long leftPayTime;
	
	private double payPrice;
	

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public long getLeftPayTime() {
		return leftPayTime;
	}

	public void setLeftPayTime(long leftPayTime) {
		this.leftPayTime = leftPayTime;
	}

	public String getOrderNumers() {
		return orderNumers;
	}

	public void setOrderNumers(String orderNumers) {
		this.orderNumers = orderNumers;
	}

	public double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}
	
	

}
