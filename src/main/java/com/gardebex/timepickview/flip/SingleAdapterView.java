/*
 * Shows one adapter item at a time as a front view, with the previously shown item kept as a back
 * view beneath it so that the two can be switched with optional in and out value animators.
 * setSelection, showNext, showPrevious, setAdapter and the data set observer all lead into
 * displayChild. displayChild maps the requested position into range and moves the old back view
 * into a bounded pool of detached views. It then makes the front view the back view and gets the
 * new front view from the adapter, offering a pooled view as convertView. mFrontView, mBackView,
 * mSelectedIndex and mViewPool are the state shared by these steps.
 */
package com.gardebex.timepickview.flip;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;

/**
 * 采用动画切换View
 */
public class SingleAdapterView extends AdapterView<Adapter> implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener{

    private static final String TAG = "SingleAdapterView";
    protected static final int DEFAULT_VIEW_POOL_SIZE = 10;

    protected Adapter mAdapter;
    // 用于响应数据
    protected AdapterDataSetObserver mDataSetObserver;
    // 切换到哪个Child
    protected int mSelectedIndex;
    // 进入与消失动画
    protected ValueAnimator mInAnimator, mOutAnimator;
    // 是否循环显示
    protected boolean mLoopShow;
    // 是否反向，false：默认切换方向；true：相反方向
    protected boolean mAntiDirect;
    // 用于回调
    protected DisplayChildChangeListener mListener;

    /**
     * Capacity of mViewPool, DEFAULT_VIEW_POOL_SIZE unless setViewPoolSize changes it; cacheView
     * drops views once the pool is full.
     */
    protected int mViewPoolSize;
    /**
     * Views detached from this parent but kept for reuse; the oldest is handed out first as the
     * adapter's convertView.
     */
    protected ArrayList<View> mViewPool;
    // 让动画切换
    protected View mFrontView, mBackView;

    public SingleAdapterView(final Context context) {
        this(context, null);
    }

    public SingleAdapterView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleAdapterView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // 初始化
        init();
    }

    private void init(){

        // -1 means nothing is shown, so the first displayChild call for any valid index is not
        // treated as a repeat.
        mSelectedIndex = -1;
        mLoopShow = true;
        // With anti direction on by default, showNext moves to a lower index and showPrevious to a
        // higher one.
        mAntiDirect = true;

        // ViewPool
        mViewPoolSize = DEFAULT_VIEW_POOL_SIZE;
        mViewPool = new ArrayList<>();

        // 置空动画View                                  
        mFrontView = null;
        mBackView = null;

        // 监听
        mListener = null;

    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(final Adapter adapter) {

        // Unregisters only from the adapter the observer was registered on, so the old adapter
        // stops triggering onDataChanged here.
        if(null != mAdapter && null != mDataSetObserver){
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        mAdapter = adapter;

        // The old adapter's views are neither shown nor reused for the new one, and nothing counts
        // as selected, so displayChild(0) below is not skipped as a repeat.
        if(null != mBackView){
            removeViewInLayout(mBackView);
            mBackView = null;
        }
        if(null != mFrontView){
            removeViewInLayout(mFrontView);
            mFrontView = null;
        }
        mViewPool.clear();
        mSelectedIndex = -1;

        if(null != mAdapter){
            // 初始化Observer
            mDataSetObserver = new AdapterDataSetObserver();
            // 注册数据观察者
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }

        // 焦点可接收交互事件
        setFocusable(true);

        // Shows item 0 without animation; with an empty or null adapter nothing is added and the
        // selection stays -1.
        displayChild(0, false);

    }

    @Override
    public View getSelectedView() {
        // Null until an item has been displayed, and again after setAdapter with an empty or null
        // adapter.
        return mFrontView;
    }

    @Override
    public void setSelection(final int i) {
        // 默认不用动画切换
        // 利用动画进行切换的功能，请调用View-setSelection(int position, boolean animate)方法
        displayChild(i, false);
    }

    // 实现CallBack，用于动画切换
    @Override
    public void onAnimationCancel(final Animator animation) {

    }

    /**
     * The in and out animators call these listener methods, which do nothing here; a subclass can
     * override them.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {

    }

    @Override
    public void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public void onAnimationStart(final Animator animation) {

    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {

    }

    @Override
    protected void onLayout(final boolean changed,
                            final int left,
                            final int top,
                            final int right,
                            final int bottom) {

        // The front and back views are both children at once and each gets the same padded content
        // rectangle, so they overlap and the last child, the current front, draws on top.
        final int childCount = getChildCount();

        if(0 < childCount){
            final int width = right - left - getPaddingLeft() - getPaddingRight();
            final int height = bottom - top - getPaddingTop() - getPaddingBottom();
            for(int i = 0; i < getChildCount(); i++){
                final View child = getChildAt(i);
                child.layout(0 + getPaddingLeft(),
                        0 + getPaddingTop(),
                        0 + getPaddingLeft() + width,
                        0 + getPaddingTop() + height);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // The spec size is used whatever its mode; each child is measured at that size less
        // padding, with the parent's own mode.
        final int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int childWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        final int childHeight = viewHeight - getPaddingTop() - getPaddingBottom();
        for(int i = 0; i < getChildCount(); i++){
            final View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, widthMode), 
                    MeasureSpec.makeMeasureSpec(childHeight, heightMode));
        }

        // 设置当前View的宽高（此步骤也就是setWidth（）、setHeight）
        setMeasuredDimension(viewWidth, viewHeight);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // With the pool empty, viewFromAdapter passes a null convertView until removeAdapterView
        // refills it.
        mViewPool.clear();

    }

    /**
     * Moves this view's listeners from any previous in animator to the new one; displayChild
     * starts it only when animate is true.
     */
    public void setInAnimation(final ValueAnimator animator){

        if(null != mInAnimator){
            mInAnimator.removeListener(this);
            mInAnimator.removeUpdateListener(this);
        }

        mInAnimator = animator;
        mInAnimator.addListener(this);
        mInAnimator.addUpdateListener(this);
    }

    public void setOutAnimation(final ValueAnimator animator){

        if(null != mOutAnimator){
            mOutAnimator.removeListener(this);
            mOutAnimator.removeUpdateListener(this);
        }

        mOutAnimator = animator;
        mOutAnimator.addListener(this);
        mOutAnimator.addUpdateListener(this);
    }

    public void setSelection(final int position, final boolean animate) {
        // 动画进行切换
        displayChild(position, animate);
    }

    public void setLoopShow(final boolean loop){
        mLoopShow = loop;
    }

    public void setAntiDirect(final boolean anti){
        mAntiDirect = anti;
    }

    public void setDisplayChildChangeListener(final DisplayChildChangeListener l){
        mListener = l;
    }

    public int getSelection() {
        return mSelectedIndex;
    }

    public boolean isLoopShow(){
        return mLoopShow;
    }

    public boolean isAntiDirect(){
        return mAntiDirect;
    }

    public void displayChild(int whichChild, final boolean animate) {

        if(null == mAdapter){
            L.d(TAG, "Adatper is null, you should call setAdapter to set first !!");
        } else if(0 != mAdapter.getCount()){

            // Reached only for a non-empty adapter; an empty one leaves the views and the
            // selection unchanged.
            final int count = mAdapter.getCount();

            if(mLoopShow){
                // For count 5: -1 gives (5 - 1) % 5 = 4, -5 gives (5 - 0) % 5 = 0, and 7 gives 7 %
                // 5 = 2; the outer % count turns a result of count into 0.
                whichChild = (0 > whichChild) ? (count - (-whichChild)%count) % count : whichChild>=count ? whichChild%count : whichChild;
            } else{
                // Without looping, positions are clamped: for count 5, -3 becomes 0 and 7 becomes
                // 4.
                whichChild = (0 > whichChild)? 0 : (whichChild >= count) ? count - 1 : whichChild;
            }

            // A repeat returns before the listener or any animator runs; onDataChanged then only
            // rebinds the view through refreshFrontView.
            if(whichChild == mSelectedIndex){
                L.d(TAG, "already in selected index.");
                return;
            }

            // 移除上一个后台View并缓存
            if(null != mBackView){
                // Only the current and previous items stay attached; the older back view is
                // detached and offered to the pool.
                removeAdapterView(mBackView);
            }

            mBackView = mFrontView;
            // May be null if the adapter gives no view, leaving no front view although the index
            // still changes below.
            mFrontView = viewFromAdapter(whichChild);

            // 更新
            mSelectedIndex = whichChild;

            // update
            if(null != mListener){
                // Runs after mSelectedIndex is updated, so getSelection inside the callback
                // already returns the new index.
                mListener.onDisplayChildChanged(this, mSelectedIndex);
            }

            // 带动画切换
            // 根据选取的动画进行切换
            if(animate) {
                // 消失
                transformViewWithAnimation(mBackView, mOutAnimator);
                // Both animators start together; a missing view or animator, such as no back view
                // on the first display, is skipped.
                transformViewWithAnimation(mFrontView, mInAnimator);
            }

            // 标记重新布局，重新测量大小
            requestLayout();
            invalidate();
        }
    }

    public void showPrevious(final boolean animate){
        // With the default anti direction and looping, from index 0 of 5 items showPrevious
        // targets 1 and showNext targets -1, which wraps to 4.
        displayChild(computeFlipTargetChild(mSelectedIndex, 1, FlipDoubleView.FLIP_DIRECT_PREV), animate);
    }

    public void showNext(final boolean animate){
        displayChild(computeFlipTargetChild(mSelectedIndex, 1, FlipDoubleView.FLIP_DIRECT_NEXT), animate);
    }

    protected void setViewPoolSize(final int count){

        if(mViewPoolSize != count){
            mViewPoolSize = count;

            // Shrinking below the current pool size empties the whole pool rather than trimming
            // it.
            if(mViewPool.size() > count){
                mViewPool.clear();
            }

        }

    }

    protected void cacheView(final View convertView) {

        // 需要判断convertView是否为空，缓存池未满时才缓存
        if(null != convertView && mViewPool.size() < mViewPoolSize){
            mViewPool.add(convertView);
        }

    }

    protected View getCacheView() {
        return (mViewPool.isEmpty())? null : mViewPool.remove(0);
    }

    protected View viewFromAdapter(final int index) {

        View child = null;

        if(null == mAdapter){
            L.d(TAG, "Adatper is null, you should call setAdapter to set first !!");
        } else{

            // 获取可用的缓存ViewPool
            final View reuseView = getCacheView();

            // 从缓存List中获得就可重复利用
            // 需要Adapter.Item实现逻辑，convertView（即reuseView）复用
            // 当前真实在用的View
            final View view = mAdapter.getView(index, reuseView, this);

            // A null view adds nothing, and the pooled view taken above is not put back.
            if(null == view){
                child = null;
            } else{
                // 未被复用的缓存View放回缓存池
                if(!view.equals(reuseView)){
                    cacheView(reuseView);
                }
                // A pooled view was only detached, so it is reattached with attachViewToParent;
                // any other view is newly added.
                addAdapterView(view, view.equals(reuseView));
                child = view;
            }

        }

        return child;

    }

    protected void addAdapterView(final View child, final boolean attach) {

        final ViewGroup.LayoutParams params = getReuseLayoutParams(child);
        if(attach){
            attachViewToParent(child, -1, params);
        } else{
            addViewInLayout(child, -1, params, true);
        }

    }

    /**
     * Detaching rather than removing lets addAdapterView reattach this view when the pool hands it
     * out again.
     */
    protected void removeAdapterView(final View child) {

        // 删除前把动画清理了
        child.clearAnimation();
        // 从父View中分离
        detachViewFromParent(child);
        // 缓存
        cacheView(child);

    }

    // 动画切换
    protected void transformViewWithAnimation(final View view, final Animator animator){
        if(null != view && null != animator){
            animator.setTarget(view);
            animator.start();
        }
    }

    protected ViewGroup.LayoutParams getReuseLayoutParams(final View reuseView) {

        // 尽可能复用原有的LayoutParams，否则使用MATCH_PARENT
        return (null != reuseView.getLayoutParams()) ? reuseView.getLayoutParams() : new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }

    protected void onDataChanged(){

        if(null == mAdapter){
            L.d(TAG, "Adatper is null, you should call setAdapter to set first !!");
        } else{

            // 因为数据被改变了，则重新刷新数据
            final int index = Math.min(mSelectedIndex, mAdapter.getCount() - 1);

            // 最后选择项好后，刷新旧View缓存
            setSelection(index>=0? index : 0);
            // If the index did not move, this rebinds the current front view to the new data; the
            // view that getView returns is ignored, so the adapter must bind into the view it is
            // given.
            refreshFrontView();
        }
    }

    protected void refreshFrontView(){

        // An adapter emptied by the change has no item left to bind.
        if(null != mFrontView && mSelectedIndex < mAdapter.getCount()){
            // 刷新最后选择过的View
            mAdapter.getView(mSelectedIndex, mFrontView, this);
        }

    }

    protected int computeFlipTargetChild(final int selectedIndex, final int count, final int direct){
        // When mAntiDirect is true, PREV adds count and NEXT subtracts it; when false, the signs
        // are reversed. displayChild brings the result into range.
        return (FlipDoubleView.FLIP_DIRECT_PREV == direct)? (mAntiDirect? selectedIndex + count : selectedIndex - count)
                : (mAntiDirect? selectedIndex - count : selectedIndex + count);
    }

    /**
     * A change and an invalidation both run the same refresh through onDataChanged.
     */
    public class AdapterDataSetObserver extends DataSetObserver{

        @Override
        public void onChanged() {
            SingleAdapterView.this.onDataChanged();
        }

        @Override
        public void onInvalidated() {
            SingleAdapterView.this.onDataChanged();
        }

    }

    public interface DisplayChildChangeListener {

        /**
         * Called with this view and the new in-range index after each switch to a different index;
         * repeats and empty adapters do not call it.
         */
        public void onDisplayChildChanged(final View display, final int childIndex);

    }

}
