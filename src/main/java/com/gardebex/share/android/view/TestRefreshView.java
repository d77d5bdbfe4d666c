/*
 * Wraps a PullToRefreshRecyclerView, its first child, and tracks vertical drags to report pull
 * distance to a listener. onInterceptTouchEvent records the press and decides when a downward drag
 * from the list's start begins by setting mIsBeingDragged. From then on it intercepts move events,
 * so onTouchEvent receives them and reports distances measured from mDownY. Release or cancel
 * clears the drag and fires the scan-up callback; the scan-down callback fires at most once per
 * drag, guarded by isAnimStart.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class TestRefreshView extends FrameLayout {

    private PullToRefreshRecyclerView mRecyclerView;
    private OnPullFromStartMoveListener mListener;
    private float mDownY; //按下 Y坐标

    private boolean isAnimStart = false;
    /**
     * Only silences onPullFromStartUp and onPullFromStartMoveChange; interception and the scan
     * callbacks still happen.
     */
    private boolean disableTouchEvent;
    private int mTouchSlop;

    /**
     * 当拉动过程中距离变化
     */
    public static interface OnPullFromStartMoveListener{
        //拉动松开
        public void onPullFromStartUp(float distance);

        //拉动过程中
        public void onPullFromStartMoveChange(float distance);

        //扫描动画
        public void onScanViewUpAnim();
        public void onScanViewDownAnim();

    }

    public TestRefreshView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TestRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Every constructor sets mTouchSlop from the view configuration.
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public TestRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置禁用事件
     * @param disableTouchEvent
     */
    public void setDisableTouchEvent(boolean disableTouchEvent) {
        this.disableTouchEvent = disableTouchEvent;
    }

    public boolean isDisableTouchEvent() {
        return disableTouchEvent;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a PullToRefreshRecyclerView or this cast fails; move handling
        // calls isReadyForPullStart on it.
        mRecyclerView = (PullToRefreshRecyclerView) getChildAt(0);
    }

    private boolean mIsBeingDragged;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("demo-refresh", "onInterceptTouchEvent-ev.getAction():" + ev.getAction());
        // 拖动中（非按下事件）直接拦截
        boolean isIntercept=true;
        // isIntercept starts true, so a move that arrives while mIsBeingDragged is set is
        // intercepted without asking the superclass.
        switch (ev.getAction()){
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Returning false on release lets the up or cancel event reach the child, and
                // scanViewUp fires whether or not a drag had started.
                mIsBeingDragged = false;
                isIntercept = false;
                scanViewUp();
                break;
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                isIntercept= super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if(!mIsBeingDragged) {
                    float moveY = ev.getY();
                    float diffY = moveY - mDownY;
                    float absDiff    = Math.abs(diffY);
                    // A drag starts only on a downward move beyond the touch slop, e.g. 12 px down
                    // against a slop of 8, and only while the list reports it can pull from the
                    // start. Upward or short moves leave the flag unset.
                    if(absDiff>mTouchSlop && diffY >0 && mRecyclerView.isReadyForPullStart()) {
                        mIsBeingDragged = true;
                        if(mListener!=null && !isAnimStart) {
                            scanViewDown();
                        }
                    }
                    // This still runs on the move that starts the drag, so that event follows the
                    // superclass's answer, and interception begins with the next move.
                    isIntercept= super.onInterceptTouchEvent(ev);
                }
                break;
            default:
                if(!mIsBeingDragged) {
                    isIntercept= super.onInterceptTouchEvent(ev);
                }
                break;
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d("demo-refresh", "onTouchEvent-ev.getAction():" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(mListener!=null && !disableTouchEvent) {
                    // The distance is signed, the current y minus the press y, so positive means
                    // pulled down.
                    mListener.onPullFromStartUp(ev.getY() - mDownY);
                }
                mIsBeingDragged=false;
                scanViewUp();
                break;
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                float diffY = moveY - mDownY;
                float absDiff    = Math.abs(diffY);
                if(mIsBeingDragged && mListener!=null && !disableTouchEvent) {
                    mListener.onPullFromStartMoveChange(ev.getY() - mDownY);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * This does not check mListener itself, so callers must check it first. isAnimStart stops the
     * down animation from repeating until scanViewUp clears it.
     */
    private void scanViewDown(){
        isAnimStart = true;
        mListener.onScanViewDownAnim();
    }

    private void scanViewUp(){
        isAnimStart = false;
       if(mListener!=null){
           mListener.onScanViewUpAnim();
       }
    }

    /**
     * 刷新监听器
     * @param listener
     */
    public void setListener(OnPullFromStartMoveListener listener) {
        this.mListener = listener;
    }
}
