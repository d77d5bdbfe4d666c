/*
 * Wraps a centred Dialog offering an optional upgrade, which touches outside it do not close. The
 * constructor builds the window and binds the buttons, then fills the title and release notes from
 * the upgrade info stored by UpgradeUtil. The close button saves PREFERENCE_UPGRADE_REMIND as
 * false and dismisses the dialog. The confirm button dismisses it and hands off to
 * UpgradeUtil.upgradeApp, while callers control visibility through show, dismiss and isShowing.
 */
package com.gardebex.share.android.apkupgrade;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.VersionCheckVo;
import com.gardebex.videoteam.utils.UserPreferences;

public class ApkUpGradeDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;

    private TextView newVersionTv;
    private TextView newVersionContentTv;

    private Button closeBtn;
    private Button sureBtn;

    public ApkUpGradeDialog(Context context){
        this.context = context;
        // initView has to run first, because initData writes into the text views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.activity_apk_upgrade);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // WRAP_CONTENT in both directions sizes the window to the layout, which is then centred.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Removing the decor view's default padding lets the layout reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        dialog.setCanceledOnTouchOutside(false);

        newVersionTv = (TextView)dialog.findViewById(R.id.apk_upgrade_new_version_id);
        newVersionContentTv = (TextView)dialog.findViewById(R.id.apk_upgrade_new_version_content_id);

        closeBtn = (Button)dialog.findViewById(R.id.apk_upgrade_close_id);
        sureBtn = (Button)dialog.findViewById(R.id.apk_upgrade_sure_id);

        closeBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    private void initData() {

        VersionCheckVo versionCheckVo = UpgradeUtil.getApkUpgradeInfo(context);

        // With no stored upgrade info, the layout's default texts stay in place.
        if(versionCheckVo == null) {
            return;
        }

        if(!TextUtils.isEmpty(versionCheckVo.newAppVersionName)) {
            StringBuilder stringBuilder = new StringBuilder();
            // For example, a newAppVersionName of "2.1" yields "检测到新版本2.1".
            stringBuilder.append("检测到新版本");
            stringBuilder.append(versionCheckVo.newAppVersionName);
            newVersionTv.setText(stringBuilder);
        }

        if(!TextUtils.isEmpty(versionCheckVo.newAppUpdateInfo)) {
            newVersionContentTv.setText(versionCheckVo.newAppUpdateInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.apk_upgrade_close_id:
                // Declining records that the user should not be reminded; ApkInstallComplete sets
                // this flag back to true after an upgrade install.
                UserPreferences.saveBoolean(context, "PREFERENCE_UPGRADE_REMIND" , false);
                dismiss();
                break;
            case R.id.apk_upgrade_sure_id:
                upGrade();
                break;
            default:
                break;
        }
    }

    public void show(){
        if(dialog != null)
            dialog.show();
    }

    public void dismiss(){
        if(dialog != null)
            dialog.dismiss();
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    private void upGrade() {

        // The dialog is dismissed before the upgrade flow starts, so it is not left on screen.
        dismiss();
        UpgradeUtil.upgradeApp(context);
    }
}
