/*
 * Wraps a download manager as a task-level controller. The constructor checks the installed
 * download system module before building anything. addTask turns ITask objects into Request rows
 * through enqueue, and initTaskByCursor turns query cursor rows back into ITask objects. Delete,
 * pause, resume, restart and network-type calls reduce tasks to id arrays and forward them to the
 * same DownloadManager instance. Change events go through an ITaskChange helper whose default
 * runnable is a DefaultProcessChangeTask bound to this controller. The "my task" queries are
 * scoped to mReceiverPackageName, and onDestroy clears the shared fields, so it must be the last
 * call.
 */
package com.gardebex.bfc.sdk.downloadmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.gardebex.bfc.sdk.download.listener.DownloadListenerHelper;
import com.gardebex.bfc.sdk.download.listener.ITaskChange;
import com.gardebex.bfc.sdk.download.listener.OnDownloadChangeListener;
import com.gardebex.bfc.sdk.download.processtask.DefaultProcessChangeTask;
import com.gardebex.bfc.sdk.download.share.Request;
import com.gardebex.bfc.sdk.downloadmanager.util.CloseableUtil;
import com.gardebex.bfc.sdk.downloadmanager.util.DownloadManagerPro;
import com.gardebex.bfc.sdk.downloadmanager.util.LogUtil;
import com.gardebex.bfc.sdk.downloadmanager.util.NetworkParseUtil;
import com.gardebex.bfc.util.converter.ExtrasConverter;
import com.gardebex.bfc.util.exception.VersionException;
import com.gardebex.bfc.util.version.BFCInformationUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  类DownloadController.java的实现描述: DownloadManager 的控制类
 */
@SuppressWarnings("deprecation")
public class DownloadController implements IController{
    private static final String TAG = "DownloadController";
    private static final String TAG_CURSOR_IS_NULL = " null == cursor ";
    /**
     * Lowest versionCode of the download system module the constructor accepts; anything below
     * throws VERSION_TOO_LOW.
     */
    private static final int BFC_LOWEST_REQUIRE_VERSION_CODE = 2;

    protected Context mContext;
    /**
     * Read once in the constructor; compared with VERSION_SUPPORT_NETWORK_MOBILE to decide both
     * the notify-app flag and canModifyNetworkType.
     */
    private int mBFCVersionCode;
    protected DownloadManager mDownLoadManager;
    private ITaskChange mListenerHelper;
    private DefaultProcessChangeTask mChangeRunnable;
    /**
     * Package name that scopes the getAllMyTask and getMyTask queries; starts as the application's
     * own package and is replaced by setPackageName.
     */
    private String mReceiverPackageName;
    /**
     * Kept so setOnDownloadChangeListener can hand it to mChangeRunnable; cleared in onDestroy.
     */
    private OnDownloadChangeListener mOnChangeListener;


    public static final String NETWORKTYPE_WIFI = "networktype_wifi";
    public static final String NETWORKTYPE_MOBILE = "networktype_mobile";
    public static final String NETEORKTYPE_KEY = "networktype";
    public static final String PACKAGENAME_KEY = "packagename";
    public static final int DEFAULT_NETWORK_TYPES = 2;

    /** 系统BFC版本支持网络类型的最低版本 */
    public static final int VERSION_SUPPORT_NETWORK_MOBILE = 17;

    /**
     * The checks run in a fixed order, each throwing VersionException with its own code: module
     * info missing, versionCode below BFC_LOWEST_REQUIRE_VERSION_CODE, then no current support. No
     * field is assigned until all three pass.
     */
    public DownloadController(Context context) throws VersionException {
        LogUtil.d(TAG, "2015-01-04...... devname ....");
        PackageInfo mBFCInfo= BFCInformationUtil.getBFCInfo(context, BFCInformationUtil.MODULE.DOWNLOAD_SYSTEM);
        if (mBFCInfo == null) {
            throw new VersionException(VersionException.VERSION_NOT_FOUND);
        }
        mBFCVersionCode = mBFCInfo.versionCode;
        if(mBFCVersionCode< BFC_LOWEST_REQUIRE_VERSION_CODE){
            throw new VersionException(VersionException.VERSION_TOO_LOW);
        }
        if (!BFCInformationUtil.hasCurrentBFCSupport(context, BFCInformationUtil.MODULE.DOWNLOAD_SYSTEM)) {
            throw new VersionException(VersionException.VERSION_NOT_SUPPORT);
        }

        // Only the application context is stored, so an Activity passed in is not retained; the
        // resolver and package name below still come from the argument itself.
        mContext = context.getApplicationContext();

        mDownLoadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
        // Access to all downloads is switched on for this manager, and the "my task" methods
        // narrow results themselves through Query.setPackageName and setQueryMySelf.
        mDownLoadManager.setAccessAllDownloads(true);

        // 根据BFC的版本决定是否支持下载完成后通知应用的特性
        final boolean isBFCSupportNotifyApp = mBFCVersionCode >= VERSION_SUPPORT_NETWORK_MOBILE;
        LogUtil.e(" DownloadController thread: " + Thread.currentThread().getId() + " isBFCSupportNotifyApp: " + isBFCSupportNotifyApp);
        // The helper receives the notify-app flag, which uses the same threshold as
        // canModifyNetworkType, so both are on exactly when versionCode is 17 or more.
        mListenerHelper = new DownloadListenerHelper(mContext, context.getPackageName(), isBFCSupportNotifyApp);
        mReceiverPackageName = mContext.getPackageName();

        // 注册一个默认的下载监听执行器
        mChangeRunnable = new DefaultProcessChangeTask(this);
        // mChangeRunnable is also kept in a field so setOnDownloadChangeListener can reach it
        // later, even after setProcessChangeRunnable installs another runnable in the helper.
        mListenerHelper.setProcessChangeRunnable(mChangeRunnable);
    }

    /** {@inheritDoc} */
    @Override
    public int addTask(ITask... pTasks) {
        // Counts only tasks whose enqueue returned a non-negative id; a skipped or failed task
        // does not stop the loop, so the rest are still tried.
        int ret=0;
        for (ITask task : pTasks) {
            boolean retVal = false;
            // 在这里做url的encodeUTF-8操作，避免外部接口URL不符合标准，
            // 导致后面的操作都无法执行。例如URI.create()路径时，不能带空格的URL
            String url = DownloadManagerPro.encodeUTF8(task.getUrl());
            LogUtil.d(TAG, "url before encodeUTF-8 " + url);
            Request request = new Request(Uri.parse(url));

            try {
                // An IllegalStateException here skips just this task through continue, so it is
                // neither enqueued nor counted, and its id is never set.
                request.setDestinationDownloadPath(task.getSavePath(), task.getFileName());
            } catch (IllegalStateException e) {
                LogUtil.e("setDestinationDownloadPath failed. " + e);
                continue;
            }

            request.setTitle(task.getFileName()); // 设置下载中通知栏提示的标题
            request.setNotificationVisibility(task.getNotificationVisibility());
            request.setVisibleInDownloadsUi(false);
            request.setMimeType("application/cn.trinea.download.file");
            request.setPriority(task.getPriority());
            request.setFileExtension(task.getFileExtension());
            request.setFileSize((int)task.getFileSize());
            request.setAllowAdjustSavePath(task.hasAllowAdjustSavePath());

            String auth = null;
            if(task.getExtras() != null)  {
                // The auth entry is read and then removed from the caller's own extras map. It is
                // therefore used only by the permission check below and is not copied into the
                // request extras at the end of the loop.
                auth = task.getExtras().get("##auth##");
                task.getExtras().remove("##auth##");
            }

            // The task's network types go through NetworkParseUtil.checkNetworkTypes before
            // reaching the request; setNetworkTypes applies the same step.
            int networkFlags = NetworkParseUtil.checkNetworkTypes(task.getNetworkTypes());
            LogUtil.d(TAG, " 设置网络类型： " + networkFlags);
            request.setAllowedNetworkTypes(networkFlags);

            // 取出包名
            String packageValue = task.getExtras() != null ? task.getExtras().get(PACKAGENAME_KEY) : null;
            // 查询packagename的下载队列是否为空
            if (packageValue != null && packageValue.length() > 0) {
                // The lookup runs before this task is enqueued, so it finds only earlier tasks
                // with the same packagename extra. An empty result means this task is the only
                // one, and queueing is turned off on the task itself.
                ArrayList<ITask> mediaTaskList = getTaskByExtras(new String[]{PACKAGENAME_KEY}, new String[]{packageValue});
                if (mediaTaskList == null || mediaTaskList.size() == 0) {
                    LogUtil.v(TAG, packageValue + " 只有一个下载，无需排队 ");
                    task.setNeedQueue(false);
                } else {
                    LogUtil.v(TAG, packageValue + " tasksize=" + mediaTaskList.size());
                }
            }
            // The request skips the queue only when the task does not ask for queueing and either
            // the auth value or the package passes Permission. Example: a task with needQueue
            // false, no auth, and a failing package check still gets setNeedQueue(true).
            if (!task.getNeedQueue()) {
                if (Permission.checkAuthPermission(auth) || Permission.checkPackagePermission(mContext)) {
                    request.setNeedQueue(false);
                } else {
                    request.setNeedQueue(true);
                }
            } else {
                // 字段被设置为true
                request.setNeedQueue(true);
            }
            // 传递MD5码参数
            request.setResMD5(task.getMD5());
            // 传递请求方的自定义数据
            request.setReserve(task.getReserver());
            // 设置MD5校验功能 设置不需要校验
            request.setNoIntergrity(true);
            request.setAllowAdjustSavePath(task.hasAllowAdjustSavePath());
            // The extras left after the auth entry was removed, including packagename, are copied
            // into the request one entry at a time.
            if(task.getExtras()!=null){
                @SuppressWarnings({ "rawtypes", "unchecked" })
                Iterator<java.util.Map.Entry<String, String>> iter = task.getExtras().entrySet().iterator();
                while(iter.hasNext()){
                    Map.Entry<String, String> entry =iter.next();
                    String key=entry.getKey();
                    String value =entry.getValue();
                    request.addExtras(key, value);
                }
            }

            // enqueue returns the new row id. A negative value counts as a database failure, and
            // the id is written back into the task only on success.
            long retId = mDownLoadManager.enqueue(request);
            if(retId<0){
                retVal = false;
                LogUtil.v(TAG, " addTask false 数据库返回失败！");
            }else{
                task.setId(retId);
                retVal = true;
            }
            if(retVal){
                ret++;
            }
        }

        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public int deleteTask(long... pIds) {
        // Null or empty input returns 0 without touching the manager; otherwise the result is the
        // count reported by remove.
        if(pIds == null || pIds.length == 0) {
            return 0;
        }
        return mDownLoadManager.remove(true, pIds);
    }
    
    /** {@inheritDoc} */
    @Override
    public int deleteTaskWithoutFile(long... pIds) {
    	// Identical to deleteTask(long...) except that remove is called with false instead of
    	// true.
    	if(pIds == null || pIds.length == 0) {
            return 0;
        }
        return mDownLoadManager.remove(false, pIds);
    }
    
    /** {@inheritDoc} */
    @Override
    public int deleteTaskWithoutFile(ITask... pTasks) {
    	if(pTasks == null || pTasks.length == 0) {
            return 0;
        }
        // Ids are copied in order. A null element throws NullPointerException here, whereas getIds
        // maps a null element to 0.
        int size = pTasks.length;
        long[] ids = new long[size];
        for(int i = 0; i < size; i++) {
            ids[i] = pTasks[i].getId();
        }
        return mDownLoadManager.remove(false, ids);
    }

    /** {@inheritDoc} */
    @Override
    public int deleteTask(ITask... pTasks) {
        if(pTasks == null || pTasks.length == 0) {
            return 0;
        }

        int size = pTasks.length;
        long[] ids = new long[size];
        for(int i = 0; i < size; i++) {
            ids[i] = pTasks[i].getId();
        }
        // Calls remove with true, matching deleteTask(long...).
        return mDownLoadManager.remove(true, ids);
    }

    /** {@inheritDoc} */
    @Override
    public int refreshData(ITask... pTasks) {
        // Each task is reloaded from its row by id and overwritten in place through cloneData; a
        // task whose row is not found keeps its old values. The method returns 0 in every case,
        // not a count.
        if(pTasks == null || pTasks.length == 0) {
            return 0;
        }

        for (ITask task : pTasks) {
            long id = task.getId();
            ITask srcTask = getTaskById(id);
            cloneData(task, srcTask);
        }

        return 0;
    }

    /**
     * Copies every stored field from src onto dest except the id; a null src leaves dest
     * unchanged.
     */
    public void cloneData(ITask dest, ITask src) {
        if(src == null) {
            return;
        }

        // 值克隆
        dest.setPriority(src.getPriority());
        dest.setUrl(src.getUrl());
        dest.setFileName(src.getFileName());
        dest.setFileExtension(src.getFileExtension());
        dest.setSavePath(src.getSavePath());
        dest.setSpeed(src.getSpeed());
        dest.setState(src.getState());
        dest.setOriginState(src.getOriginState());
        dest.setLoadedSize(src.getLoadedSize());
        dest.setNeedtime(src.getNeedtime());
        dest.setFileSize(src.getFileSize());
        dest.setReserver(src.getReserver());
        dest.setExtras(src.getExtras());
        dest.setExtras(src.getExtras());
        dest.setSavePath(src.getSavePath());
        dest.setNotificationVisibility(src.getNotificationVisibility());
        dest.setAllowAdjustSavePath(src.hasAllowAdjustSavePath());
        dest.setNeedQueue(src.getNeedQueue());
        dest.setMD5(src.getMD5());
        dest.setReasonCode(src.getReasonCode());
        dest.setNetworkTypes(src.getNetworkTypes());
    }

    /** {@inheritDoc} */
    @Override
    public ITask getTaskById(long id) {
        ITask task = null;

        Cursor cursor = null;
        try {
            Query q = new Query();
            q.setFilterById(id);

            cursor = mDownLoadManager.query(q);
            if(cursor == null){
                LogUtil.v(TAG, TAG_CURSOR_IS_NULL);
                return null;
            }
            
            // Every matching row is converted and the last one wins; when no row matches, task
            // stays null.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                task = initTaskByCursor(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            LogUtil.e(" get task by id error: " + e);
        }finally{
            CloseableUtil.close(cursor);
        }

        return task;
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getTask() {
        Query query = new Query();
        return getTask(query);
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getTask(Query query) {
        Cursor cursor = null;
        // The list is created before the query, so a null cursor or a failure still returns a
        // non-null list. An exception part-way through returns the tasks read before it.
        ArrayList<ITask> downList = new ArrayList<ITask>();
        try {
            cursor = mDownLoadManager.query(query);
            if(cursor == null){
                LogUtil.v(TAG, TAG_CURSOR_IS_NULL);
                return downList;
            }
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                // initTaskByCursor reads the row at the cursor's current position, so moveToNext
                // must follow every call or the loop never ends.
                ITask task = initTaskByCursor(cursor);
                downList.add(task);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            LogUtil.e(" get task error: " + e);
        }finally{
            CloseableUtil.close(cursor);
        }

        return downList;
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getTaskByStatus(int status) {
        Query query = new Query();
        query.setFilterByStatus(status);
        return getTask(query);
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getTaskByExtras(Query query, String[] pKeys,
            String[] pValues) {
        // A null query yields an empty list. Otherwise the extras filter is added to the caller's
        // own query object, which getTask then runs.
        if(query == null) {
            LogUtil.e(" query must not null! ");
            return new ArrayList<ITask>();
        }

        query.addFilterByExtras(pKeys, pValues);
        return getTask(query);
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getTaskByExtras(String[] pKeys,
            String[] pValues) {
        Query query = new Query();
        return getTaskByExtras(query, pKeys, pValues);
    }

    /** {@inheritDoc} */
    @Override
    public int reloadTask(long... pIds){
        // An empty id array is still forwarded to restartDownload; only null returns 0.
        if(pIds != null){
            return mDownLoadManager.restartDownload(pIds);
        }
        return 0;
    }

    /**
     * Maps tasks to ids in the same order and writes 0 for null elements. A null or empty array
     * returns null.
     */
    private long[] getIds(ITask... pTasks){
        long[] ls = null;
        if(pTasks != null && pTasks.length > 0){
            ls = new long[pTasks.length];
            for(int i = 0; i < pTasks.length; i++){
                if(pTasks[i] != null){
                    ls[i] = pTasks[i].getId();
                }else{
                    ls[i] = 0;
                }
            }
        }
        return ls;
    }
    /** {@inheritDoc} */
    @Override
    public int reloadTask(ITask... pTasks){
        if(pTasks == null){
            return 0;
        }
        // For an empty array getIds returns null, and that null is passed on to restartDownload.
        long[] ls = getIds(pTasks);
        return mDownLoadManager.restartDownload(ls);
    }

    /** {@inheritDoc} */
    @Override
    public int pauseTask(long... pIds){
        if(pIds == null){
            return 0;
        }
        return mDownLoadManager.pauseDownload(pIds);
    }

    /** {@inheritDoc} */
    @Override
    public int pauseTask(ITask... pTasks){
        if(pTasks == null){
            return 0;
        }
        long[] ls = getIds(pTasks);
        return mDownLoadManager.pauseDownload(ls);
    }

    /** {@inheritDoc} */
    @Override
    public int pauseTaskForConnectedToMobile(long... pIds){
        if(pIds == null){
            return 0;
        }
        // Same shape as pauseTask but calls the manager's pause variant for a mobile connection.
        return mDownLoadManager.pauseDownloadForConnectedToMobile(pIds);
    }

    /** {@inheritDoc} */
    @Override
    public int pauseTaskForConnectedToMobile(ITask... pTasks){
        if(pTasks == null){
            return 0;
        }
        long[] ls = getIds(pTasks);
        return mDownLoadManager.pauseDownloadForConnectedToMobile(ls);
    }


    /** {@inheritDoc} */
    @Override
    public int resumeTask(long... pIds){
        if(pIds == null){
            return 0;
        }
        return mDownLoadManager.resumeDownload(pIds);
    }

    /** {@inheritDoc} */
    @Override
    public int resumeTask(ITask... pTasks){
        if(pTasks == null){
            return 0;
        }
        long[] ls = getIds(pTasks);
        return mDownLoadManager.resumeDownload(ls);
    }

    /**
     * @return Task
     */
    protected ITask makeTask(){
        // Every task built by initTaskByCursor comes from here, so a subclass can override this to
        // make all query results use its own ITask type.
        return new DownloadTask();
    }

    private ITask initTaskByCursor(Cursor cursor){
        ITask downTask = makeTask();
        long dlID = cursor.getLong(cursor.getColumnIndex("_id"));
        int priority = cursor.getInt(cursor.getColumnIndex("priority"));
        String url = cursor.getString(cursor.getColumnIndex("uri"));
        String filename = cursor.getString(cursor.getColumnIndex("title"));

        long filesize = cursor.getLong(cursor.getColumnIndex("total_size"));
        // A total_size of -1 falls back to the file_size column. The chosen value feeds both the
        // task size and the remaining-time estimate below.
        if(-1L == filesize){
            filesize = cursor.getLong(cursor.getColumnIndex("file_size"));
        }
        int notificationVisibility =  cursor.getInt(cursor.getColumnIndex("visibility"));
        boolean allowAdjustSavePath = cursor.getInt(cursor.getColumnIndex("allow_adjust_save_path")) == 0 ? false
                : true;
        boolean needQueue = cursor.getInt(cursor.getColumnIndex("need_queue")) == 0 ? false
                : true;
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));

        String fileExtension = cursor.getString(cursor.getColumnIndex("fill_extension"));
        String strExtras = cursor.getString(cursor.getColumnIndex("extras"));
        HashMap<String, String> extras = null;
        try {
            // When decoding throws UnsupportedEncodingException, the trace is printed and the
            // task's extras stay null.
            extras = ExtrasConverter.decode(strExtras);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 保存路径
        String uri = cursor.getString(
                cursor.getColumnIndex("hint"));
        // The hint column holds a URI string; it is UTF-8 decoded and then reduced to its path
        // part.
        String savePath = Uri.parse(DownloadManagerPro.decodeUTF8(uri)).getPath();
        // savePath 不以扩展名结尾时补上扩展名
        if (!TextUtils.isEmpty(fileExtension) && !savePath.endsWith(fileExtension)) {
            // Example: savePath "/sdcard/a" with extension "apk" or ".apk" becomes
            // "/sdcard/a.apk", and "/sdcard/a.apk" is left as is. An empty extension changes
            // nothing.
            if (!fileExtension.startsWith(".")) {
                savePath += ".";
            }
            savePath += fileExtension;
        }

        int status = cursor.getInt(cursor.getColumnIndex("status"));
        int originStatus = cursor.getInt(cursor.getColumnIndex("colume_origin_status"));
        long loadedSize = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
        String speed = cursor.getString(cursor.getColumnIndex("current_speed"));
        // current_speed is stored as text and parsed to an int. A non-numeric value throws
        // NumberFormatException, which ends the read in the calling query method.
        int speedInt = Integer.parseInt(speed);
        speed = DownloadManagerPro.getSpeedString(speedInt);
        String needTimeString;
        // Remaining time is bytes left divided by speed. Example: filesize 1000, loadedSize 400
        // and speed 100 give 6, which goes to timeFormat. Zero speed, or a result of zero or less,
        // uses the fixed waiting text instead, and this branch also keeps the division away from
        // zero.
        if (speedInt != 0) {
            long needtime = (filesize - loadedSize) / speedInt;
            needTimeString = needtime > 0 ? DownloadManagerPro.timeFormat(needtime)
                    : "耐心等待";
        } else {
            needTimeString = "耐心等待";
        }

        String reserver = cursor.getString(cursor.getColumnIndex("reserve"));
        int reasonCode = cursor.getInt(cursor.getColumnIndex("reason"));
        int networkTypes = cursor.getInt(cursor.getColumnIndex("allowed_network_types"));

        // The id is set only here, which is why cloneData can leave the destination's id alone.
        downTask.setId(dlID);
        downTask.setPriority(priority);
        downTask.setUrl(url);
        downTask.setFileName(filename);
        downTask.setFileSize(filesize);
        downTask.setFileExtension(fileExtension);
        downTask.setExtras(extras);
        downTask.setSavePath(savePath);
        downTask.setState(status);
        downTask.setOriginState(originStatus);
        downTask.setLoadedSize(loadedSize);
        downTask.setSpeed(speed);
        downTask.setNeedtime(needTimeString);
        downTask.setReserver(reserver);
        downTask.setNotificationVisibility(notificationVisibility);
        downTask.setAllowAdjustSavePath(allowAdjustSavePath);
        downTask.setNeedQueue(needQueue);
        downTask.setMD5(md5);
        downTask.setReasonCode(reasonCode);
        downTask.setNetworkTypes(networkTypes);
        return downTask;
    }

    /**
     * The listener reaches only mChangeRunnable, the DefaultProcessChangeTask made in the
     * constructor. After onDestroy that field is null, and the listener is merely stored.
     */
    public void setOnDownloadChangeListener(final OnDownloadChangeListener pChangeListener){
        mOnChangeListener = pChangeListener;
        if(mChangeRunnable != null) {
            mChangeRunnable.setOnDownloadChangeListener(mOnChangeListener);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setPackageName(String packageName){
        // Changes both the scope of the "my task" queries and the package name the listener helper
        // uses.
        mReceiverPackageName = packageName;
        if(mListenerHelper != null){
            mListenerHelper.setPackageName(packageName);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setProcessChangeRunnable(Runnable runnable){
        // Replaces the runnable in the helper only; mChangeRunnable stays set, so
        // setOnDownloadChangeListener keeps targeting the default task.
        if(mListenerHelper != null){
            mListenerHelper.setProcessChangeRunnable(runnable);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void registerContentReceiver() {
        // Does nothing after onDestroy, because the helper is then null.
        if(mListenerHelper != null){
            mListenerHelper.registerContentReceiver();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void unregisterContentReceiver() {
        if(mListenerHelper != null){
            mListenerHelper.unregisterContentReceiver();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        // After this, mContext and mDownLoadManager are null, and most task methods would throw
        // NullPointerException because they use them without a check. The listener methods and
        // setNetworkTypes do check for null.
        mContext = null;
        mDownLoadManager = null;
        if(mListenerHelper != null){
            mListenerHelper.onDestroy();
            mListenerHelper = null;
        }
        if(mChangeRunnable != null) {
            mChangeRunnable = null;
        }

        mOnChangeListener = null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean canModifyNetworkType() {
        // Uses the same threshold, 17, as the notify-app flag in the constructor.
        return mBFCVersionCode >= VERSION_SUPPORT_NETWORK_MOBILE;
    }

    /** {@inheritDoc} */
    @Override
    public int setNetworkTypes(final int networkTypes, final ITask... tasks) {
        int changeCount = 0;
        // A null or empty task array only logs a warning and returns 0.
        if(tasks == null || tasks.length < 1) {
            LogUtil.w(" tasks is null! ");
        } else {
            long[] ids = getIds(tasks);
            changeCount = setNetworkTypes(networkTypes, ids);
        }

        return changeCount;
    }

    /** {@inheritDoc} */
    @Override
    public int setNetworkTypes(final int networkTypes, final long... ids) {
        int changeCount = 0;
        // The checks run in order: empty ids, then version support, then a live manager. Any
        // failing check, or an exception from the manager, leaves the count at 0. Otherwise the
        // types go through checkNetworkTypes and are sent with this application's package name.
        if(ids == null || ids.length < 1) {
            LogUtil.w(" ids is null! ");
        } else if(!canModifyNetworkType()) {
            LogUtil.e(" no support to modify network type, please update BFC!");
        } else if(mDownLoadManager != null){
            int checkNetworkTypes = NetworkParseUtil.checkNetworkTypes(networkTypes);
            try {
                changeCount = mDownLoadManager.setNetworkTypes(checkNetworkTypes, mContext.getPackageName(), ids);
            } catch (Exception e) {
                LogUtil.e(" set network types error: " + e);
            }
        }

        return changeCount;
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getAllMyTask() {
        Query query = new Query();
        return getAllMyTask(query);
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getAllMyTask(final Query query) {
        ArrayList<ITask> list = null;
        if(query == null) {
            LogUtil.e(" query must not null! ");
            list = new ArrayList<ITask>();
        } else {
            // The caller's query is changed in place, so reusing it later keeps the package and
            // self filters.
            query.setPackageName(mReceiverPackageName);
            query.setQueryMySelf(true);
            list = getTask(query);
        }

        return list;
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getMyTaskByStatus(int status) {
        Query query = new Query();
        // Builds the same self-scoped query as getAllMyTask, plus a status filter.
        query.setPackageName(mReceiverPackageName);
        query.setQueryMySelf(true);
        query.setFilterByStatus(status);
        return getTask(query);
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getMyTaskByExtras(String[] pKeys, String[] pValues) {
        Query query = new Query();
        return getMyTaskByExtras(query, pKeys, pValues);
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<ITask> getMyTaskByExtras(Query query, String[] pKeys, String[] pValues) {
        ArrayList<ITask> list;
        if(query == null) {
            LogUtil.e(" query must not null! ");
            list = new ArrayList<ITask>();
        } else {
            // Applies the same scoping as getAllMyTask plus the extras filter, all on the caller's
            // query object.
            query.setPackageName(mReceiverPackageName);
            query.setQueryMySelf(true);
            query.addFilterByExtras(pKeys, pValues);
            list = getTask(query);
        }
        return list;
    }

}
