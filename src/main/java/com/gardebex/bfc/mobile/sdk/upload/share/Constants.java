package com.gardebex.bfc.mobile.sdk.upload.share;

import android.os.Build;
import android.text.TextUtils;

/**
 * Shared constants for the upload module: broadcast actions, database column names, retry and
 * timeout limits, and a default user agent built once when the class loads.
 */
public class Constants {
	private static final boolean LOCAL_LOGV = true;// TODO 这些宏是不是移动到配置类中？
	private static final boolean LOCAL_LOGVV = true;
	
	public static final boolean IS_TESTING_NOW = false;
	public static final boolean HAS_B_DISK =false;

	public static final boolean LOGD = true;
	public static final boolean LOGV = LOCAL_LOGV;
	/**
	 * LOGVV is on only when both LOCAL_LOGVV and LOGV are on, so turning off LOGV also turns off
	 * the verbose-verbose level.
	 */
	public static final boolean LOGVV = LOCAL_LOGVV && LOGV;
	/**
	 * 版本固定 为 false 测试阶段 显示 Log
	 */
	static final boolean LOGX = IS_TESTING_NOW == LOGVV ? LOGVV : false;
	/**
	 * 用于 service 页面 广播附带的 tag信息
	 */
	public static final String TAG = "UploadManager";
	/**
	 * 前缀 包名
	 */
	public static final String PROVIDER_PACKAGE_NAME = "com.gardebex.bfc.module.upload";
	/**
	 * 启动 广播
	 */
	public static final String ACTION_RETRY = "android.intent.action.UPLOAD_WAKEUP";
	/**
	 * 打开 进度通知
	 */
	public static final String ACTION_OPEN = "android.intent.action.UPLOAD_OPEN";
	/**
	 * 隐藏 进度通知
	 */
	public static final String ACTION_HIDE = "android.intent.action.UPLOAD_HIDE";
	/**
	 * 列表页
	 */
	public static final String ACTION_LIST = "android.intent.action.UPLOAD_LIST";

	// ========================初始化 数据
	/**
	 * 默认 文件 后缀
	 */
	public static final String DEFAULT_DL_BINARY_EXTENSION = ".bin";
	
	/**
	 * 默认 文本 后缀
	 */
	public static final String DEFAULT_DL_TEXT_EXTENSION = ".txt";
	
	/**
	 * 默认 html 后缀
	 */
	public static final String DEFAULT_DL_HTML_EXTENSION = ".html";
	
	/**
	 * 默认 文件名
	 */
	public static final String DEFAULT_DL_FILENAME = "uploadfile";
	
	/**
	 * 默认 useragent
	 */
	public static final String DEFAULT_USER_AGENT;
	// ========================
	// ======================== 数据库字段

	/**
	 * etag 字段
	 */
	public static final String ETAG = "etag";

	/**
	 * 多媒体字段
	 */
	public static final String MEDIA_SCANNED = "scanned";

	/**
	 * 文件名 序号 分隔符
	 */
	public static final String FILENAME_SEQUENCE_SEPARATOR = "-";
	
	/**
	 * 上传中 文件 后缀
	 */
	public static final String FILENAME_UPLOADING_SUFFIX = ".uploading";
	
	/**
	 * 关联的 app uid 字段
	 */
	public static final String UID = "uid";
	
	public static final String RETRY_AFTER_X_REDIRECT_COUNT = "method";
	// ========================

	public static final String FAILED_CONNECTIONS = "numfailed";

	/**
	 * The column that used to be used to trigger notifications
	 */
	public static final String OTA_UPDATE = "otaupdate";
	/**
	 * The column that used to be used to trigger notifications
	 */
	public static final String NO_SYSTEM_FILES = "no_system";

	/**
	 * 数据库 限制 条数
	 */
	public static final int MAX_UPLOADS = 1000;

	/** 最大 重定向 向 */
	public static final int MAX_REDIRECTS = 5;

	/** 每次 上传 线程 睡眠 时长  */
	public static final long MIN_PROGRESS_TIME = 2 * 375L;
	/** 每次 上传 线程 睡眠 步长*/
	public static final int MIN_PROGRESS_STEP = 1 << 11;
	
	// 更新速度 最大 通知 次数
	public static final int PROCESS_TOTAL = 100;
	/** 最大尝试 重连 次数 */
	public static final int MAX_RETRIES = 3;
	/** 第一时间 重连 间隔 时间 */
	public static final int RETRY_FIRST_DELAY = 30;
	/**
	 * Bounds in seconds for a retry delay. MAX_RETRY_AFTER is 24 * 60 * 60 = 86400.
	 */
	public static final int MIN_RETRY_AFTER = 30; // 30s
	public static final int MAX_RETRY_AFTER = 24 * 60 * 60; // 24h
	public static final int BUFFER_SIZE = 1 << 12;// 4096
	public static final int SOCKET_TIMEOUT = 30 * 1000;// 毫秒时间 30s
	public static final int CONNECTION_TIMEOUT = 10 * 1000;// 10s
	public static final String MIMETYPE_APK = "application/vnd.android.package";
	
	public static final int KB_UNIT = 1024 ;
	public static final int MILLENARY = 1000;
	
	static{
		// Initialize the user agent
		StringBuilder ua = new StringBuilder();
	
		// Each Build field is tested first, so an empty value leaves its part out of the user
		// agent rather than appending an empty token.
		boolean hasRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
		boolean hasId = !TextUtils.isEmpty(Build.ID);
		// The model is included only on release builds, where the codename is "REL".
		boolean hasModel = "REL".equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
		ua.append("AndroidUploadManager");
		if(hasRelease){
			ua.append("/").append(Build.VERSION.RELEASE);
		}
		ua.append(" (Linux; U; Android");
		if(hasRelease){
			ua.append(" ").append(Build.VERSION.RELEASE);
		}
		
		// The semicolon is written only if a model or a build id follows. With a release but no
		// model or id, the result is e.g. "AndroidUploadManager/9 (Linux; U; Android 9)".
		if(hasModel || hasId){
			ua.append(";");
			if(hasModel){
				ua.append(" ").append(Build.MODEL);
			}
			if(hasId){
				ua.append(" Build/").append(Build.ID);
			}
		}
		ua.append(")");
		// DEFAULT_USER_AGENT is final and must be assigned exactly once on every path through this
		// block.
		DEFAULT_USER_AGENT = ua.toString();
		
	}
	// ================远程参数
	/**
	 * 文件路径
	 */
	public static final String UPLOAD_LIMIT_SDCARD_MODE = "sdcard_mode";
	/**
	 * 广播action
	 */
	public static final String ACTION_OPEN_UPLOAD_LIMIT = "android.intent.action.UPLOAD_LIMIT_ACTIVITY";
	public static final String UPLOAD_LIMIT_ACTIVITY_ACTION = "com.gardebex.bfc.module.upload.ui.limit";
}
