/*
 * Lets a view be dragged by touch while still acting as a button. A down event records the raw
 * touch point and the view's bounds, and a move stays a press until either axis passes the system
 * touch slop. After that, the view is moved by the offset from the press point and, when viewBound
 * is set, kept inside it. An up without a drag calls performClick. The drag flag carries state
 * across one gesture and is reset on up and cancel.
 */
package com.gardebex.share.android.exercise;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MoveButtonTouchListener implements View.OnTouchListener{

    /**
     * 拖拽状态与点击状态中间状态的临界值
     */
    private int mTouchSlop;
    /**
     * 控件第一次接收到按下事件的坐标(X,Y)
     */
    private float fristDownX, fristDownY;
    /**
     * 控件所处的上下左右边界值
     */
    private int targetLeft, targetTop, targetRight, targetBottom;
    /**
     * Flag for Draged state.
     */
    private boolean isDraged = false;

    /**
     * Optional limiting area; when null, the view can be dragged without limits.
     */
    private View viewBound = null;

    public MoveButtonTouchListener(Context context){
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
    }

    public MoveButtonTouchListener(Context context, View v){
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
        viewBound = v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                onActionDown(v, event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(v, event);
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                isDraged = false;
                break;
            default:
                break;
        }
        // Returning true for every action keeps the gesture's later events coming here, so a click
        // only happens through performClick in onActionUp.
        return true;
    }

    private void onActionDown(View v, MotionEvent event){
        fristDownX = event.getRawX();
        fristDownY = event.getRawY();

        // Bounds from the moment of the press, so each move applies the total offset to them
        // rather than an increment.
        targetLeft = v.getLeft();
        targetTop = v.getTop();
        targetRight = v.getRight();
        targetBottom = v.getBottom();

        v.setPressed(true);
    }

    private void onActionMove(View v, MotionEvent event){
        // Raw coordinates are used so the offset does not shift as the view itself moves under the
        // finger.
        float offsetX = event.getRawX() - fristDownX;
        float offsetY = event.getRawY() - fristDownY;
        if(isDraged){
            v.setLeft((int)(targetLeft + offsetX));
            v.setTop((int)(targetTop + offsetY));
            v.setRight((int)(targetRight + offsetX));
            v.setBottom((int)(targetBottom + offsetY));

            v.postInvalidate();

            if(viewBound != null){
                // Example: with viewBound left 0, a new left of -12 gives x = -12, and the view is
                // shifted 12 right. One edge per axis is corrected per event.
                int x = (int) (targetLeft + offsetX - viewBound.getLeft());
                int y = (int) (targetTop + offsetY - viewBound.getTop());
                int rightOffset = (int) (targetRight + offsetX - viewBound.getRight());
                int bottomOffset = (int) (targetBottom + offsetY - viewBound.getBottom());
                // Left wins over right (and top over bottom below), so a view larger than
                // viewBound ends up aligned to its left or top edge.
                if(x < 0) {
                    v.setLeft(v.getLeft() - x);
                    v.setRight(v.getRight() - x);
                }else if(rightOffset > 0) {
                    v.setLeft(v.getLeft() - rightOffset);
                    v.setRight(v.getRight() - rightOffset);
                }
                if(y < 0) {
                    v.setTop(v.getTop() - y);
                    v.setBottom(v.getBottom() - y);
                }else if(bottomOffset > 0){
                    v.setTop(v.getTop() - bottomOffset);
                    v.setBottom(v.getBottom() - bottomOffset);
                }
            }
        }else{
            // Until either axis exceeds the slop the touch still counts as a tap; once it does,
            // the pressed look is cleared and moving starts on the next event.
            float xmove = Math.abs(offsetX);
            float ymove = Math.abs(offsetY);

            //判断拖拽条件
            if(xmove > mTouchSlop || ymove > mTouchSlop){
                isDraged = true;
                v.setPressed(false);
            }
        }
    }

    private void onActionUp(View v, MotionEvent event){
        v.setPressed(false);

        // A drag suppresses the click, and clearing the flag makes the next gesture start as a tap
        // again.
        if(!isDraged){
            v.performClick();
        }else{
            isDraged = false;
        }
    }
}
