package com.gardebex.bfc.sdk.download.listener;

import com.gardebex.bfc.sdk.downloadmanager.ITask;

/**
 * the listener for listen the downloader process.
 *
 */
public interface OnDownloadListener {

  /**
   * the download is connecting
   * @param task ITask
   */
  void onConnect(ITask task);

  /**
   * the download is downloading
   * @param task ITask
   */
  void onDownload(ITask task);

  /**
   * the download is paused
   * @param task ITask
   */
  void onPause(ITask task);

  /**
   * the download is waiting
   * @param task ITask
   */
  void onWait(ITask task);

  /**
   * the download is cancelled
   * @param task ITask
   */
  void onCancle(ITask task);

  /**
   * the download is error
   * @param task ITask
   */
  void onFailure(ITask task, Exception ex);

  /**
   * the download is success
   * @param task ITask
   */
  void onSuccess(ITask task);

}
