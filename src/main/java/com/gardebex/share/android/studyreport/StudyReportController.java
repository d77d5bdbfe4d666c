/*
 * Fetches the current user's study report over the network and hands the outcome to a
 * StudyReportListener. requestStudyReport sends the user and account ids as parameters in a
 * highest-priority JSON request tagged with the context's class name. cancelRequest passes that
 * same tag to cancel it. Non-empty result data goes to onGetDataSuccess; empty data or a network
 * failure goes to onGetDataFailed.
 */
package com.gardebex.share.android.studyreport;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.StudyReportJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.HashMap;

public class StudyReportController extends BaseController{
    private Context mCtx;
    private StudyReportListener mStudyReportListener;
    /**
     * Class name of the constructing context; the same value is given to the request and to
     * cancleRequest, which is how a later cancel finds it.
     */
    private String mNetWorkRequestTag;

    public StudyReportController(Context context, StudyReportListener listener) {
        super(context);
        mCtx = context;
        mStudyReportListener = listener;
        mNetWorkRequestTag = context.getClass().getName();
    }

    public void requestStudyReport(){
        final String url = "http://test.example/onlinelessonS/userReport/getUserReport";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getUserId(context));
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson(url, false, params, StudyReportJson.class, NetWorkRequest.PRIORITY_HIGHEST, mNetWorkRequestTag, new NetRequestListener<StudyReportJson>() {
            @Override
            public void onSuccess(StudyReportJson response) {
                // Without a listener the response is only logged and dropped.
                if (mStudyReportListener == null){
                    L.e("studyreport", "mStudyReportListener null");
                }
                else if (!response.isResultDataEmpty()){
                    L.d("studyreport", "success");
                    mStudyReportListener.onGetDataSuccess(response.resultData);
                }
                else{
                    L.e("studyreport", "failed 1");
                    mStudyReportListener.onGetDataFailed();
                }
            }

            @Override
            public void onFailed(String message) {
                L.e("studyreport", "failed 2");
                // The failure path also tolerates a null listener, in which case only the log line
                // is written.
                if (mStudyReportListener != null) {
                    mStudyReportListener.onGetDataFailed();
                }
            }
        });
    }

    public void cancelRequest(){
        NetWorkRequest.getInstance(mCtx).cancleRequest(mNetWorkRequestTag);
    }
}
