/*
 * Fetches homework subject data for a class from the teacher work service. A caller first
 * registers a listener with setSubjectPojoNetRequestListener and then calls initSubjectData. That
 * method shows the loading view, hides the error view and sends the JSON request, whose
 * StuReportSubjectJson result goes to the listener.
 */
package com.gardebex.share.android.homework.statistics;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.StuReportSubjectJson;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.HashMap;
import java.util.Map;

public class ExerciseStatisticsController extends BaseController {

    private static final String TAG = "xsh-->  ExerciseStatisticsController" ;
    private Context context ;

    private static final String TEACHER = "teacher" ;

    private static final String TYPE = "type" ;

    private static final String API_KEY = "api_key" ;

    /**
     * The class name of the context that built this controller, passed as the request tag.
     */
    private String netTag ;

    private NetRequestListener<StuReportSubjectJson> subjectPojoNetRequestListener ;

    public void setSubjectPojoNetRequestListener(NetRequestListener<StuReportSubjectJson> subjectPojoNetRequestListener) {
        this.subjectPojoNetRequestListener = subjectPojoNetRequestListener;
    }

    public ExerciseStatisticsController(Context context) {
        super(context);

        this.context = context ;
        netTag = context.getClass().getName() ;
    }

    /** 1拿subject数据 */
    public void initSubjectData(String classId, String type , RelativeLayout errorLayout , LoadingAnim loadingAnim) {

        loadingAnim.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        Map<String,String> params = new HashMap<>();
        params.put("classId", classId);
        // The student and account ids come from AppManager for this context, not from the caller,
        // and api_key is always the fixed value "teacher".
        params.put("studentId", AppManager.getUserId(context));
        params.put("type", type);
        params.put("api_key",TEACHER);
        params.put("accountId", AppManager.getAccountId(context));

        // The listener is read when this call is made, so setSubjectPojoNetRequestListener must be
        // called first for the response to reach it.
        NetWorkRequest.getInstance(context).getJson("http://203.0.113.10:8080/teacher/work/homework/getHomeworkSubject", false,
                params, StuReportSubjectJson.class, netTag, subjectPojoNetRequestListener);
    }

    @Override
    public  void onNetWorkConnectChanged(boolean wifiConnect , boolean mobileConnect){
        super.onNetWorkConnectChanged(wifiConnect, mobileConnect);
    }
}
