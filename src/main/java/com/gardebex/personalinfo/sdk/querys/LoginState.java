/*
 * The two login-state strings that getLoginState returns and BaseIntentImpl compares with equals.
 */
package com.gardebex.personalinfo.sdk.querys;

public interface LoginState {
    String STATE_HAS_LOGIN = "has_login";
    String STATE_NOT_LOGIN = "not_login";
}
