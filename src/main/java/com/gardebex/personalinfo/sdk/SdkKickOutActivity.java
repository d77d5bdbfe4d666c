/*
 * Shows a full-screen notice that the session ended, picking its message from the "operateType"
 * extra, and offers two exits that both finish this activity. One exit opens
 * SdkPersonLoginActivity; the other opens SdkFindPwdActivity with "comefrom" set to "kickout",
 * which that screen uses to change its title.
 */
package com.gardebex.personalinfo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.utils.CommonUtils;

/**
 * the activity of kicking out.
 *
 */

public class SdkKickOutActivity extends Activity implements View.OnClickListener{


    private TextView sureText = null;//sure login button

    private TextView findPwd = null;//find password

    /**
     * Read from the intent in initDatas; getStringExtra can return null when the extra is missing,
     * and TextUtils.isEmpty covers both null and "".
     */
    private String operateType = "";//reason of the kick-out.

    private TextView messageText = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initViews();

        initDatas();

        bindEvents();
    }

    /**
     * init view.
     */
    private void initViews() {
        setContentView(R.layout.sdk_kickout_layout);

        CommonUtils.setFullScreenWithTranslate(SdkKickOutActivity.this);

        sureText = (TextView) findViewById(R.id.sdk_sure_kickout);

        findPwd = (TextView) findViewById(R.id.sdk_findpwd_kickout);

        messageText = (TextView) findViewById(R.id.sdk_kick_message);
    }

    /**
     * init data.
     */
    private void initDatas() {

        if (getIntent() != null) {
            operateType = getIntent().getStringExtra("operateType");
        }

        // A missing or empty type finishes the activity; "1" and "2"/"3" select the two messages,
        // and any other value keeps the layout's own text.
        if (TextUtils.isEmpty(operateType)) {
            finish();
        } else if (operateType.equals("1")) {

            messageText.setText(getResources().getString(R.string.sdk_string_kick_out_login));

        } else if (operateType.equals("2") || operateType.equals("3")) {

            messageText.setText(getResources().getString(R.string.sdk_string_kick_out_resetpwd));

        }

    }


    /**
     * binding events.
     */
    private void bindEvents() {

        sureText.setOnClickListener(this);

        findPwd.setOnClickListener(this);

    }

    /**
     * Click listener to do some operation.
     * @param view    The view widget that clicked.
     */
    @Override
    public void onClick(final View view) {

        if (view.getId() == R.id.sdk_sure_kickout) {
            gotoLogin();

        } else if (view.getId() == R.id.sdk_findpwd_kickout) {
            gotoFindPwd();
        }
    }


    /**
     * to login activity.
     */
    private void gotoLogin() {
        Intent intent = new Intent(SdkKickOutActivity.this,
                SdkPersonLoginActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * to find password activity.
     */
    private void gotoFindPwd() {
        Intent intent = new Intent(SdkKickOutActivity.this,
                SdkFindPwdActivity.class);
        // SdkFindPwdActivity reads this extra in initDatas and, for "kickout", switches its title
        // to the change-password text.
        intent.putExtra("comefrom","kickout");
        startActivity(intent);
        finish();
    }

}
