/*
 * A date picker built on TimePickBaseView that adds two divider views between its left, middle and
 * right containers. setDivideWeight splits the horizontal LinearLayout weight between dividers and
 * containers. initView runs the base setup first and then looks up the dividers. setDivideWeight
 * changes nothing unless the dividers and all three containers are non-null.
 */
package com.gardebex.timepickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gardebex.videoteam.utils.L;

public class DatePickView extends TimePickBaseView{

    private static final String TAG = "DatePickView";

    private View mDivideView1;
    private View mDivideView2;

    public DatePickView(Context context) {
        this(context, null);
    }

    public DatePickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView() {
        // Base setup runs first, and the dividers are looked up only afterwards, from the same
        // view hierarchy.
        super.initView();

        mDivideView1 = findViewById(R.id.tpv_divide_1);
        mDivideView2 = findViewById(R.id.tpv_divide_2);
    }

    @Override
    public boolean applySkin(int skinId) {
        return super.applySkin(skinId);
    }

    @Override
    public void setDivideWeight(float weight) {
        // A weight above 1 is refused with only a log message, leaving the current layout
        // unchanged.
        if(weight > 1){
            L.d(TAG, "weight is larget 1, can't set !!");
        }else{
            if (mDivideView1 != null && mDivideView2 != null && mLeftContainer != null
                    && mMidContainer != null && mRightContainer != null) {
                // 两条分隔线各占weight,三个容器平分剩余部分
                float weight_else = (1 - 2 * weight) / 3;

                // getReuseLayoutParams can return null, and then that view's weight is left as it
                // was.
                LinearLayout.LayoutParams lp = getReuseLayoutParams(mLeftContainer);
                if(lp != null){
                    lp.weight = weight_else;
                    mLeftContainer.setLayoutParams(lp);
                }
                lp = getReuseLayoutParams(mMidContainer);
                if(lp != null){
                    lp.weight = weight_else;
                    mMidContainer.setLayoutParams(lp);
                }
                lp = getReuseLayoutParams(mRightContainer);
                if(lp != null){
                    lp.weight = weight_else;
                    mRightContainer.setLayoutParams(lp);
                }

                lp = getReuseLayoutParams(mDivideView1);
                if(lp != null){
                    lp.weight = weight;
                    mDivideView1.setLayoutParams(lp);
                }
                lp = getReuseLayoutParams(mDivideView2);
                if(lp != null){
                    lp.weight = weight;
                    mDivideView2.setLayoutParams(lp);
                }
            }else{
                L.d(TAG, "view is null, can't set divide weight !!");
            }
        }
    }
}
