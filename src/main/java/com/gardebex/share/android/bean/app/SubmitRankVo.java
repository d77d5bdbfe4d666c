/*
 * Pairs a finishNum count with a list of SubmitRank entries, both behind plain accessors.
 * finishNum is primitive and reads 0 when unset, while the list stays null.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 *学生对应的排名信息
 *
 */
public class SubmitRankVo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int finishNum;
	private List<SubmitRank> rankingVos;

	public int getFinishNum() {
		return finishNum;
	}

	public void setFinishNum(int finishNum) {
		this.finishNum = finishNum;
	}

	public List<SubmitRank> getRankingVos() {
		return rankingVos;
	}

	public void setRankingVos(List<SubmitRank> rankingVos) {
		this.rankingVos = rankingVos;
	}

	

}
