/*
 * Builds one settings row from a MineEntryItem and reports user actions to a
 * MineEntryItemClickListener, keyed by the item's type. The row's layout is inflated into this
 * view, and its icon, title, tip, arrow, divider and message dot are filled in from the item. Rows
 * of type WIFI, DATA or RING show a switch whose toggles are forwarded through OnChanged. Every
 * other type hides the switch and forwards whole-row clicks through OnItemClick. The public
 * setters also write back into the same MineEntryItem instance that the caller passed in.
 */
package com.gardebex.share.android.mine.self;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.WiperSwitchEx;
import com.gardebex.videoteam.utils.L;

//设置模块中的小组件
public class MineEntryItemLayout extends RelativeLayout {
    /**
     * Context, item and listener are stored before initView and initData run, because both of
     * those methods read these fields.
     */
    private Context mContext = null;
    private MineEntryItem mPersonalRelateItem = null;
    private MineEntryItemClickListener mPersonalRelateClickListener = null;

    private RelativeLayout mRootLayout = null;
    private ImageView mIconIv = null;
    private TextView mTitleTv = null;
    private TextView mTipTv = null;
    private ImageView mArrowIv = null;
    private WiperSwitchEx mSwitch = null;
    /**
     * An ImageView used only as a dot: its visibility marks unread messages, and the count itself
     * is never drawn.
     */
    private ImageView mMsgCountTv = null;
    private TextView cacheSizeTv=null;
    private View mSpliteLine =null;

    public MineEntryItemLayout(Context context, MineEntryItem personalRelateItem, MineEntryItemClickListener clickListener) {
        super(context);
        this.mContext = context;
        this.mPersonalRelateItem = personalRelateItem;
        this.mPersonalRelateClickListener = clickListener;
        // initView must come first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it and returns it, so
        // mRootLayout refers to this row itself.
        mRootLayout = (RelativeLayout) inflater.inflate(R.layout.item_mine_setting, this);
        cacheSizeTv = (TextView) mRootLayout.findViewById(R.id.personal_relate_item_cache_size);
        mIconIv = (ImageView) mRootLayout.findViewById(R.id.personal_relate_item_icon_id);
        mTitleTv = (TextView) mRootLayout.findViewById(R.id.personal_relate_item_title_id);
        mTipTv = (TextView) mRootLayout.findViewById(R.id.personal_relate_item_tip_id);
        mMsgCountTv = (ImageView) mRootLayout.findViewById(R.id.personal_relate_item_msg_num_id);
        mArrowIv = (ImageView) mRootLayout.findViewById(R.id.personal_relate_item_arrow_id);
        mSwitch = (WiperSwitchEx) mRootLayout.findViewById(R.id.personal_relate_item_switch_id);
        mSpliteLine = mRootLayout.findViewById(R.id.personal_relate_item_sp_line);
        
        mSwitch.setOnChangedListener(new WiperSwitchEx.OnChangedListener() {
            
            @Override
            public void onChanged(WiperSwitchEx wiperSwitch, boolean checkState) {
                // Toggles are forwarded only for the three switch types, even though the switch is
                // hidden for every other type.
                if (mPersonalRelateClickListener != null && (MineEntryItem.MINE_ENTRY_WIFI == mPersonalRelateItem.type 
                                                            || MineEntryItem.MINE_ENTRY_DATA == mPersonalRelateItem.type 
                                                            || MineEntryItem.MINE_ENTRY_RING == mPersonalRelateItem.type )) {
                    mPersonalRelateClickListener.OnChanged(checkState, mPersonalRelateItem.type);
                }
            }
        });
        if(MineEntryItem.MINE_ENTRY_WIFI == mPersonalRelateItem.type || MineEntryItem.MINE_ENTRY_DATA ==  mPersonalRelateItem.type || MineEntryItem.MINE_ENTRY_RING == mPersonalRelateItem.type) {
        	// isNeedSwitch doubles as the initial checked state and defaults to true, so a switch
        	// row starts on unless the caller clears the flag.
        	mSwitch.setChecked(mPersonalRelateItem.isNeedSwitch);
        }
    }

    private void initData() {
        if (mPersonalRelateItem == null) {
            L.e("mPersonalRelateItem is null");
            return;
        }

        mIconIv.setBackgroundResource(mPersonalRelateItem.iconResID);
        mTitleTv.setText(mPersonalRelateItem.title);

        // Both branches set the same touch background, but only non-switch rows get a click
        // listener, so a switch row does nothing when tapped outside its switch.
        if (mPersonalRelateItem.type == MineEntryItem.MINE_ENTRY_WIFI || mPersonalRelateItem.type == MineEntryItem.MINE_ENTRY_DATA || mPersonalRelateItem.type == MineEntryItem.MINE_ENTRY_RING) {
            mRootLayout.setBackgroundResource(R.drawable.mine_enter_touch_selector);
            mSwitch.setVisibility(View.VISIBLE);
        } else {
            mSwitch.setVisibility(View.GONE);
            mRootLayout.setBackgroundResource(R.drawable.mine_enter_touch_selector);
            mRootLayout.setOnClickListener(new MyItemOnTouchListener());
        }

        if (TextUtils.isEmpty(mPersonalRelateItem.tipStr)) {
            mTipTv.setVisibility(View.GONE);
        } else {
            mTipTv.setVisibility(View.VISIBLE);
            mTipTv.setText(mPersonalRelateItem.tipStr);
        }
        
        if (mPersonalRelateItem.isNeedSpliteLine) {
        	mSpliteLine.setVisibility(View.VISIBLE);
        } else {
        	mSpliteLine.setVisibility(View.GONE);
        }
        
        if (mPersonalRelateItem.isNeedArrow) {
        	mArrowIv.setVisibility(View.VISIBLE);
        } else {
        	// INVISIBLE rather than GONE keeps the arrow's space, so text in rows with and without
        	// arrows lines up.
        	mArrowIv.setVisibility(View.INVISIBLE);
        }

        setMsgCount(mPersonalRelateItem.msgCount);
        // Always hidden here; setCacheSize changes only the text, so the size shows only if the
        // view is made visible elsewhere.
        cacheSizeTv.setVisibility(View.INVISIBLE);
    }

    //*********************内部类************************
    class MyItemOnTouchListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (mPersonalRelateClickListener != null) {
                mPersonalRelateClickListener.OnItemClick(mPersonalRelateItem.type);
            }
        }
    }

    //*********************public************************
    public void setMsgCount(int msgCount) {
        // Any non-zero value shows the dot, including negatives: 3 shows it and 0 hides it.
        mPersonalRelateItem.msgCount = msgCount;
        if (mMsgCountTv != null) {
            if (mPersonalRelateItem.msgCount == 0) {
                mMsgCountTv.setVisibility(View.GONE);
            } else {
                mMsgCountTv.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public void showMsgIndicator(boolean show) {
    	  // The stored count is reset to 0 whether the dot is shown or hidden, so the item no
    	  // longer holds a count after this call.
    	  mPersonalRelateItem.msgCount = 0;
    	  if (show) {
    	   mMsgCountTv.setVisibility(View.VISIBLE);
    	  } else {
    	   mMsgCountTv.setVisibility(View.GONE);
    	  }
    }

    public void setCacheSize(String cacheSizeStr){
        cacheSizeTv.setText(cacheSizeStr);
    }
    
    public void setSwitchChange(boolean isOpen) {
        if (mSwitch!=null) {
            // The new state is stored in the item as well as shown on the switch, so the two stay
            // in step.
            mPersonalRelateItem.isNeedSwitch = isOpen;
            mSwitch.setChecked(isOpen);
        }
    }
}
