/*
 * When run, passes doOperation's result to doResult; any exception from either is logged and
 * swallowed.
 */
package com.gardebex.bfc.sdk.download.processtask;

import com.gardebex.bfc.sdk.downloadmanager.util.LogUtil;

public abstract class ProcessChangeTask<T> extends ProcessChangeBaseTask {

  @Override
  public void onChange() {
    try{
      doResult(doOperation());
    }catch(Exception e){
      LogUtil.e(" operation error: " + e);
      e.printStackTrace();
    }
  }

  public abstract T doOperation();

  public abstract void doResult(T data);
}
