package com.gardebex.bfc.sdk.download.listener;

/**
 * Lifecycle of a download-change watcher: set package and runnable, register, then unregister or
 * destroy.
 */
public interface ITaskChange {

  /**
   * set the package name
   * @param packageName the packagename
   */
  void setPackageName(String packageName);

  void setProcessChangeRunnable(Runnable runnable);

  /**
   * register download receiver
   */
  void registerContentReceiver();

  /**
   * unregister download receiver
   */
  void unregisterContentReceiver();

  /**
   * destroy
   */
  void onDestroy();

}
