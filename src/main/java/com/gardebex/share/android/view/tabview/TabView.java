/*
 * Builds a horizontal bar of tabs from caller-supplied TabItem objects and tracks which one is
 * selected. addTabItems stores the list and inflates one view per item into the inner
 * LinearLayout, writing the created views back into each TabItem. It then highlights the current
 * index. Clicks go through selectTabItem to setSelectTabItem and, on a real change, to the
 * OnTabChangeListener. The tab type passed with the items chooses the layout and whether a tab
 * gets a hidden indicator icon.
 */
package com.gardebex.share.android.view.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab栏控件：通过addTabItems(items, type)添加TabItem，
 * 通过setOnTabChangeListener监听Tab切换。
 */
public class TabView extends RelativeLayout {

    /**
     * Tab types for addTabItems: HOME uses the play layout without an indicator, and PLAY adds an
     * indicator. Any other value, such as COURSE_DETAIL_TABITEM, uses the course detail layout.
     */
    public static final int HOME_TABITEM = 0;

    public static final int PLAY_TABITEM = 1;

    public static final int COURSE_DETAIL_TABITEM = 2;

    private Context mContext = null;
    /**
     * This is the caller's list object itself, and its items receive view references as tabs are
     * built.
     */
    private ArrayList<TabItem> mTabItems = null;//数据集合
    private LayoutInflater mInflater = null;
    private LinearLayout mRootView = null;
    private OnTabChangeListener mTabChangeListener = null;
    /**
     * setSelectTabItem reads this index to unhighlight the previous tab, so it must stay within
     * the list bounds.
     */
    private int mPosition = 0;//选中
    private int mTabItemType = 0;

    //Constructors
    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TabView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // Padding is in pixels, so the 100 px side inset gives different physical widths on
        // different screen densities.
        setPadding(100, 0, 100, 0);
        mInflater = LayoutInflater.from(mContext);
        // Attaches widget_tab_view to this view and keeps its inner LinearLayout, which receives
        // every tab view.
        mRootView = (LinearLayout) mInflater.inflate(R.layout.widget_tab_view, this).findViewById(R.id.tab_view_root_id);
    }

    /**
     * 添加TabItems
     */
    public void addTabItems(List<TabItem> items,int tabItemType) {
        // The list must be an ArrayList because of this cast, and it is kept by reference rather
        // than copied.
        mTabItems = (ArrayList<TabItem>) items;
        mTabItemType = tabItemType;
        // The earlier selection is kept when the new list is long enough; otherwise it falls back
        // to 0, so selection 3 with a 2-item list becomes 0. With an empty list,
        // setSelectTabItem(0) then does nothing.
        if (null != mTabItems && mPosition >= mTabItems.size()) {
            mPosition = 0;
        }
        addTabItemView();
        //默认选择
        setSelectTabItem(mPosition);
    }

    private void addTabItemView() {
        // A null or empty list only logs an error and builds nothing.
        if (null != mTabItems && !mTabItems.isEmpty()) {
            for (int i = 0; i < mTabItems.size(); i++) {
                TabItem item = mTabItems.get(i);
                L.e("item="+item.toString());
                addOneItemView(item, i);
            }
        } else {
            L.e("TabItems为空，请添加！");
        }
    }

    /**
     * @param item item info
     * @param tag tag info
     *
     */
    private void addOneItemView(TabItem item, int tag) {
        View view;
        Log.d("tv-tag","mTabItemType:"+mTabItemType);
        Log.d("tv-tag","item.title:"+item.title);
        // HOME and PLAY share the play layout, but only PLAY gets an indicator and applies a
        // nonzero weight.
        if(mTabItemType == HOME_TABITEM){
            // A parent with attachToRoot false only supplies layout params; the view is attached
            // later to mRootView.
            view = mInflater.inflate(R.layout.widget_play_tab_view, this, false);
            item.rootLayout = (RelativeLayout) view.findViewById(R.id.tab_item_id);
            item.hasIndicator = false;
        }else if(PLAY_TABITEM == mTabItemType){
            view = mInflater.inflate(R.layout.widget_play_tab_view, this, false);
            item.rootLayout = (RelativeLayout) view.findViewById(R.id.tab_item_id);
            item.hasIndicator = true;
            if (0 != item.weight) {
                item.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, item.weight));
            }
        }else{
            view = mInflater.inflate(R.layout.widget_course_detail_tab_view, mRootView, false);
            item.rootLayout = (RelativeLayout) view.findViewById(R.id.tab_item_id);
            item.hasIndicator = true;
            if (0 != item.weight) {
                Log.d("tv-tag", "0 != item.weight");
                item.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, item.weight));
            }
        }

        // The tag is the item's list index, which selectTabItem uses to find the clicked tab.
        item.rootLayout.setTag(tag);
        item.rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabItem(v);
            }
        });

        item.iconIv = view.findViewById(R.id.tab_item_icon_id);
        // The icon marks the selected tab, so it starts hidden until setSelectTabItem shows it.
        item.iconIv.setVisibility(View.INVISIBLE);
        item.titleTv = (TextView) view.findViewById(R.id.tab_item_title_id);
        // A null title leaves the layout's default text and color.
        if (null != item.title) {
            item.titleTv.setText(item.title);
            item.titleTv.setTextColor(item.color);
        }

        // The indicator starts as GONE, so it takes no space until setTabIndicatorVisibility shows
        // it.
        if (item.hasIndicator) {
            item.indicatorIcon = (ImageView) view.findViewById(R.id.tab_item_new_indicator);
            item.indicatorIcon.setVisibility(View.GONE);
        }

        // add last layout
        mRootView.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
    }

    private void selectTabItem(View v) {
        // Finds the clicked tab's index by comparing tags. Clicking the already selected tab
        // neither reselects it nor notifies the listener.
        for (int i = 0; i < mTabItems.size(); i++) {
            if (v.getTag() == mTabItems.get(i).rootLayout.getTag()) {
                if (i != mPosition) {
                    // Selection is updated before the listener runs, so the listener sees the new
                    // state.
                    setSelectTabItem(i);
                    if (mTabChangeListener != null) {
                        mTabChangeListener.onTabSelected(i);
                    }
                }
                break;
            }
        }
    }

    //设置选择
    public void setSelectTabItem(int position) {
        // A missing list or an out-of-range position is ignored. The previous tab is reset before
        // the new one is highlighted, so passing the current index leaves it selected. Calls made
        // here from code never notify the listener.
        if (null != mTabItems && position >= 0 && position < mTabItems.size()) {
            //Unselect
            TabItem item = mTabItems.get(mPosition);
            item.titleTv.setTextColor(item.color);
            item.iconIv.setVisibility(INVISIBLE);
            //select
            item = mTabItems.get(position);
            item.titleTv.setTextColor(item.selectColor);
            item.iconIv.setVisibility(VISIBLE);

            mPosition = position;

        }
    }

    //设置Tab切换监听
    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.mTabChangeListener = listener;
    }

    public void upDataTabItemTitle(int position, String title) {
        // Needs addTabItems to have built the tab first, since it writes the text into titleTv.
        if (null != mTabItems && position >= 0 && position < mTabItems.size()) {
            TabItem tabItem = mTabItems.get(position);
            tabItem.title = title;
            tabItem.titleTv.setText(tabItem.title);
        }
    }

    public void notifyChangeDataTab(ArrayList<TabItem> serviceLists,int tabItemType){
        // Clears the old tab views first because addOneItemView only appends. The selected index
        // carries over if it is still in range.
        mRootView.removeAllViews();
        addTabItems(serviceLists, tabItemType);
    }

    public void setTabIndicatorVisibility(int position, boolean needVisible){
        if(null != mTabItems && position >= 0 && position < mTabItems.size()) {
            TabItem tabItem = mTabItems.get(position);
            // Tabs without an indicator, such as HOME tabs, ignore this call.
            if(tabItem.hasIndicator && null != tabItem.indicatorIcon){
                tabItem.indicatorIcon.setVisibility(needVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
