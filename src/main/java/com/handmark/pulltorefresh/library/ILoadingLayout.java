package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/**
 * Labels and drawable of the loading layouts, as getLoadingLayoutProxy hands them out.
 */
public interface ILoadingLayout {

	public void setPullLabel(CharSequence pullLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setLoadingDrawable(Drawable drawable);
}
