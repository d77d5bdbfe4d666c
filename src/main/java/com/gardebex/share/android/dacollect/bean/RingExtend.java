package com.gardebex.share.android.dacollect.bean;

/**
 * Carries one boolean ring state and is serialized through JsonString.
 */
public class RingExtend extends JsonString {

    private boolean ringState;

    public void setRingState(boolean ringState) {
        this.ringState = ringState;
    }

    /**
     * fastjson reads this is-getter as the property ringState.
     */
    public boolean isRingState() {
        return ringState;
    }
}
