/*
 * Settings screen that lays out two lists of switch and link rows, saves switch changes as
 * booleans in user preferences, and sends row taps to feedback, cache clearing, the upgrade check,
 * about-us and password change. Login state comes from the account SDK when the screen is built
 * and again on each resume, and it decides whether the logout button is visible. A successful
 * logout sets a flag. The next resume or back press turns that flag into a result Intent and
 * finishes the screen. Both the on-screen back button and the hardware back key go through
 * exitActivity, which reads the exit and isBackPress flags to choose between finishing, only
 * logging, or refreshing the logout button.
 */
package com.gardebex.share.android.mine.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardebex.personalinfo.sdk.intents.IntentType;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.requests.RequestType;
import com.gardebex.personalinfo.sdk.responses.BaseResponse;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.gardebex.share.android.R;
import com.gardebex.share.android.apkupgrade.UpgradeUtil;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.dacollect.SettingDA;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.mine.self.MineEntryItem;
import com.gardebex.share.android.mine.self.MineEntryItemClickListener;
import com.gardebex.share.android.mine.self.MineEntryItemLayout;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.MobileUtils;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.NetWorkService.cache.CacheManager;
import com.gardebex.videoteam.utils.CacheUtils;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;

public class SettingActivity extends BaseActivity implements MineEntryItemClickListener {

    /**
     * Extra key under which the logout flag is handed back in the result Intent. It is not final,
     * so any code can reassign it.
     */
    public static String SETTING = "setting_exit_login";

    /**
     * Created together with the activity, so runnables posted to it from the logout callback run
     * on that handler's thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only by the on-screen back button; exitActivity clears it and finishes on the same call.
     */
    private boolean exit;
    private boolean isBackPress;//判断是否是点击back键,true是
    private TextView backBtn, exitLogin;
    private MineEntryItemLayout mUpdateLayout, mCacheLayout, m4GLayout;
    private ChoiceDlg open4GDialog;
    private LinearLayout settingEntry1, settingEntry2;
    private Context mContext;

    /**
     * Last login state read by showEixtUI; the modify-password row checks this cached value
     * instead of querying again.
     */
    private String loginState = null;
    /**
     * Holds "exit_Login_succeed" after a successful logout and goes back to null once exitActivity
     * has delivered it.
     */
    private String exitLoginFlag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        // initView must run before setCacheSize, because mCacheLayout is only created inside
        // initView.
        initView();
        setCacheSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the login screen opened after logout,
        // which is when a pending logout flag is delivered.
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        // The flag lets exitActivity take its logging branch, which resets the flag at once;
        // super.onBackPressed then finishes the screen.
        isBackPress = true;
        exitActivity();
        super.onBackPressed();
    }

    private void exitActivity() {
        // A pending logout result wins over both back flags; otherwise the back-key path, then the
        // back-button path, and finally a plain resume, which only refreshes the logout button.
        if ("exit_Login_succeed".equals(exitLoginFlag)) {
            Intent intent = new Intent(this,HomeActivity.class);
            intent.putExtra(SETTING,exitLoginFlag);
            // Cleared before finish so the same result is not set a second time.
            exitLoginFlag = null;
            // The request-code constant is also passed as the result code.
            setResult(AppConstant.ACTIVITY_REQUEST_CODE_FOR_SETTING,intent);
            finish();
        } else {
            if (isBackPress) {
                isBackPress = false;
                Log.i("", "onBackPressed");
            } else {
                if (exit) {
                    exit = false;
                    finish();
                } else {
                    showEixtUI();
                }
            }
        }
    }

    private String getLoginStatus(){
        // Cast straight to String; a null result is treated as logged out by the callers.
        String loginState = (String) AccountSdkLoader.getInstance(getApplicationContext()).doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
        return loginState;
    }

    private void showEixtUI() {
        loginState = getLoginStatus();
        // For null or "not_login" the button becomes INVISIBLE, so it still takes up layout space;
        // any other string shows it.
        if (loginState != null && !"not_login".equals(loginState)) {
            exitLogin.setVisibility(View.VISIBLE);
        } else {
            exitLogin.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        settingEntry1 = (LinearLayout) findViewById(R.id.setting_entry_bar1);
        settingEntry2 = (LinearLayout) findViewById(R.id.setting_entry_bar2);
        backBtn = (TextView) findViewById(R.id.my_order_back_id);
        exitLogin = (TextView) findViewById(R.id.setting_exit_login);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit = true;
                exitActivity();
            }
        });
        exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLogin();
            }
        });

        // Sets the first visibility before the rows are added; onResume refreshes it again through
        // exitActivity.
        showEixtUI();

        // The call order fixes the row order: wifi and ring go into the first bar, and feedback,
        // cache, update, about and password go into the second.
        addMineWifiEntryBar();
        addMineRingEntryBar();
        addMineFeedbackEntryBar();
        addMineClearCacheEntryBar();
        addMineAppUpdateEntryBar();
        addMineAboutUsEntryBar();
        addMineModifyPasswordEntryBar();
    }

    private void exitLogin() {
        // Logout takes no request arguments; only the success callback does anything.
        AccountSdkLoader.getInstance(getApplicationContext()).doRequest(RequestType.REQ_EXIT_ACCOUNT, null, new BaseResponse() {
            @Override
            public void onSuccess() {
                if (mHandler != null) {
                    // The flag, toast and account analytics run through the activity's handler
                    // rather than directly inside the SDK callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            exitLoginFlag = "exit_Login_succeed";
                            ToastUtil.showToast(SettingActivity.this, getResources().getString(R.string.exit_login));
                            AppManager.initAccountDA(SettingActivity.this);
                        }
                    });
                    // Called right after posting, so opening the login screen does not wait for
                    // the posted runnable to run.
                    AccountSdkLoader.getInstance(getApplicationContext()).doIntent(IntentType.INTENT_LOGIN, SettingActivity.this);
                }
            }

            @Override
            public void onFailure(String responseCode) {
            }
        });
    }

    private void addMineWifiEntryBar() {
        Resources res = getResources();
        MineEntryItem item = new MineEntryItem();
        item.title = res.getString(R.string.mine_allow_no_wifi);
        item.type = MineEntryItem.MINE_ENTRY_WIFI;
        item.isNeedSpliteLine = true;
        item.isNeedArrow = false;
        // The switch starts from the saved preference, which defaults to off when nothing has been
        // saved.
        item.isNeedSwitch = UserPreferences.loadBoolean(this, "PREFERENCE_NEED_WIFI", false);
        // Kept in a field so the 4G dialog can flip the switch back off when the user declines.
        m4GLayout = new MineEntryItemLayout(this, item, this);
        settingEntry1.addView(m4GLayout);
    }

    private void addMineDataEntryBar() {
        Resources res = getResources();
        MineEntryItem item = new MineEntryItem();
        item.title = res.getString(R.string.mine_data_warning);
        item.tipStr = res.getString(R.string.tips_data_warning);
        item.type = MineEntryItem.MINE_ENTRY_DATA;
        item.isNeedSpliteLine = true;
        item.isNeedArrow = false;
        // Unlike the wifi switch, this one defaults to on when nothing has been saved.
        item.isNeedSwitch = UserPreferences.loadBoolean(this, "PREFERENCE_NEED_DATA_WARNING", true);

        settingEntry1.addView(new MineEntryItemLayout(this, item, this));
    }

    private void addMineRingEntryBar() {

        Resources res = getResources();
        MineEntryItem item = new MineEntryItem();
        item.title = res.getString(R.string.mine_msg_rings);
        item.type = MineEntryItem.MINE_ENTRY_RING;
        item.isNeedSpliteLine = false;
        item.isNeedArrow = false;
        item.isNeedSwitch = UserPreferences.loadBoolean(this, "PREFERENCE_NEED_SOUND", true);

        settingEntry1.addView(new MineEntryItemLayout(this, item, this));
    }

    private void addMineFeedbackEntryBar() {

        Resources res = getResources();
        MineEntryItem item = new MineEntryItem();
        item.title = res.getString(R.string.mine_feedback);
        item.type = MineEntryItem.MINE_ENTRY_FEEDBACK;
        item.isNeedSpliteLine = true;
        item.isNeedArrow = true;

        settingEntry2.addView(new MineEntryItemLayout(this, item, this));
    }

    private void addMineClearCacheEntryBar() {
        Resources res = getResources();
        MineEntryItem item = new MineEntryItem();
        item.title = res.getString(R.string.mine_clear_cache);
        item.type = MineEntryItem.MINE_ENTRY_CACHE;
        item.tipStr = res.getString(R.string.tips_keep_cache);
        item.isNeedSpliteLine = true;
        item.isNeedArrow = true;
        // Size text filled in at build time; setCacheSize overwrites it right after initView and
        // again after clearing.
        item.cacheSize = CacheUtils.getInternalCacheSize(this);

        mCacheLayout = new MineEntryItemLayout(this, item, this);
        settingEntry2.addView(mCacheLayout);
    }

    //检查版本升级
    private void addMineAppUpdateEntryBar() {

        Resources res = getResources();
        MineEntryItem item = new MineEntryItem();
        item.title = res.getString(R.string.mine_app_update);
        item.type = MineEntryItem.MINE_ENTRY_UPDATE;
        // The tip text is a string resource formatted with the installed version name.
        item.tipStr = res.getString(R.string.tips_app_version, UpgradeUtil.getLocalVersionName(this));
        item.isNeedSpliteLine = true;
        item.isNeedArrow = true;

        mUpdateLayout = new MineEntryItemLayout(this, item, this);
        settingEntry2.addView(mUpdateLayout);
        // Shows the row's message dot whenever UpgradeUtil reports that an update should be shown.
        mUpdateLayout.showMsgIndicator(UpgradeUtil.isShowUpdate(this));
    }

    private void addMineAboutUsEntryBar() {
        Resources res = getResources();
        MineEntryItem item = new MineEntryItem();
        item.title = res.getString(R.string.mine_about_us);
        item.type = MineEntryItem.MINE_ENTRY_ABOUT_US;
        item.isNeedSpliteLine = true;
        item.isNeedArrow = true;

        settingEntry2.addView(new MineEntryItemLayout(this, item, this));
    }

    private void addMineModifyPasswordEntryBar() {
        Resources res = getResources();
        MineEntryItem item = new MineEntryItem();
        item.title = res.getString(R.string.mine_modify_password);
        item.type = MineEntryItem.MINE_ENTRY_MODIFY_PASSWORD;
        item.isNeedSpliteLine = false;
        item.isNeedArrow = true;
        settingEntry2.addView(new MineEntryItemLayout(this, item, this));
    }

    @Override
    public void OnItemClick(int type) {
        // Click and switch events from every MineEntryItemLayout arrive here, tagged with the
        // row's type constant.
        onEntryBarClick(type);
    }

    @Override
    public void OnChanged(boolean checkState, int type) {
        onSwicthChanged(checkState, type);
    }

    /**
     * 用户按钮item点击时调用
     */
    private void onEntryBarClick(int type) {
        // Types with no case here, such as the switch rows, are ignored on click.
        switch (type) {
            case MineEntryItem.MINE_ENTRY_FEEDBACK:
                ActivityHelper.enterHotQuestionActivity(this);
                break;
            case MineEntryItem.MINE_ENTRY_CACHE:
                SettingDA.clickClearCache(mContext);
                clearCache();
                break;
            case MineEntryItem.MINE_ENTRY_UPDATE:
                clickUpgrade();
                break;
            case MineEntryItem.MINE_ENTRY_ABOUT_US:
                SettingDA.clickAboutUs(mContext);
                ActivityHelper.enterAboutUsActivity(this);
                break;
            case MineEntryItem.MINE_ENTRY_MODIFY_PASSWORD:
                // Relies on loginState from the last showEixtUI call, so it only reflects the
                // latest resume or creation.
                if (loginState != null && !"not_login".equals(loginState)) {
                    AccountSdkLoader.getInstance(getApplicationContext()).doIntent(IntentType.INTENT_EDIT_PWD, this);
                } else {
                    Toast.makeText(this, "亲~ 登录后才能修改密码哦!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resetting on both stop and pause means the user-level upgrade tip flag stays on only
        // while this screen is in the foreground.
        UserPreferences.saveBoolean(this, "PREFERENCE_IS_TIP_VERSION_UPGRADE", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserPreferences.saveBoolean(this, "PREFERENCE_IS_TIP_VERSION_UPGRADE", false);
    }

    private void clickUpgrade() {
        String versionName = UpgradeUtil.getLocalVersionName(this);
        String internetType = "WiFi";
        String internetOperator = MobileUtils.getProvidersName(mContext);

        // isMobileConnect decides the label; in every other case the analytics event records
        // "WiFi".
        if (isMobileConnect()) {
            internetType = "流量";
        }

        SettingDA.clickUpgrade(this, versionName, internetType, internetOperator);


        UserPreferences.saveBoolean(this, "PREFERENCE_IS_TIP_VERSION_UPGRADE", true); //打开用户层检测升级的开关
        // The check runs after the flag is set to true, and the next onPause or onStop sets it
        // back to false.
        UpgradeUtil.clickVersionUpgrade(this);
    }

    /**
     * 开关状态改变监听函数
     */
    private void onSwicthChanged(boolean checkState, int type) {
        // Switch types with no case here are ignored, so nothing is saved for them.
        switch (type) {
            case MineEntryItem.MINE_ENTRY_WIFI:
                switchChangedWifi(checkState);
                break;
            case MineEntryItem.MINE_ENTRY_DATA:
                UserPreferences.saveBoolean(this, "PREFERENCE_NEED_DATA_WARNING", checkState);
                break;
            case MineEntryItem.MINE_ENTRY_RING:
                SettingDA.clickRing(mContext, checkState);
                UserPreferences.saveBoolean(this, "PREFERENCE_NEED_SOUND", checkState);
                break;
        }
    }

    private void switchChangedWifi(boolean checkState) {
        if (checkState) {
            // The dialog and its three listeners are built on the first enable only, then the same
            // instance is shown again each time.
            if (open4GDialog == null) {
                open4GDialog = DialogUtils.open4GDialog(this);
                // Left button declines: saves false and turns the visible switch back off.
                open4GDialog.setLeftClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UserPreferences.saveBoolean(SettingActivity.this, "PREFERENCE_NEED_WIFI", false);
                        if (m4GLayout != null) {
                            m4GLayout.setSwitchChange(false);
                        }
                        open4GDialog.dismiss();
                    }
                });
                // Right button confirms: only here is true saved; the switch is already showing
                // on.
                open4GDialog.setRightClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UserPreferences.saveBoolean(SettingActivity.this, "PREFERENCE_NEED_WIFI", true);
                        open4GDialog.dismiss();
                    }
                });
                // Cancelling, for example with back, counts as declining, just like the left
                // button.
                open4GDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UserPreferences.saveBoolean(SettingActivity.this, "PREFERENCE_NEED_WIFI", false);
                        if (m4GLayout != null) {
                            m4GLayout.setSwitchChange(false);
                        }
                        open4GDialog.dismiss();
                    }
                });
            }
            // Until the user picks a button, the switch shows on while the saved value stays at
            // its old setting.
            open4GDialog.show();
        } else {
            // Turning the switch off saves false at once, with no dialog.
            UserPreferences.saveBoolean(this, "PREFERENCE_NEED_WIFI", false);
        }
    }

    /**
     * 清除用户当前的缓存
     */
    private void clearCache() {
        // The size is read before cleaning, so the toast reports the amount removed, not the
        // near-empty size left afterwards.
        String cacheSize = CacheUtils.getInternalCacheSize(this);

        UserPreferences.saveBoolean(this, "PREFERENCE_JUST_CLEAR_CACHE", true);//刚刚清除过缓存

        //清除图片等缓存
        CacheUtils.cleanInternalCache(this);
        // Besides the internal cache files, the network CacheManager is reset as well.
        CacheManager.getInstance(this).resetCache(this);

        //刷新缓存
        setCacheSize();

        // The message concatenates the size string captured before cleaning.
        T.getInstance(this).s("成功清除" + cacheSize + "缓存");

        // 发送清除缓存的广播
        Intent intent = new Intent();
        // Implicit broadcast with only the action string set and no extras.
        intent.setAction("CLEAR_CACHE_ACTION");
        sendBroadcast(intent);
    }

    /**
     * 设置缓存大小
     */
    private void setCacheSize() {
        // Needs mCacheLayout to exist, so it is only valid after initView has added the cache row.
        mCacheLayout.setCacheSize(CacheUtils.getInternalCacheSize(this));
    }
}
