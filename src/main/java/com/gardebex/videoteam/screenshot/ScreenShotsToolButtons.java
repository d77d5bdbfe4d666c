/*
 * A LinearLayout that builds three buttons (ok, save, cancel) on demand and forwards their clicks
 * to a CallBack. While a button is touched, its background swaps from a normal drawable to a
 * pressed one. Drawables must be supplied through setDrawable before init, because each button
 * takes its background when it is created; invalidate later reapplies the normal ones. A
 * touch-down on the layout itself is reported through CallBack.onTouch.
 */
package com.gardebex.videoteam.screenshot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ScreenShotsToolButtons extends LinearLayout
{
	private static final String TAG = "ScreenShotsToolButtons";

	/**
	 * Receives button clicks and layout touch-downs. It may be null, and then they are ignored.
	 */
	private CallBack mCB;

	private Context mContext;

	private Button mOk;

	private Drawable mBg;

	/**
	 * Normal and pressed backgrounds for the ok button; the save and cancel pairs follow the same
	 * pattern.
	 */
	private Drawable mCutBg;

	private Drawable mCutBgFx;

	private Drawable mSaveBg;

	private Drawable mSaveBgFx;

	private Drawable mCancelBg;

	private Drawable mCanceBgFx;

	private Button mSave;

	private Button mCancel;

	/**
	 * Guards init so the three buttons are added only once.
	 */
	private boolean mIsInited;

	public ScreenShotsToolButtons(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		Log.d(TAG, "ScreenShotsToolButtons( Context context, AttributeSet attrs, int defStyle )");
	}

	public ScreenShotsToolButtons(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		Log.d(TAG, "ScreenShotsToolButtons( Context context, AttributeSet attrs )");
	}

	public ScreenShotsToolButtons(Context context)
	{
		this(context, null);
		Log.d(TAG, "ScreenShotsToolButtons( Context context )");
	}

	public void setCallBack(CallBack cb)
	{
		mCB = cb;
	}

	/**
	 * 工具按钮CallBack
	 * 
	 */
	public interface CallBack
	{
		/**
		 * Each of ok, save and cancel is fired by the matching button's click; onTouch comes from
		 * a touch-down on the layout.
		 */
		void ok();

		void save();

		void cancel();

		void onTouch();
	}

	/**
	 * Only stores the drawables; buttons already created keep their old backgrounds until
	 * invalidate runs.
	 */
	public void setDrawable(Drawable bg, Drawable cutBg, Drawable cutBgFx, Drawable saveBg, Drawable saveBgFx, Drawable cancelBg, Drawable cancelBgFx)
	{
		mBg = bg;
		mCutBg = cutBg;
		mCutBgFx = cutBgFx;
		mSaveBg = saveBg;
		mSaveBgFx = saveBgFx;
		mCancelBg = cancelBg;
		mCanceBgFx = cancelBgFx;
	}

	@Override
	public void invalidate()
	{
		super.invalidate();
		// Before init the buttons are null, so only the layout itself is redrawn.
		if (mOk == null || mSave == null || mCancel == null)
			return;
		mOk.setBackgroundDrawable(mCutBg);
		mSave.setBackgroundDrawable(mSaveBg);
		mCancel.setBackgroundDrawable(mCancelBg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Only ACTION_DOWN does anything beyond logging. The event still goes to the superclass,
		// whose result is returned.
		switch (e.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
		{
			Log.d(TAG, "ScreenShotsToolButtons:" + "MotionEvent.ACTION_DOWN");
			if (mCB != null)
				mCB.onTouch();
		}
			break;
		case MotionEvent.ACTION_MOVE:
		{
			Log.d(TAG, "ScreenShotsToolButtons:" + "MotionEvent.ACTION_MOVE");
		}
			break;
		case MotionEvent.ACTION_UP:
		{
			Log.d(TAG, "ScreenShotsToolButtons:" + "MotionEvent.ACTION_UP");
		}
			break;
		}
		return super.onTouchEvent(e);
	}

	public void init()
	{
		// Buttons are added in the order ok, save, cancel, which fixes their position in the
		// layout.
		if (!mIsInited)
		{
			mIsInited = true;
			initOk();
			initSave();
			initCancel();
		}
	}

	private void initOk()
	{
		mOk = new Button(mContext);
		mOk.setId(R.id.sc_ok_btn);
		mOk.setBackgroundDrawable(mCutBg);
		mOk.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mCB != null)
					mCB.ok();
			}
		});
		// Returning false leaves the event unconsumed, so the button's own handling, including the
		// click listener, still runs.
		mOk.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent e)
			{
				switch (e.getAction() & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
					mOk.setBackgroundDrawable(mCutBgFx);
					break;
				case MotionEvent.ACTION_UP:
					mOk.setBackgroundDrawable(mCutBg);
					break;
				// ACTION_CANCEL also restores the normal background, so the pressed look does not
				// stick when a gesture is aborted.
				case MotionEvent.ACTION_CANCEL:
					mOk.setBackgroundDrawable(mCutBg);
					break;
				default:
					break;
				}
				return false;
			}
		});
		// Each button is 80 by 60 with a top margin of 6, each value passed through
		// ScreenUtil.dip2px with this view's resources.
		android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(ScreenUtil.dip2px(getResources(), 80), ScreenUtil.dip2px(getResources(), 60));//btnWidth
		p.topMargin = ScreenUtil.dip2px(getResources(), 6);//topMargin
		addView(mOk, p);
	}
	
	private void initSave()
	{
		mSave = new Button(mContext);
		mSave.setId(R.id.sc_save_btn);
		mSave.setBackgroundDrawable(mSaveBg);
		mSave.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mCB != null)
				{
					mCB.save();
				}
			}
		});
		// Same pressed-state swap as the ok button, using the save drawables.
		mSave.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent e)
			{
				switch (e.getAction() & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
					mSave.setBackgroundDrawable(mSaveBgFx);
					break;
				case MotionEvent.ACTION_UP:
					mSave.setBackgroundDrawable(mSaveBg);
					break;
				case MotionEvent.ACTION_CANCEL:
					mSave.setBackgroundDrawable(mSaveBg);
					break;
				default:
					break;
				}
				return false;
			}
		});
		android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(ScreenUtil.dip2px(getResources(), 80), ScreenUtil.dip2px(getResources(), 60));//btnWidth
		p.topMargin = ScreenUtil.dip2px(getResources(), 6);//topMargin
		addView(mSave, p);
	}
	
	private void initCancel()
	{
		mCancel = new Button(mContext);
		mCancel.setId(R.id.sc_cancel_btn);
		mCancel.setBackgroundDrawable(mCancelBg);
		mCancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mCB != null)
				{
					mCB.cancel();
				}
			}
		});
		// Same pressed-state swap, using the cancel drawables.
		mCancel.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent e)
			{
				switch (e.getAction() & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
					mCancel.setBackgroundDrawable(mCanceBgFx);
					break;
				case MotionEvent.ACTION_UP:
					mCancel.setBackgroundDrawable(mCancelBg);
					break;
				case MotionEvent.ACTION_CANCEL:
					mCancel.setBackgroundDrawable(mCancelBg);
					break;
				default:
					break;
				}
				return false;
			}
		});
		android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(ScreenUtil.dip2px(getResources(), 80), ScreenUtil.dip2px(getResources(), 60));//btnWidth
		p.topMargin = ScreenUtil.dip2px(getResources(), 6);//topMargin
		addView(mCancel, p);
	}
}
