package com.gardebex.share.android.bean.app;

/**
 * 积分任务: isReceived 0 未领取.
 */
public class CreditPojo {

    private String integrationId;
    private int type;
    private String typeName;
    private String rule;
    private int score;
    private int isReceived;

    public CreditPojo() {
    }

    public CreditPojo(CreditPojo other) {
        this.integrationId = other.integrationId;
        this.type = other.type;
        this.typeName = other.typeName;
        this.rule = other.rule;
        this.score = other.score;
        this.isReceived = other.isReceived;
    }

    public String getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(String integrationId) {
        this.integrationId = integrationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }
}
