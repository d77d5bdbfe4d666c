/*
 * Receives the three outcomes of IntroductionController's request: content, success with nothing
 * to show, or failure.
 */
package com.gardebex.share.android.introduction;

import com.gardebex.share.android.bean.app.ClientVideoIntroduction;

public interface IntroductionListener {
    void onGetIntroduceSuccess(ClientVideoIntroduction clientVideoIntroduction);

    void onGetIntroduceFailed();

    void onGetSuccess();
}
