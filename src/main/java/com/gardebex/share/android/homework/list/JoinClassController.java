/*
 * Finds the classes the signed-in account belongs to and lets the student join a class by number.
 * Each outcome goes to a JoinClassControllerListener with one of three status codes.
 * requestHasClassData checks the in-memory list first, then a JSON copy saved in user preferences
 * and filtered to the current account. It asks the server only when neither yields a class, and a
 * server answer with data refreshes both the memory list and the saved copy. joinClass posts the
 * class number and passes back the class id the server returns. Two flags block a second request
 * of each kind while one is pending.
 */
package com.gardebex.share.android.homework.list;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.MyClassVo;
import com.gardebex.share.android.bean.net.JoinClassJson;
import com.gardebex.share.android.bean.net.MyClassJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JoinClassController extends BaseController {
    /**
     * Status codes passed to the listener: 0 when the server answered with no usable data, 1 when
     * data arrived, 2 when the request failed.
     */
    public static final int GET_NET_NO_DATA_SUCCESS = 0;
    public static final int GET_NET_DATA_SUCCESS = 1;
    public static final int GET_NET_DATA_FAILED = 2;

    private Context context;
    /**
     * Taken from the context's class name. Every request here is sent with this tag, and
     * onActivityDestroy cancels by it.
     */
    private String netTag;
    private NetRequestListener<JoinClassJson> joinClassNetRequestListener;
    private NetRequestListener<MyClassJson> myClassNetRequestListener;
    /**
     * Classes of the current account. Null or empty means none are known yet, which is what
     * isAlreadyJoinClass tests.
     */
    private List<MyClassVo> myClassVo;
    private JoinClassControllerListener joinClassControllerListener;
    /**
     * Each flag is set when its request starts and cleared in both the success and failure paths,
     * so a finished or failed request lets the next one through.
     */
    private boolean isRequestingJoinClass = false;
    private boolean isRequestinghasClass = false;

    public JoinClassController(Context context, JoinClassControllerListener joinClassControllerListener) {
        super(context);
        this.context = context;
        this.joinClassControllerListener = joinClassControllerListener;

        netTag = context.getClass().getName();
    }


    //*************  是否已经加入班级   *******************
    //是否已经加入班级
    public boolean isAlreadyJoinClass() {
        // Checks memory only; the saved copy counts only after getJoinInClassUserPreferences has
        // loaded it into myClassVo.
        return myClassVo != null && !myClassVo.isEmpty();
    }

    //获取本地班级信息
    private void getJoinInClassUserPreferences() {
        if (isAlreadyJoinClass()) {
            joinClassControllerListener.hasClassResult(myClassVo, GET_NET_DATA_SUCCESS);
        } else {
            // The empty default means nothing is saved, and in that case the parse is skipped.
            String joinClassJson = UserPreferences.loadString(context, "PREFERENCE_JOIN_IN_CLASS_JSON", "");
            if (!TextUtils.isEmpty(joinClassJson)) {
                try {
                    MyClassJson myClassJson = JSON.parseObject(joinClassJson, MyClassJson.class);
                    myClassVo = myClassJson.data;

                    // Entries belonging to another account are collected first and removed after
                    // the loop, because removing them inside the for-each would risk
                    // ConcurrentModificationException.
                    List<MyClassVo> delClass = new ArrayList<MyClassVo>();
                    for (MyClassVo myClass : myClassVo) {
                        // Example: saved classes with account ids A, B, A while the current
                        // account is A leave the two A entries.
                        if (!AppManager.getAccountId(context).equals(myClass.getAccountId())) {
                            delClass.add(myClass);
                        }
                    }
                    if (!delClass.isEmpty()) {
                        myClassVo.removeAll(delClass);
                    }

                    if (!myClassVo.isEmpty()) {
                        joinClassControllerListener.hasClassResult(myClassVo, GET_NET_DATA_SUCCESS);
                    } else {
                        // If every saved class belonged to another account, the saved copy is
                        // cleared so later calls skip it. No result is reported here, and
                        // myClassVo stays empty, so the server request still goes out.
                        UserPreferences.saveString(context, "PREFERENCE_JOIN_IN_CLASS_JSON", "");
                    }
                } catch (Exception e) {
                    // A parse or filter error is only logged, and no result is reported from the
                    // saved copy.
                    L.e(e.toString());
                }
            }
        }
    }

    //获取网络校验数据
    public void requestHasClassData() {
        // Runs first so a class found locally is reported at once. Filling myClassVo also stops
        // the server request below.
        getJoinInClassUserPreferences();

        // While a request is pending, a call still reports any local result but sends nothing.
        if (!isRequestinghasClass) {
            if (!isAlreadyJoinClass()) {
                isRequestinghasClass = true;

                String url = "http://172.28.1.127:8080/teacher/user/class/getClassByStudentId";
                HashMap<String, String> url_params = new HashMap<>();
                // studentId and accountId both carry the account id.
                url_params.put("studentId", AppManager.getAccountId(context));
                url_params.put("userId", AppManager.getUserId(context));
                url_params.put("accountId", AppManager.getAccountId(context));

                // A fresh listener is built just before each send.
                initHasClassNetRequestListener();

                NetWorkRequest.getInstance(context).getJson(url, true, url_params, MyClassJson.class, NetWorkRequest.PRIORITY_HIGHEST, netTag, myClassNetRequestListener);
            }
        }
    }

    private void initHasClassNetRequestListener() {
        myClassNetRequestListener = new NetRequestListener<MyClassJson>() {
            @Override
            public void onSuccess(MyClassJson myClassJson) {
                // The current account id is stamped on each class before saving, so the preference
                // filter keeps these entries for this account only.
                if (!myClassJson.isResultDataEmpty()) {
                    myClassVo = myClassJson.data;
                    for(MyClassVo myClass:myClassVo){
                        myClass.setAccountId(AppManager.getAccountId(context));
                    }
                    // The whole response object is saved, in the MyClassJson shape that the
                    // preference read parses back.
                    UserPreferences.saveString(context, "PREFERENCE_JOIN_IN_CLASS_JSON", JSON.toJSONString(myClassJson));
                    joinClassControllerListener.hasClassResult(myClassVo, GET_NET_DATA_SUCCESS);
                } else {
                    // An empty server answer leaves any earlier myClassVo and saved copy
                    // untouched.
                    joinClassControllerListener.hasClassResult(null, GET_NET_NO_DATA_SUCCESS);
                }
                // The flag is cleared after the callback, so a lookup started from inside
                // hasClassResult is skipped as still pending.
                isRequestinghasClass = false;
            }

            @Override
            public void onFailed(String s) {
                isRequestinghasClass = false;
                joinClassControllerListener.hasClassResult(null, GET_NET_DATA_FAILED);
            }
        };
    }

    //*************  加入班级   *******************

    //请求加入班级
    public void joinClass(String classNumStr) {
        // A second call while a join is pending is only logged and gets no listener callback.
        if (isRequestingJoinClass) {
            L.d("requesting join class...");
        } else {
            isRequestingJoinClass = true;

            String url = "http://172.28.1.127:8080/teacher/user/class/joinClass";
            HashMap<String, String> url_params = new HashMap<>();
            url_params.put("accountId", AppManager.getAccountId(context));
            url_params.put("userId",  AppManager.getUserId(context));
            url_params.put("studentId", AppManager.getAccountId(context));
            // The class number is sent unchanged as classId.
            url_params.put("classId", classNumStr);

            initJoinClassNetRequestListener();

            NetWorkRequest.getInstance(context).postJson(url, false, url_params, JoinClassJson.class, netTag, joinClassNetRequestListener);
        }
    }


    private void initJoinClassNetRequestListener() {
        joinClassNetRequestListener = new NetRequestListener<JoinClassJson>() {
            @Override
            public void onSuccess(JoinClassJson joinClassJson) {
                requestJoinClassDataSuccess(joinClassJson);
            }

            @Override
            public void onFailed(String s) {
                requestJoinClassDataFailed(s);
            }
        };
    }

    private void requestJoinClassDataFailed(String s) {
        L.d("request join class failed, the error info is '" + s + "'");
        // Failure reports class id 0, since there is no id to give.
        joinClassControllerListener.joinClassResult(GET_NET_DATA_FAILED, 0);
        isRequestingJoinClass = false;
    }

    private void requestJoinClassDataSuccess(JoinClassJson joinClassJson) {
        if (joinClassJson.isSuccess() && !TextUtils.isEmpty(joinClassJson.data)) {
            // data carries the joined class id as text; for example "12" gives classId 12.
            joinClassControllerListener.joinClassResult(GET_NET_DATA_SUCCESS, Integer.parseInt(joinClassJson.data));
        } else {
            // Covers both a server answer that is not a success and an empty data string.
            joinClassControllerListener.joinClassResult(GET_NET_NO_DATA_SUCCESS, 0);
        }
        // Cleared after the callback, so a join started from inside joinClassResult is dropped as
        // still pending.
        isRequestingJoinClass = false;
    }


    //*************  Activity销毁时   *******************
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Cancels requests sent under netTag when the screen is destroyed.
        NetWorkRequest.getInstance(context).cancleRequest(netTag);
    }
}
