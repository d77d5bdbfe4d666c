/*
 * Reacts to account notification broadcasts: onReceive accepts only the module's NOTIFY action and
 * hands the intent to accountBroadCastReceiver, which reads the response type and code extras. On
 * a success code it sets the PREFERENCE_CHANGE_GRADE flag. A login then marks every refresh type
 * as pending in AccountPreference, while a user-info update marks only the update subset. Both
 * cases start a new account request through a fresh AManager.
 */
package com.gardebex.share.android.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

/**
 * 广播接收器
 */
public class AccountBroadCastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context, intent or action falls through to the failure branch, so the action
        // comparison below cannot throw.
        if (context != null && intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.gardebex.bfc.module.account.NOTIFY")) {
                accountBroadCastReceiver(context, intent);
            } else {
                L.d("the action is " + intent.getAction());
            }
        } else {
            L.d("AccountBroadCastReceiver onReceive failed");
        }
    }

    private void accountBroadCastReceiver(Context context, Intent intent) {
        String respType = intent.getStringExtra("RESPONSETTYPE");
        String respCode = intent.getStringExtra("RESPONSETCODE");
        L.d("respType=" + respType + ",respCode=" + respCode);
        // getStringExtra gives null for a missing extra; the two emptiness checks keep the equals
        // calls from running on null.
        if (!TextUtils.isEmpty(respType)) {
            if (!TextUtils.isEmpty(respCode)) {
                if (respCode.equals("RESPONSETCODE_SUCCESS")) {
                    // Set for any success code before the response type is checked, so an
                    // unrecognised type still raises this flag.
                    UserPreferences.saveBoolean(context,
                            "PREFERENCE_CHANGE_GRADE", true);
                    if (respType.equals("RESPONSE_TYPE_LOGIN")) {
                        loginSuccess(context);
                    } else if (respType.equals
                            ("RESPONSE_TYPE_SET_USERINFO")) {
                        updateUserInfoSuccess(context);
                    }
                }
            }
        }
    }

    private void loginSuccess(Context context) {
        AccountPreference.setAllRefreshValue(context);
        AManager aManager = new AManager(context, null);
        aManager.requestAccount();
    }

    private void updateUserInfoSuccess(Context context) {
        AccountPreference.setUpdateRefreshValue(context);
        AManager aManager = new AManager(context, null);
        aManager.requestAccount();
    }
}
