/*
 * Three-slot picker that adds a divider: after the base lookups it finds the divider container and
 * its image, sets the divider image as part of applying a skin, and shares width by weight between
 * the left container, the divider and the right container.
 */
package com.gardebex.timepickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardebex.timepickview.skin.Skin;
import com.gardebex.videoteam.utils.L;

/**
 * 时间选择器
 * 
 * <p>
 * 效果上可进行<b>滚动选择</b><b>上下键选择</b>两种方式获取到所需要的时间.
 * </p>
 */
public class TimePickView extends TimePickBaseView {
    private static final String TAG = "TimePickView";

    /**
     * 分隔view的容器（用于实现效果的分割作用）
     */
    private View mDivideView;

    /**
     * 分隔线图片
     */
    private ImageView mIvDivide;

    public TimePickView(Context context) {
        this(context, null);
    }

    public TimePickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        super.initView();
        // Looked up after super.initView, so the base slot fields are already set; either may be
        // null if the layout lacks the id.
        mDivideView = findViewById(R.id.tpv_divide_container);
        mIvDivide = (ImageView) findViewById(R.id.tpv_divide);
    }

    /**
     * 设置时间滚动方式的其中部分图形的对象
     * 
     * @param skin
     *            导入的皮肤索引值
     * @return 若使用过程中出现了明显错误，则返回false;否则返回true;
     */
    @Override
    public boolean applySkin(int skin) {
        // Stops before the divider image when the base skin step reports failure.
        if (!super.applySkin(skin)) {
            return false;
        }
        // 皮肤元素索引3为分隔线图片
        mIvDivide.setImageResource(mSkinMgr.getSkinElement(mCurrentSkin, Skin.ELEMENT_DIVIDE));
        return true;
    }

    @Override
    public void setDivideWeight(float weight) {
        // Weights above 1 are refused with a log message and nothing changes; weights of 1 or less
        // go on to be split below.
        if (weight > 1) {
            L.d(TAG, "weight is larget 1, can't set !!");
            return;
        }
        if ((mDivideView == null) || (mLeftContainer == null) || (mRightContainer == null)) {
            L.d(TAG, "view is null, can't set divide weight !!");
            return;
        }
        // 左右两边平分剩余的权重
        final float otherWeight = (1f - weight) * 0.5f; 
        // With weight 0.2, otherWeight is (1 - 0.2) * 0.5 = 0.4, so left and right get 0.4 each
        // and the divider 0.2, summing to 1; the middle container's weight is left untouched.
        LinearLayout.LayoutParams params = getReuseLayoutParams(mLeftContainer);
        if (params != null) {
            params.weight = otherWeight;
            mLeftContainer.setLayoutParams(params);
        }
        params = getReuseLayoutParams(mRightContainer);
        if (params != null) {
            params.weight = otherWeight;
            mRightContainer.setLayoutParams(params);
        }
        params = getReuseLayoutParams(mDivideView);
        if (params != null) {
            params.weight = weight;
            mDivideView.setLayoutParams(params);
        }
    }

}
