/*
 * Backs a swipeable RecyclerView with one flat row list: a head row first, then either one row per
 * course plan or a single status row. Callers push data through setCoursePlanList, setBannerData
 * and setMyRankInfo; each rebuilds or updates state and then triggers either a full refresh or a
 * visible-rows-only rebind through updateCurScreenData, which needs setRecyclerView to have been
 * called first. The head row hosts a WebView banner whose WebViewClient callbacks share
 * webViewLoadStatus and isPageFinish to choose between the page and a default image. User actions
 * are forwarded to MyPlanAdapterListener, and the banner's JS bridge follows the host's onPause
 * and onResume.
 */
package com.gardebex.share.android.course.my.plan;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.html5.webview.BBKWebViewCilent;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.banner.ClickBannerListener;
import com.gardebex.share.android.banner.WebViewJsAccess;
import com.gardebex.share.android.bean.app.PortalPagePojo;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.course.my.honor.HonorLevel;
import com.gardebex.share.android.util.DownloadUtil;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.share.android.view.CustomWebView;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.swipe.adapters.RecyclerViewSwipeAdapter;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 我的计划界面所有数据的Adapter
 *
 */
public class MyPlanAdapter extends RecyclerViewSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Row model that every RecyclerView callback indexes by adapter position. Position 0 is the
     * head row; course rows follow, each storing its index into myPlanList, or a single refresh
     * row follows when there are no plans.
     */
    private List<MyPlanItem> myPlanItemList = new ArrayList<>();
    /**
     * Course plan data; course rows refer to it by item index, so it must stay aligned with
     * myPlanItemList.
     */
    private List<UserPlanPojo> myPlanList;
    private PortalPagePojo bannerData;
    /**
     * Created only when the banner WebView is first configured, so onPause, onResume and
     * onNetWorkConnectChanged do nothing until a banner has been bound.
     */
    private WebViewJsAccess webViewJsAccess;
    private RankingPojo myRankInfo;
    private Activity activity;
    private MyPlanAdapterListener myPlanAdapterListener;
    private DisplayImageOptions coverImageOptions;
    private DisplayImageOptions headImageOptions;
    /**
     * False until setCoursePlanList delivers data, and set back to false by the refresh button;
     * while false the refresh row shows only the loading animation.
     */
    private boolean isRequestedMyPlan = false;//用于表示刷新按钮
    private boolean isNetWorkConnect = false;//用于表示刷新按钮
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Hold the banner views from the most recently bound head row; the WebViewClient callbacks
     * switch their visibility.
     */
    public ImageView mBannerScaleIv;
    public CustomWebView mWebView;
    /**
     * Doubles as a "banner not configured yet" marker. setBannerData and clearMyPlanItem reset it
     * to null, which makes the next head bind set up the WebView and load the URL again.
     */
    private WebSettings webSettings;
    /**
     * Holds an HTTP status or WebView error code captured during loading; onPageFinished reads it
     * and resets it to 0 after showing the fallback image.
     */
    private int webViewLoadStatus = 0;//是否加载错误，只要不是0，就是加载错误了
    /**
     * Set in onPageFinished; once true, later error callbacks no longer change webViewLoadStatus,
     * so errors after the page finished cannot hide the banner.
     */
    private boolean isPageFinish = false;


    /**
     * The listener is dereferenced in every click handler without a null check, so a non-null
     * listener is required.
     */
    public MyPlanAdapter(Activity activity, MyPlanAdapterListener myPlanAdapterListener) {
        this.activity = activity;
        this.myPlanAdapterListener = myPlanAdapterListener;
        initImageOptions();
        // Builds the head row plus a refresh row. Because isRequestedMyPlan starts false, that row
        // first shows the loading animation.
        initMyPlanItem();
    }

    /**
     * 网络连接状态变化，通知banner
     *
     * @param isWifiOn
     * @param isMobileOn
     */
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        // Forwards only after setBannerView has created the JS bridge; before that the network
        // change is dropped.
        if (webViewJsAccess != null) {
            webViewJsAccess.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        }
    }

    /**
     * 判断我的计划是否存在
     *
     * @return
     */
    private boolean isExistMyPlan() {
        boolean isOk = true;
        // A null list and an empty list are treated the same: no plans, so initMyPlanItem adds the
        // refresh row instead of course rows.
        if (myPlanList == null || myPlanList.isEmpty()) {
            L.d("my plan isn't exist");
            isOk = false;
        }
        return isOk;
    }

    /**
     * 判断item列表是否存在
     *
     * @return
     */
    private boolean isExistMyPlanItem() {
        // After construction this is true, because initMyPlanItem adds a head row every time it
        // runs.
        return !(myPlanItemList == null || myPlanItemList.isEmpty());
    }

    /**
     * 设置课程计划的数据
     *
     * @param courseList
     */
    public void setCoursePlanList(List<UserPlanPojo> courseList, boolean isNetWorkConnect) {
        //判断是否是新数据
        boolean isNewUpdate = false;
        // A partial rebind is attempted only when there were plans before and the new list has the
        // same size. For example, 3 old plans and 3 new ones rebind the visible course rows, while
        // 3 old and 4 new trigger a full notifyDataSetChanged.
        if (myPlanList != null && !myPlanList.isEmpty() && courseList != null && myPlanList.size() == courseList.size()) {
            isNewUpdate = true;
        }
        this.myPlanList = courseList;
        this.isNetWorkConnect = isNetWorkConnect;
        isRequestedMyPlan = true;
        // Rebuilding the rows also clears webSettings and isPageFinish through clearMyPlanItem, so
        // the banner is set up and reloaded the next time the head row binds.
        initMyPlanItem();
        // Swiped-open rows are closed before the rows change so no menu stays open over a rebound
        // row.
        resumeAllItems();
        //如果已经有数据了，则更改数据，否则,全部刷新
        if (isNewUpdate) {
            // Only course rows are rebound here; if the head row is visible, updateCurScreenData
            // falls back to a full refresh.
            updateCurScreenData(MyPlanItem.ITEM_TYPE_COURSE);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置banner
     *
     * @param bannerData
     */
    public void setBannerData(PortalPagePojo bannerData) {
        boolean isNewUpdate = false;
        // A later banner, including null, only rebinds the head row if it is on screen. The first
        // banner always causes a full refresh.
        if (this.bannerData != null) {
            isNewUpdate = true;
        }
        this.bannerData = bannerData;
        // Clearing the settings and the finished flag makes setBannerView configure the WebView
        // again and load the new URL.
        webSettings = null;
        isPageFinish = false;
        // After construction the row list always holds the head row, so this check passes.
        if (isExistMyPlanItem()) {
            if (isNewUpdate) {
                updateCurScreenData(MyPlanItem.ITEM_TYPE_HEAD);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置我的排名信息
     *
     * @param myRankPojo
     */
    public void setMyRankInfo(RankingPojo myRankPojo) {
        boolean isNewUpdate = false;
        if (this.myRankInfo != null) {
            isNewUpdate = true;
        }
        this.myRankInfo = myRankPojo;
        if (isExistMyPlanItem()) {
            if (isNewUpdate) {
                updateCurScreenData(MyPlanItem.ITEM_TYPE_HEAD);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 只刷新当前屏幕上可见的指定类型item，无法刷新时全部刷新
     *
     * @param type item类型
     */
    public void updateCurScreenData(int type) {
        // Requires setRecyclerView to have been called; both fields are used without null checks.
        // An empty list gives a first position of RecyclerView.NO_POSITION (-1), which the i < 0
        // test below turns into a full refresh.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Child views are indexed relative to the first visible position. For example, with
        // positions 3 to 6 visible, position 5 maps to getChildAt(2).
        for (int i = firstPosition; i <= lastPosition; i++) {
            View v = recyclerView.getChildAt(i - firstPosition);
            // A missing child or a position outside the row list means the views and the data are
            // out of step, so the whole list is refreshed instead.
            if (null == v || i < 0 || i >= myPlanItemList.size()) {
                notifyDataSetChanged();
                break;
            }
            int itemType = getItemViewType(i);
            RecyclerView.ViewHolder viewHolder;
            // Views made by onCreateViewHolder carry their holder as a tag. A view without one
            // gets a new holder created against recyclerView.
            if (null == v.getTag()) {
                viewHolder = onCreateViewHolder(recyclerView, itemType);
            } else {
                viewHolder = (RecyclerView.ViewHolder) v.getTag();
            }
            // A row is rebound only if both its type and its holder class match the requested
            // type. For example, with type COURSE and the head at position 0 visible, the first
            // iteration already falls through to a full refresh.
            if ((MyPlanItem.ITEM_TYPE_COURSE == itemType && type == itemType)
                    && viewHolder instanceof MyPlanViewHolder) {
                onBindPlanItemViewHolder((MyPlanViewHolder) viewHolder, i, myPlanItemList.get(i).getItemIndex());
            } else if ((MyPlanItem.ITEM_TYPE_HEAD == itemType && type == itemType) && viewHolder instanceof MyPlanHeadViewHolder) {
                onBindPlanHeadViewHolder((MyPlanHeadViewHolder) viewHolder);
            } else if ((MyPlanItem.ITEM_TYPE_REFRESH == itemType && type == itemType) && viewHolder instanceof MyPlanRefreshViewHolder) {
                onBindRefreshItemViewHolder((MyPlanRefreshViewHolder) viewHolder);
            } else {
                // Any mismatch ends the loop with one full refresh, so partial binding happens
                // only when every visible row is of the requested type.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 设置列表及其布局管理器，用于局部刷新
     *
     * @param myPlanRecyclerView
     * @param linearLayoutManager
     */
    public void setRecyclerView(RecyclerView myPlanRecyclerView, LinearLayoutManager linearLayoutManager) {
        // Must be called before any update path reaches updateCurScreenData, which reads both
        // references.
        this.recyclerView = myPlanRecyclerView;
        this.linearLayoutManager = linearLayoutManager;
    }

    /**
     * 初始化我的计划项
     */
    private void initMyPlanItem() {
        //清空所有列表中的数据
        clearMyPlanItem();
        //添加头部
        addMyPlanHeadItem();
        // Row order produced: head, then course rows 0..n-1, or head then refresh row when there
        // are no plans.
        if (isExistMyPlan()) {
            //添加我的计划列表项
            addMyCoursePlanItem();
        } else {
            addRefreshItem();
        }
    }

    /**
     * 添加刷新item
     */
    private void addRefreshItem() {
        MyPlanItem myPlanItem = new MyPlanItem();
        myPlanItem.setItemType(MyPlanItem.ITEM_TYPE_REFRESH);
        myPlanItemList.add(myPlanItem);
    }

    /**
     * 添加我的课程计划item
     */
    private void addMyCoursePlanItem() {
        // Each course row records its data index. For example, 2 plans give rows [HEAD, COURSE(0),
        // COURSE(1)], so adapter position = index + 1.
        int size = myPlanList.size();
        for (int i = 0; i < size; i++) {
            MyPlanItem myPlanItem = new MyPlanItem();
            myPlanItem.setItemType(MyPlanItem.ITEM_TYPE_COURSE);
            myPlanItem.setItemIndex(i);
            myPlanItemList.add(myPlanItem);
        }
    }

    /**
     * 清空数据
     */
    private void clearMyPlanItem() {
        if (myPlanItemList != null) {
            myPlanItemList.clear();
        }
        // Resetting these here means every rebuild of the rows, including removeItem and
        // setCoursePlanList, forces the banner to be set up and loaded again.
        webSettings = null;
        isPageFinish = false;
    }

    /**
     * 添加我的计划item
     */
    private void addMyPlanHeadItem() {
        MyPlanItem myPlanItem = new MyPlanItem();
        myPlanItem.setItemType(MyPlanItem.ITEM_TYPE_HEAD);
        myPlanItemList.add(myPlanItem);
    }

    /**
     * 移除item
     *
     * @param index 从左滑动删除index位置的item
     */
    public void removeItem(int index) {
        // The position must be computed before myPlanList changes, because course rows are matched
        // by their stored index. For example, index 0 gives position 1.
        int position = getMyPlanItemPosition(index);
        myPlanList.remove(index);
        myPlanItemList.remove(position);
        // The rows are rebuilt from scratch so the remaining course rows get renumbered indices.
        // Without this, item indices after the removed one would point one past their plans.
        initMyPlanItem();
        resumeAllItems();
        // When plans remain, one row is animated out at the old position. When the last plan goes,
        // the refresh row replaces it, so the whole list is refreshed.
        if (isExistMyPlan()) {
            notifyItemRemoved(position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取我的课程计划的条目数
     *
     * @return
     */
    public int getMyPlanCount() {
        return myPlanList == null ? 0 : myPlanList.size();
    }

    /**
     * 获取当前item在数据列表的位置
     *
     * @param itemIndex 删除或更改的条目在列表的位置
     * @return
     */
    private int getMyPlanItemPosition(int itemIndex) {
        // Counts rows until the course row whose stored index matches. For rows [HEAD, COURSE(0),
        // COURSE(1)], itemIndex 1 returns 2. With no match the loop ends and returns the list
        // size.
        int index = 0;
        for (MyPlanItem myPlanItem : myPlanItemList) {
            if (MyPlanItem.ITEM_TYPE_COURSE == myPlanItem.getItemType() &&
                    itemIndex == myPlanItem.getItemIndex()) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * 恢复所有的item
     */
    public void resumeAllItems() {
        // Closes swiped-open rows through the base class; click handlers use it to dismiss an open
        // menu instead of acting on the click.
        closeAllItems();
    }

    /**
     * 列表中是否存在打开了的item
     *
     * @return true 存在, false，不存在
     */
    private boolean isExistOpenItem() {
        List<Integer> openItems = getOpenItems();
        boolean isExist = false;
        // The open set counts as non-empty only when it has a first entry that is not -1.
        if (openItems != null && !openItems.isEmpty() && -1 != openItems.get(0)) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * 初始化图片加载配置
     */
    private void initImageOptions() {
        coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
        headImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        int itemType = getItemViewType(position);
        // Only course rows report the swipe layout id; head and refresh rows get -1.
        return MyPlanItem.ITEM_TYPE_COURSE == itemType ? R.id.my_plan_swipe_layout_id : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder myPlanViewHolder;
        if (MyPlanItem.ITEM_TYPE_COURSE == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_plan, parent, false);
            myPlanViewHolder = new MyPlanViewHolder(view);
        } else if (MyPlanItem.ITEM_TYPE_HEAD == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_plan_head, parent, false);
            myPlanViewHolder = new MyPlanHeadViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_plan_refresh, parent, false);
            myPlanViewHolder = new MyPlanRefreshViewHolder(view);
        }
        // The tag lets updateCurScreenData get back the holder from a raw child view.
        view.setTag(myPlanViewHolder);
        return myPlanViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty row list every position reports ITEM_TYPE_DEFAULT. onCreateViewHolder and
        // onSwipeBindViewHolder route that type to the refresh layout and holder.
        if (!isExistMyPlanItem()) {
            return MyPlanItem.ITEM_TYPE_DEFAULT;
        }
        // The position must be within the row list; getItemCount reports the same list's size, so
        // positions from the RecyclerView fit.
        return myPlanItemList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return myPlanItemList != null ? myPlanItemList.size() : 0;
    }

    @Override
    public void onSwipeBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemType = getItemViewType(position);
        if (MyPlanItem.ITEM_TYPE_COURSE == itemType) {
            // Course rows pass both the adapter position and the stored data index, because
            // listeners and data lookups use the data index.
            onBindPlanItemViewHolder((MyPlanViewHolder) viewHolder, position, myPlanItemList.get(position).getItemIndex());
        } else if (MyPlanItem.ITEM_TYPE_HEAD == itemType) {
            onBindPlanHeadViewHolder((MyPlanHeadViewHolder) viewHolder);
        } else {
            // Any type other than course or head is bound as a refresh row, matching the fallback
            // branch in onCreateViewHolder.
            onBindRefreshItemViewHolder((MyPlanRefreshViewHolder) viewHolder);
        }

    }

    /**
     * 绑定头部View
     *
     * @param viewHolder
     */
    private void onBindPlanHeadViewHolder(MyPlanHeadViewHolder viewHolder) {
        //banner
        setBannerView(viewHolder.getBannerView(), viewHolder.getBannerScaleIv());
        //课堂测试
        setClassTestOnClickListener(viewHolder.getClassTestBtn());
        //学习报告
        setStudyReportOnClickListener(viewHolder.getStudyReportBtn());
        //我的排名
        setMyRankingOnClickListener(viewHolder.getMyRankingBtn());
        //我的积分
        setMyPointsOnClickListener(viewHolder.getMyPointsBtn());
        //个人信息
        setPersonalInfo(viewHolder);
        //排名banner点击
        setMyRankingLayoutOnClickListener(viewHolder.getMyRankLayout());
        //学习报告banner点击
        setStudyReportLayoutOnClickListener(viewHolder.getStudyReportLayout());
    }

    /**
     * 排名banner点击
     *
     * @param getMyRankLayout
     */
    private void setMyRankingLayoutOnClickListener(RelativeLayout getMyRankLayout) {
        getMyRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the rank layout and the ranking button both lead to onClickMyRanking.
                myPlanAdapterListener.onClickMyRanking();
            }
        });
    }

    /**
     * 学习报告点击
     *
     * @param studyReportLayout
     */
    private void setStudyReportLayoutOnClickListener(RelativeLayout studyReportLayout) {
        studyReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPlanAdapterListener.onClickStudyReport();
            }
        });
    }

    /**
     * 设置个人信息
     *
     * @param viewHolder
     */
    private void setPersonalInfo(MyPlanHeadViewHolder viewHolder) {
        // Without rank info the personal block and its divider are hidden. Every setter in the
        // other branch reads myRankInfo fields, so they run only when it is non-null.
        if (myRankInfo == null) {
            viewHolder.getPersonalInfoLayout().setVisibility(View.GONE);
            viewHolder.getPersonalInfoSplitBlockView().setVisibility(View.GONE);
        } else {
            viewHolder.getPersonalInfoLayout().setVisibility(View.VISIBLE);
            viewHolder.getPersonalInfoSplitBlockView().setVisibility(View.VISIBLE);
            setPersonalHeadPortrait(viewHolder.getPersonalHeadPortraitView());
            setPersonalUserNameAndLevel(viewHolder.getPersonalUserNameTv());
            setPersonalTotalStudyTime(viewHolder.getPersonalTotalStudyTimeTv());
            setPersonalSignInDay(viewHolder.getPersonalSignInDayTv());
            setPersonalSignIn(viewHolder.getPersonalSignInBtn(), viewHolder.getPersonalLevelView());
            setPersonalSignInProgress(viewHolder.getPersonalLevelProgressView());
            setPersonalInfoLayoutOnClickListener(viewHolder.getPersonalInfoLayout());
        }
    }

    /**
     * 设置个人信息等级进度
     *
     * @param personalLevelProgressView
     */
    private void setPersonalSignInProgress(View personalLevelProgressView) {
        // The bar width is split evenly across the entries of HonorLevel.signDayHonor.
        int totalDay = HonorLevel.signDayHonor.length;
        float dayProgress = 1f * activity.getResources().getDimensionPixelSize(R.dimen.dimen_503px) / totalDay;
        // The level from getHonorLevelBySignDay is shifted by one, so the lowest level still fills
        // one segment. For example, if the dimension resolves to 500 px with 5 entries, level
        // index 2 gives 3 × 100.0 = 300 px.
        int level = HonorLevel.getHonorLevelBySignDay(myRankInfo.getSignNum()) + 1;
        float newProgress = level * dayProgress;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) personalLevelProgressView.getLayoutParams();
        // Rounded down to whole pixels. For example, 3 × 100.6 = 301.8 becomes 301.
        layoutParams.width = (int) Math.floor(newProgress);
        personalLevelProgressView.setLayoutParams(layoutParams);
    }

    /**
     * 我的荣誉
     *
     * @param personalInfoLayout
     */
    private void setPersonalInfoLayoutOnClickListener(RelativeLayout personalInfoLayout) {
        personalInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPlanAdapterListener.onClickMyHonor();
            }
        });
    }

    /**
     * 个人信息签到
     *
     * @param personalSignInBtn
     * @param progressView
     */
    private void setPersonalSignIn(Button personalSignInBtn, View progressView) {
        // The button background shows whether the user has already signed in, compared against
        // RankingPojo.SIGN_IN.
        if (RankingPojo.SIGN_IN == myRankInfo.getIsSign()) {
            personalSignInBtn.setBackgroundResource(R.drawable.my_plan_already_sign_in);
        } else {
            personalSignInBtn.setBackgroundResource(R.drawable.my_plan_sign_in_selector);
        }
        // The progress view rides on the button's tag so the click handler can pass both views to
        // onClickSignIn, letting the listener update the bar.
        personalSignInBtn.setTag(progressView);
        personalSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPlanAdapterListener.onClickSignIn(view, (View) view.getTag());
            }
        });
    }

    /**
     * 设置累计签到天数
     *
     * @param personalSignInDayTv
     */
    private void setPersonalSignInDay(TextView personalSignInDayTv) {
        String signDay = "累计签到 ";
        String day = " 天";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(signDay);
        // The sign-in count is turned into text so its length sets the span range.
        String myDay = myRankInfo.getSignNum() + "";
        builder.append(myDay);
        builder.append(day);
        // Only the number gets the color and size spans. For example, with 12 days the prefix has
        // 5 characters, so spans cover characters 5 to 7 and the trailing " 天" stays plain.
        builder.setSpan(new ForegroundColorSpan(0xFFFF8A00), signDay.length(), signDay.length() + myDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.text_size_36px);
        builder.setSpan(new AbsoluteSizeSpan(textSize), signDay.length(), signDay.length() + myDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        personalSignInDayTv.setText(builder);
    }

    /**
     * 设置个人信息累计学习时长
     *
     * @param personalTotalStudyTimeTv
     */
    private void setPersonalTotalStudyTime(TextView personalTotalStudyTimeTv) {
        String totalTitle = "累计视频学习时长";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(totalTitle);
        // getTotalStudyTime must be a decimal number string; otherwise Long.parseLong throws
        // NumberFormatException. An empty formatted result falls back to the zero-minutes text.
        String totalTime = VideoUtil.formatTime(Long.parseLong(myRankInfo.getTotalStudyTime()));
        if (TextUtils.isEmpty(totalTime)) {
            totalTime = "0分";
        }
        builder.append(totalTime);
        // Here the spans cover the title instead, styling characters 0 to title length and leaving
        // the formatted time in the view's default style.
        builder.setSpan(new ForegroundColorSpan(0xFF989898), 0, totalTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.text_size_32px);
        builder.setSpan(new AbsoluteSizeSpan(textSize), 0, totalTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        personalTotalStudyTimeTv.setText(builder);
    }

    /**
     * 设置个人信息用户名字和等级
     *
     * @param personalUserNameTv
     */
    private void setPersonalUserNameAndLevel(TextView personalUserNameTv) {
        // The level index picks the badge from HonorLevel.resIdLevel, so it must lie within that
        // array's bounds.
        int currLevelIndex = HonorLevel.getHonorLevelBySignDay(myRankInfo.getSignNum());
        Drawable drawable = activity.getResources().getDrawable(HonorLevel.resIdLevel[currLevelIndex]);
        if (drawable != null) {
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            personalUserNameTv.setCompoundDrawables(null, null, drawable, null);
            // The user name is set only inside the drawable branch, together with the badge.
            personalUserNameTv.setText(AppManager.getUserName(myRankInfo.getUserInfoPojo().userAlias));
        }
    }

    /**
     * 设置个人信息头像
     *
     * @param personalHeadPortraitView
     */
    private void setPersonalHeadPortrait(CircleImageView personalHeadPortraitView) {
        // Avatar loading goes through GalleryUtil with the avatar display options set in
        // initImageOptions.
        GalleryUtil.loadHeadPortraitToImageView(myRankInfo.getUserInfoPojo().headPortrait, personalHeadPortraitView, headImageOptions);
    }

    /**
     * 我的积分点击事件
     *
     * @param myPointsBtn
     */
    private void setMyPointsOnClickListener(Button myPointsBtn) {
        myPointsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPlanAdapterListener.onClickMyPoints();
            }
        });
    }

    /**
     * 我的排名点击事件
     *
     * @param myRankingBtn
     */
    private void setMyRankingOnClickListener(Button myRankingBtn) {
        myRankingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPlanAdapterListener.onClickMyRanking();
            }
        });
    }

    /**
     * 学习报告点击
     *
     * @param studyReportBtn
     */
    private void setStudyReportOnClickListener(Button studyReportBtn) {
        studyReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPlanAdapterListener.onClickStudyReport();

            }
        });
    }

    /**
     * 课堂测试点击
     *
     * @param classTestBtn
     */
    private void setClassTestOnClickListener(Button classTestBtn) {
        classTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPlanAdapterListener.onClickPretest();
            }
        });
    }

    /**
     * 设置banner
     *
     * @param bannerView
     */
    private void setBannerView(final CustomWebView bannerView, ImageView scaleIv) {
        // The latest head row's views are kept in fields because the WebViewClient callbacks,
        // created once per setup, toggle them later.
        mBannerScaleIv = scaleIv;
        mWebView = bannerView;
        // Without banner data the default image is shown. The WebView's visibility is left as it
        // was.
        if (bannerData == null) {
            mBannerScaleIv.setVisibility(View.VISIBLE);
            mBannerScaleIv.setImageResource(R.drawable.banner_default_icon);
        } else {
            bannerView.setFocusable(false);
            mBannerScaleIv.setVisibility(View.GONE);
            // Setup and URL loading run only when webSettings is null, so rebinding the head row
            // for rank or list changes does not reload the banner.
            if (webSettings == null) {
                webSettings = bannerView.getSettings();
                // 设置WebView属性，能够执行Javascript脚本
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setJavaScriptEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Returning true consumes long presses on the banner, so the WebView's default
                // long-press handling does not run.
                bannerView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                // A color value of 0 is fully transparent, so the row background shows behind the
                // page.
                bannerView.setBackgroundColor(0);
                // The cache mode set above is overridden here. The branch result picks both the
                // cache mode and which WebViewClient tracks load errors.
                if (DownloadUtil.downloadIsAviable(activity)) {
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    initBBkWebclient(bannerView);
                } else {
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    initAndroidWebClient(bannerView);
                }
                // The URL loads before the JS bridge is created; the bridge gets the banner
                // serialized to JSON with fastjson.
                bannerView.loadUrl(bannerData.getUrl());
                // A new bridge replaces the old one each time the banner is set up, and its
                // banner-click callbacks are forwarded to the adapter listener.
                webViewJsAccess = new WebViewJsAccess(bannerView, activity,false,JSONObject.toJSONString(bannerData));
                webViewJsAccess.setClickBannerListener(new ClickBannerListener() {
                    @Override
                    public void onSeekAllCourse(String grade, String subject, String bookSeriesId) {
                        myPlanAdapterListener.onSeekAllCourse(grade, subject, bookSeriesId);
                    }

                    @Override
                    public void onSeekAllTeacher(String grade, String subject) {
                        myPlanAdapterListener.onSeekAllTeacher(grade, subject);
                    }
                });
            }
        }
    }

    /**
     * This client and the one in initAndroidWebClient apply the same rule: an error recorded
     * before the page finishes replaces the banner with the default image once loading ends.
     */
    private void initBBkWebclient(final CustomWebView bannerView) {
        bannerView.setWebViewClient(new BBKWebViewCilent() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                L.d("devtag", "=onPageFinished=url=" + url);
                L.d("devtag", "=onPageFinished=webViewLoadStatus=" + webViewLoadStatus);
                // Both banner views must have been bound. Marking the page finished first stops
                // later error callbacks from changing the outcome.
                if (mBannerScaleIv != null && mWebView != null) {
                    isPageFinish = true;
                    // The page is shown only if no error code was captured and banner data still
                    // exists. For example, a captured 404 leads to the default image.
                    if (webViewLoadStatus == 0 && bannerData != null) {
                        mWebView.setVisibility(View.VISIBLE);
                        mBannerScaleIv.setVisibility(View.GONE);
                    } else {
                        mWebView.setVisibility(View.GONE);
                        mBannerScaleIv.setVisibility(View.VISIBLE);
                        mBannerScaleIv.setImageResource(R.drawable.banner_default_icon);
                        // Resetting to 0 lets the next load start with no error recorded.
                        webViewLoadStatus = 0;
                    }

                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                L.d("devtag", " =onReceivedHttpError( WebView view, WebResourceRequest request, WebResourceResponse errorResponse )=");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    L.d("devtag", "=onReceivedHttpError=getUrl=" + request.getUrl());
                    L.d("devtag", "=onReceivedHttpError=getStatusCode=" + errorResponse.getStatusCode());
                }

                // Only errors before onPageFinished count; the status code is read only on
                // Lollipop and later.
                if (!isPageFinish) {//页面没有加载完成，在加载过程中出现错误
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        webViewLoadStatus = errorResponse.getStatusCode();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                L.d("devtag", "=onReceivedError( WebView view, WebResourceRequest request, WebResourceError error )=");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    L.d("devtag", " =onReceivedError=getUrl=" + request.getUrl());
                }
                if (!isPageFinish) {//页面没有加载完成，在加载过程中出现错误
                    // Error codes are captured only on Marshmallow and later, so on older versions
                    // the status stays 0 and the page is shown even after such an error.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        webViewLoadStatus = error.getErrorCode();
                        L.d("devtag", " =onReceivedError=getErrorCode=" + webViewLoadStatus);
                    }
                }
            }
        });
    }

    /**
     * Used when DownloadUtil.downloadIsAviable is false, together with cache-else-network mode;
     * the error handling matches initBBkWebclient.
     */
    private void initAndroidWebClient(final CustomWebView bannerView) {
        bannerView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                L.d("devtag", "=onPageFinished=url=" + url);
                L.d("devtag", "=onPageFinished=webViewLoadStatus=" + webViewLoadStatus);
                if (mBannerScaleIv != null && mWebView != null) {
                    isPageFinish = true;
                    if (webViewLoadStatus == 0 && bannerData != null) {
                        mWebView.setVisibility(View.VISIBLE);
                        mBannerScaleIv.setVisibility(View.GONE);
                    } else {
                        mWebView.setVisibility(View.GONE);
                        mBannerScaleIv.setVisibility(View.VISIBLE);
                        mBannerScaleIv.setImageResource(R.drawable.banner_default_icon);
                        webViewLoadStatus = 0;
                    }

                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    L.d("devtag", "=onReceivedHttpError=getUrl=" + request.getUrl());
                    L.d("devtag", "=onReceivedHttpError=getStatusCode=" + errorResponse.getStatusCode());
                }
                // Same rule as the other client: an HTTP status received before the page finishes
                // marks the load as failed.
                if (!isPageFinish) {//页面没有加载完成，在加载过程中出现错误
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        webViewLoadStatus = errorResponse.getStatusCode();
                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    L.d("devtag", " =onReceivedError=getUrl=" + request.getUrl());
                }
                if (!isPageFinish) {//页面没有加载完成，在加载过程中出现错误
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        webViewLoadStatus = error.getErrorCode();
                        L.d("devtag", " =onReceivedError=getErrorCode=" + webViewLoadStatus);
                    }
                }
            }
        });
    }

    /**
     * 绑定刷新item
     *
     * @param viewHolder
     */
    private void onBindRefreshItemViewHolder(MyPlanRefreshViewHolder viewHolder) {
        // One refresh row has three mutually exclusive states: loading before any response, the
        // course-center hint when online with no plans, and the network-error panel when offline
        // with no plans.
        setRefreshView(viewHolder.getNetErrorLayout(), viewHolder.getClickRefreshBtn(), viewHolder.getTipsContentTv());
        setLoadingView(viewHolder.getLoadingView());
        setSelectCourseView(viewHolder.getSelectCourseTipLayout(), viewHolder.getSelectCourseTipTv());
    }

    /**
     * 有网但没有计划时，提示去选课中心
     *
     * @param selectCourseTipLayout
     * @param selectCourseTipTv
     */
    private void setSelectCourseView(LinearLayout selectCourseTipLayout, TextView selectCourseTipTv) {
        // The hint shows only after a response with no plans while the network is reported as
        // connected. The middle line gets the larger size and color spans.
        if (isRequestedMyPlan && (!isExistMyPlan()) && isNetWorkConnect) {
            selectCourseTipLayout.setVisibility(View.VISIBLE);
            String title_1 = " 你忍心让我空着么，赶快去 \n";
            String title_2 = "  选课中心 \n";
            String title_3 = "添加课程学习吧~";
            SpannableStringBuilder sp = new SpannableStringBuilder();
            sp.append(title_1);
            sp.append(title_2);
            sp.append(title_3);
            sp.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_50px)), title_1.length(), title_1.length() + title_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(0xFF00C79F), title_1.length(), title_1.length() + title_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectCourseTipTv.setText(sp);
            selectCourseTipTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the hint text reports onClickClassTest to the listener.
                    myPlanAdapterListener.onClickClassTest();
                }
            });
        } else {
            selectCourseTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求计划数据期间显示加载动画
     *
     * @param loadingView
     */
    private void setLoadingView(LoadingAnim loadingView) {
        // The loading animation stays visible until setCoursePlanList sets isRequestedMyPlan.
        if (isRequestedMyPlan) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 无网且没有计划时显示网络错误和刷新按钮
     *
     * @param netErrorLayout
     * @param clickRefreshBtn
     * @param tipContentTv
     */
    private void setRefreshView(RelativeLayout netErrorLayout, Button clickRefreshBtn, TextView tipContentTv) {
        // This condition differs from setSelectCourseView only in the network flag, so the two
        // panels never show together.
        if (isRequestedMyPlan && (!isExistMyPlan()) && (!isNetWorkConnect)) {
            netErrorLayout.setVisibility(View.VISIBLE);
            tipContentTv.setText(R.string.net_wifi_error_tip);
            clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        } else {
            netErrorLayout.setVisibility(View.GONE);
        }
        // The click handler is attached in every state, including when the error panel is hidden.
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag and then refreshing makes the refresh row show the loading
                // animation and hide both panels until setCoursePlanList reports again.
                isRequestedMyPlan = false;
                myPlanAdapterListener.onClickRefresh();
                MyPlanAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * 绑定计划item
     *
     * @param viewHolder
     * @param position   条目在RecyclerView的位置
     * @param index      条目在数据列表的位置
     */
    private void onBindPlanItemViewHolder(MyPlanViewHolder viewHolder, int position, int index) {
        // The index must be a valid position in myPlanList. The status is computed once and shared
        // by the setters below so they agree on whether the course is finished.
        UserPlanPojo userPlanPojo = myPlanList.get(index);
        int coursePlanStatus = getCoursePlanStatus(userPlanPojo);
        //课程封面
        setCourseCover(viewHolder.getCourseCoverIv(), userPlanPojo.coursePackageCoverurl);
        // 更新、学习完成状态
        setCourseState(viewHolder.getCourseStateIv(), userPlanPojo, coursePlanStatus);

        //课程名称
        setCourseName(viewHolder.getCourseNameTv(), userPlanPojo.coursePackageName);
        //正在学习的视频名称
        setStudyingVideoName(viewHolder.getVideoNameTv(), userPlanPojo, coursePlanStatus);
        //学习人数
        setCourseStudyState(viewHolder.getCourseStudyStateIv(), userPlanPojo, coursePlanStatus);
        //标记毕业
        setLeftSlideSetGraduation(viewHolder.getLeftSlideSetGraduationBtn(), coursePlanStatus);
        //做课后题
        setExercise(viewHolder.getExerciseBtn(), userPlanPojo, index);
        //点击封面
        setCourseCoverClickListener(viewHolder.getCourseCoverClickBtn(), index);
        //左滑删除
        setLeftSlideDelClickListener(viewHolder.getLeftSlideDelBtn(), index);
        //左滑标为已毕业
        setLeftSlideSetGraduationClickListener(viewHolder.getLeftSlideSetGraduationBtn(), index);
        //item点击
        setItemClickListener(viewHolder.getItemClickView(), index);
        //item长按
        setItemLongClickListener(viewHolder.getItemClickView(), index);
    }

    /**
     * 做课后题
     *
     * @param exerciseBtn
     * @param userPlanPojo
     * @param index        在列表的位置
     */
    private void setExercise(Button exerciseBtn, UserPlanPojo userPlanPojo, int index) {
        // The exercise button shows only when there is a play location with hasExercise equal to
        // 1.
        if (userPlanPojo.userPlayLocationPojo != null && 1 == userPlanPojo.userPlayLocationPojo.hasExercise) {
            exerciseBtn.setVisibility(View.VISIBLE);
            // The data index is stored in the tag so the shared click handler reports the right
            // plan.
            exerciseBtn.setTag(index);
            exerciseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myPlanAdapterListener.onClickExercise((int) v.getTag());
                }
            });
        } else {
            exerciseBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标志已毕业菜单
     *
     * @param getLeftSlideSetGraduationBtn
     * @param coursePlanStatus
     */
    private void setLeftSlideSetGraduation(Button getLeftSlideSetGraduationBtn, int coursePlanStatus) {
        if (MyPlanStatus.PLAN_OVER == coursePlanStatus) {
            getLeftSlideSetGraduationBtn.setVisibility(View.GONE);
        } else {
            getLeftSlideSetGraduationBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 长按打开左滑菜单
     *
     * @param itemClickView
     * @param index         位于列表的位置
     */
    private void setItemLongClickListener(View itemClickView, int index) {
        // The tag holds the data index; the handler converts it back to an adapter position
        // because isOpen and openItem are given adapter positions.
        itemClickView.setTag(index);
        itemClickView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // For example, data index 1 maps to adapter position 2 in [HEAD, COURSE(0),
                // COURSE(1)].
                int position = getMyPlanItemPosition((int) v.getTag());
                if (!isOpen(position)) {
                    openItem(position);
                }
                return true;
            }
        });
    }

    /**
     * item点击
     *
     * @param itemClickView
     * @param index         列表位置
     */
    private void setItemClickListener(View itemClickView, int index) {
        itemClickView.setTag(index);
        // The first tap while any row is swiped open only closes menus. onClickPlanItem is called,
        // with the data index, only when nothing is open.
        itemClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果有打开的条目，则先关闭
                if (isExistOpenItem()) {
                    resumeAllItems();
                } else {
                    myPlanAdapterListener.onClickPlanItem((int) v.getTag());
                }
            }
        });
    }

    /**
     * 点击已毕业
     *
     * @param getLeftSlideSetGraduationBtn
     * @param position                     位于列表的位置
     */
    private void setLeftSlideSetGraduationClickListener(Button getLeftSlideSetGraduationBtn, int position) {
        getLeftSlideSetGraduationBtn.setTag(position);
        getLeftSlideSetGraduationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the course, this button shows the same toast, and the listener is not
                // called.
                T.getInstance(activity).s("亲~ 该课程暂不支持标为学完哦!");
            }
        });
    }

    /**
     * 左滑删除按钮点击事件
     *
     * @param getLeftSlideDelBtn
     * @param position
     */
    private void setLeftSlideDelClickListener(Button getLeftSlideDelBtn, int position) {
        getLeftSlideDelBtn.setTag(position);
        getLeftSlideDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the graduation button, delete shows a toast; removeItem is not reached from
                // here.
                T.getInstance(activity).s("亲~ 该课程暂不支持删除哦!");
            }
        });
    }

    /**
     * 设置课程封面点击事件
     *
     * @param courseCoverClickBtn
     * @param position
     */
    private void setCourseCoverClickListener(Button courseCoverClickBtn, int position) {
        courseCoverClickBtn.setTag(position);
        courseCoverClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dismissal rule as the row click: close open menus first, otherwise report
                // the data index.
                if (isExistOpenItem()) {
                    resumeAllItems();
                } else {
                    myPlanAdapterListener.onClickCourseCover((int) v.getTag());
                }
            }
        });
    }

    /**
     * 设置课程学习状态：完成或者学习人数
     *
     * @param courseStudyStateTv
     * @param userPlanPojo
     * @param coursePlanStatus
     */
    private void setCourseStudyState(TextView courseStudyStateTv, UserPlanPojo userPlanPojo, int coursePlanStatus) {
        String showText;
        int textColor = 0xFF989898;
        // Finished courses show the finished text in its own color without an icon. Others show
        // applyNumber followed by the study tip, with a people icon on the left.
        if (MyPlanStatus.PLAN_OVER == coursePlanStatus) {
            showText = activity.getString(R.string.this_course_no_plan_learn_over_tip);
            textColor = 0xFF03C494;
            courseStudyStateTv.setCompoundDrawables(null, null, null, null);
        } else {
            // For example, applyNumber 120 produces "120" followed by the this_course_study_tip
            // string.
            showText = String.valueOf(userPlanPojo.applyNumber);
            showText += activity.getString(R.string.this_course_study_tip);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.all_course_people_icon);
            if (drawable != null) {
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                courseStudyStateTv.setCompoundDrawables(drawable, null, null, null);
            }
        }
        courseStudyStateTv.setVisibility(View.VISIBLE);
        courseStudyStateTv.setTextColor(textColor);
        courseStudyStateTv.setText(showText);
    }

    /**
     * 设置课程正在学习的视频名称
     *
     * @param videoNameTv
     * @param userPlanPojo
     * @param coursePlanStatus
     */
    private void setStudyingVideoName(TextView videoNameTv, UserPlanPojo userPlanPojo, int coursePlanStatus) {
        videoNameTv.setVisibility(View.VISIBLE);
        // Finished courses always show the finished text, whether or not a play location exists.
        if (MyPlanStatus.PLAN_OVER == coursePlanStatus) {
            videoNameTv.setCompoundDrawables(null, null, null, null);
            videoNameTv.setTextColor(0xFF04CEB9);
            videoNameTv.setText(R.string.this_course_learn_over_tip);
        } else {
            // Unfinished courses without a play location hide the line. Otherwise the current
            // video title is shown with an icon.
            if (userPlanPojo.userPlayLocationPojo == null) {
                videoNameTv.setVisibility(View.GONE);
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.headview_video_icon_none_learn);
                if (drawable != null) {
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    videoNameTv.setCompoundDrawables(drawable, null, null, null);
                    videoNameTv.setTextColor(0xFF393A42);
                    videoNameTv.setText(userPlanPojo.userPlayLocationPojo.videoTitle);
                }
            }
        }
    }

    /**
     * 设置课程名称
     *
     * @param courseNameTv
     * @param coursePackageName
     */
    private void setCourseName(TextView courseNameTv, String coursePackageName) {
        courseNameTv.setText(coursePackageName);
    }

    /**
     * 加载课程封面
     *
     * @param courseCoverIv
     * @param coverUrl
     */
    private void setCourseCover(ImageView courseCoverIv, String coverUrl) {
        // If ImageLoader throws IllegalStateException, the default cover is shown instead of a
        // loaded image.
        try {
            ImageLoader.getInstance().displayImage(coverUrl, courseCoverIv, coverImageOptions);
        } catch (IllegalStateException e) {
            L.d("load course cover failed, load default cover");
            courseCoverIv.setImageResource(R.drawable.course_item_cover_default);
        }
    }

    /**
     * 装载课程状态icon
     *
     * @param courseStateIv
     * @param userPlanPojo
     */
    private void setCourseState(ImageView courseStateIv, UserPlanPojo userPlanPojo, int coursePlanStatus) {
        // The update badge takes priority: a finished course that also has an update shows the
        // update badge.
        if (PlanStateUtil.isHaveUpdate(userPlanPojo)) {
            courseStateIv.setVisibility(View.VISIBLE);
            courseStateIv.setBackgroundResource(R.drawable.course_package_have_update);
        } else if (MyPlanStatus.PLAN_OVER == coursePlanStatus) {
            courseStateIv.setVisibility(View.VISIBLE);
            courseStateIv.setBackgroundResource(R.drawable.course_is_learn_over);
        } else {
            courseStateIv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前item的学习状态
     *
     * @param userPlanPojo
     * @return 1 已学完, 2 未学完
     */
    private int getCoursePlanStatus(UserPlanPojo userPlanPojo) {
        // The result is either PLAN_NORMAL or PLAN_OVER, depending only on
        // PlanStateUtil.isLearnOver.
        int status = MyPlanStatus.PLAN_NORMAL;
        if (PlanStateUtil.isLearnOver(userPlanPojo)) {
            status = MyPlanStatus.PLAN_OVER;
        }
        return status;
    }

    /**
     * 暂停banner
     */
    public void onPause() {
        // The host should call this and onResume from its lifecycle; both do nothing until a
        // banner has been set up.
        if (webViewJsAccess != null) {
            webViewJsAccess.onPause();
        }
    }

    /**
     * 还原banner
     */
    public void onResume() {
        if (webViewJsAccess != null) {
            webViewJsAccess.onResume();
        }
    }
}
