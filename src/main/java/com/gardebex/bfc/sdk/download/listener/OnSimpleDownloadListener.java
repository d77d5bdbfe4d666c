/*
 * Implements every OnDownloadListener callback as an empty method, so a subclass overrides only
 * the events it needs and ignores the rest.
 */
package com.gardebex.bfc.sdk.download.listener;

import com.gardebex.bfc.sdk.downloadmanager.ITask;

public class OnSimpleDownloadListener implements OnDownloadListener {
  @Override
  public void onConnect(ITask task) {
  }

  @Override
  public void onDownload(ITask task) {
  }

  @Override
  public void onPause(ITask task) {
  }

  @Override
  public void onWait(ITask task) {
  }

  @Override
  public void onFailure(ITask task, Exception ex) {
  }

  @Override
  public void onSuccess(ITask task) {
  }

  @Override
  public void onCancle(ITask task) {
  }
}
