package com.gardebex.bfc.sdk.download.listener;

import com.gardebex.bfc.sdk.downloadmanager.ITask;

import java.util.ArrayList;

/**
 * the listener to monitor the change of the download
 *
 */
public interface OnDownloadChangeListener {

  /**
   * DefaultProcessChangeTask passes an empty list, never null, when no tasks are found.
   */
  void onChange(ArrayList<ITask> tasks);

}
