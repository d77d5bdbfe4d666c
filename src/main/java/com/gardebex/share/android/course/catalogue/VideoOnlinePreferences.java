/*
 * Keeps a list of course package ids in one user preference string, joined with "|". One public
 * method appends an id. isExistNewVideoOnline splits the stored string back into a list, checks
 * for the id and, when it is found, removes it and rewrites the joined string, so a successful
 * check also consumes the id.
 */
package com.gardebex.share.android.course.catalogue;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoOnlinePreferences {

    private static final String VIDEO_ONLINE_PREFERENCES = "VIDEO_ONLINE";

    private static final String VIDEO_ONLINE_SEPARATOR = "|";
    /**
     * String.split takes a regular expression, so the separator is escaped; a bare "|" would match
     * the empty string and split between every character.
     */
    private static final String VIDEO_ONLINE_REGULAR_EXPRESSION = "\\|";

    private static final String COURSEPACKAGEIDS = "coursePackageIds ";

    /**
     * No instances are made; every member is static.
     */
    private VideoOnlinePreferences() {

    }

    /**
     * Returns a new mutable list on each call, empty when the preference is missing or empty.
     * split drops trailing empty strings, so "a||b" gives a, empty, b, and "a|" gives only a.
     */
    private static List<String> getNewVideoOnlinePreferences(Context context) {
        List<String> coursePackageIdLists;
        coursePackageIdLists = new ArrayList<>();
        String coursePackageIds = UserPreferences.loadString(context, VIDEO_ONLINE_PREFERENCES, "");
        L.d(COURSEPACKAGEIDS + coursePackageIds);
        if (!TextUtils.isEmpty(coursePackageIds)) {
            String[] result = coursePackageIds.split(VIDEO_ONLINE_REGULAR_EXPRESSION);
            if (null != result && result.length != 0) {
                Collections.addAll(coursePackageIdLists, result);
            }
        }
        return coursePackageIdLists;
    }

    /**
     * Appends without checking for duplicates, so saving 12 twice stores "12|12". A separator is
     * added only when something is already stored.
     */
    public static void saveNewVideoOnlinePreferences(Context context, String coursePackageId) {
        String coursePackageIds = UserPreferences.loadString(context, VIDEO_ONLINE_PREFERENCES, "");
        L.d(COURSEPACKAGEIDS + coursePackageIds);
        if (null == coursePackageIds) {
            coursePackageIds = "";
        }
        if (!"".equals(coursePackageIds)) {
            coursePackageIds += VIDEO_ONLINE_SEPARATOR;
        }
        coursePackageIds += coursePackageId;
        L.d(COURSEPACKAGEIDS + coursePackageIds);
        UserPreferences.saveString(context, VIDEO_ONLINE_PREFERENCES, coursePackageIds);
    }

    /**
     * Rewrites the preference from the list joined with "|"; a null or empty list returns without
     * writing anything.
     */
    private static void saveNewVideoOnlinePreferences(Context context, List<String> coursePackageIds) {
        if (null == coursePackageIds || coursePackageIds.isEmpty()) {
            return;
        }

        L.d(COURSEPACKAGEIDS + coursePackageIds);
        String tmpCoursePackageIds = "";
        for (String string : coursePackageIds) {
            if (!"".equals(tmpCoursePackageIds)) {
                tmpCoursePackageIds += VIDEO_ONLINE_SEPARATOR;
            }
            tmpCoursePackageIds += string;
        }
        L.d("tmpCoursePackageIds=" + tmpCoursePackageIds);
        UserPreferences.saveString(context, VIDEO_ONLINE_PREFERENCES, tmpCoursePackageIds);
    }

    /**
     * List.remove(Object) removes only the first equal string, so when an id was stored twice one
     * copy remains.
     */
    private static void removeNewVideoOnlinePreferences(Context context, String coursePackageId) {
        if (null == coursePackageId || coursePackageId.isEmpty()) {
            return;
        }
        L.d("coursePackageId=" + coursePackageId);
        List<String> coursePackageIdLists = getNewVideoOnlinePreferences(context);
        if (null != coursePackageIdLists && !coursePackageIdLists.isEmpty()) {
            coursePackageIdLists.remove(coursePackageId);
            saveNewVideoOnlinePreferences(context, coursePackageIdLists);
        }
    }

    /**
     * The stored list is read here and again inside removeNewVideoOnlinePreferences. A found id is
     * removed from storage before true is returned.
     */
    public static boolean isExistNewVideoOnline(Context context, String coursePackageId) {
        List<String> coursePackageIdLists = getNewVideoOnlinePreferences(context);
        boolean isExist = false;
        if (null != coursePackageIdLists && !coursePackageIdLists.isEmpty()) {
            isExist = coursePackageIdLists.contains(coursePackageId);
            if (isExist) {
                removeNewVideoOnlinePreferences(context, coursePackageId);
            }
        }
        return isExist;
    }

}
