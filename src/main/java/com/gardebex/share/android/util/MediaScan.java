/*
 * Collects paths of local media files by querying the MediaStore files table for paths that end in
 * given suffixes, keeping only existing non-empty files. On MIPS devices it then appends .mfd
 * files found by walking fixed storage folders. checkVideoExistsInLocal runs that scan with every
 * supported suffix and matches a video by its base name. The folder paths are static constants
 * built from SDCardTool when the class loads, and every method is static with no other shared
 * state.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Library类使用说明<br>
 *  1）用于媒体数据的扫描
 * 
 */
public class MediaScan {

	public static final String VIDEO_MFD_SUFFIX = ".mfd";
	public static final String VIDEO_AVI_SUFFIX = ".avi";
	public static final String VIDEO_MP4_SUFFIX = ".mp4";
	/**
	 * These paths are computed once when the class loads, so later changes to the storage paths
	 * are not seen; both the old and the new folder names are scanned.
	 */
	public static final String VIDEO_PATH_INTERNAL_SDCARD_OLD = SDCardTool.getInternalSdCardPath() + "/名师辅导";//内部存储器的路径
	public static final String VIDEO_PATH_EXTERNAL_SDCARD_OLD = SDCardTool.getExternalSdCardPath() + "/名师辅导";//外部存储器的路径
	public static final String VIDEO_PATH_INTERNAL_SDCARD = SDCardTool.getInternalSdCardPath() + "/名师辅导班";//内部存储器的路径
	public static final String VIDEO_PATH_EXTERNAL_SDCARD = SDCardTool.getExternalSdCardPath() + "/名师辅导班";//外部存储器的路径
	public static final String VIDEO_PATH_EXTERNAL_ROOT_SDCARD = SDCardTool.getExternalSdCardPath() ;//外部存储器的根路径
	/** 里面的后缀 顺序别改  */
    public static final String[] VIDEO_SUFFIX = new String[]{".mfd", ".avi", ".rmvb", ".3gp", ".mp4", ".mov", ".wmv", ".rm", ".mpg", ".flv", ".mkv"};

	private MediaScan() {}
	
	/**
	 * 获取支持的文件列表
	 * @param searchFileSuffix 可以是多个条件,例如 媒体文件的后缀名".mp4". 支持多个后缀
	 */
	public static ArrayList<String> getSupportFileList(Context context,String[] searchFileSuffix) {

		if (context == null || searchFileSuffix == null || searchFileSuffix.length == 0) {
			return null;
		}
		String selections = ""; // 查询条件
		final int length = searchFileSuffix.length;
		for (int i = 0; i < length; i++) {
			String item = searchFileSuffix[i];
			// Each suffix becomes one LIKE clause, and the clauses are joined by or. For example
			// {".mp4", ".avi"} gives _data LIKE '%.mp4' or _data LIKE '%.avi' and matches on the
			// end of the path only.
			selections += MediaStore.Files.FileColumns.DATA + " LIKE '%" + item + "' ";
			if( i+1<length ){
				selections += "or ";
			}
		}
		
		ArrayList<String> mList = new ArrayList<String>();
		Uri mFileUri = MediaStore.Files.getContentUri("external");

		Cursor mCursor = null;
		try {
			// 只从名为_data(指向就数据区)，_size(文件的大小) 字段中查询数据(节约内存，比较快)
			mCursor = context.getContentResolver().query(mFileUri,
					new String[] { MediaStore.Files.FileColumns.DATA, "_size" }, selections, null, null);
		} catch (SQLiteException e) {
			// A failed query returns null rather than an empty list, so callers must tell "no
			// scan" apart from "nothing found".
			L.e(e.toString());
			L.e("yjj","Scan mfd file fail!!!");
			L.e("yjj","reason:"+e.getMessage());
			return null; //如果查询失败就话，就会返回空
		}

		try {
			// A null cursor only prints a message; the method still goes on to the folder scan and
			// returns a list.
			if (mCursor == null) {
				System.out.println("Cursor 获取失败!");
			} else if (mCursor.moveToFirst()) {
				do {
					String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
					// A row is dropped when its file is missing, is not a regular file, or is zero
					// bytes long.
					if (!isFileExist(path)) //判断所获得的文件路径是不是存在于SD卡中
						continue;
					try {
						mList.add(new String(path.getBytes("UTF-8")));
					} catch (UnsupportedEncodingException e) {
						L.e(e.toString());
					}
				} while (mCursor.moveToNext());
			}
		} finally {
			if( mCursor!=null && !mCursor.isClosed() ){
				mCursor.close();
			}
		}

		//追加SD卡目录下扫描到的mfd文件
		ArrayList<String> tmpMfdList = getSdCardMfdFileList(context);
		// The two sources are not de-duplicated, so an .mfd file found by both the query and the
		// folder walk appears twice.
		if( tmpMfdList!=null && !tmpMfdList.isEmpty() ){
			mList.addAll(tmpMfdList);
		}
		
		return mList;
	}

	
	/**
	 * 判断文件是否存在
	 * 
	 * @param strFile 文件
	 * @return true：存在
	 */
	public static boolean isFileExist(String strFile) {
		boolean fileExists = false;
		if (strFile != null) {
			File f = new File(strFile);
			if (f.exists() && f.isFile()) {
				// 只认大小大于0的文件
				if (f.length() > 0) {
					fileExists = true;
				}
			}
		}
		return fileExists;
	}
	
	private static ArrayList<String> getSdCardMfdFileList(Context context){
		ArrayList<String> mList = new ArrayList<String>();
		
		// Four folders are walked recursively and the storage root only one level deep, and the
		// results keep that order.
		if( DeviceData.isMipsMachine(context) ){//只有MIPS机型才去扫描SD卡
			findFile(VIDEO_PATH_INTERNAL_SDCARD_OLD,VIDEO_MFD_SUFFIX,mList);
			findFile(VIDEO_PATH_EXTERNAL_SDCARD_OLD,VIDEO_MFD_SUFFIX,mList);
			findFile(VIDEO_PATH_INTERNAL_SDCARD,VIDEO_MFD_SUFFIX,mList);
			findFile(VIDEO_PATH_EXTERNAL_SDCARD,VIDEO_MFD_SUFFIX,mList);
			findRootFile(VIDEO_PATH_EXTERNAL_ROOT_SDCARD,VIDEO_MFD_SUFFIX,mList);
		}
		
		return mList;
	}
	
	private static void findFile(String fileroot,String suffix,ArrayList<String> list){
		File roost = new File(fileroot);
	    if( roost==null ){
	    	L.e("xiaoyh","findFile root NULL:"+fileroot);
	    	return;
	    }
	    
	    File files[] = roost.listFiles();
	    // listFiles returns null when the path is missing, is not a folder or cannot be read, and
	    // this branch then ends after logging.
	    if ( files == null){
	    	L.e("xiaoyh","findFile listFiles NULL:"+fileroot);
	    	return;
	    }
	    
	    
	    for (File f : files){
	        if( f.isDirectory() ){
	        	findFile(f.getAbsolutePath(),suffix,list);
	        }else{
	        	String p = f.getPath();
	        	// The suffix test is case-sensitive, so a file ending in .MFD is not picked up.
	        	if( p.endsWith(suffix) ){//只判断文件名结尾
	        		if( f.length()>0 ){
	        			list.add(f.getPath());
	        		}
	        	}
	        }
	    }	
	}

	private static void findRootFile(String fileroot,String suffix,ArrayList<String> list){
		File roost = new File(fileroot);
	    if( roost==null ){
	    	L.e("xiaoyh","findRootFile root NULL:"+fileroot);
	    	return;
	    }
	    
	    File files[] = roost.listFiles();
	    if ( files == null){
	    	L.e("xiaoyh","findRootFile listFiles NULL:"+fileroot);
	    	return;
	    }
	    
	    for (File f : files){
	        // Unlike findFile, this method ignores subfolders, so only files directly in the root
	        // are matched.
	        if( f.isFile() ){
	        	if( f.length()>0 ){
	        		String p = f.getPath();
	            	if( p.endsWith(suffix) ){//只判断文件名结尾
	            		list.add(f.getPath());
	            	}
	        	}
	        }
	    }	
	}
	
	/**
	 * 根据视频名判断本地是不是存在支持的视频
	 * @param videoName 不带.mfd或者不带.avi皆可
	 */
	public static String checkVideoExistsInLocal(Context context,final String videoName){
		// An empty or null name, or a failed scan, gives null, the same as no match.
		if( !TextUtils.isEmpty(videoName) ){
			ArrayList<String> locaVideoPlayableList = MediaScan.getSupportFileList(context,MediaScan.VIDEO_SUFFIX);
			if( locaVideoPlayableList==null ){
				return null;
			}
			String videoNameEx = FileUtils.getFileNameWithoutExtension(videoName);//除去后缀的文件名
			String localItem;
			String localItemEx;
			// Paths with no dot, or with a dot only at index 0, are skipped, and the first match
			// in scan order wins.
			for( int i=0; i<locaVideoPlayableList.size(); i++ ){
		        localItem = locaVideoPlayableList.get(i);
		        int pos = localItem.lastIndexOf(".");
		        if(pos>0){
		        	// Example: videoName lesson1.mfd reduces to lesson1. For the path
		        	// /a/b/lesson1.avi, posStart falls after the last slash and pos at the last
		        	// dot, so the substring lesson1 matches and the full path is returned.
		        	int posStart = localItem.lastIndexOf("/")+1;//斜杠的下一位
		        	localItemEx = localItem.substring(posStart, pos);
		        	if(videoNameEx.equals(localItemEx)){
		        		return localItem;
		        	}
		        }
		    }
		}
		return null;
	}
	
}
