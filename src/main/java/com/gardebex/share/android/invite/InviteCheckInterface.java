/*
 * Result callback for checking a typed invite code: accepted or rejected.
 */
package com.gardebex.share.android.invite;

public interface InviteCheckInterface {
    void inviteSuccess();
    void inviteFail(String message);
}
