/*
 * Fills the shared AccountConfig with an account for this device. requestAccount first stores
 * defaults if no real account is present. It then queries the account SDK on a single background
 * thread, parses the JSON reply with Gson and copies its fields into the same Account object, or
 * applies fallback values. Finally it posts a message that the Handler turns into a listener
 * callback on the Handler's thread.
 */
package com.gardebex.video.account.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.config.AccountConfig;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求用户信息回调的管理类TODO:以后完善支持多次请求的情况
 * 
 */
public class AManager {

    private Context context;
    private Account account;

    private Handler handler;
    private AccountResultListener mAccountResultListener;

    public AManager(Context mContext, AccountResultListener mAccountResultListener) {
        context = mContext.getApplicationContext();
        this.mAccountResultListener = mAccountResultListener;
        // A no-argument Handler binds to the Looper of the constructing thread, so the constructor
        // must run on a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Clears any further queued messages, so several requests finishing before this
                // runs produce one onResult call.
                handler.removeCallbacksAndMessages(null);
                if (AManager.this.mAccountResultListener != null) {
                    // The listener receives GET_ACCOUNT_SUCCESS whether the fields came from the
                    // query or from createEmptyAccount.
                    AManager.this.mAccountResultListener.onResult(AccountResultListener.VideoAccountStateCode.GET_ACCOUNT_SUCCESS);
                }
            }
        };
    }

    public void requestAccount() {
        // The same Account object is reused across calls and is also the object stored in
        // AccountConfig, so later background updates change what AccountConfig already holds.
        if (account == null) {
            account = new Account();
        }

        Account tmpAccount = AccountConfig.getInstance().getAccount();

        // With no real account yet, the machine id serves as both machine id and account id until
        // the query completes.
        if (tmpAccount == null || tmpAccount.isNull()) {
            // 尚无账户信息时先使用默认的用户信息
            account.setMachineId(DeviceData.getDeviceMachineID(context));
            account.setAccountId(DeviceData.getDeviceMachineID(context));

            account.setUserAlias("无名学霸");
            account.setMobilePhone("");
            account.setUserName("");
            account.setGrade("七年级");

            AccountConfig.getInstance().setAccount(account);
        }

        // Each call creates its own executor. Calling shutdown right after execute still lets the
        // queued task finish before the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                final UserBean userinfoVo = getAccountInfo();
                // An account id of 0 is treated as a failed lookup.
                if (userinfoVo != null && 0 != userinfoVo.getAccountId()) {
                    // The numeric id is stored as text, so 42 becomes "42".
                    account.setAccountId(userinfoVo.getAccountId() + "");
                    account.setUserAlias(userinfoVo.getUserAlias());
                    account.setAreaId(userinfoVo.getAreaId());
                    account.setCity(userinfoVo.getCity());
                    account.setDistrict(userinfoVo.getDistrict());
                    account.setGrade(userinfoVo.getGrade());
                    account.setHeadPortrait(userinfoVo.getHeadPortrait());
                    account.setMachineId(DeviceData.getDeviceMachineID(context));
                    account.setHeadType(0);
                    account.setPersonalSign(userinfoVo.getPersonalSign());
                    account.setProvince(userinfoVo.getProvince());
                    account.setSchool(userinfoVo.getSchool());
                    account.setSex(userinfoVo.getSex());
                    account.setId(userinfoVo.getAccountId());

                    account.setMobilePhone(userinfoVo.getTelephone());
                    account.setUserName(userinfoVo.getUserName());
                } else {
                    // 获取失败时使用默认的用户信息
                    createEmptyAccount();
                }
                L.d("account", "account=" + account.toString());
                AccountConfig.getInstance().setAccount(account);
                if (mAccountResultListener != null) {
                    handler.sendEmptyMessage(0);
                }

            }
        });
        executor.shutdown();

    }

    /**
     * Unlike the pre-request defaults, this fallback uses the fixed account id "123456" instead of
     * the machine id.
     */
    private void createEmptyAccount() {
        account.setMachineId(DeviceData.getDeviceMachineID(context));
        account.setAccountId("123456");

        account.setUserAlias("无名学霸");
        account.setMobilePhone("");
        account.setUserName("");
        account.setGrade("七年级");
    }

    /**
     * 获取学生信息
     */
    public UserBean getAccountInfo() {
        // If the query yields null, Gson returns null, and run then takes the fallback branch.
        String obj = (String) AccountSdkLoader.getInstance(context).doQuery(QueryType.QUERY_GET_USERINFO,null);
        Gson gson=new Gson();
        return gson.fromJson(obj, UserBean.class);
    }

}
