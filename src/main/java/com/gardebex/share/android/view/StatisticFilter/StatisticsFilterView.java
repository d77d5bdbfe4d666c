/*
 * Wraps a horizontally scrolling filter bar and an arrow button that is shown only while items
 * remain beyond the right edge. The internal adapter reports taps to mSelectChangedListener, which
 * forwards them to the listener set by the caller. setSelectPos scrolls the bar toward the target
 * and then asks the adapter to highlight it. The arrow's visibility is recomputed after scrolling
 * settles, on visibility changes and after a new list is laid out.
 */
package com.gardebex.share.android.view.StatisticFilter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;

import java.util.List;

/**
 * 统计过滤器
 * @see StatisticsAdapter
 */
public class StatisticsFilterView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = StatisticsFilterView.class.getSimpleName();

    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private StatisticsAdapter mAdapter;
    private View mRootView;
    private RelativeLayout mFrameArrow;
    private List<String> mDataList;

    public StatisticsFilterView(Context context) {
        super(context);
        init(context);
    }

    public StatisticsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatisticsFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflated without attaching, so the root is added once by addView at the end; field
        // initializers such as recyclerScrollListener and mSelectChangedListener have already run
        // before init, so they are non-null here.
        mRootView = LayoutInflater.from(context).inflate(R.layout.include_statistics_filter_bar, this, false);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.filter_recycler);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new StatisticsAdapter(mContext);
        mAdapter.setSelectChangedListener(mSelectChangedListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(recyclerScrollListener);
        mFrameArrow = (RelativeLayout) mRootView.findViewById(R.id.filter_frame_arrow_layout);
        mFrameArrow.setOnClickListener(this);
        addView(mRootView);
    }

    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state triggers a check, so the arrow is recomputed once per scroll,
            // after it settles.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                checkShowArrow();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == View.VISIBLE){
            checkShowArrow();
        }else {
            checkShowArrow();
        }
    }

    /**
     * Keeps the same layout manager and routes the new adapter's selection events through the
     * internal forwarder.
     */
    public void setAdapter(StatisticsAdapter adapter){
        mAdapter = adapter;
        mAdapter.setSelectChangedListener(mSelectChangedListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setList(List<String> dataList){
        mDataList = dataList;
        mAdapter.setFilterList(dataList);
        // Posted so the check runs after the RecyclerView has laid out the new items; before that,
        // no item counts as completely visible.
        post(new Runnable() {
            @Override
            public void run() {
                checkShowArrow();
            }
        });
    }

    public void checkShowArrow() {
        if(mLayoutManager == null || mDataList == null){
            mFrameArrow.setVisibility(INVISIBLE);
            return;
        }
        // -1 means no item is fully shown; the arrow is also hidden once the last item is fully
        // visible, and otherwise more items lie to the right.
        if(mLayoutManager.findLastCompletelyVisibleItemPosition() == -1){
            mFrameArrow.setVisibility(INVISIBLE);
        }else if(mLayoutManager.findLastCompletelyVisibleItemPosition() == mDataList.size() - 1){
            mFrameArrow.setVisibility(INVISIBLE);
        }else {
            mFrameArrow.setVisibility(VISIBLE);
        }
    }

    private StatisticsAdapter.SelectChangedListener mSelectChangedListener = new StatisticsAdapter.SelectChangedListener() {
        @Override
        public void onSelectChanged(int newPos) {
            if(mUserSelectChangedListener != null){
                mUserSelectChangedListener.onSelectChanged(newPos);
            }
        }
    };
    private StatisticsAdapter.SelectChangedListener mUserSelectChangedListener;

    public void setSelectPos(int pos){
        // The scroll target is chosen against the old selection, so this must run before
        // mAdapter.setSelectPos. Moving right, targets past index 2 aim two items ahead, clamped
        // to the last index: with 10 items, pos 5 scrolls to 7 and pos 9 to 9.
        if(pos > mAdapter.getSelectPos()){
            int scrollPosition = pos < 3 ? pos : pos + 2;
            if(scrollPosition >= mDataList.size()){
                scrollPosition = mDataList.size() - 1;
            }
            mRecyclerView.smoothScrollToPosition(scrollPosition);
        }else {
            // Moving left or staying put, the target is two items back, floored at 0, except at
            // the last index: with 10 items, pos 4 scrolls to 2, pos 1 to 0 and pos 9 to 9.
            int i = pos > mDataList.size() - 2 ? pos : pos - 2;
            if(i < 0){
                i = 0;
            }
            mRecyclerView.smoothScrollToPosition(i);
        }
        mAdapter.setSelectPos(pos);
    }

    /**
     * 获得当前选中的pos，返回int
     */
    public int getSelectPos(){
        return mAdapter.getSelectPos();
    }

    public void setSelectChangedListener(StatisticsAdapter.SelectChangedListener listener){
        mUserSelectChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filter_frame_arrow_layout:
                int last = mLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = mLayoutManager.getChildCount();
                // Jumps about one screen forward: with last fully visible index 4 and 6 attached
                // children, it scrolls to 7.
                int newPos = last + count - 3;
                mRecyclerView.smoothScrollToPosition(newPos);
                break;
        }
    }
}
