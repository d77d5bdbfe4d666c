/*
 * Implements each navigation in two steps: it asks AccountSdkLoader for the login state through
 * doQuery with QUERY_GET_LOGINSTATE, then either logs and does nothing or starts the matching SDK
 * activity. Login, register and password recovery open only when the user is not known to be
 * logged in. Profile info and password change open only when the user is not known to be logged
 * out. A null state matches neither blocking value, so every screen opens when the query returns
 * null. Any exception from the loader, the cast or startActivity is caught and printed, so callers
 * get no error back.
 */
package com.gardebex.personalinfo.sdk.intents.impl;

import android.content.Context;
import android.content.Intent;

import com.gardebex.personalinfo.sdk.SdkFindPwdActivity;
import com.gardebex.personalinfo.sdk.SdkPersonInfoActivity;
import com.gardebex.personalinfo.sdk.SdkPersonLoginActivity;
import com.gardebex.personalinfo.sdk.SdkPersonRegisterActivity;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditPwd;
import com.gardebex.personalinfo.sdk.intents.BaseIntent;
import com.gardebex.personalinfo.sdk.querys.LoginState;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.LogUtils;

public class BaseIntentImpl implements BaseIntent {
    @Override
    public void intentToLogin(Context activityContext) {
        try {
            String loginstate ="" ;
            // The cast assumes doQuery returns a String for this query; any other type throws
            // ClassCastException, which the catch below swallows.
            loginstate = (String)AccountSdkLoader.getInstance(activityContext).doQuery(QueryType.QUERY_GET_LOGINSTATE,null);
            // Only the exact has_login value blocks; null, not_login or any other string falls
            // through to launching the login screen.
            if (loginstate!=null&&loginstate.equals(LoginState.STATE_HAS_LOGIN))
            {
                LogUtils.e("hecp","has login");
            }
            else
            {
                Intent intent = new Intent(activityContext, SdkPersonLoginActivity.class);
                activityContext.startActivity(intent);
            }
        }catch (Exception e)
        {
            // Failures are only printed; the method returns normally and no screen is shown.
            e.printStackTrace();
        }

    }

    @Override
    public void intentToRegister(Context activityContext) {
        try {
            String loginstate ="" ;
            loginstate = (String)AccountSdkLoader.getInstance(activityContext).doQuery(QueryType.QUERY_GET_LOGINSTATE,null);
            // Same gate as intentToLogin: registration opens only while the state is not
            // has_login.
            if (loginstate!=null&&loginstate.equals(LoginState.STATE_HAS_LOGIN))
            {
                LogUtils.e("hecp","has login");
            }
            else
            {
                Intent intent = new Intent(activityContext, SdkPersonRegisterActivity.class);
                activityContext.startActivity(intent);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void intentToInfo(Context activityContext) {
        try {
            String loginstate ="" ;
            loginstate = (String)AccountSdkLoader.getInstance(activityContext).doQuery(QueryType.QUERY_GET_LOGINSTATE,null);
            // Inverted gate: only the exact not_login value blocks, so has_login, null or an
            // unexpected string opens the info screen.
            if (loginstate!=null&&loginstate.equals(LoginState.STATE_NOT_LOGIN))
            {
                LogUtils.e("hecp","not login");
            }
            else
            {
                Intent intent = new Intent(activityContext, SdkPersonInfoActivity.class);
                activityContext.startActivity(intent);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void intentToEditPwd(Context activityContext) {
        try {
            String loginstate ="" ;
            loginstate = (String)AccountSdkLoader.getInstance(activityContext).doQuery(QueryType.QUERY_GET_LOGINSTATE,null);
            // Same inverted gate as intentToInfo; password change opens unless the user is
            // reported as logged out.
            if (loginstate!=null&&loginstate.equals(LoginState.STATE_NOT_LOGIN))
            {
                LogUtils.e("hecp","not login");
            }
            else
            {
                Intent intent = new Intent(activityContext, SdkPersonEditPwd.class);
                activityContext.startActivity(intent);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void intentToFindPwd(Context activityContext) {
        try {
            String loginstate ="" ;
            loginstate = (String)AccountSdkLoader.getInstance(activityContext).doQuery(QueryType.QUERY_GET_LOGINSTATE,null);
            // Password recovery uses the logged-out gate, like login and register.
            if (loginstate!=null&&loginstate.equals(LoginState.STATE_HAS_LOGIN))
            {
                LogUtils.e("hecp","has login");
            }
            else
            {
                Intent intent = new Intent(activityContext, SdkFindPwdActivity.class);
                activityContext.startActivity(intent);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
