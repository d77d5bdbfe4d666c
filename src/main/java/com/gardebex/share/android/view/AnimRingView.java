/*
 * Draws a 300-degree ring that is open at the bottom, plus a progress arc that can animate up from
 * zero. onMeasure rebuilds the background arc to fit the measured size. onDraw strokes that arc,
 * then a second arc whose sweep is three degrees per progress unit. startAnim drives that value
 * with a ValueAnimator that redraws on every frame, while setProgress shows the value at once
 * without animating.
 */
package com.gardebex.share.android.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimRingView extends View {

	public AnimRingView(Context context) {
		super(context);
		init();
	}

    public AnimRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

	private Paint backgroundPaint;
	private Paint progressPaint;
	private int strokeSize = 24;
	/**
	 * Field initializers run before every constructor calls init, so the paints see strokeSize 24;
	 * the half value insets the ring.
	 */
	private int halfStrokeSize = strokeSize/2;
	private RectF rectF;
	private Path backgroundPath;
	private Path progressPath;
	private int animProgress = 0;
	private int progress = 100; //默认100

	private void init(){
		//背景画笔,不显示就不用写透明度了.
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(0xFF01BE98);
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
		backgroundPaint.setStrokeWidth(strokeSize);
		backgroundPaint.setStyle(Paint.Style.STROKE);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(0xFFB2FFCA);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(strokeSize);
		progressPaint.setStyle(Paint.Style.STROKE);

		backgroundPath = new Path();
		progressPath = new Path();
	}

	/**
	 * 设置进度.
	 * @param progress 进度
	 */
	public void setProgress(int progress){
		this.progress = progress;
		this.animProgress = progress;
	}

	private ValueAnimator.AnimatorUpdateListener outsideUpdateListener;
	private Animator.AnimatorListener outsideAnimatorListener;

	public void setAnimatorListener(Animator.AnimatorListener listener){
		this.outsideAnimatorListener = listener;
	}

	public void setAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener){
		this.outsideUpdateListener = listener;
	}

	/**
	 * 绘制动画.
	 */
	public void startAnim(){

		animProgress = 0;
		// Counts up from 0 to the current progress, so a progress of 0 gives a zero-length run
		// that draws no arc.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progress);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animProgress = Integer.parseInt(animation.getAnimatedValue().toString());
				postInvalidate();
			}
		});
		// Outside listeners are added after the internal one, so on each frame they run after
		// animProgress has been updated.
		if(outsideAnimatorListener != null){
			valueAnimator.addListener(outsideAnimatorListener);
		}
		if(outsideUpdateListener != null){
			valueAnimator.addUpdateListener(outsideUpdateListener);
		}
		// The duration is 20 ms per progress unit, clamped to 600–1400 ms, and zero stays zero: 10
		// gives 200, raised to 600; 50 gives 1000; 100 gives 2000, cut to 1400.
		int duration = progress * 20;
		if(duration < 600 && duration != 0){
			duration = 600;
		} else if(duration > 1400){
			duration = 1400;
		}
		valueAnimator.setDuration(duration); //每单位进度20ms
		valueAnimator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Inset by half the stroke on every side so the 24 px stroke, centered on the arc, is not
		// clipped at the view edges.
		this.rectF = new RectF(0 + strokeSize/2, 0 + strokeSize/2,
				this.getMeasuredWidth() - halfStrokeSize, this.getMeasuredHeight() - halfStrokeSize);

		backgroundPath.reset();
		backgroundPath.arcTo(rectF, 120, 300);
	}

	@Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

		canvas.drawPath(backgroundPath, backgroundPaint);//绘制背景

		if(animProgress > 0){//绘制进度.
			progressPath.reset();
			// Starts at the background's 120 degrees: 100 sweeps 300 degrees and covers the whole
			// background, and 50 sweeps 150 degrees and covers half.
			progressPath.arcTo(rectF, 120, animProgress * 3);
			canvas.drawPath(progressPath, progressPaint);
		}
	}
}
