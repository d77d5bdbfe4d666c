/*
 * Checks the parameters and login state of each account call, sends the matching request through
 * the NetFacade, and reports the outcome to the caller's BaseResponse. Each public method
 * validates on the calling thread and answers failures at once through returnMessage. A valid call
 * hands an OkHttp Callback to the facade, and that callback's onResponse passes the reply to a
 * private solve method, which parses it and, on success, updates the DbFacade, the XmlDB
 * preferences and other apps through ProgressDialogUtils. Profile edits share editInfo and
 * solveJsonData, then run an InfoChangeListener that saves the changed field locally. The stored
 * telephone, decrypted with DesUtils, identifies the logged-in user for every edit and for logout.
 */
package com.gardebex.personalinfo.sdk.requests.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.dialogs.InfoChangeListener;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.DataResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.EditInfoParamBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.netpojos.ReadErrorListener;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.requests.BaseRequest;
import com.gardebex.personalinfo.sdk.responses.BaseResponse;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

public class BaseRequestImpl implements BaseRequest {

    /**
     * These tags are compared only in returnMessage: RETURN_SUCCESS leads to onSuccess, and any
     * other tag, RETURN_FAIL included, leads to onFailure with the message.
     */
    private static final String RETURN_SUCCESS = "success";
    private static final String RETURN_FAIL = "fail";
    /**
     * Both facades come from the constructor and may be null; isServiceInit rejects a call while
     * either is null, and every public method except submitRegister goes through that check,
     * directly or via isOk.
     */
    private DbFacade mdbFacade = null;
    private NetFacade mnetFacade = null;
    /**
     * Static, so one handler serves every instance. Handler's no-argument constructor binds it to
     * the Looper of the thread that initializes this class, and throws if that thread has none.
     * Every posted updateOtherApkAccount or notifyLoginSucc call runs on that Looper's thread, not
     * on the thread that posted it.
     */
    private static final InternalHandler mHandler = new InternalHandler();
    /**
     * Key string handed to DesUtils in the constructor; doDecrypt uses the resulting instance to
     * read the telephone and head portrait values kept in the database.
     */
    private static final String PRIVATE_KEY = "YOUR_DES_KEY";
    /**
     * Constant true, so each ISPUBLIC && isOk(...) guard depends only on isOk.
     */
    private static final boolean ISPUBLIC = true;

    /**
     * DesUtils is built here and not at its field. The desUtils declaration's null initializer
     * runs before this constructor body, so the instance assigned here is the one that stays.
     */
    public BaseRequestImpl(DbFacade mdbFacade, NetFacade mnetFacade) {
        super();
        this.mdbFacade = mdbFacade;
        this.mnetFacade = mnetFacade;
        desUtils = new DesUtils(PRIVATE_KEY);
    }

    @Override
    public void submitRegister(final Context context, HashMap<String, String> params,
            final BaseResponse response) {
        // Registration is never sent: every call reports failure with this fixed text, and neither
        // the init check nor the parameter checks run first.
        returnMessage(response, "register is not public to you", RETURN_FAIL);
    }

    @Override
    public void submitLogin(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        // isOk fails through commonError when either facade is null or params is null; an empty
        // map passes and is caught by the field checks below.
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String loginstate = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
            // Only the exact state "has_login" rejects the call; a null state or any other value
            // lets login go ahead.
            if(loginstate != null && loginstate.equals("has_login")){
                returnMessage(baseresponse, "you has login", RETURN_FAIL);
                return;
            }
            
            String tempTelphone, tempPassword;

            tempTelphone = params.get("telephone");
            tempPassword = params.get("password");

            // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value both
            // end here with a failure and a log line.
            if (TextUtils.isEmpty(tempTelphone) || TextUtils.isEmpty(tempPassword)) {
                commonError(baseresponse, "need telephone and password");
                return;
            }

            // Wraps the same BaseResponse and is handed to the facade's parsing helpers in
            // solveSubmitLogin, so the listener and the final report target the same caller.
            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            mnetFacade.userLogin(context, tempTelphone, tempPassword, new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    // A transport failure reports the localized connect-out string and changes no
                    // local state.
                    returnMessage(baseresponse, context.getResources()
                            .getString(R.string.sdk_string_connect_out), RETURN_FAIL);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Parsing, storage, preference updates and the success report all happen in
                    // solveSubmitLogin, on whichever thread the facade delivers this response.
                    solveSubmitLogin(context, response, readListener, baseresponse);
                }
            });
        }
    }

    @Override
    public void findPassWord(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        // Same login-state gate as submitLogin: while the state is "has_login", a password cannot
        // be reset this way.
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String loginstate = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
            if(loginstate != null && loginstate.equals("has_login")){
                returnMessage(baseresponse, "you has login", RETURN_FAIL);
                return;
            }
            
            String tempTelphone, tempPassword, tempChckCode;

            tempTelphone = params.get("telephone");
            tempPassword = params.get("password");
            tempChckCode = params.get("checkCode");

            // All three values must be non-empty; for example, a telephone and password with no
            // "checkCode" key fail here without a request.
            if (TextUtils.isEmpty(tempTelphone) || TextUtils.isEmpty(tempPassword)
                    || TextUtils.isEmpty(tempChckCode)) {
                commonError(baseresponse, "need telePhone,password and checkCode");
                return;
            }

            // Both CommonUtils checks must return true for the new password; this runs before any
            // network call, so a rejected password costs no request.
            if (!CommonUtils.containsNum(tempPassword)
                    || !CommonUtils.containsLetter(tempPassword)) {
                returnMessage(baseresponse, "password must contain number and letter", RETURN_FAIL);
                return;
            }

            // Copied to a final local so the anonymous Callback can pass it to solveFindPwd, which
            // saves it under "logined_tel" on success.
            final String telePhone = tempTelphone;
            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            mnetFacade.findPwd(context, tempTelphone, tempPassword, tempChckCode, new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    returnMessage(baseresponse, context.getResources()
                            .getString(R.string.sdk_string_connect_out), RETURN_FAIL);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    solveFindPwd(context, response, readListener, baseresponse, telePhone);
                }
            });
        }
    }

    @Override
    public void sendSafeCode(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        // Sending a code follows the same init, params and login-state checks as login and
        // password reset.
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String loginstate = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
            if(loginstate != null && loginstate.equals("has_login")){
                returnMessage(baseresponse, "you has login", RETURN_FAIL);
                return;
            }
            
            String tempTelphone;

            tempTelphone = params.get("telephone");

            if (TextUtils.isEmpty(tempTelphone)) {
                commonError(baseresponse, "need telePhone");
                return;
            }

            // Kept final for the callback chain: solveCheckAccount needs it for the second request
            // that actually sends the code.
            final String telePhone = tempTelphone;

            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            // Two-step flow: checkAccount runs first, and only when solveCheckAccount sees status
            // 100004 does it send the safe code; the caller is answered once, by whichever step
            // ends the chain.
            mnetFacade.checkAccount(context, tempTelphone, new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    returnMessage(baseresponse, context.getResources()
                            .getString(R.string.sdk_string_connect_out), RETURN_FAIL);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    solveCheckAccount(context, response, readListener, baseresponse, telePhone);
                }
            });

        }
    }

    @Override
    public void exitSelf(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        // Uses isServiceInit instead of isOk, so params is never read and may be null.
        if (isServiceInit(baseresponse)) {
            // The telephone comes from the local database, not from params; an empty or missing
            // stored value is reported as "please login".
            final String telPhone = getTelePhone();

            if (TextUtils.isEmpty(telPhone)) {
                commonError(baseresponse, "please login");
                return;
            }

            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);
            mnetFacade.exitLogin(context, telPhone, new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    returnMessage(baseresponse, context.getResources()
                            .getString(R.string.sdk_string_connect_out), RETURN_FAIL);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // telPhone is passed on so solveExitSelf can keep it under "logined_tel" after
                    // the stored account is cleared.
                    solveExitSelf(context, response, readListener, baseresponse, telPhone);

                }
            });
        }
    }

    @Override
    public void exitForce(Context context, HashMap<String, String> params,
            final BaseResponse response) {

        if (isServiceInit(response)) {
        }
    }

    @Override
    public void editPwd(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {

        // No login-state query here; being logged in is judged only by the stored telephone below.
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String tempNewPassword = null, tempOldPassword = null;

            tempNewPassword = params.get("password");
            tempOldPassword = params.get("oldPassword");

            if (TextUtils.isEmpty(tempNewPassword) || TextUtils.isEmpty(tempOldPassword)) {
                commonError(baseresponse, "need new password and old password");
                return;
            }

            // Only the new password must contain a number and a letter; the old password is sent
            // as given.
            if (!CommonUtils.containsNum(tempNewPassword)
                    || !CommonUtils.containsLetter(tempNewPassword)) {
                returnMessage(baseresponse, "password must contain number and letter", RETURN_FAIL);
                return;
            }

            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }

            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            // The account id comes from an AccountSdkLoader query, a different source from the
            // telephone read through DbFacade, and is passed to changePwd as returned.
            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            mnetFacade.changePwd(context, telePhone, accountId, tempNewPassword, tempOldPassword,
                    new Callback() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            returnMessage(baseresponse, context.getResources()
                                    .getString(R.string.sdk_string_connect_out), RETURN_FAIL);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // On status 101002 solveEditPwd clears the stored user info and posts
                            // code 8 to other apps.
                            solveEditPwd(context, response, readListener, baseresponse, telePhone);
                        }
                    });
        }
    }

    @Override
    public void editSchool(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {

        // Profile edits follow one pattern: validate the field, require a stored telephone, build
        // an EditInfoParamBean with the account id and that one field, send it through editInfo,
        // then on success save locally, post the change to other apps and report success.
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String tempSchool = null;

            tempSchool = params.get("school");

            if (TextUtils.isEmpty(tempSchool)) {
                commonError(baseresponse, "need school");
                return;
            }

            final String school = tempSchool;

            // The login check comes after the field check, so a call with both an empty school and
            // no stored telephone is answered with "need school".
            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }
            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            EditInfoParamBean infoParamBean = new EditInfoParamBean();
            // accountId + "" turns a null lookup result into the text "null" rather than leaving
            // the bean field null.
            infoParamBean.setAccountId(accountId + "");
            infoParamBean.setSchool(tempSchool);

            // The InfoChangeListener runs only when solveJsonData sees status 101002; every other
            // outcome is answered there without touching the database.
            editInfo(context, infoParamBean, baseresponse, readListener, new InfoChangeListener() {

                @Override
                public void onSuccess() {
                    // The database is written before the post and the success report, so the
                    // caller's onSuccess sees the new value stored, while the posted update to
                    // other apps may run after onSuccess.
                    mdbFacade.editSchool(school, telePhone);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Code 4 travels with the school value; each edit passes its own code
                            // along with its value: 1 photo, 2 alias, 3 sex, 5 grade, 6 qq, 7
                            // birth, 9 address.
                            ProgressDialogUtils.updateOtherApkAccount(context,
                                    4, school, telePhone);
                        }
                    });
                    returnMessage(baseresponse, null, RETURN_SUCCESS);
                }
            });

        }
    }

    @Override
    public void editUserAlias(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {

        if (ISPUBLIC && isOk(baseresponse, params)) {
            String tempUserAlias = null;

            tempUserAlias = params.get("userAlias");

            if (TextUtils.isEmpty(tempUserAlias)) {
                commonError(baseresponse, "need userAlias");
                return;
            }

            final String userAlias = tempUserAlias;

            // As in every edit, the telephone is read only after the field passes, and it keys
            // both the local save and the post to other apps.
            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }
            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            EditInfoParamBean infoParamBean = new EditInfoParamBean();
            infoParamBean.setAccountId(accountId + "");
            infoParamBean.setUserAlias(tempUserAlias);

            editInfo(context, infoParamBean, baseresponse, readListener, new InfoChangeListener() {

                @Override
                public void onSuccess() {
                    // The local save and the code-2 post both use the alias exactly as the caller
                    // gave it.
                    mdbFacade.editAlias(userAlias, telePhone);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ProgressDialogUtils.updateOtherApkAccount(context,
                                    2, userAlias, telePhone);
                        }
                    });
                    returnMessage(baseresponse, null, RETURN_SUCCESS);
                }
            });

        }
    }

    @Override
    public void editGrade(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String tempGrade = null;

            tempGrade = params.get("grade");

            if (TextUtils.isEmpty(tempGrade)) {
                commonError(baseresponse, "need grade");
                return;
            }

            final String grade = tempGrade;

            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }
            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            EditInfoParamBean infoParamBean = new EditInfoParamBean();
            infoParamBean.setAccountId(accountId + "");
            infoParamBean.setGrade(tempGrade);

            editInfo(context, infoParamBean, baseresponse, readListener, new InfoChangeListener() {

                @Override
                public void onSuccess() {
                    // Grade is sent and stored as raw text; no format check happens before the
                    // request.
                    mdbFacade.editGrade(grade, telePhone);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            ProgressDialogUtils.updateOtherApkAccount(context,
                                    5, grade, telePhone);
                        }
                    });
                    returnMessage(baseresponse, null, RETURN_SUCCESS);
                }
            });

        }
    }

    @Override
    public void editSex(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {

        if (ISPUBLIC && isOk(baseresponse, params)) {
            String tempSex = null;

            tempSex = params.get("sex");

            if (TextUtils.isEmpty(tempSex)) {
                commonError(baseresponse, "need sex");
                return;
            }

            final String sex = tempSex;

            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }
            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            EditInfoParamBean infoParamBean = new EditInfoParamBean();
            infoParamBean.setAccountId(accountId + "");
            // The server receives "0" when sex equals this literal and "1" for any other non-empty
            // value; the null test can never fail because isEmpty already returned for null.
            infoParamBean.setSex(sex != null && sex.equals("男") ? "0" : "1");

            editInfo(context, infoParamBean, baseresponse, readListener, new InfoChangeListener() {

                @Override
                public void onSuccess() {
                    // The database and other apps get the original sex text, not the "0" or "1"
                    // sent to the server, so the local and server values are in different forms.
                    mdbFacade.editSex(sex, telePhone);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ProgressDialogUtils.updateOtherApkAccount(context,
                                    3, sex, telePhone);
                        }
                    });
                    returnMessage(baseresponse, null, RETURN_SUCCESS);
                }
            });

        }
    }

    @Override
    public void editClassSubject(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {

        if (!isOk(baseresponse, params)) {
            return;
        }
    }

    @Override
    public void editPhoto(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String tempphoto = null;

            // Only emptiness is checked; the "headPortrait" value goes to the server, the database
            // and other apps unchanged.
            tempphoto = params.get("headPortrait");

            if (TextUtils.isEmpty(tempphoto)) {
                commonError(baseresponse, "need photo");
                return;
            }
            final String photo = tempphoto;

            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }
            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            EditInfoParamBean infoParamBean = new EditInfoParamBean();
            infoParamBean.setAccountId(accountId + "");
            infoParamBean.setHeadPortrait(photo);

            editInfo(context, infoParamBean, baseresponse, readListener, new InfoChangeListener() {

                @Override
                public void onSuccess() {
                    mdbFacade.editPhoto(photo, telePhone);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ProgressDialogUtils.updateOtherApkAccount(context,
                                    1, photo, telePhone);
                        }
                    });
                    returnMessage(baseresponse, null, RETURN_SUCCESS);
                }
            });

        }
    }

    /**
     * Shared sender for every profile edit: a transport failure reports connect-out, and any
     * response goes to solveJsonData, which runs mlistener only on success.
     */
    private void editInfo(final Context context, EditInfoParamBean infoParamBean,
            final BaseResponse baseresponse, final JsonDataReadListener readListener,
            final InfoChangeListener mlistener) {
        mnetFacade.userEditInfo(context, infoParamBean, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                returnMessage(baseresponse, context.getResources()
                        .getString(R.string.sdk_string_connect_out), RETURN_FAIL);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                solveJsonData(context, response, readListener, baseresponse, mlistener);
            }
        });
    }

    @Override
    public void editAddress(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String tempprovince = null, tempcountry = null, tempcity = null;

            tempprovince = params.get("province");
            // The "district" parameter is held in tempcountry and later saved as the county name.
            tempcountry = params.get("district");
            tempcity = params.get("city");

            // Fails only when all three are empty; for example, a province with no city or
            // district passes, and the missing two reach the bean as null.
            if (TextUtils.isEmpty(tempprovince) && TextUtils.isEmpty(tempcountry)
                    && TextUtils.isEmpty(tempcity)) {
                commonError(baseresponse, "need province , City ,County");
                return;
            }

            final String provinceName = tempprovince;
            final String countyName = tempcountry;
            final String cityName = tempcity;

            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }

            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            EditInfoParamBean infoParamBean = new EditInfoParamBean();
            infoParamBean.setProvince(tempprovince);
            infoParamBean.setCity(tempcity);
            infoParamBean.setDistrict(tempcountry);
            // Unlike the other edits, accountId is set without + "", so a null lookup result goes
            // into the bean as null.
            infoParamBean.setAccountId(accountId);
            // Applied after every bean field is set, so it works on the final province, city,
            // district and account id.
            CommonUtils.convertNull(infoParamBean);

            editInfo(context, infoParamBean, baseresponse, readListener, new InfoChangeListener() {

                @Override
                public void onSuccess() {
                    // The local save uses the captured raw parameters, not the bean values after
                    // convertNull.
                    mdbFacade.editAddress(provinceName, cityName, countyName, telePhone);
                    AddrBean addrBean = new AddrBean();
                    addrBean.setProvinceName(provinceName);
                    addrBean.setCityName(cityName);
                    addrBean.setCountyName(countyName);
                    CommonUtils.convertNull(addrBean);
                    // Other apps receive the address as the Gson JSON of an AddrBean with code 9,
                    // unlike the plain string the other edits post.
                    final String updatecontent = new Gson().toJson(addrBean);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ProgressDialogUtils.updateOtherApkAccount(context,
                                    9, updatecontent, telePhone);
                        }
                    });
                    returnMessage(baseresponse, null, RETURN_SUCCESS);
                }
            });
        }
    }

    @Override
    public void editQq(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        if (ISPUBLIC && isOk(baseresponse, params)) {

            String tempQQ = null;

            // Only emptiness of "qqNumber" is checked; the value is sent, stored and posted as
            // given.
            tempQQ = params.get("qqNumber");
            if (TextUtils.isEmpty(tempQQ)) {
                commonError(baseresponse, "need qq");
                return;
            }
            final String qQ = tempQQ;

            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }

            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            EditInfoParamBean infoParamBean = new EditInfoParamBean();
            infoParamBean.setAccountId(accountId + "");
            infoParamBean.setQq(tempQQ);

            editInfo(context, infoParamBean, baseresponse, readListener, new InfoChangeListener() {

                @Override
                public void onSuccess() {
                    mdbFacade.editQq(qQ, telePhone);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ProgressDialogUtils.updateOtherApkAccount(context,
                                    6, qQ, telePhone);
                        }
                    });
                    returnMessage(baseresponse, null, RETURN_SUCCESS);
                }
            });

        }
    }

    @Override
    public void editBirth(final Context context, HashMap<String, String> params,
            final BaseResponse baseresponse) {
        if (ISPUBLIC && isOk(baseresponse, params)) {
            String tempbirthday = null;

            // "userBirth" is sent as the bean's birthday and stored as given; no date parsing
            // happens here.
            tempbirthday = params.get("userBirth");

            if (TextUtils.isEmpty(tempbirthday)) {
                commonError(baseresponse, "need birth");
                return;
            }
            final String birth = tempbirthday;

            final String telePhone = getTelePhone();

            if (TextUtils.isEmpty(telePhone)) {
                commonError(baseresponse, "please login");
                return;
            }

            final ReadErrorListener readListener = new ReadErrorListener(baseresponse);

            String accountId = (String) AccountSdkLoader.getInstance(context)
                    .doQuery(QueryType.QUERY_GET_ACCOUNTID, null);

            EditInfoParamBean infoParamBean = new EditInfoParamBean();
            infoParamBean.setAccountId(accountId + "");
            infoParamBean.setBirthday(tempbirthday);

            editInfo(context, infoParamBean, baseresponse, readListener, new InfoChangeListener() {

                @Override
                public void onSuccess() {
                    mdbFacade.editBirth(birth, telePhone);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ProgressDialogUtils.updateOtherApkAccount(context,
                                    7, birth, telePhone);
                        }
                    });
                    returnMessage(baseresponse, null, RETURN_SUCCESS);
                }
            });

        }
    }

    private void solveJsonData(Context context, Response response,
            JsonDataReadListener readListener, BaseResponse baseresponse,
            InfoChangeListener mlistener) {
        // Parsing is two-stage, getBaseResponse then getDataResponseBean; a null from either ends
        // handling here without calling returnMessage, and the facade has also been given
        // readListener, which wraps the same BaseResponse.
        BaseResponseBean baseResponseBean = mnetFacade.getBaseResponse(context, mHandler, response,
                readListener, false);
        if (baseResponseBean == null) {
            return;
        }
        DataResponseBean infoResponseBean = mnetFacade.getDataResponseBean(context, mHandler,
                baseResponseBean, readListener, false);
        if (infoResponseBean == null) {
            return;
        }
        int code = infoResponseBean.getStatus();
        // Any status other than 101002 fails with the server's message; on success with a null
        // mlistener, this method makes no callback at all.
        if (code != 101002) {
            LogUtils.e("sdklog", "code=" + code + " Message=" + infoResponseBean.getMessage());
            returnMessage(baseresponse, infoResponseBean.getMessage(), RETURN_FAIL);
        } else {
            if (mlistener != null) {
                mlistener.onSuccess();
            }
        }
    }

    /**
     * Called first by isOk and directly by exitSelf and exitForce; a failure is reported through
     * commonError.
     */
    private boolean isServiceInit(BaseResponse response) {
        if (mdbFacade == null || mnetFacade == null) {
            commonError(response, "AccountSdkLoader init方法未被调用!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the "telephone" column, logs the stored value before decryption, then returns the
     * decrypted text; an empty result makes each caller answer "please login".
     */
    private String getTelePhone() {
        String telePhone = (String) mdbFacade.getColumnInfoByName("String",
                "telephone");
        LogUtils.i("sdklog", "BaseRequestImpl telePhone=" + telePhone);
        telePhone = doDecrypt(telePhone);
        return telePhone;
    }

    /**
     * Assigned in the constructor; doDecrypt is the only method that reads it.
     */
    private DesUtils desUtils = null;

    /**
     * Null or empty input is returned unchanged; if decrypt throws, the warning is logged and the
     * input is returned still encrypted.
     */
    private String doDecrypt(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                value = desUtils.decrypt(value);
            }
        } catch (Exception e) {
            LogUtils.w("sdklog", e);
        }

        return value;
    }

    private void solveExitSelf(final Context context, Response response,
            JsonDataReadListener readListener, BaseResponse baseresponse, final String telPhone) {
        BaseResponseBean baseResponseBean = mnetFacade.getBaseResponse(context, mHandler, response,
                readListener, false);
        if (baseResponseBean == null) {
            return;
        }
        DataResponseBean infoResponseBean = mnetFacade.getDataResponseBean(context, mHandler,
                baseResponseBean, readListener, false);
        if (infoResponseBean == null) {
            return;
        }
        int code = infoResponseBean.getStatus();
        // Same status rule as solveJsonData: only 101002 counts as a successful logout.
        if (code != 101002) {
            LogUtils.e("sdklog", "code=" + code + " Message=" + infoResponseBean.getMessage());
            returnMessage(baseresponse, infoResponseBean.getMessage(), RETURN_FAIL);
        } else {

            // Both preference writes happen before clearUserInfo below, and the photo is read from
            // the database and decrypted before that clear runs.
            XmlDB.getInstance(context).saveKeyStringValue("logined_tel", telPhone);

            String userphoto = (String) mdbFacade.getColumnInfoByName("String",
                    "headPortrait");
            userphoto = doDecrypt(userphoto);
            XmlDB.getInstance(context).saveKeyStringValue("user_photo", userphoto);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Logout posts code 0 with "1"; solveSubmitLogin posts code 0 with "0".
                    ProgressDialogUtils.updateOtherApkAccount(context,
                            0, "1");
                }
            });

            // The stored account is cleared only after the post is queued and before success is
            // reported, so the caller's onSuccess sees it cleared.
            mdbFacade.clearUserInfo();
            returnMessage(baseresponse, null, RETURN_SUCCESS);
        }
    }

    /**
     * Success here needs only a non-null AccountInfoResponseBean; unlike the other solve methods,
     * no status code is compared.
     */
    private void solveSubmitLogin(final Context context, Response response,
            JsonDataReadListener readListener, BaseResponse baseresponse) {
        BaseResponseBean baseResponseBean = mnetFacade.getBaseResponse(context, mHandler, response,
                readListener, false);
        if (baseResponseBean == null) {
            return;
        }
        AccountInfoResponseBean infoResponseBean = mnetFacade.getAccountResponseBean(context,
                mHandler, baseResponseBean, readListener, false);
        if (infoResponseBean == null) {
            return;
        }

        // The server's account bean is converted to values and stored before any preference
        // changes, so a later getTelePhone reads this account.
        mdbFacade.insertOrUpdateAccount(context, CommonUtils.convert2Values(infoResponseBean));

        XmlDB.getInstance(context).saveKeyBooleanValue("is_first_boot", false);
        //移除自动登录
        XmlDB.getInstance(context).saveKeyStringValue("auto_account_list", "");
        //保存上次登录的账号
        XmlDB.getInstance(context).saveKeyStringValue("logined_tel",
                infoResponseBean.getUserName());
        //保存上次登录的头像
        XmlDB.getInstance(context).saveKeyStringValue("user_photo",
                infoResponseBean.getHeadPortrait());
        // Both calls run in this order on the handler's thread; the success report below can reach
        // the caller before them.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                ProgressDialogUtils.updateOtherApkAccount(context,
                        0, "0");
                ProgressDialogUtils.notifyLoginSucc(context);
            }
        });
        returnMessage(baseresponse, null, RETURN_SUCCESS);
    }

    /**
     * On status 101002 it clears the stored user info, keeps the telephone as "logined_tel",
     * stores null as "user_photo", posts code 8 with "1" and reports success.
     */
    private void solveFindPwd(final Context context, Response response,
            JsonDataReadListener readListener, BaseResponse baseresponse, final String telePhone) {
        BaseResponseBean baseResponseBean = mnetFacade.getBaseResponse(context, mHandler, response,
                readListener, false);
        if (baseResponseBean == null) {
            return;
        }
        DataResponseBean infoResponseBean = mnetFacade.getDataResponseBean(context, mHandler,
                baseResponseBean, readListener, false);
        if (infoResponseBean == null) {
            return;
        }
        int code = infoResponseBean.getStatus();
        if (code != 101002) {
            LogUtils.e("sdklog", "code=" + code + " Message=" + infoResponseBean.getMessage());
            returnMessage(baseresponse, infoResponseBean.getMessage(), RETURN_FAIL);
        } else {
            // clearUserInfo runs before the preference writes, and the telephone comes from the
            // call's parameters, so clearing the database does not lose it.
            mdbFacade.clearUserInfo();
            XmlDB.getInstance(context).saveKeyStringValue("logined_tel", telePhone);
            XmlDB.getInstance(context).saveKeyStringValue("user_photo", null);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    ProgressDialogUtils.updateOtherApkAccount(context,
                            8, "1", telePhone);
                }
            });
            returnMessage(baseresponse, null, RETURN_SUCCESS);
        }
    }

    /**
     * Matches the success path of solveFindPwd without the XmlDB writes: it clears user info,
     * posts code 8 with "1" and the telephone, then reports success.
     */
    private void solveEditPwd(final Context context, Response response,
            JsonDataReadListener readListener, BaseResponse baseresponse, final String telePhone) {
        BaseResponseBean baseResponseBean = mnetFacade.getBaseResponse(context, mHandler, response,
                readListener, false);
        if (baseResponseBean == null) {
            return;
        }
        DataResponseBean infoResponseBean = mnetFacade.getDataResponseBean(context, mHandler,
                baseResponseBean, readListener, false);
        if (infoResponseBean == null) {
            return;
        }
        int code = infoResponseBean.getStatus();
        if (code != 101002) {
            LogUtils.e("sdklog", "code=" + code + " Message=" + infoResponseBean.getMessage());
            returnMessage(baseresponse, infoResponseBean.getMessage(), RETURN_FAIL);
        } else {
            mdbFacade.clearUserInfo();
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    ProgressDialogUtils.updateOtherApkAccount(context,
                            8, "1", telePhone);
                }
            });
            returnMessage(baseresponse, null, RETURN_SUCCESS);
        }
    }

    private void solveCheckAccount(final Context context, Response response,
            final JsonDataReadListener readListener, final BaseResponse baseresponse,
            final String telePhone) {

        // The only getBaseResponse call in this class that passes true.
        BaseResponseBean baseResponseBean = mnetFacade.getBaseResponse(context, mHandler, response,
                readListener, true);
        if (baseResponseBean == null) {
            return;
        }
        DataResponseBean infoResponseBean = mnetFacade.getDataResponseBean(context, mHandler,
                baseResponseBean, readListener, false);
        if (infoResponseBean == null) {
            return;
        }
        int code = infoResponseBean.getStatus();
        // 100004 means the account exists, so the safe code can be sent
        if (code != 100004) {
            LogUtils.e("sdklog", "code=" + code + " Message=" + infoResponseBean.getMessage());
            // Status 101002, which the other handlers treat as success, here selects the
            // account-not-exist string; any other status except 100004 reports the server's
            // message.
            if (code == 101002) {
                returnMessage(baseresponse,
                        context.getResources().getString(R.string.sdk_string_account_not_exist),
                        RETURN_FAIL);
            } else {
                returnMessage(baseresponse, infoResponseBean.getMessage(), RETURN_FAIL);
            }
        } else {
            // The second request reuses readListener and baseresponse, so parse problems and the
            // final result of the send step reach the same caller.
            mnetFacade.sendSafeCode(context, telePhone, new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    returnMessage(baseresponse, context.getResources()
                            .getString(R.string.sdk_string_connect_out), RETURN_FAIL);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    solveSendCode(context, response, readListener, baseresponse);
                }
            });
        }
    }

    /**
     * Succeeds only on status 101002 and changes no local state; a null from either parse stage
     * ends handling without a report from here.
     */
    private void solveSendCode(Context context, Response response,
            JsonDataReadListener readListener, BaseResponse baseresponse) {

        BaseResponseBean baseResponseBean = mnetFacade.getBaseResponse(context, mHandler, response,
                readListener, false);
        if (baseResponseBean == null) {
            return;
        }
        DataResponseBean infoResponseBean = mnetFacade.getDataResponseBean(context, mHandler,
                baseResponseBean, readListener, false);
        if (infoResponseBean == null) {
            return;
        }
        int code = infoResponseBean.getStatus();
        if (code != 101002) {
            LogUtils.e("sdklog", "code=" + code + " Message=" + infoResponseBean.getMessage());
            returnMessage(baseresponse, infoResponseBean.getMessage(), RETURN_FAIL);
        } else {
            returnMessage(baseresponse, null, RETURN_SUCCESS);
        }
    }

    /**
     * The failure is reported before logging, and the log line is written even when response is
     * null.
     */
    private void commonError(BaseResponse response, String errorMessage) {
        returnMessage(response, errorMessage, RETURN_FAIL);
        LogUtils.e("sdklog", errorMessage);
    }

    /**
     * The init check comes first, so with missing facades a null params is reported only as the
     * init error; an empty map passes.
     */
    private boolean isOk(BaseResponse baseresponse, HashMap<String, String> params) {
        if (!isServiceInit(baseresponse)) {
            return false;
        }
        if (params == null) {
            commonError(baseresponse, "need params");
            return false;
        }
        return true;
    }

    /**
     * With a null response nothing happens; any type other than RETURN_SUCCESS, null included,
     * calls onFailure with the message, which may itself be null, and onSuccess never receives the
     * message.
     */
    private void returnMessage(BaseResponse response, String messageString, String type) {
        if (response != null) {
            if (RETURN_SUCCESS.equals(type)) {
                response.onSuccess();
            } else {
                response.onFailure(messageString);
            }
        }
    }

    /**
     * A Handler subclass with no overrides; this class uses it only through post.
     */
    private static class InternalHandler extends Handler {
    }
}
