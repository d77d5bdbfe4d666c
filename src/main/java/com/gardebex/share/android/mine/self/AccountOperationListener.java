/*
 * Callback contract for when an account operation requires logging in or fetching account info.
 */
package com.gardebex.share.android.mine.self;

public interface AccountOperationListener {
    public void onAccountNeedLogin();

    public void onAccountNeedGetInfo();
}
