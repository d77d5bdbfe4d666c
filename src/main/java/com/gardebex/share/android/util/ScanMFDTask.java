/*
 * Scans in the background for files ending in .mfd, .avi or .mp4 by passing the context and those
 * extensions to MediaScan.getSupportFileList, then hands the list to the listener on the UI
 * thread. The context is held weakly, and an exception during the scan yields a null list.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.gardebex.videoteam.utils.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScanMFDTask extends AsyncTask<Void,Void,ArrayList<String>> {

	private WeakReference<Context> mContext;
	
	private OnFinishScanListener mFinishScanListener;
	public ScanMFDTask(Context context) {
		mContext = new WeakReference<Context>(context);
	}
	
	public ScanMFDTask(Context context,OnFinishScanListener listener) {
		mContext = new WeakReference<Context>(context);
		mFinishScanListener = listener;
	}
	
	public void setFinishScanListener(OnFinishScanListener listener) {
		this.mFinishScanListener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		L.d("yjj-scan", "start scan MFD file!");
	}
	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		// A cleared context is only logged; the scan still runs, with a null context.
		if(null == mContext.get()) {
			L.w("yjj-scan", "context is recycle when scan running.");
		}
		ArrayList<String> videoList = null;
		try {
			videoList = MediaScan.getSupportFileList(mContext.get(), 
												new String[]{ ".mfd", ".avi", ".mp4" });
		} catch (Exception e) {
			L.w("yjj-scan", "scan MFD file failed: " + e);
		}
		return videoList;
	}
	
	@Override
	protected void onPostExecute(ArrayList<String> fileList) {
		super.onPostExecute(fileList);
		L.d("yjj-scan", "end scan MFD file!");
		// The listener can receive null when the scan threw.
		if(mFinishScanListener != null) {
			mFinishScanListener.onFinishScan(fileList);
		}
	}
	
	public interface OnFinishScanListener {
		public void onFinishScan(List<String> fileList);
	}

}
