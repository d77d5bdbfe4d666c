package com.gardebex.bfc.mobile.sdk.behavior.strategy;

/**
 * 服务器返回的上报策略
 */
public class StrategyBean {
    /** quantity | next | period */
    private String mode;
    private long timestamp;
    private int quantity;
    private int period_ms;
    private String realtimeTimestamp;

    public String getMode() {
        return mode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPeriod_ms() {
        return period_ms;
    }

    public String getRealtimeTimestamp() {
        return realtimeTimestamp;
    }

    @Override
    public String toString() {
        return "StrategyBean [mode=" + mode + ", timestamp=" + timestamp + ", quantity=" + quantity
                + ", period_ms=" + period_ms + ", realtimeTimestamp=" + realtimeTimestamp + "]";
    }
}
