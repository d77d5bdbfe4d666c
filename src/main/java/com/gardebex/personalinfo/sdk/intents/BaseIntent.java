/*
 * Declares five screen navigations, each taking the Context to launch the matching SDK screen
 * from.
 */
package com.gardebex.personalinfo.sdk.intents;

import android.content.Context;

public interface BaseIntent{
    void intentToLogin(Context activityContext);
    void intentToRegister(Context activityContext);
    void intentToInfo(Context activityContext);
    void intentToEditPwd(Context activityContext);
    void intentToFindPwd(Context activityContext);

}
