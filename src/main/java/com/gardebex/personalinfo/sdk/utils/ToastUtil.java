package com.gardebex.personalinfo.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public  class ToastUtil {
	/**
	 * One shared Toast is reused so that repeated calls update the text instead of queueing new
	 * toasts. It is created with the application context of the first caller.
	 */
	private static Toast mtToast = null; 
    
    private ToastUtil(){}
    
	public static void showToast(Context context, String mesText) {

		try {
			if (mtToast == null) {
				mtToast = Toast.makeText(context.getApplicationContext(), mesText, Toast.LENGTH_SHORT);
			} else {
				mtToast.setText(mesText);
			}
			mtToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cancelToast() {
		try {
			if (mtToast != null) {
				mtToast.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
