/*
 * Fetches a student's video or exercise report for one subject in one class. Each init method
 * builds the same three query parameters, reading the student id from AppManager for the stored
 * context. It then issues a getJson call through the shared NetWorkRequest instance, and the
 * parsed result goes to the listener registered for that report type. The listener fields are read
 * at call time, so the matching setter must be called before initVideoData or initExerciseData.
 */
package com.gardebex.share.android.homework.statistics;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.net.StudentExerciseReportJson;
import com.gardebex.share.android.bean.net.StudentVideoReportJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.HashMap;
import java.util.Map;

public class StatisticsSubjectController {

    private static final String TAG ="xsh---> StatisticsSubjectController" ;

    private Context context ;
    /**
     * Receives the StudentVideoReportJson results of initVideoData; it stays null until
     * setVideoNetRequestListener is called.
     */
    private NetRequestListener<StudentVideoReportJson> studentVideoNetRequestListener ;
    private NetRequestListener<StudentExerciseReportJson> studentExerciseNetRequestListener ;

    public void setVideoNetRequestListener(NetRequestListener<StudentVideoReportJson> studentVideoNetRequestListener){

        this.studentVideoNetRequestListener = studentVideoNetRequestListener ;
    }
    public void setStudentExerciseNetRequestListener(NetRequestListener<StudentExerciseReportJson> studentExerciseNetRequestListener){
        this.studentExerciseNetRequestListener = studentExerciseNetRequestListener ;
    }


    /**
     * Tag passed with both requests, taken from the class name of the context given to the
     * constructor.
     */
    private String netTag ;

    private static final String SUBJECT_NAME ="subjectName" ;
    public StatisticsSubjectController(Context context){

        this.context = context ;
        netTag = context.getClass().getName() ;
    }

    public  void initVideoData(String subjectName ,String classId ){
        Map<String,String> params = new HashMap<>() ;
        params.put("classId", classId) ;
        params.put(SUBJECT_NAME, subjectName) ;
        // The student id is read from AppManager on every call rather than stored in the
        // controller.
        params.put("studentId",AppManager.getUserId(context)) ;
        L.d(TAG," classId==  "+classId+" userId==   "+ AppManager.getUserId(context)) ;
        NetWorkRequest.getInstance(context).getJson("http://203.0.113.10:8080/teacher/work/report/getStudentVideoReport", false, params,
                StudentVideoReportJson.class, netTag, studentVideoNetRequestListener);
    }
    public  void initExerciseData(String subjectName ,String classId ){
        Map<String,String> params = new HashMap<>() ;
        params.put("classId", classId) ;
        params.put(SUBJECT_NAME, subjectName) ;
        params.put("studentId",AppManager.getUserId(context)) ;
        L.d(TAG," classId==  "+classId+" userId==   "+ AppManager.getUserId(context)) ;
        // Uses the same parameters as initVideoData; only the endpoint, the result type and the
        // listener differ.
        NetWorkRequest.getInstance(context).getJson("http://203.0.113.10:8080/teacher/work/report/getStudentExerciseReport", false, params,
                StudentExerciseReportJson.class, netTag, studentExerciseNetRequestListener) ;
    }

}
