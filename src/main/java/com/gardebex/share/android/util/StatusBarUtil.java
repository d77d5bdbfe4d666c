/*
 * Adjusts the activity's status bar: icon colour, background colour, and whether content is laid
 * out under it or it is hidden. getStatusBarHeight reads a fixed dimension resource rather than
 * measuring the screen, and its value acts as a switch. Both icon-colour methods do nothing when
 * it is zero, and getRealStatusHeight measures the bar only in that case.
 */
package com.gardebex.share.android.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.L;

public class StatusBarUtil {
	private static final String MOBILE = "SM-N900";
	private StatusBarUtil() {
	}

	/**
	 * 获取状态高度
	 */
	public static int getStatusBarHeight(Activity activity) {
		// Value comes from R.dimen.global_status_bar_height converted to pixels and truncated to
		// int.
		int statusBarHeight = (int) activity.getApplicationContext().getResources().getDimension(R.dimen.global_status_bar_height);
		return statusBarHeight;
	}

	/**
	 * 黑色/灰色文字、图标
	 * @param isFullScreen	是否为全屏黑色透明背景
	 */
	public static void setStatusBarIconGray(Activity activity, int bgColor, boolean isFullScreen) {
		if (getStatusBarHeight(activity) != 0) {

			if (isFullScreen) {
				// Replaces all existing system UI visibility flags rather than adding to them, so
				// a flag such as a hidden status bar is cleared here.
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			} else {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
			try {//有些手机无此接口
				activity.getWindow().setStatusBarColor(bgColor);
			}catch (NoSuchMethodError e){
				e.printStackTrace();
			}
		}
	}

	public static void setHideStatusBar(Activity activity){
		int systemUIVis = activity.getWindow().getDecorView().getSystemUiVisibility();//得到以前值
		//跟已有flag进行或运算是为了防止flag被覆盖
		activity.getWindow().getDecorView().setSystemUiVisibility(systemUIVis|View.SYSTEM_UI_FLAG_FULLSCREEN);

	}

	/**
	 * 白色/灰白色文字、图标
	 * @param isFullScreen	是否为全屏白色透明背景
	 */
	public static void setStatusBarIconWhite(Activity activity, int bgColor, boolean isFullScreen) {
		if (getStatusBarHeight(activity) != 0) {

			int systemUIVis = activity.getWindow().getDecorView().getSystemUiVisibility();
			// Clears only the light-status-bar bit and keeps every other flag, so the icons turn
			// light.
			activity.getWindow().getDecorView().setSystemUiVisibility(systemUIVis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

			String model = Build.MODEL;
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added on every model except the one in MOBILE.
			if (!MOBILE.equals(model)){
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				activity.getWindow().setStatusBarColor(bgColor);
			}

		}
	}

	/**
	 * 布局延伸到状态栏下方
	 */
	public static void setScreenFull(Activity activity) {

		// Overwrites all other system UI flags with just LAYOUT_FULLSCREEN.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	public static int getRealStatusHeight(Activity activity) {
		// 状态栏高度
		int mStatusBarHeight = 0;
		// Returns 0 whenever the resource height is nonzero. Otherwise it takes the top of the
		// visible display frame; if that is still 0, it looks up the platform's internal
		// status_bar_height dimension by reflection, logging any failure and returning 0.
		if (getStatusBarHeight(activity) != 0) {
			mStatusBarHeight = 0;
		} else {
			Rect localRect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
			mStatusBarHeight = localRect.top;
			if (0 == mStatusBarHeight) {
				try {
					Class<?> localClass = Class.forName("com.android.internal.R$dimen");
					Object localObject = localClass.newInstance();
					int resourceId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
					mStatusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
				} catch (ClassNotFoundException e) {
					L.e(e.toString());
				} catch (IllegalAccessException e) {
					L.e(e.toString());
				} catch (InstantiationException e) {
					L.e(e.toString());
				} catch (NumberFormatException e) {
					L.e(e.toString());
				} catch (IllegalArgumentException e) {
					L.e(e.toString());
				} catch (SecurityException e) {
					L.e(e.toString());
				} catch (NoSuchFieldException e) {
					L.e(e.toString());
				}
			}

		}
		return mStatusBarHeight;
	}
}
