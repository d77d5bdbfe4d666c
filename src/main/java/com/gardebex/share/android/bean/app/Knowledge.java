/*
 * Pairs a knowledge point id with its text through plain accessors. The id is an Integer, so it
 * stays null until set rather than defaulting to 0.
 */
package com.gardebex.share.android.bean.app;

public class Knowledge {
    private Integer knowledgeId;
    private String knowledgeText;

    public Integer getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(Integer knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeText() {
        return knowledgeText;
    }

    public void setKnowledgeText(String knowledgeText) {
        this.knowledgeText = knowledgeText;
    }
}
