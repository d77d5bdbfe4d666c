/*
 * Decides whether a video can be played from a copy already on the device. The constructor builds
 * an ordered list of quality labels, then takes the scanned media file list cached in AppManager,
 * or starts a background scan when nothing is cached yet. isNeedDownload asks the download manager
 * first and then tries each quality label against that list. The cache is a static field, so all
 * instances share it once it is set.
 */
package com.gardebex.share.android.play.videomanager;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.util.ScanMFDTask;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是检测本地视频是否能满足用户播放需求
 *
 */
public class VideoFileCheck {
	private Context mContext;

	private ArrayList<String> mLocalVideoList;
	private ArrayList<String> mVideoStyleList;

	private Resources mResources;
	private String mVideoSdStyle;

	private DManager mDownLoadManager;
	
	public VideoFileCheck(Context context, DManager downLoadManager){
		this.mContext = context;
		this.mDownLoadManager = downLoadManager;
		mResources = mContext.getResources();
		this.mLocalVideoList = new ArrayList<>();
		this.mVideoStyleList = new ArrayList<>();
		initVideoSupport();
		checkAndScanLocalMedia();
	}

	private void initVideoSupport(){
		// HD and SPD are added only when the device supports HD, and they come first, so the
		// search tries higher qualities before SD and ND.
		if(VideoUtil.isSupportHD()){
			mVideoStyleList.add(mResources.getString(R.string.video_lab_hd));
			mVideoStyleList.add(mResources.getString(R.string.video_lab_spd));
			
		}
		mVideoStyleList.add(mResources.getString(R.string.video_lab_sd));
		mVideoStyleList.add(mResources.getString(R.string.video_lab_nd));
		mVideoSdStyle = mResources.getString(R.string.video_lab_sd);

	}
	/**
	 * 检测机器中的媒体列表是否存在
	 */
	private void checkAndScanLocalMedia() {
		if (AppManager.localMFDFileFromMediaDatabase == null) {
			L.e("dev_a","auto start scan media task");
			startScanMediaDatabaseBackgroud();
		} else {
			L.e("dev_a","media list exist");
			mLocalVideoList = (ArrayList<String>) AppManager.localMFDFileFromMediaDatabase;
		}
	}
	
	/**
	 * 后台进行扫描本地已下载的媒体文件存库
	 */
	private void startScanMediaDatabaseBackgroud() {
		final long startTime = System.currentTimeMillis();
		ScanMFDTask scanMFDTask = new ScanMFDTask(mContext,
				new ScanMFDTask.OnFinishScanListener() {

					@Override
					public void onFinishScan(List<String> scanResult) {
						L.e("dev_b-scan", "扫描媒体库耗时："
								+ (System.currentTimeMillis() - startTime)
								+ "ms");
						// An empty result is stored as an empty list rather than null, so later
						// instances treat the cache as filled and do not scan again.
						if (scanResult == null || scanResult.isEmpty()) {
							AppManager.localMFDFileFromMediaDatabase = new ArrayList<String>();
						} else {
							AppManager.localMFDFileFromMediaDatabase = scanResult;
						}
						// Until this callback runs, mLocalVideoList is the empty list made in the
						// constructor, so isNeedDownload finds no local file while the scan is
						// going on.
						mLocalVideoList = (ArrayList<String>) AppManager.localMFDFileFromMediaDatabase;
					}
				});
		scanMFDTask.execute();
	}
	
	/**
	 * 根据播放视频检测视频是否满足播放需求，继而选择下载或者播放该下载视频
	 */
	public boolean isNeedDownload(String videoId, String videoName) {
		if(mDownLoadManager != null){
			if (mDownLoadManager.isVideoDownloaded(videoId)) {
				return true;
			} else {
				for(String style : mVideoStyleList){
					String pathName = VideoUtil.checkDownLoadVideo(null, mLocalVideoList, videoName, style, mVideoSdStyle);
					if(!TextUtils.isEmpty(pathName)){
						return true;
					}
				}
				return false;
			}
		}else{
			for(String style : mVideoStyleList){
				String pathName = VideoUtil.checkDownLoadVideo(null, mLocalVideoList, videoName, style, mVideoSdStyle);
				if(!TextUtils.isEmpty(pathName)){
					return true;
				}
			}
			return false;
		}
		
	}
	
}
