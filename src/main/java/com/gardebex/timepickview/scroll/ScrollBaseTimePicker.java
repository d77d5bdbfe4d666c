/*
 * Hosts three NumberPicker columns (left, mid, right) inside a FrameLayout and drives them through
 * one typed API. The constructor reads styled attributes once into protected fields. From
 * onFinishInflate, initView has the subclass inflate its layout through inflateContent, finds the
 * pickers by id and pushes those fields into each one. Most setters map a DATA_TYPE constant to
 * its picker through getViewFromType and do nothing for an unknown type or absent picker. Value
 * changes from any column return through onValueChange and reach one TimeChangeListener with the
 * column type, and dispatchDraw paints vertical dividers over the children.
 */
package com.gardebex.timepickview.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gardebex.timepickview.R;

public abstract class ScrollBaseTimePicker extends FrameLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Column indices used as the type argument everywhere in the API; UNKNOW is what
     * getTypeFromView returns for a view that is none of the three pickers, and it makes
     * onValueChange report -1.
     */
    public static final int DATA_TYPE_UNKNOW = -1;
    public static final int DATA_TYPE_LEFT = 0;
    public static final int DATA_TYPE_MID = 1;
    public static final int DATA_TYPE_RIGHT = 2;

    // Default
    protected final static float DEFAULT_TEXT_SIZE = 30;
    protected final static int DEFAULT_TEXT_COLOR = 0xFF000000;
    protected final static int DEFAULT_LABEL_COLOR = 0xFF000000;
    protected final static boolean DEFAULT_LOOP_SHOW = true;
    protected final static boolean DEFAULT_ALIGN_SHOW = true;
    protected final static boolean DEFAULT_DIVIDER_SHOW = true;
    protected final static boolean DEFAULT_FULL_DIVIDER_SHOW = true;
    protected final static boolean DEFAULT_ENABLE_WHEEL_EFFECT = true;
    /**
     * Wheel-effect factors used only when the style sets neither tpvstpWheelEffectScaleFactor nor
     * tpvstpWheelEffectAlphaFactor; each picker receives them as a pair with the enable flag.
     */
    protected static final float DEFAULT_WHEEL_EFFECT_SCALE_FACTOR = 0.1f;
    protected static final float DEFAULT_WHEEL_EFFECT_ALPHA_FACTOR = 0.6f;
    protected final static int DEFAULT_DIM_ALPHA = 60;
    protected static final boolean DEFAULT_FADE_EDGE = true;

    // Context
    protected Context mContext;

    // Listeners
    protected TimeChangeListener mListener;

    // Formatter
    private TimePickerFormatter mLeftFormatter;
    /**
     * Each column has its own formatter so each pads to the digit count of its own maximum. They
     * are created in initView and stay null before it, so a setRange call made earlier updates no
     * formatter.
     */
    private TimePickerFormatter mMidFormatter;
    private TimePickerFormatter mRightFormatter;

    // For custom styleable
    protected int mUserMode;
    /**
     * These styled values are read in initConfig and copied into each picker by initNumberPicker.
     * Later, the text size, colour, label colour, loop and align setters overwrite the shared
     * field with the last value passed for any one column.
     */
    protected Drawable mBtnUpBk;
    protected Drawable mBtnDownBk;
    protected Drawable mInputBk;
    protected Drawable mLeftSelector;
    protected Drawable mMidSelector;
    protected Drawable mRightSelector;
    protected Drawable mDivider;
    protected String mLeftLabel;
    protected String mMidLabel;
    protected String mRightLabel;
    protected float mTextSize;
    protected int mTextColor;
    protected int mLabelColor;
    protected boolean mIsLoopShow;
    protected boolean mIsAlignShow;
    protected boolean mIsFullDividerShow;
    protected boolean mIsDividerShow;
    protected boolean mEnableWheelEffect;
    protected float mWheelEffectScaleFactor;
    protected float mWheelEffectAlphaFactor;
    protected boolean mIsFadeEdge;
    protected int mDimAlpha;


    // For manage
    protected NumberPicker mLeftNumberPicker;
    /**
     * Found by id in initView. They are null before that, and stay null for any id the inflated
     * layout does not contain, which is why every lookup below is null-checked.
     */
    protected NumberPicker mMidNumberPicker;
    protected NumberPicker mRightNumberPicker;

    /**
     * Scratch rectangles reused on every dispatchDraw pass, so drawing the clipped dividers
     * creates no new Rect per frame.
     */
    private Rect mTmpRc;
    private Rect mClipRc;

    public ScrollBaseTimePicker(Context context) {
        this(context, null);
    }

    public ScrollBaseTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tpvScrollTimePickerStyle);
    }

    /**
     * Only attributes are read here. The pickers are wired up later in onFinishInflate, once the
     * child layout exists, so calls to the typed setters made before then find no picker and have
     * no effect.
     */
    public ScrollBaseTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initConfig(context, attrs, defStyle);
    }

    /**
     * 初始化配置
     *
     * @param context  上下文环境
     * @param attrs    属性配置
     * @param defStyle 默认样式
     */
    protected void initConfig(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        mListener = null;

        // obtain the styled attributes.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs,
                R.styleable.ScrollTimePicker, defStyle, 0);

        // 0: scroll only, 1: scroll and input
        String userMode = attrsArray.getString(R.styleable.ScrollTimePicker_tpvstpUserMode);
        // Any value other than the literal scroll_and_input selects mode 0, and so does a missing
        // attribute.
        if (userMode == null) {
            mUserMode = 0;
        } else if ("scroll_and_input".equals(userMode)) {
            mUserMode = 1;
        } else {
            mUserMode = 0;
        }
        mBtnUpBk = attrsArray.getDrawable(R.styleable.ScrollTimePicker_tpvstpIncrement);
        mBtnDownBk = attrsArray.getDrawable(R.styleable.ScrollTimePicker_tpvstpDecrement);
        mInputBk = attrsArray.getDrawable(R.styleable.ScrollTimePicker_tpvstpInput);
        mLeftSelector = attrsArray.getDrawable(R.styleable.ScrollTimePicker_tpvstpLeftSelector);
        mMidSelector = attrsArray.getDrawable(R.styleable.ScrollTimePicker_tpvstpMidSelector);
        mRightSelector = attrsArray.getDrawable(R.styleable.ScrollTimePicker_tpvstpRightSelector);
        mDivider = attrsArray.getDrawable(R.styleable.ScrollTimePicker_tpvstpDivider);
        mLeftLabel = attrsArray.getString(R.styleable.ScrollTimePicker_tpvstpLeftLabel);
        mMidLabel = attrsArray.getString(R.styleable.ScrollTimePicker_tpvstpMidLabel);
        mRightLabel = attrsArray.getString(R.styleable.ScrollTimePicker_tpvstpRightLabel);
        // Each read falls back to the matching DEFAULT_ constant when neither the XML attributes
        // nor the default style supply the value.
        mTextSize = attrsArray.getDimension(R.styleable.ScrollTimePicker_tpvstpTextSize, DEFAULT_TEXT_SIZE);
        mTextColor = attrsArray.getColor(R.styleable.ScrollTimePicker_tpvstpTextColor, DEFAULT_TEXT_COLOR);
        mLabelColor = attrsArray.getColor(R.styleable.ScrollTimePicker_tpvstpLabelColor, DEFAULT_LABEL_COLOR);
        mIsLoopShow = attrsArray.getBoolean(R.styleable.ScrollTimePicker_tpvstpLoopShow, DEFAULT_LOOP_SHOW);
        mIsAlignShow = attrsArray.getBoolean(R.styleable.ScrollTimePicker_tpvstpAlignShow, DEFAULT_ALIGN_SHOW);
        mIsFullDividerShow = attrsArray.getBoolean(R.styleable.ScrollTimePicker_tpvstpFullDividerShow, DEFAULT_FULL_DIVIDER_SHOW);
        mIsDividerShow = attrsArray.getBoolean(R.styleable.ScrollTimePicker_tpvstpDividerShow, DEFAULT_DIVIDER_SHOW);
        mIsFadeEdge = attrsArray.getBoolean(R.styleable.ScrollTimePicker_tpvstpFadeEdge, DEFAULT_FADE_EDGE);
        mDimAlpha = attrsArray.getInteger(R.styleable.ScrollTimePicker_tpvstpDimAlpha, DEFAULT_DIM_ALPHA);
        mEnableWheelEffect = attrsArray.getBoolean(R.styleable.ScrollTimePicker_tpvstpEnableWheelEffect, DEFAULT_ENABLE_WHEEL_EFFECT);
        mWheelEffectScaleFactor = attrsArray.getFloat(R.styleable.ScrollTimePicker_tpvstpWheelEffectScaleFactor, DEFAULT_WHEEL_EFFECT_SCALE_FACTOR);
        mWheelEffectAlphaFactor = attrsArray.getFloat(R.styleable.ScrollTimePicker_tpvstpWheelEffectAlphaFactor, DEFAULT_WHEEL_EFFECT_ALPHA_FACTOR);
        // The TypedArray must be recycled only after every value has been copied out, since it may
        // not be read once recycled.
        attrsArray.recycle();

        mTmpRc = new Rect();
        mClipRc = new Rect();
    }

    /**
     * 膨胀内容布局
     */
    protected abstract void inflateContent();

    /**
     * 初始化视图
     */
    protected void initView() {
        // inflate the content.
        inflateContent();

        // find different view by id.
        mLeftNumberPicker = (NumberPicker) findViewById(R.id.tpv_scroll_left_container);
        mMidNumberPicker = (NumberPicker) findViewById(R.id.tpv_scroll_mid_container);
        mRightNumberPicker = (NumberPicker) findViewById(R.id.tpv_scroll_right_container);

        // create different formatter.
        mLeftFormatter = new TimePickerFormatter();
        mMidFormatter = new TimePickerFormatter();
        mRightFormatter = new TimePickerFormatter();

        // The formatters must already exist here, because initNumberPicker attaches them to the
        // pickers when align show is on.
        initNumberPicker(DATA_TYPE_LEFT);
        initNumberPicker(DATA_TYPE_MID);
        initNumberPicker(DATA_TYPE_RIGHT);
    }

    /**
     * 初始化指定类型的NumberPicker
     */
    private void initNumberPicker(int type) {
        // An unknown type, or a column whose id the layout does not contain, is skipped entirely.
        // Otherwise the column-specific selector, label and formatter are applied first, then the
        // settings shared by all columns.
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            switch (type) {
                case DATA_TYPE_LEFT: {
                    // setting the selector.
                    picker.setSelector(mLeftSelector);

                    // setting the label.
                    picker.setSelectorLabel(mLeftLabel);

                    // setting the align time show.
                    if (mIsAlignShow) {
                        // The formatter is attached only when align show is on; otherwise none is
                        // attached here, and setAlignShow attaches it later.
                        picker.setFormatter(mLeftFormatter);
                    }
                }
                break;

                case DATA_TYPE_MID: {
                    // setting the selector.
                    picker.setSelector(mMidSelector);

                    // setting the label.
                    picker.setSelectorLabel(mMidLabel);

                    // setting the align time show.
                    if (mIsAlignShow) {
                        picker.setFormatter(mMidFormatter);
                    }
                }
                break;

                case DATA_TYPE_RIGHT: {
                    // setting the selector.
                    picker.setSelector(mRightSelector);

                    // setting the label.
                    picker.setSelectorLabel(mRightLabel);

                    // setting the align time show.
                    if (mIsAlignShow) {
                        picker.setFormatter(mRightFormatter);
                    }
                }
                break;

                default:
                    break;
            }

            // setting the user mode.
            picker.setUserMode(mUserMode);

            // setting the up buttom.
            picker.setIncrementBk(mBtnUpBk);

            // setting the down button.
            picker.setDecrementBk(mBtnDownBk);

            // setting input background.
            picker.setInputBk(mInputBk);

            // setting the text size.
            picker.setTextSize(mTextSize);

            // setting the text color.
            picker.setTextColor(mTextColor);

            // setting the label color.
            picker.setSelectorLabelColor(mLabelColor);

            // setting the loop show.
            picker.setWrapSelectorWheel(mIsLoopShow);

            // setting the fade edge.
            picker.setFadeEdge(mIsFadeEdge);

            // setting the dim alpha.
            picker.setDimAlpha(mDimAlpha);

            // setting the wheel effect.
            picker.setWheelEffect(mEnableWheelEffect, mWheelEffectScaleFactor, mWheelEffectAlphaFactor);

            // setting the listener.
            picker.setOnValueChangedListener(this);
        }
    }

    /**
     * The framework calls this after this view's own XML children are inflated. initView then adds
     * the subclass layout and configures the pickers, so the typed setters reach real pickers only
     * from this point on.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 将布局内容渲染到当前视图中
        initView();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas); // 绘制子视图

        // 在子视图之后绘制上分隔线
        if (mIsDividerShow) {
            // In full mode each divider spans the whole padded height. Otherwise two clipped
            // passes leave out the band of the left picker's selector and draw the divider only
            // above and below it, which also places all columns' dividers against that one band.
            if (mIsFullDividerShow) {
                drawDivider(canvas);
            } else {
                // draw up divider.
                canvas.save();
                // Builds the band above the selector: full width, from y 0 down to the selector's
                // top offset by this view's top padding. For example, a selector top of 80 with
                // top padding 10 gives a clip of 0..90.
                mTmpRc.set(mLeftNumberPicker.getSelectorRect());
                mTmpRc.left = 0;
                mTmpRc.right = getWidth();
                mTmpRc.bottom = mTmpRc.top;
                mTmpRc.bottom += getPaddingTop();
                mTmpRc.top = 0;

                // With a clip present, the new rect is first intersected with it so that the
                // divider does not draw past the current clip. getClipBounds returns false when
                // the clip is empty.
                if (canvas.getClipBounds(mClipRc)) {
                    mClipRc.intersect(mTmpRc);
                } else {
                    mClipRc.set(mTmpRc);
                }

                // Clipping to the band limits the full-height divider drawn next to the part above
                // the selector; save and restore around it drop this clip before the next pass.
                canvas.clipRect(mClipRc);

                // draw the up divider.
                drawDivider(canvas);

                // restore the canvas.
                canvas.restore();

                // draw down divider.
                canvas.save();
                // Builds the band below the selector: full width, from the selector's bottom plus
                // the top padding down to the view height. For example, a bottom of 140 with
                // padding 10 clips to 150..height.
                mTmpRc.set(mLeftNumberPicker.getSelectorRect());
                mTmpRc.left = 0;
                mTmpRc.right = getWidth();
                mTmpRc.top = mTmpRc.bottom;
                mTmpRc.top += getPaddingTop();
                mTmpRc.bottom = getHeight();

                // Same intersection as for the upper band, so an existing canvas clip still bounds
                // the lower divider.
                if (canvas.getClipBounds(mClipRc)) {
                    mClipRc.intersect(mTmpRc);
                } else {
                    mClipRc.set(mTmpRc);
                }
                canvas.clipRect(mClipRc);

                // draw down divider.
                drawDivider(canvas);

                // restore the canvas.
                canvas.restore();
            }
        }
    }

    /**
     * 绘制分隔线
     *
     * @param canvas 画布
     */
    private void drawDivider(Canvas canvas) {
        // Without a divider drawable this does nothing. The one drawable is given new bounds and
        // drawn twice, at the right edge of the left picker and at the right edge of the mid
        // picker; no divider follows the right picker.
        if (mDivider != null && canvas != null) {
            // draw divider for left.
            if (mLeftNumberPicker != null) {
                int dividerLeft;
                int dividerTop;
                // Centres the divider on the picker's right edge. With a right edge of 100 and an
                // intrinsic width of 4 the bounds are 98..102; a width of 3 gives 99..102, because
                // integer division drops the half.
                dividerLeft = mLeftNumberPicker.getRight() - mDivider.getIntrinsicWidth() / 2;
                dividerTop = getPaddingTop();
                mDivider.setBounds(dividerLeft, dividerTop,
                        dividerLeft + mDivider.getIntrinsicWidth(), getHeight() - getPaddingBottom());
                mDivider.draw(canvas);
            }

            // draw divider for mid.
            if (mMidNumberPicker != null) {
                int dividerLeft;
                int dividerTop;
                dividerLeft = mMidNumberPicker.getRight() - mDivider.getIntrinsicWidth() / 2;
                dividerTop = getPaddingTop();
                mDivider.setBounds(dividerLeft, dividerTop,
                        dividerLeft + mDivider.getIntrinsicWidth(), getHeight() - getPaddingBottom());
                mDivider.draw(canvas);
            }
        }
    }

    /**
     * Maps the reporting picker back to its column type, so the listener gets the same DATA_TYPE
     * value the setters take. With no listener set, the change is dropped.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mListener != null) {
            int type = getTypeFromView(picker);
            mListener.onTimeChanged(this, oldVal, newVal, type);
        }
    }

    /**
     * 时间改变监听器
     */
    public interface TimeChangeListener {
        /**
         * oldTime and newTime are the raw picker values, before any formatter padding, and type is
         * a DATA_TYPE constant or DATA_TYPE_UNKNOW.
         */
        public void onTimeChanged(ScrollBaseTimePicker view, int oldTime, int newTime, int type);
    }

    public void setTimeChangeListener(TimeChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设置时间，选项卡居中显示
     */
    public void setTime(int time, int type) {
        // An unknown type or an absent column is ignored. Otherwise the value goes straight to the
        // picker, whose bounds come from setRange.
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setValue(time);
        }
    }

    /**
     * 设置范围：最小值和最大值
     */
    public void setRange(int min, int max, int type) {
        // The formatter learns the maximum so its padding width matches it: max 59 pads to two
        // digits, so 5 shows as 05. The picker then gets min and max. An unknown type leaves both
        // untouched.
        NumberPicker picker = null;
        TimePickerFormatter formatter = null;
        switch (type) {
            case DATA_TYPE_LEFT: {
                picker = mLeftNumberPicker;
                formatter = mLeftFormatter;
            }
            break;

            case DATA_TYPE_MID: {
                picker = mMidNumberPicker;
                formatter = mMidFormatter;
            }
            break;

            case DATA_TYPE_RIGHT: {
                picker = mRightNumberPicker;
                formatter = mRightFormatter;
            }
            break;

            default:
                break;
        }

        if (formatter != null) {
            formatter.setMaxRange(max);
        }

        if (picker != null) {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
    }

    /**
     * 设置文本尺寸（所有选择控件一起修改）
     */
    public void setTextSize(int textSize) {
        // All three columns go through the per-type overload, so the shared mTextSize ends holding
        // this value.
        setTextSize(textSize, DATA_TYPE_LEFT);
        setTextSize(textSize, DATA_TYPE_MID);
        setTextSize(textSize, DATA_TYPE_RIGHT);
    }

    /**
     * 设置指定控件的文本尺寸大小
     */
    public void setTextSize(int textSize, int type) {
        // The field is shared by all columns, so a call for one column also changes what
        // getTextSize reports for every type. The colour and label-colour setters below work the
        // same way.
        mTextSize = textSize;
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setTextSize(textSize);
        }
    }

    /**
     * 设置文本颜色（所有选择控件一起修改）
     */
    public void setTextColor(int textColor) {
        setTextColor(textColor, DATA_TYPE_LEFT);
        setTextColor(textColor, DATA_TYPE_MID);
        setTextColor(textColor, DATA_TYPE_RIGHT);
    }

    /**
     * 设置指定控件的文本颜色
     */
    public void setTextColor(int textColor, int type) {
        mTextColor = textColor;
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setTextColor(textColor);
        }
    }

    /**
     * 设置标签颜色（所有选择控件一起修改）
     */
    public void setLabelColor(int color) {
        setLabelColor(color, DATA_TYPE_LEFT);
        setLabelColor(color, DATA_TYPE_MID);
        setLabelColor(color, DATA_TYPE_RIGHT);
    }

    /**
     * 设置指定控件的文标签颜色
     */
    public void setLabelColor(int color, int type) {
        mLabelColor = color;
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setSelectorLabelColor(color);
        }
    }

    /**
     * 设置标签
     */
    public void setLabel(String label, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setSelectorLabel(label);
        }
    }

    /**
     * 设置高亮选项背景（标识ID）
     */
    public void setSelector(int resID, int type) {
        // The resource-id and Drawable overloads of the selector, increment, decrement and input
        // setters each forward to the picker overload of the same kind.
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setSelector(resID);
        }
    }

    /**
     * 设置高亮选项背景（Drawable）
     */
    public void setSelector(Drawable selector, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setSelector(selector);
        }
    }

    /**
     * 设置增加按键效果（标识ID）
     */
    public void setIncrementBk(int resID, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setIncrementBk(resID);
        }
    }

    /**
     * 设置增加按键效果（Drawable）
     */
    public void setIncrementBk(Drawable increment, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setIncrementBk(increment);
        }
    }

    /**
     * 设置减小按键效果（标识ID）
     */
    public void setDecrementBk(int resID, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setDecrementBk(resID);
        }
    }

    /**
     * 设置减小按键效果（Drawable）
     */
    public void setDecrementBk(Drawable decrement, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setDecrementBk(decrement);
        }
    }

    /**
     * 设置输入背景效果（标识ID）
     */
    public void setInputBk(int resID, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setInputBk(resID);
        }
    }

    /**
     * 设置输入背景效果（Drawable）
     */
    public void setInputBk(Drawable input, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setInputBk(input);
        }
    }

    /**
     * 设置用户模式
     */
    public void setUserMode(int mode, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setUserMode(mode);
        }
    }

    /**
     * 设置是否开启上下渐变效果
     */
    public void setFadeEdge(boolean fadeEdge, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setFadeEdge(fadeEdge);
        }
    }

    /**
     * 设置上下阴影透明度数值
     */
    public void setDimAlpha(int alpha, int type) {
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setDimAlpha(alpha);
        }
    }

    /**
     * 设置对齐模式（所有选择项一起设置）
     */
    public void setAlignShow(boolean alignShow) {
        setAlignShow(alignShow, DATA_TYPE_LEFT);
        setAlignShow(alignShow, DATA_TYPE_MID);
        setAlignShow(alignShow, DATA_TYPE_RIGHT);
    }

    /**
     * 设置指定组件的对齐模式
     */
    public void setAlignShow(boolean alignShow, int type) {
        // The shared flag changes even for an unknown type. For a known column the formatter is
        // toggled and attached again, so turning align on also works for a picker that initView
        // left without a formatter.
        mIsAlignShow = alignShow;
        TimePickerFormatter formatter = null;
        switch (type) {
            case DATA_TYPE_LEFT:
                formatter = mLeftFormatter;
                break;

            case DATA_TYPE_MID:
                formatter = mMidFormatter;
                break;

            case DATA_TYPE_RIGHT:
                formatter = mRightFormatter;
                break;

            default:
                break;
        }

        if (formatter != null) {
            formatter.setAlignShow(alignShow);
            NumberPicker picker = getViewFromType(type);
            if (picker != null) {
                picker.setFormatter(formatter);
            }
        }
    }

    /**
     * 设置循环显示（所有选择项一起设置）
     */
    public void setLoopShow(boolean loopShow) {
        setLoopShow(loopShow, DATA_TYPE_LEFT);
        setLoopShow(loopShow, DATA_TYPE_MID);
        setLoopShow(loopShow, DATA_TYPE_RIGHT);
    }

    /**
     * 设置指定组件的循环显示模式
     */
    public void setLoopShow(boolean loopShow, int type) {
        mIsLoopShow = loopShow;
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setWrapSelectorWheel(loopShow);
        }
    }

    /**
     * 设置滚轮效果（所有选择项一起设置）
     */
    public void setWheelEffect(boolean enable, float scaleFactor, float alphaFactor) {
        setWheelEffect(enable, scaleFactor, alphaFactor, DATA_TYPE_LEFT);
        setWheelEffect(enable, scaleFactor, alphaFactor, DATA_TYPE_MID);
        setWheelEffect(enable, scaleFactor, alphaFactor, DATA_TYPE_RIGHT);
    }

    /**
     * 设置指定组件的滚轮效果
     */
    protected void setWheelEffect(boolean enable, float scaleFactor, float alphaFactor, int type) {
        // No field is updated here. The wheel-effect getters read the state back from the left
        // picker instead.
        NumberPicker picker = getViewFromType(type);
        if (picker != null) {
            picker.setWheelEffect(enable, scaleFactor, alphaFactor);
        }
    }

    /**
     * 设置整个分隔线显示
     */
    public void setFullDividerShow(boolean fullDividerShow) {
        mIsFullDividerShow = fullDividerShow;
        // invalidate schedules a redraw, so dispatchDraw applies the new divider mode on the next
        // frame.
        invalidate();
    }

    /**
     * 设置分隔线显示
     */
    public void setDividerShow(boolean dividerShow) {
        mIsDividerShow = dividerShow;
        invalidate();
    }

    /**
     * 返回选择时间
     */
    public int getTime(int type) {
        // -1 stands for an unknown type or an absent column.
        NumberPicker picker = getViewFromType(type);
        return picker == null ? -1 : picker.getValue();
    }

    /**
     * 返回文本尺寸大小
     */
    public float getTextSize(int type) {
        // The type argument is not consulted; the shared size last set for any column is returned.
        return mTextSize;
    }

    /**
     * 返回文本颜色值
     */
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * 返回标签文本颜色值
     */
    public int getLabelTextColor() {
        return mLabelColor;
    }

    /**
     * 返回标签和单位
     */
    public String getLabel(int type) {
        NumberPicker picker = getViewFromType(type);
        return picker == null ? null : picker.getSelectorLabel();
    }

    /**
     * 返回设置的起始时间
     */
    public int getMinTime(int type) {
        NumberPicker picker = getViewFromType(type);
        return picker == null ? -1 : picker.getMinValue();
    }

    /**
     * 返回设置的结束时间
     */
    public int getMaxTime(int type) {
        NumberPicker picker = getViewFromType(type);
        return picker == null ? -1 : picker.getMaxValue();
    }

    /**
     * 返回范围（最大值与最小值之差）
     */
    public int getRange(int type) {
        NumberPicker picker = getViewFromType(type);
        // The spread between the bounds, not the number of values: min 0 and max 59 give 59 rather
        // than 60.
        return picker == null ? -1 : picker.getMaxValue() - picker.getMinValue();
    }

    /**
     * 返回滚轮缩放因子
     */
    public float getWheelEffectScaleFactor() {
        // Wheel-effect state comes from the left picker alone, and is 0 when that picker is
        // absent.
        NumberPicker picker = getNumberPicker(DATA_TYPE_LEFT);
        return picker == null ? 0 : picker.getWheelEffectScaleFactor();
    }

    /**
     * 返回滚轮透明因子
     */
    public float getWheelEffectAlphaFactor() {
        NumberPicker picker = getNumberPicker(DATA_TYPE_LEFT);
        return picker == null ? 0 : picker.getWheelEffectAlphaFactor();
    }

    /**
     * 返回是否循环开启
     */
    public boolean isLoopShow() {
        return mIsLoopShow;
    }

    /**
     * 返回是否对齐
     */
    public boolean isAlignShow() {
        return mIsAlignShow;
    }

    /**
     * 返回是否开启滚轮效果
     */
    public boolean isEnableWheelEffect() {
        NumberPicker picker = getNumberPicker(DATA_TYPE_LEFT);
        return picker != null ? picker.isEnableWheelEffect() : false;
    }

    /**
     * 返回是否全部显示区分割线
     */
    public boolean isFullDividerShow() {
        return mIsFullDividerShow;
    }

    /**
     * 返回是否分隔线开启
     */
    public boolean isDividerShow() {
        return mIsDividerShow;
    }

    /**
     * 返回选择时间控件
     */
    public NumberPicker getNumberPicker(int type) {
        return getViewFromType(type);
    }

    /**
     * 返回选择控件
     */
    protected NumberPicker getViewFromType(int type) {
        NumberPicker picker = null;
        switch (type) {
            case DATA_TYPE_LEFT:
                picker = mLeftNumberPicker;
                break;

            case DATA_TYPE_MID:
                picker = mMidNumberPicker;
                break;

            case DATA_TYPE_RIGHT:
                picker = mRightNumberPicker;
                break;

            default:
                break;
        }

        return picker;
    }

    /**
     * Compares the view with the left, mid and right pickers in that order using equals. A null
     * view, or any other view, gives DATA_TYPE_UNKNOW.
     */
    protected int getTypeFromView(View view) {
        int type = DATA_TYPE_UNKNOW;

        if (view != null) {
            if (view.equals(mLeftNumberPicker)) {
                type = DATA_TYPE_LEFT;
            } else if (view.equals(mMidNumberPicker)) {
                type = DATA_TYPE_MID;
            } else if (view.equals(mRightNumberPicker)) {
                type = DATA_TYPE_RIGHT;
            }
        }

        return type;
    }

    /**
     * The time picker formatter that pads values with leading zeros so they align
     * to the number of digits of the max range value.<br>
     * <p>For example, when the max value is 99, "1" is shown as "01"; when the max
     * value is 2000, "1" is shown as "0001".</p>
     */
    protected class TimePickerFormatter implements NumberPicker.Formatter {

        /**
         * The DIGIT_ constants are indices for the switch in format, not digit counts: DIGIT_1 is
         * 0 and DIGIT_5 is 4. The BOUND values are the smallest numbers with 2 to 5 digits.
         */
        private static final int DIGIT_1 = 0;
        private static final int DIGIT_2 = DIGIT_1 + 1;
        private static final int DIGIT_3 = DIGIT_2 + 1;
        private static final int DIGIT_4 = DIGIT_3 + 1;
        private static final int DIGIT_5 = DIGIT_4 + 1;
        private static final int DIGIT_2_BOUND = 10;
        private static final int DIGIT_3_BOUND = 100;
        private static final int DIGIT_4_BOUND = 1000;
        private static final int DIGIT_5_BOUND = 10000;
        /**
         * Width index chosen by setMaxRange from the column maximum; it selects the pattern in
         * format.
         */
        private int mAlignDigit;
        private boolean mAlignShow;

        /**
         * 构造对齐格式，默认最大数字为1位
         */
        public TimePickerFormatter() {
            // Starts with align on and DIGIT_1, so values print unpadded until setMaxRange raises
            // the width.
            this(true, DIGIT_1);
        }

        /**
         * 构造对齐
         */
        public TimePickerFormatter(boolean alignShow, int digit) {
            mAlignShow = alignShow;
            mAlignDigit = digit;
        }

        @Override
        public String format(int value) {
            String result;
            // With align off the value is printed as is, whatever width was computed.
            if (!mAlignShow) {
                result = String.valueOf(value); // 非对齐方式显示
                return result;
            }

            // Zero padding sets a minimum width only. With DIGIT_3 the value 7 becomes 007, while
            // 1234 keeps all four digits.
            switch (mAlignDigit) {
                case DIGIT_2: // 十位数对齐
                    result = String.format("%02d", value);
                    break;

                case DIGIT_3: // 百位数对齐
                    result = String.format("%03d", value);
                    break;

                case DIGIT_4: // 千位数对齐
                    result = String.format("%04d", value);
                    break;

                case DIGIT_5: // 万位数对齐
                    result = String.format("%05d", value);
                    break;

                default:
                    result = String.format("%d", value);
                    break;
            }
            return result;
        }

        /**
         * 设置最大值
         */
        public void setMaxRange(int maxRange) {
            mAlignDigit = computeDigit(maxRange);
        }

        /**
         * 对齐显示（整体）
         */
        public void setAlignShow(boolean alignShow) {
            mAlignShow = alignShow;
        }

        /**
         * 计算数字的位数
         */
        private int computeDigit(int value) {
            // Maps a maximum to its width index by range: 9 gives DIGIT_1, 59 gives DIGIT_2, 999
            // gives DIGIT_3, and 10000 or more gives DIGIT_5. Zero and negative values fall
            // through to DIGIT_1.
            return value >= DIGIT_2_BOUND && value < DIGIT_3_BOUND ? DIGIT_2
                    : value >= DIGIT_3_BOUND && value < DIGIT_4_BOUND ? DIGIT_3
                    : value >= DIGIT_4_BOUND && value < DIGIT_5_BOUND ? DIGIT_4
                    : value >= DIGIT_5_BOUND ? DIGIT_5
                    : DIGIT_1;
        }
    }
}
