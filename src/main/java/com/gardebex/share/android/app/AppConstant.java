/*
 * Collects the app's shared constants: request and result codes for activity round trips, Intent
 * extra keys, SharedPreferences key names, subject names, feature switches and storage paths. Each
 * constant set from a literal is a compile-time constant that Java copies into every class using
 * it, so changing its value means rebuilding those classes. The path constants instead call
 * SDCardTool once, when this class is first initialized, and keep that result for the life of the
 * process. A static block runs after all field initializers and reassigns the two non-final note
 * and collection paths.
 */
package com.gardebex.share.android.app;

import com.gardebex.videoteam.utils.SDCardTool;

/**
 * @Description: app配置参数常量
 */

public class AppConstant {

    public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";
    public static final String APP_ID_WB = "YOUR_WEIBO_APP_KEY";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_ID_WX = "YOUR_WX_APP_ID";

    /**
     * Request codes in this class stay well below 65536, which matters because FragmentActivity
     * accepts only the lower 16 bits of a request code started from a fragment.
     */
    public static final int ACTIVITY_REQUEST_CODE_PLAYRECORD = 1001;// PlayerActivity
    public static final int ACTIVITY_REQUEST_CODE_DETAIL = 1002;// DetailActivity
    public static final int ACTIVITY_REQUEST_CODE_NORMAL = 1003;// 默认

    /**
     * Result codes are positive so they never match Activity.RESULT_OK (-1) or RESULT_CANCELED
     * (0); a receiver compares the code it gets back against these exact values.
     */
    public static final int ACTIVITY_RESULT_CODE_PLAYRECORD = 2001;// PlayerActivity
    public static final int ACTIVITY_RESULT_CODE_DETAIL = 2002;// DetailActivity

    public static final int ACTIVITY_REQUEST_CODE_MY_COURSE = 2003;// 我的页--我的课程
    public static final int ACTIVITY_REQUEST_CODE_HOME_PAGE = 2004;// 返回首页
    public static final int ACTIVITY_REQUEST_CODE_PRAISE_PEOPLE = 2005;// 点赞人员详情
    public static final int ACTIVITY_REQUEST_CODE_PREVIEW_PICTURE = 2006;// 预览图片

    public static final int ACTIVITY_REQUEST_CODE_ALBUM_PICTURE = 2007;// 从相册选取图片
    public static final int ACTIVITY_REQUEST_CODE_TAKE_PICTURE = 2008;// 拍照选取图片
    public static final int ACTIVITY_REQUEST_CODE_TEACHER_DETAIL = 2009;// 老师详情
    public static final int ACTIVITY_REQUEST_CODE_PRETEST_RESULT = 2010;// 预测结果页
    public static final int ACTIVITY_REQUEST_CODE_ACCOUNT_LOGIN = 2011;// 登录成功后
    public static final int ACTIVITY_REQUEST_CODE_ACCOUNT_SETTING = 2012;// 个人设置页
    public static final int ACTIVITY_REQUEST_CODE_MY_CREDIT = 2013;// 我的积分

    public static final int ACTIVITY_REQUEST_CODE_PIC_PHOTO = 2014;// 相册->预览图片页->拍照
    /**
     * A result code placed among request codes; the numbers from 2001 to 2018 are all distinct, so
     * each value in that block identifies one constant.
     */
    public static final int ACTIVITY_RESULT_CODE_DEL_VIDEO_ID = 2015;
    public static final int ACTIVITY_REQUEST_CODE_DEL_VIDEO_ID = 2016;
    public static final int ACTIVITY_REQUEST_CODE_FOR_SETTING = 2017;
    public static final int ACTIVITY_REQUEST_CODE_ADVERTISING = 2018;


    /**
     * Extras and preferences are found by exact string, case included, so the writing side and the
     * reading side must both go through the same constant.
     */
    public static final String FEEDBACK_PHONE_OR_QQ_KEY = "phoneOrQQNum";

    /**
     * Intent extra names: the receiver reads an extra under the same key and with the same value
     * type that the sender used, otherwise it gets the default value or null.
     */
    public static final String INTENT_LIST_POSITION = "intent_list_position";

    public static final String INTENT_USER_ID = "intent_user_id"; //教师ID
    public static final String INTENT_SIGN_DAY = "intent_sign_day";//是否已签到
    public static final String INTENT_RANK = "intent_rank";//教师名次
    public static final String INTENT_RANKINGPOJO = "intent_rankingpojo";
    public static final String INTENT_GUEST_USER_ID = "intent_guest_user_id";//外部调用的教师ID
    public static final String INTENT_RANK_GRADE = "intent_rank_grade";//班级类型

    public static final String INTENT_COURSE_COVER_URL = "intent_course_cover_url";//课程封面
    public static final String INTENT_VIDEO_COVER_URL = "intent_video_cover_url";//视频封面
    public static final String INTENT_COURSE_PACKAGE_ID = "intent_course_package_id";
    public static final String INTENT_COURSE_PACKAGE_ITEM = "intent_course_package_item";

    public static final String INTENT_COURSE_PACKAGE_NAME = "intent_course_package_name";
    public static final String INTENT_COURSE_PACKAGE_SUBJECT = "intent_course_package_subject";
    public static final String INTENT_COURSE_PACKAGE_PUTAWAYTIME = "intent_course_package_putawaytime";
    public static final String INTENT_COURSE_PACKAGE_SOLDOUTTIME = "intent_course_package_soldouttime";
    public static final String INTENT_COURSE_PACKAGE_TOTALCLASS = "intent_course_package_totalclass";
    /**
     * The value mixes lower case with camelCase, and lookups are case-sensitive, so callers must
     * use the constant rather than retyping the text.
     */
    public static final String INTENT_COURSE_PACKAGE_RECOMMENDWEEKCOUNT = "intent_course_package_recommendWeekCount";

    public static final String INTENT_ASK_ID = "intent_ask_id";
    public static final String INTENT_REPLY_ID = "intent_reply_id"; //回复Id
    public static final String INTENT_REPLY_COUNT = "intent_reply_count";
    public static final String INTENT_REPLY_NICK_NAME = "intent_reply_nick_name"; //回复昵称
    public static final String INTENT_REPLY_USER_ID = "intent_reply_user_id"; //回复人ID
    public static final String INTENT_TOPIC_ITEM = "intent_topic_item";//TeacherDiscussAdapter
    public static final String INTENT_HOMEWORK_ID = "intent_homework_id";//教师编辑专用HomeWorkId（非真实ID）
    public static final String INTENT_HOMEWORK_DATA = "intent_homework_data";//图片提交教师编辑Json
    public static final String INTENT_TEACHER_NUMBER = "intent_teacher_number";//图片提交教师Number

    /**
     * SharedPreferences keys: stored data sits under the string value, not under the Java name, so
     * editing a value makes earlier saved entries unreachable.
     */
    public static final String PREFERENCE_JOIN_IN_CLASS_JSON = "PREFERENCE_JOIN_IN_CLASS_JSON";
    /**
     * The stored key text differs from the constant's name; saved data is keyed by this exact
     * text, so it has to stay as written.
     */
    public static final String PREFERENCE_INVITE_CODE = "PREFENCE_INVITE_CODE";
    /**
     * The value names a grade while the constant names personal info; lookups use the value, so
     * both remain tied to the same stored entry.
     */
    public static final String PREFERENCE_CHANGE_PERSONAL_INFO = "PREFERENCE_CHANGE_GRADE";
    public static final String PREFERENCE_GRADUATION_IS_CHANGE = "PREFERENCE_GRADUATION_IS_CHANGE";
    public static final String PREFERENCE_IS_TIP_VERSION_UPGRADE = "PREFERENCE_IS_TIP_VERSION_UPGRADE";

    public static final String PREFERENCE_IS_FIRST_IN_COLLECT_QUESTION = "PREFERENCE_IS_FIRST_IN_COLLECT_QUESTION";
    public static final String PREFERENCE_IS_FIRST_COURSE_FINISH = "PREFERENCE_IS_FIRST_COURSE_FINISH";
    public static final String PREFERENCE_IS_FIRST_SHOW_SCAN_QRCODE = "PREFERENCE_IS_FIRST_SHOW_SCAN_QRCODE";
    public static final String PREFERENCE_IS_FIRST_COURSE_EXPIRE = "PREFERENCE_IS_FIRST_COURSE_EXPIRE";
    public static final String PREFERENCE_IS_FIRST_SHOW_COURSE = "PREFERENCE_IS_FIRST_SHOW_COURSE";
    public static final String PREFERENCE_PRETEST_LAST_SELECT_GRADE = "PREFERENCE_PRETEST_LAST_SELECT_GRADE";
    public static final String PREFERENCE_TEACHER_LAST_SELECT_GRADE = "PREFERENCE_TEACHER_LAST_SELECT_GRADE";
    public static final String PREFERENCE_TEACHER_LAST_SELECT_SUBJECT = "PREFERENCE_TEACHER_LAST_SELECT_SUBJECT";
    public static final String PREFERENCE_LATEST_ONLINE_TIME = "PREFERENCE_LATEST_ONLINE_TIME";
    public static final String PREFERENCE_UPLOADING_OFFLINE_PLAYRECORD_INFO = "PREFERENCE_UPLOADING_OFFLINE_PLAYRECORD_INFO";

    public static final String PREFERENCE_IS_FIRST_OPEN_APP = "PREFERENCE_IS_FIRST_OPEN_APP";
    public static final String PREFERENCE_HAS_ADVERTISING = "PREFERENCE_HAS_ADVERTISING";
    public static final String PREFERENCES_ADVERTISING_ID = "PREFERENCES_ADVERTISING_ID";

    public static final String PREFERENCE_HAS_WELCOME = "PREFERENCE_HAS_WELCOME";
    public static final String PREFERENCE_INSTALL_APK = "PREFERENCE_INSTALL_APK";
    public static final String PREFERENCE_HAS_AUTO_ADD_APPWIDGET = "PREFERENCE_HAS_AUTO_ADD_APPWIDGET";

    /**
     * 没有图片右上角遮挡导致题目看不到的Toast
     */
    public static final String HOMEPAGE_REPORT_COVER_TOAST = "reportCoverToastState";
    /**
     * The trailing 1 is only in the Java name; the stored key is the text without it.
     */
    public static final String PREFERENCE_IS_FIRST_USER_FILTER1 = "PREFERENCE_IS_FIRST_USER_FILTER";
    public static final String PREFERENCE_FIRST_USER_FILTER_DATE = "PREFERENCE_FIRST_USER_FILTER_DATE";
    public static final String PREFERENCE_FIRST_SHOW_PEOPLE_GUIDE = "PREFERENCE_FIRST_SHOW_PEOPLE_GUIDE";

    public static final String PREFERENCE_UNREAD_MSG_COUNT = "PREFERENCE_UNREAD_MSG_COUNT";//未读消息数量
    public static final String PREFERENCE_UNREAD_COURSE_MSG_COUNT = "PREFERENCE_UNREAD_COURSE_MSG_COUNT";//未读笔记消息数量
    public static final String PREFERENCE_UNREAD_DISCUSS_MSG_COUNT = "PREFERENCE_UNREAD_DISCUSS_MSG_COUNT";//未读讨论区消息
    public static final String COURSE_PACKAGE_SP = "CoursePackage";
    public static final String PREFERENCE_WXPAY_SCANQR_CREATTIME = "PREFERENCE_WXPAY_SCANQR_CREATTIME";//支付扫码创建时间

    /**
     * A constant false flag: javac treats if (HAS_DISCUSS) as compile-time false, so guarded code
     * can be left out of the build and turning it on needs callers recompiled.
     */
    public static final boolean HAS_DISCUSS = false;//是否上线"学习笔记"功能
    /**
     * Same rule as HAS_DISCUSS: callers see the value fixed at compile time.
     */
    public static final boolean HAS_MY_HOME_WORK = false;//是否上线"我的作业"功能


    //推送消息参数
    public static final String INTENT_MESSAGE_COUNT = "intent_message_count";
    public static final String INTENT_MESSAGE_TYPE = "intent_message_type";
    public static final String INTENT_MAKE_PLAN_SUCCESS = "intent_make_plan_success";//设置学习计划成功
    public static final String INTENT_PLAN_SELECT_COUNT = "intent_plan_select_count";
    public static final String INTENT_PLAN_SELECT_START_POS = "intent_plan_select_start_pos";
    public static final String INTENT_PLAN_SELECT_END_POS = "intent_plan_select_end_pos";
    public static final String INTENT_PRAISE_PEOPLE = "intent_praise_people";//点赞人员参数
    public static final String INTENT_HAS_DISCUSS = "intent_has_discuss";//是否有讨论
    public static final String INTENT_HAS_PRAISE = "intent_has_praise";//是否已点赞的
    public static final String INTENT_PRAISE_COUNT = "intent_praise_count";//课程点赞总数
    public static final String INTENT_DETAIL_GUEST = "intent_detail_guest";//游客进入
    public static final String INTENT_DETAIL_IS_JOINED = "intent_is_joined";//是否购买
    public static final String INTENT_PUBLISH = "intent_publish";//是否发布
    public static final String INTENT_PUBLISH_ID = "intent_publish_id";//发布ID
    public static final String INTENT_IS_FROM_MSG= "intent_is_from_msg";//是否来自点击通知栏id
    public static final String INTENT_LOCATIONID_FROM_MESSAGE= "intent_location_id_from_message";//通知栏视频值
    public static final String INTENT_HOME_EXERCISE_PATH_JSON= "pathJson";//作业消息视频值
    public static final String INTENT_WRONG_QUESTION_COUNT= "wrong_question_count";//错题消息视频值

    /**
     * Another extra key; like the rest, it only carries data when sender and receiver agree on key
     * and type.
     */
    public static final String INTENT_USER_ALIAS = "intent_user_alias";//用户uid参数
    //课程视频播放与vip课程视频播放都是同一样式
    public static final String INTENT_VIDEO_SHOW_NAME = "intent_video_show_name";//显示用名称 vip课程
    public static final String INTENT_VIDEO_REAL_NAME = "intent_video_real_name";//内部使用名称

    public static final String INTENT_PLAY_TAB_ID = "intent_play_tab_id";


    public static final String INTENT_CATALOGUE_ID = "intent_catalogue_id";
    public static final String INTENT_CHAPTER_ID = "intent_chapter_id";
    public static final String INTENT_CHAPTER = "intent_chapter";

    public static final String INTENT_SUBJECT_ID = "intent_subject_id";
    public static final String INTENT_GRADE_ID = "intent_grade_id";
    public static final String INTENT_MY_ORDERVO = "intent_my_ordervo";
    public static final String INTENT_PREPAYPARAM = "prepayparam";
    public static final String INTENT_ORDER_COURSE_PRICE="orderCoursePrice";
    public static final String INTENT_ORDER_COURSE_PAY ="orderCoursePay" ;
    public static final String INTENT_ORDER_COURSE_PLAN ="orderCoursePlan" ;
    public static final String INTENT_ORDER_CATELOG_MAP ="catalogMap" ;
    public static final String INTENT_ORDER_CATELOG_TYPE_LIST ="catalogTypeList" ;
    //我的页面 进入课程 参数
    public static final String INTENT_SUBJECT = "intent_subject";
    public static final String INTENT_GRADE = "intent_grade";
    //播放录制 参数
    public static final String INTENT_VIDEO_ID = "intent_video_id";
    public static final String INTENT_VIDEO_URL = "intent_video_url";
    public static final String INTENT_VIDEO_HAS_HANDOUTS = "intent_video_has_handouts";
    public static final String INTENT_VIDEO_HAS_INTRODUCTION = "intent_video_has_introduction";
    //viedo处理完成状态
    public static final String INTENT_IS_END = "intent_is_end";
    //视频播放时长
    public static final String INTENT_VIDEO_PLAYTIME = "intent_video_playtime";
    public static final String INTENT_DEL_VIDEO_ID="intent_del_video_id";

    /**
     * Not final, so any class may reassign it, and readers get its current value at run time
     * rather than a copy fixed at compile time.
     */
    public static String INTENT_BANNER_DATA_INFO = "BANNER_DATA_INFO";

    public static final String INTENT_FROM_DESKWIDGET = "INTENT_FROM_DESKWIDGET";
    public static final String INTENT_USER_GRADE = "intent_user_grade";

    public static final String INTENT_HOME_LOCATION_INDEX = "intent_home_location_index";
    public static final String EXTRA_KEY_LOCATION_CATEGORY = "extra_key_location_category";
    public static final String EXTRA_KEY_LOCATION_COURSE = "extra_key_location_course";
    public static final String EXTRA_KEY_LOCATION_GRADE = "extra_key_location_grade";

    public static final String INTENT_SHOW_ADVERTISING = "intent_show_advertising";
    public static final String INTENT_AUTO_PLAY = "intent_auto_play";
    public static final String INTENT_ADVERTISING_ID = "intent_advertising_id";
    public static final String INTENT_COVER_SELECT_TYPE = "intent_cover_select_type";
    public static final String INTENT_COVER_URL = "intent_cover_url";
    public static final String INTENT_COVER_PATH = "intent_cover_path";
    public static final String INTENT_REDO_SELECT_PICTURE = "intent_redo_select_picture";
    public static final String INTENT_FROM_PLAY = "intent_from_play";
    public static final String INTENT_NOTE_DETAIL = "intent_note_detail";
    public static final String INTENT_NOTE_DETAIL_LIST = "intent_note_detail_list";
    public static final String INTENT_NOTE_COURSE_NOTE_LIST = "intent_note_course_note_list";
    public static final String INTENT_NOTE_DETAIL_LIST_REPRINT = "intent_note_detail_list_reprint";
    public static final String INTENT_NOTE_DETAIL_KEY = "intent_note_detail_key";
    /**
     * Values 0 to 3 fit the key under INTENT_NOTE_DETAIL_KEY; each RESULT_CODE_NOTE_DETAIL
     * constant below is the matching value plus 10, for example HOT 1 gives 11.
     */
    public static final int KEY_INTENT_NOTE_DETAIL_FROM_NEW = 0;
    public static final int KEY_INTENT_NOTE_DETAIL_FROM_HOT = 1;
    public static final int KEY_INTENT_NOTE_DETAIL_FROM_CENTER = 2;
    public static final int KEY_INTENT_NOTE_DETAIL_FROM_HOT_2 = 3;
    //由于取值范围 需要大于0
    public static final int RESULT_CODE_NOTE_DETAIL_NEW = 10;
    public static final int RESULT_CODE_NOTE_DETAIL_HOT = 11;
    public static final int RESULT_CODE_NOTE_DETAIL_CENTER = 12;
    public static final int RESULT_CODE_NOTE_DETAIL_HOT_2 = 13;

    /**
     * Result codes for the pretest pages; 101 and 102 sit apart from the 10 to 13 note codes.
     */
    public static final int RESULT_CODE_PRETEST_ANALYSIS = 101;
    public static final int RESULT_CODE_PRETEST_AGAIN= 102;
    public static final String INTENT_PRETEST_RESULT_IS_SHOW_RECORD = "intent_pretest_result_is_show_record";
    public static final String INTENT_PRETEST_RECOMMEND_COURSE = "intent_pretest_recommend_course";
    public static final String INTENT_USER_TOTAL_SCORE = "intent_user_total_score";
    public static final String INTENT_PRETEST_QUESTION_LIST = "intent_pretest_question_list";
    public static final String INTENT_PRETEST_TIME = "intent_pretest_time";

    /**
     * Request codes 610 to 615 are declared out of numeric order (614 comes after 615's
     * neighbours), but no two share a value.
     */
    public static final int REQUEST_CODE_PICTURE_SCRAWL = 610;//MyNoteActivity
    public static final int REQUEST_CODE_NOTE_DETAIL = 611;//MyNoteActivity
    /**
     * These result codes 1 to 6 reuse the numbers 1 and 2 of the personal-setting codes further
     * down, so a handler must check the request code before trusting the result code.
     */
    public static final int RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL = 1;
    public static final int RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1 = 2;
    public static final int RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2 = 3;
    public static final int RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL = 4;
    public static final int RESULT_CODE_PICTURE_SCRAWL_CANCEL = 5;
    public static final int RESULT_CODE_PICTURE_SCRAWL_DELETE_OK = 6;

    /**
     * Each request code here is distinct from 610, 611 and 614, so onActivityResult can branch on
     * it alone.
     */
    public static final int REQUEST_CODE_COURSE_NOTE_LIST = 612;//CourseNoteListActivity
    public static final int REQUEST_CODE_EXERCISE = 613;//我的作业回传参数
    public static final int REQUEST_CODE_DISCUSS_DETAIL = 615;//我的讨论区回传参数

    public static final int REQUEST_CODE_EDIT_PIC_REQ_CODE = 614; //编辑图片进入的requestCode
    /**
     * Request codes 700 to 705 form one consecutive block for the setting sub-pages.
     */
    public static final int REQUEST_CODE_MINE_SETTING_GRADE = 700;//个人设置-分享名师编辑-选择年级页面
    public static final int REQUEST_CODE_MINE_SETTING_LOCATION = 701;//个人设置-分享名师编辑-选择地址页面
    public static final int REQUEST_CODE_MINE_SETTING_SCHOOL = 702;//个人设置-分享名师编辑-输入学校页面
    public static final int REQUEST_CODE_MINE_SETTING_CAMERA= 703;//个人设置-分享名师编辑-相机
    public static final int REQUEST_CODE_MINE_SETTING_GALLERY= 704;//个人设置-分享名师编辑-相册
    public static final int REQUEST_CODE_MINE_SETTING_CLIP_IMAGE= 705;//个人设置-分享名师编辑-图片裁剪页面

    //分享名师信息编辑返回
    public static final int RESULT_CODE_MINE_SETTING_OK = 1;
    public static final int RESULT_CODE_MINE_SETTING_FAIL = 2;

    /**
     * The constant's name and its key text differ; the extra is stored under the text
     * "intent_produce_ok".
     */
    public static final String INTENT_ORDER_STATE_EXTRA = "intent_produce_ok"; //手机扫码支付

    /**
     * Held as a String, not an int, so code doing arithmetic with the page size has to parse it
     * first.
     */
    public static final String LOAD_NOTES_COUNT = "10";//我的提问\答疑\笔记\专业的老师每页加载的条目，以及博文列表

    public static final String INTENT_PAY_RESULT = "intent_pay_result";//支付结果状态值

    /**
     * Values are the Chinese subject names themselves, so text compared against them must use
     * these exact characters.
     */
    public static final String GENERAL_PRACTICE = "全科";//科目
    public static final String POLITICAL = "政治";//科目
    public static final String CHINESE = "语文";//科目
    public static final String MATHS = "数学";//科目

    public static final String ENGLISH = "英语";//科目
    public static final String PHYSICAL = "物理";//科目
    public static final String CHEMICAL = "化学";//科目
    public static final String BIOLOGICAL = "生物";//科目
    public static final String GEOGRAPHY = "地理";//科目
    public static final String HISTORY = "历史";//科目

    public static final String ARTS_COMPREHENSIVE = "文综";//科目
    public static final String SCIENCE_COMPREHENSIVE = "理综";//科目


    //作业相关============
    public static final String INTENT_DOWNLOAD_TYPE = "intent_download_type";
    public static final String INTENT_DOWNLOAD_TASK = "download_task";
    public static final String TITLE_NUM = "title_num";
    /**
     * The path is built by string concatenation at class load, so if SDCardTool returned null the
     * result would start with the text "null" instead of throwing.
     */
    public static final String APP_CACHE_DIR_PATH = SDCardTool.getInternalSdCardPath()+"/Android/data/com.gardebex.share.android/";
    /**
     * Fixed at first use of this class; if the storage root changes later, this path keeps the old
     * value.
     */
    public static final String HOMEWORK_SAVE_PATH = SDCardTool.getInternalSdCardPath()+"/名师辅导班/HomeWorkPic/";


    /**
     * Extension added to picture file names; it includes the leading dot, so callers append it
     * directly to a base name.
     */
    public static final String PICTURE_FORMAT = ".jpg";
    public static final String PIC_NAME = "picName";
    public static final String MSG_PATH = "path";
    public static final String MSG_QUESTIONID = "questionId";

    /**
     * The same folder under two storage roots: one from getInternalSdCardPath, one from
     * getExternalSdCardPath, each resolved once at class load.
     */
    public static final String PICTURE_PATH_INTERNAL_SDCARD = SDCardTool.getInternalSdCardPath()+"/多媒体/相册/.名师辅导";//用于相册预览，拒绝扫描器扫描到系统相册
    public static final String PICTURE_PATH_EXTERNAL_SDCARD = SDCardTool.getExternalSdCardPath()+"/多媒体/相册/.名师辅导";//用于相册预览，拒绝扫描器扫描到系统相册
    public static final String VIDEO_PATH_SDCARD = SDCardTool.getInternalSdCardPath()+"/名师辅导班";

    /**
     * A separate root from the one used by VIDEO_PATH_SDCARD, built from the same internal storage
     * path.
     */
    public static final String TEST_PATH_SDCARD = SDCardTool.getInternalSdCardPath()+"/多媒体";


    /**
     * Built from VIDEO_PATH_SDCARD, which is declared above and so already set; for a root of
     * /sdcard this gives /sdcard/名师辅导班/AvatarCache.
     */
    public static final String AVATAR_PATH_SDCARD = VIDEO_PATH_SDCARD + "/AvatarCache";
    public static final String COVER_PATH_SDCARD = VIDEO_PATH_SDCARD + "/CoverCache";

    /**
     * Shares the SP suffix with COURSE_PACKAGE_SP but its text differs, so the two never address
     * the same stored data.
     */
    public static final String COURSE_CLIENT_PACKAGE_SP = "ClientCoursePackage";
    /**
     * Not final: this initializer runs first, then the static block below reassigns both paths, so
     * the value seen after class loading is the one the block sets.
     */
    public static  String NOTE_DA_PATH = SDCardTool.getInternalSdCardPath()+"/名师辅导班/课程笔记";
    public static  String COLLECT_DB_PATH = SDCardTool.getInternalSdCardPath()+"/名师辅导班/我的收藏/";

    /**
     * Settings keys; like the other preference keys, any stored value is found only under this
     * exact text.
     */
    public static final String PREFERENCE_NEED_WIFI = "PREFERENCE_NEED_WIFI";
    public static final String PREFERENCE_NEED_SOUND = "PREFERENCE_NEED_SOUND";
    public static final String PREFERENCE_SHOW_DANMAKU = "PREFERENCE_SHOW_DANMAKU";
    public static final String PREFERENCE_NEED_DATA_WARNING = "PREFERENCE_NEED_DATA_WARNING";
    public static final String PREFERENCE_JUST_CLEAR_CACHE = "PREFERENCE_JUST_CLEAR_CACHE";
    public static final String PREFERENCE_REFRESH_TYPE_MINE = "PREFERENCE_REFRESH_TYPE_MINE";
    public static final String PREFERENCE_UPGRADE_REMIND = "PREFERENCE_UPGRADE_REMIND";
    public static final String PREFERENCE_TIP_COVER_VIOLATION = "PREFERENCE_TIP_COVER_VIOLATION";//我的页面模版上传成功后用户违规提醒
    public static final String PREFERENCE_HAS_COURSE_PLAN = "PREFERENCE_HAS_COURSE_PLAN";//开学季从首页安装添加课表


    static {
        // 正式服务器使用正式目录，其他服务器使用测试目录
        if("http://test.lesson.example/onlinelessonS".equals("http://lesson.example/onlinelessonM")){
            // Runs only when the two string literals in the condition are equal; as written they
            // differ, so this branch is not taken.
            COLLECT_DB_PATH = SDCardTool.getInternalSdCardPath()+"/名师辅导班/我的收藏/";
            NOTE_DA_PATH = SDCardTool.getInternalSdCardPath()+"/名师辅导班/课程笔记";
        }else {
            // Taken at class load because the compared literals differ, so the collection path
            // points to the 测试_我的收藏 folder and, for example, a root of /sdcard gives
            // /sdcard/名师辅导班/测试_我的收藏/.
            COLLECT_DB_PATH = SDCardTool.getInternalSdCardPath()+"/名师辅导班/测试_我的收藏/";
            // Set together with COLLECT_DB_PATH in the same branch, so the two paths always come
            // from the same case.
            NOTE_DA_PATH = SDCardTool.getInternalSdCardPath()+"/名师辅导班/测试_课程笔记";
        }
    }

    /**
     * The private constructor blocks instantiation from other classes; every member is static and
     * is reached through the class name.
     */
    private AppConstant() {
    }

}
