package com.gardebex.bfc.sdk.downloadmanager;

import java.util.ArrayList;

/**
 * <p/> Title:IMyController
 * <p/> Description: 简单的只能查询自己的任务的接口控制类
 */
public interface IMyController {

    /**
     * 得到调用者自己的下载任务
     * @return
     */
    public ArrayList<ITask> getAllMyTask();

    /**
     * 加上其他条件限定查询自己的下载任务
     * @param query
     * @return
     */
    public ArrayList<ITask> getAllMyTask(final Query query);

    /**
     * 得到调用者自己的下载任务按下载状态
     * @param status
     * @return
     */
    public ArrayList<ITask> getMyTaskByStatus(int status);

    /**
     * 得到调用者自己的下载任务按Extras里的数据，例如reserve和包名
     * @param keys
     * @param values
     * @return
     */
    public ArrayList<ITask> getMyTaskByExtras(String[] keys, String[] values);

    /**
     * 加上其他条件限定查询自己的下载任务按Extras里的数据
     * @param query
     * @param keys
     * @param values
     * @return
     */
    public ArrayList<ITask> getMyTaskByExtras(Query query, String[] keys, String[] values);
}
