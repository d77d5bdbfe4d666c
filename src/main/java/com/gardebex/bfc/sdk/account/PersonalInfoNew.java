/*
 * Reads the current account's profile through AccountTool and offers it as static lookups: a field
 * map, area text, school, grade, phone, account ids, registration state and per-subject textbook
 * publishers. Nearly every call fetches a fresh UserInfoVo from AccountTool.getUserInfo; no state
 * is cached between calls. Registration, offline and parent-account checks instead read the stored
 * User through AccountTool.getUserInfoFromDbByCP. Publisher data comes from one '#'-separated
 * string of "subject|press" pairs, which three methods parse each on their own. Nested column
 * classes name the provider's tables and columns, and the icon bytes are read from the info table
 * directly.
 */
package com.gardebex.bfc.sdk.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.gardebex.bfc.module.account.httpentity.User;
import com.gardebex.bfc.module.account.serverentity.UserInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PersonalInfoNew implements PersonalInfoParent{
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.bbk.personal";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.bbk.personal";

    public static final int FROM_LOCAL = 1;
    public static final int FROM_SYSTEM = 2;

    public static final String PERSONAL_PACKAGE_NAME = "com.bbk.personal";
    public static final String PERSONAL_EDIT_INFO_ACTIVITY = "com.bbk.personal.EditUserInfoActivity";// 编辑页面
    public static final String  USERS_IMG = "imageURI";
    public static final String USERS_IMG_FILE = "imageFile";
    public static final String USERS_IMG_FROM = "imageFrom";

    public static final String GRADE_ONE = "一年级";
    public static final String GRADE_TWO = "二年级";
    public static final String GRADE_THREE = "三年级";
    public static final String GRADE_FOUR = "四年级";
    public static final String GRADE_FIVE = "五年级";
    public static final String GRADE_SIX = "六年级";

    public static final String AUTHORITY = "com.bbk.personal.content.MyContentProvider";
    public static final String TAG = "PersonalInfo";

    public static final class InfoColumns implements BaseColumns {
        public static final String TABLE_NAME = "info";

        public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/infos");

        /**
         * ID 自增 主键
         */
        public static final String ID = BaseColumns._ID;
        /**
         * 用户名
         */
        public static final String NAME = "name";
        /**
         * 登录帐号
         */
        public static final String USER = "user";
        /**
         * 用户年龄
         */
        public static final String AGE = "age";
        /**
         * 用户性别
         */
        public static final String SEX = "sex";
        /**
         * 所在地域名
         */
        public static final String AREA = "area";
        /**
         * 地区ID
         */
        public static final String AREAID = "areaID";
        /**
         * 用户类型
         */
        public static final String TYPE = "type";
        /**
         * 用户所在学校名称
         */
        public static final String SCHOOL = "school";
        /**
         * 用户SCHOOL_ID
         */
        public static final String SCHOOL_ID = "school_id";
        /**
         * 年级
         */
        public static final String GRADE = "grade";
        /**
         * 用户编号
         */
        public static final String USERNUMBER = "user_number";

        /**
         * 用户头像imageURI
         */
        public static final String USERS_IMG = "imageURI";
        /**
         * 判断用户头像是来自哪个渠道
         */
        public static final String USERS_IMG_FROM = "imageFrom";

        /**
         * 用户头像文件
         */
        public static final String USERS_IMG_FILE = "imageFile";

        public static final String IS_GRADE_CHANGED = "isGradeChanged";// 是否改变过年级
        /**
         * 判断标志，当前用户是否为已注册用户
         */
        public static final String IS_REGISTERED = "isRegistered";

        /**
         * 手机号
         */
        public static final String PHONE = "phone";

        /**
         * 个性签名
         */
        public static final String SAY = "personalSays";

        public static final String PROVINCE_ID = "province_id";

        /**
         * Projection of the info columns; SCHOOL_ID and PROVINCE_ID are not among its entries.
         */
        public static final String[] QUERY = { ID, NAME, USER, AGE, SEX, AREA, AREAID, TYPE, SCHOOL, GRADE, USERNUMBER,
                USERS_IMG, USERS_IMG_FROM, USERS_IMG_FILE, IS_GRADE_CHANGED, IS_REGISTERED, PHONE, SAY };

        private InfoColumns() {}
    }

    /**
     *
     * 功能描述 在判断用户已经存在的情况下， 获得用户信息 <BR>
     * 使用示例 Map<String, String> userInfos = getInfoContent(context); <BR>
     * 参数 Context <br>
     * 残留问题无
     *
     * @Map 用户信息的Map集合
     */
    public static HashMap<String, String> getInfoContent(Context context) {
        HashMap<String, String> map;
        UserInfoVo infoVo = AccountTool.getUserInfo(context);
        // A user name that is null or empty is treated as no signed-in user, and the caller gets
        // an empty map rather than null.
        if (TextUtils.isEmpty(infoVo.getUserName())) {
            map = new HashMap<>();
        } else {
            // 用户id
            String id = "" + infoVo.getAccountId();
            // 用户名
            String name = infoVo.getUserAlias();
            // 账号
            String user = infoVo.getUserName();
            String age = "";// 年龄留空
            String sex;

            // Only the exact string "1" maps to male; any other value, null included, maps to
            // female.
            if ("1".equals(infoVo.getSex())) {
                sex = "男";
            } else {
                sex = "女";
            }

            // Parts are joined only on null checks, so an empty city still adds its dash: province
            // "P", city "", district "D" gives "P--D", while a null city gives "P-D".
            String area = infoVo.getProvince() == null ? "" : infoVo.getProvince();
            area += infoVo.getCity() == null ? "" : "-" + infoVo.getCity();
            area += infoVo.getDistrict() == null ? "" : "-" + infoVo.getDistrict();

            // The grade value from AccountTool is turned into text by concatenation and stored
            // under the TYPE key.
            String type = AccountTool.getGrade(context) + "";
            String school = infoVo.getSchool();
            String grade = infoVo.getGrade();
            String areaID = infoVo.getAreaId();
            String phone = infoVo.getTelephone();
            String intro = infoVo.getPersonalSign();
            String userNumber = infoVo.getUserIndex();
            Log.d(TAG, "enha type good: " + type);

            // Values may be null where the vo field is null; the image, registration and
            // grade-changed keys are never filled here.
            map = new HashMap<>();
            map.put(InfoColumns.ID, id);
            map.put(InfoColumns.NAME, name);
            map.put(InfoColumns.USER, user);
            map.put(InfoColumns.AGE, age);
            map.put(InfoColumns.SEX, sex);
            map.put(InfoColumns.AREA, area);
            map.put(InfoColumns.TYPE, type);
            map.put(InfoColumns.SCHOOL, school);
            map.put(InfoColumns.GRADE, grade);
            map.put(InfoColumns.AREAID, areaID);
            map.put(InfoColumns.PHONE, phone);
            map.put(InfoColumns.SAY, intro);
            map.put(InfoColumns.USERNUMBER, userNumber);
        }

        return map;
    }

    public static String getCurrentUserName(Context context) {
        UserInfoVo infoVo = AccountTool.getUserInfo(context);
        // A null or empty alias is returned as "", so callers never receive null from this method.
        return TextUtils.isEmpty(infoVo.getUserAlias()) ? "" : infoVo.getUserAlias();
    }

    /**
     * 是否有创建用户
     */
    public static boolean hasUser(Context context) {

        // A user counts as existing once the provider yields any stored User, whatever its mode or
        // vo list.
        User user = AccountTool.getUserInfoFromDbByCP(context);
        return user != null;
    }
    /**
     * 获取地址：省-市-地区
     */
    public static String getArea(Context context) {
        UserInfoVo infoVo = AccountTool.getUserInfo(context);
        // Unlike getInfoContent, empty parts are skipped; all parts empty returns null, and a
        // missing province leaves a leading dash, e.g. city "C" and district "D" give "-C-D".
        String area = null;
        if(!TextUtils.isEmpty(infoVo.getProvince())){
            area= infoVo.getProvince();
        }

        if(!TextUtils.isEmpty(infoVo.getCity())){
            area=(area == null ? "" : area)+"-"+infoVo.getCity();
        }

        if(!TextUtils.isEmpty(infoVo.getDistrict())){
            area=(area == null ? "" : area)+"-"+infoVo.getDistrict();
        }
        return area;
    }

    /**获取地区ID*/
    public static String getCityId(Context context) {
        UserInfoVo infoVo = AccountTool.getUserInfo(context);
        return infoVo.getAreaId();
    }
    /**
     * 获取当前用户头像
     *
     * @return 头像
     */
    public static Bitmap getCurrentUserIcon(Context context) {
        return AccountTool.getHead(context);
    }

    /**
     * 获取当前用户头像的byte[]数据， 建议优化使用getCurrentUserIcon
     *
     * @return
     */
    public static byte[] getCurrentUserIconByte(Context context) {
        Cursor cursor = null;
        byte[] bs = null;
        try {
            // Each row overwrites bs, so the blob of the last row is returned; no rows or any
            // exception yields null.
            cursor = context.getContentResolver().query(InfoColumns.CONTENT_URI, new String[] { InfoColumns.USERS_IMG_FILE }, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    bs = cursor.getBlob(cursor.getColumnIndex(InfoColumns.USERS_IMG_FILE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bs;
    }

    /**
     * 获取学校的名字
     *
     * @return
     */
    public static String getSchool(Context context) {
        UserInfoVo infoVo = AccountTool.getUserInfo(context);
        return infoVo.getSchool();
    }

    /**
     * 获取当前用户的accountid(服务器唯一标示当前用户)
     *
     * @return
     * @throws Exception 没有获取到用户id
     */
    public static String getCurrentUniqueId(Context context) throws Exception {
        UserInfoVo infoVo = AccountTool.getUserInfo(context);
        // Offline users, as decided by isOfflineUser, get an exception instead of an id.
        if (isOfflineUser(context)) {
            throw new Exception("This account  id has no effect in personalontrol..");
        } else {
            return "" + infoVo.getAccountId();
        }
    }

    /**
     * 当前用户是否为离线用户
     */
    private static boolean isOfflineUser(Context context) {
        boolean isOffiline = false;
        User user = AccountTool.getUserInfoFromDbByCP(context);
        if (user != null) {
            List<UserInfoVo> voList = user.getUserInfoVoList();
            // This is true only when a stored user exists, its vo list is non-empty, and the
            // current vo has no telephone.
            if (user != null && voList != null && voList.size() > 0 && user.getmUserInfoVo().getTelephone() == null) {
                isOffiline = true;
            }
        }
        return isOffiline;
    }

    /**
     * 获取登录的用户ID
     */
    public static String getParentAccountId(Context context) throws Exception {
        // Reads the account id from the stored User itself rather than from the current
        // UserInfoVo.
        User user = AccountTool.getUserInfoFromDbByCP(context);
        if (user == null) {
            throw new Exception("This is no account  ");
        } else {
            return user.getmAccountId();
        }

    }

    /**
     * Returns the 1-based rank of the current account id among the stored vos: with stored ids 5,
     * 9 and 12 and current id 9, one id is smaller, so the result is "2".
     */
    public static String getCurrentUserId(Context context) {
        UserInfoVo infoVo = AccountTool.getUserInfo(context);
        List<UserInfoVo> infoVos = AccountTool.getUserInfoListDbByCP(context);
        int index = 0;
        // Entries with the current id itself are not counted; an empty list gives "1".
        for(int i=0;i<infoVos.size();i++){
            if(infoVos.get(i).getAccountId()!=infoVo.getAccountId()){
                if(infoVos.get(i).getAccountId()<infoVo.getAccountId()){
                    index++;
                }
            }
        }
        return "" + (index + 1);
    }

    /**
     * @return 返回一个LinkedHashMap 形如：<语文，人教版>
     */
    public static LinkedHashMap<String, String> getUserSubjectPress(Context context) {
        LinkedHashMap<String, String> dataMap ;
        UserInfoVo info = AccountTool.getUserInfo(context);
        String pressList = info.getCoursePublishAgency();
        if(TextUtils.isEmpty(pressList)){
            dataMap = new LinkedHashMap<>();
        } else {
            // Entries are separated by '#' and each entry is "subject|press", so "语文|人教版#英语|外研版"
            // yields {语文=人教版, 英语=外研版}. A repeated subject keeps its first position but takes the
            // later press. An entry without a '|' is skipped.
            String[] APressList = pressList.split("#");
            dataMap = new LinkedHashMap<>();
            for (int i = 0; i < APressList.length; i++) {
                String[] buff = APressList[i].split("\\|");
                if (buff.length < 2) {
                    continue;
                }
                String  BName = buff[0];
                String  PName = buff[1];
                dataMap.put(BName, PName);
            }
        }
        return dataMap;
    }

    /**
     * 根据当前年级得到当前学龄段
     *
     * @return 当前学龄段，只有两种，“小学”，“中学”
     */
    public static String getCurrentSchoolType(Context context) {
        String grade = getGrade(context);
        // The six primary grades and any grade containing the listed preschool words give the
        // primary type; every other grade text gives the secondary type.
        if(    GRADE_ONE.equals(grade)||GRADE_TWO.equals(grade)
               ||grade.contains("学前")||grade.contains("入园")||grade.contains("学龄前")
               ||GRADE_THREE.equals(grade)||GRADE_FOUR.equals(grade)
               ||GRADE_FIVE.equals(grade)||GRADE_SIX.equals(grade)){
            return "小学";
        }else {
            return "中学";
        }
    }

    /**
     * 根据启动Activity判断是否是新版个人中心应用 com.bbk.personal
     *
     * @param context
     * @param packageName
     * @return 返回true为新版，false为旧版
     */
    public static boolean isNewPersonalApk(Context context, String packageName) {
        boolean result = false;
        // Looks up launcher activities of the fixed personal package; the packageName argument
        // does not take part in the query.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(PERSONAL_PACKAGE_NAME);
        final PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> activities = packageManager.queryIntentActivities(mainIntent, 0);
        Iterator<ResolveInfo> it = activities.iterator();
        // Only the first resolved launcher activity is examined; no match or no activity leaves
        // the result false.
        ResolveInfo next = it.hasNext() ? it.next() : null;
        if (next != null) {
            String resolvePackageName = next.activityInfo.packageName;
            String className = next.activityInfo.name;
            if (className.equals("com.bbk.personal.MainAccountActivity")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 功能描述 判断用户是否为已注册用户 ，服务器上的有效用户， <BR>
     * 使用示例 isUserRegistered(context)<BR>
     * 参数 Context <br>
     * 残留问题无
     *
     * @param context
     * @return boolean 用户是否为已注册用户
     */

    public static boolean isUserRegistered(Context context) {
        // Registration is decided only by the stored user's current mode.
        return isUserRegisteredBySelf(context);
    }

    /**
     * 获取手机号码
     *
     * @return
     * @throws Exception
     */
    public static String getUserTelePhoneNum(Context context) throws Exception {
        User user = AccountTool.getUserInfoFromDbByCP(context);
        if (user == null) {
            throw new Exception("no user in personalControl");
        } else {
            // The phone number comes from the first vo in the stored list, not from the current
            // UserInfoVo.
            List<UserInfoVo> voList = user.getUserInfoVoList();
            if (voList.size() == 0) {
                throw new Exception("no user in personalControl by voList.size() == 0");
            } else {
                return voList.get(0).getTelephone();
            }
        }
    }

    /**
     * 用户是否通过自己注册，不是离线用户
     */
    public static boolean isUserRegisteredBySelf(Context context) {
        boolean registeredBySelf = false;
        User user = AccountTool.getUserInfoFromDbByCP(context);
        if (user != null) {
            // True only when a stored user exists and its mode is non-empty and neither "offline"
            // nor "OFFLINE_REGISTER"; an empty mode counts as not registered.
            if (!TextUtils.isEmpty(user.getmCurrentMode())) {
                String currentMode = user.getmCurrentMode();
                if (!(currentMode.equals("offline")) && !(currentMode.equals("OFFLINE_REGISTER"))) {
                    registeredBySelf = true;
                }
            }
        }
        return registeredBySelf;
    }

    public static String getCurrentGrade(Context context) {
        return getGrade(context);
    }

    public static List<HashMap<String, String>> getCurrentUserPressData(Context context) {
        return getCurrentPerssListAll(context);
    }

    /**
     * 获取语文出版社
     */
    public static String getChinesePress(Context context) {
        return getCurrentPerss(context, "语文");
    }

    /**
     * 获取英语出版社
     */
    public static String getEnglishPress(Context context) {
        return getCurrentPerss(context, "英语");
    }

    public static String getGrade(Context context) {
        // The default grade is used only when no UserInfoVo is returned; a vo with a null grade
        // makes this return null.
        String grade = "一年级";
        UserInfoVo info = AccountTool.getUserInfo(context);
        if (info != null) {
            grade = info.getGrade();
        }
        return grade;
    }
    /**
     * 获取年级下的所有出版社和科目
     *
     * @param context
     * @return List<HashMap<String, String>> :键值对 ：（subjectName, 科目名）（pressName, 出版社名）（isPressChanged，1或是0）
     */
    public static List<HashMap<String, String>> getCurrentPerssListAll(Context context) {
        // Builds one map per valid "subject|press" entry in string order, keyed subjectName,
        // pressName and isPressChanged; each entry gets "1", and duplicates are kept as separate
        // maps.
        List<HashMap<String, String>> mapList;
        UserInfoVo info = AccountTool.getUserInfo(context);
        String pressList = info.getCoursePublishAgency();
        if (TextUtils.isEmpty(pressList)) {
            mapList = new ArrayList<>();
        } else {
            mapList = new ArrayList<>();
            String[] APressList = pressList.split("#");
            for (int i = 0; i < APressList.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                String[] buff = APressList[i].split("\\|");
                // Entries without a '|' are skipped, and text after a second '|' is dropped.
                if (buff.length < 2) {
                    continue;
                }
                String BName = buff[0];
                String PName = buff[1];
                String isGradeChanged = "1";
                if (isGradeChanged == null) {
                    isGradeChanged = "0";
                }
                map.put("subjectName", BName);
                map.put("pressName", PName);
                map.put("isPressChanged", isGradeChanged);
                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     *根据科目获取出版社
     *
     */
    private static String getCurrentPerss(Context context, String subjectName) {
        String press ;
        UserInfoVo info = AccountTool.getUserInfo(context);
        String pressList = info.getCoursePublishAgency();
        // Returns the press of the first entry whose subject equals the argument exactly, so with
        // "语文|A#语文|B" the Chinese press is "A"; no match or an empty list returns "".
        if(!TextUtils.isEmpty(pressList)){
            String[] APressList = pressList.split("#");
            for (int i = 0; i < APressList.length; i++) {
                String[] buff = APressList[i].split("\\|");
                if (buff.length < 2) {
                    continue;
                }
                String getSub = buff[0];
                String PName  = buff[1];
                if (getSub.equals(subjectName)) {
                    press = PName;
                    return press;
                }
            }
            return "";
        }
        return "";
    }

    public static final class PressColumns implements BaseColumns {
        public static final String TABLE_NAME = "press";

        public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/presses");

        /**
         * ID 主键 自增
         */
        public static final String ID = BaseColumns._ID;
        /**
         * 科目名
         */
        public static final String BNAME = "subjectName";
        /**
         * 出版社名
         */
        public static final String PNAME = "pressName";
        /**
         * 是否改变过出版社
         */
        public static final String IS_PRESS_CHANGED = "isPressChanged";

        public static final String[] QUERY = { ID, BNAME, PNAME,IS_PRESS_CHANGED };

        private PressColumns() {}
    }
}
