/*
 * Shows a tip bubble above a marker view on a seek bar, using a PopupWindow built once in the
 * constructor from an inflated layout and sized from dimension resources. show looks up the tip
 * text by the marker's tag and centres the bubble over the marker. Near the screen's left edge or
 * past the seek bar's right edge it shifts the bubble and uses a left or right pointing background
 * instead. A tap on the tip text goes to the listener, and hide dismisses the popup.
 */
package com.gardebex.ijkvideoplayer.timeLable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gardebex.ijkvideoplayer.R;

import java.util.List;

public class TimeLabPopup {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mSeekbarView;
    private TextView mTextViewTip;
    private TimeLabClickListener mLabClickListener;
    private int popW;
    private int popH;

    public TimeLabPopup(Context context, TimeLabClickListener labClickListener) {
        mContext = context;
        mLabClickListener = labClickListener;
        initPopuWindow();
    }

    public void initPopuWindow() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the popup's size comes from popW and popH, not
        // from the layout's own parameters.
        mSeekbarView = inflater.inflate(R.layout.videoplayer_seekbartip_popwindow, null);
        mTextViewTip = (TextView) mSeekbarView.findViewById(R.id.tiptext);
        popW = mContext.getResources().getDimensionPixelSize(R.dimen.video_timelab_pop_w);
        popH = mContext.getResources().getDimensionPixelSize(R.dimen.video_timelab_pop_h);
        // A colour value of 0 gives a fully transparent background behind the tip layout.
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow = new PopupWindow(mSeekbarView, popW, popH);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);

        mTextViewTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps are then ignored.
                if (mLabClickListener != null) {
                    mLabClickListener.onClickListener();
                }
            }
        });
    }


    public void show(View v, SeekBar seekBar, List<TipContent> tipContentInfo) {
        int[] position = {0, 0};
        v.getLocationOnScreen(position); //获取在屏幕上的坐标
        int[] position1 = {0, 0};
        seekBar.getLocationOnScreen(position1);
        // v's tag must be an Integer index into tipContentInfo, or the unboxing cast fails.
        int index = (int) v.getTag();

        // A null list or an index past its end returns without showing anything.
        if (tipContentInfo == null || index >= tipContentInfo.size()) {
            return;
        }

        // The bubble is centred on the marker: a marker at x 300 and 20 wide, with a popup 200
        // wide, gives 300 + 10 - 100 = 210.
        int x = position[0] + v.getWidth() / 2 - mPopupWindow.getWidth() / 2;
        // The bubble's bottom edge sits a quarter of the seek bar's height below the marker's top.
        int y = position[1] - mPopupWindow.getHeight() + seekBar.getHeight() / 4;

        String title = tipContentInfo.get(index).tipContent;
        // Marker at x 40 and 20 wide with a popup 200 wide gives -50 when centred, so x becomes 50
        // - 20 = 30, putting the marker 20 px from the bubble's left edge.
        if (x <= 0) {
            x = position[0] + v.getWidth() / 2 - 20;
            mTextViewTip.setBackgroundResource(R.drawable.time_lable_left);
        } else if (mPopupWindow.getWidth() + x > position1[0] + seekBar.getWidth()) {
            x = position[0] + v.getWidth() / 2 - mPopupWindow.getWidth() + 18;
            mTextViewTip.setBackgroundResource(R.drawable.time_lable_right);
        } else {
            mTextViewTip.setBackgroundResource(R.drawable.time_lable_mid);
        }


        mTextViewTip.setText(title);
        mPopupWindow.showAtLocation(mSeekbarView, Gravity.LEFT | Gravity.TOP, x, y);
    }

    public void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Callback for a tap on the tip text.
     */
    public interface TimeLabClickListener {
        void onClickListener();
    }
}
