/*
 * Activity for a mandatory upgrade that shows the new version name, an optional warning tip and
 * scrollable release notes, with a single button that calls UpgradeUtil.upgradeApp. onCreate sets
 * the layout, binds the views in initView, then fills them in initData from the upgrade info
 * stored by UpgradeUtil. If no info is stored, the activity finishes at once.
 */
package com.gardebex.share.android.apkupgrade;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.VersionCheckVo;

/**
 * 强制升级
 * */
public class ForcedUpgradeActivity extends BaseActivity {

    private ProgressBar apkInstallPb;
    private TextView apkVersionNameTv;
    private TextView apkWarnTipTv;
    private TextView apkUpdateInfoTv;
    private Button   apkUpgradeBtn;

    private VersionCheckVo versionCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forced_upgrade);

        initView();
        initData();
    }

    private void initView() {

        apkVersionNameTv = (TextView)findViewById(R.id.forced_upgrade_version_name_id);
        apkWarnTipTv = (TextView)findViewById(R.id.forced_upgrade_warn_tip_id);
        apkInstallPb = (ProgressBar)findViewById(R.id.forced_upgrade_install_progressbar_id);
        apkUpdateInfoTv = (TextView)findViewById(R.id.forced_upgrade_update_info_content_id);
        // ScrollingMovementMethod lets long release notes scroll inside the TextView itself.
        apkUpdateInfoTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        apkUpgradeBtn = (Button)findViewById(R.id.forced_upgrade_install_id);

        apkUpgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                apkUpgradeClick();
            }
        });
    }

    private void initData() {

        versionCheck = UpgradeUtil.getApkUpgradeInfo(this);
        if(versionCheck == null) {
            // With no stored upgrade info there is nothing to show, so the activity closes.
            finish();
            return;
        }

        if(!TextUtils.isEmpty(versionCheck.newAppVersionName)) {
            // The app name and version are joined with no separator, and the size span covers only
            // the app name; e.g. "App" and "3.0" give "App3.0", with the span over 0 to 3.
            SpannableStringBuilder s = new SpannableStringBuilder(versionCheck.appName + versionCheck.newAppVersionName);
            // getDimension returns pixels as a float, truncated here because AbsoluteSizeSpan
            // takes an int pixel size.
            int appNameSize = (int)getResources().getDimension(R.dimen.text_size_48px);
            s.setSpan(new AbsoluteSizeSpan(appNameSize), 0, versionCheck.appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            apkVersionNameTv.setText(s);
        }

        if(!TextUtils.isEmpty(versionCheck.newAppUpgradeTip)) {
            apkWarnTipTv.setText(versionCheck.newAppUpgradeTip);
        }else {
            // An empty tip hides the view rather than leaving a blank gap; the release notes below
            // follow the same rule.
            apkWarnTipTv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(versionCheck.newAppUpdateInfo)) {
            apkUpdateInfoTv.setText(versionCheck.newAppUpdateInfo);
        }else {
            apkUpdateInfoTv.setVisibility(View.GONE);
        }
    }

    private void apkUpgradeClick() {
        // Each press starts the upgrade flow again, since the button is never disabled here.
        UpgradeUtil.upgradeApp(this);
    }
}
