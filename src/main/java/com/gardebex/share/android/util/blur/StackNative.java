package com.gardebex.share.android.util.blur;

import android.graphics.Bitmap;

/**
 * Stack Blur Native
 *
 */
class StackNative {

	static{
		//加载库
		System.loadLibrary("genius_blur");
	}

	/**
	 * jni.
	 * @param pixels
	 * @param w
	 * @param h
	 * @param radius
	 */
	protected static native void blurPixels(int[] pixels, int w, int h, int radius);


	/**
	 * jni.
	 * @param bitmap
	 * @param radius
	 */
	protected static native void blurBitmap(Bitmap bitmap, int radius);

}
