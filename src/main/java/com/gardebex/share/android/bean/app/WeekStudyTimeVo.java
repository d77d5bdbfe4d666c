/*
 * Pairs the end date of a week with the study time for that week, both kept as strings.
 */
package com.gardebex.share.android.bean.app;

public class WeekStudyTimeVo {
	private String weekEndDate;
	/**
	 * Starts as "0", so a getter on an unfilled object returns a zero string; weekEndDate starts
	 * null.
	 */
	private String weekStudyTime = "0";

	public String getWeekEndDate() {
		return weekEndDate;
	}

	public void setWeekEndDate(String weekEndDate) {
		this.weekEndDate = weekEndDate;
	}

	public String getWeekStudyTime() {
		return weekStudyTime;
	}

	public void setWeekStudyTime(String weekStudyTime) {
		this.weekStudyTime = weekStudyTime;
	}

}
