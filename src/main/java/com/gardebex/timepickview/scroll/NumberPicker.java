package com.gardebex.timepickview.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.gardebex.timepickview.R;

/**
 * 滚轮数字选择控件.
 * <p>用户模式0：只能滚动（滚轮绘制三行，中间一行为选中值）；用户模式1：滚动加输入（显示增减按钮和输入框）。
 * 选中行可带背景(selector)和标签(label)，滚轮效果让离中心越远的行越小越淡。
 * setValue不通知监听器，只有用户操作改变数值时才通知。</p>
 */
public class NumberPicker extends LinearLayout {

    private static final int SELECTOR_WHEEL_ITEM_COUNT = 3;
    private static final int SNAP_DURATION = 200;
    private static final float FADING_EDGE_STRENGTH = 0.9f;

    // Children of tpv_number_picker (user mode 1)
    private Button mIncrementButton;
    private Button mDecrementButton;
    private EditText mInputText;

    // Values
    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    private boolean mWrapSelectorWheel;
    private Formatter mFormatter;
    private OnValueChangeListener mOnValueChangeListener;

    // Style
    private int mUserMode;
    private float mTextSize;
    private int mTextColor;
    private String mLabel;
    private int mLabelColor;
    private Drawable mSelector;
    private int mDimAlpha;
    private boolean mEnableWheelEffect;
    private float mWheelEffectScaleFactor;
    private float mWheelEffectAlphaFactor;
    private final Paint mPaint;
    private final Rect mSelectorRect = new Rect();

    // Scrolling
    private int mItemHeight;
    private float mScrollOffset;
    private final Scroller mScroller;
    private int mScrollerLastY;
    private boolean mFlinging;
    private VelocityTracker mVelocityTracker;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tpvNumberPickerStyle);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setWillNotDraw(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker, defStyle, 0);
        int layoutID = a.getResourceId(R.styleable.NumberPicker_tpvnpInternalLayout, R.layout.tpv_number_picker);
        String userMode = a.getString(R.styleable.NumberPicker_tpvnpUserMode);
        mMinValue = a.getInt(R.styleable.NumberPicker_tpvnpMinValue, 0);
        mMaxValue = Math.max(mMinValue, a.getInt(R.styleable.NumberPicker_tpvnpMaxValue, mMinValue));
        mTextSize = a.getDimension(R.styleable.NumberPicker_tpvnpTextSize, 30);
        mTextColor = a.getColor(R.styleable.NumberPicker_tpvnpTextColor, 0xFF000000);
        mLabel = a.getString(R.styleable.NumberPicker_tpvnpLabel);
        mLabelColor = a.getColor(R.styleable.NumberPicker_tpvnpLabelColor, 0xFF000000);
        boolean fadeEdge = a.getBoolean(R.styleable.NumberPicker_tpvnpFadeEdge, true);
        mDimAlpha = a.getInt(R.styleable.NumberPicker_tpvnpDimAlpha, 0);
        mWrapSelectorWheel = a.getBoolean(R.styleable.NumberPicker_tpvnpWrappedSelector, true);
        mEnableWheelEffect = a.getBoolean(R.styleable.NumberPicker_tpvnpEnableWheelEffect, false);
        mWheelEffectScaleFactor = a.getFloat(R.styleable.NumberPicker_tpvnpWheelEffectScaleFactor, 0.1f);
        mWheelEffectAlphaFactor = a.getFloat(R.styleable.NumberPicker_tpvnpWheelEffectAlphaFactor, 0.6f);
        mSelector = a.getDrawable(R.styleable.NumberPicker_tpvnpSelector);
        Drawable increment = a.getDrawable(R.styleable.NumberPicker_tpvnpIncrement);
        Drawable decrement = a.getDrawable(R.styleable.NumberPicker_tpvnpDecrement);
        Drawable input = a.getDrawable(R.styleable.NumberPicker_tpvnpInput);
        a.recycle();
        mValue = mMinValue;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;
        mScroller = new Scroller(context, null, true);

        LayoutInflater.from(context).inflate(layoutID, this, true);
        mIncrementButton = (Button) findViewById(R.id.tpv_np_increment);
        mDecrementButton = (Button) findViewById(R.id.tpv_np_decrement);
        mInputText = (EditText) findViewById(R.id.tpv_np_input);
        mIncrementButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueByOne(true);
            }
        });
        mDecrementButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueByOne(false);
            }
        });
        mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitInput();
                }
                return false;
            }
        });
        mInputText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    commitInput();
                }
            }
        });
        setIncrementBk(increment);
        setDecrementBk(decrement);
        setInputBk(input);
        setFadeEdge(fadeEdge);
        setUserMode("scroll_and_input".equals(userMode) ? 1 : 0);
    }

    // ------------------------------------------------------------ values

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
        updateInput();
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    /**
     * 设置当前值（限制在范围内），不通知监听器
     */
    public void setValue(int value) {
        setValueInternal(value, false);
    }

    public int getMinValue() {
        return mMinValue;
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        if (mMaxValue < minValue) {
            mMaxValue = minValue;
        }
        setValueInternal(mValue, false);
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        if (mMinValue > maxValue) {
            mMinValue = maxValue;
        }
        setValueInternal(mValue, false);
    }

    public void setWrapSelectorWheel(boolean wrap) {
        mWrapSelectorWheel = wrap;
        invalidate();
    }

    private boolean canWrap() {
        return mWrapSelectorWheel && mMaxValue - mMinValue + 1 >= SELECTOR_WHEEL_ITEM_COUNT;
    }

    private void setValueInternal(int value, boolean notify) {
        if (value < mMinValue) {
            value = canWrap() && notify ? mMaxValue : mMinValue;
        } else if (value > mMaxValue) {
            value = canWrap() && notify ? mMinValue : mMaxValue;
        }
        int old = mValue;
        mValue = value;
        updateInput();
        invalidate();
        if (notify && old != value && mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(this, old, value);
        }
    }

    private boolean canStep(boolean increment) {
        return canWrap() || (increment ? mValue < mMaxValue : mValue > mMinValue);
    }

    private void changeValueByOne(boolean increment) {
        if (canStep(increment)) {
            setValueInternal(increment ? mValue + 1 : mValue - 1, true);
        }
    }

    /**
     * 返回值对应的显示文本
     */
    private String formatValue(int value) {
        return mFormatter != null ? mFormatter.format(value) : String.valueOf(value);
    }

    /**
     * 返回相对当前值偏移offset项的值，超出范围（不循环时）返回null
     */
    private Integer valueAt(int offset) {
        int value = mValue + offset;
        if (value >= mMinValue && value <= mMaxValue) {
            return value;
        }
        if (!canWrap()) {
            return null;
        }
        int count = mMaxValue - mMinValue + 1;
        return mMinValue + (((value - mMinValue) % count) + count) % count;
    }

    private void updateInput() {
        if (mInputText != null) {
            mInputText.setText(formatValue(mValue));
        }
    }

    private void commitInput() {
        String text = mInputText.getText().toString().trim();
        for (int v = mMinValue; v <= mMaxValue; v++) {
            if (text.equals(formatValue(v)) || text.equals(String.valueOf(v))) {
                setValueInternal(v, true);
                return;
            }
        }
        updateInput();
    }

    // ------------------------------------------------------------ style

    /**
     * @param mode 0: 只能滚动 1: 滚动加输入
     */
    public void setUserMode(int mode) {
        mUserMode = mode;
        int visibility = mode == 1 ? VISIBLE : GONE;
        mIncrementButton.setVisibility(visibility);
        mDecrementButton.setVisibility(visibility);
        mInputText.setVisibility(visibility);
        requestLayout();
        invalidate();
    }

    public void setTextSize(float size) {
        mTextSize = size;
        mInputText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mInputText.setTextColor(color);
        invalidate();
    }

    public void setSelector(Drawable selector) {
        mSelector = selector;
        invalidate();
    }

    public void setSelector(int resID) {
        setSelector(getResources().getDrawable(resID));
    }

    public String getSelectorLabel() {
        return mLabel;
    }

    public void setSelectorLabel(String label) {
        mLabel = label;
        requestLayout();
        invalidate();
    }

    public void setSelectorLabelColor(int color) {
        mLabelColor = color;
        invalidate();
    }

    public void setIncrementBk(Drawable drawable) {
        if (drawable != null) {
            mIncrementButton.setBackgroundDrawable(drawable);
        }
    }

    public void setIncrementBk(int resID) {
        mIncrementButton.setBackgroundResource(resID);
    }

    public void setDecrementBk(Drawable drawable) {
        if (drawable != null) {
            mDecrementButton.setBackgroundDrawable(drawable);
        }
    }

    public void setDecrementBk(int resID) {
        mDecrementButton.setBackgroundResource(resID);
    }

    public void setInputBk(Drawable drawable) {
        if (drawable != null) {
            mInputText.setBackgroundDrawable(drawable);
        }
    }

    public void setInputBk(int resID) {
        mInputText.setBackgroundResource(resID);
    }

    public void setFadeEdge(boolean fadeEdge) {
        setVerticalFadingEdgeEnabled(fadeEdge);
    }

    /**
     * 设置选中行上下区域的阴影透明度(0-255)
     */
    public void setDimAlpha(int alpha) {
        mDimAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    public void setWheelEffect(boolean enable, float scaleFactor, float alphaFactor) {
        mEnableWheelEffect = enable;
        mWheelEffectScaleFactor = scaleFactor;
        mWheelEffectAlphaFactor = alphaFactor;
        invalidate();
    }

    public boolean isEnableWheelEffect() {
        return mEnableWheelEffect;
    }

    public float getWheelEffectScaleFactor() {
        return mWheelEffectScaleFactor;
    }

    public float getWheelEffectAlphaFactor() {
        return mWheelEffectAlphaFactor;
    }

    /**
     * 返回选中行的区域（本控件坐标）
     */
    public Rect getSelectorRect() {
        return mSelectorRect;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return FADING_EDGE_STRENGTH;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return FADING_EDGE_STRENGTH;
    }

    // ------------------------------------------------------------ layout and drawing

    private int measureTextWidth() {
        mPaint.setTextSize(mTextSize);
        float width = 0;
        for (int v : new int[]{mMinValue, mMaxValue}) {
            width = Math.max(width, mPaint.measureText(formatValue(v)));
        }
        if (mLabel != null) {
            mPaint.setTextSize(mTextSize / 2);
            width += 2 * mPaint.measureText(mLabel);
        }
        return (int) Math.ceil(width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mUserMode == 0) {
            int width = measureTextWidth() + (int) mTextSize + getPaddingLeft() + getPaddingRight();
            int height = (int) (mTextSize * 1.6f) * SELECTOR_WHEEL_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(Math.max(getMeasuredWidth(), resolveSize(width, widthMeasureSpec)),
                    Math.max(getMeasuredHeight(), resolveSize(height, heightMeasureSpec)));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / SELECTOR_WHEEL_ITEM_COUNT);
        int top = getPaddingTop() + mItemHeight * (SELECTOR_WHEEL_ITEM_COUNT / 2);
        mSelectorRect.set(0, top, w, top + mItemHeight);
        setFadingEdgeLength(mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUserMode != 0 || mItemHeight <= 0) {
            return;
        }
        if (mSelector != null) {
            mSelector.setBounds(mSelectorRect);
            mSelector.draw(canvas);
        }

        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = mSelectorRect.exactCenterY();
        int half = SELECTOR_WHEEL_ITEM_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            Integer value = valueAt(i);
            if (value == null) {
                continue;
            }
            float y = centerY + i * mItemHeight + mScrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / mItemHeight);
            float scale = 1f;
            int alpha = 255;
            if (mEnableWheelEffect) {
                scale = 1f - mWheelEffectScaleFactor * distance;
                alpha = (int) (255 * (1f - mWheelEffectAlphaFactor * distance));
            }
            mPaint.setTextSize(mTextSize * scale);
            mPaint.setColor(mTextColor);
            mPaint.setAlpha(alpha);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(formatValue(value), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }

        if (mLabel != null) {
            mPaint.setTextSize(mTextSize);
            float textHalf = mPaint.measureText(formatValue(mValue)) / 2;
            mPaint.setTextSize(mTextSize / 2);
            mPaint.setColor(mLabelColor);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mLabel, centerX + textHalf + 2, centerY - mPaint.ascent() / 2, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (mDimAlpha > 0) {
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setAlpha(mDimAlpha);
            canvas.drawRect(0, 0, getWidth(), mSelectorRect.top, mPaint);
            canvas.drawRect(0, mSelectorRect.bottom, getWidth(), getHeight(), mPaint);
        }
    }

    // ------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mUserMode == 0 || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mItemHeight <= 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = mLastY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollWheelBy(y - mLastY);
                }
                mLastY = y;
                break;

            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        fling(velocity);
                    } else {
                        snap();
                    }
                } else {
                    // 点击选中行上方减一，下方加一
                    float upY = event.getY();
                    if (upY < mSelectorRect.top) {
                        changeValueByOne(false);
                    } else if (upY > mSelectorRect.bottom) {
                        changeValueByOne(true);
                    }
                    performClick();
                    snap();
                }
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                snap();
                recycleVelocityTracker();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 滚轮移动dy像素：向下拖动显示前面的值，向上拖动显示后面的值
     */
    private void scrollWheelBy(float dy) {
        mScrollOffset += dy;
        while (mScrollOffset > mItemHeight / 2f) {
            if (!canStep(false)) {
                mScrollOffset = Math.min(mScrollOffset, mItemHeight / 2f);
                break;
            }
            mScrollOffset -= mItemHeight;
            setValueInternal(mValue - 1, true);
        }
        while (mScrollOffset < -mItemHeight / 2f) {
            if (!canStep(true)) {
                mScrollOffset = Math.max(mScrollOffset, -mItemHeight / 2f);
                break;
            }
            mScrollOffset += mItemHeight;
            setValueInternal(mValue + 1, true);
        }
        invalidate();
    }

    private void fling(int velocity) {
        mFlinging = true;
        mScrollerLastY = 0;
        mScroller.fling(0, 0, 0, velocity, 0, 0, -mItemHeight * 50, mItemHeight * 50);
        postInvalidateOnAnimation();
    }

    private void snap() {
        mFlinging = false;
        mScrollerLastY = 0;
        int dy = -Math.round(mScrollOffset);
        if (dy != 0) {
            mScroller.startScroll(0, 0, 0, dy, SNAP_DURATION);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.isFinished()) {
            return;
        }
        mScroller.computeScrollOffset();
        int currY = mScroller.getCurrY();
        scrollWheelBy(currY - mScrollerLastY);
        mScrollerLastY = currY;
        if (mScroller.isFinished()) {
            if (mFlinging) {
                snap();
            } else {
                mScrollOffset = 0;
                invalidate();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    /**
     * 数值改变监听器
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /**
     * 数值显示格式
     */
    public interface Formatter {
        String format(int value);
    }
}
