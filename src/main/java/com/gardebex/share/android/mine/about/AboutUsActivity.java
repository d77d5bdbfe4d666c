/*
 * Shows the about screen. onCreate inflates the layout and initView wires the controls. The back
 * text and the back key both close the activity through exitActivity, and a label shows the
 * installed app's version name.
 */
package com.gardebex.share.android.mine.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.apkupgrade.UpgradeUtil;
import com.gardebex.share.android.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    private TextView mBackBtn;
    private Button mShareBtn;
    private TextView mVersionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitActivity();
    }

    /**
     * This is the exit path shared by the back text and the back key; it only finishes the
     * activity.
     */
    private void exitActivity() {
        finish();
    }

    private void initView() {
        mBackBtn = (TextView) findViewById(R.id.about_us_back_id);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        mShareBtn = (Button) findViewById(R.id.about_us_share_btn);
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClick();
            }
        });
        mVersionText = (TextView) findViewById(R.id.about_us_app_version);
        // The about_us_app_version string resource is a format pattern, and the local version name
        // from UpgradeUtil is its single argument.
        mVersionText.setText(getResources().getString(R.string.about_us_app_version, UpgradeUtil.getLocalVersionName(AboutUsActivity.this)));
    }

    private void shareClick() {
    }
}
