/*
 * Static helpers for device account data. Four calls post form fields to server paths through
 * HttpsUtil.httpsPost and turn the JSON reply into a status string; the rest read and write the
 * user, userInfo and infos tables of content providers. Each server reply goes through
 * getBaseResultInfoResult, which parses a BaseResultInfo and maps its result code through analisys
 * and ERROR_CODE_MAP, so callers get either the success string they passed in or an error name. On
 * the provider side, getUserInfoFromDbByCP joins the user row with the userInfo rows, retrying
 * briefly while either is empty, and many public getters (grade, press, nickname, sex, account id,
 * mode) are thin reads over the User it returns. The class has no instances; its mutable state is
 * ERROR_CODE_MAP and two static user-info fields that only their own setters and getters touch.
 */
package com.gardebex.bfc.sdk.account;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.gardebex.bfc.module.account.httpentity.User;
import com.gardebex.bfc.module.account.serverentity.UserInfoVo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AccountTool {

    private static final boolean IS_HTTPS = true;

    private static final String TAG_RESULT_STRING = "responseString:";
    /**
     * Date pattern set on the Gson instance that parses server replies, so any date field in
     * BaseResultInfo is read with it.
     */
    private static final String GSON_DATE_FOMART = "yyyyMMddhhmmss";

    /**
     * Maps a server result code to an error name and is filled once by the static block below.
     * getErrorCode falls back to "UNKNOWN_ERROR" for any code not listed. The success code 101002
     * is not listed either, because analisys checks it before any lookup.
     */
    public static final Map<Integer,String> ERROR_CODE_MAP = new HashMap<Integer,String>();

    /**
     * Broadcast action that getAccountID sends when the stored account id is "0" or "1" and a
     * machine id was given.
     */
    public static final String BFC_ACCOUNT_APP_GET_ID = "com.gardebex.bfc.app.account.getid";
    /**
     * Blob column of the infos table holding the head image bytes that getCurrentUserIconByte
     * reads.
     */
    public static final String USERS_IMG_FILE = "imageFile";
    public static final String AUTHORITY = "com.bbk.personal.content.MyContentProvider";
    /**
     * Infos table under a different provider authority from the account provider used by the user
     * and userInfo queries; only the head image methods query it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/infos");

    /**
     * Grade categories returned by getGradeType and getGrade. MARK_SENIOR (0) is the fallback for
     * grade text that matches no other rule. getGrade can also return whatever integer the
     * junior_mark system setting holds.
     */
    public static final int MARK_SENIOR         = 0;
    public static final int MARK_PRESHOOL_0TO3  = 1;
    public static final int MARK_PRESHOOL_3TO6  = 2;
    public static final int MARK_JUNIOR_1TO3    = 3;
    public static final int MARK_JUNIOR_4TO6    = 4;

    /**
     * Status strings returned by the check and send methods alongside the error names from
     * ERROR_CODE_MAP, so callers compare the result against these constants rather than expect a
     * boolean.
     */
    public static final String CHECK_OK = "check ok";
    public static final String CHECK_FAIL = "check fail";
    public static final String CHECK_FAIL_NET_NO_WORK = "check fail net no work";
    public static final String SEND_SUCCESS = "send success";
    /**
     * Holds the same text as CHECK_FAIL_NET_NO_WORK, so the two constants compare equal.
     */
    public static final String SEND_FAIL_Net_NO_WORK = "check fail net no work";
    public static final String SEND_FAIL = "send fail";
    public static final String TAG = " AccountTool --> ";

    static {
        // Codes 101003 and 101004 both map to ILLEGAL_ARGUMENT, and 102001 and 103001 both map to
        // SERVER_OTHER_ERROR, so a returned name does not always identify the exact code.
        ERROR_CODE_MAP.put(100001, "LOGIN_TIMEOUT");
        ERROR_CODE_MAP.put(100002, "NO_AUTHORITY");
        ERROR_CODE_MAP.put(100003, "NAME_PASSWORD_IS_NULL");
        ERROR_CODE_MAP.put(100004, "NAME_ALREADY_EXIST_ERROR");
        ERROR_CODE_MAP.put(100005, "USER_NAME_DO_NOT_EXIST_ERROR");
        ERROR_CODE_MAP.put(100006, "INVALID_USER_NAME_ERROR");
        ERROR_CODE_MAP.put(100007, "INVALID_PASSWORD_ERROR");
        ERROR_CODE_MAP.put(100008, "INVALID_WRONG_PASSWORD");
        ERROR_CODE_MAP.put(101003, "ILLEGAL_ARGUMENT");
        ERROR_CODE_MAP.put(101004, "ILLEGAL_ARGUMENT");
        ERROR_CODE_MAP.put(101005, "TIMEOUT");
        ERROR_CODE_MAP.put(101006, "CAPTCHA_ERROR");
        ERROR_CODE_MAP.put(102001, "SERVER_OTHER_ERROR");
        ERROR_CODE_MAP.put(102101, "SERVER_IO_EXCEPTION");
        ERROR_CODE_MAP.put(102201, "SERVER_RUNRIME_EXCEPTION");
        ERROR_CODE_MAP.put(1023701, "SERVER_DATABASE_EXCEPTION");
        ERROR_CODE_MAP.put(102801, "SERVER_HTTP_REQUEST_EXCEPTION");
        ERROR_CODE_MAP.put(102901, "SERVER_CACHE_EXCEPTION");
        ERROR_CODE_MAP.put(103001, "SERVER_OTHER_ERROR");
    }

    /**
     * No instances are made; every member is static.
     */
    private AccountTool() {

    }

    /**
     * Process-wide cache set by callers through setUserInfoVo and setUserInfoVoList. The
     * provider-reading methods in this class neither fill nor read it, so it can differ from what
     * getUserInfoFromDbByCP returns.
     */
    private static UserInfoVo mUserInfoVo = null;
    private static List<UserInfoVo> mUserInfoVos = null;

    /**
     * Stores the reference as given, so later changes to the passed object show through
     * getUserInfoVo.
     */
    public static void setUserInfoVo(UserInfoVo userInfoVo){
        mUserInfoVo = userInfoVo;
    }

    public static void setUserInfoVoList(List<UserInfoVo> userInfoVos){
        mUserInfoVos = userInfoVos;
    }

    public static UserInfoVo getUserInfoVo(){
        return mUserInfoVo;
    }

    public static List<UserInfoVo> getUserInfoVoList(){
        return mUserInfoVos;
    }

    /**
     * 检查账户名是否可用
     *
     * @param context   上下文
     * @param checkName 要检查的账户名
     * @return
     */
    public static String checkUserNameAvailable(Context context, String checkName) {
        // Posts userName to /checkAccount. A null reply from getResponse gives
        // CHECK_FAIL_NET_NO_WORK; any other reply is passed on to decide between CHECK_OK and an
        // error name.
        String rev;
        String path = "/checkAccount";

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        LogUtils.d("accountlog", "checkUserNameAvailable:" + checkName);
        nvps.add(new BasicNameValuePair("userName", checkName));

        String responseString = getResponse(context, path, nvps);

        if (responseString == null) {
            LogUtils.d("accountlog", "responseString is null.");
            rev = CHECK_FAIL_NET_NO_WORK;
        } else {
            rev = getBaseResultInfoResult(responseString, CHECK_OK);
        }

        return rev;
    }

    /**
     * Gets the base result info result.
     *
     * @param responseString the response string
     * @param checkOk        the check ok
     * @return
     */
    public static String getBaseResultInfoResult(String responseString, String checkOk) {
        // Parses the reply into BaseResultInfo; a parse exception or a null result gives
        // "UNKNOWN_ERROR". Otherwise analisys yields either the internal marker
        // "RESPONSETCODE_SUCCESS", which is swapped for the caller's checkOk, or an error name.
        // Example: resultCode 101002 with checkOk SEND_SUCCESS returns "send success", while
        // resultCode 100004 returns "NAME_ALREADY_EXIST_ERROR".
        String rev;
        BaseResultInfo result = null;
        Gson mGsonTool = new GsonBuilder().setDateFormat(GSON_DATE_FOMART).create();

        try {
            LogUtils.d("accountlog", TAG_RESULT_STRING + responseString);
            result = mGsonTool.fromJson(responseString, BaseResultInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            rev = "UNKNOWN_ERROR";
        } else {
            rev = analisys(result);
            if("RESPONSETCODE_SUCCESS".equals(rev)) {
                rev = checkOk;
            }
        }
        return rev;
    }

    /**
     * 根据随机码key和随机码图片来判断验证码是否正确
     *
     * @param context
     * @param randcodeKey
     * @param randcode
     * @return
     */
    public static String checkCaptchaRight(Context context, String randcodeKey, String randcode) {
        // Sends the captcha key together with the code the user typed to /checkRandCode. Result
        // strings follow the same rules as checkUserNameAvailable.
        String rev;
        String path = "/checkRandCode";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        // 验证码key
        nvps.add(new BasicNameValuePair("codeKey", randcodeKey));

        // 验证码
        nvps.add(new BasicNameValuePair("pictureCode", randcode));

        // This URL is built only for the log line below; getResponse builds its own through
        // HttpsUtil.getUrlFormPath.
        String url = HttpUtil.getUrlFormPath(path);

        LogUtils.d("accountlog", "url:" + url);
        String responseString = getResponse(context, path, nvps);

        if (responseString == null) {
            rev = CHECK_FAIL_NET_NO_WORK;
        } else {
            rev = getBaseResultInfoResult(responseString, CHECK_OK);
        }
        return rev;
    }

    /**
     * 检查手机验证码是否正确
     *
     * @param context       context
     * @param mobileNumber  注册的手机号码
     * @param mobileCaptcha  用户从手机上面获取的验证码
     * @return 有检查结果, 如果OK会返回"check ok"
     */
    public static String checkMobileCaptcha(Context context, String mobileNumber, String mobileCaptcha) {
        // Posts the phone number and the code texted to it to /checkMessage. A null reply gives
        // CHECK_FAIL_NET_NO_WORK; otherwise the result is CHECK_OK or an error name.
        String rev;
        String path = "/checkMessage";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new BasicNameValuePair("telephone", mobileNumber));
        nvps.add(new BasicNameValuePair("telephoneCode", mobileCaptcha));

        String responseString = getResponse(context, path, nvps);

        if (responseString == null) {
            rev = CHECK_FAIL_NET_NO_WORK;
        } else {
            rev = getBaseResultInfoResult(responseString, CHECK_OK);
        }

        return rev;
    }

    /**
     * 发送手机验证码
     *
     * @param context       context
     * @param mobileNumber 注册的手机号码
     * @return 有发送结果, 如果OK会返回 "send success"
     */
    public static String sendMobileCaptcha(Context context, String mobileNumber) {
        // Posts device model, package name, device serial and phone number to /sendMessage,
        // retrying once when the reply is null.
        String rev;
        String path = "/sendMessage";
        new GsonBuilder().setDateFormat(GSON_DATE_FOMART).create();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        String model = Build.MODEL;
        System.out.println("model:" + model.toUpperCase());
        // The model is upper-cased before sending, so a Build.MODEL of "abc-1" goes out as
        // "ABC-1".
        nvps.add(new BasicNameValuePair("machineType", model.toUpperCase()));
        nvps.add(new BasicNameValuePair("packageName", context.getPackageName()));
        nvps.add(new BasicNameValuePair("machineId", Build.SERIAL));
        nvps.add(new BasicNameValuePair("telephone", mobileNumber));
        // randomId is drawn once per call, so a retry resends the same value.
        String randomId = "" + new Random().nextLong();
        nvps.add(new BasicNameValuePair("randomId", randomId));

        String responseString = null;
        // The pre-decrement makes the loop run at most twice: the test sees 2, then 1, and 0 ends
        // it. A non-null reply breaks out after the attempt that produced it.
        int retryCount = 3;
        while (--retryCount != 0) {
            LogUtils.d("accountlog", TAG_RESULT_STRING + "sendMobileCaptcha run");
            responseString = getResponse(context, path, nvps);
            if (responseString == null && retryCount > 0) {
                continue;
            } else {
                break;
            }
        }

        // Only a null reply after both attempts gives SEND_FAIL. Any reply, even one carrying an
        // error code, goes through getBaseResultInfoResult with SEND_SUCCESS as the success
        // string.
        if (responseString != null) {
            rev = getBaseResultInfoResult(responseString, SEND_SUCCESS);
        } else {
            LogUtils.d("accountlog", TAG_RESULT_STRING + "fail");
            rev = SEND_FAIL;
        }
        return rev;
    }

    /**
     * Gets the response.
     *
     * @param context the context
     * @param path    the path
     * @param nvps    the nvps
     * @return the response
     */
    private static String getResponse(Context context, String path, List<NameValuePair> nvps) {
        // All four server calls in this class go through here, so every request is a POST of form
        // pairs to the URL HttpsUtil builds for the path. Callers read a null return as a failed
        // request.
        return HttpsUtil.httpsPost(context, HttpsUtil.getUrlFormPath(path), nvps);
    }

    /**
     * Maps a parsed reply to a name. Null gives "SERVER_RETNULL_ERROR"; resultCode 101002 gives
     * the success marker that getBaseResultInfoResult replaces; any other code is looked up
     * through getErrorCode.
     */
    private static String analisys(BaseResultInfo pojo) {
        String result;
        if (pojo == null) {
            result = "SERVER_RETNULL_ERROR";
        } else if (101002 == pojo.getResultCode()) {
            result = "RESPONSETCODE_SUCCESS";
        } else {
            LogUtils.e("accountlog", "ResultPojoAnalisyspojo.getCode()" + pojo.getResultCode());
            result = getErrorCode(pojo.getResultCode());
        }
        return result;
    }

    /**
     * 根据传入的错误代码获得message
     * @param resultCode
     * @return
     */
     static String getErrorCode(int resultCode){
        // Lookup with fallback: 100007 gives "INVALID_PASSWORD_ERROR", while an unlisted code such
        // as 101002 gets null from the map and so "UNKNOWN_ERROR". TextUtils.isEmpty covers both a
        // null and an empty stored name.
        String token = ERROR_CODE_MAP.get(resultCode);
        if(TextUtils.isEmpty(token)){
            token = "UNKNOWN_ERROR";
        }
        return token;
    }

    /**
     * 获取当前用户的年级
     * @param context
     * @return
     */
    public static String getCurrentUserGrade(Context context){

        // Null when the provider has no user or the user carries no UserInfoVo; otherwise the
        // selected child's grade text, which may itself be null.
        String strGrade = null;
        User user = getUserInfoFromDbByCP(context);
        if(null != user && null != user.getmUserInfoVo()){
            strGrade = user.getmUserInfoVo().getGrade();
        }
        return strGrade;
    }

    /**
     * 获取当前用户的出版社
     * @param context
     * @return
     */
    public static String getCurrentUserPress(Context context){

        // Same lookup as getCurrentUserGrade, but returns the raw coursePublishAgency text that
        // getPublisherBySubject splits per subject.
        String press = null;
        User user = getUserInfoFromDbByCP(context);
        if(null != user && null != user.getmUserInfoVo()){
            press = user.getmUserInfoVo().getCoursePublishAgency();
        }
        return press;
    }

    /**
     * 年级转换为程序中所需要使用的值
     * @param grade
     * @return
     */
    public static int getGradeType(String grade){
        // A null or unmatched grade keeps 0, which is MARK_SENIOR.
        int mark  = 0;
        if(grade != null){
            // The two preschool rules use contains, so any text that includes the keyword matches,
            // and "入园" is tested first. The primary grades use exact equality, so "一年级" maps to
            // MARK_JUNIOR_1TO3, but "一年级 " with a trailing space falls through to MARK_SENIOR.
            if(grade.contains("入园")){
                mark = MARK_PRESHOOL_0TO3;
            }else if(grade.contains("学前")||grade.contains("学龄前")){
                mark = MARK_PRESHOOL_3TO6;
            }else if("三年级".equals(grade)||"一年级".equals(grade)||"二年级".equals(grade)){
                mark = MARK_JUNIOR_1TO3;
            }else if("四年级".equals(grade)||"五年级".equals(grade)||"六年级".equals(grade)){
                mark = MARK_JUNIOR_4TO6;    // 小学
            }
        }
        return mark;
    }

    /**
     * 获得用户年级设置情况
     * @param context
     * @return 年级类型，取值见 MARK_* 常量
     */
    public static int getGrade(Context context){
        // This default stays when neither the settings fallback nor a stored grade applies.
        int mark =  AccountTool.MARK_SENIOR;

        // 从账户数据库查询用户
        User user = AccountTool.getUserInfoFromDbByCP(context);
        // With no user in the account provider, the integer system setting junior_mark is used
        // instead. If that setting does not exist, the caught exception leaves mark at
        // MARK_SENIOR. A value that is read is returned as-is, without checking that it is one of
        // the MARK_* constants.
        if(user == null){
            try {
                mark = android.provider.Settings.System
                        .getInt(context.getContentResolver(), "junior_mark");
            } catch (android.provider.Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            LogUtils.d("accountlog", "user == null 没有账户 gradeType = " + mark);
        }else{
            // A user without a UserInfoVo, or with a null or empty grade, keeps MARK_SENIOR; only
            // a non-empty grade goes through getGradeType.
            UserInfoVo userVo = user.getmUserInfoVo();
            if(userVo == null){
                LogUtils.d("accountlog", "null == userVo 账户下没用户 gradeType = " + mark);
            }else{
                String grade = user.getmUserInfoVo().getGrade();
                if(null != grade && !grade.isEmpty()){
                    mark = AccountTool.getGradeType(grade);
                    LogUtils.d("accountlog", "根据年级获得的  gradeType = " + mark);
                }else{
                    LogUtils.d("accountlog", "null == grade 年级没设置  gradeType = " + mark);
                }
            }
        }
        return mark;
    }

    /**
     * Decodes the current head image into a Bitmap. Returns null when no image bytes are stored or
     * the bytes cannot be decoded as an image.
     */
    public static Bitmap getHead(Context context) {
        Bitmap bitmap = null;
        byte[] head = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(CONTENT_URI, null, null, null, null);
        Log.d(TAG ,"getHead ...");

        // The bytes come from getCurrentUserIconByte, which runs its own query against CONTENT_URI
        // and closes its own cursor.
        head = AccountTool.getCurrentUserIconByte(context);

        if (cursor != null) {
            cursor.close();
        }

        if (head == null) {
            Log.d(TAG ,"getHead ... head == null ");
        } else {
            bitmap = Bytes2Bimap(head);
        }
        return bitmap;
    }

    /**
     * An empty array gives null without decoding. Otherwise BitmapFactory.decodeByteArray decodes
     * the whole array and itself returns null for data it cannot decode.
     */
    public static Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * Reads the imageFile blob from every row of CONTENT_URI and keeps only the last row's value,
     * so with several rows the final one wins. No rows, a null cursor or a query exception all
     * give null. The finally block closes the cursor on every path.
     */
    public static byte[] getCurrentUserIconByte(Context context) {
        Cursor c = null;
        byte[] blob = null;

        try {
            c = context.getContentResolver().query(CONTENT_URI, new String[] { USERS_IMG_FILE }, null, null,
                    null);
            Log.d(TAG ,"c ...:" + c);
            if (c != null) {
                while (c.moveToNext()) {
                    blob = c.getBlob(c.getColumnIndex(USERS_IMG_FILE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return blob;
    }

    /**
     * Returns the userInfo rows as UserInfoVo objects, or an empty list when the cursor is null.
     * Unlike getUserInfoFromDbByCP there is no retry and no join with the user row.
     */
    public static List<UserInfoVo> getUserInfoListDbByCP(Context context) {

        // 查询账户数据库中的用户信息
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.gardebex.bfc.app.accountprovider/userInfo");


        LogUtils.d("accountlog","content://com.gardebex.bfc.app.accountprovider"+" /userInfo");
        Cursor cursor = resolver.query(uri, null, null, null,
                null);

        List<UserInfoVo> userInfoVos = transformToUserInfo(cursor);
        // Closed here after conversion, because transformToUserInfo leaves the cursor open.
        if (cursor != null) {
            cursor.close();
        }
        if (userInfoVos == null) {
            return null;
        }
        return userInfoVos;
    }

    /**
     * 检测bfc中存储的帐号有无数据，帐号名/ID/模式等信息非空时，则判定为存在数据
     * @param context
     * @return
     */
    public static boolean isBfcAccountHasData(Context context) {
        // Looks only at the first row of the user table. It reports data when any of current child
        // name, current child id, current mode or account name is non-empty, checked in that
        // order.
        boolean result;

        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.gardebex.bfc.app.accountprovider/user");
        Cursor cursor = resolver.query(uri, null, null, null,
                null);

        // do { } while (false) runs once and acts as a block that each break leaves early, so
        // result is set exactly once on every path before the cursor is closed.
        do {
            // A missing cursor, a table with no columns and an empty table all mean no data.
            if (cursor == null || cursor.getColumnCount() == 0 || !cursor.moveToFirst()) {
                LogUtils.d("accountlog", "桌面查询没有数据 ");
                result = false;
                break;
            }

            // 检测bfc中存储的当前子用户名
            {
                // Rows written by userToValues store a null field as the text "null", which
                // TextUtils.isEmpty treats as non-empty, so such a row counts as having data here.
                String name = cursor.getString(cursor.getColumnIndex("mCurrenChildUserName"));
                if (!TextUtils.isEmpty(name)) {
                    result = true;
                    break;
                }
            }

            // 检测bfc中存储的当前子用户ID
            {
                String id = cursor.getString(cursor.getColumnIndex("mCurrenChildUserID"));
                if (!TextUtils.isEmpty(id)) {
                    result = true;
                    break;
                }
            }

            // 检测bfc中存储的帐号模式
            {
                String mode = cursor.getString(cursor.getColumnIndex("mCurrentMode"));
                if (!TextUtils.isEmpty(mode)) {
                    result = true;
                    break;
                }
            }

            // 检测bfc中存储的帐号名
            {
                String nickname = cursor.getString(cursor.getColumnIndex("mUserName"));
                if (!TextUtils.isEmpty(nickname)) {
                    result = true;
                    break;
                }
            }

            // 默认为无数据
            result = false;
        } while (false);

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Writes the account row from user and the child row from userInfoVo as two separate inserts,
     * user first. The Uris returned by insert are not inspected, so true comes back whenever
     * neither conversion nor insert throws. Both arguments must be non-null, because the
     * converters call their getters directly.
     */
    public static boolean setUserInfoFromDbByCP(Context context, User user, UserInfoVo userInfoVo) {
        // 获得数据库
        ContentResolver resolver = context.getContentResolver();
        // 创建要添加的数据
        ContentValues contentValues = userToValues(user);
        ContentValues cvUserInfo = userInfoToValues(userInfoVo);
        // 执行添加
        resolver.insert(USER_URI, contentValues);
        resolver.insert(USERINFO_URI, cvUserInfo);

        return true;
    }

    /**
     * Every value is stored as text: numbers become decimal strings, and a null getter result
     * becomes the text "null", because each value is concatenated onto an empty string. Example:
     * accountId 42 is stored as "42".
     */
    private static ContentValues userInfoToValues(UserInfoVo userInfoVo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("accountId", "" + userInfoVo.getAccountId());
        contentValues.put("userName", "" + userInfoVo.getUserName());
        contentValues.put("email", "" + userInfoVo.getEmail());
        contentValues.put("mobilePhone", "" + userInfoVo.getMobilePhone());
        contentValues.put("state", "" + userInfoVo.getState());
        contentValues.put("parentId", "" + userInfoVo.getParentId());
        contentValues.put("currentId", "" + userInfoVo.getCurrentId());
        contentValues.put("accountInfoId", "" + userInfoVo.getAccountInfoId());
        contentValues.put("machineId", "" + userInfoVo.getMachineId());
        contentValues.put("qq", "" + userInfoVo.getQq());
        contentValues.put("telephone", "" + userInfoVo.getTelephone());
        contentValues.put("sex", "" + userInfoVo.getSex());
        contentValues.put("role", "" + userInfoVo.getRole());
        contentValues.put("temporary", "" + userInfoVo.getTemporary());
        contentValues.put("serialNumber", "" + userInfoVo.getSerialNumber());
        contentValues.put("personCenterId", "" + userInfoVo.getPersonCenterId());
        contentValues.put("school", "" + userInfoVo.getSchool());
        // 生日固定写入空值
        contentValues.put("birthday", "");
        contentValues.put("grade", "" + userInfoVo.getGrade());
        contentValues.put("province", "" + userInfoVo.getProvince());
        contentValues.put("city", "" + userInfoVo.getCity());
        contentValues.put("district", "" + userInfoVo.getDistrict());
        contentValues.put("score", "" + userInfoVo.getScore());
        contentValues.put("headPortrait", "" + userInfoVo.getHeadPortrait());

        contentValues.put("userAlias", "" + userInfoVo.getUserAlias());
        contentValues.put("personalSign", "" + userInfoVo.getPersonalSign());
        contentValues.put("coursePublishAgency", "" + userInfoVo.getCoursePublishAgency());
        contentValues.put("areaId", "" + userInfoVo.getAreaId());
        contentValues.put("userIndex", "" + userInfoVo.getUserIndex());
        contentValues.put("createTime", "" + userInfoVo.getCreateTime());
        contentValues.put("updateTime", "" + userInfoVo.getUpdateTime());

        contentValues.put("isUserInfoTask", "" + userInfoVo.getisUserInfoTask());
        return contentValues;
    }

    /**
     * Builds the user table row with the same text conversion as userInfoToValues; isSwitchTask is
     * written as false on every insert.
     */
    private static ContentValues userToValues(User user) {
        ContentValues contentValues = new ContentValues();
        // mSerialNumber is filled from getSerialNumber, while transformToUser reads the same
        // column back into setToken.
        contentValues.put("mUserName", "" + user.getName());
        contentValues.put("mPassword", "" + user.getPassword());
        contentValues.put("mSerialNumber", "" + user.getSerialNumber());
        contentValues.put("mAccountId", "" + user.getmAccountId());
        contentValues.put("mCurrenChildUserID", "" + user.getCurrentChildUserID());
        contentValues.put("mCurrenChildUserName", "" + user.getCurrentChildUserName());
        contentValues.put("mCurrentMode", "" + user.getmCurrentMode());
        contentValues.put("isSwitchTask", false);
        return contentValues;
    }

    /**
     * Joins the provider's user row with its userInfo rows and returns null unless both are
     * present. Both queries repeat while either side is empty: the counter starts at 5 and is
     * decremented before the check, so at most four attempts run, with a 150 ms sleep after each
     * failed one, about 600 ms of waiting in all before null. On success the loop breaks with both
     * cursors still open; they are closed after the child selection below.
     */
    public static User getUserInfoFromDbByCP(Context context) {
        // 查询账户数据库
        ContentResolver resolver = context.getContentResolver();
        Uri userUri = Uri.parse("content://com.gardebex.bfc.app.accountprovider/user");
        Uri userInfoUri = Uri.parse("content://com.gardebex.bfc.app.accountprovider/userInfo");
        User user = null;
        Cursor cursor = null;
        Cursor cursor2 = null;
        List<UserInfoVo> userInfoVoLists = null;

        // 为保险起见，此处依然使用重复查询
        int queryTimerRepeatCount = 5;

        do {
            LogUtils.e("accountlog", "getUserInfoFromDbByCP -> retry = " + queryTimerRepeatCount);

            // Decrement-then-test: attempts see 4, 3, 2 and 1, and the fifth pass reaches 0 and
            // stops before querying.
            if (--queryTimerRepeatCount == 0) {
                break;
            }

            LogUtils.d("accountlog","content://com.gardebex.bfc.app.accountprovider" + " /userInfo");

            // Each attempt runs both queries fresh, so a row inserted by another process between
            // attempts is picked up.
            cursor = resolver.query(userUri, null, null, null, null);
            user = transformToUser(cursor);

            cursor2 = resolver.query(userInfoUri, null, null, null, null);
            userInfoVoLists = transformToUserInfo(cursor2);

            // Success needs a user row and at least one userInfo row. transformToUserInfo returns
            // an empty list, never null, for a null cursor, so the size test decides.
            if (user != null && userInfoVoLists != null && userInfoVoLists.size() != 0) {
                LogUtils.e("accountlog", "还是有用户的!!!!!!\t");
                break;
            }

            // Failed attempts close and null both cursors, so the cleanup after the loop only ever
            // closes cursors from a successful attempt.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            if (cursor2 != null) {
                cursor2.close();
                cursor2 = null;
            }

            try {
                // 最差延迟查询时长(ms)
                final long QUERY_TIME_WAITING = 150;

                // sleep
                Thread.currentThread().sleep(QUERY_TIME_WAITING);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (queryTimerRepeatCount > 0);

        if (user == null || userInfoVoLists == null || userInfoVoLists.size() == 0) {
            LogUtils.e("accountlog", "警告 !没有用户!!!!!!\t");
            return null;
        }

        LogUtils.d("accountlog", "\n" + " id: " + user.getmAccountId() + " name: " + user.getName() + " currentChildID: " + user.getCurrentChildUserID());
        // The first userInfo row is the default child. The loop then looks for the row whose
        // accountId, as decimal text, equals the user's current child id; accountId 42 matches
        // "42" but not " 42". On a match that row becomes the child and the current child name is
        // replaced by its userAlias. Without a match the first row stays.
        user.setmUserInfoVo(userInfoVoLists.get(0));
        for (int i = 0; i < userInfoVoLists.size(); i++) {
            LogUtils.d("accountlog", "数据库查询到\t");
            LogUtils.d("accountlog", "\n" + " id: " + userInfoVoLists.get(i).getAccountId() + " name: " + userInfoVoLists.get(i).getUserName());
            if (("" + userInfoVoLists.get(i).getAccountId()).equals(user.getCurrentChildUserID())) {
                LogUtils.d("accountlog", "数据库查询到的ID和用戶记录的ID比对\t是" + user.getCurrentChildUserName());
                user.setmUserInfoVo(userInfoVoLists.get(i));
                user.setCurrentChildUserName(userInfoVoLists.get(i).getUserAlias());
                break;
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        if (cursor2 != null) {
            cursor2.close();
        }
        // The full userInfo list is attached to the user; getAccountNO and isBootUpStartPersonal
        // read it back through getUserInfoVoList.
        user.setUserInfoVoList(userInfoVoLists);
        if(user.getmUserInfoVo() == null) {
            LogUtils.d("accountlog","execpton for user.getmUserInfoVo()==null");
            user.setmUserInfoVo(userInfoVoLists.get(0));
        }

        LogUtils.d("accountlog", TAG + "getUserInfoFromDbByCP --> " + user.toString());
        return user;
    }

    /**
     * Builds one UserInfoVo per row by column name and returns an empty list for a null cursor.
     * The cursor is not closed here, so the caller owns it. Every listed column must exist, since
     * getColumnIndex returns -1 for an absent one.
     */
    public static List<UserInfoVo> transformToUserInfo(Cursor cursor) {
        List<UserInfoVo> list = new ArrayList<UserInfoVo>();
        if (cursor == null) {
            return list;
        }
        // moveToNext advances from the cursor's current position; a fresh cursor starts before the
        // first row, so all rows are read.
        while (cursor.moveToNext()) {
            UserInfoVo userInfoVo = new UserInfoVo();

            userInfoVo.setAccountId(cursor.getInt(cursor.getColumnIndex("accountId")));
            userInfoVo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            userInfoVo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            userInfoVo.setMobilePhone(cursor.getString(cursor.getColumnIndex("mobilePhone")));
            userInfoVo.setState(cursor.getInt(cursor.getColumnIndex("state")));
            userInfoVo.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
            userInfoVo.setCurrentId(cursor.getInt(cursor.getColumnIndex("currentId")));
            userInfoVo.setAccountInfoId(cursor.getInt(cursor.getColumnIndex("accountInfoId")));
            userInfoVo.setMachineId(cursor.getString(cursor.getColumnIndex("machineId")));
            userInfoVo.setQq(cursor.getString(cursor.getColumnIndex("qq")));
            userInfoVo.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
            userInfoVo.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            userInfoVo.setRole(cursor.getInt(cursor.getColumnIndex("role")));
            userInfoVo.setTemporary(cursor.getInt(cursor.getColumnIndex("temporary")));
            userInfoVo.setSerialNumber(cursor.getInt(cursor.getColumnIndex("serialNumber")));
            userInfoVo.setPersonCenterId(cursor.getInt(cursor.getColumnIndex("personCenterId")));
            userInfoVo.setSchool(cursor.getString(cursor.getColumnIndex("school")));
            userInfoVo.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
            userInfoVo.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
            userInfoVo.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            userInfoVo.setCity(cursor.getString(cursor.getColumnIndex("city")));
            userInfoVo.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            userInfoVo.setScore(cursor.getInt(cursor.getColumnIndex("score")));
            userInfoVo.setHeadPortrait(cursor.getString(cursor.getColumnIndex("headPortrait")));

            userInfoVo.setUserAlias(cursor.getString(cursor.getColumnIndex("userAlias")));
            userInfoVo.setPersonalSign(cursor.getString(cursor.getColumnIndex("personalSign")));
            userInfoVo.setCoursePublishAgency(cursor.getString(cursor.getColumnIndex("coursePublishAgency")));
            LogUtils.d("accountlog","coursePublishAgency" + cursor.getString(cursor.getColumnIndex("coursePublishAgency")));
            userInfoVo.setAreaId(cursor.getString(cursor.getColumnIndex("areaId")));
            userInfoVo.setUserIndex(cursor.getString(cursor.getColumnIndex("userIndex")));
            userInfoVo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
            userInfoVo.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));

            final int isSwich =  cursor.getInt(cursor.getColumnIndex("isUserInfoTask"));
            LogUtils.d("accountlog","isSwich : "+ isSwich + " ");

            list.add(userInfoVo);
        }
        return list;
    }

    /**
     * Walks every row and builds a new User each time, so the last row wins. Returns null for a
     * null cursor or a table with no rows. The cursor stays open for the caller.
     */
    public static User transformToUser(Cursor cursor) {
        User user = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                user = new User();
                LogUtils.d("accountlog", "name" + cursor.getString(cursor.getColumnIndex("mUserName")));
                user.setName(cursor.getString(cursor.getColumnIndex("mUserName")));
                user.setPassword(cursor.getString(cursor.getColumnIndex("mPassword")));
                user.setToken(cursor.getString(cursor.getColumnIndex("mSerialNumber")));
                user.setmAccountId(cursor.getString(cursor.getColumnIndex("mAccountId")));
                user.setCurrentChildUserName(cursor.getString(cursor.getColumnIndex("mCurrenChildUserName")));
                user.setCurrentChildUserID(cursor.getString(cursor.getColumnIndex("mCurrenChildUserID")));
                user.setmCurrentMode(cursor.getString(cursor.getColumnIndex("mCurrentMode")));
                // Any non-zero isSwitchTask, such as 1 or 2, counts as true; only 0 gives false.
                int isSwich =  cursor.getInt(cursor.getColumnIndex("isSwitchTask"));
                if(isSwich == 0 ){
                    user.setIsSwitchTask(false);
                }else{
                    user.setIsSwitchTask(true);
                }
            }
        }
        return user;
    }

    /**
     * The same account provider paths that getUserInfoFromDbByCP and the other queries parse
     * inline; these parsed forms serve the inserts in setUserInfoFromDbByCP. As static finals they
     * are set during class initialization, before any static method can use them.
     */
    private static final String USER_URI_STR = "content://com.gardebex.bfc.app.accountprovider/user";
    private static final String USERINFO_URI_STR = "content://com.gardebex.bfc.app.accountprovider/userInfo";
    private static final Uri USER_URI = Uri.parse(USER_URI_STR);
    private static final Uri USERINFO_URI = Uri.parse(USERINFO_URI_STR);

    /**
     * Returns true when no user with child rows is found, and false when the user carries a
     * non-empty child list. Each call runs the full provider lookup, including its retry wait when
     * the tables are empty.
     */
    public static boolean isBootUpStartPersonal(Context context) {
        User user = getUserInfoFromDbByCP(context);

        boolean isHasUser = true;
        if(user != null ) {
            List<UserInfoVo> voList = user.getUserInfoVoList();
            if(voList != null && voList.size() != 0) {
                isHasUser = false;
            }
        }

        return isHasUser;

    }

    /**
     * When no user is found, a fresh UserInfoVo is returned instead of null, so callers cannot
     * tell a missing user from blank fields by a null check.
     */
    public static UserInfoVo getUserInfo(Context contenxt) {
        User user = getUserInfoFromDbByCP(contenxt);

        if(user != null && user.getUserInfoVoList() != null) {
            return user.getmUserInfoVo();
        } else {
            return new UserInfoVo();
        }
    }

    /**
     * True only when a user exists and its current mode is exactly "online"; a missing user, a
     * null mode or any other text gives false.
     */
    public static boolean hasTicket(Context contenxt) {
        boolean hasTicket = false;
        User user = getUserInfoFromDbByCP(contenxt);
        if (user == null) {
            LogUtils.e("accountlog", "警告 !没有用户!!!!!!\t");
            return hasTicket;
        } else {
            if(user.getmCurrentMode() != null && user.getmCurrentMode().equals("online")){
                hasTicket = true;
                System.out.println(TAG + " 是否在线注册 " + "hasTicket : " + hasTicket);
            };

        }

        return hasTicket;
    }

    /**
     * Defaults to "online" when no user exists, whereas hasTicket gives false in that case.
     * Otherwise a non-null stored mode is returned unchanged.
     */
    public static String getAccountState(Context contenxt) {
        String accountState = "online";
        User user = getUserInfoFromDbByCP(contenxt);
        if (user == null) {
            LogUtils.e("accountlog", "警告 !没有用户!!!!!!\t");
            return accountState;
        } else {
            if(user.getmCurrentMode() != null){
                accountState =  user.getmCurrentMode();
                System.out.println(TAG + " " + "accountState : " + accountState);
                System.out.println(TAG + " " + "MobilePhone telephone : " + user.getmUserInfoVo().getMobilePhone());
                System.out.println(TAG + " " + "Telephone telephone : " + user.getmUserInfoVo().getTelephone());
            };

        }

        return accountState;
    }

    /**
     * Returns the telephone of the first userInfo row rather than the selected child, and only
     * when the user has a stored mode; otherwise null.
     */
    public static String getAccountNO(Context contenxt) {
        String telephoneNO = null;
        User user = getUserInfoFromDbByCP(contenxt);
        if (user == null || user.getUserInfoVoList() == null) {
            LogUtils.e("accountlog", "警告 !没有用户!!!!!!\t");
            return telephoneNO;
        } else {
            UserInfoVo userInfoVo = user.getUserInfoVoList().get(0);
            if(user.getmCurrentMode() != null){
                telephoneNO =  userInfoVo.getTelephone();
                System.out.println(TAG + " " + "telephoneNO : " + telephoneNO);
            };

        }

        return telephoneNO;
    }

    /**
     *
     * @param contenxt
     * @param machineID 调取获取id服务标记
     * @return
     */
    public static String getAccountID(Context contenxt,String machineID) {
        // Returns the selected child's accountId as decimal text. The ids "0" and "1" count as not
        // assigned: with a null machineID they are returned unchanged; otherwise the result
        // becomes "" and a BFC_ACCOUNT_APP_GET_ID broadcast is sent. Example: accountId 0 with
        // machineID "x" returns "" after broadcasting, while accountId 57 returns "57". A missing
        // user or child gives "" with no broadcast.
        String accountID = "";
        User user = getUserInfoFromDbByCP(contenxt);
        if (user == null || user.getUserInfoVoList() == null) {
            LogUtils.e("accountlog", "警告 !没有用户!!!!!!\t");
            return accountID;
        } else {
            UserInfoVo userInfoVo = user.getmUserInfoVo();
            if(userInfoVo != null){
                accountID =  ""+userInfoVo.getAccountId();
                System.out.println(TAG +" " + "accountID : " + accountID);
                System.out.println(TAG +" " + "user : " + user.toString());

            }

            if(accountID == null || "0".equals(accountID) || "1".equals(accountID)){
                if(machineID == null){
                    return accountID;
                }
                accountID = "";
                System.out.println(TAG +" " + "accountID : " + accountID+"发送获取id广播");
                Intent intent = new Intent(BFC_ACCOUNT_APP_GET_ID);
                contenxt.sendBroadcast(intent);
            }
            System.out.println(TAG +" " + "accountID : " + accountID);

        }

        return accountID;
    }

    public static String getOfflineAccountID(String machineID){
        // The offline id is the 32-character lowercase hex MD5 of the machine id, so a given
        // machine id always gives the same account id. machineID must be non-null.
        String accountID = strToMd5(machineID);
        System.out.println(TAG +" " + "accountID : " + accountID);
        return accountID;
    }

    /**
     *    获取用户昵称
     * @param context
     * @return
     */
    public static String getNickName(Context context) {
        // Empty string when there is no user or child; otherwise the child's userAlias, which may
        // be null.
        String name = "";
        User user = AccountTool.getUserInfoFromDbByCP(context);
        if(user != null){
            UserInfoVo userInfo = user.getmUserInfoVo();
            if(userInfo != null){
                name = userInfo.getUserAlias();
            }
        }
        return name;
    }

    public static String getUserSex(Context context) {
        // Empty string when there is no user or child; otherwise the child's sex text, which may
        // be null.
        String sex = "";
        User user = AccountTool.getUserInfoFromDbByCP(context);
        if(user != null){
            UserInfoVo userInfo = user.getmUserInfoVo();
            if(userInfo != null){
                sex = userInfo.getSex();
            }
        }
        return sex;
    }


    /**获得对应科目的出版社
     * 没有匹配的科目时，返回最后一个出版社
     * @param context
     * @param subjectName
     * @return
     */
    public static String getPublisherBySubject(Context context, String subjectName) {
        // coursePublishAgency holds entries separated by "#", each of the form "subject|press".
        // Entries are scanned in order, and the press of the first entry whose subject equals
        // subjectName is returned. Without a match, the press of the last entry with at least two
        // parts is returned, or "" if there is none. Example: "math|P1#art|P2" gives "P1" for
        // "math" and "P2" for "music".
        String getSub;
        String getPress ="" ;
        User user = AccountTool.getUserInfoFromDbByCP(context);
        if(user != null){
            UserInfoVo userInfo = user.getmUserInfoVo();
            if(userInfo != null){
              String pressList = userInfo.getCoursePublishAgency();
                if(!TextUtils.isEmpty(pressList)){
                    String[] aPressList = pressList.split("#");
                    for(int i=0;i<aPressList.length;i++){
                        // The bar is escaped because split takes a regular expression, in which a
                        // bare | would split at every position. Entries without a bar, such as
                        // "math", are skipped and leave getPress unchanged; parts after the second
                        // are ignored.
                        String[] buff =aPressList[i].split("\\|");
                        if (buff.length < 2) {
                            continue;
                        }
                        getSub = buff[0];
                        getPress = buff[1];
                        if(getSub.equals(subjectName)){
                            System.out.println("getPublisherBySubject --> "+getPress);
                            return getPress;
                        }
                    }
                }
            }
        }
        System.out.println("getPublisherBySubject --> "+getPress);
        return  getPress;
    }

    /**
    * 计算字符串的MD5值（十六进制）
    */
    public static String strToMd5(String str){
        // Returns "" only when the MD5 algorithm is unavailable; a null str throws at toCharArray.
        MessageDigest md5;
        try {
          md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
          e.printStackTrace();
          return "";
        }
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
          byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuilder hexValue = new StringBuilder();
        for (int i = 0; i < md5Bytes.length; i++) {
          // Masking with 0xff turns the signed byte into a value from 0 to 255, so byte -1 becomes
          // 255 and is written "ff". Values below 16 get a leading "0", so 10 is written "0a" and
          // the result always has 32 hex digits.
          int val = ((int) md5Bytes[i]) & 0xff;
          if (val < 16) {
            hexValue.append("0");
          }
          hexValue.append(Integer.toHexString(val));
        }
        String s = hexValue.toString();
      return s;
    }
}
