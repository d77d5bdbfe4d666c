package com.handmark.pulltorefresh.library.fengjun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drop that grows with the pull: updateComleteState takes the pull as a share of the header's
 * height (1 = released to refresh).
 */
public class WaterDropView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mCompleteState;

	public WaterDropView(Context context) {
		this(context, null);
	}

	public WaterDropView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaterDropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setColor(0xFF04CEB9);
	}

	public void updateComleteState(float completeState) {
		mCompleteState = Math.max(0f, Math.min(1f, completeState));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = Math.min(getWidth(), getHeight()) / 2f * mCompleteState;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
	}
}
