/*
 * Full-screen guide overlay shown as a PopupWindow over the host activity. The constructor
 * inflates the layout, wires the confirm button and creates the popup. show attaches it at the
 * bottom and fades the activity window to half opacity over 500 ms, and any dismissal fades the
 * window back to full through the dismiss listener. Pressing confirm dismisses first and then
 * notifies the GuidePopupListener, while setMargin, setTipBtnPosition and setTip adjust the tip
 * and button layout.
 */
package com.gardebex.share.android.util.guide;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.L;

public class GuidePopupWindow implements View.OnClickListener{

	private PopupWindow popupWindow;
	private Context context;
	private View rootView;
	private GuidePopupListener guidePopupListener;
	private Button sureBtn;
	private RelativeLayout tipLayout;


	public GuidePopupWindow(Context context) {

		this.context = context;
		rootView = View.inflate(context, R.layout.popup_guide, null);
		tipLayout = (RelativeLayout) rootView.findViewById(R.id.popup_guide_tip_id);
		sureBtn = (Button)rootView.findViewById(R.id.popup_guide_sure_id);
		sureBtn.setOnClickListener(this);

		initPopupWindow();
		// Clicks on the root also reach onClick, but onClick acts only on the confirm button's ID.
		rootView.setOnClickListener(this);
	}

	private void initPopupWindow(){
        // -1 is MATCH_PARENT for both dimensions, so the popup covers the whole window.
        popupWindow = new PopupWindow(rootView, -1, -1);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every dismissal path, undoing the fade to 0.5 that a successful show
				// started.
				makeBackground(0.5f, 1.0f);
			}
		});
	}

	/**
	 * 生成背景蒙板.
	 * @param begin 开始透明度
	 * @param end 结束透明度
	 */
	private void makeBackground(float begin, float end) {

		// Only Activity contexts have a window to fade; for any other context nothing dims or
		// brightens.
		if (context instanceof FragmentActivity) {

			final Window window = ((FragmentActivity) context).getWindow();
			final ValueAnimator valueAnimator = ValueAnimator.ofFloat(begin, end);
			valueAnimator.setDuration(500);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					final WindowManager.LayoutParams params = window.getAttributes();
					// Writing the params back with setAttributes is what applies the new alpha to
					// the window on each frame.
					params.alpha = (Float) animation.getAnimatedValue();
					window.setAttributes(params);
				}
			});
			valueAnimator.start();
			
		} else if(context instanceof Activity){
			
			final Window window = ((Activity) context).getWindow();
			final ValueAnimator valueAnimator = ValueAnimator.ofFloat(begin, end);
			valueAnimator.setDuration(500);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					final WindowManager.LayoutParams params = window.getAttributes();
					params.alpha = (Float) animation.getAnimatedValue();
					window.setAttributes(params);
				}
			});
			valueAnimator.start();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		if (R.id.popup_guide_sure_id == v.getId()) {

			onClickSure();

		}
	}

	private void onClickSure() {

		// Dismiss comes before the callback, so the listener finds the popup already closed and
		// the restore fade already running.
		dismiss();
		if(guidePopupListener != null){
			guidePopupListener.onClickSure();
		}
	}

	public boolean isShowing() {

		return popupWindow != null ? popupWindow.isShowing() : false;
	}

	public void setMargin(int left, int top) {

		// Both casts assume the button's parent is a RelativeLayout that itself sits inside a
		// RelativeLayout.
		RelativeLayout parentV = (RelativeLayout) sureBtn.getParent();
		ViewGroup.LayoutParams params = parentV.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
		// The params change in place with no layout request, so the new margins show at the next
		// layout pass, such as the one when the popup is shown.
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;

	}

	public void setTipBtnPosition(int left, int top) {
		ViewGroup.LayoutParams params = sureBtn.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
	}

	/**
	 * Sets the tip's background and its size in pixels; if the tip layout was not found, the call
	 * does nothing.
	 */
	public void setTip(int width, int height, int id) {

		if(tipLayout != null){

			tipLayout.setBackgroundResource(id);
			tipLayout.getLayoutParams().width = width;
			tipLayout.getLayoutParams().height = height;
		}
	}

	public void show(View view) {
		if(popupWindow != null){
			try{
				popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				// Only a shown popup fades the window: a failed show has no dismiss to undo it.
				makeBackground(1.0f, 0.5f);
			} catch (Exception e) {
				L.e(e);
			}
		}
	}

	public void dismiss() {
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}

	public void setGuidePopupListener(GuidePopupListener l) {
		this.guidePopupListener = l;
	}
}
