/*
 * Shows short toast overlays for brightness, volume, seeking and screen-lock feedback, in either a
 * half-screen layout or a full-screen layout. Each toast and its child views are built lazily on
 * first use and then reused. The same toast view serves several kinds of feedback, so every show
 * method first resets which areas are visible, undoing what an earlier call left. Gravity and
 * offsets are applied on each call. Lock tips exist only in the full layout, and cancel hides
 * whichever toasts have been created.
 */
package com.gardebex.ijkvideoplayer.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardebex.ijkvideoplayer.R;

/**
 * ScreenCtrlToast：$toast显示
 * 如调节亮度
 * 调节音量
 * 快进快退
 */

public class ScreenCtrlToast {

    /**
     * Used to create both toasts and inflate their layouts on demand.
     */
    private Context mContext;

    //竖屏音量，亮度显示
    private Toast mToastHalf;
    private TextView mTipsHalf;
    private ImageView mIconHalf;

    //快进快退显示
    private TextView mCurrentTimeTextViewHalf;
    private TextView mTotleTimeTextViewHalf;
    private View mSkipAreaHalf;


    //全屏音量，亮度显示
    private View mCtrlTipsView;

    //锁屏提示
    private TextView mLockTipsFull;

    /**
     * Stays null until initfull runs; the full-layout view fields below are set only then.
     */
    private Toast mToastFull;
    private TextView mTipsFull;
    private ImageView mIconFull;

    private TextView mCurrentTimeTextViewFull;
    private TextView mTotleTimeTextViewFull;
    private View mSkipAreaFull;





    public ScreenCtrlToast(Context context){
        mContext = context;
    }


    /**
     * Creates the half-screen toast only once, so later calls keep the same view references; the
     * seek area starts hidden.
     */
    private void inithalf(){
        if (mToastHalf == null) {
            mToastHalf = new Toast(mContext);
            mToastHalf.setDuration(Toast.LENGTH_SHORT);
            View rootlayout = LayoutInflater.from(mContext).inflate(R.layout.videoplayer_screen_ctrl_layout_half, null);
            mTipsHalf = (TextView)rootlayout.findViewById(R.id.videoplayer_volumnontext_id);
            mIconHalf = (ImageView)rootlayout.findViewById(R.id.videoplayer_volumnonicon_id);
            mCurrentTimeTextViewHalf = (TextView) rootlayout.findViewById(R.id.videoplayer_currenttime);
            mTotleTimeTextViewHalf = (TextView) rootlayout.findViewById(R.id.videoplayer_totletime);
            mSkipAreaHalf = rootlayout.findViewById(R.id.videoplayer_skip_area_id);
            mSkipAreaHalf.setVisibility(View.GONE);
            mToastHalf.setView(rootlayout);
        }
    }

    /**
     * Creates the full-screen toast once; the lock text starts INVISIBLE, keeping its space, while
     * the brightness and volume area is shown.
     */
    private void initfull(){
        if (mToastFull == null) {
            mToastFull = new Toast(mContext);
            mToastFull.setDuration(Toast.LENGTH_SHORT);
            View rootlayout = LayoutInflater.from(mContext).inflate(R.layout.videoplayer_screen_ctrl_layout_full, null);
            mTipsFull = (TextView)rootlayout.findViewById(R.id.videoplayer_volumnontext_id);
            mIconFull = (ImageView)rootlayout.findViewById(R.id.videoplayer_volumnonicon_id);
            mCurrentTimeTextViewFull = (TextView) rootlayout.findViewById(R.id.videoplayer_currenttime);
            mTotleTimeTextViewFull = (TextView) rootlayout.findViewById(R.id.videoplayer_totletime);
            mSkipAreaFull = rootlayout.findViewById(R.id.videoplayer_skip_area_id);
            mSkipAreaFull.setVisibility(View.GONE);
            mCtrlTipsView = rootlayout.findViewById(R.id.videoplayer_tips_area_id);

            mLockTipsFull = (TextView) rootlayout.findViewById(R.id.videoplayer_locktext_id);
            mLockTipsFull.setVisibility(View.INVISIBLE);
            mCtrlTipsView.setVisibility(View.VISIBLE);

            mToastFull.setView(rootlayout);
        }
    }

    /**
     *
     * showBrightness : 显示亮度
     *
     * @param max 最大亮度
     */
    public void showBrightness(boolean showType, int current, int max, int gravity, int xOffset, int yOffset){
        // showType false picks the half-screen toast and true picks the full-screen one.
        // Visibility is reset because an earlier seek or lock call may have shown the seek area or
        // hidden the tips area.
        Toast mToast;
        ImageView mIcon;
        TextView mTips;
        if (!showType) {
            inithalf();
            mTipsHalf.setVisibility(View.VISIBLE);
            mSkipAreaHalf.setVisibility(View.GONE);
            mToast = mToastHalf;
            mIcon= mIconHalf;
            mTips = mTipsHalf;

        } else {
            initfull();
            mTipsFull.setVisibility(View.VISIBLE);
            mSkipAreaFull.setVisibility(View.GONE);
            mLockTipsFull.setVisibility(View.INVISIBLE);
            mCtrlTipsView.setVisibility(View.VISIBLE);
            mToast = mToastFull;
            mIcon= mIconFull;
            mTips = mTipsFull;
        }
        mToast.setGravity(gravity, xOffset, yOffset);
        // Integer percentage: current 37 and max 150 give 3700 / 150 = 24, shown as "24%"; a max
        // of zero throws ArithmeticException.
        mTips.setText(current * 100 / max + "%");
        mIcon.setBackgroundResource(R.drawable.video_brightness);
        mIcon.setVisibility(View.VISIBLE);
        mToast.show();
    }

    /**
     *
     * showVolume : 显示音量
     *
     */
    public void showVolume(boolean showType, int current, int max, int gravity, int xOffset, int yOffset){
        // Picks a layout and resets visibility just as showBrightness does, then shows volume with
        // the same integer percentage.
        Toast mToast;
        ImageView mIcon;
        TextView mTips;
        if (!showType) {
            inithalf();
            mTipsHalf.setVisibility(View.VISIBLE);
            mSkipAreaHalf.setVisibility(View.GONE);
            mToast = mToastHalf;
            mIcon= mIconHalf;
            mTips = mTipsHalf;

        } else {
            initfull();
            mTipsFull.setVisibility(View.VISIBLE);
            mSkipAreaFull.setVisibility(View.GONE);
            mLockTipsFull.setVisibility(View.INVISIBLE);
            mCtrlTipsView.setVisibility(View.VISIBLE);
            mToast = mToastFull;
            mIcon= mIconFull;
            mTips = mTipsFull;
        }
        mToast.setGravity(gravity, xOffset, yOffset);
        mTips.setText(current * 100 / max + "%");
        // Only a volume of exactly 0 shows the muted icon; any other value shows the sound-on
        // icon.
        if (current == 0) {
            mIcon.setBackgroundResource(R.drawable.videoplayer_volumnoff_icon);
        } else {
            mIcon.setBackgroundResource(R.drawable.videoplayer_volumnon_icon);
        }
        mIcon.setVisibility(View.VISIBLE);
        mToast.show();
    }

    //快进快退
    public void skipDisplay(boolean isFull, boolean isForword, int currentTime, int totleTime, int gravity, int xOffset, int yOffset) {
        Toast mToast;
        ImageView mPlayDirection;
        TextView mCurrentTimeTextView;
        TextView mTotleTimeTextView;

        // isFull true uses the full-screen toast, matching showType in the other methods; the
        // percentage text is hidden and the seek area shown.
        if(isFull){
            initfull();
            mSkipAreaFull.setVisibility(View.VISIBLE);
            mTipsFull.setVisibility(View.GONE);
            mLockTipsFull.setVisibility(View.INVISIBLE);
            mCtrlTipsView.setVisibility(View.VISIBLE);
            mToast = mToastFull;
            mPlayDirection =  mIconFull;
            mCurrentTimeTextView = mCurrentTimeTextViewFull;
            mTotleTimeTextView = mTotleTimeTextViewFull;
        } else {
            // The half layout has no lock text, so only its seek area and tips text are switched.
            inithalf();
            mSkipAreaHalf.setVisibility(View.VISIBLE);
            mTipsHalf.setVisibility(View.GONE);
            mToast = mToastHalf;
            mPlayDirection = mIconHalf;
            mCurrentTimeTextView = mCurrentTimeTextViewHalf;
            mTotleTimeTextView = mTotleTimeTextViewHalf;
        }

        // The same icon view that shows brightness or volume serves here as the direction arrow.
        mPlayDirection.setVisibility(View.VISIBLE);
        if (isForword) { //快进
            mPlayDirection.setBackgroundResource(R.drawable.videoplayer_skipplayer_ff);
        } else { //快退
            mPlayDirection.setBackgroundResource(R.drawable.videoplayer_skipplayer_fb);
        }

        // Both times are taken in milliseconds and passed through formatTime.
        mCurrentTimeTextView.setText(formatTime(currentTime));
        mTotleTimeTextView.setText(formatTime(totleTime));

        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }

    /**
     * Turns milliseconds into mm:ss, or h:mm:ss past an hour: 3725000 gives s 3725, m 62, h 1,
     * then s 5 and m 2, so "01:02:05"; 65000 gives "01:05".
     */
    public String formatTime(int t) {
        int s = t / 1000;
        int m = s / 60;
        int h = m / 60;
        s = s % 60;
        m = m % 60;
        // The hour field is added only when at least one whole hour is present.
        if (h==0) {
            return String.format("%02d:%02d", m, s);
        }else {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
    }

    /**
     * Always uses the full-screen toast. It hides the brightness and volume area, leaving its
     * space, so the lock text appears alone; the next brightness, volume or seek call makes that
     * area visible again.
     */
    public void showLockTips(boolean isLock, int gravity, int xOffset, int yOffset){
        initfull();
        mLockTipsFull.setVisibility(View.VISIBLE);
        mCtrlTipsView.setVisibility(View.INVISIBLE);
        if(isLock){
            mLockTipsFull.setText("屏幕已锁定");
        } else {
            mLockTipsFull.setText("屏幕已解锁");
        }
        mToastFull.setGravity(gravity, xOffset, yOffset);
        mToastFull.show();
    }

    /**
     * Cancels only the toasts that have been created; one that was never shown is still null and
     * is skipped.
     */
    public void cancel(){
        if(mToastHalf !=null){
            mToastHalf.cancel();
        }
        if(mToastFull !=null){
            mToastFull.cancel();
        }
    }





}
