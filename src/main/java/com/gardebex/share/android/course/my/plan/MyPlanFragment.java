/*
 * Runs the "my courses" screen: a pull-to-refresh list of the user's course plans, with a banner,
 * ranking info, a sign-in action and a QR scan button. MyPlanController fetches data and opens
 * other screens, and reports back through MyPlanControllerListener, whose callbacks push results
 * into MyPlanAdapter. Taps on the list come back through MyPlanAdapterListener and are forwarded
 * to the controller. A custom pull gesture from TestRefreshView stretches a banner snapshot and
 * slides a spinner down; on release the spinner rebounds and spins while a refresh runs, and
 * refreshComplete stops it only after at least one full turn. Non-load-more list refreshes are
 * skipped within five seconds of the last list result.
 */
package com.gardebex.share.android.course.my.plan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;
import com.gardebex.share.android.account.AccountPreference;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.PortalPagePojo;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.course.OnAppBarLayoutVisibilityChangedListener;
import com.gardebex.share.android.util.AccountLogin;
import com.gardebex.share.android.util.ParabolaAnimHelper;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.util.guide.GuidePopupListener;
import com.gardebex.share.android.util.guide.GuidePopupWindow;
import com.gardebex.share.android.view.TestRefreshView;
import com.gardebex.share.android.view.swipe.util.Attributes;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 我的课程界面
 *
 */
@SuppressLint("ValidFragment")
public class MyPlanFragment extends BaseFragment implements OnAppBarLayoutVisibilityChangedListener {
    /**
     * Pixels the list scrolls after a successful load-more, used in getMyPlanData.
     */
    private static final int SCROLL_DISTANCE = 130;//滚动距离
    private static final int SMOOTH_TIME = 2000;//滚动时间

    /**
     * Host callbacks: a visibility query, switching to all courses, and seek requests. Stays null
     * when the no-arg constructor is used.
     */
    private MyPlanFragmentListener myPlanFragmentListener;

    /**
     * 系统状态栏实际高度
     */
    private int statusBarHeight;
    /**
     * 抛物线动画 辅助类
     */
    private ParabolaAnimHelper parabolaAnimHelper;

    /**
     * 抛物线动画配置类
     */
    private ParabolaAnimHelper.ModeInfo modeInfo;

    /**
     * 我的课程数据适配器
     */
    private MyPlanAdapter myPlanAdapter;

    /**
     * RecyclerView
     */
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * Spinner icon. During a pull it is positioned by its top margin, and while refreshing it is
     * rotated by rotateCallback. Its height is cached in refreshViewHeight on the first downward
     * pull.
     */
    private ImageView refreshView;         // 自定义刷新控件

    /**
     * Root layout inflated in initView. It is the view onCreateView returns and the anchor for the
     * guide popup, and showDelTip requires it to be non-null.
     */
    private RelativeLayout relativeLayout;
    /**
     * Image flown along a parabola by parabolaAnimHelper on sign-in; the helper's end listener
     * makes it INVISIBLE again.
     */
    private ImageView animPraiseImg;// 签到加动画图标
    private MyPlanAdapterListener myPlanAdapterListener;
    /**
     * 最多展示两个包时的下拉刷新不允许上拉刷新
     */
    private boolean isCanPullUpToRefresh = false;
    /**
     * 是否创建了
     */
    private boolean isCreate = false;

    /**
     * 更新时间（毫秒）
     */
    private static final long UPDATE_TIME = 5 * 1000;
    /**
     * Time of the last non-load-more list result, or of construction. isValidTime measures the
     * throttle window from this value.
     */
    private long updateTime;
    /**
     * 一屏最多显示 2个包 。
     */
    private static final int CUR_SCREEN_MAX_ITEM_COUNT = 2;
    /**
     * 是否需要显示删除课程提示框
     */
    private boolean isNeedShowDelTip = false;
    /**
     * Guide popup currently shown. It is cleared on confirm, by hideMyCourseGuideWindow and by
     * onBackPressed, so a non-null value means the popup is open.
     */
    private GuidePopupWindow guidePopupWindow;
    /**
     * Account id captured when the view is created. onResultAccountSetting compares the fetched id
     * against it to detect an account switch.
     */
    private String accountId;
    private MyPlanControllerListener myPlanControllerListener;
    private MyPlanController myPlanController;
    /**
     * Main-thread handler. what 1 shows the delete guide and what 2 requests rank data. Each
     * sender removes any pending message with the same what first, so repeated triggers collapse
     * into one.
     */
    private Handler handler;

    /**
     * Message id for each spinner rotation step. REFRESH_TIME is the delay in ms before the list's
     * own refresh state is ended. MINI_REFRESH_OFFSET is the minimum spinner margin, and the
     * minimum half pull distance, that counts as a refresh.
     */
    private static final int MSG_START_ROTATE = 1001;
    private static final int REFRESH_TIME = 100;
    private static final int MINI_REFRESH_OFFSET = 100;

    /**
     * 无参构造函数
     */
    public MyPlanFragment() {
        // onCreateView returns a blank View when hasNeedFinish() is true, so an instance made this
        // way skips all setup and has no listener.
        isNeedFinish = true;
    }

    public MyPlanFragment(MyPlanFragmentListener myPlanFragmentListener) {
        this.myPlanFragmentListener = myPlanFragmentListener;
        // Seeds the throttle, so a non-load-more refresh request within five seconds of
        // construction is skipped.
        this.updateTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        // With no container, or when the fragment must finish, a blank View is returned and no
        // field below is set. Later callbacks that reach these fields depend on their null checks.
        if (container == null || hasNeedFinish()) {
            v = new View(getActivity());
        } else {
            // Clears the MY_CLASS refresh value that accountRefreshData reads, so the first
            // onResume does not repeat the load that initData starts.
            AccountPreference.clearRefreshValue(getActivity(), "MY_CLASS");
            // Order matters. initView builds the list and the adapter that the controller's
            // callbacks write into, and the controller must exist before initData calls it.
            initView(container);
            initParabolaAnim();
            initHandler();
            rotateHandler = new Handler(rotateCallback);
            initMyPlanController();
            initData();
            // isCreate gates the reload in backFragment, so visibility changes before the view
            // exists do nothing there.
            isCreate = true;
            accountId = AppManager.getAccountId(mActivity);
            v = relativeLayout;
        }
        return v;
    }

    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 is posted by onShowGuide with a 100 ms delay.
                if (1 == msg.what) {//显示上左滑操作提示框
                    if (handler != null) {
                        handler.removeMessages(1);
                    }
                    showGuide();
                } else if (2 == msg.what) {
                    if (handler != null) {
                        handler.removeMessages(2);
                    }
                    if (myPlanController != null) {
                        myPlanController.requestMyRankData(true);
                    }
                }
            }
        };
    }

    private void initMyPlanController() {
        // Controller results are routed to methods that update the adapter. The code argument is
        // used only by getMyPlanData.
        myPlanControllerListener = new MyPlanControllerListener() {
            @Override
            public void onGetMyPlanData(List<UserPlanPojo> userPlanList, int code, boolean isCanPullUp, boolean isLoadMoreData) {
                MyPlanFragment.this.getMyPlanData(userPlanList, code, isCanPullUp, isLoadMoreData);
            }

            @Override
            public void onDelMyPlan(int position) {
                MyPlanFragment.this.delMyPlanProcess(position);
            }

            @Override
            public void onShowGuide() {
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.removeMessages(1);
                    // Removing any pending message first and delaying by 100 ms means several
                    // onShowGuide calls in quick succession show the popup once.
                    handler.sendMessageDelayed(msg, 100);
                }
            }

            @Override
            public void onGetMyRankData(RankingPojo ranking, int code) {
                MyPlanFragment.this.setMyRankData(ranking);
            }

            @Override
            public void onGetBannerData(PortalPagePojo portalPage, int code) {
                MyPlanFragment.this.getBannerData(portalPage, code);
            }
            @Override
            public void onSetCourseGraduation(int position) {
                MyPlanFragment.this.setCourseGraduation(position);
            }
        };
        // The controller is built with the activity and the listener above. initData and every
        // click relay depend on it.
        myPlanController = new MyPlanController(getActivity(), myPlanControllerListener);

    }

    /**
     * Hands the banner result to the adapter whatever the code.
     */
    private void getBannerData(PortalPagePojo portalPagePojo, int code) {
        myPlanAdapter.setBannerData(portalPagePojo);
    }

    private void setMyRankData(RankingPojo ranking) {
        myPlanAdapter.setMyRankInfo(ranking);
    }

    /**
     * Drops a graduated course from the list using the same steps as delMyPlanProcess, then
     * records in preferences that the graduation state changed.
     */
    private void setCourseGraduation(int position) {
        myPlanAdapter.removeItem(position);

        // With two or fewer plans left, the status bar goes back to white icons with color 0.
        if (myPlanAdapter.getMyPlanCount() <= 2) {
            StatusBarUtil.setStatusBarIconWhite(getActivity(), 0, true);
        }

        // If more pages could be loaded but no plan is left locally, the list is reloaded, still
        // subject to the five-second throttle. Otherwise the adapter updates the data on screen,
        // given CUR_SCREEN_MAX_ITEM_COUNT.
        if (isCanPullUpToRefresh && !myPlanController.isExistMyPlan()) {
            refreshData();
        } else {
            myPlanAdapter.updateCurScreenData(CUR_SCREEN_MAX_ITEM_COUNT);
        }

        UserPreferences.saveBoolean(getActivity(), "PREFERENCE_GRADUATION_IS_CHANGE", true);
    }

    /**
     * 显示操作提示框
     */
    private void showGuide() {
        // The pending flag is set before the attempt, so if showDelTip cannot show the popup now,
        // backFragment retries when the fragment becomes visible.
        isNeedShowDelTip = true;
        showDelTip();
    }

    private void showDelTip() {
        // Requires a pending request, a created view and a live activity. It then shows the popup
        // only when plans exist and the host reports this fragment as visible. The preference
        // defaults to true, so the tip appears until the user confirms it.
        if (isNeedShowDelTip && relativeLayout != null && !getActivity().isFinishing()) {
            if (myPlanController.isExistMyPlan()) {
                if (myPlanFragmentListener != null && myPlanFragmentListener.isMyPlanFragmentVisible()) {
                    boolean isShowTip = UserPreferences.loadBoolean(getActivity(), "PREFERENCE_IS_FIRST_SHOW_COURSE", true);
                    if (isShowTip) {
                        guidePopupWindow = new GuidePopupWindow(getActivity());
                        // The drawable is decoded only to read its pixel size and is recycled at
                        // once. The popup receives that size and the resource id.
                        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.scroll_left_delete_tip);
                        int width = b.getWidth();
                        int height = b.getHeight();
                        b.recycle();
                        // The first pair of dimensions is the popup margin; the second pair
                        // positions the tip's button.
                        int left = (int) getResources().getDimension(R.dimen.dimen_110px);
                        int top = (int) getResources().getDimension(R.dimen.dimen_550px);
                        guidePopupWindow.setMargin(left, top);
                        guidePopupWindow.setTip(width, height, R.drawable.scroll_left_delete_tip);
                        left = (int) getResources().getDimension(R.dimen.dimen_253px);
                        top = (int) getResources().getDimension(R.dimen.dimen_272px);
                        guidePopupWindow.setTipBtnPosition(left, top);

                        guidePopupWindow.setGuidePopupListener(new GuidePopupListener() {
                            @Override
                            public void onClickSure() {
                                // Saving false here stops the tip from being shown again.
                                UserPreferences.saveBoolean(getActivity(), "PREFERENCE_IS_FIRST_SHOW_COURSE", false);
                                guidePopupWindow = null;
                            }
                        });
                        guidePopupWindow.show(relativeLayout);
                        // The flag is cleared once the popup is shown, or when it was already
                        // seen. It stays set when the fragment is not visible, so a later call
                        // retries.
                        isNeedShowDelTip = false;

                    } else {
                        isNeedShowDelTip = false;
                    }
                } else {
                    L.d("isMyPlanFragmentVisible=" + myPlanFragmentListener.isMyPlanFragmentVisible());
                }
            }
        } else {
            L.d("isNeedShowDelTip=" + isNeedShowDelTip);
        }
    }

    /**
     * Closes the popup from outside without saving the preference, so the tip can be shown again
     * on a later trigger.
     */
    public void hideMyCourseGuideWindow() {
        if (guidePopupWindow != null) {
            guidePopupWindow.dismiss();
            guidePopupWindow = null;
        }
    }

    /**
     * Runs after the controller reports a deletion. It removes the row and then follows the same
     * status bar and reload rules as setCourseGraduation.
     */
    private void delMyPlanProcess(int position) {
        myPlanAdapter.removeItem(position);

        if (myPlanAdapter.getMyPlanCount() <= 2) {
            StatusBarUtil.setStatusBarIconWhite(getActivity(), 0, true);
        }

        if (isCanPullUpToRefresh && !myPlanController.isExistMyPlan()) {
            refreshData();
        } else {
            myPlanAdapter.updateCurScreenData(CUR_SCREEN_MAX_ITEM_COUNT);
        }
    }

    /**
     * For a non-load-more result the throttle timer restarts, whatever the code. Then the footer
     * labels are set, the list and the network state go to the adapter, and refreshComplete closes
     * the spinner and the pull header.
     */
    private void getMyPlanData(List<UserPlanPojo> userPlanList, int code, boolean isCanPullUp, boolean isLoadMoreData) {
        if (!isLoadMoreData) {
            updateTime = System.currentTimeMillis();
        }
        setPullUpToRefreshViewLabel(isCanPullUp);
        myPlanAdapter.setCoursePlanList(userPlanList, isNetWorkConnect());
        // Only a successful load-more scrolls 130 px, which brings the appended items into view.
        if (MyPlanController.GET_NET_DATA_SUCCESS == code && isLoadMoreData) {
            pullToRefreshRecyclerView.getRefreshableView().smoothScrollBy(0, SCROLL_DISTANCE);
        }
        refreshComplete();
    }

    /**
     * 上拉刷新 用于 最多只显示两个包时的下拉刷新不允许上拉刷新
     *
     * @param isCanPullUp
     */
    private void setPullUpToRefreshViewLabel(boolean isCanPullUp) {
        // This stored flag is read by loadMoreData, delMyPlanProcess and setCourseGraduation.
        isCanPullUpToRefresh = isCanPullUp;
        if (isCanPullUpToRefresh) {
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));
        } else {
            // When no more pages exist, both footer labels show the no-more text. Pull-up stays
            // enabled, but loadMoreData then only ends the refresh.
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
        }
    }

    /**
     * Forwards to the controller and the adapter, each null-checked because both exist only after
     * onCreateView.
     */
    @Override
    public void onNetWorkConnectChanged(boolean isConnect, boolean isMobile) {
        super.onNetWorkConnectChanged(isConnect, isMobile);
        if (myPlanController != null) {
            myPlanController.onNetWorkConnectChanged(isConnect, isMobile);
        }
        if (myPlanAdapter != null) {
            myPlanAdapter.onNetWorkConnectChanged(isConnect, isMobile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from a started activity, items are resumed. If plans are cached and the cache was
        // not just cleared, the controller refreshes from its cache; otherwise the list is
        // requested, subject to the throttle.
        if (myPlanAdapter != null) {
            myPlanAdapter.resumeAllItems();
        }
        boolean isJustClearCache = UserPreferences.loadBoolean(getActivity(), "PREFERENCE_JUST_CLEAR_CACHE", false);
        if (myPlanController.isExistMyPlan() && !isJustClearCache) {
            myPlanController.refreshCacheData();
        } else {
            requestMyPlan(false);
        }
    }

    /**
     * True within 5000 ms of updateTime. Example: updateTime 10000 and now 13000 gives 3000, which
     * is valid, so the refresh is skipped; now 16000 gives 6000, so it fetches. Because of abs, a
     * clock set back by more than five seconds also allows a fetch.
     */
    private boolean isValidTime() {
        return Math.abs(System.currentTimeMillis() - updateTime) < UPDATE_TIME;
    }


    /**
     * @param isLoadMoreData 是否加载更多数据
     */
    private void requestMyPlan(boolean isLoadMoreData) {
        // A throttled fresh load still calls refreshComplete, so the spinner and the pull header
        // close. Load-more is never throttled. A real request asks for the list, the banner
        // (false) and the rank (true).
        if (!isLoadMoreData && isValidTime()) {
            L.d("刷新时间" + (System.currentTimeMillis() - updateTime) + "ms" + " " + "小于" + UPDATE_TIME + "ms");
            refreshComplete();
        } else {
            if (myPlanController != null) {
                myPlanController.requestMyPlan(isLoadMoreData);
                myPlanController.requestBannerData(false);
                myPlanController.requestMyRankData(true);
            }
        }
    }

    /**
     * Set when a refresh finishes before the spinner has turned 360 degrees. rotateCallback then
     * completes it at 360. refreshViewHeight stays -1 until the first pull measures it.
     */
    boolean cancelWhenRotate360 = false;
    private int refreshViewHeight = -1;
    private float rotate = 0f;
    /**
     * Every 20 ms the spinner is set to the current angle and the angle grows by 10, so one turn
     * takes 36 steps, about 720 ms. The angle is not wrapped, so the checks use >= 360.
     */
    private final Handler.Callback rotateCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_START_ROTATE:

                    // Deferred completion: at 360 or more with a completion pending,
                    // setRefreshComplete now passes its rotate < 360 test and stops the loop. No
                    // next step is posted.
                    if (rotate >= 360f && cancelWhenRotate360) {
                        cancelWhenRotate360 = false;
                        setRefreshComplete();
                        return false;
                    }

                    ViewCompat.setRotation(refreshView, rotate);
                    rotate += 10;
                    if (rotateHandler != null) {
                        rotateHandler.sendEmptyMessageDelayed(MSG_START_ROTATE, 20);
                    }
                    break;

                default:
                    break;
            }

            return false;
        }
    };
    /**
     * Nulled in onDestroyView. The callback's reschedule checks for null, so the loop stops after
     * destruction.
     */
    private Handler rotateHandler = new Handler(rotateCallback);

    /**
     * Shrinks the spinner to its centre when a refresh ends; its end listener resets the spinner.
     */
    private ScaleAnimation scaleAnimation;

    /**
     * isRebounding is true while the spinner animates back to MINI_REFRESH_OFFSET. isRefreshing is
     * true from the start of rotation until setRefreshComplete finishes. Either one makes
     * setRefreshComplete wait for a full turn.
     */
    private boolean isRebounding = false;
    private ValueAnimator reboundAnimator;
    private boolean isRefreshing = false;

    /**
     * Starts from angle 0 and posts the first step immediately. isRefreshing makes completion wait
     * for 360 degrees.
     */
    private void startRotateAnim() {
        rotate = 0;
        if (rotateHandler != null) {
            rotateHandler.sendEmptyMessage(MSG_START_ROTATE);
        }
        isRefreshing = true;
    }

    /**
     * Dropping the queued step stops the loop, and the angle resets for the next start.
     */
    private void cancelRotateAnim() {
        if (rotateHandler != null) {
            rotateHandler.removeMessages(MSG_START_ROTATE);
        }
        rotate = 0;
    }

    private void initRefreshImgAnim() {
        // Scales from full size to zero about the view centre over 400 ms.
        scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the shrink, the scale is restored and the spinner is moved up by its own
                // height. Touch on the pull view, disabled by playRefreshAnim, is turned back on.
                ViewCompat.setScaleX(refreshView, 1.0f);
                ViewCompat.setScaleY(refreshView, 1.0f);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) refreshView.getLayoutParams();
                p.topMargin = -refreshViewHeight;
                refreshView.setLayoutParams(p);

                testRefreshView.setDisableTouchEvent(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleAnimation.setDuration(400);
    }

    /**
     * Runs on a release past the threshold. Touch on the pull view stays disabled until the shrink
     * animation ends.
     */
    private void playRefreshAnim() {
        testRefreshView.setDisableTouchEvent(true);
        refreshView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshView.getLayoutParams();
        int nowMargin = params.topMargin;
        // Below MINI_REFRESH_OFFSET there is no rebound and the refresh just completes. Otherwise
        // the margin animates down to 100 over as many ms as pixels to travel, for example margin
        // 250 gives 150 ms, and rotation starts when the rebound ends.
        if (nowMargin < MINI_REFRESH_OFFSET) {
            setRefreshComplete();
        } else {

            isRebounding = true;

            reboundAnimator = ValueAnimator.ofInt(nowMargin, MINI_REFRESH_OFFSET);
            reboundAnimator.setDuration(nowMargin - MINI_REFRESH_OFFSET);
            reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated Integer is read back through its string form.
                    int animValue = Integer.parseInt(animation.getAnimatedValue().toString());
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) refreshView.getLayoutParams();
                    p.topMargin = animValue;
                    refreshView.setLayoutParams(p);
                }
            });
            reboundAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isRebounding = false;
                    startRotateAnim();
                }
            });
            reboundAnimator.start();
            // The request is sent while the rebound runs. If it is throttled, refreshComplete runs
            // at once, and because isRebounding is true it only sets cancelWhenRotate360, so the
            // spinner still makes one full turn.
            requestMyPlan(false);
        }
    }

    /**
     * Completion gate. Example: a result arrives at 180 degrees, so the flag is set; at 360
     * rotateCallback calls this again and the else branch stops rotation and shrinks the spinner.
     * After a short pull neither state is set, so it shrinks at once.
     */
    private void setRefreshComplete() {
        if (rotate < 360f && (isRebounding || isRefreshing)) {//回弹完了，但是没旋转完，放弃，等旋转完了
            cancelWhenRotate360 = true;
        } else {

            isRefreshing = false;
            cancelRotateAnim();
            refreshView.clearAnimation();
            // The shrink runs only when the spinner is shown. Its end listener restores touch and
            // moves the spinner back up.
            if (refreshView.getVisibility() == View.VISIBLE) {
                refreshView.startAnimation(scaleAnimation);
            }
        }
    }

    /**
     * 刷新结束：刷新和显示刷新数据
     */
    private void refreshComplete() {
        // The spinner is handled first. The library's refresh state ends 100 ms later through a
        // Handler bound to the calling thread's looper.
        setRefreshComplete();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullToRefreshRecyclerView != null) {
                    pullToRefreshRecyclerView.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }

    /**
     * 请求课时列表数据
     */
    private void initData() {
        // Initial load of banner (true), rank (false) and list (false). It calls the controller
        // directly and so bypasses the throttle; tap-to-refresh uses it too.
        myPlanController.requestBannerData(true);
        myPlanController.requestMyRankData(false);
        myPlanController.requestMyPlan(false);
    }

    /**
     * Called while dragging, with diff as the pull distance; negative values are ignored. The
     * first positive call measures the banner web view and the spinner, and sets the overlay's
     * pivot to its top edge.
     */
    private void pullFromStartMoveChange(float diff) {
        if (diff < 0) {
            // 暂不处理
        } else {
            // bannerHeight <= 0 means not yet measured. If the web view measures 0, this repeats
            // on every move.
            if (bannerHeight <= 0) {
                bannerHeight = myPlanAdapter.mWebView.getHeight();
                refreshViewHeight = refreshView.getHeight();
                ViewCompat.setPivotY(myPlanAdapter.mBannerScaleIv, 0);
            }

            // An image overlay stands in for the web view while it stretches. It shows a snapshot
            // of the web view's drawing cache when banner data exists, otherwise the default
            // drawable. It is taken only while the overlay is GONE, so once per gesture.
            if (View.GONE == myPlanAdapter.mBannerScaleIv.getVisibility()) {
                if (myPlanController.isExistBannerData()) {
                    myPlanAdapter.mWebView.buildDrawingCache();
                    myPlanAdapter.mBannerScaleIv.setImageBitmap(Bitmap.createBitmap(myPlanAdapter.mWebView.getDrawingCache()));
                } else {
                    myPlanAdapter.mBannerScaleIv.setImageResource(R.drawable.banner_default_icon);
                }
                myPlanAdapter.mBannerScaleIv.setVisibility(View.VISIBLE);
            }
            // The overlay grows by a quarter of the pull and the spinner moves by half of it.
            scaleView(myPlanAdapter.mBannerScaleIv, (int) diff);

            refreshView.setVisibility(View.VISIBLE);
            refreshView.clearAnimation();
            translateView(diff);
        }
    }

    private void translateView(float diff) {
        if (diff < 0) {
            // 暂不处理
        } else {
            // Example: a spinner 60 px high and diff 300 give 150 - 60 = 90 margin. At diff 0 the
            // margin is -60, just above the top.
            int tmpHeight = (int) (diff / 2.0f) ;
            tmpHeight -= refreshViewHeight;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
            params.topMargin = tmpHeight;
            refreshView.setLayoutParams(params);
        }
    }

    private void scaleView(final View view, int diff) {
        // Example: bannerHeight 400 and diff 300 give height 400 + 75 = 475, using integer
        // division.
        int tmpHeight = diff / 4;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = bannerHeight + tmpHeight;
        view.setLayoutParams(params);
        // Back at rest with real banner data, the overlay hides after 500 ms and the web view
        // shows again. With the default image it stays visible.
        if (diff <= 0 && myPlanController.isExistBannerData()) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            }, 500);
        }
    }

    /**
     * Called on release. With a negative diff and the spinner shown, the distance is stored as the
     * spinner's tag and the refresh ends. With a positive diff the banner eases back to its height
     * and a refresh starts only when half the pull reaches 100, that is a pull of 200 or more.
     */
    private void pullFromStartUp(float diff) {
        if (diff < 0) {
            if (refreshView.getVisibility() == View.VISIBLE) {
                refreshView.setTag(Math.abs((int) diff));
                refreshComplete();
            }
        } else {
            // 当手拿松来时 执行缩放回弹动画，再开始刷新
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(diff, 0);
            // The duration in ms is a third of the pull, for example 300 px gives 100 ms; a pull
            // under 3 gives 0.
            valueAnimator.setDuration((int) diff / 3);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animValue = Float.parseFloat(animation.getAnimatedValue().toString());
                    scaleView(myPlanAdapter.mBannerScaleIv, (int)animValue);
                }
            });
            valueAnimator.start();

            // After a short pull, setRefreshComplete finds no rebound or rotation, so the spinner
            // shrinks at once and no request is sent.
            if (diff / 2.0f < MINI_REFRESH_OFFSET) {
                //距离不够,不处理
                setRefreshComplete();
            } else {
                playRefreshAnim();
            }
        }
    }

    /**
     * Custom pull view. Its touch is disabled between playRefreshAnim and the end of the shrink
     * animation.
     */
    private TestRefreshView testRefreshView;
    private ImageView scanview;
    /**
     * Stays -1 until the first pull measures the web view. scaleView adds the pull share to this
     * base.
     */
    private int bannerHeight = -1;

    /**
     * 初始化视图
     *
     * @param container
     */
    private void initView(ViewGroup container) {
        // Inflated with the container for layout params but not attached; onCreateView returns it.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_my_plan, container, false);
        scanview = (ImageView) relativeLayout.findViewById(R.id.scanview);
        scanview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPlanController.scanQRCode();
            }
        });
        testRefreshView = (TestRefreshView) relativeLayout.findViewById(R.id.my_plan_test_refresh);

        // TestRefreshView reports pull moves, release, and hide or show of the scan button, each
        // handled by this fragment.
        testRefreshView.setListener(new TestRefreshView.OnPullFromStartMoveListener() {
            @Override
            public void onPullFromStartMoveChange(float diff) {
                MyPlanFragment.this.pullFromStartMoveChange(diff);
            }

            @Override
            public void onPullFromStartUp(float diff) {
                MyPlanFragment.this.pullFromStartUp(diff);
            }

            @Override
            public void onScanViewDownAnim() {
                MyPlanFragment.this.scanViewDownAnim();
            }

            @Override
            public void onScanViewUpAnim() {
                MyPlanFragment.this.scanViewUpAnim();
            }
        });
        animPraiseImg = (ImageView) relativeLayout.findViewById(R.id.my_plan_anim_sign_in_img_id);
        refreshView = (ImageView) relativeLayout.findViewById(R.id.my_plan_spinner_refresh_id);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) relativeLayout.findViewById(R.id.my_plan_recycler_view_id);
        // The library's own callbacks: pull-down goes through the throttled refreshData and
        // pull-up through loadMoreData.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                loadMoreData();
            }
        });
        // Must run after the views are found, because both methods use pullToRefreshRecyclerView,
        // refreshView and testRefreshView.
        initPlanListView();
        initRefreshImgAnim();


    }

    /**
     * 二维码扫码动画-降
     */
    private void scanViewDownAnim(){
        // fillAfter keeps the button at its translated end position, and the end listener then
        // makes it INVISIBLE. scanViewUpAnim mirrors this and makes it VISIBLE.
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.translate_scanview);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanview.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scanview.startAnimation(animation);
    }

    /**
     * 二维码扫码动画-升
     */
    private void scanViewUpAnim(){
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.translate_scanview_up);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scanview.startAnimation(animation);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Goes through the throttle, so within five seconds of the last list result this only
        // closes the refresh UI.
        requestMyPlan(false);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // More pages are loaded only when they exist and plans are present; otherwise the pull-up
        // UI just closes.
        if (isCanPullUpToRefresh && myPlanController.isExistMyPlan()) {
            requestMyPlan(true);
        } else {
            refreshComplete();
        }
    }

    /**
     * 点击刷新
     */
    private void setClickRefreshOnClick() {
        // Online, a full unthrottled initial load runs; offline, the Wi-Fi settings screen opens.
        if (isNetWorkConnect()) {
            initData();
        } else {
            NetWorkUtils.startWifiSetting(getActivity());
        }
    }

    private void initPlanAdapterListener() {
        // Most taps go straight to the controller. Ranking, study report, honor and sign-in first
        // require AccountLogin.enterLogin to return true.
        myPlanAdapterListener = new MyPlanAdapterListener() {
            @Override
            public void onClickCourseCover(int position) {
                myPlanController.enterCourseDetailActivity(position);
            }

            @Override
            public void onClickCourseDel(int position) {
                myPlanController.delMyPlan(position);
            }

            @Override
            public void onClickSetGraduation(int position) {
                myPlanController.setGraduation(position);
            }

            @Override
            public void onClickPlanItem(int position) {
                myPlanController.enterCoursePlayActivity(position);
            }

            @Override
            public void onClickRefresh() {
                MyPlanFragment.this.setClickRefreshOnClick();
            }

            @Override
            public void onClickMyPoints() {
                myPlanController.enterMyCreditActivity();
            }

            @Override
            public void onClickMyRanking() {
                if (AccountLogin.enterLogin(mActivity)) {
                    myPlanController.enterMyRank();
                }
            }

            @Override
            public void onClickStudyReport() {
                if (AccountLogin.enterLogin(mActivity)) {
                    myPlanController.enterStudyReport();
                }
            }

            @Override
            public void onClickClassTest() {
                // Class test taps switch the host to all courses.
                if (myPlanFragmentListener != null) {
                    myPlanFragmentListener.onClickAllCourse();
                }
            }

            @Override
            public void onClickPretest() {
                myPlanController.enterPretest();
            }

            @Override
            public void onClickMyHonor() {
                if (AccountLogin.enterLogin(mActivity)) {
                    myPlanController.enterMyHonor();
                }
            }

            @Override
            public void onClickSignIn(View startView, View endView) {
                if (AccountLogin.enterLogin(mActivity)) {
                    signInOnClick(startView, endView);
                }
            }

            @Override
            public void onClickExercise(int position) {
                myPlanController.clickExercise(position);
            }

            @Override
            public void onSeekAllCourse(String gradeName, String subjectName, String className) {
                myPlanFragmentListener.onSeekAllCourse(gradeName, subjectName, className);
            }

            @Override
            public void onSeekAllTeacher(String gradeName, String subjectName) {
                myPlanFragmentListener.onSeekAllTeacher(gradeName, subjectName);
            }

        };
    }

    /**
     * Configures the sign-in flight from the centre of the start view to the top right of the end
     * view, with the midpoint offset given in target-size multiples. It rotates, scales and fades
     * over 1000 ms.
     */
    private void initParabolaAnim() {
        parabolaAnimHelper = new ParabolaAnimHelper();
        modeInfo = new ParabolaAnimHelper.ModeInfo();
        modeInfo.startXMode = ParabolaAnimHelper.GrivatyMode.CENTER_H;
        modeInfo.startYMode = ParabolaAnimHelper.GrivatyMode.CENTER_V;
        modeInfo.endXMode = ParabolaAnimHelper.GrivatyMode.RIGHT;
        modeInfo.endYMode = ParabolaAnimHelper.GrivatyMode.TOP;
        modeInfo.midXMode = ParabolaAnimHelper.MidOffsetMode.TARGET_SIZE;
        modeInfo.midYMode = ParabolaAnimHelper.MidOffsetMode.TARGET_SIZE;
        modeInfo.midOffsetX = -1f;
        modeInfo.midOffsetY = -2f;
        parabolaAnimHelper.enableRotationAnim(90f, -360f);
        parabolaAnimHelper.enableScaleAnim(1f, 0.9765f);
        parabolaAnimHelper.enableAlphaAnim(1f, 0.689f);
        parabolaAnimHelper.setDuration(1000);
        parabolaAnimHelper.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                animPraiseImg.setVisibility(View.INVISIBLE);
            }
        });
        // Passed to each playParabolaAnim call.
        statusBarHeight = StatusBarUtil.getRealStatusHeight(getActivity());
    }

    /**
     * 签到点击事件
     *
     * @param startView
     * @param endView
     */
    private void signInOnClick(View startView, View endView) {
        // Does nothing when already signed in or when tipSignIn returns true. Only then does the
        // animation start, the sign-in request go out and the header item update.
        if (myPlanController.isSignIn()) {
            return;
        }
        boolean isTipSignIn = myPlanController.tipSignIn();
        if (isTipSignIn) {
            return;
        }
        parabolaAnimHelper.playParabolaAnim(animPraiseImg, startView, endView, modeInfo, statusBarHeight);
        myPlanController.signInDay();
        myPlanAdapter.updateCurScreenData(MyPlanItem.ITEM_TYPE_HEAD);
    }

    private void initPlanListView() {
        initPlanAdapterListener();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        myPlanAdapter = new MyPlanAdapter(getActivity(), myPlanAdapterListener);
        myPlanAdapter.setMode(Attributes.Mode.Single);
        myPlanAdapter.setRecyclerView(pullToRefreshRecyclerView.getRefreshableView(), linearLayoutManager);
        // Gives the adapter Wi-Fi and mobile state before any change broadcast arrives.
        myPlanAdapter.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshRecyclerView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));//下拉刷新
        pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));//上拉刷新
        pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));//释放刷新
        // Both directions at first; onAppBarLayoutVisibilityChanged narrows this later.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshRecyclerView.setHideHeaderEver(true);
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(false);//刷新时禁止滚动
        recyclerView.setAdapter(myPlanAdapter);

        // 根据首项滚动距离渐变状态栏背景色
        pullToRefreshRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


                // The first item's scroll offset, clamped to dimen_300px, becomes a fraction from
                // 0 to 1, and the alpha of the white bar is fraction * 255. Example: 150 of 300
                // gives 0.5 and alpha 127 with white icons; at 300 the bar is fully white with
                // gray icons. Nothing changes once item 0 is off screen.
                if (linearLayoutManager.findViewByPosition(0) != null) {
                    float top = Math.abs(linearLayoutManager.findViewByPosition(0).getTop());
                    float real_top = getActivity().getResources().getDimension(R.dimen.dimen_300px);
                    if (top > real_top) {
                        top = real_top;
                    }
                    fraction = top / real_top;
                    statusBarBgColor = Color.argb((int) (fraction * 255), 255, 255, 255);
                    if (fraction >= 1.0) {
                        StatusBarUtil.setStatusBarIconGray(getActivity(), statusBarBgColor, true);
                    } else {
                        StatusBarUtil.setStatusBarIconWhite(getActivity(), statusBarBgColor, true);
                    }
                }
            }
        });
    }

    /**
     * Kept for reapplying when the fragment becomes visible. The initial color 0xffffff has zero
     * alpha.
     */
    private float fraction = 0f;
    private int statusBarBgColor = 0xffffff;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            backFragment();
            // On becoming visible, gray icons are used from fraction 0.35, while the scroll
            // listener switches only at 1.0.
            if (fraction >= 0.35) {
                StatusBarUtil.setStatusBarIconGray(getActivity(), statusBarBgColor, true);
            } else {
                StatusBarUtil.setStatusBarIconWhite(getActivity(), statusBarBgColor, true);
            }
        }
        // The controller learns of every visibility change, once it exists.
        if (myPlanController != null) {
            myPlanController.setUserVisibleHint(isVisibleToUser);
        }


    }

    /**
     * fragment切换为可见时调用。
     */
    private void backFragment() {
        // When the fragment becomes visible, items are resumed and any pending guide is retried.
        // Then, unless an account refresh already reloaded, the list is requested if nothing is
        // cached or the cache was just cleared; that request is throttled.
        if (myPlanAdapter != null) {
            myPlanAdapter.resumeAllItems();
        }

        if (isNeedShowDelTip) {
            showDelTip();
        }
        if (isCreate && !accountRefreshData()) {
            boolean isJustClearCache = UserPreferences.loadBoolean(getActivity(), "PREFERENCE_JUST_CLEAR_CACHE", false);
            if (myPlanController.isExistMyPlan() && !isJustClearCache) {
                if (myPlanAdapter != null) {
                    myPlanAdapter.resumeAllItems();
                }
            } else {
                requestMyPlan(false);
            }
        }
    }

    /**
     * Runs the same refresh-flag check as onResume.
     */
    public void kickOutAccount() {
        accountRefreshData();
    }

    /**
     * MY_CLASS triggers a throttled list request, a banner request and a rank request 300 ms later
     * through what 2. MY_CLASS_PERSONAL triggers only the banner and the delayed rank. Returns
     * true if either flag acted; neither flag is cleared here.
     */
    private boolean accountRefreshData() {
        boolean isRefreshData = false;
        if (AccountPreference.getRefreshValue(getActivity(), "MY_CLASS")) {
            requestMyPlan(false);
            if (myPlanController != null) {
                myPlanController.requestBannerData(true);
                if (handler != null) {
                    handler.removeMessages(2);
                    Message img = new Message();
                    img.what = 2;
                    handler.sendMessageDelayed(img, 300);
                }
            }
            isRefreshData = true;
        } else if (myPlanController != null && AccountPreference.getRefreshValue(getActivity(), "MY_CLASS_PERSONAL")) {
            myPlanController.requestBannerData(true);
            if (handler != null) {
                handler.removeMessages(2);
                Message img = new Message();
                img.what = 2;
                handler.sendMessageDelayed(img, 300);
            }
            isRefreshData = true;
        }
        return isRefreshData;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myPlanAdapter != null) {
            myPlanAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myPlanAdapter != null) {
            myPlanAdapter.onResume();
        }
        // On each resume the refresh flags are checked and the current account is requested.
        accountRefreshData();
        onResultAccountSetting();
    }

    private void onResultAccountSetting() {
        AManager aManager = new AManager(mActivity, new AccountResultListener() {
            @Override
            public void onResult(AccountResultListener.VideoAccountStateCode videoAccountStateCode) {
                // Acts only on success and when the id differs from the stored one; a null
                // accountId skips it. After reinitialising and clearing the list, the rank and the
                // list are requested directly, bypassing the throttle, and the new id is stored.
                if (videoAccountStateCode == AccountResultListener.VideoAccountStateCode.GET_ACCOUNT_SUCCESS
                        && accountId != null && !accountId.equals(AppManager.getAccountId(mActivity))) {

                    // 更改账号,反初始化,清空数据,刷新数据
                    AppManager.initAccountDA(mActivity);
                    myPlanController.clearMyPlanList();
                    myPlanController.requestMyRankData(true);
                    myPlanController.requestMyPlan(false);//此时需要重新加载数据。
                    accountId = AppManager.getAccountId(mActivity);
                }
            }
        });
        aManager.requestAccount();
    }

    @Override
    public boolean onBackPressed() {
        boolean isBackPressed;
        // Back closes the popup first and consumes the event; otherwise the base class decides.
        if (guidePopupWindow != null) {
            guidePopupWindow.dismiss();
            guidePopupWindow = null;
            isBackPressed = true;
        } else {
            isBackPressed = super.onBackPressed();
        }
        return isBackPressed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner web view is detached from its parent, destroyed and dropped from the adapter.
        if (myPlanAdapter != null && myPlanAdapter.mWebView != null) {
            ((ViewGroup) myPlanAdapter.mWebView.getParent()).removeView(myPlanAdapter.mWebView);
            myPlanAdapter.mWebView.removeAllViews();
            myPlanAdapter.mWebView.destroy();
            myPlanAdapter.mWebView = null;
        }
        if (myPlanController != null) {
            myPlanController.onActivityDestroy();
        }
        // Clearing and nulling rotateHandler drops queued rotation steps and stops rotateCallback
        // from posting more. handler keeps its reference but loses its pending messages.
        if (rotateHandler != null) {
            rotateHandler.removeCallbacksAndMessages(null);
            rotateHandler = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onAppBarLayoutVisibilityChanged(int visibility) {
        // Maps the app bar state to allowed pull directions: fully shown allows pull-down only,
        // partly shown none, hidden pull-up only, and both allows both.
        switch (visibility) {
            case VISIBLE_STATE_SHOW:
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;
            case VISIBLE_STATE_PARTIAL_SHOW:
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            case VISIBLE_STATE_HIDE:
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            case VISIBLE_STATE_BOTH:
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                break;
            default:
                break;
        }
    }
}
