/*
 * Shows the user's total score above a list of credit tasks grouped into sections by type. On
 * create it builds the adapter and a MyCreditController; displayInformation then updates the
 * login-dependent header and, when online, asks the controller for sign-in data and the credit
 * list, whose callbacks set the total and regroup the list into sections. Claiming a row marks it
 * received, plays a fly animation and a sound, counts the shown total up, and sends the claim to
 * the controller, with isGeting blocking further claims until the count-up ends. Back returns the
 * current total to the caller as a result extra.
 */
package com.gardebex.share.android.credit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.account.AccountPreference;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.CreditPojo;
import com.gardebex.share.android.bean.app.SignPojo;
import com.gardebex.share.android.dacollect.CreditDA;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.ParabolaAnimHelper;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.RiseNumberTextView;
import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.extras.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.extras.PullToRefreshPinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCreditActivity extends BaseActivity implements View.OnClickListener{

    private Button mBackBtn;
    private TextView mAccountLogin;
    private TextView mAccountTips;
    private TextView mCreditTips;
    private TextView mCreditMall;
    private RiseNumberTextView mCreditNum;
    private PinnedHeaderListView mPinnedHeaderListView;
    private PullToRefreshPinnedHeaderListView mPullToRefreshPinnedHeaderListView;
    private LoadingAnim mLoadingAnim;
    private Button noNetBtn;
    private RelativeLayout noNetTips;
    private ImageView myCreditImageView;

    /**
     * Same object the adapter holds; getCreditListBack rebuilds it in place and addCredit edits it
     * directly, so indexes here and in the adapter always agree.
     */
    private List<CreditListInfo> mCreditList = new ArrayList<CreditListInfo>();
    /**
     * Maps a credit type to its section index in mCreditList while grouping.
     */
    private SparseIntArray mRecordArray = new SparseIntArray();

    /**
     * Total handed back to the caller; -1 means the launching intent carried no total.
     */
    private int mTotalScore;
    private CreditAdapter mCreditAdapter;
    private MyCreditController mCreditController;
    private ParabolaAnimHelper parabolaAnimHelper;

    private SoundPool mSoundPoolp;
    private int playNum;
    private Context context;

    /**
     * Value the count-up view currently shows and starts its next animation from; set from
     * mTotalScore, from sign data, and when a count-up ends.
     */
    private int mCreditCount = 0;
    private int statusBarHeight;

    private void accountLoginSuccess(){
        mAccountLogin.setVisibility(View.INVISIBLE);
        mAccountTips.setVisibility(View.INVISIBLE);
        mCreditTips.setVisibility(View.VISIBLE);
        mCreditNum.setVisibility(View.VISIBLE);
        L.e("========", "登陆成功");
    }

    private void accountLoginFailed(){
        mAccountLogin.setVisibility(View.VISIBLE);
        mAccountTips.setVisibility(View.VISIBLE);
        mCreditTips.setVisibility(View.INVISIBLE);
        mCreditNum.setVisibility(View.INVISIBLE);
        L.e("========", "登陆失败");
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this, -16726113, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the adapter must exist before initView attaches it to the list, the
        // controller before initView calls displayInformation, and initParabolaAnim runs last
        // because it configures the helper created in initView.
        setContentView(R.layout.activity_my_credit_list);
        context = this;
        initData();
        initAdapter();
        initController();
        initView();
        initParabolaAnim();
    }

    //刷新用户信息
    @Override
    protected void onResume() {
        super.onResume();
        // The account is refetched each time the screen returns, and a successful fetch redraws
        // through displayInformation.
        onResultAccountSetting();
        checkRefresh();
    }

    private void checkRefresh() {
        // initData clears this flag on create, so only a flag set afterwards makes a resume reload
        // the data.
        boolean isRefresh = AccountPreference.getRefreshValue(this, "CREDIT");
        if(isRefresh){
            displayInformation();
        }
    }

    private void initData(){
        AccountPreference.clearRefreshValue(this, "CREDIT");
        // -1 marks a missing extra; initView then shows mCreditCount instead.
        mTotalScore = getIntent().getIntExtra("intent_user_total_score", -1);
    }

    private void initAdapter(){
        mCreditAdapter = new CreditAdapter(this, new CreditAdapter.CreditItemClickListener() {
            @Override
            public void onItemClick(View startView, View view, int section, int position) {
                addCredit(startView,view,section,position);
            }
        });
    }
    private void initController(){
        mCreditController = new MyCreditController(context, new MyCreditListener() {
            @Override
            public void onGetCreditLists(List<CreditPojo> creditLists, int status) {
                getCreditListBack(creditLists, status);
            }

            @Override
            public void onGetCredit(int status) {
                getCreditBack(status);
            }

            @Override
            public void onGetSignData(SignPojo signPojo, int status) {
                getSignInDataBack(signPojo, status);
            }
        });
    }

    private void initView() {

        mSoundPoolp = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 1);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        // The returned sound id is what addCredit plays on each claim.
        playNum = mSoundPoolp.load(this, R.raw.credit, 1);//把资源中的credit文件加载到soundPool
        parabolaAnimHelper = new ParabolaAnimHelper();

        mBackBtn = (Button) findViewById(R.id.my_credit_back_btn);
        myCreditImageView = (ImageView) findViewById(R.id.my_credit_imageView);
        mAccountLogin = (TextView) findViewById(R.id.my_credit_account_login_btn);
        mAccountTips = (TextView) findViewById(R.id.my_credit_account_login_tips);
        mCreditTips = (TextView) findViewById(R.id.my_credit_tips);
        mCreditMall = (TextView) findViewById(R.id.my_credit_enter_credit_mall_btn);
        mCreditNum = (RiseNumberTextView) findViewById(R.id.my_credit_count_text);
        noNetBtn = (Button) findViewById(R.id.click_refresh_id);
        noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        noNetTips = (RelativeLayout) findViewById(R.id.no_net_tips);
        mLoadingAnim = (LoadingAnim) findViewById(R.id.my_credit_loading_view);

        if(mTotalScore != -1){
            // The pattern groups digits in threes, e.g. 1234567 is shown as 1,234,567.
            mCreditNum.setText(new DecimalFormat("###,###,###,###,###").format(mTotalScore));
        }else{
            mCreditNum.setText(new DecimalFormat("###,###,###,###,###").format(mCreditCount));
        }
        mBackBtn.setOnClickListener(this);
        mAccountLogin.setOnClickListener(this);
        mCreditMall.setOnClickListener(this);
        noNetBtn.setOnClickListener(this);

        initListView();
        displayInformation();
    }

    private void initParabolaAnim(){
        parabolaAnimHelper.setDuration(600);
        statusBarHeight = StatusBarUtil.getRealStatusHeight(this);
        parabolaAnimHelper.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                myCreditImageView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void displayInformation() {
        Account account = AppManager.getUserAccount();
        if (!account.isNull() && AppManager.isLogin()) {
            accountLoginSuccess();
            if(mTotalScore != -1){
                // Plain digits here, unlike the grouped format used in initView and initSignInfo.
                mCreditNum.setText(String.valueOf(mTotalScore));
                // Keeps the count-up start value in step with the known total.
                mCreditCount = mTotalScore;
            }
        } else {
            accountLoginFailed();
        }
        // The request is made whether or not the user is logged in.
        requestNetData();
    }

    /**
     * true shows only the loading view; false hides it and shows either the list or the no-network
     * tips, judged by connectivity at that moment.
     */
    private void setViewIsLoading(boolean flag){
        if(flag){
            mLoadingAnim.setVisibility(View.VISIBLE);
            mPullToRefreshPinnedHeaderListView.setVisibility(View.INVISIBLE);
            noNetTips.setVisibility(View.GONE);
        }else{
            if(isNetWorkConnect()){
                noNetTips.setVisibility(View.GONE);
                mLoadingAnim.setVisibility(View.INVISIBLE);
                mPullToRefreshPinnedHeaderListView.setVisibility(View.VISIBLE);
            }else{
                noNetTips.setVisibility(View.VISIBLE);
                mLoadingAnim.setVisibility(View.INVISIBLE);
                mPullToRefreshPinnedHeaderListView.setVisibility(View.INVISIBLE);
            }

        }

    }

    private void initListView() {
        String pullToRefresh = getResources().getString(R.string.release_me_please);
        String pullUpToMore = getResources().getString(R.string.pull_up_to_get_more);
        String releaseToGet = getResources().getString(R.string.release_to_get_more);

        mPullToRefreshPinnedHeaderListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.my_credit_list_view);
        // The (true, false) proxy labels the pull-down end and the (false, true) proxy the pull-up
        // end.
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(true, false).setPullLabel(pullToRefresh);
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(true, false).setReleaseLabel(pullToRefresh);
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setPullLabel(pullUpToMore);
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setReleaseLabel(releaseToGet);

        mPinnedHeaderListView = mPullToRefreshPinnedHeaderListView.getRefreshableView();
        mPinnedHeaderListView.setAdapter(mCreditAdapter);
        mPinnedHeaderListView.requestFocus();
        mPullToRefreshPinnedHeaderListView.setHideFooterEver(true);
        mPullToRefreshPinnedHeaderListView.setHideHeaderEver(true);
    }

    private void requestNetData() {
        // Offline shows the tips without entering the loading state; online, both requests go out
        // together and their callbacks return independently.
        if (!isNetWorkConnect()) {
            noNetTips.setVisibility(View.VISIBLE);
            mPullToRefreshPinnedHeaderListView.setVisibility(View.INVISIBLE);
        }else {
            setViewIsLoading(true);
            mCreditController.requestSignData();
            mCreditController.requestCreditLists();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_credit_back_btn:
                returnBack();
                break;
            case R.id.my_credit_enter_credit_mall_btn:
                enterCreditMall();
                break;
            case R.id.my_credit_account_login_btn:
                accountLogin();
                break;
            case R.id.click_refresh_id:
                reloadData();
                break;
        }
    }

    private void reloadData(){
        if (!isNetWorkConnect()) {
            // The retry button opens Wi-Fi settings while offline instead of requesting.
            NetWorkUtils.startWifiSetting(this);
        }else{
            requestNetData();
        }
    }

    private void accountLogin() {
        ActivityHelper.enterLoginActivity(context);
    }

    private void enterCreditMall() {
        com.gardebex.videoteam.utils.T.getInstance(this).s("积分商城暂未开放");
        CreditDA.clickCreditMall(context);
    }

    private void returnBack() {
        Intent intent = new Intent();
        // Carries the total, raised by any claims, back to the caller.
        intent.putExtra("intent_user_total_score", mTotalScore);
        setResult(RESULT_OK, intent);
        finish();
    }

    //修改积分信息类
    private void getCreditListBack(List<CreditPojo> creditLists, int status) {
        // Runs for every status, so the loading view is always dismissed; on failure the previous
        // sections stay as they were.
        setViewIsLoading(false);
        if (status == MyCreditController.GET_NET_DATA_SUCCESS) {
            // Groups rows in first-seen type order: for item types 3, 1, 3 the map becomes {3:0,
            // 1:1} and the sections hold two and one rows. Rows are new CreditPojo objects built
            // from each received item.
            mRecordArray = new SparseIntArray();
            mCreditList.clear();
            int index = -1;//索引号
            for (CreditPojo item : creditLists) {
                if (mRecordArray.indexOfKey(item.getType()) < 0) {
                    mRecordArray.put(item.getType(), ++index);
                    CreditListInfo creditCatalogue = new CreditListInfo();
                    creditCatalogue.setType(item.getType());
                    creditCatalogue.setTypeName(item.getTypeName());
                    mCreditList.add(creditCatalogue);
                }
                CreditPojo creditItem = new CreditPojo(item);
                mCreditList.get(mRecordArray.get(item.getType())).getmCreditLists().add(creditItem);
            }
            // The same list object is passed every time, so the adapter keeps seeing later edits
            // made by addCredit.
            mCreditAdapter.setList(mCreditList);
        }
    }

    private void getCreditBack(int status) {
    }

    private void getSignInDataBack(final SignPojo signPojo, int status) {
        if (status == MyCreditController.GET_NET_DATA_SUCCESS) {
            initSignInfo(signPojo);
        }
    }

    //设置积分数量
    private void initSignInfo(SignPojo signPojo) {
        // Applied only when logged in; the server total becomes both the count-up start value and
        // the total returned to the caller.
        if (AppManager.isLogin()) {
            mCreditCount = signPojo.getTotalScore();
            mTotalScore = mCreditCount;
            mCreditNum.setText(new DecimalFormat("###,###,###,###,###").format(mTotalScore));
        }
    }

    private boolean isGeting;

    private void addCredit(View starView,View view,int section, int position){
        // Offline taps only show a toast, and taps made while a count-up is running are dropped.
        if(!isNetWorkConnect()){
            com.gardebex.videoteam.utils.T.getInstance(context).s("请先连接网络！");
            return;
        }
        if (isGeting){
            return;
        }
        isGeting = true;
        final CreditPojo creditPojo = mCreditList.get(section).getmCreditLists().get(position);
        // Marking the row received makes it redraw as score text; in the section with the type
        // name checked below the row is removed instead, and an emptied section is dropped, which
        // shifts every later section's index down by one.
        creditPojo.setIsReceived(0);
        if("签到奖励".equals(mCreditList.get(section).getTypeName())){
            mCreditList.get(section).getmCreditLists().remove(position);//刪除即可，不需要再次重新加載
            if(mCreditList.get(section).getmCreditLists().isEmpty()){
                mCreditList.remove(section);
            }
        }
        mCreditAdapter.notifyDataSetChanged();
        // The image flies from the row's score view and is hidden again by the end listener set in
        // initParabolaAnim.
        parabolaAnimHelper.playParabolaAnimCredit(myCreditImageView, starView, statusBarHeight);
        mSoundPoolp.play(playNum, 1, 1, 0, 0, 1);//开始播放声音
        // The tapped button is hidden at once rather than waiting for the adapter redraw.
        view.setEnabled(false);
        view.setVisibility(View.INVISIBLE);
        // The shown count rises from mCreditCount while mTotalScore rises at once, e.g. total 100
        // and score 5: mTotalScore is 105 now and mCreditCount reaches 105 when the count-up ends;
        // the claim is then sent with the row's integration id and score.
        upCreditNumber(creditPojo.getScore());
        mTotalScore += creditPojo.getScore();
        mCreditController.requestCredit(creditPojo.getIntegrationId(), creditPojo.getScore());
        CreditDA.clickGetCredit(context);
    }

    private void upCreditNumber(final int addScore) {
        // The end listener, set right after start, adds the score to mCreditCount and clears
        // isGeting, which reopens claiming.
        mCreditNum.withNumber(mCreditCount, mCreditCount + addScore);
        mCreditNum.setDuration(1000);
        mCreditNum.start();
        mCreditNum.setOnEnd(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                mCreditCount += addScore;
                isGeting = false;
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null after release so a second pass does not release it again.
        if (mSoundPoolp != null) {
            mSoundPoolp.release();
            mSoundPoolp = null;
        }
    }

    @Override
    public void onBackPressed() {
        returnBack();
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // On reconnect the sign data is always refreshed, but the list only when no sections are
        // held, so local claim edits stay on screen.
        if(isNetWorkConnect()&& mCreditController != null){
            mCreditController.requestSignData();
            if(mCreditList == null||mCreditList.isEmpty()) {
                mCreditController.requestCreditLists();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Returning from the login screen refetches the account.
            case AppConstant.ACTIVITY_REQUEST_CODE_ACCOUNT_LOGIN:
                onResultAccountSetting();
                break;
        }
    }

    private void onResultAccountSetting(){
        // A successful fetch reinitialises account tracking and redraws the header and data; any
        // other state leaves the screen unchanged.
        AManager aManager = new AManager(context, new AccountResultListener() {
            @Override
            public void onResult(VideoAccountStateCode state) {
                if (state == VideoAccountStateCode.GET_ACCOUNT_SUCCESS) {
                    AppManager.initAccountDA(MyCreditActivity.this);
                    displayInformation();
                }
            }
        });
        aManager.requestAccount();
    }

}
