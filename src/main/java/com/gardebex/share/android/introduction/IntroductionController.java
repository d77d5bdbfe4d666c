/*
 * Requests the introduction or handout for one video of a course package and maps the reply onto
 * one of three IntroductionListener callbacks. The account id from AppManager is sent with every
 * request, and each request is tagged with the calling context's class name.
 */
package com.gardebex.share.android.introduction;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.VideoIntroduceJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.HashMap;

public class IntroductionController extends BaseController {
    private IntroductionListener introductionListener;
    private String netTag;

    public IntroductionController(Context context, IntroductionListener introductionListener) {
        super(context);
        this.introductionListener =introductionListener;
        // Passed as the request tag, so requests from screens of the same class share one tag.
        netTag = context.getClass().getName();
    }

    public void requestIntroduceData(String coursePackageId, String videoId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountId", AppManager.getAccountId(context));

        params.put("coursePackageId", coursePackageId);
        params.put("videoId", videoId);
        NetWorkRequest.getInstance(context).postJson("http://test.api.example/onlinelessonS/appExercises/getIntroductionOrHandout", true, params, VideoIntroduceJson.class, netTag, new NetRequestListener<VideoIntroduceJson>() {
            @Override
            public void onSuccess(VideoIntroduceJson response) {
                // Non-empty result data counts as content even when not flagged as success. An
                // empty but successful reply means there is nothing to show. Any other reply, or a
                // transport failure, counts as failure.
                if( !response.isResultDataEmpty() ) {
                    introductionListener.onGetIntroduceSuccess(response.resultData);
                }else if( response.isSuccess() ){
                    introductionListener.onGetSuccess();
                }else{
                    introductionListener.onGetIntroduceFailed();
                }
            }

            @Override
            public void onFailed(String error) {
                introductionListener.onGetIntroduceFailed();
            }
        });
    }
}
