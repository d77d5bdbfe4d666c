/*
 * Serves as a single process-wide entry point that sends account queries, network requests and
 * screen navigation to implementation classes loaded by reflection, choosing the method name from
 * one of three string tables by integer index. The instance holds the first caller's context plus
 * a DbFacade and a NetFacade. init creates both facades before it starts push, and the dispatch
 * helpers recreate them if they are missing. enterApp starts two asynchronous jobs. One fetches an
 * encrypted package list from the server and saves the local accounts of installed packages,
 * without duplicates, as JSON under auto_account_list. The other, when logged in, refreshes the
 * stored account from the server. Reflection and parsing failures are logged or printed, not
 * thrown.
 */
package com.gardebex.personalinfo.sdk.services;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.disabuse.util.image.LogUtil;
import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.PkgListDataBaseResponse;
import com.gardebex.personalinfo.sdk.netpojos.PkgListDataResponseBean;
import com.gardebex.personalinfo.sdk.pojo.AutoAccountBean;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.responses.BaseResponse;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.gardebex.personalinfo.sdk.utils.YunbaPush;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class AccountSdkLoader {
    private static AccountSdkLoader instance = null;
    public static final String ACTION_LOGIN_SUCCESS = "com.gardebex.sdk.account.login.success";
    public static final String ACTION_REGISTER_SUCCESS = "com.gardebex.sdk.account.register.success";
    public static final String ACTION_FORCE_EXIT_SUCCESS = "com.gardebex.sdk.account.forceexit.success";
    private DbFacade mdbFacade = null;
    private NetFacade mnetFacede = null;
    private Context mContext;
    /**
     * doQuery uses its queryType directly as an index here, so 0 calls getPhotoPath and 11 calls
     * getQq. Each name must be a public no-argument BaseQueryImpl method whose result can be cast
     * to String.
     */
    private static final String[] QUERY_METHOD_TYPE = {"getPhotoPath", "getLoginName",   //获取用户头像  获取用户登陆账号
            "getUserAlias", "getSex",       //获取用户昵称  获取用户性别
            "getGrade", "getSchool", "getAccountId",  //获取用户年级  获取学校   获取accountID
            "getAccountInfo", "getLoginState",        //获取用户的信息   登陆状态
            "getAddress", "getBirthday", "getQq"};
    /**
     * Indexed by doRequest's requestType, from 0 (submitLogin) to 13 (editBirth). Each name must
     * be a public BaseRequestImpl method taking (Context, HashMap, BaseResponse).
     */
    private static final String[] REQUEST_METHOD_TYPE = {"submitLogin", "submitRegister",  //提交登陆   提交注册
            "sendSafeCode", "exitSelf", //发送安全码    退出账号
            "editPhoto", "editUserAlias", //编辑用户头像  编辑用户昵称
            "editSex", "editGrade",   //编辑性别   编辑年级
            "editSchool", "editPwd",  //编辑学校    编辑登陆密码
            "findPassWord", "editAddress", //找回密码  编辑地址
            "editQq", "editBirth"};     //编辑qq   编辑生日
    /**
     * Indexed by doIntent's intentType, from 0 (intentToLogin) to 4 (intentToFindPwd). Each name
     * must be a public BaseIntentImpl method taking a single Context.
     */
    private static final String[] INTENT_METHOD_TYPE = {"intentToLogin", "intentToRegister",  //跳转到登陆界面   跳到注册界面
            "intentToInfo", "intentToEditPwd", "intentToFindPwd"};  //跳转到信息界面   跳到编辑登陆密码界面 跳到找回密码界面

    private AccountSdkLoader(Context context) {
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * Double-checked locking creates the loader once. The context from the first call is kept, and
     * contexts passed later are ignored.
     */
    public static AccountSdkLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountSdkLoader.class) {
                if (instance == null) {
                    instance = new AccountSdkLoader(context);
                }
            }
        }
        return instance;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Creates the facades before starting push, because initYunba hands mnetFacede to reportPush.
     * Calling init again replaces both facades.
     */
    public void init() {
        mdbFacade = new DbFacade(mContext);
        mnetFacede = new NetFacade();
        initYunba(mContext);
    }

    /**
     * Push setup runs in a fixed order: start, set alias, subscribe, then report through the net
     * facade.
     */
    private void initYunba(Context context) {
        YunbaPush.yunbaStart(context);
        YunbaPush.yunbaSetAlias(context);
        YunbaPush.yunbaSubscribe(context);
        YunbaPush.reportPush(context, mnetFacede);
    }

    /**
     * Creates only the missing facades, so dispatch works even without init. Unlike init, it does
     * not start push.
     */
    private void initFacade() {
        if (mdbFacade == null) {
            mdbFacade = new DbFacade(mContext);
        }
        if (mnetFacede == null) {
            mnetFacede = new NetFacade();
        }
    }

    /**
     * Returns the raw looked-up value but may show a different text. For the login-state query, a
     * value of has_login shows sdk_string_edit_title and any other value shows
     * sdk_string_login_title, while the raw value is still returned.
     */
    public Object doQuery(int queryType, Object view) {
        String value = getQueryMethod(queryType);
        String textValue = value;
        if (queryType == QueryType.QUERY_GET_LOGINSTATE) {
            if (value.equals("has_login")) {
                textValue = mContext.getResources().getString(R.string.sdk_string_edit_title);
            } else {
                textValue = mContext.getResources().getString(R.string.sdk_string_login_title);
            }
        }
        // A null view skips all display, which lets the background task query without touching the
        // UI.
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setText(textValue);
            } else if (view instanceof EditText) {
                ((EditText) view).setText(textValue);
            } else if (view instanceof Button) {
                ((Button) view).setText(textValue);
            } else if (view instanceof ImageView) {
                // An empty or null value falls back to default_photo, used as both the image and
                // its placeholder.
                if (!TextUtils.isEmpty(textValue)) {
                    CommonUtils.loadImage(mContext, textValue, R.drawable.default_photo, (ImageView) view);
                } else {
                    CommonUtils.loadImage(mContext, R.drawable.default_photo, R.drawable.default_photo, (ImageView) view);
                }
            }
        }
        return value;
    }

    /**
     * Builds a new BaseQueryImpl from the two facades on every call and invokes the named method.
     * It returns null for an index outside 0..11. It returns an empty string when the method
     * returns null or a reflection or cast step fails.
     */
    private String getQueryMethod(int position) {
        initFacade();
        String result = "";
        if (position > QUERY_METHOD_TYPE.length - 1 || position < 0) {
            LogUtils.e("acctsdk", "没有你要反射的方法");
            return null;
        }
        try {
            Class<?> localClass = Class.forName("com.gardebex.personalinfo.sdk.querys.impl.BaseQueryImpl");
            Method localMethod = localClass.getMethod(QUERY_METHOD_TYPE[position]);
            Constructor constructor = localClass.getConstructor(new Class[]{DbFacade.class, NetFacade.class});
            Object object = localMethod.invoke(constructor.newInstance(new Object[]{mdbFacade, mnetFacede}));
            if (object != null) {
                result = (String) object;
            }
            LogUtils.i("acctsdk", "QueryMethod = " + localMethod.getName() + " , result=" + result);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Invokes the named method on a new BaseRequestImpl with the stored context, params and
     * response. Results reach the caller only through response, and this method never calls it
     * itself. An index outside 0..13, or a reflection failure, therefore leaves response
     * unanswered.
     */
    private void getRequestMethod(int position, HashMap<String, String> params, BaseResponse response) {
        initFacade();
        if (position > REQUEST_METHOD_TYPE.length - 1 || position < 0) {
            LogUtils.e("acctsdk", "没有你要反射的方法");
            return;
        }
        try {
            Class<?> localClass = Class.forName("com.gardebex.personalinfo.sdk.requests.impl.BaseRequestImpl");
            Method localMethod = localClass.getMethod(REQUEST_METHOD_TYPE[position], new Class[]{Context.class, HashMap.class, BaseResponse.class});
            if (localMethod != null) {
                if (params != null) {
                    LogUtils.i("acctsdk", "RequestMethod = " + localMethod.getName() + " , params=" + params.keySet().toString());
                }
            }
            Constructor constructor = localClass.getConstructor(new Class[]{DbFacade.class, NetFacade.class});
            localMethod.invoke(constructor.newInstance(new Object[]{mdbFacade, mnetFacede}), new Object[]{mContext, params, response});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates BaseIntentImpl through its no-argument constructor and passes the caller's
     * activityContext rather than mContext. Indices outside 0..4 are logged and ignored.
     */
    private void getIntentMethod(int position, Context activityContext) {
        initFacade();
        if (position > INTENT_METHOD_TYPE.length - 1 || position < 0) {
            LogUtils.e("acctsdk", "没有你要反射的方法");
            return;
        }
        try {
            Class<?> localClass = Class.forName("com.gardebex.personalinfo.sdk.intents.impl.BaseIntentImpl");
            Method localMethod = localClass.getMethod(INTENT_METHOD_TYPE[position], new Class[]{Context.class});
            LogUtils.i("acctsdk", "IntentMethod = " + localMethod.getName());
            localMethod.invoke(localClass.newInstance(), new Object[]{activityContext});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doIntent(int intentType, Context activityContext) {
        getIntentMethod(intentType, activityContext);
    }

    public void doRequest(int requestType, HashMap<String, String> params, BaseResponse response) {
        getRequestMethod(requestType, params, response);
    }

    public void reportUser(long selfAccountId, long anotherAccountId, BaseResponse response) {
    }

    /***********
     * 加密和解密的对象
     ******/
    private static final String PRIVATE_KEY = "YOUR_DES_KEY";
    /**
     * Decrypts the server's package-list response. PRIVATE_KEY instead goes to DbFacade when it
     * reads locally stored accounts.
     */
    private static final String SERVER_PRIVATE_KEY = "YOUR_SERVER_DES_KEY";

    /**
     * 是否第一次进入APP
     */
    private boolean isFirstEnter(Context context) {
        // Defaults to true when the key is absent, and this class never writes it. The
        // package-list fetch therefore repeats on each entry until is_first_boot is stored as
        // false.
        return XmlDB.getInstance(context).getKeyBooleanValue("is_first_boot", true);
    }

    /**
     * 进入APP第一次需要获取该手机上已登录此账号的包名
     */
    private synchronized void getLoginedAccount() {
        if (isFirstEnter(mContext)) {
            saveLoginedAccount();
        }
    }

    /**
     * 进入APP时更新用户信息
     */
    private synchronized void getLastestInfo() {
        // An AsyncTask instance can run only once, so a new one is created per call.
        new UpdateInfoTask().execute();
    }

    /**
     * 进入APP时获取已登录账号并更新用户信息
     */
    public void enterApp() {
        // Both steps only start asynchronous work and return at once. The facades must already
        // exist, from init or an earlier dispatch, because saveLoginedAccount uses mnetFacede
        // directly.
        getLoginedAccount();
        getLastestInfo();
    }

    /**
     * 保存已登录过此账号的apk
     */
    private void saveLoginedAccount() {
        // A network failure is ignored and leaves any saved auto_account_list untouched.
        mnetFacede.getLoginPkgName(mContext, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            // Runs on OkHttp's worker thread. All double quotes are stripped before decryption, so
            // a quoted body "abc" becomes abc. Any exception is only logged.
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    String stringData = response.body().string().replace("\"", "");
                    DesUtils des = new DesUtils(SERVER_PRIVATE_KEY);
                    String dataRes = des.decrypt(stringData);
                    LogUtils.i("acctsdk", "包名列表：" + dataRes);
                    solvePkgListData(dataRes);
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        });
    }

    /**
     * 处理保存已登录过此账号的apk
     *
     * @param dataRes 返回的数据
     */
    private void solvePkgListData(String dataRes) {
        if (dataRes != null) {
            PkgListDataResponseBean dataResponseBean;
            try {
                PkgListDataBaseResponse responseBean = new Gson().fromJson(dataRes, PkgListDataBaseResponse.class);
                // Accepts only state code 0 with state info Success, in any letter case. Anything
                // else, including JSON that fails to parse, is logged and dropped.
                if ("0".equals(responseBean.getStateCode()) && "Success".equalsIgnoreCase(responseBean.getStateInfo())) {
                    dataResponseBean = responseBean.getData();
                } else {
                    LogUtils.e("acctsdk", "StateCode=" + responseBean.getStateCode() + " ，StateInfo=" + responseBean.getStateInfo());
                    return;
                }
            } catch (Exception e) {
                LogUtil.w(e);
                return;
            }
            selectAccountByPkg(dataResponseBean.getData());
        }
    }

    /**
     * 根据返回的包名查询数据库以及保存要显示的数据
     *
     * @param pkgList 返回的包名列表
     */
    private void selectAccountByPkg(String[] pkgList) {
        if (pkgList == null || pkgList.length == 0) {
            return;
        }
        // One DesUtils built from PRIVATE_KEY is reused for every package lookup.
        DesUtils desUtils = new DesUtils(PRIVATE_KEY);
        ArrayList<AutoAccountBean> dataList = new ArrayList<>();
        // Skips empty names, packages not installed here, and packages with no stored account. For
        // example, three packages where one is uninstalled and one has no account give one entry.
        for (String data : pkgList) {
            if (!"".equals(data)) {
                if (CommonUtils.isAppInstalled(mContext, data)) {
                    UserBean userBean = mdbFacade.getAccountByPKGName(mContext, data, desUtils);
                    if (userBean != null) {
                        AutoAccountBean autoAccountBean = new AutoAccountBean();
                        autoAccountBean.setUserIcon(userBean.getHeadPortrait());
                        autoAccountBean.setLoginName(userBean.getTelephone());
                        autoAccountBean.setUserAlias(userBean.getUserAlias());
                        dataList.add(autoAccountBean);
                    }
                }
            }
        }
        // With no usable account, the previously saved list is kept.
        if (dataList.size() == 0) {
            return;
        }
        if (mContext != null) {
            // Cleared first, then overwritten by avoidSame with the deduplicated JSON.
            XmlDB.getInstance(mContext).saveKeyStringValue("auto_account_list", "");
            avoidSame(dataList);
        }
    }

    /**
     * 避免登陆界面账号显示重复的账号信息
     */
    private void avoidSame(ArrayList<AutoAccountBean> dataList) {
        // Keeps the first entry for each login name, in the original order, and expects a
        // non-empty list. When the inner loop reaches the last result without a match, it appends
        // the item. The next pass then compares the item with itself and breaks. Trace for the
        // names A, B, A: the result starts as [A]. B fails to match at j=0, so it is added, giving
        // [A, B]. The second A matches at j=0 and is skipped.
        int size = dataList.size();
        ArrayList<AutoAccountBean> resultList = new ArrayList<>();
        resultList.add(dataList.get(0));
        if (size > 1) {
            for (int i = 1; i < size; i++) {
                for (int j = 0; j < resultList.size(); j++) {
                    if (dataList.get(i).getLoginName().equals(resultList.get(j).getLoginName())) {
                        break;
                    }
                    if (j == resultList.size() - 1) {
                        resultList.add(dataList.get(i));
                    }
                }
            }
        }
        String accountList = new Gson().toJson(resultList);
        LogUtils.i("acctsdk", "accountList=" + accountList);
        XmlDB.getInstance(mContext).saveKeyStringValue("auto_account_list", accountList);
    }

    /**
     * 更新用户信息（特殊处理不用进行阻塞）
     */
    private class UpdateInfoTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            // Login state and account ID must both be non-empty. An empty account ID stops the
            // refresh even when logged in.
            if (TextUtils.isEmpty(strings[0]) || TextUtils.isEmpty(strings[1])) {
                return;
            }
            if (strings[0].equals("has_login")) {
                if (mdbFacade == null || mnetFacede == null || mContext == null) {
                    return;
                }
                mnetFacede.updateUserInfo(mContext, strings[1], new Callback() {
                    // A failure is only logged, and the stored account stays as it was.
                    @Override
                    public void onFailure(Request request, IOException e) {
                        LogUtils.e("acctsdk", "获取用户最新信息失败");
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // A null at either parsing step skips the write. Only a fully parsed
                        // account is converted and inserted or updated locally.
                        BaseResponseBean baseResponseBean = mnetFacede.getBaseResponse(mContext, null, response, null, false);
                        if (baseResponseBean != null) {
                            AccountInfoResponseBean infoResponseBean = mnetFacede.getAccountResponseBean(mContext, null, baseResponseBean, null, false);
                            if (infoResponseBean != null) {
                                mdbFacade.insertOrUpdateAccount(mContext, CommonUtils.convert2Values(infoResponseBean));
                            }
                        }
                    }
                });
            }
        }

        @Override
        protected String[] doInBackground(Void... params) {
            // Both lookups pass a null view, so doQuery does no UI work off the main thread. The
            // array holds the login state, then the account ID.
            String[] data = new String[2];
            data[0] = (String) doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
            data[1] = (String) doQuery(QueryType.QUERY_GET_ACCOUNTID, null);
            return data;
        }
    }
}
