/*
 * Shared integer codes for the download code: overall download results, select states, download
 * models, download operation types, message ids, a refresh delay, and per-video check states
 * stored in VideoSelect.download. Codes differ within a group but not across groups, for example
 * MSG_UPDATA_UI and DOWNTYPE_RESUME are both 4, so a value only has meaning together with its
 * group.
 */
package com.gardebex.share.android.download.bean;

public class DownloadConstant {

    //全部下载结果
    //成功
    public static final int ALL_DOWNLOAD_RESULT_SUCCEED = 101;
    //无空间
    public static final int ALL_DOWNLOAD_RESULT_NO_SPACE = 102;
    //空间较小
    public static final int ALL_DOWNLOAD_RESULT_LESS_NO_SPACE = 103;
    //失败
    public static final int ALL_DOWNLOAD_RESULT_FAIL = 104;
    //结果为空
    public static final int ALL_DOWNLOAD_RESULT_EMPTY = 105;

    public static final int SELECT_UNKNOW = 0;
    public static final int SELECT_NONE = 1;
    public static final int SELECT_ONE = 2;
    public static final int SELECT_ALL = 3;

    public static final int DOWN_MODEL_ONE = 1;
    public static final int DOWN_MODEL_TWO = 2;
    public static final int DOWN_MODEL_THREE = 3;

    public static final int DOWNTYPE_NORMAL = 0;//普通下载
    public static final int DOWNTYPE_DELETE = 1;//删除下载
    public static final int DOWNTYPE_LOAD = 2;//新加下载
    public static final int DOWNTYPE_PAUSE = 3;//暂停下载
    public static final int DOWNTYPE_RESUME = 4;//继续下载
    public static final int DOWNTYPE_RELOAD = 5;//重新下载
    public static final int DOWNTYPE_RESET = 6;//重置
    public static final int DOWNTYPE_SUCCESSFUL = 7;//下载成功

    public static final int MSG_UPDATA_UI = 4;
    public static final int MSG_REFRESH = 5;
    public static final int MSG_DOWNLOAD_FINISHED = 6;
    public static final int MSG_DOWNLOAD_CHECK = 7;
    public static final int MSG_IDLE_RESET = 8;
    public static final int MSG_DELETE_FINISHED = 9;

    public static final int DELAY_REFRESH_TIME = 500;

    /**
     * At -1 this never equals the other three states, and ClientVideoSelectLite starts every row
     * here while its counters skip it.
     */
    public static final int DL_CHECKING = -1; // 校验中
    public static final int DL_NO_TASK_NO_EXIST = 0; // 无任务 文件不存在
    public static final int DL_LOCAL = 1; // 已下载到本地
    public static final int DL_TASK = 2; // 有下载任务
}
