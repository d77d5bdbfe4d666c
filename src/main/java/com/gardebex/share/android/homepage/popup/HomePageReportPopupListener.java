package com.gardebex.share.android.homepage.popup;

/**
 * Each argument is either 0 or its own constant, so both may be nonzero at once, e.g. (1, 2).
 */
public interface HomePageReportPopupListener {
	
	/**
	 * 
	 * @param reportCoverType 0 不举报封面,1 举报封面
	 * @param reportHeadPortraitType 0 不举报头像,2 举报头像
	 */
	void onReport(int reportCoverType, int reportHeadPortraitType);
}
