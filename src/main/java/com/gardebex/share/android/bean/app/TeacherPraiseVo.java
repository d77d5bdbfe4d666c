package com.gardebex.share.android.bean.app;

/**
 * 老师点赞数和是否已赞.
 */
public class TeacherPraiseVo {

    private int praise;
    private int praiseFlag;

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }
}
