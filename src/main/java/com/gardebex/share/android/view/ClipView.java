/*
 * Draws a crop overlay: the whole view is dimmed except a square window centred vertically and
 * inset BORDERDISTANCE pixels from each side, and that window is outlined in white. getBorderWidth
 * returns the same side length that onDraw uses, so other code can line up with the drawn square.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
	private Paint mPaint = new Paint();
	public static final int BORDERDISTANCE = 50;
	
	public ClipView(Context context) {
		this(context, null);
	}
	
	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}


	public int getBorderWidth() {
		int w = this.getWidth();
		return w-2*BORDERDISTANCE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.getWidth();
		int h = this.getHeight();
		// Example: a 1080 x 1920 view gives a side of 980, a top of (1920 - 980) / 2 = 470 and a
		// bottom of 1450, using integer division.
		int borderW = w - 2*BORDERDISTANCE;
		
		mPaint.setColor(0x59000000);
		canvas.drawRect(0f, 0f, (float)w, (h-borderW)/2, mPaint);
		canvas.drawRect(0f, (h+borderW)/2, (float)w, (float)h, mPaint);
		canvas.drawRect(0f, (h-borderW)/2, (float)BORDERDISTANCE, (h+borderW)/2, mPaint);
		canvas.drawRect(BORDERDISTANCE+borderW, (h-borderW)/2, (float)w, (h+borderW)/2, mPaint);
		
		// The paint is reused, so this colour and stroke stay on it until the next draw resets the
		// colour.
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2f);
		
		canvas.drawLine(BORDERDISTANCE, (h-borderW)/2, w-BORDERDISTANCE, (h-borderW)/2, mPaint);
		canvas.drawLine(BORDERDISTANCE, (h+borderW)/2, w-BORDERDISTANCE, (h+borderW)/2, mPaint);
		canvas.drawLine(BORDERDISTANCE, (h-borderW)/2, BORDERDISTANCE, (h+borderW)/2, mPaint);
		canvas.drawLine(w-BORDERDISTANCE, (h-borderW)/2, w-BORDERDISTANCE, (h+borderW)/2, mPaint);
	}

	
}
