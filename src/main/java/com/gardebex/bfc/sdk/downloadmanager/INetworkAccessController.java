package com.gardebex.bfc.sdk.downloadmanager;

/**
 * Changing network types is gated by canModifyNetworkType. The count of changed tasks is zero when
 * the change is refused.
 */
public interface INetworkAccessController {
    /**
     * 是否能允许修改下载的网络连接类型
     * @return true 可修改，false不能修改
     */
    boolean canModifyNetworkType();
    /** 
     * 任务设置可以下载的网络类型
     * @param networkTypes 网络类型
     * @param tasks 任务
     * @return 成功响应的个数
     */
    int setNetworkTypes(final int networkTypes, final ITask... tasks);

    /** 
     * 针对任务ID设置可以下载的网络类型
     * @param networkTypes 网络类型
     * @param ids 任务ID
     * @return 成功响应的个数
     */
    int setNetworkTypes(final int networkTypes, final long... ids);
}
