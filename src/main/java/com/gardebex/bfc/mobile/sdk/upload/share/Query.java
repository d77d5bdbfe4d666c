package com.gardebex.bfc.mobile.sdk.upload.share;

/**
 * 上传任务的查询条件
 */
public class Query {
	/** 公开状态的位掩码(1/2/4/8/16), 0 表示不过滤 */
	private int mStatusFlags = 0;

	public Query setFilterByStatus(int flags) {
		mStatusFlags = flags;
		return this;
	}

	/**
	 * 将公开状态翻译成内部状态的查询条件, 无条件时返回 null
	 */
	public String getSelection() {
		if (mStatusFlags == 0) {
			return null;
		}
		StringBuilder selection = new StringBuilder();
		if ((mStatusFlags & 1) != 0) {
			append(selection, "status IN (190,194,195,196)");
		}
		if ((mStatusFlags & 2) != 0) {
			append(selection, "status=192");
		}
		if ((mStatusFlags & 4) != 0) {
			append(selection, "status=193");
		}
		if ((mStatusFlags & 8) != 0) {
			append(selection, "status=200");
		}
		if ((mStatusFlags & 16) != 0) {
			append(selection, "(status>=400 AND status<600)");
		}
		return selection.toString();
	}

	private static void append(StringBuilder selection, String clause) {
		if (selection.length() > 0) {
			selection.append(" OR ");
		}
		selection.append(clause);
	}
}
