/*
 * Shows the level-upgrade view for the RankingPojo passed in the launching intent. The activity
 * closes when the user taps the view's backdrop or when a two-second timer fires, whichever comes
 * first. onCreate binds the view and its close listener before filling it, then schedules the
 * timed finish. Both exit paths go through finishActivity, which cancels the pending timer
 * message; onDestroy clears anything still left on the handler.
 */
package com.gardebex.share.android.signin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.util.StatusBarUtil;

/**
 *
 * 签到页面
 */

public class SignInUpgradeActivity extends BaseActivity {
    private LevelUpgradeView signInUpgradeView;
    private static final int MSG_DELAY_FINISH = 100;
    /**
     * Delay, in milliseconds, before the activity finishes on its own.
     */
    private static final int DELAY_FINISH = 2000;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_upgrade);
        initView();
        initData();
        delayFinish();
    }

    private void initView() {
        signInUpgradeView = (LevelUpgradeView) findViewById(R.id.sign_in_upgrade_view);
        signInUpgradeView.setSignInListener(new SignInListener() {
            @Override
            public void onFinishActivity() {
                finishActivity();
            }
        });
    }

    private void initData() {
        // The intent must carry a RankingPojo under "intent_rankingpojo"; the cast and the
        // getUserInfoPojo call both assume it is present.
        RankingPojo rankingPojo = (RankingPojo) getIntent().getSerializableExtra("intent_rankingpojo");
        signInUpgradeView.setLevel(AppManager.getUserName(rankingPojo.getUserInfoPojo().userAlias),
                rankingPojo.getSignNum());
    }

    private void delayFinish() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (MSG_DELAY_FINISH == msg.what) {
                    finishActivity();
                }
                return false;
            }
        });
        // The message carries only the what code; handleMessage finishes the activity only for
        // MSG_DELAY_FINISH and returns false in every case.
        Message message = new Message();
        message.what = MSG_DELAY_FINISH;
        handler.sendMessageDelayed(message, DELAY_FINISH);
    }

    private void finishActivity() {
        if (handler != null) {
            // Removing the pending message stops the timer from calling finish a second time after
            // a tap has already closed the activity.
            handler.removeMessages(MSG_DELAY_FINISH);
        }
        finish();
        // Replaces the default exit transition with a cross-fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every callback and message on this handler, so no delayed
            // finish runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this, 0, true);
    }
}
