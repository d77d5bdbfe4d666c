package com.gardebex.bfc.sdk.download.processtask;

/**
 * Adapts Runnable so a Handler can post it; subclasses put their work in onChange().
 */
public abstract class ProcessChangeBaseTask implements Runnable {

  @Override
  public void run() {
    onChange();
  }

  /**
   * call by the thread when the process taske happed.
   */
  public abstract void onChange();

}
