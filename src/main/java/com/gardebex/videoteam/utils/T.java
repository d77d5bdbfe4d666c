/*
 * Process-wide singleton around one Toast bound to the application context. Every show call
 * rewrites the text and duration of that same Toast, so a new message replaces the one on screen
 * instead of queueing behind it. l shows for the long duration and s for the short one, and the
 * int overloads take string resource ids.
 */
package com.gardebex.videoteam.utils;

import android.content.Context;
import android.widget.Toast;

public class T {
    private Toast mToast;
    private static T mToastEx = null;

    protected T(Context context) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        }
    }
    
    public static T getInstance(Context context) {
        if (mToastEx == null) {
        	// Only the first caller's context is used; contexts passed in later calls are ignored.
        	mToastEx = new T(context.getApplicationContext());
        }
        return mToastEx;
    }

    public void l(String text) {
        if (mToast != null) {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();    
        }
    }

    public void l(int textID) {
        if (mToast != null) {
            mToast.setText(textID);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();    
        }
    }
    
	public void s(String text) {
		if (mToast != null) {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	public void s(int textID) {
		if (mToast != null) {
			mToast.setText(textID);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
	}
	
	public void cancel(){
		if (null != mToast){
			mToast.cancel();
		}
	}
}
