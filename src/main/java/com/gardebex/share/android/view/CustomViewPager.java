/*
 * ViewPager whose paging can be switched off with setEnableScroll. While paging is off, touches
 * are neither intercepted nor consumed here, so they reach the children or go back up to the
 * parent. While it is on, interception records finger travel and then defers to ViewPager.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gardebex.videoteam.utils.L;

public class CustomViewPager extends ViewPager {

	private Boolean isCanScroll = true;
	private Boolean isLeftScroll = true;
	
	private float xDistance, yDistance, xLast, yLast, xFirst;
	
	public CustomViewPager(Context context) {
		super(context);
	}
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setEnableScroll(boolean scroll) {
		isCanScroll = scroll;
	}
	
	public boolean getEnableScroll() {
		return isCanScroll;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(!isCanScroll) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    boolean result = false;
	    
	    if(!isCanScroll) {
			result = false;
	    } else {
	    	
	        final float curX = ev.getX();
	        switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            xLast = curX;
	            xFirst = xLast;
	            yLast = ev.getY();
	            
	            break;  
	        case MotionEvent.ACTION_MOVE :  
	            final float curY = ev.getY();   
	            // Each axis adds up the absolute step between successive moves, so back-and-forth
	            // motion accumulates instead of cancelling out.
	            xDistance += Math.abs(curX - xLast);  
	            yDistance += Math.abs(curY - yLast);  
	            xLast = curX;
	            yLast = curY;  
	            
	            // With isLeftScroll false, a mostly horizontal move that ends left of the down
	            // point returns false at once and skips ViewPager's own interception.
	            if(!isLeftScroll && xFirst>curX && xDistance>yDistance) {
	            	return false;
	            }	            
	            
	            break;
	        }
	        
	        // If ViewPager's interception throws either exception, the exception is caught and
	        // result stays false, so the event continues to the children.
	        try {
	            result = super.onInterceptTouchEvent(ev);   
	        } catch (IllegalArgumentException e) {
	        	L.e(e.toString());
	        } catch (ArrayIndexOutOfBoundsException e) {
	        	L.e(e.toString());
	        } 
	    }
	    
	    return result;
	
	}
}
