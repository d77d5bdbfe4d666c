/*
 * Callbacks WeekRankController uses to pass rank load results with a status code, list refreshes
 * and cover changes to the screen.
 */
package com.gardebex.share.android.course.my.rank;

import com.gardebex.share.android.bean.app.RankingPojo;

import java.util.List;

public interface WeekRankControllerListener {
	void onGetWeekRankData(List<RankingPojo> weekRanks, int code);

	void notifyDataSetChanged();

	void updateCover(List<RankingPojo> weekRanks);
}
