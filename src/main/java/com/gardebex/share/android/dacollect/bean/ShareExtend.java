package com.gardebex.share.android.dacollect.bean;

/**
 * Carries a share type and a share path as strings for the inherited JSON conversion.
 */
public class ShareExtend extends JsonString{

    /**
     * Both fields start empty rather than null.
     */
    private String shareType = "";
    private String sharePath = "";

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
