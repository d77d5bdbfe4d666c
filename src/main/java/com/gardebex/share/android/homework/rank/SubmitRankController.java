/*
 * Loads the data for the homework submission ranking screen and reports each result to a
 * SubmitRankControllerListener with one of the status codes below. The homework comes from the
 * constructor or is fetched by id. Once it is known, the ranking is requested in pages of 10, and
 * the teacher message is requested separately. Each request type has its own in-flight flag that
 * drops repeat calls until the response arrives, and all requests share one tag so
 * onActivityDestroy can cancel them. Ranking pages accumulate in submitRankList, with the last
 * entry's id kept as the cursor for the next pull-up. startDoWorking opens the activity for doing
 * the homework.
 */
package com.gardebex.share.android.homework.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.app.SubmitRank;
import com.gardebex.share.android.bean.app.SubmitRankVo;
import com.gardebex.share.android.bean.app.TeacherLeaveMsg;
import com.gardebex.share.android.bean.net.SingleHomeWorkJson;
import com.gardebex.share.android.bean.net.SubmitRankJson;
import com.gardebex.share.android.bean.net.TeacherLeaveMsgJson;
import com.gardebex.share.android.homework.exercises.StudentsExerciseActivity;
import com.gardebex.share.android.homework.play.HomeWorkPlayActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 做业提交排名控制器
 */
public class SubmitRankController extends BaseController {
    private Context context;
    private SubmitRankControllerListener submitRankControllerListener;

    private HomeWorkVo homeWorkVo;                          //作业数据
    private int homeWorkId;                                 //作业id

    private boolean isRequestingSubmitRank = false;         //是否正在请求提交排名（防止重复请求）
    /**
     * Set when the current ranking request starts from the first page, so its result replaces
     * submitRankList instead of extending it; cleared when the request ends either way.
     */
    private boolean isRedoRequestSubmitRank = false;        //是否重新刷新排行
    /**
     * Id of the last ranking entry received, sent as locationId to fetch the next page; -1 means
     * no page has been loaded since the last refresh.
     */
    private int locationSubmitRankId = -1;
    private List<SubmitRank> submitRankList = new ArrayList<>();
    /**
     * The server's finished count from the last successful page, not the size of submitRankList.
     */
    private int submitRankTotalCount = 0;

    private boolean isRequestingHomeWork = false;           //是否正在请求作业数据（防止重复请求）

    private boolean isRequestTeacherLeaveMsg = false;              //是否正在请求老师留言（防止重复请求）

    private NetRequestListener<SubmitRankJson> submitRankNetRequestListener;      //提交排行网络请求监听器
    private NetRequestListener<SingleHomeWorkJson> homeWorkNetRequestListener;    //作业请求网络监听器
    private NetRequestListener<TeacherLeaveMsgJson> teacherLeaveMsgNetRequestListener;      //老师留言请求网络监听器
    /**
     * Class name of the context, used as the tag on every request so they can be cancelled
     * together.
     */
    private String netTag;
    /**
     * Status codes passed to the listener; 0 means the call succeeded but returned no data.
     */
    public static final int GET_NET_DATA_SUCCESS = 1;
    public static final int GET_NET_DATA_FAILED = 2;
    public static final int GET_NET_NO_DATA_SUCCESS = 0;

    private TeacherLeaveMsg teacherLeaveMsg;              //老师留言对象

    /**
     * Put into the extras of the activity started by startDoWorking, under CLICK_BUTTON_KEY.
     */
    public static final String CLICK_BUTTON_VALUE = "play_video";
    public static final String CLICK_BUTTON_KEY = "click_button";

    public SubmitRankController(Context context, HomeWorkVo homeWorkVo,  int homeWorkId, SubmitRankControllerListener submitRankControllerListener) {
        super(context);

        this.context = context;
        this.homeWorkVo = homeWorkVo;
        this.homeWorkId = homeWorkId;
        this.submitRankControllerListener = submitRankControllerListener;

        netTag = context.getClass().getName();
    }


    //1、判断是否存在基本的信息
    public boolean isExistHomeWork() {
        boolean isExistHomeWork = true;

        if (homeWorkVo == null) {
            isExistHomeWork = false;
            L.d("homework isn't exist");
        }

        return isExistHomeWork;
    }

    //判断做业提交排名列表是否存在
    public boolean isExistSubmitRank() {
        boolean isExistSubmitRank = true;

        // Also returns false after onActivityDestroy, which sets the list to null.
        if ((submitRankList == null) || (submitRankList.isEmpty())) {
            isExistSubmitRank = false;
            L.d("submit rank isn't exist");
        }

        return isExistSubmitRank;
    }

    //判断老师留言是否存在
    public boolean isExistTeacherLeaveMsg(){
        boolean isExistTeacherLeaveMsg = true;

        if((teacherLeaveMsg == null) || (TextUtils.isEmpty(teacherLeaveMsg.getContent()))){
            isExistTeacherLeaveMsg = false;
            L.d("teacher leave message isn't exist");
        }

        return isExistTeacherLeaveMsg;
    }


    public int getSubmitRankTotalCount() {
        return submitRankTotalCount;
    }

    //2、请求作业数据
    public void requestHomeWorkData() {
        // Homework passed to the constructor is reported at once and the ranking is requested
        // straight away. The teacher message is not requested on this path.
        if (isExistHomeWork()) {
            submitRankControllerListener.onGetHomeWorkData(homeWorkVo, GET_NET_DATA_SUCCESS);
            requestSubmitRankData(false);
        } else {
            if (isRequestingHomeWork) {
                L.d("requesting homework...");
            } else {
                // The flag stays set until a response arrives. requestHomeWorkDataFailed clears it
                // only after calling the listener, so a retry made inside that callback is ignored
                // as a duplicate.
                isRequestingHomeWork = true;

                String url = "http://203.0.113.10:8080/teacher/work/homework/getStuHomeworkByHomeworkId";
                HashMap<String, String> param = new HashMap<>();
                param.put("accountId", AppManager.getAccountId(context));
                param.put("userId", AppManager.getUserId(context));
                param.put("studentId", AppManager.getAccountId(context));
                param.put("homeworkId", String.valueOf(homeWorkId));
                initHomeWorkNetRequestListener();
                NetWorkRequest.getInstance(context).getJson(url, false, param, SingleHomeWorkJson.class, netTag, homeWorkNetRequestListener);
            }
        }
    }

    private void initHomeWorkNetRequestListener() {
        homeWorkNetRequestListener = new NetRequestListener<SingleHomeWorkJson>() {
            @Override
            public void onSuccess(SingleHomeWorkJson json) {
                requestHomeWorkDataSuccess(json);
            }

            @Override
            public void onFailed(String errorInfo) {
                requestHomeWorkDataFailed(errorInfo);
            }
        };
    }

    private void requestHomeWorkDataFailed(String errorInfo) {
        L.d("request home work data failed, the error info is '" + errorInfo + "'");
        submitRankControllerListener.onGetHomeWorkData(null, GET_NET_DATA_FAILED);
        isRequestingHomeWork = false;
    }

    private void requestHomeWorkDataSuccess(SingleHomeWorkJson homeWorkJson) {
        // An empty result is reported as a failure here, while an empty teacher message is
        // reported as GET_NET_NO_DATA_SUCCESS.
        if (homeWorkJson.isResultDataEmpty()) {
            submitRankControllerListener.onGetHomeWorkData(null, GET_NET_DATA_FAILED);
        } else {
            homeWorkVo = homeWorkJson.data;
            submitRankControllerListener.onGetHomeWorkData(homeWorkVo, GET_NET_DATA_SUCCESS);
            // Chains into the first ranking page once the homework is stored, because
            // requestSubmitRankData reads its id.
            requestSubmitRankData(false);
        }

        isRequestingHomeWork = false;
    }

    //3、请求老师留言消息
    public void requestTeacherLeaveMsgData(){
        if(isRequestTeacherLeaveMsg){
            L.d("requesting teacher leave msg...");
        }else {
            isRequestTeacherLeaveMsg = true;

            String url = "http://203.0.113.10:8080/teacher/work/message/getTeacherMessage";
            HashMap<String,String> params = new HashMap<>();
            if(homeWorkVo != null){
                params.put("homeworkId", String.valueOf(homeWorkVo.getId()));                       //优先从homeWork中获取homework的id，如果失败则直接从外部传入的homeWorkId获取
            }else {
                params.put("homeworkId", String.valueOf(homeWorkId));
            }
            params.put("studentId", AppManager.getAccountId(context));
            params.put("accountId", AppManager.getAccountId(context));
            params.put("userId", AppManager.getUserId(context));

            initTeacherLeaveMsgNetRequestListener();
            NetWorkRequest.getInstance(context).getJson(url, false, params, TeacherLeaveMsgJson.class, netTag, teacherLeaveMsgNetRequestListener);
        }
    }

    private void initTeacherLeaveMsgNetRequestListener() {
        teacherLeaveMsgNetRequestListener = new NetRequestListener<TeacherLeaveMsgJson>() {
            @Override
            public void onSuccess(TeacherLeaveMsgJson teacherLeaveMsgJson) {
                requestTeacherLeaveMsgSuccess(teacherLeaveMsgJson);
            }

            @Override
            public void onFailed(String errorInfo) {
                requestTeacherLeaveMsgFailed(errorInfo);
            }
        };
    }

    private void requestTeacherLeaveMsgFailed(String errorInfo){
        L.d("request teacher leave msg failed, the error info is '" + errorInfo + "'");
        // The flag is cleared before the listener runs, so the listener can retry right away.
        isRequestTeacherLeaveMsg = false;
        submitRankControllerListener.onGetTeacherLeaveMsgData(null, GET_NET_DATA_FAILED);
    }

    private void requestTeacherLeaveMsgSuccess(TeacherLeaveMsgJson teacherLeaveMsgJson) {
        // Cleared before the listener runs, as in the failure path.
        isRequestTeacherLeaveMsg = false;
        if (teacherLeaveMsgJson.isResultDataEmpty()) {
            submitRankControllerListener.onGetTeacherLeaveMsgData(null, GET_NET_NO_DATA_SUCCESS);
        } else {
            teacherLeaveMsg = teacherLeaveMsgJson.data;
            submitRankControllerListener.onGetTeacherLeaveMsgData(teacherLeaveMsg, GET_NET_DATA_SUCCESS);
        }
    }


    //4、请求做业提交排名数据
    public void requestSubmitRankData(boolean isPullUp) {
        if (isRequestingSubmitRank) {
            L.d("requesting rank...");
        } else {
            isRequestingSubmitRank = true;

            String url = "http://203.0.113.10:8080/teacher/work/homework/getHomeworkRanking";
            HashMap<String, String> param = new HashMap<>();
            param.put("accountId", AppManager.getAccountId(context));
            param.put("userId", AppManager.getUserId(context));
            // homeWorkVo must be non-null here because its id is read without a check. Callers in
            // this class reach this point only after the homework is known.
            param.put("homeworkId", String.valueOf(homeWorkVo.getId()));
            param.put("orderParam", "0");
            // Page size; isCanPullUp compares the page length against the same 10.
            param.put("count", "10");
            // A pull-up continues from the cursor only when a cursor exists. A pull-up with a -1
            // cursor, or any non-pull-up call, is a refresh that resets the cursor and marks the
            // result to replace the list.
            if ((-1 != locationSubmitRankId) && isPullUp) {
                param.put("locationId", String.valueOf(locationSubmitRankId));
            } else {
                isRedoRequestSubmitRank = true;
                locationSubmitRankId = -1;
            }
            initSubmitRankNetRequestListener();
            NetWorkRequest.getInstance(context).getJson(url, false, param, SubmitRankJson.class, netTag, submitRankNetRequestListener);
        }
    }

    private void initSubmitRankNetRequestListener() {
        submitRankNetRequestListener = new NetRequestListener<SubmitRankJson>() {
            @Override
            public void onSuccess(SubmitRankJson json) {
                requestSubmitRankDataSuccess(json);
            }

            @Override
            public void onFailed(String errorInfo) {
                requestSubmitRankDataFailed(errorInfo);
            }
        };
    }

    private void requestSubmitRankDataFailed(String errorInfo) {
        L.d("request submit rank data failed, the error info is '" + errorInfo + "'");
        // A failure reports no list, with isCanPullUp true and isListNotEmpty false.
        submitRankControllerListener.onGetSubmitRankData(null, GET_NET_DATA_FAILED, true, false);
        isRequestingSubmitRank = false;
        isRedoRequestSubmitRank = false;
    }

    private void requestSubmitRankDataSuccess(SubmitRankJson json) {
        if (json.isResultDataEmpty()) {
            // isCanPullUp is the negation of isSuccess. A successful empty page means the end was
            // reached and disables pull-up, while an unsuccessful response with no data leaves
            // pull-up enabled.
            submitRankControllerListener.onGetSubmitRankData(null, GET_NET_NO_DATA_SUCCESS, !json.isSuccess(), false);
        } else {
            resultSubmitRankDataProcess(json.data, isRedoRequestSubmitRank);
        }

        // Both flags are cleared after the listener returns, so a ranking request started inside
        // onGetSubmitRankData is dropped as a duplicate.
        isRequestingSubmitRank = false;
        isRedoRequestSubmitRank = false;
    }

    private void resultSubmitRankDataProcess(SubmitRankVo submitRankVo, boolean isClearPlan) {
        List<SubmitRank> tempSubmitRankList = submitRankVo.getRankingVos();


        submitRankTotalCount = submitRankVo.getFinishNum();
        // The cursor is the last entry's id, so the page must hold at least one entry.
        locationSubmitRankId = tempSubmitRankList.get(tempSubmitRankList.size() - 1).getId();
        if (isClearPlan && isExistSubmitRank()) {
            submitRankList.clear();
        }
        // Measured after any clear and before appending. A refresh gives false and a pull-up onto
        // loaded rows gives true, so the listener can tell a replaced list from an appended page.
        boolean isListNotEmpty = !submitRankList.isEmpty();
        // Computed from the new page alone: 10 entries keep pull-up enabled, 7 disable it.
        boolean isCanPullUp = isCanPullUp(tempSubmitRankList.size());
        submitRankList.addAll(tempSubmitRankList);

        // Passes this controller's own accumulated list, so later pages change the same object the
        // listener already received.
        submitRankControllerListener.onGetSubmitRankData(submitRankList, GET_NET_DATA_SUCCESS, isCanPullUp, isListNotEmpty);
    }

    private boolean isCanPullUp(int resultDataSize) {
        boolean isCanPullUp = true;
        // A short page means it is the last one. A page of exactly 10 keeps pull-up on even at the
        // end; the next request then comes back empty and requestSubmitRankDataSuccess disables
        // pull-up.
        if (resultDataSize < Integer.parseInt("10")) {
            isCanPullUp = false;
        }
        return isCanPullUp;
    }

    //5、开始做作业
    public void startDoWorking(){
        // With no homework there is nothing to pass on, so the call does nothing.
        if(homeWorkVo == null){
            return ;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(CLICK_BUTTON_KEY, CLICK_BUTTON_VALUE);
        bundle.putSerializable("intent_homework_data", homeWorkVo);
        intent.putExtras(bundle);
        // Type 1 opens HomeWorkPlayActivity and every other type opens StudentsExerciseActivity;
        // both receive the homework under intent_homework_data.
        if (1 == homeWorkVo.getType()) {
            intent.setClass(context, HomeWorkPlayActivity.class);
        } else {
            intent.setClass(context, StudentsExerciseActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnect, boolean isMobileConnect) {
        super.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);

        // When the base controller reports a connection, the homework is known and no ranking is
        // loaded yet, both the teacher message and the first ranking page are fetched again.
        if(isNetWorkConnect() && isExistHomeWork() && (!isExistSubmitRank())){
            requestTeacherLeaveMsgData();
            requestSubmitRankData(false);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // Cancels every pending request with this tag, including requests from any other
        // controller whose context has the same class. The list is then set to null, after which
        // isExistSubmitRank returns false.
        NetWorkRequest.getInstance(context).cancleRequest(netTag);
        if(submitRankList != null){
            submitRankList.clear();
            submitRankList = null;
        }
    }
}
