/*
 * Holds a homework ranking result, a finish count and a list of RankingVo entries, behind plain
 * accessors. Both fields are object types, so they stay null until set.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class HomeworkRankingVo {
    private Integer finishNum;
    private List<RankingVo> rankingVos;

    public Integer getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(Integer finishNum) {
        this.finishNum = finishNum;
    }

    public List<RankingVo> getRankingVos() {
        return rankingVos;
    }

    public void setRankingVos(List<RankingVo> rankingVos) {
        this.rankingVos = rankingVos;
    }

}
