/*
 * Answers profile queries by reading single named columns from DbFacade and, for most personal
 * fields, decrypting the stored text with one DesUtils built from a fixed key. Every getter first
 * checks that both DbFacade and NetFacade were supplied. If either is null, it logs an error and
 * returns null, except getLoginState, which then reports not_login. Account id and login state are
 * read as stored without decryption. The whole account record is re-serialised to JSON with Gson,
 * and the address joins three decrypted parts through CommonUtils. NetFacade is never called here;
 * it only takes part in the init check.
 */
package com.gardebex.personalinfo.sdk.querys.impl;

import android.text.TextUtils;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.querys.BaseQuery;
import com.gardebex.personalinfo.sdk.querys.LoginState;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.google.gson.Gson;

public class BaseQueryImpl implements BaseQuery {

    /**
     * Key passed to the single DesUtils instance used for every decryption below.
     */
    private static final String PRIVATE_KEY = "YOUR_DES_KEY";

    private DbFacade  mdbFacade = null;
    private NetFacade mnetFacade = null;
    private DesUtils desUtils = null;

    /**
     * Either facade may be null; the object still builds, but isServiceInit then makes every query
     * return its empty answer.
     */
    public BaseQueryImpl(DbFacade dbFacade, NetFacade netFacade) {
        this.mdbFacade = dbFacade;
        this.mnetFacade = netFacade;
        desUtils = new DesUtils(PRIVATE_KEY);
    }

    @Override
    public String getPhotoPath() {
        String UsePhotoPath=null;
        if(isServiceInit()) {
            // Reads the headPortrait column. A null result leaves the path null, while a non-null
            // one is cast to String, so any other stored type throws ClassCastException.
            Object UserTelephoneTemp = mdbFacade.getColumnInfoByName("String", "headPortrait");
            if(UserTelephoneTemp!=null) {

                UsePhotoPath=doDecrypt((String) UserTelephoneTemp);
            }
        }
        return  UsePhotoPath;
    }

    @Override
    public String getLoginName() {
        String UserTelephone=null;
        if(isServiceInit()) {
            // The login name is taken from the telephone column.
            Object UserTelephoneTemp = mdbFacade.getColumnInfoByName("String", "telephone");
            if(UserTelephoneTemp!=null) {
                UserTelephone=doDecrypt((String) UserTelephoneTemp);
            }
        }
        return  UserTelephone;
    }

    @Override
    public String getUserAlias() {
        String UserAlias=null;
        if(isServiceInit()) {
            Object UserAliasTemp = mdbFacade.getColumnInfoByName("String", "userAlias");
            if(UserAliasTemp!=null) {
                UserAlias=doDecrypt((String) UserAliasTemp);
            }
        }
        return  UserAlias;
    }

    @Override
    public String getSex() {
        String UserSex=null;
        if(isServiceInit()) {
            Object UserSexTemp = mdbFacade.getColumnInfoByName("String", "sex");
            if(UserSexTemp!=null) {
                UserSex=doDecrypt((String) UserSexTemp);
            }
        }
        return  UserSex;
    }

    @Override
    public String getSchool() {
        String UserSchool=null;
        if(isServiceInit()) {
            Object UserSchoolTemp = mdbFacade.getColumnInfoByName("String", "school");
            if(UserSchoolTemp!=null) {
                UserSchool=doDecrypt((String) UserSchoolTemp);
            }
        }
        return  UserSchool;
    }

    @Override
    public String getGrade() {
        String UserGrade=null;

        if(isServiceInit()) {
            Object UserGradeTemp = mdbFacade.getColumnInfoByName("String", "grade");
            if(UserGradeTemp!=null) {
                UserGrade=doDecrypt((String) UserGradeTemp);

            }
        }
        return UserGrade;
    }

    @Override
    public String getAccountId() {
        String accountid=null;
        if(isServiceInit()) {
            Object UserAccountidTemp = mdbFacade.getColumnInfoByName("String", "accountId");
            // Unlike the other personal fields, the account id is returned without decryption.
            if(UserAccountidTemp==null){
                accountid=null;
            }else {
                accountid=(String)UserAccountidTemp;
            }
        }

        return  accountid;
    }

    @Override
    public String getAccountInfo() {
        String  accountInfo = null;
        if (isServiceInit()) {
            // Both the type and column arguments are "json". Whatever object comes back is
            // serialised with Gson, so a stored String would come back quoted; for example, abc
            // becomes "abc".
            Object obj = mdbFacade.getColumnInfoByName("json", "json");
            if (obj != null) {
                accountInfo = new Gson().toJson(obj);
            }
        }
        return accountInfo;
    }

    /**
     * True only when both facades are set; mnetFacade has no other use in this class, yet a null
     * one still blocks every query.
     */
    private boolean isServiceInit(){
        if(mdbFacade==null||mnetFacade==null){
            LogUtils.e("AccountSdk","PersonalInfoService初始化异常!");
            return false ;
        }
        return true ;
    }

    @Override
    public String getLoginState() {
        String state;
        // Falls back to not_login when uninitialised, instead of returning null like the other
        // getters.
        if(!isServiceInit()){
            return  LoginState.STATE_NOT_LOGIN ;
        }
        // The loginState column is compared raw, without decryption.
        Object LoginStateTemp = mdbFacade.getColumnInfoByName("String","loginState");
        if(LoginStateTemp==null){
            state = LoginState.STATE_NOT_LOGIN;
            return state;
        }else {
            state= (String) LoginStateTemp;
            // Null, empty and any value other than "0" all map to not_login; for example, "1"
            // gives not_login.
            if(TextUtils.isEmpty(state))
            {
                state = LoginState.STATE_NOT_LOGIN;
            }else{
                // "0" in the stored column means logged in
                if(state.equals("0"))
                {
                    state = LoginState.STATE_HAS_LOGIN;
                }else{
                    state = LoginState.STATE_NOT_LOGIN;
                }
            }

        }
        return state;

    }

    @Override
    public String getAddress() {
        String address = null;
        if(isServiceInit()){
            String province,city,district;
            // Each part is decrypted separately and may be null; how nulls and the "-" separator
            // combine is left to CommonUtils.getAreaInfo.
            Object provinceTemp = mdbFacade.getColumnInfoByName("String","province");
            province = provinceTemp==null ? null:doDecrypt((String)provinceTemp);
            Object cityTemp = mdbFacade.getColumnInfoByName("String","city");
            city = cityTemp==null ? null:doDecrypt((String)cityTemp);
            Object districtTemp = mdbFacade.getColumnInfoByName("String","district");
            district = districtTemp==null ? null:doDecrypt((String)districtTemp);
            address =CommonUtils.getAreaInfo(province,city,district,"-");
        }
        return address;
    }

    @Override
    public String getBirthday() {
        String birthday = null ;
        if(isServiceInit()){
            Object birthTemp = mdbFacade.getColumnInfoByName("String","birthday");
            // Birthday, and qq below, follow the same null-check-then-decrypt pattern as the
            // earlier fields.
            birthday = birthTemp==null ? null:doDecrypt((String)birthTemp);
        }
        return birthday;
    }

    @Override
    public String getQq() {
        String qq = null ;
        if(isServiceInit()){
            Object qqTemp = mdbFacade.getColumnInfoByName("String","qq");
            qq = qqTemp==null ? null:doDecrypt((String)qqTemp);
        }
        return qq;
    }

    // Returns the value unchanged if it is empty or cannot be decrypted
    private String doDecrypt(String result) {
        try {
            if(!TextUtils.isEmpty(result)){
                result = desUtils.decrypt(result);
            }
        } catch (Exception e) {
            // Decryption errors are logged as warnings and swallowed, so the caller receives the
            // stored text unchanged.
            LogUtils.w("hecp",e);
        }
        return result;
    }

}
