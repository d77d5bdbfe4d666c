/*
 * Watches a download content URI and runs a supplied Runnable on a private background thread
 * whenever that URI or its descendants change. registerContentReceiver starts the HandlerThread
 * and registers a DownloadObserver, whose onChange posts the process task to that thread's
 * handler. unregisterContentReceiver removes the observer and stops the thread, and onDestroy also
 * drops every reference. setProcessChangeRunnable must be called before changes arrive, or each
 * change is logged and dropped.
 */
package com.gardebex.bfc.sdk.download.listener;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.gardebex.bfc.sdk.download.share.Impl;
import com.gardebex.bfc.sdk.downloadmanager.util.LogUtil;
import com.gardebex.bfc.sdk.downloadmanager.util.SyHandler;

import java.lang.ref.WeakReference;

/**
 * the assistant of the listener
 *
 */
public class DownloadListenerHelper implements ITaskChange {

  /**
   * Holds the context weakly, so getContext returns null once it is collected or after onDestroy,
   * and every caller checks for that.
   */
  private WeakReference<Context> mContexReference;
  private DownloadObserver mContentObserver;
  private Uri mReceiverUri;
  private Handler mDownloadChangeHandler;
  private Runnable mProcessTask;
  private HandlerThread mHandlerThread;


  private String mPackageName;//the package of the download belong to

  /**
   * When this is false, or the package name is blank, initUri falls back to the URI that covers
   * all downloads.
   */
  private boolean mIsBFCServiceSupport = true;


  /**
   * @param context context
   * @param packageName the package name
   * @param isSupport whether the BFC service is supported
   */
  public DownloadListenerHelper(Context context, String packageName, boolean isSupport) {
    if(context == null){
      throw new IllegalArgumentException("context must not null!");
    }
    mContexReference  = new WeakReference<>(context);
    mPackageName = packageName;
    mIsBFCServiceSupport = isSupport;
    initUri(context);
  }

  private void initUri(Context context){
    // For example, "com.example.app" gives ALL_DOWNLOADS_CONTENT_URI + "/com.example.app", while a
    // null or whitespace-only name picks the unfiltered URI.
    if(isBFCServiceSupport() && mPackageName != null && mPackageName.trim().length() >= 1){//这里能判断支持或者不支持
      mReceiverUri = Uri.parse(Impl.ALL_DOWNLOADS_CONTENT_URI.toString() + "/" + mPackageName);
    }else{
      mReceiverUri = Impl.ALL_DOWNLOADS_CONTENT_URI;
    }
    LogUtil.d(" mReceiverUri: " + mReceiverUri);
  }

  @Override
  public void setPackageName(String packageName) {
    mPackageName =packageName;
    initUri(getContext());
    // Unregistering also stops the handler thread, so the caller must call registerContentReceiver
    // again to watch the new URI.
    unregisterContentReceiver();
  }

  private boolean isBFCServiceSupport(){
    return mIsBFCServiceSupport;
  }

  @Override
  public void registerContentReceiver() {
    // The thread starts even if the context check below fails; unregisterContentReceiver stops it
    // either way.
    startHandlerThread();

    Context context = getContext();
    if(context == null){
      LogUtil.w(" context is null! ");
      return;
    }

    // One observer instance is reused across register and unregister cycles until onDestroy
    // discards it.
    if(mContentObserver == null){
      mContentObserver = new DownloadObserver(this);
    }

    LogUtil.d(" register download observer! ");
    // we want to be notified when mReceiverUri or its descendants change
    context.getApplicationContext().getContentResolver().registerContentObserver(mReceiverUri, true, mContentObserver);
  }

  @Override
  public void unregisterContentReceiver() {
    if(mContentObserver != null){
      Context context = getContext();
      if(context == null){
        LogUtil.w(" context is null! ");
        stopHandlerThread();
        return;
      }

      // An exception here is only logged, so stopHandlerThread below still runs.
      try{
        context.getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
        LogUtil.d(" unregister download observer! ");
      }catch(Exception e){
        LogUtil.e(" unregister observer error: " + e);
      }
    }
    stopHandlerThread();
  }

  private void startHandlerThread(){
    LogUtil.d(" start Handler Thread ");
    // The null check makes repeated register calls reuse the same thread and handler instead of
    // starting another.
    if(mHandlerThread == null){
      mHandlerThread = new HandlerThread("download_change_thread");
      mHandlerThread.start();
      mDownloadChangeHandler = new SyHandler(mHandlerThread.getLooper()){};
    }
  }

  private void stopHandlerThread(){
    LogUtil.d(" stop Handler Thread ");
    if(mHandlerThread != null){
      mHandlerThread.quit();
      mHandlerThread = null;
    }
    // With the handler cleared, DownloadObserver.onChange logs "no handler" and posts nothing
    // until registration starts a new thread.
    mDownloadChangeHandler = null;
  }



  @Override
  public void onDestroy() {
    LogUtil.d(" destroy ");
    // Unregistering comes first because it needs the context, which is cleared a few lines later.
    unregisterContentReceiver();
    if(mContentObserver  != null){
      // Clearing the observer's back-reference makes any later callback find no helper and do
      // nothing.
      mContentObserver.onDestroy();
      mContentObserver = null;
    }
    mContexReference = null;
    mPackageName = null;
    mReceiverUri = null;

    mProcessTask = null;
  }

  private Context getContext(){
    return mContexReference != null ? mContexReference.get() : null;
  }

  @Override
  public void setProcessChangeRunnable(Runnable runnable) {
    mProcessTask = runnable;
  }


  /**
   * Being static, it reaches the helper only through mHelper, which its onDestroy sets to null.
   */
  private static class DownloadObserver extends ContentObserver {
    private DownloadListenerHelper mHelper;

    public DownloadObserver(DownloadListenerHelper helper) {
      super(new SyHandler());
      mHelper = helper;
    }

    @Override
    public void onChange(boolean selfChange) {
      LogUtil.d(" onChange !!!");
      if(mHelper != null &&  mHelper.mDownloadChangeHandler != null){
        if(mHelper.mProcessTask == null){
          LogUtil.w(" process task is null! ");
          return;
        }
        // Removing a still-queued copy before posting means that changes arriving before the
        // thread picks up the task lead to one run, not one per change.
        mHelper.mDownloadChangeHandler.removeCallbacks(mHelper.mProcessTask);
        mHelper.mDownloadChangeHandler.post(mHelper.mProcessTask);
        LogUtil.d(" post query task to thread !");
      }else{
        LogUtil.w(" no handler! ");
      }
    }

    public void onDestroy(){
      mHelper = null;
    }

  }
}
