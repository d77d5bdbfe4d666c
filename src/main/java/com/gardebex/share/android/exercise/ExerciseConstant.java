/*
 * Shared constants for the exercise screens: intent extra keys, Handler message codes, activity
 * request and result codes, and draft-paper file locations. The class holds no state and cannot be
 * instantiated.
 */
package com.gardebex.share.android.exercise;

import com.gardebex.videoteam.utils.SDCardTool;

public class ExerciseConstant {


	/**	视频号*/
	public static final String EXTRA_KEY_VIDEO_ID = "videoId";
	/** 视频名称(中文) */
	public static final String EXTRA_KEY_VIDEO_NAME = "videoName";
	public static final String EXTRA_KEY_VIDEO_SHOW_NAME = "videoShowName";
	/** 视频名称(外文) */
	public static final String EXTRA_KEY_VIDEO_REAL_NAME = "videoRealName";

	/**
	 * The hex message codes fall into hundreds: 0x65-0x67 are 101-103, 0xC9-0xCB are 201-203,
	 * 0x191/0x192 are 401/402 and 0x1F5 is 501.
	 */
	public static final int MESSAGE_NEW_ANSWER = 0x65;

	public static final int MESSAGE_OPEN_DRAFT_PAPER = 0x66;

	public static final int MESSAGE_ANALYSIS_ANSWER = 0x67;

	public static final int MESSAGE_GET_EXERCISE_DATA_SUCCESS = 0xC9;

	public static final int MESSAGE_GET_EXERCISE_DATA_FAIL = 0xCA;

	public static final int MESSAGE_GET_EXERCISE_DATA_EMPTY = 0xCB;

	public static final int MESSAGE_PUSH_ANSWER_SUCCEED = 0x191;

	public static final int MESSAGE_PUSH_ANSWER_FAIL = 0x192;

	public static final int MESSAGE_NEXT_PAGER = 0x1F5;
	public static final int MESSAGE_LAST_PAGER_BTN_CLICK = 601;

	/**
	 * These equal RESULT_CODE_ANALYSIS_ANSWER and RESULT_CODE_CANCEL (301/302), so they stay
	 * distinct only because Handler messages and activity results are checked in separate places.
	 */
	public static final int MESSAGE_CORRECT_MISTAKE_SUCCEED = 301;
	public static final int MESSAGE_CORRECT_MISTAKE_FAIL = 302;

	/**
	 * 0xCA (202) and the two request codes below reuse the values of the exercise-data message
	 * codes. Request codes are compared only against other request codes, so the overlap is
	 * harmless there.
	 */
	public static final int REQUEST_CODE_OPEN_DRAFTPAPER = 0xCA;

	public static final int REQUEST_CODE_SHOW_RESULT = 0xC9;

	public static final int REQUEST_CODE_CORRECT_MISTAKE = 0xCB;

	public static final int RESULT_CODE_ANALYSIS_ANSWER = 301;

	public static final int RESULT_CODE_CANCEL = 302;

	public static final int RESULT_CODE_CORRECT_MISTAKE = 303;

	public static final int RESULT_CODE_DO_AGAIN = 304;

    /**
     * The result codes 301-307 run in sequence; a new result code should take the next unused
     * value.
     */
    public static final int RESULT_CODE_BACK_FROM_EXERCISE_RESULT = 305;
    public static final int RESULT_CODE_CHALLENGE_SUCCEED = 306;
    public static final int RESULT_CODE_CHALLENGE_FAIL = 307;

    public static final String EXTRA_KEY_QUESTION_LIST = "questionList";
	public static final String EXTRA_KEY_IS_END = "isEnd";
	public static final String EXTRA_KEY_RIGHT_COUNT = "answerRightCount";
	public static final String EXTRA_KEY_EXERCISE_RECT = "exerciseRect";
	public static final String EXTRA_KEY_LOCATION_INDEX = "locationIndex";
	public static final String EXTRA_KEY_SUBJECT = "subject";

    public static final String EXTRA_KEY_COURSEPACKAGE_ID = "coursepackageId";
    public static final String EXTRA_KEY_COURSEPACKAGE_NAME = "coursepackageName";
    public static final String EXTRA_KEY_COURSEPACKAGE_COVER = "coursepackageCover";
    public static final String EXTRA_KEY_HAS_DISCUSS = "hasDiscuss";
    public static final String EXTRA_KEY_DO_EXERCISE = "doExercise";
    public static final String EXTRA_KEY_CHOISE_QUESTION_COUNT = "choiseQuestionCount";
    //最后一次正确率
    public static final String EXTRA_KEY_LAST_RIGHT_PERCENT = "lastRightPercent";

	public static final String EXTRA_KEY_NEED_CHALLENGE_RESULT = "isNeedChallengeResult";
	//是否完成挑战
	public static final String EXTRA_KEY_CHALLENGE_SUCCEED = "isChallengeSucceed";

	public static final String EXTRA_KEY_TOTAL_QUESTION_COUNT = "totalQuestionCount";

	public static final String EXTRA_KEY_SHOW_CHALLENGE_HINT = "isShowChallengeHint";

	/**
	 * 是否需要在报告页面执行Loading动画
	 */
	public static final String EXTRA_KEY_PLAY_REPORT_ANIM = "playReportAnim";
	/** 发布时间 */
	public static final String EXTRA_KEY_PUTAWAY_TIME = "putawayTime";
	/** 下架时间 */
	public static final String EXTRA_KEY_SOLDOUT_TIME = "soldoutTime";


	/**
	 * Resolved once, when the class is first loaded, from the internal SD card root plus the app's
	 * cache subfolder.
	 */
	public static final String DRAFTPAPER_FILE_ROOT_PATH = SDCardTool.getInternalSdCardPath()
			+"/Android/data/com.gardebex.share.android/cache/draftpaper/";

	public static final int DRAFTPAPER_FILE_ID = 5201314;

	/**
	 * The same subfolder as DRAFTPAPER_FILE_ROOT_PATH, without the storage root, for callers that
	 * add their own base.
	 */
	public static final String DRAFTPAPER_FILE_PATH = "/Android/data/com.gardebex.share.android/cache/draftpaper/";

	/**
	 * Full path of the draft-paper file inside the root folder.
	 */
	public static final String DRAFTPAPER_FILE_NAME = DRAFTPAPER_FILE_ROOT_PATH + "question.mp3";

	public static final int DRAFTPAPER_SCREEN_ID = 1;

	/**
	 * The private constructor blocks instantiation; all members are static.
	 */
	private ExerciseConstant(){}
}
