/*
 * Serves as the application object: it sets up the account SDK, image loading and a USB receiver,
 * and tracks live activities, while static helpers read the current Account from the AccountConfig
 * singleton. At startup the account SDK is initialized first. The account request and analytics
 * setup run only when the network is reachable. Then the image loader is configured, and the USB
 * receiver and lifecycle callbacks are registered. Two activity registries are kept: destoryMap,
 * which finishes one activity by name, and mExistedActivitys, which exitAllActivity uses to finish
 * every tracked activity. Activities created before initUsbReceiver runs are never added to
 * mExistedActivitys, because the list is still null then.
 */
package com.gardebex.share.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.BCApplication;
import com.gardebex.bfc.mobile.sdk.behavior.BehaviorCollector;
import com.gardebex.bfc.mobile.sdk.behavior.GardebexDA;
import com.gardebex.bfc.mobile.sdk.behavior.entity.UserInfo;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.share.android.util.AccountLogin;
import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.config.AccountConfig;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AppManager extends BCApplication implements Application.ActivityLifecycleCallbacks {


    /**
     * Assigned in onCreate, so it stays null until the application has been created.
     */
    public static AppManager MY_SELF = null;
    /**
     * Paired with ImageLoader.isInited() so the loader is rebuilt after destroyImageLoader or when
     * the singleton was never set up.
     */
    private boolean isInitImageLoaderInstance;
    /**
     * Keyed by a caller-chosen name, so registering a second activity under the same name replaces
     * the first; entries are dropped by value in onActivityDestroyed.
     */
    private static HashMap<String, Activity> destoryMap = new HashMap<String, Activity>();


    public static List<String> localMFDFileFromMediaDatabase;

    /**
     * Newest activity at the head, because onActivityCreated uses offerFirst.
     */
    private LinkedList<ActivityInfo> mExistedActivitys = null; // 已存在的Activity



    /**
     * 待关闭的Activity加入到Map中
     **/
    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭指定的Activity
     **/
    public static void destoryActivity(String activityName) {
        // The entry is not removed here; it stays until onActivityDestroyed clears it, and the
        // isFinishing check keeps a repeated call from finishing twice.
        Activity activity = destoryMap.get(activityName);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Resets the static list on every process start, so static state left in memory cannot
        // carry over.
        localMFDFileFromMediaDatabase = null;
        MY_SELF = this;
        // 初始化通行证
        isInitImageLoaderInstance = false;
        // Runs whether or not the network is reachable, so the account SDK is ready even offline.
        AccountSdkLoader.getInstance(this).init();
        // When offline, account and analytics setup are skipped entirely; initAccountDA can push
        // user info to the collector later.
        if(AccessInternetUtil.isCanAccessInternet(this)) {
            initAccountData();
            initGardebexDa(this);
        }
        initImageLoader();

        initUsbReceiver();


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }



    private void initAccountData() {
        // The listener ignores the result code and always pushes user info built from whatever
        // AccountConfig holds at that moment.
        AManager am = new AManager(AppManager.this, new AccountResultListener() {
            @Override
            public void onResult(VideoAccountStateCode code) {
                BehaviorCollector.getInstance().initUserInfo(
                        AppManager.this.getUserInfo());
            }
        });
        am.requestAccount();
    }

    /**
     * 初始化DA打点
     *
     * @param context
     */
    public static void initGardebexDa(AppManager context) {
        GardebexDA.Init(context, "名师辅导班-分享版");
        BehaviorCollector.getInstance().EnableUpload(true);
        BehaviorCollector.getInstance().openActivityDurationTrack(true);
    }


    private void initUsbReceiver() {

        ConnectUSBModeReceiver.registeredReceiver(this);

        // The list is created just before registering callbacks; until then the lifecycle
        // callbacks and exitAllActivity see null and do nothing.
        mExistedActivitys = new LinkedList<>();
        registerActivityLifecycleCallbacks(this);

    }


    public void initImageLoader () {
        // Initializes when either the flag is false or the singleton is not initialized, so a
        // destroy followed by this call rebuilds the loader.
        if (!isInitImageLoaderInstance || !ImageLoader.getInstance().isInited()) {

            // Worker threads run at priority 3 (5 minus 2). The disk cache is 62,914,560 bytes and
            // the memory cache 6,291,456 bytes (6 MB). LIFO loads the newest request first, and
            // only one size of each image is kept in memory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheSize(60 * 1024 * 1024) // 60 Mb
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO).memoryCacheSize(6291456)
                    .denyCacheImageMultipleSizesInMemory().build();


            ImageLoader.getInstance().init(config);
            isInitImageLoaderInstance = true;
        }
    }

    public void destroyImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            // Clearing the flag lets the next initImageLoader call build a fresh configuration.
            isInitImageLoaderInstance = false;
            ImageLoader.getInstance().destroy();
        }
    }







    /**
     * Returns AccountConfig's current account as is, which may be null.
     */
    public static Account getUserAccount() {
        Account account = AccountConfig.getInstance().getAccount();
        return account;
    }

    /**
     * ***************************************************************************以下登录相关方法
     * *********************************************************************************
     */

    /**
     * 获取登录用户id
     *
     * @return
     */
    public static String getUserId(Context context) {
        // 使用登录ID替代
        return getAccountId(context);
    }

    /**
     * Returns the account id only when an account with a non-empty id exists and AccountLogin
     * reports a login. Otherwise it returns "M" followed by the device machine id. For example,
     * with no stored account the result is "M" plus that machine id.
     */
    public static String getAccountId(Context context) {
        Account userAccount = null;

        userAccount = AccountConfig.getInstance().getAccount();

        if (userAccount == null || TextUtils.isEmpty(userAccount.getAccountId())) {
            return "M" + DeviceData.getDeviceMachineID(context);
        }

        if (AccountLogin.isLogin(context)) {
            return userAccount.getAccountId();
        } else {
            return "M" + DeviceData.getDeviceMachineID(context);
        }
    }


    /**
     * 获取登录用户的年级
     *
     * @return
     */
    public static String getUserGrade() {
        Account userAccount = AccountConfig.getInstance().getAccount();
        return userAccount.getGrade();
    }

    /**
     * 获取登录用户的类型
     *
     * @return
     */
    public static int getHeadType() {
        Account userAccount = null;
        userAccount = AccountConfig.getInstance().getAccount();
        return userAccount.getHeadType();
    }



    public static String getPublisherBySubject(Context context, String subject) {

        String publisher = null;

        return publisher;
    }

    /**
     * Returns null when no account is stored.
     */
    public static String getMobilePhone() {
        Account userAccount = null;
        userAccount = AccountConfig.getInstance().getAccount();
        if (userAccount == null) {
            return null;
        }
        return userAccount.getMobilePhone();

    }


    /**
     * 取用户名方法取userName
     *
     * @return
     */
    public static String getUserName(String userName) {
        // The literal text "null" is treated the same as an empty name and replaced by the
        // fallback name.
        if (TextUtils.isEmpty(userName)||"null".equals(userName)) {
            return "无名学霸";
        }
        return userName;
    }

    /**
     * 取用户名方法取HeadName
     *
     * @return
     */
    public static String getUserName() {
        Account userAccount = null;
        userAccount = AccountConfig.getInstance().getAccount();
        return userAccount.getUserName();

    }

    /**
     * 获取用户昵称
     * @return
     */
    public static String getUserNickName(){
        Account userAccount = null;
        userAccount = AccountConfig.getInstance().getAccount();
        return userAccount.getUserAlias();
    }

    public static String getUserHeadImg(){
        Account userAccount = null;
        userAccount = AccountConfig.getInstance().getAccount();
        return userAccount.getHeadPortrait();
    }

    public static String getUserSchool(){
        Account userAccount = null;
        userAccount = AccountConfig.getInstance().getAccount();
        return userAccount.getSchool();
    }

    public static String getUserSex(){
        Account userAccount = null;
        userAccount = AccountConfig.getInstance().getAccount();
        return  userAccount.getSex();
    }


    /**
     * Login here means only that the stored account has a non-empty mobile phone, not the
     * AccountLogin check used by getAccountId.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getMobilePhone());
    }


    private UserInfo getUserInfo() {

        UserInfo userAttr = new UserInfo();

        // Any exception thrown by the getters is swallowed, so the returned UserInfo may have only
        // the fields that were set before the failure.
        try {
            userAttr = new UserInfo();
            userAttr.setUserId(getUserId(this));
            L.d("AppManager", "userId-->  " + getUserId(this));
            userAttr.setUserName(getUserNickName());
            userAttr.setGrade(getUserGrade());
            userAttr.setSex(getUserSexStr());
        } catch (Exception de) {
        }
        L.d("AppManager", " userAttr--> " + userAttr.toString());
        return userAttr;
    }

    /**
     * Static twin of getUserInfo for callers that hold only a Context; initAccountDA uses it.
     */
    private static UserInfo getUserInfoGlobal(Context context) {

        UserInfo userAttr = new UserInfo();

        try {
            userAttr = new UserInfo();
            userAttr.setUserId(getUserId(context));
            userAttr.setUserName(getUserNickName());
            userAttr.setGrade(getUserGrade());
            userAttr.setSex(getUserSexStr());
        } catch (Exception de) {
        }
        L.d("AppManager", " userAttr--> " + userAttr.toString());
        return userAttr;
    }

    public static void initAccountDA(Context context) {

        BehaviorCollector.getInstance().initUserInfo(
                getUserInfoGlobal(context));
    }

    public static String getUserSexStr(){
        // Only "0" maps to "女"; any other value, including null, yields "男".
        return "0".equals(getUserSex())? "女" : "男";
    }

    /*
         * (non-Javadoc)
         *
         * @see
         * android.app.Application.ActivityLifecycleCallbacks#onActivityCreated(android.app.Activity,
         * android.os.Bundle)
         */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Returns early before initUsbReceiver has created the list.
        if (mExistedActivitys == null || activity == null) {
            return;
        }
        mExistedActivitys.offerFirst(new ActivityInfo(activity,
                ActivityInfo.STATE_CREATE));

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application.ActivityLifecycleCallbacks#onActivityDestroyed(android.app.Activity)
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mExistedActivitys == null || activity == null) {
            return;
        }
        // Removing through the values view drops every map entry that points at this activity,
        // whatever name it was registered under.
        destoryMap.values().removeAll(Collections.singleton(activity));
        // Matches with equals against each tracked entry; an activity that was never tracked is
        // simply ignored.
        ActivityInfo activityInfo = findActivityInfo(activity);
        if (activityInfo != null) {
            mExistedActivitys.remove(activityInfo);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    public void exitAllActivity() {
        if(mExistedActivitys != null) {
            // Callbacks are unregistered while iterating so onActivityDestroyed cannot change the
            // list during the loop. Afterwards the list is cleared and the callbacks are
            // re-registered, so later activities are tracked again.
            unregisterActivityLifecycleCallbacks(this);
            for(ActivityInfo activityInfo : mExistedActivitys) {
                if(activityInfo != null && activityInfo.mActivity != null) {
                    try {
                        activityInfo.mActivity.finish();
                    } catch (Exception e) {
                        // A failure to finish one activity is logged, and the loop goes on to the
                        // rest.
                        L.e(e.toString());
                    }
                }
            }
            mExistedActivitys.clear();
            registerActivityLifecycleCallbacks(this);
        }
    }

    // ---------------------------------------------------------
    /**
     * 查找已存在的ActivityInfo
     *
     * @param activity
     *            Activity对象
     * @return 存在，返回对应的ActivityInfo； 否则，返回null
     */
    private ActivityInfo findActivityInfo(Activity activity) {
        if (activity == null || mExistedActivitys == null) {
            return null;
        }
        // Linear scan from newest to oldest; null entries are skipped.
        for (ActivityInfo activityInfo : mExistedActivitys) {
            if (activityInfo != null) {
                if (activity.equals(activityInfo.mActivity)) {
                    return activityInfo;
                }
            }
        }
        return null;
    }

    /**
     * Activity信息
     */
    public final class ActivityInfo {

        /**
         * Activity对象 <br>
         */
        Activity mActivity;

        /**
         * Activity状态
         */
        int mState;

        /**
         * Activity无状态
         */
        public static final int STATE_NONE = 0;

        /**
         * Activity创建状态
         */
        public static final int STATE_CREATE = 1;

        /**
         * Activity运行状态
         */
        public static final int STATE_RUNNING = 2;

        /**
         * Activity暂停状态
         */
        public static final int STATE_PAUSE = 3;

        /**
         * 构造函数
         */
        ActivityInfo() {
            // An empty entry with STATE_NONE; findActivityInfo never matches it, because no live
            // activity equals null.
            mActivity = null;
            mState = STATE_NONE;
        }

        /**
         * 构造函数
         * <p>
         *
         * @param activity
         *            —Activity对象
         * @param state
         *            —Activity状态
         */
        ActivityInfo(Activity activity, int state) {
            // onActivityCreated always passes STATE_CREATE; no shown code changes the state
            // afterwards.
            mActivity = activity;
            mState = state;
        }
    }

}
