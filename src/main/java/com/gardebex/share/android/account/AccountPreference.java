/*
 * Keeps a set of pending refresh types as one semicolon-joined string in UserPreferences under
 * PREFERENCE_ACCOUNT_REFRESH. The two set methods overwrite that string with a fixed group of
 * types. getRefreshValue tests whether a type is in the parsed list, and clearRefreshValue removes
 * one type and writes the rest back. Because each set call replaces the whole string, types
 * cleared earlier become pending again.
 */
package com.gardebex.share.android.account;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountPreference {
    public static final String PREFERENCE_ACCOUNT_REFRESH = "PREFERENCE_ACCOUNT_REFRESH";

    /**
     * 我的课程
     */
    public static final String REFRESH_TYPE_MY_CLASS = "MY_CLASS";
    /**
     * Entries are matched whole, so MY_CLASS and MY_CLASS_PERSONAL are tracked separately.
     */
    public static final String REFRESH_TYPE_MY_CLASS_PERSONAL = "MY_CLASS_PERSONAL";

    /**
     * 选课页面，班级
     */
    public static final String REFRESH_TYPE_SELECT_COURSE = "SELECT_COURSE";

    /**
     * 选课页面，个人
     */
    public static final String REFRESH_TYPE_SELECT_COURSE_PERSONAL = "SELECT_COURSE_PERSONAL";

    /**
     * 选择老师，年级
     */
    public static final String REFRESH_TYPE_SELECT_TEACHER = "SELECT_TEACHER";

    /**
     * 我的
     */
    public static final String REFRESH_TYPE_MINE = "MINE";

    /**
     * 学分
     */
    public static final String REFRESH_TYPE_CREDIT = "CREDIT";

    /**
     * 作业
     */
    public static final String REFRESH_TYPE_HOMEWORK = "HOMEWORK";


    private static final String SPLIT = ";";

    /**
     * Returns whether the given refresh type is pending.
     */
    public static final boolean getRefreshValue(Context context, String refreshType) {
        // Uses exact string membership; with nothing stored the list is null and the result is
        // false.
        List<String> refreshTypeValueList = getRefreshValueList(context);
        return refreshTypeValueList != null && refreshTypeValueList.contains(refreshType);
    }

    private static List<String> getRefreshValueList(Context context) {
        List<String> refreshTypeValueList = null;
        String refreshTypeValue = UserPreferences.loadString(context,
                PREFERENCE_ACCOUNT_REFRESH, "");
        if (!TextUtils.isEmpty(refreshTypeValue)) {
            // split drops trailing empty strings, so "MINE;CREDIT;" and "MINE;CREDIT" both give
            // [MINE, CREDIT]; a value made only of separators, such as ";;", gives a zero-length
            // array and the method returns null.
            String[] refreshTypeValues = refreshTypeValue.split(SPLIT);
            if (refreshTypeValues != null && refreshTypeValues.length != 0) {
                refreshTypeValueList = new ArrayList<String>();
                refreshTypeValueList.addAll(Arrays.asList(refreshTypeValues));
            }
        }
        return refreshTypeValueList;
    }

    public static final void clearRefreshValue(Context context, String refreshType) {
        List<String> refreshTypeValueList = getRefreshValueList(context);
        if (refreshTypeValueList != null && !refreshTypeValueList.isEmpty()) {
            // remove(Object) drops only the first equal entry; an absent type leaves the list
            // unchanged but it is still rewritten.
            refreshTypeValueList.remove(refreshType);
            String refreshTypeValues = "";
            // Rebuilds with a trailing separator, e.g. [MINE, CREDIT] becomes "MINE;CREDIT;";
            // removing the last entry stores an empty string, which reads back as null.
            for (String typeValue : refreshTypeValueList) {
                refreshTypeValues += typeValue;
                refreshTypeValues += SPLIT;
            }
            UserPreferences.saveString(context, PREFERENCE_ACCOUNT_REFRESH, refreshTypeValues);
        }
    }

    /**
     * After this, exactly these six types are pending, and MY_CLASS_PERSONAL and
     * SELECT_COURSE_PERSONAL are no longer pending.
     */
    public static final void setAllRefreshValue(Context context) {
        String refreshTypeValues = "";
        refreshTypeValues += REFRESH_TYPE_MY_CLASS;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_SELECT_COURSE;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_SELECT_TEACHER;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_MINE;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_CREDIT;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_HOMEWORK;
        UserPreferences.saveString(context, PREFERENCE_ACCOUNT_REFRESH, refreshTypeValues);
    }


    /**
     * Leaves five types pending and drops MY_CLASS, CREDIT and HOMEWORK if they were pending.
     */
    public static final void setUpdateRefreshValue(Context context) {
        String refreshTypeValues = "";
        refreshTypeValues += REFRESH_TYPE_MY_CLASS_PERSONAL;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_SELECT_COURSE;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_SELECT_TEACHER;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_SELECT_COURSE_PERSONAL;
        refreshTypeValues += SPLIT;
        refreshTypeValues += REFRESH_TYPE_MINE;
        refreshTypeValues += SPLIT;
        UserPreferences.saveString(context, PREFERENCE_ACCOUNT_REFRESH, refreshTypeValues);
    }
}
