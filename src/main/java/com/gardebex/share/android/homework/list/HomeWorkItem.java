package com.gardebex.share.android.homework.list;

/**
 * 作业列表item项标记
 */
public class HomeWorkItem {
	/** 头部（年月）标记 */
	private int headIndex;
	/** 作业列表下标 */
	private int listIndex;
	/** 日期显示（今天/昨天...），同一天的后续项为空 */
	private String dayStr;

	public int getHeadIndex() {
		return headIndex;
	}

	public void setHeadIndex(int headIndex) {
		this.headIndex = headIndex;
	}

	public int getListIndex() {
		return listIndex;
	}

	public void setListIndex(int listIndex) {
		this.listIndex = listIndex;
	}

	public String getDayStr() {
		return dayStr;
	}

	public void setDayStr(String dayStr) {
		this.dayStr = dayStr;
	}
}
