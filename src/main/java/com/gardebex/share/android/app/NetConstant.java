/*
 * Holds nothing but string constants: short name strings, small count limits written as decimal
 * strings, fixed enumeration values, and full endpoint addresses for several remote services. It
 * has no methods, no mutable state and no required call order. Every field is public static final
 * and set from a literal or a concatenation of literals, so Java treats each one as a constant
 * variable. Classes that read one copy its value in when they are built, so after changing any
 * value, rebuild every class that refers to it. Endpoints are grouped loosely by the path segment
 * after the service root, such as topic, exercise, note, plan, ranking, homework and order.
 */
package com.gardebex.share.android.app;

public class NetConstant {
    /**
     * This is the only constructor and it is private, so no instance can be created outside this
     * class and no other top-level class can extend it. Every member is static, so an instance
     * would have no use.
     */
    private NetConstant() {
    }

    /**
     * The value is the lower-case word itself. Several constants below share their value with
     * another constant under a different name, so match by value when searching call sites.
     */
    public static final String JSON = "json";

    /**
     * GRADE and USER_GRADE further down both hold "grade". Code that puts both into the same
     * string-keyed structure writes one entry, and the second write replaces the first.
     */
    public static final String GRADE = "grade";
    public static final String SUBJECT = "subject";
    public static final String TYPE = "type";
    public static final String LEVEL = "level";
    public static final String ID = "id";
    /**
     * COUNT and TOPIC_COUNT both hold "count". The count limits further down are values of a
     * different kind: digit strings, not names.
     */
    public static final String COUNT = "count";
    /**
     * Name strings keep their exact camelCase spelling. Any comparison against text from elsewhere
     * with String.equals is case-sensitive, so "userid" would not match.
     */
    public static final String USER_ID = "userId";
    public static final String CLASS_ID = "classId";
    public static final String DIRECTION = "direction";
    public static final String PUBLISHER_JSON = "publisherJson";
    public static final String PUBLISH = "publisher";
    public static final String PAGE_INDEX = "pageIndex";
    public static final String PAGE_SIZE = "pageSize";
    public static final String PLAN_PARAM = "planParam";
    /**
     * The field is named PLAN_STATUS, but its value is the plain word "status" with no plan
     * prefix.
     */
    public static final String PLAN_STATUS = "status";
    public static final String USER_PLAN_ID = "userPlanId";
    public static final String QUESTION_ID = "questionId";
    public static final String CATALOGUE_ID = "catalogueId";
    public static final String CHAPTER_ID = "chapterId";
    public static final String SIGN = "sign";
    /**
     * The count limits are stored as decimal strings, not ints. Code that needs the number must
     * parse it: Integer.parseInt(NORMAL_COURSE_COUNT) gives 10, and parsing a non-numeric value
     * would throw NumberFormatException.
     */
    public static final String NORMAL_COURSE_COUNT = "10";
    public static final String PLAN_COURSE_COUNT = "7";
    /**
     * The identifier is spelled GUSET, so references must use that exact spelling. Its value "6"
     * is one less than PLAN_COURSE_COUNT's "7".
     */
    public static final String GUSET_PLAN_COURSE_COUNT = "6";
    public static final String GRADUATION_COURSE_COUNT = "8";
    public static final String HOME_WORK_COUNT = "10";
    public static final String RANK_COUNT = "10";
    /**
     * WEEK_RANK_COUNT is "100", ten times RANK_COUNT's "10". Both are digit strings, so comparing
     * them as text orders them by characters, not by size: "100".compareTo("20") is negative.
     */
    public static final String WEEK_RANK_COUNT = "100";
    public final static String ASK_ID = "askId";
    public final static String IS_REPLY = "isReply";
    public final static String NORMAL_TOPIC_COUNT = "10";
    public final static String TOPIC_COUNT = "count";
    public static final String TOPIC_ID = "topicId";
    /**
     * The value is spelled "replyedUserId", which differs from the identifier REPLIED_USER_ID. Any
     * matching must use the value exactly as written.
     */
    public static final String REPLIED_USER_ID = "replyedUserId";
    public static final String PARENT_ID = "parentId";
    public static final String PUBLISH_ID = "publishId";
    public static final String PRETEST_RESULT = "pretestResult";


    public static final String PLAY_TIME = "playTime";
    public static final String VIDEO_ID = "videoId";

    public static final String SCORE = "score";
    /**
     * These two values are all lower case ("devicemodel", "deviceosversion"), unlike most
     * camelCase values here. A case-sensitive match against "deviceModel" would fail.
     */
    public static final String DEVICE_MODEL = "devicemodel";
    public static final String DEVICE_OS_VERSION = "deviceosversion";
    public static final String IMEI = "imei";
    /**
     * The identifier says MODULE, but the value is "modelVersion".
     */
    public static final String MODULE_VERSION = "modelVersion";
    public static final String USE_TIME = "useTime";
    public static final String USER_PLAY_RECORD = "userPlayRecord";
    public static final String HOME_WORK_PLAY_RECORD = "playRecord";

    /**
     * PRAISE_PEOPLE_COUNT is the string "20", another count limit kept in text form like those
     * above.
     */
    public static final String PRAISE_PEOPLE_COUNT = "20";
    public static final String IS_GET_RECORD = "isGetRecord";
    public static final String IS_USER_PLAN = "isUserPlan";
    public static final String PRAISED_USER_ID = "praisedUserId";
    public static final String COURSE_PACKAGE_SUBJECTS = "coursePackageSubjects";
    public static final String COURSE_PACKAGE_CLASSTYPE = "coursePackageClassType";
    public static final String STUDY_STATE = "studyState";
    public static final String COURSE_PACKAGE_COUNT = "coursePackageCount";
    public static final String COURSE_PACKAGE_PUTAWAYTIME = "putAwayTime";
    public static final String COURSE_PACKAGE_SOLDOUTTIME = "soldOutTime";
    public static final String COURSE_PACKAGE_PRESS = "coursePackagePress";
    public static final String COURSE_PACKAGE_PLAN = "coursePackagePlan";
    public static final String COURSE_PACKAGE_GRADE = "coursePackageGrade";
    public static final String COURSE_PACKAGE_LOCATION = "coursePackageLocation";
    public static final String COURSE_PACKAGE_NAME = "packageName";
    public static final String CONTENT = "content";
    public static final String COURSEPACKAGE_TYPE_ID = "coursePackageTypeId";
    public static final String COURSE_PACKAGE_ID = "coursePackageId";
    public static final String COURSE_PACKAGE_UPDATE_PLAN = "updateCoursePackagePlan";
    public static final String TIME_STAMP = "timeStamp";
    /**
     * The field is named TEACHER_ID, but its value is the word "number", not "teacherId".
     */
    public static final String TEACHER_ID = "number";
    public static final String USER_TYPE = "userType";
    public static final String USER_GRADE = "grade";
    public static final String LOCATION_ID = "locationId";
    public static final String MACHINE_ID = "machineId";
    public static final String SHARE_TYPE = "shareType";


    /**
     * The topic endpoints share one host and the path prefix appTopicInfo, and only the last path
     * segment differs. Moving the service therefore means editing every literal in the block,
     * because no shared base string is concatenated in.
     */
    public static final String NET_GET_A_SINGLE_TOPIC_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/getSingleTopic";
    public static final String NET_GET_TOPIC_LIST_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/getTopicList";
    public static final String NET_POST_REPLY_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/publishReply";
    public static final String NET_POST_TOPIC_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/publishTopic";
    public static final String NET_GET_SOME_ONE_TOPIC_LIST_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/getSomeOneTopic";
    public static final String NET_GET_TOPIC_CHILD_REPLAY_LIST_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/getChildReplayList";
    public static final String NET_DELETE_ALL_TOPIC_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/deleteAskInfoByUserId";
    public static final String NET_DELETE_SOME_TOPIC_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/deleteTopics";
    public static final String NET_PRAISE_TOPIC_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/summitTopicPraise";
    public static final String NET_CANCEL_PRAISE_TOPIC_URL = "http://test.lessons.example/onlinelessonS/appTopicInfo/deleteTopicPraise";

    /**
     * These three upper-case values, and the DIRECTION_ and FILTER_MODE_ groups below, are closed
     * sets of fixed values. Code comparing text against them with equals is case-sensitive, so
     * "teacher" would match none.
     */
    public static final String USER_TYPE_OFFICIAL = "OFFICIAL";
    public static final String USER_TYPE_TEACHER = "TEACHER";
    public static final String USER_TYPE_STUDENT = "STUDENT";

    /**
     * DIRECTION_START, DIRECTION_UP and DIRECTION_DOWN are the three values defined for the name
     * held by DIRECTION above.
     */
    public static final String DIRECTION_START = "start";
    public static final String DIRECTION_UP = "up";
    public static final String DIRECTION_DOWN = "down";

    /**
     * FILTER_MODE is the name, and the three FILTER_MODE_ constants that follow, including REPLIED
     * after the blank line, are its defined values.
     */
    public static final String FILTER_MODE = "filterMode";
    public static final String FILTER_MODE_ALL = "ALL";
    public static final String FILTER_MODE_MINE = "MINE";

    public static final String FILTER_MODE_REPLIED = "REPLIED";

    /**
     * EXERCISE_UNUSED_IDS and USED_ID_LIST name opposite sets ("unusedIds" and "usedIds"). Their
     * values differ only by the "un" prefix, so a one-letter slip swaps the meaning.
     */
    public static final String EXERCISE_UNUSED_IDS = "unusedIds";
    public static final String USED_ID_LIST = "usedIds";

    /**
     * VERSION_CHECK holds "versionjson", all lower case, while VERSION_CODE and VERSION_NAME below
     * are camelCase.
     */
    public static final String VERSION_CHECK = "versionjson";
    public static final String VERSION_CODE = "versionCode";
    public static final String VERSION_NAME = "versionName";
    public static final String VIDEO_PRAISE = "videoPraiseJson";

    /**
     * The PARAM_ names do not follow their values: PARAM_BE_PRAISE_USER_ID holds "supportPeople"
     * and PARAM_PRAISE_PEOPLE holds "praisePeopleCount". Go by the value, not the identifier.
     */
    public static final String PARAM_PRAISE_PEOPLE = "praisePeopleCount";
    public static final String PARAM_WEEK_RANK = "weekRankCount";
    public static final String PARAM_BE_PRAISE_USER_ID = "supportPeople";
    public static final String PARAM_REPORT_USER_ID = "reportUserId";
    public static final String PARAM_HEAD_TYPE = "headType";
    public static final String PARAM_COVER_TYPE = "coverType";
    public static final String PARAM_COVER_URL = "coverUrl";
    public static final String ORDER_NUMBER = "orderNo";
    public static final String VIDEO_SUBJECT = "videoSubject";

    /**
     * The exercise, credit, praise, note and study-plan endpoints from here on mostly share the
     * same host and service root as the topic block. They differ only after the service name.
     */
    public static final String NET_GET_VIDEOINFO = "http://test.lessons.example/onlinelessonS/appExercises/getExerciseVideoInfo";
    public static final String NET_GET_INTRODUCE = "http://test.lessons.example/onlinelessonS/appExercises/getIntroductionOrHandout";
    public static final String NET_POST_EXERCISE_RESULT = "http://test.lessons.example/onlinelessonS/appExercises/submitExercisesResult";
    public static final String NET_GET_QUESTION_VIDEO_DATA = "http://test.lessons.example/onlinelessonS/appExercises/getQuestionVideoByQuestionId";

    public static final String NET_GET_CREDIT = "http://test.lessons.example/onlinelessonS/integration/getScore";
    public static final String NET_GET_EXERCISE = "http://test.lessons.example/onlinelessonS/appExercises/getExercisesData";
    public static final String NET_GET_PRAISE_USER_COUNT = "http://test.lessons.example/onlinelessonS/userPraise/getPraisedUserCount";
    public static final String NET_GET_PRAISE_USER_LIST = "http://test.lessons.example/onlinelessonS/userPraise/getPraisedUserList";
    public static final String NET_RECORD_PRAISE_USER = "http://test.lessons.example/onlinelessonS/userPraise/summitUserPraise";
    public static final String NET_POST_NOTE = "http://test.lessons.example/onlinelessonS/appCloudNote/publishCloudNote";
    public static final String NET_NOTE_PRAISE = "http://test.lessons.example/onlinelessonS/appCloudNote/notePraise";
    public static final String NET_NOTE_DELETE_PRAISE = "http://test.lessons.example/onlinelessonS/appCloudNote/deletePraise";
    public static final String NET_NOTE_REPORT = "http://test.lessons.example/onlinelessonS/appCloudNote/noteReport";
    public static final String NET_POST_CORRECT_MISTAKE = "http://test.lessons.example/onlinelessonS/correct/addCorrect";
    public static final String NET_GET_NOTE_SINGLE_DELETE = "http://test.lessons.example/onlinelessonS/appCloudNote/deleteCloudNote";
    /**
     * NET_UPLOAD_COURSE_PLAN and several fields below are declared "final static" rather than
     * "static final". The modifier order has no effect in Java.
     */
    public final static String NET_UPLOAD_COURSE_PLAN = "http://test.lessons.example/onlinelessonS/appStudyPlan/addCoursePlan";
    public static final String NET_GET_MYCOURSE_PLAN = "http://test.lessons.example/onlinelessonS/appStudyPlan/getMyCourse";
    public static final String NET_GET_MY_SINGLE_COURSE_PLAN = "http://test.lessons.example/onlinelessonS/appStudyPlan/getSingleCourseStudyPlan";
    public final static String NET_GET_GRADUATION_COURSE = "http://test.lessons.example/onlinelessonS/appStudyPlan/getUserPlanInfo";
    public static final String NET_UPDATE_NOTE = "http://test.lessons.example/onlinelessonS/appCloudNote/updateCloudNote";
    /**
     * NET_DEL_COURSE_PLAN and NET_DEL_GRADUATION_COURSE hold the same address, so both names reach
     * one endpoint. Changing one without the other makes them diverge.
     */
    public final static String NET_DEL_COURSE_PLAN = "http://test.lessons.example/onlinelessonS/appStudyPlan/deleteUserPlan";
    public final static String NET_GET_GRADUATION_COURSE_NEW_VIDEO_DATA = "http://test.lessons.example/onlinelessonS/appStudyPlan/getUserPlanIsHasNewVideo";
    public final static String NET_GET_WEEK_RANK = "http://test.lessons.example/onlinelessonS/ranking/getAllRanking";
    public final static String NET_GET_PRAISE_PEOPLE = "http://test.lessons.example/onlinelessonS/ranking/getSupportPeople";
    public final static String NET_GET_WEEK_RANK_PRAISE = "http://test.lessons.example/onlinelessonS/ranking/support";
    public final static String NET_GET_MY_RANK = "http://test.lessons.example/onlinelessonS/ranking/getPersonalInfo";
    public final static String NET_GET_RECENT_WEEK_STUDY_TIME = "http://test.lessons.example/onlinelessonS/ranking/getRecentWeekStudyTime";
    public final static String NET_SET_SIGN_IN = "http://test.lessons.example/onlinelessonS/ranking/sign";
    public final static String NET_GET_SIGN_IN = "http://test.lessons.example/onlinelessonS/ranking/getSignInfo";
    public final static String NET_GET_COURSE_PACKAGE_MENU = "http://test.lessons.example/onlinelessonS/appCoursePackage/getSingleCourseCatalog";
    /**
     * The homework and class endpoints in this file are written against a numeric host and an
     * explicit port, unlike the named host used by most others. Pointing the client at a different
     * environment means editing both sets.
     */
    public final static String NET_UPLOAD_HOME_WORK_PLAY_RECORD = "http://172.28.1.127:8080/teacher/work/video/saveStuPlayRecord";
    public final static String NET_GET_EXERCISES_DATA = "http://172.28.1.127:8080/teacher/work/exercise/getWebView";
    public final static String NET_GET_VIDEO_INFO_DATA = "http://172.28.1.127:8080/teacher/work/video/getVideoInfo";
    public final static String NET_GET_VIDEO_LIST_DATA = "http://172.28.1.127:8080/teacher/work/video/getVideoList";
    public final static String NET_GET_HOME_WORK_DATA = "http://172.28.1.127:8080/teacher/work/homework/getListByStudent";
    public final static String NET_GET_REPORT_EXERCISE_DATA = "http://172.28.1.127:8080/teacher/work/report/getStudentExerciseReport";
    public final static String NET_GET_REPORT_VIDEO_DATA = "http://172.28.1.127:8080/teacher/work/report/getStudentVideoReport";
    /**
     * NET_GET_HOME_WORK_RANK_BY_PRECISION and NET_GET_SUBMIT_RANK_DATA hold identical addresses,
     * so either name reaches the same endpoint.
     */
    public final static String NET_GET_HOME_WORK_RANK_BY_PRECISION = "http://172.28.1.127:8080/teacher/work/homework/getHomeworkRanking";
    public final static String NET_GET_WRONG_QUESTION = "http://test.lessons.example/onlinelessonS/userWrong/getLastWeekWrongExercises";
    public final static String NET_GET_SINGLE_COURSE_PKG = "http://test.lessons.example/onlinelessonS/appCoursePackage/getCoursePackageById";
    public final static String NET_SET_COURSE_GRADUATION = "http://test.lessons.example/onlinelessonS/appStudyPlan/updateStatus";
    public final static String NET_DEL_GRADUATION_COURSE = "http://test.lessons.example/onlinelessonS/appStudyPlan/deleteUserPlan";
    public final static String NET_MODIFY_COURSE_PLAN = "http://test.lessons.example/onlinelessonS/appStudyPlan/editUserPlan";
    public final static String NET_POST_ADD_CORRECTION = "http://172.28.1.127:8080/teacher/work/correct/addCorrection";
    /**
     * NET_GET_FEED_BACK_URL is the only constant here under its own separate host. Its path does
     * not start with the service root the others share.
     */
    public final static String NET_GET_FEED_BACK_URL = "http://mini.lessons.example/downinfo/getinfo";
    public final static String NET_SEND_SHARE_TYPE = "http://test.lessons.example/onlinelessonS/share/shareByType";
    public final static String NET_GET_WIDGET_NEW_OR_HOT_COURSE = "http://test.lessons.example/onlinelessonS/appCoursePackage/getNewOrHotCoursePackage";
    /**
     * NET_GET_WELCOME_LIST and NET_GET_ADVERTISING_LIST hold the same address. NET_GET_BANNER_DATA
     * is that same address followed by a query string.
     */
    public final static String NET_GET_WELCOME_LIST = "http://t-end.portal.example/operation-vendor/operation/portal";
    public final static String NET_GET_COURSE_COMMENT_LIST = "http://test.lessons.example/onlinelessonS/coursePackageDiscuss/queryCoursePackageDiss";
    public final static String NET_EDIT_PKG_COMMENT_URL = "http://test.lessons.example/onlinelessonS/coursePackageDiscuss/updateCoursePackageDiscuss";
    public final static String NET_PUB_PKG_COMMENT_URL = "http://test.lessons.example/onlinelessonS/coursePackageDiscuss/insertCoursePackageDiss";
    public final static String NET_GET_USER_TRACE = "http://test.lessons.example/onlinelessonS/userTrace/getUserTrace";
    public final static String NET_POST_VIDEO_PRAISE = "http://test.lessons.example/onlinelessonS/videoPraise/summitVideoPraise";
    public final static String NET_GET_NOTE_COURSE_PACKAGES = "http://test.lessons.example/onlinelessonS/appCloudNote/getHaveMyCouldNoteCoursePackage";
    /**
     * The long address literals below are split across two lines only for width. The value is the
     * single literal on the next line, unchanged.
     */
    public final static String NET_GET_TEACHER_GRADE_SUBJECT_TREE =
            "http://test.lessons.example/onlinelessonS/teacher/getGradeSubject";
    public final static String NET_GET_TOP_TEACHER_LIST =
            "http://test.lessons.example/onlinelessonS/teacher/getTeacherList";
    public final static String NET_GET_TOP_TEACHER_INFO =
            "http://test.lessons.example/onlinelessonS/teacher/getTeacherInfo";
    public final static String NET_NOTE_REPRINT = "http://test.lessons.example/onlinelessonS/appCloudNote/cloneCloudNoteReprint";
    public final static String NET_GET_NOTE_SUBJECT_PACKAGE_NOTES = "http://test.lessons.example/onlinelessonS/appCloudNote/getMyNoteCoursePackageBySubject";
    public final static String NET_GET_NOTE_COURSE_PACKAGE_NOTES = "http://test.lessons.example/onlinelessonS/appCloudNote/getMyCoursePackageCouldNote";
    public final static String NET_GET_NOTE_COURSE_VIDEO_NOTES = "http://test.lessons.example/onlinelessonS/appCloudNote/getMyVideoNotes";
    public final static String NET_GET_NOTE_SINGLE_OTHERS = "http://test.lessons.example/onlinelessonS/appCloudNote/getSingleOthersCloudNoteList";
    public final static String NET_GET_NOTE_SINGLE_MINE = "http://test.lessons.example/onlinelessonS/appCloudNote/getSingleMineCloudNoteList";
    public final static String NET_GET_NOTE_COURSE_DELETE = "http://test.lessons.example/onlinelessonS/appCloudNote/deleteCoursePackageCloudNote";
    public final static String NET_ADD_NEW_COLLECT = "http://test.lessons.example/onlinelessonS/userCollect/saveExercise";
    public final static String NET_DELETE_COLLECT_QUESTION = "http://test.lessons.example/onlinelessonS/userCollect/deleteCollectExercise";
    public final static String NET_GET_COLLECT_QUESTION = "http://test.lessons.example/onlinelessonS/userCollect/questionData";
    public final static String NET_GET_COLLECT_COURSE = "http://test.lessons.example/onlinelessonS/userCollect/getCoursePackageBySubject";
    public final static String NET_DELETE_COLLECT_COURSE = "http://test.lessons.example/onlinelessonS/userCollect/deleteByCoursePackageIds";
    public final static String NET_GET_COLLECT_VIDEO = "http://test.lessons.example/onlinelessonS/userCollect/getCoursePackageCollectExerciseVideo";
    public final static String NET_GET_COURSE_WATCH_PEOPLE = "http://test.lessons.example/onlinelessonS/userVideo/addWatchedVideoUser";
    public final static String NET_USER_STUDY_REPORT = "http://test.lessons.example/onlinelessonS/userReport/getUserReport";
    public final static String NET_GET_APK_UPGRADE_INFO = "http://test.lessons.example/onlinelessonS/apkInfo/getNewApkInfo";
    public final static String NET_UPLOAD_VIDEO_INFO =
            "http://test.lessons.example/onlinelessonS/offlineVideo/saveVideoInfo";
    public static final String NET_UPLOAD_APK_DOWNLOAD_INFO =
            "http://test.lessons.example/onlinelessonS/apkInfo/updateApkDownCountById";
    public static final String NET_GET_HOT_NOTE = "http://test.lessons.example/onlinelessonS/appCloudNote/getHotCloudNoteList";
    public static final String NET_GET_NEW_NOTE = "http://test.lessons.example/onlinelessonS/appCloudNote/getLatestCloudNoteList";
    public final static String NET_UPLOAD_PLAY_RECORD =
            "http://test.lessons.example/onlinelessonS/userVideo/saveUserWatchVideoData";
    public final static String NET_GET_COURSE_PKG_UPDATE_INFO =
            "http://test.lessons.example/onlinelessonS/appCoursePackage/getCoursePackageNewUploadTime";
    public final static String NET_GET_PRETEST_EXERCISE =
            "http://test.lessons.example/onlinelessonS/stutyTest/getExercisesData";
    public final static String NET_GET_PRETEST_FILTER_TREE =
            "http://test.lessons.example/onlinelessonS/stutyTest/getStutyTestTree";
    public final static String NET_GET_COURSE_PKG_LIST =
            "http://test.lessons.example/onlinelessonS/appCoursePackage/getCoursePackageList";
    public final static String NET_GET_PRETEST_CHAPTER_LIST =
            "http://test.lessons.example/onlinelessonS/stutyTest/getCatalogue";
    public final static String NET_GET_PRETEST_RECORD_LIST =
            "http://test.lessons.example/onlinelessonS/stutyTest/getStudyTestResults";

    public static final String NET_GET_SUBMIT_RANK_DATA = "http://172.28.1.127:8080/teacher/work/homework/getHomeworkRanking";
    public static final String NET_GET_FILTER_TREE_URL = "http://test.lessons.example/onlinelessonS/appCoursePackage/getScreeningTree";
    public static final String NET_GET_MY_COURSE_COUNT = "http://test.lessons.example/onlinelessonS/appStudyPlan/getMyCourseCount";
    public static final String NET_GET_TEACHER_PRAISE = "http://test.lessons.example/onlinelessonS/teacherPraise/getTeacherPraise";
    public static final String NET_SUMMIT_TEACHER_PRAISE = "http://test.lessons.example/onlinelessonS/teacherPraise/summitTeacherPraise";
    public static final String NET_GET_CREDIT_LISTS = "http://test.lessons.example/onlinelessonS/integration/getRules";
    public static final String NET_GET_REPORT_SUBJECT = "http://172.28.1.127:8080/teacher/work/homework/getHomeworkSubject";
    public static final String NET_POST_EXERCISES_SUBMIT_ANSWERS = "http://172.28.1.127:8080/teacher/work/exercise/submitAnswer";
    public static final String NET_GET_MY_CLASS = "http://172.28.1.127:8080/teacher/user/class/getClassByStudentId";
    public static final String NET_POST_JOIN_CLASS = "http://172.28.1.127:8080/teacher/user/class/joinClass";
    public final static String NET_GET_HOME_WORK = "http://172.28.1.127:8080/teacher/work/homework/getStuHomeworkByHomeworkId";
    public final static String NET_GET_TEACHER_LEAVE_MSG_DATA = "http://172.28.1.127:8080/teacher/work/message/getTeacherMessage";
    public static final String NET_GET_PRETEST_SUBMIT_ANSWER =
            "http://test.lessons.example/onlinelessonS/stutyTest/submitExercisesResult";
    public static final String NET_REPORT_COVER = "http://test.lessons.example/onlinelessonS/ranking/reportCover";
    public static final String NET_UPLOAD_COVER = "http://test.lessons.example/onlinelessonS/ranking/editCover";
    public static final String NET_REPORT_HEAD_PORTRAIT = "http://test.lessons.example/onlinelessonS/userInfo/setHeadType";
    /**
     * The two literals are joined with + at declaration. Because both parts are literals, the
     * result is still a single constant string. Its query parameter is named "api_key", the same
     * text held by BANNER_COOKIE_KEY.
     */
    public final static String NET_GET_BANNER_DATA = "http://t-end.portal.example/operation-vendor/operation/portal?" +
            "api_key=YOUR_API_KEY";
    /**
     * BANNER_TAG and BANNER_COOKIE_KEY are names, and BANNER_MYCOURSE_TAG_VALUE is a value for the
     * first of them. The value is the digit string "1", not a word.
     */
    public final static String BANNER_TAG = "tag";
    /**
     * The value matches the query parameter name already written into NET_GET_BANNER_DATA. Adding
     * the same parameter again elsewhere would put it into a request twice.
     */
    public final static String BANNER_COOKIE_KEY = "api_key";
    public final static String BANNER_MYCOURSE_TAG_VALUE = "1";
    public final static String STUDENT_ID = "studentId";
    public final static String GRADE_ID = "gradeId";
    public final static String SUBJECT_ID = "subjectId";
    public final static String HOMEWORK_ID = "homeworkId";
    public final static String NET_GET_VIDEO_BANNER =
            "http://test.lessons.example/onlinelessonS/bannerImage/getAccessImgurl";
    /**
     * ACCOUNT_ID, STUDENT_ID and USER_ID are three separate names with different values, so one
     * cannot substitute for another.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String NET_COURSE_LEARNING_PEOPLE_URL =
            "http://test.lessons.example/onlinelessonS/appStudyPlan/queryUserInfo";

    public final static String NET_GET_GUEST_COURSE_PLAN =
            "http://test.lessons.example/onlinelessonS/appStudyPlan/queryOtherUserPlan";

    /**
     * This holds the same address as NET_GET_WELCOME_LIST, so the two names are interchangeable in
     * value.
     */
    public static final String NET_GET_ADVERTISING_LIST = "http://t-end.portal.example/operation-vendor/operation/portal";

    /**
     * APP_NAME_PINYIN holds only the short word "app", not a full name.
     */
    public static final String APP_NAME_PINYIN = "app";


    public static final String SUBMIT_ORDER = "http://test.lessons.example/onlinelessonS/order/saveOrder";
    /**
     * NET_GET_ORDER_PAY_STATEMENT uses a numeric host with its own port and the same service root
     * as the named host. The other order endpoints around it use the named host.
     */
    public static final String NET_GET_ORDER_PAY_STATEMENT = "http://172.28.10.71:9080/onlinelessonS/order/getPayContract";
    public static final String NET_GET_MY_ORDER = "http://test.lessons.example/onlinelessonS/order/getMyOrders";
    public static final String NET_GET_ORDER_LEFT_PAY_TIME = "http://test.lessons.example/onlinelessonS/order/getOrderPayParam";
    public static final String NET_GET_ORDER_PAY_STATUS = "http://test.lessons.example/onlinelessonS/order/getOrderByOrderNo";

    /**
     * ORDER_PARAM sits next to ORDER_NUMBER ("orderNo") in meaning but not in value. Keep the two
     * apart when building order data.
     */
    public static final String ORDER_PARAM = "orderParam";

    /**
     * The invite endpoints live under salePointAdmin/sale. INVITE_CODE below is the name string
     * for the code they deal with.
     */
    public static final String NET_GET_IMEI_INVITE = "http://test.lessons.example/onlinelessonS/salePointAdmin/sale/isExistInvite";
    public static final String NET_GET_INVITE_CHECK = "http://test.lessons.example/onlinelessonS/salePointAdmin/sale/saleScan";
    public static final String INVITE_CODE = "inviteCode";
    public static final String NET_GET_HOT_FEEDBACK_LIST_URL = "http://test.lessons.example/onlinelessonS/hotFeedback/getHotFeedbackList";
    public static final String NET_GET_VIDEO_LITE = "http://test.lessons.example/onlinelessonS/appCoursePackage/getVideoLiteByCoursePackageId";
    public static final String NET_GET_AUDITION_CATALOGUE = "http://test.lessons.example/onlinelessonS/appCoursePackage/getAuditionCatalogue";

    /**
     * These three fields use lower camelCase identifiers, unlike every other constant here, and
     * each identifier is spelled exactly as its value. Rename them only together with all
     * references.
     */
    public static final String noteJson = "noteJson";
    public static final String notePraiseJson = "notePraiseJson";
    public static final String noteReportJson = "noteReportJson";
}
