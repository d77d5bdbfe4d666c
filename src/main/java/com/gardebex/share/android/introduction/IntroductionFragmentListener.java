/*
 * Callback through which the introduction fragment hands its current tab title to its host.
 */
package com.gardebex.share.android.introduction;

public interface IntroductionFragmentListener {
    void updateTabTitle(String title);
}
