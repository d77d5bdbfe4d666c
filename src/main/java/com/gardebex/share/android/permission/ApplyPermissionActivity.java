/*
 * Acts as a gate screen before the app proper. If AccessInternetUtil reports that internet access
 * is already allowed, it forwards at once. Otherwise it shows its layout and a ProvisionDialog.
 * Confirming the dialog sets up AppManager data collection, requests the account, creates the
 * access path and then forwards; cancelling just finishes. Forwarding always ends this activity,
 * so it never stays on the back stack after passing the gate.
 */
package com.gardebex.share.android.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.ProvisionDialog;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.AccessInternetUtil;

/**
 * 申请权限方法
 */

public class ApplyPermissionActivity extends BaseActivity {
    /**
     * Extra key naming the action to forward to; read only in startVtrainingActvity.
     */
    private final static String ACTIVITY_ACTION = "ACTIVITY_ACTION";
    /**
     * Built lazily by showProvisionDialog, so it exists only on the path where the dialog is
     * needed.
     */
    private ProvisionDialog provisionDialog;

    private void initProvisionDialog() {
        provisionDialog = new ProvisionDialog(this, new ProvisionDialog.DialogListener() {
            @Override
            public void onClickSure() {
                // These three setup steps all finish before startVtrainingActvity runs, because
                // forwarding finishes this activity.
                AppManager.initGardebexDa((AppManager) getApplication()) ;

                initAccountData();
                AccessInternetUtil.createAccessInternetPath(ApplyPermissionActivity.this) ;
                startVtrainingActvity();
            }

            @Override
            public void onClickCancel() {
                finish() ;
            }
        });
    }

    private void initAccountData(){
        AManager accountManager = new AManager(this, null);
        accountManager.requestAccount();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AccessInternetUtil.isCanAccessInternet(this)) {
            startVtrainingActvity();
        } else {
            setContentView(R.layout.activity_apply_permission);
            showProvisionDialog();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this, 0, true);
    }

    private void showProvisionDialog() {
        // The null check keeps repeated calls reusing one dialog and one listener.
        if (provisionDialog == null) {
            initProvisionDialog();
        }
        provisionDialog.show();
    }

    private void startVtrainingActvity() {
        String action = getIntent().getStringExtra(ACTIVITY_ACTION);
        Intent intent = new Intent();
        // A missing or empty extra falls back to the default home action, so the forward always
        // has an action.
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        } else {
            intent.setAction("gardebex.vtraining.gotohome");
        }

        // Every incoming extra is copied, including ACTIVITY_ACTION itself, so the target sees the
        // same data this activity received.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing removes the gate from the back stack, so Back from the target does not return
        // here.
        finish();
    }
}
