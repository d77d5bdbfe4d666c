/*
 * Callbacks for the device-level invite lookup: no code yet, an existing code, or a failed
 * request.
 */
package com.gardebex.share.android.invite;

public interface ImeiInviteCheckInterface {

    /**
     * 是否要输入邀请码
     */
    void inviteNotInvite();
    /**
     * 已经输入邀请码
     */
    void inviteHasInvite(String inviteCode);

    void inviteFail(String error);
}
