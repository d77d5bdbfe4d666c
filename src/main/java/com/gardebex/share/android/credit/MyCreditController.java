/*
 * Loads a user's credit exchange rules and sign-in data from the server, submits credit claims,
 * and reports each result to one MyCreditListener with a GET_NET_DATA_* status. The rule list and
 * sign data are cached in fields once a load succeeds, and a boolean guard per load blocks a
 * second request while one is still in flight. Each network listener calls a private success or
 * failure handler, which updates the cache and the guard and then calls the matching
 * MyCreditListener method. The credit claim has no cache or guard. All requests carry the user and
 * account ids from AppManager.
 */
package com.gardebex.share.android.credit;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.CreditPojo;
import com.gardebex.share.android.bean.app.SignPojo;
import com.gardebex.share.android.bean.net.CreditJson;
import com.gardebex.share.android.bean.net.DefaultJson;
import com.gardebex.share.android.bean.net.SignJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.HashMap;
import java.util.List;

public class MyCreditController extends BaseController{

    private static final String TAG = "MineCenterController";
    /**
     * Status codes passed to every MyCreditListener callback; each callback in this class gets
     * exactly one of these two values.
     */
    public static final int GET_NET_DATA_SUCCESS = 1;
    public static final int GET_NET_DATA_FAILED = 2;

    /**
     * Class name of the constructing context. Every request sent here uses it as the request tag,
     * so all three kinds of request from one screen share one tag.
     */
    private String netWorkRequestTag;
    /**
     * In-flight guards. Each is set before its request is sent and cleared in both the success and
     * the failure handler, so repeated calls while waiting send no duplicate request.
     */
    private boolean isRequestingCreditLists = false;
    private boolean isRequestingSignData = false;
    /**
     * Cached results. While one is non-null, its request method returns without going to the
     * network. They are set only after a usable response, so after a failed load the caller can
     * retry.
     */
    private List<CreditPojo> creditLists;
    private SignPojo signPojo;
    private MyCreditListener myCreditListener;
    /**
     * The list and credit listeners are built on first use and then reused for every later request
     * of that kind.
     */
    private NetRequestListener<CreditJson> creditListsNetRequestListener;
    private NetRequestListener<DefaultJson> getCreditNetRequestListener;
    private NetRequestListener<SignJson> signNetRequestListener;


    public MyCreditController(Context context, MyCreditListener myCreditListener){
        super(context);
        this.netWorkRequestTag = context.getClass().getName();
        this.myCreditListener = myCreditListener;
    }

    public SignPojo getSignPojo(){
        return signPojo;
    }

    /**
     * Does nothing if the rules are already cached or a load is pending. In either case the
     * listener gets no callback from this call.
     */
    public void requestCreditLists(){
        if(creditLists == null && !isRequestingCreditLists){
            //请求兑换规则
            isRequestingCreditLists = true;
            String requestAddr = "http://test.onlinelessons.example/onlinelessonS/integration/getRules";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));
            initGetCreditListsNetRequestListener();
            NetWorkRequest.getInstance(context).getJson(requestAddr, false, params, CreditJson.class, netWorkRequestTag, creditListsNetRequestListener);
        }
    }

    private void initGetCreditListsNetRequestListener(){
        if(creditListsNetRequestListener == null){
            creditListsNetRequestListener = new NetRequestListener<CreditJson>() {
                @Override
                public void onSuccess(CreditJson creditJson) {
                    getCreditListsSuccess(creditJson);
                }

                @Override
                public void onFailed(String message) {
                    getCreditListsFailed(message);
                }
            };
        }
    }

    /**
     * An empty resultData counts as a failure. creditLists stays null and the listener gets null
     * with GET_NET_DATA_FAILED, so the next requestCreditLists call sends a new request.
     */
    private void getCreditListsSuccess(CreditJson creditJson){
        if(!creditJson.isResultDataEmpty()){
            creditLists = creditJson.resultData;
            myCreditListener.onGetCreditLists(creditJson.resultData, GET_NET_DATA_SUCCESS);
        }else{
            myCreditListener.onGetCreditLists(null, GET_NET_DATA_FAILED);
        }
        isRequestingCreditLists = false;
    }

    private void getCreditListsFailed(String message){
        L.d(TAG, "message: " + message);
        myCreditListener.onGetCreditLists(null, GET_NET_DATA_FAILED);
        isRequestingCreditLists = false;
    }

    /**
     * Has no cache or guard: every call sends a new request with the given integrationId and
     * socre, converted to a string. All such calls report through one shared listener, so the
     * caller can't tell which call a result belongs to.
     */
    public void requestCredit(String integrationId, int socre){
        String requestAddr = "http://test.onlinelessons.example/onlinelessonS/integration/getScore";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppManager.getUserId(context));
        params.put("accountId", AppManager.getAccountId(context));
        params.put("integrationId", integrationId);
        params.put("score", String.valueOf(socre));
        initGetCreditNetRequestListener();
        NetWorkRequest.getInstance(context).getJson(requestAddr, false, params, DefaultJson.class, netWorkRequestTag, getCreditNetRequestListener);
    }

    private void initGetCreditNetRequestListener(){
        if(getCreditNetRequestListener == null){
            getCreditNetRequestListener = new NetRequestListener<DefaultJson>() {
                @Override
                public void onSuccess(DefaultJson defaultJson) {
                    getCreditSuccess(defaultJson);
                }

                @Override
                public void onFailed(String message) {
                    getCreditFailed(message);
                }
            };
        }
    }

    /**
     * The response's isSuccess flag decides the status. A response that arrives but carries a
     * failure flag still reports GET_NET_DATA_FAILED.
     */
    private void getCreditSuccess(DefaultJson defaultJson){
        L.d("CreditDebug", " credit->" + defaultJson.resultData);
        if(defaultJson.isSuccess()){
            myCreditListener.onGetCredit(GET_NET_DATA_SUCCESS);
        }else{
            myCreditListener.onGetCredit(GET_NET_DATA_FAILED);
        }
    }

    private void getCreditFailed(String message){
        L.d(TAG, "message: " + message);
        myCreditListener.onGetCredit(GET_NET_DATA_FAILED);
    }

    /**
     * Same pattern as requestCreditLists. It sends only when signPojo is null and no sign load is
     * pending; otherwise the call does nothing.
     */
    public void requestSignData(){
        if(signPojo == null && !isRequestingSignData){
            //请求签到数据
            isRequestingSignData = true;
            String requestAddr = "http://test.onlinelessons.example/onlinelessonS/ranking/getSignInfo";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));
            initSignRequestListener();
            NetWorkRequest.getInstance(context).getJson(requestAddr, false, params, SignJson.class, netWorkRequestTag, signNetRequestListener);
        }
    }

    private void initSignRequestListener(){
        // Unlike the other two listeners, this one is rebuilt on every sign request instead of
        // being reused.
        signNetRequestListener = new NetRequestListener<SignJson>() {
            @Override
            public void onSuccess(SignJson signJson) {
                getSignDataSuccess(signJson);
            }

            @Override
            public void onFailed(String message) {
                getSignDataFailed(message);
            }
        };
    }

    /**
     * When isSuccess holds, resultData is stored as it is. If that value is null, getSignPojo
     * still returns null and a later requestSignData call sends again.
     */
    private void getSignDataSuccess(SignJson signJson){
       if(signJson.isSuccess()){
           signPojo = signJson.resultData;
           myCreditListener.onGetSignData(signPojo, GET_NET_DATA_SUCCESS);
       }else{
           myCreditListener.onGetSignData(null, GET_NET_DATA_FAILED);
       }
        isRequestingSignData = false;
    }

    private void getSignDataFailed(String message){
        myCreditListener.onGetSignData(null, GET_NET_DATA_FAILED);
        isRequestingSignData = false;
    }

}
