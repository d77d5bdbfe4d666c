/*
 * Requests the hot feedback list for the current account and reports the outcome to a
 * FeedbackListener. On success it stores the returned list in mDatas and passes it on. Every other
 * outcome, whether a bad response or a network error, goes to onRequestListFailed.
 */
package com.gardebex.share.android.feedback;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.HotFeedback;
import com.gardebex.share.android.bean.net.HotFeedbackListJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotQuestionController extends BaseController {

    private List<HotFeedback> mDatas;

    private FeedbackListener mFeedbackListener;

    /**
     * The context's class name, passed to getJson as this request's tag.
     */
    private String mNetWorkequestTag;

    public HotQuestionController(Context context, FeedbackListener listener) {
        super(context);
        this.mNetWorkequestTag = context.getClass().getName();
        this.mFeedbackListener = listener;
        mDatas = new ArrayList<>();
    }

    /**
     * 获取热点问题数据
     */
    public void getHotFeedbackListData(){
        HashMap<String, String> params = new HashMap<>();
        // The account id is the only request parameter.
        params.put("accountId", AppManager.getAccountId(this.context));
        NetWorkRequest.getInstance(this.context).getJson("http://test.service.example/onlinelessonS/hotFeedback/getHotFeedbackList", true, params, HotFeedbackListJson.class, this.mNetWorkequestTag, new NetRequestListener<HotFeedbackListJson>() {
            @Override
            public void onSuccess(HotFeedbackListJson response) {
                // Success needs a non-null, non-empty response that reports success; if any check
                // fails, the listener gets the same failure callback as a network error.
                if (response != null && !response.isEmpty() && response.isSuccess()) {
                    mDatas = response.resultData;
                    mFeedbackListener.onReqeustListSuccess(mDatas);
                } else {
                    mFeedbackListener.onRequestListFailed();
                }

            }

            @Override
            public void onFailed(String error) {
                mFeedbackListener.onRequestListFailed();
            }
        });
    }
}
