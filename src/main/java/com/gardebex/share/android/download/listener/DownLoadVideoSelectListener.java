package com.gardebex.share.android.download.listener;

import com.gardebex.share.android.download.bean.ClientVideoSelectLite;

/**
 * 下载选择时状态回调
 */
public interface DownLoadVideoSelectListener
{
    /**
     * 执行开始添加
     */
    public void onAddDownloadStart();
    /**
     * 添加完成
     * @param addCode
     */
    public void onAddDownloadFinish(int addCode);

    /**
     * 获取资源视频详情
     * @param videoSelectLite
     */
    public void onGetDetailInfo(ClientVideoSelectLite videoSelectLite);

    /**
     *  检查下载管理器的下载状态
     *  ，若没有，弹出提示框，若有直接完成选集的下载
     * @param isExist 下载管理器中有没有内容 false：无 true：有
     */
    public void onCheckDownloadState(boolean isExist);
}
