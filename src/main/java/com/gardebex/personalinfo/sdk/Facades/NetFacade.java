/*
 * Sends the SDK's account, profile, district and push-report requests, and unpacks the encrypted
 * replies to the account requests. Each request method builds a tag from the current millisecond
 * time plus a dash-free random UUID, posts its parameters through the HttpUtils singleton with the
 * caller's OkHttp Callback, and returns the tag. Most account methods fill a parameter bean with
 * the caller's values and device details from CommonUtils, serialise it with Gson, DES-encrypt it
 * with PRIVATE_KEY and send it as one "data" form field. The district, school, push and deleteUser
 * requests skip the DES step. On the reply side, getBaseResponse decrypts and parses the body, and
 * its non-null result is then passed to getDataResponseBean or getAccountResponseBean; each failed
 * check reports through readError with its own negative code.
 */
package com.gardebex.personalinfo.sdk.Facades;

import android.content.Context;
import android.os.Handler;

import com.gardebex.disabuse.util.image.LogUtil;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.BaseParamBean;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.ChangePwdParamBean;
import com.gardebex.personalinfo.sdk.netpojos.CheckAccountParamBean;
import com.gardebex.personalinfo.sdk.netpojos.CheckCodeParamBean;
import com.gardebex.personalinfo.sdk.netpojos.DataResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.EditInfoParamBean;
import com.gardebex.personalinfo.sdk.netpojos.FindPwdParamBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.netpojos.LoginParamBean;
import com.gardebex.personalinfo.sdk.netpojos.RegisterParamBean;
import com.gardebex.personalinfo.sdk.netpojos.SendCodeParamBean;
import com.gardebex.personalinfo.sdk.netpojos.UpdateInfoParamBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.HttpUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.util.HashMap;
import java.util.UUID;

/**
 * sdk中网络数据请求操作类
 *
 */
public class NetFacade extends BaseFacade {

     /**
      * Prefix for every account endpoint below; the district, school, token and push URLs carry
      * their own hosts, so changing this moves only the account calls.
      */
     private static final String SERVER_IP = "http://account.example";
     /**
      * One key serves both directions: it encrypts every DES request body and decrypts every reply
      * in getBaseResponse, so a change must match the server on both sides or every encrypted call
      * fails at -107.
      */
     private static final String PRIVATE_KEY = "YOUR_DES_KEY";
    /**
     * Each account URL is the prefix plus a fixed path; the paths must match the server's routes
     * character for character, so keep them exactly as spelled.
     */
    private static final String URL_SENDMESSAGE = SERVER_IP + "/api/common/sendMessage";
    private static final String URL_CHECKACCOUNT = SERVER_IP + "/api/common/checkAccount";
    private static final String URL_LOGIN = SERVER_IP + "/api/common/login";
    private static final String URL_REGISTER_SUBMIT = SERVER_IP + "/api/common/register";
    private static final String URL_CHECK_SAFECODE = SERVER_IP + "/api/common/checkMessage";
    private static final String URL_EDIT_INFO = SERVER_IP + "/api/common/updateUser";
    private static final String URL_DELETE_USER = SERVER_IP + "/api/common/deleteUser";
    private static final String URL_CHANGE_PWD = SERVER_IP + "/api/common/changePssword";
    private static final String URL_FIND_PWD = SERVER_IP + "/api/common/forgetPssword";
    private static final String URL_EXIT_LOGIN = SERVER_IP + "/api/common/logout";
    private static final String URL_UPDATE_INFO = SERVER_IP + "/api/common/getUserMessage";
    private static final String URL_GET_PKGLIST= SERVER_IP +"/api/common/getAllLoginPackage"; //获取登录的包名
    private static final String URL_TOKEN_URL = "http://files.example/fileServer/token/geToken"; // 获取token地址
    /**
     * These four lookup URLs are posted with plain form fields by the district and school methods;
     * no DES step and no device fields go with them.
     */
    private static final String URL_GET_AREAID = "http://mini.example/district/getAreaIdByLocation";  //根据位置坐标获取ID
    private static final String URL_GET_SCHOOL_LIST="http://mini.example/school/getSchoolInfo";   //根据类型和地区id查询学校列表
    private static final String URL_GET_CITY_BYPROVINCE= "http://mini.example/district/getCitysByProvinceName"; //通过省份名称查询城市名称
    private static final String URL_GET_COUNTY_BYCITY= "http://mini.example/district/getTownshipsByCityName";
    private static final String URL_AUTO_LOGIN = SERVER_IP +"/api/common/nopassLogin";   //免登录
    /**
     * Used only by reportPush, which sends plain fields built from CommonUtils and the manifest.
     */
    private static final String PUSH_REPORT_URL = "http://push.example/push/PushCommon2/getPlatformIdAndInterval"; // 采集App推送信息

    /**
     * 通过定位信息获取位置ID
     * @param areaString
     * @param callback
     * @return
     */
    public String getAreaIdByLocation(String areaString,Callback callback) {
        // A 13-digit millisecond count plus the 32 hex digits left after removing the 4 dashes
        // from a UUID gives a 45-character tag; the random part keeps two calls in the same
        // millisecond apart.
        String requestTag=System.currentTimeMillis()+UUID.randomUUID().toString().replace("-","");
            HashMap<String, String> params = new HashMap<String, String>();
            // The location text goes out exactly as the caller passed it, with no encryption or
            // reformatting.
            params.put("location", areaString);
            LogUtils.i("PersonalInfoSdk","查询地址ID: Url："+URL_GET_AREAID);
            LogUtils.i("PersonalInfoSdk","查询地址ID: Param："+params.toString());
            // The method returns only the tag; the server's answer reaches the caller solely
            // through callback.
            HttpUtils.getInstance().post(URL_GET_AREAID, params, callback,requestTag);
        return requestTag;
    }

    /**
     *通过类型和地区ID获取学校数据
     * @param areaId
     * @param type
     * @param callback
     * @return
     */
    public  String getSchoolListByIdType(String areaId,String type,Callback callback){
        // Same tag scheme as the other requests: milliseconds followed by a dash-free UUID.
        String requestTag=System.currentTimeMillis()+UUID.randomUUID().toString().replace("-","");
            HashMap<String, String> params = new HashMap<String, String>();
            // Both values are sent as separate plain form fields, unencrypted, with no device
            // fields added.
            params.put("areaId", areaId);
            params.put("type", type);
            LogUtils.i("PersonalInfoSdk","查询学校: Url："+URL_GET_SCHOOL_LIST);
            LogUtils.i("PersonalInfoSdk","查询学校: Param："+params.toString());
            HttpUtils.getInstance().post(URL_GET_SCHOOL_LIST, params, callback,requestTag);
        return requestTag;
    }

    /**
     * 根据省份名称拿到城市
     * @param provinceName
     * @param callback
     * @return
     */
    public  String getCityByProvince(String provinceName,Callback callback){
        // Tag built the same way so the caller can tell this lookup's reply from others.
        String requestTag=System.currentTimeMillis()+UUID.randomUUID().toString().replace("-","");
        HashMap<String, String> params = new HashMap<String, String>();
            // The province name is passed through unchanged, so it must already be in the form the
            // district service expects.
            params.put("province", provinceName);
            LogUtils.i("PersonalInfoSdk","查询市: Url："+URL_GET_CITY_BYPROVINCE);
            LogUtils.i("PersonalInfoSdk","查询市: Param："+params.toString());
            HttpUtils.getInstance().post(URL_GET_CITY_BYPROVINCE, params, callback,requestTag);
        return requestTag;
    }

    /**
     * 根据市名称拿到县
     * @param cityName
     * @param callback
     * @return
     */
    public  String getCountyByCity(String cityName,Callback callback){
        // Same tag scheme as the other lookups.
        String requestTag=System.currentTimeMillis()+UUID.randomUUID().toString().replace("-","");
            HashMap<String, String> params = new HashMap<String, String>();
            // Sent under the key "city"; the county lookup needs only this one field.
            params.put("city", cityName);
            LogUtils.i("PersonalInfoSdk","查询县: Url："+URL_GET_COUNTY_BYCITY);
            LogUtils.i("PersonalInfoSdk","查询县: Param："+params.toString());
            HttpUtils.getInstance().post(URL_GET_COUNTY_BYCITY, params, callback,requestTag);
        return requestTag;
    }

    /**
     * 请求发送验证码
     *
     * @param applicationContext
     * @param telePhone
     * @param callback
     * @return requestTag 请求标记
     */
    public String sendSafeCode(Context applicationContext, String telePhone, Callback callback) {
        // Returned to the caller and handed to HttpUtils with the request, so both sides refer to
        // the same request.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        SendCodeParamBean paramBean = new SendCodeParamBean();
        paramBean.setTelephone(telePhone);
        // A second, separate UUID, unrelated to requestTag; every call gets a fresh one.
        paramBean.setRandomId(UUID.randomUUID().toString().replace("-", ""));
        // These five device fields are set the same way in every bean-based request, so the server
        // receives the same device description on each account call.
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();

        // Gson omits fields that are still null by default, so only the values set above appear in
        // the JSON.
        String paramdata = new Gson().toJson(paramBean);
        LogUtils.i("PersonalInfoSdk", "发送验证码 加密前: Param：" + paramdata);
        try {
            // A new DesUtils is built on each call from the shared key; nothing is cached between
            // requests.
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            // The field is added only after encryption succeeds; if building DesUtils or
            // encrypting throws, the exception is logged and params stays empty, and the post
            // below still goes out without a "data" field.
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "发送验证码: Url：" + URL_SENDMESSAGE);
        // Logs the encrypted form actually sent, after the plaintext was logged above.
        LogUtils.i("PersonalInfoSdk", "发送验证码 加密后: Param：" + params.toString());
        // Posted whether or not encryption succeeded, so the callback always receives the server's
        // answer to this call.
        HttpUtils.getInstance().post(URL_SENDMESSAGE, params, callback, requestTag);


        return requestTag;

    }

    /**
     * 检查手机号是否正常
     *
     * @param applicationContext
     * @param telePhone
     * @param callback
     */
    public String checkAccount(Context applicationContext, String telePhone, Callback callback) {
        // Tag scheme matches sendSafeCode.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        CheckAccountParamBean paramBean = new CheckAccountParamBean();
        // The phone number is sent in the userName field of the bean.
        paramBean.setUserName(telePhone);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();
        String paramdata = new Gson().toJson(paramBean);
        LogUtils.i("PersonalInfoSdk", "检查手机号 加密前: Param：" + paramdata);

        // Same encrypt-then-add pattern: a failed encryption leaves params empty rather than
        // stopping the request.
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "检查手机号: Url：" + URL_CHECKACCOUNT);
        LogUtils.i("PersonalInfoSdk", "检查手机号: Param：" + params.toString());
        // The account check reply comes back through callback.
        HttpUtils.getInstance().post(URL_CHECKACCOUNT, params, callback, requestTag);
        return requestTag;
    }

    /**
     * 用户登录
     * @param applicationContext
     * @param telePhone
     * @param password
     * @param callback
     * @return
     */
    public String userLogin(Context applicationContext, String telePhone,String password, Callback callback) {
        // Tag for the login request.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        LoginParamBean paramBean = new LoginParamBean();
        paramBean.setUserName(telePhone);
        // The password is placed in the bean as given; it is covered only by the DES step below.
        paramBean.setPassword(password);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();

        // No plaintext log is written for this request before encryption.
        String paramdata = new Gson().toJson(paramBean);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "登录: Url：" + URL_LOGIN);
        LogUtils.i("PersonalInfoSdk", "登录: Param：" + params.toString());
        // Login reply arrives through callback; its body can be read with getBaseResponse and then
        // getAccountResponseBean.
        HttpUtils.getInstance().post(URL_LOGIN, params, callback, requestTag);
        return requestTag;
    }

    /**
     * 注册提交密码
     * @param applicationContext
     * @param telePhone
     * @param password
     * @param code
     * @param callback
     * @return
     */
    public String registerSubmitPwd(Context applicationContext, String telePhone, String password,String code,Callback callback) {
        // Tag for the registration submit.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        RegisterParamBean paramBean=new RegisterParamBean();
        paramBean.setUserName(telePhone);
        paramBean.setPassword(password);
        // The verification code travels with the phone number and password in one encrypted body.
        paramBean.setCode(code);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();

        // Serialised after all setters so every field set above is included.
        String paramdata = new Gson().toJson(paramBean);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "注册提交密码: Url：" + URL_REGISTER_SUBMIT);
        LogUtils.i("PersonalInfoSdk", "注册提交密码: Param：" + params.toString());
        // Sent whether or not the "data" field was added.
        HttpUtils.getInstance().post(URL_REGISTER_SUBMIT, params, callback, requestTag);


        return requestTag;
    }

    /**
     * 判断验证码
     * @param applicationContext
     * @param telePhone
     * @param code
     * @param callback
     */
    public String registerCheckCode(Context applicationContext, String telePhone, String code, Callback callback) {
        // Tag for the code check.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        CheckCodeParamBean paramBean=new CheckCodeParamBean();
        paramBean.setUserName(telePhone);
        // Only the phone number and code are sent with the device fields; no password goes with
        // this step.
        paramBean.setCode(code);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();

        String paramdata = new Gson().toJson(paramBean);
        // The plaintext JSON, code included, is logged before encryption.
        LogUtils.i("PersonalInfoSdk", "注册判断验证码 加密前: Param：" + paramdata);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "注册判断验证码: Url：" + URL_CHECK_SAFECODE);
        LogUtils.i("PersonalInfoSdk", "注册判断验证码: Param：" + params.toString());
        // Reply arrives through callback.
        HttpUtils.getInstance().post(URL_CHECK_SAFECODE, params, callback, requestTag);

        return requestTag;
    }

    /**
     * 信息编辑
     * @param applicationContext
     * @param editInfoParamBean
     * @param callback
     */
    public String userEditInfo(Context applicationContext, EditInfoParamBean editInfoParamBean, Callback callback) {
        // Tag for the profile edit.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        // Copies each profile field into a fresh bean instead of reusing the argument, so the
        // device fields set below never change the caller's bean; a profile field not copied here
        // is not sent.
        EditInfoParamBean paramBean=new EditInfoParamBean();
        paramBean.setAccountId(editInfoParamBean.getAccountId());
        paramBean.setBirthday(editInfoParamBean.getBirthday());
        paramBean.setCity(editInfoParamBean.getCity());
        paramBean.setCoursePublishAgency(editInfoParamBean.getCoursePublishAgency());
        paramBean.setDistrict(editInfoParamBean.getDistrict());
        paramBean.setGrade(editInfoParamBean.getGrade());
        paramBean.setHeadPortrait(editInfoParamBean.getHeadPortrait());
        paramBean.setPersonalSign(editInfoParamBean.getPersonalSign());
        paramBean.setProvince(editInfoParamBean.getProvince());
        paramBean.setQq(editInfoParamBean.getQq());
        paramBean.setSchool(editInfoParamBean.getSchool());
        paramBean.setScore(editInfoParamBean.getScore());
        paramBean.setSex(editInfoParamBean.getSex());
        paramBean.setUserAlias(editInfoParamBean.getUserAlias());
        // Device fields are added after the profile fields, so a caller cannot override them
        // through editInfoParamBean.
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();
        //加密
       String paramdata = new Gson().toJson(paramBean);
        LogUtils.i("PersonalInfoSdk", "信息编辑 加密前: Param：" + paramdata);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            // As elsewhere, a failed encryption leaves the map without "data".
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "信息编辑: Url：" + URL_EDIT_INFO);
        LogUtils.i("PersonalInfoSdk", "信息编辑: Param：" + params.toString());
        // Reply arrives through callback.
        HttpUtils.getInstance().post(URL_EDIT_INFO, params, callback, requestTag);


        return requestTag;
    }






    /**
     * Runs four checks in order: response present, body present, body decrypts, decrypted text
     * parses into BaseResponseBean. The first failing check reports its code (-109, -108, -107,
     * -106) through readError and returns null, so callers must test for null before passing the
     * result to getDataResponseBean or getAccountResponseBean. isShowToast decides only whether a
     * toast is shown; the listener is told either way.
     */
    public BaseResponseBean getBaseResponse(final Context context, Handler mhandler, Response response, JsonDataReadListener readListener, boolean isShowToast){
        BaseResponseBean baseResponse = null;

        if(response == null){
            LogUtils.e("PersonalInfoSdk", "Response为null");
            // The message is the error resource, the code and the retry resource joined in that
            // order, for example the error text, then "-109", then the retry text.
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-109"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);
            return baseResponse;
        }

        ResponseBody body = null;
        try {
            // Reading the body is guarded so a throw here falls through to the null-body check and
            // -108.
            body = response.body();
        } catch (Exception e) {
            LogUtil.w(e);
        }

        if(body == null){
            LogUtils.e("PersonalInfoSdk", "body为null");
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-108"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);

            return baseResponse;
        }

        String res = null;
        try {
            // OkHttp lets a body be read only once, so the caller must not read it before this.
            // Every double quote is stripped, so a reply of "\"xyz\"" is decrypted as xyz.
            final String stringData = body.string().replace("\"", "");
            LogUtils.i("PersonalInfoSdk", "解密前=" + stringData);
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            // Any exception from reading or decrypting leaves res null, which is reported below as
            // -107.
            res = des.decrypt(stringData);
        } catch (Exception e) {
            LogUtil.w(e);
        }

        //data为null
        if(res == null){
            LogUtils.e("PersonalInfoSdk", "res为null");
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-107"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);

            return baseResponse;
        }

        LogUtils.i("PersonalInfoSdk", "resString="+res);

        try {
            // Gson returns null for empty input, so an empty decrypted string ends up as -106, the
            // same as text that fails to parse.
            baseResponse = new Gson().fromJson(res,BaseResponseBean.class);
        } catch (Exception e) {
            LogUtil.w(e);
        }

        if(baseResponse == null){
            LogUtils.e("PersonalInfoSdk", "BaseResponseBean为null");
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-106"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);

            return baseResponse;
        }
        // Reaching here means all four checks passed and the bean is non-null.
        return baseResponse;
    }

    /**
     * Sends one message to two optional places: a toast when isShowToast is true, and the listener
     * when it is non-null. The toast still depends on showToast having a non-null handler.
     */
    private void readError(Context context,Handler mhandler,JsonDataReadListener readListener,String toastString,boolean isShowToast){
        if(isShowToast)
            showToast(context,mhandler, toastString);
        if(readListener!=null)
            readListener.readError(toastString);
    }


    /**
     * Needs a non-null baseResponse, since its fields are read directly. The outer check passes
     * only when stateCode is exactly "0" and stateInfo equals "Success" ignoring case, so
     * "SUCCESS" passes while a stateCode of "00" fails with -105; a missing inner data object
     * gives -104.
     */
    public DataResponseBean getDataResponseBean(final Context context,Handler mhandler,BaseResponseBean baseResponse,JsonDataReadListener readListener, boolean isShowToast){
        DataResponseBean dataResponse = null;

        //stateCode非0,stateInfo非Success
        if(!"0".equals(baseResponse.getStateCode()) || !"Success".equalsIgnoreCase(baseResponse.getStateInfo())){
            // The raw server code and info are logged, but the user-facing message is the generic
            // -105 text.
            LogUtils.e("PersonalInfoSdk", "StateCode="+baseResponse.getStateCode()+" ，StateInfo="+baseResponse.getStateInfo());
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-105"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);

            return dataResponse;
        }

        try {
            // Guarded so an exception in the getter is logged and treated like missing data.
            dataResponse = baseResponse.getData();
        } catch (Exception e) {
            LogUtil.w(e);
        }

        //data为null
        if(dataResponse == null){
            // Null data after a successful state check is reported as -104.
            LogUtils.e("PersonalInfoSdk", "DataResponseBean为null");
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-104"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);

            return dataResponse;
        }
        return dataResponse;


    }

    /**
     * Applies the same -105 and -104 checks as getDataResponseBean, then requires the inner status
     * to be exactly 101002, and finally requires a non-null account object or reports -102. It
     * returns non-null only when all four checks pass, and it also needs a non-null baseResponse.
     */
    public AccountInfoResponseBean getAccountResponseBean(final Context context, Handler mhandler, BaseResponseBean baseResponse, JsonDataReadListener readListener, boolean isShowToast) {

        AccountInfoResponseBean accountResponseBean = null;
        //stateCode非0,stateInfo非Success
        if(!"0".equals(baseResponse.getStateCode()) || !"Success".equalsIgnoreCase(baseResponse.getStateInfo())){
            // Same outer rule as getDataResponseBean: code "0" and info "Success" in any letter
            // case.
            LogUtils.e("PersonalInfoSdk", "StateCode="+baseResponse.getStateCode()+" ，StateInfo="+baseResponse.getStateInfo());
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-105"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);

            return accountResponseBean;
        }
        DataResponseBean dataSubBean=null;
        try {
            // An exception here is printed and leaves dataSubBean null, so it ends as -104.
            dataSubBean = baseResponse.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //data为null
        if (dataSubBean==null){
            LogUtils.e("PersonalInfoSdk", "DataResponseBean为null");
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-104"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);

            return accountResponseBean;
        }

        // The inner status decides success; any value other than 101002, for example 101003, is
        // treated as a failure.
        int code = dataSubBean.getStatus();
        if (101002 != code) {
            LogUtils.e("PersonalInfoSdk", "code="+code+" Message="+dataSubBean.getMessage());
            // For a wrong inner status the server's own message is passed on as-is, with no
            // numeric code or retry text added.
            readError(context,mhandler,readListener,dataSubBean.getMessage(),isShowToast);
            return accountResponseBean;
        }


        // The account object nested inside the inner data is the method's result.
        accountResponseBean = dataSubBean.getData();

        if(accountResponseBean == null){
            LogUtils.e("PersonalInfoSdk", "AccountInfoResponseBean为null");
            // An inner status of 101002 without an account object is reported as -102.
            readError(context,mhandler,readListener,context.getResources().getString(R.string.sdk_string_server_data_error)+"-102"
                    +context.getResources().getString(R.string.sdk_string_please_retry),isShowToast);

            return accountResponseBean;
        }

        return accountResponseBean;

    }

    /**
     * Posts the toast to mhandler so it runs on that handler's looper thread rather than the
     * calling thread. With a null handler no toast is shown and nothing else happens. context and
     * toastString are final so the anonymous Runnable can capture them.
     */
    public void showToast(final Context context,Handler mhandler,final String toastString){
        if(mhandler!=null)
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, toastString);
                }
            });
    }

    /**
     * 删除用户（参数不加密）
     * @param applicationContext
     * @param telePhone
     * @param callback
     */
    private String deleteUser(Context applicationContext, String telePhone, Callback callback) {
        // Private and reuses CheckAccountParamBean, so it sends the same fields as checkAccount.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        CheckAccountParamBean paramBean = new CheckAccountParamBean();
        paramBean.setUserName(telePhone);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();
        String paramdata = new Gson().toJson(paramBean);
        LogUtils.i("PersonalInfoSdk", "删除用户 加密前: Param：" + paramdata);

        try {
            // Here the JSON goes into "data" as plain text; no DesUtils step is applied, unlike
            // the other account requests.
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "删除用户: Url：" + URL_DELETE_USER);
        LogUtils.i("PersonalInfoSdk", "删除用户: Param：" + params.toString());
        // Posted to the delete endpoint with the plain JSON body.
        HttpUtils.getInstance().post(URL_DELETE_USER, params, callback, requestTag);
        return requestTag;
    }



    /**
     * 修改密码
     * @param applicationContext
     * @param telePhone
     * @param accountId
     * @param newpwd
     * @param oldpwd
     * @param callback
     */
    public String changePwd(Context applicationContext, String telePhone, String accountId, String newpwd, String oldpwd,Callback callback) {
        // Tag for the password change.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        ChangePwdParamBean paramBean=new ChangePwdParamBean();
        paramBean.setUserName(telePhone);
        // The account id is sent alongside the phone number, so the server receives both
        // identifiers.
        paramBean.setAccountId(accountId);
        // The old password goes in oldPassword and the new one in password; swapping the two
        // arguments would send them reversed.
        paramBean.setOldPassword(oldpwd);
        paramBean.setPassword(newpwd);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();

        String paramdata = new Gson().toJson(paramBean);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "修改密码: Url：" + URL_CHANGE_PWD);
        LogUtils.i("PersonalInfoSdk", "修改密码: Param：" + params.toString());
        // Reply arrives through callback.
        HttpUtils.getInstance().post(URL_CHANGE_PWD, params, callback, requestTag);


        return requestTag;
    }

    /**
     * 找回密码(忘记密码)
     * @param applicationContext
     * @param telePhone
     * @param newpwd
     * @param code
     * @param callback
     * @return
     */
    public String findPwd(Context applicationContext, String telePhone, String newpwd, String code,Callback callback) {
        // Tag for password recovery.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        FindPwdParamBean paramBean=new FindPwdParamBean();
        paramBean.setPassword(newpwd);
        // The code and the new password travel together in one encrypted body, and no old password
        // is sent.
        paramBean.setCode(code);
        paramBean.setUserName(telePhone);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();

        String paramdata = new Gson().toJson(paramBean);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "找回密码: Url：" + URL_FIND_PWD);
        LogUtils.i("PersonalInfoSdk", "找回密码: Param：" + params.toString());
        // Reply arrives through callback.
        HttpUtils.getInstance().post(URL_FIND_PWD, params, callback, requestTag);


        return requestTag;
    }

    /**
     * 退出登录
     * @param applicationContext
     * @param telePhone
     * @param callback
     * @return
     */
    public String exitLogin(Context applicationContext, String telePhone, Callback callback) {
        // Tag for logout.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        // Reuses CheckAccountParamBean, so logout identifies the user by phone number alone.
        CheckAccountParamBean paramBean = new CheckAccountParamBean();
        paramBean.setUserName(telePhone);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();
        String paramdata = new Gson().toJson(paramBean);
        LogUtils.i("PersonalInfoSdk", "退出登录 加密前: Param：" + paramdata);

        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "退出登录: Url：" + URL_EXIT_LOGIN);
        LogUtils.i("PersonalInfoSdk", "退出登录: Param：" + params.toString());
        // Reply arrives through callback.
        HttpUtils.getInstance().post(URL_EXIT_LOGIN, params, callback, requestTag);
        return requestTag;
    }

    /**
     * 获取登录的包名列表
     * @param applicationContext
     * @param callback
     * @return
     */
    public String getLoginPkgName(Context applicationContext, Callback callback){
        // Tag for the package list request.
        String requestTag=System.currentTimeMillis()+UUID.randomUUID().toString().replace("-","");

        // Only the base device fields are sent, with no user identity, so the reply cannot depend
        // on a logged-in account through these parameters.
        BaseParamBean paramBean=new BaseParamBean();
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String,String> params=new HashMap<String,String>();
        String paramData=new Gson().toJson(paramBean);
        LogUtils.i("PersonalInfoSdk","获取包名列表 加密前: Param："+paramData);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramData = des.encrypt(paramData);
            params.put("data", paramData);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }
        LogUtils.i("PersonalInfoSdk", "获取包名列表: Url：" + URL_GET_PKGLIST);
        LogUtils.i("PersonalInfoSdk", "获取包名列表: Param：" + params.toString());
        // Reply arrives through callback.
        HttpUtils.getInstance().post(URL_GET_PKGLIST, params, callback, requestTag);
        return  requestTag;

    }

    /**
     * 免登录
     * @param applicationContext
     * @param telPhone
     * @param callback
     * @return
     */
    public String gotoAutoLogin(Context applicationContext,String telPhone,Callback callback){
        // Tag for the password-free login.
        String requestTag=System.currentTimeMillis()+UUID.randomUUID().toString().replace("-","");
        // Only the phone number and device fields are sent, with no password or code.
        CheckAccountParamBean paramBean=new CheckAccountParamBean();
        paramBean.setUserName(telPhone);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String,String> params=new HashMap<String,String>();
        String paramData=new Gson().toJson(paramBean);
        LogUtils.i("PersonalInfoSdk","授权登录 加密前: Param："+paramData);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramData = des.encrypt(paramData);
            params.put("data", paramData);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }
        LogUtils.i("PersonalInfoSdk", "授权登录: Url：" + URL_AUTO_LOGIN);
        LogUtils.i("PersonalInfoSdk", "授权登录: Param：" + params.toString());
        // Reply arrives through callback.
        HttpUtils.getInstance().post(URL_AUTO_LOGIN, params, callback, requestTag);
        return  requestTag;
    }

    /**
     * 采集App推送信息
     * @param context
     * @param callback
     * @return
     */
    public String reportPush(final Context context,Callback callback){
        // Builds plain form fields directly, with no parameter bean, no Gson, no DES step and no
        // logging.
        String requestTag = System.currentTimeMillis()+ UUID.randomUUID().toString().replace("-","");
        HashMap<String,String> params=new HashMap<>();
        params.put("machineId", CommonUtils.getDeviceId(context));
        // The app key is read from manifest meta-data under this key name.
        params.put("appKey",CommonUtils.getAppKeyFromMetaData(context,"YUNBA_APPKEY"));
        // Uses context.getPackageName() directly, whereas the bean-based requests use
        // CommonUtils.getPackageName.
        params.put("packageName", context.getPackageName());
        params.put("versionCode", CommonUtils.getVersionCode(context));
        params.put("deviceModel", CommonUtils.getDeviceModel());
        params.put("devicePlatform",CommonUtils.getDevicePlatform());
        // Both values are fixed strings sent on every report, whatever the device.
        params.put("platformId", "3");
        params.put("interval", "0");
        HttpUtils.getInstance().post(PUSH_REPORT_URL,params,callback,requestTag);
        return requestTag;
    }

    /**
     * 获取用户信息
     * @param applicationContext
     * @param accountId
     * @param callback
     * @return
     */
    public String updateUserInfo(Context applicationContext, String accountId, Callback callback) {
        // Tag for the user-information request.
        String requestTag = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");

        // Only accountId plus device fields are sent; no profile fields go with this request,
        // unlike userEditInfo.
        UpdateInfoParamBean paramBean=new UpdateInfoParamBean();
        paramBean.setAccountId(accountId);
        paramBean.setVersionName(CommonUtils.getVersionName(applicationContext));
        paramBean.setMachineId(CommonUtils.getDeviceId(applicationContext));
        paramBean.setDeviceosversion(CommonUtils.getDeviceOsVersion());
        paramBean.setApkPackageName(CommonUtils.getPackageName(applicationContext));
        paramBean.setDevicemodel(CommonUtils.getDeviceModel());

        HashMap<String, String> params = new HashMap<String, String>();

        String paramdata = new Gson().toJson(paramBean);
        LogUtils.i("PersonalInfoSdk", "获取信息 加密前: Param：" + paramdata);
        try {
            DesUtils des = new DesUtils(PRIVATE_KEY);//自定义密钥
            paramdata = des.encrypt(paramdata);
            params.put("data", paramdata);
        } catch (Exception e) {
            LogUtils.w("PersonalInfoSdk", e);
        }

        LogUtils.i("PersonalInfoSdk", "获取信息: Url：" + URL_UPDATE_INFO);
        LogUtils.i("PersonalInfoSdk", "获取信息: Param：" + params.toString());
        // The reply, read through getBaseResponse and getAccountResponseBean, carries the account
        // information.
        HttpUtils.getInstance().post(URL_UPDATE_INFO, params, callback, requestTag);


        return requestTag;
    }

}
