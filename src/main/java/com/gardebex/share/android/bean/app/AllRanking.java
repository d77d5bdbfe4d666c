/*
 * Holds a ranking result: a list with every ranking entry, plus one separate entry for the current
 * user. Both are RankingPojo values, set and read through plain accessors and serialized together
 * with the object.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

public class AllRanking implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<RankingPojo> allRank;
	private RankingPojo personalRank;
	public List<RankingPojo> getAllRank() {
		return allRank;
	}
	public void setAllRank(List<RankingPojo> allRank) {
		this.allRank = allRank;
	}
	public RankingPojo getPersonalRank() {
		return personalRank;
	}
	public void setPersonalRank(RankingPojo personalRank) {
		this.personalRank = personalRank;
	}
	
}
