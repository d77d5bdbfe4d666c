/*
 * Base for a picker with up to three slots (left, middle, right), each a TimeItemView that shows
 * adapter-driven values and is stepped by a pair of long-press buttons. Child views are found by
 * id once inflation finishes, and every per-slot call resolves its slot through getViewFromType,
 * so a layout without a slot turns calls for it into no-ops or -1/false results. A short press
 * steps one value with animation, while holding a button auto-flips in that direction until
 * release. Display changes come back through onDisplayChildChanged and go to the one
 * TimeChangeListener. Redraw requests from flipping children are mapped to their owning slot and
 * invalidated on this view.
 */
package com.gardebex.timepickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardebex.timepickview.flip.FlipDoubleView;
import com.gardebex.timepickview.flip.SingleAdapterView;
import com.gardebex.timepickview.skin.Skin;
import com.gardebex.timepickview.skin.SkinManager;

/**
 * 时间选择器控件基类
 */
public abstract class TimePickBaseView extends LinearLayout implements View.OnClickListener,
        LongPressDetector.LongPressDetectorListener, SingleAdapterView.DisplayChildChangeListener,
        FlipDoubleView.FlipDoubleViewCallback {

    /**
     * 错误的数据类型
     */
    public static final int DATA_TYPE_UNKNOW = -1;
    /**
     * 左边数据类型
     */
    public static final int DATA_TYPE_LEFT = 0;
    /**
     * 中间数据类型
     */
    public static final int DATA_TYPE_MID = 1;
    /**
     * 右边数据类型
     */
    public static final int DATA_TYPE_RIGHT = 2;

    /**
     * 布局上下文
     */
    protected Context mContext;

    /**
     * 当前使用的皮肤
     */
    protected int mCurrentSkin;

    /**
     * 该对象用来加载皮肤
     */
    protected SkinManager mSkinMgr;

    /**
     * 左边显示结果的View
     */
    protected TimeItemView mLeftItemContainer;
    /**
     * 中间显示结果的View
     */
    protected TimeItemView mMidItemContainer;
    /**
     * 右边显示结果的View
     */
    protected TimeItemView mRightItemContainer;

    /**
     * 左边位置上向前翻动的按钮
     */
    protected LongPressImageButton mBtnLeftFlipPrev;
    /**
     * 左边位置上向后翻动的按钮
     */
    protected LongPressImageButton mBtnLeftFlipNext;

    /**
     * 中间位置上向前翻动的按钮
     */
    protected LongPressImageButton mBtnMidFlipPrev;
    /**
     * 中间位置上向后翻动的按钮
     */
    protected LongPressImageButton mBtnMidFlipNext;

    /**
     * 右边位置上向前翻动的按钮
     */
    protected LongPressImageButton mBtnRightFlipPrev;
    /**
     * 右边位置上向后翻动的按钮
     */
    protected LongPressImageButton mBtnRightFlipNext;

    /**
     * 左边的父容器
     */
    protected ViewGroup mLeftContainer;
    /**
     * 中间的父容器
     */
    protected ViewGroup mMidContainer;
    /**
     * 右边的父容器
     */
    protected ViewGroup mRightContainer;

    /**
     * 时间变换监听器
     */
    protected TimeChangeListener mListener;

    /**
     * 更改TimeView中各个时间显示后的回调监听
     */
    public interface TimeChangeListener {
        /**
         * currentTime is the slot's value read back through getTime(type), not the value the child
         * passed in; when the changed view belongs to no slot, type is DATA_TYPE_UNKNOW and
         * currentTime is -1.
         */
        void onTimeChanged(int currentTime, TimePickBaseView view, int type);
    }

    public TimePickBaseView(Context context) {
        // Chains to the three-argument constructor, so every construction path runs initConfig.
        this(context, null);
    }

    public TimePickBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePickBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initConfig runs here, before any child exists, so the context, starting skin and
        // SkinManager are set before onFinishInflate calls initView.
        initConfig(context);
    }

    /**
     * 获取该时间选择器的参数信息
     * 
     * @param context
     */
    protected void initConfig(Context context) {
        mContext = context;
        // applySkin compares against this starting value, so asking for SKIN_JUNIOR on a fresh
        // view matches it and changes no drawable.
        mCurrentSkin = SkinManager.SKIN_JUNIOR;
        // If this field is later null when a skin is applied, checkSkinMgr fetches the manager
        // again.
        mSkinMgr = SkinManager.getInstance(context);
        // No listener by default, so display changes are not reported until setTimeChangeListener
        // is called.
        mListener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups have to wait until inflation has added the children; a view built in code
        // without inflation never reaches initView, and all its slot fields stay null.
        initView();
    }

    /**
     * 初始化View
     */
    protected void initView() {
        // Any lookup may return null when the layout lacks that id, which is why every later use
        // is null-checked; TimePickView overrides this method and calls super first, so these
        // fields are set before its own lookups.
        mBtnLeftFlipPrev = (LongPressImageButton) findViewById(R.id.tpv_btn_left_flip_prev);
        mBtnLeftFlipNext = (LongPressImageButton) findViewById(R.id.tpv_btn_left_flip_next);

        mBtnMidFlipPrev = (LongPressImageButton) findViewById(R.id.tpv_btn_mid_flip_prev);
        mBtnMidFlipNext = (LongPressImageButton) findViewById(R.id.tpv_btn_mid_flip_next);

        mBtnRightFlipPrev = (LongPressImageButton) findViewById(R.id.tpv_btn_right_flip_prev);
        mBtnRightFlipNext = (LongPressImageButton) findViewById(R.id.tpv_btn_right_flip_next);

        mLeftContainer = (ViewGroup) findViewById(R.id.tpv_left_container);
        mMidContainer = (ViewGroup) findViewById(R.id.tpv_mid_container);
        mRightContainer = (ViewGroup) findViewById(R.id.tpv_right_container);

        mLeftItemContainer = (TimeItemView) findViewById(R.id.tpv_left_item_container);
        mMidItemContainer = (TimeItemView) findViewById(R.id.tpv_mid_item_container);
        mRightItemContainer = (TimeItemView) findViewById(R.id.tpv_right_item_container);

        if (mLeftItemContainer != null) {
            // Each slot gets its own adapter and sends display changes and redraw requests back to
            // this view, which works out from the sender which slot they came from.
            mLeftItemContainer.setAdapter(new TimeItemAdapter(mContext));
            mLeftItemContainer.setDisplayChildChangeListener(this);
            mLeftItemContainer.setFlipEffectViewCallback(this);
        }

        if (mMidItemContainer != null) {
            mMidItemContainer.setAdapter(new TimeItemAdapter(mContext));
            mMidItemContainer.setDisplayChildChangeListener(this);
            mMidItemContainer.setFlipEffectViewCallback(this);
        }

        if (mRightItemContainer != null) {
            mRightItemContainer.setAdapter(new TimeItemAdapter(mContext));
            mRightItemContainer.setDisplayChildChangeListener(this);
            mRightItemContainer.setFlipEffectViewCallback(this);
        }

        if (mBtnLeftFlipPrev != null) {
            // Only the long-press listener is attached; onClickWithoutLongPress, onLongPressDown
            // and onLongPressUp route events by comparing the pressed view with the six button
            // fields.
            mBtnLeftFlipPrev.setOnLongPressListener(this);
        }
        if (mBtnLeftFlipNext != null) {
            mBtnLeftFlipNext.setOnLongPressListener(this);
        }

        if (mBtnMidFlipPrev != null) {
            mBtnMidFlipPrev.setOnLongPressListener(this);
        }
        if (mBtnMidFlipNext != null) {
            mBtnMidFlipNext.setOnLongPressListener(this);
        }

        if (mBtnRightFlipPrev != null) {
            mBtnRightFlipPrev.setOnLongPressListener(this);
        }
        if (mBtnRightFlipNext != null) {
            mBtnRightFlipNext.setOnLongPressListener(this);
        }

        // Switches this view, and with it the children it draws, to software rendering.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 调用此方法释放资源
     */
    public void free() {
        // Releases each slot found at inflation in turn; the fields are not cleared afterwards.
        if (mLeftItemContainer != null) {
            mLeftItemContainer.free();
        }
        if (mMidItemContainer != null) {
            mMidItemContainer.free();
        }
        if (mRightItemContainer != null) {
            mRightItemContainer.free();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch uses View identity: a prev button steps its slot backwards and a next button
        // steps it forwards, always animated; a view that matches none of the six buttons is
        // ignored.
        if (v.equals(mBtnLeftFlipPrev)) {
            showPrevious(true, DATA_TYPE_LEFT);
        } else if (v.equals(mBtnLeftFlipNext)) {
            showNext(true, DATA_TYPE_LEFT);
        } else if (v.equals(mBtnMidFlipPrev)) {
            showPrevious(true, DATA_TYPE_MID);
        } else if (v.equals(mBtnMidFlipNext)) {
            showNext(true, DATA_TYPE_MID);
        } else if (v.equals(mBtnRightFlipPrev)) {
            showPrevious(true, DATA_TYPE_RIGHT);
        } else if (v.equals(mBtnRightFlipNext)) {
            showNext(true, DATA_TYPE_RIGHT);
        }
    }

    @Override
    public void onClickWithoutLongPress(View v) {
        // Same mapping as onClick: one animated step per tap, prev going backwards and next going
        // forwards.
        if (v.equals(mBtnLeftFlipPrev)) {
            showPrevious(true, DATA_TYPE_LEFT);
        } else if (v.equals(mBtnLeftFlipNext)) {
            showNext(true, DATA_TYPE_LEFT);
        } else if (v.equals(mBtnMidFlipPrev)) {
            showPrevious(true, DATA_TYPE_MID);
        } else if (v.equals(mBtnMidFlipNext)) {
            showNext(true, DATA_TYPE_MID);
        } else if (v.equals(mBtnRightFlipPrev)) {
            showPrevious(true, DATA_TYPE_RIGHT);
        } else if (v.equals(mBtnRightFlipNext)) {
            showNext(true, DATA_TYPE_RIGHT);
        }
    }

    @Override
    public void onLongPressDown(View v) {
        if (v.equals(mBtnLeftFlipPrev)) {
            // A held prev button starts auto-flip with toNext false and a held next button with
            // toNext true; the flip keeps going until onLongPressUp for the same button.
            startAutoFlip(false, DATA_TYPE_LEFT);
        } else if (v.equals(mBtnLeftFlipNext)) {
            startAutoFlip(true, DATA_TYPE_LEFT);
        } else if (v.equals(mBtnMidFlipPrev)) {
            startAutoFlip(false, DATA_TYPE_MID);
        } else if (v.equals(mBtnMidFlipNext)) {
            startAutoFlip(true, DATA_TYPE_MID);
        } else if (v.equals(mBtnRightFlipPrev)) {
            startAutoFlip(false, DATA_TYPE_RIGHT);
        } else if (v.equals(mBtnRightFlipNext)) {
            startAutoFlip(true, DATA_TYPE_RIGHT);
        }
    }

    @Override
    public void onLongPressUp(View v) {
        if (v.equals(mBtnLeftFlipPrev)) {
            // Both buttons of a slot map to the same stop call, as stopAutoFlip takes no
            // direction.
            stopAutoFlip(DATA_TYPE_LEFT);
        } else if (v.equals(mBtnLeftFlipNext)) {
            stopAutoFlip(DATA_TYPE_LEFT);
        } else if (v.equals(mBtnMidFlipPrev)) {
            stopAutoFlip(DATA_TYPE_MID);
        } else if (v.equals(mBtnMidFlipNext)) {
            stopAutoFlip(DATA_TYPE_MID);
        } else if (v.equals(mBtnRightFlipPrev)) {
            stopAutoFlip(DATA_TYPE_RIGHT);
        } else if (v.equals(mBtnRightFlipNext)) {
            stopAutoFlip(DATA_TYPE_RIGHT);
        }
    }

    @Override
    public void onDisplayChildChanged(View curDisChild, int time) {
        // Nothing is computed without a listener. The time argument is ignored; the slot comes
        // from getTypeFromView, which matches either a slot's outer container or its item view,
        // and the value is read back through getTime.
        if (mListener != null) {
            int type = getTypeFromView(curDisChild);
            mListener.onTimeChanged(getTime(type), this, type);
        }
    }

    @Override
    public void onParentInvalidate(FlipDoubleView childView, int leftOfChild, int topOfchild,
              int rightOfChild, int buttomOfChild, int dirtyXWidth, int dirtyYHeight) {
        // Finds the TimeItemView whose direct children include the flipping view; a request from a
        // view in no slot is dropped.
        ViewGroup targetView = getViewFromChildView(childView);
        if (targetView != null) {
            // Invalidates the item view's own bounds, grown by dirtyXWidth on the left and right
            // and by dirtyYHeight on the top and bottom; bounds (10, 20, 110, 220) with dirty
            // sizes 4 and 6 give the rectangle (6, 14, 114, 226).
            invalidate(targetView.getLeft()-dirtyXWidth, targetView.getTop()-dirtyYHeight,
                       targetView.getRight()+dirtyXWidth, targetView.getBottom()+dirtyYHeight);
        }
    }

    /**
     * 显示前一个时间段
     * 
     * @param animate 是否需要动画激励显示
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void showPrevious(boolean animate, int timeType) {
        // An unknown type or a slot missing from the layout gives null here, so the call does
        // nothing; the other per-type methods follow the same rule.
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.showPrevious(animate);
        }
    }
    
    /**
     * 显示后一个时间段
     * 
     * @param animate 是否需要动画激励显示
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void showNext(boolean animate, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.showNext(animate);
        }
    }

    /**
     * 开始自动滚动
     * 
     * @param toNext 如为true则向后滚动，反之为向前滚动
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void startAutoFlip(boolean toNext, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            // toNext true moves forward, matching the next buttons in onLongPressDown.
            targetView.startAutoFlip(toNext);
        }
    }

    /**
     * 停止自动滚动
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void stopAutoFlip(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            // Stops whichever direction the slot is flipping in, since no direction is passed.
            targetView.stopAutoFlip();
        }
    }

    /**
     * 设置时间滚动方式的其中部分图形的对象
     * 
     * @param skin
     *            导入的皮肤索引值
     * @return 若使用过程中出现了明显错误，则返回false;否则返回true;
     */
    public boolean applySkin(int skin) {
        // Returns at once, changing nothing, when the requested skin is already current; the
        // method returns true either way.
        if (skin != mCurrentSkin) {
            // Makes sure the manager exists before the lookups below.
            checkSkinMgr();

            // Stored before any lookup, because every getSkinElement call below reads
            // mCurrentSkin; the index itself is not checked here.
            mCurrentSkin = skin;
            // 皮肤元素索引：0为整体背景，1为时间项背景，5/6为向后/向前按钮背景
            setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_BK));

            if (mLeftItemContainer != null) {
                // Each slot sets the item-container background on itself, then hands the item
                // background, divider, text size, text colour and divider alignment elements to
                // TimeItemView.applySkin in that order.
                mLeftItemContainer.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_CONTAINER_BK));
                mLeftItemContainer.applySkin(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_BK),
                                             mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_DIVIDE),
                                             mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_SIZE),
                                             mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_COLOR),
                                             mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_DIVDIE_ALIGN));
            }
            if (mMidItemContainer != null) {
                // Same five elements as the left slot, so all present slots look the same under
                // one skin.
                mMidItemContainer.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_CONTAINER_BK));
                mMidItemContainer.applySkin(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_BK),
                                            mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_DIVIDE),
                                            mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_SIZE),
                                            mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_COLOR),
                                            mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_DIVDIE_ALIGN));
            }
            if (mRightItemContainer != null) {
                mRightItemContainer.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_CONTAINER_BK));
                mRightItemContainer.applySkin(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_BK),
                                              mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_ITEM_DIVIDE),
                                              mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_SIZE),
                                              mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_COLOR),
                                              mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_TEXT_DIVDIE_ALIGN));
            }
 
            // The prev buttons of all three slots share one background element and the next
            // buttons share another.
            if (mBtnLeftFlipPrev != null) {
                mBtnLeftFlipPrev.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_BTN_PREV_BK));
            }
            if (mBtnLeftFlipNext != null) {
                mBtnLeftFlipNext.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_BTN_NEXT_BK));
            }

            if (mBtnMidFlipPrev != null) {
                mBtnMidFlipPrev.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_BTN_PREV_BK));
            }
            if (mBtnMidFlipNext != null) {
                mBtnMidFlipNext.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_BTN_NEXT_BK));
            }
            if (mBtnRightFlipPrev != null) {
                mBtnRightFlipPrev.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_BTN_PREV_BK));
            }
            if (mBtnRightFlipNext != null) {
                mBtnRightFlipNext.setBackgroundResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_BTN_NEXT_BK));
            }
        }
        return true;
    }

    /**
     * 更新所有时间显示的显示
     */
    public void updateView() {
        // Refreshes left, middle and right in that order; absent slots are skipped by the per-type
        // overload.
        updateView(DATA_TYPE_LEFT);
        updateView(DATA_TYPE_MID);
        updateView(DATA_TYPE_RIGHT);
    }
    
    /**
     * 更新该索引的时间显示显示
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void updateView(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.updateView();
        }
    }

    /**
     * 设置时间变动监听器，若为null，则不会监听时间变化后的回调，只能由开发者主动查询（主要靠{@link #getTime(int)}）
     * 
     * @param listener
     */
    public void setTimeChangeListener(TimeChangeListener listener) {
        // Replaces any earlier listener, since only one is kept; passing null stops callbacks, and
        // onDisplayChildChanged then does no work.
        mListener = listener;
    }

    /**
     * 设置显示的时间
     * 
     * @param time 需要设置的时间值
     * @param animate 是否需要动画激励显示（滚动）
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setTime(int time, boolean animate, int timeType) {
        // Calls the four-argument form with the extra flag set to false.
        setTime(time, animate, false, timeType);
    }

    /**
     * 设置显示的时间
     * 
     * @param time 需要设置的时间值
     * @param animate 是否需要动画激励显示（滚动）
     * @param beyondLoopRangeScope 传给时间项的附加标志
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setTime(int time, boolean animate, boolean beyondLoopRangeScope, int timeType ) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            // The flag is passed to the slot unchanged; this class gives it no meaning of its own.
            targetView.setTime(time, animate, beyondLoopRangeScope);
        }
    }

    /**
     * 设置显示时间的范围取值,[minTime ~ maxTime]；此方法并不会重新设置时间，如有需要，请调用setTime
     * 
     * @param minTime 最小时间
     * @param maxTime 最大时间
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setRange(int minTime, int maxTime, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            // Passed straight through; this class does not check that minTime is at most maxTime.
            targetView.setRange(minTime, maxTime);
        }
    }
    
    /**
     * 设置时间字体大小
     * 
     * @param textSize
     */
    public void setTextSize(int textSize) {
        // Applies the size to all three slots through the per-type overload, so a missing slot is
        // skipped without error.
        setTextSize(textSize, DATA_TYPE_LEFT);
        setTextSize(textSize, DATA_TYPE_MID);
        setTextSize(textSize, DATA_TYPE_RIGHT);
    }

    /**
     * 设置时间字体大小
     * 
     * @param textSize
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setTextSize(int textSize, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.setTextSize(textSize);
        }
    }

    /**
     * 设置时间字体颜色
     * 
     * @param textColor
     */
    public void setTextColor(int textColor) {
        // Same fan-out as setTextSize: left, middle, right, absent slots skipped.
        setTextColor(textColor, DATA_TYPE_LEFT);
        setTextColor(textColor, DATA_TYPE_MID);
        setTextColor(textColor, DATA_TYPE_RIGHT);
    }

    /**
     * 设置时间字体颜色
     * 
     * @param textColor
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setTextColor(int textColor, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.setTextColor(textColor);
        }
    }

    /**
     * 设置时间是否可以进行循环显示
     * 
     * @param isLoopShow
     */
    public void setLoopShow(boolean isLoopShow) {
        // Sets the same loop flag on every present slot; isLoopShow() reports true afterwards only
        // if each present slot keeps it.
        setLoopShow(isLoopShow, DATA_TYPE_LEFT);
        setLoopShow(isLoopShow, DATA_TYPE_MID);
        setLoopShow(isLoopShow, DATA_TYPE_RIGHT);
    }

    /**
     * 设置时间是否可以进行循环显示
     * 
     * @param isLoopShow
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setLoopShow(boolean isLoopShow, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.setLoopShow(isLoopShow);
        }
    }
    
    /**
     * 设置是否需要对齐显示
     * 
     * @param isAlignShow
     */
    public void setAlignShow(boolean isAlignShow) {
        // Fan-out over the three slots; the per-slot flags can later differ if the per-type
        // overload is called.
        setAlignShow(isAlignShow, DATA_TYPE_LEFT);
        setAlignShow(isAlignShow, DATA_TYPE_MID);
        setAlignShow(isAlignShow, DATA_TYPE_RIGHT);
    }
    
    /**
     * 设置是否需要对齐显示
     * 
     * @param isAlignShow
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setAlignShow(boolean isAlignShow, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.setAlignShow(isAlignShow);
        }
    }

    /**
     * 设置时间排列是否需要反转排列
     * 
     * @param antiDirect
     */
    public void setAntiDirect(boolean antiDirect) {
        // Fan-out over the three slots in left, middle, right order.
        setAntiDirect(antiDirect, DATA_TYPE_LEFT);
        setAntiDirect(antiDirect, DATA_TYPE_MID);
        setAntiDirect(antiDirect, DATA_TYPE_RIGHT);
    }
    
    /**
     * 设置时间排列是否需要反转排列
     * 
     * @param antiDirect
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setAntiDirect(boolean antiDirect, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.setAntiDirect(antiDirect);
        }
    }

    /**
     * 设置是否快速滚动
     * 
     * @param fastFlip
     */
    public void setFastFlip(boolean fastFlip) {
        // Fan-out over the three slots; isFastFlip() ANDs the per-slot flags back together.
        setFastFlip(fastFlip, DATA_TYPE_LEFT);
        setFastFlip(fastFlip, DATA_TYPE_MID);
        setFastFlip(fastFlip, DATA_TYPE_RIGHT);
    }
    
    /**
     * 设置是否快速滚动
     * 
     * @param fastFlip
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setFastFlip(boolean fastFlip, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.setFastFlip(fastFlip);
        }
    }
    
    /**
     * 设置是否使用高质量显示
     * 
     * @param isHighQuality
     */
    public void setHighQuality(boolean isHighQuality) {
        // Fan-out over the three slots in left, middle, right order.
        setHighQuality(isHighQuality, DATA_TYPE_LEFT);
        setHighQuality(isHighQuality, DATA_TYPE_MID);
        setHighQuality(isHighQuality, DATA_TYPE_RIGHT);
    }
    
    /**
     * 设置是否使用高质量显示
     * 
     * @param isHighQuality
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     */
    public void setHighQuality(boolean isHighQuality, int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        if (targetView != null) {
            targetView.setHighQuality(isHighQuality);
        }
    }

    /**
     * 获取显示的时间信息
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return 时间（错误返回-1）
     */
    public int getTime(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        // -1 is returned for an unknown type or an absent slot; otherwise the slot's own value is
        // returned as is.
        return targetView == null ? -1 : targetView.getTime();
    }

    /**
     * 获取当前的时间字体大小
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * 
     * @return 时间字体大小（错误返回-1）
     */
    public int getTextSize(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        // Same -1 rule as getTime.
        return targetView == null ? -1 : targetView.getTextSize();
    }

    /**
     * 获取当前的时间字体颜色
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return 时间字体颜色（错误返回-1）
     */
    public int getTextColor(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        return targetView == null ? -1 : targetView.getTextColor();
    }

    /**
     * 获取当前设置的最小时间值
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return 最小时间（错误返回-1）
     */
    public int getMinTime(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        return targetView == null ? -1 : targetView.getMinTime();
    }

    /**
     * 获取当前设置的最大时间值
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return 最大时间（错误返回-1）
     */
    public int getMaxTime(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        return targetView == null ? -1 : targetView.getMaxTime();
    }

    /**
     * 获取当前设置的取值范围
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return 时间范围（错误返回-1）
     */
    public int getRange(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        // Returns whatever the slot reports as its range, and -1 for an unknown type or absent
        // slot.
        return targetView == null ? -1 : targetView.getRange();
    }

    /**
     * 获取当前面板皮肤的类型
     * 
     * @return
     */
    public int getCurrentSkin() {
        // Holds the last index passed to applySkin that differed from the one before, or
        // SKIN_JUNIOR if none has.
        return mCurrentSkin;
    }
    
    /**
     * 判断是否可以循环显示
     * <p>
     * 如果其中某一个位置的查询值为false，则结果显示为false
     * </p>
     * 
     * @return 如为false则表示没有循环显示
     */
    public boolean isLoopShow() {
        // Starts at true and ANDs in each slot whose outer container exists, so it is true only if
        // every such slot loops, and true when no container exists at all. Presence is judged by
        // the container while the per-type query checks the item view, so a container without an
        // item view adds false. Example: left loops, middle container absent, right does not loop:
        // true & true & false = false.
        boolean result = true;
        if (mLeftContainer != null) {
            result &= isLoopShow(DATA_TYPE_LEFT);
        }
        if (mMidContainer != null) {
            result &= isLoopShow(DATA_TYPE_MID);
        }
        if (mRightContainer != null) {
            result &= isLoopShow(DATA_TYPE_RIGHT);
        }
        return result;
    }

    /**
     * 判断是否可以循环显示
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return 如为false则表示没有循环显示
     */
    public boolean isLoopShow(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        // An unknown type or an absent slot reads as false.
        return targetView == null ? false : targetView.isLoopShow();
    }

    /**
     * 判断时间排列是否需要反转排列
     * 
     * <p>
     * 如果其中某一个位置的查询值为false，则结果显示为false
     * </p>
     * 
     * @return 如为false则表示不需要反转排列
     */
    public boolean isAntiDirect() {
        // Same AND rule as isLoopShow(): only slots whose outer container exists take part, and
        // with none it returns true.
        boolean result = true;
        if (mLeftContainer != null) {
            result &= isAntiDirect(DATA_TYPE_LEFT);
        }
        if (mMidContainer != null) {
            result &= isAntiDirect(DATA_TYPE_MID);
        }
        if (mRightContainer != null) {
            result &= isAntiDirect(DATA_TYPE_RIGHT);
        }
        return result;
    }
    
    /**
     * 判断时间排列是否需要反转排列
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return 如为false则表示不需要反转排列
     */
    public boolean isAntiDirect(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        // An unknown type or an absent slot reads as false.
        return targetView == null ? false : targetView.isAntiDirect();
    }

    /**
     * 获取当前的快速滚动的标识
     * 
     * <p>
     * 如果其中某一个位置的查询值为false，则结果显示为false
     * </p>
     * 
     * @return 快速滚动标志
     */
    public boolean isFastFlip() {
        // Same AND rule as isLoopShow(): one present slot without fast flip makes the result
        // false.
        boolean result = true;
        if (mLeftContainer != null) {
            result &= isFastFlip(DATA_TYPE_LEFT);
        }
        if (mMidContainer != null) {
            result &= isFastFlip(DATA_TYPE_MID);
        }
        if (mRightContainer != null) {
            result &= isFastFlip(DATA_TYPE_RIGHT);
        }
        return result;
    }
    
    /**
     * 获取当前的快速滚动的标识
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return 快速滚动标志
     */
    public boolean isFastFlip(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        return targetView == null ? false : targetView.isFastFlip();
    }

    /**
     * 判断是否对齐显示
     * <p>
     * 如果其中某一个位置的查询值为false，则结果显示为false
     * </p>
     * @return
     */
    public boolean isAlignShow() {
        // Same AND rule as isLoopShow(), applied to the align flag of each present slot.
        boolean result = true;
        if (mLeftContainer != null) {
            result &= isAlignShow(DATA_TYPE_LEFT);
        }
        if (mMidContainer != null) {
            result &= isAlignShow(DATA_TYPE_MID);
        }
        if (mRightContainer != null) {
            result &= isAlignShow(DATA_TYPE_RIGHT);
        }
        return result;
    }
    /**
     * 判断是否对齐显示
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return
     */
    public boolean isAlignShow(int timeType) {
        TimeItemView targetView = getViewFromType(timeType);
        return targetView == null ? false : targetView.isAlignShow();
    }
    
    
    /**
     * Each subclass spreads the weight over its own children; TimePickView gives it to its divider
     * and splits the rest between the left and right containers.
     */
    public abstract void setDivideWeight(float weight);

    /**
     * 判断皮肤管理是否为空，如果为空则创建一个
     * 
     */
    protected void checkSkinMgr() {
        // Fetches the manager again only when the field is null; initConfig has normally set it
        // already.
        if (mSkinMgr == null) {
            mSkinMgr = SkinManager.getInstance(mContext);
        }
    }

    /**
     * 通过参数类型获取对应的view对象
     * 
     * @param timeType 参数类型，该参数的类型定义在本类中，如DATA_TYPE_LEFT
     * @return
     */
    protected TimeItemView getViewFromType(int timeType) {
        // Maps DATA_TYPE_LEFT, MID and RIGHT to their item view fields; DATA_TYPE_UNKNOW or any
        // other value gives null, which the public per-type methods treat as a no-op or an error
        // result.
        TimeItemView targetView = null;
        switch (timeType) {
        case DATA_TYPE_LEFT:
            targetView = mLeftItemContainer;
            break;

        case DATA_TYPE_MID:
            targetView = mMidItemContainer;
            break;

        case DATA_TYPE_RIGHT:
            targetView = mRightItemContainer;
            break;

        default:
            break;
        }
        return targetView;
    }

    /**
     * 通过View对象获取来对应数据类型（左中右）
     * 
     * @param view
     * @return
     */
    protected int getTypeFromView(View view) {
        // A null view, or one that is in no slot, gives DATA_TYPE_UNKNOW. A slot is matched
        // through either its outer container or its item view, checked in the order left, middle,
        // right.
        int resultType = DATA_TYPE_UNKNOW;
        if (view != null) {
            if (view.equals(mLeftContainer) || view.equals(mLeftItemContainer)) {
                resultType = DATA_TYPE_LEFT;
            } else if (view.equals(mMidContainer) || view.equals(mMidItemContainer)) {
                resultType = DATA_TYPE_MID;
            } else if (view.equals(mRightContainer) || view.equals(mRightItemContainer)) {
                resultType = DATA_TYPE_RIGHT;
            }
        }
        return resultType;
    }
    
    /**
     * 通过子View来反查到父View
     * 
     * @param childView
     * @return
     */
    protected TimeItemView getViewFromChildView(View childView) {
        // Scans only the direct children of each item view, left then middle then right, and
        // returns the first owner found; a deeper descendant, a view outside the slots or null
        // gives null.
        if (childView != null) {
            if (mLeftItemContainer != null) {
                int count = mLeftItemContainer.getChildCount();
                for(int i = 0; i < count; ++i) {
                    View temp = mLeftItemContainer.getChildAt(i);
                    if (temp.equals(childView)) {
                        return mLeftItemContainer;
                    }
                }
            }

            if (mMidItemContainer != null) {
                int count = mMidItemContainer.getChildCount();
                for(int i = 0; i < count; ++i) {
                    View temp = mMidItemContainer.getChildAt(i);
                    if (temp.equals(childView)) {
                        return mMidItemContainer;
                    }
                }
            }
            if (mRightItemContainer != null) {
                int count = mRightItemContainer.getChildCount();
                for(int i = 0; i < count; ++i) {
                    View temp = mRightItemContainer.getChildAt(i);
                    if (temp.equals(childView)) {
                        return mRightItemContainer;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * 通过子View 来反查父View类型
     * 
     * @param chileView
     * @return
     */
    protected int getTypeFromChildView(View chileView) {
        // Same search as getViewFromChildView, but returns the slot type, or DATA_TYPE_UNKNOW when
        // nothing matches.
        int resultType = DATA_TYPE_UNKNOW;
        if (chileView != null) {
            if (mLeftItemContainer != null) {
                int count = mLeftItemContainer.getChildCount();
                for(int i = 0; i < count; ++i) {
                    View temp = mLeftItemContainer.getChildAt(i);
                    if (temp.equals(chileView)) {
                        return DATA_TYPE_LEFT;
                    }
                }
            }

            if (mMidItemContainer != null) {
                int count = mMidItemContainer.getChildCount();
                for(int i = 0; i < count; ++i) {
                    View temp = mMidItemContainer.getChildAt(i);
                    if (temp.equals(chileView)) {
                        return DATA_TYPE_MID;
                    }
                }
            }
            if (mRightItemContainer != null) {
                int count = mRightItemContainer.getChildCount();
                for(int i = 0; i < count; ++i) {
                    View temp = mRightItemContainer.getChildAt(i);
                    if (temp.equals(chileView)) {
                        return DATA_TYPE_RIGHT;
                    }
                }
            }
        }
        return resultType;
    }
    
    /**
     * 获取到可重复使用的LayoutParams
     * @return 如果null则不能使用
     */
    protected LinearLayout.LayoutParams getReuseLayoutParams(View view) {
        // Null in gives null out; for any non-null view the result is never null.
        if (view == null) {
            return null;
        }
        LinearLayout.LayoutParams params = null;
        try {
            // Reuses the view's own params when they are LinearLayout params (LayoutParams here
            // resolves to LinearLayout.LayoutParams through inheritance); params of another class
            // throw ClassCastException, which is caught and treated like missing params.
            params = (LayoutParams) view.getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        if (params == null) {
            // Fallback of WRAP_CONTENT width and MATCH_PARENT height; it is not attached to the
            // view, so callers must pass it to setLayoutParams, as setDivideWeight does.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
                                                   LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return params;
    }
    
}
