/*
 * Pairs a text value with a float average. avgRate is primitive, so an unset value reads as 0.0f
 * rather than null.
 */
package com.gardebex.share.android.bean.app;

public class ReportResultThree {

    private String knowledgeText;
    private float avgRate;

    public String getKnowledgeText() {
        return knowledgeText;
    }
    public void setKnowledgeText(String knowledgeText) {
        this.knowledgeText = knowledgeText;
    }
    public float getAvgRate() {
        return avgRate;
    }
    public void setAvgRate(float avgRate) {
        this.avgRate = avgRate;
    }

}
