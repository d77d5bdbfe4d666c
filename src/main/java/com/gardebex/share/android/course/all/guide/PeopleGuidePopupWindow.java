/*
 * Shows a full-screen guide overlay in a PopupWindow and dims the host activity's window while it
 * is up. The constructor inflates the layout, sends clicks from the confirm button and from the
 * root view to one handler, and builds the popup. Callers size and place the tip and button with
 * setTip, setMargin and setTipBtnPosition, then call show. Tapping confirm dismisses the popup and
 * then tells the registered listener. Every dismissal, whatever its path, runs the dismiss
 * listener, which fades the window alpha from 0.5 back to 1.
 */
package com.gardebex.share.android.course.all.guide;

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

/**
 * 人导览窗口
 */
public class PeopleGuidePopupWindow implements View.OnClickListener{

    private PopupWindow popupWindow;
    private Context context;
    private View rootView;
    private RelativeLayout tipLayout;
    private Button sureBtn;
    private PeopleGuidePopupListener guidePopupListener;

    public PeopleGuidePopupWindow(Context context) {
        this.context = context;
        // The layout is inflated with no parent, so the root's size comes from the PopupWindow,
        // which is created with MATCH_PARENT for both dimensions.
        rootView = View.inflate(context, R.layout.popup_guide_all_course_people, null);
        tipLayout = (RelativeLayout)rootView.findViewById(R.id.popup_guide_all_tip_id);
        sureBtn = (Button)rootView.findViewById(R.id.popup_guide_all_sure_id);
        sureBtn.setOnClickListener(this);
        // This must run after rootView is inflated, because the PopupWindow takes rootView as its
        // content when it is built.
        initPopupWindow();
        // Root taps also reach onClick but do nothing there, since only the confirm button's id is
        // handled; setting the listener still makes the root clickable.
        rootView.setOnClickListener(this);
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        // Setting a background, even an empty one, is what lets a PopupWindow handle the back key
        // for dismissal on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        //消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This reverses the dim from show(). It runs on every dismissal, whether from
                // confirm, the back key or dismiss().
                makeBackground(0.5f, 1f);
            }
        });
    }

    /**
     * Moves the confirm button's parent layout. Both the parent and its own params must be
     * RelativeLayout, or the casts throw. The margins are written into the existing params object,
     * so they appear at the next layout pass, such as the one show() triggers.
     */
    public void setMargin(int leftMargin, int topMargin){
        RelativeLayout lyTop = (RelativeLayout)sureBtn.getParent();
        RelativeLayout.LayoutParams lpTop = (RelativeLayout.LayoutParams)lyTop.getLayoutParams();
        lpTop.leftMargin = leftMargin;
        lpTop.topMargin = topMargin;
    }

    /**
     * x and y become the button's left and top margins inside its RelativeLayout parent, in
     * pixels.
     */
    public void setTipBtnPosition(int x, int y){
        RelativeLayout.LayoutParams lpBtn = (RelativeLayout.LayoutParams)sureBtn.getLayoutParams();
        lpBtn.leftMargin = x;
        lpBtn.topMargin = y;
    }

    /**
     * Despite the names, x is the tip's width and y is its height, in pixels; res is a drawable
     * resource used as its background.
     */
    public void setTip(int x, int y, int res){
        if(tipLayout!=null){
            tipLayout.setBackgroundResource(res);
            tipLayout.getLayoutParams().width = x;
            tipLayout.getLayoutParams().height = y;
        }
    }

    public void show(View view){
        if(popupWindow!=null){
            // Gravity.BOTTOM with zero offsets anchors the popup to the bottom of view's window;
            // being match_parent, it covers the whole window.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            makeBackground(1f, 0.5f);
        }
    }


    /**
     * Animates the host window's alpha from from to to over 500 ms. Only an Activity context,
     * FragmentActivity included, has a window to fade; any other context leaves the alpha
     * unchanged.
     */
    private void makeBackground(float from, float to){
        ValueAnimator valueAnimator;
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity)context;
            final Window window = activity.getWindow();
            valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame reads the current attributes, sets alpha and writes them back.
                    // This fades the whole activity window behind the popup, ending at 0.5 on
                    // show.
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = (Float) animation.getAnimatedValue();
                    window.setAttributes(params);
                }
            });
            valueAnimator.start();
        }else if(context instanceof Activity){
            Activity activity = (Activity)context;
            final Window window = activity.getWindow();
            valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = (Float) animation.getAnimatedValue();
                    window.setAttributes(params);
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void onClick(View v) {
        if(R.id.popup_guide_all_sure_id==v.getId())
            onClickSure();
    }

    private void onClickSure(){
      // Dismissing before the callback means the listener already sees isShowing() as false, and
      // the alpha restore has already begun.
      dismiss();
        if(guidePopupListener!=null)
            guidePopupListener.onClickSure();
    }

    public boolean isShowing(){
        // Reports false when no popup was created.
        return popupWindow!=null?popupWindow.isShowing():false;
    }

    public void dismiss(){
        if(popupWindow!=null)
            popupWindow.dismiss();
    }

    /**
     * The listener may be null or never set; confirm then only dismisses.
     */
    public void setGuidePopupListener(PeopleGuidePopupListener guidePopupListener) {
        this.guidePopupListener = guidePopupListener;
    }
}
