package com.gardebex.share.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch: a tap flips it and tells the listener. setSwitchResource gives the on and off
 * backgrounds and the slider.
 */
public class WiperSwitchEx extends View {

    public interface OnChangedListener {
        public void onChanged(WiperSwitchEx wiperSwitch, boolean checkState);
    }

    private Bitmap mBgOn, mBgOff, mSlider;
    private boolean nowStatus = false;
    private OnChangedListener listener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        setClickable(true);
    }

    public WiperSwitchEx(Context context) {
        super(context);
    }

    public WiperSwitchEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WiperSwitchEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwitchResource(int onRes, int offRes, int sliderRes) {
        mBgOn = BitmapFactory.decodeResource(getResources(), onRes);
        mBgOff = BitmapFactory.decodeResource(getResources(), offRes);
        mSlider = BitmapFactory.decodeResource(getResources(), sliderRes);
        invalidate();
    }

    public void setChecked(boolean checked) {
        nowStatus = checked;
        invalidate();
    }

    public boolean getCheckState() {
        return nowStatus;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    /** A tap (or a click from accessibility) flips the switch. */
    @Override
    public boolean performClick() {
        nowStatus = !nowStatus;
        invalidate();
        if (listener != null) {
            listener.onChanged(this, nowStatus);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bg = nowStatus ? mBgOn : mBgOff;
        if (bg != null) {
            canvas.drawBitmap(bg, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), mPaint);
        } else {
            mPaint.setColor(nowStatus ? 0xFF00C79F : Color.LTGRAY);
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
        int size = getHeight();
        int left = nowStatus ? getWidth() - size : 0;
        if (mSlider != null) {
            canvas.drawBitmap(mSlider, null, new android.graphics.Rect(left, 0, left + size, size), mPaint);
        } else {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(left + size / 2f, size / 2f, size / 2f, mPaint);
        }
    }
}
