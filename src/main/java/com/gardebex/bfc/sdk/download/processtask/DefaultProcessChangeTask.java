/*
 * Refreshes the task list after a change: doOperation asks the controller for all its tasks, and
 * doResult hands them to the change listener. Both are held weakly, so a collected controller or
 * listener makes that step a logged no-op.
 */
package com.gardebex.bfc.sdk.download.processtask;

import com.gardebex.bfc.sdk.download.listener.OnDownloadChangeListener;
import com.gardebex.bfc.sdk.downloadmanager.IController;
import com.gardebex.bfc.sdk.downloadmanager.ITask;
import com.gardebex.bfc.sdk.downloadmanager.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DefaultProcessChangeTask extends ProcessChangeTask<ArrayList<ITask>>{

  private WeakReference<IController> mIControllerReference;
  private WeakReference<OnDownloadChangeListener> mLisReference;

  public DefaultProcessChangeTask(IController iController) {
    mIControllerReference = new WeakReference<>(iController);
  }

  public void setOnDownloadChangeListener(OnDownloadChangeListener listener){
    mLisReference = new WeakReference<>(listener);
  }

  @Override
  public ArrayList<ITask> doOperation() {
    LogUtil.d(" do " +" operation ... ");
    IController iController = getIController();
    if(iController  != null){
      return iController.getAllMyTask();
    }
    LogUtil.w(" controller is null ! ");
    return null;
  }

  @Override
  public void doResult(ArrayList<ITask> data) {
    OnDownloadChangeListener listener = getOnDownloadChangeListener();
    if(listener != null){
      // A null result, such as when the controller is gone, reaches the listener as an empty list
      // rather than null.
      listener.onChange(data != null ? data : new ArrayList<ITask>());
    }else{
      LogUtil.d(" listener is null! ");
    }
  }

  private OnDownloadChangeListener getOnDownloadChangeListener(){
    return mLisReference != null ? mLisReference.get() : null;
  }

  private IController getIController(){
    return mIControllerReference != null ? mIControllerReference.get() : null;
  }
}
