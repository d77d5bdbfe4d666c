/*
 * Lets the user drag a view up and down inside rootView by rewriting its bottom margin from the
 * raw touch Y, clamped so the view stays between 40 px from the top and 10 px from the bottom. The
 * background switches to the pressed drawable on down and back on up or cancel. The up event is
 * consumed only after more than MOVE_CNT move events, so a short tap still falls through to other
 * handlers.
 */
package com.gardebex.share.android.discuss.play;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.L;

public class DiscussPublishTouchListener implements View.OnTouchListener {

    /**
     * Grab offset set on down: touch X within the view, and raw Y minus the view's top.
     */
    private int[] temp = { 0, 0 };
    private View rootView;
    /**
     * Move events since the last down; compared with MOVE_CNT to tell a drag from a tap.
     */
    private int moveCnt = 0;
    private final int MOVE_CNT = 4;

    public DiscussPublishTouchListener(View rootView) {
        super();
        this.rootView = rootView;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int newX = (int) event.getRawX();
        int newY = (int) event.getRawY();
        int screenWidth = this.rootView.getWidth();
        int scrrenHeight = this.rootView.getHeight();
        L.e("move", "screenHeight = " + scrrenHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                temp[0] = (int) event.getX();
                // Raw Y 500 with view top 420 gives 80, so later y = newY - 80 keeps the finger on
                // the same spot.
                temp[1] = newY - v.getTop();
                moveCnt = 0;
                v.setBackgroundResource(R.drawable.discuss_publish_new_press);
                v.postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE: {
                int x = newX - temp[0];
                int y = newY - temp[1];
                int width = x + v.getWidth();
                int height = y + v.getHeight();

                width = screenWidth - 10;
                x = width - v.getWidth();

                if (y < 40) {
                    y = 40;
                    height = y + v.getHeight();
                }
                // Height 1000 and view 100 tall: y 950 gives bottom 1050, clamped to 990, y 890.
                if (height > scrrenHeight - 10) {
                    height = scrrenHeight - 10;
                    y = height - v.getHeight();
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // Bottom margin is the gap from rootView's bottom, so the view needs
                // RelativeLayout params or the cast throws.
                params.setMargins(0, 0, 0, scrrenHeight - height);

                v.setLayoutParams(params);
                moveCnt++;
                if (moveCnt > MOVE_CNT) {
                    v.setBackgroundResource(R.drawable.discuss_publish_new_press);
                }
                v.postInvalidate();
            }

                break;
            case MotionEvent.ACTION_UP:

                v.setBackgroundResource(R.drawable.discuss_publish_new);
                v.postInvalidateDelayed(10);
                // Swallows the up after a drag so it is not also handled as a click.
                if (moveCnt > MOVE_CNT) {
                    return true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundResource(R.drawable.discuss_publish_new);
                v.postInvalidate();
                break;
            default:
                v.setBackgroundResource(R.drawable.discuss_publish_new_btn_selector);
                break;
        }

        return false;
    }
}
