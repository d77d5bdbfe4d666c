/*
 * Chooses and names the video file to download, and formats sizes and durations for display.
 * initCurMachineVideFile drops H265 entries, since isSupportHD is always false, and sorts the rest
 * by resolution then speed. getDownLoadVideoInfo takes the last, highest-ranked entry, and
 * createVideoName labels it by resolution class. checkDownLoadVideo uses the same naming to look
 * for an already stored copy in two path lists. formatTime and isExistTime share one
 * minute-rounding scheme, while formatTimeEx prints exact hours, minutes and seconds.
 */
package com.gardebex.share.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientVideoFile;
import com.gardebex.share.android.download.bean.DownLoadVideoInfo;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoUtil {
	/**H265格式*/
	private final static String HD_AVI_FORMAT = "H265";
	
	private VideoUtil(){
		
	}
	@SuppressLint("DefaultLocale")
	public static boolean isSupportHD(){
		return false;
	}
	/***
	 * 移除h265 avi格式文件
	 */
	private static List<ClientVideoFile> getVideoListExceptH265AviFile(List<ClientVideoFile> videoFileList){
		List<ClientVideoFile> fileList;
		fileList = new ArrayList<>();
		if (videoFileList != null){
			for (int i = 0; i < videoFileList.size(); i++){
				ClientVideoFile videofile = videoFileList.get(i);
				String type = videofile.type.toUpperCase();
				if (!TextUtils.equals(HD_AVI_FORMAT, type)){
					fileList.add(videofile);
				}
			}
		}
		return fileList;
	}
	/**
	 * 对视频文件排序,并过滤不支持的视频格式
	 */
	public static List<ClientVideoFile> initCurMachineVideFile(List<ClientVideoFile> videoFileList) {
		List<ClientVideoFile> fileList;
		if(isSupportHD()){
			fileList = videoFileList;
		}else{//H264
			fileList = getVideoListExceptH265AviFile(videoFileList);
		}
		//对视频文件进行排序
		if (null != fileList && fileList.size() > 1) {
			// Sorts in place; with isSupportHD false, this is the filtered copy.
			Collections.sort(fileList,new ComparatorValues());
		}
		return fileList;
	}
    public static class ComparatorValues implements Comparator<ClientVideoFile>
    {
        /**
         * Orders ascending by getResolutionInt, breaking ties by getSpeedInt. For example, (720,
         * 500) against (720, 800) returns -300, so the slower file comes first and the last
         * element ranks highest.
         */
        @Override
        public int compare(ClientVideoFile object1, ClientVideoFile object2){
        	int m1 = object1.getResolutionInt();
        	int m2 = object2.getResolutionInt();
        	if (m1 == m2){
        		m1 = object1.getSpeedInt();
        		m2 = object2.getSpeedInt();
        	}
        	//m1 > m2 正数，顺序
            return m1-m2; 
        } 
    }
    /**获取最终下载的视频*/
	public static DownLoadVideoInfo getDownLoadVideoInfo(Context context, String videoName,
                                                        List<ClientVideoFile> videoFileList){
		List<ClientVideoFile> curVideoFileList = initCurMachineVideFile(videoFileList);
		DownLoadVideoInfo info = new DownLoadVideoInfo();
		if (curVideoFileList != null && !curVideoFileList.isEmpty()){
			// The last element after the ascending sort has the highest resolution and speed; for
			// an empty result, the info is returned with its fields left unset.
			int index = curVideoFileList.size() - 1;
			info.videoName = createVideoName(context, videoName, curVideoFileList, index);
			info.downUrl = curVideoFileList.get(index).url;
			info.videoSize = curVideoFileList.get(index).size;
			info.md5 = curVideoFileList.get(index).md5;
		}
		return info;
	}
	public static String createVideoName(Context context, String videoName,
                                         List<ClientVideoFile> videoFileList, int index){
		// Joins the base name, minus a known video extension, with "_" and the quality label; for
		// example, "movie.mp4" at 1080 with speed 800 becomes "movie_" followed by the
		// video_lab_spd text.
		String suffix = getVideoSuffixName(context, videoFileList, index);
		String outVideoName = appendVideoName(videoName, suffix);
		return outVideoName;
	}
	/**拼接视频文件名*/
	public static String appendVideoName(String name, String suffix){
		String tmpName = getFileNameWithoutExtension(name);
		return tmpName + "_" + suffix;
	}
	/**取得文件扩展名*/
	public static String getFileExtension(String fileUrl) {
		String extension;
		if(TextUtils.isEmpty(fileUrl)) {
			extension = "";
		} else {
			int pos = fileUrl.lastIndexOf(".");
			// Returns the text from the last dot inclusive. A dot at position 0, or a string of 3
			// characters or fewer, gives "": "a.mp4" gives ".mp4", while ".mp4" and "a.b" give "".
			if(pos > 0 && fileUrl.length() > 3) {
				extension = fileUrl.substring(pos, fileUrl.length());
			} else {
				extension = "";
			}
		}

		return extension;
	}
	/**
	 * 获得文件名称
	 */
	public static String getFileNameWithoutExtension(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			filePath = "";
		} else {
			int extenPosi = -1;
			String suffix = getFileExtension(filePath).toLowerCase();
			// Only .avi, .mp4 and .mfd, in any case, are stripped; "clip.mkv" is returned
			// unchanged, and null or empty input returns "".
			if (!TextUtils.isEmpty(suffix)) {
				if (suffix.equals(".avi") || suffix.equals(".mp4") || suffix.equals(".mfd")) {
					extenPosi = filePath.lastIndexOf(".");
				}
			}

			if (extenPosi != -1) {
				filePath = filePath.substring(0, extenPosi);
			}
		}

		return filePath;
	}
	/**返回文件后缀*/
	public static String getVideoSuffixName(Context context, List<ClientVideoFile> videoFileList, int index){
		// Defaults to the video_lab_sd label when the list is null or index is past its end.
		String ret = context.getResources().getString(R.string.video_lab_sd);
		if(videoFileList != null && index < videoFileList.size()) {
			ClientVideoFile videoFile = videoFileList.get(index);
			int type = videoFile.getResolutionInt();
			// Resolution classes: below 576 uses video_lab_nd, and 576 to 719 uses video_lab_sd.
			// 720 to 1080 uses video_lab_hd, or video_lab_spd when speed is above 600. Anything
			// above 1080 uses video_lab_spd.
			if(type < 576){
				ret = context.getResources().getString(R.string.video_lab_nd);
			} else if(type>=576 && type < 720) {//高清
				ret = context.getResources().getString(R.string.video_lab_sd);
			} else if(type>=720 && type <= 1080) {//超清
				if(videoFile.getSpeedInt() > 600) {//蓝光
					ret = context.getResources().getString(R.string.video_lab_spd);
				}else{
					ret = context.getResources().getString(R.string.video_lab_hd);
				}
			} else {
				ret = context.getResources().getString(R.string.video_lab_spd);
			}
		}
		return ret;
	}
	  /*** 
	   * 把文件大小转换位相应的单位 
	   */  
	  public static String formatFileSize(long fileSize){
		  String size ;
		  // Binary units with two decimals; anything below 1 MiB, including 0, is shown in KB. For
		  // example, 1536 gives "1.50KB" and 1048576 gives "1.00MB". String.format uses the
		  // default locale, so the decimal separator can differ.
		  if(fileSize >= 1073741824){//1G
			  size = String.format("%.2f", fileSize / ((double)1073741824))+"G";
		  }else if(fileSize >= 1048576){//1M
			  size = String.format("%.2f", fileSize / ((double)1048576))+"MB";
		  }else{
			  size = String.format("%.2f", fileSize / ((double)1024))+"KB";
		  }

		  return size;
	}
	public static String checkLocalVideoList(ArrayList<String> pathNameList, String name){
		if(!TextUtils.isEmpty(name) && pathNameList != null){
			String s = null;
			String videoName = "";
			String noSuffixName = "";
			// Only paths with a dot after the first position are considered. The file name after
			// the last '/' is stripped of a known video extension and compared exactly with name,
			// so "/sd/movie_x.mp4" matches "movie_x". Returns the first match, or null.
			for (String pathName : pathNameList) {
				int pos = pathName.lastIndexOf(".");
				if(pos > 0){
					videoName = pathName.substring(
							pathName.lastIndexOf('/') + 1, pathName.length());
					noSuffixName = getFileNameWithoutExtension(videoName);
					if(name.equals(noSuffixName)){
						return pathName;
					}
				}
			}
			return s;
		}
		return null;
	}
	private static boolean isSdVideoStyle(String suffix, String videoStyle){
		return !TextUtils.isEmpty(videoStyle) && !TextUtils.isEmpty(suffix) && videoStyle.equals(suffix);
	}
	public static String checkDownLoadVideo(ArrayList<String> pathNameList, ArrayList<String> localVideoList,
                                            String videoName, String suffix, String videoSdStyle){
		// Search order: the suffixed name in pathNameList, then in localVideoList, and, only when
		// suffix equals videoSdStyle, the name without suffix in localVideoList.
		String curVideoName = appendVideoName(videoName, suffix);
		String outPathName = checkLocalVideoList(pathNameList, curVideoName);
		if(TextUtils.isEmpty(outPathName)){
			outPathName = checkLocalVideoList(localVideoList, curVideoName);
			if(TextUtils.isEmpty(outPathName)){
				//判断标清，老版本本地信息
				if(isSdVideoStyle(suffix, videoSdStyle)){
					curVideoName = getFileNameWithoutExtension(videoName);
					outPathName = checkLocalVideoList(localVideoList, curVideoName);
				}
			}
		}
		return outPathName;
    }
	/**
	 * Breaks ms into days, hours, minutes and seconds, folds days into hours, and rounds to whole
	 * minutes.
	 */
	public static String formatTime(long ms){
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		Long day = ms / dd;
		Long hour = (ms - day * dd) / hh;
		Long minute = (ms - day * dd - hour * hh) / mi;
		Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

		StringBuffer sb = new StringBuffer();
		// With at least one minute, 30 seconds or more rounds up, and 60 minutes carry into the
		// hour: 90,000 ms gives "2分" and 3,599,000 ms gives "1小时". Below one minute, any seconds
		// count as one minute, and under 1,000 ms the result is empty.
		if (minute > 0) {
			if (second >= 30) {
				minute += 1;
			}
			if (minute.longValue() == 60) {
				minute = 0L;
				hour += 1;
			}
			if (day > 0) {
				hour += (day * 24);
			}
			if (0 != hour.longValue()) {
				sb.append(hour).append("小时");
			}
			if (0 != minute.longValue()) {
				sb.append(minute).append("分");
			}
		} else {

			if (day > 0) {
				hour += (day * 24);
			}
			if (0 != hour.longValue()) {
				sb.append(hour).append("小时");
			}
			minute = (second > 0) ? (minute + 1) : 0;
			if (0 != minute.longValue()) {
				sb.append(minute).append("分");
			}
		}
		return sb.toString();
	}
	public static String formatTimeEx(long ms){
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		Long day = ms / dd;
		Long hour = (ms - day * dd) / hh;
		Long minute = (ms - day * dd - hour * hh) / mi;
		Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

		StringBuffer sb = new StringBuffer();
		// Exact output: "0分" is written whenever hours are nonzero and minutes are zero, and zero
		// seconds are omitted. So 3,605,000 ms gives "1小时0分5秒", 3,600,000 gives "1小时0分", and
		// anything under 1,000 ms gives "0秒".
		if (day > 0) {
			hour += (day * 24);
		}
		if (hour > 0) {
			sb.append(hour).append("小时");
		}
		if (minute > 0) {
			sb.append(minute).append("分");
		} else if (hour > 0){
			sb.append(0).append("分");
		}
		if (second > 0) {
			sb.append(second).append("秒");
		}
		if (TextUtils.isEmpty(sb.toString())){
			sb.append(0).append("秒");
		}

		return sb.toString();
	}
	public static boolean isExistTime(long ms){
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		Long day = ms / dd;
		Long hour = (ms - day * dd) / hh;
		Long minute = (ms - day * dd - hour * hh) / mi;
		Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

		// Repeats formatTime's rounding and returns true exactly when formatTime would give a
		// non-empty string, which for non-negative ms means 1,000 ms or more.
		if (minute > 0) {
			if (second >= 30) {
				minute += 1;
			}
			if (minute.longValue() == 60) {
				minute = 0L;
				hour += 1;
			}
			if (day > 0) {
				hour += (day * 24);
			}
		} else {
			minute = (second > 0) ? (minute + 1) : 0;
			if (day > 0) {
				hour += (day * 24);
			}
		}
		return 0 != minute.longValue() || 0 != hour.longValue();
	}
	public static boolean isAllowMobileUse(Context context){
		// Returns the stored PREFERENCE_NEED_WIFI flag, or false when it was never saved.
		return UserPreferences.loadBoolean(context, "PREFERENCE_NEED_WIFI", false);
	}
	public static void jump2NetSetting(Context context){
		ActivityHelper.enterSettingActivity(context);
	}
}
