/*
 * Holder for an invite code and an existence flag, reachable both as public fields and through
 * accessors.
 */
package com.gardebex.share.android.bean.net;

public class ImeiInviteResuleData {
    public String inviteCode;
    /**
     * A boxed Boolean, so it may be null; unboxing it directly throws NullPointerException.
     */
    public Boolean isExist;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public Boolean getIsExist() {
        return isExist;
    }

    public void setIsExist(Boolean isExist) {
        this.isExist = isExist;
    }

}
