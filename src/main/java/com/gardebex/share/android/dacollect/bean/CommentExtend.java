package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class CommentExtend extends JsonString implements Serializable {

    private static final long serialVersionUID = 1L;
    private String commentContent;
    private float commentLevel;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public float getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(float commentLevel) {
        this.commentLevel = commentLevel;
    }
}
