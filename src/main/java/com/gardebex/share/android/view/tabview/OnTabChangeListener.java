/*
 * Receives the index of a tab that the user's click newly selected in TabView.
 */
package com.gardebex.share.android.view.tabview;

/**
 * Tab页面变化监听
 */
public interface OnTabChangeListener {

    void onTabSelected(int position);

}
