/*
 * Manages course-video and APK-upgrade downloads on top of a DownloadController. The add methods
 * check their arguments, pick a storage root with enough free space (internal storage before
 * external), prepare a target folder, and queue a DownloadTask whose extras record course, video
 * or app metadata. The query methods later filter tasks by those same extras, and the readers of
 * completed downloads delete task records whose file is gone from disk. initCourseVideoList and
 * initCourseSubjectList turn the flat task list into courses grouped by course id, and then into
 * subjects. A ContentObserver on the downloads URI passes changes to the DownloadRefreshListener
 * once registDownloadObserver has run.
 */
package com.gardebex.share.android.download.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.bfc.sdk.download.share.Impl;
import com.gardebex.bfc.sdk.download.share.Request;
import com.gardebex.bfc.sdk.downloadmanager.DownloadController;
import com.gardebex.bfc.sdk.downloadmanager.DownloadTask;
import com.gardebex.bfc.sdk.downloadmanager.ITask;
import com.gardebex.bfc.sdk.downloadmanager.Query;
import com.gardebex.bfc.util.exception.VersionException;
import com.gardebex.share.android.download.activity.DownLoadDataManager;
import com.gardebex.share.android.download.bean.CourseVideo;
import com.gardebex.share.android.download.bean.DownloadItem;
import com.gardebex.share.android.download.bean.SubjectCourse;
import com.gardebex.share.android.download.listener.DownloadRefreshListener;
import com.gardebex.share.android.util.MediaScan;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频下载管理类
 * 
 */
public class DManager
{

    /***************************************************************
     * 下载
     **************************************************************/
    public static final String KEY_DOWNLOAD_TYPE = "key_share.android_download_type";
    public static final String VALUE_TYPE_IMAGE = "value_type_share.android_image";
    public static final String VALUE_TYPE_VIDEO = "value_type_share.android_video";
    /**
     * These keys are stored as task extras by add and are the filters that the query methods pass
     * to Query.addFilterByExtras, so renaming one hides tasks that were stored under the old key.
     */
    public static final String KEY_VIDEO_ID = "key_share.android_video_id";
    public static final String KEY_VIDEO_SIZE = "key_share.android_video_size";
    public static final String KEY_VIDEO_SINGLE_NAME = "key_share.android_video_single_name";
    public static final String KEY_COURSE_ID = "key_share.android_course_id";
    public static final String KEY_COURSE_NAME = "key_share.android_course_name";
    public static final String KEY_COURSE_IMAGE_URL = "key_share.android_course_image_url";
    public static final String KEY_COURSE_SUBJECT = "key_share.android_course_subject";

    /**
     * 添加下载状态值
     */
    public static final int ADD_SUCCEED_CODE = 0;
    /**
     * 已添加到我的下载
     */
    public static final String ADD_SUCCEED_MSG = "已添加到我的下载";
    /**
     * 空白控制器
     */
    public static final int ADD_FAIL_NULL_CONTROLLER_CODE = 2;
    /**
     * Codes 1, 2 and 4 map to the same generic text, so callers that need to tell them apart must
     * compare the code rather than the message; only code 3 has its own disk-space text.
     */
    public static final String ADD_FAIL_NULL_CONTROLLER_MSG = "添加下载失败";
    /**
     * 错误或无参数
     */
    public static final int ADD_FAIL_WRONG_PARAMS_CODE = 1;
    public static final String ADD_FAIL_WRONG_PARAMS_MSG = "添加下载失败";
    /**
     * 无可用空间
     */
    public static final int ADD_FAIL_NO_FREE_SPACE_CODE = 3;
    public static final String ADD_FAIL_NO_FREE_SPACE_MSG = "磁盘空间不足，请检查";
    /**
     * 创建下载目录失败
     */
    public static final int ADD_FAIL_MAKE_DIR_FAIL_CODE = 4;
    public static final String ADD_FAIL_MAKE_DIR_FAIL_MSG = "添加下载失败";

    /**
     * 下载中
     */
    public static final int DOWNLOAD_ING = 0;
    /**
     * 下载完成
     */
    public static final int DOWNLOAD_SUCCESSFUL = 1;
    /**
     * 下载所有
     */
    public static final int DOWNLOAD_ALL = 2;

    /**
     * 下载文件在本地路径
     */
    public static final String DOWNLOAD_LOCAL_FOLDER = "/名师辅导班/我的下载";

    /**
     * 视频文件下载文件后缀
     */
    public static final String DOWNLOAD_VIDEO_SUFFIX = ".mfd";

    /**
     * 默认需要的视频大小值为100M
     */
    public static final int DEFAULT_VIDEO_NEED_FREE_SIZE = 100;

    /**
     * 除了视频外还需要确保的空闲空间
     */
    public static final int EXTRA_SPACE_NEED = 50;

    /***************************************************************
     * 下载
     **************************************************************/

    private DownloadController mDownloadController = null;
    /**
     * Only the two-argument constructor sets this field, and it requires it to be non-null; after
     * the one-argument constructor it stays null and observer callbacks do nothing.
     */
    private DownloadRefreshListener mDownloadRefreshListener = null;
    private DownloadChangeObserver mDownloadObserver;
    /**
     * The application context is held instead of the caller's context, so this long-lived manager
     * does not keep an Activity alive through its content resolver calls.
     */
    private Context mContext = null;

    public DManager(Context context, DownloadRefreshListener downloadRefreshListener)
    {
        mContext = context.getApplicationContext();
        mDownloadRefreshListener = downloadRefreshListener;
        if (mDownloadRefreshListener == null)
        {
            // The check runs after mContext is assigned, so the message can name the context; a
            // null listener aborts construction before a controller is created.
            throw new NullPointerException(mContext.toString() + " must implement DownloadRefreshListener ! ");
        }
        try
        {
            // A VersionException leaves the controller null instead of failing construction; from
            // then on the add methods return ADD_FAIL_NULL_CONTROLLER_CODE and the query methods
            // return null or empty results.
            mDownloadController = new DownloadController(mContext);
        }
        catch (VersionException e)
        {
            L.e(e.toString());
            mDownloadController = null;
        }
        // The observer is created here, but it receives nothing until registDownloadObserver
        // registers it.
        mDownloadObserver = new DownloadChangeObserver();
    }

    /**
     * This constructor sets neither a listener nor an observer, so it suits callers that only add
     * or query tasks; registering the observer later still works because registration creates it
     * on demand.
     */
    public DManager(Context context)
    {
        try
        {
            mContext = context.getApplicationContext();
            mDownloadController = new DownloadController(mContext);
        }
        catch (VersionException e)
        {
            L.e(e.toString());
            mDownloadController = null;
        }
    }

    public void registDownloadObserver()
    {
        if (mDownloadObserver == null)
        {
            mDownloadObserver = new DownloadChangeObserver();
        }
        // The true argument also delivers changes for descendant URIs of
        // ALL_DOWNLOADS_CONTENT_URI, so updates to individual download rows reach onChange too.
        mContext.getContentResolver().registerContentObserver(Impl.ALL_DOWNLOADS_CONTENT_URI, true, mDownloadObserver);
    }

    public void removeDowloadObserver()
    {
        if (mDownloadObserver == null)
        {
            mDownloadObserver = new DownloadChangeObserver();
        }
        // Unregistering must be given the same observer instance that was registered; a freshly
        // created one is only used when none was ever made.
        mContext.getContentResolver().unregisterContentObserver(mDownloadObserver);
    }

    class DownloadChangeObserver extends ContentObserver
    {

        public DownloadChangeObserver()
        {
            // Handler() binds to the Looper of the thread that builds the observer, so onChange
            // runs on that thread; the building thread must therefore have a Looper.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange)
        {
            // Each content change triggers a full refresh callback; the selfChange flag is
            // ignored.
            if (mDownloadRefreshListener != null)
            {
                mDownloadRefreshListener.onDownloadTaskRefreshing();
            }
        }

    }

    /**
     * 解析视频大小的格式为float属性
     * @param videoSize
     * @return
     */
    public float parseStringSizeToFloat(String videoSize)
    {
        float result;
        // Returns megabytes as a float. Empty input falls back to the 100 MB default, so
        // getDownloadPath then asks for more than 150 MB free.
        if (TextUtils.isEmpty(videoSize))
        {// 字符串为空，返回默认值
            result = DEFAULT_VIDEO_NEED_FREE_SIZE;
        }
        else
        {
            String sizeNumString = videoSize;

            // 字符串有效，则进一步解析
            if (videoSize.endsWith("M") || videoSize.endsWith("m"))
            {// 字符串以M结束，则去除最后一个字符m
                // Only one trailing M or m is stripped. For example, "250M" becomes "250" and
                // parses to 250.0, while "250MB" stays as it is and fails to parse.
                sizeNumString = videoSize.substring(0, videoSize.length() - 1);
                L.d("yjj", "parseStringSizeToFloat-sizeNumString:" + sizeNumString);
            }

            try
            {
                // Float.parseFloat accepts forms such as "12.5", " 12 " and "1e2" without
                // throwing; anything else goes to the catch branch.
                result = Float.parseFloat(sizeNumString);
            }
            catch (NumberFormatException e)
            {// 解析有问题
                L.e("yjj", "parse video size from String to float fail!");
                L.e("yjj", "video size String:" + videoSize);
                // A size that cannot be parsed is treated like a missing one, so the space check
                // still runs with the 100 MB default instead of rejecting the download.
                result = DEFAULT_VIDEO_NEED_FREE_SIZE;
            }

            L.d("yjj", "parseStringSizeToFloat-result:" + result);
        }

        return result;
    }

    /**
     * 获取下载目录，在保证下载所需空间的情况下，内置SD空间优先
     * @param videoSize
     * @return 保存下载文件的路径（注：有可能为null，需要上层判断），null表示目前无法下载（空间不足）
     */
    public String getDownloadPath(String videoSize)
    {
        // The string is parsed first, so "abc", "" and null all lead to the same 100 MB request.
        return getDownloadPath(parseStringSizeToFloat(videoSize));
    }

    /**
     * 获取下载目录，在保证下载所需空间（单位MB）的情况下，内置SD空间优先
     * @param needFreeSize
     * @return 保存下载文件的路径（注：有可能为null，需要上层判断），null表示目前无法下载（空间不足）
     */
    public String getDownloadPath(float needFreeSize)
    {
        String downloadPath = null;// 默认为null

        // 先检测内置SD卡的空闲空间
        double internalSdCardAvailSize = SDCardTool.getInternalSdCardAvailableSize();

        // The test is strict and adds the 50 MB reserve. For needFreeSize 250, internal storage
        // needs more than 300 available; with exactly 300 it falls through to the external check.
        if (internalSdCardAvailSize > (needFreeSize + EXTRA_SPACE_NEED))
        {// 内置SD卡空间够用（除了要下载保存的大小外，还需要EXTRA_SPACE_NEED空间放其他下载内容），则使用内置存储空间
            downloadPath = SDCardTool.getInternalSdCardPath() + DOWNLOAD_LOCAL_FOLDER;
        }
        else
        {// 内置SD卡空间不够用了，需要检测外置SD卡的空闲空间
            // External storage is checked only when internal storage is too small, so internal
            // storage wins whenever both have room.
            double externalSdCardAvailSize = SDCardTool.getExternalSdCardAvailableSize();
            if (externalSdCardAvailSize > (needFreeSize + EXTRA_SPACE_NEED))
            {// 外置SD卡空间够用（即要下载保存的大小外，还需要EXTRA_SPACE_NEED空间放其他下载内容），则使用外置存储空间
                downloadPath = SDCardTool.getExternalSdCardPath() + DOWNLOAD_LOCAL_FOLDER;
            }
            else
            {// 两块SD卡剩余的空闲空间都不足，直接返回null
                // A null result is how callers learn that neither storage root can hold the file
                // plus the reserve; add and addApkTask map it to ADD_FAIL_NO_FREE_SPACE_CODE.
                downloadPath = null;
            }
        }

        return downloadPath;
    }

    /**
     * 根据返回状态值获取返回信息
     * @param code
     *            状态值
     * @return 该值对应的状态信息
     */
    public static String getAddResultMessageByCode(int code)
    {
        // An unknown code falls through the switch and yields an empty string, not null.
        String msg = "";
        switch (code)
        {
        case ADD_SUCCEED_CODE:
            msg = ADD_SUCCEED_MSG;
            break;
        case ADD_FAIL_NULL_CONTROLLER_CODE:
            msg = ADD_FAIL_NULL_CONTROLLER_MSG;
            break;
        case ADD_FAIL_NO_FREE_SPACE_CODE:
            msg = ADD_FAIL_NO_FREE_SPACE_MSG;
            break;
        case ADD_FAIL_WRONG_PARAMS_CODE:
            msg = ADD_FAIL_WRONG_PARAMS_MSG;
            break;
        case ADD_FAIL_MAKE_DIR_FAIL_CODE:
            msg = ADD_FAIL_MAKE_DIR_FAIL_MSG;
            break;
        default:
            break;
        }

        return msg;
    }

    /**
     * 根据接口数据添加下载
     * @param courseId
     *            课程id
     * @param courseName
     *            课程名
     * @param courseImgUrl
     *            课程图片链接
     * @param courseSubject
     *            课程科目
     * @param videoId
     *            视频id
     * @param videoDownLoadUrl
     *            视频下载链接
     * @param downLoadVideoName
     *            该视频的全名（带课程类型）
     * @param videoSingleName
     *            该视频简略名（不带课程类型）
     * @return 返回的添加下载的状态值code
     */
    @SuppressLint("InlinedApi")
    public int add(String courseId, String courseName, String courseImgUrl, String courseSubject, String videoId, String videoDownLoadUrl, 
            String downLoadVideoName, String videoSingleName, String videoSize, String videoMd5, boolean only4GAutoDownload)
    {
        // The checks run in a fixed order (arguments, controller, free space, directory), so when
        // several problems exist the first one decides the returned code. videoSize and videoMd5
        // are not required here: an empty size means the 100 MB default and an empty MD5 means no
        // check value is set.
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(courseName) || TextUtils.isEmpty(courseImgUrl) || TextUtils.isEmpty(courseSubject)
                || TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoDownLoadUrl) || TextUtils.isEmpty(downLoadVideoName)
                || TextUtils.isEmpty(videoSingleName))
        {
            L.e("xiaoyh", "parameter error!");
            return ADD_FAIL_WRONG_PARAMS_CODE;
        }

        if (mDownloadController == null)
        {
            L.e("xiaoyh", "mDownloadController null");
            return ADD_FAIL_NULL_CONTROLLER_CODE;
        }

        // 获取下载目录，在保证下载所需空间的情况下，内置SD空间优先
        L.e("xiaoyh", "DOWNLOAD_LOCAL_FOLDER:" + DOWNLOAD_LOCAL_FOLDER);
        // The space check uses the caller's size string; the fallback to the default size happens
        // inside parseStringSizeToFloat.
        String downloadPath = getDownloadPath(videoSize);
        if (TextUtils.isEmpty(downloadPath))
        {// 没有可用SD卡了
            return ADD_FAIL_NO_FREE_SPACE_CODE;
        }
        
        // 下载目录可用，在该基础上加上课程名字作为目录区分
        downloadPath = downloadPath + "/" + courseName;
        L.d("yjj", "downloadPath:" + downloadPath);

        // 检查downloadPath是否存在，不存在创建该目录
        if (!checkDownloadDir(downloadPath))
        {// 创建该目录失败了，无法下载要到该路径中
            // The course name becomes a sub-folder under the chosen root, so every video of one
            // course shares a directory.
            return ADD_FAIL_MAKE_DIR_FAIL_CODE;
        }

        // 创建或者该路径存在，则继续下载任务
        // 获取文件名，此为单视频时视频本身的名字，不带扩展名以及路径，课程名字+单视频名字为该视频全名
        String videoLowerCaseSuffix = getFileExtension(videoDownLoadUrl).toLowerCase();
        // The extension is taken from the download URL and lower-cased, and the display name loses
        // it only when it matches that extension or one of the known video extensions. For
        // example, the URL ".../v.MP4" gives ".mp4", and the name "Lesson 1.mp4" becomes "Lesson
        // 1".
        downLoadVideoName = getFileNameWithoutExtension(downLoadVideoName, videoLowerCaseSuffix);
        L.d("xiaoyh", "downLoadVideoName:" + downLoadVideoName);

        // The saved file gets the DOWNLOAD_VIDEO_SUFFIX extension whatever the URL's real
        // extension was.
        DownloadTask task_video = new DownloadTask(videoDownLoadUrl, downLoadVideoName, downloadPath);
        task_video.setFileExtension(DOWNLOAD_VIDEO_SUFFIX);
        task_video.setNeedQueue(true);// 设置是否使用队列下载
        task_video.setAllowAdjustSavePath(true);// 设置当存储路径无效时（包括存储空间不足、无读写权限等）是否自动选择其它合适的存储路径

        // KEY_DOWNLOAD_TYPE set to VALUE_TYPE_VIDEO is what getDownloadList and the video list
        // readers filter on, and KEY_VIDEO_ID is what isVideoDownloaded, getSingleITask and
        // getDownloadVideoPathName look up.
        task_video.putExtra(KEY_DOWNLOAD_TYPE, VALUE_TYPE_VIDEO);
        task_video.putExtra(KEY_COURSE_ID, courseId);
        task_video.putExtra(KEY_COURSE_NAME, courseName);
        task_video.putExtra(KEY_COURSE_IMAGE_URL, courseImgUrl);
        task_video.putExtra(KEY_COURSE_SUBJECT, courseSubject);
        task_video.putExtra(KEY_VIDEO_ID, videoId);
        // The short name goes through the one-argument stripper, which cuts at the last dot
        // whatever follows it; for example, "Part 1.2" is stored as "Part 1".
        task_video.putExtra(KEY_VIDEO_SINGLE_NAME, getFileNameWithoutExtension(videoSingleName));
        task_video.putExtra(KEY_VIDEO_SIZE, videoSize);

        task_video.setNotificationVisibility(2);

        task_video.setPriority(DownloadConstants.PRIORITY_HIGH);// 指定下载的优先级

        // When the flag is set the task is given network type value 3; otherwise it is limited to
        // Request.NETWORK_WIFI.
        if (only4GAutoDownload)
        {// 允许4G自动下载
            task_video.setNetworkTypes(3);
        }
        else
        {// 不允许4G自动下载
            task_video.setNetworkTypes(Request.NETWORK_WIFI);
        }

        // An MD5 value is attached only when one is supplied; otherwise the task carries none.
        if (!TextUtils.isEmpty(videoMd5))
        {// 添加MD5
            task_video.setMD5(videoMd5);
        }

        // The count returned by addTask is only logged; success is reported whatever it holds.
        int count = mDownloadController.addTask(task_video);
        L.d("yjj", "count:" + count);

        return ADD_SUCCEED_CODE;
    }
    
    
    /**
     * These keys are stored as extras on the APK task, so the metadata of the upgrade travels with
     * the download record.
     */
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String DEVICE_MACHINE_ID = "deviceMachineId";
    public static final String DEVICE_OS_VERSION = "deviceOsVersion";
    public static final String APP_PACAKGE_NAME = "appPackageName";
    public static final String APP_VERSION_NAME = "appVersionName";
    public static final String APP_VERSION_CODE = "appVersionCode";
    public static final String NEW_APP_VERSION_NAME = "newAppVersionName";
    public static final String NEW_APP_VERSION_CODE = "newAppVersionCode";
    public static final String NEW_APP_SIZE = "newAppSize";
    public static final String APK_ID = "apkId";
    
    /**
     * The APK folder name starts with a dot and sits under the chosen storage root, not under a
     * course folder.
     */
    public static final String APK_FOLDER = "/.APK";
    /**
     * This key is stored with itself as the value, which marks a task as an APK upgrade;
     * getApkTask filters on exactly this pair.
     */
    public static final String APK_DOWNLOAD_KEY = "share.android_apk_download_key";
    public static final String DOWNLOAD_APK_SUFFIX = ".apk";
    
    /**
     * 添加APK升级包下载任务，已有同类任务时先清理（正在下载则直接返回成功）
     * @param newAppDownloadUrl
     * @param newAppSize
     * @return 返回的添加下载的状态值code
     */
    public int addApkTask(String deviceModel, String deviceMachineId, String deviceOsVersion, String appPackageName,
            String appVersionName, String appVersionCode, String newAppVersionName, String newAppVersionCode,
            String newAppDownloadUrl, String newAppSize, String apkId, boolean only4GAutoDownload)
    {
        // Existing APK tasks are handled before the arguments are checked, so even a call that
        // later fails validation may already have removed an earlier task that was not running.
        List<ITask> itaskList = getApkTask();
        if (itaskList != null && !itaskList.isEmpty())
        {
            // With more than one matching task, all of them are deleted regardless of state and a
            // new task is then added.
            if (itaskList.size() > 1)
            {
                L.d("apkUpgrade", "find more than one ITask for APK_DOWNLOAD_KEY");
                for (ITask itask : itaskList)
                {
                    remove(itask);
                }
                L.d("apkUpgrade", "remove this task, add new task");
            }
            else
            {
                //这里是为了保险，一般应该是只有一个ITask对应APK_DOWNLOAD_KEY
                //如果已经存在了该任务，看他是否已经在下载中了，是的话不去下载了
                ITask itask = itaskList.get(0);
                // A single task that is still running makes the call return success without adding
                // anything; a task in any other state is deleted and replaced.
                int taskState = itask.getState();
                L.d("apkUpgrade", "the task state is " + taskState);
                if (taskState == DownloadConstants.STATUS_RUNNING)
                {//如果已经在下载了，则不去下载了
                    L.d("apkUpgrade", "the task is downloading");
                    return ADD_SUCCEED_CODE;
                }
                else
                {
                    L.d("apkUpgrade", "remove this task, add new task");
                    remove(itask);
                }
            }
        }
        
        // Every argument is required here, unlike the video add, because each one is stored as an
        // extra on the APK task.
        if (TextUtils.isEmpty(deviceModel) || TextUtils.isEmpty(deviceMachineId) || TextUtils.isEmpty(deviceOsVersion) || TextUtils.isEmpty(appPackageName)
                || TextUtils.isEmpty(appVersionName) || TextUtils.isEmpty(appVersionCode) || TextUtils.isEmpty(newAppVersionName)
                || TextUtils.isEmpty(newAppVersionCode) || TextUtils.isEmpty(newAppDownloadUrl) || TextUtils.isEmpty(newAppSize)
                || TextUtils.isEmpty(apkId))
        {
            L.e("apkUpgrade", "parameter error!");
            return ADD_FAIL_WRONG_PARAMS_CODE;
        }

        // newAppSize must be a decimal integer in bytes; Integer.parseInt throws
        // NumberFormatException for other text, and this method does not catch it.
        int newAppLength = Integer.parseInt(newAppSize);
        // 当待下载APK包无数据或者数据<=0的情况下，返回异常
        if (newAppLength <= 0)
        {
            L.e("apkUpgrade", "parameter error!");
            return ADD_FAIL_WRONG_PARAMS_CODE;
        }
        
        if (mDownloadController == null)
        {
            L.e("apkUpgrade", "mDownloadController null");
            return ADD_FAIL_NULL_CONTROLLER_CODE;
        }

        // 获取下载目录，在保证下载所需空间的情况下，内置SD空间优先
        L.e("apkUpgrade", "DOWNLOAD_LOCAL_FOLDER:" + DOWNLOAD_LOCAL_FOLDER);
        // Bytes are converted to MB. For example, 10485760 bytes gives 10.0, so the chosen storage
        // root needs more than 60 MB available.
        float needSize = newAppLength * 1.0f / 1024 / 1024;// 转化为MB
        String downloadPath = getDownloadPath(needSize);
        L.e("apkUpgrade", "downloadPath " + downloadPath);
        if (TextUtils.isEmpty(downloadPath))
        {// 没有可用SD卡了
            L.e("apkUpgrade", "no space to download");
            return ADD_FAIL_NO_FREE_SPACE_CODE;
        }
        
        // 下载目录可用，在该基础上加上APK目录
        downloadPath = downloadPath + APK_FOLDER;
        // The APK directory is deleted before it is recreated, so any earlier APK files left in it
        // are gone before the new download starts.
        L.d("apkUpgrade", "downloadPath:" + downloadPath);
        
        //先去删除这个文件夹，重新下载
        FileUtils.deleteDiskDirectory(downloadPath);

        // 检查downloadPath是否存在，不存在创建该目录
        if (!checkDownloadDir(downloadPath))
        {// 创建该目录失败了，无法下载要到该路径中
            L.e("apkUpgrade", "mkdir dir failed");
            return ADD_FAIL_MAKE_DIR_FAIL_CODE;
        }

        // 创建或者该路径存在，则继续下载任务
        // 获取文件名
        String newAppFileName = "" + newAppDownloadUrl.hashCode();
        L.d("apkUpgrade", "downLoadVideoName:" + newAppFileName);
        
        // The file name is the decimal hashCode of the URL, which may begin with a minus sign; the
        // same URL always gives the same name.
        DownloadTask task_video = new DownloadTask(newAppDownloadUrl, newAppFileName, downloadPath);
        task_video.setFileExtension(DOWNLOAD_APK_SUFFIX);
        // Unlike video tasks, the APK task is added with queueing turned off.
        task_video.setNeedQueue(false);// 设置是否使用队列下载，apk包不排队
        task_video.setAllowAdjustSavePath(true);// 设置当存储路径无效时（包括存储空间不足、无读写权限等）是否自动选择其它合适的存储路径
        
        //以下为附加信息
        task_video.putExtra(APK_DOWNLOAD_KEY, APK_DOWNLOAD_KEY);
        // The remaining extras copy the caller's values unchanged, including newAppSize as the
        // original byte string.
        task_video.putExtra(DEVICE_MODEL, deviceModel);
        task_video.putExtra(DEVICE_MACHINE_ID, deviceMachineId);
        task_video.putExtra(DEVICE_OS_VERSION, deviceOsVersion);
        task_video.putExtra(APP_PACAKGE_NAME, appPackageName);
        task_video.putExtra(APP_VERSION_NAME, appVersionName);
        task_video.putExtra(APP_VERSION_CODE, appVersionCode);
        task_video.putExtra(NEW_APP_VERSION_NAME, newAppVersionName);
        task_video.putExtra(NEW_APP_VERSION_CODE, newAppVersionCode);
        task_video.putExtra(NEW_APP_SIZE, newAppSize);
        task_video.putExtra(APK_ID, apkId);

        task_video.setNotificationVisibility(2);

        task_video.setPriority(DownloadConstants.PRIORITY_HIGH);// 指定下载的优先级

        if (only4GAutoDownload)
        {// 允许4G自动下载
            task_video.setNetworkTypes(3);
        }
        else
        {// 不允许4G自动下载
            task_video.setNetworkTypes(Request.NETWORK_WIFI);
        }

        // As in the video add, the count from addTask is only logged and success is returned.
        int count = mDownloadController.addTask(task_video);
        L.d("apkUpgrade", "add task count = " + count);
        return ADD_SUCCEED_CODE;
    }

    /**
     * 创建一个文件夹
     */
    private boolean checkDownloadDir(String downloadPath)
    {
        /* 判断该目录是否存在,如果不存在则创建 */
        if (FileUtils.isFileExist(downloadPath) == false)
        {
            // A path that already exists counts as success, even if it is not a directory.
            boolean creatSdcardDir = FileUtils.creatSdCardFullDirs(downloadPath);
            if (creatSdcardDir == false)
            {
                L.e("xiaoyh", "creatSdCardDir DOWNLOAD_LOCAL_PATH failed :" + downloadPath);
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 创建一个文件夹
     */
    private boolean checkDownloadDirByFilePath(String filePath)
    {
        // 已知下载目录下的某一个路径，获取该文件目录
        String downloadPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        // Everything up to and including the last slash is kept. For example, "/a/b/c.mfd" gives
        // "/a/b/", and a path with no slash gives an empty string.
        L.d("yjj", "checkDownloadDirByFilePath-downloadPath:" + downloadPath);

        /* 判断该目录是否存在,如果不存在则创建 */
        return checkDownloadDir(downloadPath);
    }

    /**
     * 获取文件去除扩展后后的文件名
     */
    @SuppressLint("DefaultLocale")
    public String getFileNameWithoutExtension(String fileName, String extension)
    {
        // Remains -1 unless a recognised extension is found, in which case it marks where the name
        // is cut.
        int extenPosi = -1;

        // Empty or null input returns the four-letter text "null", not a null reference.
        if (TextUtils.isEmpty(fileName))
            return "null";

        L.e("xiaoyh", "fileName:" + fileName + "\n" + "extension:" + extension);
        // getFileExtension ignores a dot at index 0, so a name such as ".mp4" has no suffix and
        // comes back unchanged.
        String fileSuffix = getFileExtension(fileName).toLowerCase(); // 文件后缀必须转小写才能正确匹配
        // Besides the caller's extension, .avi, .mp4 and .mfd are always stripped. For example,
        // "a.1" keeps its ".1" because that suffix is not in the list.
        if (!TextUtils.isEmpty(fileSuffix) && (fileSuffix.equals(extension) || fileSuffix.equals(".avi")
                || fileSuffix.equals(".mp4") || fileSuffix.equals(".mfd")))
        {
            extenPosi = fileName.lastIndexOf(".");
        }

        if (extenPosi != -1)
        {
            fileName = fileName.substring(0, extenPosi);
        }

        return fileName;
    }

    /**
     * 获取文件去除扩展后后的文件名
     */
    public String getFileNameWithoutExtension(String fileName)
    {
        // This variant cuts at the last dot without checking what follows it, so "v1.2.mp4"
        // becomes "v1.2" and ".hidden" becomes an empty string.
        int extenPosi = -1;

        // As in the two-argument version, empty input yields the text "null".
        if (TextUtils.isEmpty(fileName))
            return "null";

        extenPosi = fileName.lastIndexOf(".");

        if (extenPosi != -1)
        {
            fileName = fileName.substring(0, extenPosi);
        }

        return fileName;
    }

    /**
     * 添加下载任务
     * @param pTask
     */
    public void add(ITask pTask)
    {
        // The thin wrappers below do nothing when the controller or the task is null, so callers
        // get no signal that nothing happened.
        if (mDownloadController == null || pTask == null)
            return;

        mDownloadController.addTask(pTask);
    }

    /**
     * 暂停下载
     * @param pTask
     */
    public void pause(ITask pTask)
    {
        if (mDownloadController == null || pTask == null)
            return;

        // The controller takes arrays, so the single task is wrapped in a one-element array.
        mDownloadController.pauseTask(new ITask[]{pTask});
    }

    /**
     * 恢复下载
     * @param pTask
     */
    public void resume(ITask pTask)
    {
        if (mDownloadController == null || pTask == null)
            return;

        mDownloadController.resumeTask(new ITask[]{pTask});
    }

    /**
     * 重新下载
     * @param pTask
     */
    public void reload(ITask pTask)
    {
        // Reloading writes to the task's old save path, whose directory may have been deleted
        // since the first download.
        if (mDownloadController == null || pTask == null)
            return;

        // 已知下载目录下的某一个路径，获取该文件目录，并创建
        if (checkDownloadDirByFilePath(pTask.getSavePath()) == false)
        {
            // A failure to create the directory is only logged; the reload is still attempted and
            // may then fail inside the controller.
            L.e("xiaoyh", "checkDownloadDir error:" + pTask.getSavePath());
        }

        try
        {
            // Any exception from reloadTask is caught here, so a failed reload does not reach the
            // caller.
            mDownloadController.reloadTask(new ITask[]{pTask});
        }
        catch (Exception e)
        {
            L.e("xiaoyh", "Exception e:" + e.toString());
        }
    }

    /**
     * 删除下载
     * @param taskId
     */
    public void remove(long taskId)
    {
        if (mDownloadController == null)
            return;

        // Deletion by id needs no task object, which suits callers that hold only the stored id.
        mDownloadController.deleteTask(new long[]{taskId});
    }

    /**
     * 删除下载
     * @param pTask
     */
    public void remove(ITask pTask)
    {
        if (mDownloadController == null || pTask == null)
            return;

        // Deleting by task is also how the list readers below drop records whose files have
        // vanished.
        mDownloadController.deleteTask(new ITask[]{pTask});
    }

    public void refresh(ITask pTask)
    {
        if (mDownloadController == null || pTask == null)
            return;

        // Asks the controller to refresh this task's data, typically before its progress or state
        // is read again.
        mDownloadController.refreshData(pTask);
    }

    /**
     * 设置任务允许的网络类型
     * @param networkTypes
     * @param pTask
     * @return
     */
    public int setNetworkTypes(int networkTypes, ITask pTask)
    {
        // This overload calls the controller without a null check, so it needs a successfully
        // created controller.
        return mDownloadController.setNetworkTypes(networkTypes, new ITask[]{pTask});
    }

    /**
     * 设置任务允许的网络类型
     * @param networkTypes
     * @param taskId
     * @return
     */
    public int setNetworkTypes(int networkTypes, int taskId)
    {
        // The int id is widened to long for the controller's id-array form.
        return mDownloadController.setNetworkTypes(networkTypes, new long[]{taskId});
    }

    /**
     * 获取视频是否被下载
     * @param videoID
     * @return true 已经下载 false 没有下载
     */
    public boolean isVideoDownloaded(String videoID)
    {
        // Without a controller, every video reads as not downloaded.
        if (mDownloadController == null)
        {
            L.e("xiaoyh", "isVideoDownloaded mDownloadController null");
            return false;
        }

        // A video counts as downloaded when any task carries its id, in any state and whether or
        // not its file still exists on disk.
        Query q = new Query();
        q.addFilterByExtras(KEY_VIDEO_ID, videoID);
        ArrayList<ITask> list = mDownloadController.getTask(q);
        if (list != null && !list.isEmpty())
        {
            return true;
        }

        return false;
    }
    
    /**
     * 获取APK包在下载列表中的任务
     * @return
     */
    public ArrayList<ITask> getApkTask()
    {
        // Returns null, not an empty list, when there is no controller; addApkTask checks for null
        // before using the result.
        if (mDownloadController == null)
        {
            L.d("apkUpgrade", "mDownloadController is null");
            return null;
        }

        Query q = new Query();
        q.addFilterByExtras(APK_DOWNLOAD_KEY, APK_DOWNLOAD_KEY);
        
        // The list may hold several tasks if earlier calls left duplicates, which addApkTask then
        // removes.
        ArrayList<ITask> itaskList = mDownloadController.getTask(q);
        L.d("apkUpgrade", "getTask success");
        
        return itaskList; 
    }
    
    /**
     * 获取一个指定视频的下载任务
     * 内部会校验其文件在本地是否存在
     * @param videoID
     * @return
     */
    public ITask getSingleITask(String courseID, String videoID)
    {
        // Only the video id is used for the lookup, so the result does not depend on the course id
        // passed in.
        if (mDownloadController == null)
        {
            return null;
        }

        Query q = new Query();
        q.addFilterByExtras(KEY_VIDEO_ID, videoID);
        ArrayList<ITask> itaskList = mDownloadController.getTask(q);
        if (itaskList != null && !itaskList.isEmpty())
        {
            if (itaskList.size() > 1)
            {
                L.d("yjj", "find more than one ITask for one videoId.");
            }
            
            // When several tasks share the video id, only the first returned by the controller is
            // examined.
            ITask itask = itaskList.get(0);
            if (itask.getState() == DownloadConstants.STATUS_SUCCESSFUL)
            {// 已下载完成
                // A completed task whose file is missing is deleted and reported as null, so
                // callers can start the download again. An unfinished task is returned without
                // checking its file.
                if (MediaScan.isFileExist(itask.getSavePath()) == false)
                {//文件不存在，该课程数据库存在记录，但文件已经被删除了，还是返回null，后续的业务逻辑可以重新下载这个视频
                    remove(itask);//顺便把数据库中的记录删除
                    return null;
                }
            }
            
            return itask;
        }
        
        return null;
    }

    /**
     * 获取当前本地下载视频文件的地址链接数组（带文件名）
     * @param videoID
     * @return
     */
    public ArrayList<String> getDownloadVideoPathName(String videoID)
    {
        // The list is created before the controller check, so callers always receive a list, empty
        // when there is no controller or no match.
        ArrayList<String> pathNames = new ArrayList<String>();

        if (mDownloadController == null)
        {
            L.e("xiaoyh", "getDownloadVideoPathName mDownloadController null");
            return pathNames;
        }

        Query q = new Query();
        q.addFilterByExtras(KEY_VIDEO_ID, videoID);
        ArrayList<ITask> list = mDownloadController.getTask(q);
        if (list != null && !list.isEmpty())
        {
            for (ITask task : list)
            {
                // Unfinished tasks are skipped without being checked or removed.
                if (task.getState() == DownloadConstants.STATUS_SUCCESSFUL)
                {
                    // Missing files are cleaned up as a side effect, so calling this also deletes
                    // stale task records.
                    if (MediaScan.isFileExist(task.getSavePath()) == false)
                    {
                        //文件不存在，该课程数据库存在记录，但文件已经被删除了，不加入列表
                        remove(task);//顺便把数据库中的记录删除
                        continue;
                    }
                    pathNames.add(task.getSavePath());
                }
            }
        }

        return pathNames;
    }

    /**
     * 获取DownloadData列表
     * @return
     */
    public List<ITask> getDownloadList()
    {
        // Unlike the DownloadItem readers, this returns the raw controller tasks for every video
        // type task, finished or not, without checking files.
        if (mDownloadController == null)
        {
            L.e("xiaoyh", "getDownloadList mDownloadController null");
            return new ArrayList<ITask>();
        }

        Query q = new Query();
        q.addFilterByExtras(KEY_DOWNLOAD_TYPE, VALUE_TYPE_VIDEO);

        ArrayList<ITask> downloadList = mDownloadController.getTask(q);
        return downloadList;
    }

    /**
     * 获取课程视频列表
     * @param type
     * @return
     */
    public List<CourseVideo> getCourseVideoList(int type)
    {
        // The starting empty list is always replaced by one of the three readers below.
        List<DownloadItem> downloadList = new ArrayList<DownloadItem>();
        L.e("xiaoyh", "type = " + type);
        // 0 selects unfinished tasks and 1 selects completed ones; every other value, including
        // DOWNLOAD_ALL, selects all video tasks.
        if (type == DOWNLOAD_ING)
        {
            downloadList = getDownLoadingVideoList();
        }
        else if (type == DOWNLOAD_SUCCESSFUL)
        {
            downloadList = getDownloadedVideoList();
        }
        else
        {
            downloadList = getAllVideoList();
        }

        L.e("xiaoyh", "downloadList=" + downloadList.size());

        return initCourseVideoList(downloadList);
    }
    
    /**
     * 本地视频检查
     * @param downLoadList
     * @param pathName
     * @return
     */
    private boolean checkLocalVideoList(List<DownloadItem> downLoadList, String pathName)
    {
        // The match is removed from downLoadList, so each downloaded entry can cancel at most one
        // local path in the caller's loop.
        boolean bcheck = false;
        // Walking backwards lets remove(i) run without shifting the indexes that are still to be
        // visited.
        for (int i = downLoadList.size() - 1; i >= 0; i--)
        {
            String tpathName = downLoadList.get(i).getVideoPathName();
            if (pathName.equals(tpathName))
            {
                downLoadList.remove(i);
                bcheck = true;
                break;
            }
        }
        return bcheck;
    }
    
    /**
     * 获取文件的大小
     * @param fFileName
     * @return
     */
    private long getFileLength(String fFileName)
    {
        // File.length returns 0 for a path that does not exist, so missing files show a size of 0.
        File f = new File(fFileName);
        return (f != null) ? f.length() : 0;
    }
    
    /**
     * 获得本地视频列表
     * @param localVideos
     * @return
     */
    private List<DownloadItem> formatLocalVideoList(ArrayList<String> localVideos)
    {
        List<DownloadItem> downLoadList = new ArrayList<DownloadItem>();
        
        for (int i = 0; i < localVideos.size(); i++)
        {
            String pathName = localVideos.get(i);
            DownloadItem data = new DownloadItem();
            data.setCourseName(DownLoadDataManager.LOCAL_VIDEO_COURSENAME);
            data.setSubject(DownLoadDataManager.LOCAL_VIDEO_COURSENAME);
            data.setSelect(false);
            data.setVideoPathName(pathName);
            // The show name is the text between the last slash and the last dot. For example,
            // "/sdcard/Movies/clip.mp4" gives "clip".
            data.setVideoShowName(pathName.substring(pathName.lastIndexOf("/") + 1, pathName.lastIndexOf(".")));
            // The size is read from disk now rather than from any task record, since these files
            // were found by scanning rather than through the download manager.
            data.setFileSize(getFileLength(pathName));
            downLoadList.add(data);
        }
        return downLoadList;
    }

    /**
     * 获取课程视频列表
     * @param courseId
     *            课程id
     * @return
     */
    public List<DownloadItem> getOneCourseVideoList(String courseId)
    {
        // An empty course id means local videos not created by this manager; any other value
        // returns the downloaded and downloading videos of that course.
        List<DownloadItem> downItemList = null;
        // The media scan and the completed-download list are both fetched first; if either is null
        // the method returns null rather than an empty list.
        if (TextUtils.isEmpty(courseId))
        {
            ArrayList<String> localVideos = MediaScan.getSupportFileList(mContext, MediaScan.VIDEO_SUFFIX);
            List<DownloadItem> downList = getDownloadedVideoList();
            if (localVideos == null || downList == null)
            {
                return null;
            }
            // Each scanned path that matches a completed download is dropped from the scan list,
            // leaving only files that are not tracked as downloads.
            for (int i = localVideos.size() - 1; i >= 0; i--)
            {
                if (checkLocalVideoList(downList, localVideos.get(i)))
                {
                    localVideos.remove(i);
                }
            }
            // The remaining files are wrapped as DownloadItems under the local-video course name,
            // so they can be shown like a course.
            downItemList = formatLocalVideoList(localVideos);
        }
        else
        {
            // This calls the String overload, which filters by course id and sorts by video id.
            downItemList = getCourseVideoList(courseId);
        }
        return downItemList;
    }

    /**
     * 打印下载返回的下载列表
     * @param downloadList
     */
    private void printfdownloadlist(List<DownloadItem> downloadList)
    {
        L.e("xiaoyh", "size =" + downloadList.size());
        for (int i = 0; i < downloadList.size(); i++)
        {
            L.e("xiaoyh", "i=" + i + "/" + downloadList.get(i).getCourseId() + "/" + downloadList.get(i).getCourseName() + "/"
                    + downloadList.get(i).getVideoId() + "/" + downloadList.get(i).getVideoShowName());
        }
    }

    /**
     * 打印下载返回的下载列表
     * @param downloadList
     */
    private void printfCourseVideoList(List<DownloadItem> downloadList)
    {
        L.e("xiaoyh", "size =" + downloadList.size());
        for (int i = 0; i < downloadList.size(); i++)
        {
            L.e("xiaoyh", "i=" + i + "/" + downloadList.get(i).getCourseId() + "/" + downloadList.get(i).getCourseName() + "/"
                    + downloadList.get(i).getVideoId() + "/" + downloadList.get(i).getVideoShowName());
        }
    }

    /**
     * 获取课程列表
     * @param downloadList
     */
    private List<CourseVideo> initCourseVideoList(List<DownloadItem> downloadList)
    {
        // Items are grouped into CourseVideo entries by course id after sorting, and each group
        // becomes one course.
        List<CourseVideo> courseVideoList = new ArrayList<CourseVideo>();
        List<DownloadItem> videoList = null;
        // The sort uses getLongCourseId while the grouping test below compares getCourseId
        // strings, so groups form from runs of equal string ids that the sort has placed next to
        // each other.
        Collections.sort(downloadList, new ComparatorCourseValues());
        // The text "null" starts the running id, so the first item normally opens a new group.
        String courseId = "null";
        for (int i = 0; i < downloadList.size(); i++)
        {
            DownloadItem data = downloadList.get(i);
            // Items are only appended while the course id stays the same; a change closes the
            // current group and starts another.
            if (courseId.equals(data.getCourseId()))
            {
                videoList.add(data);
            }
            else
            {
                if (videoList != null && !videoList.isEmpty())
                {
                    addCourseVideo(courseVideoList, videoList);
                }
                videoList = new ArrayList<DownloadItem>();
                videoList.add(data);
                courseId = data.getCourseId();
            }
        }

        // The last group is never closed inside the loop, so it is added here; with an empty input
        // nothing is added and an empty list is returned.
        if (videoList != null && !videoList.isEmpty())
        {
            addCourseVideo(courseVideoList, videoList);
        }

        return courseVideoList;

    }

    /**
     * 添加课程到课程列表
     * @param courseList
     * @param videoList
     */
    private void addCourseVideo(List<CourseVideo> courseList, List<DownloadItem> videoList)
    {
        // Videos inside each course are sorted by numeric video id before the CourseVideo is
        // built.
        Collections.sort(videoList, new ComparatorVideoValues());
        CourseVideo course = new CourseVideo(videoList);
        courseList.add(course);
    }

    /**
     * 获取科目课程列表
     */
    public List<SubjectCourse> getSubjectCourseList()
    {
        // Builds the subject tree from every video task, finished or not, by first grouping into
        // courses and then into subjects.
        List<CourseVideo> courseVideoList = getCourseVideoList(DOWNLOAD_ALL);
        return initCourseSubjectList(courseVideoList);
    }

    /**
     * 获取课程列表
     * @param courseVideoList
     */
    private List<SubjectCourse> initCourseSubjectList(List<CourseVideo> courseVideoList)
    {
        // The same sort-then-group pattern is used here, keyed on subject instead of course id.
        List<SubjectCourse> subjectCourseList = new ArrayList<SubjectCourse>();
        if (courseVideoList != null && !courseVideoList.isEmpty())
        {
            List<CourseVideo> courseVideoTmpList = new ArrayList<CourseVideo>();
            // Sorting is by getSubjectId, but grouping compares getSubject strings, so the two
            // must agree for each subject to form one group.
            Collections.sort(courseVideoList, new ComparatorCourseSubjectValues());
            String courseSubject = "null";
            for (int i = 0; i < courseVideoList.size(); i++)
            {
                CourseVideo courseVideo = courseVideoList.get(i);
                // Equal subjects extend the current group; a new subject closes it through
                // addCourseSubject and starts a fresh list.
                if (courseSubject.equals(courseVideo.getSubject()))
                {
                    courseVideoTmpList.add(courseVideo);
                }
                else
                {
                    if (courseVideoTmpList != null && !courseVideoTmpList.isEmpty())
                    {
                        addCourseSubject(subjectCourseList, courseVideoTmpList);
                    }
                    courseVideoTmpList = new ArrayList<CourseVideo>();
                    courseVideoTmpList.add(courseVideo);
                    courseSubject = courseVideo.getSubject();
                }
            }

            if (courseVideoTmpList != null && !courseVideoTmpList.isEmpty())
            {
                addCourseSubject(subjectCourseList, courseVideoTmpList);
            }
        }

        return subjectCourseList;
    }

    /**
     * 添加一个课程科目
     * @param subjectCourseList
     * @param courseVideoList
     */
    private void addCourseSubject(List<SubjectCourse> subjectCourseList, List<CourseVideo> courseVideoList)
    {
        // Only the course list is set on the SubjectCourse; no subject name is set here.
        SubjectCourse subjectCourse = new SubjectCourse();
        subjectCourse.setCourseVideoList(courseVideoList);
        subjectCourseList.add(subjectCourse);
    }

    /**
     * 获取下载中的视频列表
     * @return
     */
    public List<DownloadItem> getDownLoadingVideoList()
    {
        // This reader makes no file checks and removes nothing, since unfinished tasks have no
        // complete file yet.
        if (mDownloadController == null)
        {
            L.e("xiaoyh", "getDownLoadingVideoList mDownloadController null");
            return new ArrayList<DownloadItem>();
        }

        Query q = new Query();
        q.addFilterByExtras(KEY_DOWNLOAD_TYPE, VALUE_TYPE_VIDEO);
        ArrayList<ITask> downloadList = mDownloadController.getTask(q);
        ArrayList<DownloadItem> downLoadingList = new ArrayList<DownloadItem>();
        if (downloadList != null)
        {
            for (ITask task : downloadList)
            {
                // Any state other than successful counts as downloading, including paused and
                // failed tasks.
                if (task.getState() != DownloadConstants.STATUS_SUCCESSFUL)
                {// 未下载完成
                    DownloadItem data = new DownloadItem();
                    data.setTask(task);
                    data.setSelect(false);
                    downLoadingList.add(data);
                }
            }
        }
        return downLoadingList;
    }

    /**
     * 获取下载完成的视频列表
     * @return
     */
    public List<DownloadItem> getDownloadedVideoList()
    {
        // Returns a new empty list without a controller, so callers such as getOneCourseVideoList
        // never receive null from here.
        if (mDownloadController == null)
        {
            L.e("xiaoyh", "getDownloadedVideoList mDownloadController null");
            return new ArrayList<DownloadItem>();
        }

        Query q = new Query();
        q.addFilterByExtras(KEY_DOWNLOAD_TYPE, VALUE_TYPE_VIDEO);
        ArrayList<ITask> downloadList = mDownloadController.getTask(q);
        ArrayList<DownloadItem> downloadedList = new ArrayList<DownloadItem>();
        if (downloadList != null)
        {
            for (ITask task : downloadList)
            {
                if (task.getState() == DownloadConstants.STATUS_SUCCESSFUL)
                {
                    DownloadItem data = new DownloadItem();
                    data.setTask(task);
                    data.setSelect(false);
                    // The path checked comes from the DownloadItem built from the task; records
                    // whose file is missing are deleted and left out.
                    if (MediaScan.isFileExist(data.getVideoPathName()) == false)
                    {//文件不存在，该课程数据库存在记录，但文件已经被删除了，不加入列表
                        remove(task);//顺便把数据库中的记录删除
                        continue;
                    }
                    downloadedList.add(data);
                }
            }
        }
        return downloadedList;
    }

    /**
     * 获取所有下载视频列表
     * @return
     */
    public List<DownloadItem> getAllVideoList()
    {
        // Combines the two readers above: unfinished tasks are kept as they are, and completed
        // ones are kept only while their file exists.
        if (mDownloadController == null)
        {
            L.e("xiaoyh", "getDownloadedVideoList mDownloadController null");
            return new ArrayList<DownloadItem>();
        }

        Query q = new Query();
        q.addFilterByExtras(KEY_DOWNLOAD_TYPE, VALUE_TYPE_VIDEO);
        ArrayList<ITask> downloadList = mDownloadController.getTask(q);
        ArrayList<DownloadItem> downloadedList = new ArrayList<DownloadItem>();
        if (downloadList != null)
        {
            for (ITask task : downloadList)
            {
                DownloadItem data = new DownloadItem();
                data.setTask(task);
                data.setSelect(false);
                // Only completed tasks are checked for a file, so an unfinished task whose partial
                // file is missing stays in the list.
                if (task.getState() == DownloadConstants.STATUS_SUCCESSFUL)
                {
                    if (MediaScan.isFileExist(data.getVideoPathName()) == false)
                    {//文件不存在，该课程数据库存在记录，但文件已经被删除了，不加入列表
                        remove(task);//顺便把数据库中的记录删除
                        continue;
                    }
                }
                downloadedList.add(data);
            }
        }
        return downloadedList;
    }

    /**
     * 获取指定课程的下载视频列表
     * @return
     */
    public List<DownloadItem> getCourseVideoList(String courseId)
    {
        // Filters on both the video type and the course id, so only video tasks added for this
        // course are returned.
        if (mDownloadController == null)
        {
            L.e("xiaoyh", "getDownloadedVideoList mDownloadController null");
            return new ArrayList<DownloadItem>();
        }

        Query q = new Query();
        q.addFilterByExtras(KEY_DOWNLOAD_TYPE, VALUE_TYPE_VIDEO);
        // Both extras filters are added to the same Query, so a task must match both values.
        q.addFilterByExtras(KEY_COURSE_ID, courseId);
        ArrayList<ITask> downloadList = mDownloadController.getTask(q);
        ArrayList<DownloadItem> downloadedList = new ArrayList<DownloadItem>();
        if (downloadList != null)
        {
            for (ITask task : downloadList)
            {
                DownloadItem data = new DownloadItem();
                data.setTask(task);
                data.setSelect(false);
                if (task.getState() == DownloadConstants.STATUS_SUCCESSFUL)
                {
                    if (MediaScan.isFileExist(data.getVideoPathName()) == false)
                    {//文件不存在，该课程数据库存在记录，但文件已经被删除了，不加入列表
                        remove(task);//顺便把数据库中的记录删除
                        continue;
                    }
                }
                downloadedList.add(data);
            }

            // Sorting by video id keeps the course's videos in id order, matching the order that
            // addCourseVideo gives.
            Collections.sort(downloadedList, new ComparatorVideoValues());
        }
        return downloadedList;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private class ComparatorVideoValues implements Comparator<DownloadItem>
    {
        /**
         * Orders by numeric video id, ascending; the long difference is cast to int for the
         * result.
         */
        public int compare(DownloadItem object1, DownloadItem object2)
        {
            long m1 = object1.getLongVideoId();
            long m2 = object2.getLongVideoId();
            return (int) (m1 - m2);
        }
    }

    private class ComparatorCourseValues implements Comparator<DownloadItem>
    {
        /**
         * Orders by numeric course id, ascending, so that initCourseVideoList sees each course's
         * items next to each other.
         */
        public int compare(DownloadItem object1, DownloadItem object2)
        {
            long m1 = object1.getLongCourseId();
            long m2 = object2.getLongCourseId();
            return (int) (m1 - m2);
        }
    }

    private class ComparatorCourseSubjectValues implements Comparator<CourseVideo>
    {
        /**
         * Orders by subject id, ascending, so that initCourseSubjectList sees each subject's
         * courses next to each other.
         */
        public int compare(CourseVideo object1, CourseVideo object2)
        {
            int m1 = object1.getSubjectId();
            int m2 = object2.getSubjectId();
            return m1 - m2;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取URL的后缀
     * @param url
     * @return
     */
    public String getFileExtension(String url)
    {
        // Returns the text from the last dot to the end, dot included, or an empty string.
        String extension;
        if (TextUtils.isEmpty(url))
        {
            extension = "";
        }
        else
        {
            int pos = url.lastIndexOf(".");
            // pos must be above 0, so a leading dot or no dot yields "", and inputs of three
            // characters or fewer also yield "". For example, "x.mp4" gives ".mp4", while "a.b"
            // gives "".
            extension = (pos > 0 && url.length() > 3) ? url.substring(pos, url.length()) : "";
        }
        return extension;
    }

    /**
     * 扫描该文件，通知媒体库更新
     * @param context
     * @param fileName
     */
    public static void mediaScan(Context context, String fileName)
    {

        // The file is turned into a file URI, which both broadcast forms below carry as their
        // data.
        Uri contentUri = Uri.fromFile(new File(fileName));
        Intent mediaScanIntent;
        // Versions above JELLY_BEAN_MR1 scan the single file; older ones send ACTION_MEDIA_MOUNTED
        // with the file URI instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
        {// 4.3或更高版本
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
        }
        else
        {
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, contentUri);
        }

        context.sendBroadcast(mediaScanIntent);
    }
}
