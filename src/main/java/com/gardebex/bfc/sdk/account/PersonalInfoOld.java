/*
 * Reads one user's profile and per-subject press choices from another app's content provider, and
 * opens that app's profile editor. Every reader follows the same path: query a URI built from
 * AUTHORITY, walk every row so that the last row's value is kept, print and swallow any exception,
 * close the cursor in finally, and return a default such as null, "", "-1", false or an empty
 * collection. InfoColumns and PressColumns supply the URIs, column names and the QUERY projections
 * the wider readers share. Nothing is cached between calls, so each method is an independent query
 * and callers may use them in any order.
 */
package com.gardebex.bfc.sdk.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every member shown is static and takes the caller's Context, so callers use the class without
 * creating an instance.
 */
public class PersonalInfoOld implements PersonalInfoParent {

    public static final String TAG = "PersonalInfo";
    /**
     * The package and activity class name below are joined into an explicit ComponentName by
     * jumpToEditInfoPage.
     */
    public static final String PERSONAL_PACKAGE_NAME = "com.bbk.personal";
    public static final String PERSONAL_EDIT_INFO_ACTIVITY = "com.bbk.personal.EditUserInfoActivity";

    /* 年级 */
    public static final String GRADE_ONE = "一年级";
    public static final String GRADE_TWO = "二年级";
    public static final String GRADE_THREE = "三年级";
    public static final String GRADE_FOUR = "四年级";
    public static final String GRADE_FIVE = "五年级";
    public static final String GRADE_SIX = "六年级";


    /**
     * Both CONTENT_URIs are built from this authority, so changing it redirects every query in
     * this class.
     */
    public static final String AUTHORITY = "com.bbk.personal.content.MyContentProvider";
    public static final String USERS_IMG = "imageURI";
    public static final String USERS_IMG_FROM = "imageFrom";
    public static final int FROM_SYSTEM = 2;
    public static final int FROM_LOCAL = 1;

    /**
     * These MIME strings follow the Android convention of "dir" for a set of rows and "item" for a
     * single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.bbk.personal";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.bbk.personal";
    /**
     * 跳转到个人信息编辑页面
     *
     * @param context 上下文
     */
    public static void jumpToEditInfoPage(Context context){
        // The intent has no action or data; only the explicit component chosen below decides which
        // activity opens.
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(PERSONAL_PACKAGE_NAME, PERSONAL_EDIT_INFO_ACTIVITY);
        intent.setComponent(componentName);
        // If the target package or activity is not installed, startActivity throws
        // ActivityNotFoundException, which this method does not catch. A Context that is not an
        // Activity also needs FLAG_ACTIVITY_NEW_TASK on the intent, which is not set here.
        context.startActivity(intent);
    }

    /**
     * Column names and URI for the profile table. Every reader below keeps only the last row, so
     * this table is treated as if it holds one user.
     */
    public static final class InfoColumns implements BaseColumns{
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/infos");

        public static final String TABLE_NAME = "info";

        /**
         * Same value as BaseColumns._ID.
         */
        public static final String ID = "_id";

        public static final String NAME = "name";

        public static final String USER = "user";

        public static final String AGE = "age";

        public static final String SEX = "sex";

        public static final String AREA = "area";

        public static final String AREAID = "areaID";

        public static final String TYPE = "type";

        public static final String SCHOOL = "school";

        public static final String GRADE = "grade";

        public static final String USERNUMBER = "user_number";

        public static final String USERS_IMG = "imageURI";

        public static final String USERS_IMG_FROM = "imageFrom";

        public static final String USERS_IMG_FILE = "imageFile";

        public static final String IS_GRADE_CHANGED = "isGradeChanged";
        /**
         * isUserRegisteredBySelf treats only the string "1" in this column as registered.
         */
        public static final String IS_REGISTERED = "isRegistered"; //“Personal”中是否被录入的标志
        public static final String PHONE = "phone";//手机号
        public static final String PROVINCE_ID = "province_id";
        public static final String SCHOOL_ID = "school_id";
        public static final String SAY = "personalSays";//用户的个人说说

        /**
         * Shared projection for getInfoContent and getCurrentSchoolType. It also fetches the image
         * and flag columns, which getInfoContent does not copy. PROVINCE_ID and SCHOOL_ID are not
         * in it, so getProviceId and getSchoolId each run their own single-column query.
         */
        public static final String[] QUERY = new String[]{
                InfoColumns.ID, InfoColumns.NAME, InfoColumns.USER, InfoColumns.AGE, InfoColumns.SEX,
                InfoColumns.AREA, InfoColumns.AREAID, InfoColumns.TYPE, InfoColumns.SCHOOL,
                InfoColumns.GRADE, InfoColumns.USERNUMBER, InfoColumns.USERS_IMG, InfoColumns.USERS_IMG_FROM, InfoColumns.USERS_IMG_FILE,InfoColumns.IS_GRADE_CHANGED,
                InfoColumns.IS_REGISTERED,InfoColumns.PHONE,InfoColumns.SAY
        };
    }

    /**
     * Column names and URI for the press table: one row per subject, holding the chosen press name
     * and a change flag.
     */
    public static final class PressColumns implements BaseColumns{
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/presses");
        public static final String TABLE_NAME = "press";

        public static final String ID = "_id";

        public static final String BNAME = "subjectName";

        public static final String PNAME = "pressName";

        /**
         * Every reader in this class maps a null value of this flag to "0" before returning it.
         */
        public static final String IS_PRESS_CHANGED = "isPressChanged"; //“Personal”中是否被改变的标志

        /**
         * Used by getPressContent; getUserSubjectPress and getCurrentUserPressData pass a null
         * projection instead, which returns every column.
         */
        public static final String[] QUERY = new String[]{
                PressColumns.ID, PressColumns.BNAME, PressColumns.PNAME, PressColumns.IS_PRESS_CHANGED};


    }

    /**
     * 获取用户当前录入信息的数据
     * @param context 上下文
     * @return 用户信息列表
     */
    public static HashMap<String, String> getInfoContent(Context context) {
        // Keys are InfoColumns constants, except "user", a literal equal to InfoColumns.USER.
        HashMap<String, String> listInfo = new HashMap<String, String>();
        Cursor mCursor = null;
        try {
            mCursor = context.getContentResolver().query(
                    PersonalInfoOld.InfoColumns.CONTENT_URI,
                    PersonalInfoOld.InfoColumns.QUERY, null, null, null);

            // ContentResolver.query returns null when the provider cannot be resolved. In that
            // case the method returns an empty map, not the defaults below.
            if (mCursor != null) {
                // An empty table gets defaults chosen by the system setting "junior_mark", read as
                // 0 when absent. Value 0 gives the name "布丁", type "初中(中学)" and grade "七年级".
                // Values 3 or 4 give "小布", "小学" and "一年级". Any other value gives "小布", "小学" and
                // "学前". In every branch the ID is Build.SERIAL + "_1", so a serial of "ABC123"
                // gives "ABC123_1", and all other fields are empty strings.
                if (mCursor.getCount() == 0){
                    int schoolType = Settings.System.getInt(context.getContentResolver(), "junior_mark", 0);
                    if (schoolType == 0){
                        listInfo.put(InfoColumns.ID, Build.SERIAL + "_1");
                        listInfo.put(InfoColumns.NAME, "布丁");
                        listInfo.put("user", "布丁");
                        listInfo.put(InfoColumns.AGE, "");
                        listInfo.put(InfoColumns.SEX, "");
                        listInfo.put(InfoColumns.AREA, "");
                        listInfo.put(InfoColumns.TYPE, "初中(中学)");
                        listInfo.put(InfoColumns.SCHOOL, "");
                        listInfo.put(InfoColumns.GRADE, "七年级");
                        listInfo.put(InfoColumns.AREAID, "");
                        listInfo.put(InfoColumns.PHONE, "");
                        listInfo.put(InfoColumns.SAY, "");
                        listInfo.put(InfoColumns.USERNUMBER, "");
                    }else if (schoolType == 3 || schoolType == 4){
                        listInfo.put(InfoColumns.ID, Build.SERIAL + "_1");
                        listInfo.put(InfoColumns.NAME, "小布");
                        listInfo.put("user", "小布");
                        listInfo.put(InfoColumns.AGE, "");
                        listInfo.put(InfoColumns.SEX, "");
                        listInfo.put(InfoColumns.AREA, "");
                        listInfo.put(InfoColumns.TYPE, "小学");
                        listInfo.put(InfoColumns.SCHOOL, "");
                        listInfo.put(InfoColumns.GRADE, "一年级");
                        listInfo.put(InfoColumns.AREAID, "");
                        listInfo.put(InfoColumns.PHONE, "");
                        listInfo.put(InfoColumns.SAY, "");
                        listInfo.put(InfoColumns.USERNUMBER, "");
                    }else{
                        listInfo.put(InfoColumns.ID, Build.SERIAL + "_1");
                        listInfo.put(InfoColumns.NAME, "小布");
                        listInfo.put("user", "小布");
                        listInfo.put(InfoColumns.AGE, "");
                        listInfo.put(InfoColumns.SEX, "");
                        listInfo.put(InfoColumns.AREA, "");
                        listInfo.put(InfoColumns.TYPE, "小学");
                        listInfo.put(InfoColumns.SCHOOL, "");
                        listInfo.put(InfoColumns.GRADE, "学前");
                        listInfo.put(InfoColumns.AREAID, "");
                        listInfo.put(InfoColumns.PHONE, "");
                        listInfo.put(InfoColumns.SAY, "");
                        listInfo.put(InfoColumns.USERNUMBER, "");
                    }
                }
                // With rows present, each row overwrites the same 13 keys, so the map ends with
                // the last row's values. With zero rows this loop does not run, leaving the
                // defaults.
                while (mCursor.moveToNext()) {
                    // The ID comes from AccountTool.getAccountID(context, "0"), not from the row's
                    // _id. Populated and default maps therefore take their ID from different
                    // sources, so callers must not assume one format.
                    String username = AccountTool.getAccountID(context, "0");
                    // If the provider lacks a column, getColumnIndex returns -1 and getString
                    // throws. That happens before any put for this row, so the catch returns only
                    // the values from earlier rows.
                    String name = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.NAME));
                    String user = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.USER));
                    String age = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.AGE));
                    String sex = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.SEX));
                    String area = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.AREA));
                    String type = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.TYPE));
                    String school = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.SCHOOL));
                    String grade = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.GRADE));
                    String areaID = mCursor.getString(mCursor
                            .getColumnIndex(InfoColumns.AREAID));
                    String phone = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.PHONE));
                    String say = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.SAY));
                    String num = mCursor.getString(mCursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.USERNUMBER));
                    Log.d(TAG, "enha type good: " + type);
                    listInfo.put(InfoColumns.ID, username);
                    listInfo.put(InfoColumns.NAME, name);
                    listInfo.put("user", user);
                    listInfo.put(InfoColumns.AGE, age);
                    listInfo.put(InfoColumns.SEX, sex);
                    listInfo.put(InfoColumns.AREA, area);
                    listInfo.put(InfoColumns.TYPE, type);
                    listInfo.put(InfoColumns.SCHOOL, school);
                    listInfo.put(InfoColumns.GRADE, grade);
                    listInfo.put(InfoColumns.AREAID, areaID);
                    listInfo.put(InfoColumns.PHONE, phone);
                    listInfo.put(InfoColumns.SAY, say);
                    listInfo.put(InfoColumns.USERNUMBER, num);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (mCursor != null){
                mCursor.close();
            }
        }
        return listInfo;
    }

    /**
     * Unlike the other readers, there is no null check on the cursor. A null cursor throws inside
     * the try, and the catch leaves userName as "". With several rows, the last row's name is
     * returned.
     */
    public static String getCurrentUserName(Context context){
        Cursor cursor = null;
        String userName = "";
        try {
            cursor = context.getContentResolver().query(PersonalInfoOld.InfoColumns.CONTENT_URI, new String[]{InfoColumns.NAME}, null, null, null);
            while (cursor.moveToNext()){
                userName = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return userName;
    }

    /**
     * Only the row count matters: any row at all, even one with empty fields, makes this true. A
     * null cursor or a failure gives false.
     */
    public static boolean hasUser(Context context) {
        Cursor cursor = null;
        boolean has = false;
        try {
            cursor = context.getContentResolver().query(InfoColumns.CONTENT_URI, new String[]{InfoColumns.ID}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                has = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return has;
    }

    /**
     * Returns null when there are no rows or the query fails, and also when the last row's area
     * column is itself null.
     */
    public static String getArea(Context context) {
        Cursor cursor = null;
        String area = null;
        try {
            cursor = context.getContentResolver().query(
                    InfoColumns.CONTENT_URI,
                    new String[]{InfoColumns.AREA},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    area = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return area;
    }

    /**
     * Reads the AREAID column ("areaID"), with the same null-on-no-rows and last-row-wins rules as
     * getArea.
     */
    public static String getCityId(Context context) {
        Cursor cursor = null;
        String cityId = null;
        try {
            cursor = context.getContentResolver().query(
                    InfoColumns.CONTENT_URI,
                    new String[]{InfoColumns.AREAID},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    cityId = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityId;
    }

    /**
     * Reads PROVINCE_ID, which InfoColumns.QUERY does not include, so getInfoContent never returns
     * it.
     */
    public static String getProviceId(Context context){
        Cursor cursor = null;
        String proviceId = null;
        try {
            cursor = context.getContentResolver().query(InfoColumns.CONTENT_URI, new String[]{InfoColumns.PROVINCE_ID}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    proviceId = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return proviceId;
    }

    /**
     * The blob is read while the cursor is open and decoded only after it is closed.
     * BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so a null result can
     * mean no rows, a null column, or a corrupt image.
     */
    public static Bitmap getCurrentUserIcon(Context context){
        Cursor cursor = null;
        Bitmap bp = null;
        byte[] data =null;
        try {
            cursor = context.getContentResolver().query(PersonalInfoOld.InfoColumns.CONTENT_URI, new String[]{InfoColumns.USERS_IMG_FILE}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The index is looked up by name on every row, even though the projection has
                    // a single column.
                    data = cursor.getBlob(cursor.getColumnIndex(PersonalInfoOld.InfoColumns.USERS_IMG_FILE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        //根据获取的data数据，转化成Bitmap类型
        if (data != null) {
            bp = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bp;
    }

    /**
     * Same query as getCurrentUserIcon, but returns the raw last-row bytes without decoding, so
     * callers can store or resend them.
     */
    public static byte[] getCurrentUserIconByte(Context context){
        Cursor cursor = null;
        byte[] data =null;
        try {
            cursor = context.getContentResolver().query(PersonalInfoOld.InfoColumns.CONTENT_URI, new String[]{InfoColumns.USERS_IMG_FILE}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    data = cursor.getBlob(cursor.getColumnIndex(PersonalInfoOld.InfoColumns.USERS_IMG_FILE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Last row's school name, or null when there are no rows or the query fails.
     */
    public static String getSchool(Context context){
        Cursor cursor = null;
        String school = null;
        try {
            cursor = context.getContentResolver().query(InfoColumns.CONTENT_URI, new String[]{InfoColumns.SCHOOL}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    school = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return school;
    }

    /**
     * Reads SCHOOL_ID on its own because it is not part of InfoColumns.QUERY.
     */
    public static String getSchoolId(Context context) {
        Cursor cursor = null;
        String schoolId = null;
        try {
            cursor = context
                    .getContentResolver()
                    .query(InfoColumns.CONTENT_URI, new String[]{InfoColumns.SCHOOL_ID},
                            null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    schoolId = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return schoolId;
    }




    /**
     * 获取唯一的用户 id
     */
    public static String getCurrentUniqueId(Context context){
        // Joins the device serial and the user number with an underscore. For example, serial
        // "ABC123" and number "42" give "ABC123_42". With no rows the number is "-1", giving
        // "ABC123_-1", and a null number column gives "ABC123_null".
        return Build.SERIAL+"_"+getCurrentUserId(context);
    }

    /**
     * 获取当前用户的 UserNumber
     * @param context 上下文
     * @return  当前用户id
     */
    public static String getCurrentUserId(Context context){
        // "-1" survives only when there are no rows or the query fails. A row whose column is null
        // replaces it with null.
        String userId = "-1";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PersonalInfoOld.InfoColumns.CONTENT_URI, new String[]{InfoColumns.USERNUMBER}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    userId = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userId;
    }

    /**
     * 获取用户选择的subjectName与当前用户所选择的版本号
     * @param context 上下文
     * @return 科目-版本号列表
     */
    public static LinkedHashMap<String, String> getUserSubjectPress(Context context){
        // LinkedHashMap keeps the cursor's row order. If two rows share a subject name, the later
        // press name replaces the value but keeps the key at its first position.
        Cursor cursor = null;
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<String, String>();
        try {
            // A null projection asks for every column. Only BNAME and PNAME are read, and a
            // missing column makes getColumnIndex return -1 and the read throw.
            cursor = context.getContentResolver().query(PersonalInfoOld.PressColumns.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bName = cursor.getString(cursor.getColumnIndex(PressColumns.BNAME));
                    String pName = cursor.getString(cursor.getColumnIndex(PressColumns.PNAME));
                    dataMap.put(bName, pName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataMap;
    }

    /**
     * 获取当前用户的学段类型
     * @param context 上下文
     * @return 学段类型
     */
    public static String getCurrentSchoolType(Context context){
        // Fetches the whole shared projection but reads only TYPE. It returns "" when there are no
        // rows, which differs from the null that the single-column readers return.
        Cursor cursor = null;
        String type = "";
        try {
            cursor = context.getContentResolver().query(PersonalInfoOld.InfoColumns.CONTENT_URI, PersonalInfoOld.InfoColumns.QUERY, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    type = cursor.getString(cursor
                            .getColumnIndex(PersonalInfoOld.InfoColumns.TYPE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return type;
    }

    /**
     * 判断用户是否已经注册
     *
     * @param context 上下文
     * @return 用户是否注册
     */
    public static boolean isUserRegistered(Context context) {
        Cursor cursor = null;
        String area = null;
        try {
            cursor = context.getContentResolver().query(
                    InfoColumns.CONTENT_URI,
                    new String[]{InfoColumns.AREA},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    area = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null, "" and the literal text "null" all count as unregistered. Any other value, even
        // whitespace, counts as registered. For example, area "null" gives false and area " "
        // gives true.
        boolean isRegistered = true;
        if (area == null) {
            isRegistered = false;
        } else if ("".equals(area)) {
            isRegistered = false;
        } else if ("null".equals(area)) {
            isRegistered = false;
        }
        return isRegistered;
    }

    /**
     * 判断用户是否已经注册
     *
     * @param context 上下文
     * @return 用户是否注册
     */
    public static boolean isUserRegisteredBySelf(Context context) {
        // Reads the provider's own IS_REGISTERED flag. Only the exact string "1" returns true;
        // null, "0", "true" or no rows give false.
        Cursor cursor = null;
        String isRegistered = null;
        try {
            cursor = context.getContentResolver().query(
                    InfoColumns.CONTENT_URI,
                    new String[]{InfoColumns.IS_REGISTERED},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    isRegistered = cursor.getString(cursor
                            .getColumnIndex(InfoColumns.IS_REGISTERED));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "1".equals(isRegistered);
    }

    /**
     * 获取当前用户的年级
     *
     * @param context 上下文
     * @return 用户当前年级
     */
    public static String getCurrentGrade(Context context) {
        // Last row's grade text, or null when there are no rows or the query fails. It is not
        // checked against the GRADE_* constants.
        Cursor cursor = null;
        String cGrade = null;
        try {
            cursor = context.getContentResolver().query(
                    InfoColumns.CONTENT_URI,
                    new String[]{InfoColumns.GRADE},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    cGrade = cursor.getString(cursor
                            .getColumnIndex(InfoColumns.GRADE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cGrade;
    }

    /**
     * 获取录入的版本信息数据
     *
     * @param context 上下文
     * @return 用户版本信息列表
     */
    public static ArrayList<HashMap<String, String>> getPressContent(Context context) {
        // Builds one map per press row, in cursor order, keyed by "subjectName", "pressName" and
        // PressColumns.IS_PRESS_CHANGED. The first two literals equal BNAME and PNAME, so the keys
        // match the column names.
        Cursor cursor = null;
        ArrayList<HashMap<String, String>> listPress = new ArrayList<HashMap<String, String>>();
        try {
            cursor = context.getContentResolver().query(
                    PersonalInfoOld.PressColumns.CONTENT_URI,
                    PersonalInfoOld.PressColumns.QUERY, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String subjectName = cursor.getString(cursor.getColumnIndex(PressColumns.BNAME));
                    String pressName;
                    pressName = cursor.getString(cursor.getColumnIndex(PressColumns.PNAME));
                    String isPressChanged = cursor.getString(cursor.getColumnIndex(PressColumns.IS_PRESS_CHANGED));
                    map.put("subjectName", subjectName);
                    map.put("pressName", pressName);
                    // A null flag is stored as "0", so callers can compare with "1" without a null
                    // check.
                    if (isPressChanged == null){
                        isPressChanged = "0";
                    }
                    map.put(PressColumns.IS_PRESS_CHANGED, isPressChanged);
                    listPress.add(map);
                    // Each row is logged twice, once with the subject and once with the press
                    // name, each prefixed by the total row count.
                    Log.e("---" + "IndexActivity" + "-----",
                            cursor.getCount() + "---" + "ContentProvider"
                                    + "------" + subjectName);
                    Log.e("---" + "IndexActivity" + "-----",
                            cursor.getCount() + "---" + "ContentProvider"
                                    + "------" + pressName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listPress;
    }

    /**
     * 判断年级是否已经改变
     * @param context 上下文
     * @return 年级是否已经改变标志
     */
    public static String isGradeChanged(Context context) {
        Cursor cursor = null;
        String isGradeChanged = null;
        try {
            cursor = context.getContentResolver().query(
                    InfoColumns.CONTENT_URI,
                    new String[]{InfoColumns.IS_GRADE_CHANGED},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    isGradeChanged = cursor.getString(cursor
                            .getColumnIndex(InfoColumns.IS_GRADE_CHANGED));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!"1".equals(isGradeChanged)){
            isGradeChanged = "0";
        }
        return isGradeChanged;
    }

    /**
     * Subject names in cursor order. Duplicates are kept, and a null column adds a null entry.
     */
    public static ArrayList<String> getSubjectsFromPress(Context context) {
        Cursor cursor = null;
        ArrayList<String> subjList = new ArrayList<String>();
        try {
            cursor = context.getContentResolver().query(PressColumns.CONTENT_URI,
                    new String[]{PressColumns.BNAME}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String subjectName = cursor.getString(cursor.getColumnIndex(PressColumns.BNAME));
                    subjList.add(subjectName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return subjList;
    }

    /**
     * Press names in cursor order. This runs its own query, separate from getSubjectsFromPress,
     * and neither query sets a sort order.
     */
    public static ArrayList<String> getPressNames(Context context){
        Cursor cursor = null;
        ArrayList<String> pressNameList = new ArrayList<String>();
        try {
            cursor = context.getContentResolver().query(PressColumns.CONTENT_URI, new String[]{PressColumns.PNAME}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String pressName = cursor.getString(cursor.getColumnIndex(PressColumns.PNAME));
                    pressNameList.add(pressName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pressNameList;
    }

    /**
     * Change flags in cursor order, with null mapped to "0". As with the two lists above, the
     * order is whatever the provider returns for an unsorted query.
     */
    public static ArrayList<String> getIsPressChangedList(Context context) {
        Cursor cursor = null;
        ArrayList<String> isPressChangedList = new ArrayList<String>();
        try {
            cursor = context
                    .getContentResolver()
                    .query(PressColumns.CONTENT_URI, new String[]{PressColumns.IS_PRESS_CHANGED},
                            null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String isPressChanged = cursor.getString(cursor
                            .getColumnIndex(PressColumns.IS_PRESS_CHANGED));
                    if (isPressChanged == null){
                        isPressChanged = "0";
                    }
                    isPressChangedList.add(isPressChanged);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isPressChangedList;
    }

    /**
     * Builds the same maps as getPressContent, but fetches all columns and does not log. The flag
     * read below comes from PressColumns.IS_PRESS_CHANGED despite the local variable's name.
     */
    public static List<HashMap<String, String>> getCurrentUserPressData(Context context) {
        List<HashMap<String, String>> listPress = new ArrayList<HashMap<String, String>>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    PersonalInfoOld.PressColumns.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String bName = cursor.getString(cursor
                            .getColumnIndex(PersonalInfoOld.PressColumns.BNAME));
                    String pName = cursor.getString(cursor
                            .getColumnIndex(PersonalInfoOld.PressColumns.PNAME));
                    String isGradeChanged = cursor.getString(cursor
                            .getColumnIndex(PersonalInfoOld.PressColumns.IS_PRESS_CHANGED));
                    // A null flag becomes "0", matching getPressContent and getIsPressChangedList.
                    if (isGradeChanged == null){
                        isGradeChanged = "0";
                    }
                    map.put("subjectName", bName);
                    map.put("pressName", pName);
                    map.put(PersonalInfoOld.PressColumns.IS_PRESS_CHANGED, isGradeChanged);
                    listPress.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listPress;
    }



}
