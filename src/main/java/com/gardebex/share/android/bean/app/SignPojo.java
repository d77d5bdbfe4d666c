package com.gardebex.share.android.bean.app;

/**
 * 签到结果.
 */
public class SignPojo {

    private int totalScore;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
