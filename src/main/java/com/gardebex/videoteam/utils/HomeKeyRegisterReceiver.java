/*
 * Detects Home key presses by listening for the system close-dialogs broadcast and forwarding
 * those whose reason extra is the home key to an OnHomeKeyListener. The constructor builds the
 * receiver and filter without registering them, so callers pair registerHomeKey with
 * unRegisterHomeKey.
 */
package com.gardebex.videoteam.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyRegisterReceiver {
    private Context mContext                           = null;
    private HomeKeyReceiver mHomeKeyReceiver           = null; // 监听Home键
    private IntentFilter mFilter                       = null; // 监听Home键
    /**
     * True only between a successful register and a successful unregister; it guards against
     * registering twice or unregistering a receiver that was never registered.
     */
    private boolean isRegister                         = false;
    private OnHomeKeyListener mHomeKeyListener         = null; // Home键处理器
    
	public HomeKeyRegisterReceiver(Context context,OnHomeKeyListener l) {
		mContext=context;
		mHomeKeyListener=l;
		initRegister();
	}

	/**
	 * Each object is created once and then reused, so calling this again from registerHomeKey
	 * changes nothing after construction.
	 */
	private void initRegister(){
		// 注册Home监听广播器
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new HomeKeyReceiver();
        }
        if (mFilter == null) {
            mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        }
	}
	
	public void registerHomeKey() {
        if (!isRegister) {
            try {
            	initRegister();
                if (mContext != null && mHomeKeyReceiver != null) {
                	// Registered on the application context, so it stays active until
                	// unRegisterHomeKey runs. The flag is set only after this call succeeds, so a
                	// registration that throws leaves it false and a later call retries.
                	mContext.getApplicationContext().registerReceiver(mHomeKeyReceiver, mFilter); // 注册Home监听广播器
                    isRegister = true;
                }
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
    }

    public void unRegisterHomeKey() {
        if (isRegister && mHomeKeyReceiver != null && mContext != null) {
            try {
            	// Uses the application context again because a receiver must be unregistered from
            	// the context it was registered with.
            	mContext.getApplicationContext().unregisterReceiver(mHomeKeyReceiver); // 取消Home监听广播器
                isRegister = false;
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
    }
    
    public interface OnHomeKeyListener {
        /**
         * Home键处理器
         */
        public void onHomeKey();
    }
    
    /**
     * An inner class rather than a static one, so onReceive reads the listener of the enclosing
     * helper.
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        private static final String SYSTEM_HOME_KEY       = "homekey"; // 主页按键。
        private static final String SYSTEM_RECENT_APPS    = "recentapps"; // 最近任务列表
        private static final String SYSTEM_REASON         = "reason";
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) { // Home键触发ACTION_CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) { // 跳到主页
                        if (mHomeKeyListener != null) {
                            mHomeKeyListener.onHomeKey();
                        }
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) { // 最近任务列表
                    
                    }
                }
            }
        }
    }// end class HomeKeyReceiver
}
