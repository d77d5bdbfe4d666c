/*
 * Shows the honor ladder as a list of thirteen rows whose order is built by MyHonorAdapter, then
 * scrolls so the row for the user's current level comes into view. The sign-day count arrives as
 * an intent extra; it drives the adapter's row coloring, the header colors and the scroll
 * distance, which is worked out by measuring the rows that sit above the current level.
 * Pull-to-refresh is wired only for the bounce effect, since each refresh is marked complete
 * shortly after it starts. The back button and the system back key both leave through
 * exitActivity.
 */
package com.gardebex.share.android.course.my.honor;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.view.ReboundLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyHonorActivity extends BaseActivity implements View.OnClickListener {
    private TextView backTv;
    private ReboundLayout headTipLayout;
    private FrameLayout scaleLayout;
    private TextView emptyTv;

    private MyHonorAdapter myHonorAdapter;

    private PullToRefreshListView pullToRefreshListView;

    /**
     * Row index selected right after the adapter is attached, before the delayed smooth scroll
     * runs.
     */
    private static final int FIRST_CONTENT_NUM = 1;

    /**
     * Milliseconds before a started pull is marked complete.
     */
    private static final int REFRESH_TIME = 100;
    /**
     * Milliseconds to wait before scrolling, so the list has been laid out.
     */
    private static final int SEEK_TIME = 500;
    /**
     * Scroll duration per row passed over, so longer distances animate for longer.
     */
    private static final int SMOOTH_ONE_SEEK_TIME = 700;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_honor);
        initView();
    }

    private void initView() {
        backTv = findViewById(R.id.my_honor_back_id);
        backTv.setOnClickListener(this);
        headTipLayout = findViewById(R.id.my_honor_rebound_layout_id);
        scaleLayout = findViewById(R.id.my_honor_top_hint_layout);
        emptyTv = findViewById(R.id.my_honor_empty_layout_id);
        pullToRefreshListView = findViewById(R.id.my_honor_list_view_id);
        initListView();
    }

    private void initListView() {
        // Neither direction loads anything; both callbacks only close the refresh state after
        // REFRESH_TIME.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                refreshComplete();
            }
        });

        final ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The end loading layout gets an empty drawable and blank labels, so pulling from the end
        // shows no indicator or text.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(new BitmapDrawable());
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_to_refresh));
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));

        // Only pulling from the end is enabled, and the header is hidden, so the start-side labels
        // set above are not shown while the header stays hidden.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        pullToRefreshListView.getHeaderLayout().setVisibility(View.GONE);
        pullToRefreshListView.setHideHeaderEver(true);
        pullToRefreshListView.setHideFooterEver(true);
        pullToRefreshListView.setEnabled(true);

        // The sign-day count defaults to 0 when the extra is missing, which maps to level index 0.
        final int signDay = getIntent().getIntExtra("intent_sign_day", 0);
        myHonorAdapter = new MyHonorAdapter(this, signDay);
        listView.setAdapter(myHonorAdapter);
        listView.setSelection( FIRST_CONTENT_NUM);

        // Header, hint and empty views switch to a separate color pair once the count reaches the
        // top level's threshold, 1200.
        if (signDay >= HonorLevel.HONOR_LEVEL_NUMBER_THIRTEEN_SIGN_DAY){
            headTipLayout.setBackgroundColor(0xfffffdd1);
            scaleLayout.setBackgroundColor(0xffff6b6b);
            emptyTv.setBackgroundColor(0xffff6b6b);
        } else {
            headTipLayout.setBackgroundColor(0xfff8f8f8);
            scaleLayout.setBackgroundColor(0xffc4c4c4);
            emptyTv.setBackgroundColor(0xffc4c4c4);
        }

        myHonorAdapter.notifyDataSetChanged();

        // The rows run from the highest level down, so the current row's position equals 13 minus
        // (index + 1). For example, 100 days gives index 5, curLevel 6 and a seek over 7 rows.
        final int curLevel = getCurHonorLevel(signDay);
        seekToCurHonorLevel(HonorLevel.signDayHonor.length - curLevel);
    }

    /**
     * Shifts the 0-based index from HonorLevel to 1..13.
     */
    private int getCurHonorLevel(final int signDay){
        final int curHonorLevel = HonorLevel.getHonorLevelBySignDay(signDay);
        return curHonorLevel + 1;
    }

    /**
     * The honorLevel argument is a row count here, not a level index. It sets both how many rows
     * to measure and the animation length.
     */
    private void seekToCurHonorLevel(final int honorLevel){
        if(pullToRefreshListView == null){
            return;
        }
        pullToRefreshListView.getRefreshableView().postDelayed(new Runnable() {

            @Override
            public void run() {
                // For example, 7 rows scroll by the summed height of rows 0 to 6 over 700 * 7 =
                // 4900 ms.
                pullToRefreshListView.getRefreshableView().smoothScrollBy(getCurSelectionHeightOfListView(honorLevel), SMOOTH_ONE_SEEK_TIME * honorLevel);
            }
        }, SEEK_TIME);
    }

    /**
     * Adds the measured heights of rows 0 to honorLevel - 1, giving the pixel offset of row
     * honorLevel from the top of the list content; it returns 0 when no adapter is set.
     */
    private int getCurSelectionHeightOfListView(int honorLevel){
        int totalHeight = 0;
        final ListAdapter mAdapter = pullToRefreshListView.getRefreshableView().getAdapter();
        if(mAdapter == null){
            totalHeight = 0;
        }else{
            for (int i = 0; i < honorLevel; i++) {
                // A null convertView makes the adapter inflate a fresh row, so the measurement
                // does not disturb any row already on screen.
                final View mView = mAdapter.getView(i, null, pullToRefreshListView.getRefreshableView());
                // UNSPECIFIED specs let each row take its natural height, independent of the
                // list's current size.
                mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
            }
        }
        return totalHeight;
    }

    private void refreshComplete() {
        // The Handler binds to the looper of the calling thread, here the UI thread the refresh
        // callbacks run on.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(pullToRefreshListView !=null){
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }

    @Override
    public void onClick(final View v) {
        if(R.id.my_honor_back_id == v.getId()){
            exitActivity();
        }
    }

    private void exitActivity() {
        // When launched from the desktop widget, the home activity is opened before finishing so
        // back does not simply close the app; otherwise the activity just finishes.
        if(getIntent().getBooleanExtra("INTENT_FROM_DESKWIDGET", false)){
            ActivityHelper.enterHomeActivity(this, -1);
            finish();
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }
}
