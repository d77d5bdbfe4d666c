package com.gardebex.bfc.sdk.downloadmanager;

import java.util.ArrayList;

/**
 * 下载管理器的控制接口
 */
public interface IController extends IMyController, INetworkAccessController {

    int addTask(ITask... tasks);

    int deleteTask(long... ids);

    int deleteTask(ITask... tasks);

    int deleteTaskWithoutFile(long... ids);

    int deleteTaskWithoutFile(ITask... tasks);

    int refreshData(ITask... tasks);

    ITask getTaskById(long id);

    ArrayList<ITask> getTask();

    ArrayList<ITask> getTask(Query query);

    ArrayList<ITask> getTaskByStatus(int status);

    ArrayList<ITask> getTaskByExtras(Query query, String[] keys, String[] values);

    ArrayList<ITask> getTaskByExtras(String[] keys, String[] values);

    int reloadTask(long... ids);

    int reloadTask(ITask... tasks);

    int pauseTask(long... ids);

    int pauseTask(ITask... tasks);

    int pauseTaskForConnectedToMobile(long... ids);

    int pauseTaskForConnectedToMobile(ITask... tasks);

    int resumeTask(long... ids);

    int resumeTask(ITask... tasks);

    void setPackageName(String packageName);

    void setProcessChangeRunnable(Runnable runnable);

    void registerContentReceiver();

    void unregisterContentReceiver();

    void onDestroy();
}
