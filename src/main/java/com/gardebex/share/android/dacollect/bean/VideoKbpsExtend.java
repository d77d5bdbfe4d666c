package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class VideoKbpsExtend extends InternetExtend implements Serializable {

    private static final long serialVersionUID = 1L;
    private String bitRate;

    public String getBitRate() {
        return bitRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }
}
