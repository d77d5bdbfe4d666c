/*
 * Horizontal filter strip that puts a FilterAdapter in a RecyclerView and shows an arrow button
 * while items still lie beyond the right edge. setList passes the data to the adapter, which may
 * report a selection at once, and then re-checks the arrow after a short delay; the arrow is also
 * re-checked when the view becomes visible and when scrolling stops. Selection events from the
 * adapter go through the fixed wrapper mSelectChangedListener to whatever user listener is set, so
 * setSelectChangedListener can be called before or after setList. setSelectPos first scrolls the
 * strip so a few neighbours of the new item are in view, then moves the adapter's highlight.
 */
package com.gardebex.share.android.view.filter;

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

public class FilterView extends FrameLayout implements View.OnClickListener {
  private View mRootView;
  private Context mContext;
  private RelativeLayout mFrameArrow; //箭头部分
  private View mBottomLine; //底部线

  private LinearLayoutManager mLayoutManager;

  private RecyclerView mRecyclerView;
  private FilterAdapter mAdapter;
  private FilterAdapter.SelectChangedListener mUserSelectChangedListener;

  private List<? extends FilterDataBase> mDataList;

  public FilterView(Context context) {
    super(context);
    init(context);
  }

  public FilterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * 初始化操作
   * @param context
   */
  private void init(Context context) {
    mContext = context;
    // Inflated with attachToRoot false and added with addView at the end of init, once all child
    // views are found.
    mRootView = LayoutInflater.from(context).inflate(R.layout.include_filter_bar, this, false);
    mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.filter_recycler);
    mLayoutManager = new LinearLayoutManager(context);
    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(mLayoutManager);

    mAdapter = new FilterAdapter(mContext);
    // mSelectChangedListener and recyclerScrollListener are field initialisers, which run after
    // super() and before init, so they are already set here.
    mAdapter.setSelectChangedListener(mSelectChangedListener);
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.addOnScrollListener(recyclerScrollListener);

    mFrameArrow = (RelativeLayout) mRootView.findViewById(R.id.filter_frame_arrow_layout);
    mFrameArrow.setOnClickListener(this);
    mBottomLine = mRootView.findViewById(R.id.filter_bottom_line);
    addView(mRootView);
  }

  public void setBottomLineVisibility(int visibility) {
    mBottomLine.setVisibility(visibility);
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // The arrow is re-checked each time the view becomes visible, because its layout may have
    // changed while hidden.
    if (visibility == VISIBLE) {
      checkShowArrow();
    }
  }

  public void setAdapter(FilterAdapter adapter) {
    mAdapter = adapter;
    // The replacement adapter gets the same wrapper listener, so the user listener keeps receiving
    // events.
    mAdapter.setSelectChangedListener(mSelectChangedListener);
    mRecyclerView.setAdapter(mAdapter);
  }

  /**
   * 设置数据
   *
   * @param dataList 筛选数据
   */
  public void setList(List<? extends FilterDataBase> dataList) {
    mDataList = dataList;
    // setFilterList may call the selection listener straight away, before this method returns.
    mAdapter.setFilterList(dataList);

    //设置完长度后箭头会延迟显示出来
    FilterView.this.postDelayed(new Runnable() {
      @Override
      public void run() {
        checkShowArrow();
      }
    }, 200);
  }

  private void checkShowArrow() {
    // mDataList is null until setList is called, and then no arrow is shown.
    if (mLayoutManager == null || mDataList == null) {
      mFrameArrow.setVisibility(View.INVISIBLE);
    } else {
      //getlastvisible==-1，表示当前长度小于最大宽度
      if (mLayoutManager.findLastCompletelyVisibleItemPosition() == -1) {
        mFrameArrow.setVisibility(View.INVISIBLE); //隐藏
      } else if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mDataList.size() - 1) { //当前最后一个，则箭头指向都部，箭头消失
        mFrameArrow.setVisibility(View.INVISIBLE);
      } else {
        mFrameArrow.setVisibility(View.VISIBLE);
      }
    }
  }

  private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // The check runs only when scrolling stops, not on every scrolled frame.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        checkShowArrow();
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

    }
  };

  /**
   * 设置选择的诶
   *
   * @param pos
   */
  public void setSelectPos(int pos) {
    //需要向下滚动
    if (pos > mAdapter.getSelectPos()) {
      // Moving right, the target is two items past pos once pos is 3 or more, capped at the last
      // index. Example: 10 items, 1 to 4 gives 6; 1 to 2 gives 2; 6 to 9 gives 11, capped to 9.
      int p = pos < 3 ? pos : pos + 2;
      p = p >= mDataList.size() ? (mDataList.size() - 1) : p;
      mRecyclerView.smoothScrollToPosition(p);
    } else {
      // Moving left, the target is two items before pos unless pos is the last index, then clamped
      // at 0. Example: 10 items, 5 to 3 gives 1; 5 to 1 gives -1, clamped to 0. Needs setList to
      // have been called.
      int p = pos > mDataList.size() - 2 ? pos : pos - 2;
      p = p < 0 ? 0 : p;
      mRecyclerView.smoothScrollToPosition(p);
    }
    // The highlight changes after the scroll is started; the adapter ignores a pos equal to the
    // current one.
    mAdapter.setSelectPos(pos);
  }

  public int getSelectPos() {
    return mAdapter.getSelectPos();
  }

  /**
   * 事件监听设置
   */
  private FilterAdapter.SelectChangedListener mSelectChangedListener = new FilterAdapter.SelectChangedListener() {
    @Override
    public void onSelectChanged(int newPos) {
      if (mUserSelectChangedListener != null) {
        mUserSelectChangedListener.onSelectChanged(newPos);
      }
    }
  };

  public void setSelectChangedListener(FilterAdapter.SelectChangedListener listener) {
    mUserSelectChangedListener = listener;
  }

  public String getSelectString() {
    // Reads the label at the adapter's current index from the list given to setList.
    return mDataList == null ? null : mDataList.get(mAdapter.getSelectPos()).getName();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.filter_frame_arrow_layout:

        //如果当前条目是完全可见的，需要向下滚动
        int firstPos = mLayoutManager.findLastCompletelyVisibleItemPosition();
        int count = mLayoutManager.getChildCount();
        // Example: last completely visible item 4 and 5 child views give a target of 6, so the
        // strip scrolls forward by a few items.
        int target = firstPos + count - 3;
        mRecyclerView.smoothScrollToPosition(target);
        break;
    }
  }
}
