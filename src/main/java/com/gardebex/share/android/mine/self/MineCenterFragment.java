/*
 * Drives the account ("mine") page: it inflates a header showing avatar, nickname, account ID,
 * credit, honor level and praise count, and fills two bars with tappable entry rows. Setup runs
 * once in onCreateView, then MineCenterController fetches praise info and graduation-course news,
 * whose answers return through MineCenterListener and are drawn into the header. The header
 * switches between logged-in and logged-out looks from AppManager's account, while login-or-edit
 * taps ask the account SDK for its login state. Refresh flags in AccountPreference ("MINE") and
 * UserPreferences are checked on resume and unhide, and activity results re-sync AccountConfig
 * from the SDK's user info before being routed by request code.
 */
package com.gardebex.share.android.mine.self;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.intents.IntentType;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.share.android.R;
import com.gardebex.share.android.account.AccountPreference;
import com.gardebex.share.android.apkupgrade.UpgradeUtil;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.share.android.course.my.honor.HonorLevel;
import com.gardebex.share.android.dacollect.MineDA;
import com.gardebex.share.android.home.MineEntryListener;
import com.gardebex.share.android.message.MessageReceiver;
import com.gardebex.share.android.util.AccountLogin;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.config.AccountConfig;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.UserPreferences;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 页面： 我啦
 */
@SuppressLint("ValidFragment")
public class MineCenterFragment extends BaseFragment implements View.OnClickListener, MineEntryItemClickListener {
    private final static String LOG_TAG = MineCenterFragment.class.getSimpleName();
    /**
     * Modes for showDetailOrLogin; VIEW_DETAIL makes the nickname visible, VIEW_LOGIN hides it.
     */
    private final static int VIEW_DETAIL = 0, VIEW_LOGIN = 1;
    private final static String ACCOUNT_SEX_FEMALE = "0";
    private final static String ACCOUNT_SEX_MALE = "1";
    private final static String ACCOUNT_TAG = "account";

    private RelativeLayout root;
    private LinearLayout mineEntryBar1;
    private LinearLayout mineEntryBar2;
    private RelativeLayout minePraiseLayout;
    private TextView minePraiseCount;
    private TextView mineAccountName;
    private TextView mineAccountID;
    private TextView mineAccountLogin;
    private TextView mineAccountTips;
    private TextView mineAccountSetting;
    private ImageView mineLevelPicture;
    private CircleImageView mineAccountAvatar;
    private RelativeLayout mineCreditLayout;
    private RelativeLayout mineLevelLayout;
    private TextView mineCredit;
    private TextView mineLevel;

    private MineEntryItemLayout mMessageLayout;
    private MineEntryItemLayout mHomeWorkLayout;
    private MineEntryItemLayout mMyOrdersLayout;
    private MineEntryItemLayout mGraduateLayout;
    private MineEntryItemLayout mSettingLayout;

    private DisplayImageOptions avatarImageOptions;

    /**
     * Passed unchanged to StatusBarUtil.setStatusBarIconWhite when the view is built.
     */
    private int statusBarBgColor = 0x00FFFFFF;

    private MineCenterController mMineCenterController;
    private MineCenterListener mMineCenterListener;
    private final static String LOG_LISTENER_NULL = " : AccountOperationListener or OnMineEntryListener is NULL ! ";
    private AccountOperationListener mAccountOperationListener;
    private MineEntryListener mOnMineEntryListener;

    /**
     * Created lazily by setAccount and then reused, so each activity result overwrites the same
     * object's fields before handing it to AccountConfig.
     */
    private Account account;
    private String preAvatarUrl = "";
    /**
     * Set by the header's setting and login taps (not the avatar); the next checkRefresh clears
     * the "MINE" refresh value before reading it and resets this flag.
     */
    private boolean fromMineCenter = false;
    /**
     * Fallback credit shown when the controller holds no praise info; filled from praise info
     * while logged in, or from a credit activity result.
     */
    private int mTotalScore;

    /**
     * Last string returned by the SDK login-state query; loginOrEdit compares it with "has_login",
     * and it stays empty until the first query runs.
     */
    private String loginState="";
    /**
     * Extra key read from the setting activity's result intent in onActivityResult.
     */
    public static String SETTING="setting_exit_login";

    /**
     * Marks the instance with isNeedFinish; onCreateView returns a blank View instead of the page
     * whenever hasNeedFinish() reports true.
     */
    public MineCenterFragment() {
        isNeedFinish = true;
    }

    /**
     * Both listeners are required: entry-row and praise clicks go to mel, user-info requests go to
     * aol, and a null for either throws NullPointerException with the class name plus
     * LOG_LISTENER_NULL.
     */
    public MineCenterFragment(AccountOperationListener aol, MineEntryListener mel) {
        if (aol == null || mel == null) {
            throw new NullPointerException(getClass().getName() + LOG_LISTENER_NULL);
        }
        this.mAccountOperationListener = aol;
        this.mOnMineEntryListener = mel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;

        // A null container or a fragment flagged to finish gets a bare View and none of the setup
        // below, so every view field stays null.
        if (container == null) {
            view = new View(getActivity());
        } else if (hasNeedFinish()) {
            view = new View(getActivity());
        } else {
            // Order matters: the controller and avatar options must exist before initView, because
            // initView ends in displayInformation, which reads both; the login-state query comes
            // after initView because it needs mineAccountLogin.
            initData();
            initController();
            initImageLoader();
            initView(container);
            getAccountLoginStatus();
            requestNetData();
            view = root;
        }
        return view;
    }

    /**
     * 获取登录状态 已登录/未登录
     */
    private void getAccountLoginStatus() {
        // Skipped before initView has run; the query is handed the login TextView and its result
        // is cast to String.
        if (mineAccountLogin != null) {
            //尝试获取操作账号状态信息，看是否处于登录的初始状态
            loginState = (String) AccountSdkLoader.getInstance(getActivity().getApplicationContext()).doQuery(QueryType.QUERY_GET_LOGINSTATE, mineAccountLogin);

        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //初始化刷新val为false
        AccountPreference.clearRefreshValue(getActivity(), "MINE");
    }

    /**
     * 初始化mController
     */
    private void initController() {
        // The listener is built first because the controller receives it in its constructor.
        initMineCenterListener();
        mMineCenterController = new MineCenterController(getActivity(), mMineCenterListener);
    }

    /**
     * 获取网络数据回执
     */
    private void initMineCenterListener() {
        // Forwards the controller's two async callbacks to the matching private methods of this
        // fragment.
        mMineCenterListener = new MineCenterListener() {
            @Override
            public void onGetPraiseInfo(PraisedUserInfo praisedUserInfo, int response) {
                MineCenterFragment.this.getPraisedUserInfo(praisedUserInfo, response);
            }

            @Override
            public void onGetGraduationCourseNews(boolean hasNewOnlineVideo) {
                MineCenterFragment.this.getGraduationCourseNews(hasNewOnlineVideo);
            }
        };
    }

    /**
     * 获取毕 结业课程更新
     */
    private void getGraduationCourseNews(boolean hasNewOnlineVideo) {
        // Only ever turns the course indicator on; a false result leaves whatever is already
        // shown.
        if (mGraduateLayout != null && hasNewOnlineVideo) {
            mGraduateLayout.showMsgIndicator(hasNewOnlineVideo);
        }
    }

    /**
     * 颁奖排行
     */
    private void getPraisedUserInfo(PraisedUserInfo praisedUserInfo, int response) {
        // Any response other than GET_NET_DATA_SUCCESS is ignored, so the header keeps its
        // previous values.
        if (response == MineCenterController.GET_NET_DATA_SUCCESS) {
            initPraisedUserInfo(praisedUserInfo);
        }
    }

    /**
     * 初始化排行数据呈现在UI
     */
    private void initPraisedUserInfo(PraisedUserInfo praisedUserInfo) {
        // Skips drawing once the activity is gone or finishing, because the level drawable is
        // loaded through the activity's resources.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        // The level id is derived from the sign-in day count and indexes both honorLevelName and
        // resIdHonor, so every id it returns must be valid for both arrays.
        int levelId = HonorLevel.getHonorLevelBySignDay(praisedUserInfo.signNum);
        String levelName = HonorLevel.honorLevelName[levelId];
        Drawable drawable = getActivity().getResources().getDrawable(HonorLevel.resIdHonor[levelId]);
        // Bounds are set to the drawable's minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mineLevelPicture.setImageDrawable(drawable);
        mineLevel.setText(levelName);

        // Level and praise count are always drawn, but credit is only taken from the response
        // while logged in; otherwise the credit text keeps its earlier value.
        if (AppManager.isLogin()) {
            mTotalScore = praisedUserInfo.totalScore;
            mineCredit.setText(String.valueOf(mTotalScore));
        }
        minePraiseCount.setText(String.valueOf(praisedUserInfo.count));
    }


    private void initView(ViewGroup container) {
        // Inflated without attaching to the container; onCreateView returns this root as the
        // fragment's view.
        root = (RelativeLayout) ((LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_mine_center, container, false);
        minePraiseLayout = (RelativeLayout) root.findViewById(R.id.mine_above_praise_layout_id);
        minePraiseCount = (TextView) root.findViewById(R.id.mine_above_praise_count_id);
        mineAccountName = (TextView) root.findViewById(R.id.mine_above_nick_name);
        mineAccountID = (TextView) root.findViewById(R.id.mine_above_account_id);
        mineAccountLogin = (TextView) root.findViewById(R.id.mine_above_account_login);
        mineAccountSetting = (TextView) root.findViewById(R.id.mine_above_account_setting);
        mineAccountTips = (TextView) root.findViewById(R.id.mine_above_account_tips);
        mineLevelPicture = (ImageView) root.findViewById(R.id.mine_level_image);
        mineAccountAvatar = (CircleImageView) root.findViewById(R.id.mine_above_avatar);
        // Placeholder avatar until displayInformation loads the real one, and restored by
        // accountLoginFailed.
        mineAccountAvatar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mine_head_no_login));

        mineEntryBar1 = (LinearLayout) root.findViewById(R.id.mine_entry_bar_1);
        mineEntryBar2 = (LinearLayout) root.findViewById(R.id.mine_entry_bar_2);
        mineCreditLayout = (RelativeLayout) root.findViewById(R.id.mine_credit_layout);
        mineLevelLayout = (RelativeLayout) root.findViewById(R.id.mine_level_layout);
        mineCredit = (TextView) root.findViewById(R.id.mine_credit_text);
        mineLevel = (TextView) root.findViewById(R.id.mine_level_text);

        mineAccountAvatar.setOnClickListener(this);
        mineCreditLayout.setOnClickListener(this);
        mineLevelLayout.setOnClickListener(this);
        mineAccountSetting.setOnClickListener(this);
        mineAccountLogin.setOnClickListener(this);
        minePraiseLayout.setOnClickListener(this);
        StatusBarUtil.setStatusBarIconWhite(getActivity(), statusBarBgColor, true);

        // Rows are added before the header is filled; VIEW_LOGIN hides the nickname, then
        // displayInformation switches to detail and picks the logged-in or logged-out layout.
        initEntryBar();
        showDetailOrLogin(VIEW_LOGIN);
        displayInformation();
    }

    /**
     * 处理消息、信息提示
     */
    public void showMessageIndicator() {
        // The indicator is on exactly when the unread count across all messages is above zero, for
        // example 3 shows it and 0 hides it.
        if (mMessageLayout != null) {
            int unreadcount = MessageReceiver.getUnreadAllMessageCount(getActivity());
            if (unreadcount > 0)
                mMessageLayout.showMsgIndicator(true);
            else
                mMessageLayout.showMsgIndicator(false);
        }
    }

    /**
     * 设置提示
     */
    private void showSettingIndictor() {
        // The setting row's dot mirrors UpgradeUtil.isShowUpdate, so it clears once that reports
        // false.
        if (mSettingLayout != null)
            mSettingLayout.showMsgIndicator(UpgradeUtil.isShowUpdate(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the indicators are refreshed, pending refresh flags are honored, and
        // then a fresh account request may redraw the header again when it succeeds.
        showMessageIndicator();
        showSettingIndictor();
        checkRefresh();
        onResultAccountSetting();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a fragment becoming visible checks for pending refreshes; hiding does nothing
        // extra.
        if (!hidden) {
            checkRefresh();
        }
    }

    /**
     * 检测是否需要更新页面数据
     */
    private void checkRefresh() {
        if (null != getActivity()) {
            // Clearing happens before the read. With "MINE" true, the user preference false and
            // fromMineCenter true, the flag is cleared, needRefresh ends false and no request is
            // sent; only the user preference can still force a refresh in that case.
            if (fromMineCenter) {
                fromMineCenter = false;
                AccountPreference.clearRefreshValue(getActivity(), "MINE");
            }
            //切换页面时检测是否需要刷新
            boolean needRefresh = AccountPreference.getRefreshValue(getActivity(), "MINE");
            // Either source may request a refresh; the two are OR-ed together.
            needRefresh |= UserPreferences.loadBoolean(getActivity(), "PREFERENCE_REFRESH_TYPE_MINE", false);
            // After refreshing, both flags are reset so one request triggers exactly one reload.
            if (needRefresh) {
                mMineCenterController.requestPraisedUserInfo();
                notifyAccountInfoGet();
                AccountPreference.clearRefreshValue(getActivity(), "MINE");
                UserPreferences.saveBoolean(getActivity(), "PREFERENCE_REFRESH_TYPE_MINE", false);
            }
        }
    }

    /**
     * 菜单栏初始化
     */
    private void initEntryBar() {
        // Rows appear in call order. mineEntryBar1 gets homework, message, orders, collection, note
        // and course, and the setting row goes to mineEntryBar2.
        addMyHomeWorkBar();
        addMineMsgEntryBar();
        addMyOrdersEntryBar();
        addMineCollectionEntryBar();

        addMineNoteEntryBar();
        addMineCourseEntryBar();
        addSettingEntryBar();
    }

    /**
     * No extra handling beyond the base class.
     */
    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);

    }

    public void notifyAccountLogin(boolean loginSuccessedOrNot) {
    }

    /**
     * Redraws the header from AppManager's current account, including the cached praise info.
     */
    public void notifyAccountInfoGet() {
        displayInformation();
    }

    /**
     * The info request is only forwarded when AppManager has a non-empty user id and a listener
     * was supplied.
     */
    public void getUserInfo() {
        //获取用户信息
        if (!TextUtils.isEmpty(AppManager.getUserId(getActivity())))
            if (mAccountOperationListener != null) {
                mAccountOperationListener.onAccountNeedGetInfo();
            }
    }

    /**
     * Row taps go through AccountLogin.enterLogin first, and a tap is dropped whenever it returns
     * false.
     */
    @Override
    public void OnItemClick(int clicktype) {
        if (AccountLogin.enterLogin(mActivity))
            onEntryBarClick(clicktype);
    }

    @Override
    public void OnChanged(boolean isChecked, int paramsType) {

    }

    /**
     * 菜单栏点击事件
     */
    private void onEntryBarClick(int clickType) {
        // Most types log a MineDA event and delegate to mOnMineEntryListener, doing nothing
        // without it; setting, collection, homework and orders open their activities directly,
        // with setting also notifying the listener; unknown types are ignored.
        switch (clickType) {
            case MineEntryItem.MINE_ENTRY_ASK:
                if (mOnMineEntryListener != null)
                    mOnMineEntryListener.onMineAskClick();
                break;
            case MineEntryItem.MINE_ENTRY_NOTE:
                if (mOnMineEntryListener != null) {
                    MineDA.clickNote(mActivity);
                    mOnMineEntryListener.onMineNoteClick();
                }
                break;
            case MineEntryItem.MINE_ENTRY_MSG:
                if (mOnMineEntryListener != null) {
                    MineDA.clickMessage(mActivity);
                    mOnMineEntryListener.onMessageClick();
                }
                break;
            case MineEntryItem.MINE_ENTRY_DOWNLOAD:
                if (mOnMineEntryListener != null) {
                    MineDA.clickDownload(mActivity);
                    mOnMineEntryListener.onDownloadClick();
                }
                break;
            case MineEntryItem.MINE_ENTRY_TRACE:
                if (mOnMineEntryListener != null)
                    mOnMineEntryListener.onLearnTrackClick();
                break;
            case MineEntryItem.MINE_ENTRY_FEEDBACK:
                if (mOnMineEntryListener != null)
                    mOnMineEntryListener.onFeedbackClick();
                break;
            case MineEntryItem.MINE_ENTRY_COURSE:
                if (mOnMineEntryListener != null) {
                    MineDA.clickCourse(mActivity);
                    mOnMineEntryListener.onCourseClick();
                }
                break;
            case MineEntryItem.MINE_ENTRY_CACHE:
                if (mOnMineEntryListener != null)
                    mOnMineEntryListener.onClearCacheClick();
                break;
            case MineEntryItem.MINE_ENTRY_SETTING:
                MineDA.clickSetting(mActivity);
                ActivityHelper.enterSettingActivity(getActivity());
                if (mOnMineEntryListener != null)
                    mOnMineEntryListener.onSettingClick();
                break;
            case MineEntryItem.MINE_ENTRY_COLLECTION:
                MineDA.clickCollect(mActivity);
                ActivityHelper.enterCollectActivity(getActivity());
                break;
            case MineEntryItem.MINE_ENTRY_HOME_WORK:
                ActivityHelper.enterHomeWorkActivity(getActivity());
                break;
            case MineEntryItem.MINE_ENTRY_MY_ORDERS:
                ActivityHelper.enterMyOrderActivity(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Credit and level taps require login; the two header buttons mark fromMineCenter before
        // opening login or edit, while the avatar tap does not.
        switch (v.getId()) {
            //导航区域
            case R.id.mine_credit_layout:
                if (AccountLogin.enterLogin(mActivity)) {
                    MineDA.clickCredit(mActivity);
                    mMineCenterController.enterMyCreditActivity();
                }
                break;

            case R.id.mine_level_layout:
                if (AccountLogin.enterLogin(mActivity)) {
                    MineDA.clickLevel(mActivity);
                    mMineCenterController.enterMyHonorActivity();
                }
                break;

            case R.id.mine_above_account_setting:
                fromMineCenter = true;
                loginOrEdit();
                break;
            case R.id.mine_above_account_login:
                fromMineCenter = true;
                loginOrEdit();
                break;
            case R.id.mine_above_avatar:
                loginOrEdit();
                break;
            case R.id.mine_above_praise_layout_id:
                if (AccountLogin.enterLogin(mActivity))
                    if (mOnMineEntryListener != null) {
                        MineDA.clickPraiseMe(mActivity);
                        // The listener receives the praise count exactly as currently displayed,
                        // as text.
                        mOnMineEntryListener.onPraiseClick(minePraiseCount.getText().toString());
                    }
                break;
            default:
                break;
        }
    }

    /**
     * The login state is re-queried first so the choice uses the SDK's current answer rather than
     * a stale loginState.
     */
    private void loginOrEdit() {
        //账号状态，已经登录时跳转到个人信息界面，否则到登录页面
        getAccountLoginStatus();
        if ("has_login".equals(loginState)) {
            AccountSdkLoader.getInstance(getActivity().getApplicationContext()).doIntent(IntentType.INTENT_INFO, this.getActivity());
        } else {
            AccountSdkLoader.getInstance(getActivity().getApplicationContext()).doIntent(IntentType.INTENT_LOGIN, this.getActivity());
        }
    }

    /**
     * 设置or登录事件
     */
    private void avatarClick() {
        // Chooses by AppManager.isLogin rather than by the SDK login state, logging a different
        // MineDA event for each branch.
        if (AppManager.isLogin()) {
            MineDA.clickEditHead(mActivity);
            mMineCenterController.accountSetting();
        } else {
            MineDA.clickLoginHead(mActivity);
            mMineCenterController.accountLogin();
        }
    }

    /**
     * 显示登录信息
     */
    private void displayInformation() {
        // Returns while the fragment is not attached, since the steps below need the activity and
        // its resources.
        if (!isAdded()) {
            return;
        }
        // Detail mode is set before the branch; on the logged-out branch accountLoginFailed hides
        // the nickname again.
        showDetailOrLogin(VIEW_DETAIL);

        Account account = AppManager.getUserAccount();
        // The logged-in header needs both a non-empty account object and AppManager's login flag.
        if (!account.isNull() && AppManager.isLogin()) {
            accountLoginSuccess();

            // Cached praise info wins; without it only the credit is drawn, from mTotalScore.
            PraisedUserInfo praisedUserInfo = mMineCenterController.getPraisedUserInfo();

            if (praisedUserInfo != null) {
                initPraisedUserInfo(praisedUserInfo);
            } else {
                mineCredit.setText(String.valueOf(mTotalScore)); //mTotalScore是int 改成String显示
            }
            // 显示账号
            mineAccountName.setText(TextUtils.isEmpty(account.getUserAlias()) ? "快去设置昵称吧!" : account.getUserAlias());
            mineAccountID.setText("账号：" + AppManager.getMobilePhone());

            // The URL becomes empty when the portrait is null or the head type is anything but 0;
            // setAccount always stores head type 0.
            String url = account.getHeadPortrait();
            if (url == null) url = "";
            if (account.getHeadType() != 0) {
                url = "";
            }

            GalleryUtil.loadHeadPortraitToImageView(url, mineAccountAvatar, avatarImageOptions);
        } else {
            accountLoginFailed();
        }
    }


    /**
     * Any value other than the two modes leaves visibility unchanged.
     */
    private void showDetailOrLogin(int showWhat) {
        if (showWhat == VIEW_DETAIL) {
            showDetailView(true);
            showLoginView(false);
        } else if (showWhat == VIEW_LOGIN) {
            showDetailView(false);
            showLoginView(false);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the nickname keeps its space in the layout.
     */
    private void showDetailView(boolean show) {
        int visiInt = show ? View.VISIBLE : View.INVISIBLE;
        mineAccountName.setVisibility(visiInt);
    }


    private void showLoginView(boolean show) {
    }

    /**
     * Shows the logged-in header: name, ID, setting button and praise area visible, login button
     * and tips hidden.
     */
    private void accountLoginSuccess() {
        mineAccountLogin.setVisibility(View.INVISIBLE);
        mineAccountTips.setVisibility(View.INVISIBLE);

        mineAccountName.setVisibility(View.VISIBLE);
        mineAccountID.setVisibility(View.VISIBLE);
        mineAccountSetting.setVisibility(View.VISIBLE);

        minePraiseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 验证登录失败
     */
    private void accountLoginFailed() {
        // Mirror of accountLoginSuccess, which also resets the avatar to the logged-out
        // placeholder.
        mineAccountLogin.setVisibility(View.VISIBLE);
        mineAccountTips.setVisibility(View.VISIBLE);

        mineAccountID.setVisibility(View.INVISIBLE);
        mineAccountName.setVisibility(View.INVISIBLE);
        mineAccountSetting.setVisibility(View.INVISIBLE);

        minePraiseLayout.setVisibility(View.INVISIBLE);

        mineAccountAvatar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mine_head_no_login));
    }

    /**
     * 初始化UniversalImage加载参数
     */
    private void initImageLoader() {
        // Options used for every avatar load in displayInformation.
        avatarImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
    }

    /**
     * Builds an "ask" row with no icon; MINE_ENTRY_ASK clicks go to onMineAskClick.
     */
    private void addMineAskEntryBar() {
        Resources resources = this.getResources();
        MineEntryItem askItem = new MineEntryItem();
        askItem.title = resources.getString(R.string.mine_ask);
        askItem.type = MineEntryItem.MINE_ENTRY_ASK;
        askItem.isNeedSpliteLine = true;
        askItem.isNeedArrow = true;
        mineEntryBar1.addView(new MineEntryItemLayout(getActivity(), askItem, this));
    }

    /**
     * 添加我的订单
     */
    private void addMyOrdersEntryBar() {
        // Each add method fills a MineEntryItem and appends a MineEntryItemLayout that reports
        // clicks back to this fragment with the item's type.
        Resources resources = this.getResources();
        MineEntryItem orderItem = new MineEntryItem();
        orderItem.iconResID = R.drawable.mine_entry_icon_orders;
        orderItem.title = resources.getString(R.string.my_order_title);
        orderItem.type = MineEntryItem.MINE_ENTRY_MY_ORDERS;
        orderItem.isNeedSpliteLine = true;
        orderItem.isNeedArrow = true;
        mineEntryBar1.addView(new MineEntryItemLayout(getActivity(), orderItem, this));

    }


    private void addMineNoteEntryBar() {
        Resources resources = this.getResources();
        MineEntryItem noteItem = new MineEntryItem();
        noteItem.iconResID = R.drawable.mine_entry_icon_note;
        noteItem.title = resources.getString(R.string.mine_note);
        noteItem.type = MineEntryItem.MINE_ENTRY_NOTE;
        noteItem.isNeedSpliteLine = true;
        noteItem.isNeedArrow = true;
        mineEntryBar1.addView(new MineEntryItemLayout(getActivity(), noteItem, this));
    }

    private void addMyHomeWorkBar() {
        Resources resources = this.getResources();
        MineEntryItem homeWorkItem = new MineEntryItem();
        homeWorkItem.iconResID = R.drawable.mine_entry_icon_homework;
        homeWorkItem.title = resources.getString(R.string.mine_homework);
        homeWorkItem.type = MineEntryItem.MINE_ENTRY_HOME_WORK;
        homeWorkItem.isNeedSpliteLine = true;
        homeWorkItem.isNeedArrow = true;
        // The homework row is kept in a field, unlike plain rows, so it can be reached later.
        mHomeWorkLayout = new MineEntryItemLayout(getActivity(), homeWorkItem, this);
        mineEntryBar1.addView(mHomeWorkLayout);
    }

    private void addMineMsgEntryBar() {
        Resources resources = this.getResources();
        MineEntryItem msgItem = new MineEntryItem();
        msgItem.iconResID = R.drawable.mine_entry_icon_msg;
        msgItem.title = resources.getString(R.string.mine_message);
        msgItem.type = MineEntryItem.MINE_ENTRY_MSG;
        msgItem.isNeedSpliteLine = true;
        msgItem.isNeedArrow = true;
        // Kept so showMessageIndicator can toggle its unread dot.
        mMessageLayout = new MineEntryItemLayout(getActivity(), msgItem, this);
        mineEntryBar1.addView(mMessageLayout);

    }

    /**
     * Builds a download row whose clicks reach onDownloadClick.
     */
    private void addMineDownloadEntryBar() {
        Resources resources = this.getResources();
        MineEntryItem downloadItem = new MineEntryItem();
        downloadItem.iconResID = R.drawable.mine_entry_icon_download;
        downloadItem.title = resources.getString(R.string.mine_download);
        downloadItem.type = MineEntryItem.MINE_ENTRY_DOWNLOAD;
        downloadItem.isNeedSpliteLine = true;
        downloadItem.isNeedArrow = true;
        mineEntryBar1.addView(new MineEntryItemLayout(getActivity(), downloadItem, this));
    }

    /**
     * Builds a learning-trace row with no icon.
     */
    private void addMineTraceEntryBar() {
        Resources resources = this.getResources();
        MineEntryItem traceItem = new MineEntryItem();
        traceItem.title = resources.getString(R.string.mine_trace);
        traceItem.type = MineEntryItem.MINE_ENTRY_TRACE;
        traceItem.isNeedSpliteLine = true;
        traceItem.isNeedArrow = true;
        mineEntryBar1.addView(new MineEntryItemLayout(getActivity(), traceItem, this));
    }

    private void addMineCollectionEntryBar() {
        Resources resources = this.getResources();
        MineEntryItem collectionItem = new MineEntryItem();
        collectionItem.iconResID = R.drawable.mine_entry_icon_collection;
        collectionItem.title = resources.getString(R.string.mine_collection);
        collectionItem.type = MineEntryItem.MINE_ENTRY_COLLECTION;
        collectionItem.isNeedSpliteLine = true;
        collectionItem.isNeedArrow = true;
        mineEntryBar1.addView(new MineEntryItemLayout(getActivity(), collectionItem, this));
    }

    // 添加 结业课程
    private void addMineCourseEntryBar() {
        Resources resources = this.getResources();
        MineEntryItem courseItem = new MineEntryItem();
        courseItem.iconResID = R.drawable.mine_entry_icon_course;
        courseItem.title = resources.getString(R.string.mine_course);
        courseItem.type = MineEntryItem.MINE_ENTRY_COURSE;
        // Last row of the first bar, so no split line under it.
        courseItem.isNeedSpliteLine = false;
        courseItem.isNeedArrow = true;
        // Kept so getGraduationCourseNews can switch on its indicator.
        mGraduateLayout = new MineEntryItemLayout(getActivity(), courseItem, this);
        mineEntryBar1.addView(mGraduateLayout);
    }


    private void addSettingEntryBar() {

        Resources res = this.getResources();
        MineEntryItem settingItem = new MineEntryItem();
        settingItem.iconResID = R.drawable.mine_entry_icon_setting;
        settingItem.title = res.getString(R.string.setting);
        settingItem.type = MineEntryItem.MINE_ENTRY_SETTING;
        settingItem.isNeedSpliteLine = false;
        // The only row of the second bar, so no split line; kept for showSettingIndictor.
        settingItem.isNeedArrow = true;

        mSettingLayout = new MineEntryItemLayout(getActivity(), settingItem, this);
        mineEntryBar2.addView(mSettingLayout);
    }

    /**
     * 申请网络数据
     */
    public void requestNetData() {
        // Both requests are asynchronous; results come back through mMineCenterListener.
        mMineCenterController.requestPraisedUserInfo();
        mMineCenterController.requestGraduatCourseNews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Runs for every result before the switch, so AccountConfig matches the SDK's user info
       // whatever screen returned.
       setAccount();
        switch (requestCode) {
            // Setting and login results share one handler that re-requests the account.
            case AppConstant.ACTIVITY_REQUEST_CODE_ACCOUNT_SETTING:
            case AppConstant.ACTIVITY_REQUEST_CODE_ACCOUNT_LOGIN:
                onResultAccountSetting();
                break;
            case AppConstant.ACTIVITY_REQUEST_CODE_MY_CREDIT:
                onResultMyCredit(data);
                break;
            case AppConstant.ACTIVITY_REQUEST_CODE_FOR_SETTING:
                // Only the "exit_Login_succeed" extra triggers onExitLogin; a missing intent or
                // other value does nothing.
                if(data!=null){
                    String state=data.getStringExtra(SETTING);
                    if ("exit_Login_succeed".equals(state)){
                        if(mOnMineEntryListener!=null)mOnMineEntryListener.onExitLogin();
                    }
                }
                break;
            default:
                // Unmatched codes are treated like a credit result; with null data that simply
                // redraws the header.
                onResultMyCredit(data);
                break;
        }

        // Refreshes loginState after the result has been handled.
        getAccountLoginStatus();

    }

    /**
     * 请求账号信息，成功后刷新界面
     */
    private void onResultAccountSetting() {
        // A new AManager is made per call; only GET_ACCOUNT_SUCCESS re-inits account statistics
        // and redraws, and every other state code is ignored.
        AManager aManager=new AManager(getActivity(),new AccountResultListener() {
            @Override
            public void onResult(VideoAccountStateCode videoAccountStateCode) {
                if(videoAccountStateCode==VideoAccountStateCode.GET_ACCOUNT_SUCCESS){
                    AppManager.initAccountDA(mActivity);
                    notifyAccountInfoGet();
                }
            }
        });
        aManager.requestAccount();
    }

    /**
     * 信用变动
     */
    private void onResultMyCredit(Intent data) {
        if (data != null) {
            // -1 marks a missing extra. With 120 returned and cached praise info, the cached
            // totalScore becomes 120 and the redraw shows it through initPraisedUserInfo; without
            // cache mTotalScore becomes 120; a negative value changes nothing.
            int user_total_score = data.getIntExtra("intent_user_total_score", -1);

            if (user_total_score >= 0) {
                //请求服务器
                mMineCenterController.requestPraisedUserInfo();
                //当前账号下有返回数据
                if (mMineCenterController.getPraisedUserInfo() != null) {
                    mMineCenterController.getPraisedUserInfo().totalScore = user_total_score;
                } else {
                    mTotalScore = user_total_score;
                }
                displayInformation();
            }
        } else {
            displayInformation();
        }
    }

    //获取登录状态，更新界面信息
    public void updateUI() {
        // Re-reads the SDK login state, then asks AManager for the account, which redraws on
        // success.
        getAccountLoginStatus();
        onResultAccountSetting();
    }

    //设置当前登录用户的信息
    private void setAccount() {
        if(account==null)account = new Account();

        UserBean bean = getAccountInfo();
        // A missing bean or an empty telephone clears the configured account instead of storing a
        // partial one.
        if (bean==null||TextUtils.isEmpty(bean.getTelephone())) {
            AccountConfig.getInstance().setAccount(null);
        } else {
            // The numeric account id is stored as a string here and passed unchanged to setId
            // below.
            account.setAccountId(bean.getAccountId()+"");
            account.setUserAlias(bean.getUserAlias());
            account.setAreaId(bean.getAreaId());
            account.setCity(bean.getCity());
            account.setDistrict(bean.getDistrict());
            account.setGrade(bean.getGrade());
            account.setHeadPortrait(bean.getHeadPortrait());
            account.setMachineId(DeviceData.getDeviceMachineID(getActivity()));
            // Head type is always 0, so a stored portrait URL is never blanked by
            // displayInformation's head-type check.
            account.setHeadType(0);
            account.setPersonalSign(bean.getPersonalSign());
            account.setProvince(bean.getProvince());
            account.setSchool(bean.getSchool());
            account.setSex(bean.getSex());
            account.setId(bean.getAccountId());
            account.setMobilePhone(bean.getTelephone());
            account.setUserName(bean.getUserName());
            AccountConfig.getInstance().setAccount(account);
        }
    }

    public UserBean getAccountInfo() {
        // The SDK returns user info as a JSON string that Gson maps onto UserBean; Gson yields
        // null for a null string, which setAccount treats as logged out. Both the raw string and
        // the parsed bean are logged under the "AccountInfo" tag.
        String accountInfo = (String) AccountSdkLoader.getInstance(getActivity().getApplicationContext()).doQuery(QueryType.QUERY_GET_USERINFO, null);
        Log.i("AccountInfo", "accountInfo=" + accountInfo);

        Gson gson = new Gson();
        UserBean userInfo = gson.fromJson(accountInfo, UserBean.class);

        Log.i("AccountInfo", "userInfo=" + userInfo);
       return userInfo;
    }

}
